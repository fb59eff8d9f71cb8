/*
 * Scans a QR code either live from the camera or from an image picked on the device. A
 * zxing-android-embedded CaptureManager drives the DecoratedBarcodeView and receives the
 * activity's pause, resume, save-state and destroy calls through the overrides here. The gallery
 * path checks the storage read permission, asking through PermissionManagerDialog when it is
 * missing, then opens ImagePicker. It decodes the first chosen file on a DecodeImageTask and
 * passes the text to returnScanResult, which finishes with RESULT_OK and a "SCAN_RESULT" extra.
 * The torch button flips isTorchOn and swaps its own icon.
 */
package com.melderel.smartbed.activity.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.chat.PermissionManagerDialog;
import com.melderel.smartbed.entity.PermissionInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BarcodeDecoder;
import unnamed.ImagePicker;
import com.melderel.smartbed.util.JsonHelp;
import org.xutils.common.util.LogUtil;
import unnamed.SmartBedUtils;

public class CustomScanActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    public CaptureManager captureManager;
    public ImageView lightButton;
    public ImageView chooseImageButton;
    public DecoratedBarcodeView barcodeView;
    /**
     * Request code for ImagePicker; onActivityResult matches it to send picked images to decoding.
     */
    public final static int REQUEST_PICK_IMAGE = 0x01;

    /**
     * Tracks only what the button last asked for; the empty onTorchOn and onTorchOff callbacks
     * never update it.
     */
    public boolean isTorchOn = false; // 添加标志位来记录闪光灯状态

    /**
     * The permission dialog reports, when it is dismissed, whether every listed permission is
     * held. A refusal or a cancel therefore leaves the picker closed, and a grant opens it.
     */
    private void onPermissionDialogResult(boolean granted) {
        if (granted) {
            requestImagePick();
        }
    }

    /**
     * Shows a toast when no QR code was recognized, otherwise returns the decoded text.
     */
    public void onQrDecoded(String resultString) {
        // A null result means the decoder found no code in the image.
        if (resultString == null) {
            SmartBedUtils.showCenterToast(this, "无法识别二维码");
        } else {
            returnScanResult(resultString);
        }
    }

    public final void returnScanResult(String link) {
        // "SCAN_RESULT" is also the extra name used by zxing-android-embedded for camera results,
        // so a caller can read both paths the same way.
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", link); // 将扫描结果放入 Intent 中
        setResult(RESULT_OK, intent); // 设置结果代码为 RESULT_OK
        finish(); // 关闭扫描界面
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confignet_qrcode);
        Toolbar toolbar = findViewById(R.id.tb_bedtrl2_toolbar);
        //设置标题和导航按钮
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult returns the default RESULT_CANCELED to the caller.
                CustomScanActivity.this.finish();
            }
        });

        lightButton = findViewById(R.id.btn_switch);
        chooseImageButton = findViewById(R.id.chooseimage);
        barcodeView = findViewById(R.id.dbv_custom);
        // The listener is registered, but both of its callbacks are empty; the click handler below
        // keeps the icon in step instead.
        barcodeView.setTorchListener(CustomScanActivity.this);

        // On devices without the camera flash feature the torch button is removed from the layout.
        if (!hasFlash()) {
            lightButton.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, barcodeView);
        // Scan options come from the launch intent, and state saved in onSaveInstanceState is
        // restored here; decode() then starts camera decoding.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        // 切换闪光灯
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inverts isTorchOn, switches the torch to match and swaps the button
                // background between the normal and the highlighted icon.
                if (isTorchOn) {
                    isTorchOn = false;
                    barcodeView.setTorchOff(); // 关闭闪光灯
                    lightButton.setBackgroundResource(R.drawable.icon_light);
                } else {
                    isTorchOn = true;
                    barcodeView.setTorchOn(); // 打开闪光灯
                    lightButton.setBackgroundResource(R.drawable.icon_light_high);
                }
            }
        });

        // 选择相册图片
        chooseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestImagePick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the CaptureManager can release what it holds when the activity goes away.
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that the barcode view consumes stops here; any other key gets the default activity
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the camera preview follows the activity's pause and resume.
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only the single-argument overload below passes state to the CaptureManager.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The CaptureManager writes its own state so that initializeFromIntent can restore it
        // after recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }

    public final boolean hasFlash() {
        // The answer depends on the device feature list, not on whether a camera is currently
        // open.
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * A static class with a WeakReference, so a pending decode does not keep a finished activity
     * in memory.
     */
    public static class DecodeImageTask extends AsyncTask<String, Integer, String> {

        public WeakReference<Activity> activityRef;
        public String imagePath;

        public DecodeImageTask(Activity activity, String imagePath) {
            activityRef = new WeakReference<>(activity);
            this.imagePath = imagePath;
        }

        @Override
        public String doInBackground(String... strings) {
            // Runs off the main thread and decodes the path stored at construction; the varargs
            // passed to execute are not read.
            return BarcodeDecoder.decodeFile(imagePath);
        }

        @Override
        public void onPostExecute(String resultString) {
            super.onPostExecute(resultString);
            // The cast assumes the task was started by decodeImage. If the activity has already
            // been collected, the result is dropped.
            CustomScanActivity activity = (CustomScanActivity) activityRef.get();
            if (activity != null) {
                activity.onQrDecoded(resultString);
            }
        }
    }

    public void requestImagePick() {
        //检测读写权限是否已经授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有该项权限的授权，需要进行权限申请
            ArrayList<PermissionInfo> permissions = new ArrayList<>();
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.setPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            permissionInfo.setName("媒体和文件访问权限");
            permissionInfo.setDescription("访问存储文件系统，需要您授权媒体和文件访问权限！");
            permissions.add(permissionInfo);
            PermissionManagerDialog permissionDialog = new PermissionManagerDialog("权限管理", "为保证你能正常使用选择本地图片功能，需要向你申请以下权限：", permissions, new PermissionManagerDialog.ResultCallback() {
                @Override
                public void onResult(boolean isOk) {
                    onPermissionDialogResult(isOk);
                }
            });
            permissionDialog.showDialog(getSupportFragmentManager());
        } else {
            // Camera capture and cropping are off. Multi-select is on, but onActivityResult
            // decodes only the first path.
            var selector = ImagePicker.create()
                    .showCamera(false)
                    .setCrop(false)
                    .setAspectRatio(1.0f)
                    .setMultiSelect(true)
                    .setCompress(false);
            selector.start(this, REQUEST_PICK_IMAGE);
        }
    }

    public final void decodeImage(String imagePath) {
        // The image path is kept in the task's constructor; the argument to execute is not used.
        new DecodeImageTask(this, imagePath).execute(imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // Null data (for example a cancelled picker) returns quietly; resultCode
                    // itself is not checked.
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
                    LogUtil.d("选择图片============" + JsonHelp.toJson(selectList));
                    // For a selection ["/a.jpg", "/b.jpg"] only "/a.jpg" is decoded. A null or
                    // empty list shows the read-failure toast instead.
                    if (selectList != null && selectList.size() > 0) {
                        decodeImage(selectList.get(0));
                    } else {
                        SmartBedUtils.showCenterToast(this, "图片读取失败");
                    }
                    break;
                default:
                    // Request codes other than the picker's are left to the default handling.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } catch (Exception e) {
            // Any exception while reading or dispatching the picker result is only printed, and
            // the activity stays open.
            e.printStackTrace();
        }
    }
}
