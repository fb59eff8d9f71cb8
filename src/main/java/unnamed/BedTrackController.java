/*
 * Builds the list shown on the bed-tracking screen from the user's own bed sides and the accounts
 * they follow, and writes the entry the user picks into shared preferences. The constructor reads
 * a preference flag once and builds one of two sets of Realm models. The older path sends requests
 * through SmartBedApi and a device client, and the newer path goes through AliFunction. Replies
 * that reach onMessageEvent are routed by event type to handlers that rebuild or append to the
 * shared bedList and push it to the IMyAttentionView callback. trackData must be set through
 * setTrackData or setTrackDataAt before requestTrack, saveRemark or the index-update handlers run,
 * and closeRealm must come last.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.view.IMyAttentionView;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

/**
 * Loads the own beds and the tracked users for the tracking screen and stores
 * the chosen entry in the preferences.
 */
public class BedTrackController {

    /**
     * Used for every preference read and write and passed to each network call.
     */
    public Context context;
    /**
     * View that receives the built list, loading state, errors, toasts and the track flags.
     */
    public IMyAttentionView callback;
    /**
     * Default Realm instance opened in the constructor and shared by whichever model objects are
     * built; closeRealm closes it.
     */
    public Realm realm;
    /**
     * Rows shown on screen. Each row is a JSONObject with index, track, track_account, sensor_no,
     * device_id and NewsleepQualityInital. Event handlers and asynchronous HTTP callbacks both
     * append to it.
     */
    public JSONArray bedList;
    /**
     * Bound-bed array last parsed by onSleepListLoaded; each element yields one or two rows.
     */
    public JSONArray sleepDays;
    /**
     * Tracked-account array last parsed by onTrackListLoaded or onTrackBedsLoaded.
     */
    public JSONArray memberArray;
    /**
     * Row the user selected, set by setTrackData or setTrackDataAt; it is null until then, so the
     * methods that read it need one of those calls first.
     */
    public JSONObject trackData;
    /**
     * Set once in the constructor. It decides which of the two model sets below is non-null and
     * which request path each public method takes.
     */
    public boolean useV2 = false;
    /**
     * Remark accepted by the newer path of saveRemark. The index-update handlers later copy it
     * into trackData's "index" when the server confirms.
     */
    public String remark = "";
    /**
     * Position of trackData inside bedList, set only by setTrackDataAt; the index-update handlers
     * replace the row at this position.
     */
    public int trackPosition = -1;

    /**
     * Built only when useV2 is true and null otherwise, like the other two fields after it.
     */
    public BedInfoRepository bedInfoService2;
    public SleepDay2Model sleepService2;
    public SelectedBedStore selectBedService2;

    /**
     * Built only when useV2 is false and null otherwise, like the other two fields after it;
     * handlers that call them belong to the older path.
     */
    public AppBedInfoModel bedInfoService;
    public AppSelectBedModel selectBedService;
    public SleepQualityInitalModel sleepQualityService;

    /**
     * Opens the Realm and empty arrays, refreshes the daily attention flag, then builds the models
     * for the path chosen by the smart-mode preference.
     */
    public BedTrackController(Context context, IMyAttentionView callback) {
        this.context = context;
        this.callback = callback;
        this.realm = Realm.getDefaultInstance();
        this.bedList = new JSONArray();
        this.sleepDays = new JSONArray();
        this.memberArray = new JSONArray();

        // Runs before useV2 is known; it only touches preferences, so the order does not matter to
        // the models.
        checkAttentionDate();

        // The flag is read once; changing the preference later has no effect on an existing
        // controller.
        this.useV2 = SmartBedUtils.isSmartModeEnabled(context);
        if (useV2) {
            this.bedInfoService2 = new BedInfoRepository(realm);
            this.sleepService2 = new SleepDay2Model(realm);
            this.selectBedService2 = new SelectedBedStore(realm);
        } else {
            this.bedInfoService = new AppBedInfoModel(realm);
            this.selectBedService = new AppSelectBedModel(realm);
            this.sleepQualityService = new SleepQualityInitalModel(realm);
        }
    }

    // ========================================================================
    // Public API
    // ========================================================================

