/*
 * Minimal contract that only shows and dismisses a loading dialog.
 */
package com.melderel.smartbed.view;

public interface IMyHistoryView {

    void showLoadingDialog();
    void dimssDialog();

}
