/*
 * Declares void callbacks that feed breathing-rate data to an implementer. Today's and ten-day
 * series arrive as Entry lists with String labels, and the ten-day series also get Integer
 * colours. Status, limits and dialog text come through separate calls.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;

public interface IBreathRate2View {

  void cleanCharts();

  void initData();

  void hasLimitLines(boolean limit);

  void setTenDayAvgBreath(String rateTips);

  void setTenDaysBreath(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setTodayBreathe(ArrayList<Entry> yVals, ArrayList<String> xAxis);

  void setAvgBreath(int avgError, int status, boolean hasError);

  void setTenDayStatus(int color, int back, String tips, boolean hasError, int rate);

  void setBreathTime(String start, String end);

  /**
   * Takes two min/max pairs, while setLimitForToday takes one pair, so bounds for the charts
   * arrive through separate calls.
   */
  void setLimit(float min, float max, float mint, float maxt);

  void setLimitForToday(float min, float max);

  void showWarmDiaog(String title, String data);

  void showDialog(String title, String data);

  void setSample(SleepDayV5 sample);
}
