/*
 * Weekly report contract that declares the same chart and feedback methods as IMonthView
 * separately. It has refreshVisibility and initCharts where IMonthView has onRefresh and onClear.
 * Each show method takes x-axis label strings and MPAndroidChart Entry points for one metric,
 * getQuestion, getFeelLevel and getTextDate return input, and getThisActivity exposes the hosting
 * Activity.
 */
package com.melderel.smartbed.view;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface IWeeklyView {

    void refreshVisibility();
    void initCharts();
    void cleanLineChart();
    String getQuestion();
    int getFeelLevel();
    void setDate(String d);
    void setSelected(View v);
    void setUnSelected(View v);
    void showPopupWindow(int flag);
    void showResult(boolean b);
    Activity getThisActivity();
    String getTextDate();
    void showSleepScore(ArrayList<String> x,ArrayList<Entry> y);
    void showSleepDuration(ArrayList<String> x,ArrayList<Entry> y);
    void showPnn50(ArrayList<String> x,ArrayList<Entry> y);
    void showSdnn(ArrayList<String> x,ArrayList<Entry> y);
    void showHeartRate(ArrayList<String> x,ArrayList<Entry> y);
    void showBreathRate(ArrayList<String> x,ArrayList<Entry> y);
    void showTurnover(ArrayList<String> x,ArrayList<Entry> y);
    void showAntiSnore(ArrayList<String> x,ArrayList<Entry> y);
    void showFatigue(ArrayList<String> x,ArrayList<Entry> y);
    void showRecover(ArrayList<String> x,ArrayList<Entry> y);

}
