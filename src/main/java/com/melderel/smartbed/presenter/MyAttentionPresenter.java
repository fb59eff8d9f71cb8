/*
 * Drives a screen listing the user's own bed sides and the people they follow, over one of two
 * back ends chosen once in the constructor by CommonUtils.checkSmart: AliFunction with the v2
 * Realm models, or SoftideRestClient with the older models. Public methods fire requests and
 * return at once. Each reply later reaches requestData as a MessageEvent, whose type selects a
 * dispose handler that rebuilds or patches the shared bedInfos array and hands it to the view.
 * showMenu records the chosen row in bed (and its position), and deleteTrackBed, modifyRemark and
 * the v2 reply handlers depend on it, so showMenu must run first. seeDetail and initMyself pass
 * the selection to later screens through SharedPreferences keys such as myself, track,
 * attention_id, sensor_no, trackaccount and date.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IMyAttentionView;

import cz.msebera.android.httpclient.Header;

import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MyAttentionPresenter {
    /**
     * Receives every UI update; all refreshes pass the whole bedInfos array plus the selected bed
     * side.
     */
    private IMyAttentionView iMyAttentionView;
    private Context context;
    /**
     * Opened in the constructor and given to whichever model set is built; closeRealm is the only
     * place it is closed.
     */
    private Realm realm;
    /**
     * bedInfos is the displayed list. Each row holds index, track, track_account, sensor_no,
     * device_id and NewsleepQualityInital. bedInfo keeps the raw bound-bed array from event 31.
     */
    private JSONArray bedInfo, bedInfos;
    /**
     * Raw array from the last follow-list reply (event 44 or 137), kept only until it is turned
     * into rows.
     */
    private JSONArray attentionArray;
    private AppSelectBedModel appSelectBedModel;
    private AppBedInfoModel appBedInfoModel;
    private SleepQualityInitalModel sleepQualityInitalModel;
    /**
     * Row last opened through showMenu; stays null until then, and the delete, rename and v2 reply
     * handlers read its fields.
     */
    private JSONObject bed;
    private AppBedInfo2Model appBedInfo2Model;
    private SleepDay2Model sleepDay2Model;
    private AppSelectBed2Model appSelectBed2Model;
    /**
     * Fixed for the presenter's lifetime; only the model trio of the chosen generation is created,
     * and the other three fields stay null.
     */
    private boolean newGeneration = false;
    /**
     * Remark text held between modifyRemark and the v2 success handler, which writes it into bed
     * because the v2 path patches the row locally instead of reloading.
     */
    private String upDateIndex = "";
    /**
     * Index of bed inside bedInfos, set only by the two-argument showMenu; at -1,
     * JSONArray.put(-1, ...) throws JSONException, which the v2 handlers catch and log.
     */
    private int position = -1;

    /**
     * Opens the default Realm, empties the arrays, refreshes the daily HRV hint flag, then builds
     * the model set for the detected generation.
     */
    public MyAttentionPresenter(Context context, IMyAttentionView iMyAttentionView) {
        this.context = context;
        this.iMyAttentionView = iMyAttentionView;

        realm = Realm.getDefaultInstance();
        bedInfos = new JSONArray();
        bedInfo = new JSONArray();
        attentionArray = new JSONArray();

        isNewDay();
        // Only one model trio exists after this, so handlers that touch the other trio would hit a
        // null field; requestData catches whatever such a call throws.
        newGeneration = CommonUtils.checkSmart(context);
        if (newGeneration) {
            appBedInfo2Model = new AppBedInfo2Model(realm);
            sleepDay2Model = new SleepDay2Model(realm);
            appSelectBed2Model = new AppSelectBed2Model(realm);
        } else {
            appBedInfoModel = new AppBedInfoModel(realm);
            appSelectBedModel = new AppSelectBedModel(realm);
            sleepQualityInitalModel = new SleepQualityInitalModel(realm);
        }
    }

    /**
     * 重置为查看本人数据
     */
    public void initMyself() {
        // Resets the shared selection to the user's own data: sensor_no -1 and empty attention_id
        // and trackaccount mean no followed bed is chosen.
        SPUtils.put(context, "myself", true);
        SPUtils.put(context, "sensor_no", -1);
        SPUtils.put(context, "attention_id", "");
        SPUtils.put(context, "trackaccount", "");

        // Yesterday in yyyy-MM-dd form, e.g. run on the 10th of a month it stores the 9th; later
        // sleep queries read this "date" key.
        String yesterday2 = new DateTime().minusDays(1).toString("yyyy-MM-dd");
        SPUtils.put(context, "date", yesterday2);
    }

    /**
     * 判断是否是新的一天 决定是否显示hrv提示信息
     */
    private void isNewDay() {
        // Compares the stored attentiondate with yesterday: if it is empty or strictly earlier,
        // both dates are set to yesterday and showattentionhrv is turned on; otherwise nothing
        // changes.
        String attentiondate = (String) SPUtils.get(context, "attentiondate", "");
        DateTime yesterday = new DateTime();
        String yesterday2 = yesterday.minusDays(1).toString("yyyy-MM-dd");
        // First run: no stored date, so the hint is enabled and yesterday becomes the reference.
        if (StringUtils.isEmpty(attentiondate)) {
            SPUtils.put(context, "attentiondate", yesterday2);
            SPUtils.put(context, "showattentionhrv", true);
        } else {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Both strings go through the same pattern, so only day order matters; e.g. stored
                // two days ago is earlier than yesterday and re-enables the hint, while stored
                // yesterday leaves it alone.
                if (df.parse(yesterday2).getTime() > df.parse(attentiondate).getTime()) {
                    SPUtils.put(context, "attentiondate", yesterday2);
                    SPUtils.put(context, "showattentionhrv", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求关注数据
     */
    public void requestMyAttention() {
        // The v2 path shows a loading dialog that disposeList2 dismisses in its finally block
        // whatever the reply.
        if (newGeneration) {
            iMyAttentionView.showLoadingDialog();
            AliFunction.requestAttentionUserData(context, (String) SPUtils.get(context, "loginname2", ""));
        } else {
            // Cleared before both old requests, because the replies for events 31 and 44 each
            // append rows, and the list order follows the order in which those replies arrive.
            bedInfos = new JSONArray();
            SoftideRestClient.getBindBedsV2(context);
            SoftideRestClient.getTrackBedV2(context);
        }
    }


    /**
     * 处理关注数据返回
     *
     * @param responseMap
     */
    private void disposeMyAttention(Map<String, Object> responseMap) {
        // Read before the status check so the refresh can pass the selected bed side, or 0 when no
        // bed is selected.
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        try {
            if (0 == (Integer) responseMap.get("status")) {
                // Event 21 replaces the whole list with the server array as given, without the row
                // normalising done for events 31, 44 and 137.
                bedInfos = new JSONArray((String) responseMap.get("responseString"));
                if (appSelectBed == null) {
                    iMyAttentionView.refreshRecyclerView(bedInfos, 0);
                } else {
                    iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed.getBedSide());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除床位绑定
     */
    public void deleteTrackBed() {
        // Deletes the follow relation for bed; v2 identifies the user by loginname2, the old API
        // by loginname. The replies arrive as events 125 and 22.
        if (newGeneration) {
            try {
                // Only a JSONException is caught here, so a bed that is null (showMenu not yet
                // called) is not handled by this catch.
                AliFunction.deleteTrack(context, (String) SPUtils.get(context, "loginname2", ""), bed.getString("track_account"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("apply_account", SPUtils.get(context, "loginname", ""));
                object.put("reply_account", bed.getString("track_account"));
                SoftideRestClient.deleteTrackBedV2(context, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理删除床位绑定返回
     *
     * @param responseMap
     */
    private void disposeDeleteTrackBed(Map<String, Object> responseMap) {
        // Success reloads the whole list rather than removing the row locally.
        if (0 == (Integer) responseMap.get("status")) {
            requestMyAttention();
        } else {
            iMyAttentionView.showErrorToast((String) responseMap.get("responseString"));
        }

    }

    /**
     * 修改备注
     *
     * @param newIndex
     */
    public void modifyRemark(String newIndex) {
        // For v2, an empty remark is refused with a toast before any state changes; the old path
        // sends it unchecked.
        if (newGeneration) {
            try {
                if (StringUtils.isEmpty(newIndex)) {
                    iMyAttentionView.showErrorToast("请输入备注");
                    return;
                }
                // Saved so the success handler for event 118 or 124 can copy it into bed.
                upDateIndex = newIndex;
                JSONObject object = new JSONObject();
                // Followed users are renamed through the track API; own bed sides go through the
                // bind API, which takes both side names at once.
                if (bed.getBoolean("track")) {
                    AliFunction.updateTrack(context, (String) SPUtils.get(context, "loginname2", ""), bed.getString("track_account"), newIndex);
                } else {
                    // Renaming the left side (sensor 0) needs the current right-side name, so the
                    // loop finds the row with the same device_id and sensor 1 and takes the first
                    // match.
                    if (bed.getInt("sensor_no") == 0) {
                        String rightIndex = "";
                        for (int i = 0; i < bedInfos.length(); i++) {
                            if (bed.getString("device_id").equals(bedInfos.getJSONObject(i).getString("device_id")) &&
                                    1 == bedInfos.getJSONObject(i).getInt("sensor_no")) {
                                // A row shown as "Me" is sent back as "sc_my_bed", the marker that
                                // putOneDevice turns into "Me"; e.g. renaming the left of device D
                                // while the right shows Me sends (D, newIndex, "sc_my_bed").
                                if (bedInfos.getJSONObject(i).getString("index").equals("Me")) {
                                    rightIndex = "sc_my_bed";
                                } else {
                                    rightIndex = bedInfos.getJSONObject(i).getString("index");
                                }
                                break;
                            }
                        }
                        // If no right-side row is listed for this device, rightIndex stays empty
                        // and is sent as such.
                        AliFunction.modifyBindInfo(context, (String) SPUtils.get(context, "loginname2", ""), bed.getString("device_id"), newIndex, rightIndex);
                    } else if (bed.getInt("sensor_no") == 1) {
                        String leftIndex = "";
                        for (int i = 0; i < bedInfos.length(); i++) {
                            if (bed.getString("device_id").equals(bedInfos.getJSONObject(i).getString("device_id")) &&
                                    0 == bedInfos.getJSONObject(i).getInt("sensor_no")) {
                                if (bedInfos.getJSONObject(i).getString("index").equals("Me")) {
                                    leftIndex = "sc_my_bed";
                                } else {
                                    leftIndex = bedInfos.getJSONObject(i).getString("index");
                                }
                                break;
                            }
                        }
                        AliFunction.modifyBindInfo(context, (String) SPUtils.get(context, "loginname2", ""), bed.getString("device_id"), leftIndex, newIndex);
                    }
                }
            } catch (Exception e) {
                LogUtil.e("修改备注" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject object = new JSONObject();
                // Old API: a followed user's remark is a track update keyed by the requesting and
                // followed accounts.
                if (bed.getBoolean("track")) {
                    object.put("apply_account", SPUtils.get(context, "loginname", ""));
                    object.put("reply_account", bed.getString("track_account"));
                    object.put("track_index", newIndex);
                    SoftideRestClient.updateTrackBedV2(context, object);
                } else {
                    // Old bind update carries login_name, device_id and whichever side names the
                    // branches below fill in.
                    object.put("login_name", SPUtils.get(context, "loginname", ""));
                    object.put("device_id", bed.getString("device_id"));
                    // Same pairing rule as the v2 branch, but the other side's name is written
                    // only when a matching row exists, so a missing partner leaves that key out of
                    // the request.
                    if (bed.getInt("sensor_no") == 0) {
                        object.put("left_side_index", newIndex);
                        for (int i = 0; i < bedInfos.length(); i++) {
                            if (bed.getString("device_id").equals(bedInfos.getJSONObject(i).getString("device_id")) &&
                                    (1 == bedInfos.getJSONObject(i).getInt("sensor_no"))) {
                                if (bedInfos.getJSONObject(i).getString("index").equals("Me")) {
                                    object.put("right_side_index", "sc_my_bed");
                                } else {
                                    object.put("right_side_index", bedInfos.getJSONObject(i).getString("index"));
                                }
                                break;
                            }
                        }
                    } else if (bed.getInt("sensor_no") == 1) {
                        object.put("right_side_index", newIndex);
                        for (int i = 0; i < bedInfos.length(); i++) {
                            if (bed.getString("device_id").equals(bedInfos.getJSONObject(i).getString("device_id"))
                                    && (0 == bedInfos.getJSONObject(i).getInt("sensor_no"))) {
                                if (bedInfos.getJSONObject(i).getString("index").equals("Me")) {
                                    object.put("left_side_index", "sc_my_bed");
                                } else {
                                    object.put("left_side_index", bedInfos.getJSONObject(i).getString("index"));
                                }
                                break;
                            }
                        }
                    }
                    // Sent even when sensor_no is neither 0 nor 1, in which case the body holds
                    // only login_name and device_id.
                    SoftideRestClient.updateBedInfoV2(context, object);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理修改备注返回
     *
     * @param responseMap
     */
    private void disposeModifyRemark(Map<String, Object> responseMap) {
        // Event 23 reply: success reloads everything so the new remark comes from the server.
        if ((Integer) responseMap.get("status") == 0) {
            requestMyAttention();
        } else {
            iMyAttentionView.showErrorToast("修改备注有误！");
        }
    }

    /**
     * 是否是双人床
     *
     * @return
     */
    public boolean isDoubleBed() {
        // The generations encode bed type differently: v2 counts only bed mode 3 as double, the
        // old model any non-zero mode.
        if (newGeneration) {
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            // With no v2 bed info this quietly returns false, while the old branch also shows a
            // toast.
            return appBedInfo2 != null && 3 == appBedInfo2.getBedMode();
        } else {
            AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
            if (appBedInfo != null) {
                if (appBedInfo.getBedMode() != 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                iMyAttentionView.showInfoToast("没有使用中的智能床！");
                return false;
            }
        }
    }

    /**
     * 请求授权
     */
    public void requestDeviceMember() {
        // v2 needs no member check and goes straight to the authorise screen.
        if (newGeneration) {
            iMyAttentionView.forwardAuthorize();
        } else {
            // Old devices: queries the member list of the stored deviceid with the stored token
            // and reports the outcome as event 25, 0 when meta.code is 0 and 1 otherwise, so
            // disposeDeviceMember handles it like a server reply.
            final String deviceid = String.valueOf(SPUtils.get(context, "deviceid", ""));
            MiCODevice device = new MiCODevice(context);
            String token = String.valueOf(SPUtils.get(context, "token", ""));

            device.getMemberList(deviceid, new MiCOCallBack() {
                @Override
                public void onSuccess(String statusResult) {
                    try {
                        LogUtil.d("++++++getMemberList:" + statusResult);
                        JSONObject jobStatusResult = new JSONObject(statusResult);
                        JSONObject jobReBindDevice = jobStatusResult.getJSONObject("meta");
                        if (jobReBindDevice.getInt("code") != 0) {
                            SoftideRestClient.sendEvent(25, 1, "");
                        } else {
                            SoftideRestClient.sendEvent(25, 0, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iMyAttentionView.showInfoDialog("禁止授权！");
                    }
                }

                @Override
                public void onFailure(int i, String failureResult) {
                    LogUtil.d("++++++getMemberList:" + failureResult);
                    // A failed request reports as event 25 with 1, the same as a non-zero meta
                    // code.
                    SoftideRestClient.sendEvent(25, 1, "");
                }
            }, token);
        }
    }


    /**
     * 处理请求设备授权返回
     *
     * @param responseMap
     */
    private void disposeDeviceMember(Map<String, Object> responseMap) {
        // Event 25: status 0 opens the authorise screen; anything else shows the refusal dialog.
        if (0 == (Integer) responseMap.get("status")) {
            iMyAttentionView.forwardAuthorize();
        } else {
            iMyAttentionView.showInfoDialog("禁止授权！");
        }
    }

    /**
     * 处理修改床位信息返回
     *
     * @param responseMap
     */
    private void disposeUpdateBedInfo(Map<String, Object> responseMap) {
        // Event 24 reply for the old bind-info update; success reloads the list.
        if (0 == (Integer) responseMap.get("status")) {
            requestMyAttention();
        } else {
            iMyAttentionView.showErrorToast("修改备注有误！");
        }
    }

    /**
     * 处理请求返回的数据
     *
     * @param messageEvent
     */
    public void requestData(MessageEvent messageEvent) {
        // Any exception from a missing status, a wrong value type or a handler is caught and
        // logged here, so one bad reply never reaches the caller.
        try {
            Map messageMap = (Map) messageEvent.getMessage();

            // Only v2 checks for status 20002; it shows the token error and skips the dispatch, so
            // no handler runs for that event.
            if (newGeneration) {
                if (20002 == ((Integer) messageMap.get("status"))) {
                    iMyAttentionView.showTokenError();
                    return;
                }
            }

            // Event codes pair with the request methods: 21 to 25, 31 and 44 are old-API replies,
            // and 118, 124, 125 and 137 are v2 replies.
            switch (messageEvent.getEventType()) {
                case 21:           //关注数据
                    disposeMyAttention(messageMap);
                    break;
                case 22:           //删除床位绑定
                    disposeDeleteTrackBed(messageMap);
                    break;
                case 23:           //修改备注
                    disposeModifyRemark(messageMap);
                    break;
                case 24:           //修改床位信息
                    disposeUpdateBedInfo(messageMap);
                    break;
                case 25:           //请求设备授权
                    disposeDeviceMember(messageMap);
                    break;
                case 31:           //获取绑定床位
                    disposeGetBindBeds(messageMap);
                    break;
                case 44:           //获取被关注人
                    disposeGetTrackBeds(messageMap);
                    break;
                case 118:
                    //新生成修改绑定信息
                    disposeUpdateBedInfo2(messageMap);
                    break;
                case 137:
                    //新生成关注列表查询
                    disposeList2(messageMap);
                    break;
                case 124:
                    //新生成修改track备注
                    disposeUpdateTrack2(messageMap);
                    break;
                case 125:
                    //新生成删除track信息
                    disposeDeleteTrackBed2(messageMap);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理新生成修改绑定信息
     *
     * @param map
     */
    private void disposeUpdateBedInfo2(Map<String, Object> map) {
        // Event 118: instead of reloading, writes the saved remark into bed and puts bed back at
        // the recorded position, then refreshes.
        AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
        try {
            if (0 == (Integer) map.get("status")) {
                bed.put("index", upDateIndex);
                // Depends on the two-argument showMenu having set position; with -1 the put throws
                // JSONException and the list is not refreshed.
                bedInfos.put(position, bed);
                iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed2 == null ? 0 : appSelectBed2.getBedSide());
            } else {
                iMyAttentionView.showErrorToast((String) map.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理新生成修改track备注
     *
     * @param map
     */
    private void disposeUpdateTrack2(Map<String, Object> map) {
        // Event 124: the same local patch as for 118, for a followed user's remark.
        AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
        try {
            if (0 == (Integer) map.get("status")) {
                bed.put("index", upDateIndex);
                bedInfos.put(position, bed);
                iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed2 == null ? 0 : appSelectBed2.getBedSide());
            } else {
                iMyAttentionView.showErrorToast((String) map.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理新生成删除track信息
     *
     * @param map
     */
    private void disposeDeleteTrackBed2(Map<String, Object> map) {
        // Event 125: removes the first row whose track_account equals the deleted one and
        // refreshes only when such a row is found.
        AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
        try {
            if (0 == (Integer) map.get("status")) {
                for (int i = 0; i < bedInfos.length(); i++) {
                    // Matching is by account only, so one delete removes a single row even if the
                    // same account is listed twice.
                    if (bedInfos.getJSONObject(i).getString("track_account").equals(bed.getString("track_account"))) {
                        bedInfos.remove(i);
                        iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed2 == null ? 0 : appSelectBed2.getBedSide());
                        break;
                    }
                }
            } else {
                iMyAttentionView.showErrorToast((String) map.get("responseString"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理新生成关注列表查询
     *
     * @param map
     */
    private void disposeList2(Map<String, Object> map) {
        // Cleared before the status check, so a failed or empty reply leaves bedInfos empty while
        // the view keeps showing its last list.
        bedInfos = new JSONArray();
        AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
        try {
            if (0 == (Integer) map.get("status")) {
                // The literal string "null" and an empty string both mean nothing to show; no
                // refresh follows in that case.
                if (!((String) map.get("responseString")).equals("null") && !((String) map.get("responseString")).equals("")) {
                    attentionArray = new JSONArray((String) map.get("responseString"));
                    if (attentionArray.length() > 0) {
                        for (int i = 0; i < attentionArray.length(); i++) {
                            JSONObject object = attentionArray.getJSONObject(i);
                            // Each server row is turned into the common row shape, filling any
                            // missing key with a default so later getString, getInt and getBoolean
                            // calls find it.
                            JSONObject json = new JSONObject();

                            if (!object.has("index")) {
                                json.put("index", "");
                            } else {
                                json.put("index", object.getString("index"));
                            }
                            if (!object.has("track")) {
                                json.put("track", false);
                            } else {
                                // Copied as a string; org.json getBoolean and getInt later accept
                                // "true"/"false" and numeric strings, so seeDetailTwo and
                                // modifyRemark still read it.
                                json.put("track", object.getString("track"));
                            }
                            if (!object.has("track_user_phone")) {
                                json.put("track_account", "");
                            } else {
                                // The followed user's phone becomes track_account, the key the
                                // delete and rename paths send.
                                json.put("track_account", object.getString("track_user_phone"));
                            }
                            if (!object.has("sensor_no")) {
                                json.put("sensor_no", 0);
                            } else {
                                json.put("sensor_no", object.getString("sensor_no"));
                            }
                            if (!object.has("device_id")) {
                                json.put("device_id", "");
                            } else {
                                json.put("device_id", object.getString("device_id"));
                            }
                            if (!object.has("NewsleepQualityInital")) {
                                json.put("NewsleepQualityInital", "{}");
                            } else {
                                json.put("NewsleepQualityInital", object.getString("NewsleepQualityInital"));
                            }
                            bedInfos.put(json);
                            // Refreshes once per appended row, each time with the growing array.
                            iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed2 == null ? 0 : appSelectBed2.getBedSide());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path that reaches this handler, including non-JSON exceptions, so the
            // dialog from requestMyAttention is always closed.
            iMyAttentionView.dismissLoadingDialog();
        }
    }

    /**
     * 处理【44】
     *
     * @param responseMap
     */
    private void disposeGetTrackBeds(Map<String, Object> responseMap) {
        // Event 44: followed users on the old API. Each gets a tracked row with sensor 0, which is
        // appended only after its own sleep-day request finishes.
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        try {
            if (0 == (Integer) responseMap.get("status")) {
                if (!((String) responseMap.get("responseString")).equals("null") && !((String) responseMap.get("responseString")).equals("")) {
                    attentionArray = new JSONArray((String) responseMap.get("responseString"));
                    // The loop only starts requests; rows appear in reply order, not in array
                    // order.
                    for (int i = 0; i < attentionArray.length(); i++) {
                        JSONObject object = attentionArray.getJSONObject(i);
                        // Final so both callbacks can fill the same row after this method has
                        // returned.
                        final JSONObject json = new JSONObject();
                        json.put("index", object.getString("index"));
                        json.put("track", true);
                        json.put("track_account", object.getString("login_name"));
                        json.put("sensor_no", 0);
                        json.put("device_id", object.getString("device_id"));
                        json.put("NewsleepQualityInital", "{}");

                        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    LogUtil.d("+++++use /api/v3/sleep/day success" + responseString);
                                    JSONObject responseJSON = new JSONObject(responseString);
                                    String dataJSON = responseJSON.getString("data");
                                    // Sleep data is kept only when its date is not JSON null;
                                    // otherwise the row keeps the "{}" placeholder.
                                    if (!new JSONObject(dataJSON).get("date").toString().equals("null")) {
                                        json.put("NewsleepQualityInital", dataJSON);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // In finally so the row is added even when the reply cannot be
                                    // parsed.
                                    bedInfos.put(json);
                                    iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed == null ? 0 : appSelectBed.getBedSide());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                LogUtil.d("+++++use /api/v3/sleep/day fail" + responseString);
                                try {
                                    // Failure keeps the empty-data placeholder and still appends
                                    // the row, so every followed user shows up.
                                    json.put("NewsleepQualityInital", "{}");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    bedInfos.put(json);
                                    iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed == null ? 0 : appSelectBed.getBedSide());
                                }
                            }
                        };

                        // Queries the followed user's sleep for the day stored under "date"
                        // (yesterday after initMyself).
                        SoftideRestClient.getSleepQualityInitalDataByPhoneV2(context,
                                object.getString("login_name"),
                                (String) SPUtils.get(context, "date", ""), handler);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理【31】
     *
     * @param responseMap
     */
    private void disposeGetBindBeds(Map<String, Object> responseMap) {
        try {
            if (0 == (Integer) responseMap.get("status")) {
                if (!((String) responseMap.get("responseString")).equals("null") || !((String) responseMap.get("responseString")).equals("")) {
                    bedInfo = new JSONArray((String) responseMap.get("responseString"));
                    for (int i = 0; i < bedInfo.length(); i++) {
                        JSONObject object = bedInfo.getJSONObject(i);
                        // Every bound device yields a left-side row (sensor 0).
                        putOneDevice(0, object);
                        // A right-side row is added for double beds (bed_mode 1), or for the
                        // user's current device when they sleep on side 1; e.g. bed_mode 0,
                        // bed_side 1 and deviceid X give both sides for X but only the left for
                        // other devices.
                        if (1 == object.getInt("bed_mode")) {   //拿到双床数据
                            putOneDevice(1, object);
                        } else if (1 == (Integer) SPUtils.get(context, "bed_side", -1)) {
                            if (Objects.equals(object.getString("device_id"), (String) SPUtils.get(context, "deviceid", ""))) {
                                putOneDevice(1, object);
                            }
                        }
                    }
                }
            } else {
                // A failed bound-bed query only toasts; rows from event 44 are unaffected.
                iMyAttentionView.showErrorToast("加载信息有误!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 放置单边床位数据
     * int    sensor_no    0代表左侧   1代表右侧
     *
     * @param object
     */
    private void putOneDevice(int sensor_no, JSONObject object) {
        // Builds one row for one side of a bound device. Read here and captured by the callbacks
        // below, so all refreshes use the bed side selected when the row was built.
        AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
        try {
            String index_side;
            if (1 == sensor_no) {                     //拿到双床右边数据
                // org.json returns the string "null" for a JSON null, which the default-name check
                // below treats like an empty name.
                index_side = object.getString("right_side_index");
            } else {
                index_side = object.getString("left_side_index");
            }

            if (isUsing(object.getString("device_id"), index_side)) {                   //判断是否为自己使用，如果是需显示Me的那一边
                // Own side: sleep data comes from the local Realm cache for the stored date, and
                // the row is appended at once.
                final SleepQualityInital sleepQualityInital = sleepQualityInitalModel.getSleepQualityInitalByDate(
                        (String) SPUtils.get(context, "date", ""));
                JSONObject json = new JSONObject();
                json.put("index", "Me");
                json.put("track", false);
                json.put("track_account", "");
                json.put("sensor_no", sensor_no);
                json.put("device_id", object.getString("device_id"));
                // When nothing is cached, org.json put with a null value removes the key, so the
                // "Me" row has no NewsleepQualityInital at all.
                json.put("NewsleepQualityInital", sleepQualityInital == null ? null : new Gson().toJson(sleepQualityInital));
                bedInfos.put(json);
                iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed == null ? 0 : appSelectBed.getBedSide());
            } else {
                // Unnamed sides get a generated name from up to the first 8 characters of
                // device_id; e.g. "ABCDEFGHIJ" with bed_mode 1 and sensor 0 becomes
                // "ABCDEFGH的QUEEN床位".
                if (index_side.equals("") || index_side.equals("null")) {        //没有备注时自动生成床位名称
                    String device_id = object.getString("device_id");
                    if (device_id.length() > 8) {
                        device_id = device_id.substring(0, 8);
                    }
                    if (1 != object.getInt("bed_mode")) {       //非双拼床不需要Queen King的标识
                        index_side = device_id + "的床位";
                    } else {   //代表双拼
                        index_side = device_id + (0 == sensor_no ? "的QUEEN床位" : "的KING床位");
                    }
                }
                final JSONObject json = new JSONObject();
                json.put("index", index_side);
                json.put("track", false);
                json.put("track_account", "");
                json.put("sensor_no", sensor_no);
                json.put("device_id", object.getString("device_id"));
                json.put("NewsleepQualityInital", "{}");

                // Other sides fetch their day data by device and side; as with followed users, the
                // row is appended only when the request completes, success or failure.
                TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + responseString);
                            JSONObject responseJSON = new JSONObject(responseString);
                            String dataJSON = responseJSON.getString("data");
                            // Stores the server data only when its date field is not JSON null;
                            // otherwise the "{}" placeholder stays.
                            if (!new JSONObject(dataJSON).get("date").toString().equals("null")) {
                                json.put("NewsleepQualityInital", dataJSON);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bedInfos.put(json);
                            iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed == null ? 0 : appSelectBed.getBedSide());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + responseString);
                        try {
                            json.put("NewsleepQualityInital", "{}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            bedInfos.put(json);
                            iMyAttentionView.refreshRecyclerView(bedInfos, appSelectBed == null ? 0 : appSelectBed.getBedSide());
                        }
                    }
                };

                // Arguments are date, device and side, in that order, unlike the by-phone query,
                // which takes the account first.
                SoftideRestClient.getSleepQualityInitalDataByDeviceIdV2(context,
                        (String) SPUtils.get(context, "date", ""),
                        object.getString("device_id"),
                        sensor_no,
                        handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为自己使用的一侧，如果是要显示Me
     *
     * @param deviceid
     * @param index
     * @return
     */
    private boolean isUsing(String deviceid, String index) {
        // Only the side name decides; the deviceid argument is not consulted.
        if (index.equals("sc_my_bed")) {  //本人一侧的备注为sc_my_bed
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查看事件详细
     *
     * @param object
     */
    public void seeDetail(JSONObject object) {
        // Dispatches by generation; the two variants differ in which SharedPreferences keys they
        // reset and in the flag passed to forwardDay.
        if (newGeneration) {
            seeDetailTwo(object);
        } else {
            seeDetailOne(object);
        }
    }

    /**
     * 新生成查看事件详细
     *
     * @param object
     */
    private void seeDetailTwo(JSONObject object) {
        try {
            String index_side = object.getString("index");
            int sensor_no = object.getInt("sensor_no");
            boolean track = object.getBoolean("track");
            String device_id = object.getString("device_id");

            //关注自己的 走普通关注
            if (index_side.equals("Me")) {
                // Own side: attention_id and sensor_no are left as they were, and forwardDay gets
                // true.
                SPUtils.put(context, "myself", true);
                SPUtils.put(context, "track", false);
                iMyAttentionView.forwardDay(true);
            } else if (track) {    //关注别人走关注接口
                // Followed user: stores device, side and account for the detail screen, which is
                // opened with true.
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "track", true);
                SPUtils.put(context, "attention_id", device_id);
                SPUtils.put(context, "sensor_no", sensor_no);
                SPUtils.put(context, "trackaccount", object.getString("track_account"));
                iMyAttentionView.forwardDay(true);
            } else {       //普通关注
                // A plain bound side stores device and side, leaves trackaccount untouched and
                // opens with false.
                SPUtils.put(context, "track", false);
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "attention_id", device_id);
                SPUtils.put(context, "sensor_no", sensor_no);
                iMyAttentionView.forwardDay(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 老一代查看事件详细
     *
     * @param object
     */
    private void seeDetailOne(JSONObject object) {
        try {
            String index_side = object.getString("index");
            int sensor_no = object.getInt("sensor_no");
            boolean track = object.getBoolean("track");
            String device_id = object.getString("device_id");
            AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
            // A "Me" row counts as self when no bed is selected, or only when it is on the
            // selected side. Unlike
            // seeDetailTwo, the "track" flag is not reset here, and every branch forwards with
            // false.
            if (index_side.equals("Me") && (appSelectBed == null || appSelectBed.getBedSide() == sensor_no)) {
                SPUtils.put(context, "myself", true);
            } else if (track) {
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "track", true);
                SPUtils.put(context, "attention_id", device_id);
                SPUtils.put(context, "sensor_no", sensor_no);
                SPUtils.put(context, "trackaccount", object.getString("track_account"));
            } else {
                SPUtils.put(context, "track", false);
                SPUtils.put(context, "myself", false);
                SPUtils.put(context, "attention_id", device_id);
                SPUtils.put(context, "sensor_no", sensor_no);
            }
            iMyAttentionView.forwardDay(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭realm
     */
    public void closeRealm() {
        // Call once when the screen is done; the models were given this same instance, so none of
        // them may run afterwards.
        realm.close();
    }

    /**
     * 显示 弹窗
     *
     * @param object
     */
    public void showMenu(JSONObject object) {
        try {
            // Old-API entry: sets bed but not position, so a later v2 patch would use whatever
            // position was last recorded.
            bed = object;
            boolean track = object.getBoolean("track");
            // Delete is offered only for followed users; own bed sides can only be renamed.
            if (track) {
                iMyAttentionView.isShowDeleteBtn(true);
            } else {
                iMyAttentionView.isShowDeleteBtn(false);
            }
            iMyAttentionView.showMenuPopupWindow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 弹窗(新生成)
     *
     * @param object
     */
    public void showMenu(JSONObject object, int position) {
        try {
            bed = object;
            // v2 entry: records the row's place in bedInfos so events 118 and 124 can write the
            // edited row back in place.
            this.position = position;
            boolean track = object.getBoolean("track");
            if (track) {
                iMyAttentionView.isShowDeleteBtn(true);
            } else {
                iMyAttentionView.isShowDeleteBtn(false);
            }
            iMyAttentionView.showMenuPopupWindow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除登陆信息（退出当前账号）
     */
    public void clearSP() {
        // Delegates the logout clean-up to CommonUtils; this presenter's own fields and Realm are
        // not touched.
        CommonUtils.cleanMessage(context);
    }
}
