/*
 * Declares getters for the left and right marks plus error, navigation and token-error calls.
 */
package com.melderel.smartbed.view;

public interface IAddRemarkDoubleBedView {
    String getLeftMark();

    String getRightMark();

    void showErrorDialog(String s);

    void forwardAllBed();

    void forwardHomePage();

    void showTokenError();
}
