/*
 * Settings contract in which isBusy is the only query. Every other method is a void callback, and
 * several of them take a single boolean.
 */
package com.melderel.smartbed.view;

public interface ISettingView {

    void setVibrate(boolean b);
    void onToggled(boolean b);
    void showLoading();
    void showWifiVersion(String version);
    void dismissDialog();
    void showToast(String s);
    void navigateToChoose();
    void showError(String tip);
    void onDataRefreshed();
    void showRelogin();
    boolean isBusy();
    void onFlagChanged(boolean b);
    void onEnabledChanged(boolean b);
    void onStateChanged(boolean b);
    void onReady();

}
