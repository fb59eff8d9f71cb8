/*
 * Drives a weekly sleep report: it works out a seven-day date range, asks for that week's data
 * through one of two clients, turns the reply into ten daily line charts and sends the user's
 * weekly feedback. onResume picks the range and the data source from stored preferences, and
 * replies arrive as MessageEvent objects passed to requestDate, which hands them to
 * disposeWeekData or disposeSleepPeriodWeek2. Those set startDate and call the per-metric dispose
 * methods, which all use startDate as the first day of their labels. The hasData and isSubmitting
 * flags, set while loading and submitting, decide whether submit sends anything.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IWeeklyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class WeeklyPresenter {
    private Context context;
    /**
     * One map per entry of reasons, in the same order, holding the reason text and whether it is
     * picked; submit walks this list to build the reason part of the feedback.
     */
    private List<Map<String, Object>> reason_status;
    /**
     * Blocks repeat calls to submit until requestDate sees event 123 or 28 and clears it.
     */
    private boolean isSubmitting = false;
    private String[] reasons = new String[]{
            "运动健身",
            "我认床",
            "喝了咖啡",
            "外面吵得心烦",
            "好累哦",
            "喝了茶",
            "摄入了酒精",
            "最近压力比较大",
            "太热了",
            "睡得晚"
    };
    private IWeeklyView iWeeklyView;
    /**
     * Lets onResume do its work only on the first call for this presenter.
     */
    private boolean isOnFirst = true;
    /**
     * False after a failed reply or a week whose scores are all "*"; submit then sends event 54
     * instead of feedback.
     */
    private boolean hasData = true;
    /**
     * Read from CommonUtils.checkSmart once; when true, requests and feedback go through
     * AliFunction and sleep duration is converted from minutes to hours.
     */
    private boolean newGeneration = false;

    /**
     * The yyyy-MM-dd first day of the shown week; replies overwrite it and every dispose method
     * reads it as day 0 of its labels.
     */
    private String startDate;
    private String endDate;

    public WeeklyPresenter(Context context, IWeeklyView iWeeklyView) {
        this.context = context;
        this.iWeeklyView = iWeeklyView;
        reason_status = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", reasons[i]);
            reason_status.add(map);
        }
        newGeneration = CommonUtils.checkSmart(context);
    }


    public void onResume() {
        // Later calls, including the one made from event 49 in requestDate, return here, so the
        // range is computed only once.
        if (!isOnFirst) return;
        isOnFirst = false;
        // The range ends yesterday and starts seven days back, but never before a fixed earliest
        // date: with today as day D it runs from D-7 to D-1, seven days. Both ends are saved to
        // preferences because initCharts and disposeSleepPeriodWeek2 read them from there rather
        // than from the fields.
        DateTime startTime = DateTime.parse("2017-03-20", DateTimeFormat.forPattern("yyyy-MM-dd"));
        DateTime nowTime = DateTime.now();
        DateTime lastWeek = nowTime.minusDays(7);  //向前移动七天
        if (startTime.isBefore(lastWeek)) {
            startDate = nowTime.minusDays(7).toString("yyyy-MM-dd");
        } else {
            startDate = startTime.toString("yyyy-MM-dd");
        }
        endDate = nowTime.minusDays(1).toString("yyyy-MM-dd");
        iWeeklyView.setDate(startDate + "~" + endDate);
        SPUtils.put(context, "startdatestring", startDate);
        SPUtils.put(context, "enddatestring", endDate);

        // If myself is false, the data comes from the tracked account when track is set, otherwise
        // from the stored device id and sensor number; if myself is true it comes from the user's
        // own login, under the loginname2 key on this path and loginname on the other.
        if (newGeneration) {
            // Event 50 is sent with 0 before a request, and requestDate sends it with 1 after
            // handling reply type 47 or 114; on the other path the request methods send the 0
            // themselves.
            SoftideRestClient.sendEvent(50, 0, "");

            if (!(boolean) SPUtils.get(context, "myself", true)) {       //切换设备
                if ((boolean) SPUtils.get(context, "track", false)) {
                    AliFunction.requestSleepPeriodAccountWeek(context, (String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                } else {
                    AliFunction.requestSleepPeriodDeviceWeek(context, (String) SPUtils.get(context, "attention_id", ""),
                            (int) SPUtils.get(context, "sensor_no", -1), startDate, endDate);
                }
            } else {
                AliFunction.requestSleepPeriodAccountWeek(context, (String) SPUtils.get(context, "loginname2", ""), startDate, endDate);
            }
        } else {
            try {
                if (!(boolean) SPUtils.get(context, "myself", true)) {       //切换设备
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        requestWeekData((String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                    } else {
                        requestWeekDataByDeviceId(startDate, endDate);
                    }
                } else {
                    requestWeekData((String) SPUtils.get(context, "loginname", ""), startDate, endDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the account-based week query for SoftideRestClient; the data comes back
     * asynchronously rather than being returned.
     */
    private void requestWeekData(String loginName, String startDate, String endDate) {

        try {
            SoftideRestClient.sendEvent(50, 0, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", loginName);
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);
            SoftideRestClient.getWeekDataV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as requestWeekData but keyed by the stored attention_id and sensor_no; sensor_no falls
     * back to -1 when it was never stored.
     */
    private void requestWeekDataByDeviceId(String startDate, String endDate) {
        try {
            SoftideRestClient.sendEvent(50, 0, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", SPUtils.get(context, "attention_id", ""));
            jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);
            SoftideRestClient.getWeekDataByDeivceIdV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing body or a non-zero status clears the chart, draws zeroed charts over the stored
     * range and marks the week as empty.
     */
    private void disposeWeekData(Map<String, Object> map) {
        try {
            if (map.get("responseString") == null || (int) map.get("status") != 0) {
                iWeeklyView.cleanLineChart();
                initCharts();
                hasData = false;
                return;
            }
            // Stops if the screen is closing, so nothing is drawn into a finishing activity.
            if (iWeeklyView.getThisActivity().isFinishing()) return;
            JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
            // startDate must be set before the dispose calls, which label day i as startDate plus
            // i days; here it follows the reply's start_date. A missing key makes getString throw,
            // and the catch below skips every chart after that one.
            startDate = jsonObject.getString("start_date");
            // Sleep score runs first and is the only dispose method that updates hasData.
            disposeSleepScore(jsonObject.getString("score"));
            disposeHeartRate(jsonObject.getString("heart_rate"));
            disposeBreathRate(jsonObject.getString("breath_rate"));
            disposeTurnover(jsonObject.getString("turn_over"));
            disposeAntiSnore(jsonObject.getString("anti_snore"));
            disposeSDNN(jsonObject.getString("hrv_SDNN"));
            disposePNN50(jsonObject.getString("hrv_pNN50"));
            disposeFatigueDegree(jsonObject.getString("fatique_degree"));
            disposeRecoverDegree(jsonObject.getString("recover_degree"));
            disposeSleepDuration(jsonObject.getString("sleep_duration"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other dispose methods this has no catch of its own, so a bad number propagates to
     * the caller's catch and the charts after it in that caller are not drawn.
     */
    public void disposeSDNN(String SDNN) {
        ArrayList<Entry> entryList = new ArrayList<>();
        ArrayList<String> detailDate = new ArrayList<>();
        // Every dispose method follows this pattern: split on commas, label index i as startDate
        // plus i days in MM/dd, and plot "*" as 0. For "80,*,75" the entries are (0,80), (1,0) and
        // (2,75) under three consecutive day labels.
        String[] SDNNArray = SDNN.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(startDate, formatter);
        for (int i = 0; i < SDNNArray.length; i++) {
            detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(SDNNArray[i])) {
                entryList.add(new Entry(i, Float.parseFloat(SDNNArray[i])));
            } else {
                entryList.add(new Entry(i, 0));
            }
        }
        iWeeklyView.showSdnn(detailDate, entryList);
    }

    public void disposePNN50(String pNN50) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] pNN50Array = pNN50.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < pNN50Array.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(pNN50Array[i])) {
                    entryList.add(new Entry(i, Float.parseFloat(pNN50Array[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showPnn50(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeFatigueDegree(String fatigueDegree) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] fatigueDegreeArray = fatigueDegree.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < fatigueDegreeArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(fatigueDegreeArray[i])) {
                    entryList.add(new Entry(i, Float.parseFloat(fatigueDegreeArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showFatigue(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeRecoverDegree(String recoverDegree) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] recoverDegreeArray = recoverDegree.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < recoverDegreeArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(recoverDegreeArray[i])) {
                    entryList.add(new Entry(i, Float.parseFloat(recoverDegreeArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showRecover(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeSleepScore(String sleepScore) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] sleepScoreArray = sleepScore.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            int count = 0;
            // Also counts "*" days: if every day is "*", say seven of seven, hasData becomes
            // false. An empty string splits into one empty element, parseFloat throws and hasData
            // keeps its previous value.
            for (int i = 0; i < sleepScoreArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(sleepScoreArray[i])) {
                    entryList.add(new Entry(i, Float.parseFloat(sleepScoreArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                    count++;
                }
            }
            iWeeklyView.showSleepScore(detailDate, entryList);
            if (count == sleepScoreArray.length) {
                hasData = false;
            } else {
                hasData = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeSleepDuration(String sleepDuration) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] sleepDurationArray = sleepDuration.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < sleepDurationArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(sleepDurationArray[i])) {
                    // Values on this path are minutes: 455 becomes 455/60 = 7.583, times 10 rounds
                    // to 76, and dividing by 10 gives 7.6 hours. Values on the other path are
                    // plotted as sent.
                    if (newGeneration) {
                        // minutes to hours, rounded to one decimal
                        float temp = Float.parseFloat(sleepDurationArray[i]);
                        temp = temp / 60;
                        temp = Math.round(temp * 10);
                        temp = temp / 10;
                        entryList.add(new Entry(i, temp));
                    } else {
                        entryList.add(new Entry(i, Float.parseFloat(sleepDurationArray[i])));
                    }
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showSleepDuration(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeHeartRate(String heartRate) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] heartRateArray = heartRate.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < heartRateArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(heartRateArray[i])) {
                    // Values must be whole numbers; a decimal such as 60.5 makes parseInt throw,
                    // the catch logs it and this chart is not updated. Breath rate, turnover and
                    // anti-snore parse the same way.
                    entryList.add(new Entry(i, Integer.parseInt(heartRateArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showHeartRate(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeBreathRate(String breathRate) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] breathRateArray = breathRate.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < breathRateArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(breathRateArray[i])) {
                    entryList.add(new Entry(i, Integer.parseInt(breathRateArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showBreathRate(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeTurnover(String turnOver) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] turnOverArray = turnOver.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < turnOverArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(turnOverArray[i])) {
                    entryList.add(new Entry(i, Integer.parseInt(turnOverArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showTurnover(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeAntiSnore(String antiSnore) {
        try {
            ArrayList<Entry> entryList = new ArrayList<>();
            ArrayList<String> detailDate = new ArrayList<>();
            String[] antiSnoreArray = antiSnore.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(startDate, formatter);
            for (int i = 0; i < antiSnoreArray.length; i++) {
                detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
                if (!"*".equals(antiSnoreArray[i])) {
                    entryList.add(new Entry(i, Integer.parseInt(antiSnoreArray[i])));
                } else {
                    entryList.add(new Entry(i, 0));
                }
            }
            iWeeklyView.showAntiSnore(detailDate, entryList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void onInfoClick(int index) {
        iWeeklyView.showPopupWindow(index);
    }

    /**
     * Dispatches by event type: 47 and 114 carry week data for the two paths, 51 with status 0
     * replaces the date text with the reply body, 49 with page 0 calls onResume, and 123 or 28 end
     * a pending submit.
     */
    public void requestDate(MessageEvent messageEvent) {
        try {
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            switch (messageEvent.getEventType()) {
                case 47:
                    disposeWeekData(map);
                    SoftideRestClient.sendEvent(50, 1, "");
                    break;
                case 49:
                    // A missing page makes the int cast throw; the outer catch logs it and nothing
                    // else runs.
                    if ((int) map.get("page") == 0)
                        onResume();
                    break;
                case 51:
                    if ((int) map.get("status") == 0) {
                        iWeeklyView.setDate((String) map.get("responseString"));
                    }
                    break;
                case 114:
                    disposeSleepPeriodWeek2(map);
                    SoftideRestClient.sendEvent(50, 1, "");
                    break;
                case 123:
                case 28:
                    isSubmitting = false;
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of disposeWeekData for the AliFunction path, reading different key names.
     */
    private void disposeSleepPeriodWeek2(Map<String, Object> map) {
        try {
            if (map.get("responseString") == null || (int) map.get("status") != 0) {
                iWeeklyView.cleanLineChart();
                initCharts();
                hasData = false;
                return;
            }

            if (iWeeklyView.getThisActivity().isFinishing()) return;
            JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
            // startDate is taken from the startdatestring saved by onResume, not from the reply,
            // so the labels follow the locally computed range.
            startDate = (String) SPUtils.get(context, "startdatestring", "");
            disposeSleepScore(jsonObject.getString("sleep_grade"));
            disposeHeartRate(jsonObject.getString("avg_heart_rate"));
            disposeBreathRate(jsonObject.getString("avg_breath_rate"));
            disposeTurnover(jsonObject.getString("turnover_times"));
            // SDNN runs fifth here, so a bad SDNN value stops the pNN50, fatigue, recover,
            // anti-snore and duration charts.
            disposeSDNN(jsonObject.getString("hrv_SDNN"));
            disposePNN50(jsonObject.getString("hrv_pNN50"));
            disposeFatigueDegree(jsonObject.getString("fatigue_degree"));
            disposeRecoverDegree(jsonObject.getString("recover_degree"));
            disposeAntiSnore(jsonObject.getString("anti_snore_times"));
            disposeSleepDuration(jsonObject.getString("sleep_duration"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index must be 0 to 9; anything else makes the list throw IndexOutOfBoundsException.
     */
    public boolean getReasonStatus(int index) {
        return (boolean) reason_status.get(index).get("isSelected");
    }

    public void setReasonStatus(int index, boolean status) {
        reason_status.get(index).put("isSelected", status);
    }

    /**
     * Flips one reason's selection and updates the given view to match the new state.
     */
    public void selectWeek(int index, View view) {
        if (getReasonStatus(index)) {
            setReasonStatus(index, false);
            iWeeklyView.setUnSelected(view);
        } else {
            iWeeklyView.setSelected(view);
            setReasonStatus(index, true);
        }
    }

    public void submit() {
        // While a submit is pending, further taps do nothing.
        if (isSubmitting) {
            return;
        }
        if (!hasData) {
            SoftideRestClient.sendEvent(54, 0, "");
            return;
        }
        // Set before sending and cleared only when requestDate sees event 123 or 28.
        isSubmitting = true;
        // The date text is split on "~" as start~end; date[1], the end date, is sent with the
        // feedback.
        String[] date = iWeeklyView.getTextDate().split("~");
        String result = "";
        result += "/睡眠较上周:" + iWeeklyView.getFeelLevel();
        // isFirst is false only before the first item and puts a comma before each later one. Each
        // of the ten reasons contributes its text if selected or "*" otherwise, so with only the
        // second one selected the list is "*", that reason, then eight "*" entries.
        boolean isFirst = false;
        String reasons = "";
        for (Map<String, Object> item : reason_status) {
            if (isFirst) reasons += ",";
            if ((boolean) item.get("isSelected")) {
                reasons += item.get("reason").toString();
            } else {
                reasons += "*";
            }
            isFirst = true;
        }
        if (StringUtils.isEmpty(reasons)) {
            result += "/影响睡眠的情况:*";
        } else {
            result += "/影响睡眠的情况:" + reasons;
        }
        // The result is three slash-prefixed label:value segments: feel level, reasons, then the
        // free-text question.
        result += "/其他情况:" + iWeeklyView.getQuestion();

        // Both clients receive the same text, end date and trailing 3; AliFunction also gets the
        // loginname2 account.
        if (newGeneration) {
            AliFunction.feedBack(context, (String) SPUtils.get(context, "loginname2", ""), result, date[1], 3);
        } else {
            SoftideRestClient.feedbackV2(context, result, date[1], 3);
        }
    }

    /**
     * Draws every chart with zeros over the stored range: one point per day from start to end, at
     * most seven, so D-7 to D-1 gives seven points. It reads the dates from preferences, so
     * onResume must have stored them; an empty stored date makes parse throw, which both callers
     * catch.
     */
    private void initCharts() {
        ArrayList<Entry> arrayList = new ArrayList<Entry>();
        ArrayList<String> detailDate = new ArrayList<>();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse((String) SPUtils.get(context, "startdatestring", ""), formatter);
        DateTime dateTime1 = DateTime.parse((String) SPUtils.get(context, "enddatestring", ""), formatter);
        for (int i = 0; i < 7; i++) {
            if (dateTime.plusDays(i).isAfter(dateTime1)) {
                break;
            }
            detailDate.add(dateTime.plusDays(i).toString("MM/dd"));
            arrayList.add(new Entry(i, 0));
        }
        // The same two list objects are passed to all ten charts.
        iWeeklyView.showSdnn(detailDate, arrayList);
        iWeeklyView.showPnn50(detailDate, arrayList);
        iWeeklyView.showFatigue(detailDate, arrayList);
        iWeeklyView.showRecover(detailDate, arrayList);
        iWeeklyView.showSleepScore(detailDate, arrayList);
        iWeeklyView.showSleepDuration(detailDate, arrayList);
        iWeeklyView.showHeartRate(detailDate, arrayList);
        iWeeklyView.showBreathRate(detailDate, arrayList);
        iWeeklyView.showTurnover(detailDate, arrayList);
        iWeeklyView.showAntiSnore(detailDate, arrayList);
    }
}
