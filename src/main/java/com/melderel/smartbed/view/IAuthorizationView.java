package com.melderel.smartbed.view;

/**
 * Like AuthorizationView, it reads getPhone from the view, but it reports through dialogs and a
 * toast.
 */
public interface IAuthorizationView {
    String getPhone();

    void showSuccessDialog(String s);

    void showErrorDialog(String s);

    void showInfoToast(String s);

    void dismissDialog();

    void showLoadingDialog();

    void hintGetDeviceInfo();

    void hintGetShareVerCode();

    void showTokenError();
}
