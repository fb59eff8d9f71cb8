/*
 * Holds one day's sleep report for a bed as a flat record. It covers sleep durations and scores,
 * heart and breath rates, snoring, body movement and heart-rate-variability figures, together with
 * explanation, advice, flag and status text. Gson fills it from JSON by matching each snake_case
 * key to a field through its @SerializedName. Realm stores it as a RealmObject, one row per date
 * string. The accessors only read or write a field, with no validation, conversion or derived
 * values. Once an instance is managed by Realm, reads go through Realm's generated proxy, and
 * writes need an open write transaction.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;

/**
 * 睡眠详情 v5
 */
@SuppressWarnings("ALL")
public class SleepDayV5 extends RealmObject {
    /**
     * The date string is the Realm primary key, so Realm keeps one row per distinct date. Saving a
     * second object with the same date through copyToRealmOrUpdate or insertOrUpdate overwrites
     * the stored row instead of adding one. Realm also indexes this field, so lookups by date do
     * not scan the table. Any other field can repeat across days, but this one must be unique per
     * stored row.
     */
    @PrimaryKey
    private String date;
    /**
     * 是否选中当前床台
     */
    @SerializedName(value = "is_select_bed")
    private boolean isSelectBed;
    /**
     * 是否当前显示的睡眠日期
     */
    @SerializedName(value = "is_sleep_date")
    private boolean isSelectDate;
    /**
     * 睡眠时长
     */
    @SerializedName(value = "sleep_duration")
    private int sleepDuration;
    /**
     * 环比睡眠时长
     */
    @SerializedName(value = "compare_sleep_duration")
    private int compareSleepDuration;
    /**
     * 深度睡眠时长
     */
    @SerializedName(value = "deep_sleep_duration")
    private int deepSleepDuration;
    /**
     * 浅度睡眠时长
     */
    @SerializedName(value = "shallow_sleep_duration")
    private int shallowSleepDuration;
    /**
     * 清醒时长
     */
    @SerializedName(value = "clear_duration")
    private int clearDuration;
    /**
     * 离床时长
     */
    @SerializedName(value = "left_bed_duration")
    private int leftBedDuration;
    /**
     * 睡眠等级分数
     */
    @SerializedName(value = "sleep_grade")
    private int sleepGrade;
    /**
     * 近十每日睡眠等级分数
     */
    @SerializedName(value = "sleep_grade_ten_day_stage")
    private String sleepGradeTenDayStage;
    /**
     * 环比睡眠等级分数
     */
    @SerializedName(value = "compare_sleep_grade")
    private int compareSleepGrade;
    /**
     * 上床时间
     */
    @SerializedName(value = "sleep_time")
    private String sleepTime;

    /**
     * 下床时间
     */
    @SerializedName(value = "wake_time")
    private String wakeTime;
    /**
     * 睡眠阶段
     */
    @SerializedName(value = "sleep_stage")
    private String sleepStage;
    /**
     * 睡眠状态
     */
    @SerializedName(value = "sleep_status")
    private int sleepStatus;
    /**
     * 最后上床时间
     */
    @SerializedName(value = "last_go_bed_time")
    private String lastGoBedTime;

    /**
     * 体动次数
     */
    @SerializedName(value = "twitch_times")
    private int twitchTimes;

    /**
     * 体动异常解释
     */
    @SerializedName(value = "twitch_abnormal_explain")
    private String twitchAbnormalExplain;

    /**
     * 体动异常建议
     */
    @SerializedName(value = "twitch_abnormal_advice")
    private String twitchAbnormalAdvice;
    /**
     * 体动异常标志
     */
    @SerializedName(value = "twitch_abnormal_abnormal_flag")
    private String twitchAbnormalAbnormalFlag;
    /**
     * 环比体动次数
     */
    @SerializedName(value = "compare_twitch_times")
    private int compareTwitchTimes;

    /**
     * 睡眠效率
     */
    @SerializedName(value = "sleep_efficiency")
    private double sleepEfficiency;
    /**
     * 环比睡眠效率
     */
    @SerializedName(value = "compare_sleep_efficiency")
    private int compareSleepEfficiency;
    /**
     * 睡眠效率异常解释
     */
    @SerializedName(value = "sleep_efficiency_abnormal_explain")
    private String sleepEfficiencyAbnormalExplain;
    /**
     * 睡眠效率异常建议
     */
    @SerializedName(value = "sleep_efficiency_abnormal_advice")
    private String sleepEfficiencyAbnormalAdvice;
    /**
     * 近十每日睡眠时长
     */
    @SerializedName(value = "sleep_duration_ten_day_stage")
    private String sleepDurationTenDayStage;
    /**
     * 近十每日睡眠效率
     */
    @SerializedName(value = "sleep_efficiency_ten_day_stage")
    private String sleepEfficiencyTenDayStage;

    /**
     * 睡眠效率异常标志
     */
    @SerializedName(value = "sleep_efficiency_abnormal_flag")
    private String sleepEfficiencyAbnormalFlag;

    /**
     * 平均心率
     */
    @SerializedName(value = "avg_heart_rate")
    private int avgHeartRate;

    /**
     * 平均心率健康状态解释
     */
    @SerializedName(value = "avg_heart_rate_abnormal_explain")
    private String avgHeartRateAbnormalExplain;
    /**
     * 平均心率健康状态建议
     */
    @SerializedName(value = "avg_heart_rate_abnormal_advice")
    private String avgHeartRateAbnormalAdvice;
    /**
     * 心率阶段
     */
    @SerializedName(value = "heart_rate_stage")
    private String heartRateStage;
    /**
     * 近十每日平均心率
     */
    @SerializedName(value = "avg_heart_rate_ten_day")
    private int avgHeartRateTenDay;
    /**
     * 近十每日心率阶段
     */
    @SerializedName(value = "avg_heart_rate_ten_day_stage")
    private String avgHeartRateTenDayState;
    /**
     * 环比平均心率
     */
    @SerializedName(value = "compare_avg_heart_rate")
    private int compareAvgHeartRate;
    /**
     * 心率最大值限制
     */
    @SerializedName(value = "heart_biggest_limit")
    private float heartBiggestLimit;
    /**
     * 心率最小值限制
     */
    @SerializedName(value = "heart_smallest_limit")
    private float heartSmallestLimit;
    /**
     * 疲劳度
     */
    @SerializedName(value = "fatigue_degree")
    private int fatigueDegree;

    /**
     * 疲劳度异常解释
     */
    @SerializedName(value = "fatigue_degree_abnormal_explain")
    private String fatigueDegreeAbnormalExplain;
    /**
     * 疲劳度异常建议
     */
    @SerializedName(value = "fatigue_degree_abnormal_advice")
    private String fatigueDegreeAbnormalAdvice;
    /**
     * 环比疲劳度
     */
    @SerializedName(value = "compare_fatigue_degree")
    private int compareFatigueDegree;
    /**
     * 恢复度
     */
    @SerializedName(value = "recover_degree")
    private int recoverDegree;
    /**
     * 环比恢复度
     */
    @SerializedName(value = "compare_recover_degree")
    private int compareRecoverDegree;
    /**
     * 近十每日长间隔次数
     */
    @SerializedName(value = "long_interval_counts_ten_day_stage")
    private String longIntervalCountsTenDayStage;
    /**
     * 心率异常标志
     */
    @SerializedName(value = "heart_rate_abnormal_flag")
    private String heartRateAbnormalFlag;
    /**
     * 疲劳度异常标志
     */
    @SerializedName(value = "fatigue_degree_abnormal_flag")
    private String fatigueDegreeAbnormalFlag;
    /**
     * 近十每日平均疲劳度
     */
    @SerializedName(value = "fatigue_degree_ten_day_stage")
    private String fatigueDegreeTenDayStage;
    /**
     * 近十每日平均恢复度
     */
    @SerializedName(value = "recover_degree_ten_day_stage")
    private String recoverDegreeTenDayStage;

