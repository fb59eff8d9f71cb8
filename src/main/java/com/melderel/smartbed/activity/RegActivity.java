package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IRegView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.RegisterPresenter;
import unnamed.ToastUtils;

/**
 * Phone and verification-code screen of the first-generation account: registration when
 * AppConstants.VERIFY_MODE is 0, forgotten password when it is 1. RegisterPresenter does the
 * requests; on success the password screen opens.
 */
public class RegActivity extends BaseActivity implements IRegView {

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeView;
    public CheckBox agreementBox;
    public Button nextButton;
    public RegisterPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(AppConstants.VERIFY_MODE == 1 ? "忘记密码" : "注册");
        title.setTextSize(18);
        root.addView(title);
        phoneEdit = new EditText(this);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit);
        codeEdit = new EditText(this);
        codeEdit.setHint("验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEdit);
        getCodeView = new Button(this);
        getCodeView.setText("发送验证码");
        root.addView(getCodeView);
        agreementBox = new CheckBox(this);
        agreementBox.setText("我已阅读并同意《用户协议》《隐私政策》");
        root.addView(agreementBox);
        nextButton = new Button(this);
        nextButton.setText(AppConstants.VERIFY_MODE == 1 ? "下一步" : "注册");
        root.addView(nextButton);
        setContentView(root);

        presenter = new RegisterPresenter(this, this);
        getCodeView.setOnClickListener(v -> {
            getCodeView.setEnabled(false);
            presenter.requestCode();
        });
        nextButton.setOnClickListener(v -> {
            DialogHelper.showLoading(RegActivity.this, "");
            presenter.submitRegistration();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.restoreCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancelCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void requestData(MessageEvent messageEvent) {
        presenter.onEvent(messageEvent);
    }

    @Override
    public String getPhoneNumber() {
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
        phoneEdit.setError(tip == null || tip.isEmpty() ? null : tip);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showError(String tip) {
        DialogHelper.dismissCurrentDialog();
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, tip);
    }

    @Override
    public void onCountdownFinished() {
        getCodeView.setEnabled(true);
        getCodeView.setText("发送验证码");
    }

    @Override
    public void updateCountdown(int i) {
        getCodeView.setEnabled(false);
        getCodeView.setText("重新发送（" + i + "s）");
    }

    @Override
    public void showMessage(String tips) {
        ToastUtils.showStyledToast(this, "success", Toast.LENGTH_SHORT, tips);
    }

    @Override
    public void showToast(String tips) {
        getCodeView.setEnabled(true);
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, tips);
    }
}
