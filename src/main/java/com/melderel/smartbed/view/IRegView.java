package com.melderel.smartbed.view;

public interface IRegView {

    String getLoginName();
    String getVerifyCode();
    /**
     * Returns a primitive boolean, so there is no null case for the agreement state.
     */
    boolean isAgreeProtocol();
    void forwardPassword();
    void showLoadingDialog(String tip);
    void dismissDialog();
    void showErrorToast(String tip);
    void initButton();
    void refrehButton(int i);
    void showSuccessToast(String tips);
    void showInfoToast(String tips);

}
