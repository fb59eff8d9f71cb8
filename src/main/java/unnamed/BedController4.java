/*
 * Drives a networked adjustable bed from an Android screen: it turns touches and event-bus
 * messages into command frames sent over an OkSocket TCP connection, decodes the frames the bed
 * sends back, and keeps memory-position names in Realm. An event of type 110 carries a server
 * reply, which handleConnectResponse stores in Realm and through SPUtils before connect opens the
 * socket to the bed's address. onMessageEvent then maps other event types either to startCycle,
 * which resends a command every 300 ms on a Timer until stopTimer or stopAsync, or to sendCommand
 * for a single frame. Every send path does nothing while socket is null or not connected, so
 * connect has to succeed first. The Realm instance opened in the constructor backs the remark
 * methods until closeRealm releases it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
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
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.util.VibratorUtils;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.realm.Realm;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;

/**
 * 床位控制器类，负责处理床位的控制逻辑和Socket通信
 */
public class BedController4 {
    public Context context;                    // 上下文对象
    public IBedCtrl2View controlView;           // 床位控制界面
    public ConnectionInfo endpoint;             // 服务器地址
    /**
     * Kept so that disconnect can unregister exactly the listener that connect registered before
     * it drops the connection.
     */
    public SocketActionAdapter socketListener = null; // Socket监听器
    /**
     * Null until the first connect; each connect replaces it with a new connection manager after
     * disconnecting the old one.
     */
    public IConnectionManager socket = null;      // Socket连接对象
    /**
     * A new Timer is created on every startCycle, because a java.util.Timer that has been
     * cancelled cannot schedule tasks again.
     */
    public Timer timer = null;                 // 定时器对象
    /**
     * Set true by the connection-success callback and false by the connection-failure callback
     * inside connect; disconnect does not change it.
     */
    public boolean connected = false;          // 连接状态标志
    public Realm realm = null;                 // Realm数据库对象
    /**
     * Both repositories are built on the same Realm instance as remark access, so all of them are
     * bound to the thread that ran the constructor.
     */
    public BedInfoRepository bedInfoRepository; // 床位信息仓库
    public SelectedBedStore bedSelectRepository; // 选中床位信息仓库
    /**
     * Filled by loadRemark and read by buildDefaultRemark; it may hold either a Realm-managed
     * object or a fresh unmanaged one created by the save and reset methods.
     */
    public MemoryPositionRemark remark;        // 记忆位置备注

    /**
     * The repeating task currently scheduled on timer, or null when no command is being repeated.
     */
    public TimerTask timerTask = null;  // 定时任务
    public int mode = 0;              // 模式：0单床，1右侧，2左侧

    /**
     * Set by vibrateOnce and cleared by sendPressRelease, so a press vibrates at most once from
     * DOWN through UP or CANCEL.
     */
    public boolean vibrated = false; // 震动标志
    public boolean reconnecting = false;


    /**
     * 构造函数
     * @param context 上下文对象
     * @param controlView 床位控制界面接口
     */
    public BedController4(Context context, IBedCtrl2View controlView) {
        this.context = context;
        this.controlView = controlView;
        // Realm.getDefaultInstance returns an instance tied to the calling thread, so this
        // object's Realm work must stay on that thread and closeRealm must eventually be called to
        // release it.
        this.realm = Realm.getDefaultInstance();
        this.bedInfoRepository = new BedInfoRepository(realm);
        this.bedSelectRepository = new SelectedBedStore(realm);
    }

    /**
     * 发送压按钮开始事件
     * 当用户按下按钮时调用，发送消息事件
     */
    public void sendPressStart() {
        // If no device id is stored, isDeviceUnbound has already posted event 134, so the press is
        // dropped without sending anything.
        if (isDeviceUnbound()) {
            return;
        }
        // Event 1024 reaches onMessageEvent as a single sendCommand(0x00020000) when this object
        // receives the bus events.
        EventBus.getDefault().post(new MessageEvent(1024,0));
    }

    //    长按发送取消命令
    public final void sendPressRelease() {
        // Event 1008 is handled in onMessageEvent by stopAsync(0), which stops any repeating
        // command and sends the zero code twice.
        EventBus.getDefault().post(new MessageEvent(1008,0));
        VibratorUtils.stopVibrator();
        vibrated = false;
    }

