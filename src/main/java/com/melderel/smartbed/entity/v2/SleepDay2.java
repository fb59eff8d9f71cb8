/*
 * Holds one day's sleep report as a Realm-stored object that Gson can also fill straight from
 * JSON, with each field bound to a snake_case key by its @SerializedName annotation. The public
 * getters and setters never touch the fields directly; they call the realmGet$/realmSet$ accessor
 * pair from the proxy interface. On a plain (unmanaged) instance those accessors read and write
 * the Java fields below. On a managed copy, Realm's proxy subclass overrides them to read and
 * write the database row instead. The date string is the primary key, so Realm keeps at most one
 * stored row per date value.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.SleepDay2RealmProxyInterface;

/**
 * Gson sets the fields by reflection after calling the no-arg constructor, so any JSON key that is
 * absent leaves its field at the Java default: null for String, 0 for int and 0.0f for float. A
 * parsed object is therefore unmanaged until it is copied into a Realm. After that copy, reads
 * must go through the returned managed instance to see stored values.
 */
public class SleepDay2 extends RealmObject implements SleepDay2RealmProxyInterface {

    @PrimaryKey
    private String date;
    /**
     * Stored as a plain column, not part of the key, so lookups by device must query on it
     * explicitly.
     */
    @SerializedName("device_id")
    private String deviceId;
    /**
     * An int, so a JSON value that is not a whole number makes Gson fail the whole parse rather
     * than just this field.
     */
    @SerializedName("sensor_no")
    private int sensorNo;
    @SerializedName("sleep_stage")
    private String sleepStage;//睡眠阶段
    @SerializedName("turnover_stage")
    private String turnoverStage;
    @SerializedName("breath_rate_stage")
    private String breathRateStage;
    @SerializedName("heart_rate_stage")
    private String heartRateStage;
    @SerializedName("anti_snore_stage")
    private String antiSnoreStage;
    @SerializedName("avg_heart_rate")
    private String avgHeartRate;
    @SerializedName("avg_breath_rate")
    private String avgBreathRate;
    @SerializedName("breath_biggest_limit")
    private float breathBiggestLimit;
    @SerializedName("breath_smallest_limit")
    private float breathSmallestLimit;
    @SerializedName("heart_biggest_limit")
    private float heartBiggestLimit;
    @SerializedName("heart_smallest_limit")
    private float heartSmallestLimit;
    @SerializedName("sleep_time")
    private String sleepTime;
    @SerializedName("wake_time")
    private String wakeTime;
    @SerializedName("sleep_duration")
    private int sleepLength;
    @SerializedName("deep_sleep_duration")
    private int deepSleepLength;
    @SerializedName("shallow_sleep_duration")
    private int shallowSleepLength;
    @SerializedName("left_bed_duration")
    private int leftBedLength;
    @SerializedName("clear_duration")
    private int clearLength;
    @SerializedName("sleep_efficiency")
    private float sleepEfficiency;
    @SerializedName("turnover_times")
    private int turnovertimes;
    @SerializedName("twitch_times")
    private int twitchTimes;
    @SerializedName("anti_snore_times")
    private int antiSnoreTimes;
    @SerializedName("sleep_status")
    private int sleepStatus;
    @SerializedName("long_interval_counts")
    private int longIntervalCounts;
    @SerializedName("heart_pattern")
    private int heartPattern;
    @SerializedName("sleep_grade")
    private int sleepGrade;
    @SerializedName("sleep_grade_detail")
    private String sleepGradeDetail;

    @SerializedName("fatigue_degree")
    private int fatigueDegree;//疲劳度
    @SerializedName("fatigue_tip")
    private String fatigueTip;//疲劳度提示
    @SerializedName("recover_degree")
    private int recoverDegree;//恢复度
    @SerializedName("recover_tip")
    private String recoverTip;//恢复度提示
    @SerializedName("sleep_tip")
    private String sleepTip;//睡眠质量提示
    @SerializedName("ret_value")
    private int retValue;
    @SerializedName("deceleration_capacity")
    private float decelerationCapacity;//心率减速力
    @SerializedName("rr_quality_average")
    private float rrQualityAverage;//心率质量平均值
    @SerializedName("anomaly_detection")
    private String anomalyDetection;
    @SerializedName("anomaly_result")
    private int anomalyResult;
    @SerializedName("anomaly_tip")
    private String anomalyTip;
    @SerializedName("abnormal_pushing_prompt")
    private String abnormalPushingPrompt;
    @SerializedName("abnormal_pushing_text")
    private String abnormalPushingText;

