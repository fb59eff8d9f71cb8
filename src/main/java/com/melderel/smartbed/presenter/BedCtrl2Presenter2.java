/*
 * Drives the bed remote-control screen. It picks a remote layout for the view from the bound bed's
 * type string, opens an OkSocket TCP connection to the bed's IP on port 20000, and turns integer
 * event codes from requestData into command packets. Commands are sent once, repeated every 300 ms
 * by a Timer, or sent as a delayed pair of zero packets. Replies are sorted by header bytes:
 * heartbeat replies feed the pulse manager, and status frames are only decoded into log text. The
 * manager, timer and task fields are shared by all send paths, and a Realm instance opened in the
 * constructor holds the M1–M3 memory labels until closeRealm releases it.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.VibratorUtils;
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

public class BedCtrl2Presenter2 {

    private IBedCtrl2View iBedCtrl2View;
    private Context context;
    /**
     * Scheduler for repeating commands. circularlySend replaces it and stopSend cancels it, but
     * stopSend leaves the reference set; only disconnect clears it.
     */
    private Timer timer = null;
    /**
     * Task now scheduled on timer. stopSend cancels and clears it, so a non-null value means a
     * repeating command may still be running.
     */
    private TimerTask task = null;
    /**
     * Socket channel for the current bed. It is null until the first disposeconnect, and no method
     * in this class sets it back to null.
     */
    private IConnectionManager manager;
    /**
     * Endpoint of the current session. disposeconnect compares its IP with the new one to decide
     * whether the old channel must be disconnected.
     */
    private ConnectionInfo info;
    /**
     * Kept so the listener can be unregistered before a reconnect or on disconnect; otherwise an
     * old listener would keep getting callbacks for the channel.
     */
    private SocketActionAdapter adapter = null;
    private boolean isConnected = false;
    /**
     * Opened on the constructing thread. Realm instances are confined to the thread that opened
     * them, so the memory-position methods must run on that thread.
     */
    private Realm realm;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBed2Model appSelectBed2Model;
    /**
     * Chooses which labels the memory-position saves write: 0 the shared M1–M3, 1 the _right
     * fields, 2 the _left fields. Any other value changes no label, though the row is still
     * rewritten.
     */
    private int bedCtrlMode = 0;
    /**
     * Makes one press vibrate once: isOk sets it on the first touch event, and light clears it on
     * release or cancel.
     */
    private boolean isPressed = false;
    /**
     * Working object for the save methods, refreshed from Realm by getMemoryPositionRemark before
     * each save.
     */
    private MemoryPositionRemark memoryPositionRemark;
    /**
     * Opens Realm on the calling thread and hands the same instance to both models. No socket is
     * opened until init or disposeconnect runs.
     */
    public BedCtrl2Presenter2(Context context, IBedCtrl2View iBedCtrl2View) {
        this.context = context;
        this.iBedCtrl2View = iBedCtrl2View;

        realm = Realm.getDefaultInstance();
        appBedInfo2Model = new AppBedInfo2Model(realm);
        appSelectBed2Model = new AppSelectBed2Model(realm);
    }

    /**
     * Maps the bed type to a layout id by exact, case-sensitive comparison, warns when Wi-Fi is
     * off, then connects to ip_address. Only an empty string gives -1. A null type matches no
     * branch and falls to the default 25, as does any unknown string.
     */
    public void init(BindBedResult bindBedResult){
        String bedType = "";
        try {
            bedType = bindBedResult.bed_type;
            Log.e("3510bean遥控器====", "" + bedType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Objects.equals("", bedType)) {
            iBedCtrl2View.showRemote(-1);
        } else if (Objects.equals("Contour", bedType) || !Objects.isNull(bedType) && (bedType.equals("230") || bedType.equals("822") || bedType.equals("314"))) {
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
        } else if(Objects.equals("1040",bedType)|| Objects.equals("SFD 1.0",bedType)){
            iBedCtrl2View.showRemote(30);
        }else if (Objects.equals("英菲尼特", bedType)) {
            iBedCtrl2View.showRemote(24);
        } else if (Objects.equals("爱•放心Ⅰ", bedType)) {
            iBedCtrl2View.showRemote(21);
        } else if (Objects.equals("爱•放心Ⅱ", bedType)) {
            iBedCtrl2View.showRemote(22);
        } else if (Objects.equals("爱•放心Ⅲ", bedType)) {
            iBedCtrl2View.showRemote(23);
        } else if(Objects.equals("3510", bedType)){
            iBedCtrl2View.showRemote(101);
        }else {
            iBedCtrl2View.showRemote(25);
        }
        // The warning is only advisory; the connection attempt below runs whether or not Wi-Fi is
        // active.
        if(!CommonUtils.isWifi(this.context))
            ToastUtils.showStyledToast(this.context,"info",Toast.LENGTH_SHORT,this.context.getResources().getString(R.string.keepwificon));
        disposeconnect(bindBedResult.ip_address);
    }

    /**
     * Replaces the session with one to ip on port 20000. Any old listener is unregistered, but the
     * old channel is disconnected only when the IP differs. It then installs a reader with a
     * 5-byte header, registers a fresh adapter and calls connect(); the result arrives through the
     * adapter callbacks.
     */
    public void disposeconnect(String ip) {
        if (manager != null) {
            if (adapter != null)
                manager.unRegisterReceiver(adapter);
            if (!Objects.equals(ip, info.getIp()))
                manager.disconnect();
        }
        /**
         * 连接参数设置(IP,端口号),这也是一个连接的唯一标识,不同连接,该参数中的两个值至少有其一不一样
         */
        info = new ConnectionInfo(ip, 20000);
        /**
         * 调用OkSocket,开启这次连接的通道,拿到通道Manager
         */
        manager = OkSocket.open(info);

        /**
         * 通过OkSocketOptions.Builder构造不同参数的option,然后设置给当前的Manager
         */
        OkSocketOptions okOptions = manager.getOption();
        // The builder starts from the manager's current options, so only the reader protocol is
        // changed.
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(okOptions);
        //设置自定义解析头
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                /*
                 * 返回自定义Header长度,框架将以这个参数为基础,
                 * 结合下面方法{@link #getBodyLength(byte[], ByteOrder)}的返回值,
                 * 在适当的时候将完整的数据包读出并处理.
                 */
                return 5;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                /*
                 * 根据已读取的Header byte[] 解析出当前这次数据请求的body长度,
                 * 框架内部会按照这个方法返回的长度读取body数据.
                 */
                return CommonUtils.returnBodyLengthForControl(header);
            }
        });
        //设置参数
        manager.option(builder.build());

        // A new adapter is made for each call, so the one unregistered above cannot handle
        // callbacks for this session.
        adapter = new SocketActionAdapter() {
            /**
             * 服务器连接成功
             */
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                /**
                 * 连接成功后设置心跳包发送逻辑,心跳包为PingPackage对象
                 */
                super.onSocketConnectionSuccess(info, action);
                // Heartbeats start only after a successful connect. getReceive later feeds this
                // pulse manager whenever a reply starts with -85.
                if (manager != null) {
                    manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.e("连接成功onSocketConnectionSuccess");
                    isConnected = true;
                }

            }

            /**
             * 服务器连接失败
             */
            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                e.printStackTrace();
                LogUtil.e("连接失败onSocketConnectionFailed" + e.getCause() + "\n" + e.getMessage());
                isConnected = false;
            }

            /**
             * 读取到Socket返回值
             */
            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if (manager == null) {
                    LogUtil.e("连接出问题了");
                    return;
                }
                // The header is 5 bytes long (getHeaderLength), so indexes 1, 2 and 4 are in
                // range. Byte 1 selects between two framings, 1 and 0, and byte 2 the reply kind:
                // 1 goes to getReceive and 3 to getRes.
                byte[] header = data.getHeadBytes();//包头
                final byte[] bodyBytes = data.getBodyBytes();//包体
                if (header[1] == 1) {
                    /*
                      控制盒返回,发送数据和心跳v2
                      */
                    if (header[2] == 1) {
                        LogUtil.e("Wi-Fi盒返回,发送数据和心跳v2" );
                        getReceive(bodyBytes);
                    } else if (header[2] == 3) {
                        /** 主控盒状态返回*/
                        LogUtil.d("主控盒状态返回");
                        getRes(data.getBodyBytes());
                    }
                } else if (header[1] == 0) {
                    /*
                      控制盒返回,发送数据和心跳
                      */
                    byte[] datas = CommonUtils.byteMerger(new byte[]{header[4]}, bodyBytes);
                    if (header[2] == 1) {
                        LogUtil.e("Wi-Fi盒返回,发送数据和心跳" );
                        getReceive(datas);
                    } else if (header[2] == 3) {
                        /** 主控盒状态返回*/
                        LogUtil.d("主控盒状态返回");
                        getRes(datas);
                    }
                } else {
                    LogUtil.e("异常数据");
                }
            }

            /**
             * 发送之后的返回
             */
            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                super.onSocketWriteResponse(info, action, data);
            }

            /**
             * 心跳包发送"成功"后会执行该方法
             */
            @Override
            public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
                super.onPulseSend(info, data);
            }
        };
        manager.registerReceiver(adapter);
        manager.connect();
    }

    //实时数据解析
    private void getRealTimes( byte[] body) {
        // Decodes a UTF-8 JSON body after removing CR and LF. getInt and getString throw
        // JSONException when a key is missing or has the wrong type, and the catch turns that into
        // a log line.
        try {
            LogUtil.e("real_message" + HexUtils.bytes2HexString(body));
            String jsonString = new String(body, Charset.forName("utf-8")).replaceAll("\r|\n", "");
            LogUtil.e("+++" + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            int type = jsonObject.getInt("type");
            int sensor_num = jsonObject.getInt("sensor_num");
            int hr = jsonObject.getInt("hr");
            int br = jsonObject.getInt("br");
            int bm = jsonObject.getInt("bm");
            int sn = jsonObject.getInt("sn");
            String rr_interval = jsonObject.getString("rr_interval");
            String wifi_rssi = jsonObject.getString("wifi_rssi");
            String unix_time = jsonObject.getString("unix_time");
            if (jsonObject.has("device_id")) {
                String device_id = jsonObject.getString("device_id");//设备id
            }
            // lb wins when both keys are present; lc is read only when lb is absent.
            if (jsonObject.has("lb")) {
                int lb = jsonObject.getInt("lb");
            }else if (jsonObject.has("lc")) {
                int lb = jsonObject.getInt("lc");
            }

            // hr and br are joined with no separator, so hr 62 and br 15 log as 6215.
            String data = "解析后:" + hr + br ;
            LogUtil.e("++" + data);
        } catch (Exception e) {
            LogUtil.e("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 控制返回值
     */
    private void getRes(byte[] body) {
        // Only 18-byte and 15-byte bodies are decoded. The 15-byte form sits one byte lower and
        // has no control or massage mode; any other length is logged as hex with empty fields.
        if (body.length == 0) {
            LogUtil.e("结果空的");
            return;
        }
        LogUtil.e("getRes:" + HexUtils.bytes2HexString(body));
        String bodyStr = HexUtils.bytes2HexString(body);
        /** 灯带状态*/
        String ledStatus = "";
        String lightStatus = "";
        String ctrlMode = "";
        String massageMode = "";
        /** 18字节状态，含控制模式和按摩模式*/
        if (18 == body.length) {
            // Shifting a byte sign-extends it, so only top bits 00 or 01 give 0 or 1. For example
            // 0x40 gives 1 (lit) and 0x3F gives 0, while 0x80 gives -2 and leaves ledStatus empty.
            int led19 = body[13] >> 6;
            /** 灯带是否亮灭*/
            ledStatus = (1 == led19) ? "灯带亮" : (0 == led19) ? "灯带灭" : "";
            /** 遥控器灯光状态*/
            lightStatus = body[14] == -1 ? "全灭" : ((body[14] == 3) ? "30min亮" : (body[14] == 2) ? "20min 亮" : (body[14] == 1) ? "10min亮" : "");
            // The light byte above compares with -1, which is 0xFF as a signed byte, and 1 to 3
            // select the timed states. These two mode bytes go through byteToInt instead.
            ctrlMode = "" + HexUtils.byteToInt(body[15]);
            massageMode = "" + HexUtils.byteToInt(body[16]);
        } else if (15 == body.length) {
            /** 灯带是否亮灭*/
            int led19 = body[12] >> 6;
            // Same decoding as the 18-byte branch, one byte earlier.
            ledStatus = (1 == led19) ? "灯带亮" : (0 == led19) ? "灯带灭" : "";
            /** 遥控器灯光状态*/
            lightStatus = body[13] == -1 ? "全灭" : ((body[13] == 3) ? "30min亮" : (body[13] == 2) ? "20min 亮" : (body[13] == 1) ? "10min亮" : "");
        }
        LogUtil.e("主控盒状态返回" + bodyStr + "  ," + ledStatus + "   ," + lightStatus + "   ,结果body长度" + body.length + "ctrlMode" + ctrlMode + "    MassageMode" + massageMode);

    }

    /**
     * @Description: 发送数据返回
     */
    public void getReceive(byte[] body) {
        // A first byte of -85 (0xAB unsigned) is treated as a heartbeat reply and feeds the pulse
        // manager, so OkSocket does not count the pulse as missed. Every other reply is only
        // logged as hex.
        if (body.length == 0) {
            LogUtil.e("send_back结果空的");
            return;
        }
        if (manager != null) {
            if (body[0] == -85) {
                manager.getPulseManager().feed();
                LogUtil.e("send_back喂狗");
            } else {
                LogUtil.e("send_back" + HexUtils.bytes2HexString(body));
            }
        } else {
            LogUtil.e("send_back" + HexUtils.bytes2HexString(body));
        }
    }

    /**
     * The receiver is unregistered and the socket closed only while the adapter is still set.
     * After that, adapter is null and a repeat call only stops sending.
     */
    public void disconnect() {
        try {
            // Repeating sends are stopped before the channel is closed, so the timer thread does
            // not keep calling send on it.
            stopSend();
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

    //关闭realm
    public void closeRealm(){
        // After this, realm can no longer be used, so the save methods and getMemoryPositionRemark
        // must not be called again.
        realm.close();
    }

    /**
     * 获取数据
     * @param messageEvent
     */
    public void requestData(MessageEvent messageEvent){
        // Dispatches an event code. 999 changes the view's page; circularlySend codes repeat a
        // value every 300 ms until 1007 or another repeating code; singleSend codes send once;
        // 1008 sends zero twice. Every value sent is a power of two or zero. Code 110 has no case
        // and is handled after the switch.
        switch (messageEvent.getEventType()) {
            case 999:
                try{
                    // A null or non-Integer message throws here and is caught, so the page stays
                    // as it was.
                    int pageNumber = (Integer) messageEvent.getMessage();
                    iBedCtrl2View.setCurrentPage(pageNumber);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1001:
                circularlySend(1);
                break;
            case 1002:
                circularlySend(2);
                break;
            case 1003:
                circularlySend(4);
                break;
            case 1004:
                circularlySend(8);
                break;
            case 1005:
                singleSend(134217728);
                break;
            case 1006:
                singleSend(4096);
                break;
            case 1007:
                // 1007 only stops a repeating command and sends no packet, unlike 1008.
                stopSend();
                break;
            case 1008:
                // zeroSend returns at once; its sends follow about 200 ms and 1200 ms later.
                zeroSend(0x00);
                break;
            // Several pairs of codes share one value; for example 1009 and 1037 both repeat 128.
            case 1009:
            case 1037:
                circularlySend(128);
                break;
            case 1010:
            case 1035:
                circularlySend(64);
                break;
            case 1011:
            case 1036:
                circularlySend(32);
                break;
            case 1012:
            case 1034:
                circularlySend(16);
                break;
            case 1013:
                singleSend(32768);
                break;
            case 1014:
                singleSend(16384);
                break;
            case 1015:
                singleSend(8192);
                break;
            case 1018:
                singleSend(256);
                break;
            case 1019:
            case 1025:
                singleSend(33554432);
                break;
            case 1020:
                singleSend(16777216);
                break;
            case 1021:
                singleSend(1024);
                break;
            case 1022:
                singleSend(8388608);
                break;
            case 1023:
                singleSend(2048);
                break;
            case 1024:
                singleSend(131072);
                break;
            case 1026:
                singleSend(512);
                break;
            case 1027:
                singleSend(262144);
                break;
            case 1028:
                singleSend(4194304);
                break;
            case 1029:
                singleSend(524288);
                break;
            case 1030:
                singleSend(1048576);
                break;
            case 1031:
                singleSend(2097152);
                break;
            case 1032:
                singleSend(1073741824);
                break;
            case 1033:
                singleSend(65536);
                break;
            default:
                break;
        }
        try {
            if (messageEvent.getEventType() == 110) {
                Map<String, Object> bindBean = (Map<String, Object>) messageEvent.getMessage();
                // Statuses 20001 to 20004 report a token error, while 20000 or 20005 go on to
                // disposeSelectBedInfo2. A missing status unboxes null, and the catch below then
                // skips both paths.
                if(20000 < (Integer) bindBean.get("status") && 20005 > (Integer) bindBean.get("status")){
                    iBedCtrl2View.showTokenError();
                }else{
                    disposeSelectBedInfo2(bindBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog first, then branches on status. 0 parses responseString, stores the bed
     * selection and bed info, and reconnects to the bed's IP. 1 shows the server text and 10017 a
     * no-bed hint. Any other status reconnects to the stored deviceip2.
     */
    private void disposeSelectBedInfo2(Map<String,Object> bindBean){
        iBedCtrl2View.dismissDialog();
        try {
            switch ((Integer) bindBean.get("status")) {
                case 0:
                    JSONObject jsonObject = new JSONObject((String)bindBean.get("responseString"));
                    AppSelectBed2 appSelectBed2 = new Gson().fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);
                    // An empty device id writes neither key, so any earlier deviceid2, which
                    // hasNoDevice reads, stays in place.
                    if (!StringUtils.isEmpty(appSelectBed2.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", appSelectBed2.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }

                    AppBedInfo2 appBedInfo2 = new Gson().fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
                    appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                    SPUtils.put(context, "hardversion2", appBedInfo2.getHardwareVersion());
                    SPUtils.put(context, "softversion2", appBedInfo2.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", appBedInfo2.getIpAddress());

                    JSONObject bed_type = jsonObject.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", bed_type.getString("bed_type"));
                    // Two key sets are accepted, both stored under time2 and speed2: time and
                    // speed when time is present, otherwise lift_time and up_speed. If neither set
                    // is present, getInt throws JSONException.
                    if (bed_type.has("time")) {
                        SPUtils.put(context, "time2", bed_type.getInt("time"));
                        SPUtils.put(context, "speed2", bed_type.getInt("speed"));
                    } else {
                        SPUtils.put(context, "time2", bed_type.getInt("lift_time"));
                        SPUtils.put(context, "speed2", bed_type.getInt("up_speed"));
                    }

                    // Runs only after everything is saved, so deviceip2 already holds this
                    // address.
                    disposeconnect(appBedInfo2.getIpAddress());
                    break;
                case 1:
                    iBedCtrl2View.hintMsg((String)bindBean.get("responseString"));
                    break;
                case 10017:
                    iBedCtrl2View.hintMsg("当前未选择床位");
                    break;
                default:
                    // SPUtils.get falls back to the empty default when no IP was ever saved.
                    disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
                    break;
            }
        }catch (JSONException e){
            disposeconnect((String) SPUtils.get(context, "deviceip2", ""));
            iBedCtrl2View.hintMsg("连接异常，请尝试重新打开该页面");
        }

    }

    /**
     * 发送一次命令
     * @param cmd
     */
    private void singleSend(int cmd){
        // Sends only while connected; otherwise the command is not queued. Exceptions from send
        // are printed.
        try {
            if (manager != null && manager.isConnect()) {
                manager.send(new SendPackage(cmd));
                LogUtil.d("++++Pre i am single here");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 循环发送一个指令
     */
    public void circularlySend(int cmd) {
        // stopSend runs first, so at most one repeating command is active. The new task fires
        // immediately, then every 300 ms on the Timer's thread. If not connected, the old command
        // is still stopped but nothing new is scheduled.
        try {
            stopSend();
            if (manager != null && manager.isConnect()) {
                timer = new Timer();
                task = new MyTimerTask2(cmd);
                timer.schedule(task, 0L, 300L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before a save method is called, since it chooses the fields those methods write.
     */
    public void setBedCtrlMode(int bedCtrlMode){
        this.bedCtrlMode = bedCtrlMode;
    }

    /**
     * Sends its fixed key on each Timer tick. A key of 0 makes each tick do nothing, and a null
     * manager makes the task cancel itself.
     */
    public class MyTimerTask2 extends TimerTask {
        private int key = 0;

        MyTimerTask2(int key) {
            this.key = key;
        }

        @Override
        public void run() {
            if (manager == null) {
                cancel();
                return;
            }
            if (key != 0) {
                manager.send(new SendPackage(key));
                LogUtil.d("++++Pre i am circual here" + key);
            }
        }
    }

    //清除sp中的消息
    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }

    /**
     * Cancels the task before the timer; with nothing scheduled it does nothing. timer is not
     * cleared here, so a cancelled Timer stays in the field until circularlySend replaces it.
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

    /**
     * Works on a new thread so the caller is not blocked for the 1.2 s. Each send re-checks the
     * connection, so one can go out while the other is skipped. Interruption disconnects.
     */
    private void zeroSend(int cmd) {
        new Thread(() -> {
            try {
                Thread.sleep(200L);
                if (manager != null && manager.isConnect()) {
                    manager.send(new SendPackage(cmd));
                }
                LogUtil.d("++++Pre i have to stop");
                Thread.sleep(1000L);
                if (manager != null && manager.isConnect()) {
                    manager.send(new SendPackage(cmd));
                }
                LogUtil.d("++++Pre i have to stop");
            } catch (InterruptedException e) {
                disconnect();
                e.printStackTrace();
            }
        }).start();
    }

    //选择左床
    public void selectLeft(){

        // Vibrates only when the is_key_vibrate preference is true (default false); the cast
        // expects a stored Boolean. selectRight and selectDoubleBed use the same check.
        if ((Boolean) SPUtils.get(context, "is_key_vibrate",false))
            VibratorUtils.startVibrator(context);
        iBedCtrl2View.showSelectLeft();
    }

    //选择右床
    public void selectRight(){

        if ((Boolean) SPUtils.get(context, "is_key_vibrate",false))
            VibratorUtils.startVibrator(context);
        iBedCtrl2View.showSelectRight();
    }

    //选择双床
    public void selectDoubleBed(){

        if ((Boolean) SPUtils.get(context, "is_key_vibrate",false))
            VibratorUtils.startVibrator(context);
        iBedCtrl2View.showSelectDoubleBed();
    }

    //小灯
    public void light(View view, MotionEvent event) {
        //震动器
        isOk();
        // DOWN posts event 1024, which requestData maps to singleSend(131072). UP or CANCEL clears
        // isPressed, posts 1008, which requestData maps to zeroSend(0), and stops vibration. MOVE
        // events do nothing beyond isOk.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //本地发送
            sendLight();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {

            isPressed = false;
            sendZero();
        }
    }

    public void sendLight(){
        if(hasNoDevice())
            return;
        EventBus.getDefault().post(new MessageEvent(1024, 0));
    }

    //判断本地是否有设备
    private boolean hasNoDevice(){
        // An empty or missing deviceid2 posts event 134 and returns true, so sendLight posts
        // nothing; each call can post that event again.
        if (StringUtils.isEmpty((String) SPUtils.get(context,"deviceid2",""))){
            EventBus.getDefault().post(new MessageEvent(134,0));
            return true;
        }else {
            return false;
        }
    }

    private void sendZero(){
        EventBus.getDefault().post(new MessageEvent(1008,0));
        VibratorUtils.stopVibrator();
    }

    //打开震动
    private void isOk() {

        // Only the first event of a press vibrates; later events find isPressed true until light
        // clears it on release.
        if ((Boolean) SPUtils.get(context, "is_key_vibrate",false) && !isPressed) {
            isPressed = true;
            VibratorUtils.startVibrator(context);
        }
    }

    public int getBedCtrlMode() {
        return bedCtrlMode;
    }

    /**
     * findFirst returns a managed Realm object or null. The field keeps that managed object, which
     * the save methods then change inside a transaction.
     */
    public MemoryPositionRemark getMemoryPositionRemark() {
        return memoryPositionRemark =  realm.where(MemoryPositionRemark.class).findFirst();
    }

    /**
     * Writes message into the M1 slot chosen by bedCtrlMode, then rewrites the table as one row in
     * a single transaction: copy with defaults, delete all rows, insert the copy. Example: mode 2
     * and "Nap" set M1_left to Nap, and empty labels become M1, M2 or M3.
     */
    public void saveOrUpdateM1(String message){
        if (getMemoryPositionRemark()!=null){
            // The transaction opens before the setter because Realm rejects changes to a managed
            // object outside a write transaction.
            realm.beginTransaction();
            switch(bedCtrlMode){
                case 0:
                    memoryPositionRemark.setM1(message);
                    break;
                case 1:
                    memoryPositionRemark.setM1_right(message);
                    break;
                case 2:
                    memoryPositionRemark.setM1_left(message);
                    break;
            }
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            // The copy is built before the delete, because the managed object becomes invalid once
            // deleted and could no longer be read.
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }else{
            // With no stored row, a new unmanaged object takes the label and
            // createMemoryPositionRemark fills the other slots with defaults; the delete then
            // removes nothing.
            memoryPositionRemark = new MemoryPositionRemark();

            realm.beginTransaction();
            switch(bedCtrlMode){
                case 0:
                    memoryPositionRemark.setM1(message);
                    break;
                case 1:
                    memoryPositionRemark.setM1_right(message);
                    break;
                case 2:
                    memoryPositionRemark.setM1_left(message);
                    break;
            }
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }
    }

    /**
     * Same steps as saveOrUpdateM1, for the M2 slot of the chosen side.
     */
    public void saveOrUpdateM2(String message){
        if (getMemoryPositionRemark()!=null){
            realm.beginTransaction();
            switch(bedCtrlMode){
                case 0:
                    memoryPositionRemark.setM2(message);
                    break;
                case 1:
                    memoryPositionRemark.setM2_right(message);
                    break;
                case 2:
                    memoryPositionRemark.setM2_left(message);
                    break;
            }
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }else{
            memoryPositionRemark = new MemoryPositionRemark();

            realm.beginTransaction();
            switch(bedCtrlMode){
                case 0:
                    memoryPositionRemark.setM2(message);
                    break;
                case 1:
                    memoryPositionRemark.setM2_right(message);
                    break;
                case 2:
                    memoryPositionRemark.setM2_left(message);
                    break;
            }
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }
    }

    /**
     * Same steps as saveOrUpdateM1, for the M3 slot of the chosen side.
     */
    public void saveOrUpdateM3(String message){
        if (getMemoryPositionRemark()!=null){
            realm.beginTransaction();
            switch(bedCtrlMode){
                case 0:
                    memoryPositionRemark.setM3(message);
                    break;
                case 1:
                    memoryPositionRemark.setM3_right(message);
                    break;
                case 2:
                    memoryPositionRemark.setM3_left(message);
                    break;
            }
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }else{
            memoryPositionRemark = new MemoryPositionRemark();

            realm.beginTransaction();
            switch(bedCtrlMode){
                case 0:
                    memoryPositionRemark.setM3(message);
                    break;
                case 1:
                    memoryPositionRemark.setM3_right(message);
                    break;
                case 2:
                    memoryPositionRemark.setM3_left(message);
                    break;
            }
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }
    }

    /**
     * Resets the chosen side's three labels to M1, M2 and M3. The other sides keep their stored
     * labels, with empty ones set to their defaults.
     */
    public void saveOrUpdateDefaultPosition(){
        if (getMemoryPositionRemark()!=null){
            realm.beginTransaction();
            switch(bedCtrlMode){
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
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }else{
            memoryPositionRemark = new MemoryPositionRemark();

            realm.beginTransaction();
            switch(bedCtrlMode){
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
            MemoryPositionRemark reMemoryPositionRemark = createMemoryPositionRemark();

            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(reMemoryPositionRemark);
            realm.commitTransaction();
        }
    }

    /**
     * Builds an unmanaged copy in which every null or empty label takes the default for its slot
     * number. For example, an empty M2_right becomes M2, while a stored M2_right of Nap is kept.
     * memoryPositionRemark must be non-null before the call.
     */
    private MemoryPositionRemark createMemoryPositionRemark(){
        MemoryPositionRemark reMemoryPositionRemark = new MemoryPositionRemark();
        reMemoryPositionRemark.setM1(StringUtils.isEmpty(memoryPositionRemark.getM1()) ? "M1" : memoryPositionRemark.getM1());
        reMemoryPositionRemark.setM2(StringUtils.isEmpty(memoryPositionRemark.getM2()) ? "M2" : memoryPositionRemark.getM2());
        reMemoryPositionRemark.setM3(StringUtils.isEmpty(memoryPositionRemark.getM3()) ? "M3" : memoryPositionRemark.getM3());

        reMemoryPositionRemark.setM1_left(StringUtils.isEmpty(memoryPositionRemark.getM1_left()) ? "M1" : memoryPositionRemark.getM1_left());
        reMemoryPositionRemark.setM2_left(StringUtils.isEmpty(memoryPositionRemark.getM2_left()) ? "M2" : memoryPositionRemark.getM2_left());
        reMemoryPositionRemark.setM3_left(StringUtils.isEmpty(memoryPositionRemark.getM3_left()) ? "M3" : memoryPositionRemark.getM3_left());

        reMemoryPositionRemark.setM1_right(!StringUtils.isEmpty(memoryPositionRemark.getM1_right()) ? memoryPositionRemark.getM1_right() : "M1");
        reMemoryPositionRemark.setM2_right(!StringUtils.isEmpty(memoryPositionRemark.getM2_right()) ? memoryPositionRemark.getM2_right() : "M2");
        reMemoryPositionRemark.setM3_right(!StringUtils.isEmpty(memoryPositionRemark.getM3_right()) ? memoryPositionRemark.getM3_right() : "M3");

        return reMemoryPositionRemark;
    }
}
