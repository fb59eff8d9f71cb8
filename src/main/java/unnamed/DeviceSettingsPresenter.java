/*
 * Drives a device settings screen. The constructor opens the default Realm and, depending on the
 * smart-mode flag, creates either the v1 or the v2 bed-info store. User actions then read and
 * write preference keys through SPUtils and send requests through AliFunction or SmartBedUtils.
 * Results come back as MessageEvent objects to onEvent, which first handles an expired-session
 * status and then dispatches by event type to the handle*Result methods that update the view. The
 * Realm opened here is also used by clearAllData and stays open until closeRealm is called.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISettingView;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;
import org.apache.commons.lang3.StringUtils;

public class DeviceSettingsPresenter {

    public ISettingView view;
    public Context context;
    public io.realm.Realm realm;

    /**
     * The constructor creates only one of the two stores, chosen by isV2, and the other stays
     * null. So showVersion needs non-v2 mode, and the success path of handleSettingsResult needs
     * v2 mode.
     */
    public AppBedInfoModel v1Store;
    public BedInfoRepository v2Store;

    /**
     * Fixed at construction; logout re-reads the smart-mode flag instead of using this field.
     */
    public boolean isV2 = false;

    public DeviceSettingsPresenter(Context context, ISettingView view) {

        this.context = context;
        this.view = view;

        realm = io.realm.Realm.getDefaultInstance();

        isV2 = SmartBedUtils.isSmartModeEnabled(context);

        if (isV2) {
            v2Store = new BedInfoRepository(realm);
        } else {
            v1Store = new AppBedInfoModel(realm);
        }

    }

    public void clearCache() {
        SmartBedUtils.clearAppData(context);
    }

    public void logout() {


        // 新版本

        if (SmartBedUtils.isSmartModeEnabled(context)) {
            // The v2 branch reads the LOGINNAME2keep account and the v1 branch reads
            // LOGINNAME1keep. Both show the loading state before AliFunction logs that account
            // out.
            String accountv2 = (String) SPUtils.get(context, "LOGINNAME2keep", "");

            refreshView();

            AliFunction.logout(context, accountv2);


            // 老版本
        } else {
            String key = (String) SPUtils.get(context, "LOGINNAME1keep", "");
            refreshView();

            AliFunction.logout(context, key);
        }

    }

    public void closeRealm() {
        // The constructor's getDefaultInstance is not closed anywhere else in this class, so call
        // this once the screen no longer uses the presenter.
        if (realm != null) {
            realm.close();
        }
    }

    public final void handleVersionResult(Map<String, Object> map) {

        try {
            // A missing status makes the unboxing cast throw, and the outer catch only logs it, so
            // the view stays unchanged. Status values other than 0, 1 and 2 are also ignored.
            int status = (int) map.get("status");
            switch (status) {

                // 成功
                case 0: {
                    try {
                        // On success the body is JSON and its wifi_version is shown. A malformed
                        // body or a missing key falls back to an empty version.
                        JSONObject object = new JSONObject((String) map.get("responseString"));
                        view.showWifiVersion(object.getString("wifi_version"));
                    } catch (JSONException e) {
                        view.showWifiVersion("");
                        e.printStackTrace();
                    }
                    break;
                }

                // 失败
                case 1:
                case 2:
                    view.showWifiVersion("");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleCommandResult(Map<String, Object> map) {

        try {
            int status = (int) map.get("status");

            // 0 refreshes the data, 1 shows the server's responseString as the error, and 2 shows
            // a fixed no-network message. Any other status does nothing.
            switch (status) {

                // 成功
                case 0:
                    view.onDataRefreshed();
                    break;

                // 失败
                case 1:
                    String error = (String) map.get("responseString");
                    view.showError(error);
                    break;

                // 无网络
                case 2:
                    view.showError("网络开小差了");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void handleSettingsResult(Map<String, Object> map) {

        // The dialog is dismissed before the status is read. This handler has no catch of its own,
        // so a missing status throws into onEvent's catch.
        view.dismissDialog();
        int status = (int) map.get("status");

        if (status == 0) {

            AppBedInfo2 info = v2Store.loadInfo();
            if (info != null && !StringUtils.isEmpty(info.getHardwareVersion())) {
                // Saves only when a stored record with a non-empty hardware version exists. The
                // saved switch is 1 when view.isBusy() is true and 0 otherwise.
                info.setDataSwitch(view.isBusy() ? 1 : 0);
                v2Store.saveInfo(info);
            }

            view.showToast("设置成功");

        } else {
            view.showToast((String) map.get("responseString"));
            // On failure the negation of isBusy() goes back to the view, so the toggle shows the
            // other state.
            view.onFlagChanged(!view.isBusy());
        }

    }

    public void clearAllData() {

        // 初始化JPush
        try {
            // Each cleanup step has its own try block, so a failure in one, such as push
            // initialisation, does not stop the later steps.
            JPushInterface.init(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Builds an alias operation with an empty alias and action code 3, then passes it to
            // the helper with its shared sequence number.
            TagAliasOperatorHelper.TagAliasBean config = new TagAliasOperatorHelper.TagAliasBean();
            config.alias = "";
            config.isAliasAction = true;
            config.action = 3;

            TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), TagAliasOperatorHelper.sequence, config);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除Notification
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Push
        try {
            JPushInterface.clearLocalNotifications(context.getApplicationContext());
            JPushInterface.clearAllNotifications(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除用户登录数据
        try {
            MobclickAgent.onProfileSignOff();
            // deleteAll runs inside a transaction and removes every object in this Realm, which
            // both stores share.
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除本地保存的数据
        SPUtils.remove(context, "auto_update");
        // These removals run outside any try and after all earlier steps. They clear the keys
        // without the 2 suffix first, then the keys ending in 2 plus scan_id and isronghua, then
        // the sleep data and selection keys.
        SPUtils.remove(context, "date");
        SPUtils.remove(context, "deviceid");
        SPUtils.remove(context, "devicepw");
        SPUtils.remove(context, "loginname");
        SPUtils.remove(context, "cliendid");
        SPUtils.remove(context, "token");
        SPUtils.remove(context, "is_key_vibrate");
        SPUtils.remove(context, "is_bind_bed");
        SPUtils.remove(context, "time");
        SPUtils.remove(context, "speed");
        SPUtils.remove(context, "bed_type");
        SPUtils.remove(context, "bed_side");
        SPUtils.remove(context, "anti_snore");
        SPUtils.remove(context, "lamp");
        SPUtils.remove(context, "mail_number");
        SPUtils.remove(context, "point_number");
        SPUtils.remove(context, "version");
        SPUtils.remove(context, "nobedlogin");
        SPUtils.remove(context, "day");
        SPUtils.remove(context, "month");
        SPUtils.remove(context, "week");
        SPUtils.remove(context, "huaweipushdate");
        SPUtils.remove(context, "alitoken");

        SPUtils.remove(context, "loginname2");
        SPUtils.remove(context, "pwd2");
        SPUtils.remove(context, "deviceid2");
        SPUtils.remove(context, "deviceip2");
        SPUtils.remove(context, "is_bind_bed2");
        SPUtils.remove(context, "hardversion2");
        SPUtils.remove(context, "softversion2");
        SPUtils.remove(context, "time2");
        SPUtils.remove(context, "speed2");
        SPUtils.remove(context, "bedtype2");
        SPUtils.remove(context, "fromlogin2");
        SPUtils.remove(context, "scan_id");
        SPUtils.remove(context, "isronghua");

        SPUtils.remove(context, "sleep_data_up");
        SPUtils.remove(context, "sleepdate");

        SPUtils.remove(context, "dayselect");
        SPUtils.remove(context, "monthselect");

        SPUtils.remove(context, "daysleep");
        SPUtils.remove(context, "monthsleep");

        SPUtils.remove(context, "sleep_data_up");

        try {
            // Sends an empty token with 0. A failure is only logged and does not block the
            // navigation that follows.
            SmartBedUtils.reportPushToken(context, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 通知View
        view.navigateToChoose();
    }

    // 读取界面设置并加载配置
    public void loadSettings() {

        // Every read supplies a default, so with nothing stored the screen shows auto update off,
        // not bound and vibration off.
        boolean autoUpdate = (boolean) SPUtils.get(context, "auto_update", false);
        view.onToggled(autoUpdate);

        view.onReady();
        // The view learns whether v2 mode is active before the mode-specific fields are filled.
        view.onEnabledChanged(isV2);

        // 新版本读取数据开关状态，老版本显示当前版本号
        if (isV2) {
            view.onStateChanged((boolean) SPUtils.get(context, "is_bind_bed2", false));

            // With no stored record the version text is cleared. With a record, its data switch is
            // shown (1 means on) and bed info is requested for the stored deviceid2.
            AppBedInfo2 info = v2Store.loadInfo();

            if (info == null) {
                view.showWifiVersion("");

            } else {
                view.onFlagChanged(1 == info.getDataSwitch());
                AliFunction.requestBedInfo(context, (String) SPUtils.get(context, "deviceid2", ""));
            }

        } else {
            AppBedInfo info = v1Store.loadInfo();
            if (info == null) {
                view.showWifiVersion("1.1");

            } else {
                // Decodes a two-digit integer as major.minor: 23 gives L = 3 and M = 2, so 2.3 is
                // shown. Values outside 12 to 99, and a missing record, show 1.1.
                int version = info.getVersion();
                if (version > 11 && version < 100) {
                    int L = version % 10;
                    int M = (version - L) / 10;
                    view.showWifiVersion(M + "." + L);

                } else {
                    view.showWifiVersion("1.1");
                }
            }
        }

        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            view.setVibrate(true);

        } else {
            view.setVibrate(false);
        }
    }

    @SuppressWarnings("unchecked")
    public void onEvent(MessageEvent event) {

        try {

            // A payload that is not a map, or that has no status in v2 mode, throws here and is
            // logged by the catch below.
            Map<String, Object> map = (Map<String, Object>) event.getMessage();

            // 新版本返回20002状态码时直接交给View处理
            if (isV2 && 20002 == (Integer) map.get("status")) {
                // Reached in v2 mode on status 20002 for any event type, before the switch runs.
                // The dialog is dismissed and a relogin prompt is shown.
                view.dismissDialog();
                view.showRelogin();
                return;
            }

            switch (event.getEventType()) {

                // 获取Wifi版本
                case 120: {
                    handleVersionResult(map);
                    break;
                }

                // 设置命令
                case 162: {
                    // Only this case dismisses the dialog before its handler. Event 154 dismisses
                    // it inside handleSettingsResult, and 120 never does. Unknown event types have
                    // no effect.
                    view.dismissDialog();
                    handleCommandResult(map);
                    break;
                }

                // 网络请求结果
                case 154: {
                    handleSettingsResult(map);
                    break;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 设置自动更新
    public void setAutoUpdate(boolean isChecked) {
        // Only stores the preference; refreshAutoUpdate or loadSettings redraws the toggle.
        SPUtils.put(context, "auto_update", isChecked);
    }

    // 设置数据开关
    public void setDataSwitch(boolean isChecked) {

        // Shows loading, then sends the v2 login name, 1 for on or 0 for off, and the device id.
        // This method returns without waiting for any result.
        view.showLoading();

        AliFunction.setDataSwitch(context, (String) SPUtils.get(context, "loginname2", ""),
                isChecked ? 1 : 0, (String) SPUtils.get(context, "deviceid2", ""));
    }

    // 设置震动
    public void setVibrate(boolean isChecked) {
        SPUtils.put(context, "is_key_vibrate", isChecked);
    }

    // 更新自动更新ui
    public void refreshAutoUpdate() {
        boolean autoUpdate = (boolean) SPUtils.get(context, "auto_update", false);
        view.onToggled(autoUpdate);
    }

    public void showVersion() {

        // Uses the same version decoding as the v1 branch of loadSettings.
        AppBedInfo info = v1Store.loadInfo();
        if (info == null) {
            view.showWifiVersion("1.1");

        } else {
            int version = info.getVersion();
            if (version > 11 && version < 100) {
                int L = version % 10;
                int M = (version - L) / 10;
                view.showWifiVersion(M + "." + L);

            } else {
                view.showWifiVersion("1.1");
            }
        }
    }

    // 刷新界面
    public final void refreshView() {
        // Only shows the loading state. An exception from the view is logged, so logout, which
        // calls this first, still goes on to log out.
        try {
            view.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
