/*
 * Drives an anti-snore daily sleep report: it loads one night's SleepDayV5 and pushes its summary
 * and three bar charts to the view. Data arrives either from a network response event (type 147)
 * or from a reload event (type 149). A reload reads the Realm cache first and falls back to JSON
 * kept in SharedPreferences. The selected date lives in preferences under "dayselect" and is
 * re-read before each load. Chart labels are computed from it, so it must be yyyy-MM-dd. The
 * constructor opens a Realm instance that the caller must release through closeRealm.
 */
package unnamed;
import org.joda.time.format.DateTimeFormatter;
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
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

public class SleepReportPresenter4 {

    /**
     * Holds the day being shown, as yyyy-MM-dd. The ten-day chart labels count backwards from this
     * date.
     */
    public String selectedDay = "";

    public AntiSnoreDayView view;
    public Context context;

    public io.realm.Realm realm;
    /**
     * This flag comes from SmartBedUtils.isSmartModeEnabled once, at construction. When it is
     * false, neither event path draws anything.
     */
    public boolean ownDataOnly;
    public SleepDayV5Model dayRepo;

    public SleepReportPresenter4(Context context, AntiSnoreDayView view) {
        this.context = context;
        this.view = view;
        // The instance opened here is held until closeRealm runs. dayRepo shares it, so no
        // repository calls may happen after closing.
        this.realm = io.realm.Realm.getDefaultInstance();
        this.ownDataOnly = SmartBedUtils.isSmartModeEnabled(context);
        this.dayRepo = new SleepDayV5Model(realm);

        selectedDay = (String) SPUtils.get(context, "dayselect", "");
    }

    public void closeRealm() {
        if (this.realm != null) {
            this.realm.close();
        }
    }

