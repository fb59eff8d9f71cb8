package com.melderel.smartbed.view;

/**
 * Screen callbacks for bed control. Left, right and double-bed selection each have their own
 * method.
 */
public interface IBedCtrl2View {
    void dismissDialog();

    void hintMsg(String msg);

    void showToast(String msg);

    void showSelectLeft();

    void showSelectRight();

    void showRemote(int remotePosition);

    void bulbOn();

    void bulbOff();

    void hintNoDevice();

    void showLoadDialog(String s);

    void setCurrentPage(int index);
    void showSelectDoubleBed();

    void showTokenError();
}
