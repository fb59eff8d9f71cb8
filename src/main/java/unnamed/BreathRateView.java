package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import java.util.ArrayList;
import java.util.List;

/**
 * View of the daily breath-rate page (BreathRate2Fragment), driven by BreathPresenter (which knew it as BreathView); the method set of view.v5.IBreathRate2View under the names these two use.
 */
public interface BreathRateView {

  void dismissLoading();

  void resetState();

  void setDurationVisibility(boolean limit);

  void setTenDaysAvg(String rateTips);

  /**
   * Colours here are plain Integers, not GradientColor as in the bar charts.
   */
  void updateTenDaysChart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setChartData(ArrayList<Entry> yVals, ArrayList<String> xAxis);

  void setAvgBreathRate(int avgError, int status, boolean hasError);

  void showTenDaysStatus(int color, int back, String tips, boolean hasError, int rate);

  void setStartEndTimes(String start, String end);

  void updateTenDaysLimits(float min, float max, float mint, float maxt);

  void updateBreathLimits(float min, float max);

  void showAlertDialog(String title, String data);

  void showConfirmDialog(String title, String data);

  void setSampleTipVisibility(SleepDayV5 sample);
}
