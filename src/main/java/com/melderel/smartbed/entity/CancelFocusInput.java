/*
 * Request body with two account Strings, apply_account and reply_account, sent under those field
 * names. Neither is checked here, so an unset field stays null.
 */
package com.melderel.smartbed.entity;

public class CancelFocusInput {

    /**
     * apply_account :
     * reply_account :
     */

    private String apply_account;
    private String reply_account;

    public String getApply_account() {
        return apply_account;
    }

    public String getReply_account() {
        return reply_account;
    }

    public void setApply_account(String apply_account) {
        this.apply_account = apply_account;
    }

    public void setReply_account(String reply_account) {
        this.reply_account = reply_account;
    }
}
