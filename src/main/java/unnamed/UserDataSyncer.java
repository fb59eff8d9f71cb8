/*
 * Shows and syncs the user's profile and bound-bed details for a personal-info view. The
 * constructor makes a one-time choice between V1 and V2 Realm-backed stores and preference keys.
 * loadBedInfo shows the stored device id, bed side and profile, and requests the user by login
 * name when no profile is stored. Results handed to disposeUser are parsed with Gson, pushed to
 * the callback and saved. All stores share the single Realm opened in the constructor, which
 * closeRealm closes.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;

import io.realm.Realm;

import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IPersonalInfoView;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import org.apache.commons.lang3.StringUtils;

public class UserDataSyncer {

    /**
     * Fixed at construction. It picks which store fields exist and whether the V2 preference keys
     * (deviceid2, is_bind_bed2, loginname2) or the V1 ones are read.
     */
    public boolean useV2;
    public Context context;
    public IPersonalInfoView callback;

    /**
     * A single default Realm instance shared by every store and the direct queries. Realm
     * instances are confined to their thread, so methods must run on the constructing thread.
     */
    public Realm realm;
    /**
     * Only the store set matching useV2 is created; the other set stays null for the object's
     * lifetime.
     */
    public AppSelectBedModel selectBedDao;
    public AppBedInfoModel bedInfoDao;
    public AppUserModel userDao;

    public SelectedBedStore v2SelectBedDao;
    public BedInfoRepository v2BedInfoDao;
    public AppUser2Model v2UserDao;

    public UserDataSyncer(Context context, IPersonalInfoView callback) {
        this.context = context;
        this.callback = callback;

        realm = Realm.getDefaultInstance();

        useV2 = SmartBedUtils.isSmartModeEnabled(context);
        if (useV2) {
            v2SelectBedDao = new SelectedBedStore(realm);
            v2BedInfoDao = new BedInfoRepository(realm);
            v2UserDao = new AppUser2Model(realm);
        } else {
            selectBedDao = new AppSelectBedModel(realm);
            bedInfoDao = new AppBedInfoModel(realm);
            userDao = new AppUserModel(realm);
        }
    }

    public void clearLoginState() {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * Call once the syncer is finished; the stores share this Realm and cannot be used after it
     * closes.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * 获取使用V2模式的用户信息
     * @param ret 用户信息
     */
    public final void handleUserInfoV2(Map<String, Object> ret) {
        // status is unboxed by an int cast, so a missing key throws NullPointerException.
        // disposeUser catches and prints it.
        int status = (int) ret.get("status");
        if (status != 0) {
            callback.showInfo((String) ret.get("responseString"));
        } else {
            // 使用Gson将Json转换成相应类
            Gson gson = new Gson();
            AppUser2 user = gson.fromJson((String) ret.get("responseString"),
                    AppUser2.class);

            // 对用户信息处理
            String gender = "男";
            // Gender 0 gives the first label and any other value the second. Gender, birthday,
            // height and weight go to four callback setters in that order.
            if (user.getGender() != 0) {
                gender = "女";
            }
            callback.showErrorMessage(gender);
            callback.setSubtitle(user.getBirthday());
            callback.showTitle(user.getHeight() + "");
            callback.showHint(user.getWeight() + "");


            // 时间为8个字符时只保留前5个字符
            if (8 == user.getSleepBedTime().length()) {
                // An eight-character time keeps its first five characters, so 22:30:00 becomes
                // 22:30. Other lengths are saved unchanged, and a null time here aborts the whole
                // save.
                String sleepBedTime = user.getSleepBedTime().substring(0, 5);
                user.setSleepBedTime(sleepBedTime);
            }
            if (8 == user.getSleepWakeTime().length()) {
                String sleepWakeTime = user.getSleepWakeTime().substring(0, 5);
                user.setSleepWakeTime(sleepWakeTime);
            }
            if (8 == user.getSiestaBedTime().length()) {
                String siestaBedTime = user.getSiestaBedTime().substring(0, 5);
                user.setSiestaBedTime(siestaBedTime);
            }
            if (8 == user.getSiestaWakeTime().length()) {
                String siestaWakeTime = user.getSiestaWakeTime().substring(0, 5);
                user.setSiestaWakeTime(siestaWakeTime);
            }
            // Only the wake and sleep times are guarded. A failure in either is printed and the
            // user is still saved.
            try {
                if (8 == user.getWakeTime().length()) {
                    String wakeTime = user.getWakeTime().substring(0, 5);
                    user.setWakeTime(wakeTime);
                }
                if (8 == user.getSleepTime().length()) {
                    String sleepTime = user.getSleepTime().substring(0, 5);
                    user.setSleepTime(sleepTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Saved after trimming, so the store holds the shortened times.
            v2UserDao.saveUser(user);
        }
    }

    /**
     * 处理用户信息的加载结果
     * @param event 触发事件
     */
    public void disposeUser(MessageEvent event) {
        try {
            // Unchecked cast. A message that is not a Map throws ClassCastException, which is
            // caught below like every other failure here.
            Map<String, Object> ret = (Map<String, Object>) event.getMessage();

            // V2 下状态码为 20002 时直接重置
            if (useV2 && 20002 ==
                    (int) ret.get("status")) {
                // In V2 mode, status 20002 resets the view before the event type is examined, so
                // neither handler runs.
                callback.reset();
                return;
            }

            // Event type 14 goes to the V1 parser and 122 to the V2 parser; other types are
            // ignored. The type is not checked against useV2.
            switch (event.getEventType()) {
                case 14:
                    handleUserInfo(ret);
                    return;
                case 122:
                    handleUserInfoV2(ret);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析并保存用户信息
     * @param ret 目标映射
     */
    public final void handleUserInfo(Map<String, Object> ret) {
        int status = (int) ret.get("status");
        // On success, an empty or null responseString shows and saves nothing. On failure, a fixed
        // message is shown rather than the server text.
        if (status == 0) {
            // 如果有返回用户信息，直接保存，否则不保存
            if (!StringUtils.isEmpty((String)ret.get("responseString"))) {
                Gson gson = new Gson();
                AppUser user = gson.fromJson((String) ret.get("responseString"),
                        AppUser.class);

                String gender = "男";
                if (user.getGender() != 0) {
                    gender = "女";
                }
                callback.showErrorMessage(gender);
                callback.setSubtitle(user.getBirthday());
                callback.showTitle(user.getHeight() + "");
                callback.showHint(user.getWeight() + "");

                userDao.saveUser(user);
            }
        } else {
            callback.showInfo("加载用户数据有误！");
        }
    }

    public String getDeviceId() {
        return (String) SPUtils.get(context, useV2 ? "deviceid2" : "deviceid", "");
    }

    public void loadBedInfo() {
        if (useV2) {
            loadV2Data();
        } else {
            loadV1Data();
        }
    }

    /**
     * 读取本地床垫信息，用户信息
     */
    public final void loadV1Data() {
        // When bound, the first eight characters of the device id are shown. An id shorter than
        // eight makes substring throw; this is printed, the detail is left unchanged, and the bed
        // side is still shown.
        if ((Boolean) SPUtils.get(context, "is_bind_bed", false)) {
            String deviceId = (String) SPUtils.get(context, "deviceid", "");
            try {
                String tempDev = deviceId.substring(0, 8);
                callback.showDetail(tempDev);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppSelectBed appSelectBed = selectBedDao.getSelectedBed();
            callback.showBedType(appSelectBed.getBedSide());
        } else {
            callback.showDetail("");
            callback.showBedType(-1);
        }

        // The profile is read directly from Realm. With none stored, a fetch by login name is
        // sent; otherwise the stored fields are shown.
        AppUser appUser = realm.where(AppUser.class)
                .findFirst();
        if (appUser == null) {
            sendLoginName();
        } else {
            String gender = "男";
            if (appUser.getGender() != 0) {
                gender = "女";
            }
            callback.showErrorMessage(gender);
            callback.setSubtitle(appUser.getBirthday());
            callback.showTitle(appUser.getHeight() + "");
            callback.showHint(appUser.getWeight() + "");
        }
    }

    public final void loadV2Data() {
        if ((Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            String deviceId = (String) SPUtils.get(context, "deviceid2", "");

            String tempDev;
            // Ids longer than nine characters keep only their last nine unless they start with
            // TEST. ABCDEFGHIJK shows CDEFGHIJK, while TEST0123456789 or any id of nine characters
            // or fewer shows in full.
            if ((deviceId.length() < 4 || !deviceId.startsWith("TEST")) && 9 < deviceId.length()) {
                tempDev = deviceId.substring(deviceId.length() - 9);
            } else {
                tempDev = deviceId;
            }
            callback.showDetail(tempDev);

            AppSelectBed2 appSelectBed = v2SelectBedDao.getSelectedBed();
            callback.showBedType(appSelectBed.getBedSide());
        } else {
            callback.showDetail("");
            callback.showBedType(-1);
        }

        AppUser2 appUser = realm.where(AppUser2.class).findFirst();
        if (appUser == null) {
            applyLoginName();
        } else {
            String gender = "男";
            if (appUser.getGender() != 0) {
                gender = "女";
            }
            callback.showErrorMessage(gender);
            callback.setSubtitle(appUser.getBirthday());
            callback.showTitle(appUser.getHeight() + "");
            callback.showHint(appUser.getWeight() + "");
        }
    }

    public void sendLoginName() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The login name comes from the V1 preference, defaulting to empty. A JSONException
            // from put is printed and no request is sent.
            jsonObject.put("login_name", String.valueOf(SPUtils.get(context,
                    "loginname", "")));
            SmartBedApi.getUser(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyLoginName() {
        String loginName = (String) SPUtils.get(context, "loginname2", "");
        // The V2 path sends the V2 login name directly, without a JSON body.
        AliFunction.requestUser(context, loginName);
    }

    /**
     * Warns with the device id only when a bed is bound and the stored mode passes the check:
     * exactly 3 in V2, any value above 0 in V1. No stored bed info means no warning.
     */
    public void refreshBedMode() {
        if (useV2) {
            AppBedInfo2 info = v2BedInfoDao.getBedInfo();
            if (info == null) {
                return;
            }
            if ((Boolean) SPUtils.get(context, "is_bind_bed2", false)
                    && 3 == info.getBedMode()) {
                String deviceId = (String) SPUtils.get(context, "deviceid2", "");
                callback.showWarning(deviceId);
            }
        } else {
            AppBedInfo info = bedInfoDao.getBedInfo();
            if (info == null) {
                return;
            }
            if ((Boolean) SPUtils.get(context, "is_bind_bed", false)
                    && info.getBedMode() > 0) {
                String deviceId = (String) SPUtils.get(context, "deviceid", "");
                callback.showWarning(deviceId);
            }
        }

    }

}
