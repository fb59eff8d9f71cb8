/*
 * Turns message events into a JSON array for a list view and stores a chosen account in
 * preferences. onEvent routes only event type 21 to handleResponse, which reads a Map holding
 * status and responseString and hands the parsed array to the listener. saveFocusedAccount writes
 * three preference keys before calling the listener's openSleepDataDetail.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.AttentionOneView;
import com.melderel.smartbed.util.SPUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageEventHandler {

    public Context context;
    public JSONArray responseArray = new JSONArray();
    public AttentionOneView listener;

    public MessageEventHandler(Context context, AttentionOneView listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void handleResponse(MessageEvent msgEvt) {
        try {
            Map param = (Map) msgEvt.getMessage();
            // Resetting first means a missing or non-zero status, or unparsable text, leaves an
            // empty array instead of the previous response.
            responseArray = new JSONArray();
            try {
                if (((Integer) param.get("status")) == 0) {
                    responseArray = new JSONArray((String) param.get("responseString"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even after a parse failure, so the empty state shows alongside an empty list.
            listener.setEmptyVisible(responseArray.length() == 0);
            listener.showAttentionList(responseArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveFocusedAccount(JSONObject jsonObject) {
        try {
            SPUtils.put(context, "myself", false);
            SPUtils.put(context, "track", true);

            SPUtils.put(context, "trackaccount", jsonObject.getString("be_focused_account"));

            listener.openSleepDataDetail();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onEvent(MessageEvent msgEvt) {
        try {
            switch (msgEvt.getEventType()) {
                case 21:
                    handleResponse(msgEvt);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void report(JSONObject param) {
        SmartBedUtils.postStatusEvent(158, 0,
            param.toString());
    }
}
