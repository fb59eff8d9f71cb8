/*
 * Declares void callbacks that push one day's snore data to an implementer. Today's bars arrive as
 * BarEntry values with String x-axis labels. The ten-day series come with a GradientColor list,
 * and counts and times arrive as ready-made Strings.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;

public interface IAntiSnore2View {

  void initData();

  void cleanCharts();

  void showTodayAntiSnore(List<BarEntry> yVals, ArrayList<String> xAxis);

  void setAntiSnoreTimes(String antiTimes, int level);

  /**
   * The snore count comes as a String, the stop count as an int, and useOx is a separate boolean
   * flag.
   */
  void setSnoreTimes(String times, int stopTimes, boolean useOx);

  void showTenDaysSnore(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void showTenDaysAntiSnore(List<BarEntry> yVals, ArrayList<String> xAxis,
      List<GradientColor> colors);

  void setSleepTime(String sleepTime, String wakeUpTime);

  void showWarmDiaog(String title, String context);

  /**
   * Hands over the whole SleepDayV5 record, not pre-formatted values.
   */
  void setSample(SleepDayV5 sample);
}
