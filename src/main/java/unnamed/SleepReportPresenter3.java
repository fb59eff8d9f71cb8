/*
 * Drives a daily sleep report view for the date saved in SPUtils. Each loader shows data cached in
 * Realm through the three models, or on a miss asks SmartBedApi for it. Replies arrive through
 * onMessageEvent, which routes by event type to handle* methods that cache the data and draw it.
 * The flow starts in loadDailySleep (event 49 on page 0) or handleSleepSummary (event 38). Both
 * set sleepTime and wakeTime before loading breath rate, turn-overs, heart rate, snore list and
 * score, because the requests and chart builders use those times. The Realm opened in the
 * constructor stays open until closeRealm().
 */
package unnamed;

import org.joda.time.DateTime;
import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.melderel.smartbed.entity.AvgSignData;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.biz.AvgSignDataModel;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.util.SPUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class SleepReportPresenter3 {

    public SleepReportView view;
    /**
     * Must use the format 'yyyy-MM-dd HH:mm:ss': showHeartRateChart and showTurnOverChart parse it
     * as the time of their first point.
     */
    public String sleepTime;               //入睡时间
    public String wakeTime;                //起床时间
    public Context context;
    /**
     * Opened in the constructor and shared by the three models below; it stays open until
     * closeRealm() is called.
     */
    public Realm realm;
    public SleepQualityDayModel dayDao;
    public SleepQualityInitalModel qualityDao;
    public AvgSignDataModel avgSignDao;      //日体征平均数持久化类

    public SleepReportPresenter3(Context context, SleepReportView view) {
        this.context = context;
        this.view = view;
        // Realm.getDefaultInstance() returns an instance confined to the calling thread, so
        // methods that use the models belong on that thread.
        realm = Realm.getDefaultInstance();
        dayDao = new SleepQualityDayModel(realm);
        qualityDao = new SleepQualityInitalModel(realm);
        avgSignDao = new AvgSignDataModel(realm);
        //显示当前选择的日期
        view.setDate(String.valueOf(SPUtils.get(context, "date", "")));
    }

    public void closeRealm() {
        // The models share this instance, so no load or handle method should run after it is
        // closed.
        realm.close();
    }

    /**
     * 处理sleepSummary的消息
     */
    public final void handleSleepSummary(Map<String, Object> map) {
        try {
            // The map must carry an Integer 'status'; 0 means 'responseString' holds a JSON object
            // with the keys read below.
            int status = (Integer) map.get("status");
            if (status == 0) {
                //正常获取到数据
                JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                // Both times are stored before the loads below, which send them in requests and
                // parse sleepTime for the charts.
                sleepTime = jsonObject.getString("sleep_time");
                wakeTime = jsonObject.getString("wake_time");
                //显示深睡、浅睡及极浅睡时长
                view.setDeepSleep("深睡" + jsonObject.getString("deep_sleep_duration") + "小时");
                view.setShallowSleep("浅睡" + jsonObject.getString("shallow_sleep_duration") + "小时");
                view.setClearSleep("极浅睡" + jsonObject.getString("clear_duration") + "小时");
                //显示睡眠质量图表
                showSleepStages(jsonObject.getString("quality_duration"));
                //加载呼吸率
                loadBreathRate();
                //加载翻身次数
                loadTurnOver();
                //加载心率
                loadHeartRate();
                //加载打鼾曲线列表
                loadSnoreDuration();
                //加载睡眠健康评分
                loadSleepScore();
            } else {
                //回到初始状态
                view.clearCharts();  //清空已有的图表
                // An empty list clears any snore entries left from an earlier date.
                view.setSnoreList(new ArrayList<String>());
                view.setDeepSleep("深睡" + "0" + "小时");
                view.setShallowSleep("浅睡" + "0" + "小时");
                view.setClearSleep("极浅睡" + "0" + "小时");
            }
        } catch (JSONException e) {
            // A missing key stops the method here: fields read so far keep their new values and
            // the follow-up loads are not started.
            e.printStackTrace();
        }
    }

    /**
     * 处理sleepScore的消息
     */
    public final void handleSleepScore(Map<String, Object> map) {
        int status = (Integer) map.get("status");
        if (status == 0) {
            //正常获取到睡眠健康评分
            Gson gson = new Gson();
            SleepQualityInital sleepQualityInital = gson.fromJson((String) map.get("responseString"), SleepQualityInital.class);
            // The (int) cast drops any fractional part of the score before display.
            view.setSleepScore(String.valueOf((int) sleepQualityInital.getScore()));
        } else {
            //未获取到评分时设置为空
            view.setSleepScore("");
        }
    }

    /**
     * 把jsonString转换为List<String>
     */

    public final List<String> parseStringList(String jsonString) {
        try {
            // Malformed input yields an empty list: '["a","b"]' gives [a, b], while 'abc' gives
            // [].
            JSONArray jsonArray = new JSONArray(jsonString);
            List<String> strings = new ArrayList<>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                strings.add(jsonArray.getString(i));
            }
            return strings;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public final void showSnoreList(String jsonData) {
        List<String> list = parseStringList(jsonData);
        view.setSnoreList(list);
    }

    public final void showBreathRate(String jsonData) {
        //不处理呼吸率数据
    }

    public void onMessageEvent(MessageEvent messageEvent) {
        //接收消息事件，根据事件的类型处理不同的数据
        Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
        switch (messageEvent.getEventType()) {
            //页面为0时加载日睡眠数据
            case 49:
                // Only page 0 triggers the load; any other page value is ignored.
                if ((Integer) map.get("page") == 0) {
                    loadDailySleep();
                }
                break;
            //处理接收到的sleepSummary数据
            case 38:
                handleSleepSummary(map);
                // Pairs with the postResult(50, 0, "") that loadDailySleep sends before requesting
                // the day; its cached path posts the same 1 result itself.
                SmartBedApi.postResult(50, 1, "");
                break;
            //处理接收到的呼吸率数据
            case 41:
                handleBreathRate(map);
                break;
            //处理接收到的心率数据 heart_rate
            case 39:
                handleHeartRate(map);
                break;
            //处理接收到的翻身次数
            case 40:
                handleTurnOver(map);
                break;
            //处理接收到的打鼾时长
            case 42:
                handleSnoreDuration(map);
                break;
            //处理接收到的睡眠健康评分
            case 8:
                handleSleepScore(map);
                break;
            default:
                break;
        }
    }

    public final void handleSnoreDuration(Map<String, Object> map) {
        try {
            int status = (Integer) map.get("status");
            if (status == 0) {
                JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                //持久化打鼾时长的数据（缓存起来）
                String today = String.valueOf(SPUtils.get(context, "date", ""));
                final AvgSignData avgSignData = avgSignDao.findByDate(today);
                if (avgSignData == null) {
                    AvgSignData newAvgSignData = new AvgSignData();
                    newAvgSignData.setId(UUID.randomUUID().toString());
                    // Stored as JSON array text, so loadSnoreDuration can later hand it straight
                    // to showSnoreList.
                    newAvgSignData.setSnoreDuration(jsonObject.getJSONArray("snore_duration").toString());
                    newAvgSignData.setDate(jsonObject.getString("date"));
                    avgSignDao.save(newAvgSignData);
                } else {
                    avgSignData.setSnoreDuration(jsonObject.getJSONArray("snore_duration").toString());
                    avgSignDao.save(avgSignData);
                }
                showSnoreList(jsonObject.getJSONArray("snore_duration").toString());
            }
        } catch (Exception e) {
            // Any failure, including a save error, is printed, and the snore list is left
            // unchanged.
            e.printStackTrace();
        }
    }

    public final void handleBreathRate(Map<String, Object> map) {
        try {
            int status = (Integer) map.get("status");
            if (status == 0) {
                //正常获取到数据
                Gson gson = new Gson();
                // Gson maps the whole reply onto AvgSignData. When today's row exists, only its
                // breath rate is copied across; otherwise the parsed object is saved as a new row
                // with a random id.
                AvgSignData avgSignData = gson.fromJson((String) map.get("responseString"), AvgSignData.class);
                String today = (String) SPUtils.get(context, "date", "");
                final AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
                if (savedAvgSignData != null) {
                    savedAvgSignData.setAvgBreathRate(avgSignData.getAvgBreathRate());
                    avgSignDao.save(savedAvgSignData);
                } else {
                    avgSignData.setId(UUID.randomUUID().toString());
                    avgSignDao.save(avgSignData);
                }
                // showBreathRate draws nothing, so breath rate is only cached.
                showBreathRate(avgSignData.getAvgBreathRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleHeartRate(Map<String, Object> map) {
        try {
            int status = (Integer) map.get("status");
            if (status == 0) {
                //正常获取到数据
                Gson gson = new Gson();
                // Same merge as handleBreathRate, but only the heart rate is copied into an
                // existing row.
                AvgSignData avgSignData = gson.fromJson((String) map.get("responseString"), AvgSignData.class);
                String today = (String) SPUtils.get(context, "date", "");
                final AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
                if (savedAvgSignData != null) {
                    savedAvgSignData.setAvgHeartRate(avgSignData.getAvgHeartRate());
                    avgSignDao.save(savedAvgSignData);
                } else {
                    avgSignData.setId(UUID.randomUUID().toString());
                    avgSignDao.save(avgSignData);
                }
                // Drawing parses sleepTime, so a failure there is absorbed by the catch below
                // after the data is already saved.
                showHeartRateChart(avgSignData.getAvgHeartRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleTurnOver(Map<String, Object> map) {
        try {
            int status = (Integer) map.get("status");
            if (status == 0) {
                //正常获取到翻身数据，显示图表
                Gson gson = new Gson();
                // Same merge pattern, copying only the turn-over total into an existing row.
                AvgSignData avgSignData = gson.fromJson((String) map.get("responseString"), AvgSignData.class);
                String today = (String) SPUtils.get(context, "date", "");
                final AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
                if (savedAvgSignData != null) {
                    savedAvgSignData.setSumTurnOver(avgSignData.getSumTurnOver());
                    avgSignDao.save(savedAvgSignData);
                } else {
                    avgSignData.setId(UUID.randomUUID().toString());
                    avgSignDao.save(avgSignData);
                }
                showTurnOverChart(avgSignData.getSumTurnOver());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showHeartRateChart(String heart_rate) {
        ArrayList<Entry> heart_rate_list = new ArrayList<>();
        ArrayList<String> heart_rate_time_list = new ArrayList<>();
        // Each item is 'value', placed 5 minutes after the previous point, or 'value:minutes',
        // where minutes is the gap to the next point. With sleepTime at 23:00, '60,58:10,62' gives
        // 60 at 23:00, 58 at 23:05 and 62 at 23:15.
        String[] string_list = heart_rate.split(",");
        int index = 0;
        DateTime dateTime_start = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));//入睡时间
        for (String hr_data : string_list) {
            //首先判断 有没出现":"
            if (!hr_data.contains(":")) {
                // The index is the x position; a non-numeric item, or the single empty item of an
                // empty input, throws NumberFormatException to the caller.
                heart_rate_list.add(new Entry(Float.parseFloat(hr_data), index));
                heart_rate_time_list.add(dateTime_start.toString("HH:mm"));
                dateTime_start = dateTime_start.plusMinutes(5);
            } else {
                heart_rate_list.add(new Entry(Float.parseFloat(hr_data.split(":")[0]), index));
                heart_rate_time_list.add(dateTime_start.toString("HH:mm"));
                dateTime_start = dateTime_start.plusMinutes(Integer.parseInt(hr_data.split(":")[1]));
            }
            index++;
        }
        view.showHeartRate(heart_rate_list, heart_rate_time_list);

    }

    public void showSleepStages(String qualityDuration) {

        List<BarEntry> deep_sleep_durations = new ArrayList<>();
        List<BarEntry> shallow_sleep_durations = new ArrayList<>();
        List<BarEntry> tem_sleep_durations = new ArrayList<>();
        List<String> label_time = new ArrayList<>();
        // Each item starts with a 19-character 'yyyy-MM-dd HH:mm:ss' time, then one separator
        // character, then a stage digit at index 20; a shorter item throws
        // StringIndexOutOfBoundsException.
        String[] time_msg = qualityDuration.split(",");
        int index = 0;

        for (int i = 0; i < time_msg.length; i++) {
            DateTime date = DateTime.parse(time_msg[i].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            // Stage 0 becomes a bar of height 2, stage 1 a bar of 4 and stage 2 a bar of 3, each
            // in its own series. Any other digit adds neither bar nor label, so indexes and labels
            // stay aligned.
            switch (Integer.parseInt(time_msg[i].substring(20, 21))) {
                case 0:
                    tem_sleep_durations.add(new BarEntry(2, index++));
                    label_time.add(date.toString("HH:mm"));
                    break;
                case 1:
                    deep_sleep_durations.add(new BarEntry(4, index++));
                    label_time.add(date.toString("HH:mm"));
                    break;
                case 2:
                    shallow_sleep_durations.add(new BarEntry(3, index++));
                    label_time.add(date.toString("HH:mm"));
                    break;

            }
            // Repeats the item's stage once per minute until the next item's time, so the last
            // item gets a single bar. Stage 1 at 23:00 followed by stage 2 at 23:03 gives deep
            // bars at 23:00, 23:01 and 23:02 (indexes 0-2) and a shallow bar at 23:03 (index 3).
            if (i + 1 < time_msg.length) {
                DateTime date_last = DateTime.parse(time_msg[i + 1].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                while (date.isBefore(date_last.getMillis())) {
                    date = date.plusMinutes(1);
                    // The minute that reaches the next item's time is skipped because that item
                    // adds its own bar.
                    if (!date.isBefore(date_last.getMillis())) {
                        continue;
                    }
                    switch (Integer.parseInt(time_msg[i].substring(20, 21))) {
                        case 0:
                            tem_sleep_durations.add(new BarEntry(2, index++));
                            label_time.add(date.toString("HH:mm"));
                            break;
                        case 1:
                            deep_sleep_durations.add(new BarEntry(4, index++));
                            label_time.add(date.toString("HH:mm"));
                            break;
                        case 2:
                            shallow_sleep_durations.add(new BarEntry(3, index++));
                            label_time.add(date.toString("HH:mm"));
                            break;
                    }
                }
            }
        }
        view.showSleepDuration(deep_sleep_durations, shallow_sleep_durations, tem_sleep_durations, label_time);
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public final void showTurnOverChart(String sumTurnOver) {
        ArrayList<Entry> sum_turnover_list = new ArrayList<>();
        ArrayList<String> sum_turnover_time_list = new ArrayList<>();
        // Uses the same 'value' / 'value:minutes' encoding and sleepTime start as
        // showHeartRateChart.
        String[] string_list = sumTurnOver.split(",");
        int index = 0;
        DateTime dateTime_start = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (String hr_data : string_list) {
            //首先判断 有没出现":"
            if (!hr_data.contains(":")) {
                sum_turnover_list.add(new Entry(Float.parseFloat(hr_data), index));
                sum_turnover_time_list.add(dateTime_start.toString("HH:mm"));
                dateTime_start = dateTime_start.plusMinutes(5);
            } else {
                sum_turnover_list.add(new Entry(Float.parseFloat(hr_data.split(":")[0]), index));
                sum_turnover_time_list.add(dateTime_start.toString("HH:mm"));
                dateTime_start = dateTime_start.plusMinutes(Integer.parseInt(hr_data.split(":")[1]));
            }
            index++;
        }
        view.showTurnOver(sum_turnover_list, sum_turnover_time_list);
    }

    /**
     * 加载打鼾曲线列表
     * <p>
     * 打鼾
     */
    public void loadSnoreDuration() {
        try {
            String today = String.valueOf(SPUtils.get(context, "date", ""));
            AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
            //如果缓存中有的话，则可以直接显示曲线
            if (savedAvgSignData == null || StringUtils.isEmpty(savedAvgSignData.getSnoreDuration())) {
                //否则的话请求数据并把数据缓存起来
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", SPUtils.get(context, "date", ""));
                jsonObject.put("start_time", sleepTime);
                jsonObject.put("end_time", wakeTime);
                SmartBedApi.getSnore(context, jsonObject);
            } else {
                showSnoreList(savedAvgSignData.getSnoreDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载呼吸率
     * <p>
     * 呼吸率
     */
    public void loadBreathRate() {
        try {
            String today = (String) SPUtils.get(context, "date", "");
            AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
            // On a hit, showBreathRate draws nothing, so a cached breath rate only prevents the
            // request.
            if (savedAvgSignData == null || StringUtils.isEmpty(savedAvgSignData.getAvgBreathRate())) {
                //缓存中没有则请求数据
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", SPUtils.get(context, "date", ""));
                SmartBedApi.getBreath(context, jsonObject);
            } else {
                //显示数据
                showBreathRate(savedAvgSignData.getAvgBreathRate());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载心率
     *
     * 每5分钟一个点
     */
    public void loadHeartRate() {
        try {
            String today = (String) SPUtils.get(context, "date", "");
            AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
            // A cached heart rate is drawn at once, which needs sleepTime already set.
            if (savedAvgSignData == null || StringUtils.isEmpty(savedAvgSignData.getAvgHeartRate())) {
                //缓存中没有则请求数据
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", SPUtils.get(context, "date", ""));
                SmartBedApi.getHeart(context, jsonObject);
            } else {
                //缓存中有数据则直接显示
                showHeartRateChart(savedAvgSignData.getAvgHeartRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载睡眠健康评分
     *
     * 睡眠健康评分
     */
    public void loadSleepScore() {
        // Unlike the other loaders there is no try block, so an exception here reaches the caller.
        String today = (String) SPUtils.get(context, "date", "");
        SleepQualityInital savedQualityInitial = qualityDao.findInitial(today);
        if (savedQualityInitial != null) {
            // A stored score shows immediately; otherwise the score is requested by login name and
            // date.
            view.setSleepScore(String.valueOf((int) (savedQualityInitial.getScore())));
        } else {
            SmartBedApi.getSleepDayByPhone(context, (String) SPUtils.get(context, "loginname", ""), today);
        }
    }

    /**
     * 加载日睡眠数据，本地没有时向服务端请求
     */
    public void loadDailySleep() {
        try {
            // The 0 result is posted before any work. The matching 1 is posted either at the end
            // of the cached path below or by onMessageEvent after handleSleepSummary runs for
            // event 38.
            SmartBedApi.postResult(50, 0, "");
            String today = (String) SPUtils.get(context, "date", "");
            //获取到日数据
            SleepQualityDay savedSleepDay = dayDao.findDay(today);
            // Only a missing day row triggers the request; a row with empty fields still takes the
            // cached path.
            if (savedSleepDay == null) {
                //如果本地持久化没有，则向服务端请求数据
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", (String) SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", (String) SPUtils.get(context, "date", ""));
                SmartBedApi.getDayQuality(context, jsonObject);
            } else {
                //设置睡眠数据
                sleepTime = savedSleepDay.getSleepTime();
                wakeTime = savedSleepDay.getWakeTime();
                //显示深睡、浅睡及极浅睡/离床时长
                view.setDeepSleep("深睡" + savedSleepDay.getDeepSleepDuration() + "小时");
                view.setShallowSleep("浅睡" + savedSleepDay.getShallowSleepDuration() + "小时");
                view.setClearSleep("极浅睡/离床" + savedSleepDay.getClearDuration() + "小时");
                //显示睡眠质量图表
                showSleepStages(savedSleepDay.getQualityDuration());
                //加载呼吸率
                loadBreathRate();
                //加载翻身次数
                loadTurnOver();
                //加载心率
                loadHeartRate();
                //加载打鼾曲线列表
                loadSnoreDuration();
                //加载睡眠健康评分
                loadSleepScore();
                SmartBedApi.postResult(50, 1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载翻身次数
     * <p>
     * 翻身次数
     */
    public void loadTurnOver() {
        try {
            String today = (String) SPUtils.get(context, "date", "");
            final AvgSignData savedAvgSignData = avgSignDao.findByDate(today);
            // A miss is no row or an empty turn-over field; a hit draws the chart with sleepTime
            // as its start.
            if (savedAvgSignData == null || StringUtils.isEmpty(savedAvgSignData.getSumTurnOver())) {
                //缓存中没有则请求数据
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phone", (String) SPUtils.get(context, "loginname", ""));
                jsonObject.put("date", (String) SPUtils.get(context, "date", ""));
                SmartBedApi.getTurnover(context, jsonObject);
            } else {
                showTurnOverChart(savedAvgSignData.getSumTurnOver());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
