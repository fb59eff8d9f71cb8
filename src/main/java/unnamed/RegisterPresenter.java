/*
 * Drives a phone-number registration and password-reset screen: it validates input read from
 * IRegView, requests and checks SMS codes, and reports outcomes back to the view. When smart mode
 * is enabled the calls go through AliFunction, otherwise through the MiCOUser client and
 * SmartBedApi. Results arrive later as MessageEvents, which onEvent routes by type to the on*
 * handlers. AppConstants.VERIFY_MODE selects the register branch (0) or the reset branch (1) in
 * each handler. The phoneNumber field is shared by submitRegistration, submitCode and
 * onRegisterChecked, and a 60-second CountDownTimer plus the counting flag drive the resend
 * countdown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCOUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IRegView;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public  class RegisterPresenter {
    public MiCOUser api;
    public IRegView view;
    public Context context;
    public String phoneNumber = "";
    public boolean counting = false;
    /**
     * Counts 60 s in 1 s ticks; onFinish sets counting to true so that restoreCountdown can call
     * onCountdownFinished again later.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onFinish() {
            LogUtil.i("end counting");
            try{
                counting = true;
                view.onCountdownFinished();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long l) {
            try{
                // After cancelCountdown has nulled the field, any tick still delivered is ignored.
                if (countdownTimer == null) {
                    return;
                }
                // Converts remaining milliseconds to whole seconds, e.g. 59000 ms gives 59.
                view.updateCountdown(Integer.parseInt(String.valueOf(l))/1000);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Consecutive failed code requests counted by onCodeRetry; reset to 0 on success.
     */
    public int retryCount = 0;

    public RegisterPresenter(Context context, IRegView v) {
        this.context = context;
        this.view = v;
        api = new MiCOUser();
    }

    /**
     * Checks the agreement (register mode only), then the phone number, then the code, before
     * starting the asynchronous check; every early exit hides the loading indicator and shows a
     * toast.
     */
    public void submitRegistration() {
        view.setPhoneError("");

        try {

            if (AppConstants.VERIFY_MODE == 0  && !view.isAgreementChecked()) {
                view.hideLoading();
                view.showToast("");
                return;
            }

            phoneNumber = view.getPhoneNumber();
            if (StringUtils.isEmpty(phoneNumber)) {
                view.hideLoading();
                view.showToast("手机号为空！");
                return;
            }
            if (!SmartBedUtils.isPhoneValidForMode(context, phoneNumber)) {
                view.hideLoading();
                view.showToast("请输入正确的手机号！");
                return;
            }

            String verifyCode = view.getVerifyCode();
            if (StringUtils.isEmpty(verifyCode)) {
                view.hideLoading();
                view.showToast("验证码为空！");
                return;
            }

            if(SmartBedUtils.isSmartModeEnabled(context)){
                // An 11-character number accepted by isHkOrMacauPhone loses its first three
                // characters and is kept in the field at 8 characters, so the same check in
                // onRegisterChecked does not strip it again.
                if(11 == phoneNumber.length() && SmartBedUtils.isHkOrMacauPhone(phoneNumber)){
                    phoneNumber = phoneNumber.substring(3);
                }
                LogUtil.i("++++"+phoneNumber);
                // The purpose string follows VERIFY_MODE: 0 sends register, any other value sends
                // forget.
                AliFunction.verCode(context, phoneNumber,verifyCode,AppConstants.VERIFY_MODE == 0 ? "register" : "forget");
            }else {
                // Without smart mode, the user is looked up by login_name through SmartBedApi
                // instead of verifying the code here.
                JSONObject params = new JSONObject();
                params.put("login_name", phoneNumber);
                SmartBedApi.getUser(context,params);
            }

        }catch (JSONException e){
            view.hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Checks the code through MiCOUser and posts result type 15, which onEvent routes to
     * onCodeChecked; the middle argument is 0 when a token was stored and 1 otherwise.
     */
    public void fetchToken() {
        String phoneNum = view.getPhoneNumber();
        String code = view.getVerifyCode();

        api.checkVerifyCode(phoneNum, code, "", new MiCOCallBack(){

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The test passes if either key exists, but both getString calls throw if
                    // their key is absent, so the catch then posts 1.
                    if(jsonObject.has("token") || jsonObject.has("clientid")){
                        SPUtils.put(context,"token",jsonObject.getString("token"));
                        SPUtils.put(context,"cliendid",jsonObject.getString("clientid"));
                        SmartBedApi.postResult(15, 0, response);
                    } else {
                        SmartBedApi.postResult(15, 1, response);
                    }
                } catch (Exception e) {
                    SmartBedApi.postResult(15, 1, response);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String response) {
                SmartBedApi.postResult(15, 1, response);
            }
        });
    }

    /**
     * Status 0 means the code was accepted: register mode goes on to createProfile, reset mode
     * reports success, and any other VERIFY_MODE value does nothing.
     */
    public void onCodeChecked(Map<String, Object> map) {
        if ((int) map.get("status") == 0) {
            switch (AppConstants.VERIFY_MODE) {
                case 0:
                    createProfile();
                    break;
                case 1:
                    view.onSuccess();
                    break;
            }
        } else {
            view.showError("验证码不正确");
        }
    }

    /**
     * On success starts the resend countdown; on failure shows the server's responseString as the
     * error.
     */
    public final void onCodeRequested(Map<String, Object> map) {
        if ((int) map.get("status") == 0) {
            view.showMessage("请求验证码成功！");
            startCountdown();
        } else {
            view.showError((String) map.get("responseString"));
        }
    }

    public final void onRegisterResult(Map<String, Object> map){
        if ((int) map.get("status") == 0) {
            view.onSuccess();
        } else {
            view.showError("");
        }
    }

    /**
     * A non-empty responseString parsed into an AppUser means the account exists; register mode
     * needs it absent and reset mode needs it present before fetchToken continues.
     */
    public final void onUserChecked(Map<String, Object> map) {
        if ((int) map.get("status") == 0) {
            AppUser user = null;
            if (!StringUtils.isEmpty((String) map.get("responseString"))) {
                user = new Gson().fromJson((String) map.get("responseString"), AppUser.class);
            }
            switch (AppConstants.VERIFY_MODE) {
                case 0:
                    if (user != null) {
                        view.showToast("该账号已经注册！");
                    } else {
                        fetchToken();
                    }
                    break;
                case 1:
                    if (user != null) {
                        fetchToken();
                    } else {
                        view.showToast("该手机号未注册！");
                    }
                    break;
            }
        } else {
            view.showError("");
        }
    }


    /**
     * Handles the AliFunction code check: register mode needs is_register false, reset mode needs
     * it true. On success the token and phoneNumber are saved through SPUtils (register mode also
     * saves reg_name2) before view.onSuccess.
     */
    public final void onRegisterChecked(Map<String, Object> map) {
        try {
            if ((int) map.get("status") != 0) {
                view.showError((String) map.get("responseString"));
                return;
            }

        JSONObject result = new JSONObject((String) map.get("responseString"));

            // Strips only if phoneNumber still has 11 characters, e.g. when submitCode set it
            // directly from its username argument.
            if(11 == phoneNumber.length() && SmartBedUtils.isHkOrMacauPhone(phoneNumber)){
                phoneNumber = phoneNumber.substring(3);
            }
            LogUtil.i("+++"+phoneNumber);
            switch (AppConstants.VERIFY_MODE) {
                case 0:

                    if (result.getBoolean("is_register")) {
                        view.showError("该手机号已注册");
                    }else {
                        SPUtils.put(context,"alitoken",result.getString("token"));
                        SPUtils.put(context,"loginname2",phoneNumber);
                        SPUtils.put(context,"reg_name2",phoneNumber);
                        view.onSuccess();
                    }

                    break;
                case 1:
                    if (result.getBoolean("is_register")) {
                        SPUtils.put(context,"alitoken",result.getString("token"));
                        SPUtils.put(context,"loginname2",phoneNumber);
                        view.onSuccess();
                    } else {
                        view.showError("该手机号未注册");
                    }
                    break;
            }
        }catch (JSONException e){
            // Malformed JSON or a missing field such as is_register or token ends here with a
            // generic network message.
            view.showError("网络开小差了");
            e.printStackTrace();
        }
    }

    /**
     * retryCount++ compares before incrementing, so failures at counts 0, 1 and 2 show the short
     * error and the fourth and later show the try-later message; any success resets the count.
     */
    public final void onCodeRetry(Map<String, Object> map){
        if ((int) map.get("status") == 0) {
            this.retryCount = 0;
            view.showMessage("请求验证码成功！");
            startCountdown();
        } else {
            if(retryCount++ < 3){
                view.showError("");
            }else{
                view.showError("多次请求验证码失败，请稍后再试");
            }

        }
    }

    /**
     * Asks MiCOUser for a code and posts result type 13, which onEvent routes to onCodeRetry.
     */
    public final void sendCodeRequest(String username){
        api.getVerifyCode(username, "", new MiCOCallBack() {
            @Override
            public void onSuccess(String response) {
                SmartBedApi.postResult(13, 0, response);
            }

            @Override
            public void onFailure(int code, String response) {
                SmartBedApi.postResult(13, 1, response);
            }
        });
    }

    public void restoreCountdown() {
        try {
            // Replays a finished countdown to the view once, then clears the flag so later calls
            // do nothing until the timer finishes again.
            if (counting) {
                view.onCountdownFinished();
                counting = false;
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    public void submitCode(String username, String code, String verifyType){
        // onRegisterChecked saves the account under phoneNumber.
        phoneNumber = username;
        AliFunction.verCode(context, username,code,verifyType);
    }

    /**
     * Hides loading for every event, then dispatches by event type; a missing or non-integer
     * status in the map throws inside a handler and is only logged by the catch below.
     */
    public void onEvent(MessageEvent messageEvent) {
        try {
            Map map = (Map) messageEvent.getMessage();

            view.hideLoading();

            switch (messageEvent.getEventType()) {
                case 14:
                    onUserChecked(map);
                    break;
                case 15:
                    onCodeChecked(map);
                    break;
                case 13:
                    onCodeRetry(map);
                    break;
                case 101:
                    onCodeRequested(map);
                    break;
                case 16:
                    onRegisterResult(map);
                    break;
                case 104:
                    // Case 104 has no break and falls into default, which only breaks.
                    onRegisterChecked(map);
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards username and password to AliFunction.requestVerificationCode; nothing is stored in
     * this class.
     */
    public void saveCredentials(String username, String password){
        AliFunction.requestVerificationCode(context, username, password);
    }

    public void requestCode(){

        // This local variable shadows the field, so the stripped number below is used only for
        // this request and not kept for later handlers.
        String phoneNumber = view.getPhoneNumber();

        if (StringUtils.isEmpty(phoneNumber)) {
            view.showToast("手机号为空！");
            return;
        }

        if (!SmartBedUtils.isPhoneValidForMode(context, phoneNumber)) {
            view.showToast("请输入正确的手机号！");
            return;
        }
        // The phone error is cleared only after both checks pass.
        view.setPhoneError("");

        if(SmartBedUtils.isSmartModeEnabled(context)){
            if(11 == phoneNumber.length() && SmartBedUtils.isHkOrMacauPhone(phoneNumber)){
                phoneNumber = phoneNumber.substring(3);
            }
            LogUtil.i("++ "+phoneNumber);
            AliFunction.getVerCodeV2(context,phoneNumber);
        }else {
            sendCodeRequest(phoneNumber);
        }




    }

    /**
     * Registers the user with fixed defaults: gender 0, today's date as a yyyy-MM-dd birth date,
     * height 160 and weight 50; reg_name is saved right after the request call.
     */
    public void createProfile(){
        try{
            String username = view.getPhoneNumber();
            JSONObject params = new JSONObject();
            params.put("login_name",username);
            params.put("gender",0);
            params.put("birth_date",new DateTime().toString("yyyy-MM-dd"));
            params.put("height",160);
            params.put("weight",50);

            SmartBedApi.registerUser(context,params);
            SPUtils.put(context,"reg_name",username);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void startCountdown() {
        try {
            // Clears counting before starting so that restoreCountdown does not replay the finish
            // of an earlier run; after cancelCountdown the timer is null, so start throws and the
            // catch only logs it.
            counting = false;
            countdownTimer.start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Cancels and drops the timer, so it cannot be started again for the life of this presenter.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
