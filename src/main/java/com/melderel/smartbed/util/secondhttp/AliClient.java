/*
 * Sends every second-generation cloud call through one static AsyncHttpClient. Each public method
 * fixes a path and an event type and hands its ready-made form body to post. post reads the stored
 * token, replaces the Authorization header and posts asynchronously; its handler parses the
 * envelope, maps the code through statusOf and publishes the outcome with sendEvent. Callers get
 * no return value: they must subscribe to MessageEvent and match on the type. Some paths share a
 * type, so a subscriber cannot always tell requests apart by type alone.
 */
package com.melderel.smartbed.util.secondhttp;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.SPUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * HTTP transport of the second-generation cloud, used by AliFunction. Every call sends its
 * form body ("k=v&k=v", or a bare value for the single-value calls) by POST to BASE_URL + path,
 * with the stored token "alitoken" in the Authorization header, and reports the reply as
 * MessageEvent(type, {"status", "responseString"}).
 * The reply envelope is {"code":int,"msg":String,"data":...}. Code 10000 gives status 0 with the
 * data as JSON text; the codes the presenters tell apart (login 10003/10006, binding 10008 and
 * 10010-10014, no bed selected 10017, token 20001-20004) are passed on as the status with the
 * message; any other code gives status 1 with the message; a transport failure gives status 2.
 * The base URL is read from the system property "smartbed.cloud.v2", BASE_URL by default.
 */
public class AliClient {

    public static final String BASE_URL = "https://api.service.example/";

