/*
 * Shows live data from one smart bed, over one of two transports chosen when the object is built.
 * In Realm mode, handleConnectResponse saves the bed's selection and info, then connectToAddress
 * opens an OkSocket link with a 5-byte header decoder. Each read adds hex text to the shared
 * buffer, which is cut into frames. Those frames feed the heartbeat, are logged, or are posted on
 * EventBus as RealTimeData or as type-135 MessageEvents. onMessageEvent sends events to parsers
 * that update heart rate, breath rate and two mode counters on the view. stopConnection ends
 * whichever transport was used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.RealTimeData;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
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

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.socket2.HexUtils;
import org.xutils.common.util.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds one bed link at a time: connectToAddress replaces client, address and listener, and
 * detachListener releases them.
 */
public class BedConnector {
    public Context context;
    public ISingleBedRealtimeView view;

    /**
     * Chosen once in the constructor from SmartBedUtils.isSmartModeEnabled. True selects the
     * socket and Realm path; false selects the MQTT path through BedCommander.
     */
    public boolean useRealm;
    /**
     * Opened only when useRealm is true, so it and both stores stay null otherwise; stopConnection
     * closes it.
     */
    public io.realm.Realm realm;
    public BedInfoRepository bedInfoStore;
    public SelectedBedStore bedSelectStore;

    /**
     * Only ever set to false in this class, when a socket connection fails.
     */
    public boolean busy;
    /**
     * Next number shown for mode-four events; it starts at 1 and resetCounters puts it back to 1.
     */
    public int modeFourCount = 1;
    /**
     * Same as modeFourCount, for the other non-zero mode values.
     */
    public int modeOtherCount = 1;
    /**
     * Filled from the server reply in handleConnectResponse; its software version decides whether
     * reads use the FFAA/AAFF framing.
     */
    public AppBedInfo2 bedInfo;
    /**
     * Hex text of socket reads not yet made into frames, carried between reads so a frame split
     * across packets can be put back together.
     */
    public String buffer;
    /**
     * Set true on every new connection and cleared on the first read; nothing else in this class
     * reads it.
     */
    public boolean headerPending;
    public IConnectionManager client;
    public ConnectionInfo address;
    /**
     * Declared but never assigned here; connectToAddress builds its options in a local builder
     * instead.
     */
    public OkSocketOptions frameConfig;
    /**
     * Kept so detachListener and reconnectListener can unregister the same adapter that
     * connectToAddress registered.
     */
    public SocketActionAdapter listener;

    /**
     * Realm and its two stores are opened only in smart mode, so every store call assumes useRealm
     * was true at construction.
     */
    public BedConnector(Context context, ISingleBedRealtimeView view) {
        this.busy = false;
        this.buffer = "";
        this.headerPending = true;
        this.listener = null;
        this.useRealm = false;
        this.context = context;
        this.view = view;
        this.useRealm = SmartBedUtils.isSmartModeEnabled(context);
        if (this.useRealm) {
            this.realm = io.realm.Realm.getDefaultInstance();
            this.bedInfoStore = new BedInfoRepository(this.realm);
            this.bedSelectStore = new SelectedBedStore(this.realm);
        }
    }

    /**
     * Only valid in Realm mode; realm is null otherwise.
     */
    public void closeRealm() {
        this.realm.close();
    }

    /**
     * Drops the listener before disconnecting, so no read callback runs on a connection that is
     * closing. client itself stays non-null.
     */
    public void detachListener() {
        if (this.client != null && this.listener != null) {
            this.client.unRegisterReceiver(this.listener);
            this.listener = null;
            this.client.disconnect();
        }
    }

