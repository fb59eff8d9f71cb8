/*
 * Declares a feedback text getter plus error, success, info and token-error calls.
 */
package com.melderel.smartbed.view;

public interface IFeedbackView {
    String getFeedBack();

    void showErrorToast(String msg);

    void showSuccessDialog(String msg);

    void showInfoToast(String msg);

    void showTokenError();
}
