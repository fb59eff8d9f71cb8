/*
 * Shows one day's sleep report. It takes a SleepDayV5 record either from the local Realm store
 * through SleepDayV5Model or by parsing the JSON kept under the "daysleep" preference. It then
 * pushes the record's values to ISleepDuration2View as summary text, three ten-day bar charts and
 * a per-minute sleep-stage chart. onResume and event 149 reload from local sources, while event
 * 147 parses a network response, shows it and may save it. The shared field date, read from the
 * "dayselect" preference, anchors the ten-day chart labels and keys the Realm lookups.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepDayParser;
import com.melderel.smartbed.view.v5.ISleepDuration2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xutils.common.util.LogUtil;

/**
 * Every display step has its own try/catch, so a malformed field only blanks its part of the
 * screen and the remaining parts are still filled.
 */
public class SleepDuration2Presenter {
    /**
     * Selected day as a "yyyy-MM-dd" string, re-read from preferences in the constructor, onResume
     * and disposeSleepDayV5; DateTime.parse in the ten-day methods throws on any other form, which
     * skips that chart.
     */
    String date = "";
    private Context context;
    private ISleepDuration2View iSleepDuration2View;
    /**
     * 是否是新版本
     */
    private boolean newGeneration;
    /**
     * 操作睡眠信息的model层
     */
    private SleepDayV5Model sleepDayV5Model;
    /**
     * Opened once in the constructor and shared with sleepDayV5Model; it stays open until
     * closeRealm is called.
     */
    private Realm realm;

