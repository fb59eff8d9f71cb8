package com.melderel.smartbed.view;

/**
 * Realtime callbacks for both sides. Every left setter has a right twin, and each value is an int.
 */
public interface IDoubleBedRealtimeView {
    void showCtrl(boolean show);

    void hintMsg(String msg);

    void showWarmDialog(String msg);

    void showToast(String msg);

    void forwardBedCtrl(int id);

    void clearData(int id);

    void forwardBedCtrl2(int type);

    void setLeftHeartRate(int heartRate);

    void setLeftBreathRate(int breathRate);

    void setLeftTurnover(int turnOver);

    void setLeftTwitch(int twitch);

    void setRightHeartRate(int heartRate);

    void setRightBreathRate(int breathRate);

    void setRightTurnover(int turnOver);

    void setRightTwitch(int twitch);

    void hintLeftSideSnore();

    void hintRightSideSnore();

    void showTokenError();
}
