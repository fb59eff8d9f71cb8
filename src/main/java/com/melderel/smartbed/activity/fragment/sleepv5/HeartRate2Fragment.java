/*
 * Shows one night's heart-rate detail: a main line chart, four ten-day trend charts (heart rate,
 * error, fatigue, recovery), summary texts with status icons, and eight tip icons. The fragment
 * implements IHeartRate2View; the HeartRate2Presenter built in onCreate pushes data in through the
 * view setters, and most setters post their widget work to the UI thread with
 * getActivity().runOnUiThread. Each chart setter either swaps the entries of the chart's existing
 * first data set and notifies the chart, or builds and assigns a new styled data set when the
 * chart is empty. onViewCreated runs initCharts then resetViews, and cleanCharts clears every
 * chart so the next setter takes the build path again. An EventBus MessageEvent is forwarded to
 * presenter.requestData, onResume forwards to the presenter, and onDestroy closes the presenter's
 * realm.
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
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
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

import unnamed.DialogHelper;
import com.melderel.smartbed.presenter.sleepv5.HeartRate2Presenter;
import unnamed.IndexAxisFormatter;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.view.v5.IHeartRate2View;
import unnamed.StatusIconHelper;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 心率详情界面
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_heartrate2)
public class HeartRate2Fragment extends BaseFragment implements IHeartRate2View {
    /**
     * Set by newInstance or the context constructor, otherwise filled from getActivity() in
     * onCreate; it is passed to the presenter and used as the dialog context in showWarmDiaog.
     */
    public Context context;

    /**
     * Builds the fragment with a caller-supplied context, which onCreate later hands to the
     * presenter instead of falling back to the activity.
     */
    public static HeartRate2Fragment newInstance(Context context) {
        HeartRate2Fragment fragment = new HeartRate2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    /**
     * No-argument constructor the Android framework needs to re-create the fragment; context stays
     * null here until onCreate replaces it with the activity.
     */
    public HeartRate2Fragment() {
    }

    public HeartRate2Fragment(Context context) {
        this.context = context;
    }

    @ViewInject(R.id.tv_heart_rate_avg)
    public TextView tvHeartRateAvg;//平均心率
    @ViewInject(R.id.iv_heart_rate_status)
    public ImageView ivHeartRateStatus;//平均心率状态
    @ViewInject(R.id.iv_heart_rate_advice)
    public ImageView ivHeartRateAdvice;//平均心率提示

    @ViewInject(R.id.tv_heart_fatigue)
    public TextView tvHeartFatigue;//疲劳评估
    @ViewInject(R.id.iv_heart_fatigue_status)
    public ImageView ivHeartFatigueStatus;//状态
    @ViewInject(R.id.iv_heart_fatigue_advice)
    public ImageView ivHeartFatigueAdvice;//心率疲劳提示

    @ViewInject(R.id.tv_heart_recover_level)
    public TextView tvHeartRecoverLevel;//恢复等级
    @ViewInject(R.id.iv_heart_recover_status)
    public ImageView ivHeartRecoverStatus;//状态

    /**
     * Error trend line chart, filled by setTenDaysHeartError; unlike lcTendaysHeart its circles
     * use one fixed colour.
     */
    @ViewInject(R.id.lc_tendays_heart_error)
    public LineChart lcTendaysError;//误差矫正
    /**
     * Ten-day heart-rate line chart with one circle colour per point; setLimit adds the upper and
     * lower reference lines and sets its Y maximum.
     */
    @ViewInject(R.id.lc_tendays_heart)
    public LineChart lcTendaysHeart;

    /**
     * Main chart of the night's heart rate; setLimitForToday fixes both ends of its left Y axis.
     */
    @ViewInject(R.id.lc_heart_rate2)
    public LineChart lcHeartRate;//主图

    /**
     * Start and end time labels under the main chart, written by setStartEndTimes and blanked by
     * resetViews.
     */
    @ViewInject(R.id.tv_heart_rate2_start)
    public TextView tvHeartRate2Start;
    @ViewInject(R.id.tv_heart_rate2_end)
    public TextView tvHeartRate2End;
    /**
     * Fatigue and recovery bar charts; initCharts fixes both left Y axes to 0..5 with five labels.
     */
    @ViewInject(R.id.lc_tendays_fatigue)
    public SleepBarChart lcTendaysFatigue;//疲劳
    @ViewInject(R.id.lc_tendays_recover)
    public SleepBarChart lcTendaysRecover;//恢复度
    /**
     * Text written directly by setTenDayAvgHeart and blanked by resetViews.
     */
    @ViewInject(R.id.tv_tendays_avg_heart_rate)
    public TextView tvTendaysAvgHeartRate;//月平均心率

    @ViewInject(R.id.iv_tendays_avg_heart_rate_status)
    public ImageView ivTendaysAvgHeartRateStatus;//月平均心率状态
    @ViewInject(R.id.iv_tenday_avg_error)
    public ImageView ivTendayAvgError;
    /**
     * Range text for the average row (type 1 in setAvgStatus); hasLimitLines toggles its
     * visibility together with tvTendayAvgStatus.
     */
    @ViewInject(R.id.per_duration)
    public TextView perDuration;

    /**
     * Each of the four trend rows has a status text, an error icon and a range text; setAvgStatus
     * picks a row by its type argument and resetViews restores the defaults.
     */
    @ViewInject(R.id.tv_tenday_avg_status)
    public TextView tvTendayAvgStatus;
    @ViewInject(R.id.iv_tenday_error_error)
    public ImageView ivTendayErrorError;
    @ViewInject(R.id.error_duration)
    public TextView errorDuration;

    @ViewInject(R.id.tv_tenday_error_status)
    public TextView tvTendayErrorStatus;
    @ViewInject(R.id.iv_tenday_recover_error)
    public ImageView ivTendayRecoverError;
    @ViewInject(R.id.recover_duration)
    public TextView recoverDuration;

    @ViewInject(R.id.tv_tenday_recover_status)
    public TextView tvTendayRecoverStatus;
    @ViewInject(R.id.iv_tenday_fatigue_error)
    public ImageView ivTendayFatigueError;
    @ViewInject(R.id.fatigue_duration)
    public TextView fatigueDuration;
    @ViewInject(R.id.tv_tenday_fatigue_status)
    public TextView tvTendayFatigueStatus;
    /**
     * Eight tip icons; initCharts collects them into tipImages, and the first six have click
     * handlers below.
     */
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
    @ViewInject(R.id.img_tip7)
    public ImageView imgTip7;
    @ViewInject(R.id.img_tip8)
    public ImageView imgTip8;

    /**
     * Filled by initCharts in the order imgTip1..imgTip8; it is null before initCharts runs, so
     * setSample may only be called after onViewCreated or initData.
     */
    public ArrayList<ImageView> tipImages;

    /**
     * Created in onCreate; the tip click handlers, onResume, onDestroy and the event handler all
     * dereference it.
     */
    public HeartRate2Presenter presenter;

    /**
     * 五档样本数据
     *
     * @param sleepDay
     */
    @Override
    public void setSample(SleepDayV5 sleepDay) {
        // A flag of 0 hides all tip icons and 1 shows them; any other value leaves their
        // visibility unchanged. GONE also removes the icons' layout space.
        if(sleepDay.getIsShowSample() == 0){
            for (ImageView item : tipImages){
                item.setVisibility(View.GONE);
            }
        }else if(sleepDay.getIsShowSample() == 1){
            for (ImageView item : tipImages){
                item.setVisibility(View.VISIBLE);
            }
        }
    }

    //月平均心率
    @Override
    public void setTenDayAvgHeart(String error) {
        // Unlike the other setters this writes on the calling thread, so it only works when called
        // on the main thread; any exception is printed and the update is dropped.
        try {
            tvTendaysAvgHeartRate.setText(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param start 开始睡眠时间
     * @param end   结束睡眠时间
     */
    @Override
    public void setHeartTime(String start, String end) {
        // When the fragment is detached getActivity() returns null; the resulting exception is
        // caught and printed, and the times are not shown.
        try {
            getActivity().runOnUiThread(() -> setStartEndTimes(start, end));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 平均心率
     *
     * @param show
     * @param status
     */
    @Override
    public void setAvgHeartToday(String show, int status, boolean enabled) {
        // Only show and status reach the UI; the text and icon are applied on the UI thread by
        // setAvgHeartRate.
        try {
            getActivity().runOnUiThread(() -> setAvgHeartRate(show, status));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 疲劳评估显示状态
     *
     * @param msg
     * @param status
     */
    @Override
    public void setFatigueToday(String msg, int status, boolean hasData) {
        // Applies the fatigue text and status icon on the UI thread via setFatigueStatus.
        try {
            getActivity().runOnUiThread(() -> setFatigueStatus(msg, status));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the recovery level text and status icon on the UI thread via setRecoverLevel.
     */
    @Override
    public void setRecoverToday(String msg, int status) {
        try {
            getActivity().runOnUiThread(() -> setRecoverLevel(msg, status));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //主图
    @Override
    public void setTodayHeart(ArrayList<Entry> entries, ArrayList<String> labels) {
        // Two paths: if the chart already holds data, only the formatter and entries change and
        // the chart is notified; otherwise a styled data set is built and assigned. Entries and
        // data are changed on the calling thread, and only the redraw is posted. The outer catch
        // handles missing resources only, so other exceptions reach the caller.
        try {

            if (lcHeartRate.getData() != null &&
                    lcHeartRate.getData().getDataSetCount() > 0) {
                XAxis xAxis = lcHeartRate.getXAxis();
                // The formatter is replaced on every call so that it captures the newest labels
                // list.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                // Maps an axis value to a label by index modulo size; with 10
                                // labels, value 12.0 gives labels[2] and 3.7 gives labels[3]. An
                                // empty list divides by zero, which is caught and yields "", as do
                                // negative values.
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                // The update path assumes the chart holds one data set at index 0, of type LineDataSet, as
                // built in the else branch below; any other set there fails this cast.
                LineDataSet dateSet = (LineDataSet) lcHeartRate.getData().getDataSetByIndex(0);
                // Replacing entries in place does not recompute the axis range, so
                // refreshMainChart must notify both the data and the chart before redrawing.
                dateSet.setValues(entries);
                try {
                    getActivity().runOnUiThread(() -> refreshMainChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The build path runs on first use and after cleanCharts, because clear() leaves
                // the chart without data.
                LineDataSet set = new LineDataSet(entries, "breathRate");
                set.setMode(LineDataSet.Mode.LINEAR);
                set.setCubicIntensity(0.2f);
                set.setDrawValues(false);
                set.setDrawCircles(false);
                set.setLineWidth(1.5f);
                set.setCircleRadius(3f);
                set.setCircleColor(-1);
                set.setDrawHorizontalHighlightIndicator(false);
                set.setColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                LineData data = new LineData(dataSets);
                data.setValueTextColor(-1);
                data.setValueTextSize(9f);
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Value labels are truncated rather than rounded: 72.8 shows as "72".
                        // drawValues is off, so they only apply if value drawing is turned on.
                        return String.valueOf((int) value);
                    }
                });
                data.setDrawValues(false);
                XAxis xAxis = lcHeartRate.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                // setData makes the chart recompute from the new data, so this path only needs the
                // plain redraw in invalidateMainChartView.
                lcHeartRate.setData(data);
                try {
                    getActivity().runOnUiThread(() -> invalidateMainChartView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same update-or-build pattern as setTodayHeart, plus per-point circle colours: the update
     * path replaces colours together with values so that they stay aligned with the new entries.
     */
    @Override
    public void setTenDaysHeart(List<Entry> entries, ArrayList<String> labels, List<Integer> colors) {
        try {
            if (lcTendaysHeart.getData() != null &&
                    lcTendaysHeart.getData().getDataSetCount() > 0) {
                XAxis xAxis = lcTendaysHeart.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                // Assumes the existing first data set is a LineDataSet built by the else branch
                // below.
                LineDataSet dateSet = (LineDataSet) lcTendaysHeart.getData().getDataSetByIndex(0);
                dateSet.setValues(entries);
                dateSet.setCircleColors(colors);
                try {
                    getActivity().runOnUiThread(() -> refreshHeartBar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Circles are drawn with the caller's colours and a transparent hole, so each
                // point reads as a coloured ring over the line.
                LineDataSet set = new LineDataSet(entries, "breathRate");
                set.setMode(LineDataSet.Mode.LINEAR);
                set.setCubicIntensity(0.2f);
                set.setDrawValues(false);
                set.setDrawCircles(true);
                set.setLineWidth(1.5f);
                set.setCircleRadius(3f);
                set.setCircleColor(-1);
                set.setDrawHorizontalHighlightIndicator(false);
                set.setCircleColors(colors);
                set.setCircleHoleColor(getResources().getColor(R.color.transparent));
                set.setColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
                set.setFillAlpha(50);
                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                LineData data = new LineData(dataSets);
                data.setValueTextColor(-1);
                data.setValueTextSize(9f);
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.valueOf((int) value);
                    }
                });
                data.setDrawValues(false);
                XAxis xAxis = lcTendaysHeart.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                // The new data is assigned on the calling thread; only the redraw is posted to the
                // UI thread.
                lcTendaysHeart.setData(data);
                try {
                    getActivity().runOnUiThread(() -> invalidateHeartBar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same update-or-build pattern as setTenDaysHeart, but with no colour list; the update path
     * only swaps entries, so point colours stay as set at build time.
     */
    @Override
    public void setTenDaysHeartError(List<Entry> entries, ArrayList<String> labels) {
        try {
            if (lcTendaysError.getData() != null &&
                    lcTendaysError.getData().getDataSetCount() > 0) {
                XAxis xAxis = lcTendaysError.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                LineDataSet dateSet = (LineDataSet) lcTendaysError.getData().getDataSetByIndex(0);
                dateSet.setValues(entries);
                try {
                    getActivity().runOnUiThread(() -> refreshHeartError());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                LineDataSet set = new LineDataSet(entries, "breathRate");
                set.setMode(LineDataSet.Mode.LINEAR);
                set.setCubicIntensity(0.2f);
                set.setDrawValues(false);
                set.setDrawCircles(true);
                set.setLineWidth(1.5f);
                set.setCircleRadius(3f);
                set.setCircleColor(-1);
                set.setDrawHorizontalHighlightIndicator(false);
                // This replaces the white circle colour set a few lines above, so every circle and
                // its hole share the tv_breathe_chart colour.
                set.setCircleColor(getResources().getColor(R.color.tv_breathe_chart));
                set.setCircleHoleColor(getResources().getColor(R.color.tv_breathe_chart));
                set.setColor(getResources().getColor(R.color.tv_month_hrv_sdnn));
                set.setFillAlpha(50);
                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                LineData data = new LineData(dataSets);
                data.setValueTextColor(-1);
                data.setValueTextSize(9f);
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.valueOf((int) value);
                    }
                });
                data.setDrawValues(false);
                XAxis xAxis = lcTendaysError.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                // setData recomputes the chart, so the build path only needs the redraw in
                // invalidateHeartError.
                lcTendaysError.setData(data);
                try {
                    getActivity().runOnUiThread(() -> invalidateHeartError());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message hides an advice icon: type 2 hides the average heart-rate advice and any
     * other type hides the fatigue advice. A null message is not equal to "", so it goes to the
     * dialog branch. The dialog uses the context field and passes tip before s, the reverse of
     * showDialog's order.
     */
    @Override
    public void showWarmDiaog(String s, int type, String tip) {
        try {
            if (Objects.equals(s, "")) {
                if (2 == type) {
                    ivHeartRateAdvice.setVisibility(View.INVISIBLE);
                } else {
                    ivHeartFatigueAdvice.setVisibility(View.INVISIBLE);
                }
            } else {
                DialogHelper.showTSingleDialog(context, tip, s, "知道啦", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the average row's range and status texts; false makes them INVISIBLE, which keeps
     * their layout space so the row does not shift.
     */
    @Override
    public void hasLimitLines(boolean isLoading) {
        try {
            perDuration.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
            tvTendayAvgStatus.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built with getActivity(), has no exception guard, and its confirm callback
     * does nothing here.
     */
    @Override
    public void showDialog(String s, String tip) {
        DialogHelper.showTSingleDialog(getActivity(), s, tip, "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * 区间与状态文案
     *
     * @param type 1 平均心率，2 误差，3 疲劳，4 恢复度
     */
    @Override
    public void setAvgStatus(int min, int max, String status, boolean showError, int colorRes, int type) {
        // type picks the row: 1 average, 2 error, 3 fatigue, 4 recovery; other values change
        // nothing. Only type 1 formats its range with per_example_3. For example, type 3 with min
        // 0 and max 3 writes per_example_2 filled with "0" and "3", the same values resetViews
        // uses. An invalid colorRes raises NotFoundException, which is caught, and that row keeps
        // its old status text and range.
        try {
            if (type == 1) {
                ivTendayAvgError.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
                tvTendayAvgStatus.setTextColor(getResources().getColor(colorRes));
                tvTendayAvgStatus.setText(status);
                perDuration.setText(String.format(getString(R.string.per_example_3), "" + min, "" + max));
            } else if (type == 2) {
                ivTendayErrorError.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
                tvTendayErrorStatus.setTextColor(getResources().getColor(colorRes));
                tvTendayErrorStatus.setText(status);
                errorDuration.setText(String.format(getString(R.string.per_example_2), "" + min, "" + max));
            } else if (type == 3) {
                ivTendayFatigueError.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
                tvTendayFatigueStatus.setTextColor(getResources().getColor(colorRes));
                tvTendayFatigueStatus.setText(status);
                fatigueDuration.setText(String.format(getString(R.string.per_example_2), "" + min, "" + max));
            } else if (type == 4) {
                ivTendayRecoverError.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
                tvTendayRecoverStatus.setTextColor(getResources().getColor(colorRes));
                tvTendayRecoverStatus.setText(status);
                recoverDuration.setText(String.format(getString(R.string.per_example_2), "" + min, "" + max));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    //恢复度
    @Override
    public void setTenDaysRecover(List<BarEntry> entries, ArrayList<String> labels, List<GradientColor> colors) {
        // Bar version of the update-or-build pattern. The build path labels the X axis with
        // IndexAxisFormatter, but the update path installs the modulo formatter, so labelling can
        // differ between the first draw and later updates. The catch here takes every Exception,
        // unlike the line chart setters.
        try {
            if (lcTendaysRecover.getData() != null &&
                    lcTendaysRecover.getData().getDataSetCount() > 0) {
                XAxis xAxis = lcTendaysRecover.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });

                // The update path replaces values and gradient colours together, so each bar gets
                // the colour at its own index in the new list.
                BarDataSet dateSet = (BarDataSet) lcTendaysRecover.getData().getDataSetByIndex(0);
                dateSet.setValues(entries);
                dateSet.setGradientColors(colors);
                try {
                    getActivity().runOnUiThread(() -> refreshHeartTendays());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BarDataSet set = new BarDataSet(entries, "breathRate");
                set.setDrawIcons(false);
                // A highlight alpha of 0 makes a tapped bar look unchanged, while the marker set
                // in initCharts still appears.
                set.setHighLightAlpha(0);
                set.setGradientColors(colors);
                ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
                iBarDataSets.add(set);
                BarData data = new BarData(iBarDataSets);


                XAxis xAxis = lcTendaysRecover.getXAxis();
                xAxis.setValueFormatter(new IndexAxisFormatter(lcTendaysRecover, labels));
                // Bars are 0.3 X units wide, so bars at neighbouring integer X values leave a 0.7
                // gap. With the axis minimum at -0.5, the bar at x=0 (spanning -0.15..0.15) fits
                // inside the chart.
                data.setBarWidth(0.3f);
                lcTendaysRecover.setBorderWidth(0);
                lcTendaysRecover.setData(data);
                try {
                    getActivity().runOnUiThread(() -> invalidateHeartTendays());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //疲劳
    @Override
    public void setTenDaysFatique(List<BarEntry> entries, ArrayList<String> labels, List<GradientColor> colors) {
        // Same flow as setTenDaysRecover, applied to the fatigue chart; the update path redraws
        // through refreshHeartChart.
        try {
            if (lcTendaysFatigue.getData() != null &&
                    lcTendaysFatigue.getData().getDataSetCount() > 0) {
                XAxis xAxis = lcTendaysFatigue.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (value >= 0) {
                            try {
                                return labels.get((int) value % labels.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return "";
                    }
                });
                BarDataSet dateSet = (BarDataSet) lcTendaysFatigue.getData().getDataSetByIndex(0);
                dateSet.setValues(entries);
                dateSet.setGradientColors(colors);
                try {
                    getActivity().runOnUiThread(() -> refreshHeartChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BarDataSet set = new BarDataSet(entries, "breathRate");
                set.setDrawIcons(false);
                set.setGradientColors(colors);
                set.setHighLightAlpha(0);
                ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
                iBarDataSets.add(set);
                BarData data = new BarData(iBarDataSets);

                XAxis xAxis = lcTendaysFatigue.getXAxis();
                xAxis.setValueFormatter(new IndexAxisFormatter(lcTendaysFatigue, labels));
                data.setBarWidth(0.3f);
                lcTendaysFatigue.setBorderWidth(0);
                lcTendaysFatigue.setData(data);
                try {
                    getActivity().runOnUiThread(() -> invalidateFatigueChart());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //近期心率上下限参考线
    @Override
    public void setLimit(float upper, float lower, float axisMax, float axisMin) {
        // Removes old limit lines first so that repeated calls do not stack them. Each limit is
        // rounded half up by (int)(x + 0.5): 71.6 becomes 72 and 71.4 becomes 71. A limit of zero
        // or below gets no line.
        try {
            YAxis leftAxis = lcTendaysHeart.getAxisLeft();
            leftAxis.setDrawLimitLinesBehindData(false);
            leftAxis.removeAllLimitLines();
            leftAxis.resetAxisMaximum();
            int upperValue = (int) (upper + 0.5);
            LimitLine upperLine = new LimitLine(upperValue, "" + upperValue);
            upperLine.setLineWidth(1.0F);
            upperLine.enableDashedLine(20.0F, 10.0F, 0.0F);
            upperLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            upperLine.setTextSize(14.0F);
            upperLine.setLineColor(getResources().getColor(R.color.half_white));
            upperLine.setTextColor(getResources().getColor(R.color.half_white));
            int lowerValue = (int) (lower + 0.5);
            LimitLine lowerLine = new LimitLine(lowerValue, "" + lowerValue);
            lowerLine.setLineWidth(1.0F);
            lowerLine.enableDashedLine(20.0F, 10.0F, 0.0F);
            lowerLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            lowerLine.setTextSize(14.0F);
            lowerLine.setLineColor(getResources().getColor(R.color.half_white));
            lowerLine.setTextColor(getResources().getColor(R.color.half_white));
            // 最大值至少比上限高 5
            float minTop = 5.0F + upper;
            leftAxis.setAxisMaximum(axisMax < minTop ? (int) minTop : axisMax);
            LogUtil.d("++heart+limit" + axisMax + "," + axisMin + "," + upper + "." + axisMin);
            if (0.0F < upper) {
                leftAxis.addLimitLine(upperLine);
            }
            // The lower line sits at its rounded value and is only drawn when positive, so passing
            // 0 leaves just the upper line.
            if (0.0F < lower) {
                leftAxis.addLimitLine(lowerLine);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // Returning here also skips the redraw, so a failed limit update leaves the chart as
            // it was drawn before.
            return;
        }
        try {
            getActivity().runOnUiThread(() -> invalidateHeartLimits());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same two steps as onViewCreated; it recreates tipImages and restyles the charts, so
     * the views must already be injected.
     */
    @Override
    public void initData() {
        initCharts();
        resetViews();
    }

    /**
     * Each clear is posted separately so that one failure does not stop the rest.
     * Activity.runOnUiThread runs at once on the main thread, so from there the charts are cleared
     * before resetViews runs; from another thread resetViews runs first. Cleared charts take the
     * build path on their next setter call.
     */
    @Override
    public void cleanCharts() {
        try {
            getActivity().runOnUiThread(() -> clearFatigueChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> clearRecoverChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> clearErrorChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> clearTendaysHeartChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> clearMainChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resetViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重置显示
    public final void resetViews() {
        try {

            tvHeartRate2Start.setText("");
            tvHeartRate2End.setText("");
            //平均心率
            tvHeartRateAvg.setText("");
            ivHeartRateStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            ivHeartRateAdvice.setVisibility(View.INVISIBLE);

            //心率疲劳
            tvHeartFatigue.setText("");
            ivHeartFatigueStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            ivHeartFatigueAdvice.setVisibility(View.INVISIBLE);

            //心率恢复
            tvHeartRecoverLevel.setText("");
            ivHeartRecoverStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            //月平均心率
            tvTendaysAvgHeartRate.setText("");
            ivTendaysAvgHeartRateStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            ivTendayAvgError.setVisibility(View.INVISIBLE);
            perDuration.setText(String.format(getString(R.string.per_example_3), "0", "0"));
            tvTendayAvgStatus.setText(getString(R.string.ex_no_page));
            ivTendayErrorError.setVisibility(View.INVISIBLE);
            errorDuration.setText(String.format(getString(R.string.per_example_2), "0", "200"));
            tvTendayErrorStatus.setText(getString(R.string.ex_no_page));
            ivTendayFatigueError.setVisibility(View.INVISIBLE);
            fatigueDuration.setText(String.format(getString(R.string.per_example_2), "0", "3"));
            tvTendayFatigueStatus.setText(getString(R.string.ex_no_page));
            ivTendayRecoverError.setVisibility(View.INVISIBLE);
            recoverDuration.setText(String.format(getString(R.string.per_example_2), "3", "5"));
            tvTendayRecoverStatus.setText(getString(R.string.ex_no_page));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    //初始化图表控件
    public final void initCharts() {
        tipImages = new ArrayList<>();
        tipImages.add(imgTip1);
        tipImages.add(imgTip2);
        tipImages.add(imgTip3);
        tipImages.add(imgTip4);
        tipImages.add(imgTip5);
        tipImages.add(imgTip6);
        tipImages.add(imgTip7);
        // The list order matches the view ids; setSample treats all entries alike, so the order
        // only matters to code that indexes into it.
        tipImages.add(imgTip8);


        //主图
        lcHeartRate.getLegend().setEnabled(false);
        lcHeartRate.getDescription().setText("");
        lcHeartRate.setNoDataText("暂无数据");
        lcHeartRate.animateX(1500);
        lcHeartRate.setScaleYEnabled(false);
        lcHeartRate.setScaleXEnabled(true);


        // The X formatter for this axis is installed later by setTodayHeart, since the labels come
        // with the data.
        XAxis xAxis = lcHeartRate.getXAxis();
        XAxis.XAxisPosition bottom = XAxis.XAxisPosition.BOTTOM;
        xAxis.setPosition(bottom);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.white));

        //左侧Y轴
        YAxis lc_left = lcHeartRate.getAxisLeft();
        lc_left.setEnabled(true);
        lc_left.setDrawGridLines(false);
        lc_left.setDrawAxisLine(false);
        // 15 percent headroom above the data while the maximum is automatic; setLimitForToday sets
        // a fixed maximum instead.
        lc_left.setSpaceTop(15.0F);
        lc_left.setTextColor(Color.parseColor("#ffffff"));
        //右侧Y轴
        YAxis lc_right = lcHeartRate.getAxisRight();
        lc_right.setEnabled(false);
        lc_right.setDrawGridLines(false);
        lc_right.setDrawAxisLine(false);
        //点击折线图展示数据
        MarkerView mv = new CustomMPLineChartMarkerView(getActivity(), 1);
        mv.setChartView(lcHeartRate);
        lcHeartRate.setMarker(mv);


        //近期心率
        lcTendaysHeart.getDescription().setText("");
        lcTendaysHeart.setNoDataText("暂无数据");
        lcTendaysHeart.setPinchZoom(false);
        lcTendaysHeart.setDrawGridBackground(false);
        lcTendaysHeart.setScaleEnabled(false);
        lcTendaysHeart.setDrawGridBackground(false);

        lcTendaysHeart.getLegend().setEnabled(false);

        // Shared trend X axis setup: the minimum of -0.5 keeps the point at x=0 off the left edge,
        // and granularity 2 allows labels at most every second index, so ten days get about five
        // labels.
        XAxis xAxisBar = lcTendaysHeart.getXAxis();
        xAxisBar.setLabelCount(10);
        xAxisBar.setDrawLabels(true);
        xAxisBar.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxisBar.setPosition(bottom);
        xAxisBar.setAvoidFirstLastClipping(false);
        xAxisBar.setAxisMinimum(-0.5F);
        xAxisBar.setDrawGridLines(false);
        xAxisBar.setGranularity(2.0F);
        xAxisBar.setGridLineWidth(0.0F);

        //左面Y轴
        YAxis leftAxisBar = lcTendaysHeart.getAxisLeft();
        leftAxisBar.setDrawLabels(true);
        // A minimum of 0 measures heart-rate points from zero; setLimit only changes the maximum,
        // so this floor stays.
        leftAxisBar.setAxisMinimum(0.0F);
        leftAxisBar.setDrawAxisLine(false);
        leftAxisBar.setTextColor(getResources().getColor(R.color.white));
        leftAxisBar.setSpaceTop(10.0F);
        leftAxisBar.setDrawLimitLinesBehindData(false);
        leftAxisBar.setDrawGridLines(false);

        //右面Y轴
        YAxis rightAxisBar = lcTendaysHeart.getAxisRight();
        rightAxisBar.setDrawLabels(false);
        rightAxisBar.setDrawAxisLine(false);
        rightAxisBar.setDrawGridLines(false);

        //点击展示数据
        MarkerView mv1 = new CustomMPLineChartMarkerView(getActivity(), 1);
        mv1.setChartView(lcTendaysHeart);
        lcTendaysHeart.setMarker(mv1);


        //误差
        lcTendaysError.getDescription().setText("");
        lcTendaysError.setNoDataText("暂无数据");
        lcTendaysError.setPinchZoom(false);
        lcTendaysError.setDrawGridBackground(false);
        lcTendaysError.setScaleEnabled(false);
        lcTendaysError.setDrawGridBackground(false);

        lcTendaysError.getLegend().setEnabled(false);

        XAxis xAxisError = lcTendaysError.getXAxis();
        xAxisError.setLabelCount(10);
        xAxisError.setDrawLabels(true);
        xAxisError.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxisError.setPosition(bottom);
        xAxisError.setAvoidFirstLastClipping(false);
        // Same X layout as the heart trend chart, so that both charts' points line up by index.
        xAxisError.setAxisMinimum(-0.5F);
        xAxisError.setDrawGridLines(false);
        xAxisError.setGranularity(2.0F);
        xAxisError.setGridLineWidth(0.0F);

        //左面Y轴
        YAxis leftAxisError = lcTendaysError.getAxisLeft();
        leftAxisError.setDrawLabels(true);
        leftAxisError.setAxisMinimum(0.0F);
        leftAxisError.setDrawAxisLine(false);
        leftAxisError.setTextColor(getResources().getColor(R.color.white));
        leftAxisError.setSpaceTop(10.0F);
        leftAxisError.setDrawGridLines(false);

        //右面Y轴
        YAxis rightAxisError = lcTendaysError.getAxisRight();
        rightAxisError.setDrawLabels(false);
        rightAxisError.setDrawAxisLine(false);
        rightAxisError.setDrawGridLines(false);

        MarkerView mvError = new CustomMPLineChartMarkerView(getActivity(), 1);
        mvError.setChartView(lcTendaysError);
        lcTendaysError.setMarker(mvError);


        //疲劳
        lcTendaysFatigue.getDescription().setText("");
        lcTendaysFatigue.setNoDataText("暂无数据");
        lcTendaysFatigue.setPinchZoom(false);
        lcTendaysFatigue.setDrawBarShadow(false);
        lcTendaysFatigue.setScaleEnabled(false);
        lcTendaysFatigue.setDrawGridBackground(false);
        lcTendaysFatigue.setHighlightFullBarEnabled(false);

        lcTendaysFatigue.getLegend().setEnabled(false);

        XAxis xAxisBar2 = lcTendaysFatigue.getXAxis();
        xAxisBar2.setLabelCount(10);
        xAxisBar2.setDrawLabels(true);
        xAxisBar2.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxisBar2.setPosition(bottom);
        xAxisBar2.setAvoidFirstLastClipping(false);
        xAxisBar2.setAxisMinimum(-0.5F);
        xAxisBar2.setDrawGridLines(false);
        xAxisBar2.setGranularity(2.0F);
        xAxisBar2.setGridLineWidth(0.0F);

        //左面Y轴
        YAxis leftAxisBar2 = lcTendaysFatigue.getAxisLeft();
        // Fatigue values are drawn on a fixed 0..5 scale with five labels; a larger value is drawn
        // past the top.
        leftAxisBar2.setAxisMaximum(5.0F);
        leftAxisBar2.setAxisMinimum(0.0F);
        leftAxisBar2.setLabelCount(5);
        leftAxisBar2.setDrawAxisLine(false);
        leftAxisBar2.setTextColor(getResources().getColor(R.color.white));
        leftAxisBar2.setDrawGridLines(false);

        //右面Y轴
        YAxis rightAxisBar2 = lcTendaysFatigue.getAxisRight();
        rightAxisBar2.setDrawLabels(false);
        rightAxisBar2.setDrawAxisLine(false);
        rightAxisBar2.setDrawGridLines(false);
        MarkerView mv2 = new CustomMPLineChartMarkerView(getActivity(), 1);
        mv2.setChartView(lcTendaysFatigue);
        lcTendaysFatigue.setMarker(mv2);


        //恢复度
        lcTendaysRecover.getDescription().setText("");
        lcTendaysRecover.setNoDataText("暂无数据");
        lcTendaysRecover.setPinchZoom(false);
        lcTendaysRecover.setDrawBarShadow(false);
        lcTendaysRecover.setDrawGridBackground(false);
        lcTendaysRecover.setScaleEnabled(false);
        lcTendaysRecover.setDrawGridBackground(false);
        lcTendaysRecover.setHighlightFullBarEnabled(false);

        lcTendaysRecover.getLegend().setEnabled(false);

        XAxis xAxisBar3 = lcTendaysRecover.getXAxis();
        xAxisBar3.setLabelCount(10);
        xAxisBar3.setDrawLabels(true);
        xAxisBar3.setTextColor(getResources().getColor(R.color.tiffanyBlue));
        xAxisBar3.setPosition(bottom);
        xAxisBar3.setAvoidFirstLastClipping(false);
        xAxisBar3.setAxisMinimum(-0.5F);
        xAxisBar3.setDrawGridLines(false);
        xAxisBar3.setGranularity(2.0F);
        xAxisBar3.setGridLineWidth(0.0F);

        //左面Y轴
        YAxis leftAxisBar3 = lcTendaysRecover.getAxisLeft();
        leftAxisBar3.setDrawLabels(true);
        leftAxisBar3.setAxisMinimum(0.0F);
        // Same fixed 0..5 scale as the fatigue chart, which matches the 3–5 default range text in
        // resetViews.
        leftAxisBar3.setAxisMaximum(5.0F);
        leftAxisBar3.setLabelCount(5);
        leftAxisBar3.setDrawAxisLine(false);
        leftAxisBar3.setTextColor(getResources().getColor(R.color.white));
        leftAxisBar3.setDrawGridLines(false);
        //右面Y轴
        YAxis rightAxisBar3 = lcTendaysRecover.getAxisRight();
        rightAxisBar3.setDrawLabels(false);
        rightAxisBar3.setDrawAxisLine(false);
        rightAxisBar3.setDrawGridLines(false);

        //点击展示数据
        MarkerView mv3 = new CustomMPLineChartMarkerView(getActivity(), 1);
        mv3.setChartView(lcTendaysRecover);
        lcTendaysRecover.setMarker(mv3);


    }


    /**
     * 点击显示提示
     *
     * @param view
     */
    @Event(R.id.img_tip1)
    private void showTips1(View view) {
        presenter.showTipByIndex(1);
    }

    @Event(R.id.img_tip2)
    private void showTips2(View view) {
        presenter.showTipByIndex(2);
    }

    @Event(R.id.img_tip3)
    private void showTips3(View view) {
        presenter.showTipByIndex(3);
    }

    @Event(R.id.img_tip4)
    private void showTips4(View view) {
        presenter.showTipByIndex(4);
    }

    @Event(R.id.img_tip5)
    private void showTips5(View view) {
        presenter.showFatigueAdvice();
    }

    @Event(R.id.img_tip6)
    private void showTips6(View view) {
        presenter.showRateAdvice();
    }

    //心率恢复
    private void setRecoverLevel(String msg, int status) {
        // Runs on the UI thread via setRecoverToday; StatusIconHelper sets the status icon from
        // the status code.
        tvHeartRecoverLevel.setText(msg);
        StatusIconHelper.apply(status, ivHeartRecoverStatus, getActivity());
    }

    //主图起止
    private void setStartEndTimes(String start, String end) {
        tvHeartRate2Start.setText(start);
        tvHeartRate2End.setText(end);
    }

    //主图
    private void refreshMainChart() {
        // Order matters: the data recomputes its min and max, the chart then recomputes its axes
        // from them, and finally the view redraws. Without the first two steps, entries swapped in
        // place would be drawn against the old axis range.
        lcHeartRate.getData().notifyDataChanged();
        lcHeartRate.notifyDataSetChanged();
        lcHeartRate.invalidate();
    }

    //主图
    private void invalidateMainChartView() {
        // Used after setData in setTodayHeart, where the chart has already recomputed, so a redraw
        // is enough.
        lcHeartRate.invalidate();
    }

    /**
     * Same body as invalidateMainChartView; used after setLimitForToday changes the axis bounds.
     */
    private void invalidateMainChart() {
        lcHeartRate.invalidate();
    }

    /**
     * Same notify sequence as refreshMainChart, for the ten-day heart chart after its entries and
     * colours were replaced.
     */
    private void refreshHeartBar() {
        lcTendaysHeart.getData().notifyDataChanged();
        lcTendaysHeart.notifyDataSetChanged();
        lcTendaysHeart.invalidate();
    }

    private void invalidateHeartBar() {
        lcTendaysHeart.invalidate();
    }

    /**
     * Redraw after setLimit changes limit lines and the axis maximum; axis settings need no data
     * notify.
     */
    private void invalidateHeartLimits() {
        lcTendaysHeart.invalidate();
    }

    /**
     * Notify sequence for the error chart's in-place update path.
     */
    private void refreshHeartError() {
        lcTendaysError.getData().notifyDataChanged();
        lcTendaysError.notifyDataSetChanged();
        lcTendaysError.invalidate();
    }

    private void invalidateHeartError() {
        lcTendaysError.invalidate();
    }

    /**
     * Notify sequence for the fatigue bar chart's update path.
     */
    private void refreshHeartChart() {
        lcTendaysFatigue.getData().notifyDataChanged();
        lcTendaysFatigue.notifyDataSetChanged();
        lcTendaysFatigue.invalidate();
    }

    private void invalidateFatigueChart() {
        lcTendaysFatigue.invalidate();
    }

    /**
     * Notify sequence for the recovery bar chart's update path.
     */
    private void refreshHeartTendays() {
        lcTendaysRecover.getData().notifyDataChanged();
        lcTendaysRecover.notifyDataSetChanged();
        lcTendaysRecover.invalidate();
    }

    private void invalidateHeartTendays() {
        lcTendaysRecover.invalidate();
    }

    /**
     * clear() drops the chart's data, so getData() returns null and the next setter builds a new
     * data set.
     */
    private void clearFatigueChart() {
        lcTendaysFatigue.clear();
    }

    private void clearRecoverChart() {
        lcTendaysRecover.clear();
    }

    private void clearErrorChart() {
        lcTendaysError.clear();
    }

    private void clearTendaysHeartChart() {
        lcTendaysHeart.clear();
    }

    private void clearMainChart() {
        lcHeartRate.clear();
    }

    //平均心率
    private void setAvgHeartRate(String show, int status) {
        // Runs on the UI thread via setAvgHeartToday; the status code picks the icon through
        // StatusIconHelper.
        tvHeartRateAvg.setText(show);
        StatusIconHelper.apply(status, ivHeartRateStatus, getActivity());
    }

    //疲劳评估
    private void setFatigueStatus(String msg, int status) {
        tvHeartFatigue.setText(msg);
        StatusIconHelper.apply(status, ivHeartFatigueStatus, getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to the host activity when the fragment was re-created with the no-argument
        // constructor.
        if (context == null) {
            context = getActivity();
        }
        // The presenter is built before onViewCreated, so it exists before any view setup, but its
        // setter calls must still wait until the views are injected.
        presenter = new HeartRate2Presenter(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The presenter's database handle is released whenever the fragment is destroyed.
            presenter.closeRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("HeartRate2Fragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("HeartRate2Fragment onResume");
        // Forwarded after super.onResume; presenter must already exist, which onCreate guarantees.
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("HeartRate2Fragment onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("HeartRate2Fragment onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initCharts must run first so that tipImages exists before any setSample call; resetViews
        // then shows the placeholder texts.
        initCharts();
        resetViews();
    }

    /**
     * EventBus delivers each MessageEvent on the main thread, and the event is handed unchanged to
     * presenter.requestData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateHearthRate(MessageEvent event) {
        presenter.requestData(event);
    }

    /**
     * start becomes the maximum and end the minimum, so callers pass (top, bottom): (120, 40)
     * shows the axis from 40 to 120. The axis is changed on the calling thread and only the redraw
     * is posted.
     */
    @Override
    public void setLimitForToday(float start, float end) {
        try {
            YAxis leftAxis = lcHeartRate.getAxisLeft();
            // Clears any earlier custom maximum before the new one is set below.
            leftAxis.resetAxisMaximum();
            leftAxis.setAxisMaximum(start);
            leftAxis.setAxisMinimum(end);
            LogUtil.d("+++limit" + start + ",,,,,," + end);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // On a missing resource the method returns before the redraw, leaving the previous
            // view on screen.
            return;
        }
        try {
            getActivity().runOnUiThread(() -> invalidateMainChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
