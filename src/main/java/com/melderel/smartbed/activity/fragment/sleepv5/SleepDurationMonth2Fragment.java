/*
 * Shows a sleep comparison between the current and previous month: a pie chart of sleep detail,
 * line charts of sleep-start and sleep-end times, paired duration and grade bars, and average-time
 * texts. onCreate builds a SleepDataPresenter and passes the fragment to it as its SleepView2.
 * onResume asks the presenter to load data, and the overridden SleepView2 callbacks are the entry
 * points that fill the views. onViewCreated configures the charts and blanks every view before
 * data arrives, and hideLoading and resetCharts return the screen to a similar empty state. Most
 * callbacks post their view work to the UI thread and only print any exception.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.chart.marker.LineChartTimeMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.SmartBedUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.ChartData;
import unnamed.DensityUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import org.xutils.common.util.LogUtil;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.components.YAxis;
import unnamed.SleepDataPresenter;
import unnamed.SleepView2;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@ContentView(R.layout.activity_month_sleepduration2)
@SuppressLint("ValidFragment")
public class SleepDurationMonth2Fragment extends BaseFragment implements SleepView2 {

    @ViewInject(R.id.img_tip1)
    public ImageView imgTip1;

    @ViewInject(R.id.img_tip2)
    public ImageView imgTip2;

    @ViewInject(R.id.img_tip3)
    public ImageView imgTip3;

    @ViewInject(R.id.img_tip4)
    public ImageView imgTip4;

    @ViewInject(R.id.img_tip5)
    public ImageView imgTip5;

    @ViewInject(R.id.img_tip6)
    public ImageView imgTip6;

    @ViewInject(R.id.pc_sleep_detail)
    public PieChart sleepDetailPieChart;

    @ViewInject(R.id.tv_sleep_end_avg_now)
    public TextView sleepEndAvgNowText;

    @ViewInject(R.id.tv_sleep_end_avg_last)
    public TextView sleepEndAvgLastText;

    @ViewInject(R.id.tv_sleep_start_avg_now)
    public TextView sleepStartAvgNowText;

    @ViewInject(R.id.tv_sleep_start_avg_last)
    public TextView sleepStartAvgLastText;

    @ViewInject(R.id.tv_last_month_sleep_length)
    public TextView lastMonthSleepLengthText;

    @ViewInject(R.id.tv_now_month_sleep_length)
    public TextView nowMonthSleepLengthText;

    @ViewInject(R.id.v_last_height)
    public LinearLayout lastHeightLayout;

    @ViewInject(R.id.v_now_height)
    public LinearLayout nowHeightLayout;

    @ViewInject(R.id.tv_last_month_sleep_avg_grade)
    public TextView lastMonthAvgGradeText;

    @ViewInject(R.id.v_now_grade_height)
    public LinearLayout nowGradeHeightLayout;

    @ViewInject(R.id.tv_now_month_sleep_avg_grade)
    public TextView nowMonthAvgGradeText;

    @ViewInject(R.id.v_last_grade_height)
    public LinearLayout lastGradeHeightLayout;

    @ViewInject(R.id.lc_sleep_start)
    public LineChart sleepStartLineChart;

    @ViewInject(R.id.final_sleep_start_extra)
    public TextView finalSleepStartExtraText;

    @ViewInject(R.id.tv_sleep_start_extra)
    public TextView sleepStartExtraText;

    @ViewInject(R.id.tv_sleep_start)
    public TextView sleepStartText;

    @ViewInject(R.id.lc_sleep_end)
    public LineChart sleepEndLineChart;

    @ViewInject(R.id.final_sleep_end_extra)
    public TextView finalSleepEndExtraText;

    @ViewInject(R.id.tv_sleep_end_extra)
    public TextView sleepEndExtraText;

    @ViewInject(R.id.tv_sleep_end)
    public TextView sleepEndText;

    @ViewInject(R.id.ll_sleep)
    public LinearLayout sleepLayout;

    @ViewInject(R.id.ll_wake)
    public LinearLayout wakeLayout;

    /**
     * Holds the six tip images in a fixed order. setupCharts fills it, and setSampleVisibility
     * iterates it, so setSampleVisibility must not run before setupCharts.
     */
    public ArrayList<ImageView> sampleImages;

    /**
     * Set only through the Context constructor or newInstance. It stays null when the framework
     * re-creates the fragment through the no-argument constructor, which is why onCreate falls
     * back to getActivity().
     */
    public Context context;
    /**
     * Created in onCreate and used by onResume, onDestroy and requestData, so none of those may
     * run before onCreate.
     */
    public SleepDataPresenter presenter;

    /**
     * The no-argument constructor lets the framework re-create the fragment. In that case context
     * is null and onCreate uses the attached activity instead.
     */
    public SleepDurationMonth2Fragment() {
    }

    public SleepDurationMonth2Fragment(Context context) {
        this.context = context;
    }

    /**
     * This factory is how callers create the fragment with a Context. It stores the context
     * through the constructor and then assigns the same value again, with the same result.
     */
    public static SleepDurationMonth2Fragment newInstance(Context context){
        LogUtil.d("++SleepDurationMonth2Fragment getInstance");
        SleepDurationMonth2Fragment sleepDurationMonth2Fragment = new SleepDurationMonth2Fragment(context);
        sleepDurationMonth2Fragment.context = context;
        return sleepDurationMonth2Fragment;
    }

    @Override
    public void setDurations(final int i, final int m) {
        // This outer try only covers the getActivity() call and the posting of the runnable. It
        // catches, for example, a null activity after detach. Exceptions thrown later inside run
        // are handled by the inner try blocks.
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each view update has its own try, so a failure formatting one label does not
                    // stop the other label or the bar sizing.
                    try {
                        nowMonthSleepLengthText.setText(SmartBedUtils.formatDecimal(i / 60f, 1) + "h");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        lastMonthSleepLengthText.setText(SmartBedUtils.formatDecimal(m / 60f, 1) + "h");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The larger of i and m sets the full bar height of 100 dp. The smaller
                        // bar is scaled by the ratio of the two values.
                        int highestSize = DensityUtils.dpToPx(100);
                        LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) lastHeightLayout.getLayoutParams();
                        LinearLayout.LayoutParams nowParams = (LinearLayout.LayoutParams) nowHeightLayout.getLayoutParams();
                        // Both zero gives both bars a height of zero. This branch is needed
                        // because the ratio branches would otherwise divide by zero. When both
                        // values are equal and non-zero, the final else gives both bars full
                        // height.
                        if (i == 0 && m == 0) {
                            lastParams.height = 0;
                            nowParams.height = 0;
                        } else if (i > m) {
                            nowParams.height = highestSize;
                            // Worked example: i = 450 and m = 300. If highestSize were 300 px, the
                            // now bar gets 300 px and the last bar gets (int)(300 / 450 × 300) =
                            // 200 px.
                            lastParams.height = (int) (m * 1f / i * highestSize);
                        } else if (m > i) {
                            lastParams.height = highestSize;
                            nowParams.height = (int) (i * 1f / m * highestSize);
                        } else {
                            lastParams.height = highestSize;
                            nowParams.height = highestSize;
                        }
                        // Calling setLayoutParams again with the changed params object is what
                        // makes the new heights take effect.
                        lastHeightLayout.setLayoutParams(lastParams);
                        nowHeightLayout.setLayoutParams(nowParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setGrades(final int i, final int m) {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike setDurations, this run body has no inner try. A failure here, such as
                    // parseFloat rejecting the text from formatDecimal, is thrown on the UI thread
                    // and not caught by the outer try.
                    lastMonthAvgGradeText.setText(m + "分");
                    LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) lastGradeHeightLayout.getLayoutParams();
                    // The half-grade value passes through formatDecimal and then parseFloat before
                    // applyDimension converts dp to pixels for the current display density.
                    lastParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(SmartBedUtils.formatDecimal(m / 2f, 1)), getResources().getDisplayMetrics());
                    lastGradeHeightLayout.setLayoutParams(lastParams);
                    nowMonthAvgGradeText.setText(i + "分");
                    LinearLayout.LayoutParams nowParams = (LinearLayout.LayoutParams) nowGradeHeightLayout.getLayoutParams();
                    nowParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(SmartBedUtils.formatDecimal(i / 2f, 1)), getResources().getDisplayMetrics());
                    nowGradeHeightLayout.setLayoutParams(nowParams);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setAverages(final String i, final String m, final String n, final String p) {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The current-month end time also goes into sleepEndText, and the
                        // current-month start time into sleepStartText. Those summary labels
                        // always mirror the current-month averages.
                        sleepEndAvgNowText.setText(SmartBedUtils.formatTimeRange(n, 2));
                        sleepEndText.setText(SmartBedUtils.formatTimeRange(n, 2));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each pair of labels has its own try, so one unparseable time string blanks
                    // nothing else and the other labels still update.
                    try {
                        sleepEndAvgLastText.setText(SmartBedUtils.formatTimeRange(p, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        sleepStartAvgNowText.setText(SmartBedUtils.formatTimeRange(i, 2));
                        sleepStartText.setText(SmartBedUtils.formatTimeRange(i, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        sleepStartAvgLastText.setText(SmartBedUtils.formatTimeRange(m, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearSleepEndChart();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearSleepStartChart();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearSleepDetailChart();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            resetViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void resetCharts() {
        setupCharts();
        resetViews();
    }

    /**
     * Supplies the pie chart's center text as an empty span. Center text drawing is also turned
     * off in setupCharts.
     */
    public final SpannableString createEmptyCenterText() {
        return new SpannableString("");
    }

    /**
     * Configures the pie chart and both line charts and collects the tip images. Called from
     * onViewCreated and resetCharts. Running it again rebuilds sampleImages and reattaches new
     * marker views.
     */
    public final void setupCharts() {
        // Stored in the same order as the tips, so setSampleVisibility changes all six together.
        sampleImages = new ArrayList<>();
        sampleImages.add(imgTip1);
        sampleImages.add(imgTip2);
        sampleImages.add(imgTip3);
        sampleImages.add(imgTip4);
        sampleImages.add(imgTip5);
        sampleImages.add(imgTip6);

        // 饼图设置
        sleepDetailPieChart.setUsePercentValues(true);
        sleepDetailPieChart.setNoDataText("暂无数据");
        sleepDetailPieChart.getDescription().setEnabled(false);
        // A later setExtraOffsets call on this chart replaces these offsets, so the values
        // actually used are 20, 0, 20 and 0.
        sleepDetailPieChart.setExtraOffsets(5f, 10f, 5f, 5f);
        sleepDetailPieChart.setDragDecelerationEnabled(true);
        sleepDetailPieChart.setDragDecelerationFrictionCoef(0.95f);
        sleepDetailPieChart.setCenterText(createEmptyCenterText());
        sleepDetailPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);      //调整饼图的位置
        sleepDetailPieChart.setDrawHoleEnabled(true);           //设置是否显示中央的洞洞
        // The hole and the semi-transparent ring are both fully transparent, so the pie draws as a
        // ring over whatever background the layout gives it.
        sleepDetailPieChart.setHoleColor(Color.TRANSPARENT);       //中央洞洞的颜色
        sleepDetailPieChart.setTransparentCircleColor(Color.TRANSPARENT); //半透明圈
        sleepDetailPieChart.setTransparentCircleAlpha(0);     //设置透明圈透明度
        // The ring radius of 61 is slightly larger than the hole radius of 58. At alpha 0 the ring
        // is invisible anyway.
        sleepDetailPieChart.setHoleRadius(58f);//中央洞洞的半径
        sleepDetailPieChart.setTransparentCircleRadius(61f);        //半透明圈大小
        sleepDetailPieChart.setDrawCenterText(false);            //不显示中央文字
        sleepDetailPieChart.setRotationAngle(0); //设置开始的绘制位置
        sleepDetailPieChart.setRotationEnabled(true);         //旋转
        sleepDetailPieChart.setHighlightPerTapEnabled(true);  //设置点击是否突出
        // Only the animation is configured here; its visible effect depends on data being set on
        // the chart.
        sleepDetailPieChart.animateY(1400, Easing.EaseInOutQuad);         //添加一个动画
        sleepDetailPieChart.getLegend().setEnabled(false);

        // 睡眠开始时间图
        sleepStartLineChart.getDescription().setText("");
        sleepStartLineChart.setNoDataText("暂无数据");
        // Pinch zoom is off and Y scaling is off, while X scaling stays on, so the user can only
        // stretch the date axis. The same setup is repeated for the sleep-end chart.
        sleepStartLineChart.setPinchZoom(false);
        sleepStartLineChart.animateY(3000);
        sleepStartLineChart.setDrawGridBackground(false);
        // 禁止Y轴缩放
        sleepStartLineChart.setScaleYEnabled(false);
        // 允许X轴缩放
        sleepStartLineChart.setScaleXEnabled(true);
        sleepStartLineChart.setDrawGridBackground(false);
        sleepStartLineChart.getLegend().setEnabled(false);

        //坐标轴配置
        XAxis xAxis = sleepStartLineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //坐标轴放在最下方
        xAxis.setAvoidFirstLastClipping(false);
        // Starting the X axis at -0.5 leaves room for the first point at index 0. The date
        // formatter returns an empty label for that negative position.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(false); // 不显示X轴数字说明

        // A granularity of 1 keeps X labels on whole numbers, which the date formatter uses as
        // list indices.
        xAxis.setGranularity(1f);
        xAxis.setGridLineWidth(0f);

        YAxis yAxis = sleepStartLineChart.getAxisLeft();
        yAxis.setDrawLabels(true);
        // 从0开始
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false); //不绘制横轴
        yAxis.setTextColor(getResources().getColor(R.color.white));

        // Leaves 10 percent of the axis range as headroom above the highest point.
        yAxis.setSpaceTop(10f);
        yAxis.setDrawGridLines(false); // 不显示Y轴数字说明

        //关闭右侧Y轴
        YAxis rightAxis = sleepStartLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        // Both line charts get a time marker view; the start chart passes 3 to it and the end
        // chart passes 1. Each marker is bound to its own chart with setChartView before it is
        // set.
        MarkerView mv = new LineChartTimeMarkerView(getActivity(), 3);
        mv.setChartView(sleepStartLineChart);
        sleepStartLineChart.setMarker(mv);

        // 睡眠结束时间图
        sleepEndLineChart.getDescription().setText("");
        sleepEndLineChart.setNoDataText("暂无数据");
        sleepEndLineChart.setPinchZoom(false);
        sleepEndLineChart.animateY(3000);
        sleepEndLineChart.setDrawGridBackground(false);
        // 禁止Y轴缩放
        sleepEndLineChart.setScaleYEnabled(false);

        // 允许X轴缩放
        sleepEndLineChart.setScaleXEnabled(true);
        sleepEndLineChart.setDrawGridBackground(false);
        sleepEndLineChart.getLegend().setEnabled(false);

        //坐标轴配置
        XAxis endXAxis = sleepEndLineChart.getXAxis();
        endXAxis.setDrawLabels(true);
        endXAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        endXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //坐标轴放在最下方
        endXAxis.setAvoidFirstLastClipping(false);
        endXAxis.setAxisMinimum(-0.5f);
        endXAxis.setDrawGridLines(false); // 不显示X轴数字说明
        endXAxis.setGranularity(1f);
        endXAxis.setGridLineWidth(0f);

        YAxis endYAxis = sleepEndLineChart.getAxisLeft();
        endYAxis.setDrawLabels(true);
        endYAxis.setAxisMinimum(0f);
        endYAxis.setDrawAxisLine(false); //不绘制横轴
        endYAxis.setTextColor(getResources().getColor(R.color.white));
        endYAxis.setSpaceTop(10f);
        endYAxis.setDrawGridLines(false); // 不显示Y轴数字说明

        //关闭右侧Y轴
        YAxis endRightAxis = sleepEndLineChart.getAxisRight();
        endRightAxis.setDrawLabels(false);
        endRightAxis.setDrawAxisLine(false);
        endRightAxis.setDrawGridLines(false);

        mv = new LineChartTimeMarkerView(getActivity(), 1);
        mv.setChartView(sleepEndLineChart);
        sleepEndLineChart.setMarker(mv);
    }

    @Override
    public void setSleepTimeText(String time, int status, String hour) {
        try{
            switch (status) {
                default:
                    sleepLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    sleepLayout.setVisibility(View.VISIBLE);
                    finalSleepStartExtraText.setText("不变");
                    break;
                case 1:
                    sleepLayout.setVisibility(View.VISIBLE);
                    finalSleepStartExtraText.setText("早睡了");
                    break;
                case 2:
                    sleepLayout.setVisibility(View.VISIBLE);
                    finalSleepStartExtraText.setText("晚睡了");
                    break;
            }
            sleepStartExtraText.setText(hour);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setWakeTimeText(String time, int status, String hour) {
        try{
            switch (status) {
                default:
                    wakeLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    wakeLayout.setVisibility(View.VISIBLE);
                    finalSleepEndExtraText.setText("不变");
                    break;
                case 1:
                    wakeLayout.setVisibility(View.VISIBLE);
                    finalSleepEndExtraText.setText("早起了");
                    break;
                case 2:
                    wakeLayout.setVisibility(View.VISIBLE);
                    finalSleepEndExtraText.setText("晚起了");
                    break;
            }
            sleepEndExtraText.setText(hour);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setSleepStartData(List<Entry> entries, ArrayList<String> dateList, ArrayList<Float> yAxisList) {
        if(sleepStartLineChart.getData() != null &&
                sleepStartLineChart.getData().getDataSetCount() > 0){
            // On reuse, setValues runs on the calling thread. Only the notify-and-redraw step is
            // posted to the UI thread.
            LineDataSet set1 = (LineDataSet) sleepStartLineChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            try{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // notifyDataChanged is needed because the entries of an existing set
                        // changed in place. It recalculates the data and axis ranges before the
                        // redraw; a plain invalidate would keep the old bounds.
                        refreshSleepStartChart();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{

            LineDataSet set1 = new LineDataSet(entries, "sleepStart");

            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);

            set1.setDrawCircles(true);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(3f);
            set1.setCircleColor(getResources().getColor(R.color.tv_month_hrv_pnn50));
            set1.setCircleHoleColor(getResources().getColor(R.color.tv_month_hrv_pnn50));
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setColor(getResources().getColor(R.color.tv_month_hrv_pnn50));
            set1.setFillDrawable(getResources().getDrawable(R.drawable.linechart_sleepstart));
            // The fill drawable and alpha are configured here, but LineDataSet only paints a fill
            // when setDrawFilled is enabled, which this code does not do.
            set1.setFillAlpha(50);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData chartData = new LineData(dataSets);

            // 风格设置
            chartData.setValueTextColor(Color.WHITE);
            chartData.setValueTextSize(9f);
            chartData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float number) {
                    int temp = (int) number;
                    return String.valueOf(temp);
                }});
            // LineData.setDrawValues applies to every set it contains, so this call overrides the
            // earlier set1.setDrawValues(true) and point values are not drawn.
            chartData.setDrawValues(false);

            sleepStartLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The X value is treated as a list index. A value of 3 returns dateList[3],
                    // and with 30 dates a value of 31 wraps to index 1. A negative value such as
                    // the -0.5 axis minimum returns an empty label. An empty dateList makes the
                    // modulo throw, which is caught and gives an empty label.
                    String retStr = "";
                    try {
                        if (value >= 0) {
                            retStr = dateList.get((int) value % dateList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return retStr;
                }
            });

            sleepStartLineChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String retStr;
                    // An exact 0 is shown as "无" (none); any other value is formatted as a time by
                    // SmartBedUtils.formatTime.
                    if (0f==value) {
                        retStr = "无";
                    } else {
                        retStr = SmartBedUtils.formatTime(value);
                    }
                    return retStr;
                }
            });

            // set data
            sleepStartLineChart.setData(chartData);
            try{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invalidateSleepStartChart();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSleepEndData(List<Entry> entries, ArrayList<String> dateList, ArrayList<Float> yAxisList) {
        if(sleepEndLineChart.getData() != null &&
                sleepEndLineChart.getData().getDataSetCount() > 0){
            LineDataSet endSet1 = (LineDataSet) sleepEndLineChart.getData().getDataSetByIndex(0);
            endSet1.setValues(entries);
            try{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSleepEndChart();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // The label text only identifies the set. The legend is disabled, so it is not
            // displayed.
            LineDataSet endSet1 = new LineDataSet(entries, "sleepStart");

            endSet1.setMode(LineDataSet.Mode.LINEAR);
            endSet1.setCubicIntensity(0.2f);
            endSet1.setDrawValues(true);

            endSet1.setDrawCircles(true);
            endSet1.setLineWidth(1.5f);
            endSet1.setCircleRadius(3f);
            endSet1.setCircleHoleColor(getResources().getColor(R.color.tv_breathe_chart));
            endSet1.setCircleColor(getResources().getColor(R.color.tv_breathe_chart));
            endSet1.setDrawHorizontalHighlightIndicator(false);
            endSet1.setColor(getResources().getColor(R.color.tv_breathe_chart));
            endSet1.setFillDrawable(getResources().getDrawable(R.drawable.linechart_sleepend));
            endSet1.setFillAlpha(50);

            List<ILineDataSet> endDataSets = new ArrayList<>();
            endDataSets.add(endSet1); // add the datasets

            // create a data object with the datasets
            LineData endChartData = new LineData(endDataSets);

            // 风格设置
            endChartData.setValueTextColor(Color.WHITE);
            endChartData.setValueTextSize(9f);
            endChartData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float number) {
                    int temp = (int) number;
                    return String.valueOf(temp);
                }});
            // As in the start chart, this turns off value drawing for the whole data object,
            // overriding endSet1.setDrawValues(true).
            endChartData.setDrawValues(false);

            sleepEndLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Uses the same index lookup as the start chart: values below 0 give an empty
                    // label, and larger indices wrap by dateList.size().
                    String retStr = "";
                    try {
                        if (value >= 0) {
                            retStr = dateList.get((int) value % dateList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return retStr;
                }
            });

            sleepEndLineChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String retStr;
                    if (0f==value) {
                        retStr = "无";
                    } else {
                        retStr = SmartBedUtils.formatTime(value);
                    }
                    return retStr;
                }
            });

            // set data
            sleepEndLineChart.setData(endChartData);
            try{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invalidateSleepEndChart();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSleepDetailData(List<PieEntry> entries, ArrayList<Integer> colors) {
        try{
            // 饼图数据
            if(sleepDetailPieChart.getData() != null && sleepDetailPieChart.getData().getDataSetCount() > 0){
                PieDataSet dataSet = (PieDataSet) sleepDetailPieChart.getData()
                        .getDataSetByIndex(0);
                dataSet.setValues(entries);
                // Colors are applied by position in the list, so colors must line up with entries.
                dataSet.setColors(colors);
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshSleepDetailChart();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                PieDataSet dataSet = new PieDataSet(entries, "睡眠");

                dataSet.setSliceSpace(0f);
                dataSet.setSelectionShift(5f);
                dataSet.setColors(colors);
                // The connector line starts at 90 percent of the slice radius. Its first segment
                // is 0.3 and its second 0.4, relative to the chart, which places the outside
                // labels clear of the ring.
                dataSet.setValueLinePart1OffsetPercentage(90f);
                dataSet.setValueLinePart1Length(0.3f);
                dataSet.setValueLinePart2Length(0.4f);
                dataSet.setUsingSliceColorAsValueLineColor(true);
                dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

                PieData data = new PieData(dataSet);
                // The chart uses percent values (set in setupCharts), so PercentFormatter shows
                // each slice as its share of the total rather than its raw value.
                data.setValueFormatter(new PercentFormatter(sleepDetailPieChart));
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.WHITE);
                sleepDetailPieChart.setData(data);

                // undo all highlights
                sleepDetailPieChart.highlightValues(null);
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            invalidateSleepDetailChart();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blanks every text, restores "不变" on both comparison labels, hides both comparison rows and
     * collapses all four bars. Called after setupCharts on view creation, by resetCharts, and at
     * the end of hideLoading.
     */
    public final void resetViews() {
        try {
            sleepEndAvgNowText.setText("");
            sleepEndAvgLastText.setText("");
            sleepStartAvgNowText.setText("");
            sleepStartAvgLastText.setText("");

            lastMonthSleepLengthText.setText("");
            nowMonthSleepLengthText.setText("");

            lastMonthAvgGradeText.setText("");
            nowMonthAvgGradeText.setText("");

            finalSleepStartExtraText.setText("不变");
            sleepStartExtraText.setText("");
            sleepStartText.setText("");

            finalSleepEndExtraText.setText("不变");
            sleepEndExtraText.setText("");
            sleepEndText.setText("");
            sleepLayout.setVisibility(View.GONE);
            wakeLayout.setVisibility(View.GONE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Converting 0 dp gives 0 px at any density, so each bar is collapsed to zero height. This
        // has its own try, so a layout failure here does not undo the text reset above.
        try {
            LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) lastHeightLayout.getLayoutParams();
            lastParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            lastHeightLayout.setLayoutParams(lastParams);
            LinearLayout.LayoutParams nowParams = (LinearLayout.LayoutParams) nowHeightLayout.getLayoutParams();
            nowParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            nowHeightLayout.setLayoutParams(nowParams);

            LinearLayout.LayoutParams lastGradeParams = (LinearLayout.LayoutParams) lastGradeHeightLayout.getLayoutParams();
            lastGradeParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            lastGradeHeightLayout.setLayoutParams(lastGradeParams);
            LinearLayout.LayoutParams nowGradeParams = (LinearLayout.LayoutParams) nowGradeHeightLayout.getLayoutParams();
            nowGradeParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            nowGradeHeightLayout.setLayoutParams(nowGradeParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSampleVisibility(SleepPeriodV5 lastSleepPeriod) {
        if(lastSleepPeriod.getIsShowSample() == 0){
            for(ImageView image : sampleImages){
                image.setVisibility(View.GONE);
            }
        }else if(lastSleepPeriod.getIsShowSample() == 1){
            for(ImageView image : sampleImages){
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The presenter gets the Context passed at construction, or the attached activity when none
     * was passed. It must exist before onResume calls loadData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d("++SleepDurationMonth2Fragment onCreate");
        super.onCreate(savedInstanceState);
        presenter = new SleepDataPresenter(context != null ? context : getActivity(), this);
    }

    /**
     * close runs whenever the fragment is destroyed, and any exception from it lands in the catch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            presenter.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is requested on every resume, so returning to the fragment reloads it. The chart
        // update paths above are written to handle repeated calls.
        presenter.loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views have been bound by this point. Charts are configured before resetViews so both
        // charts and texts start empty before onResume triggers loading.
        setupCharts();
        resetViews();
    }

    /**
     * The clear helpers remove a chart's data, so the next set...Data call for that chart takes
     * the create branch again and rebuilds its formatters.
     */
    private void clearSleepStartChart(){
        sleepStartLineChart.clear();
    }
    private void clearSleepDetailChart(){
        sleepDetailPieChart.clear();
    }
    private void clearSleepEndChart(){
        sleepEndLineChart.clear();
    }

    /**
     * Used after entries were replaced in place. The data object and the chart both recalculate
     * before the redraw.
     */
    private void refreshSleepStartChart(){
        sleepStartLineChart.getData().notifyDataChanged();
        sleepStartLineChart.notifyDataSetChanged();
        sleepStartLineChart.invalidate();
    }

    /**
     * Used right after setData, which has already recalculated, so only a redraw is needed.
     */
    private void invalidateSleepStartChart(){
        sleepStartLineChart.invalidate();
    }

    private void refreshSleepDetailChart(){
        sleepDetailPieChart.getData().notifyDataChanged();
        sleepDetailPieChart.notifyDataSetChanged();

        sleepDetailPieChart.invalidate();
    }

    private void invalidateSleepDetailChart(){
        sleepDetailPieChart.invalidate();
    }

    private void refreshSleepEndChart(){
        sleepEndLineChart.getData().notifyDataChanged();
        sleepEndLineChart.notifyDataSetChanged();
        sleepEndLineChart.invalidate();
    }

    private void invalidateSleepEndChart(){
        sleepEndLineChart.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event){
        presenter.onMessageEvent(event);
    }
}
