/*
 * Builds a remote on the same fragment_remote_lovenw2 layout and ids as LoveNW2Fragment, adding a
 * UBB binding. Each touch is forwarded to a shared KeyTouchHandler with a null pressed view, and
 * each touch method returns false. The handler is created in onCreate and also receives every
 * main-thread MessageEvent. onViewVisibilityChanged shows or hides any non-null view, and onReset
 * shows a toast.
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
 * Inflates the same layout resource as LoveNW2Fragment, so both screens share one set of view ids.
 */
@ContentView(R.layout.fragment_remote_lovenw2)
@SuppressLint("ValidFragment")
public class LoveNW3Fragment extends BaseFragment implements ViewVisibilityListener {

    // 按键common进出类
    public KeyTouchHandler controller;

    // 提示没有使用中的智能床
    @Override
    public void onReset() {
        // Uses the host activity as the toast context.
        ToastUtils.showStyledToast(getActivity(),"info",0,"没有使用中的智能床");
    }

    // 显示或隐藏按键状态视图
    @Override
    public void onViewVisibilityChanged(View changedView, boolean isVisible) {
        // Null views are skipped, and any exception from setVisibility is printed rather than
        // thrown. GONE removes the view from layout, not just from sight.
        if(changedView!=null) {
            try {
                if (isVisible) {
                    changedView.setVisibility(View.VISIBLE);
                } else {
                    changedView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is built once the fragment is attached, and every touch method and the
        // subscriber use it afterwards.
        controller = new KeyTouchHandler(getActivity(),this);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Runs on the main thread for each MessageEvent while the fragment is registered, forwarding
     * it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent){
        controller.onMessageEvent(messageEvent);
    }

    /************************************** 按键事件 begin **************************************   */
    // Flat
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_flat)
    private boolean flat(View v, MotionEvent event){
        // Flat uses handler method 1005 with a null overlay, as on LoveNW1 and LoveNW2.
        controller.onTouchCode1005(null,event);
        // Returning false leaves the touch unconsumed, so the view's own handling decides whether
        // MOVE and UP reach this listener.
        return false;

    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_zerog)
    private boolean zerog(View v, MotionEvent event){
        controller.onTouchCode1006(null,event);
        return false;
    }

    /**
     * Head and foot up/down keep the shared 1001 to 1004 mapping.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_headup)
    private boolean headUp(View v, MotionEvent event){
        controller.onTouchCode1001(null,event);
        return false;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_footup)
    private boolean footUp(View v, MotionEvent event){
        controller.onTouchCode1003(null,event);
        return false;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_headdown)
    private boolean headDown(View v, MotionEvent event){
        controller.onTouchCode1002(null,event);
        return false;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_footdown)
    private boolean footDown(View v, MotionEvent event){
        controller.onTouchCode1004(null,event);
        return false;
    }

    /**
     * UBB is the one binding this screen adds over LoveNW2Fragment. It uses handler method 1024
     * with the f30_lovenw1_ubb id against the shared lovenw2 layout.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_ubb)
    private boolean ubb(View v, MotionEvent event){
        controller.onTouchCode1024(null,event);
        return false;
    }

    /************************************** 按键事件 end **************************************   */
}
