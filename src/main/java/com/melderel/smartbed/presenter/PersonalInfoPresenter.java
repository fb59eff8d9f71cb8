/*
 * Fills a personal-info screen with the bound device ID, the selected bed side and the user's
 * gender, birthday, height and weight, for the device generation CommonUtils.checkSmart reports at
 * construction. onResume reads binding flags and device IDs from SPUtils and the user from Realm.
 * It asks the server only when no user row is stored, and the reply comes back through disposeUser
 * as a MessageEvent. Server replies are shown at once and then written to Realm, so later resumes
 * read them locally. The newer generation uses "2"-suffixed preference keys and its own model
 * objects, and only the set for the detected generation is created.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IPersonalInfoView;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class PersonalInfoPresenter {
  private Context context;
  private IPersonalInfoView iPersonalInfoView;

  private Realm realm;
  private AppUserModel appUserModel;
  private AppBedInfoModel appBedInfoModel;
  private AppSelectBedModel appSelectBedModel;

  private AppUser2Model appUser2Model;
  private AppSelectBed2Model appSelectBed2Model;
  private AppBedInfo2Model appBedInfo2Model;
  //新旧代机制
  private boolean isNewGeneration = false;

  public PersonalInfoPresenter(Context context, IPersonalInfoView iPersonalInfoView) {
    this.context = context;
    this.iPersonalInfoView = iPersonalInfoView;
    realm = Realm.getDefaultInstance();
    isNewGeneration = CommonUtils.checkSmart(context);
    if (isNewGeneration) {
      appSelectBed2Model = new AppSelectBed2Model(realm);
      appBedInfo2Model = new AppBedInfo2Model(realm);
      appUser2Model = new AppUser2Model(realm);
    } else {
      appSelectBedModel = new AppSelectBedModel(realm);
      appBedInfoModel = new AppBedInfoModel(realm);
      appUserModel = new AppUserModel(realm);
    }
  }


  public void onResume() {
    if (isNewGeneration)
      onResumeS2();
    else
      onResumeS1();
  }

  /**
   * Bed side -1 and an empty device ID stand for "no bed bound".
   */
  private void onResumeS2() {
    //选择床位置
    if ((boolean) SPUtils.get(context, "is_bind_bed2", false)) {
      String devid = (String) SPUtils.get(context, "deviceid2", "");
      // IDs that start with "TEST" are shown whole. Other IDs longer than 9 characters keep only
      // their last 9. For example, "ABCD1234567890" displays as "234567890", while an ID of 9 or
      // fewer characters is unchanged.
      if (devid.length() < 4 || !devid.startsWith("TEST")) {
        if (9 < devid.length())
          devid = devid.substring(devid.length() - 9);
      }
      iPersonalInfoView.setDeviceID(devid);
      AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
      // Whenever "is_bind_bed2" is true, this expects a stored bed selection.
      iPersonalInfoView.showSelectBedSide(appSelectBed2.getBedSide());
    } else {
      iPersonalInfoView.setDeviceID("");
      iPersonalInfoView.showSelectBedSide(-1);
    }
    //先加载数据库，如果没有就向服务器请求
    AppUser2 appUser2 = realm.where(AppUser2.class).findFirst();
    if (appUser2 == null) {
      requestUser2();
    } else {
      //加载用户信息
      iPersonalInfoView.setGender(appUser2.getGender() == 0 ? "男" : "女");
      iPersonalInfoView.setBirthday(appUser2.getBirthday());
      iPersonalInfoView.setHeight(String.valueOf(appUser2.getHeight()));
      iPersonalInfoView.setWeight(String.valueOf(appUser2.getWeight()));
    }
  }

  private void requestUser2() {
    AliFunction.requestUser(context, (String) SPUtils.get(context, "loginname2", ""));
  }

  private void onResumeS1() {
    //选择床位置
    if ((boolean) SPUtils.get(context, "is_bind_bed", false)) {
      // Shows the first 8 characters. A shorter ID throws in substring, the exception is caught,
      // and setDeviceID is skipped, so the view keeps its earlier value.
      String devid = (String) SPUtils.get(context, "deviceid", "");
      try {
        iPersonalInfoView.setDeviceID(devid.substring(0, 8));
      } catch (Exception e) {
        e.printStackTrace();
      }
      AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
      iPersonalInfoView.showSelectBedSide(appSelectBed.getBedSide());
    } else {
      iPersonalInfoView.setDeviceID("");
      iPersonalInfoView.showSelectBedSide(-1);
    }
    //先加载数据库，如果没有就向服务器请求
    AppUser appUser = realm.where(AppUser.class).findFirst();
    if (appUser == null) {
      requestUser();
    } else {
      //加载用户信息
      iPersonalInfoView.setGender(appUser.getGender() == 0 ? "男" : "女");
      iPersonalInfoView.setBirthday(appUser.getBirthday());
      iPersonalInfoView.setHeight(String.valueOf(appUser.getHeight()));
      iPersonalInfoView.setWeight(String.valueOf(appUser.getWeight()));
    }
  }


  /**
   * Opens the side selection only when bed info exists and the device is bound. The newer
   * generation also requires bed mode exactly 3; the older one accepts any mode above 0. Otherwise
   * it returns without feedback.
   */
  public void selectBedSide() {
    if (isNewGeneration) {
      AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
      if (appBedInfo2 == null) return;
      if ((boolean) SPUtils.get(context, "is_bind_bed2", false)) {
        if (3 == appBedInfo2.getBedMode()) {
          String devid = (String) SPUtils.get(context, "deviceid2", "");
          iPersonalInfoView.forwardSelectBedSide(devid);
        }
      }
    } else {
      AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
      if (appBedInfo == null) return;
      if ((boolean) SPUtils.get(context, "is_bind_bed", false)) {
        if (appBedInfo.getBedMode() > 0) {
          String devid = (String) SPUtils.get(context, "deviceid", "");
          iPersonalInfoView.forwardSelectBedSide(devid);
        }
      }
    }
  }

  public String getDeviceId() {
    // Returns the full stored ID, not the shortened form shown by onResume.
    return (String) SPUtils.get(context, isNewGeneration ? "deviceid2" : "deviceid", "");
  }

  /**
   * Older-generation fetch keyed by "loginname". String.valueOf turns a non-string stored value
   * into text instead of failing a cast.
   */
  public void requestUser() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("login_name", String.valueOf(SPUtils.get(context, "loginname", "")));
      SoftideRestClient.getUserV2(context, jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * For the newer generation, status 20002 shows the token error before the event type is checked.
   * Type 14 goes to the older-generation handler, type 122 to the newer one, and anything else is
   * ignored. Exceptions, such as a missing status, are only printed.
   */
  public void disposeUser(MessageEvent messageEvent) {
    try {
      Map<String, Object> result = (Map<String, Object>) messageEvent.getMessage();
      if (isNewGeneration) {
        if (20002 == (int) result.get("status")) {
          iPersonalInfoView.showTokenError();
          return;
        }
      }
      switch (messageEvent.getEventType()) {
        case 14: {
          disposeUser1(result);
          break;
        }
        case 122: {
          diposeUser2(result);
          break;
        }
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * On success with an empty body nothing happens. Otherwise the parsed user is shown first and
   * then saved to Realm.
   */
  private void disposeUser1(Map<String, Object> result) {
    int status = (int) result.get("status");
    String jsString = (String) result.get("responseString");
    if (status == 0) {//成功
      if (!StringUtils.isEmpty(jsString)) {
        AppUser localUser = new Gson().fromJson(jsString, AppUser.class);
        //加载用户信息
        iPersonalInfoView.setGender(localUser.getGender() == 0 ? "男" : "女");
        iPersonalInfoView.setBirthday(localUser.getBirthday());
        iPersonalInfoView.setHeight(String.valueOf(localUser.getHeight()));
        iPersonalInfoView.setWeight(String.valueOf(localUser.getWeight()));
        appUserModel.saveAppUser(localUser);
      }
    } else {
      //返回失败
      iPersonalInfoView.showErrorDialog("加载用户数据有误！");
    }
  }

  /**
   * On a non-zero status, responseString is shown as the error text. On success the user is shown,
   * the time fields are trimmed and the record is saved.
   */
  private void diposeUser2(Map<String, Object> result) {

    if ((int) result.get("status") != 0) {
      iPersonalInfoView.showErrorDialog((String) result.get("responseString"));
    } else {
      AppUser2 appUser2 = new Gson().fromJson((String) result.get("responseString"), AppUser2.class);
      //加载用户信息
      iPersonalInfoView.setGender(appUser2.getGender() == 0 ? "男" : "女");
      iPersonalInfoView.setBirthday(appUser2.getBirthday());
      iPersonalInfoView.setHeight(String.valueOf(appUser2.getHeight()));
      iPersonalInfoView.setWeight(String.valueOf(appUser2.getWeight()));
      // Any time value exactly 8 characters long is cut to its first 5, for example "22:30:00"
      // becomes "22:30". Values of any other length are kept as they are.
      if (8 == appUser2.getSleepBedTime().length()) {
        appUser2.setSleepBedTime(appUser2.getSleepBedTime().substring(0, 5));
      }
      if (8 == appUser2.getSleepWakeTime().length()) {
        appUser2.setSleepWakeTime(appUser2.getSleepWakeTime().substring(0, 5));
      }
      //nap
      if (8 == appUser2.getSiestaBedTime().length()) {
        appUser2.setSiestaBedTime(appUser2.getSiestaBedTime().substring(0, 5));
      }
      if (8 == appUser2.getSiestaWakeTime().length()) {
        appUser2.setSiestaWakeTime(appUser2.getSiestaWakeTime().substring(0, 5));
      }
      //去掉秒钟
      try {
        if (8 == appUser2.getWakeTime().length())
          appUser2.setWakeTime(appUser2.getWakeTime().substring(0, 5));

        if (8 == appUser2.getSleepTime().length())
          appUser2.setSleepTime(appUser2.getSleepTime().substring(0, 5));
      } catch (Exception e) {
        e.printStackTrace();
      }
      appUser2Model.saveAppUser2(appUser2);
    }
  }

  public void closeRealm() {
    // No null check is needed because the constructor always assigns realm. It must run after any
    // other method that reads Realm.
    realm.close();
  }

  public void clearSP() {
    // Clears messages only and leaves stored Realm data untouched.
    CommonUtils.cleanMessage(context);
  }
}
