/*
 * Shows a sleep report: a bar chart of four data series plus text views for several durations, the
 * start and end times, a date and a recommendation. In onCreate the fragment builds a
 * ReportPresenter and passes itself in as the BarChartView. initView styles the chart once the
 * view exists, onResume asks the presenter to loadReport, and onDestroy has it closeRealm.
 * EventBus MessageEvents are forwarded to the presenter on the main thread. Each duration view has
 * two setters, one taking whole minutes and one taking decimal hours, and whichever runs last
 * decides the text.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BarChartView;
import unnamed.IndexAxisFormatter;
import unnamed.ReportPresenter;
import org.joda.time.format.DateTimeFormat;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import org.joda.time.DateTime;

/**
 * A public no-argument constructor is kept so the framework can re-create the fragment. The
 * Context constructor only pre-fills context, and onCreate otherwise takes it from getActivity().
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_sleepduration)
public class SleepDurationFragment extends BaseFragment implements BarChartView {


    @ViewInject(R.id.tv_sleepduration_sleepduration)
    public TextView tvSleepDuration;
    @ViewInject(R.id.tv_sleepduration_deepsleep)
    public TextView tvDeepSleep;
    @ViewInject(R.id.tv_sleepduration_shallowsleep)
    public TextView tvShallowSleep;
    @ViewInject(R.id.tv_sleepduration_clear)
    public TextView tvClear;
    @ViewInject(R.id.tv_sleepduration_leave)
    public TextView tvLeave;
    @ViewInject(R.id.tv_sleepduration_start)
    public TextView tvStart;
    @ViewInject(R.id.tv_sleepduration_end)
    public TextView tvEnd;
    @ViewInject(R.id.tv_sleepduration_recommendation)
    public TextView tvRecommendation;
    @ViewInject(R.id.bc_sleepduration_data)
    public BarChart barChart;
    /**
     * Created in onCreate and closed in onDestroy. onResume and requestData both dereference it.
     */
    public ReportPresenter sleepPresenter;

    @ViewInject(R.id.tv_date)
    public TextView tvDate;

    /**
     * Null when the fragment was built through the no-argument constructor. onCreate then falls
     * back to the host activity.
     */
    public Context context;

    public SleepDurationFragment() {
    }

    public SleepDurationFragment(Context context) {
        this.context = context;
    }

    @Override
    public void setLeftAxisMin(float f) {
        // Converts decimal hours to text, keeping only the first decimal digit as tenths of an
        // hour worth 6 minutes each. For 7.5 the hours part is 7, and 7.5*10%10 = 5, times 6 = 30,
        // so the text is 7小时30分. It writes tvLeave, the same view setBarColor fills from minutes.
        this.tvLeave.setText(((int) f) + "小时" + ((int) (f * 10 % 10)) * 6 + "分");
    }

    /**
     * Called from onViewCreated because it needs the injected barChart. The settings here apply to
     * whatever data setBarData supplies later.
     */
    public final void initView() {
        this.barChart.getDescription().setText("");
        this.barChart.setNoDataText("暂无数据");
        // Value labels above the bars are drawn only while fewer than this many entries are
        // visible.
        barChart.setMaxVisibleValueCount(4);
        //图表不允许XY轴同时缩放
        barChart.setPinchZoom(false);
        // The bars grow in along the x direction over 3000 ms when the chart draws data.
        barChart.animateX(3000);
        //是否绘制边界
        barChart.setDrawBorders(false);
        //是否绘制阴影
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        //是否绘制背景颜色
        barChart.setDrawGridBackground(false);
        // Both y axes are hidden. Only the left one is pinned to start at 0, so bar heights are
        // measured from zero rather than from the smallest value.
        final YAxis axisLeft = barChart.getAxisLeft();
        final YAxis axisRight = barChart.getAxisRight();
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0f);
        axisRight.setDrawLabels(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);

        //图例
        barChart.getLegend().setEnabled(false);
        //获取横轴
        final XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole-number positions, one per index.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#53f1ff"));
    }

    @Override
    public void setTitleColor(int time) {
        // Splits minutes into text: 125 gives 125/60 = 2 and 125%60 = 5, shown as 2小时5分. This
        // fills tvClear, which setSpacing also writes from decimal hours.
        int hour = time / 60;
        int min = time % 60;
        tvClear.setText(hour + "小时" + min + "分");
    }

    /**
     * 入睡时间
     */
    @Override
    public void setTitle(String time) {
        try {
            // Only the HH:mm part of a yyyy-MM-dd HH:mm:ss timestamp is shown, with seconds
            // dropped, so 23:05:59 displays as 23:05.
            DateTime dateTime = DateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            tvStart.setText(dateTime.toString("HH:mm"));
        } catch (Exception e) {
            tvStart.setText("");
            e.printStackTrace();
        }
    }


    @Override
    public void setSubtitleColor(int time) {
        // Uses the same minute split as setTitleColor, written to tvDeepSleep. setTextSize writes
        // the same view from decimal hours.
        int hour = time / 60;
        int min = time % 60;
        tvDeepSleep.setText(hour + "小时" + min + "分");
    }

    @Override
    public void setBarData(List<BarEntry> yVals1, List<BarEntry> yVals2, List<BarEntry> yVals3, List<BarEntry> yVals4, ArrayList<String> xLabel) {

        // When the chart already holds data sets, they are updated in place so the styling set at
        // creation is kept. New sets are built only when no data exists yet.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            // Index order is the reverse of argument order. The creation branch adds set4 first,
            // so index 0 holds the set built from yVals4 and index 3 the one from yVals1, and this
            // branch writes them back to the same positions.
            final BarDataSet set4 = (BarDataSet) barChart.getData().getDataSetByIndex(3);
            final BarDataSet set3 = (BarDataSet) barChart.getData().getDataSetByIndex(2);
            final BarDataSet set2 = (BarDataSet) barChart.getData().getDataSetByIndex(1);
            final BarDataSet set1 = (BarDataSet) barChart.getBarData().getDataSetByIndex(0);
            set4.setValues(yVals1);
            set3.setValues(yVals2);
            set2.setValues(yVals3);
            set1.setValues(yVals4);
            // A new formatter is installed on every call so the x labels follow the new xLabel
            // list.
            barChart.getXAxis().setValueFormatter(new IndexAxisFormatter(barChart, xLabel));
            // The data recomputes its min/max from the new entries and the chart then recalculates
            // its axes before invalidate redraws. Skipping either notify leaves stale ranges.
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            // Colors by argument: yVals1 is #e374ff, yVals2 is #53f1ff, and yVals3 and yVals4 are
            // white.
            final BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setColor(Color.parseColor("#e374ff"));
            set1.setBarBorderWidth(-150);

            final BarDataSet set2 = new BarDataSet(yVals2, "");
            set2.setColor(Color.parseColor("#53f1ff"));
            set2.setBarBorderWidth(-150);

            final BarDataSet set3 = new BarDataSet(yVals3, "");
            set3.setColor(Color.parseColor("#ffffff"));
            set3.setBarBorderWidth(-150);

            final BarDataSet set4 = new BarDataSet(yVals4, "");
            set4.setColor(Color.parseColor("#ffffff"));
            set4.setBarBorderWidth(-150);

            // The sets are added in reverse so the set from yVals1 sits at index 3, which the
            // update branch relies on. With no groupBars call, entries from the four sets that
            // share an x value are drawn in the same slot and overlap.
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set4);
            dataSets.add(set3);
            dataSets.add(set2);
            dataSets.add(set1);
            final BarData data = new BarData(dataSets);
            barChart.getXAxis().setValueFormatter(new IndexAxisFormatter(barChart, xLabel));
            // The width is in x-value units, so entries one unit apart overlap slightly and leave
            // no gap.
            data.setBarWidth(1.05f);
            barChart.setBorderWidth(0);
            barChart.setData(data);
            barChart.invalidate();
        }
    }


    /**
     * 离床征兆
     */
    @Override
    public void setBarColor(int time) {
        // Splits minutes for tvLeave: 90 gives 1小时30分. setLeftAxisMin writes the same view from
        // decimal hours.
        int hour = time / 60;
        int min = time % 60;
        tvLeave.setText(hour + "小时" + min + "分");
    }

    @Override
    public void setLabelColor(int time) {
        int hour = time / 60;
        int min = time % 60;
        // Splits minutes for tvSleepDuration. setBarWidth writes the same view from decimal hours.
        tvSleepDuration.setText(hour + "小时" + min + "分");
    }

    /**
     * 离床时间
     */
    @Override
    public void setLabelText(String time) {

        try {
            // Uses the same HH:mm extraction as setTitle, but on failure tvEnd keeps whatever it
            // showed before.
            tvEnd.setText(DateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBarWidth(float f) {
        // Converts decimal hours for tvSleepDuration: 8.0 gives 8小时0分.
        this.tvSleepDuration.setText(((int) f) + "小时" + ((int) (f * 10 % 10)) * 6 + "分");
    }

    /*
        日期
     */
    @Override
    public void setUnit(String date) {
        try {
            // The date string is shown exactly as given.
            this.tvDate.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setSpacing(float f) {
        // Converts decimal hours for tvClear: 6.5 gives 6小时30分.
        this.tvClear.setText(((int) f) + "小时" + ((int) (f * 10 % 10)) * 6 + "分");
    }

    @Override
    public void setGridColor(int time) {
        int hour = time / 60;
        int min = time % 60;
        // Splits minutes for tvShallowSleep. setLineWidth writes the same view from decimal hours.
        tvShallowSleep.setText(hour + "小时" + min + "分");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is null only after the no-argument constructor. The activity is already
        // attached by onCreate, so getActivity() supplies it.
        if (context == null) {
            context = getActivity();
        }
        // Built once per fragment instance and released in onDestroy.
        sleepPresenter = new ReportPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // closeRealm runs whenever the fragment is destroyed.
        sleepPresenter.closeRealm();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads the report every time the fragment returns to the foreground, not only on first
        // display.
        sleepPresenter.loadReport();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chart styling has to wait until the layout is inflated and the @ViewInject fields are
        // filled.
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so whatever onMessage does runs
        // there.
        sleepPresenter.onMessage(event);
    }

    @Override
    public void setTextSize(float f) {
        // Converts decimal hours for tvDeepSleep: 1.5 gives 1小时30分.
        this.tvDeepSleep.setText(((int) f) + "小时" + ((int) (f * 10 % 10)) * 6 + "分");
    }

    @Override
    public void setDescription(String description) {
        this.tvRecommendation.setText(description);
    }

    @Override
    public void setLineWidth(float f) {
        // Converts decimal hours for tvShallowSleep: 0.5 gives 0小时30分.
        this.tvShallowSleep.setText(((int) f) + "小时" + ((int) (f * 10 % 10)) * 6 + "分");
    }
}
