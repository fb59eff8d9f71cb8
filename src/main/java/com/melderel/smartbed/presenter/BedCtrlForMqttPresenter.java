/*
 * Maps remote-control MessageEvent types to instruction codes sent over MQTT. Motor keys
 * (1001–1004, 1009–1012, 1034–1037) go out through sendCircleMessage, and the others go out once
 * through sendMessage. resume opens MQTT with the stored device id and picks the remote layout
 * from the stored bed type, and release closes the link. Events are dropped unless isBindBed
 * confirms a stored binding and a live network.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.view.IBedCtrlV1View;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BedCtrlForMqttPresenter {

    private Context context;
    private IBedCtrlV1View iBedCtrl;

    /**
     * Logs one "remote_click" analytics event with the stored login name each time it is
     * constructed.
     */
    public BedCtrlForMqttPresenter(Context context, IBedCtrlV1View iBedCtrl){
        this.iBedCtrl = iBedCtrl;
        this.context = context;
        Map<String, String> map = new HashMap<>();
        map.put("user", String.valueOf(SPUtils.get(context, "loginname", "")));
        MobclickAgent.onEvent(context, "remote_click", map);
    }

    public void resume(){
        String bluetooth = (String) SPUtils.get(context, "deviceid", "");
        // With no device id the view shows a hint, but setRemote still runs, so a layout is always
        // chosen.
        if (StringUtils.isEmpty(bluetooth)){
            iBedCtrl.hintNoDevice();
        }else {
            MqttUtils.openMqtt(context, bluetooth);
        }
        setRemote();
    }

    private void setRemote(){
        // Exact string matches: "639" selects 29, "1040" selects 30 and "SFD II" selects 28. Any
        // other value, including the "" default, selects -1.
        String type = (String) SPUtils.get(context, "bed_type", "");
        if ("639".equals(type)) {
            iBedCtrl.showRemote(29);
        }else if ("1040".equals(type)) {
            iBedCtrl.showRemote(30);
        }else if ("SFD II".equals(type)) {
            iBedCtrl.showRemote(28);
        }else {
            iBedCtrl.showRemote(-1);
        }
    }

    /**
     * 退出时取消MQTT的连接
     */
    public void release(){
        // Close failures are printed and swallowed.
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMessageEvent(MessageEvent event){
        // When the check fails, every event is ignored, including the stop (1007) and zero (1008)
        // events.
        if (!isBindBed())
            return;
        try {
            // Some pairs share a code: 1009 and 1037 both send 128, and 1019 and 1025 both send
            // 33554432. Types not listed, such as 1016, reach default and send nothing.
            switch (event.getEventType()){
                case 1001:
                    circularlySend(1);
                    break;
                case 1002:
                    circularlySend(2);
                    break;
                case 1003:
                    circularlySend(4);
                    break;
                case 1004:
                    circularlySend(8);
                    break;
                case 1005:
                    singleSend(134217728);
                    break;
                case 1006:
                    singleSend(4096);
                    break;
                case 1007:
                    // Only stops the repeated sending and sleeps. The zero instruction is a
                    // separate event (1008), unlike the arch-bed presenter, which sends zero right
                    // after stopping.
                    stopSend();
                    break;
                case 1008:
                    singleSend(0);
                    break;
                case 1009:
                case 1037:
                    circularlySend(128);
                    break;
                case 1010:
                case 1035:
                    circularlySend(64);
                    break;
                case 1011:
                case 1036:
                    circularlySend(32);
                    break;
                case 1012:
                case 1034:
                    circularlySend(16);
                    break;
                case 1013:
                    singleSend(32768);
                    break;
                case 1014:
                    singleSend(16384);
                    break;
                case 1015:
                    singleSend(8192);
                    break;
                case 1018:
                    singleSend(256);
                    break;
                case 1019:
                case 1025:
                    singleSend(33554432);
                    break;
                case 1020:
                    singleSend(16777216);
                    break;
                case 1021:
                    singleSend(1024);
                    break;
                case 1022:
                    singleSend(8388608);
                    break;
                case 1023:
                    singleSend(2048);
                    break;
                case 1024:
                    singleSend(131072);
                    break;
                case 1026:
                    singleSend(512);
                    break;
                case 1027:
                    singleSend(262144);
                    break;
                case 1028:
                    singleSend(4194304);
                    break;
                case 1029:
                    singleSend(524288);
                    break;
                case 1030:
                    singleSend(1048576);
                    break;
                case 1031:
                    singleSend(2097152);
                    break;
                case 1032:
                    singleSend(1073741824);
                    break;
                case 1033:
                    singleSend(65536);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void singleSend(int data){
        // One instruction with the given code and two zero arguments, sent once.
        MqttUtils.sendMessage(MqttUtils.instruct(data, 0, 0));
    }

    private void circularlySend(int data){
        // Same instruction shape, but handed to sendCircleMessage, which keeps running until
        // stopSend is called.
        MqttUtils.sendCircleMessage(MqttUtils.instruct(data, 0, 0));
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
        // Both the stored binding flag, which defaults to false, and current connectivity must be
        // true.
        return (boolean) SPUtils.get(context, "is_bind_bed", false) && CommonUtils.isConnected(context);
    }
}
