/*
 * Declares void callbacks that feed sleep-duration data to an implementer. Today's chart takes
 * four BarEntry lists that share one label list. Three ten-day bar series each come with a
 * GradientColor list, and scores, times and statuses arrive through separate setters.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;

public interface ISleepDuration2View {

  void initData();

  void cleanCharts();

  /**
   * The four BarEntry lists share the single xAxis label list.
   */
  void showBarChartData(List<BarEntry> yVals1, List<BarEntry> yVals2, List<BarEntry> yVals3,
      List<BarEntry> yVals4, ArrayList<String> xAxis);

  void showTenDaysLength(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void showTenDaysEfficiency(List<BarEntry> yVals, ArrayList<String> xAxis,
      List<GradientColor> colors);

  void showTenDaysGrade(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setGrade(String grade);

  /**
   * begin and end are ints here, while setSleepTime takes Strings.
   */
  void setSleepLength(int begin, int end);

  /**
   * The value arrives as a String with an int status and error flag; setBodyMove takes the same
   * shape.
   */
  void setSleepEfficiency(String effi, int status, boolean hasError);

  void setBodyMove(String move, int status, boolean hasError);

  void setDetailTime(int first, int second, int third);

  void showWarmDiaog(String title, int status, String data);

  void setSleepTime(String sleepTime, String wakeUpTime);

  void setSample(SleepDayV5 sample);

  void setGoBedTime(String time);

  void showSleepDurationTip(boolean isBaby);
}
