// Stand-in for the vendor cloud: the sleep reports of both generations (night report of a day,
// the per-day series of a period, the nap of a day, the sleep days of a month), answered from the
// nightly and nap records the server holds per account. A bed would upload them; a test seeds them
// with putNight/putNap, under the keys the app reads (entity.v2.SleepDayV5, entity.SleepQualityInital,
// entity.SleepQualityDay, entity.Siesta).
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Reports {

    /** account (phone) -> date (yyyy-MM-dd) -> that night's record. */
    private static final Map<String, TreeMap<String, JsonObject>> nights = new HashMap<>();
    /** account (phone) -> date -> that day's nap record. */
    private static final Map<String, TreeMap<String, JsonObject>> naps = new HashMap<>();

    public static synchronized void putNight(String account, String date, JsonObject record) {
        nights.computeIfAbsent(account, k -> new TreeMap<>()).put(date, record.deepCopy());
    }

    public static synchronized void putNap(String account, String date, JsonObject record) {
        naps.computeIfAbsent(account, k -> new TreeMap<>()).put(date, record.deepCopy());
    }

    public static synchronized void clear() {
        nights.clear();
        naps.clear();
    }

    private static synchronized JsonObject find(Map<String, TreeMap<String, JsonObject>> m, String account, String date) {
        TreeMap<String, JsonObject> days = account == null ? null : m.get(account);
        JsonObject r = days == null || date == null ? null : days.get(date);
        if (r == null) {
            return null;
        }
        r = r.deepCopy();
        r.addProperty("date", date);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The first of the keys the record holds, as text, or "*" (no data that day). */
    private static String value(JsonObject night, String... keys) {
        for (String k : keys) {
            String v = str(night, k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "*";
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The nights from start to end (inclusive), null for a day without a record. */
    private static JsonObject[] range(String account, LocalDate start, LocalDate end) {
        int n = (int) ChronoUnit.DAYS.between(start, end) + 1;
        JsonObject[] out = new JsonObject[Math.max(n, 0)];
        for (int i = 0; i < out.length; i++) {
            out[i] = find(nights, account, start.plusDays(i).toString());
        }
        return out;
    }

    /** One value a day, "*" for a day without data: "[v1,v2,...]". */
    private static String series(JsonObject[] days, String... keys) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < days.length; i++) {
            sb.append(i == 0 ? "" : ",").append(days[i] == null ? "*" : value(days[i], keys));
        }
        return sb.append("]").toString();
    }

    /** 1 for a day whose value lies outside [smallestKey, biggestKey] of that night, 0 inside, "*" without data. */
    private static String flags(JsonObject[] days, String key, String smallestKey, String biggestKey) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < days.length; i++) {
            String f = "*";
            if (days[i] != null && !Double.isNaN(num(days[i], key))) {
                double v = num(days[i], key);
                double lo = num(days[i], smallestKey);
                double hi = num(days[i], biggestKey);
                f = (!Double.isNaN(lo) && v < lo) || (!Double.isNaN(hi) && v > hi) ? "1" : "0";
            }
            sb.append(i == 0 ? "" : ",").append(f);
        }
        return sb.append("]").toString();
    }

    private static int average(JsonObject[] days, String key) {
        double sum = 0;
        int n = 0;
        for (JsonObject d : days) {
            double v = num(d, key);
            if (d != null && !Double.isNaN(v)) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? 0 : (int) Math.round(sum / n);
    }

    /** The mean clock time "HH:mm:ss" of the nights (times before noon count as after midnight), or "". */
    private static String averageTime(JsonObject[] days, String key) {
        long sum = 0;
        int n = 0;
        for (JsonObject d : days) {
            int m = clockMinutes(str(d, key));
            if (m >= 0) {
                sum += m < 12 * 60 ? m + 24 * 60 : m;
                n++;
            }
        }
        if (n == 0) {
            return "";
        }
        long m = (sum / n) % (24 * 60);
        return String.format("%02d:%02d:00", m / 60, m % 60);
    }

    /** Minutes after midnight of the clock time ("HH:mm" or "yyyy-MM-dd HH:mm:ss"), or -1. */
    private static int clockMinutes(String t) {
        java.util.regex.Matcher m = t == null ? null : java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(t);
        return m != null && m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : -1;
    }

    /** One clock time a day as minutes after midnight, "*" for a day without data. */
    private static String timeSeries(JsonObject[] days, String key) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < days.length; i++) {
            int m = clockMinutes(str(days[i], key));
            sb.append(i == 0 ? "" : ",").append(m < 0 ? "*" : String.valueOf(m));
        }
        return sb.append("]").toString();
    }

    /** The last night of the range that holds the key (limits are taken from it), or null. */
    private static String latest(JsonObject[] days, String key) {
        for (int i = days.length - 1; i >= 0; i--) {
            String v = str(days[i], key);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The second-generation period report (entity.v2.SleepPeriodV5) of start..end. */
    static JsonObject period(String account, LocalDate start, LocalDate end) {
        JsonObject[] days = range(account, start, end);
        long len = ChronoUnit.DAYS.between(start, end) + 1;
        JsonObject[] before = range(account, start.minusDays(len), start.minusDays(1));
        boolean any = false;
        for (JsonObject d : days) {
            any |= d != null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("is_sleep_date", any);
        for (String k : new String[] {"sleep_duration", "deep_sleep_duration", "shallow_sleep_duration",
                "clear_duration", "left_bed_duration"}) {
            p.addProperty(k, average(days, k));
            p.addProperty(k + "_last_month", average(before, k));
        }
        p.addProperty("sleep_time", averageTime(days, "sleep_time"));
        p.addProperty("wake_time", averageTime(days, "wake_time"));
        p.addProperty("sleep_time_last_month", averageTime(before, "sleep_time"));
        p.addProperty("wake_time_last_month", averageTime(before, "wake_time"));
        p.addProperty("sleep_time_stage", timeSeries(days, "sleep_time"));
        p.addProperty("wake_time_stage", timeSeries(days, "wake_time"));
        p.addProperty("sleep_grade", average(days, "sleep_grade"));
        p.addProperty("avg_sleep_grage", average(days, "sleep_grade"));
        p.addProperty("sleep_grade_last_month", average(before, "sleep_grade"));
        p.addProperty("avg_sleep_grage_last_month", average(before, "sleep_grade"));
        p.addProperty("heart_rate_stage", series(days, "avg_heart_rate"));
        p.addProperty("heart_rate_abnormal_flag",
                flags(days, "avg_heart_rate", "heart_smallest_limit", "heart_biggest_limit"));
        p.addProperty("heart_biggest_limit", limit(days, "heart_biggest_limit"));
        p.addProperty("heart_smallest_limit", limit(days, "heart_smallest_limit"));
        p.addProperty("long_interval_counts_stage", series(days, "long_interval_counts"));
        p.addProperty("breath_rate_stage", series(days, "avg_breath_rate"));
        p.addProperty("breath_rate_abnormal_flag",
                flags(days, "avg_breath_rate", "breath_smallest_limit", "breath_biggest_limit"));
        p.addProperty("breath_biggest_limit", limit(days, "breath_biggest_limit"));
        p.addProperty("breath_smallest_limit", limit(days, "breath_smallest_limit"));
        p.addProperty("snore_times_stage", series(days, "snore_times"));
        p.addProperty("snore_abnormal_flag", flags(days, "snore_times", "", "snore_times_limit"));
        for (String k : new String[] {"SDNN", "RMSSD", "pNN50", "LFHF"}) {
            p.addProperty(k + "_stage", series(days, k));
            String limit = latest(days, k + "_limit");
            p.addProperty(k + "_limit", limit == null ? "" : limit);
            p.addProperty(k + "_abmormal_flag_stage", limitFlags(days, k, limit));
        }
        p.addProperty("is_show_sample", 0);
        return p;
    }

    /** A limit as a number: the last night's of the range that holds it, else 0 (as a night without it reads). */
    private static String limit(JsonObject[] days, String key) {
        String v = latest(days, key);
        return v == null ? "0" : v;
    }

    private static JsonObject latestNight(JsonObject[] days) {
        for (int i = days.length - 1; i >= 0; i--) {
            if (days[i] != null) {
                return days[i];
            }
        }
        return null;
    }

    /** Flags against a limit text "low,high" (brackets allowed). */
    private static String limitFlags(JsonObject[] days, String key, String limit) {
        double lo = Double.NaN;
        double hi = Double.NaN;
        if (limit != null) {
            String[] p = limit.replace("[", "").replace("]", "").split(",");
            try {
                lo = Double.parseDouble(p[0].trim());
                hi = p.length > 1 ? Double.parseDouble(p[1].trim()) : Double.NaN;
            } catch (NumberFormatException e) {
                // no usable limit
            }
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < days.length; i++) {
            double v = num(days[i], key);
            String f = days[i] == null || Double.isNaN(v) ? "*"
                    : (!Double.isNaN(lo) && v < lo) || (!Double.isNaN(hi) && v > hi) ? "1" : "0";
            sb.append(i == 0 ? "" : ",").append(f);
        }
        return sb.append("]").toString();
    }

    /** Adds to a night report its ten-day series (the night and the nine before it) where it has none. */
    static void tenDays(JsonObject r, String account, LocalDate date) {
        if (date == null) {
            return;
        }
        JsonObject[] days = range(account, date.minusDays(9), date);
        String[][] stages = {{"sleep_grade_ten_day_stage", "sleep_grade"},
                {"sleep_duration_ten_day_stage", "sleep_duration"},
                {"sleep_efficiency_ten_day_stage", "sleep_efficiency"},
                {"avg_heart_rate_ten_day_stage", "avg_heart_rate"},
                {"avg_breath_rate_ten_day_stage", "avg_breath_rate"},
                {"snore_times_ten_day_stage", "snore_times"},
                {"anti_snore_times_ten_day_stage", "anti_snore_times"},
                {"fatigue_degree_ten_day_stage", "fatigue_degree"},
                {"recover_degree_ten_day_stage", "recover_degree"},
                {"long_interval_counts_ten_day_stage", "long_interval_counts"},
                {"SDNN_ten_day_stage", "SDNN"}, {"RMSSD_ten_day_stage", "RMSSD"},
                {"pNN50_ten_day_stage", "pNN50"}, {"LFHF_ten_day_stage", "LFHF"}};
        for (String[] s : stages) {
            if (!r.has(s[0])) {
                r.addProperty(s[0], series(days, s[1]));
            }
        }
        for (String k : new String[] {"SDNN", "RMSSD", "pNN50", "LFHF"}) {
            if (!r.has(k + "_abmormal_flag_ten_day_stage")) {
                r.addProperty(k + "_abmormal_flag_ten_day_stage", limitFlags(days, k, str(r, k + "_limit")));
            }
        }
        if (!r.has("heart_rate_abnormal_flag")) {
            r.addProperty("heart_rate_abnormal_flag",
                    flags(days, "avg_heart_rate", "heart_smallest_limit", "heart_biggest_limit"));
        }
        if (!r.has("breath_rate_abnormal_flag")) {
            r.addProperty("breath_rate_abnormal_flag",
                    flags(days, "avg_breath_rate", "breath_smallest_limit", "breath_biggest_limit"));
        }
        // Flags a night holds as one value become the ten-day list of those values.
        for (String k : new String[] {"sleep_efficiency_abnormal_flag", "snore_abnormal_flag",
                "fatigue_degree_abnormal_flag"}) {
            String v = str(r, k);
            if (v == null || !v.trim().startsWith("[")) {
                r.addProperty(k, series(days, k));
            }
        }
        String[][] averages = {{"avg_heart_rate_ten_day", "avg_heart_rate"},
                {"avg_breath_rate_ten_day", "avg_breath_rate"}, {"snore_times_ten_day", "snore_times"}};
        for (String[] s : averages) {
            if (!r.has(s[0])) {
                r.addProperty(s[0], average(days, s[1]));
            }
        }
    }

    /** The days of the month of `date`: [{everyday, is_sleep_date}], from nights (type 1) or naps (type 2). */
    static JsonArray month(String account, LocalDate date, String sleepType) {
        Map<String, TreeMap<String, JsonObject>> m = "2".equals(sleepType) ? naps : nights;
        JsonArray a = new JsonArray();
        LocalDate first = date.withDayOfMonth(1);
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            JsonObject o = new JsonObject();
            o.addProperty("everyday", d.toString());
            o.addProperty("is_sleep_date", find(m, account, d.toString()) != null);
            a.add(o);
        }
        return a;
    }

    /**
     * The older day report (entity.DayReportDate) carries its series as JSON lists: numbers stay
     * numbers, "*" (no data) stays text in the ten-day and time lists and is null in the others;
     * sleep_stage stays text.
     */
    static JsonObject withLists(JsonObject r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().trim() : null;
            if (v == null || !v.startsWith("[") || !v.endsWith("]") || "sleep_stage".equals(e.getKey())) {
                o.add(e.getKey(), e.getValue());
                continue;
            }
            boolean keepStars = e.getKey().endsWith("_ten_day_stage") || "anti_snore_stage".equals(e.getKey());
            JsonArray a = new JsonArray();
            String body = v.substring(1, v.length() - 1).trim();
            for (String item : body.isEmpty() ? new String[0] : body.split(",")) {
                String t = item.trim();
                if ("*".equals(t) && !keepStars) {
                    a.add(com.google.gson.JsonNull.INSTANCE);
                } else if (t.matches("-?\\d+(\\.\\d+)?")) {
                    a.add(t.contains(".") ? (Number) Double.valueOf(t) : (Number) Long.valueOf(t));
                } else {
                    a.add(t);
                }
            }
            o.add(e.getKey(), a);
        }
        return o;
    }

    /** Second-generation report calls (form fields); null when the path is not one of them. */
    static JsonObject v2(String path, Map<String, String> f) {
        String account = f.get("user_account");
        LocalDate date = date(String.valueOf(f.get("date")));
        switch (path) {
            case "sleep/dayV6":
            case "sleep/dayV5":
            case "sleep/refresh":
            case "sleep/dayAccount": {
                JsonObject r = find(nights, account, f.get("date"));
                if (r == null) {
                    return V2.fail(V2.FAILED, "暂无睡眠数据");
                }
                r.addProperty("is_sleep_date", true);
                if (!r.has("anti_snore_stage")) {
                    // The minutes the bed acted against snoring: none unless the night says so.
                    r.addProperty("anti_snore_stage", "[]");
                }
                tenDays(r, account, date);
                return V2.ok("sleep/dayAccount".equals(path) ? withLists(r) : r);
            }
            case "sleep/siesta": {
                JsonObject r = find(naps, account, f.get("date"));
                return r == null ? V2.fail(V2.FAILED, "暂无午休数据") : V2.ok(r);
            }
            case "sleep/month":
                return date == null ? V2.fail(V2.FAILED, "日期错误") : V2.ok(month(account, date, f.get("sleep_type")));
            case "sleep/monthV5": {
                LocalDate start = date(String.valueOf(f.get("start_date")));
                LocalDate end = date(String.valueOf(f.get("end_date")));
                if (start == null || end == null || end.isBefore(start)) {
                    return V2.fail(V2.FAILED, "日期错误");
                }
                JsonObject p = period(account, start, end);
                return p.get("is_sleep_date").getAsBoolean() ? V2.ok(p) : V2.fail(V2.FAILED, "暂无睡眠数据");
            }
            default:
                return null;
        }
    }

    /** First-generation report calls (JSON bodies, by phone); null when the path is not one of them. */
    static JsonObject v1(String path, JsonObject in) {
        String phone = CloudServer.str(in, "phone");
        String day = CloudServer.str(in, "date");
        switch (path) {
            case "/api/v3/sleep/day":
            case "/api/v3/sleep/day/quality": {
                JsonObject r = find(nights, phone, day);
                return r == null ? V1.fail("暂无睡眠数据") : V1.ok(r);
            }
            case "/api/v3/sleep/day/heart":
                return sign(phone, day, "avg_heart_rate", "heart_rate_stage");
            case "/api/v3/sleep/day/breath":
                return sign(phone, day, "avg_breath_rate", "breath_rate_stage");
            case "/api/v3/sleep/day/turnover":
                return sign(phone, day, "sum_turn_over", "turn_over_stage");
            case "/api/v3/sleep/day/snore":
                return sign(phone, day, "snore_duration", "snore_duration");
            case "/api/v3/sleep/day/nap/phone": {
                JsonObject r = find(naps, phone, day);
                return r == null ? V1.fail("暂无午休数据") : V1.ok(r);
            }
            case "/api/v3/sleep/period/quality": {
                LocalDate start = date(String.valueOf(CloudServer.str(in, "start_date")));
                LocalDate end = date(String.valueOf(CloudServer.str(in, "end_date")));
                if (start == null || end == null || end.isBefore(start)) {
                    return V1.fail("日期错误");
                }
                JsonObject[] days = range(phone, start, end);
                if (latestNight(days) == null) {
                    return V1.fail("暂无睡眠数据");
                }
                JsonObject p = new JsonObject();
                p.addProperty("start_date", start.toString());
                p.addProperty("score", strip(series(days, "score", "sleep_grade")));
                p.addProperty("sleep_duration", strip(series(days, "sleep_duration")));
                p.addProperty("heart_rate", strip(series(days, "avg_heart_rate")));
                p.addProperty("breath_rate", strip(series(days, "avg_breath_rate")));
                p.addProperty("turn_over", strip(series(days, "turn_over_times")));
                p.addProperty("anti_snore", strip(series(days, "anti_snore_times")));
                p.addProperty("hrv_SDNN", strip(series(days, "hrv_SDNN", "SDNN")));
                p.addProperty("hrv_pNN50", strip(series(days, "hrv_pNN50", "pNN50")));
                p.addProperty("fatique_degree", strip(series(days, "fatique_degree", "fatigue_degree")));
                p.addProperty("recover_degree", strip(series(days, "recover_degree")));
                return V1.ok(p);
            }
            default:
                return null;
        }
    }

    private static String strip(String s) {
        return s.substring(1, s.length() - 1);
    }

    /** A night's signal series (entity.AvgSignData): {date, <key>: [..]}. */
    private static JsonObject sign(String phone, String day, String key, String stageKey) {
        JsonObject night = find(nights, phone, day);
        String v = night == null ? null : str(night, key);
        if (v == null || !v.trim().startsWith("[")) {
            v = night == null ? null : str(night, stageKey);
        }
        if (v == null) {
            return V1.fail("暂无睡眠数据");
        }
        JsonObject o = new JsonObject();
        o.addProperty("date", day);
        JsonElement arr;
        try {
            arr = JsonParser.parseString(v.trim().startsWith("[") ? v : "[" + v + "]");
        } catch (RuntimeException e) {
            arr = new JsonArray();
        }
        o.add(key, arr);
        return V1.ok(o);
    }
}
