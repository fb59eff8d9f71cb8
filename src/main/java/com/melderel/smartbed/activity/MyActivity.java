/*
 * Runs the "my" screen, which shows the bound bed's device id, bed type, anti-snore level and
 * light and vibrate switches, and links to sub-screens. BedController5 is created in onCreate and
 * fills the views through the BedView3 setters. The activity hands user input and EventBus
 * MessageEvents back to it. The presenter refreshes the bind state in onResume, refreshes in
 * onPause and closes its Realm in onDestroy. Most tap handlers first log a Umeng event carrying
 * the stored login name when smart mode is on, with failures only printed. They then open a
 * screen, sometimes picked by the current mode.
 */
package com.melderel.smartbed.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.newyear.AttentionActivity;
import com.melderel.smartbed.entity.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.BedController5;
import unnamed.BedView3;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;

/**
 * 我的
 */
@ContentView(R.layout.activity_my)
public class MyActivity extends BaseActivity implements BedView3 {
    public static final String TAG = "com.melderel.smartbed.activity.MyActivity";
    @ViewInject(R.id.tv_my_deviceId)
    public TextView deviceIdText;
    @ViewInject(R.id.tv_my_antiSnoreStatus)
    public TextView antiSnoreStatusText;
    @ViewInject(R.id.tv_my_bedtype)
    public TextView bedTypeText;
    @ViewInject(R.id.sc_my_light)
    public SwitchCompat lightSwitch;
    @ViewInject(R.id.tv_duration_select)
    public TextView durationText;
    @ViewInject(R.id.sc_my_vibrate)
    public SwitchCompat vibrateSwitch;
    @ViewInject(R.id.sb_my_antisnore)
    public SeekBar antiSnoreSeekBar;
    @ViewInject(R.id.ll_my_alarm)
    public LinearLayout alarmLayout;
    @ViewInject(R.id.iv_alarm_go)
    public ImageView alarmGoIcon;
    @ViewInject(R.id.tv_alarm)
    public TextView alarmText;
    @ViewInject(R.id.tv_antisnore)
    public TextView antiSnoreText;
    @ViewInject(R.id.ll_data_upload)
    public LinearLayout dataUploadLayout;
    @ViewInject(R.id.iv_next_bedtype)
    public ImageView nextBedTypeIcon;
    @ViewInject(R.id.tv_my_care)
    public TextView careText;
    /**
     * The label colours as they were before any greying. setAlarmEnabled captures them on its
     * first call so a later call with true can restore them.
     */
    private ColorStateList alarmTextColors;
    private ColorStateList antiSnoreTextColors;


