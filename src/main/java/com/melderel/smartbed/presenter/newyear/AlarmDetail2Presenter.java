/*
 * Drives an alarm edit screen for the bed: it loads an existing alarm from the launching intent or
 * starts a blank one, turns the chosen weekday string into a display label, and builds a
 * '+'-separated schedule string that it submits through AliFunction as a new or modified alarm.
 * dayOfWeek is the shared state: the intent sets it, updateDays replaces it after the week picker,
 * and addTask2 reads it to choose between a repeating and a one-off schedule. Server replies
 * arrive later as MessageEvents at requestData, which shows the outcome and closes the screen on
 * success.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;
import android.content.Intent;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.AlarmDetailView;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AlarmDetail2Presenter {
    private AlarmDetailView iView;
    private Context context;
    /**
     * The alarm being edited; it stays empty for a new alarm, and addTask2 reads job_id and
     * version from it only in edit mode.
     */
    private JSONObject editAlarm = new JSONObject();
    /**
     * Weekday digits '1' to '7' at even indexes, e.g. "2,4"; empty means a one-off alarm.
     */
    private String dayOfWeek = "";
    private boolean isEdit = false;

    public AlarmDetail2Presenter(Context context, AlarmDetailView iView, Intent intent) {
        this.context = context;
        this.iView = iView;
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            try {
                // If parsing fails, editAlarm keeps its initial empty object and dayOfWeek stays
                // empty, so init then fails on the missing hour and leaves the view unchanged.
                editAlarm = new JSONObject(intent.getStringExtra("alarm"));
                dayOfWeek = editAlarm.getString("day_of_week");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            editAlarm = new JSONObject();
        }
    }

    /**
     * Hands the current selection to the week picker; the picker's choice comes back through
     * updateDays.
     */
    public void UpDateWeekSelect() {
        iView.goWeekSelect(dayOfWeek);
    }

    public void updateDays(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        LogUtil.e("+++day" + this.dayOfWeek);
        iView.setRepeatDays(getWeekSelect(this.dayOfWeek));
    }

    public void init() {
        try {
            if (isEdit) {
                int hour = editAlarm.getInt("hour");
                int minute = editAlarm.getInt("minute");
                iView.setTimeNow(hour, minute);
                dayOfWeek = editAlarm.getString("day_of_week");
                iView.setRepeatDays(getWeekSelect(dayOfWeek));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads only indexes 0, 2, 4 and so on, so it expects single digits separated by one
     * character: "2,4,6" gives " 周一 周三 周五". Digit 1 maps to Sunday and 7 to Saturday, other
     * characters are skipped, and each label keeps a leading space.
     */
    private String getWeekSelect(String dayOfWeek) {
        String weekinfo = "";
        for (int i = 0; i < dayOfWeek.length(); i = i + 2) {
            char w = dayOfWeek.charAt(i);
            switch (w) {
                case '1':
                    weekinfo += " 周日";
                    break;
                case '2':
                    weekinfo += " 周一";
                    break;
                case '3':
                    weekinfo += " 周二";
                    break;
                case '4':
                    weekinfo += " 周三";
                    break;
                case '5':
                    weekinfo += " 周四";
                    break;
                case '6':
                    weekinfo += " 周五";
                    break;
                case '7':
                    weekinfo += " 周六";
                    break;
                default:
                    break;
            }
        }
        // With no recognised digit, including an empty string, the one-off label is returned
        // instead of an empty one.
        if (StringUtils.isEmpty(weekinfo)) {
            return "单次闹钟";
        }
        return weekinfo;
    }

    public void requestData(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // Status 20002 is checked before the event type, so a token error is reported for any
            // event; a missing status fails the int unboxing and the catch below swallows it.
            if (20002 == (int) message.get("status")) {
                iView.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                case 141:
                    disposeAddAlarm2(message);
                    break;
                case 142:
                    disposeUpdateAlarm2(message);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposeAddAlarm2(Map<String, Object> message) {
        try {
            if (0 == (int) message.get("status")) {
                iView.showSuccessToast("添加闹铃成功");
                iView.finishActivity();
            } else {
                iView.showErrorToast((String) message.get("responseString"));
            }
        } catch (Exception ex) {
            // Only an exception reports the submit as failed; an error status just shows the
            // toast.
            iView.submitStatus(false);
            ex.printStackTrace();
        }
    }

    private void disposeUpdateAlarm2(Map<String, Object> message) {
        try {
            if (0 == (int) message.get("status")) {
                iView.showSuccessToast("更新闹铃成功");
                iView.finishActivity();
            } else {
                iView.showErrorToast((String) message.get("responseString"));
            }
        } catch (Exception ex) {
            iView.submitStatus(false);
            ex.printStackTrace();
        }
    }

    public void addTask2(int hourOfAMPM, int hourOfDay, int minute) {
        // Submitting needs both a stored device id and the bound flag; otherwise the view gets a
        // failed submit status and nothing is sent.
        if (Objects.equals((String) SPUtils.get(context, "deviceid2", ""), "") || !(Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            iView.showErrorToast("请先绑定智能床");
            iView.submitStatus(false);
            return;
        }
        try {
            // The compound assignment also overwrites hourOfDay; hours fold to 0–11 and hourOfAMPM
            // 1 adds 12 back, so hourOfDay 19 with hourOfAMPM 1 gives 19, and with 0 gives 7.
            int HOUR = hourOfDay %= 12;
            String deviceId = String.valueOf(SPUtils.get(context, "deviceid2", ""));
            String cron = "0" + "+" + minute + "+";
            if (hourOfAMPM == 1) {
                HOUR = HOUR + 12;
            }
            cron = cron + HOUR + "+";
            DateTime now = new DateTime();
            // When the alarm time has passed today or equals the current minute, the dated form
            // uses tomorrow; minusDays(-1) adds one day.
            if (!todayShow(now.getHourOfDay(), now.getMinuteOfHour(), HOUR, minute)) {
                now = now.minusDays(-1);
            }
            int repeat = 0;
            if (isCyclicity()) {
                String day = this.dayOfWeek;
                // A day string of exactly "?" falls back to the dated one-off form.
                if (!"?".equals(day)) {
                    // Example: minute 30, hour 7, days "2,4" gives "0+30+7+?+*+2,4" with repeat 1.
                    cron = cron + "?+" + "*" + "+" + day;
                    repeat = 1;
                } else {
                    cron = cron + now.getDayOfMonth() + "+" + now.getMonthOfYear() + "+?";
                }
            } else {
                // Example: minute 30, hour 7, on 15 March gives "0+30+7+15+3+?" with repeat 0.
                cron = cron + now.getDayOfMonth() + "+" + now.getMonthOfYear() + "+?";
            }
            if (isEdit) {
                AliFunction.modfiyAlarmClockNew(context, editAlarm.getInt("job_id"), editAlarm.getInt("version"), cron, repeat);
            } else {
                String loginname = (String) SPUtils.get(context, "loginname2", "");
                AliFunction.addAlarmClockNew(context, loginname, "YOUR_APP_SECRET", cron, repeat);
            }
        } catch (JSONException e) {
            // Thrown when job_id or version is missing from the edited alarm; no request is sent
            // then.
            iView.submitStatus(false);
            e.printStackTrace();
        }
    }

    private boolean isCyclicity() {
        return !StringUtils.isEmpty(dayOfWeek);
    }

    /**
     * 判断该闹钟是新闹钟（还没过当前时间）还是旧闹钟（已过当前时间） 返回true 新闹钟 返回false 为旧闹钟
     */
    private boolean todayShow(int nowhour, int nowminute, int hour, int minute) {
        // Example at 08:10: an alarm for 08:30 returns true, one for 07:50 or 08:10 returns false.
        if (nowhour > hour)
            return false;
        if (nowhour == hour) {
            if (nowminute < minute)
                return true;
            else
                return false;
        }
        return true;
    }
}