    /**
     * 平均呼吸率
     */
    @SerializedName(value = "avg_breath_rate")
    private int avgBreathRate;
    /**
     * 平均呼吸率异常解释
     */
    @SerializedName(value = "avg_breath_rate_abnormal_explain")
    private String avgBreathRateAbnormalExplain;
    /**
     * 平均呼吸率异常建议
     */
    @SerializedName(value = "avg_breath_rate_abnormal_advice")
    private String avgBreathRateAbnormalAdvice;
    /**
     * 呼吸率阶段
     */
    @SerializedName(value = "breath_rate_stage")
    private String breathRateStage;

    /**
     * 近十每日平均呼吸率
     */
    @SerializedName(value = "avg_breath_rate_ten_day")
    private int avgBreathRateTenDay;
    /**
     * 近十每日呼吸率阶段
     */
    @SerializedName(value = "avg_breath_rate_ten_day_stage")
    private String avgBreathRateTenDayStage;
    /**
     * 环比平均呼吸率
     */
    @SerializedName(value = "compare_avg_breath_rate")
    private int compareAvgBreathRate;
    /**
     * 呼吸率最大值限制
     */
    @SerializedName(value = "breath_biggest_limit")
    private float breathBiggestLimit;
    /**
     * 呼吸率最小值限制
     */
    @SerializedName(value = "breath_smallest_limit")
    private float breathSmallestLimit;
    /**
     * 呼吸率异常标志
     */
    @SerializedName(value = "breath_rate_abnormal_flag")
    private String breathRateAbnormalFlag;
    /**
     * 防打鼾次数
     */
    @SerializedName(value = "anti_snore_times")
    private int antiSnoreTimes;
    /**
     * 环比防打鼾次数
     */
    @SerializedName(value = "compare_anti_snore_times")
    private int compareAntiSnoreTimes;
    /**
     * 打鼾次数
     */
    @SerializedName(value = "snore_times")
    private int snoreTimes;
    /**
     * 环比打鼾次数
     */
    @SerializedName(value = "compare_snore_times")
    private int compareSnoreTimes;

    /**
     * 打鼾异常解释
     */
    @SerializedName(value = "snore_abnormal_explain")
    private String snoreAbnormalExplain;
    /**
     * 打鼾异常建议
     */
    @SerializedName(value = "snore_abnormal_advice")
    private String snoreAbnormalAdvice;
    /**
     * 近十每日平均打鼾
     */
    @SerializedName(value = "snore_times_ten_day")
    private int snoreTimesTenDay;
    /**
     * 近十每日打鼾阶段
     */
    @SerializedName(value = "snore_times_ten_day_stage")
    private String snoreTimesTenDayStage;


    /**
     * 防打鼾阶段
     */
    @SerializedName(value = "anti_snore_stage")
    private String antiSnoreStage;

    /**
     * 近十每日防打鼾阶段
     */
    @SerializedName(value = "anti_snore_times_ten_day_stage")
    private String antiSnoreTimesTenDayStage;
    /**
     * 打鼾异常标志
     */
    @SerializedName(value = "snore_abnormal_flag")
    private String snoreAbnormalFlag;

    /**
     * HRV状态指标-整体
     */
    @SerializedName(value = "SDNN")
    private int sdnn;
    /**
     * HRV状态指标阶段-整体
     */
    @SerializedName(value = "SDNN_ten_day_stage")
    private String sdnnTenDayStage;

    /**
     * HRV状态指标限制-整体
     */
    @SerializedName(value = "SDNN_limit")
    private String sdnnLimit;

    /**
     * 近十每日SDNN是否异常-整体
     */
    @SerializedName(value = "SDNN_abmormal_flag_ten_day_stage")
    private String sdnnAbmormalFlagTenDayStage;

    /**
     * RMSSD
     */
    @SerializedName(value = "RMSSD")
    private int rmssd;
    /**
     * RMSSD阶段
     */
    @SerializedName(value = "RMSSD_ten_day_stage")
    private String rmssdTenDayStage;
    /**
     * RMSSD限制
     */
    @SerializedName(value = "RMSSD_limit")
    private String rmssdLimit;

    /**
     * 近十每日RMSSD是否异常
     */
    @SerializedName(value = "RMSSD_abmormal_flag_ten_day_stage")
    private String rmssdAbmormalFlagTenDayStage;

    /**
     * pNN50
     */
    @SerializedName(value = "pNN50")
    private int pnn50;

    /**
     * pNN50每日阶段
     */
    @SerializedName(value = "pNN50_ten_day_stage")
    private String pnn50TenDayStage;
    /**
     * pNN50限制
     */
    @SerializedName(value = "pNN50_limit")
    private String pnn50Limit;
    /**
     * pNN50是否异常
     */
    @SerializedName(value = "pNN50_abmormal_flag_ten_day_stage")
    private String pnn50AbmormalFlagTenDayStage;

    /**
     * 自主神经系统平衡指标
     */
    @SerializedName(value = "LFHF")
    private int lfhf;
    /**
     * 自主神经系统平衡指标阶段
     */
    @SerializedName(value = "LFHF_ten_day_stage")
    private String lfhfTenDayStage;

    /**
     * 自主神经系统平衡指标限制
     */
    @SerializedName(value = "LFHF_limit")
    private String lfhfLimit;
    /**
     * 自主神经系统平衡指标是否异常
     */
    @SerializedName(value = "LFHF_abmormal_flag_ten_day_stage")
    private String lfhfAbmormalFlagTenDayStage;
    /**
     * 心率状态
     */
    @SerializedName(value = "heart_rate_status")
    private String heartRateStatus;
    /**
     * 疲劳度状态
     */
    @SerializedName(value = "fatigue_degree_status")
    private String fatigueDegreeStatus;
    /**
     * 恢复度状态
     */
    @SerializedName(value = "recover_degree_status")
    private String recoverDegreeStatus;
    /**
     * 心跳间隔异常次数状态
     */
    @SerializedName(value = "long_interval_counts_status")
    private String longIntervalCountsStatus;
    /**
     * 呼吸率状态
     */
    @SerializedName(value = "breath_rate_status")
    private String breathRateStatus;
    /**
     * hrv指标是否显示
     */
    @SerializedName(value = "hrv_status_show")
    private boolean hrvStatusShow;
    /**
     * SDNN状态
     */
    @SerializedName(value = "SDNN_status")
    private String SDNNStatus;
    /**
     * RMSSD状态
     */
    @SerializedName(value = "RMSSD_status")
    private String RMSSDStatus;
    /**
     * pNN50状态
     */
    @SerializedName(value = "pNN50_status")
    private String pNN50Status;
    /**
     * 自主神经系统平衡指标状态
     */
    @SerializedName(value = "LFHF_status")
    private String LFHFStatus;

