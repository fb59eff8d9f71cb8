/*
 * Shows one day's breathing-rate report: the nightly chart, axis limits, status, a ten-day bar
 * chart and summary stats. The day is keyed by the dayselect pref. The user's own data comes from
 * the Realm SleepDayV5Model cache, and other people's data is parsed from the daysleep pref. Event
 * 147 carries a fresh server response, which is shown and, for the user's own selected date,
 * cached; event 149 reloads local data. showSleepDay splits the work into parts, each guarded by
 * its own try, so one bad field does not blank the whole screen.
 */
package unnamed;
import org.joda.time.format.DateTimeFormatter;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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
import org.joda.time.format.DateTimeFormat;

public class BreathPresenter {
    public boolean isV2;
    public Context context;
    public BreathRateView view;
    public Realm realm;
    public SleepDayV5Model sleepDayStore;
    /**
     * A yyyy-MM-dd date, since showTenDayBars parses it in that form. It is read from prefs again
     * on each load and response because it can change between calls.
     */
    public String selectedDay = "";

    public BreathPresenter(Context context, BreathRateView view) {
        this.context = context;
        this.view = view;
        this.realm = Realm.getDefaultInstance();
        this.isV2 = SmartBedUtils.isSmartModeEnabled(context);
        sleepDayStore = new SleepDayV5Model(realm);
        this.selectedDay = (String) SPUtils.get(context, "dayselect", "");
    }

    public void close() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * The event's map is ignored; a refresh simply reloads local data.
     */
    public final void onRefresh(Map<String, Object> container) {
        loadSleepDay();
    }

    /**
     * Outside v2 mode this only hides the spinner. For the user's own data the cache entry for
     * selectedDay is used first and the daysleep pref is the fallback; for someone else's data the
     * pref is the only source.
     */
    public void loadSleepDay() {
        view.dismissLoading();
        selectedDay = (String) SPUtils.get(context, "dayselect", "");
        if (isV2) {
            SleepDayV5 sleepDay = new SleepDayV5();
            boolean isMyself = (Boolean) SPUtils.get(context, "myself", true);
            if (isMyself) {
                sleepDay = sleepDayStore.findByDate(selectedDay);
                if (sleepDay != null) {
                    showSleepDay(sleepDay);
                } else {
                    String strSleepDay = (String) SPUtils.get(context, "daysleep", "");
                    sleepDay = SleepDayParser.parse(strSleepDay);
                    showSleepDay(sleepDay);
                }
            } else {
                String strSleepDay = (String) SPUtils.get(context, "daysleep", "");
                sleepDay = SleepDayParser.parse(strSleepDay);
                showSleepDay(sleepDay);
            }
        }
    }

