package com.melderel.smartbed.view;

public interface ISingleBedRealtimeView {

    void setBreathRate(int i);
    void setHeartRate(int i);
    void setTurnover(int i);
    void setTwitch(int i);
    void hintMsg(String s);
    void showWarmDialog(String s);
    void forwardBedCtrl(int bedType);
    void forwardBedCtrl2(int bedType);
    void showToast(String s);
    void showTokenError();
    void cleanData();
    void showCtrl(boolean hasDevice);
    void hintLeftSideSnore();

}
