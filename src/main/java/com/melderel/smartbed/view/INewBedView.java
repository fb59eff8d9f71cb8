/*
 * Bed binding screen contract: getBeds exposes the current JSONArray to the caller,
 * refreshNewBedList receives a fresh response, and bindBed receives one bed as a JSONObject.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

public interface INewBedView {


    JSONArray getBeds();
    void showLoadDialog(String s);
    void showLoadTips(int tips);
    void forwardLogin();
    void forwardWhoSleep(String id);
    void dismissDialog();
    void refreshNewBedList(JSONArray response);
    void showWarmDialog(String s,String bedID);
    void bindBed(JSONObject bedObj);
    void showErrorToast(String s);
    void setMicoMsg(String msg);
    void showTokenError();

}
