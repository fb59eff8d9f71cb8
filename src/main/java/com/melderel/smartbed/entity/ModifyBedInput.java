/*
 * Request object pairing a device id with a bed type id, both stored and returned as given. The
 * boxed Integer lets the type id stay null.
 */
package com.melderel.smartbed.entity;

public class ModifyBedInput {
    private Integer bed_type_id;
    private String device_id;

    public Integer getBed_type_id() {
        return this.bed_type_id;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public void setBed_type_id(Integer bed_type_id) {
        this.bed_type_id = bed_type_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
