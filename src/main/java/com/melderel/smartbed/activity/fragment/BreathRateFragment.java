/*
 * Breath-rate screen: a single line chart plus a date label, fed by BreathReportPresenter through
 * the ChartDataView2 callbacks setChartData, setMaxBreath and showMessage. onCreateView inflates
 * the layout and onViewCreated styles the chart. onResume builds the presenter, falling back to
 * the activity as context, and loads the fragment arguments. EventBus MessageEvents go to
 * presenter.onMessage on the main thread, and onDestroy calls presenter.close. setChartData builds
 * one styled data set on the first call and only replaces that set's entries after that; both
 * paths install the same x-axis label formatter.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.xutils.view.annotation.ViewInject;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.BreathReportPresenter;
import unnamed.ChartDataView2;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_breathrate)
public class BreathRateFragment extends BaseFragment implements ChartDataView2 {
    public Context context;

    @ViewInject(R.id.lc_breathRate_data)
    public LineChart chart;
    @ViewInject(R.id.tv_date)
    public TextView dateText;

    public BreathReportPresenter presenter;

    public BreathRateFragment() {
    }

    public BreathRateFragment(Context context) {
        this.context=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout_* attributes are not resolved against the
        // container.
        View view=inflater.inflate(R.layout.activity_breathrate,null);
        return view;
    }

    /**
     * Hides legend and description, shows placeholder text when there is no data and animates
     * along x over 1500 ms. X labels sit on top. The left axis is hidden, so values are read from
     * the right axis, which starts at 0 and leaves 15% headroom.
     */
    public final void initChart(){

        chart.getLegend().setEnabled(false);
        chart.getDescription().setText("");
        chart.setNoDataText("没有呼吸率数据");
        chart.animateX(1500);

        XAxis x=chart.getXAxis();

        x.setPosition(XAxis.XAxisPosition.TOP);
        x.setTextColor(Color.parseColor("#53f1ff"));
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);

        YAxis y=chart.getAxisLeft();
        y.setEnabled(false);
        y.setDrawGridLines(false);
        y.setAxisMinimum(0);

        YAxis yr=chart.getAxisRight();
        yr.setEnabled(true);
        yr.setSpaceTop(15f);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0);
        yr.setDrawAxisLine(false);
        yr.setTextColor(Color.parseColor("#53f1ff"));
    }

    @Override
    public void setMaxBreath(float maxBreath){
        // Only the right axis is enabled, so its maximum is set to the peak plus 5; for example, a
        // peak of 22 gives an axis top of 27.
        AxisBase axis=chart.getAxisRight();
        axis.resetAxisMaximum();
        axis.setAxisMaximum(maxBreath+5);
        chart.invalidate();
    }

    @Override
    public void setRange(int min1, int max1){
    }

    @Override
    public void setChartData(final ArrayList<Entry> list, final ArrayList<String> labels) {
        // Update path: a data set already exists at index 0, so its styling is kept and only
        // labels and entries change.
        if (chart.getData()!=null && chart.getData().getDataSetCount()>0){
            LineDataSet set=(LineDataSet)chart.getData().getDataSetByIndex(0);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
            final ArrayList<String> xAxisStr=labels;
            // Truncates the x value to an int and wraps it with modulo over the label count. With
            // 6 labels, x = 7.0 maps to index 1. A negative x gives "". An empty label list makes
            // the modulo throw, which is caught and also gives "".
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v1) {
                    String labelString="";
                    if (v1>=0){
                        try {
                            int index= (int) v1;
                            labelString=xAxisStr.get(index % xAxisStr.size());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return labelString;
                }
            });
            ((LineDataSet)chart.getData().getDataSetByIndex(0)).setValues(list);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }else {

            // First-call path: builds one cyan linear data set labelled "breathRate". Circle
            // radius and color only take effect if circle drawing is turned back on.
            final LineDataSet dataSet=new LineDataSet(list,"breathRate");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setHighLightColor(Color.YELLOW);
            dataSet.setColor(Color.parseColor("#53f1ff"));
            dataSet.setFillColor(Color.parseColor("#53f1ff"));
            dataSet.setFillAlpha(50);
            List<ILineDataSet> dataSets=new ArrayList<>();
            dataSets.add(dataSet);


            LineData lineData=new LineData(dataSets);

            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            // Would render point values as truncated integers, so 16.8 shows as "16".
            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler chartpoint) {
                    String formattedValue=String.valueOf((int) value);
                    return formattedValue;
                }
            });
            // Applies to every data set in this LineData and overrides the data set's own
            // setDrawValues(true), so point values stay hidden.
            lineData.setDrawValues(false);

            final ArrayList<String> xAxisStr=labels;

            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v1) {
                    String labelString="";
                    if (v1>=0){
                        try {
                            int index= (int) v1;
                            labelString=xAxisStr.get(index % xAxisStr.size());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return labelString;
                }
            });

            // Assigning the data is what makes the update branch apply on later calls.
            chart.setData(lineData);
            chart.invalidate();


        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the no-argument constructor, which leaves context null.
        if (context==null){
            context=getActivity();
        }
        // A new presenter replaces the old reference on every resume and loads from the fragment
        // arguments.
        presenter=new BreathReportPresenter(context,this);
        presenter.load(getArguments());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateBreathRate(MessageEvent messageEvent){
        presenter.onMessage(messageEvent);
    }

    @Override
    public void showMessage(String message){
        try {
            // Exceptions from setText are printed rather than propagated.
            dateText.setText(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.close();
    }
}
