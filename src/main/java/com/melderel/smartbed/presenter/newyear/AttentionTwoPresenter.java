/*
 * Turns the list reply delivered as event 159 into a JSON array for the view, showing the empty
 * state when it has no entries, and forwards a tapped row as event 158, which AttentionPresenter
 * handles in disposePop.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.view.AttentionTwoView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionTwoPresenter {
    private AttentionTwoView iView;
    private Context context;
    private JSONArray bedInfos = new JSONArray();

    public AttentionTwoPresenter(Context context, AttentionTwoView iView) {
        this.context = context;
        this.iView = iView;
    }

    public void requestData(MessageEvent event) {
        try {
            switch (event.getEventType()) {
                case 159:
                    disposeAttentionMy(event);
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void disposeAttentionMy(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // Reset before parsing, so a non-zero status or a bad body leaves an empty list and
            // shows the empty state.
            bedInfos = new JSONArray();
            try {
                if (0 == (int) message.get("status")) {
                    bedInfos = new JSONArray((String) message.get("responseString"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            iView.setEmptyVisible(bedInfos.length() == 0);
            iView.showAttentionList(bedInfos);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showPop(JSONObject json) {
        // Same event type as AttentionOnePresenter.showPop, with 1 in place of its 0 as the second
        // argument.
        CommonUtils.sendEvent(158, 1, json.toString());
    }
}
