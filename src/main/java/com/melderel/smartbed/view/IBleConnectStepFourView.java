/*
 * Declares the outcomes of a connection step: warning and choice dialogs, and forwards to bed
 * list, bed control, space or type selection, sleepers for one or two bed names, or My. It also
 * covers errors, token errors and config status text.
 */
package com.melderel.smartbed.view;

import com.melderel.smartbed.entity.BindBedResult;

import org.json.JSONObject;

public interface IBleConnectStepFourView {

    void showWarmDialog(String msg,String confirm,String cancel);

    void forwardAllbed();

    void forwardBedCtrl2(int type,BindBedResult result);

    void showChooseDialog(String deviceinfo,String msg, String confirm, int type);

    void forwardSelctBedSpace(JSONObject jsonObject);

    void forwardSelectBedType(String left, BindBedResult bindBedResult);

    void showErrorToast(String msg);

    void forwardWhoSleep(String bedname);

    /**
     * This is a separate method from forwardAllbed above, because Java method names are
     * case-sensitive; an implementation must provide both.
     */
    void forwardAllBed();

    void forwardWhoSleep(String bedname, String bedname2);

    void forwardMy();

    void showTokenError();

    void setConfigStatus(String  msg);
}
