/*
 * Each onTouchEvent method maps one button to one event code, and most first call
 * vibrateIfEnabled. On ACTION_DOWN a handler posts its code through the matching sender and
 * reports the view as pressed. On ACTION_UP or ACTION_CANCEL it posts 1008, with some handlers
 * posting 1007 before it, and reports the view as released. The press senders share
 * isDeviceBlocked, which reads the stored device id under a key chosen by the smart-mode check and
 * posts event 134 instead when that id is empty. vibrated is set by vibrateIfEnabled and cleared
 * by sendEvent1008, so repeated touch events on a held button do not restart the vibrator.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;

/**
 * Turns button touches into numbered EventBus events and tells the listener when a button is
 * held (true) or released (false). Press events are posted only when a device id is stored. The
 * release events 1007 and 1008 are posted regardless.
 */
public class ButtonTouchHandler
{
    /**
     * Used for the preference lookups, the smart-mode check and starting the vibrator.
     */
    public Context context;
    /**
     * Gets onViewVisibilityChanged(v, true) after a press and (v, false) after the release events;
     * the handlers for 1011, 1012 and 1026 never call it.
     */
    public ViewVisibilityListener buttonController;
    /**
     * True from the moment vibrateIfEnabled starts the vibrator until sendEvent1008 stops it.
     */
    public boolean vibrated = false;

    public ButtonTouchHandler(Context context, ViewVisibilityListener viewVisibilityListener)
    {
        this.context = context;
        this.buttonController = viewVisibilityListener;
    }


    public void onMessageEvent(MessageEvent event) {

    }

    /**
     * Returns true when the relevant stored id is null or empty, and the caller then posts nothing
     * further. With smart mode on, only "deviceid2" is consulted, otherwise only "deviceid", so an
     * id stored under the other key does not count.
     */
    public final boolean isDeviceBlocked() {
        boolean smartMode = SmartBedUtils.isSmartModeEnabled(context);
        if (smartMode) {
            // The cast expects a String under this key; a missing entry falls back to the default
            // and is treated as empty.
            String deviceId = (String) SPUtils.get(context, "deviceid2", "");
            if (StringUtils.isEmpty(deviceId)) {
                // Posted on every blocked press, with no suppression of repeats.
                EventBus.getDefault().post(new MessageEvent(134, 0));
                return true;
            }
        } else {
            String deviceId = (String) SPUtils.get(context, "deviceid", "");
            if (StringUtils.isEmpty(deviceId)) {
                EventBus.getDefault().post(new MessageEvent(134, 0));
                return true;
            }
        }
        return false;
    }

    /**
     * When isDeviceBlocked returns true, this sender's code is not posted and event 134 has gone
     * out in its place; the other press senders below work the same way.
     */
    public final void sendEvent1001() {
        if (isDeviceBlocked()) return;
        // Every event posted by this class carries 0 as its second argument, so only the first
        // number tells them apart.
        EventBus.getDefault().post(new MessageEvent(1001, 0));
    }

