/*
 * Holds a scored sleep summary for one date as a Realm model that Gson can fill from JSON, with
 * the date string as its Realm primary key. Public getters and setters go through the
 * realmGet$/realmSet$ pair of SleepQualityInitalRealmProxyInterface. Here those bodies read or
 * write the plain field, and Realm's managed subclass overrides them with database access. Most of
 * its JSON keys also appear on SleepQualityDay, so one response fragment can fill fields of either
 * class.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.SleepQualityInitalRealmProxyInterface;

public class SleepQualityInital extends RealmObject implements SleepQualityInitalRealmProxyInterface {

    /**
     * As the Realm primary key, a given date can belong to at most one stored object. Inserting
     * another object with the same date fails unless an update-style insert replaces the existing
     * one, and the key of a stored object cannot be changed.
     */
    @PrimaryKey
    private String date;
    private float score;

    /**
     * This field keeps its snake_case name, so its accessors are getWake_time and setWake_time and
     * its Realm column is wake_time, whereas SleepQualityDay maps the same JSON key to wakeTime.
     */
    @SerializedName("wake_time")
    private String wake_time;
    @SerializedName("sleep_time")
    private String sleepTime;
    @SerializedName("sleep_duration")
    private float sleepDuration;

    /**
     * The counts and averages below are ints, so a fractional JSON value such as 62.5 makes Gson
     * throw a syntax error instead of rounding.
     */
    @SerializedName("anti_snore_times")
    private int antiSnoreTimes;
    @SerializedName("turn_over_times")
    private int turnOverTimes;
    @SerializedName("avg_heart_rate")
    private int avgHeartRate;
    @SerializedName("avg_breath_rate")
    private int avgBreathRate;

    @SerializedName("anomaly_result")
    private int anomalyResult;
    @SerializedName("anomaly_tip")
    private String anomalyTip;
    @SerializedName("sleep_status")
    private int sleepStatus;

    /**
     * Kept as one string; any structure inside it is not parsed here.
     */
    @SerializedName("score_detail")
    private String scoreDetail;
    /**
     * Same JSON key as SleepQualityDay.hrvAnomalyResult, under a different field name.
     */
    @SerializedName("hrv_analyze_result")
    private int hrvAnalyzeResult;
    @SerializedName("hrv_tip")
    private String hrvTip;
    /**
     * Only these two hrv values from SleepQualityDay's set are kept here, both as floats.
     */
    @SerializedName("hrv_SDNN")
    private float sdnn;
    @SerializedName("hrv_pNN50")
    private float pnn50;

    /**
     * Gson and Realm both need this no-argument constructor; on a plain instance the check below
     * is false, and every field keeps its default until set.
     */
    public SleepQualityInital() {
        // a generated proxy subclass is initialised here
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * Getters read through realmGet$ because the Java fields of a managed object are not filled,
     * so Realm supplies the value instead.
     */
    public int getAnomalyResult() {
        return realmGet$anomalyResult();
    }

    public String getAnomalyTip() {
        return realmGet$anomalyTip();
    }

    public int getAntiSnoreTimes() {
        return realmGet$antiSnoreTimes();
    }

    public int getAvgBreathRate() {
        return realmGet$avgBreathRate();
    }

    public int getAvgHeartRate() {
        return realmGet$avgHeartRate();
    }

    /**
     * Returns the primary key, which is null on an object that was created but not yet given a
     * date.
     */
    public String getDate() {
        return realmGet$date();
    }

    public int getHrvAnalyzeResult() {
        return realmGet$hrvAnalyzeResult();
    }

    public String getHrvTip() {
        return realmGet$hrvTip();
    }

    public float getPnn50() {
        return realmGet$pnn50();
    }

    public float getScore() {
        return realmGet$score();
    }

    public String getScoreDetail() {
        return realmGet$scoreDetail();
    }

    public float getSdnn() {
        return realmGet$sdnn();
    }

    public float getSleepDuration() {
        return realmGet$sleepDuration();
    }

    public int getSleepStatus() {
        return realmGet$sleepStatus();
    }

    public String getSleepTime() {
        return realmGet$sleepTime();
    }

    public int getTurnOverTimes() {
        return realmGet$turnOverTimes();
    }

    public String getWake_time() {
        return realmGet$wake_time();
    }

    public void setAnomalyResult(int anomalyResult) {
        realmSet$anomalyResult(anomalyResult);
    }

    public void setAnomalyTip(String anomalyTip) {
        realmSet$anomalyTip(anomalyTip);
    }

    public void setAntiSnoreTimes(int antiSnoreTimes) {
        realmSet$antiSnoreTimes(antiSnoreTimes);
    }

    public void setAvgBreathRate(int avgBreathRate) {
        realmSet$avgBreathRate(avgBreathRate);
    }

    public void setAvgHeartRate(int avgHeartRate) {
        realmSet$avgHeartRate(avgHeartRate);
    }

    /**
     * On a managed object this would change the primary key, which Realm refuses, so set the date
     * before the object is stored.
     */
    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setHrvAnalyzeResult(int hrvAnalyzeResult) {
        realmSet$hrvAnalyzeResult(hrvAnalyzeResult);
    }

    public void setHrvTip(String hrvTip) {
        realmSet$hrvTip(hrvTip);
    }

    public void setPnn50(float pnn50) {
        realmSet$pnn50(pnn50);
    }

    public void setScore(float score) {
        realmSet$score(score);
    }

    public void setScoreDetail(String scoreDetail) {
        realmSet$scoreDetail(scoreDetail);
    }

    public void setSdnn(float sdnn) {
        realmSet$sdnn(sdnn);
    }

    public void setSleepDuration(float sleepDuration) {
        realmSet$sleepDuration(sleepDuration);
    }

    public void setSleepStatus(int sleepStatus) {
        realmSet$sleepStatus(sleepStatus);
    }

    public void setSleepTime(String sleepTime) {
        realmSet$sleepTime(sleepTime);
    }

    public void setTurnOverTimes(int turnOverTimes) {
        realmSet$turnOverTimes(turnOverTimes);
    }

    public void setWake_time(String wake_time) {
        realmSet$wake_time(wake_time);
    }
    //get方法
    @Override
    public int realmGet$anomalyResult() {
        // These plain field reads run only for a detached instance; the managed subclass overrides
        // them.
        return anomalyResult;
    }

    @Override
    public String realmGet$anomalyTip() {
        return anomalyTip;
    }

    @Override
    public int realmGet$antiSnoreTimes() {
        return antiSnoreTimes;
    }

    @Override
    public int realmGet$avgBreathRate() {
        return avgBreathRate;
    }

    @Override
    public int realmGet$avgHeartRate() {
        return avgHeartRate;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$hrvAnalyzeResult() {
        return hrvAnalyzeResult;
    }

    @Override
    public String realmGet$hrvTip() {
        return hrvTip;
    }

    @Override
    public float realmGet$pnn50() {
        return pnn50;
    }

    @Override
    public float realmGet$score() {
        return score;
    }

    @Override
    public String realmGet$scoreDetail() {
        return scoreDetail;
    }

    @Override
    public float realmGet$sdnn() {
        return sdnn;
    }

    @Override
    public float realmGet$sleepDuration() {
        return sleepDuration;
    }

    @Override
    public int realmGet$sleepStatus() {
        return sleepStatus;
    }

    @Override
    public String realmGet$sleepTime() {
        return sleepTime;
    }

    @Override
    public int realmGet$turnOverTimes() {
        return turnOverTimes;
    }

    @Override
    public String realmGet$wake_time() {
        return wake_time;
    }

    //set方法
    @Override
    public void realmSet$anomalyResult(int anomalyResult) {
        // Plain assignments with no validation; Gson bypasses them too, writing fields directly by
        // reflection.
        this.anomalyResult = anomalyResult;
    }

    @Override
    public void realmSet$anomalyTip(String anomalyTip) {
        this.anomalyTip = anomalyTip;
    }

    @Override
    public void realmSet$antiSnoreTimes(int antiSnoreTimes) {
        this.antiSnoreTimes = antiSnoreTimes;
    }

    @Override
    public void realmSet$avgBreathRate(int avgBreathRate) {
        this.avgBreathRate = avgBreathRate;
    }

    @Override
    public void realmSet$avgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$hrvAnalyzeResult(int hrvAnalyzeResult) {
        this.hrvAnalyzeResult = hrvAnalyzeResult;
    }

    @Override
    public void realmSet$hrvTip(String hrvTip) {
        this.hrvTip = hrvTip;
    }

    @Override
    public void realmSet$pnn50(float pnn50) {
        this.pnn50 = pnn50;
    }

    @Override
    public void realmSet$score(float score) {
        this.score = score;
    }

    @Override
    public void realmSet$scoreDetail(String scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    @Override
    public void realmSet$sdnn(float sdnn) {
        this.sdnn = sdnn;
    }

    @Override
    public void realmSet$sleepDuration(float sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    @Override
    public void realmSet$sleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    @Override
    public void realmSet$sleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public void realmSet$turnOverTimes(int turnOverTimes) {
        this.turnOverTimes = turnOverTimes;
    }

    @Override
    public void realmSet$wake_time(String wake_time) {
        this.wake_time = wake_time;
    }

}
