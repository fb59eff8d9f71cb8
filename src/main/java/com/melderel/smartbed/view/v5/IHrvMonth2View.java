/*
 * Declares void callbacks for a period HRV view. Each of the four series arrives as an Entry list
 * with labels and Integer colours. Each also has its own error-count String setter and min/max
 * limit call, plus the SleepPeriodV5 record.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.ArrayList;
import java.util.List;

public interface IHrvMonth2View {

  void initView();

  void cleanCharts();

  void setMonthSdnn(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setMonthRmssd(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setMonthPnn50(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setMonthLhf(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  /**
   * Error counts arrive as ready-made Strings, with one setter per series.
   */
  void setPnn50Error(String errors);

  void setSdnnError(String errors);

  void setRmssdError(String errors);

  void setLhfError(String errors);

  void showRmssdLimit(float min, float max);

  void showSdnnLimit(float min, float max);

  void showPnn50Limit(float min, float max);

  void showLhfLimit(float min, float max);

  void setSample(SleepPeriodV5 sample);
}
