/*
 * Shows a heart-rate line chart and a date label for data supplied by a presenter that is rebuilt
 * on each resume. onViewCreated hides the two info icons and styles the chart once. The presenter
 * then calls back through the view interface to fill the chart (setLineChartData), set the top of
 * the value scale (setMaxMin) and set the date (initDate). EventBus messages are handled on the
 * main thread and passed to the presenter, and onDestroy asks it to close its Realm. The presenter
 * field is only assigned in onResume, so event handlers, click handlers and onDestroy rely on a
 * resume having happened first.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.presenter.HeartRatePresenter;
import com.melderel.smartbed.view.IHeartRateView;
import unnamed.IndexAxisFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

@ContentView(R.layout.activity_heartrate)
@SuppressLint("ValidFragment")
public class HeartRateFragment extends BaseFragment implements IHeartRateView {
    /**
     * Replaced with a new instance on every onResume, so a reference taken earlier can go stale.
     */
    public HeartRatePresenter presenter;
    @ViewInject(R.id.yest_image_info)
    public ImageView img_l1;
    @ViewInject(R.id.long_image_info)
    public ImageView img_l2;
    @ViewInject(R.id.lc_heartRate_data)
    public LineChart chart;
    @ViewInject(R.id.tv_date)
    public TextView tv_date;

    /**
     * With this constructor mContext stays null, so onResume builds the presenter from
     * getActivity().
     */
    public HeartRateFragment() {
    }

    /**
     * The stored context takes precedence over getActivity() when onResume builds the presenter.
     */
    public HeartRateFragment(Context context) {
        mContext = context;
    }

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.activity_heartrate, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both info icons start hidden, so their click handlers below only fire if something makes
        // the icons visible again.
        img_l2.setVisibility(View.GONE);
        img_l1.setVisibility(View.GONE);
        // Styling is applied once per view; setLineChartData later swaps only the data, so these
        // settings carry across updates.
        initChart();
    }

    public final void initChart() {
        //设置图表表头内容是否显示
        chart.getLegend().setEnabled(false);
        //设置图表中的描述
        chart.getDescription().setText("");
        //设置图表中没有数据时显示的文本
        chart.setNoDataText("没有心率数据");
        //设置动画时长
        chart.animateX(1500);
        // The X axis shows only top labels, with no axis line or grid; label text comes from the
        // IndexAxisFormatter set in setLineChartData.
        XAxis xAxis = chart.getXAxis();
        //设置X轴标签显示在顶部
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        //设置x轴标签的颜色
        xAxis.setTextColor(Color.parseColor("#e374ff"));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);


        // The left axis is hidden but still floored at 0, so its range cannot drop below zero.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        //设置Y轴最小值
        leftAxis.setAxisMinimum(0f);
        //不显示左侧y轴
        leftAxis.setEnabled(false);

        // The right axis is the visible value scale, starting at 0; its maximum is set later by
        // setMaxMin.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        //显示右侧y轴
        rightAxis.setEnabled(true);
        //设置Y轴最小值
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawAxisLine(false);
        //设置右侧y轴标签的颜色
        rightAxis.setTextColor(Color.parseColor("#e374ff"));
    }

    /**
     * EventBus delivers this on the main thread, so the presenter may update views directly; it
     * needs the presenter created in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateHearthRate(MessageEvent event) {
        presenter.saveOrUpdateHearthRate(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter is created on each resume, bound to this view.
        presenter = new HeartRatePresenter(mContext != null ? mContext : getActivity(), this);
        // getArguments() is null when the fragment was created without an arguments bundle.
        presenter.onResume(getArguments());
    }

    @Override
    public void showInfo(int postion) {
        showInfoDialog(postion);
    }

    @Override
    public void setHeartLimit(int hr, int br) {
    }

    @Override
    public void showInfoDialog(int hr) {
    }

    /**
     * Sets the top of the right axis to riskRate plus 5, e.g. riskRate 100 gives a maximum of 105,
     * so the risk level sits below the top edge; the reset first clears any earlier custom
     * maximum, and invalidate redraws.
     */
    @Override
    public void setMaxMin(float riskRate) {
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.resetAxisMaximum();
        //设置Y轴最大值
        rightAxis.setAxisMaximum(riskRate + 5);
        chart.invalidate();
    }

    @Event(R.id.yest_image_info)
    private void showPnn50Info(View view) {
        presenter.showInfo(1);
    }

    @Event(R.id.long_image_info)
    private void showSdnnInfo(View view) {
        presenter.showInfo(2);
    }

    @Override
    public void initDate(String text) {
        // Any exception from setText is printed and swallowed, so a failed update leaves the
        // previous date shown.
        try {
            tv_date.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLineChartData(ArrayList<Entry> list, ArrayList<String> xLable) {
        // If a data set already exists, its values are replaced in place so the styling set on
        // first build is kept. The data object must recompute its bounds before the chart
        // recalculates from it; without both notify calls the axes keep stale min/max values.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(list);
            //设置x轴值
            chart.getXAxis().setValueFormatter(new IndexAxisFormatter(chart, xLable));
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {
            // 创建一个数据集,并给它一个类型
            LineDataSet set1 = new LineDataSet(list, "");
            //将此数据集的值用直线模型画
            set1.setMode(LineDataSet.Mode.LINEAR);
            //设置图表折线弯曲度
            set1.setCubicIntensity(0.2f);
            set1.setDrawValues(true);
            //设置是否显式拐点拐点小圆圈
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5f);
            // 设置小圆圈的半径
            set1.setCircleRadius(4f);
            // 设置正常点的颜色
            set1.setCircleColor(Color.WHITE);
            // Highlighting draws only the vertical indicator line, in yellow.
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.YELLOW);

            // 每次的高亮线颜色
            set1.setColor(Color.parseColor("#e374ff"));
            // 设置主线条的颜色
            set1.setFillColor(Color.parseColor("#e374ff"));
            set1.setFillAlpha(50);

            // 创建多数据集对象
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            // 创建一个数据集的数据对象
            LineData data1 = new LineData(dataSets);
            data1.setValueTextColor(Color.WHITE);
            data1.setValueTextSize(9f);//设置y轴文字大小
            //设置y轴文字的格式,整数转换
            data1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return ((int) value) + "";//强转成int
                }
            });
            //是否显示图表上的数字内容
            data1.setDrawValues(false);

            //设置x轴值
            chart.getXAxis().setValueFormatter(new IndexAxisFormatter(chart, xLable));
            // 设置图表的数据对象
            chart.setData(data1);
            chart.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter close its Realm when the fragment is destroyed.
        presenter.closeRealm();
    }

}
