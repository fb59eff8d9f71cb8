package com.melderel.smartbed.activity.fragment.sleepv5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.chart.marker.FloatLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BaseValueFormatter;
import unnamed.HrvMonthPresenter;
import unnamed.HrvMonthView;
import unnamed.SmartBedUtils;
import unnamed.b83;
import unnamed.cb1;
import unnamed.fb1;
import unnamed.hb1;
import unnamed.j83;
import unnamed.o8;
import unnamed.rr;
import unnamed.ux0;

/**
 * Month view of four HRV line charts in a fixed order (sdnn, rmssd, pnn50, lhf), each with a count
 * text, up to two limit lines and a shared set of tip images. The index 1 to 4 passed to the
 * marker views and to presenter.getAxisMaximum follows this same order.
 */
@ContentView(R.layout.activity_month_hrv2)
@SuppressLint("ValidFragment")
public class HrvMonth2Fragment extends BaseFragment implements HrvMonthView {
    public Context context;
    public HrvMonthPresenter presenter;
    public ArrayList<ImageView> tipImages;

    @ViewInject(R.id.lc_sdnn2)
    public LineChart sdnnLineChart;

    @ViewInject(R.id.lc_rmssd2)
    public LineChart rmssdLineChart;

    @ViewInject(R.id.lc_pnn502)
    public LineChart pnn50LineChart;

    @ViewInject(R.id.lc_lhf2)
    public LineChart lhfLineChart;

    @ViewInject(R.id.tv_hrv_sdnn_times)
    public TextView mTvSdnnTimes;

    @ViewInject(R.id.tv_hrv_rmssd_times)
    public TextView mTvRmssdTimes;

    @ViewInject(R.id.tv_hrv_pnn50_times)
    public TextView mTvPnn50Times;

    @ViewInject(R.id.tv_hrv_lhf_times)
    public TextView mTvLhfTimes;

    @ViewInject(R.id.img_tip1)
    public ImageView img_tip1;

    @ViewInject(R.id.img_tip2)
    public ImageView img_tip2;

    @ViewInject(R.id.img_tip3)
    public ImageView img_tip3;

    @ViewInject(R.id.img_tip4)
    public ImageView img_tip4;

    /**
     * The context kept here is what onCreate hands to the presenter, so it has to be set before
     * onCreate runs.
     */
    public HrvMonth2Fragment(Context context) {
        this.context = context;
    }

