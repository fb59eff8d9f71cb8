/*
 * Provisions a smart bed's Wi-Fi over BLE, then finds the bed again, binds it to the user and
 * routes to the next setup screen. startBleConfig reuses the connected device or scans for it by
 * name, connectBle connects, configureIfReady finds the write characteristic, and sendWifiConfig
 * writes the framed ssid and password. The write outcome is reported as event 143, which onEvent
 * passes to onScanStatusChanged to start an mDNS search whose results return as event 18. After a
 * disconnect the bed can also be found over BLE notifications through reconnectAfterReboot and
 * handleReceivedBytes. Whichever path matches first sets bleFound or cloudFound and calls
 * bindBedDevice, whose reply (109) and the bed selection (113) finish the flow. Found flags and
 * retry counters are shared fields that resetState clears between attempts.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.App;
import com.melderel.smartbed.activity.BleConnectStepTwoActivity;
import com.melderel.smartbed.activity.SelectBedTypeActivity2;
import com.melderel.smartbed.activity.SelectThicknessActivity;
import com.melderel.smartbed.activity.SelectWeightThickness;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;

import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.util.UIHelper;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.util.secondhttp.AliClient;

public class BedWifiConfigurator {

    public Context context;
    public BleDevice device;
    public BedConfigView view;
    public MdnsSearcher mdnsSearcher;
    public String password = "";
    public String ssid = "";
    public boolean hasNetwork = false;
    /**
     * Counts mDNS start failures reported as event 144; onSearchNotFound shows a retry dialog on
     * every third one.
     */
    public int searchRetries = 0;
    /**
     * Counts mDNS result batches that held no matching bed; past 21 the search timeout dialog is
     * shown.
     */
    public int scanCount = 0;
    /**
     * Set by the dialog helpers so the search timeout dialog is not shown again until resetState
     * clears it.
     */
    public boolean alerted = false;

    /**
     * Set on the first successful provisioning connect; a later disconnect that happens before
     * searching starts then returns quietly instead of showing the retry dialog.
     */
    public boolean bindDeviceFound = false;
    /**
     * Keeps scanForReadDevice from acting on more than one matching advertisement per scan.
     */
    public boolean readDeviceFound = false;
    /**
     * Set 100 ms after scanForBindDevice sees its target; blocks further matches and the
     * empty-scan retry.
     */
    public boolean scanStopped = false;
    /**
     * Becomes true once the Wi-Fi write is acknowledged; onDisConnected then rescans for the bed
     * instead of offering a retry.
     */
    public boolean searching = false;
    public int connectRetries = 0;
    public boolean notifying = false;
    public boolean stopRequested = false;
    /**
     * Only changed through setConfigSent; the disconnect handlers and both scan-finish retries do
     * nothing while it is false.
     */
    public boolean configSent = false;
    public int scanRetries = 0;
    public int readRetries = 0;
    /**
     * Set when the mDNS path matched the bed; with bleFound it stops notification parsing and
     * further search handling.
     */
    public boolean cloudFound = false;
    /**
     * Hex text of every notification byte received since the last resetState; it grows until a
     * complete message parses.
     */
    public String receivedBuffer = "";
    public boolean bleFound = false;
    public byte[] lastPacket = null;
    public Realm realm;
    /**
     * User weight from the first stored AppUser2; routeByBindState picks the thickness screen when
     * it is above zero.
     */
    public int weight;
    /**
     * JSON of the bed as found over BLE or mDNS; onBindResult copies its identity fields, so it
     * must be set before the bind reply arrives.
     */
    public JSONObject deviceInfo;


    public AppUser2 user;

    public BedInfoRepository bedInfoRepo;
    public AppUser2Model bindRepo;
    public SelectedBedStore selectBedRepo;


    public BedWifiConfigurator(Context context, BedConfigView view, String ssid, String pwd) {
        this.context = context;
        this.view = view;
        this.ssid = ssid;
        password = pwd;
        // May be null when no bed is connected yet; startBleConfig then scans by the stored
        // scan_id instead.
        device = AppConstants.connectedBleDevice;
        mdnsSearcher = new MdnsSearcher(context);
        deviceInfo = new JSONObject();

        BleManager.getInstance().init(App.getInstance());
        // Writes longer than 20 bytes are split into 20-byte packets; these settings live on the
        // library singleton, and connectBle and reconnectAfterReboot later raise the timeouts to
        // 10 s.
        BleManager.getInstance().enableLog(false)
                .setSplitWriteNum(20)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        // Realm and the stores are opened here only in smart mode; onBedSelected opens them on
        // demand otherwise, and releaseResources closes the Realm.
        hasNetwork = SmartBedUtils.isSmartModeEnabled(context);
        if (hasNetwork) {
            realm = Realm.getDefaultInstance();
            selectBedRepo = new SelectedBedStore(realm);
            bedInfoRepo = new BedInfoRepository(realm);
            bindRepo = new AppUser2Model(realm);
            weight = ((AppUser2) realm.where(AppUser2.class).findFirst()).getWeight();
            LogUtil.d("-------------------体重：" + weight + "    ppp");
        }
    }

    /**
     * Accumulates notification bytes as hex and parses a JSON message once a 0d0a separator
     * appears; the first message carrying Bed_MOD, Productkey, Devicename, IP and Port is taken as
     * the bed and bound.
     */
    public final void handleReceivedBytes(byte[] data) {
        // Once either path has found the bed, later notifications are dropped and notifications
        // are switched off.
        if (bleFound || cloudFound) {
            LogUtil.d("不需要分析了");
            if (notifying) {
                setNotification(false);
            }
            return;
        }
        JSONObject msg;
        try {
            receivedBuffer += HexUtil.encodeHexStr(data);
            LogUtil.d("拼接内容" + receivedBuffer);
            // Needs at least two bytes of hex and a separator; otherwise it waits for more
            // notifications.
            if (receivedBuffer.length() < 4 || !receivedBuffer.contains("0d0a")) return;

            //以0d0a分隔，取倒数第二段（只有一段时取第一段）
            String[] msgs = receivedBuffer.split("0d0a");
            // Java's split drops trailing empty strings, so both "A0d0aB0d0a" and "A0d0aB" give
            // [A, B] and A, the element at length - 2, is parsed; a lone segment is parsed
            // directly.
            if (1 == msgs.length) {
                msg = new JSONObject(SmartBedUtils.hexToString(msgs[0]));
            } else
                msg = new JSONObject(SmartBedUtils.hexToString(msgs[msgs.length - 2]));
            // A message missing any of the five keys is ignored and the buffer keeps growing.
            if (msg.has("Bed_MOD") &&
                    msg.has("Productkey") && msg.has("Devicename") && msg.has("IP") && msg.has("Port")) {
                LogUtil.d("通过ble发现设备" + msg.toString());
                deviceInfo = msg;
                bleFound = true;
                view.setProgress(50);
                bindBedDevice(msg);
                setNotification(false);
            }
        } catch (Exception ex) {
            // A segment that is not valid JSON only clears bleFound; the buffer is kept, so the
            // next notification retries with more data.
            bleFound = false;
        }
    }

    /**
     * Schedules the bind on the main looper: progress 70 after 3 s, then the bind request for the
     * logged-in user after 8 s; the reply is expected as event 109.
     */
    public final void bindBedDevice(JSONObject device) {
        try {
            view.showLoading("正在绑定智能床...");
            LogUtil.d("send bind");
            // Read before scheduling, so a message without Devicename fails here and nothing is
            // posted.
            String deviceId = device.getString("Devicename");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    view.setProgress(70);
                }
            }, 3000);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    view.setProgress(80);
                    String user = (String) SPUtils.get(context, "loginname2", "");
                    AliFunction.bindBed(context, user, deviceId);
                }
            }, 8000);

        } catch (JSONException e) {
            e.printStackTrace();
            // Reports status 1 on event 109, which onBindResult turns into the failure dialog.
            AliClient.sendEvent(109, 1, "智能床绑定异常");
        }
    }

    /**
     * With bindDevice true the stored device (or, with none, the stored scan_id) is scanned for and
     * devicename is ignored. With false the scan looks for devicename.
     */
    public final void restartScan(boolean bindDevice, String devicename) {
        try {
            // Any scan still running (state code other than -1) is cancelled and all links
            // dropped, then a 100 ms pause on the calling thread precedes the new scan.
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                BleManager.getInstance().cancelScan();
            }
            BleManager.getInstance().disconnectAllDevice();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (bindDevice)
                scanForBindDevice(device);
            else
                scanForReadDevice(devicename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopNetworkWatch() {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * Restarts provisioning on the stored device with a fresh connect retry count and cleared
     * state.
     */
    public void retryConnect() {
        connectRetries = 0;
        resetState();
        connectBle(device);
    }

    public final void connectBle(BleDevice device) {
        view.showLoading("智能床网络连接中...");
        // The library retries 3 times itself; each failure reported here also counts toward this
        // class's own limit.
        BleManager.getInstance().setReConnectCount(3, 10000)
                .setConnectOverTime(10000)
                .setOperateTimeout(10000);
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice failedDevice, BleException exception) {
                LogUtil.d("fail connect");
                // connectRetries goes 1, 2, … per failure; failures one to five reconnect, the
                // sixth shows the failure dialog.
                int MAX = 5;
                connectRetries += 1;
                if (MAX < connectRetries) {
                    LogUtil.d("重连：" + connectRetries + "次");
                    view.showFailDialog("智能床蓝牙重连失败", "重新配网", "");
                } else {
                    // Reconnects to the method's own device argument, not the failed device passed
                    // to the callback.
                    connectBle(device);
                }

            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                view.setProgress(10);
                bindDeviceFound = true;

                LogUtil.d("success connect");
                // Stored globally as well, because setNotification reads the device from
                // AppConstants.
                AppConstants.connectedBleDevice = device;
                BedWifiConfigurator.this.device = device;
                configureIfReady();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.d("dis connect 设备断开连接" + connectRetries);
                // Disconnects matter only after the Wi-Fi config was sent and before the bed was
                // found; if the write was already acknowledged, the bed is scanned for again by
                // the same name with both scan counters reset.
                if (!cloudFound && !bleFound && configSent) {
                    if (searching) {
                        LogUtil.d("发送过了");
                        scanRetries = 0;
                        readRetries = 0;
                        view.setProgress(30);
                        restartScan(false, BedWifiConfigurator.this.device.getName());
                    } else {
                        if (bindDeviceFound) return;
                        showRetryDialog(device, "多次连接智能床失败，您可以尝试");
                    }
                }
            }

            @Override
            public void onStartConnect() {
                LogUtil.d("start connect");
            }

        });
    }

    /**
     * Reconnects to the bed found by scanForReadDevice and enables notifications on the d973f2e1
     * characteristic, so handleReceivedBytes can receive the bed's identity message.
     */
    public final void reconnectAfterReboot(BleDevice device) {
        LogUtil.d("重启后蓝牙连接");
        BleManager.getInstance().setReConnectCount(3, 10000)
                .setConnectOverTime(10000)
                .setOperateTimeout(10000);

        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                LogUtil.d("重连失败" + connectRetries + "次，3次就相当于蓝牙gg");
                // Post-increment: from 0, failures with counts 0 to 3 reconnect and the fifth
                // failure (count 4) shows the dialog; onDisConnected shares this same counter.
                if (3 < connectRetries++) {
                    view.showFailDialog("智能床蓝牙重连失败", "重新配网", "");
                } else {
                    reconnectAfterReboot(device);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.d("success connect 配网后连接成功");
                view.setProgress(40);
                AppConstants.connectedBleDevice = device;
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    UUID service_uuid = gattService.getUuid();
                    LogUtil.d("service：" + service_uuid.toString());
                    String retUUID = "d973f2e0-b19e-11e2-9e96-0800200c9a66";
                    if (retUUID.equals(service_uuid.toString())) {
                        List<BluetoothGattCharacteristic> gattCharacteristics =
                                gattService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            UUID uuid = gattCharacteristic.getUuid();
                            String currentUUID = "d973f2e1-b19e-11e2-9e96-0800200c9a66";
                            if (currentUUID.equals(uuid.toString())) {
                                LogUtil.d("chararcter：" + uuid.toString());
                                setNotification(true);
                                // Returning here means the failure log below is reached only when
                                // no service holds the notify characteristic.
                                return;
                            }
                        }
                    }
                    LogUtil.d("------------------------------");
                }

                LogUtil.d("蓝牙开启通知失败");
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.d("dis connect" + connectRetries);
                if (!cloudFound && !bleFound && configSent) {

                    // Unexpected drops during the search count against the same connectRetries as
                    // connect failures.
                    if (3 < connectRetries++) {
                        view.showFailDialog("智能床蓝牙重连失败", "重新配网", "");
                    } else {
                        LogUtil.d("dis readconnect重连");
                        reconnectAfterReboot(device);
                    }
                }

            }

            @Override
            public void onStartConnect() {
                LogUtil.d("start connect");
            }

        });
    }

    /**
     * Event 58 with status 0 starts an mDNS search; stopSearchThenReport(0) uses this to restart
     * the search.
     */
    public final void handleConnectStatus(Map<String, Object> data) {
        int status = (int) data.get("status");
        if (status == 0) {
            startMdns();
        }
    }

    /**
     * Handles event 109: status 0 builds the bind result, 10008 means the bed is already bound and
     * asks for the user's bind info, 1 shows the server message; other codes do nothing.
     */
    public final void onBindResult(Map<String, Object> data) {
        LogUtil.d("find it" + data.get("status"));
        try {
            switch ((int) data.get("status")) {
                case 0:
                    // Works on a copy of deviceInfo; if it lacks Bed_MOD, Devicename, Productkey
                    // or Port, get throws and the catch below only logs.
                    JSONObject bindDevice = new JSONObject(deviceInfo.toString());
                    String bindResult = (String) data.get("responseString");
                    LogUtil.d("find bed+++" + bindDevice.toString());
                    LogUtil.d("find data+++" + bindResult);
                    BindBedResult result = JsonHelp.json2Bean(bindResult, BindBedResult.class);
                    BindBedResult result1 = JsonHelp.json2Bean(bindResult, BindBedResult.class);
                    // The bed identity comes from the discovered device, while best_bed_type_id
                    // and bed_type come from the server response.
                    result1.Bed_MOD = bindDevice.get("Bed_MOD").toString();
                    result1.Devicename = bindDevice.get("Devicename").toString();
                    result1.Productkey = bindDevice.get("Productkey").toString();
                    result1.Port = bindDevice.get("Port").toString();
                    result1.best_bed_type_id = result.best_bed_type_id;
                    result1.bed_type = result.bed_type;

                    LogUtil.d("find result1+++" + JsonHelp.toJson(result1));
                    LogUtil.d("find bindDevice+++" + deviceInfo.toString());

                    view.onBindSuccess(JsonHelp.toJson(result1), deviceInfo.toString());
                    view.setProgress(90);
                    break;
                case 10008:
                    LogUtil.d("设备绑定存在");

                    String phone = (String) SPUtils.get(context, "loginname2", "");
                    AliFunction.requestBindInfo(context, phone);
                    break;
                case 1:
                    LogUtil.d((String) data.get("responseString"));
                    view.showFailDialog((String) data.get("responseString"), "重新配网", "");
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scans the user's bound devices for one whose device_id equals the stored scan_id; a match
     * means the bed is already the user's and the flow continues with onBedOwnedByUser.
     */
    public final void onDeviceBoundCheck(Map<String, Object> data) {
        String currentScan = (String) SPUtils.get(context, "scan_id", "");
        try {
            switch ((int) data.get("status")) {
                case 0:
                    boolean isHasEquipent;
                    // String.valueOf turns a missing response into "null", so null, "null" and ""
                    // all count as no devices.
                    if ((String.valueOf(data.get("responseString")).equals("null")) ||
                            (String.valueOf(data.get("responseString")).equals(""))) {
                        isHasEquipent = false;
                    } else {
                        JSONArray responseArray = new JSONArray((String) data.get("responseString"));
                        isHasEquipent = false;
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject jsonEntity = responseArray.getJSONObject(i);
                            String device_id = jsonEntity.getString("device_id");
                            if (Objects.equals(currentScan, device_id)) {
                                isHasEquipent = true;
                                break;
                            }
                        }
                    }
                    if (isHasEquipent) {
                        view.onBedOwnedByUser(deviceInfo.toString());
                        return;
                    }
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached for a non-zero status, no match or a parse error alike, so each of these shows
        // the bound-by-others dialog.
        view.showFailDialog("该智能床已被他人绑定，\n需解绑并删除后才能重新绑定。", "重新配网", "");
    }

    /**
     * Handles mDNS batches (event 18) while the bed is still unfound; an entry matches only in
     * smart mode, with the fixed product key and a Devicename equal to the stored scan_id.
     */
    public final void onSearchResult(Map<String, Object> data) {
        LogUtil.d("别吓我啊"+(String) data.get("responseString"));
        if (!cloudFound && !bleFound) {
            try {
                String scanDeviceId = (String) SPUtils.get(context, "scan_id", "");
                JSONArray devices = new JSONArray((String) data.get("responseString"));
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject currentDevice = devices.getJSONObject(i);
                    boolean singleBed = SmartBedUtils.isSmartModeEnabled(context);
                    boolean hasProductKey = currentDevice.has("Productkey");
                    // The smart-mode check is repeated for each entry; when it is off, every entry
                    // is skipped and the batch counts as a miss.
                    if (!singleBed || !hasProductKey) continue;
                    String currentKey = currentDevice.getString("Productkey");
                    if ("PRODUCT_KEY_PLACEHOLDER".equals(currentKey) &&
                            currentDevice.has("Devicename") && scanDeviceId.equals(currentDevice.get("Devicename"))

                    ) {
                        deviceInfo = currentDevice;
                        bindBedDevice(currentDevice);
                        cloudFound = true;
                        return;
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Counted per batch, including batches that failed to parse; the 22nd miss (scanCount
            // 22 > 21) shows the timeout once, since alerted suppresses repeats.
            scanCount += 1;
            if (scanCount > 21 && !alerted) {
                showSearchTimeout("智能床搜索超时");
            }
        }
    }

    /**
     * Handles event 113: saves the selected bed and its info to Realm and preferences, then routes
     * to setup when a best bed type exists or reports it missing otherwise.
     */
    public void onBedSelected(MessageEvent msg) {
        JSONObject jsonRoot;
        AppSelectBed2 selectedBed;
        try {
            Map<String, Object> data = (Map<String, Object>) msg.getMessage();
            // Checked here too, so a direct call with another event type has no effect.
            if (msg.getEventType() != 113) {
                return;
            }
            if (0 != (int) data.get("status")) {
                view.showFailDialog((String) data.get("responseString"), "重新配网", "");
                return;
            }
            jsonRoot = new JSONObject((String) data.get("responseString"));
            selectedBed = new Gson().fromJson(jsonRoot.getString("bed_select"), AppSelectBed2.class);
            // selectBedRepo and bedInfoRepo are created by the constructor in smart mode, and
            // here otherwise.
            if (selectBedRepo == null) {
                realm = Realm.getDefaultInstance();
                selectBedRepo = new SelectedBedStore(realm);
                bedInfoRepo = new BedInfoRepository(realm);
            }
            selectBedRepo.save(selectedBed);
            // deviceid2 and is_bind_bed2 are written only for a non-empty device id;
            // routeByBindState reads is_bind_bed2 later.
            if (!StringUtil.isEmpty(selectedBed.getDeviceId())) {
                SPUtils.put(context, "deviceid2", selectedBed.getDeviceId());
                SPUtils.put(context, "is_bind_bed2", Boolean.TRUE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        AppBedInfo2 bedInfo = null;
        try {
            // A malformed or missing bed_info leaves bedInfo null, which stops the flow with the
            // error below after bed_type is still stored.
            bedInfo = new Gson().fromJson(jsonRoot.getString("bed_info"), AppBedInfo2.class);
            bedInfoRepo.saveInfo(bedInfo);
            SPUtils.put(context, "hardversion2", bedInfo.getHardwareVersion());
            SPUtils.put(context, "softversion2", bedInfo.getSoftwareVersion());
            SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject bedType = jsonRoot.getJSONObject("bed_type");
            SPUtils.put(context, "bedtype2", bedType.getString("bed_type"));
            // Lift time and speed come from either "time"/"speed" or "lift_time"/"up_speed",
            // depending on which keys the response carries.
            if (bedType.has("time")) {
                SPUtils.put(context, "time2", bedType.getInt("time"));
                SPUtils.put(context, "speed2", bedType.getInt("speed"));
            } else {
                SPUtils.put(context, "time2", bedType.getInt("lift_time"));
                SPUtils.put(context, "speed2", bedType.getInt("up_speed"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (bedInfo == null) {
            view.showError("智能床数据异常，请尝试删除床后重新配网");
            return;
        }
        BindBedResult bedResult = new BindBedResult();
        bedResult.ip_address = bedInfo.getIpAddress();
        bedResult.bed_type = bedInfo.getBedType();
        bedResult.Devicename = bedInfo.getDeviceId();
        // A best bed type above zero skips the bed type question and goes straight to
        // routeBedSetup.
        if (bedInfo.getBestBedTypeId() > 0) {
            routeBedSetup(bedResult);
            return;
        }
        view.onBedTypeMissing(selectedBed.getDeviceId(), bedResult);
    }


    /**
     * Handles event 143, the Wi-Fi write outcome: status 0 starts the mDNS search, anything else
     * offers a retry.
     */
    public final void onScanStatusChanged(Map<String, Object> data) {
        if (0 == (int) data.get("status")) {
            view.showLoading("正在搜索智能床...");
            searching = true;
            startMdns();
        } else {
            showDisconnected("蓝牙配网中断，请重新配网");
        }
    }

    public final void onSearchNotFound(Map<String, Object> data) {
        int code = (int) data.get("status");
        if (1 == code) {
            searchRetries += 1;
            // Only multiples of three show the dialog: failures 3, 6 and 9 do, the ones between
            // only count.
            if ((searchRetries % 3) == 0) {
                showRetrySearch("搜索不到设备");
            }
        }
    }

    public final BleDevice getDevice() {
        return device;
    }

    /**
     * Finishes directly when CONNECT_FLAG is non-zero or the isronghua preference is true; every
     * other path, including an exception, opens setup page 27.
     */
    public final void routeBedSetup(BindBedResult bedResult) {
        if (0 != AppConstants.CONNECT_FLAG) {
            view.finishConfig();
            return;
        }
        if ((Boolean) SPUtils.get(context, "isronghua", false)) {
            view.finishConfig();
        } else {
            try {
                String bedType = (String) SPUtils.get(context, "bedtype2", "");
                switch (bedType.hashCode()) {
                    case 52469:
                        if (bedType.equals("500")) {
                        }
                        break;
                }
                view.openSetupPage(27, bedResult);
            } catch (Exception ex) {
                view.openSetupPage(27, bedResult);
                return;
            }
        }
    }

    /**
     * Clears CONNECT_FLAG, then routes by whether a bed was recorded as bound: bound beds go to
     * thickness or bed type screens and finish the current activity, so context must be an
     * Activity.
     */
    public void routeByBindState(BindBedResult bedResultDataBed, String deviceDataBed) {
        boolean isSync = (boolean) SPUtils.get(context, "is_bind_bed2", false);
        AppConstants.CONNECT_FLAG = 0;
        if (isSync) {

            if (bedResultDataBed.best_bed_type_id > 0) {
                // With a known weight the thickness screen is enough; otherwise the
                // weight-and-thickness screen asks for both.
                if (weight > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectThicknessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", JsonHelp.toJson(bedResultDataBed));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectWeightThickness.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("obj", "");
                    bundle.putString("data", JsonHelp.toJson(bedResultDataBed));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                ((Activity) context).finish();
            } else {
                UIHelper.toActivityCommon(context, SelectBedTypeActivity2.class, JsonHelp.toJson(bedResultDataBed));
                ((Activity) context).finish();
            }
        } else {
            // Bed_MOD "0" or "1" selects side 0, "2" selects side 1, "3" hands the device JSON to
            // the view, and any other value is reported as bad bed data.
            if (!"0".equals(bedResultDataBed.Bed_MOD) && !"1".equals(bedResultDataBed.Bed_MOD)) {
                if ("2".equals(bedResultDataBed.Bed_MOD)) {
                    AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bedResultDataBed.Devicename, 1);
                } else if (bedResultDataBed.Bed_MOD.equals("3")) {
                    try {
                        AppConstants.SELECT_BED_FLAG = 2;
                        JSONObject curve = new JSONObject(deviceDataBed);
                        view.handleDeviceData(curve);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.showError("智能床数据异常，请尝试删除床后重新配网");
                }
            } else {
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bedResultDataBed.Devicename, 0);
            }

        }
    }

    /**
     * Tears down discovery in order: mDNS, notifications, BLE link, then any scan; each step has
     * its own try so one failure does not skip the rest.
     */
    public void stopMdns() {
        LogUtil.d("stop mdns");
        stopRequested = true;
        try {
            if (null != mdnsSearcher) {
                mdnsSearcher.stopSearch(new SearchListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("+++++ stop search device fail " + msg);
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        LogUtil.d("+++++ stop search device success " + msg);
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (notifying) {
            setNotification(false);
        }
        try {
            if (BleManager.getInstance().isConnected(device)) {
                BleManager.getInstance().disconnect(device);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                BleManager.getInstance().cancelScan();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }



    }

    /**
     * Clears state, and only after the mDNS stop succeeds posts event 58 with resultCode; a code
     * of 0 makes handleConnectStatus start a fresh search.
     */
    public void stopSearchThenReport(final int resultCode) {
        resetState();
        mdnsSearcher.stopSearch(new SearchListener() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.i("+++++ stop search device fail " + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                LogUtil.i("+++++ stop search device success " + msg);
                SmartBedApi.postResult(58, resultCode, "");
            }
        });
    }

    /**
     * Entry point: with the stored device still connected it configures at once, otherwise it
     * scans for the bed by name and connects first.
     */
    public void startBleConfig() {
        try {
            resetState();
            if (device != null && BleManager.getInstance().isConnected(device)) {
                view.setProgress(10);
                configureIfReady();
            } else {
                restartScan(true, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks for the write characteristic d973f2e2 in service d973f2e0 on the connected device and
     * sends the config on the first match; when none is found nothing is sent and no dialog
     * appears.
     */
    public void configureIfReady() {
        try {
            LogUtil.d("正在为智能床配网");
            view.showLoading("正在为智能床配网...");
            List<BluetoothGattService> gattServices = BleManager.getInstance().getBluetoothGattServices(device);
            for (BluetoothGattService gattService : gattServices) {
                UUID service_uuid = gattService.getUuid();
                String retUUID = "d973f2e0-b19e-11e2-9e96-0800200c9a66";
                if (retUUID.equals(service_uuid.toString())) {
                    List<BluetoothGattCharacteristic> gattCharacteristics =
                            BleManager.getInstance().getBluetoothGattCharacteristics(gattService);
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        UUID uuid = gattCharacteristic.getUuid();
                        String currentUUID = "d973f2e2-b19e-11e2-9e96-0800200c9a66";
                        if (currentUUID.equals(uuid.toString())) {
                            LogUtil.d("find characteristic ,开始发送数据 ");
                            sendWifiConfig();
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while reading services offers the disconnected dialog.
            showDisconnected("智能床配网中断，请重新配网");
        }
    }

    public final void setNotification(boolean status) {
        // Reads the device from AppConstants so it acts on the link stored by the last successful
        // connect.
        device = AppConstants.connectedBleDevice;
        if (status) {
            LogUtil.d("广播打开咯");
            String service_uuid = "d973f2e0-b19e-11e2-9e96-0800200c9a66";
            String characteristic_uuid = "d973f2e1-b19e-11e2-9e96-0800200c9a66";
            BleManager.getInstance().notify(device, service_uuid, characteristic_uuid,
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifyFailure(BleException exception) {
                            LogUtil.d("fffffffffff");
                        }
                        @Override
                        public void onNotifySuccess() {
                            // notifying becomes true only once the library confirms; stopping
                            // clears it at once without waiting.
                            notifying = true;
                            LogUtil.d("sssssssssssss");
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            LogUtil.d("收到广播了" + HexUtil.encodeHexStr(data));
                            handleReceivedBytes(data);
                        }

                    });
        } else {
            BleManager.getInstance().stopNotify(device,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e1-b19e-11e2-9e96-0800200c9a66");
            notifying = false;
            LogUtil.d("close stopNotify");
        }
    }

    /**
     * Dispatches posted events by type; a status of 20002 ends the session for every type before
     * dispatch, and unknown types are ignored.
     */
    public void onEvent(MessageEvent msg) {
        try {
            Map<String, Object> data = (Map<String, Object>) msg.getMessage();
            if (20002 == (int) data.get("status")) {
                view.onSessionExpired();
                return;
            }
            switch (msg.getEventType()) {
                case 18:
                    onSearchResult(data);
                    break;
                case 58:
                    handleConnectStatus(data);
                    break;
                case 111:
                    onDeviceBoundCheck(data);
                    break;
                case 109:
                    onBindResult(data);
                    break;
                case 113:
                    onBedSelected(msg);
                    break;
                case 143:
                    onScanStatusChanged(data);
                    break;
                case 144:
                    onSearchNotFound(data);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clearState() {
        resetState();
    }

    /**
     * Scans up to 18 s for the named bed; the first match cancels the scan and connects 100 ms
     * later with a fresh retry count.
     */
    public final void scanForBindDevice(final BleDevice target) {
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        // With no stored device the bed is looked for by the stored scan_id, as BleConnectStepFourActivity3 does.
        final String name = target != null ? target.getName() : BleConnectStepTwoActivity.bleName((String) SPUtils.get(context, "scan_id", ""));
        ScanConfig scanConfig = new ScanConfig.Builder()
                .activeScan(false, name)
                .timeoutMillis(18000)
                .build();
        BleManager.getInstance().initScanRule(scanConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                try {
                    if (name.equals(bleDevice.getName())
                            && !scanStopped) {
                        LogUtil.d("find device");
                        BleManager.getInstance().cancelScan();
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scanStopped = true;
                                connectRetries = 0;
                                connectBle(bleDevice);
                            }
                        }, 100);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d("start scan");
                scanStopped = false;
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.d("finish scan once");
                // An empty scan after config was sent is retried: with scanRetries 0 to 4 it
                // rescans, so five rescans happen before counters are reset and retrying stops.
                if (scanResultList.size() == 0 && !scanStopped && configSent) {
                    int MAX = 5;
                    if (scanRetries++ < MAX) {
                        LogUtil.d("重新搜索蓝牙：" + scanRetries + "次");
                        // The rescan uses the field device, not this method's target argument.
                        restartScan(true, "");
                    } else {
                        resetRetriesIfIdle();
                    }
                }
            }
        });
    }

    /**
     * Scans up to 18 s for the bed by name after the config write and, on the first match,
     * reconnects through reconnectAfterReboot with a fresh retry count.
     */
    public final void scanForReadDevice(final String devicename) {
        LogUtil.d("搜索设备read");
        ScanConfig scanConfig = new ScanConfig.Builder()
                .activeScan(false, devicename)
                .timeoutMillis(18000)
                .build();
        BleManager.getInstance().initScanRule(scanConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                if ((devicename.equals(bleDevice.getName())
                        && !readDeviceFound)) {
                    LogUtil.d("find read device");
                    BleManager.getInstance().cancelScan();
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readDeviceFound = true;
                            connectRetries = 0;
                            reconnectAfterReboot(bleDevice);
                        }
                    }, 100);
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d("start read scan");
                readDeviceFound = false;
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.d("finish read scan");
                if (scanResultList.size() == 0 && !readDeviceFound && configSent) {
                    int MAX = 5;
                    // Incremented before the check, so readRetries 1 to 5 rescan and the sixth
                    // empty scan stops retrying.
                    readRetries += 1;
                    if (readRetries <= MAX) {
                        restartScan(false, devicename);
                    } else {
                        clearScanRetries();
                    }
                }
            }
        });
    }

    /**
     * Frames the credentials as hex: "0D0A" + hex of "ssid:<ssid>pwd:<password>" + "0A0D", then
     * writes them to the d973f2e2 characteristic.
     */
    public final void sendWifiConfig() {
        try {
            //内容先转hex，再加上帧头0D0A和帧尾0A0D
            String configJson = "0D0A" +
                    HexUtils.str2HexStrNoSpace("ssid:" + ssid + "pwd:" + password)
                    + "0A0D";
            byte[] bytes = HexUtil.hexStringToBytes(configJson);
            BleManager.getInstance().write(device,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e2-b19e-11e2-9e96-0800200c9a66",
                    bytes,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteFailure(BleException exception) {
                            AliClient.sendEvent(143, 1, "");
                            LogUtil.d("FAIL 发送配网指令失败" + exception.getDescription());
                        }

                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            view.setProgress(20);
                            // With 20-byte split writes, a 45-byte frame reports current 1, 2 and
                            // 3 of total 3; success on event 143 is posted only for the last
                            // packet.
                            if (current == total) {
                                AliClient.sendEvent(143, 0, "");
                            }
                            LogUtil.d("success 发送配网指令成功");
                        }
                    });
        } catch (Exception ex) {
            // A failure while building or sending the frame is only logged, so no event 143 is
            // posted and the flow does not advance.
            LogUtil.d("FAIL 发送配网指令失败 try catch了");
        }
    }

    /**
     * Must be called once the config is considered sent, or the disconnect and empty-scan retry
     * paths stay inactive.
     */
    public void setConfigSent(boolean sent) {
        configSent = sent;
    }

    /**
     * Browses for "_easylink._tcp.local." services; each found list is posted as event 18 and a
     * failure as event 144 with status 1, while success only logs.
     */
    public void startMdns() {
        LogUtil.d("start mdns");
        mdnsSearcher.startSearch("_easylink._tcp.local.", new SearchListener() {
            @Override
            public void onDevicesFound(int code, JSONArray deviceList) {
                super.onDevicesFound(code, deviceList);
                SmartBedApi.postResult(18, 0, deviceList.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                SmartBedApi.postResult(144, 1, "");
                LogUtil.d("+++++ mdns开启搜索失败 fail" + code + "  " + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                super.onSuccess(code, msg);
                LogUtil.d("+++++MDNS搜索 success" + code + "  " + msg);
            }
        });
    }

    /**
     * Must be the last call: it drops the mDNS searcher, destroys the BLE manager and closes the
     * Realm, so later searches or Realm use fail.
     */
    public void releaseResources() {
        try {
            if (null != mdnsSearcher) {
                mdnsSearcher = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

    }

    /**
     * Clears the found flags, the notification buffer, all search and scan counters and alerted;
     * configSent, searching, notifying and connectRetries are left as they are.
     */
    public final void resetState() {
        scanStopped = false;
        cloudFound = false;
        bleFound = false;
        receivedBuffer = "";
        searchRetries = 0;
        scanRetries = 0;
        readRetries = 0;
        scanCount = 0;
        alerted = false;

        // Only one of the two device-found flags is cleared: bindDeviceFound when set, otherwise
        // readDeviceFound.
        if (bindDeviceFound)
            bindDeviceFound = false;
        else
            readDeviceFound = false;
    }

    /**
     * The last argument tells the view which dialog this is: 0 disconnected, 1 search retry, 2
     * search timeout, 3 connect retry.
     */
    public final void showSearchTimeout(String reason) {
        LogUtil.d("please try to connect ble again");
        alerted = true;
        try {
            view.showChoiceDialog(reason,
                    "继续等待", "重新配网", 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showRetrySearch(String reason) {
        LogUtil.d("please try to connect ble again");
        alerted = true;
        try {
            view.showChoiceDialog(reason,
                    "再次尝试", "重新配网", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other dialog helpers it leaves alerted unchanged.
     */
    public final void showRetryDialog(BleDevice bleDevice, String cause) {
        try {
            view.showChoiceDialog(cause,
                    "再次尝试", "重新配网", 3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resumes configuration on the device that is already connected, without scanning or
     * reconnecting.
     */
    public void resetAndConfigure() {
        resetState();
        configureIfReady();
    }

    /**
     * Unlike the other dialog helpers, an exception from the view is not caught here and reaches
     * the caller.
     */
    public final void showDisconnected(String reason) {
        LogUtil.d("please try to connect ble again");
        alerted = true;
        view.showChoiceDialog(reason,
                "再次尝试", "重新配网", 0);
    }

    /**
     * Resets both scan counters only when no bind scan has matched its device.
     */
    public final void resetRetriesIfIdle() {
        if (!scanStopped) {
            try {
                scanRetries = 0;
                readRetries = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Resets only scanRetries; readRetries keeps its count.
     */
    public final void clearScanRetries() {
        try {
            scanRetries = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
