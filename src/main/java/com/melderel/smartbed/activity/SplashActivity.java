/*
 * Runs the launch screen. It first checks the app signature and then root status, and either
 * failure blocks the app with a dialog that can only exit. When both checks pass, it shows the
 * splash image and registers notification channels on API 26 and later. After 1.5 seconds it shows
 * the privacy consent dialog once and then calls checkPermissionsAndRoute. routeNextScreen opens a
 * shortcut target through goFastOpen, the intro on first launch, or MainActivity. Flags stored
 * through SPUtils make the privacy, permission and battery prompts one-time, and pendingNavigation
 * delays routing until the user comes back from the settings screen.
 */
package com.melderel.smartbed.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;

import com.melderel.smartbed.App;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.AuthNavigator;
import unnamed.AutoStartSettings;
import unnamed.BedInfoRepository;
import unnamed.DialogHelper;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.util.SPUtils;
import unnamed.RootChecker;
import unnamed.SignatureChecker;
import unnamed.SmartBedUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class SplashActivity extends BaseActivity {
    /**
     * Set only when the user chooses to open auto-start settings; onResume then routes on the way
     * back.
     */
    public boolean pendingNavigation;
    /**
     * Created on the main thread, so the delayed splash runnable runs there; onDestroy clears it.
     */
    private final Handler splashHandler = new Handler();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes for any returning result, whatever the request code or result code.
        routeNextScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Expected certificate fingerprint handed to SignatureChecker; if it does not match, the
        // app stops at the dialog below.
        String signatureDigest = "6B:7A:EE:0B:5F:56:28:1E:28:16:B7:82:C4:83:58:A4:40:C7:9C:2B";

        SignatureChecker signatureChecker = new SignatureChecker(this, signatureDigest);
        // Both failure dialogs cannot be cancelled, and their only button ends the process with
        // System.exit, so nothing runs past a failed check.
        if (!signatureChecker.isValid()) {

            AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("提示")
                    .setMessage("请下载官方APP！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } else {

            // Checked only after the signature check has passed.
            if (RootChecker.isRooted(this)) {

                AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                        .setTitle("提示")
                        .setMessage("此为ROOT设备！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                System.exit(0);
                            }
                        }).create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {

                try {

                    // Uses the splash image as the window background, so it shows without a
                    // content layout.
                    getWindow().setBackgroundDrawableResource(R.mipmap.splash);
                    // After 1500 ms, chooses between the privacy dialog and direct routing; if the
                    // activity is destroyed first, onDestroy removes this runnable.
                    splashHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            // Defaults to true, so a fresh install sees the dialog. Accepting
                            // stores false, initialises SDKs and continues; the other action
                            // finishes the activity without routing.
                            if ((boolean) SPUtils.get(SplashActivity.this, "showprotocolnew", true)) {

                                DialogHelper.showPrivacyDialog(SplashActivity.this, new DialogHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        SPUtils.put(SplashActivity.this, "showprotocolnew", false);
                                        App.getInstance().initSdks();
                                        proceedAfterCheck(SplashActivity.this);
                                    }
                            }, new DialogHelper.ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        try {
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                proceedAfterCheck(SplashActivity.this);
                            }
                        }
                    }, 1500);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Channel groups and channels exist only from API 26. Groups are created
                    // before the channels that name them, and running this again with the same ids
                    // updates them instead of duplicating them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        createNotificationChannelGroup("chat", "聊天消息");
                        createNotificationChannelGroup("sub", "系统消息");
                        createNotificationChannelGroup("notifer", "推送消息");


                        // "chat" joins group "chat"; "subscribe" and "sfd_smartbed_app_update"
                        // join "sub"; "badge" joins "notifer". Importance ranges from high for
                        // "chat" to low for the update channel.
                        createNotificationChannel("chat", "chat", "客服", NotificationManager.IMPORTANCE_HIGH);
                        createNotificationChannel("subscribe", "sub", "订阅", NotificationManager.IMPORTANCE_DEFAULT);
                        createNotificationChannel("sfd_smartbed_app_update", "sub", "更新", NotificationManager.IMPORTANCE_LOW);
                        createNotificationChannel("badge", "notifer", "推送", NotificationManager.IMPORTANCE_DEFAULT);

                    }
                } catch (Exception e) {

                    LogUtil.d("error init splash channel");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending splash runnable so it cannot show dialogs or start activities after
        // destruction.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel(String channelId, String channelGroup, String channelLabel, int importance) {
        // A failure is caught and printed, so only the failing channel is skipped.
        try {

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelLabel, importance);
            notificationChannel.setGroup(channelGroup);
            // Has its own try block, so a failure here still lets the channel be registered below.
            try {

                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
            } catch (Exception e) {

                e.printStackTrace();
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannelGroup(String groupId, String groupTitle) {
        try {
            NotificationChannelGroup channelGroup = new NotificationChannelGroup(groupId, groupTitle);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                notificationManager.createNotificationChannelGroup(channelGroup);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Routes on return from auto-start settings; on a normal first resume the flag is false
        // and the delayed runnable does the routing.
        if (pendingNavigation) {
            routeNextScreen();
        }
    }

    /**
     * Subscribed but empty, so events are ignored on this screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {

    }

    public final void routeNextScreen() {
        try {

            LogUtil.d("+++data" + (null == getIntent().getDataString()));


            // Defaults to true when the key is absent; only the intro branch below clears it.
            boolean isFirstRun = (boolean) SPUtils.get(SplashActivity.this, "is_first_launch", true);

            // Data with only "loginname" set shows a notice and then falls through to the
            // first-run or main branch, because the next test needs "loginname2". Example: data
            // "shortcut_2_remote", "loginname" "a", "loginname2" empty gives the toast, then
            // MainActivity if this is not the first run.
            if (null != getIntent().getDataString() && StringUtils.isEmpty((String) SPUtils.get(SplashActivity.this, "loginname2", "")) && !StringUtils.isEmpty((String) SPUtils.get(SplashActivity.this, "loginname", ""))) {

                SmartBedUtils.showToast(SplashActivity.this, "仅支持Smart 2.0");

            }

            // Acts on shortcut data only when "loginname2" is non-empty; goFastOpen then does the
            // navigation.
            if (null != getIntent().getDataString() && !StringUtils.isEmpty((String) SPUtils.get(SplashActivity.this, "loginname2", ""))) {

                goFastOpen(getIntent().getDataString());
            } else if (isFirstRun) {
                SPUtils.put(SplashActivity.this, "is_first_launch", false);
                Intent intent2 = new Intent(SplashActivity.this, DefaultIntro.class);
                startActivity(intent2);
                finish();

            } else {

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
        } catch (Exception e) {

            // Any exception stops routing and leaves the splash showing.
            e.printStackTrace();
        }
    }

    public final void goFastOpen(String indicator) {

        LogUtil.d("_+++goFastOpen" + indicator);

        // Takes the device clock's current date minus one day, formatted yyyy-MM-dd, and stores it
        // under "date".
        String food = new DateTime().minusDays(1).toString("yyyy-MM-dd");

        // Every shortcut first stores "myself" as true, "sensor_no" as -1, "attention_id" as empty
        // and the date above.
        SPUtils.put(SplashActivity.this, "myself", true);
        SPUtils.put(SplashActivity.this, "sensor_no", -1);
        SPUtils.put(SplashActivity.this, "attention_id", "");
        SPUtils.put(SplashActivity.this, "date", food);

        if (SmartBedUtils.equalsSafe(indicator, "shortcut_2_remote")) {
            // Sets the global CONNECT_FLAG to 2 before the remote screen opens.
            AppConstants.CONNECT_FLAG = 2;
            AuthNavigator.openRemote(SplashActivity.this);
        } else if (SmartBedUtils.equalsSafe(indicator, "shortcut_2_sleep_report")) {

            AuthNavigator.openSleepReport(SplashActivity.this);
        } else if (SmartBedUtils.equalsSafe(indicator, "shortcut_2_real_data")) {

            // Reads the stored bed info to choose a realtime screen: bedMode 3 opens the
            // double-bed screen; any other value, or 0 when no record exists, opens the single-bed
            // one. The Realm closes before the activity starts.
            Realm realm = Realm.getDefaultInstance();
            BedInfoRepository repo = new BedInfoRepository(realm);
            AppBedInfo2 device_info = repo.loadInfo();
            int bedMode = 0;
            if (device_info != null) bedMode = device_info.getBedMode();
            if (realm != null) realm.close();

            if (bedMode != 3) {
                Intent intent = new Intent(SplashActivity.this, SingleBedRealtimeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SplashActivity.this, DoubleBedRealtimeActivity.class);
                startActivity(intent);
            }
            // Only this branch finishes the splash inside goFastOpen.
            finish();
        } else if (SmartBedUtils.equalsSafe(indicator, "shortcut_2_siesta")) {
            AuthNavigator.openSiesta(SplashActivity.this);
        }
    }

    public void showBatteryPermissionDialog() {
        try {

            // Cleared before the dialog shows, so it appears at most once even if the user leaves
            // without answering.
            SPUtils.put(SplashActivity.this.getApplicationContext(), "showpm", false);
            DialogHelper.showInfoDialog(this, "为确保您“去睡吧”功能的正常使用，请前往设置或手机管家并开启“" + "去睡吧" + "”通知权限", "提示", "立即设置", "暂不设置", new DialogHelper.DialogCallback() {
                @Override
                public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                    DialogHelper.DialogBuilder.dismissSharedDialog();
                    // Confirm defers routing to onResume through pendingNavigation; the decline
                    // button routes at once.
                    AutoStartSettings.openAutoStartSettings(SplashActivity.this);
                    pendingNavigation = true;
                }
            }, new DialogHelper.DialogCallback() {
                @Override
                public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                    DialogHelper.DialogBuilder.dismissSharedDialog();
                    routeNextScreen();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void proceedAfterCheck(SplashActivity activity) {
        // Static entry point used by the privacy dialog callback and the delayed runnable.
        activity.checkPermissionsAndRoute();
    }

    public final void checkPermissionsAndRoute() {
        // Defaults to true, so the first pass shows the permission dialog and later passes route
        // directly.
        if ((boolean) SPUtils.get(SplashActivity.this.getApplicationContext(), "showpm", true)) {
            showBatteryPermissionDialog();
        } else {
            routeNextScreen();
        }
        // Runs in the same call as the routing or dialog above, on API 23 and later. It asks for a
        // battery-optimization exemption at most once and only when the app is not already exempt;
        // the flag is cleared before the request, and any failure is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String packageName = getPackageName();
                PowerManager powerManager = (PowerManager) getSystemService("power");

                if ((boolean) SPUtils.get(getApplicationContext(), "show_battery_optimization", true) && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    SPUtils.put(getApplicationContext(), "show_battery_optimization", false);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
