package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.BirthdayPresenter;
import com.melderel.smartbed.view.IBirthdayView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogHelper;
import unnamed.Prefs;

/**
 * Lets the user pick a birthday (year, month, day pickers) and save it through BirthdayPresenter.
 * The pickers are limited to today, and the day picker follows the length of the chosen month.
 */
public class BirthdayActivity extends BaseActivity implements IBirthdayView {

    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public Button saveButton;
    public BirthdayPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText("生日");
        title.setTextSize(18);
        root.addView(title);
        LinearLayout pickers = new LinearLayout(this);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = new NumberPicker(this);
        monthPicker = new NumberPicker(this);
        dayPicker = new NumberPicker(this);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        pickers.addView(dayPicker);
        root.addView(pickers);
        saveButton = new Button(this);
        saveButton.setText("确定");
        root.addView(saveButton);
        setContentView(root);

        presenter = new BirthdayPresenter(this, this);
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                presenter.setMonthDaysByYear(newVal, getMonth(), getDay()));
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                presenter.setMonthDays(getYear(), newVal, getDay()));
        saveButton.setOnClickListener(v -> presenter.updateBirthday());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        presenter.setMonthDaysByYear(getYear(), getMonth(), getDay());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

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
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                Prefs.put(BirthdayActivity.this, "smart", 2);
                Intent intent = new Intent(BirthdayActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
