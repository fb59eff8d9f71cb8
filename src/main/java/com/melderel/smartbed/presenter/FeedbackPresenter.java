/*
 * Sends free-text user feedback dated today and reports the result. isNewGeneration, set from
 * CommonUtils.checkSmart in the constructor, picks AliFunction or SoftideRestClient for the send.
 * It also turns on the token-expiry check when the reply comes back through disposeFeedback as a
 * MessageEvent.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IFeedbackView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class FeedbackPresenter {
    private Context context;
    private IFeedbackView iFeedbackView;
    private boolean isNewGeneration = false;
    public FeedbackPresenter(Context context, IFeedbackView iFeedbackView){
        this.context = context;
        this.iFeedbackView = iFeedbackView;
        isNewGeneration = CommonUtils.checkSmart(context);
    }

    public void submit(){
        String content = iFeedbackView.getFeedBack();
        // Empty or null text is refused with a toast before any request is made.
        if (StringUtils.isEmpty(content)){
            iFeedbackView.showInfoToast("提交内容为空！");
            return;
        }
        // Today's date as yyyy-MM-dd, with month and day zero-padded.
        String feedback_date = new DateTime().toString("yyyy-MM-dd");;
        // The two paths send different type codes, 0 and 5, with the same content and date.
        if (isNewGeneration){

            AliFunction.feedBack(context,(String) SPUtils.get(context, "loginname2", ""),content,feedback_date,0);
        }else {
            SoftideRestClient.feedbackV2(context, content, feedback_date, 5);
        }
    }

    /**
     * Expects a map with an int "status" and a String "responseString". Events 28 and 123 show
     * success on status 0 and the server text otherwise; a bad cast or a missing status is printed
     * and ignored.
     */
    public void disposeFeedback(MessageEvent messageEvent){
        try {
            Map<String, Object> resultMap = (Map<String, Object>) messageEvent.getMessage();
            if (isNewGeneration){
                if (20002 == (int) resultMap.get("status")) {
                    //token过期处理
                    iFeedbackView.showTokenError();
                    return;
                }
            }
            switch (messageEvent.getEventType()) {
                case 28:
                case 123:
                    if (0 == (int) resultMap.get("status")){
                        iFeedbackView.showSuccessDialog("提交成功！");
                    }else {
                        iFeedbackView.showErrorToast((String)resultMap.get("responseString"));
                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }

}
