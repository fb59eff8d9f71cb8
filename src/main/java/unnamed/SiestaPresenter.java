/*
 * Presenter for a nap screen that keeps the selected day and caches Siesta records in Realm
 * through SiestaModel. It turns a record into text, a stage bar chart and three line charts on the
 * view. refreshSiesta shows a cached record for the selected day, or else calls AliFunction or
 * SmartBedApi, depending on loggedIn. onMessageEvent routes replies by event type to
 * handleSiestaResponse, which parses, saves and shows a record, or to handleSleepDatesResponse,
 * which marks calendar days. The Realm opened in the constructor stays open until onDestroy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.Siesta;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.SiestaModel;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

public class SiestaPresenter {

    public SiestaView view;
    public Context context;
    /**
     * Day on screen, always as yyyy-MM-dd; the constructor and onDateChanged also store it under
     * siestaofdate2.
     */
    public String selectedDate;
    /**
     * Line-chart labels, kept in the same order as stageColors and as the data sets built in
     * showSiesta.
     */
    public List<String> stageKeys;
    public List<DateTime> siestaList = new ArrayList<>();
    /**
     * Read once in the constructor. It decides which remote calls refreshSiesta makes, and whether
     * status 20002 is treated as an expired login.
     */
    public boolean loggedIn;
    public List<Integer> stageColors;
    /**
     * Owned by this presenter and shared with siestaStore; onDestroy closes it.
     */
    public Realm realm;
    public SiestaModel siestaStore;

    public SiestaPresenter(Context context, SiestaView view) {
        this.context = context;
        this.view = view;
        loggedIn = SmartBedUtils.isSmartModeEnabled(context);
        this.realm = Realm.getDefaultInstance();
        siestaStore = new SiestaModel(realm);
        selectedDate = new DateTime().toString("yyyy-MM-dd");
        SPUtils.put(context, "siestaofdate2", selectedDate);
        stageKeys = new ArrayList<>();
        stageKeys.add("heart");
        stageKeys.add("breath");
        stageKeys.add("turn");
        stageColors = new ArrayList<>();
        stageColors.add(Color.rgb(198, 116, 255));
        stageColors.add(Color.rgb(83, 241, 255));
        stageColors.add(Color.rgb(255, 183, 80));
    }

    public void syncDay(CalendarDay day){
        // The month gets one added because the code treats CalendarDay months as zero-based: month
        // 0, day 15 becomes the 15th of month 1 at midnight.
        DateTime date = new DateTime(day.getYear(), day.getMonth() + 1, day.getDay(),0, 0, 0);
        AliFunction.getMonthSleep(context, (String) SPUtils.get(context, "loginname2", ""), date.toString("yyyy-MM-dd"), 2);
    }

    public void onResume(){
        SmartBedUtils.clearAppData(context);
    }

    /**
     * Call last; siestaStore uses this same Realm.
     */
    public void onDestroy(){
        realm.close();
    }

    public final void handleSleepDatesResponse(Map<String, Object> response){
        try {
            // A missing status fails the unboxing cast; the catch only logs it.
            int status = (int) response.get("status");
            if (status == 0) {
                // An empty array returns without calling the view.
                JSONArray array = new JSONArray((String)response.get("responseString"));
                if(array.length() == 0){
                    return;
                }
                List<String> sleepDates = new ArrayList<>();
                for(int i = 0; i < array.length(); i++){
                    JSONObject item = array.getJSONObject(i);
                    // Only flagged days are kept: with entries d1 flagged true and d2 false, just
                    // d1 is marked. If every day is false, the view still gets an empty list.
                    if(item.getBoolean("is_sleep_date")){
                        sleepDates.add(item.getString("everyday"));
                    }
                }
                view.markCalendarDays(sleepDates);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void handleSiestaResponse(Map<String, Object> response){
        try {
            int status = (int) response.get("status");
            if (status == 0) {
                LogUtil.d((String)response.get("responseString"));
                // The parsed record is saved through siestaStore before it is shown.
                Siesta siesta = new Gson().fromJson((String)response.get("responseString"), Siesta.class);
                siestaStore.save(siesta);
                showSiesta(siesta);
            } else {
                view.init();
                view.clearProgress();
            }
        }catch (Exception e){
            e.printStackTrace();
            view.init();
            view.clearProgress();
        }

    }

    public String getSelectedDate(){
        return this.selectedDate;
    }

    /**
     * A record whose date fails to parse is logged and skipped, so the list can be shorter than
     * the store.
     */
    public List<DateTime> loadSiestas(){
        siestaList = new ArrayList<>();
        List<Siesta> siestas = siestaStore.findAll();
        try {
            for (Siesta item : siestas) {
                try {
                    siestaList.add(DateTime.parse(item.getDate(), DateTimeFormat.forPattern("yyyy-MM-dd")));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return siestaList;
    }

    /**
     * The date label is set first. A cached record is shown without any request. If there is none,
     * the charts are cleared and the day is requested: through AliFunction (month sleep and
     * siesta) when logged in, otherwise through SmartBedApi.
     */
    public void refreshSiesta(){
        view.setDate(selectedDate);
        Siesta siesta = siestaStore.findByDate(selectedDate);
        if(siesta != null){
            showSiesta(siesta);
            LogUtil.d(siesta.toString());
        }else{
            view.clearCharts();
            if(loggedIn){
                AliFunction.getMonthSleep(context, (String)SPUtils.get(context, "loginname2", ""), selectedDate, 2);
                AliFunction.requestSiesta(context, (String)SPUtils.get(context, "loginname2", ""), selectedDate);
            }else{
                SmartBedApi.getNapByPhone(context, selectedDate);
            }
        }
    }

    public void onMessageEvent(MessageEvent event){
        try {
            Map<String, Object> response = (Map<String, Object>) event.getMessage();
            // When logged in, status 20002 overrides the event type.
            if (loggedIn && 20002 == (int) response.get("status")) {
                view.onLoginExpired();
            } else {
                // Type 139 hides loading and is handled as a siesta reply, and 155 as sleep dates;
                // other types are ignored.
                switch (event.getEventType()) {
                    case 139:
                        view.hideLoading();
                        handleSiestaResponse(response);
                        break;
                    case 155:
                        handleSleepDatesResponse(response);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the new day under both day and siestaofdate2, then refreshes, so the date label
     * changes before any lookup.
     */
    public void onDateChanged(CalendarDay date) {
        DateTime current = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
        selectedDate = current.toString("yyyy-MM-dd");
        SPUtils.put(context, "day", current.toString("yyyy-MM-dd"));
        SPUtils.put(context, "siestaofdate2", selectedDate);
        LogUtil.d("nowadays:" + selectedDate);
        refreshSiesta();
    }

    /**
     * Entries are comma-separated, each a yyyy-MM-dd HH:mm:ss timestamp, one separator and a stage
     * digit at index 20; shorter entries are ignored. Every bar in any series takes the next
     * shared x index and adds one HH:mm label, so mXValList matches the x positions.
     */
    public void buildSleepChart(String mLineDataValues) {
        try {
            List<BarEntry> yVals1 = new ArrayList<BarEntry>();
            List<BarEntry> yVals2 = new ArrayList<>();
            List<BarEntry> yVals3 = new ArrayList<>();
            ArrayList<BarEntry> yVals4 = new ArrayList<>();

            ArrayList<String> mXValList = new ArrayList<>();

            String[] items = mLineDataValues.split(",");
            int xindex = 0;
            DateTime start = null;
            DateTime end = null;
            for (int index = 0; index < items.length; index++) {
                if (items[index].length() >= 21) {
                    // a trailing stage 3 entry is not drawn
                    if(index + 1 == items.length && 3 == Integer.parseInt(items[index].substring(20, 21))){
                        continue;
                    }
                    start = DateTime.parse(items[index].substring(0, 19),
                            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    // Stage 1 draws height 3 in the first series, stage 2 height 2 in the second,
                    // and stages 3 and 0 height 1 in the third; yVals4 stays empty.
                    switch (Integer.parseInt(items[index].substring(20, 21))) {
                        case 2:
                            yVals2.add(new BarEntry(xindex++, 2));
                            mXValList.add(start.toString("HH:mm"));
                            break;
                        case 3:
                            yVals3.add(new BarEntry(xindex++, 1));
                            mXValList.add(start.toString("HH:mm"));
                            break;
                        case 1:
                            yVals1.add(new BarEntry(xindex++, 3));
                            mXValList.add(start.toString("HH:mm"));
                            break;
                        case 0:
                            yVals3.add(new BarEntry(xindex++, 1));
                            mXValList.add(start.toString("HH:mm"));
                            break;
                    }

                    // The lookahead reads the next entry directly, so a skipped trailing stage 3
                    // entry still ends the previous entry's gap.
                    if((index + 1) < items.length){
                        if(items[index + 1].length() >= 21){
                            end = DateTime.parse(items[index + 1].substring(0, 19),
                                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                            // fill the gap up to the next entry in 5 minute steps
                            while(start.isBefore(end.minusMinutes(5).toInstant())){
                                // From 22:00:00 to a next entry at 22:17:00, end minus five is
                                // 22:12:00. The loop steps to 22:05, 22:10 and 22:15, adding three
                                // bars of the same stage.
                                start = start.plusMinutes(5);
                                // A step in the same minute as the next entry is skipped. From
                                // 22:00:30 to 22:10:50, the step to 22:05:30 is drawn, but
                                // 22:10:30 shares minute 22:10 and is dropped.
                                if(!start.minuteOfHour().roundFloorCopy().isEqual(end.minuteOfHour().roundFloorCopy())){
                                    switch (Integer.parseInt(items[index].substring(20, 21))) {
                                        case 2:
                                            yVals2.add(new BarEntry(xindex++, 2));
                                            mXValList.add(start.toString("HH:mm"));
                                            break;
                                        case 3:
                                            yVals3.add(new BarEntry(xindex++, 1));
                                            mXValList.add(start.toString("HH:mm"));
                                            break;
                                        case 1:
                                            yVals1.add(new BarEntry(xindex++, 3));
                                            mXValList.add(start.toString("HH:mm"));
                                            break;
                                        case 0:
                                            yVals3.add(new BarEntry(xindex++, 1));
                                            mXValList.add(start.toString("HH:mm"));
                                            break;
                                    }
                                }
                            }
                        }

                    }
                }
            }
            if (!mXValList.isEmpty()) {
                LogUtil.d("++ " + mXValList.get(mXValList.size() - 1));
            }
            view.onRefreshBarChart( yVals1, yVals2, yVals3, yVals4, mXValList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public final void parseEntriesWithTimes(String startTime, String s){
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        if(s == null || s.hashCode() == 0){
            return;
        }
        s = s.replace("[", "");
        s = s.replace("]", "");
        String[] items = s.split(",");
        DateTime startAt = DateTime.parse(startTime,
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for(int i = 0; i < items.length; i++){
            try {
                // A plain value moves the clock 5 minutes; value:minutes moves it by its own
                // minutes.
                if(!items[i].contains(":")){
                    xVals.add(startAt.toString("HH:mm"));
                    String value = items[i];
                        yVals1.add(new Entry(i, Float.parseFloat(value)));
                    startAt = startAt.plusMinutes(5);
                }else{
                    xVals.add(startAt.toString("HH:mm"));
                    String value = items[i].split(":")[0];
                        yVals1.add(new Entry(i, Float.parseFloat(value)));
                    int step = Integer.parseInt(items[i].split(":")[1]);
                    startAt = startAt.plusMinutes(step);
                }
            }catch (NumberFormatException e){
                // A failed item still gets a y-0 entry at its index. A plain item has already got
                // its label but its time step is skipped.
                yVals1.add(new Entry(i, Float.valueOf(0)));
                e.printStackTrace();
            }
        }
    }

    public final void parseEntries(String startTime, String s){
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        if(s == null || s.hashCode() == 0){
            return;
        }
        s = s.replace("[", "");
        s = s.replace("]", "");
        String[] items = s.split(",");
        DateTime startAt = DateTime.parse(startTime,
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for(int i = 0; i < items.length; i++){
            try {
                if(!items[i].contains(":")){
                        // Here the value is parsed before the label is added, so an unparsable
                        // plain item gets only a 0 entry, with no label and no time step.
                        yVals1.add(new Entry(i, Float.parseFloat(items[i])));
                        xVals.add(startAt.toString("HH:mm"));
                    startAt = startAt.plusMinutes(5);
                }else{
                        yVals1.add(new Entry(i, Float.parseFloat(items[i].split(":")[0])));
                    xVals.add(startAt.toString("HH:mm"));
                    int step = Integer.parseInt(items[i].split(":")[1]);
                    startAt = startAt.plusMinutes(step);
                }
            }catch (NumberFormatException e){
                yVals1.add(new Entry(i, Float.valueOf(0)));
                e.printStackTrace();
            }
        }
    }

    public void updateView(){
        view.onSiestaDaysLoaded(loadSiestas());
    }

    /**
     * Any exception stops the remaining view updates at that point and is only logged.
     */
    public final void showSiesta(Siesta stat) {
        try {
            // Efficiency is a fraction; 0.873 becomes 87 after the int cast, shown as 87%.
            view.showEfficiency((int) (stat.getSleepEfficiency() * 100) + "%");
            view.showEndTime(SmartBedUtils.formatTime(stat.getWakeTime()));
            view.showStartTime(SmartBedUtils.formatTime(stat.getSleepTime()));
            buildSleepChart(stat.getSleepStage());
            view.showDeepDuration(stat.getDeepSleepDuration());
            view.showShallowDuration(stat.getShallowSleepDuration());
            // Awake time includes time out of bed.
            view.showClearDuration(stat.getClearDuration() + stat.getLeftBedDuration());

            // With deep 90 and shallow 150 of 300, the strings are 30.0 and 50.0; if roundToInt
            // gives 30 and 50, awake is 20. A negative remainder is clamped to 0.
            int deep = SmartBedUtils.roundToInt(((double) stat.getDeepSleepDuration() * 100 / (double) stat.getSleepDuration()) + "");
            int shallow = SmartBedUtils.roundToInt(((double) stat.getShallowSleepDuration() * 100 / (double) stat.getSleepDuration()) + "");
            int awake = 100 - deep - shallow;
            view.showSleepProgress(deep, shallow, awake <= 0 ? 0 : awake);

            // Data sets and label lists follow the order of stageKeys and stageColors: heart,
            // breath, turnover.
            List<List<Entry>> dataSets = new ArrayList<>();
            dataSets.add(buildStageEntries(stat.getHeartRateStage()));
            dataSets.add(buildStageEntries(stat.getBreathRateStage()));
            dataSets.add(buildStageEntries(stat.getTurnoverStage()));

            List<ArrayList<String>> xAxis = new ArrayList<>();
            // Labels start at the sleep time and come from the same stage string as the matching
            // data set, so they usually pair with it item by item.
            xAxis.add(buildTimeLabels(stat.getSleepTime(), stat.getHeartRateStage()));
            xAxis.add(buildTimeLabels(stat.getSleepTime(), stat.getBreathRateStage()));
            xAxis.add(buildTimeLabels(stat.getSleepTime(), stat.getTurnoverStage()));

            view.onRefreshLineChart(xAxis, dataSets, stageKeys, stageColors);

            view.showAvgHeart(stat.getAvgHeartRate());
            view.showAvgBreathe(stat.getAvgBreathRate());
            view.showTurnoverTimes(stat.getTurnoverTimes());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each item first gets the current time as a label. The clock then moves 5 minutes, or by the
     * given minutes for value:minutes. For [60,62:10,61] starting at 23:00:00, the labels are
     * 23:00, 23:05 and 23:15.
     */
    public final ArrayList<String> buildTimeLabels(String timeStart, String val){
        ArrayList<String> xVals = new ArrayList<>();
        if(val == null || val.hashCode() == 0){
            return xVals;
        }
        val = val.replace("[", "");
        val = val.replace("]", "");
        String[] items = val.split(",");
        DateTime startAt = DateTime.parse(timeStart,
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for(int i = 0; i < items.length; i++){
            try {
                if(!items[i].contains(":")){
                    xVals.add(startAt.toString("HH:mm"));
                    startAt = startAt.plusMinutes(5);
                }else{
                    xVals.add(startAt.toString("HH:mm"));
                    int step = Integer.parseInt(items[i].split(":")[1]);
                    startAt = startAt.plusMinutes(step);
                }
            }catch (NumberFormatException e){
                boolean isExist = false;
                for(String time: xVals){
                    if(time.equals(startAt.toString("HH:mm"))){
                        isExist = true;
                        break;
                    }
                }
                if(isExist == false){
                    xVals.add(startAt.toString("HH:mm"));
                }
                startAt = startAt.plusMinutes(5);
            }
        }
        return xVals;
    }

    /**
     * x is each item's position and y its value, taken before any colon. For example, [60,62:10,x]
     * gives (0,60), (1,62) and (2,0), because an unparsable value is charted as 0, not dropped.
     */
    public final ArrayList<Entry> buildStageEntries(String val){
        ArrayList<Entry> yVals = new ArrayList<>();
        if(val == null || val.hashCode() == 0){
            return yVals;
        }
        val = val.replace("[", "");
        val = val.replace("]", "");
        String[] items = val.split(",");
        for(int i = 0; i < items.length; i++){
            try {
                if(!items[i].contains(":")){
                    yVals.add(new Entry(i, Float.parseFloat(items[i])));
                }else{
                    yVals.add(new Entry(i, Float.parseFloat(items[i].split(":")[0])));
                }
            }catch (NumberFormatException e){
                yVals.add(new Entry(i, Float.valueOf(0)));
                e.printStackTrace();
            }
        }
        return yVals;
    }
}
