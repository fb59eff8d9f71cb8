/*
 * Lists the user's beds in a swipeable list whose one swipe button unbinds a bed, and serves as
 * the BedView2 that AllBedPresenter calls back into. Clicks, swipe actions, lifecycle events,
 * event-bus messages and permission results go to the presenter. The presenter answers through the
 * interface methods here: it fills the list, opens the scan, connect, bed-type or bed-space
 * screens, or shows dialogs and toasts. The presenter is built in onCreate before onResume first
 * uses it, and its Realm is closed in onDestroy. Several navigations set the shared
 * AppConstants.CONNECT_FLAG before starting the next screen.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melderel.scanzbar.zbar.CaptureActivity;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.BleSearchBean;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.BedListAdapter;
import com.melderel.smartbed.presenter.AllBedPresenter;
import unnamed.BedView2;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * Bed list screen with swipe-to-unbind rows. It implements BedView2, so AllBedPresenter drives
 * navigation, dialogs and list updates through the methods below. In non-smart mode the problem
 * icon is hidden.
 */
@ContentView(R.layout.activity_all_bed)
public class AllBedActivity extends com.melderel.smartbed.activity.BaseActivity implements BedView2 {

    /**
     * Bound by xUtils from the id in the annotation; onCreate uses it right after super.onCreate
     * returns, so it must be injected by then.
     */
    @ViewInject(R.id.smlv_allBed_allBed)
    public SwipeMenuListView bedListView;
    /**
     * Starts with an empty JSONArray and gets real rows only when the presenter calls
     * onBedListLoaded.
     */
    public BedListAdapter bedAdapter;
    public AllBedPresenter presenter;
    @ViewInject(R.id.iv_problem)
    public ImageView problemIcon;
    /**
     * Holds the location prompt while it is shown; each of its two buttons dismisses it and resets
     * this field to null.
     */
    public Dialog locationDialog;


