/*
 * Collects the Wi-Fi name and password for the bed and hands them to BleConnectStepFourActivity3
 * as the "ssid" and "pwd" extras, then closes itself. Each onResume registers wifiReceiver,
 * refills the SSID field and picks step1 or step2 from the Wi-Fi check. onPause unregisters the
 * receiver, so the two calls stay paired. While the page is shown, the receiver keeps the field
 * and the step layouts current. The next button runs a chain: runtime permissions on API 23 and up
 * (finished in onRequestPermissionsResult), then the location check, which either shows the GPS
 * dialog or moves on. The back key and the toolbar arrow both reopen ConnectActivity when it is
 * not running.
 */
package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;

import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import org.xutils.common.util.LogUtil;
import unnamed.PermissionUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_ble_three)
public class BleConnectStepThreeActivity extends BaseActivity {

    /**
     * Holds the last detected or entered network name. refreshSsid writes it and goToStepFour
     * overwrites it with the field text, so the field, not this value, decides what is sent.
     */
    public String ssid = "";
    /**
     * Filled only in goToStepFour, from the password field, and cleared in resetCredentials.
     */
    public String password = "";
    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.img1)
    public ImageView img1;
    @ViewInject(R.id.ble_wifi)
    public EditText ble_wifi;

    @ViewInject(R.id.ble_pw)
    public EditText ble_pw;


    @ViewInject(R.id.step1)
    public LinearLayout step1;
    @ViewInject(R.id.step2)
    public LinearLayout step2;

    /**
     * False means the next tap on img1 takes the reveal branch, and true means it masks the
     * password again. It starts false, so the first tap reveals.
     */
    public boolean isHide1 = false;


    /**
     * Toggles the password field between masked and plain text and swaps the icon to match. The
     * xUtils event annotation binds it to img1 clicks.
     */
    @Event(value = {R.id.img1})
    private void show_pw1(View view) {
        if (isHide1) {
            // 隐藏密码
            ble_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());

            img1.setImageResource(R.drawable.hide_pwd);
        } else {
            // 显示密码
            ble_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img1.setImageResource(R.drawable.show_pwd);
        }
        // 切换后将EditText光标置于末尾
        ble_pw.setSelection(ble_pw.getText().length());
        // Flipped after the branch so the following tap takes the other one.
        isHide1 = !isHide1;
    }


    /**
     * Holds the GPS dialog while it is shown; either button dismisses it and sets it back to null.
     */
    public Dialog bindDialog;


    /**
     * Asks the user to turn on GPS. The dialog is not cancelable, so it closes only through its
     * two buttons. Confirm opens the system location settings. Nothing here re-runs the check on
     * return, so the user has to tap next again.
     */
    public void showLocationDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gobind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        TextView words = view.findViewById(R.id.tv_words);
        Button savedevice = view.findViewById(R.id.gobind_confirm);
        Button btnCancel = view.findViewById(R.id.gobind_cancel);
        words.setText("“去睡吧”请求打开GPS");
        savedevice.setText("确认");

        bindDialog = builder.show();
        // The window exists only after show(), so its size is adjusted here: width comes from the
        // dialog_width dimension and height wraps the content.
        WindowManager.LayoutParams layoutParams = bindDialog.getWindow().getAttributes();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bindDialog.getWindow().setAttributes(layoutParams);


        //当点取消按钮时关闭弹窗
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    bindDialog.dismiss();
                    bindDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        //当点确认按钮时打开定位设置并关闭弹窗
        savedevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Settings are started before the dismiss, so if starting them throws, the
                    // catch is reached and the dialog stays open.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    bindDialog.dismiss();
                    bindDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Opens the system Wi-Fi settings; coming back triggers onResume, which reads the SSID again.
     */
    @Event(value = {R.id.ble_wifi_jump})
    private void goSetting(View view) {
        openWifiSettings();
    }

    /**
     * Starts the permission, location and step-four chain.
     */
    @Event(value = {R.id.btn_next})
    private void next(View view) {
        checkPermissions();
    }

    /**
     * Same as the ble_wifi_jump handler, bound to the changewifi control.
     */
    @Event(value = {R.id.changewifi})
    private void changewifi(View view) {

        openWifiSettings();


    }

    // 监听Wi-Fi状态的变化，刷新SSID并切换显示的step
    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        // Handles two actions in separate try blocks so that an exception in the first cannot skip
        // the second. Each intent carries one action, so at most one block acts.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            try {
                // Only a CONNECTED state refreshes the SSID; disconnect events leave the field as
                // it was.
                if (Objects.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            refreshSsid();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (Objects.equals(action, WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    // A missing extra defaults to disabled, which shows step2. The enabling,
                    // disabling and unknown states match no case and change nothing.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_ENABLED:
                            setStepVisible(true);
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            setStepVisible(false);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * If no activity can handle the Wi-Fi settings intent, startActivity throws, and the toast
     * tells the user to change Wi-Fi by hand.
     */
    public void openWifiSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "暂不支持自动跳转，请前往设置见面更改Wi-Fi", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * 根据Wi-Fi状态显示对应的step
     */
    public final void setStepVisible(boolean showStep1) {
        // Exactly one of the two layouts is visible: step1 when the argument is true, step2
        // otherwise.
        if (showStep1) {
            step1.setVisibility(View.VISIBLE);
            step2.setVisibility(View.GONE);
        } else {
            step1.setVisibility(View.GONE);
            step2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On API 23 and up, any denied entry causes all three permissions to be requested with
     * requestCode 1001. Otherwise, and on older releases where permissions are granted at install,
     * it goes straight to the location check.
     */
    public final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = PermissionsUtils.findDeniedPermissions(this, permissions);

            if (deniedPermissions.size() > 0) {
                PermissionUtils.requestPermissions(this, permissions, requestCode, "camera_and_location");
            } else {
                checkLocationEnabled();
            }
        } else {
            checkLocationEnabled();
        }
    }

    /**
     * Last gate before leaving: shows the GPS dialog when the location check fails, otherwise
     * opens step four.
     */
    public final void checkLocationEnabled() {
        if (!SmartBedUtils.isLocationEnabled(this)) {
            showLocationDialog();
        } else {
            goToStepFour();
        }

    }


    public final void refreshSsid() {
        ssid = SmartBedUtils.getWifiSsid(this);
        // Null, empty and the "<unknown ssid>" placeholder all become "", so the field is left
        // blank instead of showing a placeholder.
        if (ssid == null) {
            ssid = "";
        } else if ("".equals(ssid) || "<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        LogUtil.i("++++" + ssid);
        // This replaces whatever the user typed in the SSID field, on every resume and every
        // CONNECTED event.
        ble_wifi.setText(ssid);
    }

    /**
     * Called once from onCreate; later resumes keep the values.
     */
    public final void resetCredentials() {
        // 初始化界面时清空SSID和密码
        ssid = "";
        password = "";
    }

    public final void goToStepFour() {
        try {
            // Both fields are read at the moment of leaving, so a hand-edited SSID wins over the
            // detected one. For example, a detected "Home" edited to "Home5G" sends "Home5G".
            ssid = ble_wifi.getText().toString();
            password = ble_pw.getText().toString();

            Intent intent = new Intent(BleConnectStepThreeActivity.this, BleConnectStepFourActivity3.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("pwd", password);
            startActivity(intent);
            // Finishing removes this page from the back stack, so going back from step four skips
            // it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Behaves like the toolbar back arrow: it brings ConnectActivity forward with CLEAR_TOP only
     * when it is not already running, then finishes this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (!SmartBedUtils.isActivityRunning(BleConnectStepThreeActivity.this, ConnectActivity.class)) {
                Intent intent = new Intent(BleConnectStepThreeActivity.this, ConnectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    /**
     * Checked and requested as one set; a single denied entry is enough to request all of them.
     */
    public String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Matched in onRequestPermissionsResult so that results of other requests are ignored.
     */
    public int requestCode = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);//设置导航icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SmartBedUtils.isActivityRunning(BleConnectStepThreeActivity.this, ConnectActivity.class)) {
                    Intent intent = new Intent(BleConnectStepThreeActivity.this, ConnectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });
        // Clears the credentials once per creation; onResume then fills the SSID.
        resetCredentials();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so this pairing must be kept.
        registerWifiReceiver();
        refreshSsid();
        // 显示内容
        setStepVisible(SmartBedUtils.isWifiConnected(this));

    }


    /**
     * 注册Wi-Fi状态变化的广播监听器
     */
    public void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Called for every result, before the request code is checked.
        PermissionUtils.finishRequest();
        if (requestCode == this.requestCode) {
            // If all are granted, the chain continues to the location check. Any denial shows a
            // toast, and the chain stops until next is tapped again.
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                checkLocationEnabled();
            } else {
                showLocationPermissionToast();
            }
        }
    }

    /**
     * Shows a styled info toast asking the user to allow location in system settings.
     */
    public void showLocationPermissionToast() {
        ToastUtils.showStyledToast(this, "info", 0, "请前往设置打开定位权限！");
    }




}
