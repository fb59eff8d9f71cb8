package com.melderel.smartbed.view;

public interface IMotorControlView {

    void setInputName(String name);
    String getInputName();
    void setBtnM1Text(String text);
    void setBtnM2Text(String text);
    void setBtnM3Text(String text);
    void lightOn();
    void lightOff();
    void selectMassage();
    void showDialog();
    void dismissDialog();

}
