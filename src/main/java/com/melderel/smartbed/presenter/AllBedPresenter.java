/*
 * Drives the bed list screen: it loads the user's bound beds and lets the user pick a bed side,
 * unbind a bed or release a selected side, and it checks permissions and location before the
 * connect flow. A generation flag, read once in the constructor from CommonUtils.checkSmart, picks
 * one of two back ends. The newer one goes through AliFunction with the login stored as
 * "loginname2", and the older one through SoftideRestClient and MiCODevice with "loginname".
 * Requests return nothing directly: answers arrive later as MessageEvent objects, which the screen
 * hands to requestData, and requestData routes them by event type to the dispose methods. The beds
 * array and bedIndex carry state from a request to its answer, and the Realm opened in the
 * constructor must be released through closeRealm.
 */
package com.melderel.smartbed.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.BleSearchBean;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IAllBedView;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AllBedPresenter {
    private Context context;
    private IAllBedView iAllBedView;
    /**
     * Position in beds of the bed being unbound, written by unbindBed or setBedIndex. It is read
     * when the unbind answer (event 32 or 108) arrives, and the entry at that position is removed.
     */
    private int bedIndex;
    /**
     * List shown by the view. It is replaced whole when a bind-info answer is parsed, emptied on
     * each resume and shrunk by one entry after an unbind.
     */
    private JSONArray beds;
    private Realm realm;
    private AppBedInfoModel appBedInfoModel;
    private AppSelectBedModel appSelectBedModel;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBed2Model appSelectBed2Model;
    /**
     * Fixed at construction. It decides which pair of models is created; the other pair stays
     * null.
     */
    private boolean newGeneration=false;

    /**
     * Passed with the permission request and compared again in disposeRequestPermissionsResult, so
     * results with any other code are ignored.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Asked for together in checkPer; the location check runs once none of them is denied.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};

    public AllBedPresenter(Context context, IAllBedView iAllBedView) {
        this.context=context;
        this.iAllBedView=iAllBedView;
        this.beds=new JSONArray();
        // One Realm instance shared by both models of the chosen generation and closed in
        // closeRealm.
        realm=Realm.getDefaultInstance();
        newGeneration= CommonUtils.checkSmart(context);
        if (newGeneration){
            appBedInfo2Model=new AppBedInfo2Model(realm);
            appSelectBed2Model=new AppSelectBed2Model(realm);
        }else {
            appBedInfoModel=new AppBedInfoModel(realm);
            appSelectBedModel=new AppSelectBedModel(realm);
        }
        // Each new presenter resets the stored "scan_id" to an empty string.
        SPUtils.put(context,"scan_id","");
    }

    public void onResume() {
        // Empties the list on screen before the reload, so old entries are not shown while the
        // request is pending.
        beds = new JSONArray();
        iAllBedView.refreshList(beds);
        if(newGeneration){
            // On the new path, any BLE device remembered from an earlier connection is dropped on
            // each resume.
            AppConstants.connectedBleDevice=null;
            AliFunction.requestBindInfo(context, (String) SPUtils.get(context,"loginname2",""));
        }else {
            SoftideRestClient.getBindBedsV2(context);
        }
        // Nothing here closes this dialog; requestData dismisses it when the next event arrives.
        iAllBedView.showLoadDialog("");
    }

    /**
     * Passes straight through to AliFunction; the answer comes back as an event and no field
     * changes here.
     */
    public void requestAllBed(Context context, String deviceId){
        AliFunction.requestAllBed(context,deviceId);
    }

    /**
     * bed_mode picks the side. On the new path, modes 0 and 1 select side 0, mode 2 selects side
     * 1, and any other mode (for example 3) counts as a double bed, so the view is forwarded to
     * the side picker. On the old path, mode 0 selects side 0 at once and every other mode goes to
     * the picker. Example: new path, bed_mode 2, device "A" sends selectBedSide(..., "A", 1).
     */
    public void bindBeds(JSONObject jsonObject) {
        // Set before anything is parsed, so the flag is 2 even when bed_mode or device_id is
        // missing.
        AppConstants.CONNECT_FLAG = 2;
        try {
            int bed_mode = jsonObject.getInt("bed_mode");
            String deviceId=jsonObject.getString("device_id");
            if (newGeneration){
                if (bed_mode == 0||1==bed_mode) {
                    //左
                    iAllBedView.showLoadDialog("");
                    AliFunction.selectBedSide(context,(String) SPUtils.get(context,"loginname2",""),deviceId ,0);
                } else if (2 == bed_mode) {
                    //右
                    iAllBedView.showLoadDialog("");
                    AliFunction.selectBedSide(context,(String) SPUtils.get(context,"loginname2",""),deviceId ,1);
                } else {
                    //双
                    AppConstants.SELECT_BED_FLAG = 1;
                    AppConstants.CONNECT_FLAG = 2;
                    iAllBedView.forwardSelectBedSpace(deviceId);
                }
            }else {
                if (bed_mode == 0) {
                    // The old path sends login_name, device_id and bed_side 0 as one JSON body
                    // and, unlike the new path, shows no loading dialog.
                    JSONObject object = new JSONObject();
                    object.put("login_name", SPUtils.get(context, "loginname", ""));
                    object.put("device_id", deviceId);
                    object.put("bed_side", 0);
                    SoftideRestClient.selectBedSpaceV2(context, object);
                } else {
                    //双
                    AppConstants.SELECT_BED_FLAG = 1;
                    AppConstants.CONNECT_FLAG = 2;
                    iAllBedView.forwardSelectBedSpace(deviceId);
                }
            }
        } catch (Exception e) {
            // A missing bed_mode or device_id key lands here; any open dialog is closed and
            // nothing is sent.
            iAllBedView.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Handles event 31. With status 0, the response text is parsed as a JSON array and replaces
     * beds. Any other status shows an error dialog. The finally block closes the dialog even when
     * parsing throws.
     */
    private void disposeBindBeds(Map<String, Object> map) {
        try {
            if ((int) map.get("status")==0){
                if (!map.get("responseString").equals("null") || !map.get("responseString").equals("")) {
                    beds=new JSONArray(((String) map.get("responseString")));
                    iAllBedView.refreshList(beds);
                }
            }else {
                iAllBedView.showErrorDialog("加载信息失败!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            iAllBedView.dismissDialog();
        }
    }

    /**
     * Stores index first so that the later answer removes the same entry. A bed that is currently
     * selected is refused with a toast: on the new path when select_status is true, on the old
     * path when either side index equals "sc_my_bed". Example: an entry with right_side_index
     * "sc_my_bed" is kept and no request is sent.
     */
    public void unbindBed(int index) {
        try{
            bedIndex=index;
            if (newGeneration){
                if (beds.getJSONObject(index).getBoolean("select_status") == true) {
                    iAllBedView.showErrorToast("请先解绑床后再尝试删除床");
                }else {
                    iAllBedView.showLoadDialog("");
                    AliFunction.unbindBed(context,(String) SPUtils.get(context,"loginname2",""),beds.getJSONObject(index).getString("device_id"));
                }
            }else {
                String left_side_index = beds.getJSONObject(index).getString("left_side_index");
                String right_side_index = beds.getJSONObject(index).getString("right_side_index");
                if ("sc_my_bed".equals(left_side_index)||"sc_my_bed".equals(right_side_index)){
                    iAllBedView.showErrorToast("请先解绑床后再尝试删除床");
                }else {
                    iAllBedView.showLoadDialog("");
                    // The old path has two steps. The device is unbound through MiCODevice first,
                    // and only onSuccess tells the server through unbindBedV2, whose answer is
                    // event 32. onFailure dismisses the dialog and shows an error.
                    new MiCODevice(context).unBindDevice(beds.getJSONObject(index).getString("device_id"), new ManageDeviceCallBack() {
                        public void onSuccess(String s) {
                            LogUtil.d("+++++解绑成功+++++");
                            try {
                                JSONObject object = new JSONObject();
                                object.put("login_name", String.valueOf(SPUtils.get(context, "loginname", "")));
                                // Reads the bedIndex field when the callback runs, not the index
                                // argument, so a setBedIndex call in between changes which device
                                // the server is told about.
                                object.put("device_id", beds.getJSONObject(bedIndex).getString("device_id"));
                                SoftideRestClient.unbindBedV2(context, object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(int i, String s) {
                            LogUtil.d("+++++解绑失败+++++" + s + "  " + i);
                            iAllBedView.dismissDialog();
                            iAllBedView.showErrorToast("解绑失败");
                        }
                    }, (String) SPUtils.get(context,"token",""));
                }
            }
        }catch (Exception e){
            // An index outside beds or a missing key throws and lands here; the dialog closes and
            // no request goes out.
            iAllBedView.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Handles event 32. Success removes the entry at bedIndex locally instead of reloading the
     * list. Any other status shows a toast. The dialog was already closed by requestData.
     */
    public void disposeUnbindBed(Map<String, Object> map) {
        try {
            if ((int)map.get("status")==0){
                beds.remove(bedIndex);
                iAllBedView.refreshList(beds);
            }else {
                iAllBedView.showErrorToast("解绑失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The new path releases side 0 of the given device through AliFunction. The old path calls
     * unSelectBedV2 with the context alone and does not read jsonObject.
     */
    public void unSelectBed(JSONObject jsonObject) {
        if (newGeneration){
            try {
                iAllBedView.showLoadDialog("");
                AliFunction.unselectBedSide(context,(String) SPUtils.get(context,"loginname2",""),jsonObject.getString("device_id"),0);
            }catch (JSONException e){
                iAllBedView.dismissDialog();
                e.printStackTrace();
            }
        }else {
            SoftideRestClient.unSelectBedV2(context);
        }
    }
    /**
     * Handles event 33. Success deletes the stored old-path bed selection, blanks "deviceid" and
     * "is_bind_bed", and asks the server again for the bound beds so the list refreshes.
     */
    private void disposeUnSelectBed(Map<String, Object> map) {
        if ((int)map.get("status")==0){
            appSelectBedModel.deleteAll();
            SPUtils.put(context,"deviceid","");
            SPUtils.put(context,"is_bind_bed",false);
            SoftideRestClient.getBindBedsV2(context);
        }else {
            iAllBedView.showErrorToast("解绑失败！");
        }
    }

    /**
     * Handles event 2. Success forwards to bed-type selection with the device id already stored
     * under "deviceid"; this method does not store it.
     */
    public void disposeSelectBed(Map<String, Object> map) {
        if ((int)map.get("status")==0){
            iAllBedView.forwardSelectBedType((String)SPUtils.get(context,"deviceid",""));
        }else {
            iAllBedView.showErrorToast("解绑失败！");
        }
    }

    /**
     * Deletes both old-path tables and the stored device preferences, then reloads the bound bed
     * list from the old endpoint.
     */
    public void clearData() {
        appBedInfoModel.deleteAll();
        appSelectBedModel.deleteAll();
        SPUtils.remove(context, "auto_update");
        SPUtils.remove(context, "deviceid");
        SPUtils.remove(context, "devicepw");
        SPUtils.remove(context, "is_bind_bed");
        SoftideRestClient.getBindBedsV2(context);
    }

    /**
     * Lets the view choose which entry the next unbind answer removes.
     */
    public void setBedIndex(int bedIndex) {
        this.bedIndex = bedIndex;
    }

    /**
     * Closes the instance opened in the constructor; the models cannot be used after this call.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * Single entry point for all answers. The dialog is closed first, so every event closes it
     * whatever its type. On the new path, status 20002 stops the routing and shows the token error
     * instead. Types that match no case are ignored. A message with no "status" throws when cast
     * to int and is swallowed by the catch.
     */
    public void requestData(MessageEvent messageEvent) {
        iAllBedView.dismissDialog();
        try {
            Map message=(Map) messageEvent.getMessage();
            if (newGeneration&&20002==(int)message.get("status")){
                iAllBedView.showTokenError();
                return;
            }
            switch (messageEvent.getEventType()){
                case 2:
                    disposeSelectBed(message);
                    break;
                case 31:
                    disposeBindBeds(message);
                    break;
                case 32:
                    disposeUnbindBed(message);
                    break;
                case 33:
                    disposeUnSelectBed(message);
                    break;
                case 311:
                    getBedInfo(message);
                    break;
                case 113:
                    disposeSelectBedSide2(message);
                    break;
                case 108:
                    disposeUnbindBed2(message);
                    break;
                case 119:
                    disposeUnSelectBedSide2(message);
                    break;
                case 111:
                    disposeBindInfo2(message);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Handles event 311. Status 0 turns the response text into a list of BleSearchBean through
     * JsonHelp and shows it, 1 shows the server's text, and 2 shows a network error. Other
     * statuses change nothing, and the dialog still closes.
     */
    private void getBedInfo(Map<String, Object> map) {
        try {
            int status=(int)map.get("status");
            switch (status){
                case 0:
                    ArrayList<BleSearchBean> list=(ArrayList<BleSearchBean>) JsonHelp.json2Bean((String) map.get("responseString"),new TypeToken<ArrayList<BleSearchBean>>(){}.getType());
                    iAllBedView.showdevices(list);
                    break;
                case 1:
                    iAllBedView.showErrorDialog((String) map.get("responseString"));
                    break;
                case 2:
                    iAllBedView.showErrorDialog("网络开小差了");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            iAllBedView.dismissDialog();
        }
    }

    /**
     * Handles event 113, whose response holds three objects: bed_select, bed_info and bed_type.
     * The selection and bed info are saved to Realm, and their key fields are copied into
     * preferences under names ending in "2". The screen is then refreshed or forwarded to bed-type
     * selection. A missing object throws part way through, leaving the earlier writes in place.
     */
    private void disposeSelectBedSide2(Map<String, Object> map) {
        try {
            int status=(int)map.get("status");
            switch (status){
                case 0:
                    JSONObject jsonObject=new JSONObject((String) map.get("responseString"));
                    AppSelectBed2 appSelectBed2=new Gson().fromJson(jsonObject.getString("bed_select"),AppSelectBed2.class);
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);
                    // Device id and bind flag are written only when the selection has a device id;
                    // otherwise any earlier values stay.
                    if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                        SPUtils.put(context,"deviceid2",appSelectBed2.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }
                    AppBedInfo2 appBedInfo2=new Gson().fromJson(jsonObject.getString("bed_info"),AppBedInfo2.class);
                    appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                    SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                    SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());
                    JSONObject bedType=jsonObject.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", bedType.getString("bed_type"));
                    // Two bed_type layouts are accepted, and both end up under time2 and speed2.
                    // Example: {"bed_type":"x","lift_time":30,"up_speed":5} stores time2=30 and
                    // speed2=5.
                    if (bedType.has("time")){
                        SPUtils.put(context, "time2", bedType.getInt("time"));
                        SPUtils.put(context, "speed2", bedType.getInt("speed"));
                    }else {
                        SPUtils.put(context, "time2", bedType.getInt("lift_time"));
                        SPUtils.put(context, "speed2", bedType.getInt("up_speed"));
                    }
                    // Calls checkSmart again at this point instead of reading newGeneration.
                    if (CommonUtils.checkSmart(context)){
                        iAllBedView.refrash();
                    }else {

                        iAllBedView.forwardSelectBedType((String)SPUtils.get(context,"deviceid2",""));
                    }
                    break;
                case 1:
                    iAllBedView.showErrorDialog((String) map.get("responseString"));
                    break;
                case 2:
                    iAllBedView.showErrorDialog("网络开小差了");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            iAllBedView.dismissDialog();
        }
    }

    /**
     * Handles event 108. Status 0 removes the entry at bedIndex as event 32 does, and status 1
     * shows the server's text.
     */
    private void disposeUnbindBed2(Map<String, Object> map) {
        try {
            int status=(int)map.get("status");
            switch (status){
                case 0:
                    beds.remove(bedIndex);
                    iAllBedView.refreshList(beds);
                    break;
                case 1:
                    iAllBedView.showErrorDialog((String) map.get("responseString"));
                    break;
                case 2:
                    iAllBedView.showErrorDialog("网络开小差了");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            iAllBedView.dismissDialog();
        }
    }
    /**
     * Handles event 119, whose response is the fresh bed list. After the list is shown, the stored
     * device id, device IP and bind flag of the new path are removed.
     */
    private void disposeUnSelectBedSide2(Map<String, Object> map) {
        try {
            int status=(int)map.get("status");
            switch (status){
                case 0:
                    if (!map.get("responseString").equals("null") || !map.get("responseString").equals("")) {
                        // The pattern matches one literal backslash, so the text
                        // [{\"device_id\":\"A\"}] becomes [{"device_id":"A"}] before it is parsed.
                        String result=((String) map.get("responseString")).replaceAll("\\\\","");
                        LogUtil.d(result);
                        beds=new JSONArray(result);
                        iAllBedView.refreshList(beds);

                        SPUtils.remove(context,"deviceid2");
                        SPUtils.remove(context,"deviceip2");
                        SPUtils.remove(context, "is_bind_bed2");
                    }
                    break;
                case 1:
                    iAllBedView.showErrorDialog((String) map.get("responseString"));
                    break;
                case 2:
                    iAllBedView.showErrorDialog("网络开小差了");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            iAllBedView.dismissDialog();
        }
    }

    /**
     * Handles event 111, the answer to requestBindInfo sent in onResume. Status 0 replaces beds
     * with the parsed array.
     */
    private void disposeBindInfo2(Map<String, Object> map) {
        try {
            int status=(int)map.get("status");
            switch (status){
                case 0:
                    if (!map.get("responseString").equals("null") || !map.get("responseString").equals("")) {
                        beds=new JSONArray(((String) map.get("responseString")));
                        iAllBedView.refreshList(beds);
                    }
                    break;
                case 1:
                    iAllBedView.showErrorDialog((String) map.get("responseString"));
                    break;
                case 2:
                    iAllBedView.showErrorDialog("网络开小差了");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            iAllBedView.dismissDialog();
        }
    }


    public void goConnectStep() {
        iAllBedView.forwardStepOne();
    }

    /**
     * From API 23 on, a runtime request is made if any permission is denied, and its result comes
     * back through disposeRequestPermissionsResult. Older versions go straight to the location
     * check. The Activity cast requires the presenter to be built with an Activity on API 23 and
     * up.
     */
    public void checkPer() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //当存在没有授权的权限时，调用授权模块
            if (PermissionsUtils.findDeniedPermissions((Activity) context, permissions).size() > 0) {
                PermissionsUtils.checkPermissions((Activity) context, permissions, REQUEST_CODE);
            } else {
                checkgps();
            }
        } else {
            checkgps();
        }
    }

    /**
     * A result with REQUEST_CODE continues to the location check if PermissionsUtils accepts the
     * grant results, and otherwise tells the view that permission is missing.
     */
    public void disposeRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                checkgps();
            } else {
                iAllBedView.hintNoPermission();
            }
        }

    }

    /**
     * With location services on, the view moves to the first Bluetooth step; otherwise it asks the
     * user to turn on GPS.
     */
    private void checkgps() {
        if (CommonUtils.isLocationEnabled(context)) {
            iAllBedView.forwardBlueStepOne();
        } else {
            iAllBedView.showOpenGPS();
        }

    }

    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }
}
