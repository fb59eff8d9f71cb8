/*
 * Backs an Android list of alarms stored as a JSONArray of objects, turning each entry into a time
 * label, a repeat-day label and an on/off switch. getView fills rows only when useCompactFormat,
 * read from SmartBedUtils at construction, is true. In that mode each entry's whitespace-separated
 * cron supplies minute, hour, day, month and weekday, and rows whose fields fail the
 * special-character checks are hidden. Toggling the switch by hand rebuilds a plus-separated cron
 * and sends it to pauseAlarmClockNew with a final argument of 0 when switching on or 1 when
 * switching off.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.melderel.smartbed.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class AlarmListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Read by getCount, getItem and getView; setAlarms replaces it without notifying the list, so
     * the caller must ask the view to refresh.
     */
    public JSONArray alarms;
    public boolean useCompactFormat;

    public AlarmListAdapter(Context context, JSONArray alarms) {
        this.context = context;
        this.alarms = alarms;
        this.useCompactFormat = SmartBedUtils.isSmartModeEnabled(context);
    }

    /**
     * Reads hour and minute and zero-pads each, e.g. hour 7 and minute 5 give 07:05. Both fields
     * are read before anything is appended, so a missing field or bad index prints the exception
     * and returns an empty string.
     */
    public final String formatTime(int position) {
        StringBuilder tvWeekday = new StringBuilder();
        try {
            JSONObject alarm = alarms.getJSONObject(position);
            int hour = alarm.getInt("hour");
            int minute = alarm.getInt("minute");
            if (hour < 10) {
                tvWeekday.append("0" + hour + ":");
            } else {
                tvWeekday.append(hour + ":");
            }
            if (minute < 10) {
                tvWeekday.append("0" + minute);
            } else {
                tvWeekday.append(minute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tvWeekday.toString();
    }

    /**
     * Pads only one-character strings, so "7" and "5" give 07:05 while "12" and "30" stay 12:30;
     * longer text passes through unchanged.
     */
    public final String formatHourMinute(String hour, String minute) {
        String result = hour;
        if (1 == hour.length()) {
            result = "0" + hour;
        }
        result += ":";
        String minuteStr = minute;
        if (1 == minute.length()) {
            minuteStr = "0" + minuteStr;
        }
        result += minuteStr;

        return result;
    }

    /**
     * Maps the comma-separated day_of_week field, 1 for Sunday through 7 for Saturday, to weekday
     * labels that each end in a full-width comma; an empty field returns the run-once label
     * instead.
     */
    public final String describeDaysOfWeek(int position) {
        try {
            StringBuilder daysOfWeek = new StringBuilder();
            JSONObject alarm = alarms.getJSONObject(position);
            String dayOfWeek = alarm.getString("day_of_week");
            if (StringUtils.isEmpty(dayOfWeek)) {
                return daysOfWeek.append("仅响一次").toString();
            } else {
                String[] weekdays = dayOfWeek.split(",");
                for (int i = 0; i < weekdays.length; i++) {
                    int weekday = Integer.parseInt(weekdays[i]);
                    switch (weekday) {
                        case 1: daysOfWeek.append("周日，");break;
                        case 2: daysOfWeek.append("周一，");break;
                        case 3: daysOfWeek.append("周二，");break;
                        case 4: daysOfWeek.append("周三，");break;
                        case 5: daysOfWeek.append("周四，");break;
                        case 6: daysOfWeek.append("周五，");break;
                        case 7: daysOfWeek.append("周六，");break;
                    }
                }
            }
            String weekdayStr = daysOfWeek.toString();
            // Drops the final comma, e.g. "2,4" gives the Monday and Wednesday labels with one
            // comma between them. If no number was 1 to 7 the builder is empty, substring throws,
            // and null is returned, as it also is for a missing field or a non-numeric day.
            weekdayStr = weekdayStr.substring(0, weekdayStr.length() - 1);
            return weekdayStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only characters at even indexes, so it expects single-digit days separated by one
     * character, as in "1,7", which gives the repeat prefix followed by the Sunday and Saturday
     * labels; characters other than 1 to 7 add nothing.
     */
    public final String describeRepeatDays(String dayString) {
        StringBuilder result = new StringBuilder("重复 |");
        for (int i = 0; i < dayString.length(); i+=2) {
            int dayOfWeek = dayString.charAt(i);
            switch (dayOfWeek) {
                case '1':
                    result.append(" 周日");
                    break;
                case '2':
                    result.append(" 周一");
                    break;
                case '3':
                    result.append(" 周二");
                    break;
                case '4':
                    result.append(" 周三");
                    break;
                case '5':
                    result.append(" 周四");
                    break;
                case '6':
                    result.append(" 周五");
                    break;
                case '7':
                    result.append(" 周六");
                    break;
            }
        }
        return result.toString();
    }

    // 月，日，小时，分钟
    public final boolean isScheduled(int m, int d, int h, int min) {
        try {
            DateTime nowCal = new DateTime();

            // 期望执行时间
            DateTime planned =new DateTime(nowCal.getYear(),m , d, h, min);
            LogUtil.d("api:dae" + m + d + h);

            if (planned.isAfter(nowCal)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }



    public void setAlarms(JSONArray alarms) {
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns null after printing the exception when the index is out of range or the entry is
        // not a JSON object.
        JSONObject obj = null;
        try {
            obj = alarms.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With compact format off nothing below runs, so a recycled row keeps the text, colours
        // and visibility it last showed.
        if (useCompactFormat) {
            try {
                // Copies this element into its own JSONObject; that copy is what the switch
                // listener below reads when toggled.
                JSONObject alarm = new JSONObject(alarms.getString(position));
                // A new listener replaces the old one on every bind, before setChecked runs below;
                // setChecked then fires it too, and only the isPressed check keeps that
                // programmatic change from sending a request.
                holder.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 只处理用户点击触发的切换
                        if (buttonView.isPressed() || buttonView.isPressed()) {
                            if (isChecked) {
                                // 打开闹钟
                                try {
                                    int type = alarm.getInt("type");
                                    String cron = alarm.getString("cron");
                                    if (type == 0) {        // 纯时间
                                        // Fields are split on whitespace with seconds first, so
                                        // index 1 is the minute and index 2 the hour, e.g. "0 30 7
                                        // ..." means 07:30.
                                        String[] times = cron.split("\\s+");
                                        DateTime now = new DateTime();
                                        int month = now.getMonthOfYear();
                                        int day =  now.getDayOfMonth();
                                        int hour = now.getHourOfDay();
                                        int minute = now.getMinuteOfHour();

                                        // Only time of day is compared: both strings are parsed
                                        // with the same HH:mm:ss pattern onto the same base date,
                                        // so now at 08:00 against a plan of 07:30 moves the alarm
                                        // to tomorrow.
                                        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                        try{
                                            // 字符串转date
                                            Date nowTime = sdf.parse(hour + ":"+ minute + ":" +"00");
                                            Date planTime = sdf.parse(times[2] +":"+ times[1] + ":" + "00");

                                            // 如果当前时间已经超过预计执行时间，那就把这个任务调度到明天的同时刻
                                            if (nowTime.getTime() >= planTime.getTime()){
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(new Date());
                                                // Adding one to DATE lets Calendar roll over month
                                                // and year, e.g. 31 January becomes 1 February;
                                                // MONTH is zero-based, hence the + 1.
                                                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                                                String afterTomorrowMonth = calendar.get(Calendar.MONTH) + 1 +"";
                                                String afterTomorrowDay = calendar.get(Calendar.DATE) + "";
                                                // Fields are joined by plus signs: seconds 0,
                                                // minute, hour, day, month, then ? for weekday, e.g.
                                                // 07:30 on 5 March gives 0+30+7+5+3+?.
                                                cron = "0+" + times[1] + "+" + times[2] + "+" + afterTomorrowDay + "+" + afterTomorrowMonth +"+?";
                                                AliFunction.pauseAlarmClockNew(context, alarm.getInt("job_id"), alarm.getInt("version"), cron, alarm.getInt("type"), 0);
                                            } else {
                                                // Still before the planned time today, so today's
                                                // day and Joda's one-based month are used directly.
                                                cron = "0+" + times[1] + "+" + times[2] + "+" + day + "+" + month +"+?";
                                                AliFunction.pauseAlarmClockNew(context, alarm.getInt("job_id"), alarm.getInt("version"), cron, alarm.getInt("type"), 0);
                                            }

                                        } catch(ParseException e){
                                            e.printStackTrace();
                                        }


                                    } else {    // day_of_week + time
                                        String[] cronArr = cron.split("\\s+");
                                        // Weekly alarms keep their stored schedule, with only
                                        // spaces turned into plus signs.
                                        AliFunction.pauseAlarmClockNew(context, alarm.getInt("job_id"), alarm.getInt("version"), cron.replace(" ", "+"), alarm.getInt("type"), 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 关闭闹钟
                                try {
                                    int type = alarm.getInt("type");
                                    String cron = alarm.getString("cron");
                                    // Switching off sends the stored cron unchanged except for
                                    // plus signs, with final argument 1 for either type.
                                    if (type == 0) {        // 纯时间
                                        AliFunction.pauseAlarmClockNew(context, alarm.getInt("job_id"), alarm.getInt("version"), cron.replace(" ", "+"), alarm.getInt("type"), 1);
                                    } else {    // day_of_week + time
                                        AliFunction.pauseAlarmClockNew(context, alarm.getInt("job_id"), alarm.getInt("version"), cron.replace(" ", "+"), alarm.getInt("type"), 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                try {
                    // An alarm_switch of 0 means on: the switch is checked and both labels are
                    // white; any other value unchecks the switch and greys them. If the field is
                    // missing, the catch leaves switch and colours as they were.
                    if (alarm.getInt("alarm_switch") == 0) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    if (alarm.getInt("alarm_switch") == 0) {
                        holder.weekdayView.setTextColor(Color.WHITE);
                        holder.timeView.setTextColor(Color.WHITE);
                    } else {
                        holder.weekdayView.setTextColor(Color.GRAY);
                        holder.timeView.setTextColor(Color.GRAY);
                    }
                } catch (JSONException e) {}

                String cron = alarm.getString("cron");
                // At least six whitespace-separated fields are expected: seconds, minute, hour,
                // day of month, month and weekday, plus an optional seventh for year.
                String[] arr = cron.split("\\s+");

                String min = arr[1];
                String hour = arr[2];
                String day = arr[3];
                String month = arr[4];
                String week = arr[5];
                String year = "";
                if (arr.length > 6) {
                    year = arr[6];
                }
                // Minute and hour go through containsStrictSpecialChar, and day and month through
                // containsSpecialChar; a match on any of them hides both the container and the
                // whole row.
                if (SmartBedUtils.containsStrictSpecialChar(min)
                        || SmartBedUtils.containsStrictSpecialChar(hour)
                        || SmartBedUtils.containsSpecialChar(day)
                        || SmartBedUtils.containsSpecialChar(month)) {
                    holder.container.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    // Visibility is set again on every bind because rows are recycled, so a row
                    // hidden for one alarm is shown for the next.
                    holder.container.setVisibility(View.VISIBLE);
                    convertView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(formatHourMinute(hour, min));
                    // A day field starting with ? or * marks a weekly alarm labelled from the
                    // weekday field, e.g. "2,4" gives the repeat prefix with Monday and Wednesday;
                    // a numeric day marks a one-off alarm.
                    if (day.startsWith("?") || day.startsWith("*")) {
                        holder.weekdayView.setText(describeRepeatDays(week));
                    } else {
                        boolean scheduled = isScheduled(Integer.parseInt(month),
                                Integer.parseInt(day),
                                Integer.parseInt(hour),
                                Integer.parseInt(min));
                        holder.weekdayView.setText("单次闹钟");
                    }
                }
            } catch (JSONException e) {
                holder.container.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the four child views, looked up once when a row is inflated and stored as its tag.
     */
    public class ViewHolder {
        public TextView weekdayView;
        public TextView timeView;
        public RelativeLayout container;
        public Switch enableSwitch;

        public ViewHolder(View convertView) {
            weekdayView = convertView.findViewById(R.id.tv_itemAlarm_weekday);
            timeView = convertView.findViewById(R.id.tv_itemAlarm_time);
            container = convertView.findViewById(R.id.ll_alarm);
            enableSwitch = convertView.findViewById(R.id.switchButton);
        }
    }
}
