/*
 * Query object for a month of sleep data. It holds the requesting account, a date, a sleep type,
 * and three care fields for a device id, a bed side and a care type. Every value is stored and
 * returned as set, with no parsing or checks.
 */
package com.melderel.smartbed.entity;

public class MonthSleepInput {
    private String care_bed_side;
    private String care_device_id;
    private String care_type;
    /**
     * The date is a plain String; neither its format nor which day within the month it must name
     * is enforced here.
     */
    private String date;
    private Integer sleep_type;
    private String user_account;

    public String getCare_bed_side() {
        return this.care_bed_side;
    }

    public String getCare_device_id() {
        return this.care_device_id;
    }

    public String getCare_type() {
        return this.care_type;
    }

    public String getDate() {
        return this.date;
    }

    public Integer getSleep_type() {
        return this.sleep_type;
    }

    public String getUser_account() {
        return this.user_account;
    }

    public void setCare_bed_side(String care_bed_side) {
        this.care_bed_side = care_bed_side;
    }

    public void setCare_device_id(String care_device_id) {
        this.care_device_id = care_device_id;
    }

    public void setCare_type(String care_type) {
        this.care_type = care_type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSleep_type(Integer sleep_type) {
        this.sleep_type = sleep_type;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
