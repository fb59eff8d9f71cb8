/*
 * Fills an anti-snore screen from one night's SleepDayV5 record with four things: per-minute
 * anti-snore bars from sleep to wake, the sleep/wake times and counts, ten-day snore counts
 * colored by abnormal flags, and ten-day anti-snore counts. onResume takes the day from
 * "dayselect". For the user's own data it prefers the record cached in Realm for that day, and
 * otherwise parses the "daysleep" JSON in SPUtils. disposeAntiSnore receives server events: 147
 * delivers a fresh record that is shown and may be cached, and 149 reloads through onResume. Data
 * is shown only when CommonUtils.checkSmart was true at construction. The Realm opened there is
 * released by closeRealm.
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
import com.melderel.smartbed.view.v5.IAntiSnore2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xutils.common.util.LogUtil;

public class AntiSnore2Presenter {

    private Context context;

    private Realm realm;

    private SleepDayV5Model sleepDayV5Model;

    private IAntiSnore2View iAntiSnore2View;

    public AntiSnore2Presenter(Context context, IAntiSnore2View iAntiSnore2View) {
        this.context = context;
        this.iAntiSnore2View = iAntiSnore2View;
        realm = Realm.getDefaultInstance();
        // Fixed at construction; when false, onResume and disposeSleepDayV5 do nothing beyond
        // clearing the charts.
        newGeneration = CommonUtils.checkSmart(context);
        sleepDayV5Model = new SleepDayV5Model(realm);

        date = (String) SPUtils.get(context, "dayselect", "");
    }

    private boolean newGeneration;

    /**
     * Selected day as yyyy-MM-dd. The ten-day charts count back from it, and showAdvice looks up
     * the cached record by it.
     */
    String date = "";

    public void onResume() {
        iAntiSnore2View.cleanCharts();
        date = (String) SPUtils.get(context, "dayselect", "");
        if (newGeneration) {
            SleepDayV5 mSleepDayV5 = new SleepDayV5();

            // "myself" defaults to true. The cached record wins, and "daysleep" is parsed when
            // there is none or the data belongs to someone else.
            if ((boolean) SPUtils.get(context, "myself", true)) {
                mSleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
                if (mSleepDayV5 != null) {
                    showSleepData(mSleepDayV5);
                } else {
                    mSleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
                    showSleepData(mSleepDayV5);
                }
            } else {
                mSleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
                showSleepData(mSleepDayV5);
            }
        }
    }


    /**
     * A null record throws on the first getter and is logged, so nothing is drawn. Each setter
     * catches its own errors, so a bad field does not stop the others.
     */
    private void showSleepData(SleepDayV5 mSleepDayV5) {
        try {
            setTodaySnore(mSleepDayV5.getAntiSnoreStage(),
                    mSleepDayV5.getSleepTime(),
                    mSleepDayV5.getWakeTime(),
                    mSleepDayV5.isSelectDate());
            setAnti(mSleepDayV5);
            setTenDaysSnore(mSleepDayV5.getSnoreTimesTenDayStage(), mSleepDayV5.getSnoreAbnormalFlag());
            setTenDaysSnoreDeal(mSleepDayV5.getAntiSnoreTimesTenDayStage());
            iAntiSnore2View.setSample(mSleepDayV5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTenDaysSnoreDeal(String antiSnoreTimesTenDayStage) {
        try {
            List<BarEntry> values = new ArrayList<>();
            ArrayList<String> bottomStr = new ArrayList<>();
            // Brackets are stripped and the list is split on commas; a "*" entry becomes a bar of
            // 0.
            String[] split = antiSnoreTimesTenDayStage.replace("[", "").replace("]", "").split(",");

            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, format);
            int selectColor = context.getResources().getColor(R.color.duration2_deep_22);
            int radioColor = context.getResources().getColor(R.color.duration2_deep);
            List<GradientColor> colors = new ArrayList<>();
            colors.add(new GradientColor(selectColor, radioColor));
            int num = 0;
            for (int i = 0; i < split.length; i++) {
                // Bars end on the selected day. With 10 entries, index 0 is labelled 9 days
                // earlier and index 9 is the selected day, in MM.dd form.
                bottomStr.add(dateTime.minusDays(split.length - 1 - i).toString("MM.dd"));
                values.add(new BarEntry(
                        num++,
                        Objects.equals("*", split[i].trim()) ? 0 : Integer.parseInt(split[i].trim())));
            }
            iAntiSnore2View.showTenDaysAntiSnore(values, bottomStr, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAnti(SleepDayV5 mSleepDayV5) {
        try {
            // Characters 11 to 16 of a "yyyy-MM-dd HH:mm:ss" value are the HH:mm part. Each view
            // call has its own try, so a missing value skips only that call.
            iAntiSnore2View.setSleepTime(mSleepDayV5.getSleepTime().substring(11, 16),
                    mSleepDayV5.getWakeTime().substring(11, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iAntiSnore2View.setSnoreTimes("" + mSleepDayV5.getSnoreTimes(), mSleepDayV5.getCompareSnoreTimes(),
                    Objects.equals(mSleepDayV5.getSnoreAbnormalExplain(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iAntiSnore2View.setAntiSnoreTimes("" + mSleepDayV5.getAntiSnoreTimes(), mSleepDayV5.getCompareAntiSnoreTimes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one bar per minute from sleep time to wake time: 1 for minutes listed in
     * antiSnoreStage and 0 for gaps. Entries must be "yyyy-MM-dd HH:mm:ss". Any parse failure
     * jumps to the catch, which blanks the chart only when isSelectDate is true.
     */
    private void setTodaySnore(String antiSnoreStage, String sleepTime, String wakeTime, boolean isSelectDate) {
        try {
            List<BarEntry> values = new ArrayList<>();
            ArrayList<String> bottomStr = new ArrayList<>();
            String[] split = antiSnoreStage.replace("[", "").replace("]", "").split(",");
            // "[]" splits into a single empty element, so a night with no records is caught here
            // along with missing times.
            if (Objects.equals("", sleepTime) || Objects.equals("", wakeTime) || Objects.equals("", split[0])) {
                iAntiSnore2View.showTodayAntiSnore(new ArrayList<BarEntry>(), new ArrayList<String>());
                return;
            }
            boolean needFill = true;
            int dayindex = 0;

            DateTime startDateTime = DateTime.parse(sleepTime,
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            DateTime wakeDateTime = DateTime.parse(split[0],
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            LogUtil.e("日期比较：" + startDateTime.isBefore(wakeDateTime) + startDateTime.isBefore(wakeDateTime.getMillis()));
            // Adds a 0 bar at sleep time when sleep comes before the first record.
            if (startDateTime.isBefore(wakeDateTime)) {
                //需要补入睡时间到第一条数据时间段
                values.add(new BarEntry(
                        dayindex,
                        0));
                bottomStr.add(startDateTime.toString("HH:mm"));
                dayindex++;
            }
            // Adds filler until the first record's minute is reached; seconds are ignored.
            // For sleep at 23:10:00 and a first record at 23:13:00, bars 23:10 (added above),
            // 23:11 and 23:12 are added.
            while (needFill) {
                if (startDateTime.isBefore(wakeDateTime)) {
                    LogUtil.e("日期比较：" + startDateTime.isBefore(wakeDateTime) + startDateTime.isBefore(wakeDateTime.getMillis()));
                    startDateTime = startDateTime.plusMinutes(1);
                    // The minute check alone would stop at the same minute of an earlier hour. The
                    // isBefore check keeps filling until one minute before the first record, so
                    // 22:13 still continues toward 23:13.
                    if (startDateTime.getMinuteOfHour() != wakeDateTime.getMinuteOfHour()
                            || startDateTime.isBefore(wakeDateTime.minusMinutes(1))) {
                        values.add(new BarEntry(
                                dayindex,
                                0));
                        bottomStr.add(startDateTime.toString("HH:mm"));
                        dayindex++;
                    } else {
                        needFill = false;
                    }
                } else {
                    needFill = false;
                }
            }
            // Each record gets a bar of 1, and the minutes strictly between it and the next record
            // get bars of 0.
            for (int i = 0; i < split.length; i++) {
                DateTime dateTime = DateTime.parse(split[i],
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                values.add(new BarEntry(
                        dayindex,
                        1));
                dayindex++;
                bottomStr.add(dateTime.toString("HH:mm"));
                /**
                 * 当前时间比下一条数据时间少1分钟，就要填补1分钟以内的没有的数据
                 */
                if (i + 1 < split.length) {
                    // Only the first 19 characters of the next entry, the date and time, are
                    // parsed.
                    DateTime dateEndTime = DateTime.parse(split[i + 1].substring(0, 19),
                            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    // Records at 00:01:00 and 00:04:00 add 0 bars at 00:02 and 00:03. 00:04 is
                    // skipped here and gets its bar of 1 on the next pass.
                    while (dateTime.isBefore(dateEndTime.getMillis())) {
                        dateTime = dateTime.plusMinutes(1);
                        if (dateTime.getMinuteOfHour() != dateEndTime.getMinuteOfHour()
                                || dateTime.isBefore(dateEndTime.minusMinutes(1))) {
                            values.add(new BarEntry(
                                    dayindex,
                                    0));
                            dayindex++;
                            bottomStr.add(dateTime.toString("HH:mm"));
                        }
                    }
                }
            }
            DateTime endDateTime = DateTime.parse(wakeTime,
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            DateTime dateTime = DateTime.parse(split[split.length - 1],
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            //最后一条数据到清醒时段的无效数据填充。
            while (dateTime.isBefore(endDateTime)) {
                dateTime = dateTime.plusMinutes(1);
                if (dateTime.getMinuteOfHour() != endDateTime.getMinuteOfHour()
                        || dateTime.isBefore(endDateTime.minusMinutes(1))) {
                    values.add(new BarEntry(
                            dayindex,
                            0));
                    dayindex++;
                    bottomStr.add(dateTime.toString("HH:mm"));
                }
            }

            iAntiSnore2View.showTodayAntiSnore(values, bottomStr);
        } catch (Exception e) {
            if (isSelectDate) {
                iAntiSnore2View.showTodayAntiSnore(new ArrayList<BarEntry>(), new ArrayList<String>());
            }
            e.printStackTrace();
        }
    }

    /**
     * Draws ten-day snore counts with one gradient per bar, using the abnormal colors where the
     * matching flag marks that day.
     */
    private void setTenDaysSnore(String snoreTimesTenDayStage, String snoreAbnormalFlag) {
        try {
            List<BarEntry> values = new ArrayList<>();
            ArrayList<String> bottomStr = new ArrayList<>();
            String[] split = snoreTimesTenDayStage.replace("[", "").replace("]", "").split(",");

            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, format);

            int selectColor = context.getResources().getColor(R.color.duration2_deep_22);
            int radioColor = context.getResources().getColor(R.color.duration2_deep);
            int abnormalSelectColor = context.getResources().getColor(R.color.tv_month_hrv_times_22);
            int abnormalRadioColor = context.getResources().getColor(R.color.tv_month_hrv_times);
            List<GradientColor> colors = new ArrayList<>();
            // A string made only of commas splits into no elements; one default gradient is then
            // passed so the color list is not empty.
            if (split.length == 0) {
                colors.add(new GradientColor(selectColor, radioColor));
            }
            String[] snoreFlags = snoreAbnormalFlag.replace("[", "").replace("]", "").split(",");
            int num = 0;
            for (int i = 0; i < split.length; i++) {
                values.add(new BarEntry(
                        num++,
                        Objects.equals("*", split[i].trim()) ? 0 : Integer.parseInt(split[i].trim())));
                bottomStr.add(dateTime.minusDays(split.length - 1 - i).toString("MM.dd"));
                // Flags are compared untrimmed, so only an element exactly "1" counts as abnormal.
                // Fewer flags than counts throws out of bounds, and that chart is not shown.
                colors.add(Objects.equals("1", snoreFlags[i]) ?
                        new GradientColor(abnormalSelectColor, abnormalRadioColor) :
                        new GradientColor(selectColor, radioColor));
            }

            iAntiSnore2View.showTenDaysSnore(values, bottomStr, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disposeAntiSnore(MessageEvent messageEvent){
        try {
            Map<String, Object> response = (Map<String, Object>) messageEvent.getMessage();
            switch (messageEvent.getEventType()){
                case 147:
                    disposeSleepDayV5(response);
                    break;
                case 149:
                    disposeShowDay(response);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The response is ignored; this only redraws from stored data.
     */
    private void disposeShowDay(Map<String, Object> response){
        onResume();
    }

    private void disposeSleepDayV5(Map<String, Object> response){
        // Charts are cleared first, so a non-zero status leaves them empty.
        iAntiSnore2View.cleanCharts();
        try {
            if ((Integer) response.get("status") == 0) {
                SleepDayV5 mSleepDayV5 = SleepDayParser.parse((String) response.get("responseString"));
                if (newGeneration) {
                    // Read again before drawing so the ten-day labels match the current selection.
                    date = (String) SPUtils.get(context, "dayselect", "");
                    if (mSleepDayV5 != null) {
                        showSleepData(mSleepDayV5);
                        // The record is tagged with the date. It is cached only when isSelectDate
                        // is true and forMySleep holds, and onResume reads that cache first next
                        // time.
                        mSleepDayV5.setDate(date);
                        if (mSleepDayV5.isSelectDate() && CommonUtils.forMySleep(context)) {
                            sleepDayV5Model.saveSleepDayV5(mSleepDayV5);
                        }
                    }
                }
            }

        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
    }

    public void closeRealm(){
        if (realm != null){
            realm.close();
        }
    }

    /**
     * Uses the Realm record for date when forMySleep holds, otherwise "daysleep". With no cached
     * record the null access is logged and no dialog appears.
     */
    public void showAdvice(){
        try {
            SleepDayV5 mSleepDayV5 = new SleepDayV5();
            if (CommonUtils.forMySleep(context)) {
                mSleepDayV5 = sleepDayV5Model.getSleepDayV5ByDate(date);
            } else {
                mSleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context, "daysleep", ""));
            }
            iAntiSnore2View.showWarmDiaog(mSleepDayV5.getSnoreAbnormalAdvice(), "打鼾次数异常");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
