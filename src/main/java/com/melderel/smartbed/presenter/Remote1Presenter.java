/*
 * Turns touch events on remote-control buttons into numeric command events posted on the default
 * EventBus, and tells the view when each button should look pressed or released. Every touch
 * handler first runs isOk for optional vibration. On ACTION_DOWN it posts the button's command
 * code, and on ACTION_UP or ACTION_CANCEL it posts the release codes and clears the pressed look.
 * Each command sender first asks hasNoDevice, which reads the saved device id through SPUtils and
 * posts code 134 instead when none is stored. The isPressed flag is shared by isOk and sendZero,
 * so vibration starts once per press and is re-armed on release.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IRemote1View;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the Context and view passed to the constructor and never checks them for null, so both
 * must be usable before the first touch event is handled.
 */
public class Remote1Presenter {


    //防止重复
    private boolean isPressed = false;
    /**
     * Used to read the vibration setting and device ids through SPUtils, to start the vibrator,
     * and by CommonUtils.checkSmart to pick which device-id key counts.
     */
    private Context context;
    /**
     * Receives showPressed(view, true) on press and showPressed(view, false) on release. The
     * presenter only calls it and never reads state back from it.
     */
    private IRemote1View iRemote1View;

    public Remote1Presenter(Context context, IRemote1View iRemote1View){
        this.context = context;
        this.iRemote1View = iRemote1View;
    }


    /**
     * Posts code 1025 once on ACTION_DOWN. Other actions, such as ACTION_MOVE, only pass through
     * isOk, so holding the button does not repeat the command. Release posts only 1008 through
     * sendZero, without the 1007 that movement buttons send first.
     */
    public void toStopMassage(View view, MotionEvent event){
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopMessage();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }



    public void light(View view, MotionEvent event){
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendLight();
            iRemote1View.showPressed(view, true);
        } else if( event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }



