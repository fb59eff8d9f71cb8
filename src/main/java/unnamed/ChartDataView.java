/*
 * Declares what a chart screen offers to the code that drives it. That code can read the selected
 * index, label and title, and switch the chart type. It can also highlight or clear a selected
 * view, reset the chart, and show loading state or messages. It sends each data category (steps,
 * sleep, heart rate, weekly and others) as a list of x-axis label strings and a list of
 * MPAndroidChart Entry values.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface ChartDataView {
    int getSelectedIndex();

    String getLabel();

    String getTitle();

    void setChartType(int type);

    void setUnSelected(View view);

    void setSelected(View view);

    void resetChart();

    void showMessage(String message);

    void setLoading(boolean flag);

    /**
     * Each show method gets its x labels and y entries as two separate lists, and nothing here
     * requires them to be the same length.
     */
    void showStepData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showDailyData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showSleepData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showWeeklyData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showMonthlyData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showYearlyData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showHeartRateData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showBloodOxygenData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showHourlyData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    void showCustomData(ArrayList<String> xValue, ArrayList<Entry> yValue);

    Activity getActivity2();

    void onClear();

    void onRefresh();
}
