/*
 * Turns one sleep day's heart-rate-variability data into four ten-day charts, their range axes,
 * status labels and an indicator panel on an HrvView. Events 147 and 149 arrive through
 * onMessageEvent: a successful sleep-day response is parsed and bound, and a reload rebinds from
 * local data. Local data is either the day stored in Realm for the selected date or the JSON
 * cached under the "daysleep" preference, and the "myself" preference decides which is used. The
 * selected date comes from the "dayselect" preference and is copied into selectDate, which the
 * chart methods use for their x-axis labels. The Realm opened by the constructor stays open until
 * close() is called.
 */
package unnamed;
import org.joda.time.format.DateTimeFormatter;

import android.content.Context;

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

import io.realm.Realm;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

public class HrvChartPresenter {
    public Context context;
    /**
     * Opened by the constructor and shared with sleepDayRepository; repository reads should not
     * follow close().
     */
    public Realm realm;
    public HrvView view;
    public SleepDayV5Model sleepDayRepository;
    /**
     * Read once at construction; when false, neither a server response nor a reload binds
     * anything.
     */
    public boolean isSmartWatch;
    /**
     * Expected in yyyy-MM-dd form, the pattern the draw methods parse; with the "" default that
     * parse throws and no chart is drawn. Only reloadSelectedDay and onSleepDayResponse refresh it
     * from "dayselect", so getAxisMax, loadHrvIndicator and showTips use whatever value was last
     * read.
     */
    public String selectDate = "";

    public HrvChartPresenter(Context context, HrvView view) {
        this.context = context;
        this.view = view;
        // The presenter owns this instance, so every construction must be paired with a call to
        // close().
        realm = Realm.getDefaultInstance();
        isSmartWatch = SmartBedUtils.isSmartModeEnabled(context);
        sleepDayRepository = new SleepDayV5Model(realm);
        selectDate =(String) SPUtils.get(context, "dayselect","");
    }

    public void close() {
        if (realm != null) realm.close();
    }

    /**
     * The message content is ignored; any reload event rebinds from local data for the current
     * selected date.
     */
    public final void onReloadEvent(Map<String, Object> message) {
        reloadSelectedDay();
    }

