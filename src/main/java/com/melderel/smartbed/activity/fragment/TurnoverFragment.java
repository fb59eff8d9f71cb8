/*
 * Plots the entries handed to setLineChartData as a single yellow line chart, with a date label
 * shown through initDate. The fragment serves as the ITurnoverView of a TurnoverPresenter that is
 * created anew in every onResume, started with the fragment's arguments, and closed through
 * closeRealm in every onPause. As a result, each foreground period works with its own presenter.
 * initView styles the chart once the view exists, and EventBus MessageEvents are forwarded to the
 * current presenter on the main thread.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.IndexAxisFormatter;
import com.melderel.smartbed.presenter.TurnoverPresenter;
import com.melderel.smartbed.view.ITurnoverView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * The no-argument constructor lets the framework re-create the fragment. In that case context
 * stays null until onResume fills it from getActivity().
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_turnover)
public class TurnoverFragment extends BaseFragment implements ITurnoverView {

    @ViewInject(R.id.lc_turnover_data)
    public LineChart lineChart;
    @ViewInject(R.id.tv_date)
    public TextView st_date;

    /**
     * Null until the first onResume, and replaced on each later resume after onPause has closed
     * the previous one.
     */
    public TurnoverPresenter turnoverPresenter;

    public Context context;

    public TurnoverFragment() {
    }

    public TurnoverFragment(Context context) {
        this.context = context;
    }

    public final void initView() {
        //图例
        lineChart.getLegend().setEnabled(false);
        //折线图
        lineChart.getDescription().setText("");
        // This text is shown until setLineChartData supplies entries.
        lineChart.setNoDataText("没有辗转数据");
        // Points rise from the bottom over 1500 ms when data is drawn.
        lineChart.animateY(1500);

        //x坐标轴
        final XAxis xAxis = lineChart.getXAxis();
        // The x labels sit above the plot area.
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(Color.parseColor("#f9c00c"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        //左侧轴
        YAxis axisLeft = lineChart.getAxisLeft();
        // The left axis is disabled and the right axis carries the labels. Both start at 0 so
        // values are measured from zero.
        axisLeft.setEnabled(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0f);

        //右侧轴
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(true);
        axisRight.setDrawGridLines(false);
        axisRight.setAxisMinimum(0f);
        axisRight.setDrawAxisLine(false);
        axisRight.setTextColor(Color.parseColor("#f9c00c"));
    }

    @Override
    public void setLineChartData(ArrayList<Entry> yVals1, ArrayList<String> xLabel) {
        // Only the set at index 0 exists, so its entries are swapped in place, keeping the styling
        // from first creation.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            final LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);

            lineChart.getXAxis().setValueFormatter(new IndexAxisFormatter(lineChart, xLabel));
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        } else {
            // Built only when the chart has no data yet. The label "turnover" is never shown
            // because the legend is disabled.
            final LineDataSet set1 = new LineDataSet(yVals1, "turnover");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2F);
            set1.setDrawValues(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5F);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#f9c00c"));
            set1.setFillColor(Color.parseColor("#f9c00c"));
            set1.setFillAlpha(50);

            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            final LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // This data-level call applies to every set and overrides set1.setDrawValues(true), so
            // point values stay hidden.
            data.setDrawValues(false);
            // The formatter is rebuilt per call so the labels track the new xLabel list.
            lineChart.getXAxis().setValueFormatter(new IndexAxisFormatter(lineChart, xLabel));
            lineChart.setData(data);
            lineChart.invalidate();
        }
    }

    @Override
    public void initDate(String date) {
        try {
            this.st_date.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from closing is printed and the pause still completes.
        try {
            // released on every pause, including when the activity is finishing.
            turnoverPresenter.closeRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (context == null) {
            context = getActivity();
        }
        // A fresh presenter is created on every resume. getArguments() may be null when no Bundle
        // was set on the fragment.
        turnoverPresenter = new TurnoverPresenter(context, this);
        turnoverPresenter.onResume(this.getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chart styling needs the injected lineChart, so it runs after the view is created.
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent) {
        turnoverPresenter.saveOrUpdateTurnover(messageEvent);
    }
}
