/*
 * Contract for a list screen of followed beds. showBedList receives the whole JSONArray plus an
 * updatePosition index, while item callbacks pass single JSONObject entries, and onNewItemClick
 * also gives the clicked position.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IMyAttentionView {

    void showLoading();
    void setTrackFlag(boolean isShow);
    void hideLoading();
    void showWarning(String info);
    void showBedList(JSONArray arrayData,int updatePosition);
    void refreshAll();
    void onItemClick(JSONObject object);
    void refreshView();
    void onChangeRemark(JSONObject  object);
    void onNewItemClick(JSONObject  object,int position);
    void showMessage(String info);
    void showError(String info);
    void showToast(String info);
    void setTrackState(boolean isOneBedTypeA);
    void onSessionExpired();

}
