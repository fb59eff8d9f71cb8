/*
 * Backs a message screen. Construction clears the stored unread mail count, fixes the mode flag
 * and then requests messages, through AliFunction in v2 mode or SmartBedApi otherwise. Replies
 * reach onEvent, which parses list responses into the shared messages array and shows it.
 * showMessage later reads entries from that array by position.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IMessageView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MessagePresenter {

    public Context context;

    public IMessageView view;

    public boolean isV2 = false;

    /**
     * Null until a list event (27, 28 or 138) parses; showMessage on a null array, or with a
     * position past its end, throws and the exception is logged.
     */
    public JSONArray messages;

    public MessagePresenter(Context context, IMessageView view) {

        this.context = context;
        this.view = view;

        // Runs before isV2 is set, which it does not read.
        resetMailCount();
        isV2 = SmartBedUtils.isSmartModeEnabled(context);

        initSession();
    }

    public final void resetMailCount() {
        SPUtils.put(context, "mail_number", 0);
    }

    public void clearCache() {
        SmartBedUtils.clearAppData(context);
    }

    public final void handleStatus(Map<String, Object> map) {

        try {

            int status = (int) map.get("status");
            if (status == 0) {
                view.showSuccess();
            } else {
                view.showError((String) map.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseMessages(Map<String, Object> map) {
        try {
            // A body that is not a JSON array leaves the previous messages and the view unchanged.
            messages = new JSONArray((String) map.get("responseString"));
            view.showMessages(messages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendFeedback(String text, String phone) {
        // 提交反馈 将type设置为1
        // text 内容
        if (text.equals("")) {
            view.showError("请输入反馈内容！");
            return;
        }

        // Empty text stops before any request. The phone number is cut to its first 10 characters.
        if(phone.length() > 10) {
            phone = phone.substring(0, 10);
        }

        if (isV2) {
            AliFunction.feedBack(context, (String) SPUtils.get(context, "loginname2", ""), text, phone, 1);
        } else {
            SmartBedApi.submitFeedback(context, text, phone, 1);
        }
    }

    public final String formatDate(String date) {

        String newDate;
        // Normalises to the 19-character yyyy-MM-dd HH:mm:ss form. Longer strings are truncated;
        // shorter ones keep their first 10 characters plus 00:00:01, and anything under 10
        // characters throws. The returned date is the day after.
        if (date.length() > 19) {
            newDate = date.substring(0, 19);
        } else if (date.length() == 19) {
            newDate = date;
        } else {
            newDate = date.substring(0, 10) + " 00:00:01";
        }
        // 解析后加一天，只保留日期部分
        return DateTime.parse(newDate, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).plusDays(1).toString("yyyy-MM-dd");
    }

    @SuppressWarnings("unchecked")
    public void onEvent(MessageEvent event) {

        try {

            Map<String, Object> map = (Map<String, Object>) event.getMessage();

            // 新版本返回20002状态码时直接交给View处理
            if (isV2 && 20002 == (Integer) map.get("status")) {

                // Reached in v2 mode on status 20002, which ends handling for any event type
                // before the switch.
                view.onSessionExpired();
                return;
            }

            switch (event.getEventType()) {

                // 反馈
                case 123: {
                    handleStatus(map);
                    break;
                }

                // 全部消息
                case 27: {
                    // Same parsing as parseMessages, written inline.
                    try {
                        messages = new JSONArray((String) map.get("responseString"));
                        view.showMessages(messages);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // 先处理状态，再继续解析消息列表
                case 28: {
                    // There is no break, so after reporting the status, control falls into case
                    // 138 and the same response is also parsed as the message list.
                    handleStatus(map);
                }

                // 消息列表
                case 138: {
                    parseMessages(map);
                    break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initSession() {

        if (isV2) {
            AliFunction.requestPush(context, (String) SPUtils.get(context, "loginname2", ""));

        } else {
            SmartBedApi.getMessages(context);
        }
    }

    public void showMessage(int position) {

        try {

            // A null array or an out-of-range position throws here and lands in the catch, so
            // nothing is shown.
            JSONObject object = messages.getJSONObject(position);

            // 新版本
            if (isV2) {

                // type 1  push_text
                if (object.has("type") && 1 == object.getInt("type")) {
                    // v2 entries always show push_text; type 1 is titled as a customer-service
                    // message and any other type as a system message.
                    view.showPush(object.getString("push_text"), "客服消息");
                } else {
                    view.showPush(object.getString("push_text"), "系统消息");
                }
            }

            // 旧版本
            else {
                // v1 entries of type 1 show their content with the day after the stored date;
                // other types show content only.
                if (object.has("type") && 1 == object.getInt("type")) {
                    view.showMessageWithDate(object.getString("content"), formatDate(object.getString("date")));
                } else {
                    view.showMessageContent(object.getString("content"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
