/*
 * Message screen contract; showMessages receives the raw org.json JSONArray, so the implementation
 * reads the entries out of it itself.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;

public interface IMessageView {

    void showMessages(JSONArray response);
    void showSuccess();
    void hintReplyUnsuccessfully();
    void onSessionExpired();
    void showError(String t);
    void showMessageWithDate(String title,String s);
    void showMessageContent(String description);
    void showPush(String title, String context);

}
