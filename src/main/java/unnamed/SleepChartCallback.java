/*
 * Callbacks a sleep-chart loader uses to report load start and finish, messages, the loaded
 * SleepPeriodV5, MPAndroidChart entries with x labels and colours, and a selected visible x range.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.ArrayList;
import java.util.List;

public interface SleepChartCallback {
    void onLoadStarted();

    void showMessage(String msg);

    void onLoadFinished();

    void onSleepPeriodLoaded(SleepPeriodV5 period);

    void showChartLabels(List<Entry> yVals, ArrayList<String> xVals);

    void showChartData(List<Entry> yVals, ArrayList<String> xVals, List<Integer> colorSet);

    void onRangeSelected(float lowestVisibleX, float highestVisibleX);

}
