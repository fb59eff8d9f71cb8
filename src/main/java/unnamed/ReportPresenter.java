/*
 * Builds a daily sleep report for a BarChartView, either from local Realm stores and saved
 * preferences or from server replies that arrive as MessageEvents. The mod flag, read once in the
 * constructor, decides which stores exist and which path loadReport takes. loadReport either draws
 * data it already has or starts a request. onMessage later receives the reply, fills the view and
 * caches the result. buildChartEntries turns a comma-separated stage timeline into bar series and
 * time labels for the chart. closeRealm must be called to release the Realm instance opened by the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.entity.DayReportDate;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ReportPresenter {

    public Context context;
    public BarChartView barChartView;
    /**
     * sleepStore and dayStore are created only when mod is false, and localSleepStore only when it
     * is true. Whichever set is not built stays null.
     */
    public SleepQualityDayModel sleepStore;
    public SleepDay2Model localSleepStore;
    public SleepQualityInitalModel dayStore;
    /**
     * Obtained in the constructor and shared by every store, so it stays open until closeRealm.
     */
    public io.realm.Realm realm;
    public boolean mod = false;


    public ReportPresenter(Context context, BarChartView barChartView) {
        this.context = context;
        this.barChartView = barChartView;
        this.realm = io.realm.Realm.getDefaultInstance();
        mod = SmartBedUtils.isSmartModeEnabled(context);
        if (mod) {
            localSleepStore = new SleepDay2Model(realm);
        } else {
            sleepStore = new SleepQualityDayModel(realm);
            dayStore = new SleepQualityInitalModel(realm);
        }

    }


    public void closeRealm() {
        realm.close();
    }

    /**
     * Sets the description from the first key present, checked in this order: sleep_duration,
     * deep_sleep, clear_time, sleep_time. Each value is cast to String. A non-zero status, or none
     * of these keys, leaves the view unchanged.
     */
    public final void handleSleepField(Map<String, Object> messgage) {
        try {
            if ((int) messgage.get("status") == 0) {
                Gson gson = new Gson();
                Map jsonInfo = gson.fromJson((String) messgage.get("responseString"), Map.class);
                if (jsonInfo.containsKey("sleep_duration")) {
                    barChartView.setDescription((String) jsonInfo.get("sleep_duration"));
                } else if (jsonInfo.containsKey("deep_sleep")) {
                    barChartView.setDescription((String) jsonInfo.get("deep_sleep"));
                } else if (jsonInfo.containsKey("clear_time")) {
                    barChartView.setDescription((String) jsonInfo.get("clear_time"));
                } else if (jsonInfo.containsKey("sleep_time")) {
                    barChartView.setDescription((String) jsonInfo.get("sleep_time"));
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Event 38 carries a day report and 17 carries a single sleep field. Other event types are
     * ignored.
     */
    public void onMessage(MessageEvent event) {
        Map<String, Object> message = (Map<String, Object>) event.getMessage();
        int eventType = event.getEventType();
        switch (eventType) {
            case 38:
                handleDayReport(message);
                break;
            case 17:
                handleSleepField(message);
                break;
            default:
                break;
        }

    }


    /**
     * Uses dayStore, so it can run only when mod is false.
     */
    public void cacheDate(String d) {
        this.dayStore.getSleepQualityInitalByDate(d);
    }

    /***
     * 请求报告
     */
    public void requestReport(String phone, String date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("date", date);

            SmartBedApi.getDayQuality(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each item must hold a "yyyy-MM-dd HH:mm:ss" timestamp in characters 0–18, followed by one
     * stage digit at character 20. A single counter, index, is shared by the three series, so x
     * positions run in order across all colors, and labels stays aligned with them. chartData is
     * passed on empty.
     */
    public void buildChartEntries(String sleepingQualityChartDatas) {
        ArrayList<BarEntry> chartData = new ArrayList<>();
        List<BarEntry> pinkData = new ArrayList<>();
        List<BarEntry> blueData = new ArrayList<>();
        List<BarEntry> purpleData = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int index = 0;
        String[] items = sleepingQualityChartDatas.split(",");
        for (int i = 0; i < items.length; i++) {
            // Items too short to hold a stage digit are skipped.
            if (items[i].length() < 21) {
                continue;
            }
            // A stage-3 item is dropped only when it is the last item.
            if (i + 1 == items.length && 3 == Integer.parseInt(items[i].substring(20, 21))) {
                continue;
            }
            DateTime start = DateTime.parse(items[i].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            // Stages 0 and 3 both add a purple bar of height 1, stage 1 adds a pink bar of height
            // 3, and stage 2 adds a blue bar of height 2. Any other digit adds no bar and no
            // label.
            switch (Integer.parseInt(items[i].substring(20, 21))) {
                case 0:
                    purpleData.add(new BarEntry(index++, 1f));
                    labels.add(start.toString("HH:mm"));
                    break;
                case 1:
                    pinkData.add(new BarEntry(index++, 3f));
                    labels.add(start.toString("HH:mm"));
                    break;
                case 2:
                    blueData.add(new BarEntry(index++, 2f));
                    labels.add(start.toString("HH:mm"));
                    break;
                case 3:
                    purpleData.add(new BarEntry(index++, 1f));
                    labels.add(start.toString("HH:mm"));
                    break;
            }
            if ((i + 1) < items.length) {
                // Repeats the current stage every 5 minutes while start is more than 5 minutes
                // before the next item. For example, a stage at 01:00 followed by one at 01:20
                // yields bars at 01:00, 01:05, 01:10 and 01:15.
                DateTime next = DateTime.parse(items[i + 1].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                // Fill the gap up to the next stage in 5-step increments
                while (start.isBefore(next.minusMinutes(5).toInstant())) {
                    start = start.plusMinutes(5);
                    switch (Integer.parseInt(items[i].substring(20, 21))) {
                        case 0:
                            purpleData.add(new BarEntry(index++, 1f));
                            labels.add(start.toString("HH:mm"));
                            break;
                        case 1:
                            pinkData.add(new BarEntry(index++, 3f));
                            labels.add(start.toString("HH:mm"));
                            break;
                        case 2:
                            blueData.add(new BarEntry(index++, 2f));
                            labels.add(start.toString("HH:mm"));
                            break;
                        case 3:
                            purpleData.add(new BarEntry(index++, 1f));
                            labels.add(start.toString("HH:mm"));
                            break;
                    }
                }
            }
        }
        // The three colored series, the empty chartData and the labels are handed to the view
        // together.
        barChartView.setBarData(pinkData, blueData, purpleData, chartData, labels);
    }


    /**
     * On status 0, parses the reply into a SleepQualityDay, passes its values to the view setters
     * and builds the chart from its quality timeline. Status values other than 0 do nothing.
     */
    public final void handleDayReport(Map<String, Object> message) {
        try {
            if ((int) message.get("status") == 0) {
                Gson gson = new Gson();
                SleepQualityDay quality = gson.fromJson(
                        (String) message.get("responseString"),
                        SleepQualityDay.class);
                barChartView.setBarWidth(quality.getSleepDuration());
                barChartView.setTitle(quality.getSleepTime());
                barChartView.setTextSize(quality.getDeepSleepDuration());
                barChartView.setLabelText(quality.getWakeTime());
                barChartView.setLineWidth(quality.getShallowSleepDuration());
                barChartView.setSpacing(quality.getClearDuration() + quality.getLeftDuration());
                barChartView.setLeftAxisMin(quality.getLeftDuration());
                buildChartEntries(quality.getQualityDuration());
                // For the user's own report (the "myself" preference, default true), the day is
                // saved to sleepStore. Result 53 is posted with the HRV tip only when the anomaly
                // result is non-zero, and this also clears "showhrv". For someone else's report,
                // the post is gated by the one-shot "showattentionhrv" flag, which is then
                // cleared.
                if ((boolean) SPUtils.get(context, "myself", true)) {
                    sleepStore.saveDay(quality);
                    if (quality.getHrvAnomalyResult() != 0) {
                        SmartBedApi.postResult(53, 0, quality.getHrvTip());
                        SPUtils.put(context, "showhrv", false);
                    }
                } else {
                    if ((boolean) SPUtils.get(context, "showattentionhrv", false)) {
                        SmartBedApi.postResult(53, 0, quality.getHrvTip());
                        SPUtils.put(context, "showattentionhrv", false);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * The date comes from the "date" preference and is also shown as the unit.
     */
    public void loadReport() {
        String selectedDate = (String) SPUtils.get(context, "date", "");
        barChartView.setUnit(selectedDate);
        // When mod is true, nothing is requested. The report is read from JSON saved in a
        // preference ("othersleep2" for someone else, "MYRSLEEP2" for oneself). A null parse skips
        // drawing altogether.
        if (mod) {
            DayReportDate dayData;
            if (!(boolean) SPUtils.get(context, "myself", true)) {
                dayData = new Gson().fromJson((String) SPUtils.get(context, "othersleep2", ""),DayReportDate.class);
            } else {
                dayData = new Gson().fromJson((String) SPUtils.get(context, "MYRSLEEP2", ""), DayReportDate.class);
            }
            if (dayData != null) {
                try {

                    barChartView.setTitle(dayData.getSleep_time());
                    barChartView.setLabelText(dayData.getWake_time());
                    barChartView.setLabelColor(dayData.getSleep_duration());
                    barChartView.setSubtitleColor(dayData.getDeep_sleep_duration());
                    barChartView.setGridColor(dayData.getShallow_sleep_duration());
                    barChartView.setTitleColor(dayData.getClear_duration() + dayData.getLeft_bed_duration());
                    barChartView.setBarColor(dayData.getLeft_bed_duration());
                    buildChartEntries(dayData.getSleep_stage());
                    // "showhrv" works as a one-shot flag: the HRV tip is posted once and the flag
                    // is cleared.
                    if ((boolean) SPUtils.get(context, "showhrv", false)) {
                        SmartBedApi.postResult(53, 0, dayData.getHrv_tip());
                        SPUtils.put(context, "showhrv", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // For someone else's report, there is no local lookup. A tracked account is
                // requested by phone. Otherwise the request goes by device id, date and sensor
                // number, where -1 stands for an unset sensor.
                if (!(boolean) SPUtils.get(context, "myself", true)) {
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        requestReport((String) SPUtils.get(context, "trackaccount", ""), selectedDate);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_id", (String) SPUtils.get(context, "attention_id", ""));
                        jsonObject.put("date", selectedDate);
                        jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                        SmartBedApi.getDayQualityByDevice(context, jsonObject);
                    }
                    return;
                }
                // For the user's own report, the local store is tried first. Only a cache miss
                // sends a request under the "loginname" account. Its reply later reaches
                // handleDayReport, which stores the day for later loads.
                cacheDate(selectedDate);
                SleepQualityDay dbSleep = sleepStore.findByDate(selectedDate);
                if (dbSleep == null) {
                    requestReport((String) SPUtils.get(context, "loginname", ""), selectedDate);
                } else {
                    barChartView.setBarWidth(dbSleep.getSleepDuration());
                    barChartView.setTitle(dbSleep.getSleepTime());
                    barChartView.setTextSize(dbSleep.getDeepSleepDuration());
                    barChartView.setLabelText(dbSleep.getWakeTime());
                    barChartView.setLineWidth(dbSleep.getShallowSleepDuration());
                    barChartView.setSpacing(dbSleep.getClearDuration() + dbSleep.getLeftDuration());
                    barChartView.setLeftAxisMin(dbSleep.getLeftDuration());
                    buildChartEntries(dbSleep.getQualityDuration());
                    if ((boolean) SPUtils.get(context, "showhrv", false)) {
                        SmartBedApi.postResult(53, 0, dbSleep.getHrvTip());
                        SPUtils.put(context, "showhrv", false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
