/*
 * Second bed binding contract. It declares every method of INewBedView with the same signature but
 * does not extend it, so an implementation cannot be passed where INewBedView is expected. It adds
 * navigation that carries a BindBedResult.
 */
package com.melderel.smartbed.view;

import com.melderel.smartbed.entity.BindBedResult;

import org.json.JSONArray;
import org.json.JSONObject;

public interface INewBedView2 {

    JSONArray getBeds();
    void showLoadDialog(String s);
    void showLoadTips(int type);
    void forwardLogin();
    void forwardWhoSleep(String macAdress);
    void dismissDialog();
    void refreshNewBedList(JSONArray data);
    void showWarmDialog(String title,String s);
    void bindBed(JSONObject objData);
    void showErrorToast(String s);
    void setMicoMsg(String msg);
    void showTokenError();
    void forwardBedCtrl2(int bedType, BindBedResult bindBedResult);
    void forwardSelectBedType(String model_code, BindBedResult bindBedResult);
    void forwardAllbed();
    void forwardSelctBedSpace(JSONObject objData);
    /**
     * This overloads forwardWhoSleep, so implementations must provide both this two-argument form
     * with a type model and the one-argument form.
     */
    void forwardWhoSleep(String macAddress, String typeModel);

}
