/*
 * Runs a set-password screen that checks the input itself before handing it to LoginPresenter2.
 * Each field has its own eye ImageView, and two boolean fields track whether that field is
 * currently shown in plain text. Confirm checks each entry's length and spaces, then that both
 * match, then PasswordValidator, and only then calls presenter.resetPassword. Of the IPasswordView
 * callbacks, only closeView, onPasswordChangeSucceeded, onSetPasswordSuccess and showToast do
 * anything; the rest are empty. The presenter is created in onCreate and its Realm is closed in
 * onDestroy.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import unnamed.LoginPresenter2;
import com.melderel.smartbed.view.IPasswordView;
import unnamed.PasswordValidator;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_password_2gen)
public class PasswordActivity_2gen extends BaseActivity implements IPasswordView {

    @ViewInject(R.id.pa_title)
    public TextView titleView;

    @ViewInject(R.id.et_pwd_password)
    public EditText passwordField;

    @ViewInject(R.id.et_pwd_rePassword)
    public EditText rePasswordField;

    @ViewInject(R.id.iv_show_pw)
    public ImageView showPasswordIcon;

    @ViewInject(R.id.iv_show_repw)
    public ImageView showRePasswordIcon;

    public LoginPresenter2 presenter;
    /**
     * Both flags start false, treating both fields as masked at launch. Each flag must match what
     * its field currently shows, or the next tap shows the wrong icon.
     */
    public boolean isPasswordVisible = false;
    public boolean rePassVisible = false;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        // Delivered on the main thread; this relies on onCreate having already created the
        // presenter.
        presenter.handleEvent(event);
    }

    @Override 
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps passwords out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, 
                            WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.pa_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                finish();
            }
        });

        // The title is always "Set password"; VERIFY_MODE is not consulted on this screen.
        titleView.setText("设置密码");
        presenter = new LoginPresenter2(this, this);
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override 
    public String getPassword() {
        // Returns null rather than the field text. confirm passes the password to the presenter
        // directly instead.
        return null;
    }

    @Override 
    public String getRePasswordText() {
        return null;
    }

    @Override 
    public void showProgress(String message) {
    }

    @Override 
    public void hideProgress() {
    }

    @Override 
    public void showError(String message) {
    }

    @Override 
    public void showInfoToast(String message) {
    }

    @Override 
    public void setPasswordVisible(boolean visible, EditText field) {
    }

    @Override 
    public void openConnectStepOne() {
    }

    @Override 
    public void navigateToMain() {
    }

    @Override 
    public void closeView() {
        finish();
    }

    @Override 
    public void onPasswordChangeSucceeded() {
        // The forgotten password is set: the same ending as a new one.
        onSetPasswordSuccess();
    }

    @Override 
    public void onPasswordChangeConfirmed() {
    }

    @Override 
    public void onSetPasswordSuccess() {
        // On confirm it dismisses the shared dialog, stops the presenter, and makes ChooseActivity
        // the only activity in a fresh task.
        DialogHelper.showSuccessDialog(this, "密码修改成功！", new DialogHelper.DialogCallback() {
            @Override 
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                presenter.onStop();
                Intent chooseIntent = new Intent(PasswordActivity_2gen.this, ChooseActivity.class);
                chooseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(chooseIntent);
                finish();
            }
        });
    }

    @Override 
    public void showToast(String message) {
        // Shows messages from the presenter as an error dialog.
        DialogHelper.showErrorDialog(this, message);
    }

    @Override 
    public void onSessionExpired() {
    }

    @Event(R.id.iv_show_pw)
    private void show_pw(View view) {
        // A true flag means the text is visible, so this tap masks it again. Otherwise it reveals
        // the text and shows the open-eye icon.
        if (isPasswordVisible) {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordIcon.setImageResource(R.drawable.hide_pwd);
            // Moves the cursor back to the end after the transformation method changes, so typing
            // continues after the last character.
            passwordField.setSelection(passwordField.getText().length());
        } else {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordIcon.setImageResource(R.drawable.show_pwd);
            passwordField.setSelection(passwordField.getText().length());
        }
        // Flipped only after the change, so the flag always records what is now on screen.
        isPasswordVisible = !isPasswordVisible;
    }

    @Event(R.id.iv_show_repw)
    private void show_repw(View view) {
        // Same toggle as the first field, using its own flag and icon.
        if (rePassVisible) {
            rePasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showRePasswordIcon.setImageResource(R.drawable.hide_pwd);
            rePasswordField.setSelection(rePasswordField.getText().length());
        } else {
            rePasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showRePasswordIcon.setImageResource(R.drawable.show_pwd);
            rePasswordField.setSelection(rePasswordField.getText().length());
        }
        rePassVisible = !rePassVisible;
    }

    @Event(2131296431)
    private void confirm(View view) {
        // Each entry must be 8 to 16 characters with no space, or the toast explains the format.
        // Example: "abc12345" (8 characters) passes, while "abc 12345" fails because of the space.
        if (passwordField.getText().toString().length() < 8
                || passwordField.getText().toString().length() > 16
                || passwordField.getText().toString().contains(" ")) {
            ToastUtils.showLongToast(this, "必须是8-16个英文字母、数字和符号（除空格）");
        } else if (rePasswordField.getText().toString().length() < 8
                || rePasswordField.getText().toString().length() > 16
                || rePasswordField.getText().toString().contains(" ")) {
            ToastUtils.showLongToast(this, "必须是8-16个英文字母、数字和符号（除空格）");
        } else if (!passwordField.getText().toString().equals(rePasswordField.getText().toString())) {
            ToastUtils.showLongToast(this, "两次密码不一致");
        } else if (!PasswordValidator.isValidPassword(passwordField.getText().toString())) {
            ToastUtils.showLongToast(this, "密码需包含数字和字母！");
        } else {
            // Reached only when every check above passes, and it sends the first field's text.
            presenter.resetPassword(this, passwordField.getText().toString());
        }
    }
}
