/*
 * Drives a screen about one follow relationship by reacting to MessageEvent codes, storing the
 * last relationship JSON and role, and calling AttentionView and AliFunction requests. onEvent
 * dispatches by event type. Event 158 replaces focusInfo and role, which showUnfollowDialog and
 * submitRemarks later read, and focusInfo starts as an empty object. Event 110 sets bedSide, which
 * refreshShareStatus reads. The login name stored under "loginname2" is the user passed to the
 * AliFunction lookups.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.view.AttentionView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class FocusAccountPresenter {

    /**
     * Compared against role. onFocusInfoEvent stores the event's status value as the role.
     */
    public final int ROLE_BE_FOCUSED = 0;
    public final int ROLE_FOCUS = 1;

    public io.realm.Realm realm;
    public BedInfoRepository repository;
    public Context context;
    public AttentionView view;
    public JSONObject focusInfo = new JSONObject();
    /**
     * Stays ROLE_BE_FOCUSED until a focus-info event sets it.
     */
    public int role = 0;
    /**
     * Defaults to 0. refreshShareStatus never allows sharing while it is 2.
     */
    public int bedSide;

    public FocusAccountPresenter(Context context, AttentionView view) {
        this.context = context;
        this.view = view;
        // The default Realm instance backs the repository read by refreshShareStatus and
        // isBedInControl.
        this.realm = io.realm.Realm.getDefaultInstance();
        this.repository = new BedInfoRepository(realm);
    }

    public void showUnfollowDialog() {
        String accountCode = "";
        boolean isRemoteCanceled = false;
        // A missing key is printed and swallowed. The dialog still opens, using whatever was read
        // before the failure or the defaults of an empty account and false.
        try {
            // Both branches read the same is_authorizationed flag; only the account key depends on
            // the role.
            if (ROLE_FOCUS == role) {
                accountCode = focusInfo.getString("focus_account");
                isRemoteCanceled = focusInfo.getBoolean("is_authorizationed");
            } else {
                accountCode = focusInfo.getString("be_focused_account");
                isRemoteCanceled = focusInfo.getBoolean("is_authorizationed");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        view.confirmCancelCare((String) SPUtils.get(context, "loginname2", ""), accountCode, role, tipText(role, isRemoteCanceled),
                confirmText(role, isRemoteCanceled), context.getResources().getString(R.string.at_cancel));
    }

    public void cancelCare(int mRole, String chatwithSmartID, String myDeviceID) {
        // The argument order swaps by role: for ROLE_FOCUS myDeviceID goes first, and otherwise
        // chatwithSmartID goes first.
        if (ROLE_FOCUS == mRole) {
            AliFunction.cancelMyFocus(context, myDeviceID, chatwithSmartID);
        } else {
            AliFunction.cancelMyFocus(context, chatwithSmartID, myDeviceID);
        }
    }

    @SuppressWarnings("unchecked")
    public void onEvent(MessageEvent messageEvent) {
        try {
            // Event 20002 is checked before the switch and ends handling once the view is told.
            if (20002 == messageEvent.getEventType()) {
                view.onSessionExpired();
                return;
            }
            // Event types not listed are ignored. Any exception thrown while handling is printed
            // and swallowed.
            switch (messageEvent.getEventType()) {
                // Events 159 and 21 dismiss the loading indicator before their handlers run.
                // Events 158, 160 and 110 do not.
                case 159:
                    view.dismissLoading();
                    onRefreshEvent(messageEvent);
                    break;
                case 21:
                    view.dismissLoading();
                    onSelectEvent(messageEvent);
                    break;
                case 158:
                    onFocusInfoEvent(messageEvent);
                    break;
                case 160:
                    onBindFocusEvent(messageEvent);
                    break;
                case 110:
                    onBedSideEvent(messageEvent);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onBindFocusEvent(MessageEvent messageEvent) {
        try {
            Map data = (Map) messageEvent.getMessage();
            // The cast unboxes status, so a missing status throws NullPointerException, caught
            // below. Status 0 reloads both relationship lists, and any other status toasts the
            // server text.
            if ((int) data.get("status") == 0) {
                resetState();
            } else {
                view.showToast((String) data.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onBedSideEvent(MessageEvent messageEvent) {
        try {
            Map r = (Map) messageEvent.getMessage();
            int status = (int) r.get("status");
            if (status == 0) {
                // The response is a JSON object whose "bed_select" value is passed to Gson as
                // text. bedSide changes only when status is 0.
                JSONObject responseObject = new JSONObject((String) r.get("responseString"));
                Gson gson = new Gson();
                AppSelectBed2 bed = gson.fromJson(responseObject.getString("bed_select"), AppSelectBed2.class);
                bedSide = bed.getBedSide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onFocusInfoEvent(MessageEvent messageEvent) {
        try {
            Map data = (Map) messageEvent.getMessage();
            // The status doubles as the role: 1 selects ROLE_FOCUS, and any other value is handled
            // as the followed side.
            role = (int) data.get("status");
            String responseString = ((String) data.get("responseString"));
            LogUtil.d("++++++++++=" + responseString);
            // focusInfo and role are replaced before the fields are read, so a later JSONException
            // leaves the new object and role stored without a popup.
            focusInfo = new JSONObject(responseString);

            int otherAccountId = 0;
            String otherAccountRealName = "";
            String otherAccount = "";
            int otherGender = 0;
            // For ROLE_FOCUS the other party comes from the focus_* keys with its name in
            // be_focused_remarks. The other branch mirrors this with the be_focused_* keys and
            // focus_remarks.
            if (ROLE_FOCUS == role) {
                otherAccountId = focusInfo.getInt("focus_user_id");
                otherAccount = focusInfo.getString("focus_account");
                otherAccountRealName = focusInfo.getString("be_focused_remarks");
                otherGender = focusInfo.getInt("gender");
            } else {
                otherAccountId = focusInfo.getInt("be_focused_user_id");
                otherAccount = focusInfo.getString("be_focused_account");
                otherAccountRealName = focusInfo.getString("focus_remarks");
                otherGender = focusInfo.getInt("gender");
            }

            // Remarks take priority over the account. For example, remarks "" with account "abc"
            // shows "abc".
            view.showCarePopup(otherAccountId, StringUtils.isEmpty(otherAccountRealName)
                    ? otherAccount : otherAccountRealName, otherGender, role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public final void onSelectEvent(MessageEvent msg) {

    }

    @SuppressWarnings("unchecked")
    public final void onRefreshEvent(MessageEvent msg) {

    }

    public void clearLoginName() {
        // Requests bed-side information for the stored login name; nothing on the view changes
        // here.
        AliFunction.requestSelectBedSideInfo(context, (String) SPUtils.get(context, "loginname2", ""));
    }

    public void resetState() {
        // Clears any shown error, then refetches both relationship lists. resetWithRole refetches
        // only one.
        view.showError("");
        AliFunction.getMyAttention(context, (String) SPUtils.get(context, "loginname2", ""));
        AliFunction.getAttentionMy(context, (String) SPUtils.get(context, "loginname2", ""));
    }

    public void resetWithRole(int r) {
        view.showError("");
        // ROLE_BE_FOCUSED loads getMyAttention, and any other value loads getAttentionMy.
        if (r == ROLE_BE_FOCUSED) {
            AliFunction.getMyAttention(context, (String) SPUtils.get(context, "loginname2", ""));
        } else {
            AliFunction.getAttentionMy(context, (String) SPUtils.get(context, "loginname2", ""));
        }
    }

    /**
     * ROLE_FOCUS picks at_tip_1 or at_tip_2 by whether the remote side canceled; any other role
     * picks at_tip_3 or at_tip_4.
     */
    public final String tipText(int role, boolean isRemoteCanceled) {
        String text = "";
        if (ROLE_FOCUS == role) {
            if (isRemoteCanceled) {
                text = context.getResources().getString(R.string.at_tip_1);
            } else {
                text = context.getResources().getString(R.string.at_tip_2);
            }
        } else {
            if (isRemoteCanceled) {
                text = context.getResources().getString(R.string.at_tip_3);
            } else {
                text = context.getResources().getString(R.string.at_tip_4);

            }
        }
        return text;
    }

    /**
     * at_confrim_2 is used whenever isRemoteCanceled is true, whatever the role. Otherwise
     * ROLE_FOCUS gets at_confrim_4 and other roles get at_confrim_1.
     */
    public final String confirmText(int role, boolean isRemoteCanceled) {
        String text = "";
        if (ROLE_FOCUS == role) {
            if (isRemoteCanceled) {
                text = context.getResources().getString(R.string.at_confrim_2);
            } else {
                text = context.getResources().getString(R.string.at_confrim_4);

            }
        } else {
            if (isRemoteCanceled) {
                text = context.getResources().getString(R.string.at_confrim_2);
            } else {
                text = context.getResources().getString(R.string.at_confrim_1);
            }
        }
        return text;
    }

    public void submitRemarks() {
        try {
            String remarksAccount = "";
            // This reads the same remarks key onFocusInfoEvent used for the other party's name.
            // The boolean passed on tells the view whether the user is the follower.
            if (ROLE_FOCUS == role) {
                remarksAccount = focusInfo.getString("be_focused_remarks");
            } else {
                remarksAccount = focusInfo.getString("focus_remarks");
            }
            view.openAuth(StringUtils.isEmpty(remarksAccount) ? "" : remarksAccount, ROLE_FOCUS == role ? true : false,
                    focusInfo.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void refreshShareStatus() {
        boolean canShare = false;
        // Sharing needs a bound bed, bedSide other than 2, stored bed info with mode 3 and share
        // flag 0. For example, a bound bed with side 1, mode 3 and flag 1 gives false.
        if ((boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            try {
                AppBedInfo2 bedInfo = repository.loadInfo();
                if (2 != bedSide) {
                    canShare = (boolean) SPUtils.get(context, "is_bind_bed2", false) && bedInfo != null && 3 == bedInfo.getBedMode() && 0 == bedInfo.getShareFlag();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.showAuthSelect(canShare);
        } else {
            view.showAuthSelect(false);
        }
    }

    /**
     * Returns true only when stored bed info exists with mode 3. A load failure returns false.
     */
    public boolean isBedInControl() {
        try {
            AppBedInfo2 bedInfo = repository.loadInfo();
            if (bedInfo != null && 3 == bedInfo.getBedMode()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
