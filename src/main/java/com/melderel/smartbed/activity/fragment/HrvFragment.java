/*
 * Shows the pNN50 and SDNN heart-rate-variability values, a date and a tip text, with colours and
 * tips picked from integer level codes. On each resume a new presenter is built and asked to load
 * data; it calls back through the view interface with the two value strings, a colour level, a tip
 * code and the date. EventBus messages go to the presenter on the main thread, and clicks on the
 * two info targets show an explanatory dialog through showInfo and showInfoDialog. onDestroy
 * closes the presenter's Realm, so it relies on onResume having created the presenter.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.presenter.HrvPresenter;
import com.melderel.smartbed.view.IHrvView;

@ContentView(R.layout.activity_hrv)
@SuppressLint("ValidFragment")
public class HrvFragment extends BaseFragment implements IHrvView {
    public HrvPresenter presenter;
    @ViewInject(R.id.tv_hrv_pnn50_num)
    public TextView tv_pnn50_num;
    @ViewInject(R.id.tv_hrv_sdnn_num)
    public TextView tv_sdnn_num;
    @ViewInject(R.id.tv_hrv_tips)
    public TextView tv_tips;
    @ViewInject(R.id.tv_date)
    public TextView tv_date;

    public HrvFragment() {
    }

    /**
     * The stored context is preferred over getActivity() when onResume builds the presenter.
     */
    public HrvFragment(Context context) {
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
        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.activity_hrv, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Runs on the main thread; every MessageEvent is passed to the presenter's saveOrUpdateHrv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent event) {
        presenter.saveOrUpdateHrv(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter replaces the previous one on each resume, then loads and pushes the
        // current values.
        presenter = new HrvPresenter(mContext != null ? mContext : getActivity(), this);
        presenter.showHrvData();
    }

    @Override
    public void showPnn50(String pnn50) {
        tv_pnn50_num.setText(pnn50);
    }

    @Override
    public void showSdnn(String sdnn) {
        tv_sdnn_num.setText(sdnn);
    }

    @Override
    public void setTextColor(int level) {
        // Levels -1 and 2 both colour the two values red and level 0 colours them white; any other
        // level leaves the current colours unchanged.
        switch (level) {
            case -1:
                tv_pnn50_num.setTextColor(getResources().getColor(R.color.red));
                tv_sdnn_num.setTextColor(getResources().getColor(R.color.red));
                break;
            case 2:
                tv_pnn50_num.setTextColor(getResources().getColor(R.color.red));
                tv_sdnn_num.setTextColor(getResources().getColor(R.color.red));
                break;
            case 0:
                tv_pnn50_num.setTextColor(getResources().getColor(R.color.white));
                tv_sdnn_num.setTextColor(getResources().getColor(R.color.white));
                break;

            default:
                break;
        }
    }

    @Override
    public void setTips(int tips) {
        // Codes -1, 0 and 2 pick a low, normal or high tip string; any other code keeps the
        // previous tip text.
        switch (tips) {
            case -1:
                tv_tips.setText(getResources().getText(R.string.hrv_error_low));
                break;
            case 0:
                tv_tips.setText(getResources().getText(R.string.hrv_0));
                break;
            case 2:
                tv_tips.setText(getResources().getText(R.string.hrv_error_high));
                break;

            default:
                break;
        }
    }

    @Override
    public void showInfo(int postion) {
        // Routes the index to showInfoDialog, where 1 means pNN50 and 2 means SDNN.
        showInfoDialog(postion);
    }

    @Event(2131296984)
    private void showPnn50Info(View view) {
        presenter.showInfo(1);
    }

    @Event(2131296985)
    private void showSdnnInfo(View view) {
        presenter.showInfo(2);
    }

    @Override
    public void showInfoDialog(int score) {
        // Index 1 opens the pNN50 explanation and 2 the SDNN explanation; any other value shows
        // nothing.
        switch (score) {
            case 1:
                DialogHelper.showHealthTips(getActivity(), "pNN50",
                        "\t\t\t\tpNN50是心率变异性（HRV）时域指标之一，代表相邻心搏之差大于50ms的个数占心搏总数的百分比，代表HRV的瞬时变化，反映迷走神经的功能，在睡眠状态下可及时反映出心脏功能的短时状态。\n"
                );
                break;
            case 2:
                DialogHelper.showHealthTips(getActivity(), "SDNN",
                        "\t\t\t\tSDNN是心率变异性（HRV）时域指标之一，代表全部窦性心搏RR间期的标准差，反映HRV的整体变化，可评价心脏的整体功能，对预测心脑血管疾病事件的风险有指导意义。\n"
                );
                break;

            default:
                break;
        }
    }

    @Override
    public void initDate(String text) {
        // Exceptions from setText are printed and swallowed, leaving the old date in place.
        try {
            tv_date.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

}
