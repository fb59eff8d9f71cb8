/*
 * Shows one nap report and lets the user pick another day from a calendar popup. It acts as the
 * SiestaView for a SiestaPresenter, which does all the loading. onCreate styles the toolbar,
 * charts and gauges, zeroes every field through init and builds the popup. onResume then asks the
 * presenter to refresh, and the presenter pushes results back through the show*, onRefresh* and
 * markCalendarDays callbacks, most of which wrap their view updates in runOnUiThread. The calendar
 * menu item and the loaded list of days reach the popup through ActivityHandler messages 1000 and
 * 1001.
 */
package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.ui.CircleProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import org.joda.time.DateTime;
import unnamed.DialogHelper;
import unnamed.DotDecorator;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.IndexAxisFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import org.xutils.common.util.LogUtil;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SelectedDateHolder;
import unnamed.SelectedDecorator;
import unnamed.SiestaPresenter;
import unnamed.SiestaView;
import unnamed.SmartBedUtils;
import unnamed.TodayDecorator;
import com.github.mikephil.charting.components.YAxis;

/**
 * The layout is bound by the xUtils ContentView annotation and each ViewInject field by its id.
 * onCreate dereferences these fields without null checks, so they must already be bound when its
 * body runs.
 */
@ContentView(R.layout.activity_siesta)
public class SiestaActivity extends BaseActivity implements SiestaView {

    @ViewInject(R.id.cp_clear)
    public CircleProgress cp_clear;
    @ViewInject(R.id.cp_shallow)
    public CircleProgress cp_shallow;
    @ViewInject(R.id.cp_deep)
    public CircleProgress cp_deep;
    @ViewInject(R.id.bc_siesta_sleepduration)
    public BarChart bc_sleepduration;
    @ViewInject(R.id.lc_siesta_realtime)
    public LineChart lc_realtime;
    @ViewInject(R.id.tv_siesta_start)
    public TextView tv_hour_start;
    @ViewInject(R.id.tv_siesta_start_time)
    public TextView tv_time_start;
    @ViewInject(R.id.tv_siesta_end)
    public TextView tv_hour_end;
    @ViewInject(R.id.tv_siesta_end_time)
    public TextView tv_time_end;
    @ViewInject(R.id.tv_siesta_efficiency)
    public TextView tv_efficiency;
    @ViewInject(R.id.tv_siesta_deep_duration)
    public TextView tv_deep_duration;
    @ViewInject(R.id.tv_siesta_shallow_duration)
    public TextView tv_shallow_duration;
    @ViewInject(R.id.tv_siesta_clear_duration)
    public TextView tv_clear_duration;

    @ViewInject(R.id.tv_siesta_turnover_times)
    public TextView tv_turnover_times;
    @ViewInject(R.id.tv_siesta_avg_breathe)
    public TextView tv_avg_breathe;
    @ViewInject(R.id.tv_siesta_avg_heart)
    public TextView tv_avg_heart;
    @ViewInject(R.id.tv_siesta_date)
    public TextView tv_date;

    /**
     * The popup, its inflated root and the calendar inside it are created together in
     * setupCalendar and stay null until then. markCalendarDays and handler case 1001 both rely on
     * them.
     */
    public PopupWindow mCalendarPopup;
    public View contentView;
    public MaterialCalendarView cv_calendar;
    /**
     * Kept so the previous DotDecorator can be removed before markCalendarDays adds a new one.
     * Handler case 1001 removes it without adding it back.
     */
    private DotDecorator dotDecorator;
    /**
     * Replaced the same way in markCalendarDays and in handler case 1001, so the field's previous
     * instance is detached before the new one is attached.
     */
    private SelectedDecorator selectedDecorator;
    /**
     * Built during field initialisation, so its Handler binds to the looper of the thread that
     * constructs the activity. Messages sent to it from any thread are handled on that looper.
     */
    public ActivityHandler activityHandler = new ActivityHandler(this);
    /**
     * Decorates the calendar with the tapped date. onDateSelected updates it and then calls
     * invalidateDecorators so the highlight moves.
     */
    public final SelectedDateHolder selectedDateHolder = new SelectedDateHolder();
    /**
     * Created in onCreate before setupCalendar, whose listeners dereference it when the user
     * interacts.
     */
    public SiestaPresenter presenter;


