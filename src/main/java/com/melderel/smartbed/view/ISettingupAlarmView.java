/*
 * Alarm setup contract: getHour, getMinute, getTimeText and isRepeat read the user's choices,
 * setPickerTime, setTimeText and setRepeat fill them, and each weekday has its own update method
 * that takes a boolean.
 */
package com.melderel.smartbed.view;

public interface ISettingupAlarmView {

    void setPickerTime(int hour,int minus);
    void setTimeText(String time);
    void finishPage();
    String getTimeText();
    void setWaiting(boolean stae);
    int getHour();  //获取设置闹钟的时间
    int getMinute();
    void updateMonday(boolean b);
    void updateTuesday(boolean b);
    void updateWednesday(boolean b);
    void updateThursday(boolean b);
    void updateFriday(boolean b);
    void updateSaturday(boolean b);
    void updateSunday(boolean b);
    boolean isRepeat();
    void setRepeat(boolean b);
    void showError(String tip);
    void showSuccess(String tip);
    void toLogin();
    void showKickedOut(String t);
    void onTokenInvalid();

}