    /**
     * 恢复度解释
     */
    @SerializedName(value = "recover_degree_explain")
    private String recoverDegreeExplain;

    /**
     * 恢复度建议
     */
    @SerializedName(value = "recover_degree_advice")
    private String recoverDegreeAdvice;

    /**
     * 心跳长间隔次数解释
     */
    @SerializedName(value = "long_interval_counts_explain")
    private String longIntervalCountsExplain;

    /**
     * 心跳长间隔次数建议
     */
    @SerializedName(value = "long_interval_counts_advice")
    private String longIntervalCountsAdvice;


    /**
     * 频率状态是否显示
     */
    @SerializedName(value = "rate_status_show")
    private boolean rateStatusShow;

    /**
     * HRV 来源指标详情
     */
    @SerializedName(value = "hrv_indicator_details")
    private String hrvIndicatorDetails;

    /**
     * 是否显示样例数据
     */
    @SerializedName(value = "is_show_sample")
    private int isShowSample;

    /**
     * Returns the anti-snore stage text exactly as Gson read it. The class never parses or splits
     * this string, so its inner format is whatever the JSON carried. It is null when the
     * "anti_snore_stage" key was absent, because Gson leaves a missing String field at its Java
     * default.
     */
    public String getAntiSnoreStage() {
        return antiSnoreStage;
    }

    /**
     * The anti-snore count is a plain int. If the JSON omits "anti_snore_times", the value stays
     * at the Java default of 0, so a missing count and a real count of zero look the same here.
     */
    public int getAntiSnoreTimes() {
        return antiSnoreTimes;
    }

    /**
     * Returns the stored ten-day anti-snore string without change. It is a single String field,
     * not a list, so any per-day values are packed inside the text and must be split by the
     * caller.
     */
    public String getAntiSnoreTimesTenDayStage() {
        return antiSnoreTimesTenDayStage;
    }

    /**
     * The average breath rate is stored as an int. Gson's int reading accepts a JSON number such
     * as 16.0 because it converts exactly, but it rejects 16.5 with a JsonSyntaxException, and
     * then the whole object fails to deserialize.
     */
    public int getAvgBreathRate() {
        return avgBreathRate;
    }

    /**
     * The advice text for an abnormal breath rate is passed through unchanged. It is null when the
     * server sent no "avg_breath_rate_abnormal_advice" key, so callers that display it should
     * expect null as well as an empty string.
     */
    public String getAvgBreathRateAbnormalAdvice() {
        return avgBreathRateAbnormalAdvice;
    }

    /**
     * Returns the explanation text paired with the advice above. The two come from separate JSON
     * keys and are stored independently, so one may be present while the other is null.
     */
    public String getAvgBreathRateAbnormalExplain() {
        return avgBreathRateAbnormalExplain;
    }

    /**
     * The ten-day breath-rate figure is kept as a single int, separate from the String series
     * returned by getAvgBreathRateTenDayStage. The two are not checked against each other here.
     */
    public int getAvgBreathRateTenDay() {
        return avgBreathRateTenDay;
    }

    public String getAvgBreathRateTenDayStage() {
        return avgBreathRateTenDayStage;
    }

    /**
     * The average heart rate is stored as an int with the same number rule as the other int
     * fields: an exact value like 62.0 is accepted, a fractional one like 62.5 fails
     * deserialization, and a missing key leaves 0.
     */
    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    /**
     * Returns the heart-rate advice text as received, or null when its JSON key was absent.
     */
    public String getAvgHeartRateAbnormalAdvice() {
        return avgHeartRateAbnormalAdvice;
    }

    public String getAvgHeartRateAbnormalExplain() {
        return avgHeartRateAbnormalExplain;
    }

    /**
     * The ten-day heart-rate figure is an int field, distinct from the String held by
     * getAvgHeartRateTenDayState.
     */
    public int getAvgHeartRateTenDay() {
        return avgHeartRateTenDay;
    }

    public String getAvgHeartRateTenDayState() {
        return avgHeartRateTenDayState;
    }

    /**
     * The breath upper limit is a float, so fractional bounds such as 20.5 survive
     * deserialization. Integer-valued JSON like 20 is widened to 20.0. The class stores it as
     * given and does not compare it with the lower limit.
     */
    public float getBreathBiggestLimit() {
        return breathBiggestLimit;
    }

    /**
     * Returns the breath-rate abnormal flag as a String, not a boolean. Callers must compare its
     * text; Gson does not convert a JSON true or false into this field's meaning.
     */
    public String getBreathRateAbnormalFlag() {
        return breathRateAbnormalFlag;
    }

    public String getBreathRateStage() {
        return breathRateStage;
    }

    /**
     * The breath-rate status text comes from "breath_rate_status" and is independent of the flag,
     * stage and limits. Nothing here derives one from another.
     */
    public String getBreathRateStatus() {
        return breathRateStatus;
    }

    /**
     * The breath lower limit, a float read from "breath_smallest_limit". As with the upper limit,
     * an absent key leaves 0.0f.
     */
    public float getBreathSmallestLimit() {
        return breathSmallestLimit;
    }

    /**
     * Returns the awake duration as an int. The class does not check that the deep, shallow, awake
     * and out-of-bed durations add up to anything, so each value is exactly what the JSON
     * supplied.
     */
    public int getClearDuration() {
        return clearDuration;
    }

    /**
     * The comparison value for anti-snore times is supplied ready-made by the JSON. The class
     * never computes it from two stored days, so it stays whatever the server sent, including 0
     * when the key is missing.
     */
    public int getCompareAntiSnoreTimes() {
        return compareAntiSnoreTimes;
    }

    public int getCompareAvgBreathRate() {
        return compareAvgBreathRate;
    }

    /**
     * Returns the heart-rate comparison number as sent. Its sign and scale are not interpreted
     * anywhere in this class.
     */
    public int getCompareAvgHeartRate() {
        return compareAvgHeartRate;
    }

    public int getCompareFatigueDegree() {
        return compareFatigueDegree;
    }

    public int getCompareRecoverDegree() {
        return compareRecoverDegree;
    }

    /**
     * The sleep-duration comparison is an int field filled straight from "compare_sleep_duration".
     * It is not computed from sleepDuration.
     */
    public int getCompareSleepDuration() {
        return compareSleepDuration;
    }

    /**
     * The comparison efficiency is an int, while sleepEfficiency itself is a double. A JSON value
     * like 3.0 is accepted here, but 3.5 makes Gson throw while reading this object.
     */
    public int getCompareSleepEfficiency() {
        return compareSleepEfficiency;
    }

    /**
     * Returns the sleep-grade comparison exactly as received, or 0 when the key was absent.
     */
    public int getCompareSleepGrade() {
        return compareSleepGrade;
    }

    public int getCompareSnoreTimes() {
        return compareSnoreTimes;
    }

    /**
     * Returns the movement-count comparison as supplied. It is not recomputed from twitchTimes.
     */
    public int getCompareTwitchTimes() {
        return compareTwitchTimes;
    }

