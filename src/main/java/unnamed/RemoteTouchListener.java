/*
 * Turns touch events from remote-control buttons into bed commands built by BedCommander. Each
 * onTouchButton handler first calls vibrateOnKey. It then sends its command on ACTION_DOWN and the
 * stop command on ACTION_UP or ACTION_CANCEL, which also resets the shared keyVibrated flag. Most
 * handlers act only when isBedBound reports a bound bed and a network. connect and disconnect
 * start and stop the MQTT session for the saved device id, and the constructor records an
 * analytics event.
 */
package unnamed;

import android.view.MotionEvent;

import com.melderel.smartbed.activity.LoveNW3BedCtrlActivity;
import com.melderel.smartbed.view.IMioBedCtrl;
import com.umeng.analytics.MobclickAgent;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;

import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;

public class RemoteTouchListener {

    public LoveNW3BedCtrlActivity activity;

    public IMioBedCtrl controller;

    public boolean keyVibrated = false;

    /**
     * Each construction records a remote_click analytics event tagged with the saved login name,
     * which is empty when none is stored.
     */
    public RemoteTouchListener(LoveNW3BedCtrlActivity activity
            , IMioBedCtrl controller) {
        this.controller = controller;
        this.activity = activity;
        Map<String, String> values = new HashMap<String, String>();
        String user = String.valueOf(SPUtils.get(activity, "loginname", ""));
        values.put("user", user);
        MobclickAgent.onEvent(activity, "remote_click", values);
    }

    /**
     * Sends 134217728, which is 1<<27, once on press. The other buttons follow the same pattern
     * with the bit matching their number, such as 8 for button 3.
     */
    public void onTouchButton27(MotionEvent event) {

        vibrateOnKey();
        // Vibration runs before this check, so presses still vibrate when the bed is unbound. In
        // that case a release only clears keyVibrated, so the next press can vibrate again.
        if (isBedBound()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BedCommander.sendCommand(BedCommander.buildCommand(134217728, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendStop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyVibrated = false;
        }

    }

    /**
     * Buttons 0 to 3 send their command through sendCommandRepeated instead of once. On release
     * they call stopAndReset before sendStop, so the timer is cancelled before the stop command
     * goes out.
     */
    public void onTouchButton3(MotionEvent event) {

        vibrateOnKey();
        if (isBedBound()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BedCommander.sendCommandRepeated(BedCommander.buildCommand(8, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopAndReset();
                sendStop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyVibrated = false;
        }

    }

    public void onTouchButton2(MotionEvent event) {

        vibrateOnKey();
        if (isBedBound()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BedCommander.sendCommandRepeated(BedCommander.buildCommand(4, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopAndReset();
                sendStop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyVibrated = false;
        }

    }

    public void onTouchButton1(MotionEvent event) {

        vibrateOnKey();
        if (isBedBound()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BedCommander.sendCommandRepeated(BedCommander.buildCommand(2, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopAndReset();
                sendStop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyVibrated = false;
        }

    }

    public void onTouchButton0(MotionEvent event) {

        vibrateOnKey();
        if (isBedBound()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BedCommander.sendCommandRepeated(BedCommander.buildCommand(1, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopAndReset();
                sendStop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyVibrated = false;
        }

    }

    /**
     * Requires both the saved is_bind_bed flag, false by default, and an available network;
     * without both, every button handler except button 17 sends nothing.
     */
    public boolean isBedBound() {
        return (Boolean) SPUtils.get(activity, "is_bind_bed", Boolean.FALSE)
                && SmartBedUtils.isNetworkAvailable(activity);

    }

    /**
     * keyVibrated limits vibration to once per press, even though move events call this
     * repeatedly. sendStop, or a release while the bed is unbound, clears the flag again.
     */
    public final void vibrateOnKey() {
        Boolean isKeyVibrate = (Boolean) SPUtils.get(activity, "is_key_vibrate", Boolean.FALSE);
        if (isKeyVibrate) {
            if (!keyVibrated) {
                keyVibrated = true;
                VibratorUtils.startVibrator(activity);
            }
        }
    }

    /**
     * Unlike the other buttons, sends its command without checking isBedBound.
     */
    public void onTouchButton17(MotionEvent event) {

        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BedCommander.sendCommand(BedCommander.buildCommand(131072, 0, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendStop();
        }

    }

    /**
     * When the saved deviceid is null or empty, the controller shows its no-device hint and no
     * MQTT connection is started.
     */
    public void connect() {
        String deviceId = (String) SPUtils.get(activity, "deviceid", "");
        if (StringUtils.isEmpty(deviceId)) {
            //没有床铺的话，弹出提示
            controller.hintNoDevice();
        } else {
            BedCommander.startMqtt(activity, deviceId);
        }
    }

    /**
     * Sends command value 0 and clears keyVibrated, ending the single vibration allowed per press.
     */
    public final void sendStop() {
        BedCommander.sendCommand(BedCommander.buildCommand(0, 0, 0));
        keyVibrated = false;
    }

    /**
     * An exception from stopMqtt is printed and swallowed, so it does not reach the caller.
     */
    public void disconnect() {
        try {
            BedCommander.stopMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopAndReset() {
        BedCommander.cancelTimer();
        BedCommander.pauseShort();
    }

    /**
     * Same single-send pattern as button 27, with 4096, which is 1<<12.
     */
    public void onTouchButton12(MotionEvent event) {
        vibrateOnKey();
        if (isBedBound()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BedCommander.sendCommand(BedCommander.buildCommand(4096, 0, 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendStop();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyVibrated = false;
        }
    }
}
