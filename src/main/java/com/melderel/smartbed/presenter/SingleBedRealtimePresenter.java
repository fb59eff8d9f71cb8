/*
 * Drives a single bed's realtime screen along one of two paths, chosen once in the constructor by
 * CommonUtils.checkSmart. On the newer path, open() requests bed info, and a type-110 event
 * handled by showRealtimeData stores the reply in Realm and SPUtils. It then opens an OkSocket
 * connection to the bed's IP. Socket reads are gathered as hex text, cut into frames, and realtime
 * frames are posted on EventBus as type-135 text that showRealtimeData feeds back into
 * getRealTimes(String). On the older path, open() starts MQTT, and type-0 events carry hex
 * payloads decoded by disposeRealTimes. Both paths share the twitch and turnover counters, which
 * cleanData resets to 1.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.MqttUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.util.socket2.PingPackage;
import com.melderel.smartbed.view.ISingleBedRealtimeView;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import io.realm.Realm;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SingleBedRealtimePresenter {
    private Context context;
    private ISingleBedRealtimeView iSingleBedRealtimeView;
    /**
     * Next turnover number to show: cleanData resets it to 1, and the JSON path wraps it back to 1
     * once it passes 99 through checkLeftTimes.
     */
    private int turnoverTimes = 1;
    private int twitchTimes = 1;
    /**
     * Fixed at construction; open, forwardBedCtrl and close branch on it to pick the socket/Realm
     * path or the MQTT path.
     */
    private boolean newGeneration = false;
    /**
     * Opened only when newGeneration is true and null otherwise, so closeRealm is reachable safely
     * only through close() on that path.
     */
    private Realm realm;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBed2Model appSelectBed2Model;

    public SingleBedRealtimePresenter(Context context, ISingleBedRealtimeView iSingleBedRealtimeView) {
        this.context = context;
        this.iSingleBedRealtimeView = iSingleBedRealtimeView;
        newGeneration = CommonUtils.checkSmart(context);
        if (newGeneration) {
            realm = Realm.getDefaultInstance();
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appSelectBed2Model = new AppSelectBed2Model(realm);
        }
    }

    /**
     * Clears the view and restarts both counters, so the next twitch or turnover event is
     * displayed as 1.
     */
    public void cleanData() {
        iSingleBedRealtimeView.cleanData();
        twitchTimes = 1;
        turnoverTimes = 1;
    }

    /**
     * On the newer path, shows the control state, and warns when the phone is online without Wi-Fi
     * for a bound bed. It then requests bed-side info for the stored login name; the socket is
     * opened later, when disposeSelectBedInfo2 handles the reply.
     */
    public void open() {
        if (newGeneration) {
            iSingleBedRealtimeView.showCtrl(CommonUtils.closeCtrl(context));
            if (CommonUtils.isConnected(context) && !CommonUtils.isWifi(context)
                    && ((boolean) SPUtils.get(context, "is_bind_bed2", false))) {
                iSingleBedRealtimeView.hintMsg("请保持Wi-Fi连接");
            }
            AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
        } else {
            openMQTT();
        }
        // Runs after either branch, so every opening starts with a cleared view and counters at 1.
        cleanData();
    }

    public void openMQTT() {
        String deviceid = (String) SPUtils.get(context, "deviceid", "");
        MqttUtils.openMqtt(context, deviceid);
    }

    public void closeMQTT() {
        MqttUtils.closeMqtt();
    }

    /**
     * Picks the bed-control screen code to forward to; the newer path uses forwardBedCtrl2 and the
     * older path forwardBedCtrl.
     */
    public void forwardBedCtrl() {
        if (newGeneration) {
            if ((boolean) SPUtils.get(context, "isronghua", false)) {
                iSingleBedRealtimeView.hintMsg("该功能暂不开放");
            } else {
                // Whatever bedtype2 holds, and even when the cast throws, this branch forwards
                // code 27.
                try {
                    String bedType = (String) SPUtils.get(context, "bedtype2", "");
                    switch (bedType) {
                        case "500":
                            break;
                        default:
                            break;
                    }
                    iSingleBedRealtimeView.forwardBedCtrl2(27);
                } catch (Exception e) {
                    iSingleBedRealtimeView.forwardBedCtrl2(27);
                }
            }
        } else {
            // Maps the stored bed_type name to a screen code; three names share 28, and an empty
            // or unknown name gets 100.
            String bedType = (String) SPUtils.get(context, "bed_type", "");
            if ("MIO".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(0);
            } else if ("曜石".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(1);
            } else if ("爱•放心Ⅰ".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(21);
            } else if ("爱•放心Ⅱ".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(22);
            } else if ("爱•放心Ⅲ".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(23);
            } else if ("英菲尼特".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(24);
            } else if ("Contour".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(25);
            } else if ("500".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(27);
            } else if ("双子星".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(26);
            } else if ("SFD II".equals(bedType) || "1040".equals(bedType) || "639".equals(bedType)) {
                iSingleBedRealtimeView.forwardBedCtrl(28);
            } else {
                iSingleBedRealtimeView.forwardBedCtrl(100);
            }
        }
    }

    /**
     * Socket state for the newer path; each disposeconnect call assigns fresh info and manager.
     */
    private ConnectionInfo info;
    private IConnectionManager manager;
    private OkSocketOptions mOkOptions;
    private SocketActionAdapter adapter = null;
    private boolean isConnected = false;
    /**
     * Hex text left over from earlier reads; it holds the trailing piece after the last frame
     * marker until more bytes arrive.
     */
    private String receiveCache = "";
    /**
     * Chosen once per connection from the first frame; it selects the marker ("00010" or "00000")
     * and the minimum piece length (7 or 5).
     */
    private boolean isNew = false;
    private boolean isFirstM = true;

    /**
     * Resets the parse state, then opens a connection to connectIP on port 20000. It installs a
     * fixed-size reader protocol, registers the callbacks and connects; the order matters, because
     * the callbacks must be registered before connect() can deliver events.
     */
    public void disposeconnect(String connectIP) {
        receiveCache = "";
        isNew = false;
        isFirstM = true;
        info = new ConnectionInfo(connectIP, 20000);
        manager = OkSocket.open(info);
        OkSocketOptions option = manager.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(option);
        // Every read is a 5-byte header plus a 1-byte body, so each OriginalData holds 6 bytes;
        // message boundaries are found later by splitting the hex text, not by this protocol.
        builder.setReaderProtocol(new IReaderProtocol() {
            public int getHeaderLength() {
                return 5;
            }

            public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                return 1;
            }
        });
        manager.option(builder.build());
        adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                if (manager != null) {
                    // Starts the heartbeat with PingPackage; replies ending in "ab" call feed() in
                    // checkFeed, checkFeed2 or getReceive.
                    manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.e("连接成功onSocketConnectionSuccess");
                    isConnected = true;
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                LogUtil.e("连接失败onSocketConnectionFailed" + e.getMessage());
                isConnected = false;
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if (manager == null) {
                    LogUtil.e("连接出问题了");
                    return;
                }
                byte[] head = data.getHeadBytes();
                byte[] body = data.getBodyBytes();
                LogUtil.e("receive:" + HexUtils.bytes2HexString(head) + HexUtils.bytes2HexString(body));
                // Only the first response of a connection sets isNew: a second header byte of 0x01
                // selects the newer frame format.
                if (isFirstM) {
                    isFirstM = false;
                    isNew = head[1] == (byte) 0x01;
                }
                try {
                    String headString = HexUtils.bytes2HexString(head);
                    String bodyString = HexUtils.bytes2HexString(body);
                    // frames are separated by a marker; the last piece may be incomplete and is kept for the next read
                    receiveCache = receiveCache + headString + bodyString;
                    String[] array;
                    if (isNew) {
                        // The -1 limit keeps a trailing empty string, so the last element is
                        // always the unfinished remainder. For example, "3ABCDEF000102XY" splits
                        // into "3ABCDEF" and "2XY": the first piece is 7 long and starts with '3',
                        // so it goes to checkControl, and "2XY" stays cached.
                        array = receiveCache.split("00010", -1);
                        if (array.length > 1) {
                            for (int i = 0; i < array.length - 1; i++) {
                                // Leading zeros are stripped only to read the type digit; the
                                // handlers still receive the full piece.
                                String checkTop = clearTopZero(array[i]);
                                if (array[i].length() >= 7) {
                                    switch (checkTop.charAt(0)) {
                                        case '1':
                                            checkFeed2(array[i]);
                                            break;
                                        case '2':
                                            checkRealTime2(array[i]);
                                            break;
                                        case '3':
                                            checkControl(array[i]);
                                            break;
                                        default:
                                            checkError(array[i]);
                                            break;
                                    }
                                }
                            }
                        }
                        // Only the trailing piece is kept, so handled frames are never parsed
                        // twice.
                        receiveCache = array[array.length - 1];
                    } else {
                        // Older format: marker "00000", and pieces need at least 5 chars before
                        // dispatch.
                        array = receiveCache.split("00000");
                        if (array.length > 1) {
                            for (int i = 0; i < array.length - 1; i++) {
                                String checkTop = clearTopZero(array[i]);
                                if (array[i].length() >= 5) {
                                    switch (checkTop.charAt(0)) {
                                        case '1':
                                            checkFeed(array[i]);
                                            break;
                                        case '2':
                                            checkRealTime(array[i]);
                                            break;
                                        case '3':
                                            checkControl(array[i]);
                                            break;
                                        default:
                                            checkError(array[i]);
                                            break;
                                    }
                                }
                            }
                        }
                        receiveCache = array[array.length - 1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                super.onSocketWriteResponse(info, action, data);

            }

            @Override
            public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
                super.onPulseSend(info, data);
            }
        };
        manager.registerReceiver(adapter);
        manager.connect();
    }

    /**
     * Ignores an empty array; a first byte of 0xAB counts as a heartbeat reply and feeds the
     * pulse, and anything else is only logged.
     */
    public void getReceive(byte[] arr) {
        if (arr.length == 0) {
            LogUtil.e("send_back结果空的");
            return;
        }
        if (manager != null && arr[0] == ((byte) 0xAB)) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        } else {
            LogUtil.e("send_back" + HexUtils.bytes2HexString(arr));
        }
    }

    /**
     * Acts only while both manager and adapter are set; clearing adapter makes a second call do
     * nothing. manager itself is left non-null.
     */
    public void disconnect() {
        if (manager != null && adapter != null) {
            manager.unRegisterReceiver(adapter);
            adapter = null;
            manager.disconnect();
        }
    }

    /**
     * realm is non-null only on the newer path, so this must not run on the MQTT path.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * Expects UTF-8 JSON with every listed key; a missing key throws JSONException, which is
     * caught and logged. For the light value, lb takes precedence over lc, and 0 is used when
     * neither is present.
     */
    private void getRealTimes(byte[] record) {
        try {
            LogUtil.e("real_message" + HexUtils.bytes2HexString(record));
            String str = new String(record, Charset.forName("utf-8"))
                    .replaceAll("\r|\n", "");
            LogUtil.e("+++" + str);
            JSONObject json = new JSONObject(str);
            int type = json.getInt("type");
            int sensornum = json.getInt("sensor_num");
            int hr = json.getInt("hr");
            int br = json.getInt("br");
            int bm = json.getInt("bm");
            int sn = json.getInt("sn");
            String rrinterval = json.getString("rr_interval");
            String wifi_rssi = json.getString("wifi_rssi");
            String unix_time = json.getString("unix_time");
            if (json.has("device_id")) {
                String device_id = json.getString("device_id");
            }
            int light;
            if (json.has("lb")) {
                light = json.getInt("lb");
            } else if (json.has("lc")) {
                light = json.getInt("lc");
            } else {
                light = 0;
            }
            String sss = "解析后:" + hr + br;
            LogUtil.e("++" + sss);
        } catch (Exception e) {
            LogUtil.e("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Tears down whichever path open() started: the socket and Realm, or MQTT.
     */
    public void close() {
        if (newGeneration) {
            disconnect();
            closeRealm();
        } else {
            closeMQTT();
        }
    }

    //展示实时数据到页面
    public void showRealtimeData(MessageEvent event) {
        try {
            switch (event.getEventType()) {
                case 0:
                    disposeRealTimes(event);
                    break;
                case 135:
                    getRealTimes((String) event.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (event.getEventType() == 110) {
                Map<String, Object> result = (Map<String, Object>) event.getMessage();
                // Statuses strictly between 20000 and 20005 (20001 to 20004) mean a token error.
                // For example, 20003 shows the token error, while 20000 falls through to
                // disposeSelectBedInfo2, whose default case reconnects to the stored IP.
                if (20000 < (int) result.get("status") && 20005 > ((int) result.get("status"))) {
                    iSingleBedRealtimeView.showTokenError();
                } else {
                    disposeSelectBedInfo2(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 parses responseString's bed_select, bed_info and bed_type objects, saves them, and
     * connects to the reported IP. Statuses 1 and 10017 show the server text. Any other status
     * reconnects with the last stored deviceip2, as does a JSONException after showing a hint.
     * Other exceptions reach the catch in showRealtimeData.
     */
    private void disposeSelectBedInfo2(Map<String, Object> result) {
        try {
            switch ((int) result.get("status")) {
                case 0://获取数据成功
                    JSONObject object = new JSONObject((String) result.get("responseString"));
                    AppSelectBed2 appSelectBed2 = new Gson().fromJson(object.getString("bed_select"), AppSelectBed2.class);
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);
                    // The device id and bound flag are written only for a non-empty id; otherwise
                    // earlier values stay.
                    if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }
                    AppBedInfo2 appBedInfo2 = new Gson().fromJson(object.getString("bed_info"), AppBedInfo2.class);
                    appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                    SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                    SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());
                    JSONObject bedtype = object.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", bedtype.getString("bed_type"));
                    // Reads timing from "time"/"speed" when present, and from
                    // "lift_time"/"up_speed" otherwise.
                    if (bedtype.has("time")) {
                        SPUtils.put(context, "time2", bedtype.getInt("time"));
                        SPUtils.put(context, "speed2", bedtype.getInt("speed"));
                    } else {
                        SPUtils.put(context, "time2", bedtype.getInt("lift_time"));
                        SPUtils.put(context, "speed2", bedtype.getInt("up_speed"));
                    }
                    disposeconnect(appBedInfo2.getIpAddress());
                    break;
                case 1://获取数据失败
                    iSingleBedRealtimeView.hintMsg((String) result.get("responseString"));
                    break;
                case 10017:
                    iSingleBedRealtimeView.hintMsg((String) result.get("responseString"));
                    break;
                default:
                    disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
                    break;
            }
        } catch (JSONException e) {
            iSingleBedRealtimeView.hintMsg("连接异常，请尝试重新打开该页面");
            disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
        }
    }

    /**
     * Reads payload.data as lower-cased hex: e0 frames must be exactly 26 chars (13 bytes), and e5
     * frames are read up to char 32. Zero values leave the view unchanged. In these frames the
     * counters are not wrapped by checkLeftTimes.
     */
    private void disposeRealTimes(MessageEvent event) {
        try {
            JSONObject jsonObject = new JSONObject((String) event.getMessage());
            if (jsonObject.has("payload")) {
                String payload = jsonObject.getJSONObject("payload").getString("data").toLowerCase();
                if (payload.startsWith("e0")) {
                    if (26 != payload.length()) {
                        return;
                    }
                    int data_length = Integer.parseInt(payload.substring(12, 14), 16);
                    int heartrate = Integer.parseInt(payload.substring(14, 16), 16);
                    int breath = Integer.parseInt(payload.substring(16, 18), 16);
                    int bodymove = Integer.parseInt(payload.substring(18, 20), 16);
                    // The status byte becomes an 8-char bit string, left-padded from the 8-zero
                    // template; it fits because one byte gives at most 8 binary digits.
                    String status = Integer.toBinaryString(Integer.parseInt(payload.substring(20, 22), 16));
                    // Char 7 is bit 0, char 5 is bit 2 and char 4 is bit 3. For example, status
                    // "0d" = 13 gives "00001101": light, turn and timer are all 1, so twitch and
                    // turnover are shown and then cleanData resets both counters.
                    int light_status = Integer.parseInt(("00000000".substring(status.length()).concat(status)).substring(7, 8));
                    int turn_status = Integer.parseInt(("00000000".substring(status.length()).concat(status)).substring(5, 6));
                    int timer_status = Integer.parseInt(("00000000".substring(status.length()).concat(status)).substring(4, 5));
                    if (heartrate != 0) {
                        iSingleBedRealtimeView.setHeartRate(heartrate);
                    }
                    if (breath != 0) {
                        iSingleBedRealtimeView.setBreathRate(breath);
                    }
                    if (light_status != 0) {
                        iSingleBedRealtimeView.setTwitch(twitchTimes);
                        twitchTimes++;
                    }
                    if (turn_status != 0) {
                        iSingleBedRealtimeView.setTurnover(turnoverTimes);
                        turnoverTimes++;
                    }
                    if (timer_status != 0) {
                        cleanData();
                    }
                } else if (payload.startsWith("e5")) {
                    // In e5 frames, chars 20 to 32 hold six one-byte fields. A payload shorter
                    // than 32 chars throws StringIndexOutOfBoundsException, which only the outer
                    // catch in showRealtimeData handles.
                    int data_length = Integer.parseInt(payload.substring(4, 6), 16);
                    int turnovern = Integer.parseInt(payload.substring(20, 22), 16);
                    int heartrate = Integer.parseInt(payload.substring(22, 24), 16);
                    int breath = Integer.parseInt(payload.substring(24, 26), 16);
                    int bodymove = Integer.parseInt(payload.substring(26, 28), 16);
                    int twitch = Integer.parseInt(payload.substring(28, 30), 16);
                    int torn = Integer.parseInt(payload.substring(30, 32), 16);
                    if (heartrate != 0) {
                        iSingleBedRealtimeView.setHeartRate(heartrate);
                    }
                    if (breath != 0) {
                        iSingleBedRealtimeView.setBreathRate(breath);
                    }
                    if (twitch != 0) {
                        iSingleBedRealtimeView.setTwitch(twitchTimes);
                        twitchTimes++;
                    }
                    if (torn != 0) {
                        iSingleBedRealtimeView.setTurnover(turnoverTimes);
                        turnoverTimes++;
                    }
                    // The reset runs after the twitch and turnover updates, so those still display
                    // before the counters go back to 1.
                    if (turnovern != 0) {
                        cleanData();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the JSON text posted by checkRealTime and checkRealTime2. lb == 1 clears everything
     * and skips the rest. Heart and breath rates update only when above 0. bm 4 counts a turnover,
     * and any other non-zero bm counts a twitch.
     */
    private void getRealTimes(String str) {
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("lb") && 1 == json.getInt("lb")) {
                cleanData();
                return;
            }
            if (json.has("hr")) {
                int hr = json.getInt("hr");
                if (hr > 0) {
                    iSingleBedRealtimeView.setHeartRate(hr);
                }
            }
            if (json.has("br")) {
                int br = json.getInt("br");
                if (br > 0) {
                    iSingleBedRealtimeView.setBreathRate(br);
                }
            }
            if (json.has("bm")) {
                int bm = json.getInt("bm");
                if (4 == bm) {
                    // Wraps before displaying: at 100 the counter becomes 1, shows 1, and then
                    // becomes 2.
                    turnoverTimes = checkLeftTimes(turnoverTimes);
                    iSingleBedRealtimeView.setTurnover(turnoverTimes);
                    turnoverTimes++;
                } else if (bm != 0) {
                    twitchTimes = checkLeftTimes(twitchTimes);
                    iSingleBedRealtimeView.setTwitch(twitchTimes);
                    twitchTimes++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Needs both manager and adapter to be non-null; after disconnect() the adapter is null, so
     * this could not then re-register it.
     */
    private void reConnect() {
        try {
            manager.unRegisterReceiver(adapter);
            manager.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.registerReceiver(adapter);
        manager.connect();
    }

    /**
     * Feeds the heartbeat when an older-format piece of at least 5 chars ends in hex "ab", in
     * either case.
     */
    private void checkFeed(String body) {
        if (manager != null && body.length() >= 5 && body.substring(body.length() - 2).toLowerCase().equals("ab")) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        }
    }

    private void checkControl(String body) {
        LogUtil.e("主控盒返回数据" + body);
    }

    private void checkError(String body) {
        LogUtil.e("异常数据" + body);
    }

    /**
     * Strips leading '0' chars but keeps at least one, so "0023AB" becomes "23AB" and "000"
     * becomes "0", which then falls to checkError.
     */
    private String clearTopZero(String body) {
        while (body.length() > 1 && body.charAt(0) == '0') {
            body = body.substring(1);
        }
        return body;
    }

    //新数据
    private void checkFeed2(String body) {
        // Same check as checkFeed, with the newer format's 7-char minimum.
        if (manager != null && body.length() >= 7 && body.substring(body.length() - 2).toLowerCase().equals("ab")) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        }
    }

    //新数据
    private void checkRealTime2(String body) {
        // Drops the first 5 hex chars, which hold the frame's header part, decodes the rest to
        // text, and posts it as event 135 for showRealtimeData.
        if (body.length() > 5) {
            String body_ = body.substring(5);
            LogUtil.d("++byte:" + body_);
            String str = CommonUtils.Hex2String(body_);
            LogUtil.e("实时数据" + str);
            EventBus.getDefault().post(new MessageEvent(135, str));
        }
    }

    /**
     * Older format: the header part is 3 hex chars; otherwise this matches checkRealTime2.
     */
    private void checkRealTime(String body) {
        if (body.length() > 3) {
            String body_ = body.substring(3);
            LogUtil.d("byte:" + body_);
            String str = CommonUtils.Hex2String(body_);
            LogUtil.e("实时数据:" + str);
            EventBus.getDefault().post(new MessageEvent(135, str));
        }
    }

    //检查翻身次数是否合理
    private int checkLeftTimes(int time) {
        if (99 < time) {
            return 1;
        } else {
            return time;
        }
    }

}
