/*
 * Drives the bed pairing screen. startEasyLink sends network credentials through EasyLinkManager,
 * and three seconds later a timer starts an mDNS search for "_easylink._tcp.local." whose results
 * are posted with code 18. Replies arrive as MessageEvents that onEvent routes by type to
 * handlers; these filter the found beds, bind a chosen bed, check whether it is already bound and
 * store the selected bed's settings. The loggedIn flag, read once from smart mode at construction,
 * chooses between the Realm-backed repositories with AliFunction calls and the BedHttpClient path.
 * bedJson carries the bed being bound from bindBed to the later reply handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.activity.SelectThicknessActivity;
import com.melderel.smartbed.activity.SelectWeightThickness;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.JsonHelp;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class SmartBedEasyLinkPresenter {

    public static final String TAG = "so1";

    public Context context;
    public BindView view;
    public DeviceSearcher deviceSearcher;
    public EasyLinkManager easyLink;
    public BedHttpClient localSearcher;
    public JSONArray beds;
    public JSONObject bedJson;
    public String password;
    /**
     * Set when an mDNS search starts and cleared only when a stop reports success; stopEasyLink
     * stops the search only while it is true.
     */
    public boolean searching = false;
    /**
     * Makes onBedsLoaded drop results after stopEasyLink, until startEasyLink clears it again.
     */
    public boolean stopped = false;
    /**
     * Stays true until the first non-empty bed list arrives; while it is true, handleBack resets
     * the search state to 0.
     */
    public boolean loadPending = true;
    /**
     * Read once in the constructor; when false, realm and the three repositories stay null and
     * localSearcher is set instead.
     */
    public boolean loggedIn = false;
    public io.realm.Realm realm;
    /**
     * Weight of the first stored AppUser2, left at 0 on the non-smart path; onBindDone uses weight
     * > 0 to choose which screen opens.
     */
    public int weight;
    public BedInfoRepository bedInfoRepository;
    public AppUser2Model userRepository;
    public SelectedBedStore bedRepository;
    /**
     * Created at construction; stopEasyLink cancels and nulls it, and startEasyLink builds a new
     * one when it finds null.
     */
    public CountDownTimer searchTimer = newSearchTimer();

    public SmartBedEasyLinkPresenter(Context context, BindView view, String password) {
        this.context = context;
        this.view = view;
        this.password = password;

        deviceSearcher = new DeviceSearcher(context);
        easyLink = new EasyLinkManager(context);
        loggedIn = SmartBedUtils.isSmartModeEnabled(context);
        if (loggedIn) {
            realm = io.realm.Realm.getDefaultInstance();
            bedRepository = new SelectedBedStore(realm);
            bedInfoRepository = new BedInfoRepository(realm);
            userRepository = new AppUser2Model(realm);
            AppUser2 user = (AppUser2) realm.where(AppUser2.class).findFirst();
            weight = user.getWeight();
            LogUtil.d("-------------------体重：" + weight + "    ppp");
        } else {
            localSearcher = new BedHttpClient(context);
        }
        // Starts as an empty object so bedJson.toString() in the reply handlers works before any
        // bed is chosen.
        bedJson = new JSONObject();
    }

    /**
     * Drops the helper references and closes the Realm opened in the constructor; stopEasyLink and
     * the search methods dereference easyLink and deviceSearcher, so they must not run after this.
     */
    public void releaseResources() {
        if (this.deviceSearcher != null) {
            this.deviceSearcher = null;
        }
        if (this.easyLink != null) {
            this.easyLink = null;
        }
        if (this.localSearcher != null) {
            this.localSearcher = null;
        }
        if (this.realm != null) {
            this.realm.close();
            this.realm = null;
        }
    }

    private CountDownTimer newSearchTimer() {
        // 3000 ms in total with 1000 ms ticks; the ticks do nothing, so the only effect is that
        // startSearchMdns runs about three seconds after start().
        return new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startSearchMdns();
            }
        };
    }

    public boolean isLoadPending() {
        return loadPending;
    }

    public void setLoadPending(boolean loadPending) {
        this.loadPending = loadPending;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void stopEasyLink() {
        // Set first so that any bed list arriving while stopping is ignored by onBedsLoaded.
        stopped = true;
        if (searchTimer != null) {
            searchTimer.cancel();
            // Nulled so the next startEasyLink creates a fresh timer instead of restarting this
            // one.
            searchTimer = null;
        }
        if (searching) {
            stopSearch();
        }
        this.easyLink.stopEasyLink(new EasyLinkListener() {
            @Override
            public void onFailure(int code, String msg) {
                AppLog.info("+++++ stop easylink fail " + code + "  " + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                AppLog.info("+++++ stop easylink success " + code + "  " + msg);
            }
        });
    }

    public void startEasyLink() {

        // Resets the per-run flags: new bed lists are accepted again, and the first non-empty list
        // will switch the search state back to 0.
        stopped = false;
        searching = false;
        view.showSearchState(1);
        loadPending = true;

        // The current Wi-Fi SSID goes into config.ip and the password into config.deviceId;
        // context must be an Activity for this cast.
        String ip = SmartBedUtils.getWifiSsid((Activity) this.context);


        ConnectionConfig config = new ConnectionConfig();
        config.ip = ip;
        config.deviceId = password;
        AppLog.debug("+++++++++++++++++password" + password + config.deviceId);
        // 120000 ms is two minutes, with up to 50 retries.
        config.timeoutMs = 120000;
        config.retryCount = 50;

        // Each step has its own try, so a failure to start EasyLink still lets the timer start the
        // mDNS search.
        try {
            this.easyLink.startEasyLink(config, new EasyLinkListener() {
                @Override
                public void onFailure(int code, String msg) {
                    AppLog.info("+++++start easylink fail" + code + msg);
                }

                @Override
                public void onSuccess(int code, String msg) {
                    AppLog.info("+++++start easylink success" + code + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (searchTimer == null) {
                searchTimer = newSearchTimer();
            }
            searchTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts EasyLink again using the SSID kept by easyLink and a longer window: 20 * 60 * 1000 =
     * 1,200,000 ms (20 minutes), with 20 retries. Unlike startEasyLink it leaves the flags and the
     * search timer untouched.
     */
    public void restartEasyLink() {
        ConnectionConfig config = new ConnectionConfig();
        config.ip = this.easyLink.getSsid();
        config.deviceId = this.password;
        config.timeoutMs = 20 * 60 * 1000;
        config.retryCount = 20;

        this.easyLink.startEasyLink(config, new EasyLinkListener() {
            @Override
            public void onFailure(int code, String msg) {
                AppLog.info("+++++start easylink fail" + code + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                AppLog.info("+++++start easylink success" + code + msg);
            }
        });
    }

    public void startSearchMdns() {
        AppLog.debug("++++++++start search mdns");
        this.searching = true;
        // Found devices are forwarded as a string with code 18, the event type that onEvent hands
        // to onBedsLoaded.
        this.deviceSearcher.startSearch("_easylink._tcp.local.", new SearchListener() {
            @Override
            public void onDevicesFound(int code, JSONArray data) {
                super.onDevicesFound(code, data);

                SmartBedApi.postResult(18, 0, data.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                AppLog.debug("+++++ search device fail" + code + "  " + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                super.onSuccess(code, msg);
                AppLog.debug("+++++ search device success" + code + "  " + msg);
            }
        });
    }

    public void stopSearch() {
        this.deviceSearcher.stopSearch(new SearchListener() {
            @Override
            public void onFailure(int code, String msg) {
                AppLog.info("+++++ stop search device fail " + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                searching = false;
                AppLog.info("+++++ stop search device success " + msg);
            }
        });
    }

    /**
     * Like stopSearch, but on success it also posts code 58 with the given status; code 58 is the
     * event type onEvent hands to onEasyLinkStatus, where status 0 starts a new mDNS search.
     * Nothing is posted if stopping fails.
     */
    public void stopSearchAndSend(final int status) {
        this.deviceSearcher.stopSearch(new SearchListener() {
            @Override
            public void onFailure(int code, String msg) {
                AppLog.info("+++++ stop search device fail " + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                searching = false;
                AppLog.info("+++++ stop search device success " + msg);
                SmartBedApi.postResult(58, status, "");
            }
        });
    }

    /**
     * Always reports the back press as handled; while no bed list has arrived yet, it also resets
     * the search state to 0.
     */
    public boolean handleBack() {
        if (loadPending) {
            view.showSearchState(0);
        }
        return true;
    }

    public void bindBed(JSONObject object) {
        AppLog.debug("+++bindbed start");
        try {
            view.showLoading("");
            // Stored before the request so the reply handlers can read this bed's Devicename and
            // other fields from bedJson.
            bedJson = object;
            // Only the logged-in path sends a bind request; otherwise only the loading view is
            // shown.
            if (loggedIn) {
                String login_name = (String) SPUtils.get(context, "loginname2", "");
                String id = object.getString("Devicename");
                AliFunction.bindBed(context, login_name, id);
            }
        } catch (Exception e) {
            // A failure here, such as a missing Devicename, is posted as code 19 with status 3,
            // which onFogBindResult handles in its default branch.
            SmartBedApi.postResult(19, 3, object.toString());
            e.printStackTrace();
        }
        AppLog.debug("+++bindbed end");
    }

    public void cleanup() {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * Never returns null: before any list loads, an empty array is returned.
     */
    public JSONArray getBeds() {
        if (beds != null) {
            return beds;
        }
        return new JSONArray();
    }

    public void onEvent(MessageEvent messageEvent) {
        try {
            // Each handled message is a Map with an int "status"; a missing status or a wrong type
            // throws, and the catch below drops the event.
            Map map = (Map) messageEvent.getMessage();
            // For logged-in use, status 20002 means the session expired for every event type, so
            // no handler runs.
            if (loggedIn && 20002 == (int) map.get("status")) {
                view.onSessionExpired();
                return;
            }
            switch (messageEvent.getEventType()) {
                case 18:
                    onBedsLoaded(map);
                    break;
                case -28:
                    onStatusUpdate(map);
                    break;
                case 20:
                    onBindCheck(map);
                    break;
                case 19:
                    onFogBindResult(map);
                    break;
                case 58:
                    onEasyLinkStatus(map);
                    break;
                case 109:
                    onBindResult(map);
                    break;
                case 111:
                    onBoundCheck(map);
                    break;
                case 113:
                    onBedSelected(messageEvent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only status 0 restarts the mDNS search; every other status is ignored.
     */
    public final void onEasyLinkStatus(Map<String, Object> map) {
        int status = (int) map.get("status");
        switch (status) {
            case 0:
                startSearchMdns();
                break;
            default:
        }
    }

    /**
     * Status 0 passes the pending bed from bedJson to the view; 1 and every other status show the
     * same network toast.
     */
    public final void onBindCheck(Map<String, Object> map) {
        view.hideLoading();
        int status = (int) map.get("status");
        switch (status) {
            case 0:
                view.onBedAvailable(bedJson.toString());
                break;
            case 1:
            default:
                view.showToast("请检查您的网络连接！");
                break;
        }
    }

    public final void onBindResult(Map<String, Object> map) {
        // 10008 keeps the loading view up because that branch sends a follow-up request for bind
        // info.
        if (10008 != (int) map.get("status")) {
            view.hideLoading();
        }
        int status = (int) map.get("status");
        switch (status) {
            case 0:
                try {
                    // bedJson is copied so its values can be read, and the server reply is parsed
                    // into BindBedResult twice: one copy is filled in, the other supplies the bed
                    // type fields.
                    JSONObject json = new JSONObject(bedJson.toString());
                    String responseString = (String) map.get("responseString");
                    BindBedResult localResult = JsonHelp.json2Bean(responseString, BindBedResult.class);
                    BindBedResult bindBedResult = JsonHelp.json2Bean(responseString, BindBedResult.class);
                    // These fields come from the locally found device in bedJson and must be
                    // strings, or the cast throws; that exception passes this catch and is
                    // swallowed in onEvent.
                    bindBedResult.Bed_MOD = (String) json.get("Bed_MOD");
                    bindBedResult.Devicename = (String) json.get("Devicename");
                    bindBedResult.Productkey = (String) json.get("Productkey");
                    bindBedResult.Port = (String) json.get("Port");
                    bindBedResult.best_bed_type_id = localResult.best_bed_type_id;
                    bindBedResult.bed_type = localResult.bed_type;
                    bindBedResult.best_bed_type_id = localResult.best_bed_type_id;
                    String s = JsonHelp.toJson(bindBedResult);
                    // The view gets both the merged result and the original device JSON.
                    view.onBindSuccess(s, bedJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                view.showToast((String) map.get("responseString"));
                break;
            case 10008:
                // Uses the "loginname2" account saved in preferences.
                String account = (String) SPUtils.get(context, "loginname2", "");
                AliFunction.requestBindInfo(context, account);
                break;
            default:
                view.showToast("请检查您的网络连接！");
                break;

        }
    }

    public final void onFogBindResult(Map<String, Object> map) {
        AppLog.debug("bindfog result start");
        try {
            int status = (int) map.get("status");
            switch (status) {
                case 0:
                    // On success the reply replaces bedJson, and its FogDeviceId is bound under
                    // the "loginname" account, a different key from the "loginname2" used on the
                    // logged-in path.
                    JSONObject object = new JSONObject((String) map.get("responseString"));
                    this.bedJson = object;
                    JSONObject body = new JSONObject();
                    body.put("login_name", SPUtils.get(context, "loginname", ""));
                    body.put("device_id", object.getString("FogDeviceId"));
                    SmartBedApi.bindBed(context, body);
                    break;

                case 1:
                    view.showToast("网络貌似有点问题哦，请再试一遍");
                    view.hideLoading();
                    // Failure branches stop the search and post code 58 with status 0, which
                    // onEasyLinkStatus answers by restarting the mDNS search.
                    stopSearchAndSend(0);
                    break;
                default:
                    view.showToast("服务器开小差了，请再试一遍");
                    view.hideLoading();
                    stopSearchAndSend(0);
                    break;
            }
        } catch (JSONException e) {
            AppLog.debug("bindfog result try catch" + e.getMessage());
            view.hideLoading();
            view.showToast("网络貌似有点问题哦，请再试一遍");
            e.printStackTrace();
        }
        AppLog.debug("bindfog result end");
    }

    /**
     * Only a status-0 reply that lists this device_id returns early with the bed shown as
     * available. A non-zero status shows a toast and an exception shows its own dialog; a status-0
     * reply without this device_id ends at the final alert.
     */
    public final void onBoundCheck(Map<String, Object> map) {
        try {
            view.hideLoading();
            // A bedJson without Devicename throws here and ends in the catch's dialog.
            String deviceId = bedJson.getString("Devicename");
            int status = (int) map.get("status");
            switch (status) {
                case 0:
                    // A reply text of "null" or an empty string counts as a list that does not
                    // contain this device.
                    if (!((String) map.get("responseString")).equals("null") && !((String) map.get("responseString")).equals("")) {
                        JSONArray array = new JSONArray((String) map.get("responseString"));
                        for (int i = 0; i < array.length(); i++) {
                            // The first entry whose device_id equals this Devicename ends the
                            // method.
                            if (Objects.equals(deviceId, array.getJSONObject(i).getString("device_id"))) {
                                view.onBedAvailable(bedJson.toString());
                                return;
                            }
                        }
                    }
                    break;
                default:
                    view.showToast((String) map.get("responseString"));
                    return;

            }
        } catch (Exception e) {
            view.showAlertDialog("智能床已被绑定","知道啦");
            e.printStackTrace();
            return;
        }
        // Reached only for a status-0 reply that does not list this device_id.
        view.showAlertDialog("智能床已被他人绑定，\n需解绑并删除后才能重新绑定","重新配网");

    }

    public final void onBedsLoaded(Map<String, Object> map) {
        if (stopped) {
            return;
        }
        try {
            JSONArray array = new JSONArray((String) map.get("responseString"));
            AppLog.debug("++ " + array.toString());
            // Keeps only supported devices, each once; the filtered array replaces beds even when
            // it is empty.
            array = filterUnbound(array);
            beds = array;
            // Example: a first load with two beds while loadPending is true shows state 0 and
            // clears loadPending; later loads only refresh the list.
            if (beds != null && beds.length() > 0 && loadPending) {
                view.showSearchState(0);
                loadPending = false;
            }
            AppLog.debug("++beds:" + beds.toString());
            // Called on every accepted load, including an empty one.
            view.showBeds(beds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onStatusUpdate(Map<String, Object> map) {
        int status = (int) map.get("status");
        if (0 != status) {
            view.showStatusError();
        }
    }

    public void onBedSelected(MessageEvent event) {
        try {
            Map map = (Map) event.getMessage();
            if (event.getEventType() != 113) {
                return;
            }
            int status = (int) map.get("status");
            switch (status) {
                case 0:
                    JSONObject object = new JSONObject((String) map.get("responseString"));
                    Gson gson = new Gson();
                    AppSelectBed2 bed = gson.fromJson(object.getString("bed_select"), AppSelectBed2.class);
                    // The selected bed is saved before anything else is parsed, so it stays stored
                    // even if bed_info fails later.
                    bedRepository.saveSelectedBed(bed);
                    // The "is_bind_bed2" flag set here is what onBindDone reads to decide between
                    // opening the next screen and choosing a bed side.
                    if (!StringUtils.isEmpty(bed.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", bed.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }

                    AppBedInfo2 bedInfo2 = null;
                    try {
                        bedInfo2 = gson.fromJson(object.getString("bed_info"), AppBedInfo2.class);
                        bedInfoRepository.saveInfo(bedInfo2);
                        SPUtils.put(context, "hardversion2", bedInfo2.getHardwareVersion());
                        SPUtils.put(context, "softversion2", bedInfo2.getSoftwareVersion());
                        SPUtils.put(context, "deviceip2", bedInfo2.getIpAddress());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Two key layouts are accepted: "time"/"speed" when "time" exists, otherwise
                    // "lift_time"/"up_speed". The "bedtype2" value saved here is read later by
                    // navigateAfterBind.
                    try {
                        JSONObject jsonObject = object.getJSONObject("bed_type");
                        SPUtils.put(context, "bedtype2", jsonObject.getString("bed_type"));
                        if (jsonObject.has("time")) {
                            SPUtils.put(context, "time2", jsonObject.getInt("time"));
                            SPUtils.put(context, "speed2", jsonObject.getInt("speed"));
                        } else {
                            SPUtils.put(context, "time2", jsonObject.getInt("lift_time"));
                            SPUtils.put(context, "speed2", jsonObject.getInt("up_speed"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // bedInfo2 is still null if bed_info failed to parse. The user is then told
                    // the bed data is bad.
                    if (bedInfo2 == null) {
                        view.showToast("智能床数据异常，请尝试删除床后重新配网");
                        break;
                    }
                    BindBedResult bedResult = new BindBedResult();
                    bedResult.ip_address = bedInfo2.getIpAddress();
                    bedResult.bed_type = bedInfo2.getBedType();
                    bedResult.Devicename = bedInfo2.getDeviceId();
                    // A best bed type id above 0 means the type is already known and the flow
                    // continues; 0 or less asks the user to pick a bed type.
                    if (bedInfo2.getBestBedTypeId() > 0) {
                        navigateAfterBind(bedResult);
                    } else {
                        view.selectBedType(bed.getDeviceId(), bedResult);
                    }

                    break;
                default:
                    view.showToast((String) map.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Keeps only devices of the supported product, each device once
    public final JSONArray filterUnbound(JSONArray array) {

        JSONArray result = new JSONArray();
        try {
            // Smart mode is read again for each element. In smart mode the Productkey must match
            // and Devicename identifies the device; otherwise FogProductId and FogDeviceId fill
            // those roles.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (SmartBedUtils.isSmartModeEnabled(context)) {
                    if (object.has("Productkey")) {
                        if ("a1ctlCvYIJ2".equals(object.getString("Productkey"))) {
                            // Example: entries A, A, B where both A entries share a Devicename
                            // yield [A, B], keeping the first A.
                            if (!containsDevice(result, object)) {
                                result.put(object);
                            }
                        }
                    }

                } else {
                    if (object.has("FogProductId")) {
                        if ("4964b084-b85e-11e6-9d95-00163e103941".equals(object.getString("FogProductId"))) {
                            if (!containsFogDevice(result, object)) {
                                result.put(object);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        AppLog.info("未被绑定的设备" + result);
        return result;
    }

    /**
     * Linear scan, so filtering n devices costs up to n*n comparisons. A lookup that throws, such
     * as a missing FogDeviceId, is treated as no match.
     */
    public final boolean containsFogDevice(JSONArray array, JSONObject object) {
        try {
            for (int i = 0; i < array.length(); i++) {
                if (Objects.equals(array.getJSONObject(i).get("FogDeviceId"), object.get("FogDeviceId"))) {
                    AppLog.debug("傻屌重复返回了1");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The same check, keyed on Devicename.
     */
    public final boolean containsDevice(JSONArray array, JSONObject object) {
        try {
            for (int i = 0; i < array.length(); i++) {
                if (Objects.equals(array.getJSONObject(i).get("Devicename"), object.get("Devicename"))) {
                    AppLog.debug("傻屌重复返回了2");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chooses the next step from the "is_bind_bed2" flag, after resetting CONNECT_FLAG to 0, which
     * navigateAfterBind checks.
     */
    public void onBindDone(BindBedResult bedResult, String responseString) {
        boolean bind_bed = (boolean) SPUtils.get(context, "is_bind_bed2", false);
        AppConstants.CONNECT_FLAG = 0;
        if (bind_bed) {
            // A stored weight above 0 opens thickness selection; otherwise the
            // weight-and-thickness screen opens with an empty "obj". Both screens get the result
            // as JSON under "data", and the current activity is finished, so context must be an
            // Activity.
            if (weight > 0) {
                Intent intent = new Intent();
                intent.setClass(context, SelectThicknessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("data", JsonHelp.toJson(bedResult));
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, SelectWeightThickness.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("obj", "");
                bundle.putString("data", JsonHelp.toJson(bedResult));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            Activity activity = (Activity) context;
            activity.finish();
        } else {
            // Bed_MOD "0" or "1" selects side 0 and "2" selects side 1; "3" sets SELECT_BED_FLAG
            // to 2 and hands the parsed reply to the view; any other value shows the bad-data
            // toast.
            if ("0".equals(bedResult.Bed_MOD) || "1".equals(bedResult.Bed_MOD)) {
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bedResult.Devicename, 0);
            } else if ("2".equals(bedResult.Bed_MOD)) {
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bedResult.Devicename, 1);
            } else if (bedResult.Bed_MOD.equals("3")) {
                try {
                    AppConstants.SELECT_BED_FLAG = 2;
                    JSONObject object = new JSONObject(responseString);
                    view.onOtherBedMode(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                view.showToast("智能床数据异常，请尝试删除床后重新配网");
            }
        }
    }

    /**
     * With CONNECT_FLAG 0 and "isronghua" false, the result goes to the view as code 27 for every
     * bed type, including "500" and a failed lookup. If "isronghua" is true or CONNECT_FLAG is
     * non-zero, the method ends with onBindFinished.
     */
    public final void navigateAfterBind(BindBedResult data) {
        if (AppConstants.CONNECT_FLAG == 0) {
            if ((boolean) SPUtils.get(context, "isronghua", false)) {
                view.onBindFinished();
            } else {
                try {
                    String bedType = (String) SPUtils.get(context, "bedtype2", "");
                    switch (bedType) {
                        case "500":
                            view.sendBindResult(27, data);
                            break;
                        default:
                            view.sendBindResult(27, data);
                    }
                } catch (Exception e) {
                    view.sendBindResult(27, data);
                }
            }
        } else {
            view.onBindFinished();
        }
    }
}