    //HRV相关字段
    @SerializedName("hrv_tip")
    private String hrvTip;
    /**
     * The HRV block below stores each metric exactly as received, with no derivation between
     * fields. For example, hrvLFHF is not recomputed from hrvLF and hrvHF; its own key "hrv_LF_HF"
     * supplies it.
     */
    @SerializedName("hrv_analyze_result")
    private int hrvAnalyzeResult;
    @SerializedName("hrv_mean_rr")
    private float hrvMeanRr;
    @SerializedName("hrv_SDSD")
    private float hrvSDSD;
    @SerializedName("hrv_SDANN")
    private float hrvSDANN;
    @SerializedName("hrv_RMSSD")
    private float hrvRMSSD;
    @SerializedName("hrv_SDNN")
    private float hrvSDNN;
    @SerializedName("hrv_pNN50")
    private float hrvpNN50;
    @SerializedName("hrv_MSD")
    private float hrvMSD;
    @SerializedName("hrv_CV")
    private float hrvCV;
    @SerializedName("hrv_LF")
    private float hrvLF;
    @SerializedName("hrv_HF")
    private float hrvHF;
    @SerializedName("hrv_LF_HF")
    private float hrvLFHF;
    @SerializedName("hrv_VLF")
    private float hrvVLF;
    @SerializedName("hrv_limits")
    private String hrvLimits;


    /**
     * Gson and Realm both rely on this public no-arg constructor. The instanceof test is true only
     * when Realm instantiates its proxy subclass, and only then must the object context be
     * injected. Plain instances created with new or by Gson skip the call and stay unmanaged.
     */
    public SleepDay2(){
        // managed proxies need their object context set up on creation
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

    }

    /**
     * Each getter goes through realmGet$ rather than the field because, on a managed proxy, the
     * Java field is never filled; reading it directly would return null or 0 instead of the stored
     * value.
     */
    public String getSleepStage() {
        return realmGet$sleepStage();
    }

    /**
     * On a managed instance each setter writes to the database, so Realm requires it to run inside
     * a write transaction and on the thread that owns the Realm. On an unmanaged instance it just
     * assigns the field.
     */
    public void setSleepStage(String sleepStage) {
        realmSet$sleepStage(sleepStage);
    }

    public String getTurnoverStage() {
        return realmGet$turnoverStage();
    }

    public void setTurnoverStage(String turnoverStage) {
        realmSet$turnoverStage(turnoverStage);
    }

    public String getBreathRateStage() {
        return realmGet$breathRateStage();
    }

    public void setBreathRateStage(String breathRateStage) {
        realmSet$breathRateStage(breathRateStage);
    }

    public String getHeartRateStage() {
        return realmGet$heartRateStage();
    }

    public void setHeartRateStage(String heartRateStage) {
        realmSet$heartRateStage(heartRateStage);
    }

    public String getAntiSnoreStage() {
        return realmGet$antiSnoreStage();
    }

    public void setAntiSnoreStage(String antiSnoreStage) {
        realmSet$antiSnoreStage(antiSnoreStage);
    }

    public String getAvgHeartRate() {
        return realmGet$avgHeartRate();
    }

    public void setAvgHeartRate(String avgHeartRate) {
        realmSet$avgHeartRate(avgHeartRate);
    }

    public String getAvgBreathRate() {
        return realmGet$avgBreathRate();
    }

    public void setAvgBreathRate(String avgBreathRate) {
        realmSet$avgBreathRate(avgBreathRate);
    }

    /**
     * Returns 0.0f both for a stored zero and for a JSON record that omitted the key, because Gson
     * leaves the primitive default in place.
     */
    public float getBreathBiggestLimit() {
        return realmGet$breathBiggestLimit();
    }

