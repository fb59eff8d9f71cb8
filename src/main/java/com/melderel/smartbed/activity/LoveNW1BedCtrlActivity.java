/*
 * Remote-control screen for one bed model: each button is bound by an xUtils touch annotation that
 * passes its raw MotionEvent to a LoveNW1BedCtrlPresenter and returns true, so the presenter sees
 * every event of a press, from down to up. The presenter is built in onCreate, connects on every
 * onResume and disconnects in onDestroy, and hintNoDevice is its way to report that no bed is in
 * use. Leaving through the toolbar or the back key consults the static CONNECT_FLAG, and analytics
 * page timing brackets each period the screen is shown.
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

import unnamed.AppConstants;
import com.melderel.smartbed.presenter.LoveNW1BedCtrlPresenter;
import com.melderel.smartbed.view.IMioBedCtrl;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_lovenw1bedctrl)
public class LoveNW1BedCtrlActivity extends BaseActivity implements IMioBedCtrl {
    public final static String TAG = "LoveNW1BedCtrlActivity";
    public LoveNW1BedCtrlPresenter bedController;

    @Event(value = R.id.lovenw_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent ev) {
        bedController.onFlatTouch(ev);
        // Returning true consumes ACTION_DOWN, which is what keeps the move and up events of the
        // same press coming to this handler; false would deliver only the down.
        return true;
    }

    @Event(value = R.id.lovenw_footUp, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent ev) {
        bedController.onFootUpTouch(ev);
        return true;
    }



    @Event(value = R.id.lovenw_footDown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent ev) {
        bedController.onFootDownTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_headUp, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent ev) {
        bedController.onHeadUpTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_headDown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent ev) {
        bedController.onHeadDownTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_light, type = View.OnTouchListener.class)
    private boolean light(View view, MotionEvent ev) {
        bedController.onLightTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_presetone, type = View.OnTouchListener.class)
    private boolean m1(View view, MotionEvent ev) {
        bedController.onM1Touch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_presettwo, type = View.OnTouchListener.class)
    private boolean m2(View view, MotionEvent ev) {
        bedController.onM2Touch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_FMassage, type = View.OnTouchListener.class)
    private boolean FMassage(View view, MotionEvent ev) {
        bedController.onFMassageTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_SMassage, type = View.OnTouchListener.class)
    private boolean SMassage(View view, MotionEvent ev) {
        bedController.onSMassageTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_WMassage, type = View.OnTouchListener.class)
    private boolean WMassage(View view, MotionEvent ev) {
        bedController.onWMassageTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent ev) {
        bedController.onZeroGTouch(ev);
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

        Toolbar toolbar = findViewById(R.id.tb_lovenw1bedctrl_toolbar);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        // With CONNECT_FLAG at 0, MainActivity is started before this screen finishes; any
        // other value only finishes. The back key below applies the same rule.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(LoveNW1BedCtrlActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                LoveNW1BedCtrlActivity.this.finish();
            }
        });

        // Built after the toolbar setup and before the first onResume, which calls connect on it.
        bedController = new LoveNW1BedCtrlPresenter(this, this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnect happens only at destruction while connect runs on every resume, so a pause
        // leaves the connection open.
        bedController.disconnect();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键触发的事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back follows the same rule as the toolbar, and the key is still passed to the base
            // handler after finish() has been requested.
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(LoveNW1BedCtrlActivity.this, MainActivity.class);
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
        // The page start is recorded before super.onResume, and the matching end in onPause after
        // super.onPause.
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // connect runs on every resume: the first one after onCreate and each return from another
        // screen.
        bedController.connect();
    }


}
