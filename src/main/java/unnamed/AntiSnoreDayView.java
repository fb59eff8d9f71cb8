package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import java.util.ArrayList;
import java.util.List;

/**
 * View of the daily anti-snore page (AntiSnore2Fragment), driven by SleepReportPresenter4; the method set of view.v5.IAntiSnore2View under the names these two use.
 */
public interface AntiSnoreDayView {

  void resetData();

  void dismissLoading();

  /**
   * Unlike the ten-day charts, today's chart takes no GradientColor list.
   */
  void showSleepTimeChart(List<BarEntry> yVals, ArrayList<String> xAxis);

  void showSnoreDealTimes(String antiTimes, int level);

  void showSnoreTimes(String times, int stopTimes, boolean useOx);

  void setTenDaysSnoreData(List<BarEntry> yVals, ArrayList<String> xAxis, List<GradientColor> colors);

  void setTenDaysSnoreDealData(List<BarEntry> yVals, ArrayList<String> xAxis,
      List<GradientColor> colors);

  void showTimeRange(String sleepTime, String wakeUpTime);

  void showAdvice(String title, String context);

  void showSampleTips(SleepDayV5 sample);
}
