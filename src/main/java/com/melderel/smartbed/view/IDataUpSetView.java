/*
 * Declares calls for upload settings: a power-based image and tip, a duration, start and end
 * minute-second values with limit resets, navigation, toasts, loading and token errors.
 */
package com.melderel.smartbed.view;

public interface IDataUpSetView {
    void setImageAndTip(int power);

    void setDuration(String s);

    void setEnd(int minute, int second);

    void setStart(int minute, int second);

    /**
     * Takes the second before the minute, the reverse of setEnd and setStart.
     */
    void resetForEndMinute(int second, int minute);

    void resetMaxForStartMinute(int s);

    void forwardFore();

    void showToast(String new_upload_is_on_not);

    void dismissDialog();

    void showLoading(String s);

    void showTokenError();
}
