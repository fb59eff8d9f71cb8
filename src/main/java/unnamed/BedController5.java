/*
 * Drives a smart-bed screen in one of two modes, chosen once from
 * SmartBedUtils.isSmartModeEnabled. Server replies arrive as MessageEvents at dispatchEvent, which
 * routes them by event type to handlers. The handlers parse the JSON response strings with Gson or
 * org.json, save the results to Realm-backed stores and SPUtils preferences, and update BedView3.
 * User actions go out in one of two ways: in v1 mode as BedCommander byte commands, and in v2 mode
 * as AliFunction cloud calls. The fields pendingLevel and targetLevel carry the anti-snore level
 * between a v2 set request and handleSetResult. The Realm opened in the constructor stays open
 * until closeRealm is called.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class BedController5 {

    /**
     * Only one group of stores exists per instance. The v1 fields (bedInfoStore, bedSelectStore,
     * userInfoStore) are set when smart mode is off, and the v2 fields when it is on. The other
     * group stays null, so any method that reaches a store relies on the mode matching.
     */
    public AppBedInfoModel bedInfoStore;
    public AppSelectBedModel bedSelectStore;
    public BedInfoRepository bedInfo2Store;
    public SelectedBedStore bedSelect2Store;
    public AppUser2Model userInfo2Store;
    public AppUserModel userInfoStore;

    /**
     * Opened in the constructor and shared by every store; closeRealm must be called once the
     * controller is finished with it.
     */
    public Realm realm;
    public Context context;
    public BedView3 view;

    /**
     * Filled by handleBedTypes. applySleepSettings indexes it by the position the view shows, so
     * it is null until event type 3 has arrived.
     */
    public JSONArray bedTypeArray;
    /**
     * Fixed at construction, so a later change of mode is not picked up by this instance.
     */
    public boolean isV2;

    public BedController5(Context context, BedView3 view) {
        this.context = context;
        this.view = view;
        this.realm = Realm.getDefaultInstance();
        this.isV2 = SmartBedUtils.isSmartModeEnabled(context);
        if (SmartBedUtils.isSmartModeEnabled(context)) {
            this.bedInfo2Store = new BedInfoRepository(realm);
            this.bedSelect2Store = new SelectedBedStore(realm);
            this.userInfo2Store = new AppUser2Model(realm);
        } else {
            this.bedInfoStore = new AppBedInfoModel(realm);
            this.bedSelectStore = new AppSelectBedModel(realm);
            this.userInfoStore = new AppUserModel(realm);
        }
    }

    /**
     * 事件处理，根据不同的事件，调用view中相关的方法
     */
    public void dispatchEvent(MessageEvent event) {
        // Each handler reads the message as a map with an Integer "status" and, for most, a String
        // "responseString". A missing status or a wrong type throws, and the catch below swallows
        // it, so no exception reaches the caller.
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            // In v2 mode, status 20002 ends processing before any handler runs, whatever the event
            // type.
            if (this.isV2) {
                int status = (Integer) map.get("status");
                if (20002 == status) {
                    this.view.onInvalidStatus();
                    return;
                }
            }
            // Event types not listed here are ignored.
            switch (event.getEventType()) {
                case 1188:
                    this.handleDemoResponse(map);
                    return;

                case 1:
                    this.handleBedSelect(map);
                    return;

                case 3:
                    this.handleBedTypes(map);
                    return;
                case 26:
                    this.handleBedInfo(map);
                    return;
                case 140:
                    this.handleSetResult(map);
                    return;
                case 122:
                    this.handleUserInfo(map);
                    return;
                case 110:
                    this.handleBedSelect2(map);
                    return;
                case 120:
                    this.handleBedInfo2(map);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void applySleepSettings(int bedTypePos) {
        try {
            // Both lookups only gate the command sending below. The preference writes and the
            // upload happen even when no bed is bound.
            AppBedInfo appBedInfo = this.bedInfoStore.find();
            AppSelectBed appSelectBed = this.bedSelectStore.find();
            // bedTypePos must be a valid index into bedTypeArray. A bad index or a null array
            // throws, and the exception is caught below.
            SPUtils.put(this.context, "time", this.bedTypeArray.getJSONObject(bedTypePos).getInt("time"));
            SPUtils.put(this.context, "speed", this.bedTypeArray.getJSONObject(bedTypePos).getInt("speed"));
            String bedType = this.bedTypeArray.getJSONObject(bedTypePos).getString("bed_type");
            this.saveBedType(bedType);
            SPUtils.put(this.context, "bed_type", bedType);
            // Type "MIO" is renamed for display here, as everywhere else a bed type is shown.
            if ("MIO".equals(bedType)) {
                this.view.showBedType("ACME");
            } else {
                this.view.showBedType(bedType);
            }
            if (this.isBedBound() && appBedInfo != null && appSelectBed != null) {
                // The settings command is sent three times with a short pause after each, then a
                // stop command built from zeros follows. The setAntiSnore methods use the same
                // sequence.
                for (int i = 0; i < 3; ++i) {
                    byte[] massageCmd = BedCommander.buildCommandFromSettings(this.context);
                    BedCommander.sendCommand(massageCmd);
                    BedCommander.pauseShort();
                }
                byte[] stopCmd = BedCommander.buildCommand(0, 0, 0);
                BedCommander.sendCommand(stopCmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSnoreLevel(int level) {
        if (this.isV2) {
            // v2 binding is kept under its own preference key, separate from v1's "is_bind_bed".
            boolean bindStatus = (Boolean) SPUtils.get(this.context, "is_bind_bed2", Boolean.FALSE);
            if (!bindStatus) {
                this.view.showToast("\u8bf7\u5148\u7ed1\u5b9a\u5e8a\uff0c\u518d\u8bbe\u7f6e\u6253\u9f3e\u5e72\u9884");
                // Puts the display back to pendingLevel, the last confirmed level, undoing the
                // slider move the user just made.
                this.applyAntiSnoreLevel(pendingLevel);
                return;
            }
            AppBedInfo2 bedInfo = this.bedInfo2Store.find();
            int rangeLevel = 0;
            try {
                // If the conversion throws, the request goes out with level 0.
                rangeLevel = SmartBedUtils.getRangeLevel(level);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Kept so handleSetResult can adopt it as the confirmed level once the server reports
            // success; until then pendingLevel keeps the old value.
            targetLevel = rangeLevel;

            try {
                this.view.showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

            AliFunction.setAntiSnoreParameters(this.context, bedInfo.getDeviceId(), rangeLevel);
        } else {
            if (!(Boolean) SPUtils.get(this.context, "is_bind_bed", Boolean.FALSE)) {
                this.view.showToast("\u8bf7\u5148\u7ed1\u5b9a\u5e8a\uff0c\u518d\u8bbe\u7f6e\u6253\u9f3e\u5e72\u9884");
                this.applyAntiSnoreLevel(pendingLevel);
            } else if (67 <= level && level <= 100) {
                this.setAntiSnoreLow();
            } else if (level >= 34 && level <= 66) {
                this.setAntiSnoreMid();
            } else if (level >= 1 && level <= 33) {
                this.setAntiSnoreHigh();
            } else if (level == 0) {
                this.setAntiSnoreOff();
            }
        }

    }

    public void sendBedMessage(String deviceId, String message) {
        AliFunction.setBedControl(this.context, deviceId, message);
    }


    public final void applyBedInfo(AppBedInfo2 bedInfo) {
        // getBedType must be non-null or this throws; the one caller in this class wraps the call
        // in a try.
        if (bedInfo.getBedType().equals("MIO")) {
            this.view.showBedType("ACME");
        } else {
            this.view.showBedType(bedInfo.getBedType());
        }

        // The view is only told when a best type exists, so a value of 0 or less leaves whatever
        // it showed before.
        if (bedInfo.getBestBedTypeId() > 0) {
            boolean hasBestType = bedInfo.getBestBedTypeId() > 0;
            this.view.setBestBedType(hasBestType);
        }

    }

    public final void showLevelDisplay(int level) {
        // Shows a raw level through the same range conversion that setSnoreLevel uses, but leaves
        // pendingLevel untouched, unlike applyAntiSnoreLevel. Results other than 0 to 3 change
        // nothing.
        switch (SmartBedUtils.getRangeLevel(level)) {
            case 1:
                this.view.setSnoreLevelText("\u5f3a");
                this.view.setSnoreLevelValue(100);
                break;
            case 2:
                this.view.setSnoreLevelText("\u4e2d");
                this.view.setSnoreLevelValue(66);
                break;
            case 3:
                this.view.setSnoreLevelText("\u5f31");
                this.view.setSnoreLevelValue(33);
                break;
            case 0:
                this.view.setSnoreLevelText("\u5173\u95ed");
                this.view.setSnoreLevelValue(0);
                break;
        }

    }

    public final void applyAntiSnoreLevel(int level) {
        // Codes 1, 2 and 3 put the slider at 100, 66 and 33, and code 0 puts it at 0. Each code
        // also becomes pendingLevel, the value restored after a refused change. Any other code
        // leaves both the view and pendingLevel as they were.
        switch (level) {
            case 1:
                pendingLevel = 1;
                this.view.setSnoreLevelText("\u5f3a");
                this.view.setSnoreLevelValue(100);
                break;
            case 2:
                pendingLevel = 2;
                this.view.setSnoreLevelText("\u4e2d");
                this.view.setSnoreLevelValue(66);
                break;
            case 3:
                pendingLevel = 3;
                this.view.setSnoreLevelText("\u5f31");
                this.view.setSnoreLevelValue(33);
                break;
            case 0:
                pendingLevel = 0;
                this.view.setSnoreLevelText("\u5173\u95ed");
                this.view.setSnoreLevelValue(0);
                break;
        }

    }

    public void saveBedType(String bedType) {
        try {
            JSONObject e = new JSONObject();
            // The device id comes from the v1 preference and is an empty string when none is
            // saved.
            e.put("device_id", SPUtils.get(this.context, "deviceid", ""));
            e.put("bed_type", bedType);
            SmartBedApi.postBedType(this.context, e);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setAntiSnoreLow() {
        // Stores code 1, the 67–100 band of setSnoreLevel. Nothing happens unless the v1 bed is
        // bound and both stored records exist. The code is written to the Realm record and to the
        // "anti_snore" preference before the commands are sent.
        AppBedInfo appBedInfo = this.bedInfoStore.find();
        AppSelectBed appSelectBed = this.bedSelectStore.find();
        if (this.isBedBound() && appBedInfo != null && appSelectBed != null) {
            appBedInfo.setAntiSnore(1);
            SPUtils.put(this.context, "version", appBedInfo.getVersion());
            this.bedInfoStore.save(appBedInfo);
            SPUtils.put(this.context, "anti_snore", 1);

            for (int i = 0; i < 3; ++i) {
                byte[] massageLowCmd = BedCommander.buildCommandFromSettings(this.context);
                BedCommander.sendCommand(massageLowCmd);
                BedCommander.pauseShort();
            }

            byte[] stopCmd = BedCommander.buildCommand(0, 0, 0);
            BedCommander.sendCommand(stopCmd);
        }

    }

    public void setAntiSnoreMid() {
        // Same sequence as setAntiSnoreLow, with code 2 for the 34–66 band.
        AppBedInfo appBedInfo = this.bedInfoStore.find();
        AppSelectBed appSelectBed = this.bedSelectStore.find();
        if (this.isBedBound() && appBedInfo != null && appSelectBed != null) {
            appBedInfo.setAntiSnore(2);
            SPUtils.put(this.context, "version", appBedInfo.getVersion());
            this.bedInfoStore.save(appBedInfo);
            SPUtils.put(this.context, "anti_snore", 2);

            for (int i = 0; i < 3; ++i) {
                byte[] massageLowCmd = BedCommander.buildCommandFromSettings(this.context);
                BedCommander.sendCommand(massageLowCmd);
                BedCommander.pauseShort();
            }

            byte[] stopCmd = BedCommander.buildCommand(0, 0, 0);
            BedCommander.sendCommand(stopCmd);
        }

    }

    public void setAntiSnoreOff() {
        // Same sequence with code 0, which setSnoreLevel chooses for level 0.
        AppBedInfo appBedInfo = this.bedInfoStore.find();
        AppSelectBed appSelectBed = this.bedSelectStore.find();
        if (this.isBedBound() && appBedInfo != null && appSelectBed != null) {
            appBedInfo.setAntiSnore(0);
            SPUtils.put(this.context, "version", appBedInfo.getVersion());
            this.bedInfoStore.save(appBedInfo);
            SPUtils.put(this.context, "anti_snore", 0);

            for (int i = 0; i < 3; ++i) {
                byte[] massageLowCmd = BedCommander.buildCommandFromSettings(this.context);
                BedCommander.sendCommand(massageLowCmd);
                BedCommander.pauseShort();
            }

            byte[] stopCmd = BedCommander.buildCommand(0, 0, 0);
            BedCommander.sendCommand(stopCmd);
        }

    }

    public void setAntiSnoreHigh() {
        // Same sequence with code 3, for the 1–33 band.
        AppBedInfo appBedInfo = this.bedInfoStore.find();
        AppSelectBed appSelectBed = this.bedSelectStore.find();
        if (this.isBedBound() && appBedInfo != null && appSelectBed != null) {
            appBedInfo.setAntiSnore(3);
            SPUtils.put(this.context, "version", appBedInfo.getVersion());
            this.bedInfoStore.save(appBedInfo);
            SPUtils.put(this.context, "anti_snore", 3);

            for (int i = 0; i < 3; ++i) {
                byte[] massageLowCmd = BedCommander.buildCommandFromSettings(this.context);
                BedCommander.sendCommand(massageLowCmd);
                BedCommander.pauseShort();
            }

            byte[] stopCmd = BedCommander.buildCommand(0, 0, 0);
            BedCommander.sendCommand(stopCmd);
        }

    }

    /**
     * Reads only the v1 flag; v2 binding lives under "is_bind_bed2".
     */
    public boolean isBedBound() {
        return (Boolean) SPUtils.get(this.context, "is_bind_bed", Boolean.FALSE);
    }


    public void showSnoreLevel(int level) {
        // Same bands as setSnoreLevel, but only the text changes; the slider value and
        // pendingLevel stay as they are.
        if (67 <= level && level <= 100) {
            this.view.setSnoreLevelText("\u5f3a");
        } else if (level >= 34 && level <= 66) {
            this.view.setSnoreLevelText("\u4e2d");
        } else if (level >= 1 && level <= 33) {
            this.view.setSnoreLevelText("\u5f31");
        } else if (level == 0) {
            this.view.setSnoreLevelText("\u5173\u95ed");
        }

    }

    public void resetLocalData() {
        SmartBedUtils.clearAppData(this.context);
    }

    public void setKeyVibrate(boolean vibrate) {
        if (vibrate) {
            SPUtils.put(this.context, "is_key_vibrate", Boolean.TRUE);
        } else {
            SPUtils.put(this.context, "is_key_vibrate", Boolean.FALSE);
        }

    }

    public void refresh() {
        if (this.isV2) {
            this.doNothing();
        } else {
            // In v1 mode, refreshing stops the MQTT link; syncDeviceId starts it again from the
            // stored device id.
            BedCommander.stopMqtt();
        }

    }

    public void refreshBindState() {
        try {
            // Guarded on its own so that a failure in the view still lets the bind-state refresh
            // below run.
            this.view.setV2Mode(this.isV2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.isV2) {
            this.refreshBindStateV2();
            AliFunction.requestUser(this.context, (String) SPUtils.get(this.context, "loginname2", ""));
        } else {
            this.view.setV2Visible(false);
            this.refreshBindStateV1();
        }

    }

    public final void refreshBindStateV1() {
        // Both branches ask the server for the selected bed again; they differ only in the view
        // state shown meanwhile.
        if (!(Boolean) SPUtils.get(this.context, "is_bind_bed", Boolean.FALSE)) {
            this.view.setLampState(false);
            this.view.setAntiSnoreEnabled(false);
            this.view.showDeviceId("");
            this.view.showBedType("");
            SmartBedApi.getSelectedBed(this.context);
        } else {
            this.view.setLampState(true);
            this.view.setAntiSnoreEnabled(true);
            String bedType = String.valueOf(SPUtils.get(this.context, "bed_type", ""));
            if (bedType.equals("MIO")) {
                this.view.showBedType("ACME");
            } else {
                this.view.showBedType(bedType);
            }

            SmartBedApi.getSelectedBed(this.context);
        }

        try {
            // A missing user record throws here and is caught, leaving the sleep time as shown
            // before. The time is shown as "sleep~wake" only when both values exist.
            AppUser appUser = this.userInfoStore.find();
            if (appUser.getSleepTime() != null && appUser.getWakeTime() != null) {
                this.view.showSleepTime(appUser.getSleepTime() + "~" + appUser.getWakeTime());
            } else {
                this.view.showSleepTime("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void refreshBindStateV2() {
        String bedType;
        // Unbound: the bed fields are cleared and the level is reset to 0, which also sets
        // pendingLevel to 0.
        if (!(Boolean) SPUtils.get(this.context, "is_bind_bed2", Boolean.FALSE)) {
            this.view.setLampState(false);
            this.view.setAntiSnoreEnabled(false);
            this.view.showDeviceId("");
            this.view.showBedType("");
            this.view.setBestBedType(false);
            this.applyAntiSnoreLevel(0);
        } else {
            bedType = String.valueOf(SPUtils.get(this.context, "bedtype2", ""));
            if (bedType.equals("MIO")) {
                this.view.showBedType("ACME");
            } else {
                this.view.showBedType(bedType);
            }

            AppBedInfo2 bedInfo = this.bedInfo2Store.find();
            // Anti-snore is offered only when the stored bed info carries a non-empty device id,
            // and the level shown is the one stored in that record.
            if (bedInfo != null && !StringUtils.isEmpty(bedInfo.getDeviceId())) {
                this.view.setAntiSnoreEnabled(true);
                this.applyAntiSnoreLevel(bedInfo.getAntiSnore());
            } else {
                this.view.setAntiSnoreEnabled(false);
            }

            this.view.setLampState(false);
            AliFunction.requestSelectBedSideInfo(this.context, (String) SPUtils.get(this.context, "loginname2", ""));
        }


        try {
            AppUser2 user = this.userInfo2Store.find();
            if (user.getSleepTime() != null && user.getWakeTime() != null && !StringUtils.isEmpty(user.getSleepTime()) && !StringUtils.isEmpty(user.getWakeTime())) {
                this.view.showSleepTime(user.getSleepTime() + "~" + user.getWakeTime());
            } else {
                this.view.showSleepTime("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last, so an offline state overrides any enabling done above, whether the bed is
        // bound or not.
        if (!SmartBedUtils.getConnectionState(this.context)) {
            this.view.setAntiSnoreEnabled(false);
            this.view.setSmartEnabled(false);
        }

    }

    public void syncDeviceId() {
        String deviceId = String.valueOf(SPUtils.get(this.context, "deviceid", ""));
        // An empty id, meaning nothing is saved under "deviceid", starts nothing.
        if (!deviceId.equals("")) {
            BedCommander.startMqtt(this.context, deviceId);
        }

    }

    public void reportDeviceId() {
        try {
            // Set before the mode check, so it changes in both modes even when no settings screen
            // opens.
            AppConstants.CONNECT_FLAG = 3;
            if (this.isV2) {
                AppBedInfo2 bedInfo = this.bedInfo2Store.find();
                // In v2 mode the settings screen opens only when stored bed info exists and has no
                // best bed type yet; in v1 mode it always opens.
                if (bedInfo != null && bedInfo.getBestBedTypeId() <= 0) {
                    this.view.openBedSetting((String) SPUtils.get(this.context, "deviceid2", ""));
                }
            } else {
                this.view.openBedSetting((String) SPUtils.get(this.context, "deviceid", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindDevice(String deviceId) {
        SmartBedApi.getBed(this.context, deviceId);
    }

    public void closeRealm() {
        this.realm.close();
    }

    public void doNothing() {
    }


    public final void handleUserInfo(Map<String, Object> map) {
        // A non-zero status changes nothing. Times that arrive with seconds are cut to hours and
        // minutes, e.g. "22:30:00" (8 characters) becomes "22:30"; other lengths are kept.
        int status = (Integer) map.get("status");
        if (status == 0) {
            Gson gson = new Gson();
            AppUser2 user = gson.fromJson((String) map.get("responseString"), AppUser2.class);
            String sleepTime;
            // These four fields are read without a guard. A null one throws out to dispatchEvent's
            // catch, and the user is then not saved.
            if (8 == user.getSleepBedTime().length()) {
                sleepTime = user.getSleepBedTime().substring(0, 5);
                user.setSleepBedTime(sleepTime);
            }

            if (8 == user.getSleepWakeTime().length()) {
                sleepTime = user.getSleepWakeTime().substring(0, 5);
                user.setSleepWakeTime(sleepTime);
            }

            if (8 == user.getSiestaBedTime().length()) {
                sleepTime = user.getSiestaBedTime().substring(0, 5);
                user.setSiestaBedTime(sleepTime);
            }

            if (8 == user.getSiestaWakeTime().length()) {
                sleepTime = user.getSiestaWakeTime().substring(0, 5);
                user.setSiestaWakeTime(sleepTime);
            }

            // Wake and sleep times share one try, so a missing wake time also skips trimming the
            // sleep time, but the user is still saved.
            try {
                String time;
                if (8 == user.getWakeTime().length()) {
                    time = user.getWakeTime().substring(0, 5);
                    user.setWakeTime(time);
                }

                if (8 == user.getSleepTime().length()) {
                    time = user.getSleepTime().substring(0, 5);
                    user.setSleepTime(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.userInfo2Store.save(user);
        }

    }

    public final void handleBedTypes(Map<String, Object> map) {
        try {
            int status = (Integer) map.get("status");
            if (status == 0) {
                // Kept in the field so applySleepSettings can read time, speed and type by the
                // same position used in the display array.
                this.bedTypeArray = new JSONArray((String) map.get("responseString"));
                String[] typeArray = new String[this.bedTypeArray.length()];

                for (int i = 0; i < this.bedTypeArray.length(); ++i) {
                    if ("MIO".equals(this.bedTypeArray.getJSONObject(i).getString("bed_type"))) {
                        typeArray[i] = "ACME";
                    } else {
                        typeArray[i] = this.bedTypeArray.getJSONObject(i).getString("bed_type");
                    }
                }

                this.view.showBedTypes(typeArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void handleBedInfo(Map<String, Object> map) {
        // With status 0, the fresh record replaces the stored one and drives the view. Any other
        // status falls back to the stored record, if there is one.
        int status = (Integer) map.get("status");
        if (status == 0) {
            Gson gson = new Gson();
            AppBedInfo appBedInfo = gson.fromJson((String) map.get("responseString"), AppBedInfo.class);
            SPUtils.put(this.context, "version", appBedInfo.getVersion());
            LogUtil.d("++++++++" + appBedInfo.toString());
            this.bedInfoStore.save(appBedInfo);
            // A lamp value of 0 is passed to the view as true.
            this.view.updateLampState(appBedInfo.getLamp() == 0);
            this.applyAntiSnoreLevel(appBedInfo.getAntiSnore());
        } else {
            AppBedInfo appBedInfo = this.bedInfoStore.find();
            if (appBedInfo != null) {
                this.view.updateLampState(appBedInfo.getLamp() == 0);
                this.applyAntiSnoreLevel(appBedInfo.getAntiSnore());
            }
        }

    }

    public final void handleBedInfo2(Map<String, Object> map) {
        // Status 0 saves the parsed record, statuses 1 and 2 reuse the stored one, and any other
        // status does nothing.
        int status = (Integer) map.get("status");
        Gson gson;
        AppBedInfo2 bedInfo2;
        switch (status) {
            case 0:
                gson = new Gson();
                bedInfo2 = gson.fromJson((String) map.get("responseString"), AppBedInfo2.class);
                SPUtils.put(this.context, "version", bedInfo2.getHardwareVersion());
                this.bedInfo2Store.save(bedInfo2);
                // A device id holding the literal text "null" counts as absent, like a real null.
                // In v2 mode the lamp is always shown as off.
                if (bedInfo2.getDeviceId() != null && !bedInfo2.getDeviceId().equals("null")) {
                    this.view.updateLampState(false);
                    this.applyAntiSnoreLevel(bedInfo2.getAntiSnore());
                }
                break;
            case 1:
            case 2:
                bedInfo2 = this.bedInfo2Store.find();
                // The stored record is used without a null check, so an empty store throws out to
                // dispatchEvent's catch.
                if (bedInfo2.getDeviceId() != null && !bedInfo2.getDeviceId().equals("null")) {
                    this.view.updateLampState(false);
                    this.applyAntiSnoreLevel(bedInfo2.getAntiSnore());
                }
                break;
        }

    }

    public final void handleDemoResponse(Map<String, Object> map) {
        try {
            int iNum = (Integer) map.get("status");
            // Status 0 shows a fixed notice; any other status shows the server's responseString as
            // the message.
            if (iNum == 0) {
                ToastUtils.showShortToast(this.context, "正在演示");
            } else {
                Context context = this.context;
                String message = (String) map.get("responseString");
                ToastUtils.showStyledToast(context, "info", 0, message);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    public final void handleBedSelect(Map<String, Object> map) {
        try {
            int iNum = (Integer) map.get("status");
            if (iNum == 0) {
                Gson gson = new Gson();
                AppSelectBed bed = gson.fromJson((String) map.get("responseString"), AppSelectBed.class);
                // The parsed record is saved before the null check below, so even an empty
                // selection replaces what was stored.
                this.bedSelectStore.save(bed);
                if (bed != null && bed.getDeviceId() != null && !bed.getDeviceId().equals("null")) {
                    SPUtils.put(this.context, "deviceid", bed.getDeviceId());
                    SPUtils.put(this.context, "is_bind_bed", Boolean.TRUE);
                    // Only the first 8 characters are shown. An id shorter than that is shown
                    // whole.
                    this.view.showDeviceId(bed.getDeviceId().substring(0, Math.min(8, bed.getDeviceId().length())));
                    this.syncDeviceId();
                    this.bindDevice(bed.getDeviceId());
                } else {
                    this.view.setBedSelected(false);
                    this.view.setBedConnected(false);
                    this.view.showDeviceId("");
                }
            } else if (iNum != 1) {
                this.view.setBedSelected(false);
                this.view.setBedConnected(false);
                this.view.showDeviceId("");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public final void handleBedSelect2(Map<String, Object> map) {
        try {
            int num = (Integer) map.get("status");
            String deviceId;
            JSONObject bedType1;
            AppSelectBed2 bedSelectJson;
            AppBedInfo2 bedInfo2;
            switch (num) {
                case 0:
                    // The response carries three parts, "bed_select", "bed_info" and "bed_type". A
                    // missing part throws a JSONException, which is caught at the end.
                    JSONObject response = new JSONObject((String) map.get("responseString"));
                    String bedSelect = response.getString("bed_select");
                    Gson gson = new Gson();
                    bedSelectJson = gson.fromJson(bedSelect, AppSelectBed2.class);
                    this.bedSelect2Store.save(bedSelectJson);
                    if (bedSelectJson != null && bedSelectJson.getDeviceId() != null && !bedSelectJson.getDeviceId().equals("null")) {
                        try {
                            if (!StringUtils.isEmpty(bedSelectJson.getDeviceId())) {
                                deviceId = bedSelectJson.getDeviceId();
                                // 非测试设备显示为 “后9位 (型号)”
                                if ((deviceId.length() < 4 || !deviceId.toLowerCase().startsWith("test")) && deviceId.length() > 9) {
                                    String model = deviceId.substring(4, 7);
                                    deviceId = deviceId.substring(deviceId.length() - 9) + " (" + model + ")";
                                }

                                this.view.showDeviceId(deviceId);
                                SPUtils.put(this.context, "deviceid2", bedSelectJson.getDeviceId());
                                // The full id is saved here, not the shortened display form.
                                SPUtils.put(this.context, "is_bind_bed2", Boolean.TRUE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String bedInfo = response.getString("bed_info");
                        bedInfo2 = gson.fromJson(bedInfo, AppBedInfo2.class);
                        this.bedInfo2Store.save(bedInfo2);
                        SPUtils.put(this.context, "hardversion2", bedInfo2.getHardwareVersion());
                        SPUtils.put(this.context, "softversion2", bedInfo2.getSoftwareVersion());
                        SPUtils.put(this.context, "deviceip2", bedInfo2.getIpAddress());
                        bedType1 = response.getJSONObject("bed_type");
                        SPUtils.put(this.context, "bedtype2", bedType1.getString("bed_type"));
                        // Payloads carry either "time"/"speed" or "lift_time"/"up_speed";
                        // whichever pair is present is stored as "time2"/"speed2".
                        if (bedType1.has("time")) {
                            SPUtils.put(this.context, "time2", bedType1.getInt("time"));
                            SPUtils.put(this.context, "speed2", bedType1.getInt("speed"));
                        } else {
                            SPUtils.put(this.context, "time2", bedType1.getInt("lift_time"));
                            SPUtils.put(this.context, "speed2", bedType1.getInt("up_speed"));
                        }

                        // Without a real device id in bed_info, the selection stays saved, but the
                        // level and bed type are not shown.
                        if (bedInfo2.getDeviceId() == null || bedInfo2.getDeviceId().equals("null")) {
                            return;
                        }

                        this.applyAntiSnoreLevel(bedInfo2.getAntiSnore());

                        try {
                            this.applyBedInfo(bedInfo2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            deviceId = bedInfo2.getDeviceId();
                            // Same shortening as above, now applied to the bed-info id, and the
                            // result overwrites the id shown earlier.
                            if ((deviceId.length() < 4 || !deviceId.startsWith("TEST")) && 9 < deviceId.length()) {
                                String model = deviceId.substring(4, 7);
                                deviceId = deviceId.substring(deviceId.length() - 9) + " (" + model + ")";
                            }

                            this.view.showDeviceId(deviceId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    }

                    this.view.setBedSelected(false);
                    this.view.setBedConnected(false);
                    this.view.showDeviceId("");
                    return;
                // Status 10017 clears the selection state without touching stored data.
                case 10017:
                    this.view.setBedSelected(false);
                    this.view.setBedConnected(false);
                    this.view.showDeviceId("");
                    return;
                default:
                    // For any other status, a previously bound v2 bed still shows its cached id.
                    // It is marked not selected and not connected, and its bed info is requested
                    // again. Without a binding, the view is cleared.
                    boolean bindStatus = (Boolean) SPUtils.get(this.context, "is_bind_bed2", Boolean.FALSE);
                    if (bindStatus && !StringUtils.isEmpty((String) SPUtils.get(this.context, "deviceid2", ""))) {
                        bedSelectJson = this.bedSelect2Store.find();
                        deviceId = bedSelectJson.getDeviceId();
                        if ((deviceId.length() < 4 || !deviceId.startsWith("TEST")) && 9 < deviceId.length()) {
                            String model = deviceId.substring(4, 7);
                            deviceId = deviceId.substring(deviceId.length() - 9);
                            deviceId = deviceId + " (" + model + ")";
                        }

                        this.view.showDeviceId(deviceId);
                        this.view.setBedSelected(false);
                        this.view.setBedConnected(false);
                        AliFunction.requestBedInfo(this.context, bedSelectJson.getDeviceId());
                        return;
                    }

                    this.view.setBedSelected(false);
                    this.view.setBedConnected(false);
                    this.view.showDeviceId("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * pendingLevel is the anti-snore code the view shows when no change is in flight. targetLevel
     * is the code sent by the latest v2 setSnoreLevel call.
     */
    public int pendingLevel = 0, targetLevel = 0;
    public boolean pendingFlag = false;

    public final void handleSetResult(Map<String, Object> map) {
        // Hidden first, so the loading state ends even if the map turns out to be malformed.
        this.view.hideLoading();
        try {
            int status = (Integer) map.get("status");
            // Example: pendingLevel is 2 and the user chooses code 3. On success pendingLevel
            // becomes 3 and the view shows 33. On failure the server message is shown and the view
            // returns to 66.
            if (0 == status) {
                this.view.showToast("\u8bbe\u7f6e\u6210\u529f");
                pendingLevel = targetLevel;
            } else {
                this.view.showToast((String) map.get("responseString"));
            }

            this.applyAntiSnoreLevel(pendingLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onNotify(String str) {

    }

    public void onBytes(byte[] bytes) {

    }

}
