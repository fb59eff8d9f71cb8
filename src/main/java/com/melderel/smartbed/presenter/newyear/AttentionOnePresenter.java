/*
 * Turns the list reply delivered as event 21 into a JSON array for the view, showing the empty
 * state when it has no entries. A tapped row is sent on either as event 158, which
 * AttentionPresenter handles in disposePop, or to that account's sleep data through goCareSleep.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.view.AttentionOneView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionOnePresenter {
    private AttentionOneView iView;
    private Context context;
    private JSONArray careInfos = new JSONArray();

    public AttentionOnePresenter(Context context, AttentionOneView iView) {
        this.context = context;
        this.iView = iView;
    }

    public void requestData(MessageEvent event) {
        try {
            switch (event.getEventType()) {
                case 21:
                    disposeMyAttention(event);
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposeMyAttention(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // Reset first, so a non-zero status or an unparsable body shows an empty list rather
            // than the previous one.
            careInfos = new JSONArray();
            try {
                if (0 == (int) message.get("status")) {
                    careInfos = new JSONArray((String) message.get("responseString"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            iView.setEmptyVisible(careInfos.length() == 0);
            iView.showAttentionList(careInfos);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showPop(JSONObject json) {
        CommonUtils.sendEvent(158, 0, json.toString());
    }

    public void goCareSleep(JSONObject json) {
        try {
            // All three preferences are written before the detail screen opens: myself false and
            // track true, plus the row's be_focused_account as the account to show.
            SPUtils.put(context, "myself", false);
            SPUtils.put(context, "track", true);
            SPUtils.put(context, "trackaccount", json.getString("be_focused_account"));
            iView.openSleepDataDetail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
