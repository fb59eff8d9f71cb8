package com.melderel.smartbed.entity;

/**
 * Common part of the cloud API responses: the result code (10000 is success) and its message; each
 * response type adds its data.
 */
public class BaseOutput {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
