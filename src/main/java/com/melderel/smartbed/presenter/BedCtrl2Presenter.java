/*
 * Presenter behind the v2 bed remote screen: it picks a remote layout from the stored bed type,
 * asks the server for the selected bed, and opens a long-lived OkSocket connection to that bed's
 * IP address. init shows a loading dialog and fires the request; a MessageEvent of type 110
 * reaching requestData is handed to disposeSelectBedInfo2, which stores the bed details through
 * SPUtils and Realm and then calls disposeconnect. Other event types reaching requestData become
 * one-off packets or a 300 ms repeating send over the same manager, ended by stopSend.
 * Memory-position labels M1 to M3 per side live in a single Realm row that is rewritten on each
 * save, and disconnect and closeRealm release the socket and the Realm instance opened in the
 * constructor.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.util.socket2.PingPackage;
import com.melderel.smartbed.util.socket2.SendPackage;
import com.melderel.smartbed.view.IBedCtrl2View;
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
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class BedCtrl2Presenter {
    private Context context;
    private IBedCtrl2View iBedCtrl2View;

    /**
     * Opened in the constructor with Realm.getDefaultInstance and shared by both models and the
     * memory-position methods; once closeRealm has closed it, none of those can use it.
     */
    private Realm realm;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBed2Model appSelectBed2Model;
    /**
     * Holds whatever getMemoryPositionRemark last read, or the detached object the saveOrUpdate
     * methods build when nothing is stored; createMemoryPositionRemark copies from it.
     */
    private MemoryPositionRemark memoryPositionRemark;

    /**
     * Null until disposeconnect runs; each send path and the read callback check it for null
     * before using it.
     */
    private IConnectionManager manager;
    private ConnectionInfo info;
    /**
     * The callback registered on manager; disconnect treats a non-null value as the sign that
     * something is still registered, and clears it after unregistering.
     */
    private SocketActionAdapter adapter = null;
    /**
     * timer and task belong to the one repeating send started by circularlySend; stopSend cancels
     * both and clears task.
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Set true by the connection-success callback and false by the failure callback; the send
     * paths ask manager.isConnect() instead.
     */
    private boolean isConnected = false;
    /**
     * Selects which labels the memory-position saves write: 0 the plain M fields, 1 the _right
     * fields, 2 the _left fields; any other value matches no case, so a save only rewrites the row
     * with empty labels filled in.
     */
    private int bedCtrlMode=0;


    public BedCtrl2Presenter(Context context, IBedCtrl2View iBedCtrl2View) {
        this.context = context;
        this.iBedCtrl2View = iBedCtrl2View;

        // Each presenter holds its own Realm instance from here until closeRealm is called.
        this.realm = Realm.getDefaultInstance();
        this.appBedInfo2Model = new AppBedInfo2Model(realm);
        this.appSelectBed2Model = new AppSelectBed2Model(realm);
    }

    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 接口调用初始化  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    public void init() {
        // Maps the stored bed type to a remote layout id for the view: an empty value gives -1,
        // names not listed fall to the final else and give 25, and some different names share an
        // id, for example MIO and SFD both give 0.
        String bedType = "";
        try {
            // If the stored value is not a String the cast throws, the catch prints it, and
            // bedType stays empty, which selects layout -1.
            bedType = (String) SPUtils.get(context, "bedtype2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Objects.equals("", bedType)) {
            iBedCtrl2View.showRemote(-1);
        } else if (Objects.equals("Contour", bedType) || bedType != null && (bedType.equals("230") || bedType.equals("822") || bedType.equals("314"))) {
            iBedCtrl2View.showRemote(25);
        } else if (Objects.equals("500", bedType)) {
            iBedCtrl2View.showRemote(27);
        } else if (Objects.equals("双子星", bedType)) {
            iBedCtrl2View.showRemote(26);
        } else if (Objects.equals("MIO", bedType)) {
            iBedCtrl2View.showRemote(0);
        } else if (Objects.equals("SFD", bedType)) {
            iBedCtrl2View.showRemote(0);
        } else if (Objects.equals("SFD II", bedType)) {
            iBedCtrl2View.showRemote(28);
        } else if (Objects.equals("SFD 2.0", bedType)) {
            iBedCtrl2View.showRemote(31);
        } else if (Objects.equals("4160", bedType)) {
            iBedCtrl2View.showRemote(99);
        } else if (Objects.equals("4192", bedType)) {
            iBedCtrl2View.showRemote(100);
        } else if (Objects.equals("639", bedType)) {
            iBedCtrl2View.showRemote(29);
        } else if (Objects.equals("1040", bedType) || Objects.equals("SFD 1.0", bedType)) {
            iBedCtrl2View.showRemote(30);
        } else if (Objects.equals("英菲尼特", bedType)) {
            iBedCtrl2View.showRemote(24);
        } else if (Objects.equals("爱•放心Ⅰ", bedType)) {
            iBedCtrl2View.showRemote(21);
        } else if (Objects.equals("爱•放心Ⅱ", bedType)) {
            iBedCtrl2View.showRemote(22);
        } else if (Objects.equals("爱•放心Ⅲ", bedType)) {
            iBedCtrl2View.showRemote(23);
        } else if (Objects.equals("3510", bedType)) {
            iBedCtrl2View.showRemote(101);
        } else {
            iBedCtrl2View.showRemote(25);
        }

        //已绑定床位但当前网络不是Wi-Fi时提示保持Wi-Fi连接
        if (CommonUtils.isConnected(context) && !CommonUtils.isWifi(context) && (boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            iBedCtrl2View.hintMsg(context.getResources().getString(R.string.keepwificon));
        }

        // The dialog stays up until disposeSelectBedInfo2 dismisses it, which happens only when
        // requestData gets a type-110 event whose status is not a token error.
        iBedCtrl2View.showLoadDialog("");
        // The login name is read with an empty default, so with nothing stored the request is made
        // with an empty string.
        AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ 接口调用初始化  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑


    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  长链接  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    public void disposeconnect(String ip) {
        // Each call builds a new connection for the given address on port 20000 and overwrites
        // manager and info; the address comes from the server reply or from the saved deviceip2
        // value.
        info = new ConnectionInfo(ip, 20000);
        manager = OkSocket.open(info);
        OkSocketOptions options = manager.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(options);
        // Frames are read as a fixed 5-byte header followed by a body whose length
        // CommonUtils.returnBodyLengthForControl works out from the header bytes;
        // onSocketReadResponse later reads header bytes 1, 2 and 4 of this same header.
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 5;
            }

            @Override
            public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                return CommonUtils.returnBodyLengthForControl(bytes);
            }
        });
        // The options are applied before connect below, so the custom reader protocol is already
        // in force for the first incoming frame.
        manager.option(builder.build());

        adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                if (manager != null) {
                    // Starts the heartbeat with PingPackage once the link is up; getReceive calls
                    // feed() on this same pulse manager when a reply starting with 0xAB arrives.
                    manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.e("连接成功onSocketConnectionSuccess");
                    isConnected = true;
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                e.printStackTrace();
                LogUtil.e("连接失败onSocketConnectionFailed" + e.getCause() + "\n" + e.getMessage());
                isConnected = false;
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if (manager == null) {
                    LogUtil.e("连接出问题了");
                    return;
                }
                byte[] header = data.getHeadBytes();
                byte[] body = data.getBodyBytes();
                // Header byte 1 decides how the body is handed on: with 0x01 it is passed as is,
                // with 0x00 header byte 4 is merged in front of it first. Header byte 2 then
                // routes 0x01 frames to getReceive and 0x03 frames to getRes; any other value is
                // dropped without a log line.
                if (header[1] == (byte) 0x01) {
                    if (header[2] == (byte) 0x01) {
                        LogUtil.e("Wi-Fi盒返回,发送数据和心跳v2");
                        getReceive(body);
                    } else if (header[2] == (byte) 0x03) {
                        LogUtil.d("主控盒状态返回");
                        getRes(data.getBodyBytes());
                    }
                } else if (header[1] == (byte) 0x00) {
                    // A one-byte array is built so that header byte 4 can be given to byteMerger
                    // as the leading array ahead of the body.
                    byte[] tempb = new byte[1];
                    tempb[0] = header[4];
                    byte[] result = CommonUtils.byteMerger(tempb, body);
                    if (header[2] == (byte) 0x01) {
                        LogUtil.e("Wi-Fi盒返回,发送数据和心跳");
                        getReceive(result);
                    } else if (header[2] == (byte) 0x03) {
                        LogUtil.d("主控盒状态返回");
                        getRes(result);
                    }
                } else {
                    LogUtil.e("异常数据");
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
        // Registering before connect lets the adapter receive the success or failure callback of
        // this connect call.
        manager.registerReceiver(adapter);
        manager.connect();
    }

    /**
     * Decodes a UTF-8 JSON body and only logs hr and br; a missing required key such as type,
     * sensor_num or unix_time, or text that is not JSON, throws, and the catch only logs and
     * prints it.
     */
    private void getRealTimes(byte[] body) {
        try {
            LogUtil.e("real_message" + HexUtils.bytes2HexString(body));
            String tempbody = new String(body, Charset.forName("utf-8"));
            // The pattern \r|\n removes every carriage return and line feed one at a time before
            // parsing.
            tempbody = tempbody.replaceAll("\r|\n", "");
            LogUtil.e("+++" + tempbody);
            JSONObject jsonObject = new JSONObject(tempbody);
            int type = jsonObject.getInt("type");
            int sensor_num = jsonObject.getInt("sensor_num");
            int hr = jsonObject.getInt("hr");
            int br = jsonObject.getInt("br");
            int bm = jsonObject.getInt("bm");
            int sn = jsonObject.getInt("sn");
            String rr_interval = jsonObject.getString("rr_interval");
            String wifi_rssi = jsonObject.getString("wifi_rssi");
            String unix_time = jsonObject.getString("unix_time");
            String device_id = "";
            // device_id is optional and stays empty when the key is absent.
            if (jsonObject.has("device_id")) {
                String ddDeviceId = jsonObject.getString("device_id");
                device_id = ddDeviceId;
            }

            // When both keys are present lb wins over lc; with neither, lc stays 0.
            int lc = 0;
            if (jsonObject.has("lb")) {
                int temp_lc = jsonObject.getInt("lb");
                lc = temp_lc;
            } else if (jsonObject.has("lc")) {
                int temp_lc = jsonObject.getInt("lc");
                lc = temp_lc;
            } else {
                lc = 0;
            }

            String tempstring = "解析后:" + hr + "" + br;
            LogUtil.e("++" + tempstring);

        } catch (Exception e) {
            LogUtil.e("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Decodes a control-box status body by its length: 18-byte bodies hold the light bits in byte
     * 13, the timer code in byte 14 and two mode bytes in 15 and 16; 15-byte bodies hold light and
     * timer in bytes 12 and 13 and no modes. Other lengths are only logged as hex, and every
     * decoded value goes only to the log.
     */
    private void getRes(byte[] body) {
        String light_status = "";
        String timeer_status = "";
        String ctrl_mode = "";
        String massage_mode = "";
        if (body.length == 0) {
            LogUtil.e("结果空的");
            return;
        }
        LogUtil.e("getRes:" + HexUtils.bytes2HexString(body));

        String str = HexUtils.bytes2HexString(body);
        if (18 == body.length) {
            // The byte is widened with sign extension before the shift, so bytes 0x40 to 0x7F give
            // 1 and 0x00 to 0x3F give 0, while bytes from 0x80 up give negative values and match
            // neither test, leaving light_status empty.
            if (1 == (((int) body[13]) >> 6)) {
                light_status = "灯带亮";
            }

            if (0 == (((int) body[13]) >> 6)) {
                light_status = "灯带灭";
            }

            switch ((int) body[14]) {
                default:
                    break;
                // (byte) 0xFF is the int constant -1, which is what a 0xFF byte becomes once
                // widened, so this case does match; codes not listed keep timeer_status empty.
                case (byte) 0xFF:
                    timeer_status = "全灭";
                    break;
                case 0x01:
                    timeer_status = "10min亮";
                    break;
                case 0x02:
                    timeer_status = "20min 亮";
                    break;
                case 0x03:
                    timeer_status = "30min亮";
                    break;
            }

            // Only the 18-byte form fills the two mode strings; for a 15-byte body both stay empty
            // in the log line.
            ctrl_mode = HexUtils.byteToInt(body[15]) + "";
            massage_mode = HexUtils.byteToInt(body[16]) + "";
        } else if (15 == body.length) {
            // Same light and timer decoding as above, shifted one byte earlier.
            if (1 == (((int) body[12]) >> 6)) {
                light_status = "灯带亮";
            }
            if (0 == (((int) body[12]) >> 6)) {
                light_status = "灯带灭";
            }

            switch ((int) body[13]) {
                default:
                    break;
                case (byte) 0xFF:
                    timeer_status = "全灭";
                    break;
                case 0x01:
                    timeer_status = "10min亮";
                    break;
                case 0x02:
                    timeer_status = "20min 亮";
                    break;
                case 0x03:
                    timeer_status = "30min亮";
                    break;
            }
        }

        LogUtil.e("主控盒状态返回" + str + "  ," + light_status + "   ," + timeer_status + "   ," + "结果body长度" + body.length + "ctrlMode" + ctrl_mode + "    MassageMode" + massage_mode);
    }

    /**
     * Handles replies to sends and heartbeats: an empty body is ignored, a body whose first byte
     * is 0xAB feeds the pulse manager started in onSocketConnectionSuccess, and anything else is
     * only logged as hex. onSocketReadResponse calls it with either the raw body or the body with
     * header byte 4 merged in front.
     */
    public void getReceive(byte[] body) {
        if (body.length == 0) {
            LogUtil.e("send_back结果空的");
            return;
        }
        if (manager != null && body[0] == (byte) 0xAB) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back喂狗");
        } else {
            LogUtil.e("send_back" + HexUtils.bytes2HexString(body));
        }
    }

    /**
     * stopSend runs first so the repeat task cannot write to a closing socket. Unregistering and
     * disconnecting only happen while the adapter is still set.
     * Because adapter is cleared, a second call does nothing.
     */
    public void disconnect() {
        try {
            stopSend();

            // Clearing timer makes a later stopSend skip its purge and cancel step.
            timer = null;
            if (manager != null) {
                if (adapter != null) {
                    manager.unRegisterReceiver(adapter);
                    adapter = null;
                    manager.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the instance opened in the constructor; the two models and the memory-position
     * methods share it, so it should only run once they are no longer needed.
     */
    public void closeRealm() {
        realm.close();
    }

    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  请求服务器获取数据  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    public void requestData(MessageEvent messageEvent) {
        // Type 999 moves the view to a page. Types 1001 to 1037 map bed buttons to command codes:
        // those given to circularlySend repeat every 300 ms until stopped, those given to
        // singleSend are written once, 1007 only stops the repeat, and 1008 stops it and then
        // sends code 0x00 twice. Some types share a code, for example 1009 and 1037 both repeat
        // 0x80. Types without a case, such as 1016, fall through to the type-110 check below.
        switch (messageEvent.getEventType()) {
            case 999:
                try {
                    int currentPage = (Integer) messageEvent.getMessage();
                    iBedCtrl2View.setCurrentPage(currentPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1001:
                // Each code here is a single bit value, from 0x01 up to 0x40000000, passed
                // unchanged to SendPackage.
                circularlySend(0x01);
                break;
            case 1002:
                circularlySend(0x02);
                break;
            case 1003:
                circularlySend(0x04);
                break;
            case 1004:
                circularlySend(0x08);
                break;
            case 1005:
                singleSend(0x8000000);
                break;
            case 1006:
                singleSend(0x1000);
                break;
            case 1007:
                stopSend();
                break;
            case 1008:
                stopSend();
                // stopSend runs first so that no further repeat tick is scheduled before the two
                // zero packets go out.
                zeroSend(0x00);
                break;
            case 1009:
            case 1037:
                circularlySend(0x80);
                break;
            case 1010:
            case 1035:
                circularlySend(0x40);
                break;
            case 1011:
            case 1036:
                circularlySend(0x20);
                break;
            case 1012:
            case 1034:
                circularlySend(0x10);
                break;
            case 1013:
                singleSend(0x8000);
                break;
            case 1014:
                singleSend(0x4000);
                break;
            case 1015:
                singleSend(0x2000);
                break;
            case 1018:
                singleSend(0x100);
                break;
            case 1019:
            case 1025:
                singleSend(0x2000000);
                break;
            case 1020:
                singleSend(0x1000000);
                break;
            case 1021:
                singleSend(0x400);
                break;
            case 1022:
                singleSend(0x800000);
                break;
            case 1023:
                singleSend(0x800);
                break;
            case 1024:
                singleSend(0x20000);
                break;
            case 1026:
                singleSend(0x200);
                break;
            case 1027:
                singleSend(0x40000);
                break;
            case 1028:
                singleSend(0x400000);
                break;
            case 1029:
                singleSend(0x80000);
                break;
            case 1030:
                singleSend(0x100000);
                break;
            case 1031:
                singleSend(0x200000);
                break;
            case 1032:
                singleSend(0x40000000);
                break;
            case 1033:
                singleSend(0x10000);
                break;
            default:
                break;
        }

        try {
            // Type 110 carries the server reply as a map. A message that is not a map, or a
            // missing status, throws from the cast or from unboxing, and the catch only prints it.
            if (messageEvent.getEventType() == 110) {
                Map<String, Object> result = (Map<String, Object>) messageEvent.getMessage();
                // Statuses 20001 to 20004 count as token errors: for example 20003 passes both
                // bounds, while 20000 and 20005 do not. Those statuses end in showTokenError and
                // return, so disposeSelectBedInfo2 and its dismissDialog are not reached.
                boolean transError = (Integer) result.get("status") > 20000 && (Integer) result.get("status") < 20005;
                if (transError) {
                    iBedCtrl2View.showTokenError();
                    return;
                }
                disposeSelectBedInfo2(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  请求服务器获取数据  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑


    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  数据解析  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    private void disposeSelectBedInfo2(Map<String, Object> result) {
        // The dialog is dismissed before the try, so it clears for every status, including replies
        // whose JSON fails to parse.
        iBedCtrl2View.dismissDialog();
        try {
            // Status 0 stores the selection and bed details and connects to the new IP; 1 shows
            // the server's text; 10017 shows a no-bed-selected message; any other status connects
            // to the IP saved by an earlier success, or to the empty default if none was ever
            // saved.
            int status = (int) result.get("status");
            switch (status) {
                case 0:
                    JSONObject jsonObject = new JSONObject((String) result.get("responseString"));
                    Gson gson = new Gson();
                    //返回的选中设备信息
                    AppSelectBed2 appSelectBed2 = gson.fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                    // The selection is saved to Realm before the device id check, so an empty id
                    // is still stored there, while deviceid2 and is_bind_bed2 are only written for
                    // a non-empty id; an earlier true value of is_bind_bed2 is not reset here.
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);
                    if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                        //有就置true
                        SPUtils.put(context, "is_bind_bed2", true);
                    }
                    //获取床的设备信息
                    AppBedInfo2 appBedInfo2 = gson.fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
                    //存放设备信息
                    appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                    SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                    SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());

                    // Time and speed come from time and speed when the bed_type object has a time
                    // key, and from lift_time and up_speed otherwise; if speed is missing in the
                    // first case, getInt throws JSONException and control moves to the fallback
                    // connect in the catch.
                    JSONObject bedtypeObject = jsonObject.getJSONObject("bed_type");
                    // This is the value init reads on its next call to choose the remote layout.
                    SPUtils.put(context, "bedtype2", bedtypeObject.getString("bed_type"));
                    if (bedtypeObject.has("time")) {
                        SPUtils.put(context, "time2", bedtypeObject.getInt("time"));
                        SPUtils.put(context, "speed2", bedtypeObject.getInt("speed"));
                    } else {
                        SPUtils.put(context, "time2", bedtypeObject.getInt("lift_time"));
                        SPUtils.put(context, "speed2", bedtypeObject.getInt("up_speed"));
                    }
                    // The connection is opened last, after deviceip2 has been saved, so the
                    // fallback paths below reuse this address on a later reply.
                    disposeconnect(appBedInfo2.getIpAddress());
                    break;
                case 1:
                    iBedCtrl2View.hintMsg((String) result.get("responseString"));
                    break;
                case 10017:
                    iBedCtrl2View.hintMsg("当前未选择床位");
                    break;
                default:
                    disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
                    break;
            }
        } catch (JSONException e) {
            disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
            iBedCtrl2View.hintMsg("连接异常，请尝试重新打开该页面");
        }
    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  数据解析  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑



    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  长链接发送单个任务  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    private void singleSend(int code) {
        // Writes one packet only while connected; otherwise the command is dropped without notice,
        // and an exception from send is only printed.
        try {
            if (manager != null && manager.isConnect()) {
                manager.send(new SendPackage(code));
                LogUtil.d("++++Pre i am single here");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  长链接发送单个任务  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑

    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  长链接发送循环任务  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    public void circularlySend(int code) {
        // Any previous repeat is cancelled before a new one starts, so successive calls never
        // leave two repeat timers running; when not connected, the previous repeat is still
        // stopped and nothing new begins.
        try {
            stopSend();
            if (manager != null && manager.isConnect()) {
                timer = new Timer();
                task = new MyTimerTask2(code);
                // Delay 0 sends the first packet at once, then one every 300 ms until stopSend
                // cancels task and timer.
                timer.schedule(task, 0, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  长链接发送循环任务  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑



    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  页面其他方法  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    public void setBedCtrlMode(int bedCtrlMode) {
        // Only 0, 1 and 2 select labels in the memory-position switches.
        this.bedCtrlMode=bedCtrlMode;
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Cancels the task first and the timer second; purge drops cancelled tasks from the queue
     * before cancel ends the timer thread. timer is not set to null here, so a later call purges
     * and cancels the same stopped Timer again, and calling cancel on a Timer that is already
     * cancelled has no effect.
     */
    public void stopSend() {
        if (task != null) {
            task.cancel();
            task = null;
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

    private void zeroSend(int type) {
        // Sends the code twice on a new thread, first after 200 ms and again after a further 1000
        // ms, each time only if still connected; an interrupt during either sleep makes the thread
        // call disconnect.
        new Thread(() -> {
            try {
                Thread.sleep(200);
                    if (manager != null && manager.isConnect()) {
                        manager.send(new SendPackage(type));
                    }
                    LogUtil.d("++++Pre i have to stop");
                Thread.sleep(1000);
                    if (manager != null && manager.isConnect()) {
                        manager.send(new SendPackage(type));
                    }
                    LogUtil.d("++++Pre i have to stop");
            } catch (InterruptedException e) {
                disconnect();
                e.printStackTrace();
            }
        }).start();
    }

    //左床、右床、双床选择
    public void selectLeft() {
        // Vibrates only when is_key_vibrate is on, which defaults to off, then asks the view to
        // show the left choice; selectRight and selectDoubleBed follow the same pattern for their
        // sides.
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        iBedCtrl2View.showSelectLeft();
    }

    public void selectRight() {
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        iBedCtrl2View.showSelectRight();
    }

    public void selectDoubleBed() {
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        iBedCtrl2View.showSelectDoubleBed();
    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  页面其他方法  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑


    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  记忆功能相关  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    private boolean isPressed = false;
    private boolean light = false;

    /**
     * Touch handler: ACTION_DOWN posts event 1024 and ACTION_UP or ACTION_CANCEL posts event 1008,
     * the types requestData maps to singleSend(0x20000) and to stopSend plus zeroSend; move events
     * send nothing. isOk runs for every event, but the vibrator only starts on the first.
     */
    public void light(View v, MotionEvent motionEvent) {
        isOk();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            sendLight();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            sendZero();
        }
    }

    public void sendLight() {
        if (hasNoDevice()) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1024, 0));
    }

    /**
     * Returns true and posts event 134 when deviceid2 is empty; disposeSelectBedInfo2 fills that
     * key only when the server reply holds a non-empty device id.
     */
    private boolean hasNoDevice() {
        String device_info = (String) SPUtils.get(context, "deviceid2", "");
        if (StringUtils.isEmpty(device_info)) {
            EventBus.getDefault().post(new MessageEvent(134, 0));
            return true;
        }
        return false;
    }

    /**
     * Event 1008 is posted without the device check, so a release always stops a repeat and sends
     * the zero packets; isPressed is cleared here so the next press vibrates again.
     */
    private void sendZero() {
        EventBus.getDefault().post(new MessageEvent(1008, 0));
        VibratorUtils.stopVibrator();
        isPressed = false;
    }

    private void isOk() {
        if ((boolean) SPUtils.get(context, "is_key_vibrate", false)) {
            if (!isPressed) {
                isPressed = true;
                VibratorUtils.startVibrator(context);
            }
        }
    }

    public int getBedCtrlMode() {
        return bedCtrlMode;
    }

    public MemoryPositionRemark getMemoryPositionRemark(){
        // findFirst returns null when no row exists, and the saveOrUpdate methods use that to
        // choose between editing the stored row and building a new one; the result also replaces
        // the memoryPositionRemark field.
        memoryPositionRemark = realm.where(MemoryPositionRemark.class).findFirst();
        return memoryPositionRemark;
    }

    //更新M1
    public void saveOrUpdateM1(String memoryPositionValue) {
        // Both branches set the chosen slot for the current side, then delete every stored row and
        // insert a copy, so the table keeps exactly one row. For example, with bedCtrlMode 1 and
        // the value Nap, the saved row gets M1_right set to Nap, and every label still empty falls
        // back to its default, such as M2_left becoming M2.
        if (getMemoryPositionRemark() != null) {
            // In this branch memoryPositionRemark is the managed row, so the transaction has to be
            // open before its setters run.
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1(memoryPositionValue);
                    break;
                case 1:
                    memoryPositionRemark.setM1_right(memoryPositionValue);
                    break;
                case 2:
                    memoryPositionRemark.setM1_left(memoryPositionValue);
                    break;
            }
            // The copy is taken before delete because the managed row it reads from can no longer
            // be read once deleted.
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        } else {
            // With no stored row, a detached object is filled and copied in the same way; the
            // delete then finds nothing to remove.
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1(memoryPositionValue);
                    break;
                case 1:
                    memoryPositionRemark.setM1_right(memoryPositionValue);
                    break;
                case 2:
                    memoryPositionRemark.setM1_left(memoryPositionValue);
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        }
    }

    //更新M2
    public void saveOrUpdateM2(String memoryPositionValue) {
        // Same flow as saveOrUpdateM1 for the second slot: bedCtrlMode picks M2, M2_right or
        // M2_left.
        if (getMemoryPositionRemark() != null) {
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM2(memoryPositionValue);
                    break;
                case 1:
                    memoryPositionRemark.setM2_right(memoryPositionValue);
                    break;
                case 2:
                    memoryPositionRemark.setM2_left(memoryPositionValue);
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        } else {
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM2(memoryPositionValue);
                    break;
                case 1:
                    memoryPositionRemark.setM2_right(memoryPositionValue);
                    break;
                case 2:
                    memoryPositionRemark.setM2_left(memoryPositionValue);
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        }
    }

    //更新M3
    public void saveOrUpdateM3(String memoryPositionValue) {
        // Same flow as saveOrUpdateM1 for the third slot: bedCtrlMode picks M3, M3_right or
        // M3_left.
        if (getMemoryPositionRemark() != null) {
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM3(memoryPositionValue);
                    break;
                case 1:
                    memoryPositionRemark.setM3_right(memoryPositionValue);
                    break;
                case 2:
                    memoryPositionRemark.setM3_left(memoryPositionValue);
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        } else {
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM3(memoryPositionValue);
                    break;
                case 1:
                    memoryPositionRemark.setM3_right(memoryPositionValue);
                    break;
                case 2:
                    memoryPositionRemark.setM3_left(memoryPositionValue);
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        }

    }

    //M1M2M3初始化
    public void saveOrUpdateDefaultPosition() {
        // Resets the three labels of the current side to M1, M2 and M3; the other sides keep their
        // labels, except that empty ones are filled with the same defaults by
        // createMemoryPositionRemark.
        if (getMemoryPositionRemark() != null) {
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1("M1");
                    memoryPositionRemark.setM2("M2");
                    memoryPositionRemark.setM3("M3");
                    break;
                case 1:
                    memoryPositionRemark.setM1_right("M1");
                    memoryPositionRemark.setM2_right("M2");
                    memoryPositionRemark.setM3_right("M3");
                    break;
                case 2:
                    memoryPositionRemark.setM1_left("M1");
                    memoryPositionRemark.setM2_left("M2");
                    memoryPositionRemark.setM3_left("M3");
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        } else {
            memoryPositionRemark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (bedCtrlMode) {
                case 0:
                    memoryPositionRemark.setM1("M1");
                    memoryPositionRemark.setM2("M2");
                    memoryPositionRemark.setM3("M3");
                    break;
                case 1:
                    memoryPositionRemark.setM1_right("M1");
                    memoryPositionRemark.setM2_right("M2");
                    memoryPositionRemark.setM3_right("M3");
                    break;
                case 2:
                    memoryPositionRemark.setM1_left("M1");
                    memoryPositionRemark.setM2_left("M2");
                    memoryPositionRemark.setM3_left("M3");
                    break;
            }
            MemoryPositionRemark tempMR = createMemoryPositionRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(tempMR);
            realm.commitTransaction();
        }
    }

    /**
     * Builds a detached copy of memoryPositionRemark in which each of the nine labels falls back
     * to M1, M2 or M3 by slot when it is null or empty. It reads the field, so it has to run after
     * that field is set and before the row behind it is deleted.
     */
    private MemoryPositionRemark createMemoryPositionRemark() {
        MemoryPositionRemark tempMR = new MemoryPositionRemark();
        tempMR.setM1(StringUtils.isEmpty(memoryPositionRemark.getM1()) ? "M1" : memoryPositionRemark.getM1());
        tempMR.setM2(StringUtils.isEmpty(memoryPositionRemark.getM2()) ? "M2" : memoryPositionRemark.getM2());
        tempMR.setM3(StringUtils.isEmpty(memoryPositionRemark.getM3()) ? "M3" : memoryPositionRemark.getM3());
        tempMR.setM1_left(StringUtils.isEmpty(memoryPositionRemark.getM1_left()) ? "M1" : memoryPositionRemark.getM1_left());
        tempMR.setM2_left(StringUtils.isEmpty(memoryPositionRemark.getM2_left()) ? "M2" : memoryPositionRemark.getM2_left());
        tempMR.setM3_left(StringUtils.isEmpty(memoryPositionRemark.getM3_left()) ? "M3" : memoryPositionRemark.getM3_left());
        tempMR.setM1_right(StringUtils.isEmpty(memoryPositionRemark.getM1_right()) ? "M1" : memoryPositionRemark.getM1_right());
        tempMR.setM2_right(StringUtils.isEmpty(memoryPositionRemark.getM2_right()) ? "M2" : memoryPositionRemark.getM2_right());
        tempMR.setM3_right(StringUtils.isEmpty(memoryPositionRemark.getM3_right()) ? "M3" : memoryPositionRemark.getM3_right());
        return tempMR;
    }
    //↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  记忆功能相关  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑


    public class MyTimerTask2 extends TimerTask {
        /**
         * The command code sent on each tick; a key of 0 makes every tick send nothing.
         */
        private int key = 0;

        MyTimerTask2(int key) {
            this.key = key;
        }

        @Override
        public void run() {
            // Once manager is null the task cancels itself, so its Timer runs it no more.
            if (manager == null) {
                cancel();
                return;
            }
            if (key != 0) {
                // Runs on the Timer's own thread at the 300 ms period set by circularlySend, and
                // keeps sending until stopSend cancels it.
                manager.send(new SendPackage(key));
                LogUtil.d("++++Pre i am circual here" + key);
            }
        }
    }
}
