/*
 * Drives a login screen through one of two backends, chosen by SmartBedUtils.isSmartModeEnabled
 * when the presenter is built. In that mode it opens a Realm with an AppUser2Model and sends
 * credentials through AliFunction.login. Otherwise it uses MiCOUser, and the callback posts its
 * outcome through SmartBedApi.postResult as event -28. Results arrive as MessageEvents through
 * onMessageEvent, which routes type -28 to handleLocalLogin and type 103 to handleRemoteLogin.
 * Both handlers read the phone and password fields that login() captured, so login() must run
 * before its result is handled. close() should be called to release the Realm.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.umeng.analytics.MobclickAgent;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCOUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ILoginView;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class LoginPresenter {

    public String phone = "";
    public String password = "";
    public boolean passwordVisible = false;
    public Context context;
    public ILoginView view;
    public io.realm.Realm realm;
    public  MiCOUser loginApi;
    public  AppUser2Model userStore;
    /**
     * Only one backend is set up: realm and userStore in smart mode, loginApi otherwise, and the
     * other fields stay null.
     */
    public LoginPresenter(Context context, ILoginView view) {
        this.context = context;
        this.view = view;
        if (SmartBedUtils.isSmartModeEnabled(context)) {
            realm = io.realm.Realm.getDefaultInstance();
            userStore = new AppUser2Model(realm);
        } else {
            loginApi = new MiCOUser();
        }
    }

    /**
     * The mode is checked again here, and the null check skips closing when no Realm was opened.
     */
    public void close() {
        if (SmartBedUtils.isSmartModeEnabled(context)) {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case -28:
                handleLocalLogin(event);
                break;
            case 103:
                handleRemoteLogin(event);
                break;
        }
    }

    /**
     * Status 0 means success and 1 means rejected credentials, matching what login's callback
     * posts. Any other value, such as the 2 posted on network failure, shows a generic failure. A
     * bad cast or a missing status is caught and printed. The finally block hides the loading
     * indicator on every path.
     */
    public final void handleLocalLogin(MessageEvent event) {
        try {
            Map map = (Map) event.getMessage();
            if ((int) map.get("status") == 0) {
                view.onLoginSuccess();
            } else if ((int) map.get("status") == 1) {
                view.showError("用户名或密码有误,请重新输入");
            } else {
                view.showError("登录失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            view.hideLoading();
        }
    }

    /**
     * A phone number that login() already shortened is no longer 11 characters, so it is not cut
     * again. An 11-character number that isHkOrMacauPhone accepts loses its first 3 characters,
     * leaving 8.
     */
    public final void handleRemoteLogin(MessageEvent event) {
        if (11 == phone.length() && SmartBedUtils.isHkOrMacauPhone(phone)) {
            phone = phone.substring(3);
        }
        LogUtil.d("++" + phone);
        try {
            Map map = (Map) event.getMessage();
            // Only JSONException is caught here. A failed cast or a missing status propagates
            // after finally hides the loading indicator. Handling status 0 needs the userStore
            // field that exists only in smart mode.
            switch ((int) map.get("status")) {
                case 0:
                    // 验证通过
                    JSONObject object = new JSONObject((String) map.get("responseString"));

                    // These keys differ from the "loginname", "pwd" and "token" keys written by
                    // the other backend, so the stored credentials of the two modes do not
                    // overwrite each other.
                    SPUtils.put(context, "loginname2", phone);
                    SPUtils.put(context, "LOGINNAME2keep", phone);
                    SPUtils.put(context, "pwd2", password);
                    SPUtils.put(context, "alitoken", object.getString("token"));

                    // Registers the signed-in phone as the profile with MobclickAgent.
                    MobclickAgent.onProfileSignIn(phone);

                    // The user_info string is parsed twice: Gson maps it to AppUser2 for saving,
                    // and JSONObject reads app_id from it below.
                    AppUser2 appUser2 = new Gson().fromJson(
                            object.getString("user_info"), AppUser2.class);
                    // 保存用户信息
                    userStore.save(appUser2);
                    // 标记已经在登录
                    SPUtils.put(context, "fromlogin2", true);
                    JSONObject userInfo = object.getJSONObject("user_info");
                    // Set to true only when app_id is present and equals 2. It is false when
                    // app_id is absent or holds another value. A non-numeric app_id makes getInt
                    // throw JSONException.
                    if (userInfo.has("app_id") && 2 == userInfo.getInt("app_id")) {
                        SPUtils.put(context, "isronghua", true);
                    } else {
                        SPUtils.put(context, "isronghua", false);
                    }
                    view.onLoginSuccess();
                    break;
                // For these statuses the response text itself is shown as the error message. Every
                // other status shows the no-network string resource.
                case 1:
                case 10003:
                case 10006:
                    view.showError((String) map.get("responseString"));
                    break;
                default:
                    view.showError(context.getResources().getString(R.string.http_error_no_network));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            view.hideLoading();
        }
    }

    /**
     * Blank fields stop the flow with an error before any request is made. Each backend then
     * validates the phone by its own rule and starts an asynchronous request. The result comes
     * back later through onMessageEvent, not as a return value.
     */
    public void login() {
        phone = view.getLoginName();
        password = view.getPassword();

        if (StringUtils.isEmpty(phone)) {
            view.showError("手机号为空！");
            return;
        }
        // 密码为空
        if (TextUtils.isEmpty(password)) {
            view.showError("密码为空！");
            return;
        }


        if (SmartBedUtils.isSmartModeEnabled(context)) {
            // An 11-character number starting with "9" is accepted even when isPhoneValidForMode
            // rejects it.
            if ((phone.startsWith("9") && 11 == phone.length()) || SmartBedUtils.isPhoneValidForMode(context, phone)) {

                if (11 == phone.length() && SmartBedUtils.isHkOrMacauPhone(phone)) {
                    phone = phone.substring(3);
                }
                LogUtil.d("++" + phone);
                AliFunction.login(context, phone, password);
            } else {
                view.showError("请输入正确的手机号或账号！");
                return;
            }
        } else {
            if (SmartBedUtils.isPhoneValidForMode(context, phone)) {
                // The callback does not touch the view directly. It posts event -28 with status 0
                // when the response has a token, and 1 when it lacks one or parsing fails. A
                // missing clientid throws inside the try, so it also yields status 1. A transport
                // failure yields status 2 with the no-network text.
                loginApi.login(phone, password, "YOUR_APP_ID", new MiCOCallBack() {

                    @Override
                    public void onFailure(int code, String errorString) {
                        LogUtil.d("++login false" + errorString);
                        SmartBedApi.postResult(-28, 2, context.getResources().getString(R.string.http_error_no_network));
                    }


                    @Override
                    public void onSuccess(String response) {
                        LogUtil.d("++login success");
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("token")) {
                                // 验证通过
                                SPUtils.put(context, "loginname", phone);
                                SPUtils.put(context, "LOGINNAME1keep", phone);
                                SPUtils.put(context, "pwd", password);
                                SPUtils.put(context, "token", object.getString("token"));
                                SPUtils.put(context, "cliendid", object.getString("clientid"));

                                MobclickAgent.onProfileSignIn(phone);

                                SmartBedApi.postResult(-28, 0, response);
                            } else {
                                // 验证失败
                                SmartBedApi.postResult(-28, 1, response);
                            }
                        } catch (Exception e) {
                            LogUtil.d("++login success try catch" + e.getMessage());
                            // 验证失败
                            SmartBedApi.postResult(-28, 1, response);
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                view.showError("请输入正确的手机号！");
                return;
            }
        }
        // Reached only after a request was started, because each validation failure returns before
        // this line.
        view.showToast("");

    }

    /**
     * Reapplies the stored flag without changing it.
     */
    public void updatePasswordVisibility() {
        view.setPasswordVisible(passwordVisible);
    }

    /**
     * Flips the field first, then passes the new value to the view.
     */
    public void togglePasswordVisibility() {
        view.setPasswordVisible(passwordVisible = !passwordVisible  );
    }

}
