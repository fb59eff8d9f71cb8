/*
 * Drives the sleep report screen. The presenter reads the first stored user from Realm, switches
 * between a day report and a month report, and remembers the selected dates in SPUtils under
 * "dayselect" and "monthselect". Requests go out through AliFunction, or through
 * CommonUtils.sendEvent when the needed record is already in Realm. Replies come back as a
 * MessageEvent to disposData, which stores the raw response strings or marks dates on the
 * calendar. onPause closes the Realm and onResume reopens it and rebuilds the four models, so the
 * models must not be used between those two calls.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISleepDataDetail2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SleepDataDetail2Presenter {

    private Context context;
    private ISleepDataDetail2View iSleepDataDetail2View;
    //是否显示日报
    private boolean showDayChart = true;
    /**
     * Closed in onPause and reopened in onResume. Each of the four models below wraps it, so they
     * are always rebuilt together.
     */
    private Realm realm;
    private SleepDayV5Model sleepDayV5Model;
    private SleepPeriodV5Model sleepPeriodV5Model;
    private AppBedInfo2Model appBedInfo2Model;
    private AppUser2Model appUser2Model;

    /**
     * Only the first onResume selects the previous night and requests it; later resumes keep the
     * user's selection.
     */
    private boolean isFirstOpen = true;


    private boolean onPause = false;
    /**
     * The "--" default is replaced in the constructor by the stored user's pad thickness.
     */
    private String selectThicNess = "--";
    private int selectWeight;
    //true 新一代
    private boolean newGeneration;
    //当前登录用户的数据
    private AppUser2 appUser2;

    private boolean showDialog = false;
    /**
     * Filled by showCalendar and matched by hasSleepGrade. The list is appended to and never
     * cleared in the shown code. The local list in disposeGetMonthSleep shadows this field.
     */
    private List<DateTime> dates = new ArrayList<>();


    /**
     * Expects at least one AppUser2 in Realm. findFirst returns null on an empty table, and the
     * getWeight call would then throw.
     */
    public SleepDataDetail2Presenter(Context context, ISleepDataDetail2View iSleepDataDetail2View) {
        this.iSleepDataDetail2View = iSleepDataDetail2View;
        this.context = context;
        this.realm = Realm.getDefaultInstance();
        this.sleepDayV5Model = new SleepDayV5Model(realm);
        this.sleepPeriodV5Model = new SleepPeriodV5Model(realm);
        this.appBedInfo2Model = new AppBedInfo2Model(realm);
        this.appUser2Model = new AppUser2Model(realm);
        // Requests for day or month data are sent only when this is true.
        this.newGeneration = CommonUtils.checkSmart(context);
        this.appUser2 = realm.where(AppUser2.class).findFirst();
        this.selectWeight = appUser2.getWeight();
        this.selectThicNess = appUser2.getBed_pad_thick();
        iSleepDataDetail2View.judjeWeightAndThickness(selectWeight,selectThicNess);
    }

    public void onResume() {
        try {
            this.onPause = false;
            if (realm.isClosed()) {
                this.realm = Realm.getDefaultInstance();
                this.sleepDayV5Model = new SleepDayV5Model(realm);
                this.sleepPeriodV5Model = new SleepPeriodV5Model(realm);
                this.appBedInfo2Model = new AppBedInfo2Model(realm);
                this.appUser2Model = new AppUser2Model(realm);
            }
            // The newest selectable date is yesterday, because a night's report belongs to the day
            // it started. Resuming on the 10th of a month gives the 9th.
            String dateS = new DateTime().minusDays(1).toString("yyyy-MM-dd");
            SPUtils.put(context,"sleepdate",dateS);

            //切至报告界面时重新获取有数据的日期
            if ((Boolean) SPUtils.get(context, "myself", true)) {
                // The "myself" flag chooses between the logged-in account ("loginname2") and a
                // tracked account ("trackaccount"). The reply arrives as event 155 and marks the
                // dates that have data.
                AliFunction.getMonthSleep(context,(String) SPUtils.get(context,"loginname2",""), dateS, 1);
            }else {
               AliFunction.getMonthSleep(context,(String) SPUtils.get(context,"trackaccount",""), dateS, 1);
            }

            if (isFirstOpen) {
                //默认显示前一晚睡眠数据
                SPUtils.put(context,"dayselect",dateS);
                SPUtils.put(context,"monthselect",dateS);
                isFirstOpen = false;

                requestDay(dateS);
            }


            if (dateS != null && !dateS.equals("")) {
                // Caps the calendar at yesterday so later days cannot be picked.
                DateTime maxDate = DateTime.parse(dateS, DateTimeFormat.forPattern("yyyy-MM-dd"));
                iSleepDataDetail2View.updateMaxCalendarDate(maxDate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isShowDayChart() {
        return showDayChart;
    }

    public void setShowDayChart(boolean showDayChart) {
        this.showDayChart = showDayChart;
    }

    private void showLoadDialog(){
        try{
            iSleepDataDetail2View.showLoadingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the dialog 2000 ms later rather than at once. new Handler() binds to the calling
     * thread's Looper, and a thread without one throws, which the catch absorbs.
     */
    private void dismissLoadDialog(){

        try{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iSleepDataDetail2View.dismissLoadDialog();
                }
            },2000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    public void onPause() {
        this.onPause = true;
        realm.close();
    }


    public void selectCalendarDate(CalendarDay date) {
        // CalendarDay months are treated as zero-based here, so month 0, day 5 becomes January 5.
        DateTime selectDate = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
        LogUtil.e("+++++"+date.getMonth()+","+date.getDay());
        String selectDateS = selectDate.toString("yyyy-MM-dd");
        LogUtil.e("++"+showDayChart);
        if (showDayChart) {
            requestDay(selectDateS);
            iSleepDataDetail2View.showRefrashDayReport(date);
            Log.e("日历===", "日报");
        } else {
            // The month report covers a window that ends on the selected day; getStartDateS
            // supplies its start.
            requestMonth(getStartDateS(selectDate), selectDateS);
            Log.e("日历===", "月报");
        }
    }


    public void selectDayTitle() {
        showDayChart = true;

        // If no day has been selected yet, the empty default is passed straight to requestDay.
        String dateS = (String) SPUtils.get(context,"dayselect","");

        requestDay(dateS);

    }


    public void selectMonth() {

        try {
            showDayChart = false;
            String dateS = (String) SPUtils.get(context,"monthselect","");
            // An empty or malformed "monthselect" makes parse throw. The catch then skips the
            // request entirely.
            DateTime selectDate = DateTime.parse(dateS, DateTimeFormat.forPattern("yyyy-MM-dd"));

            requestMonth(getStartDateS(selectDate), selectDate.toString("yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A manual refresh always uses the own account "loginname2", even in tracking mode. Its reply
     * is event 1470, whose handler hides the loading dialog and shows a result toast.
     */
    public  void refrashDayData(String dateS){

        SPUtils.put(context,"dayselect",dateS);
        iSleepDataDetail2View.setSelectDate(dateS);
        if (newGeneration) {

            showLoadDialog();

            AliFunction.requestRefreshSleepData(context,(String) SPUtils.get(context,"loginname2",""), dateS);

        }


    }

    private void requestDay(String selectDateS) {


        //切换日历选择保存状态
        SPUtils.put(context,"dayselect",selectDateS);
        iSleepDataDetail2View.setSelectDate(selectDateS);
        //请求日报数据
        if (newGeneration) {
            //新一代
            if (!(Boolean) SPUtils.get(context, "myself", true)) {
                // In tracking mode a false "track" flag ends the method without a request, so no
                // reply event follows.
                boolean track = (boolean) SPUtils.get(context, "track", true);
                if (!track) {
                    return;
                } else {
                    AliFunction.getSleepDayV6(context,(String) SPUtils.get(context,"trackaccount",""), selectDateS);
                }
            } else {
                // For the own account, a local SleepDayV5 marked isSelectDate is used instead of a
                // network call. Event 149 is raised to signal it.
                SleepDayV5 sleepDay = sleepDayV5Model.getSleepDayV5ByDate(selectDateS);
                if (sleepDay != null && sleepDay.isSelectDate()) {
                    CommonUtils.sendEvent(149,0,"");
                } else {
                    LogUtil.e("++ request day"+selectDateS);
                    AliFunction.getSleepDayV6(context,(String) SPUtils.get(context,"loginname2",""), selectDateS);
                }
            }
        }
    }

    private void requestMonth(String startDateS, String selectDateS) {

        SPUtils.put(context,"monthselect",selectDateS);
        // The label shows the whole window as "start~end".
        iSleepDataDetail2View.setSelectDate(startDateS + "~" + selectDateS);
        if (newGeneration) {
            if (!(Boolean) SPUtils.get(context, "myself", true)) {
                boolean track = (boolean) SPUtils.get(context, "track", true);
                if (!track) {
                    return;
                } else {
                    AliFunction.getSleepMonthV5(context,(String) SPUtils.get(context,"trackaccount",""), startDateS, selectDateS);
                }
            } else {
                // For the own account, any stored SleepPeriodV5 for the end date counts as cached
                // and raises event 150 instead of a request.
                if (sleepPeriodV5Model.getSleepPeriodV5ByDate(selectDateS) != null) {
                    CommonUtils.sendEvent(150,0,"");
                } else {
                    LogUtil.e("++ request month"+startDateS+selectDateS);
                    AliFunction.getSleepMonthV5(context,(String) SPUtils.get(context,"loginname2",""), startDateS, selectDateS);
                }
            }
        }
    }

    public void disposData(MessageEvent messageEvent) {

        try {

            // Every event handled here carries a Map with an int "status". A missing status fails
            // the int cast, and the outer catch drops the event.
            Map<String, Object> responseMap = (Map<String, Object>) messageEvent.getMessage();

            // Status 20002 is reported as a token error before the event type is looked at, but
            // only for the new generation.
            if (newGeneration && 20002 == (int) responseMap.get("status")) {
                iSleepDataDetail2View.showTokenError();
                return;
            }

            switch (messageEvent.getEventType()) {
                case 155:
                    //获取有睡眠数据的日期后
                    disposeGetMonthSleep(responseMap);
                    break;
                case 147:
                    //请求日报后
                    disposeSleepDayV5(responseMap, 1);
                    break;
                case 148:
                    //请求月报后
                    disposeSleepDayV5(responseMap, 2);
                    break;
                case 1470:
                    //手动更新日报
                    disposeSleepDayV5Refrash(responseMap, (int)responseMap.get("status"), 1);
                    break;
                // Any other type, including 149 and 150 raised by requestDay and requestMonth, is
                // ignored here.
                default:
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析有睡眠数据的日期，并在日历上标出
     *
     * @param responseMap 请求得到的数据
     */
    private void disposeGetMonthSleep(Map<String, Object> responseMap) {
        try {
            int status = (int) responseMap.get("status");
            if (status == 0) {
                // Expects a JSON array of objects with "everyday" and "is_sleep_date". Two entries
                // with only one flagged true yield a one-date list.
                JSONArray jsonArray = new JSONArray((String) responseMap.get("responseString"));
                if (jsonArray.length() == 0) {
                    // An empty array returns without redrawing, so the marks already drawn stay on
                    // the calendar.
                    return;
                }
                List<String> dates = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getBoolean("is_sleep_date")) {
                        dates.add(jsonObject.getString("everyday"));
                    }
                }
                iSleepDataDetail2View.drawUnreadDates(dates, (Boolean) SPUtils.get(context, "myself", true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void disposeSleepDayV5Refrash(Map<String, Object> responseMap, int status, int type) {

        // Runs for every status, so the delayed dismiss always follows the showLoadDialog in
        // refrashDayData.
        dismissLoadDialog();

        if (type == 1) {
            // A success writes "daysleep" just as a normal day reply does, so the view reads
            // refreshed data from the same key.
            if (status == 0) {

                Log.e("睡眠数据====", "" + (String) responseMap.get("responseString"));
                SPUtils.put(context,"daysleep",(String) responseMap.get("responseString"));
                ToastUtils.showDayReport(context, 1, "更新报告已完成", R.drawable.icon_day_report_refrash_success);
            } else {
                ToastUtils.showDayReport(context, 1, "更新报告失败", R.drawable.icon_day_report_refrash_fail);
            }

        }
    }

    /**
     * 保存请求得到的日报或月报数据
     *
     * @param responseMap 请求得到的数据
     * @param type        1 日  2 月
     */
    private void disposeSleepDayV5(Map<String, Object> responseMap, int type) {

        // The response string is stored whatever the status, since this method never reads it.
        dismissLoadDialog();
        if (type == 1) {
            Log.e("睡眠数据====", "" + (String) responseMap.get("responseString"));
            SPUtils.put(context,"daysleep",(String) responseMap.get("responseString"));

        } else if (type == 2) {
            SPUtils.put(context,"monthsleep",(String) responseMap.get("responseString"));
        }


    }

    /**
     * Returns the start of a 30-day window: the 29 days before the selection plus the selected
     * day. The start is clamped to a fixed earliest date, which depends on the generation.
     * Selected 15 days after that floor, selection minus 29 falls before it, so the floor is
     * returned. Selected 60 days after it, selection minus 29 is returned.
     */
    private String getStartDateS(DateTime selectDate) {
        DateTime startDate;
        if (newGeneration) {
            startDate = DateTime.parse("2019-04-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
        } else {
            startDate = DateTime.parse("2017-03-20", DateTimeFormat.forPattern("yyyy-MM-dd"));
        }

        String startDateS;
        // isBefore is strict. When the floor equals selection minus 29, the floor is returned,
        // which is the same date.
        if (startDate.isBefore(selectDate.minusDays(29))) {
            startDateS = selectDate.minusDays(29).toString("yyyy-MM-dd");
        } else {
            startDateS = startDate.toString("yyyy-MM-dd");
        }
        return startDateS;
    }

    public void showCalendar() {
        try {

            // Collects local dates only for the new generation. In the other case the view's
            // showCalendar is not called.
            if (newGeneration) {
                List<SleepDayV5> sleepDayList = sleepDayV5Model.getSleepDayV5();

                for (SleepDayV5 sleepDay : sleepDayList) {
                    if (sleepDay != null && sleepDay.isSelectDate()) {
                        DateTime date = DateTime.parse(sleepDay.getDate(), DateTimeFormat.forPattern("yyyy-MM-dd"));
                        dates.add(date);
                    }
                }

                iSleepDataDetail2View.showCalendar();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // The calendar is still shown after a parse failure, with whatever dates were
            // collected before it.
            iSleepDataDetail2View.showCalendar();
        }
    }

    public boolean hasSleepGrade(CalendarDay date) {

        try {
            for (DateTime sleepDate : dates) {
                //如果有数据返回true
                if (Objects.equals(date.getDate(), sleepDate.toDate())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void changeMonth(CalendarDay date) {
        DateTime now = new DateTime();
        DateTime targetDate;
        // The raw zero-based month is read as a one-based month, which gives the month before the
        // displayed one. Month 0, January, wraps to December of the previous year.
        if (date.getMonth() == 0) {
            targetDate = new DateTime(date.getYear() - 1, 12, 1, 0, 0, 0);
        } else {
            targetDate = new DateTime(date.getYear(), date.getMonth(), 1, 0, 0, 0);
        }
        // The day is clamped to the target month's length, so day 31 moved into a 30-day month
        // becomes the 30th.
        targetDate = targetDate.withDayOfMonth(Math.min(date.getDay(), targetDate.dayOfMonth().getMaximumValue()));
        boolean myself = (boolean) SPUtils.get(context, "myself", true);
        String phoneNum = myself ? (String) SPUtils.get(context, "loginname2", "") : (String) SPUtils.get(context, "trackaccount","");
        // Requests the data-bearing dates for the target month for the own or tracked account. The
        // reply is event 155.
        AliFunction.getMonthSleep(context, phoneNum, targetDate.toString("yyyy-MM-dd"), 1);
    }

    /**
     * Returns the field itself, so callers see later additions made by showCalendar.
     */
    public List<DateTime> getDatesForReaded(){
        return dates;
    }


}
