/*
 * Builds an authorization QR code after refreshing the session token. freshToken sends the app
 * version and platform to AliFunction.refreshToken. The reply comes back as event 145 through
 * requestData. On status 0 it stores the token and keeps the expiry, then packageAuthInfo encodes
 * a JSON payload and hands the bitmap to the view. Each new code restarts a 180-second countdown
 * that reports the seconds left every second and calls setOutTime when time runs out. onDestroy
 * cancels the countdown.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import com.google.zxing.BarcodeFormat;
import com.loveplusplus.update.AppUtils;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.QRAuthorizationView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class QRAuthorizationPresenter {

    private QRAuthorizationView iView;

    private Context context;

    /**
     * Never reassigned in this class, so a status of 20002 always goes straight to showTokenError.
     */
    private boolean newGeneration = true;

    public QRAuthorizationPresenter(Context context, QRAuthorizationView iView) {
        this.context = context;
        this.iView = iView;
    }

    public QRAuthorizationPresenter(Context context, QRAuthorizationView iView, String serveTag) {
        this.context = context;
        this.iView = iView;
        this.serveTag = serveTag;
    }

    public void freshToken(){
        iView.showLoading("");
        // Produces "app_version=<version name>&platform=Android"; the result arrives later as
        // event 145.
        StringBuffer sb = new StringBuffer();
        sb.append("app_version=").append(AppUtils.getVersionName(context));
        sb.append("&").append("platform").append("=").append("Android");
        AliFunction.refreshToken(context, sb.toString());
    }

    /**
     * Copied from user_info in the token reply. It stays -1 until one arrives, and keeps the
     * previous value when a later reply has no user_info.
     */
    private long exp = -1;

    /**
     * Placed in the QR payload, so it must be set, by the three-argument constructor or
     * setServeTag, before packageAuthInfo runs.
     */
    private String serveTag = "";

    public void setServeTag(String serveTag) {
        this.serveTag = serveTag;
    }

    public void requestData(MessageEvent messageEvent){
        try {
            Map<String, Object> response = (Map<String, Object>) messageEvent.getMessage();
            // Checked before the event type, so this status on any event shows the token error.
            if (newGeneration && 20002 == (Integer) response.get("status")) {
                iView.showTokenError();
            } else {
                switch (messageEvent.getEventType()) {
                    case 145:
                        disposeFreshToken(response);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Status 0 stores the token under "alitoken" and builds the code, 2 shows the network message,
     * and any other status is a token error. A malformed responseString throws JSONException,
     * which is only logged, so no code is shown.
     */
    private void disposeFreshToken(Map<String ,Object> response){
        try {
            iView.dismissDialog();
            switch ((Integer) response.get("status")) {
                case 0:
                    JSONObject tokenJson = new JSONObject((String) response.get("responseString"));
                    SPUtils.put(context, "alitoken", tokenJson.getString("token"));
                    if (tokenJson.has("user_info")) {
                        JSONObject user = tokenJson.getJSONObject("user_info");
                        exp = user.getLong("exp");
                    }
                    packageAuthInfo();
                    break;
                case 2:
                    //网络异常
                    iView.showFresh(false);
                    iView.showError("亲，您的网络不太顺畅喔~");
                    break;
                default:
                    iView.showTokenError();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nulling timer makes a pending tick return early and lets startOutTimer build a new timer if
     * another code is generated.
     */
    public void onDestroy(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Device id and account come from SPUtils with empty-string defaults. If a put fails, the
     * partly filled object is still encoded. The countdown restarts before rendering, so it runs
     * even if rendering fails.
     */
    private void packageAuthInfo() {
        // Authorization payload encoded into the QR code
        JSONObject authBasicInfo = new JSONObject();
        try {
            authBasicInfo.put("exp", exp);
            String deviceId = (String) SPUtils.get(context, "deviceid2", "");
            authBasicInfo.put("device_id", deviceId);
            String userAccount = (String) SPUtils.get(context, "loginname2", "");
            authBasicInfo.put("user_account", userAccount);
            authBasicInfo.put("serve_tag", serveTag);
            authBasicInfo.put("app_code", "YOUR_APP_CODE");
            authBasicInfo.put("qr_code", "authorization");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startOutTimer();
        try {
            Bitmap codeBitmap = CommonUtils.createCode(authBasicInfo.toString(),
                    CommonUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_auth_code_center)),
                    BarcodeFormat.QR_CODE, 0xFF000000);
            iView.setQRCode(codeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Created with the presenter, so the null branch in startOutTimer only runs after onDestroy
     * has cleared it.
     */
    private CountDownTimer timer = new CountDownTimer(180000, 1000) {

        @Override

        public void onTick(long millisUntilFinished) {

            try {
                if (timer == null) {
                    return;
                }
                // Integer division rounds the seconds down: 179 999 ms shows 179.
                iView.freshLastTime(Integer.parseInt(String.valueOf(millisUntilFinished)) / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override

        public void onFinish() {

            LogUtil.e("end counting");

            try {
                // Marks expiry before the view is told the code has run out; startOutTimer resets
                // the flag.
                endToTimer = true;
                iView.setOutTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    private boolean endToTimer = false;

    /**
     * Calling cancel and then start restarts the full 180-second window even while a countdown is
     * running, so each new code gets its own window.
     */
    private void startOutTimer(){
        if (timer == null) {
            timer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        if (timer == null) {
                            return;
                        }
                        iView.freshLastTime(Integer.parseInt(String.valueOf(millisUntilFinished)) / 1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.e("end counting");
                    try {
                        endToTimer = true;
                        iView.setOutTime();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
        }
        endToTimer = false;
        timer.cancel();
        timer.start();
    }
}
