/*
 * Detail screen contract: showCalendar receives a list of strings named as device numbers that
 * cannot be selected. The other methods handle toasts, dialogs, help toggling and selecting a day
 * by int.
 */
package com.melderel.smartbed.view;

import java.util.List;

public interface ISleepDataDetailView {

    void setTextColors(int color);
    void showPopupWindow(int flag);
    void showErrorToast(String tip);
    void showInfoToast(String tip);
    void dimssDialog();
    void showLoadingDialog();
    void showSuccessDialog(String tip);
    void share();
    void selectDay(int i);
    void showhasquestion(String day);
    void showCalendar(List<String> cannotSelectDeviceNoList);

    void showHelp();

    void hideHelp();

    void refresh();
}