    /**
     * Returns the primary-key date string. This class never parses it, so two strings naming the
     * same day in different formats count as different keys and produce separate Realm rows.
     */
    public String getDate() {
        return date;
    }

    /**
     * The deep-sleep duration is an int. It defaults to 0 when the JSON lacks
     * "deep_sleep_duration".
     */
    public int getDeepSleepDuration() {
        return deepSleepDuration;
    }

    /**
     * Returns the fatigue figure as an int. The matching status, flag, explanation and advice
     * texts are separate fields and are not derived from this number.
     */
    public int getFatigueDegree() {
        return fatigueDegree;
    }

    public String getFatigueDegreeAbnormalAdvice() {
        return fatigueDegreeAbnormalAdvice;
    }

    public String getFatigueDegreeAbnormalExplain() {
        return fatigueDegreeAbnormalExplain;
    }

    /**
     * The fatigue abnormal flag is text read from "fatigue_degree_abnormal_flag", so callers must
     * compare its string value. It is null when the key is absent.
     */
    public String getFatigueDegreeAbnormalFlag() {
        return fatigueDegreeAbnormalFlag;
    }

    public String getFatigueDegreeStatus() {
        return fatigueDegreeStatus;
    }

    /**
     * Returns the ten-day fatigue series as one unparsed string.
     */
    public String getFatigueDegreeTenDayStage() {
        return fatigueDegreeTenDayStage;
    }

    /**
     * The heart-rate upper limit is a float taken from "heart_biggest_limit". The class does not
     * check it against the value returned by getHeartSmallestLimit, and it does not use either
     * limit to set any flag.
     */
    public float getHeartBiggestLimit() {
        return heartBiggestLimit;
    }

    public String getHeartRateAbnormalFlag() {
        return heartRateAbnormalFlag;
    }

    /**
     * Returns the heart-rate stage string as received. Any per-interval values are packed inside
     * it, and this class does not split them.
     */
    public String getHeartRateStage() {
        return heartRateStage;
    }

    public String getHeartRateStatus() {
        return heartRateStatus;
    }

    /**
     * Returns the heart-rate lower limit float, 0.0f when the JSON key is missing.
     */
    public float getHeartSmallestLimit() {
        return heartSmallestLimit;
    }

    /**
     * The HRV source-indicator details are held as one String. Any nested structure in the JSON
     * value must already be text for Gson to fill a String field.
     */
    public String getHrvIndicatorDetails() {
        return hrvIndicatorDetails;
    }

    /**
     * This display-sample indicator is an int, not a boolean, so callers test it by numeric value.
     * A missing "is_show_sample" key leaves 0. It is the one field that toString leaves out.
     */
    public int getIsShowSample() {
        return isShowSample;
    }

    /**
     * The field is named LFHFStatus with a leading capital, so its accessors are getLFHFStatus and
     * setLFHFStatus. Gson maps it from "LFHF_status" through the annotation, so the Java naming
     * does not affect parsing.
     */
    public String getLFHFStatus() {
        return LFHFStatus;
    }

    public String getLastGoBedTime() {
        return lastGoBedTime;
    }

    public int getLeftBedDuration() {
        return leftBedDuration;
    }

    /**
     * Returns the LF/HF balance value as an int. Its matching stage, limit and ten-day flag
     * strings are stored separately and not checked against it here.
     */
    public int getLfhf() {
        return lfhf;
    }

    /**
     * The key string "LFHF_abmormal_flag_ten_day_stage" must match the incoming JSON exactly,
     * spelling included. If the key text changes, Gson silently leaves this field null instead of
     * reporting an error.
     */
    public String getLfhfAbmormalFlagTenDayStage() {
        return lfhfAbmormalFlagTenDayStage;
    }

    /**
     * The LF/HF limit is kept as a String rather than a number, so any range it holds is encoded
     * in text that this class does not parse.
     */
    public String getLfhfLimit() {
        return lfhfLimit;
    }

    public String getLfhfTenDayStage() {
        return lfhfTenDayStage;
    }

    public String getLongIntervalCountsAdvice() {
        return longIntervalCountsAdvice;
    }

    public String getLongIntervalCountsExplain() {
        return longIntervalCountsExplain;
    }

    /**
     * Returns the long-interval status text from "long_interval_counts_status". No numeric count
     * field for long intervals appears in this class, only this status, its explanation and
     * advice, and the ten-day series.
     */
    public String getLongIntervalCountsStatus() {
        return longIntervalCountsStatus;
    }

    public String getLongIntervalCountsTenDayStage() {
        return longIntervalCountsTenDayStage;
    }

    /**
     * The pNN50 value is an int, so a fractional JSON value such as 12.5 fails deserialization,
     * while 12.0 is accepted.
     */
    public int getPnn50() {
        return pnn50;
    }

    /**
     * Returns the stored ten-day pNN50 flag string. Like the other HRV ten-day flags, its key
     * keeps the exact spelling the JSON uses.
     */
    public String getPnn50AbmormalFlagTenDayStage() {
        return pnn50AbmormalFlagTenDayStage;
    }

    public String getPnn50Limit() {
        return pnn50Limit;
    }

    public String getPnn50TenDayStage() {
        return pnn50TenDayStage;
    }

    /**
     * The field is RMSSDStatus, capitalised, so its getter is getRMSSDStatus. It is mapped from
     * "RMSSD_status" through the annotation.
     */
    public String getRMSSDStatus() {
        return RMSSDStatus;
    }

    /**
     * Returns the recovery figure as an int. getRecoverDegreeStatus, getRecoverDegreeExplain and
     * getRecoverDegreeAdvice each return independently stored text.
     */
    public int getRecoverDegree() {
        return recoverDegree;
    }

    public String getRecoverDegreeAdvice() {
        return recoverDegreeAdvice;
    }

    public String getRecoverDegreeExplain() {
        return recoverDegreeExplain;
    }

    public String getRecoverDegreeStatus() {
        return recoverDegreeStatus;
    }

    public String getRecoverDegreeTenDayStage() {
        return recoverDegreeTenDayStage;
    }

    /**
     * Returns the RMSSD int. Its limit, ten-day stage and ten-day flag are held in three separate
     * String fields.
     */
    public int getRmssd() {
        return rmssd;
    }

    public String getRmssdAbmormalFlagTenDayStage() {
        return rmssdAbmormalFlagTenDayStage;
    }

    public String getRmssdLimit() {
        return rmssdLimit;
    }

    public String getRmssdTenDayStage() {
        return rmssdTenDayStage;
    }

    /**
     * The field is SDNNStatus, capitalised, giving the accessor getSDNNStatus. It is filled from
     * "SDNN_status".
     */
    public String getSDNNStatus() {
        return SDNNStatus;
    }

    /**
     * Returns the whole-night SDNN value as an int, mapped from the uppercase JSON key "SDNN".
     * Gson matches keys case-sensitively, so a lowercase "sdnn" key in the JSON would leave this
     * at 0.
     */
    public int getSdnn() {
        return sdnn;
    }

    public String getSdnnAbmormalFlagTenDayStage() {
        return sdnnAbmormalFlagTenDayStage;
    }

