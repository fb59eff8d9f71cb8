/*
 * Edits a start and an end time with four hour and minute pickers and hands the chosen values to
 * DataUpSetPresenter to save. The Intent extra "fun" (default 0) selects the mode: it is given to
 * the presenter and to setupPickers, which fills both hour pickers with labels the presenter
 * returns. Every picker change sends the four current labels back to the presenter to recompute
 * the duration, and an hour change first passes the new hour index to a clamp method. The
 * presenter drives the screen through IDataUpSetView, setting colours, picker positions, minute
 * ranges, the duration text, toasts and dialogs. A token error clears app data and restarts at the
 * login screen.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AuthNavigator;
import unnamed.ClickUtils;
import com.melderel.smartbed.presenter.DataUpSetPresenter;
import com.melderel.smartbed.view.IDataUpSetView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;

@ContentView(R.layout.activity_data_up_set)
public class DataUpSetActivity extends BaseActivity implements IDataUpSetView {


    /**
     * Must exist before setupPickers runs, because the hour labels come from it; onCreate builds
     * it first for that reason.
     */
    public DataUpSetPresenter presenter;

    @ViewInject(R.id.tb_title)
    public TextView title;
    @ViewInject(R.id.iv_start)
    public ImageView startImage;
    @ViewInject(R.id.np_start_hour)
    public NumberPickerView startHourPicker;
    @ViewInject(R.id.np_start_minute)
    public NumberPickerView startMinutePicker;
    @ViewInject(R.id.iv_end)
    public ImageView endImage;
    @ViewInject(R.id.np_end_hour)
    public NumberPickerView endHourPicker;
    @ViewInject(R.id.np_end_minute)
    public NumberPickerView endMinutePicker;
    @ViewInject(R.id.iv_tip)
    public ImageView tipImage;
    @ViewInject(R.id.tv_tip)
    public TextView tipText;
    @ViewInject(R.id.tv_duration)
    public TextView durationText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //设置标题栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");//设置主标题
        toolbar.setNavigationIcon(R.mipmap.icon_back);//设置导航icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // "fun" is read twice with the same default 0, so presenter and pickers always agree on
        // the mode.
        presenter = new DataUpSetPresenter(this, this, getIntent().getIntExtra("fun", 0));
        setupPickers(getIntent().getIntExtra("fun", 0));

    }

    /**
     * Picker values are indices into the displayed labels, not clock numbers;
     * getContentByCurrValue returns the label string. Start hour begins at index 0 and end hour at
     * its last index, e.g. the last label from getEndHours(fun), while both minute pickers start
     * at 0 in the range 0 to 59.
     */
    public final void setupPickers(int fun) {
        startHourPicker.refreshByNewDisplayedValues(presenter.getStartHours(fun));
        startHourPicker.setValue(0);
        setupPicker(startMinutePicker, 0, 59, 0);
        endHourPicker.refreshByNewDisplayedValues(presenter.getEndHours(fun));
        endHourPicker.setValue(endHourPicker.getMaxValue());
        setupPicker(endMinutePicker, 0, 59, 0);

        // Listeners are attached only after every picker has its starting values.
        startHourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Hands over the new start-hour index and the start-minute picker's current max;
                // this runs before the duration update, so any minute change it causes is already
                // in the labels read next.
                presenter.clampStartMinute(newVal, getStartMinutePicker(DataUpSetActivity.this).getMaxValue());
                presenter.updateDuration(getStartHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getStartMinutePicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndMinutePicker(DataUpSetActivity.this).getContentByCurrValue());
            }
        });

        startMinutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                presenter.updateDuration(getStartHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getStartMinutePicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndMinutePicker(DataUpSetActivity.this).getContentByCurrValue());
            }
        });

        endHourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Same order as for the start hour: the end-minute clamp runs first, then the
                // duration is recomputed from all four labels.
                presenter.clampEndMinute(newVal, getEndMinutePicker(DataUpSetActivity.this).getMaxValue());
                presenter.updateDuration(getStartHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getStartMinutePicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndMinutePicker(DataUpSetActivity.this).getContentByCurrValue());
            }
        });

        endMinutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                presenter.updateDuration(getStartHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getStartMinutePicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndHourPicker(DataUpSetActivity.this).getContentByCurrValue(),
                        getEndMinutePicker(DataUpSetActivity.this).getContentByCurrValue());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * min, max and value are set in that order; if one call throws, the trace is printed and the
     * picker keeps whatever part was already applied.
     */
    public final void setupPicker(NumberPickerView picker, int min, int max, int val) {
        try {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.bt_set)
    private void set(View view) {
        // isFastClick is keyed on the button id, and a tap that it reports as too fast is dropped
        // before save is called.
        if (ClickUtils.isFastClick(R.id.bt_set)) return;
        // The presenter gets the displayed label strings, not picker indices.
        presenter.save(
                startHourPicker.getContentByCurrValue(),
                startMinutePicker.getContentByCurrValue(),
                endHourPicker.getContentByCurrValue(),
                endMinutePicker.getContentByCurrValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * EventBus delivers MessageEvent on the main thread, so the presenter can touch the views
     * directly from onMessage.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.onMessage(event);
    }

    @Override
    public void showTokenError() {
        // Asks the user to log in again; on confirm, app data is cleared before going to login, so
        // the login screen starts with nothing stored.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录",
                "确认",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 清除所有数据
                        SmartBedUtils.clearAppData(DataUpSetActivity.this);

                        // 跳到登录注册界面
                        logout(DataUpSetActivity.this);
                    }
                });
    }

    @Override
    public void setImageAndTip(int type) {
        try {
            // Only type 1 gets the siesta title and the yellow images; 0 or any other value gets
            // the night title and the blue images.
            if (1 != type) {
                title.setText(getResources().getString(R.string.night_upload));
                startImage.setImageResource(R.mipmap.upload_start_blue);
                endImage.setImageResource(R.mipmap.upload_end_blue);
                tipImage.setImageResource(R.mipmap.upload_tip_blue);
                tipText.setText(getResources().getString(R.string.upload_night_tip));
            } else {
                title.setText(getResources().getString(R.string.siesta_upload));
                startImage.setImageResource(R.mipmap.upload_start_yellow);
                endImage.setImageResource(R.mipmap.upload_end_yellow);
                tipImage.setImageResource(R.mipmap.upload_tip_yellow);
                tipText.setText(getResources().getString(R.string.upload_siesta_tip));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnd(int hour, int minute) {
        try {
            // hour and minute are picker indices; both setValue calls share one try, so if the
            // hour call throws, the minute is left unchanged.
            endHourPicker.setValue(hour);
            endMinutePicker.setValue(minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStart(int hour, int minute) {
        // Unlike setEnd, hour and minute each have their own try, so a failing hour still lets the
        // minute be set.
        try {
            startHourPicker.setValue(hour);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            startMinutePicker.setValue(minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetMaxForStartMinute(int minValue) {
        try {
            int minute = startMinutePicker.getValue();
            try {
                startMinutePicker.refreshByNewDisplayedValues(getResources().getStringArray(R.array.minute_display));
                startMinutePicker.setMinValue(0);
                startMinutePicker.setMaxValue(minValue);
                int value = minute;
                if (minValue < minute) {
                    value = minValue;
                }
                startMinutePicker.setValue(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetForEndMinute(int minValue, int maxValue) {
        String value;
        // The label count and the current label are read outside any try, before the picker is
        // changed.
        int size = endMinutePicker.getDisplayedValues().length;
        value = endMinutePicker.getContentByCurrValue();

        // The else after the inner if/else belongs to this outer if, so the chain acts only for
        // minValue 29 or 0; any other minValue changes nothing.
        if (29 == minValue)
            if (30 == size) {
                return;
            } else {
                try {
                    endMinutePicker.refreshByNewDisplayedValues(getResources().getStringArray(R.array.minute_display2));
                    // The old label is mapped to an index in minute_display2: a label of 45
                    // becomes index 15, and a label under 30 becomes 0; a label that does not
                    // parse throws and is caught below.
                    if (Integer.parseInt(value) >= 30) {
                        endMinutePicker.setValue(Integer.parseInt(value) - 30);
                    } else {
                        endMinutePicker.setValue(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        else if (0 == minValue) {
            // Going back from 30 labels to minute_display; only when maxValue is 59 is the old
            // label reused as the index, so a label "45" becomes index 45.
            if (30 == size) {
                try {
                    endMinutePicker.refreshByNewDisplayedValues(getResources().getStringArray(R.array.minute_display));
                    if (59 == maxValue) {
                        endMinutePicker.setValue(Integer.parseInt(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (endMinutePicker.getMaxValue() == maxValue) {
                return;
            } else {
                try {
                    endMinutePicker.refreshByNewDisplayedValues(getResources().getStringArray(R.array.minute_display));
                    endMinutePicker.setMinValue(minValue);
                    endMinutePicker.setMaxValue(maxValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setDuration(String time) {
        try {
            // runOnUiThread lets the presenter call this from any thread; on the UI thread it runs
            // at once.
            runOnUiThread(() -> setDurationText(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDurationText(String s) {
        durationText.setText(s);
    }

    @Override
    public void showToast(String message) {
        SmartBedUtils.showCenterToast(this, message);
    }

    @Override
    public void showLoading(String message) {
        DialogHelper.showLoading(this, message);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissMainDialog();
    }

    @Override
    public void forwardFore() {
        AuthNavigator.navigate(this);
    }

    /**
     * Static accessors that the anonymous listeners in setupPickers use to read the pickers of a
     * given activity.
     */
    public static NumberPickerView getStartMinutePicker(DataUpSetActivity activity) {
        return activity.startMinutePicker;
    }

    public static NumberPickerView getStartHourPicker(DataUpSetActivity activity) {
        return activity.startHourPicker;
    }

    public static NumberPickerView getEndHourPicker(DataUpSetActivity activity) {
        return activity.endHourPicker;
    }

    public static NumberPickerView getEndMinutePicker(DataUpSetActivity activity) {
        return activity.endMinutePicker;
    }

    public static void logout(DataUpSetActivity mActivity) {
        mActivity.goToLogin();
    }

    public final void goToLogin() {
        // Stores 2 under the key "smart" before leaving for login.
        SPUtils.put(this,
                "smart", 2);
        Intent localIntent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from login cannot
        // return to this screen.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(localIntent);
    }

}
