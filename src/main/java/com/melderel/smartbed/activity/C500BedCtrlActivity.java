/*
 * Runs a bed remote-control screen in which each button region passes every touch event, with its
 * matching "pressed" overlay image, to a ContourBedCtrlPresenter. The presenter reaches back
 * through the IContourBedCtrl callbacks: showImage toggles a view's visibility and hintNoDevice
 * shows a toast. The presenter is created in onCreate, resumed in each onResume and destroyed in
 * onDestroy, so touch handlers and lifecycle methods depend on onCreate having run. Leaving by the
 * toolbar arrow or the back key reopens MainActivity only when AppConstants.CONNECT_FLAG is 0,
 * then finishes. onResume and onPause bracket the visit with MobclickAgent page start and end
 * calls.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import com.melderel.smartbed.presenter.ContourBedCtrlPresenter;
import com.melderel.smartbed.view.IContourBedCtrl;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_500)
public class C500BedCtrlActivity extends BaseActivity implements IContourBedCtrl {
    /**
     * The same key is passed to onPageStart and onPageEnd, so each start is matched by an end for
     * this page.
     */
    public static final String PAGE_NAME = C500BedCtrlActivity.class.getSimpleName();

    /**
     * Each overlay is handed to the presenter together with the touch event of its button;
     * showImage is the callback that can make such a view visible or gone.
     */
    @ViewInject(R.id.v_500_flat_pressed)
    public ImageView flatPressed;
    @ViewInject(R.id.v_500_zerog_pressed)
    public ImageView zeroGPressed;
    @ViewInject(R.id.v_500_tv_pressed)
    public ImageView tvPressed;
    @ViewInject(R.id.v_500_reading_pressed)
    public ImageView readingPressed;
    @ViewInject(R.id.v_500_music_pressed)
    public ImageView musicPressed;
    @ViewInject(R.id.v_500_massagehead_pressed)
    public ImageView massageHeadPressed;
    @ViewInject(R.id.v_500_massagefoot_pressed)
    public ImageView massageFootPressed;
    @ViewInject(R.id.v_500_massageall_pressed)
    public ImageView massageAllPressed;
    @ViewInject(R.id.v_500_headup_pressed)
    public ImageView headUpPressed;
    @ViewInject(R.id.v_500_footup_pressed)
    public ImageView footUpPressed;
    @ViewInject(R.id.v_500_headdown_pressed)
    public ImageView headDownPressed;
    @ViewInject(R.id.v_500_footdown_pressed)
    public ImageView footDownPressed;
    @ViewInject(R.id.v_500_m4_pressed)
    public ImageView m4Pressed;

    /**
     * Assigned once in onCreate; every touch handler and onResume/onDestroy call it without a null
     * check.
     */
    public ContourBedCtrlPresenter bedController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_a500_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CONNECT_FLAG of 0 relaunches MainActivity before finishing; any other value
                // just finishes. ConnectActivity.goToStepTwo sets it to 2.
                if (AppConstants.CONNECT_FLAG == 0) {
                    startActivity(new Intent(C500BedCtrlActivity.this, MainActivity.class));
                }
                finish();
            }
        });
        bedController = new ContourBedCtrlPresenter(this, this);
    }

    // region Control methods
    @Event(type = View.OnTouchListener.class, value = R.id.v_500_flat)
    private boolean flat(View v, MotionEvent event) {
        bedController.flat(flatPressed, event);
        // Returning true marks the event consumed, so the view's own onTouchEvent is skipped and
        // the later MOVE/UP events of the same gesture keep arriving here. Every button handler
        // below follows this pattern.
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_zerog)
    private boolean zerog(View v, MotionEvent event) {
        bedController.zeroG(zeroGPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_tv)
    private boolean tv(View v, MotionEvent event) {
        bedController.tv(tvPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131297934)
    private boolean read(View v, MotionEvent event) {
        bedController.reading(readingPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_music)
    private boolean music(View v, MotionEvent event) {
        bedController.music(musicPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131297930)
    private boolean HMassage(View v, MotionEvent event) {
        bedController.massageHead(massageHeadPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131297928)
    private boolean FMassage(View v, MotionEvent event) {
        bedController.massageFoot(massageFootPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131297926)
    private boolean AMassage(View v, MotionEvent event) {
        bedController.massageAll(massageAllPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_headup)
    private boolean headUp(View v, MotionEvent event) {
        bedController.headUp(headUpPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_footup)
    private boolean footUp(View v, MotionEvent event) {
        bedController.footUp(footUpPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_headdown)
    private boolean headDown(View v, MotionEvent event) {
        bedController.headDown(headDownPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_footdown)
    private boolean footDown(View v, MotionEvent event) {
        bedController.footDown(footDownPressed, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_500_m4)
    private boolean m4(View v, MotionEvent event) {
        bedController.m4(m4Pressed, event);
        return true;
    }
    // endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the toolbar arrow. Keys other than back only reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0) {
                startActivity(new Intent(C500BedCtrlActivity.this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page after the activity pauses; onResume starts it again before
        // super.onResume.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the activity is destroyed.
        bedController.destroy();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(PAGE_NAME);
        super.onResume();
        // Runs on every return to the foreground, after the analytics page has started.
        bedController.resume();
    }

    @Override
    public void showImage(View v, boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        if (isVisible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void hintNoDevice() {
        // Info toast telling the user that no smart bed is in use.
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的智能床");
    }
}
