/*
 * Declares message, toast, remote-by-position and no-device calls.
 */
package com.melderel.smartbed.view;

public interface IBedCtrlV1View {
    void hintMsg(String msg);

    void showToast(String msg);

    void showRemote(int remotePosition);

    void hintNoDevice();
}
