/*
 * Declares a words display, GPS and permission prompts, tips and new-bed navigation.
 */
package com.melderel.smartbed.view;

public interface IConnectStepTwoView {

    void showWords(String words);

    void showOpenGPS();

    void hintNoPermission();

    void showTips(String s);

    void forwardNewBed();
}
