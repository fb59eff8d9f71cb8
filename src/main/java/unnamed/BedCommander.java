/*
 * Builds 13-byte frames for a bed controller and sends them as two-digit hex strings over an MQTT
 * client kept in static fields. startMqtt must run first: it stores the token and device id and
 * creates the one shared MiCODevice, whose status reports are posted on the EventBus. sendCommand
 * and sendCommandRepeated return without sending while the device id is empty or the client is
 * null. stopMqtt cancels the repeat timer and clears the client, so sends are dropped until
 * startMqtt runs again. Each frame starts with header bytes EA FE and ends with a checksum that
 * SmartBedUtils computes over the array while byte 12 is still zero.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.SPUtils;
import org.greenrobot.eventbus.EventBus;

import io.fog.callbacks.ControlDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.helper.CommandPara;
import io.fog.helper.ListenDevParFog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class BedCommander {

    /**
     * Null until startMqtt creates it and again right after stopMqtt; both send paths check it
     * before use, so a null client means commands are silently dropped.
     */
    public static MiCODevice mqttClient;
    /**
     * At most one repeat timer is kept here: sendCommandRepeated cancels the previous one before
     * storing a new one, and cancelTimer cancels and nulls it.
     */
    public static Timer timer;

    public static MiCODevice getMqttClient() {
        return mqttClient;
    }

    /**
     * Replaces the shared client directly and returns the stored value, so a caller can assign and
     * use it in one expression.
     */
    public static MiCODevice setMqttClient(MiCODevice mqttClient) {
        BedCommander.mqttClient = mqttClient;
        return BedCommander.mqttClient;
    }

    /**
     * Set by startMqtt on every call, even when a client already exists; while it is null or empty
     * both send methods return at once.
     */
    public static String deviceId;
    /**
     * Read from stored preferences by startMqtt ("" when absent) and sent along with every
     * command.
     */
    public static String token;

    public static String getToken() {
        return token;
    }

    /**
     * The action is a bit flag (or one of three listed combinations) written into bytes 2..5
     * lowest byte first, e.g. 512 = 0x200 gives 00 02 00 00. Bytes 6..10 stay zero, byte 11 packs
     * speed and action_value, and byte 12 is the checksum, filled before the array is returned.
     */
    public static byte[] buildCommand(int action, int action_value, int speed) {
        byte[] cmds = new byte[13];

        //header
        cmds[0] = (byte) 0xEA;
        cmds[1] = (byte) 0xFE;

        // the action bit flag goes into bytes 2..5, lowest byte first
        switch (action) {
            // Default shares the zero branch, so an action not listed, such as 3, yields an
            // all-zero flag field rather than an error.
            default:
            case 0:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 1:
                cmds[2] = (byte) 1;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 2:
                cmds[2] = (byte) 2;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 4:
                cmds[2] = (byte) 4;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 8:
                cmds[2] = (byte) 8;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 16:
                cmds[2] = (byte) 16;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 32:
                cmds[2] = (byte) 32;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 64:
                cmds[2] = (byte) 64;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 128:
                // (byte) 128 wraps to -128, whose bit pattern is 0x80, the same top bit that case
                // 32768 writes into byte 3.
                cmds[2] = (byte) 128;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 256:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x01;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 512:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x02;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 1024:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x04;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 2048:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x08;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 4096:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x10;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 8192:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x20;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 16384:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x40;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 32768:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x80;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x00;
                break;
            case 65536:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x01;
                cmds[5] = (byte) 0x00;
                break;
            case 131072:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x02;
                cmds[5] = (byte) 0x00;
                break;
            case 262144:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x04;
                cmds[5] = (byte) 0x00;
                break;
            case 524288:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x08;
                cmds[5] = (byte) 0x00;
                break;
            case 1048576:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x10;
                cmds[5] = (byte) 0x00;
                break;
            case 2097152:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x20;
                cmds[5] = (byte) 0x00;
                break;
            case 4194304:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x40;
                cmds[5] = (byte) 0x00;
                break;
            case 8388608:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x80;
                cmds[5] = (byte) 0x00;
                break;
            case 16777216:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x01;
                break;
            case 33554432:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x02;
                break;
            case 134217728:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x08;
                break;
            // 134221824 = 134217728 + 4096 = 0x08001000, so two flags are set at once: 00 10 00
            // 08.
            case 134221824:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x10;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x08;
                break;
            // 134348800 = 134217728 + 131072 = 0x08020000, giving 00 00 02 08.
            case 134348800:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x02;
                cmds[5] = (byte) 0x08;
                break;
            // 1073741824 = 0x40000000, giving 00 00 00 40.
            case 1073741824:
                cmds[2] = (byte) 0x00;
                cmds[3] = (byte) 0x00;
                cmds[4] = (byte) 0x00;
                cmds[5] = (byte) 0x40;
                break;
        }

        cmds[6] = (byte) 0x00;
        cmds[7] = (byte) 0x00;
        cmds[8] = (byte) 0x00;
        cmds[9] = (byte) 0x00;
        // Parses to 0, so byte 10 is always zero in action frames; the settings frame is what
        // fills this byte.
        cmds[10] = (byte) Integer.parseInt("00000000", 2);

        // speed in the high nibble, action value in the low nibble
        switch (action_value) {
            case 0:
                cmds[11] = (byte) (speed * 16 + 0);
                break;
            case 1:
                cmds[11] = (byte) (speed * 16 + 1);
                break;
            case 2:
                cmds[11] = (byte) (speed * 16 + 2);
                break;
        }

        //checksum
        cmds[12] = (byte) SmartBedUtils.computeChecksum(cmds);

        return cmds;
    }

    /**
     * Zero action field and zero byte 11; byte 6 carries the stored speed, byte 7 the stored time
     * (both cut to their low 8 bits), and byte 10 packs stored flags as an MSB-first bit string.
     * Missing keys fall back to the defaults passed to SPUtils.get.
     */
    public static byte[] buildCommandFromSettings(Context context) {
        byte[] cmds = new byte[13];

        //header
        cmds[0] = (byte) 0xEA;
        cmds[1] = (byte) 0xFE;

        cmds[2] = (byte) 0x00;
        cmds[3] = (byte) 0x00;
        cmds[4] = (byte) 0x00;
        cmds[5] = (byte) 0x00;

        cmds[6] = (byte) ((int) SPUtils.get(context, "speed", 0));
        cmds[7] = (byte) ((int) SPUtils.get(context, "time", 0));
        cmds[8] = (byte) 0x00;
        cmds[9] = (byte) 0x00;

        StringBuilder sb = new StringBuilder();

        // Selects the top four bits, 1100 or 1000, so bit 7 is always set.
        boolean auto_update = (boolean) SPUtils.get(context, "auto_update", true);
        if (auto_update)
            sb.append("1100");
        else
            sb.append("1000");

        // bed side
        int bed_side = (int) SPUtils.get(context, "bed_side", 0);
        // Only the value 2 sets this bit; 0, 1 or any other value append 0.
        if (bed_side == 2)
            sb.append("1");
        else
            sb.append("0");
        // anti snore
        int anti_snore = (int) SPUtils.get(context, "anti_snore", 1);
        // Values 0..3 append their two-bit binary form; any other value appends nothing, so the
        // string is one bit short and parseInt places the earlier bits one position lower.
        switch (anti_snore) {
            case 0:
                sb.append("00");
                break;
            case 1:
                sb.append("01");
                break;
            case 2:
                sb.append("10");
                break;
            case 3:
                sb.append("11");
                break;
        }
        // lamp
        int lamp = (int) SPUtils.get(context, "lamp", 1);
        // Any lamp value other than 0 sets the lowest bit.
        if (lamp == 0)
            sb.append("0");
        else
            sb.append("1");

        // Up to eight bits parse to 0..255 and the byte cast keeps the pattern. Example with
        // defaults: auto_update true, bed_side 0, anti_snore 1, lamp 1 gives "11000011" = 0xC3,
        // stored as -61.
        cmds[10] = (byte) Integer.parseInt(sb.toString(), 2);
        cmds[11] = (byte) 0x00;

        //checksum
        cmds[12] = (byte) SmartBedUtils.computeChecksum(cmds);

        return cmds;
    }

    /**
     * Token and deviceId are refreshed on every call, but a client is built and started only when
     * none exists, so a later call with another devId changes the id used by senders while the
     * running client keeps the listen config from its first start.
     */
    public static void startMqtt(Context context, String devId) {
        token = (String) SPUtils.get(context, "token", "");
        deviceId = devId;

        if (mqttClient == null) {
            mqttClient = new MiCODevice(context);

            ListenDevParFog mqttConfig = new ListenDevParFog();
            mqttConfig.deviceid = devId;
            mqttConfig.host = "mqtt.fogcloud.io";
            mqttConfig.port = "1883";
            // Both userName and clientID come from the "cliendid" key and the password from "pwd";
            // a missing key gives "".
            mqttConfig.userName = (String) SPUtils.get(context, "cliendid", "");
            mqttConfig.passWord = (String) SPUtils.get(context, "pwd", "");
            mqttConfig.clientID = (String) SPUtils.get(context, "cliendid", "");
            mqttConfig.cleansession = false;

            mqttClient.startListenDevice(mqttConfig, new ControlDeviceCallBack() {
                @Override
                public void onDeviceStatusReceived(int i, String s) {
                    super.onDeviceStatusReceived(i, s);
                    LogUtil.d("+++++ start mqtt onDeviceStatusReceived +++++ " + s);
                    // Each status report becomes a MessageEvent of type 0 holding the raw string,
                    // posted to the default EventBus for whatever subscribers are registered.
                    MessageEvent message1 = new MessageEvent();
                    message1.setEventType(0);
                    message1.setMessage(s);
                    EventBus.getDefault().post(message1);
                }

                @Override
                public void onFailure(int i, String s) {
                    super.onFailure(i, s);
                    LogUtil.d("+++++ start mqtt fail +++++ " + s);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtil.d("+++++ start mqtt success +++++ " + s);
                }
            });
        }
    }

    /**
     * The static client is cleared at once, so a screen opened before the disconnect answers
     * (startMqtt) makes its own client. Exceptions from disconnect are only logged.
     */
    public static void stopMqtt(){
        // Runs before the client check so a repeating send stops even when no client exists.
        cancelTimer();
        try {
            if (mqttClient != null) {
                MiCODevice stopping = mqttClient;
                mqttClient = null;
                stopping.stopListenDevice(new ControlDeviceCallBack() {
                    @Override
                    public void onDeviceStatusReceived(int i, String s) {
                        super.onDeviceStatusReceived(i, s);
                        LogUtil.d("+++++ stop mqtt onDeviceStatusReceived +++++ " + s);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        super.onFailure(i, s);
                        LogUtil.d("+++++ stop mqtt fail +++++ " + s);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        LogUtil.d("+++++ stop mqtt success +++++ " + s);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Encodes each byte as two lowercase hex digits, wraps them as {"commands":"..."} with Gson
     * and sends them with command type "2515" and the stored token. Header bytes EA FE become
     * "eafe". Results are only logged by the callback.
     */
    public static void sendCommand(byte[] cmds){
        if (StringUtils.isEmpty(deviceId))
            return;

        if(mqttClient == null)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cmds.length; ++i) {
            // & 0xFF maps a negative byte to 0..255 so the hex has one or two digits, e.g. (byte)
            // 0xEA = -22 becomes "ea" rather than a sign-extended value.
            String hexString = Integer.toHexString(cmds[i] & 0xFF);
            // Pads to two digits: a one-digit string takes "0" from the substring and a two-digit
            // one takes "", so 0x05 becomes "05".
            stringBuilder.append("00".substring(hexString.length()) + hexString);
        }

        Gson gson = new Gson();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("commands", stringBuilder.toString());

        CommandPara message = new CommandPara();
        message.deviceid = deviceId;
        message.command = gson.toJson(dataMap);
        message.commandType = "2515";

        LogUtil.d("+++++ message" + message.command);
        mqttClient.sendCommand(message, new ControlDeviceCallBack() {
            @Override
            public void onDeviceStatusReceived(int i, String s) {
                super.onDeviceStatusReceived(i, s);
                LogUtil.d("+++++ send mqtt message onDeviceStatusReceived +++++ " + s);

            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                LogUtil.d("+++++ send mqtt message fail +++++ " + s);

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.d("+++++ send mqtt message success +++++ " + s);

            }
        }, token);
    }

    /**
     * Encodes the frame as sendCommand does, then sends the same message after 100 ms and every
     * 500 ms after that, on the Timer's own thread, until cancelTimer, stopMqtt or another call to
     * this method stops it.
     */
    public static void sendCommandRepeated(byte[] cmds){
        if (StringUtils.isEmpty(deviceId))
            return;

        if(mqttClient == null)
            return;

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cmds.length; ++i) {
            String hexString = Integer.toHexString(cmds[i] & 0xFF);
            stringBuilder.append("00".substring(hexString.length()) + hexString);
        }

        LogUtil.i( "++++++++++++++++++++" +stringBuilder.toString());

        Gson gson = new Gson();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("commands", stringBuilder.toString());

        // Cancelling the earlier repeat first means only the newest frame keeps being sent.
        if(timer != null)
            timer.cancel();
        timer = new Timer();

        // Built once and captured by the task, so every tick sends identical content.
        final CommandPara message = new CommandPara();
        message.deviceid = deviceId;
        message.command = gson.toJson(dataMap);
        message.commandType = "2515";

        LogUtil.d("+++++ message " + gson.toJson(dataMap));
        // If scheduling throws, the exception is only printed and nothing is sent.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The client is read on each tick; while it is null the tick sends nothing.
                    if(getMqttClient() == null)
                        return;
                    // The token is read through getToken on each tick, so a token stored by a
                    // later startMqtt is used by ticks after it.
                    getMqttClient().sendCommand(message, new ControlDeviceCallBack() {
                        @Override
                        public void onDeviceStatusReceived(int i, String s) {
                            super.onDeviceStatusReceived(i, s);
                            LogUtil.d("+++++ send mqtt message onDeviceStatusReceived +++++ " + s);

                        }

                        @Override
                        public void onFailure(int i, String s) {
                            super.onFailure(i, s);
                            LogUtil.d("+++++ send mqtt message fail +++++ " + s);

                        }

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtil.d("+++++ send mqtt message success +++++ " + s);

                        }
                    }, getToken());

                }

            },100, 500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread for 200 ms; an interrupt ends the wait early and is only printed.
     */
    public static void pauseShort() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as pauseShort with a caller-given time in milliseconds; a negative time makes
     * Thread.sleep throw IllegalArgumentException, which is not caught here.
     */
    public static void pause(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel stops future ticks, and nulling the field makes repeated calls do nothing.
     */
    public static void cancelTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    // The screens' controllers call the calls above by these names as well.

    public static void start(Context context, String devId) {
        startMqtt(context, devId);
    }

    public static void connect(Context context, String devId) {
        startMqtt(context, devId);
    }

    public static void stop() {
        stopMqtt();
    }

    public static void disconnect() {
        stopMqtt();
    }

    public static void stopLoop() {
        cancelTimer();
    }

    /**
     * Only sleeps 200 ms through pauseShort; neither the timer nor the client is touched.
     */
    public static void clearCommands() {
        pauseShort();
    }

    public static byte[] buildSettingCommand(Context context) {
        return buildCommandFromSettings(context);
    }

    public static void send(byte[] cmds) {
        sendCommand(cmds);
    }

    /**
     * Sends the all-zero action frame; the bed answers every frame with its status report, which
     * arrives through the listener startMqtt registered.
     */
    public static void requestState() {
        sendCommand(buildCommand(0, 0, 0));
    }
}
