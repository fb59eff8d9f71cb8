/*
 * Lists the user's beds with swipe-to-unbind rows and runs the add-bed flow itself: permission
 * check, Bluetooth and location checks, a QR scan, then a BLE connection. As BedView2 it answers
 * AllBedPresenter, which it feeds with clicks, swipe actions, lifecycle events, event-bus messages
 * and permission results. In smart mode startAddBed runs checkPermissions. If every permission is
 * granted, checkPermissions goes on to checkBluetoothAndScan, which launches the ZXing scanner.
 * onActivityResult then checks the code, saves it under scan_id and opens
 * BleConnectStepTwoActivity. In normal mode adding a bed opens ConnectStepOneActivity instead.
 * BleManager is initialised in onCreate, before any of these Bluetooth checks can run.
 */
package com.melderel.smartbed.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melderel.smartbed.App;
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
import com.clj.fastble.BleManager;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import unnamed.PermissionUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * Uses the activity_all_bed2 layout. Unlike AllBedActivity, it runs the permission, Bluetooth and
 * scan steps here, always opens SelectBedSpace2, opens a help screen from the problem icon, and
 * reloads on onRefresh.
 */
@ContentView(R.layout.activity_all_bed2)
public class AllBedActivity2 extends com.melderel.smartbed.activity.BaseActivity implements BedView2 {

    @ViewInject(R.id.smlv_allBed_allBed)
    public SwipeMenuListView bedListView;
    public BedListAdapter bedAdapter;
    public AllBedPresenter presenter;
    public Dialog locationDialog;

