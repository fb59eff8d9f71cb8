/*
 * Declares callbacks for an attention list passed as a JSONArray, per-item JSONObject clicks, an
 * empty state and opening sleep detail.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

public interface AttentionOneView {
    void showAttentionList(JSONArray arry);

    void onMoreClick(JSONObject jsonObject);

    void onCareClick(JSONObject jsonObject);

    void openSleepDataDetail();

    void setEmptyVisible(boolean show);
}
