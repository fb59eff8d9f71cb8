/*
 * Sleep duration contract with two families of setters. The float versions and the int versions
 * ending in 2 carry the same five names, so a caller chooses one numeric type. showBarChartData
 * takes four BarEntry lists, one for each stage, plus x labels.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public interface ISleepDurationView {

    void initDate(String t);
    void  setSleepDuration(float duration);
    void  setDeepSleep(float duration);
    void  setShallowSleep(float duration);
    void  setClear(float duration);
    void  setLeave(float duration);
    void  setSleepDuration2(int duration);
    void  setDeepSleep2(int duration);
    void  setShallowSleep2(int duration);
    void  setClear2(int duration);
    void  setLeave2(int duration);
    void  setFallAsleeepTime(String t);
    void  setAwakeTime(String t);
    void  setRecommendation(String s);
    void  showBarChartData(List<BarEntry> deepList,List<BarEntry> shallowList,List<BarEntry> clearList,List<BarEntry> leftList,ArrayList<String> iXlist);

}
