/*
 * Settings record for an account's sleep and leave reminders. Gson maps it to and from JSON
 * through the @SerializedName keys, so the camelCase Java fields match snake_case keys. The
 * accessors are plain, and toString gives a one-line text form.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

public class LeftRemind {
    /**
     * Gson reads and writes this field under the key leave_duration. Renaming the Java field
     * leaves the JSON unchanged, while editing the annotation changes the key.
     */
    @SerializedName("leave_duration")
    private int leaveDuration;
    /**
     * The three int fields stay 0 when their key is absent from the JSON, so a missing value looks
     * the same as an explicit 0.
     */
    @SerializedName("leave_remind")
    private int leaveRemind;
    @SerializedName("login_name")
    private String loginName;
    @SerializedName("sleep_remind")
    private int sleepRemind;
    @SerializedName("sleep_time")
    private String sleepTime;
    @SerializedName("wake_time")
    private String wakeTime;
    @SerializedName("warn_to")
    private String warnTo;

    public int getLeaveDuration() {
        return this.leaveDuration;
    }

    public int getLeaveRemind() {
        return this.leaveRemind;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public int getSleepRemind() {
        return this.sleepRemind;
    }

    public String getSleepTime() {
        return this.sleepTime;
    }

    public String getWakeTime() {
        return this.wakeTime;
    }

    public String getWarnTo() {
        return this.warnTo;
    }

    public void setLeaveDuration(int leaveDuration) {
        this.leaveDuration = leaveDuration;
    }

    public void setLeaveRemind(int leaveRemind) {
        this.leaveRemind = leaveRemind;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSleepRemind(int sleepRemind) {
        this.sleepRemind = sleepRemind;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public void setWarnTo(String warnTo) {
        this.warnTo = warnTo;
    }

    /**
     * Lists all seven fields in an order that differs from the declaration order, with strings in
     * quotes. A null string prints as the word null inside the quotes, for example
     * loginName='null'.
     */
    @Override
    public String toString() {
        return "LeftRemind{loginName='" + this.loginName + '\'' + ", warnTo='" + this.warnTo + '\'' + ", sleepTime='" + this.sleepTime + '\'' + ", wakeTime='" + this.wakeTime + '\'' + ", sleepRemind=" + this.sleepRemind + ", leaveRemind=" + this.leaveRemind + ", leaveDuration=" + this.leaveDuration + '}';
    }
}
