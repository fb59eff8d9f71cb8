/*
 * Sleep summary contract that pairs a string setter with a string getter for each of five metrics.
 * setSleepQualityInital passes the whole entity at once, and the forward methods navigate to
 * screens for each metric or to the single-bed or double-bed realtime screens.
 */
package com.melderel.smartbed.view;

import com.melderel.smartbed.entity.SleepQualityInital;

public interface  IMySleepView {

    void setHeartRate(String s);
    void setBreathRate(String s);
    void setTurnOverTimes(String s);
    void setAntiSnore(String s);
    void setSleepDuration(String s);
    String getHearRate();
    String getBreathRate();
    String getTurnOverTimes();
    String getAntiSnore();
    String getSleepDuration();
    void setSleepQualityInital(SleepQualityInital sleepQuality);
    void forwardSleepDuration();
    void forwardAntiSnore();
    void forwardHeartRate();
    void forwardBreathRate();
    void forwardTurnover();
    void forwardSingleBedRealtime();
    void forwardDoubleBedRealtime();

}
