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
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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
import unnamed.DateTime;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.Prefs;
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
     * This constructor Context is used to inflate the popup, build the adapter and create the
     * presenter.
     */
    public Context context;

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
    public PopupWindow calendarPopup;
    public View popupView;
    public MaterialCalendarView calendarView;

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

    /**
     * The popup is centred on the activity's decor view. It exists only after initRecyclerView has
     * run from onViewCreated.
     */
    @Event(value = R.id.iv_daily_calendar)
    private void clickCalendar(View view){
        calendarPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initSleepDurationChart();
        initBreathRateChart();
        initTurnOverChart();
        initHeartRateChart();
    }

    @Override
    public void onResume() {
        // A new presenter is created and the daily report loaded on every resume.
        super.onResume();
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
        adapter=new SnoreDurationAdapter(context,new ArrayList<>());
        antiSnoreRecycler.setAdapter(adapter);

        // Besides the list, this method builds the calendar popup. The fourth PopupWindow argument
        // makes it focusable. A background drawable is set because older Android versions only
        // dismiss a popup on outside touch when it has one.
        popupView=LayoutInflater.from(context).inflate(R.layout.pop_calendar,null);
        calendarPopup=new PopupWindow(popupView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);

        calendarView=popupView.findViewById(R.id.cv_calendar_date);
        calendarView.U().f()
                .j(CalendarDay.c(
                        new DateTime().x0(1).X(),
                        new DateTime().x0(1).j2()-1,
                        new DateTime().x0(1).j3()
                        ))
                .f();
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The middle field is shifted by +1 here, mirroring the -1 applied when the
                // calendar was set up. The two must stay in step. Time is fixed at midnight.
                DateTime dateTime=new DateTime(date.j(),date.i()+1,date.h(),0,0,0);
                String dtString=dateTime.toString("yyyy-MM-dd");
                // The date is stored under "date" before the reload, so anything reading that
                // preference during the reload sees the newly picked day.
                Prefs.putString(context,"date",dtString);
                presenter.loadDailySleep();
                setDate(dtString);
                calendarPopup.dismiss();
            }
        });

    }

    @Override
    public void showSnoreList(List<String> snoreDurations){
        // Rows are replaced and then redrawn. adapter is created in initRecyclerView.
        adapter.setSnoreItems(snoreDurations);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called once from onViewCreated. The x axis is placed at the bottom, matching the breath-rate
     * and turnover charts.
     */
    @Override
    public void initHeartRateChart() {
        heartRateChart.getLegend().g(false);

        heartRateChart.h(1500);

        XAxis heartRateXAxis=heartRateChart.getXAxis();
        heartRateXAxis.A0(XAxis.XAxisPosition.BOTTOM);
        heartRateXAxis.h(Color.parseColor("#ffffff"));
        heartRateXAxis.g0(true);
        heartRateXAxis.a0(1f);
        heartRateXAxis.h0(true);

        YAxis heartRateYAxis=heartRateChart.getAxisLeft();
        heartRateYAxis.h0(true);
        heartRateYAxis.U0(true);
        heartRateYAxis.h(Color.parseColor("#ffffff"));
        heartRateYAxis.d0(0);
        heartRateYAxis.a0(1f);
        heartRateYAxis.g(true);

        YAxis heartRateYARight=heartRateChart.getAxisRight();
        heartRateYARight.h0(false);
        heartRateYARight.g(false);
        heartRateYARight.U0(true);
        heartRateYARight.a0(1f);
        heartRateYARight.d0(0);
    }

    @Override
    public void initBreathRateChart() {
        breathRateChart.getLegend().g(false);

        breathRateChart.h(1500);

        XAxis breathRateXAxis=breathRateChart.getXAxis();
        breathRateXAxis.A0(XAxis.XAxisPosition.BOTTOM);
        breathRateXAxis.h(Color.parseColor("#ffffff"));
        breathRateXAxis.g0(true);
        breathRateXAxis.h0(true);
        breathRateXAxis.a0(1f);

        YAxis breathRateYAxis=breathRateChart.getAxisLeft();
        breathRateYAxis.h0(true);
        breathRateYAxis.U0(true);
        breathRateYAxis.a0(1f);
        breathRateYAxis.d0(0);
        breathRateYAxis.h(Color.parseColor("#ffffff"));
        breathRateYAxis.g(true);

        YAxis breathRateYARight=breathRateChart.getAxisRight();
        breathRateYARight.h0(false);
        breathRateYARight.g(false);
        breathRateYARight.U0(true);
        breathRateYARight.d0(0);
    }

    @Override
    public void initTurnOverChart(){
        turnoverChart.getLegend().g(false);

        turnoverChart.m(1500);

        XAxis turnoverXAxis=turnoverChart.getXAxis();
        turnoverXAxis.A0(XAxis.XAxisPosition.BOTTOM);
        turnoverXAxis.h(Color.parseColor("#ffffff"));
        turnoverXAxis.h0(true);
        turnoverXAxis.g0(true);
        turnoverXAxis.a0(1f);

        YAxis turnOverYAxis=turnoverChart.getAxisLeft();
        turnOverYAxis.h0(true);
        turnOverYAxis.h(Color.parseColor("#ffffff"));
        turnOverYAxis.d0(0);
        turnOverYAxis.a0(1f);
        turnOverYAxis.U0(true);
        turnOverYAxis.g(true);

        YAxis turnOverYARight=turnoverChart.getAxisRight();
        turnOverYARight.h0(true);
        turnOverYARight.g(false);
        turnOverYARight.U0(true);
        turnOverYARight.d0(0);
    }

    @Override
    public void showBreathRate(ArrayList<Entry> list, ArrayList<String> xAxisStr){

        // The branch depends on whether the chart already holds at least one data set.
        if (breathRateChart.getData()!=null && breathRateChart.getData().m()>0){
            LineDataSet set=(LineDataSet)breathRateChart.getData().k(0);
            breathRateChart.getData().E();
            breathRateChart.O();
            breathRateChart.invalidate();
        }else {

            final LineDataSet dataSet=new LineDataSet(list,"breathRate");
            dataSet.y2(LineDataSet.Mode.LINEAR);
            dataSet.u2(0.2f);
            dataSet.r0(true);
            dataSet.w2(false);
            dataSet.f2(1.5f);
            dataSet.s2(4f);
            dataSet.m2(Color.WHITE);
            dataSet.X1(false);
            dataSet.S1(Color.YELLOW);
            dataSet.x1(Color.parseColor("#53f1ff"));
            dataSet.d2(Color.parseColor("#53f1ff"));
            dataSet.c2(50);
            List<ILineDataSet> dataSets=new ArrayList<>();
            dataSets.add(dataSet);

            breathRateChart.invalidate();
        }
    }

    @Override
    public void showHeartRate(ArrayList<Entry> list, ArrayList<String> xAxisStr) {
        if (heartRateChart.getData()!=null && heartRateChart.getData().m()>0){
            LineDataSet set=(LineDataSet)heartRateChart.getData().k(0);
            heartRateChart.getData().E();
            heartRateChart.O();
            heartRateChart.invalidate();
        }else {

            final LineDataSet dataSet=new LineDataSet(list,"");
            dataSet.y2(LineDataSet.Mode.LINEAR);
            dataSet.u2(0.2f);
            dataSet.r0(true);
            dataSet.w2(false);
            dataSet.f2(1.5f);
            dataSet.s2(4f);
            dataSet.m2(Color.WHITE);
            dataSet.X1(false);
            dataSet.S1(Color.YELLOW);
            dataSet.x1(Color.parseColor("#e374ff"));
            dataSet.d2(Color.parseColor("#e374ff"));
            dataSet.c2(50);
            List<ILineDataSet> dataSets=new ArrayList<>();

            heartRateChart.invalidate();
        }
    }

    @Override
    public void showTurnOver(ArrayList<Entry> list, ArrayList<String> xAxisStr) {
        if (turnoverChart.getData()!=null && turnoverChart.getData().m()>0){
            LineDataSet set=(LineDataSet)turnoverChart.getData().k(0);
            turnoverChart.getData().E();
            turnoverChart.O();
            turnoverChart.invalidate();
        }else {

            final LineDataSet dataSet=new LineDataSet(list,"turnover");
            dataSet.y2(LineDataSet.Mode.LINEAR);
            dataSet.u2(0.2f);
            dataSet.r0(true);
            dataSet.w2(false);
            dataSet.f2(1.5f);
            dataSet.s2(4f);
            dataSet.m2(Color.WHITE);
            dataSet.X1(false);
            dataSet.S1(Color.YELLOW);
            dataSet.x1(Color.parseColor("#f9c00c"));
            dataSet.d2(Color.parseColor("#f9c00c"));
            dataSet.c2(50);
            List<ILineDataSet> dataSets=new ArrayList<>();
            dataSets.add(dataSet);


            turnoverChart.invalidate();
        }
    }

    @Override
    public void showSleepDuration(List<BarEntry> yValue1, List<BarEntry> yValue2, List<BarEntry> yValue3, List<String> xAxisStr) {

        if (sleepDurationChart.getData() != null &&
                sleepDurationChart.getData().m() >0) {
            BarDataSet barDataSet1=( BarDataSet)sleepDurationChart.getData().k(0);
            BarDataSet barDataSet2=( BarDataSet)sleepDurationChart.getData().k(1);
            BarDataSet barDataSet3=( BarDataSet)sleepDurationChart.getData().k(2);
            sleepDurationChart.getData().E();
            sleepDurationChart.O();
            sleepDurationChart.invalidate();
        }else {
            // The three series use the same colours as the line charts, each with an empty label.
            BarDataSet set1 = new BarDataSet(yValue1, "");
            set1.x1(Color.parseColor("#e374ff"));
            BarDataSet set2 = new BarDataSet(yValue2, "");
            set2.x1(Color.parseColor("#53f1ff"));
            BarDataSet set3=new BarDataSet(yValue3,"");
            set3.x1(Color.parseColor("#ffffff"));

            List<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            sleepDurationChart.invalidate();
        }

    }

    @Override
    public void setDate(String date){
        dateText.setText(date);
    }

    @Override
    public void setClearText(String text){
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
        // MPAndroidChart stops drawing value labels when more than this many values are visible.
        sleepDurationChart.setMaxVisibleValueCount(4);
        sleepDurationChart.setPinchZoom(false);

        sleepDurationChart.setDrawBarShadow(false);
        sleepDurationChart.setDrawGridBackground(false);
        //Y轴
        AxisBase axisLeft = sleepDurationChart.getAxisLeft();
        AxisBase axisRight = sleepDurationChart.getAxisRight();
        axisLeft.j0(false);
        axisLeft.g0(false);
        axisLeft.h0(false);
        axisLeft.d0(0);

        axisRight.j0(false);
        axisRight.g0(false);
        axisRight.h0(false);

        sleepDurationChart.getLegend().g(false);

        //X轴
        XAxis xAxis = sleepDurationChart.getXAxis();
        xAxis.j0(true);
        xAxis.g0(false);
        xAxis.h0(false);
        xAxis.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis.h(Color.parseColor("#53f1ff"));
    }

    @Override
    public void clearCharts() {
        sleepDurationChart.q();
        breathRateChart.q();
        heartRateChart.q();
        turnoverChart.q();
    }

    @Override
    public void onDestroyView() {
        // Closed with the view rather than the fragment. presenter is assigned in onResume, so
        // this assumes a resume happened first.
        super.onDestroyView();
        presenter.closeRealm();
    }

}
