/*
 * Holds the fields of a login request: app id, area code and phone, a password and a verification
 * code, the platform and the app version in use. Values are stored and returned unchanged with no
 * checks, and every field starts as null.
 */
package com.melderel.smartbed.entity;

public class LoginInput {
    private String app_id;
    private String area_code;
    /**
     * Both a password and a verification code can be carried. Nothing here requires either one or
     * forbids both, so this class does not decide which one a login uses.
     */
    private String password;
    private String phone;
    private String platform;
    private String use_app_versions;
    private String verification_code;

    public String getApp_id() {
        return this.app_id;
    }

    public String getArea_code() {
        return this.area_code;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getUse_app_versions() {
        return this.use_app_versions;
    }

    public String getVerification_code() {
        return this.verification_code;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUse_app_versions(String use_app_versions) {
        this.use_app_versions = use_app_versions;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
