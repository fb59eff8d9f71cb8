/*
 * Turns massage button presses into bed commands over one of two transports, and turns bed status
 * reports into display text for a massage view. The constructor that is used fixes newGeneration.
 * With a BedController3, each button runs isOk, then one EventBus command post guarded by
 * hasNoDevice, then sendZero. With a BedRemoteController, each button optionally vibrates and, if
 * a bed is bound, sends an MQTT instruct with the button's code, sleeps, then sends code 0.
 * Incoming status strings are parsed by fixed character positions into head, foot and waist
 * levels, light state and timer text, which are pushed to IMassageControlView.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.content.Intent;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IMassageControlView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.BedController3;
import unnamed.BedRemoteController;

public class MassageControlPresenter {
    private Context context;
    private IMassageControlView iMassageControlView;
    /**
     * Set only by the BedRemoteController constructor and null otherwise; it supplies the bind
     * check, the control mode passed with every MQTT instruct, and the mode used to filter status
     * reports.
     */
    private BedRemoteController bedCtrlPresenter;
    private BedController3 bedCtrl2Presenter;
    /**
     * Fixed by the constructor: true selects the EventBus branch in every button method, while
     * false selects the MQTT branch and enables handleEvent.
     */
    private boolean newGeneration = false;
    /**
     * Latch shared by isOk and sendZero: set when a vibration starts and cleared after the zero
     * post, so one button cycle vibrates at most once.
     */
    private boolean isPressed = false;

    /**
     * Presenter for the EventBus path; bedCtrlPresenter stays null, so only the newGeneration
     * branches of the button methods apply.
     */
    public MassageControlPresenter(Context context, IMassageControlView iMassageControlView, BedController3 bedCtrl2Presenter)
    {
        this.context = context;
        this.iMassageControlView = iMassageControlView;
        this.bedCtrl2Presenter = bedCtrl2Presenter;
        newGeneration = true;
    }

    public MassageControlPresenter(Context context, IMassageControlView iMassageControlView, BedRemoteController bedCtrlPresenter)
    {
        this.context = context;
        this.iMassageControlView = iMassageControlView;
        this.bedCtrlPresenter = bedCtrlPresenter;
        newGeneration = false;
    }

    /**
     * Honours the is_key_vibrate preference (default false) before posting event 999; unlike the
     * button methods, no device check or zero post follows.
     */
    public void motor()
    {
        if((boolean) SPUtils.get(context,"is_key_vibrate",false))
            VibratorUtils.startVibrator(context);
        EventBus.getDefault().post(new MessageEvent(999,0));
    }

    /**
     * Every button method has this shape. On the new-generation path it runs isOk, the command
     * post and sendZero in that order; sendZero must come last because it stops the vibration isOk
     * started and clears isPressed for the next press.
     */
    public void massageHead()
    {
        if(newGeneration){
            isOk();
            sendHeadMassageUp();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            // With no bound bed nothing is sent, although the vibration above may already have
            // started.
            if (bedCtrlPresenter.isBindBed()) {
                // Sends code 2048 with the current control mode, waits in MqttUtils.sleep, then
                // sends code 0 with the same mode; the buttons differ only in the first code.
                MqttUtils.sendMessage(MqttUtils.instruct(2048, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void massageLumbar()
    {
        if(newGeneration){
            isOk();
            sendLumbarMassageUp();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                // 1024 * 1024 * 4 evaluates to 4194304. Like the other codes used here (256, 512,
                // 1024, 2048, 524288, 1048576, 2097152), it is a single power of two, so no two
                // buttons share a set bit.
                MqttUtils.sendMessage(MqttUtils.instruct(1024 * 1024 * 4, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void massageFoot()
    {
        if(newGeneration){
            isOk();
            sendFootMassageUp();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                MqttUtils.sendMessage(MqttUtils.instruct(1024, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void mode01()
    {
        if(newGeneration){
            isOk();
            sendMassageMode1();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                MqttUtils.sendMessage(MqttUtils.instruct(1024 * 1024, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void mode02()
    {
        if(newGeneration){
            isOk();
            sendMassageMode2();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                MqttUtils.sendMessage(MqttUtils.instruct(1024 * 1024 * 2, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void mode03()
    {
        if(newGeneration){
            isOk();
            sendMassageMode3();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                MqttUtils.sendMessage(MqttUtils.instruct(1024 * 512, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void massageTime()
    {
        if(newGeneration){
            isOk();
            sendMassageTimer();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                MqttUtils.sendMessage(MqttUtils.instruct(512, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void massageAll()
    {
        if(newGeneration){
            isOk();
            sendMassageAll();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                MqttUtils.sendMessage(MqttUtils.instruct(256, bedCtrlPresenter.getBedCtrlMode(), 0));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    public void shutdown()
    {
        if(newGeneration){
            isOk();
            sendMassageAllOff();
            sendZero();
        }else {
            if ((boolean) SPUtils.get(context, "is_key_vibrate", false))
                VibratorUtils.startVibrator(context);
            if (bedCtrlPresenter.isBindBed()) {
                // Uses the same code as massageAll (256), but the third instruct argument is 1
                // instead of 0; that argument is the only difference between the two commands.
                MqttUtils.sendMessage(MqttUtils.instruct(256, bedCtrlPresenter.getBedCtrlMode(), 1));
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Reads the JSON text in the Intent's "message" extra and applies the same fixed-position
     * rules as handleEvent. Every parse happens before the first view call, so any exception is
     * caught and logged and the view keeps its previous state.
     */
    public void disposeDeviceMessage(Intent i)
    {
        try{
            String msgType = i.getStringExtra("message");
            JSONObject jo = new JSONObject(msgType);
            if(jo.has("payload")) {
                String payload = jo.getJSONObject("payload").getString("data").toLowerCase();
                // Payloads that do not start with e1 or e2 after lower-casing are ignored without
                // any view change.
                if(payload.startsWith("e1") || payload.startsWith("e2")){
                    // Only 30-character payloads are read, which keeps every substring below
                    // within bounds.
                    if(payload.length() != 30) return;
                    // Fixed layout: chars 2-3 hold the timer code, char 5 the light, char 7 the
                    // status, and chars 9, 11 and 13 the head, foot and waist levels.
                    // StringUtils.isNumeric rejects a non-digit at each checked position.
                    if(!StringUtils.isNumeric(payload.substring(7,8))) return;
                    int status = Integer.parseInt(payload.substring(7,8));
                    // In control mode 1 only status 0 or 2 is shown; in any other mode status 2 is
                    // dropped. For example, mode 1 with status 3 returns here, while mode 0 with
                    // status 5 passes both checks.
                    if(status!=0 && status!= 2 && bedCtrlPresenter.getBedCtrlMode()==1) return;
                    if(status==2 && bedCtrlPresenter.getBedCtrlMode()!=1) return;
                    if(!StringUtils.isNumeric(payload.substring(9,10))) return;
                    if(!StringUtils.isNumeric(payload.substring(11,12))) return;
                    if(!StringUtils.isNumeric(payload.substring(13,14))) return;
                    int steer01 = Integer.parseInt(payload.substring(9,10));
                    int steer02 = Integer.parseInt(payload.substring(11,12));
                    int steer03 = Integer.parseInt(payload.substring(13,14));
                    // Char 5 is not checked with isNumeric, so a non-digit there throws
                    // NumberFormatException before any view call, and the message changes nothing.
                    int ledmode = Integer.parseInt(String.valueOf(payload.substring(5,6)));
                    String timelong = payload.substring(2,4);
                    // Levels map 0 to blank, 1 to low, 3 to medium and 6 to high; any other digit
                    // leaves that level's text unchanged. For example, digits 3, 0 and 6 at chars
                    // 9, 11 and 13 give head medium, foot blank and waist high.
                    switch (steer01){
                        case 0:
                            iMassageControlView.setHeadLevel("");
                            break;
                        case 1:
                            iMassageControlView.setHeadLevel("低");
                            break;
                        case 3:
                            iMassageControlView.setHeadLevel("中");
                            break;
                        case 6:
                            iMassageControlView.setHeadLevel("高");
                            break;
                    }
                    switch (steer02){
                        case 0:
                            iMassageControlView.setFootLevel("");
                            break;
                        case 1:
                            iMassageControlView.setFootLevel("低");
                            break;
                        case 3:
                            iMassageControlView.setFootLevel("中");
                            break;
                        case 6:
                            iMassageControlView.setFootLevel("高");
                            break;
                    }
                    switch (steer03){
                        case 0:
                            iMassageControlView.setWaistLevel("");
                            break;
                        case 1:
                            iMassageControlView.setWaistLevel("低");
                            break;
                        case 3:
                            iMassageControlView.setWaistLevel("中");
                            break;
                        case 6:
                            iMassageControlView.setWaistLevel("高");
                            break;
                    }
                    // Any nonzero light digit turns the light indicator on.
                    if(ledmode==0){
                        iMassageControlView.lightOff();
                    }else {
                        iMassageControlView.lightOn();
                    }
                    // ff shows off, and 01, 02 or 03 show 10, 20 or 30 minutes; any other timer
                    // code keeps the previous text.
                    if("ff".equals(timelong)){
                        iMassageControlView.setMassgeTime("关闭");
                    }else{
                        if("01".equals(timelong)){
                            iMassageControlView.setMassgeTime("10分钟");
                        }else if("02".equals(timelong)){
                            iMassageControlView.setMassgeTime("20分钟");
                        }else if("03".equals(timelong)){
                            iMassageControlView.setMassgeTime("30分钟");
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as disposeDeviceMessage, but the JSON comes from a MessageEvent, and the whole
     * method is skipped on the new-generation path, where bedCtrlPresenter is not set.
     */
    public void handleEvent(MessageEvent messageEvent) {
        if(!newGeneration) {
            try {
                // Events of any type other than 0 are ignored. The String cast expects type-0
                // events to carry text, and a ClassCastException would be caught and logged below.
                if (messageEvent.getEventType() == 0) {
                    String msgType = (String) messageEvent.getMessage();
                    JSONObject jo = new JSONObject(msgType);
                    if (jo.has("payload")) {
                        String payload = jo.getJSONObject("payload").getString("data").toLowerCase();
                        if (payload.startsWith("e1") || payload.startsWith("e2")) {
                            if (payload.length() != 30) return;
                            if (!StringUtils.isNumeric(payload.substring(7, 8))) return;
                            int status = Integer.parseInt(payload.substring(7, 8));
                            // Same status filter as above: in mode 1 only 0 or 2 is accepted, and
                            // in other modes 2 is rejected.
                            if (status != 0 && status != 2 && bedCtrlPresenter.getBedCtrlMode() == 1)
                                return;
                            if (status == 2 && bedCtrlPresenter.getBedCtrlMode() != 1) return;
                            if (!StringUtils.isNumeric(payload.substring(9, 10))) return;
                            if (!StringUtils.isNumeric(payload.substring(11, 12))) return;
                            if (!StringUtils.isNumeric(payload.substring(13, 14))) return;
                            int steer01 = Integer.parseInt(payload.substring(9, 10));
                            int steer02 = Integer.parseInt(payload.substring(11, 12));
                            int steer03 = Integer.parseInt(payload.substring(13, 14));
                            int ledmode = Integer.parseInt(String.valueOf(payload.substring(5, 6)));
                            String timelong = payload.substring(2, 4);
                            switch (steer01) {
                                case 0:
                                    iMassageControlView.setHeadLevel("");
                                    break;
                                case 1:
                                    iMassageControlView.setHeadLevel("低");
                                    break;
                                case 3:
                                    iMassageControlView.setHeadLevel("中");
                                    break;
                                case 6:
                                    iMassageControlView.setHeadLevel("高");
                                    break;
                            }
                            switch (steer02) {
                                case 0:
                                    iMassageControlView.setFootLevel("");
                                    break;
                                case 1:
                                    iMassageControlView.setFootLevel("低");
                                    break;
                                case 3:
                                    iMassageControlView.setFootLevel("中");
                                    break;
                                case 6:
                                    iMassageControlView.setFootLevel("高");
                                    break;
                            }
                            switch (steer03) {
                                case 0:
                                    iMassageControlView.setWaistLevel("");
                                    break;
                                case 1:
                                    iMassageControlView.setWaistLevel("低");
                                    break;
                                case 3:
                                    iMassageControlView.setWaistLevel("中");
                                    break;
                                case 6:
                                    iMassageControlView.setWaistLevel("高");
                                    break;
                            }
                            if (ledmode == 0) {
                                iMassageControlView.lightOff();
                            } else {
                                iMassageControlView.lightOn();
                            }
                            if ("ff".equals(timelong)) {
                                iMassageControlView.setMassgeTime("关闭");
                            } else {
                                if ("01".equals(timelong)) {
                                    iMassageControlView.setMassgeTime("10分钟");
                                } else if ("02".equals(timelong)) {
                                    iMassageControlView.setMassgeTime("20分钟");
                                } else if ("03".equals(timelong)) {
                                    iMassageControlView.setMassgeTime("30分钟");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes code 999 to CommonUtils.sendEvent, the same code that motor posts directly, and skips
     * the key vibration.
     */
    public void refresh(){
        CommonUtils.sendEvent(999,0,"");
    }

    /**
     * Each send helper checks hasNoDevice first, so with no stored device id only event 134 is
     * posted and the command code is dropped; the caller still runs sendZero afterwards.
     */
    private void sendHeadMassageUp()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1023,0));
    }

    private void sendHeadMassageDown()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1022,0));
    }

    private void sendFootMassageUp()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1021,0));
    }

    private void sendMassageMode1()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1030,0));
    }

    private void sendMassageMode2()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1031,0));
    }

    private void sendMassageMode3()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1029,0));
    }

    private void sendMassageTimer()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1026,0));
    }

    private void sendMassageAll()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1018,0));
    }

    private void sendMassageAllOff()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1019,0));
    }

    private void sendLumbarMassageUp()
    {
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1028,0));
    }

    /**
     * Starts the key vibration only when the preference is on and no press is in progress;
     * isPressed stays true until sendZero clears it.
     */
    private void isOk()
    {
        if((boolean) SPUtils.get(context,"is_key_vibrate",false)&& !isPressed){
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }

    /**
     * StringUtils.isEmpty is true for a null or zero-length deviceid2 preference; in that case
     * event 134 is posted before returning true.
     */
    private boolean hasNoDevice()
    {
        if(StringUtils.isEmpty((String) SPUtils.get(context,"deviceid2",""))){
            EventBus.getDefault().post(new MessageEvent(134,0));
            return true;
        }else{
            return false;
        }
    }

    /**
     * Runs after every new-generation command, even one blocked by hasNoDevice, so event 1008 is
     * always posted, the vibrator is stopped and the latch is reset.
     */
    private void sendZero()
    {
        EventBus.getDefault().post(new MessageEvent(1008,0));
        VibratorUtils.stopVibrator();
        isPressed = false;
    }
}
