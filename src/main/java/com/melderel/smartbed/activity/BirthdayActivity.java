/*
 * Birthday editor built on three NumberPickers whose limits BirthdayPresenter sets through the
 * IBirthdayView callbacks. Changing the year or the month asks the presenter to recompute the
 * limits from the current picker values. onResume does the same, but only after the presenter's
 * own onResume has run. The save button goes to presenter.updateBirthday, and MessageEvents go to
 * disposeUpdateBirthday. The presenter then answers through the success, error or token-error
 * dialogs.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.BirthdayPresenter;
import com.melderel.smartbed.view.IBirthdayView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;

/**
 * Lets the user pick a birthday (year, month, day pickers) and save it through BirthdayPresenter.
 * The pickers are limited to today, and the day picker follows the length of the chosen month.
 */
@ContentView(R.layout.activity_birthday)
public class BirthdayActivity extends BaseActivity implements IBirthdayView {

    @ViewInject(R.id.np_birthday_year)
    public NumberPicker yearPicker;
    @ViewInject(R.id.np_birthday_month)
    public NumberPicker monthPicker;
    @ViewInject(R.id.np_birthday_day)
    public NumberPicker dayPicker;
    @ViewInject(R.id.btn_setting_birthday)
    public Button saveButton;
    public BirthdayPresenter presenter;

    @Event(R.id.btn_setting_birthday)
    private void updateBirthday(View v) {
        presenter.updateBirthday();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are only the widest ranges; setMaxYear, setMaxMonth and setMaxDay lower them
        // later. The pickers can be used here because super.onCreate has already injected the
        // views.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        // Blocking descendant focus keeps the pickers' text fields from taking focus, so values
        // change only by scrolling.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Created before the listeners below, which use presenter whenever a value changes.
        presenter = new BirthdayPresenter(this, this);
        // Each listener passes the value just chosen together with the other pickers' current
        // values. For example, scrolling the month to 2 calls setMonthDays(year, 2, day).
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                presenter.setMonthDaysByYear(newVal, getMonth(), getDay()));
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                presenter.setMonthDays(getYear(), newVal, getDay()));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Runs after presenter.onResume, so the limits come from whatever values the pickers hold
        // by then.
        presenter.setMonthDaysByYear(getYear(), getMonth(), getDay());
    }

    @Override
    public void onDestroy() {
        // super.onDestroy unregisters this screen from the EventBus first, so no event reaches the
        // presenter once closeRealm has run.
        super.onDestroy();
        presenter.closeRealm();
    }

    /**
     * Called for each MessageEvent alongside the inherited empty requestData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateBirthday(MessageEvent event) {
        presenter.disposeUpdateBirthday(event);
    }

    @Override
    public void setMaxYear(int maxYear) {
        yearPicker.setMaxValue(maxYear);
    }

    @Override
    public void setMaxMonth(int maxMonth) {
        monthPicker.setMaxValue(maxMonth);
    }

    @Override
    public void setMaxDay(int maxDay) {
        // NumberPicker clamps its current value to a lowered maximum. For example, a day of 31
        // becomes 30 when the maximum drops to 30.
        dayPicker.setMaxValue(maxDay);
    }

    @Override
    public int getDay() {
        return dayPicker.getValue();
    }

    @Override
    public int getMonth() {
        return monthPicker.getValue();
    }

    @Override
    public void setMonth(int month) {
        monthPicker.setValue(month);
    }

    @Override
    public int getYear() {
        return yearPicker.getValue();
    }

    @Override
    public void setYear(int year) {
        yearPicker.setValue(year);
    }

    @Override
    public void setDay(int day) {
        dayPicker.setValue(day);
    }

    @Override
    public void showSuccessDialog(String s) {
        // On confirm the shared dialog is closed and the birthday saved through the presenter, and
        // only then is the screen finished.
        DialogHelper.showSuccessDialog(this, s, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                presenter.saveBirthday();
                finish();
            }
        });
    }

    @Override
    public void showErrorDialog(String s) {
        DialogHelper.showErrorDialog(this, s);
    }

    @Override
    public void showTokenError() {
        // Confirming clears the stored preferences, sets "smart" to 2 and opens the login screen.
        // CLEAR_TASK removes this screen with the rest of the task, so no finish call is needed.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                SPUtils.put(BirthdayActivity.this, "smart", 2);
                Intent intent = new Intent(BirthdayActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
