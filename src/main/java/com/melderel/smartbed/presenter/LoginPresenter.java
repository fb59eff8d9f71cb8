/*
 * Validates the login form and signs in through one of two backends chosen by
 * CommonUtils.checkSmart: the smart path calls AliFunction.login and keeps a Realm-backed
 * AppUser2Model, and the other path calls MiCOUser.login. Results come back as MessageEvents
 * handed to disposeHomePage, which sends type -28 to disposeLogin and type 103 to disposeLogin2.
 * Both handlers dismiss the loading dialog that login opens. login stores the loginName and
 * password fields, and the handlers read them again, so login has to run before the matching
 * result is handled.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ILoginView;
import com.umeng.analytics.MobclickAgent;

import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCOUser;
import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class LoginPresenter {
    private Context context;
    private Realm realm;
    private AppUser2Model appUser2Model;
    private ILoginView iLoginView;
    private MiCOUser micoUser;
    /**
     * Filled by login and read again by the result handlers; in smart mode it may hold the
     * shortened form left after prefix stripping.
     */
    private String loginName = "";
    private String password = "";
    /**
     * Current password visibility; flipped by showPw and pushed to the view again by onResume.
     */
    private boolean showPW = false;

    /**
     * Only one backend is set up here: either realm and appUser2Model, or micoUser; the fields of
     * the other branch stay null.
     */
    public LoginPresenter(Context context, ILoginView iLoginView) {
        this.context = context;
        this.iLoginView = iLoginView;
        if (CommonUtils.checkSmart(context)) {
            realm = Realm.getDefaultInstance();
            appUser2Model = new AppUser2Model(realm);
        } else {
            micoUser = new MiCOUser();
        }
    }

    public void login() {
        loginName = iLoginView.getLoginName();
        password = iLoginView.getPassword();
        if (StringUtils.isEmpty(loginName)) {
            iLoginView.showErrorToast("手机号为空！");
            return;
        }
        // Only a minimum length of 6 and the absence of spaces are checked; for example "abc 1234"
        // fails on the space and "abc12" fails on its length of 5.
        if (password.length() < 6 || password.contains(" ")) {
            iLoginView.showErrorToast("必须是6-16个英文字母、数字和符号（除空格）");
            return;
        }
        if (CommonUtils.checkSmart(context)) {
            // A name passes if it has 11 characters and starts with "9", or if checkPhone2 accepts
            // it; a "9" followed by ten digits therefore skips the phone check.
            if (!(loginName.startsWith("9") && 11 == loginName.length()) && !CommonUtils.checkPhone2(context, loginName)) {
                iLoginView.showErrorToast("请输入正确的手机号或账号！");
                return;
            }
            // An 11-character name that isHMPhoneLegal accepts loses its first three characters,
            // leaving 8; that shorter form is what AliFunction.login gets and what disposeLogin2
            // later saves.
            if (11 == loginName.length() && CommonUtils.isHMPhoneLegal(loginName)) {
                loginName = loginName.substring(3);
            }
            LogUtil.e("++" + loginName);
            AliFunction.login(context, loginName, password);
        } else {
            // Here only names that checkPhone2 accepts get through; the "9"-prefixed account form
            // has no special case.
            if (!CommonUtils.checkPhone2(context, loginName)) {
                iLoginView.showErrorToast("请输入正确的手机号！");
                return;
            }
            micoUser.login(loginName, password, "YOUR_MICO_APP_ID", new MiCOCallBack() {
                @Override
                public void onSuccess(String json) {
                    LogUtil.e("++login success");
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A reply without "token" is posted as status 1. With a token, the
                        // credentials, the token and the clientid are stored before status 0 is
                        // posted.
                        if (jsonObject.has("token")) {
                            SPUtils.put(context, "loginname", loginName);
                            SPUtils.put(context, "LOGINNAME1keep", loginName);
                            SPUtils.put(context, "pwd", password);
                            SPUtils.put(context,"token", jsonObject.getString("token"));
                            // If "clientid" is missing, getString throws after the earlier keys
                            // are already written, and the catch posts status 1.
                            SPUtils.put(context,"cliendid", jsonObject.getString("clientid"));
                            MobclickAgent.onProfileSignIn(loginName);
                            SoftideRestClient.sendEvent(-28,
                                    0, json);
                        }else {
                            SoftideRestClient.sendEvent(-28,
                                    1, json);
                        }
                    } catch (Exception e) {
                        LogUtil.e("++login success try catch" + e.getMessage());
                        SoftideRestClient.sendEvent(-28,
                                1, json);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // Failure posts status 2 with a no-network text, but disposeLogin has no
                    // branch for 2, so the user sees its generic failure toast.
                    LogUtil.e("++login false" + error);
                    SoftideRestClient.sendEvent(-28,
                            2, context.getResources().getString(R.string.http_error_no_network));
                }
            });
        }
        // Reached only when validation passes, because every failed check returns first; the
        // dialog stays open until a dispose method closes it in its finally block.
        iLoginView.showLoadDialog("");
    }

    public void disposeHomePage(MessageEvent messageEvent) {
        // Event types other than -28 and 103 are ignored and leave any open dialog on screen.
        switch (messageEvent.getEventType()) {
            case -28:
                disposeLogin(messageEvent);
                break;
            case 103:
                disposeLogin2(messageEvent);
                break;
        }
    }

    private void disposeLogin2(MessageEvent messageEvent) {
        // login has normally already cut such a name to 8 characters, so this test then fails and
        // no second cut happens; it applies only while loginName still has all 11 characters.
        if (11 == loginName.length() && CommonUtils.isHMPhoneLegal(loginName)) {
            loginName = loginName.substring(3);
        }
        LogUtil.e("++" + loginName);
        try {
            JSONObject jsonObject;
            Map<String, Object> flag = (Map<String, Object>) messageEvent.getMessage();
            // The status is unboxed from the map. A missing or non-Integer value throws something
            // other than JSONException, which this catch does not take, but finally still
            // dismisses the dialog.
            switch ((int) flag.get("status")) {
                case 0:
                    jsonObject = new JSONObject((String) flag.get("responseString"));
                    SPUtils.put(context, "loginname2", loginName);
                    SPUtils.put(context, "LOGINNAME2keep", loginName);
                    SPUtils.put(context, "pwd2", password);
                    // Smart-mode values go under their own keys ("loginname2", "pwd2",
                    // "alitoken"), apart from the MiCO path's "loginname", "pwd" and "token".
                    SPUtils.put(context, "alitoken", jsonObject.getString("token"));
                    MobclickAgent.onProfileSignIn(loginName);
                    // user_info is read twice: as a string that Gson turns into an AppUser2 saved
                    // through Realm, and as a JSONObject used for the app_id check.
                    AppUser2 user = new Gson().fromJson(jsonObject.getString("user_info"), AppUser2.class);
                    appUser2Model.saveAppUser2(user);
                    SPUtils.put(context, "fromlogin2", true);
                    JSONObject user_obj = jsonObject.getJSONObject("user_info");
                    // isronghua becomes true only when app_id exists and equals 2; any other
                    // value, or no app_id, stores false.
                    if (user_obj.has("app_id") && 2 == user_obj.getInt("app_id")) {
                        SPUtils.put(context, "isronghua", true);
                    } else {
                        SPUtils.put(context, "isronghua", false);
                    }
                    iLoginView.forwardHomePage();
                    break;
                case 1:
                    iLoginView.showErrorToast("账号或密码错误，请重新输入");
                    break;
                case 10003:
                case 10006:
                    // For these two statuses the server's responseString is shown as it is, not a
                    // fixed message.
                    iLoginView.showErrorToast((String) flag.get("responseString"));
                    break;
                default:
                    iLoginView.showErrorToast(context.getResources().getString(R.string.http_error_no_network));
                    break;
            }
        } catch (JSONException e) {
            // A malformed success body is only logged; no toast appears and no navigation happens,
            // though the dialog is still dismissed.
            e.printStackTrace();
        } finally {
            iLoginView.dismissDialog();
        }
    }

    private void disposeLogin(MessageEvent messageEvent) {
        try {
            Map<String, Object> flag = (Map<String, Object>) messageEvent.getMessage();
            // Status 0 comes from a saved token, 1 from a missing token or a parse error, and
            // anything else, such as 2 from onFailure, falls through to the generic toast.
            if ((int) flag.get("status") == 0) {
                iLoginView.forwardHomePage();
            } else if ((int) flag.get("status") == 1) {
                iLoginView.showErrorToast("用户名或密码有误,请重新输入");
            } else {
                iLoginView.showErrorToast("登录失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            iLoginView.dismissDialog();
        }
    }

    public void closeRealm() {
        // realm is only created in smart mode, so other modes skip the close entirely.
        if (CommonUtils.checkSmart(context)) {
            if (null != realm) {
                realm.close();
            }
        }
    }

    public void showPw() {
        showPW = !showPW;
        iLoginView.showPW(showPW);
    }

    /**
     * Applies the remembered visibility again, so the view matches showPW after it resumes.
     */
    public void onResume() {
        iLoginView.showPW(showPW);
    }
}
