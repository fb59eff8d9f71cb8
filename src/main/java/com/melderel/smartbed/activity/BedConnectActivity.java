/*
 * Screen for connecting to a mattress: the user types a password, the connect button asks
 * BedConnectPresenter to handle it, and the presenter calls back through BedConnectView to show
 * help, report missing permissions or open NewBedActivity. The help is a three-step overlay: all
 * three panels become visible with only the first carrying an image, each tap hides the tapped
 * panel and puts the next image on the one below, and the last tap tells the presenter to disable
 * help. Resumes and permission results are forwarded to the presenter.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import com.melderel.smartbed.presenter.BedConnectPresenter;
import unnamed.BedConnectView;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;

/**连接床垫界面
 */
@ContentView(R.layout.activity_bed_connect)
public class BedConnectActivity extends BaseActivity implements BedConnectView {
    public static final String TAG = "BedConnectActivity";
    @ViewInject(R.id.tb_connectbed_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.etPassword)
    public EditText edPassword;
    @ViewInject(R.id.ll_bedconnect_help01)
    public LinearLayout ll_help01;
    @ViewInject(R.id.ll_bedconnect_help02)
    public LinearLayout ll_help02;
    @ViewInject(R.id.ll_bedconnect_help03)
    public LinearLayout ll_help03;
    public BedConnectPresenter presenter;

    @Event(R.id.ll_bedconnect_help)
    private void help(View view) {
        // Only the first panel gets its image here; the other two are visible but blank until the
        // earlier steps are tapped.
        ll_help01.setBackgroundResource(R.mipmap.help_connect01);
        ll_help01.setVisibility(View.VISIBLE);
        ll_help02.setVisibility(View.VISIBLE);
        ll_help03.setVisibility(View.VISIBLE);
    }
    @Event(R.id.btn_sendpassword)
    private void connect(View view) {
        presenter.disposeClickConnect();
        // The field is cleared after the presenter call returns, so getPassword still sees the
        // typed text during that call.
        edPassword.setText("");
    }
    @Event(R.id.ll_bedconnect_help01)
    private void clickStepOne(View views) {
        ll_help02.setBackgroundResource(R.mipmap.help_connect02);
        // Resource 0 removes the background image before the panel is hidden.
        ll_help01.setBackgroundResource(0);
        ll_help01.setVisibility(View.GONE);
    }
    @Event(R.id.ll_bedconnect_help02)
    private void clickStepTwo(View views) {
        ll_help03.setBackgroundResource(R.mipmap.help_connect03);
        ll_help02.setBackgroundResource(0);
        ll_help02.setVisibility(View.GONE);
    }
    @Event(R.id.ll_bedconnect_help03)
    private void clickStepThree(View views) {
        ll_help03.setBackgroundResource(0);
        ll_help03.setVisibility(View.GONE);
        // The presenter is told to disable help only after the third step has been tapped.
        presenter.disableHelp();
    }

    @Override
    public void showNoPermission() {
        ToastUtils.showStyledToast(this, "info", 0, "无相关的系统权限！");
    }

    @Override
    public void showHelp() {
        ll_help01.setBackgroundResource(R.mipmap.help_connect01);
        ll_help01.setVisibility(View.VISIBLE);
        ll_help02.setVisibility(View.VISIBLE);
        ll_help03.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPassword() {
        return edPassword.getText().toString();
    }

    @Override
    public void navigateToNewBed() {
        Intent intentBedCon = new Intent(BedConnectActivity.this,NewBedActivity.class);
        // NO_HISTORY keeps NewBedActivity off the back stack once the user leaves it.
        intentBedCon.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        String password = edPassword.getText().toString();
        // The typed password travels to NewBedActivity under the "password" extra.
        intentBedCon.putExtra("password",password);
        startActivity(intentBedCon);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With CONNECT_FLAG 0, MainActivity is started before this screen finishes; any
                // other value only finishes.
                if(AppConstants.CONNECT_FLAG == 0)
                startActivity(new Intent(BedConnectActivity.this, MainActivity.class));
                BedConnectActivity.this.finish();
            }
        });
        presenter = new BedConnectPresenter(this,this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(AppConstants.CONNECT_FLAG == 0)
            startActivity(new Intent(this, MainActivity.class));
            BedConnectActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils finishes its pending request before the presenter acts on grantResults.
        PermissionUtils.finishRequest();
        presenter.disposeRequestPermissionsResult(requestCode,grantResults);
    }
}