    public final void sendEvent1002() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1002, 0));
    }

    public final void sendEvent1003() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1003, 0));
    }

    public final void sendEvent1004() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1004, 0));
    }

    public final void sendEvent1005() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1005, 0));
    }

    public final void sendEvent1006() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1006, 0));
    }

    /**
     * Has no device check, so a release event goes out even when the matching press was blocked.
     */
    public final void sendEvent1007() {
        EventBus.getDefault().post(new MessageEvent(1007, 0));
    }

    /**
     * Every handler's release path calls this, and it is the only place the vibrator is stopped
     * and vibrated cleared.
     */
    public final void sendEvent1008() {
        EventBus.getDefault().post(new MessageEvent(1008, 0));
        VibratorUtils.stopVibrator();
        // Cleared after the stop call, so the next touch event that reaches vibrateIfEnabled can
        // start a new vibration.
        vibrated = false;
    }

    public final void sendEvent1009() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1009, 0));
    }

    public final void sendEvent1010() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1010, 0));
    }

    public final void sendEvent1011() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1011, 0));
    }

    public final void sendEvent1012() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1012, 0));
    }

    public final void sendEvent1013() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1013, 0));
    }

    public final void sendEvent1014() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1014, 0));
    }

    public final void sendEvent1015() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1015, 0));
    }

    /**
     * sendEvent1016, sendEvent1017 and sendEvent1019 have no matching onTouchEvent method in this
     * class.
     */
    public void sendEvent1016() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1016, 0));
    }

    public void sendEvent1017() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1017, 0));
    }

    public final void sendEvent1018() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1018, 0));
    }

    public final void sendEvent1019() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1019, 0));
    }

    public final void sendEvent1020() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1020, 0));
    }

    public final void sendEvent1021() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1021, 0));
    }

    public final void sendEvent1022() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1022, 0));
    }

    public final void sendEvent1023() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1023, 0));
    }

    public void sendEvent1024() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1024, 0));
    }

    public final void sendEvent1025() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1025, 0));
    }

    public final void sendEvent1026() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1026, 0));
    }

    public final void sendEvent1027() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1027, 0));
    }

    public final void sendEvent1029() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1029, 0));
    }

    public final void sendEvent1030() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1030, 0));
    }

    public final void sendEvent1031() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1031, 0));
    }

    public final void sendEvent1032() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1032, 0));
    }

    public final void sendEvent1033() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1033, 0));
    }

    public final void sendEvent1034() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1034, 0));
    }

    public final void sendEvent1035() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1035, 0));
    }

    public final void sendEvent1036() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1036, 0));
    }

    public final void sendEvent1037() {
        if (isDeviceBlocked()) return;
        EventBus.getDefault().post(new MessageEvent(1037, 0));
    }

    /**
     * getAction() is compared against ACTION_DOWN, ACTION_UP and ACTION_CANCEL only.
     * ACTION_POINTER_DOWN and ACTION_POINTER_UP values carry a pointer index, so they match
     * neither branch. ACTION_MOVE does nothing beyond the vibration check.
     */
    public void onTouchEvent1001(View v, MotionEvent event) {
        // Runs before the action test, so a MOVE or UP can also start vibration; on an UP with
        // vibrated false, the vibrator is started here and stopped moments later by sendEvent1008.
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1001();
            // Reported as pressed even when isDeviceBlocked suppressed the press event, because
            // the sender returns nothing to check.
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // Release order is 1007, then 1008 (which stops vibration), then the listener with
            // false.
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * Starts the vibrator only when the "is_key_vibrate" preference is true and vibrated is false;
     * the flag is set before the start call.
     */
    public final void vibrateIfEnabled() {
        // The cast expects a Boolean; a missing entry yields the default false and no vibration.
        boolean vibrateOn = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (vibrateOn && !vibrated) {
            vibrated = true;
            VibratorUtils.startVibrator(context);
        }
    }

    /**
     * The handlers for 1002, 1003 and 1004 follow onTouchEvent1001 exactly, differing only in the
     * code posted on press.
     */
    public void onTouchEvent1002(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1002();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1003(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1003();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1004(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1004();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * Unlike 1001 to 1004, this release posts only 1008, not 1007. Handlers 1006, 1013 to 1015,
     * 1018, 1020 to 1027 and 1029 to 1033 release the same way.
     */
    public void onTouchEvent1005(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1005();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1006(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1006();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * The one handler that never calls vibrateIfEnabled, so this button does not vibrate, yet its
     * release still stops the vibrator and clears vibrated through sendEvent1008.
     */
    public void onTouchEvent1009(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1009();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * Same flow as onTouchEvent1001, including the 1007 release event.
     */
    public void onTouchEvent1010(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1010();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * Takes no View, so the listener is never told; only the events are posted, with 1007 then
     * 1008 on release.
     */
    public void onTouchEvent1011(MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1011();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
        }
    }

    /**
     * Identical to onTouchEvent1011 apart from posting 1012 on press.
     */
    public void onTouchEvent1012(MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1012();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
        }
    }

    /**
     * From here through 1033, apart from 1026, handlers follow onTouchEvent1005: press posts the
     * code and reports the view, and release posts 1008 alone and reports false.
     */
    public void onTouchEvent1013(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1013();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1014(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1014();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1015(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1015();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1018(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1018();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1020(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1020();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1021(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1021();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1022(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1022();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1023(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1023();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1024(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1024();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * The release test lists ACTION_UP before ACTION_CANCEL; since both compare the same action
     * value, the order does not change the result.
     */
    public void onTouchEvent1025(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1025();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * Receives a View but never passes it to the listener, so this button's press and release are
     * not reported; release posts only 1008.
     */
    public void onTouchEvent1026(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1026();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
        }
    }

    public void onTouchEvent1027(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1027();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1029(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1029();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1030(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1030();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1031(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1031();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1032(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1032();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchEvent1033(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1033();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * 1034 to 1037 return to the fuller release of onTouchEvent1001, posting 1007 before 1008.
     */
    public void onTouchEvent1034(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1034();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // As in onTouchEvent1001, the vibration stop inside sendEvent1008 comes after 1007 has
            // been posted.
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }


    public void onTouchEvent1035(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1035();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }


    public void onTouchEvent1036(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1036();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }

    /**
     * Like every View-taking handler here except 1026, it gives the listener true on press and
     * false on release.
     */
    public void onTouchEvent1037(View v, MotionEvent event) {
        vibrateIfEnabled();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendEvent1037();
            buttonController.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendEvent1007();
            sendEvent1008();
            buttonController.onViewVisibilityChanged(v, false);
        }
    }
}
