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
import unnamed.ILineDataSet;
import unnamed.IndexAxisFormatter;
import unnamed.LineData;
import unnamed.LineDataSet;
import unnamed.Prefs;
import unnamed.ValueFormatter;
import unnamed.WeeklyPresenter;
import unnamed.WeeklyView;
import unnamed.XAxis;
import unnamed.YAxis;
import unnamed.rr;

/**
 * Weekly report screen with ten line charts, ten week selectors and an evaluation form with a star
 * rating. The layout, fields and click handlers are bound through xUtils annotations, and user
 * actions are forwarded to WeeklyPresenter, which calls back through the WeeklyView methods.
 */
@ContentView(R.layout.fragment_weekly_new)
@SuppressLint("ValidFragment")
public class WeeklyFragment extends BaseFragment implements WeeklyView {
    public WeeklyPresenter presenter;
    public Context context;
    @ViewInject(R.id.tv_weekly_date)
    public TextView dateText;
    @ViewInject(R.id.lc_weekly_score)
    public LineChart scoreChart;
    @ViewInject(R.id.lc_weekly_sdnn)
    public LineChart sdnnChart;
    @ViewInject(R.id.lc_weekly_pnn50)
    public LineChart pnn50Chart;
    @ViewInject(R.id.lc_weekly_fatique)
    public LineChart fatigueChart;
    @ViewInject(R.id.lc_weekly_recover)
    public LineChart recoverChart;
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

    @ViewInject(R.id.et_weekly_evaluation)
    public EditText evaluationEdit;
    @ViewInject(R.id.weekly_star)
    public RatingBar starBar;
    @ViewInject(R.id.ll_week_result)
    public LinearLayout resultLayout;

    public TextView selectedView;
    public boolean visibleOnce;

    /**
     * The context is kept for the presenter built in onCreate and for the Prefs lookup in
     * refreshVisibility, so it has to be supplied at construction. The lint suppression on the
     * class covers this non-default constructor.
     */
    public WeeklyFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // visibleOnce mirrors the last hint passed to setUserVisibleHint; it is not a one-shot
        // flag. While it is false, data loads only if the fragment reports itself visible at this
        // resume, which also sets the flag. While it is true, every resume reloads.
        if (!visibleOnce) {
            if (getUserVisibleHint()) {
                visibleOnce = true;
                presenter.loadData();
            }
        } else {
            presenter.loadData();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshVisibility();
        initCharts();
    }


