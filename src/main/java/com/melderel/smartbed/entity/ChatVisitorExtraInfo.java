/*
 * Visitor details sent with a chat session. Gson writes each field under the Chinese key given by
 * its SerializedName, not under the field name. All nine fields are Strings, so under Gson's
 * default settings an unset field is left out of the JSON rather than written as null.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

public class ChatVisitorExtraInfo {

    /**
     * The JSON uses the annotation key, so renaming this field changes no output, while editing
     * the key string changes what the receiving side sees.
     */
    @SerializedName("应用平台")
    private String platform;
    /**
     * Same rule as above: only the annotation string decides the key written to JSON.
     */
    @SerializedName("手机型号")
    private String model;
    /**
     * Stored as a String, so the system version is sent exactly as the caller formatted it.
     */
    @SerializedName("系统版本")
    private String systemVersion;
    //app版本
    @SerializedName("APP版本号")
    private String version;

    //设备id
    @SerializedName("设备ID")
    private String deviceId;

    //床型号
    @SerializedName("床型名称")
    private String bedName;

    //手机账号
    @SerializedName("手机账号")
    private String phone;

    //子渠道
    @SerializedName("子渠道")
    private String subChannel;

    //接入渠道
    @SerializedName("接入渠道")
    private String channel;

    public String getBedName() {
        return bedName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
