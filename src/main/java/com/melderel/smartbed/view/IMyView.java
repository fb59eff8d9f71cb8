/*
 * Contract for a settings-style screen in which most methods take a single boolean or string that
 * toggles or fills one widget. Light and snore each have a separate *Enable call and
 * *ComponentEnable call, so enabling a feature and enabling its control are set independently.
 * setSnoreStatus takes an int, whereas showSnoreStatus takes a string.
 */
package com.melderel.smartbed.view;

public interface IMyView {

    void showTips(String s);
    void setBedType(String s);
    void forwardLogin();
    void showloadingDialog();
    void dismissDialog();
    void showBedTypesDialog(String[] s);
    void forwardSelectType(String biz_device_no);
    void showTokenError();
    void setTypeNextImage(boolean b);
    void showDuration(boolean b);
    void showCareText(boolean b);
    void setClockEndable(boolean b);
    void setDeviceId(String s);
    void setDuringTime(String s);
    void setVibrate(boolean b);
    void setLightStatus(boolean b);
    void showSnoreStatus(String s);
    void setSnoreStatus(int s);
    void setLightEnable(boolean b);
    void setLightComponentEnable(boolean b);
    void setAntiSnoreEnable(boolean b);
    void setSnoreComponentEnable(boolean b);

}
