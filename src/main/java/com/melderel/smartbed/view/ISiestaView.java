/*
 * Nap report screen contract driven by chart data. showDurationData takes four BarEntry lists plus
 * one shared list of x labels. setLineChartData takes four lists at once: x-label lists, Entry
 * series, strings and Integers.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public interface ISiestaView {

    void initDate(String d);
    void init();
    void setFallAsleeepTime(String t);
    void setAwakeTime(String t);
    void setAvgHeart(int i);
    void setAvgBreathe(int i);
    void setTuronOverTimes(int i);
    void showEfficiency(String s);
    void  setDeepDurationTime(int i);
    void  setShallowDurationTime(int i);
    void  setClearDurationTime(int i);
    void  setLeftDurationTime(int i);
    /**
     * Receives three int durations in a single call.
     */
    void  setPercentDuration(int i,int j,int k);
    void  showDurationData(List<BarEntry> deepList,List<BarEntry> shallowList,List<BarEntry> clearList,List<BarEntry> leftList,ArrayList<String> iXlist);
    void initCP();
    void setLineChartData(List<ArrayList<String>> iXlist,List<List<Entry>> iYlist,List<String> iTlist,List<Integer> iClist);
    /**
     * showCalendar takes Joda DateTime values, whereas drawUnreadDates takes plain strings.
     */
    void showCalendar(List<DateTime> list);
    void dismissDialog();
    void drawUnreadDates(List<String> list);
    void showTokenError();
    void showLoadDialog();
    void clearCharts();

}
