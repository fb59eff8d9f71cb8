/*
 * Builds the fragment_remote_lovenw1 remote screen and forwards its button touches to a shared
 * KeyTouchHandler. Unlike the screens that inject overlays, it injects no ImageViews: every touch
 * method passes null as the pressed view and returns false. onViewVisibilityChanged shows or hides
 * whatever non-null view it is given. The handler is created in onCreate and also receives every
 * main-thread MessageEvent. onReset shows a toast.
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
 * xUtils inflates this layout, and the f30_lovenw1_* touch ids below are looked up in it.
 */
@ContentView(R.layout.fragment_remote_lovenw1)
@SuppressLint("ValidFragment")
public class LoveNW1Fragment extends BaseFragment implements ViewVisibilityListener {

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
        // Null views are ignored; no pressed ImageViews are injected in this fragment.
        if(changedView!=null) {
            try {
                if (isVisible) {
                    changedView.setVisibility(View.VISIBLE);
                } else {
                    // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout
                    // space.
                    changedView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // Any exception from setVisibility is printed and swallowed, so this callback
                // never throws to its caller.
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
        // The handler is created once the fragment is attached and receives this fragment as its
        // ViewVisibilityListener. Touches and bus events depend on it existing.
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
     * Runs on the main thread for each MessageEvent while the fragment is registered, and forwards
     * the event unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent){
        controller.onMessageEvent(messageEvent);
    }

    /************************************** 按键事件 begin **************************************   */

    // Flat
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_flat)
    private boolean flat(View v, MotionEvent event){
        // null is passed as the pressed view for every button on this screen.
        controller.onTouchCode1005(null,event);
        // Returning false does not consume the touch, so the view's own onTouchEvent decides.
        // Later events of the gesture reach this listener only if that view takes the DOWN event.
        return false;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_zerog)
    private boolean zerog(View v, MotionEvent event){
        controller.onTouchCode1006(null,event);
        return false;
    }

    /**
     * m1 and m2 call the same handler methods that the reading and TV buttons use on the other
     * remotes, 1015 and 1014.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_m1)
    private boolean m1(View v, MotionEvent event){
        controller.onTouchCode1015(null,event);
        return false;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_m2)
    private boolean m2(View v, MotionEvent event){
        controller.onTouchCode1014(null,event);
        return false;
    }

    /**
     * Foot and head massage use 1020 and 1022 here, not the 1021 and 1023 used on the contour and
     * double-star screens.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_FMassage)
    private boolean FMassage(View v, MotionEvent event){
        controller.onTouchCode1020(null,event);
        return false;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_HMassage)
    private boolean HMassage(View v, MotionEvent event){
        controller.onTouchCode1022(null,event);
        return false;
    }

    /**
     * SMassage uses handler method 1025, which only this screen binds.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_SMassage)
    private boolean SMassage(View v, MotionEvent event){
        controller.onTouchCode1025(null,event);
        return false;
    }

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

    @Event(type = View.OnTouchListener.class, value = R.id.f30_lovenw1_ubb)
    private boolean ubb(View v, MotionEvent event){
        // UBB uses handler method 1024, like the other remotes, but without an overlay.
        controller.onTouchCode1024(null,event);
        return false;
    }

    /************************************** 按键事件 end **************************************   */
}
