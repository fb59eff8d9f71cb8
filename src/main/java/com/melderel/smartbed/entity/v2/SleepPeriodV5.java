/*
 * Holds one date's sleep summary, filled by Gson from JSON through the @SerializedName keys and
 * stored by Realm as a RealmObject keyed on the date string. Every public getter and setter goes
 * through the matching realmGet$ or realmSet$ method, and in this class those methods only read or
 * assign the plain field. Anything that overrides the realmGet$/realmSet$ pair therefore changes
 * what every public accessor returns. The constructor runs realm$injectObjectContext() only when
 * the instance is a RealmObjectProxy. toString prints each field except isShowSample, one value
 * per line.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.SleepPeriodV5RealmProxyInterface;

/**
 * 睡眠时段
 */
public class SleepPeriodV5 extends RealmObject implements SleepPeriodV5RealmProxyInterface {

    /**
     * Kept as an int, not a boolean, so any integer from the is_show_sample key is stored
     * unchanged. Nothing here maps it to true or false, and toString leaves it out, so debug dumps
     * never show it.
     */
    @SerializedName("is_show_sample")
    private int isShowSample;

    @PrimaryKey     //主键
    private String date;  //日期

    /**
     * Stored as delivered. Nothing in this class adds the deep, shallow, clear or left-bed
     * durations, so this total need not equal their sum.
     */
    @SerializedName("sleep_duration")    //总睡眠时长
    private int sleepDuration;

    @SerializedName("deep_sleep_duration")   //深睡时长
    private int deepSleepDuration;

    @SerializedName("shallow_sleep_duration")    //浅睡时长
    private int shallowSleepDuration;

    @SerializedName("clear_duration")    //清醒时长
    private int clearDuration;

    /**
     * An int read from left_bed_duration; when the key is absent the value stays 0, the same as a
     * real zero, so callers can't tell the two apart.
     */
    @SerializedName("left_bed_duration")    //离床时长
    private int leftBedDuration;

    /**
     * Times are kept as raw strings with no parsing or format check here, so any comparison or
     * arithmetic on them is up to the caller.
     */
    @SerializedName("sleep_time")    //入睡时间
    private String sleepTime;

    /**
     * Each stage field pairs with the time above it; both are independent strings, and setting one
     * never updates the other.
     */
    @SerializedName("sleep_time_stage")    //入睡时间阶段
    private String sleepTimeStage;

    @SerializedName("wake_time")    //起床时间
    private String wakeTime;

    @SerializedName("wake_time_stage")    //起床时间阶段
    private String wakeTimeStage;

    /**
     * An integer score taken from sleep_grade with no range check, so a negative or very large
     * value from the server is kept as is.
     */
    @SerializedName("sleep_grade")    //睡眠评分
    private int sleepGrade;

    /**
     * The JSON key avg_sleep_grage is matched character for character by Gson, so changing the key
     * string would leave this field at 0 for existing responses.
     */
    @SerializedName("avg_sleep_grage")    //平均睡眠评分
    private int avgSleepGrage;

    /**
     * The last-month block mirrors the current durations, times and scores under separate
     * _last_month keys; there are no last-month stage fields, so only the raw values can be
     * compared month to month.
     */
    @SerializedName("sleep_duration_last_month")    //上月睡眠时长
    private int sleepDurationLastMonth;

    @SerializedName("deep_sleep_duration_last_month")    //上月深睡时长
    private int deepSleepDurationLastMonth;

    @SerializedName("shallow_sleep_duration_last_month")    //上月浅睡时长
    private int shallowSleepDurationLastMonth;

    @SerializedName("clear_duration_last_month")    //上月清醒时长
    private int clearDurationLastMonth;

    @SerializedName("left_bed_duration_last_month")    //上月离床时长
    private int leftBedDurationLastMonth;

    @SerializedName("sleep_time_last_month")    //上月入睡时间
    private String sleepTimeLastMonth;

    /**
     * Like wakeTime, a plain string with no parsing; null when the key is missing.
     */
    @SerializedName("wake_time_last_month")    //上月起床时间
    private String wakeTimeLastMonth;

    @SerializedName("sleep_grade_last_month")    //上月睡眠评分
    private int sleepGradeLastMonth;

    @SerializedName("avg_sleep_grage_last_month")    //上月平均睡眠评分
    private int avgSleepGrageLastMonth;

    /**
     * The stage and abnormal flag are free strings, not enums or booleans, so callers must compare
     * them against whatever text the server sends.
     */
    @SerializedName("heart_rate_stage")    //心率阶段
    private String heartRateStage;

    /**
     * Declared as a String even though it reads like a yes/no value; a JSON boolean or number here
     * is turned into text by Gson only if its settings allow it, so the server must send a string.
     */
    @SerializedName("heart_rate_abnormal_flag")    //是否有异常心率
    private String heartRateAbnormalFlag;

