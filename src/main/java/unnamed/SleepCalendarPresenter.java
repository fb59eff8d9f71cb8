/*
 * Drives a sleep calendar screen. Taps go through onDayClick into requestDay or requestMonth,
 * which store the selection under the SPUtils keys dayselect or monthselect and show it in the
 * view. Each then either posts a status event when Realm already holds the data or asks
 * AliFunction for it. Server replies arrive as MessageEvents whose type picks a handler that
 * caches the raw JSON, persists day reports and schedules a view refresh two seconds later. All
 * four stores share one Realm instance, which release closes and saveReport reopens when needed,
 * and the myself preference decides whether the own login or a tracked account is queried.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

/**
 * Loads sleep data for the calendar in day or month mode. Results come back asynchronously through
 * onMessageEvent and are cached in SPUtils and Realm.
 */
public class SleepCalendarPresenter {

    // 日视图还是月视图
    public boolean dayMode = true;

    public SleepDataView view;

    public Context context;

    public Realm realm;

    public AppUser2 user;

    public int weight;

    /**
     * Shown only until the constructor replaces it with the user's stored value.
     */
    public String bedPadThick = "--";

    public BedInfoRepository dayReportStore;

    public AppUser2Model userReportStore;

    public SleepPeriodV5Model monthStore;

    public SleepDayV5Model sleepDayStore;

    /**
     * Days that have data, appended by showCalendar and scanned by isSelectedDay.
     */
    public List<DateTime> selectedDays = new ArrayList<>();

    public boolean loggedIn;

    /**
     * Cleared by the first loadToday call, so only that call resets the stored selections.
     */
    public boolean firstLoad = true;

    public boolean loading = false;

    public boolean reportLoaded = false;


