/*
 * Configures a smart bed's Wi-Fi over Bluetooth LE, waits for the bed to report its identity,
 * binds it to the logged-in account and then opens the next screen. Two discovery paths start
 * together in onCreate. One is a BLE scan, then connect, then a credential write, then
 * notifications. The other is an mDNS search whose device list is routed through event 18.
 * Whichever first yields a device JSON sets hadFindDevice and bindDevice and calls
 * autoBindDevice2. receiveMsg dispatches MessageEvents by type to the bind, bed-selection, mDNS
 * and status handlers, which read and update the shared flags and counters.
 */
package com.melderel.smartbed.activity;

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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.AlertDialogUtils;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.UIHelper;
import com.melderel.smartbed.util.secondhttp.AliClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.socket2.HexUtils;

import io.fogcloud.fog_mdns.api.MDNS;
import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;
import io.realm.Realm;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ble_four)
public class BleConnectStepFourActivity3 extends BaseActivity {


    @ViewInject(R.id.loading)
    private ImageView loading;

    /**
     * Opened in onCreate for the two Realm-backed models and closed in onDestroy.
     */
    private Realm realm;

    /**
     * Device JSON from whichever discovery path succeeded; disposeBindBed2 and handlerBleBindBed
     * read it after the bind reply, so it must be set before event 109 is handled.
     */
    private JSONObject bindDevice;

    private String password = "";
    private String ssid = "";

    private AppSelectBed2Model appSelectBed2Model;
    private AppBedInfo2Model appBedInfo2Model;

    @ViewInject(R.id.ble_four_status)
    private TextView status;

    private MDNS mdns;

    /**
     * Counts failed BLE connects across retries; it is never reset, so the dialog threshold in
     * onConnectFail applies to the whole screen's lifetime.
     */
    private int reConnectTimes = 0;

    /**
     * True once the credential write succeeded; it blocks a second write in onConnectSuccess and
     * decides whether a disconnect triggers a rescan.
     */
    private boolean bleSendData = false;

    /**
     * Set when a complete device report has been parsed, so the next notification only shuts
     * notifications down.
     */
    private boolean bleAcceptData = false;

    /**
     * Guards against binding twice when both the BLE and the mDNS path report the bed.
     */
    private boolean hadFindDevice = false;


    private BleDevice bleDevice;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    /**
     * Once true, disposeFindBed no longer shows its timeout dialog; the status handlers also set
     * it to suppress that dialog.
     */
    private boolean showDialog = false;
    /**
     * Number of mDNS result batches that did not contain the expected bed.
     */
    private int device_message = 0;
    private Context context;
    /**
     * BLE name filter derived from the stored scan_id through BleConnectStepTwoActivity.bleName;
     * the mDNS path compares the raw stored value instead.
     */
    private String scan_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // ssid and pwd extras feed send(); without them the fields become null and the payload
        // contains the text null.
        if (this.getIntent() != null) {
            ssid = this.getIntent().getStringExtra("ssid");
            password = this.getIntent().getStringExtra("pwd");
        }

