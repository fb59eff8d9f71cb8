/*
 * Wraps the smart-bed cloud REST API in static methods that share one AsyncHttpClient and report
 * results through EventBus rather than return values. Each method builds a JSON body or a path,
 * sends it asynchronously, and its handler unwraps the reply's data field before calling sendEvent
 * with an event type for the call and a status, where 0 means success. Subscribers receive a
 * MessageEvent whose map holds status and responseString, so the event numbers are the contract
 * with the screens, and several methods share a number. Shared state lives in SPUtils preferences:
 * the stored login name feeds many paths and bodies, while bed-selection calls write or clear the
 * device id and bind flag.
 */
package com.melderel.smartbed.util;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Has no instance state; every member is static, so all callers in the app share the one client
 * below and its configuration.
 */
public class SoftideRestClient {

    /**
     * Default server root; getAbsoluteUrl falls back to it only when the system property
     * smartbed.cloud.v1 is not set.
     */
    private static final String BASE_URL = "https://api.example/cloud2";
    /**
     * One client for the whole process, so the timeout, header and credentials set in the static
     * block apply to every call below; requests run asynchronously and results arrive only in the
     * response handlers.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 90000 ms is 90 seconds, used by AsyncHttpClient for connecting and reading; a request
        // that runs past it ends in onFailure and that method's network-error event.
        client.setTimeout(90000);
        // Added to every request on top of the contentType argument each call passes, so GET calls
        // without a body also declare JSON.
        client.addHeader("Content-Type", "application/json");
        // Every request carries the same HTTP basic credentials, set once on the shared client;
        // changing them here changes them for all endpoints.
        client.setBasicAuth("admin", "YOUR_PASSWORD");
    }

    /**
     * Builds the full URL by plain concatenation: the system property smartbed.cloud.v1 if set,
     * otherwise BASE_URL, then the relative path. Every path passed here starts with a slash, e.g.
     * "/api/v3/user/bind" becomes root plus "/api/v3/user/bind". Nothing is URL-encoded, so login
     * names and bed types taken from preferences or arguments go into the path as they are.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return System.getProperty("smartbed.cloud.v1", BASE_URL) + relativeUrl;
    }

    /**
     * Posts the chosen bed and side to the select endpoint and, on a parseable reply, mirrors the
     * choice locally under deviceid, is_bind_bed and bed_side before posting event 2. The stored
     * values come from the request jsonObject, not from the reply, so the request must hold
     * device_id as a string and bed_side as an int.
     */
    public static void selectBedSpaceV2(final Context context, final JSONObject jsonObject) {
        // The body is the JSON text of jsonObject encoded as UTF-8; the same StringEntity pattern
        // is used by every POST, PUT and DELETE below.
        client.post(context, getAbsoluteUrl("/api/v3/user/select"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use  /api/v3/user/select fail" + s);
                        sendEvent(2, 1, "网络开小差了");

                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                            LogUtil.d("+++++use  /api/v3/user/select success" + s);
                            // The writes run after data has been read, so a reply without data
                            // stores nothing; if bed_side is missing, deviceid and is_bind_bed are
                            // already written when the exception turns the result into status 1.
                            SPUtils.put(context, "deviceid", jsonObject.getString("device_id"));
                            SPUtils.put(context, "is_bind_bed", true);
                            SPUtils.put(context, "bed_side", jsonObject.getInt("bed_side"));
                            // Status 0 carries the reply's data text, not the values just stored.
                            sendEvent(2, 0, data);
                        } catch (JSONException e) {
                            // Any JSON problem, in the reply or in the request's fields, reports
                            // the same fixed network-error text with status 1.
                            sendEvent(2, 1, "网络开小差了");
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Fetches the list from the pulses endpoint and posts it as event 3. Follows the pattern most
     * methods here use: onFailure posts status 1 with the fixed network-error text, onSuccess
     * posts status 0 with the data field as text.
     */
    public static void getAllBedTypesV2(Context context) {
        client.get(context, getAbsoluteUrl("/api/v3/user/pulses"), null, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/user/pulses fail" + s);
                        sendEvent(3, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/user/pulses success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            // getString returns text, so an object or array under data arrives as
                            // its JSON string and a JSON null as the word null; a missing data key
                            // throws.
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even when parsing failed, in which case the subscriber gets status
                        // 0 with an empty responseString; the same holds for every handler built
                        // this way.
                        sendEvent(3, 0, data);
                    }
                });

    }

    /**
     * Posts jsonObject to the bedtype endpoint and reports event 4, status 0 with data or status 1
     * with the network-error text. The outer catch only covers building and sending the request;
     * the handler runs later with its own error handling.
     */
    public static void updateBedTypeV2(Context context, JSONObject jsonObject) {
        try {
            client.post(context, getAbsoluteUrl("/api/v3/user/bedtype"),
                    new StringEntity(jsonObject.toString(), "utf-8"),
                    "application/json", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            LogUtil.d("+++++ use /api/v3/user/bedtype fail +++++" + s);
                            sendEvent(4, 1, "网络开小差了");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            LogUtil.d("+++++ use /api/v3/user/bedtype success +++++" + s);
                            JSONObject jo = null;
                            String data = "";
                            try {
                                jo = new JSONObject(s);
                                data = jo.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendEvent(4, 0, data);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateUserV2(Context context, AppUser user) {
        // The whole AppUser is serialized by Gson, so the body's field names are whatever Gson
        // derives from that class; renaming its fields changes what the server receives.
        Gson gson = new Gson();
        final String appUser = gson.toJson(user);
        // PUT on the same user path that saveUserInfoV2 POSTs to for registration; here the
        // outcome is event 5.
        client.put(context, getAbsoluteUrl("/api/v3/user"), new StringEntity(appUser, "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user fail" + responseString);
                sendEvent(5, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use  /api/v3/user success" + responseString);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(responseString);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(5, 0, data);
            }
        });
    }

    public static void getWarmPromptSettingV2(Context context) {
        // The stored login name is appended to the path, so it must be saved first, as
        // saveUserInfoV2 does; with the empty default passed here the path ends in a bare slash.
        // Result is event 6.
        client.get(context, getAbsoluteUrl("/api/v3/user/warn/" + SPUtils.get(context, "loginname", "")), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/warn/{login_name} fail" + s);
                sendEvent(6, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.d("+++++use /api/v3/user/warn/{login} success" + s);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(s);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(6, 0, data);
            }
        });

    }

    public static void updateWarmPromptSettingV2(Context context, JSONObject jsonObject) {
        // Counterpart of getWarmPromptSettingV2: sends jsonObject with PUT to a warn path that
        // carries no login name and reports event 7 with the common status 0 or 1 pattern.
        client.put(context, getAbsoluteUrl("/api/v3/user/warn"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user/warn fail" + s);
                sendEvent(7, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.d("+++++use  /api/v3/user/warn success" + s);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(s);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(7, 0, data);
            }
        });

    }

    //  账号维度 睡眠质量
    public static void getSleepQualityInitalDataByPhoneV2(Context context, String phone, String date) {
        // Asks for one day's sleep-quality record of an account by phone and date and posts event
        // 8; status 0 needs a record with a real date.
        try {
            JSONObject jo = new JSONObject();
            // Both values go into the body as given; the date text format is decided by the
            // caller.
            jo.put("phone", phone);
            jo.put("date", date);

            client.post(context, getAbsoluteUrl("/api/v3/sleep/day"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/day fail" + s);
                    sendEvent(8, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        LogUtil.d("+++++use /api/v3/sleep/day success" + s);
                        JSONObject responseJo = new JSONObject(s);
                        String data = responseJo.getString("data");
                        // A missing record shows up as empty text or as the word null, the form
                        // getString gives a JSON null; both give status 1 with that raw value.
                        if (data == null || data.equals("null") || data.equals("")) {
                            sendEvent(8, 1, data);
                        } else {
                            JSONObject dataJson = new JSONObject(data);
                            String date = dataJson.get("date").toString();
                            // A record can exist with a null date, e.g. data {"date":null,...}
                            // gives date "null" and status 1, so only a dated record counts as
                            // success.
                            if (date.equals("null")) {
                                sendEvent(8, 1, data);
                            } else {
                                sendEvent(8, 0, data);
                            }
                        }

                    } catch (Exception e) {
                        // Any parse failure, including data that is not an object or a record
                        // without a date key, ends here as status 1 with an empty string.
                        sendEvent(8, 1, "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  账号维度 睡眠质量
    public static void getSleepQualityInitalDataByPhoneV2(Context context, String phone, String date, TextHttpResponseHandler textHttpResponseHandler) {
        // Same URL and body as the event-posting version, but the caller's handler receives the
        // raw reply, so nothing is parsed here and no event 8 is posted; parsing and error
        // handling are the caller's job.
        try {
            JSONObject jo = new JSONObject();
            jo.put("phone", phone);
            jo.put("date", date);

            client.post(context, getAbsoluteUrl("/api/v3/sleep/day"), new StringEntity(jo.toString(), "utf-8"), "application/json", textHttpResponseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    设备维度 睡眠质量
    public static void getSleepQualityInitalDataByDeviceIdV2(Context context, String date) {
        // Device-side version of the day query: device_id comes from attention_id and sensor_id
        // from sensor_no in preferences, and the answer posts the same event 8 as the phone
        // version, so a subscriber cannot tell from the event which of the two replied.
        try {
            JSONObject jo = new JSONObject();
            // The casts expect attention_id stored as a String and sensor_no as an Integer;
            // another stored type throws ClassCastException into the outer catch, so no request is
            // sent and no event follows. -1 is the default given for sensor_no.
            jo.put("device_id", (String) SPUtils.get(context, "attention_id", ""));
            jo.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
            jo.put("date", date);

            client.post(context, getAbsoluteUrl("/api/v3/sleep/day/deviceId"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + s);
                    sendEvent(8, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    try {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + s);
                        JSONObject responseJo = new JSONObject(s);
                        String data = responseJo.getString("data");
                        // There is no empty check before this, unlike the phone version: data that
                        // is empty or the word null fails to parse and takes the catch path,
                        // status 1 with an empty string.
                        JSONObject dataJson = new JSONObject(data);
                        String date = dataJson.get("date").toString();
                        if (date.equals("null")) {
                            sendEvent(8, 1, data);
                        } else {
                            sendEvent(8, 0, data);
                        }
                    } catch (Exception e) {
                        sendEvent(8, 1, "");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    设备维度 睡眠质量
    public static void getSleepQualityInitalDataByDeviceIdV2(Context context, String date, String deviceID, int sensorNo, TextHttpResponseHandler textHttpResponseHandler) {
        // Takes device id and sensor number as arguments instead of reading preferences and hands
        // the raw reply to the caller's handler; no event is posted.
        try {
            JSONObject jo = new JSONObject();
            jo.put("device_id", deviceID);
            jo.put("sensor_id", sensorNo);
            jo.put("date", date);

            client.post(context, getAbsoluteUrl("/api/v3/sleep/day/deviceId"), new StringEntity(jo.toString(), "utf-8"), "application/json", textHttpResponseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取用户信息
    public static void getUserV2(Context context, JSONObject jsonObject) {
        // Fetches user details for the identity in jsonObject and posts event 14; on failure the
        // event carries the raw reply text from onFailure, not the fixed message most methods use.
        client.post(context, getAbsoluteUrl("/api/v3/user/get"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("[debug] use  /api/v3/user/get fail" + s);
                sendEvent(14, 1, s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.d("[debug] use  /api/v3/user/get success" + s);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(s);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(14, 0, data);
            }
        });

    }

    //    用户登录后查询用户的登录信息和智能床信息
    public static void getUserV3(Context context, JSONObject jsonObject) {
        // The full URL and body are logged at error level before the request is sent.
        LogUtil.e("+++++++++" + getAbsoluteUrl("/api/v3/user/loginGetUser") + jsonObject.toString());
        // Shares event 14 with getUserV2, so a screen listening for 14 gets either reply in the
        // same shape; this one posts the fixed network-error text on failure.
        client.post(context, getAbsoluteUrl("/api/v3/user/loginGetUser"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use  /api/v3/user/loginGetUser fail" + responseString);
                sendEvent(14, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use  /api/v3/user/loginGetUser success" + responseString);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(responseString);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(14, 0, data);
            }
        });

    }


    //    注册账户
    public static void saveUserInfoV2(final Context context, final JSONObject jsonObject) {
        // Registers an account and reports event 16. After any successful HTTP reply the request's
        // login_name is stored as loginname, which later GET paths and request bodies read.
        client.post(context, getAbsoluteUrl("/api/v3/user"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user fail" + responseString);
                sendEvent(16, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("+++++use /api/v3/user success" + responseString);
                    // Stored before the reply is parsed, so it is kept even when the server
                    // answers with an error code; a request without login_name throws here, skips
                    // the store and reports status 1 with the fixed text.
                    SPUtils.put(context, "loginname", jsonObject.getString("login_name"));
                    JSONObject jo = null;
                    jo = new JSONObject(responseString);
                    String data = jo.getString("data");
                    String code = jo.getString("code");
                    // Status 0 needs code "0000"; any other code, e.g. "0001", sends the server's
                    // message field with status 1.
                    if (data != null && CommonUtils.isEquals(code, "0000")) {
                        sendEvent(16, 0, data);
                    } else {
                        sendEvent(16, 1, jo.getString("message"));
                    }
                } catch (JSONException e) {
                    sendEvent(16, 1, "网络开小差了");
                    e.printStackTrace();
                }

            }
        });
    }

    //    移动端用户与设备绑定
    public static void bindingBedV2(Context context, JSONObject jsonObject) {
        // Binds the device in jsonObject to the user with POST on the bind path, posting event 20.
        // The same path takes PUT in updateBedInfoV2 and updateBindBedV2 and DELETE in
        // unbindBedV2, each with its own event number; none of them touches the stored deviceid.
        client.post(context, getAbsoluteUrl("/api/v3/user/bind"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/bind fail" + s);
                sendEvent(20, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.d("+++++use /api/v3/user/bind success" + s);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(s);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(20, 0, data);
            }
        });
    }

    //    获取我的关注
    public static void getMyAttentionV3(Context context) {
        // Loads the followed sleepers for the stored login name as event 21 and, unlike
        // getMyAttentionV1 on the same URL and event, turns empty or null data into status 1, so
        // status 0 here always carries some data text.
        client.get(context, getAbsoluteUrl("/api/v3/sleep/day/attention/" + SPUtils.get(context, "loginname", "")), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} failure" + responseString);
                sendEvent(21, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} success" + responseString);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(responseString);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // data is "" when parsing failed and "null" when the server sent a JSON null; both
                // count as no list.
                if (data.equals("null") || data.equals("")) {
                    sendEvent(21, 1, data);
                } else {
                    sendEvent(21, 0, data);
                }
            }
        });
    }

    /**
     * Same request and event type as getMyAttentionV3, but every parsed reply is status 0, empty
     * or null data included, so subscribers to 21 see both conventions depending on which method
     * was called.
     */
    public static void getMyAttentionV1(Context context) {
        client.get(context, getAbsoluteUrl("/api/v3/sleep/day/attention/" + SPUtils.get(context, "loginname", "")), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} failure" + responseString);
                sendEvent(21, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} success" + responseString);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(responseString);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(21, 0, data);
            }
        });
    }

    public static void deleteTrackBedV2(Context context, JSONObject jsonObject) {
        // Withdraws a tracking application with DELETE and a JSON body on the track/apply path,
        // which trackApplyV2 POSTs to and updateTrackBedV2 PUTs to.
        client.delete(context, getAbsoluteUrl("/api/v3/track/apply"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/track/apply fail" + s);
                sendEvent(22, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.d("+++++use /api/v3/track/apply success" + s);
                JSONObject jo = null;
                try {
                    jo = new JSONObject(s);
                    String code = jo.getString("code");
                    // Success is judged by the code field: "0000" sends data with status 0, any
                    // other code sends the message field with status 1, event 22.
                    if (code.equals("0000")) {
                        String data = jo.getString("data");
                        sendEvent(22, 0, data);
                    } else {
                        sendEvent(22, 1, jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void updateTrackBedV2(Context context, JSONObject jsonObject) {
        // Updates a tracking application with PUT and posts event 23; jsonObject must contain
        // reply_account.
        client.put(context, getAbsoluteUrl("/api/v3/track/apply"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("[debug] use /api/v3/track/apply fail" + responseString);
                        sendEvent(23, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            LogUtil.d("[debug] use /api/v3/track/apply success" + responseString);
                            JSONObject jo = new JSONObject(responseString);
                            String data = jo.getString("data");
                            // The status 0 payload is the reply_account value from the request,
                            // read inside the callback, so the subscriber learns which account was
                            // acted on rather than receiving the server's data.
                            sendEvent(23, 0, jsonObject.getString("reply_account"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

//    绑定床仓
    public static void updateBedInfoV2(Context context, JSONObject jsonObject) {
        // PUT on the bind path, the same request as updateBedInfoV2's sibling updateBindBedV2 but
        // reported as event 24 instead of 34; the success log includes the request body next to
        // the reply.
        client.put(context, getAbsoluteUrl("/api/v3/user/bind"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/user/bind fail" + responseString);
                        sendEvent(24, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("+++++use /api/v3/user/bind success" + jsonObject.toString() + "---" + responseString);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(responseString);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(24, 0, data);
                    }
                });
    }

    //    查询已选的床，并同步本地绑定状态
    public static void getSelectBedV2(final Context context) {
        // Status values here differ from the other methods: 0 bound with a device id, 1 a
        // selection without device id or with null data, -1 a code other than "0000" or any
        // exception, 2 a transport failure. Every outcome except 0 and 2 clears deviceid and
        // is_bind_bed, so the preferences follow the server's answer.
        client.get(context, getAbsoluteUrl("/api/v3/user/select/" + SPUtils.get(context, "loginname", "")), null, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("[debug] use /api/v3/user/select/{loginname} fail" + s);
                        // A transport failure posts status 2 with the raw reply and leaves
                        // deviceid and is_bind_bed as they were.
                        sendEvent(1, 2, s);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            LogUtil.d("[debug] use /api/v3/user/select/{loginname} success" + s);
                            JSONObject jo = new JSONObject(s);
                            String data = jo.getString("data");
                            if (jo.getString("code").equals("0000")) {
                                if (!data.equals("null")) {
                                    // Gson maps the data object onto AppSelectBed; malformed JSON
                                    // throws into the catch below and ends as status -1.
                                    AppSelectBed appSelectBed = new Gson().fromJson(data, AppSelectBed.class);
                                    // isEmpty treats a null and an empty device id alike, so
                                    // either gives status 1 and clears the keys.
                                    if (!StringUtils.isEmpty(appSelectBed.getDeviceId())) {
                                        SPUtils.put(context, "deviceid", appSelectBed.getDeviceId());
                                        SPUtils.put(context, "is_bind_bed", true);
                                        sendEvent(1, 0, data);
                                    } else {
                                        // The event goes out before the keys are removed, so a
                                        // subscriber that runs on the posting thread still reads
                                        // the old deviceid during its callback.
                                        sendEvent(1, 1, data);
                                        SPUtils.remove(context, "is_bind_bed");
                                        SPUtils.remove(context, "deviceid");
                                    }
                                } else {
                                    sendEvent(1, 1, data);
                                    SPUtils.remove(context, "is_bind_bed");
                                    SPUtils.remove(context, "deviceid");
                                }
                            } else {
                                // A code other than "0000" is handled as no selection: status -1
                                // with the data text, and the local binding is cleared as for an
                                // empty selection.
                                sendEvent(1, -1, data);
                                SPUtils.remove(context, "is_bind_bed");
                                SPUtils.remove(context, "deviceid");
                            }
                        } catch (Exception e) {
                            sendEvent(1, -1, "");
                            SPUtils.remove(context, "is_bind_bed");
                            SPUtils.remove(context, "deviceid");
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    获取床信息
    public static void getBedInfoV2(Context context, String deviceId) {
        // Looks up one bed by the given device id and posts event 26, status 1 when data is empty
        // and status 0 otherwise.
        try {
            JSONObject jo = new JSONObject();
            jo.put("device_id", deviceId);
            client.post(context, getAbsoluteUrl("/api/v3/user/bed"), new StringEntity(jo.toString(), "utf-8"), "application/json",
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            LogUtil.d("+++++use /api/v3/user/bed fail" + s);
                            sendEvent(26, 1, "网络开小差了");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                LogUtil.d("+++++use /api/v3/user/bed success" + s);
                                JSONObject responseJo = new JSONObject(s);
                                String data = responseJo.getString("data");
                                // isEmpty is true for null or ""; since getString returns text, in
                                // practice this is the empty-data case.
                                if (StringUtils.isEmpty(data)) {
                                    sendEvent(26, 1, data);
                                } else {
                                    sendEvent(26, 0, data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取当天消息
    public static void getMessagesV2(Context context) {
        // Requests the current day's messages for the stored login name and posts event 27; on
        // failure the event carries the raw reply text.
        try {
            JSONObject jo = new JSONObject();
            jo.put("phone", SPUtils.get(context, "loginname", ""));
            // Formatted as yyyy-MM-dd from the device clock in Joda's default time zone, so the
            // day sent is the phone's local day.
            jo.put("date", DateTime.now().toString("yyyy-MM-dd"));
            client.post(context, getAbsoluteUrl("/api/v3/user/messages"), new StringEntity(jo.toString(), "utf-8"), "application/json",
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            LogUtil.d("[debug] use /api/v3/messages fail" + s);
                            sendEvent(27, 1, s);
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            LogUtil.d("[debug] use /api/v3/messages success" + s);
                            JSONObject responseJo = null;
                            String data = "";
                            try {
                                responseJo = new JSONObject(s);
                                data = responseJo.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendEvent(27, 0, data);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    意见反馈
    public static void feedbackV2(Context context, String feedbackText, String feedbackDate, int feedbackType) {
        // Builds the feedback body from the stored login name plus the three arguments, logs it
        // and posts it, event 28; feedbackDate is sent exactly as given, so its format is up to
        // the caller.
        try {
            JSONObject jo = new JSONObject();
            jo.put("login_name", SPUtils.get(context, "loginname", ""));
            jo.put("feedback_text", feedbackText);
            jo.put("feedback_date", feedbackDate);
            jo.put("feedback_type", feedbackType);
            LogUtil.d("+++++use /api/v3/user/feedback" + jo.toString());
            client.post(context, getAbsoluteUrl("/api/v3/user/feedback"), new StringEntity(jo.toString(), "utf-8"), "application/json",
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            LogUtil.d("+++++use /api/v3/user/feedback fail" + s);
                            sendEvent(28, 1, "网络开小差了");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            LogUtil.d("+++++use /api/v3/user/feedback success" + s);
                            JSONObject responseJo = null;
                            String data = "";
                            try {
                                responseJo = new JSONObject(s);
                                data = responseJo.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendEvent(28, 0, data);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    发送授权申请
    public static void authorizeApplyV2(Context context, JSONObject jsonObject) {
        // Sends an authorization request, event 29; on code "0000" the payload is the whole reply
        // text rather than its data field, and other codes send the server message with status 1.
        client.post(context, getAbsoluteUrl("/api/v3/authorize/apply"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/authorize/apply fail" + s);
                        sendEvent(29, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            LogUtil.d("+++++use /api/v3/authorize/apply success" + s);
                            JSONObject jo = new JSONObject(s);
                            if (jo.getString("code").equals("0000")) {
                                sendEvent(29, 0, s);
                            } else {
                                sendEvent(29, 1, jo.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    发送跟踪申请
    public static void trackApplyV2(Context context, JSONObject jsonObject) {
        // Sends a tracking application and maps the reply to event 30: "0000" gives status 0 with
        // the whole reply, "0007" gives 3 with the message, any other code 1 with the message, and
        // an unparseable reply 1 with the fixed network text.
        client.post(context, getAbsoluteUrl("/api/v3/track/apply"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/track/apply fail" + s);
                        sendEvent(30, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            LogUtil.d("+++++use /api/v3/track/apply success" + s);
                            JSONObject jo = new JSONObject(s);
                            if (jo.getString("code").equals("0000")) {
                                sendEvent(30, 0, s);
                            } else if (Objects.equals("0007", jo.getString("code"))) {
                                sendEvent(30, 3, jo.getString("message"));
                            } else {
                                sendEvent(30, 1, jo.getString("message"));
                            }
                        } catch (Exception e) {
                            sendEvent(30, 1, "网络开小差了");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lists the beds bound to the stored login name as event 31.
     */
    public static void getBindBedsV2(Context context) {
        client.get(context, getAbsoluteUrl("/api/v3/user/bind/" + SPUtils.get(context, "loginname", "")), null, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use  /api/v3/user/bind/{loginname} fail" + s);
                        sendEvent(31, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        String data = "";
                        LogUtil.d("+++++use  /api/v3/user/bind/{loginname} success" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block posts even when parsing throws, so every
                            // successful HTTP reply yields status 0, with data or with an empty
                            // string.
                            sendEvent(31, 0, data);
                        }
                    }
                });
    }

//     解绑床仓
    public static void unbindBedV2(Context context, JSONObject jsonObject) {
        // Removes a binding with DELETE and a JSON body on the bind path and posts event 32; it
        // leaves deviceid and is_bind_bed in preferences as they are.
        client.delete(context, getAbsoluteUrl("/api/v3/user/bind"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/user/bind fail" + s);
                        sendEvent(32, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/user/bind success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(32, 0, data);
                    }
                });
    }

//    取消选床
    public static void unSelectBedV2(Context context) {
        // Cancels the bed selection of the stored login name with DELETE and no body, event 33.
        client.delete(context, getAbsoluteUrl("/api/v3/user/select/" + SPUtils.get(context, "loginname", "")), null, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use  use /api/v3/user/select/{loginname} fail" + s);
                        sendEvent(33, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use  use /api/v3/user/select/{loginname} success" + s);
                        JSONObject jo = null;
                        String data = "";
                        // deviceid is removed as soon as the server answers, before the body is
                        // parsed, while is_bind_bed is not touched; a transport failure keeps
                        // both.
                        SPUtils.remove(context, "deviceid");
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(33, 0, data);
                    }
                });
    }

    /**
     * Single delivery point for the results above: wraps the event type and a fresh map with the
     * keys status and responseString in a MessageEvent and posts it on the default EventBus.
     * Subscribers using EventBus's default posting thread mode run synchronously inside this call,
     * on the thread that invoked the response handler. It is public, so other classes can post
     * events in the same shape.
     */
    public static void sendEvent(int eventType, int status, String respinseString) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setEventType(eventType);
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("responseString", respinseString);
        messageEvent.setMessage(map);
        EventBus.getDefault().post(messageEvent);
    }


//    获取脉冲
    public static void getPluseV2(Context context, String bedType) {
        // Fetches pulse settings for one bed type, appended to the path without encoding, and
        // posts event 35; getAllBedTypesV2 reads the plural pulses list from a sibling path.
        client.get(context, getAbsoluteUrl("/api/v3/user/pulse/" + bedType), null, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++ use /v3/user/pulse/{bed_type} fail+++++" + s);
                        sendEvent(35, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++ use /v3/user/pulse/{bed_type} success+++++" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(35, 0, data);
                    }
                });
    }


//    回应 跟踪申请
    public static void replyTrackV2(Context context, JSONObject jsonObject) {
        // Answers a tracking application and posts event 36. Success is read from the data field,
        // not from code: data equal to "0000" gives status 0, anything else sends the message
        // field with status 1.
        client.post(context, getAbsoluteUrl("/api/v3/track/reply"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("[debug] use /api/v3/track/reply fail" + s);
                        sendEvent(36, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("[debug] use /api/v3/track/reply success" + s);
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            String data = jo.getString("data");
                            if ("0000".equals(data)) {
                                sendEvent(36, 0, data);
                            } else {
                                sendEvent(36, 1, jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


//   响应 授权者申请
    public static void replyAuthorizeV2(Context context, JSONObject jsonObject) {
        // Same shape as replyTrackV2 for authorization replies, event 37, again comparing the data
        // field with "0000" to choose the status.
        client.post(context, getAbsoluteUrl("/api/v3/authorize/reply"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("[debug] use /api/v3/authorize/reply fail" + s);
                        sendEvent(37, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("[debug] use /api/v3/authorize/reply success" + s);
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            String data = jo.getString("data");
                            if ("0000".equals(data)) {
                                sendEvent(37, 0, data);
                            } else {
                                sendEvent(37, 1, jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

//  单天睡眠质量评定
    public static void getSleepQualityDayV2(Context context, JSONObject jsonObject) {
        // Day quality rating for the account and date in jsonObject, event 38, with the same
        // checks as the phone-based day query: empty or null data, or a record whose date is null,
        // give status 1, and parse errors give status 1 with an empty string.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/quality"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/quality fail" + s);
                        sendEvent(38, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {

                        try {
                            LogUtil.d("+++++use /api/v3/sleep/day/quality success" + s);
                            JSONObject responseJo = new JSONObject(s);
                            String data = responseJo.getString("data");
                            if (data == null || data.equals("") || data.equals("null")) {
                                sendEvent(38, 1, data);
                            } else {
                                JSONObject dataJson = new JSONObject(data);
                                String date = dataJson.get("date").toString();
                                if (date.equals("null")) {
                                    sendEvent(38, 1, data);
                                } else {
                                    sendEvent(38, 0, data);
                                }
                            }

                        } catch (Exception e) {
                            sendEvent(38, 1, "");
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    根据设备id 获取睡眠质量最新数据
    public static void getSleepQualityDayByDeviceIdV2(Context context, JSONObject jsonObject) {
        // Device-based counterpart posting the same event 38; it parses data as an object without
        // an empty check, so data that is the word null lands in the catch. The failure log
        // includes the request body.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/quality/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/quality/deviceid fail" + jsonObject.toString() + "---" + s);
                        sendEvent(38, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {

                        try {
                            LogUtil.d("+++++use /api/v3/sleep/day/quality/deviceid success" + s);
                            JSONObject responseJo = new JSONObject(s);
                            String data = responseJo.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            String date = dataJson.get("date").toString();
                            if (date.equals("null")) {
                                sendEvent(38, 1, data);
                            } else {
                                sendEvent(38, 0, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

   /*
    * 心率
    * */

    public static void getHeartRateV2(Context context, JSONObject jsonObject) {
        // Heart-rate series for the request in jsonObject, event 39; the finally block posts
        // status 0 after every successful HTTP reply, even one that fails to parse.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/heart"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/heart fail" + s);
                        sendEvent(39, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/heart success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            sendEvent(39, 0, data);
                        }

                    }
                });
    }

    //    根据设备id 获取心率最新数据
    public static void getHeartRateByDeviceIdV2(Context context, JSONObject jsonObject) {
        // Posts the same event 39 as getHeartRateV2, so one subscriber serves both the account and
        // the device answers and cannot tell them apart by type.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/heart/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/heart/deviceId fail" + s);
                        sendEvent(39, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/heart/deviceId success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(39, 0, data);
                    }
                });
    }

    /*
    * 体动
    * */
    public static void getTurnoverV2(Context context, JSONObject jsonObject) {
        // Body-movement data for the request in jsonObject as event 40; on failure it passes the
        // raw reply instead of the fixed text.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/turnover"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/turnover fail" + s);
                        sendEvent(40, 1, s);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/turnover success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(40, 0, data);
                    }
                });
    }

    //    根据设备id 查询体动
    public static void getTurnoverByDeviceIdV2(Context context, JSONObject jsonObject) {
        // Device version of the body-movement query on the same event 40, with the fixed network
        // text on failure.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/turnover/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/turnover/deviceId fail" + s);
                        sendEvent(40, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/turnover/deviceId success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(40, 0, data);
                    }
                });
    }

    /*
     *呼吸
     * */
    public static void getBreathRateV2(Context context, JSONObject jsonObject) {
        // Breathing-rate data for the request in jsonObject as event 41, status 0 with data or
        // status 1 with the fixed network text.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/breath"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/breath fail" + s);
                        sendEvent(41, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/breath success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(41, 0, data);
                    }
                });
    }

    //    根据设备id 查询呼吸率
    public static void getBreathRateByDeviceIdV2(Context context, JSONObject jsonObject) {
        // Device version of the breathing query, reported on the same event 41 as getBreathRateV2.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/breath/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/breath/deviceId fail" + s);
                        sendEvent(41, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/breath/deviceId success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(41, 0, data);
                    }
                });
    }


    /*
     *防打呼噜
     * */
    public static void getAntiSnoreV2(Context context, JSONObject jsonObject) {
        // Snore-prevention data for the request in jsonObject as event 42, following the common
        // status 0 or 1 pattern.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/snore"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/snore fail" + s);
                        sendEvent(42, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/snore success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(42, 0, data);

                    }
                });
    }

    //    根据设备id 查询防打呼噜
    public static void getAntiSnoreByDeviceIdV2(Context context, JSONObject jsonObject) {
        // Device version of the snore query on the same event 42 as getAntiSnoreV2.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/snore/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/snore/deviceId fail" + s);
                        sendEvent(42, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/snore/deviceId success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(42, 0, data);
                    }
                });
    }

    public static void getTrackBedV2(Context context) {
        // Lists the tracking relations of the stored login name as event 44.
        client.get(context, getAbsoluteUrl("/api/v3/track/" + SPUtils.get(context, "loginname", "")), null, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/track/{loginname} fail" + s);
                        sendEvent(44, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/track/{loginname} success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(44, 0, data);
                    }
                });
    }

    /**
     * Device day query that tags event 45 with the caller's index, so a caller can issue several
     * of these and place each answer, e.g. index 3 yields {status 0, responseString data, index
     * 3}. The map needs a third key, so it is built inline instead of through sendEvent.
     */
    public static void getSleepQualityInitalByDeviceIDV2(final Context context, JSONObject jsonObject, final int index) {
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + s);
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setEventType(45);
                        Map<String, Object> map = new HashMap<>();
                        map.put("status", 1);
                        // On failure the raw reply text is passed, not the fixed network message.
                        map.put("responseString", s);
                        map.put("index", index);
                        messageEvent.setMessage(map);
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + s);
                        String data = "";
                        try {
                            JSONObject jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setEventType(45);
                        Map<String, Object> map = new HashMap<>();
                        map.put("status", 0);
                        map.put("responseString", data);
                        map.put("index", index);
                        messageEvent.setMessage(map);
                        EventBus.getDefault().post(messageEvent);
                    }
                });
    }

    /**
     * Same request and event 45 as the indexed version, but the map is marked with aim 1 instead
     * of an index; a subscriber can check which key is present to tell the two apart.
     */
    public static void getSleepQualityInitalByDeviceIDV2(final Context context, JSONObject jsonObject) {
        client.post(context, getAbsoluteUrl("/api/v3/sleep/day/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + s);
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setEventType(45);
                        Map<String, Object> map = new HashMap<>();
                        map.put("status", 1);
                        map.put("responseString", s);
                        map.put("aim", 1);
                        messageEvent.setMessage(map);
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + s);
                        String data = "";
                        try {
                            JSONObject jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setEventType(45);
                        Map<String, Object> map = new HashMap<>();
                        map.put("status", 0);
                        map.put("responseString", data);
                        map.put("aim", 1);
                        messageEvent.setMessage(map);
                        EventBus.getDefault().post(messageEvent);
                    }
                });
    }

    //    按周获取数据  设备id
    public static void getWeekDataByDeivceIdV2(Context context, JSONObject jsonObject) {
        // Period quality by device as event 47, the number getWeekDataV2 also uses; both logs
        // include the request body.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/period/quality/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId fail+++++" + jsonObject.toString() + responseString);
                        sendEvent(47, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId success" + jsonObject.toString() + responseString);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(responseString);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(47, 0, data);

                    }
                });

    }

    //    按周获取数据 账号
    public static void getWeekDataV2(Context context, JSONObject jsonObject) {
        // Account week data on the same URL as getMonthDataV2, so the period has to be described
        // inside jsonObject and only the event number, 47 here, tells the answers apart.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/period/quality"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality fail+++++" + jsonObject.toString() + responseString);
                        sendEvent(47, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality success" + jsonObject.toString() + responseString);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(responseString);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(47, 0, data);

                    }
                });

    }

    /**
     * PUT on the bind path like updateBedInfoV2, but reported as event 34.
     */
    public static void updateBindBedV2(Context context, JSONObject jsonObject) {
        client.put(context, getAbsoluteUrl("/api/v3/user/bind"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/bind fail" + s);
                sendEvent(34, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.d("+++++use /api/v3/user/bind success" + s);
                JSONObject jo = null;
                String data = "";
                try {
                    jo = new JSONObject(s);
                    data = jo.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(34, 0, data);
            }
        });

    }

    //    按月获取数据  账号
    public static void getMonthDataV2(Context context, JSONObject jsonObject) {
        // Account month data as event 48, sent to the same URL as getWeekDataV2.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/period/quality"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality fail+++++" + jsonObject.toString() + responseString);
                        sendEvent(48, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality success" + jsonObject.toString() + responseString);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(responseString);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(48, 0, data);
                    }
                });
    }

    //    按月获取数据  设备id
    public static void getMonthDataByDeviceIdV2(Context context, JSONObject jsonObject) {
        // Month data by device, event 48; on failure it passes the raw reply rather than the fixed
        // text.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/period/quality/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId fail+++++" + jsonObject.toString() + responseString);
                        sendEvent(48, 1, responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId success" + jsonObject.toString() + responseString);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(responseString);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(48, 0, data);
                    }
                });

    }

    //    周获取数据
    public static void getSleepQualityByWeekV2(Context context, JSONObject jsonObject) {
        // Weekly quality by device on its own week path, event 46.
        client.post(context, getAbsoluteUrl("/api/v3/sleep/week/quality/deviceId"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtil.d("+++++use /api/v3/sleep/week/quality/deviceId fail" + s);
                        sendEvent(46, 1, "网络开小差了");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtil.d("+++++use /api/v3/sleep/week/quality/deviceId success" + s);
                        JSONObject jo = null;
                        String data = "";
                        try {
                            jo = new JSONObject(s);
                            data = jo.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendEvent(46, 0, data);
                    }
                });

    }

    //    更新用户相关床信息
    public static void updateUserExtendV3(Context context, JSONObject jsonObject) {
        // The URL and body are logged at error level before sending.
        LogUtil.e("++++++++++++++0" + getAbsoluteUrl("/api/v3/user/extend") + jsonObject.toString());
        client.post(context, getAbsoluteUrl("/api/v3/user/extend"), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/extend fail" + responseString);
                sendEvent(56, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/extend success" + responseString);
                JSONObject jo = null;
                try {
                    jo = new JSONObject(responseString);
                    // The local named data holds the code field, so status 0 carries the text
                    // "0000"; other codes send the message with status 1, and an unparseable reply
                    // gives status 2 with an empty string.
                    String data = jo.getString("code");
                    if ("0000".equals(data)) {
                        sendEvent(56, 0, data);
                    } else {
                        sendEvent(56, 1, jo.getString("message"));
                    }
                } catch (JSONException e) {
                    sendEvent(56, 2, "");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks for software version information with fixed phone_type and app_type values, event 57:
     * code "0000" sends data with status 0, while other codes and parse failures send the whole
     * raw reply with status 1, so a subscriber can still inspect it.
     */
    public static void getVersion(Context context) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phone_type", 0);
            jo.put("app_type", 0);
            client.post(context, "" + getAbsoluteUrl("/api/v3/user/soft"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /getversion fail" + s);
                    sendEvent(57, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use /getversio success" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(57, 0, jo.getString("data"));
                        } else {
                            sendEvent(57, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(57, 1, s);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nap records for the stored login name on one day; the argument named data is sent as date.
     * Event 139 is shared with requestNapByDevice, and codes other than "0000" and parse failures
     * pass the raw reply with status 1.
     */
    public static void requestNapByPhone(Context context, String data) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phone", (String) SPUtils.get(context, "loginname", ""));
            jo.put("date", data);
            client.post(context, getAbsoluteUrl("/api/v3/sleep/day/nap/phone"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/day/nap/phone fail" + s);
                    sendEvent(139, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use /api/v3/sleep/day/nap/phone success" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(139, 0, jo.getString("data"));
                        } else {
                            sendEvent(139, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(139, 1, s);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Device version of the nap query with the device and sensor ids from the caller, posting the
     * same event 139, so the event alone does not show which query answered.
     */
    public static void requestNapByDevice(Context context, String deviceId, int sensorId, String data) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("device_id", deviceId);
            jo.put("sensor_id", sensorId);
            jo.put("date", data);
            client.post(context, getAbsoluteUrl("/api/v3/sleep/day/nap/deviceId"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use //api/v3/sleep/day/nap/deviceId fail" + s);
                    sendEvent(139, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use //api/v3/sleep/day/nap/deviceId success" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(139, 0, jo.getString("data"));
                        } else {
                            sendEvent(139, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(139, 1, s);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Account sleep-day query on the V5 path for the stored login name and the given date, event
     * 147; "0000" sends data, anything else the raw reply with status 1.
     */
    public static void requestSleepDayV5(Context context, String data) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phone", (String) SPUtils.get(context, "loginname", ""));
            jo.put("date", data);
            client.post(context, getAbsoluteUrl("/api/v3/sleep/requestSleepDayAccountV5"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepDayAccountV5" + s);
                    sendEvent(147, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepDayAccountV5" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(147, 0, jo.getString("data"));
                        } else {
                            sendEvent(147, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(147, 1, s);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Period counterpart of requestSleepDayV5 with the same body shape and code handling, event
     * 148.
     */
    public static void requestSleePeriodV5(Context context, String data) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phone", (String) SPUtils.get(context, "loginname", ""));
            jo.put("date", data);
            client.post(context, getAbsoluteUrl("/api/v3/sleep/requestSleepPeriodAccountV5"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepPeriodAccountV5" + s);
                    sendEvent(148, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepPeriodAccountV5" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(148, 0, jo.getString("data"));
                        } else {
                            sendEvent(148, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(148, 1, s);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    查询睡眠相关参数
    public static void requestSleepWarnInfo(Context context, String loginName) {
        // Unlike the other lookups the login name comes from the argument, not from preferences,
        // and the call goes to a v2 path with GET and an empty JSON object as body. Event 151;
        // other codes send the raw reply, parse failures the fixed text.
        try {
            JSONObject jo = new JSONObject();
            client.get(context, getAbsoluteUrl("/api/v2/share/getSleepParameter/" + loginName), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v2/share/getSleepParameter" + s);
                    sendEvent(151, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use /api/v2/share/getSleepParameter" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(151, 0, jo.getString("data"));
                        } else {
                            sendEvent(151, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(151, 1, "网络开小差了");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    更新 睡眠相关
    public static void updateSleepWarnInfo(Context context, String body) {
        // Sends the caller's body string unchanged, so it must already be JSON text; it is logged
        // at error level first. Event 152, with the same code handling as requestSleepWarnInfo.
        LogUtil.e("更新 睡眠相关参数" + body);
        try {
            client.post(context, getAbsoluteUrl("/api/v2/share/sleepService"), new StringEntity(body, "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use POST /api/v2/share/sleepService onFailure" + s);
                    sendEvent(152, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use POST /api/v2/share/sleepService onSuccess" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if ("0000".equals(code)) {
                            sendEvent(152, 0, jo.getString("data"));
                        } else {
                            sendEvent(152, 1, s);
                        }
                    } catch (JSONException e) {
                        sendEvent(152, 1, "网络开小差了");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Wraps the single argument as score_detail and posts it; code "0000" sends data with status
     * 0, while other codes send the message and parse errors the fixed network text, both with
     * status 1.
     */
    public static void getRecommendationV2(Context context, String deviceId) {
        // The callers pass the night's score_detail; the advice comes back as {part: text}, event 17.
        try {
            JSONObject jo = new JSONObject();
            jo.put("score_detail", deviceId);
            client.post(context, getAbsoluteUrl("/api/v3/sleep/recommendation"), new StringEntity(jo.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/recommendation fail" + s);
                    sendEvent(17, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtil.d("+++++use /api/v3/sleep/recommendation success" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        if ("0000".equals(jo.getString("code"))) {
                            sendEvent(17, 0, jo.getString("data"));
                        } else {
                            sendEvent(17, 1, jo.getString("message"));
                        }
                    } catch (JSONException e) {
                        sendEvent(17, 1, "网络开小差了");
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
