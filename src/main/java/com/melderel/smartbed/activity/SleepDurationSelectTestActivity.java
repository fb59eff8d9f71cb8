/*
 * Lets the user pick a sleep start time and end time with a popup of two NumberPickers, and acts
 * as the DeviceView for SleepSchedulePresenter. A tap on either time label goes to
 * presenter.onTimePicked, and the popup opens only from setRange, which picks the hour labels by
 * mode and preselects an hour index and a minute. getIndex and getCount return the picker
 * positions. The presenter is created at the end of onCreate, loads the schedule on every resume
 * and closes its Realm in onDestroy. Several DeviceView callbacks drive unrelated widgets: setName
 * and getText use the start label, and setMessage and getLabel use the end label.
 */
package com.melderel.smartbed.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepSchedulePresenter;
import unnamed.SmartBedUtils;

@ContentView(R.layout.activity_sleepdurationselect)
public class SleepDurationSelectTestActivity extends BaseActivity implements DeviceView {

    @ViewInject(R.id.tv_sds_starttime)
    public TextView tvSdsStarttime;
    @ViewInject(R.id.tv_sds_endtime)
    public TextView tvSdsEndtime;

    /**
     * Assigned at the end of onCreate; every listener that uses it fires on user input, which can
     * only come after onCreate returns.
     */
    public SleepSchedulePresenter presenter;
    public PopupWindow timePopup;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;

    /**
     * Hour labels for mode 1, indexed 0 to 13 to match the picker's min and max. The picker value
     * is an index, not an hour, so index 6 shows "0" here. Both arrays must keep 14 entries,
     * because NumberPicker rejects a displayed-values array shorter than max - min + 1.
     */
    public String[] hourValues = new String[]{"18", "19", "20", "21", "22", "23",  "0",  "1", "2", "3", "4", "5",  "6", "7"};
    /**
     * Hour labels for any mode other than 1. Index 6 shows "5" here, so what getIndex means
     * depends on which array setRange installed last.
     */
    public String[] hourValues2 = new String[]{"23", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    @Event(R.id.tv_sds_add)
    private void add(View view) {
        // Drops a tap that ClickUtils reports as a fast repeat on this view id, so one double tap
        // does not call confirmSleepSchedule twice.
        if (ClickUtils.isFastClick(R.id.tv_sds_add)) {
            return;
        }
        presenter.confirmSleepSchedule();
    }

    @Event(R.id.tv_sds_starttime)
    private void time1(View view) {
        // Passes 1 for the start label, 2 for the end label, and the label's current text.
        presenter.onTimePicked(1, tvSdsStarttime.getText().toString());
    }

    @Event(R.id.tv_sds_endtime)
    private void time2(View view) {
        presenter.onTimePicked(2, tvSdsEndtime.getText().toString());
    }

    @Event(R.id.question1)
    private void tipForBedType(View view) {

        // Uses the same booleans, title pair, content pair and "知道啦" button label that refresh
        // passes, so this button and refresh show an identical tip.
        DialogHelper.showNewTipDialogWithSecondary(
                this,
                true,
                true,
                getString(R.string.question_sleep_length_title),
                getString(R.string.question_sleep_length_title_2),
                getString(R.string.question_sleep_length_content_1),
                getString(R.string.question_sleep_length_content_2),
                "知道啦", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                }
        );
    }

