/*
 * Wraps the smart-bed cloud's REST endpoints in static methods. Each method builds a JSON request,
 * sends it through one shared asynchronous HTTP client, and turns the reply into an EventBus
 * event. Almost every callback ends in postResult, which posts a MessageEvent whose event type
 * names the request and whose map carries a status and a payload string. The status is 0 for
 * success and 1 for failure, with a few methods adding -1, 2 or 3, and the payload is usually the
 * text of the reply's "data" field. Several methods share one event type, and some read or write
 * SPUtils preferences: registerUser stores "loginname", which later paths and bodies read, and
 * selectBed, getSelectedBed and unselectBed keep "deviceid" and "is_bind_bed" in step. Every URL
 * comes from buildUrl, so a system property can switch the base address for all calls.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.SPUtils;
import org.greenrobot.eventbus.EventBus;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

/**
 * All members are static, and the only state is the shared client. Every method returns as soon as
 * the request is queued, and its outcome arrives later through an EventBus event or a
 * caller-supplied handler.
 */
public class SmartBedApi {

    /**
     * Default base address. buildUrl falls back to it only when the system property
     * smartbed.cloud.v1 is unset, and every path appended to it starts with a slash.
     */
    public static final String BASE_URL = "https://cloud.example/cloud2";

    /**
     * One client serves every method, so the timeout, Content-Type header and Basic credentials
     * set in the static block travel with every request. The field is public and not final, so
     * replacing it or changing its headers changes all later calls.
     */
    public static AsyncHttpClient httpClient;

    static {
        httpClient = new AsyncHttpClient();
        // The value is in milliseconds, so a request may take up to 90 seconds before it fails and
        // its handler's onFailure runs.
        httpClient.setTimeout(90000);
        // This default header marks every request as JSON, including GETs with no body. The POST
        // and PUT calls also pass "application/json" as the entity type, so both agree.
        httpClient.addHeader("Content-Type", "application/json");
        // Basic credentials go out with every request this client sends, including the GETs and
        // DELETEs that carry no body.
        httpClient.setBasicAuth("admin", "PASSWORD_PLACEHOLDER");

    }


