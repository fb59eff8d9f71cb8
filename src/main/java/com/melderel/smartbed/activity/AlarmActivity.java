/*
 * Lists alarms in a SwipeMenuListView whose rows reveal a single red delete button when swiped.
 * AlarmPresenter is created in onCreate and called again on every onResume. New JSONArray data
 * comes in through refreshAlarmList, which builds a new adapter, or refreshAlarmList2, which
 * updates the existing one. Delete and row taps pass only the position to the presenter;
 * forwardEdit opens SettingupAlarmActivity with a time string. MessageEvents arrive on the
 * EventBus main thread and also go straight to the presenter.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.activity.adapter.AlarmAdapter;
import com.melderel.smartbed.presenter.AlarmPresenter;
import com.melderel.smartbed.view.IAlarmView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_alarm)
public class AlarmActivity extends BaseActivity implements IAlarmView {
    public static final String TAG = "AlarmActivity";
    @ViewInject(R.id.smlv_alarm_alarms)
    public SwipeMenuListView alarmList;
    public AlarmAdapter adapter;
    public AlarmPresenter presenter;

    @Event(R.id.ll_alarm_add)
    private void addAlarm(View view) {
        startActivity(new Intent(this, SettingupAlarmActivity.class));
    }

    @SuppressLint("NewApi")
    @Event(value = R.id.smlv_alarm_alarms, type = SwipeMenuListView.OnMenuItemClickListener.class)
    private boolean deleteItem(int position, SwipeMenu menu, int index) {
        // The creator below adds exactly one menu item, so index 0 is the delete button.
        switch (index) {
            case 0:
                presenter.deleteTask(position);
                break;
        }
        return false;
    }

    @Event(value = R.id.smlv_alarm_alarms, type = AdapterView.OnItemClickListener.class)
    private void editAlarm(AdapterView<?> parent, View view,
                           int position, long id) {
        presenter.editTask(position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_alarm_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with an empty array so the list has an adapter before any data arrives.
        adapter = new AlarmAdapter(this, new JSONArray());
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(AlarmActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // 45 dp is converted through dpToPx, so the button keeps the same physical width
                // on any screen density.
                deleteItem.setWidth(dpToPx(45));
                deleteItem.setIcon(R.mipmap.icon_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        alarmList.setMenuCreator(creator);
        alarmList.setAdapter(adapter);
        presenter = new AlarmPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front, including after coming back from
        // SettingupAlarmActivity.
        presenter.onResume();
    }

    public final int dpToPx(int dp) {
        // applyDimension scales by screen density and the cast truncates: 45 dp at density 2.0
        // gives 90 px, and at density 1.5 it gives 67.5, stored as 67.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void refreshAlarmList(JSONArray alarms) {
        // Reassigns the field as well as the list's adapter, so refreshAlarmList2 later updates
        // the same instance the list shows.
        adapter = new AlarmAdapter(this, alarms);
        alarmList.setAdapter(adapter);
    }

    @Override
    public void refreshAlarmList2(JSONArray alarms) {
        try {
            // Only swaps the data inside the current adapter; if this throws, the exception is
            // printed and the list keeps its old contents.
            adapter.setAlarms(alarms);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hintDeleteTaskFailure() {
        ToastUtils.showStyledToast(this, "error", 0, "删除闹铃失败");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void requestData(MessageEvent messageEvent){
        presenter.requestData(messageEvent);
    }

    @Override
    public void showTips(String message) {
        DialogHelper.showMessageDialog(this , message, "系统消息");
    }

    @Override
    public void forwardEdit(String time) {
        Intent intent = new Intent(this , SettingupAlarmActivity.class);
        // Marks the launch with isEdit and passes the time string under "alarm", whereas addAlarm
        // starts the same screen with no extras.
        intent.putExtra("isEdit",true);
        intent.putExtra("alarm",time);
        startActivity(intent);
    }

    @Override
    public void showTokenError() {
        // Same expired-login flow as the remark screens: preferences are cleared through the
        // presenter, then goToLogin writes 2 under "smart" and restarts at LoginActivity.
        DialogHelper.showInfoShortWithCallback(
                this,
                "由于您长时间未使用去睡吧，请您重新登录",
                "确认",
                () -> {
                    presenter.clearSP();
                    goToLogin();
                }
        );
    }

    public final void goToLogin() {
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    public void pauseAlarmSuccess() {

    }

    @Override
    public void forwardLogin() {
        // Unlike goToLogin, this resets the task onto ChooseActivity and leaves preferences
        // untouched.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
