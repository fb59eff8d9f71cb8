/*
 * Drives the bed remote-control screen: it reads the bound device id from shared preferences,
 * opens MQTT for that device on resume, turns presses on the light control into MQTT instructions,
 * and filters incoming MQTT payloads to switch the bulb icon on the view. It also keeps the labels
 * of the three memory positions in Realm, rewriting the whole MemoryPositionRemark table on every
 * save, with the instance field bedCtrlMode choosing whether the plain, right or left fields
 * change. The Realm instance is opened in the constructor and must be released through closeRealm,
 * and stopMQTT closes the link opened in onResume.
 */
package com.melderel.smartbed.presenter;

import android.view.MotionEvent;

import com.melderel.smartbed.activity.BedCtrlActivity;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.view.IBedCtrlView;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class BedCtrlPresenter {

    /**
     * Static value shared by all instances; this class only reads it, passing it as the second
     * argument of every light instruction and using it to filter incoming status frames, and it is
     * separate from the instance field bedCtrlMode.
     */
    public static int BED_CTRL_MODE = 0;    //0   单床

    private BedCtrlActivity context;
    private IBedCtrlView iBedCtrlView;
    private Realm realm;
    private MemoryPositionRemark memoryPositionRemark;
    /**
     * Chooses which remark fields the save methods write: 0 writes M1/M2/M3, 1 writes the _right
     * fields and 2 writes the _left fields; any other value writes none of them, but the table is
     * still rewritten.
     */
    private int bedCtrlMode = 0;  //0 表示单床模式

    public BedCtrlPresenter(BedCtrlActivity context, IBedCtrlView iBedCtrlView) {
        this.context = context;
        this.iBedCtrlView = iBedCtrlView;
        // Opens a Realm instance that this presenter holds until closeRealm is called.
        realm = Realm.getDefaultInstance();

        Map<String, String> map = new HashMap<>();
        map.put("user", String.valueOf(SPUtils.get(context, "loginname", "")));
        // Records an analytics event tagged with the stored login name, or an empty name when none
        // is stored, once per presenter.
        MobclickAgent.onEvent(context, "remote_click", map);
    }

    /**
     * 初始化方法
     */
    public void onResume() {
        // An empty or missing device id means no bed is bound, so the view shows a hint and MQTT
        // is not opened.
        if (StringUtils.isEmpty(getDeviceId())) {
            //没有绑床
            iBedCtrlView.hintNoDevice();
        } else {
            //打开mqtt
            MqttUtils.openMqtt(context, getDeviceId());
        }
    }

    /**
     * 选择左侧床
     */
    public void selectLeft() {
        // Key vibration is opt-in through a stored flag that defaults to false, so nothing
        // vibrates until it has been set.
        boolean is_vibrate = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (is_vibrate) {
            VibratorUtils.startVibrator(context);
        }
        iBedCtrlView.showSelectLeft();
    }

    /**
     * 选择右侧床
     */
    public void selectRight() {
        boolean is_vibrate = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (is_vibrate) {
            VibratorUtils.startVibrator(context);
        }
        iBedCtrlView.showSelectRight();
    }

    /**
     * 选择双床
     */
    public void selectDoubleBed() {
        boolean is_vibrate = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (is_vibrate) {
            VibratorUtils.startVibrator(context);
        }
        iBedCtrlView.showSelectDoubleBed();
    }


    /**
     * 单独控制灯交互
     * @param event 触摸事件
     */
    public void light(MotionEvent event) {
        // Runs before the action check, so every touch event passed in can trigger the vibration,
        // not only press and release.
        boolean is_vibrate = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (is_vibrate) {
            VibratorUtils.startVibrator(context);
        }
        // Pressing sends instruction value 131072 and releasing or cancelling sends value 0, so
        // the light stays on only while the control is held down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //打开灯
            MqttUtils.sendMessage(MqttUtils.instruct(131072, BED_CTRL_MODE, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //关闭灯
            MqttUtils.stopSend();
            // Order on release: stop the current send, sleep via MqttUtils, then send the value-0
            // instruction.
            MqttUtils.sleep();
            MqttUtils.sendMessage(MqttUtils.instruct(0, BED_CTRL_MODE, 0));
        }
    }


    /**
     * 处理返回到设备的消息
     *
     * @param event 消息事件
     */
    public void disposeDeviceMessage(MessageEvent event) {
        try {
            // Type 999 carries an Integer page count for the view; any other type except 0 is
            // ignored.
            if (event.getEventType() == 999) {
                try {
                    int uidCount = (int) event.getMessage();
                    iBedCtrlView.setCurrentPage(uidCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(event.getEventType() == 0) {
                //mqtt返回的实时数据
                String realValue = (String) event.getMessage();
                // The string is parsed twice, once for the key check and once to read
                // payload.data; malformed JSON throws and is logged by the outer catch.
                if(new JSONObject(realValue).has("payload")) {
                    String payloadData = new JSONObject(realValue).getJSONObject("payload").getString("data");
                    String dataValue = payloadData.toLowerCase();
                    // Only frames starting with e1 or e2, matched case-insensitively after
                    // lowercasing, update the bulb; all other data is ignored.
                    if((dataValue.startsWith("e1") || dataValue.startsWith("e2")) ) {
                        // Substring positions below assume exactly 30 characters, so shorter or
                        // longer frames are dropped.
                        if(dataValue.length() != 30) {
                            return;
                        }

                        // The character at index 7 selects the bed the frame belongs to and must
                        // be a single digit.
                        if(!StringUtils.isNumeric(dataValue.substring(7,8))){
                            return;
                        }

                        // Digit 0 is always accepted, digit 2 only when BED_CTRL_MODE is 1, and
                        // any other digit only when it is not 1. For example, with BED_CTRL_MODE
                        // at 0, a frame with 2 at index 7 is dropped and one with 1 goes on.
                        int item = Integer.parseInt(dataValue.substring(7,8));
                        if(item == 0) {
                        }else if(item == 2) {
                            if(BED_CTRL_MODE != 1) {
                                return;
                            }
                        }else {
                            if(BED_CTRL_MODE == 1) {
                                return;
                            }
                        }


                        // Index 5 holds the light state: 0 turns the bulb icon off and any other
                        // digit turns it on; a non-digit there throws NumberFormatException, which
                        // the outer catch logs.
                        int light = Integer.parseInt(String.valueOf(dataValue.subSequence(5,6)));
                        if(light == 0) {
                            iBedCtrlView.bulbOff();
                        } else {
                            iBedCtrlView.bulbOn();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否绑床
     * @return 是否绑床且网络已连接
     */
    public boolean isBindBed() {
        // Needs both the stored bind flag and a live network connection; a bound bed while offline
        // counts as not bound.
        return (boolean) SPUtils.get(context, "is_bind_bed", false) && CommonUtils.isConnected(context);
    }

    /**
     * 获取设备ID
     * @return 设备ID
     */
    public String getDeviceId() {
        return (String) SPUtils.get(context, "deviceid", "");
    }

    /**
     * 获取选择床的对象
     * @return 选择床的对象
     */
    public AppSelectBed getSelectBed() {
        String deviceId = getDeviceId();
        // Returns the first match for the current device id, or null when none is stored.
        return realm.where(AppSelectBed.class).equalTo("deviceId", deviceId).findFirst();
    }

    /**
     * 获取绑定的床信息
     * @return 床信息
     */
    public AppBedInfo getBedInfo() {
        String deviceId = getDeviceId();
        return realm.where(AppBedInfo.class).equalTo("deviceId", deviceId).findFirst();
    }

    /**
     * 获取床的备注
     * @return 床的备注
     */
    public MemoryPositionRemark getMemoryPositionRemark() {
        // Reads the first row of the table without filtering by device, and caches it in the field
        // that the save methods and createMemoryPositionRemark use.
        memoryPositionRemark = realm.where(MemoryPositionRemark.class).findFirst();
        return memoryPositionRemark;
    }

    /**
     * 保存或者修改M1
     * @param m1 M1备注
     */
    public void saveOrUpdateM1(String m1) {
        if (getMemoryPositionRemark() != null) {
            // The transaction opens before the setters because the cached object is managed by
            // Realm here, and managed objects can only be changed inside a write transaction.
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1(m1);
                    break;
                case 1:
                    memoryPositionRemark.setM1_right(m1);
                    break;
                case 2:
                    memoryPositionRemark.setM1_left(m1);
                    break;
            }
            // The copy must be built before the delete, because deleting the rows invalidates the
            // managed object it reads from; the table then holds exactly this one copied row.
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        } else {
            // No stored row yet, so a new unmanaged object is filled and then copied in; the
            // delete call runs on an empty table.
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1(m1);
                    break;
                case 1:
                    memoryPositionRemark.setM1_right(m1);
                    break;
                case 2:
                    memoryPositionRemark.setM1_left(m1);
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        }
    }

    /**
     * 保存或者修改M2
     * @param m2 M2备注
     */
    public void saveOrUpdateM2(String m2) {
        if (getMemoryPositionRemark() != null) {
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM2(m2);
                    break;
                case 1:
                    memoryPositionRemark.setM2_right(m2);
                    break;
                case 2:
                    memoryPositionRemark.setM2_left(m2);
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        } else {
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM2(m2);
                    break;
                case 1:
                    memoryPositionRemark.setM2_right(m2);
                    break;
                case 2:
                    memoryPositionRemark.setM2_left(m2);
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        }
    }

    /**
     * 保存或者修改M3
     * @param m3 M3备注
     */
    public void saveOrUpdateM3(String m3) {
        if (getMemoryPositionRemark() != null) {
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM3(m3);
                    break;
                case 1:
                    memoryPositionRemark.setM3_right(m3);
                    break;
                case 2:
                    memoryPositionRemark.setM3_left(m3);
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        } else {
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM3(m3);
                    break;
                case 1:
                    memoryPositionRemark.setM3_right(m3);
                    break;
                case 2:
                    memoryPositionRemark.setM3_left(m3);
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        }
    }

    /**
     * 保存或者修改默认Remark值
     */
    public void saveOrUpdateDefaultPosition() {
        if (getMemoryPositionRemark() != null) {
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1("M1");
                    memoryPositionRemark.setM2("M2");
                    memoryPositionRemark.setM3("M3");
                    break;
                case 1:
                    memoryPositionRemark.setM1_right("M1");
                    memoryPositionRemark.setM2_right("M2");
                    memoryPositionRemark.setM3_right("M3");
                    break;
                case 2:
                    memoryPositionRemark.setM1_left("M1");
                    memoryPositionRemark.setM2_left("M2");
                    memoryPositionRemark.setM3_left("M3");
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        } else {
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1("M1");
                    memoryPositionRemark.setM2("M2");
                    memoryPositionRemark.setM3("M3");
                    break;
                case 1:
                    memoryPositionRemark.setM1_right("M1");
                    memoryPositionRemark.setM2_right("M2");
                    memoryPositionRemark.setM3_right("M3");
                    break;
                case 2:
                    memoryPositionRemark.setM1_left("M1");
                    memoryPositionRemark.setM2_left("M2");
                    memoryPositionRemark.setM3_left("M3");
                    break;
            }
            MemoryPositionRemark remark = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(remark);
            realm.commitTransaction();
        }
    }

     /*----------------------------------------------*/
    //--------------------相关私有方法------------------

    /**
     * 创建一个床的信息
     * @return 新的备注对象，空值使用默认值
     */
    private MemoryPositionRemark createMemoryPositionRemark() {
        // Builds a new unmanaged copy of the cached remark, replacing each null or empty label
        // with its default name, so a new row with only M1 set gets M2 and M3 as defaults on every
        // side. The cached field must be non-null when this runs.
        MemoryPositionRemark remark = new MemoryPositionRemark();
        remark.setM1(StringUtils.isEmpty(memoryPositionRemark.getM1()) ? "M1" : memoryPositionRemark.getM1());
        remark.setM2(StringUtils.isEmpty(memoryPositionRemark.getM2()) ? "M2" : memoryPositionRemark.getM2());
        remark.setM3(StringUtils.isEmpty(memoryPositionRemark.getM3()) ? "M3" : memoryPositionRemark.getM3());
        remark.setM1_left(StringUtils.isEmpty(memoryPositionRemark.getM1_left()) ? "M1" : memoryPositionRemark.getM1_left());
        remark.setM2_left(StringUtils.isEmpty(memoryPositionRemark.getM2_left()) ? "M2" : memoryPositionRemark.getM2_left());
        remark.setM3_left(StringUtils.isEmpty(memoryPositionRemark.getM3_left()) ? "M3" : memoryPositionRemark.getM3_left());
        remark.setM1_right(StringUtils.isEmpty(memoryPositionRemark.getM1_right()) ? "M1" : memoryPositionRemark.getM1_right());
        remark.setM2_right(StringUtils.isEmpty(memoryPositionRemark.getM2_right()) ? "M2" : memoryPositionRemark.getM2_right());
        remark.setM3_right(StringUtils.isEmpty(memoryPositionRemark.getM3_right()) ? "M3" : memoryPositionRemark.getM3_right());
        return remark;
    }

    /**
     * 关闭MQTT
     */
    public void stopMQTT() {
        try {
            // Failures while closing are only logged, so calling this when MQTT was never opened
            // does not propagate an exception.
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库
     */
    public void closeRealm() {
        // After this, the Realm-backed getters and save methods can no longer be used on this
        // presenter, because Realm rejects access through a closed instance.
        realm.close();
    }

    /**
     * Takes effect on the next save call; already stored labels are not moved between sides.
     */
    public void setBedCtrlMode(int bedCtrlMode) {
        this.bedCtrlMode = bedCtrlMode;
    }

    public int getBedCtrlMode() {
        return bedCtrlMode;
    }

}