    public void setBreathBiggestLimit(float breathBiggestLimit) {
        realmSet$breathBiggestLimit(breathBiggestLimit);
    }

    public float getBreathSmallestLimit() {
        return realmGet$breathSmallestLimit();
    }

    public void setBreathSmallestLimit(float breathSmallestLimit) {
        realmSet$breathSmallestLimit(breathSmallestLimit);
    }

    public float getHeartBiggestLimit() {
        return realmGet$heartBiggestLimit();
    }

    public void setHeartBiggestLimit(float heartBiggestLimit) {
        realmSet$heartBiggestLimit(heartBiggestLimit);
    }

    public float getHeartSmallestLimit() {
        return realmGet$heartSmallestLimit();
    }

    public void setHeartSmallestLimit(float heartSmallestLimit) {
        realmSet$heartSmallestLimit(heartSmallestLimit);
    }

    public String getSleepTime() {
        return realmGet$sleepTime();
    }

    public void setSleepTime(String sleepTime) {
        realmSet$sleepTime(sleepTime);
    }

    public String getWakeTime() {
        return realmGet$wakeTime();
    }

    public void setWakeTime(String wakeTime) {
        realmSet$wakeTime(wakeTime);
    }

    /**
     * The duration getters return whatever int was stored, so a caller that computes a total, such
     * as deep plus shallow, gets the sum in the server's unit. For example, 120 plus 240 gives 360
     * in that unit.
     */
    public int getDeepSleepLength() {
        return realmGet$deepSleepLength();
    }

    public void setDeepSleepLength(int deepSleepLength) {
        realmSet$deepSleepLength(deepSleepLength);
    }

    public int getShallowSleepLength() {
        return realmGet$shallowSleepLength();
    }

    public void setShallowSleepLength(int shallowSleepLength) {
        realmSet$shallowSleepLength(shallowSleepLength);
    }

    public int getLeftBedLength() {
        return realmGet$leftBedLength();
    }

    public void setLeftBedLength(int leftBedLength) {
        realmSet$leftBedLength(leftBedLength);
    }

    public int getClearLength() {
        return realmGet$clearLength();
    }

    public void setClearLength(int clearLength) {
        realmSet$clearLength(clearLength);
    }

    public float getSleepEfficiency() {
        return realmGet$sleepEfficiency();
    }

    public void setSleepEfficiency(float sleepEfficiency) {
        realmSet$sleepEfficiency(sleepEfficiency);
    }

    /**
     * Keeps the lowercase-t spelling so it pairs with realmGet$turnovertimes; the setter parameter
     * is named turnoverTimes, but the value lands in the same column.
     */
    public int getTurnovertimes() {
        return realmGet$turnovertimes();
    }

    public void setTurnovertimes(int turnoverTimes) {
        realmSet$turnovertimes(turnoverTimes);
    }

    public int getTwitchTimes() {
        return realmGet$twitchTimes();
    }

    public void setTwitchTimes(int twitchTimes) {
        realmSet$twitchTimes(twitchTimes);
    }

    public int getAntiSnoreTimes() {
        return realmGet$antiSnoreTimes();
    }

    public void setAntiSnoreTimes(int antiSnoreTimes) {
        realmSet$antiSnoreTimes(antiSnoreTimes);
    }

    public int getSleepStatus() {
        return realmGet$sleepStatus();
    }

    public void setSleepStatus(int sleepStatus) {
        realmSet$sleepStatus(sleepStatus);
    }

    public int getLongIntervalCounts() {
        return realmGet$longIntervalCounts();
    }

    public void setLongIntervalCounts(int longIntervalCounts) {
        realmSet$longIntervalCounts(longIntervalCounts);
    }

    public int getHeartPattern() {
        return realmGet$heartPattern();
    }

    public void setHeartPattern(int heartPattern) {
        realmSet$heartPattern(heartPattern);
    }

    /**
     * The grade is returned as stored, with no clamping to a scale.
     */
    public int getSleepGrade() {
        return realmGet$sleepGrade();
    }

    public void setSleepGrade(int sleepGrade) {
        realmSet$sleepGrade(sleepGrade);
    }