    /**
     * Bound by xUtils to the add-bed button; taps that ClickUtils reports as too fast are dropped,
     * so one burst of taps reaches presenter.goConnectStep once.
     */
    @Event(value = R.id.add_bed)
    private void connectNewBed(View v) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        presenter.goConnectStep();
    }

    /**
     * The index is the button's position inside the swipe menu, and the creator in onCreate adds
     * only one button, so index 0 means unbind the row at position.
     */
    @Event(type = SwipeMenuListView.OnMenuItemClickListener.class, value = R.id.smlv_allBed_allBed)
    @SuppressLint("NewApi")
    private boolean deleteItem(int position, SwipeMenu menu, int index) {

        switch (index) {
            case 0:
                // 解绑单张床
                presenter.unbindBed(position);
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty title leaves only the back icon, whose click finishes the activity just as the
        // hardware back key does.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_all_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds the same single button for every row: red background, 45 dp wide (converted by
        // dp2px), with the delete icon, which deleteItem receives as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 解绑
                SwipeMenuItem deleteItem = new SwipeMenuItem(AllBedActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(45));
                // set a icon
                deleteItem.setIcon(R.mipmap.icon_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        bedListView.setMenuCreator(creator);

        bedAdapter = new BedListAdapter(this, new JSONArray(), this);
        bedListView.setAdapter(bedAdapter);

        // Must exist before onResume, which calls presenter.onResume() right after onCreate.
        presenter = new AllBedPresenter(this, this);

        // 普通模式的用法
        if (!SmartBedUtils.isSmartModeEnabled(this)){

            // INVISIBLE keeps the icon's space in the layout, so the toolbar does not shift
            // between smart and normal mode.
            problemIcon.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's Realm lives as long as this activity, so it is closed in the last
        // lifecycle step.
        presenter.closeRealm();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity here and the event is still handed to the superclass
        // afterwards; every other key goes only to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    // 返回到了当前页面
    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so presenter.onResume is called on the first show and on
        // every return, and must cope with repeated calls.
        presenter.onResume();

    }

    /**
     * EventBus delivers MessageEvent posts on the main thread, so the presenter may update views
     * while handling them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {

        presenter.requestData(messageEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The presenter decides by request code and grant results alone; the permissions array is
        // not passed on.
        presenter.disposeRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Left empty, so a refresh request through the view contract does nothing on this screen.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Scales by the screen density and truncates to an int, e.g. 45 dp at density 3.0 gives 135
     * px, and at 1.5 gives 67 (67.5 cut down).
     */
    public final int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void startScan() {
        // CONNECT_FLAG marks which path started the connect flow: 3 for the scanner here, 2 for
        // the add-bed and Bluetooth paths below.
        AppConstants.CONNECT_FLAG = 3;
        startActivityForResult(new Intent(this, CaptureActivity.class), 100);
    }

    @Override
    public void startAddBed() {
        AppConstants.CONNECT_FLAG = 2;
        startActivity(new Intent(this, ConnectStepOneActivity.class));
    }

    @Override
    public void startBleConnect() {
        AppConstants.CONNECT_FLAG = 2;
        startActivity(new Intent(this, BleConnectStepTwoActivity.class));
    }

    @Override
    public void selectBedType(String qr) {
        Intent intent = new Intent(this, SelectBedTypeActivity.class);
        // NO_HISTORY keeps the bed-type screen off the back stack once the user leaves it, so back
        // from the next screen skips it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("device_id", qr);
        startActivity(intent);
    }

    @Override
    public void openBedSpace(String qr_code) {

        // Smart mode opens SelectBedSpace and normal mode SelectBedSpace2; both get the code under
        // device_id, the same key selectBedType uses.
        if(SmartBedUtils.isSmartModeEnabled(this)) {
            Intent intent = new Intent(this, SelectBedSpace.class);
            intent.putExtra("device_id", qr_code);
            startActivity(intent);

        }else {
            Intent intent2 = new Intent(this, SelectBedSpace2.class);
            intent2.putExtra("device_id", qr_code);
            startActivity(intent2);
        }

    }

    @Override
    public void onBedListLoaded(JSONArray bedArray) {
        // The adapter's data is replaced as a whole, then the list redraws.
        bedAdapter.setData(bedArray);
        bedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchResult(ArrayList<BleSearchBean> resultList) {
    }

    @Override
    public void showLocationDialog() {
        // Inflated without a parent because the dialog supplies its own window; back-key
        // cancelling is turned off, so only the two buttons close it.
        View gobindView = LayoutInflater.from(this).inflate(R.layout.dialog_gobind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogNoBg);

        builder.setView(gobindView);
        // 设置是否可以通过返回键取消
        builder.setCancelable(false);
        // 根据builder创建AlertDialog并返回实例对象
        builder.create();

        TextView tv_words = (TextView) gobindView.findViewById(R.id.tv_words);
        Button gobind_confirm = (Button) gobindView.findViewById(R.id.gobind_confirm);
        Button gobind_cancel = (Button) gobindView.findViewById(R.id.gobind_cancel);
        tv_words.setText("“去睡吧”请求打开GPS");
        gobind_confirm.setText("确认");

        // The shown dialog is kept so the listeners can dismiss it; its window exists only after
        // show, which is why sizing comes after this line.
        locationDialog = builder.show();

        WindowManager.LayoutParams layoutParams = locationDialog.getWindow().getAttributes(); //获取对应窗口的属性面板，可以修改背景透明度等属性
        int dialogWidth = getResources().getDimensionPixelOffset(R.dimen.dialog_width);//此项设置为宽度
        layoutParams.width = dialogWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationDialog.getWindow().setAttributes(layoutParams);//将属性设置给窗口
        // 为按钮绑定点击事件监听器
        gobind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Errors while dismissing are only logged; the field is reset so a later prompt
                // starts from a new dialog.
                try {
                    locationDialog.dismiss();
                    locationDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        gobind_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Settings open before the dismiss; if no activity handles the intent, the
                    // exception skips the dismiss and the prompt stays up.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    locationDialog.dismiss();
                    locationDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showTip(String info) {
        // Tips appear as a loading dialog, which hideLoading removes through
        // DialogHelper.dismissCurrentDialog.
        DialogHelper.showLoading(this, info);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showError(String msg) {
        // Errors are a styled toast; showToast below instead opens an error dialog.
        ToastUtils.showStyledToast(this,"error",0,msg);
    }

    @Override
    public void showToast(String msg) {
        DialogHelper.showErrorDialog(this, msg);
    }

    @Override
    public void confirmBind(final JSONObject deviceInfo) {
        // Binding waits for confirmation; the message warns that the bed bound before is unbound
        // automatically, and only confirming calls presenter.bindBeds.
        DialogHelper.showInfoDoubleDialog(this, "绑定此床，会使原绑定的床自动解绑，是否绑定此床？", "绑定", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.bindBeds(deviceInfo);
            }
        });
    }

    @Override
    public void confirmUnbind(final JSONObject deviceInfo) {
        // Unbinding also asks first; the message says the data is kept, and confirming hands the
        // device to presenter.unSelectBed.
        DialogHelper.showInfoDoubleDialog(this, "解绑此床，您的数据不会丢失，是否解绑此床？", "解绑", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.unSelectBed(deviceInfo);
            }
        });
    }

    @Override
    public void showPermissionTip() {
        ToastUtils.showStyledToast(this, "info", 0,"请前往设置打开相机和定位权限！");
    }

    @Override
    public void onLoginExpired() {
        // Confirming clears stored preferences through the presenter before login opens, in that
        // order.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                com.melderel.smartbed.activity.AllBedActivity.this.goToLogin();
            }
        });
    }

    public final void goToLogin() {
        // Stores 2 under the key smart first; NEW_TASK with CLEAR_TASK removes every activity in
        // the task, so back cannot return to this list.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, com.melderel.smartbed.activity.LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // 跳转到选择页面
    public final void goToChoose() {

        // Same task-clearing start as goToLogin, but to ChooseActivity and without touching
        // preferences.
        Intent intent = new Intent(this, com.melderel.smartbed.activity.ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

}
