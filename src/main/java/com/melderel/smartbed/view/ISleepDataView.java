/*
 * Sleep data contract with a string setter and a string getter for each of five metrics. It also
 * has forward methods to the metric screens, showCalendar taking SleepQualityInital entities, and
 * forwardSleepDataDetail passing an Android Bundle of arguments.
 */
package com.melderel.smartbed.view;

import android.os.Bundle;

import com.melderel.smartbed.entity.SleepQualityInital;

import java.util.List;

public interface ISleepDataView {

    void setSleepDuration(String text);
    void setHeartRate(String text);
    void setBreathRate(String text);
    void setTurnover(String text);
    void setAntiSnore(String text);
    String getSleepDuration();
    String getHeartRate();
    String getBreathRate();
    String getTurnover();
    String getAntiSnore();
    void forwardAntiSnore();
    void forwardHeartRate();
    void forwardBreathRate();
    void forwardTurnover();
    void forwardTest(int x);
    void showCalendar(List<SleepQualityInital> array);
    void showDate(String date);
    void forwardSleepDataDetail(Bundle args);
    void share();

}
