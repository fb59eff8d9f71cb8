/*
 * Request body for a bed command, holding a device id, an order and a scene key, all Strings sent
 * under their snake_case field names.
 */
package com.melderel.smartbed.entity;

public class BedControlInput {
    /**
     * device_id :
     * order :
     * scene_key :
     */

    private String device_id;
    /**
     * The order is passed through as given, with no validation in this class.
     */
    private String order;
    private String scene_key;

    public String getDevice_id() {
        return device_id;
    }

    public String getOrder() {
        return order;
    }

    public String getScene_key() {
        return scene_key;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setScene_key(String scene_key) {
        this.scene_key = scene_key;
    }
}
