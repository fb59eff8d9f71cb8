/*
 * Declares a daily report view. It sets up heart rate, breath rate, turnover and sleep duration
 * charts, then fills them from Entry or BarEntry lists paired with label lists. It also shows
 * score, date and sleep-stage texts, refreshes an energy list from a JSONArray, and resets the
 * charts through clearChart.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface IDailyView {

    void initView();
    //曲线图
    void initHeartRateLineChart();
    void initBreathRateLineChart();
    void initTurnoverLineChart();
    void initSleepDurationBarChart();

    //填充数据
    void showHeartRate(ArrayList<Entry> yValues, ArrayList<String> xValues);
    void showBreathRate(ArrayList<Entry> yValues, ArrayList<String> xValues);
    void showTurnover(ArrayList<Entry> allMoveList, ArrayList<String> allMoveTimeList);
    void showSleepDuration(List<BarEntry> firstBarList , List<BarEntry> secondBarList, List<BarEntry> thirdBarList,List<String> list);

    //各种数值显示
    void setScore(String score);
    void setDate(String date);
    void setDeepSleep(String text);
    void setClear(String text);
    void setShallowSleep(String text);
    void refreshRecyclerView(JSONArray energyList);

    void clearChart();
}
