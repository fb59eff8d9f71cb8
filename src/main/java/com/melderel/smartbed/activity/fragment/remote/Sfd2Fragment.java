/*
 * Remote-control screen with pressed-state overlays for a set of bed commands, including music and
 * a massage timer. xUtils inflates the layout, injects the overlay ImageViews, and binds each
 * @Event method as the touch listener of the view with that id. Each listener passes its overlay
 * and the MotionEvent to a KeyTouchHandler created in onCreate. The controller receives this
 * fragment, but onViewVisibilityChanged is empty, so visibility requests made through it change
 * nothing. Bus MessageEvents are forwarded to the same controller.
 */
package com.melderel.smartbed.activity.fragment.remote;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.KeyTouchHandler;
import unnamed.ToastUtils;
import unnamed.ViewVisibilityListener;

@ContentView(R.layout.fragment_remote_sfd2)
@SuppressLint("ValidFragment")
public class Sfd2Fragment extends BaseFragment implements ViewVisibilityListener {
    /**
     * Set in onCreate, ahead of view inflation, so listeners and bus events always find it.
     */
    public KeyTouchHandler controller;

    /**
     * Overlays injected from the layout. Each one is passed to the controller with the touches of
     * its matching button.
     */
    @ViewInject(R.id.v_sfd2_flat_pressed)
    public ImageView flat;
    @ViewInject(R.id.v_sfd2_ubb_pressed)
    public ImageView ubb;
    @ViewInject(R.id.v_sfd2_zerog_pressed)
    public ImageView zeroG;
    @ViewInject(R.id.v_sfd2_tv_pressed)
    public ImageView tv;
    @ViewInject(R.id.v_sfd2_reading_pressed)
    public ImageView reading;
    @ViewInject(R.id.v_sfd2_music_pressed)
    public ImageView music;
    @ViewInject(R.id.v_sfd2_massagehead_pressed)
    public ImageView massageHead;
    @ViewInject(R.id.v_sfd2_massagetimer_pressed)
    public ImageView massageTimer;
    @ViewInject(R.id.v_sfd2_massagefoot_pressed)
    public ImageView massageFoot;
    @ViewInject(R.id.v_sfd2_headup_pressed)
    public ImageView headUp;
    @ViewInject(R.id.v_sfd2_footup_pressed)
    public ImageView footUp;
    @ViewInject(R.id.v_sfd2_headdown_pressed)
    public ImageView headDown;
    @ViewInject(R.id.v_sfd2_footdown_pressed)
    public ImageView footDown;

    //按摩脚
    @Event(type = View.OnTouchListener.class, value = 2131298103)
    private boolean FMassage(View v, MotionEvent event) {
        controller.onTouchCode1021(massageFoot, event);
        // Consuming the event with true keeps the rest of the gesture, including the release,
        // flowing to this listener and on to the controller.
        return true;
    }

    //按摩头
    @Event(type = View.OnTouchListener.class, value = 2131298105)
    private boolean HMassage(View v, MotionEvent event) {
        controller.onTouchCode1023(massageHead, event);
        return true;
    }

    //按摩时间
    @Event(type = View.OnTouchListener.class, value = 2131298107)
    private boolean AMassage(View v, MotionEvent event) {
        // The button that sends the timer code 1026 carries the massageTimer overlay.
        controller.onTouchCode1026(massageTimer, event);
        return true;
    }

    //平躺
    @Event(type = View.OnTouchListener.class, value = 2131298093)
    private boolean flat(View v, MotionEvent event) {
        controller.onTouchCode1005(flat, event);
        return true;
    }

    //小腿下降
    @Event(type = View.OnTouchListener.class, value = 2131298095)
    private boolean footDown(View v, MotionEvent event) {
        controller.onTouchCode1004(footDown, event);
        return true;
    }

    //小腿上升
    @Event(type = View.OnTouchListener.class, value = 2131298097)
    private boolean footUp(View v, MotionEvent event) {
        controller.onTouchCode1003(footUp, event);
        return true;
    }

    //头下降
    @Event(type = View.OnTouchListener.class, value = 2131298099)
    private boolean headDown(View v, MotionEvent event) {
        controller.onTouchCode1002(headDown, event);
        return true;
    }

    //头上升
    @Event(type = View.OnTouchListener.class, value = 2131298101)
    private boolean headUp(View v, MotionEvent event) {
        controller.onTouchCode1001(headUp, event);
        return true;
    }

    //音乐
    @Event(type = View.OnTouchListener.class, value = 2131298109)
    private boolean music(View v, MotionEvent event) {
        // Music uses code 1033, which no other fragment in this package sends.
        controller.onTouchCode1033(music, event);
        return true;
    }

    //阅读
    @Event(type = View.OnTouchListener.class, value = 2131298111)
    private boolean read(View v, MotionEvent event) {
        // The reading button sends code 1015 and pairs it with the reading overlay.
        controller.onTouchCode1015(reading, event);
        return true;
    }

    //电视
    @Event(type = View.OnTouchListener.class, value = 2131298113)
    private boolean tv(View v, MotionEvent event) {
        controller.onTouchCode1014(tv, event);
        return true;
    }

    //夜灯
    @Event(type = View.OnTouchListener.class, value = 2131298115)
    private boolean ubb(View v, MotionEvent event) {
        controller.onTouchCode1024(ubb, event);
        return true;
    }

    //零重力
    @Event(type = View.OnTouchListener.class, value = 2131298117)
    private boolean zerog(View v, MotionEvent event) {
        controller.onTouchCode1006(zeroG, event);
        return true;
    }

    /**
     * Empty, so a visibility change requested through this listener is ignored even though overlay
     * views exist.
     */
    @Override
    public void onViewVisibilityChanged(View v, boolean visibility) {

    }

    @Override
    public void onReset() {
        // Shows the same fixed "info" message as the other remote fragments.
        ToastUtils.showStyledToast(getActivity(), "info", 0, "\u6ca1\u6709\u4f7f\u7528\u4e2d\u7684\u667a\u80fd\u5e8a");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is attached by onCreate. The controller gets this fragment as its callback
        // target.
        controller = new KeyTouchHandler(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent) {
        // Delivered on the main thread by EventBus and routed by its MessageEvent parameter type.
        controller.onMessageEvent(messageEvent);
    }

}