    /**
     * 设置模式
     * @param mode 模式值：0单床，1右侧，2左侧
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    // 辅助方法：发送单次命令
    public final void sendCommand(int cmd) {
        // Sends exactly one frame and nothing else; when the socket is missing or disconnected the
        // call quietly does nothing, and any send exception is caught and only printed.
        try {
            if (socket != null && socket.isConnect()) {
                socket.send(new BedCommandFrame(cmd));
                LogUtil.d("++++Pre i am single here");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定时器任务
     * 取消定时任务和定时器
     */
    public void stopTimer() {
        // The task is cancelled first so a pending run does not fire again; Timer.cancel still
        // lets a run already in progress finish. The timer field is left set here, and disconnect
        // is what clears it.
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
     * 异步停止命令发送
     * @param cmd 要发送的停止命令
     */
    public final void stopAsync(int cmd) {
        // stopTimer runs synchronously so no further repeat frames are queued, while the delayed
        // stop frames go to a new thread because stopAfterDelay sleeps for 1.2 s in total and
        // would block the caller, such as the UI thread.
        stopTimer();
        new Thread(() -> stopAfterDelay(cmd)).start();
    }

    /**
     * 延迟后停止命令发送
     * 在延迟期间两次发送停止命令，确保命令被正确执行
     * @param cmd 要发送的停止命令
     */

    private void stopAfterDelay(int cmd) {
        try {
            // Timeline for stopAsync(0): the first stop frame leaves about 200 ms after the call
            // and the second about 1200 ms after it. Each frame is sent only if the socket is
            // still connected at that moment.
            Thread.sleep(200L);
            // 发送停止命令
            if (socket != null && socket.isConnect()) {
                socket.send(new BedCommandFrame(cmd));
            }
            LogUtil.d("++++Pre i have to stop");
            
            Thread.sleep(1000L);
            // 1秒后再次发送停止命令，确保命令被正确执行
            if (socket != null && socket.isConnect()) {
                socket.send(new BedCommandFrame(cmd));
            }
            LogUtil.d("++++Pre i have to stop");
        } catch (InterruptedException e) {
            // An interrupted sleep means the stop sequence cannot be completed, so the whole
            // connection is torn down rather than being left mid-motion.
            disconnect();
            e.printStackTrace();
        }
    }

    /**
     * 启动循环命令发送
     * @param cmd 要循环发送的命令
     * 创建定时任务，每300毫秒发送一次命令
     */
    public void startCycle(int cmd) {
        try {
            // Stopping first guarantees at most one repeating task, so switching from one held
            // button to another replaces the old command instead of interleaving both.
            stopTimer();
            if (socket != null && socket.isConnect()) {
                // Nothing is scheduled when the socket is not connected at call time, so a press
                // made before connect succeeds sends nothing and is not retried later.
                timer = new Timer();
                // 创建循环定时任务，每300毫秒发送一次命令
                timerTask = new CircularTask(cmd);
                // A delay of 0 sends the first frame immediately, then one every 300 ms until
                // stopTimer; holding a button for 1 s sends frames at about 0, 300, 600 and 900
                // ms.
                timer.schedule(timerTask, 0L, 300L);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除应用数据
     */
    public void clearState() {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * 关闭Realm数据库
     * 释放数据库资源
     */
    public void closeRealm(){
        // After this the Realm instance is closed, and loadRemark, resetRemark and the save
        // methods would fail if called again.
        realm.close();
    }

    /**
     * 内部类：循环任务
     * 实现定时循环发送命令的功能
     */
    public class CircularTask extends TimerTask {
        /**
         * A code of 0 makes the task tick without sending anything.
         */
        public int code = 0;  // 要发送的命令码

        /**
         * 构造函数
         * @param code 要发送的命令码
         */
        public CircularTask(int code) {
            this.code = code;
        }

        /**
         * 定时任务执行方法
         * 如果Socket为空则取消任务，
         * 否则发送命令
         */
        @Override
        public void run() {
            // socket is read from the outer object on every tick, so after connect replaces the
            // connection the task sends on the new one, and after socket becomes null it cancels
            // itself.
            if (socket == null) {
                cancel();
                return;
            }
            if (code != 0) {
                socket.send(new BedCommandFrame(code));
                LogUtil.d("++++Pre i am circual here"+code);
            }
        }
    }


    /**
     * 根据当前备注创建新的记忆姿态备注
     * 为空的名称使用默认值M1、M2、M3
     *
     * @return 创建好的记忆姿态备注对象
     */
    public final MemoryPositionRemark buildDefaultRemark() {
        // Requires remark to be non-null, e.g. set by loadRemark. StringUtils.isEmpty treats both
        // null and "" as empty, so a stored M2_left of "" or null becomes "M2" while "Read" stays
        // "Read". The result is an unmanaged object built field by field, which is what lets the
        // callers delete the stored rows and still have the values.
        MemoryPositionRemark model = new MemoryPositionRemark();
        model.setM1(StringUtils.isEmpty(remark.getM1()) ? "M1" : remark.getM1());
        model.setM2(StringUtils.isEmpty(remark.getM2()) ? "M2" : remark.getM2());
        model.setM3(StringUtils.isEmpty(remark.getM3()) ? "M3" : remark.getM3());

        model.setM1_left(StringUtils.isEmpty(remark.getM1_left()) ? "M1" : remark.getM1_left());
        model.setM2_left(StringUtils.isEmpty(remark.getM2_left()) ? "M2" : remark.getM2_left());
        model.setM3_left(StringUtils.isEmpty(remark.getM3_left()) ? "M3" : remark.getM3_left());

        model.setM1_right(StringUtils.isEmpty(remark.getM1_right()) ? "M1" : remark.getM1_right());
        model.setM2_right(StringUtils.isEmpty(remark.getM2_right()) ? "M2" : remark.getM2_right());
        model.setM3_right(StringUtils.isEmpty(remark.getM3_right()) ? "M3" : remark.getM3_right());
        return model;
    }

    /**
     * 断开Socket连接
     * 停止定时器并断开Socket连接，移除监听器
     */
    public void disconnect() {
        try {
            // The timer is both cancelled and cleared so the next startCycle builds a fresh one;
            // the listener is unregistered before disconnecting so it cannot react to this
            // connection's teardown.
            stopTimer();
            timer = null;
            if (socket != null) {
                if(socketListener!=null){
                    socket.unRegisterReceiver(socketListener);
                    socketListener=null;
                }
                socket.disconnect();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理连接响应
     * 根据响应状态处理不同情况：
     * 成功：保存床位信息并建立连接
     * 失败：显示错误信息或使用存储的IP重连
     *
     * @param eventMap 事件数据Map
     */
    public final void handleConnectResponse(Map<String, Object> eventMap) {
        // Loading is hidden before the status is examined, so every branch, including the error
        // and fallback ones, ends the loading state.
        controlView.hideLoading();
        try {
            // The status is unboxed from an Object; a missing or non-Integer value throws here,
            // outside the JSONException handler, and reaches the caller's catch.
            switch ((int) eventMap.get("status")) {
                case 0://成功
                {
                    JSONObject jsonObject = new JSONObject((String) eventMap.get("responseString"));
                    //储存床位临时数据
                    AppSelectBed2  bedSelect = new Gson().fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                    bedSelectRepository.save(bedSelect);
                    // The device id is stored only when non-empty, because isDeviceUnbound treats
                    // an empty deviceid2 as having no bound bed.
                    if (!StringUtils.isEmpty(bedSelect.getDeviceId())) {
                        SPUtils.put(context, "deviceid2", bedSelect.getDeviceId());
                        SPUtils.put(context, "is_bind_bed2", true);
                    }
                    //储存床位基础信息
                    AppBedInfo2 bedInfo = new Gson().fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);
                    bedInfoRepository.saveInfo(bedInfo);
                    // 更新本地存储的床位信息
                    SPUtils.put(context, "hardversion2", bedInfo.getHardwareVersion());
                    SPUtils.put(context, "softversion2", bedInfo.getSoftwareVersion());
                    SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
                    //储存床型数据
                    JSONObject bedObj = jsonObject.getJSONObject("bed_type");
                    SPUtils.put(context, "bedtype2", bedObj.getString("bed_type"));
//                        将两个时间保存，一个是升降时间跟升降速度
                    if (bedObj.has("time")) {
                        SPUtils.put(context, "time2", bedObj.getInt("time"));
                        SPUtils.put(context, "speed2", bedObj.getInt("speed"));
                    } else {
                        SPUtils.put(context, "time2", bedObj.getInt("lift_time"));
                        SPUtils.put(context, "speed2", bedObj.getInt("up_speed"));
                    }
                    //开始连接
                    connect(bedInfo.getIpAddress());
                    break;
                }
                case 1://失败
                {
                    controlView.hintMsg((String) eventMap.get("responseString"));
                    break;
                }
                case 10017://未选择床位
                {
                    controlView.hintMsg("当前未选择床位");
                    break;
                }
                default://直接使用APP存储的IP连接
                {
                    // Any status other than 0, 1 or 10017 falls back to the last stored address;
                    // when none was stored the empty default is passed on as the host.
                    connect((String) SPUtils.get(context, "deviceip2", ""));
                    break;
                }
            }
        }catch (JSONException e) {
            // Malformed JSON still leads to a connection attempt with the stored address, and the
            // user is shown a hint.
            connect((String) SPUtils.get(context, "deviceip2", ""));
            controlView.hintMsg("连接异常，请尝试重新打开该页面");
        }
    }

    /**
     * 连接到指定IP的Socket服务器
     * @param deviceip 设备IP地址
     */
    public void connect(String deviceip){
        // Disconnecting first stops any repeating command and unregisters the previous listener,
        // so two connections never feed events into this object at once.
        disconnect();
        // The system properties smartbed.bed.host and smartbed.bed.port override the given address
        // and the default port 20000 when they are set; otherwise the bed's own address and port
        // 20000 are used.
        endpoint =new ConnectionInfo(System.getProperty("smartbed.bed.host", deviceip), Integer.getInteger("smartbed.bed.port", 20000));
        // 创建Socket连接
        socket=OkSocket.open(endpoint);
        // 配置帧解码器
        OkSocketOptions frameConfig=socket.getOption();
        // The options are copied from the new connection's defaults and only the reader protocol
        // is replaced, so every other OkSocket setting stays as it was.
        OkSocketOptions.Builder frameConfigBuilder=new OkSocketOptions.Builder(frameConfig);
        // Incoming data is framed as a fixed 5-byte header followed by a body whose length
        // SmartBedUtils.readBodyLength reads from that header; OkSocket uses these two values to
        // split the stream into OriginalData messages.
        frameConfigBuilder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getBodyLength(byte[] buffer,ByteOrder byteOrder) {
                return SmartBedUtils.readBodyLength(buffer);
            }

            @Override
            public int getHeaderLength() {
                return 5;
            }
        });
        socket.option(frameConfigBuilder.build());
        // 设置Socket监听器
        socketListener =new SocketActionAdapter(){
            @Override
            public void onSocketWriteResponse(ConnectionInfo serverAddress,String serverName,ISendable info) {
                super.onSocketWriteResponse(serverAddress,serverName,info);
            }

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo serverAddress, String serverName) {
                super.onSocketConnectionSuccess(serverAddress,serverName);
                //连接成功
                if(socket!=null){
                    // The heartbeat starts only after the connection is up; replies whose first
                    // body byte is 0xAB feed it in handleSendResult.
                    socket.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.i("连接成功onSocketConnectionSuccess");
                    connected=true;
                }
            }

            @Override
            public void onPulseSend(ConnectionInfo serverAddress,IPulseSendable response) {
                super.onPulseSend(serverAddress,response);
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo serverAddress,String serviceName,OriginalData messageResponse) {
                super.onSocketReadResponse(serverAddress,serviceName,messageResponse);
                if(socket==null){
                    LogUtil.i("连接出问题了");
                    return;
                }
                // Header byte 1 selects the framing variant (1 or 0), and header byte 2 selects
                // the message kind: 1 is a send result or heartbeat reply, 3 is a controller
                // status report. Any other value of byte 1 is only logged.
                byte[] req = messageResponse.getHeadBytes();
                byte[] res = messageResponse.getBodyBytes();
                if(req[1]==1){
                    if(req[2]==1){//Wi-Fi盒返回,发送数据和心跳v2
                        LogUtil.i("Wi-Fi盒返回,发送数据和心跳v2");
                        handleSendResult(res);
                    } else if(req[2]==3){//主控盒状态返回
                        LogUtil.d("主控盒状态返回");
                        // In this variant the body is passed on unchanged, so parseBedStatus sees
                        // exactly the bytes after the header.
                        onBedStatusReceived(BedController4.this,messageResponse.getBodyBytes());
                    }
                } else if(req[1]==0){
                    // 在响应数据前拼接请求头第5个字节
                    res= SmartBedUtils.concatBytes(new byte[]{req[4]},res);
                    if(req[2]==1){//Wi-Fi盒返回,发送数据和心跳
                        LogUtil.i("Wi-Fi盒返回,发送数据和心跳");
                        handleSendResult(res);
                    } else if(req[2]==3){//主控盒状态返回
                        LogUtil.d("主控盒状态返回");
                        onBedStatusReceived(BedController4.this,res);
                    }
                }else{
                    LogUtil.i("异常数据");
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo serverAddress,String serviceName,Exception e) {
                super.onSocketConnectionFailed(serverAddress,serviceName,e);
                e.printStackTrace();
                LogUtil.i("连接失败onSocketConnectionFailed"+e.getCause()+"\n"+e.getMessage());
                connected =false;
            }
        };
        // The listener is registered before connect so that the success callback cannot fire
        // before anyone is listening.
        socket.registerReceiver(socketListener);
        socket.connect();
    }

    /**
     * 获取模式
     * @return 当前模式值
     */
    public int getMode() {
        return mode;
    }

    /**
     * 加载记忆姿态备注
     * 从数据库中获取记忆姿态备注，不存在时返回null
     *
     * @return 记忆姿态备注对象
     */
    public MemoryPositionRemark loadRemark(){
        // findFirst returns null when no remark row exists; the save and reset methods use that
        // null to choose between editing the stored row and building a new one.
        remark = realm.where(MemoryPositionRemark.class).findFirst();
        return remark;
    }

    /**
     * 处理发送结果
     * 根据响应内容输出日志信息
     *
     * @param res 响应字节数组
     */
    public void handleSendResult(byte[] res) {
        // An empty body is logged and ignored, which also keeps res[0] below from being read out
        // of range.
        if (res.length == 0) {
            LogUtil.i("send_back结果空的");
            return;
        }
        // A first byte of 0xAB is treated as the heartbeat reply, and feeding the pulse manager
        // counts the pulse as answered; any other body is only logged in hex.
        if (socket != null && res[0] == (byte) 0xAB) {
            // 喂狗
            socket.getPulseManager().feed();
            LogUtil.i("send_back喂狗");
        } else {
            // 接收到发送结果
            LogUtil.i("send_back"+HexUtils.bytes2HexString(res));
        }
    }

    /**
     * 处理床位状态响应
     * 解析床位状态数据，包括灯带和模式状态
     *
     * @param res 响应字节数组
     */
    public final void parseBedStatus(byte[] res) {
        // Decodes and only logs the status; nothing is returned or shown in the view. Bodies of 18
        // or 15 bytes are decoded, and any other length is logged as hex alone.
        if(res.length==0){
            LogUtil.i("结果空的");
            return;
        }
        LogUtil.i("getRes:"+HexUtils.bytes2HexString(res));
        String ctrlMode="";
        String MassageMode="";

        int let_flap=0;//灯带
        int cze_flap=0;
        String LED = "";
        String LM = "";
        String hLM=HexUtils.bytes2HexString(res);
        if (18 == res.length) {
            // Java bytes are signed, so the shift keeps the sign: 0x41 gives 1 (light on),
            // 0x00..0x3F gives 0 (light off), and 0x80 gives -2, which matches neither check and
            // leaves LM empty.
            let_flap = res[13]>>6;
            cze_flap = res[14];
            if (1 == let_flap) {
                LM = "灯带亮";
            }
            if (0 == let_flap) {
                LM = "灯带灭";
            }

            // cze_flap is the raw signed byte, so a 0xFF byte arrives as -1; values not listed
            // leave LED empty.
            switch (cze_flap) {
                case -1:
                    LED = "全灭";
                    break;
                case 1:
                    LED = "10min亮";
                    break;
                case 2:
                    LED = "20min 亮";
                    break;
                case 3:
                    LED = "30min亮";
                    break;
            }

            // Two more status bytes exist only in the 18-byte layout; they are converted with
            // HexUtils.byteToInt and appended as text to the empty strings.
            ctrlMode = ctrlMode + HexUtils.byteToInt(res[15]);
            MassageMode = MassageMode + HexUtils.byteToInt(res[16]);
        }else if(15==res.length){
            let_flap = res[12]>>6;
            cze_flap = res[13];
            if (1 == let_flap) {
                LM = "灯带亮";
            }
            if (0 == let_flap) {
                LM = "灯带灭";
            }

            switch (cze_flap) {
                case -1:
                    LED = "全灭";
                    break;
                case 1:
                    LED = "10min亮";
                    break;
                case 2:
                    LED = "20min 亮";
                    break;
                case 3:
                    LED = "30min亮";
                    break;
            }
        }
        LogUtil.i("主控盒状态返回"+hLM+"  ,"+LM+"   ,"+LED+"   ,结果body长度"+res.length+"ctrlMode"+ctrlMode+"    MassageMode"+MassageMode);
    }

    /**
     * 解析传感器数据
     *
     * @param res 响应字节数组
     */
    public final void parseSensorData(byte[] res) {
        // Expects the body to be UTF-8 JSON text; every required field is read with getInt or
        // getString, so a missing field or non-JSON text throws and ends up in the catch, which
        // only logs it.
        try {
            // 将字节数组转换为十六进制字符串
            String response = HexUtils.bytes2HexString(res);
            LogUtil.i("real_message" + response);
            // 将字节数组转换为字符串，并去除换行符
            response = new String(res, Charset.forName("utf-8")).replaceAll("\r|\n", "");
            LogUtil.i("+++"+response);

            JSONObject realtimeObj = new JSONObject(response);
            int type = 0;
            int sensor_num = 0;   // 传感器数量
            int hr = 0;           // 心率
            int br = 0;           // 呼吸率
            int bm = 0;           // 体动
            int sn = 0;
            int lb = 0;
            int lc = 0;
            String rr = "";       // R-R间隔
            String wifi = "";     // Wi-Fi信号强度
            String time = "";     // 时间
            String device_id = ""; // 设备ID

            String parsed = "";
            type = realtimeObj.getInt("type");

            sensor_num = realtimeObj.getInt("sensor_num");

            hr = realtimeObj.getInt("hr");
            br = realtimeObj.getInt("br");
            bm = realtimeObj.getInt("bm");
            sn = realtimeObj.getInt("sn");
            rr = realtimeObj.getString("rr_interval");
            wifi = realtimeObj.getString("wifi_rssi");
            time = realtimeObj.getString("unix_time");
            // device_id is optional and stays "" when absent.
            if (realtimeObj.has("device_id")) {
                device_id = realtimeObj.getString("device_id");
            }

            // lb takes precedence: when both keys are present, lc is not read and stays 0.
            if (realtimeObj.has("lb")) {
                lb = realtimeObj.getInt("lb");
            } else if (realtimeObj.has("lc")) {
                lc = realtimeObj.getInt("lc");
            }
            // hr and br are joined as text without a separator, so hr 72 and br 16 are logged as
            // 7216.
            parsed = "解析后:" + hr + br;

            LogUtil.i("++" + parsed);
        } catch (Exception e) {
            // 解析数据失败
            LogUtil.i("解析数据失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 床位状态接收回调
     * 静态方法，用于处理床位状态更新
     *
     * @param controller 床位控制器实例
     * @param bytes 状态字节数组
     */
    public static void onBedStatusReceived(BedController4 controller, byte[] bytes) {
        // A static entry point that the listener in connect calls with the outer instance; it
        // forwards to parseBedStatus.
        controller.parseBedStatus(bytes);
    }
    /**
     * 启动振动反馈
     * 如果振动功能已启用且尚未振动，则执行一次振动
     */
    public final void vibrateOnce() {
        // Vibrates at most once per press. sendPressRelease sets vibrated back to false, so the
        // next touch vibrates again while the setting is on.
        if ((Boolean)SPUtils.get(context, "is_key_vibrate", false) &&!vibrated) {
            // The flag is set before vibrating, so repeated MOVE events during the same press
            // return at the check above.
            vibrated = true;
            VibratorUtils.startVibrator(context);
        }
    }
    /**
     * 主按钮点击事件
     * 触发震动反馈并调用控制视图的主要操作
     */

    public void onPrimaryClick() {
        // Unlike vibrateOnce, this vibrates on every click while the setting is on, because it
        // does not look at the vibrated flag.
        if ((Boolean)SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        controlView.showKeyA();
    }
    /**
     * 次要按钮点击事件
     * 触发震动反馈并调用控制视图的次要操作
     */

    public void onSecondaryClick() {
        if ((Boolean)SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        controlView.showKeyB();
    }
    /**
     * 第三按钮点击事件
     * 触发震动反馈并调用控制视图的第三操作
     */

    public void onTertiaryClick() {
        if ((Boolean)SPUtils.get(context, "is_key_vibrate", false)) {
            VibratorUtils.startVibrator(context);
        }
        controlView.showKeyC();
    }
    /**
     * 触摸事件处理
     * 根据触摸行为播放震动反馈
     *
     * @param v 触摸的视图
     * @param event 触摸事件
     */
    public void onTouch(View v, MotionEvent event) {
        // Runs for every touch action, but vibrateOnce only fires once per press. Only DOWN starts
        // a press and only UP or CANCEL ends it; MOVE and other actions send nothing.
        vibrateOnce();
        // vibrateOnce runs before the action check, so the feedback comes with the first event of
        // the press even when that event is not DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendPressStart();
        }else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            sendPressRelease();
        }
    }

    /**
     * 检查设备是否已绑定
     * 检查是否已绑定设备，如果未绑定则发送相应的事件
     *
     * @return true表示设备未绑定，false表示已绑定
     */
    public final boolean isDeviceUnbound() {
        // Has a side effect as well as a result: whenever no device id is stored, event 134 is
        // posted before true is returned.
        if (StringUtils.isEmpty((String)SPUtils.get(context,"deviceid2", ""))) {
//                发送未绑定床位的事件
            EventBus.getDefault().post(new MessageEvent(134,0));
            return true;
        }
        return false;
    }

    /**
     * 处理绑定床位结果
     * 根据床型设置界面类型，并连接到床位IP
     *
     * @param result 绑定床位结果
     */
    public void handleBindResult(BindBedResult result) {
        String bedType;
        try {
            // If bed_type is null, none of the equality checks below match, so the method reaches
            // the final else and uses view type 25.
            bedType = result.bed_type;
        } catch (Exception e) {
            e.printStackTrace();
            bedType = "";
        }
        // The numeric view types are passed on unchanged. Several names share one type, e.g. MIO
        // and SFD both give 0, and 1040 and SFD 1.0 both give 30.
        if ("".equals(bedType)) {
            controlView.setBedType(-1);
        } else if ("Contour".equals(bedType) || "230".equals(bedType) || "822".equals(bedType) || "314".equals(bedType)) {
            controlView.setBedType(25);
        } else if ("500".equals(bedType)) {
            controlView.setBedType(27);
        } else if ("双子星".equals(bedType)) {
            controlView.setBedType(26);
        } else if ("MIO".equals(bedType)) {
            controlView.setBedType(0);
        } else if ("SFD".equals(bedType)) {
            controlView.setBedType(0);
        } else if ("SFD II".equals(bedType)) {
            controlView.setBedType(28);
        } else if ("SFD 2.0".equals(bedType)) {
            controlView.setBedType(31);
        } else if ("4160".equals(bedType)) {
            controlView.setBedType(99);
        } else if ("4192".equals(bedType)) {
            controlView.setBedType(100);
        } else if ("639".equals(bedType)) {
            controlView.setBedType(29);
        } else if ("1040".equals(bedType) || "SFD 1.0".equals(bedType)) {
            controlView.setBedType(30);
        } else if ("英菲尼特".equals(bedType)) {
            controlView.setBedType(24);
        } else if ("爱•放心Ⅰ".equals(bedType)) {
            controlView.setBedType(21);
        } else if ("爱•放心Ⅱ".equals(bedType)) {
            controlView.setBedType(22);
        } else if ("爱•放心Ⅲ".equals(bedType)) {
            controlView.setBedType(23);
        } else if ("3510".equals(bedType)) {
            controlView.setBedType(101);
        } else {
            // Any unlisted name is shown with the same view type as the Contour group.
            controlView.setBedType(25);
        }
        // Missing Wi-Fi only produces a toast; the connection attempt below goes ahead anyway.
        if (!SmartBedUtils.isWifiConnected(context)) {
            ToastUtils.showStyledToast(context, "info", 0, context.getResources().getString(R.string.keepwificon));
        }
        connect(result.ip_address);
    }

    /**
     * 处理消息事件
     * 根据消息类型执行相应操作
     *
     * @param event 消息事件
     */
    public void onMessageEvent(MessageEvent event) {
        // Event types 1001 to 1004, 1009 to 1012 and 1034 to 1037 start repeating commands with
        // single-bit codes 1 to 128, and several pairs (e.g. 1034 and 1012) share a code. Most
        // other listed types send one frame with another single-bit code, and unlisted types fall
        // through doing nothing here.
        switch (event.getEventType()){
            case 1001:
                startCycle(1);
                break;
            case 1002:
                startCycle(2);
                break;
            case 1003:
                startCycle(4);
                break;
            case 1004:
                startCycle(8);
                break;
            case 1034:
            case 1012:
                startCycle(16);
                break;
            case 1036:
            case 1011:
                startCycle(32);
                break;
            case 1035:
            case 1010:
                startCycle(64);
                break;
            case 1037:
            case 1009:
                startCycle(128);
                break;
            // A stop sends the code 0 twice after a delay instead of immediately, so frames
            // already scheduled by the repeating task go out before the stop.
            case 1008:
                //停止按钮
                stopAsync(0);
                break;
            // Stops repeating without sending any stop frame.
            case 1007:
                stopTimer();
                break;
            case 1005:
                sendCommand(0x08000000);
                break;
            case 1006:
                sendCommand(0x00001000);
                break;
            case 1013:
                sendCommand(0x00008000);
                break;
            case 1014:
                sendCommand(0x00004000);
                break;
            case 1015:
                sendCommand(0x00002000);
                break;
            case 1033:
                sendCommand(0x00010000);
                break;
            case 1018:
                sendCommand(0x00000100);
                break;
            case 1021:
                sendCommand(0x00000400);
                break;
            case 1026:
                sendCommand(0x00000200);
                break;
            case 1023:
                sendCommand(0x00000800);
                break;
            case 1022:
                sendCommand(0x00800000);
                break;
            case 1019:
            case 1025:
                sendCommand(0x02000000);
                break;
            case 1020:
                sendCommand(0x01000000);
                break;
            case 1027:
                sendCommand(0x00040000);
                break;
            case 1028:
                sendCommand(0x00400000);
                break;
            case 1029:
                sendCommand(0x00080000);
                break;
            case 1030:
                sendCommand(0x00100000);
                break;
            case 1031:
                sendCommand(0x00200000);
                break;
            case 1032:
                sendCommand(0x40000000);
                break;
            case 1024:
                sendCommand(0x00020000);
                break;
            // The message must be an Integer; any other type throws a ClassCastException, which is
            // caught and printed so the view is not updated.
            case 999://更新界面进度
                try {
                    controlView.updateState((Integer)event.getMessage());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

        try {
            // Checked after the switch, since 110 is not one of its cases; exceptions from the
            // status casts or from handleConnectResponse are caught here and printed.
            if (110 == event.getEventType()) {
                Map<String, Object> eventMap = (Map) event.getMessage();
                // Both bounds are exclusive: statuses 20001 to 20004 show the error view, while
                // 20000 and 20005 go to handleConnectResponse, whose default branch reconnects
                // with the stored address.
                if (20000<(int) eventMap.get("status")&&20005>(int) eventMap.get("status")){
                    controlView.showError();
                }else {
                    handleConnectResponse(eventMap);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 重置记忆姿态备注
     * 根据当前模式重置不同位置的记忆姿态备注名称为默认值
     */

    public void resetRemark(){
        // Resets only the three names of the side chosen by mode; for a mode outside 0 to 2
        // nothing is reset, but the row is still rewritten with defaults filling every empty name.
        if (loadRemark() != null ) {
            // The transaction is opened before the setters because the loaded remark is a managed
            // Realm object and may only be changed inside a write transaction.
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM1("M1");
                    remark.setM2("M2");
                    remark.setM3("M3");
                    break;
                case 1:
                    remark.setM1_right("M1");
                    remark.setM2_right("M2");
                    remark.setM3_right("M3");
                    break;
                case 2:
                    remark.setM1_left("M1");
                    remark.setM2_left("M2");
                    remark.setM3_left("M3");
                    break;
                default:
                    break;
            }
            // The unmanaged copy is taken before delete, because deleting every
            // MemoryPositionRemark row invalidates the managed remark and its values could no
            // longer be read.
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            // Delete and then copy keeps at most one remark row, which is what loadRemark's
            // findFirst relies on.
            realm.copyToRealm(model);
            realm.commitTransaction();
        } else {
            // With no stored row, a fresh unmanaged object receives the defaults and is then saved
            // through the same delete-and-copy steps, so the transaction here only covers those
            // two writes.
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM1("M1");
                    remark.setM2("M2");
                    remark.setM3("M3");
                    break;
                case 1:
                    remark.setM1_right("M1");
                    remark.setM2_right("M2");
                    remark.setM3_right("M3");
                    break;
                case 2:
                    remark.setM1_left("M1");
                    remark.setM2_left("M2");
                    remark.setM3_left("M3");
                    break;
                default:
                    break;
            }
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }
    }

    /**
     * 保存M1记忆姿态备注
     * 根据当前模式保存不同位置的M1记忆姿态备注名称
     *
     * @param strM1 M1记忆姿态备注名称
     */
    public void saveM1(String strM1){
        // Stores the M1 name for the side chosen by mode (0 single, 1 right, 2 left); e.g. mode 1
        // with "Read" and no other names set saves M1_right "Read" while every other empty name
        // becomes its default. For a mode outside 0 to 2 the name is dropped, but the row is still
        // rewritten.
        if (loadRemark() != null ) {
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM1(strM1);
                    break;
                case 1:
                    remark.setM1_right(strM1);
                    break;
                case 2:
                    remark.setM1_left(strM1);
                    break;
                default:
                    break;
            }
            // The copy is built from remark after the setter ran, so it contains the new name
            // together with all existing names, each empty one replaced by its default.
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }else {
            // A missing row is replaced by a new unmanaged object, so after this call loadRemark
            // finds a row containing the new name and defaults for the rest.
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM1(strM1);
                    break;
                case 1:
                    remark.setM1_right(strM1);
                    break;
                case 2:
                    remark.setM1_left(strM1);
                    break;
                default:
                    break;
            }
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }
    }

    /**
     * 保存M2记忆姿态备注
     * 根据当前模式保存不同位置的M2记忆姿态备注名称
     *
     * @param strM2 M2记忆姿态备注名称
     */
    public void saveM2(String strM2){
        // Same steps as saveM1 for the M2 names: the side chosen by mode receives the value, and
        // the whole remark row is replaced by a copy in which every empty name falls back to its
        // default.
        if (loadRemark() != null ) {
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM2(strM2);
                    break;
                case 1:
                    remark.setM2_right(strM2);
                    break;
                case 2:
                    remark.setM2_left(strM2);
                    break;
                default:
                    break;
            }
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }else {
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM2(strM2);
                    break;
                case 1:
                    remark.setM2_right(strM2);
                    break;
                case 2:
                    remark.setM2_left(strM2);
                    break;
                default:
                    break;
            }
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }
    }

    /**
     * 保存M3记忆姿态备注
     * 根据当前模式保存不同位置的M3记忆姿态备注名称
     *
     * @param strM3 M3记忆姿态备注名称
     */
    public void saveM3(String strM3){
        // Same steps as saveM1 for the M3 names; a null or empty argument is saved as "M3" because
        // buildDefaultRemark substitutes the default.
        if (loadRemark() != null ) {
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM3(strM3);
                    break;
                case 1:
                    remark.setM3_right(strM3);
                    break;
                case 2:
                    remark.setM3_left(strM3);
                    break;
                default:
                    break;
            }
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }else {
            remark = new MemoryPositionRemark();
            realm.beginTransaction();
            switch (mode) {
                case 0:
                    remark.setM3(strM3);
                    break;
                case 1:
                    remark.setM3_right(strM3);
                    break;
                case 2:
                    remark.setM3_left(strM3);
                    break;
                default:
                    break;
            }
            MemoryPositionRemark model = buildDefaultRemark();
            realm.delete(MemoryPositionRemark.class);
            realm.copyToRealm(model);
            realm.commitTransaction();
        }
    }
}
