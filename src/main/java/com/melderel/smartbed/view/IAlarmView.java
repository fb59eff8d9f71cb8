/*
 * Declares alarm list calls: two refreshes that take a JSONArray, edit by id, login, tips, and
 * delete-failure, pause-success and token-error notices.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;

public interface IAlarmView {
    void forwardEdit(String id);

    void showTips(String s);

    void refreshAlarmList(JSONArray list);

    void refreshAlarmList2(JSONArray array);

    void forwardLogin();

    void hintDeleteTaskFailure();

    void pauseAlarmSuccess();

    void showTokenError();
}
