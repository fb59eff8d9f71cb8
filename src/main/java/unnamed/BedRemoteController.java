/*
 * Drives the bed remote screen. It passes touch and button presses to the view and to
 * BedCommander, turns incoming message events into bulb on/off calls on the view, and keeps the
 * memory-position labels in Realm. The side in position (0 all, 1 right, 2 left) picks which label
 * set the save methods write. The static pressMode both filters incoming status payloads and goes
 * into every command built in handleTouch. The Realm opened in the constructor serves all queries
 * and saves, so closeRealm must come last, and the device id stored under "deviceid" keys the bed
 * queries and the connect call.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;

import com.melderel.smartbed.activity.BedCtrlActivity;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IBedCtrlView;
import com.umeng.analytics.MobclickAgent;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

/**
 * 床遥控器控制器
 */
public class BedRemoteController {

    /**
     * Holds the row cached by queryMemoryRemark, or a fresh unsaved object in the save methods.
     * copyRemarkWithDefaults reads it, so it must be set before that call.
     */
    public MemoryPositionRemark remark;

    /**
     * 0 全部，1 右侧，2 左侧
     */
    public int position = 0;

    public Activity activity;
    public        IBedCtrlView controller;
    public        Realm        realm;
    /**
     * Static, so every controller shares it. handleEvent compares it with 1, and handleTouch
     * passes it into each command it builds.
     */
    public static int pressMode;

    /**
     * Keeps the Realm from Realm.getDefaultInstance() for all later queries and saves until closeRealm. It also
     * logs a "remote_click" event tagged with the stored login name.
     */
    public BedRemoteController(Activity context, IBedCtrlView ctrlView) {
        this.activity = context;
        this.controller = ctrlView;
        this.realm = Realm.getDefaultInstance();

        Map<String, String> maps = new HashMap<>();
        maps.put("user", String.valueOf(
                SPUtils.get(activity,
                        "loginname", "")));
        MobclickAgent.onEvent(activity, "remote_click", maps);
    }


    /**
     * Call this once the screen is done, because every later query or save through this controller
     * goes to the same Realm instance.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * Builds an unmanaged copy of remark in which every null or empty label becomes its slot name,
     * so a left M2 label stored as "" comes back as "M2". It reads remark without a null check, so
     * remark must be set first. The save methods call it before deleting the rows because a
     * managed Realm object can no longer be read once its row is deleted.
     */
    public final MemoryPositionRemark copyRemarkWithDefaults() {
        MemoryPositionRemark result = new MemoryPositionRemark();
        result.setM1(StringUtils.isEmpty(remark.getM1()) ? "M1" : remark.getM1());
        result.setM2(StringUtils.isEmpty(remark.getM2()) ? "M2" : remark.getM2());
        result.setM3(StringUtils.isEmpty(remark.getM3()) ? "M3" : remark.getM3());

        result.setM1_left(StringUtils.isEmpty(remark.getM1_left()) ? "M1" : remark.getM1_left());
        result.setM2_left(StringUtils.isEmpty(remark.getM2_left()) ? "M2" : remark.getM2_left());
        result.setM3_left(StringUtils.isEmpty(remark.getM3_left()) ? "M3" : remark.getM3_left());

        result.setM1_right(StringUtils.isEmpty(remark.getM1_right()) ? "M1" : remark.getM1_right());
        result.setM2_right(StringUtils.isEmpty(remark.getM2_right()) ? "M2" : remark.getM2_right());
        result.setM3_right(StringUtils.isEmpty(remark.getM3_right()) ? "M3" : remark.getM3_right());
        return result;
    }


