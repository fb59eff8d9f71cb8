/*
 * First step of phone registration. The user picks a region (+86, +852 or +853) from a bubble
 * popup, types a number, ticks the agreement box and taps next. That tap validates the number for
 * the region and opens RegActivity_2gen with an "areaCode*phone" extra. The region label decides
 * both the length filter on the phone field and which validator runs. onCreate builds the popup,
 * the clear-icon watcher and the clickable agreement text before any handler can fire, and
 * registers with EventBus so that requestData can close this screen on an event of type 104 with
 * status 0.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.RelativePos;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.umeng.analytics.MobclickAgent;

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
import unnamed.SmartBedUtils;
import org.apache.commons.lang3.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 手机号注册
 */
@ContentView(R.layout.activity_reg_2gen_next)
public class RegActivity_2gen_next extends BaseActivity implements IRegView{
    public static final String TAG = "RegActivity_2gen_next";

    @ViewInject(R.id.toolbar_title)
    public TextView titleView;//toolbar_title

    @ViewInject(R.id.cb_reg_protocol)
    public CheckBox protocolCheck;//协议勾选框

    @ViewInject(R.id.tv_reg_protocol)
    public TextView protocolText;//用户协议文字

    @ViewInject(R.id.tv_regin)
    public TextView regionView;//地区代号

    @ViewInject(R.id.img_arrow)
    public ImageView arrowView;

    @ViewInject(R.id.img_clear)
    public ImageView clearView;

    @ViewInject(R.id.etLoginName)
    public EditText phoneEdit;//输入的手机号

    public RegisterPresenter presenter;

    public BubbleLinearLayout bubbleLayout;

    public BubblePopupWindow regionPopup;

    /**
     * initProtocolText finds both links by the '《' characters in this string. Each linked title
     * must stay six characters long, brackets included.
     */
    public String protocolString = "我同意《用户协议》及《隐私政策》";

    /**
     * Where the bubble sits relative to regionView; passed to showArrowTo in getRegin.
     */
    public RelativePos popupPos = new RelativePos(0, 2);

