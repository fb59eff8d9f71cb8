// Stand-in for the FogCloud (MXCHIP v2.fogcloud.io) device cloud that the fog2_sdk talks to: an in-process store of
// users, tokens, devices, members, share codes and timed tasks, plus the MQTT relay between app listeners and devices.
// Devices (the bed stand-in) register with register(..) and receive commands through a CommandSink; what they report
// with report(..) reaches every startListenDevice listener of that device.
package io.fog.fog2sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FogCloud {
    /** Receives the commands the app sends to one device (JSON text such as {"commands":"eafe..."}). */
    public interface CommandSink {
        void onCommand(String deviceId, String command);
    }

    /** Something listening to a device's reports. */
    public interface ReportListener {
        void onReport(String deviceId, String message);
    }

    static final class User {
        String loginName;
        String password;
        final String endUserId = UUID.randomUUID().toString();
    }

    static final class Device {
        String deviceId;
        String devicePw;
        String alias;
        String ip;
        String port;
        String superUser;
        final List<String> members = new ArrayList<>();
        final Map<String, JSONObject> tasks = new LinkedHashMap<>();
        CommandSink sink;
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    private static final Map<String, String> VERIFY_CODES = new LinkedHashMap<>();
    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();
    private static final Map<String, String> SHARE_CODES = new LinkedHashMap<>();
    private static final List<Object[]> LISTENERS = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private FogCloud() {
    }

    // ---- device side (used by device stand-ins) ----

    /** A device comes online at ip:port; returns its device id. */
    public static synchronized String register(String deviceId, String devicePw, String alias, String ip, String port,
                                               CommandSink sink) {
        Device d = DEVICES.get(deviceId);
        if (d == null) {
            d = new Device();
            d.deviceId = deviceId;
            DEVICES.put(deviceId, d);
        }
        d.devicePw = devicePw;
        d.alias = alias;
        d.ip = ip;
        d.port = port;
        d.sink = sink;
        return deviceId;
    }

    /** A device publishes a report; every app listening to it gets it through onDeviceStatusReceived. */
    public static void report(String deviceId, String message) {
        for (Object[] l : LISTENERS) {
            if (deviceId.equals(l[0])) {
                ((ReportListener) l[1]).onReport(deviceId, message);
            }
        }
    }

    /** Seeds an account (as if registered through the verification code and setPassword). */
    public static synchronized void createAccount(String loginName, String password) {
        createUser(loginName).password = password;
    }

    /** The last verification code sent to a login name (the stand-in has no SMS). */
    public static synchronized String lastVerifyCode(String loginName) {
        return VERIFY_CODES.get(loginName);
    }

    // ---- helpers for the SDK classes ----

    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    static String meta(int code, String message, Object data) {
        try {
            JSONObject meta = new JSONObject();
            meta.put("code", code);
            meta.put("message", message);
            JSONObject o = new JSONObject();
            o.put("meta", meta);
            o.put("data", data == null ? new JSONObject() : data);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tokenReply(User u) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
        TOKENS.put(token, u.loginName);
        try {
            JSONObject o = new JSONObject();
            o.put("token", token);
            o.put("clientid", u.endUserId);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized User userOf(String token) {
        String name = token == null ? null : TOKENS.get(token);
        return name == null ? null : USERS.get(name);
    }

    static synchronized User user(String loginName) {
        return USERS.get(loginName);
    }

    static synchronized User createUser(String loginName) {
        User u = USERS.get(loginName);
        if (u == null) {
            u = new User();
            u.loginName = loginName;
            USERS.put(loginName, u);
        }
        return u;
    }

    static synchronized String newVerifyCode(String loginName) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        VERIFY_CODES.put(loginName, code);
        return code;
    }

    static synchronized boolean checkVerifyCode(String loginName, String code) {
        return code != null && code.equals(VERIFY_CODES.get(loginName));
    }

    static synchronized void revoke(String token) {
        TOKENS.remove(token);
    }

    static synchronized Device device(String deviceId) {
        return deviceId == null ? null : DEVICES.get(deviceId);
    }

    static synchronized Device deviceAt(String ip, String port) {
        for (Device d : DEVICES.values()) {
            if (d.ip != null && d.ip.equals(ip) && String.valueOf(d.port).equals(String.valueOf(port))) {
                return d;
            }
        }
        return null;
    }

    static synchronized String newShareCode(String deviceId) {
        String code = String.format("%08d", RANDOM.nextInt(100000000));
        SHARE_CODES.put(code, deviceId);
        return code;
    }

    static synchronized String shareCodeDevice(String code) {
        return SHARE_CODES.get(code);
    }

    static synchronized JSONArray members(Device d, User except) {
        JSONArray list = new JSONArray();
        for (String name : d.members) {
            if (except != null && name.equals(except.loginName)) {
                continue;
            }
            User u = USERS.get(name);
            if (u == null) {
                continue;
            }
            try {
                JSONObject m = new JSONObject();
                m.put("enduserid", u.endUserId);
                m.put("phone", name);
                m.put("nickname", "");
                m.put("is_active", true);
                m.put("role", name.equals(d.superUser) ? 1 : 3);
                list.put(m);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    static Object listen(String deviceId, ReportListener l) {
        Object[] entry = new Object[]{deviceId, l};
        LISTENERS.add(entry);
        return entry;
    }

    static void unlisten(Object entry) {
        LISTENERS.remove(entry);
    }
}
