/*
 * Presenter that fills a sleep-duration screen for the day stored under the "date" preference,
 * from one of two data generations chosen once in the constructor by CommonUtils.checkSmart. The
 * newer generation reads a SleepDay2 record from the local Realm for the user's own data, or
 * parses a JSON string from shared preferences for another person. The older generation shows a
 * cached SleepQualityDay or sends REST requests. Response events come back through requestData,
 * which routes them to the display-and-save or recommendation handlers. Every display path ends in
 * setBarChartData, which turns a comma-separated stage string into chart series. The Realm opened
 * in the constructor stays open until closeRealm is called.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.ISleepDurationView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class SleepDurationPresenter {
    private Context context;
    private ISleepDurationView iSleepDurationView;
    private SleepQualityDayModel sleepQualityDayModel;
    private SleepQualityInitalModel sleepQualityInitalModel;
    /**
     * One Realm instance, opened in the constructor, is handed to every model, so all of them stop
     * working once closeRealm closes it.
     */
    private Realm realm;
    /**
     * Fixed at construction; it picks which model fields exist and which branch showSleepData
     * takes.
     */
    private boolean isNewGeneration = false;
    private SleepDay2Model sleepDay2Model;

    /**
     * Only the models of the chosen generation are created; the other model fields stay null, so
     * each generation's path relies only on the models built here.
     */
    public SleepDurationPresenter(Context context,ISleepDurationView iSleepDurationView) {
        this.context = context;
        this.iSleepDurationView = iSleepDurationView;
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        if(isNewGeneration){
            sleepDay2Model = new SleepDay2Model(realm);
        }else {
            sleepQualityDayModel = new SleepQualityDayModel(realm);
            sleepQualityInitalModel = new SleepQualityInitalModel(realm);
        }
    }

    /**
     * Handles event type 38. Only status 0 is processed; any other status leaves the view
     * unchanged and saves nothing.
     */
    private void showAndSaveSleepData(Map<String,Object> map) {
        try {
            int status = (int) map.get("status");
            if(status == 0){
                Gson gson = new Gson();
                SleepQualityDay sleepQualityDay = gson.fromJson((String) map.get("responseString"), SleepQualityDay.class);
                iSleepDurationView.setSleepDuration(sleepQualityDay.getSleepDuration());
                iSleepDurationView.setFallAsleeepTime(sleepQualityDay.getSleepTime());
                iSleepDurationView.setDeepSleep(sleepQualityDay.getDeepSleepDuration());
                iSleepDurationView.setAwakeTime(sleepQualityDay.getWakeTime());
                iSleepDurationView.setShallowSleep(sleepQualityDay.getShallowSleepDuration());
                // The clear figure shown includes time out of bed, e.g. clear 30 and left 10 give
                // setClear(40) while setLeave still gets 10.
                iSleepDurationView.setClear(sleepQualityDay.getClearDuration() + sleepQualityDay.getLeftDuration());
                iSleepDurationView.setLeave(sleepQualityDay.getLeftDuration());
                setBarChartData(sleepQualityDay.getQualityDuration());
                // "myself" defaults to true when unset. For the user's own data the record is
                // saved to Realm, and a nonzero HRV anomaly result sends event 53 with the HRV tip
                // and clears "showhrv".
                boolean myself = (boolean) SPUtils.get(context, "myself",true);
                if(myself){
                    sleepQualityDayModel.saveSleepQualityDay(sleepQualityDay);
                    if(sleepQualityDay.getHrvAnomalyResult() != 0){
                        SoftideRestClient.sendEvent(53,0,sleepQualityDay.getHrvTip());
                        SPUtils.put(context,"showhrv",false);
                    }
                }else {
                    // For another person's data nothing is saved; the HRV tip is sent only while
                    // "showattentionhrv" is set, and clearing it afterwards makes this a one-time
                    // send.
                    boolean showAttentionHrv = (boolean) SPUtils.get(context,"showattentionhrv",false);
                    if(showAttentionHrv){
                        SoftideRestClient.sendEvent(53,0,sleepQualityDay.getHrvTip());
                        SPUtils.put(context,"showattentionhrv",false);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The view date is set before any branch runs, so it is shown even when no sleep data is
     * found.
     */
    public void showSleepData() {
        String date = (String) SPUtils.get(context,"date","");
        iSleepDurationView.initDate(date);
        if(isNewGeneration){
            boolean myself = (boolean) SPUtils.get(context, "myself",true);
            if(!myself){
                // Another person's newer-generation day is read only from the "othersleep2"
                // preference, never from Realm or the network; Gson returns null for the empty
                // default, which the null check below skips.
                String otherS = (String) SPUtils.get(context, "othersleep2", "");
                Gson gson = new Gson();
                try {
                    SleepDay2 sleepDay2 = gson.fromJson(otherS, SleepDay2.class);
                    if (sleepDay2 != null){
                        try {
                            iSleepDurationView.setFallAsleeepTime(sleepDay2.getSleepTime());
                            iSleepDurationView.setAwakeTime(sleepDay2.getWakeTime());
                            iSleepDurationView.setSleepDuration2(sleepDay2.getSleepLength());
                            iSleepDurationView.setDeepSleep2(sleepDay2.getDeepSleepLength());
                            iSleepDurationView.setShallowSleep2(sleepDay2.getShallowSleepLength());
                            iSleepDurationView.setClear2(sleepDay2.getClearLength() + sleepDay2.getLeftBedLength());
                            iSleepDurationView.setLeave2(sleepDay2.getLeftBedLength());
                            setBarChartData(sleepDay2.getSleepStage());
                            // "showhrv" is a one-shot flag: the tip is sent once and the flag is
                            // reset so later calls don't repeat it.
                            boolean showHrv = (boolean) SPUtils.get(context, "showhrv", false);
                            if(showHrv){
                                SoftideRestClient.sendEvent(53,0,sleepDay2.getHrvTip());
                                SPUtils.put(context, "showhrv", false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }else {
                // A Realm miss for this date shows nothing further; unlike the older generation,
                // no network request is made.
                SleepDay2 sleepDay2ByDate = sleepDay2Model.getSleepDay2ByDate(date);
                if (sleepDay2ByDate != null){
                    try {
                        iSleepDurationView.setFallAsleeepTime(sleepDay2ByDate.getSleepTime());
                        iSleepDurationView.setAwakeTime(sleepDay2ByDate.getWakeTime());
                        iSleepDurationView.setSleepDuration2(sleepDay2ByDate.getSleepLength());
                        iSleepDurationView.setDeepSleep2(sleepDay2ByDate.getDeepSleepLength());
                        iSleepDurationView.setShallowSleep2(sleepDay2ByDate.getShallowSleepLength());
                        iSleepDurationView.setClear2(sleepDay2ByDate.getClearLength() + sleepDay2ByDate.getLeftBedLength());
                        iSleepDurationView.setLeave2(sleepDay2ByDate.getLeftBedLength());
                        setBarChartData(sleepDay2ByDate.getSleepStage());
                        boolean showHrv = (boolean) SPUtils.get(context, "showhrv", false);
                        if(showHrv){
                            SoftideRestClient.sendEvent(53,0,sleepDay2ByDate.getHrvTip());
                            SPUtils.put(context, "showhrv", false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }else {
            try{
                boolean myself = (boolean) SPUtils.get(context, "myself",true);
                if(!myself){
                    // Viewing another person: with "track" set the request goes by the tracked
                    // phone account, otherwise by device id ("attention_id") plus "sensor_no",
                    // which defaults to -1. This branch only sends requests and sets no values on
                    // the view.
                    boolean track = (boolean) SPUtils.get(context,"track",false);
                    if (track){
                        String phone = (String) SPUtils.get(context,"trackaccount","");
                        requestSleepQualityDayV3(phone,date);
                    }else {
                        JSONObject jsonObject = new JSONObject();
                        String attentionId = (String) SPUtils.get(context,"attention_id","");
                        jsonObject.put("device_id",attentionId);
                        jsonObject.put("date",date);
                        int sensor_no = (int) SPUtils.get(context, "sensor_no", -1);
                        jsonObject.put("sensor_id", sensor_no);
                        SoftideRestClient.getSleepQualityDayByDeviceIdV2(context,jsonObject);
                    }
                }else {
                    // The recommendation lookup runs before the cache check. A cached day is shown
                    // directly; a miss sends a request for the login account.
                    requestRecommendation(date);
                    SleepQualityDay sleepQualityDay = sleepQualityDayModel.getSleepQualityDayByDate(date);
                    if(sleepQualityDay == null){
                        String phone = (String) SPUtils.get(context,"loginname","");
                        requestSleepQualityDayV3(phone,date);
                    }else {
                        iSleepDurationView.setSleepDuration(sleepQualityDay.getSleepDuration());
                        iSleepDurationView.setFallAsleeepTime(sleepQualityDay.getSleepTime());
                        iSleepDurationView.setDeepSleep(sleepQualityDay.getDeepSleepDuration());
                        iSleepDurationView.setAwakeTime(sleepQualityDay.getWakeTime());
                        iSleepDurationView.setShallowSleep(sleepQualityDay.getShallowSleepDuration());
                        iSleepDurationView.setClear(sleepQualityDay.getClearDuration() + sleepQualityDay.getLeftDuration());
                        iSleepDurationView.setLeave(sleepQualityDay.getLeftDuration());
                        setBarChartData(sleepQualityDay.getQualityDuration());
                        boolean showHrv = (boolean) SPUtils.get(context, "showhrv", false);
                        if(showHrv){
                            SoftideRestClient.sendEvent(53,0,sleepQualityDay.getHrvTip());
                            SPUtils.put(context, "showhrv", false);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    /**
     * Sends a body with "phone" and "date"; nothing is shown here, and a failure while building or
     * sending is only logged.
     */
    public void requestSleepQualityDayV3(String phone,String date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("date",date);
            SoftideRestClient.getSleepQualityDayV2(context,jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Entries are "yyyy-MM-dd HH:mm:ss" followed by a stage digit at index 20;
    // gaps up to the next entry are filled in 5-minute steps with the same stage.
    public void setBarChartData(String string) {
        // All series share one x counter, so bars run consecutively across series and label list
        // index k matches the bar at x = k. Heights encode the stage: shallow 3, deep 2, unknown
        // 1.
        List<BarEntry> sleep_time_unknown = new ArrayList<>();
        List<BarEntry> sleep_time_shallow = new ArrayList<>();
        List<BarEntry> sleep_time_deep = new ArrayList<>();
        ArrayList<BarEntry> sleep_time_rem = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        int sleep_time = 0;
        String[] split = string.split(",");
        for (int i = 0; i < split.length; i++) {
            // Pieces shorter than 21 characters are skipped, such as the single empty piece
            // produced when the input string is empty.
            if(split[i].length() >=21){
                // A final entry whose stage is 3 is dropped and adds no bar or label.
                if(i + 1 == split.length && 3 == Integer.parseInt(split[i].substring(20,21))){
                    continue;
                }
                String time = split[i].substring(0, 19);
                DateTime dateTime = DateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                int stage = Integer.parseInt(split[i].substring(20, 21));
                // Stages 0 and 3 both go to the unknown series at height 1; any other digit adds
                // no bar or label and does not advance the x counter.
                switch (stage){
                    case 0:
                        sleep_time_unknown.add(new BarEntry(sleep_time++,1));
                        list.add(dateTime.toString("HH:mm"));
                        break;
                    case 1:
                        sleep_time_shallow.add(new BarEntry(sleep_time++,3));
                        list.add(dateTime.toString("HH:mm"));
                        break;
                    case 2:
                        sleep_time_deep.add(new BarEntry(sleep_time++,2));
                        list.add(dateTime.toString("HH:mm"));
                        break;
                    case 3:
                        sleep_time_unknown.add(new BarEntry(sleep_time++,1));
                        list.add(dateTime.toString("HH:mm"));
                        break;
                    default:
                        break;
                }

                // The gap to the next entry is filled in 5-minute steps. For example, 23:00 stage
                // 1 followed by 23:20 adds shallow bars at 23:05, 23:10 and 23:15, and the next
                // entry supplies 23:20. A gap of 5 minutes or less, or a next time that is
                // earlier, adds no filler.
                if(i+1 < split.length){
                    String nextTime = split[i + 1].substring(0, 19);

                    DateTime nextDateTime = DateTime.parse(nextTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    while (dateTime.isBefore(nextDateTime.minusMinutes(5).getMillis())){
                        dateTime = dateTime.plusMinutes(5);
                        // Fillers take the stage of the current entry, so each stage holds until
                        // the next timestamp.
                        int stage1 = Integer.parseInt(split[i].substring(20, 21));
                        switch (stage1){
                            case 0:
                                sleep_time_unknown.add(new BarEntry(sleep_time++,1));
                                list.add(dateTime.toString("HH:mm"));
                                break;
                            case 1:
                                sleep_time_shallow.add(new BarEntry(sleep_time++,3));
                                list.add(dateTime.toString("HH:mm"));
                                break;
                            case 2:
                                sleep_time_deep.add(new BarEntry(sleep_time++,2));
                                list.add(dateTime.toString("HH:mm"));
                                break;
                            case 3:
                                sleep_time_unknown.add(new BarEntry(sleep_time++,1));
                                list.add(dateTime.toString("HH:mm"));
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        }
        // The series are passed as shallow, deep, unknown, rem, then the shared label list.
        iSleepDurationView.showBarChartData(sleep_time_shallow, sleep_time_deep, sleep_time_unknown, sleep_time_rem, list);

    }

    public void requestRecommendation(String date) {
        if(sleepQualityInitalModel.getSleepQualityInitalByDate(date) == null){
        }
    }

    /**
     * Handles event type 17. Exactly one recommendation is shown, chosen by fixed key priority:
     * sleep_duration, then deep_sleep, then clear_time, then sleep_time. If none of these keys is
     * present, nothing is set.
     */
    private void disposeRecommendation(Map<String,Object> map) {
        try{
            int status = (int) map.get("status");
            if(status == 0){
                Gson gson = new Gson();
                Map map1 = gson.fromJson((String) map.get("responseString"), Map.class);
                if(map1.containsKey("sleep_duration")){
                    iSleepDurationView.setRecommendation((String) map1.get("sleep_duration"));
                }else if (map1.containsKey("deep_sleep")){
                    iSleepDurationView.setRecommendation((String) map1.get("deep_sleep"));
                }else if (map1.containsKey("clear_time")){
                    iSleepDurationView.setRecommendation((String) map1.get("clear_time"));
                }else if(map1.containsKey("sleep_time")){
                    iSleepDurationView.setRecommendation((String) map1.get("sleep_time"));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }



    }

    /**
     * Closes the instance shared with the models; any model call made after this fails because
     * their Realm is closed.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * The message is cast unchecked to a map that carries "status" and "responseString". Only
     * types 17 and 38 are handled, and all other event types are ignored.
     */
    public void requestData(MessageEvent messageEvent) {
        Map<String,Object> map = (Map<String, Object>) messageEvent.getMessage();
        switch (messageEvent.getEventType()){
            case 17:
                disposeRecommendation(map);
                break;
            case 38:
                showAndSaveSleepData(map);
                break;
            default:
                break;
        }
    }
}
