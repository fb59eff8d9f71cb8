/*
 * Drives a screen where the user picks a sleep start time and a wake time, and keeps the pair at
 * least five hours apart before it can be sent. The constructor opens a Realm and uses
 * CommonUtils.checkSmart to pick either the first-generation or the second-generation user model.
 * onResume loads the stored times, or else the view's current text, into showStartAndEnd, which
 * parses them, clamps them with setStart and setEnd, and lets checkDuringTime push them apart.
 * showTimePicker records in num which time is being edited and primes the picker, and showTime
 * reads the picker back into the same hour and minute fields. updateDuringTime sends the view's
 * times, disposeUpdateDuringTime handles the reply and saves locally on success, and closeRealm
 * releases the Realm.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISleepDurationSelectView;

import io.realm.Realm;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class SleepDurationSelectTestPresenter {
    private Context context;
    private ISleepDurationSelectView iSleepDurationSelectView;

    private AppUserModel appUserModel;
    private AppUser2Model appUser2Model;

    private Realm realm;
    /**
     * 1 means the start time is being edited and any other value means the end time;
     * showTimePicker sets it, and showTime, setHour and checkDuringTime read it.
     */
    private int num = 1;
    private int startHour,endHour,startMinute,endMinute;
    private String start = null,end = null;
    /**
     * True when the shown start or end text is a real time rather than empty or the placeholder;
     * checkDuringTime substitutes a default for a side whose flag is false.
     */
    private boolean startRight = false, endRight = false;
    /**
     * Start picker hours run from 18 through 7 across midnight, and a picker index maps into this
     * array, so index 5 is hour 23 and the last index, 13, is hour 7.
     */
    private String[] npStart = {"18", "19", "20", "21", "22", "23", "0", "1", "2", "3", "4", "5", "6", "7"};
    /**
     * End picker hours run from 23 through 12, and the last index, 13, is hour 12.
     */
    private String[] npEnd = {"23", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    private boolean newGeneration = false;
    /**
     * Whole hours of the current span, written by checkDuringTime and duringTime and tested by
     * isDurationShort before upload.
     */
    private int duringHour = 0;
    /**
     * Limits the bed type dialog for a stored "00:00" to "00:00" pair to the first resume.
     */
    private boolean onCreate = true;

    String[] hm;

    public SleepDurationSelectTestPresenter(Context context, ISleepDurationSelectView iSleepDurationSelectView) {
        this.context = context;
        this.iSleepDurationSelectView = iSleepDurationSelectView;
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        if (newGeneration) {
            appUser2Model = new AppUser2Model(realm);
        } else {
            appUserModel = new AppUserModel(realm);
        }
    }

    /**
     *  获取睡眠时间并显示
     */
    public void onResume() {
        try {
            if (newGeneration) {//新型号
                AppUser2 appUser2 = appUser2Model.getAppUser2();
                if (appUser2.getSleepTime() != null && appUser2.getWakeTime() != null && !StringUtils.isEmpty(appUser2.getSleepTime()) && !StringUtils.isEmpty(appUser2.getWakeTime())) {
                    start = appUser2.getSleepTime();
                    end = appUser2.getWakeTime();
                    // On later resumes the same all-"00:00" pair is passed to showStartAndEnd like
                    // any other stored pair.
                    if (Objects.equals(start, "00:00") && Objects.equals(end, "00:00") && onCreate) {
                        onCreate = false;
                        iSleepDurationSelectView.showBedTypeDialog();
                    } else {
                        showStartAndEnd(true, start, end);
                    }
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

    /**
     *  按睡眠起始时间与结束时间显示
     * @param first 未使用
     * @param start 起始时间
     * @param end 结束时间
     */
    private void showStartAndEnd(boolean first, String start, String end) {
        try {
            iSleepDurationSelectView.showStartTime(start);
            iSleepDurationSelectView.showEndTime(end);

            // An empty string or the placeholder text counts as unset, and the flags tell
            // checkDuringTime which side to replace.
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
            //结束时间
            hm = end.split(":");
            endHour = Integer.parseInt(hm[0]);
            endMinute = Integer.parseInt(hm[1]);
            //开始时间
            hm = start.split(":");
            startHour = Integer.parseInt(hm[0]);
            startMinute = Integer.parseInt(hm[1]);

            // Clamping runs before checkDuringTime so the span is measured on in-range hours.
            setStart(start);
            setEnd(end);
            checkDuringTime(1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setStart(String start) {
        // Hour 7 is the start picker's last entry and allows no minutes, so it is shown as "7:00";
        // hours 18–23 and 0–6 are kept, and 8–17 become 18:00.
        if (7 == startHour) {
            iSleepDurationSelectView.showStartTime("7:00");
            startHour = 7;
            startMinute = 0;
        } else if (18 <= startHour && 23 >= startHour || startHour >= 0 && 7 > startHour) {
            iSleepDurationSelectView.showStartTime(start);
        } else {
            iSleepDurationSelectView.showStartTime("18:00");
            startHour = 18;
            startMinute = 0;
        }
    }

    private void setEnd(String end) {
        // Hour 12 with minutes is cut to 12:00. Hours 23, 0–11 and 12:00 are kept, and hours 13–22
        // become 23:00.
        if (12 == endHour && endMinute != 0) {
            iSleepDurationSelectView.showEndTime("12:00");
            endHour = 12;
            endMinute = 0;
        } else if (23 == endHour || endHour >= 0 && 12 >= endHour) {
            iSleepDurationSelectView.showEndTime(end);
        } else {
            iSleepDurationSelectView.showEndTime("23:00");
            endHour = 23;
            endMinute = 0;
        }
    }

    /**
     *  检查起始时间与结束时间差值 小于5反转到大于5
     * @param num 反转点
     */
    private void checkDuringTime(int num) {
        // The default for an unset side follows the field num, the picker last opened: an unset
        // end becomes 07:00 and an unset start 23:00, while the parameter num picks which side
        // moves below.
        if (1 == this.num && !endRight) {
            endHour = 7;
            endMinute = 0;
        } else if (2 == this.num && !startRight) {
            startHour = 23;
            startMinute = 0;
        }

        // Both hours go onto one timeline: starts before 18 and ends before 23 get 24 added, so a
        // 23:30 start stays 23 and a 02:00 end becomes 26.
        int startH = startHour < 18 ? startHour + 24 : startHour;
        int endH = endHour < 23 ? endHour + 24 : endHour;
        int during;

        during = endH - startH;
        // An hour is borrowed when the end minute is below the start minute, so 23:30 to 02:00
        // gives 26 − 23 − 1 = 2 hours.
        during -= endMinute - startMinute < 0 ? 1 : 0;
        duringHour = during;

        // A span under five hours is stretched to exactly five by moving the end (num 1) or the
        // start, wrapping past midnight. Start 23:30 gives 23 − 19 = 4, so the end is 04:30; end
        // 01:00 with num 2 gives 1 + 19 = 20, so the start is 20:00.
        if (5 > during) {
            if (1 == num) {
                duringHour = 5;
                endHour = startHour + 5 > 23 ? startHour - 19 : startHour + 5;
                endMinute = startMinute;
            } else {
                duringHour = 5;
                startHour = endHour - 5 < 0 ? endHour + 19 : endHour - 5;
                startMinute = endMinute;

            }
        }
        // One-digit hours and minutes get a leading zero, so 4 and 30 become "04:30".
        String end = (endHour > 9 ? endHour : "0" + endHour) + ":" + (endMinute > 9 ? endMinute : "0" + endMinute);
        iSleepDurationSelectView.showEndTime(end);

        String start = (startHour > 9 ? startHour : "0" + startHour) + ":" + (startMinute > 9 ? startMinute : "0" + startMinute);
        iSleepDurationSelectView.showStartTime(start);
        startRight = true;
        endRight = true;
    }

    /**
     *  按睡眠起始时间转成索引并进入滑条
     * @param num 当前类型 起始或者结束
     * @param time 当前的睡眠时间
     */
    public void showTimePicker(int num, String time) {
        this.num = num;
        hm = time.split(":");
        // The placeholder means nothing is set yet, so the picker opens at 23:00 for the start and
        // 07:00 for the end.
        if (time.equals("点击设置")) {
            if (1 == this.num) hm = "23:00".split(":");
            else hm = "07:00".split(":");
        }

        try {
            // The minute limit is set before the picker is shown; "23" with num 1 gives index 5,
            // so minutes run up to 59.
            setHour(getIndexOnNp(hm[0], this.num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            iSleepDurationSelectView.showTimePicker(getIndexOnNp(hm[0], this.num), Integer.parseInt(hm[1]), this.num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     *  获取当前时间的索引
     * @param hh 小时
     * @param num 滑条编号
     * @return 当前时间的索引
     */
    private int getIndexOnNp(String hh, int num) {
        // Returns the hour's position in the chosen picker array, or 0 (hour 18 or 23) when the
        // hour is absent; a non-numeric hour throws NumberFormatException to the caller.
        String[] data = 1 == num ? npStart : npEnd;
        for (int i = 0; i < data.length; i++) {
            if (Integer.parseInt(hh) == Integer.parseInt(data[i])) {
                return i;
            }
        }
        return 0;

    }

    /**
     *  选择器事件处理 设置小时与分钟
     */
    public void showTime() {
        try{
            // The view returns a picker index, not a clock hour, and it is mapped through npStart
            // or npEnd below.
            int hour = iSleepDurationSelectView.getHour();
            int minute = iSleepDurationSelectView.getMinute();

            if (1 == num) {
                int hourS = Integer.parseInt(npStart[hour]);
                // Start hour 7, like end hour 12 below, forces minute 0, which matches the limit
                // setHour puts on the minute picker.
                minute = hourS == 7 ? 0 : minute;
                startHour = hourS;
                startMinute = minute;
                String start = (hourS > 9 ? hourS : "0" + hourS) + ":" + (minute > 9 ? minute : "0" + minute);
                iSleepDurationSelectView.showStartTime(start);
                // Choosing the start keeps it and moves the end; choosing the end passes 2, so the
                // start moves instead.
                checkDuringTime(1);
            } else {
                int hourE = Integer.parseInt(npEnd[hour]);
                minute = hourE == 12 ? 0 : minute;
                endHour = hourE;
                endMinute = minute;
                String end = (hourE > 9 ? hourE : "0" + hourE) + ":" + (minute > 9 ? minute : "0" + minute);
                iSleepDurationSelectView.showEndTime(end);
                checkDuringTime(2);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    /**
     *  更改起始结束时间
     * @param num 选择器小时
     * @param minute 选择器分钟
     * @param which 1 为起始时间，其他为结束时间
     */
    public void setTime(int num, int minute, int which) {
        // Picker values are zero-padded into "HH:mm", so 7 and 5 give "07:05", and the result is
        // stored in start or end, which duringTime later parses.
        StringBuilder stringBuilder = new StringBuilder();
        if (num < 10)
            stringBuilder.append("0" + num + ":");
        else
            stringBuilder.append(num + ":");
        if (minute < 10)
            stringBuilder.append("0" + minute);
        else
            stringBuilder.append(minute);

        if (1 == which) {
            start = stringBuilder.toString();
            iSleepDurationSelectView.showStartTime(start);
        } else {
            end = stringBuilder.toString();
            iSleepDurationSelectView.showEndTime(end);
        }
    }


    private void duringTime(int hh, int mm, int which) {
        // The new value replaces one side, and the other side is parsed from the stored start or
        // end string, so that field must already hold "H:mm" text.
        if (1 == which) {
            hm = end.split(":");
            endHour = Integer.parseInt(hm[0]);
            endMinute = Integer.parseInt(hm[1]);
            startHour = hh;
            startMinute = mm;
        } else {
            hm = start.split(":");
            startHour = Integer.parseInt(hm[0]);
            startMinute = Integer.parseInt(hm[1]);
            endHour = hh;
            endMinute = mm;
        }
        // An end at or before the start hour is taken as the next day, and lower end minutes
        // borrow an hour as 60 minutes: start 23:30 and end 07:15 become 31 and then 30:75, so 7
        // hours 45 minutes are shown.
        if (endHour <= startHour) endHour += 24;
        if (endMinute < startMinute) {
            if (endHour == startHour) endHour += 24;
            endHour--;
            endMinute += 60;
        }
        duringHour = endHour - startHour;
        iSleepDurationSelectView.setDuringHour(endHour - startHour + "");
        iSleepDurationSelectView.setDuringMinute(endMinute - startMinute + "");
    }

    /**
     * 生成报告 提交到服务器
     */
    public void updateDuringTime() {
        // The check uses duringHour from the last checkDuringTime or duringTime call, not the view
        // text sent below.
        if (isDurationShort()) {//睡眠时长小于五小时
            iSleepDurationSelectView.showErrorDialog("设置睡眠时间段小于5小时，则无法生成睡眠报告，请重新设置！");
        } else {
            if (newGeneration) {
                AppUser2 appUser2 = appUser2Model.getAppUser2();
                appUser2.setSleepTime(iSleepDurationSelectView.getTime1());
                appUser2.setWakeTime(iSleepDurationSelectView.getTime2());
                // A loading dialog is shown only on the second-generation path; the reply handler
                // dismisses a dialog for event type 136.
                iSleepDurationSelectView.showLoadingDialog();
                AliFunction.sleepHabit(context, appUser2);
            } else {
                final AppUser appUser = appUserModel.getAppUser();
                appUser.setSleepTime(iSleepDurationSelectView.getTime1());
                appUser.setWakeTime(iSleepDurationSelectView.getTime2());
                // Here the values are only set on the record, and the local save happens in
                // saveDuringTime after a successful reply.
                SoftideRestClient.updateUserV2(context, appUser);
            }
        }
    }

    /**
     * 判断睡眠时长是否小于5小时
     * @return true：是 false：否
     */
    private boolean isDurationShort() {
        return duringHour < 5;
    }

    /**
     * 处理更新消息
     * @param event MessageEvent
     */
    public void disposeUpdateDuringTime(MessageEvent event) {
        try {
            Map map = (Map) event.getMessage();
            // For second-generation devices, status 20002 shows the token error whatever the event
            // type.
            if (newGeneration && 20002 == (int) map.get("status")) {//新型号 登陆state 退出登录
                iSleepDurationSelectView.showTokenError();
                return;
            }
            // Only event types 5 and 136 go on to the status check, and any other type returns
            // with no effect.
            switch (event.getEventType()) {
                case 5:
                    break;
                case 136:
                    iSleepDurationSelectView.dismissDialog();
                    break;
                default:
                    return;
            }
            // Status 0 saves the view's times locally, and any other status shows the reply's
            // responseString; a missing status throws on unboxing and the catch swallows it.
            if ((int) map.get("status") == 0) {
                iSleepDurationSelectView.showSuccessDialog("设置成功");
                saveDuringTime();
            } else {
                iSleepDurationSelectView.showErrorDialog((String) map.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存睡眠时间段到本地
     */
    public void saveDuringTime() {
        // The view's current times are written, not the start and end fields.
        if (newGeneration) {//2代机型
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setSleepTime(iSleepDurationSelectView.getTime1());
            appUser2.setWakeTime(iSleepDurationSelectView.getTime2());
            appUser2Model.saveAppUser2(appUser2);
        } else {//1代机型
            AppUser appUser = appUserModel.getAppUser();
            appUser.setSleepTime(iSleepDurationSelectView.getTime1());
            appUser.setWakeTime(iSleepDurationSelectView.getTime2());
            appUserModel.saveAppUser(appUser);
        }
    }

    /**
     * The Realm opened in the constructor is released only here, so the owning screen must call
     * this when it is done.
     */
    public void closeRealm() {
        realm.close();
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    public void setHour(int index) {
        // The last entry of each picker array, hour 7 for start or 12 for end, allows only minute
        // 0, and every other hour allows 0–59.
        if (1 == num) {
            if (index == npStart.length - 1) {
                iSleepDurationSelectView.setMinuteMaxNum(0);
            } else {
                iSleepDurationSelectView.setMinuteMaxNum(59);
            }
        } else {
            if (index == npEnd.length - 1) {
                iSleepDurationSelectView.setMinuteMaxNum(0);
            } else {
                iSleepDurationSelectView.setMinuteMaxNum(59);
            }
        }
    }
}
