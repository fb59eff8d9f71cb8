/*
 * Drives password setup, login and registration screens against one of two backends, chosen at
 * construction from SmartBedUtils.isSmartModeEnabled. Public methods validate input, show progress
 * and send requests through the AliFunction helpers, SmartBedApi or MiCOUser. Results arrive later
 * as MessageEvents, which handleEvent routes by event type to private handlers. Those handlers
 * store tokens and names through SPUtils, save users into Realm, register a push alias and update
 * the view. The Realm instance opened here is shared by both user models and is released with
 * closeRealm.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.umeng.analytics.MobclickAgent;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCOUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IPasswordView;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;
import org.apache.commons.lang3.StringUtils;

public class LoginPresenter2 {
  public Context context;

  public IPasswordView view;

  /**
   * Holds the last value read by submitPassword. handleChangePasswordResult stores this field, so
   * its result must follow the submit that produced it.
   */
  public String password = "";

  public io.realm.Realm realm;

  public boolean passwordVisible = false;

  /**
   * userRepo and registerApi are assigned only when isLegacy is false, and userRepoV2 only when it
   * is true. handleLoginResult needs userRepoV2; handleRegisterResult, the second branch of
   * register and setPassword need the other two.
   */
  public AppUserModel userRepo;

  public AppUser2Model userRepoV2;

  public MiCOUser registerApi;

  public boolean isLegacy;

  public LoginPresenter2(Context context, IPasswordView view) {
    this.context = context;
    this.view = view;
    // Read once here, while submitPassword checks the same setting again when it picks its
    // backend.
    this.isLegacy = SmartBedUtils.isSmartModeEnabled(context);
    this.realm = io.realm.Realm.getDefaultInstance();
    if (!this.isLegacy) {
      this.registerApi = new MiCOUser();
      this.userRepo = new AppUserModel(this.realm);
    } else {
      this.userRepoV2 = new AppUser2Model(this.realm);
    }
  }

  public void submitPassword() {
    try {
      this.password = this.view.getPassword();
      String confirmPassword = this.view.getRePasswordText();
      // Both entries must be 8 to 16 chars with no space before equality and PasswordValidator are
      // checked. For example, "abcd efgh" fails on the space and "abc1234" fails on length.
      if (this.password.length() < 8 || this.password
        .length() > 16 || this.password.contains(" ")) {
        this.view.showError("必须是8-16个英文字母、数字和符号（除空格）");
        return;
      }
      if (confirmPassword.length() < 8 || confirmPassword
        .length() > 16 || confirmPassword.contains(" ")) {
        this.view.showError("必须是8-16个英文字母、数字和符号（除空格）");
        return;
      }
      if (!this.password.equals(confirmPassword)) {
        this.view.showError("两次密码不一致");
        return;
      }
      if (!PasswordValidator.isValidPassword(this.password)) {
        this.view.showError("");
        return;
      }
      // If reading the fields or sending the request throws, the catch below hides this progress.
      this.view.showProgress("");
      if (SmartBedUtils.isSmartModeEnabled(context)) {
        AliFunction.initPassword(context, this.password);
      } else {
        setPassword(this.password);
      }
    } catch (Exception e) {
      this.view.hideProgress();
      e.printStackTrace();
    }
  }


  public void togglePasswordVisibility(EditText passwordEditText) {
    this.passwordVisible = !this.passwordVisible;
    // The view receives the new state and the field to apply it to, so presenter and screen stay
    // in step across repeated taps.
    this.view.setPasswordVisible(this.passwordVisible, passwordEditText);
  }

  /**
   * Empties the whole default Realm in one transaction and clears app data, so pausing drops every
   * stored user. onStop and onDestroy repeat the same steps.
   */
  public void onPause() {
    this.realm.beginTransaction();
    this.realm.deleteAll();
    this.realm.commitTransaction();
    SmartBedUtils.clearAppData(this.context);
  }

  public void onStop() {
    this.realm.beginTransaction();
    this.realm.deleteAll();
    this.realm.commitTransaction();
    SmartBedUtils.clearAppData(this.context);
  }

  public void onDestroy() {
    this.realm.beginTransaction();
    this.realm.deleteAll();
    this.realm.commitTransaction();
    SmartBedUtils.clearAppData(this.context);
  }

  /**
   * Call this last, because the lifecycle methods above begin transactions on this instance.
   */
  public void closeRealm() {
    if (this.realm != null)
      this.realm.close();
  }

  private void handleChangePasswordResult(Map<String, Object> resultMap) {
    // Unboxes the status, and a missing entry throws, which handleEvent's catch absorbs. Status 0
    // branches on AppConstants.VERIFY_MODE, 1 shows the server text, 2 shows a network message,
    // and other values do nothing.
    switch ( (int)resultMap.get("status")) {
      case 0:
        switch (AppConstants.VERIFY_MODE) {
          case 0:
            // Stores the password under the empty key, the same key register reads back as the
            // saved password.
            SPUtils.put(this.context, "", this.password);
            this.view.onSetPasswordSuccess();
            return;
          case 1:
            this.view.onPasswordChangeSucceeded();
            return;
          case 2:
            this.view.onPasswordChangeConfirmed();
            return;
        }
        return;
      case 1:
        this.view.showToast((String)resultMap.get("responseString"));
        return;
      case 2:
        this.view.showToast("网络开小差了");
        return;
    }
  }

  private void handleAutoLoginResult(Map<String, Object> resultMap) {
    try {
      if ( (int)resultMap.get("status") == 0) {

        // On status 0 the stored loginname goes to SmartBedApi.getUser, and progress and the view
        // are both left open here.
        try {
          JSONObject payload = new JSONObject();
          Object loginName = SPUtils.get(this.context, "loginname", "");
          payload.put("login_name", loginName);
          SmartBedApi.getUser(this.context, payload);

        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        this.view.hideProgress();
        this.view.showToast("自动登录失败了哦");
        this.view.closeView();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void handleLogoutResult(Map<String, Object> result) {
    try {
      if ((int)result.get("status") == 0) {
        this.view.openConnectStepOne();

      } else {
        this.view.closeView();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs after either branch and after a failed status cast, so progress is always hidden.
      this.view.hideProgress();
    }
  }

  private void handleLoginResult(Map<String, Object> resultMap) {
    try {
      if ((int)resultMap.get("status") == 0) {

        // responseString must be JSON with a token and a user_info object. Any JSONException is
        // handled the same way as a non-zero status.
        JSONObject ret = new JSONObject((String)resultMap.get("responseString"));

        String token = ret.getString("token");
        SPUtils.put(this.context, "alitoken", token);

        Gson gson2 = new Gson();
        // user_info is read twice: as a string for Gson here, and as an object below for app_id.
        AppUser2 appUser2 = gson2.fromJson(ret.getString("user_info"), AppUser2.class);

        this.userRepoV2.saveUser(appUser2);

        String loginName2 = appUser2.getPhone();
        SPUtils.put(this.context, "loginname2", loginName2);

        JSONObject userInfo = ret.getJSONObject("user_info");
        // isronghua becomes true only when app_id is present and equals 2. For example, app_id 1
        // or no app_id stores false.
        if (userInfo.has("app_id") && 2 == userInfo.getInt("app_id")) {
          SPUtils.put(this.context, "isronghua", Boolean.valueOf(true));

        } else {
          SPUtils.put(this.context, "isronghua", Boolean.valueOf(false));
        }
        // Runs only after parsing and saving succeed. In this mode postLoginRecord reads the
        // loginname2 stored just above.
        initPush(appUser2.getId() + "");
        postLoginRecord(0);
      } else {
        this.view.hideProgress();
        SmartBedUtils.clearAppData(this.context);
        this.view.closeView();
      }
    } catch (JSONException e1) {
      this.view.hideProgress();
      SmartBedUtils.clearAppData(this.context);
      this.view.closeView();
      e1.printStackTrace();
    }
  }

  public void register() {
    this.view.showProgress("");
    if (this.isLegacy) {
      // The legacy path logs in with reg_name2 and the password saved under the empty key.
      String loginName = (String)SPUtils.get(this.context, "reg_name2", "");
      String password = (String)SPUtils.get(this.context, "", "");
      AliFunction.login(this.context, loginName, password);
    } else {
      final String regName = (String)SPUtils.get(this.context, "reg_name", "");
      final String regPassword = (String)SPUtils.get(this.context, "", "");
      // The callback posts event -28 with status 0 when the response carries a token. It posts
      // status 1 when the token is missing or the response cannot be parsed, and status 2 on
      // failure. These match what handleEvent routes to handleAutoLoginResult.
      this.registerApi.login(regName, regPassword, "", new MiCOCallBack() {
        @Override
        public void onSuccess(String response) {
          try {
            JSONObject jobj = new JSONObject(response);
            if (jobj.has("token")) {
              // Credentials are stored only after a token arrives, so a failed login leaves
              // earlier values in place.
              SPUtils.put(LoginPresenter2.getContext(LoginPresenter2.this), "loginname", regName);
              SPUtils.put(LoginPresenter2.getContext(LoginPresenter2.this), "", regPassword);
              SPUtils.put(LoginPresenter2.getContext(LoginPresenter2.this), "token", jobj.getString("token"));
              SPUtils.put(LoginPresenter2.getContext(LoginPresenter2.this), "cliendid", jobj.getString("clientid"));
              MobclickAgent.onProfileSignIn(regName);
              SmartBedApi.postResult(-28, 0, response);
            } else {
              SmartBedApi.postResult(-28, 1, response);
            }
          } catch (Exception e) {
            SmartBedApi.postResult(-28, 1, "");
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(int code, String msg) {
          SmartBedApi.postResult(-28, 2, msg);
        }
      });
    }
  }

  private void handleRegisterResult(Map<String, Object> resultMap) {
    try {
      if ((int)resultMap.get("status") == 0) {

        String resultString = (String)resultMap.get("responseString");
        // An empty body or the literal text "null" is handled like a non-zero status.
        if (!StringUtils.isEmpty(resultString) && !"null".equals(resultString)) {

          Gson gson = new Gson();
          AppUser appUser = gson.fromJson(resultString, AppUser.class);

          initPush(appUser.getId() + "");
          postLoginRecord(0);

          // Saved last. initPush and postLoginRecord catch their own exceptions, so a push or
          // record failure does not stop the save.
          this.userRepo.saveUser(appUser);

        } else {
          this.view.hideProgress();
          this.view.showToast("");
          this.view.closeView();
        }
      } else {
        this.view.hideProgress();
        this.view.showToast("");
        this.view.closeView();
      }
    } catch (JsonSyntaxException ex) {
      this.view.hideProgress();
      this.view.showToast("");
      this.view.closeView();
      ex.printStackTrace();
    }
  }

  public void handleEvent(MessageEvent messageEvent) {
    try {
      Map<String, Object> res = (Map<String, Object>)messageEvent.getMessage();
      // In legacy mode a status of 20002 ends the session for any event type, before the type
      // dispatch.
      if (this.isLegacy && 20002 == (int)res.get("status")) {
        this.view.hideProgress();
        this.view.onSessionExpired();
        return;
      }
      // Event types not listed are ignored. 56 and 146 share the logout handler, and 105 and 106
      // hide progress before their handler runs.
      switch (messageEvent.getEventType()) {
        case -28:
          handleAutoLoginResult(res);
          return;
        case 103:
          handleLoginResult(res);
          return;
        case 105:
          this.view.hideProgress();
          handleChangePasswordResult(res);
          return;
        case 14:
          handleRegisterResult(res);
          return;
        case 56:
        case 146:
          handleLogoutResult(res);
          return;
        case 106:
          this.view.hideProgress();
          handleResetResult(res);
          return;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void resetPassword(Context context, String password) {
    this.view.showProgress("");
    // Sends the same request submitPassword sends in smart mode, but without any validation of the
    // password.
    AliFunction.initPassword(context, password);
  }

  private void handleResetResult(Map<String, Object> resultMap) {
    switch ((int)resultMap.get("status")) {
      case 0:
        this.view.onPasswordChangeConfirmed();
        return;
      case 1:
        this.view.showToast((String)resultMap.get("responseString"));
        return;
      case 2:
        this.view.showToast("网络开小差了");
        return;
    }
  }

  public void updateUserInfo(Context context, String password, String realName, String gender) {
    this.view.showProgress("");
    AliFunction.resetPassword(context, password, realName, gender);
  }

  /**
   * The two try blocks are separate, so the alias is still set even if push initialisation throws.
   */
  private void initPush(String uuid) {
    try {
      JPushInterface.init(this.context.getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      TagAliasOperatorHelper.TagAliasBean config = new TagAliasOperatorHelper.TagAliasBean();
      config.isAliasAction = true;
      config.alias = uuid;
      config.action = 2;
      TagAliasOperatorHelper.getInstance().handleAction(this.context.getApplicationContext(), TagAliasOperatorHelper.sequence, config);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike handleChangePasswordResult, VERIFY_MODE 2 here navigates to the main screen. The
   * request carries the token that register saved under "token".
   */
  private void setPassword(final String password) {
    this.registerApi.setPassword(password, new MiCOCallBack() {
      @Override
      public void onSuccess(String response) {
        switch (AppConstants.VERIFY_MODE) {
          case 0:
            SPUtils.put(LoginPresenter2.getContext(LoginPresenter2.this), "", password);
            LoginPresenter2.getView(LoginPresenter2.this).onSetPasswordSuccess();
            return;
          case 1:
            LoginPresenter2.getView(LoginPresenter2.this).onPasswordChangeSucceeded();
            return;
          case 2:
            LoginPresenter2.getView(LoginPresenter2.this).navigateToMain();
            return;
        }
      }

      @Override
      public void onFailure(int code, String msg) {
        LoginPresenter2.getView(LoginPresenter2.this).showToast("设置密码有误");
      }
    }, (String)SPUtils.get(this.context, "token", ""));
  }

  /**
   * The type is passed through on both paths, as phone_type in the JSON payload, and every caller
   * here passes 0.
   */
  private void postLoginRecord(final int type) {
    try {
      if (this.isLegacy) {
        AliFunction.extraHuaweiFunction(this.context, (String)SPUtils.get(this.context, "loginname2", ""), "", type);
      } else {
        JSONObject payload = new JSONObject();
        Object loginname = SPUtils.get(this.context, "loginname", "");
        payload.put("login_name", loginname);
        payload.put("phone_token", "");
        payload.put("app_type", 0);
        payload.put("phone_type", type);
        SmartBedApi.extendUser(this.context, payload);
      }
    } catch (Exception e) {
      try {
        e.printStackTrace();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * These static accessors let the anonymous callbacks reach the presenter's context and view.
   */
  public static Context getContext(LoginPresenter2 presenter) {
    return presenter.context;
  }

  public static IPasswordView getView(LoginPresenter2 presenter) {
    return presenter.view;
  }
}