    /**
     * After the default back handling, this restarts MainActivity with CLEAR_TOP when
     * SmartBedUtils reports that it is not running, so going back from here lands on the main
     * screen. Any exception from the check or the launch is printed, and finish still runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 判断主界面是否存活, 重新显示
        try {
            if (!SmartBedUtils.isActivityRunning(this, MainActivity.class)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is blanked and a back icon is set. Its click repeats the onBackPressed check,
        // without the try/catch.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_siesta);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SmartBedUtils.isActivityRunning(SiestaActivity.this, MainActivity.class)) {
                    Intent intent = new Intent(SiestaActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                finish();
            }
        });

        // Created before setupCharts, init and setupCalendar. onResume calls it right after
        // onCreate, and the calendar listeners need it once the popup is used.
        presenter = new SiestaPresenter(this, this);

        // The three gauge listeners are empty, so progress changes trigger nothing else on screen.
        cp_clear.setOnProgressChangeListener(new CircleProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChange(float value, float maxValue, float percentValue) {

            }
        });

        cp_deep.setOnProgressChangeListener(new CircleProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChange(float value, float maxValue, float percentValue) {

            }
        });

        cp_shallow.setOnProgressChangeListener(new CircleProgress.OnProgressChangeListener() {
            @Override
            public void onProgressChange(float value, float maxValue, float percentValue) {

            }
        });

        // The charts are styled before init clears the fields and before onResume can deliver any
        // data, so the first onRefresh call finds them configured.
        setupCharts();
        init();

        // The popup is only built here. Handler case 1001 shows it later.
        setupCalendar();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar menu is shared, and onPrepareOptionsMenu hides every item except the
        // calendar one.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to tear down after the activity's own teardown.
        presenter.onDestroy();
    }


    /**
     * The calendar item is routed through activityHandler as message 1000 instead of calling the
     * presenter directly, so the message is dropped if the activity is finishing by the time it is
     * handled. The super result is returned, so the item is not marked as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.ac_toolbar_calendar) {
            Message msg = Message.obtain();
            msg.what = 1000;
            activityHandler.sendMessage(msg);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses whichever dialog DialogHelper currently holds, so a loading dialog does not
        // stay up behind another screen.
        hideLoading();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.ac_toolbar_share).setVisible(false);
        menu.findItem(R.id.ac_toolbar_reg).setVisible(false);
        menu.findItem(R.id.ac_toolbar_sbumit).setVisible(false);
        menu.findItem(R.id.ac_toolbar_more).setVisible(false);
        menu.findItem(R.id.ac_toolbar_calendar).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, not just the first start, so the report is
        // reloaded whenever the user comes back.
        presenter.refreshSiesta();


    }

    /**
     * EventBus delivers on the main thread because of ThreadMode.MAIN, and each event is handed to
     * the presenter unchanged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.onMessageEvent(event);
    }

    public final void forceLogin() {
        // Stores 2 under the key "smart" before opening login. NEW_TASK together with CLEAR_TASK
        // empties the task, so this activity and every other one in it is removed without an
        // explicit finish.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void openChooseActivity() {
        // Uses the same task-clearing flags as forceLogin, so the chooser becomes the only
        // activity in a new task.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void setupCalendar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.pop_calendar, null);
        //参数为1.View 2.宽度 3.高度 4.是否能够获取焦点
        mCalendarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCalendarPopup.setBackgroundDrawable(new BitmapDrawable());// pop不响应user事件问题
        // Touchable and outside-touchable, together with the background drawable and the focusable
        // flag, let a tap outside the popup dismiss it.
        mCalendarPopup.setTouchable(true);
        mCalendarPopup.setOutsideTouchable(true);
        cv_calendar = (MaterialCalendarView) contentView.findViewById(R.id.cv_calendar_date);

        // Joda's getMonthOfYear runs from 1 to 12, while this CalendarDay.from takes a zero-based
        // month, hence the minus 1. For example, a day in month 5 passes 4, which is the same
        // month. The maximum is committed before today is selected, so today stays selectable and
        // later days do not.
        cv_calendar.state().edit().setMaximumDate(CalendarDay.from(new DateTime().getYear(), new DateTime().getMonthOfYear() - 1, new DateTime().getDayOfMonth())).commit();
        // Preselects today. Handler case 1001 replaces this with the presenter's selected date
        // each time the popup opens.
        cv_calendar.setSelectedDate(new Date());

        // The calendar gets a fixed lower bound only when SmartBedUtils reports smart mode.
        // Otherwise earlier days stay selectable.
        if (SmartBedUtils.isSmartModeEnabled(this))
            cv_calendar.state().edit().setMinimumDate(CalendarDay.from(2019, 3, 1)).commit();

        // TodayDecorator and selectedDateHolder are attached once here. The dot and selected
        // decorators are swapped in later.
        cv_calendar.addDecorators(new TodayDecorator(this), selectedDateHolder);
        cv_calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The holder is updated and the decorators are invalidated before the presenter is
                // notified, so the new highlight is drawn first. The popup closes after the
                // presenter call returns.
                selectedDateHolder.setDate(date.getDate());
                cv_calendar.invalidateDecorators();
                presenter.onDateChanged(date);
                mCalendarPopup.dismiss();
            }
        });
        cv_calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Paging the calendar hands the new month's CalendarDay to presenter.syncDay. The
                // log line only records it.
                presenter.syncDay((date));
                LogUtil.d("+++++++++date+" + date.getDate().toString());
            }
        });
    }

    /**
     * The bar chart draws no axis labels, axis lines, grid or legend. Its left axis is pinned at
     * zero so bar heights start from the baseline. With the visible value count set to 4, value
     * text appears only while the data holds fewer than 4 entries at normal zoom.
     */
    public final void setupCharts() {
        bc_sleepduration.getDescription().setText("");
        bc_sleepduration.setNoDataText("暂无数据");
        bc_sleepduration.setMaxVisibleValueCount(4);
        bc_sleepduration.setPinchZoom(false);
        bc_sleepduration.animateX(1500);

        bc_sleepduration.setDrawBarShadow(false);

        bc_sleepduration.setDrawGridBackground(false);


        YAxis left = bc_sleepduration.getAxisLeft();
        YAxis right = bc_sleepduration.getAxisRight();
        left.setDrawLabels(false);
        left.setDrawAxisLine(false);
        left.setDrawGridLines(false);
        left.setAxisMinimum(0);
        right.setDrawLabels(false);
        right.setDrawAxisLine(false);
        right.setDrawGridLines(false);

        bc_sleepduration.getLegend().setEnabled(false);

        XAxis xAxis = bc_sleepduration.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#53f1ff"));


        // 曲线
        lc_realtime.getLegend().setEnabled(false);
        lc_realtime.getDescription().setText("");
        lc_realtime.setNoDataText("暂无数据");
        lc_realtime.animateX(1500);

        // The line chart keeps its x labels at the bottom and shows only the left y axis, starting
        // at zero. The right axis is disabled, so the settings applied to it below have no visible
        // effect.
        XAxis lc_xAxis = lc_realtime.getXAxis();
        lc_xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lc_xAxis.setTextColor(Color.parseColor("#53f1ff"));
        lc_xAxis.setDrawGridLines(false);
        lc_xAxis.setDrawAxisLine(false);

        YAxis leftAxis = lc_realtime.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextColor(Color.parseColor("#53f1ff"));

        YAxis rightAxis = lc_realtime.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setDrawAxisLine(false);

    }


