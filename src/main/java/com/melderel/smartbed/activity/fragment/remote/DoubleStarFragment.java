/*
 * Builds the fragment_remote_doublestar remote screen. Its button touches go to a shared
 * KeyTouchHandler together with per-button pressed ImageViews that xUtils injects. Compared with
 * the contour screen, it adds a massage timer and separate up/down controls for two head sections.
 * The handler created in onCreate receives every touch and every main-thread MessageEvent, so
 * those paths need onCreate to have run. Each touch method returns true, so it keeps the whole
 * gesture. onReset shows a toast, and visibility callbacks are ignored.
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
 * xUtils inflates this layout, and both the touch-target ids and the *_pressed overlay ids below
 * must be present in it.
 */
@ContentView(R.layout.fragment_remote_doublestar)
@SuppressLint("ValidFragment")
public class DoubleStarFragment extends BaseFragment implements ViewVisibilityListener {
    // flat标志
    @ViewInject(R.id.v_doublestars_flat_pressed)
    public ImageView flatPressed;
    // 零重力标志
    @ViewInject(R.id.v_doublestars_zerog_pressed)
    public ImageView zerogPressed;
    // 电视标志
    @ViewInject(R.id.v_doublestars_tv_pressed)
    public ImageView tvPressed;
    // 阅读标志
    @ViewInject(R.id.v_doublestars_reading_pressed)
    public ImageView readingPressed;
    // 音乐标志
    @ViewInject(R.id.v_doublestars_music_pressed)
    public ImageView musicPressed;
    /**
     * Overlays for head massage, foot massage and the massage timer, each handed to its own
     * handler method below.
     */
    @ViewInject(R.id.v_doublestars_massagehead_pressed)
    public ImageView massageHeadPressed;
    @ViewInject(R.id.v_doublestars_massagefoot_pressed)
    public ImageView massageFootPressed;
    @ViewInject(R.id.v_doublestars_massagetimer_pressed)
    public ImageView massageTimerPressed;
    @ViewInject(R.id.v_doublestars_headup_pressed)
    public ImageView headUpPressed;
    @ViewInject(R.id.v_doublestars_footup_pressed)
    public ImageView footUpPressed;
    @ViewInject(R.id.v_doublestars_headdown_pressed)
    public ImageView headDownPressed;
    @ViewInject(R.id.v_doublestars_footdown_pressed)
    public ImageView footDownPressed;

    /**
     * Separate up overlays for two head sections, used by head1Up and head2Up; their ids contain
     * an underscore (head1_up), unlike the touch-target ids (head1up).
     */
    @ViewInject(R.id.v_doublestars_head1_up_pressed)
    public ImageView head1UpPressed;
    @ViewInject(R.id.v_doublestars_head2_up_pressed)
    public ImageView head2UpPressed;

    /**
     * Matching down overlays, used by head1Down and head2Down.
     */
    @ViewInject(R.id.v_doublestars_head1_down_pressed)
    public ImageView head1DownPressed;
    @ViewInject(R.id.v_doublestars_head2_down_pressed)
    public ImageView head2DownPressed;

    // UBB
    @ViewInject(R.id.v_doublestars_ubb_pressed)
    public ImageView ubbPressed;

    // 按键common进出类
    public KeyTouchHandler controller;

    // 提示没有使用中的智能床
    @Override
    public void onReset() {
        // Uses the host activity as the toast context, so the fragment has to be attached when
        // this runs.
        ToastUtils.showStyledToast(getActivity(),"info",0,"没有使用中的智能床");
    }

    /**
     * Does nothing because every touch method passes its own overlay to the handler directly.
     */
    @Override
    public void onViewVisibilityChanged(View changedView, boolean isVisible) {

    }

    /**
     * The lifecycle overrides other than onCreate only delegate to BaseFragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is only valid once the fragment is attached, which is why the handler is
        // built here. Every touch method and the subscriber dereference controller afterwards.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Runs on the main thread for each MessageEvent while the fragment is registered on the bus,
     * and passes it to the handler unfiltered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent){
        controller.onMessageEvent(messageEvent);
    }

    /************************************** 按键事件 begin **************************************   */

    // Flat
    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_flat)
    private boolean flat(View v, MotionEvent event){
        // Flat and zero-g use handler methods 1005 and 1006, the same as on the contour screen.
        controller.onTouchCode1005(flatPressed,event);
        // Consuming the event means MOVE and UP of the same gesture also reach this method and are
        // forwarded.
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_zerog)
    private boolean zerog(View v, MotionEvent event){
        controller.onTouchCode1006(zerogPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_tv)
    private boolean tv(View v, MotionEvent event){
        controller.onTouchCode1014(tvPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_reading)
    private boolean read(View v, MotionEvent event){
        controller.onTouchCode1015(readingPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_music)
    private boolean music(View v, MotionEvent event){
        controller.onTouchCode1033(musicPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_massagehead)
    private boolean HMassage(View v, MotionEvent event){
        controller.onTouchCode1023(massageHeadPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_massagefoot)
    private boolean FMassage(View v, MotionEvent event){
        controller.onTouchCode1021(massageFootPressed,event);
        return true;
    }

    /**
     * The massage timer uses handler method 1026, which no other remote in this package binds.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_massagetimer)
    private boolean MassageTimer(View v, MotionEvent event){
        controller.onTouchCode1026(massageTimerPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_headup)
    private boolean headUp(View v, MotionEvent event){
        controller.onTouchCode1001(headUpPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_footup)
    private boolean footUp(View v, MotionEvent event){
        controller.onTouchCode1003(footUpPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_headdown)
    private boolean headDown(View v, MotionEvent event){
        controller.onTouchCode1002(headDownPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_footdown)
    private boolean footDown(View v, MotionEvent event){
        controller.onTouchCode1004(footDownPressed,event);
        return true;
    }

    /**
     * The two head sections use four handler methods: up is 1034 and 1035, down is 1036 and 1037.
     * Section 1 always pairs with the lower number of each pair.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_head1up)
    private boolean head1Up(View v, MotionEvent event){
        controller.onTouchCode1034(head1UpPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_head2up)
    private boolean head2Up(View v, MotionEvent event){
        controller.onTouchCode1035(head2UpPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_head1down)
    private boolean head1Down(View v, MotionEvent event){
        controller.onTouchCode1036(head1DownPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_head2down)
    private boolean head2Down(View v, MotionEvent event){
        controller.onTouchCode1037(head2DownPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_doublestars_ubb)
    private boolean ubb(View v, MotionEvent event){
        // UBB shares handler method 1024 with the contour screen.
        controller.onTouchCode1024(ubbPressed,event);
        return true;
    }

    /************************************** 按键事件 end **************************************   */

}
