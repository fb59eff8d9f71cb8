/*
 * Runs one Wi-Fi provisioning step for a smart bed: it finds the bed over BLE by the name stored
 * as "scan_id", writes the SSID and password to it, then waits for the bed to report itself. It
 * looks two ways at once: BLE notifications parsed by analysisData, and an mDNS search whose
 * results come back through receiveMsg. Whichever path first yields a matching device sets
 * hadFindDevice and calls autoBindDevice2, and later server replies, routed by event type in
 * receiveMsg, pick the next screen on the view. The host calls onResume to start both searches and
 * stop to release BLE, mDNS and Realm.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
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
import com.melderel.smartbed.App;
import com.melderel.smartbed.activity.BedCtrl2Activity2;
import com.melderel.smartbed.activity.SelectBedTypeActivity2;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Its state is changed from BLE callbacks, mDNS callbacks and receiveMsg alike; hadFindDevice,
 * bleSendData and bleAcceptData decide which of these still act.
 */
public class BleConnectStepFourPresenter2 {
    private Context context;
    private BleDevice bleDevice;
    private MDNS mdns;
    /**
     * Wi-Fi credentials fixed by the constructor; send puts them into the provisioning frame on
     * every write attempt.
     */
    private String password = "", ssid = "";
    private IBleConnectStepFourView iview;
    /**
     * When true, the constructor opens Realm and builds both models; disposeSelectBed saves
     * through those models.
     */
    private boolean isNewGeneration = false;
    /**
     * openMdns counts mDNS start failures reported with status 1; device_message counts mDNS
     * result events that held no matching bed and drives the search-timeout dialog.
     */
    private int openMdns = 0, device_message = 0;

    private Realm realm;
    private AppSelectBed2Model appSelectBed2Model;
    private AppBedInfo2Model appBedInfo2Model;

    /**
     * Set when a choice dialog is shown and cleared by init; disposeFindBed skips its timeout
     * dialog while it is true, so that dialog does not stack over another.
     */
    private boolean showDialog = false;

    /**
     * Raised by each failed connect; the public connect() puts it back to 0 before a fresh
     * attempt.
     */
    private int reConnectTimes = 0; //重新连接次数

    /**
     * JSON of the device found by BLE or mDNS; disposeBindBed2 copies Bed_MOD, Devicename,
     * Productkey and Port from it into the bind result, and disposeBindInfo2 passes it to the
     * view.
     */
    private JSONObject bindDevice;
    /**
     * Once true, later BLE notifications, mDNS results and BLE disconnects are ignored, so the bed
     * is bound only once.
     */
    private boolean hadFindDevice = false;

    /**
     * bleSendData turns true after a packet of the credential frame is written; it stops write
     * from sending again and makes a disconnect start a rescan. bleAcceptData turns true once a
     * full device frame is parsed, and the next notification then closes notifications.
     */
    private boolean bleAcceptData = false, bleSendData = false;
    /**
     * Name the bed advertises over BLE and also its Devicename in mDNS and server replies; read
     * from SPUtils by doScanBle.
     */
    private String scan_id;

    public BleConnectStepFourPresenter2(Context context, IBleConnectStepFourView iview, String ssid, String password) {
        this.context = context;
        this.iview = iview;
        this.ssid = ssid;
        this.password = password;
        mdns = new MDNS(context);
        bindDevice = new JSONObject();

        // Writes are split into 20-byte pieces, the payload of a default BLE packet, so a longer
        // credential frame goes out as several writes.
        BleManager.getInstance().init(App.getInstance());
        BleManager.getInstance()
                .enableLog(false)
                .setSplitWriteNum(20)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);

