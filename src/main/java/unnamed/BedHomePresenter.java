/*
 * Drives the home screen of a smart-bed app. It reads login and device state from SPUtils
 * preferences and picks one of two back ends in the constructor: AliFunction calls in v2 mode, or
 * SmartBedApi plus the MiCO SDK otherwise. Requests are fired without waiting. Their results come
 * back as MessageEvent objects, which onMessageEvent routes by event type to handlers; these cache
 * data in Realm through repository objects and push values to MainView. Every step shares the
 * preference key "date" (the previous day as yyyy-MM-dd), so initDailyState must run before
 * anything that reads it. The single Realm instance opened here is released by closeRealm.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.App;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.ChatWebActivity;
import com.melderel.smartbed.activity.MainActivity;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.DayReportDate;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.entity.TokenInput;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.realm.Realm;
import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.fog2sdk.MiCOUser;
import io.fog.helper.ShareDeviceParams;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.BadgeUtils;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;
import com.melderel.smartbed.util.PermissionsUtils;

/**
 * Holds both repository sets, but the constructor builds only the set matching isV2Mode, so the
 * other set stays null for the presenter's life; code running in the wrong mode would hit those
 * nulls.
 */
public class BedHomePresenter {

    /**
     * Request code that requestStoragePermission sends and onPermissionResult checks; the two must
     * stay equal or a granted permission never opens storage.
     */
    public static final int REQUEST_CODE_STORAGE = 1001;
    public AppUser appUser;
    public AppUser2 appUser2;
    public MainActivity activity;
    public MainView view;

    public Realm realm;
    /**
     * Fixed once in the constructor; every method that has a v2 and a legacy path tests this
     * field, and the repositories built depend on it.
     */
    public boolean isV2Mode = false;
    /**
     * Only the value 1 makes onAddDeviceResponse add a shared device; any other value ignores a
     * successful response.
     */
    public int pendingAction = 0;
    public String pendingRemark = "";

    /**
     * The four legacy repositories below are created only when isV2Mode is false.
     */
    public AppUserModel legacyUserRepo;
    public AppSelectBedModel legacySelectRepo;
    public AppBedInfoModel legacyBedInfoRepo;
    public SleepQualityInitalModel sleepQualityRepo;
    /**
     * The v2 repositories are created only when isV2Mode is true, except that refreshTodaySleep
     * and saveDayReport also build sleepDayRepo on demand when it is null.
     */
    public AppUser2Model userRepo;
    public SleepDayV5Model sleepDayRepo;
    public SleepDay2Model settingsRepo;
    public SelectedBedStore selectBedRepo;
    public BedInfoRepository bedInfoRepo;

    public BedHomePresenter(MainActivity activity, MainView view){
        this.activity = activity;
        this.view = view;

        // The presenter owns this Realm instance until closeRealm; several methods test isClosed()
        // and open a new default instance before querying.
        realm = Realm.getDefaultInstance();

        isV2Mode = SmartBedUtils.isSmartModeEnabled(activity);

        // Resets the once-per-session "no bed" prompt: onSelectBedResponse and onBedBindResponse
        // show onNoBedBound only while this flag is true and then set it false.
        SPUtils.put(activity,"nobedlogin",true);

        if (isV2Mode) {
            selectBedRepo = new SelectedBedStore(realm);
            bedInfoRepo = new BedInfoRepository(realm);
            userRepo = new AppUser2Model(realm);
            settingsRepo = new SleepDay2Model(realm);
            sleepDayRepo = new SleepDayV5Model(realm);
        } else {
            legacyUserRepo = new AppUserModel(realm);
            legacySelectRepo = new AppSelectBedModel(realm);
            legacyBedInfoRepo = new AppBedInfoModel(realm);
            sleepQualityRepo = new SleepQualityInitalModel(realm);
        }
    }

    public void onViewCreated() {

    }

    /**
     * Entry point for the home screen; badge reset and initDailyState run first so that "date" and
     * the push flag are current before any request or cache lookup reads them.
     */
    public void initHome(){
        BadgeUtils.resetBadgeCount(activity,R.mipmap.ic_launcher);

        SPUtils.put(activity,"point_number",0);

        initDailyState();


        if (isV2Mode) {
            // An empty stored v2 login name means nobody is logged in, so the method shows login
            // and stops before any request is sent.
            String _loginName = String.valueOf(SPUtils.get(activity,"loginname2",""));
            if(StringUtils.isEmpty(_loginName)){
                view.showLogin();
                return;
            }

            view.setGreetingHour(new DateTime().getHourOfDay());

            // The "fromlogin2" flag is consumed here: right after a login the sleep data is loaded
            // directly and the flag is cleared, so later visits take the token-refresh path
            // instead.
            if ((boolean)SPUtils.get(activity, "fromlogin2", false)) {
                refreshTodaySleep(_loginName);
                view.setUserAvatar(SmartBedUtils.isNotRonghua(activity));
                SPUtils.put(activity, "fromlogin2", false);
            } else {
                awaitingToken = false;
                TokenInput tokenInput = new TokenInput();
                tokenInput.setApp_version(AppInfo.getVersionName(activity));
                tokenInput.setPlatform("Android");
                // The query string is built from the two fields, e.g. app version "1.2.3" gives
                // "app_version=1.2.3&platform=Android".
                AliFunction.refreshToken(activity, "app_version=" + tokenInput.getApp_version() + "&platform=" + tokenInput.getPlatform());
            }
        } else {
            // Legacy counterpart: without a stored "loginname" the login screen is shown and
            // nothing else runs.
            String loginName = String.valueOf(SPUtils.get(activity,"loginname",""));
            if(StringUtils.isEmpty(loginName)){
                view.showLogin();
                return;
            }

            // The version request goes out at most once per presenter, guarded by needsInit.
            ensureInit();

            // Renews the stored MiCO token, falling back to a full login with stored credentials
            // if the renewal fails.
            refreshToken(activity);

            fetchAppSettings();

            // Shows cached sleep quality for the working date, or asks the server for it when
            // nothing is cached.
            loadTodaySleepQuality();

            showHomeHelp();

            view.setGreetingHour(new DateTime().getHourOfDay());
        }
    }

    /**
     * One-shot guard for ensureInit; true until the first version request has been sent.
     */
    public boolean needsInit = true;

    /**
     * Sends the version request through the back end for the current mode, then clears needsInit
     * so later calls from initHome and refreshTodaySleep do nothing.
     */
    public final void ensureInit(){
        if(!needsInit) return;

        if (isV2Mode) {
            SoftideRestClient.getVersion(activity);
        } else {
            SmartBedApi.getSoftVersion(activity);
        }
        needsInit = false;
    }

    /**
     * Builds the body {"login_name": stored legacy name, "app_type": 0} and asks the legacy API
     * for the user record.
     */
    public void fetchAppSettings() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_name", String.valueOf(SPUtils.get(activity,"loginname","")));
            jsonObject.put("app_type",0);

