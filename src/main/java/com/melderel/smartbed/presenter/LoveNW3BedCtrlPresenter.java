/*
 * Sends bed remote instructs over MQTT from press and release touches, using the same scheme as
 * the other bed remotes. Here the connection is opened in onResume and closed by stopMQTT. The
 * head and foot buttons send circled messages, and on release they stop that sending before the
 * zero instruct goes out. The isBindBed gate applies to all handlers except light, which sends on
 * every press.
 */
package com.melderel.smartbed.presenter;

import android.view.MotionEvent;

import com.melderel.smartbed.activity.LoveNW3BedCtrlActivity;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IMioBedCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoveNW3BedCtrlPresenter {
    private LoveNW3BedCtrlActivity context;
    private IMioBedCtrl iBedCtrl;
    private boolean isPressed = false;

    /**
     * Each construction logs a "remote_click" analytics event with the saved login name attached.
     */
    public LoveNW3BedCtrlPresenter(LoveNW3BedCtrlActivity context, IMioBedCtrl iBedCtrl) {
        this.iBedCtrl = iBedCtrl;
        this.context = context;
        Map<String, String> map = new HashMap<>();
        map.put("user", String.valueOf(SPUtils.get(context,"loginname","")));
        MobclickAgent.onEvent(context, "remote_click",map);
    }

    /**
     * Runs openMqtt on every call while a device id is saved; with none saved, only hintNoDevice
     * is shown.
     */
    public void onResume() {
        String deviceid = (String) SPUtils.get(context,"deviceid","");
        if (StringUtils.isEmpty(deviceid)) {
            iBedCtrl.hintNoDevice();
        } else {
            MqttUtils.openMqtt(context,deviceid);
        }
    }

    public void headUp(MotionEvent event) {
        isOk();
        // Presses are dropped unless the bed is bound and connected, but UP and CANCEL always pass
        // so sendZero runs on release.
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(1, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // stopSend halts circle sending before the zero instruct is published.
                stopSend();
                sendZero();
            }
        }
    }

    public void headDown(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(2, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopSend();
                sendZero();
            }
        }
    }

    public void footUp(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(4, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopSend();
                sendZero();
            }
        }
    }

    public void footDown(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(8, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopSend();
                sendZero();
            }
        }
    }

    public void zerog(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A single sendMessage on press; release only needs the zero instruct.
                MqttUtils.sendMessage(MqttUtils.instruct(4096, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendZero();
            }
        }
    }

    public void light(MotionEvent event) {
        isOk();
        // light is the only handler here without the isBindBed gate, so its instruct is published
        // on press even when the bed is not bound or there is no connection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(131072, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
        }
    }

    public void flat(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(134217728, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendZero();
            }
        }
    }

    /**
     * Vibrates once per press when "is_key_vibrate" is set; isPressed stays true until sendZero
     * clears it on release.
     */
    private void isOk() {
        if ((boolean) SPUtils.get(context,"is_key_vibrate",false)) {
            if (!isPressed) {
                isPressed = true;
                VibratorUtils.startVibrator(context);
            }
        }
    }

    /**
     * Publishes instruct(0, 0, 0) and clears isPressed so the next press vibrates again.
     */
    private void sendZero() {
        MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
        isPressed = false;
    }

    private void stopSend() {
        MqttUtils.stopSend();
        MqttUtils.sleep();
    }

    /**
     * Both the "is_bind_bed" flag and a live connection from CommonUtils.isConnected must hold for
     * a press to be sent.
     */
    public boolean isBindBed() {
        return (boolean) SPUtils.get(context,"is_bind_bed", false) && CommonUtils.isConnected(context);
    }

    /**
     * Closes the MQTT connection opened in onResume; any exception is only logged.
     */
    public void stopMQTT() {
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
