/*
 * Binds a JSONArray of alarms to read-only list rows showing a zero-padded time and a weekday or
 * one-shot label. When CommonUtils.checkSmart is true at construction, getView splits each alarm's
 * cron, hides rows whose fields CommonUtils flags, and shows weekly repeats in white. One-shot
 * alarms are white if judgeDay finds them still ahead and grey if not. Otherwise getTime and
 * getWeekday build the row from hour, minute and day_of_week fields.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.util.CommonUtils;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AlarmAdapter extends BaseAdapter {
    private Context context;
    private JSONArray alarms;
    /**
     * Read once at construction; it selects which of the two alarm formats getView expects for
     * every row.
     */
    private boolean newGeneration;

    public AlarmAdapter(Context context, JSONArray alarms) {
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
        // Stays null when the element is not a JSON object, since the exception is only printed.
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
        // A row is inflated only when there is no view to reuse; the holder in its tag spares
        // later binds the findViewById calls.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(newGeneration) {
            try {
                // Parses a copy of the element. The cron's fields are read by index: minutes at 1,
                // hours at 2, day of month at 3, month at 4 and day of week at 5, so at least six
                // whitespace-separated fields are needed.
                JSONObject alarm = new JSONObject(alarms.getString(position));
                String cron = alarm.getString("cron");
                String[] times = cron.split("\\s+");
                String minutes = times[1];
                String hours = times[2];
                String DayOfMonth = times[3];
                String Month = times[4];
                String DayOfWeek = times[5];
                if(times.length>6){
                    String Year = times[6];
                }
                // Rows are hidden when containsSymbol2 flags minutes or hours or containsSymbol
                // flags day of month or month, so only rows that pass this check reach
                // Integer.parseInt below.
                if (CommonUtils.containsSymbol2(minutes) || CommonUtils.containsSymbol2(hours) || CommonUtils.containsSymbol(DayOfMonth) || CommonUtils.containsSymbol(Month)) {
                    holder.ll_alarm.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    holder.ll_alarm.setVisibility(View.VISIBLE);
                    convertView.setVisibility(View.VISIBLE);
                    holder.tv_time.setText(getTime2(hours, minutes));
                    // A day of month starting with '?' or '*' is a weekly repeat and is always
                    // drawn in white.
                    if (DayOfMonth.startsWith("?")||DayOfMonth.startsWith("*")) {
                        holder.tv_weekday.setText(getWeekday2(DayOfWeek));
                        holder.tv_weekday.setTextColor(0xffffffff);
                        holder.tv_time.setTextColor(0xffffffff);
                    } else {
                        // For a fixed date, true means the time is still ahead this year. For
                        // example, December 25 at 07:00 viewed in June gives white text, while a
                        // passed or impossible date gives grey.
                        boolean isExpire = judgeDay(Integer.parseInt(Month), Integer.parseInt(DayOfMonth), Integer.parseInt(hours), Integer.parseInt(minutes));
                        if (isExpire) {
                            holder.tv_weekday.setTextColor(0xffffffff);
                            holder.tv_time.setTextColor(0xffffffff);
                        } else {
                            holder.tv_weekday.setTextColor(0xff888888);
                            holder.tv_time.setTextColor(0xff888888);
                        }
                        holder.tv_weekday.setText("仅响一次");
                    }
                }

            } catch (JSONException e) {
                // A malformed element or missing cron hides the row.
                holder.ll_alarm.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
        }else {
            // Other format: the texts come from the hour, minute and day_of_week fields instead of
            // a cron.
            holder.tv_time.setText(getTime(position));
            holder.tv_weekday.setText(getWeekday(position));
        }
        return convertView;
    }
    /**
     * Builds a date in the current year and returns true only if it is after now; an invalid month
     * or day throws inside Joda-Time and yields false.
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
     * Pads one-character hour or minute fields with a leading zero, e.g. 7 and 5 give 07:05.
     */
    private  String getTime2 (String hours, String minutes) {
        StringBuilder time = new StringBuilder();
        time.append((hours.length()==1)?"0"+hours:hours).append(":").append((minutes.length()==1)?"0"+minutes:minutes);
        return time.toString();
    }
    /**
     * Scans every second character of a comma list of single digits, 1 for Sunday up to 7 for
     * Saturday. Labels are joined with no prefix or separator, so 2,4 gives 周一周三.
     */
    private  String getWeekday2 (String weekDay) {
        String weekday = "";
        for (int i = 0; i < weekDay.length();i++,i++) {
            switch (weekDay.charAt(i)) {
                case '1':
                    weekday += "周日";
                    break;
                case '2':
                    weekday += "周一";
                    break;
                case '3':
                    weekday += "周二";
                    break;
                case '4':
                    weekday += "周三";
                    break;
                case '5':
                    weekday += "周四";
                    break;
                case '6':
                    weekday += "周五";
                    break;
                case '7':
                    weekday += "周六";
                    break;
            }
        }
        return weekday;
    }

    /**
     * Only replaces the backing array; the list redraws after notifyDataSetChanged.
     */
    public void setAlarms(JSONArray alarms) {
        this.alarms = alarms;
    }

    /**
     * Formats the integer hour and minute fields as HH:mm; on a missing field it returns what was
     * built so far, possibly empty.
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
     * Here day_of_week numbers run 0 for Sunday to 6 for Saturday, so 1,3 gives 周一，周三; an empty
     * string gives 仅响一次.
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
                    case 0:
                        weekDay.append("周日，");
                        break;
                    case 1:
                        weekDay.append("周一，");
                        break;
                    case 2:
                        weekDay.append("周二，");
                        break;
                    case 3:
                        weekDay.append("周三，");
                        break;
                    case 4:
                        weekDay.append("周四，");
                        break;
                    case 5:
                        weekDay.append("周五，");
                        break;
                    case 6:
                        weekDay.append("周六，");
                        break;
                }

            }
            String week = weekDay.toString();
            // Removes the trailing comma; when no number matched, substring throws and null is
            // returned.
            return week.substring(0, week.length()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the two text views and the container of one row for reuse by recycled rows.
     */
    class ViewHolder {
        public TextView tv_weekday = null;
        public TextView tv_time = null;
        public LinearLayout ll_alarm;
        public ViewHolder(View itemView) {
            tv_weekday = (TextView)itemView.findViewById(R.id.tv_itemAlarm_weekday);
            tv_time = (TextView) itemView.findViewById(R.id.tv_itemAlarm_time);
            ll_alarm = (LinearLayout) itemView.findViewById(R.id.ll_alarm);
        }
    }

}
