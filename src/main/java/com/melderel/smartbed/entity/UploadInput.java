/*
 * Plain mutable holder pairing a user account with an image object string; nothing is validated,
 * and either field stays null until set.
 */
package com.melderel.smartbed.entity;

public class UploadInput {

    private String user_account;
    private String img_object;

    public String getImg_object() {
        return img_object;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setImg_object(String img_object) {
        this.img_object = img_object;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
