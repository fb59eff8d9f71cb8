/*
 * Runs the new-bed pairing screen: a NewBedPresenter, built with the password from the intent,
 * does the work and calls back through NewBedView. The activity shows the devices it reports,
 * appends its log lines to a text view, opens or closes loading dialogs, and goes to
 * WhoSleepActivity, ChooseActivity or the login screen when asked. Lifecycle is forwarded:
 * onResume to the presenter's onResume, onPause to stopEasyLink, onDestroy to stop.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.NewBedAdapter;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.presenter.NewBedPresenter;
import unnamed.NewBedView;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_new_bed)
public class NewBedActivity extends BaseActivity implements NewBedView {
    public static final String TAG = "NewBedActivity";
    public NewBedAdapter adapter;
    @ViewInject(R.id.rv_newbed_newbed)
    public RecyclerView rv_newbed_newbed;
    public NewBedPresenter presenter;

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopEasyLink();
        // Status 0 closes any loading dialog, so none is left open while the screen is paused.
        handleStatusChange(0);
    }

    @ViewInject(R.id.mico_msg)
    public TextView logsField;
    /**
     * Holds every log line so far; each call rewrites the whole text, e.g. "a" then "b" shows
     * "a\nb\n".
     */
    public String allMsg = "";

    @Override
    public void appendLog(String key) {
        allMsg += key + "\n";
        logsField.setText(allMsg);
    }

    @Override
    public void showLoading(String message) {
        DialogHelper.showLoading(this, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed before the presenter is stopped.
        DialogHelper.dismissCurrentDialog();
        DialogHelper.dismissGoBindDialog();
        presenter.stop();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.requestData(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        Intent intent = getIntent();
        // Null when the extra is absent; passed to the presenter unchanged.
        String password = intent.getStringExtra("password");

        presenter = new NewBedPresenter(this, this, password);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_newbed_newbed.setLayoutManager(linearLayoutManager);
        adapter = new NewBedAdapter(this, this);
        rv_newbed_newbed.setAdapter(adapter);

    }

    @Override
    public void handleStatusChange(int status) {
        switch (status) {
            case 0:
                DialogHelper.dismissCurrentDialog();
                break;
            case 1:
                DialogHelper.showLoadingNewBed(this);
                break;
            default:break;
        }
    }

    @Override
    public JSONArray getBedList() {
        return presenter.getBeds();
    }

    @Override
    public void updateDevices(JSONArray devices) {
        try {
            // setData runs on the caller's thread, while the redraw is posted to the UI thread. If
            // setData throws, the error is printed and the list is not redrawn.
            adapter.setData(devices);
            this.runOnUiThread(() -> {
                this.refreshAdapter();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(JSONObject msg) {
        presenter.bindBed(msg);
    }

    @Override
    public void openWhoSleep(String pwd) {
        Intent intent = new Intent(this, WhoSleepActivity.class);
        // The value goes under the key "bed". NO_HISTORY keeps the next screen out of the back
        // stack once left, and finish removes this one.
        intent.putExtra("bed", pwd);
        // 添加标志位
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }

    @Override
    public void openChooseActivity() {
        Intent intent = new Intent(this, ChooseActivity.class);
        // 添加标志位
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void forceLogin() {
        // Stores 2 under "smart" before the login screen replaces the whole task.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        // 添加标志位
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    @Override
    public void showReloginDialog() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录",  "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The presenter's stored values are cleared before the login screen opens.
                presenter.clearSP();
                forceLogin();
            }
        });
    }

    @Override
    public void showError(String error) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        ToastUtils.showStyledToast(this, "error", 0, error);
    }

    @Override
    public void showDialog(String title, String content) {
        // 显示一个对话框
        DialogHelper.showInfoShortWithCallback(this, title, content, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }
        });
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While processing, Back cancels the dialog and clears the flag instead of
                // finishing, and the event is consumed. Otherwise the event still goes to super.
                if (this.presenter.getshowLoadDialog()) {
                    DialogHelper.dismissCurrentDialog();
                    this.presenter.setShowLoadDialog(false);
                    return true;
                } else {
                    // When nothing is loading, the screen finishes and the event still reaches
                    // super.
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
