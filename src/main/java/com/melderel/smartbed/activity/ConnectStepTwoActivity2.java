/*
 * Variant of the Wi-Fi step with an editable network-name field, a password show/hide toggle, a
 * jump to system Wi-Fi settings and a live watch on Wi-Fi connection state. Like
 * ConnectStepTwoActivity, it gives the next click, permission results and a showWifiInfo call on
 * each onResume to a WifiPermissionHelper built in onCreate. A BroadcastReceiver made in the
 * constructor is registered in onResume and unregistered in onDestroy. When that receiver sees a
 * connected network, updateSsidDisplay rereads the SSID into the name field. goToNewBed chooses
 * NewBedActivity2 or NewBedActivity by SmartBedUtils.isSmartModeEnabled and passes the typed
 * password.
 */
package com.melderel.smartbed.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melderel.smartbed.R;

import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import org.xutils.common.util.LogUtil;
import unnamed.PermissionUtils;
import unnamed.SmartBedUtils;
import unnamed.StepTwoView;
import unnamed.WifiPermissionHelper;

@ContentView(R.layout.activity_configtwo2)
public class ConnectStepTwoActivity2 extends BaseActivity implements StepTwoView {

    public static final String TAG = "ConnectStepTwoActivity2";
    public WifiPermissionHelper presenter;
    @ViewInject(R.id.etPassword)//密码
    public EditText passwordInput;
    /**
     * An EditText here, so the user can overwrite the name that setContentText or
     * updateSsidDisplay fills in.
     */
    @ViewInject(R.id.tv_content)
    public EditText contentText;//wifi名字
    @ViewInject(R.id.img1)
    public ImageView passwordToggle;// 明文密码切换小眼睛
    public Dialog locationDialog;
    // 是否可见
    public boolean passwordVisible = false;
    /**
     * Created in the constructor, so it exists before the first onResume registers it and is
     * non-null when onDestroy checks it.
     */
    public BroadcastReceiver wifiReceiver;
    /**
     * Last SSID read by updateSsidDisplay, normalised to "" when unknown.
     */
    public String ssid = "";

    public ConnectStepTwoActivity2() {
        // Callbacks here run on the activity's main thread, so updating the EditText from them is
        // allowed.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                try {
                    // WiFi连接状态广播
                    if (Objects.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                        Parcelable parcelableExtra = intent
                                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        if (null != parcelableExtra) {
                            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                            // Only the CONNECTED state refreshes the name; a disconnect leaves the
                            // field as it is.
                            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                                handleWifiConnected(ConnectStepTwoActivity2.this);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Static entry point that the receiver uses to reach the enclosing activity's
     * updateSsidDisplay.
     */
    public static void handleWifiConnected(ConnectStepTwoActivity2 activity) {
        activity.updateSsidDisplay();
    }

    @Event(2131296395)
    private void next(View view) {
        presenter.onNextStep(this);
    }
    // 打开wifi设置
    @Event(2131296945)
    private void changewifi(View view) {
        openWifiSettings();
    }

    @Event(2131296668)
    private void show_pw1(View view){
        // Trace: starting from false, the first tap shows plain text with the show_pwd icon and
        // sets the flag to true; the next tap masks again with hide_pwd.
        if (passwordVisible) {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggle.setImageResource(R.drawable.hide_pwd);
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setImageResource(R.drawable.show_pwd);
        }
        // 光标移到最后
        passwordInput.setSelection(passwordInput.getText().length());
        // Flipped after the view update, so the branch above always reads the state before this
        // click.
        passwordVisible = !passwordVisible;
    }

    @Override
    public void showGpsDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_gobind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        //绑定控件
        TextView tv_words = view.findViewById(R.id.tv_words);//标题
        Button gobind_confirm = view.findViewById(R.id.gobind_confirm);//确认
        Button gobind_cancel = view.findViewById(R.id.gobind_cancel);//取消

        tv_words.setText("“去睡吧”请求打开GPS");
        gobind_confirm.setText("确认");

        locationDialog = builder.show();
        WindowManager.LayoutParams params = locationDialog.getWindow().getAttributes();
        int dimension = this.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        params.width = dimension;
        params.height = -2;
        locationDialog.getWindow().setAttributes(params);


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

                try {

                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                locationDialog.dismiss();
                locationDialog = null;

            }
        });
    }


    @Override
    public void setContentText(String contentText) {
        this.contentText.setText(contentText);
    }

    /**
     * 打开wifi设置页面
     */
    public void openWifiSettings() {
        try {
            // Raw settings action string. If no activity handles it, the toast asks the user to
            // change Wi-Fi by hand.
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } catch (Exception e) {
            Toast.makeText(this, "暂不支持自动跳转，请前往设置见面更改Wi-Fi", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Called from each onResume; the receiver is removed only in onDestroy.
     */
    public void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// 添加额外的 Wi-Fi 状态变化监听
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 监听连接性变化
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * 携带wifi密码进入下一步
     */
    @Override
    public void goToNewBed() {
        // Smart mode leads to NewBedActivity2, otherwise NewBedActivity. Both branches use
        // NO_HISTORY and put the password under "password".
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            Intent intent = new Intent(this, NewBedActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            String pwd = passwordInput.getText().toString();
            intent.putExtra("password", pwd);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NewBedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            String pwd = passwordInput.getText().toString();
            intent.putExtra("password", pwd);
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_configtwo_toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new WifiPermissionHelper(this, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is caught and printed.
        if (wifiReceiver != null) {
            try {
                unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.finishRequest();
        presenter.onPermissionResult(requestCode, grantResults);
    }


    /**
     * 显示 wifi 名称并注册 wifi 状态监听
     */
    @Override
    public void onResume() {
        super.onResume();
        // The helper fills the info first, then the receiver is registered, so later Wi-Fi
        // connections can overwrite the name field.
        presenter.showWifiInfo();
        registerWifiReceiver();


    }


    public final void updateSsidDisplay() {
        ssid = SmartBedUtils.getWifiSsid(this);
        // null, "" and the "<unknown ssid>" placeholder all become "", so the field is cleared
        // rather than showing the placeholder.
        if (ssid == null) {
            ssid = "";
        } else if ("".equals(ssid) || "<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        LogUtil.d("++++" + ssid);
        // Overwrites anything the user typed in the name field.
        contentText.setText(ssid);
    }

    @Override
    public void showMessage(String message) {
        DialogHelper.showTipsDialog(this, message);

    }

    @Override
    public void showLocationPermissionTip() {

        SmartBedUtils.showToast(this,"请前往设置打开定位权限");

    }
}
