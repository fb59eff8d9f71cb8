/*
 * Drives a monthly sleep report screen: it loads one SleepPeriodV5 record for the month stored
 * under "monthselect" and pushes pie shares, average start and wake times, comparisons with last
 * month, and per-day bar series to ISleepDurationMonth2View. The constructor opens a default Realm
 * that lives until closeRealm is called. onResume reads the record from Realm or from the
 * "monthsleep" preference string. requestData handles event 148 by parsing a server response,
 * showing it and possibly saving it, and handles event 150 by rerunning onResume. Nothing is drawn
 * unless the device check in the constructor returned true.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepPeriodParser;
import com.melderel.smartbed.view.v5.ISleepDurationMonth2View;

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
 * 月报
 */

public class SleepDurationMonth2Presenter {
    private Context context;
    /**
     * Selected month as "yyyy-MM-dd"; the stage methods parse it, so an empty or differently
     * shaped value throws inside their try blocks and those charts stay empty.
     */
    String date = "";
    private Realm realm;
    private SleepPeriodV5Model sleepPeriodV5Model;
    /**
     * Fixed at construction; onResume and disposeSleepDayV5 render nothing when it is false.
     */
    private boolean newGeneration;//是否是新设备
    private ISleepDurationMonth2View iSleepDurationMonth2View;

    public SleepDurationMonth2Presenter(Context context, ISleepDurationMonth2View iSleepDurationMonth2View) {
        this.context = context;
        this.iSleepDurationMonth2View = iSleepDurationMonth2View;
        newGeneration = CommonUtils.checkSmart(context);
        // Held for the presenter's lifetime and shared with sleepPeriodV5Model; closeRealm
        // releases it.
        realm = Realm.getDefaultInstance();
        sleepPeriodV5Model = new SleepPeriodV5Model(realm);
        date = (String) SPUtils.get(context, "monthselect", "");
    }

    /**
     * 从本地获取所选月份的数据并显示
     */
    public void onResume() {
        // Cleared first so charts from a previous month do not remain when nothing new is drawn.
        iSleepDurationMonth2View.cleanCharts();
        // Re-read on every resume because the selected month can change while the presenter lives.
        date = (String) SPUtils.get(context, "monthselect", "");
        //如果是新设备
        if (newGeneration) {
            SleepPeriodV5 mSleepPeriod = new SleepPeriodV5();
            //判断是不是本人
            boolean meself = (boolean) SPUtils.get(context, "myself", true);
            //是否是访客（true:自己，false：访客）
            if (meself) {
                //查询本地
                mSleepPeriod = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
                // Null when Realm has no record for this date; the preference string is then used
                // instead.
                if (mSleepPeriod != null) {
                    showSleepData(mSleepPeriod);
                } else {
                    showSleepData(SleepPeriodParser.parseSleepPeriod((String) SPUtils.get(context, "monthsleep", "")));
                }
            } else {
                // Visitors never read the local Realm, only the preference copy.
                showSleepData(SleepPeriodParser.parseSleepPeriod((String) SPUtils.get(context, "monthsleep", "")));
            }
        }
    }

