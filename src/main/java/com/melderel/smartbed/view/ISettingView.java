package com.melderel.smartbed.view;

public interface ISettingView {

    void setVibrate(boolean b);
    void setAutoUpdate(boolean b);
    void showLoadingDialog();
    void setHardwareVersion(String version);
    void dismissDialog();
    void showToast(String s);
    void clearAccountSuccess();
    void showErrorToast(String tip);
    void forwardLogin();
    void showTokenError();
    /**
     * Paired with setDataUpValue and setDataUpEnabled; reading the value and enabling the control
     * are separate calls.
     */
    boolean getDataUpValue();
    void setDataUpValue(boolean b);
    void showDataUp(boolean b);
    void setDataUpEnabled(boolean b);
    void setOnCheckedChangeListener();

}
