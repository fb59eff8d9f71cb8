/*
 * Turns a JSON string into a SleepPeriodV5 by copying fields one key at a time. A single outer try
 * means the first missing or mistyped required key stops parsing. In that case the method returns
 * a partially filled object rather than null. Only the four sleep and wake time strings have their
 * own try, so those keys may be absent without cutting the rest short. stripQuotes removes double
 * quote characters from the stage, flag and limit strings.
 */
package unnamed;

import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠阶段解析
 */
public class SleepPeriodParser {
    /**
     * Removes every double quote character anywhere in the string, not just at the ends; for
     * example "a","b" becomes a,b. A null argument throws NullPointerException.
     */
    public static String stripQuotes(String s) {
        return s.replace("\"", "");
    }

    /**
     * 创建一个睡眠周期详情的实体
     *
     * @param jsonObj 周期内全部数据
     */
    public static SleepPeriodV5 parseSleepPeriod(String jsonObj) {
        JSONObject jObj;
        SleepPeriodV5 sleepPeriod = new SleepPeriodV5();
        jObj = new JSONObject();
        try {
            // A malformed string throws JSONException here, and the caller receives a
            // SleepPeriodV5 with every field at its default.
            jObj = new JSONObject(jsonObj);

            sleepPeriod.setSleepDate(jObj.getBoolean("is_sleep_date"));
            // getInt also accepts numeric strings and truncates fractions, so 7.9 becomes 7. A
            // non-numeric value throws and ends parsing.
            sleepPeriod.setSleepDuration(jObj.getInt("sleep_duration"));
            sleepPeriod.setDeepSleepDuration(jObj.getInt("deep_sleep_duration"));
            sleepPeriod.setShallowSleepDuration(jObj.getInt("shallow_sleep_duration"));
            sleepPeriod.setClearDuration(jObj.getInt("clear_duration"));
            sleepPeriod.setLeftBedDuration(jObj.getInt("left_bed_duration"));
            try {
                // A missing sleep_time is logged and its setter skipped, leaving that field at its
                // default while parsing continues.
                sleepPeriod.setSleepTime(jObj.getString("sleep_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getString returns the JSON text of a non-string value, so an array value ["1","2"]
            // arrives as [1,2] after quotes are stripped.
            sleepPeriod.setSleepTimeStage(stripQuotes(jObj.getString("sleep_time_stage")));
            try {
                sleepPeriod.setWakeTime(jObj.getString("wake_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sleepPeriod.setWakeTimeStage(stripQuotes(jObj.getString("wake_time_stage")));
            sleepPeriod.setSleepGrade(jObj.getInt("sleep_grade"));
            // Keys are looked up verbatim, including the avg_sleep_grage spelling; any other
            // spelling throws and stops parsing.
            sleepPeriod.setAvgSleepGrage(jObj.getInt("avg_sleep_grage"));
            // The last_month block reads the same kinds of values as the current-period fields
            // above, with the same failure behaviour.
            sleepPeriod.setSleepDurationLastMonth(jObj.getInt("sleep_duration_last_month"));
            sleepPeriod.setDeepSleepDurationLastMonth(jObj.getInt("deep_sleep_duration_last_month"));
            sleepPeriod.setShallowSleepDurationLastMonth(jObj.getInt("shallow_sleep_duration_last_month"));
            sleepPeriod.setClearDurationLastMonth(jObj.getInt("clear_duration_last_month"));
            sleepPeriod.setLeftBedDurationLastMonth(jObj.getInt("left_bed_duration_last_month"));
            try {
                sleepPeriod.setSleepTimeLastMonth(jObj.getString("sleep_time_last_month"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                sleepPeriod.setWakeTimeLastMonth(jObj.getString("wake_time_last_month"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sleepPeriod.setSleepGradeLastMonth(jObj.getInt("sleep_grade_last_month"));
            sleepPeriod.setAvgSleepGrageLastMonth(jObj.getInt("avg_sleep_grage_last_month"));
            sleepPeriod.setHeartRateStage(stripQuotes(jObj.getString("heart_rate_stage")));
            sleepPeriod.setHeartRateAbnormalFlag(stripQuotes(jObj.getString("heart_rate_abnormal_flag")));
            // Float.parseFloat throws NumberFormatException, which the JSONException catch does
            // not handle, so a non-numeric limit such as an empty string propagates out of the
            // method.
            sleepPeriod.setHeartBiggestLimit(Float.parseFloat(jObj.getString("heart_biggest_limit")));
            sleepPeriod.setHeartSmallestLimit(Float.parseFloat(jObj.getString("heart_smallest_limit")));
            sleepPeriod.setLongIntervalCountsStage(stripQuotes(jObj.getString("long_interval_counts_stage")));
            sleepPeriod.setBreathRateStage(stripQuotes(jObj.getString("breath_rate_stage")));
            sleepPeriod.setBreathRateAbnormalFlag(stripQuotes(jObj.getString("breath_rate_abnormal_flag")));
            sleepPeriod.setBreathBiggestLimit(Float.parseFloat(jObj.getString("breath_biggest_limit")));
            sleepPeriod.setBreathSmallestLimit(Float.parseFloat(jObj.getString("breath_smallest_limit")));
            sleepPeriod.setSnoreTimesStage(stripQuotes(jObj.getString("snore_times_stage")));
            sleepPeriod.setSnoreAbnormalFlag(stripQuotes(jObj.getString("snore_abnormal_flag")));
            // SDNN, RMSSD, pNN50 and LFHF each read stage, limit and flag keys in the same
            // pattern, and the flag keys use the abmormal spelling.
            sleepPeriod.setSDNNStage(stripQuotes(jObj.getString("SDNN_stage")));
            sleepPeriod.setSDNNLimit(stripQuotes(jObj.getString("SDNN_limit")));
            sleepPeriod.setSDNNAbmormalFlagStage(stripQuotes(jObj.getString("SDNN_abmormal_flag_stage")));
            sleepPeriod.setRMSSDStage(stripQuotes(jObj.getString("RMSSD_stage")));
            sleepPeriod.setRMSSDLimit(stripQuotes(jObj.getString("RMSSD_limit")));
            sleepPeriod.setRMSSDAbmormalFlagStage(stripQuotes(jObj.getString("RMSSD_abmormal_flag_stage")));
            sleepPeriod.setpNN50Stage(stripQuotes(jObj.getString("pNN50_stage")));
            sleepPeriod.setpNN50Limit(stripQuotes(jObj.getString("pNN50_limit")));
            sleepPeriod.setpNN50AbmormalFlagStage(stripQuotes(jObj.getString("pNN50_abmormal_flag_stage")));
            sleepPeriod.setLFHFStage(stripQuotes(jObj.getString("LFHF_stage")));
            sleepPeriod.setLFHFLimit(stripQuotes(jObj.getString("LFHF_limit")));
            sleepPeriod.setLFHFAbmormalFlagStage(stripQuotes(jObj.getString("LFHF_abmormal_flag_stage")));
            // Read last, so this field stays at its default whenever any earlier required key is
            // missing.
            sleepPeriod.setIsShowSample(jObj.getInt("is_show_sample"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sleepPeriod;
    }

}