    public void onMessageEvent(MessageEvent event) {

        try {

            // The unchecked cast trusts the event payload to be a map. Event types other than 147
            // and 149 are ignored, and any failure from either handler is only printed.
            Map<String, Object> response = (Map<String, Object>) event.getMessage();
            switch (event.getEventType()) {
                case 147:

                    handleSleepResponse(response);

                    break;
                case 149:

                    handleDefaultMessage(response);

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleDefaultMessage(Map<String, Object> response) {
        loadDay();
    }

    public final void handleSleepResponse(Map<String, Object> response) {

        // The loading indicator is dismissed before the status check, so a failed response still
        // clears it.
        view.dismissLoading();

        try {
            // The unboxing cast fails if status is missing or not an Integer. That exception is
            // not a JsonSyntaxException, so it escapes this method to the caller.
            int status = (int) response.get("status");
            if (status == 0) {
                String responseSting = (String) response.get("responseString");

                SleepDayV5 sleepDayFetched = SleepDayParser.parse(responseSting);

                if (ownDataOnly) {

                    selectedDay = (String) SPUtils.get(context, "dayselect", "");

                    if (sleepDayFetched != null) {

                        // The views are drawn before setDate overwrites the date. The stored copy
                        // then carries the locally selected day.
                        updateViews(sleepDayFetched);

                        sleepDayFetched.setDate(selectedDay);

                        // The day is cached only when the record is for the selected date and the
                        // user is viewing their own data, so other users' days never enter Realm.
                        if (sleepDayFetched.isSelectDate()) {

                            if (SmartBedUtils.isMyself(context)) {

                                //存入Realm中
                                dayRepo.save(sleepDayFetched);
                            }
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void loadDay() {

        view.dismissLoading();

        selectedDay = (String) SPUtils.get(context, "dayselect", "");

        if (ownDataOnly) {

            // This placeholder is replaced on both branches below.
            SleepDayV5 day = new SleepDayV5();
            // A missing "myself" preference counts as true, so by default the Realm cache is tried
            // first.
            boolean myself = (boolean) SPUtils.get(context, "myself", true);
            if (myself) {

                day = dayRepo.findByDate(selectedDay);

                if (day != null) {
                    updateViews(day);
                } else {
                    // Nothing is cached for this date, so the day is parsed from the JSON stored
                    // under "daysleep" instead.
                    SleepDayV5 sleepDay = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
                    updateViews(sleepDay);
                }

            } else {

                SleepDayV5 sleepDay = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
                updateViews(sleepDay);
            }
        }
    }

    public final void updateSummaryViews(SleepDayV5 sleepDay) {
        try {
            // This expects timestamps shaped like yyyy-MM-dd HH:mm:ss. Characters 11 to 15 are the
            // HH:mm part. Each of the three blocks has its own catch, so a bad time does not stop
            // the snore counts from showing.
            view.showTimeRange(sleepDay.getSleepTime().substring(11, 16), sleepDay.getWakeTime().substring(11, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The last argument is true only when the explanation is exactly the empty string. A
            // null explanation gives false.
            view.showSnoreTimes("" + sleepDay.getSnoreTimes(), sleepDay.getCompareSnoreTimes(), Objects.equals(sleepDay.getSnoreAbnormalExplain(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.showSnoreDealTimes("" + sleepDay.getAntiSnoreTimes(), sleepDay.getCompareAntiSnoreTimes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateSnoreChart(String snoreStage, String snoreFlag) {
        try {
            List<BarEntry> barEntries = new ArrayList<>();
            ArrayList<String> xAxis = new ArrayList<>();

            // The input is a bracketed, comma-separated list with one value per day, oldest first,
            // e.g. "[3,*,5]".
            String snoreStageString = snoreStage.replace("[", "").replace("]", "");
            String[] stageArray = snoreStageString.split(",");

            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(selectedDay, formatter);

            int low = context.getResources().getColor(R.color.duration2_deep_22);
            int high = context.getResources().getColor(R.color.duration2_deep);

            int low_a = context.getResources().getColor(R.color.tv_month_hrv_times_22);
            int high_a = context.getResources().getColor(R.color.tv_month_hrv_times);

            List<GradientColor> colorRanges = new ArrayList<>();
            // Splitting yields an empty array only when the text is all commas. One default
            // gradient is then supplied so the colour list is not empty.
            if (stageArray.length == 0) {
                colorRanges.add(new GradientColor(low, high));
            }

            String snoreFlagString = snoreFlag.replace("[", "").replace("]", "");
            String[] snoreFlagArray = snoreFlagString.split(",");

            for (int i = 0, index = 0; i < stageArray.length; index++, i++) {

                // A "*" marks a missing day and is drawn as 0. Any other non-number aborts
                // the whole chart through the catch.
                int value = "*".equals(stageArray[i].trim()) ? 0 : Integer.parseInt(stageArray[i].trim());
                barEntries.add(new BarEntry(index, value));
                // The last bar falls on selectedDay. With ten values, i = 0 is nine days earlier
                // and i = 9 is the selected day itself.
                xAxis.add(dateTime.minusDays(stageArray.length - 1 - i).toString("MM.dd"));

                //稍微标记一下要高亮的
                if ("1".equals(snoreFlagArray[i])) {
                    colorRanges.add(new GradientColor(low_a, high_a));
                } else {
                    colorRanges.add(new GradientColor(low, high));
                }
            }
            view.setTenDaysSnoreData(barEntries, xAxis, colorRanges);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAntiSnoreChart(String snoreStage) {
        try {

            List<BarEntry> barEntries = new ArrayList<>();
            ArrayList<String> xAxis = new ArrayList<>();

            String snoreStageString = snoreStage.replace("[", "").replace("]", "");
            String[] stageArray = snoreStageString.split(",");

            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(selectedDay, formatter);

            int low = context.getResources().getColor(R.color.duration2_deep_22);
            int high = context.getResources().getColor(R.color.duration2_deep);
            List<GradientColor> colorRanges = new ArrayList<>();
            // A single gradient is added here, unlike the snore chart, which has one gradient per
            // bar.
            colorRanges.add(new GradientColor(low, high));

            for (int i = 0, index = 0; i < stageArray.length; index++, i++) {

                // The day labels are computed the same way as in updateSnoreChart, ending on
                // selectedDay.
                xAxis.add(dateTime.minusDays(stageArray.length - 1 - i).toString("MM.dd"));

                int value = "*".equals(stageArray[i].trim()) ? 0 : Integer.parseInt(stageArray[i].trim());
                barEntries.add(new BarEntry(index, value));
            }
            view.setTenDaysSnoreDealData(barEntries, xAxis, colorRanges);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an hourly timeline from sleep to wake. Each anti-snore timestamp becomes a bar of
     * height 1, and whole-hour steps between events are filled with zero bars. A filler step is
     * skipped when it lands in the same clock hour as the next real point, so labels do not crowd
     * together. All inputs use the pattern yyyy-MM-dd HH:mm:ss.
     */
    public final void updateSleepTimeChart(String antiSnoreStage, String sleepTime, String wakeTime, boolean isSelectDate) {
        try {

            List<BarEntry> barEntries = new ArrayList<>();
            ArrayList<String> xAxis = new ArrayList<>();

            String antiSnoreStageString = antiSnoreStage.replace("[", "").replace("]", "");
            String[] antiSnoreStageArray = antiSnoreStageString.split(",");

            // An empty sleep time, an empty wake time, or an empty stage list (splitting "" gives
            // one empty element) clears the chart.
            if ("".equals(sleepTime) || "".equals(wakeTime) || "".equals(antiSnoreStageArray[0])) {
                view.showSleepTimeChart(new ArrayList<>(), new ArrayList<>());
                return;
            }

            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

            DateTime sleepParsedTime = DateTime.parse(sleepTime, formatter);
            DateTime firstAntiSnoreTime = DateTime.parse(antiSnoreStageArray[0], formatter);

            int count = 0;
            boolean sleepTimeSmallThanFirstAntiSnoreTime = false;
            if (sleepParsedTime.isBefore(firstAntiSnoreTime)) {
                sleepTimeSmallThanFirstAntiSnoreTime = true;
            }
            LogUtil.d("日期比较：" + sleepParsedTime.isBefore(firstAntiSnoreTime) + sleepParsedTime.isBefore(firstAntiSnoreTime.toDate().getTime()));
            // This is the leading fill. For example, with sleep at 22:10 and the first event at
            // 01:30, zero bars go at 22:10, 23:10 and 00:10. The 01:10 step shares hour 1 with the
            // first event, so the fill stops there, and count ends at 3.
            if (sleepTimeSmallThanFirstAntiSnoreTime) {
                count++;
                //若实际入睡时间在第一个趋势性数据时间之前，则从入睡时间起逐小时插入空数据
                barEntries.add(new BarEntry(0, 0f));
                xAxis.add(sleepParsedTime.toString("HH:mm"));
                boolean isInserted = true;
                while (isInserted) {
                    if (sleepParsedTime.isBefore(firstAntiSnoreTime)) {
                        LogUtil.d("日期比较：" + sleepParsedTime.isBefore(firstAntiSnoreTime) + sleepParsedTime.isBefore(firstAntiSnoreTime.toDate().getTime()));
                        sleepParsedTime = sleepParsedTime.plusHours(1);
                        if (sleepParsedTime.isBefore(firstAntiSnoreTime) && sleepParsedTime.getHourOfDay() != firstAntiSnoreTime.getHourOfDay()) {
                            count++;
                            barEntries.add(new BarEntry(count - 1, 0f));
                            xAxis.add(sleepParsedTime.toString("HH:mm"));
                            continue;
                        }
                        //若当前插入的时间与第一个趋势性数据时间小时部分相等，则不再插入时间
                        isInserted = false;
                    } else {
                        isInserted = false;
                    }
                }
            }

            // The real events start right after the leading fill bars, so the x indexes stay
            // contiguous.
            int index = count;
            for (int i = 0; i < antiSnoreStageArray.length; i++) {

                DateTime dateTime = DateTime.parse(antiSnoreStageArray[i], formatter);

                barEntries.add(new BarEntry(index, 1));
                xAxis.add(dateTime.toString("HH:mm"));

                if (i + 1 < antiSnoreStageArray.length) {
                    // Only the first 19 characters are parsed, which is exactly the length of the
                    // pattern, so any trailing text on the next entry is ignored.
                    DateTime nextTime = DateTime.parse(antiSnoreStageArray[i + 1].substring(0, 19), formatter);
                    DateTime firstTime = dateTime;
                    // This fills gaps between events. For example, between 01:30 and 04:00, zero
                    // bars are added at 02:30 and 03:30. The 04:30 step is not before 04:00, which
                    // ends the loop.
                    while (firstTime.isBefore(nextTime.toDate().getTime())) {
                        firstTime = firstTime.plusHours(1);
                        if (firstTime.isBefore(nextTime) && firstTime.getHourOfDay() != nextTime.getHourOfDay()) {
                            index++;
                            barEntries.add(new BarEntry(index, 0));
                            xAxis.add(firstTime.toString("HH:mm"));
                        }
                    }
                }
                // Moves to the slot after this event and its fillers. The trailing loop below
                // relies on index already pointing past the last bar.
                index++;
            }

            //若醒来时间在最后一个时间之后，则逐小时插入空数据
            DateTime wakeFinalTime = DateTime.parse(wakeTime, formatter);
            DateTime lastAntiSnoreTime = DateTime.parse(antiSnoreStageArray[antiSnoreStageArray.length - 1], formatter);
            DateTime parsedTime = lastAntiSnoreTime;
            // This is the trailing fill, which mirrors the leading one. Hourly zero bars follow
            // the last event until wake time, and the step that falls in the wake hour is skipped.
            while (parsedTime.isBefore(wakeFinalTime)) {
                parsedTime = parsedTime.plusHours(1);
                if (parsedTime.isBefore(wakeFinalTime) && parsedTime.getHourOfDay() != wakeFinalTime.getHourOfDay()) {
                    barEntries.add(new BarEntry(index, 0));
                    xAxis.add(parsedTime.toString("HH:mm"));
                    index++;
                }
            }
            view.showSleepTimeChart(barEntries, xAxis);
        } catch (Exception e) {
            // The chart is cleared on failure only for the selected date. Otherwise the previously
            // shown chart is left in place.
            if (isSelectDate) {
                view.showSleepTimeChart(new ArrayList<>(), new ArrayList<>());
            }
            e.printStackTrace();
        }
    }

    public void showSnoreAbnormalAdvice() {
        try{
            SleepDayV5 sleepDay = new SleepDayV5();
            if (SmartBedUtils.isMyself(context)) {
                // The data source is chosen as in loadDay, except the Realm path has no fallback.
                // A missing record throws at the getter below, and the catch absorbs it, so no
                // advice is shown.
                sleepDay = dayRepo.findByDate(selectedDay);
            } else {
                sleepDay = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
            }
            view.showAdvice(sleepDay.getSnoreAbnormalAdvice(), "打鼾次数异常");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Draws everything for one day. Each chart method catches its own failures, so one bad field
     * does not stop the later charts. A null sleepDay fails at the first getter, and then nothing
     * is drawn.
     */
    public final void updateViews(final SleepDayV5 sleepDay) {

        try {

            updateSleepTimeChart(sleepDay.getAntiSnoreStage(), sleepDay.getSleepTime(), sleepDay.getWakeTime(),sleepDay.isSelectDate());

            updateSummaryViews(sleepDay);

            updateSnoreChart(sleepDay.getSnoreTimesTenDayStage(), sleepDay.getSnoreAbnormalFlag());

            updateAntiSnoreChart(sleepDay.getAntiSnoreTimesTenDayStage());

            view.showSampleTips(sleepDay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
