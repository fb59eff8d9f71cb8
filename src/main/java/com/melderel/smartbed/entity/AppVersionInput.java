/*
 * Request body holding two int type codes; an unset code stays 0 and is still sent, because
 * primitives are never null.
 */
package com.melderel.smartbed.entity;

public class AppVersionInput {

    private int app_type;
    private int phone_type;

    public int getApp_type() {
        return app_type;
    }

    public int getPhone_type() {
        return phone_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public void setPhone_type(int phone_type) {
        this.phone_type = phone_type;
    }
}
