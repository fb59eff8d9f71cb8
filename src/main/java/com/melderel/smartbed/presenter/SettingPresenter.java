/*
 * Backs a settings screen: it reads flags from shared preferences and cached bed records from
 * Realm, and pushes them into an ISettingView. The constructor checks once which bed generation is
 * in use, and that choice decides which model exists, which branch onResume takes and how replies
 * are treated. Logout, bed-info and data-switch requests go out through AliFunction, and their
 * replies come back as MessageEvents that the host must pass to requestData, which routes them by
 * event type. One Realm instance, opened in the constructor, is shared by the model, exit and
 * disposeSetDataUp, and closeRealm releases it.
 */
package com.melderel.smartbed.presenter;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISettingView;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SettingPresenter {

    private Context context;
    private ISettingView iSettingView;
    /**
     * Opened once per presenter and handed to whichever model is built; it stays open until
     * closeRealm is called.
     */
    private Realm realm;
    private AppBedInfoModel appBedInfoModel;
    /**
     * Fixed at construction: when true only appBedInfo2Model is created, otherwise only
     * appBedInfoModel, so the other model field stays null.
     */
    private boolean isNewGeneration;
    private AppBedInfo2Model appBedInfo2Model;

    public SettingPresenter(Context context, ISettingView iSettingView) {
        this.context = context;
        this.iSettingView = iSettingView;
        realm = Realm.getDefaultInstance();

        // The assignment inside the condition both stores the generation flag and picks which
        // model to build.
        if (isNewGeneration = CommonUtils.checkSmart(context)) {
            appBedInfo2Model = new AppBedInfo2Model(realm);

        } else {
            appBedInfoModel = new AppBedInfoModel(realm);
        }
    }

    public void onResume() {
        // The stored values reach the view before its change listener is attached.
        boolean status = (boolean) SPUtils.get(context, "auto_update", false);
        iSettingView.setAutoUpdate(status);
        iSettingView.setOnCheckedChangeListener();

        iSettingView.showDataUp(isNewGeneration);

        if (isNewGeneration) {
            // The data-upload toggle is enabled only when a second-generation bed is marked as
            // bound.
            iSettingView.setDataUpEnabled((boolean) SPUtils.get(context, "is_bind_bed2", false));

            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            // With no cached record the version text is blanked and no bed-info request is sent.
            if (appBedInfo2 == null) {
                iSettingView.setHardwareVersion("");
            } else {
                // Only a stored dataSwitch of 1 shows the toggle as on. The bed-info reply comes
                // back as event 120, and disposeAppBedInfo2 fills in the version.
                iSettingView.setDataUpValue(1 == appBedInfo2.getDataSwitch());
                AliFunction.requestBedInfo(context, (String) SPUtils.get(context, "deviceid2", ""));

            }
        } else {

            AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
            if (appBedInfo == null) {
                iSettingView.setHardwareVersion("1.1");
            } else {
                int version = appBedInfo.getVersion();

                // A two-digit code is split into its tens and ones digits: 23 gives last 3 and top
                // 2, so "2.3", and 20 gives "2.0". Codes of 11 or below, or 100 and above, show
                // "1.1".
                if (version > 11 && version < 100) {
                    int last = version % 10;
                    int top = (version - last) / 10;
                    iSettingView.setHardwareVersion(top + "." + last);
                } else {
                    iSettingView.setHardwareVersion("1.1");
                }
            }
        }

        boolean isVibration = (boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (isVibration) {
            iSettingView.setVibrate(true);
        } else {
            iSettingView.setVibrate(false);
        }

    }

    /**
     * The generation is checked again here rather than read from the field, and it decides which
     * saved login name is sent. The reply arrives as event 162.
     */
    public void clearAccount() {
        if (CommonUtils.checkSmart(context)) {
            String loginname = (String) SPUtils.get(context, "LOGINNAME2keep", "");
            showLoadDialog();
            AliFunction.logout(context, loginname);
        } else {
            String loginname = (String) SPUtils.get(context, "LOGINNAME1keep", "");
            showLoadDialog();
            AliFunction.logout(context, loginname);
        }
    }

    /**
     * Errors from the view are swallowed, so the logout request is still sent even if the dialog
     * cannot be shown.
     */
    private void showLoadDialog() {
        try {
            iSettingView.showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoUpdate() {
        boolean status = (boolean) SPUtils.get(context, "auto_update", false);
        iSettingView.setAutoUpdate(status);
    }

    /**
     * Uses the same version decoding as the first-generation branch of onResume, and needs
     * appBedInfoModel, which exists only when isNewGeneration is false.
     */
    public void showHardwareVersion() {

        AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
        if (appBedInfo == null) {
            iSettingView.setHardwareVersion("1.1");
        } else {
            int version = appBedInfo.getVersion();

            if (version > 11 && version < 100) {
                int last = version % 10;
                int top = (version - last) / 10;
                iSettingView.setHardwareVersion(top + "." + last);
            } else {
                iSettingView.setHardwareVersion("1.1");
            }
        }
    }

    public void saveAutoUpdate(boolean status) {
        SPUtils.put(context, "auto_update", status);
    }

    /**
     * Logs out: clears the push alias, notifications, local database and stored preferences.
     */
    public void exit() {
        // Each cleanup step has its own try block, so one failing step does not stop the rest, and
        // the login screen still opens at the end.
        try {
            JPushInterface.init(context.getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Sends an alias action with an empty alias and action code 3, using the helper's
            // shared sequence number.
            TagAliasOperatorHelper.TagAliasBean jPushMessage = new TagAliasOperatorHelper.TagAliasBean();
            jPushMessage.alias = "";
            jPushMessage.isAliasAction = true;
            jPushMessage.action = 3;
            TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), TagAliasOperatorHelper.sequence, jPushMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JPushInterface.clearLocalNotifications(context.getApplicationContext());
            JPushInterface.clearAllNotifications(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Profile sign-off and the Realm wipe share one try block, so if sign-off throws, the
            // database is not cleared. deleteAll removes every object in the default Realm, so
            // records from both generations go.
            MobclickAgent.onProfileSignOff();

            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Preference keys from both bed generations are removed, whichever generation is active.
        SPUtils.remove(context, "auto_update");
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

        //new generation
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


        // Chat logout runs asynchronously and its callbacks only log. forwardLogin below does not
        // wait for it.
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
                LogUtil.e("chat logout success");
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e("chat logout  code:" + code + ",   error:" + error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

        try {
            CommonUtils.updateUserExtend(context, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iSettingView.forwardLogin();
    }

    /**
     * Call this once, when the screen is torn down. After it, the models and exit work on a closed
     * Realm.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    public void saveVibrateStatus(boolean status) {

        SPUtils.put(context, "is_key_vibrate", status);

    }

    /**
     * Sends 1 or 0 for the switch. The reply arrives as event 154, whose handler closes the
     * loading dialog.
     */
    public void saveDataUpStatus(boolean b) {

        iSettingView.showLoadingDialog();

        AliFunction.setDataSwitch(context, (String) SPUtils.get(context, "loginname2", ""), b ? 1 : 0, (String) SPUtils.get(context, "deviceid2", ""));

    }


    /**
     * The message must be a Map whose "status" is an Integer. A failed cast, or a missing status
     * that fails when unboxed, is caught below and the event is dropped. Event types other than
     * the three listed are ignored.
     */
    public void requestData(MessageEvent event) {

        try {

            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // For the second generation, status 20002 takes priority over every event type: the
            // dialog is closed, a token error is shown, and nothing else runs.
            if (isNewGeneration && 20002 == (int) message.get("status")) {
                iSettingView.dismissDialog();
                iSettingView.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                // Only the logout reply closes the dialog here. The data-switch handler closes its
                // own, and the bed-info reply never opened one.
                case 162:
                    iSettingView.dismissDialog();
                    disposeCLEARACCOUNT(message);
                    break;
                case 120:
                    disposeAppBedInfo2(message);
                    break;
                case 154:
                    disposeSetDataUp(message);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //clear account
    private void disposeCLEARACCOUNT(Map<String, Object> message) {
        try {

            // 0 means success, 1 shows the server's text, and 2 shows a fixed network message. Any
            // other status does nothing.
            int status = (int) message.get("status");
            switch (status) {
                case 0:
                    iSettingView.clearAccountSuccess();
                    break;
                case 1:
                    iSettingView.showErrorToast((String) message.get("responseString"));
                    break;
                case 2:
                    iSettingView.showErrorToast("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86");
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //request bed info2
    private void disposeAppBedInfo2(Map<String, Object> message) {
        try {

            int status = (int) message.get("status");
            switch (status) {
                case 0:
                    try {
                        // If the response is not valid JSON or has no wifi_version key, the
                        // version is blanked, the same as a failed request.
                        JSONObject object = new JSONObject((String) message.get("responseString"));
                        iSettingView.setHardwareVersion(object.getString("wifi_version"));
                    } catch (JSONException e) {
                        iSettingView.setHardwareVersion("");
                        e.printStackTrace();
                    }

                    break;
                case 1:
                case 2:
                    iSettingView.setHardwareVersion("");

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //setting data up
    private void disposeSetDataUp(Map<String, Object> message) {
        // The dialog is closed before status is read, so it closes even if the cast below throws
        // into requestData's catch.
        iSettingView.dismissDialog();
        int status = (int) message.get("status");
        if (0 == status) {
            // The cached record is updated only on success, and only if it exists with a non-empty
            // hardware version. It stores the view's current toggle value inside a transaction.
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            if (appBedInfo2 != null && !StringUtils.isEmpty(appBedInfo2.getHardwareVersion())) {
                realm.beginTransaction();
                appBedInfo2.setDataSwitch(iSettingView.getDataUpValue() ? 1 : 0);
                realm.commitTransaction();
            }
            iSettingView.showToast("\u8bbe\u7f6e\u6210\u529f");

        } else {
            iSettingView.showToast((String) message.get("responseString"));
            // On failure the toggle is inverted back: a user who switched it on (true) sees it
            // reset to off (false).
            iSettingView.setDataUpValue(!iSettingView.getDataUpValue());

        }

    }

    /**
     * Delegates entirely to CommonUtils with the presenter's context.
     */
    public void cleanMessage() {
        CommonUtils.cleanMessage(context);
    }
}
