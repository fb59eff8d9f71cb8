/*
 * Runs the bed control screen by routing every touch on the foot, head, flat, lumbar and zero-G
 * buttons to MioBedCtrlPresenter. Each handler passes the raw MotionEvent on, so the presenter
 * sees each action of a press from down to up. The presenter is created in onCreate, resumed on
 * every onResume and released in onDestroy. Leaving through the toolbar or the Back key first
 * opens MainActivity when AppConstants.CONNECT_FLAG is 0.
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
import com.melderel.smartbed.presenter.MioBedCtrlPresenter;
import com.melderel.smartbed.view.IMioBedCtrl;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_miobedctrl)
public class MioBedCtrlActivity extends BaseActivity implements IMioBedCtrl {

    public static final String TAG = "MioBedCtrlActivity";
    /**
     * Created in onCreate. onResume and onDestroy call it without a null check, relying on
     * onCreate having run first.
     */
    public MioBedCtrlPresenter controller;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CONNECT_FLAG at 0, MainActivity is started before this screen finishes.
                // With any other value the screen just finishes and the previous activity shows.
                if(AppConstants.CONNECT_FLAG == 0){
                    startActivity(new Intent(MioBedCtrlActivity.this, MainActivity.class));
                }
                finish();
            }
        });

        controller = new MioBedCtrlPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.release();
    }

    /**
     * Returning true consumes ACTION_DOWN. Without that, Android would not deliver the later move
     * and up events of the same press to this view.
     */
    @Event(value = R.id.foot_up, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent event){
        controller.onFootUp(event);
        return true;
    }

    @Event(value = R.id.foot_down, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event){
        controller.onFootDown(event);
        return true;
    }

    @Event(value = R.id.head_up, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent event){
        controller.onHeadUp(event);
        return true;
    }

    @Event(value = R.id.head_down, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event){
        controller.onHeadDown(event);
        return true;
    }

    @Event(value = R.id.flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event){
        controller.onFlat(event);
        return true;
    }

    @Event(value = R.id.waist_up, type = View.OnTouchListener.class)
    private boolean m2(View view, MotionEvent event){
        controller.onLumbarUp(event);
        return true;
    }

    @Event(value = R.id.waist_down, type = View.OnTouchListener.class)
    private boolean m1(View view, MotionEvent event){
        controller.onLumbarDown(event);
        return true;
    }

    @Event(value = R.id.zeroG, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event){
        controller.onZeroG(event);
        return true;
    }

    @Override
    public void hintNoDevice() {
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的智能床");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rule as the toolbar's back arrow. The event still goes on to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(AppConstants.CONNECT_FLAG == 0){
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        //友盟页面统计
        MobclickAgent.onPageStart(TAG);
        // The page start is logged before super.onResume, pairing with the page end logged under
        // the same TAG in onPause.
        super.onResume();
        // Runs on every return to the screen, not only the first time.
        controller.resume();
    }
}
