// Stand-in for the vendor cloud: the first-generation REST API (what SmartBedApi and
// SoftideRestClient send), JSON bodies under /api/v3/..., replies {"code":"0000","message":..,"data":..}.
// It keeps the first-generation user profiles; the first-generation login itself goes through the
// FogCloud SDK stand-in.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Routes a first-generation request by exact path, reading the JSON body once and keeping profiles
 * in the shared CloudServer store. POST on /api/v3/user refuses a login_name that already exists,
 * while PUT creates or updates the profile; fields absent from the body keep their old values.
 * Extend and soft-version calls get fixed replies. Other paths go in turn to the bed, social,
 * settings, feedback and report handlers, and a handler that returns null passes the call on.
 * Unmatched sleep paths and all other paths end in the failure envelope.
 */
public class V1 {

    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope("0000", "success", data);
    }

    static JsonObject fail(String message) {
        return envelope("0001", message, JsonNull.INSTANCE);
    }

    /** A profile as entity.AppUser reads it. */
    static JsonObject profileJson(CloudStore.Profile p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("login_name", p.loginName);
        o.addProperty("gender", p.gender);
        o.addProperty("birth_date", p.birthDate);
        o.addProperty("height", p.height);
        o.addProperty("weight", p.weight);
        o.addProperty("sleep_time", p.sleepTime);
        o.addProperty("wake_time", p.wakeTime);
        return o;
    }

    public static JsonObject call(String method, String path, String body) {
        CloudStore store = CloudServer.store;
        JsonObject in = CloudServer.json(body);
        if (path.equals("/api/v3/user") && ("POST".equals(method) || "PUT".equals(method))) {
            String ln = CloudServer.str(in, "login_name");
            if (ln == null || ln.isEmpty()) {
                return fail("login_name为空");
            }
            CloudStore.Profile p = store.profile(ln);
            if ("POST".equals(method) && p != null) {
                return fail("该账号已经注册");
            }
            if (p == null) {
                p = new CloudStore.Profile();
                p.loginName = ln;
            }
            p.gender = CloudServer.num(in, "gender", p.gender);
            String bd = CloudServer.str(in, "birth_date");
            if (bd != null) p.birthDate = bd;
            p.height = CloudServer.num(in, "height", p.height);
            p.weight = CloudServer.num(in, "weight", p.weight);
            String st = CloudServer.str(in, "sleep_time");
            if (st != null) p.sleepTime = st;
            String wt = CloudServer.str(in, "wake_time");
            if (wt != null) p.wakeTime = wt;
            return ok(profileJson(store.saveProfile(p)));
        }
        if (path.equals("/api/v3/user/get") || path.equals("/api/v3/user/loginGetUser")) {
            CloudStore.Profile p = store.profile(CloudServer.str(in, "login_name"));
            return ok(p == null ? JsonNull.INSTANCE : profileJson(p));
        }
        if (path.equals("/api/v3/user/extend")) {
            return ok(new com.google.gson.JsonPrimitive("0000"));
        }
        if (path.equals("/api/v3/user/soft")) {
            JsonObject v = new JsonObject();
            v.addProperty("soft_version", "0");
            v.addProperty("title", "");
            v.addProperty("update_content", "");
            v.addProperty("update_flag", 0);
            v.addProperty("update_url", "");
            return ok(v);
        }
        JsonObject bed = CloudServer.beds.call1(method, path, in);
        if (bed != null) {
            return bed;
        }
        JsonObject social = CloudServer.social.v1(method, path, in);
        if (social != null) {
            return social;
        }
        JsonObject settings = Settings.v1(method, path, in);
        if (settings != null) {
            return settings;
        }
        if (path.equals("/api/v3/user/feedback")) {
            CloudStore.Feedback fb = new CloudStore.Feedback();
            fb.account = CloudServer.str(in, "login_name");
            fb.text = CloudServer.str(in, "feedback_text");
            fb.date = CloudServer.str(in, "feedback_date");
            fb.type = CloudServer.num(in, "feedback_type", 0);
            synchronized (store) {
                store.feedback.add(fb);
            }
            return ok(JsonNull.INSTANCE);
        }
        JsonObject report = Reports.v1(path, in);
        if (report != null) {
            return report;
        }
        if (path.startsWith("/api/v3/sleep/")) {
            return fail("暂无睡眠数据");
        }
        return fail("云端暂不支持: " + method + " " + path);
    }
}