    /**
     * The gauge setters are reached only through showSleepProgress's delayed posts; resetProgress
     * sets the gauges directly.
     */
    private void setClearProgress(int value) {
        cp_clear.setProgress(value);
    }

    private void setShallowProgress(int value) {
        cp_shallow.setProgress(value);
    }

    private void setDeepProgress(int value) {
        cp_deep.setProgress(value);
    }

    /**
     * Durations are minutes split into hours and the remainder. For example, 135 gives 2小时15分钟 and
     * 45 gives 0小时45分钟, while init writes just 0分钟 before any data arrives.
     */
    private void setClearDuration(int duration) {
        tv_clear_duration.setText(duration / 60 + "小时" + duration % 60 + "分钟");
    }

    private void setDeepDuration(int duration) {
        tv_deep_duration.setText(duration / 60 + "小时" + duration % 60 + "分钟");
    }

    private void setShallowDuration(int duration) {
        tv_shallow_duration.setText(duration / 60 + "小时" + duration % 60 + "分钟");
    }


    /**
     * Appending "" turns the int into a String; passing the bare int to setText would be read as a
     * string resource id.
     */
    private void setTurnoverTimes(int times) {
        tv_turnover_times.setText(times + "");
    }

    private void setAvgBreathe(int avg) {
        tv_avg_breathe.setText(avg + "");
    }

