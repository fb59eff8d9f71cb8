// Stand-in for the vendor cloud: the per-account settings behind the reminder, warning and
// recommendation screens, kept in memory. First generation (JSON under /api/...): POST
// /api/v2/share/sleepService keeps the sleep and leave-bed reminder fields the app sends (the app
// posts it in both generations); PUT /api/v3/user/warn and GET /api/v3/user/warn/{login} keep the
// warning switch and contacts; POST /api/v3/sleep/recommendation answers the cloud's advice for the
// score parts a night's score_detail names ("deep_sleep,clear_time"). Second generation:
// sleep/emergency answers the reminder record as the leave-remind screen reads it, the contacts
// (warn_to) as emergency_contact [{"phone":..}] and leave_remind as send_message.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Settings {

    /** The cloud's advice texts by score part (sleep_time, sleep_duration, deep_sleep, clear_time). */
    public static final Map<String, String> advice = new LinkedHashMap<>();

    private static final Map<String, JsonObject> reminders = new LinkedHashMap<>();
    private static final Map<String, JsonObject> warnings = new LinkedHashMap<>();

    static synchronized void clear() {
        advice.clear();
        reminders.clear();
        warnings.clear();
    }

    /** The reminder record of an account as it is stored (sleep_remind, leave_remind, warn_to, leave_duration). */
    public static synchronized JsonObject reminder(String account) {
        JsonObject r = reminders.get(account);
        return r == null ? null : r.deepCopy();
    }

    /** The first-generation settings calls, or null when path is none of them. */
    static synchronized JsonObject v1(String method, String path, JsonObject in) {
        if (path.equals("/api/v2/share/sleepService")) {
            String account = CloudServer.str(in, "user_account");
            if (account == null || account.isEmpty()) {
                return V1.fail("user_account为空");
            }
            JsonObject r = reminders.computeIfAbsent(account, a -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                // send_message and emergency_contact are only the second generation's names for these fields.
                if (!e.getKey().equals("user_account") && !e.getKey().equals("send_message")
                        && !e.getKey().equals("emergency_contact")) {
                    r.add(e.getKey(), e.getValue());
                }
            }
            return V1.ok(r.deepCopy());
        }
        if (path.equals("/api/v3/user/warn") && "PUT".equals(method)) {
            String login = CloudServer.str(in, "login_name");
            if (login == null || login.isEmpty()) {
                return V1.fail("login_name为空");
            }
            JsonObject w = new JsonObject();
            w.addProperty("warn_switch", CloudServer.num(in, "warn_switch", 0));
            w.addProperty("warn_to", String.valueOf(CloudServer.str(in, "warn_to")));
            warnings.put(login, w);
            return V1.ok(JsonNull.INSTANCE);
        }
        if (path.startsWith("/api/v3/user/warn/")) {
            JsonObject w = warnings.get(path.substring("/api/v3/user/warn/".length()));
            if (w == null) {
                w = new JsonObject();
                w.addProperty("warn_switch", 0);
                w.add("warn_to", JsonNull.INSTANCE);
            }
            return V1.ok(w.deepCopy());
        }
        if (path.equals("/api/v3/sleep/recommendation")) {
            String detail = CloudServer.str(in, "score_detail");
            JsonObject a = new JsonObject();
            for (String part : detail == null ? new String[0] : detail.split(",")) {
                String text = advice.get(part.trim());
                if (text != null) {
                    a.addProperty(part.trim(), text);
                }
            }
            return a.size() == 0 ? V1.fail("暂无建议") : V1.ok(a);
        }
        return null;
    }

    /** The second-generation settings calls for the signed-in phone, or null when path is none of them. */
    static synchronized JsonObject v2(String path, String raw, String phone) {
        if (!path.equals("sleep/emergency")) {
            return null;
        }
        String account = raw.isEmpty() ? phone : raw;
        JsonObject r = reminders.containsKey(account) ? reminders.get(account).deepCopy() : new JsonObject();
        r.addProperty("user_account", account);
        JsonElement warnTo = r.get("warn_to");
        JsonArray contacts = new JsonArray();
        if (warnTo == null || warnTo.isJsonNull()) {
            r.add("warn_to", JsonNull.INSTANCE);
        } else {
            for (String p : warnTo.getAsString().split(",")) {
                if (!p.trim().isEmpty()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("phone", p.trim());
                    contacts.add(c);
                }
            }
        }
        r.addProperty("emergency_contact", contacts.toString());
        r.addProperty("send_message", r.has("leave_remind") ? CloudServer.num(r, "leave_remind", 0) : 0);
        if (!r.has("leave_duration")) {
            r.addProperty("leave_duration", "");
        }
        return V2.ok(r);
    }
}