    /**
     * One request code for both permission sets; the answer returns through
     * onRequestPermissionsResult.
     */
    public int permissionRequestCode = 1001;
    /**
     * Permissions asked for from Android 6 up to but not including 12; from 12 on,
     * checkPermissions uses a larger set that adds the Bluetooth scan, advertise and connect
     * permissions.
     */
    public String[] requiredPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Too-fast repeat taps are ignored, so one burst reaches presenter.goConnectStep once.
     */
    @Event(value = R.id.add_bed)
    private void connectNewBed(View v) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        presenter.goConnectStep();
    }

    /**
     * Opens Help4Activity, with the same fast-tap guard as the add button.
     */
    @Event(value = R.id.iv_problem)
    private void showPoblem(View v){
        if (ClickUtils.isFastClick()) {
            return;
        }

        startActivity(new Intent(this, Help4Activity.class));

    }

    @Event(type = SwipeMenuListView.OnMenuItemClickListener.class, value = R.id.smlv_allBed_allBed)
    @SuppressLint("NewApi")
    private boolean deleteItem(int position, SwipeMenu menu, int index) {

        // The creator adds a single button, so index 0 is the only action: unbind the row at
        // position.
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_all_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every row gets the same red 45 dp button with the delete icon, reported to deleteItem as
        // index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 解绑
                SwipeMenuItem deleteItem = new SwipeMenuItem(AllBedActivity2.this);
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

        // Starts empty; rows appear when the presenter calls onBedListLoaded.
        bedAdapter = new BedListAdapter(this, new JSONArray(), this);
        bedListView.setAdapter(bedAdapter);

        // Must exist before onResume, which calls presenter.onResume() right after onCreate.
        presenter = new AllBedPresenter(this, this);

        // 初始化蓝牙
        BleManager.getInstance().init(App.getInstance());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's Realm is tied to this activity and closed once it is destroyed.
        presenter.closeRealm();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes here and the event still reaches the superclass; other keys go only there.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    // 返回到了当前页面
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, and onRefresh calls it too, so
        // presenter.onResume must cope with repeated calls.
        presenter.onResume();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {

        // EventBus calls this on the main thread, so the presenter may touch views while handling
        // the event.
        presenter.requestData(messageEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The presenter sees the result first, then PermissionUtils.finishRequest runs; the
        // permissions array is not passed on.
        presenter.disposeRequestPermissionsResult(requestCode,grantResults);
        PermissionUtils.finishRequest();

    }

    @Override
    public void onRefresh() {
        // Reuses onResume, so a refresh reloads the list through presenter.onResume().
        onResume();
    }

    // 检测权限
    public final void checkPermissions() {

        // Does nothing outside smart mode. From Android 12 (S) the Bluetooth runtime permissions
        // join camera and location; from 6 (M) only camera and location are checked. If any
        // permission is denied, it requests them and stops here. Otherwise it goes on to
        // checkBluetoothAndScan.
        if(SmartBedUtils.isSmartModeEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                String[] permissions2 = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT};
                // 寻找缺失权限，如果有，则开始申请
                if (PermissionsUtils.findDeniedPermissions(this, permissions2).size() > 0) {
                    // 申请
                    PermissionUtils.requestPermissions(this, permissions2, permissionRequestCode, "camera_ble_and_location");
                } else {
                    // 如果所有的必要权限都有，直接进入扫码页面
                    checkBluetoothAndScan();
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 寻找缺失权限，如果有，则开始申请
                if (PermissionsUtils.findDeniedPermissions(this, requiredPermissions).size() > 0) {
                    // 申请
                    PermissionUtils.requestPermissions(this, requiredPermissions, permissionRequestCode, "camera_and_location");
                } else {
                    // 如果所有的必要权限都有，直接进入扫码页面
                    checkBluetoothAndScan();
                }
            }else {
                // Below Android 6 permissions are granted at install time, so no runtime check is
                // made.
                checkBluetoothAndScan();
            }
        }

    }
    // 检测了权限之后，如果蓝牙和定位打开则进入扫描，否则进行提醒
    public void checkBluetoothAndScan() {
        //先验证蓝牙是否开启

        if (!BleManager.getInstance().isBlueEnable()){
            // Asks the system to turn Bluetooth on with request code 123; onActivityResult here
            // does not resume the scan for that code, so the user starts adding a bed again.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent,123);
        }else {
            // Set before the location check, so the flag is 2 even when only the location dialog
            // appears.
            AppConstants.CONNECT_FLAG = 2;
            //验证定位开没打开
            if (SmartBedUtils.isLocationEnabled(this)){
                // Starts the ZXing scanner for QR codes only, with no prompt text and no beep,
                // using ConnectActivity as the capture screen; the result comes back in
                // onActivityResult.
                new IntentIntegrator(this)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setPrompt("")
                        .setBeepEnabled(false)
                        .setCaptureActivity(ConnectActivity.class)
                        .initiateScan();
            }else {
                showLocationDialog();
            }

        }

    }

    public final int dp2px(int dp) {
        // Scales by screen density and truncates, e.g. 45 dp at density 2.0 gives 90 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void startBleConnect() {
        AppConstants.CONNECT_FLAG = 2;
        startActivity(new Intent(this, BleConnectStepTwoActivity.class));

    }

    @Override
    public void startAddBed() {
        // Smart mode starts the in-activity permission and scan chain; normal mode marks the flow
        // with flag 2 and opens the first connect step.
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            checkPermissions();
        } else {
            AppConstants.CONNECT_FLAG = 2;
            startActivity(new Intent(this, ConnectStepOneActivity.class));
        }
    }

    @Override
    public void selectBedType(String qr) {
        Intent intent = new Intent(this, SelectBedTypeActivity.class);
        // NO_HISTORY keeps the bed-type screen off the back stack after the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("device_id", qr);
        startActivity(intent);
    }

    @Override
    public void openBedSpace(String qr_code) {

        // Always SelectBedSpace2, whatever the mode.
        Intent intent2 = new Intent(this, SelectBedSpace2.class);
        intent2.putExtra("device_id", qr_code);
        startActivity(intent2);

    }

    @Override
    public void onBedListLoaded(JSONArray bedArray) {
        bedAdapter.setData(bedArray);
        bedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchResult(ArrayList<BleSearchBean> resultList) {
    }

    @Override
    public void startScan() {
        // Skips the permission check and goes straight to the Bluetooth and location checks.
        checkBluetoothAndScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // ZXing returns null for results that are not its scan, such as the Bluetooth request 123,
        // so those fall through; a cancelled scan gives null contents and is ignored too.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String content = result.getContents();
            //保留二维码

            if (content != null) {

                // 添加测试兼容
                try {

                    // Accepted codes start with test_ in any letter case, or start with uppercase
                    // KS and are exactly 16 or 20 characters long. For example, Test_1 passes, KS
                    // followed by 14 characters (16 in all) passes, and KS12345 (7 characters)
                    // fails.
                    if (content.toLowerCase().startsWith("test_") ||
                            ((16 == content.length() || 20 == content.length()) && content.startsWith("KS"))) {
                        // 描出来了二维码的id,在这个页面就直接使用蓝牙连接
                        SPUtils.put(this, "scan_id", content);

                        // 进入到蓝牙连接步骤
                        AppConstants.CONNECT_FLAG = 2;
                        // The saved scan_id is the only carrier of the code into the next step; no
                        // extra is put on the intent.
                        startBleConnect();

                    } else {
                        // Any other code only shows an invalid-QR toast and stays here; exceptions
                        // in this block are swallowed with no message.
                        Toast.makeText(this, "无效二维码", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }

            }
        }
    }

    @Override
    public void showLocationDialog() {

        // Inflated without a parent since the dialog provides the window; back-key cancelling is
        // off, so only the two buttons close it.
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

        // The window exists only once shown, which is why the width and height are set after this
        // line.
        locationDialog = builder.show();

        // Width comes from the dialog_width dimension and height wraps the content; the attributes
        // take effect only when set back on the window.
        WindowManager.LayoutParams layoutParams = locationDialog.getWindow().getAttributes(); //获取对应窗口的属性面板，可以修改背景透明度等属性
        int dialogWidth = getResources().getDimensionPixelOffset(R.dimen.dialog_width);//此项设置为宽度
        layoutParams.width = dialogWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationDialog.getWindow().setAttributes(layoutParams);//将属性设置给窗口
        // 为按钮绑定点击事件监听器
        gobind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismiss errors are only logged; the field is reset so the next prompt builds a
                // new dialog.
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

                // If no activity handles the settings intent, the exception skips the dismiss and
                // the prompt stays open.
                try {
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
        // Shown as a loading dialog that hideLoading closes through DialogHelper.
        DialogHelper.showLoading(this, info);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showStyledToast(this,"error",0,msg);
    }

    @Override
    public void showToast(String msg) {
        // Despite the method name, messages appear as an error dialog; showError is the styled
        // toast.
        DialogHelper.showErrorDialog(this, msg);
    }

    @Override
    public void confirmBind(final JSONObject deviceInfo) {
        // Only the confirm button calls presenter.bindBeds; the message warns that the bed bound
        // before gets unbound.
        DialogHelper.showInfoDoubleDialog(this, "绑定此床，会使原绑定的床自动解绑，是否绑定此床？", "绑定", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.bindBeds(deviceInfo);
            }
        });
    }

    @Override
    public void confirmUnbind(final JSONObject deviceInfo) {
        // Confirming hands the device to presenter.unSelectBed; the message says the data is kept.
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
        // On confirm, preferences are cleared through the presenter first, then login opens.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearSP();
                com.melderel.smartbed.activity.AllBedActivity2.this.goToLogin();
            }
        });
    }

    public final void goToLogin() {
        // Stores 2 under smart, then clears the whole task so back cannot return here.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, com.melderel.smartbed.activity.LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // 跳转到选择页面
    public final void goToChoose() {

        // Same task-clearing start as goToLogin, to ChooseActivity, leaving preferences untouched.
        Intent intent = new Intent(this, com.melderel.smartbed.activity.ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

}