    /**
     * The heart-rate limits are floats, unlike the string limits of the four later groups. Nothing
     * here checks that the lower limit is below the upper one.
     */
    @SerializedName("heart_biggest_limit")    //心率上限
    private float heartBiggestLimit;

    @SerializedName("heart_smallest_limit")    //心率下限
    private float heartSmallestLimit;

    /**
     * Another free-form stage string; it has no matching limit or flag field.
     */
    @SerializedName("long_interval_counts_stage")    //长间隔次数阶段
    private String longIntervalCountsStage;

    @SerializedName("breath_rate_stage")    //呼吸阶段
    private String breathRateStage;

    @SerializedName("breath_rate_abnormal_flag")    //是否有异常呼吸率
    private String breathRateAbnormalFlag;

    /**
     * Breath limits follow the same float pattern as the heart limits and are also stored without
     * any ordering check between them.
     */
    @SerializedName("breath_biggest_limit")    //呼吸上限
    private float breathBiggestLimit ;

    @SerializedName("breath_smallest_limit")    //呼吸下限
    private float breathSmallestLimit;

    /**
     * The snore group has a stage and a flag but no numeric limits, unlike the heart and breath
     * groups.
     */
    @SerializedName("snore_times_stage")    //打鼾次数阶段
    private String snoreTimesStage;

    @SerializedName("snore_abnormal_flag")    //是否有异常打鼾
    private String snoreAbnormalFlag;

    /**
     * The SDNN, RMSSD, pNN50 and LFHF groups each hold three strings: stage, limit and
     * abnormal-flag stage. Their limits are text rather than floats, so any numeric use needs
     * parsing by the caller.
     */
    @SerializedName("SDNN_stage")    //SDNN阶段
    private String SDNNStage;

    @SerializedName("SDNN_limit")    //SDNN范围
    private String SDNNLimit;

    /**
     * The JSON key is spelled abmormal, and Gson matches it exactly; the same spelling repeats in
     * the RMSSD, pNN50 and LFHF flag keys and in every getter and setter name for them.
     */
    @SerializedName("SDNN_abmormal_flag_stage")    //SDNN异常标记阶段
    private String SDNNAbmormalFlagStage;

    @SerializedName("RMSSD_stage")    //RMSSD阶段
    private String RMSSDStage;

    @SerializedName("RMSSD_limit")    //RMSSD范围
    private String RMSSDLimit;

    @SerializedName("RMSSD_abmormal_flag_stage")    //RMSSD异常标记阶段
    private String RMSSDAbmormalFlagStage;

    /**
     * The pNN50 names start with a lowercase p, which is why their accessors read getpNN50... and
     * setpNN50...; callers depend on those exact names.
     */
    @SerializedName("pNN50_stage")    //pNN50阶段
    private String pNN50Stage;

    @SerializedName("pNN50_limit")    //pNN50范围
    private String pNN50Limit;

    @SerializedName("pNN50_abmormal_flag_stage")    //pNN50异常标记阶段
    private String pNN50AbmormalFlagStage;

    @SerializedName("LFHF_stage")    //LFHF阶段
    private String LFHFStage;

    @SerializedName("LFHF_limit")    //LFHF范围
    private String LFHFLimit;

    @SerializedName("LFHF_abmormal_flag_stage")    //LFHF异常标记阶段
    private String LFHFAbmormalFlagStage;

    /**
     * A boolean from is_sleep_date that stays false when the key is missing. Its getter is
     * isSleepDate and its setter is setSleepDate, both routed through
     * realmGet$isSleepDate/realmSet$isSleepDate.
     */
    @SerializedName("is_sleep_date")
    private boolean isSleepDate;


