/*
 * First step of the bed connection flow, where the user either accepts the agreement check box and
 * taps next, or scans a code that carries the device ID. Clicks and check-box changes are passed
 * to a ConnectStepOnePresenter built in onCreate, and the StepOneView methods here are how that
 * screen state is changed. Scanning runs checkPermissionsAndScan, then startScan, which opens
 * CaptureActivity for request code 100 or shows a GPS prompt. onActivityResult checks the returned
 * text, stores it under "scan_id" and opens BleConnectStepTwoActivity. The static
 * AppConstants.CONNECT_FLAG is shared with other screens: it is set to 3 before scanning and 2
 * before the BLE step, and a value of 0 sends back navigation to MainActivity.
 */
package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.melderel.scanzbar.zbar.CaptureActivity;
import com.melderel.smartbed.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import org.xutils.common.util.LogUtil;
import unnamed.PermissionUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.presenter.ConnectStepOnePresenter;
import unnamed.StepOneView;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_configone)
public class ConnectStepOneActivity extends BaseActivity implements StepOneView {

    public static final String TAG = "ConnectStepOneActivity";

    /**
     * Created in onCreate and null before it; every click handler and the permission callback
     * dereference it.
     */
    public ConnectStepOnePresenter presenter;
    @ViewInject(R.id.cb_heared)
    public CheckBox agreeCheckBox;
    /**
     * Shown only when SmartBedUtils.isSmartModeEnabled returns true; see onCreate.
     */
    @ViewInject(R.id.linearLayout7)
    public LinearLayout permissionLayout;

