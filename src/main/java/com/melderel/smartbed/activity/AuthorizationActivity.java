/*
 * Screen where the user enters another account to request either viewing that person's sleep log
 * or granting them the other half of the bed, chosen by AppConstants.AUTHORIZATION_MODE in
 * onCreate. The send button hands the work to ShareRequestPresenter, which reads the account back
 * through getReplyAccount and reports through the IAuthorizationView callbacks: loading, error
 * toasts, success and session-expired dialogs. EventBus MessageEvents are delivered on the main
 * thread and forwarded to the same presenter.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.melderel.smartbed.view.IAuthorizationView;
import unnamed.DialogHelper;
import unnamed.ShareRequestPresenter;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.SPUtils;

@ContentView(R.layout.activity_authorization)
public class AuthorizationActivity extends BaseActivity implements IAuthorizationView {
    public static final String TAG = "AuthorizationActivity";

    @ViewInject(R.id.et_authorization_phone)
    public EditText editTextPhone;
    @ViewInject(R.id.tv_authorization_tips)
    public TextView authorizationTipsTv;
    @ViewInject(R.id.toolbar_title)
    public TextView toolbarTitle;

    /**
     * Built at the end of onCreate with this activity as both the context and the view it reports
     * to.
     */
    public ShareRequestPresenter presenter;

    @Event(R.id.send_button)
    private void authorization(View view) {
        presenter.submitApplyRequest();
    }

    @Override
    public String getReplyAccount() {
        // Trimmed so spaces typed around the number do not reach the presenter; an empty field
        // gives an empty string, not null.
        return editTextPhone.getText().toString().trim();
    }

    @Override
    public void showResponse(String message) {
        DialogHelper.showErrorDialog(this,message);
    }
    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }
    @Override
    public void showError(String message) {
        // The loading dialog is dismissed first so it does not stay open after the request has
        // failed.
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showSessionExpired() {
        DialogHelper.showInfoShortWithCallback(this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The presenter clears its session before the login screen opens.
                        presenter.clearSession();
                        relogin();
                    }
                });
    }

    @Override
    public void showSuccess(String msg){
        DialogHelper.showSuccessDialog(this, msg, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                // Closes the shared dialog and then this screen, so a successful request returns
                // to the previous screen.
                DialogHelper.DialogBuilder.dismissSharedDialog();
                AuthorizationActivity.this.finish();
            }
        });
    }

    public final void relogin() {
        // Stores 2 under the "smart" preference key before the login screen starts.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the login screen
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    public final void navigateToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AuthorizationActivity.this.finish();
            }
        });
        int sta = AppConstants.AUTHORIZATION_MODE;
        // Any mode other than 0 or 1 leaves the title and tips as the layout defines them.
        switch(sta) {
            case 0:
                toolbarTitle.setText("监测申请");
                authorizationTipsTv.setText("要查看别人的睡眠日志，需要对方同意才可以哦~");
                break;
            case 1:
                toolbarTitle.setText("授权申请");
                authorizationTipsTv.setText("要将另一半床位授权给你的亲人\n需要对方同意才可以哦~");
                break;
        }
        // Created only after the title and tips are set, with this activity passed as both context
        // and view.
        presenter = new ShareRequestPresenter(this,this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void showDeviceError() {
        ToastUtils.showStyledToast(this, "error", 0, "获取信息失败！");
    }
    @Override
    public void showServerError() {
        ToastUtils.showStyledToast(this, "error", 0, "获取授权码失败！");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event){
        presenter.onMessageEvent(event);
    }
    @Override
    public void showLoading( ) {
        DialogHelper.showLoading(this, "");
    }

}
