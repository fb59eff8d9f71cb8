/*
 * Gender selection callbacks plus success, error-toast and token-error feedback.
 */
package com.melderel.smartbed.view;

public interface ISexView {

    void selectFemale();
    void selectMale();
    void showSuccessDialog();
    void showErrorToast(String tip);
    void showTokenError();

}
