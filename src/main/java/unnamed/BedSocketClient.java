/*
 * Keeps one socket connection to the bed's control box through OkSocket, with a 5-byte header
 * whose body length comes from SmartBedUtils.readBodyLength. connect() opens the connection,
 * installs that reader protocol and registers a listener. The listener keeps the connected flag
 * current and starts PingPackage heartbeats once the connection succeeds. It hands reply bodies
 * whose header byte 2 is 3 to processReceived, which decodes light fields and only logs them.
 * handleSendBack feeds the heartbeat when a reply starts with 0xAB. disconnect() does its work
 * only after connect() has set both client and listener.
 */
package unnamed;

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
import org.xutils.common.util.LogUtil;

public class BedSocketClient {
    public IConnectionManager client;
    public ConnectionInfo socket;
    public OkSocketOptions clientOptions;
    public SocketActionAdapter listener = null;
    public boolean connected = false;

    public BedSocketClient() {

    }


    /**
     * The flag is cleared first. Nulling listener makes a second call touch only the flag, and a
     * client without a listener is never disconnected here.
     */
    public void disconnect() {
        connected = false;
        if (null != client && null != listener) {
            client.unRegisterReceiver(listener);
            listener = null;
            client.disconnect();
        }
    }

    public void connect(String serverIp) {
        // System properties take priority: smartbed.bed.host overrides serverIp, and
        // smartbed.bed.port defaults to 20000. The socket field is assigned inside the call.
        client = OkSocket.open(socket = new ConnectionInfo(System.getProperty("smartbed.bed.host", serverIp), Integer.getInteger("smartbed.bed.port", 20000)));

        OkSocketOptions frameConfig = client.getOption();
        // The builder starts from the current options, so only the reader protocol changes.
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(frameConfig);
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getBodyLength(byte[] headBuffer, ByteOrder byteOrder) {
                return SmartBedUtils.readBodyLength(headBuffer);
            }

            @Override
            public int getHeaderLength() {
                return 5;
            }
        });
        // The new options must be applied before connect() so incoming frames are split with this
        // header rule.
        this.client.option(builder.build());
        listener = new SocketActionAdapter() {
            @Override
            public void onSocketWriteResponse(ConnectionInfo serverAddress, String action, ISendable info) {
                super.onSocketWriteResponse(serverAddress, action, info);

            }

            @Override
            public void onSocketReadResponse(ConnectionInfo serverAddress, String action, OriginalData bytePacketPair) {
                super.onSocketReadResponse(serverAddress, action, bytePacketPair);
                if (null == client) {
                    LogUtil.d( "连接出问题了");
                    return;
                }
                byte[] data = bytePacketPair.getHeadBytes();
                byte[] res = bytePacketPair.getBodyBytes();
                // command byte 3: control box status reply
                if (data[2] == 3) {
                    LogUtil.d( "主控盒状态返回");
                    processReceived(bytePacketPair.getBodyBytes());
                }
            }

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo serverAddress, String action) {
                super.onSocketConnectionSuccess(serverAddress, action);
                if (null != client) {
                    // Heartbeats start only after a successful connection. handleSendBack's feed()
                    // is what answers them.
                    client.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                    LogUtil.d("连接成功onSocketConnectionSuccess");
                    connected = true;
                }

            }



            @Override
            public void onSocketConnectionFailed(ConnectionInfo serverAddress, String action, Exception e) {
                super.onSocketConnectionFailed(serverAddress, action, e);
                LogUtil.d("连接失败onSocketConnectionFailed");
                connected = false;

            }

            @Override
            public void onSocketDisconnection(ConnectionInfo serverAddress, String action, Exception e) {
                super.onSocketDisconnection(serverAddress, action, e);
                connected = false;
            }

            @Override
            public void onPulseSend(ConnectionInfo serverAddress, IPulseSendable response) {
                super.onPulseSend(serverAddress, response);

            }
        };
        // The listener is registered before connect() so it is in place when the connection
        // callbacks fire.
        client.registerReceiver(listener);
        client.connect();
    }

    /**
     * 处理发回来的数据
     */
    public void handleSendBack(byte[] data) {
        // An empty array returns early; a null array throws on data.length.
        if (data.length == 0) {
            LogUtil.d("send_back结果空的");
            return;
        }
        if (null != client) {
            // The cast is needed because Java bytes are signed: int 0xAB is 171, which never
            // equals a byte, while (byte) 0xAB is -85.
            if (data[0] == (byte) 0xAB) {       // 喂狗
                client.getPulseManager().feed();
                LogUtil.d("send_back喂狗");
            }
        }
    }

    public final void processReceived(byte[] serverBytes) {

        // An empty body is logged and ignored; null throws.
        if (serverBytes.length == 0) {
            LogUtil.d("结果空的");
            return;
        }
        final String ss = "getRes:" + ByteUtils.bytesToString(serverBytes);
        LogUtil.d(ss);
        String status = ByteUtils.bytesToString(serverBytes);
        int size = serverBytes.length;
        String lightText = "";
        String lightCtl1 = "";
        String lightCtl2 = "";
        String lightCtl3 = "";
        // An 18-byte body carries light state at 13, timer at 14 and two mode bytes at 15 and 16.
        // A 15-byte body has state at 12 and timer at 13, with no mode bytes. Any other length
        // only logs the raw bytes.
        if (18 == size) {
            // The shift is arithmetic on a signed byte: 0x40 gives 1 (on) and 0x00–0x3F give 0
            // (off). 0x80 gives -2 and 0xC0 gives -1, so for those lightText stays empty.
            int lightState = serverBytes[13] >> 6;

            if (1 == lightState) {
                lightText += "灯带亮";
            }
            if (0 == lightState) {
                lightText += "灯带灭";
            }

            // A timer value other than 0xFF or 0x01–0x03 leaves lightCtl1 empty.
            switch (serverBytes[14]) {
                case (byte) 0xFF:
                    lightCtl1 += "全灭";
                    break;
                case (byte) 0x01:
                    lightCtl1 += "10min亮";
                    break;
                case (byte) 0x02:
                    lightCtl1 += "20min 亮";
                    break;
                case (byte) 0x03:
                    lightCtl1 +="30min亮";
                    break;
            }
            lightCtl2 += ByteUtils.byteToString(serverBytes[15]);
            lightCtl3 += ByteUtils.byteToString(serverBytes[16]);
        } else if (15 == serverBytes.length) {
            int lightState = serverBytes[12] >> 6;

            if (1 == lightState) {
                lightText += "灯带亮";
            }
            if (0 == lightState) {
                lightText += "灯带灭";
            }

            switch (serverBytes[13]) {
                case (byte) 0xFF:
                    lightCtl1 += "全灭";
                    break;
                case (byte) 0x01:
                    lightCtl1 += "10min亮";
                    break;
                case (byte) 0x02:
                    lightCtl1 += "20min 亮";
                    break;
                case (byte) 0x03:
                    lightCtl1 += "30min亮";
                    break;
            }
        }
        // Decoded values are only logged; nothing is stored or returned.
        LogUtil.d("主控盒状态返回" + status + "  ," + lightText + "   ," + lightCtl1 + "   ,结果body长度" + serverBytes.length + "ctrlMode" + lightCtl2 + "    MassageMode" + lightCtl3);

    }
}
