/*
 * Realm-stored averaged vital-sign summary, keyed by a String id. Gson maps the four averaged
 * metrics from snake_case keys through SerializedName. id, sensorNo, date and createDate have no
 * annotation and use their field names as keys. All metrics are stored as Strings, so any
 * arithmetic or comparison needs parsing first, and an absent key leaves that metric null.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * <p>
 *     每次获取历史数据平均值的实体类
 * </p>
 */
public class AvgSignData extends RealmObject {

    /**
     * The String primary key allows only one row per id, so storing a second summary with the same
     * id targets the existing row.
     */
    @PrimaryKey
    private String id;
    /**
     * An int with no annotation, so it reads as 0 when the JSON has no sensorNo key.
     */
    private int sensorNo;
    //平均呼吸数
    @SerializedName("avg_breath_rate")
    private String avgBreathRate;
    //平均心率
    @SerializedName("avg_heart_rate")
    private String avgHeartRate;
    //鼾症持续
    @SerializedName("snore_duration")
    private String snoreDuration;
    //总翻身次数
    @SerializedName("sum_turn_over")
    private String sumTurnOver;

    /**
     * Both dates are plain Strings; no format is checked or parsed in this class.
     */
    private String date;
    private String createDate;
    public String getAvgBreathRate() {
        return avgBreathRate;
    }

    public String getAvgHeartRate() {
        return avgHeartRate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getSensorNo() {
        return sensorNo;
    }

    public String getSnoreDuration() {
        return snoreDuration;
    }

    public String getSumTurnOver() {
        return sumTurnOver;
    }

    public void setAvgBreathRate(String avgBreathRate) {
        this.avgBreathRate = avgBreathRate;
    }

    public void setAvgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSensorNo(int sensorNo) {
        this.sensorNo = sensorNo;
    }

    public void setSnoreDuration(String snoreDuration) {
        this.snoreDuration = snoreDuration;
    }

    public void setSumTurnOver(String sumTurnOver) {
        this.sumTurnOver = sumTurnOver;
    }
}