    /**
     * Handles a JSON message whose payload.data is a hex string. Only "e0" and "e5" prefixes are
     * parsed, and other data is ignored. Zero heart or breath rates are not shown. Each set flag
     * shows the current counter and then advances it. A set third flag clears everything through
     * resetCounters.
     */
    public final void handleRawPayload(MessageEvent event) {
        try {
            JSONObject message = new JSONObject((String) event.getMessage());
            if (message.has("payload")) {
                JSONObject payload = message.getJSONObject("payload");
                String data = payload.getString("data").toLowerCase();
                int hr;
                int br;
                int bb0;
                int bb1;
                int softLeave;
                if (data.startsWith("e0")) {
                    // An e0 frame must be exactly 26 hex characters (13 bytes). Any other length
                    // is dropped without effect.
                    if (data.length() != 26) {
                        return;
                    }
                    // fields that are not used are still parsed, so malformed data fails here
                    Integer.parseInt(data.substring(12, 14), 16);
                    hr = Integer.parseInt(data.substring(14, 16), 16);
                    br = Integer.parseInt(data.substring(16, 18), 16);
                    Integer.parseInt(data.substring(18, 20), 16);
                    // Expands the flag byte at characters 20–21 into 8 bits, padded on the left
                    // with zeros. Index 7 is bit 0, index 5 is bit 2 and index 4 is bit 3.
                    // Example: "0d" = 13 gives "1101", padded to "00001101". bb0, bb1 and
                    // softLeave are all 1, so both counters are shown and then reset.
                    String the_allhs_binary = Integer.toBinaryString(Integer.parseInt(data.substring(20, 22), 16));
                    String binary_tmp = "00000000".substring(the_allhs_binary.length()).concat(the_allhs_binary);
                    bb0 = Integer.parseInt(binary_tmp.substring(7, 8));
                    bb1 = Integer.parseInt(binary_tmp.substring(5, 6));
                    softLeave = Integer.parseInt(binary_tmp.substring(4, 5));
                    if (0 != hr) {
                        this.view.showHeartRate(hr);
                    }
                    if (0 != br) {
                        this.view.showBreathRate(br);
                    }
                    // These counters are not passed through wrapCounter here, unlike in
                    // handleJsonCommand, so they keep growing until a reset.
                    if (0 != bb0) {
                        this.view.showModeOtherCount(this.modeOtherCount);
                        ++this.modeOtherCount;
                    }
                    if (0 != bb1) {
                        this.view.showModeFourCount(this.modeFourCount);
                        ++this.modeFourCount;
                    }
                    if (0 != softLeave) {
                        resetCounters();
                    }
                } else if (data.startsWith("e5")) {
                    // fields that are not used are still parsed, so malformed data fails here
                    Integer.parseInt(data.substring(4, 6), 16);
                    // The e5 layout has no length check. Data shorter than 32 characters makes
                    // substring throw, which is not a JSONException, so it leaves this method and
                    // onMessageEvent catches it.
                    softLeave = Integer.parseInt(data.substring(20, 22), 16);
                    hr = Integer.parseInt(data.substring(22, 24), 16);
                    br = Integer.parseInt(data.substring(24, 26), 16);
                    Integer.parseInt(data.substring(26, 28), 16);
                    bb0 = Integer.parseInt(data.substring(28, 30), 16);
                    bb1 = Integer.parseInt(data.substring(30, 32), 16);
                    if (0 != hr) {
                        this.view.showHeartRate(hr);
                    }
                    if (0 != br) {
                        this.view.showBreathRate(br);
                    }
                    if (0 != bb0) {
                        this.view.showModeOtherCount(this.modeOtherCount);
                        ++this.modeOtherCount;
                    }
                    if (0 != bb1) {
                        this.view.showModeFourCount(this.modeFourCount);
                        ++this.modeFourCount;
                    }
                    if (0 != softLeave) {
                        resetCounters();
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Handles the server reply that picks the bed. Status 0 stores the bed details and connects to
     * its IP. Status 1 and 10017 only show the response text. Any other status, or a JSON error,
     * reconnects to the last stored IP.
     */
    public final void handleConnectResponse(Map<String, Object> msg) {
        try {
            // Unboxing fails if "status" is missing; onMessageEvent's catch handles that.
            int status = (Integer) msg.get("status");
            switch (status) {
                case 0:
                    JSONObject object = new JSONObject((String) msg.get("responseString"));
                    Gson gson = new Gson();
                    AppSelectBed2 appSelectBed2 = gson.fromJson(object.getString("bed_select"), AppSelectBed2.class);
                    // bedSelectStore exists only in Realm mode, so this branch relies on useRealm
                    // being true.
                    this.bedSelectStore.save(appSelectBed2);
                    // The bound flag and device id are written only for a non-empty device id. An
                    // empty one still saves the selection but leaves the earlier binding prefs as
                    // they were.
                    if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                        SPUtils.put(this.context, "deviceid2", appSelectBed2.getDeviceId());
                        SPUtils.put(this.context, "is_bind_bed2", Boolean.TRUE);
                    }

                    gson = new Gson();
                    this.bedInfo = gson.fromJson(object.getString("bed_info"), AppBedInfo2.class);
                    bedInfoStore.saveInfo(bedInfo);
                    SPUtils.put(context, "hardversion2", bedInfo.getHardwareVersion());
                    SPUtils.put(context, "softversion2", bedInfo.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
                    JSONObject bed_type = object.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", bed_type.getString("bed_type"));
                    // Two bed_type layouts are accepted: time/speed, or else lift_time/up_speed.
                    // Both are stored under the same time2/speed2 keys.
                    if (bed_type.has("time")) {
                        SPUtils.put(context, "time2", bed_type.getInt("time"));
                        SPUtils.put(context, "speed2", bed_type.getInt("speed"));
                    } else {
                        SPUtils.put(this.context, "time2", bed_type.getInt("lift_time"));
                        SPUtils.put(this.context, "speed2", bed_type.getInt("up_speed"));
                    }

                    // Prefs are written before connecting, so the default branch and the error
                    // path can fall back to deviceip2 later.
                    this.connectToAddress(bedInfo.getIpAddress());
                    break;
                case 1:
                    view.hintMsg((String) msg.get("responseString"));
                    break;
                case 10017:
                    view.hintMsg((String) msg.get("responseString"));
                    break;
                // Falls back to the last saved IP. If none was ever saved, the default is "".
                default:
                    this.connectToAddress((String) SPUtils.get(this.context, "deviceip2", ""));
            }
        } catch (JSONException jsonException) {
            // Shows a reconnect hint, then still tries the stored address.
            view.hintMsg("连接异常，请尝试重新打开该页面");
            this.connectToAddress((String) SPUtils.get(this.context, "deviceip2", ""));
        }
    }


    /**
     * Opens a fresh socket to the bed. The earlier one is detached first, and the shared buffer is
     * cleared so old partial data can't join the new stream.
     */
    public void connectToAddress(String ip) {
        this.detachListener();
        this.buffer = "";
        this.headerPending = true;
        // A "smartbed.bed.host" system property, when set, replaces the given ip. The port comes
        // from "smartbed.bed.port" or else 20000.
        this.address = new ConnectionInfo(System.getProperty("smartbed.bed.host", ip), Integer.getInteger("smartbed.bed.port", 20000));
        this.client = OkSocket.open(this.address);
        OkSocketOptions currentConfig = this.client.getOption();
        OkSocketOptions.Builder frameConfigBuilder = new OkSocketOptions.Builder(currentConfig);

        // OkSocket reads getHeaderLength() bytes, then asks getBodyLength for how many body bytes
        // follow.
        IReaderProtocol frameDecoder = new IReaderProtocol() {
            @Override
            public int getBodyLength(byte[] bytes, ByteOrder socketByteOrder) {
                // position of the last 0x7D byte in the header
                int j = -1;
                // The loop does not stop early, so j ends as the last 0x7D position in the header,
                // or -1 if there is none.
                for (int i = 0; i < bytes.length; ++i) {
                    byte b = bytes[i];
                    if (125 == b) {
                        j = i;
                    }
                }

                // Since the header is 5 bytes, j is -1..4. Positions 0–4 map to fixed body
                // lengths. Example: header 01 01 02 00 7D gives j=4 and a body of 2 bytes.
                if (0 == j) {
                    return 22;
                } else if (1 == j) {
                    return 23;
                } else if (2 == j) {
                    return 0;
                } else if (3 == j) {
                    return 1;
                } else if (4 == j) {
                    return 2;
                } else if (1 != bytes[1]) {
                    return 0;
                } else {
                    return SmartBedUtils.readBodyLength(bytes);
                }
            }

            @Override
            public int getHeaderLength() {
                // Every read starts with exactly 5 header bytes; the W1 path below also takes the
                // 10 hex characters before FFAA as this header.
                byte frameHeaderLength = 5;
                return frameHeaderLength;
            }
        };
        frameConfigBuilder.setReaderProtocol(frameDecoder);
        this.client.option(frameConfigBuilder.build());
        // Only onSocketReadResponse and onSocketConnectionFailed add behaviour; the other
        // overrides just call the adapter.
        this.listener = new SocketActionAdapter() {
            @Override
            public void onSocketWriteResponse(ConnectionInfo address, String message, ISendable info) {
                super.onSocketWriteResponse(address, message, info);
            }

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo address, String message) {
                super.onSocketConnectionSuccess(address, message);
            }

            @Override
            public void onPulseSend(ConnectionInfo address, IPulseSendable socketResponse) {
                super.onPulseSend(address, socketResponse);
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo address, String message, OriginalData packet) {
                super.onSocketReadResponse(address, message, packet);
                // Guards against reads arriving before a client exists.
                if(null == BedConnector.this.client){
                    return;
                }

                byte[] m1 = packet.getHeadBytes();
                byte[] m2 = packet.getBodyBytes();

                if(BedConnector.this.headerPending){
                    BedConnector.this.headerPending = false;
                }

                try {
                    String socketMsg1 = HexUtils.bytes2HexString(m1);
                    String socketMsg = HexUtils.bytes2HexString(m2);
                    // Header and body are added as hex text, so all frame searching below works on
                    // characters, two per byte.
                    BedConnector.this.buffer += socketMsg1;
                    BedConnector.this.buffer += socketMsg;

                    LogUtil.i("++m1:"+socketMsg1+" m2:"+socketMsg);

                    // newer W1 firmware frames its data between FFAA and AAFF
                    if (BedConnector.this.bedInfo != null){
                        String softv = BedConnector.this.bedInfo.getSoftwareVersion();
                        // The firmware check compares characters 7–12 of the version as text
                        // against "211213". Equal-width digit strings compare in numeric order
                        // here.
                        if(!TextUtils.isEmpty(softv) && softv.startsWith("W1") && softv.substring(7, 13).compareTo("211213")>=0) {
                            if (BedConnector.this.buffer.contains("FFAA") && BedConnector.this.buffer.contains("AAFF")) {
                                try {
                                    // Markers are matched as uppercase text, and only the first
                                    // FFAA and first AAFF are used on each read.
                                    int startIndex = BedConnector.this.buffer.indexOf("FFAA");
                                    int endIndex = BedConnector.this.buffer.indexOf("AAFF");

                                    // An AAFF before any FFAA is a leftover tail, so the buffer is
                                    // cut past it and the read ends.
                                    if(startIndex > endIndex) {
                                        BedConnector.this.buffer = BedConnector.this.buffer.substring(endIndex + "AAFF".length());
                                    }else {
                                        // The 10 hex characters (5 bytes) before FFAA must exist,
                                        // because they are read as the frame's header. Without
                                        // them the frame is thrown away up to AAFF.
                                        int className_index = startIndex-10;
                                        if(className_index<0){
                                            BedConnector.this.buffer = BedConnector.this.buffer.substring(endIndex + "AAFF".length());
                                        }else{

                                            // A span over 40 characters between the markers means
                                            // the FFAA has no matching AAFF nearby. Only that FFAA
                                            // is dropped, so the next read can resync.
                                            if(endIndex-startIndex > 40){
                                                BedConnector.this.buffer = BedConnector.this.buffer.substring(startIndex + "FFAA".length());
                                            }else {


                                                // Example frame_data "FFAA03010011223344AAFF" (22
                                                // characters): sensor_num is "03" = 3, characters
                                                // 6–7 are "01", and basic is characters 12–15,
                                                // "2233". The 6 characters before the end ("44" and
                                                // "AAFF") are left out.
                                                byte[] className_data = HexUtils.hexToBytes(BedConnector.this.buffer.substring(className_index, startIndex));
                                                String frame_data = BedConnector.this.buffer.substring(startIndex, endIndex + "AAFF".length());

                                                // Only headers with byte 1 = 1 and byte 2 = 2 carry
                                                // real-time frames. Other frames are dropped without
                                                // being posted.
                                                if (null != className_data && 1 == className_data[1] && 2 == className_data[2]) {
                                                    if ("01".equals(frame_data.substring(6, 8))) {
                                                        RealTimeData realTimeData = new RealTimeData();
                                                        realTimeData.setSensor_num(Integer.parseInt(frame_data.substring(4, 6), 16));
                                                        realTimeData.setBasic(frame_data.substring(12, frame_data.length() - 6));
                                                        EventBus.getDefault().post(realTimeData);
                                                    }
                                                }
                                                // The buffer is always cut past this frame's AAFF,
                                                // whether or not it was posted, so the same frame is
                                                // not read twice.
                                                BedConnector.this.buffer = BedConnector.this.buffer.substring(endIndex + "AAFF".length());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // On any parse error the buffer is cut past the first AAFF. If
                                    // there is no AAFF, indexOf gives -1 and the cut starts at
                                    // character 3.
                                    BedConnector.this.buffer = BedConnector.this.buffer.substring(BedConnector.this.buffer.indexOf("AAFF") + "AAFF".length());
                                }
                                // Once both markers are present this read ends here, so the older
                                // delimiter-based parsing below never sees W1 framed data.
                                return;
                            }
                        }
                    }

                    // Headers with byte 1 = 1 and byte 2 = 2 use the long format split on "00010".
                    // Byte 1 = 0 with byte 2 = 2 uses the short format split on "00000". Other
                    // headers leave their text in the buffer.
                    if (1 == m1[1]) {
                        if (2 == m1[2]) {
                            if(null != bedInfo){
                                String softv = bedInfo.getSoftwareVersion();
                                // Newer W1 bodies with "01" at characters 6–7 are posted directly
                                // from this read's body, and the whole buffer is cleared.
                                if(!TextUtils.isEmpty(softv) && softv.startsWith("W1") && softv.substring(7, 13).compareTo("211213")>=0
                                        && "01".equals(socketMsg.substring(6, 8))){
                                    try{
                                        RealTimeData realTimeData = new RealTimeData();
                                        realTimeData.setSensor_num(Integer.parseInt(socketMsg.substring(4, 6), 16));
                                        realTimeData.setBasic(socketMsg.substring(12, socketMsg.length() - 6));
                                        EventBus.getDefault().post(realTimeData);
                                        BedConnector.this.buffer = "";
                                    }catch (Exception ignored){

                                    }
                                    return;
                                }
                            }

                            // split keeps trailing empty strings. "A00010B00010" gives
                            // ["A","B",""]: A and B are handled now, and the buffer is emptied.
                            String[] splits = BedConnector.this.buffer.split("00010", -1);
                            if (splits.length > 1) {
                                for (int i = 0; i < splits.length - 1; ++i) {
                                    String hex = BedConnector.this.trimLeadingZeros(splits[i]);
                                    // The length test uses the untrimmed piece. The type character
                                    // comes from the first non-zero digit, so "0002…" is routed as
                                    // type '2'.
                                    if (splits[i].length() >= 7) {
                                        // Type digits: 1 is a heartbeat acknowledgement, 2 is
                                        // real-time data, 3 is a control-box reply, and anything
                                        // else is logged as abnormal.
                                        switch (hex.charAt(0)) {
                                            case '1':
                                                BedConnector.this.feedWatchdogLong(splits[i]);
                                                break;
                                            case '2':
                                                BedConnector.this.dispatchRealTimeLong(splits[i]);
                                                break;
                                            case '3':
                                                BedConnector.this.logMainBoxReply(splits[i]);
                                                break;
                                            default:
                                                BedConnector.this.logAbnormalData(splits[i]);
                                        }
                                    }
                                }
                            }
                            BedConnector.this.buffer = splits[splits.length - 1];
                        }
                    }else if (0 == m1[1] && 2 == m1[2]) {
                        if(null != bedInfo){
                            String softv = bedInfo.getSoftwareVersion();
                            if(!TextUtils.isEmpty(softv) && softv.startsWith("W1") && softv.substring(7, 13).compareTo("211213")>=0
                                    && "01".equals(socketMsg.substring(6, 8))){
                                try{
                                    RealTimeData realTimeData = new RealTimeData();
                                    realTimeData.setSensor_num(Integer.parseInt(socketMsg.substring(4, 6), 16));
                                    realTimeData.setBasic(socketMsg.substring(12, socketMsg.length() - 6));
                                    EventBus.getDefault().post(realTimeData);
                                    BedConnector.this.buffer = "";
                                }catch (Exception ignored){

                                }
                                return;
                            }
                        }

                        // Without a limit, split drops trailing empty strings. A buffer ending in
                        // "00000" keeps its last complete piece as the remainder instead of
                        // handling it now.
                        String[] splits = BedConnector.this.buffer.split("00000");
                        if (splits.length > 1) {
                            for (int i = 0; i < splits.length - 1; ++i) {
                                String hex = BedConnector.this.trimLeadingZeros(splits[i]);
                                // Short pieces need at least 5 characters, matching the check in
                                // feedWatchdogShort.
                                if (splits[i].length() >= 5) {
                                    switch (hex.charAt(0)) {
                                        case '1':
                                            BedConnector.this.feedWatchdogShort(splits[i]);
                                            break;
                                        case '2':
                                            BedConnector.this.dispatchPayloadShort(splits[i]);
                                            break;
                                        case '3':
                                            BedConnector.this.logMainBoxReply(splits[i]);
                                            break;
                                        default:
                                            BedConnector.this.logAbnormalData(splits[i]);
                                    }
                                }
                            }

                        }
                        BedConnector.this.buffer = splits[splits.length - 1];
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo address, String message, Exception exception) {
                super.onSocketConnectionFailed(address, message, exception);
                // busy is cleared on failure; no shown code sets it true.
                BedConnector.this.busy = false;
            }
        };
        this.client.registerReceiver(this.listener);
        this.client.connect();
    }

    /**
     * Tells the view which bed layout to show. Realm mode always shows 27 unless the "isronghua"
     * pref blocks it. Legacy mode maps the stored bed_type name to a code: a known name gets its
     * own code, SFD II/1040/639 get 28, and anything else gets 100.
     */
    public void applyBedType() {
        if (this.useRealm) {
            Object o = SPUtils.get(this.context, "isronghua", false);
            // The cast assumes the pref was stored as a Boolean; the default false covers a
            // missing key.
            if ((Boolean) o) {
                this.view.hintMsg("该功能暂不开放");
                return;
            } else {
                String bt;

                try {
                    bt = (String) SPUtils.get(this.context, "bedtype2", "");

                    // every V2 bed type currently uses the same layout
                    switch (bt) {
                        case "500":
                            break;
                        default:
                            break;
                    }
                    // Whatever bedtype2 holds, the result is 27. The catch also shows 27, for
                    // example when the pref isn't a String.
                    this.view.showV2BedType(27);
                } catch (Exception e) {
                    this.view.showV2BedType(27);
                }

                return;
            }
        } else {
            // Names are compared exactly, so a stored name with different spacing or symbols falls
            // through to 100.
            String bedType = (String) SPUtils.get(this.context, "bed_type", "");
            if ("MIO".equals(bedType)) {
                this.view.showBedType(0);
            } else if ("曜石".equals(bedType)) {
                this.view.showBedType(1);
            } else if ("爱•放心Ⅰ".equals(bedType)) {
                this.view.showBedType(21);
            } else if ("爱•放心Ⅱ".equals(bedType)) {
                this.view.showBedType(22);
            } else if ("爱•放心Ⅲ".equals(bedType)) {
                this.view.showBedType(23);
            } else if ("英菲尼特".equals(bedType)) {
                this.view.showBedType(24);
            } else if ("Contour".equals(bedType)) {
                this.view.showBedType(25);
            } else if ("500".equals(bedType)) {
                this.view.showBedType(27);
            } else if ("双子星".equals(bedType)) {
                this.view.showBedType(26);
            } else if (!"SFD II".equals(bedType) && !"1040".equals(bedType) && !"639".equals(bedType)) {
                this.view.showBedType(100);
            } else {
                this.view.showBedType(28);
            }
        }
    }

    /**
     * Applies a decoded JSON real-time message. lb = 1 resets everything and skips the other
     * fields. Heart and breath rates are shown only when positive. bm = 4 advances the mode-four
     * counter, and any other non-zero bm advances the other counter.
     */
    public final void handleJsonCommand(String body) {
        try {
            JSONObject message = new JSONObject(body);
            if (message.has("lb")) {
                int lb = message.getInt("lb");
                if (1 == lb) {
                    this.resetCounters();
                    return;
                }
            }

            int hr;
            int bm;
            if (message.has("hr")) {
                hr = message.getInt("hr");
                if (hr > 0) {
                    this.view.showHeartRate(hr);
                }
            }

            if (message.has("br")) {
                // hr is reused to hold the breath rate.
                hr = message.getInt("br");
                if (hr > 0) {
                    this.view.showBreathRate(hr);
                }
            }

            if (message.has("bm")) {
                bm = message.getInt("bm");
                if (4 == bm) {
                    // The counter is wrapped before display. Example: modeFourCount 100 becomes 1,
                    // 1 is shown, and the stored value becomes 2.
                    this.modeFourCount = this.wrapCounter(this.modeFourCount);
                    this.view.showModeFourCount(this.modeFourCount);
                    ++this.modeFourCount;
                } else if (0 != bm) {
                    this.modeOtherCount = this.wrapCounter(this.modeOtherCount);
                    this.view.showModeOtherCount(this.modeOtherCount);
                    ++this.modeOtherCount;
                }
            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Decodes a UTF-8 JSON message and checks that its required fields are there. Only hr and br
     * are kept, and they are only logged; nothing reaches the view.
     */
    public final void parseRealTimeMessage(byte[] msgBytes) {
        try {
            String the_mqtt_msg = HexUtils.bytes2HexString(msgBytes);
            LogUtil.i("real_message" + the_mqtt_msg);

            String json = new String(msgBytes, Charset.forName("utf-8"));
            // Removes CR and LF characters before parsing.
            json = json.replaceAll("\r|\n", "");
            LogUtil.i("+++" + json);
            JSONObject message = new JSONObject(json);
            // the other fields are read only so that an incomplete message fails here
            message.getInt("type");
            message.getInt("sensor_num");
            int hr = message.getInt("hr");
            int br = message.getInt("br");
            message.getInt("bm");
            message.getInt("sn");
            message.getString("rr_interval");
            message.getString("wifi_rssi");
            message.getString("unix_time");
            if (message.has("device_id")) {
                message.getString("device_id");
            }

            if (message.has("lb")) {
                message.getInt("lb");
            } else if (message.has("lc")) {
                message.getInt("lc");
            }

            // hr and br are joined with an empty string, so 72 and 16 log as "7216".
            String the_log = "解析后:"
                    + hr
                    + ""
                    + br;
            LogUtil.i("++" + the_log);
        } catch (Exception e) {
            LogUtil.i("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handles bytes sent back by the device. Empty data is only logged. A first byte of 0xAB (171)
     * feeds OkSocket's pulse manager when a client exists. Anything else is logged as hex.
     */
    public void handleSendBack(byte[] data) {
        if (data.length == 0) {
            LogUtil.i("send_back结果空的");
            return;
        }

        if (null != this.client) {
            byte byte_AB = (byte) 171;
            if (data[0] == byte_AB) {
                this.client.getPulseManager().feed();
                LogUtil.i("send_back喂狗");
                return;
            }
        }

        String s = HexUtils.bytes2HexString(data);
        LogUtil.i("send_back" + s);
    }

    /**
     * Starts a new data session. In Realm mode it shows the Wi-Fi name, warns a bound user who is
     * online but not on Wi-Fi, and asks the server for bed info by login name. In legacy mode it
     * restarts MQTT. Both paths clear the counters and view data.
     */
    public void refreshConnection() {
        if (this.useRealm) {
            this.view.showWifiName(SmartBedUtils.getWifiName(this.context));
            // The warning appears only when a network is available but it isn't Wi-Fi, and a bed
            // is already bound.
            if (SmartBedUtils.isNetworkAvailable(this.context) && !SmartBedUtils.isWifiConnected(this.context)) {
                Object bedBound = SPUtils.get(this.context, "is_bind_bed2", false);
                if ((Boolean) bedBound) {
                    view.hintMsg("请保持Wi-Fi连接");
                }
            }
            Object revent_login_name = SPUtils.get(this.context, "loginname2", "");
            AliFunction.requestSelectBedSideInfo(context, (String) revent_login_name);

        } else {
            this.reconnectFromPrefs();
        }
        this.resetCounters();
    }


    /**
     * Uses the legacy "deviceid" pref, not the Realm-mode "deviceid2".
     */
    public void reconnectFromPrefs() {
        Object deviceId = SPUtils.get(this.context, "deviceid", "");
        BedCommander.startMqtt(this.context, (String) deviceId);
    }

    public final void reconnectListener() {
        try {
            this.client.unRegisterReceiver(this.listener);
            this.client.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.client.registerReceiver(this.listener);
        this.client.connect();
    }


    /**
     * Routes events by type: 0 to handleRawPayload, and 135 to handleJsonCommand, the type that
     * dispatchPayloadShort and dispatchRealTimeLong post. 110 is a server response. Each part has
     * its own try, so a failure in one is only printed.
     */
    public void onMessageEvent(MessageEvent event) {
        try {
            switch (event.getEventType()) {
                case 0:
                    this.handleRawPayload(event);
                    break;
                case 135:
                    this.handleJsonCommand((String) event.getMessage());
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            if (110 == event.getEventType()) {
                Map message = (Map) event.getMessage();
                // Statuses 20001–20004 inclusive count as an expired login; no bed reply is
                // handled for them.
                if (20000 < (Integer) message.get("status") && 20005 > (Integer) message.get("status")) {
                    this.view.onLoginExpired();
                    return;
                }

                this.handleConnectResponse(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the view's data, then sets both counters back to 1.
     */
    public void resetCounters() {
        this.view.clearRealTimeData();
        this.modeOtherCount = 1;
        this.modeFourCount = 1;
    }

    public void resetAppState() {
        SmartBedUtils.clearAppData(this.context);
    }

    /**
     * Values up to 99 pass through and larger ones restart at 1, e.g. 99 to 99 and 100 to 1.
     */
    public final int wrapCounter(int modeCounter) {
        return 99 < modeCounter ? 1 : modeCounter;
    }

    /**
     * Removes leading '0' characters but always keeps at least one: "0031" becomes "31", "000"
     * becomes "0", and "" stays "".
     */
    public final String trimLeadingZeros(String hex) {
        while (1 < hex.length()) {
            char c = hex.charAt(0);
            if ('0' == c) {
                hex = hex.substring(1);
                continue;
            }
            break;
        }

        return hex;
    }

    public final void logMainBoxReply(String _hex) {
        LogUtil.i("主控盒返回数据" + _hex);
    }

    public final void logAbnormalData(String _hex) {
        LogUtil.i("异常数据" + _hex);
    }

    /**
     * Feeds the heartbeat when a short-format piece ends in "ab" in either case, e.g. "10000ab".
     * Pieces under 5 characters are ignored.
     */
    public final void feedWatchdogShort(String _hex) {
        if (this.client != null && _hex.length() >= 5) {
            String ack = _hex.substring(_hex.length() - 2).toLowerCase();
            if (ack.equals("ab")) {
                this.client.getPulseManager().feed();
                LogUtil.i("send_back喂狗");
            }

        }
    }

    /**
     * Long-format version of feedWatchdogShort: the same "ab" test, for pieces of at least 7
     * characters.
     */
    public final void feedWatchdogLong(String _hex) {
        if (this.client != null && _hex.length() >= 7) {
            String ack = _hex.substring(_hex.length() - 2).toLowerCase();
            if (ack.equals("ab")) {
                this.client.getPulseManager().feed();
                LogUtil.i("send_back喂狗");
            }

        }
    }

    /**
     * Drops the first 3 hex characters of a short piece, turns the rest from hex into text, and
     * posts it as a type-135 event for handleJsonCommand.
     */
    public final void dispatchPayloadShort(String _hex) {
        if (_hex.length() > 3) {
            String realDataHex = _hex.substring(3);
            LogUtil.d("byte:" + realDataHex);
            realDataHex = SmartBedUtils.hexToString(realDataHex);
            LogUtil.i("实时数据:" + realDataHex);
            EventBus.getDefault().post(new MessageEvent(135, realDataHex));
        }

    }

    /**
     * Like dispatchPayloadShort, but drops 5 leading characters to match the long format's wider
     * prefix.
     */
    public final void dispatchRealTimeLong(String _hex) {
        if (_hex.length() > 5) {
            String realDataHex = _hex.substring(5);
            LogUtil.d("++byte:" + realDataHex);
            realDataHex = SmartBedUtils.hexToString(realDataHex);
            LogUtil.i("实时数据" + realDataHex);
            EventBus.getDefault().post(new MessageEvent(135, realDataHex));
        }
    }

    /**
     * Detaches the socket before closing Realm, so Realm is closed last.
     */
    public void stopConnection() {
        if (this.useRealm) {
            this.detachListener();
            this.closeRealm();
        } else {
            this.stopLegacyConnection();
        }

    }

    /**
     * Legacy teardown stops MQTT through BedCommander; no socket or Realm is involved.
     */
    public void stopLegacyConnection() {
        BedCommander.stopMqtt();
    }
}