    public String getSleepGradeDetail() {
        return realmGet$sleepGradeDetail();
    }

    public void setSleepGradeDetail(String sleepGradeDetail) {
        realmSet$sleepGradeDetail(sleepGradeDetail);
    }

    public int getFatigueDegree() {
        return realmGet$fatigueDegree();
    }

    public void setFatigueDegree(int fatigueDegree) {
        realmSet$fatigueDegree(fatigueDegree);
    }

    public String getFatigueTip() {
        return realmGet$fatigueTip();
    }

    public void setFatigueTip(String fatigueTip) {
        realmSet$fatigueTip(fatigueTip);
    }

    public int getRecoverDegree() {
        return realmGet$recoverDegree();
    }

    public void setRecoverDegree(int recoverDegree) {
        realmSet$recoverDegree(recoverDegree);
    }

    public String getRecoverTip() {
        return realmGet$recoverTip();
    }

    public void setRecoverTip(String recoverTip) {
        realmSet$recoverTip(recoverTip);
    }

    public String getSleepTip() {
        return realmGet$sleepTip();
    }

    public void setSleepTip(String sleepTip) {
        realmSet$sleepTip(sleepTip);
    }

    /**
     * Mirrors the ret_value key directly; any interpretation of the code belongs to callers.
     */
    public int getRetValue() {
        return realmGet$retValue();
    }

    public void setRetValue(int retValue) {
        realmSet$retValue(retValue);
    }

    public float getDecelerationCapacity() {
        return realmGet$decelerationCapacity();
    }

    public void setDecelerationCapacity(float decelerationCapacity) {
        realmSet$decelerationCapacity(decelerationCapacity);
    }

    public float getRrQualityAverage() {
        return realmGet$rrQualityAverage();
    }

    public void setRrQualityAverage(float rrQualityAverage) {
        realmSet$rrQualityAverage(rrQualityAverage);
    }

    public String getHrvTip() {
        return realmGet$hrvTip();
    }

    public void setHrvTip(String hrvTip) {
        realmSet$hrvTip(hrvTip);
    }

    public int getHrvAnalyzeResult() {
        return realmGet$hrvAnalyzeResult();
    }

    public void setHrvAnalyzeResult(int hrvAnalyzeResult) {
        realmSet$hrvAnalyzeResult(hrvAnalyzeResult);
    }

    /**
     * The HRV getters each return one independent float, so consistency between related metrics is
     * whatever the server sent.
     */
    public float getHrvMeanRr() {
        return realmGet$hrvMeanRr();
    }

    public void setHrvMeanRr(float hrvMeanRr) {
        realmSet$hrvMeanRr(hrvMeanRr);
    }

    public float getHrvSDSD() {
        return realmGet$hrvSDSD();
    }

    public void setHrvSDSD(float hrvSDSD) {
        realmSet$hrvSDSD(hrvSDSD);
    }

    public float getHrvSDANN() {
        return realmGet$hrvSDANN();
    }

    public void setHrvSDANN(float hrvSDANN) {
        realmSet$hrvSDANN(hrvSDANN);
    }

    public float getHrvRMSSD() {
        return realmGet$hrvRMSSD();
    }

    public void setHrvRMSSD(float hrvRMSSD) {
        realmSet$hrvRMSSD(hrvRMSSD);
    }

    public float getHrvSDNN() {
        return realmGet$hrvSDNN();
    }

    public void setHrvSDNN(float hrvSDNN) {
        realmSet$hrvSDNN(hrvSDNN);
    }

    public float getHrvpNN50() {
        return realmGet$hrvpNN50();
    }

    public void setHrvpNN50(float hrvpNN50) {
        realmSet$hrvpNN50(hrvpNN50);
    }

    public float getHrvMSD() {
        return realmGet$hrvMSD();
    }

    public void setHrvMSD(float hrvMSD) {
        realmSet$hrvMSD(hrvMSD);
    }

    public float getHrvCV() {
        return realmGet$hrvCV();
    }

    public void setHrvCV(float hrvCV) {
        realmSet$hrvCV(hrvCV);
    }

    public float getHrvLF() {
        return realmGet$hrvLF();
    }

