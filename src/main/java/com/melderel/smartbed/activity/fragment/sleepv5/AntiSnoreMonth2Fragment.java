/*
 * Shows a month of snoring: one bar chart with gradient-coloured bars, a count text, an advice
 * icon and two sample tips. onCreate builds an AntiSnoreMonth2Presenter from the kept or host
 * context. onViewCreated, and also initData, configures the chart and resets the views. onResume
 * and each MessageEvent hand control to the presenter, which reports back through the
 * IAntiSnoreMonth2View callbacks. The chart either refills its first data set or gets new data,
 * with redraws posted to the UI thread.
 */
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

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.model.GradientColor;
import com.melderel.smartbed.view.v5.IAntiSnoreMonth2View;
import com.github.mikephil.charting.data.BarDataSet;
import unnamed.IndexAxisFormatter;
import com.melderel.smartbed.presenter.sleepv5.AntiSnoreMonth2Presenter;

@ContentView(R.layout.fragment_month_antisnore2)
@SuppressLint("ValidFragment")
public class AntiSnoreMonth2Fragment extends BaseFragment implements IAntiSnoreMonth2View {


    //月打鼾图
    @ViewInject(R.id.bc_month_snore)
    public BarChart monthSnoreChart;


    @ViewInject(R.id.tv_antisnore_times)
    public TextView timesText;

    @ViewInject(R.id.iv_snore_advice)
    public ImageView adviceImage;


    /**
     * Null after the system recreates the fragment through the no-argument constructor, because
     * nothing sets it then; onCreate falls back to the host activity.
     */
    public Context context;

    public AntiSnoreMonth2Presenter presenter;

    public AntiSnoreMonth2Fragment() {
    }

    /**
     * The context kept here is the one onCreate hands to the presenter; when it is not set,
     * onCreate uses the host activity.
     */
    public AntiSnoreMonth2Fragment(Context context) {
        this.context = context;
    }

    public static AntiSnoreMonth2Fragment newInstance(Context context) {
        AntiSnoreMonth2Fragment antiSnoreMonth2Fragment = new AntiSnoreMonth2Fragment(context);
        antiSnoreMonth2Fragment.context = context;
        return antiSnoreMonth2Fragment;
    }

    /**
     * clear() drops the chart's data, so the next showSnoreChart builds a new data set rather than
     * refilling the old one.
     */
    private void clearChart() {
        monthSnoreChart.clear();
    }

    /**
     * Enough after setData, which already recomputes the chart from the new data.
     */
    private void invalidateChart() {
        monthSnoreChart.invalidate();
    }

    /**
     * Used for a refilled set. The data's min and max are recomputed first, then the axes and
     * offsets, then the chart redraws.
     */
    private void updateChart() {
        monthSnoreChart.getData().notifyDataChanged();
        monthSnoreChart.notifyDataSetChanged();
        monthSnoreChart.invalidate();
    }

    private void setTimesText(String days) {
        timesText.setText(days);
    }

    @ViewInject(R.id.img_tip1)
    public ImageView tip1Image;

    @ViewInject(R.id.img_tip2)
    public ImageView tip2Image;

    /**
     * Filled by initCharts; setSample toggles both images together and needs this list to exist.
     */
    public ArrayList<ImageView> tipImages;

    /**
     * Delivered on the main thread; the event goes unchanged to presenter.requestData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent pointEvent) {

        presenter.requestData(pointEvent);
    }

    /**
     * Both initData and onViewCreated call initCharts and resetViews. A second run builds a new
     * tipImages list and a new marker rather than appending, so the list still holds two images.
     */
    @Override
    public void initData() {

        initCharts();

        resetViews();
    }

    /**
     * The blank state: the count shows "0" and the advice icon is INVISIBLE, keeping its space.
     * The chart is cleared separately by cleanCharts.
     */
    public final void resetViews() {
        timesText.setText("0");
        adviceImage.setVisibility(View.INVISIBLE);
    }

