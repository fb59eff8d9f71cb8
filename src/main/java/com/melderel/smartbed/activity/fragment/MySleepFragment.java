/*
 * Home-tab fragment showing five sleep figures and handing taps on them to MySleepPresenter. The
 * presenter fills the figures through the IMySleepView setters and decides where to go by calling
 * back one of the forward methods. setSleepQualityInital also saves start and end times into a
 * shared Bundle that four of those forwards attach to their Intent. Data loading starts from
 * onResume and from EventBus events routed to the presenter.
 */
package com.melderel.smartbed.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.DoubleBedRealtimeActivity;
import com.melderel.smartbed.activity.SingleBedRealtimeActivity;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.presenter.MySleepPresenter;
import com.melderel.smartbed.view.IMySleepView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 【MVP】首页tab碎片
 *
 */
@ContentView(R.layout.fragment_mysleep)
public class MySleepFragment extends BaseFragment implements IMySleepView {

	private static final String TAG = MySleepFragment.class.getSimpleName();
	
    @ViewInject(R.id.tv_mysleepdata_sleepduration)
    private TextView tv_sleepDuration;
    @ViewInject(R.id.tv_mysleepdata_antisnore)
    private TextView tv_antiSnore;
    @ViewInject(R.id.tv_mysleepdata_heartrate)
    private TextView tv_heartRate;
    @ViewInject(R.id.tv_mysleepdata_breathrate)
    private TextView  tv_breathRate;
    @ViewInject(R.id.tv_mysleepdata_turnover)
    private TextView tv_turnover;

   private Context context;
    private MySleepPresenter mySleepPresenter;
    /**
     * Holds startTime and endTime. It stays empty until setSleepQualityInital runs, so forwards
     * before then carry no times.
     */
    private Bundle bundle;

    /**
     * Leaves context and presenter null; onCreate fills them.
     */
    public MySleepFragment() {
        this.bundle = new Bundle();
    }

    public MySleepFragment(Context context) {
        this.context = context;
        this.mySleepPresenter = new MySleepPresenter(context, this);
        this.bundle = new Bundle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-argument constructor path, for example when the system recreates the
        // fragment, by building the presenter from the hosting activity.
        if (this.mySleepPresenter == null) {
            this.context = getActivity();
            this.mySleepPresenter = new MySleepPresenter(context, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh on every return to the screen; this relies on onCreate having
        // created it.
        this.mySleepPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Event(value = R.id.btn_mysleepfragment_test, type = View.OnClickListener.class)
    private void test(View view){
        this.mySleepPresenter.test();
    }

    @Event(value = R.id.ll_mysleepdata_sleepduration, type = View.OnClickListener.class)
    private void sleepDuration(View view){
        this.mySleepPresenter.sleepDuration();
    }
    @Event(value = R.id.ll_mysleepdata_heartrate, type = View.OnClickListener.class)
    private void heartRate(View view){this.mySleepPresenter.heartRate();}
    @Event(value = R.id.ll_mysleepdata_antisnore, type = View.OnClickListener.class)
    private void antiSnore(View view){
        this.mySleepPresenter.antiSnore();
    }
    @Event(value = R.id.ll_mysleepdata_breathrate, type = View.OnClickListener.class)
    private void breathRate(View view){this.mySleepPresenter.breathRate();}
    @Event(value = R.id.ll_mysleepdata_turnover, type = View.OnClickListener.class)
    private void turnover(View view){this.mySleepPresenter.turnover();}


    @Override
    public void setSleepQualityInital(SleepQualityInital sleepQualityInital){

        // String.valueOf turns whatever the entity getters return into display text.
        tv_sleepDuration.setText(String.valueOf(sleepQualityInital.getSleepDuration()));
        tv_antiSnore.setText(String.valueOf(sleepQualityInital.getAntiSnoreTimes()));
        tv_breathRate.setText(String.valueOf(sleepQualityInital.getAvgBreathRate()));
        tv_turnover.setText(String.valueOf(sleepQualityInital.getTurnOverTimes()));
        tv_heartRate.setText(String.valueOf(sleepQualityInital.getAvgHeartRate()));

        // Saved for later navigation; a second call overwrites the previous times.
        bundle.putString("startTime", sleepQualityInital.getSleepTime());
        bundle.putString("endTime", sleepQualityInital.getWake_time());
    }

    @Override
    public String getSleepDuration() {
        // The getters read back the text on screen, trimmed, not any stored value.
        return tv_sleepDuration.getText().toString().trim();
    }

    @Override
    public void setSleepDuration(String sleepDuration) {
        tv_sleepDuration.setText(sleepDuration);
    }

    @Override
    public String getHearRate() {
        return tv_heartRate.getText().toString().trim();
    }

    @Override
    public void setHeartRate(String heartRate) {
        tv_heartRate.setText(heartRate);
    }

    @Override
    public String getAntiSnore() {
        return tv_antiSnore.getText().toString().trim();
    }

    @Override
    public void setAntiSnore(String antiSnore) {
        tv_antiSnore.setText(antiSnore);
    }

    @Override
    public String getBreathRate() {
        return tv_breathRate.getText().toString().trim();
    }

    @Override
    public void setBreathRate(String breathRate) {
        tv_breathRate.setText(breathRate);
    }


    @Override
    public String getTurnOverTimes() {
        return tv_turnover.getText().toString().trim();
    }


    @Override
    public void setTurnOverTimes(String turnOverTimes) {
        tv_turnover.setText(turnOverTimes);
    }

    @Override
    public void forwardDoubleBedRealtime() {
        // Called by the presenter to open the realtime screen for a double or single bed.
        this.startActivity(new Intent(context, DoubleBedRealtimeActivity.class));
    }

    @Override
    public void forwardSingleBedRealtime() {
        this.startActivity(new Intent(context, SingleBedRealtimeActivity.class));
    }

    @Override
    public void forwardSleepDuration() {
        // Unlike the other four forwards, this one attaches no Bundle extras.
        this.startActivity(new Intent(context, SleepDurationFragment.class));
    }

    @Override
    public void forwardHeartRate() {
        Intent intent = new Intent(context, HeartRateFragment.class);
        intent.putExtras(this.bundle);
        this.startActivity(intent);
    }

    @Override
    public void forwardAntiSnore() {
        Intent intent = new Intent(context, AntiSnoreFragment.class);
        intent.putExtras(this.bundle);
        this.startActivity(intent);
    }

    @Override
    public void forwardBreathRate() {
        Intent intent = new Intent(context, BreathRateFragment.class);
        intent.putExtras(this.bundle);
        this.startActivity(intent);
    }

    @Override
    public void forwardTurnover() {
        Intent intent = new Intent(context, TurnoverFragment.class);
        intent.putExtras(this.bundle);
        this.startActivity(intent);
    }



    /**
     * 收到事件后交给presenter请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent){
        // ThreadMode.MAIN makes EventBus deliver on the main thread, so the presenter's work may
        // update views directly.
        mySleepPresenter.requestData(messageEvent);
    }

}
