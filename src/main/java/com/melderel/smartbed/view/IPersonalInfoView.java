/*
 * Profile-style contract: showImage and setPreview receive Bitmaps, showBedType takes an int flag,
 * onResult reports a boolean together with a path, and the rest are text setters.
 */
package com.melderel.smartbed.view;

import android.graphics.Bitmap;

public interface IPersonalInfoView {

    void showDetail(String bedID);
    void showWarning(String deviceID);
    void showImage(Bitmap bitmap);
    void onFinish();
    void setText(String s);
    void setPreview(Bitmap bitmap);
    void showErrorMessage(String s);
    void setSubtitle(String s);
    void showTitle(String s);
    void showHint(String s);
    void showBedType(int flag);
    void setLabel(String s);
    void showInfo(String s);
    void onResult(boolean b,String path);
    void reset();

}
