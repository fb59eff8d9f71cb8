/*
 * Lets the user pick a sex and submit it, with SexPresenter holding the choice. The two selection
 * clicks go to the presenter, which answers through selectMale or selectFemale to swap the
 * layout's background image. A third click sends the update. The EventBus result is passed to the
 * presenter, which reports back through showSuccessDialog, showErrorToast or showTokenError.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.presenter.SexPresenter;
import com.melderel.smartbed.view.ISexView;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_sex)
public class SexActivity extends BaseActivity implements ISexView {
    public static final String TAG = "SexActivity";

    @ViewInject(R.id.ll_sex_sex)
    public LinearLayout linearLayout;

    public SexPresenter presenter;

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
        // Created in onCreate because onResume and every click handler dereference it.
        presenter = new SexPresenter(this,this);
    }

    @Event(2131298092)
    private void selectMale(View v) {
        presenter.selectMale();
    }

    @Event(2131298091)
    private void selectFemale(View v) {
        presenter.selectFemale();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateSex(MessageEvent event) {
        presenter.disposeUpdateSex(event);
    }

    @Event(2131296438)
    private void updateSex(View v) {
        presenter.updateSex();
    }

    @Override
    public void selectMale() {
        linearLayout.setBackgroundResource(R.mipmap.select_male);
    }

    @Override
    public void selectFemale() {
        linearLayout.setBackgroundResource(R.mipmap.select_female);
    }

    @Override
    public void showSuccessDialog() {
        // The choice is saved only after the user confirms the success dialog. The shared dialog
        // is dismissed before saving, and the page finishes last.
        DialogHelper.showSuccessDialog(this, "更新成功！", new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                presenter.saveSex();
                finish();
            }
        });
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showStyledToast(this,"error",0,message);
    }

    @Override
    public void showTokenError() {
        // Preferences are cleared through the presenter before going to login.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                logoutToLogin();
            }
        });
    }

    public final void logoutToLogin() {
        // Writes 2 under "smart", then restarts at LoginActivity in a fresh task so nothing
        // remains on the back stack.
        SPUtils.put(this,"smart",2);
        Intent loginIntent = new Intent(this,LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base class teardown.
        presenter.closeRealm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the presenter can refresh its state each time the screen returns.
        presenter.onResume();
    }

    public final void navigateToChoose() {
        Intent chooseIntent = new Intent(this,ChooseActivity.class);
        chooseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(chooseIntent);
    }
}
