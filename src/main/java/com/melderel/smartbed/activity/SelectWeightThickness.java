/*
 * Lets the user pick a body weight and a mattress thickness band and sends both to the cloud
 * through AliFunction.modifyBedPadThick. onCreate reads the caller's type and bound-bed JSON, then
 * init opens Realm, builds the two picker popups and seeds the labels and pickers from the stored
 * AppUser2. The popups write the shared weight and code fields, and selectConfirm snapshots them
 * into sentWeight and sentCode before sending. When EventBus delivers event 59 with status 0, the
 * snapshot is saved to the local user, and the screen then either closes or opens the bed control
 * screen.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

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
import org.xutils.common.util.LogUtil;
import unnamed.DialogHelper;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_select_weight_thickness)
public class SelectWeightThickness extends BaseActivity {
    @ViewInject(R.id.ll_sex_container)
    private LinearLayout mSexLayout;
    @ViewInject(R.id.tv_weight)
    private TextView mWight;
    @ViewInject(R.id.tv_thickness)
    private TextView mThickness;
    private PopupWindow weightPopupView;
    /**
     * Weight in kg last taken from the picker or from the stored user; 0 means the user has no
     * weight yet.
     */
    private int weight;
    private NumberPicker weightNumPickerView;
    private PopupWindow thicknessPopupView;
    private NumberPicker thicknessNumPickerView;
    /**
     * Thickness bands in cm. The thickness picker's value is an index into this array, so value 3
     * selects "26-30".
     */
    String[] array={"0-15","16-20","21-25","26-30","31-35"};
    /**
     * Selected thickness band; "--" is the marker for no thickness, the same value init compares
     * the stored user's bed_pad_thick against.
     */
    private String code="--";
    private static final String TAG = "SelectWeightThickness";
    private Realm realm;
    private BedInfoRepository bindRepository;
    private AppUser2Model userRepository;
    /**
     * JSON of a BindBedResult passed in the "data" extra; bean holds the parsed object, which
     * supplies the device name and is forwarded on success.
     */
    private String data;
    private BindBedResult bean;
    /**
     * "personal" takes the device id from preferences; any other value uses bean's Devicename and
     * opens the bed control screen after saving.
     */
    private String type;
    private AppUser2 user2;
    /**
     * Values actually sent, kept so the success handler saves what the server received even if the
     * pickers change before the reply arrives.
     */
    private int sentWeight;
    private String sentCode;

    @Event(R.id.tv_weight)
    private void selectWeight(View view){
        // Anchors the popup to the bottom of the window via mSexLayout; weightPopupView exists
        // only after init has run initWeightPicker.
        weightPopupView.showAtLocation(mSexLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Event(R.id.tv_thickness)
    private void selectThickness(View view){
        thicknessPopupView.showAtLocation(mSexLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Event(R.id.tv_confirm)
    private void selectConfirm(View v){
        // Readiness is judged from the label texts, which keep their placeholders until a value is
        // stored or picked; with both placeholders showing, the combined message is shown and
        // nothing is sent.
        if(mWight.getText().toString().equals("体重") && mThickness.getText().toString().equals("床垫厚度")){
            ToastUtils.showLongToast(SelectWeightThickness.this, "请完善体重与床垫厚度信息");
        }else if(mWight.getText().toString().equals("体重")){
            ToastUtils.showLongToast(SelectWeightThickness.this, "请继续完善体重信息");
        }else if(mThickness.getText().toString().equals("床垫厚度")){
            ToastUtils.showLongToast(SelectWeightThickness.this, "请继续完善床垫厚度信息");
        }else{
            // Empty string when no login name was stored under "loginname2".
            String loginName = (String) SPUtils.get(SelectWeightThickness.this, "loginname2","");
            String code_cur = code;
            int weight_cur = weight;
            sentCode = code_cur;
            sentWeight = weight_cur;
            // For a personal setup the device id is sent only when "is_bind_bed2" is true;
            // otherwise null is passed as the device id.
            if (type.equals("personal")) {
                Boolean is_bind = (Boolean) SPUtils.get(SelectWeightThickness.this, "is_bind_bed2", false);
                if (is_bind) {
                    //执行服务端同步设置
                    String deviceId = (String) SPUtils.get(SelectWeightThickness.this, "deviceid2", "");
                    AliFunction.modifyBedPadThick(SelectWeightThickness.this, loginName, code_cur, weight_cur, deviceId);
                } else {
                    AliFunction.modifyBedPadThick(SelectWeightThickness.this, loginName, code_cur, weight_cur, null);

                }
            } else {
                //执行服务端同步设置
                String deviceId = bean.Devicename;
                AliFunction.modifyBedPadThick(SelectWeightThickness.this, loginName, code_cur, weight_cur, deviceId);

            }

        }

    }

    /**
     * On confirm the app data is cleared before returning to login, so the new session starts
     * without the old user's data.
     */
    public void showSessionExpiredDialog() {
        DialogHelper.showInfoShortWithCallback(SelectWeightThickness.this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                SmartBedUtils.clearAppData(SelectWeightThickness.this);
                returnToLogin();
            }
        });


    }

    /**
     * The message must be a Map with an Integer "status". Anything else throws, and the catch
     * below swallows it. Status 20002 is checked before the event type, so an expired session wins
     * over any event type. Any other non-zero status of event 59 shows the server's message.
     */
    private void handleUserEvent(MessageEvent event) {
        try {
            Map<String, Object> result = (Map<String, Object>) event.getMessage();
            if (20002 == ((Integer) result.get("status"))) {//判断登陆过期
                showSessionExpiredDialog();

            } else if (event.getEventType() == 59 && 0 != ((Integer) result.get("status"))) {
                SmartBedUtils.showCenterToast(getApplicationContext(), (String) result.get("responseString"));
            } else if (event.getEventType() == 59) {
                LogUtil.d("床垫设置成功");
                // The cloud keeps the weight and thickness sent; the local user gets them too.
                user2 = userRepository.getAppUser2();
                // Uses the snapshot from selectConfirm rather than the live weight and code
                // fields.
                user2.setWeight(sentWeight);
                user2.setBed_pad_thick(sentCode);
                userRepository.saveAppUser2(user2);
                ToastUtils.showStyledToast(SelectWeightThickness.this, "info", 0, "完善信息成功");
                // A personal setup just closes; otherwise the bound-bed JSON is passed on to
                // BedCtrl2Activity2 before closing.
                if (type.equals("personal")) {
                    finish();
                } else {
                    UIHelper.toActivityCommon(SelectWeightThickness.this, BedCtrl2Activity2.class, JsonHelp.toJson(bean));
                    finish();
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * EventBus回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUser(MessageEvent event) {
        handleUserEvent(event);
    }


    /**
     * 跳转到登录页面
     */
    private void returnToLogin() {
        // Writes 2 under "smart" and clears the task, so Back cannot return to screens of the
        // expired session.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * 床垫初始化
     */
    private void initThicknessPicker() {
        // Builds the thickness popup once; the picker spans indices 0 to array.length-1 and shows
        // the band strings instead of numbers.
        View view=getLayoutInflater().inflate(R.layout.pop_thickness,null);
        TextView mThicknessConfirm=view.findViewById(R.id.tv_time_confirm);
        thicknessNumPickerView = view.findViewById(R.id.thicknessNum);
        thicknessNumPickerView.setDisplayedValues(array);
        thicknessNumPickerView.setMinValue(0);
        thicknessNumPickerView.setMaxValue(array.length-1);
        // Blocking descendant focus stops the picker's inner text field from opening a keyboard
        // for direct typing.
        thicknessNumPickerView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A focusable popup with a background drawable dismisses when the user taps outside it.
        thicknessPopupView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        thicknessPopupView.setBackgroundDrawable(new BitmapDrawable());
        thicknessPopupView.setTouchable(true);
        thicknessPopupView.setOutsideTouchable(true);
        mThicknessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thicknessPopupView.dismiss();
                // Maps the index back to its band; for example, index 2 gives "21-25", and the
                // label shows "21-25cm" in the highlight colour.
                code=array[thicknessNumPickerView.getValue()];
                if(code.equals("--")){
                    mThickness.setText("床垫厚度");
                    mThickness.setTextColor(Color.WHITE);
                }else{
                    mThickness.setText(code+"cm");
                    mThickness.setTextColor(Color.parseColor("#00F0FF"));
                }

            }
        });
    }

    /**
     * 体重初始化
     */
    private void initWeightPicker() {
        View view=getLayoutInflater().inflate(R.layout.pop_weight,null);
        TextView mWeightConfirm=view.findViewById(R.id.tv_time_confirm);
        weightNumPickerView = view.findViewById(R.id.weightNum);
        // Weights range from 20 to 299 kg; with the popup confirmed at 70, the label reads "70kg".
        weightNumPickerView.setMinValue(20);
        weightNumPickerView.setMaxValue(299);
        weightNumPickerView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        weightPopupView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        weightPopupView.setBackgroundDrawable(new BitmapDrawable());
        weightPopupView.setTouchable(true);
        weightPopupView.setOutsideTouchable(true);
        mWeightConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightPopupView.dismiss();
                weight=weightNumPickerView.getValue();
                if(weight==0){
                    mWight.setText("体重");
                    mWight.setTextColor(Color.WHITE);
                }else {
                    mWight.setText(weight+"kg");
                    mWight.setTextColor(Color.parseColor("#00F0FF"));
                }

            }
        });
    }

    /**
     * Order matters: the pickers must exist before setValue is called below, and the repositories
     * need the Realm opened first. The first AppUser2 record is taken as the current user.
     */
    private void init(){
        realm = Realm.getDefaultInstance();
        initWeightPicker();
        initThicknessPicker();
        bindRepository = new BedInfoRepository(realm);
        userRepository = new AppUser2Model(realm);
        user2 = realm.where(AppUser2.class).findFirst();
        if(user2.getWeight()==0){
            mWight.setText("体重");
            mWight.setTextColor(Color.WHITE);
        }else{
            mWight.setText(user2.getWeight()+"kg");
            mWight.setTextColor(Color.parseColor("#00F0FF"));
        }
        if(user2.getBed_pad_thick().equals("--")){
            mThickness.setText("床垫厚度");
            mThickness.setTextColor(Color.WHITE);
        }else{
            mThickness.setText(user2.getBed_pad_thick()+"cm");
            mThickness.setTextColor(Color.parseColor("#00F0FF"));
        }
        // Seeding the fields from the stored user lets confirm resend stored values without
        // reopening the pickers.
        weight=user2.getWeight();
        code=user2.getBed_pad_thick();
        if(weight!=0){
            weightNumPickerView.setValue(weight);
        }else {
            // With no stored weight the picker starts at 45, but weight stays 0 and the label
            // keeps its placeholder until the popup is confirmed.
            weightNumPickerView.setValue(45);
        }
        if(!code.equals("--")){
            // Finds the stored band's index, so "26-30" positions the picker at 3; a band not
            // found in the array leaves the picker where it was.
            for (int i = 0; i < array.length; i++) {
                if(code.equals(array[i])){
                    thicknessNumPickerView.setValue(i);
                    break;
                }
            }
        }else {
            // Without a stored band the picker starts at index 2, the "21-25" band.
            thicknessNumPickerView.setValue(2);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar =   findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent!=null){
            // The "obj" extra carries the type and "data" carries the bed JSON; both must be read
            // before init and before any confirm, which rely on them.
            type = (String) intent.getSerializableExtra("obj");
            data = (String) intent.getSerializableExtra("data");
            bean = JsonHelp.json2Bean(data, BindBedResult.class);

        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in init; the repositories built on it must not be used after
        // this.
        if(realm!=null){
            realm.close();
        }
    }
}
