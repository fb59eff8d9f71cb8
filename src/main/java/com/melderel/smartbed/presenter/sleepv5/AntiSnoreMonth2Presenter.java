/*
 * Feeds a month view of snoring: per-day snore counts become a bar chart whose date labels end at
 * the selected day, each bar coloured by its abnormal flag, and the number of flagged days is
 * shown as text. The data comes from the Realm store keyed by the "monthselect" preference date,
 * from JSON cached in the "monthsleep" preference, or from a response string carried in a
 * MessageEvent of type 148, which may also be stored. onResume and event 150 redraw from local
 * data. Nothing is drawn unless CommonUtils.checkSmart held at construction, and closeRealm must
 * be called to release the Realm opened in the constructor.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepPeriodParser;
import com.melderel.smartbed.view.v5.IAntiSnoreMonth2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xutils.common.util.LogUtil;

public class AntiSnoreMonth2Presenter {
    /**
     * Read once from CommonUtils.checkSmart; when false, onResume and the 148 handler draw
     * nothing.
     */
    private boolean newGeneration;
    private Context context;
    private Realm realm;
    private IAntiSnoreMonth2View iAntiSnoreMonth2View;
    private SleepPeriodV5Model sleepPeriodV5Model;
    /**
     * Selected day, parsed as "yyyy-MM-dd" and reloaded from "monthselect" before each redraw; the
     * bar labels count back from it, so it must be current before showSleepData runs.
     */
    String date = "";

    public AntiSnoreMonth2Presenter(Context context, IAntiSnoreMonth2View iAntiSnoreMonth2View) {
        this.context = context;
        this.iAntiSnoreMonth2View = iAntiSnoreMonth2View;
        newGeneration = CommonUtils.checkSmart(context);

        // The default Realm instance is shared with the model for the presenter's whole life and
        // is released only by closeRealm.
        realm = Realm.getDefaultInstance();
        sleepPeriodV5Model = new SleepPeriodV5Model(realm);

        date = (String) SPUtils.get(context, "monthselect", "");
    }

    public void onResume() {
        iAntiSnoreMonth2View.cleanCharts();
        date = (String) SPUtils.get(context, "monthselect", "");
        if (newGeneration) {
            SleepPeriodV5 sleepPeriod = new SleepPeriodV5();

            // The "myself" flag defaults to true; only then is the stored period tried first, and
            // a missing record falls back to the cached "monthsleep" JSON.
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
     * The three steps share one try, so a null period or a failure in setErrorTimes also skips the
     * chart and the sample; the error is only printed.
     */
    private void showSleepData(SleepPeriodV5 sleepPeriodV5) {
        try {
            setErrorTimes(sleepPeriodV5.getSnoreAbnormalFlag());
            setAntiSnoreMonthTimes(sleepPeriodV5.getSnoreTimesStage(), sleepPeriodV5.getSnoreAbnormalFlag());
            iAntiSnoreMonth2View.setSample(sleepPeriodV5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAntiSnoreMonthTimes(String snoreTimesStage, String snoreAbnormalFlag) {
        try {
            List<BarEntry> yValues = new ArrayList<>();
            ArrayList<String> xValues = new ArrayList<>();
            // Brackets are stripped and the rest split on commas, so "[3,*,5]" gives three
            // entries; values are not trimmed, so anything other than "*" or a plain integer makes
            // parseInt throw and no chart is sent.
            String[] stage = snoreTimesStage.replace("[", "").replace("]", "").split(",");

            int barNumbers = stage.length;
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, fmt);

            int mColorLight = context.getResources().getColor(R.color.tv_month_hrv_pnn50_22);
            int mColor = context.getResources().getColor(R.color.tv_month_hrv_pnn50);

            int nColorLight = context.getResources().getColor(R.color.tv_month_hrv_times_22);
            int nColor = context.getResources().getColor(R.color.tv_month_hrv_times);

            List<GradientColor> stops = new ArrayList<>();

            // split drops trailing empty strings, so this holds only for input made of commas
            // alone; a single default stop is then sent with empty entry lists.
            if (stage.length == 0) {
                stops.add(new GradientColor(mColorLight, mColor));
            }

            String[] abnormalFlag = snoreAbnormalFlag.replace("[", "").replace("]", "").split(",");
            // Bar n is labelled with the selected day minus (count - 1 - n) days, so three values
            // on day D are labelled D-2, D-1 and D in MM.dd form, with the last bar on the
            // selected day.
            for (int i = 0, n = 0; n < stage.length; n++) {
                xValues.add(dateTime.minusDays(barNumbers - 1 - n).toString("MM.dd"));
                yValues.add(new BarEntry(i++, Objects.equals("*", stage[n]) ? 0 : Integer.parseInt(stage[n])));

                // Flag "1" picks the times gradient and any other flag the pnn50 gradient; flags
                // are indexed in step with the stages, so a shorter flag list throws and the whole
                // chart is skipped.
                if (Objects.equals("1", abnormalFlag[n])) {
                    stops.add(new GradientColor(nColorLight, nColor));
                } else {
                    stops.add(new GradientColor(mColorLight, mColor));
                }

            }

            iAntiSnoreMonth2View.showSnoreChart(yValues, xValues, stops);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setErrorTimes(String snoreAbnormalFlag) {
        // Counts every entry other than "*" and "0", so "[0,1,*,2]" gives 2.
        String[] stage = snoreAbnormalFlag.replace("[", "").replace("]", "").split(",");

        int errorNumber = 0;
        for (int i = 0; i < stage.length; i++) {
            if (Objects.equals("*", stage[i]) || Objects.equals("0", stage[i])) {
                continue;
            }
            errorNumber++;
        }
        iAntiSnoreMonth2View.setErrorTimes("" + errorNumber);
    }

    /**
     * Pairs with Realm.getDefaultInstance in the constructor; the model holds the same instance,
     * so neither may be used after this call.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Event 150 redraws from local data as on resume, and 148 carries a response to parse; other
     * types are ignored, and a message that is not a Map ends in the catch.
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
            // Charts are cleared before the status check, so a non-zero status leaves them empty.
            iAntiSnoreMonth2View.cleanCharts();
            // A missing or non-Integer status throws something other than JsonSyntaxException,
            // which reaches the catch in requestData.
            int status = (int) map.get("status");
            if (status == 0) {
                SleepPeriodV5 sleepDayV5 = SleepPeriodParser.parseSleepPeriod((String) map.get("responseString"));
                if (newGeneration) {
                    // Refreshed before drawing because the bar labels and the saved record both
                    // use the date.
                    date = (String) SPUtils.get(context, "monthselect", "");
                    LogUtil.e("++ " + (sleepDayV5 == null ? null : sleepDayV5.getSnoreTimesStage()));
                    if (sleepDayV5 != null)
                    {
                        showSleepData(sleepDayV5);
                        try {
                            sleepDayV5.setDate(date);
                            // Only a period for which isSleepDate holds and which
                            // CommonUtils.forMySleep accepts is stored; the inner try keeps a save
                            // failure from reaching the outer handlers.
                            if (sleepDayV5.isSleepDate() && CommonUtils.forMySleep(context)) {
                                sleepPeriodV5Model.saveSleepPeriodV5(sleepDayV5);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
