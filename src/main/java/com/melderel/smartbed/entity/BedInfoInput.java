/*
 * Request identifying a device and a user by account and id, all snake_case Strings. The bed side
 * is an Integer, so it can stay null when no side is meant.
 */
package com.melderel.smartbed.entity;

public class BedInfoInput {

    /**
     * device_id :
     * user_account :
     * user_id :
     */

    private String device_id;
    private String user_account;
    private String user_id;
    /**
     * Unlike the int bedSide in AppSelectBed, this can be null when it is not set.
     */
    private Integer bed_side;

    public Integer getBed_side() {
        return bed_side;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBed_side(Integer bed_side) {
        this.bed_side = bed_side;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
