package com.melderel.smartbed.view;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IMyAttentionView {

    void showLoadingDialog();
    void isShowDeleteBtn(boolean isShow);
    void dismissLoadingDialog();
    void showInfoToast(String info);
    void refreshRecyclerView(JSONArray arrayData,int updatePosition);
    void forwardAuthorize();
    void seeDetail(JSONObject object);
    void showMenuPopupWindow();
    /**
     * Overloaded with showMenu(JSONObject, int); a call without a position resolves here, so
     * implementations must handle both forms.
     */
    void showMenu(JSONObject  object);
    void showMenu(JSONObject  object,int position);
    void showSuccessToast(String info);
    void showErrorToast(String info);
    void showInfoDialog(String info);
    void forwardDay(boolean isOneBedTypeA);
    void showTokenError();

}
