/*
 * Remote-control screen that turns button touches into bed commands through one shared
 * KeyTouchHandler. xUtils inflates the layout from @ContentView, fills the @ViewInject overlay
 * fields, and binds each @Event method as the touch listener of the view whose id is its
 * annotation value. Each listener passes the raw MotionEvent and that button's pressed-state
 * ImageView to a controller method numbered per command. onCreate builds the controller with this
 * fragment, so the controller can reach onViewVisibilityChanged and onReset. Bus MessageEvents are
 * handed on to the same controller.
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

/**
 * The layout supplies every button and overlay view, and the listeners are bound once that view is
 * inflated.
 */
@ContentView(R.layout.fragment_remote_639)
@SuppressLint("ValidFragment")
public class Remote639Fragment extends BaseFragment implements ViewVisibilityListener {
    /**
     * Built in onCreate, which runs before the view exists. Because of that order, no touch
     * listener or bus event here can see a null controller.
     */
    public KeyTouchHandler controller;

    /**
     * Each overlay goes to the controller together with the touch events of its button, so each
     * command gets its own view to act on.
     */
    @ViewInject(R.id.v_massageall_pressed)
    public ImageView massageAll;
    @ViewInject(R.id.v_massagefoot_pressed)
    public ImageView massageFoot;
    @ViewInject(R.id.v_massagehead_pressed)
    public ImageView massageHead;
    @ViewInject(R.id.v_massagemode2_pressed)
    public ImageView massageMode2;
    @ViewInject(R.id.v_massagemode3_pressed)
    public ImageView massageMode3;
    @ViewInject(R.id.v_massagemode1_pressed)
    public ImageView massageMode1;
    @ViewInject(R.id.v_zerog_pressed)
    public ImageView zeroG;
    @ViewInject(R.id.v_antisnore_pressed)
    public ImageView antiSnore;
    @ViewInject(R.id.v_strechmove_pressed)
    public ImageView stretchMove;
    @ViewInject(R.id.v_headup_pressed)
    public ImageView headUp;
    @ViewInject(R.id.v_footup_pressed)
    public ImageView footUp;
    @ViewInject(R.id.v_headdown_pressed)
    public ImageView headDown;
    @ViewInject(R.id.v_footdown_pressed)
    public ImageView footDown;
    @ViewInject(R.id.v_lumbarup_pressed)
    public ImageView lumbarUp;
    @ViewInject(R.id.v_lumbardown_pressed)
    public ImageView lumbarDown;
    @ViewInject(R.id.v_flat_pressed)
    public ImageView flat;
    @ViewInject(R.id.v_ubb_pressed)
    public ImageView ubb;
    @ViewInject(R.id.v_tv_pressed)
    public ImageView tv;

    //全身按摩
    @Event(type = View.OnTouchListener.class, value = 2131297000)
    private boolean AMassage(View v, MotionEvent event) {
        controller.onTouchCode1018(massageAll, event);
        // Returning true consumes the gesture, so this listener also receives the MOVE, UP and
        // CANCEL events that follow the DOWN. The controller therefore sees the release as well as
        // the press. Every handler in this class returns true for the same reason.
        return true;
    }

    //足部按摩
    @Event(type = View.OnTouchListener.class, value = 2131297002)
    private boolean FMassage(View v, MotionEvent event) {
        controller.onTouchCode1021(massageFoot, event);
        return true;
    }

    //头部按摩
    @Event(type = View.OnTouchListener.class, value = 2131297003)
    private boolean HMassage(View v, MotionEvent event) {
        controller.onTouchCode1023(massageHead, event);
        return true;
    }

    //防打呼
    @Event(type = View.OnTouchListener.class, value = 2131296936)
    private boolean antiSnore(View v, MotionEvent event) {
        controller.onTouchCode1013(antiSnore, event);
        return true;
    }

    //平躺
    @Event(type = View.OnTouchListener.class, value = 2131296967)
    private boolean flat(View v, MotionEvent event) {
        controller.onTouchCode1005(flat, event);
        return true;
    }

