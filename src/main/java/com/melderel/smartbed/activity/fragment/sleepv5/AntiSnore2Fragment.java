/*
 * Shows one night's snoring report. It draws a bar chart of the night, plus two multi-day bar
 * charts, one for snoring and one for handled snoring. It also shows start and end times, counts
 * with status icons, an advice icon and sample tips. onCreate builds a SleepReportPresenter4 from
 * the kept or host context, and onViewCreated configures the three charts and blanks the views.
 * Each onResume asks the presenter to load the day, and the presenter answers through the
 * AntiSnoreDayView callbacks below; MessageEvents go to the same presenter, and onDestroy closes
 * its Realm. Each chart callback either refills the chart's single existing data set or builds a
 * new one, then posts the redraw to the UI thread.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.melderel.smartbed.activity.ResolveActivity;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.chart.SleepBarChart;
import com.melderel.smartbed.util.chart.marker.CustomMPLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.github.mikephil.charting.components.XAxis;
import org.xutils.common.util.LogUtil;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.components.YAxis;
import unnamed.DialogHelper;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import unnamed.AntiSnoreDayView;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.data.BarDataSet;
import unnamed.SleepReportPresenter4;
import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.IndexAxisFormatter;
import unnamed.StatusIconHelper;

/**
 * The ValidFragment lint check is suppressed because the class keeps a constructor that takes an
 * argument. When the system recreates a fragment it uses only the no-argument constructor.
 */
@ContentView(R.layout.fragment_antisnore2)
@SuppressLint("ValidFragment")
public class AntiSnore2Fragment extends BaseFragment implements AntiSnoreDayView {

    //今日打鼾图
    @ViewInject(R.id.lc_today_snore_not)
    public BarChart todaySnoreChart;

    @ViewInject(R.id.tv_snore2_start)
    public TextView startTimeText;

    @ViewInject(R.id.tv_snoren2_end)
    public TextView endTimeText;

    @ViewInject(R.id.iv_snore_advice)
    public ImageView adviceImage;

    @ViewInject(R.id.tv_snore_times)
    public TextView snoreTimesText;

    @ViewInject(R.id.iv_snore_status)
    public ImageView statusImage;

    @ViewInject(R.id.iv_snore_deal_status)
    public ImageView dealStatusImage;

    @ViewInject(R.id.tv_snore_deal_times)
    public TextView dealTimesText;

    @ViewInject(R.id.lc_tendays_snore)
    public SleepBarChart tenDaysSnoreChart;

    @ViewInject(R.id.lc_tendays_snore_deal)
    public SleepBarChart tenDaysSnoreDealChart;

    /**
     * Null after the system recreates the fragment through the no-argument constructor, because
     * nothing sets it then. onCreate fills the gap with the host activity.
     */
    public Context context;

    /**
     * Created in onCreate. Every event handler, click handler and later lifecycle method that uses
     * it relies on onCreate having run first.
     */
    public SleepReportPresenter4 presenter;

    public AntiSnore2Fragment() {
    }

    /**
     * The context kept here is the one onCreate hands to the presenter; when it is not set,
     * onCreate uses the host activity.
     */
    public AntiSnore2Fragment(Context context) {
        this.context = context;
    }

    public static AntiSnore2Fragment newInstance(Context context) {
        AntiSnore2Fragment antiSnore2Fragment = new AntiSnore2Fragment(context);
        antiSnore2Fragment.context = context;
        return antiSnore2Fragment;
    }

    /**
     * The clear helpers drop the chart's data, so getData() returns null afterwards. The next show
     * or set call for that chart then takes the branch that builds a fresh data set instead of
     * refilling the old one.
     */
    private void clearTodaySnoreChart() {
        todaySnoreChart.clear();
    }

    private void clearTenDaysSnoreChart() {
        tenDaysSnoreChart.clear();
    }

    private void clearTenDaysSnoreDealChart() {
        tenDaysSnoreDealChart.clear();
    }

    /**
     * Used after a data set was refilled in place. The BarData first recomputes its overall min
     * and max, then the chart recomputes axes and offsets from them, then it redraws. Swapping the
     * first two steps would size the axes from the old values.
     */
    private void updateTenDaysSnoreDealChart() {
        tenDaysSnoreDealChart.getData().notifyDataChanged();
        tenDaysSnoreDealChart.notifyDataSetChanged();
        tenDaysSnoreDealChart.invalidate();
    }

