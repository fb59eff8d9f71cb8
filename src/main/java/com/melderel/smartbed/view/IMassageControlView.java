/*
 * Massage screen contract: zone levels and the timer arrive as strings, and the other methods
 * toggle the light or switch to motors.
 */
package com.melderel.smartbed.view;

public interface IMassageControlView {

    void setHeadLevel(String vibrateValue);
    void setWaistLevel(String vibrateValue);
    void setFootLevel(String vibrateValue);
    void lightOn();
    void lightOff();
    void setMassgeTime(String second);
    void selectMotor();

}
