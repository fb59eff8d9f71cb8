package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import java.util.ArrayList;
import java.util.List;

/**
 * View of the monthly sleep-duration page (SleepDurationMonth2Fragment), driven by SleepDataPresenter; the method set of view.v5.ISleepDurationMonth2View under the names these two use.
 */
public interface SleepView2 {

  void resetCharts();

  void hideLoading();

  void setGrades(int score, int index);

  void setDurations(int begin, int end);

  void setSleepTimeText(String time, int begin, String err);

  void setWakeTimeText(String time, int end, String err);

  /**
   * Each chart takes an ave list of Floats alongside its points.
   */
  void setSleepStartData(List<Entry> yVals, ArrayList<String> xAxis, ArrayList<Float> ave);

  void setSleepEndData(List<Entry> yVals, ArrayList<String> xAxis, ArrayList<Float> ave);

  /**
   * All four times arrive as preformatted strings.
   */
  void setAverages(String avgSleepStart, String avgSleepEnd, String mSleepStartTime,
      String mWakeUpTime);

  void setSleepDetailData(List<PieEntry> yVals, ArrayList<Integer> colors);

  void setSampleVisibility(SleepPeriodV5 sample);

}
