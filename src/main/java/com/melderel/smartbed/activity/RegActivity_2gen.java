/*
 * Second step of phone sign-up or password reset. It reads an "areaCode*phone" string from the
 * launching intent, runs a 60-second resend countdown while asking the presenter for a code, and
 * submits the typed code to RegisterPresenter. The presenter reports back through the IRegView
 * callbacks: showMessage reveals a masked phone number, showError shows a toast, and onSuccess
 * moves on to PasswordActivity_2gen. onCreate must run before any tap, because it creates the
 * presenter and fills areaCode and phone, which the click handlers and showMessage read.
 * AppConstants.VERIFY_MODE picks both the wording and the submit type: 1 for reset, 0 for
 * register.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.ClickUtils;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.view.IRegView;
import unnamed.RegisterPresenter;
import org.apache.commons.lang3.StringUtils;
import unnamed.ToastUtils;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 注册页面
 */
@ContentView(R.layout.activity_reg_2gen)
public class RegActivity_2gen extends BaseActivity implements IRegView {

    public static final String TAG = "RegActivity_2gen";

    @ViewInject(R.id.toolbar_title)
    public TextView titleView;

    @ViewInject(R.id.tv_show)
    public TextView phoneShowView;

    @ViewInject(R.id.tv_getcode)
    public TextView getCodeView;

    @ViewInject(R.id.etCode)
    public EditText codeInput;

    @ViewInject(R.id.ll_tag_show)
    public LinearLayout tagShowLayout;

    @ViewInject(R.id.btn_reg_next)
    public Button nextButton;      //btn_reg_next

    /**
     * Set only in onCreate from the part before '*'. showMessage compares it with "86", "852" and
     * "853" to choose a mask.
     */
    public String areaCode;//区号

    public String phone;//手机号

    public RegisterPresenter presenter;

    public BubbleLinearLayout bubbleLayout;
    public BubblePopupWindow bubblePopup;

    /**
     * Kept so onDestroy can stop the countdown. The button stays disabled until the countdown
     * completes, so taps cannot start a second one while one is running.
     */
    private Subscription countdownSubscription;

    //获取倒计时
    @Event(R.id.tv_getcode)
    private void getCode(View view){
        //1、倒计时
        getCodeView.setEnabled(false);
        // interval(0, 1s) ticks at once and then every second, and take(61) keeps ticks 0 through
        // 60. The label therefore runs from 60s at the first tick down to 0s sixty seconds later,
        // and only the completion after that re-enables the button.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        getCodeView.setText("重新发送（"+(60-aLong)+"s）");
                    }
                }).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        getCodeView.setEnabled(true);
                        getCodeView.setText("发送验证码");
                    }
                }).subscribe();

        //2、获取验证码
        presenter.saveCredentials(phone,areaCode);
    }


    //验证验证码
    @Event(R.id.btn_reg_next)
    private void checkValidateNum(View view){
        // Drops rapid repeat taps so the same code is not submitted twice.
        if (ClickUtils.isFastClick()) {
            return ;
        }
        if(StringUtils.isEmpty(codeInput.getText().toString())){
            ToastUtils.showStyledToast(RegActivity_2gen.this, "info",0,"验证码为空！");
            return;
        }
        // The mode picks the type string the presenter sends: "forget" for 1, "register" for 0.
        // Any other value submits nothing.
        if(AppConstants.VERIFY_MODE == 1){//忘记
            presenter.submitCode(phone,codeInput.getText().toString(),"forget");
        }else if(AppConstants.VERIFY_MODE == 0){//注册
             presenter.submitCode(phone,codeInput.getText().toString(),"register");
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showStyledToast(RegActivity_2gen.this, "error",0,message);
    }

    /**
     * Called by the presenter once a code is sent. It reveals the tag layout and masks the number
     * by area code: for "86", 13812345678 becomes 138******78; for "852" or "853", 12345678
     * becomes 12****78. Other area codes leave the text view as it was.
     */
    @Override
    public void showMessage(String message) {
        tagShowLayout.setVisibility(View.VISIBLE);
        //1、手机号处理
        if(areaCode.equals("86")){
            phoneShowView.setText(phone.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));
        }else if(areaCode.equals("852")){
            phoneShowView.setText(phone.replaceAll("(\\d{2})\\d{4}(\\d{2})", "$1****$2"));
        }else if(areaCode.equals("853")){
            phoneShowView.setText(phone.replaceAll("(\\d{2})\\d{4}(\\d{2})", "$1****$2"));
        }

        ToastUtils.showStyledToast(RegActivity_2gen.this, "success",0,message);
    }

    @Override
    public void onCountdownFinished() {

    }

    @Override
    public void setPhoneError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        // The presenter is created before the intent is read. onResume, requestData and both click
        // handlers all use it.
        presenter = new RegisterPresenter(this, this);

        //1、获取区号和手机号
        Intent dataIntent = getIntent();
        if(dataIntent!=null){
                            // The extra is the "area*phone" string built by RegActivity_2gen_next.
                            // split takes a regex, so '*' is escaped; "852*12345678" gives
                            // areaCode "852" and phone "12345678".
                            String data = (String) dataIntent.getSerializableExtra("obj");
            areaCode = data.split("\\*")[0];
            phone = data.split("\\*")[1];
            LogUtil.d(areaCode + "--" + phone);
        }

        // The same mode value used on submit sets the title and button text here, so the wording
        // matches the request that will be sent.
        if(AppConstants.VERIFY_MODE==1){//忘记密码
            titleView.setText("输入验证码");
            nextButton.setText("确定");
        }else if(AppConstants.VERIFY_MODE==0){//注册
            titleView.setText("注册");
            nextButton.setText("注册");
        }

    }

    @Override
    public void onDestroy() {
        // Stops the interval so its callbacks no longer touch this activity's views once it is
        // destroyed.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the presenter can restore its
        // countdown state.
        presenter.restoreCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void requestData(MessageEvent messageEvent) {
        // Delivered on the main thread. Every event is passed to the presenter without filtering.
        presenter.onEvent(messageEvent);
    }

    @Override
    public void updateCountdown(int step) {

    }

    @Override
    public boolean isAgreementChecked() {
        return false;
    }

    @Override
    public void onSuccess() {
        // finish removes the code screen, so Back from the password screen does not return here.
        startActivity(new Intent(RegActivity_2gen.this, PasswordActivity_2gen.class));
        finish();
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getVerifyCode() {
        return null;
    }
}
