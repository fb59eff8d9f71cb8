package com.melderel.smartbed.view;

public interface ISettingupAlarmView {

    /**
     * Hour and minute are passed as separate ints; the parameter name "minus" carries the minute.
     */
    void showTimePicker(int hour,int minus);
    void showTime(String time);
    void finishActivity();
    String getTime();
    void submitStatus(boolean stae);
    int getHour();  //获取设置闹钟的时间
    /**
     * Returns a primitive int, so the minute never has a null case, like getHour.
     */
    int getMinute();
    void selectMonday(boolean b);
    void selectTuesday(boolean b);
    void selectWednesday(boolean b);
    void selectThursday(boolean b);
    void selectFriday(boolean b);
    void selectSaturday(boolean b);
    void selectSunday(boolean b);
    /**
     * Returns a primitive boolean, so cyclicity is always true or false.
     */
    boolean isCyclicity();
    void setCyclicity(boolean b);
    void showErrorToast(String tip);
    void showSuccessToast(String tip);
    void forwardLogin();
    void showTips(String t);
    void showTokenError();

}
