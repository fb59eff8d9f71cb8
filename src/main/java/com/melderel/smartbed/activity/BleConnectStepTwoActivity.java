/*
 * Finds the bed over Bluetooth LE and moves on to the Wi-Fi step. onResume sets isStartScanRunning
 * and calls checkPermissionsAndScan, which leads through startScan and resetBleAndScan to
 * scanForDevice. The scan looks for the name bleName derives from the "scan_id" preference. A
 * match stores the device in AppConstants.connectedBleDevice and opens BleConnectStepThreeActivity
 * after 100 ms. An 18 s scan without a match ends in handleScanTimeout, which rescans up to five
 * times and then offers retry or the bed list. onPause clears isStartScanRunning, closes dialogs
 * and stops BLE work; later callbacks check that flag before retrying or showing dialogs.
 */
package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.clj.fastble.data.BleDevice;
import com.melderel.smartbed.App;
import com.melderel.smartbed.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import org.xutils.common.util.LogUtil;
import unnamed.PermissionUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.callback.BleGattCallback;

@ContentView(R.layout.activity_ble_two)
public class BleConnectStepTwoActivity extends BaseActivity {

    /**
     * Set by the match runnable in scanForDevice to the matched scan result.
     */
    public BleDevice bleDevice;
    /**
     * Assigned this in onCreate; the dialog helpers and the Activity cast in
     * checkPermissionsAndScan rely on it being set first.
     */
    public Context context;
    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;

    @ViewInject(R.id.step1)
    public LinearLayout step1;

    /**
     * 是否搜索到
     */
    public boolean isNoFound = false;

    /**
     * 是否连接成功
     */
    public boolean isConnect = false;
    /**
     * 页面是否处于前台
     */
    public boolean isStartScanRunning = false;

    /**
     * Checked and requested as one set; a single denied entry requests all three.
     */
    public String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 已经搜索的次数
     */
    public int currentConnectTime = 0;

    /**
     * Ties the system Bluetooth prompt from startScan to its result in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BLE = 999;

    /**
     * 是否打开了蓝牙开关
     */
    public boolean isOpenBluetooth = false;

