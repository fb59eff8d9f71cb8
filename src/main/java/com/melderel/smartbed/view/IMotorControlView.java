/*
 * Motor screen contract: three string setters for motor values, side switches, stop, refresh and a
 * switch to massage.
 */
package com.melderel.smartbed.view;

public interface IMotorControlView {

    void setText(String name);
    String getText();
    void setM1(String text);
    void setM2(String text);
    void setM3(String text);
    void showRight();
    void showLeft();
    void selectMassage();
    void stop();
    void refresh();

}
