package com.melderel.smartbed.view;

public interface ISleepDurationSelect2View {

    void setDuringHour(String hour);
    void setDuringMinute(String minute);
    void setMinuteMaxNum(int max);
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
    /**
     * The final modifier on an interface parameter does not bind implementations; each
     * implementation declares its own parameter.
     */
    void showTimeDurationPicker(final int index);
    void showSleepRemind(boolean leftStatus);
    void showLeftRemind(boolean rightStatus);
    void showLeftDuration(String leftInterval);
    void showTokenError();
    void showWarnToPhone(String getOverSlept);
    void showAddWarnToDialog();
    void showUpdateWarnToDialog(String text);

}
