/*
 * Builds the monthly heart-rate page: it picks a SleepPeriodV5 record and sends a per-day rate
 * chart, a per-day long-interval chart, a count of abnormal days and the stored limits to an
 * IHeartRateMonth2View. onResume reads the selected date from the "monthselect" preference, uses
 * the Realm record when "myself" is true and one exists, and otherwise parses the cached
 * "monthsleep" JSON. requestData handles event 148 (a fresh server response, shown and possibly
 * saved) and event 150 (a reload through onResume). The date field anchors the last bar of each
 * daily series, and the Realm opened in the constructor stays open until closeRealm.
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
import com.melderel.smartbed.view.v5.IHeartRateMonth2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class HeartRateMonth2Presenter {
    private IHeartRateMonth2View iHeartRateMonth2View;
    private Context context;
    private boolean newGeneration;
    /**
     * Selected date as "yyyy-MM-dd" from "monthselect". The last bar of each daily chart is
     * labelled with it, and needChangeMax looks up the record by it.
     */
    String date = "";
    private Realm realm;
    private SleepPeriodV5Model sleepPeriodV5Model;

    public HeartRateMonth2Presenter(Context context,IHeartRateMonth2View iHeartRateMonthView){
        this.context = context;
        this.iHeartRateMonth2View = iHeartRateMonthView;
        newGeneration = CommonUtils.checkSmart(context);
        // This Realm instance is shared with sleepPeriodV5Model and held until closeRealm.
        realm = Realm.getDefaultInstance();
        sleepPeriodV5Model = new SleepPeriodV5Model(realm);
        date = (String) SPUtils.get(context, "monthselect", "");
    }

    public void onResume(){
        // Cleared first so that a missing record leaves empty charts rather than the previous
        // month's data.
        iHeartRateMonth2View.cleanCharts();
        date = (String) SPUtils.get(context, "monthselect", "");
        if(newGeneration){
            SleepPeriodV5 sleepPeriodV5 = new SleepPeriodV5();
            if((boolean)SPUtils.get(context, "myself", true)){
                sleepPeriodV5 = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
                if(sleepPeriodV5!=null){
                    showSleepData(sleepPeriodV5);
                }else {
                    sleepPeriodV5 = SleepPeriodParser.parseSleepPeriod((String)SPUtils.get(context, "monthsleep", ""));
                    showSleepData(sleepPeriodV5);
                }
            }else {
                sleepPeriodV5 = SleepPeriodParser.parseSleepPeriod((String)SPUtils.get(context, "monthsleep", ""));
                showSleepData(sleepPeriodV5);
            }
        }
    }

    /**
     * A single try block covers all steps, so a failure in one step, such as a null flag string in
     * setErrorTimes, skips every later step, including the limits and the sample.
     */
    private void showSleepData(SleepPeriodV5 sleepPeriodV5){
        try {
            setHeartRateMonth(sleepPeriodV5.getHeartRateStage(),sleepPeriodV5.getHeartRateAbnormalFlag());
            setHeartErrorMonth(sleepPeriodV5.getLongIntervalCountsStage());
            setErrorTimes(sleepPeriodV5.getHeartRateAbnormalFlag());
            setMonthLimits(sleepPeriodV5.getHeartBiggestLimit(), sleepPeriodV5.getHeartSmallestLimit());
            iHeartRateMonth2View.setSample(sleepPeriodV5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setMonthLimits(float bigLimit, float smallLimit){
        try {
            iHeartRateMonth2View.setLimit(bigLimit, smallLimit);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Unlike the day presenter, entries are not trimmed, so an entry with spaces makes
     * Integer.parseInt throw and the whole chart is skipped. Bar i is labelled with date minus
     * (n-1-i) days, and "*" becomes 0.
     */
    private void setHeartErrorMonth(String errorRates){
        try{
            List<Entry> yVals = new ArrayList<>();
            ArrayList<String> labelNames = new ArrayList<>();
            String[] errors = errorRates.replace("[", "")
                    .replace("]", "")
                    .split(",");
            DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime startDate = DateTime.parse(date, df);
            int xValue = 0;
            for(int i = 0; i<errors.length;i++){
                labelNames.add(startDate.minusDays(errors.length-1-i).toString("MM.dd"));
                yVals.add(new BarEntry(xValue, !Objects.equals("*", errors[i])?Integer.parseInt(errors[i]):0));
                xValue++;
            }
            iHeartRateMonth2View.showErrorChart(yVals, labelNames);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setHeartRateMonth(String rates, String arr){
        try{
            List<Entry> yVals = new ArrayList<>();
            ArrayList<String> labelNames = new ArrayList<>();
            String[] bpm = rates.replace("[", "")
                    .replace("]", "")
                    .split(",");
            DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime startDate = DateTime.parse(date, df);
            String[] tenDaysFlag = arr.replace("[", "").replace("]","").split(",");
            // Bar colors come from CommonUtils.getColorsList, given the abnormal-flag array, the
            // bar count and R.color.tv_breathe_chart.
            List<Integer> colors = CommonUtils.getColorsList(context, tenDaysFlag, bpm.length, R.color.tv_breathe_chart);
            int xValue = 0;
            for(int i = 0; i<bpm.length;i++){
                labelNames.add(startDate.minusDays(bpm.length-1-i).toString("MM.dd"));
                yVals.add(new BarEntry(xValue, !Objects.equals("*", bpm[i])?Integer.parseInt(bpm[i]):0));
                xValue++;
            }
            iHeartRateMonth2View.showHeartChart(yVals, labelNames, colors);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts entries that are neither "*" nor "0", compared exactly without trimming, so
     * "[0,1,*,2]" gives 2. The method has no try block of its own, so a null string throws into
     * the catch in showSleepData.
     */
    private void setErrorTimes(String errorRateShow){
        String[] errorRates = errorRateShow.replace("[","").replace("]","").split(",");
        int errorTimes = 0;
        for(int i = 0; i<errorRates.length;i++){
            if(!(Objects.equals("*",errorRates[i])||Objects.equals("0",errorRates[i]))){
               errorTimes++;
            }
        }
        iHeartRateMonth2View.setErrorTimes(""+errorTimes);
    }

    /**
     * Releases the Realm instance opened in the constructor, which sleepPeriodV5Model also uses,
     * so no lookup should run after this.
     */
    public void closeRealm(){
        if(realm!=null){
            realm.close();
        }
    }

    /**
     * A non-map message throws on the cast and is caught, and event types other than 148 and 150
     * are ignored.
     */
    public void requestData(MessageEvent messageEvent){
        try{
            Map<String, Object> map = (Map<String, Object>)messageEvent.getMessage();
            switch (messageEvent.getEventType()){
                case 148:
                    disposeSleepDayV5(map);
                    break;
                case 150:
                    disposeShowMonth(map);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The map is unused: a month change reloads from preferences and Realm.
     */
    private void disposeShowMonth(Map<String, Object> map){
        onResume();
    }

    /**
     * Despite its name, this parses a period response. Only a "status" of 0 is handled, and the
     * charts are cleared in every case. Only JsonSyntaxException is caught here, so other errors,
     * such as a missing status, reach the catch in requestData.
     */
    private void disposeSleepDayV5(Map<String, Object> map){
        try{
            iHeartRateMonth2View.cleanCharts();
            int statu = (int)map.get("status");
            if(statu==0){
                SleepPeriodV5 sleepPeriodV5 = SleepPeriodParser.parseSleepPeriod((String) map.get("responseString"));
                if(newGeneration) {
                    date = (String)SPUtils.get(context, "monthselect",  "");
                    if (sleepPeriodV5 != null) {
                        showSleepData(sleepPeriodV5);
                        sleepPeriodV5.setDate(date);
                        // The record is saved to Realm only when it reports isSleepDate and
                        // CommonUtils.forMySleep holds, after the current date has been set on it.
                        if (sleepPeriodV5.isSleepDate()) {
                            if (CommonUtils.forMySleep(context)) {
                                sleepPeriodV5Model.saveSleepPeriodV5(sleepPeriodV5);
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
     * Looks the record up by the current date, falls back to the cached "monthsleep" JSON, and
     * returns CommonUtils.firstBigger(true, limit, stages). Any failure, including a null record
     * or stage string, returns limit unchanged.
     */
    public float needChangeMax(float limit){
        try {
            SleepPeriodV5 sleepPeriodV5 = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
            if(sleepPeriodV5==null){
                sleepPeriodV5 = SleepPeriodParser.parseSleepPeriod((String) SPUtils.get(context, "monthsleep", ""));
            }
            String[] brs = sleepPeriodV5.getHeartRateStage().replace("[","").replace("]","").split(",");
            return CommonUtils.firstBigger(true, limit, brs);
        } catch (Exception e) {
            e.printStackTrace();
            return limit;
        }
    }

}