        // Realm is opened only for this kind of device; for others realm and both models stay
        // null.
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration) {
            realm = Realm.getDefaultInstance();
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
        }
    }

    /**
     * Each retry path (onResume, connect, stopMdns2, resetSerach, Rewrite) goes through here, so
     * each one starts a new mDNS search and lets dialogs appear again.
     */
    private void init() {
        showDialog = false;
        startMdns();
    }

    /**
     * Starts both discovery paths together: mDNS through init, then the BLE scan.
     */
    public void onResume() {
        try {
            init();
            doScanBle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses where to go after a bind. "is_bind_bed2" is written true by disposeSelectBed when
     * the saved selection has a device id. CONNECT_FLAG is put back to 0 here, the value goNext
     * takes as the normal flow.
     */
    public void handlerBleBindBed(BindBedResult bindBedResult, String errorString) {
        boolean is_bind_bed2 = (boolean) SPUtils.get(this.context, "is_bind_bed2", false);
        AppConstants.CONNECT_FLAG=0;
        if (is_bind_bed2) {
            // A best bed type id above 0 means a bed type is already chosen, so control opens
            // directly; otherwise the user picks a type. The context must be an Activity, since it
            // is cast to finish it.
            if (bindBedResult.best_bed_type_id > 0) {
                UIHelper.toActivityCommon(this.context, BedCtrl2Activity2.class, JsonHelp.toJson(bindBedResult));
                ((Activity) this.context).finish();
            } else {
                UIHelper.toActivityCommon(this.context, SelectBedTypeActivity2.class, JsonHelp.toJson(bindBedResult));
                ((Activity) this.context).finish();
            }
        } else {
            //去选择侧
            if ("0".equals(bindBedResult.Bed_MOD)||"1".equals(bindBedResult.Bed_MOD)) {
                //单左、右侧
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bindBedResult.Devicename, 0);
            } else if ("2".equals(bindBedResult.Bed_MOD)) {
                //双侧
                AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bindBedResult.Devicename, 1);
            } else if(bindBedResult.Bed_MOD.equals("3")){//空间映射
                try {
                    AppConstants.SELECT_BED_FLAG = 2;
                    // For Bed_MOD "3" errorString must hold JSON object text; if it does not
                    // parse, only a stack trace is printed and the view is not moved on.
                    JSONObject mObject = new JSONObject(errorString);
                    iview.forwardSelctBedSpace(mObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                // Any other Bed_MOD only gets an error toast.
                iview.showErrorToast("智能床数据异常，请尝试删除床后重新配网");
            }
        }
    }


    private void doScanBle() {
        try {
            scan_id = (String) SPUtils.get(context, "scan_id", "");
            // A scan state code other than -1 is treated as a running scan, and it is cancelled
            // before a new one starts.
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                BleManager.getInstance().cancelScan();
            }
            // Drops every BLE link so the bed is free to accept a new connection; the 100 ms sleep
            // briefly blocks the calling thread before scanning.
            BleManager.getInstance().disconnectAllDevice();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Ten-second scan that matches scan_id exactly (fuzzy matching off), so results carry
            // only devices with that name.
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(10000)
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
                        // On the first advert named scan_id the device is kept and the scan is
                        // cancelled, which ends it early and leads to onScanFinished.
                        if (CommonUtils.isEquals(scan_id, bleDevice.getName())) {
                            LogUtil.e("find device");
                            BleConnectStepFourPresenter2.this.bleDevice = bleDevice;
                            BleManager.getInstance().cancelScan();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onScanFinished(final List<BleDevice> scanResultList) {
                    LogUtil.e("finish scan ");
                    // With at least one result, the first one is connected after 100 ms on this
                    // callback's looper; with none, the scan restarts at once, so scanning repeats
                    // every 10 s until the bed shows up or stop is called.
                    if (scanResultList.size() > 0) {

                        LogUtil.e("蓝牙搜索结果=====" + scanResultList.get(0).getName() + " ");
                        Handler handler = new Handler(Looper.myLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces any device kept by onScanning with the first result;
                                // because of the name filter it carries scan_id too.
                                bleDevice = scanResultList.get(0);
                                BleConnectStepFourPresenter2.this.connect(BleConnectStepFourPresenter2.this.bleDevice);
                            }
                        }, 100);
                    } else {
                        doScanBle();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public retry: clears the failure count, restarts mDNS and reconnects to the last device kept
     * from a scan or a successful connect.
     */
    public void connect() {
        reConnectTimes = 0;
        init();
        connect(bleDevice);
    }


    /**
     * Each attempt lets the library retry 3 times at 10 s intervals with 10 s connect and
     * operation timeouts, replacing the 20 s connect timeout set in the constructor.
     */
    private void connect(final BleDevice ble) {
        BleManager.getInstance().setReConnectCount(3, 10000)
                .setConnectOverTime(10000)
                .setOperateTimeout(10000);


        // Replaces the name-filtered scan rule; doScanBle sets its own rule again on its next run.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(true)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // Without a device or its MAC there is nothing to connect to, so discovery falls back to a
        // new scan.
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
                public void onConnectFail(final BleDevice bleDevice, BleException exception) {
                    LogUtil.e("fail connect");
                    // Counting from a reset: failures 1 to 4 retry at once, and on the fifth,
                    // where 4 < 5, the reconnect-failed dialog is shown and no further attempt is
                    // made.
                    reConnectTimes++;
                    if (4 < reConnectTimes) {
                        iview.showWarmDialog("智能床蓝牙重连失败", "重新配网", "");
                        return;
                    }
                    connect(ble);

                }

                @Override
                public void onConnectSuccess(BleDevice bDevice, BluetoothGatt gatt, int status) {
                    LogUtil.e("success connect");
                    // Keeps the device from the callback, whose GATT services write needs, and
                    // starts provisioning.
                    bleDevice = bDevice;
                    write();
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleBdevice, BluetoothGatt gatt, int status) {
                    LogUtil.e("dis connect 设备断开连接" + reConnectTimes);
                    // After the bed is found, disconnects are expected and ignored; before that, a
                    // drop after the credentials went out starts a rescan and reconnect, and a
                    // drop before sending does nothing here.
                    if (hadFindDevice) return;
                    if (bleSendData) {
                        doScanBle();
                    }
                }
            });
        }

    }

    /**
     * 查找配网服务的特征值，发送ssid和pwd并打开通知
     */
    public void write() {
        // Walks the GATT services for the provisioning service. Its write characteristic gets the
        // credential frame only if it was not sent yet, and its notify characteristic gets
        // notifications 200 ms later with bleAcceptData cleared, so the next complete frame is
        // parsed.
        try {
            LogUtil.e("正在为智能床配网");
            iview.setConfigStatus("正在为智能床配网...");
            List<BluetoothGattService> serviceList = BleManager.getInstance().getBluetoothGattServices(bleDevice);
            for (BluetoothGattService serviceInfo : serviceList) {
                String serviceUuid = serviceInfo.getUuid().toString();
                if ("d973f2e0-b19e-11e2-9e96-0800200c9a66".equals(serviceUuid)) {
                    List<BluetoothGattCharacteristic> characters = BleManager.getInstance().getBluetoothGattCharacteristics(serviceInfo);
                    for (BluetoothGattCharacteristic characterInfo : characters) {
                        String propertyUuid = characterInfo.getUuid().toString();
                        // bleSendData keeps Rewrite and reconnects from sending again after a
                        // write succeeded; it is cleared by a failed write, by analysisData's stop
                        // path and when mDNS finds the bed.
                        if ("d973f2e2-b19e-11e2-9e96-0800200c9a66".equals(propertyUuid) && !bleSendData) {
                            LogUtil.e("find characteristic ,开始发送数据 ");
                            send();
                        }
                        if ("d973f2e1-b19e-11e2-9e96-0800200c9a66".equals(propertyUuid)) {
                            LogUtil.e("chararcter：" + characterInfo.getUuid().toString());
                            // The no-argument Handler uses the calling thread's Looper, so write
                            // must run on a thread that has one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bleAcceptData = false;
                                    read(true);
                                }
                            }, 200);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Choice dialog id 0, used when the credential write reports a failure; it sets showDialog so
     * the mDNS timeout dialog is held back.
     */
    private void needtoShowReTryConnect(String tip) {

        LogUtil.e("please try to connect ble again");
        showDialog = true;
        iview.showChooseDialog(tip, "再次尝试", "重新配网", 0);
    }

    /**
     * Shows the same retry choice with id 3 and leaves showDialog as it was.
     */
    private void needtoShowReTryConnect(BleDevice ble, String tip) {
        try {
            iview.showChooseDialog(tip, "再次尝试", "重新配网", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Choice dialog id 1, used after repeated mDNS start failures.
     */
    private void needtoReConnectMdns(String tip) {

        LogUtil.e("please try to connect ble again");
        showDialog = true;
        try {
            iview.showChooseDialog(tip, "再次尝试", "重新配网", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Choice dialog id 2 with a keep-waiting option, used when mDNS results have not matched for
     * too long.
     */
    private void needtoContinue(String tip) {

        LogUtil.e("please try to connect ble again");
        showDialog = true;
        try {
            iview.showChooseDialog(tip, "继续等待", "重新配网", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send() {
        try {

            byte[] sendValue = null;
            byte[] value = null;

            // Frame layout: 0D0A, then the hex of "ssid:" + ssid + "pwd:" + password with no
            // separator between the two parts, then 0A0D.
            String wifiName = "ssid:" + ssid;
            String pwd = "pwd:" + password;
            String newStr = wifiName + pwd;

            String hexStr = HexUtils.str2HexStrNoSpace(newStr);

            value = HexUtil.hexStringToBytes("0D0A" + hexStr + "0A0D");

            sendValue = value;

            // FastBle writes the bytes in 20-byte pieces; for a 45-byte frame onWriteSuccess runs
            // with current 1, 2 and 3 of total 3.
            BleManager.getInstance().write(
                    bleDevice,
                    "d973f2e0-b19e-11e2-9e96-0800200c9a66",
                    "d973f2e2-b19e-11e2-9e96-0800200c9a66",
                    sendValue,
                    new BleWriteCallback() {

                        @Override
                        public void onWriteSuccess(int current, int total, final byte[] bytes) {
                            // Only the last piece reports code 143 with status 0, the code
                            // receiveMsg sends to disposeWrite; bleSendData is set on every piece.
                            if (current == total) {
                                AliClient.sendEvent(143, 0, "");
                            }
                            LogUtil.e("success 发送配网指令成功");
                            bleSendData = true;
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            // A failure reports code 143 with status 1 and clears bleSendData, so
                            // the next write or Rewrite sends the frame again.
                            AliClient.sendEvent(143, 1, "");
                            LogUtil.e("FAIL 发送配网指令失败" + exception.getDescription());
                            bleSendData = false;
                        }
                    });

        } catch (Exception e) {
            LogUtil.e("FAIL 发送配网指令失败 try catch了");
        }
    }


    /**
     * Searches mDNS for "_easylink._tcp.local."; each device list is passed on as code 18 with the
     * JSON array text, and a failed start as code 144 with status 1, which receiveMsg sends to
     * disposeFindBed and disposeopenFail.
     */
    public void startMdns() {
        LogUtil.e("start mdns");
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int serverId, String msg) {
                super.onSuccess(serverId, msg);

                LogUtil.e("+++++MDNS搜索 success" + serverId + "  " + msg);
            }

            @Override
            public void onFailure(int serverId, String msg) {
                super.onFailure(serverId, msg);
                SoftideRestClient.sendEvent(144, 1, "");
                LogUtil.e("+++++ mdns开启搜索失败 fail" + serverId + "  " + msg);
            }

            @Override
            public void onDevicesFind(int serverId, JSONArray devices) {
                super.onDevicesFind(serverId, devices);
                SoftideRestClient.sendEvent(18, 0, devices.toString());
            }
        });
    }


    /**
     * The message is a Map with an int "status" and usually a "responseString". Status 20002 is
     * checked before the event type and always ends in the token-error view. A missing status
     * makes the int cast throw, and that is caught here along with any handler exception; unknown
     * types are ignored.
     */
    public void receiveMsg(MessageEvent messageEvent) {
        try {
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            if (20002 == (int) map.get("status")) {
                iview.showTokenError();
                return;
            }
            switch (messageEvent.getEventType()) {
                case 143://发送指令结果
                    disposeWrite(map);
                    break;

                case 18://mdns搜索
                    disposeFindBed(map);
                    break;

                case 109://绑定智能床
                    disposeBindBed2(map);
                    break;

                case 111://绑定信息
                    disposeBindInfo2(map);
                    break;

                case 113:
                    disposeSelectBed(messageEvent);
                    break;

                case 58://重新启动 处理 重连扫描
                    diposeRestart(map);
                    break;

                case 144:
                    disposeopenFail(map);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply that carries "bed_select", "bed_info" and "bed_type". Non-zero status only
     * toasts the reply text. bed_info and bed_type are parsed in their own try blocks, so a bad
     * part leaves appBedInfo2 null or the bed type prefs unset while the rest still runs.
     */
    public void disposeSelectBed(MessageEvent messageEvent) {
        AppSelectBed2 appSelectBed2 = null;
        AppBedInfo2 appBedInfo2 = null;
        JSONObject data;
        try {

            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            if (messageEvent.getEventType() != 113)
                return;
            int status = (int) map.get("status");
            if (status != 0) {
                iview.showErrorToast((String) map.get("responseString"));
                return;
            }

            // stop() closes Realm once the bed is found, so a closed instance is reopened and both
            // models rebuilt before saving.
            if (realm != null && realm.isClosed()) {
                realm = Realm.getDefaultInstance();
                appSelectBed2Model = new AppSelectBed2Model(realm);
                appBedInfo2Model = new AppBedInfo2Model(realm);
            }
            data = new JSONObject((String) map.get("responseString"));
            appSelectBed2 = new Gson().fromJson(data.getString("bed_select"), AppSelectBed2.class);
            appSelectBed2Model.saveAppSelect2(appSelectBed2);
            // The device id and the bound flag are stored only when bed_select carries a non-empty
            // device id; handlerBleBindBed reads that flag later.
            if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                SPUtils.put(context, "is_bind_bed2", true);
            }
            try {
                appBedInfo2 = new Gson().fromJson(data.getString("bed_info"), AppBedInfo2.class);
                appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = data.getJSONObject("bed_type");
                SPUtils.put(context, "bedtype2", jsonObject.getString("bed_type"));
                // Either the keys "time" and "speed" or "lift_time" and "up_speed" fill the same
                // prefs; with {"bed_type":"x","lift_time":30,"up_speed":5} time2 becomes 30 and
                // speed2 becomes 5.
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

            BindBedResult bindBedResult = new BindBedResult();
            if (appBedInfo2 != null) {
                bindBedResult.ip_address = appBedInfo2.getIpAddress();
                bindBedResult.bed_type = appBedInfo2.getBedType();
                bindBedResult.Devicename =appBedInfo2.getDeviceId() ;
            }
            //如果本地有手动选择的床型
            if (appBedInfo2 != null && appBedInfo2.getBestBedTypeId() > 0) {
                goNext(bindBedResult);
                return;
            }
            iview.forwardSelectBedType(appSelectBed2.getDeviceId(),bindBedResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goNext(BindBedResult bindBedResult) {
        Log.e("goNext---", "==================================goNext");
        // CONNECT_FLAG 0 leads to the control screen with 27 unless the "isronghua" pref is true;
        // any other value opens the all-beds view. Both branches of the try below make the same
        // call, so the stored bed type does not change the result.
        if (AppConstants.CONNECT_FLAG == 0) {
            if ((boolean) SPUtils.get(context, "isronghua", false)) {
                iview.forwardAllBed();
                return;
            }
            String bed_type2 = null;
            try {
                bed_type2 = (String) SPUtils.get(context, "bedtype2", "");
                bed_type2.hashCode();
                iview.forwardBedCtrl2(27, bindBedResult);
            } catch (Exception e) {
                iview.forwardBedCtrl2(27, bindBedResult);
            }
        } else {
            iview.forwardAllBed();
        }
    }

    /**
     * Reached after a bind reply of 10008 asks for the user's bind info. If the reply array lists
     * a device_id equal to scan_id, the bed belongs to this account and the found device goes to
     * the view. No match, another status or a parse error all fall through to the already-bound
     * dialog.
     */
    private void disposeBindInfo2(Map<String, Object> map) {
        String scan_id = (String) SPUtils.get(context, "scan_id", "");
        try {
            int status = (int) map.get("status");
            if (status == 0 && (!((String) map.get("responseString")).equals("null") || !((String) map.get("responseString")).equals(""))) {
                JSONArray mArray = new JSONArray((String) map.get("responseString"));
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject device = mArray.getJSONObject(i);
                    if (Objects.equals(scan_id, device.getString("device_id"))) {
                        iview.forwardWhoSleep(bindDevice.toString());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iview.showWarmDialog("该智能床已被他人绑定，\n需解绑并删除后才能重新绑定。", "重新配网", "");
        // BLE is disconnected and BleManager destroyed only if a device was ever kept.
        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        }


    }

    private void diposeRestart(Map<String, Object> map) {
        int status = (int) map.get("status");

    }

    private void disposeopenFail(Map<String, Object> map) {
        int status = (int) map.get("status");
        // Only status 1 counts; the retry dialog comes on the 3rd, 6th, 9th and every third
        // failure after that.
        if (1 == status) {
            openMdns++;
            if (openMdns % 3 == 0) {
                needtoReConnectMdns("搜索不到设备");
            }
        }
    }

    private void disposeWrite(Map<String, Object> map) {
        //蓝牙写成功结果
        int status = (int) map.get("status");
        // A full write means the bed should now join Wi-Fi, so the status text moves on to
        // searching while mDNS and notifications keep looking.
        if (status == 0) {
            iview.setConfigStatus("正在搜索智能床...");
        } else {
            needtoShowReTryConnect("蓝牙配网中断，请重新配网");
        }
    }

    /**
     * 打开或关闭通知，接收smartbed发送过来的信息
     */

    private void read(boolean open) {
        // With open true, each notification from the provisioning characteristic is passed to
        // analysisData; with false, notifications are stopped.
        if (open) {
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
            LogUtil.e("close stopNotify");
        }

    }

    /**
     * Holds lowercase hex gathered over notifications, so a JSON frame split over several packets
     * can be put back together.
     */
    String bleRead = "";
    byte[] dddd = null;

    private void analysisData(byte[] data) {
        // A frame was already parsed, so this notification just closes notifications and clears
        // bleSendData, and a later disconnect then does not rescan.
        if (bleAcceptData) {
            LogUtil.e("不需要分析了");
            read(false);
            bleSendData = false;
            return;
        }
        if (hadFindDevice) return;
        try {
            bleRead = bleRead + HexUtil.encodeHexStr(data);
            LogUtil.e("拼接内容" + bleRead);
            // Splitting on "0d0a" drops empty trailing pieces. With "<A>0d0a" there is one piece,
            // and A is used. With "<A>0d0a<B>" or "<A>0d0a<B>0d0a" there are two, and the second
            // to last, A, is used, since the last piece may still be incomplete.
            if (bleRead.length() >= 4 && bleRead.contains("0d0a")) {
                String[] ne = bleRead.split("0d0a");
                JSONObject device;
                if (1 == ne.length) {
                    // Until the chosen piece parses as JSON the exception is swallowed here, and
                    // the next notification adds more data.
                    device = new JSONObject(CommonUtils.Hex2String(ne[0]));
                } else {
                    device = new JSONObject(CommonUtils.Hex2String(ne[ne.length - 2]));
                }

                // All five keys must be present; the found flags are set before binding, and
                // stop() then ends mDNS, BLE and Realm.
                if (device.has("Bed_MOD") && device.has("Productkey") && device.has("Devicename") && device.has("IP") && device.has("Port")) {
                    LogUtil.e("通过ble发现设备" + device.toString());
                    bleAcceptData = true;
                    hadFindDevice = true;
                    bindDevice = device;
                    autoBindDevice2(device);
                    read(false);
                    stop();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 处理mdns搜索结果，发现匹配的smartbed则自动绑定
     */
    private void disposeFindBed(Map<String, Object> map) {

        LogUtil.e("别吓我啊  mdns" + (String) map.get("responseString"));

        // The BLE path already found the bed, so later mDNS results are dropped.
        if (hadFindDevice) {
            return;
        }
        try {
            String scan_id = (String) SPUtils.get(context, "scan_id", "");
            JSONArray array = new JSONArray((String) map.get("responseString"));


            for (int i = 0; i < array.length(); i++) {
                JSONObject device = array.getJSONObject(i);
                // A device matches only when checkSmart holds, Productkey equals the fixed key
                // string and Devicename equals scan_id; bleSendData is cleared on a match so a
                // later BLE disconnect does not rescan.
                if (CommonUtils.checkSmart(context) && device.has("Productkey") && "PRODUCT_KEY_PLACEHOLDER".equals(device.getString("Productkey"))) {
                    if (device.has("Devicename") && scan_id.equals(device.get("Devicename"))) {
                        bindDevice = device;
                        bleSendData = false;
                        autoBindDevice2(device);
                        hadFindDevice = true;
                        return;
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every result event without a match counts, whatever the device count. The 22nd one shows
        // the timeout dialog unless one is showing; init clears showDialog but not this count, so
        // after a retry the dialog comes back on the next miss.
        device_message++;
        if (device_message > 21 && !showDialog) {
            needtoContinue("智能床搜索超时");
        }
    }

    /**
     * 调用绑定接口
     */
    private void autoBindDevice2(JSONObject device) {
        try {
            // Binds with the "loginname2" pref and the device's Devicename; a missing Devicename
            // posts code 109 with status 1 and a message, and disposeBindBed2 shows that message
            // in its default branch.
            iview.setConfigStatus("正在绑定智能床...");
            LogUtil.e("send bind");
            AliFunction.bindBed(context, (String) SPUtils.get(context, "loginname2", ""), device.getString("Devicename"));
        } catch (JSONException e) {
            e.printStackTrace();
            AliClient.sendEvent(109, 1, "智能床绑定异常");
        }

    }

    /**
     * 绑定结果回调，发现已经被绑定则查询绑定信息
     */
    private void disposeBindBed2(Map<String, Object> map) {
        LogUtil.e("find it");
        try {
            // Status 0 is a new bind, 10008 means the bed is already bound and the bind info is
            // requested, and any other status shows the reply text in a dialog.
            int status = (int) map.get("status");
            switch (status) {
                case 0:
                    JSONObject bindInfo = new JSONObject(bindDevice.toString());
                    String bindResult = (String) map.get("responseString");
                    Log.e("AAAAAAAAAA=======",""+bindResult);

                    BindBedResult temp = JsonHelp.json2Bean(bindResult,BindBedResult.class);

                    BindBedResult result = JsonHelp.json2Bean(bindResult,BindBedResult.class);
                    // Fields taken from the discovered device replace the same fields in the
                    // server's reply before the result goes to the view.
                    result.Bed_MOD = (String) bindInfo.get("Bed_MOD");
                    result.Devicename = (String) bindInfo.get("Devicename");
                    result.Productkey = (String) bindInfo.get("Productkey");
                    result.Port = (String) bindInfo.get("Port");
                    result.best_bed_type_id = temp.best_bed_type_id;
                    result.bed_type = temp.bed_type;
                    result.best_bed_type_id = temp.best_bed_type_id;

                    iview.forwardWhoSleep(JsonHelp.toJson(result), bindDevice.toString());
                    break;
                case 10008:
                    //设备绑定存在 then do the next
                    LogUtil.e("设备绑定存在");
                    AliFunction.requestBindInfo(context, (String) SPUtils.get(context, "loginname2", ""));
                    break;
                default:
                    LogUtil.e((String) map.get("responseString"));
                    iview.showWarmDialog((String) map.get("responseString"), "重新配网", "");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the mDNS search, disconnects the kept BLE device if connected and cancels a running
     * scan, each in its own try so one failure does not skip the others.
     */
    public void stopMdns() {
        LogUtil.e("stop mdns");
        try {
            if (null != mdns) {
                mdns.stopSearchDevices(new SearchDeviceCallBack() {
                    @Override
                    public void onSuccess(int serverId, String msg) {
                        LogUtil.e("+++++ stop search device success " + msg);
                    }

                    @Override
                    public void onFailure(int serverId, String msg) {
                        LogUtil.e("+++++ stop search device fail " + msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                BleManager.getInstance().cancelScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopMdns2(final int flag) {
        // init starts a new search and clears showDialog before the stop request; on success code
        // 58 is posted with flag as its status.
        init();
        mdns.stopSearchDevices(new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int serverId, String msg) {
                LogUtil.d("+++++ stop search device success " + msg);
                SoftideRestClient.sendEvent(58, flag, "");
            }

            @Override
            public void onFailure(int serverId, String msg) {

                LogUtil.d("+++++ stop search device fail " + msg);
            }
        });
    }

    /**
     * Restarts only the mDNS search and clears showDialog; BLE is left as it is.
     */
    public void resetSerach() {
        init();
    }

    public void Rewrite() {
        // Restarts mDNS and walks the kept device's services again; the frame is re-sent only if
        // bleSendData is false, and notifications are always re-enabled.
        init();
        write();
    }

    /**
     * Full teardown in order: searches and links through stopMdns, then BleManager destroyed if a
     * device was kept, then Realm closed if still open.
     */
    public void stop() {
        try {
            stopMdns();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bleDevice != null) {
                BleManager.getInstance().disconnect(bleDevice);
                BleManager.getInstance().disconnectAllDevice();
                BleManager.getInstance().destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Scans for 15 s with no name filter and connects to the first device whose name equals that
     * of the given device, cancelling the scan.
     */
    private void scanForConnect(final BleDevice scan) {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(15000)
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
                    // A null name on the given device throws here, and that is caught below.
                    if (scan.getName().equals(bleDevice.getName())) {
                        LogUtil.e("find device");
                        BleConnectStepFourPresenter2.this.connect(bleDevice);
                        BleManager.getInstance().cancelScan();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                // The end of the scan always shows the search-timeout dialog.
                LogUtil.e("finish scan once");
                needtoShowReTryScan();
            }
        });
    }

    private void needtoShowReTryScan() {
        iview.showWarmDialog("智能床蓝牙搜索超时，请重新配网", "重新配网", "");
    }
}
