/*
 * Handles the get-code and next buttons of the phone screen. RegisterPresenter reads the inputs
 * through the IRegView getters and drives the code countdown through updateCountdown and
 * onCountdownFinished. It also answers EventBus MessageEvents through onEvent. The countdown is
 * restored on each resume and cancelled on destroy.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IRegView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import unnamed.RegisterPresenter;
import unnamed.ToastUtils;

/**
 * Phone and verification-code screen of the first-generation account: registration when
 * AppConstants.VERIFY_MODE is 0, forgotten password when it is 1. RegisterPresenter does the
 * requests; on success the password screen opens.
 */
@ContentView(R.layout.activity_reg)
public class RegActivity extends BaseActivity implements IRegView {

    @ViewInject(R.id.etLoginName)
    public EditText phoneEdit;
    @ViewInject(R.id.etCode)
    public EditText codeEdit;
    @ViewInject(R.id.tv_getcode)
    public TextView getCodeView;
    @ViewInject(R.id.cb_reg_protocol)
    public CheckBox agreementBox;
    @ViewInject(R.id.btn_reg_next)
    public Button nextButton;
    public RegisterPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterPresenter(this, this);
    }

    @Event(R.id.tv_getcode)
    private void getCode(View view) {
        // Disabled before the request so repeated taps can't ask for a second code;
        // onCountdownFinished or showToast enables it again.
        getCodeView.setEnabled(false);
        presenter.requestCode();
    }

    @Event(R.id.btn_reg_next)
    private void next(View view) {
        // The loading dialog stays up until hideLoading or showError dismisses it.
        DialogHelper.showLoading(RegActivity.this, "");
        presenter.submitRegistration();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's countdown is restored on every resume, not only the first.
        presenter.restoreCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already unregistered from the EventBus when the countdown is
        // cancelled.
        presenter.cancelCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void requestData(MessageEvent messageEvent) {
        presenter.onEvent(messageEvent);
    }

    @Override
    public String getPhoneNumber() {
        // Both inputs are trimmed, so surrounding spaces never reach the presenter.
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return codeEdit.getText().toString().trim();
    }

    @Override
    public boolean isAgreementChecked() {
        return agreementBox.isChecked();
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, PasswordActivity.class));
        finish();
    }

    @Override
    public void setPhoneError(String tip) {
        // A null or empty tip clears the field's error marker; any other text is shown as the
        // error.
        phoneEdit.setError(tip == null || tip.isEmpty() ? null : tip);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showError(String tip) {
        DialogHelper.dismissCurrentDialog();
        // Closes any loading dialog opened by next before showing the error toast.
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, tip);
    }

    @Override
    public void onCountdownFinished() {
        getCodeView.setEnabled(true);
        getCodeView.setText("发送验证码");
    }

    @Override
    public void updateCountdown(int i) {
        // Re-disabled on each tick; with i = 45 the label reads 重新发送（45s）.
        getCodeView.setEnabled(false);
        getCodeView.setText("重新发送（" + i + "s）");
    }

    @Override
    public void showMessage(String tips) {
        // Success messages leave the get-code button as it is, while showToast also enables it
        // again.
        ToastUtils.showStyledToast(this, "success", Toast.LENGTH_SHORT, tips);
    }

    @Override
    public void showToast(String tips) {
        getCodeView.setEnabled(true);
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, tips);
    }
}
