/*
 * Loads a window of daily sleep metrics for the user, a tracked account or a device, charts each
 * metric, and sends a monthly feedback form. onResume computes the date window, stores it and
 * requests data through AliFunction when CommonUtils.checkSmart was true at construction,
 * otherwise through SoftideRestClient. Results arrive at requestData as MessageEvent objects and
 * are routed by type to disposeMonthData or disposeSleepPeriodMonth2. These call per-metric
 * dispose methods that label days from the shared startDate field. disposeSleepScore sets hasData,
 * which submit checks, and isSubmitting blocks repeat submits until event 28 or 123.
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
import com.melderel.smartbed.view.IMonthView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MonthPresenter {
    /**
     * Set by submit and cleared only by requestData on event 28 or 123. Until then, submit returns
     * at once.
     */
    private boolean isSubmitting = false;
    private Context context;
    private IMonthView iMonthView;
    /**
     * One map per entry of reasons, in the same order. Each holds the reason text and an
     * isSelected flag toggled by handleClick, and submit reads them in order.
     */
    private List<Map<String,Object>> reason_status;
    /**
     * Overwritten by each response handler before the dispose methods run, since every dispose
     * method parses it for its x-axis labels.
     */
    private String startDate;
    private String endDate;
    /**
     * Starts true so submit works before any data arrives. disposeSleepScore and the failure
     * branches of both response handlers reset it.
     */
    private boolean hasData;

    private String[] reasons = {"运动健身","我认床","喝了咖啡","外面吵得心烦",
                                "好累哦","喝了茶","摄入了酒精","最近压力比较大",
                                "太热了","睡得晚"};
    /**
     * Caps the number of zero points initCharts draws per chart.
     */
    private int chartLength = 30;
    /**
     * Lets onResume run its body only once per presenter.
     */
    private boolean isOnFirst = true;
    private boolean isNewGeneration;

    public MonthPresenter(Context context, IMonthView iMonthView) {
        this.context = context;
        this.iMonthView = iMonthView;

        hasData = true;
        isNewGeneration = false;
        reason_status = new ArrayList<>();
        // Builds the ten unselected reason entries; the bound matches the length of reasons.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", reasons[i]);
            reason_status.add(map);
        }

        // Fixed for the presenter's life. It picks the request API, the response event, the
        // feedback call and the sleep duration units.
        isNewGeneration = CommonUtils.checkSmart(context);
    }

    public void onResume() {
        if (!isOnFirst) {
            return;
        }
        isOnFirst = false;
        // The window ends yesterday and starts 30 days before today, but never before this fixed
        // earliest date. If today minus 30 days is after that date, it becomes the start;
        // otherwise the fixed date does. With the 30-day start, the window covers today-30 through
        // today-1, which is 30 days.
        DateTime startTime = DateTime.parse("2017-03-20", DateTimeFormat.forPattern("yyyy-MM-dd"));
        DateTime today = DateTime.now();

        if (startTime.isBefore(today.minusDays(30))) {
            startDate = today.minusDays(30).toString("yyyy-MM-dd");
        } else {
            startDate = startTime.toString("yyyy-MM-dd");
        }
        endDate = today.minusDays(1).toString("yyyy-MM-dd");

        iMonthView.setDate(startDate + "~" + endDate);
        // Stored so that disposeSleepPeriodMonth2 and initCharts can read the window later.
        SPUtils.put(context, "startdatestring", startDate);
        SPUtils.put(context, "enddatestring", endDate);

        //新一代
        if (isNewGeneration) {
            // Event 50 is sent with 0 before a request and with 1 after requestData handles the
            // response.
            SoftideRestClient.sendEvent(50, 0, "");
            //判断是否是看自己的数据
            if (!(boolean) SPUtils.get(context, "myself", true)) {
                if ((boolean) SPUtils.get(context, "track", false)) {
                    AliFunction.requestSleepPeriodAccountMonth(context, (String) SPUtils.get
                            (context, "trackaccount", ""), startDate, endDate);
                } else {
                    AliFunction.requestSleepPeriodDeviceMonth
                            (context,
                                    (String) SPUtils.get(context, "attention_id", ""),
                                    (Integer) SPUtils.get(context, "sensor_no", -1),
                                    startDate, endDate);
                }
            } else {
                AliFunction.requestSleepPeriodAccountMonth(context, (String) SPUtils.get(context
                        , "loginname2", ""), startDate, endDate);
            }

            // Returns so that the old-generation requests below are not also sent.
            return;
        }

        //老一代
        try {
            if (!(boolean) SPUtils.get(context, "myself", true)) {
                if ((boolean) SPUtils.get(context, "track", false)) {
                    requestMonthData((String) SPUtils.get(context, "trackaccount", "")
                            ,startDate,endDate);
                } else {
                    requestMonthDataByDeviceId(startDate, endDate);
                }
            } else {
                // The old generation reads the loginname key, while the new generation reads
                // loginname2.
                requestMonthData((String) SPUtils.get(context,"loginname","")
                        ,startDate,endDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showInfo(int imgNo) {
        iMonthView.showPopupWindow(imgNo);
    }

    public void submit() {
        if (isSubmitting) {
            return;
        }
        // With no data the form is not sent. Only event 54 is raised, and isSubmitting stays
        // false.
        if (!hasData) {
            SoftideRestClient.sendEvent(54, 0, "");
            return;
        }

        isSubmitting = true;
        String textDate = iMonthView.getTextDate();
        // Uses the part after '~' of the date text as the feedback date. That is the window end
        // when the text was set by onResume.
        String time = textDate.split("~")[1];
        String feelLevel = String.valueOf(iMonthView.getFeelLevel());
        String question = iMonthView.getQuestion();
        String content = "睡眠较上月:" + feelLevel;

        String q = "";
        boolean hasBand = false;
        // Builds one comma-separated slot per reason: the text when selected, '*' otherwise. With
        // only the first reason selected, q is that reason followed by nine ',*' slots. hasBand
        // only keeps a comma off the first slot.
        for (Map<String,Object> m : reason_status) {
            if (hasBand) {
                q = q + ",";
            }
            q = (boolean)m.get("isSelected") ?(q + m.get("reason").toString()): (q + "*");
            hasBand = true;
        }
        // q is empty only if reason_status is empty, since every entry adds a slot.
        if (StringUtils.isEmpty(q)) {
            content = content + "/影响睡眠的情况:*";
        } else {
            content = content + "/影响睡眠的情况:" + q;
        }

        content = content + "/其他情况:" + question;
        if (isNewGeneration) {
            AliFunction.feedBack(context, (String) SPUtils.get(context, "loginname2", ""),
                    content, time, 4);
        } else {
            SoftideRestClient.feedbackV2(context, content, time, 4);
        }
    }

    /**
     * num indexes reasons from 0 to 9; other values throw IndexOutOfBoundsException.
     */
    public boolean getReasonStatus(int num) {
        return (boolean)reason_status.get(num).get("isSelected");
    }

    public void setReasonStatus(int num, boolean b) {
        reason_status.get(num).put("isSelected", b);
    }

    public void handleClick(int num, View selectedText) {
        if (getReasonStatus(num)) {
            setReasonStatus(num, false);
            iMonthView.setUnSelected(selectedText);
        } else {
            iMonthView.setSelected(selectedText);
            setReasonStatus(num, true);
        }
    }

    /**
     * Builds the old-generation JSON request keyed by phone. Nothing is returned here; requestData
     * event 48 is where disposeMonthData runs. Exceptions while building are printed and the
     * request is skipped.
     */
    public void requestMonthData(String loginCode, String startDate, String endDate){
        try {
            SoftideRestClient.sendEvent(50, 0, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", loginCode);
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);
            SoftideRestClient.getMonthDataV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMonthDataByDeviceId(String startDate,String endDate){
        try {
            SoftideRestClient.sendEvent(50, 0, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", SPUtils.get(context,"attention_id",""));
            // Unboxed from the stored Integer; it is -1 when never stored.
            jsonObject.put("sensor_id", ((Integer)SPUtils.get(context,"sensor_no",-1)).intValue());
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);
            SoftideRestClient.getMonthDataByDeviceIdV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A response counts only with a non-null body and status 0. Otherwise the charts are cleared,
     * zero series are drawn and hasData becomes false. A finishing activity gets no chart updates.
     * Any exception, such as a missing key or an unparseable value, is printed and stops the
     * remaining metrics.
     */
    private void disposeMonthData(Map<String, Object> object) {
        try {
            if (object.get("responseString") != null && (int)object.get("status") == 0) {
                if (!iMonthView.getThisActivity().isFinishing()) {
                    JSONObject response = new JSONObject((String) object.get("responseString"));
                    // Here startDate comes from the response, so labels follow the server's window
                    // rather than the stored one.
                    startDate = response.getString("start_date");
                    disposeSleepScore(response.getString("score"));
                    disposeSleepDuration(response.getString("sleep_duration"));
                    disposeHeartRate(response.getString("heart_rate"));
                    disposeBreathRate(response.getString("breath_rate"));
                    disposeTurnover(response.getString("turn_over"));
                    disposeAntiSnore(response.getString("anti_snore"));
                    disposeSDNN(response.getString("hrv_SDNN"));
                    disposePNN50(response.getString("hrv_pNN50"));
                    disposeFatigueDegree(response.getString("fatique_degree"));
                    disposeRecoverDegree(response.getString("recover_degree"));
                }
            } else {
                iMonthView.cleanLineChart();
                initCharts();
                hasData = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every dispose method follows this pattern. It splits the comma list, labels point i with
     * startDate plus i days as MM/dd, and plots '*' as 0. For example, with start day D, "40,*,52"
     * gives labels D, D+1, D+2 and points (0,40), (1,0), (2,52).
     */
    public void disposeSDNN(String hrv_sdnn_list) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] sdnn_list = hrv_sdnn_list.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < sdnn_list.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(sdnn_list[i])) {
                yVals.add(new Entry(i, Float.parseFloat(sdnn_list[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }
        iMonthView.showSdnn(xVals, yVals);
    }

    public void disposePNN50(String hrv_pnn50_list) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] pnn50_list = hrv_pnn50_list.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);
        int i;

        for (i = 0; i < pnn50_list.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(pnn50_list[i])) {
                yVals.add(new Entry(i, Float.parseFloat(pnn50_list[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showPnn50(xVals, yVals);
    }

    public void disposeFatigueDegree(String fatigue_list) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] fatigue_degreeList = fatigue_list.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < fatigue_degreeList.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(fatigue_degreeList[i])) {
                // The int cast truncates toward zero, so 7.9 plots as 7; recover degree and sleep
                // score do the same.
                yVals.add(new Entry(i, (int)Float.parseFloat(fatigue_degreeList[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showFatigue(xVals, yVals);
    }

    public void disposeRecoverDegree(String recover_degree_list) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] recover_degreeList = recover_degree_list.split(",");

        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < recover_degreeList.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(recover_degreeList[i])) {
                yVals.add(new Entry(i, (int)Float.parseFloat(recover_degreeList[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showRecover(xVals, yVals);
    }

    /**
     * Runs first in both response handlers, so hasData is set before a later metric can throw.
     */
    public void disposeSleepScore(String sleep_score_list) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        int count = 0;

        String[] sleep_score = sleep_score_list.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < sleep_score.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(sleep_score[i])) {
                yVals.add(new Entry(i, (int) (Float.parseFloat(sleep_score[i]))));
            } else {
                yVals.add(new Entry(i, 0));
                count++;
            }
        }

        iMonthView.showSleepScore(xVals, yVals);
        LogUtil.e("++++++++++++++++++++++" + count + ", " + sleep_score.length);
        // hasData is false only when every day is '*'. For example, 30 entries that are all '*'
        // give count 30, and submit is then refused.
        if (count == sleep_score.length) {
            hasData = false;
        } else {
            hasData = true;
        }
    }

    /**
     * Catches NumberFormatException itself, so a bad duration value skips only this chart. The
     * other dispose methods let it reach the caller's catch.
     */
    public void disposeSleepDuration(String sleep_duration_list) {
        try {
            ArrayList<Entry> yVals = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();

            String[] sleep_duration = sleep_duration_list.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime startDate = DateTime.parse(this.startDate, formatter);

            for (int i = 0; i < sleep_duration.length; i++) {

                xVals.add(startDate.plusDays(i).toString("MM/dd"));

                if (!"*".equals(sleep_duration[i])) {
                    // For example, 455 minutes gives 455/60*10 ≈ 75.83, which rounds to 76, and 76
                    // divided by 10 gives 7.6. Old-generation values are plotted unchanged.
                    if (isNewGeneration) {
                        // minutes to hours, rounded to one decimal place
                        yVals.add(new Entry(i, Math.round(Float.parseFloat(sleep_duration[i]) / 60 * 10) / 10.0F));
                    } else {
                        yVals.add(new Entry(i, Float.parseFloat(sleep_duration[i])));
                    }
                } else {
                    yVals.add(new Entry(i, 0));
                }
            }

            iMonthView.showSleepDuration(xVals, yVals);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void disposeHeartRate(String heartRate) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] heart_rate = heartRate.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < heart_rate.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(heart_rate[i])) {
                // Integer.parseInt rejects decimals such as 62.5. The exception reaches the
                // response handler's catch, which skips the metrics after this one; breath rate,
                // turnover and anti-snore parse the same way.
                yVals.add(new Entry(i, Integer.parseInt(heart_rate[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showHeartRate(xVals, yVals);
    }

    public void disposeBreathRate(String breathRate) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] breath_rate = breathRate.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < breath_rate.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(breath_rate[i])) {
                yVals.add(new Entry(i, Integer.parseInt(breath_rate[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showBreathRate(xVals, yVals);
    }

    public void disposeTurnover(String turnoverStr) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] turnover = turnoverStr.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < turnover.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(turnover[i])) {
                yVals.add(new Entry(i, Integer.parseInt(turnover[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showTurnover(xVals, yVals);
    }

    public void disposeAntiSnore(String antiSnoreStr) {
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        String[] anti_snore = antiSnoreStr.split(",");
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse(this.startDate, formatter);

        for (int i = 0; i < anti_snore.length; i++) {
            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            if (!"*".equals(anti_snore[i])) {
                yVals.add(new Entry(i, Integer.parseInt(anti_snore[i])));
            } else {
                yVals.add(new Entry(i, 0));
            }
        }

        iMonthView.showAntiSnore(xVals, yVals);
    }


    /**
     * Dispatches by event type; unlisted types are ignored.
     */
    public void requestData(MessageEvent msg) {
        Map<String, Object> object = (Map<String, Object>) msg.getMessage();
        switch (msg.getEventType()) {
            case 28:
                isSubmitting = false;
                break;
            case 48:
                disposeMonthData(object);
                SoftideRestClient.sendEvent(50, 1, "");
                break;
            case 49:
                // Only page 1 triggers a reload. Because onResume returns at once after its first
                // run, this has an effect only if onResume has not run yet.
                if ((int)object.get("page") == 1) {
                    onResume();
                }
                break;
            case 52:
                // Status 0 replaces the date text with the response body, which submit later
                // splits on '~'.
                if ((int)object.get("status") == 0) {
                    iMonthView.setDate((String)object.get("responseString"));
                }
                break;
            case 115:
                disposeSleepPeriodMonth2(object);
                SoftideRestClient.sendEvent(50, 1, "");
                break;
            case 123:
                isSubmitting = false;
                break;
        }

    }

    /**
     * Same flow as disposeMonthData, but with the new-generation key names, startDate taken from
     * the stored window rather than the response, and sleep duration charted last.
     */
    private void disposeSleepPeriodMonth2(Map<String,Object> object) {
        try{
            if (object.get("responseString") != null && (int)object.get("status") == 0) {
                if (!iMonthView.getThisActivity().isFinishing()) {
                    JSONObject response = new JSONObject((String)object.get("responseString"));
                    startDate = (String)SPUtils.get(context,"startdatestring","");
                    disposeSleepScore(response.getString("sleep_grade"));                //睡眠评分
                    disposeHeartRate(response.getString("avg_heart_rate"));              //心率
                    disposeBreathRate(response.getString("avg_breath_rate"));            //呼吸
                    disposeTurnover(response.getString("turnover_times"));               //翻身
                    disposeSDNN(response.getString("hrv_SDNN"));                         //SDNN
                    disposePNN50(response.getString("hrv_pNN50"));                       //pnn50
                    disposeFatigueDegree(response.getString("fatigue_degree"));          //疲劳度
                    disposeRecoverDegree(response.getString("recover_degree"));          //恢复度
                    disposeAntiSnore(response.getString("anti_snore_times"));            //打鼾
                    disposeSleepDuration(response.getString("sleep_duration"));          //睡眠时间
                }
            } else {
                iMonthView.cleanLineChart();
                initCharts();
                hasData = false;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    //初始化图表
    private void initCharts(){
        // Draws the same zero series into all ten charts, one point per day from the stored start
        // through the stored end, at most chartLength points. A 12-day window stops at i = 12 once
        // the day passes the end, while a 30-day window fills all 30 points.
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime startDate = DateTime.parse((String)SPUtils.get(context,"startdatestring","")
                , formatter);
        DateTime endDate = DateTime.parse((String) SPUtils.get(context, "enddatestring",""), formatter);

        for (int i = 0; i < chartLength; i++) {
            if (startDate.plusDays(i).isAfter(endDate)) {
                break;
            }

            xVals.add(startDate.plusDays(i).toString("MM/dd"));
            yVals.add(new Entry(i,0));
        }

        iMonthView.showSdnn(xVals, yVals);
        iMonthView.showPnn50(xVals, yVals);
        iMonthView.showFatigue(xVals, yVals);
        iMonthView.showRecover(xVals, yVals);
        iMonthView.showSleepScore(xVals, yVals);
        iMonthView.showSleepDuration(xVals, yVals);
        iMonthView.showHeartRate(xVals, yVals);
        iMonthView.showBreathRate(xVals, yVals);
        iMonthView.showTurnover(xVals, yVals);
        iMonthView.showAntiSnore(xVals, yVals);

    }

}
