/*
 * Shows the touch remote for the 1040 layout and passes each press on its six keys to a
 * KeyTouchHandler. xUtils inflates the layout from the annotations, injects the pressed-state
 * ImageViews and binds each touch method to its key. Each touch method hands the handler the key's
 * pressed overlay and the raw MotionEvent through a numbered method. The handler is built in
 * onCreate, before any view exists, and also receives this fragment's EventBus messages. As the
 * ViewVisibilityListener, the fragment shows or removes the view it is given.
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
 * 1040遥控
 */
@ContentView(R.layout.fragment_remote_1040)
@SuppressLint("ValidFragment")
public class Remote1040Fragment extends BaseFragment implements  ViewVisibilityListener{

    /**
     * Pressed-state overlay for the head-up key, filled by xUtils view injection and passed to the
     * handler with every touch on that key.
     */
    @ViewInject(R.id.v_headup_pressed)
    public ImageView headUpPressedView;

    @ViewInject(R.id.v_headdown_pressed)
    public ImageView headDownPressedView;

    @ViewInject(R.id.v_footup_pressed)
    public ImageView footUpPressedView;

    @ViewInject(R.id.v_footdown_pressed)
    public ImageView footDownPressedView;

    @ViewInject(R.id.v_zerog_pressed)
    public ImageView zeroGPressedView;

    @ViewInject(R.id.v_flat_pressed)
    public ImageView flatPressedView;

    /**
     * Set in onCreate; every touch method and the EventBus subscriber use it without a null check.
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

    @Event(value = R.id.v_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent event){
        // Returning true consumes the touch, so the MOVE and UP events of the same gesture also
        // come back here and reach the handler.
        remoteController.onTouchCode1001(headUpPressedView, event);
        return true;
    }

    @Event(value = R.id.v_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event){
        remoteController.onTouchCode1002(headDownPressedView, event);
        return true;
    }

    @Event(value = R.id.v_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent event){
        remoteController.onTouchCode1003(footUpPressedView, event);
        return true;
    }

    @Event(value = R.id.v_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event){
        remoteController.onTouchCode1004(footDownPressedView, event);
        return true;
    }

    @Event(value = R.id.v_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event) {
        remoteController.onTouchCode1006(zeroGPressedView, event);
        return true;
    }


    @Event(value = R.id.v_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event) {
        // Flat uses code 1005 while zero-g above uses 1006, so each key must stay paired with its
        // own code when methods are moved.
        remoteController.onTouchCode1005(flatPressedView, event);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view and its touch listeners exist, so the handler is ready for
        // the first touch; getActivity() returns the host here because the fragment is already
        // attached.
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
        // EventBus calls this on the main thread, and only while this instance is registered; the
        // message goes to the handler unchanged.
        remoteController.onMessageEvent(messageEvent);
    }

    @Override
    public void onViewVisibilityChanged(View view, boolean visible) {
        // GONE, unlike INVISIBLE, also frees the space the view took in the layout.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
