/*
 * Shows a month of heart data in two line charts: an average chart with per-point colours and
 * reference lines, and an error chart drawn in one colour. A count text, an advice icon and three
 * tip images sit beside them. The HeartRateMonth2Presenter created in onCreate drives the fragment
 * through the view methods. These methods fill or replace each chart's data, draw rounded limit
 * lines on the average chart, set the count text and toggle the tips. setupCharts, which
 * onViewCreated and initData both call, styles both charts and builds imgList, so it must run
 * before setSample. Redraws are posted through the host activity. EventBus events, onResume and
 * onDestroy are passed on to the presenter.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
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
import org.xutils.common.util.LogUtil;
import com.github.mikephil.charting.components.LimitLine;
import com.melderel.smartbed.presenter.sleepv5.HeartRateMonth2Presenter;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.melderel.smartbed.view.v5.IHeartRateMonth2View;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_month_heartrate2)
public class HeartRateMonth2Fragment extends BaseFragment implements IHeartRateMonth2View {

    /**
     * Average chart. It is the only chart that setLimit and the per-point colours of
     * showHeartChart affect.
     */
    @ViewInject(R.id.lc_month_heart_avg)
    public LineChart mAvgHeartLineChart;

    /**
     * Error chart. showErrorChart fills it in one fixed colour, and it never gets limit lines.
     */
    @ViewInject(R.id.lc_month_heart_error)
    public LineChart mErrorHeartLineChart;

    /**
     * Count text: resetTimes sets it to "0" and setErrorTimes replaces it.
     */
    @ViewInject(R.id.tv_breathe_times)
    public TextView tvTimes;

    /**
     * resetTimes hides this icon with INVISIBLE, so its layout space is kept.
     */
    @ViewInject(R.id.iv_heart_error_advice)
    public ImageView errorAdvice;

    @ViewInject(R.id.img_tip1)
    public ImageView imgTip1;

    @ViewInject(R.id.img_tip2)
    public ImageView imgTip2;

    @ViewInject(R.id.img_tip3)
    public ImageView imgTip3;

    /**
     * Created in onCreate. setLimit, onResume, onDestroy and the event handler all call into it.
     */
    public HeartRateMonth2Presenter presenter;
    /**
     * Holds the three tip images so setSample can toggle them together. It is null until
     * setupCharts builds it.
     */
    public ArrayList<ImageView> imgList;
    /**
     * Set by the one-argument constructor and by newInstance. It stays null after the no-arg
     * constructor until onCreate substitutes the host activity.
     */
    public Context context;

    /**
     * The framework uses this constructor when recreating the fragment, which leaves context null.
     */
    public HeartRateMonth2Fragment() {
    }

    public HeartRateMonth2Fragment(Context context) {
        this.context = context;
    }

    public static HeartRateMonth2Fragment newInstance(Context context) {
        HeartRateMonth2Fragment fragment = new HeartRateMonth2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the attached activity, so the presenter gets a non-null Context.
        if (context == null) {
            context = getActivity();
        }
        presenter = new HeartRateMonth2Presenter(context, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These dereference the injected charts, text and images, so they run once the view
        // exists.
        setupCharts();
        resetTimes();
    }

    /**
     * Repeats the onViewCreated setup for the presenter. It rebuilds imgList and reapplies chart
     * styling but does not remove chart data.
     */
    @Override
    public void initData() {
        //设置初始数据
        setupCharts();
        resetTimes();
    }

    @Override
    public void cleanCharts() {
        try {
            // Each chart's clear is posted and guarded separately, so a failure on one does not
            // skip the other. clear() drops the data, so the next showHeartChart or showErrorChart
            // call takes its build branch.
            getActivity().runOnUiThread(() -> animateErrorChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            getActivity().runOnUiThread(() -> animateAvgChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Runs on the calling thread, unlike the two posted clears above.
            resetTimes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setSample(SleepPeriodV5 period) {
        // 0 hides all three tips and 1 shows them. Any other value leaves them unchanged.
        if (period.getIsShowSample() == 0) {
            for (ImageView imageView : imgList) {
                imageView.setVisibility(View.GONE);
            }
        } else if (period.getIsShowSample() == 1) {
            for (ImageView imageView : imgList) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setErrorTimes(String message) {
        try {
            // Posting the text change lets the presenter call this from any thread.
            getActivity().runOnUiThread(() -> showTimes(message));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setLimit(float big, float small) {
        // Logs both bounds before any change: big 72.5 and small 55.0 print "big72.5.small55.0".
        LogUtil.d("big" + big + "." + "small" + small);
        try {
            YAxis leftAxis = mAvgHeartLineChart.getAxisLeft();
            leftAxis.setDrawLimitLinesBehindData(false);
            // Clears lines from a previous call, so they do not stack.
            leftAxis.removeAllLimitLines();
            // position is used only when big > 0, where it sets the axis maximum.
            float position = presenter.needChangeMax(big);

            //最大值和最小值参考线
            LimitLine ll1 = new LimitLine((int) (big + 0.5), "" + (int) (big + 0.5));
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(20f, 10f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll1.setTextSize(14f);
            ll1.setLineColor(getResources().getColor(R.color.half_white));
            ll1.setTextColor(getResources().getColor(R.color.half_white));


            LimitLine ll2 = new LimitLine((int) (small + 0.5), "" + (int) (small + 0.5));
            ll2.setLineWidth(1f);
            ll2.enableDashedLine(20f, 10f, 0f);
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll2.setTextSize(14f);
            ll2.setLineColor(getResources().getColor(R.color.half_white));
            ll2.setTextColor(getResources().getColor(R.color.half_white));

            float startY = 0f;

            // The axis maximum is reset together with the upper line, so when big <= 0 the
            // previous maximum stays. Position 98.6 gives a maximum of 108.
            if (startY < big) {
                leftAxis.resetAxisMaximum();
                leftAxis.setAxisMaximum((int) position + 10);
                leftAxis.addLimitLine(ll1);
            }

            // The lower line is added only for a positive bound, so 0 draws no line.
            if (startY < small) {
                leftAxis.addLimitLine(ll2);
            }

            // Only the redraw is posted. The axis changes above were made on the calling thread.
            getActivity().runOnUiThread(() -> invalidateAvgChart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHeartChart(List<Entry> entries, ArrayList<String> labels, List<Integer> colors) {
        // Reuse branch: once the average chart holds a data set, only the labels, entries and
        // circle colours are replaced, and the first build's styling is kept.
        if (mAvgHeartLineChart.getData() != null && mAvgHeartLineChart.getData().getDataSetCount() > 0) {
            // The formatter captures this call's labels, so it is reinstalled on every call.
            // Negative x gives "". Otherwise x is truncated and wrapped, e.g. x = 32.7 with 31
            // labels gives index 32 % 31 = 1. An empty list makes % throw; that is caught and
            // gives "".
            mAvgHeartLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            return labels.get(((int) value) % labels.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            });
            LineDataSet set = (LineDataSet) mAvgHeartLineChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            // Circle colours are matched by index and repeat when there are fewer colours than
            // entries.
            set.setCircleColors(colors);
            try {
                // Recomputes the data range and axes before redrawing, so the y range follows the
                // new entries.
                getActivity().runOnUiThread(() -> resetAvgChartData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //1.设置数据
            LineDataSet lineDataSet = new LineDataSet(entries, "breathRate");
            // Build branch: runs on first use or after cleanCharts. The "breathRate" label is
            // never shown because setupCharts disables the legend.
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            // With a transparent hole, the circles are drawn as rings in the colours from colors.
            lineDataSet.setCircleHoleColor(getResources().getColor(R.color.transparent));
            lineDataSet.setCircleColors(colors);
            lineDataSet.setColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
            lineDataSet.setFillAlpha(50);

            List<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(lineDataSet);

            LineData lineData = new LineData(lineDataSets);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9);

            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });
            // This overrides drawValues on every set in lineData, so values stay hidden. The
            // integer formatter matters only if they are re-enabled.
            lineData.setDrawValues(false);
            mAvgHeartLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            return labels.get(((int) value) % labels.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            });
            // With a data set now present, the next showHeartChart call takes the reuse branch.
            mAvgHeartLineChart.setData(lineData);

            try {
                getActivity().runOnUiThread(() -> refreshAvgChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void showErrorChart(List<Entry> entries, ArrayList<String> labels) {
        // Reuse branch for the error chart: only the x labels and entries change. The single
        // circle colour from the first build is kept.
        if (mErrorHeartLineChart.getData() != null && mErrorHeartLineChart.getData().getDataSetCount() > 0) {
            mErrorHeartLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            return labels.get(((int) value) % labels.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            });
            LineDataSet set = (LineDataSet) mErrorHeartLineChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            try {
                // Same recompute-then-redraw order as the average chart, applied to the error
                // chart's data.
                getActivity().runOnUiThread(() -> resetErrorChartData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //1.设置数据
            LineDataSet lineDataSet = new LineDataSet(entries, "breathRate");
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(3f);
            // The circle and hole share the line colour, so points are drawn as solid dots rather
            // than the rings used on the average chart.
            lineDataSet.setCircleColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
            lineDataSet.setCircleHoleColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
            lineDataSet.setFillAlpha(50);

            List<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(lineDataSet);

            LineData lineData = new LineData(lineDataSets);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9);

            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });
            // Hides point values on every set in this data, overriding any per-set setting.
            lineData.setDrawValues(false);
            mErrorHeartLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            return labels.get(((int) value) % labels.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            });
            // After this, later showErrorChart calls reuse data set 0.
            mErrorHeartLineChart.setData(lineData);

            try {
                getActivity().runOnUiThread(() -> invalidateErrorChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置图表的配置
     */
    public final void setupCharts() {
        // Rebuilt on every call to setupCharts, and setSample iterates over it.
        imgList = new ArrayList<>();
        imgList.add(imgTip1);
        imgList.add(imgTip2);
        imgList.add(imgTip3);
        mAvgHeartLineChart.getDescription().setText("");
        mAvgHeartLineChart.setNoDataText("暂无数据");
        mAvgHeartLineChart.setPinchZoom(false);
        // Starts a 1.5-second vertical grow-in animation on the average chart.
        mAvgHeartLineChart.animateY(1500);
        mAvgHeartLineChart.setDrawGridBackground(false);
        mAvgHeartLineChart.setScaleYEnabled(false);// 如果 设置为true ，拖动Y轴的时候，Y轴会被拉伸.
        mAvgHeartLineChart.setScaleXEnabled(true);
        mAvgHeartLineChart.setDrawGridBackground(false);

        mAvgHeartLineChart.getLegend().setEnabled(false);

        //设置x轴的样式
        XAxis xAxis = mAvgHeartLineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        // The x axis starts at -0.5, which leaves half a slot before x = 0. The formatter labels
        // that position "".
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(false);
        // Labelled x positions stay at least two units apart, so at most every second label is
        // drawn.
        xAxis.setGranularity(2f);
        xAxis.setGridLineWidth(0f);

        //设置y轴的样式
        YAxis rightAxis = mAvgHeartLineChart.getAxisLeft();
        rightAxis.setDrawLabels(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(getResources().getColor(R.color.white));
        rightAxis.setSpaceTop(10f);
        rightAxis.setDrawGridLines(false);

        // The right axis is kept but drawn without labels, line or grid.
        YAxis leftAxis = mAvgHeartLineChart.getAxisRight();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        // Each chart gets its own marker instance because setChartView binds a marker to a single
        // chart.
        MarkerView markerAvg = new CustomMPLineChartMarkerView(getActivity(), 1);
        markerAvg.setChartView(mAvgHeartLineChart);
        mAvgHeartLineChart.setMarker(markerAvg);

        // The error chart receives the same styling as the average chart, but no limit lines are
        // ever added to it.
        mErrorHeartLineChart.getDescription().setText("");
        mErrorHeartLineChart.setNoDataText("暂无数据");
        mErrorHeartLineChart.setPinchZoom(false);
        mErrorHeartLineChart.animateY(1500);
        mErrorHeartLineChart.setDrawGridBackground(false);
        mErrorHeartLineChart.setScaleYEnabled(false);// 如果 设置为true ，拖动Y轴的时候，Y轴会被拉伸.
        mErrorHeartLineChart.setScaleXEnabled(true);
        mErrorHeartLineChart.setDrawGridBackground(false);

        mErrorHeartLineChart.getLegend().setEnabled(false);

        //设置x轴的样式
        XAxis errXAxis = mErrorHeartLineChart.getXAxis();
        errXAxis.setDrawLabels(true);
        errXAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        errXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        errXAxis.setAvoidFirstLastClipping(false);
        errXAxis.setAxisMinimum(-0.5f);
        errXAxis.setDrawGridLines(false);
        errXAxis.setGranularity(2f);
        errXAxis.setGridLineWidth(0f);

        //设置y轴的样式
        YAxis errRightAxis = mErrorHeartLineChart.getAxisLeft();
        errRightAxis.setDrawLabels(true);
        errRightAxis.setAxisMinimum(0f);
        errRightAxis.setDrawAxisLine(false);
        errRightAxis.setTextColor(getResources().getColor(R.color.white));
        errRightAxis.setSpaceTop(10f);
        errRightAxis.setDrawGridLines(false);

        YAxis errLeftAxis = mErrorHeartLineChart.getAxisRight();
        errLeftAxis.setDrawLabels(false);
        errLeftAxis.setDrawAxisLine(false);
        errLeftAxis.setDrawGridLines(false);
        // This marker is bound to the error chart and is drawn when one of its points is
        // highlighted.
        MarkerView markerError = new CustomMPLineChartMarkerView(getActivity(), 1);
        markerError.setChartView(mErrorHeartLineChart);
        mErrorHeartLineChart.setMarker(markerError);
    }

    private void resetAvgChartData() {
        // The data recomputes its min/max, then the chart recalculates axes and offsets, then it
        // redraws. Skipping the first two steps would leave the old range.
        mAvgHeartLineChart.getData().notifyDataChanged();
        mAvgHeartLineChart.notifyDataSetChanged();
        mAvgHeartLineChart.invalidate();
    }

    private void resetErrorChartData() {
        // Same three-step refresh as resetAvgChartData, applied to the error chart.
        mErrorHeartLineChart.getData().notifyDataChanged();
        mErrorHeartLineChart.notifyDataSetChanged();
        mErrorHeartLineChart.invalidate();
    }

    private void invalidateAvgChart() {
        mAvgHeartLineChart.invalidate();
    }

    private void invalidateErrorChart() {
        mErrorHeartLineChart.invalidate();
    }

    private void refreshAvgChart() {
        mAvgHeartLineChart.invalidate();
    }

    /**
     * clear() removes the error chart's data and highlight, so it shows the no-data text.
     */
    private void animateErrorChart() {
        mErrorHeartLineChart.clear();
    }

    private void animateAvgChart() {
        mAvgHeartLineChart.clear();
    }

    /**
     * Sets views directly, so it needs the UI thread. INVISIBLE keeps the advice icon's layout
     * space.
     */
    public final void resetTimes() {
        tvTimes.setText("0");
        errorAdvice.setVisibility(View.INVISIBLE);
    }

    private void showTimes(String times) {
        tvTimes.setText(times);
    }

    /**
     * EventBus delivers each posted MessageEvent on the main thread while the fragment is
     * registered. The event is passed to the presenter unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateHearthRate(MessageEvent messageEvent) {
        presenter.requestData(messageEvent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception, including one from a null presenter, is printed so teardown continues.
        try {
            // The presenter's Realm is closed whenever the fragment is destroyed.
            presenter.closeRealm();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after the superclass call. It relies on onCreate having created the presenter.
        presenter.onResume();
    }
}
