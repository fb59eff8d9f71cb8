/*
 * Drives a smart bed's network setup over Bluetooth LE and then binds the bed to the logged-in
 * user. A scan finds the bed by its advertised name, connect() opens a GATT link, and send()
 * writes an "ssid:…pwd:…" frame. The write result comes back through receiveMsg as event 143,
 * which starts an mDNS search; a bed found by mDNS (event 18), or read back over BLE notifications
 * after reconnecting, is passed to autoBindDevice2. The bind reply (109, and 111 for beds already
 * bound) then picks the next screen. The callbacks coordinate through shared flags: hadFindDevice,
 * bleFindDevice, hadWritten and bleOperationStatus decide whether disconnects and empty scans
 * retry, reconnect for reading, or do nothing.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.util.LogUtils;
import com.melderel.smartbed.App;
import com.melderel.smartbed.activity.BleConnectStepTwoActivity;
import com.melderel.smartbed.activity.SelectBedTypeActivity2;
import com.melderel.smartbed.activity.SelectThicknessActivity;
import com.melderel.smartbed.activity.SelectWeightThickness;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.UIHelper;
import com.melderel.smartbed.util.secondhttp.AliClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.view.IBleConnectStepFourView;

import io.fogcloud.fog_mdns.api.MDNS;
import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;
import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class BleConnectStepFourPresenter {
    /**
     * Counts consecutive connect failures. It is shared by connect() and connectForRead(), and
     * reset by connect() and by each scan match before connecting.
     */
    private int reConnectTimes = 0;
    private String password = "";
    private String ssid = "";
    private BleDevice bleDevice;
    private IBleConnectStepFourView iview;
    private Context context;
    private AppSelectBed2Model appSelectBed2Model;
    private AppBedInfo2Model appBedInfo2Model;
    private AppUser2Model appUser2Model;
    /**
     * Set from CommonUtils.checkSmart at construction. Only when it is true are realm and the
     * three Realm models created, so disposeSelectBed relies on it being true.
     */
    private boolean isNewGeneration = false;
    /**
     * Counts mDNS discovery reports that did not yield the stored bed; disposeFindBed raises the
     * timeout dialog once it reaches 22.
     */
    private int device_message = 0;
    /**
     * Set whenever one of the choose dialogs is shown, so the search-timeout dialog is not stacked
     * on top of another; cleared by init().
     */
    private boolean showDialog = false;
    private boolean foundDevice = false;
    /**
     * Counts mDNS start failures (event 144 with status 1); every third one asks the user to
     * retry.
     */
    private int openMdns = 0;
    private Realm realm;
    private AppUser2 appUser2;
    private int weight;//体重
    /**
     * Holds the JSON of the bed most recently discovered, by mDNS or over BLE. disposeBindBed2
     * reads Bed_MOD, Devicename, Productkey and Port back from it, and it is forwarded to the next
     * screen.
     */
    private JSONObject bindDevice;
    /**
     * True after a GATT connection succeeds. onDisConnected uses it to suppress the retry dialog,
     * and init() consumes it instead of clearing foundDevice.
     */
    private boolean hadConnectBle = false;

    /**
     * Takes the target device from AppConstants.connectedBleDevice, so it may start as null and be
     * filled in later by a scan. Callers must pass an Activity as context, because
     * handlerBleBindBed casts it to finish the screen. On the new-generation path the Realm must
     * already hold an AppUser2 row, since its weight is read straight from findFirst().
     */
    public BleConnectStepFourPresenter(Context context, IBleConnectStepFourView iview, String ssid, String password) {
        this.context = context;
        this.iview = iview;
        this.ssid = ssid;
        this.password = password;
        this.bleDevice = AppConstants.connectedBleDevice;
        mdns = new MDNS(context);
        bindDevice = new JSONObject();
        BleManager.getInstance().init(App.getAppContext());
        // Split writes of 20 bytes mean FastBle reports each packet of a longer payload separately
        // in onWriteSuccess. connect() and connectForRead() later replace these timeouts with
        // 10-second values.
        BleManager.getInstance()
                .enableLog(false)
                .setSplitWriteNum(20)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration) {
            realm = Realm.getDefaultInstance();
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appUser2Model = new AppUser2Model(realm);
            weight = realm.where(AppUser2.class).findFirst().getWeight();
            LogUtils.e("-------------------体重：" + weight + "    ppp");
        }

    }

    /**
     * Resets the per-attempt search state before a new try. hadWritten is deliberately left alone,
     * so once the credentials have been written, a later disconnect still leads to the read scan.
     * foundDevice is kept only when a BLE connection had succeeded since the last reset, and that
     * flag is consumed here.
     */
    private void init() {
        foudDeviceForFirst = false;
        hadFindDevice = false;
        bleFindDevice = false;
        bleRead = "";
        openMdns = 0;
        scanforconnect = 0;
        scanforRead = 0;
        device_message = 0;
        showDialog = false;
        if (hadConnectBle) {
            hadConnectBle = false;
        } else {
            foundDevice = false;
        }

    }

    /**
     * Set in disposeWrite after the credential write is confirmed. From then on, a GATT disconnect
     * in connect() rescans by name and reconnects to read notifications instead of offering a
     * retry.
     */
    private boolean hadWritten = false;

    private BleDevice getBleDevice() {
        return bleDevice;
    }


    /**
     * If the stored device is still connected, the credentials are written immediately; otherwise
     * a scan for the device starts, which connects and then writes. Any exception is swallowed so
     * resuming the screen never crashes.
     */
    public void onResume() {
        try {
            init();
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                write();
            } else {
                checkScanBle(true, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Count empty scan rounds in scanForConnect and scanForRead respectively. Both are reset by
     * init() and when a written device disconnects.
     */
    private int scanforconnect = 0;
    private int scanforRead = 0;

    /**
     * Routes to the next screen after a bind. For users with is_bind_bed2 set, a positive
     * best_bed_type_id leads to a thickness screen, or to the weight-and-thickness screen when the
     * stored weight is 0; otherwise it leads to bed-type selection. Without is_bind_bed2, Bed_MOD
     * "0" or "1" selects side 0 and "2" selects side 1. "3" parses data as JSON for space
     * selection, and any other value shows an error toast.
     */
    public void handlerBleBindBed(BindBedResult obj, String data) {
        boolean is_bind_bed2 = (boolean) SPUtils.get(context, "is_bind_bed2", false);
        // CONNECT_FLAG is reset to 0 here; goNext reads it to choose between the single-bed
        // control screen and the all-beds screen.
        AppConstants.CONNECT_FLAG = 0;
        if (is_bind_bed2) {
            if (obj.best_bed_type_id > 0) {
                if (weight > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectThicknessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", JsonHelp.toJson(obj));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectWeightThickness.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("obj", "");
                    bundle.putString("data", JsonHelp.toJson(obj));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                ((Activity) context).finish();
            } else {
                UIHelper.toActivityCommon(context, SelectBedTypeActivity2.class, JsonHelp.toJson(obj));
                ((Activity) context).finish();
            }
        } else {
            if ("0".equals(obj.Bed_MOD) || "1".equals(obj.Bed_MOD)) {
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), obj.Devicename, 0);
            } else if ("2".equals(obj.Bed_MOD)) {
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), obj.Devicename, 1);
            } else if (obj.Bed_MOD.equals("3")) {
                try {
                    AppConstants.SELECT_BED_FLAG = 2;
                    JSONObject result = new JSONObject(data);
                    iview.forwardSelctBedSpace(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                iview.showErrorToast("智能床数据异常，请尝试删除床后重新配网");
            }
        }
    }

    /**
     * The public entry for a fresh connect attempt: it zeroes the retry counter and search flags
     * before connecting to the current device.
     */
    public void connect() {
        reConnectTimes = 0;
        init();
        connect(bleDevice);
    }

    private void connect(BleDevice ble) {
        // FastBle itself retries up to 3 times, 10 seconds apart, on top of the manual retries in
        // onConnectFail.
        iview.setConfigStatus("智能床网络连接中...");
        BleManager.getInstance()
                .setReConnectCount(3, 10 * 1000)
                .setConnectOverTime(10 * 1000)
                .setOperateTimeout(10 * 1000);
        BleManager.getInstance().connect(ble, new BleGattCallback() {
            @Override
            public void onStartConnect() {

                LogUtil.e("start connect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.e("fail connect");
                reConnectTimes++;
                // The counter is raised before the test, so failures 1 to 5 reconnect and the 6th
                // shows the failure dialog.
                if (5 < reConnectTimes) {
                    LogUtil.e("重连：" + reConnectTimes + "次");
                    iview.showWarmDialog("智能床蓝牙重连失败", "重新配网", "");
                } else {
                    connect(ble);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                hadConnectBle = true;
                LogUtil.e("success connect");
                AppConstants.connectedBleDevice = bleDevice;
                // Stores the connected device both globally and in this presenter, so write(),
                // read() and stopMdns act on the same device.
                BleConnectStepFourPresenter.this.bleDevice = bleDevice;
                write();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.e("dis connect 设备断开连接" + reConnectTimes);
                // The branches are checked in order. Once a bed has been found (by mDNS or over
                // BLE), or when the view has not enabled BLE handling, a disconnect is ignored.
                // After the credentials were written, the bed is rescanned by name so its reply
                // can be read. Before writing, the retry dialog (code 3) appears only if no
                // connection had ever succeeded.
                if (hadFindDevice) {
                } else if (bleFindDevice) {
                } else if (!bleOperationStatus) {
                } else if (hadWritten) {
                    LogUtil.e("发送过了");
                    scanforconnect = 0;
                    scanforRead = 0;

                    // A rescan restarts both scan budgets, so the read path gets its own 5
                    // retries.
                    checkScanBle(false, bleDevice.getName());
                } else {
                    if (hadConnectBle) {
                    } else {
                        needtoShowReTryConnect(device, "多次连接智能床失败，您可以尝试");
                    }
                }
            }
        });
    }

    /**
     * Enables the retry and reconnect logic in the scan and disconnect callbacks; while it is
     * false, empty scans and disconnects are ignored.
     */
    public void setBleOperation(boolean bleOperation) {
        this.bleOperationStatus = bleOperation;
    }


    /**
     * True once scanForConnect has matched the bed and scheduled a connection. A match only
     * schedules a connection while this is false, and onScanFinished only retries while it is
     * false.
     */
    private boolean foudDeviceForFirst = false;
    /**
     * Set when mDNS discovery matched the stored bed. Together with bleFindDevice it stops further
     * discovery handling and makes disconnects harmless.
     */
    private boolean hadFindDevice = false;
    private boolean notifyOpen = false;

    /**
     * The rule filters by exact advertised name (fuzzy matching off), and the name is compared
     * again in onScanning. Each scan round lasts at most 18 seconds.
     */
    private void scanForConnect(BleDevice scan) {
        if (-1 != BleManager.getInstance().getScanSate().getCode()) {
            BleManager.getInstance().cancelScan();
        }
        // With no stored device the bed is looked for by the stored scan_id, as BleConnectStepFourActivity3 does.
        final String name = scan != null ? scan.getName() : BleConnectStepTwoActivity.bleName((String) SPUtils.get(context, "scan_id", ""));
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, name)   // 只扫描指定广播名的设备
                .setScanTimeOut(18 * 1000)              // 扫描超时时间 ms
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.e("start scan");
                foudDeviceForFirst = false;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                try {
                    // The scan is cancelled before connecting, and the connection is posted 100 ms
                    // later on the callback's looper rather than opened from inside the scan
                    // callback.
                    if (name.equals(bleDevice.getName())) {
                        if (!foudDeviceForFirst) {
                            LogUtil.e("find device");
                            BleManager.getInstance().cancelScan();
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    foudDeviceForFirst = true;
                                    reConnectTimes = 0;
                                    connect(bleDevice);
                                }
                            }, 100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.e("finish scan once");
                // Retries happen only when a round found nothing, no match was made, and BLE
                // handling is enabled. Rounds 1 to 5 rescan; on the 6th, scanforconnect is 6 and
                // needtoShowReTryScan only resets the counters.
                if (0 == scanResultList.size()) {
                    if (!foudDeviceForFirst && bleOperationStatus) {
                        scanforconnect++;
                        if (5 < scanforconnect) {
                            needtoShowReTryScan();
                        } else {
                            LogUtil.e("重新搜索蓝牙：" + scanforconnect + "次");
                            checkScanBle(true, "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears both scan counters unless a device was already matched.
     */
    private void needtoShowReTryScan() {
        if (!foudDeviceForFirst) {
            try {
                scanforconnect = 0;
                scanforRead = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void needtoShowReTryScanForRead() {
        try {
            scanforconnect = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans by the given name for a bed that has already received the credentials; a match leads
     * to connectForRead, which subscribes to its notifications.
     */
    private void scanForRead(String name) {
        LogUtil.e("搜索设备read");
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, name)   // 只扫描指定广播名的设备
                .setScanTimeOut(18 * 1000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.e("start read scan");
                // foundDevice guards against scheduling more than one read connection per scan.
                foundDevice = false;
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (name.equals(bleDevice.getName())) {
                    if (!foundDevice) {
                        LogUtil.e("find read device");
                        BleManager.getInstance().cancelScan();
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                foundDevice = true;
                                reConnectTimes = 0;
                                connectForRead(bleDevice);
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.e("finish read scan");

                if (0 == scanResultList.size()) {
                    if (!foundDevice && bleOperationStatus) {
                        scanforRead++;
                        // Here the count is raised first and compared with >=, so counts 1 to 5
                        // rescan by the same name. A 6th empty round resets only scanforconnect
                        // and stops.
                        if (5 >= scanforRead) {
                            try {
                                checkScanBle(false, name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            needtoShowReTryScanForRead();
                        }
                    }
                }
            }
        });
    }


    /**
     * Sends only when the connected device exposes the expected service together with its …e2
     * characteristic. If they are absent, nothing is sent and no dialog appears; an exception, for
     * example when no services can be read, shows retry dialog code 0.
     */
    public void write() {
        try {
            LogUtil.e("正在为智能床配网");
            iview.setConfigStatus("正在为智能床配网...");
            List<BluetoothGattService> gattServices = BleManager.getInstance().getBluetoothGattServices(bleDevice);
            for (BluetoothGattService service : gattServices) {
                String serviceUUID = service.getUuid().toString();
                if ("d973f2e0-b19e-11e2-9e96-0800200c9a66".equals(serviceUUID)) {
                    List<BluetoothGattCharacteristic> characteristics = BleManager.getInstance().getBluetoothGattCharacteristics(service);
                    for (BluetoothGattCharacteristic character : characteristics) {
                        String characterUUID = character.getUuid().toString();
                        if ("d973f2e2-b19e-11e2-9e96-0800200c9a66".equals(characterUUID)) {
                            LogUtil.e("find characteristic ,开始发送数据 ");
                            send();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            needtoShowReTryConnect("智能床配网中断，请重新配网");
        }
    }

    /**
     * The last argument of showChooseDialog tells the view which case it is: 0 for an interrupted
     * write, 1 for an mDNS failure, 2 for a search timeout, 3 for repeated connect failure.
     */
    private void needtoShowReTryConnect(String message) {
        LogUtil.e("please try to connect ble again");
        showDialog = true;
        iview.showChooseDialog(message, "再次尝试", "重新配网", 0);
    }

    /**
     * Unlike the other helpers, this one leaves showDialog unset, so the search-timeout dialog can
     * still appear after it.
     */
    private void needtoShowReTryConnect(BleDevice device, String message) {
        try {
            iview.showChooseDialog(message, "再次尝试", "重新配网", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void needtoReConnectMdns(String message) {
        LogUtil.e("please try to connect ble again");
        showDialog = true;
        try {
            iview.showChooseDialog(message, "再次尝试", "重新配网", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void needtoContinue(String message) {
        LogUtil.e("please try to connect ble again");
        showDialog = true;
        try {
            iview.showChooseDialog(message, "继续等待", "重新配网", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send() {
        try {
            // Frames the text between 0D 0A and 0A 0D. For example, ssid "ab" and password "12"
            // give the 13-byte text "ssid:abpwd:12", hex-encoded and sent as 17 bytes, which fits
            // one 20-byte packet, so onWriteSuccess sees current == total == 1.
            byte[] bytes = HexUtil.hexStringToBytes("0D0A" + HexUtils.str2HexStrNoSpace("ssid:" + ssid + "pwd:" + password) + "0A0D");
            BleManager.getInstance().write(
                    bleDevice,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e2-b19e-11e2-9e96-0800200c9a66",
                    bytes,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            // With split writes, each packet reports progress; only the last one
                            // posts event 143 with status 0, which receiveMsg routes to
                            // disposeWrite.
                            if (current == total) {
                                AliClient.sendEvent(143, 0, "");
                            }
                            // the written bytes carry the Wi-Fi password, so they are not logged
                            LogUtil.e("success 发送配网指令成功");
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            // A failure posts event 143 with status 1, so disposeWrite shows the
                            // interrupted-write dialog.
                            AliClient.sendEvent(143, 1, "");
                            LogUtil.e("FAIL 发送配网指令失败" + exception.getDescription());

                        }
                    }
            );

        } catch (Exception e) {
            LogUtil.e("FAIL 发送配网指令失败 try catch了");
        }

    }


    private MDNS mdns;

    /**
     * Searches for the "_easylink._tcp.local." service. A start failure posts event 144 (handled
     * by disposeopenFail), and each batch of found devices posts event 18 with the device list as
     * JSON (handled by disposeFindBed).
     */
    public void startMdns() {
        LogUtil.e("start mdns");
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int status, String msg) {
                super.onSuccess(status, msg);
                LogUtil.e("+++++MDNS搜索 success" + status + "  " + msg);
            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                SoftideRestClient.sendEvent(144, 1, "");
                LogUtil.e("+++++ mdns开启搜索失败 fail" + status + "  " + msg);
            }

            @Override
            public void onDevicesFind(int status, JSONArray deviceList) {
                super.onDevicesFind(status, deviceList);
                SoftideRestClient.sendEvent(18, 0, deviceList.toString());
            }
        });
    }


    /**
     * Entry point for the event bus. A status of 20002 in any event means a token error and stops
     * processing. Otherwise the event type picks the handler, and unlisted types are ignored. The
     * message must be a Map holding an int "status".
     */
    public void receiveMsg(MessageEvent event) {
        try {
            Map<String, Object> data = (Map<String, Object>) event.getMessage();
            if (20002 == (int) data.get("status")) {
                iview.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                case 113:
                    disposeSelectBed(event);
                    break;
                case 143:
                    disposeWrite(data);
                    break;
                case 18:
                    disposeFindBed(data);
                    break;
                case 109:
                    disposeBindBed2(data);
                    break;
                case 111:
                    disposeBindInfo2(data);
                    break;
                case 58:
                    diposeRestart(data);
                    break;
                case 144:
                    disposeopenFail(data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply for event 113, which must contain "bed_select", "bed_info" and "bed_type".
     * The selected bed and its info go to Realm and to SharedPreferences. A positive
     * best_bed_type_id skips bed-type selection. A non-zero status shows the response text as a
     * toast.
     */
    public void disposeSelectBed(MessageEvent event) {
        try {
            Map<String, Object> data = (Map<String, Object>) event.getMessage();
            int eventType = event.getEventType();
            switch (eventType) {
                case 113:
                    if (0 == (int) (data.get("status"))) {
                        AppBedInfo2 appBedInfo2 = null;
                        JSONObject result = new JSONObject((String) data.get("responseString"));
                        AppSelectBed2 appSelectBed2 = new Gson().fromJson(result.getString("bed_select"), AppSelectBed2.class);
                        appSelectBed2Model.saveAppSelect2(appSelectBed2);
                        if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                            SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                            SPUtils.put(context, "is_bind_bed2", true);
                        }
                        // A missing or malformed bed_info is tolerated: appBedInfo2 stays null,
                        // the result object stays mostly empty, and the flow falls through to
                        // bed-type selection.
                        try {
                            appBedInfo2 = new Gson().fromJson(result.getString("bed_info"), AppBedInfo2.class);
                            appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                            SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                            SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                            SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject jsonObject = result.getJSONObject("bed_type");
                            SPUtils.put(context, "bedtype2", jsonObject.getString("bed_type"));
                            // The bed_type object comes in two shapes: either "time"/"speed", or
                            // "lift_time"/"up_speed". Both are stored under the same time2/speed2
                            // keys.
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
                        BindBedResult obj = new BindBedResult();
                        if (null != appBedInfo2) {
                            obj.ip_address = appBedInfo2.getIpAddress();
                            obj.bed_type = appBedInfo2.getBedType();
                            obj.Devicename = appBedInfo2.getDeviceId();
                        }
                        if (null != appBedInfo2 && appBedInfo2.getBestBedTypeId() > 0) {
                            goNext(obj);
                        } else {
                            iview.forwardSelectBedType(appSelectBed2.getDeviceId(), obj);
                        }
                    } else {
                        iview.showErrorToast((String) data.get("responseString"));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to the all-beds list when CONNECT_FLAG is non-zero or the "isronghua" preference is
     * true; otherwise it opens bed control with code 27 for every bed type, including when reading
     * the bed type fails.
     */
    private void goNext(BindBedResult obj) {
        Log.e("goNext---", "==================================goNext");
        if (AppConstants.CONNECT_FLAG == 0) {
            Boolean is_rongha = (Boolean) SPUtils.get(context, "isronghua", false);
            if (is_rongha) {
                iview.forwardAllBed();
            } else {
                try {
                    String bedType = (String) SPUtils.get(context, "bedtype2", "");
                    switch (bedType) {
                        default:
                            iview.forwardBedCtrl2(27, obj);
                            break;
                    }
                } catch (Exception e) {
                    iview.forwardBedCtrl2(27, obj);
                }
            }
        } else {
            iview.forwardAllBed();
        }
    }

    /**
     * Handles the bound-device list requested after a bind reports code 10008. If the stored
     * scan_id appears as a device_id in that list, the user already owns the bed and continues to
     * the next screen. Any other outcome, including a bad status or unparsable JSON, ends in the
     * "bound by someone else" dialog.
     */
    private void disposeBindInfo2(Map<String, Object> data) {
        String scan_id = (String) SPUtils.get(context, "scan_id", "");
        try {
            int status = (int) data.get("status");
            if (0 == status) {
                if (!((String) data.get("responseString")).equals("null") || !((String) data.get("responseString")).equals("")) {
                    JSONArray array = new JSONArray((String) data.get("responseString"));
                    for (int i = 0; i < array.length(); i++) {
                        String smart_id = array.getJSONObject(i).getString("device_id");
                        if (Objects.equals(scan_id, smart_id)) {
                            iview.forwardWhoSleep(bindDevice.toString());
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iview.showWarmDialog("该智能床已被他人绑定，\n需解绑并删除后才能重新绑定。", "重新配网", "");
    }

    /**
     * Event 58 is posted by stopMdns2 with its flag as the status, so stopMdns2(0) stops mDNS and
     * then restarts it here.
     */
    private void diposeRestart(Map<String, Object> data) {
        if (0 == (int) (data.get("status"))) {
            startMdns();
        }
    }

    private void disposeopenFail(Map<String, Object> data) {
        if (1 == (int) (data.get("status"))) {
            ++openMdns;
            // Every third failure prompts the user, for example after failures 3 and 6; the
            // counter is cleared by init().
            if (openMdns % 3 == 0) {
                needtoReConnectMdns("搜索不到设备");
            }
        }
    }

    /**
     * Reacts to the outcome of the credential write posted by send(). On success, it records that
     * the credentials went out and starts looking for the bed on the local network via mDNS.
     */
    private void disposeWrite(Map<String, Object> data) {
        if (0 == (int) (data.get("status"))) {
            iview.setConfigStatus("正在搜索智能床...");
            hadWritten = true;
            startMdns();
        } else {
            needtoShowReTryConnect("蓝牙配网中断，请重新配网");
        }
    }

    /**
     * Reconnects to a bed that already received the credentials so its notify characteristic (…e1)
     * can be read; it is reached only from scanForRead.
     */
    private void connectForRead(BleDevice ble) {
        LogUtil.e("重启后蓝牙连接");
        BleManager.getInstance()
                .setReConnectCount(3, 10 * 1000)
                .setConnectOverTime(10 * 1000)
                .setOperateTimeout(10 * 1000);
        BleManager.getInstance().connect(ble, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtil.e("start connect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.e("重连失败" + reConnectTimes + "次，3次就相当于蓝牙gg");
                // This is a post-increment, so the old value is compared: counts 0 to 3 reconnect,
                // and the 5th failure, seen with value 4, shows the dialog.
                if (3 < reConnectTimes++) {
                    iview.showWarmDialog("智能床蓝牙重连失败", "重新配网", "");
                } else {
                    connectForRead(bleDevice);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.e("success connect 配网后连接成功");
                AppConstants.connectedBleDevice = bleDevice;
                // Searches the fresh GATT services for the notify characteristic and starts
                // notifications once it is found. If it is not found, only a log line is written
                // and nothing else happens.
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService service : gattServices) {
                    UUID serviceUuid = service.getUuid();
                    LogUtil.e("service：" + serviceUuid.toString());
                    if (Objects.equals(serviceUuid.toString(), "d973f2e0-b19e-11e2-9e96-0800200c9a66")) {
                        List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                            UUID characteristicUuid = characteristic.getUuid();
                            if (Objects.equals(characteristicUuid.toString(), "d973f2e1-b19e-11e2-9e96-0800200c9a66")) {
                                LogUtil.e("chararcter：" + characteristicUuid.toString());
                                read(true);
                                return;
                            }
                        }
                    }
                    LogUtil.e("------------------------------");
                }
                LogUtil.e("蓝牙开启通知失败");
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.e("dis connect" + reConnectTimes);
                // The same skip rules as in connect(), but every other disconnect reconnects,
                // sharing the failure budget with onConnectFail.
                if (hadFindDevice) {
                } else if (bleFindDevice) {
                } else if (!bleOperationStatus) {
                } else {
                    if (3 < reConnectTimes++) {
                        iview.showWarmDialog("智能床蓝牙重连失败", "重新配网", "");
                    } else {
                        LogUtil.e("dis readconnect重连");
                        connectForRead(device);
                    }
                }
            }
        });
    }


    /**
     * true subscribes to notifications from …e1 and passes every chunk to analysisData; false
     * unsubscribes. Either way it first takes the device from AppConstants.connectedBleDevice,
     * which connectForRead has just updated.
     */
    private void read(boolean flag) {
        bleDevice = AppConstants.connectedBleDevice;
        if (flag) {
            LogUtil.e("广播打开咯");
            BleManager.getInstance().notify(
                    bleDevice,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e1-b19e-11e2-9e96-0800200c9a66",
                    new BleNotifyCallback() {

                        @Override
                        public void onNotifySuccess() {
                            notifyOpen = true;
                            LogUtil.e("sssssssssssss");
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            LogUtil.e("fffffffffff");
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            LogUtil.e("收到广播了" + HexUtil.encodeHexStr(data));
                            analysisData(data);
                        }
                    });
        } else {
            BleManager.getInstance().stopNotify(
                    bleDevice,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e1-b19e-11e2-9e96-0800200c9a66");
            notifyOpen = false;
            LogUtil.e("close stopNotify");
        }
    }

    /**
     * Accumulates notification chunks as hex text until a frame delimiter arrives; cleared by
     * init().
     */
    String bleRead = "";
    boolean bleFindDevice = false;
    byte[] dddd = null;

    /**
     * Rebuilds the bed's JSON reply from notification chunks. Once the buffer contains "0d0a", it
     * is split on it. A single part is used whole; otherwise the second-to-last part is taken,
     * since the last one may be incomplete. For example, "aaaa0d0abb" splits into ["aaaa", "bb"]
     * and "aaaa" is decoded. The JSON must have Bed_MOD, Productkey, Devicename, IP and Port
     * before binding starts; any parse error just waits for more data.
     */
    private void analysisData(byte[] data) {
        if (bleFindDevice || hadFindDevice) {
            LogUtil.e("不需要分析了");
            // After a bed is found, further chunks only turn notifications off.
            if (notifyOpen) {
                read(false);
            }
        } else {
            try {
                String tem = HexUtil.encodeHexStr(data);
                bleRead = bleRead + tem;
                LogUtil.e("拼接内容" + bleRead);
                if (4 <= bleRead.length()) {
                    if (bleRead.contains("0d0a")) {
                        String[] splitInfo = bleRead.split("0d0a");
                        JSONObject json;
                        if (1 == splitInfo.length) {
                            json = new JSONObject(CommonUtils.Hex2String(splitInfo[0]));
                        } else {
                            json = new JSONObject(CommonUtils.Hex2String(splitInfo[splitInfo.length - 2]));
                        }
                        if (json.has("Bed_MOD") && json.has("Productkey") && json.has("Devicename") && json.has("IP") && json.has("Port")) {
                            LogUtil.e("通过ble发现设备" + json.toString());
                            bindDevice = json;
                            bleFindDevice = true;
                            autoBindDevice2(json);
                            read(false);
                        }
                    }
                }
            } catch (Exception e) {
                bleFindDevice = false;
            }

        }
    }

    /**
     * Handles an mDNS discovery batch. It binds the first entry whose Productkey equals the
     * expected key and whose Devicename equals the stored scan_id, but only on the smart-bed path.
     * Batches that do not match, or that fail to parse, count toward the 22-batch timeout that
     * offers the "keep waiting" dialog.
     */
    private void disposeFindBed(Map<String, Object> data) {
        LogUtil.e("别咯我啊" + (String) data.get("responseString"));
        if (hadFindDevice) {
            return;
        } else if (bleFindDevice) {
            return;
        }
        try {
            String smart_id = (String) SPUtils.get(context, "scan_id", "");
            JSONArray array = new JSONArray((String) data.get("responseString"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                boolean isSmartBed = CommonUtils.checkSmart(context);
                if (isSmartBed) {
                    if (json.has("Productkey") && "PRODUCT_KEY_PLACEHOLDER".equals(json.getString("Productkey"))) {
                        if (json.has("Devicename") && smart_id.equals(json.get("Devicename"))) {
                            bindDevice = json;
                            autoBindDevice2(json);
                            hadFindDevice = true;
                            return;
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        device_message++;
        if (22 > device_message) {
        } else if (showDialog) {
        } else {
            needtoContinue("智能床搜索超时");
        }
    }

    /**
     * Starts the server bind for the discovered Devicename; the reply arrives as event 109. If the
     * JSON lacks Devicename, an error event 109 with status 1 is posted instead.
     */
    private void autoBindDevice2(JSONObject object) {
        try {
            iview.setConfigStatus("正在绑定智能床...");
            LogUtil.e("send bind");
            AliFunction.bindBed(context, (String) SPUtils.get(context, "loginname2", ""), object.getString("Devicename"));
        } catch (JSONException e) {
            e.printStackTrace();
            AliClient.sendEvent(109, 1, "智能床绑定异常");
        }
    }

    /**
     * Status 0: the server's bind result is merged with Bed_MOD, Devicename, Productkey and Port
     * from the discovered device's JSON and forwarded. Status 10008: the device is already bound,
     * so the user's bound list is fetched (event 111). Status 1: the server message is shown.
     * Other statuses are ignored, and any exception shows the bind-error dialog.
     */
    private void disposeBindBed2(Map<String, Object> data) {
        LogUtil.e("find it");
        try {
            int status = (int) data.get("status");
            switch (status) {
                case 0:
                    JSONObject json = new JSONObject(bindDevice.toString());
                    String result = (String) data.get("responseString");
                    Log.e("AAAAAAAAAA=======",""+result);
                    BindBedResult obj = JsonHelp.json2Bean(result, BindBedResult.class);
                    BindBedResult obj2 = JsonHelp.json2Bean(result, BindBedResult.class);
                    obj2.Bed_MOD = (String) json.get("Bed_MOD");
                    obj2.Devicename = (String) json.get("Devicename");
                    obj2.Productkey = (String) json.get("Productkey");
                    obj2.Port = (String) json.get("Port");
                    obj2.best_bed_type_id = obj.best_bed_type_id;
                    obj2.bed_type = obj.bed_type;
                    obj2.best_bed_type_id = obj.best_bed_type_id;
                    iview.forwardWhoSleep(JsonHelp.toJson(obj2), bindDevice.toString());
                    break;
                case 10008:
                    LogUtil.e("设备绑定存在");
                    String loginname2 = (String) SPUtils.get(context, "loginname2", "");
                    AliFunction.requestBindInfo(context, loginname2);
                    break;
                case 1:
                    LogUtil.e((String) data.get("responseString"));
                    iview.showWarmDialog((String) data.get("responseString"), "重新配网", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            iview.showWarmDialog("智能床绑定异常", "重新配网", "");
        }
    }


    /**
     * Tears down the search for a paused screen: mDNS, notifications, the GATT connection and any
     * running scan. Each step has its own try block so one failure does not skip the rest.
     */
    public void stopMdns() {
        LogUtil.e("stop mdns");
        hadPause = true;
        try {
            if (mdns != null) {
                mdns.stopSearchDevices(new SearchDeviceCallBack() {
                    @Override
                    public void onSuccess(int status, String msg) {
                        LogUtil.e("+++++ stop search device success " + msg);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        LogUtil.e("+++++ stop search device fail " + msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notifyOpen) {
            read(false);
        }
        try {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (-1 != BleManager.getInstance().getScanSate().getCode()) {
                BleManager.getInstance().cancelScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets search state and stops mDNS; on success it posts event 58 with flag as the status,
     * which diposeRestart turns into a new search when flag is 0. It needs mdns, so it must not be
     * called after stop().
     */
    public void stopMdns2(int flag) {
        init();
        mdns.stopSearchDevices(new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int status, String msg) {
                LogUtil.d("+++++ stop search device success " + msg);
                SoftideRestClient.sendEvent(58, flag, "");
            }

            @Override
            public void onFailure(int status, String msg) {
                LogUtil.d("+++++ stop search device fail " + msg);
            }
        });
    }

    private boolean hadPause = false;

    public void resetSerach() {
        init();
    }

    /**
     * Retries only the credential write on the current connection, without rescanning.
     */
    public void Rewrite() {
        init();
        write();
    }

    /**
     * Final cleanup. It drops mDNS, destroys the BleManager and closes the Realm opened in the
     * constructor. Afterwards, startMdns and stopMdns2 cannot be used, because mdns is null.
     */
    public void stop() {
        try {
            if (mdns != null) {
                mdns = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    private boolean bleOperationStatus = false;

    /**
     * true scans for the stored device (or, with none, the stored scan_id) and ignores name; false
     * scans by name for the read path. All connections are dropped first.
     */
    private void checkScanBle(boolean status, String name) {
        // A scan state code other than -1 is treated as a running scan and cancelled. All
        // connections are then dropped, with a short 100 ms pause, before the new scan starts.
        try {
            if (-1 != BleManager.getInstance().getScanSate().getCode()) {
                BleManager.getInstance().cancelScan();
            }
            BleManager.getInstance().disconnectAllDevice();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (status) {
                scanForConnect(bleDevice);
            } else {
                scanForRead(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
