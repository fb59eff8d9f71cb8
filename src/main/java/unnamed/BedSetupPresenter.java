/*
 * Drives the bed-selection screen in one of two modes, v2 or legacy, fixed at construction by
 * SmartBedUtils.isSmartModeEnabled; each mode gets its own Realm-backed stores, all sharing one
 * Realm instance that close() releases. loadFromIntent sets deviceId and bedSide from the intent
 * or the stored selection, and setBedSide and submitBedSide then send the chosen side to the
 * server. The requesting flag blocks repeat submits until handleEvent receives the result as a
 * MessageEvent. For event 113, handleEvent writes the returned bed data into Realm and SPUtils
 * prefs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;

import java.util.Map;

import io.realm.Realm;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.util.SPUtils;
import org.apache.commons.lang3.StringUtils;

public class BedSetupPresenter {
    public Context context;
    public SelectBedView view;
    public Realm realm;
    /**
     * selectBedStore and bedInfoStore are assigned only in legacy mode and selectBed2Store only in
     * v2 mode; the others stay null.
     */
    public AppBedInfoModel bedInfoStore;
    /**
     * Created in both modes because bindBed reads it whether or not smart mode is on.
     */
    public BedInfoRepository bedInfo2Store;
    public AppSelectBedModel selectBedStore;
    public SelectedBedStore selectBed2Store;
    /**
     * Side to submit, 0, 1 or 2. It starts at 1, and flag 1 in loadFromIntent leaves it at that
     * value.
     */
    public int bedSide = 1;
    public String deviceId = null;
    public boolean isV2 = false;
    public JSONObject bedJson;
    /**
     * Set by submitBedSide and cleared by handleEvent or by a local failure in submitBedSide;
     * while it is true, submitBedSide does nothing.
     */
    public boolean requesting = false;

    public BedSetupPresenter(Context context, SelectBedView view) {
        this.context = context;
        this.view = view;
        realm = Realm.getDefaultInstance();
        // The mode is read once here, but bindBed reads the setting again on every call.
        isV2 = SmartBedUtils.isSmartModeEnabled(context);
        if (isV2) {
            selectBed2Store = new SelectedBedStore(realm);
            bedInfo2Store = new BedInfoRepository(realm);
        } else {
            bedInfo2Store = new BedInfoRepository(realm);
            selectBedStore = new AppSelectBedModel(realm);
            bedInfoStore = new AppBedInfoModel(realm);
        }
    }

    public void finishActivity() {
        SmartBedUtils.clearAppData(context);
    }

    public void close() {
        realm.close();
    }

    public void handleEvent(MessageEvent message) {
        // Cleared before anything can throw, so any event, even a malformed one, re-enables
        // submitBedSide and hides the spinner.
        requesting = false;
        view.dismissLoading();
        try {
            Map<String, Object> msg = (Map) message.getMessage();
            // In v2 mode a status of 20002 takes priority over the event type. A missing or
            // non-Integer status throws here, the outer catch only logs it, and the view gets no
            // message.
            if (isV2 && 20002 == (Integer) msg.get("status")) {
                view.handleSessionExpired();
                return;
            }
            switch (message.getEventType()) {
                case 2:
                    // Event 2 reports success with the deviceId that came from the intent; any
                    // other status shows the generic error.
                    if ((Integer) msg.get("status") == 0) {
                        view.showSuccess("更新成功！", deviceId);
                    } else {
                        view.showError("更新有误！");
                    }
                    break;
                case 113:
                    try {
                        switch ((int) msg.get("status")) {
                            case 0:
                                // Writes happen in order: bed_select, then bed_info, then
                                // bed_type. A parse error part-way leaves the earlier saves and
                                // prefs in place. Loading was already cleared at the top, and the
                                // catch below shows the error instead of the success message.
                                JSONObject all = new JSONObject((String) msg.get("responseString"));
                                Gson gson = new Gson();
                                AppSelectBed2 selectBed = gson.fromJson(all.getString("bed_select"), AppSelectBed2.class);
                                selectBed2Store.save(selectBed);
                                // isEmpty treats null and "" alike, so the device id and bind flag
                                // prefs are written only when bed_select carries a device id.
                                if (!StringUtils.isEmpty(selectBed.getDeviceId())) {
                                    SPUtils.put(context, "deviceid2", selectBed.getDeviceId());
                                    SPUtils.put(context, "is_bind_bed2", true);
                                }
                                AppBedInfo2 bedInfo2 = gson.fromJson(all.getString("bed_info"), AppBedInfo2.class);
                                bedInfo2Store.saveInfo(bedInfo2);
                                SPUtils.put(context, "hardversion2", bedInfo2.getHardwareVersion());
                                SPUtils.put(context, "softversion2", bedInfo2.getSoftwareVersion());
                                SPUtils.put(context, "deviceip2", bedInfo2.getIpAddress());
                                // This local bedJson hides the field of the same name, so the
                                // field set by loadFromIntent is not touched.
                                JSONObject bedJson = all.getJSONObject("bed_type");
                                SPUtils.put(context, "bedtype2", bedJson.getString("bed_type"));
                                // bed_type comes in two shapes, time/speed or lift_time/up_speed,
                                // and both are stored under time2 and speed2. If a key is missing,
                                // getInt throws a JSONException and the error message is shown
                                // instead of success.
                                if (bedJson.has("time")) {
                                    SPUtils.put(context, "time2", bedJson.getInt("time"));
                                    SPUtils.put(context, "speed2", bedJson.getInt("speed"));
                                } else {
                                    SPUtils.put(context, "time2", bedJson.getInt("lift_time"));
                                    SPUtils.put(context, "speed2", bedJson.getInt("up_speed"));
                                }
                                // Success reports the presenter's deviceId, not the id parsed from
                                // bed_select.
                                view.showSuccess("更新成功！", deviceId);
                                break;
                            case 1:
                                view.showError((String) msg.get("responseString"));
                                break;
                            default:
                                view.showError("更新有误！");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showError("更新有误！");
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        view.showError("更新有误！");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides between asking the user to confirm and going straight to the bind dialog, using the
     * stored v2 bed info. In smart mode, stored info whose getBestBedTypeId() is, say, 3 fills in
     * ip, bed type and name and calls notifyBindResult; a value of 0 or no stored info asks for
     * confirmation first. Outside smart mode the same rule applies, but the result is sent empty.
     */
    public void bindBed(String bedId) {
        AppBedInfo2 info2 = bedInfo2Store.loadInfo();
        BindBedResult bindBedResult = new BindBedResult();
        if (SmartBedUtils.isSmartModeEnabled(context)) {
            if (info2 == null) {
                bindBedResult.Devicename = bedId;
                view.showBindConfirm(bedId, bindBedResult);
                return;
            }
            bindBedResult.ip_address = info2.getIpAddress();
            bindBedResult.bed_type = info2.getBedType();
            bindBedResult.Devicename = bedId;
            if (info2.getBestBedTypeId() > 0) {
                notifyBindResult(bindBedResult);
            } else {
                view.showBindConfirm(bedId, bindBedResult);
            }
        } else if (info2 == null || info2.getBestBedTypeId() <= 0) {
            view.showBindConfirm(bedId, bindBedResult);
        } else {
            notifyBindResult(bindBedResult);
        }
    }

    public final void notifyBindResult(BindBedResult result) {
        // Flag 0 opens the bind dialog unless the isronghua pref is true, flag 3 shows the no-bed
        // tip, and any other value shows the unsupported message.
        switch (AppConstants.CONNECT_FLAG) {
            case 0:
                boolean isronghua = (Boolean) SPUtils.get(context, "isronghua", false);
                if (isronghua) {
                    view.showUnsupported();
                } else {
                    try {
                        // Every bed type, "500" included, and any exception from reading or
                        // switching on the pref, ends in dialog 27 with the same result.
                        switch ((String) SPUtils.get(context, "bedtype2", "")) {
                            case "500":
                            default:
                                view.showBindDialog(27, result);
                                break;
                        }
                    } catch (Exception e) {
                        view.showBindDialog(27, result);
                    }
                }
                break;
            case 3:
                view.showNoBedTip();
                break;
            default:
                view.showUnsupported();
                break;
        }
    }

    public void loadFromIntent(Intent intent) {
        // Both modes follow the same SELECT_BED_FLAG rules. v2 also shows the bed selector, uses
        // the v2 stored selection and, for flag 2, reads Devicename instead of FogDeviceId.
        view.setV2Mode(isV2);
        if (isV2) {
            view.showBedSelector();
            switch (AppConstants.SELECT_BED_FLAG) {
                case 0:
                    deviceId = intent.getStringExtra("device_id");
                    AppSelectBed2 selectBed = selectBed2Store.load();
                    // A stored side of 0 asks the user to choose and 2 selects both sides. Any
                    // other value, e.g. 1 or 5, falls to default and becomes 1. Each case breaks,
                    // so it does not matter where default sits among them.
                    switch (selectBed.getBedSide()) {
                        case 0:
                            bedSide = 0;
                            view.showSideChoice();
                            break;
                        default:
                            bedSide = 1;
                            view.showSingleSide();
                            break;
                        case 2:
                            bedSide = 2;
                            view.showDoubleSide();
                            break;
                    }
                    break;
                case 1:
                    deviceId = intent.getStringExtra("device_id");
                    view.showSingleSide();
                    break;
                case 2:
                    try {
                        // bedJson is assigned before the key is read, so if Devicename is missing
                        // the field is set but deviceId keeps its earlier value.
                        bedJson = new JSONObject(intent.getStringExtra("bed"));
                        deviceId = bedJson.getString("Devicename");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            switch (AppConstants.SELECT_BED_FLAG) {
                case 0:
                    deviceId = intent.getStringExtra("device_id");
                    AppSelectBed selectBed = selectBedStore.load();
                    switch (selectBed.getBedSide()) {
                        case 0:
                            bedSide = 0;
                            view.showSideChoice();
                            break;
                        default:
                            bedSide = 1;
                            view.showSingleSide();
                            break;
                        case 2:
                            bedSide = 2;
                            view.showDoubleSide();
                            break;
                    }
                    break;
                case 1:
                    deviceId = intent.getStringExtra("device_id");
                    view.showSingleSide();
                    break;
                case 2:
                    try {
                        bedJson = new JSONObject(intent.getStringExtra("bed"));
                        deviceId = bedJson.getString("FogDeviceId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Read-modify-write of the stored selection: only the side changes, and every other stored
     * field is saved back as loaded.
     */
    public void saveBedSide() {
        if (isV2) {
            AppSelectBed2 selectBed = selectBed2Store.load();
            selectBed.setBedSide(bedSide);
            selectBed2Store.save(selectBed);
        } else {
            AppSelectBed selectBed = selectBedStore.load();
            selectBed.setBedSide(bedSide);
            selectBedStore.save(selectBed);
        }
    }

    public void setBedSide(int bedSide) {
        this.bedSide = bedSide;
    }

    public void submitBedSide() {
        if (requesting) return;
        requesting = true;
        view.showLoading("");
        if (isV2) {
            // v2 accepts every side, including 2, and requesting stays true here until handleEvent
            // runs.
            AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), deviceId, bedSide);
        } else {
            // Legacy mode rejects side 2 locally and undoes the flag and spinner, so the user can
            // pick again.
            if (2 == bedSide) {
                requesting = false;
                view.dismissLoading();
                view.showError("新功能敬请期待，请选择KING或者QUEEN边");
                return;
            }
            try {
                JSONObject request = new JSONObject();
                request.put("login_name", SPUtils.get(context, "loginname", ""));
                request.put("bed_side", bedSide);
                request.put("device_id", deviceId);
                SmartBedApi.selectBed(context, request);
            } catch (Exception e) {
                // Only a failure to build or send the request resets the state here; on the normal
                // path that is left to handleEvent.
                requesting = false;
                view.dismissLoading();
                e.printStackTrace();
            }
        }
    }
}
