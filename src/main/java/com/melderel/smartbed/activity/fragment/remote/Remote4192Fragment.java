/*
 * Shows the 4192 remote, which has six movement and preset keys and passes each touch to a
 * KeyTouchHandler. Like the 3510 remote it injects no overlays, so each call passes null where the
 * overlay would go, along with the raw MotionEvent. Each touch method returns false, which leaves
 * the event to the key view's own handling. The handler is built in onCreate, before any view, and
 * receives this fragment's EventBus messages. The visibility callback ignores a null view and
 * prints any exception.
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

/**
 * 4192  远控
 */
@ContentView(R.layout.fragment_remote_4192)
@SuppressLint("ValidFragment")
public class Remote4192Fragment extends BaseFragment implements ViewVisibilityListener {

    /**
     * Set in onCreate; every touch method and the subscriber use it directly.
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
    private boolean headUp(View view, MotionEvent event) {
        // Returning false means later MOVE and UP events reach this method only if the view itself
        // consumes DOWN.
        remoteController.onTouchCode1001(null, event );
        return false;
    }

    @Event(value = R.id.v_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event) {
        remoteController.onTouchCode1002(null, event);
        return false;
    }

    @Event(value = R.id.v_footup, type = View.OnTouchListener.class)
    private boolean footUp(View view, MotionEvent event) {
        remoteController.onTouchCode1003(null, event);
        return false;
    }

    @Event(value = R.id.v_footdown, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event) {
        remoteController.onTouchCode1004(null, event);
        return false;
    }

    @Event(value = R.id.v_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event) {
        remoteController.onTouchCode1006(null, event);
        return false;
    }

    @Event(value = R.id.v_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event) {
        // Flat uses 1005 and zero-g above uses 1006, the same pairing as the 1040 remote.
        remoteController.onTouchCode1005(null, event);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes view creation, so the handler exists before any touch listener can
        // fire.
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
        // Delivered on the main thread while this instance is registered with EventBus.
        remoteController.onMessageEvent(messageEvent);
    }

    @Override
    public void onViewVisibilityChanged(View view, boolean visible) {
        try {
            // The early return skips a null view, and the catch prints any exception instead of
            // letting it propagate.
            if (view == null) return;
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
