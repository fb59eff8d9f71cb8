/*
 * Declares bed control display calls: key layouts A, B and C, bed type by number or name, bulb on
 * and off, state updates by index, messages and errors.
 */
package com.melderel.smartbed.view;

public interface IBedCtrl2View {
    void hideLoading();

    void hintMsg(String msg);

    void showToast(String msg);

    void showKeyA();

    void showKeyB();

    void setBedType(int remotePosition);

    void bulbOn();

    void bulbOff();

    void hintNoDevice();

    void setBedTypeName(String s);

    void updateState(int index);
    void showKeyC();

    void showError();
}
