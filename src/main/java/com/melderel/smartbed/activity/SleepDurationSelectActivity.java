/*
 * Screen for choosing a sleep start time and an end time with a plain 24-hour popup picker, acting
 * as the DeviceView for SleepSchedulePresenter. Taps and the picker's confirm button go to the
 * presenter, which calls the interface methods here to set texts, open the popup, show toasts,
 * dialogs or loading, or ask for login. The pickers hold the real hour (0–23) and minute (0–59),
 * so no conversion is needed. onCreate builds the popup and then the presenter, onResume loads the
 * schedule, onPause hides dialogs, and onDestroy closes the popup and calls closeRealm.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.ClickUtils;
import unnamed.DeviceView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.UIUtils;
import unnamed.SleepSchedulePresenter;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.util.SPUtils;

@ContentView(R.layout.activity_sleepdurationselect)
public class SleepDurationSelectActivity extends BaseActivity implements DeviceView {

    @ViewInject(R.id.tv_sds_starttime)
    public TextView tv_sds_starttime;

    @ViewInject(R.id.tv_sds_endtime)
    public TextView tv_sds_endtime;

    public PopupWindow timePopup;
    /**
     * No label arrays are used, so each picker's value is the hour or minute itself.
     */
    public NumberPicker hour_np, min_np;

    public SleepSchedulePresenter sleepSchedulePresenter;

    @Override
    public void setTitle(String toastMessage) {
        // Shows the text as a toast.
        SmartBedUtils.showToast(this, toastMessage);
    }

    @Override
    public void setText(String newText) {
        // Confirming the success dialog closes it and finishes the activity.
        DialogHelper.showSuccessDialog(this, newText, new DialogHelper.DialogCallback() {

            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });
    }

    @Override
    public void setName(String newName) {
        // Writes the start time.
        tv_sds_starttime.setText(newName);
    }

    @Override
    public void setSubtitle(String newSubtitle) {

    }

    @Override
    public void setHint(String newHint) {

    }

    @Override
    public void setMessage(String newMessage) {
        // Writes the end time.
        tv_sds_endtime.setText(newMessage);
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setRange(int initialHour, int initialMinute, int modestring) {
        View rootView = getWindow().getDecorView();
        // Opens the popup at the bottom centre and sets the raw values: 22 and 30 show "22" and
        // "30".
        timePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        try {
            hour_np.setValue(initialHour);
            min_np.setValue(initialMinute);
        } catch (Exception e) {
            // If a setValue throws, that picker keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss2() {
        // Shows the loading dialog; hide closes it, and onPause calls hide.
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void hide() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void show() {
        // Confirming resets device state through the presenter and then goes to login.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                sleepSchedulePresenter.initDeviceState();
                navigateToLogin();
            }
        });
    }

    @Override
    public void refresh() {
        // The same tip dialog that tipForBedType opens; its confirm does nothing beyond closing.
        DialogHelper.showNewTipDialogWithSecondary(this, true, true, getString(R.string.question_sleep_length_title), getString(R.string.question_sleep_length_title_2), getString(R.string.question_sleep_length_content_1), getString(R.string.question_sleep_length_content_2), "知道啦", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    public void showError(String toastResId) {
        DialogHelper.showErrorDialog(this, toastResId);
    }

    @Override
    public int getCount() {
        // Returns the minute itself, from 0 to 59.
        return min_np.getValue();
    }

    @Override
    public int getIndex() {
        // Returns the hour itself, from 0 to 23.
        return hour_np.getValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_sds_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View timeView = getLayoutInflater().inflate(R.layout.pop_time, null);
        hour_np = timeView.findViewById(R.id.np_time_hour);
        hour_np.setMinValue(0);
        hour_np.setMaxValue(23);
        // Keeps focus off the inner text field, so values change only by scrolling.
        hour_np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hour_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Sends the new hour to the presenter on every scroll.
                sleepSchedulePresenter.onDataChanged(hour_np.getValue());
            }
        });
        min_np = timeView.findViewById(R.id.np_time_min);
        min_np.setMinValue(0);
        min_np.setMaxValue(59);
        min_np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        UIUtils.setNumberPickerTextColor(hour_np, Color.parseColor("#000000"));
        UIUtils.setNumberPickerTextColor(min_np, Color.parseColor("#000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hour_np.setTextColor(Color.parseColor("#000000"));
            min_np.setTextColor(Color.parseColor("#000000"));
        }

        TextView tv_time_cancel = timeView.findViewById(R.id.tv_time_cancel);
        TextView tv_time_confirm = timeView.findViewById(R.id.tv_time_confirm);
        // A non-null background with outside touch enabled lets a tap outside dismiss the popup.
        timePopup = new PopupWindow(timeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        tv_time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopup.dismiss();
            }
        });
        tv_time_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter reads the pickers before the popup is dismissed.
                sleepSchedulePresenter.useCurrentTime();
                timePopup.dismiss();
            }
        });
        // Created after the listeners; none of them can fire before onCreate returns.
        sleepSchedulePresenter = new SleepSchedulePresenter(this, this);
    }

    @Event(R.id.tv_sds_add)
    private void add(View v) {
        // Ignores rapid repeated taps, using the button id as the key for ClickUtils.
        if (ClickUtils.isFastClick(R.id.tv_sds_add)) {
            return;
        }
        sleepSchedulePresenter.confirmSleepSchedule();
    }

    @Override
    public String getText() {
        return tv_sds_starttime.getText().toString().trim();
    }

    @Override
    public String getLabel() {
        return tv_sds_endtime.getText().toString().trim();
    }

    @Event(2131297781)
    private void time1(View v) {
        // Mode 1 comes with the untrimmed start-time text.
        sleepSchedulePresenter.onTimePicked(1, tv_sds_starttime.getText().toString());
    }

    @Event(2131297778)
    private void time2(View v) {
        // Mode 2 comes with the untrimmed end-time text.
        sleepSchedulePresenter.onTimePicked(2, tv_sds_endtime.getText().toString());
    }

    public final void navigateToLogin() {
        // Stores 2 under "smart", then clears the task so login becomes the root activity.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void navigateToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Event(2131297865)
    private void tipForBedType(View v) {
        DialogHelper.showNewTipDialogWithSecondary(this, true, true, getString(R.string.question_sleep_length_title), getString(R.string.question_sleep_length_title_2), getString(R.string.question_sleep_length_content_1), getString(R.string.question_sleep_length_content_2), "知道啦", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateBirthday(MessageEvent messageEvent) {
        // EventBus delivers on the main thread, and the event is passed unchanged to the
        // presenter.
        sleepSchedulePresenter.onMessageEvent(messageEvent);
    }

    @Override
    public void onDestroy() {
        // Dismissed before the superclass teardown; closeRealm runs after it.
        timePopup.dismiss();
        super.onDestroy();
        sleepSchedulePresenter.closeRealm();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any current dialog when the screen leaves the foreground.
        hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the schedule on every resume.
        sleepSchedulePresenter.loadSleepSchedule();
    }
}