        realm = Realm.getDefaultInstance();
        appSelectBed2Model = new AppSelectBed2Model(realm);
        appBedInfo2Model = new AppBedInfo2Model(realm);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.load_animation);
        loading.startAnimation(animation);

        // mDNS and BLE discovery run concurrently from here; neither waits for the other.
        mdns = new MDNS(this);
        startMdns();
        doScanBle();
    }

    /**
     * Scans for the bed by name and connects to the first result, rescanning whenever a scan ends
     * empty, so it keeps cycling every 10 s timeout until something is found.
     */
    private void doScanBle() {
        scan_id = BleConnectStepTwoActivity.bleName((String) SPUtils.get(this, "scan_id", ""));
        // Any scan still in progress is cancelled and all connections are dropped before the new
        // scan rule is installed.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().disconnectAllDevice();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Exact name match (fuzzy flag false) with a 10 s timeout; connect() later replaces this
        // rule, so each rescan must rebuild it.
        BleScanRuleConfig scanRuleConfig =
                new BleScanRuleConfig.Builder()
                        .setScanTimeOut(10000L)
                        .setDeviceName(false, scan_id)
                        .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.e("start scan");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                try {
                    // Stops scanning as soon as the exact target name appears instead of waiting
                    // for the timeout.
                    if (CommonUtils.isEquals(scan_id, bleDevice.getName())) {
                        LogUtil.e("find device");
                        BleConnectStepFourActivity3.this.bleDevice = bleDevice;
                        BleManager.getInstance().cancelScan();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.e("finish scan ");
                // Only the first result is used; the connect is posted 100 ms later on the current
                // looper.
                if (scanResultList.size() > 0) {
                    LogUtil.e("蓝牙搜索结果=====" + scanResultList.get(0).getName() + " ");
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleConnectStepFourActivity3.this.bleDevice = scanResultList.get(0);
                            connect(bleDevice);
                        }
                    }, 100L);
                } else {
                    // An empty result restarts the scan straight away, with no retry limit.
                    doScanBle();
                }
            }
        });
    }

    /**
     * Connects to the scanned device, writes the Wi-Fi credentials and subscribes to its
     * notifications once the GATT services are available.
     */
    private void connect(final BleDevice ble) {
        // The library reconnects up to 3 times at 10 s intervals, with 10 s connect and operation
        // timeouts, before onConnectFail runs.
        BleManager.getInstance().setReConnectCount(3, 10000)
                .setConnectOverTime(10000).setOperateTimeout(10000);
        BleScanRuleConfig scanRuleConfig =
                new BleScanRuleConfig.Builder()
                        .setAutoConnect(true)
                        .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // A missing device or MAC sends the flow back to scanning instead of connecting.
        if (ble == null || ble.getMac() == null) {
            LogUtil.e("+++++ble对象异常为空");
            doScanBle();
        } else {
            BleManager.getInstance().connect(ble.getMac(), new BleGattCallback() {
                @Override
                public void onStartConnect() {
                    LogUtil.e("start connect");
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    LogUtil.e("fail connect");
                    // The 5th failure (count above 4) shows a dialog whose confirm goes to
                    // forwardAllbed; earlier failures call connect again with the same device.
                    reConnectTimes++;
                    if (4 < reConnectTimes) {
                        AlertDialogUtils.showWarmDialog6(context, "智能床蓝牙重连失败", "重新配网", "", new AlertDialogUtils.OnChooseConfirmListener() {
                            @Override
                            public void onClick() {
                                forwardAllbed();
                            }
                        });
                    } else {
                        connect(ble);
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int gattStatus) {
                    LogUtil.e("success connect");
                    BleConnectStepFourActivity3.this.bleDevice = bleDevice;
                    LogUtil.e("正在为智能床配网");
                    status.setText("正在为智能床配网..'");
                    // Looks for the ...f2e0 service. Its ...f2e2 characteristic receives the
                    // credentials, unless they were already sent, and its ...f2e1 characteristic
                    // is subscribed to after 200 ms.
                    for (BluetoothGattService service : BleManager.getInstance().getBluetoothGattServices(BleConnectStepFourActivity3.this.bleDevice)) {
                        if ("d973f2e0-b19e-11e2-9e96-0800200c9a66".equals(service.getUuid().toString())) {
                            for (BluetoothGattCharacteristic characteristic : BleManager.getInstance().getBluetoothGattCharacteristics(service)) {
                                if ("d973f2e2-b19e-11e2-9e96-0800200c9a66".equals(characteristic.getUuid().toString()) && !bleSendData) {
                                    LogUtil.e("find characteristic ,开始发送数据 ");
                                    send();
                                }
                                if ("d973f2e1-b19e-11e2-9e96-0800200c9a66".equals(characteristic.getUuid().toString())) {
                                    LogUtil.e("chararcter：" + characteristic.getUuid().toString());
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cleared before subscribing so a fresh report is
                                            // parsed, not treated as already handled.
                                            bleAcceptData = false;
                                            read(true);
                                        }
                                    }, 200l);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                    LogUtil.e("dis connect 设备断开连接" + reConnectTimes);
                    // A drop after a successful write but before the bed is found restarts
                    // scanning; once the bed is found, disconnects are ignored.
                    if (!hadFindDevice) {
                        if (bleSendData) {
                            doScanBle();
                        }
                    }
                }
            });
        }
    }


    /**
     * true subscribes to notifications on the ...f2e1 characteristic and feeds every payload to
     * analysisData; false unsubscribes from the same characteristic.
     */
    private void read(boolean isRegist) {
        if (isRegist) {
            LogUtil.e("广播打开哟");
            BleManager.getInstance().notify(
                    bleDevice,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e1-b19e-11e2-9e96-0800200c9a66",
                    new BleNotifyCallback() {

                        @Override
                        public void onNotifySuccess() {
                            LogUtil.e("sssssssssssss");
                        }

                        @Override
                        public void onNotifyFailure(final BleException exception) {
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
            LogUtil.e("close stopNotify");
        }
    }

    /**
     * Writes the credential frame to the ...f2e2 characteristic and reports the outcome as event
     * 143 with status 0 on success or 1 on failure. Code 143 is the one receiveMsg routes to
     * disposeWrite.
     */
    private void send() {
        // Wi-Fi credentials framed by 0D0A ... 0A0D
        String ssidString = "ssid:" + ssid + "pwd:" + password;
        String ssidHex = HexUtils.str2HexStrNoSpace(ssidString);
        String value = "0D0A" + ssidHex + "0A0D";
        byte[] b = HexUtil.hexStringToBytes(value);
        BleManager.getInstance().write(
                bleDevice,
                "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                "d973f2e2-b19e-11e2-9e96-0800200c9a66",
                b,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        AliClient.sendEvent(143, 0, "");
                        LogUtil.e("success 发送配网指令成功");
                        // Only a successful write sets this flag, which later enables the rescan
                        // on disconnect.
                        bleSendData = true;
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        AliClient.sendEvent(143, 1, "");
                        LogUtil.e("FAIL 发送配网指令失败" + exception.getDescription());
                        bleSendData = false;
                    }
                });

    }


    /**
     * Accumulates every notification as hex text; it is never cleared, so later chunks are
     * appended to earlier ones.
     */
    String bleRead = "";

    byte[] bleBytes = null;

    /**
     * Reassembles notification chunks into a framed JSON device report and starts the bind once a
     * report carries all five required keys.
     */
    private void analysisData(byte[] data) {
        // The first notification after a successful parse only unsubscribes and clears
        // bleSendData, so a later disconnect does not rescan.
        if (bleAcceptData) {
            LogUtil.e("不需要分析了");
            read(false);
            bleSendData = false;
            return;
        }
        if (hadFindDevice) {
            return;
        }
        try {
            bleRead += HexUtil.encodeHexStr(data);
            LogUtil.e("拼接内容" + bleRead);
            if (bleRead.length() <4){
                return;
            }
            // The lowercase marker is matched because the buffer is built from hex text; without
            // it the report is treated as incomplete.
            if (!bleRead.contains("0d0a")){
                return;
            }
            String[] device = bleRead.split("0d0a");
            JSONObject jsonObject;
            // With no split the whole buffer is parsed. Otherwise the second-to-last piece is
            // parsed and the text after the final marker is left out. For example "aa0d0abb"
            // splits into aa and bb, and aa is parsed.
            if (1 == device.length) {
                jsonObject = new JSONObject(CommonUtils.Hex2String(device[0]));
            } else {
                jsonObject = new JSONObject(CommonUtils.Hex2String(device[device.length - 2]));
            }
            // Bed_MOD, Productkey, Devicename, IP and Port must all be present; a partial report
            // is ignored and parsing is retried on the next chunk.
            if (jsonObject.has("Bed_MOD") && jsonObject.has("Productkey") && jsonObject.has("Devicename") && jsonObject.has("IP") && jsonObject.has("Port")) {
                LogUtil.e("通过ble发现设备" + jsonObject.toString());
                bleAcceptData = true;
                hadFindDevice = true;
                bindDevice = jsonObject;
                autoBindDevice2(jsonObject);
                // Unsubscribes straight after the bind request, since later data is not needed.
                read(false);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Sends the bind request for the reported Devicename under the stored loginname2. A missing
     * Devicename is reported as event 109 with status 1, which reaches the default branch of
     * disposeBindBed2.
     */
    private void autoBindDevice2(JSONObject jsonObject) {
        try {
            status.setText("正在绑定智能床...");
            LogUtil.e("send bind");
            AliFunction.bindBed(this, (String) SPUtils.get(context, "loginname2", ""), jsonObject.getString("Devicename"));
        } catch (JSONException e) {
            e.printStackTrace();
            AliClient.sendEvent(109, 1, "智能床绑定异常");
        }
    }

    /**
     * Searches for the _easylink._tcp.local. mDNS service. A start failure is sent as event 144
     * with status 1, and each discovered batch as event 18 carrying the JSON array.
     */
    public void startMdns() {
        LogUtil.e("start mdns");
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                super.onSuccess(code, message);
                LogUtil.e("+++++MDNS搜索 success" + code + "  " + message);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                SoftideRestClient.sendEvent(144, 1, "");
                LogUtil.e("+++++ mdns开启搜索失败 fail" + code + "  " + message);
            }

            @Override
            public void onDevicesFind(int code, JSONArray jsonArray) {
                super.onDevicesFind(code, jsonArray);
                SoftideRestClient.sendEvent(18, 0, jsonArray.toString());
            }
        });
    }

    public void stopMdns() {
        LogUtil.e("stop mdns");
        if (mdns != null) {
            mdns.stopSearchDevices(new SearchDeviceCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                    LogUtil.e("+++++ stop search device success " + message);
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.e("+++++ stop search device fail " + message);
                }
            });
        }
    }

    /**
     * Teardown order: stop mDNS, close Realm, disconnect the bed and every other device, then
     * destroy the shared BleManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMdns();
        realm.close();

        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    /**
     * Matches mDNS results against the expected bed. A match needs the fixed product key and a
     * Devicename equal to the raw stored scan_id, and it binds at once, the same way the BLE path
     * does.
     */
    private void disposeFindBed(Map<String, Object> map) {
        LogUtil.e("别吓我啊  mdns" + (String) map.get("responseString"));
        if (hadFindDevice) {
            return;
        }
        try {
            String scan_id = (String) SPUtils.get(context, "scan_id", "");
            JSONArray jsonArray = new JSONArray((String) map.get("responseString"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // When CommonUtils.checkSmart is false, every entry is skipped, so the batch only
                // adds to the miss counter.
                if (!CommonUtils.checkSmart(context)) {
                    continue;
                }
                if (jsonObject.has("Productkey") && "PRODUCT_KEY_PLACEHOLDER".equals(jsonObject.getString("Productkey"))) {
                    if (jsonObject.has("Devicename") && scan_id.equals(jsonObject.get("Devicename"))) {
                        this.bindDevice = jsonObject;
                        bleSendData = false;
                        autoBindDevice2(jsonObject);
                        hadFindDevice = true;
                        // Returning here skips the miss counter below.
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each batch without a match counts once. The 22nd miss (above 21) shows the retry dialog
        // a single time, unless showDialog was already set.
        device_message++;
        if (device_message > 21 && !showDialog) {
            showDialog = true;
            AlertDialogUtils.showWarmDialog6(context, "智能床蓝牙重连失败", "重新配网", "", new AlertDialogUtils.OnChooseConfirmListener() {
                @Override
                public void onClick() {
                    forwardAllbed();
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent event) {
        receiveMsg(event);
    }

    /**
     * The status code is read before dispatch. Status 20002 shows the re-login dialog and skips
     * the type switch. Any exception, such as a missing status, is swallowed.
     */
    public void receiveMsg(MessageEvent event) {
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            int status = (Integer) map.get("status");
            if (20002 == status) {
                AlertDialogUtils.showWarmDialog5(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new AlertDialogUtils.OnChooseConfirmListener() {
                    @Override
                    public void onClick() {
                        CommonUtils.cleanMessage(context);
                        forwardLogin2();
                    }
                });

                return;
            }
            switch (event.getEventType()) {
                case 109:
                    disposeBindBed2(map);
                    break;
                case 113:
                    disposeSelectBed(event);
                    break;
                case 18:
                    disposeFindBed(map);
                    break;
                case 143:
                    disposeWrite(map);
                    break;
                case 144:
                    disposeopenFail(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bed-selection reply. bed_select goes to Realm and preferences, bed_info supplies
     * the versions and IP, and bed_type supplies the motion settings. The method then moves on to
     * the control screen or to bed-type selection.
     */
    public void disposeSelectBed(MessageEvent event) {
        JSONObject jsonObject;
        AppSelectBed2 selectBed = null;
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            if (event.getEventType() != 113) {
                return;
            }
            // A non-zero status shows the response text as an error toast and stops; nothing is
            // stored.
            if ((Integer) map.get("status") != 0) {
                showErrorToast((String) map.get("responseString"));
                return;
            }
            jsonObject = new JSONObject((String) map.get("responseString"));
            Gson gson = new Gson();
            selectBed = gson.fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
            appSelectBed2Model.saveAppSelect2(selectBed);
            if (!StringUtils.isEmpty(selectBed.getDeviceId())) {
                SPUtils.put(context, "deviceid2", selectBed.getDeviceId());
                SPUtils.put(context, "is_bind_bed2", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply or a missing bed_select aborts before anything is stored or
            // navigated.
            return;
        }
        // A bed_info parse failure leaves bedInfo null, which routes below to bed-type selection.
        AppBedInfo2 bedInfo = null;
        try {
            Gson gson = new Gson();
            bedInfo = gson.fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
            appBedInfo2Model.saveAppBedInfo2(bedInfo);
            SPUtils.put(context, "hardversion2", bedInfo.getHardwareVersion());
            SPUtils.put(context, "softversion2", bedInfo.getSoftwareVersion());
            SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("bed_type");
            SPUtils.put(context, "bedtype2", jsonObject1.getString("bed_type"));
            // Two key spellings are accepted: time and speed when time exists, otherwise lift_time
            // and up_speed.
            if (jsonObject1.has("time")) {
                SPUtils.put(context, "time2", jsonObject1.getInt("time"));
                SPUtils.put(context, "speed2", jsonObject1.getInt("speed"));
            } else {
                SPUtils.put(context, "time2", jsonObject1.getInt("lift_time"));
                SPUtils.put(context, "speed2", jsonObject1.getInt("up_speed"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A best bed type id above 0 means a type is already chosen. If bedInfo is null or the id
        // is 0 or less, the user picks the type.
        if (bedInfo != null && bedInfo.getBestBedTypeId() > 0) {
            goNext();
        } else {
            forwardSelectBedType(selectBed.getDeviceId());
        }
    }

    /**
     * Routes after a completed selection. CONNECT_FLAG 0 with isronghua set, or any CONNECT_FLAG
     * other than 0, goes to the bed list; otherwise every bed type, including 500, opens
     * forwardBedCtrl2(27).
     */
    private void goNext() {
        Log.e("goNext---", "==================================goNext");
        if (AppConstants.CONNECT_FLAG == 0) {
            if ((Boolean) SPUtils.get(context, "isronghua", false)) {
                forwardAllBed();
                return;
            }
            try {
                String bedType = (String) SPUtils.get(context, "bedtype2", "");
                switch (bedType) {
                    case "500":
                    default:
                        forwardBedCtrl2(27);
                        break;
                }
            } catch (Exception e) {
                forwardBedCtrl2(27);
            }
        } else {
            forwardAllBed();
        }
    }

    public void forwardBedCtrl2(int bedStyle) {
        Intent intent = new Intent(this, BedCtrl2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Clears activities above the bed list and closes this one.
     */
    public void forwardAllBed() {
        Intent intent = new Intent(this, AllBedActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Broadcasts com.song.getdeviceinfo to this package only, then opens type selection with the
     * device id. NO_HISTORY keeps that screen out of the back stack.
     */
    public void forwardSelectBedType(String deviceId) {
        sendBroadcast(new Intent("com.song.getdeviceinfo").setPackage(getPackageName()));
        Intent intent = new Intent(context, SelectBedTypeActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the bind reply. Status 0 merges the server result with the device report and
     * continues. Status 10008 means the bed is already bound and requests the bind info. Any other
     * status shows the server text in the retry dialog.
     */
    private void disposeBindBed2(Map<String, Object> map) {
        LogUtil.e("find it");
        try {
            switch ((Integer) map.get("status")) {
                case 0:
                    // Copies bindDevice so Bed_MOD, Devicename, Productkey and Port come from the
                    // bed's own report and not from the server.
                    JSONObject jsonObject = new JSONObject(bindDevice.toString());
                    String resultJson = (String) map.get("responseString");
                    Log.e("AAAAAAAAAA=======", "" + resultJson);
                    BindBedResult bindBedResult = JsonHelp.json2Bean(resultJson, BindBedResult.class);
                    BindBedResult result = JsonHelp.json2Bean(resultJson, BindBedResult.class);
                    result.Bed_MOD = (String) jsonObject.get("Bed_MOD");
                    result.Devicename = (String) jsonObject.get("Devicename");
                    result.Productkey = (String) jsonObject.get("Productkey");
                    result.Port = (String) jsonObject.get("Port");
                    result.best_bed_type_id = bindBedResult.best_bed_type_id;
                    result.bed_type = bindBedResult.bed_type;
                    result.best_bed_type_id = bindBedResult.best_bed_type_id;
                    // The merged result is serialized and parsed again in forwardWhoSleep; the raw
                    // device JSON travels alongside for the Bed_MOD 3 case.
                    forwardWhoSleep(JsonHelp.toJson(result), bindDevice.toString());
                    break;
                case 10008:
                    LogUtil.e("设备绑定存在");
                    AliFunction.requestBindInfo(this, (String) SPUtils.get(context, "loginname2", ""));
                    break;
                default:
                    LogUtil.e((String) map.get("responseString"));
                    showWarmDialog((String) map.get("responseString"), "重新配网", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes msg, warm and determine to showWarmDialog6 in that order; confirming goes to
     * forwardAllbed.
     */
    public void showWarmDialog(String warm, String determine, String msg) {
        AlertDialogUtils.showWarmDialog6(this.context, msg, warm, determine, new AlertDialogUtils.OnChooseConfirmListener() {
            @Override
            public void onClick() {
                forwardAllbed();
            }
        });
    }

    public void forwardWhoSleep(String resultJson, String obliqueJson) {
        BindBedResult selectBed = JsonHelp.json2Bean(resultJson, BindBedResult.class);
        handlerBleBindBed(selectBed, obliqueJson);
    }

    /**
     * Resets CONNECT_FLAG to 0, which makes a later goNext take the control branch. Already-bound
     * users go to control or type selection depending on best_bed_type_id; otherwise Bed_MOD picks
     * the side request or the bed-space screen.
     */
    public void handlerBleBindBed(BindBedResult selectBed, String obliqueJson) {
        boolean isBind = (boolean) SPUtils.get(context, "is_bind_bed2", false);
        AppConstants.CONNECT_FLAG = 0;
        if (isBind) {
            if (selectBed.best_bed_type_id > 0) {
                UIHelper.toActivityCommon(context, BedCtrl2Activity2.class, JsonHelp.toJson(selectBed));
                ((Activity) context).finish();
            } else {
                UIHelper.toActivityCommon(context, SelectBedTypeActivity2.class, JsonHelp.toJson(selectBed));
                ((Activity) context).finish();
            }
        } else {
            // Bed_MOD 0 and 1 request side 0 and 2 requests side 1. 3 sets SELECT_BED_FLAG to 2
            // and opens SelectBedSpace with the raw device JSON. Any other value shows an error
            // toast; a null Bed_MOD throws, and disposeBindBed2 catches it.
            switch (selectBed.Bed_MOD) {
                case "0":
                case "1":
                    AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), selectBed.Devicename, 0);
                    break;
                case "2":
                    AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), selectBed.Devicename, 1);
                    break;
                case "3":
                    try {
                        AppConstants.SELECT_BED_FLAG = 2;
                        forwardSelctBedSpace(new JSONObject(obliqueJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    showErrorToast("智能床数据异常，请尝试删除床后重新配网");
                    break;
            }
        }
    }

    public void forwardSelctBedSpace(JSONObject jsonObject) {
        Intent intent = new Intent(this, SelectBedSpace.class);
        intent.putExtra("bed", jsonObject.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void showErrorToast(String msg) {
        ToastUtils.showStyledToast(this, "error", 0, msg);
    }

    /**
     * Only status 1, an mDNS start failure, is handled; it sets showDialog, which stops
     * disposeFindBed's dialog.
     */
    private void disposeopenFail(Map<String, Object> map) {
        switch ((Integer) map.get("status")) {
            case 1:
                needtoReConnectMdns("搜索不到设备");
                break;
        }
    }

    private void needtoReConnectMdns(String message) {
        LogUtil.e("please try to connect ble again");
        showDialog = true;
    }

    /**
     * Status 0 from a successful write updates the progress text; any other status only sets
     * showDialog.
     */
    private void disposeWrite(Map<String, Object> map) {
        switch ((Integer) map.get("status")) {
            case 0:
                status.setText("正在搜索智能床...");
                break;
            default:
                needtoShowReTryConnect("蓝牙配网中断，请重新配网");
                break;

        }
    }

    private void needtoShowReTryConnect(String message) {
        showDialog = true;
        LogUtil.e("please try to connect ble again");
    }

    /**
     * Same target as forwardAllBed, with SINGLE_TOP added so an existing bed list on top is
     * reused.
     */
    public void forwardAllbed() {
        Intent intent = new Intent(this, AllBedActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stores smart as 2, then starts login in a new task that clears every existing activity.
     */
    private void forwardLogin2() {
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
