// Stand-in for the vendor cloud: the social store of both generations. It keeps the follow ("monitor", "track") and
// authorisation requests until they are answered, the relations the answers leave (who follows whom, each side's
// remark, whether a bed was authorised with it), and each account's messages. Every request and answer is pushed to
// the other account as the cloud's push service does it, through the JPush stand-in (cn.jpush.android.api.JPushCloud),
// to the alias the app sets at login: "v2_<user id>" in the second generation, the profile id in the first. What is
// pushed is also kept as a message of that account. The first-generation authorisation carries the FogCloud share
// code of the applicant's bed to the other account, whose app adds the bed with it.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushCloud;

public class Social {

    /** A request not answered yet: kind "track" (follow) or "authorization", from apply to reply. */
    public static class Request {
        public int gen;
        public String kind;
        public String apply;
        public String reply;
        public JsonObject share;         // first-generation authorisation: shareVerCode, deviceId, devicepw
    }

    /** follower sees followed's reports; each keeps a remark for the other; authorized when a bed was shared. */
    public static class Relation {
        public int id;
        public int gen;
        public String follower;
        public String followed;
        public String followerRemark = "";
        public String followedRemark = "";
        public boolean authorized;
        public String serveTag = "";
        public String deviceId = "";
    }

    /** A message of an account: type 1 a question about a night (first generation) or customer service, else system. */
    public static class Message {
        public int gen;
        public String phone;
        public int type;
        public String text;
        public String date;
    }

    public final List<Request> requests = new ArrayList<>();
    public final List<Relation> relations = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    private int nextId = 1;