    //脚下
    @Event(type = View.OnTouchListener.class, value = 2131296968)
    private boolean footDown(View v, MotionEvent event) {
        controller.onTouchCode1004(footDown, event);
        return true;
    }

    //脚上
    @Event(type = View.OnTouchListener.class, value = 2131296969)
    private boolean footUp(View v, MotionEvent event) {
        controller.onTouchCode1003(footUp, event);
        return true;
    }

    //头下
    @Event(type = View.OnTouchListener.class, value = 2131296976)
    private boolean headDown(View v, MotionEvent event) {
        controller.onTouchCode1002(headDown, event);
        return true;
    }

    //头上
    @Event(type = View.OnTouchListener.class, value = 2131296977)
    private boolean headUp(View v, MotionEvent event) {
        controller.onTouchCode1001(headUp, event);
        return true;
    }

    //腰下
    @Event(type = View.OnTouchListener.class, value = 2131296995)
    private boolean lumBarDown(View v, MotionEvent event) {
        controller.onTouchCode1009(lumbarDown, event);
        return true;
    }

    //腰上
    @Event(type = View.OnTouchListener.class, value = 2131296996)
    private boolean lumBarUp(View v, MotionEvent event) {
        controller.onTouchCode1010(lumbarUp, event);
        return true;
    }

    //按摩一
    @Event(type = View.OnTouchListener.class, value = 2131297004)
    private boolean massageMode1(View v, MotionEvent event) {
        // Massage modes one to three map to consecutive codes 1029, 1030 and 1031, and each has
        // its own overlay view.
        controller.onTouchCode1029(massageMode1, event);
        return true;
    }

    //按摩二
    @Event(type = View.OnTouchListener.class, value = 2131297005)
    private boolean massageMode2(View v, MotionEvent event) {
        controller.onTouchCode1030(massageMode2, event);
        return true;
    }

    //按摩三
    @Event(type = View.OnTouchListener.class, value = 2131297006)
    private boolean massageMode3(View v, MotionEvent event) {
        controller.onTouchCode1031(massageMode3, event);
        return true;
    }

    //拉伸按摩
    @Event(type = View.OnTouchListener.class, value = 2131297065)
    private boolean strechMove(View v, MotionEvent event) {
        controller.onTouchCode1027(stretchMove, event);
        return true;
    }

    //看电视
    @Event(type = View.OnTouchListener.class, value = 2131297073)
    private boolean tv(View v, MotionEvent event) {
        controller.onTouchCode1014(tv, event);
        return true;
    }

    //夜间灯
    @Event(type = View.OnTouchListener.class, value = 2131297074)
    private boolean ubb(View v, MotionEvent event) {
        controller.onTouchCode1024(ubb, event);
        return true;
    }

    //零重力
    @Event(type = View.OnTouchListener.class, value = 2131297080)
    private boolean zerog(View v, MotionEvent event) {
        controller.onTouchCode1006(zeroG, event);
        return true;
    }

    @Override
    public void onViewVisibilityChanged(View v, boolean visibility) {
        // The view is dereferenced without a check, so callers must pass a non-null view. True
        // makes it VISIBLE. False uses GONE instead of INVISIBLE, so the view also gives up its
        // space in the layout.
        if (visibility){
            v.setVisibility(View.VISIBLE);
        }else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReset() {
        // Shows a fixed message with the arguments "info" and 0. The other fragments in this
        // package show the same text.
        ToastUtils.showStyledToast(getActivity(), "info", 0, "\u6ca1\u6709\u4f7f\u7528\u4e2d\u7684\u667a\u80fd\u5e8a");
    }

    /**
     * These lifecycle overrides only call the superclass, so they add no behaviour of their own.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is already attached when onCreate runs. Passing this gives the controller
        // access to this fragment's visibility and reset callbacks.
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
        // ThreadMode.MAIN makes EventBus deliver the event on the UI thread, so the controller may
        // update views here. The event is dispatched by its MessageEvent parameter type, not by
        // the method name.
        controller.onMessageEvent(messageEvent);
    }

}
