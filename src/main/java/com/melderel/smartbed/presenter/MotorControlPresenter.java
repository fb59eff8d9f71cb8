/*
 * Turns presses on the bed control screen's buttons into bed commands, and keeps the
 * memory-position button labels and the light indicator in step with stored data and device
 * replies. The constructor used fixes the path for the object's whole life. With
 * BedCtrl2Presenter, each press posts a numbered MessageEvent on the default EventBus, gated on a
 * stored "deviceid2". With BedCtrlPresenter, each press sends an MqttUtils instruction directly,
 * gated on isBindBed. On both paths a finger-down starts a command, and the zero command goes out
 * only on finger-up or cancel, so the release events are what end each action.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IMotorControlView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Holds one of two collaborator presenters and leaves the other null, so each method branches on
 * newGeneration before touching either.
 */
public class MotorControlPresenter {

    /**
     * Last remark object fetched in onResume or disposeBedModeChange; it only supplies the M1 to
     * M3 button labels, with "M1", "M2" and "M3" as fallbacks for empty entries.
     */
    private MemoryPositionRemark memoryPositionRemark;
    /**
     * Set only by the BedCtrlPresenter constructor; supplies isBindBed, the bed control mode for
     * every MQTT instruction, and storage of memory names.
     */
    private BedCtrlPresenter bedCtrlPresenter;
    /**
     * Set only by the BedCtrl2Presenter constructor; supplies the remark and bed mode on the
     * event-bus path and stores names in saveM1 to saveM3.
     */
    private BedCtrl2Presenter bedCtrl2Presenter;
    private IMotorControlView iMotorControlView;
    private Context context;
    /**
     * Set only by the constructors: true when built with BedCtrl2Presenter, false with
     * BedCtrlPresenter, and never changed afterwards.
     */
    private boolean newGeneration = false;
    /**
     * Limits vibration to once per press on the newGeneration path: isOk sets it on the first
     * event of a press and only sendZero clears it, so ACTION_MOVE events in between do not
     * restart the vibrator.
     */
    private boolean isPressed = false;


    /**
     * Event-bus path; bedCtrlPresenter is left null here.
     */
    public MotorControlPresenter(Context context, IMotorControlView iMotorControlView, BedCtrl2Presenter bedCtrl2Presenter) {
        this.context = context;
        this.iMotorControlView = iMotorControlView;
        this.bedCtrl2Presenter = bedCtrl2Presenter;
        newGeneration = true;
    }

    /**
     * MQTT path; bedCtrl2Presenter is left null, and commands go out through MqttUtils with this
     * presenter's bed control mode.
     */
    public MotorControlPresenter(Context context, IMotorControlView iMotorControlView, BedCtrlPresenter bedCtrlPresenter) {
        this.context = context;
        this.iMotorControlView = iMotorControlView;
        this.bedCtrlPresenter = bedCtrlPresenter;
        newGeneration = false;
    }


