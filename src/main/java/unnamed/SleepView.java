/*
 * Callbacks through which a presenter fills a one-day sleep-duration page. One method takes four
 * bar series, and three charts (time, efficiency, grade) take their entries with gradient colours.
 * Text and status methods cover the grade, efficiency, movement, sleep and wake times and the last
 * go-to-bed time, plus an advice dialog and the sample tip.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import java.util.ArrayList;
import java.util.List;

/**
 * View of the daily sleep-duration page (SleepDuration2Fragment), driven by SleepReportPresenter; the method set of view.v5.ISleepDuration2View under the names these two use.
 */
public interface SleepView {

  void initViews();

  void hideLoading();

  void setBarChartData(List<BarEntry> yVals1, List<BarEntry> yVals2, List<BarEntry> yVals3,
      List<BarEntry> yVals4, ArrayList<String> xAxis);

  /**
   * Unlike setBarChartData, the time, efficiency and grade charts each take one series plus a
   * GradientColor list next to it.
   */
  void setTimeChartData(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setEfficiencyChart(List<BarEntry> yVals, ArrayList<String> xAxis,
      List<GradientColor> colors);

  void setGradeChartData(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setGrade(String grade);

  void showDurationLength(int begin, int end);

  void showEfficiencyStatus(String effi, int status, boolean hasError);

  void showMoveStatus(String move, int status, boolean hasError);

  void showSleepTimes(int first, int second, int third);

  void showAdviceDialog(String title, int status, String data);

  void showSleepTimeRange(String sleepTime, String wakeUpTime);

  void setSampleVisible(SleepDayV5 sample);

  void showLastGoBedTime(String time);

  /**
   * The visibility of the sleep-time section depends on the isBaby flag the presenter passes.
   */
  void setSleepTimeVisible(boolean isBaby);
}
