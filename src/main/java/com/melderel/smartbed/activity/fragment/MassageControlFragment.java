/*
 * Massage control screen: each button forwards to a MassageControlPresenter, which reports head,
 * foot and lumbar levels, the timer text and the LED row state back through the view interface. On
 * every resume the presenter is rebuilt, using defaultConfig when SmartBedUtils reports smart mode
 * and the injected config otherwise. MessageEvents arrive on the main thread and are passed to the
 * presenter's handleEvent. All click and event handlers depend on onResume having created the
 * presenter.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import android.app.Activity;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.BedController3;
import unnamed.BedRemoteController;
import com.melderel.smartbed.presenter.MassageControlPresenter;
import com.melderel.smartbed.view.IMassageControlView;
import unnamed.SmartBedUtils;

@ContentView(R.layout.fragment_massagecontrol)
@SuppressLint("ValidFragment")
public class MassageControlFragment extends BaseFragment implements IMassageControlView {
    /**
     * Tag holding the simple class name.
     */
    public static final String TAG = MassageControlFragment.class.getSimpleName();
    public Context context;
    /**
     * Recreated in onResume; its configuration depends on the smart-mode setting at that moment.
     */
    public MassageControlPresenter controller;
    @ViewInject(R.id.ll_massagecontrol_led)
    public LinearLayout ll_led;
    @ViewInject(R.id.tv_massagecontrol_head)
    public TextView tv_head;
    @ViewInject(R.id.tv_massagecontrol_foot)
    public TextView tv_foot;
    @ViewInject(R.id.tv_massagecontrol_lumbar)
    public TextView tv_lumbar;
    @ViewInject(R.id.btn_massagecontrol_turnoff)
    public Button btn_turnoff;
    public BedRemoteController config;
    /**
     * Configuration used instead of config when smart mode is on.
     */
    public BedController3 defaultConfig;

    /**
     * The fragment can only be built with an activity and a remote-controller config, both kept
     * for presenter construction.
     */
    public MassageControlFragment(Activity context, BedRemoteController config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The smart-mode check is repeated on each resume, so switching modes takes effect the
        // next time the fragment resumes.
        if (SmartBedUtils.isSmartModeEnabled(context)) {
            controller = new MassageControlPresenter(context, this, defaultConfig);
        } else {
            controller = new MassageControlPresenter(context, this, config);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        controller.handleEvent(event);
    }

    @Event(2131296766)
    private void mode01(View view) {
        controller.mode01();
    }

    @Event(2131296767)
    private void mode02(View view) {
        controller.mode02();
    }

    @Event(2131296768)
    private void mode03(View view) {
        controller.mode03();
    }

    @Event(2131296765)
    private void motor(View view) {
        controller.motor();
    }

    @Event(2131296420)
    private void massageAll(View view) {
        controller.massageAll();
    }

    @Event(2131297702)
    private void massageHead(View view) {
        controller.massageHead();
    }

    @Event(2131297701)
    private void massageFoot(View view) {
        controller.massageFoot();
    }

    @Event(2131297703)
    private void massagelumbar(View view) {
        controller.massageLumbar();
    }

    @Event(2131296421)
    private void massageTime(View view) {
        controller.massageTime();
    }

    @Event(R.id.btn_massagecontrol_turnoff)
    private void shutdown(View view) {
        controller.shutdown();
    }

    @Override
    public void setHeadLevel(String level) {
        tv_head.setText(level);
    }

    @Override
    public void setFootLevel(String level) {
        tv_foot.setText(level);
    }

    @Override
    public void setWaistLevel(String level) {
        tv_lumbar.setText(level);
    }

    @Override
    public void setMassgeTime(String time) {
        btn_turnoff.setText(time);
    }

    @Override
    public void selectMotor() {
        controller.refresh();
    }

    @Override
    public void lightOn() {
        // Only switches INVISIBLE to VISIBLE; a row that is GONE stays GONE.
        if (ll_led.getVisibility() == View.INVISIBLE) {
            ll_led.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lightOff() {
        // Only switches VISIBLE to INVISIBLE, keeping the row's space in the layout.
        if (ll_led.getVisibility() == View.VISIBLE) {
            ll_led.setVisibility(View.INVISIBLE);
        }
    }

}
