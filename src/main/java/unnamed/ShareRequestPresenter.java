/*
 * Checks the account typed in the view and shows a loading indicator. It then sends a track
 * request (mode 0) or an authorization request (mode 1), each through one of two backends chosen
 * by isEnabled. Answers arrive later as MessageEvents: onMessageEvent hides loading and routes by
 * event type to one of two status handlers that pick the message shown. On the authorization path
 * without smart mode, two MiCODevice calls must finish in order before applyAuthorize is sent:
 * first the share verification code, then the device info. Both calls read deviceid and token from
 * SPUtils.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IAuthorizationView;
import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Sends share or monitor apply requests for the account typed in the view. The path depends on
 * AppConstants.AUTHORIZATION_MODE and isEnabled, and results come back through onMessageEvent.
 */
public class ShareRequestPresenter {
    public IAuthorizationView view;
    public MiCODevice requestManager;
    /**
     * Assigned in the constructor from SmartBedUtils. It decides both the request backend and
     * whether status 20002 counts as an expired session.
     */
    public boolean isEnabled = false;
    public Context context;

    public ShareRequestPresenter(Context context, IAuthorizationView view) {
        this.context = context;
        this.view = view;
        // The authorization path replaces this instance before using it.
        requestManager = new MiCODevice(context);
        isEnabled = SmartBedUtils.isSmartModeEnabled(context);
    }

