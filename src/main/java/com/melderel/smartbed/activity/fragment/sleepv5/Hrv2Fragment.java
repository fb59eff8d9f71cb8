/*
 * Shows four heart-rate-variability line charts (SDNN, RMSSD, pNN50 and lhf), each with a status
 * row beneath it, plus one overall status line, and acts as the HrvView that an HrvChartPresenter
 * drives. onCreate builds the presenter from the held context. onViewCreated styles the charts and
 * blanks the rows, and onResume asks the presenter to reload the selected day. The presenter then
 * pushes points through the updateXxxChart methods, axis bounds through updateXxxAxis and texts
 * through setLimitStatus. The integers 1 to 4 pick the same metric in setLimitStatus,
 * presenter.getAxisMax and the marker views: 1 SDNN, 2 RMSSD, 3 pNN50, 4 lhf. Chart redraws go
 * through getActivity().runOnUiThread, and hideLoading clears every chart so the next update
 * builds a fresh data set.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.chart.marker.FloatLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AuthNavigator;
import unnamed.DialogHelper;
import unnamed.HrvChartPresenter;
import unnamed.HrvView;
import org.xutils.common.util.LogUtil;
import unnamed.SmartBedUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_hrv2)
public class Hrv2Fragment extends BaseFragment implements HrvView {
    /**
     * The four charts get one shared setup in initCharts. This class gives each chart a single
     * LineDataSet, which is read back at index 0 when new points arrive.
     */
    @ViewInject(R.id.sc_sdnn2)
    public LineChart sdnnChart;
    @ViewInject(R.id.sc_rmssd2)
    public LineChart rmssdChart;
    @ViewInject(R.id.sc_pnn502)
    public LineChart pnn50Chart;
    @ViewInject(R.id.sc_lhf2)
    public LineChart lhfChart;
    /**
     * Each metric has three views: an error icon, a duration text filled from per_example_3 with
     * two values, and a status text. setLimitStatus writes the texts and setStatusVisible toggles
     * all three.
     */
    @ViewInject(R.id.iv_sdnn_error)
    public ImageView sdnnErrorIcon;
    @ViewInject(R.id.sdnn_duration)
    public TextView sdnnDuration;
    @ViewInject(R.id.sdnn_status)
    public TextView sdnnStatus;
    @ViewInject(R.id.iv_rmssd_error)
    public ImageView rmssdErrorIcon;
    @ViewInject(R.id.rmssd_duration)
    public TextView rmssdDuration;
    @ViewInject(R.id.rmssd_status)
    public TextView rmssdStatus;
    @ViewInject(R.id.iv_pnn50_error)
    public ImageView pnn50ErrorIcon;
    @ViewInject(R.id.pnn50_duration)
    public TextView pnn50Duration;
    @ViewInject(R.id.pnn50_status)
    public TextView pnn50Status;
    @ViewInject(R.id.iv_lhf_error)
    public ImageView lhfErrorIcon;
    @ViewInject(R.id.lhf_duration)
    public TextView lhfDuration;
    @ViewInject(R.id.lhf_status)
    public TextView lhfStatus;

    /**
     * Overall result text and its icon, switched together by setHrvIndicatorEmpty.
     */
    @ViewInject(R.id.tv_all_status)
    public TextView allStatus;
    @ViewInject(R.id.iv_all_status)
    public ImageView allStatusIcon;

    /**
     * Sample markers, shown or hidden as a group through sampleTipImages.
     */
    @ViewInject(R.id.img_tip3)
    public ImageView tipImage3;
    @ViewInject(R.id.img_tip4)
    public ImageView tipImage4;
    @ViewInject(R.id.img_tip5)
    public ImageView tipImage5;
    @ViewInject(R.id.img_tip6)
    public ImageView tipImage6;

    /**
     * Built in initCharts from the four tipImage views, so it is null until onViewCreated has run;
     * updateSampleTips iterates it and would throw before then.
     */
    public ArrayList<ImageView> sampleTipImages;

    /**
     * Held until onCreate, where it is handed to the presenter; when it is not set, onCreate uses
     * the host activity.
     */
    public Context context;
    /**
     * Created in onCreate and closed in onDestroy. Every click handler, onResume and the event
     * subscriber call into it, so it must exist before any of them runs.
     */
    public HrvChartPresenter presenter;

    /**
     * No-argument constructor leaves context null, so onCreate falls back to the host activity.
     */
    public Hrv2Fragment() {
    }

    /**
     * Stores the given context for onCreate to hand to the presenter.
     */
    public Hrv2Fragment(Context context) {
        this.context = context;
    }

    /**
     * xUtils routes the action button click here; it asks the presenter for the HRV indicator.
     */
    @Event(R.id.btn_action)
    private void onActionClick(View v) {
        presenter.loadHrvIndicator();
    }

    /**
     * Factory for a fragment whose presenter is built from the given context instead of the host
     * activity.
     */
    public static Hrv2Fragment newInstance(Context context) {
        Hrv2Fragment f = new Hrv2Fragment(context);
        f.context = context;
        return f;
    }

    /**
     * Drops the limit lines and the data. After clear the chart has no data, so the next
     * updatePnn50Chart takes its build branch instead of reusing the old data set.
     */
    private void refreshPnn50Axis() {
        pnn50Chart.getAxisLeft().removeAllLimitLines();
        pnn50Chart.clear();
    }

    /**
     * Same clearing as refreshPnn50Axis, applied to the lhf chart.
     */
    private void refreshLhfAxis() {
        lhfChart.getAxisLeft().removeAllLimitLines();
        lhfChart.clear();
    }

    private void refreshSdnnAxis() {
        sdnnChart.getAxisLeft().removeAllLimitLines();
        sdnnChart.clear();
    }

    private void refreshRmssdAxis() {
        rmssdChart.getAxisLeft().removeAllLimitLines();
        rmssdChart.clear();
    }

    /**
     * Needed after set.setValues has changed points in place. The LineData recomputes its bounds,
     * the chart recomputes its axes from them, and invalidate redraws. Without the first two calls
     * the old y and x ranges would stay.
     */
    private void notifyLhfChart() {
        lhfChart.getData().notifyDataChanged();
        lhfChart.notifyDataSetChanged();
        lhfChart.invalidate();
    }

    /**
     * Only a redraw, used right after setData, since setData already makes the chart recompute its
     * bounds.
     */
    private void invalidateLhfChart() {
        lhfChart.invalidate();
    }

    private void notifyPnn50Chart() {
        pnn50Chart.getData().notifyDataChanged();
        pnn50Chart.notifyDataSetChanged();
        pnn50Chart.invalidate();
    }

    private void invalidatePnn50Chart() {
        pnn50Chart.invalidate();
    }

    private void notifyRmssdChart() {
        rmssdChart.getData().notifyDataChanged();
        rmssdChart.notifyDataSetChanged();
        rmssdChart.invalidate();
    }

    private void invalidateRmssdChart() {
        rmssdChart.invalidate();
    }

    private void notifySdnnChart() {
        sdnnChart.getData().notifyDataChanged();
        sdnnChart.notifyDataSetChanged();
        sdnnChart.invalidate();
    }

    private void invalidateSdnnChart() {
        sdnnChart.invalidate();
    }

    /**
     * Redraw after the axis maximum and limit lines have changed; same effect as
     * invalidateLhfChart.
     */
    private void redrawLhfChart() {
        lhfChart.invalidate();
    }

    private void redrawPnn50Chart() {
        pnn50Chart.invalidate();
    }

    private void redrawRmssdChart() {
        rmssdChart.invalidate();
    }

    private void redrawSdnnChart() {
        sdnnChart.invalidate();
    }

    /**
     * Any exception from opening the info screen is printed and swallowed, so a failed tap does
     * nothing visible.
     */
    @Event(R.id.info_1)
    private void info1(View v) {
        try {
            AuthNavigator.showInfo(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tip controls pass 1 to 4 to presenter.showTips: the two image tips send 1 and 2, and the two
     * tip buttons send 3 and 4.
     */
    @Event(R.id.img_tip1)
    private void showTips1(View v) {
        presenter.showTips(1);
    }

    @Event(R.id.img_tip2)
    private void showTips2(View v) {
        presenter.showTips(2);
    }

    @Event(R.id.btn_tip1)
    private void showTips3(View v) {
        presenter.showTips(3);
    }

    @Event(R.id.btn_tip2)
    private void showTips4(View v) {
        presenter.showTips(4);
    }

    /**
     * Called from onViewCreated once the views are injected. The four blocks repeat one setup and
     * differ only in the chart they touch, then each chart gets its marker view.
     */
    public final void initCharts() {
        sampleTipImages = new ArrayList<>();
        sampleTipImages.add(tipImage3);
        sampleTipImages.add(tipImage4);
        sampleTipImages.add(tipImage5);
        sampleTipImages.add(tipImage6);
        //---------------------SDNN-------------------------------
        sdnnChart.getDescription().setText("");//核心描述
        // Text the chart shows while its data is null, which is also the state after hideLoading
        // clears it.
        sdnnChart.setNoDataText("暂无数据");//没有数据时显示的文字
        sdnnChart.setPinchZoom(false);//设置X轴Y轴同时缩放。默认是false。false被分别可以缩放
        // Entry animation of 1000 ms along X and 1500 ms along Y, set before any data exists.
        sdnnChart.animateXY(1000, 1500);
        sdnnChart.setDrawGridBackground(false);
        // Zoom is disabled, with pinch zoom also off above.
        sdnnChart.setScaleEnabled(false);//禁止缩放
        sdnnChart.getLegend().setEnabled(false);//图例
        XAxis xAxis = sdnnChart.getXAxis();//X轴
        // Up to 10 labels, kept at least 2 units apart by the granularity below. With entries one
        // x unit apart, at most every second point gets a label.
        xAxis.setLabelCount(10);//x轴间隔数
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//将x轴标志设置在下面
        xAxis.setAvoidFirstLastClipping(false);
        // A minimum of -0.5 leaves half a step of room before a point at x = 0. Label positions
        // below zero get an empty string from the formatter.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(2.0f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setGridColor(getResources().getColor(R.color.half_white));
        YAxis yAxis = sdnnChart.getAxisLeft();
        yAxis.setDrawLabels(true);
        // Y starts at 0; the top is set later, per chart, in the updateXxxAxis methods.
        yAxis.setAxisMinimum(0.0f);// 设置最小值
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(getResources().getColor(R.color.white));//y轴字体颜色
        yAxis.setDrawGridLines(false);
        // Only the left axis is used; the right axis draws nothing.
        YAxis rightAxis = sdnnChart.getAxisRight();
        rightAxis.setDrawLabels(false);//不显示右侧Y轴
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        //                ---------------------RMSSD-------------------------------
        rmssdChart.getDescription().setText("");//核心描述
        rmssdChart.setNoDataText("暂无数据");//没有数据时显示的文字
        rmssdChart.setPinchZoom(false);//设置X轴Y轴同时缩放。默认是false。false被分别可以缩放
        rmssdChart.animateXY(1000, 1500);
        rmssdChart.setDrawGridBackground(false);
        rmssdChart.setScaleEnabled(false);//禁止缩放
        rmssdChart.getLegend().setEnabled(false);//图例
        XAxis xAxis2 = rmssdChart.getXAxis();//X轴
        xAxis2.setLabelCount(10);//x轴间隔数
        xAxis2.setDrawLabels(true);
        xAxis2.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);//将x轴标志设置在下面
        xAxis2.setAvoidFirstLastClipping(false);
        xAxis2.setAxisMinimum(-0.5f);
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(true);
        xAxis2.setGranularity(2.0f);
        xAxis2.setGridLineWidth(0.5f);
        xAxis2.setGridColor(getResources().getColor(R.color.half_white));
        YAxis yAxis2 = rmssdChart.getAxisLeft();
        yAxis2.setDrawLabels(true);
        yAxis2.setAxisMinimum(0.0f);// 设置最小值
        yAxis2.setDrawAxisLine(false);
        yAxis2.setTextColor(getResources().getColor(R.color.white));//y轴字体颜色
        yAxis2.setDrawGridLines(false);
        YAxis rightAxis2 = rmssdChart.getAxisRight();
        rightAxis2.setDrawLabels(false);//不显示右侧Y轴
        rightAxis2.setDrawAxisLine(false);
        rightAxis2.setDrawGridLines(false);
        //                ---------------------PNN50-------------------------------
        pnn50Chart.getDescription().setText("");//核心描述
        pnn50Chart.setNoDataText("暂无数据");//没有数据时显示的文字
        pnn50Chart.setPinchZoom(false);//设置X轴Y轴同时缩放。默认是false。false被分别可以缩放
        pnn50Chart.animateXY(1000, 1500);
        pnn50Chart.setScaleEnabled(false);//禁止缩放
        pnn50Chart.setDrawGridBackground(false);
        pnn50Chart.getLegend().setEnabled(false);//图例
        XAxis xAxis3 = pnn50Chart.getXAxis();//X轴
        xAxis3.setLabelCount(10);//x轴间隔数
        xAxis3.setDrawLabels(true);
        xAxis3.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);//将x轴标志设置在下面
        xAxis3.setAvoidFirstLastClipping(false);
        xAxis3.setAxisMinimum(-0.5f);
        xAxis3.setDrawAxisLine(true);
        xAxis3.setDrawGridLines(true);
        xAxis3.setGranularity(2.0f);
        xAxis3.setGridLineWidth(0.5f);
        xAxis3.setGridColor(getResources().getColor(R.color.half_white));
        YAxis yAxis3 = pnn50Chart.getAxisLeft();
        yAxis3.setDrawLabels(true);
        yAxis3.setAxisMinimum(0.0f);// 设置最小值
        yAxis3.setDrawAxisLine(false);
        yAxis3.setTextColor(getResources().getColor(R.color.white));//y轴字体颜色
        yAxis3.setDrawGridLines(false);
        YAxis rightAxis3 = pnn50Chart.getAxisRight();
        rightAxis3.setDrawLabels(false);//不显示右侧Y轴
        rightAxis3.setDrawAxisLine(false);
        rightAxis3.setDrawGridLines(false);
        //                ---------------------LHF-------------------------------
        lhfChart.getDescription().setText("");//核心描述
        lhfChart.setNoDataText("暂无数据");//没有数据时显示的文字
        lhfChart.setPinchZoom(false);//设置X轴Y轴同时缩放。默认是false。false被分别可以缩放
        lhfChart.animateXY(1000, 1500);
        lhfChart.setDrawGridBackground(false);
        lhfChart.setScaleEnabled(false);//禁止缩放
        lhfChart.getLegend().setEnabled(false);//图例
        XAxis xAxis4 = lhfChart.getXAxis();//X轴
        xAxis4.setLabelCount(10);//x轴间隔数
        xAxis4.setDrawLabels(true);
        xAxis4.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis4.setPosition(XAxis.XAxisPosition.BOTTOM);//将x轴标志设置在下面
        xAxis4.setAvoidFirstLastClipping(false);
        xAxis4.setAxisMinimum(-0.5f);
        xAxis4.setDrawAxisLine(true);
        xAxis4.setDrawGridLines(true);
        xAxis4.setGranularity(2.0f);
        xAxis4.setGridLineWidth(0.5f);
        xAxis4.setGridColor(getResources().getColor(R.color.half_white));
        YAxis yAxis4 = lhfChart.getAxisLeft();
        yAxis4.setDrawLabels(true);
        yAxis4.setAxisMinimum(0.0f);// 设置最小值
        yAxis4.setDrawAxisLine(false);
        yAxis4.setTextColor(getResources().getColor(R.color.white));//y轴字体颜色
        yAxis4.setDrawGridLines(false);
        YAxis rightAxis4 = lhfChart.getAxisRight();
        rightAxis4.setDrawLabels(false);//不显示右侧Y轴
        rightAxis4.setDrawAxisLine(false);
        rightAxis4.setDrawGridLines(false);
        //自定义markerview显示
        MarkerView marker5 = new FloatLineChartMarkerView(getActivity(), 1);
        marker5.setChartView(sdnnChart);
        sdnnChart.setMarker(marker5);

        MarkerView marker6 = new FloatLineChartMarkerView(getActivity(), 2);
        marker6.setChartView(rmssdChart);
        rmssdChart.setMarker(marker6);

        MarkerView marker7 = new FloatLineChartMarkerView(getActivity(), 3);
        marker7.setChartView(pnn50Chart);
        pnn50Chart.setMarker(marker7);

        MarkerView marker8 = new FloatLineChartMarkerView(getActivity(), 4);
        marker8.setChartView(lhfChart);
        lhfChart.setMarker(marker8);
    }

    /**
     * Two paths. If the chart already holds a data set, its points and circle colors are replaced
     * in place and notifyRmssdChart recomputes bounds. Otherwise a styled LineDataSet is built and
     * set as new data. In both paths the x-axis formatter is replaced so labels come from this
     * call's xValues.
     */
    @Override
    public void updateRmssdChart(List<Entry> values, ArrayList<String> xValues, List<Integer> colors) {
        // A chart counts as filled only when its data is non-null and holds at least one data set.
        // After hideLoading's clear this check is false.
        if (rmssdChart.getData() != null &&
                rmssdChart.getData().getDataSetCount() > 0) {
            //有值刷新曲线
            rmssdChart.getXAxis().setValueFormatter(new ValueFormatter() {
                // Maps an axis value to a label. The float is cast to int first, then taken modulo
                // the list size. With 8 labels, v = 9.0 gives 9 % 8 = 1 and xValues.get(1), and v
                // = 2.7 gives index 2. Negative values give an empty string. An empty xValues
                // throws ArithmeticException on % 0, which the catch turns into an empty string.
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            // Index 0 is the single data set created in the build branch below.
            LineDataSet set = (LineDataSet) rmssdChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.setCircleColors(colors);
            try {
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise. If the fragment is detached, getActivity() is null and the
                // NullPointerException is caught and printed.
                getActivity().runOnUiThread(() -> notifyRmssdChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LineDataSet rrvs;
            rrvs = new LineDataSet(values, "rmssdRate");//参数一：数据源 参数二：曲线名称
            rrvs.setMode(LineDataSet.Mode.LINEAR);//设置曲线
            rrvs.setCubicIntensity(0.2f);
            rrvs.setDrawValues(true);//显示每个点的值
            rrvs.setDrawCircles(true);
            rrvs.setLineWidth(1.5f);//线宽
            rrvs.setCircleRadius(3f);//显示的圆形大小
            rrvs.setDrawHorizontalHighlightIndicator(false);
            rrvs.setCircleHoleColor(getResources().getColor(R.color.transparent));//填充颜色
            rrvs.setCircleColors(colors);
            rrvs.setColor(getResources().getColor(R.color.tv_day_rmssd));
            Drawable drawable = getResources().getDrawable(R.drawable.linechart_blue);
            rrvs.setFillDrawable(drawable);
            rrvs.setFillAlpha(50);
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(rrvs);
            LineData rr = new LineData(iLineDataSets);
            rr.setValueTextColor(Color.WHITE);//数据颜色
            rr.setValueTextSize(9f);//数据大小
            rr.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return String.valueOf(v);//设置data显示的值
                }
            });
            // Turns value labels off for the whole LineData, overriding the data set's
            // setDrawValues(true) above.
            rr.setDrawValues(false);//是否显示data数值
            // The formatter keeps a reference to this call's xValues, which is why every later
            // update installs a new one.
            rmssdChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            // setData makes the chart compute its bounds, so only a redraw is posted below.
            rmssdChart.setData(rr);
            try {
                getActivity().runOnUiThread(() -> invalidateRmssdChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blanks the four rows: icons hidden, durations filled with "0" in both placeholders, and
     * statuses set to ex_no_page. All rows are then made visible. The two try blocks are separate
     * so a failure while setting texts still lets setStatusVisible(true) run.
     */
    public final void resetStatusViews() {
        try {
            sdnnErrorIcon.setVisibility(View.INVISIBLE);
            // per_example_3 takes two string arguments, the same slots that setLimitStatus later
            // fills with avg and rate.
            sdnnDuration.setText(String.format(getString(R.string.per_example_3), "0", "0"));
            sdnnStatus.setText(getString(R.string.ex_no_page));

            rmssdErrorIcon.setVisibility(View.INVISIBLE);
            rmssdDuration.setText(String.format(getString(R.string.per_example_3), "0", "0"));
            rmssdStatus.setText(getString(R.string.ex_no_page));

            pnn50ErrorIcon.setVisibility(View.INVISIBLE);
            pnn50Duration.setText(String.format(getString(R.string.per_example_3), "0", "0"));
            pnn50Status.setText(getString(R.string.ex_no_page));

            lhfErrorIcon.setVisibility(View.INVISIBLE);
            lhfDuration.setText(String.format(getString(R.string.per_example_3), "0", "0"));
            lhfStatus.setText(getString(R.string.ex_no_page));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setStatusVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-path update as updateRmssdChart, for the pNN50 chart with its own label, line color
     * and fill drawable.
     */
    @Override
    public void updatePnn50Chart(List<Entry> values, ArrayList<String> xValues, List<Integer> colors) {
        if (pnn50Chart.getData() != null &&
                pnn50Chart.getData().getDataSetCount() > 0) {
            //有值刷新曲线
            pnn50Chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            LineDataSet set = (LineDataSet) pnn50Chart.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.setCircleColors(colors);
            try {
                getActivity().runOnUiThread(() -> notifyPnn50Chart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LineDataSet chart;
            chart = new LineDataSet(values, "pnn50Rate");//参数一：数据源 参数二：曲线名称
            chart.setMode(LineDataSet.Mode.LINEAR);//设置曲线
            chart.setCubicIntensity(0.2f);
            chart.setDrawValues(true);//显示每个点的值
            chart.setDrawCircles(true);
            chart.setLineWidth(1.5f);//线宽
            chart.setCircleRadius(3f);//显示的圆形大小
            chart.setDrawHorizontalHighlightIndicator(false);
            chart.setCircleHoleColor(getResources().getColor(R.color.transparent));//填充颜色
            chart.setCircleColors(colors);
            chart.setColor(getResources().getColor(R.color.tv_day_pnn50));
            Drawable drawable = getResources().getDrawable(R.drawable.linechart_sleepstart);
            chart.setFillDrawable(drawable);
            chart.setFillAlpha(50);
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(chart);
            LineData data = new LineData(iLineDataSets);
            data.setValueTextColor(Color.WHITE);//数据颜色
            data.setValueTextSize(9f);//数据大小
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return String.valueOf(v);//设置data显示的值
                }
            });
            data.setDrawValues(false);//是否显示data数值
            pnn50Chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            pnn50Chart.setData(data);
            try {
                getActivity().runOnUiThread(() -> invalidatePnn50Chart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the y-axis top and two dashed reference lines for SDNN, passing metric index 1 to the
     * presenter. Old limit lines are removed first, so repeated calls do not stack lines. Only
     * Resources.NotFoundException is caught; any other exception reaches the caller.
     */
    @Override
    public void updateSdnnAxis(float max, float min) {
        try {
            YAxis yAxis = sdnnChart.getAxisLeft();
            // Limit lines are drawn over the data rather than behind it.
            yAxis.setDrawLimitLinesBehindData(false);
            yAxis.removeAllLimitLines();
            // The axis maximum is the presenter's value for max scaled by 1.2 for headroom: if
            // getAxisMax returns 50, the axis top is 60.
            final float avgWidth = presenter.getAxisMax(max, 1);
            yAxis.resetAxisMaximum();
            yAxis.setAxisMaximum(avgWidth * 1.2f);
            // Upper reference line at max, labeled with SmartBedUtils.formatDecimal(max, 3) and
            // placed above the line at the right. The lower line at min mirrors it, with its label
            // below the line.
            LimitLine ll3 = new LimitLine(max, SmartBedUtils.formatDecimal(max, 3));
            ll3.setLineWidth(1f);
            ll3.enableDashedLine(20, 10, 0f);
            ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll3.setTextSize(14.0f);
            ll3.setLineColor(getResources().getColor(R.color.half_white));
            ll3.setTextColor(getResources().getColor(R.color.half_white));

            LimitLine ll4 = new LimitLine(min, SmartBedUtils.formatDecimal(min, 3));
            ll4.setLineWidth(1f);
            ll4.enableDashedLine(20, 10, 0f);
            ll4.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll4.setTextSize(14.0f);
            ll4.setLineColor(getResources().getColor(R.color.half_white));
            ll4.setTextColor(getResources().getColor(R.color.half_white));
            // A bound of 0 or below gets no line: max = 80 with min = 0 adds only the upper line.
            if (0 < max)
                yAxis.addLimitLine(ll3);
            if (0 < min)
                yAxis.addLimitLine(ll4);
            // Redraw is posted to the UI thread so the new maximum and lines appear.
            getActivity().runOnUiThread(() -> redrawSdnnChart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows durations and statuses and keeps the error icons INVISIBLE, which still reserves
     * their space. false makes all twelve views GONE, which removes them from the layout.
     */
    @Override
    public void setStatusVisible(boolean isVisible) {
        try {
            if (isVisible) {
                sdnnErrorIcon.setVisibility(View.INVISIBLE);
                sdnnDuration.setVisibility(View.VISIBLE);
                sdnnStatus.setVisibility(View.VISIBLE);

                rmssdErrorIcon.setVisibility(View.INVISIBLE);
                rmssdDuration.setVisibility(View.VISIBLE);
                rmssdStatus.setVisibility(View.VISIBLE);

                pnn50ErrorIcon.setVisibility(View.INVISIBLE);
                pnn50Duration.setVisibility(View.VISIBLE);
                pnn50Status.setVisibility(View.VISIBLE);

                lhfErrorIcon.setVisibility(View.INVISIBLE);
                lhfDuration.setVisibility(View.VISIBLE);
                lhfStatus.setVisibility(View.VISIBLE);
            } else {
                sdnnErrorIcon.setVisibility(View.GONE);
                sdnnDuration.setVisibility(View.GONE);
                sdnnStatus.setVisibility(View.GONE);

                rmssdErrorIcon.setVisibility(View.GONE);
                rmssdDuration.setVisibility(View.GONE);
                rmssdStatus.setVisibility(View.GONE);

                pnn50ErrorIcon.setVisibility(View.GONE);
                pnn50Duration.setVisibility(View.GONE);
                pnn50Status.setVisibility(View.GONE);

                lhfErrorIcon.setVisibility(View.GONE);
                lhfDuration.setVisibility(View.GONE);
                lhfStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true hides the overall icon and shows the ex_normal text in the hrv_normal color. false
     * shows the icon and the hrv_final_error text in the hrv_error color. The icon and the text
     * are set in separate try blocks so one can succeed when the other fails.
     */
    @Override
    public void setHrvIndicatorEmpty(boolean isVisibleImage) {
        try {
            allStatusIcon.setVisibility(isVisibleImage ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isVisibleImage) {
                allStatus.setText(getResources().getString(R.string.ex_normal));
                allStatus.setTextColor(getResources().getColor(R.color.hrv_normal));
            } else {
                allStatus.setText(getResources().getString(R.string.hrv_final_error));
                allStatus.setTextColor(getResources().getColor(R.color.hrv_error));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * type selects the row using the shared metric index 1 to 4; any other value returns without
     * touching a view. colorId must be a color resource id, resolved through
     * getResources().getColor. avg and rate become strings by concatenation, so avg 45.5f and rate
     * 0.8f fill per_example_3 with "45.5" and "0.8".
     */
    @Override
    public void setLimitStatus(float avg, float rate, String content, int colorId, int type) {
        switch (type) {
            case 1:
                try {
                    sdnnStatus.setTextColor(getResources().getColor(colorId));
                    sdnnStatus.setText(content);
                    sdnnDuration.setText(String.format(getString(R.string.per_example_3),
                            avg + "", rate + ""));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    rmssdStatus.setTextColor(getResources().getColor(colorId));
                    rmssdStatus.setText(content);
                    rmssdDuration.setText(String.format(getString(R.string.per_example_3),
                            avg + "", rate + ""));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    pnn50Status.setTextColor(getResources().getColor(colorId));
                    pnn50Status.setText(content);
                    pnn50Duration.setText(String.format(getString(R.string.per_example_3),
                            avg + "", rate + ""));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    lhfStatus.setTextColor(getResources().getColor(colorId));
                    lhfStatus.setText(content);
                    lhfDuration.setText(String.format(getString(R.string.per_example_3),
                            avg + "", rate + ""));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                return;
        }
    }

    /**
     * Interface entry point with the same effect as resetStatusViews.
     */
    @Override
    public void resetStatus() {
        resetStatusViews();
    }

    /**
     * Clears all four charts and their limit lines through separate UI-thread tasks, then blanks
     * the status rows on the calling thread. Each step has its own try, so one failure, such as a
     * null activity, does not stop the rest.
     */
    @Override
    public void hideLoading() {
        try {
            getActivity().runOnUiThread(() -> refreshSdnnAxis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> refreshRmssdAxis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> refreshPnn50Axis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> refreshLhfAxis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resetStatusViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isShowSample 0 hides the four sample images and 1 shows them; any other value leaves them as
     * they are. A null dev throws NullPointerException.
     */
    @Override
    public void updateSampleTips(SleepDayV5 dev) {
        if (dev.getIsShowSample() == 0) {
            for (ImageView iv : sampleTipImages) {
                iv.setVisibility(View.GONE);
            }
        } else if (dev.getIsShowSample() == 1) {
            for (ImageView iv : sampleTipImages) {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as updateSdnnAxis for the pNN50 chart, with metric index 3 passed to getAxisMax.
     */
    @Override
    public void updatePnn50Axis(float max, float min) {
        try {
            YAxis yAxis = pnn50Chart.getAxisLeft();
            yAxis.setDrawLimitLinesBehindData(false);
            yAxis.removeAllLimitLines();
            final float avgWidth = presenter.getAxisMax(max, 3);
            yAxis.resetAxisMaximum();
            yAxis.setAxisMaximum(avgWidth * 1.2f);
            LimitLine ll3 = new LimitLine(max, SmartBedUtils.formatDecimal(max, 3));
            ll3.setLineWidth(1f);
            ll3.enableDashedLine(20, 10, 0f);
            ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll3.setTextSize(14.0f);
            ll3.setLineColor(getResources().getColor(R.color.half_white));
            ll3.setTextColor(getResources().getColor(R.color.half_white));

            LimitLine ll4 = new LimitLine(min, SmartBedUtils.formatDecimal(min, 3));
            ll4.setLineWidth(1f);
            ll4.enableDashedLine(20, 10, 0f);
            ll4.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll4.setTextSize(14.0f);
            ll4.setLineColor(getResources().getColor(R.color.half_white));
            ll4.setTextColor(getResources().getColor(R.color.half_white));
            if (0 < max)
                yAxis.addLimitLine(ll3);
            if (0 < min)
                yAxis.addLimitLine(ll4);

            getActivity().runOnUiThread(() -> redrawPnn50Chart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button dialog with the given title and text; its confirm callback does nothing here.
     */
    @Override
    public void showDayError(String title, String content) {
        DialogHelper.showTSingleDialog(
                getActivity(),
                title,
                content,
                "确认",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                }
        );
    }

    /**
     * Same two-path update as updateRmssdChart for the SDNN chart, labeled "sdnn" with its own
     * line color and fill drawable.
     */
    @Override
    public void updateSdnnChart(List<Entry> values, ArrayList<String> xValues, List<Integer> colors) {
        if (sdnnChart.getData() != null &&
                sdnnChart.getData().getDataSetCount() > 0) {
            //有值刷新曲线
            sdnnChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            LineDataSet set = (LineDataSet) sdnnChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.setCircleColors(colors);
            try {
                getActivity().runOnUiThread(() -> notifySdnnChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LineDataSet rrvs;
            rrvs = new LineDataSet(values, "sdnn");//参数一：数据源 参数二：曲线名称
            rrvs.setMode(LineDataSet.Mode.LINEAR);//设置曲线
            rrvs.setCubicIntensity(0.2f);
            rrvs.setDrawValues(true);//显示每个点的值
            rrvs.setDrawCircles(true);
            rrvs.setLineWidth(1.5f);//线宽
            rrvs.setCircleRadius(3f);//显示的圆形大小
            rrvs.setDrawHorizontalHighlightIndicator(false);
            rrvs.setCircleHoleColor(getResources().getColor(R.color.transparent));//填充颜色
            rrvs.setCircleColors(colors);
            rrvs.setColor(getResources().getColor(R.color.tv_breathe_chart));
            Drawable drawable = getResources().getDrawable(R.drawable.linechart_breath);
            rrvs.setFillDrawable(drawable);
            rrvs.setFillAlpha(50);
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(rrvs);
            LineData rr = new LineData(iLineDataSets);
            rr.setValueTextColor(Color.WHITE);//数据颜色
            rr.setValueTextSize(9f);//数据大小
            rr.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return String.valueOf(v);//设置data显示的值
                }
            });
            rr.setDrawValues(false);//是否显示data数值
            sdnnChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            sdnnChart.setData(rr);
            try {
                getActivity().runOnUiThread(() -> invalidateSdnnChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the given text in a short info dialog whose confirm callback does nothing. Failures
     * are printed and swallowed.
     */
    @Override
    public void showHrvIndicator(String content) {
        try {
            DialogHelper.showInfoShortWithCallback(
                    getActivity(),
                    content,
                    "确定",
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter is created here, before the view exists, and receives this fragment as its
     * HrvView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        presenter = new HrvChartPresenter(context, this);
    }

    /**
     * The presenter is released whenever the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            presenter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause, onStart and onStop only log the lifecycle step.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("Hrv2Fragment onPause");
    }

    /**
     * Each resume, including the first one after onViewCreated, asks the presenter to reload the
     * selected day.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("Hrv2Fragment onResume");
        presenter.reloadSelectedDay();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("Hrv2Fragment onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("Hrv2Fragment onStop");
    }

    /**
     * The charts must be styled before data arrives. resetStatusViews runs after initCharts so the
     * rows start blank and visible.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCharts();
        resetStatusViews();
    }

    /**
     * Same as updateSdnnAxis for the RMSSD chart, with metric index 2.
     */
    @Override
    public void updateRmssdAxis(float max, float min) {
        try {
            YAxis yAxis = rmssdChart.getAxisLeft();
            yAxis.setDrawLimitLinesBehindData(false);
            yAxis.removeAllLimitLines();
            final float avgWidth = presenter.getAxisMax(max, 2);
            yAxis.resetAxisMaximum();
            yAxis.setAxisMaximum(avgWidth * 1.2f);
            LimitLine ll3 = new LimitLine(max, SmartBedUtils.formatDecimal(max, 3));
            ll3.setLineWidth(1f);
            ll3.enableDashedLine(20, 10, 0f);
            ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll3.setTextSize(14.0f);
            ll3.setLineColor(getResources().getColor(R.color.half_white));
            ll3.setTextColor(getResources().getColor(R.color.half_white));

            LimitLine ll4 = new LimitLine(min, SmartBedUtils.formatDecimal(min, 3));
            ll4.setLineWidth(1f);
            ll4.enableDashedLine(20, 10, 0f);
            ll4.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll4.setTextSize(14.0f);
            ll4.setLineColor(getResources().getColor(R.color.half_white));
            ll4.setTextColor(getResources().getColor(R.color.half_white));
            if (0 < max)
                yAxis.addLimitLine(ll3);
            if (0 < min)
                yAxis.addLimitLine(ll4);
            getActivity().runOnUiThread(() -> redrawRmssdChart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers MessageEvent posts here on the main thread, and they are passed unchanged
     * to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent event) {
        presenter.onMessageEvent(event);
    }

    /**
     * Same two-path update as updateRmssdChart for the lhf chart, labeled "lhfRate" with its own
     * line color and fill drawable.
     */
    @Override
    public void updateLhfChart(List<Entry> values, ArrayList<String> xValues, List<Integer> colors) {
        if (lhfChart.getData() != null &&
                lhfChart.getData().getDataSetCount() > 0) {
            //有值刷新曲线
            lhfChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            LineDataSet set = (LineDataSet) lhfChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.setCircleColors(colors);
            try {
                getActivity().runOnUiThread(() -> notifyLhfChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LineDataSet rrvs;
            rrvs = new LineDataSet(values, "lhfRate");//参数一：数据源 参数二：曲线名称
            rrvs.setMode(LineDataSet.Mode.LINEAR);//设置曲线
            rrvs.setCubicIntensity(0.2f);
            rrvs.setDrawValues(true);//显示每个点的值
            rrvs.setDrawCircles(true);
            rrvs.setLineWidth(1.5f);//线宽
            rrvs.setCircleRadius(3f);//显示的圆形大小
            rrvs.setDrawHorizontalHighlightIndicator(false);
            rrvs.setCircleHoleColor(getResources().getColor(R.color.transparent));//填充颜色
            rrvs.setCircleColors(colors);
            rrvs.setColor(getResources().getColor(R.color.tv_day_lfhf));
            Drawable drawable = getResources().getDrawable(R.drawable.linechart_yellow);
            rrvs.setFillDrawable(drawable);
            rrvs.setFillAlpha(50);
            List<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(rrvs);
            LineData rr = new LineData(iLineDataSets);
            rr.setValueTextColor(Color.WHITE);//数据颜色
            rr.setValueTextSize(9f);//数据大小
            rr.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return String.valueOf(v);//设置data显示的值
                }
            });
            rr.setDrawValues(false);//是否显示data数值
            lhfChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    if (v >= 0) {
                        try {
                            return xValues.get((int) v % xValues.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
            });
            lhfChart.setData(rr);
            try {
                getActivity().runOnUiThread(() -> invalidateLhfChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as updateSdnnAxis for the lhf chart, with metric index 4 passed to getAxisMax.
     */
    @Override
    public void updateLhfAxis(float max, float min) {
        try {
            YAxis yAxis = lhfChart.getAxisLeft();
            yAxis.setDrawLimitLinesBehindData(false);
            yAxis.removeAllLimitLines();
            final float avgWidth = presenter.getAxisMax(max, 4);
            yAxis.resetAxisMaximum();
            yAxis.setAxisMaximum(avgWidth * 1.2f);
            LimitLine ll3 = new LimitLine(max, SmartBedUtils.formatDecimal(max, 3));
            ll3.setLineWidth(1f);
            ll3.enableDashedLine(20, 10, 0f);
            ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll3.setTextSize(14.0f);
            ll3.setLineColor(getResources().getColor(R.color.half_white));
            ll3.setTextColor(getResources().getColor(R.color.half_white));

            LimitLine ll4 = new LimitLine(min, SmartBedUtils.formatDecimal(min, 3));
            ll4.setLineWidth(1f);
            ll4.enableDashedLine(20, 10, 0f);
            ll4.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll4.setTextSize(14.0f);
            ll4.setLineColor(getResources().getColor(R.color.half_white));
            ll4.setTextColor(getResources().getColor(R.color.half_white));
            if (0 < max)
                yAxis.addLimitLine(ll3);
            if (0 < min)
                yAxis.addLimitLine(ll4);

            getActivity().runOnUiThread(() -> redrawLhfChart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
