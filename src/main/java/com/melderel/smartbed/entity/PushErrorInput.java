/*
 * Report object describing one push-notification error: the error code and message, the
 * registration id and alias value, the user id, an app environment value and an iteration version.
 * It only stores these values and returns them as set.
 */
package com.melderel.smartbed.entity;

public class PushErrorInput {
    private String alias_value;
    /**
     * app_environment and iteration_version are boxed Integers, so either may be null when unset,
     * and this code gives their numbers no meaning.
     */
    private Integer app_environment;
    /**
     * The error code is a String, so any leading zeros or letters are kept as received.
     */
    private String error_code;
    private String error_msg;
    private Integer iteration_version;
    private String registration_id;
    private String user_id;

    public String getAlias_value() {
        return this.alias_value;
    }

    public Integer getApp_environment() {
        return this.app_environment;
    }

    public String getError_code() {
        return this.error_code;
    }

    public String getError_msg() {
        return this.error_msg;
    }

    public Integer getIteration_version() {
        return this.iteration_version;
    }

    public String getRegistration_id() {
        return this.registration_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setAlias_value(String alias_value) {
        this.alias_value = alias_value;
    }

    public void setApp_environment(Integer app_environment) {
        this.app_environment = app_environment;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIteration_version(Integer iteration_version) {
        this.iteration_version = iteration_version;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
