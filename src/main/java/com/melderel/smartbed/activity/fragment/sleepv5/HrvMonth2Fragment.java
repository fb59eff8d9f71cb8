/*
 * Drives four monthly line charts named sdnn, rmssd, pnn50 and lhf, each with a count text beside
 * it, as the IHrvMonth2View side of HrvMonth2Presenter. onCreate builds the presenter, which then
 * calls back into the fragment: the setMonth methods supply points, x labels and per-point circle
 * colours, the show-limit methods draw reference lines and fix the y ceiling, the error methods
 * write the count texts, and cleanCharts wipes charts and counts. initView must run before any of
 * these, since it styles the charts and fills tipImages, which setSample walks. Chart data is
 * changed on whatever thread calls in, while redraws are posted to the UI thread through the
 * hosting activity. Every EventBus MessageEvent reaches the presenter through
 * saveOrUpdateTurnover.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.chart.marker.FloatLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.melderel.smartbed.presenter.sleepv5.HrvMonth2Presenter;
import com.melderel.smartbed.view.v5.IHrvMonth2View;
import unnamed.SmartBedUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

@ContentView(R.layout.activity_month_hrv2)
@SuppressLint("ValidFragment")
public class HrvMonth2Fragment extends BaseFragment implements IHrvMonth2View {
    /**
     * Public and assigned before onCreate by the Context constructor or newInstance; a fragment
     * the system recreates through the empty constructor starts with it null.
     */
    public Context context;
    /**
     * Created in onCreate, so it already exists when onViewCreated, onResume, the show-limit
     * methods and the EventBus handler reach it.
     */
    public HrvMonth2Presenter presenter;
    /**
     * The four tip icons in layout order, rebuilt by setLinechartSetting on every initView;
     * setSample iterates this list, so calling it before initView meets a null list.
     */
    public ArrayList<ImageView> tipImages;

    /**
     * Each chart is styled in setLinechartSetting, receives its points in the matching setMonth
     * method and its reference lines in the matching show-limit method.
     */
    @ViewInject(R.id.lc_sdnn2)
    public LineChart sdnnLineChart;

    @ViewInject(R.id.lc_rmssd2)
    public LineChart rmssdLineChart;

    @ViewInject(R.id.lc_pnn502)
    public LineChart pnn50LineChart;

    @ViewInject(R.id.lc_lhf2)
    public LineChart lhfLineChart;

    /**
     * Count texts start at "0" from resetTextViewsToZero and are overwritten by the matching error
     * method with whatever string the presenter passes.
     */
    @ViewInject(R.id.tv_hrv_sdnn_times)
    public TextView mTvSdnnTimes;

    @ViewInject(R.id.tv_hrv_rmssd_times)
    public TextView mTvRmssdTimes;

    @ViewInject(R.id.tv_hrv_pnn50_times)
    public TextView mTvPnn50Times;

    @ViewInject(R.id.tv_hrv_lhf_times)
    public TextView mTvLhfTimes;

    @ViewInject(R.id.img_tip1)
    public ImageView img_tip1;

    @ViewInject(R.id.img_tip2)
    public ImageView img_tip2;

    @ViewInject(R.id.img_tip3)
    public ImageView img_tip3;

    @ViewInject(R.id.img_tip4)
    public ImageView img_tip4;

    /**
     * The context kept here is what onCreate hands to the presenter. When it is not set, onCreate
     * uses the hosting activity instead.
     */
    public HrvMonth2Fragment() {
    }

    public HrvMonth2Fragment(Context context) {
        this.context = context;
    }

    /**
     * Use this when the caller already holds a Context; the returned fragment then skips the
     * getActivity() fallback in onCreate.
     */
    public static HrvMonth2Fragment newInstance(Context context) {
        HrvMonth2Fragment fragment = new HrvMonth2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) context = getActivity();
        // The presenter gets this fragment as its view, so it can call every callback below; it is
        // built before onViewCreated, which means a callback arriving before initView would find
        // unstyled charts and a null tipImages.
        presenter = new HrvMonth2Presenter(context, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, once the view exists, because it touches the injected charts, text
        // views and tip icons.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume is forwarded, not just the first, so the presenter is told each time this
        // screen comes back.
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's Realm is closed whenever the fragment is destroyed.
        try {
            presenter.closeRealm();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Styles the charts and builds tipImages first, then puts "0" in every count; cleanCharts
     * later repeats only the clearing and the reset, so the styling stays in place across a clean.
     */
    @Override
    public void initView() {
        // 配置图表
        setLinechartSetting();
        // 重置hrv文本
        resetTextViewsToZero();
    }

    /**
     * Each step has its own try, so a failure in one, such as getActivity() returning null after
     * detach and runOnUiThread throwing, still lets the others run. The four chart clears are
     * posted to the UI thread, while the text reset runs directly on the calling thread.
     */
    @Override
    public void cleanCharts() {
        // 刷新sdnn折线图
        try {
            getActivity().runOnUiThread(() -> refreshSdnnLineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 刷新rmssd折线图
        try {
            getActivity().runOnUiThread(() -> refreshRmssdLineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 刷新pnn50折线图
        try {
            getActivity().runOnUiThread(() -> refreshPnn50LineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 刷新lhf折线图
        try {
            getActivity().runOnUiThread(() -> refreshLhfLineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 重置hrv文本
        try {
            resetTextViewsToZero();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * clear() drops the chart's data and shows the no-data text; the next setMonthSdnn then takes
     * its build path because getData() is null.
     */
    private void refreshSdnnLineChart() {
        sdnnLineChart.clear();
    }

    /**
     * Clears the rmssd chart so the next setMonthRmssd builds a fresh data set.
     */
    private void refreshRmssdLineChart() {
        rmssdLineChart.clear();
    }

    /**
     * Clears the pnn50 chart so the next setMonthPnn50 builds a fresh data set.
     */
    private void refreshPnn50LineChart() {
        pnn50LineChart.clear();
    }

    /**
     * Clears the lhf chart so the next setMonthLhf builds a fresh data set.
     */
    private void refreshLhfLineChart() {
        lhfLineChart.clear();
    }

    /**
     * Gives all four charts the same base setup: empty description, no legend, horizontal-only
     * zoom, a 1500 ms y animation, x labels at the bottom, a left axis from zero with white
     * labels, a hidden right axis and a tap marker. They differ only in marker index and in that
     * the first two call setSpaceTop.
     */
    public final void setLinechartSetting() {
        tipImages = new ArrayList<>();
        tipImages.add(img_tip1);
        tipImages.add(img_tip2);
        tipImages.add(img_tip3);
        tipImages.add(img_tip4);
        //图表1
        sdnnLineChart.getDescription().setText("");
        // Text the chart shows whenever it holds no data, including right after cleanCharts clears
        // it.
        sdnnLineChart.setNoDataText("暂无数据");
        // With pinch zoom off and only x scaling allowed, a user can stretch the month sideways
        // while the y range stays as the show-limit methods set it.
        sdnnLineChart.setPinchZoom(false);
        sdnnLineChart.animateY(1500);
        sdnnLineChart.setDrawGridBackground(false);
        sdnnLineChart.setScaleYEnabled(false);
        sdnnLineChart.setScaleXEnabled(true);
        sdnnLineChart.setDrawGridBackground(false);
        sdnnLineChart.getLegend().setEnabled(false);
        //设置x轴
        XAxis xAxis = sdnnLineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        // A minimum of -0.5 leaves half a slot before the first point at x = 0; the x formatter
        // returns an empty label for that negative position.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(false);
        //设置y轴
        YAxis leftAxis = sdnnLineChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        // The floor stays at zero; only the ceiling is changed later, by showSdnnLimit when it
        // gets a positive top.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        // setSpaceTop(10f) adds 10 percent of the range above the highest value while no fixed
        // maximum is set, e.g. data from 0 to 80 gives an axis ending near 88; a ceiling from
        // showSdnnLimit takes precedence.
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);
        // The right axis stays enabled but draws no labels, line or grid, so only the left scale
        // is visible.
        YAxis rightAxis = sdnnLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        //点击显示值
        MarkerView mv = new FloatLineChartMarkerView(getActivity(), 1);
        mv.setChartView(sdnnLineChart);
        sdnnLineChart.setMarker(mv);
        //图表2
        rmssdLineChart.getDescription().setText("");
        // The rmssd chart repeats the sdnn setup step for step, including the 10 percent headroom,
        // with marker index 2.
        rmssdLineChart.setNoDataText("暂无数据");
        rmssdLineChart.setPinchZoom(false);
        rmssdLineChart.animateY(1500);
        rmssdLineChart.setDrawGridBackground(false);
        rmssdLineChart.setScaleYEnabled(false);
        rmssdLineChart.setScaleXEnabled(true);
        rmssdLineChart.setDrawGridBackground(false);
        rmssdLineChart.getLegend().setEnabled(false);
        //设置x轴
        XAxis xAxis1 = rmssdLineChart.getXAxis();
        xAxis1.setDrawLabels(true);
        xAxis1.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setAvoidFirstLastClipping(false);
        xAxis1.setAxisMinimum(-0.5f);
        xAxis1.setDrawGridLines(false);
        //设置y轴
        YAxis leftAxis1 = rmssdLineChart.getAxisLeft();
        leftAxis1.setDrawLabels(true);
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawAxisLine(false);
        leftAxis1.setTextColor(getResources().getColor(R.color.white));
        leftAxis1.setSpaceTop(10f);
        leftAxis1.setDrawGridLines(false);
        YAxis rightAxis1 = rmssdLineChart.getAxisRight();
        rightAxis1.setDrawLabels(false);
        rightAxis1.setDrawAxisLine(false);
        rightAxis1.setDrawGridLines(false);
        //点击显示值
        MarkerView mv1 = new FloatLineChartMarkerView(getActivity(), 2);
        mv1.setChartView(rmssdLineChart);
        rmssdLineChart.setMarker(mv1);
        //图表3
        pnn50LineChart.getDescription().setText("");
        // The pnn50 setup matches the first two except that setSpaceTop is not called, so its
        // automatic top uses the library default; marker index is 3.
        pnn50LineChart.setNoDataText("暂无数据");
        pnn50LineChart.setPinchZoom(false);
        pnn50LineChart.animateY(1500);
        pnn50LineChart.setDrawGridBackground(false);
        pnn50LineChart.setScaleYEnabled(false);
        pnn50LineChart.setScaleXEnabled(true);
        pnn50LineChart.setDrawGridBackground(false);
        pnn50LineChart.getLegend().setEnabled(false);
        //设置x轴
        XAxis xAxis2 = pnn50LineChart.getXAxis();
        xAxis2.setDrawLabels(true);
        xAxis2.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setAvoidFirstLastClipping(false);
        xAxis2.setAxisMinimum(-0.5f);
        xAxis2.setDrawGridLines(false);
        //设置y轴
        YAxis leftAxis2 = pnn50LineChart.getAxisLeft();
        leftAxis2.setDrawLabels(true);
        leftAxis2.setAxisMinimum(0f);
        leftAxis2.setDrawAxisLine(false);
        leftAxis2.setTextColor(getResources().getColor(R.color.white));
        leftAxis2.setDrawGridLines(false);
        YAxis rightAxis2 = pnn50LineChart.getAxisRight();
        rightAxis2.setDrawLabels(false);
        rightAxis2.setDrawAxisLine(false);
        rightAxis2.setDrawGridLines(false);
        //点击显示值
        MarkerView mv2 = new FloatLineChartMarkerView(getActivity(), 3);
        mv2.setChartView(pnn50LineChart);
        pnn50LineChart.setMarker(mv2);
        //图表4
        lhfLineChart.getDescription().setText("");
        // The lhf chart follows the same steps in a slightly different order, also without
        // setSpaceTop, with marker index 4.
        lhfLineChart.setNoDataText("暂无数据");
        lhfLineChart.setPinchZoom(false);
        lhfLineChart.setDrawGridBackground(false);
        lhfLineChart.animateY(1500);
        lhfLineChart.setScaleYEnabled(false);
        lhfLineChart.setScaleXEnabled(true);
        lhfLineChart.setDrawGridBackground(false);
        lhfLineChart.getLegend().setEnabled(false);
        //设置x轴
        XAxis xAxis3 = lhfLineChart.getXAxis();
        xAxis3.setDrawLabels(true);
        xAxis3.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis3.setAvoidFirstLastClipping(false);
        xAxis3.setAxisMinimum(-0.5f);
        xAxis3.setDrawGridLines(false);
        //设置y轴
        YAxis leftAxis3 = lhfLineChart.getAxisLeft();
        leftAxis3.setDrawLabels(true);
        leftAxis3.setAxisMinimum(0f);
        leftAxis3.setDrawAxisLine(false);
        leftAxis3.setTextColor(getResources().getColor(R.color.white));
        leftAxis3.setDrawGridLines(false);
        YAxis rightAxis3 = lhfLineChart.getAxisRight();
        rightAxis3.setDrawLabels(false);
        rightAxis3.setDrawAxisLine(false);
        rightAxis3.setDrawGridLines(false);
        //点击显示值
        MarkerView mv3 = new FloatLineChartMarkerView(getActivity(), 4);
        mv3.setChartView(lhfLineChart);
        lhfLineChart.setMarker(mv3);
    }

    /**
     * Sets the views directly, so it has to run on the UI thread; within this class it is called
     * from initView and from cleanCharts.
     */
    public final void resetTextViewsToZero() {
        mTvSdnnTimes.setText("0");
        mTvRmssdTimes.setText("0");
        mTvPnn50Times.setText("0");
        mTvLhfTimes.setText("0");
    }

    /**
     * Posts the given string to the sdnn count on the UI thread, so the presenter may call it from
     * a worker thread; with no activity the NullPointerException is caught and the text stays as
     * it was.
     */
    @Override
    public void setSdnnError(String times) {
        try {
            getActivity().runOnUiThread(() -> setSdnnTimes(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setSdnnTimes(String times) {
        mTvSdnnTimes.setText(times);
    }

    /**
     * Draws or refreshes the sdnn line. When the chart already holds a data set, set 0 is reused:
     * its values and circle colours are replaced and a new x formatter bound to these labels is
     * installed, so styling from the first build carries over. Otherwise a styled set is built and
     * installed. In both paths the data changes on the calling thread and only the redraw is
     * posted to the UI thread.
     */
    @Override
    public void setMonthSdnn(List<Entry> sdnnDataList, ArrayList<String> labels, List<Integer> colors) {
        //sdnn折线图绘制
        if (sdnnLineChart.getData() != null &&
                sdnnLineChart.getData().getDataSetCount() > 0) {
            // The formatter is replaced on every call because the anonymous class captures this
            // call's labels list; the old one would keep naming points with the previous labels.
            sdnnLineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            // Label lookup example: with 30 labels, x = 4.0 and x = 4.9 both give
                            // labels[4] after the int cast, and x = 33 wraps to labels[3].
                            // Negative positions such as the -0.5 axis start give an empty label,
                            // and so does an empty labels list, whose modulo by zero throws
                            // ArithmeticException and is caught.
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            // Only the set at index 0 is touched; the cast holds because the build path puts a
            // single LineDataSet into the chart data.
            LineDataSet sdnnset = (LineDataSet)
                    sdnnLineChart.getData().getDataSetByIndex(0);
            sdnnset.setValues(sdnnDataList);
            // The library picks a point's circle colour by its index modulo the list size, so with
            // 3 colours and 5 points the fourth and fifth points reuse the first two colours.
            sdnnset.setCircleColors(colors);
            try {
                // If the activity is gone, the exception is caught and no redraw is scheduled for
                // the replaced values.
                getActivity().runOnUiThread(() -> updateSdnnChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // First build after creation or a clear; the set label "sdnn" is not shown because the
            // legend is disabled.
            LineDataSet sdnnset = new LineDataSet(sdnnDataList, "sdnn");
            sdnnset.setMode(LineDataSet.Mode.LINEAR);  //设置折线类型为直线
            sdnnset.setCubicIntensity(0.1f);
            sdnnset.setDrawValues(true);
            sdnnset.setDrawCircles(true);
            sdnnset.setLineWidth(1.5f);
            // Circles have a transparent hole colour, so the colour each point gets from colors is
            // what marks it on the line.
            sdnnset.setCircleRadius(3f);
            sdnnset.setCircleHoleColor(getResources().getColor(R.color.transparent));
            sdnnset.setCircleColors(colors);
            // Selecting a point draws only the vertical highlight line, not the horizontal one.
            sdnnset.setDrawHorizontalHighlightIndicator(false);
            sdnnset.setFillDrawable(getResources().getDrawable(R.drawable.linechart_breath));
            sdnnset.setColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
            sdnnset.setFillAlpha(50);
            List<ILineDataSet> datasets = new ArrayList<>();
            datasets.add(sdnnset);
            LineData sdnndata = new LineData(datasets);
            sdnndata.setValueTextColor(-1);
            sdnndata.setValueTextSize(9f);
            // Value text would show only the integer part, e.g. 42.8 as "42", because the cast
            // truncates toward zero.
            sdnndata.setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            // setDrawValues(false) on the LineData applies to every set it holds and overrides the
            // set-level true above, so point values are not printed; the text colour, size and
            // formatter take effect only if this is switched on.
            sdnndata.setDrawValues(false);
            sdnnLineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            // setData recomputes the data ranges itself, which is why the build path posts only a
            // plain invalidate.
            sdnnLineChart.setData(sdnndata);
            try {
                getActivity().runOnUiThread(() -> invalidateSdnnChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Order matters: notifyDataChanged recomputes the data's min and max from the replaced values,
     * notifyDataSetChanged rebuilds the axis ranges from them, and invalidate redraws; without the
     * first two the new points would be drawn against stale ranges.
     */
    private void updateSdnnChart() {
        sdnnLineChart.getData().notifyDataChanged();
        sdnnLineChart.notifyDataSetChanged();
        sdnnLineChart.invalidate();
    }

    private void invalidateSdnnChart() {
        sdnnLineChart.invalidate();
    }

    /**
     * Rebuilds the sdnn reference lines: old limit lines go, a dashed top line labelled above it
     * and a dashed mid line labelled below it are made, and each is added only when its value is
     * above zero. A positive top also fixes the ceiling at 1.1 times presenter.getAxisMaximum(top,
     * 1), e.g. 100 gives 110. When top is zero or below, the ceiling from an earlier call is left
     * in place.
     */
    @Override
    public void showSdnnLimit(float top, float mid) {
        try {
            YAxis axis = sdnnLineChart.getAxisLeft();
            // Limit lines are drawn over the data rather than behind it.
            axis.setDrawLimitLinesBehindData(false);
            // Clearing first stops repeated calls from stacking duplicate lines.
            axis.removeAllLimitLines();
            float interval = presenter.getAxisMaximum(top, 1);
            // The label is the text SmartBedUtils.formatDecimal returns for the value with
            // argument 3.
            LimitLine line2 = new LimitLine(top, SmartBedUtils.formatDecimal(top, 3));
            line2.setLineWidth(1f);
            // Dash pattern of 20 drawn and 10 gap with no phase offset; the mid line uses the same
            // pattern.
            line2.enableDashedLine(20, 10, 0);
            line2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            line2.setTextSize(14f);
            line2.setLineColor(getResources().getColor(R.color.half_white));
            line2.setTextColor(getResources().getColor(R.color.half_white));
            LimitLine line = new LimitLine(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.setLineWidth(1f);
            line.enableDashedLine(20, 10, 0);
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            line.setTextSize(14f);
            line.setLineColor(getResources().getColor(R.color.half_white));
            line.setTextColor(getResources().getColor(R.color.half_white));
            // A top of zero or below adds no top line and skips resetAxisMaximum and setAxisMaximum, so those two calls
            // only happen when there is a positive top.
            if (0 < top) {
                axis.resetAxisMaximum();
                axis.setAxisMaximum(interval * 1.1f);
                axis.addLimitLine(line2);
            }
            if (0 < mid) axis.addLimitLine(line);
            // Only the invalidate is posted; the axis changes above were made on the calling
            // thread. A missing activity throws into the catch and the redraw is skipped.
            getActivity().runOnUiThread(() -> refreshSdnnAxis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshSdnnAxis() {
        sdnnLineChart.invalidate();
    }

    /**
     * Posts the rmssd count text to the UI thread, as setSdnnError does for sdnn.
     */
    @Override
    public void setRmssdError(String times) {
        try {
            getActivity().runOnUiThread(() -> setRmssdTimes(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setRmssdTimes(String times) {
        mTvRmssdTimes.setText(times);
    }

    /**
     * Same reuse-or-build flow as setMonthSdnn for the rmssd chart, with its own fill drawable and
     * line colour; later calls reuse set 0 until cleanCharts clears the chart.
     */
    @Override
    public void setMonthRmssd(List<Entry> rmssdDataList, ArrayList<String> labels, List<Integer> colors) {
        //rmssd折线图绘制
        if (rmssdLineChart.getData() != null &&
                rmssdLineChart.getData().getDataSetCount() > 0) {
            rmssdLineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    // Labels wrap by modulo, and negative or failing lookups give
                                    // an empty string, exactly as on the sdnn chart.
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            LineDataSet sdnnset = (LineDataSet)
                    rmssdLineChart.getData().getDataSetByIndex(0);
            // Replacing values on the reused set keeps its styling; updateRmssdChart has to run
            // afterwards so the ranges are recomputed.
            sdnnset.setValues(rmssdDataList);
            sdnnset.setCircleColors(colors);
            try {
                getActivity().runOnUiThread(() -> updateRmssdChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The set label "rmssd" is hidden by the disabled legend; styling matches the sdnn set
            // apart from fill drawable and colour.
            LineDataSet sdnnset = new LineDataSet(rmssdDataList, "rmssd");
            sdnnset.setMode(LineDataSet.Mode.LINEAR);  //设置折线类型为直线
            sdnnset.setCubicIntensity(0.1f);
            sdnnset.setDrawValues(true);
            sdnnset.setDrawCircles(true);
            sdnnset.setLineWidth(1.5f);
            sdnnset.setCircleRadius(3f);
            sdnnset.setCircleHoleColor(getResources().getColor(R.color.transparent));
            sdnnset.setCircleColors(colors);
            sdnnset.setDrawHorizontalHighlightIndicator(false);
            sdnnset.setFillDrawable(getResources().getDrawable(R.drawable.linechart_blue));
            sdnnset.setColor(getResources().getColor(R.color.tv_month_hrv_rmssd));
            sdnnset.setFillAlpha(50);
            List<ILineDataSet> datasets = new ArrayList<>();
            datasets.add(sdnnset);
            LineData rmssddata = new LineData(datasets);
            rmssddata.setValueTextColor(-1);
            rmssddata.setValueTextSize(9f);
            rmssddata.setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            // Point values stay hidden because the LineData turns drawing off for all its sets.
            rmssddata.setDrawValues(false);
            rmssdLineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            // setData computes the ranges, so only invalidate is posted afterwards.
            rmssdLineChart.setData(rmssddata);
            try {
                getActivity().runOnUiThread(() -> invalidateRmssdChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same notify order as updateSdnnChart: data, then chart, then redraw.
     */
    private void updateRmssdChart() {
        rmssdLineChart.getData().notifyDataChanged();
        rmssdLineChart.notifyDataSetChanged();
        rmssdLineChart.invalidate();
    }

    private void invalidateRmssdChart() {
        rmssdLineChart.invalidate();
    }

    /**
     * Same reference lines as showSdnnLimit, using index 2 and a ceiling of 1.3 times the
     * presenter result, e.g. 40 gives 52, which leaves more room above the top line than the sdnn
     * factor of 1.1.
     */
    @Override
    public void showRmssdLimit(float top, float mid) {
        try {
            YAxis axis = rmssdLineChart.getAxisLeft();
            axis.setDrawLimitLinesBehindData(false);
            axis.removeAllLimitLines();
            float interval = presenter.getAxisMaximum(top, 2);
            LimitLine line2 = new LimitLine(top, SmartBedUtils.formatDecimal(top, 3));
            line2.setLineWidth(1f);
            line2.enableDashedLine(20, 10, 0);
            line2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            line2.setTextSize(14f);
            line2.setLineColor(getResources().getColor(R.color.half_white));
            line2.setTextColor(getResources().getColor(R.color.half_white));
            LimitLine line = new LimitLine(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.setLineWidth(1f);
            line.enableDashedLine(20, 10, 0);
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            line.setTextSize(14f);
            line.setLineColor(getResources().getColor(R.color.half_white));
            line.setTextColor(getResources().getColor(R.color.half_white));
            if (0 < top) {
                axis.resetAxisMaximum();
                axis.setAxisMaximum(interval * 1.3f);
                axis.addLimitLine(line2);
            }
            if (0 < mid) axis.addLimitLine(line);
            getActivity().runOnUiThread(() -> refreshRmssdAxis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshRmssdAxis() {
        rmssdLineChart.invalidate();
    }

    /**
     * Posts the pnn50 count text to the UI thread; a missing activity is caught and the text is
     * left unchanged.
     */
    @Override
    public void setPnn50Error(String times) {
        try {
            getActivity().runOnUiThread(() -> setPnn50Times(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setPnn50Times(String times) {
        mTvPnn50Times.setText(times);
    }

    /**
     * Reuse-or-build flow as for sdnn, with the pnn50 fill drawable and colour; the first call
     * after a clear builds the set, and later calls replace values in set 0.
     */
    @Override
    public void setMonthPnn50(List<Entry> pnn50DataList, ArrayList<String> labels, List<Integer> colors) {
        //pnn50折线图绘制
        if (pnn50LineChart.getData() != null &&
                pnn50LineChart.getData().getDataSetCount() > 0) {
            pnn50LineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    // Same wrapping lookup: with 28 labels, x = 29 shows
                                    // labels[1].
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            LineDataSet pnn50set = (LineDataSet)
                    pnn50LineChart.getData().getDataSetByIndex(0);
            // The reused set keeps the fill, colour, width and circle size from its first build.
            pnn50set.setValues(pnn50DataList);
            pnn50set.setCircleColors(colors);
            try {
                getActivity().runOnUiThread(() -> updatePnn50Chart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Built once per cleared chart; the label "pnn50" is not displayed.
            LineDataSet pnn50set = new LineDataSet(pnn50DataList, "pnn50");
            pnn50set.setMode(LineDataSet.Mode.LINEAR);  //设置折线类型为直线
            pnn50set.setCubicIntensity(0.1f);
            pnn50set.setDrawValues(true);
            pnn50set.setDrawCircles(true);
            pnn50set.setLineWidth(1.5f);
            pnn50set.setCircleRadius(3f);
            pnn50set.setCircleHoleColor(getResources().getColor(R.color.transparent));
            pnn50set.setCircleColors(colors);
            pnn50set.setDrawHorizontalHighlightIndicator(false);
            pnn50set.setFillDrawable(getResources().getDrawable(R.drawable.linechart_sleepstart));
            pnn50set.setColor(getResources().getColor(R.color.tv_month_hrv_pnn50));
            pnn50set.setFillAlpha(50);
            List<ILineDataSet> datasets = new ArrayList<>();
            datasets.add(pnn50set);
            LineData pnn50data = new LineData(datasets);
            pnn50data.setValueTextColor(-1);
            pnn50data.setValueTextSize(9f);
            pnn50data.setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            pnn50data.setDrawValues(false);
            pnn50LineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            pnn50LineChart.setData(pnn50data);
            try {
                getActivity().runOnUiThread(() -> invalidatePnn50Chart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Recomputes data, then axes, then redraws, in that order.
     */
    private void updatePnn50Chart() {
        pnn50LineChart.getData().notifyDataChanged();
        pnn50LineChart.notifyDataSetChanged();
        pnn50LineChart.invalidate();
    }

    private void invalidatePnn50Chart() {
        pnn50LineChart.invalidate();
    }

    /**
     * Index 3 for the presenter and a 1.3 ceiling factor. With top 0 and mid 0.1 only the mid line
     * appears and the earlier ceiling stays; with both positive, both lines appear and the ceiling
     * is reset.
     */
    @Override
    public void showPnn50Limit(float top, float mid) {
        try {
            YAxis axis = pnn50LineChart.getAxisLeft();
            axis.setDrawLimitLinesBehindData(false);
            axis.removeAllLimitLines();
            float interval = presenter.getAxisMaximum(top, 3);
            LimitLine line2 = new LimitLine(top, SmartBedUtils.formatDecimal(top, 3));
            line2.setLineWidth(1f);
            line2.enableDashedLine(20, 10, 0);
            line2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            line2.setTextSize(14f);
            line2.setLineColor(getResources().getColor(R.color.half_white));
            line2.setTextColor(getResources().getColor(R.color.half_white));
            LimitLine line = new LimitLine(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.setLineWidth(1f);
            line.enableDashedLine(20, 10, 0);
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            line.setTextSize(14f);
            line.setLineColor(getResources().getColor(R.color.half_white));
            line.setTextColor(getResources().getColor(R.color.half_white));
            if (0 < top) {
                axis.resetAxisMaximum();
                axis.setAxisMaximum(interval * 1.3f);
                axis.addLimitLine(line2);
            }
            if (0 < mid) axis.addLimitLine(line);
            getActivity().runOnUiThread(() -> refreshPnn50Axis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshPnn50Axis() {
        pnn50LineChart.invalidate();
    }

    /**
     * Posts the lhf count text to the UI thread, with a missing activity caught as in the other
     * error methods.
     */
    @Override
    public void setLhfError(String times) {
        try {
            getActivity().runOnUiThread(() -> setLhfTimes(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setLhfTimes(String times) {
        mTvLhfTimes.setText(times);
    }

    /**
     * Reuse-or-build flow for the lhf chart with its own fill drawable and colour; the data set is
     * labelled "lfhf" while the fields and methods use lhf.
     */
    @Override
    public void setMonthLhf(List<Entry> lhfDataList, ArrayList<String> labels, List<Integer> colors) {
        //lhf折线图绘制
        if (lhfLineChart.getData() != null &&
                lhfLineChart.getData().getDataSetCount() > 0) {
            lhfLineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            LineDataSet lhfset = (LineDataSet)
                    lhfLineChart.getData().getDataSetByIndex(0);
            lhfset.setValues(lhfDataList);
            lhfset.setCircleColors(colors);
            try {
                getActivity().runOnUiThread(() -> updateLhfChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // First build after a clear; this set's label is hidden by the disabled legend like
            // the others.
            LineDataSet lhfset = new LineDataSet(lhfDataList, "lfhf");
            lhfset.setMode(LineDataSet.Mode.LINEAR);  //设置折线类型为直线
            lhfset.setCubicIntensity(0.1f);
            lhfset.setDrawValues(true);
            lhfset.setDrawCircles(true);
            lhfset.setLineWidth(1.5f);
            lhfset.setCircleRadius(3f);
            lhfset.setCircleHoleColor(getResources().getColor(R.color.transparent));
            lhfset.setCircleColors(colors);
            lhfset.setDrawHorizontalHighlightIndicator(false);
            lhfset.setFillDrawable(getResources().getDrawable(R.drawable.linechart_yellow));
            lhfset.setColor(getResources().getColor(R.color.tv_month_hrv_lhf));
            lhfset.setFillAlpha(50);
            List<ILineDataSet> datasets = new ArrayList<>();
            datasets.add(lhfset);
            LineData lhfdata = new LineData(datasets);
            lhfdata.setValueTextColor(-1);
            lhfdata.setValueTextSize(9f);
            lhfdata.setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            lhfdata.setDrawValues(false);
            lhfLineChart.getXAxis().setValueFormatter(
                    new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            lhfLineChart.setData(lhfdata);
            try {
                // Posts invalidateLfhfChart, the lhf chart's plain redraw after setData.
                getActivity().runOnUiThread(() -> invalidateLfhfChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same notify order as the other update methods, applied to the lhf chart.
     */
    private void updateLhfChart() {
        lhfLineChart.getData().notifyDataChanged();
        lhfLineChart.notifyDataSetChanged();
        lhfLineChart.invalidate();
    }

    private void invalidateLfhfChart() {
        lhfLineChart.invalidate();
    }

    /**
     * Index 4 and the 1.3 factor; when only mid is positive, just the mid line is added and the
     * ceiling is left as it was.
     */
    @Override
    public void showLhfLimit(float top, float mid) {
        try {
            YAxis axis = lhfLineChart.getAxisLeft();
            axis.setDrawLimitLinesBehindData(false);
            axis.removeAllLimitLines();
            float interval = presenter.getAxisMaximum(top, 4);
            LimitLine line2 = new LimitLine(top, SmartBedUtils.formatDecimal(top, 3));
            line2.setLineWidth(1f);
            line2.enableDashedLine(20, 10, 0);
            line2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            line2.setTextSize(14f);
            line2.setLineColor(getResources().getColor(R.color.half_white));
            line2.setTextColor(getResources().getColor(R.color.half_white));
            LimitLine line = new LimitLine(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.setLineWidth(1f);
            line.enableDashedLine(20, 10, 0);
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            line.setTextSize(14f);
            line.setLineColor(getResources().getColor(R.color.half_white));
            line.setTextColor(getResources().getColor(R.color.half_white));
            if (0 < top) {
                axis.resetAxisMaximum();
                axis.setAxisMaximum(interval * 1.3f);
                axis.addLimitLine(line2);
            }
            if (0 < mid) axis.addLimitLine(line);
            getActivity().runOnUiThread(() -> refreshLfhfAxis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshLfhfAxis() {
        lhfLineChart.invalidate();
    }

    /**
     * EventBus picks this method by its MessageEvent parameter and calls it on the main thread, so
     * every MessageEvent posted while the fragment is registered is passed unchanged to
     * presenter.requestData, whatever the method name suggests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent event) {
        presenter.requestData(event);
    }

    /**
     * getIsShowSample 0 hides all four tip icons, 1 shows them, and any other value leaves them as
     * they were; the views are changed directly, so this must be called on the UI thread after
     * initView has filled tipImages.
     */
    @Override
    public void setSample(SleepPeriodV5 sleepPeriod) {
        if (sleepPeriod.getIsShowSample() == 0) {
            for (ImageView img : tipImages) {
                img.setVisibility(View.GONE);
            }
        } else if (sleepPeriod.getIsShowSample() == 1) {
            for (ImageView img : tipImages) {
                img.setVisibility(View.VISIBLE);
            }
        }
    }
}
