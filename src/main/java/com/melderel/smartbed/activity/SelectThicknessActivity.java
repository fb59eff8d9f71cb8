/*
 * Lets the user set the mattress pad thickness for a bound bed, then moves on to the bed control
 * screen. init opens the default Realm, loads the first stored AppUser2 and preselects that user's
 * saved thickness. Confirm sends the picked range, the user's weight and the bed's Devicename
 * through AliFunction.modifyBedPadThick. The reply comes back as an EventBus MessageEvent: type 59
 * with status 0 saves the range to the local user and opens BedCtrl2Activity2, while status 20002
 * on any event asks the user to log in again. The Realm opened in init is closed in onDestroy.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;

import io.realm.Realm;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import unnamed.BedInfoRepository;
import unnamed.DialogHelper;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.JsonHelp;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * 选择床垫厚度的页面，主要用于选择床垫的厚度
 */

@ContentView(value = R.layout.activity_select_thickness)
public class SelectThicknessActivity extends BaseActivity {

    public static final String TAG = "SelectThicknessActivity";

    @ViewInject(value = R.id.ll_sex_container)
    public LinearLayout containerLayout;

    @ViewInject(value = R.id.thickNessNum)
    public NumberPickerView thicknessPicker; // 选择床垫厚度控件

    /**
     * Opened in init and shared by both models below; it stays open until onDestroy closes it.
     */
    public Realm realm;
    public BedInfoRepository bedDataManager; // 床铺数据
    public AppUser2Model userDataManager; // 用户数据
    public AppUser2 user; // 当前用户
    public int weight;

    /**
     * Holds the saved value after init and is overwritten on each confirm; the type-59 handler
     * stores whatever it holds then, so the saved value is the one last sent.
     */
    public String padThickness;
    public String dataJson;
    public BindBedResult bedResult;

    /**
     * Index 0 "--" means no thickness is set; the other entries are the ranges confirm sends, so
     * picker index 3 sends "21-25".
     */
    public String[] thicknessOptions = new String[]{"--", "0-15", "16-20", "21-25", "26-30", "31-35"};

    /**
     * 确定当前用户对应设备的床垫厚度信息
     */
    @Event(value = R.id.ev_select_confirm)
    private void selectConfirm(View view) {
        padThickness = thicknessOptions[thicknessPicker.getValue()];
        // Confirming with "--" only shows a hint and sends nothing.
        if (padThickness.equals("--")) {
            ToastUtils.showStyledToast(this, "info", 0, "请设置床垫厚度信息");
        } else {

            String userName = (String) SPUtils.get(this, "loginname2", "");
            // bedResult must be non-null here, since its Devicename is read; it comes from the
            // "data" extra.
            AliFunction.modifyBedPadThick(SelectThicknessActivity.this, userName, padThickness, weight, bedResult.Devicename);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The "data" extra must be a JSON String; the raw text is kept in dataJson and the
            // parsed object in bedResult.
            dataJson = (String) intent.getSerializableExtra("data");
            bedResult = JsonHelp.json2Bean(dataJson, BindBedResult.class);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    // 登录token失效,请重新登录的提示
    public void showReloginDialog() {
        DialogHelper.showInfoShortWithCallback(SelectThicknessActivity.this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 清除数据
                        SmartBedUtils.clearAppData(SelectThicknessActivity.this);
                        // App data is cleared first, then login opens in a cleared task.
                        navigateToLogin(SelectThicknessActivity.this);
                    }
                });
    }

    public static void navigateToLogin(SelectThicknessActivity context) {
        context.logoutToLogin();
    }

    public final void logoutToLogin() {
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUser(MessageEvent messageEvent) {
        handleUserEvent(messageEvent);
    }

    public void handleUserEvent(MessageEvent messageEvent) {
        try {
            // The message must be a Map whose "status" is an Integer; a missing key or another
            // type throws, and the catch below prints it and drops the event.
            Map map = (Map) messageEvent.getMessage();
            int st = (int) map.get("status");

            // Checked before the event type, so 20002 opens the re-login dialog for every event
            // this screen receives.
            if (20002 == st) {
                showReloginDialog();
                return;
            }

            switch (messageEvent.getEventType()) {
                case 59:
                    if ((int) map.get("status") == 0) { // 设置成功
                        // On success the stored user gets padThickness before BedCtrl2Activity2
                        // opens with the bed result as JSON, and then this screen closes.
                        AppUser2 saved = userDataManager.getAppUser2();
                        saved.setBed_pad_thick(padThickness);
                        userDataManager.saveAppUser2(saved);
                        LogUtil.d("+++" + JsonHelp.toJson(bedResult).toString());
                        UIHelper.toActivityCommon(this, BedCtrl2Activity2.class, JsonHelp.toJson(bedResult));
                        finish();
                        break;
                    } else {
                        // Any non-zero status shows the message's responseString as a centered
                        // toast and keeps the screen open.
                        SmartBedUtils.showCenterToast(getApplicationContext(),
                                (String) map.get("responseString"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void init() {

        realm = Realm.getDefaultInstance();
        bedDataManager = new BedInfoRepository(realm);
        userDataManager = new AppUser2Model(realm);

        // 当前用户
        user = realm.where(AppUser2.class).findFirst();

        // The range 0 to 5 follows the options array, and the picker starts on "--".
        thicknessPicker.setDisplayedValues(thicknessOptions);
        thicknessPicker.setMinValue(0);
        thicknessPicker.setMaxValue(thicknessOptions.length - 1);
        thicknessPicker.setValue(0);

        // A stored AppUser2 with a non-null pad thickness must exist, or these calls throw out of
        // onCreate.
        weight = user.getWeight();
        padThickness = user.getBed_pad_thick();
        if (padThickness.equals("--")) {
            thicknessPicker.setValue(0);
        } else {
            // A saved value not in the list, such as "10-12", matches nothing, so the picker stays
            // on "--" from the setValue(0) above.
            for (int i = 0; i < thicknessOptions.length; i++) {
                if (padThickness.equals(thicknessOptions[i])) {
                    thicknessPicker.setValue(i);
                    break;
                }
            }
        }
    }
}
