/*
 * Loads one day's sleep report for the date stored under "date" in SPUtils and hands it to
 * IDailyView. Each show method first reads a cached Realm row through one of three models. If
 * there is no usable row, it fires a SoftideRestClient request instead. Replies come back as
 * MessageEvents passed to requestData, which dispatches by event type to a handler that stores the
 * reply in Realm and then draws it. The startTime and endTime fields are shared state, filled from
 * the sleep-quality-day data, so that data must be loaded before the heart rate, turnover and
 * anti-snore steps. The Realm opened in the constructor stays open until closeRealm is called.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.melderel.smartbed.biz.AvgSignDataModel;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.entity.AvgSignData;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IDailyView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPresenter {

    private Context context;
    private IDailyView iDailyView;
    /**
     * Opened from the default configuration in the constructor and shared by all three models;
     * only closeRealm releases it.
     */
    private Realm realm;
    private SleepQualityDayModel sleepQualityDayModel;
    private SleepQualityInitalModel sleepQualityInitalModel;
    private AvgSignDataModel avgSignDataModel;

    /**
     * Sleep start and wake times as "yyyy-MM-dd HH:mm:ss" text. setHeartRateData and
     * setTurnoverData parse startTime as their first x-axis label, and showAntiSnoreData sends
     * both in its request, so they must be set before those run.
     */
    private String startTime;
    private String endTime;

    public DailyPresenter(Context context, IDailyView iDailyView) {
        this.context = context;
        this.iDailyView = iDailyView;
        realm = Realm.getDefaultInstance();
        sleepQualityDayModel = new SleepQualityDayModel(realm);
        sleepQualityInitalModel = new SleepQualityInitalModel(realm);
        avgSignDataModel = new AvgSignDataModel(realm);
        // The view shows the stored date at once; a missing key gives the default "", which
        // String.valueOf passes through unchanged.
        iDailyView.setDate(String.valueOf(SPUtils.get(context, "date", "")));
    }

    /**
     *展示睡眠评分
     */
    public void showScore(){
        // A cached row is shown directly. Otherwise a request is sent whose reply arrives as event
        // type 8 and is handled by disposeSleepQualityInital.
        String date=(String) SPUtils.get(context, "date", "");
        SleepQualityInital sleepQualityInital=sleepQualityInitalModel.getSleepQualityInitalByDate(date);
        if (sleepQualityInital!=null){
            // The (int) cast drops any fraction, so a score of 87.9 shows as "87".
            iDailyView.setScore(String.valueOf((int)sleepQualityInital.getScore()));
        }else {
            SoftideRestClient.getSleepQualityInitalDataByPhoneV2(context, (String) SPUtils.get(context, "loginname", ""), date);
        }
    }

    /**
     * 获取睡眠评分执行处
     * @param messageEvent
     */
    private void disposeSleepQualityInital(Map<String, Object> messageEvent){
        // Status 0 marks a successful reply. The parsed score is only displayed here, not written
        // to Realm, and any other status blanks the score with "".
        if ((Integer)messageEvent.get("status")==0){
            Gson gson=new Gson();
            SleepQualityInital sleepQualityInital=gson.fromJson((String)messageEvent.get("responseString"),SleepQualityInital.class);
            iDailyView.setScore(String.valueOf((int)sleepQualityInital.getScore()));
        }else {
            iDailyView.setScore("");
        }
    }

    /**
     * 展示数据的执行处
     */
    public void showSleepDurationData() {
        try {
            // Event (50, 0) is sent before loading. The matching (50, 1) is sent at the end of the
            // cache path, or by requestData after event 38 on the network path.
            SoftideRestClient.sendEvent(50, 0, "");
            String date = (String) SPUtils.get(context, "date", "");
            SleepQualityDay sleepQualityDay = sleepQualityDayModel.getSleepQualityDayByDate(date);
            // With no cached row, the reply comes back as event 38 and disposeSleepQualityDay runs
            // the same display chain from the server JSON.
            if (sleepQualityDay == null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", (String) SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", (String) SPUtils.get(context, "date", ""));
                SoftideRestClient.getSleepQualityDayV2(context, jsonObject);
            } else {
                // These fields are set before the chained calls below because the heart rate and
                // turnover charts parse startTime and the anti-snore request sends both values.
                startTime = sleepQualityDay.getSleepTime();
                endTime = sleepQualityDay.getWakeTime();
                iDailyView.setDeepSleep("深睡" + sleepQualityDay.getDeepSleepDuration() + "小时");
                iDailyView.setShallowSleep("浅睡" + sleepQualityDay.getShallowSleepDuration() + "小时");
                iDailyView.setClear("极浅睡/离床" + sleepQualityDay.getClearDuration() + "小时");
                // Kept in its own try so a malformed quality_duration loses only the structure
                // chart, while the remaining panels and the score still load.
                try {
                    setSleepDurationData(sleepQualityDay.getQualityDuration());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                showBreathRateData();
                showTurnoverData();
                showHeartRateData();
                showAntiSnoreData();
                showScore();
                SoftideRestClient.sendEvent(50, 1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取睡眠结构数据
     */
    public void setSleepDurationData(String qualityDuration) {
        // All three lists share one x counter, time, so each bar has exactly one label in xValue
        // at the same index. The chart gets one bar per minute.
        List<BarEntry> deepSleepList = new ArrayList<>();
        List<BarEntry> shallowSleepList = new ArrayList<>();
        List<BarEntry> clearList = new ArrayList<>();
        List<String> xValue = new ArrayList<>();

        int time = 0;
        // Each item is a "yyyy-MM-dd HH:mm:ss" timestamp in characters 0 to 18, with a one-digit
        // stage code at index 20. An empty string still yields one item, whose substring call
        // throws; both callers catch RuntimeException around this method.
        String[] sisterLists = qualityDuration.split(",");
        for (int i = 0; i < sisterLists.length; i++) {
            DateTime originDateTime = DateTime.parse(sisterLists[i].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            // Stage 0 becomes a bar of height 2, stage 1 a bar of height 4 and stage 2 a bar of
            // height 3, each in its own list. Any other code adds nothing and does not advance
            // time.
            switch (Integer.parseInt(sisterLists[i].substring(20, 21))) {
                case 0:
                    clearList.add(new BarEntry(2, time));
                    xValue.add(originDateTime.toString("HH:mm"));
                    time++;
                    break;
                case 1:
                    deepSleepList.add(new BarEntry(4, time));
                    xValue.add(originDateTime.toString("HH:mm"));
                    time++;
                    break;
                case 2:
                    shallowSleepList.add(new BarEntry(3, time));
                    xValue.add(originDateTime.toString("HH:mm"));
                    time++;
                    break;
            }
            // The last item gets a single bar, because there is no following timestamp to fill up
            // to.
            if (i + 1 < sisterLists.length) {
                DateTime dateTime = DateTime.parse(sisterLists[i + 1].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                DateTime tempDateTime = dateTime;
                // 以分钟为单位补齐到下一个时间点之间的数据
                while (originDateTime.isBefore(tempDateTime.getMillis())) {
                    originDateTime = originDateTime.plusMinutes(1);
                    // A filler minute is drawn only while it is still before the next item's
                    // time. That next time is drawn by the next iteration instead.
                    if (originDateTime.isBefore(tempDateTime.getMillis())) {
                        switch (Integer.parseInt(sisterLists[i].substring(20, 21))) {
                            case 0:
                                clearList.add(new BarEntry(2, time));
                                xValue.add(originDateTime.toString("HH:mm"));
                                time++;
                                break;
                            case 1:
                                deepSleepList.add(new BarEntry(4, time));
                                xValue.add(originDateTime.toString("HH:mm"));
                                time++;
                                break;
                            case 2:
                                shallowSleepList.add(new BarEntry(3, time));
                                xValue.add(originDateTime.toString("HH:mm"));
                                time++;
                                break;
                        }
                    }
                }
            }
        }
        iDailyView.showSleepDuration(deepSleepList, shallowSleepList, clearList, xValue);
    }
    /**
     * 展示心律数据
     */
    public void showHeartRateData() {
        try {
            String date = (String) SPUtils.get(context, "date", "");
            AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
            // The same AvgSignData row per date holds heart rate, turnover, breath and snore text,
            // each fetched separately. A row counts as cached here only when its heart-rate field
            // is non-empty, and the reply to the request arrives as event 39.
            if (avgSignData!=null&& !StringUtils.isEmpty(avgSignData.getAvgHeartRate())){
                setHeartRateData(avgSignData.getAvgHeartRate());
            }else {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("phone", SPUtils.get(context,"loginname",""));
                jsonObject.put("date", SPUtils.get(context,"date",""));
                SoftideRestClient.getHeartRateV2(context, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取心律之后的保存或更新
     * @param messageEvent
     */
    private void saveOrUpdateHearthRate(Map<String, Object> messageEvent){
        try {
            if ((Integer) messageEvent.get("status") == 0) {
                Gson gson=new Gson();
                AvgSignData avgSignData=gson.fromJson((String)messageEvent.get("responseString"),AvgSignData.class);
                String date = (String) SPUtils.get(context, "date", "");
                AvgSignData localAvgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                // Only the heart-rate field is merged into an existing row, so the other fields
                // already stored for that date are kept. Otherwise the whole parsed reply is saved
                // as a new row under a random UUID id.
                if (localAvgSignData!=null){
                    localAvgSignData.setAvgHeartRate(avgSignData.getAvgHeartRate());
                    avgSignDataModel.saveAvgSignData(localAvgSignData);
                }else {
                    avgSignData.setId(UUID.randomUUID().toString());
                    avgSignDataModel.saveAvgSignData(avgSignData);
                }
                // The chart is drawn from the reply's value, not re-read from Realm.
                setHeartRateData(avgSignData.getAvgHeartRate());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取心律数据
     * @param avgHeartrate
     */
    private void setHeartRateData(String avgHeartrate) {
        // A plain number advances the next label by 5 minutes, while "value:minutes" advances it
        // by the given minutes. Example: with startTime 23:00, "60,62:10,58" gives values 60, 62,
        // 58 at x 0, 1, 2, labelled 23:00, 23:05, 23:15.
        ArrayList<Entry> yValue = new ArrayList<>();
        ArrayList<String> heartRateXValue = new ArrayList<>();
        DateTime tempTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        String[] heartRateTempArray = avgHeartrate.split(",");
        for (int i = 0; i < heartRateTempArray.length; i++) {
            if (!heartRateTempArray[i].contains(":")) {
                // The x index is the item position i, so points stay evenly spaced on the chart
                // even when the time labels are not.
                yValue.add(new Entry(Float.parseFloat(heartRateTempArray[i]), i));
                heartRateXValue.add(tempTime.toString("HH:mm"));
                tempTime = tempTime.plusMinutes(5);
            } else {
                yValue.add(new Entry(Float.parseFloat(heartRateTempArray[i].split(":")[0]), i));
                heartRateXValue.add(tempTime.toString("HH:mm"));
                tempTime = tempTime.plusMinutes(Integer.parseInt(heartRateTempArray[i].split(":")[1]));
            }
        }
        iDailyView.showHeartRate(yValue, heartRateXValue);
    }

    /**
     * 展示翻身数据
     */
    public void showTurnoverData() {
        try {
            String date = (String) SPUtils.get(context, "date", "");
            AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
            // Cached only when the turnover field is non-empty; otherwise the request's reply
            // arrives as event 40.
            if (avgSignData!=null && !StringUtils.isEmpty(avgSignData.getSumTurnOver())){
                setTurnoverData(avgSignData.getSumTurnOver());
            }else {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("phone",(String) SPUtils.get(context,"loginname",""));
                jsonObject.put("date",(String) SPUtils.get(context,"date",""));
                SoftideRestClient.getTurnoverV2(context, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存或者更新翻身数据
     * @param messageEvent
     */
    private void saveOrUpdateTurnover(Map<String, Object> messageEvent){
        try {
            if ((Integer) messageEvent.get("status") == 0) {
                Gson gson=new Gson();
                AvgSignData avgSignData=gson.fromJson((String)messageEvent.get("responseString"),AvgSignData.class);
                String date = (String) SPUtils.get(context, "date", "");
                AvgSignData localAvgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                // Same merge rule as heart rate: update only the turnover field of an existing row
                // for the date, or store the reply as a new row with a fresh UUID id.
                if (localAvgSignData!=null){
                    localAvgSignData.setSumTurnOver(avgSignData.getSumTurnOver());
                    avgSignDataModel.saveAvgSignData(localAvgSignData);
                }else {
                    avgSignData.setId(UUID.randomUUID().toString());
                    avgSignDataModel.saveAvgSignData(avgSignData);
                }
                setTurnoverData(avgSignData.getSumTurnOver());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取翻身数据
     * @param sumTuroverTemp
     */
    private void setTurnoverData(String sumTuroverTemp) {
        // Uses the same item format and time stepping as setHeartRateData: 5 minutes per plain
        // value, or the minutes after ":" when present.
        ArrayList<Entry> yValue = new ArrayList<>();
        ArrayList<String> turnoverXValue = new ArrayList<>();
        DateTime tempTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        String[] sumTurnoverTempArray = sumTuroverTemp.split(",");
        for (int i = 0; i < sumTurnoverTempArray.length; i++) {
            if (!sumTurnoverTempArray[i].contains(":")) {
                yValue.add(new Entry(Float.parseFloat(sumTurnoverTempArray[i]), i));
                turnoverXValue.add(tempTime.toString("HH:mm"));
                tempTime = tempTime.plusMinutes(5);
            } else {
                yValue.add(new Entry(Float.parseFloat(sumTurnoverTempArray[i].split(":")[0]), i));
                turnoverXValue.add(tempTime.toString("HH:mm"));
                tempTime = tempTime.plusMinutes(Integer.parseInt(sumTurnoverTempArray[i].split(":")[1]));
            }
        }
        iDailyView.showTurnover(yValue, turnoverXValue);
    }

    /**
     * 展示呼吸数据
     */
    public void showBreathRateData() {
        try {
            String date = (String) SPUtils.get(context, "date", "");
            AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
            // Cached only when the breath-rate field is non-empty; otherwise the request's reply
            // arrives as event 41.
            if (avgSignData != null&& !StringUtils.isEmpty(avgSignData.getAvgBreathRate())) {
                setBreathRateData(avgSignData.getAvgBreathRate());
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", SPUtils.get(context, "date", ""));
                SoftideRestClient.getBreathRateV2(context, jsonObject);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取呼吸数据之后处理
     * @param messageEvent
     */
    private void saveOrUpdateBreathRate(Map<String, Object> messageEvent){
        try {
            if ((Integer) messageEvent.get("status") == 0) {
                Gson gson=new Gson();
                AvgSignData avgSignData=gson.fromJson((String)messageEvent.get("responseString"),AvgSignData.class);
                String date = (String) SPUtils.get(context, "date", "");
                AvgSignData localAvgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                // Same merge rule as the other sign fields, touching only the breath-rate field of
                // an existing row.
                if (localAvgSignData!=null){
                    localAvgSignData.setAvgBreathRate(avgSignData.getAvgBreathRate());
                    avgSignDataModel.saveAvgSignData(localAvgSignData);
                }else {
                    avgSignData.setId(UUID.randomUUID().toString());
                    avgSignDataModel.saveAvgSignData(avgSignData);
                }
                setBreathRateData(avgSignData.getAvgBreathRate());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 呼吸数据暂不展示
     * @param avgBreathrate
     */
    private void setBreathRateData(String avgBreathrate) {
    }

    /**
     * 展示打鼾时间段数据
     */
    public void showAntiSnoreData() {
        try {
            String date = String.valueOf(SPUtils.get(context, "date", ""));
            AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
            // Unlike the other sign requests, this one also sends start_time and end_time, so it
            // needs those fields set first. Its reply arrives as event 42.
            if ((avgSignData!=null) && (!StringUtils.isEmpty(avgSignData.getSnoreDuration()))){
                refreshRecyclerView(avgSignData.getSnoreDuration());
            }else {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("phone", SPUtils.get(context,"loginname",""));
                jsonObject.put("date",SPUtils.get(context,"date",""));
                jsonObject.put("start_time",startTime);
                jsonObject.put("end_time",endTime);
                SoftideRestClient.getAntiSnoreV2(context, jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取防打鼾之后的处理
     * @param messageEvent
     */
    private void saveOrUpdateAntiSnore(Map<String, Object> messageEvent){
        try {
            if ((Integer) messageEvent.get("status") == 0) {
                // The reply is read with JSONObject rather than Gson. A missing "snore_duration"
                // or "date" key throws JSONException, which is caught, and nothing is saved or
                // shown.
                JSONObject jsonObject=new JSONObject((String) messageEvent.get("responseString"));
                String date = String.valueOf(SPUtils.get(context, "date", ""));
                AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                if (avgSignData==null){
                    AvgSignData localAvgSignData=new AvgSignData();
                    localAvgSignData.setId(UUID.randomUUID().toString());
                    // The array is stored as its JSON text so that a later cache hit can pass it
                    // straight to refreshRecyclerView. A new row takes its date from the reply's
                    // "date" field.
                    localAvgSignData.setSnoreDuration(jsonObject.getJSONArray("snore_duration").toString());
                    localAvgSignData.setDate(jsonObject.getString("date"));
                    avgSignDataModel.saveAvgSignData(localAvgSignData);
                }else {
                    avgSignData.setSnoreDuration(jsonObject.getJSONArray("snore_duration").toString());
                    avgSignDataModel.saveAvgSignData(avgSignData);
                }
                refreshRecyclerView(jsonObject.getJSONArray("snore_duration").toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过展示控件添加数据
     * @param snoreData
     */
    private void refreshRecyclerView(String snoreData){
        try {
            // Text that does not parse as a JSON array leaves the list unchanged.
            JSONArray jsonArray=new JSONArray(snoreData);
            iDailyView.refreshRecyclerView(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value must be in "yyyy-MM-dd HH:mm:ss" form, because the heart rate and turnover charts
     * parse it with that pattern.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Realm instances from getDefaultInstance must be closed by their owner. Call this once when
     * the presenter is finished, since all three models use this same instance.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * 获取睡眠质量数据后的执行处
     * @param messageEvent
     */
    private void disposeSleepQualityDay(Map<String, Object> messageEvent){
        // Mirrors the cache path of showSleepDurationData, but reads the server's snake_case keys
        // and shows them without saving them.
        try {
            if ((Integer) messageEvent.get("status") == 0) {
                JSONObject jsonObject = new JSONObject((String) messageEvent.get("responseString"));
                startTime = jsonObject.getString("sleep_time");
                endTime = jsonObject.getString("wake_time");
                iDailyView.setDeepSleep("深睡" + jsonObject.getString("deep_sleep_duration") + "小时");
                iDailyView.setShallowSleep("浅睡" + jsonObject.getString("shallow_sleep_duration") + "小时");
                iDailyView.setClear("极浅睡" + jsonObject.getString("clear_duration") + "小时");
                try {
                    setSleepDurationData(jsonObject.getString("quality_duration"));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Called only after startTime and endTime are set above, for the same ordering
                // reason as on the cache path.
                showBreathRateData();
                showTurnoverData();
                showHeartRateData();
                showAntiSnoreData();
                showScore();
            }else {
                // Any non-zero status resets the structure chart, empties the snore list and shows
                // zero durations.
                iDailyView.clearChart();
                iDailyView.refreshRecyclerView(new JSONArray());
                iDailyView.setDeepSleep("深睡0小时");
                iDailyView.setShallowSleep("浅睡0小时");
                iDailyView.setClear("极浅睡0小时");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestData(MessageEvent messageEvent){
        // Every handler reads "status" and "responseString" from this map, and event 49 also reads
        // "page". A message that is not a map throws ClassCastException here, and it is not
        // caught.
        Map<String, Object> message = (Map<String, Object>) messageEvent.getMessage();
        switch (messageEvent.getEventType()) {
            case 38:
                disposeSleepQualityDay(message);
                // Sent whatever the status, closing the (50, 0) event that showSleepDurationData
                // sent before its request.
                SoftideRestClient.sendEvent(50, 1, "");
                break;
            case 39:
                saveOrUpdateHearthRate(message);
                break;
            case 40:
                saveOrUpdateTurnover(message);
                break;
            case 41:
                saveOrUpdateBreathRate(message);
                break;
            case 42:
                saveOrUpdateAntiSnore(message);
                break;
            case 49:
                // Only page 0 reloads the whole day, starting again from the sleep-quality-day
                // data. Other pages, and any event type not listed here, are ignored.
                if ((Integer) message.get("page") == 0) {
                    showSleepDurationData();
                }
                break;
            case 8:
                disposeSleepQualityInital(message);
                break;
        }
    }

}
