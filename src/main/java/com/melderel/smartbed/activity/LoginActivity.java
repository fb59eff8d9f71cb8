/*
 * Login screen: it collects the account name and password, refuses to go on until the agreement
 * box is ticked, and hands the sign-in itself to a LoginPresenter built in onCreate. The presenter
 * calls back through the ILoginView methods here to read both fields, switch password visibility,
 * show or dismiss a loading dialog, report errors and signal success. Visibility changes go
 * through the presenter: the eye icon click and a tap on the field's right-hand drawable both ask
 * it to toggle, and onResume asks it to refresh. A smart-mode flag chooses which saved login name
 * is prefilled and which registration or recovery screen opens.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import unnamed.DialogHelper;
import unnamed.LoginPresenter;
import com.melderel.smartbed.view.ILoginView;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView {

    public static final String TAG = "LoginActivity";
    @ViewInject(R.id.et_login_LoginName)
    public EditText loginName;
    @ViewInject(R.id.et_login_Password)
    public EditText password;
    @ViewInject(R.id.iv_show_pw)
    public ImageView showPwIcon;
    @ViewInject(R.id.cb_reg_protocol)
    public CheckBox protocolCheckBox;
    @ViewInject(R.id.tv_reg_protocol)
    public TextView protocolText;
    public LoginPresenter presenter;

    public boolean loading = false;

    /**
     * Bound to the thread that constructs the activity; any message it receives, whatever its what
     * or payload, resets the loading flag to false.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loading = false;
        }
    };

    // 显示明文密码
    private void showPassword() {
        //改为可见密码
        password.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        // The lock icon is set again with the eye icon because
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables in one call.
        Resources res = getResources();
        Drawable drawableRight = res.getDrawable(R.drawable.show_pwd);
        Drawable drawableLeft = res.getDrawable(R.mipmap.icon_lock);

        password.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                drawableRight, null);
    }

    private void hidePassword(){
        //改为不可见密码
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Resources res = getResources();
        // The hide icon goes in the right-hand slot, the one the touch listener in onCreate tests
        // for a hit; the lock stays on the left.
        Drawable drawableRight = res.getDrawable(R.drawable.hide_pwd);
        Drawable drawableLeft = res.getDrawable(R.mipmap.icon_lock);

        password.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
    }

    @Event(R.id.tv_forgetpassword)
    private void forgetPwd(View view) {

        // VERIFY_MODE is a shared static: this path sets 1, while the register menu item sets 0,
        // before either screen is started.
        AppConstants.VERIFY_MODE = 1;
        // Smart mode opens the recovery screen through UIHelper; otherwise RegActivity is started
        // directly, with mode 1 already set.
        if (SmartBedUtils.isSmartModeEnabled(this)){
            UIHelper.start(this, FogetPWActivity_2gen_next.class);
        } else {
            startActivity(new Intent(this, RegActivity.class));
        }
    }

    @Event(R.id.btn_login)
    private void login(View view) {
        // Login stops here with an info toast until the box is ticked; the presenter then reads
        // the fields itself through getLoginName and getPassword.
        if (!protocolCheckBox.isChecked()){
            ToastUtils.showStyledToast(this,"info",0,"请确认协议！");
            return;
        }
        // 提交验证数据
        presenter.login();
    }

    @Event(R.id.iv_show_pw)
    private void showPw(View view) {
        presenter.togglePasswordVisibility();
    }

    @Override
    public String getLoginName() {
        return loginName.getText().toString();
    }

    public final void setupAgreementText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The span offsets index this exact string: 《用户协议》 spans characters 3 to 8 (end 9
        // exclusive) and 《隐私政策》 spans 10 to 15 (end 16 exclusive), so any change to the text means
        // moving both ranges.
        spannableString.append("我同意《用户协议》及《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.app-host.example/thirdAdmin/appPrivate/api/user_license?appId=1");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF53F1FF); // 设置链接颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 3, 9, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.app-host.example/thirdAdmin/appPrivate/api/private_policy?appId=1");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF53F1FF); // 设置链接颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 10, 16, 0);

        // Without LinkMovementMethod the ClickableSpans are drawn in colour but never receive
        // taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        // runOnUiThread lets the presenter call this from any thread: on the main thread the
        // change runs at once, on any other it is posted there.
        try {
            if (visible) {
                runOnUiThread(() -> showPassword());
            } else {
                runOnUiThread(() -> hidePassword());
            }
        } catch (Exception e) {
            LogUtil.d("try catch++++++++++++++++++++++++");
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showStyledToast(this, "error", 0, msg);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeHomePage(MessageEvent event){
        presenter.onMessageEvent(event);
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }

    @Override
    public void showToast(String t) {
        // Shows a loading dialog carrying the text rather than a toast; hideLoading dismisses it
        // through the same helper.
        DialogHelper.showLoading(this, t);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window, password field included, out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before the touch listener below fires and before onResume, since both call
        // into it.
        presenter = new LoginPresenter(this, this);

        // 点击密码框右侧图标切换密码可见性
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-up counts as a tap on the icon; every other action falls through
                // to the final return.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable; with no eye icon
                    // there is no hit area to test.
                    if(password.getCompoundDrawables()[2] == null) {
                        return LoginActivity.super.onTouchEvent(event);
                    }
                    // The hit area is the band between the right drawable's left edge and the
                    // right padding: with width 600, total right padding 80 and right padding 20,
                    // x must lie strictly between 520 and 580.
                    boolean isInnerWidth = (event.getX() > (password.getWidth()
                            - password.getTotalPaddingRight()) && event
                            .getX() < (password.getWidth() - password
                            .getPaddingRight()));
                    if (isInnerWidth) {
                        // Turning off focus in touch mode lets the icon tap toggle visibility
                        // without the field taking focus; the other branch turns it back on.
                        password.setFocusableInTouchMode(false);
                        presenter.togglePasswordVisibility();
                    } else {
                        password.setFocusableInTouchMode(true);

                        // 光标设置到字尾
                        try {
                            password.setSelection(password.getText().toString()
                                    .length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        password.setFocusable(true);
                    }
                }
                // Both branches return the activity's own onTouchEvent result, not the field's.
                return LoginActivity.super.onTouchEvent(event);
            }
        });

        // Each mode keeps its own saved login name; an empty stored value leaves the field as the
        // layout set it.
        if (SmartBedUtils.isSmartModeEnabled(this)){
            String name = (String) SPUtils.get(this, "LOGINNAME2keep", "");
            if (!TextUtils.isEmpty(name)){
                loginName.setText(name);
            }
        }else {
            String name = (String) SPUtils.get(this, "LOGINNAME1keep", "");
            if (!TextUtils.isEmpty(name)){
                loginName.setText(name);
            }
        }

        setupAgreementText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        // Of the shared toolbar menu only the register entry is shown on this screen.
        menu.findItem(R.id.ac_toolbar_share).setVisible(false);
        menu.findItem(R.id.ac_toolbar_reg).setVisible(true);
        menu.findItem(R.id.ac_toolbar_sbumit).setVisible(false);
        menu.findItem(R.id.ac_toolbar_more).setVisible(false);
        menu.findItem(R.id.ac_toolbar_calendar).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base class has run its own teardown.
        presenter.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the target screen depends on the mode; both branches set VERIFY_MODE to 0 first.
        if (id == R.id.ac_toolbar_reg) {
            if(!SmartBedUtils.isSmartModeEnabled(this)) {
                AppConstants.VERIFY_MODE = 0;
                startActivity(new Intent(this,RegActivity.class));
            }else {
                AppConstants.VERIFY_MODE = 0;
                Intent intent = new Intent(this, RegActivity_2gen_next.class);
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to refresh password visibility each time the screen comes back to the
        // front.
        presenter.updatePasswordVisibility();
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so back from MainActivity cannot land on this
        // login screen; finish() then closes this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
