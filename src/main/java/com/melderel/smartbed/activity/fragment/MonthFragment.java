/*
 * Fragment that shows one period of sleep and heart measures as ten line charts, plus a star
 * rating and a text box for the user's evaluation. It acts as the IMonthView for MonthPresenter,
 * which it builds in onCreate from the stored context. Views are injected through the xUtils
 * annotations, and taps on annotated views are sent to the presenter as indices or info types.
 * After the view exists, onRefresh sets the result panel and onClear styles every chart. onResume,
 * depending on the visibility flag, and each MessageEvent from EventBus ask the presenter for
 * data, which comes back through the show methods and the setters below.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.ChartData;
import com.melderel.smartbed.view.IMonthView;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.DialogHelper;
import unnamed.IndexAxisFormatter;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.presenter.MonthPresenter;
import com.melderel.smartbed.util.SPUtils;

/**
 * The lint check on fragment constructors is suppressed because a constructor takes a Context
 * besides the no-argument one used when the system restores the fragment.
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.fragment_monthly_new)
public class MonthFragment extends BaseFragment implements IMonthView {
    /**
     * Created in onCreate from context and this view. Every click handler, onResume and
     * requestData call into it, so none of them may run before onCreate.
     */
    public MonthPresenter presenter;
    /**
     * Holds the TextView most recently passed to setSelected or setUnSelected; each of those calls
     * overwrites it.
     */
    public TextView selectedView;
    /**
     * Set by setUserVisibleHint to the current visibility and set to true by onResume when it
     * starts a load while visible; onResume reads it to decide whether to call presenter.onResume.
     */
    public boolean dataRequested;

    /**
     * Shows the label that setDate writes; getTextDate reads this same view back.
     */
    @ViewInject(R.id.tv_monthly_date)
    public TextView dateText;

    /**
     * Ten line charts follow, one per measure. onClear styles each of them, a matching show method
     * fills each one, and cleanLineChart empties all ten.
     */
    @ViewInject(R.id.lc_monthly_sdnn)
    public LineChart sdnnChart;

    @ViewInject(R.id.lc_monthly_pnn50)
    public LineChart pnn50Chart;

    @ViewInject(R.id.lc_monthly_fatique)
    public LineChart fatigueChart;

    @ViewInject(R.id.lc_monthly_recover)
    public LineChart recoverChart;

    @ViewInject(R.id.lc_monthly_score)
    public LineChart scoreChart;

    @ViewInject(R.id.lc_monthly_sleepduration)
    public LineChart sleepDurationChart;

    @ViewInject(R.id.lc_monthly_heartrate)
    public LineChart heartRateChart;

    @ViewInject(R.id.lc_monthly_breathrate)
    public LineChart breathRateChart;

    @ViewInject(R.id.lc_monthly_turnover)
    public LineChart turnoverChart;

    @ViewInject(R.id.lc_monthly_antisnore)
    public LineChart antiSnoreChart;

    /**
     * Both onRefresh (from the stored flag) and showResult set its visibility, so whichever of the
     * two runs last decides what is shown.
     */
    @ViewInject(R.id.ll_month_result)
    public LinearLayout resultLayout;

    /**
     * Its text, possibly empty, is what getQuestion returns.
     */
    @ViewInject(R.id.et_monthly_evaluation)
    public EditText evaluationEdit;

    /**
     * Its current star count is what getFeelLevel returns.
     */
    @ViewInject(R.id.monthly_star)
    public RatingBar starBar;

    /**
     * The context given to the constructor, or the host activity when the fragment is restored.
     * SPUtils and the presenter are both built from it.
     */
    public Context context;

    public MonthFragment() {
    }

    public MonthFragment(Context context) {
        this.context = context;
    }

    /**
     * The ten image views map in order to indices 0 through 9. The presenter gets both the index
     * and the clicked view, so changing an index changes which item it acts on.
     */
    @Event(R.id.iv_monthly_one)
    private void one(View view) {
        presenter.handleClick(0, view);
    }

    @Event(R.id.iv_monthly_two)
    private void two(View view) {
        presenter.handleClick(1, view);
    }

    @Event(R.id.iv_monthly_three)
    private void three(View view) {
        presenter.handleClick(2, view);
    }

    @Event(R.id.iv_monthly_four)
    private void four(View view) {
        presenter.handleClick(3, view);
    }

    @Event(R.id.iv_monthly_five)
    private void five(View view) {
        presenter.handleClick(4, view);
    }

    @Event(R.id.iv_monthly_six)
    private void six(View view) {
        presenter.handleClick(5, view);
    }

    @Event(R.id.iv_monthly_seven)
    private void seven(View view) {
        presenter.handleClick(6, view);
    }

    @Event(R.id.iv_monthly_eight)
    private void eight(View view) {
        presenter.handleClick(7, view);
    }

    @Event(R.id.iv_monthly_nine)
    private void nine(View view) {
        presenter.handleClick(8, view);
    }

    @Event(R.id.iv_monthly_ten)
    private void ten(View view) {
        presenter.handleClick(9, view);
    }
    /**
     * Passes info type 2, the number that showPopupWindow maps to the SDNN text; the two numbers
     * must stay in step.
     */
    @Event(R.id.iv_monthly_sdnn)
    private void showSdnnInfo(View view){
        presenter.showInfo(2);
    }

    /**
     * Passes info type 1, the number that showPopupWindow maps to the pNN50 text.
     */
    @Event(R.id.iv_monthly_pnn50)
    private void showPnn50Info(View view){
        presenter.showInfo(1);
    }
    /**
     * The values for this form reach the presenter through getFeelLevel, getQuestion and
     * getTextDate below.
     */
    @Event(R.id.sb_monthly)
    private void submit(View view) {
        presenter.submit();
    }

    /**
     * Styles all ten charts before any data arrives. Each chart gets no legend or description, a
     * loading placeholder as no-data text, pinch zoom, white axis text, X labels at the bottom,
     * and only a left Y axis starting at 0. Per-chart differences are the fixed Y ranges and the
     * label formatters.
     */
    @Override
    public void onClear() {
        sdnnChart.getLegend().setEnabled(false);
        sdnnChart.getDescription().setText("");
        // The chart draws this text whenever its data is null, which covers both the time before
        // the first show call and the time after cleanLineChart.
        sdnnChart.setNoDataText("数据加载中...");
        // With double-tap zoom turned off, pinch is the only way to zoom.
        sdnnChart.setDoubleTapToZoomEnabled(false);
        sdnnChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        sdnnChart.setScaleXEnabled(true);
        sdnnChart.setScaleYEnabled(false);
        XAxis sdnnXAxis = sdnnChart.getXAxis();
        sdnnXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        sdnnXAxis.setTextColor(Color.parseColor("#ffffff"));
        // Granularity 1 keeps X labels at whole-number steps, so zooming in does not place labels
        // between whole x values.
        sdnnXAxis.setGranularity(1f);
        //false hides grid lines
        sdnnXAxis.setDrawGridLines(true);
        // true shows labels on each axis
        sdnnXAxis.setDrawLabels(true);
        // The right Y axis is disabled a few lines below, so every Y setting for a chart must go
        // on getAxisLeft.
        YAxis sdnnAxisLeft = sdnnChart.getAxisLeft();
        // true enables axis
        sdnnAxisLeft.setEnabled(true);
        // Pinning the minimum at 0 keeps the axis from starting at a value computed from the data,
        // which could sit above or below zero.
        sdnnAxisLeft.setAxisMinimum(0f);
        sdnnAxisLeft.setDrawLabels(true);
        sdnnAxisLeft.setTextColor(Color.parseColor("#ffffff"));
        sdnnAxisLeft.setGranularity(1f);
        // false disables right axis
        sdnnChart.getAxisRight().setEnabled(false);

        // pNN50 gets the same base setup as SDNN. Its point labels are cut to two decimals in
        // showPnn50, while this axis keeps the library's default label formatter.
        pnn50Chart.getLegend().setEnabled(false);
        pnn50Chart.getDescription().setText("");
        pnn50Chart.setNoDataText("数据加载中...");
        pnn50Chart.setDoubleTapToZoomEnabled(false);
        pnn50Chart.setScaleEnabled(true);
        // 只允许x轴的缩放
        pnn50Chart.setScaleXEnabled(true);
        pnn50Chart.setScaleYEnabled(false);
        XAxis paucity_XAxis = pnn50Chart.getXAxis();
        paucity_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        paucity_XAxis.setTextColor(Color.parseColor("#ffffff"));
        paucity_XAxis.setGranularity(1f);
        //false hides grid lines
        paucity_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        paucity_XAxis.setDrawLabels(true);
        YAxis paucity_AxisLeft = pnn50Chart.getAxisLeft();
        // true enables axis
        paucity_AxisLeft.setEnabled(true);
        paucity_AxisLeft.setDrawLabels(true);
        paucity_AxisLeft.setAxisMinimum(0f);
        paucity_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        paucity_AxisLeft.setGranularity(1f);
        // false disables right axis
        pnn50Chart.getAxisRight().setEnabled(false);

        // Fatigue differs from the base setup by a fixed 0 to 5 Y range with whole-number labels.
        fatigueChart.getLegend().setEnabled(false);
        fatigueChart.getDescription().setText("");
        fatigueChart.setNoDataText("数据加载中...");
        fatigueChart.setDoubleTapToZoomEnabled(false);
        fatigueChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        fatigueChart.setScaleXEnabled(true);
        fatigueChart.setScaleYEnabled(false);
        XAxis fatigue_XAxis = fatigueChart.getXAxis();
        fatigue_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        fatigue_XAxis.setTextColor(Color.parseColor("#ffffff"));
        fatigue_XAxis.setGranularity(1f);
        //false hides grid lines
        fatigue_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        fatigue_XAxis.setDrawLabels(true);
        YAxis fatigue_AxisLeft = fatigueChart.getAxisLeft();
        // true enables axis
        fatigue_AxisLeft.setEnabled(true);

        fatigue_AxisLeft.setAxisMinimum(0f);
        // Forcing 6 labels across a range fixed at 0 to 5 places one label on each whole number:
        // 0, 1, 2, 3, 4 and 5.
        fatigue_AxisLeft.setLabelCount(6, true);
        // With both ends fixed, the Y range does not grow or shrink with the data passed to
        // showFatigue.
        fatigue_AxisLeft.setAxisMaximum(5);
        // The int cast truncates toward zero, so 3.0 prints as "3" and a float such as 2.9999
        // would print as "2".
        fatigue_AxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });
        fatigue_AxisLeft.setDrawLabels(true);
        fatigue_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        fatigue_AxisLeft.setGranularity(1f);
        // false disables right axis
        fatigueChart.getAxisRight().setEnabled(false);

        // Recover uses the same fixed 0 to 5 scale with six forced labels as the fatigue chart.
        recoverChart.getLegend().setEnabled(false);
        recoverChart.getDescription().setText("");
        recoverChart.setNoDataText("数据加载中...");
        recoverChart.setDoubleTapToZoomEnabled(false);
        recoverChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        recoverChart.setScaleXEnabled(true);
        recoverChart.setScaleYEnabled(false);
        XAxis recover_XAxis = recoverChart.getXAxis();
        recover_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        recover_XAxis.setTextColor(Color.parseColor("#ffffff"));
        recover_XAxis.setGranularity(1f);
        //false hides grid lines
        recover_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        recover_XAxis.setDrawLabels(true);

        YAxis recover_AxisLeft = recoverChart.getAxisLeft();
        // true enables axis
        recover_AxisLeft.setEnabled(true);

        recover_AxisLeft.setDrawLabels(true);
        recover_AxisLeft.setAxisMinimum(0f);
        recover_AxisLeft.setLabelCount(6, true);
        recover_AxisLeft.setAxisMaximum(5);
        // Same truncating integer labels as the fatigue axis; the log line runs each time a label
        // is formatted, which happens on every redraw.
        recover_AxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                LogUtil.d("boolean:" + (value == 0));
                return "" + (int) value;
            }
        });
        recover_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        recover_AxisLeft.setGranularity(1f);
        // false disables right axis
        recoverChart.getAxisRight().setEnabled(false);

        // Score is fixed to the range 0 to 100. No label count is forced, so the library chooses
        // the steps between the two ends.
        scoreChart.getLegend().setEnabled(false);
        scoreChart.getDescription().setText("");
        scoreChart.setNoDataText("数据加载中...");
        scoreChart.setDoubleTapToZoomEnabled(false);
        scoreChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        scoreChart.setScaleXEnabled(true);
        scoreChart.setScaleYEnabled(false);
        XAxis score_XAxis = scoreChart.getXAxis();
        score_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        score_XAxis.setTextColor(Color.parseColor("#ffffff"));
        score_XAxis.setGranularity(1f);
        //false hides grid lines
        score_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        score_XAxis.setDrawLabels(true);
        YAxis score_AxisLeft = scoreChart.getAxisLeft();
        // true enables axis
        score_AxisLeft.setEnabled(true);
        score_AxisLeft.setDrawLabels(true);
        score_AxisLeft.setAxisMinimum(0f);
        score_AxisLeft.setAxisMaximum(100);
        score_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        score_AxisLeft.setGranularity(1f);
        // false disables right axis
        scoreChart.getAxisRight().setEnabled(false);

        // The sleep duration, heart rate, breath rate and turnover charts all use the base setup
        // with no maximum and the default label formatter, so their Y range follows the data
        // upward from 0.
        sleepDurationChart.getLegend().setEnabled(false);
        sleepDurationChart.getDescription().setText("");
        sleepDurationChart.setNoDataText("数据加载中...");
        sleepDurationChart.setDoubleTapToZoomEnabled(false);
        sleepDurationChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        sleepDurationChart.setScaleXEnabled(true);
        sleepDurationChart.setScaleYEnabled(false);
        XAxis sleepDur_XAxis = sleepDurationChart.getXAxis();
        sleepDur_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        sleepDur_XAxis.setTextColor(Color.parseColor("#ffffff"));
        sleepDur_XAxis.setGranularity(1f);
        //false hides grid lines
        sleepDur_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        sleepDur_XAxis.setDrawLabels(true);
        YAxis sleepDur_AxisLeft = sleepDurationChart.getAxisLeft();
        // true enables axis
        sleepDur_AxisLeft.setEnabled(true);
        sleepDur_AxisLeft.setDrawLabels(true);
        sleepDur_AxisLeft.setAxisMinimum(0f);
        sleepDur_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        sleepDur_AxisLeft.setGranularity(1f);
        // false disables right axis
        sleepDurationChart.getAxisRight().setEnabled(false);

        heartRateChart.getLegend().setEnabled(false);
        heartRateChart.getDescription().setText("");
        heartRateChart.setNoDataText("数据加载中...");
        heartRateChart.setDoubleTapToZoomEnabled(false);
        heartRateChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        heartRateChart.setScaleXEnabled(true);
        heartRateChart.setScaleYEnabled(false);
        XAxis heartRate_XAxis = heartRateChart.getXAxis();
        heartRate_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        heartRate_XAxis.setTextColor(Color.parseColor("#ffffff"));
        heartRate_XAxis.setGranularity(1f);
        //false hides grid lines
        heartRate_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        heartRate_XAxis.setDrawLabels(true);
        YAxis heartRate_AxisLeft = heartRateChart.getAxisLeft();
        // true enables axis
        heartRate_AxisLeft.setEnabled(true);
        heartRate_AxisLeft.setDrawLabels(true);
        heartRate_AxisLeft.setAxisMinimum(0f);
        heartRate_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        heartRate_AxisLeft.setGranularity(1f);
        // false disables right axis
        heartRateChart.getAxisRight().setEnabled(false);

        breathRateChart.getLegend().setEnabled(false);
        breathRateChart.getDescription().setText("");
        breathRateChart.setNoDataText("数据加载中...");
        breathRateChart.setDoubleTapToZoomEnabled(false);
        breathRateChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        breathRateChart.setScaleXEnabled(true);
        breathRateChart.setScaleYEnabled(false);
        XAxis breathRate_XAxis = breathRateChart.getXAxis();
        breathRate_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        breathRate_XAxis.setTextColor(Color.parseColor("#ffffff"));
        breathRate_XAxis.setGranularity(1f);
        //false hides grid lines
        breathRate_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        breathRate_XAxis.setDrawLabels(true);
        YAxis breathRate_AxisLeft = breathRateChart.getAxisLeft();
        // true enables axis
        breathRate_AxisLeft.setEnabled(true);
        breathRate_AxisLeft.setDrawLabels(true);
        breathRate_AxisLeft.setAxisMinimum(0f);
        breathRate_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        breathRate_AxisLeft.setGranularity(1f);
        // false disables right axis
        breathRateChart.getAxisRight().setEnabled(false);

        turnoverChart.getLegend().setEnabled(false);
        turnoverChart.getDescription().setText("");
        turnoverChart.setNoDataText("数据加载中...");
        turnoverChart.setDoubleTapToZoomEnabled(false);
        turnoverChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        turnoverChart.setScaleXEnabled(true);
        turnoverChart.setScaleYEnabled(false);
        XAxis turnover_XAxis = turnoverChart.getXAxis();
        turnover_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        turnover_XAxis.setTextColor(Color.parseColor("#ffffff"));
        turnover_XAxis.setGranularity(1f);
        //false hides grid lines
        turnover_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        turnover_XAxis.setDrawLabels(true);
        YAxis turnover_AxisLeft = turnoverChart.getAxisLeft();
        // true enables axis
        turnover_AxisLeft.setEnabled(true);

        turnover_AxisLeft.setDrawLabels(true);
        turnover_AxisLeft.setAxisMinimum(0f);
        turnover_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        turnover_AxisLeft.setGranularity(1f);
        // false disables right axis
        turnoverChart.getAxisRight().setEnabled(false);

        // Anti-snore adds only a truncating integer label formatter to the base setup; its maximum
        // follows the data.
        antiSnoreChart.getLegend().setEnabled(false);
        antiSnoreChart.getDescription().setText("");
        antiSnoreChart.setNoDataText("数据加载中...");
        antiSnoreChart.setDoubleTapToZoomEnabled(false);
        antiSnoreChart.setScaleEnabled(true);
        // 只允许x轴的缩放
        antiSnoreChart.setScaleXEnabled(true);
        antiSnoreChart.setScaleYEnabled(false);
        XAxis antiSnore_XAxis = antiSnoreChart.getXAxis();
        antiSnore_XAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        antiSnore_XAxis.setTextColor(Color.parseColor("#ffffff"));
        antiSnore_XAxis.setGranularity(1f);
        //false hides grid lines
        antiSnore_XAxis.setDrawGridLines(true);
        // true shows labels on each axis
        antiSnore_XAxis.setDrawLabels(true);
        YAxis antiSnore_AxisLeft = antiSnoreChart.getAxisLeft();
        // true enables axis
        antiSnore_AxisLeft.setEnabled(true);
        antiSnore_AxisLeft.setDrawLabels(true);
        antiSnore_AxisLeft.setAxisMinimum(0f);
        antiSnore_AxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });
        antiSnore_AxisLeft.setTextColor(Color.parseColor("#ffffff"));
        antiSnore_AxisLeft.setGranularity(1f);
        // false disables right axis
        antiSnoreChart.getAxisRight().setEnabled(false);
    }

    /**
     * Reads the stored value under key "myself", which defaults to true when absent, and shows the
     * result panel only when it is true. The cast needs the stored value to be a Boolean. context
     * must already be set, which onCreate does before onViewCreated calls this.
     */
    @Override
    public void onRefresh() {
        if ((Boolean) SPUtils.get(context, "myself", true)) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every show method follows this two-path pattern. If the chart already holds a data set, only
     * its values and X labels are swapped and the chart recomputes. Otherwise a new styled
     * LineDataSet is wrapped in a LineData and attached. Styling chosen on the second path
     * therefore stays for all later updates, until cleanLineChart drops the data and the next call
     * rebuilds it.
     */
    @Override
    public void showHeartRate(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        // Covers both a cleared chart, where data is null, and an empty one. The casts hold
        // because this class only ever sets LineData on its charts.
        if (heartRateChart.getData() != null &&
                heartRateChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) heartRateChart.getData()
                    .getDataSetByIndex(0);
            // Swapping in the values alone leaves the cached bounds from the old data; the two
            // notify calls below recompute them.
            dataSet.setValues(yValues);
            // The formatter is rebuilt from this call's xValues, so labels from the previous data
            // are not kept.
            heartRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(heartRateChart, xValues));
            // notifyDataChanged recomputes the data's min and max, and notifyDataSetChanged then
            // rebuilds the axes from them. Without either call the chart would draw with the old
            // ranges; invalidate then requests the redraw.
            heartRateChart.getData().notifyDataChanged();
            heartRateChart.notifyDataSetChanged();
            heartRateChart.invalidate();
        } else {
            // The label string is never drawn, because onClear disables the legend on this chart.
            LineDataSet dataSet = new LineDataSet(yValues, "sleepDration");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            // LineData's value text settings are applied to every set it holds, here the only one.
            // So points draw white at size 9, replacing the set-level color chosen just above.
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // Point labels show the value truncated toward zero. For example, 72.8 prints "72" and
            // 0 prints "0".
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            // The X formatter is installed before setData, so the first layout after setData
            // already uses this call's labels.
            heartRateChart.getXAxis()
                    .setValueFormatter(new IndexAxisFormatter(heartRateChart, xValues));
            // Once data is attached, the next call to this method takes the update path above.
            heartRateChart.setData(data);
            heartRateChart.invalidate();
        }
    }

    /**
     * Same two-path update as showHeartRate. Turnover points print as whole numbers, and the Y
     * axis grows with the data from 0.
     */
    @Override
    public void showTurnover(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (turnoverChart.getData() != null &&
                turnoverChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) turnoverChart.getData().getDataSetByIndex(0);
            dataSet.setValues(yValues);
            turnoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(turnoverChart, xValues));
            turnoverChart.getData().notifyDataChanged();
            turnoverChart.notifyDataSetChanged();
            turnoverChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepDration");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            turnoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(turnoverChart, xValues));
            turnoverChart.setData(data);
            turnoverChart.invalidate();
        }
    }

    /**
     * Fills the chart whose Y axis onClear fixed at 0 to 5. The axis does not stretch for values
     * outside that range, and point labels are truncated to whole numbers.
     */
    @Override
    public void showRecover(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (recoverChart.getData() != null &&
                recoverChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) recoverChart.getData()
                    .getDataSetByIndex(0);
            dataSet.setValues(yValues);
            recoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(recoverChart, xValues));
            recoverChart.getData().notifyDataChanged();
            recoverChart.notifyDataSetChanged();
            recoverChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepScore");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            recoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(recoverChart, xValues));
            recoverChart.setData(data);
            recoverChart.invalidate();
        }
    }

    /**
     * getActivity returns null while the fragment is not attached, so a caller using this after
     * detach gets null.
     */
    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    /**
     * clear() drops each chart's data, so the chart draws its no-data text again and the next show
     * call builds a new data set. invalidate makes the redraw happen now rather than at the next
     * layout.
     */
    @Override
    public void cleanLineChart() {
        sdnnChart.clear();
        sdnnChart.invalidate();
        pnn50Chart.clear();
        pnn50Chart.invalidate();
        fatigueChart.clear();
        fatigueChart.invalidate();
        recoverChart.clear();
        recoverChart.invalidate();
        scoreChart.clear();
        scoreChart.invalidate();
        sleepDurationChart.clear();
        sleepDurationChart.invalidate();
        heartRateChart.clear();
        heartRateChart.invalidate();
        breathRateChart.clear();
        breathRateChart.invalidate();
        turnoverChart.clear();
        turnoverChart.invalidate();
        antiSnoreChart.clear();
        antiSnoreChart.invalidate();
    }

    /**
     * Returns the rating bar's current star count as the user set it.
     */
    @Override
    public int getFeelLevel() {
        return starBar.getStar();
    }

    /**
     * Same two-path update as showHeartRate for the SDNN chart. Point labels are truncated to
     * integers, and the Y axis has only a minimum of 0.
     */
    @Override
    public void showSdnn(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (sdnnChart.getData() != null &&
                sdnnChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) sdnnChart.getData().getDataSetByIndex(0);
            dataSet.setValues(yValues);
            sdnnChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sdnnChart, xValues));
            sdnnChart.getData().notifyDataChanged();
            sdnnChart.notifyDataSetChanged();
            sdnnChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepScore");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            sdnnChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sdnnChart, xValues));
            sdnnChart.setData(data);
            sdnnChart.invalidate();
        }
    }

    /**
     * Returns the evaluation text exactly as typed, including an empty string; no trimming is done
     * here.
     */
    @Override
    public String getQuestion() {
        return evaluationEdit.getText().toString();
    }

    /**
     * Same two-path update as the others; only the label formatter differs, keeping two decimals
     * instead of dropping them.
     */
    @Override
    public void showPnn50(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (pnn50Chart.getData() != null &&
                pnn50Chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) pnn50Chart.getData().getDataSetByIndex(0);
            dataSet.setValues(yValues);
            pnn50Chart.getXAxis().setValueFormatter(new IndexAxisFormatter(pnn50Chart, xValues));
            pnn50Chart.getData().notifyDataChanged();
            pnn50Chart.notifyDataSetChanged();
            pnn50Chart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepScore");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    // Keeps two decimals by truncation: value times 100 is cast to int, then
                    // divided by 100.0 as a double. For 0.4567 this gives 45.67, then 45, then
                    // "0.45", and 12.345 gives "12.34". A whole non-zero value such as 3 prints
                    // "3.0"; only exact 0 prints "0".
                    return String.valueOf((int) (value * 100) / 100.0);
                }
            });
            data.setDrawValues(true);
            pnn50Chart.getXAxis().setValueFormatter(new IndexAxisFormatter(pnn50Chart, xValues));
            pnn50Chart.setData(data);
            pnn50Chart.invalidate();
        }
    }

    /**
     * Same two-path pattern. Point labels are truncated integers, matching the integer Y-axis
     * labels set for this chart in onClear.
     */
    @Override
    public void showAntiSnore(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (antiSnoreChart.getData() != null &&
                antiSnoreChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) antiSnoreChart.getData()
                    .getDataSetByIndex(0);
            dataSet.setValues(yValues);
            antiSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(antiSnoreChart, xValues));
            antiSnoreChart.getData().notifyDataChanged();
            antiSnoreChart.notifyDataSetChanged();
            antiSnoreChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepDration");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            antiSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(antiSnoreChart, xValues));
            antiSnoreChart.setData(data);
            antiSnoreChart.invalidate();
        }
    }

    /**
     * Same two-path update. This is the one chart whose point labels keep the float's own text
     * instead of truncating.
     */
    @Override
    public void showSleepDuration(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (sleepDurationChart.getData() != null &&
                sleepDurationChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) sleepDurationChart.getData()
                    .getDataSetByIndex(0);
            dataSet.setValues(yValues);
            sleepDurationChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sleepDurationChart, xValues));
            sleepDurationChart.getData().notifyDataChanged();
            sleepDurationChart.notifyDataSetChanged();
            sleepDurationChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepDration");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            // 高亮的线的颜色
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    // Non-zero values print as the float's full string, e.g. 7.5 gives "7.5" and 7
                    // gives "7.0". Exact 0 takes the int branch above and prints "0".
                    return String.valueOf(value);
                }
            });
            data.setDrawValues(true);
            sleepDurationChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sleepDurationChart, xValues));
            sleepDurationChart.setData(data);
            sleepDurationChart.invalidate();
        }
    }

    /**
     * Returns the text setDate last wrote, or the layout's initial text before any setDate call.
     */
    @Override
    public String getTextDate() {
        return dateText.getText().toString();
    }

    /**
     * Falls back to the host activity when the no-argument constructor was used, so context is set
     * before the presenter and onRefresh use it. A new presenter is built on every onCreate,
     * including when the system recreates the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        presenter = new MonthPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * presenter.onResume runs when the flag is already set, or when the fragment is visible now,
     * in which case the flag is set first. With the flag false and no visible hint, nothing is
     * requested on this resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!dataRequested) {
            if (getUserVisibleHint()) {
                dataRequested = true;
                presenter.onResume();
            }
        } else {
            presenter.onResume();
        }
    }

    /**
     * Runs once the injected views exist. onRefresh sets the result panel first, then onClear
     * styles the charts; both use injected fields, so neither can move into onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRefresh();
        onClear();
    }

    /**
     * Type 1 shows the pNN50 explanation and type 2 the SDNN one, each passed to DialogHelper with
     * the metric name; any other type shows nothing.
     */
    @Override
    public void showPopupWindow(int type) {
        switch (type) {
            case 1:
                DialogHelper.showHealthTips(getActivity(), "pNN50",
                        "　　pNN50是心率变异性（HRV）时域指标之一，代表相邻心搏之差大于50ms的个数占心搏总数的百分比，代表HRV的瞬时变化，反映迷走神经的功能，在睡眠状态下可及时反映出心脏功能的短时状态。\n");
                break;
            case 2:
                DialogHelper.showHealthTips(getActivity(), "SDNN",
                        "　　SDNN是心率变异性（HRV）时域指标之一，代表全部窦性心搏RR间期的标准差，反映HRV的整体变化，可评价心脏的整体功能，对预测心脑血管疾病事件的风险有指导意义。\n");
                break;
        }

    }

    /**
     * EventBus calls this on the main thread for each MessageEvent delivered to this subscriber,
     * so the presenter may update views from here. presenter must already exist, so onCreate has
     * to have run first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        presenter.requestData(messageEvent);
    }

    /**
     * Overrides whatever visibility onRefresh set from the stored preference.
     */
    @Override
    public void showResult(boolean isLoad) {
        if (isLoad) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The view must be a TextView, otherwise the cast throws ClassCastException. It is tinted with
     * the highlight color and kept in selectedView.
     */
    @Override
    public void setSelected(View view) {
        selectedView = (TextView) view;
        selectedView.setTextColor(getResources().getColor(R.color.tiffanyBlue));
    }

    /**
     * Same cast rule, with grey text. It also overwrites selectedView, so after this call the
     * field holds the view that was just unselected.
     */
    @Override
    public void setUnSelected(View view) {
        selectedView = (TextView) view;
        selectedView.setTextColor(getResources().getColor(R.color.customgrey));
    }

    /**
     * Only records visibility in dataRequested and requests no data, so a page that becomes
     * visible loads at its next onResume. It never touches presenter, so it can run before
     * onCreate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            dataRequested = true;
        } else {
            dataRequested = false;
        }
    }

    /**
     * Its text is what getTextDate returns later.
     */
    @Override
    public void setDate(String message) {
        dateText.setText(message);
    }

    /**
     * Same two-path update. Breath-rate points print as truncated whole numbers, and the axis
     * grows with the data from 0.
     */
    @Override
    public void showBreathRate(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (breathRateChart.getData() != null &&
                breathRateChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) breathRateChart.getData()
                    .getDataSetByIndex(0);
            dataSet.setValues(yValues);
            breathRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(breathRateChart, xValues));
            breathRateChart.getData().notifyDataChanged();
            breathRateChart.notifyDataSetChanged();
            breathRateChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "breathRate");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            breathRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(breathRateChart, xValues));
            breathRateChart.setData(data);
            breathRateChart.invalidate();
        }
    }

    /**
     * Fills the chart whose Y axis onClear pins to 0 to 100. Point labels truncate, e.g. 86.6
     * shows "86".
     */
    @Override
    public void showSleepScore(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (scoreChart.getData() != null &&
                scoreChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) scoreChart.getData()
                    .getDataSetByIndex(0);
            dataSet.setValues(yValues);
            scoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(scoreChart, xValues));
            scoreChart.getData().notifyDataChanged();
            scoreChart.notifyDataSetChanged();
            scoreChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepScore");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            scoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(scoreChart, xValues));
            scoreChart.setData(data);
            scoreChart.invalidate();
        }
    }

    /**
     * Fills the 0 to 5 fatigue chart. Point labels truncate, so 4.8 shows "4" while the line
     * itself is drawn at 4.8.
     */
    @Override
    public void showFatigue(ArrayList<String> xValues, ArrayList<Entry> yValues) {
        if (fatigueChart.getData() != null &&
                fatigueChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) fatigueChart.getData()
                    .getDataSetByIndex(0);
            dataSet.setValues(yValues);
            fatigueChart.getXAxis().setValueFormatter(new IndexAxisFormatter(fatigueChart, xValues));
            fatigueChart.getData().notifyDataChanged();
            fatigueChart.notifyDataSetChanged();
            fatigueChart.invalidate();
        } else {
            LineDataSet dataSet = new LineDataSet(yValues, "sleepScore");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(1.5f);
            dataSet.setCircleHoleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawFilled(false);
            dataSet.setFillColor(Color.YELLOW);
            dataSet.setHighLightColor(Color.parseColor("#53f1ff"));
            // 设置显示值的文字颜色
            dataSet.setValueTextColor(Color.parseColor("#53f1ff"));
            dataSet.setCircleHoleColor(50);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }

                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(true);
            fatigueChart.getXAxis().setValueFormatter(new IndexAxisFormatter(fatigueChart, xValues));
            fatigueChart.setData(data);
            fatigueChart.invalidate();
        }
    }
}
