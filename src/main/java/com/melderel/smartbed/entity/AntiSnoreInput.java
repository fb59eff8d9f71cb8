/*
 * Holds an anti-snore request for one device, with field names in snake_case as they would be
 * written by a field-based serializer. The level is an Integer, so it stays null when it is not
 * set, and the height level is a String.
 */
package com.melderel.smartbed.entity;

public class AntiSnoreInput {
    private Integer anti_snore_level;
    private String device_id;
    private String snore_height_level;

    public Integer getAnti_snore_level() {
        return anti_snore_level;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getSnore_height_level() {
        return snore_height_level;
    }

    public void setAnti_snore_level(Integer anti_snore_level) {
        this.anti_snore_level = anti_snore_level;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setSnore_height_level(String snore_height_level) {
        this.snore_height_level = snore_height_level;
    }
}
