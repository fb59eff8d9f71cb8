/*
 * Display contract for a sleep screen: a day's sleep record, scores and state, and tips. It also
 * covers several chart kinds built from chart entries with time labels, axis bounds, loading and
 * error feedback, and device, switch and alarm states keyed by address or date.
 */
package unnamed;
import com.github.mikephil.charting.model.GradientColor;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;

public interface SleepChartView {
    void showSleepDay(SleepDayV5 sleepDay);
    void showSleepSummary(int healthScore, int qualityScore, String displayDate, boolean isToday, int statusColor, int scoreStyle);
    void showSleepState(String state, int statusColor);
    void showInfo(String title, String content);
    void showTip(String title, String content);
    void showLineChart(List<Entry> shortEntries, ArrayList<String> shortTimes);
    void showBarChart(List<BarEntry> barEntries,  ArrayList<String> shortTimes, List<GradientColor> colorRanges);
    void showColoredChart(List<Entry> entries, ArrayList<String> times, List<Integer> colors);
    void showStackedBarChart(List<BarEntry> barEntries, ArrayList<String> shortTimes, List<GradientColor> colorRanges);
    void showEntryChart(ArrayList<Entry> entries, ArrayList<String> times);

    /**
     * Sets the x and y bounds together; setYRange sets only the y range.
     */
    void setChartBounds(float minEntryX, float maxEntryX, float minYValue, float maxYValue);
    void setYRange(float minY, float maxY);

    void showError(String errorMessage);
    /**
     * Loading can be shown and hidden separately or set through setLoading's flag.
     */
    void showLoading();
    void hideLoading();

    void setLoading(boolean loading);

    void showDeviceState(String deviceAddress, int action, boolean isActivated);
    void showSwitchState(String deviceAddress, int action, boolean isActivated);
    void showAlarm(String date, int action, String cron);
}
