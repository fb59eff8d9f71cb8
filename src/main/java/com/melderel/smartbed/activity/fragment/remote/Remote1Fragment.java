/*
 * Shows the general touch remote, with head, foot, zero-gravity and flat keys plus M1 and M2. Each
 * press becomes a KeyTouchHandler call that carries the key's pressed overlay and the raw
 * MotionEvent. xUtils inflates the layout, injects the eight overlay ImageViews and binds the
 * touch methods by view id. The handler is created in onCreate, ahead of any view, and also
 * receives EventBus messages from this fragment. The ViewVisibilityListener callback is left empty
 * here, so a show or hide request sent through it changes nothing.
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
 * 遥控
 */
@ContentView(R.layout.fragment_remote1)
@SuppressLint("ValidFragment")
public class Remote1Fragment extends BaseFragment implements ViewVisibilityListener {

    /////// ************  一键按键    *************//
    @ViewInject(R.id.remote_flat_pressed)
    public ImageView flatPressedView;

    /////***********     单键按键    *************///////
    @ViewInject(R.id.remote_head_down_pressed)
    public ImageView headDownPressedView;
    /**
     * Each overlay is handed only to the touch method of its own key, so a key lights the overlay
     * it is paired with below.
     */
    @ViewInject(R.id.remote_head_up_pressed)
    public ImageView headUpPressedView;

    @ViewInject(R.id.remote_foot_down_pressed)
    public ImageView footDownPressedView;
    @ViewInject(R.id.remote_foot_up_pressed)
    public ImageView footUpPressedView;

    @ViewInject(R.id.remote_zerog_pressed)
    public ImageView zeroGPressedView;

    @ViewInject(R.id.remote_m1_pressed)
    public ImageView m1PressedView;

    @ViewInject(R.id.remote_m2_pressed)
    public ImageView m2PressedView;

    /**
     * Created in onCreate and shared by all eight touch methods and the EventBus subscriber.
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



    @Event(value = R.id.remote_head_up, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent event){
        // Returning true consumes the touch, so the whole gesture from DOWN to UP or CANCEL
        // reaches the handler, not just the first event.
        remoteController.onTouchCode1001(headUpPressedView, event);
        return true;
    }

    @Event(value = R.id.remote_head_down, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event){
        remoteController.onTouchCode1002(headDownPressedView, event);
        return true;
    }

    @Event(value = R.id.remote_foot_up, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent event){
        remoteController.onTouchCode1003(footUpPressedView, event);
        return true;
    }

    @Event(value = R.id.remote_foot_down, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event){
        remoteController.onTouchCode1004(footDownPressedView, event);
        return true;
    }

    @Event(value = R.id.remote_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event) {
        remoteController.onTouchCode1006(zeroGPressedView, event);
        return true;
    }

    @Event(value = R.id.remote_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event) {
        // Flat maps to 1005 and zero-g to 1006.
        remoteController.onTouchCode1005(flatPressedView, event);
        return true;
    }

    @Event(value = R.id.remote_m1, type = View.OnTouchListener.class)
    private boolean m1(View view, MotionEvent event) {
        // M1 goes to code 1015 and M2 to 1014, so the codes run opposite to the key labels.
        remoteController.onTouchCode1015(m1PressedView, event);
        return true;
    }

    @Event(value = R.id.remote_m2, type = View.OnTouchListener.class)
    private boolean m2(View view, MotionEvent event) {
        remoteController.onTouchCode1014(m2PressedView, event);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate comes before the view is created and before listeners are bound, so
        // remoteController is already set when the first touch arrives.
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
        // Delivered on the main thread by EventBus, and only while this instance is registered;
        // the message goes to the handler unchanged.
        remoteController.onMessageEvent(messageEvent);
    }

    /**
     * Left empty, so no view's visibility changes through this callback.
     */
    @Override
    public void onViewVisibilityChanged(View view, boolean visible) {

    }
}
