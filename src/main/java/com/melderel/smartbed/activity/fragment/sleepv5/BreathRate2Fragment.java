/*
 * Shows one night's breathing-rate curve and a ten-day breathing-rate trend, and acts as the view
 * that BreathPresenter drives through the BreathRateView callbacks. The presenter is built in
 * onCreate, asked to load data in every onResume, and handed every MessageEvent that EventBus
 * delivers. It then pushes entries, axis limits, averages and status texts back through the
 * setters here. Each chart builds its LineData on the first call and, on later calls, swaps the
 * values of data set 0 and notifies the chart. The setters assume setupCharts has already styled
 * the injected views, which onViewCreated and resetState do before calling clearViews.
 */
package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.melderel.smartbed.activity.ResolveActivity;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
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
import com.github.mikephil.charting.components.LimitLine;
import unnamed.BreathPresenter;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import unnamed.BreathRateView;
import unnamed.DialogHelper;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import unnamed.StatusIconHelper;

@ContentView(value = R.layout.activity_breathrate2)
@SuppressLint("ValidFragment")
public class BreathRate2Fragment extends BaseFragment implements BreathRateView {
    @ViewInject(R.id.lc_breath_rate2)
    public LineChart lcBreathRate;
    @ViewInject(R.id.tv_breath_rate2_start)
    public TextView tvBreathRate2Start;
    @ViewInject(R.id.tv_breath_rate2_end)
    public TextView tvBreathRate2End;
    @ViewInject(R.id.tv_breathe_rate_avg)
    public TextView tvBreatheRateAvg;
    @ViewInject(R.id.iv_breathe_rate_status)
    public ImageView ivBreatheRateStatus;
    @ViewInject(R.id.lc_tendays_breath_rate2)
    public LineChart lcTendaysBreathRate2;
    @ViewInject(R.id.tv_tendays_avg_breathe_rate)
    public TextView tvTendaysAvgBreatheRate;
    @ViewInject(R.id.iv_tendays_avg_breathe_rate_status)
    public ImageView ivTendaysAvgBreatheRateStatus;
    @ViewInject(R.id.iv_tenday_avg_error)
    public ImageView ivTenDayAvgError;
    @ViewInject(R.id.per_duration)
    public TextView tvPerDuration;
    @ViewInject(R.id.tv_tenday_avg_status)
    public TextView tvTendayAvgStatus;
    @ViewInject(R.id.img_tip1)
    public ImageView img_tip1;
    @ViewInject(R.id.img_tip2)
    public ImageView img_tip2;
    @ViewInject(R.id.img_tip3)
    public ImageView img_tip3;
    /**
     * Built fresh by each setupCharts call from the three tip icons. setSampleTipVisibility
     * iterates it without a null check, so it must not run before setupCharts.
     */
    public ArrayList<ImageView> imgViews;
    /**
     * Set by the one-argument constructor or newInstance, or by onCreate from the attached
     * activity. It is passed to the presenter and used by showAlertDialog for its dialog.
     */
    public Context context;
    /**
     * Created in onCreate. onResume, saveOrUpdateBreathRate and showTips call it without a null
     * check, so they rely on onCreate having run first.
     */
    public BreathPresenter presenter;

    /**
     * The framework recreates fragments through this no-argument constructor, which leaves context
     * null until onCreate fills it in.
     */
    public BreathRate2Fragment() {
    }

