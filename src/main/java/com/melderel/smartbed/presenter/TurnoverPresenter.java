/*
 * Builds a turnover line chart for the date held in SPUtils. CommonUtils.checkSmart chooses
 * between second-generation SleepDay2 records and first-generation AvgSignData. onResume either
 * charts local or shared data directly or sends a REST request, and the reply comes back as a
 * MessageEvent to saveOrUpdateTurnover, which stores it for the user's own data and charts it.
 * Both chart builders turn a comma-separated series into points whose labels are clock times
 * counted from startTime, which must already be set in "yyyy-MM-dd HH:mm:ss" form. closeRealm
 * releases the Realm opened in the constructor.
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
import com.melderel.smartbed.view.ITurnoverView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class TurnoverPresenter {
    private Context context;
    private ITurnoverView iTurnoverView;

    private Realm realm;
    private AvgSignDataModel avgSignDataModel;
    private SleepDay2Model sleepDay2Model;

    /**
     * Time of the first chart label, taken from the Bundle in onResume, from setStartTime, or from
     * the record in setLineChartData2.
     */
    private String startTime;
    private boolean isNewGeneration = false;

    public TurnoverPresenter(Context context, ITurnoverView iTurnoverView) {
        this.context = context;
        this.iTurnoverView = iTurnoverView;
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration) {
            sleepDay2Model = new SleepDay2Model(realm);
        } else {
            avgSignDataModel = new AvgSignDataModel(realm);
        }
    }

    public void onResume(Bundle bundle) {
        String date = (String) SPUtils.get(context, "date", "");
        iTurnoverView.initDate(date);
        if (isNewGeneration) {
            // "myself", true by default, selects the user's own record from Realm; otherwise
            // another person's record is parsed from the "othersleep2" JSON string.
            if ((boolean) SPUtils.get(context, "myself", true)) {
                SleepDay2 sleepDay2 = sleepDay2Model.getSleepDay2ByDate(date);
                // The chart is drawn only when at least one turnover is recorded.
                if (sleepDay2 != null && 1 <= sleepDay2.getTurnovertimes()) {
                    setLineChartData2(sleepDay2.getSleepTime(), sleepDay2.getTurnoverStage());
                }
            } else {
                try {
                    String other = (String) SPUtils.get(context, "othersleep2", "");
                    SleepDay2 sleepDay2 = new Gson().fromJson(other, SleepDay2.class);
                    if (sleepDay2 != null) {
                        setLineChartData2(sleepDay2.getSleepTime(), sleepDay2.getTurnoverStage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Read before any setLineChartData call, because the first-generation labels start
                // from this value.
                startTime = bundle.getString("startTime");
                if ((boolean) SPUtils.get(context, "myself", true)) {
                    AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                    if (avgSignData != null && !StringUtils.isEmpty(avgSignData.getSumTurnOver())) {
                        setLineChartData(avgSignData.getSumTurnOver());
                    } else {
                        // When there is no local series, a request is sent, and its reply is
                        // handled by saveOrUpdateTurnover.
                        requestTurnOverRate((String) SPUtils.get(context, "loginname", ""), date);
                    }
                } else {
                    // For another person, "track" selects a request by the tracked account;
                    // otherwise the request uses the device id and sensor number, and the sensor
                    // number defaults to -1.
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        requestTurnOverRate((String) SPUtils.get(context, "trackaccount", ""), date);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_id", (String) SPUtils.get(context, "attention_id", ""));
                        jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                        jsonObject.put("date", date);
                        SoftideRestClient.getTurnoverByDeviceIdV2(context, jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestTurnOverRate(String phone, String date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("date", date);
            SoftideRestClient.getTurnoverV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getOrRequestTurnover() {
        try {
            String date = (String) SPUtils.get(context, "date", "");
            // avgSignDataModel is created only when the device is not second-generation, so this
            // path serves first-generation data only.
            AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
            if (avgSignData != null && !StringUtils.isEmpty(avgSignData.getSumTurnOver())) {
                setLineChartData(avgSignData.getSumTurnOver());
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", (String) SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", (String) SPUtils.get(context, "date", ""));
                SoftideRestClient.getTurnoverV2(context, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateTurnover(MessageEvent event) {
        AvgSignData avgSignData = null;
        try {
            switch (event.getEventType()) {
                // Only event type 40 with status 0 is handled, and every other event is ignored.
                case 40:
                    Map map = (Map) event.getMessage();
                    if ((int) map.get("status") == 0) {
                        avgSignData = new Gson().fromJson((String) map.get("responseString"), AvgSignData.class);
                        String date = (String) SPUtils.get(context, "date", "");
                        AvgSignData avgSignData1 = avgSignDataModel.getAvgSignDataByDate(date);
                        // An existing record for the date keeps its id and takes the new series,
                        // while a missing one becomes a new record with a random UUID id; either
                        // is saved only for the user's own data but charted in both cases.
                        if (avgSignData1 != null) {
                            avgSignData1.setSumTurnOver(avgSignData.getSumTurnOver());
                            if ((boolean) SPUtils.get(context, "myself", true)) {
                                avgSignDataModel.saveAvgSignData(avgSignData1);
                            }
                        } else {
                            try {
                                avgSignData.setId(UUID.randomUUID().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if ((boolean) SPUtils.get(context, "myself", true)) {
                                avgSignDataModel.saveAvgSignData(avgSignData);
                            }
                        }
                        setLineChartData(avgSignData.getSumTurnOver());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLineChartData(String trunover) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> tempStrings = new ArrayList<>();
        // Each item is either a value that moves the label clock on 5 minutes or a "value:minutes"
        // pair that moves it by the given minutes: from 23:00, "2,3:10,1" gives points (0,2),
        // (1,3), (2,1) labelled 23:00, 23:05 and 23:15.
        if (trunover != null && trunover.hashCode() != 0) {
            String[] t = trunover.split(",");
            DateTime dtStart = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < t.length; i++) {
                if (!t[i].contains(":")) {
                    entries.add(new Entry(i, Float.parseFloat(t[i])));
                    tempStrings.add(dtStart.toString("HH:mm"));
                    dtStart = dtStart.plusMinutes(5);
                } else {
                    entries.add(new Entry(i, Float.parseFloat(t[i].split(":")[0])));
                    tempStrings.add(dtStart.toString("HH:mm"));
                    dtStart = dtStart.plusMinutes(Integer.parseInt(t[i].split(":")[1]));
                }
            }
            iTurnoverView.setLineChartData(entries, tempStrings);
        }
    }

    private void setLineChartData2(String time, String trunover) {
        // The record's sleep time replaces any earlier startTime.
        startTime = time;
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> tempStrings = new ArrayList<>();
        if (trunover != null && trunover.hashCode() != 0) {
            // Square brackets are stripped before splitting, so array-style text yields plain
            // items.
            String[] t = trunover.replace("[", "").replace("]", "").split(",");
            DateTime dtStart = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < t.length; i++) {
                // A parse failure stops that item without moving the clock on, and the remaining
                // items still use their own index i as x.
                try {
                    if (!t[i].contains(":")) {
                        entries.add(new Entry(i, Float.parseFloat(t[i])));
                        tempStrings.add(dtStart.toString("HH:mm"));
                        dtStart = dtStart.plusMinutes(5);
                    } else {
                        entries.add(new Entry(i, Float.parseFloat(t[i].split(":")[0])));
                        tempStrings.add(dtStart.toString("HH:mm"));
                        dtStart = dtStart.plusMinutes(Integer.parseInt(t[i].split(":")[1]));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            iTurnoverView.setLineChartData(entries, tempStrings);
        }
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The Realm opened in the constructor is released only here.
     */
    public void closeRealm() {
        realm.close();
    }
}
