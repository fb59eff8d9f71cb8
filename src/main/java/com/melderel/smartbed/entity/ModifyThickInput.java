/*
 * Request object for a device and an account that carries a bed pad thickness and a weight. Values
 * are stored and returned unchanged.
 */
package com.melderel.smartbed.entity;

public class ModifyThickInput {
    /**
     * Thickness is a String while weight is a boxed Integer. So the thickness arrives unparsed,
     * and an unset weight reads as null rather than 0.
     */
    private String bed_pad_thick;
    private String device_id;
    private String user_account;
    private Integer weight;

    public String getBed_pad_thick() {
        return this.bed_pad_thick;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getUser_account() {
        return this.user_account;
    }

    public Integer getWeight() {
        return this.weight;
    }

    public void setBed_pad_thick(String bed_pad_thick) {
        this.bed_pad_thick = bed_pad_thick;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
