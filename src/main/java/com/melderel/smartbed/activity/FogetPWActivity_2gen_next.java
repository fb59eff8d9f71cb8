/*
 * Validates a phone number and the region chosen for it, then opens RegActivity_2gen with the
 * region code and number joined into one extra. A bubble popup, built once in onCreate, offers
 * mainland, Hong Kong and Macau. Each choice sets the region label and the number's length limit,
 * then closes the popup, and the popup's dismiss listener undoes the dimming and arrow change made
 * when it opened. The finish button checks in order that the number is not empty, that its format
 * suits the region, and that it matches any number stored under "loginname2". EventBus events 104
 * and 105 with status 0 close the screen.
 */
package com.melderel.smartbed.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.RelativePos;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import unnamed.ClickUtils;
import com.melderel.smartbed.view.IRegView;
import unnamed.RegisterPresenter;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import org.apache.commons.lang3.StringUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_forget_pw_2gen)
public class FogetPWActivity_2gen_next extends BaseActivity implements IRegView {

    public static final String TAG = "FogetPWActivity_2gen_next";

    @ViewInject(R.id.toolbar_title)
    public TextView titleView;

    @ViewInject(R.id.tv_regin)
    public TextView reginView;
    @ViewInject(R.id.img_arrow)
    public ImageView arrowView;
    @ViewInject(R.id.img_clear)
    public ImageView clearView;
    @ViewInject(R.id.etLoginName)
    public EditText loginNameEdit;

    /**
     * Created in initRegionPopup from the bubble_regin layout. getRegin and the region click
     * handlers assume it exists, so initRegionPopup must run in onCreate before any tap can reach
     * them.
     */
    public BubblePopupWindow popupWindow;
    public BubbleLinearLayout bubbleLayout;

    /**
     * Position argument passed to showArrowTo in getRegin, placing the bubble relative to
     * reginView.
     */
    public RelativePos bubblePos = new RelativePos(0, 2);

    public RegisterPresenter presenter;

    @Event(R.id.img_clear)
    private void clearPhone(View view){
        // Emptying the field also fires the TextWatcher registered in onCreate, which then hides
        // this clear icon.
        loginNameEdit.setText("");
    }

    @Event(R.id.tv_regin)
    private void getRegin(View view){

        // Padding is applied on every open, before the bubble is shown.
        popupWindow.setPadding(30);

        try {
            // 有可能原Activity已经被关闭
            if (hasWindowFocus()) {
                // Only when the bubble is actually shown are the window dimmed and the arrow
                // flipped up, so the dismiss listener in initRegionPopup always has a matching
                // state to undo.
                popupWindow.showArrowTo(reginView, bubblePos, 0, 20);
                WindowManager.LayoutParams params = getWindow().getAttributes();

                // Dims the whole activity window to 70% opacity while the popup is open; onDismiss
                // sets it back to 1.
                params.alpha = 0.7f;

                getWindow().setAttributes(params);

                arrowView.setBackgroundResource(R.drawable.icon_up);
            }
        } catch (Exception ignore) {
            // Failures while showing the popup are only logged, and the screen stays usable.
            ignore.printStackTrace();
        }

    }

