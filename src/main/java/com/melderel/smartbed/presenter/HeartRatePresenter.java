/*
 * Loads one night's heart-rate series for the date kept in shared preferences and hands it to the
 * heart-rate view as chart points, HH:mm labels and limit lines. The constructor picks one of two
 * storage models from CommonUtils.checkSmart, and later calls branch on that flag. The newer path
 * reads a SleepDay2 record from Realm or from JSON cached under "othersleep2". The older path
 * reads AvgSignData from Realm or asks the server, and saveOrUpdateHearthRate stores and charts
 * the reply event. The shared startTime field must hold a "yyyy-MM-dd HH:mm:ss" time before either
 * chart method parses it.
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
import com.melderel.smartbed.view.IHeartRateView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class HeartRatePresenter {

    private Context context;
    private IHeartRateView iHeartRateView;
    private Realm realm;
    private AvgSignDataModel avgSignDataModel;
    /**
     * Fixed at construction: it decides whether sleepDay2Model or avgSignDataModel is created, and
     * the other stays null, so each method must stay on the branch matching this flag.
     */
    private boolean isNewGeneration = false;
    private SleepDay2Model sleepDay2Model;
    /**
     * Start of the night, used as the first chart label; set from the saved bundle on the older
     * path and from the SleepDay2 record on the newer one.
     */
    private String startTime;
    public HeartRatePresenter(Context context, IHeartRateView iHeartRateView) {
        this.context = context;
        this.iHeartRateView = iHeartRateView;
        // This presenter opens its own Realm instance, which both models share; closeRealm
        // releases it.
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration){
            sleepDay2Model = new SleepDay2Model(realm);
        }else {
            avgSignDataModel = new AvgSignDataModel(realm);
        }
    }

    /**
     * On the newer path the data is already local, so the chart is drawn at once. On the older
     * path nothing happens unless the bundle carries startTime, because the series needs a start
     * time to label its points.
     */
    public void onResume(Bundle savedInstanceState) {
        String date = (String) SPUtils.get(context, "date", "");
        iHeartRateView.initDate(date);
        if (isNewGeneration){
            // When showing someone else's bed ("myself" false), the record comes from the cached
            // "othersleep2" JSON instead of Realm; malformed JSON is logged and the chart stays
            // empty.
            Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
            if (!myself) {
                try {
                    Gson gson = new Gson();
                    SleepDay2 sleepDay21 = gson.fromJson((String) SPUtils.get(context,"othersleep2",""), SleepDay2.class);
                    if (sleepDay21!=null){
                        setLineChartData2(sleepDay21.getSleepTime(),sleepDay21.getHeartRateStage(),sleepDay21.getHeartBiggestLimit(),sleepDay21.getHeartSmallestLimit());
                        setLimitLine(sleepDay21.getHeartBiggestLimit(),sleepDay21.getHeartSmallestLimit());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }else {
                SleepDay2 sleepDay2 = sleepDay2Model.getSleepDay2ByDate(date);
                // A stored day with an empty average heart rate is not drawn.
                if (sleepDay2!=null&&!StringUtils.isEmpty(sleepDay2.getAvgHeartRate())){
                    setLineChartData2(sleepDay2.getSleepTime(),sleepDay2.getHeartRateStage(),sleepDay2.getHeartBiggestLimit(),sleepDay2.getHeartSmallestLimit());
                    setLimitLine(sleepDay2.getHeartBiggestLimit(),sleepDay2.getHeartSmallestLimit());
                }
            }
        }else {
            if(savedInstanceState!=null&&savedInstanceState.containsKey("startTime")){
                startTime = savedInstanceState.getString("startTime");
                getOrRequestHeartRate();
            }
        }
    }

    /**
     * Rounds each limit to the nearest whole beat by adding 0.5 before truncating, so 89.6 becomes
     * 90 and 89.4 becomes 89; a limit of zero or less is sent as -1.
     */
    private void setLimitLine(float heartBiggestLimit, float heartSmallestLimit) {

        int h=-1;
        int l=-1;
        if (heartBiggestLimit>0){
            h = (int) (heartBiggestLimit+0.5);

        }
        if (heartSmallestLimit>0){
            l = (int) (heartSmallestLimit+0.5);

        }
        LogUtil.e("high, low ,h,l:"+heartBiggestLimit+" "+heartSmallestLimit+" "+h+" "+l);
        iHeartRateView.setHeartLimit(h,l);
    }

    /**
     * Older-path loader. Another person's data always comes from the server: by tracked account
     * phone when "track" is set, otherwise by device and sensor id. The user's own data is charted
     * from Realm when it has a heart-rate string and requested only when it does not.
     */
    public void getOrRequestHeartRate() {
        try {
            // 显示界面时，默认现获取当前时间。如果本地有则取本地的，没有则请求服务器
            String date = (String) SPUtils.get(context, "date", "");
            Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
            if (!myself) {
                Boolean track = (Boolean) SPUtils.get(context, "track", false);
                if (track) {
                    String phone = (String) SPUtils.get(context, "trackaccount", "");
                    requestHeartRate(phone, date);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("device_id", SPUtils.get(context, "attention_id", ""));
                    jsonObject.put("sensor_id", SPUtils.get(context,"sensor_no",-1));
                    jsonObject.put("date", date);
                    SoftideRestClient.getHeartRateByDeviceIdV2(context, jsonObject);
                }
            } else {
                AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                if (avgSignData!=null&&!StringUtils.isEmpty(avgSignData.getAvgHeartRate())){
                    setLineChartData(avgSignData.getAvgHeartRate());
                }else {
                    String phone = (String) SPUtils.get(context, "loginname", "");
                    requestHeartRate(phone, date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends phone and date to the V2 heart-rate endpoint; no result is returned here, and errors
     * while building the JSON are only logged.
     */
    public void requestHeartRate(String phone, String date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("date", date);
            SoftideRestClient.getHeartRateV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on event type 39 with status 0. If Realm already holds a record for the preference
     * date, only its heart-rate string is replaced so the other fields survive; otherwise the
     * reply gets a fresh UUID id. The record is saved only for the user's own data, but the reply
     * is charted in both cases.
     */
    public void saveOrUpdateHearthRate(MessageEvent messageEvent) {
        // 保存网络请求的数据到本地，并加载图表
        try {
            if (messageEvent.getEventType() != 39)
                return;

            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            if (((int) map.get("status")) != 0)
                return;

            Gson gson = new Gson();
            String responseString = (String) map.get("responseString");
            AvgSignData avgSignData = gson.fromJson(responseString, AvgSignData.class);
            String date = (String) SPUtils.get(context, "date", "");
            AvgSignData avgSignDataTemp = avgSignDataModel.getAvgSignDataByDate(date);
            // For an existing day only the heart rate is copied onto the stored record before
            // saving.
            if (avgSignDataTemp != null) {
                avgSignDataTemp.setAvgHeartRate(avgSignData.getAvgHeartRate());
                Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
                if (myself) {
                    avgSignDataModel.saveAvgSignData(avgSignDataTemp);
                }
            } else {
                avgSignData.setId(UUID.randomUUID().toString());
                Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
                if (myself) {
                    avgSignDataModel.saveAvgSignData(avgSignData);
                }
            }
            setLineChartData(avgSignData.getAvgHeartRate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a comma-separated string into points and HH:mm labels starting at startTime. A bare
     * item advances the clock 5 minutes; a "rate:minutes" item advances it by its minutes. From
     * 22:00, "60,62:10,64" gives labels 22:00, 22:05 and 22:15. The x value is the item index, so
     * points are evenly spaced whatever the gaps.
     */
    private void setLineChartData(String avgHeartRate) {
        ArrayList<Entry> vals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        // Null or zero-hash input returns without calling the view, leaving the previous chart in
        // place.
        if(avgHeartRate == null || avgHeartRate.hashCode()==0)
            return;

        String[] heartRates = avgHeartRate.split(",");
        // Parse failures here or in the loop go to the caller; both callers catch and log
        // Exception.
        DateTime startTime = DateTime.parse(this.startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int j = 0; j < heartRates.length; j++) {
            if(!heartRates[j].contains(":")){ //旧格式
                vals.add(new Entry(j, Float.parseFloat(heartRates[j])));
                xVals.add(startTime.toString("HH:mm"));
                startTime = startTime.plusMinutes(5);
            } else {
                vals.add(new Entry(j, Float.parseFloat(heartRates[j].split(":")[0])));
                xVals.add(startTime.toString("HH:mm"));
                int minute = Integer.parseInt(heartRates[j].split(":")[1]);
                startTime = startTime.plusMinutes(minute);
            }
        }
        iHeartRateView.setLineChartData(vals, xVals);
    }
    /**
     * Top value for the chart, seeded from the upper limit and raised by any higher rate in the
     * latest setLineChartData2 series.
     */
    float max = 0;
    /**
     * Resets max before each series so an earlier night's peak does not carry over.
     */
    private void initDataMaxMin(float maxLine, float minLine) {
        max = maxLine;
    }

    /**
     * Only raises max, never lowers it.
     */
    private void changeMaxMin(float value) {
            if(value > max){
                max = value;
            }
    }

    /**
     * Newer-path variant. It keeps the record's start time and strips brackets so "[60,62:10]"
     * splits like the plain form. It then uses the same 5-minute or explicit-minute stepping as
     * setLineChartData while tracking max: an upper limit of 80 with rates 70 and 95 gives 95. A
     * malformed item is logged and skipped, but j still advances, so that index has no point.
     */
    private void setLineChartData2(String startTime,String heartRates, float maxLine, float minLine) {
        this.startTime = startTime;
        ArrayList<Entry> vals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        if(heartRates == null || heartRates.hashCode()==0)
            return;

        // 去掉数组的方括号
        heartRates = heartRates.replace("[","").replace("]","");
        String[] heartRates2 = heartRates.split(",");
        // Unlike the per-item parsing, a bad start time is not caught here and goes to the caller.
        DateTime startTime2 = DateTime.parse(this.startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

        initDataMaxMin(maxLine, minLine);
        for (int j = 0; j < heartRates2.length; j++) {
            try {

                if(!heartRates2[j].contains(":")){ //旧格式
                    vals.add(new Entry(j, Float.parseFloat(heartRates2[j])));
                    xVals.add(startTime2.toString("HH:mm"));
                    changeMaxMin(Float.parseFloat(heartRates2[j]));
                    startTime2 = startTime2.plusMinutes(5);
                } else {
                    vals.add(new Entry(j, Float.parseFloat(heartRates2[j].split(":")[0])));
                    xVals.add(startTime2.toString("HH:mm"));
                    changeMaxMin(Float.parseFloat(heartRates2[j].split(":")[0]));
                    int minute = Integer.parseInt(heartRates2[j].split(":")[1]);
                    startTime2 = startTime2.plusMinutes(minute);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        iHeartRateView.setMaxMin(max);
        iHeartRateView.setLineChartData(vals, xVals);
    }
    /**
     * Closes the Realm opened in the constructor; the models share it and must not be used
     * afterwards.
     */
    public void closeRealm() {
        realm.close();
    }

    public void showInfo(int resId){
        iHeartRateView.showInfo(resId);
    }

}
