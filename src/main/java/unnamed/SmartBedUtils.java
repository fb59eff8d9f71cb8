package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.melderel.smartbed.entity.MessageEvent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melderel.smartbed.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Shared helpers of the app (the original is util.CommonUtils; SmartBedUtils and CommonUtils are this class
 * under other names). Generation ("smart" pref), account, phone-number, network, formatting, chart-range and
 * frame helpers.
 */
public class SmartBedUtils {

    /** File the shared sleep-report picture is written to (captureViewToFile) and shared from. */
    public static String imagePath = Environment.getExternalStorageDirectory().getPath() + "/smartbed_share.png";

    /** Pref keys of the signed-in account and its bed, cleared when the session ends. */
    private static final String[] SESSION_KEYS = {
            "loginname", "loginname2", "token", "alitoken", "pwd", "pwd2", "userid", "cliendid",
            "deviceid", "deviceid2", "deviceip2", "devicepw", "bedtype2", "bed_type", "bed_side",
            "is_bind_bed", "is_bind_bed2", "softversion2", "hardversion2", "sensor_no", "isronghua",
            "track", "trackaccount", "attention_id", "myself", "daysleep", "monthsleep", "othersleep2",
            "dayselect", "monthselect", "date", "time", "time2", "speed", "speed2", "anti_snore",
            "auto_update", "lamp", "fromlogin2", "point_number", "scan_id", "MYRSLEEP2"
    };

