/*
 * Callbacks through which a presenter fills a one-day HRV page and its four charts (RMSSD, SDNN,
 * pNN50 and LHF). Each chart has an update...Chart method that takes the entries, x-axis labels
 * and colours, and an update...Axis method that takes the minimum and maximum of the y-axis. The
 * remaining methods reset the status, hide loading, show the indicator text, show an error dialog
 * and set the sample tips.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import java.util.ArrayList;
import java.util.List;

/**
 * View of the daily HRV page (Hrv2Fragment), driven by HrvChartPresenter; the method set of view.v5.IHrv2View under the names these two use.
 */
public interface HrvView {

  void resetStatus();

  void hideLoading();

  void showHrvIndicator(String status);

  void setStatusVisible(boolean hasDuration);

  /**
   * The colours list is separate from the entries, like the one-colour-per-point lists
   * SmartBedUtils.buildColorList builds.
   */
  void updateRmssdChart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void updateSdnnChart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void updatePnn50Chart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void updateLhfChart(List<Entry> yVals, ArrayList<String> xAxis, List<Integer> colors);

  void setHrvIndicatorEmpty(boolean hasError);

  void setLimitStatus(float avg, float limit, String value,
      int value2, int value3);

  void updateRmssdAxis(float min, float max);

  void updateSdnnAxis(float min, float max);

  void updatePnn50Axis(float min, float max);

  void updateLhfAxis(float min, float max);

  void showDayError(String title, String data);

  void updateSampleTips(SleepDayV5 sample);
}
