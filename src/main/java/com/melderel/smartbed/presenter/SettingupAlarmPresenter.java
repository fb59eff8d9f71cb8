/*
 * Presents the smart-bed alarm setup screen. It turns the view's time picker and weekday toggles
 * into device alarm requests, then turns the asynchronous replies into toasts and screen changes.
 * A flag read once in the constructor picks one of two back ends: older devices get MiCO schedule
 * tasks, either repeating by weekday or one-shot on a computed date, and newer ones get a compact
 * alarm string sent through AliFunction. In edit mode onResume must run first, because it loads
 * the alarm JSON that the update paths later read for task name, job id and version. Request
 * callbacks report an event type and a status, and requestData routes events with those same type
 * numbers to the matching dispose method.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISettingupAlarmView;

import io.fog.callbacks.ControlDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.helper.ScheduleTaskParam;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SettingupAlarmPresenter {
    private Context context;
    private ISettingupAlarmView iSettingupAlarmView;
    /**
     * Alarm being edited, parsed from the "alarm" intent extra; it stays null until onResume runs
     * in edit mode, and every update path reads it.
     */
    private JSONObject editAlarm;
    /**
     * Chooses update over create in addTask; it is reset from the "isEdit" extra on every
     * onResume.
     */
    private boolean isEdit = false;// 默认是添加闹钟
    /**
     * Weekday flags are written only through the setSelect methods and are read when the repeat
     * days are encoded; onResume does not set them directly, it only calls the view's day
     * selectors.
     */
    private boolean isSelectSunday = false;
    private boolean isSelectMonday = false;
    private boolean isSelectTuesday = false;
    private boolean isSelectWednesday = false;
    private boolean isSelectThursday = false;
    private boolean isSelectFriday = false;
    private boolean isSelectSaturday = false;
    /**
     * MiCO client used by all four older-generation create and update calls.
     */
    private MiCODevice micodev;
    /**
     * Set once by CommonUtils.checkSmart; true sends addTask and onResume down the AliFunction
     * path, where weekdays run from 1 (Sunday) to 7, and false sends them to MiCO schedule tasks,
     * where they run from 0 (Sunday) to 6.
     */
    private boolean newGeneration;
    /**
     * Alarm kind handed to AliFunction by addTask2: 0 for a dated alarm, 1 for a weekly repeat; it
     * is overwritten on each submit.
     */
    private int type = 0;
    private static final String TAG="SettingupAlarmPresenter";

    /**
     * Builds the MiCO client and caches the generation flag, so a later change to the stored
     * device type only takes effect in a new presenter.
     */
    public SettingupAlarmPresenter(Context context, ISettingupAlarmView iSettingupAlarmView) {
        this.context = context;
        this.iSettingupAlarmView = iSettingupAlarmView;
        micodev = new MiCODevice(context);
        newGeneration = CommonUtils.checkSmart(context);
    }

    /**
     * In edit mode this fills the screen from the "alarm" extra: the time first, then the repeat
     * state and days in the format of the current generation. Otherwise it shows the current time.
     * Any failure, such as a missing JSON key, is printed and leaves the screen partly filled.
     */
    public void onResume(Intent intent) {
        try {
            isEdit = intent.getBooleanExtra("isEdit", false);
            if (isEdit) {
                editAlarm = new JSONObject(intent.getStringExtra("alarm"));
                setTime(editAlarm.getInt("hour"), editAlarm.getInt("minute"));
                if (newGeneration) {
                    onResume2(intent);
                } else {
                    // Older alarms store repeat days as a comma list with Sunday as 0, and an
                    // empty string means a one-shot alarm; for example "1,3" marks Monday and
                    // Wednesday.
                    String weekday = editAlarm.getString("day_of_week");
                    if(StringUtils.isEmpty(weekday)){
                        iSettingupAlarmView.setCyclicity(false);
                    }else {
                        iSettingupAlarmView.setCyclicity(true);
                        String[] array = weekday.split(",");
                        for (int i = 0; i < array.length; i++) {
                            // Each number calls the matching view selector with false. Numbers
                            // outside 0 to 6 are skipped, and a non-numeric entry throws
                            // NumberFormatException, which ends the loop through the outer catch.
                            switch (Integer.parseInt(array[i])) {
                                case 0:
                                    iSettingupAlarmView.selectSunday(false);
                                    break;
                                case 1:
                                    iSettingupAlarmView.selectMonday(false);
                                    break;
                                case 2:
                                    iSettingupAlarmView.selectTuesday(false);
                                    break;
                                case 3:
                                    iSettingupAlarmView.selectWednesday(false);
                                    break;
                                case 4:
                                    iSettingupAlarmView.selectThursday(false);
                                    break;
                                case 5:
                                    iSettingupAlarmView.selectFriday(false);
                                    break;
                                case 6:
                                    iSettingupAlarmView.selectSaturday(false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            } else {
                // New alarms start at the current hour and minute.
                DateTime dateTime = DateTime.now();
                setTime(dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Newer alarms carry an explicit "weekly" flag, and their day list runs from 1 for Sunday to 7
     * for Saturday, one higher than the older format; "2,4" marks Monday and Wednesday.
     * day_of_week is read before the weekly check, so an alarm without that key throws before any
     * repeat state is shown. Only JSONException is caught here, so a non-numeric day reaches
     * onResume's catch.
     */
    private void onResume2(Intent intent) {
        try {
            boolean weekly = editAlarm.getBoolean("weekly");
            String dayOfWeek = editAlarm.getString("day_of_week");

            if (weekly) {
                iSettingupAlarmView.setCyclicity(true);
                String[] array = dayOfWeek.split(",");
                for (int i = 0; i < array.length; i++) {
                    switch (Integer.parseInt(array[i])) {
                        case 1:
                            iSettingupAlarmView.selectSunday(false);
                            break;
                        case 2:
                            iSettingupAlarmView.selectMonday(false);
                            break;
                        case 3:
                            iSettingupAlarmView.selectTuesday(false);
                            break;
                        case 4:
                            iSettingupAlarmView.selectWednesday(false);
                            break;
                        case 5:
                            iSettingupAlarmView.selectThursday(false);
                            break;
                        case 6:
                            iSettingupAlarmView.selectFriday(false);
                            break;
                        case 7:
                            iSettingupAlarmView.selectSaturday(false);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                iSettingupAlarmView.setCyclicity(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the picker at the current time, not at the time already shown on screen.
     */
    public void showTimePicker() {
        DateTime dateTime = DateTime.now();
        iSettingupAlarmView.showTimePicker(dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    /**
     * Creates a repeating MiCO schedule task at the view's time for the selected weekdays. Parsing
     * "07:30" yields hour "7" and minute "30" as unpadded strings.
     */
    public void createScheduleTask() {
        try {
            String time = iSettingupAlarmView.getTime();
            String deviceid = String.valueOf(SPUtils.get(context, "deviceid", ""));
            // The view's time must match HH:mm; any other text makes parse throw into the catch
            // below, and nothing is sent.
            DateTime dateTime = DateTime.parse(time, DateTimeFormat.forPattern("HH:mm"));
            ScheduleTaskParam scheduleTaskParam = new ScheduleTaskParam();
            scheduleTaskParam.device_id = deviceid;
            // Fixed device command payload shared by every MiCO task this class sends.
            scheduleTaskParam.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
            scheduleTaskParam.enable = true;
            // With no day selected, selectWeekday returns null and day_of_week keeps the
            // parameter's default.
            if (selectWeekday() != null) {
                scheduleTaskParam.day_of_week = selectWeekday();
            }
            scheduleTaskParam.hour = String.valueOf(dateTime.getHourOfDay());
            scheduleTaskParam.minute = String.valueOf(dateTime.getMinuteOfHour());

            // The reply arrives asynchronously. meta.code 0 is reported as event 9 with status 0;
            // any other code or an unreadable body is reported as status 2; a transport failure is
            // reported as status 1 with the raw body, which disposeScheduleTask later checks for
            // "empty".
            micodev.createScheduleTask(scheduleTaskParam, new ControlDeviceCallBack() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.d("+++++ createScheduleTask success+++++" + response);
                    try {
                        int code = new JSONObject(response).getJSONObject("meta").getInt("code");
                        if (code == 0) {
                            SoftideRestClient.sendEvent(9, 0, response);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SoftideRestClient.sendEvent(9, 2, response);
                }

                @Override
                public void onFailure(int errorCode, String responseString) {
                    LogUtil.d("+++++ createScheduleTask fail+++++" + responseString);
                    SoftideRestClient.sendEvent(9, 1, responseString);
                }
            }, String.valueOf(SPUtils.get(context, "token", "")));
        } catch (Exception e) {
            // Any synchronous error, such as a bad time string, tells the view the submit failed.
            iSettingupAlarmView.submitStatus(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles event 9: status 0 shows success and closes the screen, status 1 with "empty" in the
     * body reports that no smart bed is bound, and anything else shows a generic failure. A
     * missing status makes the int cast throw, and requestData's catch absorbs it.
     */
    private void disposeScheduleTask(Map<String, Object> message) {
        if ((int) message.get("status") == 0) {
            iSettingupAlarmView.showSuccessToast("设置闹铃成功！");
            iSettingupAlarmView.finishActivity();
        } else if ((int) message.get("status") == 1 && ((String) message.get("responseString")).contains("empty")) {
            iSettingupAlarmView.showErrorToast("未绑定智能床");
        } else {
            iSettingupAlarmView.showErrorToast("设置闹铃失败");
        }
    }


    /**
     * Creates a one-shot MiCO task with the same command and time as the repeating task, but
     * pinned to the month and day from getDate, so a time already past today lands on tomorrow.
     * Results come back as event 10 with the same 0, 1, 2 status scheme.
     */
    public void creatDelayTask() {
        try {
            String deviceid = String.valueOf(SPUtils.get(context, "deviceid", ""));
            DateTime dateTime = DateTime.parse(iSettingupAlarmView.getTime(), DateTimeFormat.forPattern("HH:mm"));
            ScheduleTaskParam scheduleTaskParam = new ScheduleTaskParam();
            scheduleTaskParam.device_id = deviceid;
            scheduleTaskParam.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
            scheduleTaskParam.enable = true;
            scheduleTaskParam.hour = String.valueOf(dateTime.getHourOfDay());
            scheduleTaskParam.minute = String.valueOf(dateTime.getMinuteOfHour());
            DateTime date = getDate();
            scheduleTaskParam.month = String.valueOf(date.getMonthOfYear());
            scheduleTaskParam.day_of_month = String.valueOf(date.getDayOfMonth());
            LogUtil.d("+++++++++" + new Gson().toJson(scheduleTaskParam));
            micodev.createScheduleTask(scheduleTaskParam, new ControlDeviceCallBack() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.d("+++++ createDelayTask success+++++" + response);
                    try {
                        int code = new JSONObject(response).getJSONObject("meta").getInt("code");
                        if (code == 0) {
                            SoftideRestClient.sendEvent(10, 0, response);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SoftideRestClient.sendEvent(10, 2, response);
                }

                @Override
                public void onFailure(int errorCode, String responseString) {
                    LogUtil.d("+++++ createDelayTask fail+++++" + responseString);
                    SoftideRestClient.sendEvent(10, 1, responseString);
                }
            }, String.valueOf(SPUtils.get(context, "token", "")));
        } catch (Exception e) {
            iSettingupAlarmView.submitStatus(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles event 10 with the same rules and messages as disposeScheduleTask.
     */
    private void disposeDelayTask(Map<String, Object> message) {
        if ((int) message.get("status") == 0) {
            iSettingupAlarmView.showSuccessToast("设置闹铃成功！");
            iSettingupAlarmView.finishActivity();
        } else if ((int) message.get("status") == 1 && ((String) message.get("responseString")).contains("empty")) {
            iSettingupAlarmView.showErrorToast("未绑定智能床");
        } else {
            iSettingupAlarmView.showErrorToast("设置闹铃失败");
        }
    }


    /**
     * Edits a one-shot MiCO task by task_id, taken from the edited alarm's "name". addTask calls
     * this only in edit mode, after onResume has loaded editAlarm. The date is recomputed by
     * getDate, so the edited alarm also rolls to tomorrow when its time has passed.
     */
    public void updateDelayTask() {
        if (newGeneration) {
            String deviceid = String.valueOf(SPUtils.get(context, "deviceid2", ""));
        } else {
            try {
                String deviceid = String.valueOf(SPUtils.get(context, "deviceid", ""));
                // Only JSONException is caught in this method, so other errors, such as a time the
                // formatter rejects, reach the caller.
                DateTime dateTime = DateTime.parse(iSettingupAlarmView.getTime(), DateTimeFormat.forPattern("HH:mm"));
                ScheduleTaskParam scheduleTaskParam = new ScheduleTaskParam();
                scheduleTaskParam.device_id = deviceid;
                scheduleTaskParam.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
                scheduleTaskParam.task_id = editAlarm.getString("name");
                scheduleTaskParam.enable = true;
                scheduleTaskParam.hour = String.valueOf(dateTime.getHourOfDay());
                scheduleTaskParam.minute = String.valueOf(dateTime.getMinuteOfHour());
                DateTime date = getDate();
                scheduleTaskParam.month = String.valueOf(date.getMonthOfYear());
                scheduleTaskParam.day_of_month = String.valueOf(date.getDayOfMonth());
                // Results come back as event 11 with status 0 for meta.code 0, 2 for any other
                // reply and 1 for a transport failure.
                micodev.updateScheduleTask(scheduleTaskParam, new ControlDeviceCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.d("+++++ updateDelayTask success+++++" + response);
                        try {
                            int code = new JSONObject(response).getJSONObject("meta").getInt("code");
                            if (code == 0) {
                                SoftideRestClient.sendEvent(11, 0, response);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SoftideRestClient.sendEvent(11, 2, response);
                    }

                    @Override
                    public void onFailure(int errorCode, String responseString) {
                        LogUtil.d("+++++ updateDelayTask fail+++++" + responseString);
                        SoftideRestClient.sendEvent(11, 1, responseString);
                    }
                }, String.valueOf(SPUtils.get(context, "token", "")));
            } catch (JSONException e) {
                iSettingupAlarmView.submitStatus(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles event 11; unlike the create handlers, every nonzero status gives the same
     * update-failure toast.
     */
    public void disposeUpdateDelayTask(Map<String, Object> message) {
        if ((int) message.get("status") == 0) {
            iSettingupAlarmView.showSuccessToast("更新闹铃成功！");
            iSettingupAlarmView.finishActivity();
        } else {
            iSettingupAlarmView.showErrorToast("更新闹铃失败");
        }
    }


    /**
     * Edits a repeating MiCO task: month is sent as the wildcard "*", and day_of_week is rebuilt
     * from the current selection. Results come back as event 12.
     */
    public void updateScheduleTask() {
        if (newGeneration) {
            String deviceid = String.valueOf(SPUtils.get(context, "deviceid2", ""));
        } else {
            try {
                String deviceid = String.valueOf(SPUtils.get(context, "deviceid", ""));
                DateTime dateTime = DateTime.parse(iSettingupAlarmView.getTime(), DateTimeFormat.forPattern("HH:mm"));
                ScheduleTaskParam scheduleTaskParam = new ScheduleTaskParam();
                scheduleTaskParam.device_id = deviceid;
                scheduleTaskParam.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
                scheduleTaskParam.task_id = editAlarm.getString("name");
                scheduleTaskParam.enable = true;
                scheduleTaskParam.month = "*";
                // As in createScheduleTask, an empty selection leaves day_of_week at the
                // parameter's default.
                if (selectWeekday() != null) {
                    scheduleTaskParam.day_of_week = selectWeekday();
                }
                scheduleTaskParam.hour = String.valueOf(dateTime.getHourOfDay());
                scheduleTaskParam.minute = String.valueOf(dateTime.getMinuteOfHour());
                micodev.updateScheduleTask(scheduleTaskParam, new ControlDeviceCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.d("+++++ updateScheduleTask success+++++" + response);
                        try {
                            int code = new JSONObject(response).getJSONObject("meta").getInt("code");
                            if (code == 0) {
                                SoftideRestClient.sendEvent(12, 0, response);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SoftideRestClient.sendEvent(12, 2, response);
                    }

                    @Override
                    public void onFailure(int errorCode, String responseString) {
                        LogUtil.d("+++++ updateScheduleTask fail+++++" + responseString);
                        SoftideRestClient.sendEvent(12, 1, responseString);
                    }
                }, String.valueOf(SPUtils.get(context, "token", "")));
            } catch (Exception e) {
                iSettingupAlarmView.submitStatus(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles event 12 the same way as disposeUpdateDelayTask.
     */
    public void disposeUpdateScheduleTask(Map<String, Object> message) {
        if ((int) message.get("status") == 0) {
            iSettingupAlarmView.showSuccessToast("更新闹铃成功！");
            iSettingupAlarmView.finishActivity();
        } else {
            iSettingupAlarmView.showErrorToast("更新闹铃失败");
        }
    }

    /**
     * 处理消息
     */
    public void requestData(MessageEvent event) {
        try {
            // The message map must carry an int "status" and, for some handlers, a String
            // "responseString"; other shapes make the casts throw, and the outer catch only prints
            // the error.
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            if (newGeneration) {
                // For newer devices, status 20002 is handled here before the switch, so the token
                // error is shown instead of any per-event handler.
                if (20002 == (int) message.get("status")) {
                    iSettingupAlarmView.showTokenError();
                    return;
                }
            }
            // Types 9 to 12 are the numbers the MiCO callbacks above send; 141 and 142 go to the
            // add and update handlers of the newer path.
            switch (event.getEventType()) {
                case 141://添加闹钟
                    disposeAddAlarm2(message);
                    break;
                case 9://创建闹钟
                    disposeScheduleTask(message);
                    break;
                case 10://创建闹钟
                    disposeDelayTask(message);
                    break;
                case 11://更新闹钟
                    disposeUpdateDelayTask(message);
                    break;
                case 12://更新闹钟
                    disposeUpdateScheduleTask(message);
                    break;
                case 142://更新闹钟
                    disposeUpdateAlarm2(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新闹钟
     */
    private void disposeUpdateAlarm2(Map<String, Object> message) {
        try {
            // Status 0 closes the screen. Status 20002 clears stored data through
            // CommonUtils.cleanMessage, shows the server text and moves to login. Any other status
            // shows the server's own text rather than a fixed message.
            if ((int) message.get("status") == 0) {
                iSettingupAlarmView.showSuccessToast("更新闹铃成功");
                iSettingupAlarmView.finishActivity();
            } else if (20002 == (int) message.get("status")) {
                CommonUtils.cleanMessage(context);
                iSettingupAlarmView.showTips((String) message.get("responseString"));
                iSettingupAlarmView.forwardLogin();
            } else {
                iSettingupAlarmView.showErrorToast((String) message.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加闹钟
     */
    private void disposeAddAlarm2(Map<String, Object> message) {
        try {
            // Same three-way handling as disposeUpdateAlarm2, with an add-success message.
            if ((int) message.get("status") == 0) {
                iSettingupAlarmView.showSuccessToast("添加闹铃成功");
                iSettingupAlarmView.finishActivity();
            } else if (20002 == (int) message.get("status")) {
                CommonUtils.cleanMessage(context);
                iSettingupAlarmView.showTips((String) message.get("responseString"));
                iSettingupAlarmView.forwardLogin();
            } else {
                iSettingupAlarmView.showErrorToast((String) message.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 设置选中天数（周日为0）
    private String selectWeekday() {
        // Builds the older format, with Sunday as 0, listing Monday first and Sunday last: Monday
        // plus Sunday gives "1,0". The trailing comma is cut off. With nothing selected the text
        // is empty, so null is returned, and callers then leave day_of_week unset.
        StringBuilder stringBuilder = new StringBuilder();
        if (isSelectMonday) {
            stringBuilder.append("1,");
        }
        if (isSelectTuesday) {
            stringBuilder.append("2,");
        }
        if (isSelectWednesday) {
            stringBuilder.append("3,");
        }
        if (isSelectThursday) {
            stringBuilder.append("4,");
        }
        if (isSelectFriday) {
            stringBuilder.append("5,");
        }
        if (isSelectSaturday) {
            stringBuilder.append("6,");
        }
        if (isSelectSunday) {
            stringBuilder.append("0,");
        }
        String weekday = stringBuilder.toString();
        if (weekday.length() > 1) {
            weekday = weekday.substring(0, weekday.length() - 1);
        } else {
            weekday = null;
        }
        return weekday;
    }

    // 设置选中天数(新一代，周日为1)
    private String selectWeekday2() {
        // Builds the newer format, Sunday as 1 through Saturday as 7, in calendar order: Sunday
        // plus Monday gives "1,2". With nothing selected it returns "?", which addTask2 treats as
        // a dated one-shot alarm.
        StringBuilder stringBuilder = new StringBuilder();
        if (isSelectSunday) {
            stringBuilder.append("1,");
        }
        if (isSelectMonday) {
            stringBuilder.append("2,");
        }
        if (isSelectTuesday) {
            stringBuilder.append("3,");
        }
        if (isSelectWednesday) {
            stringBuilder.append("4,");
        }
        if (isSelectThursday) {
            stringBuilder.append("5,");
        }
        if (isSelectFriday) {
            stringBuilder.append("6,");
        }
        if (isSelectSaturday) {
            stringBuilder.append("7,");
        }
        String weekday = stringBuilder.toString();
        if (weekday.length() > 1) {
            weekday = weekday.substring(0, weekday.length() - 1);
        } else {
            weekday = "?";
        }
        return weekday;
    }

    /**
     * Returns the next moment matching the view's HH:mm, using today's date and the current
     * second, as a full date-time.
     */
    public DateTime getDate() {
        DateTime today = DateTime.now();
        StringBuilder dateBuilder = new StringBuilder();
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        dateBuilder.append(today.getYear() + "-");
        int month = today.getMonthOfYear();
        // The manual zero-padding matches the MM and dd fields of the pattern; month 3 becomes
        // "03" and day 7 becomes "07".
        if (month > 9) {
            dateBuilder.append(month + "-");
        } else {
            dateBuilder.append("0" + month + "-");
        }

        int day = today.getDayOfMonth();
        if (day > 9) {
            dateBuilder.append(day + " ");
        } else {
            dateBuilder.append("0" + day + " ");
        }

        // The view text must be HH:mm, or the parse below throws.
        dateBuilder.append(iSettingupAlarmView.getTime() + ":");
        int second = today.getSecondOfMinute();
        if (second > 9) {
            dateBuilder.append(second);
        } else {
            dateBuilder.append("0" + second);
        }

        // At 08:30:15, a view time of 07:00 parses to 07:00:15 today, which is not after now, so
        // one day is added; 09:00 stays today. Choosing 08:30 gives 08:30:15.000, which is not
        // after a now that carries milliseconds, so it also rolls to tomorrow.
        DateTime date = DateTime.parse(dateBuilder.toString(), dateTimeFormatter);
        if (!date.isAfter(today)) {
            date = date.plusDays(1);
        }
        return date;
    }

    /**
     * 显示时间
     */
    public void showTime() {
        // Re-renders the label from the view's own hour and minute values.
        setTime(iSettingupAlarmView.getHour(), iSettingupAlarmView.getMinute());
    }

    /**
     * 设置时间
     *
     * @param hour   小时
     * @param minute 分钟
     */
    public void setTime(int hour, int minute) {
        // Pads both fields to two digits: hour 7 and minute 5 show "07:05", the same HH:mm text
        // the submit paths parse back.
        StringBuilder stringBuilder = new StringBuilder();
        if (hour < 10) {
            stringBuilder.append("0" + hour + ":");
        } else {
            stringBuilder.append(hour + ":");
        }
        if (minute < 10) {
            stringBuilder.append("0" + minute);
        } else {
            stringBuilder.append(minute + "");
        }
        iSettingupAlarmView.showTime(stringBuilder.toString());
    }

    /**
     * Single submit entry point: newer devices go to addTask2, and older ones choose update or
     * create by isEdit, then one-shot or repeating by the view's repeat switch.
     */
    public void addTask() {
        if (newGeneration) {
            addTask2();
        } else {
            if (isEdit) {//更新闹钟
                if (!iSettingupAlarmView.isCyclicity()) {//是否重复
                    updateDelayTask();
                } else {
                    updateScheduleTask();
                }
            } else {//添加闹钟
                if (!iSettingupAlarmView.isCyclicity()) {
                    creatDelayTask();
                } else {
                    createScheduleTask();
                }
            }
        }
    }

    private void addTask2() {
        // Proceeds only when a newer-device id is stored and the stored bind flag is true;
        // otherwise it shows a bind-first error and resets the submit state.
        if (!Objects.equals((String) SPUtils.get(context, "deviceid2", ""), "") && (boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            try {
                String time = iSettingupAlarmView.getTime();
                String deviceid = String.valueOf(SPUtils.get(context, "deviceid2", ""));
                // Builds the alarm string from "+"-joined fields in order: a leading 0, minute,
                // hour, day of month, month and weekday. For "07:30" the prefix is "0+30+7+",
                // since parseInt drops leading zeros.
                String[] array = time.split(":");
                String data = "0+" + Integer.parseInt(array[1]) + "+";
                data = data + Integer.parseInt(array[0]) + "+";
                DateTime dateTime = new DateTime();
                // todayShow decides whether the chosen time is still ahead today; if it is not,
                // dateTime moves one day forward, because minusDays(-1) adds a day.
                boolean isParent = todayShow(dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), Integer.parseInt(array[0]), Integer.parseInt(array[1]));
                if (!isParent) {
                    dateTime = dateTime.minusDays(-1);
                }

                if (iSettingupAlarmView.isCyclicity()) {
                    String weekday = selectWeekday2();
                    if ("?".equals(weekday)) {
                        type = 0;
                        // With repeat on but no day chosen, this falls back to the dated form used
                        // for non-repeating alarms, with type 0.
                        data = data + dateTime.getDayOfMonth() + "+" + dateTime.getMonthOfYear() + "+?";
                    } else {
                        type = 1;
                        // Weekly form: day of month "?", month "*", then the day list. Monday and
                        // Wednesday at 07:30 give "0+30+7+?+*+2,4" with type 1.
                        data = data + "?+*+";
                        data = data + weekday;
                    }
                } else {
                    type = 0;
                    // Dated form: 07:30 on the 14th of month 3 gives "0+30+7+14+3+?" with type 0.
                    data = data + dateTime.getDayOfMonth() + "+" + dateTime.getMonthOfYear() + "+?";
                }

                // Editing reuses the job_id and version stored in editAlarm; adding sends the
                // stored "loginname2" value as the access token.
                if (isEdit) { //修改闹钟
                    AliFunction.modfiyAlarmClockNew(context, editAlarm.getInt("job_id"), editAlarm.getInt("version"), data, type);
                } else {
                    String accessToken = (String) SPUtils.get(context, "loginname2", "");
                    String trigger = "YOUR_ALARM_TRIGGER_KEY";
                    AliFunction.addAlarmClockNew(context, accessToken, trigger, data, type);
                }
            } catch (JSONException e) {
                // A missing job_id or version in editAlarm resets the submit state instead of
                // sending.
                iSettingupAlarmView.submitStatus(false);
                e.printStackTrace();
            }
        } else {
            iSettingupAlarmView.showErrorToast("请先绑定智能床");
            iSettingupAlarmView.submitStatus(false);
        }
    }

    /**
     * Each day handler acts only while repeat is on, passing the view that day's current flag; the
     * flag itself changes only through the matching setSelect method. The six handlers below
     * follow the same pattern.
     */
    public void sunday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectSunday(isSelectSunday);
        }
    }

    public void monday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectMonday(isSelectMonday);
        }
    }

    public void tuesday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectTuesday(isSelectTuesday);
        }
    }

    public void wednesday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectWednesday(isSelectWednesday);
        }
    }

    public void thursday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectThursday(isSelectThursday);
        }
    }

    public void friday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectFriday(isSelectFriday);
        }
    }

    public void saturday() {
        if (iSettingupAlarmView.isCyclicity()) {
            iSettingupAlarmView.selectSaturday(isSelectSaturday);
        }
    }

    /**
     * These setters are the only writers of the weekday flags that selectWeekday and
     * selectWeekday2 read.
     */
    public void setSelectSunday(boolean selectSunday) {
        isSelectSunday = selectSunday;
    }

    public void setSelectMonday(boolean selectMonday) {
        isSelectMonday = selectMonday;
    }

    public void setSelectTuesday(boolean selectTuesday) {
        isSelectTuesday = selectTuesday;
    }

    public void setSelectWednesday(boolean selectWednesday) {
        isSelectWednesday = selectWednesday;
    }

    public void setSelectThursday(boolean selectThursday) {
        isSelectThursday = selectThursday;
    }

    public void setSelectFriday(boolean selectFriday) {
        isSelectFriday = selectFriday;
    }

    public void setSelectSaturday(boolean selectSaturday) {
        isSelectSaturday = selectSaturday;
    }

    public void clearSP() {
        // Clears stored data with the same call the newer handlers make on status 20002.
        CommonUtils.cleanMessage(context);
    }

    // 闹钟时间是否仍在今天之内
    private boolean todayShow(int timeHour, int timeMinute, int alarmHour, int alarmMinute) {
        // Compares the hour first, then the minute, and returns true only when the alarm is
        // strictly later than now; seconds are ignored. At 08:30, an alarm at 08:30 or 08:15 gives
        // false, and one at 08:31 or 09:00 gives true.
        if (timeHour > alarmHour) {
            return false;
        } else if (timeHour == alarmHour) {
            if (timeMinute >= alarmMinute) {
                return false;
            }
        }
        return true;
    }

}