    /**
     * Created in onCreate before the seek bar listener is attached, which keeps the listener from
     * reaching a null presenter.
     */
    public BedController5 presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_my_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from this screen always starts MainActivity, whatever activity opened this
                // one.
                startActivity(new Intent(MyActivity.this, MainActivity.class));
                finish();
            }
        });

        presenter = new BedController5(this, this);
        // Dragging shows each level through showSnoreLevel. Only letting go applies it, through
        // setSnoreLevel.
        antiSnoreSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Analytics failures are caught here so that showSnoreLevel below still runs.
                try {
                    if (SmartBedUtils.isSmartModeEnabled(MyActivity.this)){
                        Map<String, String> eventValue = new HashMap<>();
                        // String.valueOf keeps the value a String whatever type SPUtils returns; the
                        // default is "".
                        eventValue.put("user", String.valueOf(SPUtils.get(MyActivity.this, "loginname2", "")));
                        MobclickAgent.onEvent(MyActivity.this, "Personal_ASLevel", eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs for every progress change, including ones made by setAntiSnoreProgress
                // where fromUser is false.
                presenter.showSnoreLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onStopTrackingTouch fires only after a touch drag, so setting the progress from
                // code never reaches setSnoreLevel.
                int progress = seekBar.getProgress();
                presenter.setSnoreLevel(progress);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's closeRealm is the last call it gets, made after the activity's own
        // teardown.
        presenter.closeRealm();
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter.refresh runs each time the screen loses focus.
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bind state is reloaded on every return, so the fields reflect binding changes made
        // on other screens.
        presenter.refreshBindState();
    }

    @Event(R.id.ll_my_data_report)
    private void durationSelect(View view){
        // The click on the data report row logs its analytics event and then opens
        // DataUploadActivity.
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_DataReport", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(MyActivity.this, DataUploadActivity.class));
    }

    @Event(R.id.ll_my_bed_type)
    private void bedtype(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_BedStyle", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After the analytics event, the bed-type row delegates to the presenter's reportDeviceId.
        presenter.reportDeviceId();
    }
    @Event(R.id.sc_my_light)
    private void lightSwitch(View view){
    }
    /**
     * An OnCheckedChangeListener also fires when setChecked is called from code. Each setVibrate
     * from the presenter therefore leads back to setKeyVibrate.
     */
    @Event(value = R.id.sc_my_vibrate, type = CompoundButton.OnCheckedChangeListener.class)
    private void vibrateSwitch(CompoundButton buttonView, boolean isChecked){
        presenter.setKeyVibrate(isChecked);
    }
    @Event(R.id.ll_my_alarm)
    private void alarm(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_Alarm", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // AlarmActivity serves both modes; smart mode picks the screen in allBed,
        // attention and personalInfo.
        startActivity(new Intent(this, AlarmActivity.class));
    }
    @Event(R.id.ll_my_all_bed)
    private void allBed(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_AllBeds", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mode is read again at every tap. Smart mode opens AllBedActivity2 and the other mode
        // opens AllBedActivity.
        if (SmartBedUtils.isSmartModeEnabled(this)){
            startActivity(new Intent(this, AllBedActivity2.class));
        } else {
            startActivity(new Intent(this, AllBedActivity.class));
        }
    }

    @Event(R.id.ll_my_anti)
    private void anti(View view){
    }

    @Event(R.id.ll_my_attention)
    private void attention(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_Attention", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in allBed, the mode read at tap time picks between the two attention screens.
        startActivity(new Intent(this, SmartBedUtils.isSmartModeEnabled(this) ? AttentionActivity.class : MyAttentionActivity.class));
    }
    @Event(R.id.ll_my_feedback)
    private void feedback(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_Help", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(MyActivity.this, Help2Activity.class));
    }
    @Event(R.id.ll_my_personal_info)
    private void personalInfo(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_ModifyInfo", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The target screen is PersonalInfoActivity whichever branch runs.
        if (SmartBedUtils.isSmartModeEnabled(this)){
            startActivity(new Intent(this, PersonalInfoActivity.class));
        } else {
            startActivity(new Intent(this, PersonalInfoActivity.class));
        }
    }
    @Event(R.id.ll_my_setting)
    private void setting(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_Settings", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Event(R.id.tv_my_tips)
    private void showTips(View view){
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)){
                Map<String, String> eventValue = new HashMap<>();
                eventValue.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Personal_SnoreTips", eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback receives whichever view in the tip dialog was clicked. Only the
        // tv_ganyuxianyi view acts, and only in smart mode.
        DialogHelper.showNewTipDialogWithGanyu(this, "打鼾干预", getString(R.string.my_snore_tip), "知道啦", new DialogHelper.ViewCallback() {
            @Override
            public void onViewClick(View view) {
                if(view.getId() == R.id.tv_ganyuxianyi&& SmartBedUtils.isSmartModeEnabled(MyActivity.this)){
                    // A bed binding state and device id are read from preferences, with false and
                    // an empty string as defaults.
                    boolean isBind = (Boolean) SPUtils.get(MyActivity.this, "is_bind_bed2", Boolean.FALSE);
                    String deviceId = (String) SPUtils.get(MyActivity.this, "deviceid2", "");
                    if(isBind){
                        String bedType = (String) SPUtils.get(MyActivity.this, "bedtype2", "");
                        // Picks one of two fixed command strings. If the stored bed type equals
                        // the one named type, the first is sent. Anything else, including the
                        // empty default, sends the second.
                        String sleepmode= bedType.equals("双子星") ? "AA010005000800F155" : "AA0100040007F355";
                        presenter.sendBedMessage(deviceId, sleepmode);
                    }else {
                        // With no bed bound, a toast asks the user to bind one first and no
                        // command is sent.
                        Toast.makeText(MyActivity.this, "请先绑定床", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.dispatchEvent(event);
    }


    @Override
    public void onDeviceStatusChanged(boolean isOnline) {
    }

    @Override
    public void setDurationText(String duration) {
        durationText.setText(duration);
    }

    @Override
    public void setAntiSnoreStatus(String status) {
        antiSnoreStatusText.setText(status);
    }

    @Override
    public void setAntiSnoreProgress(int progress) {
        antiSnoreSeekBar.setProgress(progress);
    }

    @Override
    public void setDeviceId(String deviceId) {
        deviceIdText.setText(deviceId);
    }

    @Override
    public void setBedType(String bedType) {
        bedTypeText.setText(bedType);
    }

    @Override
    public void setLightSwitchEnabled(boolean enabled) {
        lightSwitch.setEnabled(enabled);
    }

    @Override
    public void setLightSwitchChecked(boolean checked) {
        lightSwitch.setChecked(checked);
    }

    @Override
    public void setVibrate(boolean enabled) {
        vibrateSwitch.setChecked(enabled);
    }

    @Override
    public void setLightSwitchAvailable(boolean available) {
        lightSwitch.setEnabled(available);
    }

    @Override
    public void setDataUploadVisible(boolean visible) {
        dataUploadLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlarmEnabled(boolean enabled) {
        // The colours are captured only on the first call, before either branch sets grey. If that
        // first call disables the row, the original colours are still kept for a later enable.
        if (alarmTextColors == null) {
            alarmTextColors = alarmText.getTextColors();
            antiSnoreTextColors = antiSnoreText.getTextColors();
        }
        // When disabled, the alarm row stops taking clicks and its arrow turns INVISIBLE, which
        // keeps its space so the row does not shift.
        alarmLayout.setClickable(enabled);
        alarmGoIcon.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        ColorStateList gray = ColorStateList.valueOf(getResources().getColor(R.color.gray_pressed));
        // Both labels switch together, between their captured colours and the single grey colour.
        alarmText.setTextColor(enabled ? alarmTextColors : gray);
        antiSnoreText.setTextColor(enabled ? antiSnoreTextColors : gray);
    }

    @Override
    public void setAntiSnoreSeekBarEnabled(boolean enabled) {
        antiSnoreSeekBar.setEnabled(enabled);
    }

    @Override
    public void setAttentionText(boolean beAttention) {
        try{
            // R.string.attention_2 is shown when beAttention is true and R.string.attention
            // otherwise. A missing string resource is printed, leaving the old text in place.
            careText.setText(getResources().getString(beAttention ? R.string.attention_2 : R.string.attention));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setNextBedTypeVisible(boolean visible) {
        try {
            // INVISIBLE hides the arrow but keeps its space in the layout.
            nextBedTypeIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToSelectBedType(String deviceId) {
        Intent intent = new Intent(this, SelectBedTypeActivity.class);
        // With NO_HISTORY the bed-type screen is left out of the back stack once the user
        // navigates away from it. The device id travels under the "device_id" extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("device_id", deviceId);
        startActivity(intent);
    }

    /**
     * This is a deprecated method, it is used to display a list dialog contains bed types.
     * @param types the bed type list
     */
    @Deprecated
    @Override
    public void showBedTypeList(String[] types) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("床型列表");
        // A checked item of -1 means nothing starts selected. The chosen index into types goes to
        // applySleepSettings before the dialog closes.
        builder.setSingleChoiceItems(types, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.applySleepSettings(which);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void showSystemMessage(String description) {
        DialogHelper.showMessageDialog(this, description, "系统消息");
    }

    @Override
    public void showLoading() {
        // Shown with an empty message. hideLoading closes whatever dialog DialogHelper currently
        // tracks.
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showSessionExpired() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Local data is reset before the login screen starts in a fresh task.
                presenter.resetLocalData();
                toLogin();
            }
        });
    }

    public final void toLogin(){
        // Writes 2 under the "smart" preference key, then clears the task so Back cannot return to
        // this screen.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void navigateToChoose(){
        Intent intent = new Intent(this, ChooseActivity.class);
        // Clearing the task leaves ChooseActivity as the only activity left.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
