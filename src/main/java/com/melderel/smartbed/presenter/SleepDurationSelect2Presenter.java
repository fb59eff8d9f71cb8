/*
 * Runs a screen for choosing bedtime and wake time, and for leave-bed reminder settings. Hours and
 * minutes are kept in fields, and the view receives zero-padded "HH:mm" text. onResume loads
 * stored times, setStart and setEnd clamp them to the allowed hour windows, and checkDuringTime
 * then enforces at least five whole hours by moving the side that was not just edited. A pick is a
 * showTimePicker call, which records in num which side is edited, followed by showTime. Times
 * reach Realm only after disposeUpdateDuringTime sees a success status, and reminder edits go into
 * the JSON object left, which leftShort points at, before being sent.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.LeftRemind;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISleepDurationSelect2View;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SleepDurationSelect2Presenter {

    private Context context;
    private ISleepDurationSelect2View iSleepDurationSelectView;
    /**
     * Side being edited: 1 means bedtime (np_start) and any other value means wake time (np_end);
     * set by showTimePicker and read by showTime, setHour and checkDuringTime.
     */
    private int num = 1;
    private String start = null;
    private String end = null;
    LeftRemind shortRemind;
    private Realm realm;
    private AppUserModel appUserModel;
    //就寝时间的小时选项
    private String[] np_start = {"18", "19", "20", "21", "22", "23",
            "0", "1", "2", "3", "4", "5", "6", "7"};
    //起床时间的小时选项
    private String[] np_end = {"23", "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "10", "11", "12"};
   private int endHour;
   private int endMinute;
   private int startHour;
   private int startMinute;
    /*
    睡眠时长
     */
    private int duringHour = 0;
    private boolean newGeneration = false;
    /**
     * True once the matching text was neither empty nor the placeholder; checkDuringTime
     * substitutes a default for the other side while it is false, then sets both true.
     */
    private boolean startRight = false;
    private boolean endRight = false;
    /**
     * Scratch holder for the result of splitting an "HH:mm" string; several methods overwrite it.
     */
    String[] hm;
    private AppUser2Model appUser2Model;
    LeftRemind leftRemind;
    /**
     * Reminder settings sent to the server. It starts with only user_account and is replaced by
     * the server's JSON on a successful fetch.
     */
    JSONObject left;
    /**
     * Assigned from left rather than copied, so every put through leftShort also changes left.
     */
    JSONObject leftShort;
    /**
     * 0 means no reminder dialog, 1 means the contact dialog is showing, 2 means the
     * leave-duration picker is showing; read by callers through getShowDialogStatus.
     */
    private int showDialogStatus = 0;

    public SleepDurationSelect2Presenter(Context context, ISleepDurationSelect2View iSleepDurationSelectView) {
        this.context = context;
        this.iSleepDurationSelectView = iSleepDurationSelectView;
        // Both models use this Realm instance, and closeRealm is where it is released.
        realm = Realm.getDefaultInstance();
        // Picks the backend once: the AppUser2 model with AliFunction calls, or the AppUser model
        // with SoftideRestClient calls; every later branch tests this flag.
        newGeneration = CommonUtils.checkSmart(context);
        if(newGeneration) {
            appUser2Model = new AppUser2Model(realm);
        } else {
            appUserModel = new AppUserModel(realm);
        }
        // left must exist before any reminder method puts into it.
        initJSON();
        leftRemind =new LeftRemind();
        requestInfo();
    }

    public void onResume() {
        try {
            if (newGeneration) {
                AppUser2 appUser2 = appUser2Model.getAppUser2();
                // Stored times are used only when both are non-empty; otherwise the texts the view
                // already shows are reused.
                if (appUser2.getSleepTime() != null && appUser2.getWakeTime() != null
                        && !StringUtils.isEmpty(appUser2.getSleepTime()) && !StringUtils.isEmpty(appUser2.getWakeTime())) {
                    start = appUser2.getSleepTime();
                    end = appUser2.getWakeTime();
                    showStartAndEnd(true, start, end);
                } else {
                    start = iSleepDurationSelectView.getTime1();
                    end = iSleepDurationSelectView.getTime2();
                    showStartAndEnd(true, start, end);
                }
            } else {
                AppUser appUser = appUserModel.getAppUser();
                if (appUser.getSleepTime() != null && appUser.getWakeTime() != null
                        && !StringUtils.isEmpty(appUser.getSleepTime()) && !StringUtils.isEmpty(appUser.getWakeTime())) {
                    start = appUser.getSleepTime();
                    end = appUser.getWakeTime();
                    showStartAndEnd(true, start, end);
                } else {
                    start = iSleepDurationSelectView.getTime1();
                    end = iSleepDurationSelectView.getTime2();
                    showStartAndEnd(true, start, end);
                }
            }
        } catch (NumberFormatException e) {
            start = iSleepDurationSelectView.getTime1();
            end = iSleepDurationSelectView.getTime2();
            showStartAndEnd(true, start, end);
        }
    }

    /*
    显示起止时间，并计算时长
     */
    private void showStartAndEnd(boolean add, String start, String end) {
        // A placeholder or empty string makes parseInt throw, which the catch swallows, so
        // clamping and the duration check are skipped and the flags stay false.
        try {
            iSleepDurationSelectView.showStartTime(start);
            iSleepDurationSelectView.showEndTime(end);
            if (!"".equals(start) && !"点击设置".equals(start)) {
                startRight = true;
            } else {
                startRight = false;
            }
            if (!"".equals(end) && !"点击设置".equals(end)) {
                endRight = true;
            } else {
                endRight = false;
            }
            // The end time is parsed before the start time, so if start fails the end fields are
            // already updated while the start fields keep their previous values.
            hm = end.split(":");
            endHour = Integer.parseInt(hm[0]);
            endMinute = Integer.parseInt(hm[1]);
            hm = start.split(":");
            startHour = Integer.parseInt(hm[0]);
            startMinute = Integer.parseInt(hm[1]);
            // Clamping comes before the duration check so that the check works on in-range hours.
            setStart(start);
            setEnd(end);
            // Passes 1 so a too-short span is fixed by moving the wake time.
            checkDuringTime(1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /*
    计算时长，存在不和常理问题，进行调整
     */
    private void checkDuringTime(int i) {
        // With the other side still unset, a default is used: wake 07:00 while editing bedtime,
        // bedtime 23:00 while editing wake time.
        if (1 == num && !endRight) {
            endHour = 7;
            endMinute = 0;
        } else if (2 == num && !startRight) {
            startHour = 23;
            startMinute = 0;
        }
        //跨过零点的小时加 24 后再计算时长
        int startValue = startHour < 18 ? startHour + 24 : startHour;
        int endValue = endHour < 23 ? endHour + 24 : endHour;
        int index = 0;
        // Hours past midnight get 24 added so both sides sit on one scale; a minute borrow removes
        // one hour. Example: 22:30 to 06:15 gives 30 - 22 - 1 = 7 hours.
        if (endMinute - startMinute < 0) {
            index = 1;
        }
        duringHour = endValue - startValue - index;
        // Whole hours only. Example: 22:30 to 03:15 gives 27 - 22 - 1 = 4, so with i == 1 the end
        // becomes 22 + 5 = 27, which wraps to 27 - 24 = 3, and the end is shown as 03:30. With i
        // == 2, a 03:00 end moves the start to 3 + 19 = 22:00.
        if (5 > duringHour) {
            if (1 == i) {
                if (startHour + 5 > 23) {
                    endHour = startHour - 19;
                } else {
                    endHour = startHour + 5;
                }
                endMinute = startMinute;
                duringHour = 5;
            } else {
                if (endHour - 5 < 0) {
                    startHour = endHour + 19;
                } else {
                    startHour = endHour - 5;
                }
                startMinute = endMinute;
                duringHour = 5;
            }
        }
        String hnt = endHour > 9 ? endHour + "" : "0" + endHour;
        String min = endMinute > 9 ? endMinute + "" : "0" + endMinute;
        iSleepDurationSelectView.showEndTime(hnt + ":" + min);
        //设置开始

        hnt = startHour > 9 ? startHour + "" : "0" + startHour;
        min = startMinute > 9 ? startMinute + "" : "0" + startMinute;
        iSleepDurationSelectView.showStartTime(hnt + ":" + min);
        startRight = true;
        endRight = true;
    }

    /*
    设置起床时间
     */
    private void setEnd(String end) {
        // The wake window is 23:00 and 00:00 to 12:00, with 12 allowing only :00. For example,
        // 12:30 becomes 12:00 and 14:30 becomes 23:00.
        if (12 == endHour && endMinute != 0) {
            iSleepDurationSelectView.showEndTime("12:00");
            endHour = 12;
            endMinute = 0;
        } else if (23 == endHour || (0 <= endHour && 12 >= endHour)) {
            iSleepDurationSelectView.showEndTime(end);
        } else {
            iSleepDurationSelectView.showEndTime("23:00");
            endHour = 23;
            endMinute = 0;
        }
    }

    /*
    设置就寝时间
     */
    private void setStart(String start) {
        // The bedtime window is 18:00 to 07:00, with 7 allowing only :00. For example, 10:00
        // becomes 18:00. The "7:00" shown here is unpadded, but checkDuringTime then shows
        // "07:00".
        if (7 == startHour && startMinute != 0) {
            iSleepDurationSelectView.showStartTime("7:00");
            startHour = 7;
            startMinute = 0;
        } else if ((18 <= startHour && 23 >= startHour) || (0 <= startHour && 7 >= startHour)) {
            iSleepDurationSelectView.showStartTime(start);
        } else {
            iSleepDurationSelectView.showStartTime("18:00");
            startHour = 18;
            startMinute = 0;
        }
    }
/*
弹出 时间选择器
 */
    public void showTimePicker(int num, String end) {
        // The end argument is whichever time text is shown for the side being edited. The
        // placeholder text is replaced with 23:00 for bedtime or 07:00 for wake time before
        // splitting again.
        this.num = num;
        hm = end.split(":");
        if (end.equals("点击设置")) {
            if (1 == this.num) {
                end = "23:00";
            } else {
                end = "07:00";
            }
            hm = end.split(":");
        }
        try {
            // Sets the minute limit for the initial hour before the picker opens, so the last hour
            // in each list starts out limited to :00.
            setHour(getIndexOnNp(hm[0], this.num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The hour goes to the picker as a position in the option array, and the minute goes
            // as the parsed number.
            iSleepDurationSelectView.showTimePicker(getIndexOnNp(hm[0], this.num), Integer.parseInt(hm[1]), this.num);

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
    }

    /*
    定位坐标
     */
    private int getIndexOnNp(String hour, int num) {
        String[] np;
        if (1 == num) {
            np = np_start;
        } else {
            np = np_end;
        }
        // Compares numbers rather than strings, so "07" matches "7". An hour missing from the list
        // returns 0: for example, 15 on the bedtime list gives index 0, which is 18.
        for (int i = 0; i < np.length; i++) {
            if (Integer.parseInt(hour) == Integer.parseInt(np[i])) {
                return i;
            }
        }
        return 0;
    }


    public void showTime() {
        int i1 = 0;
        int i2 = 0;
        try {
            // The picker gives a position in the option array for the hour, not the hour itself,
            // so it is mapped back through np_start or np_end.
            i1 = iSleepDurationSelectView.getHour();
            i2 = iSleepDurationSelectView.getMinute();
            if (1 == num) {
                i1 = Integer.parseInt(np_start[i1]);
                // 7 is the last bedtime option, so only :00 is allowed, which matches setHour.
                if (i1 == 7) {
                    i2 = 0;
                }
                String hnt = i1 > 9 ? i1 + "" : "0" + i1;
                String min = i2 > 9 ? i2 + "" : "0" + i2;
                iSleepDurationSelectView.showStartTime(hnt + ":" + min);
                startHour = i1;
                startMinute = i2;
                // Bedtime was edited, so checkDuringTime(1) moves the wake time if the span is
                // under five hours; the other branch passes 2 to move bedtime instead.
                checkDuringTime(1);

            } else {

                i1 = Integer.parseInt(np_end[i1]);
                if (i1 == 12) {
                    i2 = 0;
                }
                String hnt = i1 > 9 ? i1 + "" : "0" + i1;
                String min = i2 > 9 ? i2 + "" : "0" + i2;
                iSleepDurationSelectView.showEndTime(hnt + ":" + min);
                endHour = i1;
                endMinute = i2;
                checkDuringTime(2);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /*
        选择器触发事件，显示时间
         */
    public void setTime(int hour, int minute, int type) {
        // Only formats and stores the start or end text; no hour fields change and no duration is
        // checked here.
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0" + hour + ":");
        } else {
            builder.append(hour + ":");
        }
        if (minute < 10) {
            builder.append("0" + minute);
        } else {
            builder.append(minute);
        }
        if (1 == type) {
            start = builder.toString();
            iSleepDurationSelectView.showStartTime(start);
        } else {
            end = builder.toString();
            iSleepDurationSelectView.showEndTime(end);
        }
    }
/*
时间变更，计算时长
 */
    private void duringTime(int hour, int minute, int type) {
        // The side not being edited is re-parsed from the stored start or end string, and the
        // picker value supplies the other side.
        if (1 == type) {
            hm = end.split(":");
            endHour = Integer.parseInt(hm[0]);
            endMinute = Integer.parseInt(hm[1]);
            startHour = hour;
            startMinute = minute;
        } else {
            hm = start.split(":");
            startHour = Integer.parseInt(hm[0]);
            startMinute = Integer.parseInt(hm[1]);
            endHour = hour;
            endMinute = minute;
        }
        // Adds 24 to the end hour when it falls past midnight, then borrows an hour when the
        // minutes go negative. Example: 23:40 to 07:10 gives 31, then 30 hours and 70 minutes,
        // which shows 7 h 30 min. This leaves endHour and endMinute out of their normal range.
        if (endHour < startHour) {
            endHour += 24;
        }
        if (endMinute < startMinute) {
            if (endHour == startHour) {
                endHour += 24;
            }
            endHour--;
            endMinute += 60;
        }
        iSleepDurationSelectView.setDuringHour("" + (endHour - startHour));
        iSleepDurationSelectView.setDuringMinute("" + (endMinute - startMinute));
    }

    /*
    更新时长
     */
    public void updateDuringTime() {
        // The new times are set on the user object and sent to the server here, but they are not
        // persisted until disposeUpdateDuringTime sees status 0 and calls saveDuringTime.
        if (newGeneration) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setSleepTime(iSleepDurationSelectView.getTime1());
            appUser2.setWakeTime(iSleepDurationSelectView.getTime2());
            iSleepDurationSelectView.showLoadingDialog();
            AliFunction.sleepHabit(context,appUser2);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setSleepTime(iSleepDurationSelectView.getTime1());
            appUser.setWakeTime(iSleepDurationSelectView.getTime2());
            SoftideRestClient.updateUserV2(context, appUser);
        }
    }

    public void disposeUpdateDuringTime(MessageEvent event) {
        try {
            // A missing "status" fails when it is unboxed, and the catch below swallows that, so
            // the event is dropped.
            Map<String, Object> map = (Map) event.getMessage();
            if (newGeneration) {
                // For the new backend, status 20001 to 20004 is treated as a token error for every
                // event type, checked before the switch.
                if (20000 < (int) map.get("status") && 20005 > (int) map.get("status")) {
                    iSleepDurationSelectView.showTokenError();
                    return;
                }
            }
            // Event 136 has no break, so after closing the loading dialog it gets the same success
            // or error handling as event 5.
            switch (event.getEventType()) {
                case 136:
                    iSleepDurationSelectView.dismissDialog();
                    //继续处理结果
                case 5:
                    if ((int) map.get("status") == 0) {
                        iSleepDurationSelectView.showSuccessDialog("设置成功！");
                        saveDuringTime();
                    } else {
                        iSleepDurationSelectView.showErrorDialog((String) map.get("responseString"));
                    }
                    break;
                case 151:
                    disposeGetSleepParameter(map);
                    break;
                case 152:
                    disposeGetSleepService(map);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    真正存入数据库
     */
    public void saveDuringTime() {
        // Re-reads the view's times rather than reusing the object filled by updateDuringTime, and
        // stores them through the model that matches the backend.
        if (newGeneration) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setSleepTime(iSleepDurationSelectView.getTime1());
            appUser2.setWakeTime(iSleepDurationSelectView.getTime2());
            appUser2Model.saveAppUser2(appUser2);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setSleepTime(iSleepDurationSelectView.getTime1());
            appUser.setWakeTime(iSleepDurationSelectView.getTime2());
            appUserModel.saveAppUser(appUser);
        }
    }

    public void closeRealm() {
        // Both models were built on this instance, so no model call should follow this.
        realm.close();
    }

    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }

    /*
    设置分钟上限
     */
    public void setHour(int index) {
        //对开始小时作处理
        if (1 == num) {
            //最大坐标的开始时间，即7点时，分上限是0
            if (index == np_start.length - 1) {
                iSleepDurationSelectView.setMinuteMaxNum(0);
            } else {
                //否则为 12 个
                iSleepDurationSelectView.setMinuteMaxNum(11);
            }
        } else {
            //同上
            if (index == np_end.length - 1) {
                iSleepDurationSelectView.setMinuteMaxNum(0);
            } else {
                iSleepDurationSelectView.setMinuteMaxNum(11);
            }
        }
    }

    public void saveSleepRemind(boolean selected) {
        // leftShort is left itself, so sleep_remind stays in left for later requests as well.
        leftShort = left;
        try {
            leftShort.put("sleep_remind", selected ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SoftideRestClient.updateSleepWarnInfo(context, leftShort.toString());
    }

    public void saveLeftRemind(boolean selected) {
        try {
            if (selected) {
                // When enabling, a warn_to that is the text "null" or whose length is neither 11
                // nor 23 opens the add-contact dialog and returns without sending. A missing
                // warn_to key throws JSONException, which is caught, and the request is then sent.
                if (left.getString("warn_to").equals("null")||(11!=(left.getString("warn_to").length())&&23!=(left.getString("warn_to").length()))) {
                    try {
                        iSleepDurationSelectView.showAddWarnToDialog();
                        showDialogStatus = 1;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // leave_remind is written into left through the shared reference and sent together with
        // every other field left holds.
        leftShort = left;
        try {
            leftShort.put("leave_remind", selected ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SoftideRestClient.updateSleepWarnInfo(context, leftShort.toString());
    }

    public void showWarnToDialog() {
        try {
            // Status 1 is set only after the dialog call returns, so a failing call leaves the
            // status unchanged.
            iSleepDurationSelectView.showUpdateWarnToDialog(leftRemind.getWarnTo());
            showDialogStatus = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateWarnTo(String phone, boolean isAdd) {
        // Writes the number and turns on leave_remind. When adding, sending waits until
        // updateLeftTime, after the duration is chosen. When editing, the data is sent right away
        // and the dialog state is reset.
        leftShort = left;
        try {
            leftShort.put("warn_to", phone);
            leftShort.put("leave_remind", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isAdd) {
            showLeftTimeDialog(isAdd);
        } else {
            showDialogStatus = 0;
            SoftideRestClient.updateSleepWarnInfo(context, leftShort.toString());
        }
    }

    public void showLeftTimeDialog(boolean isAdd) {
        // Repeats the left assignment for the edit path; when adding, updateWarnTo has already set
        // leftShort.
        if (!isAdd) {
            leftShort = left;
        }
        showDialogStatus = 2;
        try {
            // Durations from 1 to 30 minutes map to 5-minute picker positions. For example, 15
            // opens at position 3 and 30 at position 6. Anything else, or any exception, opens at
            // position 0.
            if ((leftRemind.getLeaveDuration() > 0) && (30 >= leftRemind.getLeaveDuration())) {
                iSleepDurationSelectView.showTimeDurationPicker(leftRemind.getLeaveDuration()/5);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iSleepDurationSelectView.showTimeDurationPicker(0);
    }

    public void updateLeftTime(int leftTime) {
        showDialogStatus = 0;
        try {
            // leftShort is null until one of the reminder methods assigns it, so this call must
            // come after showLeftTimeDialog or an earlier reminder save.
            leftShort.put("leave_duration", leftTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SoftideRestClient.updateSleepWarnInfo(context,leftShort.toString());
    }

    private void requestInfo(){
        if(newGeneration){
        // Only the new backend fetches reminder settings, and the account name read from SPUtils
        // defaults to an empty string.
        AliFunction.getLeaveRemind(context,(String)SPUtils.get(context,"loginname2",""));
        }
    }

    private void disposeGetSleepParameter(Map<String, Object> map) {
        try {
            // left is reset first, so after a non-zero status it holds only user_account.
            initJSON();
            if ((int) map.get("status") == 0) {
                try {
                    // On success, left becomes the server's object. A JSONException on a later key
                    // stops the remaining view updates, but left keeps the parsed data.
                    left = new JSONObject((String) map.get("responseString"));
                    iSleepDurationSelectView.showLeftRemind(1 == left.getInt("send_message"));
                    dealPhones(left.getString("emergency_contact"));
                    // A non-empty leave_duration is shown with "分钟" appended; an empty one is
                    // shown as "".
                    iSleepDurationSelectView.showLeftDuration(StringUtils.isEmpty(left.getString("leave_duration")) ? "" : left.getString("leave_duration") + "分钟");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealPhones(String phone) {
        try {
            JSONArray phoneArray = new JSONArray(phone);
            // Only the first contact in the array is shown. An empty array or a missing "phone"
            // throws JSONException and leaves the view unchanged.
            JSONObject jsonObject = phoneArray.getJSONObject(0);
            String phoneStr = jsonObject.getString("phone");
            iSleepDurationSelectView.showWarnToPhone(phoneStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initJSON() {
        left = new JSONObject();
        try {
            // The account name read from SPUtils is put in unchanged, with an empty-string
            // default.
            left.put("user_account", SPUtils.get(context, "loginname2", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void disposeGetSleepService(Map<String, Object> map) {
        try {
            if ((int) map.get("status") == 0) {
                initJSON();
                LogUtil.e("++更新成功");
                // After a successful update, left is pointed at the object that was just sent.
                left = leftShort;
            } else {
                // On failure, the edits already in left through leftShort are not undone here;
                // refetching the server settings replaces them for the new backend.
                requestInfo();
                LogUtil.e("++更新失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only 0, 1 or 2, which are the values assigned in this class.
     */
    public int getShowDialogStatus(){
        return this.showDialogStatus;
    }
}
