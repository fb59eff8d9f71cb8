/*
 * Presenter for the main screen: on resume it checks the stored login, requests user, bed and
 * sleep data, caches the results in Realm and SharedPreferences, and drives IMainView with them.
 * The constructor picks one of two parallel stacks through CommonUtils.checkSmart. The newer stack
 * uses AliFunction and the v2 models; the older one uses SoftideRestClient, the MiCO SDK and the
 * v1 models. Requests do not return their results; results arrive as MessageEvent maps that
 * requestData routes by event type to the dispose methods, several of which start the next request
 * in a chain. It also handles sharing, storage permissions, push alias and token registration,
 * incoming push payloads, app updates and the customer-service chat login.
 */
package com.melderel.smartbed.presenter;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.common.utils.HandlerUtil;
import com.loveplusplus.update.AppUtils;
import com.loveplusplus.update.UpdateDialog;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.MainActivity;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.BadgeUtils;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.chat.MessageHelper;
import com.melderel.smartbed.util.chat.Preferences;
import com.melderel.smartbed.util.chat.activity.ChatActivity;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IMainView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.fog2sdk.MiCOUser;
import io.fog.helper.ShareDeviceParams;
import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MainPresenter{
    /**
     * Account named in the last updateTrackBed call; disposeTrackBed puts it in its dialog text,
     * so only one track-bed update should be pending at a time.
     */
    private String replay_account;
    /**
     * Set through setAuthorizedReply before a reply is sent; disposeReplyAuthorize binds the
     * shared device only when it is 1.
     */
    private int authorizedReply = 0;
    /**
     * Request code for the storage permission prompt; disposeRequestPermissionsResult ignores
     * results carrying any other code.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Storage permissions checked on API 23+ before sharing.
     */
    private String[] permissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity context;
    private IMainView iMainView;
    private AppUserModel appUserModel;
    private AppSelectBedModel appSelectBedModel;
    private AppBedInfoModel appBedInfoModel;
    private SleepQualityInitalModel sleepQualityInitalModel;

    private AppUser2Model appUser2Model;
    private AppSelectBed2Model appSelectBed2Model;
    private AppBedInfo2Model appBedInfo2Model;
    private SleepDay2Model sleepDay2Model;
    private Realm realm;
    /**
     * False once yesterday's push registration is recorded, either by init finding the stored push
     * date equal to yesterday or by a successful disposeUserExtend.
     */
    private boolean needtoUpdate = true;
    /**
     * Makes checkVersion issue the version request at most once per presenter instance.
     */
    private boolean showVersion = true;
    /**
     * Device id, password and verification code for a device shared through an authorization
     * request; disposeReplyAuthorize reads them when binding, so they must be filled first, by the
     * setters or by disposeHWPush.
     */
    private String shareDeviceId,shareDevicepw,shareVerCode;

    /**
     * Fixed for the life of the presenter. Only the model set for the chosen generation is
     * constructed, so the other generation's model fields stay null and must not be used.
     */
    private boolean isNewGeneration = false;
    public MainPresenter(MainActivity context, IMainView iMainView) {
        this.context = context;
        this.iMainView = iMainView;
        // One Realm instance backs all four models; closeRealm closes it, and refresh and
        // requestSleepQualityInital reopen it if it is closed.
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        // Resetting this flag lets the first "no bed bound" result seen after construction show
        // the bind prompt once; the handlers clear it afterwards.
        SPUtils.put(context,"nobedlogin",true);
        if(isNewGeneration) {
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appUser2Model = new AppUser2Model(realm);
            sleepDay2Model = new SleepDay2Model(realm);
        }else{
            appUserModel = new AppUserModel(realm);
            appSelectBedModel = new AppSelectBedModel(realm);
            appBedInfoModel = new AppBedInfoModel(realm);
            sleepQualityInitalModel = new SleepQualityInitalModel(realm);
        }

    }

    /**
     * Set to false when onResume takes the token-refresh path instead of the direct refresh path.
     */
    private boolean isOncreate = true;
    /**
     * Resets per-session preference values and works out "yesterday" as yyyy-MM-dd. That date is
     * stored under "date" and compared with the stored push-registration date to set needtoUpdate.
     */
    private void init(){
        DateTime dateTime = new DateTime();
        String date = dateTime.minusDays(1).toString("yyyy-MM-dd");
        SPUtils.put(context,"myself",true);
        SPUtils.put(context,"sensor_no",-1);
        SPUtils.put(context,"attention_id","");
        String Hdate = (String) SPUtils.get(context,"huaweipushdate","");
        // Objects.equals keeps this null-safe; an empty stored date never matches a formatted
        // date, so needtoUpdate becomes true.
        if(Objects.equals(Hdate, date)){
            needtoUpdate = false;
        }else{
            needtoUpdate = true;
        }
        SPUtils.put(context,"date",date);
    }

    /**
     * Entry point on every resume. It clears the launcher badge and the unread counter, re-runs
     * init, and then chooses a path by generation and by whether a login name is stored; an empty
     * name sends the user to login.
     */
    public void onResume() {
        BadgeUtils.resetBadgeCount(context,R.mipmap.ic_launcher);
        SPUtils.put(context,"point_number",0);
        init();
        DateTime dateTime = new DateTime();
        if(isNewGeneration){
            String loginname2 = String.valueOf(SPUtils.get(context,"loginname2",""));
            if(StringUtils.isEmpty(loginname2)){
                iMainView.forwardLogin();
            }else {
                iMainView.showView(dateTime.getHourOfDay());
                // "fromlogin2" means the login screen has just produced a fresh token, so the data
                // is refreshed at once and the flag is cleared, which keeps the direct refresh to
                // one time.
                boolean fromLogin = (Boolean) SPUtils.get(context,"fromlogin2",false);
                if(fromLogin){
                    refresh(loginname2);
                    iMainView.showCtrl(CommonUtils.closeCtrl(context));
                    SPUtils.put(context,"fromlogin2",false);
                }else{
                    isOncreate = false;
                    // The query string sent with the token refresh has the form
                    // app_version=<versionName>&platform=Android. The reply goes to
                    // disposeFreshToken (event 145), which then calls refresh.
                    String version = "app_version=" + AppUtils.getVersionName(context) + "&platform=Android";
                    AliFunction.refreshToken(context,version);
                }
            }
        }else{
            // Older generation: with a login name present it starts version check, token refresh,
            // the user-info chain and the cached or remote sleep score, then shows the help guide
            // and the time-of-day view.
            if (StringUtils.isEmpty(String.valueOf(SPUtils.get(context,"loginname","")))) {
                iMainView.forwardLogin();
            }else{
                //获取版本更新
                checkVersion();
                //刷新TOKEN
                refreshToken();
                //获取用户信息
                requestUserInfo();
                //获取睡眠质量
                requestSleepQualityInital();
                //显示帮助
                isNeedHelp();
                iMainView.showView(dateTime.getHourOfDay());
            }
        }
    }

    /**
     * Newer-generation reload for yesterday. It stores the date, runs the one-time version check,
     * and requests bed and user data. The sleep score is taken from the Realm cache when a
     * SleepDay2 exists for that date, and is requested remotely otherwise.
     */
    private void refresh(String loginname2) {
        DateTime dateTime = new DateTime();
        String yesDate = dateTime.minusDays(1).toString("yyyy-MM-dd");
        SPUtils.put(context,"date",yesDate);

        checkVersion();
        AliFunction.requestSelectBedSideInfo(context,loginname2);

        AliFunction.requestUser(context,(String) SPUtils.get(context,"loginname2",""));

        // closeRealm may have run earlier, and querying a closed Realm fails, so a fresh default
        // instance is obtained first.
        if(realm.isClosed()){
            realm = Realm.getDefaultInstance();
        }
        SleepDay2 sleepDay2 = realm.where(SleepDay2.class).equalTo("date", yesDate).findFirst();
        if(sleepDay2==null){
            AliFunction.requestSleepDayAccount(context,(String) SPUtils.get(context,"loginname2",""),yesDate);
        }else{
            SleepDay2 sleepDay2s = sleepDay2Model.getSleepDay2ByDate(yesDate);
            int nowHour = dateTime.getHourOfDay();
            // The animal is shown only in the morning window, from 06:00 to 11:59. For example, at
            // 09:00 a grade of 72 with status 0 shows animal 3, and a grade of 85 with status 0
            // shows animal 0. At 14:00 only the score text is set.
            if (nowHour >= 6 && nowHour < 12) {
                if(sleepDay2s.getSleepGrade() < 80&&sleepDay2s.getSleepStatus()==0){
                    iMainView.showAnimal(3);
                    iMainView.setScore(String.valueOf(String.valueOf(sleepDay2s.getSleepGrade())));
                }else {
                    iMainView.showAnimal(sleepDay2s.getSleepStatus());
                    iMainView.setScore(String.valueOf(sleepDay2s.getSleepGrade()));
                }
            } else {
                iMainView.setScore(String.valueOf(sleepDay2s.getSleepGrade()));
            }
            iMainView.showAnimation(String.valueOf(sleepDay2s.getSleepGrade()));
        }
        isNeedHelp();
    }

    //判断是否需要更新
    private void checkVersion(){
        if(showVersion){
            SoftideRestClient.getVersion(context);
            showVersion = false;
        }
    }

    /**
     * Shows the new-message point with the stored mail count when it is above zero and hides it
     * otherwise; the default is 0, so hidden.
     */
    public void isShowPoint() {
        int number = (int) SPUtils.get(context,"mail_number",0);
        if(number>0){
            iMainView.showNewPoint(number);
        }else{
            iMainView.hidePoint();
        }
    }

    /**
     * Older-generation token refresh through the MiCO SDK. On success the new token and client id
     * are stored under "token" and "cliendid". An unparsable success reply clears the stored
     * session and forces a login. On failure it falls back to a full login with the stored
     * credentials.
     */
    public void refreshToken(){
        final MiCOUser micoUser = new MiCOUser();
        micoUser.refreshToken((String) SPUtils.get(context,"token",""), new MiCOCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.e("token success");
                    SPUtils.put(context, "token", jsonObject.getString("token"));
                    SPUtils.put(context, "cliendid", jsonObject.getString("clientid"));
                } catch (Exception e) {
                    LogUtil.e("token success try catch");
                    e.printStackTrace();
                    CommonUtils.cleanMessage(context);
                    iMainView.forwardLogin();
                }
            }
            @Override
            public void onFailure(int code, String error) {
                LogUtil.e("token onFailure "+ error);
                // The fallback login is started on the UI thread.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String loginName = (String) SPUtils.get(context,"loginname","");
                        final String pwd = (String)SPUtils.get(context,"pwd","");
                        micoUser.login(loginName, pwd, "<APP_ID>", new MiCOCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                // 更新属性值
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A reply without a token, or one that fails to parse, is
                                    // reported through sendEvent with type -28, the same type
                                    // requestData routes to disposeLogin.
                                    if (jsonObject.has("token")) {
                                        SPUtils.put(context, "token", jsonObject.getString("token"));
                                        SPUtils.put(context, "cliendid", jsonObject.getString("clientid"));
                                        MobclickAgent.onProfileSignIn(loginName);
                                    } else {
                                        SoftideRestClient.sendEvent(-28,1,result);
                                    }
                                } catch (Exception e) {
                                    SoftideRestClient.sendEvent(-28,1,result);
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(int code, String error) {
                                // 登录失败
                                LogUtil.e("login failure" + error);
                                SoftideRestClient.sendEvent(-28,2,error);
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Starts the older-generation chain: user info (event 14), then selected bed (1), bed info
     * (26), then pulse settings (35). Each dispose step issues the next request.
     */
    public void requestUserInfo(){
        try {
            JSONObject params=new JSONObject();
            params.put("login_name", String.valueOf(SPUtils.get(context,"loginname","")));
            params.put("app_type", 0);
            SoftideRestClient.getUserV3(context,params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On status 0 an empty body forces a login. Otherwise the user is parsed, the push alias is
     * set to the user id and the user is saved. The selected-bed request goes out whatever the
     * status is.
     */
    private void disposeRequestUserInfo(Map<String, Object> map) {
        int status = (int) map.get("status");
        if (status == 0) {
            String responseString = (String) map.get("responseString");
            if (StringUtils.isEmpty(responseString)) {
                iMainView.forwardLogin();
                return;
            }
            Gson gson = new Gson();
            AppUser appUser = gson.fromJson(responseString, AppUser.class);
            //推送初始化
            initPush(String.valueOf(appUser.getId()));
            appUserModel.saveAppUser(appUser);
        }
        requestSelectBedInfo();
    }

    public void requestSelectBedInfo(){
        SoftideRestClient.getSelectBedV2(context);
    }

    /**
     * Status 0 saves the selection and asks for that device's bed info. Status 1 means no bed is
     * bound, and the bind prompt is shown only while "nobedlogin" is still true; the flag is then
     * cleared so the prompt does not repeat.
     */
    private void disposeSelectBedInfo(Map<String, Object> map) {
        int status = (int) map.get("status");
        String responseString;
        if (status == 0) {
            responseString = (String) map.get("responseString");
            Gson gson = new Gson();
            AppSelectBed appSelectBed = gson.fromJson(responseString, AppSelectBed.class);
            appSelectBedModel.saveAppSelect(appSelectBed);
            requestBedInfo(appSelectBed.getDeviceId());
        }else if(status == 1){
            boolean nobedlogin = (boolean) SPUtils.get(context,"nobedlogin",true);
            if(nobedlogin){
                iMainView.showGoBind();
            }
            SPUtils.put(context,"nobedlogin",false);
        }

    }

    public void requestBedInfo(String deviceId){
        SoftideRestClient.getBedInfoV2(context,deviceId);
    }

    /**
     * Stores the firmware version from the bed info and passes the bed type on to the pulse
     * request.
     */
    private void disposeBedInfo(Map<String, Object> map) {
        int status = (int) map.get("status");
        String responseString;
        if (status == 0) {
            responseString = (String) map.get("responseString");
            Gson gson = new Gson();
            AppBedInfo appBedInfo = gson.fromJson(responseString, AppBedInfo.class);
            SPUtils.put(context,"version",appBedInfo.getVersion());
            appBedInfoModel.saveAppBedInfo(appBedInfo);
            requestPulse(appBedInfo.getBedType());
        }
    }

    public void requestPulse(String bedType) {
        SoftideRestClient.getPluseV2(context,bedType);
    }

    /**
     * Stores the bed's movement time, speed and bed_type. forwardBedCtrl later reads "bed_type" to
     * choose the control screen. A missing field throws JSONException, which is caught here,
     * leaving the earlier stored values in place.
     */
    private void disposePulse(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");
            String responseString;
            if (status == 0) {
                responseString = (String) map.get("responseString");
                JSONObject jsonObject = new JSONObject(responseString);
                SPUtils.put(context,"time",jsonObject.getInt("time"));
                SPUtils.put(context,"speed",jsonObject.getInt("speed"));
                SPUtils.put(context,"bed_type",jsonObject.getString("bed_type"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Older-generation sleep score for the date one day back. A cached SleepQualityInital for that
     * date is shown at once. Otherwise a loading dialog is shown and a remote request is made, and
     * requestData's case 8 dismisses the dialog before disposeSleepQualityInital runs.
     */
    public void requestSleepQualityInital() {
        DateTime dateTime = new DateTime();
        String todayDate = dateTime.minusDays(1).toString("yyyy-MM-dd");
        SPUtils.put(context,"date",todayDate);
        if(realm.isClosed()){
            realm = Realm.getDefaultInstance();
        }
        SleepQualityInital sleepQualityInitalValue = realm.where(SleepQualityInital.class).equalTo("date", todayDate).findFirst();
        if (sleepQualityInitalValue == null) {
            iMainView.showloadingDialog();
            SoftideRestClient.getSleepQualityInitalDataByPhoneV2(context,(String) SPUtils.get(context,"loginname",""),todayDate);
        } else {
            int nowHour = dateTime.getHourOfDay();
            // The score is truncated to an int before display, so 79.9 shows as 79 and falls under
            // the below-80 rule.
            int score = (int) sleepQualityInitalValue.getScore();
            if (nowHour >= 6 && nowHour < 12) {
                if(score<80&&sleepQualityInitalValue.getSleepStatus()==0){
                    iMainView.showAnimal(3);
                    iMainView.setScore(String.valueOf(score));
                }else{
                    iMainView.showAnimal(sleepQualityInitalValue.getSleepStatus());
                    iMainView.setScore(String.valueOf(score));
                }
            } else {
                iMainView.setScore(String.valueOf(score));
            }
            iMainView.showAnimation(String.valueOf(score));
        }
    }

    /**
     * Saves and shows a fetched score with the same morning rule as the cached path, then may
     * raise one tip. A non-zero anomaly result shows the anomaly tip. Otherwise an HRV result
     * other than 0 or 1 shows the HRV tip. Tips are indented with four tabs and paired with the
     * stored date.
     */
    private void disposeSleepQualityInital(Map<String, Object> map) {
        int status = (int) map.get("status");
        if (status == 0) {
            String responseString = (String) map.get("responseString");
            Gson gson = new Gson();
            SleepQualityInital sleepQualityInital = gson.fromJson(responseString, SleepQualityInital.class);
            sleepQualityInitalModel.saveSleepQualityInital(sleepQualityInital);
            DateTime dateTime = new DateTime();
            int nowHour = dateTime.getHourOfDay();
            if (nowHour >= 6 && nowHour < 12) {
                int score = (int) sleepQualityInital.getScore();
                if(score<80&&sleepQualityInital.getSleepStatus()==0){
                    iMainView.showAnimal(3);
                    iMainView.setScore(String.valueOf(String.valueOf(score)));
                }else {
                    iMainView.showAnimal(sleepQualityInital.getSleepStatus());
                    iMainView.setScore(String.valueOf((int) sleepQualityInital.getScore()));
                }
            } else {
                iMainView.setScore(String.valueOf((int) sleepQualityInital.getScore()));
            }
            iMainView.showAnimation(String.valueOf((int) sleepQualityInital.getScore()));
            if (sleepQualityInital.getAnomalyResult() != 0) {
                String anomalyTip = "\t\t\t\t" + sleepQualityInital.getAnomalyTip();
                String date = (String) SPUtils.get(context,"date","");
                iMainView.questionTips(anomalyTip,date);
            } else if (1 != sleepQualityInital.getHrvAnalyzeResult() && 0 != sleepQualityInital.getHrvAnalyzeResult()) {
                String hrvTip = "\t\t\t\t" + sleepQualityInital.getHrvTip();
                String date = (String) SPUtils.get(context,"date","");
                iMainView.questionTips(hrvTip,date);
            }
        } else {
            // A failed request resets the display: animal -1, empty score text and animation value
            // "0".
            iMainView.showAnimal(-1);
            iMainView.setScore("");
            iMainView.showAnimation(String.valueOf(0));
        }

    }

    /**
     * JPush init and alias registration are in separate try blocks, so a failure in init still
     * lets the alias action run. The bean marks this as an alias action with action code 2 and
     * uses the helper's shared sequence.
     */
    private void setJPushAlias(String alias) {
        LogUtil.e("JPUSH ALIAS="+alias);
        try {
            JPushInterface.init(context.getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.alias = alias;
            tagAliasBean.isAliasAction = true;
            tagAliasBean.action = 2;
            TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fails fast without a network connection. The newer generation blocks control with a warning
     * dialog when "isronghua" is set (disposeFreshToken and disposeLogin2 set it when
     * user_info.app_id is 2); otherwise it opens control screen 27.
     */
    public void forwardBedCtrl() {
        if(!CommonUtils.isConnected(context)){
            iMainView.showError("亲，您的网络不太顺畅喔~");
            return;
        }
        AppConstants.CONNECT_FLAG = 02;
        if(isNewGeneration){
            if((boolean)SPUtils.get(context,"isronghua",false)){
                iMainView.showWarmDialog("该功能暂不开放");
                return;
            }
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            if(appBedInfo2!=null&&appBedInfo2.getBedType()!=null&&!appBedInfo2.getBedType().equals("")){
                iMainView.forwardBedCtrl2(27);
            }else{
                iMainView.forwardBedCtrl2(27);
            }
        }else{
            // Older generation: the bed_type string saved by disposePulse maps to a fixed control
            // code by exact match. Three strings share code 28, and an unknown or empty type falls
            // back to 100.
            String bed_type = (String) SPUtils.get(context,"bed_type","");
            if("MIO".equals(bed_type)){
                iMainView.forwardBedCtrl(0);
            }else if("曜石".equals(bed_type)){
                iMainView.forwardBedCtrl(1);
            }else if("爱•放心Ⅰ".equals(bed_type)){
                iMainView.forwardBedCtrl(21);
            }else if("爱•放心Ⅱ".equals(bed_type)){
                iMainView.forwardBedCtrl(22);
            }else if("爱•放心Ⅲ".equals(bed_type)){
                iMainView.forwardBedCtrl(23);
            }else if("英菲尼特".equals(bed_type)){
                iMainView.forwardBedCtrl(24);
            }else if("Contour".equals(bed_type)){
                iMainView.forwardBedCtrl(25);
            }else if("500".equals(bed_type)){
                iMainView.forwardBedCtrl(27);
            }else if("双子星".equals(bed_type)){
                iMainView.forwardBedCtrl(26);
            }else if("SFD II".equals(bed_type)||"1040".equals(bed_type)||"639".equals(bed_type)){
                iMainView.forwardBedCtrl(28);
            }else{
                iMainView.forwardBedCtrl(100);
            }
        }

    }

    /**
     * Opens the recommendation screen based on the score text currently shown by the view.
     */
    public void forwardRecommendation() {
        String s = iMainView.getScore();
        if (!StringUtils.isEmpty(s)||Objects.equals(s, "睡眠\n评估")) {
            iMainView.forwardRecommendation();
        }
    }

    /**
     * The help guide shows until disableHelp stores "home_help" as false; the default is true.
     */
    public void isNeedHelp() {
        boolean home_help = (boolean) SPUtils.get(context,"home_help",true);
        if(home_help){
            iMainView.showHelp();
        }

    }
    public void disableHelp(){
        iMainView.hideHelpGuide();
        SPUtils.put(context,"home_help",false);
    }

    /**
     * Sends the reply to a monitoring (track) request through the generation's backend. The older
     * generation's reply is handled by disposeReplyTrack (event 36).
     */
    public void replyTrack(String apply_account,int reply){
        try {
            if(isNewGeneration){
                AliFunction.replyTrack(context,apply_account,(String)SPUtils.get(context,"loginname2",""),reply);
            }else{
                JSONObject params=new JSONObject();
                params.put("apply_account",apply_account);
                params.put("reply_account",SPUtils.get(context,"loginname",""));
                params.put("reply",reply);
                SoftideRestClient.replyTrackV2(context,params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void disposeReplyTrack(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status==0){
            iMainView.hintReplySuccessfully();
        }else{
            iMainView.hintReplyUnsuccessfully((String) map.get("responseString"));
        }
    }

    /**
     * Remembers the account for disposeTrackBed's message (event 23) before sending the
     * track-index update.
     */
    public void updateTrackBed(String replay_account,String trackIndex){
        try {
            this.replay_account = replay_account;
            JSONObject params=new JSONObject();
            params.put("apply_account",SPUtils.get(context,"loginname",""));
            params.put("reply_account",replay_account);
            params.put("track_index",trackIndex);
            SoftideRestClient.updateTrackBedV2(context,params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both outcomes report that the other user agreed; a non-zero status only adds that saving the
     * note failed.
     */
    public void disposeTrackBed(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status==0){
            iMainView.showSuccessDialog("用户"+replay_account+"同意了您的监测申请!");
        }else{
            iMainView.showSuccessDialog("用户"+replay_account+"同意了您的监测申请,备注修改未成功!");
        }
    }

    /**
     * Sends the answer to an authorization request. The older generation's result comes back as
     * event 37 and is handled by disposeReplyAuthorize, which reads authorizedReply and the
     * share-device fields, so those must be set before this call.
     */
    public void replyAuthorize(String apply_account, int reply) {
        try {
            if(isNewGeneration){
                AliFunction.replyAuthorization(context,apply_account,(String)SPUtils.get(context,"loginname2",""),reply);
            }else{
                JSONObject params=new JSONObject();
                params.put("apply_account",apply_account);
                params.put("reply_account",SPUtils.get(context,"loginname",""));
                params.put("reply",reply);
                SoftideRestClient.replyAuthorizeV2(context,params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On success with authorizedReply 1 it binds the shared device through the MiCO SDK with role
     * 3 and home binding type, using the stored token. Only after a successful bind are the device
     * id and password stored as the current device. Other reply values do nothing on success.
     */
    public void disposeReplyAuthorize(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status==0){
            if(authorizedReply == 1){
                //同意绑定
                MiCODevice micoDevice = new MiCODevice(context);
                String token=(String) SPUtils.get(context,"token","");
                ShareDeviceParams shareDeviceParams=new ShareDeviceParams();
                shareDeviceParams.bindvercode=shareVerCode;
                shareDeviceParams.role=3;
                shareDeviceParams.deviceid=shareDeviceId;
                shareDeviceParams.devicepw=shareDevicepw;
                shareDeviceParams.bindingtype="home";
                shareDeviceParams.iscallback=true;
                micoDevice.addDeviceByVerCode(shareDeviceParams, new ManageDeviceCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.d("+++++addDeviceByVerCode success "+result);
                        SPUtils.put(context,"deviceid",shareDeviceId);
                        SPUtils.put(context,"devicepw",shareDevicepw);
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        LogUtil.d("+++++addDeviceByVerCode fail "+code+" "+error);
                    }
                },token);
            }
        }else{
            iMainView.hintReplyUnsuccessfully((String) map.get("responseString"));
        }
    }

    /**
     * Second half of disposeClickShare: sharing proceeds only for this presenter's request code
     * and when PermissionsUtils.verifyPermissions accepts the grant results.
     */
    public void disposeRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode==REQUEST_CODE && PermissionsUtils.verifyPermissions(grantResults)){
            iMainView.share();
        }
    }

    /**
     * Takes a screenshot of the given view, then opens a share board limited to four platforms.
     * Each tap checks that the matching client app is installed before sharing fixed text plus the
     * image file at CommonUtils.FILENAME.
     */
    public void share(View v){
        CommonUtils.screenShot(context,v);
        ShareBoardConfig config=new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(true);
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        SHARE_MEDIA share = snsPlatform.mPlatform;
                        if(share==null){
                            return;
                        }
                        // The platform enum is compared through its JSON form, so QQ serializes as
                        // the quoted string "QQ", which is why the literals include escaped
                        // quotes.
                        String s = JsonHelp.toJson(share);
                        if(s==null){
                            return;
                        }
                        if(s.equals("\"QQ\"")||s.equals("\"QZONE\"")){
                            if(!CommonUtils.isQQClientAvailable(context)){
                                ToastUtils.showStyledToast(context,"error",0,"您当前未安装QQ");
                                return;
                            }
                        }else if(s.equals("\"WEIXIN\"")||s.equals("\"WEIXIN_CIRCLE\"")) {
                            if(!CommonUtils.isWeixinAvilible(context)){
                                ToastUtils.showStyledToast(context,"error",0,"您当前未安装微信");
                                return;
                            }
                        }

                        new ShareAction(context)
                                .setPlatform(share_media)
                                .setCallback(CommonUtils.getShareListener(context))
                                .withText("我正在使用智能床")
                                .withMedia(new UMImage(context, new File(CommonUtils.FILENAME)))
                                .share();
                    }
                }).open(config);
    }

    /**
     * Below API 23 storage permissions are granted at install, so sharing goes ahead directly. On
     * 23+ any denied permission triggers a request whose answer arrives at
     * disposeRequestPermissionsResult.
     */
    public void disposeClickShare() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> deniedPermissions= PermissionsUtils.findDeniedPermissions(context,permissions);
                if(deniedPermissions.size()>0){
                    PermissionsUtils.checkPermissions(context,permissions,REQUEST_CODE);
                }else{
                    iMainView.share();
                }
            }else{
                iMainView.share();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void disposeFeedback(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status==0){
            iMainView.hintReplySuccessfully();
        }else{
            iMainView.hintReplyUnsuccessfully((String) map.get("responseString"));
        }
    }

    /**
     * Opens the test screen with the bed mode from the cached bed info, or -1 when no bed info is
     * cached.
     */
    public void forwardTest() {
        if(!CommonUtils.isConnected(context)){
            iMainView.showError("亲，您的网络不太顺畅喔~");
            return;
        }
        if(isNewGeneration){
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            if(appBedInfo2!=null){
                iMainView.forwardTest2(appBedInfo2.getBedMode());
            }else {
                iMainView.forwardTest2(-1);
            }
        }else{
            AppBedInfo appBedInfo = getAppBedInfo();
            if(appBedInfo!=null){
                iMainView.forwardTest(appBedInfo.getBedMode());
            }else{
                iMainView.forwardTest(-1);
            }
        }

    }

    /**
     * Reads the older-generation cached bed info; appBedInfoModel is only built when
     * isNewGeneration is false.
     */
    public AppBedInfo getAppBedInfo() {
        return appBedInfoModel.getAppBedInfo();
    }

    /**
     * Empty content only shows a prompt. Otherwise the dialog is closed and the date is cut to its
     * first 10 characters, the yyyy-MM-dd part, before sending. For example, a date string
     * followed by a time keeps only the date. A null date is sent as null.
     */
    public void feedBack(String content, String date) {
        if(content.equals("")){
            iMainView.showInfoToast("请输入反馈内容！");
        }else{
            iMainView.dissmissQuestionDialog();
            if(date!=null&&date.length()>10){
                date = date.substring(0,10);
            }
            if(isNewGeneration){
                AliFunction.feedBack(context,(String)SPUtils.get(context,"loginname2",""),content,date,1);
            }else{
                SoftideRestClient.feedbackV2(context,content,date,1);
            }

        }

    }
    /**
     * Same steps as feedBack, but it closes the dialog opened from a push tip.
     */
    public void feedBackpush(String content, String date) {
        if(content.equals("")){
            iMainView.showInfoToast("请输入反馈内容！");
        }else{
            iMainView.dissmissQuestionDialogforPuhs();
            if(date!=null&&date.length()>10){
                date = date.substring(0,10);
            }
            if(isNewGeneration){
                AliFunction.feedBack(context,(String)SPUtils.get(context,"loginname2",""),content,date,1);
            }else{
                SoftideRestClient.feedbackV2(context,content,date,1);
            }

        }

    }

    /**
     * Sets the push alias, then stops if no login name is stored for the current generation.
     * Devices failing both the manufacturer/brand test and canHuaWeiPush register an empty token
     * with device type 0. The others start the view's second push setup, whose token comes back
     * through disposePush (event 55).
     */
    public void initPush(String name){
        setJPushAlias(name);
        if(isNewGeneration){
            if("".equals((String)SPUtils.get(context,"loginname2",""))){
                return;
            }
        }else {
            if("".equals((String)SPUtils.get(context,"loginname",""))){
                return;
            }
        }
        if(!(Build.MANUFACTURER.toLowerCase().contains("huawei")) && !(Build.BRAND.toLowerCase().equals("huawei")) && !(Build.BRAND.equals("HONOR")) && !canHuaWeiPush()) {
            updateUserExtend("",0);
        }else{
            iMainView.initPush2();
        }
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties, since that class
     * is not public API. An empty value stays 0 and gives false, and a value such as "11" gives
     * 11.0 > 5.0 and true. Any reflection or parse failure is caught and gives false.
     */
    public static boolean canHuaWeiPush() {
        boolean result = false;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String emuiVersion = (String) method.invoke(spClz, "ro.build.hw_emui_api_level");
            float version = 0;
            if(!Objects.equals("", emuiVersion)){
                version = Integer.parseInt(emuiVersion);
            }
            if (version > 5.0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Closes the shared Realm; later Realm queries need the reopen check in refresh and
     * requestSleepQualityInital.
     */
    public void closeRealm(){
        realm.close();
    }

    public void setShareVerCode(String shareVerCode){
        this.shareVerCode=shareVerCode;
    }
    public void setShareDeviceId(String shareDeviceId){
        this.shareDeviceId=shareDeviceId;
    }
    public void setShareDevicepw(String shareDevicepw){
        this.shareDevicepw=shareDevicepw;
    }

    public void setAuthorizedReply(int authorizedReply){
        this.authorizedReply=authorizedReply;
    }

    /**
     * Last scanned QR authorization payload, kept so disposeQrCodeAuthor can read its fields after
     * the server replies.
     */
    JSONObject AUTH = new JSONObject();
    /**
     * Phone and chat login name set by loginCustomerService; nowToChat and toChatActivity put the
     * phone into the visitor info.
     */
    String phone = "";
    String loginName = "";

    /**
     * Sends a QR-code authorization built from the payload's user_account, device_id, exp and
     * serve_tag. A missing field throws JSONException before the request, and the user is told the
     * code could not be read.
     */
    public void receiveAuth(JSONObject auth){
        try {
            AUTH = auth;
            AliFunction.qrCodeAuthorization(context,(String) SPUtils.get(context,"loginname2",""),auth.getString("user_account"),auth.getString("device_id"),auth.getString("exp"),auth.getString("serve_tag"));
        }catch (Exception e){
            iMainView.showInfoToast("无法识别二维码");
            e.printStackTrace();
        }
    }

    /**
     * Single entry for request results. The message must be a map with an Integer "status" and,
     * for most types, a String "responseString". In the newer generation status 20002 ends
     * handling with a token error before any routing. Any exception, including a missing status or
     * a bad cast, closes the loading dialog and is logged.
     */
    public void requestData(MessageEvent messageEvent) {
        try {
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            if(isNewGeneration && 20002 == (int)map.get("status")){
                iMainView.showTokenError();
                return;
            }
            switch (messageEvent.getEventType()) {
                case -28:
                    disposeLogin(map);
                    break;
                case 1:
                    disposeSelectBedInfo(map);
                    break;
                case 8://质量评估
                    iMainView.dismissDialog();
                    disposeSleepQualityInital(map);
                    break;
                case 14:
                    disposeRequestUserInfo(map);
                    break;
                case 23://关注监测成功
                    disposeTrackBed(map);
                    break;
                case 26:
                    disposeBedInfo(map);
                    break;
                case 28:
                    disposeFeedback(map);
                    break;
                case 35:
                    disposePulse(map);
                    break;
                case 36:
                    disposeReplyTrack(map);
                    break;
                case 37://回复Authorize
                    disposeReplyAuthorize(map);
                    break;
                case 55:
                    disposePush(map);
                    break;
                case 56:
                    disposeUserExtend(map);
                    break;
                case 57:
                    disposeGetVersion(map);
                    break;
                case 103:
                    disposeLogin2(map);
                    break;
                case 110:
                    disposeSelectBedInfo2(map);
                    break;
                case 116:
                    iMainView.dismissDialog();
                    disposeSleepDay2(map);
                    break;
                case 122:
                    diposeUser2(map);
                    break;
                case 123:
                    disposeFeedback2(map);
                    break;
                case 126:
                    disposeReplyTrack2(map);
                    break;
                case 129:
                    disposeReplyAuthor2(map);
                    break;
                case 145:
                    disposeFreshToken(map);
                    break;
                case 146:
                    disposeUserExtend(map);
                    break;
                case 164:
                    disposeQrCodeAuthor(map);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            iMainView.dismissDialog();
            e.printStackTrace();
        }
    }



    /**
     * On status 0 it shows the server text and reloads the newer-generation data; otherwise it
     * shows the server text only.
     */
    private void disposeQrCodeAuthor(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");

            if(status==0){
                String user_account = AUTH.getString("user_account");
                String authSuccessInfo = getAuthSuccessInfo(AUTH.getString("serve_tag"));
                iMainView.showInfoToast((String)map.get("responseString"));
                refresh((String) SPUtils.get(context,"loginname2",""));
            }else{
                iMainView.showInfoToast((String)map.get("responseString"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns a comma-separated serve_tag of codes 1 and 2 into joined permission names; codes other
     * than 1 and 2 are skipped.
     */
    private String getAuthSuccessInfo(String serve_tag) {
        String permissions = "";
        // Example: "1,2" gives "分享权限和报告查看权限". "3,1" gives "分享权限" with no leading "和", because the
        // joiner is added only when permissions is non-empty. An empty tag gives "".
        String[] split = serve_tag.split(",");
        if(CommonUtils.isEquals(split[0],"1")){
            permissions+="分享权限";
        }else if(CommonUtils.isEquals(split[0],"2")){
            permissions+="报告查看权限";
        }
        for(int i =1;i<split.length;i++){
            if(CommonUtils.isEquals(split[i],"1")){
                if(!StringUtils.isEmpty(permissions)){
                    permissions+="和";
                }
                permissions+="分享权限";
            }else if(CommonUtils.isEquals(split[i],"2")){
                if(!StringUtils.isEmpty(permissions)){
                    permissions+="和";
                }
                permissions+="报告查看权限";
            }
        }
        return permissions;
    }

    /**
     * Closes the loading dialog first whatever the outcome; on success it also closes the
     * abnormal-sleep dialog before confirming.
     */
    private void disposeFeedback2(Map<String, Object> map) {
        iMainView.dismissDialog();
        try {
            int status = (int) map.get("status");
            if(status==0){
                iMainView.dismissAbnormal();
                iMainView.hintReplySuccessfully();
            }else{
                iMainView.hintReplyUnsuccessfully((String) map.get("responseString"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A successful authorization reply reloads the bed information, since the binding may have
     * changed.
     */
    private void disposeReplyAuthor2(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status==0){
            iMainView.hintReplySuccessfully();
            AliFunction.requestSelectBedSideInfo(context,(String) SPUtils.get(context,"loginname2",""));
        }else{
            iMainView.hintReplyUnsuccessfully((String) map.get("responseString"));
        }
    }

    /**
     * Handles the newer-generation token refresh started in onResume. If yesterday's sleep day is
     * already cached, the loading dialog is closed at once because refresh will show it from
     * cache. Status 0 stores the new token, saves any user_info and sets "isronghua", then
     * reloads. Status 2 shows the server message, and other statuses show the token error.
     */
    private void disposeFreshToken(Map<String, Object> map) {
        try {
            SleepDay2 sleepDay2Yes = realm.where(SleepDay2.class).equalTo("date", (String) SPUtils.get(context,"date","")).findFirst();
            if(sleepDay2Yes!=null){
                iMainView.dismissDialog();
            }
            int status = (int) map.get("status");
            switch (status){
                case 0:
                    JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                    SPUtils.put(context,"alitoken",jsonObject.getString("token"));
                    if(jsonObject.has("user_info")) {
                        Gson gson = new Gson();
                        AppUser2 appUser2 = gson.fromJson(jsonObject.getString("user_info"), AppUser2.class);
                        appUser2Model.saveAppUser2(appUser2);

                        JSONObject jsonObject2 = jsonObject.getJSONObject("user_info");
                        if (jsonObject2.has("app_id") && 2 == jsonObject2.getInt("app_id")) {
                            SPUtils.put(context, "isronghua", true);
                        }else{
                            SPUtils.put(context, "isronghua", false);
                        }
                    }
                    refresh((String) SPUtils.get(context,"loginname2",""));
                    break;
                case 2:
                    iMainView.dismissDialog();
                    iMainView.showError((String) map.get("responseString"));
                    break;
                case 1:
                default:
                    iMainView.showTokenError();
                    break;

            }
        } catch (JSONException e) {
            // A malformed success body still reloads data with whatever token was stored before.
            iMainView.dismissDialog();
            refresh((String) SPUtils.get(context,"loginname2",""));
            e.printStackTrace();
        }
    }

    /**
     * Any non-zero status from the older login reporting shows the network error.
     */
    private void disposeLogin(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status!=0){
            iMainView.showErrorFist("亲，您的网络不太顺畅喔~");
        }
    }

    private void disposeReplyTrack2(Map<String, Object> map) {
        int status = (int) map.get("status");
        if(status==0){
            iMainView.hintReplySuccessfully();
        }else{
            iMainView.hintReplyUnsuccessfully((String) map.get("responseString"));
        }
    }

    /**
     * Status 0 saves the user after trimming each 8-character "HH:mm:ss" time to "HH:mm", so
     * "22:30:00" becomes "22:30". It then stores the user id and sets the push alias to "v2_" plus
     * that id. Status 1 forces a login, and other statuses are ignored.
     */
    private void diposeUser2(Map<String, Object> map) {

        int status = (int) map.get("status");
        switch (status){
            case 0:
                Gson gson = new Gson();
                AppUser2 appUser2 = gson.fromJson((String) map.get("responseString"), AppUser2.class);
                // These four fields are used without a null check, so a missing value throws here
                // and requestData's catch drops the whole result.
                if(8 == appUser2.getSleepBedTime().length()){
                    appUser2.setSleepBedTime(appUser2.getSleepBedTime().substring(0,5));
                }
                if(8 == appUser2.getSleepWakeTime().length()){
                    appUser2.setSleepWakeTime(appUser2.getSleepWakeTime().substring(0,5));
                }
                if(8 == appUser2.getSiestaBedTime().length()){
                    appUser2.setSiestaBedTime(appUser2.getSiestaBedTime().substring(0,5));
                }
                if(8 == appUser2.getSiestaWakeTime().length()){
                    appUser2.setSiestaWakeTime(appUser2.getSiestaWakeTime().substring(0,5));
                }
                // The wake and sleep times are inside their own try, so a missing value there
                // still lets the user be saved.
                try{
                    if(8 == appUser2.getWakeTime().length()){
                        appUser2.setWakeTime(appUser2.getWakeTime().substring(0,5));
                    }
                    if(8 == appUser2.getSleepTime().length()){
                        appUser2.setSleepTime(appUser2.getSleepTime().substring(0,5));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                appUser2Model.saveAppUser2(appUser2);
                SPUtils.put(context,"userid",appUser2.getId());
                initPush("v2_" + appUser2.getId());
                break;
            case 1:
                iMainView.forwardLogin();
                break;

        }
    }

    /**
     * Saves yesterday's sleep day and shows it with the same morning rule used by refresh. An
     * abnormal-push text is shown only when it is not empty. A failed status or unparsable JSON
     * resets the display to animal -1, empty score and animation "0".
     */
    private void disposeSleepDay2(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");
            if (status == 0) {
                String responseString = (String) map.get("responseString");
                Gson gson = new Gson();
                SleepDay2 sleepDay2 = gson.fromJson(responseString, SleepDay2.class);
                sleepDay2Model.saveSleepDay2(sleepDay2);
                DateTime dateTime = new DateTime();
                int nowHour = dateTime.getHourOfDay();
                if (nowHour >= 6 && nowHour < 12) {
                    if(sleepDay2.getSleepGrade() < 80&&sleepDay2.getSleepStatus()==0){
                        iMainView.showAnimal(3);
                        iMainView.setScore(String.valueOf(String.valueOf(sleepDay2.getSleepGrade())));
                    }else {
                        iMainView.showAnimal(sleepDay2.getSleepStatus());
                        iMainView.setScore(String.valueOf(sleepDay2.getSleepGrade()));
                    }
                } else {
                    iMainView.setScore(String.valueOf(sleepDay2.getSleepGrade()));
                }
                if (!CommonUtils.isEquals(sleepDay2.getAbnormalPushingText(), "")) {
                    iMainView.showAbnorma(sleepDay2.getAbnormalPushingText(),sleepDay2.getAbnormalPushingPrompt(),sleepDay2.getDate());
                }
                iMainView.showAnimation(String.valueOf(sleepDay2.getSleepGrade()));
            } else {
                iMainView.showAnimal(-1);
                iMainView.setScore("");
                iMainView.showAnimation(String.valueOf(0));
            }
        }catch (JsonSyntaxException j){
            iMainView.showAnimal(-1);
            iMainView.setScore("");
            iMainView.showAnimation(String.valueOf(0));
        }
    }

    /**
     * Newer-generation login result. Status 0 stores the token and user, sets "isronghua" from
     * user_info.app_id, then reloads data. Status 2 only shows the message. Status 1 and every
     * unknown status clear the session and go to login. A JSONException from the body is only
     * logged.
     */
    private void disposeLogin2(Map<String,Object> map) {
        try {
            int status = (int) map.get("status");

            switch (status){
                case 0:
                    JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                    SPUtils.put(context,"alitoken",jsonObject.getString("token"));
                    Gson gson = new Gson();
                    AppUser2 appUser2 = gson.fromJson(jsonObject.getString("user_info"), AppUser2.class);
                    appUser2Model.saveAppUser2(appUser2);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("user_info");
                    if (jsonObject2.has("app_id") && 2 == jsonObject2.getInt("app_id")) {
                        SPUtils.put(context, "isronghua", true);
                    }else{
                        SPUtils.put(context, "isronghua", false);
                    }
                    refresh((String) SPUtils.get(context,"loginname2",""));
                    break;
                case 1:
                    cleanMessage();
                    iMainView.forwardLogin();
                    break;
                case 2:
                    iMainView.showError((String) map.get("responseString"));
                    break;
                default:
                    cleanMessage();
                    iMainView.forwardLogin();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void cleanMessage(){
        CommonUtils.cleanMessage(context);
    }


    /**
     * The newer bed reply bundles three JSON objects: bed_select, bed_info and bed_type. A
     * non-empty device id marks the bed as bound. The bed's firmware, software and IP values are
     * stored for other screens, and time and speed come from time/speed or, when "time" is absent,
     * from lift_time/up_speed.
     */
    private void disposeSelectBedInfo2(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");
            switch (status){
                case 0:
                    JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                    Gson gson = new Gson();
                    AppSelectBed2 appSelectBed2 = gson.fromJson(jsonObject.getString("bed_select"), AppSelectBed2.class);
                    appSelectBed2Model.saveAppSelect2(appSelectBed2);
                    if(!StringUtils.isEmpty(appSelectBed2.getDeviceId())){
                        SPUtils.put(context,"deviceid2",appSelectBed2.getDeviceId());
                        SPUtils.put(context,"is_bind_bed2",true);
                    }

                    AppBedInfo2 appBedInfo2 = gson.fromJson(jsonObject.getString("bed_info"), AppBedInfo2.class);

                    appBedInfo2Model.saveAppBedInfo2(appBedInfo2);
                    SPUtils.put(context,"hardversion2",appBedInfo2.getHardwareVersion());
                    SPUtils.put(context,"softversion2",appBedInfo2.getSoftwareVersion());
                    SPUtils.put(context,"deviceip2",appBedInfo2.getIpAddress());

                    JSONObject jsonObject2 = jsonObject.getJSONObject("bed_type");
                    SPUtils.put(context,"bedtype2",jsonObject2.getString("bed_type"));//判断类型，床动作时间
                    if(jsonObject2.has("time")){
                        SPUtils.put(context,"time2",jsonObject2.getInt("time"));
                        SPUtils.put(context,"speed2",jsonObject2.getInt("speed"));
                    }else{
                        SPUtils.put(context,"time2",jsonObject2.getInt("lift_time"));
                        SPUtils.put(context,"speed2",jsonObject2.getInt("up_speed"));
                    }
                    break;
                // Status 1 and 10017 both clear the binding keys, but only 10017 may show the bind
                // prompt, and then just once while "nobedlogin" is still true.
                case 1://未绑定
                    SPUtils.put(context,"nobedlogin",false);
                    SPUtils.remove(context,"is_bind_bed2");
                    SPUtils.remove(context,"deviceid2");    //已经解除，或者没床，取消absUI。
                    break;
                case 10017:
                    boolean nobedlogin2 = (boolean) SPUtils.get(context,"nobedlogin",true);
                    if(nobedlogin2){
                        iMainView.showGoBind();
                    }
                    SPUtils.put(context,"nobedlogin",false);
                    SPUtils.remove(context,"is_bind_bed2");
                    SPUtils.remove(context,"deviceid2");
                    break;
                // All remaining statuses, listed or not, only drop the stored binding.
                case 10010:
                case 10011:
                case 10012:
                case 10013:
                case 10014:
                case 10003:
                    SPUtils.remove(context,"is_bind_bed2");
                    SPUtils.remove(context,"deviceid2");
                    break;
                default:
                    SPUtils.remove(context,"is_bind_bed2");
                    SPUtils.remove(context,"deviceid2");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the server soft_version with the installed version name segment by segment, over
     * the shorter length, stopping at the first difference. For example, [2,5,0] against installed
     * [2,4,7] shows the update dialog at the second segment. [2,3] against [2,3,1] finds no
     * difference and shows nothing. A non-numeric segment throws and is caught, so no dialog
     * appears.
     */
    private void disposeGetVersion(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");
            if (status == 0) {
                String responseString = (String) map.get("responseString");
                JSONObject jsonObject = new JSONObject(responseString);
                String versionName = AppUtils.getVersionName(context);
                String versioncode1 = jsonObject.getString("soft_version");
                String[] split1 = versioncode1.split("\\.");
                String[] split = versionName.split("\\.");
                int short1 = split.length;
                if (split.length >= split1.length) {
                    short1 = split1.length;
                }
                //遍历每一位，判断大小
                for (int i = 0; i < short1; i++) {
                    if (Integer.parseInt(split1[i]) > Integer.parseInt(split[i])) {

                        LogUtil.e("true" + split1[i] + ",     " + split[i]);
                        iMainView.showUpdate(jsonObject.getString("update_content"), jsonObject.getString("title"), jsonObject.getInt("update_flag"), jsonObject.getString("update_url"), jsonObject.getString("soft_version"));
                        break;
                    } else if (Integer.parseInt(split1[i]) == Integer.parseInt(split[i])) {

                        LogUtil.e("next" + split1[i] + ",     " + split[i]);
                        continue;
                    } else {

                        LogUtil.e("false" + split1[i] + ",     " + split[i]);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A successful token registration records the current "date" as the push date, so init on a
     * later resume sets needtoUpdate false for that day.
     */
    private void disposeUserExtend(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");
            if(status == 0){
                needtoUpdate = false;
                SPUtils.put(context,"huaweipushdate",SPUtils.get(context,"date",""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the push token received from the view's second push setup and registers it with
     * device type 2.
     */
    private void disposePush(Map<String, Object> map) {
        try {
            int status = (int) map.get("status");
            if (status == 0) {
                SPUtils.put(context, "huaweipushtoken", (String) map.get("responseString"));
                updateUserExtend((String) map.get("responseString"),2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the device push token and type to the current generation's backend. The older path
     * posts login_name, phone_token, app_type 0 and phone_type, and its reply reaches
     * disposeUserExtend through event 56.
     */
    private void updateUserExtend(String deviceToken,int deviceType){
        if(isNewGeneration){
            AliFunction.extraHuaweiFunction(context,(String) SPUtils.get(context,"loginname2",""),deviceToken,deviceType);
        }else{
            try {
                JSONObject params=new JSONObject();
                params.put("login_name", SPUtils.get(context,"loginname",""));
                params.put("phone_token", deviceToken);
                params.put("app_type", 0);
                params.put("phone_type", deviceType);
                SoftideRestClient.updateUserExtendV3(context,params);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the APK download through the update library's dialog helper.
     */
    public void update(String apkUrl){
        UpdateDialog.goToDownload(context, apkUrl);
    }

    /**
     * Logs into the customer-service chat with a generation-prefixed account, "qs2-" or "qs-" plus
     * the stored login name, and keeps the bare login name as the phone. Success opens the chat on
     * the UI thread. The error codes choose the next step.
     */
    public void loginCustomerService() {
        if(isNewGeneration){
            phone = (String) SPUtils.get(context,"loginname2","");
            loginName = "qs2-"+(String) SPUtils.get(context,"loginname2","");
        }else {
            phone = (String) SPUtils.get(context,"loginname","");
            loginName = "qs-"+(String) SPUtils.get(context,"loginname","");
        }
        ChatClient.getInstance().login(loginName, "<CHAT_PASSWORD>", new Callback() { //回调
                    @Override
                    public void onSuccess() {
                        LogUtil.d("chat + demo login success!");
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toChatActivity();
                            }
                        });
                    }

                    @Override
                    public void onError(final int code, final String error) {
                        LogUtil.e("chat + login fail,code:" + code + ",error:" + error);

                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 200 opens the chat and code 204 registers the account;
                                // both return. Every other code reaches the guest session below.
                                switch (code) {
                                    case 200:
                                        toChatActivity();
                                        return;
                                    case 204:
                                        rigisterCustomerService(loginName);//账号不存在,去注册
                                        return;
                                }
                                TravelerTalk();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                }

        );
    }

    /**
     * 与客服第一次连接注册
     */
    private void rigisterCustomerService(String account){
        //注册
        ChatClient.getInstance().register(account, "<CHAT_PASSWORD>", new Callback() {

            @Override
            public void onSuccess() {
                LogUtil.e("chat demo login success!");
                HandlerUtil.runOnUiThread(()->loginCustomerService());
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("chat login fail,code:" + i + ",error:" + s);
            }
        });
    }

    /**
     * 旅者会话
     */
    private void TravelerTalk(){
        // Fallback guest session, used when the user's own chat login fails with an unhandled
        // code. Success opens the chat marked as a guest session, and failure shows a
        // system-information tip.
        ChatClient.getInstance().login("default_guest", "<CHAT_PASSWORD>", new Callback() { //回调
                    @Override
                    public void onSuccess() {
                        LogUtil.d("chat + demo login success!");
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nowToChat();
                            }
                        });
                    }

                    @Override
                    public void onError(final int code, final String error) {
                        iMainView.showTips(context.getResources().getString(R.string.is_contact_customer_failure_seconed), "系统信息");
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                }

        );
    }

    /**
     * With customer conversation
     */
    private void nowToChat() {
        // Builds the chat intent for the guest session. The nickname is fixed to "default", the
        // description adds a note that a temporary account is in use, and the stored phone is kept
        // so staff can identify the user.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 0);

            ChatClient.getInstance().chatManager().getConversation(Preferences.getInstance().getCustomerAccount());
            String china = "";
            if (CommonUtils.checkSmart(context)){
                china = "二";
            }else{
                china = "一";
            }
            // The description names the app version and the bed generation, "二" for the newer one
            // and "一" for the older, as chosen by CommonUtils.checkSmart at call time.
            String desc = "安卓手机，去睡吧" + com.loveplusplus.update.AppUtils.getVersionName(context)+"，" + china +"代智能床，客服服务异常，用临时账号记录，可提示用户重新登录";
            VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null)
                    .nickName("default")
                    .companyName("")
                    .email("")
                    .qq("")
                    .phone(phone)
                    .name("")
                    .description(desc);
            Intent intent = new IntentBuilder(context)
                    .setTargetClass(ChatActivity.class)
                    .setVisitorInfo(visitorInfo)
                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                    .setScheduleQueue(MessageHelper.createQueueIdentity(null))
                    .setTitleName("客服")
                    .setShowUserNick(false)
                    .setBundle(bundle)
                    .build();
            iMainView.forwardChat(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * To customer launch chat
     */
    private void toChatActivity(){
        // Builds the same chat intent as nowToChat, but uses the user's phone as the nickname and
        // a description without the temporary-account note.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 0);

            ChatClient.getInstance().chatManager().getConversation(Preferences.getInstance().getCustomerAccount());
            String china = "";
            if (CommonUtils.checkSmart(context)){
                china = "二";
            }else{
                china = "一";
            }
            String desc = "安卓手机，去睡吧" + com.loveplusplus.update.AppUtils.getVersionName(context)+"，" + china +"代智能床";
            VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null)
                    .nickName(phone)
                    .name("")
                    .email("")
                    .qq("")
                    .companyName("")
                    .phone(phone)
                    .description(desc);
            Intent intent = new IntentBuilder(context)
                    .setTargetClass(ChatActivity.class)
                    .setVisitorInfo(visitorInfo)
                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                    .setScheduleQueue(MessageHelper.createQueueIdentity(null))
                    .setTitleName("客服")
                    .setShowUserNick(false)
                    .setBundle(bundle)
                    .build();
            iMainView.forwardChat(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Typed feedback that is sent only in the newer generation. Empty content only prompts the
     * user, and the date is cut to 10 characters as in feedBack.
     */
    public void feedBack2(String type,String content, String date) {
        if(content.equals("")){
            iMainView.showInfoToast("请输入反馈内容！");
        }else{
            if(date!=null&&date.length()>10){
                date = date.substring(0,10);
            }
            if(isNewGeneration){
                AliFunction.feedBack2(context,(String)SPUtils.get(context,"loginname2",""),content,date,type,1);
            }

        }

    }

    /**
     * Handles a push payload that arrives as JSON. n_content selects a fixed message kind, and
     * n_extras holds its fields. A kind whose extras are missing throws, and the exception is only
     * logged. The monitoring and authorization requests open the matching reply dialog for each
     * generation.
     */
    public void disposeHWPush(JsonObject jsonObject) {
        try {
            LogUtils.e("华为和oppo推送通道=================");
            String n_content = null;
            if(jsonObject.has("n_content")){
                n_content = jsonObject.get("n_content").getAsString();
            }
            JsonObject n_extras = null;
            if(jsonObject.has("n_extras")){
                n_extras = jsonObject.getAsJsonObject("n_extras");
            }
            if("监测申请".equals(n_content) || "关注申请".equals(n_content)){
                if(!isNewGeneration) {
                    iMainView.replyTrack(n_extras.get("loginName").getAsString());
                }else{
                    iMainView.replyTrackFor2(n_extras.get("apply_account").getAsString());
                }
            }else if("监测回复".equals(n_content) || "关注回复".equals(n_content)){
                // Any reply text containing the "同意" substring counts as agreed; every other text
                // counts as refused.
                String reply_account = n_extras.get("reply_account").getAsString();
                String reply_text = n_extras.get("reply_text").getAsString();
                boolean agreed = reply_text.contains("同意");
                String answer = "拒绝";
                if (agreed){
                    answer = "同意";
                }
                iMainView.showTips2("用户"+reply_account+answer+"了您的关注申请", "关注回复");
            }else if("授权申请".equals(n_content)){
                if (isNewGeneration){
                    iMainView.replyAuthorizeFor2(n_extras.get("apply_account").getAsString());
                }else{
                    // Older-generation authorization requests carry the share-device values; they
                    // are stored here for disposeReplyAuthorize before the reply dialog opens.
                    shareDeviceId = n_extras.get("deviceId").getAsString();
                    shareDevicepw = n_extras.get("devicepw").getAsString();
                    shareVerCode = n_extras.get("shareVerCode").getAsString();
                    iMainView.replyAuthorize(n_extras.get("loginName").getAsString());
                }
            }else if("授权回复".equals(n_content)){
                String reply_account = n_extras.get("reply_account").getAsString();
                String reply_text = n_extras.get("reply_text").getAsString();
                boolean agreed = reply_text.contains("同意");
                String answer = "拒绝";
                if (agreed){
                    answer = "同意";
                }
                iMainView.showTips2("用户"+reply_account+answer+"了您的授权申请", "授权回复");
            }else if("监测申请失败".equals(n_content)){
                iMainView.refuseTrack(n_extras.get("loginName").getAsString());
            }else if("监测申请成功".equals(n_content)){
                // The applicant's login name is passed both as the reply account and as the track
                // index.
                updateTrackBed(n_extras.get("loginName").getAsString(),n_extras.get("loginName").getAsString());
            }else if("授权申请失败".equals(n_content)){
                iMainView.refuseAuthorize(n_extras.get("loginName").getAsString());
            }else if("授权申请成功".equals(n_content)){
                iMainView.agreeAuthorize(n_extras.get("loginName").getAsString());
            }else{
                // Unlisted payloads act on n_extras.type. Type 1 relaunches MainActivity in a new
                // task with the content and the stored date as a question prompt, which a
                // non-activity context requires. Type 2 shows the message text as a system tip.
                if(n_extras != null && n_extras.has("type")){
                    int type = n_extras.get("type").getAsInt();
                    switch (type){
                        case 1:
                            String date = (String) SPUtils.get(context,"date","");
                            Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                            // 新的task启动此activity
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("aim","question");
                            intent.putExtra("words",n_content);
                            intent.putExtra("date",date);
                            context.getApplicationContext().startActivity(intent);
                            break;
                        case 2:
                            iMainView.showTips(n_extras.get("message").getAsString(),"系统消息");
                            break;
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setStateSelected() {

    }

    public void registerBroadcast() {

    }
}