    public void setHrvLF(float hrvLF) {
        realmSet$hrvLF(hrvLF);
    }

    public float getHrvHF() {
        return realmGet$hrvHF();
    }

    public void setHrvHF(float hrvHF) {
        realmSet$hrvHF(hrvHF);
    }

    public float getHrvLFHF() {
        return realmGet$hrvLFHF();
    }

    public void setHrvLFHF(float hrvLFHF) {
        realmSet$hrvLFHF(hrvLFHF);
    }

    public float getHrvVLF() {
        return realmGet$hrvVLF();
    }

    public void setHrvVLF(float hrvVLF) {
        realmSet$hrvVLF(hrvVLF);
    }

    public String getHrvLimits() {
        return realmGet$hrvLimits();
    }

    public void setHrvLimits(String hrvLimits) {
        realmSet$hrvLimits(hrvLimits);
    }

    /**
     * Returns the value that Gson read from "sleep_duration", because the annotation on
     * sleepLength binds that key.
     */
    public int getSleepLength() {
        return realmGet$sleepLength();
    }

    public void setSleepLength(int sleepLength) {
        realmSet$sleepLength(sleepLength);
    }

    /**
     * A null deviceId is stored as null, since the column is a nullable String and nothing here
     * validates it.
     */
    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public int getSensorNo() {
        return realmGet$sensorNo();
    }

    public void setSensorNo(int sensorNo) {
        realmSet$sensorNo(sensorNo);
    }

    /**
     * On a managed object this is the row's primary key. Realm refuses to change the primary key
     * of an object already stored, so setDate is only usable before the object is copied into a
     * Realm.
     */
    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    /**
     * The anomaly getters return each column on its own, so a caller checking anomalyResult must
     * read the tip and text separately.
     */
    public String getAnomalyDetection() {
        return realmGet$anomalyDetection();
    }

    public void setAnomalyDetection(String anomalyDetection) {
        realmSet$anomalyDetection(anomalyDetection);
    }

    public int getAnomalyResult() {
        return realmGet$anomalyResult();
    }

    public void setAnomalyResult(int anomalyResult) {
        realmSet$anomalyResult(anomalyResult);
    }

    public String getAnomalyTip() {
        return realmGet$anomalyTip();
    }

    public void setAnomalyTip(String anomalyTip) {
        realmSet$anomalyTip(anomalyTip);
    }

    public String getAbnormalPushingPrompt() {
        return realmGet$abnormalPushingPrompt();
    }

    public void setAbnormalPushingPrompt(String abnormalPushingPrompt) {
        realmSet$abnormalPushingPrompt(abnormalPushingPrompt);
    }

    /**
     * Returns null when the JSON had no "abnormal_pushing_text" key or held a null there.
     */
    public String getAbnormalPushingText() {
        return realmGet$abnormalPushingText();
    }

    public void setAbnormalPushingText(String abnormalPushingText) {
        realmSet$abnormalPushingText(abnormalPushingText);
    }

    /**
     * This base accessor reads the plain field and is what runs for unmanaged instances. The Realm
     * proxy subclass overrides it to read the stored row, which is why every public getter above
     * calls it.
     */
    @Override
    public String realmGet$date() {
        return date;
    }

    /**
     * Assigning here only changes the Java field; persistence happens only when the object is
     * copied into a Realm or when a managed proxy's override runs.
     */
    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    /**
     * The accessor pairs below all follow the same pattern: the base version uses the Java field,
     * and the proxy version uses the database. Any field added to the class needs both a pair here
     * and matching getter and setter calls.
     */
    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int realmGet$sensorNo() {
        return sensorNo;
    }

    @Override
    public void realmSet$sensorNo(int sensorNo) {
        this.sensorNo = sensorNo;
    }

    @Override
    public String realmGet$sleepStage() {
        return sleepStage;
    }

    @Override
    public void realmSet$sleepStage(String sleepStage) {
        this.sleepStage = sleepStage;
    }

    @Override
    public String realmGet$turnoverStage() {
        return turnoverStage;
    }

    @Override
    public void realmSet$turnoverStage(String turnoverStage) {
        this.turnoverStage = turnoverStage;
    }