    /**
     * Refreshes the three memory-button labels from the stored remark each time the screen
     * resumes. It reads the plain M1 to M3 entries whatever the bed control mode is, while
     * disposeBedModeChange picks the left or right entries. A null remark leaves the current
     * labels untouched.
     */
    public void onResume() {
        final String m1 = "M1";
        final String m2 = "M2";
        final String m3 = "M3";

        if (newGeneration) {
            this.memoryPositionRemark = bedCtrl2Presenter.getMemoryPositionRemark();
            if (memoryPositionRemark != null) {
                // StringUtils.isEmpty treats null and "" alike, so an unset name shows the default
                // "M1" rather than an empty button.
                iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1()) ? this.memoryPositionRemark.getM1() : m1);
                iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2()) ? this.memoryPositionRemark.getM2() : m2);
                iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3()) ? this.memoryPositionRemark.getM3() : m3);
            }
        } else {
            this.memoryPositionRemark = bedCtrlPresenter.getMemoryPositionRemark();
            if (memoryPositionRemark != null) {
                iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1()) ? this.memoryPositionRemark.getM1() : m1);
                iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2()) ? this.memoryPositionRemark.getM2() : m2);
                iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3()) ? this.memoryPositionRemark.getM3() : m3);
            }
        }

    }


    //是否按键震动
    private void isOk() {
        //打开按键震动
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false) && !isPressed) {
            // Reached only when the key-vibrate preference is on and this press has not vibrated
            // yet; a later ACTION_MOVE in the same press finds isPressed true and skips.
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }


    /**
     * Vibrates once if the key-vibrate preference is on, then posts MessageEvent(999, 1) without
     * checking for a bound bed or a device id.
     */
    public void selectMassage() {
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        EventBus.getDefault().post(new MessageEvent(999, 1));
    }

    /**
     * Hold-to-move button: the command runs between finger-down and finger-up. On the
     * newGeneration path every event, moves included, goes through isOk for vibration, but only
     * down, up and cancel send anything.
     */
    public void headUp(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                headUp();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // stopSend posts event 1007 before sendZero posts 1008; both run even when
                // hasNoDevice blocked the down event, since neither of them is gated.
                stopSend();
                sendZero();
            }
            // Returning here keeps the MQTT branch below, which dereferences bedCtrlPresenter,
            // from running on this path.
            return;
        }

        // With no bound bed, presses and releases are both dropped silently.
        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // sendCircleMessage starts a repeating send of instruction 1 in the current mode,
                // which lasts until the release branch calls stopSend.
                MqttUtils.sendCircleMessage(MqttUtils.instruct(1, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On release the repeat is ended with stopSend, a pause follows with sleep, then
                // one instruction 0 is sent in the same mode.
                MqttUtils.stopSend();
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Same pattern as headUp, with event 1002 on the event-bus path and instruction 2 on the MQTT
     * path.
     */
    public void headDown(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                headDown();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                sendZero();
            }
            return;
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(2, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                MqttUtils.stopSend();
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Same pattern as headUp, with event 1003 and instruction 4.
     */
    public void footUp(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                footUp();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                sendZero();
            }
            return;
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(4, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                MqttUtils.stopSend();
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }

    }

    /**
     * Same pattern as headUp, with event 1004 and instruction 8.
     */
    public void footDown(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                footDown();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                sendZero();
            }
            return;
        }
        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendCircleMessage(MqttUtils.instruct(8, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                MqttUtils.stopSend();
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * One-shot button: unlike the hold-to-move buttons, a press sends no repeating message and a
     * release sends only the zero command, with no stopSend.
     */
    public void flat(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                flat();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // Clears isPressed and stops vibration, so the next press can vibrate again.
                sendZero();
            }
            return;
        }
        // On the MQTT path vibration runs for every event passed in, moves included, because there
        // is no isPressed check here.
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A single sendMessage rather than sendCircleMessage, so instruction 134217728
                // goes out once per press.
                MqttUtils.sendMessage(MqttUtils.instruct(134217728, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // The sleep keeps a gap between the earlier command and the instruction 0 that
                // follows.
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }

    }

    /**
     * Same one-shot pattern as flat, with event 1006 and instruction 4096.
     */
    public void zerog(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sendZerog();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                sendZero();
            }
            return;
        }
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(4096, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }


    /**
     * Same one-shot pattern as flat, with event 1027 and instruction 262144.
     */
    public void helpSleep(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sendHelpSleep();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                sendZero();
            }
            return;
        }
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(262144, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Recalls memory position one: event 1015 on the event-bus path, or instruction 8192 with
     * third argument 0 on the MQTT path. saveM1 sends the same instruction with third argument 2.
     */
    public void m1(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sendPositionOne();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                sendZero();
            }
            return;
        }
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(8192, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Same as m1 for position two, with event 1014 and instruction 16384.
     */
    public void m2(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sendPositionTwo();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                sendZero();
            }
            return;
        }
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(16384, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Same as m1 for position three, with event 1013 and instruction 32768.
     */
    public void m3(MotionEvent event) {
        if (newGeneration) {
            isOk();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                sendPositionThree();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                sendZero();
            }
            return;
        }
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }

        if (bedCtrlPresenter.isBindBed()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MqttUtils.sendMessage(MqttUtils.instruct(32768, bedCtrlPresenter.getBedCtrlMode(), 0));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                MqttUtils.sleep();
                MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            }
        }
    }

    /**
     * Only opens the naming dialog; saveM1, saveM2, saveM3 or recoverDefault later read its input
     * and close it.
     */
    public void savePostion() {
        if ((Boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        iMotorControlView.showDialog();
    }

    /**
     * Saves the dialog's name for memory slot one, relabels the button and sends the store
     * command, then clears and closes the dialog. An empty name returns early and leaves the
     * dialog open with nothing sent.
     */
    public void saveM1() {
        if (newGeneration) {
            if (isNameEmpty()) {
                return;
            }
            bedCtrl2Presenter.saveOrUpdateM1(iMotorControlView.getInputName());
            iMotorControlView.setBtnM1Text(iMotorControlView.getInputName());
            // The event-bus path signals the store by posting event 1015, the same event m1 posts
            // on press, followed at once by zero event 1008. If hasNoDevice blocks 1015, the name
            // is still saved and the zero event is still posted.
            sendPositionOne();
            sendZero();
            // Clearing the input before dismissing means the next dialog opens empty.
            iMotorControlView.setInputName("");
            iMotorControlView.dismissDialog();
            return;
        }
        if (isNameEmpty()) {
            return;
        }
        bedCtrlPresenter.saveOrUpdateM1(iMotorControlView.getInputName());
        iMotorControlView.setBtnM1Text(iMotorControlView.getInputName());
        // Third argument 2 sets this apart from the recall that m1 sends with 0 for the same
        // instruction 8192. Unlike m1, no isBindBed check runs before sending.
        MqttUtils.sendMessage(MqttUtils.instruct(8192, bedCtrlPresenter.getBedCtrlMode(), 2));
        MqttUtils.sleep();
        MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
        iMotorControlView.setInputName("");
        iMotorControlView.dismissDialog();
    }

    /**
     * Same flow as saveM1 for slot two, using event 1014 or instruction 16384.
     */
    public void saveM2() {
        if (newGeneration) {
            if (isNameEmpty()) {
                return;
            }
            bedCtrl2Presenter.saveOrUpdateM2(iMotorControlView.getInputName());
            iMotorControlView.setBtnM2Text(iMotorControlView.getInputName());
            sendPositionTwo();
            sendZero();
            iMotorControlView.setInputName("");
            iMotorControlView.dismissDialog();
            return;
        }

        if (isNameEmpty()) {
            return;
        }
        bedCtrlPresenter.saveOrUpdateM2(iMotorControlView.getInputName());
        iMotorControlView.setBtnM2Text(iMotorControlView.getInputName());
        MqttUtils.sendMessage(MqttUtils.instruct(16384, bedCtrlPresenter.getBedCtrlMode(), 2));
        MqttUtils.sleep();
        MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
        iMotorControlView.setInputName("");
        iMotorControlView.dismissDialog();
    }

    /**
     * Same flow as saveM1 for slot three, using event 1013 or instruction 32768.
     */
    public void saveM3() {
        if (newGeneration) {
            if (isNameEmpty()) {
                return;
            }
            bedCtrl2Presenter.saveOrUpdateM3(iMotorControlView.getInputName());
            iMotorControlView.setBtnM3Text(iMotorControlView.getInputName());
            sendPositionThree();
            sendZero();
            iMotorControlView.setInputName("");
            iMotorControlView.dismissDialog();
            return;
        }
        if (isNameEmpty()) {
            return;
        }
        bedCtrlPresenter.saveOrUpdateM3(iMotorControlView.getInputName());
        iMotorControlView.setBtnM3Text(iMotorControlView.getInputName());
        MqttUtils.sendMessage(MqttUtils.instruct(32768, bedCtrlPresenter.getBedCtrlMode(), 2));
        MqttUtils.sleep();
        MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
        iMotorControlView.setInputName("");
        iMotorControlView.dismissDialog();
    }

    /**
     * Resets all three labels to M1, M2 and M3 on both paths. Only the MQTT path sends a command
     * and calls saveOrUpdateDefaultPosition; on the event-bus path nothing is sent and only the
     * labels change.
     */
    public void recoverDefault() {//恢复默认
        if (!newGeneration) {
            // Instruction 134221824 with third argument 4, then instruction 0 after a pause: the
            // same two-step pattern as the MQTT saves.
            MqttUtils.sendMessage(MqttUtils.instruct(134221824, bedCtrlPresenter.getBedCtrlMode(), 4));
            MqttUtils.sleep();
            MqttUtils.sendMessage(MqttUtils.instruct(0, bedCtrlPresenter.getBedCtrlMode(), 0));
            bedCtrlPresenter.saveOrUpdateDefaultPosition();
        }

        iMotorControlView.setBtnM1Text("M1");
        iMotorControlView.setBtnM2Text("M2");
        iMotorControlView.setBtnM3Text("M3");
        iMotorControlView.setInputName("");
        iMotorControlView.dismissDialog();
    }

    /**
     * True for a null or empty name; a whitespace-only name counts as not empty because isEmpty
     * does not trim.
     */
    public boolean isNameEmpty() {
        if (StringUtils.isEmpty(iMotorControlView.getInputName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Updates the light indicator from a device reply carried in a MessageEvent of type 0; other
     * types are ignored. Any parse or cast failure lands in the catch, which only prints the
     * trace, so a bad message leaves the view unchanged.
     */
    public void disposeDeviceMessage(MessageEvent messageEvent) {
        try {
            if (messageEvent.getEventType() == 0) {
                // A message that is not a String throws ClassCastException here, which the catch
                // below handles.
                String rawMessage = (String) messageEvent.getMessage();
                JSONObject jsonObject = new JSONObject(rawMessage);
                if (!jsonObject.has("payload")) {
                    return;
                }
                // Lowercasing lets the prefix checks below accept "E1" and "E2" as well.
                String data = new JSONObject(rawMessage).getJSONObject("payload").getString("data").toLowerCase();
                if (!data.startsWith("e1") && !data.startsWith("e2")) {
                    return;
                }
                // The data must be exactly 30 characters, which also guarantees that the
                // substrings at indexes 5 and 7 exist.
                if (data.length() != 30) {
                    return;
                }
                // The eighth character (index 7) must be a digit before parseInt reads it.
                if (!StringUtils.isNumeric(data.substring(7, 8))) {
                    return;
                }
                //第8位与当前控制模式不符时忽略
                int mode = Integer.parseInt(data.substring(7, 8));
                // Mode filter against bedCtrlPresenter.getBedCtrlMode(): 0 always passes, 2 passes
                // only when the current mode is 1, and any other digit passes only when the
                // current mode is not 1. Example: index 7 is '2' and the current mode is 0, so the
                // reply is dropped; index 7 is '3' and the current mode is 2, so it passes.
                if (mode != 0) {
                    if (mode == 2) {
                        if (bedCtrlPresenter.getBedCtrlMode() != 1) {
                            return;
                        }
                    } else if (bedCtrlPresenter.getBedCtrlMode() == 1) {
                        return;
                    }
                }

                // Index 5 selects the light state: '0' turns it off and any other digit turns it
                // on. A non-digit throws NumberFormatException, which the catch handles with no
                // view change.
                int lightStatus = Integer.parseInt(String.valueOf(data.subSequence(5, 6)));
                if (lightStatus == 0) {
                    iMotorControlView.lightOff();
                } else {
                    iMotorControlView.lightOn();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the remark and picks which set of names fills the buttons from the current bed
     * control mode: 0 uses the plain names, 2 the _left names and 1 the _right names, each falling
     * back to M1 to M3. Any other mode, or a null remark, leaves the labels unchanged.
     */
    public void disposeBedModeChange() {
        LogUtil.e("newGeneration = " + newGeneration);

        final String m1 = "M1";
        final String m2 = "M2";
        final String m3 = "M3";

        try {
            if (newGeneration) {
                memoryPositionRemark = bedCtrl2Presenter.getMemoryPositionRemark();
                if (memoryPositionRemark != null) {
                    switch (bedCtrl2Presenter.getBedCtrlMode()) {
                        case 0:
                            iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1()) ? memoryPositionRemark.getM1() : m1);
                            iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2()) ? memoryPositionRemark.getM2() : m2);
                            iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3()) ? memoryPositionRemark.getM3() : m3);
                            break;
                        // Mode 2 reads the _left entries; the case order 0, 2, 1 has no effect
                        // because each case ends in break.
                        case 2:
                            iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1_left()) ? memoryPositionRemark.getM1_left() : m1);
                            iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2_left()) ? memoryPositionRemark.getM2_left() : m2);
                            iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3_left()) ? memoryPositionRemark.getM3_left() : m3);
                            break;
                        case 1:
                            iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1_right()) ? memoryPositionRemark.getM1_right() : m1);
                            iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2_right()) ? memoryPositionRemark.getM2_right() : m2);
                            iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3_right()) ? memoryPositionRemark.getM3_right() : m3);
                            break;
                        default:
                            break;
                    }
                }

            } else {
                memoryPositionRemark = bedCtrlPresenter.getMemoryPositionRemark();
                if (memoryPositionRemark != null) {

                    switch (bedCtrlPresenter.getBedCtrlMode()) {
                        case 0:
                            iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1()) ? memoryPositionRemark.getM1() : m1);
                            iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2()) ? memoryPositionRemark.getM2() : m2);
                            iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3()) ? memoryPositionRemark.getM3() : m3);
                            break;
                        case 2:
                            iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1_left()) ? memoryPositionRemark.getM1_left() : m1);
                            iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2_left()) ? memoryPositionRemark.getM2_left() : m2);
                            iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3_left()) ? memoryPositionRemark.getM3_left() : m3);
                            break;
                        case 1:
                            iMotorControlView.setBtnM1Text(!StringUtils.isEmpty(memoryPositionRemark.getM1_right()) ? memoryPositionRemark.getM1_right() : m1);
                            iMotorControlView.setBtnM2Text(!StringUtils.isEmpty(memoryPositionRemark.getM2_right()) ? memoryPositionRemark.getM2_right() : m2);
                            iMotorControlView.setBtnM3Text(!StringUtils.isEmpty(memoryPositionRemark.getM3_right()) ? memoryPositionRemark.getM3_right() : m3);
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing and filtering as the MessageEvent overload, but the JSON comes from the
     * Intent's "message" string extra and there is no event-type check.
     */
    public void disposeDeviceMessage(Intent intent) {
        try {
            String rawMessage = intent.getStringExtra("message");
            JSONObject jsonObject = new JSONObject(rawMessage);
            if (!jsonObject.has("payload")) {
                return;
            }
            // Reuses the jsonObject already parsed above rather than parsing the text a second
            // time.
            String data = jsonObject.getJSONObject("payload").getString("data").toLowerCase();
            if (!data.startsWith("e1") && !data.startsWith("e2")) {
                return;
            }
            if (data.length() != 30) {
                return;
            }
            if (!StringUtils.isNumeric(data.substring(7, 8))) {
                return;
            }
            //第8位与当前控制模式不符时忽略
            int mode = Integer.parseInt(data.substring(7, 8));
            if (mode != 0) {
                if (mode == 2) {
                    if (bedCtrlPresenter.getBedCtrlMode() != 1) {
                        return;
                    }
                } else if (bedCtrlPresenter.getBedCtrlMode() == 1) {
                    return;
                }
            }

            // Index 5 gives the light state as in the other overload: '0' turns it off, any other
            // digit turns it on.
            int lightStatus = Integer.parseInt(String.valueOf(data.substring(5, 6)));
            if (lightStatus == 0) {
                iMotorControlView.lightOff();
            } else {
                iMotorControlView.lightOn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delegates to CommonUtils.sendEvent with 999, 1 and an empty string; unlike selectMassage, it
     * does not vibrate.
     */
    public void selectZero() {
        CommonUtils.sendEvent(999, 1, "");
    }

    /**
     * Each private sender from here on first checks hasNoDevice; with no stored device id the
     * sender posts no command event, and hasNoDevice posts event 134 instead.
     */
    private void headUp() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1001, 0));
    }

    private void headDown() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1002, 0));
    }

    private void footUp() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1003, 0));
    }

    private void footDown() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1004, 0));
    }

    private void flat() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1005, 0));
    }

    private void lumbarUp() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1010, 0));
    }

    private void lumbarDown() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1009, 0));
    }

    private void sendZerog() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1006, 0));
    }

    private void sendHelpSleep() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1027, 0));
    }

    private void sendPositionOne() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1015, 0));
    }

    private void sendPositionTwo() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1014, 0));
    }

    private void sendPositionThree() {
        if (hasNoDevice()) return;
        EventBus.getDefault().post(new MessageEvent(1013, 0));
    }

    /**
     * Reads the "deviceid2" preference with "" as the default. Null and empty both count as no
     * device, which posts MessageEvent(134, 0) and returns true so the caller drops its command.
     */
    private boolean hasNoDevice() {
        if (StringUtils.isEmpty((String) SPUtils.get(context, "deviceid2", ""))) {
            EventBus.getDefault().post(new MessageEvent(134, 0));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts zero event 1008, stops any running vibration and clears isPressed. It is the only
     * place that resets isPressed, so a later press vibrates only after some release, cancel or
     * save has run it.
     */
    private void sendZero() {
        EventBus.getDefault().post(new MessageEvent(1008, 0));
        VibratorUtils.stopVibrator();
        isPressed = false;
    }

    /**
     * Posts event 1007. The hold-to-move handlers call it before sendZero on release; the one-shot
     * handlers do not call it.
     */
    private void stopSend() {
        EventBus.getDefault().post(new MessageEvent(1007, 0));
    }
}
