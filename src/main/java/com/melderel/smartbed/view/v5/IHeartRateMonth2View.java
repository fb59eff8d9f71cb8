/*
 * Void callbacks for a period heart-rate view: a coloured Entry series, a second Entry series
 * without colours, one min/max pair, an error count String and the SleepPeriodV5 record.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.ArrayList;
import java.util.List;

public interface IHeartRateMonth2View {

  void initData();

  void cleanCharts();

  void showHeartChart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void showErrorChart(List<Entry> yVals, ArrayList<String> xAxis);

  void setLimit(float min, float max);

  void setErrorTimes(String avgTimes);

  void setSample(SleepPeriodV5 sample);
}