    /**
     * Shows an info dialog whose confirm button opens the bed list.
     */
    public void showConfirmDialog(String title, String words) {
        DialogHelper.showInfoShortWithCallback(this, title, words,
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        openBedList();
                    }
                });
    }


    /**
     * Runs on every resume. After one denial, permissionsDenied stays true, so later resumes with
     * permissions still missing neither ask again nor scan. Once all are granted in system
     * settings, the denied list is empty and scanning starts.
     */
    public final void checkPermissionsAndScan() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = PermissionsUtils.findDeniedPermissions((Activity) context, permissions);
            if (deniedPermissions.size() > 0) {
                if (!permissionsDenied) {
                    PermissionUtils.requestPermissions(this, permissions, requestCode, "camera_and_location");
                }
            } else {
                startScan(true);
            }
        } else {
            startScan(true);
        }
    }

    // 扫描时匹配的设备标识
    public String scanId;

    public int requestCode = 1001;

    /**
     * Set when the user denies the request; nothing in this class clears it.
     */
    private boolean permissionsDenied = false;

    /**
     * 扫描结束仍未找到设备时重新扫描，超过次数后弹框
     */
    public final void handleScanTimeout() {
        // Does nothing once a device has matched (isNoFound) or after onPause cleared
        // isStartScanRunning, so an ended scan cannot start another in those cases.
        if (!isNoFound && isStartScanRunning) {
            try {
                // The post-increment compares the old value. After startScan(true), the counter
                // passes at 0 through 4, giving five rescans. The sixth finished scan (value 5)
                // falls through to the dialog. At 18 s per scan, that is about 108 s in total.
                if (currentConnectTime++ < 5) {
                    // 开启扫描
                    LogUtil.i("  try scan" + currentConnectTime);
                    startScan(false);
                    // Returning skips the dialog while retries remain.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i(" open try scan");
            try {
                // Closes the loading dialog first. "再次尝试" calls startScan(true), which resets the
                // counter for a new round of six scans; "重新配网" opens the bed list.
                DialogHelper.dismissCurrentDialog();
                LogUtil.i("please try to search again");
                DialogHelper.showGoBindDialog(context, "搜索智能床超时，您可以尝试", "再次尝试",
                        "重新配网",
                        new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                startScan(true);
                            }
                        }, new DialogHelper.ActionCallback() {
                            @Override
                            public void onAction() {
                                openBedList();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The name a bed advertises over BLE for its stored id. A 20-character id not starting with
     * "test_" (any case) loses characters 7 to 10: 20 becomes 7 + 9 = 16. Other ids are matched
     * unchanged.
     */
    public static String bleName(String id) {
        if (id != null && !id.toLowerCase().startsWith("test_") && 20 == id.length()) {
            id = id.substring(0, 7) + id.substring(11);
            LogUtil.i("++++++++++++++++++++++" + id);
        }
        return id;
    }

    /**
     * 按保存的设备标识扫描智能床
     */
    public final void scanForDevice() {

        // The stored value defaults to "" when the key is missing and is cast to String, so it
        // must have been saved as one.
        scanId = bleName((String) SPUtils.get(this, "scan_id", ""));

        // The config and the matching in onScanning() both use the BLE name.
        BleScanRuleConfig scanConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, scanId)
                .setScanTimeOut(18000L).build();

        // The rule is installed before scan(). The name is matched exactly (fuzzy is false), and
        // the scan ends after 18 000 ms, which is when onScanFinished runs.
        BleManager.getInstance().initScanRule(scanConfig);

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.i("start scan");
                // Cleared at the start of every scan, rescans included, so a new scan can match
                // again.
                isNoFound = false;

            }

            @Override
            public void onScanning(final BleDevice result) {
                try {
                    BleDevice device = result;
                    // isNoFound turns true at the match; the move to step three happens in the
                    // runnable 100 ms later.
                    if (SmartBedUtils.equalsSafe(scanId, device.getName()) && !isNoFound) {
                        // Set before cancelling and posting so that further onScanning callbacks
                        // for the same name are ignored. If the cancelled scan still reports
                        // onScanFinished, handleScanTimeout sees the flag and returns.
                        isNoFound = true;
                        // 停止扫描
                        BleManager.getInstance().cancelScan();
                        // 找到设备后进入下一步
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("find device");
                                isNoFound = true;
                                bleDevice = device;
                                // Published through the static field so that later steps can reach
                                // the matched device.
                                AppConstants.connectedBleDevice = bleDevice;
                                goToWifiActivity();
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.i("finish scan");
                // Every scan end goes through handleScanTimeout, which decides from isNoFound and
                // isStartScanRunning whether to rescan.
                handleScanTimeout();
            }

        });
    }


    /**
     * Connects by MAC address behind a non-cancelable loading dialog. The manager is set to
     * reconnect 3 times at 10 s intervals, with 10 s connect and operation timeouts. The callbacks
     * below add their own retry on failure.
     */
    public final void connectBle(BleDevice device) {

        DialogHelper.showLoadingNotCancelable(context, "蓝牙连接中...");


        BleManager.getInstance()
                .setReConnectCount(3, 10000L)
                .setConnectOverTime(10000L)
                .setOperateTimeout(10000);
        BleScanRuleConfig scanConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(true)
                .build();

        // Installed before connect() is called, so the auto-connect flag is in place for this
        // connection.
        BleManager.getInstance().initScanRule(scanConfig);

        BleManager.getInstance().connect(device.getMac(), new BleGattCallback() {

            @Override
            public void onStartConnect() {

                LogUtil.i("start connect");
                // Reset at each attempt so that a disconnect before success reaches the retry
                // dialog.
                isConnect = false;
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.i("fail connect" + exception.toString());
                // 连接失败时重连，超过3次后弹框
                if (isStartScanRunning) {
                    // Counts failures across calls: failures 1 to 3 call connectBle again, and the
                    // fourth shows showRetryDialog. Nothing in this class resets the count, so
                    // after that each further failure goes straight to the dialog.
                    connectRetryCount += 1;
                    if (3 < connectRetryCount) {
                        showRetryDialog(bleDevice, "智能床蓝牙重连失败，可尝试插拔电源后重新配网或使用WiFi配网");
                    } else {
                        // Retries with the captured device rather than the one passed to the
                        // callback.
                        connectBle(device);
                    }
                }

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.i("success connect");
                // Marks success so that a later disconnect returns early instead of showing a
                // dialog.
                isConnect = true;
                AppConstants.connectedBleDevice = bleDevice;
                goToWifiActivity();
            }


            /**
             * 蓝牙连接被断开
             */
            @Override
            public void onDisConnected(boolean isActiveDisconnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.i("dis connect" + connectRetryCount);
                if (isConnect) {
                    return;
                }
                if (!isStartScanRunning) {
                    return;
                }
                // Offers retry or the bed list; retry calls connectBle with the same device.
                showRetryDialogSafe(device, "连接智能床失败，您可以尝试");
            }


        });
    }

    /**
     * Failure count for connectBle, checked in onConnectFail.
     */
    public int connectRetryCount = 0;

    /**
     * Shows the same dialog as showRetryDialog, but an exception from dismissing or showing is
     * caught and printed instead of propagating into the BLE callback.
     */
    public final void showRetryDialogSafe(BleDevice device1, String words) {
        LogUtil.i("open try connnect");
        try {
            DialogHelper.dismissCurrentDialog();
            DialogHelper.showGoBindDialog(context, words, "再次尝试", "重新配网", new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    connectBle(device1);
                }
            }, new DialogHelper.ActionCallback() {
                @Override
                public void onAction() {
                    openBedList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes this page, so going back from step three does not return here; onPause then cancels
     * the scan and disconnects.
     */
    public final void goToWifiActivity() {
        Intent intent = new Intent(this, BleConnectStepThreeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Called from onConnectFail after the fourth failure. It dismisses the current dialog before
     * showing the retry choice.
     */
    public final void showRetryDialog(BleDevice device1, String words) {
        LogUtil.i("open try connnect");
        DialogHelper.dismissCurrentDialog();
        DialogHelper.showGoBindDialog(context, words, "再次尝试", "重新配网", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                connectBle(device1);
            }
        }, new DialogHelper.ActionCallback() {
            @Override
            public void onAction() {
                openBedList();
            }
        });
    }

    /**
     * reset=true starts a new round with the rescan counter at 0; false, used by
     * handleScanTimeout, keeps counting. With Bluetooth off, it launches the system prompt and
     * leaves isOpenBluetooth false, so the pause the prompt causes does not finish the page. After
     * the user turns Bluetooth on, onResume scans again.
     */
    public final void startScan(boolean reset) {
        if (reset) {
            currentConnectTime = 0;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            //若未打开,则请求打开蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLE);
            isOpenBluetooth = false;
        } else {
            // From here on, any onPause finishes the page, including leaving it for another app.
            isOpenBluetooth = true;
            DialogHelper.showLoadingWithText(context, "蓝牙连接中...");
            resetBleAndScan();
        }
    }

    public final void resetBleAndScan() {

        // 停止正在进行的扫描并断开所有连接
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        // Stops a running scan and drops all connections, so the new scan starts with no scan
        // running and no device connected.
        BleManager.getInstance().disconnectAllDevice();
        try {
            // Blocks the calling thread for 100 ms between the teardown and the new scan; when
            // called from lifecycle callbacks, this is the main thread.
            Thread.sleep(100);
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        // 开始扫描
        scanForDevice();
    }


    /**
     * CLEAR_TOP with SINGLE_TOP reuses an AllBedActivity2 already in the task and removes the
     * activities above it, instead of creating a second one. This page finishes either way.
     */
    public final void openBedList() {
        Intent intent = new Intent(this, AllBedActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);//设置导航icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context = this;
        // init runs before isSupportBle and the other manager calls below, with the application
        // instance as context.
        BleManager.getInstance().init(App.getInstance());
        // When isSupportBle() returns false the no-Bluetooth message shows and the page closes; return skips
        // the setup below.
        if (!BleManager.getInstance().isSupportBle()) {
            Toast.makeText(this, "您的手机不支持蓝牙，请使用Wi-Fi配网", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        step1.setVisibility(View.VISIBLE);
        // Sets global defaults: logging off, writes split into 20-byte packets, a 10 s connect
        // timeout and a 5 s operation timeout. connectBle later raises the operation timeout to 10
        // s.
        BleManager.getInstance()
                .enableLog(false)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000L)
                .setOperateTimeout(5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a cancelled Bluetooth prompt, with a toast and finish. When the user
        // agrees, nothing happens here; the onResume that follows scans.
        switch (requestCode) {
            case REQUEST_ENABLE_BLE:
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Stops the scan, drops connections and releases the manager. An exception skips the
        // remaining calls but is not rethrown.
        super.onDestroy();
        try {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Dialogs are closed and isStartScanRunning is cleared before the scan is cancelled, so
        // callbacks triggered by the cancel or disconnect skip rescans and dialogs.
        DialogHelper.dismissCurrentDialog();
        DialogHelper.dismissGoBindDialog();
        isStartScanRunning = false;
        super.onPause();
        // Once Bluetooth has been found on, leaving the foreground ends this step.
        if (isOpenBluetooth) {
            finish();
        }
        try {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant starts a fresh scan round. A denial sets permissionsDenied, so
        // checkPermissionsAndScan stops asking on later resumes.
        if (requestCode == this.requestCode) {
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                startScan(true);
            } else {
                permissionsDenied = true;
                showLocationPermissionToast();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before scanning so that handleScanTimeout and the connect callbacks act while the
        // page is shown.
        isStartScanRunning = true;
        checkPermissionsAndScan();
    }


    /**
     * Shows an info toast asking the user to allow location in system settings.
     */
    public void showLocationPermissionToast() {
        ToastUtils.showStyledToast(context, "info", 0, "请前往设置打开定位权限！");
    }
}
