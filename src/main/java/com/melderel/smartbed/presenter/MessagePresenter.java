/*
 * Loads the user's message list, shows a chosen message and sends feedback on it through one of
 * two backends, chosen once from CommonUtils.checkSmart. Requests go out either through
 * AliFunction with the stored loginname2 or through SoftideRestClient. refreshMessage takes
 * MessageEvents whose payload is a Map with status and responseString. It stores the parsed
 * JSONArray in messages, which showMessage later indexes by list position.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IMessageView;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter {
    private Context context;
    private IMessageView iMessageView;
    private JSONArray messages;
    private boolean newGeneration = false;

    /**
     * newGeneration must be set before requestMessage picks a backend; the mail_number preference
     * is zeroed first.
     */
    public MessagePresenter(Context context, IMessageView iMessageView)
    {
        this.context = context;
        this.iMessageView = iMessageView;
        cleanPoint();
        newGeneration = CommonUtils.checkSmart(context);
        requestMessage();
    }

    private void cleanPoint()
    {
        SPUtils.put(context,"mail_number",0);
    }

    public void requestMessage()
    {
        if(newGeneration){
            AliFunction.requestPush(context,(String) SPUtils.get(context,"loginname2",""));
        }else {
            SoftideRestClient.getMessagesV2(context);
        }
    }

    public void showMessage(int position)
    {
        // Before the first list event, messages is null, and an out-of-range position throws; both
        // cases are caught and logged, so nothing is shown.
        try{
            JSONObject jo = messages.getJSONObject(position);
            if(newGeneration){
                // New-generation items show push_text, titled as a customer service message when
                // type is 1 and as a system message otherwise; older items of type 1 go to
                // questionTips with the date from getDate.
                if(jo.has("type")&&1==jo.getInt("type")){
                    iMessageView.showMessageWindow2(jo.getString("push_text"),"客服消息");
                }else{
                    iMessageView.showMessageWindow2(jo.getString("push_text"),"系统消息");
                }
            }else {
                if (jo.has("type") && 1 == jo.getInt("type")) {
                    iMessageView.questionTips(jo.getString("content"), getDate(jo.getString("date")));
                } else {
                    iMessageView.showMessageWindow(jo.getString("content"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Normalises the string to yyyy-MM-dd HH:mm:ss. Longer strings are cut to 19 characters;
     * shorter ones keep their first 10 and get the time 00:00:01. One day is then subtracted and
     * only the date part is returned. A string under 10 characters throws, which showMessage
     * catches.
     */
    private String getDate(String date) {
        if (date.length() > 19) {
            date = date.substring(0, 19);
        } else if (date.length() != 19) {
            date = date.substring(0, 10) + " 00:00:01";
        }
        DateTime time = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        time = time.minusDays(1);
        return time.toString("yyyy-MM-dd");
    }

    public void refreshMessage(MessageEvent messageEvent)
    {
        try{
            @SuppressWarnings("unchecked")
            Map<String,Object> mapobj = (Map<String,Object>)messageEvent.getMessage();
            // On the new-generation path a status of 20002 shows the token error and skips the
            // event-type switch; a missing status makes the int cast throw, which is logged.
            if(newGeneration) {
                if (20002 == ((int) mapobj.get("status"))) {
                    iMessageView.showTokenError();
                    return;
                }
            }
            switch (messageEvent.getEventType()){
                case 123:
                    disposeFeedback(mapobj);
                    break;
                case 27://刷新消息列表
                    messages = new JSONArray((String) mapobj.get("responseString"));
                    iMessageView.refreshMesssages(messages);
                    break;
                case 28://消息反馈
                    disposeFeedback(mapobj);
                    // falls through to refresh the list
                case 138:
                    // For event 28 this re-parses the same responseString that disposeFeedback may
                    // have shown as a toast; a string that is not a JSON array only logs a
                    // JSONException.
                    disposePush2(mapobj);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void disposePush2(Map<String,Object> mapObj)
    {
        try {
            messages = new JSONArray((String) mapObj.get("responseString"));
            iMessageView.refreshMesssages(messages);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Empty feedback only shows a prompt asking for input. Otherwise messageId is cut to its first
     * 10 characters and sent, with a final argument of 1, to the chosen backend.
     */
    public void feedBack(String feedback,String messageId)
    {
        if(feedback.equals(""))
            iMessageView.showInfoToast("请输入反馈内容！");
        else {
            if(messageId.length()>10)
                messageId = messageId.substring(0,10);
            if(newGeneration){
                AliFunction.feedBack(context,(String) SPUtils.get(context,"loginname2",""),feedback,messageId,1);
            }else {
                SoftideRestClient.feedbackV2(context, feedback, messageId, 1);
            }
        }
    }

    /**
     * Status 0 shows the success hint; any other status shows responseString as a toast. A missing
     * status makes the int cast throw, which is logged.
     */
    private void disposeFeedback(Map<String,Object> mapObj)
    {
        try{
            int statusCode = (int) mapObj.get("status");
            if (statusCode == 0) {
                iMessageView.hintReplySuccessfully();
            }else{
                iMessageView.showInfoToast((String) mapObj.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSP()
    {
        CommonUtils.cleanMessage(context);
    }
}
