/*
 * Phone-number requests go out from apply. The answers come back as MessageEvent objects to
 * requestData. That method closes the loading dialog, first checks for a token error under the new
 * backend, and then routes event types 30/127 to disposeTrackApply and 29/128 to
 * disposeAuthorizeApply. Both dispose methods map the "status" entry to a success dialog, a toast
 * or an error dialog. The legacy authorization path is the only multi-step one. It fetches a share
 * verification code, then the device info through MiCODevice, and only then posts the combined
 * request.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IAuthorizationView;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This sends a monitoring (track) or authorization request for a phone number.
 * AppConstants.AUTHORIZATION_MODE picks the request, and newGeneration picks the backend.
 */
public class AuthorizationPresenter {

    private Context context;
    private IAuthorizationView iAuthorizationView;
    /**
     * Fixed once at construction from CommonUtils.checkSmart. A later change in that state is not
     * seen by this presenter.
     */
    private boolean newGeneration = false;

    /**
     * Also replaced inside apply just before the legacy authorization calls, so the nested
     * callback uses that new instance.
     */
    private MiCODevice micodev;

    public AuthorizationPresenter(Context context, IAuthorizationView iAuthorizationView){
        this.context = context;
        this.iAuthorizationView = iAuthorizationView;
        micodev = new MiCODevice(context);
        newGeneration = CommonUtils.checkSmart(context);
    }