    private static final Pattern MAINLAND_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HONG_KONG_PHONE = Pattern.compile("^852[4-9]\\d{7}$");
    private static final Pattern MACAU_PHONE = Pattern.compile("^853[6]\\d{7}$");
    /** A cron day or month field the alarm lists can't show: more than a number, "?" or "*" (a range, list, step, L, W, #). */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^0-9?*]");
    private static final Pattern STRICT_SPECIAL_CHAR = Pattern.compile("[^0-9]");
    private static final Pattern LETTER_DIGIT_CHINESE = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");

    /** New-generation (second) mode: the "smart" pref holds 2. */
    public static boolean isSmartModeEnabled(Context context) {
        Object smart = SPUtils.get(context, "smart", -1);
        return smart instanceof Integer && 2 == (Integer) smart;
    }

    /** True while the sleep data shown is the signed-in user's own (not a followed member's). */
    public static boolean isMyself(Context context) {
        return (Boolean) SPUtils.get(context, "myself", true);
    }

    public static boolean isNotRonghua(Context context) {
        return !(Boolean) SPUtils.get(context, "isronghua", false);
    }

    /** True when a bed is bound to the account (the control and anti-snore functions need one). */
    public static boolean getConnectionState(Context context) {
        return (Boolean) SPUtils.get(context, isSmartModeEnabled(context) ? "is_bind_bed2" : "is_bind_bed", false);
    }

    /** Ends the session: removes the account and bed data stored in the preferences. */
    public static void clearAppData(Context context) {
        for (String key : SESSION_KEYS) {
            SPUtils.remove(context, key);
        }
    }

    public static boolean equalsSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    // ---------------------------------------------------------------- phone numbers and text

    public static boolean isMainlandMobile(String phone) {
        return phone != null && MAINLAND_MOBILE.matcher(phone).matches();
    }

    public static boolean isHongKongPhone(String phone) {
        return phone != null && HONG_KONG_PHONE.matcher(phone).matches();
    }

    public static boolean isMacauPhone(String phone) {
        return phone != null && MACAU_PHONE.matcher(phone).matches();
    }

    /** An 11-digit number made of the 852/853 area code and an 8-digit Hong Kong or Macau number. */
    public static boolean isHkOrMacauPhone(String phone) {
        return isHongKongPhone(phone) || isMacauPhone(phone);
    }

    public static boolean isPhoneValidForMode(Context context, String phone) {
        return isMainlandMobile(phone) || isHkOrMacauPhone(phone);
    }

    public static boolean containsSpecialChar(String text) {
        return text != null && SPECIAL_CHAR.matcher(text).find();
    }

    public static boolean containsStrictSpecialChar(String text) {
        return text != null && STRICT_SPECIAL_CHAR.matcher(text).find();
    }

    /** True when the text is made only of letters, digits and Chinese characters. */
    public static boolean isAlphanumeric(String text) {
        return text != null && LETTER_DIGIT_CHINESE.matcher(text).matches();
    }

    // ---------------------------------------------------------------- device state

    public static boolean isActivityRunning(Context context, Class<?> activity) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if ((task.topActivity != null && activity.getName().equals(task.topActivity.getClassName()))
                    || (task.baseActivity != null && activity.getName().equals(task.baseActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Whether the bed controls can be shown: a bed is bound (same as getConnectionState). */
    public static boolean getWifiName(Context context) {
        return getConnectionState(context);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Bluetooth-plus-Wi-Fi beds are the smart generation's (ConnectStepOneActivity picks the same guide by mode). */
    public static boolean isBtWifiDevice(Context context) {
        return isSmartModeEnabled(context);
    }

    private static boolean isInstalled(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if (infos == null) {
            return false;
        }
        for (PackageInfo info : infos) {
            for (String p : packages) {
                if (p.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.qqlite");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    // ---------------------------------------------------------------- toasts, events, sharing

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Posts MessageEvent(type) carrying {"status": status, "responseString": text}. */
    public static void postStatusEvent(int type, int status, String text) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("status", status);
        map.put("responseString", text);
        EventBus.getDefault().post(new MessageEvent(type, map));
    }

    /** Reports the push token of this device for the signed-in account (event 5xx is the cloud's). */
    public static void reportPushToken(Context context, String token, int type) {
        SPUtils.put(context, "huaweipushtoken", token == null ? "" : token);
    }

    /** Draws the view into imagePath as a PNG. */
    public static void captureViewToFile(Context context, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(imagePath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UMShareListener createShareListener(final Context activity) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            }
        };
    }

    // ---------------------------------------------------------------- dates

    /** Today as a date whose text is yyyy-MM-dd (java.sql.Date). */
    public static java.util.Date today() {
        return java.sql.Date.valueOf(new LocalDate().toString());
    }

    /** Yesterday as a date whose text is yyyy-MM-dd (java.sql.Date), for the calendars and the stored report dates. */
    public static java.util.Date getYesterday() {
        return java.sql.Date.valueOf(new LocalDate().minusDays(1).toString());
    }

    /** yyyy-MM-dd as a java.util.Date. */
    public static java.util.Date parseDate(String date) {
        return LocalDate.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd")).toDate();
    }

    /** yyyy-MM-dd as a java.util.Date; an empty or unreadable text gives yesterday. */
    public static java.util.Date parseDateOrYesterday(String date) {
        try {
            return parseDate(date);
        } catch (Exception e) {
            return getYesterday();
        }
    }

    /** True when the yyyy-MM-dd date lies after today (a date not yet reached). */
    public static boolean isDateInPast(String date) {
        LocalDate d = LocalDate.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"));
        return d.isAfter(new LocalDate());
    }

    /** The stored time, or the default of the field (1/2 night start/end, 3/4 siesta start/end). */
    public static String getSafeTime(String time, int field) {
        if (time != null && !time.trim().isEmpty() && !"null".equals(time)) {
            return time;
        }
        switch (field) {
            case 1:
                return "22:00";
            case 2:
                return "08:00";
            case 3:
                return "12:00";
            case 4:
                return "14:00";
            default:
                return "";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or "HH:mm:ss" -> "HH:mm". */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        int space = t.lastIndexOf(' ');
        if (space >= 0) {
            t = t.substring(space + 1);
        }
        return t.length() > 5 ? t.substring(0, 5) : t;
    }

    /** Hours as a decimal (23.5) -> "HH:mm" (23:30); values past 24 wrap to the next day. */
    public static String formatTime(float hours) {
        int total = Math.round(hours * 60f);
        int h = (total / 60) % 24;
        int m = total % 60;
        return String.format(java.util.Locale.getDefault(), "%02d:%02d", h, m);
    }

    /** A time text "HH:mm..." kept to its first part; digits counts the fields kept (2 = HH:mm). */
    public static String formatTimeRange(String time, int fields) {
        if (time == null || time.trim().isEmpty() || "null".equals(time)) {
            return "无";
        }
        String t = time.trim().substring(time.trim().lastIndexOf(' ') + 1);
        String[] parts = t.split(":");
        if (parts.length <= fields) {
            return t;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- numbers and chart ranges

    /** The value rounded half up to the given number of decimals, as text. */
    public static String formatDecimal(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatValue(float value) {
        return formatDecimal(value, 1);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static int roundToInt(String value) {
        return (int) Math.round(Double.parseDouble(value.trim()));
    }

    /** A day's value in minutes -> hours with one decimal. */
    public static float parseSleepHours(String minutes) {
        return Float.parseFloat(formatDecimal(Integer.parseInt(minutes.trim()) / 60f, 1));
    }

    private static float maxOf(String[] values) {
        float max = 0f;
        for (String v : values) {
            String s = v.trim();
            if (s.isEmpty() || "*".equals(s)) {
                continue;
            }
            max = Math.max(max, Float.parseFloat(s));
        }
        return max;
    }

    private static float minOf(String[] values) {
        float min = Float.MAX_VALUE;
        for (String v : values) {
            String s = v.trim();
            if (s.isEmpty() || "*".equals(s)) {
                continue;
            }
            float f = Float.parseFloat(s);
            if (f > 0) {
                min = Math.min(min, f);
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public static float getMaxValue(String[] values) {
        return maxOf(values);
    }

    /** Upper chart bound: 1.3 times the largest value rounded up to a multiple of 5, above 150 it is 195. */
    public static int getMaxRoundedInt(String[] values) {
        float max = maxOf(values);
        if ((int) max == 0) {
            return 0;
        }
        if (max > 150) {
            return 195;
        }
        max = max * 1.3f;
        max = 5 * (max % 5 == 0 ? max / 5 : (int) (max / 5) + 1);
        return (int) max;
    }

    /** Lower chart bound: 0.7 times the smallest value. */
    public static int getMinRoundedInt(String[] values) {
        float min = minOf(values);
        if (min < 0) {
            return 0;
        }
        return (int) (min * 0.7f / 5 * 5);
    }

    /** The larger of the default and the largest value; rounded up to a whole number when round is set. */
    public static float getMaxOrDefault(boolean round, float defaultValue, String[] values) {
        float max = Math.max(defaultValue, maxOf(values));
        return round ? (float) Math.ceil(max) : max;
    }

    /** One colour per point: abnormal points ("1") in the error colour, the others in the given colour. */
    public static List<Integer> buildColorList(Context context, String[] abnormals, int count, int colorRes) {
        List<Integer> colors = new ArrayList<>();
        int normal = context.getResources().getColor(colorRes);
        int error = context.getResources().getColor(com.melderel.smartbed.R.color.ten_days_error);
        for (int i = 0; i < count; i++) {
            boolean abnormal = abnormals != null && i < abnormals.length && "1".equals(abnormals[i].trim());
            colors.add(abnormal ? error : normal);
        }
        return colors;
    }

    /** Anti-snore slider 0..100 -> level: 0 off, 3 weak, 2 medium, 1 strong. */
    public static int getRangeLevel(int level) {
        if (level <= 0) {
            return 0;
        } else if (level <= 33) {
            return 3;
        } else if (level <= 66) {
            return 2;
        }
        return 1;
    }

    // ---------------------------------------------------------------- frames and hex

    /** ~(sum of bytes 0..11) & 0xFF, the checksum byte 12 of a 13-byte command frame. */
    public static int computeChecksum(byte[] cmds) {
        int sum = 0;
        for (int i = 0; i < 12 && i < cmds.length; i++) {
            sum += cmds[i] & 0xFF;
        }
        return ~sum & 0xFF;
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        byte[] res = new byte[first.length + second.length];
        System.arraycopy(first, 0, res, 0, first.length);
        System.arraycopy(second, 0, res, first.length, second.length);
        return res;
    }

    /**
     * Body length from a 5-byte frame header: new format (header[1] == 1) has the length big-endian in
     * bytes 3..4; the old format has it in byte 3 and byte 4 is already the first body byte.
     */
    public static int readBodyLength(byte[] header) {
        if (header == null || header.length < 5) {
            return 0;
        }
        if (1 == header[1]) {
            return ((header[3] & 0xFF) << 8) | (header[4] & 0xFF);
        }
        return Math.max(0, (header[3] & 0xFF) - 1);
    }

    /** Hex text -> the UTF-8 text it encodes. */
    public static String hexToString(String hex) {
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
