/*
 * Runs the Wi-Fi setup and binding flow for a smart bed screen. EasyLink broadcasts the network
 * name and password, and after a 3-second timer an mDNS search finds devices that advertise the
 * EasyLink service. Found devices are filtered and passed to the view. Network results come back
 * later as MessageEvents: requestData routes each one by event type to a handler, which updates
 * the view, saves preferences or starts the next request. The constructor picks one of two paths
 * with CommonUtils.checkSmart: the newer path uses Realm models and AliFunction calls keyed by
 * Devicename, and the classic path keeps a MiCODevice and filters by FogProductId. The expected
 * call order is onResume to start, stopEasyLink to halt the broadcast and search, and stop to
 * release Realm.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.common.utils.HandlerUtil;
import com.melderel.smartbed.activity.SelectThicknessActivity;
import com.melderel.smartbed.activity.SelectWeightThickness;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.INewBedView2;
import com.umeng.analytics.MobclickAgent;

import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.fog2sdk.MiCOUser;
import io.fogcloud.fog_mdns.api.MDNS;
import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;
import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;
import io.realm.Realm;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class NewBedPresenter2 {

    private Context context;
    private INewBedView2 iNewBedView;
    /**
     * Searches for the _easylink._tcp.local. service type; created once in the constructor and set
     * to null by stop.
     */
    private MDNS mdns;
    private EasyLink elink;
    private MiCODevice micodev;
    /**
     * Set when a search starts, and cleared by onResume and by a successful stop. stopEasyLink
     * calls stopMdns only while this is true.
     */
    private boolean hadStartMdns = false;
    /**
     * Set by stopEasyLink and cleared by onResume. While it is true, disposeFindBed ignores search
     * results, so late replies do not refresh the list after the screen pauses.
     */
    private boolean hadPuase = false;
    private String wifiPassword;
    /**
     * True while the first loading tip is still shown. disposeFindBed clears it when the first
     * non-empty list arrives.
     */
    private boolean showLoadDialog = true;
    /**
     * Filtered device list from the latest search result; null until the first result.
     */
    private JSONArray beds;
    private AppSelectBed2Model appSelectBed2Model;
    private AppBedInfo2Model appBedInfo2Model;
    /**
     * Taken from the first stored AppUser2, and only on the newer path. It stays 0 on the classic
     * path, and handlerBleBindBed then opens the weight-and-thickness screen.
     */
    private int weight;
    private static final String TAG = "NewBedPresenter2";
    private boolean isNewGeneration = false;
    private Realm realm;
    private AppUser2Model appUser2Model;

    /**
     * The bed the user chose. bindBed() replaces it, and so does disposeBindFog with the server
     * record. The bind callbacks read it to forward the bed to the next step.
     */
    private JSONObject bindBed;

    /**
     * The context must be an Activity, because onResume and handlerBleBindBed cast it to one.
     */
    public NewBedPresenter2(Context context, INewBedView2 iNewBedView, String wifiPassword) {
        this.context = context;
        this.iNewBedView = iNewBedView;
        this.wifiPassword = wifiPassword;
        mdns = new MDNS(context);
        elink = new EasyLink(context);
        // The path is fixed here for the presenter's lifetime. skipBindingDevice calls checkSmart
        // again for each device instead of reading this field.
        isNewGeneration = CommonUtils.checkSmart(context);
        if(isNewGeneration) {//新版本
            realm = Realm.getDefaultInstance();
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appUser2Model = new AppUser2Model(realm);
            // findFirst returns the first stored user, and that user's weight decides which screen
            // handlerBleBindBed opens.
            AppUser2 appUser2 = realm.where(AppUser2.class).findFirst();
            weight = appUser2.getWeight();
            LogUtils.e("-------------------体重："+weight+"    ppp");
        }else{//经典LINK模块
            micodev = new MiCODevice(context);
        }
        bindBed = new JSONObject();
    }

    //3秒后开始搜索mDNS设备
    private CountDownTimer cdt = createMdnsTimer();

    /**
     * Builds a timer that lasts 3000 ms and ticks every 1000 ms; ticks do nothing and only
     * onFinish acts. stopEasyLink cancels it and sets it to null, so onResume builds a new one.
     */
    private CountDownTimer createMdnsTimer() {
        return new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                startMdns();
            }
        };
    }

    public void startMdns() {
        LogUtil.e("++++++++start search mdns");
        hadStartMdns = true;
        // Every device-found callback posts the whole array as event 18, the type requestData
        // sends to disposeFindBed, so each callback rebuilds the list from that array alone.
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                super.onSuccess(code, message);
                LogUtil.e("+++++ search device success" + code + "  " + message);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                LogUtil.e("+++++ search device fail" + code + "  " + message);
            }

            @Override
            public void onDevicesFind(int code, JSONArray devices) {
                super.onDevicesFind(code, devices);
                SoftideRestClient.sendEvent(18, 0, devices.toString());
            }
        });

    }

    /**
     * Resets both flags and shows loading tip 1. It then broadcasts the current Wi-Fi SSID and the
     * stored password, and arms the timer so the mDNS search starts 3 seconds later while the
     * broadcast keeps running.
     */
    public void onResume() {
        hadPuase = false;
        hadStartMdns = false;
        iNewBedView.showLoadTips(1);
        showLoadDialog = true;
        String wifissid = CommonUtils.getWIFISSID((Activity) context);
        EasyLinkParams params = new EasyLinkParams();
        params.ssid = wifissid;
        params.password = wifiPassword;
        LogUtil.e("+++++++++++++++++password set");

        params.runSecond = 120 * 1000;
        params.sleeptime = 50;
        // Errors from starting the broadcast are caught here on their own, so the timer below
        // still starts.
        try {
            elink.startEasyLink(params, new EasyLinkCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                    LogUtil.d("+++++start easylink success" + code + message);
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.d("+++++start easylink fail" + code + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The field is null after stopEasyLink; rebuilding it here lets a second resume
            // restart the 3-second delay.
            if (cdt == null) {
                cdt = createMdnsTimer();
            }
            cdt.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also starts a broadcast, but differs from onResume. It takes the SSID from EasyLink itself,
     * sets runSecond to 1200 * 1000 instead of 120 * 1000 and sleeptime to 20 instead of 50,
     * catches nothing and does not arm the mDNS timer.
     */
    public void startEasyLink() {
        EasyLinkParams params = new EasyLinkParams();
        params.ssid = elink.getSSID();
        params.password = wifiPassword;
        params.runSecond = 1200 * 1000;
        params.sleeptime = 20;
        elink.startEasyLink(params, new EasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                LogUtil.d("+++++start easylink success" + code + message);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("+++++start easylink fail" + code + message);
            }
        });
    }

    public void stopEasyLink() {
        // The pause flag is set first, so search results that arrive while the search and
        // broadcast are shutting down are already ignored.
        hadPuase = true;
        if (cdt != null) {
            // Cancelling before the timer fires stops it from starting a search after the screen
            // has left; setting it to null makes onResume build a fresh timer.
            cdt.cancel();
            cdt = null;
        }
        if (hadStartMdns) {
            stopMdns();
        }
        elink.stopEasyLink(new EasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                LogUtil.d("+++++ stop easylink success " + code + "  " + message);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("+++++ stop easylink fail " + code + "  " + message);
            }
        });
    }

    public void stopMdns() {
        // hadStartMdns is cleared only when the SDK reports success; after a failure it stays true
        // and a later stopEasyLink tries again.
        mdns.stopSearchDevices(new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                hadStartMdns = false;
                LogUtil.d("+++++ stop search device success " + message);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("+++++ stop search device fail " + message);
            }
        });
    }

    public void stopMdns2(final int flag) {
        // Works like stopMdns, but on success it posts event 58 with the given flag. requestData
        // sends that event to diposeRestart, which calls startMdns again if the event status is 0.
        mdns.stopSearchDevices(new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                hadStartMdns = false;
                LogUtil.d("+++++ stop search device success " + message);
                SoftideRestClient.sendEvent(58, flag, "");
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("+++++ stop search device fail " + message);
            }
        });
    }

    /**
     * 绑定床
     * @param bindBed
     */
    public void bindBed(JSONObject bindBed) {
        // Shows the loading dialog and saves the chosen bed before any request, so the later
        // callbacks can read it. Only the newer path sends a request here, using the "loginname2"
        // preference and the bed's Devicename. If Devicename is missing, getString throws and the
        // bed JSON is posted as event 19 with code 3.
        LogUtil.e("+++bindbed start");
        try {
            iNewBedView.showLoadDialog("");
            this.bindBed = bindBed;
            if (isNewGeneration) {
                AliFunction.bindBed(context, (String) SPUtils.get(context, "loginname2", ""), bindBed.getString("Devicename"));
            }
        } catch (Exception e) {
            SoftideRestClient.sendEvent(19, 3, bindBed.toString());
            e.printStackTrace();
        }
        LogUtil.e("+++bindbed end");
    }

    public void handlerBleBindBed(BindBedResult res, String data) {
        // is_bind_bed2 is set by disposeSelectBed when the server returns a non-empty device id.
        // In that case the side selection is skipped and the user goes straight to the thickness
        // screens.
        boolean skip = (boolean) SPUtils.get(context, "is_bind_bed2", false);
        // goNext reads this flag and sends the user to bed control only while it is 0.
        AppConstants.CONNECT_FLAG = 0;
        if (skip) {
            // With a known weight, only thickness is asked for; otherwise SelectWeightThickness
            // also gets an empty "obj". Both screens receive res as JSON under "data", and the
            // current activity is then finished.
            if(weight>0){
                Intent intentd = new Intent();
                intentd.setClass(context, SelectThicknessActivity.class);
                intentd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bd = new Bundle();
                bd.putString("data", JsonHelp.toJson(res));
                intentd.putExtras(bd);
                context.startActivity(intentd);
            }else{
                Intent intent = new Intent();
                intent.setClass(context, SelectWeightThickness.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bd = new Bundle();
                bd.putString("obj", "");
                bd.putString("data", JsonHelp.toJson(res));
                intent.putExtras(bd);
                context.startActivity(intent);
            }
            ((Activity) context).finish();
        } else {
            // Maps Bed_MOD to a side argument: "0" or "1" becomes 0, and "2" becomes 1. "3" lets
            // the user pick the sleeping space, and any other value shows a toast asking to delete
            // the bed and set up the network again.
            if ("0".equals(res.Bed_MOD) || "1".equals(res.Bed_MOD)) {
                AliFunction.selectBedSide( context,
                        (String) SPUtils.get(context, "loginname2", ""),
                        res.Devicename,
                        0);
            } else if ("2".equals(res.Bed_MOD)) {
                AliFunction.selectBedSide( context,
                        (String) SPUtils.get(context, "loginname2", ""),
                        res.Devicename,
                        1);
            } else if (res.Bed_MOD.equals("3")) {
                try {
                    AppConstants.SELECT_BED_FLAG = 2;
                    // If data is not valid JSON the exception is only printed, so the view gets no
                    // call.
                    JSONObject jsonObject1 = new JSONObject(data);
                    iNewBedView.forwardSelctBedSpace(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                iNewBedView.showErrorToast("智能床数据异常，请尝试删除床后重新配网");
            }
        }
    }

    public JSONArray getBeds() {
        // Never returns null; before the first search result it returns a new empty array each
        // time.
        if (beds != null) {
            return beds;
        }
        return new JSONArray();
    }

    public void refreshToken() {
        // Asks MiCOUser to refresh the token. On success the token and client id are stored under
        // "token" and "cliendid".
        final MiCOUser micoUser = new MiCOUser();
        micoUser.refreshToken("", new MiCOCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.e("token success");
                    SPUtils.put(context, "token", jsonObject.getString("token"));
                    SPUtils.put(context, "cliendid", jsonObject.getString("clientid"));
                } catch (Exception e) {
                    LogUtil.e("token success tryc atch");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int i, final String s) {
                LogUtil.e("token onFailure " + s);
                // If the refresh fails, it logs in again on the UI thread with the stored
                // "loginname" and "pwd". A reply without a token, or one that fails to parse, is
                // posted as event -28 with code 1. A login failure is posted as -28 with code 2;
                // requestData sends -28 to disposeLogin.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Declared final because the inner login callback reads it to record the
                        // analytics sign-in.
                        final String loginname = (String) SPUtils.get(context, "loginname", "");
                        String pwd = (String) SPUtils.get(context, "pwd", "");
                        micoUser.login(loginname, pwd, "YOUR_APP_ID",
                                new MiCOCallBack() {
                                    @Override
                                    public void onSuccess(String s) {
                                        LogUtil.e("login success");
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.has("token")) {
                                                SPUtils.put(context, "token", jsonObject.getString("token"));
                                                SPUtils.put(context, "cliendid", jsonObject.getString("clientid"));
                                                MobclickAgent.onProfileSignIn(loginname);
                                            } else {
                                                SoftideRestClient.sendEvent(-28, 1, s);
                                            }
                                        } catch (Exception e) {
                                            SoftideRestClient.sendEvent(-28, 1, s);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        LogUtil.e("login failure" + s);
                                        SoftideRestClient.sendEvent(-28, 2, s);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * 筛选出本产品的设备并去重
     *
     * @param beds 原始设备
     * @return 筛选后的设备
     */
    private JSONArray skipBindingDevice(JSONArray beds) {
        // Keeps only this product's devices and drops repeats, keeping the first copy. The newer
        // path needs a fixed Productkey and dedupes by Devicename; the classic path needs a fixed
        // FogProductId and dedupes by FogDeviceId. Example: [A, B of another product, A2 with A's
        // Devicename] gives [A]. The first bad element ends the loop.
        JSONArray freeBeds = new JSONArray();
        try {
            for (int i = 0; i < beds.length(); i++) {
                JSONObject bed = beds.getJSONObject(i);
                if(CommonUtils.checkSmart(context)) {//天猫accs设备处理
                    if(bed.has("Productkey") && "a1ctlCvYIJ2".equals(bed.getString("Productkey"))){
                        if (!hadAddIn2(freeBeds, bed)) {
                            freeBeds.put(bed);
                        }
                    }
                }else {//经典LINK模块设备处理
                    if (bed.has("FogProductId")) {
                        String productId = bed.getString("FogProductId");
                        if ("4964b084-b85e-11e6-9d95-00163e103941".equals(productId)) {
                            if (!hadAddIn(freeBeds, bed)) {
                                freeBeds.put(bed);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // 解析失败时返回已筛选出的设备
        }
        LogUtil.d("未被绑定的设备" + freeBeds);
        return freeBeds;
    }

    private boolean hadAddIn(JSONArray freeBeds, JSONObject bed) {
        // Linear scan, so filtering n devices costs O(n²). If either object lacks FogDeviceId, get
        // throws, false is returned and the bed is added.
        try {
            for (int i = 0; i < freeBeds.length(); i++) {
                JSONObject jsonObject = freeBeds.getJSONObject(i);
                if (Objects.equals(jsonObject.get("FogDeviceId"), bed.get("FogDeviceId"))) {
                    LogUtil.e("傻屌重复返回了1");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean hadAddIn2(JSONArray freeBeds, JSONObject bed) {
        // Same scan as hadAddIn but compares Devicename, for the newer path; a missing key also
        // returns false.
        try {
            for (int i = 0; i < freeBeds.length(); i++) {
                JSONObject jsonObject = freeBeds.getJSONObject(i);
                if (Objects.equals(jsonObject.get("Devicename"), bed.get("Devicename"))) {
                    LogUtil.e("傻屌重复返回了2");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setWifiPassword(String password) {
        // Read only when a broadcast starts, so a broadcast already running keeps the old
        // password.
        this.wifiPassword = password;
    }


    private void disposeBindFog(Map<String, Object> res) {
        // Handles event 19 on the classic path. Status 0 replaces bindBed with the server record
        // and sends a bind request with the login name and FogDeviceId. Status 1 shows a network
        // toast, and any other status a server toast; both close the dialog and call stopMdns2(0),
        // which restarts the search. A JSON error only closes the dialog and shows a toast.
        LogUtil.e("bindfog result start");
        try {
            if (((int) res.get("status")) == 0) {
                bindBed = new JSONObject((String) res.get("responseString"));
                JSONObject jo = new JSONObject();
                jo.put("login_name", SPUtils.get(context, "loginname", ""));
                jo.put("device_id", bindBed.getString("FogDeviceId"));
                SoftideRestClient.bindingBedV2(context, jo);
            } else if (1 == (int) res.get("status")) {
                iNewBedView.showErrorToast("网络貌似有点问题哦，请再试一遍");
                iNewBedView.dismissDialog();
                stopMdns2(0);
            } else {
                iNewBedView.showErrorToast("服务器开小差了，请再试一遍");
                iNewBedView.dismissDialog();
                stopMdns2(0);
            }
        } catch (JSONException e) {
            LogUtil.e("bindfog result try catch" + e.getMessage());
            iNewBedView.dismissDialog();
            iNewBedView.showErrorToast("网络貌似有点问题哦，请再试一遍");
            e.printStackTrace();
        }
        LogUtil.e("bindfog result end");
    }

    private void disposeFindBed(Map<String, Object> res) {
        // Results that arrive after stopEasyLink are dropped until the next onResume.
        if (!hadPuase) {
            try {
                JSONArray json = new JSONArray((String) res.get("responseString"));
                LogUtil.e("++ " + json.toString());
                // Each result replaces the list rather than adding to it, so the view shows only
                // the devices in the latest response.
                beds = skipBindingDevice(json);
                if (beds != null) {
                    // The tip is hidden once, on the first non-empty list while it is still
                    // showing; an empty list still refreshes the view below.
                    if (beds.length() > 0 && showLoadDialog) {
                        iNewBedView.showLoadTips(0);
                        showLoadDialog = false;
                    }
                }
                LogUtil.e("++beds:" + beds.toString());
                iNewBedView.refreshNewBedList(beds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void disposeBindBed(Map<String, Object> res) {
        // Handles event 20. The dialog is closed first, then status 0 forwards bindBed, which on
        // the classic path is the server record saved by disposeBindFog.
        iNewBedView.dismissDialog();
        if (((int) res.get("status")) == 0) {
            iNewBedView.forwardWhoSleep(bindBed.toString());
        } else {
            iNewBedView.showErrorToast("请检查您的网络连接！");
        }
    }

    public void requestData(MessageEvent event) {
        try {
            // Every event message is a map with a "status" entry, and most also have
            // "responseString". A bad cast or a missing key in any handler is caught at the
            // bottom, so a malformed event just ends here.
            Map<String, Object> res = (Map<String, Object>) event.getMessage();
            // On the newer path, status 20002 shows the token error for every event type, before
            // the dispatch; the classic path does not check it.
            if (isNewGeneration && 20002 == (int) res.get("status")) {
                iNewBedView.showTokenError();
                return;
            }

            // Event types not listed are ignored. Event 113 passes the whole event, because
            // disposeSelectBed reads its type again.
            switch (event.getEventType()) {

                case 18: {
                    disposeFindBed(res);
                    break;
                }
                case 20: {//绑定床回调
                    disposeBindBed(res);
                    break;
                }
                case 19: {//绑定云返回处理
                    disposeBindFog(res);
                    break;
                }
                case 58: {
                    diposeRestart(res);
                    break;
                }
                case -28: {
                    disposeLogin(res);
                    break;
                }

                case 113: {
                    disposeSelectBed(event);
                    break;
                }

                case 111: {//判断用户是否存在该绑定床
                    disposeBindInfo2(res);
                    break;
                }

                case 109: {
                    disposeBindBed2(res);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择床
     */
    public void disposeSelectBed(MessageEvent event) {
        // Handles event 113. On status 0 the reply must contain bed_select, or getString throws
        // and nothing more happens. bed_info and bed_type are optional and parsed in separate try
        // blocks. A non-zero status shows responseString as a toast.
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            switch (event.getEventType()) {
                case 113:
                    if(((int) map.get("status")) == 0) {
                        JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                        Gson gson = new Gson();
                        AppSelectBed2 appSelectBed2 = gson.fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                        appSelectBed2Model.saveAppSelect2(appSelectBed2);

                        // Stores the device id and marks the user as bound only when it is
                        // non-empty; handlerBleBindBed reads that mark.
                        if(!StringUtils.isEmpty(appSelectBed2.getDeviceId())){
                            SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                            SPUtils.put(context, "is_bind_bed2", true);
                        }

                        // Stays null if bed_info is missing or malformed. The result below then
                        // stays empty and the flow goes to bed-type selection.
                        AppBedInfo2 appBedInfo2 = null;
                        try {
                            appBedInfo2 = gson.fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
                            appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                            SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                            SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                            SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject bedType = jsonObject.getJSONObject("bed_type");
                            SPUtils.put(context, "bedtype2", bedType.getString("bed_type"));
                            // Accepts two shapes. {"time":30,"speed":5} and
                            // {"lift_time":30,"up_speed":5} both store time2 30 and speed2 5. If
                            // "time" is present but "speed" is missing, time2 is stored before the
                            // throw.
                            if(bedType.has("time")) {
                                SPUtils.put(context, "time2", bedType.getInt("time"));
                                SPUtils.put(context, "speed2", bedType.getInt("speed"));
                            }else{
                                SPUtils.put(context, "time2", bedType.getInt("lift_time"));
                                SPUtils.put(context, "speed2", bedType.getInt("up_speed"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        BindBedResult bindBedResult = new BindBedResult();
                        if (appBedInfo2 != null) {
                            bindBedResult.ip_address = appBedInfo2.getIpAddress();
                            bindBedResult.bed_type = appBedInfo2.getBedType();
                            bindBedResult.Devicename = appBedInfo2.getDeviceId();
                        }

                        // A stored best bed type above 0 skips bed-type selection; otherwise the
                        // user picks a type for the device id.
                        if(appBedInfo2 != null && appBedInfo2.getBestBedTypeId()>0){
                            goNext(bindBedResult);
                        } else {
                            iNewBedView.forwardSelectBedType(appSelectBed2.getDeviceId(), bindBedResult);
                        }
                    } else {
                        iNewBedView.showErrorToast((String) map.get("responseString"));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goNext( BindBedResult bindBedResult){
        Log.e("goNext---", "==================================goNext");
        // CONNECT_FLAG is reset to 0 by handlerBleBindBed. Any other value, or the "isronghua"
        // preference, leads to the full bed list.
        if(AppConstants.CONNECT_FLAG == 0) {
            if ((boolean) SPUtils.get(context, "isronghua", false)) {
                iNewBedView.forwardAllbed();
            } else {
                try {
                    String bedtype2 = (String) SPUtils.get(context, "bedtype2", "");
                    // Every stored bed type, including "500", and any exception all end in the
                    // same forwardBedCtrl2 call with 27.
                    switch (bedtype2) {
                        case "500":
                            iNewBedView.forwardBedCtrl2(27, bindBedResult);
                            break;
                        default:
                            iNewBedView.forwardBedCtrl2(27, bindBedResult);
                            break;
                    }
                }catch (Exception e){
                    iNewBedView.forwardBedCtrl2(27, bindBedResult);
                }
            }
        }else{
            iNewBedView.forwardAllbed();
        }
    }

    /**
     * 获取床的绑定信息
     */
    private void disposeBindInfo2(Map<String, Object> res) {
        // Handles event 111 by looking for bindBed's Devicename among the device_id values in the
        // user's bound list. A match forwards the bed to the next step, and a non-zero status
        // shows responseString. Any exception, including a missing Devicename, shows the
        // already-bound warning.
        try {
            iNewBedView.dismissDialog();
            String deviceId = bindBed.getString("Devicename");
            if (((int) res.get("status")) == 0) {
                // The literal text "null" and an empty reply are both treated as an empty list and
                // fall through to the dialog at the end.
                if (!((String) res.get("responseString")).equals("null") && !((String) res.get("responseString")).equals("")) {
                    JSONArray json = new JSONArray((String) res.get("responseString"));
                    for (int i = 0; i < json.length(); i++) {
                        if (Objects.equals(deviceId, json.getJSONObject(i).getString("device_id"))) {
                            iNewBedView.forwardWhoSleep(bindBed.toString());
                            return;
                        }
                    }
                }
            } else {
                iNewBedView.showErrorToast((String) res.get("responseString"));
                return;
            }
        }catch (Exception e){
            iNewBedView.showWarmDialog("智能床已被绑定", "知道啦");
            e.printStackTrace();
            return;
        }
        // Reached only for a status-0 reply that does not list this device_id.
        iNewBedView.showWarmDialog("智能床已被他人绑定，\n需解绑并删除后才能重新绑定", "重新配网");
    }

    private void diposeRestart(Map<String, Object> res) {
        // Event 58 comes from stopMdns2; a status of 0 restarts the search after a failed bind.
        if (((int) res.get("status")) == 0) {
            startMdns();
        }
    }

    private void disposeLogin(Map<String, Object> res) {
        // Event -28 comes from refreshToken's login retry; any non-zero status sends the user to
        // log in.
        if (((int) res.get("status")) != 0) {
            iNewBedView.forwardLogin();
        }
    }

    /**
     * 绑定床回调
     */
    private void disposeBindBed2(Map<String, Object> res) {
        // For 10008 the dialog stays open while the bind-info request runs; disposeBindInfo2
        // closes it.
        if (10008 != (int) res.get("status")) {
            iNewBedView.dismissDialog();
        }

        switch ((int) res.get("status")) {
            case 0: {
                try {
                    // Copies bindBed through its string form and reads its identity fields:
                    // Bed_MOD, Devicename, Productkey and Port. A missing key throws
                    // JSONException, and a non-string value throws ClassCastException, which
                    // requestData catches.
                    JSONObject jsonObject1 = new JSONObject(bindBed.toString());
                    Log.e("BBBBBBBB=======", "" + JsonHelp.toJson(jsonObject1));
                    String data = (String) res.get("responseString");
                    Log.e("AAAAAAAAAA=======", "" + data);
                    // The reply is parsed twice. pe keeps the server fields and gets the device
                    // identity laid over them; be supplies best_bed_type_id and bed_type. The
                    // merged result is forwarded together with the original bed JSON.
                    BindBedResult be = JsonHelp.json2Bean(data, BindBedResult.class);
                    BindBedResult pe = JsonHelp.json2Bean(data, BindBedResult.class);
                    pe.Bed_MOD = (String) jsonObject1.get("Bed_MOD");
                    pe.Devicename = (String) jsonObject1.get("Devicename");
                    pe.Productkey = (String) jsonObject1.get("Productkey");
                    pe.Port = (String) jsonObject1.get("Port");
                    pe.best_bed_type_id = be.best_bed_type_id;
                    pe.bed_type = be.bed_type;
                    pe.best_bed_type_id = be.best_bed_type_id;
                    iNewBedView.forwardWhoSleep(JsonHelp.toJson(pe), bindBed.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            //绑定床失败
            case 1: {
                iNewBedView.showErrorToast((String) res.get("responseString"));
                break;
            }
            case 10008: {
                // Fetches the beds bound to the "loginname2" user; event 111 and disposeBindInfo2
                // decide where to go next.
                AliFunction.requestBindInfo(context, (String) SPUtils.get(context, "loginname2", ""));
                break;
            }
            default: {
                iNewBedView.showErrorToast("请检查您的网络连接！");
                break;
            }
        }
    }

    /**
     * Drops the references and closes Realm. Running EasyLink and mDNS work is stopped by
     * stopEasyLink, not here.
     */
    public void stop() {
        // Call stopEasyLink before this. onResume, startEasyLink and the stop methods use elink or
        // mdns, so they must not run after these are set to null.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (mdns != null) {
            mdns = null;
        }
        if (elink != null) {
            elink = null;
        }
        if (micodev != null) {
            micodev = null;
        }
    }

    public boolean back() {
        // Always returns true, and hides a tip that is still showing without clearing the flag, so
        // a later non-empty list can still hide it again.
        if (showLoadDialog) {
            iNewBedView.showLoadTips(0);
        }
        return true;
    }

    public boolean getshowLoadDialog() {
        return showLoadDialog;
    }

    public void setShowLoadDialog(boolean showLoadDialog) {
        // Setting true means the next non-empty search result hides the loading tip again.
        this.showLoadDialog = showLoadDialog;
    }

    public void clearSP(){
        // Passes the Activity context to CommonUtils.cleanMessage.
        CommonUtils.cleanMessage(context);
    }
}
