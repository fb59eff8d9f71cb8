/*
 * Declares void callbacks that feed four HRV series to an implementer. Each series is an Entry
 * list with String labels and Integer colours, and each has its own limit call. Status arrives
 * both as a String and as a boolean error flag.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;

public interface IHrv2View {

  void initData();

  void cleanCharts();

  void showStatus(String status);

  void setDurationable(boolean hasDuration);

  void setTenDaysRmssd(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setTenDaysSdnn(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setTenDaysPnn50(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setTenDaysLhf(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setHrvStatus(boolean hasError);

  /**
   * Mixes float values with a String and two ints in one call.
   */
  void setAvgStatus(float avg, float limit, String value,
      int value2, int value3);

  /**
   * Each of the four series set above gets its own min/max limit call.
   */
  void showRmssdLimit(float min, float max);

  void showSdnnLimit(float min, float max);

  void showPnn50Limit(float min, float max);

  void showLhfLimit(float min, float max);

  void showDialog(String title, String data);

  void setSample(SleepDayV5 sample);
}
