/*
 * Declares navigation to step two, GPS and permission prompts, tips and a box-clicked flag.
 */
package com.melderel.smartbed.view;

public interface IConnectStepOneView {
    void forwardBlueStepTwo();

    void showOpenGPS();

    void checkGGps();

    void forwardStepTwo();

    void hintNoPermission();

    void showTips(String s);

    void setBoxClicked(boolean b);
}
