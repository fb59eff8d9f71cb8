/*
 * Lets the user pick a height from 60 to 300 on a NumberPicker and hands loading, saving and error
 * handling to HeightPresenter, which calls back through the IHeightView methods. On each resume
 * the presenter is asked to set the current height, and the button asks it to update. EventBus
 * results go to its disposeUpdateHeight. The success dialog saves the height and closes the
 * screen, while a token error clears stored data and restarts at LoginActivity in a fresh task.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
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
import unnamed.ToastUtils;
import com.melderel.smartbed.util.UIUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.presenter.HeightPresenter;
import com.melderel.smartbed.view.IHeightView;

@ContentView(R.layout.activity_height)
public class HeightActivity extends BaseActivity implements IHeightView {

    public static final String TAG = "HeightActivity";

    public HeightPresenter presenter;

    @ViewInject(R.id.np_height_height)
    public NumberPicker heightPicker;

    @Event(R.id.btn_setting_height)
    private void updateHeight(View v) {
        presenter.updateHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's Realm once the screen is torn down. The presenter is created in
        // onCreate, so it is set by this point.
        presenter.closeRealm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, after onCreate has built the presenter, so returning to the
        // screen refreshes the picker.
        presenter.setCurrentHeight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);// 设置返回键图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        heightPicker.setMinValue(60);
        heightPicker.setMaxValue(300);
        // Blocks focus on the picker's inner text field, so the value changes only by scrolling
        // and the soft keyboard does not open for it.
        heightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerTextColor(heightPicker, Color.parseColor("#53f1ff"));
        presenter = new HeightPresenter(this, this);
    }

    @Override
    public void setHeight(int height) {
        // A height of 0 is treated as none stored and shows 160, which lies inside the 60 to 300
        // range set in onCreate.
        if (height == 0) {
            heightPicker.setValue(160);
        } else {
            heightPicker.setValue(height);
        }
    }

    @Override
    public int getHeight() {
        return heightPicker.getValue();
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showStyledToast(HeightActivity.this, "error", Toast.LENGTH_SHORT, message);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateHeight(MessageEvent messageEvent) {
        presenter.disposeUpdateHeight(messageEvent);
    }

    @Override
    public void showSuccessDialog(String text) {
        DialogHelper.showSuccessDialog(this, text, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                // The shared dialog is dismissed before saving and finishing, so it is not left
                // attached to a finishing activity.
                DialogHelper.DialogBuilder.dismissSharedDialog();

                presenter.saveHeight();
                finish();
            }
        });
    }

    @Override
    public void showTokenError() {

        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                goToLogin();
            }
        });
    }

    public final void goToLogin(){
        // Stores 2 under "smart" before the restart at the login screen.
        SPUtils.put(HeightActivity.this, "smart", 2);
        Intent intent = new Intent(HeightActivity.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
        // from LoginActivity cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void goToChoose(){
        Intent intent = new Intent(HeightActivity.this, ChooseActivity.class);
        // Resets the task the same way as goToLogin, but lands on ChooseActivity and leaves stored
        // settings untouched.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
