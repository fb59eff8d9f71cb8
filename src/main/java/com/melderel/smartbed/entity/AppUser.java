/*
 * Realm-stored user profile keyed by an int id, filled by Gson from snake_case JSON keys through
 * SerializedName. The wake, sleep and birth fields are kept as Strings with no format enforced
 * here, while weight, height and gender are ints that read as 0 when absent.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppUser extends RealmObject {

    /**
     * No SerializedName, so the JSON key is "id"; a profile parsed without it gets 0 and shares
     * that primary key with any other such profile.
     */
    @PrimaryKey
    private int id;

    //起床时间
    @SerializedName("wake_time")
    private String wakeTime;
    //入睡时间
    @SerializedName("sleep_time")
    private String sleepTime;
    //体重
    private int weight;
    //身高
    private int height;
    //出生日期
    @SerializedName("birth_date")
    private String birthday;
    //性别
    private int gender;
    //登录名
    @SerializedName("login_name")
    private String loginName;

    /**
     * Backed by the JSON key birth_date, even though the field is named birthday.
     */
    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
