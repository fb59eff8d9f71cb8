/*
 * Drives a phone-number verification screen for either sign-up or password reset, selected by
 * AppConstants.VERIFY_MODE (0 sends "register", any other value "forget"). Inputs come from
 * IRegView, and requests go either through AliFunction (when CommonUtils.checkSmart passes) or
 * through MiCOUser and SoftideRestClient. Results return asynchronously as MessageEvents that
 * requestData routes by type to the dispose methods. Those methods then toast, save preferences or
 * forward the view. The loginName field, the countdown timer, endToTimer and the error counter are
 * shared across these calls.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IRegView;

import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCOUser;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class RegPresenter {

    private Context context;
    private IRegView iRegView;

    private MiCOUser micoUser;

    /**
     * Written by checkValidateNum, possibly with its prefix stripped, and read later by
     * disposeVerCodeV2, so that check must run before its event arrives.
     */
    private String loginName = "";
    private boolean endToTimer = false;
    /**
     * A 60-second countdown ticking every second, started after a code is sent successfully, so
     * the view can show the remaining wait on the resend button.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // stopTimer nulls the field, so any tick still delivered after cancellation is
                // ignored.
                if (timer == null) {
                    return;
                }
                // Milliseconds become whole seconds for the button, e.g. 59000 ms is shown as 59.
                iRegView.refrehButton(Integer.parseInt(String.valueOf(millisUntilFinished)) / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            LogUtil.e("end counting");
            try {
                // Records that the countdown ended so onResume can reset the button again if the
                // screen was paused.
                endToTimer = true;
                iRegView.initButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Consecutive failed code requests on the path through disposeVerifyCode, reset to 0 on
     * success.
     */
    private int error = 0;

    public RegPresenter(Context context, IRegView iRegView) {
        this.context = context;
        this.iRegView = iRegView;
        micoUser = new MiCOUser();
    }

    /**
     * Validates the form in a fixed order, stopping at the first failure. Every early exit
     * dismisses the loading dialog shown at the start, because no result event will arrive to
     * dismiss it.
     */
    public void checkValidateNum() {
        iRegView.showLoadingDialog("");
        try {
            // The protocol checkbox only gates sign-up; reset mode skips it.
            if (AppConstants.VERIFY_MODE == 0 && !iRegView.isAgreeProtocol()) {
                iRegView.dismissDialog();
                iRegView.showInfoToast("请确认协议！");
                return;
            }

            loginName = iRegView.getLoginName();
            if (StringUtils.isEmpty(loginName)) {
                iRegView.dismissDialog();
                iRegView.showInfoToast("手机号为空！");
                return;
            }

            if (!CommonUtils.checkPhone2(context, loginName)) {
                iRegView.dismissDialog();
                iRegView.showInfoToast("请输入正确的手机号！");
                return;
            }

            String validateNum = iRegView.getVerifyCode();
            if (StringUtils.isEmpty(validateNum)) {
                iRegView.dismissDialog();
                iRegView.showInfoToast("验证码为空！");
                return;
            }

            // Without checkSmart, the older path first looks the user up. The mode-dependent
            // registered/unregistered decision then happens in disposeUser, not here.
            if (!CommonUtils.checkSmart(context)) {
                JSONObject jo = new JSONObject();
                jo.put("login_name", loginName);
                SoftideRestClient.getUserV2(context, jo);
                return;
            }

            // An 11-character number accepted by isHMPhoneLegal loses its first three characters,
            // leaving 8. Because the field is shortened, the same test in disposeVerCodeV2 no
            // longer matches and cannot strip it twice.
            if (11 == loginName.length() && CommonUtils.isHMPhoneLegal(loginName)) {
                loginName = loginName.substring(3);
            }
            LogUtil.e("++++" + loginName);

            String tp = AppConstants.VERIFY_MODE == 0 ? "register" : "forget";
            AliFunction.verCode(context, loginName, validateNum, tp);
        } catch (JSONException e) {
            iRegView.dismissDialog();
            e.printStackTrace();
        }
    }

    public void register(String loginName, String code, String tp) {
        AliFunction.verCode(context, loginName, code, tp);
    }

    public void requestVerificationCode(String loginName, String codeType) {
        AliFunction.requestVerificationCode(context, loginName, codeType);
    }

    /**
     * Unlike checkValidateNum, it validates before showing the loading dialog, so early returns
     * need no dismiss. It uses a local loginName and leaves the field untouched.
     */
    public void requestVerifyCode() {
        String loginName = iRegView.getLoginName();
        if (StringUtils.isEmpty(loginName)) {
            iRegView.showInfoToast("手机号为空！");
            return;
        }
        if (!CommonUtils.checkPhone2(context, loginName)) {
            iRegView.showInfoToast("请输入正确的手机号！");
            return;
        }


        iRegView.showLoadingDialog("");

        if (!CommonUtils.checkSmart(context)) {
            getVerCodeV1(loginName);
            return;
        }
        if (11 == loginName.length() && CommonUtils.isHMPhoneLegal(loginName)) {
            loginName = loginName.substring(3);
        }
        LogUtil.e("++ " + loginName);
        AliFunction.getVerCodeV2(context, loginName);
    }

    /**
     * Bridges the MiCOUser callback into the event flow: it posts type 13 with 0 on success or 1
     * on failure, and requestData hands type 13 to disposeVerifyCode.
     */
    private void getVerCodeV1(String loginName) {
        micoUser.getVerifyCode(loginName, "YOUR_FOG_APP_ID", new MiCOCallBack() {
            @Override
            public void onSuccess(String result) {
                SoftideRestClient.sendEvent(13, 0, result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                SoftideRestClient.sendEvent(13, 1, msg);
            }
        });
    }

    /**
     * 处理请求验证码结果
     *
     * @param map
     */
    @SuppressWarnings("unchecked")
    private void disposeVerifyCode(Map<String, Object> map) {
        if ((int) map.get("status") == 0) {
            error = 0;

            iRegView.showSuccessToast("请求验证码成功！");

            showCount();
        } else {
            // The post-increment compares the old value. Failures one to three show the generic
            // message, and the fourth and later show the "try later" message until a success
            // resets the count.
            if (error++ < 3) {
                iRegView.showErrorToast("请求验证码失败");
            } else {
                iRegView.showErrorToast("多次请求验证码失败，请稍后再试");
            }
        }
    }

    /**
     *  处理用户信息
     * @param map
     */
    @SuppressWarnings("unchecked")
    private void disposeUser(Map<String, Object> map) {
        // A non-empty responseString is parsed as an AppUser, and its presence means the number is
        // registered. Sign-up proceeds only when no user exists, and reset only when one does.
        // Modes other than 0 and 1 do nothing.
        if ((int) map.get("status") == 0) {

            AppUser appUser = null;
            if(!StringUtils.isEmpty((String) map.get("responseString"))) {
                appUser = new Gson().fromJson((String) map.get("responseString"), AppUser.class);
            }

            switch (AppConstants.VERIFY_MODE) {
                case 0:
                    if(appUser != null) {
                        iRegView.showInfoToast("该账号已经注册！");
                    } else {
                        checkVerifyCode();
                    }
                    break;
                case 1:
                    if(appUser != null) {
                        checkVerifyCode();
                    } else {
                        iRegView.showInfoToast("该手机号未注册！");
                    }
                    break;
            }

        } else {
            iRegView.showErrorToast("请求失败，请稍后再次尝试！");
        }
    }

    /**
     * 校验验证码是否正确
     */
    public void checkVerifyCode() {
        // Reads the raw values from the view, not the possibly shortened field, so the number is
        // sent as typed.
        String loginName = iRegView.getLoginName();
        String validateNum = iRegView.getVerifyCode();
        micoUser.checkVerifyCode(loginName, validateNum, "YOUR_FOG_APP_ID", new MiCOCallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(result);
                    if (jo.has("token") || jo.has("clientid")) {
                        // The token and client id are saved before the event is posted, so the
                        // type-15 handler can rely on them being stored.
                        SPUtils.put(context, "token", jo.getString("token"));
                        SPUtils.put(context, "cliendid", jo.getString("clientid"));
                        SoftideRestClient.sendEvent(15, 0, result);
                    } else {
                        SoftideRestClient.sendEvent(15, 1, result);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing key is reported as the same failure event as a
                    // rejected code.
                    SoftideRestClient.sendEvent(15, 1, result);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                SoftideRestClient.sendEvent(15, 1, msg);
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param map
     */
    @SuppressWarnings("unchecked")
    public void disposeCheckVerifyCode(Map<String, Object> map) {
        // Once the code is accepted, sign-up creates a default profile first, and reset goes
        // straight to the password step.
        if ((int) map.get("status") == 0) {
            switch (AppConstants.VERIFY_MODE) {
                case 0:
                    saveUserInfo();
                    break;
                case 1:
                    iRegView.forwardPassword();
                    break;
            }
        } else {
            iRegView.showErrorToast("验证码不正确");
        }
    }

    /**
     *  设置默认用户信息
     */
    public void saveUserInfo() {
        // Builds a placeholder profile with gender 0, today's date in yyyy-MM-dd as the birth
        // date, height 160 and weight 50. It then remembers the number under "reg_name".
        try {
            String loginName = iRegView.getLoginName();

            JSONObject obj = new JSONObject();
            obj.put("login_name", loginName);
            obj.put("gender", 0);
            DateTime dt = new DateTime();
            obj.put("birth_date", dt.toString("yyyy-MM-dd"));
            obj.put("height", 160);
            obj.put("weight", 50);

            SoftideRestClient.saveUserInfoV2(context, obj);
            SPUtils.put(context, "reg_name", loginName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  创建账户结果
     * @param map
     */
    @SuppressWarnings("unchecked")
    private void disposeSaveUserInfo(Map<String, Object> map) {
        // Event type 16 is routed here; success moves on to setting the password.
        if ((int) map.get("status") == 0) {
            iRegView.forwardPassword();
        } else {
            iRegView.showErrorToast("创建账户失败！");
        }
    }

    /**
     *  获取数据
     * @param event
     */
    @SuppressWarnings("unchecked")
    public void requestData(MessageEvent event) {
        // Any exception, such as a failed cast or a null status during unboxing, is caught here so
        // a bad event cannot crash the caller.
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            // Dismissed before dispatch because each request showed a loading dialog, including
            // event types this switch does not handle.
            iRegView.dismissDialog();
            switch (event.getEventType()) {
                case 13:
                    disposeVerifyCode(map);
                    break;
                case 14:
                    disposeUser(map);
                    break;
                case 15:
                    disposeCheckVerifyCode(map);
                    break;
                case 16:
                    disposeSaveUserInfo(map);
                    break;
                case 104:
                    disposeVerCodeV2(map);
                    break;
                case 101:
                    disposeGetCodeV2(map);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  校验验证码结果
     * @param map
     */
    private void disposeVerCodeV2(Map<String, Object> map) {
        try {
            // A non-zero status shows the server's responseString text directly as the error
            // message.
            if ((int) map.get("status") == 0) {
                JSONObject jsonObject = new JSONObject((String) map.get("responseString"));

                // Shortens the stored number the same way the request did, so the saved login name
                // matches what was sent.
                if (11 == loginName.length() && CommonUtils.isHMPhoneLegal(loginName)) {
                    loginName = loginName.substring(3);
                }
                LogUtil.e("+++" + loginName);
                switch (AppConstants.VERIFY_MODE) {
                    case 0:
                        // Sign-up needs is_register false and reset needs it true. Both cases
                        // store the returned token and login name, but only sign-up also stores
                        // "reg_name2".
                        if (jsonObject.getBoolean("is_register")) {
                            iRegView.showErrorToast("该手机号已注册");
                        } else {
                            SPUtils.put(context, "alitoken", jsonObject.getString("token"));
                            SPUtils.put(context, "loginname2", loginName);
                            SPUtils.put(context, "reg_name2", loginName);
                            iRegView.forwardPassword();
                        }
                        break;
                    case 1:
                        if (jsonObject.getBoolean("is_register")) {
                            SPUtils.put(context, "alitoken", jsonObject.getString("token"));
                            SPUtils.put(context, "loginname2", loginName);
                            iRegView.forwardPassword();
                        } else {
                            iRegView.showErrorToast("该手机号未注册");
                        }
                    break;
                }
            } else {
                iRegView.showErrorToast((String) map.get("responseString"));
            }
        } catch (JSONException e) {
            // Reached when responseString is not valid JSON or lacks is_register or token.
            iRegView.showErrorToast("网络开小差了");
            e.printStackTrace();
        }
    }

    /**
     *  发送验证码结果
     * @param map
     */
    @SuppressWarnings("unchecked")
    private void disposeGetCodeV2(Map<String, Object> map) {
        // Unlike disposeVerifyCode, this path keeps no failure count and shows the server's own
        // message.
        if ((int) map.get("status") == 0) {
            iRegView.showSuccessToast("请求验证码成功！");
            showCount();
        } else {
            iRegView.showErrorToast((String) map.get("responseString"));
        }
    }

    /**
     *  显示计数
     */
    private void showCount() {
        try {
            // Cleared so a previous run's finish flag does not make onResume reset the button
            // during the new countdown.
            endToTimer = false;
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the countdown and drops the reference so the onTick guard stops any further view
     * updates.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     *  Resume 初始化界面
     */
    public void onResume() {
        // Handles a countdown that finished while the screen was not showing. The flag is cleared
        // after the reset so it happens only once.
        try {
            if (endToTimer) {
                iRegView.initButton();
                endToTimer = false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