    /**
     * Only JSON syntax errors are caught here; other failures, such as a missing or non-integer
     * status, propagate to onMessageEvent, which logs them. The loading indicator is hidden first,
     * whatever the outcome.
     */
    public final void onSleepDayResponse(Map<String, Object> message) {
        try {
            view.hideLoading();
            int status = (int) message.get("status");
            if (status == 0) {
                String json = (String) message.get("responseString");
                // Parsing runs before the smart-mode check, so a malformed body is logged even
                // when nothing would be bound.
                SleepDayV5 sleepDayV5 = SleepDayParser.parse(json);
                if (isSmartWatch) {
                    // Re-read so that the charts and the saved day use the date selected now
                    // rather than the one read at construction.
                    selectDate = (String) SPUtils.get(context, "dayselect","");
                    if (sleepDayV5 != null) {
                        bindSleepDay(sleepDayV5);
                        // The date is stamped after binding, so binding does not depend on it. The
                        // stamped day is saved only when isSelectDate() is true and
                        // SmartBedUtils.isMyself returns true.
                        sleepDayV5.setDate(selectDate);
                        if (sleepDayV5.isSelectDate() && SmartBedUtils.isMyself(context)) {
                            sleepDayRepository.save(sleepDayV5);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * "无报告" maps to ten_days_no and "正常" to ten_days_normal; any other value, null included, maps
     * to ten_days_error.
     */
    public final int colorForStatus(String status) {
        if ("无报告".equals(status)) return R.color.ten_days_no;
        if ("正常".equals(status)) return R.color.ten_days_normal;
        return R.color.ten_days_error;
    }

    /**
     * Passes the selected day's ten-day series for the metric (1 SDNN, 2 RMSSD, 3 pNN50, 4 LF/HF)
     * to SmartBedUtils.getMaxOrDefault, reading the stored day first and the cached JSON second.
     * Any exception, such as a null day or a null series, returns defaultValue.
     */
    public float getAxisMax(float defaultValue, int type) {
        try {
            SleepDayV5 sleepDayV5 = sleepDayRepository.getSleepDay(selectDate);
            if (sleepDayV5 == null) {
                sleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context, "daysleep",""));
            }

            // Stays null for any other type and is passed on as null.
            String[] values = null;
            switch (type) {
                case 1:
                    // Brackets are stripped before splitting, so "[30,45.5,*]" becomes "30",
                    // "45.5" and "*".
                    values = sleepDayV5.getSdnnTenDayStage().replace("[", "").replace("]", "").split(",");
                    break;
                case 2:
                    values = sleepDayV5.getRmssdTenDayStage().replace("[", "").replace("]", "").split(",");
                    break;
                case 3:
                    values = sleepDayV5.getPnn50TenDayStage().replace("[", "").replace("]", "").split(",");
                    break;
                case 4:
                    values = sleepDayV5.getLfhfTenDayStage().replace("[", "").replace("]", "").split(",");
                    break;
            }
            return SmartBedUtils.getMaxOrDefault(false, defaultValue, values);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Needs no server response. For the current user it binds the stored day, falling back to the
     * cached "daysleep" JSON when none is stored; when "myself" is false it always uses that JSON.
     * Outside smart mode nothing is bound, but the loading indicator is still hidden.
     */
    public void reloadSelectedDay() {
        view.hideLoading();
        selectDate =(String) SPUtils.get(context, "dayselect","");
        if (isSmartWatch) {
            SleepDayV5 day = new SleepDayV5();
            boolean isMyself = (boolean) SPUtils.get(context, "myself",true);
            if (isMyself) {
                day = sleepDayRepository.getSleepDay(selectDate);
                if (day != null) bindSleepDay(day);
                else bindSleepDay(SleepDayParser.parse((String) SPUtils.get(context, "daysleep","")));
            } else {
                day = SleepDayParser.parse((String) SPUtils.get(context, "daysleep",""));
                bindSleepDay(day);
            }
        }
    }

    /**
     * Event 147 goes to onSleepDayResponse and 149 to onReloadEvent; other types are ignored. Any
     * exception from the cast or from the handlers is caught and logged here, so it does not reach
     * the caller.
     */
    public void onMessageEvent(MessageEvent event) {
        try{
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            switch (event.getEventType()) {
                case 147: // sleep day response
                    onSleepDayResponse(message);
                    break;
                case 149: // reload
                    onReloadEvent(message);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the status for a limit given as "[first,second]"
     */
    public final void showLimitStatus(String limit,String status,int type){
        int color = colorForStatus(status);
        try {
            // Limits of three characters or fewer, such as "[]", show the no-report state.
            // "[20,50]" passes 20 and 50 together with the given status and its colour.
            if(limit.length() > 3){
                String[] range = limit.replace("[", "").replace("]", "").split(",");
                view.setLimitStatus(Float.parseFloat(range[0]),Float.parseFloat(range[1]),status,color,type);
            }else {
                view.setLimitStatus(0,0,"无报告",R.color.ten_days_no,type);
            }
        }catch (Exception e){
            // A null limit, a single value such as "[42]" or a non-number also ends in the
            // no-report state.
            e.printStackTrace();
            view.setLimitStatus(0,0,"无报告",R.color.ten_days_no,type);
        }
    }


    /**
     * Shows the range for a limit given as "[first,second]"
     */
    public final void showLimitRange(String limit,int type){
        try {
            // Unlike showLimitStatus, the bounds reach the view second value first: "[20,50]"
            // calls the axis update with 50, then 20. For a bad limit or an unknown type the axis
            // is not updated.
            String range[] = limit.replace("[", "").replace("]", "").split(",");
            switch (type){
                case 1:
                    view.updateSdnnAxis(Float.parseFloat(range[1]),Float.parseFloat(range[0]));
                    break;
                case 2:
                    view.updateRmssdAxis(Float.parseFloat(range[1]),Float.parseFloat(range[0]));
                    break;
                case 3:
                    view.updatePnn50Axis(Float.parseFloat(range[1]),Float.parseFloat(range[0]));
                    break;
                case 4:
                    view.updateLhfAxis(Float.parseFloat(range[1]),Float.parseFloat(range[0]));
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Same steps as drawSdnnChart, with the LF/HF series and tv_month_hrv_lhf as the default
     * colour.
     */
    public final void drawLfhfChart(String data, String abnormal) {
        try {
            List<Entry> entries = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            String[] dataVals = data.replace("[", "").replace("]", "").split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dayDate = DateTime.parse(selectDate, formatter);
            String[] abnormals = abnormal.replace("[", "").replace("]", "").split(",");
            List<Integer> colors = SmartBedUtils.buildColorList(context, abnormals, dataVals.length, R.color.tv_month_hrv_lhf);
            int index = 0;
            // 填充数据
            for (int i = 0; i < dataVals.length; i++, index++) {
                // A "*" is plotted as 0; like the numbers, it is read trimmed, so " *" counts too.
                entries.add(new Entry(index, "*".equals(dataVals[i].trim()) ? 0 : Float.parseFloat(SmartBedUtils.formatDecimal(Float.parseFloat(dataVals[i].trim()), 3))));
                // As in drawSdnnChart, the last value is labelled with selectDate and each earlier
                // value one day before the next.
                String date = dayDate.minusDays(dataVals.length - 1 - i).toString("MM.dd");
                xVals.add(date);
            }
            view.updateLhfChart(entries,xVals,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as drawSdnnChart, with the pNN50 series and tv_day_pnn50 as the default colour.
     */
    public final void drawPnn50Chart(String data, String abnormal) {
        try {
            List<Entry> entries = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            String[] dataVals = data.replace("[", "").replace("]", "").split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dayDate = DateTime.parse(selectDate, formatter);
            String[] abnormals = abnormal.replace("[", "").replace("]", "").split(",");
            List<Integer> colors = SmartBedUtils.buildColorList(context, abnormals, dataVals.length, R.color.tv_day_pnn50);
            // index always equals i, since both advance together.
            int index = 0;
            // 填充数据
            for (int i = 0; i < dataVals.length; i++, index++) {
                entries.add(new Entry(index, "*".equals(dataVals[i].trim()) ? 0 : Float.parseFloat(SmartBedUtils.formatDecimal(Float.parseFloat(dataVals[i].trim()), 3))));
                String date = dayDate.minusDays(dataVals.length - 1 - i).toString("MM.dd");
                xVals.add(date);
            }
            view.updatePnn50Chart(entries,xVals,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as drawSdnnChart, with the RMSSD series and tv_day_rmssd as the default colour.
     */
    public final void drawRmssdChart(String data, String abnormal) {
        try {
            List<Entry> entries = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            String[] dataVals = data.replace("[", "").replace("]", "").split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dayDate = DateTime.parse(selectDate, formatter);
            String[] abnormals = abnormal.replace("[", "").replace("]", "").split(",");
            List<Integer> colors = SmartBedUtils.buildColorList(context, abnormals, dataVals.length, R.color.tv_day_rmssd);
            int index = 0;
            // 填充数据
            for (int i = 0; i < dataVals.length; i++, index++) {
                entries.add(new Entry(index, "*".equals(dataVals[i].trim()) ? 0 : Float.parseFloat(SmartBedUtils.formatDecimal(Float.parseFloat(dataVals[i].trim()), 3))));
                String date = dayDate.minusDays(dataVals.length - 1 - i).toString("MM.dd");
                xVals.add(date);
            }
            view.updateRmssdChart(entries,xVals,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each comma-separated value becomes an entry at x equal to its position. Colours come from
     * buildColorList over the abnormal flags, with tv_breathe_chart as the default. A bad number,
     * a null argument or a selectDate not in yyyy-MM-dd form aborts the method before the view is
     * called, so nothing is plotted.
     */
    public final void drawSdnnChart(String data, String abnormal) {
        LogUtil.d(data + abnormal);
        try {
            List<Entry> entries = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            String[] dataVals = data.replace("[", "").replace("]", "").split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            // With the "" default or any other non-matching date this throws, and the whole chart
            // is skipped.
            DateTime dayDate = DateTime.parse(selectDate, formatter);
            String[] abnormals = abnormal.replace("[", "").replace("]", "").split(",");
            List<Integer> colors = SmartBedUtils.buildColorList(context, abnormals, dataVals.length, R.color.tv_breathe_chart);
            int index = 0;
            // 填充数据
            for (int i = 0; i < dataVals.length; i++, index++) {
                // A trimmed "*" plots as 0. Any other value goes through formatDecimal with 3 and
                // is parsed back, so the plotted value is the formatted number.
                entries.add(new Entry(index, "*".equals(dataVals[i].trim()) ? 0 : Float.parseFloat(SmartBedUtils.formatDecimal(Float.parseFloat(dataVals[i].trim()), 3))));
                // Labels count back so the last value falls on the selected day: with 10 values, i
                // = 0 gets the date nine days before selectDate and i = 9 gets selectDate itself,
                // both formatted as MM.dd.
                String date = dayDate.minusDays(dataVals.length - 1 - i).toString("MM.dd");
                xVals.add(date);
            }
            view.updateSdnnChart(entries,xVals,colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示HRV指标详情
     */
    public void loadHrvIndicator() {
        try{
            boolean isMyself = (boolean) SPUtils.get(context, "myself",true);

            if (isMyself) {
                // Own data comes from storage only, with no fallback to the cached JSON; no stored
                // day shows the empty state. selectDate is not re-read here.
                SleepDayV5 sleepDayV5 = sleepDayRepository.getSleepDay(selectDate);
                if (sleepDayV5 != null && sleepDayV5.getHrvIndicatorDetails() != null && sleepDayV5.getHrvIndicatorDetails().length() > 0) {
                    view.showHrvIndicator(sleepDayV5.getHrvIndicatorDetails());
                } else {
                    view.setHrvIndicatorEmpty(true);
                }
            } else {
                SleepDayV5 sleepDayV5 = new SleepDayV5();
                // For anyone else, the indicator always comes from the cached JSON; null or empty
                // details show the empty state.
                sleepDayV5 = SleepDayParser.parse((String) SPUtils.get(context, "daysleep",""));
                if (sleepDayV5.getHrvIndicatorDetails() != null && sleepDayV5.getHrvIndicatorDetails().length() > 0) {
                    view.showHrvIndicator(sleepDayV5.getHrvIndicatorDetails());
                } else {
                    view.setHrvIndicatorEmpty(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Each section has its own try, so a failure in one still lets the later ones run. The order
     * is the empty-state flag, the four charts, the status labels, the axis ranges, then the
     * sample tips. Chart labels use the selectDate field, not the day's own date.
     */
    public final void bindSleepDay(SleepDayV5 day){
        try{
            // Empty means null or zero-length details; an exception, such as one from a null day,
            // skips only this flag.
            view.setHrvIndicatorEmpty(day.getHrvIndicatorDetails() == null || day.getHrvIndicatorDetails().length() == 0);
           }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // The draw methods catch their own errors, so this catch only sees a failure in the
            // getters, such as a null day, which skips all four charts.
            drawSdnnChart(day.getSdnnTenDayStage(), day.getSdnnAbmormalFlagTenDayStage());// SDNN十天图
            drawPnn50Chart(day.getPnn50TenDayStage(), day.getPnn50AbmormalFlagTenDayStage());// PNN50十天图
            drawRmssdChart(day.getRmssdTenDayStage(), day.getRmssdAbmormalFlagTenDayStage());// RMSSD十天图
            drawLfhfChart(day.getLfhfTenDayStage(), day.getLfhfAbmormalFlagTenDayStage());// LFHF十天图
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            boolean hasLimit = day.isHrvStatusShow();
            view.setStatusVisible(hasLimit);
            // setStatusVisible runs whatever the flag is, but the labels are refreshed only when
            // it is true. The type codes match showLimitRange and getAxisMax: 1 SDNN, 2 RMSSD, 3
            // pNN50, 4 LF/HF.
            if(hasLimit){
                // HRV状态
                showLimitStatus(day.getSdnnLimit(),day.getSDNNStatus(),1);
                showLimitStatus(day.getRmssdLimit(),day.getRMSSDStatus(),2);
                showLimitStatus(day.getPnn50Limit(),day.getpNN50Status(),3);
                showLimitStatus(day.getLfhfLimit(),day.getLFHFStatus(),4);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Axis ranges are set from the same limits whether or not the status labels are shown.
        try{
            // HRV范围值
            showLimitRange(day.getSdnnLimit(),1);
            showLimitRange(day.getRmssdLimit(),2);
            showLimitRange(day.getPnn50Limit(),3);
            showLimitRange(day.getLfhfLimit(),4);
        }catch (Exception e){
            e.printStackTrace();
        }
         // Outside any try, so anything it throws reaches the caller.
         view.updateSampleTips(day);
    }

    public void showTips(int direction){
        try{
            SleepDayV5 day = new SleepDayV5();
            boolean isMyself = (boolean) SPUtils.get(context, "myself",true);
            if (isMyself) {
                day = sleepDayRepository.getSleepDay(selectDate);
            } else {
                day = SleepDayParser.parse((String) SPUtils.get(context, "daysleep",""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