    /**
     * The SDNN limit is a String rather than a numeric pair, so callers have to parse any bounds
     * out of the text.
     */
    public String getSdnnLimit() {
        return sdnnLimit;
    }

    public String getSdnnTenDayStage() {
        return sdnnTenDayStage;
    }

    public int getShallowSleepDuration() {
        return shallowSleepDuration;
    }

    /**
     * Returns the total sleep duration as an int. It is a separate field from deep, shallow and
     * awake durations, not their computed sum.
     */
    public int getSleepDuration() {
        return sleepDuration;
    }

    public String getSleepDurationTenDayStage() {
        return sleepDurationTenDayStage;
    }

    /**
     * Sleep efficiency is the only double metric here, so a value like 87.5 keeps its fraction.
     * Its comparison and ten-day fields use int and String types instead.
     */
    public double getSleepEfficiency() {
        return sleepEfficiency;
    }

    public String getSleepEfficiencyAbnormalAdvice() {
        return sleepEfficiencyAbnormalAdvice;
    }

    public String getSleepEfficiencyAbnormalExplain() {
        return sleepEfficiencyAbnormalExplain;
    }

    /**
     * Returns the sleep-efficiency flag string, or null when "sleep_efficiency_abnormal_flag" was
     * not in the JSON.
     */
    public String getSleepEfficiencyAbnormalFlag() {
        return sleepEfficiencyAbnormalFlag;
    }

    public String getSleepEfficiencyTenDayStage() {
        return sleepEfficiencyTenDayStage;
    }

    /**
     * Returns the sleep grade int, 0 when the key is absent.
     */
    public int getSleepGrade() {
        return sleepGrade;
    }

    public String getSleepGradeTenDayStage() {
        return sleepGradeTenDayStage;
    }

    public String getSleepStage() {
        return sleepStage;
    }

    /**
     * The sleep status is an int code that this class never interprets. It is not included in
     * toString output.
     */
    public int getSleepStatus() {
        return sleepStatus;
    }

    /**
     * The time going to bed is stored as raw text from "sleep_time". Nothing here converts it to a
     * time type, so format checks belong to whoever reads it.
     */
    public String getSleepTime() {
        return sleepTime;
    }

    /**
     * Returns the snoring advice text, or null when absent.
     */
    public String getSnoreAbnormalAdvice() {
        return snoreAbnormalAdvice;
    }

    public String getSnoreAbnormalExplain() {
        return snoreAbnormalExplain;
    }

    public String getSnoreAbnormalFlag() {
        return snoreAbnormalFlag;
    }

    public int getSnoreTimes() {
        return snoreTimes;
    }

    /**
     * The ten-day snore figure is a single int. The per-day series is the separate String returned
     * by getSnoreTimesTenDayStage.
     */
    public int getSnoreTimesTenDay() {
        return snoreTimesTenDay;
    }

    public String getSnoreTimesTenDayStage() {
        return snoreTimesTenDayStage;
    }

    /**
     * Returns the movement abnormal flag from the key "twitch_abnormal_abnormal_flag". The
     * accessor name repeats the field name as it stands.
     */
    public String getTwitchAbnormalAbnormalFlag() {
        return twitchAbnormalAbnormalFlag;
    }

    public String getTwitchAbnormalAdvice() {
        return twitchAbnormalAdvice;
    }

    public String getTwitchAbnormalExplain() {
        return twitchAbnormalExplain;
    }

    /**
     * Returns the body-movement count as an int, 0 when the JSON omits it.
     */
    public int getTwitchTimes() {
        return twitchTimes;
    }

    /**
     * The time leaving bed is an unparsed String. It is independent of lastGoBedTime and
     * sleepTime.
     */
    public String getWakeTime() {
        return wakeTime;
    }

    /**
     * The field is pNN50Status, starting with a lowercase letter, so its accessors are
     * getpNN50Status and setpNN50Status, with a lowercase p after get and set.
     */
    public String getpNN50Status() {
        return pNN50Status;
    }

    /**
     * The HRV display switch is a boolean. A missing "hrv_status_show" key leaves it false, so
     * absence and an explicit false cannot be told apart.
     */
    public boolean isHrvStatusShow() {
        return hrvStatusShow;
    }

    /**
     * Returns the rate-status display switch. It defaults to false when the key is missing.
     */
    public boolean isRateStatusShow() {
        return rateStatusShow;
    }

    /**
     * The getter has the same name as the boolean field. Gson fills that field from
     * "is_select_bed", not from anything named after the getter.
     */
    public boolean isSelectBed() {
        return isSelectBed;
    }

    /**
     * This field is filled from the JSON key "is_sleep_date", not from a key matching its Java
     * name, so the two names differ on purpose of mapping only.
     */
    public boolean isSelectDate() {
        return isSelectDate;
    }

    /**
     * Every setter assigns its argument with no checks. On an unmanaged instance, for example one
     * just built by Gson, it simply changes the Java field. On a Realm-managed instance the write
     * goes to the database and must happen inside a write transaction, or Realm throws
     * IllegalStateException.
     */
    public void setAntiSnoreStage(String antiSnoreStage) {
        this.antiSnoreStage = antiSnoreStage;
    }

    /**
     * Any int is accepted, negative values included, because nothing here range-checks counts.
     */
    public void setAntiSnoreTimes(int antiSnoreTimes) {
        this.antiSnoreTimes = antiSnoreTimes;
    }

    public void setAntiSnoreTimesTenDayStage(String antiSnoreTimesTenDayStage) {
        this.antiSnoreTimesTenDayStage = antiSnoreTimesTenDayStage;
    }

    public void setAvgBreathRate(int avgBreathRate) {
        this.avgBreathRate = avgBreathRate;
    }

    public void setAvgBreathRateAbnormalAdvice(String avgBreathRateAbnormalAdvice) {
        this.avgBreathRateAbnormalAdvice = avgBreathRateAbnormalAdvice;
    }

    public void setAvgBreathRateAbnormalExplain(String avgBreathRateAbnormalExplain) {
        this.avgBreathRateAbnormalExplain = avgBreathRateAbnormalExplain;
    }

    public void setAvgBreathRateTenDay(int avgBreathRateTenDay) {
        this.avgBreathRateTenDay = avgBreathRateTenDay;
    }

    public void setAvgBreathRateTenDayStage(String avgBreathRateTenDayStage) {
        this.avgBreathRateTenDayStage = avgBreathRateTenDayStage;
    }

    /**
     * Stores the heart rate as given. Callers with a fractional reading must round it themselves
     * before calling, because the field is an int.
     */
    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgHeartRateAbnormalAdvice(String avgHeartRateAbnormalAdvice) {
        this.avgHeartRateAbnormalAdvice = avgHeartRateAbnormalAdvice;
    }

    public void setAvgHeartRateAbnormalExplain(String avgHeartRateAbnormalExplain) {
        this.avgHeartRateAbnormalExplain = avgHeartRateAbnormalExplain;
    }

    public void setAvgHeartRateTenDay(int avgHeartRateTenDay) {
        this.avgHeartRateTenDay = avgHeartRateTenDay;
    }

    public void setAvgHeartRateTenDayState(String avgHeartRateTenDayState) {
        this.avgHeartRateTenDayState = avgHeartRateTenDayState;
    }

