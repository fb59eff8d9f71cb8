/*
 * Drives a two-sided realtime sleep screen, pushing heart rate, breath rate, turnover and twitch
 * counts for the left and right sleeper into IDoubleBedRealtimeView. The constructor decides
 * newGeneration once, and open, close and forwardBedCtrl branch on it. On the new path a server
 * request yields bed info, which disposeSelectBedInfo2 stores in Realm and shared preferences
 * before opening a raw socket to the bed's IP address. On the old path MQTT is opened instead.
 * Socket bytes are turned into hex text, split into messages, and either feed the keepalive pulse
 * or are reposted through EventBus as type 135, which showRealtimeData handles together with types
 * 0 and 110.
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
import com.melderel.smartbed.view.IDoubleBedRealtimeView;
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
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class DoubleBedRealtimePresenter {

    //左右侧的翻身与抽动次数
    private int leftTurnoverTimes = 1, leftTwitchTimes = 1;
    /**
     * The counters hold the next number to show, not a count so far: each starts at 1, is shown,
     * then incremented. checkLeftTimes wraps anything above 99 back to 1 before it is shown, and
     * cleanData resets a side's pair to 1.
     */
    private int rightTurnoverTimes = 1, rightTwitchTimes = 1;

    private Context context;

    private IDoubleBedRealtimeView iDoubleBedRealtimeView;

    /**
     * These three fields are only created on the newGeneration path, so closeRealm and
     * disposeSelectBedInfo2 depend on that branch having run; close() only calls closeRealm on
     * that branch.
     */
    private Realm realm;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBed2Model appSelectBed2Model;

    /**
     * Fixed at construction from CommonUtils.checkSmart and never changed afterwards, so a
     * presenter stays on either the socket and Realm path or the MQTT path for its whole life.
     */
    private boolean newGeneration = false;
    public DoubleBedRealtimePresenter(Context context , IDoubleBedRealtimeView iDoubleBedRealtimeView){
        this.context = context;
        this.iDoubleBedRealtimeView = iDoubleBedRealtimeView;

        this.newGeneration = CommonUtils.checkSmart(context);

        if(newGeneration){
            realm = Realm.getDefaultInstance();
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appSelectBed2Model = new AppSelectBed2Model(realm);
        }

    }

    public void open(){
        if(newGeneration){
            // The control area is shown from CommonUtils.closeCtrl before anything is connected.
            iDoubleBedRealtimeView.showCtrl(CommonUtils.closeCtrl(context));

            // The hint appears only when the device has a network that is not Wi-Fi and a bed is
            // already bound; is_bind_bed2 is set to true by disposeSelectBedInfo2.
            if(CommonUtils.isConnected(context)
                    && !CommonUtils.isWifi(context)
                    && (boolean) SPUtils.get(context, "is_bind_bed2", false)){
                iDoubleBedRealtimeView.hintMsg("请保持Wi-Fi连接");
            }

            // This only starts the request. The socket is opened later, when disposeSelectBedInfo2
            // handles the reply, not here.
            AliFunction.requestSelectBedSideInfo(context , (String) SPUtils.get(context , "loginname2" , ""));
        }else{
            openMQTT();
        }

        // Both sides are cleared on either branch, so the view starts empty and all four counters
        // restart at 1.
        cleanData(0);
        cleanData(1);
    }


    private ConnectionInfo info;
    private IConnectionManager manager;
    private OkSocketOptions mOkOptions;

    /**
     * Set by the socket callbacks only; nothing in this class reads it back.
     */
    private boolean isConnected = false;


    /**
     * The argument is used as the host, with port 20000, and callers pass the bed's IP address.
     * The parse state is reset first, so text left over from an earlier connection is not mixed
     * into the new stream. reConnect unregisters the previous adapter before calling this.
     */
    public void disposeconnect(String deviceid) {
        receiveBuffer = "";
        isNew = false;
        // With isFirstM true, the first header received on this connection decides which protocol
        // is used for the rest of it.
        isFirstM = true;

        info = new ConnectionInfo(deviceid, 20000);
        manager = OkSocket.open(info);

        OkSocketOptions okSocketOptions = manager.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(okSocketOptions);
        // Every read is taken as a fixed 5-byte header plus a 1-byte body, whatever the content,
        // so the library does no real framing. The bytes are joined as hex text and split on
        // delimiters in onSocketReadResponse.
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 5;
            }

            @Override
            public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                return 1;
            }

        });//设置自定义解析头
        manager.option(builder.build());

        adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                if (manager != null) {
                    // The heartbeat starts only after a successful connect. checkFeed, checkFeed2
                    // and getReceive later call feed() on the same pulse manager when a keepalive
                    // answer arrives.
                    manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.e("连接成功onSocketConnectionSuccess");
                    isConnected = true;
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                LogUtil.e("连接失败onSocketConnectionFailed");
                isConnected = false;
            }


            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if (manager == null) {
                    LogUtil.e("连接出问题了");
                    return;
                }


                byte[] b = data.getHeadBytes();
                byte[] body = data.getBodyBytes();
                // Only the first read is checked. If its second header byte is 1, isNew stays true
                // for the life of this connection and the "00010" delimiter is used; otherwise
                // "00000" is used.
                if (isFirstM) {
                    isFirstM = false;
                    if (b[1] == 1) {
                        isNew = true;
                    }
                }

                try {
                    String[] strs;
                    String s = HexUtils.bytes2HexString(b);
                    String body_string = HexUtils.bytes2HexString(body);
                    // Each read adds 12 hex characters (5 header bytes plus 1 body byte). A
                    // message can therefore span several reads, which is why the text is
                    // accumulated rather than handled per read.
                    receiveBuffer = receiveBuffer + s + body_string;
                    if (isNew) {
                        // The split is on hex text, not on byte boundaries. With limit -1,
                        // trailing empty strings are kept, so the last element is always the
                        // unfinished tail; it is stored back at the end. Example: "02AB00010300"
                        // splits into "02AB" and "300", so "02AB" is handled and "300" waits for
                        // more data.
                        strs = receiveBuffer.split("00010", -1);
                        if (strs.length > 1) {
                            for (int i = 0; i < strs.length - 1; i++) {
                                // Leading zeros are stripped so the first character is the type
                                // digit, for example "002AB" becomes "2AB". The length test below
                                // uses the unstripped piece.
                                String msg = clearTopZero(strs[i]);
                                if (strs[i].length() >= 7) {
                                    // Type digit 1 goes to the keepalive check, 2 to realtime data
                                    // and 3 to the control log, and anything else is logged as
                                    // abnormal.
                                    switch (msg.charAt(0)) {
                                        case '1':
                                            checkFeed2(msg);
                                            break;
                                        case '2':
                                            checkRealTime2(msg);
                                            break;
                                        case '3':
                                            checkControl(msg);
                                            break;
                                        default:
                                            checkError(msg);
                                            break;
                                    }
                                }
                            }
                        }
                        receiveBuffer = strs[strs.length - 1];
                    } else {
                        // Without a limit, split drops trailing empty strings. If the buffer ends
                        // exactly on "00000", as in "1AB00000", the only piece is "1AB": it is
                        // stored back as the remainder and joined with the next read instead of
                        // being handled now.
                        strs = receiveBuffer.split("00000");
                        if (strs.length > 1) {
                            for (int i = 0; i < strs.length - 1; i++) {
                                String msg = clearTopZero(strs[i]);
                                if (strs[i].length() >= 5) {
                                    switch (msg.charAt(0)) {
                                        case '1':
                                            checkFeed(msg);
                                            break;
                                        case '2':
                                            checkRealTime(msg);
                                            break;
                                        case '3':
                                            checkControl(msg);
                                            break;
                                        default:
                                            checkError(msg);
                                            break;
                                    }
                                }
                            }
                        }
                        receiveBuffer = strs[strs.length - 1];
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
     * Removes leading '0' characters but always keeps at least one: "0002AB" gives "2AB", and
     * "000" gives "0".
     */
    private String clearTopZero(String hex) {
        while (hex.length() > 1 && hex.charAt(0) == '0') {
            hex = hex.substring(1);
        }
        return hex;
    }

    /**
     * Set to null by disconnect and reConnect. disconnect uses this as its guard, so calling it
     * twice does nothing the second time.
     */
    private SocketActionAdapter adapter = null;

    /**
     * Hex text received but not yet closed by a delimiter; it is rebuilt from the last split piece
     * after each read.
     */
    private String receiveBuffer = "";

    private boolean isNew = false;
    private boolean isFirstM = true;


    private void checkFeed(String msg) {
        if (manager == null) {
            return;
        }
        // Only a message at least 5 hex characters long that ends in "ab" counts as a keepalive
        // answer. For example, "100AB" feeds the pulse, while "1AB" is too short and is ignored.
        if (msg.length() >= 5 && msg.substring(msg.length() - 2).toLowerCase().equals("ab")) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        }
    }


    private void checkControl(String msg) {
        LogUtil.e("主控盒返回数据" + msg);
    }

    private void checkError(String msg) {
        LogUtil.e("异常数据" + msg);
    }

    /**
     * The first 3 hex characters (the type digit and two more) are dropped, and the rest is
     * decoded to text by CommonUtils.Hex2String. The text is posted as event 135, which
     * showRealtimeData passes to getRealTimes to be parsed as JSON.
     */
    private void checkRealTime(String msg) {
        LogUtil.e("实时数据" + msg);
        String hex;
        if (msg.length() > 3) {
            hex = msg.substring(3);
            LogUtil.d("++byte:" + hex);
            String data = CommonUtils.Hex2String(hex);
            LogUtil.e("实时数据" + data);
            EventBus.getDefault().post(new MessageEvent(135, data));
        }
    }

    /**
     * Same as checkRealTime, but the new protocol drops 5 leading hex characters, and the message
     * must be longer than 5 characters.
     */
    private void checkRealTime2(String msg) {
        String hex;
        if (msg.length() > 5) {
            hex = msg.substring(5);
            LogUtil.d("++byte:" + hex);
            String data = CommonUtils.Hex2String(hex);
            LogUtil.e("实时数据" + data);
            EventBus.getDefault().post(new MessageEvent(135, data));
        }
    }

    /**
     * The new-protocol keepalive check: it needs at least 7 hex characters, matching the length
     * test applied before dispatch.
     */
    private void checkFeed2(String msg) {
        if (manager == null) {
            return;
        }
        if (msg.length() >= 7 && msg.substring(msg.length() - 2).toLowerCase().equals("ab")) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        }
    }


    public void getReceive(byte[] bytes) {
        if (bytes.length == 0) {
            LogUtil.e("send_back结果空的");
            return;
        }
        // -85 is the signed Java value of byte 0xAB, the same marker that checkFeed looks for as
        // the hex text "ab". If manager is null, the bytes are only logged.
        if (manager != null && bytes[0] == -85) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        } else {
            LogUtil.e("send_back" + HexUtils.bytes2HexString(bytes));
        }

    }

    public void showRealtimeData(MessageEvent event) {
        // The first switch and the type-110 check have separate try blocks, so an exception thrown
        // while handling realtime data cannot stop status handling.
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
                Map<String, Object> map = (Map<String, Object>) event.getMessage();
                // The bounds are exclusive, so only statuses 20001 to 20004 lead to
                // showTokenError, and then no bed info is processed. The casts expect "status" to
                // be an Integer; any other type throws and lands in the catch below.
                if (20000 < (int) map.get("status") && 20005 > (int) map.get("status")) {
                    iDoubleBedRealtimeView.showTokenError();
                    return;
                }
                disposeSelectBedInfo2(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 parses responseString and persists the bed selection, bed info and bed type before
     * connecting. Statuses 1 and 10017 only show the server text and do not connect. Any other
     * status, and any JSON error, reconnects to the last stored deviceip2, or to an empty host if
     * none was ever stored. Exceptions other than JSONException go up to showRealtimeData's catch.
     */
    private void disposeSelectBedInfo2(Map<String, Object> map) {
        try {
            switch ((int) map.get("status")) {
                case 0:
                    JSONObject jsonObject = new JSONObject((String) map.get("responseString"));

                    AppSelectBed2 appSelectBed2 = new Gson().fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);

                    // StringUtils.isEmpty treats null and "" alike, so the stored device id and
                    // the bound flag only change when the server sends a real id.
                    if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }

                    AppBedInfo2 appBedInfo2 = new Gson().fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
                    appBedInfo2Model.saveAppBedInfo2(appBedInfo2);

                    // These values are written before disposeconnect runs, so the fallback
                    // branches and reConnect read the same deviceip2 that is used here.
                    SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                    SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());

                    JSONObject response_json_bed_type = jsonObject.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", response_json_bed_type.getString("bed_type"));

                    // bed_type arrives in one of two layouts, time/speed or lift_time/up_speed,
                    // and both are stored under time2 and speed2.
                    if (response_json_bed_type.has("time")) {
                        SPUtils.put(context, "time2", response_json_bed_type.getInt("time"));
                        SPUtils.put(context, "speed2", response_json_bed_type.getInt("speed"));
                    } else {
                        SPUtils.put(context, "time2", response_json_bed_type.getInt("lift_time"));
                        SPUtils.put(context, "speed2", response_json_bed_type.getInt("up_speed"));
                    }

                    disposeconnect(appBedInfo2.getIpAddress());

                    break;
                case 1:
                case 10017:
                    iDoubleBedRealtimeView.hintMsg((String) map.get("responseString"));
                    break;
                default:
                    disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
                    break;
            }
        } catch (JSONException e) {
            iDoubleBedRealtimeView.hintMsg("连接异常，请尝试重新打开该页面");
            disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
        }
    }

    //处理实时数据
    private void getRealTimes(String values){
        // sensor_num 0 is shown on the left side through showQueen2, and any other value on the
        // right through showKing2. Objects without sensor_num are ignored, and any parse error is
        // only printed.
        try {
            LogUtil.e(values);
            JSONObject object = new JSONObject(values);

            if (object.has("sensor_num")) {

                switch(object.getInt("sensor_num")){
                    case 0:
                        showQueen2(object);
                        break;
                    default:
                        showKing2(object);
                        break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Used for both sides and both kinds of counter, despite the name. Values up to 99 pass
     * through unchanged, and 100 or more becomes 1, so the displayed count cycles from 1 to 99.
     */
    private int checkLeftTimes(int time) {
        if (99 < time) {
            time = 1;
        }
        return time;
    }
    //显示右侧的数据
    private void showKing2(JSONObject object){
        try{

            // lb equal to 1 clears the right side and skips every other field in the same object,
            // so no rate or movement is shown for that message.
            if (object.has("lb") && 1 == object.getInt("lb")) {
                cleanData(1);
                return;
            }

            if (object.has("hr")) {
                int heartRate = object.getInt("hr");
                // Zero or negative rates are skipped, so the view keeps the last positive value it
                // was given.
                if( 0 < heartRate)
                    iDoubleBedRealtimeView.setRightHeartRate(heartRate);
            }

            if (object.has("br")) {
                int breathRate = object.getInt("br");
                if( 0 < breathRate)
                    iDoubleBedRealtimeView.setRightBreathRate(breathRate);
            }

            if (object.has("bm")) {
                int bmValue = object.getInt("bm");
                // bm 4 counts a turnover, any other non-zero value counts a twitch, and 0 changes
                // nothing. Example: rightTurnoverTimes at 100 is wrapped to 1, shown as 1, and
                // left at 2.
                if(4 == bmValue){
                    rightTurnoverTimes = checkLeftTimes(rightTurnoverTimes);
                    iDoubleBedRealtimeView.setRightTurnover(rightTurnoverTimes);
                    rightTurnoverTimes++;
                }else if(0 != bmValue){
                    rightTwitchTimes = checkLeftTimes(rightTwitchTimes);
                    iDoubleBedRealtimeView.setRightTwitch(rightTwitchTimes);
                    rightTwitchTimes++;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //显示左侧的数据
    private void showQueen2(JSONObject object){

        try{

            // Mirrors showKing2 for the left side: lb equal to 1 clears the left side and ends
            // handling of that object.
            if (object.has("lb") && 1 == object.getInt("lb")) {
                cleanData(0);
                return;
            }

            if (object.has("hr")) {
                int heartRate = object.getInt("hr");
                if( 0 < heartRate)
                    iDoubleBedRealtimeView.setLeftHeartRate(heartRate);
            }

            if (object.has("br")) {
                int breathRate = object.getInt("br");
                if( 0 < breathRate)
                    iDoubleBedRealtimeView.setLeftBreathRate(breathRate);
            }

            if (object.has("bm")) {
                int bmValue = object.getInt("bm");
                if(4 == bmValue){
                    leftTurnoverTimes = checkLeftTimes(leftTurnoverTimes);
                    iDoubleBedRealtimeView.setLeftTurnover(leftTurnoverTimes);
                    leftTurnoverTimes++;
                }else if(0 != bmValue){
                    leftTwitchTimes = checkLeftTimes(leftTwitchTimes);
                    iDoubleBedRealtimeView.setLeftTwitch(leftTwitchTimes);
                    leftTwitchTimes++;
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Reads payload.data as lowercase hex and chooses the layout by prefix. "e0" frames must be
     * exactly 26 hex characters (13 bytes). Byte 6 gives the side (0 is left, anything else is
     * right), and bytes 7, 8 and 9 give heart rate, breath rate and snore. Byte 10 is a bit field.
     */
    private void disposeRealTimes(MessageEvent event) {
        try {
            JSONObject jsonObject = new JSONObject((String) event.getMessage());
            if (jsonObject.has("payload")) {
                JSONObject jsonObject_payload = jsonObject.getJSONObject("payload");

                String data = jsonObject_payload.getString("data").toLowerCase();
                if (data.startsWith("e0")) {
                    if (26 != data.length()) {
                        return;
                    }
                    int w_side = Integer.parseInt(data.substring(12, 14), 16) == 0 ? 0 : 1;
                    int w_heart = Integer.parseInt(data.substring(14, 16), 16);
                    int w_brearth = Integer.parseInt(data.substring(16, 18), 16);
                    int w_sn = Integer.parseInt(data.substring(18, 20), 16);
                    // The status byte is padded to 8 binary digits, so string index 7 is bit 0 and
                    // index 3 is bit 4. Example: "0d" becomes "1101", then "00001101", which gives
                    // twitch (bit 0) 1, turnover (bit 2) 1 and leave-bed (bit 3) 1.
                    String sm = Integer.toBinaryString(Integer.parseInt(data.substring(20, 22), 16));
                    sm = "00000000".substring(sm.length()).concat(sm);
                    int w_sm1 = Integer.parseInt(sm.substring(7, 8));
                    int w_sm2 = Integer.parseInt(sm.substring(5, 6));
                    int w_sm3 = Integer.parseInt(sm.substring(4, 5));//离床指示
                    int w_sm4 = Integer.parseInt(sm.substring(3, 4));

                    // Zero values are skipped rather than shown, so a frame with only movement
                    // bits keeps the displayed rates.
                    if (w_side == 0) {
                        //左侧人数据
                        if (w_heart != 0) {
                            iDoubleBedRealtimeView.setLeftHeartRate(w_heart);
                        }
                        if (w_brearth != 0) {
                            iDoubleBedRealtimeView.setLeftBreathRate(w_brearth);
                        }
                        if (w_sm1 != 0) {
                            leftTwitchTimes = checkLeftTimes(leftTwitchTimes);
                            iDoubleBedRealtimeView.setLeftTwitch(leftTwitchTimes);
                            leftTwitchTimes++;
                        }
                        if (w_sm2 != 0) {
                            leftTurnoverTimes = checkLeftTimes(leftTurnoverTimes);
                            iDoubleBedRealtimeView.setLeftTurnover(leftTurnoverTimes);
                            leftTurnoverTimes++;
                        }
                        if (w_sn != 0) {
                            iDoubleBedRealtimeView.hintLeftSideSnore();
                        }
                        // The leave-bed bit is handled last, so counters bumped by the same frame
                        // are shown and then immediately reset to 1 along with the view.
                        if (w_sm3 != 0) {
                            cleanData(0);
                        }
                    } else {
                        //右侧人数据
                        if (w_heart != 0) {
                            iDoubleBedRealtimeView.setRightHeartRate(w_heart);
                        }
                        if (w_brearth != 0) {
                            iDoubleBedRealtimeView.setRightBreathRate(w_brearth);
                        }
                        if (w_sm1 != 0) {
                            rightTwitchTimes = checkLeftTimes(rightTwitchTimes);
                            iDoubleBedRealtimeView.setRightTwitch(rightTwitchTimes);
                            rightTwitchTimes++;
                        }
                        if (w_sm2 != 0) {
                            rightTurnoverTimes = checkLeftTimes(rightTurnoverTimes);
                            iDoubleBedRealtimeView.setRightTurnover(rightTurnoverTimes);
                            rightTurnoverTimes++;
                        }
                        if (w_sm3 != 0) {
                            cleanData(1);
                        }
                    }
                } else if (data.startsWith("e5")) {
                    int w_side = Integer.parseInt(data.substring(4, 6), 16);
                    int w_sm3 = Integer.parseInt(data.substring(20, 22), 16);
                    int w_heart = Integer.parseInt(data.substring(22, 24), 16);
                    int w_brearth = Integer.parseInt(data.substring(24, 26), 16);
                    int w_wozhen = Integer.parseInt(data.substring(26, 28), 16);
                    int w_busheng = Integer.parseInt(data.substring(28, 30), 16);
                    int w_huanguan = Integer.parseInt(data.substring(30, 32), 16);

                    if (w_side == 0) {
                        //左侧人数据
                        if (w_heart != 0) {
                            iDoubleBedRealtimeView.setLeftHeartRate(w_heart);
                        }
                        if (w_brearth != 0) {
                            iDoubleBedRealtimeView.setLeftBreathRate(w_brearth);
                        }
                        if (w_busheng != 0) {
                            leftTwitchTimes = checkLeftTimes(leftTwitchTimes);
                            iDoubleBedRealtimeView.setLeftTwitch(leftTwitchTimes);
                            leftTwitchTimes++;
                        }
                        if (w_huanguan != 0) {
                            leftTurnoverTimes = checkLeftTimes(leftTurnoverTimes);
                            iDoubleBedRealtimeView.setLeftTurnover(leftTurnoverTimes);
                            leftTurnoverTimes++;
                        }
                        if (w_sm3 != 0) {
                            cleanData(0);
                        }
                    } else {
                        //右侧人数据
                        if (w_heart != 0) {
                            iDoubleBedRealtimeView.setRightHeartRate(w_heart);
                        }
                        if (w_brearth != 0) {
                            iDoubleBedRealtimeView.setRightBreathRate(w_brearth);
                        }
                        if (w_busheng != 0) {
                            rightTwitchTimes = checkLeftTimes(rightTwitchTimes);
                            iDoubleBedRealtimeView.setRightTwitch(rightTwitchTimes);
                            rightTwitchTimes++;
                        }
                        if (w_huanguan != 0) {
                            rightTurnoverTimes = checkLeftTimes(rightTurnoverTimes);
                            iDoubleBedRealtimeView.setRightTurnover(rightTurnoverTimes);
                            rightTurnoverTimes++;
                        }
                        if (w_sm3 != 0) {
                            cleanData(1);
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears one side of the view and resets both of that side's counters to 1. 0 is left, 1 is
     * right, and any other value does nothing.
     */
    private void cleanData(int side) {
        //清空左右侧界面
        switch (side){
            case 0:
                iDoubleBedRealtimeView.clearData(0);
                leftTwitchTimes =1;
                leftTurnoverTimes =1;
                break;
            case 1:
                iDoubleBedRealtimeView.clearData(1);
                rightTwitchTimes =1;
                rightTurnoverTimes =1;
                break;
            default:
                break;
        }
    }
    /****************************底部控制******************************/
    public void forwardBedCtrl(){
        // On the new path the choice is made only from bedtype2, through forwardBedCtrl2.
        if(newGeneration){
            forwardBedCtrl2();
            return;
        }

        // Maps the stored bed_type text to a fixed code for the view. An empty or unrecognised
        // type falls through to 100, and three type strings share code 28.
        String controlBedType = (String) SPUtils.get(context, "bed_type", "");
        if ("MIO".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(0);
        } else if ("曜石".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(1);
        } else if ("爱•放心Ⅰ".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(21);
        } else if ("爱•放心Ⅱ".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(22);
        } else if ("爱•放心Ⅲ".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(23);
        } else if ("英菲尼特".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(24);
        } else if ("Contour".equals(controlBedType)) {
            iDoubleBedRealtimeView.forwardBedCtrl(25);
        } else if ("500".equals(controlBedType)){
            iDoubleBedRealtimeView.forwardBedCtrl(27);
        }else if ("双子星".equals(controlBedType)){
            iDoubleBedRealtimeView.forwardBedCtrl(26);
        }else if ("SFD II".equals(controlBedType) || "1040".equals(controlBedType) || "639".equals(controlBedType)){
            iDoubleBedRealtimeView.forwardBedCtrl(28);
        }
        else {
            iDoubleBedRealtimeView.forwardBedCtrl(100);
        }
    }
    public void forwardBedCtrl2(){
        // When the isronghua flag is set, the control screen is not opened and only a hint is
        // shown.
        if ((boolean) SPUtils.get(context,"isronghua",false)) {
            iDoubleBedRealtimeView.hintMsg("该功能暂不开放");
            return;
        }
        try{
            String bed_type = (String) SPUtils.get(context, "bedtype2", "");
            // Every bed type, including "500", currently leads to code 27, and so does any
            // exception while reading the preference.
            switch (bed_type){
                case "500":
                default:
                    iDoubleBedRealtimeView.forwardBedCtrl2(27);
                    break;
            }
        }catch (Exception e){
            iDoubleBedRealtimeView.forwardBedCtrl2(27);
        }
    }
    /****************************底部控制******************************/

    //MQTT处理方法
    public void openMQTT(){
        // The old path reads the "deviceid" key, not the "deviceid2" key used on the new path.
        String deviceid = (String) SPUtils.get(context, "deviceid", "");
        MqttUtils.openMqtt(context , deviceid);
    }
    //关闭连接
    public void close(){
        //如果智能床，断开连接，关闭RealM
        if(newGeneration){
            // Teardown matches the branch chosen in the constructor: socket plus Realm on the new
            // path, MQTT on the old.
            disconnect();
            closeRealm();
        }else{
            closeMQTT();
        }
    }
    public void disconnect(){
        // Both references are needed. The receiver is unregistered before disconnecting, and
        // setting adapter to null makes a repeat call a no-op.
        if(null != manager && null != adapter){
            manager.unRegisterReceiver(adapter);
            adapter = null;
            manager.disconnect();
        }
    }
    public void closeRealm(){
        // realm only exists on the newGeneration path, which is the only branch where close()
        // calls this.
        realm.close();
    }
    public void closeMQTT(){
        MqttUtils.closeMqtt();
    }

    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }


    /**
     * Tears down the current socket and reconnects to the stored deviceip2. Errors during
     * teardown, such as a null manager, are only printed, so the reconnect still happens.
     */
    private void reConnect() {
        LogUtil.e("start reconnect");
        try {
            manager.unRegisterReceiver(adapter);
            adapter = null;
            manager.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
        LogUtil.e("end reconnect");
    }
}
