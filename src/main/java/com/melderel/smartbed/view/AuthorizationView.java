/*
 * Declares a phone getter plus loading, toast, close and token-error calls.
 */
package com.melderel.smartbed.view;

public interface AuthorizationView {
    String getPhone();

    void showLoading(String msg);

    void dismissLoading();

    void showToast(String msg);

    void closeSelf();

    void showTokenError();
}
