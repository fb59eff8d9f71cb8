/*
 * Turns touch events on remote-control buttons into numbered MessageEvent commands on the default
 * EventBus, and tells the view to show or clear each button's pressed look. Each public handler
 * works in the same order. First, isOk may start a key vibration. On ACTION_DOWN, a sender posts
 * the button's own code, but only after hasNoDevice finds a stored device id. On ACTION_UP or
 * ACTION_CANCEL, sendZero posts 1008, stops the vibration and clears isPressed. The isPressed
 * field is the state that isOk and sendZero share, so a held button vibrates once per press.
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
 * Every outgoing command goes through EventBus.getDefault() as a MessageEvent whose second
 * argument is always 0, so only the first argument tells one command from another.
 */
public class Remote3510Presenter {
    private Context context;
    private IRemote1View iRemote1View;
    /**
     * Set to true by the first isOk call that starts the vibrator during a press, and reset by
     * sendZero; it stays false for a whole press when the vibrate setting is off.
     */
    private boolean isPressed = false;

    public Remote3510Presenter(Context context, IRemote1View iRemote1View) {
        this.context = context;
        this.iRemote1View = iRemote1View;
    }

    /**
     * Posts 1025 on press and only 1008 on release, with no 1007 before it.
     */
    public void toStopMassage(View v, MotionEvent event) {
        isOk();
        // getAction() is compared directly, so any other action value, such as ACTION_MOVE during
        // a hold, matches neither branch and only the isOk call at the top takes effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopMessage();
            // showPressed(v, true) runs even when hasNoDevice made the sender return early, so the
            // button looks pressed although no command code was posted.
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1024 through sendLight on press; on release it posts only 1008.
     */
    public void light(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendLight();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Unlike the preset and massage buttons, release here posts 1007 through stopSend and then
     * 1008 through sendZero, in that order.
     */
    public void toHeadUp(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            headUp();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * The four Double handlers share the head-up pattern, with press codes 1034 (up 1), 1036 (down
     * 1), 1035 (up 2) and 1037 (down 2); each release posts 1007 and then 1008.
     */
    public void toHeadUp1Double(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadUp1Double();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toHeadDown1Double(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadDown1Double();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toHeadUp2Double(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadUp2Double();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toHeadDown2Double(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadDown2Double();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1002 on press, and 1007 then 1008 on release.
     */
    public void toHeadDown(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            headDown();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Foot up and foot down post 1003 and 1004 on press, and both send 1007 then 1008 on release.
     */
    public void toFootUp(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            footUp();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toFootDown(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            footDown();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1006 on press; release skips stopSend and posts only 1008, which is also true of
     * toFlat (1005).
     */
    public void toZeroG(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendZerog();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toFlat(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            flat();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * The three mode handlers post 1031, 1030 and 1029 for modes 3, 2 and 1, so the code goes down
     * as the mode number goes up; each release posts only 1008.
     */
    public void toMessageMode3(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageMode3();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toMessageMode2(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageMode2();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toMessageMode1(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageMode1();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }





    /**
     * Head massage up and down post 1023 and 1022, and foot massage up and down post 1021 and
     * 1020; each release posts 1008 only.
     */
    public void toHeadMessageUp(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadMassageUp();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toHeadMessageDown(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendHeadMassageDown();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1032 through sendM4 on press.
     */
    public void toM4(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendM4();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toFootMessageUp(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootMassageUp();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toFootMessageDown(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendFootMassageDown();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1018 on press; the release path posts 1008, not the 1019 that sendMassageAllOff would
     * post.
     */
    public void toMessageAll(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMassageAll();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Never calls showPressed, so this button gets no pressed look; v is taken but not read. Press
     * posts 1026 and release posts 1008.
     */
    public void toMassageTimer(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMassageTimer();
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    /**
     * Lounge posts 1015 and TV posts 1014 through the numbered position senders.
     */
    public void toLounge(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPositionOne();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toTV(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPositionTwo();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1033 through sendMusic on press.
     */
    public void toMusic(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMusic();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1013 through sendPositionThree; the public sendAntiSnore, which posts 1016, is not
     * called here.
     */
    public void toAntiSnore(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPositionThree();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Posts 1027 through sendStrechMove on press.
     */
    public void toStrechMove(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendStrechMove();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }






    /**
     * Takes no View, so no pressed state is shown. Press posts 1012 (tiltDown posts 1011), and
     * release posts 1007 then 1008.
     */
    public void toTiltUp(MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tiltUp();
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    public void toTiltDown(MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tiltDown();
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
        }
    }

    /**
     * Lumbar up posts 1010 and lumbar down posts 1009 on press; both release with 1007 then 1008
     * and update the pressed look.
     */
    public void toLumbarUp(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lumbarUp();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    public void toLumbarDown(View v, MotionEvent event) {
        isOk();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lumbarDown();
            iRemote1View.showPressed(v, true);
        } else if (event.getAction() ==  MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            stopSend();
            sendZero();
            iRemote1View.showPressed(v, false);
        }
    }

    /**
     * Each sender below follows one pattern: call hasNoDevice, return at once if it reports no
     * device (having already posted 134), and otherwise post exactly one MessageEvent with the
     * sender's code.
     */
    private void stopMessage() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1025, 0));
    }

    /**
     * Public, so it can be called from outside a touch handler; it still passes through the device
     * check.
     */
    public void sendLight() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1024, 0));
    }

    private void sendHeadMassageUp() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1023, 0));
    }

    private void sendHeadMassageDown() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1022, 0));
    }

    private void sendFootMassageUp(){
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1021, 0));
    }

    private void sendFootMassageDown() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1020, 0));
    }

    private void sendMassageAllOff() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1019, 0));
    }

    private void sendMassageAll() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1018, 0));
    }

    private void sendMassageTimer() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1026, 0));
    }

    /**
     * Public sender for code 1017; no touch handler in this class calls it.
     */
    public void sendLevelMassage() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1017, 0));
    }

    public void sendAntiSnore(){
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1016, 0));
    }

    private void sendPositionOne(){
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1015, 0));
    }

    private void sendPositionTwo() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1014, 0));
    }

    private void sendPositionThree() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1013, 0));
    }

    private void sendStrechMove() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1027, 0));
    }

    private void sendZerog() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1006, 0));
    }

    private void sendMusic() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1033, 0));
    }

    private void sendM4() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1032, 0));
    }

    private void flat() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1005, 0));
    }

    private void tiltUp() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1012, 0));
    }

    private void tiltDown() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1011, 0));
    }

    private void headUp() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1001, 0));
    }

    private void sendHeadUp1Double() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1034, 0));
    }

    private void sendHeadDown1Double() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1036, 0));
    }

    private void sendHeadUp2Double() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1035, 0));
    }

    private void sendHeadDown2Double() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1037, 0));
    }


    private void headDown() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1002, 0));
    }

    private void footUp() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1003, 0));
    }

    private void footDown() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1004, 0));
    }

    private void lumbarUp() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1010, 0));
    }

    private void lumbarDown() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1009, 0));
    }

    private void sendMessageMode3() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1031, 0));
    }

    private void sendMessageMode2() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1030, 0));
    }

    private void sendMessageMode1() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1029, 0));
    }

    /**
     * This method does not call hasNoDevice, so every release posts 1008 and stops the vibrator,
     * even when the matching press was dropped because no device id was stored.
     */
    private void sendZero(){
        EventBus.getDefault().post(new MessageEvent(1008, 0));
        VibratorUtils.stopVibrator();
        // Clearing the flag here lets the next press start the vibrator again in isOk.
        isPressed = false;
    }

    /**
     * Also skips the device check; the handlers call it only on release and always just before
     * sendZero.
     */
    private void stopSend() {
        EventBus.getDefault().post(new MessageEvent(1007, 0));
    }

    /**
     * Runs on every event a handler receives, not only on press. Example with the setting on:
     * ACTION_DOWN finds isPressed false, so it sets it to true and vibrates. Later ACTION_MOVE and
     * ACTION_UP calls find it true and do nothing. Then sendZero stops the vibration and resets
     * the flag.
     */
    private void isOk() {
        // "is_key_vibrate" defaults to false, so no vibration starts until that preference has
        // been stored as true.
        if((boolean) SPUtils.get(context, "is_key_vibrate", false) && !isPressed) {
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }

    public void reqeustData(MessageEvent event) {

    }


    /**
     * 未保存设备 id 时发出事件 134 并返回 true
     */
    private boolean hasNoDevice() {
            // CommonUtils.checkSmart picks which stored id is checked: "deviceid2" when it returns
            // true, and "deviceid" otherwise. Only the id for the branch taken matters.
            if (CommonUtils.checkSmart(context)) {
                // StringUtils.isEmpty is true for both null and "". Example: checkSmart is true
                // and "deviceid2" is absent, so the "" default counts as empty, 134 is posted, and
                // the caller drops its command.
                if (StringUtils.isEmpty((String) SPUtils.get(context, "deviceid2", ""))) {
                    EventBus.getDefault().post(new MessageEvent(134, 0));
                    return true;
                }
            } else {
                if (StringUtils.isEmpty((String) SPUtils.get(context, "deviceid", ""))) {
                    EventBus.getDefault().post(new MessageEvent(134, 0));
                    return true;
            }
        }
        // Reached when the id for the chosen branch is non-empty, so the caller goes on to post
        // its own code.
        return false;
    }
}
