/*
 * Turns touch events on a bed remote-control screen into MQTT instructions. onResume opens the
 * MQTT connection for the stored "deviceid", or tells the view there is no device, and stopMQTT
 * closes the connection. Each button handler sends its instruction on ACTION_DOWN and a zero
 * instruction on ACTION_UP or ACTION_CANCEL. The isPressed flag, shared by isOk and sendZero,
 * limits key vibration to once per press. Building the presenter also logs a "remote_click"
 * analytics event carrying the login name.
 */
package com.melderel.smartbed.presenter;

import android.view.MotionEvent;

import com.melderel.smartbed.activity.YfntBedCtrlActivity;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IMioBedCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class YfntBedCtrlPresenter {
    private YfntBedCtrlActivity context;
    private IMioBedCtrl iBedCtrl;
    /**
     * Becomes true on the first vibrating call of a press, and only when "is_key_vibrate" is on;
     * sendZero resets it on release.
     */
    private boolean isPressed;

    public YfntBedCtrlPresenter(YfntBedCtrlActivity activity, IMioBedCtrl iBedCtrl) {
        this.iBedCtrl = iBedCtrl;
        this.context = activity;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user", String.valueOf(SPUtils.get(activity, "loginname", "")));
        MobclickAgent.onEvent(activity, "remote_click", map);
    }

    public void onResume() {
        String deviceId = (String) SPUtils.get(context, "deviceid", "");
        if (StringUtils.isEmpty(deviceId)) {
            iBedCtrl.hintNoDevice();
        } else {
            MqttUtils.openMqtt(context, deviceId);
        }
    }

    public void headUp(MotionEvent event) {
        // isOk runs before the bind check, so the key can vibrate even when the press is then
        // ignored.
        isOk();
        // Only ACTION_DOWN is dropped when the bed is unbound or offline; UP and CANCEL still send
        // the stop and zero instructions, so a release always clears the bed's command.
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The head and foot buttons start with sendCircleMessage and, on release, call
            // stopSend before the zero instruction. zerog, flat, m1 and m2 send a single
            // sendMessage and only need sendZero on release.
            MqttUtils.sendCircleMessage(MqttUtils.instruct(1, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
        }
    }

    public void headDown(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendCircleMessage(MqttUtils.instruct(2, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
        }
    }

    public void footUp(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendCircleMessage(MqttUtils.instruct(4, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
        }
    }

    public void footDown(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendCircleMessage(MqttUtils.instruct(8, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
        }
    }

    public void zerog(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // No stopSend on release here, because the press sent one message through sendMessage
            // instead of sendCircleMessage.
            MqttUtils.sendMessage(MqttUtils.instruct(4096, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
        }
    }

    public void flat(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(134217728, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
        }
    }

    public void m1(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(8192, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
        }
    }

    public void m2(MotionEvent event) {
        isOk();
        if (!isBindBed() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(16384, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
        }
    }

    /**
     * Vibrates at most once between a press and its release, since later calls before sendZero
     * find isPressed already true.
     */
    private void isOk() {
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            if (!isPressed) {
                isPressed = true;
                VibratorUtils.startVibrator(context);
            }
        }
    }

    /**
     * The zero instruction ends every press, and clearing isPressed lets the next press vibrate
     * again.
     */
    private void sendZero() {
        MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
        isPressed = false;
    }

    //取消连续的持续化信息的发送
    private void stopSend(){
        // Called before sendZero in the head and foot handlers, so the zero instruction follows
        // the end of the sendCircleMessage sending.
        MqttUtils.stopSend();
        MqttUtils.sleep();
    }

    /**
     * 是否绑床
     */
    public boolean isBindBed() {
        // A bed counts as bound only when the "is_bind_bed" preference is true and
        // CommonUtils.isConnected also holds. This reads the unsuffixed keys, not the "2"-suffixed
        // ones that WhoSleepPresenter writes.
        boolean isBindbed = (boolean) SPUtils.get(context, "is_bind_bed", false);
        if (isBindbed && CommonUtils.isConnected(context)) {
            return true;
        } else {
            return false;
        }
    }

    public void stopMQTT() {
        try {
            // Exceptions from closeMqtt are printed and swallowed, so stopMQTT can run during
            // teardown without throwing.
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