    /**
     * The ten week rows map to zero-based indices: ll_week1 sends 0 and ll_week10 sends 9. The
     * clicked view is forwarded unchanged.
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

    @Event(R.id.btn_weekly_submit)
    private void submit(View view) {
        presenter.submit();
    }

    /**
     * Codes must match showInfo: 2 opens the SDNN tip and 1 the pNN50 tip.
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
     * EventBus delivers this on the main thread, so work the presenter does here runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestDate(MessageEvent m) {
        presenter.onMessageEvent(m);
    }

    /**
     * Dereferences every chart field, so it can run only once the injected views exist;
     * onViewCreated calls it after refreshVisibility. All ten charts get the same base setup: no
     * double-tap zoom, pinch zoom along x only, and a placeholder text until data arrives. The
     * fatigue, recovery, score and anti-snore left axes add extra calls, so a change meant for
     * every chart has to be repeated in each block.
     */
    @Override
    public void initCharts() {
        //sdnn
        sdnnChart.getLegend().g(false);
        sdnnChart.getDescription().q("");
        sdnnChart.setNoDataText("数据加载中...");
        sdnnChart.setDoubleTapToZoomEnabled(false);
        sdnnChart.setScaleEnabled(true);
        sdnnChart.setScaleXEnabled(true);
        sdnnChart.setScaleYEnabled(false);

        XAxis xAxis_sdnn = sdnnChart.getXAxis();
        xAxis_sdnn.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_sdnn.h(Color.parseColor("#ffffff"));
        xAxis_sdnn.a0(1f);
        xAxis_sdnn.g0(true);
        xAxis_sdnn.h0(true);

        YAxis yAxisLeftThree = sdnnChart.getAxisLeft();
        yAxisLeftThree.g(true);
        yAxisLeftThree.e0(0f);
        yAxisLeftThree.h0(true);
        yAxisLeftThree.h(Color.parseColor("#ffffff"));
        yAxisLeftThree.a0(1f);

        YAxis yAxisRightThree = sdnnChart.getAxisRight();
        yAxisRightThree.g(false);
        //pnn50
        pnn50Chart.getLegend().g(false);
        pnn50Chart.getDescription().q("");
        pnn50Chart.setNoDataText("数据加载中...");
        pnn50Chart.setDoubleTapToZoomEnabled(false);
        pnn50Chart.setScaleEnabled(true);
        pnn50Chart.setScaleXEnabled(true);
        pnn50Chart.setScaleYEnabled(false);

        XAxis xAxis_pnn50 = pnn50Chart.getXAxis();
        xAxis_pnn50.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_pnn50.h(Color.parseColor("#ffffff"));
        xAxis_pnn50.a0(1f);
        xAxis_pnn50.g0(true);
        xAxis_pnn50.h0(true);

        YAxis axisLeft_pnn50 = pnn50Chart.getAxisLeft();
        axisLeft_pnn50.g(true);
        axisLeft_pnn50.h0(true);
        axisLeft_pnn50.e0(0f);
        axisLeft_pnn50.h(Color.parseColor("#ffffff"));
        axisLeft_pnn50.a0(1f);

        YAxis axisRight_pnn50 = pnn50Chart.getAxisRight();
        axisRight_pnn50.g(false);
        //疲劳值
        fatigueChart.getLegend().g(false);
        fatigueChart.getDescription().q("");
        fatigueChart.setNoDataText("数据加载中...");
        fatigueChart.setDoubleTapToZoomEnabled(false);
        fatigueChart.setScaleEnabled(true);
        fatigueChart.setScaleXEnabled(true);
        fatigueChart.setScaleYEnabled(false);

        XAxis xAxis_fatigue = fatigueChart.getXAxis();
        xAxis_fatigue.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_fatigue.h(Color.parseColor("#ffffff"));
        xAxis_fatigue.a0(1f);
        xAxis_fatigue.g0(true);
        xAxis_fatigue.h0(true);

        YAxis axisLeft_fatigue = fatigueChart.getAxisLeft();
        axisLeft_fatigue.g(true);
        axisLeft_fatigue.e0(0f);
        axisLeft_fatigue.r0(6, true);
        axisLeft_fatigue.c0(5f);
        // Tick labels are cut to whole numbers by the int cast, so a tick at 2.5 reads "2". The
        // recovery and anti-snore axes use the same formatter.
        axisLeft_fatigue.u0(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        axisLeft_fatigue.h0(true);
        axisLeft_fatigue.h(Color.parseColor("#ffffff"));
        axisLeft_fatigue.a0(1f);

        YAxis axisRight_fatigue = fatigueChart.getAxisRight();
        axisRight_fatigue.g(false);
        //恢复值
        recoverChart.getLegend().g(false);
        recoverChart.getDescription().q("");
        recoverChart.setNoDataText("数据加载中...");
        recoverChart.setDoubleTapToZoomEnabled(false);
        recoverChart.setScaleEnabled(true);
        recoverChart.setScaleXEnabled(true);
        recoverChart.setScaleYEnabled(false);

        XAxis xAxis_recover = recoverChart.getXAxis();
        xAxis_recover.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_recover.h(Color.parseColor("#ffffff"));
        xAxis_recover.a0(1f);
        xAxis_recover.g0(true);
        xAxis_recover.h0(true);

        YAxis axisLeft_recover = recoverChart.getAxisLeft();
        axisLeft_recover.g(true);
        axisLeft_recover.h0(true);
        axisLeft_recover.e0(0f);
        axisLeft_recover.r0(6, true);
        axisLeft_recover.c0(5f);
        axisLeft_recover.u0(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        axisLeft_recover.h(Color.parseColor("#ffffff"));
        axisLeft_recover.a0(1f);

        YAxis axisRight_recover = recoverChart.getAxisRight();
        axisRight_recover.g(false);
        //睡眠分数
        scoreChart.getLegend().g(false);
        scoreChart.getDescription().q("");
        scoreChart.setNoDataText("数据加载中...");
        scoreChart.setDoubleTapToZoomEnabled(false);
        scoreChart.setScaleEnabled(true);
        scoreChart.setScaleXEnabled(true);
        scoreChart.setScaleYEnabled(false);

        XAxis xAxis_scorei_1 = scoreChart.getXAxis();
        xAxis_scorei_1.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_scorei_1.h(Color.parseColor("#ffffff"));
        xAxis_scorei_1.a0(1f);
        xAxis_scorei_1.g0(true);
        xAxis_scorei_1.h0(true);

        YAxis axisLeft_score_1 = scoreChart.getAxisLeft();
        axisLeft_score_1.g(true);
        axisLeft_score_1.h0(true);
        axisLeft_score_1.e0(0f);
        axisLeft_score_1.c0(100f);
        axisLeft_score_1.h(Color.parseColor("#ffffff"));
        axisLeft_score_1.a0(1f);

        YAxis axisRight_score_1 = scoreChart.getAxisRight();
        axisRight_score_1.g(false);
        //睡眠时长
        sleepDurationChart.getLegend().g(false);
        sleepDurationChart.getDescription().q("");
        sleepDurationChart.setNoDataText("数据加载中...");
        sleepDurationChart.setDoubleTapToZoomEnabled(false);
        sleepDurationChart.setScaleEnabled(true);
        sleepDurationChart.setScaleXEnabled(true);
        sleepDurationChart.setScaleYEnabled(false);

        XAxis xAxis_sleepduration = sleepDurationChart.getXAxis();
        xAxis_sleepduration.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_sleepduration.h(Color.parseColor("#ffffff"));
        xAxis_sleepduration.a0(1f);
        xAxis_sleepduration.g0(true);
        xAxis_sleepduration.h0(true);

        YAxis axisLeft_sleepduration = sleepDurationChart.getAxisLeft();
        axisLeft_sleepduration.g(true);
        axisLeft_sleepduration.h0(true);
        axisLeft_sleepduration.e0(0f);
        axisLeft_sleepduration.h(Color.parseColor("#ffffff"));
        axisLeft_sleepduration.a0(1f);

        YAxis axisRight_sleepduration = sleepDurationChart.getAxisRight();
        axisRight_sleepduration.g(false);
        //心率
        heartRateChart.getLegend().g(false);
        heartRateChart.getDescription().q("");
        heartRateChart.setNoDataText("数据加载中...");
        heartRateChart.setDoubleTapToZoomEnabled(false);
        heartRateChart.setScaleEnabled(true);
        heartRateChart.setScaleXEnabled(true);
        heartRateChart.setScaleYEnabled(false);

        XAxis xAxis_heartrate = heartRateChart.getXAxis();
        xAxis_heartrate.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_heartrate.h(Color.parseColor("#ffffff"));
        xAxis_heartrate.a0(1f);
        xAxis_heartrate.g0(true);
        xAxis_heartrate.h0(true);

        YAxis axisLeft_heartrate = heartRateChart.getAxisLeft();
        axisLeft_heartrate.g(true);
        axisLeft_heartrate.h0(true);
        axisLeft_heartrate.e0(0f);
        axisLeft_heartrate.h(Color.parseColor("#ffffff"));
        axisLeft_heartrate.a0(1f);

        YAxis axisRight_heartrate = heartRateChart.getAxisRight();
        axisRight_heartrate.g(false);
        //呼吸率
        breathRateChart.getLegend().g(false);
        breathRateChart.getDescription().q("");
        breathRateChart.setNoDataText("数据加载中...");
        breathRateChart.setDoubleTapToZoomEnabled(false);
        breathRateChart.setScaleEnabled(true);
        breathRateChart.setScaleXEnabled(true);
        breathRateChart.setScaleYEnabled(false);

        XAxis xAxis_breathrate = breathRateChart.getXAxis();
        xAxis_breathrate.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_breathrate.h(Color.parseColor("#ffffff"));
        xAxis_breathrate.a0(1f);
        xAxis_breathrate.g0(true);
        xAxis_breathrate.h0(true);

        YAxis axisLeft_breathrate = breathRateChart.getAxisLeft();
        axisLeft_breathrate.g(true);
        axisLeft_breathrate.h0(true);
        axisLeft_breathrate.e0(0f);
        axisLeft_breathrate.h(Color.parseColor("#ffffff"));
        axisLeft_breathrate.a0(1f);

        YAxis axisRight_breathrate = breathRateChart.getAxisRight();
        axisRight_breathrate.g(false);
        //翻身
        turnoverChart.getLegend().g(false);
        turnoverChart.getDescription().q("");
        turnoverChart.setNoDataText("数据加载中...");
        turnoverChart.setDoubleTapToZoomEnabled(false);
        turnoverChart.setScaleEnabled(true);
        turnoverChart.setScaleXEnabled(true);
        turnoverChart.setScaleYEnabled(false);

        XAxis xAxis_turnover = turnoverChart.getXAxis();
        xAxis_turnover.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_turnover.h(Color.parseColor("#ffffff"));
        xAxis_turnover.a0(1f);
        xAxis_turnover.g0(true);
        xAxis_turnover.h0(true);

        YAxis axisLeft_turnover = turnoverChart.getAxisLeft();
        axisLeft_turnover.g(true);
        axisLeft_turnover.h0(true);
        axisLeft_turnover.e0(0f);
        axisLeft_turnover.h(Color.parseColor("#ffffff"));
        axisLeft_turnover.a0(1f);

        YAxis axisRight_turnover = turnoverChart.getAxisRight();
        axisRight_turnover.g(false);
        //抗呼噜
        antiSnoreChart.getLegend().g(false);
        antiSnoreChart.getDescription().q("");
        antiSnoreChart.setNoDataText("数据加载中...");
        antiSnoreChart.setDoubleTapToZoomEnabled(false);
        antiSnoreChart.setScaleEnabled(true);
        antiSnoreChart.setScaleXEnabled(true);
        antiSnoreChart.setScaleYEnabled(false);

        XAxis xAxis_antisnore = antiSnoreChart.getXAxis();
        xAxis_antisnore.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis_antisnore.h(Color.parseColor("#ffffff"));
        xAxis_antisnore.a0(1f);
        xAxis_antisnore.g0(true);
        xAxis_antisnore.h0(true);

        YAxis axisLeft_antisnore = antiSnoreChart.getAxisLeft();
        axisLeft_antisnore.g(true);
        axisLeft_antisnore.h0(true);
        axisLeft_antisnore.e0(0f);
        axisLeft_antisnore.h(Color.parseColor("#ffffff"));
        axisLeft_antisnore.a0(1f);
        axisLeft_antisnore.u0(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        YAxis axisRight_antisnore = antiSnoreChart.getAxisRight();
        axisRight_antisnore.g(false);
    }

    /**
     * Replaces the sleep-score series; dates feeds the x-axis labels through IndexAxisFormatter.
     */
    @Override
    public void setScoreData(ArrayList<String> dates, ArrayList<Entry> values) {
        // The cast to LineData holds because the branch below is the only place this fragment
        // attaches data to the chart. When data is present, the existing LineDataSet is reused and
        // handed the new values, and the styling from the first build is not applied again. The
        // index formatter is replaced on every call because dates can differ between calls.
        if (scoreChart.getData() != null && ((LineData) scoreChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) scoreChart.getData()).k(0);
            set.P1(values);
            scoreChart.getXAxis().u0(new IndexAxisFormatter(scoreChart, dates));
            ((LineData) scoreChart.getData()).E();
            scoreChart.O();
            scoreChart.invalidate();

        } else {
            // Reached when the chart has no data yet or m() is not positive. Styling changed here
            // does not reach a chart that already holds data, because the branch above keeps the
            // old set.
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepScoreData = new LineData(oneDataList);
            sleepScoreData.M(Color.WHITE);
            sleepScoreData.O(9f);
            // The int cast truncates toward zero: 87.9 shows "87" and -0.5 shows "0".
            sleepScoreData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.J(true);
            scoreChart.getXAxis().u0(new IndexAxisFormatter(scoreChart, dates));
            scoreChart.setData(sleepScoreData);
            scoreChart.invalidate();

        }
    }

    /**
     * Same two paths and styling as setScoreData; a styling change has to be copied into every
     * setter.
     */
    @Override
    public void setFatigueData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (fatigueChart.getData() != null && ((LineData) fatigueChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) fatigueChart.getData()).k(0);
            set.P1(values);
            fatigueChart.getXAxis().u0(new IndexAxisFormatter(fatigueChart, dates));
            ((LineData) fatigueChart.getData()).E();
            fatigueChart.O();
            fatigueChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepScoreData = new LineData(oneDataList);
            sleepScoreData.M(Color.WHITE);
            sleepScoreData.O(9f);
            sleepScoreData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.J(true);
            fatigueChart.getXAxis().u0(new IndexAxisFormatter(fatigueChart, dates));
            fatigueChart.setData(sleepScoreData);
            fatigueChart.invalidate();

        }
    }

