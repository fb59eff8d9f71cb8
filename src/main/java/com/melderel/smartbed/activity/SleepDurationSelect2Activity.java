/*
 * Screen where the user picks a sleep time and a wake time and manages two reminder switches,
 * emergency phone numbers and a leave duration. It acts as the view for SleepRemindPresenter:
 * taps, switch changes and the picker's confirm button go to the presenter, and the presenter
 * calls the interface methods here to fill texts, open the time popup, toggle switches and show
 * dialogs. onCreate builds the time popup and then the presenter. onResume asks the presenter to
 * load settings. onDestroy closes the popup and then calls the presenter's closeRealm. The pickers
 * hold indices into the label arrays below, so hour and minute values are converted on the way in
 * and out.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.util.UIUtils;
import com.melderel.smartbed.view.ISleepDurationSelect2View;
import unnamed.SleepRemindPresenter;
import com.melderel.smartbed.util.SPUtils;

@ContentView(R.layout.activity_sleepdurationselect2)
public class SleepDurationSelect2Activity extends BaseActivity implements ISleepDurationSelect2View {


    /**
     * Start-time text; getSleepTime returns it trimmed, while time1 passes it untrimmed with mode
     * 1.
     */
    @ViewInject(R.id.tv_sds_starttime)
    public TextView tv_sds_starttime;

    /**
     * End-time text; getWakeTime returns it trimmed, while time2 passes it untrimmed with mode 2.
     */
    @ViewInject(R.id.tv_sds_endtime)
    public TextView tv_sds_endtime;

    /**
     * Built once in onCreate and shown only by setPickerSelection.
     */
    public PopupWindow timePopup;
    public NumberPicker hour_np, min_np;
    /**
     * Hour labels used when setPickerSelection gets 1 as its third argument: index 0 shows "18",
     * index 6 shows "0", index 13 shows "7", crossing midnight.
     */
    public String[] hourList = {"18", "19", "20", "21", "22", "23", "0", "1", "2", "3", "4", "5", "6", "7"};
    /**
     * Other hour label set, 14 entries like hourList: index 0 shows "23" and index 13 shows "12".
     */
    public String[] hourList2 = {"23", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * Minute labels in 5-minute steps, so index i shows i*5; getMinuteIndex and the minutes / 5 in
     * setPickerSelection rely on this.
     */
    public String[] minTempList = {"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * Choices for the leave-duration dialog, 0 to 30 in steps of 5.
     */
    public String[] minList = {"0", "5", "10", "15", "20", "25", "30"};

    /**
     * Sleep-reminder switch; its checked-change handler below calls saveSleepRemind.
     */
    @ViewInject(R.id.sc_duration_sleep)
    public SwitchCompat sc_duration_sleep;
    /**
     * Leave-reminder switch; its checked-change handler below calls saveLeaveRemind.
     */
    @ViewInject(R.id.sc_duration_left)
    public SwitchCompat sc_duration_left;

    @ViewInject(R.id.tv_phones)
    public TextView tv_phones;

    @ViewInject(R.id.tv_left_duration)
    public TextView tv_left_duration;

    /**
     * Assigned at the end of onCreate; every listener reads this field only when it fires.
     */
    public SleepRemindPresenter sleepRemindPresenter;


    @Override
    public void setDurationHours(String showText) {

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
        // Range 0..13 fits both 14-entry hour lists, so setPickerSelection can swap labels without
        // changing the range.
        hour_np.setMinValue(0);
        hour_np.setMaxValue(13);
        hour_np.setDisplayedValues(hourList);
        // Keeps focus off the picker's inner text field, so the value changes by scrolling, not
        // typing.
        hour_np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hour_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passes the index, not the shown hour: picking "0" in hourList sends 6.
                sleepRemindPresenter.updatePickerRange(hour_np.getValue());
            }
        });
        min_np = timeView.findViewById(R.id.np_time_min);
        min_np.setMinValue(0);
        // 0..11 covers all 12 minute labels; setPickerMaxIndex can lower the top later.
        min_np.setMaxValue(11);
        min_np.setDisplayedValues(minTempList);
        min_np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The helper colors picker text on every API level; on API 29 and up the built-in
        // setTextColor is also applied.
        UIUtils.setNumberPickerTextColor(hour_np, Color.parseColor("#000000"));
        UIUtils.setNumberPickerTextColor(min_np, Color.parseColor("#000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hour_np.setTextColor(Color.parseColor("#000000"));
            min_np.setTextColor(Color.parseColor("#000000"));
        }

        TextView tv_time_cancel = timeView.findViewById(R.id.tv_time_cancel);
        TextView tv_time_confirm = timeView.findViewById(R.id.tv_time_confirm);
        // Focusable popup sized to its content; the non-null background together with outside
        // touch lets a tap outside dismiss it.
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
                // The presenter is told before dismissal, while the pickers still show the user's
                // choice.
                sleepRemindPresenter.onTimePicked();
                timePopup.dismiss();
            }
        });

        // Created after the listeners, which is fine because none of them can fire before onCreate
        // returns.
        sleepRemindPresenter = new SleepRemindPresenter(this, this);

    }

    @Override
    public void setDurationMinutes(String newDisplayText) {

    }

    @Override
    public void setSleepSwitch(boolean isChecked) {
        // Posted to the UI thread so the presenter may call from any thread. A state change here
        // also fires the switch's checked-change handler, which calls saveSleepRemind.
        runOnUiThread(() -> setSleepDurationChecked(isChecked));

    }

    private void setSleepDurationChecked(boolean isChecked) {
        try {
            sc_duration_sleep.setChecked(isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSendMessage(boolean isChecked) {
        // Posted to the UI thread; a state change also fires the handler that calls
        // saveLeaveRemind.
        runOnUiThread(() -> setLeftDurationChecked(isChecked));

    }

    private void setLeftDurationChecked(boolean isChecked) {
        try {
            sc_duration_left.setChecked(isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSleepTime(String newStartTime) {
        tv_sds_starttime.setText(newStartTime);
    }

    @Override
    public void setWakeTime(String newEndTime) {
        tv_sds_endtime.setText(newEndTime);
    }

    @Override
    public void showMessage(String title) {
        // The dialog's action closes the shared dialog and finishes the activity, so a success
        // message ends this screen.
        DialogHelper.showSuccessDialog(this, title, new DialogHelper.DialogCallback() {

            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });
    }

    @Override
    public void setPickerSelection(int hours, int minutes, int snapMinutes) {
        View rootView = getWindow().getDecorView();
        // Anchored to the window's decor view, at the bottom centre.
        timePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A third argument of 1 picks hourList; any other value picks hourList2. Only the labels
        // change.
        if (1 == snapMinutes) {
            hour_np.setDisplayedValues(hourList);
        } else {
            hour_np.setDisplayedValues(hourList2);
        }
        try {
            // hours is already an index. Minutes become an index: 25 gives 5 ("25"), and 27 also
            // gives 5 because integer division drops the remainder.
            hour_np.setValue(hours);
            min_np.setValue(minutes / 5);
        } catch (Exception e) {
            // If either setValue throws, both pickers go back to index 0.
            hour_np.setValue(0);
            min_np.setValue(0);
            e.printStackTrace();
        }
    }

    private void setLeftDurationText(String newDuration) {
        tv_left_duration.setText(newDuration);
    }

    @Override
    public void onSessionInvalid() {
        // Confirming clears the presenter's cache and then goes to login.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                sleepRemindPresenter.clearCache();
                navigateToLogin();
            }
        });
    }

    @Override
    public void setPickerMaxIndex(int maxValue) {
        try {
            // Only the top index changes and the labels stay minTempList, so a max of 6 makes "30"
            // the last choice.
            min_np.setMaxValue(maxValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errMsg) {
        DialogHelper.showErrorDialog(this, errMsg);
    }

    @Override
    public void setLeaveDuration(String leaveDuration) {
        try {
            // Posts the text update to the UI thread; the try covers only the posting.
            runOnUiThread(() -> setLeftDurationText(leaveDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSaving() {
        DialogHelper.showLoading(this, "");
    }


    @Override
    public void setWarnTo(String hintText) {
        // Opens the phone dialog with the given hint; the chosen phones are saved with flag false.
        DialogHelper.showWarmPhoneDialog(this, hintText, "确定", new DialogHelper.PhoneCallback() {
            @Override
            public void onPhonesChosen(String phones) {
                sleepRemindPresenter.saveWarnTo(phones, false);
            }
        });
    }

    @Override
    public void showWarnToDialog() {
        // Same dialog with an empty hint and a different button label; here the phones are saved
        // with flag true.
        DialogHelper.showWarmPhoneDialog(this, "", "下一步", new DialogHelper.PhoneCallback() {
            @Override
            public void onPhonesChosen(String phones) {
                sleepRemindPresenter.saveWarnTo(phones, true);
            }
        });
    }

    @Override
    public void setLeaveDurationIndex(int selMinute) {
        // Opens the dialog on minList with selMinute as the initial choice; the chosen value goes
        // to saveLeaveDuration.
        DialogHelper.showLeaveDurationDialog(this, minList, selMinute, new DialogHelper.DurationCallback() {
            @Override
            public void onDurationChosen(int minutes) {
                sleepRemindPresenter.saveLeaveDuration(minutes);
            }
        });
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Event(R.id.tv_sds_add)
    private void add(View v) {
        // Saves the sleep and wake times, as the add button of SleepDurationSelectActivity does.
        sleepRemindPresenter.saveAndSync();
    }

    @Event(2131297282)
    private void time1(View v) {
        sleepRemindPresenter.setRemindMode(1, tv_sds_starttime.getText().toString());
    }

    @Event(2131297281)
    private void time2(View v) {
        sleepRemindPresenter.setRemindMode(2, tv_sds_endtime.getText().toString());
    }

    @Override
    public String getSleepTime() {
        return tv_sds_starttime.getText().toString().trim();
    }

    @Override
    public String getWakeTime() {
        return tv_sds_endtime.getText().toString().trim();
    }

    @Override
    public int getHourIndex() {
        // Returns the picker index, not the hour: label "0" in hourList returns 6.
        return hour_np.getValue();
    }

    @Override
    public int getMinuteIndex() {
        // Turns the index back into minutes: index 3 gives 15, and index 11 gives 55.
        return min_np.getValue() * 5;
    }

    @Event(2131296946)
    private void udpateWarn(View v) {
        sleepRemindPresenter.showWarnTo();
    }

    @Event(2131296993)
    private void udpateDurationLeftTime(View v) {
        // Asks the presenter for the leave-duration dialog with false.
        sleepRemindPresenter.showLeaveDuration(false);
    }

    @Override
    public void setEmergencyPhone(String phoneNumbers) {
        try {
            // Posts to the UI thread; the try covers only the posting.
            runOnUiThread(() -> setPhonesText(phoneNumbers));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPhonesText(String ph) {
        tv_phones.setText(ph);
    }

    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.sc_duration_left)
    private void udpateDurationLeft(CompoundButton view, boolean checked) {
        // Runs on user toggles and on any change made through setLeftDurationChecked.
        sleepRemindPresenter.saveLeaveRemind(checked);
    }

    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.sc_duration_sleep)
    private void udpateDurationSleep(CompoundButton view, boolean checked) {
        sleepRemindPresenter.saveSleepRemind(checked);
    }

    public final void navigateToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * EventBus delivers MessageEvent on the main thread, and it is passed unchanged to the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateBirthday(MessageEvent messageEvent) {
        sleepRemindPresenter.onMessageEvent(messageEvent);
    }

    public final void navigateToLogin() {
        // Stores 2 under "smart". The flags then clear the task, so login becomes the root and
        // back cannot return here.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: presenter status 1 closes one dialog and status 2 closes the leave-duration
        // dialog. Both return false without calling the superclass; any other status gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int state = sleepRemindPresenter.getRemindStatus();
            if (state == 1) {
                DialogHelper.dismissTSingleDialog();
                return false;
            } else if (state == 2) {
                DialogHelper.dismissLeaveDurationDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Dismissed only while showing; closeRealm runs after the superclass teardown.
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
        }
        super.onDestroy();
        sleepRemindPresenter.closeRealm();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any loading dialog whenever the screen leaves the foreground.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen shows the current settings.
        sleepRemindPresenter.loadSettings();
    }
}