    /**
     * Movement handlers like this one call stopSend before sendZero on release, so subscribers
     * receive 1007 and then 1008 in that order. Preset, massage and light handlers post only 1008.
     */
    public void toHeadUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            headUp();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            // stopSend and sendZero skip hasNoDevice, so these release codes are posted even when
            // no device id is stored and the press itself posted only 134.
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }


    /**
     * Same press and release shape as toHeadUp, but the press posts 1034. The three variants below
     * differ only in the code their sender posts: 1036, 1035 and 1037.
     */
    public void toHeadUp1Double(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadUp1Double();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toHeadDown1Double(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadDown1Double();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }


    public void toHeadUp2Double(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadUp2Double();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toHeadDown2Double(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadDown2Double();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toHeadDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            headDown();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }



    /**
     * Posts 1003 on press. Release sends 1007 then 1008, like the head handlers.
     */
    public void toFootUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            footUp();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toFootDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            footDown();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }


    /**
     * Posts 1006 on press. Unlike the head and foot handlers, release skips stopSend and posts
     * only 1008.
     */
    public void toZeroG(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendZerog();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Posts 1005 on press through flat and releases with 1008 alone.
     */
    public void toFlat(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            flat();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL  ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Massage modes 3, 2 and 1 post codes 1031, 1030 and 1029 through their three sender methods.
     * Each releases with sendZero only.
     */
    public void toMessageMode3(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageMode3();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toMessageMode2(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageMode2();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toMessageMode1(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageMode1();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }


    /**
     * Head massage up posts 1023 and head massage down posts 1022. Foot massage up and down below
     * post 1021 and 1020.
     */
    public void toHeadMessageUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadMassageUp();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toHeadMessageDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadMassageDown();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Posts 1032 on press and 1008 on release.
     */
    public void toM4(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendM4();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toFootMessageUp(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootMassageUp();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toFootMessageDown(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootMassageDown();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }



    /**
     * Posts 1018 on press through sendMassageAll.
     */
    public void toMessageAll(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMassageAll();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Unlike the other handlers that take a View, this one never calls showPressed and does not
     * use its view argument. The timer button gets no pressed-state change from here, though it
     * still vibrates and posts 1026 and then 1008.
     */
    public void toMassageTimer(View view, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMassageTimer();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    /**
     * Posts 1015 through sendPositionOne. toTV posts 1014 through sendPositionTwo.
     */
    public void toLounge(View view, MotionEvent event){
        isOk();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            sendPositionOne();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toTV(View view, MotionEvent event){
        isOk();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            sendPositionTwo();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Posts 1033 on press and releases with 1008 alone.
     */
    public void toMusic(View view, MotionEvent event){
        isOk();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            sendMusic();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Posts 1013 through sendPositionThree on press.
     */
    public void toAntiSnore(View view, MotionEvent event){
        isOk();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            sendPositionThree();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    /**
     * Posts 1027 on press and releases with 1008 alone.
     */
    public void toStrechMove(View view, MotionEvent event){
        isOk();
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            sendStrechMove();
            iRemote1View.showPressed(view, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }



    /**
     * Takes no View, so no pressed state is shown from here. Press posts 1012 (1011 for
     * toTiltDown), and release still posts 1007 then 1008.
     */
    public void toTiltUp(MotionEvent event){
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tiltUp();
        } else if ( event.getAction() == MotionEvent.ACTION_CANCEL||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    public void toTiltDown(MotionEvent event){
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tiltDown();
        } else if ( event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }


    /**
     * Lumbar up posts 1010 and lumbar down posts 1009. Both release with stopSend before sendZero,
     * like the other movement buttons.
     */
    public void toLumbarUp(View view, MotionEvent event){
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lumbarUp();
            iRemote1View.showPressed(view, true);
        } else if( event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP ){
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }

    public void toLumbarDown(View view, MotionEvent event){
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lumbarDown();
            iRemote1View.showPressed(view, true);
        } else if( event.getAction() == MotionEvent.ACTION_CANCEL ||event.getAction() == MotionEvent.ACTION_UP ){
            stopSend();
            sendZero();
            iRemote1View.showPressed(view, false);
        }
    }




    /**
     * Each sender below has this shape: it returns after hasNoDevice has posted 134, or else posts
     * one MessageEvent. In this class the second argument is always 0x00.
     */
    private void stopMessage(){

        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1025, 0x00));
    }

    /**
     * Public, unlike most senders, so it can be called outside a touch handler. It still checks
     * hasNoDevice but does not run isOk, so a direct call never vibrates.
     */
    public void sendLight(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1024, 0x00));
    }

    private void sendHeadMassageUp(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1023, 0x00));
    }

    private void sendHeadMassageDown(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1022, 0x00));
    }

    private void sendFootMassageUp(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1021, 0x00));
    }

    private void sendFootMassageDown(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1020, 0x00));
    }
    private void sendMassageAllOff(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1019, 0x00));
    }

    private void sendMassageAll(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1018, 0x00));
    }

    private void sendMassageTimer(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1026, 0x00));
    }


    public void sendLevelMassage(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1017, 0x00));
    }

    public void sendAntiSnore(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1016, 0x00));
    }


    private void sendPositionOne(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1015, 0x00));
    }

    private void sendPositionTwo(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1014, 0x00));
    }

    private void sendPositionThree(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1013, 0x00));
    }

    private void sendStrechMove(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1027, 0x00));
    }

    /**
     * Code 1006 is shared only with toZeroG in this class.
     */
    private void sendZerog(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1006, 0x00));
    }

    private void sendMusic(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1033, 0x00));
    }

    private void sendM4(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1032, 0x00));
    }

    private void flat(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1005, 0x00));
    }

    private void tiltUp(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1012, 0x00));
    }

    private void tiltDown(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1011, 0x00));
    }


    /**
     * The four basic movement senders post 1001 to 1004: head up, head down, foot up, foot down.
     * The double-head senders use 1034 to 1037 with up and down interleaved: 1034 up1, 1035 up2,
     * 1036 down1, 1037 down2.
     */
    private void headUp(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1001, 0x00));
    }

    private void sendHeadUp1Double(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1034, 0x00));
    }

    private void sendHeadDown1Double(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1036, 0x00));
    }

    private void sendHeadUp2Double(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1035, 0x00));
    }

    private void sendHeadDown2Double(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1037, 0x00));
    }

    private void headDown(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1002, 0x00));
    }

    private void footUp(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1003, 0x00));
    }

    private void footDown(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1004, 0x00));
    }

    /**
     * Lumbar codes count down: up is 1010 and down is 1009. Tilt uses 1012 for up and 1011 for
     * down.
     */
    private void lumbarUp(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1010, 0x00));
    }

    private void lumbarDown(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1009, 0x00));
    }

    /**
     * Mode numbers and codes rise together: mode 1 is 1029, mode 2 is 1030 and mode 3 is 1031.
     */
    private void sendMessageMode3(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1031, 0x00));
    }

    private void sendMessageMode2(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1030, 0x00));
    }

    private void sendMessageMode1(){
        if(hasNoDevice()){
            return;
        }

        EventBus.getDefault().post(new MessageEvent(1029, 0x00));
    }


    /**
     * Runs on every release whether or not a device is stored. It posts 1008, stops any vibration
     * isOk started, and clears isPressed so the next ACTION_DOWN can vibrate again. If the flag
     * were left true, vibration would fire only on the first press after creation.
     */
    private void sendZero(){

        //全部恢复标志位
        EventBus.getDefault().post(new MessageEvent(1008, 0x00));
        VibratorUtils.stopVibrator();
        isPressed = false;
    }

    /**
     * Posts 1007 only. Every caller follows it at once with sendZero, so this method itself never
     * touches isPressed or the vibrator.
     */
    private void stopSend(){

        EventBus.getDefault().post(new MessageEvent(1007, 0x00));
    }


    public void reqeustData(MessageEvent event){
    }

    /**
     * 震动放到此处
     */
    private void isOk(){
        //判断是否关闭了震动
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            // isOk runs on every MotionEvent, including ACTION_MOVE and the ACTION_UP itself.
            // Because isPressed stays true from the press until sendZero, moves and the release
            // never restart the vibrator. Example: DOWN sets the flag and vibrates, MOVE sees true
            // and skips, UP sees true and skips, then sendZero clears it. When is_key_vibrate is
            // false, its default, the flag is never set here.
            if(!isPressed) {
                isPressed = true;
                //开启震动
                VibratorUtils.startVibrator(context);
            }
        }
    }




    /**
     * Picks the stored id by CommonUtils.checkSmart: true reads deviceid2 and false reads
     * deviceid, both defaulting to an empty string. StringUtils.isEmpty treats null and empty
     * alike, so either counts as no device. The method then posts 134 and returns true, and the
     * caller skips its command. The handler still calls showPressed, and the release codes still
     * go out.
     */
    private boolean hasNoDevice(){
        if(CommonUtils.checkSmart(context)){
            String address2 = (String) SPUtils.get(context, "deviceid2", "");
            if(StringUtils.isEmpty(address2)){
                EventBus.getDefault().post(new MessageEvent(134, 0x00));
                return true;
            }
        }else {
            String address = (String) SPUtils.get(context, "deviceid", "");
            if (StringUtils.isEmpty(address)) {
                EventBus.getDefault().post(new MessageEvent(134, 0x00));
                return true;
            }
        }
        // Reached only when the selected key holds a non-empty id. The other key is never
        // consulted, so an id stored only under the unselected key still leads to 134 and no
        // command.
        return false;
    }
}