    @Override
    public String realmGet$breathRateStage() {
        return breathRateStage;
    }

    @Override
    public void realmSet$breathRateStage(String breathRateStage) {
        this.breathRateStage = breathRateStage;
    }

    @Override
    public String realmGet$heartRateStage() {
        return heartRateStage;
    }

    @Override
    public void realmSet$heartRateStage(String heartRateStage) {
        this.heartRateStage = heartRateStage;
    }

    @Override
    public String realmGet$antiSnoreStage() {
        return antiSnoreStage;
    }

    @Override
    public void realmSet$antiSnoreStage(String antiSnoreStage) {
        this.antiSnoreStage = antiSnoreStage;
    }

    @Override
    public String realmGet$avgHeartRate() {
        return avgHeartRate;
    }

    @Override
    public void realmSet$avgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    @Override
    public String realmGet$avgBreathRate() {
        return avgBreathRate;
    }

    @Override
    public void realmSet$avgBreathRate(String avgBreathRate) {
        this.avgBreathRate = avgBreathRate;
    }

    @Override
    public float realmGet$breathBiggestLimit() {
        return breathBiggestLimit;
    }

    @Override
    public void realmSet$breathBiggestLimit(float breathBiggestLimit) {
        this.breathBiggestLimit = breathBiggestLimit;
    }

    @Override
    public float realmGet$breathSmallestLimit() {
        return breathSmallestLimit;
    }

    @Override
    public void realmSet$breathSmallestLimit(float breathSmallestLimit) {
        this.breathSmallestLimit = breathSmallestLimit;
    }

    @Override
    public float realmGet$heartBiggestLimit() {
        return heartBiggestLimit;
    }

    @Override
    public void realmSet$heartBiggestLimit(float heartBiggestLimit) {
        this.heartBiggestLimit = heartBiggestLimit;
    }

    @Override
    public float realmGet$heartSmallestLimit() {
        return heartSmallestLimit;
    }

    @Override
    public void realmSet$heartSmallestLimit(float heartSmallestLimit) {
        this.heartSmallestLimit = heartSmallestLimit;
    }

    @Override
    public String realmGet$sleepTime() {
        return sleepTime;
    }

    @Override
    public void realmSet$sleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public String realmGet$wakeTime() {
        return wakeTime;
    }

    @Override
    public void realmSet$wakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    /**
     * Uses the Java field name sleepLength, not the JSON key, because Realm names columns after
     * fields.
     */
    @Override
    public int realmGet$sleepLength() {
        return sleepLength;
    }

    @Override
    public void realmSet$sleepLength(int sleepLength) {
        this.sleepLength = sleepLength;
    }

    @Override
    public int realmGet$deepSleepLength() {
        return deepSleepLength;
    }

    @Override
    public void realmSet$deepSleepLength(int deepSleepLength) {
        this.deepSleepLength = deepSleepLength;
    }

    @Override
    public int realmGet$shallowSleepLength() {
        return shallowSleepLength;
    }

    @Override
    public void realmSet$shallowSleepLength(int shallowSleepLength) {
        this.shallowSleepLength = shallowSleepLength;
    }

    @Override
    public int realmGet$leftBedLength() {
        return leftBedLength;
    }

    @Override
    public void realmSet$leftBedLength(int leftBedLength) {
        this.leftBedLength = leftBedLength;
    }

    @Override
    public int realmGet$clearLength() {
        return clearLength;
    }

    @Override
    public void realmSet$clearLength(int clearLength) {
        this.clearLength = clearLength;
    }

    @Override
    public float realmGet$sleepEfficiency() {
        return sleepEfficiency;
    }