    /**
     * Accepts any float, with no check against the breath lower limit. Realm stores NaN and
     * infinities as they are.
     */
    public void setBreathBiggestLimit(float breathBiggestLimit) {
        this.breathBiggestLimit = breathBiggestLimit;
    }

    public void setBreathRateAbnormalFlag(String breathRateAbnormalFlag) {
        this.breathRateAbnormalFlag = breathRateAbnormalFlag;
    }

    public void setBreathRateStage(String breathRateStage) {
        this.breathRateStage = breathRateStage;
    }

    public void setBreathRateStatus(String breathRateStatus) {
        this.breathRateStatus = breathRateStatus;
    }

    public void setBreathSmallestLimit(float breathSmallestLimit) {
        this.breathSmallestLimit = breathSmallestLimit;
    }

    public void setClearDuration(int clearDuration) {
        this.clearDuration = clearDuration;
    }

    public void setCompareAntiSnoreTimes(int compareAntiSnoreTimes) {
        this.compareAntiSnoreTimes = compareAntiSnoreTimes;
    }

    public void setCompareAvgBreathRate(int compareAvgBreathRate) {
        this.compareAvgBreathRate = compareAvgBreathRate;
    }

    public void setCompareAvgHeartRate(int compareAvgHeartRate) {
        this.compareAvgHeartRate = compareAvgHeartRate;
    }

    public void setCompareFatigueDegree(int compareFatigueDegree) {
        this.compareFatigueDegree = compareFatigueDegree;
    }

    public void setCompareRecoverDegree(int compareRecoverDegree) {
        this.compareRecoverDegree = compareRecoverDegree;
    }

    public void setCompareSleepDuration(int compareSleepDuration) {
        this.compareSleepDuration = compareSleepDuration;
    }

    public void setCompareSleepEfficiency(int compareSleepEfficiency) {
        this.compareSleepEfficiency = compareSleepEfficiency;
    }

    public void setCompareSleepGrade(int compareSleepGrade) {
        this.compareSleepGrade = compareSleepGrade;
    }

    public void setCompareSnoreTimes(int compareSnoreTimes) {
        this.compareSnoreTimes = compareSnoreTimes;
    }

    public void setCompareTwitchTimes(int compareTwitchTimes) {
        this.compareTwitchTimes = compareTwitchTimes;
    }

    /**
     * Changing the date changes the primary key. On an unmanaged object, a later
     * copyToRealmOrUpdate targets the row for the new date and leaves the old row untouched. On a
     * managed object, Realm refuses to change a primary key after creation and throws.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDeepSleepDuration(int deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    public void setFatigueDegree(int fatigueDegree) {
        this.fatigueDegree = fatigueDegree;
    }

    public void setFatigueDegreeAbnormalAdvice(String fatigueDegreeAbnormalAdvice) {
        this.fatigueDegreeAbnormalAdvice = fatigueDegreeAbnormalAdvice;
    }

    public void setFatigueDegreeAbnormalExplain(String fatigueDegreeAbnormalExplain) {
        this.fatigueDegreeAbnormalExplain = fatigueDegreeAbnormalExplain;
    }

    public void setFatigueDegreeAbnormalFlag(String fatigueDegreeAbnormalFlag) {
        this.fatigueDegreeAbnormalFlag = fatigueDegreeAbnormalFlag;
    }

    public void setFatigueDegreeStatus(String fatigueDegreeStatus) {
        this.fatigueDegreeStatus = fatigueDegreeStatus;
    }

    public void setFatigueDegreeTenDayStage(String fatigueDegreeTenDayStage) {
        this.fatigueDegreeTenDayStage = fatigueDegreeTenDayStage;
    }

    /**
     * The heart upper limit is stored without any ordering check against setHeartSmallestLimit.
     */
    public void setHeartBiggestLimit(float heartBiggestLimit) {
        this.heartBiggestLimit = heartBiggestLimit;
    }

    public void setHeartRateAbnormalFlag(String heartRateAbnormalFlag) {
        this.heartRateAbnormalFlag = heartRateAbnormalFlag;
    }

    public void setHeartRateStage(String heartRateStage) {
        this.heartRateStage = heartRateStage;
    }

    public void setHeartRateStatus(String heartRateStatus) {
        this.heartRateStatus = heartRateStatus;
    }

    public void setHeartSmallestLimit(float heartSmallestLimit) {
        this.heartSmallestLimit = heartSmallestLimit;
    }

    public void setHrvIndicatorDetails(String hrvIndicatorDetails) {
        this.hrvIndicatorDetails = hrvIndicatorDetails;
    }

    public void setHrvStatusShow(boolean hrvStatusShow) {
        this.hrvStatusShow = hrvStatusShow;
    }

