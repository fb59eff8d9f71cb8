/*
 * Declares year, month and day getters and setters, a maximum for each, and success, error and
 * token-error calls.
 */
package com.melderel.smartbed.view;

public interface IBirthdayView {
    void setMaxYear(int maxYear);

    void setMaxMonth(int maxMonth);

    void setMaxDay(int maxDay);

    int getDay();

    int getMonth();

    void setMonth(int month);

    int getYear();

    void setYear(int year);

    void setDay(int day);

    void showSuccessDialog(String s);

    void showErrorDialog(String s);

    void showTokenError();
}
