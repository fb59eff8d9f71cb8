/*
 * Drives a sleep-window settings screen: it loads the stored sleep and wake times, shows them
 * through the view, lets the user pick new ones in a time picker, and rejects windows shorter than
 * five hours. The constructor picks one of two user models from CommonUtils.checkSmart, and every
 * later read or write branches on that same flag. Saving takes two steps: updateDuringTime sends
 * the chosen times to the server, and saveDuringTime writes them to the local store only when
 * disposeUpdateDuringTime receives a success status. The parsed hour and minute fields are shared
 * state, set by showStartAndEnd and showTime and read by checkDuringTime.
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

public class SleepDurationSelectPresenter {
    private Realm realm;
    private Context context;
    private AppUserModel appUserModel;
    private AppUser2Model appUser2Model;
    private ISleepDurationSelectView iSleepDurationSelectView;
    /**
     * num is 1 while the start time is being picked and any other value for the end time; the four
     * hour and minute fields hold the window last parsed or picked and feed checkDuringTime.
     */
    private int num = 1, startHour, startMinute, endHour, endMinute;
    /**
     * Scratch array reused by showStartAndEnd and showTimePicker for the split hour and minute
     * parts.
     */
    String[] hm;
    private String start = null, end = null;
    private boolean newGeneration = false;
    private int duringHour = 0; // 设置时间段长度（小时）
    /**
     * Keeps the bed type dialog to at most once per presenter, even though onResume runs on every
     * resume.
     */
    private boolean onCreate = true;
    public SleepDurationSelectPresenter(Context context, ISleepDurationSelectView iSleepDurationSelectView) {
        this.context = context;
        this.iSleepDurationSelectView = iSleepDurationSelectView;
        // Opened here and held for the presenter's lifetime; closeRealm releases it.
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        if (newGeneration) {
            appUser2Model = new AppUser2Model(realm);
        } else {
            appUserModel = new AppUserModel(realm);
        }
    }
    public void onResume() {
        try {
            if (newGeneration) {
                AppUser2 user = appUser2Model.getAppUser2();
                // Stored times are used only when both are non-null and non-empty; otherwise the
                // view's current texts are shown again and parsed.
                if (!(null == user.getSleepTime() || null == user.getWakeTime() || StringUtils.isEmpty(user.getSleepTime()) || StringUtils.isEmpty(user.getWakeTime()))) {
                    start = user.getSleepTime();
                    end = user.getWakeTime();
                    // Both times at 00:00 count as never set, so the screen shows the 22:00 to
                    // 08:00 default and, on the first resume only, asks for the bed type.
                    if (Objects.equals(start,"00:00") && Objects.equals(end,"00:00")) {
                        start = "22:00";
                        end = "08:00";
                        if (onCreate) {
                            onCreate = false;
                            iSleepDurationSelectView.showBedTypeDialog();
                        }
                    }
                    showStartAndEnd(true, start, end);
                } else {
                    start = iSleepDurationSelectView.getTime1();
                    end = iSleepDurationSelectView.getTime2();
                    showStartAndEnd(true, start, end);
                }
            } else {
                AppUser user = appUserModel.getAppUser();
                if (null == user.getSleepTime() || null == user.getWakeTime() || StringUtils.isEmpty(user.getSleepTime()) || StringUtils.isEmpty(user.getWakeTime())) {
                    start = iSleepDurationSelectView.getTime1();
                    end = iSleepDurationSelectView.getTime2();
                    showStartAndEnd(true, start, end);
                } else {
                    start = user.getSleepTime();
                    end = user.getWakeTime();
                    showStartAndEnd(true, start, end);
                }
            }
        } catch (NumberFormatException e) {
            start = iSleepDurationSelectView.getTime1();
            end = iSleepDurationSelectView.getTime2();
            showStartAndEnd(true, start, end);
        }
    }
    private void showStartAndEnd(boolean flag, String time1, String time2) {
        try {
            iSleepDurationSelectView.showStartTime(time1);
            iSleepDurationSelectView.showEndTime(time2);
            // The end time is parsed first, so if the start text fails to parse, the end fields
            // are already updated while the start fields keep their earlier values.
            hm = time2.split(":");
            endHour = Integer.parseInt(hm[0]);
            endMinute = Integer.parseInt(hm[1]);
            hm = time1.split(":");
            startHour = Integer.parseInt(hm[0]);
            startMinute = Integer.parseInt(hm[1]);

        } catch (NumberFormatException e) {e.printStackTrace();}
    }
    // 设置开始时间
    private void setStart(String hm) {
        // Start hours 18–23, 0–6 and 7:00 stay as given. Hour 7 with minutes is clamped to 7:00, and
        // other hours reset to 18:00.
        if (7 == startHour && 0 != startMinute) {
            iSleepDurationSelectView.showStartTime("7:00");
            startHour = 7;
            startMinute = 0;
        } else if ((18 <= startHour && 23 >= startHour) || (startHour >= 0 && 7 >= startHour)) {
            iSleepDurationSelectView.showStartTime(hm);
        } else {
            iSleepDurationSelectView.showStartTime("18:00");
            startHour = 18;
            startMinute = 0;
        }
    }
    // 设置结束时间
    private void setEnd(String hm) {
        // End hours 23, 0–11 and 12:00 stay as given. Hour 12 with minutes is clamped to 12:00, and
        // other hours reset to 23:00.
        if (12 == endHour && 0 != endMinute) {
            iSleepDurationSelectView.showEndTime("12:00");
            endHour = 12;
            endMinute = 0;
        } else if (23 == endHour || (endHour >= 0 && 12 >= endHour)) {
            iSleepDurationSelectView.showEndTime(hm);
        } else {
            iSleepDurationSelectView.showEndTime("23:00");
            endHour = 23;
            endMinute = 0;
        }
    }

    public void setHour(int num) {

    }

    /**
     *  检查时间
     * @return 时间段不足5小时时为true
     */
    private boolean checkDuringTime() {
        // 算时间段
        // 结束时间在12点及以前时，给结束时间加24
        int temp1 = endHour;
        // An end hour of 12 or earlier is treated as the next day, e.g. start 22:00 and end 06:00
        // give duringHour 30 - 22 = 8.
        if (12 >= temp1) temp1 = temp1 + 24;
        // One hour is subtracted when the end minute is below the start minute, so only whole
        // hours count: 22:30 to 06:00 gives 30 - 22 - 1 = 7.
        duringHour = temp1 - startHour - (0 <= (endMinute - startMinute) ? 0 : 1);
        // Identical start and end times are accepted rather than reported as too short.
        if (startHour == endHour && startMinute == endMinute) return false;
        // Same-day span in whole hours, using the same minute borrow as above.
        int temp2 = endHour - startHour - (0 <= (endMinute - startMinute) ? 0 : 1);
        // 不能小于5小时
        if (5 <= temp2) return false;
        // A negative span means the window crosses midnight, so 24 is added: 23:00 to 03:00 gives
        // 3 + 24 - 23 = 4 and returns true; a span from 0 to 4, such as 01:00 to 05:30, also
        // returns true.
        if (temp2 < 0) {
            temp2 = endHour + 24 - startHour - (0 <= (endMinute - startMinute) ? 0 : 1);
            if (5 <= temp2) return false;
        }
        return true;
    }
    public void showTimePicker(int num, String hm) {
        // Remembers which time is being edited, so showTime later writes the picked value to the
        // matching fields.
        this.num = num;
        this.hm = hm.split(":");
        // The placeholder text shown before any time is set opens the picker at 22:00 for the
        // start or 08:00 for the end instead of being parsed.
        if (hm.equals("点击设置")) {
            if (1 == this.num) this.hm = "22:00".split(":");
            else this.hm = "08:00".split(":");
        }
        try {
            int h = Integer.parseInt(this.hm[0]);
            int m = Integer.parseInt(this.hm[1]);
            iSleepDurationSelectView.showTimePicker(h, m, this.num);
        } catch (NumberFormatException e) {e.printStackTrace();}
    }
    public void showTime() {
        try {
            int hour = iSleepDurationSelectView.getHour();
            int min = iSleepDurationSelectView.getMinute();
            // Pads single digits with a leading zero, e.g. hour 7 and minute 5 give "07:05".
            String hm = (hour > 9 ? hour : "0"+hour) + ":"
                    +(min > 9 ? min : "0"+min) ;
            if (1 == num) {
                startHour = hour;
                startMinute = min;
                iSleepDurationSelectView.showStartTime(hm);
            }
            else {
                endHour = hour;
                endMinute = min;
                iSleepDurationSelectView.showEndTime(hm);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    public void updateDuringTime() {
        if (checkDuringTime()) {
            // Nothing is sent or saved when the window is too short.
            iSleepDurationSelectView.showErrorDialog("设置睡眠时间段小于5小时，则无法生成睡眠报告，请重新设置！");
        } else {
            // Only the user objects are updated and sent here; the local save waits for the server
            // reply handled in disposeUpdateDuringTime.
            if (newGeneration) {
                AppUser2 appUser2 = appUser2Model.getAppUser2();
                appUser2.setSleepTime(iSleepDurationSelectView.getTime1());
                appUser2.setWakeTime(iSleepDurationSelectView.getTime2());
                iSleepDurationSelectView.showLoadingDialog();
                AliFunction.sleepHabit(context, appUser2);
            } else {
                AppUser appUser = appUserModel.getAppUser();
                appUser.setSleepTime(iSleepDurationSelectView.getTime1());
                appUser.setWakeTime(iSleepDurationSelectView.getTime2());
                SoftideRestClient.updateUserV2(context, appUser);
            }
        }
    }
    public void disposeUpdateDuringTime(MessageEvent messageEvent) {
        try {
            Map map = (Map) messageEvent.getMessage();
            if (newGeneration) {
                // On the new backend, status 20002 ends handling with a token error before the
                // event type is checked.
                if (20002 == ((int) map.get("status"))) {
                    iSleepDurationSelectView.showTokenError();
                    return;
                }
            }
            switch (messageEvent.getEventType()) {
                // There is no break, so event 136 dismisses the loading dialog and then runs the
                // same status check as event 5; other event types are ignored.
                case 136: iSleepDurationSelectView.dismissDialog();
                case 5:
                    // Status 0 means success and triggers the local save; any other status shows
                    // the server's responseString.
                    if (((int) map.get("status")) == 0) {
                        iSleepDurationSelectView.showSuccessDialog("设置成功");
                        saveDuringTime();
                    } else {
                        iSleepDurationSelectView.showErrorDialog((String) map.get("responseString"));
                    }
            }
        } catch (Exception e) {e.printStackTrace();}
    }
    public void saveDuringTime() {
        // Takes the times from the view text again rather than from the parsed fields, and
        // persists them through the model chosen in the constructor.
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
        // Pairs with the getDefaultInstance call in the constructor; both models were built on
        // this same instance.
        realm.close();
    }
    public void clearSP() {
        // Delegates to CommonUtils.cleanMessage with the presenter's context.
        CommonUtils.cleanMessage(context);
    }
}
