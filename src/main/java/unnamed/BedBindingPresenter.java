/*
 * Drives the bed-type selection screen: server replies arrive as MessageEvents, the JSON bed list
 * is turned into the labels the view shows, and the user's choice is sent back and then saved and
 * pushed to the bed. The raw list stays in bedList, while bedTypes holds the filtered labels with
 * "MIO" shown as "SFD"; skippedCount and the find and index methods translate between the two.
 * sendBedSelection stores the chosen bedList index in selectedIndex, and handleSetBedTypeResponse
 * later reads it to save settings and send commands. Whether the v2 or legacy storage path is used
 * is fixed at construction, and the Realm opened there stays held until closeRealm.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.activity.SelectThicknessActivity;
import com.melderel.smartbed.activity.SelectWeightThickness;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.JsonHelp;
import org.xutils.common.util.LogUtil;

public class BedBindingPresenter {

    // 资源引用
    public Context context;
    /**
     * Opened in the constructor and shared by the DAOs built there; closeRealm releases it, so the
     * DAOs must not be used after that call.
     */
    public Realm realm;
    public BedView view;
    /**
     * Only created when useV2Api is true; refreshBoundBed reads it on that path alone.
     */
    public BedInfoRepository bedInfoDao2;
    public AppUser2Model userDao; // 用户表
    /**
     * Only created when useV2Api is false, matching the legacy branch of refreshBoundBed.
     */
    public AppBedInfoModel bedInfoDao; // 床信息dao
    // 数据
    public int userWeight;
    /**
     * Raw server list, filtered entries included; null until a list reply or resetBedList assigns
     * it, and findBedIndex reads it without a null check.
     */
    public JSONArray bedList;
    /**
     * Labels offered in the view, a filtered copy of bedList in the same order with "MIO" shown as
     * "SFD"; starts as the single fallback label.
     */
    public String[] bedTypes = {"SFD"};
    /**
     * sendBedSelection refuses to send while this is the empty string.
     */
    public String deviceId;
    public BindBedResult bindResult;
    public AppUser2 user;
    /**
     * Set true whenever a list reply fails or resetBedList runs, and back to false only after a
     * successful parse; while it is true, sendBedSelection re-requests the list instead of
     * sending.
     */
    public boolean bindFailed = false; // 获取床型信息失败
    public int skippedCount = 0; // 跳过的床型数目，即bedList与bedTypes之间的索引差
    public int selectedIndex; // 在bedList中的索引值
    /**
     * Fixed in the constructor; decides which DAOs exist and whether status 20002 events and
     * sendBedSelection take the v2 path.
     */
    public boolean useV2Api = false;

    /**
     * bindResult must be non-null, since its Devicename is read at once.
     */
    public BedBindingPresenter(Context context, BedView view, BindBedResult bindResult) {
        this.context = context;
        this.view = view;
        this.deviceId = bindResult.Devicename;
        this.bindResult = bindResult;
        this.useV2Api = SmartBedUtils.isSmartModeEnabled(context);
        // The default Realm opened here stays open until closeRealm is called.
        realm = Realm.getDefaultInstance();
        if (useV2Api) {
            bedInfoDao2 = new BedInfoRepository(realm);
            userDao = new AppUser2Model(realm);
            // Realm's findFirst returns null when no AppUser2 row exists, so the v2 path needs a
            // stored user before this presenter is built.
            userWeight = realm.where(AppUser2.class).findFirst().getWeight();
            LogUtil.d(
                "-------------------体重："
                    + userWeight
                    + "    "
                    + "ppp");
        } else {
            bedInfoDao = new AppBedInfoModel(realm);
        }
    }

    /**
     * Clears the app's stored data through SmartBedUtils; Realm and MQTT state are not touched
     * here.
     */
    public void disconnectBed() {
        SmartBedUtils.clearAppData(context);
    }

    public void stopBleScan() {
        try {
            // Exceptions from stopping MQTT are printed and swallowed, so this call never throws
            // to its caller.
            BedCommander.stopMqtt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeRealm() {
        if (realm != null) realm.close();
    }

    /**
     * Dispatches by event type to the four reply handlers and hides the loading view after each;
     * any other type is ignored. Every exception, including a ClassCastException or
     * NullPointerException from a message without an int "status", is printed and dropped.
     */
    public void onMessageEvent(MessageEvent event) {
        try {
            Map<String, Object> params = (Map<String, Object>) event.getMessage();
            // In v2 mode a status 20002 reply only shows the loading view and skips dispatch, so
            // the 20002 case in handleBindResponse is reached only in legacy mode.
            if (useV2Api && 20002 == (int) params.get("status")) {
                view.showLoading();
                return;
            }
            switch (event.getEventType()) {
                case 117: // 获得床型列表结果
                    handleBedTypeList(params);
                    view.hideLoading();
                    break;
                case 3: // 获得床型列表结果
                    handleBedListResponse(params);
                    view.hideLoading();
                    break;
                case 112: // 绑定床返回
                    handleBindResponse(params);
                    view.hideLoading();
                    break;
                case 4: // 设置床型返回
                    handleSetBedTypeResponse(params);
                    view.hideLoading();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 处理床型列表返回 */
    public final void handleBedTypeList(Map<String, Object> params) {
        String bedType = (String) SPUtils.get(context, "bedtype2", "SFD");
        try {
            // A missing status is a NullPointerException on unboxing, which the JSONException
            // catch below does not take, so it reaches the catch in onMessageEvent.
            switch ((int) params.get("status")) {
                case 0: // 获取成功, result中包含床型信息列表
                    bindFailed = false; // 床型信息获取成功
                    skippedCount = 0;

                    if (((int) params.get("status") == 0)) {
                        bedList = new JSONArray((String) params.get("responseString"));
                        // Sized for every entry; kept labels are packed to the front by writing at
                        // i - skippedCount, so after the loop its last skippedCount slots are
                        // still null. Example: bed_type values default, MIO, X give skippedCount 1
                        // and beList SFD, X, null.
                        String[] beList = new String[bedList.length()];
                        for (int i = 0; i < bedList.length(); i++) { // 把每种床型加入选项
                            // Entries named exactly "default" or starting with "Serta-" are left
                            // out of the labels but stay in bedList, which is why skippedCount is
                            // needed to translate indexes.
                            JSONObject bedTypeJson = bedList.getJSONObject(i);
                            // 过滤床型
                            if ("default".equals(bedTypeJson.getString("bed_type"))
                                    || bedTypeJson.getString("bed_type").startsWith("Serta-")) {
                                skippedCount++;
                            } else if ("MIO".equals(bedTypeJson.getString("bed_type"))) {
                                // MIO is shown to the user as SFD; findBedIndex maps the label
                                // back to this entry.
                                beList[i - skippedCount] = "SFD";
                            } else {
                                beList[i - skippedCount] = bedTypeJson.getString("bed_type");
                            }
                        }
                        // bedTypes takes only the packed front of beList, so with the example
                        // above it becomes SFD, X.
                        bedTypes = new String[bedList.length() - skippedCount];
                        for (int i = 0; i < bedList.length() - skippedCount; i++) {
                            bedTypes[i] = beList[i];
                        }
                        view.showChoices(bedTypes);
                        // Must follow the rebuild of bedTypes, because refreshBoundBed looks the
                        // stored type up in it.
                        refreshBoundBed();
                        // The view receives beList at full length, trailing null slots included.
                        view.setThicknessValues(beList);
                    }
                    break;
                // Status 1 and every other non-zero status fall back to the single SFD choice;
                // status 1 shows a fixed network message while the others show the server's
                // responseString.
                case 1:
                    bindFailed = true;
                    String[] bedTypesg = new String[] {"SFD"};
                    view.showChoices(bedTypesg);
                    view.showMessage("网络开小差了");
                    break;
                default:
                    bindFailed = true;
                    String[] beatLiList = new String[] {"SFD"};
                    view.showChoices(beatLiList);
                    view.showMessage((String) params.get("responseString"));
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON gives the same SFD fallback but shows no message; bedTypes keeps
            // whatever value it had before this reply.
            bindFailed = true;
            String[] mList = new String[] {"SFD"};
            view.showChoices(mList);
        }
    }

    /** 处理床型列表返回 */
    public final void handleBedListResponse(Map<String, Object> params) {
        // Reset first so a failed parse cannot leave the count from an earlier list.
        skippedCount = 0;
        try {
            if (((int) params.get("status") == 0)) {
                bedList = new JSONArray((String) params.get("responseString"));
                String[] beList = new String[bedList.length()];
                for (int i = 0; i < bedList.length(); i++) { // 把每种床型加入选项
                    JSONObject bedTypeJson = bedList.getJSONObject(i);
                    // Unlike handleBedTypeList, this filter drops any type starting with "Serta",
                    // with or without a dash, and keeps "default".
                    if (bedTypeJson.getString("bed_type").startsWith("Serta")) {
                        skippedCount++;
                    } else if ("MIO".equals(bedTypeJson.getString("bed_type"))) {
                        beList[i - skippedCount] = "SFD";
                    } else {
                        beList[i - skippedCount] = bedTypeJson.getString("bed_type");
                    }
                }
                bedTypes = new String[bedList.length() - skippedCount];
                for (int i = 0; i < bedList.length() - skippedCount; i++) {
                    bedTypes[i] = beList[i];
                }
                // Cleared only here, after bedTypes is rebuilt; any exception above lands in the
                // catch, which sets it back to true.
                bindFailed = false;
                view.showChoices(bedTypes);
                refreshBoundBed();
            } else {
                // Any non-zero status gives the SFD fallback without a message.
                bindFailed = true;
                String[] mList = new String[] {"SFD"};
                view.showChoices(mList);
            }
        } catch (Exception e) {
            // This catch takes every exception, including a missing status, so this handler never
            // passes one up.
            bindFailed = true;
            String[] mList = new String[] {"SFD"};
            view.showChoices(mList);
            e.printStackTrace();
        }
    }

    /** 处理设备绑定返回 */
    public final void handleBindResponse(Map<String, Object> params) {
        try {
            switch ((int) params.get("status")) {
                // The success warning shows before the response is parsed, so it appears even if
                // parsing then fails.
                case 0:
                    view.showWarning("设置床型信息成功！");
                    try {
                        // responseString must be a JSON object holding "bed_info", which Gson maps
                        // to AppBedInfo2, and a "bed_type" object with its own "bed_type" field; a
                        // JSONException is printed and the screen stays open.
                        JSONObject response = new JSONObject((String) params.get("responseString"));
                        Gson gson = new Gson();
                        AppBedInfo2 bedInfo =
                                gson.fromJson(response.getString("bed_info"), AppBedInfo2.class);
                        // The bed's IP is stored under "deviceip2" before navigating, and is also
                        // carried in the result passed on.
                        SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
                        JSONObject bedTypeJson = response.getJSONObject("bed_type");
                        // The new BindBedResult carries only bed_type, ip_address and Devicename
                        // to the next page, as JSON in the "data" extra.
                        BindBedResult result = new BindBedResult();
                        result.bed_type = bedTypeJson.getString("bed_type");
                        result.ip_address = bedInfo.getIpAddress();
                        result.Devicename = bedInfo.getDeviceId();

                        // A weight above 0 goes straight to SelectThicknessActivity; zero or below
                        // opens SelectWeightThickness, which also gets an empty "obj" extra.
                        if (userWeight > 0) {
                            Intent i = new Intent();
                            i.setClass(context, SelectThicknessActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("data", JsonHelp.toJson(result));
                            i.putExtras(bundle);
                            // The cast that follows needs context to be an Activity; this screen
                            // is finished after the next one is started.
                            context.startActivity(i);
                            ((Activity) context).finish();
                        } else { // 未设置体重，跳转到体重的设置页
                            Intent i = new Intent();
                            i.setClass(context, SelectWeightThickness.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = new Bundle();
                            bundle.putString("obj", "");
                            bundle.putString("data", JsonHelp.toJson(result));
                            i.putExtras(bundle);
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    view.showMessage((String) params.get("responseString"));
                    break;
                // Status 20002 clears app data, shows the server text and empties the view's
                // input.
                case 20002:
                    SmartBedUtils.clearAppData(context);
                    view.showWarning((String) params.get("responseString"));
                    view.clearInput();
                    break;
                default:
                    view.showMessage("网络开小差了");
                    break;
            }
        } catch (JsonSyntaxException e) {
            // Only Gson's JsonSyntaxException is caught here; a ClassCastException or missing
            // status passes up to the catch in onMessageEvent.
            e.printStackTrace();
        }
    }

    /** 处理设置床型返回 */
    public final void handleSetBedTypeResponse(Map<String, Object> params) {
        // Reads selectedIndex, so sendBedSelection must have set it for the current bedList; a
        // missing status throws to the caller.
        if (((int) params.get("status") == 0)) { // 设置成功
            view.showWarning("设置床型信息成功！");
            try {
                // Stores the chosen entry's time, speed and raw bed_type ("MIO", not the "SFD"
                // label) before the commands are built from the context.
                SPUtils.put(context, "time", bedList.getJSONObject(selectedIndex).getInt("time"));
                SPUtils.put(context, "speed", bedList.getJSONObject(selectedIndex).getInt("speed"));
                SPUtils.put(
                        context,
                        "bed_type",
                        bedList.getJSONObject(selectedIndex).getString("bed_type"));
                // The settings command goes out three times with a short pause after each, then
                // one buildCommand(0x00, 0, 0) frame follows. Any failure here is printed and the
                // steps below still run.
                for (int i = 0; i < 3; i++) { // 连发三次当前设置指令
                    BedCommander.sendCommand(BedCommander.buildCommandFromSettings(context));
                    BedCommander.pauseShort();
                }
                BedCommander.sendCommand(BedCommander.buildCommand(0x00, 0, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // CONNECT_FLAG 0 passes a code for the chosen type to showErrorCode, 3 dismisses
                // the view and any other value navigates back.
                if (AppConstants.CONNECT_FLAG == 0) {
                    String selectedBedType = bedList.getJSONObject(selectedIndex).getString("bed_type");

                    String bedType2 = selectedBedType;
                    // The raw type is compared, so "MIO" gives 0; "SFD II", "1040" and "639" share
                    // 28, and any unlisted type, a raw "SFD" included, gives 100.
                    if ("MIO".equals(bedType2)) {
                        view.showErrorCode(0);
                    } else if ("曜石".equals(bedType2)) {
                        view.showErrorCode(1);
                    } else if ("爱•放心Ⅰ".equals(bedType2)) {
                        view.showErrorCode(21);
                    } else if ("爱•放心Ⅱ".equals(bedType2)) {
                        view.showErrorCode(22);
                    } else if ("爱•放心Ⅲ".equals(bedType2)) {
                        view.showErrorCode(23);
                    } else if ("英菲尼特".equals(bedType2)) {
                        view.showErrorCode(24);
                    } else if ("Contour".equals(bedType2)) {
                        view.showErrorCode(25);
                    } else if ("500".equals(bedType2)) {
                        view.showErrorCode(27);
                    } else if ("双子星".equals(bedType2)) {
                        view.showErrorCode(26);
                    } else if ("SFD II".equals(bedType2)
                            || "1040".equals(bedType2)
                            || "639".equals(bedType2)) {
                        view.showErrorCode(28);
                    } else {
                        view.showErrorCode(100);
                    }
                } else if (AppConstants.CONNECT_FLAG == 3) {
                    view.dismiss();
                } else {
                    view.navigateBack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-zero status leaves saved settings and selectedIndex unchanged.
            view.showMessage("设置床型信息失败！");
        }
    }

    /** 查找bedTypes[i]在bedList中的索引 */
    public final int findBedIndex(int i) {
        // Returns the first bedList entry whose bed_type equals bedTypes[i], or the first "MIO"
        // entry when the label is "SFD", else 0. With bedList default, MIO, X and bedTypes SFD, X,
        // i 0 gives 1 and i 1 gives 2. bedList must be non-null and i below bedTypes.length.
        for (int j = 0; j < bedList.length(); j++) {
            try {
                String sType = bedList.getJSONObject(j).getString("bed_type");
                if (sType.equals(bedTypes[i])) { // 通用处理
                    return j;
                } else if (sType.equals("MIO")) { //  MIO和SFD 互相替换
                    if (bedTypes[i].equals("SFD")) {
                        return j;
                    }
                }
            } catch (JSONException e) {
                // A bad entry hides the loading view and the search moves on to the next entry.
                view.hideLoading();
                e.printStackTrace();
            }
        }
        // 默认传递第一个
        return 0;
    }

    /*
     * 查找bedTypes[i]在bedList中的索引，bedList为空时返回0
     */
    public final int findBedIndexOrDefault(int i) {
        // Same matching as findBedIndex, but a null bedList gives 0 and bad entries are skipped
        // without a stack trace; sendBedSelection uses this one.
        if (bedList != null) {
            for (int j = 0; j < bedList.length(); j++) {
                try {
                    String sType = bedList.getJSONObject(j).getString("bed_type");
                    if (sType.equals(bedTypes[i])) { // 通用处理
                        return j;
                    } else if ("MIO".equals(sType)
                            && "SFD".equals(bedTypes[i])) { // MIO和SFD 互相替换
                        return j;
                    }
                } catch (JSONException e) {
                    view.hideLoading();
                }
            }
        }
        // 默认传递第一个
        return 0;
    }

    /**
     * 本地匹配一下是什么bedtype
     *
     * @return 反查列表索引
     */
    public final int indexOfBedType(String bedType) {
        // Maps a stored bed type to its position in bedTypes, the reverse of findBedIndex, with a
        // stored "MIO" also matching the "SFD" label. Since && binds tighter than ||, the test is
        // equality or (MIO and SFD); no match, or an empty bedTypes, gives 0.
        for (int i = 0; i < bedTypes.length; i++) {
            if (Objects.equals(bedTypes[i], bedType) || "MIO".equals(bedType) && "SFD".equals(bedTypes[i]))
                return i;
        }
        return 0;
    }

    /**
     * With CONNECT_FLAG 0 and the stored "isronghua" flag set it navigates back; otherwise every
     * path, a failed read of "bedtype2" included, sets progress 27. Flag 3 dismisses and other
     * flags navigate back, as in handleSetBedTypeResponse.
     */
    public final void restoreBedType() {
        if (AppConstants.CONNECT_FLAG == 0) {
            if ((boolean) SPUtils.get(context, "isronghua", false)) {
                view.navigateBack();
                return;
            }
            try {
                String bedType2 = (String) SPUtils.get(context, "bedtype2", "");
                switch (bedType2) {
                    case "500":
                        view.setProgress(27);
                        break;
                    default:
                        view.setProgress(27);
                }
            } catch (Exception e) {
                view.setProgress(27);
            }
        } else if (AppConstants.CONNECT_FLAG == 3) {
            view.dismiss();
        } else {
            view.navigateBack();
        }
    }

    /**
     * Empties bedList and marks bindFailed before requesting the full list again, so a selection
     * made before the reply arrives is turned back by sendBedSelection; the view shows the current
     * bedTypes meanwhile.
     */
    public void resetBedList() {
        bedList = new JSONArray();
        view.showTitle("");
        try {
            bindFailed = true;
            view.showChoices(bedTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AliFunction.requestAllBedType(context);
    }

    /** 连接已保存的设备 */
    public void connectSavedDevice() {
        // The stored id is read as text, and MQTT starts only when it is non-empty.
        String deviceId = String.valueOf(SPUtils.get(context, "deviceid", ""));
        if (!deviceId.equals("")) {
            BedCommander.startMqtt(context, deviceId);
        }
    }

    /**
     * Replaces the id taken from bindResult in the constructor; sendBedSelection uses the latest
     * value.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Tells the view, through showRetryCount, the bedTypes index of the bed type already bound.
     * The v2 path checks "is_bind_bed2" and reads bedInfoDao2; the legacy path checks
     * "is_bind_bed" and also skips a null record or type.
     */
    public final void refreshBoundBed() {
        if (useV2Api) {
            if ((boolean) SPUtils.get(context, "is_bind_bed2", false)) {
                AppBedInfo2 bedInfo = bedInfoDao2.loadInfo();
                LogUtil.d(bedInfo.toString());
                view.showRetryCount(indexOfBedType(bedInfo.getBedType()));
            }
        } else if ((boolean) SPUtils.get(context, "is_bind_bed", false)) {
            AppBedInfo appBedInfo = bedInfoDao.loadInfo();
            if (appBedInfo != null && appBedInfo.getBedType() != null) {
                view.showRetryCount(indexOfBedType(appBedInfo.getBedType()));
            }
        }
    }

    /** 发送选中的床类型 */
    public void sendBedSelection(int position) {
        // Does nothing past this line unless useV2Api is true. position indexes bedTypes, and the
        // matching bedList index goes into selectedIndex, which handleSetBedTypeResponse reads
        // later.
        view.showTitle("");
        if (useV2Api) {
            // A failed list is requested again through resetBedList instead of a selection being
            // sent.
            if (bindFailed) {
                view.showMessage("床型获取未获取成功，请尝试重新进入该界面");
                view.hideLoading();
                resetBedList();
                return;
            }
            try {
                // Resolved before the device check, so selectedIndex changes even when nothing is
                // sent.
                selectedIndex = findBedIndexOrDefault(position);
                if (deviceId.equals("")) {
                    view.hideLoading();
                    view.showMessage("请先绑定智能床");
                    return;
                }
                // bedId stays 0 when bedList is null or empty; otherwise it is the "id" of the
                // chosen entry.
                int bedId = 0;
                if (bedList != null && bedList.length() > 0) {
                    bedId = bedList.getJSONObject(selectedIndex).getInt("id");
                }
                AliFunction.modifyBedInfo(context, deviceId, bedId);
            } catch (JSONException e) {
                view.hideLoading();
                e.printStackTrace();
            }
        }
    }
}
