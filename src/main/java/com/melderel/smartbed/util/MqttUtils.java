/*
 * Keeps one shared device-SDK connection and turns bed control settings into 13-byte command
 * frames sent over MQTT. openMqtt must run first. It stores the device id and token and starts
 * listening, and it forwards each device status it hears to the EventBus as a type-0 MessageEvent;
 * until then sendMessage and sendCircleMessage return silently. A caller builds a frame with one
 * of the instruct overloads, then sends it once with sendMessage or repeatedly with
 * sendCircleMessage. A repeating send runs until stopSend, closeMqtt or the next sendCircleMessage
 * cancels the timer. All state lives in static fields shared by every caller.
 */
package com.melderel.smartbed.util;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.MessageEvent;

import io.fog.callbacks.ControlDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.helper.CommandPara;
import io.fog.helper.ListenDevParFog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class MqttUtils {

    /**
     * Device the open connection was started for; openMqtt compares it to decide whether to
     * reconnect, and both send methods do nothing while it is null or empty.
     */
    private static String deviceId;
    /**
     * Drives the single repeating send; at most one is held, and sendCircleMessage, stopSend and
     * closeMqtt cancel it before replacing or dropping it.
     */
    private static Timer timer;
    /**
     * The one SDK client; null means no connection, which openMqtt takes as its cue to create one
     * and every sender checks before use.
     */
    private static MiCODevice micodev;
    /**
     * Stored login token, reread on each openMqtt and passed with every sendCommand call,
     * including each repeat of the timer task, which reads the field at run time.
     */
    private static String token;

    /**
     * 打开 mqtt
     *
     * @param context
     */
    public static void openMqtt(Context context, String DeviceID) {
        // The token refreshes on every call, even when the existing connection is kept.
        token = (String) SPUtils.get(context, "token", "");
        // Switching to another device tears down the old client first, so the null check below
        // builds a fresh one; reopening the same device with a live client changes nothing but the
        // token.
        if (micodev != null && !StringUtils.equals(deviceId, DeviceID)) {
            closeMqtt();
        }
        deviceId = DeviceID;
        if (micodev == null) {
            micodev = new MiCODevice(context);
            ListenDevParFog dp = new ListenDevParFog();
            dp.deviceid = DeviceID;
            dp.host = "mqtt.fogcloud.io";
            dp.port = "1883";
            // User name and client id both come from the same stored key; the password has its own
            // key.
            dp.userName = (String) SPUtils.get(context, "cliendid", "");
            dp.passWord = (String) SPUtils.get(context, "pwd", "");
            dp.clientID = (String) SPUtils.get(context, "cliendid", "");
            dp.isencrypt = false;//不加密，明文发送
            // Success and failure of the start are only logged, so callers learn nothing from this
            // call about whether the link came up.
            micodev.startListenDevice(dp, new ControlDeviceCallBack() {
                /**
                 * 操作成功
                 * @param json
                 */
                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    LogUtil.d("+++++ start mqtt success +++++ " + json);
                }

                /**
                 * 操作失败
                 * @param code
                 * @param error
                 */
                @Override
                public void onFailure(int code, String error) {
                    super.onFailure(code, error);
                    LogUtil.d("+++++ start mqtt fail +++++ " + error);
                }

                /**
                 * 监听到设备状态
                 * @param code
                 * @param error
                 */
                @Override
                public void onDeviceStatusReceived(int code, String error) {
                    super.onDeviceStatusReceived(code, error);
                    LogUtil.d("+++++ start mqtt onDeviceStatusReceived +++++ " + error);
                    // Each status message is reposted app-wide as event type 0 carrying the raw
                    // payload, so subscribers receive it without holding this callback.
                    MessageEvent event = new MessageEvent();
                    event.setEventType(0);
                    event.setMessage(error);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * 连续发送
     *
     * @param paramList
     */
    public static void sendCircleMessage(byte[] paramList) {
        // Both guards make the call a silent no-op until openMqtt has run.
        if (StringUtils.isEmpty(deviceId)) {
            return;
        }
        if (micodev == null) {
            return;
        }
        StringBuilder ss = new StringBuilder();
        for (int i = 0; i < paramList.length; i++) {
            // Masking with 0xFF keeps negative bytes positive, and the substring pads to two
            // digits: 0x0A gives "a", and "00a".substring(1) = "0a"; 0xEA gives "ea", and
            // "00ea".substring(2) = "ea".
            String hex = Integer.toHexString(paramList[i] & 0xFF);
            ss.append(("00" + hex).substring(hex.length()));
        }
        LogUtil.e("++++++++++++++++++++" + ss.toString());
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("commands", ss.toString());
        // Cancelling first keeps only one repeating task alive; a cancelled Timer cannot schedule
        // again, hence the new instance below.
        if (null != timer) {
            timer.cancel(); // 将原来的任务移除
            timer = null;
        }
        timer = new Timer();// 创建新的timer实例
        CommandPara para = new CommandPara();
        para.deviceid = deviceId;
        para.command = gson.toJson(map);
        para.devicepw = "DEVICE_PASSWORD_PLACEHOLDER";

        LogUtil.d("+++++ message " +gson.toJson(map));

        try {
            // The task runs on the Timer's own background thread, first after 100 ms and then
            // every 500 ms. It resends the same command object each time until the timer is
            // cancelled.
            timer.schedule(new TimerTask() {
                public void run() {
                    // closeMqtt may clear the client between runs, so each run checks it again.
                    if (micodev == null) {
                        return;
                    }
                    micodev.sendCommand(para, new ControlDeviceCallBack() {
                        /**
                         * 操作成功
                         * @param json
                         */
                        @Override
                        public void onSuccess(String json) {
                            super.onSuccess(json);
                            LogUtil.d("+++++ send mqtt message success +++++ " + json);
                        }

                        /**
                         * 操作失败
                         * @param code
                         * @param error
                         */
                        @Override
                        public void onFailure(int code, String error) {
                            super.onFailure(code, error);
                            LogUtil.d("+++++ send mqtt message fail +++++ " + error);
                        }

                        /**
                         * 监听到设备状态
                         * @param code
                         * @param error
                         */
                        @Override
                        public void onDeviceStatusReceived(int code, String error) {
                            super.onDeviceStatusReceived(code, error);
                            LogUtil.d("+++++ send mqtt message onDeviceStatusReceived +++++ " + error);
                        }
                    }, token);
                }
            }, 100, 500);//延迟 100ms 后开始，每 500ms 发送一次


        } catch (Exception e) {
            // Only scheduling errors land here; an exception thrown inside a later run happens on
            // the timer thread and is not caught by this block.
            e.printStackTrace();
        }

    }

    /**
     * 发送
     * @param paramList
     */
    public static void sendMessage(byte[] paramList) {
        // Same guards and hex encoding as sendCircleMessage, but a single send with no timer; a
        // repeating send already running is left untouched.
        if (StringUtils.isEmpty(deviceId)) {
            return;
        }
        if (micodev == null) {
            return;
        }
        StringBuilder ss = new StringBuilder();
        for (int i = 0; i < paramList.length; i++) {
            String hex = Integer.toHexString(paramList[i] & 0xFF);
            ss.append(("00" + hex).substring(hex.length()));
        }
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("commands", ss.toString());
        CommandPara para = new CommandPara();
        para.deviceid = deviceId;
        para.command = gson.toJson(map);
        para.devicepw = "DEVICE_PASSWORD_PLACEHOLDER";
        LogUtil.d("+++++ message" + para.command);
        micodev.sendCommand(para, new ControlDeviceCallBack() {
            /**
             * 操作成功
             * @param json
             */
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LogUtil.d("+++++ send mqtt message success +++++ " + json);
            }

            /**
             * 操作失败
             * @param code
             * @param error
             */
            @Override
            public void onFailure(int code, String error) {
                super.onFailure(code, error);
                LogUtil.d("+++++ send mqtt message fail +++++ " + error);
            }

            /**
             * 监听到设备状态
             * @param code
             * @param error
             */
            @Override
            public void onDeviceStatusReceived(int code, String error) {
                super.onDeviceStatusReceived(code, error);
                LogUtil.d("+++++ send mqtt message onDeviceStatusReceived +++++ " + error);
            }
        }, token);
    }

    /**
     * 睡眠 200
     */
    public static void sleep() {
        try {
            // Blocks the calling thread for 200 ms; an interrupt only prints the trace and returns
            // early.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 睡眠 param
     */
    public static void sleep(int time) {
        try {
            // Same as sleep() but with the wait given in milliseconds by the caller.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止连续发送
     */
    public static void stopSend() {
        // With no timer running this does nothing, so it can be called repeatedly.
        if (null != timer) {
            timer.cancel(); // 将原来的任务移除
            timer = null;
        }
    }

    /**
     * 关闭 mqtt
     */
    public static void closeMqtt() {
        // The repeating send is cancelled before the client goes away.
        stopSend();
        try {
            if (micodev != null) {
                // Cleared at once, so a screen that opens before the disconnect answers makes its own client.
                MiCODevice stopping = micodev;
                micodev = null;
                stopping.stopListenDevice(new ControlDeviceCallBack() {
                    /**
                     * 操作成功
                     * @param json
                     */
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        LogUtil.d("+++++ stop mqtt success +++++ " + json);
                    }

                    /**
                     * 操作失败
                     * @param code
                     * @param error
                     */
                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        LogUtil.d("+++++ stop mqtt fail +++++ " + error);
                    }

                    /**
                     * 监听到设备状态
                     * @param code
                     * @param error
                     */
                    @Override
                    public void onDeviceStatusReceived(int code, String error) {
                        super.onDeviceStatusReceived(code, error);
                        LogUtil.d("+++++ stop mqtt onDeviceStatusReceived +++++ " + error);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送指令转换
     */
    public static byte[] instruct(int surface, int bed_side, int lamp) {
        int index = 0;
        // Frame layout: the header and function code, four motor-select bytes, then four
        // speed/timer bytes that are all zero here. After those come the control byte, the
        // bed-side/lamp byte and the checksum, 13 bytes in all.
        byte[] paramList = new byte[13];
        // 帧首
        paramList[index++] = (byte) 0xEA;
        // 功能码
        paramList[index++] = (byte) 0xFE;

        // 电机选择
        switch (surface) {
            // Each case sets one bit in the four motor bytes, low byte first, and surface is that
            // bit's value: 256 = 1<<8 sets 0x01 in the second byte, 65536 = 1<<16 sets 0x01 in the
            // third.
            case 0:
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 1:
                //靠背
                paramList[index++] = 0x01;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 2:
                //脚
                paramList[index++] = 0x02;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 4:
                //同向
                paramList[index++] = 0x04;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 8:
                //反向
                paramList[index++] = 0x08;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 16:
                //左pan
                paramList[index++] = 0x10;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 32:
                //右pan
                paramList[index++] = 0x20;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 64:
                //左toe
                paramList[index++] = 0x40;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 128:
                //右toe
                paramList[index++] = (byte) 0x80;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 256:
                //左ankle
                paramList[index++] = 0x00;
                paramList[index++] = 0x01;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 512:
                //右ankle
                paramList[index++] = 0x00;
                paramList[index++] = 0x02;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 1024:
                //双脚ankle
                paramList[index++] = 0x00;
                paramList[index++] = 0x04;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 2048:
                //总平节
                paramList[index++] = 0x00;
                paramList[index++] = 0x08;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 4096:
                //背楞
                paramList[index++] = 0x00;
                paramList[index++] = 0x10;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 8192:
                //脚楞
                paramList[index++] = 0x00;
                paramList[index++] = 0x20;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 16384:
                //腰楞
                paramList[index++] = 0x00;
                paramList[index++] = 0x40;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 32768:
                //平移楞
                paramList[index++] = 0x00;
                paramList[index++] = (byte) 0x80;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
            case 65536:
                //左立
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x01;
                paramList[index++] = 0x00;
                break;
            case 131072:
                //右立
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x02;
                paramList[index++] = 0x00;
                break;
            case 262144:
                //总脚升
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x04;
                paramList[index++] = 0x00;
                break;
            case 524288:
                //总脚降
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x08;
                paramList[index++] = 0x00;
                break;
            case 1048576:
                //无障碍
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x10;
                paramList[index++] = 0x00;
                break;
            case 2097152:
                //睡姿
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x20;
                paramList[index++] = 0x00;
                break;
            case 4194304:
                //坐姿
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x40;
                paramList[index++] = 0x00;
                break;
            case 8388608:
                //零重力
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = (byte) 0x80;
                paramList[index++] = 0x00;
                break;
            case 16777216:
                //头灯
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x01;
                break;
            case 33554432:
                //床头灯
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x02;
                break;
            case 134217728:
                //零重力回复平
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x08;
                break;
            // 134221824 = 134217728 + 4096, so both bits are set: 0x08 in the fourth byte and 0x10
            // in the second.
            case 134221824:
                //零重力回复平
                paramList[index++] = 0x00;
                paramList[index++] = 0x10;
                paramList[index++] = 0x00;
                paramList[index++] = 0x08;
                break;
            // 134348800 = 134217728 + 131072, giving 0x08 in the fourth byte plus 0x02 in the
            // third.
            case 134348800:
                //零重力回复平
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x02;
                paramList[index++] = 0x08;
                break;
            case 1073741824:
                //自适应xing
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x40;
                break;
            // Any value not listed, such as other sums of the bits above, sends four zero bytes,
            // the same as case 0.
            default:
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                paramList[index++] = 0x00;
                break;
        }
        // 电机速度、定时时间等
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        // 控制位
        paramList[index++] = (byte) Integer.parseInt("00000000", 2);
        // 高四位为 lamp，低四位为 bed_side
        switch (bed_side) {
            // bed_side 0, 1 or 2 fills the low nibble and lamp the high one: lamp 1 with bed_side
            // 2 gives (1<<4)+2 = 0x12. Any other bed_side drops lamp too and writes 0x00.
            case 0:
                paramList[index++] = (byte) ((lamp << 4) + 0);
                break;
            case 1:
                paramList[index++] = (byte) ((lamp << 4) + 1);
                break;
            case 2:
                paramList[index++] = (byte) ((lamp << 4) + 2);
                break;
            default:
                paramList[index++] = 0x00;
                break;
        }
        // 校验和
        paramList[index++] = (byte) CommonUtils.checkSum(paramList);

        // The checksum in the last slot was computed while that slot still held zero, since index
        // 12 is written only by that assignment.
        return paramList;
    }

    /**
     * 其它公用代码转换
     */
    public static byte[] instruct(Context context) {
        int index = 0;
        // Same 13-byte layout as the other overload, but with no motor selected; speed, timer and
        // a flags byte come from stored settings.
        byte[] paramList = new byte[13];
        // 帧首
        paramList[index++] = (byte) 0xEA;
        // 功能码
        paramList[index++] = (byte) 0xFE;
        // 电机选择
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        // 电机速度
        paramList[index++] = (byte) (int) SPUtils.get(context, "speed", 0);
        // 定时时间
        paramList[index++] = (byte) (int) SPUtils.get(context, "time", 0);
        // The remaining two bytes of the speed/timer block stay zero.
        paramList[index++] = 0x00;
        paramList[index++] = 0x00;
        //自动同步是否打开
        String ss = "";
        // The flags byte is built as a binary string, high bit first, then parsed. For example,
        // auto_update true, bed_side 2, anti_snore 1 and lamp 1 give "1100"+"1"+"01"+"1" =
        // "11001011" = 0xCB.
        if ((boolean) SPUtils.get(context, "auto_update", true)) {
            ss += "1100";
        } else {
            ss += "1000";
        }
        // 床侧
        switch ((int) SPUtils.get(context, "bed_side", 0)) {
            // Only bed_side 2 sets this bit; 0, 1 and anything else give 0.
            case 2:
                ss += "1";
                break;
            default:
                ss += "0";
                break;
        }
        // 打鼾
        switch ((int) SPUtils.get(context, "anti_snore", 1)) {
            // anti_snore 0 to 3 becomes two bits; any other value appends nothing, leaving a
            // six-character string whose bits sit two places lower when parsed.
            case 0:
                ss += "00";
                break;
            case 1:
                ss += "01";
                break;
            case 2:
                ss += "10";
                break;
            case 3:
                ss += "11";
                break;
        }
        //氛围灯是否打开
        if ((int) SPUtils.get(context, "lamp", 1) == 0) {
            ss += "0";

        } else {
            ss += "1";

        }
        // 设置标志位
        paramList[index++] = (byte) Integer.parseInt(ss, 2);
        // The byte after the flags stays zero; the checksum then fills the last slot.
        paramList[index++] = 0x00;
        // 校验和
        paramList[index++] = (byte) CommonUtils.checkSum(paramList);
        return paramList;
    }

}