    /**
     * Takes an int rather than a boolean, matching the field, so any integer is stored.
     */
    public void setIsShowSample(int isShowSample) {
        this.isShowSample = isShowSample;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field. The same pattern appears in setRMSSDStatus and setSDNNStatus.
     */
    public void setLFHFStatus(String LFHFStatus) {
        this.LFHFStatus = LFHFStatus;
    }

    public void setLastGoBedTime(String lastGoBedTime) {
        this.lastGoBedTime = lastGoBedTime;
    }

    public void setLeftBedDuration(int leftBedDuration) {
        this.leftBedDuration = leftBedDuration;
    }

    public void setLfhf(int lfhf) {
        this.lfhf = lfhf;
    }

    public void setLfhfAbmormalFlagTenDayStage(String lfhfAbmormalFlagTenDayStage) {
        this.lfhfAbmormalFlagTenDayStage = lfhfAbmormalFlagTenDayStage;
    }

    public void setLfhfLimit(String lfhfLimit) {
        this.lfhfLimit = lfhfLimit;
    }

    public void setLfhfTenDayStage(String lfhfTenDayStage) {
        this.lfhfTenDayStage = lfhfTenDayStage;
    }

    public void setLongIntervalCountsAdvice(String longIntervalCountsAdvice) {
        this.longIntervalCountsAdvice = longIntervalCountsAdvice;
    }

    public void setLongIntervalCountsExplain(String longIntervalCountsExplain) {
        this.longIntervalCountsExplain = longIntervalCountsExplain;
    }

    public void setLongIntervalCountsStatus(String longIntervalCountsStatus) {
        this.longIntervalCountsStatus = longIntervalCountsStatus;
    }

    public void setLongIntervalCountsTenDayStage(String longIntervalCountsTenDayStage) {
        this.longIntervalCountsTenDayStage = longIntervalCountsTenDayStage;
    }

    public void setPnn50(int pnn50) {
        this.pnn50 = pnn50;
    }

    public void setPnn50AbmormalFlagTenDayStage(String pnn50AbmormalFlagTenDayStage) {
        this.pnn50AbmormalFlagTenDayStage = pnn50AbmormalFlagTenDayStage;
    }

    public void setPnn50Limit(String pnn50Limit) {
        this.pnn50Limit = pnn50Limit;
    }

    public void setPnn50TenDayStage(String pnn50TenDayStage) {
        this.pnn50TenDayStage = pnn50TenDayStage;
    }

    public void setRMSSDStatus(String RMSSDStatus) {
        this.RMSSDStatus = RMSSDStatus;
    }

    public void setRateStatusShow(boolean rateStatusShow) {
        this.rateStatusShow = rateStatusShow;
    }

    public void setRecoverDegree(int recoverDegree) {
        this.recoverDegree = recoverDegree;
    }

    public void setRecoverDegreeAdvice(String recoverDegreeAdvice) {
        this.recoverDegreeAdvice = recoverDegreeAdvice;
    }

    public void setRecoverDegreeExplain(String recoverDegreeExplain) {
        this.recoverDegreeExplain = recoverDegreeExplain;
    }

    public void setRecoverDegreeStatus(String recoverDegreeStatus) {
        this.recoverDegreeStatus = recoverDegreeStatus;
    }

    public void setRecoverDegreeTenDayStage(String recoverDegreeTenDayStage) {
        this.recoverDegreeTenDayStage = recoverDegreeTenDayStage;
    }

    public void setRmssd(int rmssd) {
        this.rmssd = rmssd;
    }

    public void setRmssdAbmormalFlagTenDayStage(String rmssdAbmormalFlagTenDayStage) {
        this.rmssdAbmormalFlagTenDayStage = rmssdAbmormalFlagTenDayStage;
    }

    public void setRmssdLimit(String rmssdLimit) {
        this.rmssdLimit = rmssdLimit;
    }

    public void setRmssdTenDayStage(String rmssdTenDayStage) {
        this.rmssdTenDayStage = rmssdTenDayStage;
    }

    public void setSDNNStatus(String SDNNStatus) {
        this.SDNNStatus = SDNNStatus;
    }

    public void setSdnn(int sdnn) {
        this.sdnn = sdnn;
    }

    public void setSdnnAbmormalFlagTenDayStage(String sdnnAbmormalFlagTenDayStage) {
        this.sdnnAbmormalFlagTenDayStage = sdnnAbmormalFlagTenDayStage;
    }

    public void setSdnnLimit(String sdnnLimit) {
        this.sdnnLimit = sdnnLimit;
    }

    public void setSdnnTenDayStage(String sdnnTenDayStage) {
        this.sdnnTenDayStage = sdnnTenDayStage;
    }

    /**
     * The parameter is named selectBed while the field is isSelectBed, so the assignment needs no
     * this. qualifier. On a managed object it still writes through Realm and needs a write
     * transaction.
     */
    public void setSelectBed(boolean selectBed) {
        isSelectBed = selectBed;
    }

    /**
     * Writes isSelectDate, which Gson reads from "is_sleep_date". Serializing this object back
     * with Gson emits that key, not one matching the setter name.
     */
    public void setSelectDate(boolean selectDate) {
        isSelectDate = selectDate;
    }

    public void setShallowSleepDuration(int shallowSleepDuration) {
        this.shallowSleepDuration = shallowSleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public void setSleepDurationTenDayStage(String sleepDurationTenDayStage) {
        this.sleepDurationTenDayStage = sleepDurationTenDayStage;
    }

    /**
     * Takes a double, so fractional efficiencies are stored exactly as a double holds them, unlike
     * setCompareSleepEfficiency, which takes an int.
     */
    public void setSleepEfficiency(double sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public void setSleepEfficiencyAbnormalAdvice(String sleepEfficiencyAbnormalAdvice) {
        this.sleepEfficiencyAbnormalAdvice = sleepEfficiencyAbnormalAdvice;
    }

    public void setSleepEfficiencyAbnormalExplain(String sleepEfficiencyAbnormalExplain) {
        this.sleepEfficiencyAbnormalExplain = sleepEfficiencyAbnormalExplain;
    }

    public void setSleepEfficiencyAbnormalFlag(String sleepEfficiencyAbnormalFlag) {
        this.sleepEfficiencyAbnormalFlag = sleepEfficiencyAbnormalFlag;
    }

    public void setSleepEfficiencyTenDayStage(String sleepEfficiencyTenDayStage) {
        this.sleepEfficiencyTenDayStage = sleepEfficiencyTenDayStage;
    }

    public void setSleepGrade(int sleepGrade) {
        this.sleepGrade = sleepGrade;
    }

    public void setSleepGradeTenDayStage(String sleepGradeTenDayStage) {
        this.sleepGradeTenDayStage = sleepGradeTenDayStage;
    }

    public void setSleepStage(String sleepStage) {
        this.sleepStage = sleepStage;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSnoreAbnormalAdvice(String snoreAbnormalAdvice) {
        this.snoreAbnormalAdvice = snoreAbnormalAdvice;
    }

    public void setSnoreAbnormalExplain(String snoreAbnormalExplain) {
        this.snoreAbnormalExplain = snoreAbnormalExplain;
    }

    public void setSnoreAbnormalFlag(String snoreAbnormalFlag) {
        this.snoreAbnormalFlag = snoreAbnormalFlag;
    }

    public void setSnoreTimes(int snoreTimes) {
        this.snoreTimes = snoreTimes;
    }

    public void setSnoreTimesTenDay(int snoreTimesTenDay) {
        this.snoreTimesTenDay = snoreTimesTenDay;
    }

    public void setSnoreTimesTenDayStage(String snoreTimesTenDayStage) {
        this.snoreTimesTenDayStage = snoreTimesTenDayStage;
    }

    public void setTwitchAbnormalAbnormalFlag(String twitchAbnormalAbnormalFlag) {
        this.twitchAbnormalAbnormalFlag = twitchAbnormalAbnormalFlag;
    }

    public void setTwitchAbnormalAdvice(String twitchAbnormalAdvice) {
        this.twitchAbnormalAdvice = twitchAbnormalAdvice;
    }

    public void setTwitchAbnormalExplain(String twitchAbnormalExplain) {
        this.twitchAbnormalExplain = twitchAbnormalExplain;
    }

    public void setTwitchTimes(int twitchTimes) {
        this.twitchTimes = twitchTimes;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public void setpNN50Status(String pNN50Status) {
        this.pNN50Status = pNN50Status;
    }

    /**
     * Builds a debug string by concatenating fields in a fixed order. String fields are wrapped in
     * single quotes and numbers and booleans are not. A null String therefore prints as the text
     * 'null', for example sleepTime='null', which looks the same as a real string containing null.
     */
    @Override
    public String toString() {
        // Java evaluates this one expression left to right, so its cost grows with the length of
        // every text field. The result reads like "SleepDayV5{date='…', isSelectBed=false, …}". On
        // a managed object, each field read here goes through Realm, so the object must still be
        // valid and open on the calling thread.
        return "SleepDayV5{" +
                "date='" + date + '\'' +
                ", isSelectBed=" + isSelectBed +
                ", isSelectDate=" + isSelectDate +
                ", sleepDuration=" + sleepDuration +
                ", compareSleepDuration=" + compareSleepDuration +
                ", deepSleepDuration=" + deepSleepDuration +
                ", shallowSleepDuration=" + shallowSleepDuration +
                ", clearDuration=" + clearDuration +
                ", leftBedDuration=" + leftBedDuration +
                ", sleepGrade=" + sleepGrade +
                ", sleepGradeTenDayStage='" + sleepGradeTenDayStage + '\'' +
                ", compareSleepGrade=" + compareSleepGrade +
                ", sleepTime='" + sleepTime + '\'' +
                ", wakeTime='" + wakeTime + '\'' +
                ", sleepStage='" + sleepStage + '\'' +
                ", twitchTimes=" + twitchTimes +
                ", twitchAbnormalExplain='" + twitchAbnormalExplain + '\'' +
                ", twitchAbnormalAdvice='" + twitchAbnormalAdvice + '\'' +
                ", compareTwitchTimes=" + compareTwitchTimes +
                ", sleepEfficiency=" + sleepEfficiency +
                ", compareSleepEfficiency=" + compareSleepEfficiency +
                ", sleepEfficiencyAbnormalExplain='" + sleepEfficiencyAbnormalExplain + '\'' +
                ", sleepEfficiencyAbnormalAdvice='" + sleepEfficiencyAbnormalAdvice + '\'' +
                ", sleepDurationTenDayStage='" + sleepDurationTenDayStage + '\'' +
                ", sleepEfficiencyTenDayStage='" + sleepEfficiencyTenDayStage + '\'' +
                ", twitchAbnormalAbnormalFlag='" + twitchAbnormalAbnormalFlag + '\'' +
                ", sleepEfficiencyAbnormalFlag='" + sleepEfficiencyAbnormalFlag + '\'' +
                ", avgHeartRate=" + avgHeartRate +
                ", avgHeartRateAbnormalExplain='" + avgHeartRateAbnormalExplain + '\'' +
                ", avgHeartRateAbnormalAdvice='" + avgHeartRateAbnormalAdvice + '\'' +
                ", avgHeartRateTenDay=" + avgHeartRateTenDay +
                ", avgHeartRateTenDayState='" + avgHeartRateTenDayState + '\'' +
                ", compareAvgHeartRate=" + compareAvgHeartRate +
                ", heartBiggestLimit=" + heartBiggestLimit +
                ", heartSmallestLimit=" + heartSmallestLimit +
                ", heartRateStage='" + heartRateStage + '\'' +
                ", fatigueDegree=" + fatigueDegree +
                ", fatigueDegreeAbnormalExplain='" + fatigueDegreeAbnormalExplain + '\'' +
                ", fatigueDegreeAbnormalAdvice='" + fatigueDegreeAbnormalAdvice + '\'' +
                ", compareFatigueDegree=" + compareFatigueDegree +
                ", recoverDegree=" + recoverDegree +
                ", compareRecoverDegree=" + compareRecoverDegree +
                ", longIntervalCountsTenDayStage='" + longIntervalCountsTenDayStage + '\'' +
                ", heartRateAbnormalFlag='" + heartRateAbnormalFlag + '\'' +
                ", fatigueDegreeAbnormalFlag='" + fatigueDegreeAbnormalFlag + '\'' +
                ", fatigueDegreeTenDayStage='" + fatigueDegreeTenDayStage + '\'' +
                ", recoverDegreeTenDayStage='" + recoverDegreeTenDayStage + '\'' +
                ", avgBreathRate=" + avgBreathRate +
                ", avgBreathRateAbnormalExplain='" + avgBreathRateAbnormalExplain + '\'' +
                ", avgBreathRateAbnormalAdvice='" + avgBreathRateAbnormalAdvice + '\'' +
                ", avgBreathRateTenDay=" + avgBreathRateTenDay +
                ", avgBreathRateTenDayStage='" + avgBreathRateTenDayStage + '\'' +
                ", compareAvgBreathRate=" + compareAvgBreathRate +
                ", breathBiggestLimit=" + breathBiggestLimit +
                ", breathSmallestLimit=" + breathSmallestLimit +
                ", breathRateStage='" + breathRateStage + '\'' +
                ", breathRateAbnormalFlag='" + breathRateAbnormalFlag + '\'' +
                ", antiSnoreTimes=" + antiSnoreTimes +
                ", compareAntiSnoreTimes=" + compareAntiSnoreTimes +
                ", snoreTimes=" + snoreTimes +
                ", compareSnoreTimes=" + compareSnoreTimes +
                ", snoreAbnormalExplain='" + snoreAbnormalExplain + '\'' +
                ", snoreAbnormalAdvice='" + snoreAbnormalAdvice + '\'' +
                ", snoreTimesTenDay=" + snoreTimesTenDay +
                ", snoreTimesTenDayStage='" + snoreTimesTenDayStage + '\'' +
                ", antiSnoreStage='" + antiSnoreStage + '\'' +
                ", antiSnoreTimesTenDayStage='" + antiSnoreTimesTenDayStage + '\'' +
                ", snoreAbnormalFlag='" + snoreAbnormalFlag + '\'' +
                ", sdnn=" + sdnn +
                ", sdnnTenDayStage='" + sdnnTenDayStage + '\'' +
                ", sdnnLimit='" + sdnnLimit + '\'' +
                ", sdnnAbmormalFlagTenDayStage='" + sdnnAbmormalFlagTenDayStage + '\'' +
                ", rmssd=" + rmssd +
                ", rmssdTenDayStage='" + rmssdTenDayStage + '\'' +
                ", rmssdLimit='" + rmssdLimit + '\'' +
                ", rmssdAbmormalFlagTenDayStage='" + rmssdAbmormalFlagTenDayStage + '\'' +
                ", pnn50=" + pnn50 +
                ", pnn50TenDayStage='" + pnn50TenDayStage + '\'' +
                ", pnn50Limit='" + pnn50Limit + '\'' +
                ", pnn50AbmormalFlagTenDayStage='" + pnn50AbmormalFlagTenDayStage + '\'' +
                ", lfhf=" + lfhf +
                ", lfhfTenDayStage='" + lfhfTenDayStage + '\'' +
                ", lfhfLimit='" + lfhfLimit + '\'' +
                ", lfhfAbmormalFlagTenDayStage='" + lfhfAbmormalFlagTenDayStage + '\'' +
                ", heartRateStatus='" + heartRateStatus + '\'' +
                ", fatigueDegreeStatus='" + fatigueDegreeStatus + '\'' +
                ", recoverDegreeStatus='" + recoverDegreeStatus + '\'' +
                ", longIntervalCountsStatus='" + longIntervalCountsStatus + '\'' +
                ", breathRateStatus='" + breathRateStatus + '\'' +
                ", hrvStatusShow=" + hrvStatusShow +
                ", SDNNStatus='" + SDNNStatus + '\'' +
                ", RMSSDStatus='" + RMSSDStatus + '\'' +
                ", pNN50Status='" + pNN50Status + '\'' +
                ", LFHFStatus='" + LFHFStatus + '\'' +
                ", recoverDegreeExplain='" + recoverDegreeExplain + '\'' +
                ", recoverDegreeAdvice='" + recoverDegreeAdvice + '\'' +
                ", longIntervalCountsExplain='" + longIntervalCountsExplain + '\'' +
                ", longIntervalCountsAdvice='" + longIntervalCountsAdvice + '\'' +
                ", rateStatusShow=" + rateStatusShow +
                ", lastGoBedTime='" + lastGoBedTime + '\'' +
                ", hrvIndicatorDetails='" + hrvIndicatorDetails + '\'' +
                '}';
    }
}
