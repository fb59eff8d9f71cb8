/*
 * Declares a list fed a JSONArray, with an empty-state toggle and per-item JSONObject clicks.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

public interface AttentionTwoView {
    void showAttentionList(JSONArray arry);

    void setEmptyVisible(boolean show);

    void onAttentionItemClick(JSONObject jsonObject);
}