    public boolean isSmartBedInUse() {
        // The two paths test the stored bed mode differently: the newer path counts only mode 3 as
        // in use, and the older path counts any non-zero mode. With no stored bed info, the newer
        // path returns false silently, while the older one also shows a warning.
        if (useV2) {
            AppBedInfo2 bedInfo = bedInfoService2.loadInfo();
            return bedInfo != null && 3 == bedInfo.getBedMode();
        } else {
            AppBedInfo bedInfo = bedInfoService.loadInfo();
            if (bedInfo != null) {
                return bedInfo.getBedMode() != 0;
            } else {
                callback.showWarning("没有使用中的智能床！");
                return false;
            }
        }
    }

    public void refreshBedList() {
        // The loading indicator shown here is hidden in the finally block of onTrackBedsLoaded.
        // The newer path reads the "loginname2" preference, while the older path uses "loginname".
        if (useV2) {
            callback.showLoading();
            AliFunction.requestAttentionUserData(context, (String) SPUtils.get(context, "loginname2", ""));
        } else {
            // Both requests answer through onMessageEvent. onBedListLoaded (21) and
            // onTrackListLoaded (44) both append to it.
            bedList = new JSONArray();
            // Two independent requests; their replies can arrive in either order, which is why
            // neither handler clears bedList itself.
            SmartBedApi.getBindByLoginName(context);
            SmartBedApi.getTrackByLoginName(context);
        }
    }

