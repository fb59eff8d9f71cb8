/*
 * Sleep schedule contract for filling pickers and reading back what was selected.
 * setPickerMaxIndex takes an int limit, getHourIndex and getMinuteIndex return ints, and
 * setPickerSelection takes hour, minus and a type int.
 */
package com.melderel.smartbed.view;

public interface ISleepDurationSelect2View {

    void setDurationHours(String hour);
    void setDurationMinutes(String minute);
    void setPickerMaxIndex(int max);
    void setWakeTime(String t);
    void setSleepTime(String t);
    void setPickerSelection(int hour,int minus,int type);
    String getSleepTime();
    String getWakeTime();
    int getHourIndex();
    int getMinuteIndex();
    void showError(String msg);
    void showMessage(String s);
    void hideLoading();
    void showSaving();
    /**
     * Declaring the parameter final here has no effect on implementations, which may leave it
     * non-final.
     */
    void setLeaveDurationIndex(final int index);
    void setSleepSwitch(boolean leftStatus);
    void setSendMessage(boolean rightStatus);
    void setLeaveDuration(String leftInterval);
    void onSessionInvalid();
    void setEmergencyPhone(String getOverSlept);
    void showWarnToDialog();
    void setWarnTo(String text);

}
