/*
 * Declares void callbacks that feed heart-rate data to an implementer. Line series use Entry lists
 * and the two bar series use BarEntry lists with GradientColor lists. Today's values arrive as
 * Strings paired with an int position, and status and limits come through their own calls.
 */
package com.melderel.smartbed.view.v5;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;

public interface IHeartRate2View {

  void initData();

  void hasLimitLines(boolean limit);

  void cleanCharts();

  void setTenDayAvgHeart(String scores);

  void setTenDaysHeart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  /**
   * Unlike setTenDaysHeart, these entries come with no colour list.
   */
  void setTenDaysHeartError(List<Entry> yVals, ArrayList<String> xAxis);

  void setTodayHeart(ArrayList<Entry> yVals, ArrayList<String> xAxis);

  /**
   * The int x and the boolean flag are passed along with the String value. setRecoverToday takes
   * the same String and int but no boolean.
   */
  void setAvgHeartToday(String rate, int x, boolean drawTransparent);

  void setFatigueToday(String rate, int x, boolean drawTransparent);

  void setRecoverToday(String rate, int x);

  void setTenDaysFatique(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setTenDaysRecover(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setAvgStatus(int color, int back, String tips, boolean hasError, int rate,
      int process); //平均心率包含的資訊

  void setHeartTime(String start, String end);

  /**
   * Takes two min/max pairs, while setLimitForToday takes a single pair.
   */
  void setLimit(float min, float max, float mint, float maxt);

  void setLimitForToday(float min, float max);

  void showWarmDiaog(String title, int status, String data);

  void showDialog(String title, String data);

  void setSample(SleepDayV5 sample);
}
