/*
 * Void callbacks for a period breathing chart: Entry values with labels and Integer colours, one
 * min/max pair, an error count String and the SleepPeriodV5 record.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.ArrayList;
import java.util.List;

public interface IBreatheRateMonth2View {

  void onLoadStarted();

  void cleanCharts();

  void showBreatheChart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setLimit(float min, float max);

  void setErrorTimes(String avgTimes);

  void setSample(SleepPeriodV5 sample);
}