    @Event(R.id.btFinish)
    private void checkValidateNum(View view){

        // Taps that ClickUtils judges too close together are ignored, so one quick double press
        // does not open RegActivity_2gen twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        String loginName = loginNameEdit.getText().toString();
        // An empty field stops here with a toast, so the format checks below always see a
        // non-empty number.
        if(StringUtils.isEmpty(loginName)) {
            ToastUtils.showStyledToast(FogetPWActivity_2gen_next.this, "info", Toast.LENGTH_SHORT, "手机号为空！");
            return;
        }

        // Each region label selects its own validator, and a label matching none of the three
        // passes with no format check. Mainland numbers are checked on their own, without the
        // country code.
        if (reginView.getText().equals("+86")) {
            if(!SmartBedUtils.isMainlandMobile(loginName)) {
                ToastUtils.showStyledToast(FogetPWActivity_2gen_next.this, "info", Toast.LENGTH_SHORT, "请输入正确的手机号！");
                return;
            }
        } else if (reginView.getText().equals("+852")) {
            // For Hong Kong and Macau, the code without its plus sign is put in front of the
            // number. For example, "+852" and "12345678" give "85212345678" for the check.
            if(!SmartBedUtils.isHongKongPhone(reginView.getText().toString().substring(1) + loginName)) {
                ToastUtils.showStyledToast(FogetPWActivity_2gen_next.this, "info", Toast.LENGTH_SHORT, "请输入正确的手机号！");
                return;
            }
        } else if (reginView.getText().equals("+853")) {
            if(!SmartBedUtils.isMacauPhone(reginView.getText().toString().substring(1) + loginName)) {
                ToastUtils.showStyledToast(FogetPWActivity_2gen_next.this, "info", Toast.LENGTH_SHORT, "请输入正确的手机号！");
                return;
            }
        }

        // A number saved under "loginname2" ties this step to that account. When one is present,
        // the entered number must equal it exactly, with the region not included; when it is
        // absent or empty, any valid number passes.
        String phone2 = (String) SPUtils.get(FogetPWActivity_2gen_next.this, "loginname2", "");
        if (!StringUtils.isEmpty(phone2)) {
            if (!phone2.equals(loginName)) {
                ToastUtils.showStyledToast(FogetPWActivity_2gen_next.this, "info", Toast.LENGTH_SHORT, "请输入您当前登录的手机号！");
                return;
            }
        }

        // Strips the plus sign and joins the parts with '*'. For example, "+853" and "12345678"
        // become "853*12345678", the single extra passed to RegActivity_2gen.
        String regine = reginView.getText().toString().substring(1);
        UIHelper.toActivityCommon(this, RegActivity_2gen.class, regine + '*' + loginName);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and out of non-secure displays
        // such as the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);// 设置返回键图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The presenter gets this activity as both context and view. It must be set here because
        // onResume calls it.
        presenter = new RegisterPresenter(this, this);
        initRegionPopup();



        loginNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text, including after clearPhone
                // or a region switch empties the field.
                if(s.toString().length() == 0) {
                    clearView.setVisibility(View.INVISIBLE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate, so the
        // presenter's countdown is restored each time.
        presenter.restoreCountdown();
    }

    public final void initRegionPopup() {

        // Inflated without a parent because the popup window, not the activity layout, owns this
        // view.
        final View view = LayoutInflater.from(FogetPWActivity_2gen_next.this).inflate(R.layout.bubble_regin, null);

        bubbleLayout = (BubbleLinearLayout) view.findViewById(R.id.popup_bubble);
        final TextView mainlandTextView = (TextView) view.findViewById(R.id.tv_mainland);
        final TextView hkTextView = (TextView) view.findViewById(R.id.tv_hk);
        final TextView macauTextView = (TextView) view.findViewById(R.id.tv_macau);

        popupWindow = new BubblePopupWindow(view, bubbleLayout);

        // The popup closes on any touch inside or outside it, and each close goes through the
        // dismiss listener below.
        popupWindow.setCancelOnTouch(true);

        popupWindow.setCancelOnTouchOutside(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    // Sets the window back to fully opaque and the arrow back to down, undoing
                    // getRegin. Errors, such as the window already being gone, are only logged.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    arrowView.setBackgroundResource(R.drawable.icon_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mainlandTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reginView.setText("+86");
                // Mainland numbers are capped at 11 characters. No clearing is needed here,
                // because existing text from any region is at most 11 long.
                loginNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                popupWindow.dismiss();
            }
        });
        hkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reginView.setText("+852");
                // Hong Kong numbers are limited to 8 characters. The filter governs later edits,
                // so a longer existing entry, such as an 11-digit mainland number, is cleared
                // explicitly.
                loginNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
                if (loginNameEdit.getText().toString().length() > 8) {
                    loginNameEdit.setText("");
                }
                popupWindow.dismiss();
            }
        });
        macauTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reginView.setText("+853");
                // Macau uses the same 8-character limit and the same clearing rule as Hong Kong.
                loginNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
                if (loginNameEdit.getText().toString().length() > 8) {
                    loginNameEdit.setText("");
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public boolean isAgreementChecked() {
        return false;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getVerifyCode() {
        return null;
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onCountdownFinished() {

    }

    @Override
    public void updateCountdown(int secondsLeftOfCountdown) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        // Event types 104 and 105 are handled alike: a status of 0 in the message map closes this
        // screen, and any other status leaves it open. The map must hold status as an Integer for
        // the cast to succeed.
        if (messageEvent.getEventType() == 104) {
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            int status = (int) map.get("status");
            if (status == 0) {
                finish();
            }

        }

        if (messageEvent.getEventType() == 105) {

            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            int status = (int) map.get("status");
            if (status == 0) {
                finish();
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setPhoneError(String message) {

    }
}
