/*
 * Request object carrying an id, an is_follow value and remark text. The two Integer fields are
 * boxed, so either may stay null when unset, and nothing here checks ranges or text length.
 */
package com.melderel.smartbed.entity;

public class ModifyRemarkInput {
    private Integer id;
    private Integer is_follow;
    private String remarks;

    public Integer getId() {
        return this.id;
    }

    public Integer getIs_follow() {
        return this.is_follow;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_follow(Integer is_follow) {
        this.is_follow = is_follow;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
