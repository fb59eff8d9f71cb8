/*
 * Password screen contract: getPassword and getRePasswordText return the two entered strings.
 * setPasswordVisible takes the EditText to change, so one method serves either field.
 */
package com.melderel.smartbed.view;

import android.widget.EditText;

public interface IPasswordView {

    void onSetPasswordSuccess();
    void navigateToMain();
    void onPasswordChangeConfirmed();
    String getPassword();
    String getRePasswordText();
    void openConnectStepOne();
    void onPasswordChangeSucceeded();
    void showInfoToast(String tip);
    void hideProgress();
    void showToast(String tip);
    void showProgress(String s);
    void closeView();
    void showError(String s);
    void setPasswordVisible(boolean b ,EditText editText);
    void onSessionExpired();

}
