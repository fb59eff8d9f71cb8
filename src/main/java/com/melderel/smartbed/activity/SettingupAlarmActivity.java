/*
 * Lets the user edit an alarm: pick a time in a popup number picker, toggle each weekday, switch
 * repeat on or off, and submit. The activity is a passive view for AlarmScheduler, which onCreate
 * creates last. Click handlers forward to the presenter, and the presenter calls back through the
 * ISettingupAlarmView methods to recolor day labels, open the picker, set the time text and report
 * results. EventBus messages go straight to the presenter on the main thread. taskPending is
 * shared state between addTask and the result callbacks that clear it.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AlarmScheduler;
import com.melderel.smartbed.view.ISettingupAlarmView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.UIUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_settingupalarm)
public class SettingupAlarmActivity extends BaseActivity implements ISettingupAlarmView {
    public static final String TAG = "SettingupAlarmActivity";

    @ViewInject(R.id.tv_settingupalarm_sunday)
    public TextView tv_sunday;
    @ViewInject(R.id.tv_settingupalarm_monday)
    public TextView tv_monday;
    @ViewInject(R.id.tv_settingupalarm_tuesday)
    public TextView tv_tuesday;
    @ViewInject(R.id.tv_settingupalarm_wednesday)
    public TextView tv_wednesday;
    @ViewInject(R.id.tv_settingupalarm_thursday)
    public TextView tv_thursday;
    @ViewInject(R.id.tv_settingupalarm_friday)
    public TextView tv_friday;
    @ViewInject(R.id.tv_settingupalarm_saturday)
    public TextView tv_saturday;
    @ViewInject(R.id.tc_settingupalarm_time)
    public TextView tc_time;
    @ViewInject(R.id.sc_settingupalarm_cyclicity)
    public SwitchCompat sc_cyclicity;

    public PopupWindow mPopupWindow;
    public NumberPicker np_hour;
    public NumberPicker np_min;
    public AlarmScheduler presenter;

    @Override
    public boolean isRepeat() {
        // Reads the switch each time, so the presenter always sees the current on-screen choice
        // rather than a cached copy.
        return sc_cyclicity.isChecked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_settingupalarm_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Inflated with no parent because the PopupWindow below supplies the container, so the
        // sizes come from the WRAP_CONTENT arguments instead.
        View contentView = getLayoutInflater().inflate(R.layout.pop_time,null);
        np_hour = (NumberPicker) contentView.findViewById(R.id.np_time_hour);
        // Hours run 0 to 23 and minutes 0 to 59, so the pickers cover a 24-hour day.
        np_hour.setMinValue(0);//设置最小值
        np_hour.setMaxValue(23);//设置最大值
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values change only by scrolling and no soft keyboard appears.
        np_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_min = (NumberPicker) contentView.findViewById(R.id.np_time_min);
        np_min.setMinValue(0);//设置最小值
        np_min.setMaxValue(59);//设置最大值
        np_min.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The helper colors the picker text black on every API level.
        UIUtils.setNumberPickerTextColor(np_hour,Color.parseColor("#000000"));
        UIUtils.setNumberPickerTextColor(np_min,Color.parseColor("#000000"));
        // NumberPicker.setTextColor exists only from API 29; older releases rely on setNumberPickerTextColor
        // alone.
        if (Build.VERSION.SDK_INT>=29) {
            np_hour.setTextColor(Color.parseColor("#000000"));
            np_min.setTextColor(Color.parseColor("#000000"));
        }

        TextView tv_cancel = contentView.findViewById(R.id.tv_time_cancel);
        TextView tv_confirm = contentView.findViewById(R.id.tv_time_confirm);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // shown.
        mPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Confirm lets the presenter take the picked time before the popup closes. Cancel only
        // closes it and leaves the presenter untouched.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshTime();
                mPopupWindow.dismiss();
            }
        });
        // The presenter must exist before onResume, which calls init on it, and before any click
        // handler can fire.
        presenter = new AlarmScheduler(this,this);
    }

    // Prevents submitting the task twice while a request is running
    public boolean taskPending = false;

    /**
     * Each weekday tap goes to the presenter, which answers through the matching updateX method
     * below.
     */
    @Event(R.id.tv_settingupalarm_sunday)
    private void sunday(View view) {
        presenter.pushSunday();
    }

    @Event(R.id.tv_settingupalarm_monday)
    private void monday(View view) {
        presenter.pushMonday();
    }

    @Event(R.id.tv_settingupalarm_tuesday)
    private void tuesday(View view) {
        presenter.pushTuesday();
    }

    @Event(R.id.tv_settingupalarm_wednesday)
    private void wednesday(View view) {
        presenter.pushWednesday();
    }

    @Event(R.id.tv_settingupalarm_thursday)
    private void thursday(View view) {
        presenter.pushThursday();
    }

    @Event(R.id.tv_settingupalarm_friday)
    private void friday(View view) {
        presenter.pushFriday();
    }

    @Event(R.id.tv_settingupalarm_saturday)
    private void saturday(View view) {
        presenter.pushSaturday();
    }

    @Event(R.id.tc_settingupalarm_time)
    private void time(View v) {
        // Tapping the time label asks the presenter for the current time. The presenter opens the
        // picker through setPickerTime.
        presenter.setTimeToNow();
    }

    /**
     * The guard drops repeat taps until showError, showSuccess or setWaiting(false) clears
     * taskPending. If none of them is called, later taps stay ignored.
     */
    @Event(2131297789)
    private void addTask(View view) {
        if (taskPending) return;
        taskPending = true;
        presenter.save();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the launch intent, so returning to this screen reloads the
        // alarm from that intent again.
        presenter.init(getIntent());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        presenter.onMessageEvent(messageEvent);
    }

    /**
     * Stores 2 under "smart" before navigating. NEW_TASK with CLEAR_TASK makes the login screen
     * the root of a fresh task and finishes this activity's stack.
     */
    public final void logoutToLogin() {
        SPUtils.put(this,"smart",2);
        Intent loginIntent = new Intent(this,LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    @Override
    public void updateTuesday(boolean flag) {
        if (flag) {
            tv_tuesday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setTuesday(false);
        } else {
            tv_tuesday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setTuesday(true);
        }
    }

    @Override
    public void updateWednesday(boolean flag) {
        if (flag) {
            tv_wednesday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setWednesday(false);
        } else {
            tv_wednesday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setWednesday(true);
        }
    }

    @Override
    public void updateThursday(boolean flag) {
        if (flag) {
            tv_thursday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setThursday(false);
        } else {
            tv_thursday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setThursday(true);
        }
    }

    @Override
    public void updateFriday(boolean flag) {
        if (flag) {
            tv_friday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setFriday(false);
        } else {
            tv_friday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setFriday(true);
        }
    }

    @Override
    public void updateSaturday(boolean flag) {
        if (flag) {
            tv_saturday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setSaturday(false);
        } else {
            tv_saturday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setSaturday(true);
        }
    }

    @Override
    public void updateSunday(boolean flag) {
        if (flag) {
            tv_sunday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setSunday(false);
        } else {
            tv_sunday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setSunday(true);
        }
    }

    @Override
    public void updateMonday(boolean flag) {
        if (flag) {
            tv_monday.setTextColor(Color.parseColor("#FFFFFF"));
            presenter.setMonday(false);
        } else {
            tv_monday.setTextColor(Color.parseColor("#53f1ff"));
            presenter.setMonday(true);
        }
    }

    @Override
    public void setPickerTime(int hour, int minutes) {
        // The popup is shown before the values are set, and the time comes from the presenter's
        // arguments.
        mPopupWindow.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        np_hour.setValue(hour);
        np_min.setValue(minutes);
    }

    @Override
    public int getHour() {
        return np_hour.getValue();
    }

    @Override
    public int getMinute() {
        return np_min.getValue();
    }

    @Override
    public String getTimeText() {
        // Trimmed so surrounding whitespace in the label does not reach the presenter.
        return tc_time.getText().toString().trim();
    }

    @Override
    public void setTimeText(String text) {
        tc_time.setText(text);
    }

    @Override
    public void setRepeat(boolean enabled) {
        sc_cyclicity.setChecked(enabled);
    }

    @Override
    public void showKickedOut(String message) {
        DialogHelper.showMessageDialog(this,message,"系统消息");
    }

    @Override
    public void showError(String message) {
        // Clearing taskPending after either outcome lets the user submit again.
        ToastUtils.showStyledToast(this,"error",0,message);
        taskPending = false;
    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.showStyledToast(this,"success",0,message);
        taskPending = false;
    }

    @Override
    public void onTokenInvalid() {
        // On confirm, the device is reset through the presenter before navigating to login.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.resetDevice();
                logoutToLogin();
            }
        });
    }

    @Override
    public void finishPage() {
        this.finish();
    }

    @Override
    public void toLogin() {
        // Opens ChooseActivity as the root of a new task, clearing the current stack.
        Intent intent = new Intent(SettingupAlarmActivity.this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void setWaiting(boolean busy) {
        // Lets the presenter set or release the submit guard itself.
        this.taskPending = busy;
    }
}
