/*
 * Shows a weekly sleep report as ten line charts, a date label, a ten-entry week picker and an
 * evaluation form with a star rating. It acts as the passive view of WeeklyPresenter. Taps on week
 * cells, the submit button and the two info labels are forwarded to the presenter, as are EventBus
 * MessageEvents, and the presenter answers through the IWeeklyView methods here. onCreate must
 * build the presenter before onResume or any handler runs, and onViewCreated styles every chart
 * before data arrives. Each show* method creates its chart's single data set on first use and
 * later swaps values into it. cleanLineChart drops all chart data so the next show* call builds
 * the data set again.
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

import unnamed.DialogHelper;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.IndexAxisFormatter;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.melderel.smartbed.util.SPUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.melderel.smartbed.presenter.WeeklyPresenter;
import com.melderel.smartbed.view.IWeeklyView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

@ContentView(R.layout.fragment_weekly_new)
@SuppressLint("ValidFragment")
public class WeeklyFragment extends BaseFragment implements IWeeklyView {
    /**
     * Built in onCreate with this fragment as its view. Every click handler, the EventBus
     * subscriber and onResume dereference it.
     */
    public WeeklyPresenter presenter;
    /**
     * Filled either by the one-argument constructor or from getActivity in onCreate. It is handed
     * to the presenter and read again by refreshVisibility for the SPUtils lookup.
     */
    public Context context;
    /**
     * setDate writes this label and getTextDate reads it back, so the text on screen is the
     * presenter's only copy of the shown date here.
     */
    @ViewInject(R.id.tv_weekly_date)
    public TextView dateText;
    /**
     * Each of the ten charts below is styled once in initCharts and filled by its own show*
     * method. Each holds at most one data set: the build branch adds exactly one, and the update
     * branch reads index 0.
     */
    @ViewInject(R.id.lc_weekly_score)
    public LineChart scoreChart;
    @ViewInject(R.id.lc_weekly_sdnn)
    public LineChart sdnnChart;
    @ViewInject(R.id.lc_weekly_pnn50)
    public LineChart pnn50Chart;
    /**
     * Its left axis is fixed to the range 0 to 5 with integer labels, the same as recoverChart.
     */
    @ViewInject(R.id.lc_weekly_fatique)
    public LineChart fatigueChart;
    @ViewInject(R.id.lc_weekly_recover)
    public LineChart recoverChart;
    /**
     * Unlike most of the other charts, its value labels are printed as the full float, so
     * fractional durations stay visible.
     */
    @ViewInject(R.id.lc_weekly_sleepduration)
    public LineChart sleepDurationChart;
    @ViewInject(R.id.lc_weekly_heartrate)
    public LineChart heartRateChart;
    @ViewInject(R.id.lc_weekly_breathrate)
    public LineChart breathRateChart;
    @ViewInject(R.id.lc_weekly_turnover)
    public LineChart turnoverChart;
    @ViewInject(R.id.lc_weekly_antisnore)
    public LineChart antiSnoreChart;

    /**
     * getQuestion returns its current text.
     */
    @ViewInject(R.id.et_weekly_evaluation)
    public EditText evaluationEdit;
    /**
     * getFeelLevel reads its star count.
     */
    @ViewInject(R.id.weekly_star)
    public RatingBar starBar;
    /**
     * Both showResult and refreshVisibility toggle this layout, so whichever runs last decides
     * whether it is shown.
     */
    @ViewInject(R.id.ll_week_result)
    public LinearLayout resultLayout;

    /**
     * Only setSelected and setUnSelected write this field. It holds whichever view went through
     * either method last, not necessarily the highlighted one.
     */
    public TextView selectedView;
    /**
     * setUserVisibleHint sets it to match the current hint, and onResume may also set it. onResume
     * uses it to decide whether to wake the presenter.
     */
    public boolean visibleOnce;

    /**
     * The context is kept for the presenter built in onCreate and for the SPUtils lookup in
     * refreshVisibility; onCreate takes the host activity when none was supplied. The lint
     * suppression on the class covers this non-default constructor.
     */
    public WeeklyFragment(Context context) {
        this.context = context;
    }

    /**
     * With this constructor context stays null until onCreate fills it from the host activity.
     */
    public WeeklyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-argument constructor path, so the presenter and SPUtils never receive a
        // null context from this class as long as the fragment is attached.
        if (context == null) {
            context = getActivity();
        }
        // The presenter must exist before onResume, the click handlers or the EventBus subscriber
        // run, because all of them call it without a null check.
        presenter = new WeeklyPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a page that has not yet been visible, the presenter is resumed only when the
        // user-visible hint is true. An off-screen page in a pager therefore stays idle on resume.
        if (!visibleOnce) {
            if (getUserVisibleHint()) {
                // Setting the flag here means later resumes take the else branch and always reach
                // the presenter.
                visibleOnce = true;
                presenter.onResume();
            }
        } else {
            // Once the page has been visible, every resume reaches the presenter, until
            // setUserVisibleHint(false) clears the flag again.
            presenter.onResume();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both calls dereference the @ViewInject fields, so those views must already be bound when
        // this runs. refreshVisibility sets the initial state of the result layout, and initCharts
        // then styles all ten charts.
        super.onViewCreated(view, savedInstanceState);
        refreshVisibility();
        initCharts();
    }


    /**
     * xUtils binds each private handler to its view id. The ten week cells map to indices 0
     * through 9 in order, and the tapped view is passed along so the presenter can highlight it
     * through setSelected.
     */
    @Event(R.id.ll_week1)
    private void one(View view) {
        presenter.selectWeek(0, view);
    }

    @Event(R.id.ll_week2)
    private void two(View view) {
        presenter.selectWeek(1, view);
    }

    @Event(R.id.ll_week3)
    private void three(View view) {
        presenter.selectWeek(2, view);
    }

    @Event(R.id.ll_week4)
    private void four(View view) {
        presenter.selectWeek(3, view);
    }

    @Event(R.id.ll_week5)
    private void five(View view) {
        presenter.selectWeek(4, view);
    }

    @Event(R.id.ll_week6)
    private void six(View view) {
        presenter.selectWeek(5, view);
    }

    @Event(R.id.ll_week7)
    private void seven(View view) {
        presenter.selectWeek(6, view);
    }

    @Event(R.id.ll_week8)
    private void eight(View view) {
        presenter.selectWeek(7, view);
    }

    @Event(R.id.ll_week9)
    private void nine(View view) {
        presenter.selectWeek(8, view);
    }

    @Event(R.id.ll_week10)
    private void ten(View view) {
        presenter.selectWeek(9, view);
    }

    /**
     * The form values the presenter needs are exposed through getQuestion and getFeelLevel.
     */
    @Event(R.id.btn_weekly_submit)
    private void submit(View view) {
        presenter.submit();
    }

    /**
     * Code 2 selects the SDNN text in showPopupWindow, and code 1 the pNN50 text.
     */
    @Event(R.id.tv_sdnn_info)
    private void showSdnnInfo(View view) {
        presenter.onInfoClick(2);
    }

    @Event(R.id.tv_pnn50_info)
    private void showPnn50Info(View view) {
        presenter.onInfoClick(1);
    }

    /**
     * EventBus delivers on the main thread, so the presenter may update views directly from this
     * callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestDate(MessageEvent m) {
        presenter.requestDate(m);
    }

    /**
     * Styles every chart before any data exists. The axis ranges and label formatters set here
     * stay in force when data is added or replaced later. Every chart gets bottom x-axis labels,
     * white text, a left axis starting at 0 and no right axis or legend.
     */
    @Override
    public void initCharts() {
        //sdnn
        sdnnChart.getLegend().setEnabled(false);
        sdnnChart.getDescription().setText("");
        // This placeholder shows while the chart has no data: before the first show* call and
        // again after cleanLineChart.
        sdnnChart.setNoDataText("数据加载中...");
        // Double-tap zoom is turned off, and pinch scaling works only horizontally, so users can
        // stretch the day axis but never the value axis.
        sdnnChart.setDoubleTapToZoomEnabled(false);
        sdnnChart.setScaleEnabled(true);
        sdnnChart.setScaleXEnabled(true);
        sdnnChart.setScaleYEnabled(false);

        XAxis xAxis_sdnn = sdnnChart.getXAxis();
        // Day labels sit under the plot. Their strings come from the formatter installed by the
        // matching show* method.
        xAxis_sdnn.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_sdnn.setTextColor(Color.parseColor("#ffffff"));
        xAxis_sdnn.setAxisLineWidth(1f);
        xAxis_sdnn.setDrawAxisLine(true);
        xAxis_sdnn.setDrawGridLines(true);

        YAxis yAxisLeftThree = sdnnChart.getAxisLeft();
        yAxisLeftThree.setEnabled(true);
        // Pinning the minimum to 0 keeps small week-to-week differences from being magnified by an
        // auto-scaled baseline. The maximum is left to the data.
        yAxisLeftThree.setAxisMinimum(0f);
        yAxisLeftThree.setDrawGridLines(true);
        yAxisLeftThree.setTextColor(Color.parseColor("#ffffff"));
        yAxisLeftThree.setAxisLineWidth(1f);

        YAxis yAxisRightThree = sdnnChart.getAxisRight();
        // Only the left axis carries labels. Disabling the right one keeps the plot from drawing a
        // second, duplicate scale.
        yAxisRightThree.setEnabled(false);
        //pnn50
        pnn50Chart.getLegend().setEnabled(false);
        pnn50Chart.getDescription().setText("");
        pnn50Chart.setNoDataText("数据加载中...");
        pnn50Chart.setDoubleTapToZoomEnabled(false);
        pnn50Chart.setScaleEnabled(true);
        pnn50Chart.setScaleXEnabled(true);
        pnn50Chart.setScaleYEnabled(false);

        XAxis xAxis_pnn50 = pnn50Chart.getXAxis();
        xAxis_pnn50.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_pnn50.setTextColor(Color.parseColor("#ffffff"));
        xAxis_pnn50.setAxisLineWidth(1f);
        xAxis_pnn50.setDrawAxisLine(true);
        xAxis_pnn50.setDrawGridLines(true);

        YAxis axisLeft_pnn50 = pnn50Chart.getAxisLeft();
        axisLeft_pnn50.setEnabled(true);
        axisLeft_pnn50.setDrawGridLines(true);
        axisLeft_pnn50.setAxisMinimum(0f);
        axisLeft_pnn50.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_pnn50.setAxisLineWidth(1f);

        YAxis axisRight_pnn50 = pnn50Chart.getAxisRight();
        axisRight_pnn50.setEnabled(false);
        //疲劳值
        fatigueChart.getLegend().setEnabled(false);
        fatigueChart.getDescription().setText("");
        fatigueChart.setNoDataText("数据加载中...");
        fatigueChart.setDoubleTapToZoomEnabled(false);
        fatigueChart.setScaleEnabled(true);
        fatigueChart.setScaleXEnabled(true);
        fatigueChart.setScaleYEnabled(false);

        XAxis xAxis_fatigue = fatigueChart.getXAxis();
        xAxis_fatigue.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_fatigue.setTextColor(Color.parseColor("#ffffff"));
        xAxis_fatigue.setAxisLineWidth(1f);
        xAxis_fatigue.setDrawAxisLine(true);
        xAxis_fatigue.setDrawGridLines(true);

        YAxis axisLeft_fatigue = fatigueChart.getAxisLeft();
        axisLeft_fatigue.setEnabled(true);
        axisLeft_fatigue.setAxisMinimum(0f);
        // A forced count of 6 over the range 0 to 5 places labels exactly at 0, 1, 2, 3, 4 and 5.
        axisLeft_fatigue.setLabelCount(6, true);
        axisLeft_fatigue.setAxisMaximum(5f);
        // The labels are cast to int, so a label at 3.0 reads "3" instead of "3.0".
        axisLeft_fatigue.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        axisLeft_fatigue.setDrawGridLines(true);
        axisLeft_fatigue.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_fatigue.setAxisLineWidth(1f);

        YAxis axisRight_fatigue = fatigueChart.getAxisRight();
        axisRight_fatigue.setEnabled(false);
        //恢复值
        recoverChart.getLegend().setEnabled(false);
        recoverChart.getDescription().setText("");
        recoverChart.setNoDataText("数据加载中...");
        recoverChart.setDoubleTapToZoomEnabled(false);
        recoverChart.setScaleEnabled(true);
        recoverChart.setScaleXEnabled(true);
        recoverChart.setScaleYEnabled(false);

        XAxis xAxis_recover = recoverChart.getXAxis();
        xAxis_recover.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_recover.setTextColor(Color.parseColor("#ffffff"));
        xAxis_recover.setAxisLineWidth(1f);
        xAxis_recover.setDrawAxisLine(true);
        xAxis_recover.setDrawGridLines(true);

        YAxis axisLeft_recover = recoverChart.getAxisLeft();
        axisLeft_recover.setEnabled(true);
        axisLeft_recover.setDrawGridLines(true);
        axisLeft_recover.setAxisMinimum(0f);
        // Same fixed 0 to 5 scale with six forced labels as the fatigue chart, giving one label
        // per whole unit.
        axisLeft_recover.setLabelCount(6, true);
        axisLeft_recover.setAxisMaximum(5f);
        axisLeft_recover.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        axisLeft_recover.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_recover.setAxisLineWidth(1f);

        YAxis axisRight_recover = recoverChart.getAxisRight();
        axisRight_recover.setEnabled(false);
        //睡眠分数
        scoreChart.getLegend().setEnabled(false);
        scoreChart.getDescription().setText("");
        scoreChart.setNoDataText("数据加载中...");
        scoreChart.setDoubleTapToZoomEnabled(false);
        scoreChart.setScaleEnabled(true);
        scoreChart.setScaleXEnabled(true);
        scoreChart.setScaleYEnabled(false);

        XAxis xAxis_scorei_1 = scoreChart.getXAxis();
        xAxis_scorei_1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_scorei_1.setTextColor(Color.parseColor("#ffffff"));
        xAxis_scorei_1.setAxisLineWidth(1f);
        xAxis_scorei_1.setDrawAxisLine(true);
        xAxis_scorei_1.setDrawGridLines(true);

        YAxis axisLeft_score_1 = scoreChart.getAxisLeft();
        axisLeft_score_1.setEnabled(true);
        axisLeft_score_1.setDrawGridLines(true);
        axisLeft_score_1.setAxisMinimum(0f);
        // The score axis is fixed from 0 to 100, so weeks are drawn on the same scale whatever
        // values arrive.
        axisLeft_score_1.setAxisMaximum(100f);
        axisLeft_score_1.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_score_1.setAxisLineWidth(1f);

        YAxis axisRight_score_1 = scoreChart.getAxisRight();
        axisRight_score_1.setEnabled(false);
        //睡眠时长
        sleepDurationChart.getLegend().setEnabled(false);
        sleepDurationChart.getDescription().setText("");
        sleepDurationChart.setNoDataText("数据加载中...");
        sleepDurationChart.setDoubleTapToZoomEnabled(false);
        sleepDurationChart.setScaleEnabled(true);
        sleepDurationChart.setScaleXEnabled(true);
        sleepDurationChart.setScaleYEnabled(false);

        XAxis xAxis_sleepduration = sleepDurationChart.getXAxis();
        xAxis_sleepduration.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_sleepduration.setTextColor(Color.parseColor("#ffffff"));
        xAxis_sleepduration.setAxisLineWidth(1f);
        xAxis_sleepduration.setDrawAxisLine(true);
        xAxis_sleepduration.setDrawGridLines(true);

        YAxis axisLeft_sleepduration = sleepDurationChart.getAxisLeft();
        axisLeft_sleepduration.setEnabled(true);
        axisLeft_sleepduration.setDrawGridLines(true);
        // Only the minimum is fixed, so the top of the axis follows the longest duration in the
        // data.
        axisLeft_sleepduration.setAxisMinimum(0f);
        axisLeft_sleepduration.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_sleepduration.setAxisLineWidth(1f);

        YAxis axisRight_sleepduration = sleepDurationChart.getAxisRight();
        axisRight_sleepduration.setEnabled(false);
        //心率
        heartRateChart.getLegend().setEnabled(false);
        heartRateChart.getDescription().setText("");
        heartRateChart.setNoDataText("数据加载中...");
        heartRateChart.setDoubleTapToZoomEnabled(false);
        heartRateChart.setScaleEnabled(true);
        heartRateChart.setScaleXEnabled(true);
        heartRateChart.setScaleYEnabled(false);

        XAxis xAxis_heartrate = heartRateChart.getXAxis();
        xAxis_heartrate.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_heartrate.setTextColor(Color.parseColor("#ffffff"));
        xAxis_heartrate.setAxisLineWidth(1f);
        xAxis_heartrate.setDrawAxisLine(true);
        xAxis_heartrate.setDrawGridLines(true);

        YAxis axisLeft_heartrate = heartRateChart.getAxisLeft();
        axisLeft_heartrate.setEnabled(true);
        axisLeft_heartrate.setDrawGridLines(true);
        axisLeft_heartrate.setAxisMinimum(0f);
        axisLeft_heartrate.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_heartrate.setAxisLineWidth(1f);

        YAxis axisRight_heartrate = heartRateChart.getAxisRight();
        axisRight_heartrate.setEnabled(false);
        //呼吸率
        breathRateChart.getLegend().setEnabled(false);
        breathRateChart.getDescription().setText("");
        breathRateChart.setNoDataText("数据加载中...");
        breathRateChart.setDoubleTapToZoomEnabled(false);
        breathRateChart.setScaleEnabled(true);
        breathRateChart.setScaleXEnabled(true);
        breathRateChart.setScaleYEnabled(false);

        XAxis xAxis_breathrate = breathRateChart.getXAxis();
        xAxis_breathrate.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_breathrate.setTextColor(Color.parseColor("#ffffff"));
        xAxis_breathrate.setAxisLineWidth(1f);
        xAxis_breathrate.setDrawAxisLine(true);
        xAxis_breathrate.setDrawGridLines(true);

        YAxis axisLeft_breathrate = breathRateChart.getAxisLeft();
        axisLeft_breathrate.setEnabled(true);
        axisLeft_breathrate.setDrawGridLines(true);
        axisLeft_breathrate.setAxisMinimum(0f);
        axisLeft_breathrate.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_breathrate.setAxisLineWidth(1f);

        YAxis axisRight_breathrate = breathRateChart.getAxisRight();
        axisRight_breathrate.setEnabled(false);
        //翻身
        turnoverChart.getLegend().setEnabled(false);
        turnoverChart.getDescription().setText("");
        turnoverChart.setNoDataText("数据加载中...");
        turnoverChart.setDoubleTapToZoomEnabled(false);
        turnoverChart.setScaleEnabled(true);
        turnoverChart.setScaleXEnabled(true);
        turnoverChart.setScaleYEnabled(false);

        XAxis xAxis_turnover = turnoverChart.getXAxis();
        xAxis_turnover.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_turnover.setTextColor(Color.parseColor("#ffffff"));
        xAxis_turnover.setAxisLineWidth(1f);
        xAxis_turnover.setDrawAxisLine(true);
        xAxis_turnover.setDrawGridLines(true);

        YAxis axisLeft_turnover = turnoverChart.getAxisLeft();
        axisLeft_turnover.setEnabled(true);
        axisLeft_turnover.setDrawGridLines(true);
        axisLeft_turnover.setAxisMinimum(0f);
        axisLeft_turnover.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_turnover.setAxisLineWidth(1f);

        YAxis axisRight_turnover = turnoverChart.getAxisRight();
        axisRight_turnover.setEnabled(false);
        //抗呼噜
        antiSnoreChart.getLegend().setEnabled(false);
        antiSnoreChart.getDescription().setText("");
        antiSnoreChart.setNoDataText("数据加载中...");
        antiSnoreChart.setDoubleTapToZoomEnabled(false);
        antiSnoreChart.setScaleEnabled(true);
        antiSnoreChart.setScaleXEnabled(true);
        antiSnoreChart.setScaleYEnabled(false);

        XAxis xAxis_antisnore = antiSnoreChart.getXAxis();
        xAxis_antisnore.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_antisnore.setTextColor(Color.parseColor("#ffffff"));
        xAxis_antisnore.setAxisLineWidth(1f);
        xAxis_antisnore.setDrawAxisLine(true);
        xAxis_antisnore.setDrawGridLines(true);

        YAxis axisLeft_antisnore = antiSnoreChart.getAxisLeft();
        axisLeft_antisnore.setEnabled(true);
        axisLeft_antisnore.setDrawGridLines(true);
        axisLeft_antisnore.setAxisMinimum(0f);
        axisLeft_antisnore.setTextColor(Color.parseColor("#ffffff"));
        axisLeft_antisnore.setAxisLineWidth(1f);
        // Integer axis labels with no fixed maximum. The range grows with the data, but labels
        // never show decimals.
        axisLeft_antisnore.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        YAxis axisRight_antisnore = antiSnoreChart.getAxisRight();
        axisRight_antisnore.setEnabled(false);
    }

    /**
     * On the first call, and after cleanLineChart, the chart has no data, so a styled data set is
     * built. Later calls reuse data set 0 and only replace its points and the day labels, keeping
     * the styling from the first build.
     */
    @Override
    public void showSleepScore(ArrayList<String> dates, ArrayList<Entry> values) {
        // The null check must come first, because getData returns null until setData has run and
        // again after clear().
        if (scoreChart.getData() != null && scoreChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) scoreChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            // A new formatter is installed on every update so the x-axis labels match the new
            // dates list. dates is expected to line up with the entries' x positions.
            scoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(scoreChart, dates));
            // The order matters. The data recomputes its min and max, the chart recalculates its
            // axes from them, and invalidate redraws. Skipping either notify call would leave the
            // axis ranges of the previous week.
            scoreChart.getData().notifyDataChanged();
            scoreChart.notifyDataSetChanged();
            scoreChart.invalidate();

        } else {
            // The label string is never displayed, because the legend is disabled in initCharts.
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepScoreData = new LineData(oneDataList);
            sleepScoreData.setValueTextColor(Color.WHITE);
            sleepScoreData.setValueTextSize(9f);
            // Values are truncated, not rounded: 87.6 is shown as "87". The zero branch yields the
            // same "0" as the general branch.
            sleepScoreData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.setDrawValues(true);
            // The x-axis formatter is installed before setData, so the very first draw already
            // uses the date labels.
            scoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(scoreChart, dates));
            scoreChart.setData(sleepScoreData);
            // setData on its own does not repaint, so invalidate forces the first draw.
            scoreChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow as showSleepScore. The points are plotted against the fixed 0 to 5
     * axis set in initCharts, with value labels truncated to whole numbers.
     */
    @Override
    public void showFatigue(ArrayList<String> dates, ArrayList<Entry> values) {
        if (fatigueChart.getData() != null && fatigueChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) fatigueChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            fatigueChart.getXAxis().setValueFormatter(new IndexAxisFormatter(fatigueChart, dates));
            fatigueChart.getData().notifyDataChanged();
            fatigueChart.notifyDataSetChanged();
            fatigueChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepScoreData = new LineData(oneDataList);
            sleepScoreData.setValueTextColor(Color.WHITE);
            sleepScoreData.setValueTextSize(9f);
            sleepScoreData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.setDrawValues(true);
            fatigueChart.getXAxis().setValueFormatter(new IndexAxisFormatter(fatigueChart, dates));
            fatigueChart.setData(sleepScoreData);
            fatigueChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow as showFatigue, on the recovery chart with its fixed 0 to 5 axis.
     * Point labels are truncated to integers, so 3.9 shows as "3".
     */
    @Override
    public void showRecover(ArrayList<String> dates, ArrayList<Entry> values) {
        if (recoverChart.getData() != null && recoverChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) recoverChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            recoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(recoverChart, dates));
            recoverChart.getData().notifyDataChanged();
            recoverChart.notifyDataSetChanged();
            recoverChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepScoreData = new LineData(oneDataList);
            sleepScoreData.setValueTextColor(Color.WHITE);
            sleepScoreData.setValueTextSize(9f);
            sleepScoreData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.setDrawValues(true);
            recoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(recoverChart, dates));
            recoverChart.setData(sleepScoreData);
            recoverChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow as the other charts. The SDNN axis starts at 0 with an automatic
     * maximum, and point labels are truncated to integers.
     */
    @Override
    public void showSdnn(ArrayList<String> dates, ArrayList<Entry> values) {
        if (sdnnChart.getData() != null && sdnnChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) sdnnChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            sdnnChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sdnnChart, dates));
            sdnnChart.getData().notifyDataChanged();
            sdnnChart.notifyDataSetChanged();
            sdnnChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepScoreData = new LineData(oneDataList);
            sleepScoreData.setValueTextColor(Color.WHITE);
            sleepScoreData.setValueTextSize(9f);
            sleepScoreData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.setDrawValues(true);
            sdnnChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sdnnChart, dates));
            sdnnChart.setData(sleepScoreData);
            sdnnChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow. This is the only chart whose point labels keep two decimal
     * places, through the formatter below.
     */
    @Override
    public void showPnn50(ArrayList<String> dates, ArrayList<Entry> values) {
        if (pnn50Chart.getData() != null && pnn50Chart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) pnn50Chart.getData().getDataSetByIndex(0);
            set.setValues(values);
            pnn50Chart.getXAxis().setValueFormatter(new IndexAxisFormatter(pnn50Chart, dates));
            pnn50Chart.getData().notifyDataChanged();
            pnn50Chart.notifyDataSetChanged();
            pnn50Chart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepScoreData = new LineData(oneDataList);
            sleepScoreData.setValueTextColor(Color.WHITE);
            sleepScoreData.setValueTextSize(9f);
            sleepScoreData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Zero is printed as "0" rather than "0.0", which the decimal branch would
                    // produce.
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    // keep two decimals
                    return String.valueOf((int) (value * 100) / 100.0);
                }
            });
            sleepScoreData.setDrawValues(true);
            pnn50Chart.getXAxis().setValueFormatter(new IndexAxisFormatter(pnn50Chart, dates));
            pnn50Chart.setData(sleepScoreData);
            pnn50Chart.invalidate();

        }
    }

    /**
     * Same build-or-update flow. Its formatter prints non-zero values through
     * String.valueOf(float), so fractions survive.
     */
    @Override
    public void showSleepDuration(ArrayList<String> dates, ArrayList<Entry> values) {
        if (sleepDurationChart.getData() != null && sleepDurationChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) sleepDurationChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            sleepDurationChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sleepDurationChart, dates));
            sleepDurationChart.getData().notifyDataChanged();
            sleepDurationChart.notifyDataSetChanged();
            sleepDurationChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepDration");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepDrationData = new LineData(oneDataList);
            sleepDrationData.setValueTextColor(Color.WHITE);
            sleepDrationData.setValueTextSize(9f);
            sleepDrationData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Without this branch, 0 would read "0.0". Other values keep their float form:
                    // 7.5 is shown as "7.5".
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf(value);
                }
            });
            sleepDrationData.setDrawValues(true);
            sleepDurationChart.getXAxis().setValueFormatter(new IndexAxisFormatter(sleepDurationChart, dates));
            sleepDurationChart.setData(sleepDrationData);
            sleepDurationChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow on the heart-rate chart. The axis starts at 0 and grows with the
     * data, and point labels are truncated to integers, so 62.8 shows as "62".
     */
    @Override
    public void showHeartRate(ArrayList<String> dates, ArrayList<Entry> values) {
        if (heartRateChart.getData() != null && heartRateChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) heartRateChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            heartRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(heartRateChart, dates));
            heartRateChart.getData().notifyDataChanged();
            heartRateChart.notifyDataSetChanged();
            heartRateChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepDration");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepDrationData = new LineData(oneDataList);
            sleepDrationData.setValueTextColor(Color.WHITE);
            sleepDrationData.setValueTextSize(9f);
            sleepDrationData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.setDrawValues(true);
            heartRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(heartRateChart, dates));
            heartRateChart.setData(sleepDrationData);
            heartRateChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow on the breath-rate chart, with integer-truncated point labels and
     * an automatic axis maximum.
     */
    @Override
    public void showBreathRate(ArrayList<String> dates, ArrayList<Entry> values) {
        if (breathRateChart.getData() != null && breathRateChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) breathRateChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            breathRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(breathRateChart, dates));
            breathRateChart.getData().notifyDataChanged();
            breathRateChart.notifyDataSetChanged();
            breathRateChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "breathRate");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepDrationData = new LineData(oneDataList);
            sleepDrationData.setValueTextColor(Color.WHITE);
            sleepDrationData.setValueTextSize(9f);
            sleepDrationData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.setDrawValues(true);
            breathRateChart.getXAxis().setValueFormatter(new IndexAxisFormatter(breathRateChart, dates));
            breathRateChart.setData(sleepDrationData);
            breathRateChart.invalidate();
        }
    }

    /**
     * Same build-or-update flow on the turnover chart. Its point labels are truncated to integers,
     * though its axis labels keep the default formatting.
     */
    @Override
    public void showTurnover(ArrayList<String> dates, ArrayList<Entry> values) {
        if (turnoverChart.getData() != null && turnoverChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) turnoverChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            turnoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(turnoverChart, dates));
            turnoverChart.getData().notifyDataChanged();
            turnoverChart.notifyDataSetChanged();
            turnoverChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepDration");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepDrationData = new LineData(oneDataList);
            sleepDrationData.setValueTextColor(Color.WHITE);
            sleepDrationData.setValueTextSize(9f);
            sleepDrationData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.setDrawValues(true);
            turnoverChart.getXAxis().setValueFormatter(new IndexAxisFormatter(turnoverChart, dates));
            turnoverChart.setData(sleepDrationData);
            turnoverChart.invalidate();

        }
    }

    /**
     * Same build-or-update flow on the anti-snore chart. It is the one chart where both the axis
     * labels and the point labels are cast to int.
     */
    @Override
    public void showAntiSnore(ArrayList<String> dates, ArrayList<Entry> values) {

        if (antiSnoreChart.getData() != null && antiSnoreChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) antiSnoreChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            antiSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(antiSnoreChart, dates));
            antiSnoreChart.getData().notifyDataChanged();
            antiSnoreChart.notifyDataSetChanged();
            antiSnoreChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "anti");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#53f1ff"));
            set1.setFillColor(Color.parseColor("#53f1ff"));
            set1.setFillAlpha(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            LineData sleepDrationData = new LineData(oneDataList);
            sleepDrationData.setValueTextColor(Color.WHITE);
            sleepDrationData.setValueTextSize(9f);
            sleepDrationData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.setDrawValues(true);
            antiSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(antiSnoreChart, dates));
            antiSnoreChart.setData(sleepDrationData);
            antiSnoreChart.invalidate();


        }
    }

    /**
     * clear() drops each chart's data, so getData is null afterwards. The next show* call
     * therefore takes its build branch and the no-data placeholder shows in the meantime.
     * invalidate repaints each chart right away.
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
     * Gives the presenter the host activity. This is null whenever the fragment is not attached.
     */
    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void setDate(String date) {
        dateText.setText(date);
    }

    /**
     * Returns whatever the date label currently shows, whether written by setDate or taken from
     * the layout.
     */
    @Override
    public String getTextDate() {
        return dateText.getText().toString();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden result block also gives up its space in the
     * layout.
     */
    @Override
    public void showResult(boolean visible) {
        if (visible) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getQuestion() {
        // Returns the raw text, which may be empty. No trimming or validation happens here.
        return evaluationEdit.getText().toString();
    }

    @Override
    public int getFeelLevel() {
        return starBar.getStar();
    }

    @Override
    public void refreshVisibility() {
        // The stored value is cast to boolean. A null or non-Boolean result would throw at this
        // cast, so the "myself" entry must hold a Boolean.
        if ((boolean) SPUtils.get(context, "myself", true)) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the given view as the highlighted week and records it in selectedView.
     */
    @Override
    public void setSelected(View view) {
        // The cast throws ClassCastException unless the presenter passes a TextView, which
        // setUnSelected also requires.
        selectedView = (TextView) view;
        selectedView.setTextColor(getResources().getColor(R.color.tiffanyBlue));
    }

    /**
     * Restores the given view to the normal grey and also records it in selectedView.
     */
    @Override
    public void setUnSelected(View view) {
        selectedView = (TextView) view;
        selectedView.setTextColor(getResources().getColor(R.color.customgrey));
    }

    /**
     * The page-visibility hint only flips visibleOnce here. The presenter is contacted from
     * onResume, so this method also works when the pager calls it before onCreate has built the
     * presenter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleOnce = true;
        } else {
            visibleOnce = false;
        }
    }

    /**
     * Opens a tip dialog whose title and body depend on the info code. Any code other than 1 or 2
     * does nothing.
     */
    @Override
    public void showPopupWindow(int type) {
        // 1: pNN50, 2: SDNN
        switch (type) {
            case 1:
                // The body string starts with four tab characters, which indent its first line
                // inside the dialog.
                DialogHelper.showHealthTips(getActivity(), "pNN50",
                        "\t\t\t\tpNN50\u662f\u5fc3\u7387\u53d8\u5f02\u6027\uff08HRV\uff09\u65f6\u57df\u6307\u6807\u4e4b\u4e00\uff0c\u4ee3\u8868\u76f8\u90bb\u5fc3\u640f\u4e4b\u5dee\u5927\u4e8e50ms\u7684\u4e2a\u6570\u5360\u5fc3\u640f\u603b\u6570\u7684\u767e\u5206\u6bd4\uff0c\u4ee3\u8868HRV\u7684\u77ac\u65f6\u53d8\u5316\uff0c\u53cd\u6620\u8ff7\u8d70\u795e\u7ecf\u7684\u529f\u80fd\uff0c\u5728\u7761\u7720\u72b6\u6001\u4e0b\u53ef\u53ca\u65f6\u53cd\u6620\u51fa\u5fc3\u810f\u529f\u80fd\u7684\u77ed\u65f6\u72b6\u6001\u3002\n");
                break;
            case 2:
                // Code 2 shows the SDNN tip, matching the code passed from showSdnnInfo.
                DialogHelper.showHealthTips(getActivity(), "SDNN",
                        "\t\t\t\tSDNN\u662f\u5fc3\u7387\u53d8\u5f02\u6027\uff08HRV\uff09\u65f6\u57df\u6307\u6807\u4e4b\u4e00\uff0c\u4ee3\u8868\u5168\u90e8\u7aa6\u6027\u5fc3\u640fRR\u95f4\u671f\u7684\u6807\u51c6\u5dee\uff0c\u53cd\u6620HRV\u7684\u6574\u4f53\u53d8\u5316\uff0c\u53ef\u8bc4\u4ef7\u5fc3\u810f\u7684\u6574\u4f53\u529f\u80fd\uff0c\u5bf9\u9884\u6d4b\u5fc3\u8111\u8840\u7ba1\u75be\u75c5\u4e8b\u4ef6\u7684\u98ce\u9669\u6709\u6307\u5bfc\u610f\u4e49\u3002\n");
                break;
        }
    }
}