    /**
     * Inflates the region list and wires its three rows. Each row sets the region label, replaces
     * the length filter and dismisses the popup, which in turn fires the dismiss listener.
     */
    public final void initRegionBubble(){
        View view = LayoutInflater.from(RegActivity_2gen_next.this).inflate(R.layout.bubble_regin, null);
        this.bubbleLayout = (BubbleLinearLayout) view.findViewById(R.id.popup_bubble);

        TextView tv_mainland = view.findViewById(R.id.tv_mainland);
        TextView tv_hk = view.findViewById(R.id.tv_hk);
        TextView tv_macau = view.findViewById(R.id.tv_macau);

        this.regionPopup = new BubblePopupWindow(view, bubbleLayout);
        regionPopup.setCancelOnTouch(true);
        regionPopup.setCancelOnTouchOutside(true);
        // Undoes what getRegin applied on show by restoring full window opacity and the down
        // arrow. It runs however the popup closes, whether by a row tap or a touch.
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    WindowManager.LayoutParams lp = RegActivity_2gen_next.this.getWindow().getAttributes();
                    lp.alpha = 1f;
                    RegActivity_2gen_next.this.getWindow().setAttributes(lp);
                    arrowView.setBackgroundResource(R.drawable.icon_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_mainland.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                regionView.setText("+86");
                // Mainland numbers are capped at 11 digits. Text typed under an 8-digit region
                // already fits, so nothing is cleared here.
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                regionPopup.dismiss();
            }
        });

        tv_hk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                regionView.setText("+852");
                // A length filter only limits later edits and does not shorten existing text. A
                // number longer than 8 digits left over from +86 is therefore cleared outright.
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                if (phoneEdit.getText().toString().length() > 8) {
                    phoneEdit.setText("");

                }
                regionPopup.dismiss();
            }
        });


        tv_macau.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                regionView.setText("+853");
                // Same 8-digit rule as Hong Kong, with the same clearing of longer leftover text.
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                if (phoneEdit.getText().toString().length() > 8) {
                    phoneEdit.setText("");
                }
                regionPopup.dismiss();
            }
        });

    }

    /*用户点击清除按钮*/
    @Event(R.id.img_clear)
    private void clearPhone(View view){
        // Emptying the field triggers the text watcher, which hides this icon.
        phoneEdit.setText("");
    }

    /**
     * 选择地区
     */
    @Event(R.id.tv_regin)
    private void getRegin(View view){
        // The popup, dimming and up arrow are applied only while the window has focus, so a tap
        // before then shows nothing. Exceptions from showing are printed rather than thrown.
        regionPopup.setPadding(30);
        try {
            if (hasWindowFocus()) {
                regionPopup.showArrowTo(regionView, popupPos,0,20);
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                // 0.7 dims the activity behind the bubble; the dismiss listener sets it back to 1.
                lp.alpha = 0.7f;
                this.getWindow().setAttributes(lp);

                arrowView.setBackgroundResource(R.drawable.icon_up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一步
     */
    @Event(R.id.btn_reg_next)
    private void checkValidateNum(View view){
        // Ignores rapid repeat taps so the code screen is not opened twice.
        if (ClickUtils.isFastClick()) {
            return ;
        }

        //1、勾选上的情况下
        if(!protocolCheck.isChecked()){
            ToastUtils.showStyledToast(RegActivity_2gen_next.this, "info",0,"请确认协议！");
            return;
        }
        //2、手机号是否可以
        String phoneInput = phoneEdit.getText().toString();
        if(StringUtils.isEmpty(phoneInput)){
            ToastUtils.showStyledToast(RegActivity_2gen_next.this, "info",0,"手机号为空！");
            return;
        }
        if(regionView.getText().equals("+86")){//大陆

            // Mainland numbers are checked without the area code, while the Hong Kong and Macau
            // checks get the code prefixed: "+852" and "12345678" give "85212345678". A region
            // label other than the three known ones skips format validation.
            if(!SmartBedUtils.isMainlandMobile(phoneInput)){
                ToastUtils.showStyledToast(RegActivity_2gen_next.this, "info",0,"请输入正确的手机号！");
                return;
            }

        }else if(regionView.getText().equals("+852")){//香港
            if(!SmartBedUtils.isHongKongPhone((regionView.getText().toString().substring(1)+phoneInput))){
                ToastUtils.showStyledToast(RegActivity_2gen_next.this, "info",0,"请输入正确的手机号！");
                return;
            }
        }else if(regionView.getText().equals("+853")){//澳门
            if(!SmartBedUtils.isMacauPhone((regionView.getText().toString().substring(1)+phoneInput))){
                ToastUtils.showStyledToast(RegActivity_2gen_next.this, "info",0,"请输入正确的手机号！");
                return;
            }
        }

        //3、跳转到验证码页面，传递"区号*手机号"
        String areaCode = regionView.getText().toString().substring(1);
        // substring(1) drops the '+', so "+86" and "13812345678" send "86*13812345678", which
        // RegActivity_2gen splits on '*'.
        UIHelper.toActivityCommon(RegActivity_2gen_next.this, RegActivity_2gen.class,areaCode+"*"+phoneInput);
    }

    /**
     * Builds the agreement sentence with two clickable titles. Each title opens WebViewActivity
     * with its own url and title extras.
     */
    public final void initProtocolText(){
        //1、开启
        SpannableStringBuilder style = new SpannableStringBuilder();
        //2、添加协议文字
        style.append(protocolString);
        //3、用户协议
        int i = protocolString.indexOf("《");
        // indexOf finds the first '《' at 3. Because the end index is exclusive, the span from 3 to
        // 9 covers exactly 《用户协议》.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegActivity_2gen_next.this,WebViewActivity.class);
                intent.putExtra("url", "https://www.vendor.example/thirdAdmin/appPrivate/api/user_license?appId=1");
                intent.putExtra("title", "用户协议");
                //处理点击事件
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // An opaque colour with no underline marks the title as a link while it keeps the
                // look of the rest of the line.
                ds.setColor(0xFF53F1FF);    //设置文件颜色
                ds.setUnderlineText(false); //去掉下划线
            }
        }, i, i+6, 0);
        //5、隐私政策
        int lastIndex = protocolString.lastIndexOf("《");
        // lastIndexOf gives 10, so the span from 10 to 16 covers 《隐私政策》, the string's last six
        // characters.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegActivity_2gen_next.this,WebViewActivity.class);
                intent.putExtra("url", "https://www.vendor.example/thirdAdmin/appPrivate/api/private_policy?appId=1");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF53F1FF);
                ds.setUnderlineText(false);
            }
        }, lastIndex, lastIndex+6, 0);

        //4、显示控件
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // Without the LinkMovementMethod set just above, the spans would be drawn but would not
        // respond to taps.
        protocolText.setText(style, TextView.BufferType.SPANNABLE);

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCountdownFinished() {

    }

    @Override
    public void setPhoneError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lets requestData receive the type-104 event that closes this screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        //屏蔽所有的截屏行为和屏幕录像等
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                             WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onResume calls restoreCountdown, so the presenter must exist before the first resume.
        presenter = new RegisterPresenter(this, this);

        //1、地区展开气泡
        initRegionBubble();
        //2、编辑框编辑
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift as the icon appears and disappears.
                if (s.toString().length() == 0) {
                    clearView.setVisibility(View.INVISIBLE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });

        //3、协议显示
        initProtocolText();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause call is wrapped, so a failure there is printed instead of crashing
        // the pause.
        try {
            MobclickAgent.onPause(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.restoreCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void requestData(MessageEvent messageEvent) {
        // Only event type 104 is handled. Its message must be a map whose "status" value unboxes
        // to an int, and status 0 closes this screen so it does not remain on the back stack.
        if(messageEvent.getEventType()==104){

            Map<String,Object> orderMap = (Map<String,Object>)(messageEvent.getMessage());
            int status = (int) orderMap.get("status");
            if (status == 0) {
                finish();
            }
        }

    }

    @Override
    public void updateCountdown(int step) {

    }

    @Override
    public void onSuccess() {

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

}