    public synchronized void clear() {
        requests.clear();
        relations.clear();
        messages.clear();
        JPushCloud.clear();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The push alias of an account of a generation, or null when there is no such account. */
    static String alias(int gen, String phone) {
        if (gen == 1) {
            CloudStore.Profile p = CloudServer.store.profile(phone);
            return p == null ? null : String.valueOf(p.id);
        }
        CloudStore.User u = CloudServer.store.user(phone);
        return u == null || u.password == null ? null : "v2_" + u.id;
    }

    /**
     * The vendor's message to an account: kept in its messages and pushed. Type 1 in the first generation is a
     * question about the night before date (the reply goes to user/feedback); type 2 is a notice.
     */
    public void send(int gen, String phone, int type, String text, String date) {
        Message m = keep(gen, phone, type, text, date);
        JsonObject extras = new JsonObject();
        extras.addProperty("type", String.valueOf(type));
        extras.addProperty("date", m.date);
        push(gen, phone, text, extras, null);
    }

    private synchronized Message keep(int gen, String phone, int type, String text, String date) {
        Message m = new Message();
        m.gen = gen;
        m.phone = phone;
        m.type = type;
        m.text = text;
        m.date = date == null ? now() : date;
        messages.add(m);
        return m;
    }

    /** Pushes a notification to the account and keeps its text (message) as a system message. */
    void push(int gen, String phone, String alert, JsonObject extras, String message) {
        if (message != null) {
            keep(gen, phone, 2, message, null);
        }
        String alias = alias(gen, phone);
        if (alias != null) {
            JPushCloud.pushNotification(alias, alert, extras.toString());
        }
    }

    synchronized Request request(int gen, String kind, String apply, String reply) {
        for (Request r : requests) {
            if (r.gen == gen && r.kind.equals(kind) && r.apply.equals(apply) && r.reply.equals(reply)) {
                return r;
            }
        }
        return null;
    }

    synchronized Relation relation(int gen, String follower, String followed) {
        for (Relation r : relations) {
            if (r.gen == gen && r.follower.equals(follower) && r.followed.equals(followed)) {
                return r;
            }
        }
        return null;
    }

    synchronized Relation relation(int id) {
        for (Relation r : relations) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** Why apply may not ask reply, or null when it may. */
    String refusal(int gen, String kind, String apply, String reply) {
        if (apply == null || reply == null || apply.isEmpty() || reply.isEmpty()) {
            return "账号为空";
        }
        if (apply.equals(reply)) {
            return "不能向自己发送申请";
        }
        if (alias(gen, reply) == null) {
            return "该用户未注册";
        }
        Relation r = relation(gen, apply, reply);
        if (r != null && (kind.equals("track") || r.authorized)) {
            return kind.equals("track") ? "您已关注该用户" : "您已授权该用户";
        }
        return request(gen, kind, apply, reply) != null ? "申请已发送，请等待对方回复" : null;
    }

    synchronized Request apply(int gen, String kind, String apply, String reply, JsonObject share) {
        Request r = new Request();
        r.gen = gen;
        r.kind = kind;
        r.apply = apply;
        r.reply = reply;
        r.share = share;
        requests.add(r);
        return r;
    }

    /** Answers the request; agreed leaves the relation (follower apply, followed reply). Null when there is none. */
    synchronized Relation answer(Request q, boolean agreed) {
        requests.remove(q);
        if (!agreed) {
            return null;
        }
        return follow(q.gen, q.apply, q.reply, q.kind.equals("authorization"));
    }

    synchronized Relation follow(int gen, String follower, String followed, boolean authorized) {
        Relation r = relation(gen, follower, followed);
        if (r == null) {
            r = new Relation();
            r.id = nextId++;
            r.gen = gen;
            r.follower = follower;
            r.followed = followed;
            relations.add(r);
        }
        r.authorized |= authorized;
        return r;
    }

    synchronized boolean unfollow(int gen, String follower, String followed) {
        return relations.remove(relation(gen, follower, followed));
    }

    synchronized JsonArray messagesOf(int gen, String phone) {
        JsonArray a = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.gen == gen && m.phone.equals(phone)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", m.type);
                o.addProperty(gen == 1 ? "content" : "push_text", m.text);
                o.addProperty(gen == 1 ? "date" : "create_date_str", m.date);
                a.add(o);
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ first generation

    /** The first-generation routes of this store, or null when path is not one of them. */
    JsonObject v1(String method, String path, JsonObject in) {
        String apply = CloudServer.str(in, "apply_account");
        String reply = CloudServer.str(in, "reply_account");
        if (path.startsWith("/api/v3/track/") && "GET".equals(method)) {
            String phone = path.substring("/api/v3/track/".length());
            JsonArray a = new JsonArray();
            synchronized (this) {
                for (Relation r : relations) {
                    if (r.gen == 1 && r.follower.equals(phone)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("login_name", r.followed);
                        o.addProperty("device_id", r.deviceId);
                        o.addProperty("index", r.followerRemark);
                        a.add(o);
                    }
                }
            }
            return V1.ok(a);
        }
        switch (path) {
            case "/api/v3/track/apply":
                if ("PUT".equals(method)) {
                    Relation r = relation(1, apply, reply);
                    if (r == null) {
                        return V1.fail("未关注该用户");
                    }
                    r.followerRemark = String.valueOf(CloudServer.str(in, "track_index"));
                    return V1.ok(new JsonPrimitive("0000"));
                }
                if ("DELETE".equals(method)) {
                    return unfollow(1, apply, reply) ? V1.ok(new JsonPrimitive("0000")) : V1.fail("未关注该用户");
                }
                return v1Apply("track", apply, reply, null);
            case "/api/v3/authorize/apply": {
                JsonObject share = new JsonObject();
                share.addProperty("shareVerCode", CloudServer.str(in, "shareVerCode"));
                share.addProperty("deviceId", CloudServer.str(in, "device_id"));
                share.addProperty("devicepw", CloudServer.str(in, "devicepw"));
                return v1Apply("authorization", apply, reply, share);
            }
            case "/api/v3/track/reply":
            case "/api/v3/authorize/reply": {
                String kind = path.contains("track") ? "track" : "authorization";
                Request q = request(1, kind, apply, reply);
                if (q == null) {
                    return V1.envelope("0001", "申请不存在", new JsonPrimitive("0001"));
                }
                boolean agreed = CloudServer.num(in, "reply", 0) == 1;
                Relation r = answer(q, agreed);
                if (r != null && q.share != null) {
                    r.deviceId = CloudServer.str(q.share, "deviceId");
                }
                JsonObject extras = new JsonObject();
                extras.addProperty("loginName", reply);
                String what = kind.equals("track") ? "监测申请" : "授权申请";
                push(1, apply, what + (agreed ? "成功" : "失败"), extras,
                        "用户" + reply + (agreed ? "同意" : "拒绝") + "了您的" + what);
                return V1.ok(new JsonPrimitive("0000"));
            }
            case "/api/v3/user/messages":
                return V1.ok(messagesOf(1, CloudServer.str(in, "phone")));
            default:
                return null;
        }
    }

    private JsonObject v1Apply(String kind, String apply, String reply, JsonObject share) {
        String why = refusal(1, kind, apply, reply);
        if (why != null) {
            return V1.envelope("0007", why, null);
        }
        apply(1, kind, apply, reply, share);
        JsonObject extras = share == null ? new JsonObject() : share.deepCopy();
        extras.addProperty("loginName", apply);
        push(1, reply, kind.equals("track") ? "监测申请" : "授权申请", extras, kind.equals("track")
                ? "用户" + apply + "申请查看您的睡眠日志" : "用户" + apply + "申请将一个床位授权与您");
        return V1.ok(null);
    }

    // ------------------------------------------------------------------ second generation

    /** The second-generation routes of this store for the signed-in phone, or null when path is not one of them. */
    JsonObject v2(String path, Map<String, String> f, String raw, String phone) {
        String apply = f.get("apply_account");
        String reply = f.get("reply_account");
        switch (path) {
            case "track/apply":
            case "authorization/apply": {
                String kind = path.startsWith("track") ? "track" : "authorization";
                if (!phone.equals(apply)) {
                    return V2.fail(V2.FAILED, "申请人不是当前账号");
                }
                String why = refusal(2, kind, apply, reply);
                if (why != null) {
                    return V2.fail(V2.FAILED, why);
                }
                apply(2, kind, apply, reply, null);
                JsonObject extras = new JsonObject();
                extras.addProperty("apply_account", apply);
                push(2, reply, kind.equals("track") ? "关注申请" : "授权申请", extras, kind.equals("track")
                        ? "用户" + apply + "向您发起关注申请" : "用户" + apply + "把智能床授权给您");
                return V2.ok(null);
            }
            case "track/reply":
            case "authorization/reply": {
                String kind = path.startsWith("track") ? "track" : "authorization";
                Request q = phone.equals(reply) ? request(2, kind, apply, reply) : null;
                if (q == null) {
                    return V2.fail(V2.FAILED, "申请不存在");
                }
                boolean agreed = V2.intOf(f.get("reply"), 0) == 1;
                answer(q, agreed);
                String what = kind.equals("track") ? "关注" : "授权";
                JsonObject extras = new JsonObject();
                extras.addProperty("apply_account", apply);
                extras.addProperty("reply_account", reply);
                extras.addProperty("reply_text", agreed ? "同意" : "拒绝");
                push(2, apply, what + "回复", extras, "用户" + reply + (agreed ? "同意" : "拒绝") + "了您的" + what + "申请");
                return V2.ok(null);
            }
            case "track/update": {
                Relation r = phone.equals(apply) ? relation(2, apply, reply) : null;
                if (r == null) {
                    return V2.fail(V2.FAILED, "未关注该用户");
                }
                r.followerRemark = String.valueOf(f.get("track_index"));
                return V2.ok(null);
            }
            case "track/delete":
            case "focus/cancel":
                if (!phone.equals(apply) && !phone.equals(reply)) {
                    return V2.fail(V2.FAILED, "无权操作");
                }
                return unfollow(2, apply, reply) ? V2.ok(null) : V2.fail(V2.FAILED, "未关注该用户");
            case "focus/remarks": {
                Relation r = relation(V2.intOf(f.get("id"), -1));
                boolean asFollower = V2.intOf(f.get("is_follow"), 1) == 1;
                if (r == null || !phone.equals(asFollower ? r.follower : r.followed)) {
                    return V2.fail(V2.FAILED, "关注关系不存在");
                }
                if (asFollower) {
                    r.followerRemark = String.valueOf(f.get("remarks"));
                } else {
                    r.followedRemark = String.valueOf(f.get("remarks"));
                }
                return V2.ok(null);
            }
            case "authorization/qrcode": {
                // The code shown by reply_account (its QR screen) lets the scanning account follow it.
                long exp;
                try {
                    exp = Long.parseLong(String.valueOf(f.get("exp")).trim());
                } catch (NumberFormatException e) {
                    exp = 0;
                }
                if (!phone.equals(apply) || alias(2, reply) == null) {
                    return V2.fail(V2.FAILED, "二维码无效");
                }
                if (exp * 1000L < System.currentTimeMillis()) {
                    return V2.fail(V2.FAILED, "二维码已过期");
                }
                if (apply.equals(reply)) {
                    return V2.fail(V2.FAILED, "不能授权给自己");
                }
                String tag = String.valueOf(f.get("serve_tag"));
                Relation r = follow(2, apply, reply, tag.contains("1"));
                r.serveTag = tag;
                r.deviceId = String.valueOf(f.get("device_id"));
                keep(2, reply, 2, "用户" + apply + "扫码获得了您的授权", null);
                return V2.ok(new JsonPrimitive("授权成功"));
            }
            case "focus/mine":
            case "focus/fans": {
                boolean mine = path.equals("focus/mine");
                JsonArray a = new JsonArray();
                synchronized (this) {
                    for (Relation r : relations) {
                        if (r.gen == 2 && phone.equals(mine ? r.follower : r.followed)) {
                            a.add(focusJson(r, mine));
                        }
                    }
                }
                return V2.ok(a);
            }
            case "track/attention": {
                JsonArray a = new JsonArray();
                synchronized (this) {
                    for (Relation r : relations) {
                        if (r.gen == 2 && r.follower.equals(raw)) {
                            JsonObject o = new JsonObject();
                            o.addProperty("index", r.followerRemark);
                            o.addProperty("track", true);
                            o.addProperty("track_user_phone", r.followed);
                            o.addProperty("sensor_no", 0);
                            o.addProperty("device_id", r.deviceId);
                            a.add(o);
                        }
                    }
                }
                return V2.ok(a);
            }
            case "user/push":
                return V2.ok(messagesOf(2, raw));
            default:
                return null;
        }
    }

    /** A relation as the follow lists read it; gender is the other account's, sleep_grade its last night's. */
    static JsonObject focusJson(Relation r, boolean mine) {
        CloudStore.User follower = CloudServer.store.user(r.follower);
        CloudStore.User followed = CloudServer.store.user(r.followed);
        CloudStore.User other = mine ? followed : follower;
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("focus_account", r.follower);
        o.addProperty("focus_user_id", follower == null ? 0 : follower.id);
        o.addProperty("focus_remarks", r.followerRemark);
        o.addProperty("be_focused_account", r.followed);
        o.addProperty("be_focused_user_id", followed == null ? 0 : followed.id);
        o.addProperty("be_focused_remarks", r.followedRemark);
        o.addProperty("gender", other == null ? 0 : other.gender);
        o.addProperty("is_authorizationed", r.authorized);
        Map<String, String> day = new HashMap<>();
        day.put("user_account", r.followed);
        day.put("date", LocalDate.now().minusDays(1).toString());
        JsonObject night = Reports.v2("sleep/dayAccount", day);
        JsonObject data = night.get("code").getAsInt() == V2.OK ? night.getAsJsonObject("data") : new JsonObject();
        o.addProperty("sleep_grade", data.has("sleep_grade") ? data.get("sleep_grade").getAsInt() : 0);
        o.addProperty("abnormal_name", "");
        return o;
    }
}
