/*
 * Lets the user say whether the bed being set up is for themselves or for someone else, with
 * WhoSleepPresenter doing the work. onCreate builds the presenter from the "bed" extra. Both
 * button taps and EventBus MessageEvents are passed to the presenter. The presenter answers
 * through the IWhoSleepView callbacks below: it enables the buttons, shows errors or the re-login
 * dialog, or forwards to the next screen. Each forward method starts its target and then finishes
 * this activity. onDestroy dismisses any open dialog and closes the presenter's Realm.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.WhoSleepPresenter;
import com.melderel.smartbed.view.IWhoSleepView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * Asks who sleeps on the bed just found: the user (the bed side is chosen next) or someone else
 * (a remark for the bed is entered next). The bed JSON comes in the "bed" extra.
 */
@ContentView(R.layout.activity_who_sleep)
public class WhoSleepActivity extends BaseActivity implements IWhoSleepView {
    public static final String TAG = "WhoSleepActivity";

    @ViewInject(R.id.btn_whosleep_myself)
    public Button btnMyself;

    @ViewInject(R.id.btn_whosleep_other)
    public Button btnOther;

    public WhoSleepPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        // The presenter gets the raw "bed" JSON text as it came in the intent; a missing extra
        // reaches it as null.
        presenter = new WhoSleepPresenter(this, this, getIntent().getStringExtra("bed"));
    }

    @Event(R.id.btn_whosleep_myself)
    private void sleepMyself(View view) {
        presenter.sleepMyself();
    }

    @Event(R.id.btn_whosleep_other)
    private void otherSleep(View view) {
        presenter.otherSleep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the current dialog keeps it from outliving the destroyed activity; the
        // presenter's Realm is closed after that.
        DialogHelper.dismissCurrentDialog();
        presenter.closeRealm();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.disposeSelectBed(event);
    }

    @Override
    public void setClickNone(boolean click) {
        // The one flag goes to both buttons, so the two choices are always enabled or disabled
        // together.
        btnMyself.setEnabled(click);
        btnOther.setEnabled(click);
    }

    @Override
    public void forwardAllBed() {
        // Which bed list opens depends on the smart-mode setting at the moment of the call.
        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing instance of that list in
        // this task instead of stacking a new copy on top.
        Intent intent = new Intent(this, SmartBedUtils.isSmartModeEnabled(this) ? AllBedActivity2.class : AllBedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardSelctBedSpace(JSONObject jsonObject) {
        // As BleConnectStepFourActivity3 does: the side screen that goes on to the bed's type reads the found bed
        // (SELECT_BED_FLAG 2) from the "bed" extra.
        Intent intent = new Intent(this, SelectBedSpace.class);
        intent.putExtra("bed", jsonObject.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardAddRemarkSingleBed(JSONObject jsonObject) {
        Intent intent = new Intent(this, AddRemarkSingleBedActivity.class);
        intent.putExtra("bed", jsonObject.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void forwordAddRemarkDoubleBed(JSONObject jsonObject) {
        Intent intent = new Intent(this, AddRemarkDoubleBedActivity.class);
        intent.putExtra("bed", jsonObject.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardSelectBedType(String type) {
        Intent intent = new Intent(this, SelectBedTypeActivity.class);
        // The argument named type is sent under the "device_id" key. FLAG_ACTIVITY_NO_HISTORY
        // keeps the type screen off the back stack once the user leaves it.
        intent.putExtra("device_id", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardBedCtrl2(int wiget) {
        startActivity(new Intent(this, BedCtrl2Activity.class));
        finish();
    }

    @Override
    public void forwardMy() {
        startActivity(new Intent(this, MyActivity.class));
        finish();
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtils.showStyledToast(this, "error", 0, msg);
    }

    @Override
    public void showTokenError() {
        // The dialog only acts when the user confirms it. presenter.clearSP runs first.
        // ChooseActivity then starts in a new task with the old task cleared, so back cannot
        // return to any screen from the expired session.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                Intent intent = new Intent(WhoSleepActivity.this, ChooseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
