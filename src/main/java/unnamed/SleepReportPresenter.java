/*
 * Loads one day's sleep report and pushes it into a SleepView: a summary, a per-minute sleep-stage
 * bar chart, and three ten-day trend charts. The data comes from network results delivered through
 * onMessageEvent, from the Realm-backed dayRepository, or from JSON cached under the "daysleep"
 * preference. Every path ends in showSleepDay, which hands the record to the show methods in turn.
 * The "dayselect" preference, re-read before each load, sets selectedDate; that date anchors the
 * trend-chart labels and the repository lookups. The Realm opened in the constructor stays open
 * until destroy.
 */
package unnamed;
import com.github.mikephil.charting.model.GradientColor;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.Realm;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

public class SleepReportPresenter {
    public SleepView view;
    public Context context;
    /**
     * Date string of the displayed day, copied from the "dayselect" preference; the trend methods
     * parse it with "yyyy-MM-dd", so a value in any other layout leaves those charts unfilled.
     */
    public String selectedDate = "";

    public Realm realm;
    public SleepDayV5Model dayRepository;
    /**
     * Read once in the constructor from SmartBedUtils.isSmartModeEnabled; when false, neither
     * handleDayResponse nor loadSleepDay shows anything, and later changes only apply to a new
     * presenter.
     */
    public boolean isDeviceOnline;

    /**
     * Opens the default Realm instance, which the presenter owns until destroy closes it, and
     * builds dayRepository on that same instance.
     */
    public SleepReportPresenter(Context context, SleepView view) {
        this.context = context;
        this.view = view;
        realm = Realm.getDefaultInstance();
        isDeviceOnline = SmartBedUtils.isSmartModeEnabled(context);
        dayRepository = new SleepDayV5Model(realm);

        selectedDate = (String) SPUtils.get(context,"dayselect","");
    }

    /**
     * Must be called when the screen goes away, to release the Realm opened in the constructor.
     */
    public void destroy() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * The result map is ignored; a reload event simply repeats the local load path.
     */
    public final void onReloadEvent(Map<String,Object> result) {
        loadSleepDay();
    }

