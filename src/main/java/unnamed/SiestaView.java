/*
 * Callbacks through which a presenter fills the nap report screen. They set the date, start and
 * end times, average heart and breath rates, turnover count, efficiency text and the deep, shallow
 * and clear durations. They also fill a stacked bar chart and a multi-series line chart. Other
 * callbacks mark days on the calendar, hand over the loaded nap days as Joda date-times, show or
 * hide loading, and report an expired login.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;

/**
 * View of the nap report screen (SiestaActivity), driven by SiestaPresenter; the method set of view.ISiestaView under the names these two use.
 */
public interface SiestaView {

    void setDate(String d);
    void init();
    void showStartTime(String t);
    void showEndTime(String t);
    void showAvgHeart(int i);
    void showAvgBreathe(int i);
    void showTurnoverTimes(int i);
    void showEfficiency(String s);
    void  showDeepDuration(int i);
    void  showShallowDuration(int i);
    void  showClearDuration(int i);
    void  showHour(int i);
    void  showSleepProgress(int i,int j,int k);
    void  onRefreshBarChart(List<BarEntry> deepList,List<BarEntry> shallowList,List<BarEntry> clearList,List<BarEntry> leftList,ArrayList<String> iXlist);
    void clearProgress();
    /**
     * Every series comes as an element of the outer lists: x labels, y entries, a text and a
     * colour.
     */
    void onRefreshLineChart(List<ArrayList<String>> iXlist,List<List<Entry>> iYlist,List<String> iTlist,List<Integer> iClist);
    void onSiestaDaysLoaded(List<DateTime> list);
    void hideLoading();
    void markCalendarDays(List<String> list);
    void onLoginExpired();
    void showLoading();
    void clearCharts();

}
