package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.SnoreDurationAdapter;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import org.joda.time.DateTime;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepReportPresenter3;
import unnamed.SleepReportView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * description :睡眠报告——日报告
 */
@ContentView(R.layout.fragment_daily)
@SuppressLint("ValidFragment")
public class DailyFragment extends BaseFragment implements SleepReportView {
    /**
     * Set by the one-argument constructor, or by onCreate from the activity when the no-argument
     * constructor was used.
     */
    public Context context;

    public DailyFragment() {
    }

    public DailyFragment(Context context) {
        this.context=context;
    }

    @ViewInject(R.id.bc_daily_sleepduration)
    public BarChart sleepDurationChart;
    @ViewInject(R.id.lc_daily_breathrate)
    public LineChart breathRateChart;
    @ViewInject(R.id.lc_daily_turnover)
    public LineChart turnoverChart;
    @ViewInject(R.id.lc_daily_heartrate)
    public LineChart heartRateChart;

    @ViewInject(R.id.rv_daily_antisnore)
    public RecyclerView antiSnoreRecycler;

    public SnoreDurationAdapter adapter;
    /**
     * The popup, its inflated view and the calendar inside it are all created in initRecyclerView.
     */
    public PopupWindow calendarPopup;
    public View popupView;
    public MaterialCalendarView calendarView;

    /**
     * Replaced by a new instance on each onResume.
     */
    public SleepReportPresenter3 presenter;

    @ViewInject(R.id.tv_daily_clear)
    public TextView clearText;
    @ViewInject(R.id.tv_daily_shallowleep)
    public TextView shallowSleepText;
    @ViewInject(R.id.tv_daily_score)
    public TextView scoreText;
    @ViewInject(R.id.tv_daily_deepsleep)
    public TextView deepSleepText;
    @ViewInject(R.id.tv_daily_date)
    public TextView dateText;

