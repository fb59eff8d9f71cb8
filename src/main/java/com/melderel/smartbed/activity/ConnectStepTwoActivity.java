/*
 * Wi-Fi step of the connection flow: it shows network text, takes the Wi-Fi password and goes on
 * to NewBedActivity. A WifiPermissionHelper built in onCreate gets the next-button click through
 * onNextStep, permission results through onPermissionResult, and a showWifiInfo call on every
 * onResume. The StepTwoView methods here (setContentText, goToNewBed, showGpsDialog, showMessage,
 * showLocationPermissionTip) are the screen updates that helper can request.
 */
package com.melderel.smartbed.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import unnamed.PermissionUtils;
import unnamed.SmartBedUtils;
import unnamed.StepTwoView;
import unnamed.WifiPermissionHelper;

@ContentView(R.layout.activity_configtwo)
public class ConnectStepTwoActivity extends BaseActivity implements StepTwoView {

    public static final String TAG = "ConnectStepTwoActivity";
    /**
     * Null until onCreate; next, onResume and the permission callback all use it.
     */
    public WifiPermissionHelper presenter;
    @ViewInject(R.id.etPassword)
    public EditText passwordInput;
    @ViewInject(R.id.tv_content)
    public TextView contentText;
    /**
     * Set while the GPS prompt is open and cleared to null by either of its buttons.
     */
    public Dialog locationDialog;

    @Event(2131296395)
    private void next(View view) {
        // The helper gets the activity and decides whether to go on, prompt for GPS or show a
        // message.
        presenter.onNextStep(this);
    }


    @Override
    public void showGpsDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_gobind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(view);
        // Not cancelable, so the prompt closes only through its two buttons.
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
        // -2 is WRAP_CONTENT, so the height follows the content while the width comes from
        // dialog_width.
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

                // If no activity handles the settings action, the exception is printed and the
                // dialog is still dismissed below.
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
     * 携带wifi密码进入下一步
     */
    @Override
    public void goToNewBed() {
        Intent intent = new Intent(this, NewBedActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps NewBedActivity out of the back stack once the user leaves
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Read when the method is called, so an empty field sends "" as the "password" extra.
        String pwd = passwordInput.getText().toString();
        intent.putExtra("password", pwd);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_configtwo_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built after the toolbar is set up. Before this line the helper field is null.
        presenter = new WifiPermissionHelper(this, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs before the helper gets the request code and grant results.
        PermissionUtils.finishRequest();
        presenter.onPermissionResult(requestCode, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from location or Wi-Fi settings calls showWifiInfo
        // again.
        presenter.showWifiInfo();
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