    /**
     * Same two paths and styling as setScoreData.
     */
    @Override
    public void setRecoverData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (recoverChart.getData() != null && ((LineData) recoverChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) recoverChart.getData()).k(0);
            set.P1(values);
            recoverChart.getXAxis().u0(new IndexAxisFormatter(recoverChart, dates));
            ((LineData) recoverChart.getData()).E();
            recoverChart.O();
            recoverChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepScoreData = new LineData(oneDataList);
            sleepScoreData.M(Color.WHITE);
            sleepScoreData.O(9f);
            sleepScoreData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.J(true);
            recoverChart.getXAxis().u0(new IndexAxisFormatter(recoverChart, dates));
            recoverChart.setData(sleepScoreData);
            recoverChart.invalidate();

        }
    }

    /**
     * Same two paths and styling as setScoreData.
     */
    @Override
    public void setSdnnData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (sdnnChart.getData() != null && ((LineData) sdnnChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) sdnnChart.getData()).k(0);
            set.P1(values);
            sdnnChart.getXAxis().u0(new IndexAxisFormatter(sdnnChart, dates));
            ((LineData) sdnnChart.getData()).E();
            sdnnChart.O();
            sdnnChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepScoreData = new LineData(oneDataList);
            sleepScoreData.M(Color.WHITE);
            sleepScoreData.O(9f);
            sleepScoreData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepScoreData.J(true);
            sdnnChart.getXAxis().u0(new IndexAxisFormatter(sdnnChart, dates));
            sdnnChart.setData(sleepScoreData);
            sdnnChart.invalidate();

        }
    }

    /**
     * Same two paths as setScoreData, except that value labels keep up to two decimals.
     */
    @Override
    public void setPnn50Data(ArrayList<String> dates, ArrayList<Entry> values) {
        if (pnn50Chart.getData() != null && ((LineData) pnn50Chart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) pnn50Chart.getData()).k(0);
            set.P1(values);
            pnn50Chart.getXAxis().u0(new IndexAxisFormatter(pnn50Chart, dates));
            ((LineData) pnn50Chart.getData()).E();
            pnn50Chart.O();
            pnn50Chart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepScore");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepScoreData = new LineData(oneDataList);
            sleepScoreData.M(Color.WHITE);
            sleepScoreData.O(9f);
            sleepScoreData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    // keep two decimals
                    return String.valueOf((int) (value * 100) / 100.0);
                }
            });
            sleepScoreData.J(true);
            pnn50Chart.getXAxis().u0(new IndexAxisFormatter(pnn50Chart, dates));
            pnn50Chart.setData(sleepScoreData);
            pnn50Chart.invalidate();

        }
    }

    /**
     * Same two paths as setScoreData, except that value labels keep their decimals.
     */
    @Override
    public void setSleepDurationData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (sleepDurationChart.getData() != null && ((LineData) sleepDurationChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) sleepDurationChart.getData()).k(0);
            set.P1(values);
            sleepDurationChart.getXAxis().u0(new IndexAxisFormatter(sleepDurationChart, dates));
            ((LineData) sleepDurationChart.getData()).E();
            sleepDurationChart.O();
            sleepDurationChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepDration");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepDrationData = new LineData(oneDataList);
            sleepDrationData.M(Color.WHITE);
            sleepDrationData.O(9f);
            sleepDrationData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    // Prints the float as is, so 7.5 shows "7.5" and 8 shows "8.0". Only an exact
                    // 0 is shortened to "0".
                    return String.valueOf(value);
                }
            });
            sleepDrationData.J(true);
            sleepDurationChart.getXAxis().u0(new IndexAxisFormatter(sleepDurationChart, dates));
            sleepDurationChart.setData(sleepDrationData);
            sleepDurationChart.invalidate();

        }
    }

    /**
     * Same two paths and styling as setScoreData.
     */
    @Override
    public void setHeartRateData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (heartRateChart.getData() != null && ((LineData) heartRateChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) heartRateChart.getData()).k(0);
            set.P1(values);
            heartRateChart.getXAxis().u0(new IndexAxisFormatter(heartRateChart, dates));
            ((LineData) heartRateChart.getData()).E();
            heartRateChart.O();
            heartRateChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepDration");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepDrationData = new LineData(oneDataList);
            sleepDrationData.M(Color.WHITE);
            sleepDrationData.O(9f);
            sleepDrationData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.J(true);
            heartRateChart.getXAxis().u0(new IndexAxisFormatter(heartRateChart, dates));
            heartRateChart.setData(sleepDrationData);
            heartRateChart.invalidate();

        }
    }

    /**
     * Same two paths and styling as setScoreData.
     */
    @Override
    public void setBreathRateData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (breathRateChart.getData() != null && ((LineData) breathRateChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) breathRateChart.getData()).k(0);
            set.P1(values);
            breathRateChart.getXAxis().u0(new IndexAxisFormatter(breathRateChart, dates));
            ((LineData) breathRateChart.getData()).E();
            breathRateChart.O();
            breathRateChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "breathRate");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepDrationData = new LineData(oneDataList);
            sleepDrationData.M(Color.WHITE);
            sleepDrationData.O(9f);
            sleepDrationData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.J(true);
            breathRateChart.getXAxis().u0(new IndexAxisFormatter(breathRateChart, dates));
            breathRateChart.setData(sleepDrationData);
            breathRateChart.invalidate();
        }
    }

    /**
     * Same two paths and styling as setScoreData.
     */
    @Override
    public void setTurnoverData(ArrayList<String> dates, ArrayList<Entry> values) {
        if (turnoverChart.getData() != null && ((LineData) turnoverChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) turnoverChart.getData()).k(0);
            set.P1(values);
            turnoverChart.getXAxis().u0(new IndexAxisFormatter(turnoverChart, dates));
            ((LineData) turnoverChart.getData()).E();
            turnoverChart.O();
            turnoverChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "sleepDration");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepDrationData = new LineData(oneDataList);
            sleepDrationData.M(Color.WHITE);
            sleepDrationData.O(9f);
            sleepDrationData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.J(true);
            turnoverChart.getXAxis().u0(new IndexAxisFormatter(turnoverChart, dates));
            turnoverChart.setData(sleepDrationData);
            turnoverChart.invalidate();

        }
    }

    /**
     * Same two paths and styling as setScoreData.
     */
    @Override
    public void setAntiSnoreData(ArrayList<String> dates, ArrayList<Entry> values) {

        if (antiSnoreChart.getData() != null && ((LineData) antiSnoreChart.getData()).m() > 0) {
            LineDataSet set = (LineDataSet) ((LineData) antiSnoreChart.getData()).k(0);
            set.P1(values);
            antiSnoreChart.getXAxis().u0(new IndexAxisFormatter(antiSnoreChart, dates));
            ((LineData) antiSnoreChart.getData()).E();
            antiSnoreChart.O();
            antiSnoreChart.invalidate();

        } else {
            LineDataSet set1 = new LineDataSet(values, "anti");
            set1.y2(LineDataSet.Mode.LINEAR);
            set1.u2(0.2f);
            set1.r0(true);
            set1.w2(true);
            set1.f2(1.5f);
            set1.s2(4f);
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);
            set1.x1(Color.parseColor("#53f1ff"));
            set1.d2(Color.parseColor("#53f1ff"));
            set1.c2(50);

            List<ILineDataSet> oneDataList = new ArrayList<ILineDataSet>();
            oneDataList.add(set1);
            rr<ILineDataSet> sleepDrationData = new LineData(oneDataList);
            sleepDrationData.M(Color.WHITE);
            sleepDrationData.O(9f);
            sleepDrationData.L(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return String.valueOf((int) value);
                    }
                    return String.valueOf((int) value);
                }
            });
            sleepDrationData.J(true);
            antiSnoreChart.getXAxis().u0(new IndexAxisFormatter(antiSnoreChart, dates));
            antiSnoreChart.setData(sleepDrationData);
            antiSnoreChart.invalidate();


        }
    }

    /**
     * Covers all ten charts, and each one is invalidated after q() so it redraws. A new chart
     * field needs an entry here as well as in initCharts and its own setter.
     */
    @Override
    public void resetCharts() {
        sdnnChart.q();
        sdnnChart.invalidate();
        pnn50Chart.q();
        pnn50Chart.invalidate();
        fatigueChart.q();
        fatigueChart.invalidate();
        recoverChart.q();
        recoverChart.invalidate();
        scoreChart.q();
        scoreChart.invalidate();
        sleepDurationChart.q();
        sleepDurationChart.invalidate();
        heartRateChart.q();
        heartRateChart.invalidate();
        breathRateChart.q();
        breathRateChart.invalidate();
        turnoverChart.q();
        turnoverChart.invalidate();
        antiSnoreChart.q();
        antiSnoreChart.invalidate();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void setDateText(String date) {
        dateText.setText(date);
    }

    @Override
    public String getDateText() {
        // Returns the label as currently shown: the last string passed to setDateText, or the
        // layout's initial text before that.
        return dateText.getText().toString();
    }

    @Override
    public void setResultVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
        if (visible) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getEvaluationText() {
        return evaluationEdit.getText().toString();
    }

    @Override
    public int getStar() {
        return starBar.getStar();
    }

    @Override
    public void refreshVisibility() {
        // The stored value is unboxed, so it must be a Boolean; any other type throws
        // ClassCastException. true is passed as the fallback. Because this runs on every
        // onViewCreated, the result section starts from this pref, and setResultVisible can change
        // it afterward.
        if ((boolean) Prefs.get(context, "myself", true)) {
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(View view) {
        // The view must be a TextView; any other view throws ClassCastException. setUnSelected
        // writes selectedView too, so it holds whichever view either method styled last.
        selectedView = (TextView) view;
        selectedView.setTextColor(getResources().getColor(R.color.tiffanyBlue));
    }

    @Override
    public void setUnSelected(View view) {
        selectedView = (TextView) view;
        selectedView.setTextColor(getResources().getColor(R.color.customgrey));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cleared whenever the fragment is hidden, so the next onResume loads only if the fragment
        // is visible by then.
        if (getUserVisibleHint()) {
            visibleOnce = true;
        } else {
            visibleOnce = false;
        }
    }

    /**
     * Any type other than 1 or 2 shows nothing. getActivity() is null while the fragment is
     * detached, so this has to run while it is attached.
     */
    @Override
    public void showInfo(int type) {
        // 1: pNN50, 2: SDNN
        switch (type) {
            case 1:
                DialogHelper.showHealthTips(getActivity(), "pNN50",
                        "\t\t\t\tpNN50\u662f\u5fc3\u7387\u53d8\u5f02\u6027\uff08HRV\uff09\u65f6\u57df\u6307\u6807\u4e4b\u4e00\uff0c\u4ee3\u8868\u76f8\u90bb\u5fc3\u640f\u4e4b\u5dee\u5927\u4e8e50ms\u7684\u4e2a\u6570\u5360\u5fc3\u640f\u603b\u6570\u7684\u767e\u5206\u6bd4\uff0c\u4ee3\u8868HRV\u7684\u77ac\u65f6\u53d8\u5316\uff0c\u53cd\u6620\u8ff7\u8d70\u795e\u7ecf\u7684\u529f\u80fd\uff0c\u5728\u7761\u7720\u72b6\u6001\u4e0b\u53ef\u53ca\u65f6\u53cd\u6620\u51fa\u5fc3\u810f\u529f\u80fd\u7684\u77ed\u65f6\u72b6\u6001\u3002\n");
                break;
            case 2:
                DialogHelper.showHealthTips(getActivity(), "SDNN",
                        "\t\t\t\tSDNN\u662f\u5fc3\u7387\u53d8\u5f02\u6027\uff08HRV\uff09\u65f6\u57df\u6307\u6807\u4e4b\u4e00\uff0c\u4ee3\u8868\u5168\u90e8\u7aa6\u6027\u5fc3\u640fRR\u95f4\u671f\u7684\u6807\u51c6\u5dee\uff0c\u53cd\u6620HRV\u7684\u6574\u4f53\u53d8\u5316\uff0c\u53ef\u8bc4\u4ef7\u5fc3\u810f\u7684\u6574\u4f53\u529f\u80fd\uff0c\u5bf9\u9884\u6d4b\u5fc3\u8111\u8840\u7ba1\u75be\u75c5\u4e8b\u4ef6\u7684\u98ce\u9669\u6709\u6307\u5bfc\u610f\u4e49\u3002\n");
                break;
        }
    }
}
