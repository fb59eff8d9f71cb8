/*
 * Drives the add-a-bed screen: onResume broadcasts the phone's Wi-Fi SSID and password with
 * EasyLink and, after a three-second timer, starts an mDNS search for _easylink._tcp devices,
 * while stopEasyLink undoes both. Search hits, bind replies and login replies are passed to
 * SoftideRestClient.sendEvent under the same type numbers that requestData dispatches on, and the
 * dispose methods turn those results into view calls. The bed chosen in bindBed is kept in a field
 * so the later bind results can forward it to the next screen. isNewGeneration, fixed in the
 * constructor, picks the AliFunction or MiCODevice path for binding.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.litesuits.common.utils.HandlerUtil;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.INewBedView;
import com.umeng.analytics.MobclickAgent;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.fog2sdk.MiCOUser;
import io.fogcloud.fog_mdns.api.MDNS;
import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;
import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class NewBedPresenter {

    private Context context;
    private INewBedView iNewBedView;
    private MiCODevice micodev;
    private MDNS mdns;
    private EasyLink elink;
    private String wifiPassword;
    private JSONArray beds;
    /**
     * Set when a search starts and cleared only after the SDK confirms a stop, so stopEasyLink
     * calls stopMdns only when a search may still be running.
     */
    private boolean hadStartMdns = false;
    /**
     * True between stopEasyLink and the next onResume; disposeFindBed drops search results while
     * it is set.
     */
    private boolean hadPuase = false;
    /**
     * True from onResume until the first non-empty filtered list hides the loading tips, so
     * showLoadTips(0) fires at most once per resume from there; back also reads it.
     */
    private boolean showLoadDialog = true;
    private boolean isNewGeneration = false;
    /**
     * The bed being bound: set by bindBed, replaced by the server reply in disposeBindFog, then
     * handed to forwardWhoSleep by the result handlers.
     */
    private JSONObject bindBed;
    private static final String TAG = "NewBedPresenter";
    /**
     * Built by the field initializer, so a timer exists before the constructor body runs;
     * stopEasyLink may later set it to null.
     */
    private CountDownTimer cdt = newSearchTimer();

    private CountDownTimer newSearchTimer() {
        // 3000 ms in total with 1000 ms ticks; the ticks do nothing, so the only effect is a call
        // to startMdns about three seconds after start().
        return new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startMdns();
            }
        };
    }

    public NewBedPresenter(Context context, INewBedView iNewBedView, String password) {
        this.context = context;
        this.iNewBedView = iNewBedView;
        this.wifiPassword = password;
        mdns = new MDNS(context);
        elink = new EasyLink(context);
        // Decided once here and read by bindBed and requestData, while skipBindingDevice asks
        // CommonUtils again for each element.
        isNewGeneration = CommonUtils.checkSmart(context);
        // micodev exists only on the older path, which is the only branch of bindBed that uses it.
        if (!isNewGeneration)
            micodev = new MiCODevice(context);
        bindBed = new JSONObject();
    }

    public void startMdns() {
        LogUtil.e("++++++++start search mdns");
        // The flag is set before the SDK reports anything, so a stop issued right afterwards still
        // tries to stop the search.
        hadStartMdns = true;
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int statusCode, String message) {
                super.onSuccess(statusCode, message);
                LogUtil.e("+++++ search device success" + statusCode + "  " + message);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                LogUtil.e("+++++ search device fail" + statusCode + "  " + message);
            }

            @Override
            public void onDevicesFind(int statusCode, JSONArray jsonArray) {
                super.onDevicesFind(statusCode, jsonArray);
                // Every batch the SDK finds is passed on raw as event 18; filtering and
                // deduplication happen later in disposeFindBed.
                SoftideRestClient.sendEvent(18, 0, jsonArray.toString());
            }
        });
    }

    /**
     * Resets the pause and search flags, shows the loading tips, starts broadcasting the
     * credentials and arms the timer that launches the search. The context must be an Activity,
     * because it is cast outside any try block.
     */
    public void onResume() {
        hadPuase = false;
        hadStartMdns = false;
        iNewBedView.showLoadTips(1);
        showLoadDialog = true;
        String ssid = CommonUtils.getWIFISSID((Activity) context);
        EasyLinkParams easylinkParams = new EasyLinkParams();
        easylinkParams.ssid = ssid;
        easylinkParams.password = wifiPassword;
        LogUtil.e("+++++++++++++++++password");
        // 120000 here; startEasyLink uses 20 * 60 * 1000 = 1,200,000, ten times as long, with a
        // sleeptime of 20 instead of 50.
        easylinkParams.runSecond = 120000;
        easylinkParams.sleeptime = 50;
        // A failure to start EasyLink is only printed; the timer below still starts, so the mDNS
        // search runs regardless.
        try {
            elink.startEasyLink(easylinkParams, new EasyLinkCallBack() {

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
            // stopEasyLink nulls the timer, so the first resume after a pause builds a fresh one
            // here.
            if (cdt == null)
                cdt = newSearchTimer();
            cdt.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onResume, takes the SSID from the EasyLink instance rather than from the Activity,
     * and touches neither the timer nor the search flags.
     */
    public void startEasyLink() {
        EasyLinkParams easylinkParams = new EasyLinkParams();
        easylinkParams.ssid = elink.getSSID();
        easylinkParams.password = wifiPassword;
        easylinkParams.runSecond = 20 * 60 * 1000;// 20 min
        easylinkParams.sleeptime = 20;
        elink.startEasyLink(easylinkParams, new EasyLinkCallBack() {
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
        hadPuase = true;
        if (cdt != null) {
            // Cancelling and dropping the timer keeps a pending onFinish from starting mDNS after
            // the pause. cdt stays null until onResume creates a new one.
            cdt.cancel();
            cdt = null;
        }
        // Skipped when no search was started, for example when the pause comes within the three
        // seconds before the timer fires.
        if (hadStartMdns)
            stopMdns();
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
        // hadStartMdns is cleared only in the success callback; after a failed stop it stays true,
        // so the next stopEasyLink tries again.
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

    /**
     * Same as stopMdns, but after a confirmed stop it sends event 58 with the given flag, which
     * requestData routes to diposeRestart; disposeBindFog calls this with 0 after a failed bind.
     */
    public void stopMdns2(int msg) {
        final int flag = msg;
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
     * Shows the progress dialog and remembers the bed before sending the bind request; the dialog
     * is closed later by the handler of the result event, not here.
     */
    public void bindBed(JSONObject bed) {
        LogUtil.e("+++bindbed start");
        try {
            iNewBedView.showLoadDialog("");
            this.bindBed = bed;
            if (isNewGeneration) {
                // The new path needs the bed's Devicename and the stored loginname2; its result is
                // not handled in this method.
                AliFunction.bindBed(context, (String) SPUtils.get(context, "loginname2", ""), bed.getString("Devicename"));
            } else {
                LogUtil.e("++ bind ++ " + bed.getString("IP") + bed.getString("Port"));
                // Each outcome is sent as event 19 with its own second argument: 0 when the
                // reply's meta.code is 0, 2 for any other code, 1 when the reply cannot be parsed
                // or the call fails, and 3 from the outer catch.
                micodev.bindDevice(bed.getString("IP"), bed.getString("Port"), new ManageDeviceCallBack() {

                    @Override
                    public void onSuccess(String message) {
                        LogUtil.e("+++onSuccess++bind device success " + message);
                        try {
                            JSONObject result = new JSONObject(message);
                            // A reply whose meta object has code 0 counts as success; a reply
                            // without a meta object throws JSONException and is reported with 1.
                            if (result.getJSONObject("meta").getInt("code") == 0) {
                                SoftideRestClient.sendEvent(19, 0, bed.toString());
                            } else {
                                LogUtil.e("++++onSuccess+bind device fail " + message);
                                iNewBedView.setMicoMsg("code 不为0:" + message);
                                SoftideRestClient.sendEvent(19, 2, message);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("++++try catch onSuccess+bind device fail " + message);
                            iNewBedView.setMicoMsg("try catch onSuccess" + message);
                            SoftideRestClient.sendEvent(19, 1, bed.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        LogUtil.e("+++onFailure++bind device fail " + message);
                        iNewBedView.setMicoMsg("message:" + message + ",code:" + statusCode);
                        SoftideRestClient.sendEvent(19, 1, bed.toString());
                    }
                }, (String) SPUtils.get(context, "token", ""));
            }
        } catch (Exception e) {
            // Any exception while building the request, such as a bed without IP, Port or
            // Devicename, ends up here and is reported as event 19 with 3.
            SoftideRestClient.sendEvent(19, 3, bed.toString());
            e.printStackTrace();
        }
        LogUtil.e("+++bindbed end");
    }

    public JSONArray getBeds() {
        // Returns an empty array before the first search result arrives, so callers never receive
        // null.
        return beds != null ? beds : new JSONArray();
    }

    /**
     * Tries a token refresh first and, only if that fails, logs in again on the UI thread with the
     * stored loginname and pwd. Both paths save the token and clientid; login problems are sent as
     * event -28, which disposeLogin turns into a move to the login screen when its status is
     * nonzero.
     */
    public void refreshToken() {
        final MiCOUser micoUser = new MiCOUser();
        micoUser.refreshToken("", new MiCOCallBack() {

            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject result = new JSONObject(message);
                    LogUtil.e("token success");
                    // A reply lacking token or clientid is only logged here, and no fallback login
                    // follows because onFailure is not called.
                    SPUtils.put(context, "token", result.getString("token"));
                    SPUtils.put(context, "cliendid", result.getString("clientid"));
                } catch (Exception e) {
                    LogUtil.e("token success tryc atch");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LogUtil.e("token onFailure " + message);
                // refreshing failed, log in again with the stored credentials
                HandlerUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final String loginName = (String) SPUtils.get(context, "loginname", "");
                        final String passward = (String) SPUtils.get(context, "pwd", "");
                        micoUser.login(loginName, passward, "YOUR_FOG_APP_ID", new MiCOCallBack() {

                            @Override
                            public void onSuccess(String message) {
                                LogUtil.e("login success");
                                try {
                                    JSONObject result = new JSONObject(message);
                                    // A reply without a token is sent as event -28 with 1; a
                                    // failed login call uses 2.
                                    if (result.has("token")) {
                                        SPUtils.put(context, "token",
                                                result.getString("token"));
                                        SPUtils.put(context, "cliendid",
                                                result.getString("clientid"));
                                        MobclickAgent.onProfileSignIn(loginName);
                                    } else {
                                        SoftideRestClient.sendEvent(-28, 1, message);
                                    }
                                } catch (Exception e) {
                                    SoftideRestClient.sendEvent(-28, 1, message);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String message) {
                                LogUtil.e("login failure" + message);
                                SoftideRestClient.sendEvent(-28, 2, message);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Keeps only entries of the expected product and drops repeats: on the new path it matches
     * Productkey and dedupes by Devicename, otherwise it matches FogProductId and dedupes by
     * FogDeviceId. Example: for [A, A2, B], where A and A2 share a Devicename and B has another
     * Productkey, the result is [A]. A JSONException ends the loop and returns what was collected
     * so far.
     */
    private JSONArray skipBindingDevice(JSONArray bedsResource) {
        JSONArray bedsTemp = new JSONArray();
        try {
            for (int i = 0; i < bedsResource.length(); i++) {
                JSONObject temp = bedsResource.getJSONObject(i);
                if (CommonUtils.checkSmart(context)) {
                    if (temp.has("Productkey")
                            && "a1ctlCvYIJ2".equals(temp
                            .getString("Productkey"))
                            && !hadAddIn2(bedsTemp, temp))
                        bedsTemp.put(temp);
                } else {
                    if (temp.has("FogProductId")
                            && "4964b084-b85e-11e6-9d95-00163e103941"
                            .equals(temp.getString("FogProductId"))
                            && !hadAddIn(bedsTemp, temp))
                        bedsTemp.put(temp);
                }
            }
        } catch (JSONException e) {
        }
        LogUtil.d("未被绑定的设备" + bedsTemp);
        return bedsTemp;
    }

    /**
     * Linear scan of the kept entries comparing raw FogDeviceId values with Objects.equals; if
     * either entry lacks the key, get throws and false is returned, so the entry is kept.
     */
    private boolean hadAddIn(JSONArray result, JSONObject temp) {
        try {
            for (int i = 0; i < result.length(); i++) {
                if (Objects.equals(
                        result.getJSONObject(i).get("FogDeviceId"),
                        temp.get("FogDeviceId"))) {
                    LogUtil.e("傻屌重复返回了1");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Same scan keyed on Devicename, used on the new path.
     */
    private boolean hadAddIn2(JSONArray result, JSONObject temp) {
        try {
            for (int i = 0; i < result.length(); i++) {
                if (Objects.equals(
                        result.getJSONObject(i).get("Devicename"),
                        (temp.get("Devicename")))) {
                    LogUtil.e("傻屌重复返回了2");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Read only when EasyLinkParams are built in onResume and startEasyLink, so it affects the
     * next broadcast started.
     */
    public void setWifiPassword(String password) {
        this.wifiPassword = password;
    }

    /**
     * Handles event 19. Status 0 replaces bindBed with the parsed responseString and asks the
     * server to bind its FogDeviceId to the stored loginname; status 1 and any other status show
     * different error toasts, close the dialog and stop the search through stopMdns2(0).
     */
    private void disposeBindFog(Map<String, Object> data) {
        LogUtil.e("bindfog result start");
        try {
            if (((Integer) data.get("status")).intValue() == 0) {
                bindBed = new JSONObject((String) data.get("responseString"));
                JSONObject param = new JSONObject();
                param.put("login_name", SPUtils.get(context, "loginname", ""));
                param.put("device_id", bindBed.getString("FogDeviceId"));
                SoftideRestClient.bindingBedV2(context, param);
            } else if (1 == ((Integer) data.get("status")).intValue()) {
                iNewBedView.showErrorToast("网络貌似有点问题哦，请再试一遍");
                iNewBedView.dismissDialog();
                stopMdns2(0);
            } else {
                iNewBedView.showErrorToast("服务器开小差了，请再试一遍");
                iNewBedView.dismissDialog();
                stopMdns2(0);
            }
        } catch (JSONException e) {
            // A bad responseString or a missing FogDeviceId closes the dialog with the network
            // toast but leaves the search running.
            LogUtil.e("bindfog result try catch" + e.getMessage());
            iNewBedView.dismissDialog();
            iNewBedView.showErrorToast("网络貌似有点问题哦，请再试一遍");
            e.printStackTrace();
        }
        LogUtil.e("bindfog result end");
    }

    /**
     * Ignores results while paused. Otherwise each event replaces beds with the filtered list
     * instead of merging, so the view shows only the latest batch.
     */
    private void disposeFindBed(Map<String, Object> data) {
        if (hadPuase)
            return;
        try {
            JSONArray bedsTemp = new JSONArray((String) data
                    .get("responseString"));
            LogUtil.e("++ " + bedsTemp.toString());
            bedsTemp = skipBindingDevice(bedsTemp);
            beds = bedsTemp;
            // Only the first non-empty list after a resume hides the loading tips; an empty list
            // still refreshes the view.
            if (beds != null && beds.length() > 0) {
                if (showLoadDialog) {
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

    /**
     * Handles event 20: closes the dialog and, on status 0, moves on with the remembered bindBed.
     */
    private void disposeBindBed(Map<String, Object> data) {
        iNewBedView.dismissDialog();
        if (((Integer) data.get("status")).intValue() == 0) {
            iNewBedView.forwardWhoSleep(bindBed.toString());
        } else {
            iNewBedView.showErrorToast("请检查您的网络连接！");
        }
    }

    /**
     * Dispatch point for events; the message must be a Map holding an Integer status. On the new
     * path status 20002 shows the token error and skips dispatch whatever the event type. Any
     * exception, such as a missing status or a message that is not a Map, is printed and the event
     * dropped; unlisted types are ignored.
     */
    public void requestData(MessageEvent msg) {
        try {
            Map<String, Object> data = (Map<String, Object>) msg.getMessage();
            if (isNewGeneration)
                if (20002 == (Integer) data.get("status")) {
                    iNewBedView.showTokenError();
                    return;
                }
            int eventType = msg.getEventType();
            switch (eventType) {
                case 18:
                    disposeFindBed(data);
                    break;
                case 19:
                    disposeBindFog(data);
                    break;
                case 20:
                    disposeBindBed(data);
                    break;
                case 58:
                    diposeRestart(data);
                    break;
                case 109:
                    disposeBindBed2(data);
                    break;
                case 111:
                    disposeBindInfo2(data);
                    break;
                case -28:
                    disposeLogin(data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles event 111, the reply to the binding-list request that disposeBindBed2 sends on
     * status 10008. The bed counts as bound to this account only if some entry's device_id equals
     * bindBed's Devicename; an empty or "null" reply, or no match, shows the warning dialog, and
     * any exception shows a shorter one.
     */
    private void disposeBindInfo2(Map<String, Object> data) {
        try {
            // Closes the dialog that disposeBindBed2 left open for status 10008.
            iNewBedView.dismissDialog();
            String deviceID = bindBed.getString("Devicename");
            if (((Integer) data.get("status")).intValue() == 0) {
                if (((String) data.get("responseString")).equals("null") ||
                        ((String) data.get("responseString")).equals("")) {
                    iNewBedView.showWarmDialog("智能床已被他人绑定，\n需解绑并删除后才能重新绑定", "知道啦");
                } else {
                    JSONArray bedlist = new JSONArray(
                            (String) data.get("responseString"));
                    boolean hadBinded = false;
                    for (int i = 0; i < bedlist.length(); i++) {
                        if (Objects.equals(deviceID, bedlist.getJSONObject(i).getString("device_id"))) {
                            hadBinded = true;
                            break;
                        }
                    }
                    if (hadBinded)
                        iNewBedView.forwardWhoSleep(bindBed.toString());
                    else
                        iNewBedView.showWarmDialog("智能床已被他人绑定，\n需解绑并删除后才能重新绑定", "知道啦");
                }
            } else {
                iNewBedView.showErrorToast((String) data.get("responseString"));
            }
        } catch (Exception e) {
            iNewBedView.showWarmDialog("智能床已被绑定", "知道啦");
            e.printStackTrace();
        }
    }

    /**
     * Starts a new mDNS search only when the event's status is 0.
     */
    private void diposeRestart(Map<String, Object> data) {
        if (((Integer) data.get("status")).intValue() == 0)
            startMdns();
    }

    private void disposeLogin(Map<String, Object> data) {
        if (((Integer) data.get("status")).intValue() != 0) {
            iNewBedView.forwardLogin();
        }
    }

    /**
     * Handles event 109. Status 10008 keeps the dialog open and requests the binding list for
     * loginname2, answered as event 111; 0 continues with bindBed, 1 shows the server text, and
     * any other status shows the network toast.
     */
    private void disposeBindBed2(Map<String, Object> data) {
        if (10008 != ((Integer) data.get("status")).intValue())
            iNewBedView.dismissDialog();
        switch ((Integer) data.get("status")) {
            case 0:
                iNewBedView.forwardWhoSleep(bindBed.toString());
                break;
            case 1:
                iNewBedView.showErrorToast((String) data.get("responseString"));
                break;
            case 10008:
                AliFunction.requestBindInfo(context, (String) SPUtils.get(context, "loginname2", ""));
                break;
            default:
                iNewBedView.showErrorToast("请检查您的网络连接！");
                break;
        }
    }

    /**
     * Only drops the SDK references and calls no stop method, so stopEasyLink must run first to
     * halt the broadcast, the timer and the search.
     */
    public void stop() {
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

    /**
     * Hides the loading tips if they are still shown and always reports the back press as handled.
     */
    public boolean back() {
        if (showLoadDialog)
            iNewBedView.showLoadTips(0);
        return true;
    }

    public boolean getshowLoadDialog() {
        return showLoadDialog;
    }

    public void setShowLoadDialog(boolean isShowLoadDialog) {
        this.showLoadDialog = isShowLoadDialog;
    }

    /**
     * Delegates clearing of stored data to CommonUtils.cleanMessage.
     */
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }
}