    public final void navigateToLogin() {

        // Writes 2 under "smart" before login starts; NEW_TASK with CLEAR_TASK removes this
        // activity and everything below it from the back stack.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void navigateToChoose() {
        // Clears the task the same way as navigateToLogin, but leaves the "smart" value untouched.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_sds_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Inflated once and reused for both labels; with no parent, the root's layout attributes
        // are ignored and the PopupWindow's WRAP_CONTENT sizes it.
        View popView = getLayoutInflater().inflate(R.layout.pop_time, null);
        hourPicker = (NumberPicker) popView.findViewById(R.id.np_time_hour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(13);
        hourPicker.setDisplayedValues(hourValues);
        // Keeps focus off the picker's inner text field, so a value can only be scrolled to, not
        // typed in.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Sends the new hour index, not the displayed hour, to the presenter on every
                // scroll step.
                presenter.onDataChanged(hourPicker.getValue());

            }
        });
        minutePicker = (NumberPicker) popView.findViewById(R.id.np_time_min);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        UIUtils.setNumberPickerTextColor(hourPicker, Color.parseColor("#000000"));
        UIUtils.setNumberPickerTextColor(minutePicker, Color.parseColor("#000000"));

        // setTextColor exists only from API 29. Older devices rely on UIUtils alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hourPicker.setTextColor(Color.parseColor("#000000"));
            minutePicker.setTextColor(Color.parseColor("#000000"));
        }

        TextView tv_time_cancel = (TextView) popView.findViewById(R.id.tv_time_cancel);
        TextView tv_time_confirm = (TextView) popView.findViewById(R.id.tv_time_confirm);


        // The fourth argument makes the popup focusable so it takes input. The non-null background
        // plus outside touchability lets a tap outside close it, which older Android versions
        // need.
        timePopup = new PopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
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

                // Hands the confirmed choice to the presenter while the pickers still hold it, and
                // only then closes the popup.
                presenter.useCurrentTime();

                timePopup.dismiss();
            }
        });

        presenter = new SleepSchedulePresenter(this, this);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy, so the popup window does not outlive the activity
        // window it is attached to.
        timePopup.dismiss();
        super.onDestroy();

        presenter.closeRealm();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, including right after the first onCreate.
        presenter.loadSleepSchedule();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes whatever DialogHelper dialog is showing, such as the loading dialog from
        // dismiss2, when the screen leaves the foreground.
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateBirthday(MessageEvent messageEvent) {

        // Runs on the main thread because of ThreadMode.MAIN and forwards every MessageEvent to
        // the presenter without filtering.
        presenter.onMessageEvent(messageEvent);

    }

    @Override
    public void setTitle(String text) {
        // Shows the text as a toast instead of changing the activity title.
        SmartBedUtils.showToast(this, text);
    }

    @Override
    public void setSubtitle(String text) {

    }

    @Override
    public int getCount() {
        // The minute value runs from 0 up to the maximum last set by setMode; the maximum is 59
        // until setMode changes it.
        return minutePicker.getValue();
    }

    @Override
    public int getIndex() {
        // Returns an index from 0 to 13 that must be read against the array from the last
        // setRange. For example, index 0 means "18" in mode 1 and "23" otherwise.
        return hourPicker.getValue();
    }

    @Override
    public void setRange(int id, int time, int mode) {


        View decorView = getWindow().getDecorView();
        // Anchors the popup to the bottom centre of this window. No other shown code opens it.
        timePopup.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        if (1 == mode) {

            hourPicker.setDisplayedValues(hourValues);

        } else {

            hourPicker.setDisplayedValues(hourValues2);
        }

        // If either value cannot be set, both pickers fall back to 0, which is hour label "18" or
        // "23" and minute 0.
        try {
            hourPicker.setValue(id);
            minutePicker.setValue(time);
        } catch (Exception e) {
            hourPicker.setValue(0);
            minutePicker.setValue(0);
            e.printStackTrace();
        }

    }

    @Override
    public void setMode(int count2) {

        try {

            // Limits the minutes for the chosen hour. NumberPicker throws for a negative maximum;
            // that exception is caught here and the previous range stays.
            minutePicker.setMaxValue(count2);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void setHint(String text) {

    }

    @Override
    public void setName(String text) {
        tvSdsStarttime.setText(text);
    }

    @Override
    public String getText() {
        return tvSdsStarttime.getText().toString().trim();
    }

    @Override
    public void setText(String text) {

        // Shows the text as a success dialog; its action closes the shared dialog and finishes the
        // screen.
        DialogHelper.showSuccessDialog(this, text, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });

    }

    @Override
    public void setMessage(String text) {
        tvSdsEndtime.setText(text);
    }

    @Override
    public String getLabel() {
        return tvSdsEndtime.getText().toString().trim();
    }

    @Override
    public void showError(String text) {

        DialogHelper.showErrorDialog(this, text);
    }

    @Override
    public void refresh() {

        DialogHelper.showNewTipDialogWithSecondary(
                this,
                true,
                true,
                getString(R.string.question_sleep_length_title),
                getString(R.string.question_sleep_length_title_2),
                getString(R.string.question_sleep_length_content_1),
                getString(R.string.question_sleep_length_content_2),
                "知道啦",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }
                }
        );
    }

    @Override
    public void dismiss2() {
        // Shows a loading dialog with empty text; hide, which onPause also calls, dismisses it.
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void hide() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void show() {

        // Relogin prompt. On confirm, the presenter resets device state first, then
        // navigateToLogin clears the task.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

                presenter.initDeviceState();

                navigateToLogin();
            }
        });
    }
}
