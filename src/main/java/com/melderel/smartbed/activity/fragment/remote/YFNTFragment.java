/*
 * Remote-control screen that sends bed-position commands without overlay views. Each touch
 * listener, bound by xUtils to the view id in its @Event annotation, forwards the MotionEvent to a
 * KeyTouchHandler built in onCreate and passes null as the view. Unlike the sibling fragments,
 * onViewVisibilityChanged here tolerates null views and swallows exceptions. Bus MessageEvents are
 * forwarded to the same controller.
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

@ContentView(R.layout.fragment_remote_yfnt)
@SuppressLint("ValidFragment")
public class YFNTFragment extends BaseFragment implements ViewVisibilityListener {
    /**
     * Initialised in onCreate, before any listener can be bound, so handlers may dereference it
     * directly.
     */
    public KeyTouchHandler controller;

    //平躺
    @Event(type = View.OnTouchListener.class, value = 2131298019)
    private boolean flat(View v, MotionEvent event) {
        controller.onTouchCode1005(null, event);
        // Returns false, unlike most handlers in this class. Under Android touch dispatch, the
        // view's own onTouchEvent then also runs. Whether later MOVE and UP events reach this
        // listener depends on whether that view consumes the DOWN.
        return false;
    }

    //小腿下降
    @Event(type = View.OnTouchListener.class, value = 2131298023)
    private boolean footDown(View v, MotionEvent event) {
        controller.onTouchCode1004(null, event);
        // Returning true claims the whole gesture, so the controller also receives the release.
        return true;
    }

    //小腿上升
    @Event(type = View.OnTouchListener.class, value = 2131298026)
    private boolean footUp(View v, MotionEvent event) {
        controller.onTouchCode1003(null, event);
        return true;
    }

    //头下降
    @Event(type = View.OnTouchListener.class, value = 2131298030)
    private boolean headDown(View v, MotionEvent event) {
        controller.onTouchCode1002(null, event);
        return true;
    }

    //头上升
    @Event(type = View.OnTouchListener.class, value = 2131298032)
    private boolean headUp(View v, MotionEvent event) {
        controller.onTouchCode1001(null, event);
        return true;
    }

    //阅读
    @Event(type = View.OnTouchListener.class, value = 2131298065)
    private boolean read(View v, MotionEvent event) {
        controller.onTouchCode1014(null, event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131298064)
    private boolean tv(View v, MotionEvent event) {
        controller.onTouchCode1015(null, event);
        return true;
    }

    //零重力
    @Event(type = View.OnTouchListener.class, value = 2131298127)
    private boolean zerog(View v, MotionEvent event) {
        controller.onTouchCode1006(null, event);
        // Returns false like flat, so the view's onTouchEvent also handles this event.
        return false;
    }

    @Override
    public void onViewVisibilityChanged(View v, boolean visibility) {
        // A null view is skipped. Any exception thrown while changing visibility is printed
        // instead of propagated, so the callback never fails its caller.
        if (v != null) {
            try {
                // True shows the view. False hides it with GONE, so it also stops taking up layout
                // space.
                if (visibility) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        // Created before the view exists, with this fragment passed as the target for the
        // visibility and reset callbacks.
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
        // Runs on the main thread because of ThreadMode.MAIN. EventBus matches it by the
        // MessageEvent parameter type.
        controller.onMessageEvent(messageEvent);
    }

}
