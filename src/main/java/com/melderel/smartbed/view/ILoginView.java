/*
 * Login screen contract: two getters supply the entered credentials, and void callbacks report the
 * outcome.
 */
package com.melderel.smartbed.view;

public interface ILoginView {

    String getLoginName();
    String getPassword();
    void setPasswordVisible(boolean  b);
    void onLoginSuccess();
    void showToast(String tip);
    void hideLoading();
    void showError(String tip);

}