    public final void initCharts() {


        tipImages = new ArrayList<>();
        tipImages.add(tip1Image);
        tipImages.add(tip2Image);

        //月打鼾
        {


            monthSnoreChart.getDescription().setText("");
            //设置图形不存在data值时的提示内容
            monthSnoreChart.setNoDataText("暂无数据");
            monthSnoreChart.setPinchZoom(false);// 是否在x y轴单独设置手势缩放
            // Started once during setup; later data updates in this class do not animate again.
            monthSnoreChart.animateY(1500);
            monthSnoreChart.setDrawBarShadow(false);//设置是否启用柱状图阴影
            monthSnoreChart.setScaleYEnabled(false);//设置y轴是否缩放
            monthSnoreChart.setScaleXEnabled(true);//设置x轴是否缩放
            monthSnoreChart.setDrawGridBackground(false);
            monthSnoreChart.getLegend().setEnabled(false);


            YAxis axisLeft = monthSnoreChart.getAxisLeft();
            YAxis axisRight = monthSnoreChart.getAxisRight();

            axisLeft.setDrawLabels(true);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setDrawGridLines(false);
            axisLeft.setTextColor(Color.parseColor("#ffffff"));

            axisLeft.setAxisMinimum(0f);

            // Adds 15% of the axis range above the tallest bar. With bars from 0 to 20, the axis
            // top is 20 + 20 × 15 / 100 = 23.
            axisLeft.setSpaceTop(15f);


            axisRight.setDrawLabels(false);
            axisRight.setDrawAxisLine(false);
            axisRight.setDrawGridLines(false);

            XAxis xAxis = monthSnoreChart.getXAxis();
            xAxis.setDrawLabels(true);
            xAxis.setAvoidFirstLastClipping(true);

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));


            // This chart's marker gets the int 3; its effect is decided inside
            // CustomMPLineChartMarkerView.
            MarkerView mv = new CustomMPLineChartMarkerView(getActivity(), 3);
            mv.setChartView(monthSnoreChart);
            monthSnoreChart.setMarker(mv);

        }


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (context == null) {
            context = getActivity();
        }
        presenter = new AntiSnoreMonth2Presenter(context, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // release is called whenever the fragment is destroyed.
            presenter.closeRealm();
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
    public void showSnoreChart(List<BarEntry> values, ArrayList<String> xxx, List<GradientColor> colors) {

        // There is no outer try here. An exception while changing the data reaches the caller;
        // only the UI posts are guarded.
        if (monthSnoreChart.getData() != null &&
            monthSnoreChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) monthSnoreChart.getBarData().getDataSetByIndex(0);
            set1.setValues(values);
            // Colours are set on every refill because each call supplies its own list.
            set1.setGradientColors(colors);

            monthSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(monthSnoreChart, xxx));

            try {

                // The full update helper is used because refilling the set does not update the
                // BarData's overall min and max.
                getActivity().runOnUiThread(() -> updateChart());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            BarDataSet set1;

            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setHighLightAlpha(0);
            set1.setGradientColors(colors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);

            monthSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(monthSnoreChart, xxx));
            barData.setBarWidth(0.1f);

            // 隐藏边
            monthSnoreChart.setBorderWidth(0f);
            // setData recomputes the chart itself, so the post below only needs to redraw.
            monthSnoreChart.setData(barData);

            try {

                getActivity().runOnUiThread(() -> invalidateChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setSample(SleepPeriodV5 period) {
        // A flag of 0 hides both tips and 1 shows them; any other value leaves them unchanged. A
        // null period or a null tipImages list throws to the caller.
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

    /**
     * The chart clear is posted and guarded on its own, so a null activity after detach still lets
     * resetViews run, on the calling thread.
     */
    @Override
    public void cleanCharts() {

        try {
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

    /**
     * This text update is posted to the UI thread. If getActivity() returns null, the exception is
     * logged and the text keeps its previous value.
     */
    @Override
    public void setErrorTimes(String days) {
        try {
            getActivity().runOnUiThread(() -> setTimesText(days));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
