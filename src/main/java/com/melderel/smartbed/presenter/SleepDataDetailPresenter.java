/*
 * Presenter for a sleep-detail screen that sits between the ISleepDataDetailView, Realm-backed
 * local models, values kept through SPUtils, and remote requests. CommonUtils.checkSmart picks one
 * of two data paths for the presenter's lifetime: SleepDay2Model with AliFunction requests, or the
 * AppBedInfo/SleepQualityInital models with SoftideRestClient requests. The "myself", "track" and
 * "stateselected" preferences decide whose data is fetched and whether a day, week or month range
 * is asked for. Results come back as MessageEvents handled by disposSleepQualityInital, which
 * caches or stores the payload, rebuilds the shared bundle with sleep and wake times, and asks the
 * view to refresh.
 */
package com.melderel.smartbed.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISleepDataDetailView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SleepDataDetailPresenter {
    /**
     * Tab index stamped as "pageIndex" into every bundle built after a day result, so the view
     * keeps its current page across refreshes.
     */
    private int currentPage = 0;
    private boolean hasData = false;
    private Realm realm;
    private AppBedInfoModel appBedInfoModel;
    private SleepQualityInitalModel sleepQualityInitalModel;
    private Context context;
    private ISleepDataDetailView iSleepDataDetailView;
    private Bundle bundle;
    /**
     * Set when a single day is picked from the calendar and cleared when an event of type 53
     * arrives.
     */
    private boolean selectrili = false;
    /**
     * Storage read/write permissions handed to the view through getPermissions.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Tracks whether the loading dialog is up; isShowDialog, isDismissDialog and onPause all read
     * or flip it, so it must stay in step with the view's dialog.
     */
    private boolean dialog_show = false;
    private SleepDay2Model sleepDay2Model;
    /**
     * Fixed in the constructor; selects which model set, request API and earliest range date are
     * used everywhere below.
     */
    private boolean newGeneration = false;

    public SleepDataDetailPresenter(Context context, ISleepDataDetailView iSleepDataDetailView, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        this.iSleepDataDetailView = iSleepDataDetailView;
        // Held until closeRealm; the models created below all share this instance.
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        // Only the models for the detected path are created; the others stay null.
        if (newGeneration) {
            sleepDay2Model = new SleepDay2Model(realm);
            // Clears any cached response for another person's day data left from an earlier
            // screen.
            SPUtils.put(context, "othersleep2", "");

        } else {
            appBedInfoModel = new AppBedInfoModel(realm);
            sleepQualityInitalModel = new SleepQualityInitalModel(realm);
        }
        // Day, week and month pickers all start from the value CommonUtils.oneDayBefore() gives;
        // the "date" key read by onResume is not reset here.
        SPUtils.put(context, "day", CommonUtils.oneDayBefore().toString());
        SPUtils.put(context, "week", CommonUtils.oneDayBefore().toString());
        SPUtils.put(context, "month", CommonUtils.oneDayBefore().toString());
    }

    public void share() {
        iSleepDataDetailView.share();
    }

    public void isNeedHelp() {
        // The help key defaults to true, so help shows until disableHelp stores false.
        if ((boolean) SPUtils.get(context, "sleep_data_detail_help", true)) {
            iSleepDataDetailView.showHelp();
        }
    }

    public void disableHelp() {
        iSleepDataDetailView.hideHelp();
        SPUtils.put(context, "sleep_data_detail_help", false);
    }


    //--------------------vp----------------start---
    public int getCurrentPage() {
        // Written by the view's pager through setCurrentPage and read back when bundles are
        // rebuilt.
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    //--------------------vp----------------end---


    //-------------------calendar-----start----
    public void showCalendar() {
        // Only the user's own data is stored locally, so calendar marks come from the local store
        // for "myself" and an empty list is passed otherwise.
        if ((boolean) SPUtils.get(context, "myself", true)) {
            if (newGeneration) {

                // Each stored SleepDay2 contributes its date string; duplicates are passed through
                // as they are.
                List<SleepDay2> sleepDay2 = sleepDay2Model.getSleepDay2();
                List<String> list = new ArrayList<>();
                for (SleepDay2 day2 : sleepDay2) {
                    list.add(day2.getDate());
                }
                iSleepDataDetailView.showCalendar(list);
            } else {
                List<SleepQualityInital> sleepQualityInitals = getSleepQualityInitals();
                List<String> list = new ArrayList<>();
                for (SleepQualityInital sleepQualityInital : sleepQualityInitals) {
                    list.add(sleepQualityInital.getDate());
                }
                iSleepDataDetailView.showCalendar(list);
            }
        } else {
            // Viewing someone else's data marks no days.
            List<String> list = new ArrayList<>();
            iSleepDataDetailView.showCalendar(list);
        }
    }

    public List<SleepQualityInital> getSleepQualityInitals() {
        return sleepQualityInitalModel.getSleepQualityInitals();
    }

    private SleepQualityInital getSleepQualityInitalByDate(String date) {
        return sleepQualityInitalModel.getSleepQualityInitalByDate(date);
    }
    //-------------------calendar-----end----

    public void requestSleepQualityInital(String phone, String date) {
        // Fetches day data for an account (the tracked account or "loginname") on the older path;
        // nothing is refreshed until its result event arrives.
        SoftideRestClient.getSleepQualityInitalDataByPhoneV2(context, phone, date);
    }

    private void requestSleepQualityInitalByDeviceId(String date) {
        SoftideRestClient.getSleepQualityInitalDataByDeviceIdV2(context, date);
    }


    public void closeRealm() {
        SPUtils.put(context, "othersleep2", "");
        realm.close();
    }

    public AppBedInfo getAppBedInfo() {
        return appBedInfoModel.getAppBedInfo();
    }


    public Bundle getExtras() {
        return bundle;
    }

    /**
     * Dispatches result events by type; a missing or non-integer "status" throws inside the try
     * and is only printed, leaving the view unchanged.
     */
    public void disposSleepQualityInital(MessageEvent event) {
        try {
            // Every handled type expects its message to be a String-keyed map carrying "status"
            // and, for failures, "responseString".
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            switch (event.getEventType()) {
                // Types 123 and 28 are handled alike: status 0 shows a success dialog, any other
                // status shows the server's response text as an error.
                case 123:
                    if ((int) map.get("status") == 0) {
                        iSleepDataDetailView.showSuccessDialog("反馈成功");
                    } else {
                        iSleepDataDetailView.showErrorToast((String) map.get("responseString"));
                    }
                    break;
                // Only shows an informational toast; the map is not read.
                case 54:
                    iSleepDataDetailView.showInfoToast("没有报告不用提交哦");
                    break;
                // Ends single-day calendar selection started by selectDate.
                case 53:
                    if (selectrili) {
                        selectrili = false;
                    }
                    break;
                case 28:
                    if ((int) map.get("status") == 0) {
                        iSleepDataDetailView.showSuccessDialog("反馈成功");
                    } else {
                        iSleepDataDetailView.showErrorToast((String) map.get("responseString"));
                    }

                    break;
                // Posts event 50 before the SleepDay2 result is parsed and shown.
                case 116:
                    SoftideRestClient.sendEvent(50,1,"");
                    disposeSleepDay2(map);
                    break;
                case 8:
                    disposeSleepDay(map);
                    break;
                // Status 0 shows the loading dialog; other statuses dismiss it only if it is
                // showing, because isDismissDialog flips the flag unconditionally.
                case 50:
                    if ((int) map.get("status") == 0) {
                        isShowDialog();
                    } else {
                        if (dialog_show)
                            isDismissDialog();
                    }
                default:

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an older-path day result: on status 0 the JSON is parsed, stored only for "myself",
     * and its times put into a fresh bundle; on failure the bundle holds only the page index;
     * refresh runs in both cases.
     */
    private void disposeSleepDay(Map<String, Object> map) {
        if ((int) map.get("status") == 0) {
            hasData = true;
            Gson gson = new Gson();
            SleepQualityInital sleepQualityInital = gson.fromJson((String) map.get("responseString"), SleepQualityInital.class);
            // Other people's results are shown but not written to the local store.
            if ((boolean) SPUtils.get(context, "myself", true)) {
                sleepQualityInitalModel.saveSleepQualityInital(sleepQualityInital);
            }
            // The bundle is replaced rather than edited, so getExtras afterwards returns the new
            // times.
            bundle = new Bundle();
            bundle.putString("startTime", sleepQualityInital.getSleepTime());
            bundle.putString("endTime", sleepQualityInital.getWake_time());
            bundle.putInt("pageIndex", getCurrentPage());
        } else {
            bundle = new Bundle();
            bundle.putInt("pageIndex", getCurrentPage());
        }
        iSleepDataDetailView.refresh();
    }

    /**
     * Turns a calendar pick into a week, month or day request depending on the tab stored in
     * "stateselected": 0 is week, 1 is month, any other value is a single day.
     */
    public void selectDate(CalendarDay date) {
        // Defaults to 0, so with no tab stored a pick is treated as a week.
        int stateselected = (int) SPUtils.get(context, "stateselected", 0);
        switch (stateselected) {
            case 0:
                // Joda months run 1 to 12, so the +1 assumes the calendar reports months from
                // zero.
                DateTime weekDateTime = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
                SPUtils.put(context, "week", weekDateTime.toString("yyyy-MM-dd"));
                String weekDateString = weekDateTime.toString("yyyy-MM-dd");
                DateTime first;
                if (newGeneration) {
                    // Earliest start date for a range; the newer path uses a later floor than the
                    // older one.
                    first = DateTime.parse("2019-04-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
                } else {
                    first = DateTime.parse("2017-03-20", DateTimeFormat.forPattern("yyyy-MM-dd"));
                }
                String firstDateString;
                // Seven-day inclusive window ending on the picked day; if the picked day is only
                // three days after the floor, six days back lands before it, so the start is
                // clamped to the floor.
                if (first.isBefore(weekDateTime.minusDays(6))) {
                    firstDateString = weekDateTime.minusDays(6).toString("yyyy-MM-dd");
                } else {
                    firstDateString = first.toString("yyyy-MM-dd");
                }
                SPUtils.put(context, "startdatestring", firstDateString);
                SPUtils.put(context, "enddatestring", weekDateString);
                // Posts the range as "start~end" with event type 51 before requesting the data.
                SoftideRestClient.sendEvent(51, 0, firstDateString + "~" + weekDateString);
                requestWeekData(firstDateString, weekDateString);
                break;
            case 1:
                DateTime monthDateTime = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
                SPUtils.put(context, "month", monthDateTime.toString("yyyy-MM-dd"));
                String monthDateString = monthDateTime.toString("yyyy-MM-dd");
                DateTime monthFirst;
                if (newGeneration) {
                    monthFirst = DateTime.parse("2019-04-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
                } else {
                    monthFirst = DateTime.parse("2017-03-20", DateTimeFormat.forPattern("yyyy-MM-dd"));
                }
                String monthFirstDateString;
                // Thirty-day inclusive window ending on the picked day, clamped to the same floor
                // the week branch uses.
                if (monthFirst.isBefore(monthDateTime.minusDays(29))) {
                    monthFirstDateString = monthDateTime.minusDays(29).toString("yyyy-MM-dd");
                } else {
                    monthFirstDateString = monthFirst.toString("yyyy-MM-dd");
                }
                SoftideRestClient.sendEvent(52, 0, monthFirstDateString + "~" + monthDateString);
                SPUtils.put(context, "startdatestring", monthFirstDateString);
                SPUtils.put(context, "enddatestring", monthDateString);
                requestMonthData(monthFirstDateString, monthDateString);
                break;
            default:
                // Day mode stores the pick in both "day" and "date" and then reuses onResume,
                // which reads "date" to load or fetch that day.
                selectrili = true;
                DateTime nowadays = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
                String nowadaysString = nowadays.toString("yyyy-MM-dd");
                SPUtils.put(context, "day", nowadaysString);
                SPUtils.put(context, "date", nowadaysString);
                LogUtil.d("nowadays:" + nowadaysString);
                onResume();
                break;
        }
    }

    //请求周数据
    private void requestWeekData(String startDate, String endDate) {
        // Posts event 50 with 0, then routes the week request: another person is fetched by
        // tracked account if "track" is set, otherwise by device id and sensor number; the user's
        // own data uses "loginname2" on the newer path and "loginname" on the older one.
        try {
            SoftideRestClient.sendEvent(50, 0, "");
            if (newGeneration) {
                if (!(boolean) SPUtils.get(context, "myself", true)) {
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        AliFunction.requestSleepPeriodAccountWeek(context, (String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                    } else {
                        // A missing sensor number is sent as -1.
                        AliFunction.requestSleepPeriodDeviceWeek(context, (String) SPUtils.get(context, "attention_id", ""), (int) SPUtils.get(context, "sensor_no", -1), startDate, endDate);
                    }
                } else {
                    AliFunction.requestSleepPeriodAccountWeek(context, (String) SPUtils.get(context, "loginname2", ""), startDate, endDate);
                }
            } else {
                if (!(boolean) SPUtils.get(context, "myself", true)) {
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        requestWeekDataV3((String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                    } else {
                        // Device requests on the older path are sent as a JSON body; a
                        // JSONException from put is caught and printed below.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_id", SPUtils.get(context, "attention_id", ""));
                        jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                        jsonObject.put("start_date", startDate);
                        jsonObject.put("end_date", endDate);
                        SoftideRestClient.getWeekDataByDeivceIdV2(context, jsonObject);
                    }
                } else {
                    requestWeekDataV3((String) SPUtils.get(context, "loginname", ""), startDate, endDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //请求周数据
    public void requestWeekDataV3(String phone, String startDate, String endDate) {
        // Builds the phone-keyed JSON body for the older week endpoint; any failure is printed and
        // no request is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);
            SoftideRestClient.getWeekDataV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求月数据数据
    private void requestMonthData(String startDate, String endDate) {
        // Same routing as requestWeekData, but calls the month endpoints.
        try {
            SoftideRestClient.sendEvent(50, 0, "");
            if (newGeneration) {
                if (!(boolean) SPUtils.get(context, "myself", true)) {
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        AliFunction.requestSleepPeriodAccountMonth(context, (String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                    } else {
                        AliFunction.requestSleepPeriodDeviceMonth(context, (String) SPUtils.get(context, "attention_id", ""), (int) SPUtils.get(context, "sensor_no", -1), startDate, endDate);
                    }
                } else {
                    AliFunction.requestSleepPeriodAccountMonth(context, (String) SPUtils.get(context, "loginname2", ""), startDate, endDate);
                }
            } else {
                if (!(boolean) SPUtils.get(context, "myself", true)) {
                    if ((boolean) SPUtils.get(context, "track", false)) {
                        requestMonthDataV3((String) SPUtils.get(context, "trackaccount", ""), startDate, endDate);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_id", (String) SPUtils.get(context, "attention_id", ""));
                        jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                        jsonObject.put("start_date", startDate);
                        jsonObject.put("end_date", endDate);
                        SoftideRestClient.getMonthDataByDeviceIdV2(context, jsonObject);
                    }
                } else {
                    requestMonthDataV3((String) SPUtils.get(context, "loginname", ""), startDate, endDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //请求月数据
    public void requestMonthDataV3(String phone, String startDate, String endDate) {
        // Month counterpart of requestWeekDataV3 with the same body keys.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("start_date", startDate);
            jsonObject.put("end_date", endDate);
            SoftideRestClient.getMonthDataV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the day stored in "date": another person's day is always fetched remotely, while the
     * user's own day is read from Realm first and only fetched if absent.
     */
    public void onResume() {
        // String.valueOf keeps a non-string stored value from failing a cast; with no key stored
        // this is the empty default.
        String date = String.valueOf(SPUtils.get(context, "date", ""));
        if (!(boolean) SPUtils.get(context, "myself", true)) {
            if ((boolean) SPUtils.get(context, "track", false)) {
                if (newGeneration) {
                    AliFunction.requestSleepDayAccount(context, (String) SPUtils.get(context, "trackaccount", ""), date);
                } else {
                    requestSleepQualityInital((String) SPUtils.get(context, "trackaccount", ""), date);
                }
            } else {
                if (newGeneration) {
                    AliFunction.requestSleepDayDevice(context, (String) SPUtils.get(context, "attention_id", ""), (int) SPUtils.get(context, "sensor_no", -1), date);
                } else {
                    requestSleepQualityInitalByDeviceId(date);
                }
            }
        } else {
            if (newGeneration) {
                // A local hit rebuilds the bundle and refreshes at once with no dialog or network
                // call.
                SleepDay2 sleepDay2 = sleepDay2Model.getSleepDay2ByDate(date);
                if (sleepDay2 != null) {
                    bundle = new Bundle();
                    bundle.putString("startTime", sleepDay2.getSleepTime());
                    bundle.putString("endTime", sleepDay2.getWakeTime());
                    bundle.putInt("pageIndex", getCurrentPage());
                    iSleepDataDetailView.refresh();
                } else {
                    // The dialog is shown before fetching so the later status handling has
                    // something to dismiss.
                    isShowDialog();
                    AliFunction.requestSleepDayAccount(context, (String) SPUtils.get(context, "loginname2", ""), date);


                }
            } else {
                // Older-path cache lookup by the same date string.
                SleepQualityInital sleepQualityInitalByDate = getSleepQualityInitalByDate(date);
                if (sleepQualityInitalByDate != null) {
                    hasData = true;
                    bundle = new Bundle();
                    bundle.putString("startTime", sleepQualityInitalByDate.getSleepTime());
                    bundle.putString("endTime", sleepQualityInitalByDate.getWake_time());
                    bundle.putInt("pageIndex", getCurrentPage());
                    iSleepDataDetailView.refresh();
                } else {
                    // On a miss only a request is made; no dialog is shown on this path.
                    requestSleepQualityInital((String) SPUtils.get(context, "loginname", ""), date);
                }
            }
        }
    }

    /**
     * Stores the tapped tab so selectDate knows which range to build, updates the tab colours, and
     * broadcasts the page change over EventBus.
     */
    public void changePage(int position) { //stateselected 是根据点击的tab变化 没点是0
        SPUtils.put(context, "stateselected", position);  //-==tab 设置点击的position
        // The view receives the position shifted by one.
        iSleepDataDetailView.setTextColors(position + 1);
        MessageEvent msg = new MessageEvent();
        // Event type 49 carries the new page under the "page" key for the chart subscribers.
        msg.setEventType(49);//换图表
        Map<String, Object> map = new HashMap<>();
        map.put("page", position);
        LogUtil.d("+++==" + position);
        msg.setMessage(map);
        EventBus.getDefault().post(msg);
    }


    public String[] getPermissions() {
        return permissions;
    }

    public void setTextColors(int position) {
        iSleepDataDetailView.setTextColors(position);
    }


    public void feedBack(String content) {
        // Sends the feedback text with the currently selected "date" and a fixed type value of 1.
        SoftideRestClient.feedbackV2(context, content, (String) SPUtils.get(context, "date", ""), 1);
    }

    /**
     * Dismisses a visible loading dialog and clears the flag directly, so a later isShowDialog can
     * show it again.
     */
    public void onPause() {
        if (dialog_show) {
            dialog_show = false;

            iSleepDataDetailView.dimssDialog();
        }
    }

    /**
     * Newer-path counterpart of disposeSleepDay; parse errors are caught here so the view still
     * refreshes with a bundle holding only the page index.
     */
    private void disposeSleepDay2(Map<String, Object> map) {
        try {

            if ((int) map.get("status") == 0) {
                hasData = true;
                Gson gson = new Gson();
                SleepDay2 sleepDay2 = gson.fromJson((String) map.get("responseString"), SleepDay2.class);
                // The user's own day goes to Realm; another person's raw response is kept in
                // "othersleep2" instead.
                if ((boolean) SPUtils.get(context, "myself", true)) {
                    sleepDay2Model.saveSleepDay2(sleepDay2);
                }else {
                    SPUtils.put(context,"othersleep2",(String) map.get("responseString"));
                }
                bundle = new Bundle();
                bundle.putString("startTime", sleepDay2.getSleepTime());
                bundle.putString("endTime", sleepDay2.getWakeTime());
                bundle.putInt("pageIndex", getCurrentPage());
            } else {
                // A failed status clears the cached response so stale data from a previous fetch
                // is not reused.
                SPUtils.put(context,"othersleep2","");
                bundle = new Bundle();
                bundle.putInt("pageIndex", getCurrentPage());
            }
        } catch (JsonSyntaxException e) {
            // A malformed body is treated like a failed status.
            bundle = new Bundle();
            bundle.putInt("pageIndex", getCurrentPage());
            SPUtils.put(context,"othersleep2","");
        }
        // Runs after every branch, including the parse-error one.
        iSleepDataDetailView.refresh();
    }

    /**
     * Shows the dialog only when it is not already up, so repeated calls do not stack dialogs.
     */
    public void isShowDialog() {
        if (!dialog_show) {
            dialog_show = !dialog_show;
            iSleepDataDetailView.showLoadingDialog();
        }

    }

    /**
     * Flips the flag without checking it, so it should only be called while the dialog is showing.
     */
    public void isDismissDialog() {
        dialog_show = !dialog_show;
        iSleepDataDetailView.dimssDialog();
    }


}
