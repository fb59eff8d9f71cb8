/*
 * Holds the fields of a password-reset request: app id, phone, verification code and a password,
 * each stored and returned exactly as set.
 */
package com.melderel.smartbed.entity;

public class ForgetPasswordInput {
    /**
     * All four fields start as null, and no setter checks for empty or malformed values, so it is
     * up to the caller to make the request complete.
     */
    private String app_id;
    private String password;
    private String phone;
    private String verification_code;

    public String getApp_id() {
        return this.app_id;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getVerification_code() {
        return this.verification_code;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