    /**
     * Runs whenever an instance is built with new or by Gson's no-args construction, so every
     * value Gson does not overwrite keeps its Java default. Only an instance that is also a RealmObjectProxy
     * gets realm$injectObjectContext(); a plain object built by hand skips it.
     */
    public SleepPeriodV5() {
        // a proxy subclass sets up its own state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Each public getter returns the realmGet$ value rather than the field, so the result comes
     * from whichever implementation of realmGet$ the instance runs.
     */
    public int getAvgSleepGrage() {
        return realmGet$avgSleepGrage();
    }

    public int getAvgSleepGrageLastMonth() {
        return realmGet$avgSleepGrageLastMonth();
    }

    public float getBreathBiggestLimit() {
        return realmGet$breathBiggestLimit();
    }

    /**
     * Returns whatever string was last stored, null included; nothing trims it or normalises its
     * case.
     */
    public String getBreathRateAbnormalFlag() {
        return realmGet$breathRateAbnormalFlag();
    }

    public String getBreathRateStage() {
        return realmGet$breathRateStage();
    }

    public float getBreathSmallestLimit() {
        return realmGet$breathSmallestLimit();
    }

    public int getClearDuration() {
        return realmGet$clearDuration();
    }

    public int getClearDurationLastMonth() {
        return realmGet$clearDurationLastMonth();
    }

    /**
     * Returns the primary key value, which is null on a hand-built object until setDate has run.
     */
    public String getDate() {
        return realmGet$date();
    }

    public int getDeepSleepDuration() {
        return realmGet$deepSleepDuration();
    }

    public int getDeepSleepDurationLastMonth() {
        return realmGet$deepSleepDurationLastMonth();
    }

    /**
     * Returns the float as stored. With the key absent it is 0.0f, which can't be told apart from
     * a real zero limit.
     */
    public float getHeartBiggestLimit() {
        return realmGet$heartBiggestLimit();
    }

    public String getHeartRateAbnormalFlag() {
        return realmGet$heartRateAbnormalFlag();
    }

    public String getHeartRateStage() {
        return realmGet$heartRateStage();
    }

    public float getHeartSmallestLimit() {
        return realmGet$heartSmallestLimit();
    }

    /**
     * Returns the raw int, so a caller that treats it as a flag must decide for itself what
     * non-zero values mean.
     */
    public int getIsShowSample() {
        return realmGet$isShowSample();
    }

    /**
     * The LFHF getters return the three strings independently; a non-null stage does not guarantee
     * a non-null limit or flag.
     */
    public String getLFHFAbmormalFlagStage() {
        return realmGet$LFHFAbmormalFlagStage();
    }

    public String getLFHFLimit() {
        return realmGet$LFHFLimit();
    }

    public String getLFHFStage() {
        return realmGet$LFHFStage();
    }

    public int getLeftBedDuration() {
        return realmGet$leftBedDuration();
    }

    public int getLeftBedDurationLastMonth() {
        return realmGet$leftBedDurationLastMonth();
    }

    public String getLongIntervalCountsStage() {
        return realmGet$longIntervalCountsStage();
    }

    /**
     * The RMSSD getters follow the same three-string pattern as SDNN, pNN50 and LFHF, each routed
     * through its own realmGet$ method.
     */
    public String getRMSSDAbmormalFlagStage() {
        return realmGet$RMSSDAbmormalFlagStage();
    }

    public String getRMSSDLimit() {
        return realmGet$RMSSDLimit();
    }

    public String getRMSSDStage() {
        return realmGet$RMSSDStage();
    }

    public String getSDNNAbmormalFlagStage() {
        return realmGet$SDNNAbmormalFlagStage();
    }

    public String getSDNNLimit() {
        return realmGet$SDNNLimit();
    }

    public String getSDNNStage() {
        return realmGet$SDNNStage();
    }

    public int getShallowSleepDuration() {
        return realmGet$shallowSleepDuration();
    }

    public int getShallowSleepDurationLastMonth() {
        return realmGet$shallowSleepDurationLastMonth();
    }

    /**
     * Returns the stored total, not a sum of the component durations.
     */
    public int getSleepDuration() {
        return realmGet$sleepDuration();
    }

    public int getSleepDurationLastMonth() {
        return realmGet$sleepDurationLastMonth();
    }

    public int getSleepGrade() {
        return realmGet$sleepGrade();
    }

    public int getSleepGradeLastMonth() {
        return realmGet$sleepGradeLastMonth();
    }

    public String getSleepTime() {
        return realmGet$sleepTime();
    }

    public String getSleepTimeLastMonth() {
        return realmGet$sleepTimeLastMonth();
    }

    public String getSleepTimeStage() {
        return realmGet$sleepTimeStage();
    }

    public String getSnoreAbnormalFlag() {
        return realmGet$snoreAbnormalFlag();
    }

    public String getSnoreTimesStage() {
        return realmGet$snoreTimesStage();
    }

    public String getWakeTime() {
        return realmGet$wakeTime();
    }

    public String getWakeTimeLastMonth() {
        return realmGet$wakeTimeLastMonth();
    }

    public String getWakeTimeStage() {
        return realmGet$wakeTimeStage();
    }

    /**
     * Keeps the getp prefix that comes from the field starting with a lowercase p.
     */
    public String getpNN50AbmormalFlagStage() {
        return realmGet$pNN50AbmormalFlagStage();
    }

    public String getpNN50Limit() {
        return realmGet$pNN50Limit();
    }

    public String getpNN50Stage() {
        return realmGet$pNN50Stage();
    }

    /**
     * The only boolean getter; it uses the is prefix and reads realmGet$isSleepDate.
     */
    public boolean isSleepDate() {
        return realmGet$isSleepDate();
    }

    /**
     * Each public setter hands its value to the matching realmSet$ method instead of assigning the
     * field, so the write goes wherever that method sends it.
     */
    public void setAvgSleepGrage(int avgSleepGrage) {
        realmSet$avgSleepGrage(avgSleepGrage);
    }

    public void setAvgSleepGrageLastMonth(int avgSleepGrageLastMonth) {
        realmSet$avgSleepGrageLastMonth(avgSleepGrageLastMonth);
    }

    public void setBreathBiggestLimit(float breathBiggestLimit) {
        realmSet$breathBiggestLimit(breathBiggestLimit);
    }

    public void setBreathRateAbnormalFlag(String breathRateAbnormalFlag) {
        realmSet$breathRateAbnormalFlag(breathRateAbnormalFlag);
    }

    public void setBreathRateStage(String breathRateStage) {
        realmSet$breathRateStage(breathRateStage);
    }

    public void setBreathSmallestLimit(float breathSmallestLimit) {
        realmSet$breathSmallestLimit(breathSmallestLimit);
    }

    public void setClearDuration(int clearDuration) {
        realmSet$clearDuration(clearDuration);
    }

    public void setClearDurationLastMonth(int clearDurationLastMonth) {
        realmSet$clearDurationLastMonth(clearDurationLastMonth);
    }

    /**
     * Changes the primary key value; on an object not yet stored, this is the key Realm will use
     * for it later.
     */
    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setDeepSleepDuration(int deepSleepDuration) {
        realmSet$deepSleepDuration(deepSleepDuration);
    }

    public void setDeepSleepDurationLastMonth(int deepSleepDurationLastMonth) {
        realmSet$deepSleepDurationLastMonth(deepSleepDurationLastMonth);
    }

    /**
     * Accepts any float, including NaN or negative values; no bounds are enforced.
     */
    public void setHeartBiggestLimit(float heartBiggestLimit) {
        realmSet$heartBiggestLimit(heartBiggestLimit);
    }

    public void setHeartRateAbnormalFlag(String heartRateAbnormalFlag) {
        realmSet$heartRateAbnormalFlag(heartRateAbnormalFlag);
    }

    public void setHeartRateStage(String heartRateStage) {
        realmSet$heartRateStage(heartRateStage);
    }

    public void setHeartSmallestLimit(float heartSmallestLimit) {
        realmSet$heartSmallestLimit(heartSmallestLimit);
    }

    /**
     * Stores the int unchanged; there is no conversion to 0 or 1.
     */
    public void setIsShowSample(int isShowSample) {
        realmSet$isShowSample(isShowSample);
    }

    public void setLFHFAbmormalFlagStage(String LFHFAbmormalFlagStage) {
        realmSet$LFHFAbmormalFlagStage(LFHFAbmormalFlagStage);
    }

    public void setLFHFLimit(String LFHFLimit) {
        realmSet$LFHFLimit(LFHFLimit);
    }

    public void setLFHFStage(String LFHFStage) {
        realmSet$LFHFStage(LFHFStage);
    }

    public void setLeftBedDuration(int leftBedDuration) {
        realmSet$leftBedDuration(leftBedDuration);
    }

    public void setLeftBedDurationLastMonth(int leftBedDurationLastMonth) {
        realmSet$leftBedDurationLastMonth(leftBedDurationLastMonth);
    }

    public void setLongIntervalCountsStage(String longIntervalCountsStage) {
        realmSet$longIntervalCountsStage(longIntervalCountsStage);
    }

    public void setRMSSDAbmormalFlagStage(String RMSSDAbmormalFlagStage) {
        realmSet$RMSSDAbmormalFlagStage(RMSSDAbmormalFlagStage);
    }

    public void setRMSSDLimit(String RMSSDLimit) {
        realmSet$RMSSDLimit(RMSSDLimit);
    }

    public void setRMSSDStage(String RMSSDStage) {
        realmSet$RMSSDStage(RMSSDStage);
    }

    public void setSDNNAbmormalFlagStage(String SDNNAbmormalFlagStage) {
        realmSet$SDNNAbmormalFlagStage(SDNNAbmormalFlagStage);
    }

    public void setSDNNLimit(String SDNNLimit) {
        realmSet$SDNNLimit(SDNNLimit);
    }

    public void setSDNNStage(String SDNNStage) {
        realmSet$SDNNStage(SDNNStage);
    }

    public void setShallowSleepDuration(int shallowSleepDuration) {
        realmSet$shallowSleepDuration(shallowSleepDuration);
    }

    public void setShallowSleepDurationLastMonth(int shallowSleepDurationLastMonth) {
        realmSet$shallowSleepDurationLastMonth(shallowSleepDurationLastMonth);
    }

    /**
     * Despite its name, this writes the isSleepDate field through realmSet$isSleepDate.
     */
    public void setSleepDate(boolean sleepDate) {
        realmSet$isSleepDate(sleepDate);
    }

    /**
     * Sets only the total; the deep, shallow, clear and left-bed values are left as they were.
     */
    public void setSleepDuration(int sleepDuration) {
        realmSet$sleepDuration(sleepDuration);
    }

    public void setSleepDurationLastMonth(int sleepDurationLastMonth) {
        realmSet$sleepDurationLastMonth(sleepDurationLastMonth);
    }

    public void setSleepGrade(int sleepGrade) {
        realmSet$sleepGrade(sleepGrade);
    }

    public void setSleepGradeLastMonth(int sleepGradeLastMonth) {
        realmSet$sleepGradeLastMonth(sleepGradeLastMonth);
    }

    public void setSleepTime(String sleepTime) {
        realmSet$sleepTime(sleepTime);
    }

    public void setSleepTimeLastMonth(String sleepTimeLastMonth) {
        realmSet$sleepTimeLastMonth(sleepTimeLastMonth);
    }

    public void setSleepTimeStage(String sleepTimeStage) {
        realmSet$sleepTimeStage(sleepTimeStage);
    }

    public void setSnoreAbnormalFlag(String snoreAbnormalFlag) {
        realmSet$snoreAbnormalFlag(snoreAbnormalFlag);
    }

    public void setSnoreTimesStage(String snoreTimesStage) {
        realmSet$snoreTimesStage(snoreTimesStage);
    }

    public void setWakeTime(String wakeTime) {
        realmSet$wakeTime(wakeTime);
    }

    public void setWakeTimeLastMonth(String wakeTimeLastMonth) {
        realmSet$wakeTimeLastMonth(wakeTimeLastMonth);
    }

    public void setWakeTimeStage(String wakeTimeStage) {
        realmSet$wakeTimeStage(wakeTimeStage);
    }

    /**
     * Part of the lowercase-p naming; the setter name must match for any caller that binds by
     * name.
     */
    public void setpNN50AbmormalFlagStage(String pNN50AbmormalFlagStage) {
        realmSet$pNN50AbmormalFlagStage(pNN50AbmormalFlagStage);
    }

    public void setpNN50Limit(String pNN50Limit) {
        realmSet$pNN50Limit(pNN50Limit);
    }

    public void setpNN50Stage(String pNN50Stage) {
        realmSet$pNN50Stage(pNN50Stage);
    }

    /**
     * Builds a multi-line dump by reading every value through realmGet$ rather than the fields, so
     * it shows the same values the getters return.
     */
    @Override
    public String toString() {
        // Each value is followed by a newline, and for string fields the closing quote comes after
        // it. For a date of d the output begins SleepPeriodV5{date='d, then a new line starting ',
        // sleepDuration=. A null string prints as null, and isShowSample is never printed.
        return "SleepPeriodV5{" +
                "date='" + realmGet$date() +
                "\n" +
                '\'' +
                ", sleepDuration=" + realmGet$sleepDuration() +
                "\n" +
                ", deepSleepDuration=" + realmGet$deepSleepDuration() +
                "\n" +
                ", shallowSleepDuration=" + realmGet$shallowSleepDuration() +
                "\n" +
                ", clearDuration=" + realmGet$clearDuration() +
                "\n" +
                ", leftBedDuration=" + realmGet$leftBedDuration() +
                "\n" +
                ", sleepTime='" + realmGet$sleepTime() +
                "\n" +
                '\'' +
                ", sleepTimeStage='" + realmGet$sleepTimeStage() +
                "\n" +
                '\'' +
                ", wakeTime='" + realmGet$wakeTime() +
                "\n" +
                '\'' +
                ", wakeTimeStage='" + realmGet$wakeTimeStage() +
                "\n" +
                '\'' +
                ", sleepGrade=" + realmGet$sleepGrade() +
                "\n" +
                ", avgSleepGrage=" + realmGet$avgSleepGrage() +
                "\n" +
                ", sleepDurationLastMonth=" + realmGet$sleepDurationLastMonth() +
                "\n" +
                ", deepSleepDurationLastMonth=" + realmGet$deepSleepDurationLastMonth() +
                "\n" +
                ", shallowSleepDurationLastMonth=" + realmGet$shallowSleepDurationLastMonth() +
                "\n" +
                ", clearDurationLastMonth=" + realmGet$clearDurationLastMonth() +
                "\n" +
                ", leftBedDurationLastMonth=" + realmGet$leftBedDurationLastMonth() +
                "\n" +
                ", sleepTimeLastMonth='" + realmGet$sleepTimeLastMonth() +
                "\n" +
                '\'' +
                ", wakeTimeLastMonth='" + realmGet$wakeTimeLastMonth() +
                "\n" +
                '\'' +
                ", sleepGradeLastMonth=" + realmGet$sleepGradeLastMonth() +
                "\n" +
                ", avgSleepGrageLastMonth=" + realmGet$avgSleepGrageLastMonth() +
                "\n" +
                ", heartRateStage='" + realmGet$heartRateStage() +
                "\n" +
                '\'' +
                ", heartRateAbnormalFlag='" + realmGet$heartRateAbnormalFlag() +
                "\n" +
                '\'' +
                ", heartBiggestLimit=" + realmGet$heartBiggestLimit() +
                "\n" +
                ", heartSmallestLimit=" + realmGet$heartSmallestLimit() +
                "\n" +
                ", longIntervalCountsStage='" + realmGet$longIntervalCountsStage() +
                "\n" +
                '\'' +
                ", breathRateStage='" + realmGet$breathRateStage() +
                "\n" +
                '\'' +
                ", breathRateAbnormalFlag='" + realmGet$breathRateAbnormalFlag() +
                "\n" +
                '\'' +
                ", breathBiggestLimit=" + realmGet$breathBiggestLimit() +
                "\n" +
                ", breathSmallestLimit=" + realmGet$breathSmallestLimit() +
                "\n" +
                ", snoreTimesStage='" + realmGet$snoreTimesStage() +
                "\n" +
                '\'' +
                ", snoreAbnormalFlag='" + realmGet$snoreAbnormalFlag() +
                "\n" +
                '\'' +
                ", SDNNStage='" + realmGet$SDNNStage() +
                "\n" +
                '\'' +
                ", SDNNLimit='" + realmGet$SDNNLimit() +
                "\n" +
                '\'' +
                ", SDNNAbmormalFlagStage='" + realmGet$SDNNAbmormalFlagStage() +
                "\n" +
                '\'' +
                ", RMSSDStage='" + realmGet$RMSSDStage() +
                "\n" +
                '\'' +
                ", RMSSDLimit='" + realmGet$RMSSDLimit() +
                "\n" +
                '\'' +
                ", RMSSDAbmormalFlagStage='" + realmGet$RMSSDAbmormalFlagStage() +
                "\n" +
                '\'' +
                ", pNN50Stage='" + realmGet$pNN50Stage() +
                "\n" +
                '\'' +
                ", pNN50Limit='" + realmGet$pNN50Limit() +
                "\n" +
                '\'' +
                ", pNN50AbmormalFlagStage='" + realmGet$pNN50AbmormalFlagStage() +
                "\n" +
                '\'' +
                ", LFHFStage='" + realmGet$LFHFStage() +
                "\n" +
                '\'' +
                ", LFHFLimit='" + realmGet$LFHFLimit() +
                "\n" +
                '\'' +
                ", LFHFAbmormalFlagStage='" + realmGet$LFHFAbmormalFlagStage() +
                "\n" +
                '\'' +
                ", isSleepDate=" + realmGet$isSleepDate() +
                "\n" +
                '}';
    }

    /**
     * The realmGet$ methods implement the proxy interface and, in this class, each one only
     * returns its field, with no null or default handling.
     */
    @Override
    public String realmGet$LFHFAbmormalFlagStage() {
        return LFHFAbmormalFlagStage;
    }

    @Override
    public String realmGet$LFHFLimit() {
        return LFHFLimit;
    }

    @Override
    public String realmGet$LFHFStage() {
        return LFHFStage;
    }

    @Override
    public String realmGet$RMSSDAbmormalFlagStage() {
        return RMSSDAbmormalFlagStage;
    }

    @Override
    public String realmGet$RMSSDLimit() {
        return RMSSDLimit;
    }

    @Override
    public String realmGet$RMSSDStage() {
        return RMSSDStage;
    }

    @Override
    public String realmGet$SDNNAbmormalFlagStage() {
        return SDNNAbmormalFlagStage;
    }

    @Override
    public String realmGet$SDNNLimit() {
        return SDNNLimit;
    }

    @Override
    public String realmGet$SDNNStage() {
        return SDNNStage;
    }

    /**
     * Returns the int field directly; it is 0 until set by Gson or realmSet$avgSleepGrage.
     */
    @Override
    public int realmGet$avgSleepGrage() {
        return avgSleepGrage;
    }

    @Override
    public int realmGet$avgSleepGrageLastMonth() {
        return avgSleepGrageLastMonth;
    }

    @Override
    public float realmGet$breathBiggestLimit() {
        return breathBiggestLimit;
    }

    @Override
    public String realmGet$breathRateAbnormalFlag() {
        return breathRateAbnormalFlag;
    }

    @Override
    public String realmGet$breathRateStage() {
        return breathRateStage;
    }

    @Override
    public float realmGet$breathSmallestLimit() {
        return breathSmallestLimit;
    }

    @Override
    public int realmGet$clearDuration() {
        return clearDuration;
    }

    @Override
    public int realmGet$clearDurationLastMonth() {
        return clearDurationLastMonth;
    }

    /**
     * Reads the primary key field; both getDate and toString rely on it.
     */
    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$deepSleepDuration() {
        return deepSleepDuration;
    }

    @Override
    public int realmGet$deepSleepDurationLastMonth() {
        return deepSleepDurationLastMonth;
    }

    @Override
    public float realmGet$heartBiggestLimit() {
        return heartBiggestLimit;
    }

    @Override
    public String realmGet$heartRateAbnormalFlag() {
        return heartRateAbnormalFlag;
    }

    @Override
    public String realmGet$heartRateStage() {
        return heartRateStage;
    }

    @Override
    public float realmGet$heartSmallestLimit() {
        return heartSmallestLimit;
    }

    @Override
    public int realmGet$isShowSample() {
        return isShowSample;
    }

    /**
     * Returns the boolean field, which stays false unless set by Gson or by setSleepDate.
     */
    @Override
    public boolean realmGet$isSleepDate() {
        return isSleepDate;
    }

    @Override
    public int realmGet$leftBedDuration() {
        return leftBedDuration;
    }

    @Override
    public int realmGet$leftBedDurationLastMonth() {
        return leftBedDurationLastMonth;
    }

    @Override
    public String realmGet$longIntervalCountsStage() {
        return longIntervalCountsStage;
    }

    /**
     * The pNN50 realmGet$ methods return their fields as stored, null included.
     */
    @Override
    public String realmGet$pNN50AbmormalFlagStage() {
        return pNN50AbmormalFlagStage;
    }

    @Override
    public String realmGet$pNN50Limit() {
        return pNN50Limit;
    }

    @Override
    public String realmGet$pNN50Stage() {
        return pNN50Stage;
    }

    @Override
    public int realmGet$shallowSleepDuration() {
        return shallowSleepDuration;
    }

    @Override
    public int realmGet$shallowSleepDurationLastMonth() {
        return shallowSleepDurationLastMonth;
    }

    /**
     * Returns the int total directly; no value is derived here.
     */
    @Override
    public int realmGet$sleepDuration() {
        return sleepDuration;
    }

    @Override
    public int realmGet$sleepDurationLastMonth() {
        return sleepDurationLastMonth;
    }

    @Override
    public int realmGet$sleepGrade() {
        return sleepGrade;
    }

    @Override
    public int realmGet$sleepGradeLastMonth() {
        return sleepGradeLastMonth;
    }

    @Override
    public String realmGet$sleepTime() {
        return sleepTime;
    }

    @Override
    public String realmGet$sleepTimeLastMonth() {
        return sleepTimeLastMonth;
    }

    @Override
    public String realmGet$sleepTimeStage() {
        return sleepTimeStage;
    }

    @Override
    public String realmGet$snoreAbnormalFlag() {
        return snoreAbnormalFlag;
    }

    @Override
    public String realmGet$snoreTimesStage() {
        return snoreTimesStage;
    }

    /**
     * Returns the raw string with no parsing.
     */
    @Override
    public String realmGet$wakeTime() {
        return wakeTime;
    }

    @Override
    public String realmGet$wakeTimeLastMonth() {
        return wakeTimeLastMonth;
    }

    @Override
    public String realmGet$wakeTimeStage() {
        return wakeTimeStage;
    }

    /**
     * The realmSet$ methods implement the interface by plain assignment, with no validation,
     * copying or null checks, so a null string or an out-of-range number is stored as given.
     */
    @Override
    public void realmSet$LFHFAbmormalFlagStage(String LFHFAbmormalFlagStage) {
        this.LFHFAbmormalFlagStage = LFHFAbmormalFlagStage;
    }

    @Override
    public void realmSet$LFHFLimit(String LFHFLimit) {
        this.LFHFLimit = LFHFLimit;
    }

    @Override
    public void realmSet$LFHFStage(String LFHFStage) {
        this.LFHFStage = LFHFStage;
    }

    @Override
    public void realmSet$RMSSDAbmormalFlagStage(String RMSSDAbmormalFlagStage) {
        this.RMSSDAbmormalFlagStage = RMSSDAbmormalFlagStage;
    }

    @Override
    public void realmSet$RMSSDLimit(String RMSSDLimit) {
        this.RMSSDLimit = RMSSDLimit;
    }

    @Override
    public void realmSet$RMSSDStage(String RMSSDStage) {
        this.RMSSDStage = RMSSDStage;
    }

    @Override
    public void realmSet$SDNNAbmormalFlagStage(String SDNNAbmormalFlagStage) {
        this.SDNNAbmormalFlagStage = SDNNAbmormalFlagStage;
    }

    @Override
    public void realmSet$SDNNLimit(String SDNNLimit) {
        this.SDNNLimit = SDNNLimit;
    }

    @Override
    public void realmSet$SDNNStage(String SDNNStage) {
        this.SDNNStage = SDNNStage;
    }

    @Override
    public void realmSet$avgSleepGrage(int avgSleepGrage) {
        this.avgSleepGrage = avgSleepGrage;
    }

    @Override
    public void realmSet$avgSleepGrageLastMonth(int avgSleepGrageLastMonth) {
        this.avgSleepGrageLastMonth = avgSleepGrageLastMonth;
    }

    @Override
    public void realmSet$breathBiggestLimit(float breathBiggestLimit) {
        this.breathBiggestLimit = breathBiggestLimit;
    }

    @Override
    public void realmSet$breathRateAbnormalFlag(String breathRateAbnormalFlag) {
        this.breathRateAbnormalFlag = breathRateAbnormalFlag;
    }

    @Override
    public void realmSet$breathRateStage(String breathRateStage) {
        this.breathRateStage = breathRateStage;
    }

    @Override
    public void realmSet$breathSmallestLimit(float breathSmallestLimit) {
        this.breathSmallestLimit = breathSmallestLimit;
    }

    @Override
    public void realmSet$clearDuration(int clearDuration) {
        this.clearDuration = clearDuration;
    }

    @Override
    public void realmSet$clearDurationLastMonth(int clearDurationLastMonth) {
        this.clearDurationLastMonth = clearDurationLastMonth;
    }

    /**
     * Assigns the primary key field; every setDate call ends here.
     */
    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$deepSleepDuration(int deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    @Override
    public void realmSet$deepSleepDurationLastMonth(int deepSleepDurationLastMonth) {
        this.deepSleepDurationLastMonth = deepSleepDurationLastMonth;
    }

    @Override
    public void realmSet$heartBiggestLimit(float heartBiggestLimit) {
        this.heartBiggestLimit = heartBiggestLimit;
    }

    @Override
    public void realmSet$heartRateAbnormalFlag(String heartRateAbnormalFlag) {
        this.heartRateAbnormalFlag = heartRateAbnormalFlag;
    }

    @Override
    public void realmSet$heartRateStage(String heartRateStage) {
        this.heartRateStage = heartRateStage;
    }

    @Override
    public void realmSet$heartSmallestLimit(float heartSmallestLimit) {
        this.heartSmallestLimit = heartSmallestLimit;
    }

    @Override
    public void realmSet$isShowSample(int isShowSample) {
        this.isShowSample = isShowSample;
    }

    /**
     * The one realmSet$ whose public caller uses a different name: setSleepDate calls it.
     */
    @Override
    public void realmSet$isSleepDate(boolean isSleepDate) {
        this.isSleepDate = isSleepDate;
    }

    @Override
    public void realmSet$leftBedDuration(int leftBedDuration) {
        this.leftBedDuration = leftBedDuration;
    }

    @Override
    public void realmSet$leftBedDurationLastMonth(int leftBedDurationLastMonth) {
        this.leftBedDurationLastMonth = leftBedDurationLastMonth;
    }

    @Override
    public void realmSet$longIntervalCountsStage(String longIntervalCountsStage) {
        this.longIntervalCountsStage = longIntervalCountsStage;
    }

    @Override
    public void realmSet$pNN50AbmormalFlagStage(String pNN50AbmormalFlagStage) {
        this.pNN50AbmormalFlagStage = pNN50AbmormalFlagStage;
    }

    @Override
    public void realmSet$pNN50Limit(String pNN50Limit) {
        this.pNN50Limit = pNN50Limit;
    }

    @Override
    public void realmSet$pNN50Stage(String pNN50Stage) {
        this.pNN50Stage = pNN50Stage;
    }

    /**
     * Assigns the int as given; negative durations are not rejected.
     */
    @Override
    public void realmSet$shallowSleepDuration(int shallowSleepDuration) {
        this.shallowSleepDuration = shallowSleepDuration;
    }

    @Override
    public void realmSet$shallowSleepDurationLastMonth(int shallowSleepDurationLastMonth) {
        this.shallowSleepDurationLastMonth = shallowSleepDurationLastMonth;
    }

    /**
     * Writes only the total. Keeping it consistent with the component durations is left to the
     * caller.
     */
    @Override
    public void realmSet$sleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    @Override
    public void realmSet$sleepDurationLastMonth(int sleepDurationLastMonth) {
        this.sleepDurationLastMonth = sleepDurationLastMonth;
    }

    @Override
    public void realmSet$sleepGrade(int sleepGrade) {
        this.sleepGrade = sleepGrade;
    }

    @Override
    public void realmSet$sleepGradeLastMonth(int sleepGradeLastMonth) {
        this.sleepGradeLastMonth = sleepGradeLastMonth;
    }

    @Override
    public void realmSet$sleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public void realmSet$sleepTimeLastMonth(String sleepTimeLastMonth) {
        this.sleepTimeLastMonth = sleepTimeLastMonth;
    }

    /**
     * Stores the stage string on its own, separate from sleepTime.
     */
    @Override
    public void realmSet$sleepTimeStage(String sleepTimeStage) {
        this.sleepTimeStage = sleepTimeStage;
    }

    @Override
    public void realmSet$snoreAbnormalFlag(String snoreAbnormalFlag) {
        this.snoreAbnormalFlag = snoreAbnormalFlag;
    }

    @Override
    public void realmSet$snoreTimesStage(String snoreTimesStage) {
        this.snoreTimesStage = snoreTimesStage;
    }

    /**
     * Stores the wake time string unchanged; a null or empty value is kept as it is.
     */
    @Override
    public void realmSet$wakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    @Override
    public void realmSet$wakeTimeLastMonth(String wakeTimeLastMonth) {
        this.wakeTimeLastMonth = wakeTimeLastMonth;
    }

    /**
     * The last setter in the group, plain assignment like the others.
     */
    @Override
    public void realmSet$wakeTimeStage(String wakeTimeStage) {
        this.wakeTimeStage = wakeTimeStage;
    }
}
