/*
 * Account-clearing screen: tapping change_pas shows a confirmation dialog, and confirming calls
 * presenter.logout and then dismisses the dialog. A DeviceSettingsPresenter receives every
 * EventBus MessageEvent through requestData and drives the screen through ISettingView callbacks:
 * loading, dismissal, errors, a re-login prompt and the jump back to ChooseActivity. Callbacks for
 * settings this screen doesn't show are left empty, and isBusy always returns false. The presenter
 * is created in onCreate and its realm is closed in onDestroy.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import unnamed.AuthNavigator;
import unnamed.DeviceSettingsPresenter;
import unnamed.DialogHelper;
import com.melderel.smartbed.view.ISettingView;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_clear_account)
public class ClearAccountActivity extends BaseActivity implements ISettingView {

    /**
     * Used between onCreate and onDestroy by the dialog callbacks and by requestData.
     */
    public DeviceSettingsPresenter presenter;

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
    }

    /**
     * Nothing is cleared on this tap; the work waits for the dialog's confirm button.
     */
    @Event(R.id.change_pas)
    private void changePassword(View view) {
        DialogHelper.showClearAccountDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is started before the dialog closes. Progress and results come back
                // through showLoading, showError or navigateToChoose.
                presenter.logout();
                DialogHelper.dismissClearAccountDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        // Events are forwarded unfiltered; the presenter decides which ones matter.
        presenter.onEvent(messageEvent);
    }

    @Override
    public void showLoading() {
        DialogHelper.showLoading(ClearAccountActivity.this, "");
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void navigateToChoose() {
        Intent intent = new Intent(ClearAccountActivity.this, ChooseActivity.class);
        // NEW_TASK plus CLEAR_TASK wipes the existing task, so back from ChooseActivity cannot
        // return to screens of the cleared account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.showStyledToast(this, "error", 0, errorMessage);
    }

    @Override
    public void showRelogin() {
        // Asks the user to log in again after a long period of non-use. On confirm, the cache is
        // cleared before the login screen opens.
        DialogHelper.showInfoShortWithCallback(this,
                "由于您长时间未使用去睡吧，请您重新登录",
                "确认",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.clearCache();
                        AuthNavigator.navigateToLogin(ClearAccountActivity.this);
                    }
                }
        );
    }

    @Override
    public void onDataRefreshed() {
        // A refresh notice makes the presenter clear all of its data.
        presenter.clearAllData();
    }

    @Override
    public void setVibrate(boolean isVibrate) {

    }

    @Override
    public void showWifiVersion(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {

    }

    @Override
    public void onToggled(boolean isToggled) {

    }

    @Override
    public boolean isBusy() {
        // Always reports idle.
        return false;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onFlagChanged(boolean isFlagged) {

    }

    @Override
    public void onStateChanged(boolean isActive) {

    }
}
