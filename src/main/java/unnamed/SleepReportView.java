package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;

/**
 * View of the daily report page (DailyFragment), driven by SleepReportPresenter3; the method set of view.IDailyView under the names these two use (the snore list comes as text items).
 */
public interface SleepReportView {

    void initRecyclerView();
    //曲线图
    void initHeartRateChart();
    void initBreathRateChart();
    void initTurnOverChart();
    void initSleepDurationChart();

    //填充数据
    void showHeartRate(ArrayList<Entry> yValues, ArrayList<String> xValues);
    void showBreathRate(ArrayList<Entry> yValues, ArrayList<String> xValues);
    void showTurnOver(ArrayList<Entry> allMoveList, ArrayList<String> allMoveTimeList);
    /**
     * The three bar series share one label list.
     */
    void showSleepDuration(List<BarEntry> firstBarList , List<BarEntry> secondBarList, List<BarEntry> thirdBarList,List<String> list);

    //各种数值显示
    void setSleepScore(String score);
    void setDate(String date);
    void setDeepSleep(String text);
    void setClearSleep(String text);
    void setShallowSleep(String text);
    void setSnoreList(List<String> snoreDurations);

    void clearCharts();
}
