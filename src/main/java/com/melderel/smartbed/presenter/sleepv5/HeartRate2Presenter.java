/*
 * Builds the heart-rate page for one selected day: it picks a SleepDayV5 record, derives chart
 * axis bounds from it, and sends status rows, tonight's rate curve and ten-day bar series to an
 * IHeartRate2View. onResume reads the day from the "dayselect" preference, then uses the
 * Realm-stored record when "myself" is true and one exists, and otherwise parses the cached
 * "daysleep" JSON. showSleepData then passes that record to every chart builder. requestData
 * handles event 147 (a fresh server response, shown and possibly saved to Realm) and event 149 (a
 * reload through onResume). The shared date field anchors every ten-day axis, so it is re-read
 * before each redraw, and the Realm opened in the constructor stays open until closeRealm.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.model.GradientColor;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepDayParser;
import com.melderel.smartbed.view.v5.IHeartRate2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xutils.common.util.LogUtil;

public class HeartRate2Presenter {
    private IHeartRate2View iHeartRate2View;
    private Context context;
    private Realm realm;
    /**
     * Fixed at construction from CommonUtils.checkSmart; when false, onResume and event 147 clear
     * the charts and draw nothing.
     */
    private boolean newGeneration;
    /**
     * Selected day as "yyyy-MM-dd"; every ten-day series puts it on its last bar, so onResume and
     * disposeSleepDayV5 re-read it from preferences before charts are built.
     */
    String date = "";
    private SleepDayV5Model sleepDayV5Model;

    public HeartRate2Presenter(Context context, IHeartRate2View iHeartRateView){
        this.context = context;
        this.iHeartRate2View = iHeartRateView;
        // This Realm instance is shared with sleepDayV5Model and held until closeRealm, so each
        // presenter created needs a matching closeRealm call.
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        sleepDayV5Model = new SleepDayV5Model(realm);
        date = (String) SPUtils.get(context, "dayselect", "");
    }

    public void onResume(){
        // Clearing first means a missing or failed record leaves empty charts instead of the
        // previously shown day.
        iHeartRate2View.cleanCharts();
        date = (String) SPUtils.get(context, "dayselect", "");
        if(newGeneration){
            SleepDayV5 sleepDayV5 = new SleepDayV5();
            // An absent "myself" preference counts as true, so the Realm lookup is tried first by
            // default.
            if((boolean)SPUtils.get(context, "myself", true)){
                sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
                if(sleepDayV5!=null){
                    showSleepData(sleepDayV5);
                }else {
                    // This is the fallback when Realm holds no record for the date. If the parser
                    // also yields null, each guarded step in showSleepData throws and is caught,
                    // so the charts stay empty.
                    sleepDayV5 = SleepDayParser.parse((String)SPUtils.get(context, "daysleep", ""));
                    showSleepData(sleepDayV5);
                }
            }else {
                sleepDayV5 = SleepDayParser.parse((String)SPUtils.get(context, "daysleep", ""));
                showSleepData(sleepDayV5);
            }
        }
    }

    /**
     * Two separate try blocks keep the axis limits and status rows independent of the chart data,
     * so a failure in one still lets the other reach the view.
     */
    private void showSleepData(SleepDayV5 sleepDayV5){
        try{
            // Axis bounds for tonight's curve come from the extremes of the rate stage string. The
            // stored limits are used only by the fallback inside needChangeMax and needChangeMin,
            // which runs when parsing throws.
            float biggestLimit = needChangeMax(sleepDayV5.getHeartBiggestLimit(),sleepDayV5.getHeartRateStage());
            float smallLimit = needChangeMin(sleepDayV5.getHeartSmallestLimit(),sleepDayV5.getHeartRateStage());
            iHeartRate2View.setLimitForToday(biggestLimit,smallLimit);

            // Passes the stored limits unchanged, together with ten-day axis bounds that are
            // derived from the ten-day average series rather than from tonight's stages.
            iHeartRate2View.setLimit(sleepDayV5.getHeartBiggestLimit(),sleepDayV5.getHeartSmallestLimit(),
                    needChangeMaxForTenDay(sleepDayV5.getHeartBiggestLimit(),sleepDayV5.getAvgHeartRateTenDayState()),
                    needChangeMin(sleepDayV5.getHeartSmallestLimit(),sleepDayV5.getAvgHeartRateTenDayState()));

            setErrorDuration(sleepDayV5);

            iHeartRate2View.hasLimitLines(sleepDayV5.isRateStatusShow());

            iHeartRate2View.setSample(sleepDayV5);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // With a null record, setHeartData catches its own errors, and the
            // NullPointerException from the next line skips all remaining chart builders.
            setHeartData(sleepDayV5);
            setHeartToday(sleepDayV5.getHeartRateStage(),sleepDayV5.getSleepTime());
            setTenDaysHeart(sleepDayV5.getAvgHeartRateTenDayState(), sleepDayV5.getHeartRateAbnormalFlag());
            setTenDaysHeartError(sleepDayV5.getLongIntervalCountsTenDayStage());
            // An item of 0 routes the series to the fatigue chart and an item of 1 to the recovery
            // chart.
            setTenDaysStage(sleepDayV5.getFatigueDegreeTenDayStage(), 0);
            setTenDaysStage(sleepDayV5.getRecoverDegreeTenDayStage(), 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends four status rows, identified by the last argument 1 to 4; showTipByIndex uses the same
     * indexes to pick the explanation and advice. Only the heart rate row uses the record's
     * limits, and the other rows get the fixed ranges 0–200, 0–3 and 3–5.
     */
    private void setErrorDuration(SleepDayV5 sleepDayV5){
        try {
            // Adding 0.5 before the int cast rounds a positive limit to the nearest whole number:
            // 59.6 becomes 60.1 and then 60, while 59.4 becomes 59.9 and then 59.
            int smailLimit = (int)(sleepDayV5.getHeartSmallestLimit()+0.5);
            int bigLimit = (int)(sleepDayV5.getHeartBiggestLimit()+0.5);
            iHeartRate2View.setAvgStatus(smailLimit, bigLimit, sleepDayV5.getHeartRateStatus(), isErrorForStatus(sleepDayV5.getHeartRateStatus()),getTextColorForStatus(sleepDayV5.getHeartRateStatus()),1);
            iHeartRate2View.setAvgStatus(0, 200, sleepDayV5.getLongIntervalCountsStatus(), isErrorForStatus(sleepDayV5.getLongIntervalCountsStatus()),getTextColorForStatus(sleepDayV5.getLongIntervalCountsStatus()),2);
            iHeartRate2View.setAvgStatus(0, 3, sleepDayV5.getFatigueDegreeStatus(), isErrorForStatus(sleepDayV5.getFatigueDegreeStatus()), getTextColorForStatus(sleepDayV5.getFatigueDegreeStatus()) ,3);
            iHeartRate2View.setAvgStatus(3, 5, sleepDayV5.getRecoverDegreeStatus(), isErrorForStatus(sleepDayV5.getRecoverDegreeStatus()), getTextColorForStatus(sleepDayV5.getRecoverDegreeStatus()),4);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any status other than the two listed strings counts as abnormal, including null, which
     * Objects.equals compares without throwing.
     */
    private boolean isErrorForStatus(String status){
        if(!Objects.equals("正常",status)&&!Objects.equals("无报告",status)){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Returns a color resource id, not a resolved color; null and any unrecognised status fall
     * through to the error color.
     */
    private int getTextColorForStatus(String status){
        if(Objects.equals("无报告", status)){
            return R.color.ten_days_no;
        }else if(Objects.equals("正常", status)){
            return R.color.ten_days_normal;
        }else {
            return R.color.ten_days_error;
        }
    }


    /**
     * Parses a bracketed list such as "[3,*,2]" by stripping the brackets, splitting on commas and
     * trimming each part, and "*" becomes a zero bar. Bar i is labelled with date minus (n-1-i)
     * days, so with ten entries bar 0 is nine days before the selected day and bar 9 is the day
     * itself. A non-numeric entry, a null string or an unparsable date throws, is caught, and
     * sends nothing for this chart.
     */
    private void setTenDaysStage(String stages, int item){
        try{
            List<BarEntry> yVals = new ArrayList<>();
            ArrayList<String> labelNames = new ArrayList<>();
            String[] fatigue = stages.replace("[", "")
                    .replace("]", "")
                    .split(",");
            DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime startDate = DateTime.parse(date, df);
            // Both stage charts share one gradient built from these two colors, with the "_end"
            // resource used as the start color.
            int startColor = context.getResources().getColor(com.melderel.smartbed.R.color.tv_breathe_chart_end);
            int endColor = context.getResources().getColor(com.melderel.smartbed.R.color.tv_breathe_chart);
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor, endColor));
            int xValue = 0;
            for(int i = 0; i<fatigue.length;i++){
                yVals.add(new BarEntry(xValue, !Objects.equals("*", fatigue[i].trim())?Integer.parseInt(fatigue[i].trim()):0));
                labelNames.add(startDate.minusDays(fatigue.length-1-i).toString("MM.dd"));
                xValue++;
            }
            // An item other than 0 or 1 builds the series but sends nothing to the view.
            switch (item){
                case 0:
                    iHeartRate2View.setTenDaysFatique(yVals, labelNames, gradientColors);
                    break;
                case 1:
                    iHeartRate2View.setTenDaysRecover(yVals, labelNames, gradientColors);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same parsing and date labelling as setTenDaysStage. Per-bar colors come from
     * CommonUtils.getColorsList, given the abnormal-flag array, the bar count and
     * R.color.tv_breathe_chart.
     */
    private void setTenDaysHeart(String heart, String arr){
        try{
            List<Entry> yVals = new ArrayList<>();
            ArrayList<String> labelNames = new ArrayList<>();
            String[] tenDays = heart.replace("[", "")
                    .replace("]", "")
                    .split(",");
            DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime startDate = DateTime.parse(date, df);
            String[] tenDaysFlag = arr.replace("[", "").replace("]","").split(",");
            List<Integer> colors = CommonUtils.getColorsList(context, tenDaysFlag, tenDays.length, R.color.tv_breathe_chart);
            int xValue = 0;
            for(int i = 0; i<tenDays.length;i++){
                yVals.add(new BarEntry(xValue, !Objects.equals("*", tenDays[i].trim())?Integer.parseInt(tenDays[i].trim()):0));
                labelNames.add(startDate.minusDays(tenDays.length-1-i).toString("MM.dd"));
                xValue++;
            }
            iHeartRate2View.setTenDaysHeart(yVals, labelNames, colors);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the long-interval counts per day, parsed and labelled like the other ten-day series
     * but sent without colors.
     */
    private void setTenDaysHeartError(String errorCounts){
        try{
            List<Entry> yVals = new ArrayList<>();
            ArrayList<String> labelNames = new ArrayList<>();
            String[] errors = errorCounts.replace("[", "")
                    .replace("]", "")
                    .split(",");
            DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime startDate = DateTime.parse(date, df);
            int xValue = 0;
            for(int i = 0; i<errors.length;i++){
                yVals.add(new BarEntry(xValue, !Objects.equals("*", errors[i].trim())?Integer.parseInt(errors[i].trim()):0));
                labelNames.add(startDate.minusDays(errors.length-1-i).toString("MM.dd"));
                xValue++;
            }
            iHeartRate2View.setTenDaysHeartError(yVals, labelNames);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each view call has its own try block, so one missing or malformed field hides only its own
     * widget.
     */
    private void setHeartData(SleepDayV5 sleepDayV5){

        try{
            String sleepTime = sleepDayV5.getSleepTime();
            String wakeTime = sleepDayV5.getWakeTime();
            // substring(11,16) takes the HH:mm part of a "yyyy-MM-dd HH:mm:ss" timestamp; a
            // shorter or null string throws and skips only the time labels.
            iHeartRate2View.setHeartTime(sleepTime.substring(11,16),wakeTime.substring(11, 16));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // The third argument is true only when the abnormal explanation is exactly the empty
            // string; a null explanation yields false.
            iHeartRate2View.setAvgHeartToday(""+sleepDayV5.getAvgHeartRate(),sleepDayV5.getCompareAvgHeartRate(),Objects.equals(sleepDayV5.getAvgHeartRateAbnormalExplain(),""));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            iHeartRate2View.setFatigueToday(sleepDayV5.getFatigueDegree()+"",sleepDayV5.getCompareFatigueDegree(),Objects.equals(sleepDayV5.getFatigueDegreeAbnormalExplain(),""));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            iHeartRate2View.setRecoverToday(sleepDayV5.getRecoverDegree()+"", sleepDayV5.getCompareRecoverDegree());
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            iHeartRate2View.setTenDayAvgHeart(""+sleepDayV5.getAvgHeartRateTenDay());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理时时心率
     * @param arr
     */
    private void setHeartToday(String arr, String startDateStr) {
        // Builds tonight's curve: x is the array index, and each label is the clock time of its
        // sample, counted from the sleep time.
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        // Null or empty inputs send nothing, which leaves the cleared chart empty.
        if(arr!=null&&arr.length()!=0&&startDateStr!=null&&startDateStr.length()!=0){
            try {
                String[] heartBPM = arr.replace("[", "")
                        .replace("]", "")
                        .split(",");
                DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime startDate = DateTime.parse(startDateStr, df);
                // Example with a start of 23:00 and "[60,62:10,*]": the labels are 23:00, 23:05
                // and 23:15 and the values are 60, 62 and 0, because a plain value advances the
                // clock 5 minutes and "62:10" advances it 10.
                for (int i = 0; i < heartBPM.length; i++) {
                    try {
                        // The label is appended before the value is parsed, so an unparsable entry
                        // keeps its label, adds no point and does not advance the clock.
                        xVals.add(startDate.toString("HH:mm"));
                        // an entry is either a plain value (5-minute step) or "value:minutes"
                        if (!heartBPM[i].contains(":")) {
                            yVals.add(new Entry(i, !Objects.equals("*", heartBPM[i]) ? Float.parseFloat(heartBPM[i]) : 0));
                            startDate = startDate.plusMinutes(5);
                        } else {
                            yVals.add(new Entry(i, !Objects.equals("*", heartBPM[i].split(":")[0]) ? Float.parseFloat(heartBPM[i].split(":")[0]) : 0));
                            startDate = startDate.plusMinutes(Integer.parseInt(heartBPM[i].split(":")[1]));
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            iHeartRate2View.setTodayHeart(yVals, xVals);
        }
    }

    /**
     * Normally returns CommonUtils.maxRate of the parsed stage entries. The scaling below runs
     * only when that throws, for example when rates is null.
     */
    public float needChangeMax(float limit, String rates){
        try {
            String[] rateMax = rates.replace("[","").replace("]","").split(",");
            return CommonUtils.maxRate(rateMax);
        }catch (Exception e){
            e.printStackTrace();
        }
        int biggestLimit = (int) limit;
        // A limit below 1 truncates to 0 and returns 0, and any limit above 150 gives a fixed
        // bound of 195.
        if(biggestLimit == 0){
            return 0;
        }else {
            if(limit>150){
                limit = 195;
            }else {
                float change = 1.3f*limit;
                // Because this is float division, a product that is not a multiple of 5 yields
                // about 1.3×limit plus 5 rather than the next multiple of 5, while an exact
                // multiple is kept; the final int cast truncates.
                limit = (((change/5)+((change%5)==0?0:1))*5);
            }
        }
        return (int) limit;
    }

    /**
     * Gets the ten-day upper bound from CommonUtils.maxRateForTenDay. On failure it returns the
     * stored limit as is, or 0 when that limit is below 1.
     */
    private float needChangeMaxForTenDay(float limit, String tenDaysForRate){
        try {
            String[] rateMax = tenDaysForRate.replace("[","").replace("]","").split(",");
            return CommonUtils.maxRateForTenDay(rateMax);
        }catch (Exception e){
            e.printStackTrace();
        }
        int biggestLimit = (int) limit;
        if(biggestLimit == 0){
            return 0;
        }else{
            return limit;
        }
    }

    /**
     * Logs the rates string on every call, then returns CommonUtils.minRate of the parsed entries;
     * the fallback scales the stored limit only if that throws.
     */
    public float needChangeMin(float limit, String rates){
        LogUtil.e("++rates="+rates);
        try {
            String[] rateMin = rates.replace("[","").replace("]","").split(",");
            return CommonUtils.minRate(rateMin);
        }catch (Exception e){
            e.printStackTrace();
        }
        int smallestLimit = (int) limit;
        if(smallestLimit == 0){
            return 0;
        }else {
            // A limit that is nonzero after truncation but negative is clamped to 0. Otherwise the
            // result is about 0.7×limit truncated to int, since dividing and multiplying by 5 in
            // float cancel out.
            if(limit<0){
                limit = 0;
            }else {
                limit = (((0.7f*limit)/5)*5);
            }
        }
        return (int) limit;
    }

    /**
     * Releases the Realm instance opened in the constructor, which sleepDayV5Model also uses, so
     * no lookup should run after this.
     */
    public void closeRealm(){
        if(realm!=null){
            realm.close();
        }
    }

    /**
     * The message is cast to a map without a check, so a non-map message throws and is caught.
     * Event types other than 147 and 149 are ignored.
     */
    public void requestData(MessageEvent messageEvent){
        try{
            Map<String, Object> map = (Map<String, Object>)messageEvent.getMessage();
            switch (messageEvent.getEventType()){
                case 147:
                    disposeSleepDayV5(map);
                    break;
                case 149:
                    disposeShowDay(map);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The map is unused: a day change is handled by reloading everything from preferences and
     * Realm.
     */
    private void disposeShowDay(Map<String, Object> map){
        onResume();
    }

    /**
     * Handles a fetched day. Only a "status" of 0 is parsed, yet the charts are cleared in every
     * case. Only JsonSyntaxException is caught here, so other errors, such as a missing status
     * unboxed from null, reach the catch in requestData.
     */
    private void disposeSleepDayV5(Map<String, Object> map){
        try{
            iHeartRate2View.cleanCharts();
            int statu = (int)map.get("status");
            if(statu==0){
                SleepDayV5 sleepDayV52 = SleepDayParser.parse((String) map.get("responseString"));
                if(newGeneration) {
                    date = (String)SPUtils.get(context, "dayselect",  "");
                    if (sleepDayV52 != null) {
                        showSleepData(sleepDayV52);
                        // The date is set after the data is shown and before saving, so the saved
                        // record carries the current selection.
                        sleepDayV52.setDate(date);
                        // The record is saved to Realm only when it reports isSelectDate and
                        // CommonUtils.forMySleep holds.
                        if (sleepDayV52.isSelectDate()) {
                            if (CommonUtils.forMySleep(context)) {
                                sleepDayV5Model.saveSleepDayV5(sleepDayV52);
                            }
                        }
                    }
                }
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike onResume, this reads only from Realm, so with no stored record for date the null
     * dereference is caught and no dialog appears. Dialog type 1 is used here and type 2 in
     * showRateAdvice.
     */
    public void showFatigueAdvice(){
        try{
            String advice = sleepDayV5Model.getSleepDayV5ByDate(date).getFatigueDegreeAbnormalAdvice();
            iHeartRate2View.showWarmDiaog(advice, 1, "疲劳指数异常");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showRateAdvice(){
        try{
            String advice = sleepDayV5Model.getSleepDayV5ByDate(date).getAvgHeartRateAbnormalAdvice();
            iHeartRate2View.showWarmDiaog(advice, 2, "平均心率异常");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The flag matches the row index sent by setErrorDuration. The record source follows the
     * "myself" preference as in onResume, but there is no fallback from Realm to the cached JSON,
     * so a missing Realm record shows no dialog.
     */
    public void showTipByIndex(int flag){
        try {
            SleepDayV5 sleepDayV5 = new SleepDayV5();
            if((boolean)SPUtils.get(context, "myself", true)){
                sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
            }else {
                sleepDayV5 = SleepDayParser.parse((String)SPUtils.get(context, "daysleep", ""));
            }
            switch (flag){
                case 1:
                    iHeartRate2View.showDialog(sleepDayV5.getAvgHeartRateAbnormalExplain(),sleepDayV5.getAvgHeartRateAbnormalAdvice());
                    break;
                case 2:
                    iHeartRate2View.showDialog(sleepDayV5.getLongIntervalCountsExplain(),sleepDayV5.getLongIntervalCountsAdvice());
                    break;
                case 3:
                    iHeartRate2View.showDialog(sleepDayV5.getFatigueDegreeAbnormalExplain(),sleepDayV5.getFatigueDegreeAbnormalAdvice());
                    break;
                case 4:
                    iHeartRate2View.showDialog(sleepDayV5.getRecoverDegreeExplain(),sleepDayV5.getRecoverDegreeAdvice());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
