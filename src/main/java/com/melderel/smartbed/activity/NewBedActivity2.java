/*
 * Thin view layer of the bed-binding flow. NewBedPresenter2 holds the bed list and the
 * search-dialog flag, and calls back through BindView to show dialogs, refresh the list and move
 * on. Every MessageEvent from the EventBus is handed to presenter.requestData. The presenter is
 * resumed in onResume, its EasyLink is stopped in onPause, and the presenter is stopped in
 * onDestroy. Every forward method except forwardLogin finishes this screen; forwardLogin clears
 * the whole task instead.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.NewBedAdapter2;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.NewBedPresenter2;
import com.melderel.smartbed.util.JsonHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BindView;
import unnamed.DialogHelper;
import unnamed.ToastUtils;

/**
 * Smart-mode screen that lists the beds found after Wi-Fi set-up (EasyLink + mDNS) and binds the
 * one the user picks. The Wi-Fi password extra is handed to NewBedPresenter2.
 */
@ContentView(R.layout.activity_new_bed)
public class NewBedActivity2 extends BaseActivity implements BindView {
    public static final String TAG = "NewBedActivity2";
    public NewBedAdapter2 adapter;
    @ViewInject(R.id.rv_newbed_newbed)
    public RecyclerView rv_newbed_newbed;
    public NewBedPresenter2 presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up by hand rather than injected; the layout is already set because super.onCreate
        // ran the injection.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        // Null when the caller sent no password; it is passed on as is.
        String password = getIntent().getStringExtra("password");
        presenter = new NewBedPresenter2(this, this, password);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_newbed_newbed.setLayoutManager(linearLayoutManager);
        adapter = new NewBedAdapter2(this, this);
        rv_newbed_newbed.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // EasyLink is stopped whenever the screen leaves the foreground, while the presenter as a
        // whole is stopped only in onDestroy.
        presenter.stopEasyLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already unregistered from the EventBus, so no event reaches the
        // presenter during or after stop.
        DialogHelper.dismissCurrentDialog();
        presenter.stop();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.requestData(event);
    }

    /**
     * The bed list lives in the presenter; this only exposes it through BindView.
     */
    @Override
    public JSONArray getBeds() {
        return presenter.getBeds();
    }

    @Override
    public void showLoadDialog(String s) {
        DialogHelper.showLoading(this, s);
    }

    @Override
    public void showLoadTips(int type) {
        // 0 hides the search dialog, 1 shows it.
        switch (type) {
            case 0:
                DialogHelper.dismissCurrentDialog();
                break;
            case 1:
                DialogHelper.showLoadingNewBed(this);
                break;
            // Any other type is ignored.
            default:
                break;
        }
    }

    @Override
    public void forwardLogin() {
        // NEW_TASK with CLEAR_TASK drops every screen of the current task, this one included,
        // before ChooseActivity opens.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void forwardWhoSleep(String macAdress) {
        Intent intent = new Intent(this, WhoSleepActivity.class);
        intent.putExtra("bed", macAdress);
        // NO_HISTORY keeps WhoSleepActivity off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardWhoSleep(String macAddress, String typeModel) {
        Intent intent = new Intent(this, WhoSleepActivity.class);
        // Unlike the one-argument form, "bed" carries the model type here and the MAC address goes
        // under "obj".
        intent.putExtra("bed", typeModel);
        intent.putExtra("obj", macAddress);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void refreshNewBedList(JSONArray data) {
        // The list is replaced on the calling thread and only the notify is posted to the UI
        // thread. The notify runs at once when already on that thread.
        adapter.setBeds(data);
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void showWarmDialog(String title, String s) {
        // The confirm callback does nothing, so the dialog is only acknowledged.
        DialogHelper.showInfoShortWithCallback(this, title, s, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void bindBed(JSONObject objData) {
        presenter.bindBed(objData);
    }

    @Override
    public void showErrorToast(String s) {
        ToastUtils.showStyledToast(this, "error", 0, s);
    }

    @Override
    public void setMicoMsg(String msg) {
    }

    @Override
    public void showTokenError() {
        // Confirming clears the stored preferences and then restarts at ChooseActivity through
        // forwardLogin.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                forwardLogin();
            }
        });
    }

    @Override
    public void forwardBedCtrl2(int bedType, BindBedResult bindBedResult) {
        Intent intent = new Intent(this, BedCtrl2Activity2.class);
        // The bind result is serialized with JsonHelp and sent as a string under "obj".
        intent.putExtra("obj", JsonHelp.toJson(bindBedResult));
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardSelectBedType(String model_code, BindBedResult bindBedResult) {
        Intent intent = new Intent(this, SelectBedTypeActivity2.class);
        intent.putExtra("obj", JsonHelp.toJson(bindBedResult));
        // model_code is sent under the key "device_id".
        intent.putExtra("device_id", model_code);
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardAllbed() {
        Intent intent = new Intent(this, AllBedActivity2.class);
        // If AllBedActivity2 is already in the task, CLEAR_TOP closes the screens above it before
        // it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardSelctBedSpace(JSONObject objData) {
        Intent intent = new Intent(this, SelectBedSpace.class);
        // The bed is sent as its JSON text under "bed".
        intent.putExtra("bed", objData.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && presenter.getshowLoadDialog()) {
            // While searching, Back closes the dialog and clears the flag instead of leaving.
            DialogHelper.dismissCurrentDialog();
            presenter.setShowLoadDialog(false);
            return true;
        }
        // Other keys, and Back when no search dialog is up, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
