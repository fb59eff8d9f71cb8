package com.melderel.smartbed.view;

import android.graphics.Bitmap;

public interface IPersonalInfoView {

    void setDeviceID(String bedID);
    void forwardSelectBedSide(String deviceID);
    void setExample(Bitmap bitmap);
    void takePhoto();
    void showToast(String s);
    void refreshHead(Bitmap bitmap);
    void setGender(String s);
    void setBirthday(String s);
    void setHeight(String s);
    void setWeight(String s);
    void showSelectBedSide(int flag);
    void setBedpadthick(String s);
    void showErrorDialog(String s);
    void showUserImage(boolean b,String path);
    void showTokenError();

}
