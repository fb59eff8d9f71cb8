/*
 * Lets the user enter a remark for each side of a double bed; the bed identifier arrives in the
 * "bed" intent extra and is handed to AddRemarkDoubleBedPresenter. xUtils annotations supply the
 * layout, the injected views and the click handlers. Tapping a side swaps which EditText is
 * visible, and confirm asks the presenter to save. The error, navigation and expired-login methods
 * implement the view interface that the presenter receives as its view. Results arrive as a
 * MessageEvent on the EventBus main thread and go straight to the presenter.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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

import com.melderel.smartbed.presenter.AddRemarkDoubleBedPresenter;
import unnamed.AddRemarkDoubleBedView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;

@ContentView(R.layout.activity_addremark_doublebed)
public class AddRemarkDoubleBedActivity extends BaseActivity implements AddRemarkDoubleBedView {
    @ViewInject(R.id.et_addRemarkDoublebed_remark_left)
    public EditText leftRemarkInput;
    @ViewInject(R.id.et_addRemarkDoublebed_remark_right)
    public EditText rightRemarkInput;
    @ViewInject(R.id.ll_addRemarkDoublebed_left)
    public LinearLayout leftLayout;
    @ViewInject(R.id.ll_addRemarkDoublebed_right)
    public LinearLayout rightLayout;
    @ViewInject(R.id.ll_addRemarkDoublebed_bed)
    public LinearLayout bedLayout;
    public static final String TAG = "AddRemarkDoubleBedActivity";

    /**
     * Assigned at the end of onCreate, so the click and event handlers rely on onCreate having
     * run.
     */
    public AddRemarkDoubleBedPresenter presenter;

    @Event(R.id.btn_addremarkdouble_confirm)
    private void confirm(View view){
        presenter.updateBindBedMark();

    }

    @Event(R.id.ll_addRemarkDoublebed_left)
    private void selectLeftSide(View view){

        // After this tap only the left input is visible: it appears with the enlarge animation
        // while the right one shrinks away and becomes GONE, which frees its space.
        bedLayout.setBackgroundResource(R.mipmap.select_right);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enlarge);
        leftRemarkInput.setAnimation(myAnim);
        leftRemarkInput.setVisibility(View.VISIBLE);
        Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink);
        rightRemarkInput.setAnimation(myAnim2);
        rightRemarkInput.setVisibility(View.GONE);

    }

    @Event(R.id.ll_addRemarkDoublebed_right)
    private void selectRightSide(View view){

        // Mirror of selectLeftSide with the sides swapped.
        bedLayout.setBackgroundResource(R.mipmap.select_left);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enlarge);
        rightRemarkInput.setAnimation(myAnim);
        rightRemarkInput.setVisibility(View.VISIBLE);
        Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink);
        leftRemarkInput.setAnimation(myAnim2);
        leftRemarkInput.setVisibility(View.GONE);

    }

    @Override
    public void showError(String msg) {

        DialogHelper.showErrorDialog(this , msg);

    }

    @Override
    public void navigateToMain() {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP drops whatever sits above an existing MainActivity in the task; finish also
        // ends this screen in case it is not among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public void goToAllBed() {
        startActivity(new Intent(this,AllBedActivity2.class));
    }

    @Override
    public String getLeftRemark() {
        // trim strips surrounding whitespace, so "  Tom " becomes "Tom" and a blank field gives an
        // empty string.
        return leftRemarkInput.getText().toString().trim();
    }

    @Override
    public String getRightRemark() {
        return rightRemarkInput.getText().toString().trim();
    }

    @Override
    public void onLoginExpired() {
        // The dialog asks the user to log in again; its confirm callback clears stored preferences
        // through the presenter before leaving for the login screen.
        DialogHelper.showInfoShortWithCallback(
                this,
                "由于您长时间未使用去睡吧，请您重新登录",
                "确认",
                () -> {
                    presenter.clearSP();
                    goToLogin();
                }
        );
    }

    public final void goToLogin() {
        // Writes 2 under "smart" after the presenter's clearSP has run, so this value is written
        // after the clear; NEW_TASK with CLEAR_TASK then makes LoginActivity the root of a fresh
        // task.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateBindBedMark(MessageEvent messageEvent) {
        // EventBus delivers this on the main thread, so the presenter's handling may touch the
        // views directly.
        presenter.disposeUpdateBindBedMark(messageEvent);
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
        // A missing "bed" extra passes null to the presenter.
        presenter = new AddRemarkDoubleBedPresenter(this,this,getIntent().getStringExtra("bed"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void goToChooseActivity() {
        Intent intent = new Intent(this, ChooseActivity.class);
        // Same task reset as goToLogin, but it targets ChooseActivity and does not write to
        // preferences.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
