/*
 * Declares live display calls for two sides, A and B, each with heart rate, breath rate, body
 * movement and pillow movement. It also covers connection state, bed type, side reset, leave-bed
 * and right-side snore hints, messages, toasts and session loss.
 */
package com.melderel.smartbed.view;

public interface IDoubleBedRealtimeView {
    void showConnectionState(boolean show);

    void showMessage(String msg);

    void showWarmDialog(String msg);

    void showToast(String msg);

    void showBedType(int id);

    void resetSide(int id);

    void showBedType2(int type);

    void showHeartRateA(int heartRate);

    void showBreathRateA(int breathRate);

    void showBodyMovementA(int turnOver);

    void showPillowMovementA(int twitch);

    void showHeartRateB(int heartRate);

    void showBreathRateB(int breathRate);

    void showBodyMovementB(int turnOver);

    void showPillowMovementB(int twitch);

    void showLeaveBed();

    void hintRightSideSnore();

    void onSessionInvalid();
}
