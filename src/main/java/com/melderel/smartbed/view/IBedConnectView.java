/*
 * Declares a WiFi password getter plus help, new-bed navigation and permission-hint calls.
 */
package com.melderel.smartbed.view;

public interface IBedConnectView {

    String getWifiPassword();

    void showHelp();

    void forwardNewBed();

    void hintNoPermission();
}
