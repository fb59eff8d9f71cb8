/*
 * Duration selection contract: getTime1, getTime2, getHour and getMinute read the selections,
 * showTimePicker takes hour, minus and a type, and setMinuteMaxNum sets the minute limit.
 */
package com.melderel.smartbed.view;

public interface ISleepDurationSelectView {


    void setDuringHour(String hour);
    void setDuringMinute(String minute);
    void setMinuteMaxNum(int max);
    void showBedTypeDialog();
    void showEndTime(String t);
    void showStartTime(String t);
    void showTimePicker(int hour,int minus,int type);
    String getTime1();
    String getTime2();
    int getHour();
    int getMinute();
    void showErrorDialog(String msg);
    void showSuccessDialog(String s);
    void dismissDialog();
    void showLoadingDialog();
    void showShortToast(String msg);
    void showTokenError();

}
