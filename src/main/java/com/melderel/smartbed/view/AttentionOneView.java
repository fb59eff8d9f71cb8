package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen callbacks. Lists arrive as an org.json JSONArray and single entries as a JSONObject.
 */
public interface AttentionOneView {
    void refreshList(JSONArray arry);

    void showAEdit(JSONObject jsonObject);

    void showCareSleep(JSONObject jsonObject);

    void forwardCare();

    void showNoList(boolean show);
}
