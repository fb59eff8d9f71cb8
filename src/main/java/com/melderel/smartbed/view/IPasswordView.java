package com.melderel.smartbed.view;

import android.widget.EditText;

public interface IPasswordView {

    void createPassword();
    void changePassword();
    void changePassword2();
    String getPassword();
    String getRePassrod();
    void forwardConnect();
    void setPasswordSuccess();
    void showProgressDialog(String tip);
    void dismissDialog();
    void showErrorDialog(String tip);
    void showLoadDialog(String s);
    void forwardLogin();
    void showWarnDialog(String s);
    /**
     * Takes the EditText to act on, unlike ILoginView.showPW, which takes only the flag.
     */
    void showPW(boolean b ,EditText editText);
    void showTokenError();

}