    /**
     * Handles two event types: 999 carries an Integer page index for the view, and 0 carries a
     * JSON string whose payload.data is checked as a bulb status. Any cast, JSON or parse failure
     * is printed and the event is dropped.
     */
    public void handleEvent(MessageEvent messageEvent) {
        try {
            if (messageEvent.getEventType() == 999) {
                try {
                    controller.setCurrentPage((Integer) messageEvent.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (messageEvent.getEventType() == 0) {
                String msg = (String) messageEvent.getMessage();
                JSONObject messageObject = new JSONObject(msg);
                if (messageObject.has("payload")) {
                    String payloadString = messageObject.getJSONObject("payload").getString("data").toLowerCase();
                    //手机wifi通讯暂时情况
                    if (payloadString.startsWith("e1") ||
                            payloadString.startsWith("e2")) {
                        // Only 30-character payloads pass. The digit at index 7 then gates by
                        // press mode: 0 always passes, 2 needs pressMode 1, and any other digit
                        // needs a pressMode other than 1. For example, data starting "e1" with '2'
                        // at index 7 is ignored while pressMode is 0.
                        if (payloadString.length() != 30) return;
                        if (!StringUtils.isNumeric(payloadString.substring(7, 8))) return;
                        int num = Integer.parseInt(payloadString.substring(7, 8));
                        if (num == 0) {
                            // 0 时不受按压模式限制
                        } else if (num == 2) {
                            if (pressMode != 1)
                                return;
                        } else {
                            if (pressMode == 1)
                                return;
                        }

                        // The character at index 5 picks the bulb state: '0' turns it off and any
                        // other digit turns it on. A non-digit throws NumberFormatException, which
                        // the outer catch prints.
                        if (Integer.parseInt(String.valueOf(payloadString.subSequence(5, 6))) == 0)
                            controller.bulbOff();
                        else
                            controller.bulbOn();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPosition() {
        return this.position;
    }

    /** The name MassageControlPresenter reads the position by. */
    public int getBedCtrlMode() {
        return getPosition();
    }

    /** The name MassageControlPresenter checks the binding by. */
    public boolean isBindBed() {
        return isBedBound();
    }

    /**
     * 通过设备id查询当前床信息
     */
    public AppBedInfo queryBedInfo() {
        String deviceid = getDeviceId();
        // findFirst gives null when no AppBedInfo row matches the stored device id, so callers
        // must check the result.
        return realm.where(AppBedInfo.class).equalTo("deviceId", deviceid).findFirst();
    }

    public String getDeviceId() {
        // Falls back to the empty string, which onConnectClick treats as no device.
        return ((String) SPUtils.get(activity, "deviceid", ""));
    }

    public MemoryPositionRemark queryMemoryRemark() {
        // Also refreshes the remark field that the save methods rely on; a null result sends them
        // down the branch that builds a new object.
        remark = realm.where(MemoryPositionRemark.class).findFirst();
        return remark;
    }

    public AppSelectBed queryAppSelectBed() {
        String deviceid = getDeviceId();
        return realm.where(AppSelectBed.class).equalTo("deviceId", deviceid).findFirst();
    }

    public boolean isBedBound() {
        // True only when the stored bind flag is set and SmartBedUtils also reports a connection;
        // either one alone gives false.
        return ((boolean) SPUtils.get(activity, "is_bind_bed", false)) &&
                SmartBedUtils.isConnected(activity);
    }

    public void handleTouch(MotionEvent event) {
        // Vibrates first if the user enabled key vibration, then acts only on down, up and cancel,
        // so other actions such as moves send nothing.
        if ((boolean) SPUtils.get(activity, "is_key_vibrate", false))
            VibratorUtils.startVibrator(activity);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            BedCommander.sendCommand(BedCommander.buildCommand(131072, pressMode, 0));
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release or cancel, stops the loop and clears queued commands before sending the
            // command built from 0, the counterpart of the one sent on ACTION_DOWN.
            BedCommander.stopLoop();
            BedCommander.clearCommands();
            BedCommander.sendCommand(BedCommander.buildCommand(0, pressMode, 0));
        }

    }

    public void onConnectClick() {
        // A null or empty stored id makes the view show its no-device hint instead of connecting.
        if (StringUtils.isEmpty(getDeviceId())) {
            this.controller.hintNoDevice();
        } else {
            BedCommander.connect(activity, getDeviceId());
        }

    }

    /**
     * Resets the three labels of the current side to their slot names and rewrites the stored row.
     * Position 0 writes M1 to M3, 1 writes the _right fields and 2 writes the _left fields; any
     * other value changes nothing but still rewrites the row.
     */
    public void saveRemarkDefaults() {
        if (queryMemoryRemark() != null) {
            // The transaction must open before the setters because remark is here the managed row
            // returned by the query.
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM1("M1");
                    remark.setM2("M2");
                    remark.setM3("M3");
                    break;
                case 1:
                    remark.setM1_right("M1");
                    remark.setM2_right("M2");
                    remark.setM3_right("M3");
                    break;
                case 2:
                    remark.setM1_left("M1");
                    remark.setM2_left("M2");
                    remark.setM3_left("M3");
                    break;
            }
            // Copy first, then delete every MemoryPositionRemark row and store the copy, so the
            // table ends with exactly one row and no empty labels.
            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        } else {
            // With no stored row, a new unmanaged object is filled, and copyRemarkWithDefaults
            // gives the other two sides their slot names before it is stored.
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM1("M1");
                    remark.setM2("M2");
                    remark.setM3("M3");
                    break;
                case 1:
                    remark.setM1_right("M1");
                    remark.setM2_right("M2");
                    remark.setM3_right("M3");
                    break;
                case 2:
                    remark.setM1_left("M1");
                    remark.setM2_left("M2");
                    remark.setM3_left("M3");
                    break;
            }

            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        }
    }

    /**
     * Stores text2 as the M1 label of the current side, using the same query, set, copy, delete
     * and store steps as saveRemarkDefaults. An empty text2 is saved as "M1" by
     * copyRemarkWithDefaults.
     */
    public void saveM1(String text2) {

        if (queryMemoryRemark() != null) {
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM1(text2);
                    break;
                case 1:
                    remark.setM1_right(text2);
                    break;
                case 2:
                    remark.setM1_left(text2);
                    break;
            }
            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        } else {
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM1(text2);
                    break;
                case 1:
                    remark.setM1_right(text2);
                    break;
                case 2:
                    remark.setM1_left(text2);
                    break;
            }
            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        }
    }

    /**
     * Same steps as saveM1, for the M2 label of the current side.
     */
    public void saveM2(String text) {
        if (queryMemoryRemark() != null) {
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM2(text);
                    break;
                case 1:
                    remark.setM2_right(text);
                    break;
                case 2:
                    remark.setM2_left(text);
                    break;
            }

            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        } else {
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM2(text);
                    break;
                case 1:
                    remark.setM2_right(text);
                    break;
                case 2:
                    remark.setM2_left(text);
                    break;
            }
            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        }
    }

    /**
     * Same steps as saveM1, for the M3 label of the current side.
     */
    public void saveM3(String text) {
        if (queryMemoryRemark() != null) {
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM3(text);
                    break;
                case 1:
                    remark.setM3_right(text);
                    break;
                case 2:
                    remark.setM3_left(text);
                    break;
            }

            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        } else {

            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (position) {
                case 0:
                    remark.setM3(text);
                    break;
                case 1:
                    remark.setM3_right(text);
                    break;
                case 2:
                    remark.setM3_left(text);
                    break;
            }
            MemoryPositionRemark remark1 = copyRemarkWithDefaults();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark1);
            realm.commitTransaction();
        }
    }

    /**
     * The three button handlers only vibrate if enabled and ask the view to show a selection.
     * position changes only through setPosition.
     */
    public void onFirstButton() {
        if ((boolean) SPUtils.get(activity, "is_key_vibrate", false))
            VibratorUtils.startVibrator(activity);
        controller.showSelectDoubleBed();
    }

    public void onSecondButton() {
        if ((boolean) SPUtils.get(activity, "is_key_vibrate", false))
            VibratorUtils.startVibrator(activity);
        controller.showSelectLeft();
    }

    public void onThirdButton() {
        if ((boolean) SPUtils.get(activity, "is_key_vibrate", false))
            VibratorUtils.startVibrator(activity);
        controller.showSelectRight();
    }

    /**
     * Accepts any int, but the save methods write a label only for 0, 1 and 2.
     */
    public void setPosition(int position1) {
        position = position1;
    }

    public void disconnect() {
        try {
            // Failures while disconnecting are printed and not passed on.
            BedCommander.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
