/*
 * Weight editor with a single NumberPicker, exposed to WeightPresenter through getWeight and
 * setWeight. The save button calls presenter.updateWeight. The presenter reports back through
 * showSuccessDialog, showErrorToast or showTokenError. MessageEvents from the EventBus reach it
 * through disposeUpdateWeight. The presenter is resumed in onResume and closes its Realm in
 * onDestroy.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.WeightPresenter;
import com.melderel.smartbed.view.IWeightView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

/**
 * Lets the user pick a weight in kg and save it through WeightPresenter, like HeightActivity does
 * for the height.
 */
@ContentView(R.layout.activity_weight)
public class WeightActivity extends BaseActivity implements IWeightView {

    @ViewInject(R.id.np_weight_weight)
    public NumberPicker weightPicker;
    @ViewInject(R.id.btn_setting_weight)
    public Button saveButton;
    public WeightPresenter presenter;

    /**
     * Bound to the save button by the xUtils injection in BaseActivity.onCreate, even though the
     * method is private.
     */
    @Event(R.id.btn_setting_weight)
    private void updateWeight(View v) {
        presenter.updateWeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker allows 20 to 200 kg; values come only from scrolling.
        weightPicker.setMinValue(20);
        weightPicker.setMaxValue(200);
        weightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Created only after the picker's range is set.
        presenter = new WeightPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has unregistered from the EventBus, so no update event
        // reaches the presenter after closeRealm.
        presenter.closeRealm();
    }

    /**
     * Receives each MessageEvent alongside the inherited, empty requestData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateWeight(MessageEvent event) {
        presenter.disposeUpdateWeight(event);
    }

    @Override
    public int getWeight() {
        // The value stays within 20 to 200 as long as the range set in onCreate is unchanged.
        return weightPicker.getValue();
    }

    @Override
    public void setWeight(int i) {
        // 0 means no weight is stored yet; the picker starts at 50.
        weightPicker.setValue(i == 0 ? 50 : i);
    }

    @Override
    public void showSuccessDialog() {
        // On confirm the shared dialog is closed, then the weight is saved through the presenter
        // and the screen finished, in that order.
        DialogHelper.showSuccessDialog(this, "更新成功！", new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                presenter.saveWeight();
                finish();
            }
        });
    }

    @Override
    public void showErrorToast(String tip) {
        // Shows a short styled error toast and leaves the screen open.
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, tip);
    }

    @Override
    public void showTokenError() {
        // Confirming clears the stored preferences, sets "smart" to 2 and starts the login screen
        // in a cleared task, which also removes this screen.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                SPUtils.put(WeightActivity.this, "smart", 2);
                Intent intent = new Intent(WeightActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
