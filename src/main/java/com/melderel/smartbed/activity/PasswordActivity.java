/*
 * Runs the screen where the user types a new password twice, acting as the view for
 * LoginPresenter2. onCreate sets the title from AppConstants.VERIFY_MODE, builds the presenter,
 * and adds touch listeners that ask the presenter to toggle visibility when the eye icon inside a
 * field is tapped. The presenter answers through the IPasswordView callbacks, which swap the
 * field's masking and icon, show dialogs, or move to another screen. The confirm button only calls
 * presenter.submitPassword, and getPassword and getRePasswordText hand over the raw field text.
 * EventBus events reach the presenter on the main thread, and its Realm is closed in onDestroy.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.LoginPresenter2;
import com.melderel.smartbed.view.IPasswordView;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

/**
 * The layout must contain every id used with ViewInject and findViewById here, because onCreate
 * uses these views without null checks.
 */
@ContentView(R.layout.activity_password)
public class PasswordActivity extends BaseActivity implements IPasswordView {

    @ViewInject(R.id.pa_title)
    public TextView titleView;

    @ViewInject(R.id.et_pwd_password)
    public EditText passwordField;

    @ViewInject(R.id.et_pwd_rePassword)
    public EditText rePasswordField;

    /**
     * Stays null until onCreate, and requestData, onDestroy and every dialog callback use it
     * without a check.
     */
    public LoginPresenter2 presenter;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        // Subscribe with ThreadMode.MAIN makes EventBus deliver on the main thread, so the
        // presenter's handling may touch views directly.
        presenter.handleEvent(event);
    }

    @Override 
    public void onResume() {
        super.onResume();
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's Realm when the screen is torn down, after the base class has
        // run its own teardown.
        presenter.closeRealm();
    }

    @Override 
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording, and blanks the recent-apps preview
        // while passwords are on screen.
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

        // Mode 1 shows "Reset password" and mode 2 shows "Set password". Any other value leaves
        // the title text from the layout.
        switch (AppConstants.VERIFY_MODE) {
            case 1: 
                titleView.setText("重置密码");
                break;
            case 2: 
                titleView.setText("设置密码");
                break;
        }

        // Created after the views are bound, because both touch listeners below and every view
        // callback call into it.
        presenter = new LoginPresenter2(this, this);

        passwordField.setOnTouchListener(new View.OnTouchListener() {
            @Override 
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables() is the right-hand drawable. With no icon
                    // there is nothing to hit-test, so the touch gets the default handling.
                    if (passwordField.getCompoundDrawables()[2] == null) {
                        return PasswordActivity.super.onTouchEvent(event);
                    }
                    // A tap on the right-hand drawable toggles the password visibility
                    boolean defaultHit = event.getX() > passwordField.getWidth() - passwordField.getTotalPaddingRight()
                            && event.getX() < passwordField.getWidth() - passwordField.getPaddingRight();
                    // Example: width 600, total right padding 80 and plain right padding 20 give a
                    // hit only for 520 < x < 580, the strip the icon occupies.
                    if (defaultHit) {
                        // Turning off focus-in-touch stops an icon tap from focusing the field and
                        // raising the keyboard. A tap on the text area turns focus back on below.
                        passwordField.setFocusableInTouchMode(false);
                        presenter.togglePasswordVisibility(passwordField);
                    } else {
                        passwordField.setFocusableInTouchMode(true);
                        passwordField.setFocusable(true);
                    }
                }
                // The result of the activity's onTouchEvent is returned instead of consuming the
                // touch. When it is false, the EditText still runs its own touch handling.
                return PasswordActivity.super.onTouchEvent(event);
            }
        });

        rePasswordField.setOnTouchListener(new View.OnTouchListener() {
            @Override 
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (rePasswordField.getCompoundDrawables()[2] == null) {
                        return PasswordActivity.super.onTouchEvent(event);
                    }
                    // Same hit test as the first field, applied to the confirmation field.
                    boolean defaultHit = event.getX() > rePasswordField.getWidth() - rePasswordField.getTotalPaddingRight()
                            && event.getX() < rePasswordField.getWidth() - rePasswordField.getPaddingRight();
                    if (defaultHit) {
                        rePasswordField.setFocusableInTouchMode(false);
                        presenter.togglePasswordVisibility(rePasswordField);
                    } else {
                        rePasswordField.setFocusableInTouchMode(true);
                        rePasswordField.setFocusable(true);
                    }
                }
                return PasswordActivity.super.onTouchEvent(event);
            }
        });
    }

    @Override 
    public String getPassword() {
        // Returns the text exactly as typed, with no trimming, so an empty field yields an empty
        // string.
        return passwordField.getText().toString();
    }

    @Override 
    public String getRePasswordText() {
        return rePasswordField.getText().toString();
    }

    @Override 
    public void showProgress(String message) {
        DialogHelper.showLoading(this, message);
    }

    @Override 
    public void hideProgress() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override 
    public void showError(String message) {
        ToastUtils.showLongToast(this, message);
    }

    @Override 
    public void showInfoToast(String message) {
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, message);
    }

    @Override 
    public void setPasswordVisible(boolean visible, EditText field) {
        // Posts the change to the UI thread, so the presenter may call this from any thread.
        // Exceptions are logged, not passed on.
        try {
            if (visible) {
                runOnUiThread(() -> showPasswordText(field));
            } else {
                runOnUiThread(() -> hidePasswordText(field));
            }
        } catch (Exception e) {
            LogUtil.e("try catch++++++++++++++++++++++++");
            e.printStackTrace();
        }
    }

    @Override 
    public void openConnectStepOne() {
        // Clears CONNECT_FLAG before leaving so the connect flow starts from its first state.
        AppConstants.CONNECT_FLAG = 0;
        Intent intent = new Intent(this, ConnectStepOneActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override 
    public void navigateToMain() {
        AppConstants.CONNECT_FLAG = 0;
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Same flag reset and task clearing as openConnectStepOne, with MainActivity as the new
        // root.
        startActivity(mainIntent);
    }

    @Override 
    public void closeView() {
        finish();
    }

    @Override 
    public void onPasswordChangeSucceeded() {
        // Success dialog ("Password changed successfully!"). On confirm it pauses the presenter
        // and opens ChooseActivity on top of the existing back stack.
        DialogHelper.showSuccessDialog(this, "密码修改成功！", new DialogHelper.DialogCallback() {
            @Override 
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                presenter.onPause();
                Intent chooseIntent = new Intent(PasswordActivity.this, ChooseActivity.class);
                startActivity(chooseIntent);
                finish();
            }
        });
    }

    @Override 
    public void onPasswordChangeConfirmed() {
        // Same dialog as above, but it stops the presenter instead and clears the task, so
        // ChooseActivity becomes the only screen.
        DialogHelper.showSuccessDialog(this, "密码修改成功！", new DialogHelper.DialogCallback() {
            @Override 
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                presenter.onStop();
                Intent chooseIntent = new Intent(PasswordActivity.this, ChooseActivity.class);
                chooseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(chooseIntent);
                finish();
            }
        });
    }

    @Override 
    public void onSetPasswordSuccess() {
        // After "Password set successfully!" the screen simply finishes and returns to whatever
        // started it.
        DialogHelper.showSuccessDialog(this, "设置密码成功！", new DialogHelper.DialogCallback() {
            @Override 
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });
    }

    @Override 
    public void showToast(String message) {
        // Despite its name, this shows an error dialog, not a toast.
        DialogHelper.showErrorDialog(this, message);
    }

    @Override 
    public void onSessionExpired() {
        // Tells the user to log in again after long inactivity. Confirming ends the presenter,
        // then opens the login screen.
        DialogHelper.showInfoShortWithCallback(this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override 
                    public void onConfirm() {
                        presenter.onDestroy();
                        navigateToLogin();
                    }
                });
    }

    public final void navigateToLogin() {
        // Stores 2 under the "smart" preference key before the login screen becomes the sole
        // activity in a fresh task.
        SPUtils.put(this, "smart", 2);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    private void showPasswordText(EditText editText) {
        // HideReturnsTransformationMethod shows the characters in plain text. The right drawable
        // is swapped rather than removed, so the touch listener's hit test still finds an icon.
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getResources().getDrawable(R.drawable.show_pwd), null);
    }

    private void hidePasswordText(EditText editText) {
        // Restores the masking and the closed-eye icon.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getResources().getDrawable(R.drawable.hide_pwd), null);
    }

    /**
     * xUtils binds this to clicks on the view with this id. All checking of the two entries is
     * left to the presenter.
     */
    @Event(2131296431)
    private void confirm(View view) {
        presenter.submitPassword();
    }
}
