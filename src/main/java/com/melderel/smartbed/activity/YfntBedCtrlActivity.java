/*
 * Remote-control screen for a bed driven over MQTT through YfntBedCtrlPresenter. Each of the eight
 * buttons hands its MotionEvents to the matching presenter method. The presenter is told when the
 * screen resumes and stops MQTT when it is destroyed. The toolbar back arrow and the hardware back
 * key follow the same rule: when AppConstants.CONNECT_FLAG is 0, MainActivity is started before
 * this screen finishes. MobclickAgent is given a page start in onResume and a page end in onPause,
 * both under TAG.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.presenter.YfntBedCtrlPresenter;
import com.melderel.smartbed.view.IMioBedCtrl;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import unnamed.AppConstants;
import unnamed.ToastUtils;

/**
 * Remote for the YFNT (英菲尼特) bed over MQTT. Every button forwards its raw touches to
 * YfntBedCtrlPresenter, which sends the command on press and stops it on release or cancel.
 */
@ContentView(R.layout.activity_yfntbedctrl)
public class YfntBedCtrlActivity extends BaseActivity implements IMioBedCtrl {
    public final static String TAG = "YfntBedCtrlActivity";
    public YfntBedCtrlPresenter bedController;

    /**
     * Returning true consumes the touch, so the presenter receives the whole gesture through up or
     * cancel and no click fires.
     */
    @Event(value = R.id.yfnt_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent ev) {
        bedController.flat(ev);
        return true;
    }

    @Event(value = R.id.yfnt_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent ev) {
        bedController.headUp(ev);
        return true;
    }

    @Event(value = R.id.yfnt_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent ev) {
        bedController.headDown(ev);
        return true;
    }

    @Event(value = R.id.yfnt_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent ev) {
        bedController.footUp(ev);
        return true;
    }

    @Event(value = R.id.yfnt_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent ev) {
        bedController.footDown(ev);
        return true;
    }

    @Event(value = R.id.yfnt_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent ev) {
        bedController.zerog(ev);
        return true;
    }

    @Event(value = R.id.yfnt_m1, type = View.OnTouchListener.class)
    private boolean m1(View view, MotionEvent ev) {
        bedController.m1(ev);
        return true;
    }

    @Event(value = R.id.yfnt_m2, type = View.OnTouchListener.class)
    private boolean m2(View view, MotionEvent ev) {
        bedController.m2(ev);
        return true;
    }

    @Override
    public void hintNoDevice() {
        // Called by the presenter when it has no bed in use to send commands to; it shows an
        // info-style toast.
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的智能床");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_yfntbedctrl_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        // When CONNECT_FLAG is 0, MainActivity is started before finishing, as with the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(YfntBedCtrlActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                YfntBedCtrlActivity.this.finish();
            }
        });

        // The touch handlers use bedController without a null check, so it has to be set here,
        // before any touch can arrive.
        bedController = new YfntBedCtrlPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopMQTT runs after super.onDestroy and ends the presenter's MQTT session once the
        // screen goes away.
        bedController.stopMQTT();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets this handling. After the finish, back still goes on to
        // super.onKeyDown, and every other key goes straight there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(YfntBedCtrlActivity.this, MainActivity.class);
                startActivity(intent);
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        // onPageStart comes before super.onResume and onPageEnd comes after super.onPause, so each
        // page session under TAG opens and closes in pairs. The presenter's onResume runs last,
        // once the activity is resumed.
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        bedController.onResume();
    }
}
