/*
 * Shows the warning prompt settings, an on/off switch and two contact phone fields, and acts as
 * the IWarnPromptView for WarnPromptPresenter. The presenter is built in onCreate, called again on
 * every onResume, and reaches the widgets through getter and setter pairs; the phone getters trim
 * their text. Results come back as typed toasts, a relogin prompt, or error and success dialogs
 * that both finish the screen. MessageEvents are passed straight to the presenter's requestData.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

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

import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;
import com.melderel.smartbed.presenter.WarnPromptPresenter;
import com.melderel.smartbed.view.IWarnPromptView;

@ContentView(R.layout.activity_warnprompt)
public class WarnPromptActivity extends BaseActivity implements IWarnPromptView {
    public static final String TAG = "WarnPromptActivity";

    @ViewInject(R.id.sc_warnprompt_switch)
    public SwitchCompat warnSwitchView;
    @ViewInject(R.id.et_warnprompt_fcontact)
    public EditText firstContactEdit;
    @ViewInject(R.id.et_warnprompt_scontact)
    public EditText secondContactEdit;

    public WarnPromptPresenter presenter;


    @Event(R.id.tv_warnprompt_setting)
    private void setting(View view) {
        // Only forwards to the presenter; the screen itself stores nothing.
        presenter.setting();
    }

    /**
     * Bound to the switch but empty, so the switch state reaches the presenter only when
     * getSwitchStatus is called.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.sc_warnprompt_switch)
    private void warnSwitch(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created after the toolbar is set up; the first onResume runs after this and can use it.
        presenter = new WarnPromptPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards every resume, including the first one after onCreate, to the presenter.
        presenter.onResume();
    }

    @Override
    public boolean getSwitchStatus() {
        return warnSwitchView.isChecked();
    }

    @Override
    public void setSwitchStatus(boolean checked) {
        warnSwitchView.setChecked(checked);
    }

    @Override
    public String getFirstPhone() {
        // Trimmed, so a field of only spaces comes back as an empty string.
        return firstContactEdit.getText().toString().trim();
    }

    @Override
    public void setFirstPhone(String text) {
        firstContactEdit.setText(text);
    }

    @Override
    public String getSecondPhone() {
        return secondContactEdit.getText().toString().trim();
    }

    @Override
    public void setSecondPhone(String text) {
        secondContactEdit.setText(text);
    }

    @Override
    public void showErrorToast(String message) {
        // Passes type "error" and 0 to ToastUtils; showInfoToast differs only in passing "info".
        ToastUtils.showStyledToast(WarnPromptActivity.this, "error", 0, message);
    }

    @Override
    public void showInfoToast(String message) {
        ToastUtils.showStyledToast(WarnPromptActivity.this, "info", 0, message);
    }

    @Override
    public void showTokenError() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

                // Clears stored values through the presenter before navigateToLogin writes "smart"
                // and clears the task.
                presenter.clearSP();

                navigateToLogin();
            }
        });
    }

    @Override
    public void showErrorDialog() {
        // Shown when loading fails; acknowledging closes the shared dialog and finishes the
        // screen, so the user never edits an unloaded form.
        DialogHelper.showErrorDialogWithCallback(
                this,
                "加载温馨提示信息失败",
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                        DialogHelper.DialogBuilder.dismissSharedDialog();
                        finish();
                    }
                }
        );
    }

    @Override
    public void showSuccessDialog() {
        // Acknowledging success closes the shared dialog and finishes the screen.
        DialogHelper.showSuccessDialog(
                this,
                "提交成功！",
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                        DialogHelper.DialogBuilder.dismissSharedDialog();
                        finish();
                    }
                }
        );
    }

    public final void navigateToLogin() {
        // Writes 2 under "smart" first; NEW_TASK with CLEAR_TASK removes this screen and
        // everything below it.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void navigateToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        // Runs on the main thread because of ThreadMode.MAIN and forwards every event unfiltered.
        presenter.requestData(messageEvent);
    }
}
