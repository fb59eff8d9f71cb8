/*
 * Feeds a single-night breathing-rate view: a curve of the night's rate against clock time, a
 * ten-day bar chart of average rates coloured by abnormal flags, axis limits, a status tip and
 * summary values. The night comes from the Realm store keyed by the "dayselect" preference date,
 * from JSON cached in the "daysleep" preference, or from a response string in a MessageEvent of
 * type 147, which may also be stored. onResume and event 149 redraw from local data, and the two
 * dialog methods read the same sources on demand. Nothing is drawn unless CommonUtils.checkSmart
 * held at construction, and closeRealm must be called to release the Realm opened in the
 * constructor.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepDayParser;
import com.melderel.smartbed.view.v5.IBreathRate2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BreathRate2Presenter {
    private Context context;
    private IBreathRate2View iBreathRate2View;
    private Realm realm;
    private SleepDayV5Model sleepDayV5Model;
    /**
     * Read once from CommonUtils.checkSmart; when false, onResume and the 147 handler draw
     * nothing.
     */
    private boolean newGeneration;

    /**
     * Selected day, reloaded from "dayselect" before each redraw; the ten-day labels and
     * showAdvice use it, so it must be current before drawing.
     */
    String date = "";

    public BreathRate2Presenter(Context context, IBreathRate2View iBreathRate2View) {
        this.context = context;
        this.iBreathRate2View = iBreathRate2View;
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        sleepDayV5Model = new SleepDayV5Model(realm);

        date = (String) SPUtils.get(context, "dayselect", "");
    }

    public void onResume() {
        iBreathRate2View.cleanCharts();
        date = (String) SPUtils.get(context, "dayselect", "");
        if (newGeneration) {
            SleepDayV5 sleepDayV5 = new SleepDayV5();

            // When the "myself" flag (default true) is set, the stored night is tried first,
            // falling back to the cached "daysleep" JSON when none exists for the date.
            if ((boolean) SPUtils.get(context, "myself", true)) {
                sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
                if (sleepDayV5 != null) {
                    showSleepData(sleepDayV5);
                } else {
                    showSleepData(SleepDayParser.parse((String) SPUtils.get(context, "daysleep", "")));
                }

            }else {
                showSleepData(SleepDayParser.parse((String) SPUtils.get(context, "daysleep", "")));
            }

        }
    }

    private void showSleepData(SleepDayV5 sleepDayV5) {

        try {
            // Bounds for tonight's curve come from the stage values themselves; the stored limits
            // are used only on the fallback paths of needChangeMax and needChangeMin.
            float maxLimit = needChangeMax(sleepDayV5.getBreathBiggestLimit(), sleepDayV5.getBreathRateStage());
            float minLimit = needChangeMin(sleepDayV5.getBreathSmallestLimit(), sleepDayV5.getBreathRateStage());

            iBreathRate2View.setLimitForToday(maxLimit, minLimit);
            // The raw stored limits go along with bounds for the ten-day chart; the lower ten-day
            // bound reuses needChangeMin on the ten-day stage.
            iBreathRate2View.setLimit(sleepDayV5.getBreathBiggestLimit(), sleepDayV5.getBreathSmallestLimit(), needChangeMaxForTenDay(sleepDayV5.getBreathBiggestLimit(), sleepDayV5.getAvgBreathRateTenDayStage()),
                    needChangeMin(sleepDayV5.getBreathSmallestLimit(), sleepDayV5.getAvgBreathRateTenDayStage()));
            iBreathRate2View.setSample(sleepDayV5);
        }catch (Exception e){
            e.printStackTrace();
        }
        // These two calls sit outside any try, so a null night or an exception here reaches the
        // caller, and onResume has no catch of its own.
        setErrorTips(sleepDayV5.isSelectDate(), sleepDayV5.getBreathSmallestLimit(), sleepDayV5.getBreathBiggestLimit(), sleepDayV5.getBreathRateStatus());
        iBreathRate2View.hasLimitLines(sleepDayV5.isRateStatusShow());


        // The charts and summary values have their own try, so a failed limit calculation above
        // does not stop them from drawing.
        try {
            setBreath(sleepDayV5.getBreathRateStage(), sleepDayV5.getSleepTime());
            setTenDaysBreath(sleepDayV5.getAvgBreathRateTenDayStage(), sleepDayV5.getBreathRateAbnormalFlag());
            setBreathData(sleepDayV5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * s is the smallest and s1 the biggest limit, rounded by adding 0.5 and truncating, so 11.6
     * becomes 12; the tip is flagged only for the selected date with a status other than "无报告" or
     * "正常".
     */
    private void setErrorTips(boolean isSelectDate, float s, float s1, String breathRateStatus) {
        iBreathRate2View.setTenDayStatus((int)(s + .5f), (int)(s1 + .5f), breathRateStatus, isSelectDate && !Objects.equals("无报告", breathRateStatus) && !Objects.equals("正常", breathRateStatus), getColorForStatus(breathRateStatus));
    }

    /**
     * Returns a colour resource id, not a resolved colour: "无报告" and "正常" each have their own, and
     * every other status, null included, maps to ten_days_error.
     */
    private int getColorForStatus(String tenDayHbStatus) {
        int textColor = 0;
        if (Objects.equals("无报告", tenDayHbStatus)) {
            textColor = R.color.ten_days_no;
        } else if (Objects.equals("正常", tenDayHbStatus)) {
            textColor = R.color.ten_days_normal;
        } else {
            textColor = R.color.ten_days_error;
        }
        return textColor;
    }

    private void setTenDaysBreath(String breathTenDayStage, String breathRateAbnormalFlag) {
        try {
            List<Entry> yValues = new ArrayList<>();
            ArrayList<String> xValues = new ArrayList<>();

            // Entries are trimmed before use, so "[12, *, 14]" gives bars 12, 0 and 14; labels
            // count back from the selected day, so the last bar is that day.
            String[] stage = breathTenDayStage.replace("[", "").replace("]", "").split(",");

            int barNumbers = stage.length;
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, fmt);

            String[] abnormalFlag = breathRateAbnormalFlag.replace("[", "").replace("]", "").split(",");
            // Colours come from CommonUtils.getColorsList, given the flags, the number of bars and
            // the default breathing colour.
            List<Integer> colors = CommonUtils.getColorsList(context, abnormalFlag, stage.length, R.color.tv_breathe_chart);
            for (int i = 0, n = 0; n < barNumbers; n++) {
                yValues.add(new BarEntry(i++, Objects.equals("*", stage[n].trim()) ? 0 : Integer.parseInt(stage[n].trim())));
                xValues.add(dateTime.minusDays(barNumbers - 1 - n).toString("MM.dd"));
            }
            iBreathRate2View.setTenDaysBreath(yValues, xValues, colors);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each value has its own try, so one missing field does not hide the others.
     */
    private void setBreathData(SleepDayV5 sleepDayV5) {
        try {
            // The last argument is true only when the advice is exactly the empty string; a null
            // advice gives false.
            iBreathRate2View.setAvgBreath(sleepDayV5.getAvgBreathRate(), sleepDayV5.getCompareAvgBreathRate(), Objects.equals(sleepDayV5.getAvgBreathRateAbnormalAdvice(), ""));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            iBreathRate2View.setTenDayAvgBreath(sleepDayV5.getAvgBreathRateTenDay()+"");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" timestamp are its HH:mm part; a
            // shorter or null time throws and setBreathTime is not called.
            iBreathRate2View.setBreathTime(sleepDayV5.getSleepTime().substring(11, 16), sleepDayV5.getWakeTime().substring(11, 16));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds today's curve from the sleep start time. Plain values are 5 minutes apart, and a "*"
     * value plots 0. For example, "[14,15:10,16]" starting at 23:00 is labelled 23:00,
     * 23:05, 23:15. An empty stage or sleepTime leaves the chart untouched. A sleepTime in another
     * format sends empty lists instead.
     */
    private void setBreath(String breathRateStage, String sleepTime) {
        ArrayList<Entry> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        // sleepTime is not null-checked, so a null one throws here and is caught by the try in
        // showSleepData, which then skips the ten-day chart and summary too.
        if (breathRateStage == null || breathRateStage.length() == 0 || sleepTime.length() == 0) {
            return;
        }
        try {
            String[] stage = breathRateStage.replace("[", "").replace("]", "").split(",");

            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime = DateTime.parse(sleepTime, fmt);

            // The entry's x is the array index i; the clock time appears only in the label list.
            for (int i = 0; i < stage.length; i++) {
                try {
                    if (!stage[i].contains(":")) {
                        xValues.add(dateTime.toString("HH:mm"));
                        yValues.add(new Entry(i, Objects.equals("*", stage[i]) ? 0 : Float.parseFloat(stage[i])));
                        dateTime = dateTime.plusMinutes(5);
                    }else {
                        // "value:minutes" entries advance the time axis by the given minutes
                        xValues.add(dateTime.toString("HH:mm"));
                        yValues.add(new Entry(i, Objects.equals("*", stage[i].split(":")[0]) ? 0 : Float.parseFloat(stage[i].split(":")[0])));
                        dateTime = dateTime.plusMinutes(Integer.parseInt(stage[i].split(":")[1]));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            iBreathRate2View.setTodayBreathe(yValues, xValues);
        }catch (Exception e) {
            iBreathRate2View.setTodayBreathe(new ArrayList<>(), new ArrayList<>());
            e.printStackTrace();
        }
    }

    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Event 149 redraws from local data, and 147 carries a day response to parse and maybe store;
     * other types are ignored.
     */
    public void requestData(MessageEvent event) {
        try {
            Map map=(Map)event.getMessage();
            int type=event.getEventType();
            switch (type){
                case 149:
                    disposeShowDay(map);
                    break;
                case 147:
                    disposeSleepDayV5(map);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void disposeShowDay(Map<String, Object> map) {
        onResume();
    }

    private void disposeSleepDayV5(Map<String, Object> map) {
        try {
            iBreathRate2View.cleanCharts();
            // Charts are already cleared, so a non-zero status leaves them empty; a missing or
            // non-Integer status is not a JsonSyntaxException and reaches the catch in
            // requestData.
            int status = (int) map.get("status");
            if (status == 0) {
                SleepDayV5 sleepDayV5 = SleepDayParser.parse((String) map.get("responseString"));
                if (newGeneration) {
                    // Refreshed first because the ten-day labels and the saved record use the
                    // date.
                    date = (String) SPUtils.get(context, "dayselect", "");
                    if (sleepDayV5 != null) {
                        showSleepData(sleepDayV5);
                        sleepDayV5.setDate(date);
                        // Stored only when isSelectDate holds and CommonUtils.forMySleep accepts
                        // it; this save has no try of its own, so a failure reaches the catch in
                        // requestData.
                        if (sleepDayV5.isSelectDate() && CommonUtils.forMySleep(context)) {
                            sleepDayV5Model.saveSleepDayV5(sleepDayV5);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    // 获取十天数据最大值
    private float needChangeMaxForTenDay(float biggestLimit, String avgBreathRateTenDayStage) {
        float max = 0;
        try {
            String[] stage = avgBreathRateTenDayStage.replace("[", "").replace("]", "").split(",");
            max = CommonUtils.maxRateForTenDay(stage);

            return max;
        } catch (Exception e) {
            e.printStackTrace();
            return (int)biggestLimit == 0 ? 0 : biggestLimit;
        }
    }

    // 获取数据的最大值
    public float needChangeMax(float biggestLimit, String breathRateStage) {
        float maxLimit = 0;

        int maxRate = 0;
        try {
            String[] stage = breathRateStage.replace("[", "").replace("]", "").split(",");
            maxRate = CommonUtils.maxRate(stage);
            return maxRate;
        } catch (Exception e) {
            e.printStackTrace();
            if ((int)biggestLimit == 0) {
                return 0;
            }
            if (biggestLimit > 150) {
                maxLimit = 195;
            } else {
                float scaled = biggestLimit * 1.3f;
                maxLimit = ((scaled % 5.0f != 0 ? 1 : 0) + scaled / 5.0f) * 5.0f;
            }
        }
        return (int) maxLimit;
    }

    // 获取数据的最小值
    public float needChangeMin(float smallestLimit, String breathRateStage) {
        float minLimit = 0;

        int minRate = 0;
        try {
            String[] stage = breathRateStage.replace("[", "").replace("]", "").split(",");
            minRate = CommonUtils.minRate(stage);
            return minRate;
        } catch (Exception e) {
            e.printStackTrace();
            if ((int)smallestLimit == 0) {
                return 0;
            }
            if (smallestLimit < 0) {
                minLimit = 0;
            } else {
                minLimit = smallestLimit * 0.7f / 5.0f * 5.0f;
            }
        }

        return (int) minLimit;
    }

    /**
     * Reads the stored night for the current date without checking "myself"; if none exists, the
     * null record throws and no dialog is shown.
     */
    public void showAdvice() {
        String advice;
        try {
            SleepDayV5 sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
            advice = sleepDayV5.getAvgBreathRateAbnormalAdvice();

            iBreathRate2View.showWarmDiaog(advice,"呼吸率均值异常");

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Picks the source as onResume does but has no fallback when the stored night is missing, so
     * that case ends in the catch with no dialog.
     */
    public void showTipsForBreath() {
        try {
            SleepDayV5 sleepDayV5 = new SleepDayV5();

            if ((boolean) SPUtils.get(context, "myself", true)) {
                sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
            } else {
                sleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
            }

            iBreathRate2View.showDialog(sleepDayV5.getAvgBreathRateAbnormalExplain(), sleepDayV5.getAvgBreathRateAbnormalAdvice());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
