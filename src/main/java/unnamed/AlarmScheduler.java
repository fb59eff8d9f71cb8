/*
 * Drives an alarm-editing screen for a smart bed: it keeps the chosen time as "HH:mm" text in the
 * view, holds seven weekday flags, and on save sends the alarm either through AliFunction (when
 * isLegacyDevice) or as a create or update schedule task through a MiCODevice client. init should
 * run first, because it sets isEdit from the intent and, when editing, loads alarmJson, which the
 * update paths and the legacy edit path read. The weekday setters store flags that
 * buildScheduleDays and buildCronDays turn into comma-separated day lists, each with its own day
 * numbering. Task callbacks report through SmartBedApi.postResult, and onMessageEvent routes
 * incoming result maps by event type to handlers that show a message and close the page on
 * success.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.ISettingupAlarmView;

import io.fog.callbacks.ControlDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.helper.ScheduleTaskParam;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.joda.time.format.DateTimeFormatter;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class AlarmScheduler
{
    /**
     * The alarm being edited, parsed from the intent's "alarm" extra by init only when isEdit is
     * true; update paths read its "name", the legacy edit path its "job_id" and "version", and it
     * stays null for new alarms.
     */
    public JSONObject alarmJson;
    public ISettingupAlarmView bedController;
    public MiCODevice requestClient;
    public static final String TAG = "bi2";
    public Context context;
    /**
     * Chooses update over create in save and modify over add in sendToBed; set from the intent by
     * init.
     */
    public boolean isEdit = false;
    /**
     * When true, save always goes through sendToBed and init reads weekly days with the 1 to 7
     * numbering.
     */
    public boolean isLegacyDevice;
    /**
     * Weekday flags change only through the setters; buildScheduleDays and buildCronDays read
     * them, and the push methods copy them to the view.
     */
    public boolean sunday = false;
    public boolean monday = false;
    public boolean tuesday = false;
    public boolean wednesday = false;
    public boolean thursday = false;
    public boolean friday = false;
    public boolean saturday = false;
    /**
     * Set by sendToBed before each AliFunction call: 1 when a weekly day list is sent, 0 for a
     * one-shot date, which includes repeat mode with no day chosen.
     */
    public int repeatMode = 0;

    /**
     * Creates its own MiCODevice client and reads the legacy setting once, so a change to that
     * setting only takes effect in a new scheduler.
     */
    public AlarmScheduler(Context context, ISettingupAlarmView bedController)
    {
        this.context = context;
        this.bedController = bedController;
        requestClient = new MiCODevice(context);
        isLegacyDevice = SmartBedUtils.isSmartModeEnabled(context);
    }

    public void setWednesday(boolean wednesday)
    {
        this.wednesday = wednesday;
    }

    /**
     * Zero-pads both parts to two digits, so (7, 5) becomes "07:05" and (13, 45) stays "13:45";
     * every send path later reads this text back through getTimeText, so the format matters.
     */
    public void setTime(int hour, int minute)
    {
        StringBuilder time = new StringBuilder();

        if (hour < 10)
        {
            time.append("0" + hour + ":");
        }
        else
        {
            time.append(hour + ":");
        }

        if (minute < 10)
        {
            time.append("0" + minute);
        }
        else
        {
            time.append(minute);
        }

        bedController.setTimeText(time.toString());
    }

    /**
     * Copies the picker's current hour and minute into the time text.
     */
    public void refreshTime()
    {
        setTime(bedController.getHour(), bedController.getMinute());
    }

    /**
     * Moves the picker, not the text, to the current time; refreshTime copies it into the text.
     */
    public void setTimeToNow()
    {
        DateTime date = DateTime.now();
        bedController.setPickerTime(date.getHourOfDay(), date.getMinuteOfHour());
    }

    /**
     * Each push method forwards its stored flag to the view only while repeat is on, so day flags
     * set in one-shot mode leave the view unchanged.
     */
    public void pushSunday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateSunday(sunday);
        }
    }

    public void pushThursday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateThursday(thursday);
        }
    }

    public void pushTuesday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateTuesday(tuesday);
        }
    }

    /**
     * Updates an existing one-shot alarm as a task pinned to a single month and day; alarmJson
     * must already be loaded by init because its "name" becomes the task id.
     */
    public void updateDelayTask()
    {
        if (isLegacyDevice)
        {
            String deviceId2 = String.valueOf(SPUtils.get(context, "deviceid2", ""));
        }
        else
        {
            try
            {
                String deviceIdString = String.valueOf(SPUtils.get(context, "deviceid", ""));
                String bedTimeString = bedController.getTimeText();
                // Parses the view text back to numbers, so leading zeros vanish in the
                // String.valueOf results: "07:05" is sent as hour "7" and minute "5".
                DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
                DateTime originalDate = DateTime.parse(bedTimeString, formatter);
                ScheduleTaskParam request = new ScheduleTaskParam();
                request.device_id = deviceIdString;
                request.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
                request.task_id = alarmJson.getString("name");
                request.enable = true;
                request.hour = String.valueOf(originalDate.getHourOfDay());
                request.minute = String.valueOf(originalDate.getMinuteOfHour());

                // nextAlarmDate chooses today or tomorrow depending on whether the time is still
                // ahead; only its month and day are sent, so the task fires once.
                DateTime userDefinedDate = nextAlarmDate();
                request.month = String.valueOf(userDefinedDate.getMonthOfYear());
                request.day_of_month = String.valueOf(userDefinedDate.getDayOfMonth());

                // Results post with 11 as the first argument: 0 when the response's meta.code is
                // 0, 1 when the call reports failure, and 2 when meta.code is non-zero or the body
                // cannot be parsed.
                requestClient.updateScheduleTask(request, new ControlDeviceCallBack()
                {
                    @Override
                    public void onFailure(int code, String message)
                    {
                        LogUtil.d("+++++ updateDelayTask fail+++++" + message);
                        SmartBedApi.postResult(11, 1, message);
                    }

                    @Override
                    public void onSuccess(String message)
                    {
                        LogUtil.d("+++++ updateDelayTask success+++++" + message);
                        JSONObject responseJson = null;

                        try
                        {
                            responseJson = new JSONObject(message);
                            JSONObject metaJson = responseJson.getJSONObject("meta");
                            int status = metaJson.getInt("code");

                            // Only a meta.code of 0 returns early; every other path, a
                            // JSONException included, falls through to the status-2 post below.
                            if (status == 0)
                            {
                                SmartBedApi.postResult(11, 0, message);
                                return;
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        SmartBedApi.postResult(11, 2, message);
                    }
                }, String.valueOf(SPUtils.get(context,"token", "")));
            }
            catch (JSONException e)
            {
                // Waiting is cleared only for errors thrown while building the request; the
                // callbacks post results instead of touching the view.
                bedController.setWaiting(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates an existing repeating alarm: month "*" together with a day_of_week list makes it
     * weekly, and the task id again comes from alarmJson's "name".
     */
    public void updateScheduleTask()
    {
        if (isLegacyDevice)
        {
            String deviceId2 = String.valueOf(SPUtils.get(context, "deviceid2", ""));
        }
        else
        {
            try
            {
                String deviceIdString = String.valueOf(SPUtils.get(context, "deviceid", ""));
                String bedTimeString = bedController.getTimeText();
                DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
                DateTime originalDate = DateTime.parse(bedTimeString, formatter);
                ScheduleTaskParam request = new ScheduleTaskParam();
                request.device_id = deviceIdString;
                request.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
                request.task_id = alarmJson.getString("name");
                request.enable = true;
                request.month = "*";
                // buildScheduleDays returns null when no day is set, and day_of_week is then left
                // as ScheduleTaskParam holds it.
                if (buildScheduleDays() != null)
                {
                    request.day_of_week = buildScheduleDays();
                }
                request.hour = String.valueOf(originalDate.getHourOfDay());
                request.minute = String.valueOf(originalDate.getMinuteOfHour());

                // Same 0, 1 and 2 result scheme as updateDelayTask, posted with 12 as the first
                // argument.
                requestClient.updateScheduleTask(request, new ControlDeviceCallBack()
                {
                    @Override
                    public void onFailure(int code, String message)
                    {
                        LogUtil.d("+++++ updateScheduleTask fail+++++" + message);
                        SmartBedApi.postResult(12, 1, message);
                    }

                    @Override
                    public void onSuccess(String message)
                    {
                        LogUtil.d("+++++ updateScheduleTask success+++++" + message);
                        JSONObject responseJson = null;

                        try
                        {
                            responseJson = new JSONObject(message);
                            JSONObject metaJson = responseJson.getJSONObject("meta");
                            int status = metaJson.getInt("code");

                            if (status == 0)
                            {
                                SmartBedApi.postResult(12, 0, message);
                                return;
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        SmartBedApi.postResult(12, 2, message);
                    }
                }, String.valueOf(SPUtils.get(context,"token", "")));

            }
            catch (Exception e)
            {
                // Any exception, such as a null alarmJson or time text that does not match
                // "HH:mm", ends here and only clears the waiting state.
                bedController.setWaiting(false);
                e.printStackTrace();
            }
        }
    }

    public void pushWednesday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateWednesday(wednesday);
        }
    }

    /**
     * Picks one of five send paths: legacy devices always use sendToBed, which handles both add
     * and edit itself; otherwise isEdit chooses update over create and the view's repeat switch
     * chooses a weekly task over a one-shot one, so a new non-repeating alarm on a non-legacy
     * device goes to createDelayTask.
     */
    public void save()
    {
        if (isLegacyDevice)
        {
            sendToBed();
        }
        else
        {
            if (isEdit)
            {
                if (!bedController.isRepeat())
                {
                    updateDelayTask();
                }
                else
                {
                    updateScheduleTask();
                }
            }
            else
            {
                if (!bedController.isRepeat())
                {
                    createDelayTask();
                }
                else
                {
                    createScheduleTask();
                }
            }
        }
    }

    /**
     * Sends the alarm through AliFunction as a '+'-separated command string built from the time
     * text, stopping early with an error and clearing waiting when "deviceid2" is empty or
     * "is_bind_bed2" is false.
     */
    public final void sendToBed()
    {
        // The casts assume SPUtils returns a String and a Boolean for these keys.
        String deviceId2 = (String) SPUtils.get(context, "deviceid2", "");
        boolean isBind = (boolean) SPUtils.get(context, "is_bind_bed2", false);

        if (Objects.equals(deviceId2, "") || !isBind)
        {
            bedController.showError("请先绑定智能床");
            bedController.setWaiting(false);
            return;
        }

        try
        {
            String bedTimeString = bedController.getTimeText();
            deviceId2 = String.valueOf(SPUtils.get(context, "deviceid2", ""));
            // Expects "H:M" text; text without a colon or with non-digits throws an exception that
            // the JSONException handler below does not catch.
            String[] timeArray = bedTimeString.split(":");
            // Minute comes before hour, and parseInt drops leading zeros: "07:05" gives "0+5+7+".
            String commandString = "0+" + Integer.parseInt(timeArray[1]) + "+" +
                    Integer.parseInt(timeArray[0]) + "+";
            DateTime currentDate = new DateTime();
            // isBefore is strict, so an alarm at the current minute counts as passed; at 08:00
            // with an alarm of 07:05, isBefore(8, 0, 7, 5) is false.
            boolean isBedTimeAfterNow = isBefore(currentDate.getHourOfDay(), currentDate.getMinuteOfHour(),
                    Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]));

            // minusDays with -1 moves the date one day forward, so the one-shot suffix then names
            // tomorrow's day and month.
            if (!isBedTimeAfterNow)
            {
                // the bed time has already passed today
                currentDate = currentDate.minusDays(-1);
            }

            // With at least one day chosen the string ends "?+*+" and the 1 to 7 list, so Monday
            // and Wednesday at 07:05 give "0+5+7+?+*+2,4"; with none chosen it falls back to the
            // one-shot "day+month+?" suffix.
            if (bedController.isRepeat())
            {
                String daoW = buildCronDays();
                if ("?".equals(daoW))
                {
                    commandString += currentDate.getDayOfMonth() + "+" + currentDate.getMonthOfYear() + "+?";
                    repeatMode = 0;
                }
                else
                {
                    repeatMode = 1;
                    commandString += "?+*+";
                    commandString += daoW;
                }
            }
            else
            {
                repeatMode = 0;
                commandString += currentDate.getDayOfMonth() + "+" + currentDate.getMonthOfYear() + "+?";
            }

            // Editing modifies the existing job by alarmJson's "job_id" and "version"; a new alarm
            // is added under the stored "loginname2" user.
            if (isEdit)
            {
                int jobId = alarmJson.getInt("job_id");
                int version = alarmJson.getInt("version");
                AliFunction.modfiyAlarmClockNew(context, jobId, version, commandString, repeatMode);
            }
            else
            {
                String userString = (String) SPUtils.get(context, "loginname2", "");
                AliFunction.addAlarmClockNew(context, userString,
                        "YOUR_APP_KEY", commandString, repeatMode);
            }
        }
        catch (JSONException e)
        {
            bedController.setWaiting(false);
            e.printStackTrace();
        }
    }

    public void resetDevice()
    {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * Creates a one-shot task from nextAlarmDate's month and day plus the parsed hour and minute,
     * without a task id; results post with 10 and the same 0, 1 and 2 scheme.
     */
    public void createDelayTask()
    {
        try
        {
            String deviceIdString = String.valueOf(SPUtils.get(context, "deviceid", ""));
            String bedTimeString = bedController.getTimeText();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
            DateTime originalDate = DateTime.parse(bedTimeString, formatter);
            ScheduleTaskParam request = new ScheduleTaskParam();
            request.device_id = deviceIdString;
            request.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
            request.enable = true;
            request.hour = String.valueOf(originalDate.getHourOfDay());
            request.minute = String.valueOf(originalDate.getMinuteOfHour());

            DateTime userDefinedDate = nextAlarmDate();
            request.month = String.valueOf(userDefinedDate.getMonthOfYear());
            request.day_of_month = String.valueOf(userDefinedDate.getDayOfMonth());
            // Logs the whole request serialized by Gson before sending.
            LogUtil.d("+++++++++" + new Gson().toJson(request));

            requestClient.createScheduleTask(request, new ControlDeviceCallBack()
            {
                @Override
                public void onFailure(int code, String message)
                {
                    LogUtil.d("+++++ createDelayTask fail+++++" + message);
                    SmartBedApi.postResult(10, 1, message);
                }

                @Override
                public void onSuccess(String message)
                {
                    LogUtil.d("+++++ createDelayTask success+++++" + message);
                    JSONObject responseJson = null;

                    try
                    {
                        responseJson = new JSONObject(message);
                        JSONObject metaJson = responseJson.getJSONObject("meta");
                        int status = metaJson.getInt("code");

                        if (status == 0)
                        {
                            SmartBedApi.postResult(10, 0, message);
                            return;
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    SmartBedApi.postResult(10, 2, message);
                }
            }, String.valueOf(SPUtils.get(context,"token", "")));

        }
        catch (Exception e)
        {
            bedController.setWaiting(false);
            e.printStackTrace();
        }
    }

    /**
     * Creates a weekly task whose day_of_week comes from buildScheduleDays; unlike
     * updateScheduleTask it sets no month and no task id, and results post with 9.
     */
    public void createScheduleTask()
    {
        try
        {
            String bedTimeString = bedController.getTimeText();
            String deviceIdString = String.valueOf(SPUtils.get(context, "deviceid", ""));
            DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
            DateTime originalDate = DateTime.parse(bedTimeString, formatter);
            ScheduleTaskParam request = new ScheduleTaskParam();
            request.device_id = deviceIdString;
            request.commands = "{\"commands\":\"eafe0010000000000000000007\"}";
            request.enable = true;

            if (buildScheduleDays() != null)
            {
                request.day_of_week = buildScheduleDays();
            }

            request.hour = String.valueOf(originalDate.getHourOfDay());
            request.minute = String.valueOf(originalDate.getMinuteOfHour());

            requestClient.createScheduleTask(request, new ControlDeviceCallBack()
            {
                @Override
                public void onFailure(int code, String message)
                {
                    LogUtil.d("+++++ createScheduleTask fail+++++" + message);
                    SmartBedApi.postResult(9, 1, message);
                }

                @Override
                public void onSuccess(String message)
                {
                    LogUtil.d("+++++ createScheduleTask success+++++" + message);
                    JSONObject responseJson = null;

                    try
                    {
                        responseJson = new JSONObject(message);
                        JSONObject metaJson = responseJson.getJSONObject("meta");
                        int status = metaJson.getInt("code");

                        if (status == 0)
                        {
                            SmartBedApi.postResult(9, 0, message);
                            return;
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    SmartBedApi.postResult(9, 2, message);
                }
            }, String.valueOf(SPUtils.get(context,"token", "")));

        }
        catch (Exception e)
        {
            bedController.setWaiting(false);
            e.printStackTrace();
        }
    }

    /**
     * Status 0 shows success and closes the page; 20002 clears stored app data, shows the response
     * text and sends the user to login; any other status shows the response text as an error, and
     * a missing status throws in the cast and is swallowed by the catch.
     */
    public final void handleAddAlarmResult(Map<String, Object> response)
    {
        try
        {
            if ((Integer)response.get("status") == 0)
            {
                bedController.showSuccess("添加闹铃成功");
                bedController.finishPage();
                return;
            }
            else
            {
                if (20002 == (Integer)response.get("status"))
                {
                    SmartBedUtils.clearAppData(context);
                    bedController.showKickedOut((String) response.get("responseString"));
                    bedController.toLogin();
                    return;
                }
                else
                {
                    bedController.showError((String)response.get("responseString"));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Status 1 whose responseString contains "empty" gets the not-bound message and every other
     * failure the generic one; a status-1 map without responseString throws, which
     * onMessageEvent's handler catches.
     */
    public final void handleSetAlarmResult(Map<String, Object> response)
    {
        if ((Integer)response.get("status") == 0)
        {
            bedController.showSuccess("设置闹铃成功！");
            bedController.finishPage();
        }
        else
        {
            if ((Integer)response.get("status") == 1 &&
                    (((String)response.get("responseString")).contains("empty")))
            {
                bedController.showError("未绑定智能床");
            }
            else
            {
                bedController.showError("设置闹铃失败");
            }
        }
    }

    /**
     * Same rules and messages as handleSetAlarmResult.
     */
    public final void handleSetDelayResult(Map<String, Object> response)
    {
        if ((Integer)response.get("status") == 0)
        {
            bedController.showSuccess("设置闹铃成功！");
            bedController.finishPage();
        }
        else
        {
            if ((Integer)response.get("status") == 1 &&
                    (((String)response.get("responseString")).contains("empty")))
            {
                bedController.showError("未绑定智能床");
            }
            else
            {
                bedController.showError("设置闹铃失败");
            }
        }
    }

    /**
     * Same three-way handling as handleAddAlarmResult, with the update success message.
     */
    public final void handleUpdateAlarmResult(Map<String, Object> response)
    {
        try
        {
            if ((Integer)response.get("status") == 0)
            {
                bedController.showSuccess("更新闹铃成功");
                bedController.finishPage();
                return;
            }
            else
            {
                if (20002 == (Integer)response.get("status"))
                {
                    SmartBedUtils.clearAppData(context);
                    bedController.showKickedOut((String) response.get("responseString"));
                    bedController.toLogin();
                    return;
                }
                else
                {
                    bedController.showError((String)response.get("responseString"));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only status 0 versus anything else matters, and the response text is never shown.
     */
    public void handleUpdateDelayResult(Map<String, Object> response)
    {
        if ((Integer)response.get("status") == 0)
        {
            bedController.showSuccess("更新闹铃成功！");
            bedController.finishPage();
        }
        else
        {
            bedController.showError("更新闹铃失败");
        }
    }

    public void handleUpdateScheduleResult(Map<String, Object> response)
    {
        if ((Integer)response.get("status") == 0)
        {
            bedController.showSuccess("更新闹铃成功！");
            bedController.finishPage();
        }
        else
        {
            bedController.showError("更新闹铃失败");
        }
    }

    public void pushFriday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateFriday(friday);
        }
    }

    /**
     * Returns the next moment the "HH:mm" text falls on, today if still ahead and tomorrow
     * otherwise; seconds are copied from now and milliseconds are zero, so at 07:00:30.500 with
     * "07:00" the parsed 07:00:30.000 is not after now and tomorrow's 07:00 is returned.
     */
    public DateTime nextAlarmDate()
    {
        DateTime currentDate = DateTime.now();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        StringBuilder dateString = new StringBuilder();
        dateString.append(currentDate.getYear() + "-");

        int month = currentDate.getMonthOfYear();

        // Month, day and seconds are zero-padded so the string matches the "yyyy-MM-dd HH:mm:ss"
        // pattern.
        if (month > 9)
        {
            dateString.append(month + "-");
        }
        else
        {
            dateString.append("0" + month + "-");
        }

        int dayOfMonth = currentDate.getDayOfMonth();

        if (dayOfMonth > 9)
        {
            dateString.append(dayOfMonth + " ");
        }
        else
        {
            dateString.append("0" + dayOfMonth + " ");
        }

        dateString.append(bedController.getTimeText() + ":");

        int second = currentDate.getSecondOfMinute();

        if (second > 9)
        {
            dateString.append(second);
        }
        else
        {
            dateString.append("0" + second);
        }

        DateTime userDate = DateTime.parse(dateString.toString(), formatter);

        if (userDate.isAfter(currentDate))
        {
            return userDate;
        }
        else
        {
            // plusDays carries across month and year ends, so callers can read month and day
            // straight from the result.
            return userDate.plusDays(1);
        }
    }

    public void pushMonday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateMonday(monday);
        }
    }

    /**
     * For a new alarm the time text becomes the current time; for an edit, alarmJson is parsed
     * from the "alarm" extra, its hour and minute set the text, and its days decide repeat. Any
     * exception, such as a missing extra or key, is printed and leaves the screen partly set up.
     */
    public void init(Intent intent)
    {
        try
        {
            isEdit = intent.getBooleanExtra("isEdit", false);

            if (isEdit)
            {
                alarmJson = new JSONObject(intent.getStringExtra("alarm"));
                setTime(alarmJson.getInt("hour"), alarmJson.getInt("minute"));
                if (isLegacyDevice)
                {
                    loadWeekly(intent);
                }
                else
                {
                    // Non-legacy alarms number Sunday 0 through Saturday 6, the numbering
                    // buildScheduleDays produces, and an empty list means a one-shot alarm.
                    String dayOfWeek = alarmJson.getString("day_of_week");

                    if (StringUtils.isEmpty(dayOfWeek))
                    {
                        bedController.setRepeat(false);
                    }
                    else
                    {
                        bedController.setRepeat(true);
                        // Each listed number picks which of the view's day update calls runs;
                        // numbers outside 0 to 6 match no case and are skipped, while a non-number
                        // ends the loop through the outer catch.
                        String[] days = dayOfWeek.split(",");

                        for (int i = 0; i < days.length; i++)
                        {
                            switch (Integer.parseInt(days[i]))
                            {
                                case 0:
                                {
                                    bedController.updateSunday(false);
                                    break;
                                }
                                case 1:
                                {
                                    bedController.updateMonday(false);
                                    break;
                                }
                                case 2:
                                {
                                    bedController.updateTuesday(false);
                                    break;
                                }
                                case 3:
                                {
                                    bedController.updateWednesday(false);
                                    break;
                                }
                                case 4:
                                {
                                    bedController.updateThursday(false);
                                    break;
                                }
                                case 5:
                                {
                                    bedController.updateFriday(false);
                                    break;
                                }
                                case 6:
                                {
                                    bedController.updateSaturday(false);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                DateTime date = DateTime.now();
                setTime(date.getHourOfDay(), date.getMinuteOfHour());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Legacy alarms use the "weekly" flag for repeat and number Sunday 1 through Saturday 7,
     * matching buildCronDays; day_of_week is read before the flag is checked, so a missing key
     * ends the method before setRepeat runs.
     */
    public final void loadWeekly(Intent intent)
    {
        try
        {
            boolean isPeriod = alarmJson.getBoolean("weekly");
            String dayOfWeek = alarmJson.getString("day_of_week");

            if (isPeriod)
            {
                bedController.setRepeat(true);
                String[] days = dayOfWeek.split(",");

                for (int i = 0; i < days.length; i++)
                {
                    switch (Integer.parseInt(days[i]))
                    {
                        case 1:
                        {
                            bedController.updateSunday(false);
                            break;
                        }
                        case 2:
                        {
                            bedController.updateMonday(false);
                            break;
                        }
                        case 3:
                        {
                            bedController.updateTuesday(false);
                            break;
                        }
                        case 4:
                        {
                            bedController.updateWednesday(false);
                            break;
                        }
                        case 5:
                        {
                            bedController.updateThursday(false);
                            break;
                        }
                        case 6:
                        {
                            bedController.updateFriday(false);
                            break;
                        }
                        case 7:
                        {
                            bedController.updateSaturday(false);
                            break;
                        }
                    }
                }
            }
            else
            {
                bedController.setRepeat(false);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The codes 9 to 12 are the same numbers the task methods pass to SmartBedApi.postResult; on
     * legacy devices a status of 20002 goes to onTokenInvalid before any routing. Unknown types
     * are ignored, and any exception, including a ClassCastException from the unchecked map cast,
     * is printed.
     */
    public void onMessageEvent(MessageEvent event)
    {
        try
        {
            Map<String, Object> response = (Map<String, Object>)(event.getMessage());

            if (isLegacyDevice && (20002 == (Integer)response.get("status")))
            {
                bedController.onTokenInvalid();
                return;
            }

            switch (event.getEventType())
            {
                case 141:
                {
                    handleAddAlarmResult(response);
                    break;
                }
                case 142:
                {
                    handleUpdateAlarmResult(response);
                    break;
                }
                case 9:
                {
                    handleSetDelayResult(response);
                    break;
                }
                case 10:
                {
                    handleSetAlarmResult(response);
                    break;
                }
                case 11:
                {
                    handleUpdateDelayResult(response);
                    break;
                }
                case 12:
                {
                    handleUpdateScheduleResult(response);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void pushSaturday()
    {
        if (bedController.isRepeat())
        {
            bedController.updateSaturday(saturday);
        }
    }

    /**
     * True only when the first hour-minute pair is strictly earlier: isBefore(7, 29, 7, 30) is
     * true, while equal pairs such as (7, 30, 7, 30) give false.
     */
    public final boolean isBefore(int firstHour, int firstMinute, int secondHour, int secondMinute)
    {
        if (firstHour > secondHour)
        {
            return false;
        }
        else if (firstHour == secondHour)
        {
            if (firstMinute >= secondMinute)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * Numbers Monday 1 through Saturday 6 and Sunday 0, with Sunday appended last, so Monday and
     * Sunday give "1,0"; each entry adds two characters, so even one day like "3," passes the
     * length check and loses its trailing comma, and no flag set returns null.
     */
    public final String buildScheduleDays()
    {
        StringBuilder dayString = new StringBuilder();

        if (monday)
        {
            dayString.append("1,");
        }

        if (tuesday)
        {
            dayString.append("2,");
        }

        if (wednesday)
        {
            dayString.append("3,");
        }

        if (thursday)
        {
            dayString.append("4,");
        }

        if (friday)
        {
            dayString.append("5,");
        }

        if (saturday)
        {
            dayString.append("6,");
        }

        if (sunday)
        {
            dayString.append("0,");
        }

        String result = dayString.toString();

        if (result.length() > 1)
        {
            return result.substring(0, result.length() - 1);
        }

        return null;
    }

    /**
     * Numbers Sunday 1 through Saturday 7 in week order, so Sunday and Tuesday give "1,3"; with no
     * flag set it returns "?", which sendToBed treats as no repeat days.
     */
    public final String buildCronDays()
    {
        StringBuilder cronDaysString = new StringBuilder();

        if (sunday)
        {
            cronDaysString.append("1,");
        }

        if (monday)
        {
            cronDaysString.append("2,");
        }

        if (tuesday)
        {
            cronDaysString.append("3,");
        }

        if (wednesday)
        {
            cronDaysString.append("4,");
        }

        if (thursday)
        {
            cronDaysString.append("5,");
        }

        if (friday)
        {
            cronDaysString.append("6,");
        }

        if (saturday)
        {
            cronDaysString.append("7,");
        }

        String result = cronDaysString.toString();

        if (result.length() > 1)
        {
            return result.substring(0, result.length() - 1);
        }

        return "?";
    }

    public void setFriday(boolean friday)
    {
        this.friday = friday;
    }

    public void setMonday(boolean monday)
    {
        this.monday = monday;
    }

    public void setSaturday(boolean saturday)
    {
        this.saturday = saturday;
    }

    public void setSunday(boolean sunday)
    {
        this.sunday = sunday;
    }

    public void setThursday(boolean thursday)
    {
        this.thursday = thursday;
    }

    public void setTuesday(boolean tuesday)
    {
        this.tuesday = tuesday;
    }
}