    @Event(value = R.id.iv_daily_calendar)
    private void clickCalendar(View view){
        // Centers the popup over the whole window. It relies on initRecyclerView having created it
        // in onViewCreated.
        calendarPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context==null) context=getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each init uses views injected by the time onViewCreated runs. initRecyclerView also
        // creates the calendar popup that clickCalendar needs.
        initRecyclerView();
        initSleepDurationChart();
        initBreathRateChart();
        initTurnOverChart();
        initHeartRateChart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created here, before loadDailySleep, so the calendar listener and
        // requestData only work after the first resume.
        presenter=new SleepReportPresenter3(context,this);
        presenter.loadDailySleep();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent){
        presenter.onMessageEvent(messageEvent);
    }

    @Override
    public void initRecyclerView(){
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        antiSnoreRecycler.setLayoutManager(manager);
        // Starts empty; setSnoreList fills it later.
        adapter=new SnoreDurationAdapter(context,new ArrayList<>());
        antiSnoreRecycler.setAdapter(adapter);

        popupView=LayoutInflater.from(context).inflate(R.layout.pop_calendar,null);
        calendarPopup=new PopupWindow(popupView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        // A background drawable on PopupWindow is what lets the outside-touch setting dismiss the
        // popup on older Android releases.
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);

        calendarView=popupView.findViewById(R.id.cv_calendar_date);
        // Caps selectable dates at yesterday. Joda months are 1 to 12 and this CalendarDay.from
        // takes 0-based months, so March (3) is passed as 2.
        calendarView.state().edit()
                .setMaximumDate(CalendarDay.from(
                        new DateTime().minusDays(1).getYear(),
                        new DateTime().minusDays(1).getMonthOfYear()-1,
                        new DateTime().minusDays(1).getDayOfMonth()
                        ))
                .commit();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Reverses that offset: widget month 2 becomes Joda month 3, at midnight.
                DateTime dateTime=new DateTime(date.getYear(),date.getMonth()+1,date.getDay(),0,0,0);
                String dtString=dateTime.toString("yyyy-MM-dd");
                // The date is stored before loadDailySleep runs, then the label is updated and the
                // popup closed.
                SPUtils.put(context,"date",dtString);
                presenter.loadDailySleep();
                setDate(dtString);
                calendarPopup.dismiss();
            }
        });

    }

    /**
     * The adapter gets the new durations and then a full redraw.
     */
    @Override
    public void setSnoreList(List<String> snoreDurations){
        adapter.setSnoreItems(snoreDurations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initHeartRateChart() {
        heartRateChart.getLegend().setEnabled(false);

        heartRateChart.animateX(1500);

        XAxis heartRateXAxis=heartRateChart.getXAxis();
        heartRateXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        heartRateXAxis.setTextColor(Color.parseColor("#ffffff"));
        heartRateXAxis.setDrawAxisLine(true);
        heartRateXAxis.setAxisLineWidth(1f);
        heartRateXAxis.setDrawGridLines(true);

        YAxis heartRateYAxis=heartRateChart.getAxisLeft();
        heartRateYAxis.setDrawGridLines(true);
        heartRateYAxis.setStartAtZero(true);
        heartRateYAxis.setTextColor(Color.parseColor("#ffffff"));
        heartRateYAxis.setAxisMinValue(0);
        heartRateYAxis.setAxisLineWidth(1f);
        heartRateYAxis.setEnabled(true);

        YAxis heartRateYARight=heartRateChart.getAxisRight();
        heartRateYARight.setDrawGridLines(false);
        heartRateYARight.setEnabled(false);
        heartRateYARight.setStartAtZero(true);
        heartRateYARight.setAxisLineWidth(1f);
        heartRateYARight.setAxisMinValue(0);
    }

    @Override
    public void initBreathRateChart() {
        breathRateChart.getLegend().setEnabled(false);

        breathRateChart.animateX(1500);

        XAxis breathRateXAxis=breathRateChart.getXAxis();
        breathRateXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        breathRateXAxis.setTextColor(Color.parseColor("#ffffff"));
        breathRateXAxis.setDrawAxisLine(true);
        breathRateXAxis.setDrawGridLines(true);
        breathRateXAxis.setAxisLineWidth(1f);

        YAxis breathRateYAxis=breathRateChart.getAxisLeft();
        breathRateYAxis.setDrawGridLines(true);
        breathRateYAxis.setStartAtZero(true);
        breathRateYAxis.setAxisLineWidth(1f);
        breathRateYAxis.setAxisMinValue(0);
        breathRateYAxis.setTextColor(Color.parseColor("#ffffff"));
        breathRateYAxis.setEnabled(true);

        YAxis breathRateYARight=breathRateChart.getAxisRight();
        breathRateYARight.setDrawGridLines(false);
        breathRateYARight.setEnabled(false);
        breathRateYARight.setStartAtZero(true);
        breathRateYARight.setAxisMinValue(0);
    }

    @Override
    public void initTurnOverChart(){
        turnoverChart.getLegend().setEnabled(false);

        turnoverChart.animateY(1500);

        XAxis turnoverXAxis=turnoverChart.getXAxis();
        turnoverXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        turnoverXAxis.setTextColor(Color.parseColor("#ffffff"));
        turnoverXAxis.setDrawGridLines(true);
        turnoverXAxis.setDrawAxisLine(true);
        turnoverXAxis.setAxisLineWidth(1f);

        YAxis turnOverYAxis=turnoverChart.getAxisLeft();
        turnOverYAxis.setDrawGridLines(true);
        turnOverYAxis.setTextColor(Color.parseColor("#ffffff"));
        turnOverYAxis.setAxisMinValue(0);
        turnOverYAxis.setAxisLineWidth(1f);
        turnOverYAxis.setStartAtZero(true);
        turnOverYAxis.setEnabled(true);

        YAxis turnOverYARight=turnoverChart.getAxisRight();
        turnOverYARight.setDrawGridLines(true);
        turnOverYARight.setEnabled(false);
        turnOverYARight.setStartAtZero(true);
        turnOverYARight.setAxisMinValue(0);
    }

    @Override
    public void showBreathRate(ArrayList<Entry> list, ArrayList<String> xAxisStr){

        if (breathRateChart.getData()!=null && breathRateChart.getData().getDataSetCount()>0){
            LineDataSet set=(LineDataSet)breathRateChart.getData().getDataSetByIndex(0);
            set.setValues(list);
            breathRateChart.getData().notifyDataChanged();
            breathRateChart.notifyDataSetChanged();
            breathRateChart.invalidate();
        }else {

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
            // Creating data here makes later calls take the update branch, until clearCharts
            // removes it.
            breathRateChart.setData(new LineData(dataSets));

            breathRateChart.invalidate();
        }
    }

    @Override
    public void showHeartRate(ArrayList<Entry> list, ArrayList<String> xAxisStr) {
        if (heartRateChart.getData()!=null && heartRateChart.getData().getDataSetCount()>0){
            LineDataSet set=(LineDataSet)heartRateChart.getData().getDataSetByIndex(0);
            set.setValues(list);
            heartRateChart.getData().notifyDataChanged();
            heartRateChart.notifyDataSetChanged();
            heartRateChart.invalidate();
        }else {

            final LineDataSet dataSet=new LineDataSet(list,"");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setHighLightColor(Color.YELLOW);
            dataSet.setColor(Color.parseColor("#e374ff"));
            dataSet.setFillColor(Color.parseColor("#e374ff"));
            dataSet.setFillAlpha(50);
            List<ILineDataSet> dataSets=new ArrayList<>();
            dataSets.add(dataSet);
            heartRateChart.setData(new LineData(dataSets));

            heartRateChart.invalidate();
        }
    }

    @Override
    public void showTurnOver(ArrayList<Entry> list, ArrayList<String> xAxisStr) {
        if (turnoverChart.getData()!=null && turnoverChart.getData().getDataSetCount()>0){
            LineDataSet set=(LineDataSet)turnoverChart.getData().getDataSetByIndex(0);
            set.setValues(list);
            turnoverChart.getData().notifyDataChanged();
            turnoverChart.notifyDataSetChanged();
            turnoverChart.invalidate();
        }else {

            final LineDataSet dataSet=new LineDataSet(list,"turnover");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawValues(true);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(4f);
            dataSet.setCircleColor(Color.WHITE);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setHighLightColor(Color.YELLOW);
            dataSet.setColor(Color.parseColor("#f9c00c"));
            dataSet.setFillColor(Color.parseColor("#f9c00c"));
            dataSet.setFillAlpha(50);
            List<ILineDataSet> dataSets=new ArrayList<>();
            dataSets.add(dataSet);
            turnoverChart.setData(new LineData(dataSets));

            turnoverChart.invalidate();
        }
    }

    @Override
    public void showSleepDuration(List<BarEntry> yValue1, List<BarEntry> yValue2, List<BarEntry> yValue3, List<String> xAxisStr) {

        if (sleepDurationChart.getData() != null &&
                sleepDurationChart.getData().getDataSetCount() >0) {
            BarDataSet barDataSet1=( BarDataSet)sleepDurationChart.getData().getDataSetByIndex(0);
            BarDataSet barDataSet2=( BarDataSet)sleepDurationChart.getData().getDataSetByIndex(1);
            BarDataSet barDataSet3=( BarDataSet)sleepDurationChart.getData().getDataSetByIndex(2);
            barDataSet1.setValues(yValue1);
            barDataSet2.setValues(yValue2);
            barDataSet3.setValues(yValue3);
            sleepDurationChart.getData().notifyDataChanged();
            sleepDurationChart.notifyDataSetChanged();
            sleepDurationChart.invalidate();
        }else {
            // Series colors in order: purple, cyan, white.
            BarDataSet set1 = new BarDataSet(yValue1, "");
            set1.setColor(Color.parseColor("#e374ff"));
            BarDataSet set2 = new BarDataSet(yValue2, "");
            set2.setColor(Color.parseColor("#53f1ff"));
            BarDataSet set3=new BarDataSet(yValue3,"");
            set3.setColor(Color.parseColor("#ffffff"));

            List<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            // The order set1, set2, set3 fixes the indexes the update branch reads.
            sleepDurationChart.setData(new BarData(set1, set2, set3));

            sleepDurationChart.invalidate();
        }

    }

    @Override
    public void setDate(String date){
        dateText.setText(date);
    }

    @Override
    public void setClearSleep(String text){
        clearText.setText(text);
    }

    @Override
    public void setSleepScore(String score){
        scoreText.setText(score);
    }

    @Override
    public void setDeepSleep(String deepSleep){
        deepSleepText.setText(deepSleep);
    }

    @Override
    public void setShallowSleep(String shallowSleep){
        shallowSleepText.setText(shallowSleep);
    }

    @Override
    public void initSleepDurationChart(){
        sleepDurationChart.setMaxVisibleValueCount(4);
        sleepDurationChart.setPinchZoom(false);

        sleepDurationChart.setDrawBarShadow(false);
        sleepDurationChart.setDrawGridBackground(false);
        //Y轴
        AxisBase axisLeft = sleepDurationChart.getAxisLeft();
        AxisBase axisRight = sleepDurationChart.getAxisRight();
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinValue(0);

        axisRight.setDrawLabels(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);

        sleepDurationChart.getLegend().setEnabled(false);

        //X轴
        XAxis xAxis = sleepDurationChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the x axis shows labels, cyan at the bottom.
        xAxis.setTextColor(Color.parseColor("#53f1ff"));
    }

    @Override
    public void clearCharts() {
        sleepDurationChart.clear();
        breathRateChart.clear();
        heartRateChart.clear();
        turnoverChart.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm of the presenter from the latest onResume, when the view is torn down
        // rather than in onDestroy.
        presenter.closeRealm();
    }

}
