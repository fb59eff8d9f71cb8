/*
 * Presenter for a personal info screen that serves two generations of bed account, chosen once in
 * the constructor by CommonUtils.checkSmart, and builds either the v2 models or the older ones
 * over one Realm instance. onResume fills the view from shared preferences (bound device id, bed
 * side) and from cached Realm data or a server request. Server replies come back as MessageEvents
 * that the host passes to disposeUser, which routes them by event type to parsers that update the
 * view and save the user to Realm. Taking and saving a photo first checks runtime permissions, and
 * disposeRequestPermissionsResult resumes the step once they are granted; the host must call
 * closeRealm when finished.
 */
package com.melderel.smartbed.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.Base64;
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
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IPersonalInfoView;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class PersonalInfoPresenter2 {
    /**
     * Checked before taking a photo; a missing one is requested with request code 1003.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Checked before saving a photo; a missing one is requested with request code 1005.
     */
    private static final String[] permission2 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private IPersonalInfoView iPersonalInfoView;
    private Context context;
    /**
     * Decides which trio of models the constructor creates; the other trio stays null, so every
     * method branches on this flag before touching a model.
     */
    private boolean isNewGeneration;
    private Realm realm;
    private AppBedInfoModel appBedInfoModel;
    private AppSelectBedModel appSelectBedModel;
    private AppUserModel appUserModel;
    private AppBedInfo2Model appBedInfo2Model;
    private AppSelectBed2Model appSelectBed2Model;
    private AppUser2Model appUser2Model;
    private AppUser2 appUser2;
    /**
     * Kept so that after the permission dialog for request code 1005 the same photo can still be
     * copied.
     */
    private Uri uri = null;
    /**
     * Last gender used for the head image; diposeUser2 reloads the image only when a reply's
     * gender differs from this value.
     */
    private int gender = 0;

    public PersonalInfoPresenter2(Context context, IPersonalInfoView iPersonalInfoView) {
        this.context = context;
        this.iPersonalInfoView = iPersonalInfoView;
        // Opened here and held for the presenter's lifetime; the host releases it through
        // closeRealm.
        this.realm = Realm.getDefaultInstance();
        this.isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration) {
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
            appUser2Model = new AppUser2Model(realm);
            appUser2 = appUser2Model.getAppUser2();
        } else {
            appSelectBedModel = new AppSelectBedModel(realm);
            appBedInfoModel = new AppBedInfoModel(realm);
            appUserModel = new AppUserModel(realm);
        }
    }

    public void onResume() {
        if (isNewGeneration) {
            onResumeS2();
        } else {
            onResumeS1();
        }
    }

    /**
     * Device ids that start with "TEST", and ids of 9 characters or fewer, are shown in full; any
     * other id shows only its last 9 characters, e.g. "ABCDEFGHIJKLMN" is shown as "FGHIJKLMN".
     */
    private void onResumeS2() {
        if ((Boolean) SPUtils.get(context, "is_bind_bed2", false)) {
            String deviceId = (String) SPUtils.get(context, "deviceid2", "");
            String showDeviceId = deviceId;
            // 非测试设备只显示后 9 位
            if ((deviceId.length() < 4 || !deviceId.startsWith("TEST")) && 9 < deviceId.length()) {
                showDeviceId = deviceId.substring(deviceId.length() - 9);
            }

            iPersonalInfoView.setDeviceID(showDeviceId);
            AppSelectBed2 appSelectBed2 = appSelectBed2Model.getAppSelectBed2();
            iPersonalInfoView.showSelectBedSide(appSelectBed2.getBedSide());
        } else {
            //没有绑定成功则设置参数为空，并且设备id也设为空
            iPersonalInfoView.setDeviceID("");
            iPersonalInfoView.showSelectBedSide(-1);
        }
        // For v2 the user is always fetched again on resume; the reply arrives through disposeUser
        // as event type 122.
        requestUser2();
    }

    private void requestUser2() {

        AliFunction.requestUser(context, (String) SPUtils.get(context, "loginname2", ""));

    }

    /**
     * Shows the first 8 characters of the id; an id shorter than 8 throws, the exception is
     * caught, and no device id is set.
     */
    private void onResumeS1() {

        if ((Boolean) SPUtils.get(context, "is_bind_bed", false)) {
            String deviceId = (String) SPUtils.get(context, "deviceid", "");
            try {
                iPersonalInfoView.setDeviceID(deviceId.substring(0, 8));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppSelectBed appSelectBed = appSelectBedModel.getAppSelectBed();
            iPersonalInfoView.showSelectBedSide(appSelectBed.getBedSide());
        } else {
            //没有绑定成功则设置参数为空，并且设备id也设为空
            iPersonalInfoView.setDeviceID("");
            iPersonalInfoView.showSelectBedSide(-1);
        }

        // The server is asked only when no AppUser is cached; its reply arrives through
        // disposeUser as event type 14.
        AppUser appUser = realm.where(AppUser.class).findFirst();
        if (appUser == null) {
            requestUser();
        } else {
            // Gender 0 is shown as male ("男"), any other value as female ("女").
            iPersonalInfoView.setGender(appUser.getGender() == 0 ? "男" : "女");
            iPersonalInfoView.setBirthday(appUser.getBirthday());
            iPersonalInfoView.setHeight(String.valueOf(appUser.getHeight()));
            iPersonalInfoView.setWeight(String.valueOf(appUser.getWeight()));
        }
    }

    /**
     * Forwards to bed side selection only when bed info is cached and a bed is bound; v2 also
     * requires bed mode exactly 3, v1 any positive mode, and otherwise nothing happens.
     */
    public void selectBedSide() {
        if (isNewGeneration) {
            AppBedInfo2 appBedInfo2 = appBedInfo2Model.getAppBedInfo2();
            if (appBedInfo2 == null) {
                return;
            }
            if ((Boolean) SPUtils.get(context, "is_bind_bed2", false) && 3 == appBedInfo2.getBedMode()) {
                //已绑定智能床
                String deviceId = (String) SPUtils.get(context, "deviceid2", "");
                iPersonalInfoView.forwardSelectBedSide(deviceId);
            }
        } else {
            AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
            if (appBedInfo == null) {
                return;
            }
            if ((Boolean) SPUtils.get(context, "is_bind_bed", false) && appBedInfo.getBedMode() > 0) {
                //已绑定智能床
                String deviceId = (String) SPUtils.get(context, "deviceid", "");
                iPersonalInfoView.forwardSelectBedSide(deviceId);
            }
        }
    }

    /**
     * The context must be an Activity because of the casts; when a permission is missing the
     * method returns, and the camera is opened later from disposeRequestPermissionsResult.
     */
    public void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedPermission = PermissionsUtils.findDeniedPermissions((Activity) context, permissions);
            if (deniedPermission.size() > 0) {
                PermissionsUtils.checkPermissions((Activity) context, permissions, 1003);
                return;
            }
        }
        iPersonalInfoView.takePhoto();
    }

    /**
     * Must be fed from the host's permission callback; code 1003 resumes the photo, 1005 copies
     * the URI stored by savePhoto, and any denial shows the same toast.
     */
    public void disposeRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (PermissionsUtils.verifyPermissions(grantResults)) {
            if (requestCode == 1003) {
                iPersonalInfoView.takePhoto();
            } else if (requestCode == 1005) {
                copyFileToDownloads(uri);
            }
        } else {
            iPersonalInfoView.showToast("请前往设置打开定位权限！");
        }
    }

    public void savePhoto(Activity activity, Uri in) {
        // Stored before the permission check so the copy can run after the grant callback.
        uri = in;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedPermission = PermissionsUtils.findDeniedPermissions(activity, permission2);
            if (deniedPermission.size() > 0) {
                PermissionsUtils.checkPermissions(activity, permission2, 1005);
                return;
            }
        }
        // When permissions are already granted, only "file" URIs are copied here; other schemes do
        // nothing.
        if (uri.getScheme().equals("file")) {
            copyFileToDownloads(uri);
        }
    }

    /**
     * Copies the picture into the public Downloads folder, decodes it again through the content
     * resolver, shows it on the view and uploads it as Base64 under the "loginname2" account; the
     * upload reply reaches disposeUser as event type 163.
     */
    private void copyFileToDownloads(Uri uri) {
        try {
            LogUtil.e("+++++++++");
            String downloadsDirectoryPath = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();      //设置拷贝目录

            // The timestamp prefix keeps copies of the same file apart, e.g. "12345_head.jpg".
            String downloadFileName = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), uri.getLastPathSegment()); //设置拷贝文件名

            File dstFile = new File(downloadsDirectoryPath, downloadFileName);   //新建文件


            try (FileInputStream in = new FileInputStream(new File(uri.getPath()));
                 FileOutputStream out = new FileOutputStream(dstFile)) {

                FileChannel inChannel = in.getChannel();
                FileChannel outChannel = out.getChannel();

                // Copies the whole file in a single channel transfer.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
            LogUtil.e("+++" + uri.toString());
            Bitmap bitmap;
            try (InputStream imageIn = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(imageIn);
            }
            // An unreadable image shows the upload error toast and stops before anything is
            // displayed or sent.
            if (bitmap == null) {
                CommonUtils.showToastTips(context, "头像上传异常，请稍后重试");
                return;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            iPersonalInfoView.refreshHead(bitmap);
            iPersonalInfoView.setExample(bitmap);

            // The upload uses the JPEG encoding from bitmapToBase64.
            String base64Byte = bitmapToBase64(bitmap);

            //引入阿里云服务，上传侧头像
            AliClient.sendPhoto(context, base64Byte, (String) SPUtils.get(context, "loginname2", ""));


        } catch (IOException e) {
            CommonUtils.showToastTips(context, "头像上传异常，请稍后重试");
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns it as Base64 text; a null bitmap
     * returns null.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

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

    /**
     * Always reads the v1 key "deviceid", whichever generation is active.
     */
    public String getDeviceId() {
        return (String) SPUtils.get(context, "deviceid", "");
    }

    /**
     * Requests the v1 user by login name; the reply arrives as event type 14, and build failures
     * are only printed.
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
     * For v2 a status of 20002 on any event shows the token error and stops the dispatch; event
     * types other than 14, 122 and 163 are ignored, and cast or parse failures are caught and
     * printed.
     */
    public void disposeUser(MessageEvent messageEvent) {
        try {
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            if (isNewGeneration) {

                if (20002 == (Integer) map.get("status")) {
                    iPersonalInfoView.showTokenError();
                    return;
                }
            }
            switch (messageEvent.getEventType()) {
                case 14:
                    disposeUser1(map);
                    break;
                case 122:
                    diposeUser2(map);
                    break;
                case 163:
                    diposeSavePhoto(map);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On status 0, stores a fresh timestamp as "head_sign", which initImage passes to
     * AliClient.getLoadUri so the next image load uses the new value.
     */
    private void diposeSavePhoto(Map<String, Object> map) {
        if ((Integer) map.get("status") == 0) {
            SPUtils.put(context, "head_sign", String.valueOf(System.currentTimeMillis()));
            Log.e("9999999999=============", "上传图片成功");
        }
    }

    /**
     * A status 0 reply with an empty body changes nothing; a parsed user is shown and then cached
     * in Realm.
     */
    private void disposeUser1(Map<String, Object> map) {
        if ((Integer) map.get("status") == 0) {
            if (!StringUtils.isEmpty((String) map.get("responseString"))) {
                AppUser appUser = new Gson().fromJson((String) map.get("responseString"), AppUser.class);
                iPersonalInfoView.setGender(appUser.getGender() == 0 ? "男" : "女");
                iPersonalInfoView.setBirthday(appUser.getBirthday());
                iPersonalInfoView.setHeight(String.valueOf(appUser.getHeight()));
                iPersonalInfoView.setWeight(String.valueOf(appUser.getWeight()));

                appUserModel.saveAppUser(appUser);
            }
        } else {
            iPersonalInfoView.showErrorDialog("加载用户数据有误！");
        }
    }

    /**
     * On a non-zero status the response text itself is shown as the error message.
     */
    private void diposeUser2(Map<String, Object> map) {
        if ((Integer) map.get("status") != 0) {
            iPersonalInfoView.showErrorDialog((String) map.get("responseString"));
            return;
        }
        AppUser2 appUser2 = new Gson().fromJson((String) map.get("responseString"), AppUser2.class);
        iPersonalInfoView.setGender(appUser2.getGender() == 0 ? "男" : "女");

        //性别变化时重新加载头像
        if (gender != appUser2.getGender()) {
            gender = appUser2.getGender();
            try {
                initImage(appUser2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        iPersonalInfoView.setBirthday(appUser2.getBirthday());
        iPersonalInfoView.setHeight(String.valueOf(appUser2.getHeight()));
        iPersonalInfoView.setWeight(String.valueOf(appUser2.getWeight()));
        iPersonalInfoView.setBedpadthick(appUser2.getBed_pad_thick());


        // Times of 8 characters are cut to hours and minutes, e.g. "22:30:00" becomes "22:30"; a
        // null in any of these four throws, which disposeUser catches, so the user is then not
        // saved.
        if (8 == appUser2.getSleepBedTime().length()) {
            appUser2.setSleepBedTime(appUser2.getSleepBedTime().substring(0, 5));
        }
        if (8 == appUser2.getSleepWakeTime().length()) {
            appUser2.setSleepWakeTime(appUser2.getSleepWakeTime().substring(0, 5));
        }
        if (8 == appUser2.getSiestaBedTime().length()) {
            appUser2.setSiestaBedTime(appUser2.getSiestaBedTime().substring(0, 5));
        }
        if (8 == appUser2.getSiestaWakeTime().length()) {
            appUser2.setSiestaWakeTime(appUser2.getSiestaWakeTime().substring(0, 5));
        }


        // These two are guarded separately so a failure here still lets the user be saved.
        try {
            if (8 == appUser2.getWakeTime().length()) {
                appUser2.setWakeTime(appUser2.getWakeTime().substring(0, 5));
            }
            if (8 == appUser2.getSleepTime().length()) {
                appUser2.setSleepTime(appUser2.getSleepTime().substring(0, 5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Saved after trimming, so Realm keeps the shortened times.
        appUser2Model.saveAppUser2(appUser2);
    }

    public void closeRealm() {
        realm.close();
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * Reads the cached v2 user from Realm; without one the exception is caught and no image is
     * shown. Gender 0 passes true, and the gender is recorded so diposeUser2 reloads only on
     * change.
     */
    public void initImage() {
        try {
            //控制麦吉头像
            String head_sign = (String) SPUtils.get(context, "head_sign", "");
            // Falls back to -1 when no user id is stored.
            int userid = (int) SPUtils.get(context, "userid", -1);
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            iPersonalInfoView.showUserImage(appUser2.getGender() == 0 ? true : false, AliClient.getLoadUri(userid, head_sign));
            gender = appUser2.getGender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as initImage() but uses the given user instead of reading Realm.
     */
    public void initImage(AppUser2 appUser2) {
        try {
            //控制麦吉头像
            String head_sign = (String) SPUtils.get(context, "head_sign", "");
            int userid = (int) SPUtils.get(context, "userid", -1);
            iPersonalInfoView.showUserImage(appUser2.getGender() == 0 ? true : false, AliClient.getLoadUri(userid, head_sign));
            gender = appUser2.getGender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
