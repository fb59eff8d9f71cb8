/*
 * Loads the breath-rate curve for the date saved under "date" in SPUtils and hands chart points,
 * time labels, a y-axis maximum and limit lines to IBreathRateView. The constructor chooses one of
 * two data paths once: second-generation beds read SleepDay2 rows from Realm, or a JSON snapshot
 * when viewing someone else. Other beds read AvgSignData from Realm and otherwise ask
 * SoftideRestClient; saveOrUpdateBreathRate stores and charts a response delivered as a
 * MessageEvent. startTime is shared state and is the time origin for every label. The Realm opened
 * here stays open until closeRealm.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.os.Bundle;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.AvgSignDataModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.AvgSignData;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IBreathRateView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class BreathRatePresenter {

    private Context context;
    private Realm realm;
    private IBreathRateView iBreathRateView;
    private String startTime;
    private SleepDay2Model sleepDay2Model;
    private AvgSignDataModel avgSignDataModel;
    //第二代床标识
    private boolean isNewGeneration = false;
    /**
     * Y-axis maximum sent to the view: setLineChartData2 seeds it with the upper breath limit and
     * raises it for any larger point, so limit 20 with points 16 and 24 gives 24.
     */
    float max = 0;


    public BreathRatePresenter(Context context, IBreathRateView iBreathRateView) {
        this.context = context;
        this.iBreathRateView = iBreathRateView;
        // One Realm instance is shared by whichever model is built below and is released only by
        // closeRealm.
        realm = Realm.getDefaultInstance();
        // Only the model for the chosen generation is created; the other field stays null for this
        // presenter's life.
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration) {
            sleepDay2Model = new SleepDay2Model(realm);
        } else {
            avgSignDataModel = new AvgSignDataModel(realm);
        }

    }

    public void onResume(Bundle bundle) {
        String date = (String) SPUtils.get(context, "date", "");
        iBreathRateView.initDate(date);

        if (isNewGeneration) {
            // "myself" defaults to true, so the user's own record in Realm is used unless another
            // person's data is being viewed.
            if ((Boolean) SPUtils.get(context, "myself", true)) {
                SleepDay2 sleepDay2 = sleepDay2Model.getSleepDay2ByDate(date);
                // The chart is drawn only when a record exists and its average breath rate is
                // non-empty; this path never falls back to the network.
                if (sleepDay2 != null && !StringUtils.isEmpty(sleepDay2.getAvgBreathRate())) {
                    setLineChartData2(sleepDay2.getSleepTime(), sleepDay2.getBreathRateStage(), sleepDay2.getBreathBiggestLimit(), sleepDay2.getBreathSmallestLimit());
                    setLimitLine(sleepDay2.getBreathBiggestLimit(), sleepDay2.getBreathSmallestLimit());
                }
            }else {
                try {
                    // Another person's day is kept as a JSON string; malformed JSON is caught
                    // below, and a null parse result draws nothing.
                    SleepDay2 sleepDay2 = new Gson().fromJson((String)SPUtils.get(context,"othersleep2",""), SleepDay2.class);
                    if (sleepDay2 != null) {
                        setLineChartData2(sleepDay2.getSleepTime(), sleepDay2.getBreathRateStage(), sleepDay2.getBreathBiggestLimit(), sleepDay2.getBreathSmallestLimit());
                        setLimitLine(sleepDay2.getBreathBiggestLimit(), sleepDay2.getBreathSmallestLimit());
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // The bundle must be non-null here; a null bundle throws, and the catch below
                // swallows it, so nothing is drawn or requested.
                startTime = bundle.getString("startTime");
                if ((Boolean) SPUtils.get(context, "myself", true)) {
                    AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                    // A cached curve is charted at once; otherwise the server is asked by the
                    // login name.
                    if (avgSignData != null && !StringUtils.isEmpty(avgSignData.getAvgBreathRate())) {
                        setLineChartData(avgSignData.getAvgBreathRate());
                    } else {
                        requestBreathRate((String) SPUtils.get(context, "loginname", ""), date);
                    }
                } else {
                    // A tracked account is queried like the user's own, by account name; otherwise
                    // the query goes by device id and sensor number, with -1 when no sensor is
                    // stored.
                    if ((Boolean) SPUtils.get(context, "track", false)) {
                        requestBreathRate((String) SPUtils.get(context, "trackaccount", ""), date);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_id", (String) SPUtils.get(context, "attention_id", ""));
                        jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                        jsonObject.put("date", date);
                        SoftideRestClient.getBreathRateByDeviceIdV2(context, jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rounds each positive limit half-up to an int and maps non-positive limits to -1, so 22.5
     * becomes 23 and 0 becomes -1.
     */
    private void setLimitLine(float v, float v1) {
        int h, l;
        if (v > 0) {
            h = (int) ((double) v + 0.5);
        } else {
            h = -1;
        }
        if (v1 > 0)
            l = (int) ((double) v1 + 0.5);
        else {
            l = -1;
        }
        LogUtil.e("high, low ,h,l:" + v + " " + v1 + " " + h + " " + l);
        iBreathRateView.setBreatheLimit(h, l);
    }

    /**
     * Only max is seeded; points can then only raise it through changeMaxMin.
     */
    private void initDataMaxMin(float max, float min) {
        this.max = max;
    }

    private void changeMaxMin(float value) {
        if (value > max) {
            max = value;
        }
    }

    /**
     * sleepTime is "yyyy-MM-dd HH:mm:ss". breathRateStage is a bracketed list where a plain value
     * spans 5 minutes and "value:minutes" spans the given minutes. For example, start 23:00 and
     * "[16,17:10,18]" give labels 23:00, 23:05 and 23:15.
     */
    private void setLineChartData2(String sleepTime, String breathRateStage, float v, float v1) {
        // Overwrites startTime, so a later setLineChartData call also starts its labels at this
        // sleep time.
        startTime = sleepTime;
        ArrayList<Entry> lineEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // With no stage string the method returns without touching the view, so the previous chart
        // stays.
        if (breathRateStage != null && breathRateStage.hashCode() != 0) {
            try {

                String breathStr = breathRateStage.replace("[", "").replace("]", "");
                String[] breaths = breathStr.split(",");
                // If the start time fails to parse, the catch below still lets the view receive
                // max and whatever lists were built, here empty.
                DateTime dt = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                initDataMaxMin(v, v1);
                for (int i = 0; i < breaths.length; i++) {
                    // A value that will not parse is skipped alone; x stays the element index, so
                    // later points keep their positions.
                    try {
                        if (!breaths[i].contains(":")) {
                            labels.add(dt.toString("HH:mm"));
                            lineEntries.add(new Entry(i, Float.parseFloat(breaths[i])));
                            changeMaxMin(Float.parseFloat(breaths[i]));
                            dt = dt.plusMinutes(5);
                        } else {
                            labels.add(dt.toString("HH:mm"));
                            lineEntries.add(new Entry(i, Float.parseFloat(breaths[i].split(":")[0])));
                            dt = dt.plusMinutes(Integer.parseInt(breaths[i].split(":")[1]));
                            changeMaxMin(Float.parseFloat(breaths[i].split(":")[0]));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            iBreathRateView.setMaxMin(max);
            iBreathRateView.setLineChartData(lineEntries, labels);
        }
    }

    /**
     * Builds a phone-and-date JSON body and passes it to getBreathRateV2; a JSON build error is
     * printed and ignored.
     */
    public void requestBreathRate(String phone, String date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("date", date);
            SoftideRestClient.getBreathRateV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only event type 41 whose status is 0. An existing record for the stored date has its
     * breath rate replaced; otherwise the parsed record gets a random UUID id. Either is saved
     * only when viewing one's own data, but the chart is drawn in both cases. Any cast, parse or
     * null error is printed and swallowed.
     */
    public void saveOrUpdateBreathRate(MessageEvent messageEvent) {
        try {
            if (messageEvent.getEventType() == 41) {
                Map job = (Map) messageEvent.getMessage();
                if ((Integer) job.get("status") == 0) {
                    String result = (String) job.get("responseString");
                    AvgSignData avgSignData = new Gson().fromJson(result, AvgSignData.class);
                    String date = (String) SPUtils.get(context, "date", "");
                    AvgSignData avgSignData1 = avgSignDataModel.getAvgSignDataByDate(date);
                    if (avgSignData1 != null) {
                        avgSignData1.setAvgBreathRate(avgSignData.getAvgBreathRate());
                        if ((Boolean) SPUtils.get(context, "myself", true))
                            avgSignDataModel.saveAvgSignData(avgSignData1);
                    } else {
                        avgSignData.setId(UUID.randomUUID().toString());
                        if ((Boolean) SPUtils.get(context, "myself", true))
                            avgSignDataModel.saveAvgSignData(avgSignData);
                    }
                    setLineChartData(avgSignData.getAvgBreathRate());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Charts a comma list in the same value or value:minutes form as setLineChartData2, but
     * without bracket stripping, max tracking or exception handling, so parse errors reach the
     * caller. startTime must already be set. For example, start 22:00 and "15,16:30,17" give
     * labels 22:00, 22:05 and 22:35.
     */
    public void setLineChartData(String breathRates) {
        ArrayList<Entry> lineEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if (breathRates == null || breathRates.hashCode() == 0)
            return;
        String[] breaths = breathRates.split(",");
        DateTime dt = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < breaths.length; i++) {
            if (!breaths[i].contains(":")) {
                labels.add(dt.toString("HH:mm"));
                lineEntries.add(new Entry(i, Float.parseFloat(breaths[i])));
                dt = dt.plusMinutes(5);
            } else {
                labels.add(dt.toString("HH:mm"));
                lineEntries.add(new Entry(i, Float.parseFloat(breaths[i].split(":")[0])));
                dt = dt.plusMinutes(Integer.parseInt(breaths[i].split(":")[1]));
            }
        }
        iBreathRateView.setLineChartData(lineEntries, labels);
    }

    /**
     * Call once the screen is done; both models use this Realm and must not be used afterwards.
     */
    public void closeRealm() {
        try {
            if (realm != null)
                realm.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
