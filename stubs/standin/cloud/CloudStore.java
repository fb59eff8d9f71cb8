// Stand-in for the vendor cloud: the in-memory account store behind CloudServer (users, SMS
// verification codes, session tokens, first-generation profiles). Nothing is written to disk.
package standin.cloud;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudStore {

    /** A verification code is good for this long after it is issued. */
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    /** A session token is good for this long after login; then calls answer 20002. */
    public static long tokenLifetimeMs = 7L * 24 * 60 * 60 * 1000L;

    public static class User {
        public int id;
        public String phone;
        public String password;          // as the app sends it (already transformed by the app)
        public String userName = "";
        public int gender = 0;
        public String birthday = "1990-01-01";
        public int height = 160;
        public int weight = 50;
        public String bedPadThick = "--";
        public String sleepBedTime = "22:00:00";
        public String sleepWakeTime = "07:00:00";
        public String sleepTime = "22:00";
        public String wakeTime = "07:00";
        public String siestaBedTime = "12:00:00";
        public String siestaWakeTime = "13:00:00";
        public int siestaSwitch = 0;
        public int sleepSwitch = 0;
        public int appId = 1;
        public String photo;             // Base64 JPEG of the head image, or null
        public String phoneToken;
        public int phoneType;
    }

    public static class Code {
        public String code;
        public long issuedAt;
    }

    public static class Session {
        public String phone;
        public long expiresAt;
    }

    /** First-generation profile (the /api/v3/user records), keyed by login name. */
    public static class Profile {
        public int id;
        public String loginName;
        public int gender;
        public String birthDate;
        public int height;
        public int weight;
        public String sleepTime = "22:00";
        public String wakeTime = "07:00";
    }

    /** A wake-up alarm job of the second-generation cloud (cron "s m h D M W"). */
    public static class Alarm {
        public int jobId;
        public String phone;
        public int version = 1;
        public String cron;
        public int type;
        public int alarmSwitch;
        public String appCode;
    }

    /** A feedback text sent from the app. */
    public static class Feedback {
        public String account;
        public String text;
        public String date;
        public String question;
        public int type;
    }

    public final Map<Integer, Alarm> alarms = new LinkedHashMap<>();
    public final java.util.List<Feedback> feedback = new java.util.ArrayList<>();
    private int nextJobId = 1;

    public synchronized Alarm addAlarm(String phone, String cron, int type, String appCode) {
        Alarm a = new Alarm();
        a.jobId = nextJobId++;
        a.phone = phone;
        a.cron = cron;
        a.type = type;
        a.appCode = appCode;
        alarms.put(a.jobId, a);
        return a;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private int nextId = 1;

    public synchronized User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    /** Creates the account on first use of the phone number; the password stays unset. */
    public synchronized User createUser(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.phone = phone;
            users.put(phone, u);
        }
        return u;
    }

    /** Removes the account, its sessions and its pending code. */
    public synchronized boolean deleteUser(String phone) {
        User u = users.remove(phone);
        codes.remove(phone);
        sessions.values().removeIf(s -> s.phone.equals(phone));
        return u != null;
    }

    public synchronized User userById(int id) {
        for (User u : users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new 6-digit code for the phone and puts it in the SMS outbox. */
    public synchronized String issueCode(String phone) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.issuedAt = System.currentTimeMillis();
        codes.put(phone, c);
        outbox.put(phone, c.code);
        return c.code;
    }

    /** True when the code is the one last issued for the phone and still fresh; it is used up. */
    public synchronized boolean checkCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || code == null || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.issuedAt > CODE_LIFETIME_MS) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The last SMS text (the code) sent to the phone, as a phone would show it. */
    public synchronized String lastSms(String phone) {
        return outbox.get(phone);
    }

    public synchronized String newSession(String phone) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        Session s = new Session();
        s.phone = phone;
        s.expiresAt = System.currentTimeMillis() + tokenLifetimeMs;
        sessions.put(sb.toString(), s);
        return sb.toString();
    }

    /** The phone of a live session, or null for an unknown or expired token. */
    public synchronized String sessionPhone(String token) {
        if (token == null) {
            return null;
        }
        Session s = sessions.get(token.trim());
        if (s == null) {
            return null;
        }
        if (System.currentTimeMillis() > s.expiresAt) {
            sessions.remove(token.trim());
            return null;
        }
        return users.containsKey(s.phone) ? s.phone : null;
    }

    public synchronized void endSession(String token) {
        if (token != null) {
            sessions.remove(token.trim());
        }
    }

    /** Makes every live session of the phone expire now (the session-expiry case, 20002). */
    public synchronized void expireSessions(String phone) {
        sessions.values().removeIf(s -> s.phone.equals(phone));
    }

    public synchronized Profile profile(String loginName) {
        return loginName == null ? null : profiles.get(loginName);
    }

    public synchronized Profile saveProfile(Profile p) {
        Profile old = profiles.get(p.loginName);
        p.id = old != null ? old.id : nextId++;
        profiles.put(p.loginName, p);
        return p;
    }

    public synchronized void clear() {
        users.clear();
        codes.clear();
        outbox.clear();
        sessions.clear();
        profiles.clear();
        alarms.clear();
        feedback.clear();
    }
}
