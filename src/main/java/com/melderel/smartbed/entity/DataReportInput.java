/*
 * Mutable holder for one account's siesta and night-sleep settings: a bed time, a wake time and a
 * switch value for each, plus the account. It does no checking or conversion. Each setter stores
 * its argument as given, and each getter returns it unchanged.
 */
package com.melderel.smartbed.entity;

public class DataReportInput {
    /**
     * Times are kept as plain Strings, so their format is whatever the caller supplies. Nothing
     * here parses or compares them.
     */
    private String siesta_bed_time;
    /**
     * This is a boxed Integer, so an unset switch reads back as null rather than 0, and a caller
     * that unboxes it must handle that.
     */
    private Integer siesta_switch;
    private String siesta_wake_time;
    private String sleep_bed_time;
    private Integer sleep_switch;
    private String sleep_wake_time;
    private String user_account;

    public String getSiesta_bed_time() {
        return this.siesta_bed_time;
    }

    public Integer getSiesta_switch() {
        return this.siesta_switch;
    }

    public String getSiesta_wake_time() {
        return this.siesta_wake_time;
    }

    public String getSleep_bed_time() {
        return this.sleep_bed_time;
    }

    public Integer getSleep_switch() {
        return this.sleep_switch;
    }

    public String getSleep_wake_time() {
        return this.sleep_wake_time;
    }

    public String getUser_account() {
        return this.user_account;
    }

    public void setSiesta_bed_time(String siesta_bed_time) {
        this.siesta_bed_time = siesta_bed_time;
    }

    public void setSiesta_switch(Integer siesta_switch) {
        this.siesta_switch = siesta_switch;
    }

    public void setSiesta_wake_time(String siesta_wake_time) {
        this.siesta_wake_time = siesta_wake_time;
    }

    public void setSleep_bed_time(String sleep_bed_time) {
        this.sleep_bed_time = sleep_bed_time;
    }

    public void setSleep_switch(Integer sleep_switch) {
        this.sleep_switch = sleep_switch;
    }

    public void setSleep_wake_time(String sleep_wake_time) {
        this.sleep_wake_time = sleep_wake_time;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
