/*
 * Sends a follow or authorisation request for a phone number typed into the view and reports the
 * server's answer. apply validates the number, shows the loading indicator and chooses the request
 * by AppConstants.AUTHORIZATION_MODE. The reply comes back as event 127 or 128 to requestData,
 * which first checks for a token error, then hides the loading indicator and passes the event to
 * the matching handler.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.AuthorizationView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NewAuthorizationPresenter {
    private AuthorizationView iView;
    private Context context;

    public NewAuthorizationPresenter(Context context, AuthorizationView iView) {
        this.context = context;
        this.iView = iView;
    }

    public void apply() {
        try {
            String aimPhone = iView.getPhone();
            // Empty and malformed numbers stop here with a toast, before any loading indicator or
            // request.
            if (StringUtils.isEmpty(aimPhone)) {
                iView.showToast("手机号为空!");
                return;
            }
            if (CommonUtils.checkPhone2(context, aimPhone)) {
                iView.showLoading("");
            } else {
                iView.showToast("请输入正确的手机号！");
                return;
            }
            // Only modes 0 and 1 send a request; any other value leaves the loading indicator
            // showing with nothing sent.
            switch (AppConstants.AUTHORIZATION_MODE) {
                case 0:
                    // An 11-character number that passes isHMPhoneLegal loses its first three
                    // characters, so only the last eight are sent.
                    if (11 == aimPhone.length() && CommonUtils.isHMPhoneLegal(aimPhone)) {
                        aimPhone = aimPhone.substring(3);
                    }
                    AliFunction.requestTrack(context, (String) SPUtils.get(context, "loginname2", ""), aimPhone);
                    break;
                case 1:
                    if (11 == aimPhone.length() && CommonUtils.isHMPhoneLegal(aimPhone)) {
                        aimPhone = aimPhone.substring(3);
                    }
                    AliFunction.requestAuthorization(context, (String) SPUtils.get(context, "loginname2", ""), aimPhone);
                    break;
            }
        } catch (Exception e) {
            // Any exception after the loading indicator appears dismisses it, so the screen is not
            // left waiting.
            iView.dismissLoading();
            e.printStackTrace();
        }

    }

    public void disposeTrackApply(MessageEvent event) {
        Map<String, Object> message = (Map<String, Object>) event.getMessage();
        //0：发送成功 2：网络错误
        if (0 == (int) message.get("status")) {
            iView.showToast("关注申请发送成功，请等待对方同意");
            // The screen closes only on success; errors leave it open for another try.
            iView.closeSelf();
        } else if (2 == (int) message.get("status")) {
            iView.showToast("网络开小差了");
        } else {
            // Any status other than 0 or 2 shows the server's responseString.
            iView.showToast((String) message.get("responseString"));
        }

    }

    public void disposeAuthorizeApply(MessageEvent event) {
        Map<String, Object> message = (Map<String, Object>) event.getMessage();
        //0：发送成功 2：网络错误
        if (0 == (int) message.get("status")) {
            iView.showToast("授权申请发送成功，请等待对方同意");
            iView.closeSelf();
        } else if (2 == (int) message.get("status")) {
            iView.showToast("网络开小差了");
        } else {
            iView.showToast((String) message.get("responseString"));
        }
    }

    public void requestData(MessageEvent event) {
        try {
            Map<String, Object> message = (Map<String, Object>) event.getMessage();
            // Checked before the event type, so status 20002 is handled the same way for every
            // event; a missing status throws on unboxing and the catch swallows it.
            if (20002 == (int) message.get("status")) {
                iView.dismissLoading();
                iView.showTokenError();
                return;
            }
            switch (event.getEventType()) {
                case 127:
                    // Loading is dismissed before handling, so it also goes away if the handler
                    // throws.
                    iView.dismissLoading();
                    disposeTrackApply(event);
                    break;
                case 128:
                    iView.dismissLoading();
                    disposeAuthorizeApply(event);
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
