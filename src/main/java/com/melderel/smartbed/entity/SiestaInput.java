/*
 * Plain holder pairing a date string with a user account string, whose getters and setters read
 * and write the two fields directly.
 */
package com.melderel.smartbed.entity;

public class SiestaInput {

    private String date;
    private String user_account;

    public String getDate() {
        return date;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