            SmartBedApi.requestLoginUser(activity, jsonObject);

        } catch (Exception e) {
            // A JSON build failure is only printed, so no request is sent in that case.
            e.printStackTrace();
        }
    }

    public final void initDailyState() {
        DateTime date = new DateTime();

        // The working "date" is last night's, as the reports count it: yesterday. Every cached
        // sleep lookup, fetch and push-date check below uses this same value, so they must all
        // keep computing it the same way.
        String yesterdayStr = date.minusDays(1).toString("yyyy-MM-dd");

        // Each home start resets these selection values to their defaults: viewing one's own data,
        // sensor -1 and an empty attention id.
        SPUtils.put(activity,"myself",true);
        SPUtils.put(activity,"sensor_no",-1);

        SPUtils.put(activity,"attention_id","");

        // needHuaweiPush becomes false only when the stored push date equals today's working date;
        // onHuaweiPushResponse writes that date after a successful push registration, so
        // registration is marked done at most once per working date.
        String _huaweiPushDate = (String)SPUtils.get(activity,"huaweipushdate","");
        if(Objects.equals(_huaweiPushDate, yesterdayStr)){
            needHuaweiPush = false;
        }else {
            needHuaweiPush = true;
        }

        // Written after the comparison above, which reads "huaweipushdate" and not "date".
        SPUtils.put(activity,"date",yesterdayStr);
    }

    /**
     * Legacy path: despite the name it works on the previous day, the same working date
     * initDailyState stores, and it writes that date back to "date".
     */
    public void loadTodaySleepQuality() {
        DateTime dateTime = new DateTime();
        String _today = dateTime.minusDays(1).toString("yyyy-MM-dd");
        SPUtils.put(activity, "date", _today);

        // closeRealm may already have run, so a closed instance is replaced before the query.
        if (realm.isClosed())
            realm = Realm.getDefaultInstance();

        SleepQualityInital inital = realm.where(SleepQualityInital.class).equalTo("date", _today).findFirst();

        // On a cache miss the view shows its no-data state and a server fetch for the stored login
        // name and date is started.
        if (inital == null) {
            view.showNoSleepData();

            SmartBedApi.getSleepDayByPhone(activity,(String) SPUtils.get(activity,"loginname",""),_today);
        } else {
            // From 6:00 to 11:59 the sleep status is also set: a score under 80 with status 0 is
            // shown as status 3. For example, at 8 o'clock a score of 72 with status 0 shows
            // status 3 and "72". Outside that window only the score changes.
            int _hour = dateTime.getHourOfDay();
            // The cast truncates, so 79.9 becomes 79 and counts as under 80.
            int _score = (int) inital.getScore();

            if(_hour >= 6 && _hour < 12) {
                if(_score < 80 && inital.getSleepStatus() == 0)
                {
                    view.setSleepStatus(3);
                    view.setScore(String.valueOf((_score)));
                }
                else
                {
                    view.setSleepStatus(inital.getSleepStatus());
                    view.setScore(String.valueOf(_score));
                }
            }
            else
                view.setScore(String.valueOf(_score));

            // The graph score is set whatever the hour.
            view.setGrapeScore(String.valueOf(_score));
        }
    }

    /**
     * Registers the push alias first, so it is set even when the method returns early because no
     * login name is stored for the current mode.
     */
    public void completeLogin(String id) {
        initJPush(id);

        if (isV2Mode) {
            if ("".equals((String)SPUtils.get(activity,"loginname2","")))
                return;
        } else {
            if ("".equals((String)SPUtils.get(activity,"loginname","")))
                return;
        }

        // The manufacturer check ignores case and matches a substring. The first brand check
        // ignores case, and the next one matches only the exact upper-case brand. Any match sends
        // the user to main without registering a phone token here.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().contains("huawei")) {
            view.goToMain();
            return;
        }
        String brand= Build.BRAND;
        if(brand.toLowerCase().equals("huawei")) {
            view.goToMain();
            return;
        }
        if(brand.equals("HONOR")) {
            view.goToMain();
            return;
        }

        // The system-property check also sends the user to main when its API level is above 5.
        if (isEmuiAbove5()) {
            view.goToMain();
            return;
        }

        // All other devices register an empty token with phone type 0; onHuaweiTokenResponse later
        // registers a real token with type 2.
        registerPhoneToken("", 0);
    }

    /**
     * Reads a system property through reflection because android.os.SystemProperties is not part
     * of the public SDK. An empty value counts as 0 and only levels of 6 and above return true,
     * e.g. "11" gives true and "5" false. A missing class or a non-numeric value ends in the catch
     * and returns false.
     */
    public static boolean isEmuiAbove5() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getDeclaredMethod("get", new Class<?>[] { String.class });
            String ver=(String) m.invoke(cls, new Object[] { "ro.build.hw_emui_api_level" });
            int apiLevel="".equals(ver)?0:Integer.parseInt(ver);
            if(apiLevel>5){
                return true;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Written by initDailyState from the stored push date and set false by onHuaweiPushResponse
     * after a successful registration.
     */
    public boolean needHuaweiPush = true;

    /**
     * The two steps have separate try blocks so that a failed SDK init does not stop the alias
     * request. Action 2 with isAliasAction true is handed to TagAliasOperatorHelper together with
     * its shared sequence counter.
     */
    public final void initJPush(String account) {
        LogUtil.d("JPUSH ALIAS=" + account);
        try {
            JPushInterface.init(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TagAliasOperatorHelper.TagAliasBean aliasAction = new TagAliasOperatorHelper.TagAliasBean();
            aliasAction.alias = account;
            aliasAction.isAliasAction = true;
            aliasAction.action = 2;
            TagAliasOperatorHelper.getInstance().handleAction(activity.getApplicationContext(), TagAliasOperatorHelper.sequence, aliasAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter named activity shadows the field. The code therefore writes
     * BedHomePresenter.this.activity wherever it means the presenter's activity, and uses the
     * parameter only to post to the UI thread.
     */
    public void refreshToken(Activity activity) {
        MiCOUser accountClient = new MiCOUser();
        // Renews the stored "token". If renewal fails, a full login with the stored "loginname"
        // and "pwd" is tried. Both paths save the new token and client id under the keys "token"
        // and "cliendid", and code that reads them must use these exact keys.
        accountClient.refreshToken((String) SPUtils.get(this.activity, "token", ""),
                new MiCOCallBack() {
                    @Override
                    public void onFailure(int code, String message) {
                        LogUtil.d("token onFailure " + message);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String loginName = (String) SPUtils.get(BedHomePresenter.this.activity, "loginname", "");
                                String pwd = (String) SPUtils.get(BedHomePresenter.this.activity, "pwd", "");
                                accountClient.login(loginName,pwd, "<client-id>", new MiCOCallBack() {
                                    @Override
                                    public void onFailure(int code, String message) {
                                        LogUtil.d("login failure" + message);
                                        // A failed login is reported through
                                        // SmartBedApi.postResult with code -28 and sub-code 2; a
                                        // response without a token, or one that does not parse,
                                        // uses sub-code 1.
                                        SmartBedApi.postResult(-28, 2, message);
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.has("token")) {
                                                SPUtils.put(BedHomePresenter.this.activity, "token", jsonObject.getString("token"));
                                                SPUtils.put(BedHomePresenter.this.activity, "cliendid", jsonObject.getString("clientid"));

                                                // Tells the Umeng analytics SDK about the sign-in
                                                // only after a token has been saved.
                                                MobclickAgent.onProfileSignIn(loginName);
                                            } else {
                                                SmartBedApi.postResult(-28, 1, response);
                                            }
                                        } catch (Exception e) {
                                            SmartBedApi.postResult(-28, 1, response);
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A successful renewal whose body lacks "token" or "clientid" is handled
                        // as a broken session: all app data is cleared and the login screen is
                        // shown.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtil.d("token success");
                            SPUtils.put(BedHomePresenter.this.activity, "token", jsonObject.getString("token"));
                            SPUtils.put(BedHomePresenter.this.activity, "cliendid", jsonObject.getString("clientid"));
                        } catch (Exception e) {
                            LogUtil.d("token success try catch" + response);
                            e.printStackTrace();
                            SmartBedUtils.clearAppData(BedHomePresenter.this.activity);
                            view.showLogin();
                        }
                    }
                });
    }

    /**
     * v2 counterpart of loadTodaySleepQuality. It stores the previous day as "date" and requests
     * the selected bed (for the given name) and the user record (for the stored "loginname2"),
     * then shows cached sleep data or fetches it.
     */
    public final void refreshTodaySleep(String loginName) {
        DateTime dateTime = new DateTime();

        String yesterdayStr = dateTime.minusDays(1).toString("yyyy-MM-dd");

        SPUtils.put(activity,"date",yesterdayStr);

        ensureInit();

        AliFunction.requestSelectBedSideInfo(activity, loginName);
        AliFunction.requestUser(activity, (String) SPUtils.get(activity, "loginname2", ""));

        if (realm.isClosed())
            realm = Realm.getDefaultInstance();

        // sleepDayRepo exists only when the presenter was built in v2 mode, so it is created on
        // demand against the current Realm.
        if (sleepDayRepo == null)
            sleepDayRepo = new SleepDayV5Model(realm);

        // The raw query only tests whether a record exists for the date; the record is then read
        // again through the repository.
        SleepDayV5 _sleepDay = realm.where(SleepDayV5.class).equalTo("date", yesterdayStr).findFirst();

        if (_sleepDay == null) {
            AliFunction.requestSleepDayAccount(activity, (String) SPUtils.get(activity, "loginname2", ""), yesterdayStr);
        } else {
            _sleepDay = sleepDayRepo.findByDate(yesterdayStr);

            int _hour = dateTime.getHourOfDay();
            if(_hour >= 6 && _hour < 12)
            {
                // In the morning window a grade of 0 means there is no usable report, so status -1
                // and an empty score are shown. For example, at 7 o'clock with grade 65 and status
                // 0 the screen shows status 3 and "65", and with grade 85 it shows the stored
                // status and "85".
                if (_sleepDay.getSleepGrade() == 0) {
                    view.setSleepStatus(-1);
                    view.setScore("");
                }
                else if(_sleepDay.getSleepGrade() < 80
                        && _sleepDay.getSleepStatus() == 0)
                {
                    view.setSleepStatus(3);
                    view.setScore(String.valueOf(String.valueOf(_sleepDay.getSleepGrade())));
                }
                else
                {
                    view.setSleepStatus(_sleepDay.getSleepStatus());
                    view.setScore(String.valueOf(_sleepDay.getSleepGrade()));
                }
            }
            else
                view.setScore(String.valueOf(_sleepDay.getSleepGrade()));

            view.setGrapeScore(String.valueOf(_sleepDay.getSleepGrade()));
        }

        // The help dialog is offered after every v2 refresh, including those started by
        // onV2LoginResponse, onLoginV2Response and onFeedbackResponse.
        showHomeHelp();
    }

    /**
     * 检测是否显示 睡眠评估
     */
    public void checkSleepEvaluation() {
        // The evaluation is shown whenever the view returns non-empty label text.
        String _content = view.getSleepEvaluationText();
        if (!StringUtils.isEmpty(_content) || Objects.equals(_content, "睡眠\n评估")) {

            view.showSleepEvaluation();

        }
    }

    /**
     * Storage opens only for this presenter's request code and only when PermissionsUtils reports
     * every result as granted.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                view.openStorage();
            }
        }
    }

    /**
     * Fails fast with an error when there is no network; otherwise it sets the global CONNECT_FLAG
     * to 2 before choosing the bed-type screen.
     */
    public void resolveBedType() {
        if (!SmartBedUtils.isNetworkAvailable(activity)) {
            view.showError("亲，您的网络不太顺畅喔~");
            return;
        }

        AppConstants.CONNECT_FLAG = 2;

        if (isV2Mode) {
            // Accounts flagged "isronghua" (set from app_id 2 at login) get a warning instead of
            // the setting screen.
            if((boolean)SPUtils.get(activity,"isronghua",false))
                view.showWarning("该功能暂不开放");
            else {

                AppBedInfo2 bedInfo = bedInfoRepo.loadInfo();
                // Both outcomes of this test open setting 27.
                if (bedInfo != null && bedInfo.getBedType() != null && !bedInfo.getBedType().equals(""))
                    view.openBedTypeSetting(27);
                else
                    view.openBedTypeSetting(27);
            }
        } else {
            // Legacy mode maps the stored "bed_type" name to a view code by exact match. "MIO"
            // gives 0, "500" gives 27, the three names in the last test give 28, and an empty or
            // unknown name gives 100.
            String _bedType = (String) SPUtils.get(activity, "bed_type", "");
            if ("MIO".equals(_bedType)) {
                view.setBedType(0);
            } else if ("\u66dc\u77f3".equals(_bedType)) {
                view.setBedType(1);
            } else if ("\u7231\u2022\u653e\u5fc3\u2160".equals(_bedType)) {
                view.setBedType(21);
            } else if ("\u7231\u2022\u653e\u5fc3\u2161".equals(_bedType)) {
                view.setBedType(22);
            } else if ("\u7231\u2022\u653e\u5fc3\u2162".equals(_bedType)) {
                view.setBedType(23);
            } else if ("\u82f1\u83f2\u5c3c\u7279".equals(_bedType)) {
                view.setBedType(24);
            } else if ("Contour".equals(_bedType)) {
                view.setBedType(25);
            } else if ("500".equals(_bedType)) {
                view.setBedType(27);
            } else if ("\u53cc\u5b50\u661f".equals(_bedType)) {
                view.setBedType(26);
            } else if ("SFD II".equals(_bedType) || "1040".equals(_bedType) || "639".equals(_bedType)) {
                view.setBedType(28);
            } else {
                view.setBedType(100);
            }
        }
    }

    /**
     * Shows the cached bed mode for the current mode's repository, or -1 when nothing is cached;
     * like resolveBedType it stops first when there is no network.
     */
    public void refreshBedMode() {
        if (!SmartBedUtils.isNetworkAvailable(activity)) {
            view.showError("亲，您的网络不太顺畅喔~");
            return;
        }

        if (isV2Mode) {
            AppBedInfo2 appBedInfo = bedInfoRepo.loadInfo();
            if (appBedInfo != null) {
                view.setBedModeV2(appBedInfo.getBedMode());
            } else {
                view.setBedModeV2(-1);
            }
        } else {
            AppBedInfo appBedInfo = getBedInfo();
            if (appBedInfo != null) {
                view.setBedMode(appBedInfo.getBedMode());
            } else {
                view.setBedMode(-1);
            }
        }
    }

    public void onBedTypeChanged(String bedType) {
        SmartBedApi.getPulseByBedType(activity, bedType);
    }

    /**
     * Storage permissions that requestStoragePermission checks and requests together.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only status 0 stores "time", "speed" and "bed_type" from the response. A missing status, a
     * non-string body or a missing key ends in the catch and leaves the stored values unchanged.
     */
    public final void onBedTypeSettingResponse(Map<String, Object> resultData) {
        try {
            int _statusCode = (int) resultData.get("status");

            if (_statusCode == 0) {
                JSONObject jsonObject = new JSONObject((String) resultData.get("responseString"));
                SPUtils.put(activity,"time", jsonObject.getInt("time"));
                SPUtils.put(activity,"speed", jsonObject.getInt("speed"));
                SPUtils.put(activity,"bed_type", jsonObject.getString("bed_type"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored count above zero shows the mail badge with that number; zero or a negative count
     * hides it.
     */
    public void showMailBadge() {
        int _amount = (int)SPUtils.get(activity,"mail_number",0);
        if(_amount > 0)
            view.showMailBadge(_amount);
        else
            view.hideMailBadge();
    }

    /**
     * Below API 23 permissions are granted at install, so storage opens at once. Otherwise only a
     * denied permission triggers a request, whose outcome returns through onPermissionResult with
     * REQUEST_CODE_STORAGE.
     */
    public void requestStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionsUtils.findDeniedPermissions(
                        activity, permissions).size() > 0) {
                    PermissionUtils.requestPermissions(
                            activity, permissions, REQUEST_CODE_STORAGE, "only_file");
                } else {
                    view.openStorage();
                }
            } else {
                view.openStorage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openChatWeb(Activity activity) {
        Intent myIntent = new Intent(activity, ChatWebActivity.class);
        activity.startActivity(myIntent);
    }

    /**
     * The payload is kept in qrPayload before any field is read, so it stays set even when parsing
     * fails. All four keys must be present; a missing one raises JSONException and the view shows
     * an "unrecognised QR code" toast.
     */
    public void onQrCodeScanned(JSONObject jsonObject) {
        try {

            qrPayload = jsonObject;

            AliFunction.qrCodeAuthorization(activity,
                    (String) SPUtils.get(activity, "loginname2", ""),
                    jsonObject.getString("user_account"),
                    jsonObject.getString("device_id"),
                    jsonObject.getString("exp"),
                    jsonObject.getString("serve_tag")
            );

        } catch (Exception e) {
            view.showToast("无法识别二维码");
            e.printStackTrace();
        }
    }

    /**
     * Device id, password and share code come from the setters below or from a legacy
     * authorization push in onPushMessage; onAddDeviceResponse reads them when it adds the shared
     * device.
     */
    public String deviceId;
    public String devicePw;
    public String shareVerCode;

    /**
     * Sends the user's answer to a monitoring request: v2 passes the accounts directly, while
     * legacy wraps apply_account, reply_account (the stored login name) and reply in a JSON body.
     */
    public void sendMonitorReply(String apply_account, int reply){
        try {
            if (isV2Mode) {
                AliFunction.replyAuthorization(activity, apply_account, (String) SPUtils.get(activity, "loginname2", ""), reply);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apply_account", apply_account);
                jsonObject.put("reply_account", SPUtils.get(activity,"loginname", ""));
                jsonObject.put("reply", reply);
                SmartBedApi.replyAuthorize(activity, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by sendTrackedReply and read by onMonitorAgreeResponse, so the notice names the account
     * from the most recent tracked reply.
     */
    public String replyAccount;
    /**
     * Same two-mode split as sendMonitorReply, but for authorization replies sent to the track
     * endpoints.
     */
    public void sendAuthReply(String apply_account, int reply){
        try {
            if (isV2Mode) {
                AliFunction.replyTrack(activity, apply_account, (String) SPUtils.get(activity, "loginname2", ""), reply);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apply_account", apply_account);
                jsonObject.put("reply_account", SPUtils.get(activity, "loginname", ""));
                jsonObject.put("reply", reply);
                SmartBedApi.replyTrack(activity, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Legacy only. The roles are swapped compared with the reply methods: apply_account carries
     * the local login name and reply_account the other user.
     */
    public void sendTrackedReply(String apply_account, String track_index) {
        try {
            replyAccount = apply_account;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("apply_account", SPUtils.get(activity, "loginname", ""));
            jsonObject.put("reply_account", apply_account);
            jsonObject.put("track_index", track_index);

            SmartBedApi.updateTrackApply(activity, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectBedDevice(String id){
        SmartBedApi.getBed(activity, id);
    }

    /**
     * Cleared on the v2 token-refresh path of initHome.
     */
    public boolean awaitingToken = true;

    /**
     * After this, the methods that test realm.isClosed() open a fresh default instance before
     * querying.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * The stored flag defaults to true, so the help dialog keeps showing until hideHomeHelp saves
     * false.
     */
    public void showHomeHelp() {
        Boolean _homeHelp = (Boolean) SPUtils.get(activity,"home_help",true);
        if(_homeHelp){
            view.showHomeHelpDialog();
        }
    }

    public void hideHomeHelp() {
        view.hideHomeHelpDialog();
        SPUtils.put(activity,"home_help",false);
    }

    // Builds the text listing the granted permissions, e.g. "1,2"
    public final String getPermissionText(String strPermission) {
        // The first code adds its label with no separator. Later codes add the connector only when
        // text already exists, and codes other than 1 and 2 are skipped. For example "1,2" gives
        // the share label, the connector and the report label, "3,2" gives the report label alone,
        // and an empty string gives "".
        String[] strPermissions = strPermission.split(",");
        String strGrantPermission = "";
        if (SmartBedUtils.equalsSafe(strPermissions[0], "1")) {
            strGrantPermission = strGrantPermission + "分享权限";
        } else if (SmartBedUtils.equalsSafe(strPermissions[0], "2")) {
            strGrantPermission = strGrantPermission + "报告查看权限";
        }
        for (int i = 1; i < strPermissions.length; ++i) {
            if (SmartBedUtils.equalsSafe(strPermissions[i], "1")) {
                if (!StringUtils.isEmpty(strGrantPermission)) {
                    strGrantPermission = strGrantPermission + "和";
                }
                strGrantPermission = strGrantPermission + "分享权限";
            } else if (SmartBedUtils.equalsSafe(strPermissions[i], "2")) {
                if (!StringUtils.isEmpty(strGrantPermission)) {
                    strGrantPermission = strGrantPermission + "和";
                }
                strGrantPermission = strGrantPermission + "报告查看权限";
            }
        }

        return strGrantPermission;
    }

    /**
     * Empty content only raises a toast. Otherwise a loading dialog is shown, the date is cut to
     * its first 10 characters (e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd") and the feedback
     * goes to the current mode's back end with type 1.
     */
    public void sendFeedbackWithProgress(String content,String date){
        if (content.equals("")) {
            view.showToast("请输入反馈内容！");
            return;
        } else
            view.showLoadingDialog();

        if (date != null && date.length() > 10) {
            date = date.substring(0, 10);
        }

        if (isV2Mode) {
            AliFunction.feedBack(activity, (String)SPUtils.get(activity, "loginname2",""), content, date, 1);
        } else {
            SmartBedApi.submitFeedback(activity,content,date,1);
        }
    }

    /**
     * Same flow as sendFeedbackWithProgress, but it shows the sending dialog instead of the
     * loading dialog.
     */
    public void sendFeedback(String content, String date) {
        if (content.equals("")) {
            view.showToast("请输入反馈内容！");
            return;
        } else
            view.showSendingDialog();

        if (date != null && date.length() > 10) {
            date = date.substring(0, 10);
        }

        if (isV2Mode) {
            AliFunction.feedBack(activity, (String)SPUtils.get(activity, "loginname2",""), content, date, 1);
        } else {
            SmartBedApi.submitFeedback(activity,content,date,1);
        }
    }

    /**
     * Shows no dialog and sends only in v2 mode, passing the replied-to item as well; in legacy
     * mode nothing is sent.
     */
    public void sendReplyFeedback(String replay, String content, String date) {
        if (content.equals("")) {
            view.showToast("请输入反馈内容！");
            return;
        }

        if (date != null && date.length() > 10) {
            date = date.substring(0, 10);
        }

        if (isV2Mode) {
            AliFunction.feedBack2(activity, (String)SPUtils.get(activity, "loginname2",""), content, date, replay, 1);
        }
    }

    public String pendingLoginName = "";

    public void setDeviceId(String id){
        deviceId = id;
    }

    public void setDevicePw(String pw){
        devicePw = pw;
    }

    public void setShareVerCode(String code){
        shareVerCode = code;
    }

    public void setPendingAction(int action) {
        pendingAction = action;
    }

    /**
     * Central dispatcher for network results. Each event carries a map with "status" and usually
     * "responseString", and the event type selects the handler. In v2 mode status 20002 means the
     * session expired and stops before dispatch. Any exception from a handler is caught here and
     * hides the loading indicator.
     */
    public void onMessageEvent(MessageEvent messageEvent) {
        try {
            Map<String, Object> resultData = (Map<String, Object>) messageEvent.getMessage();
            if (isV2Mode && 20002 == (int) resultData.get("status")) {
                view.onSessionExpired();
                return;
            }
            switch (messageEvent.getEventType()) {
                case -28:
                    onBasicResponse(resultData);
                    break;
                case 1:
                    onSelectBedResponse(resultData);
                    break;
                // Events 8 and 116 hide the loading indicator before their handler runs, so it
                // disappears even when the handler returns early.
                case 8:
                    view.hideLoading();
                    onSleepQualityResponse(resultData);
                    break;
                case 14:
                    onLoginResponse(resultData);
                    break;
                case 23:
                    onMonitorAgreeResponse(resultData);
                    break;
                case 26:
                    onBedInfoResponse(resultData);
                    break;
                case 28:
                    onStatusResponse(resultData);
                    break;
                case 35:
                    onBedTypeSettingResponse(resultData);
                    break;
                case 36:
                    onSleepTaskResponse(resultData);
                    break;
                case 37:
                    onAddDeviceResponse(resultData);
                    break;
                case 55:
                    onHuaweiTokenResponse(resultData);
                    break;
                case 56:
                    onHuaweiPushResponse(resultData);
                    break;
                case 57:
                    onVersionCheckResponse(resultData);
                    break;
                case 103:
                    onV2LoginResponse(resultData);
                    break;
                case 110:
                    onBedBindResponse(resultData);
                    break;
                case 116:
                    view.hideLoading();
                    onDayReportResponse(resultData);
                    break;
                case 122:
                    onV2UserResponse(resultData);
                    break;
                case 123:
                    onUnbindResponse(resultData);
                    break;
                case 126:
                    onDeviceStatusResponse(resultData);
                    break;
                case 129:
                    onPendingLoginResponse(resultData);
                    break;
                case 145:
                    onLoginV2Response(resultData);
                    break;
                // Events 56 and 146 share the same handler.
                case 146:
                    onHuaweiPushResponse(resultData);
                    break;
                case 164:
                    onFeedbackResponse(resultData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            view.hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * On status 0 it stores "alitoken", saves the user and sets "isronghua" only when user_info
     * has app_id 2, then loads v2 sleep data. Status 2 shows the server's text, and any other
     * status clears all app data and returns to login.
     */
    public final void onV2LoginResponse(Map<String, Object> response) {
        try {
            int _statusCode = (int) response.get("status");
            if (_statusCode == 0) {
                JSONObject resultObject = new JSONObject((String) response.get("responseString"));

                SPUtils.put(activity,"alitoken", resultObject.getString("token"));

                // user_info is read twice: Gson maps it to the entity, and the JSONObject below is
                // used only to test app_id.
                AppUser2 user = new Gson().fromJson(resultObject.getString("user_info"),AppUser2.class);

                userRepo.saveUser(user);

                JSONObject object = resultObject.getJSONObject("user_info");

                if (object.has("app_id") && 2 == object.getInt("app_id"))
                    SPUtils.put(activity, "isronghua", true);
                else
                    SPUtils.put(activity, "isronghua", false);

                refreshTodaySleep((String) SPUtils.get(activity, "loginname2", ""));
            } else
                if (_statusCode == 2) {
                    view.showError((String) response.get("responseString"));
                } else {
                    clearLoginState();
                    view.showLogin();
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it closes the dialog and reloads the selected bed for the stored v2 login name;
     * otherwise it shows the server text in an error dialog.
     */
    public final void onPendingLoginResponse(Map<String, Object> response) {
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            view.hideDialog();
            AliFunction.requestSelectBedSideInfo(activity, (String) SPUtils.get(activity, "loginname2", ""));
        }else{
            view.showErrorDialog((String) response.get("responseString"));
        }
    }

    /**
     * Times in the 8-character "HH:mm:ss" form are cut to "HH:mm", e.g. "22:30:00" becomes
     * "22:30"; values of any other length are kept. A null in the first four fields throws to
     * onMessageEvent's catch, while the last two are guarded so a null there still lets the user
     * be saved.
     */
    public final void onV2UserResponse(Map<String, Object> response){
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            AppUser2 user = new Gson().fromJson((String) response.get("responseString"),AppUser2.class);
            if(8 == user.getSleepBedTime().length())
                user.setSleepBedTime(user.getSleepBedTime().substring(0,5));

            if(8 == user.getSleepWakeTime().length())
                user.setSleepWakeTime(user.getSleepWakeTime().substring(0,5));

            if(8 == user.getSiestaBedTime().length())
                user.setSiestaBedTime(user.getSiestaBedTime().substring(0,5));

            if(8 == user.getSiestaWakeTime().length())
                user.setSiestaWakeTime(user.getSiestaWakeTime().substring(0,5));

            try {
                if(8 == user.getWakeTime().length())
                    user.setWakeTime(user.getWakeTime().substring(0,5));

                if(8 == user.getSleepTime().length())
                    user.setSleepTime(user.getSleepTime().substring(0,5));
            }catch (Exception e){
                e.printStackTrace();
            }

            userRepo.saveUser(user);

            SPUtils.put(activity,"userid", user.getId());

            // The push alias is prefixed to keep v2 ids apart from legacy ones, e.g. id 42
            // registers "v2_42".
            completeLogin("v2_" + user.getId());
        }else if(_statusCode == 1){
            view.showLogin();
        }
    }

    public void onViewDetached() {

    }

    /**
     * On success it records the current "date" as the push date, so initDailyState on the same
     * working date sets needHuaweiPush false.
     */
    public final void onHuaweiPushResponse(Map<String, Object> response) {
        try {
            int _statusCode = (int) response.get("status");
            if(_statusCode == 0){
                needHuaweiPush = false;
                SPUtils.put(activity,"huaweipushdate",SPUtils.get(activity,"date",""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a notification forwarded from a vendor push channel. n_content is matched against
     * fixed titles, and n_extras supplies the accounts: legacy mode reads "loginName" and v2 reads
     * "apply_account". A title that needs extras but arrives without them throws, and the catch
     * drops the message.
     */
    public void onPushMessage(JsonObject resultObject){
        try {
            String _content = null;
            JsonObject _extras = null;

            LogUtil.d("华为和oppo推送通道=================");

            if(resultObject.has("n_content"))
                _content = resultObject.get("n_content").getAsString();
            if(resultObject.has("n_extras"))
                _extras = resultObject.getAsJsonObject("n_extras");
            if ("监测申请".equals(_content) || "关注申请".equals(_content)) {
                if(!isV2Mode)
                    view.showMonitorApplyDialog(_extras.get("loginName").getAsString());
                else
                    view.showMonitorApply(_extras.get("apply_account").getAsString());
            } else if ("监测回复".equals(_content) || "关注回复".equals(_content)) {
                // The reply wording depends only on whether reply_text contains the literal agree
                // word; any other text is shown as a refusal.
                view.showReplyResult("用户" + _extras.get("reply_account").getAsString()
                        + (_extras.get("reply_text").getAsString().contains("同意") ? "同意" : "拒绝") + "了您的关注申请", "关注回复");
            } else if ("授权申请".equals(_content)) {
                if(!isV2Mode){
                    // Legacy authorization requests carry the device credentials, which are kept
                    // here for onAddDeviceResponse to use after the user accepts.
                    deviceId = _extras.get("deviceId").getAsString();
                    devicePw = _extras.get("devicepw").getAsString();
                    shareVerCode = _extras.get("shareVerCode").getAsString();
                    view.showSharePermissionDialog(_extras.get("loginName").getAsString());
                }else
                    view.showAuthorizeDialog(_extras.get("apply_account").getAsString());
            } else if ("授权回复".equals(_content)) {
                view.showReplyResult("用户" + _extras.get("reply_account").getAsString()
                        + (_extras.get("reply_text").getAsString().contains("同意") ? "同意" : "拒绝") + "了您的授权申请", "授权回复");
            } else if ("监测申请失败".equals(_content)) {
                view.showMonitorFailed(_extras.get("loginName").getAsString());
            }else if ("监测申请成功".equals(_content)) {
                // The sender's login name is passed as both the reply account and the track index.
                sendTrackedReply(_extras.get("loginName").getAsString(), _extras.get("loginName").getAsString());
            }  else if ("授权申请失败".equals(_content)) {
                view.showAuthFailed(_extras.get("loginName").getAsString());
            }else if ("授权申请成功".equals(_content)) {
                view.showAuthSuccess(_extras.get("loginName").getAsString());
            } else if(_extras != null && _extras.has("type")) {
                switch (_extras.get("type").getAsInt()) {
                    case 1:
                        String _date = (String) SPUtils.get(activity,"date","");
                        Intent actionIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        actionIntent.putExtra("aim", "question");
                        actionIntent.putExtra("words", _extras.get("message").getAsString());
                        actionIntent.putExtra("date", _date);
                        activity.getApplicationContext().startActivity(actionIntent);
                        break;
                    case 2:
                        view.showSystemMessage(_extras.get("message").getAsString(), "系统消息");
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Phone type 0 comes from completeLogin with an empty token, and type 2 from
     * onHuaweiTokenResponse with the received token. Legacy mode sends login_name, phone_token,
     * app_type 0 and phone_type in one JSON body.
     */
    public final void registerPhoneToken(String token, int phone){
        if (isV2Mode) {
            AliFunction.extraHuaweiFunction(activity, (String) SPUtils.get(activity, "loginname2", ""), token, phone);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("login_name",SPUtils.get(activity,"loginname",""));
                jsonObject.put("phone_token",token);
                jsonObject.put("app_type",0);
                jsonObject.put("phone_type",phone);
                SmartBedApi.extendUser(activity,jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openWebUrl(String url) {
        WebNavigator.openUrl(activity, url);
    }

    /**
     * When the server accepts and pendingAction is 1, the device is bound through the MiCO SDK
     * with the stored share code, role 3 and "home" binding. The id and password are saved only in
     * the SDK's success callback, and an SDK failure is only logged.
     */
    public void onAddDeviceResponse(Map<String, Object> response){
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            if(pendingAction == 1) {
                MiCODevice client = new MiCODevice(activity);
                String token = (String) SPUtils.get(activity, "token", "");
                ShareDeviceParams addDeviceRequest = new ShareDeviceParams();
                addDeviceRequest.bindvercode = shareVerCode;
                addDeviceRequest.role = 3;
                addDeviceRequest.deviceid = deviceId;
                addDeviceRequest.devicepw = devicePw;
                addDeviceRequest.bindingtype = "home";
                addDeviceRequest.iscallback = true;
                client.addDeviceByVerCode(addDeviceRequest, new ManageDeviceCallBack() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.i("+++++addDeviceByVerCode fail " + code + " " + msg);
                    }

                    @Override
                    public void onSuccess(String object) {
                        LogUtil.i("+++++addDeviceByVerCode success " + object);
                        SPUtils.put(activity, "deviceid", deviceId);
                        SPUtils.put(activity, "devicepw", devicePw);
                    }
                }, token);
            }
        }else{
            view.showErrorDialog((String) response.get("responseString"));
        }
    }

    /**
     * Only shows a network error; success needs no handling here.
     */
    public final void onBasicResponse(Map<String, Object> response){
        int _statusCode = (int) response.get("status");
        if (_statusCode != 0) {
            view.showNetworkError("亲，您的网络不太顺畅喔~");
        }
    }

    public final void onStatusResponse(Map<String, Object> response){
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            view.hideDialog();
        }else{
            view.showErrorDialog((String) response.get("responseString"));
        }
    }

    /**
     * The loading indicator is hidden before the status is read, so it closes even when the status
     * lookup throws.
     */
    public final void onUnbindResponse(Map<String, Object> response){
        view.hideLoading();
        try{
            int _statusCode = (int) response.get("status");
            if (_statusCode == 0) {
                view.onBindSuccess();
                view.hideDialog();
            }else{
                view.showErrorDialog((String) response.get("responseString"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void onSleepTaskResponse(Map<String, Object> response){
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            view.hideDialog();
        }else{
            view.showErrorDialog((String) response.get("responseString"));
        }
    }

    public final void onDeviceStatusResponse(Map<String, Object> response){
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            view.hideDialog();
        }else{
            view.showErrorDialog((String) response.get("responseString"));
        }
    }

    /**
     * If a SleepDay2 record is already cached for the working date, loading is hidden at once
     * because there is something to show. On status 0 the v2 token is stored, user_info is saved
     * when present, and sleep data is refreshed; status 2 shows an error, and any other status
     * ends the session.
     */
    public final void onLoginV2Response(Map<String, Object> response) {
        try {
            if (realm.where(SleepDay2.class).equalTo("date", (String) SPUtils.get(activity, "date", "")).findFirst() != null) {
                view.hideLoading();
            }
            int _statusCode = (int) response.get("status");
            if (_statusCode == 0) {
                JSONObject resultObject = new JSONObject((String) response.get("responseString"));
                SPUtils.put(activity, "alitoken", resultObject.getString("token"));
                if (resultObject.has("user_info")) {
                    AppUser2 user = new Gson().fromJson(resultObject.getString("user_info"), AppUser2.class);
                    userRepo.saveUser(user);
                    JSONObject object = resultObject.getJSONObject("user_info");
                    if (object.has("app_id") && 2 == object.getInt("app_id"))
                        SPUtils.put(activity, "isronghua", true);
                    else
                        SPUtils.put(activity, "isronghua", false);
                }
                refreshTodaySleep((String) SPUtils.get(activity, "loginname2", ""));
            } else if (_statusCode == 2) {
                view.hideLoading();
                view.showError((String) response.get("responseString"));
            } else {
                view.onSessionExpired();
            }
        } catch (JSONException e) {
            view.hideLoading();
            refreshTodaySleep((String) SPUtils.get(activity, "loginname2", ""));
            e.printStackTrace();
        }
    }

    public void refreshBedStatus() {
        SmartBedApi.getSelectedBed(activity);
    }

    /**
     * Legacy mode only; legacyBedInfoRepo is null in v2 mode.
     */
    public AppBedInfo getBedInfo() {
        return legacyBedInfoRepo.load();
    }

    /**
     * Empty content on status 0 returns to login without the bed refresh below. Every other path,
     * including non-zero statuses, still requests the selected bed.
     */
    public final void onLoginResponse(Map<String, Object> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        int _statusCode = (int) response.get("status");

        if (_statusCode == 0) {
            String _content = (String) response.get("responseString");

            if (StringUtils.isEmpty(_content)) {
                view.showLogin();

                return;
            }

            AppUser user = gson.fromJson(_content, AppUser.class);

            // Push alias and token registration start before the user is saved, using the numeric
            // id as the alias.
            completeLogin(String.valueOf(user.getId()));

            legacyUserRepo.save(user);
        }
        refreshBedStatus();
    }


    /**
     * Status 0 caches the selected bed and asks for that bed's details by device id. Status 1
     * means no bed is bound: the prompt appears only while "nobedlogin" is still true, and then
     * the flag is cleared.
     */
    public final void onSelectBedResponse(Map<String, Object> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        int _statusCode = (int) response.get("status");

        if (_statusCode == 0) {
            String _bedInfo = (String) response.get("responseString");

            AppSelectBed appSelectBed = gson.fromJson(_bedInfo, AppSelectBed.class);

            legacySelectRepo.save(appSelectBed);

            connectBedDevice(appSelectBed.getDeviceId());
        } else if (_statusCode == 1) {
            if ((boolean)SPUtils.get(activity,"nobedlogin",true)) {

                view.onNoBedBound();
            }
            SPUtils.put(activity,"nobedlogin",false);
        }
    }

    /**
     * 床概况信息
     */
    public final void onBedInfoResponse(Map<String, Object> response) {
        // Stores the firmware version in preferences, caches the info, then asks for pulse
        // settings for its bed type.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        int _statusCode = (int) response.get("status");

        if (_statusCode == 0) {
            String _bedInfo = (String) response.get("responseString");

            AppBedInfo appBedInfo = gson.fromJson(_bedInfo, AppBedInfo.class);

            SPUtils.put(activity,"version", appBedInfo.getVersion());

            legacyBedInfoRepo.save(appBedInfo);

            onBedTypeChanged(appBedInfo.getBedType());
        }
    }

    /**
     * Status 0 unpacks bed_select, bed_info and bed_type from one response into Realm and v2
     * preference keys. Statuses 1, 10017 and all others clear the binding keys, and only 10017 can
     * show the once-per-session no-bed prompt.
     */
    public final void onBedBindResponse(Map<String, Object> response) {
        try{
            int _statusCode = (int) response.get("status");

            switch (_statusCode){
                case 0:
                    JSONObject jsonBed = new JSONObject((String) response.get("responseString"));

                    AppSelectBed2 selectBed = new Gson().fromJson(jsonBed.getString("bed_select"), AppSelectBed2.class);

                    selectBedRepo.save(selectBed);

                    // The binding flag and device id are stored only when a device id is present,
                    // so an empty selection keeps the previous values.
                    if(!StringUtils.isEmpty(selectBed.getDeviceId())){
                        SPUtils.put(activity,"deviceid2",selectBed.getDeviceId());
                        SPUtils.put(activity,"is_bind_bed2",true);
                    }

                    AppBedInfo2 bedInfo = new Gson().fromJson(jsonBed.getString("bed_info"), AppBedInfo2.class);

                    bedInfoRepo.saveInfo(bedInfo);

                    SPUtils.put(activity,"hardversion2", bedInfo.getHardwareVersion());
                    SPUtils.put(activity,"softversion2", bedInfo.getSoftwareVersion());
                    SPUtils.put(activity,"deviceip2", bedInfo.getIpAddress());

                    JSONObject behaviorObject = jsonBed.getJSONObject("bed_type");

                    SPUtils.put(activity,"bedtype2", behaviorObject.getString("bed_type"));
                    // Bed types report either time/speed or lift_time/up_speed; both forms are
                    // stored under "time2" and "speed2" so readers see one pair of keys.
                    if(behaviorObject.has("time")){
                        SPUtils.put(activity,"time2", behaviorObject.getInt("time"));
                        SPUtils.put(activity,"speed2", behaviorObject.getInt("speed"));
                    }else{
                        SPUtils.put(activity,"time2", behaviorObject.getInt("lift_time"));
                        SPUtils.put(activity,"speed2", behaviorObject.getInt("up_speed"));
                    }
                    break;
                case 1:
                    SPUtils.put(activity,"nobedlogin",false);
                    SPUtils.remove(activity,"is_bind_bed2");
                    SPUtils.remove(activity,"deviceid2");
                    break;
                case 10017:
                    if ((boolean) SPUtils.get(activity, "nobedlogin", true)) {

                        view.onNoBedBound();
                    }
                    SPUtils.put(activity,"nobedlogin",false);
                    SPUtils.remove(activity,"is_bind_bed2");
                    SPUtils.remove(activity,"deviceid2");
                    break;
                default:
                    SPUtils.remove(activity,"is_bind_bed2");
                    SPUtils.remove(activity,"deviceid2");
                    break;
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void clearLoginState() {
        SmartBedUtils.clearAppData(activity);
    }

    /**
     * Caches the report, then shows it using the same morning-window rule as
     * loadTodaySleepQuality. A non-zero status resets the display to status -1, an empty score and
     * graph score "0".
     */
    public final void onSleepQualityResponse(Map<String, Object> response) {
        int _statusCode = (int) response.get("status");

        if (_statusCode == 0) {
            com.google.gson.Gson gson =  new com.google.gson.Gson();

            SleepQualityInital day = gson.fromJson((String) response.get("responseString"), SleepQualityInital.class);

            sleepQualityRepo.saveQuality(day);

            int _hour = new DateTime().getHourOfDay();
            if(_hour >= 6 && _hour < 12)
            {
                if((int) day.getScore() < 80 && day.getSleepStatus() == 0)
                {
                    view.setSleepStatus(3);
                    view.setScore(String.valueOf(String.valueOf((int) day.getScore())));
                }
                else
                {
                    view.setSleepStatus(day.getSleepStatus());
                    view.setScore(String.valueOf((int)day.getScore()));
                }
            }
            else
                view.setScore(String.valueOf((int) day.getScore()));

            view.setGrapeScore(String.valueOf((int) day.getScore()));

            // The anomaly tip takes precedence. The HRV tip is shown only when there is no anomaly
            // and the HRV result is neither 0 nor 1. Both tips are indented with four tab
            // characters and tagged with the working date.
            if (day.getAnomalyResult() != 0) {
                view.showSleepTip("\t\t\t\t" + day.getAnomalyTip(), (String) SPUtils.get(activity, "date", ""));
            } else if(1 != day.getHrvAnalyzeResult() && day.getHrvAnalyzeResult() != 0) {
                view.showSleepTip("\t\t\t\t" + day.getHrvTip(), (String) SPUtils.get(activity, "date", ""));
            }
        }else{
            view.setSleepStatus(-1);
            view.setScore("");
            view.setGrapeScore(String.valueOf(0));
        }
    }

    /**
     * Both outcomes report that the other user agreed; a non-zero status only adds that the remark
     * update did not succeed.
     */
    public void onMonitorAgreeResponse(Map<String, Object> response) {
        int _statusCode = (int) response.get("status");
        if (_statusCode == 0) {
            view.showNotice("用户" + replyAccount + "同意了您的监测申请!");
        } else {
            view.showNotice("用户" + replyAccount +"同意了您的监测申请,备注修改未成功!");
        }
    }

    public JSONObject qrPayload = new JSONObject();

    /**
     * The server text is shown as a toast in both cases; only success refreshes the v2 sleep data.
     */
    public final void onFeedbackResponse(Map<String, Object> response) {
        try {
            int _statusCode = (int) response.get("status");
            if (_statusCode == 0) {
                view.showToast((String) response.get("responseString"));

                refreshTodaySleep((String) SPUtils.get(activity, "loginname2", ""));
            } else {
                view.showToast((String) response.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Compares the server version with the installed one part by part
    public final void onVersionCheckResponse(Map<String, Object> response) {
        try {
            int _statusCode = (int) response.get("status");
            if (_statusCode == 0) {
                String _content = (String) response.get("responseString");
                JSONObject jsonObject = new JSONObject(_content);
                String currentVersion = AppInfo.getVersionName(activity);
                // Parts are compared numerically up to the shorter length, and the first
                // difference decides. For example, server "2.1.0" against local "2.0.9" is equal
                // at part 0, and at part 1, 1 > 0 shows the dialog. "1.2.3" against "1.2" shows
                // nothing because extra parts are never compared, and a non-numeric part throws
                // into the catch.
                String[] serverParts = jsonObject.getString("soft_version").split("\\.");
                String[] localParts = currentVersion.split("\\.");
                int count = localParts.length >= serverParts.length ? serverParts.length : localParts.length;
                for (int i = 0; i < count; i++) {
                    if (Integer.parseInt(serverParts[i]) > Integer.parseInt(localParts[i])) {
                        LogUtil.d("true" + serverParts[i] + ",     " + localParts[i]);
                        view.showUpdateDialog(jsonObject.getString("update_content"), jsonObject.getString("title"),
                                jsonObject.getInt("update_flag"), jsonObject.getString("update_url"),
                                jsonObject.getString("soft_version"));
                        return;
                    }
                    if (Integer.parseInt(serverParts[i]) != Integer.parseInt(localParts[i])) {
                        LogUtil.d("false" + serverParts[i] + ",     " + localParts[i]);
                        return;
                    }
                    LogUtil.d("next" + serverParts[i] + ",     " + localParts[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw JSON is kept in "MYRSLEEP2" and also stored as a SleepDayV5 before the view is
     * updated. A status other than 0 or malformed JSON resets the display to status -1, an empty
     * score and graph score "0".
     */
    public final void onDayReportResponse(Map<String, Object> response) {
        int _statusCode;
        String _content;

        try {
            _statusCode = (int) response.get("status");

            if (_statusCode == 0) {
                com.google.gson.Gson gson = new com.google.gson.Gson();

                _content = (String) response.get("responseString");

                DayReportDate dayReportDate = gson.fromJson(_content, DayReportDate.class);

                SPUtils.put(activity,"MYRSLEEP2", _content);

                saveDayReport(_content,dayReportDate);

                int _hour = new DateTime().getHourOfDay();
                if (_hour >= 6 && _hour < 12) {
                    // In the morning window a grade of 0 means no report, matching
                    // refreshTodaySleep.
                    if (dayReportDate.getSleep_grade() == 0) {
                        view.setSleepStatus(-1);
                        view.setScore("");
                        view.setGrapeScore(String.valueOf(0));
                    }
                    else {
                        if (dayReportDate.getSleep_grade() < 80
                                && dayReportDate.getSleep_status() == 0) {
                            view.setSleepStatus(3);
                            view.setScore(String.valueOf((dayReportDate.getSleep_grade().intValue())));
                        } else {
                            view.setSleepStatus(dayReportDate.getSleep_status());
                            view.setScore(String.valueOf(dayReportDate.getSleep_grade().intValue()));
                        }
                    }
                } else
                    view.setScore(String.valueOf(dayReportDate.getSleep_grade().intValue()));

                // The abnormal dialog is shown at most once per report date: the last shown date
                // is kept in the separate "app_config_sfd" preferences and compared before
                // showing.
                if(!SmartBedUtils.equalsSafe(dayReportDate.getAbnormal_pushing_text(),"")) {
                    SharedPreferences appConfigPreference = App.getInstance()
                            .getSharedPreferences("app_config_sfd", 0);
                    if(!appConfigPreference.getString("abnormal_pushing_date", "").equals(dayReportDate.getDate())) {
                        SharedPreferences.Editor editor = appConfigPreference.edit();
                        editor.putString("abnormal_pushing_date", dayReportDate.getDate());
                        editor.apply();
                        view.showAbnormalDialog(dayReportDate.getAbnormal_pushing_text(), dayReportDate.getAbnormal_pushing_prompt(), dayReportDate.getDate());
                    }
                }

                view.setGrapeScore(String.valueOf(dayReportDate.getSleep_grade().intValue()));
            } else {
                view.setSleepStatus(-1);
                view.setScore("");
                view.setGrapeScore(String.valueOf(0));
            }
        } catch (JsonSyntaxException e) {
            view.setSleepStatus(-1);
            view.setScore("");
            view.setGrapeScore(String.valueOf(0));
        }
    }

    /**
     * The repository is created on demand because it exists only in v2-mode presenters. A report
     * without a date falls back to the stored working date, and a record is saved only when it is
     * for the selected date and the user is viewing their own data. Any failure is printed so that
     * the view update in onDayReportResponse still runs.
     */
    public final void saveDayReport(String _content, DayReportDate dayReportDate) {
        try {
            if(sleepDayRepo == null){
                if (realm.isClosed())
                    realm = Realm.getDefaultInstance();

                sleepDayRepo = new SleepDayV5Model(realm);
            }

            SleepDayV5 sleepDay = SleepDayParser.parse(_content);
            if (sleepDay != null) {
                String date = dayReportDate.getDate();
                sleepDay.setDate(StringUtils.isEmpty(date) ? (String) SPUtils.get(activity, "date", "") : date);

                if(sleepDay.isSelectDate()){
                    if (SmartBedUtils.isMyself(activity)) {
                        if (realm.isClosed())
                            realm = Realm.getDefaultInstance();
                        sleepDayRepo.save(sleepDay);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the token is stored and registered with phone type 2, after the empty type-0
     * registration from completeLogin.
     */
    public final void onHuaweiTokenResponse(Map<String, Object> resultData) {
        try {
            if((int) resultData.get("status") == 0){
                SPUtils.put(activity,"huaweipushtoken",(String)resultData.get("responseString"));
                LogUtil.d((String)resultData.get("responseString"));
                registerPhoneToken((String)resultData.get("responseString"),2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is captured to the image file before the board opens; the share below reads that
     * file from SmartBedUtils.imagePath. Each tap checks that the matching app is installed before
     * sharing.
     */
    public void showShareBoard(View view){
        SmartBedUtils.captureViewToFile(activity, view);
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setIndicatorVisibility(false);
        shareBoardConfig.setCancelButtonVisibility(true);
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA
                .WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        SHARE_MEDIA mPlatform = snsPlatform.mPlatform;
                        if (mPlatform == null) {
                            return;
                        }

                        // The enum is serialized to JSON, so its name arrives wrapped in double
                        // quotes and the comparisons below include them.
                        String fullName = JsonHelp.toJson(mPlatform);

                        if (fullName == null) {
                            return;
                        }

                        if (fullName.equals("\"QQ\"") || fullName.equals("\"QZONE\"")) {
                            if (!SmartBedUtils.isQqInstalled(activity)) {
                                ToastUtils.showStyledToast(activity, "error", 0, "您当前未安装QQ");
                                return;
                            }
                        } else {
                            if (fullName.equals("\"WEIXIN\"") || fullName.equals("\"WEIXIN_CIRCLE\"")) {
                                if (!SmartBedUtils.isWeChatInstalled(activity)) {
                                    ToastUtils.showStyledToast(activity, "error", 0, "您当前未安装微信");
                                    return;
                                }
                            }
                        }

                        // Shares the fixed text and the captured image to the platform that was
                        // tapped.
                        new ShareAction(activity).setPlatform(share_media)
                                .setCallback(SmartBedUtils.createShareListener(activity))
                                .withText("我正在使用智能床")
                                .withMedia(new UMImage(activity, new File(SmartBedUtils
                                        .imagePath)))
                                .share();
                    }
                }).open(shareBoardConfig);
    }
}
