/*
 * Request object built around a QR code: the code, a device id, an applying account and a replying
 * account, a serve tag and an exp value. Every field is a String, stored and returned unchanged.
 */
package com.melderel.smartbed.entity;

public class QrCodeInput {
    private String apply_account;
    private String device_id;
    /**
     * exp is kept as a String; nothing here parses it or compares it with the current time.
     */
    private String exp;
    private String qr_code;
    private String reply_account;
    private String serve_tag;

    public String getApply_account() {
        return this.apply_account;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getExp() {
        return this.exp;
    }

    public String getQr_code() {
        return this.qr_code;
    }

    public String getReply_account() {
        return this.reply_account;
    }

    public String getServe_tag() {
        return this.serve_tag;
    }

    public void setApply_account(String apply_account) {
        this.apply_account = apply_account;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setReply_account(String reply_account) {
        this.reply_account = reply_account;
    }

    public void setServe_tag(String serve_tag) {
        this.serve_tag = serve_tag;
    }
}
