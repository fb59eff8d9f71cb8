/*
 * Settings screen that shows and edits the data-upload and vibration switches and links to
 * account, password, about, policy and registration pages. It implements ISettingView: a
 * DeviceSettingsPresenter, built in onCreate with this activity as both context and view, holds
 * the settings logic and calls back into the view methods here to update switches, labels, dialogs
 * and toasts. Settings are reloaded on every onResume, EventBus messages are handed to the
 * presenter, and onDestroy asks the presenter to close its Realm.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import unnamed.AppConstants;
import unnamed.AppInfo;
import unnamed.AuthNavigator;
import unnamed.DeviceSettingsPresenter;
import unnamed.DialogHelper;
import com.melderel.smartbed.view.ISettingView;
import unnamed.SmartBedUtils;

/**
 * 应用设置页
 * 处理数据上传、震动提示等设置
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements ISettingView {
    private static final String TAG = "SettingActivity";
    /**
     * Created in onCreate; every click handler, onResume and onDestroy call it, so it must exist
     * before any of them run.
     */
    private DeviceSettingsPresenter presenter;
    @ViewInject(R.id.sc_setting_dataup)
    private SwitchCompat scSettingDataup;
    @ViewInject(R.id.ll_setting_dataup)
    private LinearLayout llSettingDataup;
    @ViewInject(R.id.sc_setting_vibrate)
    private SwitchCompat scSettingVibrate;
    @ViewInject(R.id.tv_setting_hardware)
    private TextView tvSettingHardware;
    @ViewInject(R.id.tv_version_name)
    private TextView tvVersionName;
    @ViewInject(R.id.ll_account_clear)
    private LinearLayout  ll_account_clear;
    @Event(R.id.ll_account_clear)
    private void account_clear(View view) {
        UIHelper.start(SettingActivity.this,ClearAccountActivity.class);
    }
    /**
     * 设置数据上传开关状态
     *
     * @param isChecked true：数据开始上传，false：数据停止上传
     */
    private void setDataupChecked(boolean isChecked) {
        // A programmatic setChecked fires no click, so the presenter is not called back when it
        // sets this switch.
        this.scSettingDataup.setChecked(isChecked);
    }

    @Event(R.id.sc_setting_dataup)
    private void dataUpControl(View view) {
        // Runs after the click has already toggled the switch, so isChecked gives the new state.
        presenter.setDataSwitch(scSettingDataup.isChecked());
    }

    /**
     * Unlike the data-upload switch, this one is bound to check changes, so setVibrate below also
     * reaches presenter.setVibrate whenever it changes the state.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.sc_setting_vibrate)
    private void vibrateSwitch(CompoundButton compoundButton, boolean b) {
        presenter.setVibrate(b);
    }

    /**
     * 帮助点击事件
     *
     * @param view
     */
    @Event(R.id.tv_question_tip)
    private void showQuestionTip(View view) {
        // Shows a help dialog with only the confirm button visible, an empty first paragraph and
        // two string-resource paragraphs.
        boolean hideRight = false;
        boolean hideLeft = true;
        String title = getString(R.string.data_upload);
        String text0 = "";
        String text1 = getString(R.string.question_data_up_content_1);
        String text2 = getString(R.string.question_data_up_content_2);
        String confirm = "知道啦";
        DialogHelper.showNewTipDialogWithSecondary(this, hideRight, hideLeft, title, text0, text1, text2, confirm, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Event(R.id.ll_setting_about)
    private void about(View view) {
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
    }

    @Event(R.id.ll_setting_change_password)
    private void changePassword(View view) {
        // Sets the shared AppConstants.VERIFY_MODE to 2 before PasswordActivity starts.
        AppConstants.VERIFY_MODE = 2;
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            startActivity(new Intent(SettingActivity.this, PasswordActivity.class));

        } else {
            startActivity(new Intent(SettingActivity.this, PasswordActivity.class));

        }
    }

    @Event(R.id.ll_setting_warn)
    private void warnPrompt(View view) {
        DialogHelper.showInfoShortDialog(this, "抱歉，该功能暂未开放，给您带来的不便敬请谅解！");
    }
    @Event(R.id.ll_setting_agreement_1)
    private void agreementPolicy2(View view) {
        // WebViewActivity gets its page through the "url" extra and its toolbar title through
        // "title".
        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
        intent.putExtra("url","https://www.sleepapp.example/thirdAdmin/appPrivate/api/private_policy?appId=1");
        intent.putExtra("title","隐私政策");
        startActivity(intent);

    }
    @Event(R.id.ll_setting_agreement)
    private void agreementPolicy(View view) {
        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
        intent.putExtra("url","https://www.sleepapp.example/thirdAdmin/appPrivate/api/user_license?appId=1");
        intent.putExtra("title","用户协议");
        startActivity(intent);

    }
    @Event(R.id.tv_icp)
    private void clickIcp(View view) {
        Uri uri = Uri.parse("https://beian.miit.gov.cn");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Skips the launch when no app can handle ACTION_VIEW for the link, which avoids
        // ActivityNotFoundException.
        if (it.resolveActivity(getPackageManager()) != null) {
            startActivity(it);
        }

    }
    @Event(R.id.tv_icp_1)
    private void clickIcp2(View view) {
        Uri uri = Uri.parse("https://beian.mps.gov.cn/#/query/webSearch");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        if (it.resolveActivity(getPackageManager()) != null) {
            startActivity(it);
        }

    }


    @Event(R.id.tv_setting_exit)
    private void exit(View view) {
        // Logout runs in the presenter; the view is only told through its callbacks.
        presenter.clearAllData();
    }

    @Override
    public void navigateToChoose() {
        Intent intent = new Intent(SettingActivity.this, ChooseActivity.class);
        // Clearing the task makes ChooseActivity the only screen left after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new DeviceSettingsPresenter(this, this);
        // Concatenating with "" turns the version name into a String, so a null result prints as
        // "null" instead of throwing.
        tvVersionName.setText(AppInfo.getVersionName(this) + "");
        // The account-clearing row is shown only when smart mode is enabled.
        if(SmartBedUtils.isSmartModeEnabled(this)){
            ll_account_clear .setVisibility(View.VISIBLE);
        }else {
            ll_account_clear .setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override
    public void showRelogin() {
        // On confirm the presenter's cache is cleared before login is shown, so the expired
        // session's data is not reused.
        DialogHelper.showInfoShortWithCallback(SettingActivity.this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearCache();
                AuthNavigator.navigateToLogin(SettingActivity.this);
            }
        });
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void onStateChanged(boolean enabled) {
        // Lets the presenter lock the upload switch while its state is uncertain.
        this.scSettingDataup.setEnabled(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the switches after returning from other screens.
        presenter.loadSettings();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.onEvent(event);
    }

    @Override
    public void setVibrate(boolean enabled) {
        scSettingVibrate.setChecked(enabled);
    }


    @Override
    public void showToast(String message) {
        SmartBedUtils.showToast(this, message);
    }

    @Override
    public void showWifiVersion(String notice) {
        tvSettingHardware.setText(notice);
    }

    @Override
    public void onToggled(boolean enabled) {

    }

    @Override
    public void onReady() {

    }


    @Override
    public void onFlagChanged(boolean state) { //判断更改开关
        try {
            // This callback may arrive off the main thread, so the switch is updated through
            // runOnUiThread.
            runOnUiThread(() -> setDataupChecked(state));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {
        DialogHelper.showLoading(this, "");

    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void onEnabledChanged(boolean enable) {

    }

    @Override
    public boolean isBusy() {
        // Reports the data-upload switch's checked state as the busy flag.
        return scSettingDataup.isChecked();
    }
}
