/*
 * Remote-control screen for a third bed model that sends touches to a RemoteTouchListener: each of
 * seven buttons calls one numbered onTouchButtonN handler with its raw MotionEvent and returns
 * true, so the whole press is delivered. The toolbar comes from a field injected by annotation
 * instead of a findViewById lookup. The controller is connected on every onResume and disconnected
 * in onDestroy, and CONNECT_FLAG decides whether MainActivity is opened on leaving.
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
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import com.melderel.smartbed.view.IMioBedCtrl;
import unnamed.RemoteTouchListener;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_lovenw3bedctrl)
public class LoveNW3BedCtrlActivity extends BaseActivity implements IMioBedCtrl {
    public final static String TAG = "LoveNW3BedCtrlActivity";
    public RemoteTouchListener bedController;

    @ViewInject(R.id.tb_lovenw3bedctrl_toolbar)
    public Toolbar toolbar;

    /**
     * Buttons map to handlers as follows: head up 0, head down 1, foot up 2, foot down 3, zero
     * gravity 12, light 17, flat 27; changing a button means keeping these pairs together.
     */
    @Event(value = R.id.lovenw3_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent ev) {
        bedController.onTouchButton27(ev);
        // Returning true consumes the down event, so later events of the same press come here as
        // well.
        return true;
    }

    @Event(value = R.id.lovenw3_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent ev) {
        bedController.onTouchButton3(ev);
        return true;
    }
    @Event(value = R.id.lovenw3_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent ev) {
        bedController.onTouchButton2(ev);
        return true;
    }
    @Event(value = R.id.lovenw3_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent ev) {
        bedController.onTouchButton1(ev);
        return true;
    }
    @Event(value = R.id.lovenw3_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent ev) {
        bedController.onTouchButton0(ev);
        return true;
    }
    @Event(value = R.id.lovenw3_light, type = View.OnTouchListener.class)
    private boolean light(View view, MotionEvent ev) {
        bedController.onTouchButton17(ev);
        return true;
    }

    @Event(value = R.id.lovenw3_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent ev) {
        bedController.onTouchButton12(ev);
        return true;
    }

    @Override
    public void hintNoDevice() {
        // Called through IMioBedCtrl; an info-styled toast says no bed is in use.
        ToastUtils.showStyledToast(this,"info", 0, "没有使用中的智能床");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the injected toolbar field being set by the time super.onCreate returns.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        // With CONNECT_FLAG at 0, MainActivity is started before finishing. The back key
        // applies the same rule.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(LoveNW3BedCtrlActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                LoveNW3BedCtrlActivity.this.finish();
            }
        });

        // Built here so that onResume, which runs after onCreate, can connect it.
        bedController = new RemoteTouchListener(this, this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only destruction disconnects; a pause keeps the connection.
        bedController.disconnect();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键触发的事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(LoveNW3BedCtrlActivity.this, MainActivity.class);
                startActivity(intent);
            }
            this.finish();
        }

        // Back still reaches the base handler after finish() has been requested.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connect runs on every resume, after the base class has resumed.
        bedController.connect();
    }
}
