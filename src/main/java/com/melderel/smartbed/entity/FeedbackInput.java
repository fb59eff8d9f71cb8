/*
 * Plain request object carrying one feedback entry: account, date, question, free text and a type
 * code. Setters store values as given and getters return them unchanged; nothing is validated
 * here.
 */
package com.melderel.smartbed.entity;

public class FeedbackInput {
    private String date;
    private String feedback_question;
    private String feedback_text;
    /**
     * This is a boxed Integer, so a missing type stays null, and this class enforces no set of
     * allowed codes.
     */
    private Integer type;
    private String user_account;

    public String getDate() {
        return this.date;
    }

    public String getFeedback_question() {
        return this.feedback_question;
    }

    public String getFeedback_text() {
        return this.feedback_text;
    }

    public Integer getType() {
        return this.type;
    }

    public String getUser_account() {
        return this.user_account;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedback_question(String feedback_question) {
        this.feedback_question = feedback_question;
    }

    public void setFeedback_text(String feedback_text) {
        this.feedback_text = feedback_text;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
