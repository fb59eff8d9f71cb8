/*
 * Coordinates a profile screen: the constructor reads a mode flag once and builds either the V1 or
 * the V2 Realm stores. Bound-bed state and cached user data are then read from shared preferences
 * and Realm and pushed to the view. Server replies arrive through onMessageEvent, which routes
 * them by event type to handlers that update the view and persist the user. An avatar upload needs
 * imageUri set by handleImageUri before a storage permission grant (code 1005) retries it.
 * closeRealm releases the Realm opened in the constructor.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.loopj.android.http.Base64;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.AppSelectBed;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Map;

import io.realm.Realm;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.secondhttp.AliClient;
import com.melderel.smartbed.view.IPersonalInfoView;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.AppSelectBedModel;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;
import com.melderel.smartbed.util.PermissionsUtils;

public class UserProfileManager {
    /**
     * Permission set checked before the camera flow, tied to request code 1003.
     */
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Permission set checked before picking an avatar file, tied to request code 1005.
     */
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public Context context;
    public IPersonalInfoView view;
    public AppUserModel userStore;
    public AppBedInfoModel bedInfoStore;
    public AppSelectBedModel bedSelectStore;


    public boolean useV2;
    public AppUser2 user2;
    public AppUser2Model userStore2;
    public BedInfoRepository bedSelectStore2;
    public SelectedBedStore bedInfoStore2;
    public Realm realm;

    public UserProfileManager(Context context, IPersonalInfoView view) {
        this.context = context;
        this.view = view;
        this.realm = Realm.getDefaultInstance();
        // Decided once; only the matching store set is created, so the other mode's fields stay
        // null and methods that use them assume the matching mode.
        useV2 = SmartBedUtils.isSmartModeEnabled(context);
        if (useV2) {
            // By type, bedInfoStore2 holds the selected bed and bedSelectStore2 the bed info, the
            // reverse of what their names suggest.
            this.bedInfoStore2 = new SelectedBedStore(realm);
            this.bedSelectStore2 = new BedInfoRepository(realm);
            userStore2 = new AppUser2Model(realm);
            user2 = userStore2.getUser();
        } else {
            this.bedSelectStore = new AppSelectBedModel(realm);
            this.bedInfoStore = new AppBedInfoModel(realm);
            this.userStore = new AppUserModel(realm);
        }
    }

    /**
     * Returns null for a null bitmap; otherwise encodes a quality-100 JPEG of it as Base64 text.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Reading bytes after close still works because closing a ByteArrayOutputStream
                // has no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public void logout() {
        SmartBedUtils.clearAppData(context);
    }

    /**
     * Must be called once the manager is done, since the constructor opened this Realm instance.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * Copies the picked file into the public Downloads folder, decodes the image, shows it, and
     * sends it Base64-encoded with the stored V2 login name; any IO failure shows a toast and
     * stops.
     */
    public final void uploadAvatar(Uri uri) {
        try {
            LogUtil.d("+++++++++");
            String exportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // Prefixing the current millisecond time keeps repeated picks of the same file from
            // colliding, e.g. "1700000000000_a.jpg".
            String destFileName = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), uri.getLastPathSegment());
            File actualFile = new File(exportPath, destFileName);

            try (FileInputStream inStream = new FileInputStream(new File(uri.getPath()));
                 FileOutputStream outStream = new FileOutputStream(actualFile)) {
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                // Copies the whole source file in one channel transfer starting at offset 0.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }

            LogUtil.d("+++" + uri.toString());
            Bitmap bitmap;
            try (InputStream imageStream = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(imageStream);
            }
            // A stream that does not decode as an image gives null, so the upload is abandoned
            // with a toast.
            if (bitmap == null) {
                SmartBedUtils.showToast(context, "头像上传异常，请稍后重试");
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);  // 直接压缩图片
            byte[] byteArray = stream.toByteArray();   // 转换为字节数组


            view.setPreview(bitmap);
            view.showImage(bitmap);

            // The upload sends a JPEG encoding, separate from the PNG bytes made just above.
            String bitmapString = bitmapToBase64(bitmap);

            String login_name = (String) SPUtils.get(context, "loginname2", "");
            AliClient.sendPhoto(context, bitmapString, login_name);
        } catch (IOException e) {
            SmartBedUtils.showToast(context, "头像上传异常，请稍后重试");
            e.printStackTrace();
        }
    }

    /**
     * A status of 0 stores the current time as head_sign, which later avatar URIs are built from,
     * so each successful upload yields a new sign.
     */
    public final void saveHeadSign(Map<String, Object> map) {
        int status = (int) map.get("status");
        if (status == 0) {
            String signId = String.valueOf(System.currentTimeMillis());
            SPUtils.put(context, "head_sign", signId);
        }
    }

    /**
     * 处理返回的用户数据包,此处处理V2版本
     */
    public final void handleUserInfo(Map<String, Object> map) {
        // A non-zero status shows the raw response text and skips parsing and saving.
        int status = (int) map.get("status");
        if (status != 0) {
            view.showInfo((String) map.get("responseString"));
            return;
        }

        Gson gson = new Gson();
        AppUser2 appUser = gson.fromJson((String) map.get("responseString"), AppUser2.class);
        // Gender 0 maps to the first label and any other value to the second.
        view.showErrorMessage(appUser.getGender() == 0 ? "男" : "女");

        //如果性别有变化，下载更换头像
        if (gender != appUser.getGender()) {
            // gender holds the last value shown, so the avatar reload runs only when the parsed
            // gender differs from it.
            gender = appUser.getGender();
            try {
                saveGenderSync(appUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setSubtitle(appUser.getBirthday());
        view.showTitle(String.valueOf(appUser.getHeight()));
        view.showHint(String.valueOf(appUser.getWeight()));
        view.setLabel(appUser.getBed_pad_thick());

        //HH：mm:ss
        if (8 == appUser.getSleepBedTime().length()) {
            // Times of the form "HH:mm:ss" are cut to "HH:mm", e.g. "22:30:00" becomes "22:30";
            // other lengths are kept as they are.
            String sleepBedTime = appUser.getSleepBedTime().substring(0, 5);
            appUser.setSleepBedTime(sleepBedTime);
        }

        if (8 == appUser.getSleepWakeTime().length()) {
            String sleepWakeTime = appUser.getSleepWakeTime().substring(0, 5);
            appUser.setSleepWakeTime(sleepWakeTime);
        }
        if (8 == appUser.getSiestaBedTime().length()) {
            String siestaBedTime = appUser.getSiestaBedTime().substring(0, 5);
            appUser.setSiestaBedTime(siestaBedTime);
        }
        if (8 == appUser.getSiestaWakeTime().length()) {
            String siestaWakeTime = appUser.getSiestaWakeTime().substring(0, 5);
            appUser.setSiestaWakeTime(siestaWakeTime);
        }

        // Failures in these two trims are caught here so the user is still saved.
        try {
            if (8 == appUser.getWakeTime().length()) {
                String incaseWake = appUser.getWakeTime().substring(0, 5);
                appUser.setWakeTime(incaseWake);
            }
            if (8 == appUser.getSleepTime().length()) {
                String incaseSleep = appUser.getSleepTime().substring(0, 5);
                appUser.setSleepTime(incaseSleep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Persists the trimmed user through the V2 store, so later reads get "HH:mm" times.
        userStore2.saveUser(appUser);
    }

    public String getDeviceId() {
        // Key depends on the mode; "" when no id has been stored.
        String deviceId = (String) SPUtils.get(context, useV2 ? "deviceid2" : "deviceid", "");
        return deviceId;
    }

    /**
     * Any denial sets the same text for both request codes.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionsUtils.verifyPermissions(grantResults)) {
            if (requestCode == 1003) {
                view.onFinish();
            } else if (requestCode == 1005) {
                // Retries the upload with the URI kept by handleImageUri before it asked for
                // permission.
                uploadAvatar(imageUri);
            }
        } else {
            view.setText("请前往设置打开定位权限！");
        }
    }

    public void onMessageEvent(MessageEvent messageEvent) {
        try {
            // Any cast, parse or handler failure below is caught and printed, so a bad reply does
            // not propagate.
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();

            // In V2 mode, status 20002 resets the view and skips the type dispatch entirely.
            if (useV2 && 20002 == (int) map.get("status")) {
                view.reset();
                return;
            }
            // 122 and 163 carry V2 user and avatar replies, 14 a V1 user reply; other types are
            // ignored.
            switch (messageEvent.getEventType()) {
                case 122: {
                    handleUserInfo(map);
                    break;
                }
                case 163: {
                    saveHeadSign(map);
                    break;
                }
                case 14:
                    handleLegacyUserInfo(map);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, an empty response returns silently; a non-zero status shows a fixed error
     * message instead.
     */
    public final void handleLegacyUserInfo(Map<String, Object> map) {
        int status = (int) map.get("status");
        String errorMessage = (String) map.get("responseString");

        if (status == 0) {
            if (StringUtils.isEmpty(errorMessage)) {
                return;
            }
            Gson gson = new Gson();
            AppUser appUser = gson.fromJson((String) map.get("responseString"), AppUser.class);
            int currGender = appUser.getGender();
            view.showErrorMessage((currGender == 0) ? "男" : "女");
            view.setSubtitle(appUser.getBirthday());
            view.showTitle(String.valueOf(appUser.getHeight()));
            view.showHint(String.valueOf(appUser.getWeight()));

            // Saved through the V1 store, which exists only when useV2 is false.
            userStore.saveUser(appUser);
        } else {
            view.showInfo("加载用户数据有误！");
        }
    }

    /**
     * 刷新性别头像
     */
    public void refreshGender() {
        try {
            // head_sign and userid, defaulting to "" and -1, together select the avatar URI the
            // view loads.
            String headSign = (String) SPUtils.get(context, "head_sign", "");
            int userid = (int) SPUtils.get(context, "userid", -1);
            AppUser2 appUser = userStore2.getUser();
            // Passes whether gender is 0 along with the URI, then records the gender for later
            // change checks.
            view.onResult(appUser.getGender() == 0, AliClient.getLoadUri(userid, headSign));
            gender = appUser.getGender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取性别头像
    public void saveGenderSync(final AppUser2 appUser) {
        try {
            String headSign = (String) SPUtils.get(context, "head_sign", "");
            int userid = (int) SPUtils.get(context, "userid", -1);

            view.onResult(appUser.getGender() == 0, AliClient.getLoadUri(userid, headSign));
            gender = appUser.getGender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the mode fixed in the constructor.
     */
    public void loadBedState() {
        if (useV2) {
            loadBedStateV2();
        } else {
            loadBedStateV1();
        }
    }

    public final void loadBedStateV1() {
        if ((boolean) SPUtils.get(context, "is_bind_bed", false)) {
            String address = (String) SPUtils.get(context, "deviceid", "");
            try {
                // Shows the first 8 characters of the stored id; a shorter id throws, which is
                // caught, so nothing is shown for it.
                view.showDetail(address.substring(0, 8));
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppSelectBed selectBed = bedSelectStore.getSelectedBed();
            view.showBedType(selectBed.getBedSide());
        } else {
            // An unbound state clears the detail and passes -1 as the bed side.
            view.showDetail("");
            view.showBedType(-1);
        }

        //返回默认存在的用户信息
        AppUser appUser = realm.where(AppUser.class).findFirst();
        // With no cached V1 user, a server request is sent instead; the reply arrives later as
        // event 14.
        if (appUser == null) {
            syncLoginName();
        } else {
            view.showErrorMessage(appUser.getGender() == 0 ? "男" : "女");
            view.setSubtitle(appUser.getBirthday());
            view.showTitle(String.valueOf(appUser.getHeight()));
            view.showHint(String.valueOf(appUser.getWeight()));
        }
    }

    public final void loadBedStateV2() {
        if ((Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            String address = (String) SPUtils.get(context, "deviceid2", "");
            // 非TEST设备只显示后9位
            if ((address.length() < 4 || !address.startsWith("TEST") )&& 9 < address.length()) {
                // Only ids longer than 9 characters that do not start with "TEST" are cut to their
                // last 9, e.g. "AB1234567890" becomes "234567890"; "TEST…" ids are shown whole.
                address = address.substring(address.length() - 9);
            }
            view.showDetail(address);
            AppSelectBed2 bedInfo = bedInfoStore2.getSelectedBed();
            view.showBedType(bedInfo.getBedSide());
        } else {
            view.showDetail("");
            view.showBedType(-1);
        }

        //同步用户信息
        syncLoginName2();
    }

    public void syncLoginName() {
        try {
            Object loginobj = SPUtils.get(context, "loginname", "");
            JSONObject object = new JSONObject();
            object.put("login_name", String.valueOf(loginobj));
            // The reply is handled later by onMessageEvent rather than returned here.
            SmartBedApi.getUser(context, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always requests the V2 user, even when a cached one exists; the reply comes back as event
     * 122.
     */
    public final void syncLoginName2(){
        String value = (String)SPUtils.get(context, "loginname2", "");
        AliFunction.requestUser(context, value);
    }



    /**
     * Set by handleImageUri and read when the storage permission grant arrives.
     */
    public Uri imageUri = null;
    /**
     * Last gender shown; starts at 0 and is updated by handleUserInfo, refreshGender and
     * saveGenderSync.
     */
    public int gender = 0;


    public void handleImageUri(AppCompatActivity activity, Uri data) {
        imageUri = data;
        // On API 23 and up, a missing storage permission triggers a request with code 1005 and
        // returns; the upload then resumes from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean emptyResult = PermissionsUtils.findDeniedPermissions(activity, storagePermissions).size() == 0;
            if (!emptyResult) {
                PermissionUtils.requestPermissions(activity, storagePermissions, 1005, "only_file");
                return;
            }
        }
        //权限已授予
        String scheme = data.getScheme();
        // Only file-scheme URIs are uploaded here; any other scheme returns without action.
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            uploadAvatar(data);
        }
    }

    public void checkBedMode() {
        if (useV2) {
            AppBedInfo2 appBedInfo = bedSelectStore2.getBedInfo();
            if (appBedInfo == null) return;
            // In V2 a warning shows only for a bound bed in mode 3; V1 below warns for any
            // positive mode.
            if (((Boolean) SPUtils.get(context, "is_bind_bed2", false))
                    && 3 == appBedInfo.getBedMode()) {
                String macAddress = (String) SPUtils.get(context, "deviceid2", "");
                view.showWarning(macAddress);
            }
        } else {
            AppBedInfo appBedInfo = bedInfoStore.getBedInfo();
            if (appBedInfo == null) return;
            if (((Boolean) SPUtils.get(context, "is_bind_bed", false))
                    && appBedInfo.getBedMode() > 0) {
                String macAddress = (String) SPUtils.get(context, "deviceid", "");
                view.showWarning(macAddress);
            }
        }
    }

    // 相机和文件路径
    public void requestCameraPermission(AppCompatActivity activity) {
        // Below API 23 the permissions are granted at install, so the view is told to finish
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean emptyResult = PermissionsUtils.findDeniedPermissions(activity, cameraPermissions).size() == 0;
            if (!emptyResult) {
                PermissionUtils.requestPermissions(activity, cameraPermissions, 1003, "camera_and_file");
                return;
            }
        }
        // Also reached when every camera permission is already granted.
        view.onFinish();
    }
}
