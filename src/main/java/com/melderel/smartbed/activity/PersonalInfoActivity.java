/*
 * Shows the user's profile: account name, sex, birthday, height, weight, bound device, and bed
 * type. UserDataSyncer loads the data and pushes it back through the IPersonalInfoView callbacks,
 * each of which writes one row. Bed info is reloaded on every onResume, EventBus events are
 * forwarded to the syncer on the main thread, and its Realm is closed in onDestroy. The account
 * name comes from one of two preference keys, picked by SmartBedUtils.isSmartModeEnabled. Tapping
 * a row opens the matching editor activity; the bed-side row goes through the syncer instead.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.view.IPersonalInfoView;
import unnamed.SmartBedUtils;
import unnamed.UserDataSyncer;

@ContentView(R.layout.activity_personalinfo)
public class PersonalInfoActivity extends BaseActivity implements IPersonalInfoView {

    public static final String TAG = "PersonalInfoActivity";

    @ViewInject(R.id.tv_personalinfo_selectbed)
    public TextView tvBedSelect;

    @ViewInject(R.id.tv_personalinfo_sex)
    public TextView tvPersonalSex;

    @ViewInject(R.id.tv_personalinfo_birthday)
    public TextView tvPersonalBirthday;

    /**
     * Bound to the height row despite its name; showTitle writes into it.
     */
    @ViewInject(R.id.tv_personalinfo_height)
    public TextView isFilled;

    @ViewInject(R.id.tv_personalinfo_weight)
    public TextView tvPersonalWeight;

    @ViewInject(R.id.tv_personalinfo_mac)
    public TextView tvBindMac;

    @ViewInject(R.id.tv_personalinfo_account)
    public TextView tvAccount;

    /**
     * Created in onCreate, which runs before onResume, so loadBedInfo always finds it set.
     */
    public UserDataSyncer userDataSyncer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUser(MessageEvent event) {
        userDataSyncer.disposeUser(event);
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including when an editor activity opened from a row
        // closes.
        userDataSyncer.loadBedInfo();
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        userDataSyncer.closeRealm();
    }

    @Override 
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                finish();
            }
        });

        userDataSyncer = new UserDataSyncer(this, this);

        // Smart mode reads "loginname2", otherwise "loginname". An empty value leaves the layout's
        // default text in the account row.
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            String loginName2 = (String) SPUtils.get(this, "loginname2", "");
            if (!TextUtils.isEmpty(loginName2)) {
                tvAccount.setText(loginName2);
            }
        } else {
            String loginName = (String) SPUtils.get(this, "loginname", "");
            if (!TextUtils.isEmpty(loginName)) {
                tvAccount.setText(loginName);
            }
        }
    }

    @Override 
    public void showErrorMessage(String message) {
        // Writes into the sex row; the callbacks below map showTitle to height, showHint to
        // weight, setSubtitle to birthday and showDetail to the bound-device row.
        tvPersonalSex.setText(message);
    }

    @Override 
    public void showTitle(String title) {
        isFilled.setText(title);
    }

    @Override 
    public void showHint(String hint) {
        tvPersonalWeight.setText(hint);
    }

    @Override 
    public void showImage(Bitmap image) {
    }

    @Override 
    public void showInfo(String message) {
        // After the message is acknowledged, the dialog closes and this screen finishes.
        DialogHelper.showErrorDialogWithCallback(this, message, new DialogHelper.DialogCallback() {
            @Override 
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });
    }

    @Override 
    public void setText(String text) {
    }

    public final void navigateToLogin() {
        // Stores 2 under "smart", then opens login as the only activity in a fresh task.
        SPUtils.put(this, "smart", 2);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    public final void navigateToChoose() {
        Intent chooseIntent = new Intent(this, ChooseActivity.class);
        // Makes ChooseActivity the root of a cleared task, so Back cannot return here.
        chooseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(chooseIntent);
    }

    @Override 
    public void reset() {
        // Asks the user to log in again after long inactivity. On confirm it clears the stored
        // login state, then opens the login screen.
        DialogHelper.showInfoShortWithCallback(this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override 
                    public void onConfirm() {
                        userDataSyncer.clearLoginState();
                        navigateToLogin();
                    }
                });
    }

    @Override 
    public void onResult(boolean success, String message) {
    }

    @Override 
    public void onFinish() {
    }

    @Override 
    public void setSubtitle(String subtitle) {
        tvPersonalBirthday.setText(subtitle);
    }

    @Override 
    public void setLabel(String label) {
    }

    @Override 
    public void setPreview(Bitmap image) {
    }

    @Override 
    public void showBedType(int bedType) {
        // Codes 0, 1 and 2 map to QUEEN, KING and FULL. Any other code, including negative ones,
        // shows NONE.
        switch (bedType) {
            case 0: 
                tvBedSelect.setText("QUEEN");
                break;
            case 1: 
                tvBedSelect.setText("KING");
                break;
            case 2: 
                tvBedSelect.setText("FULL");
                break;
            default: 
                tvBedSelect.setText("NONE");
        }
    }

    @Override 
    public void showDetail(String detail) {
        tvBindMac.setText(detail);
    }

    @Override 
    public void showWarning(String deviceId) {
        // Resets SELECT_BED_FLAG to 0 and passes the device id under the "device_id" extra to
        // SelectBedSpace.
        AppConstants.SELECT_BED_FLAG = 0;
        Intent bedSpaceIntent = new Intent(this, SelectBedSpace.class);
        bedSpaceIntent.putExtra("device_id", deviceId);
        startActivity(bedSpaceIntent);
    }

    /**
     * xUtils binds each handler to a row id. The sex, birthday, height and weight rows each open
     * their own editor activity.
     */
    @Event(2131297031)
    private void selectSex(View view) {
        startActivity(new Intent(this, SexActivity.class));
    }

    @Event(2131297027)
    private void selectBirthday(View view) {
        startActivity(new Intent(this, BirthdayActivity.class));
    }

    @Event(2131297029)
    private void selectHeight(View view) {
        startActivity(new Intent(this, HeightActivity.class));
    }

    @Event(2131297033)
    private void selectWeight(View view) {
        startActivity(new Intent(this, WeightActivity.class));
    }

    @Event(2131297030)
    private void selectBedSide(View view) {
        // Unlike the other rows, this opens no screen directly; it asks the syncer to refresh the
        // bed mode.
        userDataSyncer.refreshBedMode();
    }
}
