/*
 * Remote-control screen for a second bed model with six buttons (flat, foot up and down, head up
 * and down, zero gravity), each passing its touch events straight to a LoveNW2BedCtrlPresenter and
 * returning true so the whole press reaches it. The presenter is created in onCreate, connected on
 * every onResume and disconnected in onDestroy. Leaving by toolbar or back key opens MainActivity
 * first when CONNECT_FLAG is 0.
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
import com.melderel.smartbed.presenter.LoveNW2BedCtrlPresenter;
import com.melderel.smartbed.view.IMioBedCtrl;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_lovenw2bedctrl)
public class LoveNW2BedCtrlActivity extends BaseActivity implements IMioBedCtrl {
    public final static String TAG = "LoveNW2BedCtrlActivity";
    public LoveNW2BedCtrlPresenter bedController;

    @Event(value = R.id.lovenw2_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent ev) {
        bedController.onFlatTouch(ev);
        // Returning true consumes the down event, so the move and up events of the same press
        // reach the presenter as well.
        return true;
    }

    @Event(value = R.id.lovenw2_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent ev) {
        bedController.onFootUpTouch(ev);
        return true;
    }



    @Event(value = R.id.lovenw2_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent ev) {
        bedController.onFootDownTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw2_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent ev) {
        bedController.onHeadUpTouch(ev);
        return true;
    }
    @Event(value = R.id.lovenw2_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent ev) {
        bedController.onHeadDownTouch(ev);
        return true;
    }

    @Event(value = R.id.lovenw2_zerog, type = View.OnTouchListener.class)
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

        Toolbar toolbar = findViewById(R.id.tb_lovenw2bedctrl_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        // When CONNECT_FLAG is 0, MainActivity is started before finishing. The back key in
        // onKeyDown repeats this rule.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(LoveNW2BedCtrlActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                LoveNW2BedCtrlActivity.this.finish();
            }
        });

        // Must exist before onResume, which runs next and calls connect on it.
        bedController = new LoveNW2BedCtrlPresenter(this, this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnect follows the base teardown; a pause leaves the connection alone.
        bedController.disconnect();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键触发的事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(LoveNW2BedCtrlActivity.this, MainActivity.class);
                startActivity(intent);
            }
            this.finish();
        }

        // Back still reaches the base handler once finish() has been requested.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        // Page timing opens before super.onResume; onPause closes it after super.onPause.
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // Connects on every resume, the first one after onCreate included.
        bedController.connect();
    }
}
