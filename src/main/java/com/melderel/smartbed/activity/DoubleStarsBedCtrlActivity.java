/*
 * Control screen for a bed with flat, preset, massage and head and foot movement buttons. Each
 * button's touch events go to ContourBedCtrlPresenter together with the overlay image that marks
 * that button as pressed. The presenter sees the screen through IContourBedCtrl, whose callbacks
 * here show or hide an overlay and report a missing bed. The presenter is created in onCreate,
 * resumed in every onResume and destroyed in onDestroy. Leaving by the toolbar arrow or the back
 * key reopens MainActivity only while AppConstants.CONNECT_FLAG is 0, then finishes.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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

/**
 *  双星智能床控制
 */

@ContentView(R.layout.activity_doublestars)
public class DoubleStarsBedCtrlActivity extends BaseActivity implements IContourBedCtrl {
    /**
     * Key passed to MobclickAgent on page start and page end.
     */
    public static final String pageName = "DoubleStarsBedCtrlActivity";

    // 平躺按钮背景图
    @ViewInject(R.id.v_doublestars_flat_pressed)
    public ImageView flatPressed;

    // UBB按钮背景图
    @ViewInject(R.id.v_doublestars_ubb_pressed)
    public ImageView ubbPressed;

    // 零重力按钮背景图
    @ViewInject(R.id.v_doublestars_zerog_pressed)
    public ImageView zeroGPressed;

    // TV按钮背景图
    @ViewInject(R.id.v_doublestars_tv_pressed)
    public ImageView tvPressed;

    // 阅读按钮背景图
    @ViewInject(R.id.v_doublestars_reading_pressed)
    public ImageView readingPressed;

    // 音乐按钮背景图
    @ViewInject(R.id.v_doublestars_music_pressed)
    public ImageView musicPressed;

    // 头部按摩按钮背景图
    @ViewInject(R.id.v_doublestars_massagehead_pressed)
    public ImageView massageHeadPressed;

    // 腿部按摩按钮背景图
    @ViewInject(R.id.v_doublestars_massagefoot_pressed)
    public ImageView massageFootPressed;

    // 定时按摩按钮背景图
    @ViewInject(R.id.v_doublestars_massagetimer_pressed)
    public ImageView massageTimerPressed;

    // 头部抬升按钮背景图
    @ViewInject(R.id.v_doublestars_headup_pressed)
    public ImageView headUpPressed;

    // 腿部抬升按钮背景图
    @ViewInject(R.id.v_doublestars_footup_pressed)
    public ImageView footUpPressed;

    // 头部下降按钮背景图
    @ViewInject(R.id.v_doublestars_headdown_pressed)
    public ImageView headDownPressed;

    // 腿部下降按钮背景图
    @ViewInject(R.id.v_doublestars_footdown_pressed)
    public ImageView footDownPressed;

    // 头部1抬升按钮背景图
    @ViewInject(R.id.v_doublestars_head1_up_pressed)
    public ImageView head1UpPressed;

    // 头部2抬升按钮背景图
    @ViewInject(R.id.v_doublestars_head2_up_pressed)
    public ImageView head2UpPressed;

    // 头部1下降按钮背景图
    @ViewInject(R.id.v_doublestars_head1_down_pressed)
    public ImageView head1DownPressed;

    // 头部2下降按钮背景图
    @ViewInject(R.id.v_doublestars_head2_down_pressed)
    public ImageView head2DownPressed;

    /**
     * Built once in onCreate and released in onDestroy. Every touch handler below calls it, so it
     * must be set before touches arrive.
     */
    public ContourBedCtrlPresenter presenter;

    @Override
    public void hintNoDevice() {
        // Shows a fixed message through ToastUtils in the info style, saying no smart bed is
        // bound.
        ToastUtils.showStyledToast(DoubleStarsBedCtrlActivity.this, "info", Toast.LENGTH_SHORT, "没有绑定的智能床");
    }

    // 平躺
    @Event(value = R.id.v_doublestars_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event) {
        // Each handler hands the presenter its own overlay and the raw MotionEvent, so the
        // presenter gets every phase of the press. Returning true consumes ACTION_DOWN, and that
        // is what keeps the later move and up events arriving here.
        presenter.flat(flatPressed, event);
        return true;
    }

    // UBB
    @Event(value = R.id.v_doublestars_ubb, type = View.OnTouchListener.class)
    private boolean ubb(View view, MotionEvent event) {
        presenter.ubb(ubbPressed, event);
        return true;
    }

    // 零重力
    @Event(value = R.id.v_doublestars_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event) {
        presenter.zeroG(zeroGPressed, event);
        return true;
    }

    // TV
    @Event(value = R.id.v_doublestars_tv, type = View.OnTouchListener.class)
    private boolean tv(View view, MotionEvent event) {
        presenter.tv(tvPressed, event);
        return true;
    }

