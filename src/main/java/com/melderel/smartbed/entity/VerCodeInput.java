/*
 * Plain mutable holder for six independent strings: target, verification_code, phone, app_id,
 * platform and area_code. No setter validates or combines them, so phone and area_code stay
 * separate, and any field never set remains null. The snake_case field names are kept as they are,
 * so a field-name-based serializer would emit them unchanged as keys.
 */
package com.melderel.smartbed.entity;

public class VerCodeInput {

    private String target;
    private String verification_code;
    private String phone;
    private String app_id;
    private String platform;
    private String area_code;

    public String getApp_id() {
        return app_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTarget() {
        return target;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