    /**
     * POSTs the user JSON to /api/v3/user and answers on event 16. Status 0 needs a "data" field
     * and a code of "0000"; any other code posts the reply's "message" with status 1. A reply that
     * also lacks "message" throws into the catch, which posts the fixed network-error text
     * instead.
     */
    public static void registerUser(final Context context, final JSONObject user) {

        // JSONObject.toString gives compact JSON, and the entity is encoded as UTF-8, so non-ASCII
        // values reach the server intact. The same pattern builds every body in this class.
        httpClient.post(context, buildUrl("/api/v3/user"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("+++++use /api/v3/user success" + responseString);
                    // The login name is saved before the response is checked. It is stored even
                    // when the server answers with a non-"0000" code or a body that cannot be
                    // parsed. If the request has no "login_name", nothing is saved and the catch
                    // posts a failure event 16.
                    SPUtils.put(context, "loginname", user.getString("login_name"));
                    JSONObject json = new JSONObject(responseString);
                    // getString throws when "data" is missing; the catch then posts a failure
                    // event 16.
                    String responseData = json.getString("data");
                    if (responseData != null && java.util.Objects.equals(json.getString("code"), "0000")) {
                        postResult(16, 0, responseData);
                    } else {
                        postResult(16, 1, json.getString("message"));
                    }
                } catch (JSONException e) {
                    postResult(16, 1, "网络开小差了");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user fail" + responseString);
                // AsyncHttpClient calls onFailure both for network errors and for replies with a
                // non-2xx status. Both cases post the same fixed text, so the subscriber learns
                // neither the server's message nor the status code.
                postResult(16, 1, "网络开小差了");
            }

        });
    }


    /**
     * Posts event 45 itself instead of going through postResult, so that the map can carry an
     * extra "index" key holding mIndex. A caller that fires several of these requests at once can
     * then match each reply to its own slot. The body is parm exactly as given.
     */
    public static void getSleepDayByDeviceIndex(final Context context, final JSONObject parm, final int mIndex) {

        httpClient.post(context, buildUrl("/api/v3/sleep/day/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + responseString);
                // responseData stays empty when the body is not JSON or has no "data", and the
                // event still reports status 0. Here status 0 therefore means only that the HTTP
                // call succeeded.
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                {
                    // The bare braces only scope these locals. The map repeats postResult's two
                    // keys and adds "index".
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setEventType(45);
                    Map<String, Object> messageMap = new HashMap<>();
                    messageMap.put("status", 0);
                    messageMap.put("responseString", responseData);
                    messageMap.put("index", mIndex);
                    messageEvent.setMessage(messageMap);
                    EventBus.getDefault().post(messageEvent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + responseString);
                {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setEventType(45);
                    Map<String, Object> messageMap = new HashMap<>();
                    messageMap.put("status", 1);
                    // Unlike most failure handlers in this class, this one forwards the raw reply
                    // body. That body can be null when the request failed before any response
                    // arrived.
                    messageMap.put("responseString", responseString);
                    messageMap.put("index", mIndex);
                    messageEvent.setMessage(messageMap);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
    }

    /**
     * Queries the device-based day endpoint for the followed person. The device id comes from the
     * "attention_id" preference and the sensor id from "sensor_no", which falls back to -1 when
     * unset. Results go to event 8, the same type getSleepDayByPhone uses, so a subscriber cannot
     * tell the two apart.
     */
    public static void getSleepDayByAttention(final Context context, String date) {
        try {
            JSONObject parm = new JSONObject();
            // Despite its name, this local holds the "attention_id" value, which is sent as
            // "device_id".
            String login_name = (String) SPUtils.get(context, "attention_id", "");
            int sensor_id = (int) SPUtils.get(context, "sensor_no", -1);
            parm.put("device_id", login_name);
            parm.put("sensor_id", sensor_id);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/day/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + responseString);
                        JSONObject responseJson = new JSONObject(responseString);
                        String responseData = responseJson.getString("data");
                        // data is parsed again as a JSON object and its "date" value is turned
                        // into text. A JSON null date becomes "null" and gives status 1, and a
                        // real date gives status 0. Data that is not an object, or has no "date"
                        // key, throws into the catch, which posts status 1 with an empty payload.
                        if (new JSONObject(responseData).get("date").toString().equals("null")) {
                            postResult(8, 1, responseData);
                        } else {
                            postResult(8, 0, responseData);
                        }
                    } catch (Exception e) {
                        postResult(8, 1, "");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + responseString);
                    postResult(8, 1, "网络开小差了");
                }

            });
        } catch (Exception e) {
            // The outer try only covers work done before the request is queued, such as put or the
            // preference casts. If that throws, nothing is sent and no event 8 is posted; errors
            // in the callbacks surface later and are handled inside them.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same endpoint and body keys as getSleepDayByAttention, but the ids come from the
     * arguments. The caller's handler receives the raw callbacks, so nothing reaches EventBus and
     * all parsing is up to the caller.
     */
    public static void getSleepDayWithHandler(final Context context, String date, String device_id, int sensor_id, TextHttpResponseHandler handler) {
        try {
            JSONObject parm = new JSONObject();
            parm.put("device_id", device_id);
            parm.put("sensor_id", sensor_id);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/day/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the phone-based day endpoint, sending login_name under the key "phone". Results
     * share event 8 with getSleepDayByAttention.
     */
    public static void getSleepDayByPhone(final Context context, String login_name, String date) {
        try {
            JSONObject parm = new JSONObject();
            parm.put("phone", login_name);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/day"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        LogUtil.d("+++++use /api/v3/sleep/day success" + responseString);
                        JSONObject responseJson = new JSONObject(responseString);
                        String responseData = responseJson.getString("data");
                        // These checks run before the nested parse. An account with no record
                        // therefore posts status 1 carrying that data text, rather than the empty
                        // payload the catch would give.
                        if (responseData == null || responseData.equals("null") || responseData.equals("")) {
                            postResult(8, 1, responseData);
                            return;
                        }

                        if (new JSONObject(responseData).get("date").toString().equals("null")) {
                            postResult(8, 1, responseData);
                        } else {
                            postResult(8, 0, responseData);
                        }
                    } catch (Exception e) {
                        postResult(8, 1, "");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/day fail" + responseString);
                    postResult(8, 1, "网络开小差了");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler variant of getSleepDayByPhone. It builds the same body, and the caller's handler
     * gets the reply instead of event 8.
     */
    public static void getSleepDayByPhoneWithHandler(final Context context, String login_name, String date, TextHttpResponseHandler handler) {
        try {
            JSONObject parm = new JSONObject();
            parm.put("phone", login_name);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/day"), new StringEntity(parm.toString(), "utf-8"), "application/json", handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches by GET with no body, using the stored login name as the last path segment exactly as
     * stored. The reply goes to event 44.
     */
    public static void getTrackByLoginName(final Context context) {
        Object login_name = SPUtils.get(context, "loginname", "");
        httpClient.get(context, buildUrl("/api/v3/track/" + login_name), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/track/{loginname} success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status 0 is posted whenever the HTTP call succeeded, whatever the reply's "code"
                // field says. A non-JSON body yields an empty payload.
                postResult(44, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/track/{loginname} fail" + responseString);
                postResult(44, 1, "网络开小差了");
            }

        });


    }

    /**
     * POSTs the caller's body to the device turnover endpoint and reports on event 40. getTurnover
     * uses the same event type, so subscribers receive both with no marker of which request
     * answered.
     */
    public static void getTurnoverByDevice(final Context context, JSONObject parm) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/turnover/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/turnover/deviceId success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(40, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/turnover/deviceId fail" + responseString);
                postResult(40, 1, "网络开小差了");
            }
        });


    }

    /**
     * Phone-based turnover query on event 40. Its failure handler forwards the server's raw body
     * instead of the fixed text, and that body may be null when no response arrived.
     */
    public static void getTurnover(final Context context, JSONObject user) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/turnover"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/turnover success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(40, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/turnover fail" + responseString);
                postResult(40, 1, responseString);
            }
        });
    }


    /**
     * Looks up a user on event 14, the same type requestLoginUser uses. On failure it forwards the
     * raw body, where requestLoginUser sends the fixed network-error text.
     */
    public static void getUser(final Context context, JSONObject user) {
        httpClient.post(context, buildUrl("/api/v3/user/get"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use  /api/v3/user/get success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(14, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use  /api/v3/user/get fail" + responseString);
                postResult(14, 1, responseString);
            }
        });
    }

    /**
     * Logs the full URL and request body at info level, then sends the login lookup. It reports on
     * event 14, so a subscriber to 14 handles this and getUser in the same way.
     */
    public static void requestLoginUser(final Context context, JSONObject user) {
        LogUtil.i("+++++++++" + buildUrl("/api/v3/user/loginGetUser") + user.toString());
        httpClient.post(context, buildUrl("/api/v3/user/loginGetUser"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                LogUtil.d("[debug] use  /api/v3/user/loginGetUser success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(14, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use  /api/v3/user/loginGetUser fail" + responseString);
                postResult(14, 1, "网络开小差了");
            }

        });
    }

    /**
     * Sends fixed phone_type and app_type values of 0 and answers on event 57. Status 0 carries
     * only the "data" text. A non-"0000" code or an unparseable body carries the whole reply body,
     * so the subscriber can inspect it.
     */
    public static void getSoftVersion(final Context context) {
        try {
            JSONObject parm = new JSONObject();
            parm.put("phone_type", 0);
            parm.put("app_type", 0);
            httpClient.post(context, buildUrl("/api/v3/user/soft"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    LogUtil.d("+++++use /getversio success" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        if ("0000".equals(json.getString("code"))) {
                            postResult(57, 0, json.getString("data"));
                        } else {
                            postResult(57, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(57, 1, responseString);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /getversion fail" + responseString);
                    postResult(57, 1, "网络开小差了");
                }


            });

        } catch (JSONException e) {
            // Only put can throw here. If it did, nothing would be sent and no event 57 posted.
            e.printStackTrace();
        }

    }

    /**
     * Reads the stored login's warning settings by GET, with the login name as the path segment,
     * and reports on event 6. updateWarn writes the same resource.
     */
    public static void getUserWarn(final Context context) {
        Object loginName = SPUtils.get(context, "loginname", "");
        httpClient.get(context, buildUrl("/api/v3/user/warn/" + loginName), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/warn/{login} success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(6, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/warn/{login_name} fail" + responseString);
                postResult(6, 1, "网络开小差了");
            }

        });
    }

    /**
     * POSTs to the device period-quality endpoint and reports on event 47.
     * getPeriodQualityByDevice calls the same endpoint but reports on 48, so which event arrives
     * depends on which method the caller picked.
     */
    public static void getSleepPeriodQualityByDevice(final Context context, final JSONObject user) {

        httpClient.post(context, buildUrl("/api/v3/sleep/period/quality/deviceId"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Both log lines include the request body next to the reply, which lets a log
                // reader pair them.
                LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId success" + user.toString() + responseString);

                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(47, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId fail+++++" + user.toString() + responseString);
                postResult(47, 1, "网络开小差了");
            }
        });
    }

    /**
     * Phone-based counterpart of getSleepPeriodQualityByDevice, also on event 47; getPeriodQuality
     * sends to the same path but reports on 48.
     */
    public static void getSleepPeriodQuality(final Context context, final JSONObject user) {

        httpClient.post(context, buildUrl("/api/v3/sleep/period/quality"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality success" + user.toString() + responseString);

                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(47, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality fail+++++" + user.toString() + responseString);
                postResult(47, 1, "网络开小差了");
            }
        });
    }

    /**
     * PUTs an update to a tracking application and reports on event 23. On success the payload is
     * the request's "reply_account" value, not anything from the reply. A request lacking
     * "reply_account", or a reply that fails to parse, is only printed and posts no event.
     */
    public static void updateTrackApply(final Context context, final JSONObject json) {
        httpClient.put(context, buildUrl("/api/v3/track/apply"), new StringEntity(json.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("[debug] use /api/v3/track/apply success" + responseString);
                    JSONObject responseJson = new JSONObject(responseString);
                    // The value is discarded. Reading it makes a reply without "data" throw before
                    // the success event is posted.
                    responseJson.getString("data");
                    postResult(23, 0, json.getString("reply_account"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/track/apply fail" + responseString);
                postResult(23, 1, "网络开小差了");
            }
        });
    }

    /**
     * POSTs a reply to an authorization request and answers on event 37. Status 0 is chosen by
     * comparing the "data" field with "0000"; any other value posts the reply's "message" with
     * status 1. A JSONException is only printed, so no event 37 follows in that case.
     */
    public static void replyAuthorize(final Context context, JSONObject json) {
        httpClient.post(context, buildUrl("/api/v3/authorize/reply"), new StringEntity(json.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use /api/v3/authorize/reply success" + responseString);
                try {
                    JSONObject respJson = new JSONObject(responseString);
                    String responseData = respJson.getString("data");
                    if ("0000".equals(responseData)) {
                        postResult(37, 0, responseData);
                    } else {
                        postResult(37, 1, respJson.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/authorize/reply fail" + responseString);
                postResult(37, 1, "网络开小差了");
            }
        });
    }


    /**
     * Same pattern as replyAuthorize for tracking replies, on event 36. Status 0 needs "data"
     * equal to "0000", and a parse error posts nothing.
     */
    public static void replyTrack(final Context context, JSONObject json) {
        httpClient.post(context, buildUrl("/api/v3/track/reply"), new StringEntity(json.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use /api/v3/track/reply success" + responseString);
                try {
                    JSONObject respJson = new JSONObject(responseString);
                    String responseData = respJson.getString("data");
                    if ("0000".equals(responseData)) {
                        postResult(36, 0, responseData);
                    } else {
                        postResult(36, 1, respJson.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/track/reply fail" + responseString);
                postResult(36, 1, "网络开小差了");
            }

        });
    }

    /**
     * Builds a device_id, sensor_id and date body for the nap endpoint and reports on event 139,
     * which getNapByPhone shares. Status 0 carries "data"; a non-"0000" code or an unparseable
     * reply carries the whole body.
     */
    public static void getNapByDevice(final Context context, String deviceId, int sensorId, String date) {
        try {
            JSONObject parm = new JSONObject();
            parm.put("device_id", deviceId);
            parm.put("sensor_id", sensorId);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/day/nap/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use //api/v3/sleep/day/nap/deviceId fail" + responseString);
                    postResult(139, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++use //api/v3/sleep/day/nap/deviceId success" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String code = json.getString("code");
                        if ("0000".equals(code)) {
                            postResult(139, 0, json.getString("data"));
                        } else {
                            postResult(139, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(139, 1, responseString);
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone-based nap query on event 139. The phone comes from the stored "loginname" preference,
     * so registerUser or another writer of that preference has to have run for the server to get a
     * real account.
     */
    public static void getNapByPhone(final Context context, String date) {

        try {
            JSONObject parm = new JSONObject();
            // The stored value is cast to String. A value stored under another type throws
            // ClassCastException, which the outer catch does not cover because it catches only
            // JSONException, so the exception reaches the caller.
            String loginName = (String) SPUtils.get(context, "loginname", "");
            parm.put("phone", loginName);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/day/nap/phone"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/day/nap/phone fail" + responseString);
                    postResult(139, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++use /api/v3/sleep/day/nap/phone success" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String code = json.getString("code");
                        if ("0000".equals(code)) {
                            postResult(139, 0, json.getString("data"));
                        } else {
                            postResult(139, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(139, 1, responseString);
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as getNapByPhone, sent to the period account endpoint and reported on
     * event 148. Status 0 carries "data", and any other outcome carries the whole body or the
     * fixed network-error text.
     */
    public static void requestSleepPeriodAccount(final Context context, String date) {

        try {
            JSONObject parm = new JSONObject();
            String loginName = (String) SPUtils.get(context, "loginname", "");
            parm.put("phone", loginName);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/requestSleepPeriodAccountV5"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepPeriodAccountV5" + responseString);
                    postResult(148, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // The success and failure log lines share the same text, so only the logged
                    // body tells them apart.
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepPeriodAccountV5" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String code = json.getString("code");
                        if ("0000".equals(code)) {
                            postResult(148, 0, json.getString("data"));
                        } else {
                            postResult(148, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(148, 1, responseString);
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Day counterpart of requestSleepPeriodAccount, on event 147, with the same phone and date
     * body taken from "loginname" and the argument.
     */
    public static void requestSleepDayAccount(final Context context, String date) {

        try {
            JSONObject parm = new JSONObject();
            String loginName = (String) SPUtils.get(context, "loginname", "");
            parm.put("phone", loginName);
            parm.put("date", date);
            httpClient.post(context, buildUrl("/api/v3/sleep/requestSleepDayAccountV5"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepDayAccountV5" + responseString);
                    postResult(147, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++use /api/v3/sleep/requestSleepDayAccountV5" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String code = json.getString("code");
                        if ("0000".equals(code)) {
                            postResult(147, 0, json.getString("data"));
                        } else {
                            postResult(147, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(147, 1, responseString);
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * GETs the shared sleep parameters for a token appended to the path, and reports on event 151.
     * Unlike the nap methods, an unparseable reply posts the fixed network-error text rather than
     * the body.
     */
    public static void getSleepParameter(final Context context, String token) {
        try {
            // This object never receives any keys, so the entity attached to the GET is always the
            // text {}.
            JSONObject jsonObject = new JSONObject();
            httpClient.get(context, buildUrl("/api/v2/share/getSleepParameter/" + token), new StringEntity(jsonObject.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v2/share/getSleepParameter" + responseString);
                    postResult(151, 1, "网络开小差了");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++use /api/v2/share/getSleepParameter" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String code = json.getString("code");
                        if ("0000".equals(code)) {
                            postResult(151, 0, json.getString("data"));
                        } else {
                            postResult(151, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(151, 1, "网络开小差了");
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs a bed selection and, on success, caches the selection in preferences so that later
     * reads of them reflect it without another request. The outcome goes to event 2.
     */
    public static void selectBed(final Context context, final JSONObject user) {
        httpClient.post(context, buildUrl("/api/v3/user/select"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    // The response is read before any pref is touched. A body without "data"
                    // therefore changes nothing locally and posts a failure event 2.
                    String responseData = json.getString("data");
                    LogUtil.d("+++++use  /api/v3/user/select success" + responseString);
                    // user.getString and getInt throw when the request lacks "device_id" or
                    // "bed_side". A missing "bed_side" leaves "deviceid" and "is_bind_bed" already
                    // saved, and the catch posts a failure event 2.
                    SPUtils.put(context, "deviceid", user.getString("device_id"));
                    SPUtils.put(context, "is_bind_bed", true);
                    SPUtils.put(context, "bed_side", user.getInt("bed_side"));
                    // The event goes out only after all three preferences are written, so a
                    // subscriber handling status 0 can already read them.
                    postResult(2, 0, responseData);
                } catch (JSONException e) {
                    postResult(2, 1, "网络开小差了");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user/select fail" + responseString);

                // HTTP failure leaves the cached preferences as they were.
                postResult(2, 1, "网络开小差了");
            }
        });
    }

    // Posts an event carrying the request status and the response payload
    public static void postResult(int eventType, int status, String responseString) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setEventType(eventType);
        // A new map is built per call, so a subscriber may keep the map it received. "status" is
        // stored as an Integer, and "responseString" may be null when a failure handler forwards a
        // missing body.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("status", status);
        messageMap.put("responseString", responseString);
        messageEvent.setMessage(messageMap);
        // getDefault() returns the process-wide bus, and the thread each subscriber runs on
        // depends on its ThreadMode.
        EventBus.getDefault().post(messageEvent);
    }


    /**
     * Posts a tracking application on event 30 with three outcomes. Code "0000" gives status 0
     * with the whole reply body as payload, code "0007" gives status 3 with the server message,
     * and any other code gives status 1 with the message. Any exception, including a missing
     * "code" or "message", posts status 1 with the fixed network-error text.
     */
    public static void applyTrack(final Context context, final JSONObject json) {
        httpClient.post(context, buildUrl("/api/v3/track/apply"), new StringEntity(json.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("+++++use /api/v3/track/apply success" + responseString);
                    JSONObject responseJson = new JSONObject(responseString);
                    if (responseJson.getString("code").equals("0000")) {
                        postResult(30, 0, responseString);
                    } else if ("0007".equals(responseJson.getString("code"))) {
                        postResult(30, 3, responseJson.getString("message"));
                    } else {
                        postResult(30, 1, responseJson.getString("message"));
                    }
                } catch (Exception e) {
                    postResult(30, 1, "网络开小差了");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/track/apply fail" + responseString);
                postResult(30, 1, "网络开小差了");
            }
        });
    }

    /**
     * DELETEs the selection for the stored login name, with no body, and reports on event 33.
     */
    public static void unselectBed(final Context context) {


        Object loginName = SPUtils.get(context, "loginname", "");
        httpClient.delete(context, buildUrl("/api/v3/user/select/" + loginName), null, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  use /api/v3/user/select/{loginname} fail" + responseString);
                postResult(33, 1, "网络开小差了");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use  use /api/v3/user/select/{loginname} success" + responseString);
                // "deviceid" is removed as soon as the HTTP call succeeds, before the body is
                // checked, and "is_bind_bed" is left as it was. getSelectedBed is the method here
                // that clears both together.
                SPUtils.remove(context, "deviceid");
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                postResult(33, 0, responseData);
            }

        });
    }


    /**
     * POSTs an authorization application on event 29. Code "0000" gives status 0 with the whole
     * reply body, and any other code gives status 1 with "message". An exception is only printed,
     * so no event 29 is posted.
     */
    public static void applyAuthorize(final Context context, final JSONObject json) {
        httpClient.post(context, buildUrl("/api/v3/authorize/apply"), new StringEntity(json.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("+++++use /api/v3/authorize/apply success" + responseString);
                    JSONObject responseJson = new JSONObject(responseString);
                    if (responseJson.getString("code").equals("0000")) {
                        postResult(29, 0, responseString);
                    } else {
                        postResult(29, 1, responseJson.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/authorize/apply fail" + responseString);
                postResult(29, 1, "网络开小差了");
            }


        });
    }

    /**
     * Sends a DELETE with a JSON body to the bind endpoint. The same path takes POST in bindBed
     * and PUT in rebindBed and updateBind, and each method reports on its own event; this one uses
     * 32.
     */
    public static void unbindBed(final Context context, final JSONObject bind) {
        httpClient.delete(context, buildUrl("/api/v3/user/bind"), new StringEntity(bind.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/bind success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(32, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/bind fail" + responseString);
                postResult(32, 1, "网络开小差了");
            }

        });
    }

    /**
     * POSTs a new binding on event 20. No preference is written here; within this class only
     * selectBed and getSelectedBed cache a binding.
     */
    public static void bindBed(final Context context, final JSONObject bind) {
        httpClient.post(context, buildUrl("/api/v3/user/bind"), new StringEntity(bind.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/bind success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(20, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/bind fail" + responseString);
                postResult(20, 1, "网络开小差了");
            }

        });
    }


    /**
     * PUTs the bind JSON and reports on event 24. updateBind sends the identical request but
     * reports on 34, so the caller's choice of method only decides which subscribers react.
     */
    public static void rebindBed(final Context context, final JSONObject bind) {
        httpClient.put(context, buildUrl("/api/v3/user/bind"), new StringEntity(bind.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/bind success" + bind.toString()+"---"+responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(24, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/bind fail" + responseString);
                postResult(24, 1, "网络开小差了");
            }

        });
    }

    /**
     * DELETEs a tracking application using a JSON body and reports on event 22. Code "0000" posts
     * "data" and other codes post "message". A JSONException is only printed and posts no event.
     */
    public static void deleteTrackApply(final Context context, final JSONObject parm) {
        httpClient.delete(context, buildUrl("/api/v3/track/apply"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/track/apply success" + responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    if (json.getString("code").equals("0000")) {
                        postResult(22, 0, json.getString("data"));
                    } else {
                        postResult(22, 1, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/track/apply fail" + responseString);
                postResult(22, 1, "网络开小差了");
            }

        });
    }

    /**
     * POSTs the bed type on event 4. The try only catches exceptions thrown while the request is
     * queued; the callbacks run later and handle their own errors.
     */
    public static void postBedType(final Context context, final JSONObject parm) {

        try {
            httpClient.post(context, buildUrl("/api/v3/user/bedtype"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++ use /api/v3/user/bedtype success +++++" + responseString);
                    String responseData = "";
                    try {
                        JSONObject json = new JSONObject(responseString);
                        responseData = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postResult(4, 0, responseData);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++ use /api/v3/user/bedtype fail +++++" + responseString);
                    postResult(4, 1, "网络开小差了");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a feedback body from the stored login name and the three arguments, logs it, then
     * POSTs it. The outcome goes to event 28, with status 0 on any successful HTTP reply.
     */
    public static void submitFeedback(final Context context, String feedback_text, String feedback_date, int feedback_type) {
        try {
            JSONObject parm = new JSONObject();
            // The preference is put as an Object, so its JSON type in the body follows whatever
            // type is stored under "loginname".
            Object login_name = SPUtils.get(context, "loginname", "");
            parm.put("login_name", login_name);
            parm.put("feedback_text", feedback_text);
            parm.put("feedback_date", feedback_date);
            parm.put("feedback_type", feedback_type);
            LogUtil.d("+++++use /api/v3/user/feedback" + parm.toString());
            httpClient.post(context, buildUrl("/api/v3/user/feedback"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++use /api/v3/user/feedback success" + responseString);
                    String responseData = "";
                    try {
                        JSONObject json = new JSONObject(responseString);
                        responseData = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postResult(28, 0, responseData);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/user/feedback fail" + responseString);
                    postResult(28, 1, "网络开小差了");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same PUT as rebindBed, to the same path with the caller's bind JSON, but reports
     * on event 34.
     */
    public static void updateBind(final Context context, final JSONObject bind) {
        httpClient.put(context, buildUrl("/api/v3/user/bind"), new StringEntity(bind.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/bind success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(34, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/bind fail" + responseString);
                postResult(34, 1, "网络开小差了");
            }

        });
    }

    /**
     * The property is read on every call, so setting smartbed.cloud.v1 at runtime redirects all
     * later requests. The path is appended unchanged: with the property unset, "/api/v3/user"
     * becomes BASE_URL followed by "/api/v3/user", and an override ending in a slash would produce
     * a double slash.
     */
    public static String buildUrl(String url) {
        return System.getProperty("smartbed.cloud.v1", BASE_URL) + url;
    }

    public static void reserved(final Context context, final String response) {

    }

    /**
     * Sends the caller's string unchanged as the POST body, without checking that it is JSON, and
     * reports on event 152. Status 0 carries "data". A non-"0000" code carries the whole body, and
     * a parse failure carries the fixed network-error text.
     */
    public static void uploadSleepParams(final Context context, final String sleepParams) {

        LogUtil.i("更新 睡眠相关参数" + sleepParams);
        try {
            httpClient.post(context, buildUrl("/api/v2/share/sleepService"), new StringEntity(sleepParams, "utf-8"), "application/json", new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("+++++use POST /api/v2/share/sleepService onSuccess" + responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        String code = json.getString("code");
                        if ("0000".equals(code)) {
                            postResult(152, 0, json.getString("data"));
                        } else {
                            postResult(152, 1, responseString);
                        }
                    } catch (JSONException e) {
                        postResult(152, 1, "网络开小差了");
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use POST /api/v2/share/sleepService onFailure" + responseString);
                    postResult(152, 1, "网络开小差了");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GETs the pulse list with no parameters and reports on event 3. getPulseByBedType queries a
     * single bed type and uses event 35 instead.
     */
    public static void getPulses(final Context context) {
        httpClient.get(context, buildUrl("/api/v3/user/pulses"), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/pulses success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(3, 0, responseData);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/pulses fail" + responseString);
                postResult(3, 1, "网络开小差了");

            }

        });
    }

    /**
     * Serializes AppUser with a fresh default Gson, so the JSON keys follow Gson's rules for that
     * class, and null fields are left out by default. It then PUTs the result to /api/v3/user, the
     * path registerUser POSTs to, and reports on event 5.
     */
    public static void updateUser(final Context context, AppUser user) {

        Gson gson = new Gson();
        String json = gson.toJson(user);
        httpClient.put(context, buildUrl("/api/v3/user"), new StringEntity(json, "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use  /api/v3/user success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(5, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user fail" + responseString);
                postResult(5, 1, "网络开小差了");
            }
        });
    }


    /**
     * Asks for the bed that owns a device id and reports on event 26. Status 1 with the fixed text
     * is posted only on HTTP failure; the handling of empty data is noted in the success path.
     */
    public static void getBed(final Context context, final String deviceId) {
        try {
            JSONObject parm = new JSONObject();
            parm.put("device_id", deviceId);
            httpClient.post(context, buildUrl("/api/v3/user/bed"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        LogUtil.d("+++++use /api/v3/user/bed success" + responseString);
                        JSONObject json = new JSONObject(responseString);
                        String responseData = json.getString("data");
                        // Emptiness is judged by StringUtils.isEmpty, and an empty data value
                        // posts status 1 with that value. Exceptions in this handler post nothing.
                        if (StringUtils.isEmpty(responseData)) {
                            postResult(26, 1, responseData);
                        } else {
                            postResult(26, 0, responseData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("+++++use /api/v3/user/bed fail" + responseString);
                    postResult(26, 1, "网络开小差了");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PUTs the caller's warning settings and reports on event 7. Status 0 follows any successful
     * HTTP reply, whatever its code.
     */
    public static void updateWarn(final Context context, JSONObject warn) {
        httpClient.put(context, buildUrl("/api/v3/user/warn"), new StringEntity(warn.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use  /api/v3/user/warn success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(7, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user/warn fail" + responseString);
                postResult(7, 1, "网络开小差了");
            }
        });
    }

    /**
     * GETs the bindings of the stored login name and reports on event 31.
     */
    public static void getBindByLoginName(final Context context) {
        Object loginName = SPUtils.get(context, "loginname", "");

        httpClient.get(context, buildUrl("/api/v3/user/bind/" + loginName), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use  /api/v3/user/bind/{loginname} success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Because the post sits in finally, status 0 goes out whether or not parsing
                    // succeeds, with an empty payload when it fails.
                    postResult(31, 0, responseData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use  /api/v3/user/bind/{loginname} fail" + responseString);
                postResult(31, 1, "网络开小差了");
            }


        });


    }

    /**
     * GETs the followed users' day data for the stored login and reports on event 21 with status 0
     * for any successful HTTP reply.
     */
    public static void getAttentionDay(final Context context) {
        Object login_name = SPUtils.get(context, "loginname", "");

        httpClient.get(context, buildUrl("/api/v3/sleep/day/attention/" + login_name), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(21, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} failure" + responseString);
                postResult(21, 1, "网络开小差了");

            }


        });

    }

    /**
     * Sends the same request as getAttentionDay on the same event 21, but the status follows the
     * payload. Data that is "null" or empty, including the empty text left by a body that failed
     * to parse, gives status 1.
     */
    public static void getAttentionDayChecked(final Context context) {
        Object login_name = SPUtils.get(context, "loginname", "");

        httpClient.get(context, buildUrl("/api/v3/sleep/day/attention/" + login_name), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!responseData.equals("null") && !responseData.equals("")) {
                    postResult(21, 0, responseData);
                } else {
                    postResult(21, 1, responseData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/sleep/day/attention/{login_name} failure" + responseString);
                postResult(21, 1, "网络开小差了");

            }


        });

    }

    /**
     * Appends bed_type to the path unchanged and reports on event 35, not on event 3 used by
     * getPulses.
     */
    public static void getPulseByBedType(final Context context, String bed_type) {
        httpClient.get(context, buildUrl("/api/v3/user/pulse/" + bed_type), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++ use /v3/user/pulse/{bed_type} success+++++" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(35, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++ use /v3/user/pulse/{bed_type} fail+++++" + responseString);
                postResult(35, 1, "网络开小差了");
            }

        });
    }


    /**
     * Asks the server which bed the stored login has selected, and keeps the "deviceid" and
     * "is_bind_bed" preferences in step with the answer on event 1.
     */
    public static void getSelectedBed(final Context context) {
        final Object loginName = SPUtils.get(context, "loginname", "");
        httpClient.get(context, buildUrl("/api/v3/user/select/" + loginName), null, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("[debug] use /api/v3/user/select/{loginname} success" + responseString);
                    JSONObject json = new JSONObject(responseString);
                    String responseData = json.getString("data");
                    String code = json.getString("code");
                    // Statuses on event 1 mean the following. 0: a bed with a device id. 1: the
                    // server answered but no bed is selected. -1: a code other than "0000", or any
                    // exception, such as unparseable JSON or data Gson cannot map. 2: the HTTP
                    // failure path.
                    if (code.equals("0000")) {
                        if (!responseData.equals("null")) {
                            AppSelectBed bed = new Gson().fromJson(responseData, AppSelectBed.class);
                            // A data object with no device id counts as no selection, the same as
                            // a data value of "null".
                            if (StringUtils.isEmpty(bed.getDeviceId())) {
                                postResult(1, 1, responseData);
                                SPUtils.remove(context, "is_bind_bed");
                                SPUtils.remove(context, "deviceid");
                            } else {
                                // SPUtils are written before the event is posted here. The no-bed
                                // branches post first and clear afterwards. A receiver that reads
                                // "deviceid" while handling event 1 sees the new value here, but
                                // may still see the old one in those branches.
                                SPUtils.put(context, "deviceid", bed.getDeviceId());
                                SPUtils.put(context, "is_bind_bed", true);
                                postResult(1, 0, responseData);
                            }
                        } else {
                            postResult(1, 1, responseData);
                            SPUtils.remove(context, "is_bind_bed");
                            SPUtils.remove(context, "deviceid");
                        }
                    } else {
                        postResult(1, -1, responseData);
                        SPUtils.remove(context, "is_bind_bed");
                        SPUtils.remove(context, "deviceid");
                    }
                } catch (Exception e) {
                    postResult(1, -1, "");
                    SPUtils.remove(context, "is_bind_bed");
                    SPUtils.remove(context, "deviceid");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("[debug] use /api/v3/user/select/{loginname} fail" + responseString);
                // HTTP failure keeps the cached "deviceid" and "is_bind_bed", unlike statuses 1
                // and -1. It forwards the raw body, which may be null.
                postResult(1, 2, responseString);

            }


        });


    }

    /**
     * POSTs the caller's body to the weekly device quality endpoint and reports on event 46, with
     * status 0 on any successful HTTP reply.
     */
    public static void getWeekQualityByDevice(final Context context, JSONObject object) {
        httpClient.post(context, buildUrl("/api/v3/sleep/week/quality/deviceId"), new StringEntity(object.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                LogUtil.d("+++++use /api/v3/sleep/week/quality/deviceId success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(46, 0, responseData);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/week/quality/deviceId fail" + responseString);
                postResult(46, 1, "网络开小差了");
            }

        });
    }

    /**
     * Device-based day quality on event 38, which getDayQuality shares. This method does not check
     * the data text before parsing, and its catch posts nothing. A reply whose data is not an
     * object, or lacks "date", therefore produces no event 38 at all.
     */
    public static void getDayQualityByDevice(final Context context, JSONObject parm) {

        httpClient.post(context, buildUrl("/api/v3/sleep/day/quality/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    LogUtil.d("+++++use /api/v3/sleep/day/quality/deviceid success" + responseString);
                    JSONObject responseJson = new JSONObject(responseString);
                    String responseData = responseJson.getString("data");
                    if (new JSONObject(responseData).get("date").toString().equals("null")) {
                        postResult(38, 1, responseData);
                    } else {
                        postResult(38, 0, responseData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The failure log includes the request body, which helps match a failed call to
                // its parameters.
                LogUtil.d("+++++use /api/v3/sleep/day/quality/deviceid fail" + parm.toString()+ "---" + responseString);
                postResult(38, 1, "网络开小差了");
            }
        });
    }

    /**
     * Phone-based day quality on event 38. Any exception posts status 1 with an empty payload, so
     * every reply, successful or not, ends in exactly one event.
     */
    public static void getDayQuality(final Context context, JSONObject parm) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/quality"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("+++++use /api/v3/sleep/day/quality success" + responseString);
                    JSONObject responseJson = new JSONObject(responseString);
                    String responseData = responseJson.getString("data");
                    // This check runs before a JSONObject is built, so an empty or null data field
                    // still yields a status-1 event. The catch below posts status 1 too.
                    if (responseData == null || responseData.equals("") || responseData.equals("null")) {
                        postResult(38, 1, responseData);
                        return;
                    }
                    if (new JSONObject(responseData).get("date").toString().equals("null")) {
                        postResult(38, 1, responseData);
                    } else {
                        postResult(38, 0, responseData);
                    }
                } catch (Exception e) {
                    postResult(38, 1, "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/quality fail" + responseString);
                postResult(38, 1, "网络开小差了");
            }
        });
    }


    /**
     * Same request as getSleepDayByDeviceIndex on event 45, but the map carries "aim" set to 1
     * instead of "index". Subscribers tell the two apart by which key is present.
     */
    public static void getSleepDayByDeviceAim(final Context context, final JSONObject parm) {

        httpClient.post(context, buildUrl("/api/v3/sleep/day/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/deviceId success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setEventType(45);
                    Map<String, Object> messageMap = new HashMap<>();
                    messageMap.put("status", 0);
                    messageMap.put("responseString", responseData);
                    messageMap.put("aim", 1);
                    messageEvent.setMessage(messageMap);
                    EventBus.getDefault().post(messageEvent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/deviceId fail" + responseString);
                {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setEventType(45);
                    Map<String, Object> messageMap = new HashMap<>();
                    messageMap.put("status", 1);
                    messageMap.put("responseString", responseString);
                    messageMap.put("aim", 1);
                    messageEvent.setMessage(messageMap);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
    }

    /**
     * POSTs extended user data and reports on event 56. Status 0 carries the code text "0000"
     * rather than "data". Status 1 carries the message or the network-error text. Status 2 marks a
     * JSONException, which also covers a non-"0000" reply that lacks "message".
     */
    public static void extendUser(final Context context, final JSONObject parm) {
        LogUtil.i("++++++++++++++0"+buildUrl("/api/v3/user/extend") + parm.toString());
        httpClient.post(context, buildUrl("/api/v3/user/extend"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/user/extend success" + responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    String code = json.getString("code");
                    if ("0000".equals(code)) {
                        postResult(56, 0, code);
                    } else {
                        postResult(56, 1, json.getString("message"));
                    }
                } catch (JSONException e) {
                    postResult(56, 2, "");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/user/extend fail" + responseString);
                postResult(56, 1, "网络开小差了");
            }
        });
    }

    /**
     * Device-based snore query on event 42, which getSnore shares, with status 0 on any successful
     * HTTP reply.
     */
    public static void getSnoreByDevice(final Context context, JSONObject parm) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/snore/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/snore/deviceId success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(42, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/snore/deviceId fail" + responseString);
                postResult(42, 1, "网络开小差了");
            }

        });
    }

    /**
     * Phone-based snore query on event 42. A body that fails to parse still posts status 0 with an
     * empty payload.
     */
    public static void getSnore(final Context context, JSONObject user) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/snore"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/snore success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(42, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/snore fail" + responseString);
                postResult(42, 1, "网络开小差了");
            }
        });
    }

    /**
     * Phone-based breath query on event 41, which getBreathByDevice shares.
     */
    public static void getBreath(final Context context, JSONObject user) {

        httpClient.post(context, buildUrl("/api/v3/sleep/day/breath"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/breath success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(41, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/breath fail" + responseString);
                postResult(41, 1, "网络开小差了");
            }

        });
    }

    /**
     * Device-based breath query on event 41. Its failure handler posts the fixed text, like
     * getBreath.
     */
    public static void getBreathByDevice(final Context context, JSONObject parm) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/breath/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/breath/deviceId success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(41, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/breath/deviceId fail" + responseString);
                postResult(41, 1, "网络开小差了");
            }

        });

    }

    /**
     * Phone-based heart query on event 39. As in getBindByLoginName, the post sits in finally, so
     * status 0 goes out even when parsing fails.
     */
    public static void getHeart(final Context context, JSONObject user) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/heart"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/heart success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    postResult(39, 0, responseData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/heart fail" + responseString);
                postResult(39, 1, "网络开小差了");
            }

        });
    }

    /**
     * Device-based heart query on event 39, which getHeart shares; a parse failure leaves the
     * payload empty but still reports status 0.
     */
    public static void getHeartByDevice(final Context context, JSONObject parm) {
        httpClient.post(context, buildUrl("/api/v3/sleep/day/heart/deviceId"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++use /api/v3/sleep/day/heart/deviceId success" + responseString);
                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(39, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++use /api/v3/sleep/day/heart/deviceId fail" + responseString);
                postResult(39, 1, "网络开小差了");
            }

        });
    }

    /**
     * Asks for the stored login's messages for the current day and reports on event 27.
     */
    public static void getMessages(final Context context) {
        try {
            JSONObject parm = new JSONObject();
            Object loginName = SPUtils.get(context, "loginname", "");
            parm.put("phone", loginName);
            // DateTime.now() uses the device's default time zone, and the pattern gives a
            // zero-padded year-month-day, so the date sent follows the phone's local calendar.
            parm.put("date", DateTime.now().toString("yyyy-MM-dd"));
            httpClient.post(context, buildUrl("/api/v3/user/messages"), new StringEntity(parm.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtil.d("[debug] use /api/v3/messages success" + responseString);
                    String responseData = "";
                    try {
                        JSONObject json = new JSONObject(responseString);
                        responseData = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postResult(27, 0, responseData);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.d("[debug] use /api/v3/messages fail" + responseString);
                    // The failure handler forwards the raw body, which may be null when no
                    // response arrived.
                    postResult(27, 1, responseString);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getSleepPeriodQualityByDevice, reported on event 48 instead of 47, so only
     * subscribers to 48 receive it.
     */
    public static void getPeriodQualityByDevice(final Context context, final JSONObject user) {

        httpClient.post(context, buildUrl("/api/v3/sleep/period/quality/deviceId"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId success" + user.toString() + responseString);

                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(48, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality/deviceId fail+++++" + user.toString() + responseString);
                // Unlike getPeriodQuality, the failure here forwards the raw body rather than the
                // fixed network-error text.
                postResult(48, 1, responseString);

            }
        });
    }

    /**
     * Same request as getSleepPeriodQuality, reported on event 48. Status 0 follows any successful
     * HTTP reply.
     */
    public static void getPeriodQuality(final Context context, final JSONObject user) {

        httpClient.post(context, buildUrl("/api/v3/sleep/period/quality"), new StringEntity(user.toString(), "utf-8"), "application/json", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality success" + user.toString() + responseString);

                String responseData = "";
                try {
                    JSONObject json = new JSONObject(responseString);
                    responseData = json.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postResult(48, 0, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.d("+++++ use /api/v3/sleep/period/quality fail+++++" + user.toString() + responseString);
                postResult(48, 1, "网络开小差了");
            }
        });
    }

}
