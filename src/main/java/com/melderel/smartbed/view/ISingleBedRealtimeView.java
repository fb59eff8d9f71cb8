/*
 * Realtime monitor contract: breath rate, heart rate and counts are pushed in as ints, showBedType
 * and showV2BedType are separate variants, and clearRealTimeData resets the shown values.
 */
package com.melderel.smartbed.view;

public interface ISingleBedRealtimeView {

    void showBreathRate(int i);
    void showHeartRate(int i);
    void showModeFourCount(int i);
    void showModeOtherCount(int i);
    void hintMsg(String s);
    void showWarmDialog(String s);
    void showBedType(int bedType);
    void showV2BedType(int bedType);
    void showToast(String s);
    void onLoginExpired();
    void clearRealTimeData();
    void showWifiName(boolean hasDevice);
    void hintLeftSideSnore();

}