    private void setAvgHeart(int avg) {
        tv_avg_heart.setText(avg + "");
    }

    @Override
    public void setDate(String date) {
        tv_date.setText(date);
    }

    /**
     * redrawBarChart and invalidateBarChart both only invalidate. They repaint the current data
     * without recomputing bounds.
     */
    private void redrawBarChart() {
        bc_sleepduration.invalidate();
    }

    private void invalidateBarChart() {
        bc_sleepduration.invalidate();
    }

    private void redrawLineChart() {
        lc_realtime.invalidate();
    }

    private void invalidateLineChart() {
        lc_realtime.invalidate();
    }

    /**
     * After entries are swapped in place, notifyDataChanged recomputes the data's minimum and
     * maximum, notifyDataSetChanged recalculates the axes and offsets, and invalidate repaints.
     * Without the first two calls, the new entries would be drawn against the old bounds.
     */
    private void refreshBarChart() {
        bc_sleepduration.getData().notifyDataChanged();
        bc_sleepduration.notifyDataSetChanged();
        bc_sleepduration.invalidate();
    }


    /**
     * The update or build branch is chosen by whether the chart already holds data sets.
     * clearCharts drops the data, so the next refresh after it builds fresh sets. On update, only
     * entry lists 0, 1 and 2 are used, placed by index into the existing sets. The x labels always
     * come from label_list.get(0). Any exception, such as from a list shorter than expected, is
     * printed and not rethrown.
     */
    @Override
    public void onRefreshLineChart(List<ArrayList<String>> label_list, List<List<Entry>> entrys_list, List<String> desc_list, List<Integer> color_list) {
        try {
            if (lc_realtime.getData() != null && lc_realtime.getData().getDataSetCount() > 0) {

                LineDataSet lineDataSet = (LineDataSet) lc_realtime.getData().getDataSetByIndex(0);
                lineDataSet.setEntries(entrys_list.get(0));

                LineDataSet lineDataSet1 = (LineDataSet) lc_realtime.getData().getDataSetByIndex(1);
                lineDataSet1.setEntries(entrys_list.get(1));

                LineDataSet lineDataSet2 = (LineDataSet) lc_realtime.getData().getDataSetByIndex(2);
                lineDataSet2.setEntries(entrys_list.get(2));

                XAxis xAxis = lc_realtime.getXAxis();
                IndexAxisFormatter formatter = new IndexAxisFormatter(lc_realtime, label_list.get(0));
                xAxis.setValueFormatter(formatter);

                lc_realtime.getData().notifyDataChanged();
                lc_realtime.notifyDataSetChanged();
                lc_realtime.animateX(1500);
                runOnUiThread(() -> invalidateLineChart());
            } else {
                // On the first build, entrys_list, desc_list and color_list are read at the same
                // index, so the last two must be at least as long as the first.
                ArrayList<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
                for (int i = 0; i < entrys_list.size(); i++) {
                    LineDataSet lineDataSet = new LineDataSet(entrys_list.get(i), desc_list.get(i));
                    applyLineDataSetStyle(lineDataSet, color_list.get(i));
                    iLineDataSets.add(lineDataSet);
                }

                LineData data = new LineData(iLineDataSets);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                // The formatter would print values truncated to whole numbers, for example 72.8 as
                // 72. However, setDrawValues(false) on the LineData applies to every set and
                // overrides the true from applyLineDataSetStyle, so no values are drawn.
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.valueOf((int) value);
                    }
                });
                data.setDrawValues(false);
                XAxis xAxis = lc_realtime.getXAxis();
                IndexAxisFormatter formatter = new IndexAxisFormatter(lc_realtime, label_list.get(0));
                xAxis.setValueFormatter(formatter);
                lc_realtime.setData(data);
                lc_realtime.animateX(1500);
                runOnUiThread(() -> redrawLineChart());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sets are stored in the order white, cyan, purple, so on update index 0 is white, 1 is
     * cyan and 2 is purple. Both branches must keep that order or the colours swap. Each branch
     * installs a new IndexAxisFormatter built from labels.
     */
    @Override
    public void onRefreshBarChart(List<BarEntry> purpleEntries, List<BarEntry> cyanEntries, List<BarEntry> whiteEntries, List<BarEntry> unusedEntries,
            ArrayList<String> labels) {
        try {
            if (bc_sleepduration.getData() != null && bc_sleepduration.getData().getDataSetCount() > 0) {
                DataSet purpleSet = (BarDataSet) bc_sleepduration.getData().getDataSetByIndex(2);
                DataSet cyanSet = (BarDataSet) bc_sleepduration.getData().getDataSetByIndex(1);
                ((BarDataSet) bc_sleepduration.getData().getDataSetByIndex(0)).setEntries(whiteEntries);
                cyanSet.setEntries(cyanEntries);
                purpleSet.setEntries(purpleEntries);
                bc_sleepduration.getXAxis().setValueFormatter(new IndexAxisFormatter(bc_sleepduration, labels));
                runOnUiThread(() -> refreshBarChart());
            } else {
                BaseDataSet<BarEntry> purpleSet = new BarDataSet(purpleEntries, "");
                purpleSet.setColor(Color.parseColor("#e374ff"));
                BaseDataSet<BarEntry> cyanSet = new BarDataSet(cyanEntries, "");
                cyanSet.setColor(Color.parseColor("#53f1ff"));
                BaseDataSet<BarEntry> whiteSet = new BarDataSet(whiteEntries, "");
                whiteSet.setColor(Color.parseColor("#ffffff"));
                ArrayList dataSets = new ArrayList<>();
                dataSets.add(whiteSet);
                dataSets.add(cyanSet);
                dataSets.add(purpleSet);
                BarData barData = new BarData(dataSets);
                // Bar width is measured in x units. At 1.05, bars placed one x unit apart slightly
                // overlap, leaving no gaps between them.
                barData.setBarWidth(1.05F);
                bc_sleepduration.getXAxis().setValueFormatter(new IndexAxisFormatter(bc_sleepduration, labels));
                bc_sleepduration.setData(barData);
                runOnUiThread(() -> redrawBarChart());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set Line style
     *
     * @param lineDataSet
     */
    public final void applyLineDataSetStyle(LineDataSet lineDataSet, int color) {
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setValueTextSize(9f);
    }

    private void invalidateLineChartDeferred() {
        lc_realtime.invalidate();
    }

    private void resetProgress() {
        cp_clear.setProgress(0);
        cp_deep.setProgress(0);
        cp_shallow.setProgress(0);
    }

    @Override
    public void clearProgress() {
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // Even with a delay of 0, the reset runs after the current message, for example after
        // onCreate returns when init calls it.
        new Handler().postDelayed(() -> resetProgress(), 0L);
    }

    @Override
    public void init() {
        clearProgress();
        tv_efficiency.setText("0%");
        tv_hour_end.setText("");
        tv_time_end.setText("");
        tv_hour_start.setText("");
        tv_time_start.setText("");
        tv_deep_duration.setText("0分钟");
        tv_shallow_duration.setText("0分钟");
        tv_clear_duration.setText("0分钟");

        tv_avg_heart.setText("0");
        tv_avg_breathe.setText("0");
        tv_turnover_times.setText("0");
    }

    @Override
    public void onLoginExpired() {
        // On confirm, presenter.onResume runs before forceLogin replaces the task with
        // LoginActivity.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.onResume();
                forceLogin();
            }
        });

    }

