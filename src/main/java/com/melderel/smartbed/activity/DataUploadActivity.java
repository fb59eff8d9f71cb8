/*
 * Shows the night and siesta upload windows, each with an on/off switch, a start and end time and
 * a length. DataUploadPresenter is built in onCreate, reloads in every onResume and fills the
 * views through IDataUploadView. The type codes 0 for night and 1 for siesta are the same in
 * setDuring and setTimes and in the setting-screen navigation. Switch taps forward the new checked
 * state; the presenter can answer with a close dialog whose two callbacks return the type to it. A
 * token error clears app data and restarts at login.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AuthNavigator;
import com.melderel.smartbed.presenter.DataUploadPresenter;
import com.melderel.smartbed.view.IDataUploadView;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;

@ContentView(R.layout.activity_data_upload)
public class DataUploadActivity extends BaseActivity implements IDataUploadView {

    public DataUploadPresenter presenter;

    @ViewInject(R.id.tv_night_start)
    public TextView nightStartText;
    @ViewInject(R.id.tv_night_end)
    public TextView nightEndText;
    @ViewInject(R.id.tv_night_length)
    public TextView nightLengthText;
    @ViewInject(R.id.tv_siesta_start)
    public TextView siestaStartText;
    @ViewInject(R.id.tv_siesta_end)
    public TextView siestaEndText;
    @ViewInject(R.id.tv_siesta_length)
    public TextView siestaLengthText;
    @ViewInject(R.id.ll_night)
    public LinearLayout nightLayout;
    @ViewInject(R.id.ll_siesta)
    public LinearLayout siestaLayout;
    @ViewInject(R.id.sc_night)
    public SwitchCompat nightSwitch;
    @ViewInject(R.id.sc_siesta)
    public SwitchCompat siestaSwitch;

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
        presenter = new DataUploadPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the return from the setting screen that
        // the change rows open.
        presenter.onResume();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.requestData(event);
    }

    @Event(R.id.sc_siesta)
    private void scSiesta(View view) {
        // Click listeners on a SwitchCompat fire after it has toggled, so isChecked is already the
        // new state.
        presenter.changeSiesta(siestaSwitch.isChecked());
    }

    @Event(R.id.sc_night)
    private void scNight(View view) {
        presenter.changeNight(nightSwitch.isChecked());
    }

    @Event(R.id.ll_night_change)
    private void goNightCHange(View view) {
        // 0 opens the night setting and 1 the siesta setting, the same codes used by setDuring and
        // setTimes.
        AuthNavigator.navigateToSetting(this, 0);
    }

    @Event(R.id.ll_siesta_change)
    private void goSiestaCHange(View view) {
        AuthNavigator.navigateToSetting(this, 1);
    }

    @Override
    public void setDayNightShowable(int siestaState, int NightState) {
        try {
            // Only 1 checks a switch; any other value unchecks it. setChecked does not fire the
            // click handlers above, so this update sends nothing back to the presenter.
            siestaSwitch.setChecked(1 == siestaState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            nightSwitch.setChecked(1 == NightState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // upload type: 0 = night, 1 = siesta
    @Override
    public void setDuring(int upload_type, int hour, int minute) {
        // Any upload_type other than 0 or 1 is ignored; hour and minute fill the two slots of
        // upload_length in that order.
        switch (upload_type) {
            case 0:
                try {
                    nightLengthText.setText(String.format(getResources().getString(R.string.upload_length), hour, minute));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    siestaLengthText.setText(String.format(getResources().getString(R.string.upload_length), hour, minute));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setTimes(String start, String end, int upType) {
        // Night fields use getSafeTime modes 1 and 2 and siesta fields 3 and 4, so each of the
        // four texts has its own mode; other upType values change nothing.
        switch (upType) {
            case 0:
                try {
                    nightStartText.setText(SmartBedUtils.getSafeTime(start, 1));
                    nightEndText.setText(SmartBedUtils.getSafeTime(end, 2));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    siestaStartText.setText(SmartBedUtils.getSafeTime(start, 3));
                    siestaEndText.setText(SmartBedUtils.getSafeTime(end, 4));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showTokenError() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录",
                "确认",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 清除所有数据
                        SmartBedUtils.clearAppData(DataUploadActivity.this);

                        // 跳到登录注册界面
                        logout(DataUploadActivity.this);
                    }
                });
    }

    @Override
    public void showCloseDialog(int type, String titleRes, String confirm, String cancel) {
        // The ActionCallback sends type to closeDataup and the ConfirmCallback sends it to
        // backSelect, so the presenter learns which window the dialog was about.
        DialogHelper.showBlueGreyDialog(this, titleRes, confirm, cancel,
                new DialogHelper.ActionCallback() {
                    @Override
                    public void onAction() {
                        presenter.closeDataup(type);
                    }
                },
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.backSelect(type);
                    }
                });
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

    public static void logout(DataUploadActivity mActivity) {
        mActivity.goToLogin();
    }

    public final void goToLogin() {
        // Stores 2 under the key "smart", then opens login with NEW_TASK and CLEAR_TASK so no
        // earlier screen remains behind it.
        SPUtils.put(this,
                "smart", 2);
        Intent localIntent = new Intent(this, LoginActivity.class);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(localIntent);
    }

}