    /**
     * Holds the GPS prompt while it is open; both of its buttons dismiss it and set this back to
     * null.
     */
    public Dialog locationDialog;
    /**
     * Sent with the permission request; onRequestPermissionsResult forwards whatever code arrives
     * to the presenter without checking it against this value.
     */
    public int requestCode = 1001;
    /**
     * Requested as one group: if any one of the three is denied, all three are requested again.
     */
    public String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};
    // 扫一扫跳转
    @Event(2131296625)
    private void goScan(View view) {
        // Drops rapid repeat taps so the scanner is not launched twice.
        if (ClickUtils.isFastClick())
            return;
        checkPermissionsAndScan();
    }

    // 点击【下一步】
    @Event(2131296394)
    private void nextStep(View view) {
        if (ClickUtils.isFastClick())
            return;
        // An unticked box still reaches the presenter, with false, so the presenter decides how to
        // respond rather than the button doing nothing.
        if (!agreeCheckBox.isChecked()) {
            presenter.next(false);
            return;
        }
        presenter.next(true);
    }

    // 检测checkbox是否勾选
    @Event(2131296974)
    private void clickBox(View v) {
        // Sends the box state as it is after this click has toggled it.
        presenter.showClicked(agreeCheckBox.isChecked());
    }

    // 查看pdf
    @Event(2131297782)
    private void seePDF(View view) {
        try {
            Uri uri;
            // Picks one of two guide links by smart mode. The catch covers the case where
            // startActivity finds no app for ACTION_VIEW.
            if (SmartBedUtils.isSmartModeEnabled(this)){uri = Uri.parse("https://cdn.example/bt_wifi_config.pdf"); }
            else {uri = Uri.parse("https://download.example/wifi_config.pdf");}
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示开启gps弹框
     */
    @Override
    public void showGpsDialog() {

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_gobind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(view);
        // Back and outside taps cannot close it, so the user must pick one of its two buttons.
        builder.setCancelable(false);
        builder.create();
        //绑定控件
        TextView tv_words = view.findViewById(R.id.tv_words);//标题
        Button gobind_confirm = view.findViewById(R.id.gobind_confirm);//确认
        Button gobind_cancel = view.findViewById(R.id.gobind_cancel);//取消

        tv_words.setText("“去睡吧”请求打开GPS");
        gobind_confirm.setText("确认");

        // show() returns the dialog that is displayed. That instance is kept so the buttons can
        // dismiss it.
        locationDialog = builder.show();
        WindowManager.LayoutParams params = locationDialog.getWindow().getAttributes();
        int dimension = this.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        params.width = dimension;
        // -2 is WRAP_CONTENT, so the height follows the content while the width is fixed to
        // dialog_width.
        params.height = -2;
        locationDialog.getWindow().setAttributes(params);

        // 取消、确认按钮点击事件
        gobind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                locationDialog.dismiss();
                locationDialog = null;
            }
        });
        gobind_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 打开系统定位权限设置页
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Nothing here restarts the scan when the user returns from location settings;
                // they have to tap scan again.
                startActivity(intent);

                locationDialog.dismiss();
                locationDialog = null;

            }
        });
    }


    @Override
    public void startScan() {
        // Scanning needs location services on. With them off, the user gets the GPS prompt instead
        // of the scanner.
        if (SmartBedUtils.isLocationEnabled(this)) {
            startCaptureActivity();
        } else {
            showGpsDialog();
        }
    }

    /**
     * 显示同意样式
     *
     * @param choose 不同意或者同意 (T/F)
     */
    @Override
    public void setAgreeChecked(boolean choose) {
        agreeCheckBox.setChecked(choose);
    }

    /**
     * 检查权限
     */

    public final void checkPermissionsAndScan() {
        // When smart mode is off, the scan button does nothing, with no permission request and no
        // message.
        if (!SmartBedUtils.isSmartModeEnabled(this)) return;

        // Below Android M, permissions are granted at install time, so scanning starts straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> failList = PermissionsUtils.findDeniedPermissions(this, permissions);
            // The result of this request comes back through onRequestPermissionsResult to the
            // presenter, not straight to startScan.
            if (failList.size() > 0) {
                PermissionUtils.requestPermissions(
                        this,
                        permissions,
                        requestCode,
                        "camera_and_location");
            } else {
                startScan();
            }
        } else {
            startScan();
        }

    }


    /**
     * 启动扫描页
     */
    public final void startCaptureActivity() {
        // Marks the flow as the scan path before the scanner opens. The back handlers here read
        // this static only for the value 0.
        AppConstants.CONNECT_FLAG = 3;
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void openStepTwo() {
        startActivity(new Intent(this, ConnectStepTwoActivity.class));
    }

    /**
     * 扫码返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires all three: the scanner finished OK, the reply is for request 100, and an Intent
        // came back.
        if (resultCode == RESULT_OK && 100 == requestCode && data != null) {
            try {
                String result = data.getStringExtra("extra_string");
                // Accepts "TEST_x" because the text is lowercased first, or any 16- or
                // 20-character text starting with "KS". For example, "KS" plus 14 characters
                // passes, while "KS123" (length 5) shows the toast.
                if (result != null && (result.toLowerCase().startsWith("test_") || // 测试 ID 支持
                        ((16 == result.length() || 20 == result.length()) && result.startsWith("KS")))) {//普通 ID 支持

                    LogUtil.d("解析到的内容为" + result);
                    // Stored before the next screen opens, so it is in SPUtils when
                    // BleConnectStepTwoActivity starts.
                    SPUtils.put(this, "scan_id", result);
                    openBleStepTwo();
                } else {
                    // A rejected code keeps the user on this screen.
                    Toast.makeText(this, "请确认您输入的序列号", Toast.LENGTH_SHORT).show();
                    return;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_configone_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CONNECT_FLAG at 0, MainActivity is opened before finishing, so leaving this
                // screen lands there.
                if (AppConstants.CONNECT_FLAG == 0) {
                    startActivity(new Intent(ConnectStepOneActivity.this, MainActivity.class));
                }
                finish();
            }
        });
        presenter = new ConnectStepOnePresenter(this, this);

        try {
            // Any exception while setting visibility is only printed, so onCreate still completes.
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                permissionLayout.setVisibility(View.VISIBLE);
            } else {
                permissionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key follows the same rule as the toolbar arrow, and the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动态权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs before the presenter sees the request code and grant results.
        PermissionUtils.finishRequest();
        presenter.disposeRequestPermissionsResult(requestCode, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMessage(String message) {
        DialogHelper.showTipsDialog(this, message);


    }

    /**
     * 进入BLE配置
     */
    @Override
    public void openBleStepTwo() {
        // Marks the BLE path in the shared flag before BleConnectStepTwoActivity opens.
        AppConstants.CONNECT_FLAG = 2;
        startActivity(new Intent(this, BleConnectStepTwoActivity.class));
    }

    @Override
    public void showLocationPermissionTip() {
        ToastUtils.showStyledToast(this, "info", 0, "请前往设置打开定位权限！");
    }
}
