/*
 * Display contract for a chart: it takes entries with time labels, an x range, a y maximum and
 * messages.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface ChartDataView2 {
    void setChartData(ArrayList<Entry> entryList, ArrayList<String> time);
    void setRange(int startX, int endX);
    void setMaxBreath(float maxY);
    void showMessage(String string);
}
