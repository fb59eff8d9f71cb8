/*
 * Feeds a month view of breathing rate: per-day rates become a bar chart labelled back from the
 * selected day and coloured by abnormal flags, the number of flagged days is shown, and the stored
 * limits are passed to the view. The data comes from the Realm store keyed by the "monthselect"
 * date, from JSON cached in the "monthsleep" preference, or from a response in a MessageEvent of
 * type 148, which may also be stored. onResume and event 150 redraw from local data. Nothing is
 * drawn unless CommonUtils.checkSmart held at construction, and closeRealm must be called to
 * release the Realm opened in the constructor.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepPeriodParser;
import com.melderel.smartbed.view.v5.IBreatheRateMonth2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BreatheRateMonth2Presenter {

    private boolean newGeneration;
    private Context context;
    private Realm realm;
    private IBreatheRateMonth2View iBreatheRateMonth2View;
    private SleepPeriodV5Model sleepPeriodV5Model;
    /**
     * Selected day, reloaded from "monthselect" before each redraw; the chart labels and
     * needChangeMax depend on it.
     */
    String date = "";

    public BreatheRateMonth2Presenter(Context context, IBreatheRateMonth2View iBreatheRateMonth2View) {
        this.context = context;
        this.iBreatheRateMonth2View = iBreatheRateMonth2View;

        newGeneration = CommonUtils.checkSmart(context);


        realm = Realm.getDefaultInstance();
        sleepPeriodV5Model = new SleepPeriodV5Model(realm);

        date = (String) SPUtils.get(context, "monthselect", "");
    }

    public void onResume() {
        iBreatheRateMonth2View.cleanCharts();
        date = (String) SPUtils.get(context, "monthselect", "");
        if (newGeneration) {
            SleepPeriodV5 sleepPeriod = new SleepPeriodV5();

            // With "myself" set (default true), the stored period is tried first, and a missing
            // one falls back to the cached "monthsleep" JSON.
            if ((boolean) SPUtils.get(context, "myself", true)) {
                sleepPeriod = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
                if (sleepPeriod != null) {
                    showSleepData(sleepPeriod);
                } else {
                    showSleepData(SleepPeriodParser.parseSleepPeriod((String) SPUtils.get(context, "monthsleep", "")));
                }
            }else {
                showSleepData(SleepPeriodParser.parseSleepPeriod((String) SPUtils.get(context, "monthsleep", "")));
            }

        }
    }

    /**
     * All four steps share one try, so a null period or a failure in setErrorTimes or
     * setBreatheMonthTimes skips the rest.
     */
    private void showSleepData(SleepPeriodV5 sleepPeriodV5) {
        try {
            setErrorTimes(sleepPeriodV5.getBreathRateAbnormalFlag());
            setBreatheMonthTimes(sleepPeriodV5.getBreathRateStage(), sleepPeriodV5.getBreathRateAbnormalFlag());
            setMonthLimits(sleepPeriodV5.getBreathBiggestLimit(), sleepPeriodV5.getBreathSmallestLimit());
            iBreatheRateMonth2View.setSample(sleepPeriodV5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives the breathing-rate abnormal flags from showSleepData whatever the parameter is
     * called.
     */
    private void setBreatheMonthTimes(String breathRateStage, String pnn50AbnormalFlag) {
        try {
            List<Entry> yValues = new ArrayList<>();
            ArrayList<String> xValues = new ArrayList<>();
            // Entries are not trimmed, so anything other than "*" or a plain integer makes
            // parseInt throw and no chart is sent; "*" plots as 0.
            String[] stage = breathRateStage.replace("[", "").replace("]", "").split(",");

            int barNumbers = stage.length;
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, fmt);

            String[] abnormalFlag = pnn50AbnormalFlag.replace("[", "").replace("]", "").split(",");
            List<Integer> colors = CommonUtils.getColorsList(context, abnormalFlag, stage.length, R.color.tv_breathe_chart);
            for(int i = 0, n = 0; n < barNumbers; n++) {
                // Bar n is labelled with the selected day minus (count - 1 - n) days, so the last
                // bar is the selected day itself.
                xValues.add(dateTime.minusDays(barNumbers - 1 - n).toString("MM.dd"));
                yValues.add(new BarEntry(i++, Objects.equals("*", stage[n]) ? 0 : Integer.parseInt(stage[n])));
            }
            iBreatheRateMonth2View.showBreatheChart(yValues, xValues, colors);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Counts entries other than "*" and "0", so "[1,0,*,1]" gives 2.
     */
    private void setErrorTimes(String pnn50AbnormalFlag) {
        String[] stage = pnn50AbnormalFlag.replace("[", "").replace("]", "").split(",");

        int errorNumber = 0;
        for (int i = 0; i < stage.length; i++) {
            if (Objects.equals("*", stage[i]) || Objects.equals("0", stage[i])) {
                continue;
            }
            errorNumber++;
        }
        iBreatheRateMonth2View.setErrorTimes("" + errorNumber);
    }

    /**
     * Releases the Realm from the constructor, which the model also uses.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Event 150 redraws from local data, and 148 carries a month response to parse; other types
     * are ignored.
     */
    public void requestData(MessageEvent event) {
        try {
            Map map=(Map)event.getMessage();
            int type=event.getEventType();
            switch (type){
                case 150:
                    disposeShowMonth(map);
                    break;
                case 148:
                    disposeSleepDayV5(map);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void disposeShowMonth(Map<String, Object> map) {
        onResume();
    }

    private void disposeSleepDayV5(Map<String, Object> map) {
        try {
            iBreatheRateMonth2View.cleanCharts();
            // A missing or non-Integer status is not a JsonSyntaxException and reaches the catch
            // in requestData; a non-zero status leaves the cleared charts empty.
            int status = (int) map.get("status");
            if (status == 0) {
                SleepPeriodV5 sleepPeriodV5 = SleepPeriodParser.parseSleepPeriod((String) map.get("responseString"));
                if (newGeneration) {
                    // Refreshed first because the chart labels and the saved record both use the
                    // date.
                    date = (String) SPUtils.get(context, "monthselect", "");
                    if (sleepPeriodV5 != null)
                    {
                        showSleepData(sleepPeriodV5);
                        sleepPeriodV5.setDate(date);
                        // Stored only when isSleepDate holds and CommonUtils.forMySleep accepts
                        // it.
                        if (sleepPeriodV5.isSleepDate() && CommonUtils.forMySleep(context)) {
                            sleepPeriodV5Model.saveSleepPeriodV5(sleepPeriodV5);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The limits go to the view unchanged, and this try keeps a view failure from skipping
     * setSample.
     */
    private void setMonthLimits(float biggestLimit, float smallestLimit) {
        try {
            iBreatheRateMonth2View.setLimit(biggestLimit, smallestLimit);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored period for the current date, or the cached "monthsleep" JSON when none is
     * stored, without checking "myself", and returns CommonUtils.firstBigger on its stage entries;
     * any failure returns biggestLimit unchanged.
     */
    public float needChangeMax(float biggestLimit) {
        try {
            SleepPeriodV5 periodV5 = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
            if (periodV5 == null) {
                periodV5 = SleepPeriodParser.parseSleepPeriod((String) SPUtils.get(context, "monthsleep", ""));
            }
            String stage = periodV5.getBreathRateStage();
            return CommonUtils.firstBigger(true, biggestLimit, stage.replace("[", "").replace("]", "").split(","));
        }catch (Exception e){
            e.printStackTrace();
            return biggestLimit;
        }
    }
}
