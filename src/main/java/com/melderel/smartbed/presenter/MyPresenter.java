/*
 * Presenter for a smart-bed settings screen, driving IMyView through one of two code paths picked
 * once in the constructor. The older generation uses SoftideRestClient and MQTT, and the newer one
 * uses AliFunction requests. Screen actions such as onResume, setAntiSnore or requestAllBedTypes
 * start requests, and the results come back later as MessageEvent objects passed to requestData,
 * which routes each by event type to a dispose method. Those handlers parse the JSON with Gson or
 * org.json, store it through the Realm-backed models and SPUtils preferences, then update the
 * view. Binding state, device ids and bed types are kept under preference keys, with a "2" suffix
 * for the newer generation.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IMyView;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MyPresenter {
    private Context context;
    private IMyView iMyView;
    /**
     * One Realm instance shared by every model this presenter creates; closeRealm releases it,
     * after which those models must not be used.
     */
    private Realm realm;
    /**
     * Only one model set is built: the v2 models for the newer generation, the v1 models
     * otherwise, so the other set stays null and each path uses only its own set.
     */
    private AppBedInfoModel appBedInfoModel;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBedModel appSelectBedModel;
    private AppSelectBed2Model appSelectBed2Model;
    private AppUserModel appUserModel;
    private AppUser2Model appUser2Model;
    /**
     * Bed types from the last successful type-list response; selectBedType indexes it with the
     * position picked in the dialog, so disposeAllBedType must have filled it first.
     */
    private JSONArray bedTypes;

    // 保存旧的参数
    private int oldNum = 0;
    /**
     * oldNum holds the anti-snore level last confirmed (0 off, 1 strong, 2 moderate, 3 weak) and
     * newNum the level just sent; disposeSetAntiSnore copies newNum into oldNum only on success
     * and then redraws the slider from oldNum, so a failed request snaps it back.
     */
    private int newNum = 0;

    /**
     * Fixed at construction from CommonUtils.checkSmart; it decides which branch every
     * generation-specific method takes.
     */
    private boolean isNewGeneration;  // 新旧版本判断

    private boolean isConnected = false;

    /**
     * Does nothing; closeMQTT calls it for the newer generation, so closeMQTT closes nothing
     * there.
     */
    public void disconnect() {}

    /**
     * Opens the default Realm and builds the model set for the detected generation; the context
     * and view are kept for all later calls.
     */
    public MyPresenter(Context context, IMyView iMyView) {
        this.context = context;
        this.iMyView = iMyView;
        realm = Realm.getDefaultInstance();

        // 新旧版本切换
        isNewGeneration = CommonUtils.checkSmart(context);

        if (CommonUtils.checkSmart(context)) {
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appUser2Model = new AppUser2Model(realm);
        } else {
            appBedInfoModel = new AppBedInfoModel(realm);
            appSelectBedModel = new AppSelectBedModel(realm);
            appUserModel = new AppUserModel(realm);
        }
    }

    /**
     * Refreshes the view from cached preferences and Realm data and starts the network requests
     * whose replies later arrive through requestData.
     */
    public void onResume() {
        // A failure in showCareText is only logged, so the rest of the refresh still runs.
        try {
            iMyView.showCareText(isNewGeneration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isNewGeneration) {
            onResumeV2();
            // Requests the user record for the login stored under "loginname2".
            AliFunction.requestUser(context, (String) SPUtils.get(context, "loginname2", ""));
        } else {
            // The older generation hides the duration display before its refresh.
            iMyView.showDuration(false);
            onResumeV1();
        }
    }

    /**
     * Sets light, anti-snore and bed-type views from the "is_bind_bed" flag, requests the selected
     * bed in both cases, then shows the cached sleep window.
     */
    private void onResumeV1() {
        // 更改灯的图标状态 , 设置显示/隐藏
        if (!(Boolean) SPUtils.get(context, "is_bind_bed", false)) {
            iMyView.setLightEnable(false);
            iMyView.setAntiSnoreEnable(false);
            iMyView.setDeviceId("");
            iMyView.setBedType("");
            SoftideRestClient.getSelectBedV2(context);
        } else {
            iMyView.setLightEnable(true);
            iMyView.setAntiSnoreEnable(true);
            String bedType = String.valueOf(SPUtils.get(context, "bed_type", ""));
            // "MIO" is displayed as "SFD" here and in every other place this class shows a bed
            // type.
            if (bedType.equals("MIO")) {
                iMyView.setBedType("SFD");
            } else {
                iMyView.setBedType(bedType);
            }
            // Both branches request the selected bed, so the request runs whether or not a bed is
            // bound yet.
            SoftideRestClient.getSelectBedV2(context);
        }

        // Shown as "sleep~wake", e.g. "22:30~07:00"; if either time is null the text is cleared,
        // and a missing user record only logs the exception.
        try {
            AppUser appUser = appUserModel.getAppUser();
            if (appUser.getSleepTime() != null && appUser.getWakeTime() != null) {
                iMyView.setDuringTime(appUser.getSleepTime() + "~" + appUser.getWakeTime());
            } else {
                iMyView.setDuringTime("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * New-generation refresh, reading the "is_bind_bed2" flag and the cached v2 bed info rather
     * than waiting for server data.
     */
    private void onResumeV2() {
        if (!(Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            iMyView.setLightEnable(false);
            iMyView.setAntiSnoreEnable(false);
            iMyView.setDeviceId("");
            iMyView.setBedType("");
            iMyView.setTypeNextImage(false);
            // This also resets oldNum to 0, so a later failed anti-snore request returns the
            // slider to off.
            setSeekBarStatus2(0);
        } else {
            String bedType = String.valueOf(SPUtils.get(context, "bedtype2", ""));
            if (bedType.equals("MIO")) {
                iMyView.setBedType("SFD");
            } else {
                iMyView.setBedType(bedType);
            }

            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            // Anti-snore is enabled only when the cached bed info carries a non-empty device id;
            // the slider then shows its stored level.
            if (appBedInfo2 == null || StringUtils.isEmpty(appBedInfo2.getDeviceId())) {
                iMyView.setAntiSnoreEnable(false);
            } else {
                iMyView.setAntiSnoreEnable(true);
                setSeekBarStatus2(appBedInfo2.getAntiSnore());
            }

            // In both the bound and unbound branches the light control ends up disabled for this
            // generation.
            iMyView.setLightEnable(false);
            AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
        }

        try {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            // Both times must be non-null and non-empty; the extra isEmpty checks keep a bare "~"
            // from being shown when both are blank.
            if (appUser2.getSleepTime() != null && appUser2.getWakeTime() != null
                    && !StringUtils.isEmpty(appUser2.getSleepTime()) && !StringUtils.isEmpty(appUser2.getWakeTime())) {
                iMyView.setDuringTime(appUser2.getSleepTime() + "~" + appUser2.getWakeTime());
            } else {
                iMyView.setDuringTime("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last so it overrides the states set above: when closeCtrl returns false, anti-snore
        // and clock controls end up disabled even for a bound bed.
        if (!CommonUtils.closeCtrl(context)) {
            iMyView.setAntiSnoreEnable(false);
            iMyView.setClockEndable(false);
        }
    }

    /**
     * Reads only the older generation's "is_bind_bed" flag; the newer generation's "is_bind_bed2"
     * flag is read directly where needed.
     */
    public boolean isBindBed() {
        if ((Boolean) SPUtils.get(context, "is_bind_bed", false)) {
            return true;
        }
        return false;
    }

    /**
     * Old-generation bed-info request for the given device; requestData routes event type 26 to
     * disposeAppBedInfo.
     */
    public void requestAppBedInfo(String deviceId) {
        SoftideRestClient.getBedInfoV2(context, deviceId);
    }

    /**
     * On status 0 parses and stores the server bed info; on any other status falls back to the
     * cached copy, and does nothing if none is cached.
     */
    private void disposeAppBedInfo(Map<String, Object> resultMap) {
        int rspStatus = (int) resultMap.get("status");
        if (rspStatus == 0) {
            AppBedInfo appBedInfo = new Gson().fromJson((String) resultMap.get("responseString"), AppBedInfo.class); // json解析
            // The bed version is written to preferences before the record itself is stored.
            SPUtils.put(context, "version", appBedInfo.getVersion());
            LogUtil.e("++++++++" + appBedInfo.toString());
            appBedInfoModel.saveAppBedInfo(appBedInfo);
            // 灯的状态
            iMyView.setLightStatus(appBedInfo.getLamp() != 0 ? false : true);
            // Codes 0 to 3 move the slider and update oldNum; other values leave both unchanged.
            setSeekBarStatus2(appBedInfo.getAntiSnore()); // 设置 seekBar状态
        } else {
            AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
            if (appBedInfo != null) {
                // 灯的状态
                iMyView.setLightStatus(appBedInfo.getLamp() != 0 ? false : true);
                setSeekBarStatus2(appBedInfo.getAntiSnore());
            }
        }
    }

    /**
     * Status 0 with a real device id binds the bed, opens MQTT and requests bed info. Status 0
     * without one, or any status other than 0 and 1, disables the light and snore controls. Status
     * 1 changes nothing.
     */
    private void disposeSelectBedInfo(Map<String, Object> resultMap) {
        try {
            if ((int)resultMap.get("status") == 0) {
                AppSelectBed appSelectBed = new Gson().fromJson((String) resultMap.get("responseString"), AppSelectBed.class);
                // Saved before the null checks, so a response without a device id is still cached.
                appSelectBedModel.saveAppSelect(appSelectBed);
                // The literal string "null" counts as no device id, just like a real null.
                if (appSelectBed == null || appSelectBed.getDeviceId() == null || appSelectBed.getDeviceId().equals("null")) {
                    iMyView.setLightComponentEnable(false); // 灯是一种组件
                    iMyView.setSnoreComponentEnable(false);
                    iMyView.setDeviceId(""); // 设备id显示
                } else {
                    Log.e("getDeviceId()=========", "" + appSelectBed.getDeviceId());
                    // Stored before openMQTT, which reads "deviceid" back from preferences and
                    // passes it to MqttUtils.openMqtt.
                    SPUtils.put(context, "deviceid", appSelectBed.getDeviceId());
                    SPUtils.put(context, "is_bind_bed", true);
                    // Only the first 8 characters are shown. An id shorter than that is shown
                    // whole.
                    iMyView.setDeviceId(appSelectBed.getDeviceId().substring(0, Math.min(8, appSelectBed.getDeviceId().length())));
                    openMQTT();
                    requestAppBedInfo(appSelectBed.getDeviceId());
                }
            } else if ((int)resultMap.get("status") != 1) {
                // 灯是一种组件
                iMyView.setLightComponentEnable(false);
                iMyView.setSnoreComponentEnable(false);
                iMyView.setDeviceId(""); // 设备id显示
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    // 跳转到选择床类型
    public void requestAllBedTypes() {
        // Forwards to bed-type selection with the stored device id; the newer generation does so
        // only when cached bed info exists and its best bed type id is 0 or less, otherwise it
        // returns without forwarding.
        try {
            // Set to 3 before the generation check, so it changes even on the paths that return
            // early.
            AppConstants.CONNECT_FLAG = 3;
            if (isNewGeneration) {
                AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
                if (appBedInfo2 == null
                        || (appBedInfo2 != null && appBedInfo2.getBestBedTypeId() > 0)) {
                    return;
                } else {
                    iMyView.forwardSelectType((String) SPUtils.get(context, "deviceid2", ""));
                }
            } else {
                iMyView.forwardSelectType((String) SPUtils.get(context, "deviceid", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-zero statuses are ignored and any parse error is only logged.
     */
    private void disposeAllBedType(Map<String, Object> resultMap) {
        try {
            if ((int)resultMap.get("status") == 0) { // 请求成功
                bedTypes = new JSONArray((String) resultMap.get("responseString"));
                // Index i of the dialog list matches index i of bedTypes, which selectBedType
                // relies on; e.g. [{"bed_type":"MIO"},{"bed_type":"X"}] gives items "SFD" and "X".
                String[] strings = new String[bedTypes.length()];
                for (int i = 0; i < bedTypes.length(); i++) {
                    if ("MIO".equals(bedTypes.getJSONObject(i).getString("bed_type"))) {
                        strings[i] = "SFD";
                    } else {
                        strings[i] = bedTypes.getJSONObject(i).getString("bed_type");
                    }
                }
                iMyView.showBedTypesDialog(strings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 设置床的类型
     */
    @Deprecated
    public void selectBedType(int which) {
        // Saves the chosen entry's "time" and "speed", sends its type to the server, stores and
        // shows it, then sends the MQTT sequence for a bound bed with cached info and selection. A
        // null bedTypes or an out-of-range index throws and is only logged.
        try {
            AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
            AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();

            SPUtils.put(context, "time", bedTypes.getJSONObject(which).getInt("time"));
            SPUtils.put(context, "speed", bedTypes.getJSONObject(which).getInt("speed"));
            String bedType = bedTypes.getJSONObject(which).getString("bed_type");
            // Sent before "bed_type" is stored locally, using the "deviceid" preference as the
            // device.
            updateBedType(bedType);

            SPUtils.put(context, "bed_type", bedType);

            if ("MIO".equals(bedType)) {
                iMyView.setBedType("SFD");
            } else {
                iMyView.setBedType(bedType);
            }

            //MQTT 发送指令
            if (isBindBed()) {
                if(appBedInfo!=null&&appSelectBed!=null){
                    // Same sequence as the anti-snore setters: three instruct(context) messages
                    // separated by MqttUtils.sleep(), then a final instruct(0, 0, 0).
                    for (int i = 0; i < 3; i++) {
                        MqttUtils.sendMessage(MqttUtils.instruct(context));
                        MqttUtils.sleep();
                    }
                    MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置床的类型
    public void updateBedType(String bedType) {
        // Builds {"device_id": ..., "bed_type": ...} from the stored old-generation device id and
        // sends it; a JSON error is only logged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", SPUtils.get(context, "deviceid", ""));
            jsonObject.put("bed_type", bedType);

            SoftideRestClient.updateBedTypeV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMQTT() {
        // MQTT opens only once a device id has been stored under "deviceid".
        String isBindXiaobing = String.valueOf(SPUtils.get(context, "deviceid", ""));
        if (!isBindXiaobing.equals("")) {
            MqttUtils.openMqtt(context,isBindXiaobing);
        }
    }

    /**
     * The newer generation only reaches the empty disconnect(); only the older generation closes
     * the MqttUtils connection.
     */
    public void closeMQTT() {
        // 关闭MQTT
        if (isNewGeneration) {
            disconnect();
        } else {
            MqttUtils.closeMqtt();
        }
    }

    /**
     * Stores the key-vibration choice under "is_key_vibrate" for other code to read.
     */
    public void saveVibrateStatus(boolean isVibrate) {
        if (isVibrate) {
            SPUtils.put(context, "is_key_vibrate", true);
        } else {
            SPUtils.put(context, "is_key_vibrate", false);
        }
    }

    /**
     * getReceive and disposeconnect accept their arguments and do nothing.
     */
    public void getReceive(byte[] receiveMsg) {}

    public void disposeconnect(String s) {}

    /**
     * 设置强度为关闭（旧版本）
     */

    public void antisnoreOff() { // 关闭 0
        // Sets level 0. Only when the bed is bound and both the bed info and selection are cached
        // does it store the level in Realm and under "anti_snore" and send the MQTT sequence;
        // otherwise nothing changes.
        AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        if (isBindBed()) { // 是否绑定
            if(appBedInfo!=null&&appSelectBed!=null){
                appBedInfo.setAntiSnore(0);
                SPUtils.put(context, "version", appBedInfo.getVersion());
                // Realm record and preference are written before the MQTT messages go out.
                appBedInfoModel.saveAppBedInfo(appBedInfo);
                SPUtils.put(context, "anti_snore", 0); //状态
                for (int i = 0; i < 3; i++) {
                    MqttUtils.sendMessage(MqttUtils.instruct(context));
                    MqttUtils.sleep();
                }
                MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
            }

        }
    }

    /**
     * 设置强度为中
     */

    public void antisnoreModerate() { // 2
        // Same steps as antisnoreOff with level code 2, which setSeekBarStatus2 shows at 66.
        AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        if (isBindBed()) { // 是否绑定
            if(appBedInfo!=null&&appSelectBed!=null){
                appBedInfo.setAntiSnore(2);
                SPUtils.put(context, "version", appBedInfo.getVersion());
                appBedInfoModel.saveAppBedInfo(appBedInfo);
                SPUtils.put(context, "anti_snore", 2); //状态
                for (int i = 0; i < 3; i++) {
                    MqttUtils.sendMessage(MqttUtils.instruct(context));
                    MqttUtils.sleep();
                }
                MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
            }
        }
    }

    /**
     * 设置强度为强
     */

    public void antisnoreIntensity() { // 1
        // Same steps with level code 1, the strongest setting, which setSeekBarStatus2 shows at
        // 100.
        AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        if (isBindBed()) { // 是否绑定
            if(appBedInfo!=null&&appSelectBed!=null) {
                appBedInfo.setAntiSnore(1);
                SPUtils.put(context, "version", appBedInfo.getVersion());
                appBedInfoModel.saveAppBedInfo(appBedInfo);
                SPUtils.put(context, "anti_snore", 1); //状态
                for (int i = 0; i < 3; i++) {
                    MqttUtils.sendMessage(MqttUtils.instruct(context));
                    MqttUtils.sleep();
                }
                MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
            }

        }
    }

    /**
     * 设置强度为弱
     */

    public void antisnoreWeak() { // 3
        // Same steps with level code 3, the weakest non-off setting, shown at 33.
        AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        if (isBindBed()) { // 是否绑定
            if(appBedInfo!=null&&appSelectBed!=null) {
                appBedInfo.setAntiSnore(3);
                SPUtils.put(context, "version", appBedInfo.getVersion());
                appBedInfoModel.saveAppBedInfo(appBedInfo);
                SPUtils.put(context, "anti_snore", 3); //状态
                for (int i = 0; i < 3; i++) {
                    MqttUtils.sendMessage(MqttUtils.instruct(context));
                    MqttUtils.sleep();
                }
                MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
            }

        }
    }

    // 强弱改变的提示
    public void changeAntiSnore(int progress) {
        // Label only, nothing is sent: 67 to 100 strong, 34 to 66 moderate, 1 to 33 weak, 0 off;
        // values outside 0 to 100 leave the label unchanged.
        if (67 <= progress && progress <= 100) {
            iMyView.showSnoreStatus("强");
        } else if (progress >= 34 && progress <= 66) {
            iMyView.showSnoreStatus("中");
        } else if (progress >= 1 && progress <= 33) {
            iMyView.showSnoreStatus("弱");
        } else if (progress == 0) {
            iMyView.showSnoreStatus("关闭");
        }
    }

    // 设置鼾声强度
    public void setAntiSnore(int progress) {
        // Converts the slider progress with CommonUtils.strongStatus, records it in newNum, shows
        // a loading dialog and sends it; disposeSetAntiSnore later dismisses the dialog and
        // commits or rolls back.
        if (isNewGeneration) { // 新版本
            if (!(boolean) SPUtils.get(context, "is_bind_bed2", false)) {
                iMyView.showTips("请先绑定床，再设置打鼾干预");  // 弹框提示，先绑定床
                // Snapping back to oldNum undoes the slider move the user just made.
                setSeekBarStatus2(oldNum);
                return;
            }

            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            // 设置打鼾强度
            int antiSnore = 0;
            try {
                // If the conversion throws, level 0 is sent.
                antiSnore = CommonUtils.strongStatus(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }

            newNum = antiSnore;

            // 设置打鼾
            try {
                iMyView.showloadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The device id comes from the cached v2 bed info, not from the "deviceid2"
            // preference.
            AliFunction.setAntiSnoreParameters(context, appBedInfo2.getDeviceId(), antiSnore);

        } else { // 旧版本
            // Progress maps straight to a setter; e.g. 50 falls in 34 to 66 and calls
            // antisnoreModerate, storing level 2, while values outside 0 to 100 do nothing.
            if (!(boolean) SPUtils.get(context, "is_bind_bed", false)) { // 先绑定床
                iMyView.showTips("请先绑定床，再设置打鼾干预");
                setSeekBarStatus2(oldNum);
                return;
            }

            if (67 <= progress && progress <= 100) {
                antisnoreIntensity();
            } else if (progress >= 34 && progress <= 66) {
                antisnoreModerate();
            } else if (progress >= 1 && progress <= 33) {
                antisnoreWeak();
            } else if (progress == 0) {
                antisnoreOff();
            }
        }
    }

    /**
     * 设置seekbar的状态：肌电或声音 (旧版本-暂时不用)
     */

    private void setSeekBarStatus(int antiStatus) {
        // Same label and slider mapping as setSeekBarStatus2, applied to
        // CommonUtils.strongStatus(antiStatus) instead of the raw code, and without updating
        // oldNum.
        switch (CommonUtils.strongStatus(antiStatus)) {
            case 0://"关闭"
                iMyView.showSnoreStatus("关闭");
                iMyView.setSnoreStatus(0);
                break;
            case 1://"强"
                iMyView.showSnoreStatus("强");
                iMyView.setSnoreStatus(100);
                break;
            case 2://"中"
                iMyView.showSnoreStatus("中");
                iMyView.setSnoreStatus(66);
                break;
            case 3://"弱"
                iMyView.showSnoreStatus("弱");
                iMyView.setSnoreStatus(33);
                break;
            default:
                break;
        }
    }

    // 查询返回的参数进行处理
    public void requestData(MessageEvent messageEvent) {
        try {
            // A message that is not a Map throws ClassCastException, caught below like any handler
            // failure.
            Map<String, Object> resultMap = (Map<String, Object>) messageEvent.getMessage();
            // For the newer generation, status 20002 stops dispatch and shows the token error
            // whatever the event type.
            if (isNewGeneration && 20002 == (int)resultMap.get("status")) { // 令牌失效
                iMyView.showTokenError();
                return;
            }

            // 26 and 1 are the old-generation bed info and selection, 110 and 120 the
            // new-generation ones, 122 user data, 140 the anti-snore reply, 3 the bed type list,
            // 1188 bed control; others are ignored.
            switch (messageEvent.getEventType()) {
                case 26: // 请求床信息返回
                    disposeAppBedInfo(resultMap);
                    break;
                case 1:
                    disposeSelectBedInfo(resultMap);
                    break;
                case 122:
                    diposeUser2(resultMap);
                    break;
                case 140: // 设置打鼾强度
                    disposeSetAntiSnore(resultMap);
                    break;
                case 3: // 床的所有类型
                    disposeAllBedType(resultMap);
                    break;
                case 110:
                    disposeSelectBedInfo2(resultMap);
                    break;
                case 120:
                    disposeAppBedInfo2(resultMap);
                    break;
                case 1188:
                    disposeSETBEDCONTROL(resultMap);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 shows a long toast; any other status shows the server's responseString as a styled
     * toast.
     */
    private void disposeSETBEDCONTROL(Map<String, Object> resultMap) {
        try {
            switch ((int)resultMap.get("status")){
                case 0:
                    ToastUtils.showLongToast(context,"正在演示");
                    break;
                default:
                    ToastUtils.showStyledToast(context, "info", 0, (String) resultMap.get("responseString"));
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    // 获取到用户的信息
    private void diposeUser2(Map<String, Object> resultMap) {
        // Non-zero statuses are ignored. Times received as 8 characters, such as "22:30:00", are
        // cut to "22:30" before saving; other lengths are kept. A null among the first four times
        // throws out of this method before anything is saved.
        if ((int)resultMap.get("status") == 0) {
            AppUser2 appUser2 = new Gson().fromJson((String) resultMap.get("responseString"), AppUser2.class); // json解析

            if (8 == appUser2.getSleepBedTime().length()) {
                appUser2.setSleepBedTime(appUser2.getSleepBedTime().substring(0, 5));
            }
            if (8 == appUser2.getSleepWakeTime().length()) {
                appUser2.setSleepWakeTime(appUser2.getSleepWakeTime().substring(0, 5));
            }
            if (8 == appUser2.getSiestaBedTime().length()) {
                appUser2.setSiestaBedTime(appUser2.getSiestaBedTime().substring(0, 5));
            }
            if (8 == appUser2.getSiestaWakeTime().length()) {
                appUser2.setSiestaWakeTime(appUser2.getSiestaWakeTime().substring(0, 5));
            }
            // Wake and sleep times are guarded separately, so a null there is logged and the user
            // is still saved, though a null wake time also skips trimming the sleep time.
            try {
                if (8 == appUser2.getWakeTime().length()) {
                    appUser2.setWakeTime(appUser2.getWakeTime().substring(0, 5));
                }
                if (8 == appUser2.getSleepTime().length()) {
                    appUser2.setSleepTime(appUser2.getSleepTime().substring(0, 5));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            appUser2Model.saveAppUser2(appUser2);
        }
    }

    // 设置打鼾强度返回
    private void disposeSetAntiSnore(Map<String, Object> resultMap) {
        // Dismissed before the status is read, so the dialog closes even if reading the status
        // fails.
        iMyView.dismissDialog();

        try {
            int rspStatus = (int) resultMap.get("status");
            if (rspStatus == 0) {
                iMyView.showTips("设置成功");
                oldNum = newNum; // 替换
            } else {
                iMyView.showTips((String) resultMap.get("responseString"));
            }

            // Redrawn from oldNum either way: on success the new level, on failure the previous
            // one, e.g. oldNum 3 and a failed request for 1 returns the slider to 33.
            setSeekBarStatus2(oldNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 新版本的滑动的状态设置
    private void setSeekBarStatus2(int antiSnore) {
        // Maps codes to label and slider position (0 to 0, 1 to 100, 2 to 66, 3 to 33) and records
        // the code in oldNum; any other value changes nothing.
        switch (antiSnore) {
            case 0: // 关闭
                oldNum = 0;
                iMyView.showSnoreStatus("关闭");
                iMyView.setSnoreStatus(0);
                break;
            case 1: // 强
                oldNum = 1;
                iMyView.showSnoreStatus("强");
                iMyView.setSnoreStatus(100);
                break;
            case 2: // 中
                oldNum = 2;
                iMyView.showSnoreStatus("中");
                iMyView.setSnoreStatus(66);
                break;
            case 3: // 弱
                oldNum = 3;
                iMyView.showSnoreStatus("弱");
                iMyView.setSnoreStatus(33);
                break;
            default:
                break;
        }
    }

    // 获取服务器端该床垫的数据
    private void disposeAppBedInfo2(Map<String, Object> resultMap) {
        // Status 0 parses, caches and shows the server bed info; status 1 or 2 shows the cached
        // copy; other statuses change nothing. A device id of null or "null" shows nothing in
        // either case.
        switch ((int)resultMap.get("status")) {
            case 0:
                AppBedInfo2 appBedInfo2 = new Gson().fromJson((String) resultMap.get("responseString"), AppBedInfo2.class); // json解析

                // The hardware version goes under "version", the same key the old generation uses
                // for its bed version.
                SPUtils.put(context, "version", appBedInfo2.getHardwareVersion());

                appBedInfo2Model.saveAppBedInfo2(appBedInfo2);

                if (appBedInfo2.getDeviceId() != null && !appBedInfo2.getDeviceId().equals("null")) {
                    // 灯的状态
                    iMyView.setLightStatus(false);
                    setSeekBarStatus2(appBedInfo2.getAntiSnore()); // 设置 seekBar状态
                }
                break;
            case 1:
            case 2:
                // 使用本地保存的数据
                AppBedInfo2 appBedInfo = appBedInfo2Model.getAppBedInfo2();
                if (appBedInfo.getDeviceId() != null && !appBedInfo.getDeviceId().equals("null")) {
                    // 灯的状态
                    iMyView.setLightStatus(false);
                    setSeekBarStatus2(appBedInfo.getAntiSnore());
                }
                break;
            default:
                break;
        }
    }

    // 查询床信息,更改状态
    private void disposeSelectBedInfo2(Map<String, Object> resultMap) {
        // The status-0 JSON holds "bed_select", "bed_info" and "bed_type" objects; each is saved
        // to Realm or preferences before the view is updated.
        try {
            int rspStatus = (int) resultMap.get("status");
            switch (rspStatus) {
                case 0:
                    JSONObject jsonObject = new JSONObject((String) resultMap.get("responseString"));
                    // 选择的床信息
                    AppSelectBed2 appSelectBed2 = new Gson().fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);

                    // Same null and "null" rule as the older handler; without a device id the
                    // bed_info and bed_type parts are not read.
                    if (appSelectBed2 == null || appSelectBed2.getDeviceId() == null || appSelectBed2.getDeviceId().equals("null")) {
                        iMyView.setLightComponentEnable(false); // 灯是一种组件
                        iMyView.setSnoreComponentEnable(false);
                        iMyView.setDeviceId(""); // 设备id显示
                    } else {
                        try {
                            if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                                // Ids of 9 characters or fewer, or starting with "test" in any
                                // case, are shown whole; longer ones keep their last 9, e.g.
                                // "AB1234567890" becomes "234567890".
                                String deviceId = appSelectBed2.getDeviceId();
                                // 非测试设备只显示后9位
                                if ((deviceId.length() >= 4 && deviceId.toLowerCase().startsWith("test"))
                                        || deviceId.length() <= 9) { } else {
                                    deviceId = deviceId.substring(deviceId.length() - 9);
                                }
                                iMyView.setDeviceId(deviceId);
                                // The full id is stored, not the shortened one, and the bed is
                                // marked bound.
                                SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                                SPUtils.put(context, "is_bind_bed2", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 智能床垫的概要信息
                        AppBedInfo2 appBedInfo2 = new Gson().fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class); // json解析
                        // Stored in Realm before its versions and IP address are copied into
                        // preferences.
                        appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                        SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                        SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                        SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());

                        // 床的类型信息
                        JSONObject jsonObject1 = jsonObject.getJSONObject("bed_type");
                        // The lift values may be named "time"/"speed" or "lift_time"/"up_speed";
                        // the presence of "time" selects the first pair, and either pair is stored
                        // as "time2" and "speed2".
                        SPUtils.put(context, "bedtype2", jsonObject1.getString("bed_type"));

                        //抬起时间和速度
                        if(jsonObject1.has("time")){
                            SPUtils.put(context, "time2", jsonObject1.getInt("time")); //抬起时间
                            SPUtils.put(context, "speed2", jsonObject1.getInt("speed")); //抬起速度
                        }else{
                            SPUtils.put(context, "time2", jsonObject1.getInt("lift_time")); //抬起时间
                            SPUtils.put(context, "speed2", jsonObject1.getInt("up_speed")); //抬起速度
                        }

                        if (appBedInfo2.getDeviceId() != null && !appBedInfo2.getDeviceId().equals("null")) {
                            setSeekBarStatus2(appBedInfo2.getAntiSnore()); // 设置 seekBar状态
                            try {
                                // A failure in setBestBedType is only logged, so the device id
                                // update below still runs.
                                setBestBedType(appBedInfo2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String deviceId = appBedInfo2.getDeviceId();
                                // Redraws the id from bed_info, replacing the one shown from
                                // bed_select; this check matches only uppercase "TEST", while the
                                // one above ignores case.
                                if ((deviceId.length() >= 4 && deviceId.startsWith("TEST"))
                                        || 9 >= deviceId.length()) { } else {
                                    deviceId = deviceId.substring(deviceId.length() - 9);
                                }
                                iMyView.setDeviceId(deviceId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    break;
                default:
                    // Status 10017 clears the device id and disables both controls, as when no bed
                    // is bound.
                    if (rspStatus == 10017) {
                        iMyView.setLightComponentEnable(false); // 灯是一种组件
                        iMyView.setSnoreComponentEnable(false);
                        iMyView.setDeviceId(""); // 设备id显示
                    } else {
                        // 有deviceid就显示
                        if ((boolean) SPUtils.get(context, "is_bind_bed2", false)
                                && !StringUtils.isEmpty((String) SPUtils.get(context, "deviceid2", ""))) {
                            appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
                            String deviceId = appSelectBed2.getDeviceId();
                            if ((deviceId.length() >= 4 && deviceId.startsWith("TEST"))
                                    || 9 >= deviceId.length()) { } else {
                                deviceId = deviceId.substring(deviceId.length() - 9);
                            }
                            iMyView.setDeviceId(deviceId); // 设备id
                            iMyView.setLightComponentEnable(false); // 灯是一种组件
                            iMyView.setSnoreComponentEnable(false);
                            AliFunction.requestBedInfo(context, appSelectBed2.getDeviceId());
                        } else { // 未绑定床
                            iMyView.setLightComponentEnable(false); // 灯是一种组件
                            iMyView.setSnoreComponentEnable(false);
                            iMyView.setDeviceId(""); // 设备id显示
                        }
                    }

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bed type with the "MIO" mapping; setTypeNextImage is only ever called with true,
     * when the best bed type id is positive, so 0 or a negative id leaves the image as it was.
     */
    private void setBestBedType(AppBedInfo2 appBedInfo2) {
        if (appBedInfo2.getBedType().equals("MIO")) {
            iMyView.setBedType("SFD");
        } else {
            iMyView.setBedType(appBedInfo2.getBedType());
        }

        if (appBedInfo2.getBestBedTypeId() > 0) {
            iMyView.setTypeNextImage(appBedInfo2.getBestBedTypeId() > 0);
        }
    }

    /**
     * Passes the device id and command straight to AliFunction; requestData routes event type 1188
     * to disposeSETBEDCONTROL.
     */
    public void setBedControl(String deviceId, String control) {
        AliFunction.setBedControl(context, deviceId, control);
    }

    // 清除缓存
    public void clearSP() {
        // Delegates to CommonUtils.cleanMessage with this presenter's context.
        CommonUtils.cleanMessage(context);
    }

    /**
     * Closes the Realm shared by all models; call it once when done with the presenter, since
     * model calls after this fail on a closed Realm.
     */
    public void closeRealm() {
        realm.close();
    }

}
