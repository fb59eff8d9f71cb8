/*
 * Turns touch events from the arch-bed remote buttons into MQTT instructions: each onTouchFlagN
 * handler vibrates once per press, clears the press flag on release, and then acts only when
 * isBindBed reports a stored binding and a live network. On ACTION_DOWN the flags 1, 2, 4 and 8 go
 * out through MqttUtils.sendCircleMessage, while 4096, 1073741824 and 134217728 go out once
 * through sendMessage. On ACTION_UP or ACTION_CANCEL the circle handlers run stopSend and then
 * sendZero, and the single-shot handlers run sendZero only. The MQTT link is opened by
 * sendDeviceId with the stored device id and closed by disconnect, and isPressed is the state
 * shared by the touch helpers.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.view.MotionEvent;

import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 弓床面板控制
 */
public class ArchBedCtrlPresenter {
    /**
     * Used for preference reads, vibration, the connectivity check and opening MQTT.
     */
    private Context context;

    /**
     * 本次按键是否已震动提示
     */
    private boolean isPressed;

    /**
     * Each new presenter logs one "remote_click" analytics event carrying the stored login name,
     * or "" if none is stored.
     */
    public ArchBedCtrlPresenter(Context context){
        this.context = context;
        Map<String, String> map = new HashMap<>();
        map.put("user", String.valueOf(SPUtils.get(context, "loginname", "")));
        MobclickAgent.onEvent(context, "remote_click", map);
    }

    /**
     * With no stored device id nothing is opened, and later sends depend on whatever MqttUtils
     * already holds.
     */
    public void sendDeviceId(){
        String bluetooth = (String) SPUtils.get(context, "deviceid", "");
        if (!StringUtils.isEmpty(bluetooth))
            MqttUtils.openMqtt(context, bluetooth);
    }

    /**
     * Trace of one press: on DOWN, isOk vibrates and sets isPressed, and the flag-1 instruction
     * starts. On MOVE, isOk does nothing because isPressed is already true, and no branch matches.
     * On UP, isOk still sees isPressed true and stays silent, then releasePress clears it.
     */
    public void onTouchFlag1(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction()==MotionEvent.ACTION_DOWN){//摇起电机按下此时的状态码
                MqttUtils.sendCircleMessage(MqttUtils.instruct(1, 0, 0));
            }else if (event.getAction()==MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){//全局运动电机暂停运动此时状态码
                // stopSend comes before sendZero, so the MqttUtils.stopSend and sleep calls finish
                // before the zero instruction is sent.
                stopSend();
                sendZero();
            }
        }
    }

    public void onTouchFlag2(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction()==MotionEvent.ACTION_DOWN){//摇起电机按下此时的状态码
                MqttUtils.sendCircleMessage(MqttUtils.instruct(2, 0, 0));
            }else if (event.getAction()==MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){//全局运动电机暂停运动此时状态码
                stopSend();
                sendZero();
            }
        }
    }

    public void onTouchFlag4(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction()==MotionEvent.ACTION_DOWN){//高低电机按下此时的样式码
                MqttUtils.sendCircleMessage(MqttUtils.instruct(4, 0, 0));
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                stopSend();
                sendZero();
            }
        }
    }

    public void onTouchFlag8(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction()==MotionEvent.ACTION_DOWN){//高低电机按下此时的样式码
                MqttUtils.sendCircleMessage(MqttUtils.instruct(8, 0, 0));
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                stopSend();
                sendZero();
            }
        }
    }

    /**
     * Unlike the motor buttons, this instruction is sent once on DOWN, so a release needs only the
     * zero instruction and no stopSend.
     */
    public void onTouchFlag4096(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction()==MotionEvent.ACTION_DOWN){//零重力按钮状态样式码
                MqttUtils.sendMessage(MqttUtils.instruct(4096, 0, 0));
            }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                sendZero();
            }
        }
    }

    public void onTouchFlag1073741824(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                MqttUtils.sendMessage(MqttUtils.instruct(1073741824, 0, 0));
            }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                sendZero();
            }
        }
    }

    public void onTouchFlag134217728(MotionEvent event){
        isOk();
        releasePress(event);
        if (isBindBed()){
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                MqttUtils.sendMessage(MqttUtils.instruct(134217728, 0, 0));
            }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                sendZero();
            }
        }
    }

    /**
     * 判断是否震动提示
     */
    private void isOk(){
        // The vibration fires once per press. isPressed is cleared on UP or CANCEL, so a press
        // with no UP or CANCEL silences later presses. isOk runs before isBindBed, so it vibrates
        // even when no bed is bound.
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false) && !isPressed){
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }

    /**
     * This runs before the isBindBed check, so the flag is cleared even when no bed is bound or
     * the network is down.
     */
    private void releasePress(MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            isPressed = false;
    }

    /**
     * 发送停止的码
     */
    private void sendZero(){
        MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
        // sendZero also clears the flag, but it is reached only when a bed is bound. releasePress
        // covers the unbound case.
        isPressed = false;
    }

    /**
     * 停止不传输数据
     */
    private void stopSend(){
        MqttUtils.stopSend();
        MqttUtils.sleep();
    }

    /**
     * 判断连接床连接情况
     */
    public boolean isBindBed(){
        // Both conditions must hold. A binding flag that was never stored reads as false.
        return (boolean) SPUtils.get(context, "is_bind_bed", false) && CommonUtils.isConnected(context);
    }

    /**
     * 退出时取消MQTT的连接
     */
    public void disconnect(){
        // Close failures are only printed, so a caller of disconnect never sees an exception.
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