    /**
     * 构造函数
     * @param context
     * @param iSleepDurationView
     */
    public SleepDuration2Presenter(Context context, ISleepDuration2View iSleepDurationView) {
        this.context = context;
        this.iSleepDuration2View = iSleepDurationView;
        // Each Realm.getDefaultInstance call must be matched by a close, which closeRealm does.
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);//判断是否是新版本
        sleepDayV5Model = new SleepDayV5Model(realm);
        // An empty default means no day is chosen; the ten-day charts then fail to parse it and
        // stay empty.
        date = (String) SPUtils.get(context,"dayselect","");
    }


    /**
     * 重新加载所选日期的睡眠数据
     */
    public void onResume() {
        // Charts are cleared first, so when newGeneration is false or no record can be shown the
        // view is left empty.
        iSleepDuration2View.cleanCharts();
        date = (String) SPUtils.get(context,"dayselect","");
        if (newGeneration) {
            // When this preference is true, the Realm record for the selected date is used if one
            // exists; otherwise, or when the preference is false, the JSON cached under "daysleep"
            // is parsed instead.
            if ((boolean) SPUtils.get(context, "myself", true)) {//true 自己 false 成员
                SleepDayV5 sleepDayV5 =  sleepDayV5Model.getSleepDayV5ByDate(date);
                if (sleepDayV5 != null){
                    showSleepData(sleepDayV5);
                }else {
                    showSleepData(SleepDayParser.parse((String) SPUtils.get(context,"daysleep","")));
                }
            }else {
                showSleepData(SleepDayParser.parse((String) SPUtils.get(context,"daysleep","")));
            }
        }

    }


    /**
     * Feeds one record to every view part in a fixed order. If the record is null,
     * setSleepDuration swallows its own errors, then the ten-day grade getter throws here and is
     * logged, so nothing after it is shown.
     */
    private void showSleepData(SleepDayV5 sleepDayV5) {
        try {
            setSleepDuration(sleepDayV5);
            setTenDaysGrade(sleepDayV5.getSleepGradeTenDayStage());
            setTenDaysLength(sleepDayV5.getSleepDurationTenDayStage());
            setTenDaysEfficiency(sleepDayV5.getSleepEfficiencyTenDayStage(), sleepDayV5.getSleepEfficiencyAbnormalFlag());
            setSleepDurationData(sleepDayV5.getSleepStage(), sleepDayV5.getSleepTime(), sleepDayV5.isSelectDate());
            iSleepDuration2View.setSample(sleepDayV5);
        } catch (Exception e) {
            LogUtil.e("+++++++++try catch select sleep duration" + e.getMessage() + e.getCause());
            e.printStackTrace();
        }
    }
    
    /**
     * Each field has its own try block, so a missing or malformed value affects only that field.
     */
    private void setSleepDuration(SleepDayV5 sleepDayV5) {
        //睡眠得分
        try {
            iSleepDuration2View.setGrade(sleepDayV5.getSleepGrade() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //入睡起床时间
        try {
            // Both timestamps must be longer than 15 characters so substring(11, 16), the HH:mm
            // part of "yyyy-MM-dd HH:mm...", stays in range; otherwise the shown times are not
            // updated.
            if (sleepDayV5.getSleepTime().length() >15 && sleepDayV5.getWakeTime().length() >15) {
                iSleepDuration2View.setSleepTime(sleepDayV5.getSleepTime().substring(11, 16),
                        sleepDayV5.getWakeTime().substring(11, 16));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //睡眠阶段
        try {
            // The middle argument adds shallow and clear durations, so the view gets deep,
            // shallow-plus-clear and left-bed values.
            iSleepDuration2View.setDetailTime(sleepDayV5.getDeepSleepDuration(), sleepDayV5.getShallowSleepDuration() + sleepDayV5.getClearDuration(), sleepDayV5.getLeftBedDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //睡眠时长
        try {
            iSleepDuration2View.setSleepLength(sleepDayV5.getSleepDuration(), sleepDayV5.getCompareSleepDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //上床时间
        try {
            sleepDayV5.getLastGoBedTime().substring(11,16);
            // A null or too-short go-to-bed time throws from substring and the catch sets an empty
            // string, so a time from an earlier record does not stay on screen.
            iSleepDuration2View.setGoBedTime(sleepDayV5.getLastGoBedTime().substring(11,16));
        } catch (Exception e) {
            iSleepDuration2View.setGoBedTime("");
            e.printStackTrace();
        }
        //睡眠效率
        try {
            LogUtil.e(Objects.equals(sleepDayV5.getSleepEfficiencyAbnormalExplain(), "")+",");
            // Efficiency is a fraction scaled to a percent, e.g. 0.87 × 100 → 87 via
            // CommonUtils.double2Int → "87%"; the last argument is true only when the abnormal
            // explanation equals "", and false when it is null or has text.
            iSleepDuration2View.setSleepEfficiency(CommonUtils.double2Int(sleepDayV5.getSleepEfficiency() * 100.0) + "%", sleepDayV5.getCompareSleepEfficiency(), Objects.equals(sleepDayV5.getSleepEfficiencyAbnormalExplain(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //翻身次数
        try {
            // The twitch count gets the "次" suffix, and the flag is true only for an empty
            // abnormal explanation, as with efficiency.
            iSleepDuration2View.setBodyMove(sleepDayV5.getTwitchTimes() + "次", sleepDayV5.getCompareTwitchTimes(), Objects.equals(sleepDayV5.getTwitchAbnormalExplain(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a bracketed, comma-separated list into bars: "[80,*,75]" becomes bars (0,80), (1,0),
     * (2,75), with "*" drawn as zero.
     */
    private void setTenDaysGrade(String tenDaysGarde) {
        try {
            List<BarEntry> tenDaysGardeList = new ArrayList<>();
            ArrayList<String> tenDaysGardeXValList = new ArrayList<>();
            String day = tenDaysGarde.replace("[", "").replace("]", "");
            String[] values = day.split(",");

            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt = DateTime.parse(date, format);

            int startColor1 = context.getResources().getColor(R.color.duration2_deep_22);
            int endColor1 = context.getResources().getColor(R.color.duration2_deep);
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor1, endColor1));

            int n = 0;
            for (int i = 0; i < values.length; i++) {

                tenDaysGardeList.add(new BarEntry(n++, Objects.equals("*", values[i].trim()) ? 0 : Integer.parseInt(values[i].trim())));
                // Labels count back from the selected day so the last value falls on it: with
                // three values, index 0 gets the date minus 2 days and index 2 the date itself,
                // formatted MM.dd.
                tenDaysGardeXValList.add(dt.minusDays(values.length - 1 - i).toString("MM.dd"));
            }
            // Any value other than "*" that is not an integer makes parseInt throw, and the catch
            // skips the whole chart.
            iSleepDuration2View.showTenDaysGrade(tenDaysGardeList, tenDaysGardeXValList, gradientColors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing and date labelling as setTenDaysGrade, but each value is a count of minutes
     * shown as hours.
     */
    private void setTenDaysLength(String tenDaysLength) {
        try {
            List<BarEntry> tenDaysLengthList = new ArrayList<>();
            ArrayList<String> tenDaysLengthXValList = new ArrayList<>();
            String day = tenDaysLength.replace("[", "").replace("]", "");
            String[] values = day.split(",");
            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt = DateTime.parse(date, format);

            int startColor1 = context.getResources().getColor(R.color.duration2_length_22);
            int endColor1 = context.getResources().getColor(R.color.duration2_length);
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor1, endColor1));

            int j = 0;
            for (int i = 0; i < values.length; i++) {
                // Minutes are divided by 60 and passed through CommonUtils.strOnePointOfFloat with
                // 1, then parsed back to a float, e.g. "450" → 7.5; values must be integers
                // because parseInt runs first.
                tenDaysLengthList.add(new BarEntry(j++, Objects.equals("*", values[i].trim()) ? 0 : Float.parseFloat(CommonUtils.strOnePointOfFloat(Integer.parseInt(values[i].trim()) / 60f, 1))));
                tenDaysLengthXValList.add(dt.minusDays(values.length-1-i).toString("MM.dd"));
            }
            iSleepDuration2View.showTenDaysLength(tenDaysLengthList, tenDaysLengthXValList, gradientColors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the efficiency bars with one gradient per bar, chosen from a parallel flag list in
     * the same bracketed comma format.
     */
    private void setTenDaysEfficiency(String tenDaysEfficiency, String tenDaysEfficiencyFlag) {
        try {
            List<BarEntry> tenDaysEfficiencyList = new ArrayList<>();
            ArrayList<String> tenDaysEfficiencyXValList = new ArrayList<>();

            String day = tenDaysEfficiency.replace("[", "").replace("]", "");
            String[] values = day.split(",");

            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt = DateTime.parse(date, format);

            int startColor1 = context.getResources().getColor(R.color.tv_month_hrv_pnn50_22);
            int endColor1 = context.getResources().getColor(R.color.tv_month_hrv_pnn50);
            int startColor2 = context.getResources().getColor(R.color.tv_month_hrv_times_22);
            int endColor2 = context.getResources().getColor(R.color.tv_month_hrv_times);
            List<GradientColor> gradientColors = new ArrayList<>();
            if (values.length == 0) {
                gradientColors.add(new GradientColor(startColor1, endColor1));
            }

            // Flags are read by the same index as values, so the flag list needs at least as many
            // entries; a shorter list throws inside the loop and the chart is skipped.
            String dayFlag = tenDaysEfficiencyFlag.replace("[", "").replace("]", "");
            String[] strFlag = dayFlag.split(",");

            //柱状图显示
            int j = 0;


            for (int i = 0; i < values.length; i++) {
                // Values are fractions shown as percents, e.g. "0.92" → 92.0; "*" becomes 0.
                tenDaysEfficiencyList.add(new BarEntry(j++, Objects.equals("*", values[i].trim()) ? 0 : Float.parseFloat(values[i].trim()) * 100));
                tenDaysEfficiencyXValList.add(dt.minusDays(values.length - 1 - i ).toString("MM.dd"));

                // A flag of exactly "1" selects the second color pair for that bar and anything
                // else the first, keeping gradientColors in step with the bars.
                if (Objects.equals("1", strFlag[i])) {
                    gradientColors.add(new GradientColor(startColor2, endColor2));
                } else {
                    gradientColors.add(new GradientColor(startColor1, endColor1));
                }
            }

            iSleepDuration2View.showTenDaysEfficiency(tenDaysEfficiencyList, tenDaysEfficiencyXValList, gradientColors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands the stage list into one bar per minute. Each entry needs at least 21 characters:
     * characters 0–18 hold a "yyyy-MM-dd HH:mm:ss" time and character 20 a stage digit; shorter
     * entries are skipped.
     */
    private void setSleepDurationData(String sleepStage, String sleepDuration, boolean selectDate) {
        try {
            try {
                // The tip is shown only for a selected-date record whose stage string is longer
                // than 2 characters, i.e. more than an empty "[]".
                iSleepDuration2View.showSleepDurationTip(selectDate && sleepStage != null && sleepStage.length() > 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<BarEntry> wake = new ArrayList<>();
            List<BarEntry> shallow = new ArrayList<>();
            List<BarEntry> deep = new ArrayList<>();
            List<BarEntry> left = new ArrayList<>();

            ArrayList<String> xVals = new ArrayList<>();
            // n is one x index shared by all four lists, so bars of different stages stay in time
            // order and xVals holds one label per index.
            int n = 0;
            String sleep = sleepStage.replace("[", "").replace("]", "");
            String[] stages = sleep.split(",");

            for (int i = 0; i < stages.length; i++) {
                if (stages[i].length() < 21) continue;
                if (i == 0 && Integer.parseInt(stages[i].substring(20, 21)) == 0) {
                    continue;//跳过状态为0的第一条和状态为3的最后一条，这两段由入睡和起床时间表示
                }
                if (i + 1 == stages.length && 3 == Integer.parseInt(stages[i].substring(20, 21))) {
                    continue;
                }

                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime dt = DateTime.parse(stages[i].substring(0, 19), format);// substring 上海时间不用加8小时

                try {
                    // Entries earlier than the sleep time are dropped; if the sleep time cannot be
                    // parsed, the catch lets the entry through.
                    DateTime sleepTime = DateTime.parse(sleepDuration.substring(0, 19), format);
                    if (dt.isBefore(sleepTime)) {
                        continue;//过滤入睡时间之前的分钟数
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stage digits map to series and heights: 0 wake at 1, 1 left bed at 3, 2 shallow
                // at 2, 3 deep at 1. Any other digit adds no bar and does not advance n.
                switch (Integer.parseInt(stages[i].substring(20, 21))) {
                    case 0:
                        wake.add(new BarEntry(n++, 1));
                        xVals.add(dt.toString("HH:mm"));
                        break;
                    case 1:
                        left.add(new BarEntry(n++, 3));
                        xVals.add(dt.toString("HH:mm"));
                        break;
                    case 2:
                        shallow.add(new BarEntry(n++, 2));
                        xVals.add(dt.toString("HH:mm"));
                        break;
                    case 3:
                        deep.add(new BarEntry(n++, 1));
                        xVals.add(dt.toString("HH:mm"));
                        break;
                }

                // Fills the gap up to the next entry with one bar per minute in this entry's
                // stage. Example: an entry at 23:00:00 followed by one at 23:03:00 adds 23:01 and
                // 23:02 here after 23:00 above, and the next entry draws 23:03. The last entry
                // gets only its own bar.
                if (i + 1 < stages.length && stages[i + 1].length() >= 21) {
                    DateTime dt2 = DateTime.parse(stages[i + 1].substring(0, 19), format);

                    while (dt.isBefore(dt2.minusMinutes(1).getMillis())) {
                        dt = dt.plusMinutes(1);
                        // Skips a minute in the same clock minute as the next entry, so that
                        // when the next entry has seconds past the minute, its minute is not drawn
                        // twice by this loop.
                        if (dt.getMinuteOfHour() == dt2.getMinuteOfHour() && dt.isAfter(dt2.minusMinutes(1))) continue;

                        switch (Integer.parseInt(stages[i].substring(20, 21))) {
                            case 0:
                                wake.add(new BarEntry(n++, 1));
                                xVals.add(dt.toString("HH:mm"));
                                break;
                            case 1:
                                left.add(new BarEntry(n++, 3));
                                xVals.add(dt.toString("HH:mm"));
                                break;
                            case 2:
                                shallow.add(new BarEntry(n++, 2));
                                xVals.add(dt.toString("HH:mm"));
                                break;
                            case 3:
                                deep.add(new BarEntry(n++, 1));
                                xVals.add(dt.toString("HH:mm"));
                                break;
                        }
                    }
                }
            }
            iSleepDuration2View.showBarChartData(left, shallow, wake, deep, xVals);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the Realm instance from the constructor; after this sleepDayV5Model and the advice
     * methods can no longer read stored records, so call it only once the presenter is finished.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    public void requestData(MessageEvent event) {
        try {
            // The message is cast to a Map before the switch, so a non-Map message throws for any
            // event type and is only logged.
            Map<String, Object> map = (Map) event.getMessage();
            switch (event.getEventType()) {
                // 147 carries a fetched day record; 149 only asks for the selected day to be shown
                // again from local data.
                case 147:
                    disposeSleepDayV5(map);
                    break;
                case 149://根据选择的日期显示数据
                    disposeShowDay(map);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the map and reloads exactly as onResume does, re-reading the selected day from
     * preferences.
     */
    private void disposeShowDay(Map<String, Object> map) {
        onResume();
    }


    /**
     * 处理睡眠信息
     */
    private void disposeSleepDayV5(Map<String, Object> map) {
        try {

            iSleepDuration2View.cleanCharts();
            // Only status 0 is handled, parsing "responseString". A missing "status" throws on
            // unboxing, and since only JsonSyntaxException is caught here, that error reaches the
            // catch in requestData.
            if ((int) map.get("status") == 0) {
                String data = (String) map.get("responseString");
                SleepDayV5 sleepDayV5 = SleepDayParser.parse(data);
                if (newGeneration) {
                    date = (String) SPUtils.get(context,"dayselect","");
                    if (sleepDayV5 != null){
                        showSleepData(sleepDayV5);
                        // The date is set after display and before saving, tagging the stored
                        // record with the same date string that onResume and the advice methods
                        // pass to getSleepDayV5ByDate.
                        sleepDayV5.setDate(date);
                        if (sleepDayV5.isSelectDate() && CommonUtils.forMySleep(context)){//是自己，不是成员，并且数据为实时数据，才能保存到数据库。
                            sleepDayV5Model.saveSleepDayV5(sleepDayV5);
                        }
                    }
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * When CommonUtils.forMySleep is true the Realm record for date is used, otherwise the
     * "daysleep" JSON; if that yields null, the getter throws and no dialog appears.
     */
    public void showEffiAdvice() {
        try {
            SleepDayV5 sleepDayV5 = new SleepDayV5();
            if (CommonUtils.forMySleep(context)){
                sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
            }else {
                sleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context,"daysleep",""));
            }
            iSleepDuration2View.showWarmDiaog(sleepDayV5.getSleepEfficiencyAbnormalAdvice(), 1, "睡眠效率异常");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 shows efficiency advice and type 2 twitch advice, each with its own dialog type
     * number and title; any other type shows nothing. The source is chosen by
     * CommonUtils.forMySleep, unlike onResume, which tests the "myself" preference.
     */
    public void showMoveAdvice(int type) {
        try {
            SleepDayV5 sleepDayV5 = new SleepDayV5();
            if (CommonUtils.forMySleep(context)){
                 sleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
            }else {
                 sleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context,"daysleep",""));
            }

            switch (type) {
                case 1:
                    iSleepDuration2View.showWarmDiaog(sleepDayV5.getSleepEfficiencyAbnormalAdvice(), 1, "睡眠效率异常");
                    break;
                case 2:
                    iSleepDuration2View.showWarmDiaog(sleepDayV5.getTwitchAbnormalAdvice(), 2, "体动异常");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
