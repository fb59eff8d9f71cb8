/*
 * Realm-stored record of one bed's state, keyed by deviceId, so Realm keeps at most one row per
 * device id. Gson fills it from JSON through the SerializedName keys. lamp and version have no
 * annotation, so their JSON keys are the field names. The int fields default to 0 when a key is
 * missing.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppBedInfo extends RealmObject {


    /**
     * id
     */
    @PrimaryKey
    @SerializedName("deviceId")
    private String deviceId;
    //灯
    private int lamp;
    //床模式
    @SerializedName("bed_mode")
    private int bedMode;
    //防鼾
    @SerializedName("anti_snore")
    private int antiSnore;
    //床类型
    @SerializedName("bed_type")
    private String bedType;
    //版本
    private int version;

    public int getAntiSnore() {
        return antiSnore;
    }

    public int getBedMode() {
        return bedMode;
    }

    public String getBedType() {
        return bedType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getLamp() {
        return lamp;
    }

    public int getVersion() {
        return version;
    }

    public void setAntiSnore(int antiSnore) {
        this.antiSnore = antiSnore;
    }

    public void setBedMode(int bedMode) {
        this.bedMode = bedMode;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLamp(int lamp) {
        this.lamp = lamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Lists all six fields in a fixed order, quoting the two String values, for logging.
     */
    @Override
    public String toString() {
        return "AppBedInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", lamp=" + lamp +
                ", bedMode=" + bedMode +
                ", antiSnore=" + antiSnore +
                ", bedType='" + bedType + '\'' +
                ", version=" + version +
                '}';
    }
}