    public void fetchMemberList() {
        // The newer path needs no grant request and just asks the view to reload.
        if (useV2) {
            callback.refreshAll();
        } else {
            // Device id and token come from preferences written elsewhere; empty defaults are
            // passed through unchanged.
            String deviceId = String.valueOf(SPUtils.get(context, "deviceid", ""));
            MiCODevice client = new MiCODevice(context);
            String token = String.valueOf(SPUtils.get(context, "token", ""));
            // The reply is turned into an event of type 25 posted through SmartBedApi.postResult,
            // so onGrantResult reacts to it. For example, a body {"meta":{"code":0}} posts status
            // 0 and the view refreshes, while any other code posts status 1 and shows the refusal
            // toast.
            client.getMemberList(deviceId, new MiCOCallBack() {
                @Override
                public void onSuccess(String responseString) {
                    try {
                        LogUtil.i("++++++getMemberList:" + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject metaJson = jsonObject.getJSONObject("meta");
                        if (metaJson.getInt("code") != 0) {
                            SmartBedApi.postResult(25, 1, "");
                        } else {
                            SmartBedApi.postResult(25, 0, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.showToast("禁止授权！");
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    LogUtil.i("++++++getMemberList:" + responseString);
                    SmartBedApi.postResult(25, 1, "");
                }
            }, token);
        }
    }

    public void requestTrack() {
        // Asks the server to remove the tracking link to trackData's "track_account"; a missing
        // field is caught and no request is sent. The newer path sends the login name and account,
        // and the older one sends an apply/reply pair.
        if (useV2) {
            try {
                String loginName = (String) SPUtils.get(context, "loginname2", "");
                String attentionId = trackData.getString("track_account");
                AliFunction.deleteTrack(context, loginName, attentionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject requestParams = new JSONObject();
                requestParams.put("apply_account", SPUtils.get(context, "loginname", ""));
                requestParams.put("reply_account", trackData.getString("track_account"));
                SmartBedApi.deleteTrackApply(context, requestParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveRemark(String remarkInput) {
        // Only the newer path rejects an empty remark; the older path sends whatever it gets.
        if (useV2) {
            try {
                if (StringUtils.isEmpty(remarkInput)) {
                    callback.showError("请输入备注");
                    return;
                }
                // Kept so onSensorIndexUpdated can write the confirmed name into the row without
                // another lookup.
                this.remark = remarkInput;
                JSONObject requestParams = new JSONObject();
                // A tracked account is renamed through its tracking link. An own bed side goes
                // through modifyBindInfo, which takes both side names, so the other side's current
                // name is looked up in bedList to keep it unchanged.
                if (trackData.getBoolean("track")) {
                    String loginName = (String) SPUtils.get(context, "loginname2", "");
                    String attentionId = trackData.getString("track_account");
                    AliFunction.updateTrack(context, loginName, attentionId, remarkInput);
                } else {
                    // Side 0 passes the remark as the first name and the found name as the second;
                    // side 1 swaps them. Any other sensor_no sends no request.
                    int sensorNo = trackData.getInt("sensor_no");
                    String otherSideIndex = "";
                    int i;
                    if (sensorNo == 0) {
                        for (i = 0; i < bedList.length(); ++i) {
                            if (!trackData.getString("device_id").equals(bedList.getJSONObject(i).getString("device_id"))
                                    || 1 != bedList.getJSONObject(i).getInt("sensor_no")) continue;
                            // The display label "Me" is mapped back to the "sc_my_bed" marker that
                            // isMyBed recognizes. Example: trackData device D1 side 0, with a row
                            // {device_id D1, sensor_no 1, index "Me"}, gives modifyBindInfo(...,
                            // "D1", remark, "sc_my_bed"). If no row matches, the other name stays
                            // "".
                            otherSideIndex = bedList.getJSONObject(i).getString("index").equals("Me") ? "sc_my_bed" : bedList.getJSONObject(i).getString("index");
                            break;
                        }
                        String loginName = (String) SPUtils.get(context, "loginname2", "");
                        String deviceId = trackData.getString("device_id");
                        AliFunction.modifyBindInfo(context, loginName, deviceId,  remarkInput,otherSideIndex);
                    } else if (sensorNo == 1) {
                        for (i = 0; i < bedList.length(); ++i) {
                            if (!trackData.getString("device_id").equals(bedList.getJSONObject(i).getString("device_id"))
                                    || bedList.getJSONObject(i).getInt("sensor_no") != 0) continue;
                            otherSideIndex = bedList.getJSONObject(i).getString("index").equals("Me") ? "sc_my_bed" : bedList.getJSONObject(i).getString("index");
                            break;
                        }
                        String loginName = (String) SPUtils.get(context, "loginname2", "");
                        String deviceId = trackData.getString("device_id");
                        AliFunction.modifyBindInfo(context, loginName, deviceId,  otherSideIndex,remarkInput);
                    }
                }
            } catch (Exception e) {
                LogUtil.e("修改备注" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject requestParams = new JSONObject();
                // Same split as the newer path, but both cases send a JSON body, and the rename of
                // an own side goes through rebindBed.
                if (trackData.getBoolean("track")) {
                    requestParams.put("apply_account", SPUtils.get(context, "loginname", ""));
                    requestParams.put("reply_account", trackData.getString("track_account"));
                    requestParams.put("track_index", remarkInput);
                    SmartBedApi.updateTrackApply(context, requestParams);
                } else {
                    String otherSideIndex;
                    // The remark goes into the key of the selected side, and the other side's name
                    // is copied from bedList. If no row exists for the other side, that key is
                    // left out of the body.
                    requestParams.put("login_name", SPUtils.get(context, "loginname", ""));
                    requestParams.put("device_id", trackData.getString("device_id"));
                    int sensorNo = trackData.getInt("sensor_no");
                    int i;
                    if (sensorNo == 0) {
                        requestParams.put("left_side_index", remarkInput);
                        for (i = 0; i < bedList.length(); ++i) {
                            if (!trackData.getString("device_id").equals(bedList.getJSONObject(i).getString("device_id"))
                                    || bedList.getJSONObject(i).getInt("sensor_no") != 1) continue;
                            otherSideIndex = bedList.getJSONObject(i).getString("index").equals("Me") ? "sc_my_bed" : bedList.getJSONObject(i).getString("index");
                            requestParams.put("right_side_index", otherSideIndex);
                            break;
                        }
                    } else if (sensorNo == 1) {
                        requestParams.put("right_side_index", remarkInput);
                        for (i = 0; i < bedList.length(); ++i) {
                            if (!trackData.getString("device_id").equals(bedList.getJSONObject(i).getString("device_id"))
                                    || bedList.getJSONObject(i).getInt("sensor_no") != 0) continue;
                            otherSideIndex = bedList.getJSONObject(i).getString("index").equals("Me") ? "sc_my_bed" : bedList.getJSONObject(i).getString("index");
                            requestParams.put("left_side_index", otherSideIndex);
                            break;
                        }
                    }
                    // Sent for any sensor_no. For a value other than 0 or 1, the body carries only
                    // login_name and device_id.
                    SmartBedApi.rebindBed(context, requestParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetTrackDefaults() {
        // Restores viewing one's own data: clears the tracked device, side and account, and sets
        // the report date to the day before today in yyyy-MM-dd form.
        SPUtils.put(context, "myself", true);
        SPUtils.put(context, "sensor_no", -1);
        SPUtils.put(context, "attention_id", "");
        SPUtils.put(context, "trackaccount", "");
        DateTime dateTime = new DateTime();
        String currentDate = dateTime.minusDays(1).toString("yyyy-MM-dd");
        SPUtils.put(context, "date", currentDate);
    }

    public void setTrackData(JSONObject trackDataParam) {
        // trackData is replaced before "track" is read. A row without "track" is still stored, but
        // the view is neither flagged nor refreshed.
        try {
            trackData = trackDataParam;
            boolean isTracking = trackData.getBoolean("track");
            callback.setTrackFlag(isTracking);
            callback.refreshView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTrackDataAt(JSONObject trackDataParam, int position) {
        // Same as setTrackData, and also records the row position that the index-update handlers
        // overwrite.
        try {
            trackData = trackDataParam;
            trackPosition = position;
            boolean isTracking = trackData.getBoolean("track");
            callback.setTrackFlag(isTracking);
            callback.refreshView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onMessageEvent(MessageEvent event) {
        // The message must be a Map with an Integer "status"; a failed cast or a missing value is
        // caught and logged below. On the newer path, status 20002 ends the session before any
        // routing.
        try {
            Map resultMapper = (Map) event.getMessage();
            if (useV2 && 20002 == ((Integer) resultMapper.get("status")).intValue()) {
                callback.onSessionExpired();
                return;
            }
            int eventType = event.getEventType();
            // Types 21 and 44 answer the older list requests, 137 the newer one, and 25 the grant
            // result. The remaining types trigger a reload or update a single row; unknown types
            // are ignored.
            switch (eventType) {
                case 21: {
                    onBedListLoaded(resultMapper);
                    break;
                }
                case 44: {
                    onTrackListLoaded(resultMapper);
                    break;
                }
                case 22: {
                    onCheckStatus(resultMapper);
                    break;
                }
                case 23: {
                    onRemarkUpdated(resultMapper);
                    break;
                }
                case 24: {
                    onNoteSaved(resultMapper);
                    break;
                }
                case 125: {
                    onRemoveTrackResult(resultMapper);
                    break;
                }
                case 25: {
                    onGrantResult(resultMapper);
                    break;
                }
                case 31: {
                    onSleepListLoaded(resultMapper);
                    break;
                }
                case 137: {
                    onTrackBedsLoaded(resultMapper);
                    break;
                }
                case 118: {
                    onSensorIndexUpdated(resultMapper);
                    break;
                }
                case 124: {
                    // Last case, so the missing break changes nothing.
                    onSensorIndexRetried(resultMapper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTrackState(JSONObject trackStateJson) {
        // The newer path treats "Me" rows and the track-state callback differently; see
        // applyTrackFromBed and applyTrackFromSensor.
        if (useV2) {
            applyTrackFromBed(trackStateJson);
        } else {
            applyTrackFromSensor(trackStateJson);
        }
    }

    public void logoutDevice() {
        // Delegates clearing of the stored app data to SmartBedUtils.
        SmartBedUtils.clearAppData(context);
    }

    public void closeRealm() {
        // The model objects keep this Realm, so no other method may run after this call.
        realm.close();
    }

    // ========================================================================
    // Event handlers
    // ========================================================================

    public final void onBedListLoaded(Map<String, Object> resultMapper) {
        // The server entries are appended to bedList, so entries appended earlier by
        // onTrackListLoaded are kept if this response arrives later.
        AppSelectBed selectBed = selectBedService.load();
        // The saved bed choice is read before parsing so its side can be passed as the highlighted
        // side; with no saved choice, side 0 is used. A non-zero status is ignored without telling
        // the view.
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                String responseStringBed = (String) resultMapper.get("responseString");
                // responseString must be JSON array text; otherwise the exception is logged and
                // the list is left as it was.
                JSONArray serverBeds = new JSONArray(responseStringBed);
                for (int i = 0; i < serverBeds.length(); ++i) {
                    bedList.put(serverBeds.get(i));
                }
                if (selectBed == null) {
                    callback.showBedList(bedList, 0);
                } else {
                    callback.showBedList(bedList, selectBed.getBedSide());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onTrackListLoaded(Map<String, Object> resultMapper) {
        // Tracked accounts are not added at once: each one waits for its own sleep-day request.
        AppSelectBed selectBed = selectBedService.load();
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                String responseStringTrack = (String) resultMapper.get("responseString");
                // The literal text "null" and an empty body both mean the account follows no one,
                // and no rows are added.
                if (!responseStringTrack.equals("null") && !responseStringTrack.equals("")) {
                    memberArray = new JSONArray(responseStringTrack);
                    for (int j = 0; j < memberArray.length(); ++j) {
                        JSONObject bedJson = memberArray.getJSONObject(j);
                        // Each followed account becomes a row with track true, sensor 0 and a "{}"
                        // placeholder for its sleep data.
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("index", bedJson.getString("index"));
                        itemJson.put("track", true);
                        itemJson.put("track_account", bedJson.getString("login_name"));
                        itemJson.put("sensor_no", 0);
                        itemJson.put("device_id", bedJson.getString("device_id"));
                        itemJson.put("NewsleepQualityInital", "{}");
                        // The row is appended in finally, or after the failure placeholder, so
                        // each account appears once whether or not its request succeeds. Rows land
                        // in reply order, not in memberArray order.
                        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                                try {
                                    LogUtil.i("+++++use /api/v3/sleep/day success" + responseBody);
                                    JSONObject mmm = new JSONObject(responseBody);
                                    String b = mmm.getString("data");
                                    JSONObject bb = new JSONObject(b);
                                    // "data" is itself a JSON string. It is kept only when its
                                    // "date" is not null, so an empty day leaves the "{}"
                                    // placeholder.
                                    if (!(bb.get("date").toString().equals("null"))) {
                                        itemJson.put("NewsleepQualityInital", b);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    bedList.put(itemJson);
                                    callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                LogUtil.i("+++++use /api/v3/sleep/day fail" + s);
                                try {
                                    itemJson.put("NewsleepQualityInital", "{}");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    bedList.put(itemJson);
                                    callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
                                }
                            }
                        };
                        // Uses the report date kept in the "date" preference, the same date used
                        // for own beds in addBedEntry.
                        String currentDate = (String) SPUtils.get(context, "date", "");
                        SmartBedApi.getSleepDayByPhoneWithHandler(context, bedJson.getString("login_name"), currentDate, handler);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onTrackBedsLoaded(Map<String, Object> resultMapper) {
        // Unlike the older path, this handler rebuilds the whole list from one reply, so it starts
        // from an empty array.
        bedList = new JSONArray();
        AppSelectBed2 selectBed = selectBedService2.load();
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                String responseStringTrack = (String) resultMapper.get("responseString");
                if (!responseStringTrack.equals("null") && !responseStringTrack.equals("")) {
                    memberArray = new JSONArray(responseStringTrack);
                    if (memberArray.length() > 0) {
                        for (int j = 0; j < memberArray.length(); ++j) {
                            JSONObject bedJson = memberArray.getJSONObject(j);
                            JSONObject itemJson = new JSONObject();
                            if (bedJson.has("index")) {
                                itemJson.put("index", bedJson.getString("index"));
                            } else {
                                itemJson.put("index", "");
                            }
                            // Present fields are copied as strings, so "track" and "sensor_no" may
                            // hold text such as "true" or "1". org.json's getBoolean and getInt
                            // accept these, so the later reads in setTrackData and saveRemark
                            // still work.
                            itemJson.put("track", bedJson.has("track") ? bedJson.getString("track") : false);
                            itemJson.put("track_account", bedJson.has("track_user_phone") ? bedJson.getString("track_user_phone") : "");
                            itemJson.put("sensor_no", bedJson.has("sensor_no") ? bedJson.getString("sensor_no") : 0);
                            itemJson.put("device_id", bedJson.has("device_id") ? bedJson.getString("device_id") : "");
                            itemJson.put("NewsleepQualityInital", bedJson.has("NewsleepQualityInital") ? bedJson.getString("NewsleepQualityInital") : "{}");
                            bedList.put(itemJson);
                            // The view is refreshed after each row, not once at the end.
                            callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome, so the loading shown by refreshBedList is always dismissed
            // once this event arrives.
            callback.hideLoading();
        }
    }

    public final void onSleepListLoaded(Map<String, Object> resultMapper) {
        // Each bound bed always yields its left side (sensor 0). It yields its right side when
        // bed_mode is 1, or when the saved "bed_side" preference is 1 and the device matches the
        // saved "deviceid". For example, bed_mode 0 with bed_side 1 on the saved device gives both
        // sides, and on another device only the left.
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                if (!((String) resultMapper.get("responseString")).equals("null") && !((String) resultMapper.get("responseString")).equals("")) {
                    sleepDays = new JSONArray((String) resultMapper.get("responseString"));
                    for (int j = 0; j < sleepDays.length(); ++j) {
                        JSONObject bedJson = sleepDays.getJSONObject(j);
                        addBedEntry(0, bedJson);
                        if (1 == bedJson.getInt("bed_mode")) {
                            addBedEntry(1, bedJson);
                        } else {
                            int bedSide = (Integer) SPUtils.get(context, "bed_side", -1);
                            if (1 != bedSide || !Objects.equals(bedJson.getString("device_id"), (String) SPUtils.get(context, "deviceid", ""))) continue;
                            addBedEntry(1, bedJson);
                        }
                    }
                }
            } else {
                // Only a non-zero status reaches the user; a body of "null" or "" adds nothing
                // silently.
                callback.showError("加载信息有误!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onGrantResult(Map<String, Object> resultMapper) {
        // Result posted by fetchMemberList under event type 25.
        int status = (Integer) resultMapper.get("status");
        if (status == 0) {
            callback.refreshAll();
        } else {
            callback.showToast("禁止授权！");
        }
    }

    public final void onRemoveTrackResult(Map<String, Object> resultMapper) {
        // Removes only the first row whose track_account equals trackData's, then redraws. If no
        // row matches, the view is not updated.
        AppSelectBed2 selectBed = selectBedService2.load();
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                for (int i = 0; i < bedList.length(); ++i) {
                    JSONObject bedObj = bedList.getJSONObject(i);
                    if (!bedObj.getString("track_account").equals(trackData.getString("track_account"))) continue;
                    bedList.remove(i);
                    callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
                    return;
                }
            } else {
                callback.showError((String) resultMapper.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success reloads the whole list through refreshBedList instead of patching one row;
     * onRemarkUpdated and onCheckStatus below follow the same pattern.
     */
    public final void onNoteSaved(Map<String, Object> resultMapper) {
        int status = (Integer) resultMapper.get("status");
        if (status == 0) {
            refreshBedList();
        } else {
            callback.showError("修改备注有误！");
        }
    }

    public final void onRemarkUpdated(Map<String, Object> resultMapper) {
        int status = (Integer) resultMapper.get("status");
        if (status == 0) {
            refreshBedList();
        } else {
            callback.showError("修改备注有误！");
        }
    }

    public final void onCheckStatus(Map<String, Object> resultMapper) {
        int status = (Integer) resultMapper.get("status");
        if (status == 0) {
            refreshBedList();
        } else {
            String responseStringBed = (String) resultMapper.get("responseString");
            // The server text is shown as is.
            callback.showMessage(responseStringBed);
        }
    }

    public final void onSensorIndexUpdated(Map<String, Object> resultMapper) {
        // Patches the edited row in place: the remark saved by saveRemark becomes its name, and
        // the row at trackPosition is replaced. trackPosition must come from setTrackDataAt; a
        // negative index makes put throw a JSONException, which is caught below.
        AppSelectBed2 selectBed = selectBedService2.load();
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                trackData.put("index", remark);
                bedList.put(trackPosition, trackData);
                callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
            } else {
                callback.showError((String) resultMapper.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onSensorIndexRetried(Map<String, Object> resultMapper) {
        // Same in-place patch as onSensorIndexUpdated, for event type 124.
        AppSelectBed2 selectBed = selectBedService2.load();
        try {
            int status = (Integer) resultMapper.get("status");
            if (status == 0) {
                trackData.put("index", remark);
                bedList.put(trackPosition, trackData);
                callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
            } else {
                callback.showError((String) resultMapper.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ========================================================================
    // Helpers
    // ========================================================================

    public final void addBedEntry(int sensorNo, JSONObject bedObj) {
        // Side 1 takes its name from right_side_index; any other sensorNo uses left_side_index.
        AppSelectBed selectBed = selectBedService.load();
        try {
            String bedSide;
            if (1 == sensorNo) {
                bedSide = bedObj.getString("right_side_index");
            } else {
                bedSide = bedObj.getString("left_side_index");
            }
            // A side counts as the user's own only when its stored name is the "sc_my_bed" marker.
            boolean myself = isMyBed(bedObj.getString("device_id"), bedSide);
            String indexName;
            if (myself) {
                // The user's own sleep data comes from local Realm for the report date and is
                // stored as Gson JSON. When there is none, putting null removes the key, so the
                // row lacks NewsleepQualityInital.
                SleepQualityInital sleepInit = this.sleepQualityService.loadByDate((String) SPUtils.get(context, "date", ""));
                JSONObject itemJson = new JSONObject();
                indexName = "Me";
                itemJson.put("index", indexName);
                itemJson.put("track", false);
                itemJson.put("track_account", "");
                itemJson.put("sensor_no", sensorNo);
                itemJson.put("device_id", bedObj.getString("device_id"));
                itemJson.put("NewsleepQualityInital", sleepInit == null ? null : new Gson().toJson(sleepInit));
                // Own rows are appended at once, before any of the asynchronous rows for other
                // sides.
                bedList.put(itemJson);
                callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
            } else {
                String deviceId;
                // An unnamed side gets a label from the first 8 characters of the device id. For
                // example, a device ABCDEFGHIJ in mode 0 becomes "ABCDEFGH的床位", and in bed_mode 1
                // the suffix tells side 0 from side 1.
                if (bedSide.equals("") || bedSide.equals("null")) {
                    String device = bedObj.getString("device_id");
                    if (device.length() > 8) {
                        device = device.substring(0, 8);
                    }
                    if (bedObj.getInt("bed_mode") == 1) {
                        deviceId = sensorNo == 0 ? device + "的QUEEN床位" : device + "的KING床位";
                    } else {
                        deviceId = device + "的床位";
                    }
                } else {
                    deviceId = bedSide;
                }
                boolean trackFlag = false;
                String trackAccount = "";
                final JSONObject itemJson_ = new JSONObject();
                itemJson_.put("index", deviceId);
                itemJson_.put("track", trackFlag);
                itemJson_.put("track_account", trackAccount);
                itemJson_.put("sensor_no", sensorNo);
                itemJson_.put("device_id", bedObj.getString("device_id"));
                itemJson_.put("NewsleepQualityInital", "{}");
                // As with tracked accounts, the row is added once its sleep-day request finishes,
                // with "{}" when the request fails or the day has no date.
                TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        try {
                            LogUtil.i("+++++use /api/v3/sleep/day/deviceId success" + responseBody);
                            JSONObject mmm = new JSONObject(responseBody);
                            String b = mmm.getString("data");
                            JSONObject bb = new JSONObject(b);
                            if (!(bb.get("date").toString().equals("null"))) {
                                itemJson_.put("NewsleepQualityInital", b);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bedList.put(itemJson_);
                            callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.i("+++++use /api/v3/sleep/day/deviceId fail" + s);
                        try {
                            itemJson_.put("NewsleepQualityInital", "{}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            bedList.put(itemJson_);
                            callback.showBedList(bedList, selectBed == null ? 0 : selectBed.getBedSide());
                        }
                    }
                };
                String date = (String) SPUtils.get(context, "date", "");
                // The request is keyed by date, device and sensor side, so each side of a bed gets
                // its own report.
                SmartBedApi.getSleepDayWithHandler(context, date, bedObj.getString("device_id"), sensorNo, handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final boolean isMyBed(String deviceId, String index) {
        // Only the index marker decides; the device id argument does not change the result.
        return index.equals("sc_my_bed") ? true : false;
    }

    public final void applyTrackFromSensor(JSONObject trackStateJson) {
        // All four fields must be present; if any is missing, nothing is written and the view is
        // not notified.
        try {
            String index = trackStateJson.getString("index");
            int sensorNo = trackStateJson.getInt("sensor_no");
            boolean track = trackStateJson.getBoolean("track");
            String deviceId = trackStateJson.getString("device_id");
            AppSelectBed selectBedInfo = selectBedService.load();
            // "Me" counts as self when no side is stored, or only for the side stored as selected. Any other "Me" row
            // falls through to the track or side branches. This branch leaves the "track"
            // preference and the other keys untouched.
            if (index.equals("Me") && (selectBedInfo == null || selectBedInfo.getBedSide() == sensorNo)) {
                SPUtils.put(context, "myself", true);
            } else if (track) {
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "track", true);
                SPUtils.put(context, "attention_id", deviceId);
                SPUtils.put(context, "sensor_no", sensorNo);
                SPUtils.put(context, "trackaccount", trackStateJson.getString("track_account"));
            } else {
                // Another side of a bound bed: stores device and side but leaves any earlier
                // "trackaccount" value in place.
                SPUtils.put(context, "track", false);
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "attention_id", deviceId);
                SPUtils.put(context, "sensor_no", sensorNo);
            }
            // This path always reports false to the view, whichever branch ran.
            callback.setTrackState(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void applyTrackFromBed(JSONObject trackStateJson) {
        // Unlike applyTrackFromSensor, any "Me" row counts as self regardless of side and also
        // clears "track". The view gets true for self and tracked rows, and false for another
        // bound side.
        try {
            String index = trackStateJson.getString("index");
            int sensorNo = trackStateJson.getInt("sensor_no");
            boolean track = trackStateJson.getBoolean("track");
            String deviceId = trackStateJson.getString("device_id");
            if (index.equals("Me")) {
                SPUtils.put(context, "myself", true);
                SPUtils.put(context, "track", false);
                callback.setTrackState(true);
            } else if (track) {
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "track", true);
                SPUtils.put(context, "attention_id", deviceId);
                SPUtils.put(context, "sensor_no", sensorNo);
                SPUtils.put(context, "trackaccount", trackStateJson.getString("track_account"));
                callback.setTrackState(true);
            } else {
                SPUtils.put(context, "track", false);
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "attention_id", deviceId);
                SPUtils.put(context, "sensor_no", sensorNo);
                callback.setTrackState(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void checkAttentionDate() {
        // Raises the "showattentionhrv" flag when a new report day has begun since the saved
        // "attentiondate", or when none is saved. For example, a saved date two days back is older
        // than yesterday, so both keys are updated, while a saved date equal to yesterday changes
        // nothing.
        String attentionDate = (String) SPUtils.get(context, "attentiondate", "");
        DateTime dateTime = new DateTime();
        String currentDate = dateTime.minusDays(1).toString("yyyy-MM-dd");
        if (StringUtils.isEmpty(attentionDate)) {
            SPUtils.put(context, "attentiondate", currentDate);
            SPUtils.put(context, "showattentionhrv", true);
        } else {
            // Both strings are parsed with the same day format in the default time zone, so the
            // comparison is at whole-day precision. An unparsable saved value leaves both keys
            // unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(currentDate);
                long time = date.getTime();
                Date date2 = sdf.parse(attentionDate);
                long time2 = date2.getTime();
                if (time > time2) {
                    SPUtils.put(context, "attentiondate", currentDate);
                    SPUtils.put(context, "showattentionhrv", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
