package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same list, empty-state and edit callbacks as AttentionOneView, without care-sleep and
 * forwardCare.
 */
public interface AttentionTwoView {
    void refreshList(JSONArray arry);

    void showNoList(boolean show);

    void showAEdit(JSONObject jsonObject);
}