    public void refreshMonth() {
        try {
            dayMode = false;
            // The default is an empty string, so a missing monthselect makes this parse throw; the
            // catch then sends no request, while dayMode is already false.
            DateTime selectedDay = DateTime.parse((String) SPUtils.get(context, "monthselect", ""), DateTimeFormat.forPattern("yyyy-MM-dd"));
            // The month view covers the 30 days ending on the stored day, clipped by getStartDate
            // to the earliest allowed date.
            requestMonth(getStartDate(selectedDay), selectedDay.toString("yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void refreshDay() {
        dayMode = true;
        // An unset dayselect yields an empty string, which requestDay stores and shows as is.
        String selectDate = (String) SPUtils.get(context, "dayselect", "");
        requestDay(selectDate);
    }

    public SleepCalendarPresenter(Context context, SleepDataView view) {
        this.view = view;
        this.context = context;

        realm = Realm.getDefaultInstance();

        sleepDayStore = new SleepDayV5Model(realm);

        monthStore = new SleepPeriodV5Model(realm);

        dayReportStore = new BedInfoRepository(realm);

        userReportStore = new AppUser2Model(realm);

        // Read once here; for the presenter's whole life it decides whether data is requested at
        // all and whether status 20002 means an expired login.
        this.loggedIn = SmartBedUtils.isSmartModeEnabled(context);

        // Requires an AppUser2 row to exist before construction; the weight and pad thickness
        // shown in the profile tip are taken from it once.
        user = realm.where(AppUser2.class).findFirst();

        weight = user.getWeight();

        bedPadThick = user.getBed_pad_thick();

        view.showProfileTip(this.weight, this.bedPadThick);

    }

    public void saveDate(CalendarDay day) {
        DateTime now = new DateTime();
        DateTime theDate = null;
        // CalendarDay months count from zero, yet the value is used directly as a one-based month,
        // so the date built lies in the month before the tapped one; month 0 therefore maps to
        // December of the previous year.
        if (day.getMonth() == 0) {
            // 一月的上个月是去年十二月
            theDate = new DateTime(day.getYear() - 1, 12, 1, 0, 0, 0);
        } else {
            theDate = new DateTime(day.getYear(), day.getMonth(), 1, 0, 0, 0);
        }
        // The day is clamped to that month's length: a tap on day 31 with month value 2 builds
        // February and keeps day 28, or 29 in a leap year.
        theDate = theDate.withDayOfMonth(Math.min(day.getDay(), theDate.dayOfMonth().getMaximumValue()));

        String lastDay = theDate.toString("yyyy-MM-dd");
        boolean myself = (Boolean) SPUtils.get(context, "myself", true);
        // The myself flag, true by default, picks the own login name; otherwise the tracked
        // account is queried.
        String usercode = myself ? (String) SPUtils.get(context, "loginname2", "") : (String) SPUtils.get(context,
                "trackaccount", "");
        // 检查是否是睡眠日
        AliFunction.getMonthSleep(context, usercode, lastDay, 1);
    }


    public void release() {
        // App data is cleared before the Realm is closed; the isClosed check makes a second call
        // skip the close.
        SmartBedUtils.clearAppData(context);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * 刷新界面
     */
    public final void refreshLater() {
        try {
            // new Handler() binds to the calling thread's Looper and throws on a thread without
            // one; the catch absorbs that, and then no refresh is scheduled.
            final Handler handler = new Handler();
            // Each saved response schedules its own refresh, so several replies in a row cause
            // several refreshPages calls, each two seconds after its reply.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.refreshPages();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onMessageEvent(MessageEvent event) {
        try {
            // Every event must carry a map; if status is missing, the int unboxing below throws
            // and the catch drops the event.
            Map<String, Object> message = (Map<String, Object>) event.getMessage();

            // Only in smart mode does status 20002 end handling here, before the event type is
            // even looked at.
            if (loggedIn && 20002 == (int) message.get("status")) {
                view.onLoginExpired();
                return;
            }

            // Types 147 and 1470 concern the day report and 148 the period report; any other type
            // is ignored.
            switch (event.getEventType()) {
                // 请求日报告结束
                case 147:
                    saveSleepResponse(message, 1);
                    break;
                // 请求周期报告结束
                case 148:
                    saveSleepResponse(message, 2);
                    break;
                // 更新日报告
                case 1470:
                    int status = (int) message.get("status");
                    handleReportUpdate(message, status, 1);
                    break;

                case 155:
                    handleSleepDates(message);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 标记出有睡眠日的天数， 然后刷新
    public final void handleSleepDates(Map<String, Object> message) {
        try {
            int status = (int) message.get("status");
            // A nonzero status leaves the view untouched.
            if (0 == status) {
                /** 在睡眠期内的日期 */
                JSONArray array = new JSONArray((String) message.get("responseString"));
                // An empty array returns early, so days marked earlier stay marked.
                if (array.length() == 0) {
                    return;
                }

                List<String> sleepDates = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each element must carry is_sleep_date and everyday; one missing key throws,
                    // and the whole list is discarded.
                    if (object.getBoolean("is_sleep_date")) {
                        sleepDates.add(object.getString("everyday"));
                    }
                }

                view.showDataDays(sleepDates, (Boolean) SPUtils.get(context, "myself", true));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void saveSleepResponse(Map<String, Object> message, int type) {
        // The refresh is scheduled before the switch, so it happens for every type and status.
        refreshLater();
        switch (type) {
            case 1:
                // The raw reply is cached even on failure; only a zero status also parses it and
                // persists it.
                SPUtils.put(context, "daysleep", (String) message.get("responseString"));
                if (0 == (int) message.get("status")) {
                    saveReport((String) message.get("responseString"));
                }
                break;
            case 2:
                // Period replies are cached only as a string and are never written to Realm.
                SPUtils.put(context, "monthsleep", (String) message.get("responseString"));
                break;
        }

    }


    public final void handleReportUpdate(Map<String, Object> message, int status, int type) {
        refreshLater();
        // Only type 1 is handled here; other types still get the delayed refresh.
        if (type == 1) {
            if (status == 0) {
                SPUtils.put(context, "daysleep", (String) message.get("responseString"));
                saveReport((String) message.get("responseString"));
                // Posts the same status event that requestDay posts on a cache hit.
                SmartBedUtils.postStatusEvent(149, 0, "");
                ToastUtils.showDayReport(context, 1, "更新报告已完成", R.drawable.icon_day_report_refrash_success);
            } else {
                ToastUtils.showDayReport(context, 1, "更新报告失败", R.drawable.icon_day_report_refrash_fail);
            }
        }
    }


    public List<DateTime> getSelectedDays() {
        // Returns the live list filled by showCalendar, not a copy.
        return selectedDays;
    }

    public final String getStartDate(DateTime selectedDay) {

        DateTime startdate = null;
        if (loggedIn) {
            startdate = DateTime.parse("2019-04-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
        } else {
            // 最早数据的日期
            startdate = DateTime.parse("2017-03-20", DateTimeFormat.forPattern("yyyy-MM-dd"));
        }

        // The window is the 30 days ending on selectedDay, inclusive. When the fixed earliest
        // date, which differs with loggedIn, lies before selectedDay minus 29 days, the start is
        // that day; otherwise the earliest date itself is the start, so ranges near it are
        // shorter.
        if (startdate.isBefore(selectedDay.minusDays(29))) {
            return selectedDay.minusDays(29).
                    toString("yyyy-MM-dd");
        }
        return startdate.toString("yyyy-MM-dd");
    }


    // 是否是有数据的日期
    public boolean isSelectedDay(CalendarDay day) {

        try {
            // The entries are parsed from yyyy-MM-dd strings, so each one is midnight in the
            // default time zone, and a match needs day.getDate() to denote that same instant.
            for (DateTime dateTime : selectedDays) {
                // A day matches if day.getDate() equals the stored date. Duplicate entries do not change
                // the result.
                if (Objects.equals(day.getDate(), dateTime.toDate())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    /**
     * 设置正在加载中
     */
    public void markLoading() {
        // Cleared again by loadToday.
        loading = true;
    }

    // 取消加载标记，请求睡眠日数据并显示日期
    public void loadToday() {
        try {
            // 标记加载完毕
            loading = false;

            DateTime select = new DateTime();
            // The date stored and requested is the current time shifted back by one day.
            String startdate = select.minusDays(1).toString("yyyy-MM-dd");
            // Stored under sleepdate before the request goes out.
            SPUtils.put(context, "sleepdate", startdate);
            // Unlike requestDay, this runs regardless of loggedIn and of the track flag.
            if ((Boolean) SPUtils.get(context, "myself", true)) {
                AliFunction.getMonthSleep(context, (String) SPUtils.get(context, "loginname2",
                        ""), startdate, 1);
            } else {
                AliFunction.getMonthSleep(context, (String) SPUtils.get(context, "trackaccount",
                        ""), startdate, 1);
            }

            // 加载当天数据
            if (firstLoad) {
                // Aligns both stored selections to this day before loading it; later calls leave
                // the user's selection alone.
                SPUtils.put(context, "dayselect", startdate);
                SPUtils.put(context, "monthselect", startdate);
                firstLoad = false;
                requestDay(startdate);
            }

            if (startdate != null && !startdate.equals("")) {
                // Caps the calendar at this day, so the current day cannot be picked.
                view.setMaxDate(DateTime.parse(startdate, DateTimeFormat.forPattern("yyyy-MM-dd")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void selectDay(String startDate) {
        SPUtils.put(context, "dayselect", startDate);
        view.showSelection(startDate);
        // Unlike requestDay, there is no cache lookup and no myself check: when logged in, the
        // dialog is dismissed and a refresh is requested for the own login name.
        if (loggedIn) {
            hideLoading();
            AliFunction.requestRefreshSleepData(context, (String) SPUtils.get(context, "loginname2", ""),
                    startDate);
        }
    }


    public final void requestDay(String startDate) {
        // The selection is stored and shown even when not logged in; in that case nothing is
        // requested.
        SPUtils.put(context, "dayselect", startDate);
        view.showSelection(startDate);
        if (loggedIn) {
            // Tracked accounts always go to the server, and only while the track flag, true by
            // default, is set.
            if (!(Boolean) SPUtils.get(context, "myself", true)) {
                // 亲情托管
                if ((Boolean) SPUtils.get(context, "track", true)) {
                    AliFunction.getSleepDayV6(context, (String) SPUtils.get(context, "trackaccount", ""), startDate);
                }
            } else {

                SleepDayV5 sleepDay = sleepDayStore.findByDate(startDate);
                // A cached day counts only if isSelectDate is true; then event 149 is posted
                // instead of making a network call.
                if (sleepDay != null && sleepDay.isSelectDate()) {
                    // day mode 有缓存时
                    LogUtil.d("++ local day " + startDate);
                    SmartBedUtils.postStatusEvent(149, 0, "");
                } else {
                    // 请求服务器
                    LogUtil.d("++ request day" + startDate);
                    AliFunction.getSleepDayV6(context, (String) SPUtils.get(context, "loginname2", ""), startDate);
                }

            }
        }
    }


    public final void requestMonth(String startDate, String endDate) {
        // Stores the end of the range, which refreshMonth later reads back as the selected day.
        SPUtils.put(context, "monthselect", endDate);
        view.showSelection(startDate + "~" + endDate);
        if (loggedIn) {
            if (!(Boolean) SPUtils.get(context, "myself", true)) {
                // 亲情托管
                if ((Boolean) SPUtils.get(context, "track", true)) {
                    AliFunction.getSleepMonthV5(context, (String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                }
            } else {

                // The cache is looked up by the end date alone, so a different start date with the
                // same end still hits it; a hit posts event 150.
                if (monthStore.findByMonth(endDate) != null) {
                    // 本地有数据
                    SmartBedUtils.postStatusEvent(150, 0, "");
                } else {
                    // 请求服务器
                    LogUtil.d("++ request month" + startDate + endDate);
                    AliFunction.getSleepMonthV5(context, (String) SPUtils.get(context, "loginname2",
                            ""), startDate, endDate);
                }
            }
        }
    }


    public void onDayClick(CalendarDay newday) {
        // CalendarDay months are zero-based, hence the +1: month 0, day 15 becomes the 15th of
        // January.
        DateTime day = new DateTime(newday.getYear(), newday.getMonth() + 1, newday.getDay(), 0, 0, 0);
        LogUtil.d("+++++" + newday.getMonth() + "," + newday.getDay());
        String endDate = day.toString("yyyy-MM-dd");
        LogUtil.d("++" + dayMode);
        if (dayMode) {
            requestDay(endDate);
            view.onSelectedDateChanged(newday);
        } else {
            // Month mode requests the 30-day window ending on the tapped day.
            requestMonth(getStartDate(day), endDate);
        }
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    // 从数据库加载有数据的日子
    public void showCalendar() {
        try {

            // Without smart mode this returns before onDataLoaded, so the view is not told.
            if (!loggedIn) return;

            List<SleepDayV5> sleepdays = sleepDayStore.loadAll();

            // The list is not cleared first, so each call appends every day again.
            for (SleepDayV5 sleepDay : sleepdays) {

                if (sleepDay!= null && sleepDay.isSelectDate()) {
                    selectedDays.add(DateTime.parse(sleepDay.getDate(), DateTimeFormat.forPattern("yyyy-MM-dd")));
                }
            }

            view.onDataLoaded();


        } catch (Exception e) {
            e.printStackTrace();
            // onDataLoaded also runs on failure, so the view is not left waiting.
            view.onDataLoaded();
        }
    }


    public final void hideLoading() {
        try {
            // Any exception from dismissing is printed and swallowed.
            view.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存报告
     */
    public final void saveReport(String json) {
        try {
            // A null parse result ends here without touching Realm.
            SleepDayV5 sleepDay = SleepDayParser.parse(json);
            if (sleepDay == null) {
                return;
            }

            JSONObject object = new JSONObject(json);
            // The reply's own date field wins; when it is absent or empty, the stored dayselect is
            // used instead.
            String daylyDate = object.has("date") ? object.getString("date") : "";

            if (daylyDate != null && !daylyDate.isEmpty()) {
                sleepDay.setDate(daylyDate);
            } else {
                sleepDay.setDate((String) SPUtils.get(context, "dayselect", ""));
            }

            // Only the own account's days with isSelectDate set are persisted, which matches what
            // requestDay's cache check looks for.
            if (sleepDay.isSelectDate() && SmartBedUtils.isMyself(context)) {
                // Once release has closed the Realm, a fresh instance is opened; only
                // sleepDayStore is rebuilt on it, and the other stores keep the closed one.
                if (realm.isClosed()) {
                    realm = Realm.getDefaultInstance();
                    sleepDayStore = new SleepDayV5Model(realm);
                }
                sleepDayStore.save(sleepDay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
