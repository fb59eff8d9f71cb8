/*
 * Request holder whose fields match the keys in the sample comment above. The Strings start as
 * null and the two int fields as 0. Nothing here validates or formats them, so callers have to
 * fill each field before sending.
 */
package com.melderel.smartbed.entity;

public class AutoCodeInput {
    /**
     * app_code :
     * app_h2 : 0
     * area_code :
     * back_h1 : 0
     * str_app :
     * time :
     * user_phone :
     */

    private String app_code;
    /**
     * Because the two int fields can never be null, they are always written, as 0 if unset, while
     * under Gson's default settings a null String field is left out of the output.
     */
    private int app_h2;
    private String area_code;
    private int back_h1;
    private String str_app;
    private String time;
    private String user_phone;

    public String getApp_code() {
        return app_code;
    }

    public int getApp_h2() {
        return app_h2;
    }

    public String getArea_code() {
        return area_code;
    }

    public int getBack_h1() {
        return back_h1;
    }

    public String getStr_app() {
        return str_app;
    }

    public String getTime() {
        return time;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public void setApp_h2(int app_h2) {
        this.app_h2 = app_h2;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setBack_h1(int back_h1) {
        this.back_h1 = back_h1;
    }

    public void setStr_app(String str_app) {
        this.str_app = str_app;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
