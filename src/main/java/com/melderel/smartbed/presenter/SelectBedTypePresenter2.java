/*
 * Drives a bed-type picker screen. It loads the bed types from the server, fills the view's
 * picker, and submits the chosen type for the bound device. onResume shows a loading dialog and a
 * fallback list, then sends the request. Replies arrive later as MessageEvents through
 * dataRequest, which routes each one by event type to a list handler or an update handler. The
 * list handlers keep the raw JSONArray in bedTypes and a filtered, renamed copy in type, and a
 * picker position is mapped back to a bedTypes index by name before the server call. The
 * isNewGeneration flag, fixed in the constructor, picks which Realm model and which saved-binding
 * key are used; after a successful update the handlers save settings, send MQTT commands or open
 * the next screen.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.util.LogUtils;
import com.melderel.smartbed.activity.SelectThicknessActivity;
import com.melderel.smartbed.activity.SelectWeightThickness;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISelectBedTypeView;

import io.realm.Realm;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Keeps per-screen state between the asynchronous list reply and the later update request; the
 * context must be an Activity, because the success path in disposeUpdateBedInfo2 casts it and
 * finishes it.
 */
public class SelectBedTypePresenter2 {

    private Context context;
    private ISelectBedTypeView iSelectBedTypeView;
    /**
     * Names shown in the picker, starting as the single fallback "SFD"; after a list reply they
     * are compacted, so a position here no longer matches the same position in bedTypes once
     * entries were filtered out.
     */
    private  String[] type={"SFD"};
    private int index;//当前选中的床型对于json数组的下标
    private JSONArray bedTypes;//床型列表通过网络返回的JSONArray
    private boolean isDefault=false;//选择床型前是否获取到了床型列表
    private int num=0;//安舒豪定制床型数量，不计算在选择床型控件上
    private String deviceId;
    /**
     * Set once from CommonUtils.checkSmart; it decides which of the two model sets is built and
     * whether updateBedType sends anything.
     */
    private boolean isNewGeneration = false;

    private AppUser2 appUser2;
    private BindBedResult bean;
    private AppBedInfoModel appBedInfoModel;
    private AppBedInfo2Model appBedInfo2Model;
    private AppUser2Model appUser2Model;
    /**
     * Read only on the new-generation path; disposeUpdateBedInfo2 opens the thickness screen when
     * it is above zero and the weight-and-thickness screen otherwise.
     */
    private int weight;
    private Realm realm;

    /**
     * Opens a Realm instance that this presenter keeps until closeRealm; the models are built on
     * that same instance.
     */
    public SelectBedTypePresenter2(Context context, ISelectBedTypeView iSelectBedTypeView, BindBedResult bean) {
        this.context = context;
        this.iSelectBedTypeView=iSelectBedTypeView;
        this.deviceId=bean.Devicename;
        this.bean = bean;
        isNewGeneration = CommonUtils.checkSmart(context);
        realm = Realm.getDefaultInstance();
        if (isNewGeneration) {
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appUser2Model = new AppUser2Model(realm);
            AppUser2 appUser2 = realm.where(AppUser2.class).findFirst();
            // Assumes a stored AppUser2 exists, since Realm's findFirst returns null when the
            // table is empty.
            weight = appUser2.getWeight();
            LogUtils.e("-------------------体重：" + weight + "    ppp");
        } else {
            appBedInfoModel = new AppBedInfoModel(realm);
        }
    }