    /**
     * A null record makes the first getter throw, which is caught here, so nothing is rendered.
     */
    private void showSleepData(SleepPeriodV5 mSleepPeriod) {
        try {
            // The awake slice combines clear time and time out of bed.
            setPieData(mSleepPeriod.getDeepSleepDuration(), mSleepPeriod.getShallowSleepDuration(), mSleepPeriod.getClearDuration() + mSleepPeriod.getLeftBedDuration());
            setSleepMonth(mSleepPeriod);

            //睡眠开始分期到时刻
            setSleepStartStage(mSleepPeriod.getSleepTimeStage());
            //睡眠时长分期到起床时刻
            setSleepEndStage(mSleepPeriod.getWakeTimeStage());

            iSleepDurationMonth2View.setSample(mSleepPeriod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSleepStartStage(String stage) {
        try {
            List<Entry> values1 = new ArrayList<Entry>();
            ArrayList<String> xValues = new ArrayList<>();
            ArrayList<Float> yValues = new ArrayList<>();

            // Turns "[a,*,b]" into {"a","*","b"}; parts are not trimmed, so spaces after commas
            // stay in the values.
            String[] sstage = stage.replace("[", "").replace("]", "").split(",");
            int count = 0;
            DateTimeFormatter starthoraMinu = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt2 = DateTime.parse(date, starthoraMinu);
            String dateString = null;
            for (int i = 0; i < sstage.length; i++) {
                // "*" marks a day without data and is plotted as zero so the x positions stay
                // aligned.
                if (Objects.equals("*", sstage[i])) {
                    values1.add(new BarEntry(count++, 0.0F));
                    yValues.add(0.0F);
                    // The last element maps to the selected date and earlier ones to preceding
                    // days: with three elements, index 0 is two days before the date.
                    dateString = dt2.minusDays((sstage.length - 1) - i).toString("MM.dd");
                    xValues.add(dateString);
                } else {
                    values1.add(new BarEntry(count++, CommonUtils.getYval(sstage[i])));
                    yValues.add(CommonUtils.getYval(sstage[i]));
                    dateString = dt2.minusDays((sstage.length - 1) - i).toString("MM.dd");
                    xValues.add(dateString);
                }
            }

            // The three lists are parallel, with one entry per element of the stage string.
            iSleepDurationMonth2View.setMonthStart(values1, xValues, yValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSleepEndStage(String gradestage) {
        try {
            List<Entry> values = new ArrayList<Entry>();
            ArrayList<String> xValues = new ArrayList<>();
            ArrayList<Float> yValues = new ArrayList<>();
            // Same parsing and date mapping as setSleepStartStage, applied to wake times.
            String[] stage = gradestage.replace("[", "").replace("]", "").split(",");
            int count = 0;
            DateTimeFormatter hoursinute = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dt2 = DateTime.parse(date, hoursinute);
            String dateString = null;
            for (int i = 0; i < stage.length; i++) {
                if (Objects.equals("*", stage[i])) {
                    values.add(new BarEntry(count++, 0.0F));
                    yValues.add(0.0F);
                    dateString = dt2.minusDays((stage.length - 1) - i).toString("MM.dd");
                    xValues.add( dateString);
                } else {
                    LogUtil.e("++ grade" + stage[i]);
                    values.add(new BarEntry(count++, CommonUtils.getYval(stage[i])));
                    yValues.add(CommonUtils.getYval(stage[i]));
                    dateString = dt2.minusDays((stage.length - 1) - i).toString("MM.dd");
                    xValues.add( dateString);
                }
            }
            iSleepDurationMonth2View.setMonthEnd(values, xValues, yValues);
        } catch (Exception e) {
            LogUtil.e("++" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setSleepMonth(SleepPeriodV5 mSleepPeriod) {
        try {
            // Each view call has its own try so a failure in one section does not stop the others.
            iSleepDurationMonth2View.setAvgSleepStartAndEnd(mSleepPeriod.getSleepTime(),mSleepPeriod.getSleepTimeLastMonth(),mSleepPeriod.getWakeTime(),mSleepPeriod.getWakeTimeLastMonth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            iSleepDurationMonth2View.setSleepLength(mSleepPeriod.getSleepDuration(),mSleepPeriod.getSleepDurationLastMonth());
            LogUtil.e("++"+mSleepPeriod.getSleepDuration()+mSleepPeriod.getSleepDurationLastMonth());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //睡眠质量
        try {
            iSleepDurationMonth2View.setSleepGrade(mSleepPeriod.getAvgSleepGrage(),mSleepPeriod.getAvgSleepGrageLastMonth());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Kind 1 compares sleep-start times and kind 2 compares wake times.
            showCompare(1, mSleepPeriod.getSleepTime(), mSleepPeriod.getSleepTimeLastMonth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            showCompare(2, mSleepPeriod.getWakeTime(), mSleepPeriod.getWakeTimeLastMonth());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 比较本月与上月的时刻（1：入睡，2：起床）
     */
    private void showCompare(int sleepstartOrend, String startSleep, String lastSleep) {
        try {
            // If either value is missing, the method returns without touching the view.
            if (startSleep == null || startSleep.length() == 0 || lastSleep == null || lastSleep.length() == 0) {
                return;
            }
            DateTimeFormatter hoursinute = DateTimeFormat.forPattern("HH:mm:ss");
            // Values shorter than three characters clear the text and send flag -1.
            if (3 > startSleep.length() || 3 > lastSleep.length()) {
                if (sleepstartOrend != 2) {
                    iSleepDurationMonth2View.setSleepStartTime("", -1, "");
                } else {
                    iSleepDurationMonth2View.setSleepEndTime("", -1, "");
                }
                return;
            }

            // Both strings must match HH:mm:ss, or parsing throws, is caught, and the view is not
            // updated.
            DateTime dt1 = DateTime.parse(startSleep, hoursinute); // 本月
            String startSleepTime = dt1.getHourOfDay() + "时" + dt1.getMinuteOfHour() + "分";
            DateTime dt2 = DateTime.parse(lastSleep, hoursinute); // 上月
            // Times from 00:00 to 12:59 are shifted by a day so that a night is compared across
            // midnight. For example, 00:30:00 becomes 1800+86400=88200 and last month's 23:30:00
            // stays 84600, so the difference is 3600, flag is 2 and the text reads "1小时0分".
            int difference = dt1.getSecondOfDay() + needAdd(sleepstartOrend, dt1.getHourOfDay()) - dt2.getSecondOfDay() - needAdd(sleepstartOrend, dt2.getHourOfDay());
            LogUtil.e("++"+dt1.getSecondOfDay());
            LogUtil.e("++"+needAdd(sleepstartOrend, dt1.getHourOfDay()));
            LogUtil.e("++"+dt2.getSecondOfDay());
            LogUtil.e("++"+needAdd(sleepstartOrend, dt2.getHourOfDay()));

            // The sign is kept in flag and the difference is made positive for formatting.
            int flag = 0;//0 相等，1减少，2增加
            if (difference > 0) {
                flag = 2;
            } else if (difference == 0) {
                flag = 0;
            } else {
                flag = 1;
                difference = -difference;
            }
            int hour = difference / 60 / 60;
            while (hour > 24) {
                hour -= 24;
            }
            // Leftover seconds are dropped, so 3659 seconds shows as 1 hour 0 minutes.
            int m = (difference / 60) % 60;
            String compare = hour + "小时" + m + "分";
            LogUtil.e("+++" + startSleepTime + flag + compare);
            if (sleepstartOrend != 2) {
                iSleepDurationMonth2View.setSleepStartTime(startSleepTime, flag, compare);
            } else {
                iSleepDurationMonth2View.setSleepEndTime(startSleepTime, flag, compare);
            }
        } catch (Exception e) {
            LogUtil.e("+++ try ");
            e.printStackTrace();
        }
    }


    // 0~12点的时刻按次日计算，加一天的秒数
    private int needAdd(int sleepstartOrend, int hour) {
        // The range includes hour 12, so 12:45 is also treated as the next day.
        int a = 0;
        if (hour >= 0 && hour <= 12) {
            a = 86400;
        }
        return a;
    }

    private void setPieData(int deepSleep, int shallowSleep, int awakeDuration) {
        // When all three are zero, it returns early, which avoids dividing by a zero sum and
        // leaves the pie cleared.
        if(deepSleep ==0 && shallowSleep ==0 && awakeDuration ==0){
            return;
        }

        /*使用MP*/
        try {
            List<PieEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();

            //赋值
            float dp = deepSleep;
            float ds = shallowSleep;
            float dc = awakeDuration;
            //求和
            float sum = dp+ds+dc;
            // Shares are formatted by CommonUtils.strOnePointOfFloat and parsed back to float.
            float dpt = Float.parseFloat(CommonUtils.strOnePointOfFloat(dp/sum,2));
            float dst = Float.parseFloat(CommonUtils.strOnePointOfFloat(ds/sum,2));

            entries.add(new PieEntry(dpt,"深睡"));
            entries.add(new PieEntry(dst,"浅睡"));
            // The awake share is the remainder, so the three slices always add to 1. For example,
            // 0.3 and 0.6 leave 0.1.
            entries.add(new PieEntry(1.0f-dpt-dst,"清醒"));

            // Colours are in the same order as the entries: deep, light, awake.
            colors.add(context.getResources().getColor(R.color.duration2_deep));
            colors.add(context.getResources().getColor(R.color.tv_day_rmssd));
            colors.add(context.getResources().getColor(R.color.white));

            iSleepDurationMonth2View.setPieSleepStatus(entries, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 关闭realm
     */
    public void closeRealm() {
        // Pairs with Realm.getDefaultInstance in the constructor.
        if (realm != null) {
            realm.close();
        }
    }

    public void requestData(MessageEvent e) {
        try {
            // Both handled types are cast the same way; a wrong message type throws and is caught
            // below.
            Map<String, Object> map = (Map<String, Object>) e.getMessage();
            switch (e.getEventType()) {
                // 148 carries a server response in "status" and "responseString"; 150 only
                // triggers a reload.
                case 148:
                    disposeSleepDayV5(map);
                    break;
                /**月报*/
                case 150:
                    disposeShowMonth(map);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposeShowMonth(Map<String, Object> map) {
        // The map is ignored; the month is re-read and redrawn from Realm or preferences.
        onResume();
    }

    //处理返回的月报数据
    private void disposeSleepDayV5(Map<String, Object> map) {
        try {
            // Charts are cleared even when the status is non-zero, leaving them empty.
            iSleepDurationMonth2View.cleanCharts();
            int status = (int) map.get("status");
            if (status == 0) {
                SleepPeriodV5 mSleepPeriod = SleepPeriodParser.parseSleepPeriod((String) map.get("responseString"));
                LogUtil.e("+++ " + mSleepPeriod);
                if (newGeneration) {
                    // The month is refreshed before showSleepData, because the stage charts derive
                    // their dates from it.
                    date = (String) SPUtils.get(context, "monthselect", "");
                    if (mSleepPeriod != null) {
                        showSleepData(mSleepPeriod);
                        // The record is shown before the date is set, then stamped with the
                        // selected month and saved only when both isSleepDate and
                        // CommonUtils.forMySleep return true.
                        mSleepPeriod.setDate(date);
                        if (mSleepPeriod.isSleepDate()) {
                            if (CommonUtils.forMySleep(context)) {
                                sleepPeriodV5Model.saveSleepPeriodV5(mSleepPeriod);
                            }
                        }
                    }

                }
            }
        } catch (JsonSyntaxException e8) {
            e8.printStackTrace();
        }
    }
}
