/*
 * Shows one month of breathing-rate values as a line chart, alongside a count text, an advice icon
 * and two tip images. A BreatheRateMonth2Presenter is created in onCreate with this fragment as
 * its view. Once the view exists, setupChart styles the chart and builds imgList, and resetTimes
 * zeroes the count. The presenter-facing methods then fill or replace the chart data, draw rounded
 * reference lines, set the count text and toggle the tips. Chart redraws and the count text are
 * posted through the host activity's runOnUiThread. EventBus events, onResume and onDestroy are
 * passed on to the presenter.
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
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.melderel.smartbed.presenter.sleepv5.BreatheRateMonth2Presenter;
import com.melderel.smartbed.view.v5.IBreatheRateMonth2View;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_month_breathe2)
public class BreathRateMonth2Fragment extends BaseFragment implements IBreatheRateMonth2View {

    /**
     * Single line chart. After the first showBreatheChart call, its data set at index 0 is reused,
     * and setLimit draws on its left axis.
     */
    @ViewInject(R.id.lc_month_breathe)
    public LineChart mLineChart;

    /**
     * resetTimes sets this to "0", and setErrorTimes replaces it with the presenter's message.
     */
    @ViewInject(R.id.tv_breathe_times)
    public TextView tvTimes;

    /**
     * resetTimes hides this icon with INVISIBLE, so it keeps its space in the layout.
     */
    @ViewInject(R.id.iv_breathe_advice)
    public ImageView breathAdvice;

    @ViewInject(R.id.img_tip1)
    public ImageView imgTip1;

    @ViewInject(R.id.img_tip2)
    public ImageView imgTip2;

    /**
     * Holds imgTip1 and imgTip2 so setSample can toggle both together. It stays null until
     * setupChart builds it, so setSample needs setupChart to have run first.
     */
    public ArrayList<ImageView> imgList;

    /**
     * Created in onCreate. onResume, setLimit and the event handler dereference it, so they depend
     * on onCreate having run.
     */
    public BreatheRateMonth2Presenter presenter;
    /**
     * Set by the one-argument constructor and again by newInstance. It stays null after the no-arg
     * constructor until onCreate fills it.
     */
    public Context context;

    /**
     * The framework uses this constructor when it recreates the fragment. In that case context is
     * null and onCreate substitutes the host activity.
     */
    public BreathRateMonth2Fragment() {
    }

    public BreathRateMonth2Fragment(Context context) {
        this.context = context;
    }

    public static BreathRateMonth2Fragment newInstance(Context context) {
        BreathRateMonth2Fragment fragment = new BreathRateMonth2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the attached activity, so the presenter receives a non-null Context even
        // after a no-arg construction.
        if (context == null) {
            context = getActivity();
        }
        presenter = new BreatheRateMonth2Presenter(context, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupChart and resetTimes dereference the injected view fields, so they run here, once
        // the view exists.
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        //设置默认数据
        setupChart();
        resetTimes();
    }

    @Override
    public void cleanCharts() {
        try {
            // clear() removes the chart's data, so the next showBreatheChart call takes its build
            // branch instead of reusing data set 0. If the fragment is detached, getActivity() is
            // null and the resulting exception is printed.
            getActivity().runOnUiThread(() -> animateChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Runs on the calling thread rather than being posted. A failure is printed and does
            // not affect the clear above.
            resetTimes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setSample(SleepPeriodV5 period) {
        // 0 hides both tip images and 1 shows them. Any other value leaves their visibility as it
        // was.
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
            // The text change is posted to the UI thread, so the caller does not have to be on it.
            getActivity().runOnUiThread(() -> showTimes(message));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setLimit(float big, float small) {
        try {
            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.setDrawLimitLinesBehindData(false);
            // Existing limit lines are removed first, so repeated calls do not stack lines.
            leftAxis.removeAllLimitLines();
            // The presenter derives the scale top from big. The axis maximum is its integer part
            // plus 10, e.g. position 24.7 gives 34.
            float position = presenter.needChangeMax(big);
            leftAxis.resetAxisMaximum();
            leftAxis.setAxisMaximum((int) position + 10);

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

            // Each line is added only when its value is above zero, so a zero or negative bound
            // draws no reference line.
            if (startY < big) {
                leftAxis.addLimitLine(ll1);
            }

            if (startY < small) {
                leftAxis.addLimitLine(ll2);
            }
            // Only the redraw is posted to the UI thread. The axis and limit-line changes above
            // are made on the calling thread.
            getActivity().runOnUiThread(() -> invalidateChart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showBreatheChart(List<Entry> entries, ArrayList<String> labels, List<Integer> colors) {
        // Reuse branch: when data with at least one set already exists, only the x labels, entries
        // and circle colours are replaced. The styling from the first build is kept.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            // The formatter captures this call's labels, so it is reinstalled each time. Negative
            // x, such as the -0.5 axis minimum, gives "". Otherwise x is truncated and wrapped: x
            // = 33.0 with 31 labels shows labels[2]. An empty list makes % throw; that is caught
            // and gives "".
            mLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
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
            LineDataSet set = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            // Circles take colours by index, and the colours repeat when the list is shorter than
            // the entries.
            set.setCircleColors(colors);
            try {
                // resetChartData recomputes ranges before redrawing, so the axes follow the new
                // entries.
                getActivity().runOnUiThread(() -> resetChartData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //1.设置数据
            LineDataSet lineDataSet = new LineDataSet(entries, "breathRate");
            // Build branch: runs on first use, or after cleanCharts has cleared the chart.
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawValues(true);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            // With a transparent hole, each circle is drawn as a ring in its colour from colors.
            lineDataSet.setCircleHoleColor(getResources().getColor(R.color.transparent));
            lineDataSet.setCircleColors(colors);

            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.linechart_breath));
            lineDataSet.setColor(getResources().getColor(R.color.tv_breathe_chart));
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
            // This applies to every set in lineData, so point values stay hidden even though the
            // set enabled them above. The integer formatter is used only if values are turned back
            // on.
            lineData.setDrawValues(false);
            mLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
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
            // After setData, getDataSetCount() is greater than 0, so later calls take the reuse
            // branch.
            mLineChart.setData(lineData);

            try {
                getActivity().runOnUiThread(() -> redrawChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置图表的配置
     */
    public final void setupChart() {
        // imgList is rebuilt on every setupChart call, and setSample reads it.
        imgList = new ArrayList<>();
        imgList.add(imgTip1);
        imgList.add(imgTip2);
        mLineChart.getDescription().setText("");
        mLineChart.setNoDataText("暂无数据");
        //不允许双向缩放
        mLineChart.setPinchZoom(false);
        mLineChart.animateY(1500);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setScaleYEnabled(false);// 如果 设置为true ，拖动Y轴的时候，Y轴会被拉伸.
        mLineChart.setScaleXEnabled(true);

        mLineChart.setDrawGridBackground(false);

        mLineChart.getLegend().setEnabled(false);

        //设置x轴的样式
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        // Starting the x axis at -0.5 leaves half a slot before the entry at x = 0. The formatter
        // gives that negative position an empty label.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(false);
        // Granularity 2 keeps labelled x positions at least two units apart, so at most every
        // second label appears.
        xAxis.setGranularity(2f);
        xAxis.setGridLineWidth(0f);

        //设置y轴的样式
        YAxis rightAxis = mLineChart.getAxisLeft();
        rightAxis.setDrawLabels(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(getResources().getColor(R.color.white));
        rightAxis.setSpaceTop(10f);
        rightAxis.setDrawGridLines(false);

        // The right axis stays but is drawn without labels, axis line or grid.
        YAxis leftAxis = mLineChart.getAxisRight();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        // The marker is bound to this chart and is drawn when a point is highlighted.
        MarkerView marker = new CustomMPLineChartMarkerView(getActivity(), 1);
        marker.setChartView(mLineChart);
        mLineChart.setMarker(marker);
    }

    private void invalidateChart() {
        mLineChart.invalidate();
    }

    /**
     * Order matters: the data first recomputes its min/max from the new entries, then the chart
     * recalculates axes and offsets from them, then invalidate redraws. Without the first two
     * steps the axes would keep the old range.
     */
    private void resetChartData() {
        mLineChart.getData().notifyDataChanged();
        mLineChart.notifyDataSetChanged();
        mLineChart.invalidate();
    }

    private void redrawChart() {
        mLineChart.invalidate();
    }

    /**
     * clear() drops the data and highlight and redraws, which shows the no-data text.
     */
    private void animateChart() {
        mLineChart.clear();
    }

    /**
     * Touches views directly, so it needs the UI thread.
     */
    public final void resetTimes() {
        tvTimes.setText("0");
        breathAdvice.setVisibility(View.INVISIBLE);
    }

    private void showTimes(String times) {
        tvTimes.setText(times);
    }

    /**
     * EventBus calls this on the main thread for each posted MessageEvent while the fragment is
     * registered. The event goes to the presenter unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateBreathRate(MessageEvent messageEvent) {
        presenter.requestData(messageEvent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from closing is printed, so it cannot interrupt teardown.
        try {
            // The presenter's Realm is closed whenever the fragment is destroyed.
            if (presenter != null) {
                presenter.closeRealm();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after the superclass call. This needs the presenter created in onCreate.
        presenter.onResume();
    }
}
