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

import unnamed.HeartRatePresenter;
import unnamed.IHeartRateView;
import unnamed.IndexAxisFormatter;
import unnamed.b83;
import unnamed.fb1;
import unnamed.hb1;
import unnamed.j53;
import unnamed.j83;
import unnamed.o8;
import unnamed.rr;
import unnamed.t43;
import unnamed.ux0;

/**
 * Heart-rate screen: a line chart plus a date label, filled in by HeartRatePresenter through the
 * IHeartRateView callbacks.
 */
@ContentView(R.layout.activity_heartrate)
@SuppressLint("ValidFragment")
public class HeartRateFragment extends BaseFragment implements IHeartRateView {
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
     * The context is kept so that onResume can hand it to each new presenter.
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
        // Inflated without a parent; the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.activity_heartrate, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both info icons start hidden, so their click handlers below cannot fire until something
        // makes them visible again.
        img_l2.setVisibility(View.GONE);
        img_l1.setVisibility(View.GONE);
        initChart();
    }

    /**
     * One-time chart styling; data only arrives later through setChartData. Both Y axes start at
     * 0, and only the right one is shown.
     */
    public final void initChart() {
        //设置图表表头内容是否显示
        chart.getLegend().g(false);
        //设置图表中的描述
        chart.getDescription().q("");
        //设置图表中没有数据时显示的文本
        chart.setNoDataText("没有心率数据");
        //设置动画时长
        chart.h(1500);
        b83 xAxis = chart.getXAxis();
        //设置X轴标签显示在顶部
        xAxis.A0(b83.a.TOP);
        //设置x轴标签的颜色
        xAxis.h(Color.parseColor("#e374ff"));
        xAxis.g0(false);
        xAxis.h0(false);


        j83 leftAxis = chart.getAxisLeft();
        leftAxis.h0(false);
        //设置Y轴最小值
        leftAxis.e0(0f);
        //不显示左侧y轴
        leftAxis.g(false);

        j83 rightAxis = chart.getAxisRight();
        rightAxis.h0(false);
        //显示右侧y轴
        rightAxis.g(true);
        //设置Y轴最小值
        rightAxis.e0(0f);
        rightAxis.g0(false);
        //设置右侧y轴标签的颜色
        rightAxis.h(Color.parseColor("#e374ff"));
    }

    /**
     * Delivered on the main thread so the presenter may touch views; relies on presenter, which
     * exists only after the first onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateHearthRate(MessageEvent event) {
        presenter.handleEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume and reloads from the fragment arguments, which
        // are null when none were set.
        presenter = new HeartRatePresenter(mContext, this);
        presenter.loadData(getArguments());
    }

    @Override
    public void showItemInfo(int postion) {
        showInfoDialog(postion);
    }

    @Override
    public void setRates(int hr, int br) {
    }

    @Override
    public void showInfoDialog(int hr) {
    }

    /**
     * The right axis top sits 5 above riskRate, so that value is drawn below the top edge. For
     * example, riskRate 120 gives a maximum of 125.
     */
    @Override
    public void updateMaxValue(float riskRate) {
        o8 rightAxis = chart.getAxisRight();
        rightAxis.W();
        //设置Y轴最大值
        rightAxis.c0(riskRate + 5);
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
    public void setDate(String text) {
        // If tv_date is not bound yet, the exception is only logged and the text is dropped.
        try {
            tv_date.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChartData(ArrayList<Entry> list, ArrayList<String> xLable) {
        // When the chart already holds data and m() is positive, only the entries of the existing
        // first set are replaced and its styling is kept. Otherwise a new styled set is built. The
        // X label formatter is replaced in both paths, so labels follow the new xLable list.
        if (chart.getData() != null &&
                ((fb1) chart.getData()).m() > 0) {
            ((hb1) ((fb1) chart.getData()).k(0)).P1(list);
            //设置x轴值
            chart.getXAxis().u0(new IndexAxisFormatter(chart, xLable));
            ((fb1) chart.getData()).E();
            chart.O();
            chart.invalidate();
        } else {
            // 创建一个数据集,并给它一个类型
            hb1 set1 = new hb1(list, "");
            //将此数据集的值用直线模型画
            set1.y2(hb1.a.LINEAR);
            //设置图表折线弯曲度
            set1.u2(0.2f);
            set1.r0(true);
            //设置是否显式拐点拐点小圆圈
            set1.w2(false);
            set1.f2(1.5f);
            // 设置小圆圈的半径
            set1.s2(4f);
            // 设置正常点的颜色
            set1.m2(Color.WHITE);
            set1.X1(false);
            set1.S1(Color.YELLOW);

            // 每次的高亮线颜色
            set1.x1(Color.parseColor("#e374ff"));
            // 设置主线条的颜色
            set1.d2(Color.parseColor("#e374ff"));
            set1.c2(50);

            // 创建多数据集对象
            List<ux0> dataSets = new ArrayList<>();
            dataSets.add(set1);
            // 创建一个数据集的数据对象
            rr<ux0> data1 = new fb1(dataSets);
            data1.M(Color.WHITE);
            data1.O(9f);//设置y轴文字大小
            //设置y轴文字的格式,整数转换
            data1.L(new t43() {
                @Override
                public String a(float value, Entry entry, int dataSetIndex, j53 viewPortHandler) {
                    // Truncates toward zero: 72.9 shows as "72" and -0.5 as "0".
                    return ((int) value) + "";//强转成int
                }
            });
            //是否显示图表上的数字内容
            data1.J(false);

            //设置x轴值
            chart.getXAxis().u0(new IndexAxisFormatter(chart, xLable));
            // 设置图表的数据对象
            chart.setData(data1);
            chart.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!getActivity().isFinishing()) {
            presenter.destroy();
        }
    }

}
