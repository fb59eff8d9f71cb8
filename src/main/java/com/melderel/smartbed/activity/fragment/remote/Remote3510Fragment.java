/*
 * Shows the 3510 remote, whose six keys forward touches to a ButtonTouchHandler rather than a
 * KeyTouchHandler. No pressed-state overlays are injected, so every call passes null where the
 * overlay would go, together with the raw MotionEvent. Each touch method returns false, which
 * leaves the event to the key view's own handling. The handler is built in onCreate and receives
 * this fragment's EventBus messages. The visibility callback ignores a null view and logs any
 * exception.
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

import unnamed.ButtonTouchHandler;
import unnamed.ToastUtils;
import unnamed.ViewVisibilityListener;

/**
 * 3510遥控
 */
@ContentView(R.layout.fragment_remote_3510)
@SuppressLint("ValidFragment")
public class Remote3510Fragment extends BaseFragment implements ViewVisibilityListener {

    /**
     * Created in onCreate and used by all six touch methods and the subscriber.
     */
    public ButtonTouchHandler remoteController;

    @Override
    public void onReset() {
        ToastUtils.showStyledToast(getActivity(), "info", 0, "没有使用中的智能床");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Event(value = R.id.v_headup, type = View.OnTouchListener.class)
    private boolean headUp(View view, MotionEvent event) {
        // Returning false leaves the touch to the view's own onTouchEvent; if that does not
        // consume DOWN either, later events of the gesture never reach this method.
        remoteController.onTouchEvent1001(null, event );
        return false;
    }

    @Event(value = R.id.v_headdown, type = View.OnTouchListener.class)
    private boolean headDown(View view, MotionEvent event) {
        remoteController.onTouchEvent1002(null, event);
        return false;
    }

    /**
     * Bound through a numeric id literal rather than an R.id field; touches here go to
     * onTouchEvent1015.
     */
    @Event(value = 2131298088, type = View.OnTouchListener.class)
    private boolean footDown(View view, MotionEvent event) {
        remoteController.onTouchEvent1015(null, event);
        return false;
    }

    @Event(value = R.id.v_zerog, type = View.OnTouchListener.class)
    private boolean zerog(View view, MotionEvent event) {
        remoteController.onTouchEvent1006(null, event);
        return false;
    }

    @Event(value = R.id.v_flat, type = View.OnTouchListener.class)
    private boolean flat(View view, MotionEvent event) {
        remoteController.onTouchEvent1005(null, event);
        return false;
    }

    /**
     * Also bound through a numeric literal; this key forwards to onTouchEvent1014.
     */
    @Event(value = 2131298122, type = View.OnTouchListener.class)
    private boolean toTV(View view, MotionEvent event) {
        remoteController.onTouchEvent1014(null, event);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler gets the host activity and this fragment, which implements
        // ViewVisibilityListener.
        remoteController = new ButtonTouchHandler(getActivity(), this);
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
        remoteController.onMessageEvent(messageEvent);
    }

    @Override
    public void onViewVisibilityChanged(View view, boolean visible) {
        try {
            // A null view returns early, and any exception from setVisibility is caught and
            // printed, so this callback never throws.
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
