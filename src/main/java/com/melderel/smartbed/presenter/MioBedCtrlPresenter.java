/*
 * Turns touch events from the bed remote screen into bed commands sent through MqttUtils. The
 * screen calls resume to open the MQTT link for the stored device id and release to close it. Each
 * button handler first calls isOk, which may vibrate. It starts a command on ACTION_DOWN only when
 * isBindBed holds. On ACTION_UP or ACTION_CANCEL it always sends the zero instruction, which also
 * clears isPressed so the next press can vibrate again. Head and foot buttons use
 * sendCircleMessage and stopSend, while the other buttons send a single message.
 */
package com.melderel.smartbed.presenter;

import android.view.MotionEvent;

import com.melderel.smartbed.activity.MioBedCtrlActivity;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IMioBedCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MioBedCtrlPresenter {
    private MioBedCtrlActivity context;
    private IMioBedCtrl iMioBedCtrl;
    /**
     * Set by isOk on the first event of a press and cleared only by sendZero. Every MOVE event
     * also calls isOk, but this flag keeps the vibration to once per press.
     */
    private boolean isPressed;

    /**
     * Only records an analytics event tagged with the stored login name. No connection is opened
     * here; that waits for resume.
     */
    public MioBedCtrlPresenter(MioBedCtrlActivity context, IMioBedCtrl iMioBedCtrl) {
        this.iMioBedCtrl = iMioBedCtrl;
        this.context = context;

        Map<String, String> map = new HashMap<>();
        String str_user = String.valueOf(SPUtils.get(context, "loginname", ""));
        map.put("user",str_user);
        MobclickAgent.onEvent(context, "remote_click", map);

    }


    public void resume() {
        // With no stored device id, the view shows its no-device hint and no MQTT connection is
        // opened.
        String deviceId = (String) SPUtils.get(context, "deviceid", "");
        if (StringUtils.isEmpty(deviceId)) {
            iMioBedCtrl.hintNoDevice();
        } else {
            MqttUtils.openMqtt(context,deviceId);
        }

    }

    public void onHeadUp(MotionEvent event) {
        isOk();
        // A DOWN passes only when the bed is bound and connected. Any other action passes
        // regardless, so a release still sends the stop and zero even if binding was lost
        // mid-press. MOVE passes the check but matches neither branch.
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(1,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                // The held-button message is stopped first, then the zero instruction is sent.
                stopSend();
                sendZero();
            }
        }
    }

    public void onHeadDown(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(2,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                stopSend();
                sendZero();
            }
        }
    }

    public void onFootUp(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(4,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                stopSend();
                sendZero();
            }
        }
    }

    public void onFootDown(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(8,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                stopSend();
                sendZero();
            }
        }
    }

    /**
     * Unlike the head and foot handlers, this and the next three handlers send one sendMessage on
     * DOWN. On release they only send zero, without stopSend.
     */
    public void onZeroG(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(4096,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                sendZero();
            }
        }
    }

    public void onLumbarDown(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(8192,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                sendZero();
            }
        }
    }

    public void onLumbarUp(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(16384,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                sendZero();
            }
        }
    }

    public void onFlat(MotionEvent event) {
        isOk();
        if (isBindBed() || event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(134217728,0,0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
                sendZero();
            }
        }
    }

    /**
     * Vibrates only when the stored vibrate option is on and this press has not vibrated yet. It
     * runs before the bind check, so an unbound press still vibrates.
     */
    private void isOk() {
        if ((boolean)SPUtils.get(context, "is_key_vibrate", false)) {
            if (!isPressed) {
                isPressed = true;
                VibratorUtils.startVibrator(context);
            }
        }
    }

    /**
     * Ends a press by sending instruct(0, 0, 0) and re-arms the vibration for the next press.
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
     * Both the stored bind flag and a live connection are required. Otherwise the touch handlers
     * start no command.
     */
    public boolean isBindBed() {
        return (boolean)SPUtils.get(context, "is_bind_bed", false)
                && CommonUtils.isConnected(context);
    }

    public void release() {
        // Exceptions from closing are printed and swallowed, so teardown continues.
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
