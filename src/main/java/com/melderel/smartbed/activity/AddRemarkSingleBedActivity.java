/*
 * Single-bed version of the double-bed remark screen, with one EditText instead of two. The "bed"
 * intent extra is passed to AddRemarkSingleBedPresenter, the confirm button asks the presenter to
 * save, and an EventBus handler forwards each MessageEvent result back to it. The view methods
 * cover errors, navigation to MainActivity or AllBedActivity2, and the expired-login path, which
 * clears preferences and then restarts at LoginActivity.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.presenter.AddRemarkSingleBedPresenter;
import unnamed.AddRemarkSingleBedView;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;

@ContentView(R.layout.activity_addremark_singlebed)
public class AddRemarkSingleBedActivity extends BaseActivity implements AddRemarkSingleBedView {
    @ViewInject(R.id.et_addremarksingle_remark)
    public EditText remarkInput;
    public static final String TAG = "AddRemarkSingleBedActivity";
    public AddRemarkSingleBedPresenter presenter;

    @Event(R.id.btn_addremarksingle_confirm)
    private void confirm(View view){
        // Taps that ClickUtils reports as too fast are dropped, so rapid repeated taps do not
        // start the update several times.
        if (ClickUtils.isFastClick()) {
            return;
        }
        presenter.updateBindBedMark();
    }

    @Override
    public void showError(String msg) {

        DialogHelper.showErrorDialog(this , msg);

    }

    @Override
    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToAllBed() {
        startActivity(new Intent(this,AllBedActivity2.class));
    }


    @Override
    public String getRemark() {
        // Trimmed, so whitespace-only input reaches the caller as an empty string.
        return remarkInput.getText().toString().trim();
    }


    @Override
    public void onLoginExpired() {
        DialogHelper.showInfoShortWithCallback(
                this,
                "由于您长时间未使用去睡吧，请您重新登录",
                "确认",
                () -> {
                    // clearSP runs before goToLogin, so the "smart" value of 2 written there comes
                    // after the clear.
                    presenter.clearSP();
                    goToLogin();
                }
        );
    }

    public final void goToLogin() {
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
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
        // Moves the cursor to the end of any text the field already holds; for example, a length
        // of 5 places it after the fifth character.
        remarkInput.setSelection(remarkInput.getText().length());
        // Created last, and the confirm and event handlers need it to be non-null.
        presenter = new AddRemarkSingleBedPresenter(this,this,getIntent().getStringExtra("bed"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateBindBedMark(MessageEvent messageEvent){
        presenter.disposeUpdateBindBedMark(messageEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void goToChooseActivity() {
        Intent intent = new Intent(this, ChooseActivity.class);
        // ChooseActivity becomes the root of a fresh task, dropping this screen and everything
        // behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
