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
import unnamed.TurnoverPresenter;
import unnamed.TurnoverView;
import unnamed.b83;
import unnamed.fb1;
import unnamed.hb1;
import unnamed.j83;
import unnamed.ux0;

@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_turnover)
public class TurnoverFragment extends BaseFragment implements TurnoverView {

    /**
     * The chart shows a single dataset, built once and then refilled on later calls.
     */
    @ViewInject(R.id.lc_turnover_data)
    public LineChart lineChart;
    @ViewInject(R.id.tv_date)
    public TextView st_date;

    /**
     * Replaced by a new instance on every onResume, and null until the first onResume.
     */
    public TurnoverPresenter turnoverPresenter;

    public Context context;

    public TurnoverFragment(Context context) {
        this.context = context;
    }

    public final void initView() {
        //图例
        lineChart.getLegend().g(false);
        //折线图
        lineChart.getDescription().q("");
        lineChart.setNoDataText("没有辗转数据");
        lineChart.m(1500);

        //x坐标轴
        final b83 xAxis = lineChart.getXAxis();
        xAxis.A0(b83.a.TOP);
        xAxis.h(Color.parseColor("#f9c00c"));
        xAxis.h0(false);
        xAxis.g0(false);

        //左侧轴
        j83 axisLeft = lineChart.getAxisLeft();
        axisLeft.g(false);
        axisLeft.h0(false);
        axisLeft.e0(0f);

        //右侧轴
        j83 axisRight = lineChart.getAxisRight();
        axisRight.g(true);
        axisRight.h0(false);
        axisRight.e0(0f);
        axisRight.g0(false);
        axisRight.h(Color.parseColor("#f9c00c"));
    }

    @Override
    public void setTurnoverData(ArrayList<Entry> yVals1, ArrayList<String> xLabel) {
        // Only the first set's values are replaced, so the styling applied when it was created is
        // kept.
        if (lineChart.getData() != null && ((fb1) lineChart.getData()).m() > 0) {
            final hb1 set1 = (hb1) ((fb1) lineChart.getData()).k(0);
            set1.P1(yVals1);

            // A fresh formatter is installed so the labels track the new xLabel list.
            lineChart.getXAxis().u0(new IndexAxisFormatter(lineChart, xLabel));
            ((fb1) lineChart.getData()).E();
            lineChart.O();
            lineChart.invalidate();
        } else {
            final hb1 set1 = new hb1(yVals1, "turnover");
            set1.y2(hb1.a.LINEAR);
            set1.u2(0.2F);
            set1.r0(true);
            set1.w2(false);
            set1.f2(1.5F);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#f9c00c"));
            set1.d2(Color.parseColor("#f9c00c"));
            set1.c2(50);

            // Exactly one set is added, and it is the index 0 that the update branch reads.
            List<ux0> dataSets = new ArrayList<ux0>();
            dataSets.add(set1);
            final fb1 data = new fb1(dataSets);
            data.M(Color.WHITE);
            data.O(9f);
            data.J(false);
            lineChart.getXAxis().u0(new IndexAxisFormatter(lineChart, xLabel));
            lineChart.setData(data);
            lineChart.invalidate();
        }
    }

    @Override
    public void setDate(String str) {
        try {
            this.st_date.setText(str);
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
        // Any exception here, including a missing host activity after detach, is printed and does
        // not propagate out of onPause.
        try {
            // release is skipped when the activity is finishing.
            if (!this.getActivity().isFinishing()) {
                turnoverPresenter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume gets a new presenter, paired with the release in onPause. getArguments() is
        // passed unchanged and is null when no arguments were set.
        turnoverPresenter = new TurnoverPresenter(context, this);
        turnoverPresenter.load(this.getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent) {
        turnoverPresenter.onMessage(messageEvent);
    }
}