    /**
     * Used after setData, which already makes the chart recompute from the new data, so only a
     * redraw is needed.
     */
    private void invalidateTenDaysSnoreDealChart() {
        tenDaysSnoreDealChart.invalidate();
    }

    private void updateTenDaysSnoreChart() {
        tenDaysSnoreChart.getData().notifyDataChanged();
        tenDaysSnoreChart.notifyDataSetChanged();
        tenDaysSnoreChart.invalidate();
    }

    private void invalidateTenDaysSnoreChart() {
        tenDaysSnoreChart.invalidate();
    }

    private void updateTodaySnoreChart() {
        todaySnoreChart.getData().notifyDataChanged();
        todaySnoreChart.notifyDataSetChanged();
        todaySnoreChart.invalidate();
    }

    private void invalidateTodaySnoreChart() {
        todaySnoreChart.invalidate();
    }

    @ViewInject(R.id.img_tip2)
    public ImageView tip2Image;

    @ViewInject(R.id.img_tip3)
    public ImageView tip3Image;

    @ViewInject(R.id.img_tip4)
    public ImageView tip4Image;

    @ViewInject(R.id.img_tip5)
    public ImageView tip5Image;

    @ViewInject(R.id.img_tip6)
    public ImageView tip6Image;

    /**
     * Filled by initCharts in the order tip2 to tip6. showSampleTips toggles all five together and
     * fails while this list is still null.
     */
    public ArrayList<ImageView> tipImages;

//    问题1
    @Event(R.id.iv_question_anti_snore_1)
    private void question_1(View view) {
        // The five question handlers differ only in the int passed under the "index" extra: 11 to
        // 15 for questions 1 to 5.
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index",11);
        startActivity(intent);
    }

    //    问题2
    @Event(R.id.iv_question_anti_snore_2)
    private void question_2(View view) {
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index",12);
        startActivity(intent);
    }

    //    问题3
    @Event(R.id.iv_question_anti_snore_3)
    private void question_3(View view) {
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index",13);
        startActivity(intent);
    }

    //    问题4
    @Event(R.id.iv_question_anti_snore_4)
    private void question_4(View view) {
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index",14);
        startActivity(intent);
    }

    //    问题5
    @Event(R.id.iv_question_anti_snore_5)
    private void question_5(View view) {
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index", 15);
        startActivity(intent);
    }

    @Event(R.id.ll_tip_snore)
    private void showTips(View view) {
        // The tap is only forwarded; the presenter decides what, if anything, is shown.
        presenter.showSnoreAbnormalAdvice();
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread whichever thread posted the event.
     * The event reaches the presenter unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent pointEvent) {
        presenter.onMessageEvent(pointEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initCharts must run before any presenter callback that touches tipImages, since this is
        // where that list is built.
        initCharts();


        resetViews();
    }

    /**
     * Returns the views to a blank state: empty texts, and the advice icon set to GONE so it takes
     * no space, unlike the INVISIBLE that showAdvice uses. Both status icons get the unchanged
     * icon. The charts are not touched here; dismissLoading clears them separately.
     */
    public final void resetViews() {
        startTimeText.setText("");
        endTimeText.setText("");
        adviceImage.setVisibility(View.GONE);
        snoreTimesText.setText("");
        statusImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
        dealStatusImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
        dealTimesText.setText("");
    }

    public final void initCharts() {
        tipImages = new ArrayList<>();
        tipImages.add(tip2Image);
        tipImages.add(tip3Image);
        tipImages.add(tip4Image);
        tipImages.add(tip5Image);
        tipImages.add(tip6Image);


        //今日打鼾
        {

            todaySnoreChart.getDescription().setText("");
            //设置图形不存在data值时的提示内容
            todaySnoreChart.setNoDataText("暂无数据");
            // Value labels on bars are drawn only while the data's entry count is below 2 times
            // the current horizontal zoom. A night with many bars therefore shows no labels unless
            // zoomed in.
            todaySnoreChart.setMaxVisibleValueCount(2);// 设置柱子上文字数量
            todaySnoreChart.setPinchZoom(false);// 是否在x y轴单独设置手势缩放
            // The X animation starts once here during setup; the later data updates in this class
            // do not start another.
            todaySnoreChart.animateX(1500);
            todaySnoreChart.setDrawBarShadow(false);//设置是否启用柱状图阴影
            todaySnoreChart.setScaleYEnabled(false);//设置y轴是否缩放
            todaySnoreChart.setScaleXEnabled(true);//设置x轴是否缩放
            todaySnoreChart.setDrawGridBackground(false);
            todaySnoreChart.getLegend().setEnabled(false);


            YAxis axisLeft = todaySnoreChart.getAxisLeft();
            YAxis axisRight = todaySnoreChart.getAxisRight();

            axisLeft.setDrawLabels(true);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setDrawGridLines(false);

            // With the minimum at 0, the maximum at 1 and the label count forced to 2, the left
            // axis shows exactly two labels, at 0 and 1. The formatter truncates to int, so 0f
            // prints "0" and 1f prints "1".
            axisLeft.setAxisMaximum(1f);
            axisLeft.setLabelCount(2, true);
            // 标签显示为整数
            axisLeft.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float vf) {
                    return String.valueOf((int) vf);
                }
            });
            axisLeft.setTextColor(Color.parseColor("#ffffff"));

