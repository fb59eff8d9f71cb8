/*
 * Realm-stored choice of bed side for a device, keyed by device id, so each device has at most one
 * row. Gson reads it from the snake_case keys device_id and bed_side.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppSelectBed extends RealmObject {

    @PrimaryKey
    @SerializedName("device_id")
    private String deviceId;
    /**
     * As an int, the side becomes 0 when the JSON has no bed_side key, so a missing value cannot
     * be told apart from side 0.
     */
    @SerializedName("bed_side")
    private int bedSide;

    public int getBedSide() {
        return bedSide;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setBedSide(int bedSide) {
        this.bedSide = bedSide;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
