/*
 * Declares upload setting calls: day and night visibility from two status values, a close dialog
 * with its texts, times and durations by type, toasts, loading and token errors.
 */
package com.melderel.smartbed.view;

public interface IDataUploadView {
    void setDayNightShowable(int usestatus, int usestatus1);

    void showCloseDialog(int switchCare, String msg, String confirm, String cancel);

    void showToast(String s);

    void setTimes(String s, String s1,int type);

    void showLoading(String s);

    void dismissDialog();

    void setDuring(int type,int during, int duration);

    void showTokenError();
}
