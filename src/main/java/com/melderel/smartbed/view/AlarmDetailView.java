/*
 * Declares alarm detail calls: time and repeat-day setters, week selection, toasts, submit result,
 * closing and token errors.
 */
package com.melderel.smartbed.view;

public interface AlarmDetailView {
    void setTimeNow(int i,int i1);

    void setRepeatDays(String days);

    void goWeekSelect(String days);
    void showErrorToast(String msg);

    void showSuccessToast(String msg);

    void submitStatus(boolean result);

    void finishActivity();

    void showTokenError();
}
