/*
 * Builds a bed remote-control screen from the fragment_remote_contour layout and forwards every
 * button touch to one shared KeyTouchHandler. xUtils injects the *_pressed ImageViews and binds
 * the touch methods. Each touch method hands the handler its own pressed ImageView and the raw
 * MotionEvent through a handler method picked per button, and always returns true. The handler is
 * created in onCreate, so touches and bus messages depend on that callback having run.
 * MessageEvents delivered by EventBus on the main thread go straight to the same handler. onReset
 * shows a toast, and onViewVisibilityChanged does nothing on this screen.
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

@ContentView(R.layout.fragment_remote_contour)
@SuppressLint("ValidFragment")
public class ContourFragment extends BaseFragment implements ViewVisibilityListener {

    // 提示没有使用中的智能床
    @Override
    public void onReset() {
        // Uses the host activity as the toast context, so it relies on the fragment being attached
        // when it is called.
        ToastUtils.showStyledToast(getActivity(),"info",0,"没有使用中的智能床");
    }

    // 平
    @ViewInject(R.id.v_contour_flat_pressed)
    public ImageView flatPressed;

    // 零重力
    @ViewInject(R.id.v_contour_zerog_pressed)
    public ImageView zerogPressed;

    // 电视
    @ViewInject(R.id.v_contour_tv_pressed)
    public ImageView tvPressed;

    // 阅读
    @ViewInject(R.id.v_contour_reading_pressed)
    public ImageView readingPressed;

    // 音乐
    @ViewInject(R.id.v_contour_music_pressed)
    public ImageView musicPressed;

    // 头部按摩
    @ViewInject(R.id.v_contour_massagehead_pressed)
    public ImageView massageHeadPressed;

    // 脚部按摩
    @ViewInject(R.id.v_contour_massagefoot_pressed)
    public ImageView massageFootPressed;

    // 全身按摩
    @ViewInject(R.id.v_contour_massageall_pressed)
    public ImageView massageAllPressed;

    // Head Up      +
    @ViewInject(R.id.v_contour_headup_pressed)
    public ImageView headUpPressed;
    // Foot Up      +
    @ViewInject(R.id.v_contour_footup_pressed)
    public ImageView footUpPressed;

    // Head Down    -
    @ViewInject(R.id.v_contour_headdown_pressed)
    public ImageView headDownPressed;
    // Foot Down    -
    @ViewInject(R.id.v_contour_footdown_pressed)
    public ImageView footDownPressed;

    /**
     * Pressed overlays for the three massage-mode buttons; modes 1, 2 and 3 each go to a separate
     * handler method further down.
     */
    @ViewInject(R.id.v_contour_massagemode2_pressed)
    public ImageView massageMode2Pressed;

    @ViewInject(R.id.v_contour_massagemode3_pressed)
    public ImageView massageMode3Pressed;

    @ViewInject(R.id.v_contour_massagemode1_pressed)
    public ImageView massageMode1Pressed;

    // 防打鼾
    @ViewInject(R.id.v_contour_antisnore_pressed)
    public ImageView antiSnorePressed;

    // 伸展移动
    @ViewInject(R.id.v_contour_strechmove_pressed)
    public ImageView strechMovePressed;

    // UBB
    @ViewInject(R.id.v_contour_ubb_pressed)
    public ImageView ubbPressed;

    /**
     * Left empty here because the touch methods pass each pressed ImageView straight to the
     * handler rather than null.
     */
    @Override
    public void onViewVisibilityChanged(View changedView, boolean isVisible) {

    }

    // 按键common进出类
    public KeyTouchHandler controller;

    /**
     * This and the other lifecycle overrides apart from onCreate only call through to
     * BaseFragment, so whatever the base class does there still runs unchanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field because getActivity() is only non-null once the
        // fragment is attached. Passing this gives the handler a ViewVisibilityListener. Every
        // touch method and the bus subscriber dereference controller, so they rely on this line
        // having run first.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * EventBus invokes this on the main thread for each posted MessageEvent while the fragment is
     * registered. The event is forwarded to the handler without any filtering here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrUpdateTurnover(MessageEvent messageEvent){
        controller.onMessageEvent(messageEvent);
    }

    /************************************** 按键事件 begin **************************************   */


    // Flat
    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_flat)
    private boolean flat(View v, MotionEvent event){
        // Each button calls its own numbered handler method with the matching overlay; for
        // example, Flat pairs onTouchCode1005 with flatPressed.
        controller.onTouchCode1005(flatPressed,event);
        // Returning true consumes the touch, so this view keeps receiving the MOVE and UP events
        // of the same gesture and the handler sees each of them.
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_zerog)
    private boolean zerog(View v, MotionEvent event){
        controller.onTouchCode1006(zerogPressed,event);
        return true;
    }

    /**
     * TV and reading use handler methods 1014 and 1015, and music uses 1033; the numbers only
     * select the handler method.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_tv)
    private boolean tv(View v, MotionEvent event){
        controller.onTouchCode1014(tvPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_reading)
    private boolean read(View v, MotionEvent event){
        controller.onTouchCode1015(readingPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_music)
    private boolean music(View v, MotionEvent event){
        controller.onTouchCode1033(musicPressed,event);
        return true;
    }

    /**
     * The head, foot and whole-body massage buttons map to 1023, 1021 and 1018 respectively, each
     * with its own overlay.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_massagehead)
    private boolean HMassage(View v, MotionEvent event){
        controller.onTouchCode1023(massageHeadPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_massagefoot)
    private boolean FMassage(View v, MotionEvent event){
        controller.onTouchCode1021(massageFootPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_massageall)
    private boolean AMassage(View v, MotionEvent event){
        controller.onTouchCode1018(massageAllPressed,event);
        return true;
    }

    /**
     * The head and foot up/down buttons use four distinct handler methods, 1001 to 1004, so
     * swapping an id here would move the wrong end of the bed control.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_headup)
    private boolean headUp(View v, MotionEvent event){
        controller.onTouchCode1001(headUpPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_footup)
    private boolean footUp(View v, MotionEvent event){
        controller.onTouchCode1003(footUpPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_headdown)
    private boolean headDown(View v, MotionEvent event){
        controller.onTouchCode1002(headDownPressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_footdown)
    private boolean footDown(View v, MotionEvent event){
        controller.onTouchCode1004(footDownPressed,event);
        return true;
    }

    /**
     * The massage modes run in order 1029, 1030 and 1031, matching massageMode1Pressed,
     * massageMode2Pressed and massageMode3Pressed.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_massagemode1)
    private boolean massageMode1(View v, MotionEvent event){
        controller.onTouchCode1029(massageMode1Pressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_massagemode2)
    private boolean massageMode2(View v, MotionEvent event){
        controller.onTouchCode1030(massageMode2Pressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_massagemode3)
    private boolean massageMode3(View v, MotionEvent event){
        controller.onTouchCode1031(massageMode3Pressed,event);
        return true;
    }

    /**
     * Anti-snore and stretch-move use 1013 and 1027 and follow the same consume-everything
     * pattern.
     */
    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_antisnore)
    private boolean antiSnore(View v, MotionEvent event){
        controller.onTouchCode1013(antiSnorePressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_strechmove)
    private boolean strechMove(View v, MotionEvent event){
        controller.onTouchCode1027(strechMovePressed,event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.v_contour_ubb)
    private boolean ubb(View v, MotionEvent event){
        // UBB uses handler method 1024, the same one DoubleStarFragment binds for its UBB button.
        controller.onTouchCode1024(ubbPressed,event);
        return true;
    }

    /************************************** 按键事件 end **************************************   */

}
