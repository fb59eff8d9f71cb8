/*
 * Holds one sleep record as a Realm-persisted object whose fields Gson fills from JSON. Gson uses
 * the snake_case key named in each @SerializedName annotation, and the Java name for date. Every
 * public getter and setter delegates to a matching realmGet$ or realmSet$ method. In a plain
 * instance those methods read and write the private fields, while a RealmObjectProxy subclass can
 * override them to reach the stored row instead. The constructor prepares that proxy state before
 * any accessor runs, and toString also reads through the realmGet$ methods, so all three see the
 * same values.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.RealmObjectInterface;

public class Siesta extends RealmObject implements RealmObjectInterface {
    /**
     * The date string is the primary key, so two records with equal date strings cannot exist as
     * separate rows in the same Realm.
     */
    @PrimaryKey
    private String date;
    /**
     * Gson maps the JSON key device_id to this field; without the annotation it would look for
     * deviceId and leave this field null.
     */
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Numeric fields keep their Java defaults (0 for int, 0.0f for float) when the JSON omits
     * their keys, so a stored zero cannot be told apart from a missing value.
     */
    @SerializedName("sensor_no")
    private int sensorNo;
    /**
     * Sleep and wake times are kept as strings exactly as received; nothing in this class parses
     * or checks their format.
     */
    @SerializedName("sleep_time")
    private String sleepTime;
    @SerializedName("wake_time")
    private String wakeTime;
    /**
     * The duration fields are independent ints with no relation enforced between them, so
     * sleepDuration is not recomputed when the deep or shallow part changes.
     */
    @SerializedName("deep_sleep_duration")
    private int deepSleepDuration;
    @SerializedName("shallow_sleep_duration")
    private int shallowSleepDuration;
    @SerializedName("clear_duration")
    private int clearDuration;
    @SerializedName("left_bed_duration")
    private int leftBedDuration;
    @SerializedName("sleep_duration")
    private int sleepDuration;
    /**
     * sleepEfficiency and rrQualityAverage are the only float fields; Gson reads a JSON number
     * such as 0.87 into them directly, whereas an int field would reject a fractional value.
     */
    @SerializedName("sleep_efficiency")
    private float sleepEfficiency;
    /**
     * The stage fields hold whatever string the JSON carries; their inner layout is not
     * interpreted anywhere in this class.
     */
    @SerializedName("turnover_stage")
    private String turnoverStage;
    @SerializedName("heart_rate_stage")
    private String heartRateStage;
    @SerializedName("breath_rate_stage")
    private String breathRateStage;
    @SerializedName("sleep_stage")
    private String sleepStage;
    @SerializedName("avg_breath_rate")
    private int avgBreathRate;
    @SerializedName("avg_heart_rate")
    private int avgHeartRate;
    @SerializedName("turnover_times")
    private int turnoverTimes;
    @SerializedName("twitch_times")
    private int twitchTimes;
    @SerializedName("rr_quality_average")
    private float rrQualityAverage;
    @SerializedName("anti_snore_times")
    private int antiSnoreTimes;
    @SerializedName("anti_snore_stage")
    private String antiSnoreStage;
    /**
     * sleepStatus is a plain int with no range check, and its setter accepts any value.
     */
    @SerializedName("sleep_status")
    private int sleepStatus;
    @SerializedName("create_date")
    private String createDate;

    /**
     * The instanceof check lets one constructor serve two cases. For an unmanaged object built
     * with new, nothing extra happens. For a Realm proxy subclass, the object context is attached
     * before any overridden accessor runs.
     */
    public Siesta() {
        // Managed proxy subclasses set up their state here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public accessor calls its realmGet$ or realmSet$ counterpart instead of the field, so
     * on a managed proxy the read or write reaches the stored row; direct field access there would
     * see only the Java field.
     */
    public String getAntiSnoreStage() {
        return realmGet$antiSnoreStage();
    }

    public void setAntiSnoreStage(final String antiSnoreStage) {
        realmSet$antiSnoreStage(antiSnoreStage);
    }

    public int getAntiSnoreTimes() {
        return realmGet$antiSnoreTimes();
    }

    public void setAntiSnoreTimes(final int antiSnoreTimes) {
        realmSet$antiSnoreTimes(antiSnoreTimes);
    }

    public int getAvgBreathRate() {
        return realmGet$avgBreathRate();
    }

    public void setAvgBreathRate(final int avgBreathRate) {
        realmSet$avgBreathRate(avgBreathRate);
    }

    public int getAvgHeartRate() {
        return realmGet$avgHeartRate();
    }

    public void setAvgHeartRate(final int avgHeartRate) {
        realmSet$avgHeartRate(avgHeartRate);
    }

    public String getBreathRateStage() {
        return realmGet$breathRateStage();
    }

    public void setBreathRateStage(final String breathRateStage) {
        realmSet$breathRateStage(breathRateStage);
    }

    public int getClearDuration() {
        return realmGet$clearDuration();
    }

    public void setClearDuration(final int clearDuration) {
        realmSet$clearDuration(clearDuration);
    }

    public String getCreateDate() {
        return realmGet$createDate();
    }

    public void setCreateDate(final String createDate) {
        realmSet$createDate(createDate);
    }

    /**
     * Returns the primary-key value; on a plain instance it stays null until setDate or Gson fills
     * it.
     */
    public String getDate() {
        return realmGet$date();
    }

    /**
     * Setting the date changes the object's primary key, so a caller reusing one instance for
     * several days is describing a different record each time.
     */
    public void setDate(final String date) {
        realmSet$date(date);
    }

    public int getDeepSleepDuration() {
        return realmGet$deepSleepDuration();
    }

    public void setDeepSleepDuration(final int deepSleepDuration) {
        realmSet$deepSleepDuration(deepSleepDuration);
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(final String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public String getHeartRateStage() {
        return realmGet$heartRateStage();
    }

    public void setHeartRateStage(final String heartRateStage) {
        realmSet$heartRateStage(heartRateStage);
    }

    public int getLeftBedDuration() {
        return realmGet$leftBedDuration();
    }

    public void setLeftBedDuration(final int leftBedDuration) {
        realmSet$leftBedDuration(leftBedDuration);
    }

    public float getRrQualityAverage() {
        return realmGet$rrQualityAverage();
    }

    public void setRrQualityAverage(final float rrQualityAverage) {
        realmSet$rrQualityAverage(rrQualityAverage);
    }

    public int getSensorNo() {
        return realmGet$sensorNo();
    }

    public void setSensorNo(final int sensorNo) {
        realmSet$sensorNo(sensorNo);
    }

    public int getShallowSleepDuration() {
        return realmGet$shallowSleepDuration();
    }

    public void setShallowSleepDuration(final int shallowSleepDuration) {
        realmSet$shallowSleepDuration(shallowSleepDuration);
    }

    public int getSleepDuration() {
        return realmGet$sleepDuration();
    }

    public void setSleepDuration(final int sleepDuration) {
        realmSet$sleepDuration(sleepDuration);
    }

    public float getSleepEfficiency() {
        return realmGet$sleepEfficiency();
    }

    public void setSleepEfficiency(final float sleepEfficiency) {
        realmSet$sleepEfficiency(sleepEfficiency);
    }

    public String getSleepStage() {
        return realmGet$sleepStage();
    }

    public void setSleepStage(final String sleepStage) {
        realmSet$sleepStage(sleepStage);
    }

    public int getSleepStatus() {
        return realmGet$sleepStatus();
    }

    public void setSleepStatus(final int sleepStatus) {
        realmSet$sleepStatus(sleepStatus);
    }

    public String getSleepTime() {
        return realmGet$sleepTime();
    }

    public void setSleepTime(final String sleepTime) {
        realmSet$sleepTime(sleepTime);
    }

    public String getTurnoverStage() {
        return realmGet$turnoverStage();
    }

    public void setTurnoverStage(final String turnoverStage) {
        realmSet$turnoverStage(turnoverStage);
    }

    public int getTurnoverTimes() {
        return realmGet$turnoverTimes();
    }

    public void setTurnoverTimes(final int turnoverTimes) {
        realmSet$turnoverTimes(turnoverTimes);
    }

    public int getTwitchTimes() {
        return realmGet$twitchTimes();
    }

    public void setTwitchTimes(final int twitchTimes) {
        realmSet$twitchTimes(twitchTimes);
    }

    public String getWakeTime() {
        return realmGet$wakeTime();
    }

    public void setWakeTime(final String wakeTime) {
        realmSet$wakeTime(wakeTime);
    }

    /**
     * Builds the text through the realmGet$ methods so a managed proxy prints its stored values.
     * String fields are wrapped in single quotes, except createDate, and a null string prints
     * inside them as date='null'.
     */
    @Override
    public String toString() {
        return "Siesta{" +
                "date='" + realmGet$date() + '\'' +
                ", deviceId='" + realmGet$deviceId() + '\'' +
                ", sensorNo=" + realmGet$sensorNo() +
                ", sleepTime='" + realmGet$sleepTime() + '\'' +
                ", wakeTime='" + realmGet$wakeTime() + '\'' +
                ", deepSleepDuration=" + realmGet$deepSleepDuration() +
                ", shallowSleepDuration=" + realmGet$shallowSleepDuration() +
                ", clearDuration=" + realmGet$clearDuration() +
                ", leftBedDuration=" + realmGet$leftBedDuration() +
                ", sleepDuration=" + realmGet$sleepDuration() +
                ", sleepEfficiency=" + realmGet$sleepEfficiency() +
                ", turnoverStage='" + realmGet$turnoverStage() + '\'' +
                ", heartRateStage='" + realmGet$heartRateStage() + '\'' +
                ", breathRateStage='" + realmGet$breathRateStage() + '\'' +
                ", sleepStage='" + realmGet$sleepStage() + '\'' +
                ", avgBreathRate=" + realmGet$avgBreathRate() +
                ", avgHeartRate=" + realmGet$avgHeartRate() +
                ", turnoverTimes=" + realmGet$turnoverTimes() +
                ", twitchTimes=" + realmGet$twitchTimes() +
                ", rrQualityAverage=" + realmGet$rrQualityAverage() +
                ", antiSnoreTimes=" + realmGet$antiSnoreTimes() +
                ", antiSnoreStage='" + realmGet$antiSnoreStage() + '\'' +
                ", sleepStatus=" + realmGet$sleepStatus() +
                ", createDate=" + realmGet$createDate() +
                '}';
    }

    /**
     * The realmGet$ methods below are the base accessors: each returns its field unchanged, and
     * they are the points a proxy subclass overrides.
     */
    @Override
    public String realmGet$antiSnoreStage() {
        return antiSnoreStage;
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
    public String realmGet$breathRateStage() {
        return breathRateStage;
    }

    @Override
    public int realmGet$clearDuration() {
        return clearDuration;
    }

    @Override
    public String realmGet$createDate() {
        return createDate;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$deepSleepDuration() {
        return deepSleepDuration;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public String realmGet$heartRateStage() {
        return heartRateStage;
    }

    @Override
    public int realmGet$leftBedDuration() {
        return leftBedDuration;
    }

    @Override
    public float realmGet$rrQualityAverage() {
        return rrQualityAverage;
    }

    @Override
    public int realmGet$sensorNo() {
        return sensorNo;
    }

    @Override
    public int realmGet$shallowSleepDuration() {
        return shallowSleepDuration;
    }

    @Override
    public int realmGet$sleepDuration() {
        return sleepDuration;
    }

    @Override
    public float realmGet$sleepEfficiency() {
        return sleepEfficiency;
    }

    @Override
    public String realmGet$sleepStage() {
        return sleepStage;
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
    public String realmGet$turnoverStage() {
        return turnoverStage;
    }

    @Override
    public int realmGet$turnoverTimes() {
        return turnoverTimes;
    }

    @Override
    public int realmGet$twitchTimes() {
        return twitchTimes;
    }

    @Override
    public String realmGet$wakeTime() {
        return wakeTime;
    }

    /**
     * The realmSet$ methods assign the argument as given, with no null or range check, so a null
     * string or a negative count is stored unchanged.
     */
    @Override
    public void realmSet$antiSnoreStage(String antiSnoreStage) {
        this.antiSnoreStage = antiSnoreStage;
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
    public void realmSet$breathRateStage(String breathRateStage) {
        this.breathRateStage = breathRateStage;
    }

    @Override
    public void realmSet$clearDuration(int clearDuration) {
        this.clearDuration = clearDuration;
    }

    @Override
    public void realmSet$createDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Gson writes the private fields by reflection rather than through these methods, so on a
     * plain instance both the Gson path and this setter end in the same field.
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
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$heartRateStage(String heartRateStage) {
        this.heartRateStage = heartRateStage;
    }

    @Override
    public void realmSet$leftBedDuration(int leftBedDuration) {
        this.leftBedDuration = leftBedDuration;
    }

    @Override
    public void realmSet$rrQualityAverage(float rrQualityAverage) {
        this.rrQualityAverage = rrQualityAverage;
    }

    @Override
    public void realmSet$sensorNo(int sensorNo) {
        this.sensorNo = sensorNo;
    }

    @Override
    public void realmSet$shallowSleepDuration(int shallowSleepDuration) {
        this.shallowSleepDuration = shallowSleepDuration;
    }

    @Override
    public void realmSet$sleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    @Override
    public void realmSet$sleepEfficiency(float sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    @Override
    public void realmSet$sleepStage(String sleepStage) {
        this.sleepStage = sleepStage;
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
    public void realmSet$turnoverStage(String turnoverStage) {
        this.turnoverStage = turnoverStage;
    }

    @Override
    public void realmSet$turnoverTimes(int turnoverTimes) {
        this.turnoverTimes = turnoverTimes;
    }

    @Override
    public void realmSet$twitchTimes(int twitchTimes) {
        this.twitchTimes = twitchTimes;
    }

    @Override
    public void realmSet$wakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }
}
