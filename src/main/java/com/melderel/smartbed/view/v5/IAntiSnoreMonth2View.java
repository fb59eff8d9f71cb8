/*
 * Void callbacks for a period view of snore data: a bar chart with BarEntry values, labels and
 * GradientColor list, an error count as a String, and the SleepPeriodV5 record.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.ArrayList;
import java.util.List;

public interface IAntiSnoreMonth2View {

  void initData();

  void cleanCharts();

  void showSnoreChart(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setErrorTimes(String times);

  void setSample(SleepPeriodV5 sample);
}