    /**
     * Validation order is empty first, then format. Either failure shows a toast and returns
     * before any loading dialog appears.
     */
    public void apply(){
        try {
            String phone = iAuthorizationView.getPhone();
            if (StringUtils.isEmpty(phone)){
                iAuthorizationView.showInfoToast("账号为空!");
            }else if (!CommonUtils.checkPhone2(context, phone)){
                iAuthorizationView.showInfoToast("请输入正确的手机号！");
            }else {
                iAuthorizationView.showLoadingDialog();
                // If AUTHORIZATION_MODE is neither 0 nor 1, the loading dialog is shown and no
                // request is sent.
                if (AppConstants.AUTHORIZATION_MODE == 0){
                    if (newGeneration){
                        // An 11-character number that passes isHMPhoneLegal loses its first three
                        // characters, so "12345678901" is sent as "45678901". Other numbers are
                        // sent unchanged.
                        if (11 == phone.length() && CommonUtils.isHMPhoneLegal(phone)) {
                            phone = phone.substring(3);
                        }
                        // The new backend reads the "loginname2" preference, while the legacy path
                        // at 241 reads "loginname".
                        AliFunction.requestTrack(context, (String)SPUtils.get(context,"loginname2",""),phone);
                    }else {
                        JSONObject params = new JSONObject();
                        params.put("apply_account", (String)SPUtils.get(context, "loginname", ""));
                        params.put("reply_account", phone);
                        SoftideRestClient.trackApplyV2(context, params);
                    }
                }else if (AppConstants.AUTHORIZATION_MODE == 1){
                    if (newGeneration){
                        if (11 == phone.length() && CommonUtils.isHMPhoneLegal(phone)) {
                            phone = phone.substring(3);
                        }
                        AliFunction.requestAuthorization(context, (String)SPUtils.get(context,"loginname2",""),phone);
                    }else {
                        micodev = new MiCODevice(context);
                        // The first step asks for a share verification code for the stored device
                        // id with the stored token. Only its success leads to the device-info
                        // request.
                        micodev.getShareVerCode((String) SPUtils.get(context,"deviceid",""), new ManageDeviceCallBack() {
                            @Override
                            public void onSuccess(String message) {
                                try {
                                    JSONObject result = new JSONObject(message);
                                    // Read from data.vercode. It is final so the inner device-info
                                    // callback can capture it.
                                    final String vercode = result.getJSONObject("data").getString("vercode");
                                    micodev.getDeviceInfo((String) SPUtils.get(context,"deviceid",""), new MiCOCallBack() {
                                        @Override
                                        public void onSuccess(String message) {
                                            try {
                                                JSONObject params = new JSONObject();
                                                params.put("apply_account", (String)SPUtils.get(context, "loginname", ""));
                                                // The local phone cannot be captured here because
                                                // apply reassigns it, so the number is read from the
                                                // view again when the callback runs.
                                                params.put("reply_account", iAuthorizationView.getPhone());
                                                params.put("shareVerCode", vercode);
                                                params.put("device_id", SPUtils.get(context, "deviceid", ""));
                                                JSONObject param = new JSONObject(message);
                                                // The device password comes from data.devicepw in
                                                // the device-info reply and is added to the same
                                                // request.
                                                String devicepw = param.getJSONObject("data").getString("devicepw");
                                                params.put("devicepw", devicepw);
                                                SoftideRestClient.authorizeApplyV2(context, params);
                                            } catch (Exception e) {
                                                SoftideRestClient.sendEvent(29, 1, "授权申请发送有误！");
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFailure(int errorCode, String message) {
                                            // A failed step ends the chain: the dialog closes and
                                            // a hint specific to that step is shown.
                                            iAuthorizationView.dismissDialog();
                                            iAuthorizationView.hintGetDeviceInfo();
                                        }
                                    },(String) SPUtils.get(context, "token", ""));
                                } catch (JSONException e) {
                                    SoftideRestClient.sendEvent(29, 1, "授权申请发送有误！");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                iAuthorizationView.dismissDialog();
                                iAuthorizationView.hintGetShareVerCode();
                            }
                        },(String) SPUtils.get(context, "token", ""));
                    }
                }
            }
        }catch (JSONException e){
            // Reached when params.put fails in the legacy track branch. The dialog closes and the
            // user sees no message.
            iAuthorizationView.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * "status" is unboxed from Object, so a missing entry throws. requestData catches that and
     * only prints it. Mapping: 0 shows success, 2 shows a network toast, 1 shows the server text
     * as a toast, and any other value shows it as an error dialog.
     */
    public void disposeTrackApply(Map<String, Object> result){
        if ((int) result.get("status") == 0){
            iAuthorizationView.showSuccessDialog("监测申请发送成功！");
        }else if (2 == (int)result.get("status")){
            iAuthorizationView.showInfoToast("网络开小差了");
        }else if (1 == (int)result.get("status")){
            iAuthorizationView.showInfoToast((String) result.get("responseString"));
        }else if (newGeneration){
            iAuthorizationView.showErrorDialog((String) result.get("responseString"));
        }else {
            iAuthorizationView.showErrorDialog((String) result.get("responseString"));
        }
    }

    /**
     * Unlike track, status 1 has no toast case here and falls through to the error dialog.
     */
    public void disposeAuthorizeApply(Map<String, Object> result){
        if ((int) result.get("status") == 0){
            iAuthorizationView.showSuccessDialog("授权申请发送成功！");
        }else if (2 == (int)result.get("status")){
            iAuthorizationView.showInfoToast("网络开小差了");
        }else if (newGeneration){
            iAuthorizationView.showErrorDialog((String) result.get("responseString"));
        }else {
            iAuthorizationView.showErrorDialog((String) result.get("responseString"));
        }
    }

    public void requestData(MessageEvent event){
        // The dialog closes first, so it is dismissed even for events this presenter ignores or
        // cannot parse.
        iAuthorizationView.dismissDialog();
        Map<String, Object> data;
        try {
            data = (Map<String, Object>) event.getMessage();
            // Status 20002 counts as a token error only under the new backend. It stops before any
            // routing.
            if (newGeneration && 20002 == (int)data.get("status")){
                iAuthorizationView.showTokenError();
                return;
            }

            // Event types other than 29, 30, 127 and 128 are ignored after the dialog is closed.
            switch (event.getEventType()){
                /*监护*/
                case 30:
                case 127:
                    disposeTrackApply(data);
                    break;
                /*授权*/
                case 29:
                case 128:
                    disposeAuthorizeApply(data);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }
}
