/*
 * Declares a mark getter plus error, navigation and token-error calls.
 */
package com.melderel.smartbed.view;

public interface IAddRemarkSingleBedView {
    String getMark();

    void showErroDialog(String s);

    void forwardAllBed();

    void forwardHomePage();

    void showTokenError();
}
