/*
 * Drives a bed-type selection screen: it loads bed types from a server, shows a filtered list
 * through ISelectBedTypeView, sends the user's choice back and then moves to the next screen. The
 * constructor picks one of two paths once, using CommonUtils.checkSmart: a newer one using
 * AliFunction and AppBedInfo2Model, or an older one using SoftideRestClient, AppBedInfoModel and
 * MQTT. Replies arrive later as MessageEvent objects, which dataRequest hands to the dispose
 * methods by event type. The raw list, the displayed list and the chosen raw index are fields
 * shared between the request and reply halves.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISelectBedTypeView;

import io.realm.Realm;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SelectBedTypePresenter {
    private Context context;
    private ISelectBedTypeView iSelectBedTypeView;
    /**
     * Raw server array of bed-type objects, in server order. updateBedType and
     * disposeUpdateBedType index into it, so it must not be replaced between a request and its
     * reply. onResume resets it to an empty array.
     */
    private JSONArray bedTypes;
    private String deviceId;
    /**
     * Position in bedTypes, not in type, of the entry last sent by updateBedType.
     * disposeUpdateBedType reads it when the reply arrives.
     */
    private int index;
    /**
     * Displayed list, which differs from bedTypes. Filtered entries are dropped, MIO is shown as
     * SFD, and the list holds only SFD until a server list has been parsed.
     */
    private String[] type = {"SFD"};
    /**
     * True while type is the SFD placeholder and not a parsed server list. updateBedType refuses
     * to send in the new path while it is set.
     */
    private boolean isDefault = false;
    /**
     * Count of entries skipped during the last parse. Each parse resets it to zero first.
     */
    private int num = 0;
    /**
     * 数据库
     */
    private Realm realm;
    private AppBedInfoModel appBedInfoModel;
    private AppBedInfo2Model appBedInfo2Model;
    /**
     * Fixed by the constructor. Only the model that matches this flag is created, so the other
     * model field stays null.
     */
    private boolean isNewGeneration = false;

    public SelectBedTypePresenter(Context context, ISelectBedTypeView iSelectBedTypeView, String deviceId) {
        this.context = context;
        this.iSelectBedTypeView = iSelectBedTypeView;
        this.deviceId = deviceId;
        isNewGeneration = CommonUtils.checkSmart(context);
        // This Realm instance stays open for the presenter's lifetime and is released only by
        // closeRealm.
        realm = Realm.getDefaultInstance();
        if (isNewGeneration) {
            appBedInfo2Model = new AppBedInfo2Model(realm);
        } else {
            appBedInfoModel = new AppBedInfoModel(realm);
        }
    }

    /**
     * Shows the loading dialog and the current type list with isDefault set. It then either skips
     * selection or starts the request for the list, whose reply comes back through dataRequest.
     */
    public void onResume() {
        // Clears the previous raw list, so an index from an earlier selection no longer matches
        // anything here.
        bedTypes = new JSONArray();
        iSelectBedTypeView.showLoadDialog("");
        try {
            isDefault = true;
            iSelectBedTypeView.setBedTypes(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 版本判断
         */
        if (isNewGeneration) {//新版本
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            // A stored positive best-bed-type id means a bed type was already chosen, so selection
            // is skipped and the screen moves on.
            if (appBedInfo2.getBestBedTypeId() > 0) {//若有床型信息
                goNext();
                return;
            } else {//无床型信息
                AliFunction.requestAllBedType(context);
            }
        } else {//老版本
            // The old path opens MQTT before loading the list, because disposeUpdateBedType later
            // sends commands over MQTT.
            openMQTT();
            SoftideRestClient.getAllBedTypesV2(context);
        }
    }

    /**
     * Entry point for asynchronous replies. The message must be a Map carrying at least "status",
     * and usually "responseString". Event types 3, 117, 4 and 112 map to the four handlers, and
     * other types are ignored. A missing status makes the int cast throw, and the outer catch
     * absorbs that.
     */
    public void dataRequest(MessageEvent event) {
        try {
            final Map responseMap = (Map) event.getMessage();
            // In the new path, status 20002 is treated as a token error before any dispatch,
            // whatever the event type.
            if (isNewGeneration && 20002 == (int) responseMap.get("status")) {
                iSelectBedTypeView.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                case 3:// 获取床型信息
                    disposeBedTypes(responseMap);
                    iSelectBedTypeView.dismissDialog();
                    break;
                case 117:// 获取默认床型
                    disposeBedType2(responseMap);
                    iSelectBedTypeView.dismissDialog();
                    break;
                case 4:// 设置默认床型
                    disposeUpdateBedType(responseMap);
                    iSelectBedTypeView.dismissDialog();
                    break;
                case 112:
                    disposeUpdateBedInfo2(responseMap);
                    iSelectBedTypeView.dismissDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 智能床 设置床型信息
     */
    private void disposeUpdateBedInfo2(Map responseMap) {
        try {
            int status = (int) responseMap.get("status");
            switch (status) {
                case 1:
                    iSelectBedTypeView.showErrorToast((String) responseMap.get("responseString"));
                    break;
                case 0:
                    iSelectBedTypeView.showSuccessToast("设置床型信息成功！");
                    try {
                        final JSONObject bedInfo = new JSONObject((String) responseMap.get("responseString"));
                        AppBedInfo2 appBedInfo2 = new Gson().fromJson(bedInfo.getString("bed_info"), AppBedInfo2.class);
                        if (null != appBedInfo2) {
                            appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                            SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                            SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                            SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());
                        }

                        JSONObject bedType = bedInfo.getJSONObject("bed_type");
                        SPUtils.put(context, "bedtype2", bedType.getString("bed_type"));

                        // Two reply shapes are accepted. Keys time and speed are used when time is
                        // present, otherwise lift_time and up_speed. A missing key throws
                        // JSONException, which skips the navigation below.
                        if (bedType.has("time")) {
                            SPUtils.put(context, "time2", bedType.getInt("time"));
                            SPUtils.put(context, "speed2", bedType.getInt("speed"));
                        } else {
                            SPUtils.put(context, "time2", bedType.getInt("lift_time"));
                            SPUtils.put(context, "speed2", bedType.getInt("up_speed"));
                        }
                        // Same routing as goNext. It runs here after the new bed info has been
                        // saved, so the next screen sees the updated preferences.
                        if (AppConstants.CONNECT_FLAG == 0) {
                            /**
                             * 是否荣华
                             */
                            boolean isRongHua = (boolean) SPUtils.get(context, "isronghua", false);
                            if (isRongHua) {//荣华展示所有床型
                                iSelectBedTypeView.forwardAllBed();
                                return;
                            }

                            try {
                                String bedTypeStr = (String) SPUtils.get(context, "bedtype2", "");
                                switch (bedTypeStr) {
                                    case "500":
                                        iSelectBedTypeView.forwardBedCtrl2(27);
                                        break;
                                    default:
                                        iSelectBedTypeView.forwardBedCtrl2(27);
                                        break;
                                }
                            } catch (Exception e) {
                                iSelectBedTypeView.forwardBedCtrl2(27);
                            }
                        } else {
                            if (AppConstants.CONNECT_FLAG == 3) {
                                iSelectBedTypeView.forwardMy();
                            } else {
                                iSelectBedTypeView.forwardAllBed();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // In the new path dataRequest already returns on 20002, so this branch handles it
                // for the old path only: it clears stored data and sends the user to login.
                case 20002:
                    CommonUtils.cleanMessage(context);
                    iSelectBedTypeView.showSuccessToast((String) responseMap.get("responseString"));
                    iSelectBedTypeView.forwardLogin();
                    break;
                default:
                    iSelectBedTypeView.showErrorToast("网络开小差了");
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳下一个页面
     */
    private void goNext() {
        if (AppConstants.CONNECT_FLAG == 0) {
            /**
             * 是否荣华
             */
            boolean isRongHua = (boolean) SPUtils.get(context, "isronghua", false);
            if (isRongHua) {//荣华展示所有床型
                iSelectBedTypeView.forwardAllBed();
                return;
            }

            try {
                String bedTypeStr = (String) SPUtils.get(context, "bedtype2", "");
                // Every branch here, including the exception path, passes 27, so the stored bed
                // type does not change the result.
                switch (bedTypeStr) {
                    case "500":
                        iSelectBedTypeView.forwardBedCtrl2(27);
                        break;
                    default:
                        iSelectBedTypeView.forwardBedCtrl2(27);
                        break;
                }
            } catch (Exception e) {
                iSelectBedTypeView.forwardBedCtrl2(27);
            }
        } else {
            if (AppConstants.CONNECT_FLAG == 3) {
                iSelectBedTypeView.forwardMy();
            } else {
                iSelectBedTypeView.forwardAllBed();
            }
        }
    }

    /**
     * 智能床 获取默认床型
     */
    private void disposeBedType2(Map responseMap) {
        String bedType = (String) SPUtils.get(context, "bedtype2", "SFD");
        try {
            switch ((int) responseMap.get("status")) {
                case 1:
                    isDefault = true;
                    iSelectBedTypeView.setBedTypes(new String[]{"SFD"});//默认SFD床
                    iSelectBedTypeView.showErrorToast("网络开小差了");
                    break;
                case 0:
                    isDefault = false;
                    num = 0;
                    if (0 == (int) responseMap.get("status")) {
                        String[] bedTypesStr = null;
                        bedTypes = new JSONArray((String) responseMap.get("responseString"));
                        bedTypesStr = new String[bedTypes.length()];
                        for (int i = 0; i < bedTypes.length(); i++) {
                            JSONObject temp = bedTypes.getJSONObject(i);
                            // Entries named "default" or starting with "Serta-" are counted in num
                            // and left out. Each kept entry goes to slot i - num, which packs the
                            // kept entries at the front. Example: raw ["default","MIO","X"] gives
                            // num 1 after i=0, then slot 0 gets "SFD" and slot 1 gets "X".
                            if ("default".equals(temp.getString("bed_type")) || temp.getString("bed_type").startsWith("Serta-")) {
                                ++num;
                            } else {
                                if ("MIO".equals(temp.getString("bed_type"))) {//MIO显示成SFD
                                    bedTypesStr[i - num] = "SFD";
                                } else {
                                    bedTypesStr[i - num] = temp.getString("bed_type");
                                }
                            }
                        }
                        // Copies the packed prefix of length - num into type. With the example
                        // above, 3 - 1 = 2 gives ["SFD","X"].
                        type = new String[bedTypes.length() - num];
                        for (int i = 0; i < bedTypes.length() - num; i++) {
                            type[i] = bedTypesStr[i];
                        }
                        iSelectBedTypeView.setBedTypes(type);
                        // Runs only after type holds the new list, because the selection index is
                        // looked up in type.
                        setTypeSelected();
                    }
                    break;
                default:
                    isDefault = true;
                    iSelectBedTypeView.setBedTypes(new String[]{"SFD"});//默认SFD床
                    iSelectBedTypeView.showErrorToast((String) responseMap.get("responseString"));
                    break;
            }
        } catch (JSONException e) {
            isDefault = true;
            iSelectBedTypeView.setBedTypes(new String[]{"SFD"});//默认SFD床
        }
    }

    /**
     * 选中已绑定床的床型
     */
    private void setTypeSelected() {
        if (isNewGeneration) {
            Boolean temp = (Boolean) SPUtils.get(context, "is_bind_bed2", false);
            if (temp) {
                AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
                LogUtil.e(appBedInfo2.toString());
                iSelectBedTypeView.setNpTypeSelect(getIndexByType2(appBedInfo2.getBedType()));
            }
        } else {
            Boolean temp = (Boolean) SPUtils.get(context, "is_bind_bed", false);
            if (temp) {
                AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
                if (null != appBedInfo && null != appBedInfo.getBedType()) {
                    iSelectBedTypeView.setNpTypeSelect(getIndexByType2(appBedInfo.getBedType()));
                }
            }
        }
    }

    /**
     * 通过床型字符串找出下标值
     */
    private int getIndexByType2(String bedType) {
        for (int i = 0; i < type.length; i++) {
            if (Objects.equals(type[i], bedType)) {
                return i;
            }
            if (Objects.equals("MIO", bedType)) {
                if (Objects.equals("SFD", type[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 老床型 获取床型
     */
    private void disposeBedTypes(Map responseMap) {
        num = 0;
        try {
            if (0 == (int) responseMap.get("status")) {
                String[] bedTypesStr = null;
                bedTypes = new JSONArray((String) responseMap.get("responseString"));
                bedTypesStr = new String[bedTypes.length()];
                for (int i = 0; i < bedTypes.length(); i++) {
                    JSONObject temp = bedTypes.getJSONObject(i);
                    if (temp.getString("bed_type").startsWith("Serta")) {
                        ++num;
                    } else {
                        if ("MIO".equals(temp.getString("bed_type"))) {//MIO显示成SFD
                            bedTypesStr[i - num] = "SFD";
                        } else {
                            bedTypesStr[i - num] = temp.getString("bed_type");
                        }
                    }
                }
                type = new String[bedTypes.length() - num];
                for (int i = 0; i < bedTypes.length() - num; i++) {
                    type[i] = bedTypesStr[i];
                }
                isDefault = false;
                iSelectBedTypeView.setBedTypes(type);
                setTypeSelected();
            } else {
                isDefault = true;
                iSelectBedTypeView.setBedTypes(new String[]{"SFD"});//默认SFD床
            }
        } catch (Exception e) {
            isDefault = true;
            iSelectBedTypeView.setBedTypes(new String[]{"SFD"});//默认SFD床
            e.printStackTrace();
        }
    }

    /**
     * Takes which as a position in the displayed type array and maps it back to a raw bedTypes
     * position, so the server receives the original entry. In the new path that entry's id is
     * sent, and in the old path its bed_type name. The reply arrives as event 112 or 4.
     */
    public void updateBedType(int which) {
        iSelectBedTypeView.showLoadDialog("");
        if (isNewGeneration) {//新版本
            // With only the placeholder shown there is no raw entry to send, so the screen reloads
            // the list instead.
            if (isDefault) {
                iSelectBedTypeView.showErrorToast("床型获取未获取成功，请尝试重新进入该界面");
                iSelectBedTypeView.dismissDialog();
                onResume();
                return;
            }
            try {
                index = getArrayIndex2(which);// 获得选中的床型
                if (deviceId.equals("")) {
                    iSelectBedTypeView.dismissDialog();
                    iSelectBedTypeView.showErrorToast("请先绑定智能床");
                } else {
                    // Sends id 0 if the raw list is empty. Otherwise a JSONException from a
                    // missing id reaches the catch below and closes the dialog.
                    AliFunction.modifyBedInfo(context, deviceId, bedTypes != null && bedTypes.length() > 0 ? bedTypes.getJSONObject(index).getInt("id") : 0);
                }
            } catch (JSONException e) {
                iSelectBedTypeView.dismissDialog();
                e.printStackTrace();
            }
        } else {//兼容老版本
            try {
                /**
                 * 获得选中的床型
                 */
                index = getArrayIndex(which);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("device_id", deviceId);
                jsonObject.put("bed_type", bedTypes.getJSONObject(index).getString("bed_type"));
                SoftideRestClient.updateBedTypeV2(context, jsonObject);
            } catch (Exception e) {
                iSelectBedTypeView.dismissDialog();
            }
        }
    }

    /**
     * 智能床 获取数组下标
     */
    private int getArrayIndex2(int which) {
        String bedType;
        if (null != bedTypes) {/*返回判空*/
            for (int i = 0; i < bedTypes.length(); i++) {
                try {
                    bedType = bedTypes.getJSONObject(i).getString("bed_type");
                    if (bedType.equals(type[which]) || ("MIO".equals(bedType) && "SFD".equals(type[which]))) {
                        return i;
                    }
                } catch (JSONException e) {
                    iSelectBedTypeView.dismissDialog();
                }
            }
        }
        return 0;
    }

    /**
     * 老版本 获取数组下标
     */
    private int getArrayIndex(int which) {
        for (int i = 0; i < bedTypes.length(); i++) {
            try {
                String bedType = bedTypes.getJSONObject(i).getString("bed_type");
                if (bedType.equals(type[which]) || (bedType.equals("MIO") && type[which].equals("SFD"))) {
                    return i;
                }
            } catch (JSONException e) {
                iSelectBedTypeView.dismissDialog();
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 老版本 设置床型
     */
    private void disposeUpdateBedType(Map responseMap) {
        if (0 == (int) responseMap.get("status")) {
            iSelectBedTypeView.showSuccessToast("设置床型信息成功！");
            try {
                SPUtils.put(context, "time", bedTypes.getJSONObject(index).getInt("time"));
                SPUtils.put(context, "speed", bedTypes.getJSONObject(index).getInt("speed"));
                SPUtils.put(context, "bed_type", bedTypes.getJSONObject(index).getString("bed_type"));
                // The MqttUtils.instruct(context) message is sent three times with MqttUtils.sleep
                // between sends, followed by one instruct(0, 0, 0) message. A failure here is
                // caught on its own, so navigation below still runs.
                for (int i = 0; i < 3; i++) {
                    MqttUtils.sendMessage(MqttUtils.instruct(context));
                    MqttUtils.sleep();
                }
                MqttUtils.sendMessage(MqttUtils.instruct(0, 0, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (AppConstants.CONNECT_FLAG == 0) {
                    // Each bed type name maps to a fixed forwardControl code. SFD II, 1040 and 639
                    // share 28, and any unlisted name, including an SFD entry that came back as
                    // is, gets 100.
                    String bedTypeStr = bedTypes.getJSONObject(index).getString("bed_type");
                    if ("MIO".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(0);
                    } else if ("曜石".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(1);
                    } else if ("爱\u2022放心Ⅰ".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(21);
                    } else if ("爱\u2022放心Ⅱ".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(22);
                    } else if ("爱\u2022放心Ⅲ".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(23);
                    } else if ("英菲尼特".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(24);
                    } else if ("Contour".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(25);
                    } else if ("500".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(27);
                    } else if ("双子星".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(26);
                    } else if ("SFD II".equals(bedTypeStr) || "1040".equals(bedTypeStr) || "639".equals(bedTypeStr)) {
                        iSelectBedTypeView.forwardControl(28);
                    } else {
                        iSelectBedTypeView.forwardControl(100);
                    }
                } else if (AppConstants.CONNECT_FLAG == 3) {
                    iSelectBedTypeView.forwardMy();
                } else {
                    iSelectBedTypeView.forwardAllBed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iSelectBedTypeView.showErrorToast("设置床型信息失败！");
        }
    }

    /**
     * Only the bind check and the request in updateBedType use this id. openMQTT reads the device
     * id from preferences instead.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Closes the Realm opened in the constructor. After this the models cannot read or save, so it
     * belongs at the end of the screen's life.
     */
    public void closeRealm() {
        if (null != realm) {
            this.realm.close();
        }
    }

    /**
     * Uses the "deviceid" preference, not the deviceId field, and does nothing when that
     * preference is empty.
     */
    public void openMQTT() {
        String temp = String.valueOf(SPUtils.get(context, "deviceid", ""));
        if (!temp.equals("")) {
            MqttUtils.openMqtt(context, temp);
        }
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Any exception from closing MQTT is printed and swallowed, so callers never see a failure.
     */
    public void closeMqtt() {
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
