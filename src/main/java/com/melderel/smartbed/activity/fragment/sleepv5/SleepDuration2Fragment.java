/*
 * Shows one sleep report screen: a bar chart of sleep stages across the night, three ten-day bar
 * charts for grade, duration and efficiency, and text fields with status icons. The fragment
 * implements SleepView, and the SleepReportPresenter created in onCreate drives it by calling
 * those view methods. onResume asks the presenter to load the day, and EventBus messages are
 * passed to the presenter as they arrive. Each chart setter builds its BarData on the first fill
 * and, on later fills, swaps values inside the existing data set, then posts a redraw to the UI
 * thread. onViewCreated must run first, because it configures the charts, the list of tip icons
 * and the bubble popups that the setters and click handlers use. hideLoading reverses a fill by
 * clearing the charts and blanking the text.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.chart.SleepBarChart;
import com.melderel.smartbed.util.chart.marker.CustomMPLineChartMarkerView;
import com.melderel.smartbed.util.chart.marker.FloatLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.SleepReportPresenter;
import com.github.mikephil.charting.components.XAxis;
import org.xutils.common.util.LogUtil;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.components.YAxis;
import unnamed.DialogHelper;
import com.github.mikephil.charting.components.YAxis;
import unnamed.SleepView;
import com.github.mikephil.charting.data.BarData;
import org.apache.commons.lang3.StringUtils;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.IndexAxisFormatter;
import unnamed.StatusIconHelper;

/**
 * The lint check is suppressed because a constructor takes a Context. The fragment keeps
 * that Context for the presenter and the dialogs.
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_sleepduration2)
public class SleepDuration2Fragment extends BaseFragment implements SleepView {

    /**
     * Set by the one-argument constructor or newInstance, or by onCreate from the host activity
     * when still null. It is handed to the presenter and to DialogHelper.
     */
    public Context context;
    @ViewInject(R.id.tv_grade)
    public TextView tv_grade;
    @ViewInject(R.id.bc_sleepduration2_data)
    public BarChart oBC_sleep_data;
    @ViewInject(R.id.tv_sleepduration2_start)
    public TextView tv_sleep_start;
    @ViewInject(R.id.tv_sleepduration2_end)
    public TextView tv_sleep_end;
    @ViewInject(R.id.tv_deep_time)
    public TextView tv_deep_time;
    @ViewInject(R.id.tv_shallow_time)
    public TextView tv_shallow_time;
    @ViewInject(R.id.tv_clear_time)
    public TextView tv_clear_time;
    @ViewInject(R.id.tv_sleep_dura_length)
    public TextView tv_sleep_dura_length;
    @ViewInject(R.id.iv_sleep_dura_status)
    public ImageView iv_sleep_dura_status;
    @ViewInject(R.id.tv_sleep_go_bed_time)
    public TextView tv_sleep_go_bed_time;
    @ViewInject(R.id.cl_go_bed)
    public ConstraintLayout cl_go_bed;
    @ViewInject(R.id.rl_go_bed)
    public RelativeLayout rl_go_bed;
    @ViewInject(R.id.iv_sleep_go_bed_status)
    public ImageView iv_sleep_go_bed_status;
    @ViewInject(R.id.iv_sleep_efficiency_warn)
    public ImageView iv_sleep_efficiency_warn;
    @ViewInject(R.id.iv_sleep_efficiency_status)
    public ImageView iv_sleep_efficiency_status;
    @ViewInject(R.id.tv_sleep_efficiency)
    public TextView tv_sleep_efficiency;
    @ViewInject(R.id.iv_sleep_move_warn)
    public ImageView iv_sleep_move_warn;
    @ViewInject(R.id.tv_sleep_move)
    public TextView tv_sleep_move;
    @ViewInject(R.id.iv_sleep_move_status)
    public ImageView iv_sleep_move_status;
    @ViewInject(R.id.lc_dura_tendays_grade)
    public SleepBarChart oLC_sleep_grade;
    @ViewInject(R.id.lc_dura_tendays_time)
    public SleepBarChart oLC_sleep_time;
    @ViewInject(R.id.img_tip5)
    public ImageView imgTipXuanfu5;
    @ViewInject(R.id.img_tip1)
    public ImageView imgTipXuanfu1;
    @ViewInject(R.id.img_tip6)
    public ImageView imgTipXuanfu6;
    @ViewInject(R.id.img_tip2)
    public ImageView imgTipXuanfu2;
    @ViewInject(R.id.lc_dura_tendays_efficiency)
    public SleepBarChart oLC_sleep_efficiency;
    @ViewInject(R.id.iv_doubt)
    public ImageView iv_doubt;
    @ViewInject(R.id.img_tip7)
    public ImageView imgTipXuanfu7;
    @ViewInject(R.id.img_tip3)
    public ImageView imgTipXuanfu3;
    @ViewInject(R.id.iv_final_go_bed)    //最终入睡气泡
    public ImageView iv_final_go_bed;
    @ViewInject(R.id.img_tip8)
    public ImageView imgTipXuanfu8;
    @ViewInject(R.id.img_tip4)
    public ImageView imgTipXuanfu4;
    /**
     * Both popups and their texts are built in initBubbleTips and stay null until onViewCreated
     * has run.
     */
    public BubbleTextView oBubbleText;  //疑问的气泡
    public BubblePopupWindow oBubblePopup;    //疑问的弹窗
    public BubbleTextView oBubbleText2;  //入睡气泡
    public BubblePopupWindow oBubblePopup2;    //入睡弹窗
    @ViewInject(R.id.ll_sleep_time)
    public LinearLayout ll_sleep_time;

    /**
     * Created in onCreate; the click handlers, the EventBus callback, onResume and onDestroy all
     * go through it, so it must exist before any of them fires.
     */
    public SleepReportPresenter presenter;
    /**
     * Filled by initCharts with the eight tip icons and toggled as a group by setSampleVisible; it
     * is null until initCharts has run.
     */
    public ArrayList<ImageView> tipXuanFus;
    /**
     * Cleared in onPause and set again in onResume.
     */
    public boolean isResumed = true;

    public SleepDuration2Fragment(Context context){
        this.context = context;
    }

    /**
     * Public no-argument constructor, which Android needs when it re-creates a fragment; context
     * then stays null until onCreate takes it from the activity.
     */
    public SleepDuration2Fragment(){
    }

    /**
     * Factory that passes the context to the one-argument constructor and returns the fragment
     * ready to add.
     */
    public static SleepDuration2Fragment newInstance(Context context) {
        SleepDuration2Fragment sleepDuration2Fragment = new SleepDuration2Fragment(context);
        sleepDuration2Fragment.context = context;
        return sleepDuration2Fragment;
    }


    /**
     * Runs the same pair of steps as onViewCreated, leaving the charts configured and every label
     * blank.
     */
    @Override
    public void initViews() {
        initCharts();
        rtnToDefViews();
    }

    @Override
    public void setTimeChartData(List<BarEntry> oBarEntries, ArrayList<String> xValues, List<GradientColor> colors) {
        // Chooses between the first fill and an update. Chart.clear() sets the chart data to null,
        // so after hideLoading the next call takes the build branch again.
        if (oLC_sleep_time.getData() != null &&
                oLC_sleep_time.getData().getDataSetCount() > 0) {
            // The cast holds because the build branch only ever adds one BarDataSet.
            BarDataSet barDataSet =
                    (BarDataSet)oLC_sleep_time.getBarData().getDataSetByIndex(0);
            barDataSet.setValues(oBarEntries);
            barDataSet.setGradientColors(colors);
            // The formatter is replaced on every call so that the axis labels follow the new
            // xValues list.
            oLC_sleep_time.getXAxis().setValueFormatter(new IndexAxisFormatter(oLC_sleep_time,xValues));
            try {
                getActivity().runOnUiThread(this::refreshTimeChart);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            BarDataSet sleepTimeBarDataSet = new BarDataSet(oBarEntries, "");
            // A highlight alpha of 0 leaves a tapped bar's colour unchanged while the marker view
            // appears.
            sleepTimeBarDataSet.setHighLightAlpha(0);
            sleepTimeBarDataSet.setDrawIcons(false);
            sleepTimeBarDataSet.setGradientColors(colors);
            List<IBarDataSet >oDataSets  = new ArrayList<>();
            oDataSets.add(sleepTimeBarDataSet);
            BarData data = new BarData(oDataSets);

            oLC_sleep_time.getXAxis().setValueFormatter(new IndexAxisFormatter(oLC_sleep_time,xValues));

            // Bars are 0.3 of an x unit wide. With the -0.5 axis minimum from initCharts, a bar at
            // x = 0 spans -0.15 to 0.15 and stays clear of the left edge.
            data.setBarWidth(.3f);
            oLC_sleep_time.setBorderWidth(0.0f);
            oLC_sleep_time.setData(data);

            try {
                // setData already recalculates the chart, so this branch posts only a redraw. The
                // update branch has to post refreshTimeChart, because its values changed in place.
                getActivity().runOnUiThread(this::invalidateTimeChart);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setGradeChartData(List<BarEntry> oBarEntries, ArrayList<String> xValues, List<GradientColor> colors) {
        if (oLC_sleep_grade.getData() != null &&
                oLC_sleep_grade.getData().getDataSetCount() > 0) {
            BarDataSet barDataSet =
                    (BarDataSet)oLC_sleep_grade.getBarData().getDataSetByIndex(0);
            barDataSet.setValues(oBarEntries);
            barDataSet.setGradientColors(colors);
            oLC_sleep_grade.getXAxis().setValueFormatter(new IndexAxisFormatter(oLC_sleep_grade,xValues));
            try {
                getActivity().runOnUiThread(this::refreshGradeChart);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            BarDataSet sleepGradeBarDataSet = new BarDataSet(oBarEntries, "");
            sleepGradeBarDataSet.setDrawIcons(false);
            sleepGradeBarDataSet.setHighLightAlpha(0);
            sleepGradeBarDataSet.setGradientColors(colors);
            List<IBarDataSet >oDataSets  = new ArrayList<>();
            oDataSets.add(sleepGradeBarDataSet);
            BarData data = new BarData(oDataSets);

            oLC_sleep_grade.getXAxis().setValueFormatter(new IndexAxisFormatter(oLC_sleep_grade,xValues));

            data.setBarWidth(.3f);
            oLC_sleep_grade.setBorderWidth(0.0f);
            oLC_sleep_grade.setData(data);

            try {
                getActivity().runOnUiThread(this::invalidateGradeChart);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setEfficiencyChart(List<BarEntry> oBarEntries, ArrayList<String> xValues, List<GradientColor> colors) {
        if (oLC_sleep_efficiency.getData() != null &&
                oLC_sleep_efficiency.getData().getDataSetCount() > 0) {
            BarDataSet barDataSet =
                    (BarDataSet)oLC_sleep_efficiency.getBarData().getDataSetByIndex(0);
            barDataSet.setValues(oBarEntries);
            barDataSet.setGradientColors(colors);
            oLC_sleep_efficiency.getXAxis().setValueFormatter(new IndexAxisFormatter(oLC_sleep_efficiency,xValues));
            try {
                getActivity().runOnUiThread(this::refreshEfficiencyChart);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // The legend is disabled in initCharts, so this label is never drawn.
            BarDataSet sleepEfficiencyBarDataSet = new BarDataSet(oBarEntries, "effi");
            sleepEfficiencyBarDataSet.setDrawIcons(false);
            sleepEfficiencyBarDataSet.setHighLightAlpha(0);
            sleepEfficiencyBarDataSet.setGradientColors(colors);
            List<IBarDataSet >oDataSets  = new ArrayList<>();
            oDataSets.add(sleepEfficiencyBarDataSet);
            BarData data = new BarData(oDataSets);

            oLC_sleep_efficiency.getXAxis().setValueFormatter(new IndexAxisFormatter(oLC_sleep_efficiency,xValues));
            // Installed only when the chart is built, but it stays on the axis after clear(). A
            // value of 80.0f is shown as "80.0%" through float-to-string concatenation.
            oLC_sleep_efficiency.getAxisLeft().setValueFormatter(new ValueFormatter(){
                @Override
                public String getFormattedValue(float value) {
                    return value + "%";
                }
            });

            data.setBarWidth(.3f);
            oLC_sleep_efficiency.setBorderWidth(0.0f);
            oLC_sleep_efficiency.setData(data);

            try {
                getActivity().runOnUiThread(this::invalidateEfficiencyChart);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setBarChartData(List<BarEntry> sleepStageWake, List<BarEntry> sleepStageDeep, List<BarEntry> sleepStageLight, List<BarEntry> sleepStageBefore, ArrayList<String> xValues) {
        try {
            if (oBC_sleep_data.getData() != null &&
                    oBC_sleep_data.getData().getDataSetCount() > 0) {
                // These indices must match the add order below: sp0 is 0, sp3 is 1, sp4 is 2 and
                // sp2 is 3. If the add order is changed, updates write values into the wrong
                // stage.
                BarDataSet noSleepSet = (BarDataSet) oBC_sleep_data.getData().getDataSetByIndex(3);
                BarDataSet deepSleepSet = (BarDataSet) oBC_sleep_data.getData().getDataSetByIndex(2);
                BarDataSet lightSleepSet = (BarDataSet) oBC_sleep_data.getData().getDataSetByIndex(1);
                BarDataSet clearSleepSet = (BarDataSet) oBC_sleep_data.getBarData().getDataSetByIndex(0);
                noSleepSet.setValues(sleepStageWake);
                deepSleepSet.setValues(sleepStageDeep);
                lightSleepSet.setValues(sleepStageLight);
                clearSleepSet.setValues(sleepStageBefore);
                oBC_sleep_data.getXAxis().setValueFormatter(new IndexAxisFormatter(oBC_sleep_data,xValues));
                getActivity().runOnUiThread(this::refreshBarChart);
            } else {
                BarDataSet sp2 = new BarDataSet(sleepStageWake, "");
                sp2.setColor(Color.parseColor("#C490BF"));

                BarDataSet sp4 = new BarDataSet(sleepStageDeep, "");
                sp4.setColor(Color.parseColor("#7ECEF4"));

                BarDataSet sp3 = new BarDataSet(sleepStageLight, "");
                sp3.setColor(Color.parseColor("#ffffff"));

                BarDataSet sp0 = new BarDataSet(sleepStageBefore, "");
                sp0.setColor(Color.parseColor("#ffffff"));

                List<IBarDataSet >oDataSets  = new ArrayList<>();

                oDataSets.add(sp0);
                oDataSets.add(sp3);
                oDataSets.add(sp4);
                oDataSets.add(sp2);

                BarData data = new BarData(oDataSets);
                // Taps on the stage chart never highlight a bar.
                data.setHighlightEnabled(false);
                oBC_sleep_data.getXAxis().setValueFormatter(new IndexAxisFormatter(oBC_sleep_data,xValues));

                // A width above 1.0 makes bars at consecutive x values overlap slightly, leaving
                // no gaps between them; a bar at x = 3 spans 2.475 to 3.525.
                data.setBarWidth(1.05f);
                data.setValueTextColor(-1);
                oBC_sleep_data.setData(data);
                getActivity().runOnUiThread(this::invalidateBarChart);
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void showDurationLength(int durationLength, int status) {
        try {
            getActivity().runOnUiThread(() -> setDurationLength(durationLength, status));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSleepTimes(int deepTime, int shallowTime, int clearTime) {
        try {
            getActivity().runOnUiThread(()->setSleepTimes(deepTime, shallowTime, clearTime));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示微动状态
     */
    @Override
    public void showMoveStatus(String moveContent, int status, boolean isNormal) {
        try{
            getActivity().runOnUiThread(()->setMoveStatus(moveContent, status, isNormal));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示效率状态
     */
    @Override
    public void showEfficiencyStatus(String efficiencyContent, int status, boolean isNormal) {
        try{
            getActivity().runOnUiThread(()->setEfficiencyStatus(efficiencyContent, status, isNormal));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示各天睡眠时间段
     */
    @Override
    public void showSleepTimeRange(String sleepTimeStart, String sleepTimeEnd) {
        try{
            getActivity().runOnUiThread(()->setSleepTimeRange(sleepTimeStart, sleepTimeEnd));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置睡眠时间隐藏还是显示
     */
    @Override
    public void setSleepTimeVisible(boolean visible) {
        // Runs on the caller's thread, unlike the show methods. INVISIBLE keeps the row's layout
        // space, so the views around it do not shift.
        try{
            ll_sleep_time.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 设置睡眠评分
     */
    @Override
    public void setGrade(String score) {
        try {
            tv_grade.setText(score);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setSampleVisible(SleepDayV5 sleepDay) {
        if (sleepDay.getIsShowSample()==0){
            for (ImageView imageView : tipXuanFus) {
                imageView.setVisibility(View.GONE);
            }
        }else if (sleepDay.getIsShowSample()==1){
            for (ImageView imageView : tipXuanFus) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置入睡时间
     */
    @Override
    public void showLastGoBedTime(String sleepTime) {
        try {
            // Empty or null time hides both go-to-bed containers with GONE so they take no space,
            // and clears the old text.
            if (sleepTime == null || StringUtils.isEmpty(sleepTime)) {
                cl_go_bed.setVisibility(View.GONE);
                rl_go_bed.setVisibility(View.GONE);
                tv_sleep_go_bed_time.setText("");
            } else {
                cl_go_bed.setVisibility(View.VISIBLE);
                rl_go_bed.setVisibility(View.VISIBLE);
                tv_sleep_go_bed_time.setText(sleepTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示异常控制
     */
    @Override
    public void showAdviceDialog(String content, int status, String allAbnormal) {
        try{
            if (Objects.equals(content, "")) {
                if (2 == status) {
                    iv_sleep_move_warn.setVisibility(View.INVISIBLE);
                }else {
                    iv_sleep_efficiency_warn.setVisibility(View.INVISIBLE);
                }
            }else {
                DialogHelper.showTSingleDialog(context, allAbnormal, content, "知道啦", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清空图表
     */
    @Override
    public void hideLoading() {
        try{
            // dismissDoubtTips clears the stage chart's data; it does not close the bubble popup.
            getActivity().runOnUiThread(this::dismissDoubtTips);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try{
            getActivity().runOnUiThread(this::clearGradeChart);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try{
            getActivity().runOnUiThread(this::clearEfficiencyChart);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try{
            getActivity().runOnUiThread(this::clearTimeChart);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try{
            rtnToDefViews();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * img_tip2 sends 1 to the presenter and img_tip1 sends 2; keep that pairing in step with the
     * presenter's indices.
     */
    @Event(value = {R.id.img_tip2})
    private void showTips2(View v) {
        presenter.showTips(1);
    }

    @Event(value = {R.id.img_tip1})
    private void showTips1(View v) {
        presenter.showTips(2);
    }

    @Event(value = {R.id.iv_doubt})
    private void showDoubtTips(View v) {
        oBubblePopup.showArrowTo(iv_doubt, BubbleStyle.ArrowDirection.Down);
    }

    /**
     * Both views share this handler, and the arrow always points at iv_final_go_bed whichever one
     * was tapped.
     */
    @Event(value = {R.id.rl_go_bed,R.id.iv_final_go_bed})
    private void showGobedTips(View v) {
        oBubblePopup2.showArrowTo(iv_final_go_bed, BubbleStyle.ArrowDirection.Down);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        presenter = new SleepReportPresenter(context,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // presenter.destroy() runs whenever the fragment is destroyed.
            presenter.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and set again in onResume.
        isResumed = false;
        LogUtil.d("SleepDuration2Fragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("SleepDuration2Fragment onResume");
        // isResumed is set before presenter.loadSleepDay(), so anything the presenter triggers
        // synchronously here already sees it as true.
        isResumed = true;
        // Runs on every resume, so returning to the fragment reloads the day and the presenter
        // pushes fresh values through the view methods.
        presenter.loadSleepDay();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("SleepDuration2Fragment onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("SleepDuration2Fragment onStop");
    }

    /**
     * EventBus delivers each MessageEvent on the main thread, and the presenter decides what it
     * means.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        presenter.onMessageEvent(messageEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCharts();
        rtnToDefViews();
        initBubbleTips();
    }

    public final void initCharts() {
        // The list is rebuilt on each call rather than added to, so running both initViews and
        // onViewCreated does not duplicate icons.
        tipXuanFus = new ArrayList<>();
        tipXuanFus.add(imgTipXuanfu1);
        tipXuanFus.add(imgTipXuanfu2);
        tipXuanFus.add(imgTipXuanfu3);
        tipXuanFus.add(imgTipXuanfu4);
        tipXuanFus.add(imgTipXuanfu5);
        tipXuanFus.add(imgTipXuanfu6);
        tipXuanFus.add(imgTipXuanfu7);
        tipXuanFus.add(imgTipXuanfu8);

        oBC_sleep_data.getDescription().setText("");
        oBC_sleep_data.setNoDataText("暂无数据");
        // Value labels are drawn only while the number of visible entries stays under this limit,
        // scaled by the zoom.
        oBC_sleep_data.setMaxVisibleValueCount(4);
        oBC_sleep_data.setPinchZoom(false);

        oBC_sleep_data.animateX(1500);
        oBC_sleep_data.setDrawBarShadow(false);
        // Only horizontal zoom is allowed, so a user can widen the night's timeline without
        // distorting bar heights.
        oBC_sleep_data.setScaleYEnabled(false);
        oBC_sleep_data.setScaleXEnabled(true);
        oBC_sleep_data.setDrawGridBackground(false);

        oBC_sleep_data.setDrawBorders(false);
        oBC_sleep_data.setBorderWidth(0f);
        oBC_sleep_data.setBorderColor(this.getResources().getColor(R.color.transparent));
        YAxis oLeftAxis = oBC_sleep_data.getAxisLeft();
        YAxis oRightAxis = oBC_sleep_data.getAxisRight();

        oLeftAxis.setDrawLabels(false);
        oLeftAxis.setDrawAxisLine(false);
        oLeftAxis.setDrawGridLines(false);
        // The stage bars start from a zero baseline, whatever values the presenter sends.
        oLeftAxis.setAxisMinimum(0f);
        oRightAxis.setDrawLabels(false);
        oRightAxis.setDrawAxisLine(false);
        oRightAxis.setDrawGridLines(false);
        oBC_sleep_data.getLegend().setEnabled(false);
        XAxis oXAxis = oBC_sleep_data.getXAxis();
        oXAxis.setDrawLabels(true);
        oXAxis.setDrawAxisLine(false);
        oXAxis.setDrawGridLines(false);
        oXAxis.setTextColor(Color.parseColor("#53f1ff"));

        //评分
        oLC_sleep_grade.getDescription().setText("");
        oLC_sleep_grade.setNoDataText("暂无数据");
        oLC_sleep_grade.setPinchZoom(false);
        oLC_sleep_grade.setDrawBarShadow(false);
        oLC_sleep_grade.setDrawGridBackground(false);
        oLC_sleep_grade.setDrawValueAboveBar(false);
        oLC_sleep_grade.setScaleEnabled(false);
        oLC_sleep_grade.setDrawGridBackground(false);
        oLC_sleep_grade.setHighlightFullBarEnabled(false);
        oLC_sleep_grade.getLegend().setEnabled(false);
        XAxis oGradeX = oLC_sleep_grade.getXAxis();
        // Granularity 2 keeps labels at least two indices apart; for indices 0 to 9, at most 0, 2,
        // 4, 6 and 8 are labelled.
        oGradeX.setLabelCount(10);
        oGradeX.setDrawLabels(true);
        oGradeX.setTextColor(this.getResources().getColor(R.color.tiffanyBlue));
        oGradeX.setPosition(XAxis.XAxisPosition.BOTTOM);
        oGradeX.setAvoidFirstLastClipping(false);
        // Half a unit of room before index 0, so the first bar is not cut off at the left edge.
        oGradeX.setAxisMinimum(-.5f);
        oGradeX.setDrawGridLines(false);
        oGradeX.setGranularity(2.0f);
        oGradeX.setGridLineWidth(0.0f);
        YAxis oXGradeLeft = oLC_sleep_grade.getAxisLeft();
        oXGradeLeft.setDrawLabels(true);
        // A fixed 0 to 100 range keeps the ten days on the same scale from one load to the next.
        oXGradeLeft.setAxisMaximum(100f);
        oXGradeLeft.setAxisMinimum(0f);
        oXGradeLeft.setDrawAxisLine(false);
        oXGradeLeft.setLabelCount(6);
        oXGradeLeft.setTextColor(this.getResources().getColor(R.color.white));
        oXGradeLeft.setSpaceTop(10f);
        oXGradeLeft.setDrawGridLines(false);

        YAxis oXGradeRight = oLC_sleep_grade.getAxisRight();
        oXGradeRight.setDrawLabels(false);
        oXGradeRight.setDrawAxisLine(false);
        oXGradeRight.setDrawGridLines(false);

        // Each ten-day chart gets its own marker instance with a distinct second argument: 1 for
        // grade, 2 for duration and 3 for efficiency.
        CustomMPLineChartMarkerView mv = new CustomMPLineChartMarkerView(this.getActivity(), 1);
        mv.setChartView(oLC_sleep_grade); // For bounds control
        oLC_sleep_grade.setMarker(mv);

        //时长
        oLC_sleep_time.getDescription().setText("");
        oLC_sleep_time.setNoDataText("暂无数据");
        oLC_sleep_time.setPinchZoom(false);
        oLC_sleep_time.setDrawBarShadow(false);
        oLC_sleep_time.setDrawGridBackground(false);
        oLC_sleep_time.setScaleEnabled(false);
        oLC_sleep_time.setDrawGridBackground(false);
        oLC_sleep_time.setHighlightFullBarEnabled(false);
        oLC_sleep_time.getLegend().setEnabled(false);

        XAxis oTimeX = oLC_sleep_time.getXAxis();
        oTimeX.setLabelCount(10);
        oTimeX.setDrawLabels(true);
        oTimeX.setTextColor(this.getResources().getColor(R.color.tiffanyBlue));
        oTimeX.setPosition(XAxis.XAxisPosition.BOTTOM);
        oTimeX.setAvoidFirstLastClipping(false);
        oTimeX.setAxisMinimum(-.5f);
        oTimeX.setDrawGridLines(false);
        oTimeX.setGridColor(this.getResources().getColor(R.color.white));
        oTimeX.setGranularity(2.0f);
        oTimeX.setGridLineWidth(0.0f);
        YAxis oXTimeLeft = oLC_sleep_time.getAxisLeft();
        oXTimeLeft.setDrawLabels(true);
        // No axis maximum is set here, so the duration chart scales to its data, unlike the grade
        // and efficiency charts.
        oXTimeLeft.setAxisMinimum(0f);
        oXTimeLeft.setDrawAxisLine(false);
        oXTimeLeft.setLabelCount(6);
        oXTimeLeft.setTextColor(this.getResources().getColor(R.color.white));
        oXTimeLeft.setSpaceTop(10f);
        oXTimeLeft.setDrawGridLines(false);

        YAxis oXTimeRight = oLC_sleep_time.getAxisRight();
        oXTimeRight.setDrawLabels(false);
        oXTimeRight.setDrawAxisLine(false);
        oXTimeRight.setDrawGridLines(false);

        FloatLineChartMarkerView mvTime = new  FloatLineChartMarkerView (this.getActivity(), 2);
        mvTime.setChartView(oLC_sleep_time); // For bounds control
        oLC_sleep_time.setMarker(mvTime);

        //效率
        oLC_sleep_efficiency.getDescription().setText("");
        oLC_sleep_efficiency.setNoDataText("暂无数据");
        oLC_sleep_efficiency.setPinchZoom(false);
        oLC_sleep_efficiency.setDrawBarShadow(false);
        oLC_sleep_efficiency.setDrawGridBackground(false);
        oLC_sleep_efficiency.setScaleEnabled(false);
        oLC_sleep_efficiency.setDrawGridBackground(false);
        oLC_sleep_efficiency.setHighlightFullBarEnabled(false);
        oLC_sleep_efficiency.getLegend().setEnabled(false);
        XAxis oEfficiencyX = oLC_sleep_efficiency.getXAxis();
        oEfficiencyX.setLabelCount(10);
        oEfficiencyX.setDrawLabels(true);
        oEfficiencyX.setTextColor(this.getResources().getColor(R.color.tiffanyBlue));
        oEfficiencyX.setPosition(XAxis.XAxisPosition.BOTTOM);
        oEfficiencyX.setAvoidFirstLastClipping(false);
        oEfficiencyX.setAxisMinimum(-.5f);
        oEfficiencyX.setDrawGridLines(false);
        oEfficiencyX.setGranularity(2.0f);
        oEfficiencyX.setGridLineWidth(0.0f);
        YAxis oXEfficiencyLeft = oLC_sleep_efficiency.getAxisLeft();
        oXEfficiencyLeft.setDrawLabels(true);
        // Efficiency is fixed at 0 to 100, which matches the percent formatter added to this axis
        // in setEfficiencyChart.
        oXEfficiencyLeft.setAxisMaximum(100f);
        oXEfficiencyLeft.setAxisMinimum(0f);
        oXEfficiencyLeft.setDrawAxisLine(false);
        oXEfficiencyLeft.setLabelCount(6);
        oXEfficiencyLeft.setTextColor(this.getResources().getColor(R.color.white));
        oXEfficiencyLeft.setSpaceTop(10f);
        oXEfficiencyLeft.setDrawGridLines(false);


        YAxis oXEfficiencyRight = oLC_sleep_efficiency.getAxisRight();
        oXEfficiencyRight.setDrawLabels(false);
        oXEfficiencyRight.setDrawAxisLine(false);
        oXEfficiencyRight.setDrawGridLines(false);

        CustomMPLineChartMarkerView mvEffi = new CustomMPLineChartMarkerView(this.getActivity(), 3);
        mvEffi.setChartView(oLC_sleep_efficiency); // For bounds control
        oLC_sleep_efficiency.setMarker(mvEffi);

    }
    public final void initBubbleTips(){
        // Each popup gets its own inflated layout, because one view can have only one parent. The
        // first bubble keeps whatever text bubble_tip's layout gives it.
        View oVDoubtView = LayoutInflater.from(this.getActivity()).inflate(R.layout.bubble_tip, null);
        oBubbleText = oVDoubtView.findViewById(R.id.popup_bubble);
        oBubblePopup = new BubblePopupWindow(oVDoubtView, oBubbleText);
        // The popup closes on a touch inside or outside it, so no dismiss call is needed
        // elsewhere.
        oBubblePopup.setCancelOnTouch(true);
        oBubblePopup.setCancelOnTouchOutside(true);

        View oVDoubtView2 = LayoutInflater.from(this.getActivity()).inflate(R.layout.bubble_tip, null);
        oBubbleText2 = oVDoubtView2.findViewById(R.id.popup_bubble);
        oBubbleText2.setText(R.string.bubble_go_bed_sleep_tip);
        oBubblePopup2 = new BubblePopupWindow(oVDoubtView2, oBubbleText2);
        oBubblePopup2.setCancelOnTouch(true);
        oBubblePopup2.setCancelOnTouchOutside(true);
    }
    /**
     * Chart.clear() drops the stage data, so the next setBarChartData rebuilds all four data sets.
     */
    private void dismissDoubtTips(){
        oBC_sleep_data.clear();
    }
    private void clearGradeChart(){
        oLC_sleep_grade.clear();
    }
    private void clearEfficiencyChart(){
        oLC_sleep_efficiency.clear();
    }
    private void clearTimeChart(){
        oLC_sleep_time.clear();
    }


    /**
     * The order matters: the BarData recomputes its value ranges first, then the chart recomputes
     * its axes from them, and only then does invalidate redraw.
     */
    private void refreshBarChart(){
        oBC_sleep_data.getData().notifyDataChanged();
        oBC_sleep_data.notifyDataSetChanged();
        oBC_sleep_data.invalidate();
    }
    /**
     * Used after setData, which has already recalculated the chart, so only a redraw is left.
     */
    private void invalidateBarChart(){
        oBC_sleep_data.invalidate();
    }
    private void refreshEfficiencyChart(){
        oLC_sleep_efficiency.getData().notifyDataChanged();
        oLC_sleep_efficiency.notifyDataSetChanged();
        oLC_sleep_efficiency.invalidate();
    }
    private void invalidateEfficiencyChart(){
        oLC_sleep_efficiency.invalidate();
    }
    private void refreshTimeChart(){
        oLC_sleep_time.getData().notifyDataChanged();
        oLC_sleep_time.notifyDataSetChanged();
        oLC_sleep_time.invalidate();
    }
    private void refreshGradeChart(){
        oLC_sleep_grade.getData().notifyDataChanged();
        oLC_sleep_grade.notifyDataSetChanged();
        oLC_sleep_grade.invalidate();
    }
    private void invalidateGradeChart(){
        oLC_sleep_grade.invalidate();
    }
    private void invalidateTimeChart(){
        oLC_sleep_time.invalidate();
    }

    /**
     * Blanks every text field and resets the trend icons to the unchanged image. Warning icons use
     * GONE while the sleep-time row uses INVISIBLE and keeps its space. Charts and the go-to-bed
     * containers are left as they are.
     */
    public final void rtnToDefViews() {
        tv_grade.setText("");
        tv_sleep_start.setText("");
        tv_sleep_end.setText("");
        tv_deep_time.setText("");
        tv_shallow_time.setText("");
        tv_clear_time.setText("");
        tv_sleep_dura_length.setText("");
        iv_sleep_dura_status.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
        tv_sleep_go_bed_time.setText("");
        iv_sleep_go_bed_status.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));

        tv_sleep_efficiency.setText("");
        iv_sleep_efficiency_status.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
        iv_sleep_efficiency_warn.setVisibility(View.GONE);

        tv_sleep_move.setText("");
        iv_sleep_move_status.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
        iv_sleep_move_warn.setVisibility(View.GONE);

        ll_sleep_time.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据趋势设置图标：1 上升，2 下降，其他不变
     */
    public final void setTrendIcon(int trend, ImageView imageView) {
        // Only NotFoundException is caught; a null imageView makes the call throw to its caller.
        try {
            if (trend == 1) {
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_up2));
            } else if (trend == 2) {
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_down2));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each value is split by 60 into quotient and remainder; 95 gives 1 and 35 for R.string.time.
     * Locale.ENGLISH keeps ASCII digits whatever the device locale.
     */
    private void setSleepTimes(int deepTime, int shallowTime, int clearTime){
        tv_deep_time.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.time),
                deepTime / 60, deepTime % 60));
        tv_shallow_time.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.time),
                shallowTime / 60, shallowTime % 60));
        tv_clear_time.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.time),
                clearTime / 60, clearTime % 60));
    }
    /**
     * Formats the length the same way as setSleepTimes, then lets StatusIconHelper set the status
     * icon.
     */
    private void setDurationLength(int durationLength, int status){
        tv_sleep_dura_length.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.time),
                durationLength / 60, durationLength % 60));
        StatusIconHelper.apply( status, iv_sleep_dura_status, getActivity());
    }
    private void setSleepTimeRange(String sleepTimeStart, String sleepTimeEnd){
        tv_sleep_start.setText(sleepTimeStart);
        tv_sleep_end.setText(sleepTimeEnd);
    }
    /**
     * isNormal false shows the efficiency warning icon, and true removes it with GONE.
     */
    private void setEfficiencyStatus(String efficiencyContent, int status, boolean isNormal){
        tv_sleep_efficiency.setText(efficiencyContent);
        StatusIconHelper.apply(status, iv_sleep_efficiency_status, getActivity());
        iv_sleep_efficiency_warn.setVisibility(isNormal?View.GONE:View.VISIBLE);
    }
    /**
     * Same pattern as setEfficiencyStatus, applied to the movement row.
     */
    private void setMoveStatus(String moveContent, int status, boolean isNormal){
        tv_sleep_move.setText(moveContent);
        StatusIconHelper.apply(status, iv_sleep_move_status, getActivity());
        iv_sleep_move_warn.setVisibility(isNormal ? View.GONE : View.VISIBLE);
    }
}
