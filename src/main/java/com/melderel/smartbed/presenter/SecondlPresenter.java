/*
 * Turns touches on the smart-bed control buttons into command packets sent over an OkSocket
 * connection, and decodes what the bed sends back. Most button handlers follow the same
 * press-and-hold pattern: on ACTION_DOWN they send one packet or start a timer that resends a
 * value every 300 ms, and on ACTION_UP or ACTION_CANCEL they stop the timer and send a zero value
 * twice from a background thread. Flat, head-up and head-down presses do not send directly; they
 * post a MessageEvent on EventBus, and diposeControl later maps those codes to the real sends. All
 * sending shares the manager, the isConnected flag and the single timer field.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.socket2.HexUtils;
import com.melderel.smartbed.util.socket2.SendPackage;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SecondlPresenter {
    /**
     * okscoket的连接对象
     */
    private IConnectionManager manager;
    /**
     * 广播的回调，收到发送监听回调
     */
    private SocketActionAdapter adapter = null;
    /**
     * 上一次的设备信息
     */
    private String device = "";
    private String Tag = "Control";
    private ConnectionInfo info;
    private OkSocketOptions mOkOptions;
    /**
     * Holds the repeating task started by circularlySend; stopSend cancels it and sets it back to
     * null.
     */
    private Timer timer;
    private Context context;
    //是否连上
    private boolean isConnected = false;


    /**
     * Only stores the context; no connection is opened here.
     */
    public SecondlPresenter(Context context) {
        this.context = context;
    }

    public void init() {
    }



    private boolean light = false;


    /**
     * Incremented on every circularlySend call and used only in its log line.
     */
    private int count = 0;

    /**
     * Decodes the bytes as UTF-8, strips line breaks and parses the text as one JSON object. The
     * values are read into locals and only logged. Any missing key or bad JSON throws and ends in
     * the catch below.
     */
    private void getRealTimes(byte[] gRes) {

        try {

            LogUtil.e("real_message" + bytes2HexString(gRes));
            String contain = new String(gRes, Charset.forName("utf-8"));
            // Removes CR and LF anywhere in the text, so a payload that ends with a line break
            // still parses as a single object.
            contain = contain.replaceAll("\r|\n", "");
            LogUtil.e(contain);

            JSONObject object = new JSONObject(contain);

            int type = object.getInt("type");
            int sen_num = object.getInt("sensor_num");
            int oxygen = object.getInt("");
            int heart = object.getInt("");
            int bodyMove = object.getInt("");
            int  breath=object.getInt("");
            String rr_interval = object.getString("rr_interval");
            String wifiRssi = object.getString("wifi_rssi");

            //添加设备ID
            String deviceId = object.getString("unix_time");

            if(object.has("device_id")) {
                deviceId = object.getString("device_id");
            }
            // Stays 0 unless a matching key is present. In the second branch 2 and 1 map to 1, 3
            // and 0 map to 0, and any other value leaves 0.
            int pressureSign = 0;
            if (object.has("")) {
                switch (object.getInt("")){
                    case 1:
                        pressureSign = 1;
                        break;
                    case 0:
                        pressureSign = 0;
                        break;
                }

            } else if(object.has("")){
                 switch (object.getInt("")){
                case 2:
                case 1:
                    pressureSign = 1;
                    break;
                  case 3:
                case 0:
                pressureSign = 0;
                break;
            }
            }

            LogUtil.e("" + oxygen + heart);

        } catch (Exception e) {
            LogUtil.e("" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Recognises two fixed frame lengths, 18 and 15 bytes. The 15-byte frame reads the same status
     * fields one byte earlier and has no pressure or recover-time bytes. Every other non-empty
     * length is only logged.
     */
    private void getRes(byte[] gRes) {

        if (gRes.length == 0) {

            LogUtil.d("");

        } else {

            LogUtil.e("getRes" + bytes2HexString(gRes));

            String index = bytes2HexString(gRes);
            String heartRate = "";
            String stopIndex = "";
            String pressure = "";

            if (18== gRes.length) {

                // The shift acts on the sign-extended byte: 0x45 (69) gives 1, while 0x85 (-123)
                // gives -2 and lands in default.
                switch (gRes[13] >> 6) {
                    case 3:

                        break;
                    case 2:
                        heartRate = "";
                    case 1:
                        heartRate = "";
                    case 0:
                        heartRate = "";
                    default:
                        heartRate = "";
                }


                // Compared as a signed byte, so 0xFF on the wire matches case -1.
                switch (gRes[14]) {
                    case 0:

                        break;
                    case 1:
                        stopIndex = "";
                        break;
                    case 2:
                        stopIndex = "";
                        break;
                    case 3:
                        stopIndex = "";
                        break;
                    case -1:
                        stopIndex = "";
                        break;
                    default:


                }

                // Byte 15 is converted with HexUtils and kept as its decimal string.
                pressure = HexUtils.byteToInt(gRes[15]) + "";

                int recoverTime = HexUtils.byteToInt(gRes[16]);


                    LogUtil.e(index + "  ," + heartRate + "   ," + stopIndex + "" + gRes.length);
            }else if(15 == gRes.length){
                switch (gRes[12] >> 6) {
                    case 3:

                        break;
                    case 2:
                        heartRate = "";
                    case 1:
                        heartRate = "";
                    case 0:
                        heartRate = "";
                    default:
                        heartRate = "";
                }


                switch (gRes[13]) {
                    case 0:

                        break;
                    case 1:
                        stopIndex = "";
                        break;
                    case 2:
                        stopIndex = "";
                        break;
                    case 3:
                        stopIndex = "";
                        break;
                    case -1:
                        stopIndex = "";
                        break;
                    default:


                }

                LogUtil.e(index + "  ," + heartRate + "   ," + stopIndex + "" + gRes.length);
            } else {
                LogUtil.e(index + "  ," + heartRate + "   ," + stopIndex + "" + gRes.length);
            }


        }


    }


    /**
     * The empty check comes first so gRes[0] is never read from an empty array. A frame whose
     * first byte is -85 is treated as a heartbeat reply and fed to OkSocket's pulse manager, which
     * marks the heartbeat as answered. Any other frame is only logged.
     */
    public void getReceive(byte[] gRes) {

        if (gRes.length == 0) {
            LogUtil.e("");
        } else if (manager != null && gRes[0] == -85) {
            manager.getPulseManager().feed();
            LogUtil.e("send_back" + "喂狗");
        } else {
            LogUtil.e("send_back" + bytes2HexString(gRes));
            LogUtil.e(bytes2HexString(gRes));
        }
    }

    /**
     * Masks each byte with 0xFF to get 0–255, pads single hex digits with a leading zero and
     * upper-cases them. For example {-85, 5} gives "AB05", and an empty array gives "".
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex=Integer.toHexString(b[i] & 0xFF);
            if(hex.length()==1){
                hex="0"+hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * Does nothing but log when no previous device is stored; otherwise it reconnects with an
     * empty edit message.
     */
    public void autoConnect() {
        if ("".equals(device)) {
            LogUtil.e("设备信息为空");
        } else {
            LogUtil.e(device);
            disposeconnect("");
        }


    }

    /**
     * Passes the user-entered text straight to disposeconnect.
     */
    public void editConnect(String editMessage) {
        disposeconnect(editMessage);
    }

    public void disposeconnect(String editMessage) {

    }

    //断开连接
    public void disconnect() {
        if (manager != null && adapter != null) {
            manager.unRegisterReceiver(adapter);
            adapter = null;
            manager.disconnect();
        }
    }

    /**
     * A press posts event 1005, which diposeControl turns into one send; a release sends the zero
     * value.
     */
    public void flat(View v, MotionEvent event) {
        if (!hasNoDevice() && !isNull()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                flat();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                zeroSend(0);
            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * A press sends 4096 once; a release sends the zero value. There is no timer to stop.
     */
    public void zerog(View v, MotionEvent event) {

        if (!hasNoDevice() && !isNull()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                singleSend(4096);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                zeroSend(0);
            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * Same single-send pattern with 512, but the not-connected message goes to Android Log instead
     * of LogUtil.
     */
    public void massageTimer(View v, MotionEvent event) {
        if (!hasNoDevice() && !isNull()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                singleSend(512);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                zeroSend(0);
            }
        } else {
            Log.e("++", "请确认是否是否已连接成功");
        }
    }

    /**
     * A press posts event 1002, and diposeControl then repeats value 2. A release must call
     * stopSend before zeroSend, or the timer would keep resending after the zero packets.
     */
    public void headDown(View v, MotionEvent event) {
        if (!hasNoDevice() && !isNull()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                headDown();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                zeroSend(0);
            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    public void headUp(View v, MotionEvent event) {
        if (!hasNoDevice() && !isNull()) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                headUp();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                zeroSend(0);
            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * sendBytes is parsed as hex, so "1000" sends 4096; a non-hex string throws
     * NumberFormatException out of this handler. singleSend wins when both flags are true. On
     * release, single mode only stops the timer and sends no zero value, while circular mode does
     * both.
     */
    public void sendNow(View v, MotionEvent motionEvent, boolean singleSend, boolean circularlySend, String sendBytes) {
        if (!hasNoDevice() && !isNull()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                if (singleSend) {
                    singleSend(Integer.parseInt(sendBytes, 16));
                } else if (circularlySend) {
                    circularlySend(Integer.parseInt(sendBytes, 16));
                } else {
                    LogUtil.e("");
                }

            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (singleSend) {
                    stopSend();
                }
                if (circularlySend) {
                    stopSend();
                    zeroSend(0);
                }

            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * 单次发送
     *
     * @param sendBytes
     */
    private void singleSend(int sendBytes) {

        LogUtil.e("single:" + sendBytes);

        if (manager != null && manager.isConnect()) {
            manager.send(new SendPackage(sendBytes));
        }

        LogUtil.d("++++Pre i am single here");
    }

    /**
     * The Timer starts with delay 0 and period 300 ms, so the first packet goes out at once and
     * then every 300 ms until stopSend. The task runs on the timer's own thread and checks the
     * connection before each send.
     */
    public void circularlySend(int sendBytes) {

        count++;
        LogUtil.e(count + ",circle:" + sendBytes);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (manager != null && manager.isConnect()) {
                    manager.send(new SendPackage(sendBytes));
                }


                LogUtil.d(" ++++++manager" + (manager != null && manager.isConnect()));
            }
        }, 0, 300);

    }


    /**
     * Safe to call when nothing is running, because of the null check; nulling the field lets the
     * next press create a fresh Timer.
     */
    public void stopSend() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            LogUtil.d("++++prei stop timer");
        }
    }

    /**
     * Runs on a new thread so the sleeps do not block the caller. The two packets go out about 200
     * ms and 1000 ms after the call. The connection is checked once, before the first sleep.
     */
    private void zeroSend(int sendBytes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (manager != null && manager.isConnect()) {
                        Thread.sleep(200);
                        manager.send(new SendPackage(sendBytes));
                        LogUtil.d("++++Pre i have to stop");
                        Thread.sleep(800);
                        manager.send(new SendPackage(sendBytes));
                        LogUtil.d("++++Pre i have to stop");
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only posts event 1001; the repeating send starts when diposeControl receives this event.
     */
    private void headUp() {
        EventBus.getDefault().post(new MessageEvent(1001, 0));
    }

    private void headDown() {

        EventBus.getDefault().post(new MessageEvent(1002, 0));
    }

    /**
     * Sends directly rather than through EventBus: a press repeats value 4 every 300 ms, and a
     * release stops the timer and then sends zero.
     */
    public void footUp(View v, MotionEvent event) {

        if (!hasNoDevice() && !isNull()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                circularlySend(4);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                zeroSend(0);
            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }

    }

    /**
     * Same as footUp, repeating value 8.
     */
    public void footDown(View v, MotionEvent event) {

        if (!hasNoDevice() && !isNull()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                circularlySend(8);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                stopSend();
                zeroSend(0);
            }
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }

    }

    /**
     * Posts event 1005; the actual packet is sent by diposeControl.
     */
    public void flat() {

        EventBus.getDefault().post(new MessageEvent(1005, 0));
    }

    /**
     * Always returns false here, so the connection gates depend only on isNull.
     */
    private boolean hasNoDevice() {
        return false;
    }

    /**
     * True when there is no manager or the isConnected flag is false; every button handler refuses
     * to send in that case.
     */
    private boolean isNull() {
        if (manager == null ||  !isConnected) {
            return true;
        }
        return false;
    }


    /**
     * Casts the event message to int and maps it: 1005 sends 0x08000000 once, 1001 repeats 1 and
     * 1002 repeats 2. Any other code is ignored.
     */
    public void diposeControl(MessageEvent event) {
        int typeControl = (int) event.getMessage();

        switch (typeControl) {

            case 1005:
                singleSend(0x08000000);
                break;

            case 1001:
                circularlySend(1);
                break;
            case 1002:
                circularlySend(2);

                break;
        }

    }

    /**
     * Sends a package built from a byte array directly through manager, with the same connection
     * gate as the buttons but no press or release handling.
     */
    public void setLevel(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    public void setIP(View v) {

    }


    /**
     * Same one-shot array send as setLevel.
     */
    public void setType(View v) {
        if (!hasNoDevice() && !isNull()) {

            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * Also logs the hex of the bytes it sent, using bytes2HexString.
     */
    public void updateServer(View v) {
        if (!hasNoDevice() && !isNull()) {


            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
            LogUtil.e("发送ip和port为192.168.7.150  ， 8082，" + "hex为" + bytes2HexString(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * One-shot array send behind the same connection gate.
     */
    public void snoreStatusClose(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));

        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }


    public void snoreStatusOpen(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));

        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * One-shot array send, with no timer or zero follow-up.
     */
    public void snoreStart(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    public void configStatus(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * Only sends the request; any reply comes back through getReceive or getRes.
     */
    public void readVersion(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * One-shot array send behind the same connection gate.
     */
    public void bodyStatusOpen(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    public void bodyStatusClose(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

    /**
     * One-shot array send; logs a message instead when not connected.
     */
    public void snoreClose(View v) {
        if (!hasNoDevice() && !isNull()) {
            byte[] code = new byte[]{};
            manager.send(new SendPackage(code));
        } else {
            LogUtil.e("请确认是否是否已连接成功");
        }
    }

}
