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
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.chart.marker.CustomMPLineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.b83;
import unnamed.cb1;
import unnamed.fb1;
import unnamed.hb1;
import unnamed.j83;
import unnamed.BreathRateMonthPresenter;
import unnamed.BreathRateChartCallback;
import unnamed.o8;
import unnamed.rr;
import unnamed.t43;
import unnamed.ux0;

/**
 * Fragment for the monthly breathing-rate chart; the presenter sends data back through the
 * BreathRateChartCallback methods. The context given here builds the presenter in onCreate, so it
 * must be set before the fragment is created.
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.activity_month_breathe2)
public class BreathRateMonth2Fragment extends BaseFragment implements BreathRateChartCallback {

    @ViewInject(R.id.lc_month_breathe)
    public LineChart mLineChart;

    @ViewInject(R.id.tv_breathe_times)
    public TextView tvTimes;

    @ViewInject(R.id.iv_breathe_advice)
    public ImageView breathAdvice;

    @ViewInject(R.id.img_tip1)
    public ImageView imgTip1;

    @ViewInject(R.id.img_tip2)
    public ImageView imgTip2;

    public ArrayList<ImageView> imgList;

    public BreathRateMonthPresenter presenter;
    public Context context;

    public BreathRateMonth2Fragment(Context context) {
        this.context = context;
    }

    public static BreathRateMonth2Fragment newInstance(Context context) {
        BreathRateMonth2Fragment fragment = new BreathRateMonth2Fragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new BreathRateMonthPresenter(context, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Chart and tip list are set up here, before onResume calls loadData, so presenter
        // callbacks find imgList and the chart already configured.
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        //设置默认数据
        setupChart();
        resetTimes();
    }

    @Override
    public void onLoadFinished() {
        // getActivity() returns null once the fragment is detached; the catch swallows that
        // exception, so a late callback is dropped.
        try {
            getActivity().runOnUiThread(() -> animateChart());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            resetTimes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSleepPeriodLoaded(SleepPeriodV5 period) {
        // Only 0 hides and only 1 shows the tip images; any other value leaves their visibility as
        // it was.
        if (period.getIsShowSample() == 0) {
            for (ImageView imageView : imgList) {
                imageView.setVisibility(View.GONE);
            }
        } else if (period.getIsShowSample() == 1) {
            for (ImageView imageView : imgList) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            getActivity().runOnUiThread(() -> showTimes(message));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showLimitLines(float big, float small) {
        try {
            o8 leftAxis = mLineChart.getAxisLeft();
            leftAxis.k0(false);
            leftAxis.U();
            float position = presenter.calculateAxisMax(big);
            leftAxis.W();
            // The axis top is (int) position + 10, e.g. position 24.8 gives 34. It changes
            // whatever the sign of big.
            leftAxis.c0((int) position + 10);

            //最大值和最小值参考线
            cb1 ll1 = new cb1((int) (big + 0.5), "" + (int) (big + 0.5));
            // big and small are rounded half up by adding 0.5 before the int cast: 17.5 becomes 18
            // and 17.4 becomes 17. The label text uses the same rounded number.
            ll1.z(1f);
            ll1.n(20f, 10f, 0f);
            ll1.x(cb1.a.RIGHT_TOP);
            ll1.i(14f);
            ll1.y(getResources().getColor(R.color.half_white));
            ll1.h(getResources().getColor(R.color.half_white));


            cb1 ll2 = new cb1((int) (small + 0.5), "" + (int) (small + 0.5));
            ll2.z(1f);
            ll2.n(20f, 10f, 0f);
            ll2.x(cb1.a.RIGHT_BOTTOM);
            ll2.i(14f);
            ll2.y(getResources().getColor(R.color.half_white));
            ll2.h(getResources().getColor(R.color.half_white));

            float startY = 0f;

            // A line is added only for a positive value, so a zero or negative reading draws no
            // line.
            if (startY < big) {
                leftAxis.m(ll1);
            }

            if (startY < small) {
                leftAxis.m(ll2);
            }
            // Only a missing color resource is caught; any other exception, such as one from a
            // null activity, goes to the caller.
            getActivity().runOnUiThread(() -> invalidateChart());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showChartData(List<Entry> entries, ArrayList<String> labels, List<Integer> colors) {
        // If the chart already holds data and m() is above zero, the first data set is reused and
        // only its entries and colors are replaced. Otherwise a new data set is built.
        if (mLineChart.getData() != null && ((fb1) mLineChart.getData()).m() > 0) {
            // The formatter is replaced on every call, so it reads this call's labels list.
            mLineChart.getXAxis().u0(new t43() {
                @Override
                public String h(float value) {
                    // The label index wraps with modulo: with 5 labels, 7.0 maps to labels.get(2).
                    // A negative value gives an empty label. An empty list throws
                    // ArithmeticException on the modulo, and the catch turns that into an empty
                    // label.
                    if (value >= 0) {
                        try {
                            return labels.get(((int) value) % labels.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            });
            hb1 set = (hb1) ((fb1) mLineChart.getData()).k(0);
            set.P1(entries);
            set.n2(colors);
            try {
                getActivity().runOnUiThread(() -> resetChartData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //1.设置数据
            hb1 lineDataSet = new hb1(entries, "breathRate");
            lineDataSet.y2(hb1.a.LINEAR);
            lineDataSet.u2(0.2f);
            lineDataSet.r0(true);
            lineDataSet.w2(true);
            lineDataSet.f2(1.5f);
            lineDataSet.s2(3f);
            lineDataSet.X1(false);
            lineDataSet.q2(getResources().getColor(R.color.transparent));
            lineDataSet.n2(colors);

            lineDataSet.e2(getResources().getDrawable(R.drawable.linechart_breath));
            lineDataSet.x1(getResources().getColor(R.color.tv_breathe_chart));
            lineDataSet.c2(50);

            List<ux0> lineDataSets = new ArrayList<>();
            lineDataSets.add(lineDataSet);

            rr lineData = new fb1(lineDataSets);
            lineData.M(Color.WHITE);
            lineData.O(9);

            lineData.L(new t43() {
                @Override
                public String h(float value) {
                    // Value text truncates toward zero, so 17.9 is shown as "17".
                    return String.valueOf((int) value);
                }
            });
            lineData.J(false);
            mLineChart.getXAxis().u0(new t43() {
                @Override
                public String h(float value) {
                    if (value >= 0) {
                        try {
                            return labels.get(((int) value) % labels.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return "";
                }
            });
            mLineChart.setData(lineData);

            try {
                getActivity().runOnUiThread(() -> redrawChart());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置图表的配置
     */
    public final void setupChart() {
        // A new list is built on every call. It must exist before onSleepPeriodLoaded runs, or the
        // loops there throw.
        imgList = new ArrayList<>();
        imgList.add(imgTip1);
        imgList.add(imgTip2);
        mLineChart.getDescription().q("");
        mLineChart.setNoDataText("暂无数据");
        //不允许双向缩放
        mLineChart.setPinchZoom(false);
        mLineChart.m(1500);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setScaleYEnabled(false);// 如果 设置为true ，拖动Y轴的时候，Y轴会被拉伸.
        mLineChart.setScaleXEnabled(true);

        mLineChart.setDrawGridBackground(false);

        mLineChart.getLegend().g(false);

        //设置x轴的样式
        b83 xAxis = mLineChart.getXAxis();
        xAxis.j0(true);
        xAxis.h(getResources().getColor(R.color.tiffanyBlue));
        xAxis.A0(b83.a.BOTTOM);
        xAxis.y0(false);
        xAxis.e0(-0.5f);
        xAxis.h0(false);
        xAxis.l0(2f);
        xAxis.p0(0f);

        //设置y轴的样式
        j83 rightAxis = mLineChart.getAxisLeft();
        rightAxis.j0(true);
        rightAxis.e0(0f);
        rightAxis.g0(false);
        rightAxis.h(getResources().getColor(R.color.white));
        rightAxis.T0(10f);
        rightAxis.h0(false);

        o8 leftAxis = mLineChart.getAxisRight();
        leftAxis.j0(false);
        leftAxis.g0(false);
        leftAxis.h0(false);

        MarkerView marker = new CustomMPLineChartMarkerView(getActivity(), 1);
        marker.setChartView(mLineChart);
        mLineChart.setMarker(marker);
    }

    private void invalidateChart() {
        mLineChart.invalidate();
    }

    private void resetChartData() {
        ((fb1) mLineChart.getData()).E();
        mLineChart.O();
        mLineChart.invalidate();
    }

    private void redrawChart() {
        mLineChart.invalidate();
    }

    private void animateChart() {
        mLineChart.q();
    }

    public final void resetTimes() {
        tvTimes.setText("0");
        breathAdvice.setVisibility(View.INVISIBLE);
    }

    private void showTimes(String times) {
        tvTimes.setText(times);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateBreathRate(MessageEvent messageEvent) {
        // EventBus delivers this on the main thread, so the presenter handles the event on the UI
        // thread.
        presenter.handleMessageEvent(messageEvent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // detach runs only while the host activity is not finishing. A null activity after
            // detach is swallowed by the catch.
            if (!getActivity().isFinishing()) {
                presenter.detach();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads every time the fragment resumes, not only on first display.
        presenter.loadData();
    }
}
