/*
 * Declares page switching, left, right or double bed selection, bulb on and off, and no-device
 * calls.
 */
package com.melderel.smartbed.view;

public interface IBedCtrlView {
    void setCurrentPage(int index);

    void showSelectLeft();

    void showSelectRight();

    void bulbOn();

    void bulbOff();
    void showSelectDoubleBed();
    void hintNoDevice();
}
