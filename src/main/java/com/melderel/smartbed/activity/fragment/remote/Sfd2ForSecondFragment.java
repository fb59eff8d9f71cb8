/*
 * Remote-control screen whose buttons send bed commands without any pressed-state overlay views.
 * xUtils inflates the layout and binds each @Event method to the view whose id is its annotation
 * value. Each method forwards the MotionEvent to the KeyTouchHandler built in onCreate and passes
 * null as the view argument. Bus MessageEvents go to the same controller, and visibility callbacks
 * do nothing on this screen.
 */
package com.melderel.smartbed.activity.fragment.remote;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import unnamed.KeyTouchHandler;
import unnamed.ToastUtils;
import unnamed.ViewVisibilityListener;

@ContentView(R.layout.fragment_remote_sfd2_for_2)
@SuppressLint("ValidFragment")
public class Sfd2ForSecondFragment extends BaseFragment implements ViewVisibilityListener {
    /**
     * Assigned in onCreate, before the layout exists, so every touch listener finds it set.
     */
    public KeyTouchHandler controller;

    //按摩脚
    @Event(type = View.OnTouchListener.class, value = 2131298066)
    private boolean FMassage(View v, MotionEvent event) {
        // This layout has no injected overlays, so null fills the view slot. Returning true keeps
        // the MOVE and UP events of the gesture coming to this listener.
        controller.onTouchCode1020(null, event);
        return true;
    }

    //按摩头
    @Event(type = View.OnTouchListener.class, value = 2131298067)
    private boolean HMassage(View v, MotionEvent event) {
        controller.onTouchCode1022(null, event);
        return true;
    }

    //按摩腰
    @Event(type = View.OnTouchListener.class, value = 2131298068)
    private boolean SMassage(View v, MotionEvent event) {
        // The waist massage uses code 1025, which sits between the head code 1022 and the
        // night-light code 1024 used below.
        controller.onTouchCode1025(null, event);
        return true;
    }

    //平躺
    @Event(type = View.OnTouchListener.class, value = 2131298019)
    private boolean flat(View v, MotionEvent event) {
        controller.onTouchCode1005(null, event);
        return true;
    }

    //小腿下降
    @Event(type = View.OnTouchListener.class, value = 2131298021)
    private boolean footDown(View v, MotionEvent event) {
        controller.onTouchCode1004(null, event);
        return true;
    }

    //小腿上升
    @Event(type = View.OnTouchListener.class, value = 2131298022)
    private boolean footUp(View v, MotionEvent event) {
        controller.onTouchCode1003(null, event);
        return true;
    }

    //头下降
    @Event(type = View.OnTouchListener.class, value = 2131298028)
    private boolean headDown(View v, MotionEvent event) {
        controller.onTouchCode1002(null, event);
        return true;
    }

    //头上升
    @Event(type = View.OnTouchListener.class, value = 2131298029)
    private boolean headUp(View v, MotionEvent event) {
        controller.onTouchCode1001(null, event);
        return true;
    }

    //休闲
    @Event(type = View.OnTouchListener.class, value = 2131298088)
    private boolean lounge(View v, MotionEvent event) {
        controller.onTouchCode1015(null, event);
        return true;
    }

    //读书
    @Event(type = View.OnTouchListener.class, value = 2131298120)
    private boolean read(View v, MotionEvent event) {
        // Reading sends code 1027 here.
        controller.onTouchCode1027(null, event);
        return true;
    }

    //夜灯
    @Event(type = View.OnTouchListener.class, value = 2131298036)
    private boolean ubb(View v, MotionEvent event) {
        controller.onTouchCode1024(null, event);
        return true;
    }

    //零重力
    @Event(type = View.OnTouchListener.class, value = 2131298127)
    private boolean zerog(View v, MotionEvent event) {
        controller.onTouchCode1006(null, event);
        return true;
    }

    /**
     * Left empty, so a visibility request aimed at this fragment changes nothing. This is
     * consistent with passing null views.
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
        // Created with this fragment as its callback target, and before any listener can fire.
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
        // EventBus delivers this on the main thread and selects it by the MessageEvent parameter
        // type.
        controller.onMessageEvent(messageEvent);
    }

}