    /**
     * Handles a day-report network result. Only a JsonSyntaxException is caught here; a missing or
     * non-Integer "status" throws out to onMessageEvent, whose catch absorbs it.
     */
    public final void handleDayResponse(Map<String,Object> result) {
        try {
            view.hideLoading();
            // Status 0 is the only value that leads to parsing and display; any other status only
            // hides the loading indicator.
            int status = (Integer) result.get("status");
            if (status == 0){
                SleepDayV5 bean = SleepDayParser.parse((String)result.get("responseString"));
                if (isDeviceOnline){
                    // The date is re-read here because the preference may have changed while the
                    // request was pending.
                    selectedDate  = (String) SPUtils.get(context,"dayselect","");
                    if(bean != null){
                        showSleepDay(bean);
                        // The bean is shown first, then stamped with the selected date. It is
                        // saved only when it is marked as the selected date and belongs to the
                        // user, so the stored record carries the same date string that
                        // loadSleepDay and showTips later pass to findByDate.
                        bean.setDate(selectedDate);
                        if (bean.isSelectDate() && SmartBedUtils.isMyself(context))
                            dayRepository.save(bean);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selected day without a network call: for the user's own data it tries the Realm
     * cache first and falls back to the "daysleep" JSON; for another person's data it always uses
     * the JSON.
     */
    public void loadSleepDay() {
        view.hideLoading();
        selectedDate = (String) SPUtils.get(context,"dayselect","");
        if (isDeviceOnline) {
            // The "myself" preference defaults to true, so with no stored value the repository is
            // tried first.
            boolean isMyself = (boolean) SPUtils.get(context,"myself",true);
            if (isMyself) {
                SleepDayV5 localDay = dayRepository.findByDate(selectedDate);
                if (localDay != null) {
                    showSleepDay(localDay);
                } else {
                    SleepDayV5 bean = SleepDayParser.parse((String)SPUtils.get(context,"daysleep",""));
                    // If parsing yields null, showSleepDay still runs; its outer catch handles the
                    // resulting NullPointerException.
                    showSleepDay(bean);
                }
            } else {
                SleepDayV5 bean = SleepDayParser.parse((String)SPUtils.get(context,"daysleep",""));
                showSleepDay(bean);
            }
        }
    }

    /**
     * Dispatches bus events by type: 147 carries a day-report response map and 149 triggers a
     * reload. Any other type is ignored. Any exception, including a failed cast of the message to
     * a Map, is printed and swallowed.
     */
    public void onMessageEvent(MessageEvent event) {
        try {
            Map<String,Object> result = (Map<String, Object>) event.getMessage();
            int eventType = event.getEventType();
            switch (eventType) {
                case 147:
                    handleDayResponse(result);
                    break;
                case 149:
                    onReloadEvent(result);
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the summary widgets. Each widget has its own try block, so a missing or short field
     * blanks only that widget and the others are still set.
     */
    public final void showSleepSummary(SleepDayV5 sleepDay) {
        try {
            view.setGrade(sleepDay.getSleepGrade() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sleep and wake times are expected in the "yyyy-MM-dd HH:mm:ss" layout; characters 11
            // to 15 are "HH:mm". The length check of more than 15 makes sure that substring
            // exists, and the range is left untouched when either string is shorter.
            if (sleepDay.getSleepTime().length() > 15 && sleepDay.getWakeTime().length() > 15) {
                view.showSleepTimeRange(sleepDay.getSleepTime().substring(11, 16), sleepDay.getWakeTime().substring(11, 16));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The third duration shown is the sum of left-bed and clear durations.
            view.showSleepTimes(sleepDay.getDeepSleepDuration(), sleepDay.getShallowSleepDuration(), sleepDay.getLeftBedDuration() + sleepDay.getClearDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.showDurationLength(sleepDay.getSleepDuration(), sleepDay.getCompareSleepDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The substring is taken once before the view call so that a null or short value
            // throws first; the catch then clears the last-go-to-bed label instead of leaving an
            // old value.
            sleepDay.getLastGoBedTime().substring(11, 16);
            view.showLastGoBedTime(sleepDay.getLastGoBedTime().substring(11, 16));
        } catch (Exception e) {
            view.showLastGoBedTime("");
            e.printStackTrace();
        }
        try {
            LogUtil.d(Objects.equals(sleepDay.getSleepEfficiencyAbnormalExplain(), "") + ",");
            // The ratio is scaled to a percentage before rounding, e.g. 0.87 becomes 87.0 and is
            // shown with a "%" suffix. The last argument is true when the abnormal explanation is
            // empty.
            view.showEfficiencyStatus(SmartBedUtils.roundToInt(sleepDay.getSleepEfficiency() * 100.0) + "%", sleepDay.getCompareSleepEfficiency(),
                    Objects.equals(sleepDay.getSleepEfficiencyAbnormalExplain(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.showMoveStatus(sleepDay.getTwitchTimes() + "次", sleepDay.getCompareTwitchTimes(),
                    Objects.equals(sleepDay.getTwitchAbnormalExplain(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the stage bar chart from a bracketed, comma-separated list. Each element has a
     * "yyyy-MM-dd HH:mm:ss" timestamp in characters 0 to 18 and a one-digit stage code at index
     * 20. The third parameter is the isSelectDate flag that showSleepDay passes in.
     */
    public final void showSleepStages(String sleepStage, String sleepTime, boolean isMyself) {
        try {
            // A stage string of two characters or fewer, such as "[]", holds no stages, so the
            // sleep-time widget is hidden.
            view.setSleepTimeVisible(isMyself  && sleepStage != null  && sleepStage.length() > 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<BarEntry> entryDeep = new ArrayList<>();
            List<BarEntry> entryShallow = new ArrayList<>();
            List<BarEntry> entryClear = new ArrayList<>();
            List<BarEntry> entryLeftBed = new ArrayList<>();

            ArrayList<String> xAxisStr = new ArrayList<>();
            // Strips every bracket before splitting on commas; a null sleepStage throws a
            // NullPointerException here, which the NumberFormatException catch does not handle.
            sleepStage = sleepStage.replace("[", "");
            sleepStage = sleepStage.replace("]", "");
            String[] stages = sleepStage.split(",");
            int x = 0;
            for (int i = 0; i < stages.length; i++) {
                String stage = stages[i];

                // Does nothing for elements shorter than 21 characters, for a first element with
                // code 0, and for a last element with code 3. The length test comes first, so
                // substring(20, 21) is never reached on a short element.
                if (stage.length() < 21 || !(i != 0 || Integer.parseInt(stage.substring(20, 21)) != 0) || !(i+1 != stages.length || 3 != Integer.parseInt(stages[i].substring(20, 21)))) {
                } else {
                    DateTime dt = DateTime.parse(stage.substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

                    try {
                        // Stages timed before sleepTime are dropped. If sleepTime is missing or
                        // cannot be parsed, the exception is printed and the stage is kept.
                        DateTime wakeUpTime = DateTime.parse(sleepTime.substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                        if (dt.isBefore(wakeUpTime)) {
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Codes map to series and heights: 3 is left-bed at height 1, 2 is shallow at
                    // height 2, 1 is clear at height 3, and 0 is deep at height 1. x is one
                    // counter shared by all four series, so each bar gets its own slot, with a
                    // matching "HH:mm" label at the same index in xAxisStr. An unknown code adds
                    // no bar and does not advance x.
                    switch (Integer.parseInt(stage.substring(20, 21))) {
                        case 3:
                            entryLeftBed.add(new BarEntry(x, 1));
                            xAxisStr.add(dt.toString("HH:mm"));
                            x++;
                            break;
                        case 2:
                            entryShallow.add(new BarEntry(x++, 2));
                            xAxisStr.add(dt.toString("HH:mm"));
                            break;
                        case 1:
                            entryClear.add(new BarEntry(x++, 3));
                            xAxisStr.add(dt.toString("HH:mm"));
                            break;
                        case 0:
                            entryDeep.add(new BarEntry(x++, 1));
                            xAxisStr.add(dt.toString("HH:mm"));
                            break;
                        default:
                            break;
                    }
                    // Fill the gap up to the next stage with entries of the current stage
                    if (i + 1 < stages.length && stages[i + 1].length() >= 21) {
                        // The next element is parsed only when it is at least 21 characters long;
                        // otherwise no gap bars follow the current stage.
                        DateTime nextDt = DateTime.parse(stages[i + 1].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                        // Adds one bar per minute, with the current stage's code, until one minute
                        // before the next stage. For example, a stage at 23:10:00 followed by one
                        // at 23:13:00 steps dt to 23:11 and then 23:12, which with the first bar
                        // gives bars at 23:10, 23:11 and 23:12.
                        while (dt.isBefore(nextDt.minusMinutes(1).toInstant())) {
                            dt = dt.plusMinutes(1);
                            // This check keeps a gap bar out of the minute the next stage starts
                            // in.
                            if (!dt.minuteOfHour().roundFloorCopy().isEqual(nextDt.minuteOfHour().roundFloorCopy())) {
                                switch (Integer.parseInt(stage.substring(20, 21))) {
                                    case 3:
                                        entryLeftBed.add(new BarEntry(x, 1));
                                        xAxisStr.add(dt.toString("HH:mm"));
                                        x++;
                                        break;
                                    case 2:
                                        entryShallow.add(new BarEntry(x++, 2));
                                        xAxisStr.add(dt.toString("HH:mm"));
                                        break;
                                    case 1:
                                        entryClear.add(new BarEntry(x++, 3));
                                        xAxisStr.add(dt.toString("HH:mm"));
                                        break;
                                    case 0:
                                        entryDeep.add(new BarEntry(x++, 1));
                                        xAxisStr.add(dt.toString("HH:mm"));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            // Only a NumberFormatException from a stage code is caught. When one is thrown this
            // call is skipped, so the chart receives no data at all.
            view.setBarChartData(entryClear , entryShallow, entryDeep , entryLeftBed, xAxisStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示最近10天睡眠效率分析趋势条形图
     */
    public final void showEfficiencyTrend(String hrvStr, String timeNum) {
        try {
            List<BarEntry> entrys_HRV = new ArrayList<>();
            ArrayList<String> xAxisStr = new ArrayList<>();
            // Builds the ten-day efficiency trend. The values are ratios scaled by 100, and a "*"
            // entry becomes a zero bar.
            hrvStr = hrvStr.replace("[", "");
            hrvStr = hrvStr.replace("]", "");
            String hrvlist[] = hrvStr.split(",");
            float tamp;
            // The last bar is labeled with selectedDate and each earlier bar one day before it:
            // with 10 values, index 0 is labeled 9 days earlier.
            DateTime dt = DateTime.parse(selectedDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
            int color1 = context.getResources().getColor(R.color.tv_month_hrv_pnn50_22);
            int color2 = context.getResources().getColor(R.color.tv_month_hrv_pnn50);
            int color3 = context.getResources().getColor(R.color.tv_month_hrv_times_22);
            int color4 = context.getResources().getColor(R.color.tv_month_hrv_times);
            List<GradientColor> colors = new ArrayList<>();

            // The default gradient is added here only when the split yields no elements.
            if (hrvlist.length == 0) {
                colors.add(new GradientColor(color1, color2));
            }
            timeNum = timeNum.replace("[", "");
            timeNum = timeNum.replace("]", "");
            String[] numFlage = timeNum.split(",");
            for (int i = 0; i < hrvlist.length; i++) {
                // The "*" test runs on the raw element, while numbers are trimmed before parsing,
                // so a "*" with surrounding spaces fails to parse and aborts the whole chart.
                if ("*".equals(hrvlist[i])) {
                    tamp = 0;
                } else {
                    tamp = Float.parseFloat(hrvlist[i].trim()) * 100;
                }
                entrys_HRV.add(new BarEntry(i, tamp));

                xAxisStr.add(dt.minusDays(hrvlist.length - 1 - i).toString("MM.dd"));
                // Unlike the other trends, this chart gets one gradient per bar: flag "1" selects
                // the highlight pair and any other value the default pair. timeNum needs at least
                // as many elements as hrvStr, or the index error is caught and the chart is not
                // set.
                if ("1".equals(numFlage[i])) {
                    colors.add(new GradientColor(color3, color4));
                } else {
                    colors.add(new GradientColor(color1, color2));
                }
            }
            view.setEfficiencyChart(entrys_HRV ,xAxisStr,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示最近10天睡眠分数趋势条形图
     */
    public final void showGradeTrend(String hrvStr) {
        try {
            List<BarEntry> mBarEntries = new ArrayList<>();
            ArrayList<String> mXAxisStr = new ArrayList<>();
            hrvStr = hrvStr.replace("[", "");
            hrvStr = hrvStr.replace("]", "");
            String hrvlist[] = hrvStr.split(",");
            int tamp;
            DateTime dt = DateTime.parse(selectedDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
            int color1 = context.getResources().getColor(R.color.duration2_deep_22);
            int color2 = context.getResources().getColor(R.color.duration2_deep);
            List<GradientColor> colors = new ArrayList<>();

            // The grade chart gets a single gradient for all bars; the values are integer scores,
            // and "*" becomes 0.
            colors.add(new GradientColor(color1, color2));
            for (int i = 0; i < hrvlist.length; i++) {
                if ("*".equals(hrvlist[i])) {
                    tamp = 0;
                } else {
                    tamp = Integer.parseInt(hrvlist[i].trim());
                }
                mBarEntries.add(new BarEntry(i, tamp));
                mXAxisStr.add(dt.minusDays(hrvlist.length - 1 - i).toString("MM.dd"));
            }
            view.setGradeChartData(mBarEntries,mXAxisStr,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示最近10天睡眠时长趋势条形图
     */
    public final void showDurationTrend(String hrvStr) {
        try {
            List<BarEntry> mBarEntries = new ArrayList<>();
            ArrayList<String> mXAxisStr = new ArrayList<>();
            hrvStr = hrvStr.replace("[", "");
            hrvStr = hrvStr.replace("]", "");
            String hrvlist[] = hrvStr.split(",");
            float tamp;
            DateTime dt = DateTime.parse(selectedDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
            int color1 = context.getResources().getColor(R.color.duration2_length_22);
            int color2 = context.getResources().getColor(R.color.duration2_length);
            List<GradientColor> colors = new ArrayList<>();

            colors.add(new GradientColor(color1, color2));
            for (int i = 0; i < hrvlist.length; i++) {
                if ("*".equals(hrvlist[i])) {
                    tamp = 0;
                } else {
                    // Durations are minutes converted to hours with one decimal, e.g. 450 becomes
                    // 7.5; the value goes through a formatted string and is parsed back to a
                    // float.
                    float f = (float) Integer.parseInt(hrvlist[i].trim()) / 60;
                    String m = SmartBedUtils.formatDecimal(f, 1);
                    tamp = Float.parseFloat(m);
                }
                mBarEntries.add(new BarEntry(i, tamp));
                mXAxisStr.add(dt.minusDays(hrvlist.length - 1 - i).toString("MM.dd"));
            }
            view.setTimeChartData(mBarEntries,mXAxisStr,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示睡眠效率异常建议
     */
    public void showEfficiencyAdvice() {
        try {
            // The new instance is always replaced: own data comes from the repository for
            // selectedDate, and anything else from the cached "daysleep" JSON. A null from either
            // source raises an exception that is caught, so no dialog appears.
            SleepDayV5 sleepDayModel = new SleepDayV5();
            if (SmartBedUtils.isMyself(context)) {
                sleepDayModel = dayRepository.findByDate(selectedDate);
            } else
                sleepDayModel =  SleepDayParser.parse((String)SPUtils.get(context,"daysleep",""));
            view.showAdviceDialog(sleepDayModel.getSleepEfficiencyAbnormalAdvice(), 1, "睡眠效率异常");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTips(int flag){
        try {
            SleepDayV5 sleepDayModel = new SleepDayV5();
            if (SmartBedUtils.isMyself(context)){
                sleepDayModel = dayRepository.findByDate(selectedDate);
            }else {
                sleepDayModel = SleepDayParser.parse((String)SPUtils.get(context,"daysleep",""));
            }
            // Flag 1 shows the sleep-efficiency advice and flag 2 the body-movement advice; any
            // other flag loads the record but shows nothing.
            switch (flag){
                case 1:
                    view.showAdviceDialog(sleepDayModel.getSleepEfficiencyAbnormalAdvice(),1,"睡眠效率异常");
                    break;
                case 2:
                    view.showAdviceDialog(sleepDayModel.getTwitchAbnormalAdvice(),2,"体动异常");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Fans one record out to every section of the screen. The trend methods read selectedDate, so
     * it must be set before this call. A null record gets past showSleepSummary's per-widget
     * catches, then fails when the trend arguments are read; the outer catch then skips the
     * remaining sections.
     */
    public final void showSleepDay(SleepDayV5 sleepDay) {
        try {
            showSleepSummary(sleepDay);
            showGradeTrend(sleepDay.getSleepGradeTenDayStage());
            showDurationTrend(sleepDay.getSleepDurationTenDayStage());
            showEfficiencyTrend(sleepDay.getSleepEfficiencyTenDayStage(), sleepDay.getSleepEfficiencyAbnormalFlag());
            showSleepStages(sleepDay.getSleepStage(), sleepDay.getSleepTime(), sleepDay.isSelectDate());
            view.setSampleVisible(sleepDay);
        } catch (Exception e) {
            LogUtil.d("+++++++++try catch select sleep duration" + e.getMessage() + e.getCause());
            e.printStackTrace();
        }
    }
}
