/*
 * Collects a phone number from an AuthView, checks it, and sends a follow or authorization request
 * depending on AppConstants.AUTHORIZATION_MODE. The replies come back later as MessageEvents to
 * handleEvent, which hides the loading indicator and hands off to the matching result handler. The
 * view is used both for input and for all feedback, such as toasts, loading, closing the page and
 * login expiry.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;

import java.util.Map;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import org.apache.commons.lang3.StringUtils;

public class PhoneBindPresenter {

    public Context context;
    public AuthView view;

    public PhoneBindPresenter(Context context, AuthView view) {

        this.context = context;
        this.view = view;
    }

    /**
     * Validation stops with a toast before any loading is shown. Once showLoading has run, the
     * loading indicator is cleared either by an exception here or by the later event in
     * handleEvent.
     */
    public void submitPhone() {
        try {

            String phone = view.getPhone();

            if (StringUtils.isEmpty(phone)) {
                view.showToast("手机号为空!");
                return;
            }
            if (!SmartBedUtils.isPhoneValidForMode(context, phone)) {

                view.showToast("请输入正确的手机号！");
                return;
            }

            view.showLoading("");
            // Both modes strip the first three characters from an 11-character number that
            // isHkOrMacauPhone accepts, so 11 characters become 8. They differ only in which
            // AliFunction request is sent.
            switch (AppConstants.AUTHORIZATION_MODE) {
                case 0:
                    //关注
                    if (11 == phone.length() && SmartBedUtils.isHkOrMacauPhone(phone))
                        phone = phone.substring(3);
                    // The requester is the stored "loginname2" preference, falling back to an
                    // empty string when it is not set.
                    AliFunction.requestTrack(context, (String) SPUtils.get(context, "loginname2", ""), phone);
                    break;
                case 1:
                    //授权
                    if (11 == phone.length() && SmartBedUtils.isHkOrMacauPhone(phone))
                        phone = phone.substring(3);
                    AliFunction.requestAuthorization(context, (String) SPUtils.get(context, "loginname2", ""), phone);
                    break;
            }
        } catch (Exception e) {
            view.hideLoading();
            e.printStackTrace();
        }
    }


    /**
     * Status 0 counts as success and closes the page. Status 2 gets a fixed network toast. Any
     * other status shows the server's responseString as the toast.
     */
    public void handleAuthorizeResult(MessageEvent event) {
        Map<String, Object> message = (Map<String, Object>) event.getMessage();
        if ((int) message.get("status") == 0) {
            view.showToast("授权申请发送成功，请等待对方同意");
            view.closePage();
        } else if (2 == ((int) message.get("status"))) {
            view.showToast("网络开小差了");
        } else {
            view.showToast((String) message.get("responseString"));
        }
    }

    /**
     * Follows the same status rules as handleAuthorizeResult and differs only in the success text.
     */
    public void handleFollowResult(MessageEvent event) {
        Map<String, Object> message = (Map<String, Object>) event.getMessage();
        if ((int) message.get("status") == 0) {
            view.showToast("关注申请发送成功，请等待对方同意");
            view.closePage();
        } else if (2 == ((int) message.get("status"))) {
            view.showToast("网络开小差了");
        } else {
            view.showToast((String) message.get("responseString"));
        }
    }


    /**
     * Status 20002 is checked before the event type, so any event with that status ends in
     * onLoginExpired. Exceptions, including a missing or non-int status, are printed and
     * swallowed.
     */
    public void handleEvent(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            if (20002 == ((int) message.get("status"))) {
                view.hideLoading();
                view.onLoginExpired();
                return;
            }
            switch (event.getEventType()) {
                case 128:
                    view.hideLoading();
                    handleAuthorizeResult(event);
                    break;
                case 127:
                    view.hideLoading();
                    handleFollowResult(event);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
