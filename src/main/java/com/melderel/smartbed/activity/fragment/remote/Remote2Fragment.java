/*
 * Shows the 500 remote, which adds preset keys, three massage keys and a music key to the head and
 * foot movement keys. xUtils inflates the layout, injects one pressed-state ImageView per key and
 * binds each touch method to its key by id. Every touch method passes its overlay and the raw
 * MotionEvent to a numbered KeyTouchHandler method and consumes the event. The handler is built in
 * onCreate, before the view, and also receives this fragment's EventBus messages. The
 * ViewVisibilityListener callback is empty, so show or hide requests sent through it have no
 * effect.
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
 * 500遥控
 */
@ContentView(R.layout.fragment_remote_500)
@SuppressLint("ValidFragment")
public class Remote2Fragment extends BaseFragment implements ViewVisibilityListener{

    /////// ************  一键按键    *************//
    @ViewInject(R.id.v_500_flat_pressed)
    public ImageView flatPressedView;

    /**
     * Overlays for the M4, zero-g, TV and reading presets; each is passed only to the touch method
     * of its own key.
     */
    @ViewInject(R.id.v_500_m4_pressed)
    public ImageView m4PressedView;
    @ViewInject(R.id.v_500_zerog_pressed)
    public ImageView zeroGPressedView;
    @ViewInject(R.id.v_500_tv_pressed)
    public ImageView tvPressedView;
    @ViewInject(R.id.v_500_reading_pressed)
    public ImageView readingPressedView;

    ////////***********    单键按键   ************//////

    @ViewInject(R.id.v_500_music_pressed)
    public ImageView musicPressedView;
    /**
     * Massage overlays for head, foot and all, each paired with its own massage code below.
     */
    @ViewInject(R.id.v_500_massagehead_pressed)
    public ImageView massageHeadPressedView;
    @ViewInject(R.id.v_500_massagefoot_pressed)
    public ImageView massageFootPressedView;
    @ViewInject(R.id.v_500_massageall_pressed)
    public ImageView massageAllPressedView;

    @ViewInject(R.id.v_500_headup_pressed)
    public ImageView headUpPressedView;
    @ViewInject(R.id.v_500_footup_pressed)
    public ImageView footUpPressedView;

    @ViewInject(R.id.v_500_headdown_pressed)
    public ImageView headDownPressedView;
    @ViewInject(R.id.v_500_footdown_pressed)
    public ImageView footDownPressedView;


    /**
     * Created in onCreate; the thirteen touch methods and the subscriber all use it without a null
     * check.
     */
    public KeyTouchHandler remoteController;

    @Override
    public void onReset() {
        // Shows a styled toast saying that no smart bed is in use.
        ToastUtils.showStyledToast(getActivity(), "info", 0, "没有使用中的智能床");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Event(value = R.id.v_500_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent event){
        remoteController.onTouchCode1001(headUpPressedView, event);
        // Returning true consumes DOWN, so the MOVE and UP events of the same gesture also pass
        // through to the handler.
        return true;
    }

    @Event(value = R.id.v_500_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event){
        remoteController.onTouchCode1002(headDownPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent event){
        remoteController.onTouchCode1003(footUpPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event){
        remoteController.onTouchCode1004(footDownPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event) {
        remoteController.onTouchCode1006(zeroGPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event) {
        remoteController.onTouchCode1005(flatPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_tv, type = View.OnTouchListener.class)
    private boolean tv(View view, MotionEvent event) {
        // TV is sent as code 1014 and reading as 1015, the same two codes that M2 and M1 use on
        // the general remote.
        remoteController.onTouchCode1014(tvPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_reading, type = View.OnTouchListener.class)
    private boolean read(View view, MotionEvent event) {
        remoteController.onTouchCode1015(readingPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_massagehead, type = View.OnTouchListener.class)
    private boolean HMassage(View view, MotionEvent event) {
        // Massage codes are not in key order: head is 1023, foot 1021 and all 1018.
        remoteController.onTouchCode1023(massageHeadPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_massagefoot, type = View.OnTouchListener.class)
    private boolean FMassage(View view, MotionEvent event) {
        remoteController.onTouchCode1021(massageFootPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_massageall, type = View.OnTouchListener.class)
    private boolean AMassage(View view, MotionEvent event) {
        remoteController.onTouchCode1018(massageAllPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_music, type = View.OnTouchListener.class)
    private boolean music(View view, MotionEvent event) {
        // Music uses 1033 and M4 uses 1032, the highest codes on this remote.
        remoteController.onTouchCode1033(musicPressedView, event);
        return true;
    }

    @Event(value = R.id.v_500_m4, type = View.OnTouchListener.class)
    private boolean m4(View view, MotionEvent event) {
        remoteController.onTouchCode1032(m4PressedView, event);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists, so the handler is in place for the first touch;
        // getActivity() returns the host because onCreate runs after attach.
        remoteController = new KeyTouchHandler(getActivity(), this);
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
        // EventBus delivers this on the main thread, and only while the instance is registered;
        // the message goes to the handler unchanged.
        remoteController.onMessageEvent(messageEvent);
    }

    /**
     * Empty, so a visibility change sent through this listener leaves every view as it is.
     */
    @Override
    public void onViewVisibilityChanged(View view, boolean visible) {

    }
}
