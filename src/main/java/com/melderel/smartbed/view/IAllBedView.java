/*
 * Declares calls for a bed list: refreshing from a JSONArray, bind and unbind dialogs given a bed
 * JSONObject, and device search results as a BleSearchBean list. It also covers GPS and permission
 * prompts, loading and error dialogs, and forwards to the connection and bed-setup steps.
 */
package com.melderel.smartbed.view;

import com.melderel.smartbed.entity.BleSearchBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IAllBedView {
    void refreshList(JSONArray runJsonArrReal);

    void showBindDialog(JSONObject bed);

    void dismissDialog();

    void showErrorToast(String msg);

    void forwardStepOne();

    void forwardSelectBedType(String s);

    void forwardBlueStepOne();

    void forwardSelectBedSpace(String s);

    void forwardBlueStepTwo();

    void showdevices(ArrayList<BleSearchBean> list);

    void showOpenGPS();

    void hintNoPermission();

    void showLoadDialog(String s);

    void refrash();

    void showUnbindDialog(JSONObject bed);

    void showErrorDialog(String s);

    void showTokenError();
}