    public static HrvMonth2Fragment newInstance(Context context) {
        HrvMonth2Fragment fragment = new HrvMonth2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onViewCreated and onResume, because both of those
        // call into it.
        presenter = new HrvMonthPresenter(context, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView dereferences the injected chart and text views, so it must not run before the
        // view exists.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only the first one, so coming back to the screen
        // refreshes all four charts.
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only while the hosting activity is not finishing. If
        // getActivity() returns null here, the call throws and the exception is only logged.
        try {
            if (!getActivity().isFinishing()) {
                presenter.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // 配置图表
        setLinechartSetting();
        // 重置hrv文本
        resetTextViewsToZero();
    }

    /**
     * Each chart gets its own post and its own try block, so a failure on one chart does not stop
     * the others or the text reset from running.
     */
    @Override
    public void clearChartData() {
        // 刷新sdnn折线图
        try {
            getActivity().runOnUiThread(() -> refreshSdnnLineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 刷新rmssd折线图
        try {
            getActivity().runOnUiThread(() -> refreshRmssdLineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 刷新pnn50折线图
        try {
            getActivity().runOnUiThread(() -> refreshPnn50LineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 刷新lhf折线图
        try {
            getActivity().runOnUiThread(() -> refreshLhfLineChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 重置hrv文本
        try {
            resetTextViewsToZero();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void refreshSdnnLineChart() {
        sdnnLineChart.q();
    }

    private void refreshRmssdLineChart() {
        rmssdLineChart.q();
    }

    private void refreshPnn50LineChart() {
        pnn50LineChart.q();
    }

    private void refreshLhfLineChart() {
        lhfLineChart.q();
    }

    /**
     * This also builds tipImages, so showSampleTips depends on it having run first. Calling it
     * again replaces the list. The four blocks below differ only in the chart, colors and marker
     * index.
     */
    public final void setLinechartSetting() {
        tipImages = new ArrayList<>();
        tipImages.add(img_tip1);
        tipImages.add(img_tip2);
        tipImages.add(img_tip3);
        tipImages.add(img_tip4);
        //图表1
        sdnnLineChart.getDescription().q("");
        sdnnLineChart.setNoDataText("暂无数据");
        sdnnLineChart.setPinchZoom(false);
        sdnnLineChart.m(1500);
        sdnnLineChart.setDrawGridBackground(false);
        sdnnLineChart.setScaleYEnabled(false);
        sdnnLineChart.setScaleXEnabled(true);
        sdnnLineChart.setDrawGridBackground(false);
        sdnnLineChart.getLegend().g(false);
        //设置x轴
        b83 xAxis = sdnnLineChart.getXAxis();
        xAxis.j0(true);
        xAxis.h(getResources().getColor(R.color.tiffanyBlue));
        xAxis.A0(b83.a.BOTTOM);
        xAxis.y0(false);
        xAxis.e0(-0.5f);
        xAxis.h0(false);
        //设置y轴
        j83 leftAxis = sdnnLineChart.getAxisLeft();
        leftAxis.j0(true);
        leftAxis.e0(0f);
        leftAxis.g0(false);
        leftAxis.h(getResources().getColor(R.color.white));
        leftAxis.T0(10f);
        leftAxis.h0(false);
        o8 rightAxis = sdnnLineChart.getAxisRight();
        rightAxis.j0(false);
        rightAxis.g0(false);
        rightAxis.h0(false);
        //点击显示值
        MarkerView mv = new FloatLineChartMarkerView(getActivity(), 1);
        mv.setChartView(sdnnLineChart);
        sdnnLineChart.setMarker(mv);
        //图表2
        rmssdLineChart.getDescription().q("");
        rmssdLineChart.setNoDataText("暂无数据");
        rmssdLineChart.setPinchZoom(false);
        rmssdLineChart.m(1500);
        rmssdLineChart.setDrawGridBackground(false);
        rmssdLineChart.setScaleYEnabled(false);
        rmssdLineChart.setScaleXEnabled(true);
        rmssdLineChart.setDrawGridBackground(false);
        rmssdLineChart.getLegend().g(false);
        //设置x轴
        b83 xAxis1 = rmssdLineChart.getXAxis();
        xAxis1.j0(true);
        xAxis1.h(getResources().getColor(R.color.tiffanyBlue));
        xAxis1.A0(b83.a.BOTTOM);
        xAxis1.y0(false);
        xAxis1.e0(-0.5f);
        xAxis1.h0(false);
        //设置y轴
        j83 leftAxis1 = rmssdLineChart.getAxisLeft();
        leftAxis1.j0(true);
        leftAxis1.e0(0f);
        leftAxis1.g0(false);
        leftAxis1.h(getResources().getColor(R.color.white));
        leftAxis1.T0(10f);
        leftAxis1.h0(false);
        o8 rightAxis1 = rmssdLineChart.getAxisRight();
        rightAxis1.j0(false);
        rightAxis1.g0(false);
        rightAxis1.h0(false);
        //点击显示值
        MarkerView mv1 = new FloatLineChartMarkerView(getActivity(), 2);
        mv1.setChartView(rmssdLineChart);
        rmssdLineChart.setMarker(mv1);
        //图表3
        pnn50LineChart.getDescription().q("");
        pnn50LineChart.setNoDataText("暂无数据");
        pnn50LineChart.setPinchZoom(false);
        pnn50LineChart.m(1500);
        pnn50LineChart.setDrawGridBackground(false);
        pnn50LineChart.setScaleYEnabled(false);
        pnn50LineChart.setScaleXEnabled(true);
        pnn50LineChart.setDrawGridBackground(false);
        pnn50LineChart.getLegend().g(false);
        //设置x轴
        b83 xAxis2 = pnn50LineChart.getXAxis();
        xAxis2.j0(true);
        xAxis2.h(getResources().getColor(R.color.tiffanyBlue));
        xAxis2.A0(b83.a.BOTTOM);
        xAxis2.y0(false);
        xAxis2.e0(-0.5f);
        xAxis2.h0(false);
        //设置y轴
        j83 leftAxis2 = pnn50LineChart.getAxisLeft();
        leftAxis2.j0(true);
        leftAxis2.e0(0f);
        leftAxis2.g0(false);
        leftAxis2.h(getResources().getColor(R.color.white));
        leftAxis2.h0(false);
        o8 rightAxis2 = pnn50LineChart.getAxisRight();
        rightAxis2.j0(false);
        rightAxis2.g0(false);
        rightAxis2.h0(false);
        //点击显示值
        MarkerView mv2 = new FloatLineChartMarkerView(getActivity(), 3);
        mv2.setChartView(pnn50LineChart);
        pnn50LineChart.setMarker(mv2);
        //图表4
        lhfLineChart.getDescription().q("");
        lhfLineChart.setNoDataText("暂无数据");
        lhfLineChart.setPinchZoom(false);
        lhfLineChart.setDrawGridBackground(false);
        lhfLineChart.m(1500);
        lhfLineChart.setScaleYEnabled(false);
        lhfLineChart.setScaleXEnabled(true);
        lhfLineChart.setDrawGridBackground(false);
        lhfLineChart.getLegend().g(false);
        //设置x轴
        b83 xAxis3 = lhfLineChart.getXAxis();
        xAxis3.j0(true);
        xAxis3.h(getResources().getColor(R.color.tiffanyBlue));
        xAxis3.A0(b83.a.BOTTOM);
        xAxis3.y0(false);
        xAxis3.e0(-0.5f);
        xAxis3.h0(false);
        //设置y轴
        j83 leftAxis3 = lhfLineChart.getAxisLeft();
        leftAxis3.j0(true);
        leftAxis3.e0(0f);
        leftAxis3.g0(false);
        leftAxis3.h(getResources().getColor(R.color.white));
        leftAxis3.h0(false);
        o8 rightAxis3 = lhfLineChart.getAxisRight();
        rightAxis3.j0(false);
        rightAxis3.g0(false);
        rightAxis3.h0(false);
        //点击显示值
        MarkerView mv3 = new FloatLineChartMarkerView(getActivity(), 4);
        mv3.setChartView(lhfLineChart);
        lhfLineChart.setMarker(mv3);
    }

    public final void resetTextViewsToZero() {
        mTvSdnnTimes.setText("0");
        mTvRmssdTimes.setText("0");
        mTvPnn50Times.setText("0");
        mTvLhfTimes.setText("0");
    }

    @Override
    public void showSdnnTimes(String times) {
        try {
            getActivity().runOnUiThread(() -> setSdnnTimes(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setSdnnTimes(String times) {
        mTvSdnnTimes.setText(times);
    }

    /**
     * There are two paths. If the chart already holds data whose m() is above zero, the first set
     * is reused and its entries and colors are swapped. Otherwise a new styled set and data object
     * are built. The three other show*Chart methods follow the same flow.
     */
    @Override
    public void showSdnnChart(List<Entry> sdnnDataList, ArrayList<String> labels, List<Integer> colors) {
        //sdnn折线图绘制
        if (sdnnLineChart.getData() != null &&
                ((fb1) sdnnLineChart.getData()).m() > 0) {
            // The formatter is installed again on every call because it captures this call's
            // labels list. Keeping the old formatter would keep showing the previous labels.
            sdnnLineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            // A negative value such as -0.5 casts to index 0. Without this check
                            // it would show the first label instead of an empty one.
                            if (value >= 0) {
                                try {
                                    // The index wraps around the label count. With 7 labels, value
                                    // 3.0 shows labels.get(3) and value 9.0 shows labels.get(2).
                                    // An empty list makes % throw ArithmeticException, and that
                                    // gives an empty label.
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            hb1 sdnnset = (hb1)
                    ((fb1) sdnnLineChart.getData()).k(0);
            // Only the entries and colors are replaced. Styling set on the first build stays as it
            // was.
            sdnnset.P1(sdnnDataList);
            sdnnset.n2(colors);
            try {
                // The redraw is posted to the UI thread so this method can be called from any
                // thread. A null getActivity() lands in the catch and the redraw is skipped.
                getActivity().runOnUiThread(() -> updateSdnnChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // This branch runs on the first call, or when the existing data has nothing in it. The
            // "sdnn" label is only the set's name, because the legend is turned off in
            // setLinechartSetting.
            hb1 sdnnset = new hb1(sdnnDataList, "sdnn");
            sdnnset.y2(hb1.a.LINEAR);  //设置折线类型为直线
            sdnnset.u2(0.1f);
            sdnnset.r0(true);
            sdnnset.w2(true);
            sdnnset.f2(1.5f);
            sdnnset.s2(3f);
            sdnnset.q2(getResources().getColor(R.color.transparent));
            sdnnset.n2(colors);
            sdnnset.X1(false);
            sdnnset.e2(getResources().getDrawable(R.drawable.linechart_breath));
            sdnnset.x1(getResources().getColor(R.color.tv_month_hrv_sdnn));
            sdnnset.c2(50);
            List<ux0> datasets = new ArrayList<>();
            datasets.add(sdnnset);
            rr<ux0> sdnndata = new fb1(datasets);
            sdnndata.M(-1);
            sdnndata.O(9f);
            sdnndata.L(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            // Point values are cut to whole numbers, not rounded: 42.7 shows as
                            // "42" and -0.5 as "0".
                            return String.valueOf((int) value);
                        }
                    });
            sdnndata.J(false);
            sdnnLineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            // The data is attached here on the calling thread. Only the invalidate is posted to
            // the UI thread.
            sdnnLineChart.setData(sdnndata);
            try {
                getActivity().runOnUiThread(() -> invalidateSdnnChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void updateSdnnChart() {
        ((fb1) sdnnLineChart.getData()).E();
        sdnnLineChart.O();
        sdnnLineChart.invalidate();
    }

    private void invalidateSdnnChart() {
        sdnnLineChart.invalidate();
    }

    /**
     * Rebuilds the left axis limit lines: one at top, labeled at RIGHT_TOP, and one at mid,
     * labeled at RIGHT_BOTTOM. Each label is the value formatted by SmartBedUtils.formatDecimal
     * with 3.
     */
    @Override
    public void setSdnnLimitLines(float top, float mid) {
        try {
            o8 axis = sdnnLineChart.getAxisLeft();
            axis.k0(false);
            axis.U();
            // The 1 selects sdnn in the presenter's per-chart axis calculation. rmssd, pnn50 and
            // lhf pass 2, 3 and 4.
            float interval = presenter.getAxisMaximum(top, 1);
            cb1 line2 = new cb1(top, SmartBedUtils.formatDecimal(top, 3));
            line2.z(1f);
            line2.n(20, 10, 0);
            line2.x(cb1.a.RIGHT_TOP);
            line2.i(14f);
            line2.y(getResources().getColor(R.color.half_white));
            line2.h(getResources().getColor(R.color.half_white));
            cb1 line = new cb1(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.z(1f);
            line.n(20, 10, 0);
            line.x(cb1.a.RIGHT_BOTTOM);
            line.i(14f);
            line.y(getResources().getColor(R.color.half_white));
            line.h(getResources().getColor(R.color.half_white));
            // A top of zero or below adds no top line and skips W() and c0, so those two calls
            // only happen when there is a positive top.
            if (0 < top) {
                axis.W();
                // The value is 10% above what getAxisMaximum returns, so 100 becomes 110. The
                // other three charts use 1.3, so 100 becomes 130.
                axis.c0(interval * 1.1f);
                axis.m(line2);
            }
            // mid gets its own check, so a mid line can appear without a top line, and a zero mid
            // adds nothing.
            if (0 < mid) axis.m(line);
            getActivity().runOnUiThread(() -> refreshSdnnAxis());
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void refreshSdnnAxis() {
        sdnnLineChart.invalidate();
    }

    @Override
    public void showRmssdTimes(String times) {
        try {
            getActivity().runOnUiThread(() -> setRmssdTimes(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setRmssdTimes(String times) {
        mTvRmssdTimes.setText(times);
    }

    /**
     * Same flow as showSdnnChart. Only the set label, fill drawable and line color differ.
     */
    @Override
    public void showRmssdChart(List<Entry> rmssdDataList, ArrayList<String> labels, List<Integer> colors) {
        //rmssd折线图绘制
        if (rmssdLineChart.getData() != null &&
                ((fb1) rmssdLineChart.getData()).m() > 0) {
            rmssdLineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            hb1 sdnnset = (hb1)
                    ((fb1) rmssdLineChart.getData()).k(0);
            sdnnset.P1(rmssdDataList);
            sdnnset.n2(colors);
            try {
                getActivity().runOnUiThread(() -> updateRmssdChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hb1 sdnnset = new hb1(rmssdDataList, "rmssd");
            sdnnset.y2(hb1.a.LINEAR);  //设置折线类型为直线
            sdnnset.u2(0.1f);
            sdnnset.r0(true);
            sdnnset.w2(true);
            sdnnset.f2(1.5f);
            sdnnset.s2(3f);
            sdnnset.q2(getResources().getColor(R.color.transparent));
            sdnnset.n2(colors);
            sdnnset.X1(false);
            sdnnset.e2(getResources().getDrawable(R.drawable.linechart_blue));
            sdnnset.x1(getResources().getColor(R.color.tv_month_hrv_rmssd));
            sdnnset.c2(50);
            List<ux0> datasets = new ArrayList<>();
            datasets.add(sdnnset);
            rr<ux0> rmssddata = new fb1(datasets);
            rmssddata.M(-1);
            rmssddata.O(9f);
            rmssddata.L(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            rmssddata.J(false);
            rmssdLineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            rmssdLineChart.setData(rmssddata);
            try {
                getActivity().runOnUiThread(() -> invalidateRmssdChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void updateRmssdChart() {
        ((fb1) rmssdLineChart.getData()).E();
        rmssdLineChart.O();
        rmssdLineChart.invalidate();
    }

    private void invalidateRmssdChart() {
        rmssdLineChart.invalidate();
    }

    /**
     * Same as setSdnnLimitLines except the index is 2 and the multiplier is 1.3.
     */
    @Override
    public void setRmssdLimitLines(float top, float mid) {
        try {
            o8 axis = rmssdLineChart.getAxisLeft();
            axis.k0(false);
            axis.U();
            float interval = presenter.getAxisMaximum(top, 2);
            cb1 line2 = new cb1(top, SmartBedUtils.formatDecimal(top, 3));
            line2.z(1f);
            line2.n(20, 10, 0);
            line2.x(cb1.a.RIGHT_TOP);
            line2.i(14f);
            line2.y(getResources().getColor(R.color.half_white));
            line2.h(getResources().getColor(R.color.half_white));
            cb1 line = new cb1(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.z(1f);
            line.n(20, 10, 0);
            line.x(cb1.a.RIGHT_BOTTOM);
            line.i(14f);
            line.y(getResources().getColor(R.color.half_white));
            line.h(getResources().getColor(R.color.half_white));
            if (0 < top) {
                axis.W();
                // With 1.3, a getAxisMaximum result of 50 gives 65.
                axis.c0(interval * 1.3f);
                axis.m(line2);
            }
            if (0 < mid) axis.m(line);
            getActivity().runOnUiThread(() -> refreshRmssdAxis());
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void refreshRmssdAxis() {
        rmssdLineChart.invalidate();
    }

    @Override
    public void showPnn50Times(String times) {
        try {
            getActivity().runOnUiThread(() -> setPnn50Times(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setPnn50Times(String times) {
        mTvPnn50Times.setText(times);
    }

    /**
     * Same flow as showSdnnChart, with the pnn50 label, drawable and color.
     */
    @Override
    public void showPnn50Chart(List<Entry> pnn50DataList, ArrayList<String> labels, List<Integer> colors) {
        //pnn50折线图绘制
        if (pnn50LineChart.getData() != null &&
                ((fb1) pnn50LineChart.getData()).m() > 0) {
            pnn50LineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            hb1 pnn50set = (hb1)
                    ((fb1) pnn50LineChart.getData()).k(0);
            pnn50set.P1(pnn50DataList);
            pnn50set.n2(colors);
            try {
                getActivity().runOnUiThread(() -> updatePnn50Chart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hb1 pnn50set = new hb1(pnn50DataList, "pnn50");
            pnn50set.y2(hb1.a.LINEAR);  //设置折线类型为直线
            pnn50set.u2(0.1f);
            pnn50set.r0(true);
            pnn50set.w2(true);
            pnn50set.f2(1.5f);
            pnn50set.s2(3f);
            pnn50set.q2(getResources().getColor(R.color.transparent));
            pnn50set.n2(colors);
            pnn50set.X1(false);
            pnn50set.e2(getResources().getDrawable(R.drawable.linechart_sleepstart));
            pnn50set.x1(getResources().getColor(R.color.tv_month_hrv_pnn50));
            pnn50set.c2(50);
            List<ux0> datasets = new ArrayList<>();
            datasets.add(pnn50set);
            rr<ux0> pnn50data = new fb1(datasets);
            pnn50data.M(-1);
            pnn50data.O(9f);
            pnn50data.L(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            pnn50data.J(false);
            pnn50LineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            pnn50LineChart.setData(pnn50data);
            try {
                getActivity().runOnUiThread(() -> invalidatePnn50Chart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void updatePnn50Chart() {
        ((fb1) pnn50LineChart.getData()).E();
        pnn50LineChart.O();
        pnn50LineChart.invalidate();
    }

    private void invalidatePnn50Chart() {
        pnn50LineChart.invalidate();
    }

    /**
     * Same as setSdnnLimitLines except the index is 3 and the multiplier is 1.3.
     */
    @Override
    public void setPnn50LimitLines(float top, float mid) {
        try {
            o8 axis = pnn50LineChart.getAxisLeft();
            axis.k0(false);
            axis.U();
            float interval = presenter.getAxisMaximum(top, 3);
            cb1 line2 = new cb1(top, SmartBedUtils.formatDecimal(top, 3));
            line2.z(1f);
            line2.n(20, 10, 0);
            line2.x(cb1.a.RIGHT_TOP);
            line2.i(14f);
            line2.y(getResources().getColor(R.color.half_white));
            line2.h(getResources().getColor(R.color.half_white));
            cb1 line = new cb1(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.z(1f);
            line.n(20, 10, 0);
            line.x(cb1.a.RIGHT_BOTTOM);
            line.i(14f);
            line.y(getResources().getColor(R.color.half_white));
            line.h(getResources().getColor(R.color.half_white));
            if (0 < top) {
                axis.W();
                axis.c0(interval * 1.3f);
                axis.m(line2);
            }
            if (0 < mid) axis.m(line);
            getActivity().runOnUiThread(() -> refreshPnn50Axis());
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void refreshPnn50Axis() {
        pnn50LineChart.invalidate();
    }

    @Override
    public void showLhfTimes(String times) {
        try {
            getActivity().runOnUiThread(() -> setLhfTimes(times));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setLhfTimes(String times) {
        mTvLhfTimes.setText(times);
    }

    /**
     * Same flow as showSdnnChart, with the "lfhf" set label and the lhf drawable and color.
     */
    @Override
    public void showLhfChart(List<Entry> lhfDataList, ArrayList<String> labels, List<Integer> colors) {
        //lhf折线图绘制
        if (lhfLineChart.getData() != null &&
                ((fb1) lhfLineChart.getData()).m() > 0) {
            lhfLineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            hb1 lhfset = (hb1)
                    ((fb1) lhfLineChart.getData()).k(0);
            lhfset.P1(lhfDataList);
            lhfset.n2(colors);
            try {
                getActivity().runOnUiThread(() -> updateLhfChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hb1 lhfset = new hb1(lhfDataList, "lfhf");
            lhfset.y2(hb1.a.LINEAR);  //设置折线类型为直线
            lhfset.u2(0.1f);
            lhfset.r0(true);
            lhfset.w2(true);
            lhfset.f2(1.5f);
            lhfset.s2(3f);
            lhfset.q2(getResources().getColor(R.color.transparent));
            lhfset.n2(colors);
            lhfset.X1(false);
            lhfset.e2(getResources().getDrawable(R.drawable.linechart_yellow));
            lhfset.x1(getResources().getColor(R.color.tv_month_hrv_lhf));
            lhfset.c2(50);
            List<ux0> datasets = new ArrayList<>();
            datasets.add(lhfset);
            rr<ux0> lhfdata = new fb1(datasets);
            lhfdata.M(-1);
            lhfdata.O(9f);
            lhfdata.L(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            return String.valueOf((int) value);
                        }
                    });
            lhfdata.J(false);
            lhfLineChart.getXAxis().u0(
                    new BaseValueFormatter() {
                        @Override
                        public String formatFloat(float value) {
                            if (value >= 0) {
                                try {
                                    return labels.get((int) value % labels.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    });
            lhfLineChart.setData(lhfdata);
            try {
                getActivity().runOnUiThread(() -> invalidateLfhfChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void updateLhfChart() {
        ((fb1) lhfLineChart.getData()).E();
        lhfLineChart.O();
        lhfLineChart.invalidate();
    }

    private void invalidateLfhfChart() {
        lhfLineChart.invalidate();
    }

    /**
     * Same as setSdnnLimitLines except the index is 4 and the multiplier is 1.3.
     */
    @Override
    public void setLhfLimitLines(float top, float mid) {
        try {
            o8 axis = lhfLineChart.getAxisLeft();
            axis.k0(false);
            axis.U();
            float interval = presenter.getAxisMaximum(top, 4);
            cb1 line2 = new cb1(top, SmartBedUtils.formatDecimal(top, 3));
            line2.z(1f);
            line2.n(20, 10, 0);
            line2.x(cb1.a.RIGHT_TOP);
            line2.i(14f);
            line2.y(getResources().getColor(R.color.half_white));
            line2.h(getResources().getColor(R.color.half_white));
            cb1 line = new cb1(mid, SmartBedUtils.formatDecimal(mid, 3));
            line.z(1f);
            line.n(20, 10, 0);
            line.x(cb1.a.RIGHT_BOTTOM);
            line.i(14f);
            line.y(getResources().getColor(R.color.half_white));
            line.h(getResources().getColor(R.color.half_white));
            if (0 < top) {
                axis.W();
                axis.c0(interval * 1.3f);
                axis.m(line2);
            }
            if (0 < mid) axis.m(line);
            getActivity().runOnUiThread(() -> refreshLfhfAxis());
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void refreshLfhfAxis() {
        lhfLineChart.invalidate();
    }

    /**
     * EventBus delivers this on the main thread, and the event is passed to the presenter
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent event) {
        presenter.onMessageEvent(event);
    }

    /**
     * 0 hides all four tip images and 1 shows them. Any other value leaves their visibility as it
     * was. This needs tipImages, which setLinechartSetting builds.
     */
    @Override
    public void showSampleTips(SleepPeriodV5 sleepPeriod) {
        if (sleepPeriod.getIsShowSample() == 0) {
            for (ImageView img : tipImages) {
                img.setVisibility(View.GONE);
            }
        } else if (sleepPeriod.getIsShowSample() == 1) {
            for (ImageView img : tipImages) {
                img.setVisibility(View.VISIBLE);
            }
        }
    }
}
