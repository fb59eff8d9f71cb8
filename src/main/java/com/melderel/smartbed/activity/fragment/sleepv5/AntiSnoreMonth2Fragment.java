package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.chart.marker.CustomMPLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.b83;
import unnamed.bw0;
import unnamed.j83;
import unnamed.o8;
import unnamed.p9;
import unnamed.qo0;
import unnamed.AntiSnoreMonthView;
import unnamed.r9;
import unnamed.IndexAxisFormatter;
import unnamed.AntiSnoreMonthPresenter;

@ContentView(R.layout.fragment_month_antisnore2)
@SuppressLint("ValidFragment")
public class AntiSnoreMonth2Fragment extends BaseFragment implements AntiSnoreMonthView {


    //月打鼾图
    @ViewInject(R.id.bc_month_snore)
    public BarChart monthSnoreChart;


    @ViewInject(R.id.tv_antisnore_times)
    public TextView timesText;

    @ViewInject(R.id.iv_snore_advice)
    public ImageView adviceImage;


    public Context context;

    public AntiSnoreMonthPresenter presenter;

    /**
     * The context kept here is the one onCreate hands to the presenter, so it must be set before
     * onCreate runs.
     */
    public AntiSnoreMonth2Fragment(Context context) {
        this.context = context;
    }

    public static AntiSnoreMonth2Fragment newInstance(Context context) {
        AntiSnoreMonth2Fragment antiSnoreMonth2Fragment = new AntiSnoreMonth2Fragment(context);
        antiSnoreMonth2Fragment.context = context;
        return antiSnoreMonth2Fragment;
    }

    private void clearChart() {
        monthSnoreChart.q();
    }

    private void invalidateChart() {
        monthSnoreChart.invalidate();
    }

    private void updateChart() {
        ((p9) monthSnoreChart.getData()).E();
        monthSnoreChart.O();
        monthSnoreChart.invalidate();
    }

    private void setTimesText(String days) {
        timesText.setText(days);
    }

    @ViewInject(R.id.img_tip1)
    public ImageView tip1Image;

    @ViewInject(R.id.img_tip2)
    public ImageView tip2Image;

    public ArrayList<ImageView> tipImages;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent pointEvent) {

        // EventBus delivers this on the main thread. The presenter must already exist from
        // onCreate.
        presenter.handleEvent(pointEvent);
    }

    @Override
    public void resetData() {

        // This re-runs initCharts, which rebuilds tipImages and reapplies the chart setup, and
        // then resets the views.
        initCharts();

        resetViews();
    }

    public final void resetViews() {
        // After a reset, times read "0" rather than empty. The advice icon is hidden with
        // INVISIBLE, so it keeps its layout space.
        timesText.setText("0");
        adviceImage.setVisibility(View.INVISIBLE);
    }

    public final void initCharts() {


        tipImages = new ArrayList<>();
        tipImages.add(tip1Image);
        tipImages.add(tip2Image);

        //月打鼾
        {


            monthSnoreChart.getDescription().q("");
            //设置图形不存在data值时的提示内容
            monthSnoreChart.setNoDataText("暂无数据");
            monthSnoreChart.setPinchZoom(false);// 是否在x y轴单独设置手势缩放
            monthSnoreChart.m(1500);
            monthSnoreChart.setDrawBarShadow(false);//设置是否启用柱状图阴影
            monthSnoreChart.setScaleYEnabled(false);//设置y轴是否缩放
            monthSnoreChart.setScaleXEnabled(true);//设置x轴是否缩放
            monthSnoreChart.setDrawGridBackground(false);
            monthSnoreChart.getLegend().g(false);


            j83 axisLeft = monthSnoreChart.getAxisLeft();
            o8 axisRight = monthSnoreChart.getAxisRight();

            axisLeft.j0(true);
            axisLeft.g0(false);
            axisLeft.h0(false);
            axisLeft.h(Color.parseColor("#ffffff"));

            axisLeft.e0(0f);

            axisLeft.T0(15f);


            axisRight.j0(false);
            axisRight.g0(false);
            axisRight.h0(false);

            b83 xAxis = monthSnoreChart.getXAxis();
            xAxis.j0(true);
            xAxis.y0(true);

            xAxis.A0(b83.a.BOTTOM);
            xAxis.h0(false);
            xAxis.h(getResources().getColor(R.color.tiffanyBlue));


            MarkerView mv = new CustomMPLineChartMarkerView(getActivity(), 3);
            mv.setChartView(monthSnoreChart);
            monthSnoreChart.setMarker(mv);

        }


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new AntiSnoreMonthPresenter(context, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume.
        presenter.loadMonthData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // release is called only while the activity is not finishing. A null activity throws
            // into the catch, and release is skipped.
            if (!getActivity().isFinishing()) {
                presenter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCharts();

        resetViews();
    }

    /**
     * 更新月打鼾的图表数据
     * @param values 柱子数据内容
     * @param xxx x坐标内容
     */

    @Override
    public void setMonthSnoreData(List<BarEntry> values, ArrayList<String> xxx, List<qo0> colors) {

        // There is no outer try here, so exceptions while building or refilling data reach the
        // caller. Data changes on the calling thread, and only the redraw is posted.
        if (monthSnoreChart.getData() != null &&
            monthSnoreChart.getData().m() > 0) {
            r9 set1 = (r9) monthSnoreChart.getBarData().k(0);
            set1.P1(values);
            set1.I1(colors);

            monthSnoreChart.getXAxis().u0(new IndexAxisFormatter(monthSnoreChart, xxx));

            try {

                getActivity().runOnUiThread(() -> updateChart());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            r9 set1;

            set1 = new r9(values, "");
            set1.b1(false);
            set1.b2(0);
            set1.I1(colors);

            ArrayList<bw0> dataSets = new ArrayList<>();
            dataSets.add(set1);
            p9 barData = new p9(dataSets);

            monthSnoreChart.getXAxis().u0(new IndexAxisFormatter(monthSnoreChart, xxx));
            barData.T(0.1f);

            // 隐藏边
            monthSnoreChart.setBorderWidth(0f);
            monthSnoreChart.setData(barData);

            try {

                getActivity().runOnUiThread(() -> invalidateChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showPeriodSampleTips(SleepPeriodV5 period) {
        // Only 0 and 1 change the two tips; other values leave them as they are. initCharts must
        // already have run.
        if (period.getIsShowSample() == 0){
            for (int i = 0; i < tipImages.size(); i++) {
                tipImages.get(i).setVisibility(View.GONE);
            }
        }else if (period.getIsShowSample() == 1){
            for (int i = 0; i < tipImages.size(); i++) {
                tipImages.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clearData() {

        try {
            // The clear is posted, but resetViews runs directly and may run before it.
            getActivity().runOnUiThread(() -> clearChart());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            resetViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAntiSnoreTimes(String days) {
        try {
            // The text update is posted to the UI thread, so a worker thread can call this. A null
            // activity lands in the catch, and the text stays as it was.
            getActivity().runOnUiThread(() -> setTimesText(days));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