    public BreathRate2Fragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the context passed to the constructor or to newInstance, falling back
        // to the attached activity when none was passed.
        if (context == null) {
            context = getActivity();
        }
        presenter = new BreathPresenter(context, this);
    }

    @Override
    public void dismissLoading() {
        try {
            getActivity().runOnUiThread(() -> resetTenDaysChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(() -> resetBreathChart());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            clearViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetTenDaysChart() {
        lcTendaysBreathRate2.clear();
    }

    private void resetBreathChart() {
        lcBreathRate.clear();
    }

    /**
     * Puts both panels into an empty state. Texts are blanked, both status icons become the
     * unchanged icon, and the error icon is GONE. The duration line uses the same per_example_3
     * format as showTenDaysStatus, with "0" and "0" as its two arguments. Only
     * Resources.NotFoundException is caught, so a null view here still throws.
     */
    public final void clearViews() {
        try {
            tvBreathRate2Start.setText("");
            tvBreathRate2End.setText("");
            tvBreatheRateAvg.setText("");
            ivBreatheRateStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            tvTendaysAvgBreatheRate.setText("");
            ivTendaysAvgBreatheRateStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unchange));
            ivTenDayAvgError.setVisibility(View.GONE);
            tvPerDuration.setText(String.format(this.getString(R.string.per_example_3), "0", "0"));
            tvTendayAvgStatus.setText(this.getString(R.string.ex_no_page));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The presenter is released whenever the fragment is destroyed.
            if (presenter != null) {
                presenter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("BreathRate2Fragment onPause");
    }

    /**
     * Runs on every return to the foreground, so the presenter reloads the sleep day each time,
     * not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("BreathRate2Fragment onResume");
        presenter.loadSleepDay();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("BreathRate2Fragment onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("BreathRate2Fragment onStop");
    }

    @Event(value = R.id.img_tip1)
    private void info1(View v) {
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index", 20);
        startActivity(intent);
    }

    @Event(value = R.id.img_tip2)
    private void info2(View v) {
        Intent intent = new Intent(getActivity(), ResolveActivity.class);
        intent.putExtra("index", 21);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The injected views exist by this point. Styling the charts here means they are
        // configured before the presenter, which loads in onResume, pushes any data.
        super.onViewCreated(view, savedInstanceState);
        setupCharts();
        clearViews();
    }

    /**
     * EventBus delivers on the main thread, so presenter.onMessage runs on the UI thread for every
     * MessageEvent this subscriber receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateBreathRate(MessageEvent messageEvent) {
        presenter.onMessage(messageEvent);
    }

    /**
     * Rebuilds imgViews, reapplies all styling and attaches a new marker to each chart. Any data
     * already set stays, so calling it again from resetState restyles the charts without clearing
     * them.
     */
    public final void setupCharts() {
        imgViews = new ArrayList<>();
        imgViews.add(img_tip1);
        imgViews.add(img_tip2);
        imgViews.add(img_tip3);

        /**呼吸曲线**/
        lcBreathRate.getLegend().setEnabled(false);//隐藏图例
        lcBreathRate.getDescription().setText("");//不显示备注文本
        lcBreathRate.setNoDataText("暂无数据");

        lcBreathRate.animateX(1500);//设置动画时间
        lcBreathRate.setScaleYEnabled(false);//Y轴不可缩放
        lcBreathRate.setScaleXEnabled(true);//X轴可缩放
        XAxis xAxis = lcBreathRate.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        YAxis axisLeft = lcBreathRate.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        // This adds 15 percent headroom above the highest value only while the maximum is
        // automatic. Once updateBreathLimits sets a fixed maximum, this padding no longer applies.
        axisLeft.setSpaceTop(15f);
        axisLeft.setTextColor(Color.parseColor("#ffffff"));
        YAxis axisRight = lcBreathRate.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        // The marker needs its chart view so it can place itself inside that chart's bounds when a
        // point is highlighted.
        MarkerView mv = new CustomMPLineChartMarkerView(getActivity(), 1);
        mv.setChartView(lcBreathRate);
        lcBreathRate.setMarker(mv);

        lcTendaysBreathRate2.getDescription().setText("");//不显示备注文本
        lcTendaysBreathRate2.setNoDataText("暂无数据");
        lcTendaysBreathRate2.setPinchZoom(false);//x轴和y轴不能同时缩放，只能单独缩放
        lcTendaysBreathRate2.setDrawGridBackground(false);//设置背景网格
        lcTendaysBreathRate2.setScaleEnabled(false);//缩放效果取消
        lcTendaysBreathRate2.setDrawGridBackground(false);//背景色
        lcTendaysBreathRate2.getLegend().setEnabled(false);//隐藏图例
        //底部样式
        XAxis tenDaysChartXAxis = lcTendaysBreathRate2.getXAxis();
        tenDaysChartXAxis.setDrawLabels(true);//显示X轴
        tenDaysChartXAxis.setTextColor(getResources().getColor(R.color.tiffanyBlue));//X轴标注颜色
        tenDaysChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
        tenDaysChartXAxis.setAvoidFirstLastClipping(false);
        // When entries use x = 0, 1, 2 and so on, a minimum of -0.5 leaves half a unit left of the
        // first point, so its circle is not clipped. The formatters return an empty label for this
        // negative position.
        tenDaysChartXAxis.setAxisMinimum(-0.5f);
        tenDaysChartXAxis.setDrawGridLines(false);
        tenDaysChartXAxis.setGranularity(1.0f);//单位
        tenDaysChartXAxis.setGridLineWidth(0.0f);

        //左侧样式
        YAxis tenDayChartLeftYAxis = lcTendaysBreathRate2.getAxisLeft();
        tenDayChartLeftYAxis.setDrawLabels(true);//显示Y轴
        // Fixing the minimum at 0 means updateTenDaysLimits only has to manage the maximum and the
        // two limit lines.
        tenDayChartLeftYAxis.setAxisMinimum(0f);//最小值
        tenDayChartLeftYAxis.setDrawAxisLine(false);//启用或禁用Y轴上此轴的绘图。
        tenDayChartLeftYAxis.setDrawLimitLinesBehindData(false);
        tenDayChartLeftYAxis.setTextColor(getResources().getColor(R.color.white));
        tenDayChartLeftYAxis.setSpaceTop(20.0f);
        tenDayChartLeftYAxis.setDrawGridLines(false);
        //右侧样式
        YAxis tenDayChartRightYAxis = lcTendaysBreathRate2.getAxisRight();
        tenDayChartRightYAxis.setDrawLabels(false);
        tenDayChartRightYAxis.setDrawAxisLine(false);
        tenDayChartRightYAxis.setDrawGridLines(false);
        MarkerView markerView = new CustomMPLineChartMarkerView(getActivity(), 1);
        markerView.setChartView(lcTendaysBreathRate2);
        lcTendaysBreathRate2.setMarker(markerView);
    }

    @Override
    public void updateTenDaysChart(List<Entry> lineEntries, ArrayList<String> dates, List<Integer> colors) {
        if (lcTendaysBreathRate2.getData() != null && lcTendaysBreathRate2.getData().getDataSetCount() > 0) {
            lcTendaysBreathRate2.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            // The cast truncates, so 2.7 reads dates[2].
                            return dates.get((int) value % dates.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                    return "";
                }
            });
            // The cast relies on set 0 being the LineDataSet created in the first-call branch
            // below.
            LineDataSet lineDataSet = (LineDataSet) lcTendaysBreathRate2.getData().getDataSetByIndex(0);
            lineDataSet.setValues(lineEntries); //这里是改变图表数据的方法。上面基本设置，下面数据更新
            lineDataSet.setCircleColors(colors);
            try {
                // The order matters. LineData.notifyDataChanged recomputes the data's min and max,
                // chart.notifyDataSetChanged then recalculates the axes from them, and invalidate
                // redraws.
                getActivity().runOnUiThread(() -> updateTenDaysData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //该页面第一次进入
            LineDataSet lineDataSet = new LineDataSet(lineEntries, "breathRate");
            // The ten-day set differs from the breath set in setDrawCircles and setCircleHoleColor and in taking per-point
            // colours. Keep those differences when editing either block.
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawValues(true);//显示线条点
            lineDataSet.setDrawCircles(true);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            // With a transparent hole, each point's circle shows as a ring in its per-point
            // colour.
            lineDataSet.setCircleHoleColor(getResources().getColor(R.color.transparent));
            lineDataSet.setCircleColors(colors);
            lineDataSet.setColor(getResources().getColor(R.color.tv_breathe_chart));
            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.linechart_breath));


            lineDataSet.setFillAlpha(50);
            List<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
            iLineDataSets.add(lineDataSet);
            LineData lineData = new LineData(iLineDataSets);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });
            // LineData.setDrawValues applies to every set it holds, so it overrides the per-set
            // true above and the point values stay hidden.
            lineData.setDrawValues(false);//隐藏数据
            lcTendaysBreathRate2.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            return dates.get((int) value % dates.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                    return "";
                }
            });
            // Chart.setData already notifies the chart of the new data, so this branch only posts
            // an invalidate instead of the full update sequence.
            lcTendaysBreathRate2.setData(lineData);
            try {
                getActivity().runOnUiThread(() -> redrawTenDaysChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void redrawTenDaysLimits() {
        lcTendaysBreathRate2.invalidate();
    }

    private void redrawTenDaysChart() {
        lcTendaysBreathRate2.invalidate();
    }

    private void updateTenDaysData() {
        lcTendaysBreathRate2.getData().notifyDataChanged();
        lcTendaysBreathRate2.notifyDataSetChanged();
        lcTendaysBreathRate2.invalidate();
    }

    private void redrawBreathChart() {
        lcBreathRate.invalidate();
    }

    private void updateBreathData() {
        lcBreathRate.getData().notifyDataChanged();
        lcBreathRate.notifyDataSetChanged();
        lcBreathRate.invalidate();
    }

    /**
     * Both the constructor and this factory store the context. If the system later recreates the
     * fragment through the no-argument constructor, that context is lost and onCreate falls back
     * to getActivity.
     */
    public static BreathRate2Fragment newInstance(Context context) {
        BreathRate2Fragment fragment = new BreathRate2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void setStartEndTimes(String s, String e) {
        try {
            tvBreathRate2Start.setText(s);
            tvBreathRate2End.setText(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showAlertDialog(String title, String desc) {
        try {
            if (!Objects.equals(title, "")) {
                DialogHelper.showTSingleDialog(this.context, title, desc, "知道啦", new DialogHelper.ConfirmCallback() {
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
    public void setDurationVisibility(boolean isShowDuration) {
        try {
            tvPerDuration.setVisibility(isShowDuration ? View.VISIBLE : View.INVISIBLE);
            tvTendayAvgStatus.setVisibility(isShowDuration ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetState() {
        setupCharts();
        clearViews();
    }

    @Override
    public void showConfirmDialog(String title, String content) {
        DialogHelper.showTSingleDialog(getActivity(), title, content, "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    public void setAvgBreathRate(int breathRate, int icon_status, boolean isShowContent) {
        try {
            tvBreatheRateAvg.setText("" + breathRate);
            StatusIconHelper.apply(icon_status, ivBreatheRateStatus, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTenDaysAvg(String tenDaysAvg) {
        try {
            tvTendaysAvgBreatheRate.setText(tenDaysAvg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChartData(ArrayList<Entry> entrys, ArrayList<String> dateAxis) {
        if (lcBreathRate.getData() != null && lcBreathRate.getData().getDataSetCount() > 0) {
            //第二次进入刷新界面
            lcBreathRate.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        if (dateAxis.isEmpty()) {
                            return "";
                        }
                        return dateAxis.get((int) value % dateAxis.size());
                    }
                    return "";
                }
            });
            //这里是改变图表数据的方法。上面基本设置，下面数据更新
            ((LineDataSet) lcBreathRate.getData().getDataSetByIndex(0))
                    .setValues(entrys);
            try {
                // This posts the notify-then-invalidate sequence to the UI thread, the same one
                // used for the ten-day chart.
                getActivity().runOnUiThread(() -> updateBreathData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //该页面第一次进入
            LineDataSet lineDataSet = new LineDataSet(entrys, "breathRate");
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawValues(true);//显示线条点
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setCircleColor(Color.WHITE);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setColor(getResources().getColor(R.color.tv_breathe_chart));
            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.linechart_breath));

            lineDataSet.setFillAlpha(50);
            List<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
            iLineDataSets.add(lineDataSet);
            LineData lineData = new LineData(iLineDataSets);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value);
                }
            });
            lineData.setDrawValues(false);//隐藏数据
            lcBreathRate.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0) {
                        try {
                            return dateAxis.get((int) value % dateAxis.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                    return "";
                }
            });
            lcBreathRate.setData(lineData);
            try {
                getActivity().runOnUiThread(() -> redrawBreathChart());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateBreathLimits(float max, float min) {
        try {
            YAxis axisLeft = lcBreathRate.getAxisLeft();
            axisLeft.resetAxisMaximum();
            // The maximum is rounded up and the minimum truncated toward zero, so max 22.9
            // becomes 23 and min 11.6 becomes 11.
            axisLeft.setAxisMaximum((float) Math.ceil(max));//最大值
            axisLeft.setAxisMinimum((int) min);
            getActivity().runOnUiThread(() -> redrawBreathLimits());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateTenDaysLimits(float max, float min, float chartMax, float chartMin) {
        try {
            YAxis axisLeft = lcTendaysBreathRate2.getAxisLeft();
            axisLeft.setDrawLimitLinesBehindData(false);
            // Removing old lines first stops repeated calls from stacking extra limit lines.
            axisLeft.removeAllLimitLines();//值域自适应
            axisLeft.resetAxisMaximum();
            LimitLine limitLine = new LimitLine((int) (max + 0.5), "" + (int) (max + 0.5));
            limitLine.setLineWidth(1.0f); //设置限制线宽度
            limitLine.enableDashedLine(20f, 10f, 0f);
            // The max label sits above its line and the min label below its line, so both labels
            // fall outside the band between the two lines.
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            limitLine.setTextSize(14f);
            limitLine.setLineColor(getResources().getColor(R.color.half_white));
            limitLine.setTextColor(getResources().getColor(R.color.half_white));
            LimitLine limitLine_min = new LimitLine((int) (min + 0.5), "" + (int) (min + 0.5));
            limitLine_min.setLineWidth(1.0f); //设置限制线宽度
            limitLine_min.enableDashedLine(20f, 10f, 0f);
            limitLine_min.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            limitLine_min.setTextSize(14f);
            limitLine_min.setLineColor(getResources().getColor(R.color.half_white));
            limitLine_min.setTextColor(getResources().getColor(R.color.half_white));

            if (chartMax < (max + 3)) {
                axisLeft.setAxisMaximum((int) (max + 3));
            } else {
                axisLeft.setAxisMaximum((int) chartMax);//最大值
            }
            LogUtil.d("++breath+limit" + chartMax + "," + chartMin + "," + max + "." + min);
            // A line is added only for a positive value, so a max or min of 0 or less draws
            // nothing. This also keeps the +0.5 rounding to values where it rounds half up.
            if (max > 0) {
                axisLeft.addLimitLine(limitLine);
            }
            if (min > 0) {
                axisLeft.addLimitLine(limitLine_min);
            }
            getActivity().runOnUiThread(() -> redrawTenDaysLimits());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void redrawBreathLimits() {
        lcBreathRate.invalidate();
    }

    @Override
    public void showTenDaysStatus(int res_res, int status, String statusStr, boolean isShowError, int color) {
        try {
            ivTenDayAvgError.setVisibility(isShowError ? View.VISIBLE : View.INVISIBLE);
            tvTendayAvgStatus.setTextColor(getResources().getColor(color));
            tvTendayAvgStatus.setText(statusStr);
            tvPerDuration.setText(String.format(this.getString(R.string.per_example_3), res_res + "", status + ""));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSampleTipVisibility(SleepDayV5 sleepDay) {
        if (sleepDay.getIsShowSample() == 0) {
            for (ImageView view : imgViews) {
                view.setVisibility(View.GONE);
            }
        } else if (sleepDay.getIsShowSample() == 1) {
            for (ImageView view : imgViews) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Event(value = R.id.iv_per_tips, type = View.OnClickListener.class)
    private void showTips(View view) {
        presenter.showExplain();
    }
}
