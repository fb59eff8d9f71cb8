/*
 * Turns touches on the bed control buttons into MQTT instructions and pressed-image updates on the
 * IContourBedCtrl view. Every button handler first calls isOk() so that a press vibrates once,
 * then checks the bed binding. On ACTION_DOWN a handler sends its instruction code; on ACTION_UP
 * or ACTION_CANCEL it sends the all-zero instruction and resets the button image. Preset and
 * massage buttons send once through sendMessage, while the eight motion buttons use
 * sendCircleMessage and call stopSend() before the zero on release. resume() opens the MQTT
 * connection for the stored device id and destroy() closes it; isPressed is the only field changed
 * after construction.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IContourBedCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ContourBedCtrlPresenter {

    /**
     * Receives all UI feedback from this presenter: the no-device hint from resume() and the
     * pressed or released image for each button.
     */
    private IContourBedCtrl iBedCtrl;
    /**
     * Used for preference reads, the connectivity check, vibration, analytics and opening the MQTT
     * connection.
     */
    private Context context;

    public ContourBedCtrlPresenter(Context context, IContourBedCtrl iBedCtrl) {
        this.iBedCtrl = iBedCtrl;
        this.context = context;

        // Logs one "remote_click" analytics event each time a presenter is built, tagged with the
        // stored login name; String.valueOf turns whatever SPUtils returns into text for the map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("user", String.valueOf(SPUtils.get(context, "loginname", "")));
        MobclickAgent.onEvent(context, "remote_click", map);
    }

    public void resume() {
        // The cast requires the "deviceid" preference to hold a String. StringUtils.isEmpty is
        // true for both null and "", so a missing entry takes the no-device branch.
        String deviceID = (String) SPUtils.get(context, "deviceid", "");
        if (StringUtils.isEmpty(deviceID)) {
            iBedCtrl.hintNoDevice();
        } else {
            // This is the only place the connection is opened, and destroy() is its matching
            // close. The button handlers send through MqttUtils without checking this connection
            // themselves.
            MqttUtils.openMqtt(context, deviceID);
        }
    }

    /**
     * 腰部热敷
     */
    public void massageHead(View v, MotionEvent ev) {
        // isOk() runs before the bind check, so a press still vibrates (when key vibration is on)
        // even though an unbound bed gets no instruction.
        isOk();
        // When unbound, every action stops here. An UP or CANCEL also clears isPressed inside
        // skipUnbound, so the next press can vibrate again.
        if (skipUnbound(ev)) return;

        // Only DOWN, UP and CANCEL do anything. MOVE events fall through both branches, so a press
        // sends 0x0800 exactly once, however long it is held.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(0x0800, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release the zero instruction goes out and isPressed is cleared before the image
            // is reset.
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 全身按摩
     */
    public void massageAll(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // This follows the same one-shot pattern as massageHead, with code 0x0100 sent once on
            // DOWN.
            MqttUtils.sendMessage(MqttUtils.instruct(0x0100, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 足部热敷
     */
    public void massageFoot(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(0x0400, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 智能模式
     */
    public void massageMode1(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Preset codes such as this one are sent with sendMessage, so release needs only
            // sendZero() and no stopSend().
            MqttUtils.sendMessage(MqttUtils.instruct(0x080000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 温馨模式
     */
    public void massageMode2(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(0x100000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 背部深度
     */
    public void massageMode3(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 0x0200000 is the same int as 0x200000, because a leading zero in a hex literal
            // changes nothing.
            MqttUtils.sendMessage(MqttUtils.instruct(0x0200000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 深层脚部
     */
    public void ubb(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(0x020000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // This release sends the zero instruction through sendZero(), which also clears
            // isPressed.
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 头部上举
     */
    public void headUp(View v, MotionEvent ev) {
        isOk();
        // Unlike skipUnbound, this guard drops only DOWN while unbound. UP and CANCEL still reach
        // the release branch, so stopSend(), the zero instruction and the isPressed reset all run
        // even without a bound bed.
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The motion buttons use sendCircleMessage instead of sendMessage, and each release
            // branch pairs it with stopSend().
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x01, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // stopSend() runs before sendZero(), so MqttUtils.stopSend() and MqttUtils.sleep()
            // have both finished before the zero instruction is sent.
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 头部下举
     */
    public void headDown(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Code 0x02 is handled the same way as headUp: a guarded DOWN, a circle send, and stop
            // then zero on release.
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x02, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 脚部上举
     */
    public void footUp(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Code 0x04 is the third single-bit motion code and follows the headUp handling.
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x04, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 脚部下举
     */
    public void footDown(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x08, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 零重力
     */
    public void zeroG(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // As with the other presets, an unbound release is swallowed by skipUnbound and sends
            // nothing.
            MqttUtils.sendMessage(MqttUtils.instruct(0x1000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 看电视
     */
    public void tv(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 0x4000 and the reading code 0x2000 are separate bits, so each preset sends a
            // distinct value.
            MqttUtils.sendMessage(MqttUtils.instruct(0x4000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 阅读
     */
    public void reading(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(0x2000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 防打鼾
     */
    public void antiSnore(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Same DOWN-send and UP/CANCEL-zero pair as the other presets, with code 0x8000.
            MqttUtils.sendMessage(MqttUtils.instruct(0x8000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 拉伸
     */
    public void stretchMove(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendMessage(MqttUtils.instruct(0x040000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 音乐
     */
    public void music(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 0x010000 is the same value as 0x10000, the bit just above the anti-snore code
            // 0x8000.
            MqttUtils.sendMessage(MqttUtils.instruct(0x010000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 极速按摩
     */
    public void m4(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 0x40000000 is bit 30, the highest single bit that is still a positive int.
            MqttUtils.sendMessage(MqttUtils.instruct(0x40000000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 平躺
     */
    public void flat(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 0x08000000 is bit 27, which no other handler here sends.
            MqttUtils.sendMessage(MqttUtils.instruct(0x08000000, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 定时
     */
    public void MassageTimer(View v, MotionEvent ev) {
        isOk();
        if (skipUnbound(ev)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Despite the timer name, this handler sends once per press like the presets and has
            // no repeating send.
            MqttUtils.sendMessage(MqttUtils.instruct(0x0200, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 头中上升
     */
    public void head1Up(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each motion code is a single distinct bit. headUp, headDown, footUp and footDown use
            // 0x01 to 0x08, and the head1 and head2 buttons use 0x10 to 0x80.
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x10, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 头中下降
     */
    public void head1Down(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Code 0x20 is paired with 0x10 in head1Up; both use the circle-send and
            // stop-then-zero release.
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x20, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 头后上升
     */
    public void head2Up(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x40, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * 头后下降
     */
    public void head2Down(View v, MotionEvent ev) {
        isOk();
        if (!isBindBed() && ev.getAction() == MotionEvent.ACTION_DOWN) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 0x80 is the last of the eight motion bits and is handled exactly like the others.
            MqttUtils.sendCircleMessage(MqttUtils.instruct(0x80, 0, 0));
            iBedCtrl.showImage(v, true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            stopSend();
            sendZero();
            iBedCtrl.showImage(v, false);
        }
    }

    /**
     * True only when the stored bind flag is set and the device reports a network connection.
     * Either one missing blocks every button press.
     */
    public boolean isBindBed() {
        // The cast requires "is_bind_bed" to be stored as a boolean. A missing entry defaults to
        // false, so a fresh install counts as unbound and the connectivity check is skipped.
        return (boolean) SPUtils.get(context, "is_bind_bed", false) && CommonUtils.isConnected(context);
    }

    /**
     * Set on the first touch event of a press and cleared in sendZero() or on an unbound release.
     * It keeps MOVE events from vibrating again during the same press.
     */
    private boolean isPressed = false;

    /**
     * True while unbound, in which case a release clears isPressed so the next press vibrates.
     */
    private boolean skipUnbound(MotionEvent ev) {
        // When bound, this returns false without touching isPressed, leaving the handler's release
        // branch to clear it through sendZero().
        if (isBindBed()) return false;
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) isPressed = false;
        return true;
    }

    /**
     * This is called on every touch event, including MOVE, and isPressed lets only the first event
     * of a press vibrate. When key vibration is off the flag is never set here, so the resets
     * elsewhere have nothing to undo.
     */
    private void isOk() {
        boolean isVibrator = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (isVibrator && !isPressed) {
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }

    /**
     * Clearing isPressed here is what lets the next press vibrate. Any bound release path that
     * skips this method leaves the flag set.
     */
    private void sendZero() {
        // This goes out on each bound release of every button, and on every motion-button release
        // whether bound or not.
        MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
        isPressed = false;
    }

    private void stopSend() {
        // This wrapper is shared by the eight motion-button release paths, and each of them calls
        // sendZero() right after it.
        MqttUtils.stopSend();
        MqttUtils.sleep();
    }

    public void destroy() {
        // Any Exception from closing the connection is printed and swallowed, so a failing close
        // does not propagate to the caller of destroy().
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