    /**
     * The day list travels as the obj of message 1001, so the popup is opened on the handler's
     * looper and skipped if the activity is finishing.
     */
    @Override
    public void onSiestaDaysLoaded(List<DateTime> days) {
        Message msg = Message.obtain();
        msg.what = 1001;
        msg.obj = days;
        activityHandler.sendMessage(msg);
    }

    /**
     * Two independent try blocks mean that a failure while swapping the DotDecorator still lets
     * the SelectedDecorator be rebuilt from presenter.loadSiestas. The calendar is looked up again
     * from the popup view before use.
     */
    @Override
    public void markCalendarDays(List<String> days) {
        try {
            cv_calendar = (MaterialCalendarView) contentView.findViewById(R.id.cv_calendar_date);
            cv_calendar.removeDecorator(dotDecorator);
            dotDecorator = new DotDecorator(this, days);
            cv_calendar.addDecorators(dotDecorator);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<DateTime> siestaDays = presenter.loadSiestas();
            cv_calendar.removeDecorator(selectedDecorator);
            selectedDecorator = new SelectedDecorator(siestaDays, this);
            cv_calendar.addDecorators(selectedDecorator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCharts() {
        bc_sleepduration.clear();
        lc_realtime.clear();
        runOnUiThread(() -> invalidateBarChart());
        runOnUiThread(() -> invalidateLineChartDeferred());
    }

    @Override
    public void showSleepProgress(final int deep, final int shallow, final int clear) {
        // All three posts use the same 100 ms delay, so the gauges update together shortly after
        // the call. Each new Handler binds to the calling thread's looper.
        new Handler().postDelayed(() -> setClearProgress(clear), 100L);
        new Handler().postDelayed(() -> setShallowProgress(shallow), 100L);
        new Handler().postDelayed(() -> setDeepProgress(deep), 100L);
    }

    @Override
    public void showEfficiency(final String efficiency) {
        runOnUiThread(() -> setEfficiency(efficiency));
    }

    @Override
    public void showShallowDuration(final int duration) {
        runOnUiThread(() -> setShallowDuration(duration));
    }

    @Override
    public void showHour(int hour) {

    }

    @Override
    public void showDeepDuration(final int duration) {
        runOnUiThread(() -> setDeepDuration(duration));
    }

    @Override
    public void showClearDuration(final int duration) {
        runOnUiThread(() -> setClearDuration(duration));
    }

    @Override
    public void showTurnoverTimes(final int times) {
        runOnUiThread(() -> setTurnoverTimes(times));
    }

    @Override
    public void showAvgBreathe(final int avg) {
        runOnUiThread(() -> setAvgBreathe(avg));
    }

    @Override
    public void showAvgHeart(final int avg) {
        runOnUiThread(() -> setAvgHeart(avg));
    }

    @Override
    public void showEndTime(String time) {

        // The same string goes into both end views, each in its own try block. When called off the
        // UI thread, the setter runs later, outside these try blocks.
        try {
            runOnUiThread(() -> setEndText(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            runOnUiThread(() -> setEndTimeText(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStartTime(String time) {
        // Mirrors showEndTime for the two start views.
        try {
            runOnUiThread(() -> setStartText(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            runOnUiThread(() -> setStartTimeText(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // Any current dialog is dismissed first, so repeated calls leave a single loading dialog.
        DialogHelper.dismissCurrentDialog();
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    /**
     * Defers calendar work to the handler's looper and drops a message if the weakly held activity
     * is gone or finishing. Code 1000 comes from the calendar menu item and calls
     * presenter.updateView. Code 1001 comes from onSiestaDaysLoaded and opens the popup. Other
     * codes are ignored.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityRef.get();

            if (activity == null)
                return;

            if (activity.isFinishing())
                return;

            switch (msg.what) {
                case 1000:
                    presenter.updateView();
                    break;

                case 1001:
                    // The popup is centred on the decor view with no offset.
                    mCalendarPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    try {
                        // The presenter's selected date string is parsed by
                        // SmartBedUtils.parseDateOrYesterday and overrides the today selection
                        // from setupCalendar. Both the dot and selected decorators are removed,
                        // and only a new SelectedDecorator from the message list is added back.
                        // The dots therefore stay hidden until markCalendarDays runs again.
                        cv_calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday(presenter.getSelectedDate()));
                        List<DateTime> siestaList = (List<DateTime>) msg.obj;
                        cv_calendar.removeDecorator(dotDecorator);
                        cv_calendar.removeDecorator(selectedDecorator);
                        selectedDecorator = new SelectedDecorator(siestaList, SiestaActivity.this);
                        cv_calendar.addDecorators(selectedDecorator);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Start and end each have two views, and showStartTime and showEndTime put the same string
     * into both.
     */
    private void setStartText(String text) {
        tv_hour_start.setText(text);
    }

    private void setStartTimeText(String text) {
        tv_time_start.setText(text);
    }

    private void setEndText(String text) {
        tv_hour_end.setText(text);
    }

    private void setEndTimeText(String text) {
        tv_time_end.setText(text);
    }


    private void setEfficiency(String efficiency) {
        tv_efficiency.setText(efficiency);
    }
}
