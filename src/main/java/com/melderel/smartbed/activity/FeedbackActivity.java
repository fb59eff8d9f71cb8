/*
 * Collects a free-text feedback message and hands submission to FeedbackPresenter, which is
 * created in onCreate. The presenter reads the text through getFeedBack and reports outcomes back
 * through the IFeedbackView methods as toasts or dialogs. EventBus results arrive on the main
 * thread and are passed straight to the presenter. When the session has expired and the user
 * confirms, preferences are cleared and the app restarts at the login screen in a fresh task.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

import unnamed.DialogHelper;
import com.melderel.smartbed.presenter.FeedbackPresenter;
import com.melderel.smartbed.view.IFeedbackView;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

/**
 * Feedback Activity
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    public static final String TAG = "FeedbackActivity";

    // UI Components
    @ViewInject(R.id.et_feedbakc_input) public EditText feedbackInput;

    // Presenter
    public FeedbackPresenter presenter;

    /**
     * Unlike the evaluation screen, the toolbar is never set as the support action bar, so this
     * screen shows no options menu. The presenter is created after the toolbar, before any click
     * or event can reach it.
     */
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

        // Initialize presenter
        presenter = new FeedbackPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ==================== FeedbackView Interface Implementation ====================

    @Override
    public void showTokenError() {
        // On confirm, presenter.clearSP runs before jumpToLogin, so the "smart" value written by
        // jumpToLogin is not wiped by the clear.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                jumpToLogin();
            }
        });
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, message);
    }

    @Override
    public void showInfoToast(String message) {
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, message);
    }

    @Override
    public void showSuccessDialog(String message) {
        // The shared dialog is dismissed before finish so its window does not outlive the
        // activity; feedback that succeeds therefore closes the screen.
        DialogHelper.showSuccessDialog(this, message, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                // Dismiss dialog first
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });
    }

    @Override
    public String getFeedBack() {
        // Trimmed, so input made only of whitespace reaches the presenter as an empty string.
        return feedbackInput.getText().toString().trim();
    }

    // ==================== Event Bus Handler ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeFeedback(MessageEvent messageEvent) {
        // Delivered on the main thread, so the presenter can call the toast and dialog methods
        // directly.
        presenter.disposeFeedback(messageEvent);
    }

    // ==================== UI Event Bindings ====================

    @Event(R.id.bt_feedback)
    private void submit(View view) {
        presenter.submit();
    }

    @Event(2131297593)
    private void help(View view) {
        // HelpActivity starts on top of this screen with no task flags, so Back returns to the
        // feedback form.
        Intent intent = new Intent(FeedbackActivity.this,HelpActivity.class);
        startActivity(intent);
    }

    // ==================== Navigation Methods ====================

    public final void jumpToChoose() {
        // Uses the same cleared-task start as jumpToLogin, but without touching SPUtils.
        Intent chooseIntent = new Intent(this, ChooseActivity.class);
        chooseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(chooseIntent);
    }

    public final void jumpToLogin() {
        // Writes 2 under "smart", then clears the task so Back cannot return to the feedback
        // screen.
        SPUtils.put(this,"smart", 2);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }
}
