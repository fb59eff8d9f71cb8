/*
 * Binds a JSONArray of cron-based alarms to list rows, each showing a time, a weekday or one-shot
 * label and an on/off switch. getView splits each alarm's cron on whitespace, hides rows whose
 * fields CommonUtils flags, and formats the rest with getTime2 and getWeekday2. Toggling the
 * switch sends the alarm's job_id, version, type and a '+'-joined cron to
 * AliFunction.pauseAlarmClockNew, with 0 to switch on and 1 to switch off. For type 0, switching
 * on rebuilds the cron to fire on the next occurrence of the alarm time. getTime and getWeekday
 * format alarms that carry hour, minute and day_of_week fields instead.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class Alarm2Adapter extends BaseAdapter {
    private Context context;
    private JSONArray alarms;
    /**
     * Read once in the constructor from CommonUtils.checkSmart; when false, getView returns the
     * inflated or recycled row without binding any alarm data to it.
     */
    private boolean newGeneration;

    public Alarm2Adapter(Context context, JSONArray alarms) {
        this.context = context;
        this.alarms = alarms;
        newGeneration = CommonUtils.checkSmart(context);
    }

    @Override
    public int getCount() {
        return alarms.length();
    }

    @Override
    public Object getItem(int position) {
        // Stays null when the element at position is not a JSON object, since the JSONException is
        // only printed.
        JSONObject alarm = null;
        try {
            alarm = alarms.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alarm;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Holder recycling: a row is inflated only when the list has no view to reuse, and its
        // ViewHolder is kept in the tag so later binds skip findViewById.
        if (convertView == null)
        {
            // Inflated without a parent, so the inflater does not apply the layout parameters of
            // the layout's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(newGeneration) {
            try {
                // Parses a fresh copy of the element. It is final so the listener below captures
                // this row's alarm, and because the listener is replaced on every bind, a recycled
                // switch acts on the alarm currently shown.
                final JSONObject alarm = new JSONObject(alarms.getString(position));
                // Set before the setChecked calls below, so the press check inside is what keeps
                // each bind from sending a request.
                holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //仅响应用户点击，忽略代码中的setChecked
                        if ((!buttonView.isPressed())&&(!buttonView.isPressed())) {
                            return;
                        }
                        if(isChecked){
                                    try {
                                        Log.e("定时====", "开");
                                        int duration_type= alarm.getInt("type");
                                        String cron = alarm.getString("cron");
                                        // Type 0 alarms get a concrete month and day before being
                                        // switched on; any other type is re-sent with its stored
                                        // cron.
                                        if(duration_type==0){
                                            // Fields are read in the same order as in the display
                                            // code below: minutes at index 1 and hours at index 2.
                                            String times[] =cron.split("\\s+");
                                            Log.e("times1====",  ArrayUtils.toString(times, ""));
                                            DateTime now = new DateTime();
                                            int month = now.getMonthOfYear();
                                            int day = now.getDayOfMonth();
                                            int hour = now.getHourOfDay();
                                            int minute = now.getMinuteOfHour();
                                            Log.e("month====", "" + month);
                                            Log.e("day====", "" + day);
                                            Log.e("hour====", "" + hour);
                                            Log.e("minute====", "" + minute);
                                            // Only hours, minutes and seconds are parsed, so both
                                            // dates fall on the same day and compare purely by
                                            // time of day.
                                            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                                            try {
                                                Date date1 = dateFormat.parse((hour)+":"+(minute)+":"+"00");//当前时间
                                                Date date2 = dateFormat.parse(times[2]+":"+times[1]+":"+"00");//闹钟时间
                                                // An alarm time equal to or earlier than now moves
                                                // to tomorrow. Example: at 22:30 with minutes 15 and
                                                // hours 7, 22:30 >= 07:15, so on March 31 the next
                                                // day is April 1 and the parameter becomes
                                                // 0+15+7+1+4+?.
                                                if (date1.getTime() >=date2.getTime()) {
                                                    // Calendar is lenient by default, so one day past
                                                    // the month's end rolls into the next month;
                                                    // Calendar.MONTH is zero-based, hence the +1 below.
                                                    Calendar now1 = Calendar.getInstance();
                                                    //设置成当前时间
                                                    now1.setTime(new Date());
                                                    //+1天
                                                    now1.set(Calendar.DAY_OF_MONTH, now1.get(Calendar.DAY_OF_MONTH) + 1);
                                                    //获取次日的月
                                                    String newMonth = ""+(now1.get(Calendar.MONTH) + 1);
                                                    //获取次日的天
                                                    String newDay =""+ now1.get(Calendar.DATE);
                                                    Log.e("newMonth=====",""+ newMonth);
                                                    Log.e("newDay=====",""+  newDay);
                                                    // Seconds are fixed at 0 and day of week at '?', so
                                                    // only the day of month and month pick the date;
                                                    // fields are joined with '+' instead of spaces.
                                                    String newCronParam="0" + "+"+times[1] + "+"+times[2] + "+"+newDay+ "+"+newMonth+ "+"+"?";
                                                    Log.e("newCronParam=====",""+ newCronParam);

                                                    AliFunction.pauseAlarmClockNew(context,alarm.getInt("job_id"), alarm.getInt("version"),newCronParam
                                                            , alarm.getInt("type"), 0);
                                                }else {
                                                    // The alarm time is still ahead today, so today's
                                                    // day and month are used, e.g. 0+15+7+31+3+? on
                                                    // March 31.
                                                    String  cronParam= "0"+"+"+times[1] + "+"+times[2] + "+"+day+ "+"+month+ "+"+"?";
                                                    // The last argument 0 is what the switch-on path
                                                    // sends; the switch-off path below sends 1.
                                                    AliFunction.pauseAlarmClockNew(context,alarm.getInt("job_id"), alarm.getInt("version"),  cronParam
                                                            , alarm.getInt("type"), 0);
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            String[] times=cron.split("\\s+");
                                            // A type other than 0 is sent with its stored cron
                                            // unchanged, apart from spaces turned into '+'.
                                            AliFunction.pauseAlarmClockNew(context,alarm.getInt("job_id"), alarm.getInt("version"),  cron.replace(" ", "+")
                                                    , alarm.getInt("type"), 0);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                        }else {
                            try {
                                Log.e("定时====","关");
                                // Switching off sends the stored cron with '+' separators and flag
                                // 1, whatever the type.
                                int duration_type= alarm.getInt("type");
                                String cron = alarm.getString("cron");
                                if(duration_type==0){
                                    AliFunction.pauseAlarmClockNew(context,alarm.getInt("job_id"), alarm.getInt("version"),  cron.replace(" ", "+")
                                            , alarm.getInt("type"), 1);
                                }else {
                                    AliFunction.pauseAlarmClockNew(context,alarm.getInt("job_id"), alarm.getInt("version"),  cron.replace(" ", "+")
                                            , alarm.getInt("type"), 1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                try {
                    // alarm_switch 0 means on: the switch is checked and both texts are white. Any
                    // other value unchecks it and greys the texts.
                    if(alarm.getInt("alarm_switch")==0){
                        holder.switchButton.setChecked(true);
                    }else {
                        holder.switchButton.setChecked(false);
                    }
                    if(alarm.getInt("alarm_switch")==0){
                        holder.tv_weekday.setTextColor(0xffffffff);
                        holder.tv_time.setTextColor(0xffffffff);
                    }else {
                        holder.tv_weekday.setTextColor(0xff888888);
                        holder.tv_time.setTextColor(0xff888888);
                    }
                } catch (JSONException e) {
                    // A missing alarm_switch is only logged, so the time and weekday below are
                    // still bound.
                    Log.e("JSONException======",""+e.getMessage());
                }
                String cron = alarm.getString("cron");
                // Indices 1 to 5 are read below, so the cron must have at least six
                // whitespace-separated fields.
                String[] times = cron.split("\\s+");
                String minutes = times[1];
                String hours = times[2];
                String DayOfMonth = times[3];
                String Month = times[4];
                String DayOfWeek = times[5];
                if(times.length>6){
                    String Year = times[6];
                }
                // The row view and its container are hidden when containsSymbol2 flags minutes or
                // hours or containsSymbol flags day of month or month. Only rows that pass this
                // check reach the Integer.parseInt calls below.
                if (CommonUtils.containsSymbol2(minutes) || CommonUtils.containsSymbol2(hours) || CommonUtils.containsSymbol(DayOfMonth) || CommonUtils.containsSymbol(Month)) {
                    holder.ll_alarm.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    holder.ll_alarm.setVisibility(View.VISIBLE);
                    convertView.setVisibility(View.VISIBLE);
                    holder.tv_time.setText(getTime2(hours, minutes));
                    // A day of month starting with '?' or '*' marks a weekly repeat, labelled from
                    // the day-of-week field. Anything else is a one-shot alarm on a fixed date.
                    if (DayOfMonth.startsWith("?")||DayOfMonth.startsWith("*")) {
                        holder.tv_weekday.setText(getWeekday2(DayOfWeek));
                    } else {
                        judgeDay(Integer.parseInt(Month), Integer.parseInt(DayOfMonth), Integer.parseInt(hours), Integer.parseInt(minutes));
                        holder.tv_weekday.setText("单次闹钟");
                    }
                }

            } catch (JSONException e) {
                // A malformed element or missing cron hides the row instead of showing partial
                // data.
                holder.ll_alarm.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    /**
     * Builds a date in the current year from month, day, hour and minute and reports whether it is
     * still ahead of now. An impossible date such as February 30 throws inside Joda-Time and
     * yields false.
     */
    private boolean judgeDay(int month, int day, int hour,int minute) {
        try {
            DateTime now = new DateTime();
            DateTime dateTime = new DateTime(now.getYear(), month, day, hour,minute);
            LogUtil.e("api:dae" + month + day + hour);
            if (dateTime.isAfter(now)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Zero-pads one-character fields, so hours 7 and minutes 5 give 07:05; longer values pass
     * through unchanged.
     */
    private  String getTime2 (String hours, String minutes) {
        StringBuilder time = new StringBuilder();
        time.append((hours.length()==1)?"0"+hours:hours).append(":").append((minutes.length()==1)?"0"+minutes:minutes);
        return time.toString();
    }
    /**
     * Reads every second character, expecting a comma-separated list of single digits such as
     * 2,4,6. 1 maps to Sunday and so on up to 7 for Saturday, and other characters add nothing;
     * 2,4 gives 重复 | 周一 周三.
     */
    private  String getWeekday2 (String weekDay) {
        String weekday = "重复 |";
        for (int i = 0; i < weekDay.length();i++,i++) {
            switch (weekDay.charAt(i)) {
                case '1':
                    weekday += " 周日";
                    break;
                case '2':
                    weekday += " 周一";
                    break;
                case '3':
                    weekday += " 周二";
                    break;
                case '4':
                    weekday += " 周三";
                    break;
                case '5':
                    weekday += " 周四";
                    break;
                case '6':
                    weekday += " 周五";
                    break;
                case '7':
                    weekday += " 周六";
                    break;
            }
        }
        return weekday;
    }

    /**
     * Only swaps the backing array; the list shows the new data once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setAlarms(JSONArray alarms) {
        this.alarms = alarms;
    }

    /**
     * Formats the integer hour and minute fields as HH:mm, so 9 and 5 give 09:05. If a field is
     * missing, the exception is printed and whatever was appended so far is returned, possibly an
     * empty string.
     */
    private String getTime (int position) {
        int hour;
        int minute;
        StringBuilder time = new StringBuilder();
        try {
            JSONObject alarm = alarms.getJSONObject(position);
            hour = alarm.getInt("hour");
            minute = alarm.getInt("minute");
            if (hour < 10) {
                time.append("0" + hour + ":");
            } else {
                time.append(hour + ":");
            }
            if (minute < 10) {
                time.append("0" + minute);
            } else {
                time.append(minute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time.toString();
    }

    /**
     * Maps a comma-separated day_of_week string, 1 for Sunday up to 7 for Saturday, to labels each
     * followed by a full-width comma; an empty string returns 仅响一次 at once.
     */
    private String getWeekday (int position) {
        StringBuilder weekDay = new StringBuilder();
        try {
            JSONObject alarm = alarms.getJSONObject(position);
            String arrWeekDay = alarm.getString("day_of_week");
            if (StringUtils.isEmpty(arrWeekDay)) {
                return weekDay.append("仅响一次").toString();
            }
            String[] days = arrWeekDay.split(",");
            for (int i = 0; i < days.length; i ++) {
                switch (Integer.parseInt(days[i])) {
                    case 1:
                        weekDay.append("周日，");
                        break;
                    case 2:
                        weekDay.append("周一，");
                        break;
                    case 3:
                        weekDay.append("周二，");
                        break;
                    case 4:
                        weekDay.append("周三，");
                        break;
                    case 5:
                        weekDay.append("周四，");
                        break;
                    case 6:
                        weekDay.append("周五，");
                        break;
                    case 7:
                        weekDay.append("周六，");
                        break;
                }

            }
            String week = weekDay.toString();
            // Drops the trailing comma, so 2,4 gives 周一，周三. If no day matched, the builder is
            // empty, substring throws, and the method returns null.
            return week.substring(0, week.length()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Caches the four child views of one row so that recycled rows are rebound without new
     * lookups.
     */
    class ViewHolder {
        public TextView tv_weekday = null;
        public TextView tv_time = null;
        public RelativeLayout ll_alarm;
        public Switch switchButton;
        public ViewHolder(View itemView) {
            tv_weekday = (TextView)itemView.findViewById(R.id.tv_itemAlarm_weekday);
            tv_time = (TextView) itemView.findViewById(R.id.tv_itemAlarm_time);
            ll_alarm = (RelativeLayout) itemView.findViewById(R.id.ll_alarm);
            switchButton = (Switch)  itemView.findViewById(R.id.switchButton);
        }
    }

}
