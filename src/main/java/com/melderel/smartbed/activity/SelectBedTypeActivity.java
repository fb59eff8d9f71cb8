/*
 * Lets the user pick a bed type from a NumberPickerView whose entries come from BedTypePresenter,
 * and turns the presenter's BedView callbacks into dialogs, toasts and screen changes. onCreate
 * builds the presenter from the "device_id" intent extra. Confirm sends the picked index to the
 * presenter, and EventBus MessageEvents are passed to it on the main thread. The lifecycle is
 * mirrored: onResume calls resume, onPause calls pause and onDestroy calls release. The click,
 * event and lifecycle handlers all dereference the presenter field, so none of them may run before
 * onCreate assigns it.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.BedTypePresenter;
import unnamed.BedView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * 选择床铺类型的页面，主要包含：1、查看床铺类型的问号；2、选择类型
 */

@ContentView(value = R.layout.activity_selectbedtype)
public class SelectBedTypeActivity extends BaseActivity implements BedView {

    public static final String TAG = "SelectBedTypeActivity";

    @ViewInject(value = R.id.np_selectbedtype_bedtype)
    public NumberPickerView bedtypePicker; // 床类型选择器

    @ViewInject(value = R.id.tb_selectbedtype_toolbar)
    public Toolbar mToolbar;

    /**
     * Assigned once in onCreate; getPresenter exposes it to the anonymous dialog callback in
     * showLoading.
     */
    public BedTypePresenter presenter;

    /**
     * 选择床铺类型
     */
    @Event(value = R.id.ev_selectbedtype_ok)
    private void confirm(View view) {
        // Sends the picker's index rather than its text; the index lines up with the array last
        // passed to showOptions.
        presenter.sendBedSelection(bedtypePicker.getValue());
    }

    /**
     * 弹出对话框，给出有关床铺类型的图片和文字说明
     */
    @Event(value = R.id.iv_selectbedtype_question)
    private void tipForBedType(View view) {
        DialogHelper.showNewTipDialog(this, getString(R.string.question_bed_type),
                getString(R.string.question_bed_type_content), "知道啦", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getStringExtra returns null when "device_id" is absent, so the presenter then receives
        // null.
        presenter = new BedTypePresenter(this, this, getIntent().getStringExtra("device_id"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public void openBedCtrl2(int bedType) {
        startActivity(new Intent(this, BedCtrl2Activity.class));
    }

    @Override
    public void showOptions(String[] options) {
        try {
            // Replaces the picker's entries and moves the selection to the first one; for options
            // {"A", "B"} the picker shows "A" and getValue returns 0. Any exception is printed and
            // swallowed.
            bedtypePicker.refreshByNewDisplayedValues(options);
            bedtypePicker.setValue(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setThicknessValues(String[] values) {
    }

    @Override
    public void showErrorCode(int errorCode) {
        // Chooses the control screen by code: 0, 1 and each of 21 to 28 open their own activity,
        // and any other value, such as 2 or 29, opens BedCtrlActivity. This screen is not
        // finished, so Back returns here.
        switch (errorCode) {
            case 0:
                startActivity(new Intent(this, MioBedCtrlActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, ArchBedCtrlActivity.class));
                break;
            case 21:
                startActivity(new Intent(this, LoveNW1BedCtrlActivity.class));
                break;
            case 22:
                startActivity(new Intent(this, LoveNW2BedCtrlActivity.class));
                break;
            case 23:
                startActivity(new Intent(this, LoveNW3BedCtrlActivity.class));
                break;
            case 24:
                startActivity(new Intent(this, YfntBedCtrlActivity.class));
                break;
            case 25:
                startActivity(new Intent(this, ContourBedCtrlActivity.class));
                break;
            case 26:
                startActivity(new Intent(this, DoubleStarsBedCtrlActivity.class));
                break;
            case 27:
                startActivity(new Intent(this, C500BedCtrlActivity.class));
                break;
            case 28:
                startActivity(new Intent(this, BedCtrlForMqttActivity.class));
                break;
            default:
                startActivity(new Intent(this, BedCtrlActivity.class));
                break;
        }
    }

    @Override
    public void showRetryCount(int count) {
        try {
            // The count is used as a picker index, so a count of 2 selects the third entry; any
            // exception from setValue is printed and ignored.
            bedtypePicker.setValue(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSelectedIndex() {
        return bedtypePicker.getValue();
    }

    public static void relogin(SelectBedTypeActivity context) {
        context.navigateToLogin();
    }

    public final void navigateToLogin() {
        // Stores 2 under "smart" before starting login; NEW_TASK with CLEAR_TASK removes every
        // activity in the task, so Back cannot return here.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    // 登录token失效,请重新登录的提示
    @Override
    public void showLoading() {
        // Shows the re-login prompt rather than a spinner; on confirm the bed is disconnected
        // through the presenter first, and only then is login opened, which clears the task.
        DialogHelper.showInfoShortWithCallback(SelectBedTypeActivity.this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        getPresenter(SelectBedTypeActivity.this).disconnectBed();
                        relogin(SelectBedTypeActivity.this);
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showStyledToast(SelectBedTypeActivity.this, "error", 0, message);
    }

    @Override
    public void hideLoading() {
        // Pairs with showTitle, which shows the loading dialog this call is meant to close.
        DialogHelper.dismissCurrentDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataRequest(MessageEvent messageEvent) {
        presenter.onMessageEvent(messageEvent);
    }

    @Override
    public void clearInput() {
        // Restarts the flow at ChooseActivity with the task cleared, so every screen behind it,
        // this one included, is removed.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showTitle(String deviceTitle) {
        // The device title is not used; an empty-text loading dialog is shown until hideLoading
        // dismisses it.
        DialogHelper.showLoading(SelectBedTypeActivity.this, "");
    }

    @Override
    public void navigateBack() {

        // The bed list screen depends on the smart-mode setting: AllBedActivity2 when enabled,
        // AllBedActivity otherwise; this screen finishes in both cases.
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            Intent intent = new Intent(this, AllBedActivity2.class);
            startActivity(intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        } else {
            Intent intent = new Intent(this, AllBedActivity.class);
            startActivity(intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }

    }

    @Override
    public void showWarning(String message) {
        ToastUtils.showStyledToast(SelectBedTypeActivity.this, "success", 0, message);
    }

    @Override
    public void refresh() {
        Intent intent = new Intent(new Intent(this, MainActivity.class));
        // If a MainActivity is already in this task, CLEAR_TOP brings it back and closes the
        // activities above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static BedTypePresenter getPresenter(SelectBedTypeActivity context) {
        return context.presenter;
    }
}
