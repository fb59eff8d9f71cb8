/*
 * One real-time data record tied to a device id. Gson converts it to and from JSON, and it is also
 * Java-serializable, so it can go wherever a Serializable is needed. Five fields take upper-case
 * JSON keys through @SerializedName, and the rest are matched by their Java names.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The class implements Serializable without declaring serialVersionUID, so the JVM computes one
 * from the class shape. Adding or removing a field changes that value and stops older serialized
 * instances from being read back.
 */
public class RealTimeData implements Serializable {
    @SerializedName("ADAPTATION")
    private String adaptation;
    @SerializedName("APNEA")
    private String apnea;
    @SerializedName("BASIC")
    private String basic;
    @SerializedName("BR")
    private String br;
    /**
     * This field has no annotation, so under Gson's default naming it uses device_id as its JSON
     * key.
     */
    private String device_id;
    @SerializedName("HP")
    private String hp;
    /**
     * Primitive ints read 0 when the key is absent from the JSON, which looks the same as a real
     * 0.
     */
    private int ping_delay;
    private int sensor_num;
    private int type;
    /**
     * unix_time is a String, so it must be parsed before any arithmetic or time comparison.
     */
    private String unix_time;
    private int wifi_rssi;

    public String getAdaptation() {
        return this.adaptation;
    }

    public String getApnea() {
        return this.apnea;
    }

    public String getBasic() {
        return this.basic;
    }

    public String getBr() {
        return this.br;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getHp() {
        return this.hp;
    }

    public int getPing_delay() {
        return this.ping_delay;
    }

    public int getSensor_num() {
        return this.sensor_num;
    }

    public int getType() {
        return this.type;
    }

    public String getUnix_time() {
        return this.unix_time;
    }

    public int getWifi_rssi() {
        return this.wifi_rssi;
    }

    public void setAdaptation(String adaptation) {
        this.adaptation = adaptation;
    }

    public void setApnea(String apnea) {
        this.apnea = apnea;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setPing_delay(int ping_delay) {
        this.ping_delay = ping_delay;
    }

    public void setSensor_num(int sensor_num) {
        this.sensor_num = sensor_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnix_time(String unix_time) {
        this.unix_time = unix_time;
    }

    public void setWifi_rssi(int wifi_rssi) {
        this.wifi_rssi = wifi_rssi;
    }
}
