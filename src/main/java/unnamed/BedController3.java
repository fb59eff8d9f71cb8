/*
 * Drives a smart bed over a TCP socket and keeps the bed's settings and memory labels in local
 * storage. Touches and key presses become EventBus messages, and onMessageEvent maps each event
 * code to a device code; it then either sends one BedCommandFrame or starts a Timer that resends
 * the frame every 300 ms until the timer is cancelled. Incoming frames are split by a 5-byte
 * header and routed to handleSendBack, which feeds the heartbeat, or parseMainStatus, which logs
 * the decoded status. handleBedResponse stores a server reply in Realm and SharedPreferences and
 * then calls connectToHost with the bed's address. The three save methods rewrite the
 * memory-position labels as one MemoryPositionRemark row; memoryPosition selects which side's
 * labels they change.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;

import io.realm.Realm;

import com.melderel.smartbed.view.IBedCtrl2View;
import com.melderel.smartbed.util.socket2.PingPackage;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.util.VibratorUtils;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class BedController3 {
    public Context context;
    public IBedCtrl2View bedView;
    public ConnectionInfo socketAddress;
    public IConnectionManager socket;
    /**
     * Listener for the current socket; disconnect tears the socket down only while this is
     * non-null.
     */
    public SocketActionAdapter socketListener = null;
    /**
     * Repeat-send schedule created by startRepeatSend; startRepeatSend cancels any earlier
     * schedule first, so at most one HeartbeatTask runs at a time.
     */
    public Timer timer = null;
    public TimerTask timerTask = null;
    public Realm realm;
    public BedInfoRepository bedInfoStore;
    /**
     * Row last read by queryRemark, or a new unmanaged object when none exists; buildRemark reads
     * its labels, so it must be set before buildRemark runs.
     */
    public MemoryPositionRemark memoryRemark;
    /**
     * Set true on connection success and false on failure; the send paths check socket.isConnect()
     * instead.
     */
    public boolean connected = false;
    public SelectedBedStore bedSelectStore;
    /**
     * 0 selects the unsuffixed M1..M3 labels, 1 the _right labels and 2 the _left labels; any
     * other value changes no label, but the save methods still rewrite the row.
     */
    public int memoryPosition = 0;
    /**
     * Guards vibrateOnce so that a held touch vibrates once; sendStop resets it.
     */
    public boolean vibrated = false;
    public boolean ignoreEvents = false;

    /**
     * Opens the default Realm instance, which both stores share; closeRealm releases it when the
     * controller is finished.
     */
    public BedController3(Context context, IBedCtrl2View bedView) {
        this.context = context;
        this.bedView = bedView;
        this.realm = Realm.getDefaultInstance();
        this.bedInfoStore = new BedInfoRepository(realm);
        this.bedSelectStore = new SelectedBedStore(realm);
    }


    /**
     * Runs on a thread started by sendStopInBackground, because it sleeps 1.2 s in total. It sends
     * the same frame twice, 200 ms and then 1000 ms later, each time only if the socket is
     * connected. An interrupt disconnects the whole socket.
     */
    private void sendDelayedStop(int deviceCode) {
        try {
            Thread.sleep(200);
            if (socket != null && socket.isConnect()) {
                socket.send(new BedCommandFrame(deviceCode));
            }
            LogUtil.d("++++Pre i have to stop");
            Thread.sleep(1000);
            if (socket != null && socket.isConnect()) {
                socket.send(new BedCommandFrame(deviceCode));
            }
            LogUtil.d("++++Pre i have to stop");
        } catch (InterruptedException e) {
            disconnect();
            e.printStackTrace();
        }
    }

    /**
     * Sends one frame with no repeat; nothing is sent while disconnected, and a send exception is
     * only printed.
     */
    public final void sendCommand(int deviceCode) {
        try {
            if (socket != null && socket.isConnect()) {
                socket.send(new BedCommandFrame(deviceCode));
                LogUtil.d("++++Pre i am single here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts event 1008, which onMessageEvent turns into the delayed sends of device code 0. It
     * also stops vibration and clears the flag, so the next touch vibrates again. The repeat timer
     * is cancelled only by event 1007 or by disconnect, not here.
     */
    public final void sendStop() {
        EventBus.getDefault().post(new MessageEvent(1008, 0));
        VibratorUtils.stopVibrator();
        vibrated = false;
    }

    /**
     * Vibrates at most once while the flag is set. sendStop clears it, so the next touch vibrates
     * again.
     */
    public final void vibrateOnce() {
        Boolean b = (Boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (b) {
            if (!vibrated) {
                vibrated = true;
                VibratorUtils.startVibrator(context);
            }
        }
    }

    /**
     * Vibrates on every press when the key-vibrate setting is on, unlike vibrateOnce; onKeyB and
     * onKeyC follow the same pattern.
     */
    public void onKeyA() {
        Boolean b = (Boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (b) {
            VibratorUtils.startVibrator(context);
        }
        bedView.showKeyA();

    }

    public void onKeyB() {
        Boolean b = (Boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (b) {
            VibratorUtils.startVibrator(context);
        }
        bedView.showKeyB();
    }

    public void onKeyC() {
        Boolean b = (Boolean) SPUtils.get(context, "is_key_vibrate", false);
        if (b) {
            VibratorUtils.startVibrator(context);
        }
        bedView.showKeyC();
    }

    /**
     * vibrateOnce runs for every motion event, including moves, but the flag limits it to one
     * vibration per press. ACTION_DOWN leads to requestStart and event 1024, which sends device
     * code 131072. UP and CANCEL lead to sendStop.
     */
    public void onTouch(View view, MotionEvent event) {
        vibrateOnce();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestStart();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendStop();
        }

    }

    /**
     * Starts a new thread for each call, so the UI thread never waits on the sleeps in
     * sendDelayedStop.
     */
    public final void sendStopInBackground(final int delayedCommand) {
        new Thread(() -> sendDelayedStop(delayedCommand)).start();
    }

    /**
     * Opens a new socket to the given address and registers the listener. Any socket held before
     * is disconnected first.
     */
    public void connectToHost(String ip_host) {
        // Drops any previous socket, listener and timer, so that only one connection stays
        // registered.
        disconnect();
        //将要连接的地址
        socketAddress = new ConnectionInfo(System.getProperty("smartbed.bed.host", ip_host), Integer.getInteger("smartbed.bed.port", 20000));

        socket = OkSocket.open(socketAddress);

        OkSocketOptions frameConfig = socket.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(frameConfig);
        // Frames have a fixed 5-byte header, and SmartBedUtils.readBodyLength reads the body
        // length from that header. The ByteOrder argument is ignored.
        IReaderProtocol decoder = new IReaderProtocol() {
            @Override
            public int getBodyLength(byte[] headerBytes, ByteOrder byteOrder) {
                return SmartBedUtils.readBodyLength(headerBytes);
            }

            @Override
            public int getHeaderLength() {
                return 5;
            }
        };
        builder.setReaderProtocol(decoder);
        socket.option(builder.build());

//添加监听
        socketListener = new SocketActionAdapter() {
            @Override
            public void onSocketWriteResponse(ConnectionInfo address, String responseText, ISendable info) {
                super.onSocketWriteResponse(address, responseText, info);
            }

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo address, String responseText) {
                super.onSocketConnectionSuccess(address, responseText);

                if (socket != null) {
                    // Starts periodic PingPackage heartbeats on the new connection; handleSendBack
                    // feeds the pulse manager when the box answers.
                    socket.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.e("连接成功onSocketConnectionSuccess");
                    connected = true;
                }
            }


            @Override
            public void onPulseSend(ConnectionInfo address, IPulseSendable response) {
                super.onPulseSend(address, response);

            }

            @Override
            public void onSocketReadResponse(ConnectionInfo address, String responseText, OriginalData response) {
                super.onSocketReadResponse(address, responseText, response);
                // Callbacks can arrive after the socket field is gone, so a null socket is only
                // logged.
                if (socket == null) {
                    LogUtil.e("连接出问题了");
                } else {
                    // These are the header bytes. Header byte 1 selects the layout: with 1 the
                    // body is used as is, and with 0 header byte 4 is put in front of the body.
                    // Header byte 2 selects the kind: 1 is a send-back or heartbeat answer and 3
                    // is main box status; other values are dropped. Example: byte1=0, byte2=3 and
                    // a 14-byte body give parseMainStatus 15 bytes.
                    byte[] requestBytes = response.getHeadBytes();
                    byte[] responseBytes = response.getBodyBytes();

                    if (requestBytes[1] == 1) {
                        if (requestBytes[2] == 1) {
                            LogUtil.e("Wi-Fi盒返回,发送数据和心跳v2");
                            handleSendBack(responseBytes);
                        } else if (requestBytes[2] == 3) {
                            LogUtil.d("主控盒状态返回");
                            parseMainStatus(response.getBodyBytes());
                        }
                    } else if (requestBytes[1] == 0) {
                        byte[] res = SmartBedUtils.concatBytes(new byte[]{requestBytes[4]}, responseBytes);

                        if (requestBytes[2] == 1) {
                            LogUtil.e("Wi-Fi盒返回,发送数据和心跳");
                            handleSendBack(res);
                        } else if (requestBytes[2] == 3) {
                            LogUtil.d("主控盒状态返回");
                            parseMainStatus(res);
                        }
                    } else {
                        LogUtil.e("异常数据");
                    }
                }

            }


            @Override
            public void onSocketConnectionFailed(ConnectionInfo address, String responseText, Exception e) {
                super.onSocketConnectionFailed(address, responseText, e);
                e.printStackTrace();
                LogUtil.e("连接失败onSocketConnectionFailed" + e.getCause() + "\n" + e.getMessage());
                connected = false;
            }
        };
        // The listener is registered before connect() so that the connection callbacks reach it.
        socket.registerReceiver(socketListener);
        //连接
        socket.connect();


    }


    /**
     * Cancels the repeat timer, then unregisters and disconnects the socket if a listener is
     * registered. The socket field is kept, so later isConnect() checks decide whether a send
     * happens. Any exception is only printed.
     */
    public void disconnect() {
        try {
            cancelTimer();
            timer = null;
            if (socket != null) {
                if (socketListener != null) {
                    socket.unRegisterReceiver(socketListener);
                    socketListener = null;
                    socket.disconnect();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts event 1024 only when a device id is stored; otherwise isDeviceMissing posts 134 and
     * nothing is sent.
     */
    public void requestStart() {
        if (isDeviceMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1024, 0));
    }

    public int getMemoryPosition() {
        return memoryPosition;
    }

    public void setMemoryPosition(int memoryPosition) {
        this.memoryPosition = memoryPosition;
    }

    /**
     * Refreshes memoryRemark from Realm with the first stored row, or null when there is none; the
     * save methods use this as their existence check.
     */
    public MemoryPositionRemark queryRemark() {
        memoryRemark = realm.where(MemoryPositionRemark.class).findFirst();
        return memoryRemark;
    }




    /**
     * getInt and getString throw JSONException when a key is missing, so every key read here must
     * be present for parsing to succeed. Only hr and br are used, and they are logged joined with
     * no separator: hr 60 and br 15 log as 6015. Any failure is logged and swallowed.
     */
    public final void parseJsonMessage(byte[] datas) {
        try {
            LogUtil.e("real_message" + HexUtils.bytes2HexString(datas));
            // Carriage returns and line feeds are stripped before JSON parsing.
            String realmessage = new String(datas, Charset.forName("utf-8")).replaceAll("\r|\n", "");
            LogUtil.e("+++" + realmessage);
            JSONObject jsonObject = new JSONObject(realmessage);
            jsonObject.getInt("type");
            jsonObject.getInt("sensor_num");
            int hr = jsonObject.getInt("hr");
            int br = jsonObject.getInt("br");
            jsonObject.getInt("bm");
            jsonObject.getInt("sn");


            jsonObject.getString("rr_interval");
            jsonObject.getString("wifi_rssi");
            jsonObject.getString("unix_time");

            if (jsonObject.has("device_id")) {
                jsonObject.getString("device_id");
            }
            if (jsonObject.has("lb")) {
                jsonObject.getInt("lb");
            } else if (jsonObject.has("lc")) {
                jsonObject.getInt("lc");
            }

            String finalData = "解析后:" + hr + br;
            LogUtil.e("++" + finalData);
        } catch (Exception e) {
            LogUtil.e("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * 处理Wi-Fi盒返回的数据，首字节为0xAB时喂狗
     */
    public void handleSendBack(byte[] res) {
        // An empty payload is only logged.
        if (res.length == 0) {
            LogUtil.e("send_back结果空的");
        } else {

            // -85 is 0xAB as a signed Java byte. Feeding the pulse manager marks the heartbeat as
            // answered so the connection is not dropped for missed pulses.
            if (socket != null && res[0] == -85) {
                socket.getPulseManager().feed();
                LogUtil.e("send_back喂狗");
            } else {

                LogUtil.e("send_back" + HexUtils.bytes2HexString(res));
            }

        }

    }

    /**
     * Decodes only 15- and 18-byte payloads; other lengths are just logged in hex. The decoded
     * values are logged and not stored.
     */
    public final void parseMainStatus(byte[] res) {

        if (res.length == 0) {
            LogUtil.e("结果空的");
        } else {
            LogUtil.e("getRes:" + HexUtils.bytes2HexString(res));
            String result = HexUtils.bytes2HexString(res);
            String curBacklightStatus = "";
            String curMassageStatus = "";
            String curLightStatus = "";
            String curMassageStrength = "";
            switch (res.length) {

                case 18:
                    // >> on a signed byte keeps the sign, so top bits 01 give 1 (strip on) and 00
                    // give 0 (off). A byte with its high bit set gives a negative value and leaves
                    // the status empty; for example, 0x40 gives 1 and 0xC0 (-64) gives -1.
                    int m = res[13] >> 6;
                    if (1 == m) {
                        curBacklightStatus = "灯带亮";
                    }
                    if (m == 0) {
                        curBacklightStatus = "灯带灭";
                    }
                    // 0xFF means all lights off and 1, 2 and 3 mean lit for 10, 20 and 30 minutes;
                    // any other value leaves the text empty.
                    if (res[14] == (byte) 0xff) {
                        curLightStatus = "全灭";
                    } else if (res[14] == (byte) 0x01) {
                        curLightStatus = "10min亮";

                    } else if (res[14] == (byte) 0x02) {
                        curLightStatus = "20min 亮";

                    } else if (res[14] == (byte) 0x03) {
                        curLightStatus = "30min亮";
                    }

                    // Bytes 15 and 16 are logged as numbers through HexUtils.byteToInt.
                    curMassageStatus = "" + HexUtils.byteToInt(res[15]);
                    curMassageStrength = "" + HexUtils.byteToInt(res[16]);
                    break;
                // The same fields sit one byte lower, and this layout carries no massage bytes.
                case 15:
                    int n = res[12] >> 6;
                    if (1 == n) {
                        curBacklightStatus = "灯带亮";
                    }
                    if (n == 0) {
                        curBacklightStatus = "灯带灭";
                    }
                    if (res[13] == (byte) 0xff) {
                        curLightStatus = "全灭";
                    } else if (res[13] == (byte) 0x01) {
                        curLightStatus = "10min亮";

                    } else if (res[13] == (byte) 0x02) {
                        curLightStatus = "20min 亮";
                    } else if (res[13] == (byte) 0x03) {
                        curLightStatus = "30min亮";
                    }
                    break;
                default:
                    break;
            }

            LogUtil.e("主控盒状态返回" + result + "  ," + curBacklightStatus + "   ," + curLightStatus + "   ,结果body长度" + res.length + "ctrlMode" + curMassageStatus + "    MassageMode" + curMassageStrength);
        }
    }


    /**
     * An empty or absent deviceid2 preference counts as missing; in that case event 134 is posted
     * and true is returned.
     */
    public final boolean isDeviceMissing() {
        String deviceId = (String) SPUtils.get(context, "deviceid2", "");
        if (StringUtils.isEmpty(deviceId)) {
            EventBus.getDefault().post(new MessageEvent(134, 0));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the stored bedtype2 string to the view's numeric bed type: empty gives -1, and an
     * unrecognised non-empty value gives 25, like the Contour group. If reading the preference
     * throws, bedId stays empty and the type is -1. It then shows a hint when the network is up
     * without Wi-Fi and a bed is bound, and requests side information for the stored login name.
     */
    public void applyBedType() {
        String bedId = "";
        try {
            bedId = (String) SPUtils.get(context, "bedtype2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("".equals(bedId)) {
            bedView.setBedType(-1);
        } else {
            // A null bedId fails the equality check above and reaches this branch; the null guard
            // short-circuits, so every comparison fails and the final else sets 25.
            if ("Contour".equals(bedId) || bedId != null && (bedId.equals("230") || bedId.equals("822") || bedId.equals("314"))) {
                bedView.setBedType(25);
            } else if ("500".equals(bedId)) {
                bedView.setBedType(27);
            } else if ("双子星".equals(bedId)) {
                bedView.setBedType(26);
            } else if ("MIO".equals(bedId)) {
                // MIO and SFD both map to type 0.
                bedView.setBedType(0);
            } else if ("SFD".equals(bedId)) {
                bedView.setBedType(0);
            } else if ("SFD II".equals(bedId)) {
                bedView.setBedType(28);
            } else if ("SFD 2.0".equals(bedId)) {
                bedView.setBedType(31);
            } else if ("4160".equals(bedId)) {
                bedView.setBedType(99);
            } else if ("4192".equals(bedId)) {
                bedView.setBedType(100);
            } else if ("639".equals(bedId)) {
                bedView.setBedType(29);
            } else if ("1040".equals(bedId) || "SFD 1.0".equals(bedId)) {
                bedView.setBedType(30);
            } else if ("英菲尼特".equals(bedId)) {
                bedView.setBedType(24);
            } else if (("爱•放心Ⅰ").equals(bedId)) {
                bedView.setBedType(21);
            } else if (("爱•放心Ⅱ").equals(bedId)) {
                bedView.setBedType(22);
            } else if (("爱•放心Ⅲ").equals(bedId)) {
                bedView.setBedType(23);
            } else if (("3510").equals(bedId)) {
                bedView.setBedType(101);
            } else {
                bedView.setBedType(25);
            }
        }
        if (SmartBedUtils.isNetworkAvailable(context) && !SmartBedUtils.isWifiConnected(context) && (Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            bedView.hintMsg(context.getResources().getString(R.string.keepwificon));
        }
        bedView.setBedTypeName("");
        AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
    }

    /**
     * Each device code is a single bit, for example 1003 sends 4 and 1005 sends 134217728. Codes
     * 1001-1004, 1009-1012 and their aliases 1034-1037 start a repeating send for held buttons;
     * the others send one frame. Event 110 is handled after the switch.
     */
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case 999:
                // The message of event 999 must be an Integer; a failed cast is only printed.
                try {
                    bedView.updateState((Integer) event.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1001:
                startRepeatSend(1);
                break;
            case 1002:
                startRepeatSend(2);
                break;
            case 1003:
                startRepeatSend(4);
                break;
            case 1004:
                startRepeatSend(8);
                break;
            case 1005:
                sendCommand(134217728);
                break;
            case 1006:
                sendCommand(4096);
                break;
            case 1007:
                cancelTimer();
                break;
            case 1008:
                sendStopInBackground(0);
                break;
            case 1009:
            case 1037:
                startRepeatSend(128);
                break;
            case 1010:
            case 1035:
                startRepeatSend(64);
                break;
            case 1011:
            case 1036:
                startRepeatSend(32);
                break;
            case 1012:
            case 1034:
                startRepeatSend(16);
                break;
            case 1013:
                sendCommand(32768);
                break;
            case 1014:
                sendCommand(16384);
                break;
            case 1015:
                sendCommand(8192);
                break;
            case 1018:
                sendCommand(256);
                break;
            case 1019:
            case 1025:
                sendCommand(33554432);
                break;
            case 1020:
                sendCommand(16777216);
                break;
            case 1021:
                sendCommand(1024);
                break;
            case 1022:
                sendCommand(8388608);
                break;
            case 1023:
                sendCommand(2048);
                break;
            case 1024:
                sendCommand(131072);
                break;
            case 1026:
                sendCommand(512);
                break;
            case 1027:
                sendCommand(262144);
                break;
            case 1028:
                sendCommand(4194304);
                break;
            case 1029:
                sendCommand(524288);
                break;
            case 1030:
                sendCommand(1048576);
                break;
            case 1031:
                sendCommand(2097152);
                break;
            case 1032:
                sendCommand(1073741824);
                break;
            case 1033:
                sendCommand(65536);
                break;
            default:
                break;
        }
        try {
            if (event.getEventType() == 110) {
                Map<String, Object> res = (Map<String, Object>) event.getMessage();
                // Both bounds are strict, so only statuses 20001 through 20004 show the error
                // view; every other status goes to handleBedResponse.
                if (20000 < (int) res.get("status") && 20005 > (int) res.get("status")) {
                    bedView.showError();
                } else {
                    handleBedResponse(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 carries responseString JSON with bed_select, bed_info and bed_type objects; these
     * are saved to Realm and preferences, and then the bed's IP is connected. Status 1 shows the
     * server text and 10017 shows a no-bed hint. Any other status, or a JSONException, reconnects
     * to the last saved deviceip2.
     */
    public final void handleBedResponse(Map<String, Object> res) {
        bedView.hideLoading();
        try {
            switch ((int) res.get("status")) {
                case 0:
                    JSONObject response = new JSONObject((String) (res.get("responseString")));
                    AppSelectBed2 selectBed = new Gson().fromJson(response.getString("bed_select"), AppSelectBed2.class);
                    bedSelectStore.save(selectBed);
                    // The device id and bind flag are stored only when the reply has a non-empty
                    // device id, so an earlier id is kept otherwise.
                    if (!StringUtils.isEmpty(selectBed.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", selectBed.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }
                    AppBedInfo2 bedInfo = new Gson().fromJson(response.getString("bed_info"), AppBedInfo2.class);
                    bedInfoStore.saveInfo(bedInfo);
                    SPUtils.put(context, "hardversion2", bedInfo.getHardwareVersion());
                    SPUtils.put(context, "softversion2", bedInfo.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
                    JSONObject bedTypeJson = response.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", bedTypeJson.getString("bed_type"));
                    // When time is present, speed is read with it; otherwise lift_time and
                    // up_speed must both exist, or getInt throws and the catch reconnects to the
                    // saved address.
                    if (bedTypeJson.has("time")) {
                        SPUtils.put(context, "time2", bedTypeJson.getInt("time"));
                        SPUtils.put(context, "speed2", bedTypeJson.getInt("speed"));
                    } else {
                        SPUtils.put(context, "time2", bedTypeJson.getInt("lift_time"));
                        SPUtils.put(context, "speed2", bedTypeJson.getInt("up_speed"));
                    }
                    // The connection is made last, after deviceip2 is saved, so the fallback
                    // branches reconnect to this same address later.
                    connectToHost(bedInfo.getIpAddress());
                    break;
                case 1:
                    bedView.hintMsg((String) res.get("responseString"));
                    break;
                case 10017:
                    bedView.hintMsg("当前未选择床位");
                    break;
                default:
                    connectToHost((String) SPUtils.get(context, "deviceip2", ""));
            }
        } catch (JSONException e) {
            connectToHost((String) SPUtils.get(context, "deviceip2", ""));
            bedView.hintMsg("连接异常，请尝试重新打开该页面");
        }
    }

    /**
     * Cancels any earlier repeat, so two buttons never send together. When connected, it sends the
     * first frame immediately and then one every 300 ms until cancelTimer runs. Example: event
     * 1002 sends code 2 at 0, 300, 600 ms and so on. When disconnected, nothing is scheduled.
     */
    public void startRepeatSend(int index) {
        try {

            cancelTimer();
            if (socket != null && socket.isConnect()) {
                timer = new Timer();
                timerTask = new HeartbeatTask(index);
                timer.schedule(timerTask, 0, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the task and the timer. The timer field is not nulled here, and a cancelled Timer
     * cannot be reused, so startRepeatSend always creates a new one.
     */
    public void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                LogUtil.d("++++prei stop timer");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the app's stored data through SmartBedUtils.
     */
    public void resetDevice() {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * After this the shared Realm, the stores and the remark methods cannot be used.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * Copies memoryRemark into a new unmanaged object and replaces each empty or null label with
     * its default; for example, an empty M2_left becomes M2. memoryRemark must be non-null.
     */
    public final MemoryPositionRemark buildRemark() {
        MemoryPositionRemark m = new MemoryPositionRemark();
        m.setM1(StringUtils.isEmpty(memoryRemark.getM1()) ? "M1" : memoryRemark.getM1());
        m.setM2(StringUtils.isEmpty(memoryRemark.getM2()) ? "M2" : memoryRemark.getM2());
        m.setM3(StringUtils.isEmpty(memoryRemark.getM3()) ? "M3" : memoryRemark.getM3());
        m.setM1_left(StringUtils.isEmpty(memoryRemark.getM1_left()) ? "M1" : memoryRemark.getM1_left());
        m.setM2_left(StringUtils.isEmpty(memoryRemark.getM2_left()) ? "M2" : memoryRemark.getM2_left());
        m.setM3_left(StringUtils.isEmpty(memoryRemark.getM3_left()) ? "M3" : memoryRemark.getM3_left());
        m.setM1_right(StringUtils.isEmpty(memoryRemark.getM1_right()) ? "M1" : memoryRemark.getM1_right());
        m.setM2_right(StringUtils.isEmpty(memoryRemark.getM2_right()) ? "M2" : memoryRemark.getM2_right());
        m.setM3_right(StringUtils.isEmpty(memoryRemark.getM3_right()) ? "M3" : memoryRemark.getM3_right());
        return m;
    }

    /**
     * Resets the three labels of the side selected by memoryPosition to M1, M2 and M3.
     */
    public void saveDefaultRemark() {
        if (queryRemark() != null) {
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM1("M1");
                    memoryRemark.setM2("M2");
                    memoryRemark.setM3("M3");
                    break;
                case 1:
                    memoryRemark.setM1_right("M1");
                    memoryRemark.setM2_right("M2");
                    memoryRemark.setM3_right("M3");
                    break;
                case 2:
                    memoryRemark.setM1_left("M1");
                    memoryRemark.setM2_left("M2");
                    memoryRemark.setM3_left("M3");
                    break;
            }
            // The copy must be built before realm.delete, because deleting invalidates the managed
            // memoryRemark read by buildRemark. memoryRemark is left pointing at the deleted row
            // until the next queryRemark.
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        } else {
            // With no stored row, it starts from an empty object, so buildRemark gives every other
            // side the default labels.
            memoryRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM1("M1");
                    memoryRemark.setM2("M2");
                    memoryRemark.setM3("M3");
                    break;
                case 1:
                    memoryRemark.setM1_right("M1");
                    memoryRemark.setM2_right("M2");
                    memoryRemark.setM3_right("M3");
                    break;
                case 2:
                    memoryRemark.setM1_left("M1");
                    memoryRemark.setM2_left("M2");
                    memoryRemark.setM3_left("M3");
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        }
    }

    /**
     * Stores the M1 label for the side chosen by memoryPosition; an empty remark is saved as M1
     * through buildRemark.
     */
    public void saveM1(String remark) {
        if (queryRemark() != null) {
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM1(remark);
                    break;
                case 1:
                    memoryRemark.setM1_right(remark);
                    break;
                case 2:
                    memoryRemark.setM1_left(remark);
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        } else {
            memoryRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM1(remark);
                    break;
                case 1:
                    memoryRemark.setM1_right(remark);
                    break;
                case 2:
                    memoryRemark.setM1_left(remark);
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        }
    }

    /**
     * Same replace-the-row pattern as saveM1, for the M2 label of the selected side.
     */
    public void saveM2(String remark) {
        if (queryRemark() != null) {
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM2(remark);
                    break;
                case 1:
                    memoryRemark.setM2_right(remark);
                    break;
                case 2:
                    memoryRemark.setM2_left(remark);
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        } else {
            memoryRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM2(remark);
                    break;
                case 1:
                    memoryRemark.setM2_right(remark);
                    break;
                case 2:
                    memoryRemark.setM2_left(remark);
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        }
    }

    /**
     * Same replace-the-row pattern as saveM1, for the M3 label of the selected side.
     */
    public void saveM3(String remark) {
        if (queryRemark() != null) {
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM3(remark);
                    break;
                case 1:
                    memoryRemark.setM3_right(remark);
                    break;
                case 2:
                    memoryRemark.setM3_left(remark);
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        } else {
            memoryRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (memoryPosition) {
                case 0:
                    memoryRemark.setM3(remark);
                    break;
                case 1:
                    memoryRemark.setM3_right(remark);
                    break;
                case 2:
                    memoryRemark.setM3_left(remark);
                    break;
            }
            MemoryPositionRemark m = buildRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(m);
            realm.commitTransaction();
        }
    }


    /**
     * Runs on the Timer's thread and sends the same device code on every tick. It cancels itself
     * once the socket field is null; it does not check isConnect.
     */
    public class HeartbeatTask extends TimerTask {
        public int command = 0;


        public HeartbeatTask(int command) {
            this.command = command;
        }

        @Override
        public void run() {
            if (socket == null) {
                this.cancel();
            } else {
                // Command 0 sends nothing.
                if (command != 0) {
                    socket.send(new BedCommandFrame(command));
                    LogUtil.d("++++Pre i am circual here" + command);
                }
            }
        }
    }
}
