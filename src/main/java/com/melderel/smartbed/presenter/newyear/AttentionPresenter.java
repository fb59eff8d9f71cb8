/*
 * Coordinates a screen with two follow lists, accounts the user follows and accounts following the
 * user: it requests both lists, handles the pop-up for a tapped entry, and runs remark editing and
 * follow cancellation for that entry. Replies reach requestData as MessageEvents and are
 * dispatched by event type. disposePop stores the tapped entry in user and its status in APPLY;
 * cancelCare, setRemark and the dialog text helpers read that pair, so they rely on a pop-up event
 * having arrived first. Bed details come from a Realm-backed model and from a bed-side request,
 * and showAuthDialog combines the two to decide on the authorisation dialog.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.AttentionView;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AttentionPresenter {
    private AttentionView iView;
    private Context context;
    /**
     * Page indexes for selectPage; only MYATTENTTION is compared, so any other page value loads
     * the second list.
     */
    private final int MYATTENTTION = 0;
    private final int ATTENTTIONMY = 1;
    private Realm realm;
    private AppBedInfo2Model appBedInfo2Model;
    /**
     * The entry last opened in the pop-up, replaced by each event 158.
     */
    private JSONObject user = new JSONObject();
    /**
     * 1 means the entry's other party is in focus_* fields (the followers list); any other value
     * means be_focused_* fields.
     */
    private int APPLY = 0;

    /**
     * Set from the bed-side reply and stays 0 until one succeeds.
     */
    private int bedSide;

    public AttentionPresenter(Context context, AttentionView iView) {
        this.context = context;
        this.iView = iView;
        realm = Realm.getDefaultInstance();
        appBedInfo2Model = new AppBedInfo2Model(realm);
    }


    public void onResume() {
        iView.showLoading("");
        // Both lists are requested together; the loading indicator is dismissed when either reply
        // (event 21 or 159) arrives.
        AliFunction.getMyAttention(context, (String) SPUtils.get(context, "loginname2", ""));
        AliFunction.getAttentionMy(context, (String) SPUtils.get(context, "loginname2", ""));
    }

    public void requestData(MessageEvent event) {
        try {
            // Compares the event type itself with 20002, so a token error is reported only for an
            // event of that type.
            if (20002 == event.getEventType()) {
                iView.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                case 21:
                    iView.dismissLoading();
                    disposeMyAttention(event);
                    break;
                case 110:
                    disposeGetBedSide(event);
                    break;
                case 158:
                    disposePop(event);
                    break;
                case 159:
                    iView.dismissLoading();
                    disposeAttentionMy(event);
                    break;
                case 160:
                    disposeCancelFocus(event);
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposeAttentionMy(MessageEvent event) {
    }

    private void disposeMyAttention(MessageEvent event) {
    }

    private void disposeCancelFocus(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // A successful cancel reloads both lists through onResume; a failure shows the server
            // message.
            if (0 == (int) message.get("status")) {
                onResume();
            } else {
                iView.showToast((String) message.get("responseString"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposePop(MessageEvent event) {
        try {
            int user_id;
            String account;
            String remark;
            int gender;
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // APPLY is assigned before parsing, so if the body fails to parse it is already
            // updated while user keeps the previous entry and no pop-up is shown.
            APPLY = (int) message.get("status");
            String responseString = (String) message.get("responseString");
            LogUtil.e("++++++++++=" + responseString);
            user = new JSONObject(responseString);
            if (1 == APPLY) {
                user_id = user.getInt("focus_user_id");
                account = user.getString("focus_account");
                remark = user.getString("be_focused_remarks");
                gender = user.getInt("gender");
            } else {
                user_id = user.getInt("be_focused_user_id");
                account = user.getString("be_focused_account");
                remark = user.getString("focus_remarks");
                gender = user.getInt("gender");
            }
            // Shows the remark when set, otherwise the account.
            iView.showPopMore(user_id, StringUtils.isEmpty(remark) ? account : remark, gender, APPLY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public boolean isDoubleBed() {
        try {
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            // Bed mode 3 counts as a double bed; a missing record or a model error gives false.
            if (appBedInfo2 != null && 3 == appBedInfo2.getBedMode()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void cancelCare() {
        String account = "";
        boolean type = false;
        try {
            // Both branches read the same is_authorizationed flag; only the account field differs.
            if (1 == APPLY) {
                //关注我的
                account = user.getString("focus_account");
                type = user.getBoolean("is_authorizationed");
            } else {
                //我关注的
                account = user.getString("be_focused_account");
                type = user.getBoolean("is_authorizationed");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error the dialog still opens, with an empty account and the texts for an
        // unauthorised entry.
        iView.showConfirmCancelDialog((String) SPUtils.get(context, "loginname2", ""), account, APPLY, getRelatives(APPLY, type),
                getConfrimString(APPLY, type),
                context.getResources().getString(R.string.at_cancel));
    }

    /**
     * An authorised entry gets at_confrim_2 on either list; otherwise APPLY 1 gets at_confrim_4
     * and any other value at_confrim_1.
     */
    private String getConfrimString(int apply, boolean type) {
        String confrim = "";
        if (1 == apply) {
            if (type) {
                confrim = context.getResources().getString(R.string.at_confrim_2);
            } else {
                confrim = context.getResources().getString(R.string.at_confrim_4);
            }
        } else {
            if (type) {
                confrim = context.getResources().getString(R.string.at_confrim_2);
            } else {
                confrim = context.getResources().getString(R.string.at_confrim_1);
            }
        }
        return confrim;
    }

    /**
     * Picks one of four tips: at_tip_1 or 2 for APPLY 1 and at_tip_3 or 4 otherwise, the lower
     * number when authorised.
     */
    private String getRelatives(int apply, boolean type) {
        String confirm;
        if (1 == apply) {
            if (type) {
                confirm = context.getResources().getString(R.string.at_tip_1);
            } else {
                confirm = context.getResources().getString(R.string.at_tip_2);
            }
        } else {
            if (type) {
                confirm = context.getResources().getString(R.string.at_tip_3);
            } else {
                confirm = context.getResources().getString(R.string.at_tip_4);
            }
        }
        return confirm;
    }

    public void setRemark() {
        try {
            String remark = "";
            if (1 == APPLY) {
                remark = user.getString("be_focused_remarks");
            } else {
                remark = user.getString("focus_remarks");
            }
            // Passes an empty string when no remark is set, whether APPLY is 1, and the entry's
            // id.
            iView.forwradSetCare(StringUtils.isEmpty(remark) ? "" : remark, 1 == APPLY, user.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For type 1 the other account goes first and the user's own second; otherwise the order is
     * reversed, so one call serves both lists.
     */
    public void deleteCare(int type, String myaccount, String otheraccount) {
        if (1 == type) {
            AliFunction.cancelMyFocus(context, otheraccount, myaccount);
        } else {
            AliFunction.cancelMyFocus(context, myaccount, otheraccount);
        }
    }

    public void selectPage(int page) {
        iView.showLoading("");
        if (page == MYATTENTTION) {
            AliFunction.getMyAttention(context, (String) SPUtils.get(context, "loginname2", ""));
        } else {
            AliFunction.getAttentionMy(context, (String) SPUtils.get(context, "loginname2", ""));
        }
    }

    public void getBedSide() {
        AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
    }

    private void disposeGetBedSide(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            if (0 == (int) message.get("status")) {
                JSONObject result = new JSONObject((String) message.get("responseString"));
                // bed_select is a JSON string nested in the reply and is parsed separately with
                // Gson.
                AppSelectBed2 appSelectBed2 = new Gson().fromJson(result.getString("bed_select"), AppSelectBed2.class);
                Log.e("bedSide=======", "" + appSelectBed2.getBedSide());
                // Only a status-0 reply updates bedSide; failures keep the previous value.
                bedSide = appSelectBed2.getBedSide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showAuthDialog() {
        if ((Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            boolean authShow = false;
            try {
                AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
                // Shows the dialog only for a bound bed in mode 3 with share flag 0 and a side
                // other than 2; any other case, including a model error, passes false.
                if (bedSide != 2 && (Boolean) SPUtils.get(context, "is_bind_bed2", false) &&
                        appBedInfo2 != null && appBedInfo2.getBedMode() == 3 && appBedInfo2.getShareFlag() == 0) {
                    authShow = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            iView.showAuthDialog(authShow);

        } else {
            iView.showAuthDialog(false);
        }
    }

}