    // 阅读
    @Event(value = R.id.v_doublestars_reading, type = View.OnTouchListener.class)
    private boolean read(View view, MotionEvent event) {
        presenter.reading(readingPressed, event);
        return true;
    }

    // 音乐
    @Event(value = R.id.v_doublestars_music, type = View.OnTouchListener.class)
    private boolean music(View view, MotionEvent event) {
        presenter.music(musicPressed, event);
        return true;
    }

    // 头部按摩
    @Event(value = R.id.v_doublestars_massagehead, type = View.OnTouchListener.class)
    private boolean HMassage(View view, MotionEvent event) {
        presenter.massageHead(massageHeadPressed, event);
        return true;
    }

    // 腿部按摩
    @Event(value = R.id.v_doublestars_massagefoot, type = View.OnTouchListener.class)
    private boolean FMassage(View view, MotionEvent event) {
        presenter.massageFoot(massageFootPressed, event);
        return true;
    }

    // 定时按摩
    @Event(value = R.id.v_doublestars_massagetimer, type = View.OnTouchListener.class)
    private boolean MassageTimer(View view, MotionEvent event) {
        // The presenter method is called MassageTimer, capitalised unlike its siblings, and it
        // takes the same overlay-plus-event pair.
        presenter.MassageTimer(massageTimerPressed, event);
        return true;
    }

    // 头部抬高
    @Event(value = R.id.v_doublestars_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent event) {
        // Head and foot raise and lower each pass a separate overlay, so each button has its own
        // pressed image.
        presenter.headUp(headUpPressed, event);
        return true;
    }

    // 腿部抬升
    @Event(value = R.id.v_doublestars_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent event) {
        presenter.footUp(footUpPressed, event);
        return true;
    }

    // 头部下降
    @Event(value = R.id.v_doublestars_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event) {
        presenter.headDown(headDownPressed, event);
        return true;
    }

    // 腿部下降
    @Event(value = R.id.v_doublestars_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event) {
        presenter.footDown(footDownPressed, event);
        return true;
    }

    // 头部1抬升
    @Event(value = R.id.v_doublestars_head1_up, type = View.OnTouchListener.class)
    private boolean head1Up(View view, MotionEvent event) {
        // Head 1 and head 2 have their own up and down overlays, distinct from the plain head
        // controls above.
        presenter.head1Up(head1UpPressed, event);
        return true;
    }

    // 头部2抬升
    @Event(value = R.id.v_doublestars_head2_up, type = View.OnTouchListener.class)
    private boolean head2Up(View view, MotionEvent event) {
        presenter.head2Up(head2UpPressed, event);
        return true;
    }

    // 头部1下降
    @Event(value = R.id.v_doublestars_head1_down, type = View.OnTouchListener.class)
    private boolean head1Down(View view, MotionEvent event) {
        presenter.head1Down(head1DownPressed, event);
        return true;
    }

    // 头部2下降
    @Event(value = R.id.v_doublestars_head2_down, type = View.OnTouchListener.class)
    private boolean head2Down(View view, MotionEvent event) {
        presenter.head2Down(head2DownPressed, event);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The toolbar is set up first and the presenter is created last. The presenter then lives
        // until onDestroy.
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_doublestarsbedctrl_toolbar);
        toolbar.setTitle("");
        // 导航返回
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CONNECT_FLAG at 0, the arrow opens MainActivity before finishing. With any
                // other value, the screen only finishes.
                if(AppConstants.CONNECT_FLAG == 0) {
                    DoubleStarsBedCtrlActivity.this.startActivity(new Intent(DoubleStarsBedCtrlActivity.this, MainActivity.class));
                }
                finish();
            }
        });

        presenter = new ContourBedCtrlPresenter(this, this);
    }

    @Override
    public void onResume() {
        //友盟统计分析页面 运行界面
        MobclickAgent.onPageStart(pageName);

        // Page tracking starts before super.onResume here, and presenter.resume follows. It runs
        // on every return to the screen, although the presenter itself is created only once.
        super.onResume();

        presenter.resume();

    }


    @Override
    public void onPause() {
        // Only page tracking ends here. No presenter call is made on pause, and the presenter is
        // next used in onResume or onDestroy.
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 设置视图可见与否
     * @param view
     * @param pressed
     */
    @Override
    public void showImage(View view, boolean pressed) {
        // true shows the given overlay, and false sets it to GONE so it takes no layout space.
        if (pressed) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    // 点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the toolbar arrow's logic, then still returns the result of
        // super.onKeyDown, so the default key handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(AppConstants.CONNECT_FLAG == 0) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter.destroy runs after super.onDestroy and is the last call made on the presenter.
        presenter.destroy();
    }
}