    public void onMessage(MessageEvent message) {
        try {
            Map<String, Object> msg = (Map) message.getMessage();
            switch (message.getEventType()) {
                case 147:
                    handleDayResponse(msg);
                    break;
                case 149:
                    onRefresh(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleDayResponse(Map<String, Object> msg) {
        try {
            view.dismissLoading();
            // A missing status throws, and onMessage's catch logs it. A non-zero status only hides
            // the spinner.
            int status = (Integer) msg.get("status");
            if (status == 0) {
                SleepDayV5 day = SleepDayParser.parse((String) msg.get("responseString"));
                if (isV2) {
                    this.selectedDay = (String) SPUtils.get(context, "dayselect", "");
                    if (day != null) {
                        showSleepDay(day);
                        // The date is set after display because only the save needs it. A day that
                        // is not the selected date, or belongs to someone else, is never cached.
                        day.setDate(selectedDay);
                        if (day.isSelectDate() && SmartBedUtils.isMyself(context)) {
                            sleepDayStore.save(day);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public final int colorForStatus(String statusText) {
        // The two literal status texts get the no-data and normal colours; any other text, null
        // included, gets the error colour.
        if ("无报告".equals(statusText)) {
            return R.color.ten_days_no;
        } else if ("正常".equals(statusText)) {
            return R.color.ten_days_normal;
        } else {
            return R.color.ten_days_error;
        }
    }

    /**
     * Chart maximum: normally the rounded maximum of the stage list, with max ignored. Only if
     * parsing throws is max used: an integer part of 0 gives 0, above 150 gives 195, otherwise
     * max×1.3 rounded up to a multiple of 5, e.g. 40 → 52 → 55 and 50 → 65 → 65.
     */
    public float stageMax(float max, String strStage) {
        int res = 0;
        try {
            String[] values = strStage.replace("[", "").replace("]", "").split(",");
            res = SmartBedUtils.getMaxRoundedInt(values);
        } catch (Exception e) {
            e.printStackTrace();
            if ((int) max == 0) {
                return 0f;
            }
            if (max > 150) {
                max = 195;
            } else {
                max = max * 1.3f;
                max = 5 * (max % 5 == 0 ? max / 5 : (float) Math.floor(max / 5) + 1);
            }
            return (int) max;
        }
        return res;
    }

    /**
     * Same parsing as stageMax but with no rounding. On failure max is returned as is, or 0 when
     * its integer part is 0.
     */
    public final float tenDayMax(float max, String strStage) {
        try {
            String[] values = strStage.replace("[", "").replace("]", "").split(",");
            return SmartBedUtils.getMaxValue(values);
        } catch (Exception e) {
            e.printStackTrace();
            if ((int) max == 0) {
                return 0f;
            }
            return max;
        }
    }

    /**
     * Chart minimum, the counterpart of stageMax. On failure an integer part of 0 or a negative
     * min gives 0. Otherwise, in float arithmetic, /5*5 leaves min×0.7, so 12 gives 8.4, truncated
     * to 8.
     */
    public float stageMin(float min, String strStage) {
        int res = 0;
        try {
            String[] values = strStage.replace("[", "").replace("]", "").split(",");
            res = SmartBedUtils.getMinRoundedInt(values);
        } catch (Exception e) {
            e.printStackTrace();
            if ((int) min == 0) {
                return 0f;
            }
            if (min < 0) {
                min = 0;
            } else {
                min = min * 0.7f / 5 * 5;
            }
            return (int) min;
        }
        return res;
    }

    public final void showStatus(boolean isSelectDate, float min, float max, String status){
        // Adding 0.5 before the cast rounds non-negative limits half up, e.g. 11.6 → 12. The
        // highlight flag is true only for the selected date with a status other than the two
        // literals.
        view.showTenDaysStatus((int) (min+0.5f),(int) (max+0.5f),status,
                isSelectDate && !"无报告".equals(status)&&!"正常".equals(status),
                colorForStatus(status));
    }

    public final void showBreathChart(String strStage, String fromTime) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        // An empty series or start time returns early and leaves the chart's old data in place; a
        // null fromTime throws to the caller.
        if (strStage == null || strStage.length() == 0 || fromTime.length() == 0) {
            return;
        }
        try {
            String[] value = strStage.replace("[", "").replace("]", "").split(",");
            // Each item is v, a sample followed by a 5-minute step, or v:m, a sample followed by
            // an m-minute step; * plots as 0. Starting at 22:00, 15,*,14:10,16 gives labels 22:00,
            // 22:05, 22:10, 22:20 and values 15, 0, 14, 16.
            DateTime lastDateTime = DateTime.parse(fromTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < value.length; i++) {
                try {
                    if (!value[i].contains(":")) {
                        strings.add(lastDateTime.toString("HH:mm"));
                        entries.add(new Entry(i, "*".equals(value[i]) ? 0 : Float.parseFloat(value[i])));
                        lastDateTime = lastDateTime.plusMinutes(5);
                    } else {
                        strings.add(lastDateTime.toString("HH:mm"));
                        entries.add(new Entry(i, "*".equals(value[i].split(":")[0]) ? 0 : Float.parseFloat(value[i].split(":")[0])));
                        lastDateTime = lastDateTime.plusMinutes(Integer.parseInt(value[i].split(":")[1]));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            view.setChartData(entries, strings);
        } catch (Exception e) {
            // Other failures, such as a start time that does not match the pattern, clear the
            // chart instead of leaving stale data.
            view.setChartData(new ArrayList<Entry>(), new ArrayList<String>());
            e.printStackTrace();
        }
    }

    public final void showBreathStats(SleepDayV5 sleepDay) {
        try {
            // Each stat is in its own try, so a missing field hides only that stat. The last
            // argument is true when the advice text is empty.
            view.setAvgBreathRate(sleepDay.getAvgBreathRate(),
                    sleepDay.getCompareAvgBreathRate(),
                    Objects.equals(sleepDay.getAvgBreathRateAbnormalAdvice(),""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.setTenDaysAvg(sleepDay.getAvgBreathRateTenDay()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Characters 11 to 16 of a yyyy-MM-dd HH:mm:ss timestamp are its HH:mm.
            view.setStartEndTimes(sleepDay.getSleepTime().substring(11, 16),
                    sleepDay.getWakeTime().substring(11, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTenDayBars(String tenBreath, String tenBreathAbnormal) {
        try {
            List<Entry> tenEntries = new ArrayList<>();
            ArrayList<String> xAxisTenValues = new ArrayList<>();
            String[] strSplit = tenBreath.replace("[", "").replace("]", "").split(",");
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            String strClearTime = selectedDay;
            // The bars end on selectedDay. With 10 values, bar 0 is labelled 9 days earlier and
            // bar 9 with selectedDay, in MM.dd form. An unparsable selectedDay is logged and no
            // bars are drawn.
            DateTime dateTime = DateTime.parse(strClearTime, dateTimeFormatter);

            String[] strFlagSplit = tenBreathAbnormal.replace("[", "").replace("]", "").split(",");
            // Bar colours come from the abnormal flags, with tv_breathe_chart as the base colour
            // for strSplit.length bars.
            List<Integer> colors = SmartBedUtils.buildColorList(context, strFlagSplit, strSplit.length, R.color.tv_breathe_chart);

            for (int i = 0, j = 0; i < strSplit.length; i++, j++) {
                // Values are trimmed so items such as " 14" parse; * becomes 0.
                tenEntries.add(new BarEntry(j, "*".equals(strSplit[i].trim()) ? 0 : Integer.parseInt(strSplit[i].trim())));
                xAxisTenValues.add(dateTime.minusDays(strSplit.length - 1 - i).toString("MM.dd"));
            }
            view.updateTenDaysChart(tenEntries, xAxisTenValues, colors);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAbnormalAdvice() {
        try {
            // Reads only the cache, even when viewing someone else; any failure is logged and no
            // dialog opens.
            SleepDayV5 sleepDay = sleepDayStore.findByDate(selectedDay);
            view.showAlertDialog(sleepDay.getAvgBreathRateAbnormalAdvice(), "呼吸率均值异常");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExplain() {
        try {
            SleepDayV5 sleepDay = new SleepDayV5();
            // Chooses the source the same way as loadSleepDay.
            boolean isMyself = (Boolean) SPUtils.get(context, "myself", true);
            if (isMyself) {
                sleepDay = sleepDayStore.findByDate(selectedDay);
            } else {
                String strSleepDay = (String) SPUtils.get(context, "daysleep", "");
                sleepDay = SleepDayParser.parse(strSleepDay);
            }
            view.showConfirmDialog(sleepDay.getAvgBreathRateAbnormalExplain(),
                    sleepDay.getAvgBreathRateAbnormalAdvice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSleepDay(SleepDayV5 sleepDay) {
        if (sleepDay == null) {
            return;
        }
        try {
            // The nightly chart limits come from the nightly stage list and the ten-day limits
            // from the ten-day list; the raw limits are passed along as well.
            float breathBiggestLimit = stageMax(sleepDay.getBreathBiggestLimit(), sleepDay.getBreathRateStage());
            float breathSmallestLimit = stageMin(sleepDay.getBreathSmallestLimit(), sleepDay.getBreathRateStage());
            view.updateBreathLimits(breathBiggestLimit, breathSmallestLimit);
            view.updateTenDaysLimits(sleepDay.getBreathBiggestLimit(),
                    sleepDay.getBreathSmallestLimit(),
                    tenDayMax(sleepDay.getBreathBiggestLimit(),sleepDay.getAvgBreathRateTenDayStage()),
                    stageMin(sleepDay.getBreathSmallestLimit(),sleepDay.getAvgBreathRateTenDayStage()));
            view.setSampleTipVisibility(sleepDay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status and duration are outside any try here, so a failure in them reaches the caller;
        // the charts and stats below are guarded.
        showStatus(sleepDay.isSelectDate(),
                sleepDay.getBreathSmallestLimit(),
                sleepDay.getBreathBiggestLimit(),
                sleepDay.getBreathRateStatus());
        view.setDurationVisibility(sleepDay.isRateStatusShow());

        try {
            showBreathChart(sleepDay.getBreathRateStage(), sleepDay.getSleepTime());
            showTenDayBars(sleepDay.getAvgBreathRateTenDayStage(), sleepDay.getBreathRateAbnormalFlag());
            showBreathStats(sleepDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
