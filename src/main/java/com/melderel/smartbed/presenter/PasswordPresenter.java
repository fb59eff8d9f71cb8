/*
 * Drives password setup, password reset and the login that follows registration, for two device
 * generations, picking one path in the constructor from CommonUtils.checkSmart. Older-generation
 * requests go through MiCOUser callbacks, and login results are re-broadcast as event -28.
 * Newer-generation requests go through AliFunction. Both kinds of result reach requestData as
 * MessageEvents, which routes them by event type to handlers that save the user to Realm, bind the
 * push alias, update extended user info and then send the view to device connection or back to
 * login. The Realm instance opened here must be released with closeRealm.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IPasswordView;
import com.umeng.analytics.MobclickAgent;

import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCOUser;
import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordPresenter {
  private Context context;
  private IPasswordView iPasswordView;
  private MiCOUser micoUser;
  /**
   * Only changePassword assigns this. disposeInitPassword later saves it under "pwd2", so a
   * success result handled before changePassword saves the initial empty string.
   */
  private String password1 = "";
  /**
   * Starts hidden. Each showPw call flips it, so an even number of calls returns the field to
   * hidden.
   */
  private boolean showPW = false;
  private Realm realm;

  private AppUserModel appUserModel;
  private AppUser2Model appUser2Model;
  /**
   * Fixed at construction. Only the matching objects exist: micoUser and appUserModel for the
   * older generation, appUser2Model for the newer. The paths that use them are gated on this flag.
   */
  boolean isNewGeneration;

  public PasswordPresenter(Context context, IPasswordView iPasswordView) {
    this.context = context;
    this.iPasswordView = iPasswordView;
    isNewGeneration = CommonUtils.checkSmart(context);
    realm = Realm.getDefaultInstance();
    if (!isNewGeneration) {
      micoUser = new MiCOUser();
      appUserModel = new AppUserModel(realm);
    } else {
      appUser2Model = new AppUser2Model(realm);
    }
  }

  /**
   * Both inputs must have at least 6 characters and no space before they are compared. For example
   * "abc 1234" fails on the space and "abc12" fails on length, each with the same warning. Only a
   * matching pair starts a request.
   */
  public void changePassword() {
    try {
      password1 = iPasswordView.getPassword();
      String password2 = iPasswordView.getRePassrod();
      if (password1.length() < 6 || password1.contains(" ")) {
        //密码位数要求
        iPasswordView.showWarnDialog("必须是6-16个英文字母、数字和符号（除空格）");
        return;
      }
      //密码位数要求
      if (password2.length() < 6 || password2.contains(" ")) {
        iPasswordView.showWarnDialog("必须是6-16个英文字母、数字和符号（除空格）");
        return;
      }
      if (!password1.equals(password2)) {
        iPasswordView.showWarnDialog("两次密码不一致");
        return;
      }
      //密码一致，发起网络请求
      iPasswordView.showLoadDialog("");
      // checkSmart is called again here instead of reading isNewGeneration. The new-generation
      // branch sends the request, and its result is handled later in requestData.
      if (CommonUtils.checkSmart(context)) {
        AliFunction.initPassword(context, password1);
      } else {
        setPasswordV1(password1);
      }
    } catch (Exception e) {
      iPasswordView.dismissDialog();
      e.printStackTrace();
    }
  }

  /**
   * Unlike changePassword, this runs no length or match check and does not update password1.
   */
  public void initPassword(Context context, String password) {
    iPasswordView.showLoadDialog("");
    AliFunction.initPassword(context, password);
  }

  public void resetPassword(Context context, String token, String oldPw, String newPw) {
    iPasswordView.showLoadDialog("");
    AliFunction.resetPassword(context, token, oldPw, newPw);
  }

  /**
   * On success the action follows AppConstants.VERIFY_MODE. Mode 0 stores the password under "pwd"
   * so login() can read it back. Mode 1 reports success. Mode 2 calls changePassword. Any other
   * mode does nothing. The stored "token" is sent along with the request.
   */
  private void setPasswordV1(final String password1) {
    micoUser.setPassword(password1, new MiCOCallBack() {
      @Override
      public void onSuccess(String s) {
        switch (AppConstants.VERIFY_MODE) {
          case 0: //注册
          {
            //保存密码
            SPUtils.put(context, "pwd", password1);
            iPasswordView.createPassword();
            break;
          }
          case 1: //修改密码
          {
            iPasswordView.setPasswordSuccess();
            break;
          }
          case 2: //忘记密码
          {
            iPasswordView.changePassword();
            break;
          }
        }
      }

      @Override
      public void onFailure(int i, String s) {
        iPasswordView.showErrorDialog("设置密码有误");
      }
    }, (String) SPUtils.get(context, "token", ""));
  }

  /**
   * Deletes every Realm object in one transaction, then clears messages through CommonUtils. Realm
   * must still be open, so this has to run before closeRealm.
   */
  public void cleanData() {
    realm.beginTransaction();
    realm.deleteAll();
    realm.commitTransaction();
    CommonUtils.cleanMessage(context);
  }

  public void closeRealm() {
    if (realm != null) realm.close();
  }

  /**
   * Single entry point for asynchronous results. The message is cast to a Map carrying "status"
   * and usually "responseString". For the newer generation, status 20002 stops processing for
   * every event type and shows the token error. Event types not listed are ignored. Any exception,
   * including a missing status failing to unbox, is only printed.
   */
  public void requestData(MessageEvent messageEvent) {
    try {
      Map<String, Object> result = (Map<String, Object>) messageEvent.getMessage();
      if (isNewGeneration) {
        if (20002 == (int) result.get("status")) {
          iPasswordView.dismissDialog();
          iPasswordView.showTokenError();
          return;
        }
      }
      switch (messageEvent.getEventType()) {
        // This is the event that login() sends for the older generation. Its status is 0 for
        // success, 1 for a missing token or parse error, and 2 for a failure callback.
        case -28: {
          disposeLogin(result);
          break;
        }
        case 14: //从服务器拉取用户信息
        {
          disposeRequestUserInfo(result);
          break;
        }
        // Events 56 and 146 both go to disposeUserExtend.
        case 56: {
          disposeUserExtend(result);
          break;
        }
        case 106: {
          iPasswordView.dismissDialog();
          resetPassWord(result);
          break;
        }
        case 103: {
          disposeLogin2(result);
          break;
        }
        case 146: {
          disposeUserExtend(result);
          break;
        }
        case 105: {
          iPasswordView.dismissDialog();
          disposeInitPassword(result);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 用户扩展信息更新结果，成功后去连接设备，否则回到登录
   */
  private void disposeUserExtend(Map<String, Object> result) {
    // The finally block dismisses the dialog whether or not reading the status throws.
    try {
      int status = (int) result.get("status");
      if (status == 0) {
        iPasswordView.forwardConnect();
      } else {
        iPasswordView.forwardLogin();
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      iPasswordView.dismissDialog();
    }
  }

  /**
   * 第一代设备拉取用户信息
   */
  private void disposeRequestUserInfo(Map<String, Object> result) {
    // Only JsonSyntaxException is caught here. Any other exception falls through to requestData's
    // catch and skips the error handling below.
    try {
      int status = (int) result.get("status");
      if (status == 0) {
        String jsString = (String) result.get("responseString");
        // A literal "null" body is treated the same as an empty one.
        if (StringUtils.isEmpty(jsString) || "null".equals(jsString)) {
          iPasswordView.dismissDialog();
          iPasswordView.showErrorDialog("获取信息异常");
          iPasswordView.forwardLogin();
          return;
        }
        AppUser localUser = new Gson().fromJson(jsString, AppUser.class);
        // The alias is bound and the extended-info update is sent before the user is saved to
        // Realm. The dialog stays open here; disposeUserExtend dismisses it.
        setJPushAlias(String.valueOf(localUser.getId()));
        updateUserExtend(0);
        appUserModel.saveAppUser(localUser);
      } else {
        iPasswordView.dismissDialog();
        iPasswordView.showErrorDialog("获取信息异常");
        iPasswordView.forwardLogin();
      }
    } catch (JsonSyntaxException e) {
      iPasswordView.dismissDialog();
      iPasswordView.showErrorDialog("获取信息异常");
      iPasswordView.forwardLogin();
      e.printStackTrace();
    }
  }


  /**
   * Reached after the older-generation login. On status 0 it requests the user record and leaves
   * the loading dialog open. On any other status it closes the dialog, shows an error and returns
   * to login.
   */
  private void disposeLogin(Map<String, Object> result) {
    //这里执行自动登录申请
    try {
      int status = (int) result.get("status");
      if (status == 0) {
        try {
          JSONObject jsonObject = new JSONObject();
          // login() wrote "loginname" just before sending status 0.
          jsonObject.put("login_name", SPUtils.get(context, "loginname", ""));
          SoftideRestClient.getUserV2(context, jsonObject);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        iPasswordView.dismissDialog();
        iPasswordView.showErrorDialog("自动登录失败了哦");
        iPasswordView.forwardLogin();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects a JSON body with "token" and a "user_info" object. It stores the token as "alitoken"
   * and saves the parsed AppUser2.
   */
  private void disposeLogin2(Map<String, Object> result) {
    try {
      int status = (int) result.get("status");
      if (status == 0) {
        String jsString = (String) result.get("responseString");
        JSONObject jsonObject = new JSONObject(jsString);
        SPUtils.put(context, "alitoken", jsonObject.getString("token"));
        AppUser2 appUser2 = new Gson().fromJson(jsonObject.getString("user_info"), AppUser2.class);
        appUser2Model.saveAppUser2(appUser2);
        // "loginname2" must be written before updateUserExtend runs, because its newer-generation
        // path reads this key.
        SPUtils.put(context, "loginname2", appUser2.getPhone());
        //app_id为2时记为融华用户
        JSONObject innerTemp = jsonObject.getJSONObject("user_info");
        // The flag is written on every successful login. It is true only when app_id is present
        // and equals 2, so a value left by an earlier account is always overwritten.
        if (innerTemp.has("app_id")) {
          if (2 == innerTemp.getInt("app_id")) {
            SPUtils.put(context, "isronghua", true);
          } else {
            SPUtils.put(context, "isronghua", false);
          }
        } else {
          SPUtils.put(context, "isronghua", false);
        }
        // The prefix keeps newer-generation aliases apart from the plain numeric ids used by
        // disposeRequestUserInfo. For example, id 57 becomes "v2_57".
        setJPushAlias("v2_" + appUser2.getId());
        updateUserExtend(0);
      } else {
        iPasswordView.dismissDialog();
        CommonUtils.cleanMessage(context);
        iPasswordView.forwardLogin();
      }

    } catch (JSONException e) {
      iPasswordView.dismissDialog();
      CommonUtils.cleanMessage(context);
      iPasswordView.forwardLogin();
      e.printStackTrace();
    }
  }

  /**
   * Status 0 shows the new-generation success screen. Status 1 shows the server's message. Status
   * 2 shows a network error. Other values change nothing, and the caller has already dismissed the
   * dialog.
   */
  private void resetPassWord(Map<String, Object> result) {
    int status = (int) result.get("status");
    switch (status) {
      case 0:
        iPasswordView.changePassword2();
        break;
      case 1: {
        //重置密码错误
        iPasswordView.showErrorDialog((String) result.get("responseString"));
        break;
      }
      case 2: {
        iPasswordView.showErrorDialog("网络开小差了");
        break;
      }
    }
  }

  /**
   * Follows the same VERIFY_MODE steps as setPasswordV1, with two differences: it saves under
   * "pwd2", and in mode 2 it calls changePassword2. Status 1 and 2 show the same errors as
   * resetPassWord.
   */
  private void disposeInitPassword(Map<String, Object> result) {
    int status = (int) result.get("status");
    switch (status) {
      case 0:
        switch (AppConstants.VERIFY_MODE) {
          case 0: //注册
          {
            //保存密码
            SPUtils.put(context, "pwd2", password1);
            iPasswordView.createPassword();
            break;
          }
          case 1: //修改密码
          {
            iPasswordView.setPasswordSuccess();
            break;
          }
          case 2: //忘记密码
          {
            iPasswordView.changePassword2();
            break;
          }
        }
        break;
      case 1: {
        iPasswordView.showErrorDialog((String) result.get("responseString"));
        break;
      }
      case 2: {
        iPasswordView.showErrorDialog("网络开小差了");
        break;
      }
    }
  }

  public void cleanData2() {
    realm.beginTransaction();
    realm.deleteAll();
    realm.commitTransaction();
    CommonUtils.cleanMessage(context);
  }

  public void showPw(final EditText etPassword) {
    showPW = !showPW;
    iPasswordView.showPW(showPW, etPassword);
  }


  public void clearSP() {
    realm.beginTransaction();
    realm.deleteAll();
    realm.commitTransaction();
    CommonUtils.cleanMessage(context);
  }

  /**
   * Logs in with the credentials saved at registration: "reg_name2"/"pwd2" for the newer
   * generation, "reg_name"/"pwd" for the older one. The older path persists the session only when
   * the response has a token.
   */
  public void login() {
    iPasswordView.showLoadDialog("");
    if (isNewGeneration) {
      String loginName2 = (String) SPUtils.get(context, "reg_name2", "");
      String pwd2 = (String) SPUtils.get(context, "pwd2", "");
      AliFunction.login(context, loginName2, pwd2);
    } else {
      final String loginName = (String) SPUtils.get(context, "reg_name", "");
      final String pwd = (String) SPUtils.get(context, "pwd", "");
      micoUser.login(loginName, pwd, "YOUR_MICO_APP_ID", new MiCOCallBack() {
        @Override
        public void onSuccess(String s) {
          try {
            JSONObject jo = new JSONObject(s);
            if (jo.has("token")) {
              SPUtils.put(context, "loginname", loginName);
              SPUtils.put(context, "pwd", pwd);
              SPUtils.put(context, "token", jo.getString("token"));
              SPUtils.put(context, "cliendid", jo.getString("clientid"));
              MobclickAgent.onProfileSignIn(loginName);
              // The raw response body is passed on with the status so that requestData's -28
              // handler can act on it.
              SoftideRestClient.sendEvent(-28, 0, s);
            } else {
              SoftideRestClient.sendEvent(-28, 1, s);
            }
          } catch (Exception e) {
            SoftideRestClient.sendEvent(-28, 1, "登录异常");
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(int i, String s) {
          SoftideRestClient.sendEvent(-28, 2, s);
        }
      });
    }
  }

  /**
   * 更新用户扩展信息，第二代设备走华为扩展接口
   */
  private void updateUserExtend(int appType) {
    // The newer generation returns right after its call, and also returns if that call throws. So
    // the JSON request below is built only for the older generation. That request puts the
    // argument into "phone_type", fixes "app_type" at 0 and sends an empty "phone_token".
    try {
      if (isNewGeneration) {
        AliFunction.extraHuaweiFunction(context, (String) SPUtils.get(context, "loginname2", ""), "", appType);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("login_name", SPUtils.get(context, "loginname", ""));
      jsonObject.put("phone_token", "");
      jsonObject.put("app_type", 0);
      jsonObject.put("phone_type", appType);
      SoftideRestClient.updateUserExtendV3(context, jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置极光推送的Alias
   */
  private void setJPushAlias(String alias) {
    // Initialization and alias binding each have their own try, so a failure during init still
    // lets the alias request go out. Both steps use the application context.
    try {
      JPushInterface.init(context.getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
      tagAliasBean.alias = alias;
      tagAliasBean.isAliasAction = true;
      tagAliasBean.action = 2;
      TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), TagAliasOperatorHelper
        .sequence, tagAliasBean);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