            axisLeft.setAxisMinimum(0f);


            axisRight.setDrawLabels(false);
            axisRight.setDrawAxisLine(false);
            axisRight.setDrawGridLines(false);

            XAxis xAxis = todaySnoreChart.getXAxis();
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            // Keeps the first and last X labels inside the chart's bounds instead of letting them
            // hang past the edges.
            xAxis.setAvoidFirstLastClipping(true);

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(Color.parseColor("#ffffff"));
        }


        //近期打鼾
        {
            tenDaysSnoreChart.getDescription().setText("");
            //设置图形不存在data值时的提示内容
            tenDaysSnoreChart.setNoDataText("暂无数据");
            tenDaysSnoreChart.setPinchZoom(false);// 是否在x y轴单独设置手势缩放
            tenDaysSnoreChart.setDrawBarShadow(false);//设置是否启用柱状图阴影
            tenDaysSnoreChart.setDrawGridBackground(false);
            // Zoom is off entirely for the multi-day charts, while the night chart allows
            // horizontal zoom only.
            tenDaysSnoreChart.setScaleEnabled(false);
            tenDaysSnoreChart.setDrawGridBackground(false);
            tenDaysSnoreChart.setHighlightFullBarEnabled(false);
            tenDaysSnoreChart.getLegend().setEnabled(false);

            XAxis chartXAxis = tenDaysSnoreChart.getXAxis();
            // Ten labels are requested, but granularity 2 keeps labels at least two X units apart.
            // If the bars sit at x = 0 to 9, about every other bar gets a label.
            chartXAxis.setLabelCount(10);
            chartXAxis.setDrawLabels(true);
            chartXAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
            chartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            chartXAxis.setAvoidFirstLastClipping(false);
            // An axis minimum of -0.5 leaves half a unit left of x = 0. A bar there, 0.1 wide and
            // spanning -0.05 to 0.05, is therefore not drawn against the left edge.
            chartXAxis.setAxisMinimum(-0.5f);
            chartXAxis.setDrawGridLines(false);
            chartXAxis.setGranularity(2f);
            chartXAxis.setGridLineWidth(0);
            YAxis leftAxis = tenDaysSnoreChart.getAxisLeft();

            leftAxis.setDrawLabels(true);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawAxisLine(false);

            leftAxis.setTextColor(getResources().getColor(R.color.white));
            // The space above the tallest bar is 10% of the axis range. With bars from 0 to 20,
            // the axis top is 20 + 20 × 10 / 100 = 22.
            leftAxis.setSpaceTop(10f);

            leftAxis.setDrawGridLines(false);


            YAxis rightAxis = tenDaysSnoreChart.getAxisRight();
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);

            // The int passed to the marker differs per chart: 1 here, 2 for the handling chart.
            // Its effect is decided inside CustomMPLineChartMarkerView.
            MarkerView mv = new CustomMPLineChartMarkerView(getActivity(), 1);
            mv.setChartView(tenDaysSnoreChart);
            tenDaysSnoreChart.setMarker(mv);

        }


        //近期处理
        {
            // Configured the same way as the snoring chart above, except for the marker's int.
            tenDaysSnoreDealChart.getDescription().setText("");
            //设置图形不存在data值时的提示内容
            tenDaysSnoreDealChart.setNoDataText("暂无数据");
            tenDaysSnoreDealChart.setPinchZoom(false);// 是否在x y轴单独设置手势缩放
            tenDaysSnoreDealChart.setDrawBarShadow(false);//设置是否启用柱状图阴影
            tenDaysSnoreDealChart.setDrawGridBackground(false);
            tenDaysSnoreDealChart.setScaleEnabled(false);
            tenDaysSnoreDealChart.setDrawGridBackground(false);
            tenDaysSnoreDealChart.setHighlightFullBarEnabled(false);
            tenDaysSnoreDealChart.getLegend().setEnabled(false);

            XAxis chartXAxis = tenDaysSnoreDealChart.getXAxis();
            chartXAxis.setLabelCount(10);
            chartXAxis.setDrawLabels(true);
            chartXAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));
            chartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            chartXAxis.setAvoidFirstLastClipping(false);
            chartXAxis.setAxisMinimum(-0.5f);
            chartXAxis.setDrawGridLines(false);
            chartXAxis.setGranularity(2f);
            chartXAxis.setGridLineWidth(0);
            YAxis leftAxis = tenDaysSnoreDealChart.getAxisLeft();

            leftAxis.setDrawLabels(true);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawAxisLine(false);

            leftAxis.setTextColor(getResources().getColor(R.color.white));
            leftAxis.setSpaceTop(10f);

            leftAxis.setDrawGridLines(false);

            YAxis rightAxis = tenDaysSnoreDealChart.getAxisRight();
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);

            MarkerView mv = new CustomMPLineChartMarkerView(getActivity(), 2);
            mv.setChartView(tenDaysSnoreDealChart);
            tenDaysSnoreDealChart.setMarker(mv);

        }


    }

    @Override
    public void resetData() {
        resetViews();
    }

    /**
     * Wipes the screen. Each chart clear is posted inside its own try, so one failure does not
     * skip the others; for example, getActivity() returning null after detach raises an exception
     * that is caught and logged. resetViews then runs on the calling thread, not posted.
     */
    @Override
    public void dismissLoading() {
        try {

            getActivity().runOnUiThread(() -> clearTodaySnoreChart());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            getActivity().runOnUiThread(() -> clearTenDaysSnoreChart());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            getActivity().runOnUiThread(() -> clearTenDaysSnoreDealChart());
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment, only the no-argument constructor has run, so
        // context is null here and the host activity is used.
        if (context == null) {
            context = getActivity();
        }
        presenter = new SleepReportPresenter4(context, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("AntiSnore2Fragment onResume");
        // loadDay is called on every resume, not only the first, so coming back to this screen
        // asks for the day again.
        presenter.loadDay();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("AntiSnore2Fragment onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("AntiSnore2Fragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("AntiSnore2Fragment onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while closing is logged and does not interrupt destruction.
        try {
            // closeRealm is called whenever the fragment is destroyed, whether or not the activity
            // is finishing.
            presenter.closeRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新当前日打鼾的图表数据
     * @param values 柱子数据内容
     * @param xxx x坐标内容
     */
    @Override
    public void showSleepTimeChart(List<BarEntry> values, ArrayList<String> xxx) {
        // Chart data is changed on the calling thread, and only the redraw is posted to the UI
        // thread. An exception from either branch ends here and is logged, and the chart keeps
        // whatever state it had reached.
        try {
            //判断图表中原来的data1是否有数据
            if (todaySnoreChart.getData() != null &&
                todaySnoreChart.getData().getDataSetCount() > 0) {
                // If the chart already holds data, its existing BarDataSet set is refilled in place, so
                // the colour and styling applied when it was first built stay as they are.
                BarDataSet set1 = (BarDataSet) todaySnoreChart.getBarData().getDataSetByIndex(0);
                //更新柱子上的数据
                set1.setValues(values);

                // The X formatter is replaced on every call, so the labels follow the new xxx list
                // even when the data set is reused.
                todaySnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(todaySnoreChart, xxx));

                try {

                    // The full update helper is needed here because setValues refreshes only the
                    // set's own range, not the BarData's overall min and max.
                    getActivity().runOnUiThread(() -> updateTodaySnoreChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // This is the first load, or data with no sets: a new BarDataSet set and BarData wrapper are
                // built and given to the chart.
                BarDataSet set1;

                // The white colour is set only when the set is built; refills keep it.
                set1 = new BarDataSet(values, "");
                set1.setColor(Color.parseColor("#ffffff"));
                set1.setBarBorderWidth(-150f);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData barData = new BarData(dataSets);

                todaySnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(todaySnoreChart, xxx));
                // A width of 1 fills each X unit, so neighbouring bars touch and read as a
                // continuous band. The multi-day charts use 0.1.
                barData.setBarWidth(1f);

                // 隐藏边
                todaySnoreChart.setBorderWidth(0f);

                // setData runs before the invalidate is posted, so the redraw always sees the new
                // BarData.
                todaySnoreChart.setData(barData);

                try {

                    getActivity().runOnUiThread(() -> invalidateTodaySnoreChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the chart callbacks, these view changes run on the calling thread without being
     * posted. noAdvice true sets the advice icon to GONE; false makes it visible.
     */
    @Override
    public void showSnoreTimes(String content, int status, boolean noAdvice) {
        try {

            snoreTimesText.setText(content);

            StatusIconHelper.apply(status, statusImage, getActivity());

            adviceImage.setVisibility(noAdvice ? View.GONE : View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新打鼾Chart的数据
     * @param values 柱子数据集合
     * @param xxx x坐标内容
     */
    @Override
    public void setTenDaysSnoreData(List<BarEntry> values, ArrayList<String> xxx, List<GradientColor> colors) {
        // Follows the same refill-or-build scheme as showSleepTimeChart. The gradient colours are
        // applied on both paths, so an existing set also takes the colours that come with each
        // call.
        try {
            if (tenDaysSnoreChart.getData() != null &&
                tenDaysSnoreChart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) tenDaysSnoreChart.getBarData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setGradientColors(colors);
                tenDaysSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(tenDaysSnoreChart, xxx));

                try {

                    getActivity().runOnUiThread(() -> updateTenDaysSnoreChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                BarDataSet set1;

                set1 = new BarDataSet(values, "");
                set1.setDrawIcons(false);
                // A highlight alpha of 0 makes the tapped bar's highlight fully transparent, so a
                // tap shows only the marker.
                set1.setHighLightAlpha(0);
                set1.setGradientColors(colors);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData barData = new BarData(dataSets);
                tenDaysSnoreChart.getXAxis().setValueFormatter(new IndexAxisFormatter(tenDaysSnoreChart, xxx));
                // Thin 0.1 bars leave most of each X unit empty, which is why the -0.5 axis
                // minimum gives the first bar ample room.
                barData.setBarWidth(0.1f);
                // 隐藏边
                tenDaysSnoreChart.setBorderWidth(0f);
                tenDaysSnoreChart.setData(barData);

                try {

                    getActivity().runOnUiThread(() -> invalidateTenDaysSnoreChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same structure as setTenDaysSnoreData, applied to the handling chart and its own formatter.
     */
    @Override
    public void setTenDaysSnoreDealData(List<BarEntry> values, ArrayList<String> xxx, List<GradientColor> colors) {
        try {
            if (tenDaysSnoreDealChart.getData() != null &&
                tenDaysSnoreDealChart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) tenDaysSnoreDealChart.getBarData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setGradientColors(colors);
                tenDaysSnoreDealChart.getXAxis().setValueFormatter(new IndexAxisFormatter(tenDaysSnoreDealChart, xxx));

                try {

                    getActivity().runOnUiThread(() -> updateTenDaysSnoreDealChart());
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
                tenDaysSnoreDealChart.getXAxis().setValueFormatter(new IndexAxisFormatter(tenDaysSnoreDealChart, xxx));
                barData.setBarWidth(0.1f);
                // 隐藏边
                tenDaysSnoreDealChart.setBorderWidth(0f);
                tenDaysSnoreDealChart.setData(barData);

                try {

                    getActivity().runOnUiThread(() -> invalidateTenDaysSnoreDealChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the handling count and its status icon on the calling thread. An exception is logged
     * and leaves any view already changed as it is.
     */
    @Override
    public void showSnoreDealTimes(String content, int status) {
        try {
            dealTimesText.setText(content);

            StatusIconHelper.apply(status, dealStatusImage, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an advice string exactly equal to "" hides the advice icon, using INVISIBLE so it keeps
     * its space. A null advice is not equal to "" and goes to the dialog like any other text. The
     * confirm callback is empty, so closing the dialog changes nothing here.
     */
    @Override
    public void showAdvice(String advice, String title) {
        try {
            if (Objects.equals(advice, "")) adviceImage.setVisibility(View.INVISIBLE);
            else {
                DialogHelper.showTSingleDialog(context, title, advice, "知道啦", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTimeRange(String start, String end) {
        try {
            startTimeText.setText(start);
            endTimeText.setText(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A flag of 0 hides all five tip images and 1 shows them; any other value leaves them as they
     * are. Nothing here is wrapped in try, so a null period, or a call before initCharts has built
     * tipImages, throws to the caller.
     */
    @Override
    public void showSampleTips(SleepDayV5 period) {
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
}
