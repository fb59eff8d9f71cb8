/*
 * Shows the same bed-type picker as SelectBedTypeActivity, but drives it with BedBindingPresenter,
 * built from the BindBedResult that arrives as JSON in the "obj" extra. The presenter fills the
 * picker through showOptions, can hand over thickness options through setThicknessValues, and
 * picks the next screen through showErrorCode, navigateBack, refresh or clearInput. Clicks and
 * EventBus MessageEvents are forwarded to it. onResume calls resetBedList, onPause calls
 * stopBleScan and onDestroy calls closeRealm. The presenter is assigned once in onCreate and the
 * handlers dereference it, so it must exist before any of them runs.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.BedBindingPresenter;
import unnamed.BedView;
import org.xutils.common.util.LogUtil;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(value = R.layout.activity_selectbedtype)
public class SelectBedTypeActivity2 extends BaseActivity implements BedView {

    public static final String TAG = "SelectBedTypeActivity2";

    @ViewInject(value = R.id.np_selectbedtype_bedtype)
    public NumberPickerView bedtypePicker; // 床类型选择器

    @ViewInject(value = R.id.tb_selectbedtype_toolbar)
    public Toolbar mToolbar;

    // 绑定后返回的智能床的信息
    public BindBedResult bindBedResult;
    /**
     * Starts null and holds the latest array given to setThicknessValues.
     */
    public String[] thicknessValues;

    /**
     * Also reached from the showLoading dialog callback through the static getPresenter.
     */
    public BedBindingPresenter presenter;

    /** 选择床铺类型 */
    @Event(value = R.id.ev_selectbedtype_ok)
    private void confirm(View view) {
        // Sends the picker's index, which matches a position in the array last passed to
        // showOptions.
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

        Intent intent = getIntent();
        if (intent != null) {
            // The "obj" extra must be a JSON String, because the cast fails on any other
            // Serializable; the parsed object is logged back as JSON to show what was read.
            bindBedResult = JsonHelp.json2Bean((String) intent.getSerializableExtra("obj"), BindBedResult.class);
            LogUtil.d("BindBedResult=====--" + JsonHelp.toJson(bindBedResult));
        }
        // Built even when there is no intent, in which case the presenter receives a null
        // BindBedResult.
        presenter = new BedBindingPresenter(SelectBedTypeActivity2.this, SelectBedTypeActivity2.this, bindBedResult);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopBleScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resetBedList();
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
            // Swaps in the new entries and selects the first, so getSelectedIndex returns 0 until
            // the user scrolls; exceptions are printed and swallowed.
            bedtypePicker.refreshByNewDisplayedValues(options);
            bedtypePicker.setValue(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setThicknessValues(String[] values) {
        // Only keeps the reference; the picker's entries are not changed by these values.
        thicknessValues = values;
    }

    @Override
    public int getSelectedIndex() {
        return bedtypePicker.getValue();
    }

    public final void navigateToLogin() {
        // Writes 2 under "smart", then opens login with NEW_TASK and CLEAR_TASK so no earlier
        // screen stays on the back stack.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // 登录token失效,请重新登录的提示
    @Override
    public void showLoading() {
        // Shows the re-login prompt; confirming disconnects the bed through the presenter before
        // relogin opens login and clears the task.
        DialogHelper.showInfoShortWithCallback(SelectBedTypeActivity2.this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        getPresenter(SelectBedTypeActivity2.this).disconnectBed();
                        relogin(SelectBedTypeActivity2.this);
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showStyledToast(SelectBedTypeActivity2.this, "error", 0, message);
    }

    @Override
    public void hideLoading() {
        // Closes the dialog DialogHelper currently holds, such as the loading dialog from
        // showTitle.
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showErrorCode(int errorCode) {

        // Same routing as the first selection screen: 0, 1 and each of 21 to 28 open a specific
        // control activity, and any other code, such as 5, falls to BedCtrlActivity; this screen
        // stays on the stack.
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
            // Selects the entry at index count, so a count of 1 shows the second entry; a failing
            // setValue is printed and ignored.
            bedtypePicker.setValue(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void relogin(SelectBedTypeActivity2 context) {
        context.navigateToLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataRequest(MessageEvent messageEvent) {
        // EventBus calls this on the main thread; the presenter interprets every MessageEvent.
        presenter.onMessageEvent(messageEvent);
    }

    @Override
    public void clearInput() {
        // Sends the user to ChooseActivity in a cleared task, removing this and every other
        // screen.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showTitle(String deviceTitle) {
        // Ignores the title and shows an empty-text loading dialog, which hideLoading later
        // closes.
        DialogHelper.showLoading(SelectBedTypeActivity2.this, "");
    }

    @Override
    public void navigateBack() {
        // Unlike SelectBedTypeActivity, this always returns to AllBedActivity2, whatever the
        // smart-mode setting.
        Intent intent = new Intent(this, AllBedActivity2.class);
        startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();

    }

    @Override
    public void showWarning(String message) {
        ToastUtils.showStyledToast(SelectBedTypeActivity2.this, "success", 0, message);
    }

    @Override
    public void refresh() {
        // CLEAR_TOP returns to an existing MainActivity in this task, if there is one, and closes
        // the screens above it.
        Intent intent = new Intent(new Intent(this, MainActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static BedBindingPresenter getPresenter(SelectBedTypeActivity2 selectBedTypeActivity) {
        return selectBedTypeActivity.presenter;
    }
}
