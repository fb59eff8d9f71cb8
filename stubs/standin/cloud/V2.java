// Stand-in for the vendor cloud: the second-generation API (what AliClient sends). Each call is a
// form body; replies use {"code":10000,"msg":..,"data":..}. Login errors use 10003 (wrong
// password) and 10006 (no such account); a missing or expired session token gives 20002.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Serves three calls without a session: code request, code check and password login, where the
 * issued code is printed to standard output. Every other call maps the token to a phone through
 * the store, or returns 20002. Report, settings and social handlers get the call first, then user,
 * alarm and bed cases. Writes to shared records are wrapped in synchronized(store). has() treats
 * an empty value or the literal "null" as absent, and intOf falls back to its default when a
 * number does not parse. Alarm modify and pause need the stored version and then raise it by one.
 */
public class V2 {

    public static final int OK = 10000;
    public static final int FAILED = 10001;
    public static final int WRONG_PASSWORD = 10003;
    public static final int NO_ACCOUNT = 10006;
    public static final int NO_BED_SELECTED = 10017;
    public static final int SESSION_INVALID = 20002;

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(OK, "success", data);
    }

    static JsonObject fail(int code, String msg) {
        return envelope(code, msg, JsonNull.INSTANCE);
    }

    /** The user record as the app reads it (entity.v2.AppUser2 field names) plus app_id. */
    static JsonObject userJson(CloudStore.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("phone", u.phone);
        o.addProperty("user_name", u.userName);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("height", u.height);
        o.addProperty("weight", u.weight);
        o.addProperty("bed_pad_thick", u.bedPadThick);
        o.addProperty("sleep_bed_time", u.sleepBedTime);
        o.addProperty("sleep_wake_time", u.sleepWakeTime);
        o.addProperty("sleep_time", u.sleepTime);
        o.addProperty("wake_time", u.wakeTime);
        o.addProperty("siesta_bed_time", u.siestaBedTime);
        o.addProperty("siesta_wake_time", u.siestaWakeTime);
        o.addProperty("siesta_switch", u.siestaSwitch);
        o.addProperty("sleep_switch", u.sleepSwitch);
        o.addProperty("app_id", u.appId);
        return o;
    }

    static JsonObject tokenReply(CloudStore.User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user_info", userJson(u));
        return o;
    }

    static boolean has(Map<String, String> f, String key) {
        String v = f.get(key);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    static int intOf(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static JsonObject call(String path, String body, String token) {
        CloudStore store = CloudServer.store;
        Map<String, String> f = CloudServer.form(body);
        String raw = body == null ? "" : CloudServer.decode(body.trim());
        switch (path) {
            // ------------------------------------------------ calls without a session
            case "user/code": {
                String phone = f.get("phone");
                if (!has(f, "phone")) {
                    return fail(FAILED, "手机号为空");
                }
                String code = store.issueCode(phone);
                System.out.println("[cloud] SMS to " + phone + ": 验证码 " + code);
                return ok(null);
            }
            case "user/verCode": {
                String phone = f.get("phone");
                if (!has(f, "phone") || !store.checkCode(phone, f.get("verification_code"))) {
                    return fail(FAILED, "验证码错误");
                }
                CloudStore.User u = store.user(phone);
                boolean registered = u != null && u.password != null;
                JsonObject data = new JsonObject();
                data.addProperty("is_register", registered);
                if ("forget".equals(f.get("target"))) {
                    data.addProperty("token", registered ? store.newSession(phone) : "");
                } else {
                    if (!registered) {
                        store.createUser(phone);
                    }
                    data.addProperty("token", registered ? "" : store.newSession(phone));
                }
                return ok(data);
            }
            case "user/login": {
                CloudStore.User u = store.user(f.get("phone"));
                if (u == null || u.password == null) {
                    return fail(NO_ACCOUNT, "该账号未注册");
                }
                if (!u.password.equals(f.get("password"))) {
                    return fail(WRONG_PASSWORD, "密码错误");
                }
                return ok(tokenReply(u, store.newSession(u.phone)));
            }
            default:
                break;
        }

        // ---------------------------------------------------- calls that need a session
        String phone = store.sessionPhone(token);
        if (phone == null) {
            return fail(SESSION_INVALID, "登录已过期，请重新登录");
        }
        CloudStore.User me = store.user(phone);
        JsonObject report = Reports.v2(path, f);
        if (report != null) {
            return report;
        }
        JsonObject settings = Settings.v2(path, raw, phone);
        if (settings != null) {
            return settings;
        }
        JsonObject social = CloudServer.social.v2(path, f, raw, phone);
        if (social != null) {
            return social;
        }
        switch (path) {
            case "user/initPassword":
                if (!has(f, "password")) {
                    return fail(FAILED, "密码为空");
                }
                me.password = f.get("password");
                return ok(null);
            case "user/resetPassword":
                if (me.password == null || !me.password.equals(f.get("old_password"))) {
                    return fail(FAILED, "原密码错误");
                }
                if (!has(f, "new_password")) {
                    return fail(FAILED, "新密码为空");
                }
                me.password = f.get("new_password");
                return ok(null);
            case "user/refreshToken": {
                store.endSession(token);
                JsonObject fresh = tokenReply(me, store.newSession(phone));
                // exp: when the new session ends (seconds since 1970); the authorization QR carries it.
                fresh.getAsJsonObject("user_info").addProperty("exp", (System.currentTimeMillis() + CloudStore.tokenLifetimeMs) / 1000);
                return ok(fresh);
            }
            case "user/info": {
                CloudStore.User u = store.user(raw.isEmpty() ? phone : raw);
                return u == null ? fail(FAILED, "用户不存在") : ok(userJson(u));
            }
            case "user/update":
                synchronized (store) {
                    if (has(f, "gender")) me.gender = intOf(f.get("gender"), me.gender);
                    if (has(f, "birthday")) me.birthday = f.get("birthday");
                    if (has(f, "height")) me.height = intOf(f.get("height"), me.height);
                    if (has(f, "weight")) me.weight = intOf(f.get("weight"), me.weight);
                    if (has(f, "user_name")) me.userName = f.get("user_name");
                    applySchedule(me, f);
                }
                return ok(null);
            case "user/dataReport":
                synchronized (store) {
                    applySchedule(me, f);
                }
                return ok(null);
            case "user/sleepHabit":
                synchronized (store) {
                    if (has(f, "sleep_time")) me.sleepTime = f.get("sleep_time");
                    if (has(f, "wake_time")) me.wakeTime = f.get("wake_time");
                }
                return ok(null);
            case "user/padThick":
                synchronized (store) {
                    if (has(f, "bed_pad_thick")) me.bedPadThick = f.get("bed_pad_thick");
                    if (has(f, "weight")) me.weight = intOf(f.get("weight"), me.weight);
                }
                return ok(null);
            case "user/phoneToken":
                synchronized (store) {
                    me.phoneToken = f.get("phone_token");
                    me.phoneType = intOf(f.get("phone_type"), 0);
                }
                return ok(null);
            case "user/photo":
                if (!has(f, "photo")) {
                    return fail(FAILED, "图片为空");
                }
                synchronized (store) {
                    me.photo = f.get("photo");
                }
                return ok(null);
            case "user/logout":
                // The app's "logout" call is the account deletion of the clear-account screen.
                store.deleteUser(phone);
                CloudServer.beds.unbindAll(phone);
                return ok(null);
            case "user/feedback": {
                if (!has(f, "feedback_text")) {
                    return fail(FAILED, "反馈内容为空");
                }
                CloudStore.Feedback fb = new CloudStore.Feedback();
                fb.account = phone;
                fb.text = f.get("feedback_text");
                fb.date = f.get("date");
                fb.question = f.get("feedback_question");
                fb.type = intOf(f.get("type"), 0);
                synchronized (store) {
                    store.feedback.add(fb);
                }
                return ok(null);
            }
            case "user/jpushError":
                return ok(null);
            case "alarm/add": {
                if (!has(f, "cron")) {
                    return fail(FAILED, "闹钟时间为空");
                }
                store.addAlarm(phone, f.get("cron"), intOf(f.get("type"), 0), f.get("app_code"));
                return ok(null);
            }
            case "alarm/list": {
                JsonArray list = new JsonArray();
                synchronized (store) {
                    for (CloudStore.Alarm a : store.alarms.values()) {
                        if (a.phone.equals(phone)) {
                            list.add(alarmJson(a));
                        }
                    }
                }
                return ok(list);
            }
            case "alarm/modify":
            case "alarm/pause": {
                synchronized (store) {
                    CloudStore.Alarm a = store.alarms.get(intOf(f.get("job_id"), -1));
                    if (a == null || !a.phone.equals(phone)) {
                        return fail(FAILED, "闹钟不存在");
                    }
                    if (intOf(f.get("version"), -1) != a.version) {
                        return fail(FAILED, "闹钟已被修改，请刷新");
                    }
                    if (has(f, "cron")) a.cron = f.get("cron");
                    a.type = intOf(f.get("type"), a.type);
                    a.alarmSwitch = intOf(f.get("alarm_switch"), a.alarmSwitch);
                    a.version++;
                }
                return ok(null);
            }
            case "alarm/cancel": {
                synchronized (store) {
                    CloudStore.Alarm a = store.alarms.get(intOf(f.get("id"), -1));
                    if (a == null || !a.phone.equals(phone)) {
                        return fail(FAILED, "闹钟不存在");
                    }
                    store.alarms.remove(a.jobId);
                }
                return ok(null);
            }
            case "alarm/device/list":
                return ok(new JsonArray());
            default:
                if (path.startsWith("bed/")) {
                    JsonObject r = CloudServer.beds.call(path, f, raw, phone);
                    if (r != null) {
                        return r;
                    }
                }
                if (path.startsWith("sleep/")) {
                    return fail(FAILED, "暂无睡眠数据");
                }
                return fail(FAILED, "云端暂不支持: " + path);
        }
    }

    /** An alarm job as the alarm list reads it; hour, minute and weekday come from the cron. */
    static JsonObject alarmJson(CloudStore.Alarm a) {
        JsonObject o = new JsonObject();
        o.addProperty("job_id", a.jobId);
        o.addProperty("version", a.version);
        o.addProperty("cron", a.cron);
        o.addProperty("type", a.type);
        o.addProperty("alarm_switch", a.alarmSwitch);
        String[] c = a.cron.trim().split("\\s+");
        o.addProperty("minute", c.length > 1 ? intOf(c[1], 0) : 0);
        o.addProperty("hour", c.length > 2 ? intOf(c[2], 0) : 0);
        o.addProperty("day_of_week", c.length > 5 ? c[5] : "?");
        return o;
    }

    static void applySchedule(CloudStore.User me, Map<String, String> f) {
        if (has(f, "siesta_bed_time")) me.siestaBedTime = f.get("siesta_bed_time");
        if (has(f, "siesta_wake_time")) me.siestaWakeTime = f.get("siesta_wake_time");
        if (has(f, "siesta_switch")) me.siestaSwitch = intOf(f.get("siesta_switch"), me.siestaSwitch);
        if (has(f, "sleep_switch")) me.sleepSwitch = intOf(f.get("sleep_switch"), me.sleepSwitch);
        if (has(f, "sleep_bed_time")) me.sleepBedTime = f.get("sleep_bed_time");
        if (has(f, "sleep_wake_time")) me.sleepWakeTime = f.get("sleep_wake_time");
    }
}
