/*
 * Declares void callbacks for a period sleep view. It covers a grade and length as ints, start and
 * end times as Strings paired with ints and an error String, and start and end Entry series with
 * Float averages. It also takes a pie chart with Integer colours and the SleepPeriodV5 record.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.ArrayList;
import java.util.List;

public interface ISleepDurationMonth2View {

  void initData();

  void cleanCharts();

  void setSleepGrade(int score, int index);

  void setSleepLength(int begin, int end);

  void setSleepStartTime(String time, int begin, String err);

  void setSleepEndTime(String time, int end, String err);

  /**
   * Each series comes with a Float list of averages alongside its entries and labels.
   */
  void setMonthStart(List<Entry> yVals, ArrayList<String> xAxis, ArrayList<Float> ave);

  void setMonthEnd(List<Entry> yVals, ArrayList<String> xAxis, ArrayList<Float> ave);

  /**
   * Takes four Strings in one call: the two averages and two further times.
   */
  void setAvgSleepStartAndEnd(String avgSleepStart, String avgSleepEnd, String mSleepStartTime,
      String mWakeUpTime);

  void setPieSleepStatus(List<PieEntry> yVals, ArrayList<Integer> colors);

  void setSample(SleepPeriodV5 sample);

}