    /**
     * Resets bedTypes to empty so that updateBedType sends id 0 until a list arrives, and raises
     * isDefault so a selection is refused until then.
     */
    public void onResume() {
        bedTypes = new JSONArray();
        iSelectBedTypeView.showLoadDialog("");
        try {
            isDefault=true;
            iSelectBedTypeView.setBedTypes(type);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The reply is not returned here; it comes back later through dataRequest as event 3 or
        // 117.
        AliFunction.requestAllBedType(context);
    }

    /**
     * Every reply is a Map holding an Integer "status" and usually a "responseString"; any cast or
     * parse failure is caught at the end and only printed.
     */
    public void dataRequest(MessageEvent event) {
        try {
            Map<String, Object> response = (Map<String, Object>) event.getMessage();
            // On the new-generation path a 20002 status stops here for every event type, so the
            // 20002 branch in disposeUpdateBedInfo2 only runs on the older path.
            if (isNewGeneration && 20002 == (Integer) response.get("status")) {
                iSelectBedTypeView.showTokenError();
                return;
            }
            // Both list events end in the same dialog dismissal, and event types not listed are
            // ignored while the loading dialog stays open.
            switch (event.getEventType()) {
                case 3://床型列表
                    disposeBedTypes(response);
                    iSelectBedTypeView.dismissDialog();
                    break;
                case 117://床型列表
                    disposeBedType2(response);
                    iSelectBedTypeView.dismissDialog();
                    break;
                case 4://设置床型
                    disposeUpdateBedType(response);
                    iSelectBedTypeView.dismissDialog();
                    break;
                case 112:
                    disposeUpdateBedInfo2(response);
                    iSelectBedTypeView.dismissDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it rebuilds a BindBedResult from the reply's "bed_info" and "bed_type" objects
     * and hands it as JSON under "data" to the next screen.
     */
    private void disposeUpdateBedInfo2(Map<String, Object> updateBed2) {
        try {
            switch ((Integer) updateBed2.get("status")) {
                case 0:
                    iSelectBedTypeView.showSuccessToast("设置床型信息成功！");
                    try {
                        JSONObject object = new JSONObject((String) updateBed2.get("responseString"));
                        Gson gson = new Gson();
                        AppBedInfo2 bedInfo = gson.fromJson(object.getString("bed_info"), AppBedInfo2.class);
                        // Saves the bed's IP address under "deviceip2" before leaving this screen.
                        SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
                        JSONObject typeObject = object.getJSONObject("bed_type");
                        BindBedResult bindBedResult = new BindBedResult();
                        bindBedResult.bed_type = typeObject.getString("bed_type");
                        bindBedResult.ip_address = bedInfo.getIpAddress();
                        bindBedResult.Devicename = bedInfo.getDeviceId();
                        if (weight > 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, SelectThicknessActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP together with finish() leaves the picker off
                            // the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("data", JsonHelp.toJson(bindBedResult));    //把数据放进bundle里面
                            intent.putExtras(bundle);    //把bundle里面的数据放到intent里面
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, SelectWeightThickness.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            // Only this branch adds an empty "obj" extra next to "data".
                            bundle.putString("obj","");
                            bundle.putString("data", JsonHelp.toJson(bindBedResult));    //把数据放进bundle里面
                            intent.putExtras(bundle);    //把bundle里面的数据放到intent里面
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    iSelectBedTypeView.showErrorToast((String) updateBed2.get("responseString"));
                    break;
                // Clears the stored session data before sending the user to login.
                case 20002:
                    CommonUtils.cleanMessage(context);
                    iSelectBedTypeView.showSuccessToast((String) updateBed2.get("responseString"));
                    iSelectBedTypeView.forwardLogin();
                    break;
                default:
                    iSelectBedTypeView.showErrorToast("网络开小差了");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * When CONNECT_FLAG is 0 and "isronghua" is not set, every path reaches forwardBedCtrl2(27):
     * the switch has only a default case, and a bad or empty "bedtype2" lands in the catch. For
     * example, an empty string makes parseInt throw, and the catch forwards with 27.
     */
    private void goNext() {
        if (AppConstants.CONNECT_FLAG == 0){
            if ((Boolean) SPUtils.get(context, "isronghua", false)) {
                iSelectBedTypeView.forwardAllBed();
                return;
            }

            try {
                int bedType = Integer.parseInt((String) SPUtils.get(context, "bedtype2", ""));
                switch (bedType) {
                    default:
                        iSelectBedTypeView.forwardBedCtrl2(27);
                        break;
                }
            } catch (Exception e) {
                iSelectBedTypeView.forwardBedCtrl2(27);
            }
        }
        else if (AppConstants.CONNECT_FLAG == 3) {
            iSelectBedTypeView.forwardMy();
        } else {
            iSelectBedTypeView.forwardAllBed();
        }
    }

    /**
     * Handles the new-generation list reply. It drops entries named "default" or starting with
     * "Serta-" and shows "MIO" as "SFD".
     */
    private void disposeBedType2(Map<String, Object> mqtt) {
        String aSelf = (String) SPUtils.get(context, "bedtype2", "SFD");
        try {
            switch ((Integer) mqtt.get("status")) {
                case 0:
                    isDefault = false;
                    // num counts the entries dropped so far, so each kept entry is written at
                    // i-num and the kept names stay contiguous.
                    num=0;
                    if((Integer)mqtt.get("status")==0){
                        bedTypes = new JSONArray((String) mqtt.get("responseString"));
                        String[] allType = new String[bedTypes.length()];
                        for (int i=0;i<bedTypes.length();i++){
                            JSONObject json= bedTypes.getJSONObject(i);
                            // Example: ["default","MIO","X"] gives num=1 at i=0, then
                            // allType[0]="SFD" and allType[1]="X", so type becomes {"SFD","X"}.
                            if("default".equals(json.getString("bed_type"))||json.getString("bed_type").startsWith("Serta-")){
                                num++;
                            } else if ("MIO".equals(json.getString("bed_type"))){
                                allType[i-num]="SFD";
                            }else {
                                allType[i-num]=json.getString("bed_type");
                            }
                        }
                        // The loop copies only the first length-num slots, because the rest of
                        // allType are unfilled nulls.
                        type = new String[bedTypes.length()-num];
                        for (int j=0;j<bedTypes.length()-num;j++){
                            type[j]=allType[j];
                        }
                        iSelectBedTypeView.setBedTypes(type);
                        setTypeSelected();
                        // Unlike type, allType keeps the full bedTypes length, so its last num
                        // slots are null when passed to the view.
                        iSelectBedTypeView.showTypeName(allType);
                    }
                    break;
                // Any failed status falls back to the single "SFD" entry and raises isDefault,
                // which blocks updateBedType until a reload succeeds.
                case 1:
                    isDefault=true;
                    iSelectBedTypeView.setBedTypes(new String[]{"SFD"});
                    iSelectBedTypeView.showErrorToast("网络开小差了");
                    break;
                default:
                    isDefault=true;
                    iSelectBedTypeView.setBedTypes(new String[]{"SFD"});
                    iSelectBedTypeView.showErrorToast((String) mqtt.get("responseString"));

            }
        } catch (JSONException e) {
            isDefault=true;
            iSelectBedTypeView.setBedTypes(new String[]{"SFD"});
        }
    }

    //已绑定床时，按当前床型设置列表选择
    private void setTypeSelected() {
        // Runs only when the matching saved "is_bind_bed" flag is true; only the older path checks
        // the stored bed info and its type for null.
        if (isNewGeneration) {
            if ((Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
                AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
                LogUtil.e(appBedInfo2.toString());
                // The saved bed type is matched against the compacted type array, so the index is
                // a picker position.
                int index = getIndexByType2(appBedInfo2.getBedType());
                iSelectBedTypeView.setNpTypeSelect(index);
            }
        } else {
            if (((Boolean) SPUtils.get(context, "is_bind_bed", false))) {
                AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
                if (appBedInfo != null && appBedInfo.getBedType() != null) {
                    int index = getIndexByType2(appBedInfo.getBedType());
                    iSelectBedTypeView.setNpTypeSelect(index);
                }
            }
        }
    }

    //根据床型名称取出列表下标
    private int getIndexByType2(String bedType) {
        // A linear search that also matches a stored "MIO" to the displayed "SFD"; it returns 0,
        // the first picker entry, when nothing matches.
        int index = 0;
        for (int i = 0; i < type.length; i++) {
            if (Objects.equals(type[i], bedType) || (Objects.equals("MIO", bedType) && Objects.equals("SFD", type[i]))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Handles the older list reply. It drops only names starting with "Serta", with no check for
     * "default", and uses the same i-num compaction as disposeBedType2.
     */
    private void disposeBedTypes(Map<String, Object> bedTypeResponse) {
        num=0;
        try {
            if((Integer)bedTypeResponse.get("status")==0){
                bedTypes = new JSONArray((String) bedTypeResponse.get("responseString"));
                // 过滤安舒豪定制床
                String[] allType = new String[bedTypes.length()];
                for (int i=0;i<bedTypes.length();i++){
                    JSONObject json= bedTypes.getJSONObject(i);
                    if(json.getString("bed_type").startsWith("Serta")){
                        num++;
                    } else if ("MIO".equals(json.getString("bed_type"))){
                        allType[i-num]="SFD";
                    }else {
                        allType[i-num]=json.getString("bed_type");
                    }
                }
                type = new String[bedTypes.length()-num];
                for (int j=0;j<bedTypes.length()-num;j++){
                    type[j]=allType[j];
                }
                // isDefault is lowered only after the new type array has been built and stored.
                isDefault=false;
                iSelectBedTypeView.setBedTypes(type);
                setTypeSelected();
            }else {
                isDefault=true;
                iSelectBedTypeView.setBedTypes(new String[]{"SFD"});
            }
        }catch (Exception e){
            isDefault=true;
            iSelectBedTypeView.setBedTypes(new String[]{"SFD"});
            e.printStackTrace();
        }
    }

    /**
     * type is a picker position and shadows the field of the same name. Apart from the log line
     * and the loading dialog, only the new-generation path acts on it.
     */
    public void updateBedType(final int type) {
        Log.e("bed_type====", type + "");
        iSelectBedTypeView.showLoadDialog("");
        if (isNewGeneration) {
            // If the list never loaded, the selection is refused and onResume runs again to
            // request it.
            if (isDefault) {
                iSelectBedTypeView.showErrorToast("床型获取未获取成功，请尝试重新进入该界面");
                iSelectBedTypeView.dismissDialog();
                onResume();
                return;
            }
            try{
                // Stores the bedTypes index in the field, where disposeUpdateBedType later reads
                // the chosen entry.
                index = getArrayIndex2(type);
                if(deviceId.equals("")){
                    iSelectBedTypeView.dismissDialog();
                    iSelectBedTypeView.showErrorToast("请先绑定智能床");
                    return;
                }
                // Sends the "id" of the chosen bedTypes entry, or 0 when the list is empty.
                AliFunction.modifyBedInfo(context, deviceId, bedTypes != null && bedTypes.length() > 0 ? bedTypes.getJSONObject(index).getInt("id") : 0);
            } catch (JSONException e) {
                iSelectBedTypeView.dismissDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据选择的床型名称获取床型数组中的下标
     * @param type 下拉框的index
     * @return 实际json数组下标
     */
    private int getArrayIndex2(int type) {
        // Maps a picker position back to the raw JSON index by matching names, with "MIO" matching
        // a displayed "SFD". Example: bedTypes ["Serta-a","MIO","X"] and type {"SFD","X"};
        // position 0 matches i=1 and position 1 matches i=2. The result is 0 when nothing matches,
        // and the position must lie inside this.type.
        int index = 0;
        if (bedTypes != null) {
            for (int i = 0; i < bedTypes.length(); i++) {
                try {
                    JSONObject bedType = bedTypes.getJSONObject(i);
                    String s = bedType.getString("bed_type");
                    if (s.equals(this.type[type]) || ("MIO".equals(s) && "SFD".equals(this.type[type]))) {
                        index = i;
                        break;
                    }
                } catch (JSONException e) {
                    iSelectBedTypeView.dismissDialog();
                }
            }
        }
        return index;
    }

    /**
     * Same mapping as getArrayIndex2 but without the null check, so bedTypes must already be set.
     */
    private int getArrayIndex(int type){
        int index=0;
        for (int i=0;i<bedTypes.length();i++){
            try {
                JSONObject bedType = bedTypes.getJSONObject(i);
                String s = bedType.getString("bed_type");
                if(s.equals(this.type[type])||(s.equals("MIO")&&this.type[type].equals("SFD"))) {
                    index=i;
                    break;
                }
            } catch (JSONException e) {
                iSelectBedTypeView.dismissDialog();
                e.printStackTrace();
            }
        }
        return index;
    }

    private void disposeUpdateBedType(Map<String,Object> response){
        // A missing status fails the Integer unboxing here and is caught in dataRequest.
        final int status = (Integer) response.get("status");
        if(status==0){
            iSelectBedTypeView.showSuccessToast("设置床型信息成功！");
            try {
                // Copies time, speed and bed_type of the entry at index, the value last set by
                // updateBedType and 0 if it never ran, into SharedPreferences.
                SPUtils.put(context,"time",bedTypes.getJSONObject(index).getInt("time"));
                SPUtils.put(context,"speed",bedTypes.getJSONObject(index).getInt("speed"));
                SPUtils.put(context,"bed_type",bedTypes.getJSONObject(index).getString("bed_type"));
                // Sends the instruction built from the saved settings three times with a pause
                // after each, then an all-zero instruct(0,0,0).
                for (int i=0;i<3;i++){
                    MqttUtils.sendMessage(MqttUtils.instruct(context));
                    MqttUtils.sleep();
                }
                MqttUtils.sendMessage(MqttUtils.instruct(0,0,0));
            }catch (Exception e){
                e.printStackTrace();
            }
            // A separate try block, so a failure while saving or sending MQTT does not stop the
            // navigation below.
            try {
                // With CONNECT_FLAG 0, the saved bed-type name picks the control screen code, for
                // example "MIO" gives 0 and "500" gives 27, and any name not listed gives 100.
                if (AppConstants.CONNECT_FLAG==0){
                    String ssss = bedTypes.getJSONObject(index).getString("bed_type");
                    if ("MIO".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(0);
                    } else if ("曜石".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(1);
                    } else if ("爱•放心Ⅰ".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(21);
                    } else if ("爱•放心Ⅱ".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(22);
                    } else if ("爱•放心Ⅲ".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(23);
                    } else if ("英菲尼特".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(24);
                    } else if ("Contour".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(25);
                    } else if ("500".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(27);
                    } else if ("双子星".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(26);
                    } else if ("SFD II".equals(ssss) || "1040".equals(ssss)|| "639".equals(ssss)) {
                        iSelectBedTypeView.forwardControl(28);
                    } else {
                        iSelectBedTypeView.forwardControl(100);
                    }
                }else if (AppConstants.CONNECT_FLAG==3){
                    iSelectBedTypeView.forwardMy();
                }else{
                    iSelectBedTypeView.forwardAllBed();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            iSelectBedTypeView.showErrorToast("设置床型信息失败！");
        }
    }

    /**
     * updateBedType checks this value for the empty string before sending.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Releases the instance opened in the constructor; the models built on it should not be used
     * afterwards.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Reads the device id from the "deviceid" preference rather than the deviceId field, and opens
     * MQTT only when that preference is not empty.
     */
    public void openMQTT() {
        final String mDeviceid=String.valueOf(SPUtils.get(context,"deviceid",""));
        if(!mDeviceid.equals("")) {
            MqttUtils.openMqtt(context, mDeviceid);
        }
    }

    /**
     * Uses the same CommonUtils.cleanMessage call as the 20002 branch of disposeUpdateBedInfo2.
     */
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Any exception thrown while closing is printed and not passed on to the caller.
     */
    public void closeMqtt() {
        try {
            MqttUtils.closeMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
