/*
 * Shows the nap record for one day, keyed by a "yyyy-MM-dd" date held in the date field. init
 * reads the record from the Realm-backed SiestaModel and, only on a cache miss, shows a load
 * dialog and requests the record from the server. requestData receives the replies as
 * MessageEvents: a nap record is saved to the cache and drawn, and a month list feeds the
 * calendar's date markers. showData spreads one Siesta over the view: efficiency, times, stage
 * durations and percentages, a stage bar chart and three line series. The series come in the order
 * heart, breath, turn, which lines up index by index with names and colours. selectDate and
 * changeMonth drive the calendar, and closeRealm must be called at the end to close the Realm
 * opened in the constructor.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melderel.smartbed.biz.SiestaModel;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.Siesta;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISiestaView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SiestaPresenter {

    /**
     * Rebuilt from scratch on each getDatesForReaded call.
     */
    List<DateTime> dates = new ArrayList<>();
    private Context context;
    private ISiestaView iSiestaView;
    private SiestaModel siestaModel;
    private Realm realm;
    /**
     * Legend names, index-aligned with colours and with the three series lists built in showData.
     */
    List<String> names;
    List<Integer> colours;
    /**
     * The day being shown, always in "yyyy-MM-dd" form; it starts as today and selectDate replaces
     * it.
     */
    String date;
    private boolean newGeneration;

    public SiestaPresenter(Context context, ISiestaView iSiestaView) {
        this.context = context;
        this.iSiestaView = iSiestaView;
        newGeneration = CommonUtils.checkSmart(context);
        realm = Realm.getDefaultInstance();
        siestaModel = new SiestaModel(realm);
        date = new DateTime().toString("yyyy-MM-dd");
        // Written to shared preferences each time the shown date is set, here and in selectDate.
        SPUtils.put(context, "siestaofdate2", date);
        names = new ArrayList<>();
        names.add("heart");
        names.add("breath");
        names.add("turn");
        colours = new ArrayList<>();
        colours.add(Color.rgb(198, 116, 255));
        colours.add(Color.rgb(83, 241, 255));
        colours.add(Color.rgb(255, 183, 80));
    }

    public void closeRealm() {
        realm.close();
    }

    /**
     * 初始化页面数据
     */
    public void init() {
        iSiestaView.initDate(date);
        // Cache first: a record already saved for this date is drawn with no request.
        Siesta siesta = siestaModel.getSiestaByDate(date);
        if (siesta != null) {
            showData(siesta);
            LogUtil.e(siesta.toString());
        } else {
            iSiestaView.showLoadDialog();
            if (newGeneration) {
                // The new generation asks for both the month's sleep dates (for the calendar) and
                // the nap record itself; the dialog is dismissed when event type 139 arrives.
                AliFunction.getMonthSleep(context, (String) SPUtils.get(context, "loginname2", ""), date, 2);
                AliFunction.requestSiesta(context, (String) SPUtils.get(context, "loginname2", ""), date);
            } else {
                SoftideRestClient.requestNapByPhone(context, date);
            }
        }
    }

    /**
     * 处理请求返回的数据
     */
    public void requestData(MessageEvent event) {
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            // 20002: token error
            if (newGeneration && 20002 == (int) map.get("status")) {
                iSiestaView.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                case 139:
                    // The dialog is dismissed before parsing, so it closes even when the record
                    // turns out to be empty or invalid.
                    iSiestaView.dismissDialog();
                    disposeSiesta2(map);
                    break;
                case 155:
                    disposeGetMonthSleep(map);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void disposeGetMonthSleep(Map<String, Object> map) {
        try {
            // Replies with a non-zero status are ignored and leave the calendar as it was.
            if ((int) map.get("status") == 0) {
                JSONArray jsonArray = new JSONArray((String) map.get("responseString"));
                // An empty array returns early, so drawUnreadDates is not called with an empty
                // list.
                if (jsonArray.length() == 0) {
                    return;
                }
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only days flagged is_sleep_date contribute their "everyday" string.
                    if (jsonObject.getBoolean("is_sleep_date")) {
                        strings.add(jsonObject.getString("everyday"));
                    }
                }
                iSiestaView.drawUnreadDates(strings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeSiesta2(Map<String, Object> map) {
        try {
            if ((int) map.get("status") == 0) {
                LogUtil.e((String) map.get("responseString"));
                Siesta siesta = new Gson().fromJson((String) map.get("responseString"), Siesta.class);
                // Saved before drawing, so the next init for this date is served from the cache.
                siestaModel.saveSiesta(siesta);
                showData(siesta);
            } else {
                // Both a failed status and a parse failure reset the view and clear its charts, so
                // no earlier day's data stays on screen.
                iSiestaView.init();
                iSiestaView.clearCharts();
            }
        } catch (Exception e) {
            e.printStackTrace();
            iSiestaView.init();
            iSiestaView.clearCharts();
        }
    }

    private void showData(Siesta siesta) {
        // Any exception aborts the remaining view updates silently, so the screen can be left
        // partly filled.
        try {
            //小睡质量
            iSiestaView.showEfficiency((int) (siesta.getSleepEfficiency() * 100) + "%");
            //起床
            iSiestaView.setAwakeTime(CommonUtils.turnToHHmm(siesta.getWakeTime()));
            //入睡
            iSiestaView.setFallAsleeepTime(CommonUtils.turnToHHmm(siesta.getSleepTime()));
            //监测数据
            setBarChartData(siesta.getSleepStage());
            //深睡
            iSiestaView.setDeepDurationTime(siesta.getDeepSleepDuration());
            //浅睡
            iSiestaView.setShallowDurationTime(siesta.getShallowSleepDuration());
            //清醒
            iSiestaView.setClearDurationTime(siesta.getClearDuration() + siesta.getLeftBedDuration());
            //小睡时长比率
            iSiestaView.setPercentDuration(CommonUtils.doubleToInt(siesta.getDeepSleepDuration() * 100d / siesta.getSleepDuration() + ""),
                    CommonUtils.doubleToInt(siesta.getShallowSleepDuration() * 100d / siesta.getSleepDuration() + ""),
                    100 - CommonUtils.doubleToInt(siesta.getDeepSleepDuration() * 100d / siesta.getSleepDuration() + "") -
                            CommonUtils.doubleToInt(siesta.getShallowSleepDuration() * 100d / siesta.getSleepDuration() + "") <= 0 ? 0 : 100 -
                            CommonUtils.doubleToInt(siesta.getDeepSleepDuration() * 100d / siesta.getSleepDuration() + "") -
                            CommonUtils.doubleToInt(siesta.getShallowSleepDuration() * 100d / siesta.getSleepDuration() + ""));
            // List positions 0, 1 and 2 are heart, breath and turnover, matching names and
            // colours.
            List<List<Entry>> list = new ArrayList<>();
            list.add(sumYvals(siesta.getHeartRateStage()));
            list.add(sumYvals(siesta.getBreathRateStage()));
            list.add(sumYvals(siesta.getTurnoverStage()));
            List<ArrayList<String>> temp = new ArrayList<>();
            // Every series is timed from the same sleep start, so labels line up across the three
            // charts.
            temp.add(sumXvals(siesta.getSleepTime(), siesta.getHeartRateStage()));
            temp.add(sumXvals(siesta.getSleepTime(), siesta.getBreathRateStage()));
            temp.add(sumXvals(siesta.getSleepTime(), siesta.getTurnoverStage()));
            iSiestaView.setLineChartData(temp, list, names, colours);
            iSiestaView.setAvgHeart(siesta.getAvgHeartRate());
            iSiestaView.setAvgBreathe(siesta.getAvgBreathRate());
            iSiestaView.setTuronOverTimes(siesta.getTurnoverTimes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the stage bar chart from comma-separated entries. Each entry is read as a "yyyy-MM-dd
     * HH:mm:ss" time in its first 19 characters and a stage digit at index 20. Stages map to bar
     * heights: deep (1) is 3 in barEntrys0, shallow (2) is 2 in barEntrys1, and left-bed (0) and
     * awake (3) are both 1 in barEntrys2. One index counter is shared by all three lists, so bars
     * sit at consecutive x positions, and labels gets one "HH:mm" per bar in that same order.
     */
    public void setBarChartData(String data) {
        try {
            ArrayList<BarEntry> tempBar0 = new ArrayList<>();
            List<BarEntry> barEntrys0 = new ArrayList<>();
            List<BarEntry> barEntrys1 = new ArrayList<>();
            List<BarEntry> barEntrys2 = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            int index = 0;
            String[] temp = data.split(",");
            for (int i = 0; i < temp.length; i++) {
                // Entries shorter than 21 characters are skipped, as is a final entry whose stage
                // is awake.
                if (temp[i].length() < 21 || (i + 1 == temp.length && 3 == Integer.parseInt(temp[i].substring(20, 21)))) {
                    continue;
                }
                DateTime dateTime = DateTime.parse(temp[i].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                //1:深睡,2:浅睡,3:清醒,0:离床
                switch (Integer.parseInt(temp[i].substring(20, 21))) {
                    case 0:
                        barEntrys2.add(new BarEntry(index++, 1));
                        labels.add(dateTime.toString("HH:mm"));
                        break;
                    case 1:
                        barEntrys0.add(new BarEntry(index++, 3));
                        labels.add(dateTime.toString("HH:mm"));
                        break;
                    case 2:
                        barEntrys1.add(new BarEntry(index++, 2));
                        labels.add(dateTime.toString("HH:mm"));
                        break;
                    case 3:
                        barEntrys2.add(new BarEntry(index++, 1));
                        labels.add(dateTime.toString("HH:mm"));
                        break;
                    default:
                        break;
                }
                // Gap fill: the current stage is repeated every 5 minutes until within 5 minutes
                // of the next entry. For example, a deep entry at 13:00 followed by one at 13:20
                // adds bars at 13:05, 13:10 and 13:15, and then stops because 13:15 is not before
                // 13:15. The next entry is used as the gap's end even if it is the final awake
                // entry that the loop later skips.
                if (i + 1 < temp.length) {
                    if (temp[i + 1].length() < 21) {
                        continue;
                    }
                    DateTime dateTime1 = DateTime.parse(temp[i + 1].substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    while (dateTime.isBefore(dateTime1.minusMinutes(5).getMillis())) {
                        dateTime = dateTime.plusMinutes(5);
                        switch (Integer.parseInt(temp[i].substring(20, 21))) {
                            case 0:
                                barEntrys2.add(new BarEntry(index++, 1));
                                labels.add(dateTime.toString("HH:mm"));
                                break;
                            case 1:
                                barEntrys0.add(new BarEntry(index++, 3));
                                labels.add(dateTime.toString("HH:mm"));
                                break;
                            case 2:
                                barEntrys1.add(new BarEntry(index++, 2));
                                labels.add(dateTime.toString("HH:mm"));
                                break;
                            case 3:
                                barEntrys2.add(new BarEntry(index++, 1));
                                labels.add(dateTime.toString("HH:mm"));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            if (!labels.isEmpty()) {
                LogUtil.e("++ " + labels.get(labels.size() - 1));
            }
            iSiestaView.showDurationData(barEntrys0, barEntrys1, barEntrys2, tempBar0, labels);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取日历需要读取的日期
     */
    public void showCalendar() {
        iSiestaView.showCalendar(getDatesForReaded());
    }

    /**
     * 获取历史日期
     */
    public List<DateTime> getDatesForReaded() {
        // Lists only days with a nap record in the local cache, not the server's month data.
        dates = new ArrayList<>();
        List<Siesta> siestas = siestaModel.getSiestas();
        try {
            for (Siesta history : siestas) {
                try {
                    // Rows with an unparsable date are skipped one by one, so a single bad row
                    // does not drop the rest.
                    DateTime dateTime = DateTime.parse(history.getDate(), DateTimeFormat.forPattern("yyyy-MM-dd"));
                    dates.add(dateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }


    public void selectDate(CalendarDay date) {
        //得到点击日期的数据
        DateTime time = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
        this.date = time.toString("yyyy-MM-dd");
        SPUtils.put(context, "day", time.toDate());
        SPUtils.put(context, "siestaofdate2", this.date);
        LogUtil.d("nowadays:" + this.date);
        // Reloads through init, so a cached record for the picked day is shown at once, and
        // otherwise a request is sent.
        init();
    }

    /**
     * 组装X轴数据
     */
    private ArrayList<String> sumXvals(String sleepTime, String data) {
        ArrayList<String> xVals = new ArrayList<String>();
        if (null != data && data.hashCode() != 0) {
            String[] temp = data.replace("[", "").replace("]", "").split(",");
            DateTime dateTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < temp.length; i++) {
                try {
                    if (!temp[i].contains(":")) {
                        xVals.add(dateTime.toString("HH:mm"));
                        dateTime = dateTime.plusMinutes(5);
                    } else {
                        xVals.add(dateTime.toString("HH:mm"));
                        dateTime = dateTime.plusMinutes(Integer.parseInt(temp[i].split(":")[1]));
                    }
                } catch (NumberFormatException e) {
                    boolean contains = false;
                    for (String s : xVals) {
                        if (s.equals(dateTime.toString("HH:mm"))) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        xVals.add(dateTime.toString("HH:mm"));
                    }
                    dateTime = dateTime.plusMinutes(5);
                }
            }
        }
        return xVals;
    }

    /**
     * 组装Y轴数据
     */
    private ArrayList<Entry> sumYvals(String data) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        if (null != data && data.hashCode() != 0) {
            String[] temp = data.replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < temp.length; i++) {
                try {
                    if (!temp[i].contains(":")) {
                        yVals.add(new Entry(i, Float.parseFloat(temp[i])));
                    } else {
                        yVals.add(new Entry(i, Float.parseFloat(temp[i].split(":")[0])));
                    }

                } catch (NumberFormatException e) {
                    yVals.add(new Entry(i, 0));
                    e.printStackTrace();
                }
            }
        }
        return yVals;
    }

    /**
     * Builds points and labels for one series in a single pass, using the same rules as sumYvals
     * and sumXvals combined. When a value fails to parse, it adds a 0 point but no label.
     */
    private void setLineChartDataHeart(String sleepTime, String data) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        if (null != data && data.hashCode() != 0) {
            String[] temp = data.replace("[", "").replace("]", "").split(",");
            DateTime dateTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < temp.length; i++) {
                try {
                    if (!temp[i].contains(":")) {
                        yVals.add(new Entry(i, Float.parseFloat(temp[i])));
                        xVals.add(dateTime.toString("HH:mm"));
                        dateTime = dateTime.plusMinutes(5);
                    } else {
                        yVals.add(new Entry(i, Float.parseFloat(temp[i].split(":")[0])));
                        xVals.add(dateTime.toString("HH:mm"));
                        dateTime = dateTime.plusMinutes(Integer.parseInt(temp[i].split(":")[1]));
                    }

                } catch (NumberFormatException e) {
                    yVals.add(new Entry(i, 0));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as setLineChartDataHeart, except that each label is added before its value is parsed.
     */
    private void setLineChartDataBreathe(String sleepTime, String data) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        if (null != data && data.hashCode() != 0) {
            String[] temp = data.replace("[", "").replace("]", "").split(",");
            DateTime dateTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < temp.length; i++) {
                try {
                    if (!temp[i].contains(":")) {
                        xVals.add(dateTime.toString("HH:mm"));
                        yVals.add(new Entry(i, Float.parseFloat(temp[i])));
                        dateTime = dateTime.plusMinutes(5);
                    } else {
                        xVals.add(dateTime.toString("HH:mm"));
                        yVals.add(new Entry(i, Float.parseFloat(temp[i].split(":")[0])));
                        dateTime = dateTime.plusMinutes(Integer.parseInt(temp[i].split(":")[1]));
                    }

                } catch (NumberFormatException e) {
                    yVals.add(new Entry(i, 0));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delegates to CommonUtils.cleanMessage with this presenter's context.
     */
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }


    /**
     * 改变月份的时候，请求该月的睡眠日期
     *
     * @param month 需要访问的月份
     */
    public void changeMonth(CalendarDay month) {
        // Any day within the newly shown month is sent; this is the same month request init makes,
        // with the same final argument 2.
        DateTime time = new DateTime(month.getYear(), month.getMonth() + 1, month.getDay(), 0, 0, 0);
        AliFunction.getMonthSleep(context, (String) SPUtils.get(context, "loginname2", ""), time.toString("yyyy-MM-dd"), 2);
    }

    /**
     * Returns the day currently shown, in "yyyy-MM-dd" form.
     */
    public String getDateSelected() {
        return date;
    }
}