    @Override
    public void realmSet$sleepEfficiency(float sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    /**
     * Must keep this exact name, including the lowercase t, to implement the interface method for
     * the turnovertimes column.
     */
    @Override
    public int realmGet$turnovertimes() {
        return turnovertimes;
    }

    @Override
    public void realmSet$turnovertimes(int turnovertimes) {
        this.turnovertimes = turnovertimes;
    }

    @Override
    public int realmGet$twitchTimes() {
        return twitchTimes;
    }

    @Override
    public void realmSet$twitchTimes(int twitchTimes) {
        this.twitchTimes = twitchTimes;
    }

    @Override
    public int realmGet$antiSnoreTimes() {
        return antiSnoreTimes;
    }

    @Override
    public void realmSet$antiSnoreTimes(int antiSnoreTimes) {
        this.antiSnoreTimes = antiSnoreTimes;
    }

    @Override
    public int realmGet$sleepStatus() {
        return sleepStatus;
    }

    @Override
    public void realmSet$sleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    @Override
    public int realmGet$longIntervalCounts() {
        return longIntervalCounts;
    }

    @Override
    public void realmSet$longIntervalCounts(int longIntervalCounts) {
        this.longIntervalCounts = longIntervalCounts;
    }

    @Override
    public int realmGet$heartPattern() {
        return heartPattern;
    }

    @Override
    public void realmSet$heartPattern(int heartPattern) {
        this.heartPattern = heartPattern;
    }

    @Override
    public int realmGet$sleepGrade() {
        return sleepGrade;
    }

    @Override
    public void realmSet$sleepGrade(int sleepGrade) {
        this.sleepGrade = sleepGrade;
    }

    @Override
    public String realmGet$sleepGradeDetail() {
        return sleepGradeDetail;
    }

    @Override
    public void realmSet$sleepGradeDetail(String sleepGradeDetail) {
        this.sleepGradeDetail = sleepGradeDetail;
    }

    @Override
    public int realmGet$fatigueDegree() {
        return fatigueDegree;
    }

    @Override
    public void realmSet$fatigueDegree(int fatigueDegree) {
        this.fatigueDegree = fatigueDegree;
    }

    @Override
    public String realmGet$fatigueTip() {
        return fatigueTip;
    }

    @Override
    public void realmSet$fatigueTip(String fatigueTip) {
        this.fatigueTip = fatigueTip;
    }

    @Override
    public int realmGet$recoverDegree() {
        return recoverDegree;
    }

    @Override
    public void realmSet$recoverDegree(int recoverDegree) {
        this.recoverDegree = recoverDegree;
    }

    @Override
    public String realmGet$recoverTip() {
        return recoverTip;
    }

    @Override
    public void realmSet$recoverTip(String recoverTip) {
        this.recoverTip = recoverTip;
    }

    @Override
    public String realmGet$sleepTip() {
        return sleepTip;
    }

    @Override
    public void realmSet$sleepTip(String sleepTip) {
        this.sleepTip = sleepTip;
    }

    /**
     * A plain int copy; an unmanaged instance built by Gson holds whatever the parse set, or 0 if
     * the key was missing.
     */
    @Override
    public int realmGet$retValue() {
        return retValue;
    }

    @Override
    public void realmSet$retValue(int retValue) {
        this.retValue = retValue;
    }

    @Override
    public float realmGet$decelerationCapacity() {
        return decelerationCapacity;
    }

    @Override
    public void realmSet$decelerationCapacity(float decelerationCapacity) {
        this.decelerationCapacity = decelerationCapacity;
    }

    @Override
    public float realmGet$rrQualityAverage() {
        return rrQualityAverage;
    }

    @Override
    public void realmSet$rrQualityAverage(float rrQualityAverage) {
        this.rrQualityAverage = rrQualityAverage;
    }

    @Override
    public String realmGet$anomalyDetection() {
        return anomalyDetection;
    }

    @Override
    public void realmSet$anomalyDetection(String anomalyDetection) {
        this.anomalyDetection = anomalyDetection;
    }

    @Override
    public int realmGet$anomalyResult() {
        return anomalyResult;
    }

    @Override
    public void realmSet$anomalyResult(int anomalyResult) {
        this.anomalyResult = anomalyResult;
    }

    @Override
    public String realmGet$anomalyTip() {
        return anomalyTip;
    }

    @Override
    public void realmSet$anomalyTip(String anomalyTip) {
        this.anomalyTip = anomalyTip;
    }

    @Override
    public String realmGet$abnormalPushingPrompt() {
        return abnormalPushingPrompt;
    }

    @Override
    public void realmSet$abnormalPushingPrompt(String abnormalPushingPrompt) {
        this.abnormalPushingPrompt = abnormalPushingPrompt;
    }

    @Override
    public String realmGet$abnormalPushingText() {
        return abnormalPushingText;
    }

    @Override
    public void realmSet$abnormalPushingText(String abnormalPushingText) {
        this.abnormalPushingText = abnormalPushingText;
    }

    /**
     * The HRV accessor pairs follow the same field-or-row rule as all the others; none of them
     * derives or validates a value.
     */
    @Override
    public String realmGet$hrvTip() {
        return hrvTip;
    }

    @Override
    public void realmSet$hrvTip(String hrvTip) {
        this.hrvTip = hrvTip;
    }

    @Override
    public int realmGet$hrvAnalyzeResult() {
        return hrvAnalyzeResult;
    }

    @Override
    public void realmSet$hrvAnalyzeResult(int hrvAnalyzeResult) {
        this.hrvAnalyzeResult = hrvAnalyzeResult;
    }

    @Override
    public float realmGet$hrvMeanRr() {
        return hrvMeanRr;
    }

    @Override
    public void realmSet$hrvMeanRr(float hrvMeanRr) {
        this.hrvMeanRr = hrvMeanRr;
    }

    @Override
    public float realmGet$hrvSDSD() {
        return hrvSDSD;
    }

    @Override
    public void realmSet$hrvSDSD(float hrvSDSD) {
        this.hrvSDSD = hrvSDSD;
    }

    @Override
    public float realmGet$hrvSDANN() {
        return hrvSDANN;
    }

    @Override
    public void realmSet$hrvSDANN(float hrvSDANN) {
        this.hrvSDANN = hrvSDANN;
    }

    @Override
    public float realmGet$hrvRMSSD() {
        return hrvRMSSD;
    }

    @Override
    public void realmSet$hrvRMSSD(float hrvRMSSD) {
        this.hrvRMSSD = hrvRMSSD;
    }

    @Override
    public float realmGet$hrvSDNN() {
        return hrvSDNN;
    }

    @Override
    public void realmSet$hrvSDNN(float hrvSDNN) {
        this.hrvSDNN = hrvSDNN;
    }

    @Override
    public float realmGet$hrvpNN50() {
        return hrvpNN50;
    }

    @Override
    public void realmSet$hrvpNN50(float hrvpNN50) {
        this.hrvpNN50 = hrvpNN50;
    }

    @Override
    public float realmGet$hrvMSD() {
        return hrvMSD;
    }

    @Override
    public void realmSet$hrvMSD(float hrvMSD) {
        this.hrvMSD = hrvMSD;
    }

    @Override
    public float realmGet$hrvCV() {
        return hrvCV;
    }

    @Override
    public void realmSet$hrvCV(float hrvCV) {
        this.hrvCV = hrvCV;
    }

    @Override
    public float realmGet$hrvLF() {
        return hrvLF;
    }

    @Override
    public void realmSet$hrvLF(float hrvLF) {
        this.hrvLF = hrvLF;
    }

    @Override
    public float realmGet$hrvHF() {
        return hrvHF;
    }

    @Override
    public void realmSet$hrvHF(float hrvHF) {
        this.hrvHF = hrvHF;
    }

    /**
     * Reads the LF/HF value that was stored directly; it is never computed from hrvLF and hrvHF.
     */
    @Override
    public float realmGet$hrvLFHF() {
        return hrvLFHF;
    }

    @Override
    public void realmSet$hrvLFHF(float hrvLFHF) {
        this.hrvLFHF = hrvLFHF;
    }

    @Override
    public float realmGet$hrvVLF() {
        return hrvVLF;
    }

    @Override
    public void realmSet$hrvVLF(float hrvVLF) {
        this.hrvVLF = hrvVLF;
    }

    @Override
    public String realmGet$hrvLimits() {
        return hrvLimits;
    }

    /**
     * This is the last accessor of the interface set. A field whose pair is missing here would
     * compile only if the interface also lacked it, and then Realm would not persist that field
     * through the proxy.
     */
    @Override
    public void realmSet$hrvLimits(String hrvLimits) {
        this.hrvLimits = hrvLimits;
    }
}