    public void submitApplyRequest() {
        try {
            String generatedDeviceId = view.getReplyAccount();
            
            // Both checks return before showLoading, so a rejected account never leaves the
            // loading indicator on screen.
            if (StringUtils.isEmpty(generatedDeviceId)) {
                view.showError("账号为空!");
                return;
            } else if (!SmartBedUtils.isPhoneValidForMode(context, generatedDeviceId)) {
                view.showError("请输入正确的手机号！");
                return;
            }

            view.showLoading();
            
            // A mode other than 0 or 1 matches no case. Loading is then shown but no request is
            // sent.
            switch (AppConstants.AUTHORIZATION_MODE) {
                case 0:
                    if (isEnabled) {
                        String processedId = generatedDeviceId;
                        // An 11-character number accepted by isHkOrMacauPhone loses its first
                        // three characters. For example, "12345678901" is sent as "45678901".
                        if (11 == generatedDeviceId.length() && SmartBedUtils.isHkOrMacauPhone(generatedDeviceId)) {
                            processedId = generatedDeviceId.substring(3);
                        }
                        // The smart backend names the applicant by the "loginname2" preference,
                        // while the other backend uses "loginname".
                        AliFunction.requestTrack(context, (String) SPUtils.get(context, "loginname2", ""), processedId);
                    } else {
                        JSONObject params = new JSONObject();
                        params.put("apply_account", (String) SPUtils.get(context, "loginname", ""));
                        params.put("reply_account", generatedDeviceId);
                        SmartBedApi.applyTrack(context, params);
                    }
                    break;
                    
                case 1:
                    if (isEnabled) {
                        String processedId = generatedDeviceId;
                        if (11 == generatedDeviceId.length() && SmartBedUtils.isHkOrMacauPhone(generatedDeviceId)) {
                            processedId = generatedDeviceId.substring(3);
                        }
                        AliFunction.requestAuthorization(context, (String) SPUtils.get(context, "loginname2", ""), processedId);
                    } else {
                        // A fresh MiCODevice is created for each authorization request.
                        this.requestManager = new MiCODevice(context);
                        // First request. Its success callback needs the returned vercode to start
                        // the device-info request, so the two run strictly in sequence.
                        requestManager.getShareVerCode((String) SPUtils.get(context, "deviceid", ""), new ManageDeviceCallBack() {
                            
                            @Override
                            public void onFailure(int i, String throwable) {
                                // A failure here ends the chain and is shown directly. No event is
                                // posted.
                                view.hideLoading();
                                view.showServerError();
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject response = new JSONObject(content);
                                    // A missing data or vercode key throws JSONException. The
                                    // catch below reports it through postResult with code 29, the
                                    // same number onMessageEvent routes to handleShareResponse.
                                    String shareVerCode = response.getJSONObject("data").getString("vercode");
                                    
                                    requestManager.getDeviceInfo(
                                            (String) SPUtils.get(context, "deviceid", ""), 
                                            new MiCOCallBack() {
                                        @Override
                                        public void onFailure(int i, String throwable) {
                                            view.hideLoading();
                                            view.showDeviceError();
                                        }

                                        @Override
                                        public void onSuccess(String content) {
                                            try {
                                                JSONObject params = new JSONObject();
                                                params.put("apply_account", (String) SPUtils.get(context, "loginname", ""));
                                                // The account is read from the view again at
                                                // callback time, not reused from the value checked
                                                // above. Whatever the field holds when the response
                                                // returns is what gets sent.
                                                params.put("reply_account", view.getReplyAccount());
                                                params.put("shareVerCode", shareVerCode);
                                                params.put("device_id", SPUtils.get(context, "deviceid", ""));
                                                // The device password comes from data.devicepw in
                                                // the device-info response.
                                                params.put("devicepw", 
                                                        new JSONObject(content)
                                                            .getJSONObject("data")
                                                            .getString("devicepw"));
                                                SmartBedApi.applyAuthorize(context, params);
                                            } catch (Exception e) {
                                                // Any failure while building or sending the
                                                // parameters is reported the same way as a bad
                                                // vercode response.
                                                SmartBedApi.postResult(29, 1, 
                                                        "授权申请发送有误！");
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 
                                    String.valueOf(SPUtils.get(context, "token", "")));
                                } catch (JSONException e) {
                                    SmartBedApi.postResult(29, 1, 
                                            "授权申请发送有误！");
                                    e.printStackTrace();
                                }
                            }
                        }, 
                        (String) SPUtils.get(context, "token", ""));
                    }
                    break;
            }
        } catch (JSONException e) {
            // Reached only by JSONException thrown synchronously, such as from JSONObject.put on
            // the mode 0 path. Errors inside the callbacks are handled there instead.
            view.hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Handle share request response
     */
    public void handleShareResponse(Map<String, Object> message) {
        // Status 0 means success and 2 a network error. Any other value shows responseString
        // through showResponse, and both isEnabled arms do the same thing. A missing status fails
        // on unboxing, and onMessageEvent catches that.
        if (((Integer) message.get("status")).intValue() == 0) {
            view.showSuccess("授权申请发送成功！");
        } else if (2 == ((Integer) message.get("status")).intValue()) {
            view.showError("网络开小差了");
        } else {
            if (isEnabled) {
                view.showResponse((String) message.get("responseString"));
            } else {
                view.showResponse((String) message.get("responseString"));
            }
        }
    }

    /**
     * Handle monitor request response
     */
    public void handleMonitorResponse(Map<String, Object> message) {
        // Same mapping as the share handler, except that status 1 shows responseString as an error
        // instead of through showResponse.
        if (((Integer) message.get("status")).intValue() == 0) {
            view.showSuccess("监测申请发送成功！");
        } else if (2 == ((Integer) message.get("status")).intValue()) {
            view.showError("网络开小差了");
        } else if (1 == ((Integer) message.get("status")).intValue()) {
            view.showError((String) message.get("responseString"));
        } else {
            if (isEnabled) {
                view.showResponse((String) message.get("responseString"));
            } else {
                view.showResponse((String) message.get("responseString"));
            }
        }
    }

    public void onMessageEvent(MessageEvent event) {
        // Loading is hidden first for every event, including types that match no case below.
        view.hideLoading();
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            
            // Check for session expiration in smart mode
            if (this.isEnabled && 20002 == ((Integer) map.get("status")).intValue()) {
                view.showSessionExpired();
                return;
            }
            
            // Types 29 and 128 go to the share handler, and 30 and 127 to the monitor handler.
            // Other types are dropped after loading is hidden.
            switch (event.getEventType()) {
                case 29:
                case 128:
                    handleShareResponse(map);
                    break;
                    
                case 30:
                case 127:
                    handleMonitorResponse(map);
                    break;
            }
        } catch (Exception e) {
            // A wrong message type or missing status is only printed, so the user sees no message
            // for that event.
            e.printStackTrace();
        }
    }

    /**
     * Clean up method
     */
    public void clearSession() {
        // The whole cleanup is delegated to SmartBedUtils.
        SmartBedUtils.clearAppData(context);
    }
}