    /**
     * One client is shared by all calls, so the timeout and the Authorization header set on it
     * apply to every later request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 60000 milliseconds gives each request a one-minute timeout.
        client.setTimeout(60000);
    }

    private static String getAbsoluteUrl(String path) {
        // The property is read on every call, so a change takes effect on the next request. The
        // path is appended as is, so the base must end with a slash, as BASE_URL does.
        return System.getProperty("smartbed.cloud.v2", BASE_URL) + path;
    }

    /**
     * Public so other code can publish a result in the same shape. Subscribers cast the message to
     * a Map and read "status" as an Integer and "responseString" as a String.
     */
    public static void sendEvent(int type, int status, String responseString) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("responseString", responseString);
        EventBus.getDefault().post(new MessageEvent(type, map));
    }

    /**
     * 10000 is checked first, and every other code either passes through or collapses to 1. For
     * example, 10012 gives 10012, 10009 gives 1 and 20005 gives 1. Pass-through codes are all at
     * least 10003, so they never clash with the statuses 0, 1 and 2.
     */
    private static int statusOf(int code) {
        if (code == 10000) {
            return 0;
        }
        if (code == 10003 || code == 10006 || code == 10008 || (code >= 10010 && code <= 10014)
                || code == 10017 || (code >= 20001 && code <= 20004)) {
            return code;
        }
        return 1;
    }

    /**
     * Returns at once, and the handler runs later. Each reply outcome, whether success, JSON error
     * or failure, posts one event of the given type.
     */
    private static void post(final Context context, final String path, String body, final int type) {
        // With a null context the header is sent empty; otherwise the stored value is turned into
        // text, and a missing entry gives the "" default.
        String token = context == null ? "" : String.valueOf(SPUtils.get(context, "alitoken", ""));
        // Removing the header first keeps a single Authorization header; addHeader alone would add
        // one more on the shared client with every call.
        client.removeHeader("Authorization");
        client.addHeader("Authorization", token);
        // A null body is sent as an empty form. The body goes out as given, so callers must
        // URL-encode their values.
        StringEntity entity = new StringEntity(body == null ? "" : body, "utf-8");
        client.post(context, getAbsoluteUrl(path), entity, "application/x-www-form-urlencoded",
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("+++++ali " + path + " " + responseString);
                        try {
                            // A body that is not a JSON object, or has no integer "code", throws
                            // here and is reported like a transport failure, with status 2.
                            JSONObject jo = new JSONObject(responseString);
                            int code = jo.getInt("code");
                            int status = statusOf(code);
                            if (status == 0) {
                                // For an object or array, toString gives JSON text; for a string
                                // value it gives the bare text. A missing or JSON-null data field
                                // gives "".
                                sendEvent(type, 0, jo.isNull("data") ? "" : jo.get("data").toString());
                            } else {
                                // A missing "msg" gives an empty message.
                                sendEvent(type, status, jo.optString("msg", ""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendEvent(type, 2, "网络开小差了");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.e("+++++ali " + path + " fail " + responseString);
                        // Any HTTP error status or I/O failure ends here. The server's body is
                        // only logged, and subscribers receive the fixed text.
                        sendEvent(type, 2, "网络开小差了");
                    }
                });
    }

    public static void getCode(Context context, String phone) {
        // Shares event type 101 with requestVerificationCode, which posts to the same path with a
        // body the caller builds.
        post(context, "user/code", "phone=" + phone, 101);
    }

    public static void requestVerificationCode(Context context, String body) {
        post(context, "user/code", body, 101);
    }

    public static void logout(Context context, String body) {
        post(context, "user/logout", body, 162);
    }

    public static void modfiyAlarmClock(Context context, String body) {
        post(context, "alarm/modify", body, 142);
    }

    public static void pauseAlarmClockNew(Context context, String body) {
        post(context, "alarm/pause", body, 1422);
    }

    public static void addAlarmClock(Context context, String body) {
        post(context, "alarm/add", body, 141);
    }

    public static void requestAlarmClockNew(Context context, String body) {
        post(context, "alarm/list", body, 132);
    }

    public static void cancelAlarmClockNew(Context context, String body) {
        post(context, "alarm/cancel", body, 133);
    }

    public static void verCode(Context context, String body) {
        post(context, "user/verCode", body, 104);
    }

    public static void initPassword(Context context, String body) {
        post(context, "user/initPassword", body, 105);
    }

    public static void resetPassword(Context context, String body) {
        post(context, "user/resetPassword", body, 106);
    }

    public static void login(Context context, String body) {
        post(context, "user/login", body, 103);
    }

    public static void requestSelectBedSideInfo(Context context, String body) {
        post(context, "bed/selectInfo", body, 110);
    }

    public static void requestBindInfo(Context context, String body) {
        post(context, "bed/bindInfo", body, 111);
    }

    public static void requestAllBed(Context context, String body) {
        post(context, "bed/all", body, 311);
    }

    public static void modifyBindInfo(Context context, String body) {
        post(context, "bed/modifyBind", body, 118);
    }

    public static void setBedControl(Context context, String body) {
        post(context, "bed/control", body, 1188);
    }

    public static void bindBed(Context context, String body) {
        post(context, "bed/bind", body, 109);
    }

    public static void unbindBed(Context context, String body) {
        post(context, "bed/unbind", body, 108);
    }

    public static void unselectBedSide(Context context, String body) {
        post(context, "bed/unselect", body, 119);
    }

    public static void selectBedSide(Context context, String body) {
        post(context, "bed/select", body, 113);
    }

    public static void requestAllBedType(Context context) {
        // Sends an empty form body.
        post(context, "bed/types", "", 117);
    }

    public static void modifyBedInfo(Context context, String body) {
        post(context, "bed/modifyInfo", body, 112);
    }

    public static void requestBedInfo(Context context, String body) {
        post(context, "bed/info", body, 120);
    }

    public static void requestUser(Context context, String body) {
        post(context, "user/info", body, 122);
    }

    public static void modifyBedPadThick(Context context, String body) {
        post(context, "user/padThick", body, 59);
    }

    public static void updateUser(Context context, String body) {
        post(context, "user/update", body, 121);
    }

    public static void updateDataReport(Context context, String body) {
        post(context, "user/dataReport", body, 157);
    }

    public static void sleepHabit(Context context, String body) {
        post(context, "user/sleepHabit", body, 136);
    }

    public static void requestSleepDayAccount(Context context, String body) {
        // Types 116, 114 and 115 are shared by the account and device variants of the day, week
        // and month reports, so a subscriber handles both sources the same way.
        post(context, "sleep/dayAccount", body, 116);
    }

    public static void requestSleepPeriodAccountWeek(Context context, String body) {
        post(context, "sleep/weekAccount", body, 114);
    }

    public static void requestSleepPeriodAccountMonth(Context context, String body) {
        post(context, "sleep/monthAccount", body, 115);
    }

    public static void requestSleepDayDevice(Context context, String body) {
        post(context, "sleep/dayDevice", body, 116);
    }

    public static void requestSleepPeriodDeviceWeek(Context context, String body) {
        post(context, "sleep/weekDevice", body, 114);
    }

    public static void requestSleepPeriodDeviceMonth(Context context, String body) {
        post(context, "sleep/monthDevice", body, 115);
    }

    public static void feedBack(Context context, String body) {
        post(context, "user/feedback", body, 123);
    }

    public static void requestTrack(Context context, String body) {
        post(context, "track/apply", body, 127);
    }

    public static void replyTrack(Context context, String body) {
        post(context, "track/reply", body, 126);
    }

    public static void requestAuthorization(Context context, String body) {
        post(context, "authorization/apply", body, 128);
    }

    public static void replyAuthorization(Context context, String body) {
        post(context, "authorization/reply", body, 129);
    }

    public static void requestPush(Context context, String body) {
        post(context, "user/push", body, 138);
    }

    public static void deleteTrack(Context context, String body) {
        post(context, "track/delete", body, 125);
    }

    public static void requestAttentionUserData(Context context, String body) {
        post(context, "track/attention", body, 137);
    }

    public static void updateTrack(Context context, String body) {
        post(context, "track/update", body, 124);
    }

    public static void requestSiesta(Context context, String body) {
        post(context, "sleep/siesta", body, 139);
    }

    public static void setAntiSnoreParameters(Context context, String body) {
        post(context, "bed/antiSnore", body, 140);
    }

    public static void requestSleepHomePage(Context context, String body) {
        post(context, "sleep/homePage", body, 165);
    }

    public static void getSleepDayV6(Context context, String body) {
        // Shares type 147 with getSleepDayV5, so both reply shapes reach the same subscribers.
        post(context, "sleep/dayV6", body, 147);
    }

    public static void requestRefreshSleepData(Context context, String body) {
        post(context, "sleep/refresh", body, 1470);
    }

    public static void getSleepDayV5(Context context, String body) {
        post(context, "sleep/dayV5", body, 147);
    }

    public static void getSleepMonthV5(Context context, String body) {
        post(context, "sleep/monthV5", body, 148);
    }

    public static void deleteAuthorization(Context context, String body) {
        post(context, "authorization/delete", body, 130);
    }

    public static void requestAlarmClock(Context context, String body) {
        post(context, "alarm/device/list", body, 131);
    }

    public static void cancelAlarmClock(Context context, String body) {
        post(context, "alarm/device/cancel", body, 134);
    }

    public static void refreshToken(Context context, String body) {
        post(context, "user/refreshToken", body, 145);
    }

    public static void extraHuaweiFunction(Context context, String body) {
        post(context, "user/phoneToken", body, 146);
    }

    public static void getSleepEmergency(Context context, String body) {
        post(context, "sleep/emergency", body, 151);
    }

    public static void updateAndAddSleepEmergency(Context context, String body) {
        post(context, "sleep/emergency/update", body, 152);
    }

    public static void setDataSwitch(Context context, String body) {
        post(context, "bed/dataSwitch", body, 154);
    }

    public static void getMonthSleep(Context context, String body) {
        post(context, "sleep/month", body, 155);
    }

    public static void getMyAttention(Context context, String body) {
        post(context, "focus/mine", body, 21);
    }

    public static void getAttentionMy(Context context, String body) {
        post(context, "focus/fans", body, 159);
    }

    public static void setCareNick(Context context, String body) {
        post(context, "focus/remarks", body, 161);
    }

    public static void cancelMyFocus(Context context, String body) {
        post(context, "focus/cancel", body, 160);
    }

    public static void qrCodeAuthorization(Context context, String body) {
        post(context, "authorization/qrcode", body, 164);
    }

    /**
     * hasUserId tells whether the alias carried a user id; it is sent as a field as well.
     */
    public static void recordJPushError(Context context, String body, boolean hasUserId) {
        // Example: body "user_id=7" with hasUserId true sends "user_id=7&has_user_id=true".
        post(context, "user/jpushError", body + "&has_user_id=" + hasUserId, 156);
    }

    public static void sendPhoto(Context context, String base64Jpeg, String user_account) {
        try {
            // Base64 text can hold '+', '/' and '=', which a form decoder would misread ('+'
            // becomes a space), so the photo is URL-encoded. A null photo is sent as an empty
            // value.
            post(context, "user/photo", "user_account=" + user_account + "&photo=" + URLEncoder.encode(base64Jpeg == null ? "" : base64Jpeg, "UTF-8"), 163);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch should not run; if
            // it does, nothing is posted and no event follows.
            e.printStackTrace();
        }
    }

    /**
     * The address of a user's head image; head_sign changes after each upload so caches reload.
     */
    public static String getLoadUri(int userid, String head_sign) {
        // Builds an address without making a request. For example, userid 42 and head_sign "a1"
        // give the base URL followed by "user/photo/42?sign=a1".
        return getAbsoluteUrl("user/photo/" + userid + "?sign=" + head_sign);
    }
}
