package com.melderel.smartbed.view;

import org.json.JSONArray;

public interface IMessageView {

    /**
     * Receives the org.json array as is, so implementations read and check its fields themselves.
     */
    void refreshMesssages(JSONArray response);
    void hintReplySuccessfully();
    void hintReplyUnsuccessfully();
    void showTokenError();
    void showInfoToast(String t);
    void questionTips(String title,String s);
    void showMessageWindow(String str);
    void showMessageWindow2(String title, String context);

}
