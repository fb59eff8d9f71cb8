/*
 * Controls the screen where the user picks which side of a bed to control (0, 1 or 2). It sends
 * that choice to one of two back ends, keeps what the server returns in Realm and preferences, and
 * decides the next screen. The constructor runs CommonUtils.checkSmart once and builds the Realm
 * models for that branch; onResume, saveAppSelectBed, updateSelectBed and disposeUpdateSelectBed
 * all branch on the resulting isNewGeneration flag. The call order is onResume to seed deviceId
 * and bedSide, setBedSide on each choice, then updateSelectBed, then disposeUpdateSelectBed with
 * the reply event, and closeRealm last.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISelectBedView;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBedPresenter2 {
    private Context context;
    private ISelectBedView iSelectBedView;
    /**
     * One Realm instance from Realm.getDefaultInstance, shared by all models and released only by
     * closeRealm.
     */
    private Realm realm;
    /**
     * Non-null only when isNewGeneration is true; code that uses it must be on that branch.
     */
    private AppSelectBed2Model appSelectBed2Model;
    /**
     * Built on both branches; forwardSelectBedType reads it whatever the generation.
     */
    private AppBedInfo2Model appBedInfo2Model;
    /**
     * Non-null only on the older branch (isNewGeneration false).
     */
    private AppSelectBedModel appSelectBedModel;
    private AppBedInfoModel appBedInfoModel;

    /**
     * The isNewGeneration initializer further down runs before this body, so it cannot undo the
     * checkSmart value set here.
     */
    public SelectBedPresenter2(Context context , ISelectBedView iSelectBedView){
        this.context = context;
        this.iSelectBedView = iSelectBedView;
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration){
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
        }else {
            appSelectBedModel = new AppSelectBedModel(realm);
            appBedInfoModel = new AppBedInfoModel(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
        }
    }

    /**
     * 0, 1 and 2 map to selectLeftSide, selectRightSide and selectBothSide in onResume; any other
     * stored value is replaced by 1 there.
     */
    private int bedSide = 1;
    /**
     * Remains null if SELECT_BED_FLAG matches no case, or if the bed JSON fails to parse before an
     * id was read.
     */
    private String deviceId = null;
    private boolean isNewGeneration = false;
    /**
     * Guards updateSelectBed against overlapping requests; only disposeUpdateSelectBed or a
     * failure to build the request sets it back to false.
     */
    private boolean sending = false;
    /**
     * Assigned only in the SELECT_BED_FLAG 2 case, from the "bed" Intent extra.
     */
    private JSONObject bed;

    /**
     * The global AppConstants.SELECT_BED_FLAG decides the source of state: 0 restores the stored
     * side together with the "device_id" extra, 1 forces the right side, and 2 takes the id from a
     * JSON "bed" extra. The two branches differ only in the stored model and in the JSON key read
     * for the id.
     */
    public void onResume(Intent intent){
        iSelectBedView.showOneBig(isNewGeneration);

        if (isNewGeneration){
            iSelectBedView.showCheckBox();
            switch (AppConstants.SELECT_BED_FLAG){
                case 0:

                    deviceId = intent.getStringExtra("device_id");
                    // Unknown stored values fall back to the right side; a stored 7, for instance,
                    // ends with bedSide 1 and selectRightSide.
                    switch (appSelectBed2Model.getAppSelectBed2().getBedSide()){
                        case 0:
                            bedSide = 0;
                            iSelectBedView.selectLeftSide();
                            break;
                        case 1:
                            bedSide = 1;
                            iSelectBedView.selectRightSide();
                            break;
                        case 2:
                            bedSide = 2;
                            iSelectBedView.selectBothSide();
                            break;
                        default:
                            bedSide = 1;
                            iSelectBedView.selectRightSide();
                            break;
                    }
                    break;

                // The view shows the right side and bedSide is set to match it.
                case 1:

                    deviceId = intent.getStringExtra("device_id");
                    bedSide = 1;
                    iSelectBedView.selectRightSide();
                    break;
                case 2:
                    try {
                        // If the extra is not valid JSON or lacks the key, the catch below leaves
                        // deviceId at its earlier value.
                        bed = new JSONObject(intent.getStringExtra("bed"));
                        // On this branch the id lives under "Devicename"; the older branch uses
                        // "FogDeviceId".
                        deviceId = bed.getString("Devicename");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }else {
            switch (AppConstants.SELECT_BED_FLAG){
                case 0:
                    deviceId = intent.getStringExtra("device_id");
                    // Uses the older AppSelectBed record with the same fallback to 1 for unknown
                    // values.
                    switch (appSelectBedModel.getAppSelectBed().getBedSide()){
                        case 0:
                            bedSide = 0;
                            iSelectBedView.selectLeftSide();
                            break;
                        case 1:
                            bedSide = 1;
                            iSelectBedView.selectRightSide();
                            break;
                        case 2:
                            bedSide = 2;
                            iSelectBedView.selectBothSide();
                            break;
                        default:
                            bedSide = 1;
                            iSelectBedView.selectRightSide();
                            break;
                    }
                    break;

                case 1:
                    deviceId = intent.getStringExtra("device_id");
                    bedSide = 1;
                    iSelectBedView.selectRightSide();

                    break;
                case 2:
                    try {
                        bed = new JSONObject(intent.getStringExtra("bed"));
                        deviceId = bed.getString("FogDeviceId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }
    //将修改内容保存到本地
    public void saveAppSelectBed(){
        // Reads the stored selection for the active branch, overwrites only its side with bedSide
        // and saves it again.
        if (isNewGeneration){
            AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
            appSelectBed2.setBedSide(bedSide);
            appSelectBed2Model.saveAppSelect2(appSelectBed2);
        }else {
            // 旧的realm
            AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
            appSelectBed.setBedSide(bedSide);
            appSelectBedModel.saveAppSelect(appSelectBed);
        }
    }
    /**
     * 设置床位端请求服务器
     */
    public void updateSelectBed() {
        // Returns nothing. While sending is true, further calls return at once; the loading dialog
        // shown below stays until disposeUpdateSelectBed runs.
        if (sending) {
            return;
        }
        sending = true;
        iSelectBedView.showLoadDialog("");
        if (isNewGeneration) {
            // The login name comes from the "loginname2" preference, defaulting to an empty
            // string, and all three side values are sent unchanged.
            AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), deviceId, bedSide);
        } else {
            // The older back end does not accept the both-sides value 2, so the request is
            // abandoned before it is built, and the guard and dialog are reset before the error
            // toast.
            if (2 == bedSide) {
                sending = false;
                iSelectBedView.dismissDialog();
                iSelectBedView.showErrorToast("新功能敬请期待，请选择KING或者QUEEN边");
                return;
            }
            try {
                JSONObject object = new JSONObject();
                // The older request reads "loginname" rather than "loginname2".
                object.put("login_name", SPUtils.get(context, "loginname", ""));
                object.put("bed_side", bedSide);
                object.put("device_id", deviceId);
                SoftideRestClient.selectBedSpaceV2(context, object);
            } catch (Exception e) {
                // A failure while building or starting the request resets the guard and dialog so
                // a retry is possible; the user sees no message.
                sending = false;
                iSelectBedView.dismissDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求服务器返回修改床位端信息
     */
    public void disposeUpdateSelectBed(MessageEvent messageEvent) {
        // Clearing the guard and dialog first means a malformed message cannot leave them stuck.
        // The message is cast to a Map whose "status" must be an Integer; otherwise the outer
        // catch only prints a stack trace. Event type 2 only reports the result, event type 113
        // also stores the returned bed data, and other types do nothing further.
        sending = false;
        iSelectBedView.dismissDialog();
        try {
            Map<String, Object> message = (Map<String, Object>) messageEvent.getMessage();
            if (isNewGeneration) {
                // On the new-generation branch, status 20002 short-circuits before the event type
                // is examined.
                if (20002 == (int) message.get("status")) {
                    iSelectBedView.showTokenError();
                    return;
                }
            }
            switch (messageEvent.getEventType()) {
                case 2:
                    if (((int) message.get("status")) == 0) {
                        iSelectBedView.showSuccessDialog("更新成功！", deviceId);
                    } else {
                        iSelectBedView.showErrorToast("更新有误！");
                    }
                    break;
                case 113:
                    try {
                        int status = (int) message.get("status");
                        switch (status) {
                            case 0:
                                // On status 0, responseString must hold JSON with bed_select,
                                // bed_info and bed_type, handled in that order. A missing key
                                // throws partway, so the earlier saves stay in place and no
                                // success dialog is shown.
                                JSONObject jsonObject = new JSONObject((String) message.get("responseString"));
                                AppSelectBed2 appSelectBed2 = new Gson().fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                                appSelectBed2Model.saveAppSelect2(appSelectBed2);
                                // The device id and bound-flag preferences are written only when
                                // the returned device id is non-empty.
                                if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                                    SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                                    SPUtils.put(context, "is_bind_bed2", true);
                                }
                                AppBedInfo2 appBedInfo2 = new Gson().fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
                                appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                                SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                                SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                                SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());
                                // From here jsonObject points at the nested bed_type object, and
                                // the reads below use its keys.
                                jsonObject = jsonObject.getJSONObject("bed_type");
                                SPUtils.put(context, "bedtype2", jsonObject.getString("bed_type"));
                                // Without a "time" key the lift keys are used; e.g.
                                // {"bed_type":"500","lift_time":30,"up_speed":2} stores time2=30
                                // and speed2=2.
                                if (jsonObject.has("time")) {
                                    SPUtils.put(context, "time2", jsonObject.getInt("time"));
                                    SPUtils.put(context, "speed2", jsonObject.getInt("speed"));
                                } else {
                                    SPUtils.put(context, "time2", jsonObject.getInt("lift_time"));
                                    SPUtils.put(context, "speed2", jsonObject.getInt("up_speed"));
                                }
                                iSelectBedView.showSuccessDialog("更新成功！", deviceId);
                                break;
                            case 1:
                                // Status 1 shows the server's responseString text directly as the
                                // error.
                                iSelectBedView.showErrorToast((String) message.get("responseString"));
                                break;
                            default:
                                iSelectBedView.showErrorToast("更新有误！");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not range-checked; whatever is held is sent by updateSelectBed, except that the older branch
     * refuses 2.
     */
    public void setBedSide(int bedSide) {
        this.bedSide = bedSide;
    }

    public void closeRealm() {
        // The models were built on this instance, so no model call should come after it.
        realm.close();
    }
    //清除数据
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    //选择控制床的类型
    public void forwardSelectBedType(String deviceName){
        // When nothing is stored, or the best bed type id is zero or below, the view goes to
        // bed-type selection; otherwise goNext chooses the destination. checkSmart is queried
        // again instead of isNewGeneration being read. The new-generation branch copies the ip
        // address and bed type into the result; the other branch forwards it without them, and
        // deviceName reaches the view only through the bed-type selection call.
        AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
        BindBedResult bindBedResult = new BindBedResult();
        if (CommonUtils.checkSmart(context)){//是新贵族
            if (appBedInfo2 != null) {
                bindBedResult.ip_address = appBedInfo2.getIpAddress();
                bindBedResult.bed_type = appBedInfo2.getBedType();
            }
            if (appBedInfo2 == null || appBedInfo2.getBestBedTypeId() <= 0){
                iSelectBedView.forwardSelectBedType(deviceName,bindBedResult);
            }else {
                goNext(bindBedResult);
            }
        }else {//旧的服务器
            if (appBedInfo2 == null || appBedInfo2.getBestBedTypeId() <= 0){
                iSelectBedView.forwardSelectBedType(deviceName,bindBedResult);
            }else {
                goNext(bindBedResult);
            }
        }
    }
    private void goNext(BindBedResult bindBedResult){
        // The global AppConstants.CONNECT_FLAG decides: 0 opens the bed control page unless the
        // "isronghua" preference is true, 3 calls forwardMy, and all other values call
        // forwardAllBed.
        if (AppConstants.CONNECT_FLAG == 0){
            if ((boolean) SPUtils.get(context,"isronghua",false)){//是荣华床
                iSelectBedView.forwardAllBed();
            }else {
                // A non-String "bedtype2" value makes the cast throw, and the catch opens the same
                // control page with 27, so this branch always ends on that page.
                try {
                    String type = (String) SPUtils.get(context, "bedtype2", "");
                    // every bed type goes to the same control page
                    switch (type) {
                        case "500":
                        default:
                            iSelectBedView.forwardBedCtrl2(27, bindBedResult);
                            break;
                    }
                }catch (Exception e){
                    iSelectBedView.forwardBedCtrl2(27, bindBedResult);
                }
            }
        } else if (AppConstants.CONNECT_FLAG == 3){//从我的跳转过来
            iSelectBedView.forwardMy();
        }else {
            iSelectBedView.forwardAllBed();
        }
    }
}
