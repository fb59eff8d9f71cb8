/*
 * Declares a height getter and setter plus success, error and token-error calls.
 */
package com.melderel.smartbed.view;

public interface IHeightView {

    int getHeight();

    void showSuccessDialog(String msg);

    void showErrorToast(String msg);

    void showTokenError();

    void setHeight(int height);
}
