package com.melderel.smartbed.entity;

/**
 * Token refresh request body: the app version and the platform name. Fields not set stay null.
 */
public class TokenInput {
    private String app_version;
    private String platform;

    public String getApp_version() {
        return this.app_version;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
