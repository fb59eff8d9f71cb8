/*
 * Drives the smart-bed home screen and acts as the MainView for a BedHomePresenter. xUtils
 * supplies the layout, the view fields and the click bindings through annotations. Taps first log
 * a Umeng analytics event when smart mode is on, then either start another screen or hand off to
 * the presenter. The presenter calls back through the MainView methods to set the score, theme,
 * badge and balloon animation and to open dialogs. handleIntent routes push and notification
 * intents by their "aim" extra. onCreate must build the presenter and the bubble menu before any
 * tap handler or onResume uses them.
 */
package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.RelativePos;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.scan.CustomScanActivity;
import com.melderel.smartbed.chat.PermissionManagerDialog;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.PermissionInfo;
import com.melderel.smartbed.util.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import unnamed.AuthNavigator;
import unnamed.BedHomePresenter;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import org.xutils.common.util.LogUtil;
import unnamed.MainView;
import unnamed.PermissionUtils;
import com.melderel.smartbed.util.SPUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * No setContentView call appears in this class; onCreate depends on the annotated layout already
 * being in place after super.onCreate when it looks up the toolbar.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements MainView {
    public static final String TAG = "MainActivity";
    /**
     * Every field marked ViewInject is filled by xUtils from the layout with the matching id.
     * These fields stay null until that injection has run.
     */
    @ViewInject(R.id.tv_main_greet)
    public TextView tvGreet;

    @ViewInject(R.id.iv_status)
    public ImageView ivStatus;

    /**
     * Shows the sleep score. getInputText also returns this view's trimmed text, so the MainView
     * input text is the score currently on screen.
     */
    @ViewInject(R.id.tv_main_socre)
    public TextView tvScore;

    @ViewInject(R.id.ll_main_container)
    public LinearLayout llContainer;

    @ViewInject(R.id.ll_main_help)
    public LinearLayout llHelp;

    /**
     * Serves as the anchor for showBalloon: its height, compared with the balloon's height, sets
     * how far the balloon rises.
     */
    @ViewInject(R.id.iv_main_ll_balloon)
    public LinearLayout llBalloon;

    /**
     * Serves as the target for showBalloon: once the rise animation ends, this view gets the
     * balloon's final layout params and becomes visible.
     */
    @ViewInject(R.id.linear1)
    public LinearLayout linearContainer;

    @ViewInject(R.id.iv_main_bedCtrl)
    public ImageView ivBedCtrl;

    @ViewInject(R.id.iv_main_evaluation)
    public ImageView ivEvaluation;

    @ViewInject(R.id.iv_main_my)
    public ImageView ivMy;

    /**
     * Switched between a scored and an unscored icon by setScore, and moved upward by
     * animateBalloon.
     */
    @ViewInject(R.id.iv_main_balloon)
    public ImageView ivBalloon;

    /**
     * Anchors the unread-count BadgeView that updateBadge creates on first use.
     */
    @ViewInject(R.id.iv_main_mail)
    public ImageView ivMail;

    @ViewInject(R.id.rl_bt)
    public RelativeLayout rlBottom;

    /**
     * The share bubble popup draws its arrow toward this view.
     */
    @ViewInject(R.id.iv_main_share)
    public ImageView ivShare;

    // Presenter instance
    public BedHomePresenter presenter;

    /**
     * Shared by showGpsDialog and showReplyDialog, so opening one replaces the other. Every close
     * path dismisses the dialog and sets the field back to null so that dismissDialog can tell
     * whether one is open.
     */
    public Dialog gobindDialog;

    /**
     * Holds the feedback dialog opened by the "question" branch of handleIntent. It is nulled
     * whenever that dialog is closed.
     */
    public Dialog questionDialog;

    /**
     * Read once from preferences in onCreate and never reassigned afterwards. While it is true,
     * showAbnormalConfirm and confirmLogout show nothing for this activity instance, even after
     * the user accepts the privacy dialog.
     */
    public boolean protocolShowing;

    /**
     * Only written through setRefreshing. The handler sets it back to false when it receives any
     * message.
     */
    public boolean refreshing = false;

    /**
     * Set to true in onCreate and set to false by the first animateBalloon call. This makes the
     * balloon animation run once, and onResume only replays the launch intent while the flag is
     * still true.
     */
    public boolean animationPending = false;

    /**
     * Created on first use by updateBadge and reused after that. hideBadge checks for null because
     * no badge may have been shown yet.
     */
    public BadgeView badgeView = null;

    public BubbleLinearLayout bubbleLayout;

    /**
     * Created in initBubbleMenu, which onCreate calls. clickShare uses it without a null check, so
     * that call order is required.
     */
    public BubblePopupWindow bubblePopup;

    /**
     * The placement passed to showArrowTo each time the share bubble opens.
     */
    public RelativePos bubblePos = new RelativePos(0, 2);

    /**
     * Called by the PermissionManagerDialog callback. On a grant it calls openScanner again, which
     * re-checks the camera permission and then starts the scan. On a denial nothing happens.
     */
    private void onCameraPermissionResult(final boolean granted) {
        if (granted) {
            openScanner();
        }
    }

    /**
     * Bed-control entry point. It drops rapid repeat taps, logs the analytics event, and leaves
     * the choice of which bed screen to open to the presenter.
     */
    @Event(R.id.iv_main_bedCtrl)
    private void bedCtrl(View view) {
        // When ClickUtils.isFastClick reports true, the tap is discarded before any analytics or
        // navigation. Most handlers below use the same guard.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Analytics sits in its own try block so that a failing preference read or event call is
        // only printed and the tap still reaches the presenter.
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                // The stored login name is passed through String.valueOf, so a missing key gives
                // the default empty string and a non-string value is converted rather than cast.
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_Remote", map); //远程控制
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.resolveBedType();
    }

    @Event(R.id.iv_main_share)
    private void clickShare(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_Share", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Padding is reapplied on every open, before the popup is shown.
        bubblePopup.setPadding(30);

        try {
            // The popup is only shown while this window has focus, because it needs a live window
            // to attach to. Its alpha is dimmed to 0.7 here and restored to 1 by the dismiss
            // listener set in initBubbleMenu.
            if (hasWindowFocus()) {
                bubblePopup.showArrowTo(ivShare, bubblePos, 0, 20);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.iv_main_evaluation)
    private void evaluation(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_RealData", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This handler is labelled as real-time data, but it only asks the presenter to refresh
        // the bed mode. Any navigation is the presenter's decision.
        presenter.refreshBedMode();
    }

    /**
     * Bound through a numeric view id rather than an R constant. It has no fast-click guard, so
     * every tap logs the event and opens the chat page through the presenter.
     */
    @Event(2131296756)
    private void goChat(View v) {
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_Service", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.openChatWeb(this);
    }

    @Event(R.id.ll_main_help)
    private void help(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Hiding the help overlay goes through the presenter rather than calling hideHelp
        // directly.
        presenter.hideHomeHelp();
    }

    @Event(R.id.iv_main_mail)
    private void message(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_Message", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the message centre directly. The same action is available from the bubble menu
        // entry.
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Event(R.id.iv_main_my)
    private void my(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_Personal", map); //个人中心
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a network connection, a notice dialog saying the network is unreliable is shown
        // and the personal centre is not opened.
        if (!SmartBedUtils.isNetworkAvailable(this)) {
            showNotice("亲，您的网络不太顺畅喔~");
            return;
        }

        if (SmartBedUtils.isSmartModeEnabled(this)) {
            startActivity(new Intent(this, MyActivity.class));
        } else {
            startActivity(new Intent(this, MyActivity.class));
        }
    }

    /**
     * Bound to three views by numeric ids. Each of them opens the sleep report.
     */
    @Event({2131297697, 2131296812, 2131296397})
    private void showSleepData(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_SleepReport", map);//睡眠报告
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Smart mode selects SleepDataDetail2Activity and otherwise SleepDataDetailActivity. Both
        // receive pageIndex 0, the first page.
        Class<?> clazz =
                SmartBedUtils.isSmartModeEnabled(this) ? SleepDataDetail2Activity.class : SleepDataDetailActivity.class;
        Intent intent = new Intent(this, clazz);
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Event(R.id.iv_main_siesta)
    private void siesta(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_Rest", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the nap screen after the usual guard and analytics event.
        startActivity(new Intent(this, SiestaActivity.class));
    }

    @Event(R.id.iv_main_balloon)
    private void socre1(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        try {
            if (SmartBedUtils.isSmartModeEnabled(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user", String.valueOf(SPUtils.get(this, "loginname2", "")));
                MobclickAgent.onEvent(this, "Home_SleepAssess", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the score balloon opens the sleep-evaluation screen.
        startActivity(new Intent(this, EvaluationActivity.class));
    }

    /**
     * Asks the user to turn on location, which the serial-number scan path needs before it can
     * open the authorization page. The dialog cannot be cancelled, so only its two buttons close
     * it.
     */
    public void showGpsDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gobind, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.create();
        TextView tv_words = (TextView) dialogView.findViewById(R.id.tv_words);
        final Button confirm = (Button) dialogView.findViewById(R.id.gobind_confirm);
        Button cancel = (Button) dialogView.findViewById(R.id.gobind_cancel);
        tv_words.setText("“去睡吧”请求打开GPS");
        confirm.setText("确认");
        // The dialog returned by show() is the one stored, sized and dismissed by the buttons.
        gobindDialog = builder.show();

        // The window width is set after show(), once the dialog window exists. The width comes
        // from the dialog_width dimension and the height wraps the content.
        WindowManager.LayoutParams layoutParams = gobindDialog.getWindow().getAttributes();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        gobindDialog.getWindow().setAttributes(layoutParams);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gobindDialog.dismiss();
                gobindDialog = null;
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings screen. The dialog is closed right after the
                // settings screen is started.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                gobindDialog.dismiss();
                gobindDialog = null;
            }
        });
    }

    @Override
    public String getInputText() {
        // Returns the score view's text with whitespace trimmed. It does not read any input field.
        return tvScore.getText().toString().trim();
    }


    @Override
    public void showInfoShort(String msg) {
        try {
            // Any failure while showing the short info dialog is printed and swallowed, so callers
            // never see an exception.
            DialogHelper.showInfoShortDialog(this, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the detach to the presenter so it can release its side of the view link.
     */
    @Override
    public void detachView() {

        presenter.onViewDetached();
    }

    /**
     * An empty or blank score, or exactly "0", shows the no-score icon and clears the text. Any
     * other value shows the score icon and the text as given. Only the emptiness test trims: " "
     * becomes the placeholder, while "0 " is displayed as "0 ". A null score throws inside the try
     * block and leaves the views unchanged.
     */
    @Override
    public void setScore(String score) {
        try {
            if ("".equals(score.trim()) || "0".equals(score)) {
                ivBalloon.setImageResource(R.mipmap.icon_score_no);
                tvScore.setText("");
            } else {
                ivBalloon.setImageResource(R.mipmap.icon_score);
                tvScore.setText(score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLoading() {
        // Shows the loading dialog from DialogHelper with an empty message.
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void showAbnormalTip(final String v, final String t, final String extraJson) {
        // The callback sends the typed reply back through the presenter. The value v is sent with
        // all whitespace removed, and extraJson is passed through unchanged.
        DialogHelper.showAbnormalDialog(this, v, t, extraJson, new DialogHelper.TextCallback() {
            @Override
            public void onTextConfirmed(String content) {
                try {
                    getPresenter(MainActivity.this).sendReplyFeedback(v.replaceAll("\\s", ""), content, extraJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showErrorToast(String message) {
        // Shows a short toast styled as an error.
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, message);
    }

    @Override
    public void showAuthRequest(final String name) {
        // Both buttons record a pending action and send a monitor reply with the same code: 1 for
        // agree and 0 for refuse. Each button then closes the shared DialogHelper dialog.
        DialogHelper.showInfoDialog(this, "用户" + name + "申请将一个床位授权与您", "授权申请", "同意", "拒绝", new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {

                // The pending action is set before the reply is sent, so the presenter already
                // knows which choice the reply belongs to.
                getPresenter(MainActivity.this).setPendingAction(1);
                getPresenter(MainActivity.this).sendMonitorReply(name, 1);
                DialogHelper.DialogBuilder.dismissSharedDialog();
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {

                getPresenter(MainActivity.this).setPendingAction(0);
                getPresenter(MainActivity.this).sendMonitorReply(name, 0);
                DialogHelper.DialogBuilder.dismissSharedDialog();
            }
        });
    }

    @Override
    public void showFollowRejected(String tv) {

        // Shows a one-button dialog saying that the named user refused the follow request.
        DialogHelper.showSingleDialog(this, "用户" + tv + "拒绝了您的关注申请");
    }

    @Override
    public void openIntro() {

        // Opens the intro pages.
        startActivity(new Intent(this, DefaultIntro.class));
    }

    /**
     * Reasons 0 to 3 choose a picture and a greeting about last night's sleep: 0 for sweet sleep,
     * 1 for tossing about, 2 for snoring and 3 for poor sleep. Any other value shows the default
     * circle and a general greeting. updateTheme can later replace this greeting outside the
     * morning hours.
     */
    @Override
    public void setHomeImage(int reason) {

        switch (reason) {
            case 0:
                ivStatus.setImageResource(R.mipmap.baby);
                tvGreet.setText("Honey，您昨晚睡眠香甜，就\n像个baby");
                break;
            case 1:
                ivStatus.setImageResource(R.mipmap.monkey);
                tvGreet.setText("Honey，昨晚的筋斗云，您\n是去九霄云外旅游了吗？");
                break;
            case 2:
                ivStatus.setImageResource(R.mipmap.pig);
                tvGreet.setText("Honey，您昨天晚上的鼾声\n呃...有点享受啊");
                break;
            case 3:
                ivStatus.setImageResource(R.mipmap.panda);
                tvGreet.setText("Honey，昨天没睡好吧？\n都变成熊猫眼啦");
                break;
            default:
                ivStatus.setImageResource(R.mipmap.home_circle);
                tvGreet.setText("好的睡眠带给您全天能量满满");
                break;
        }
    }

    /**
     * Shows or fully removes the bed-control button. View.GONE also gives up the button's layout
     * space.
     */
    @Override
    public void setBedCtrlVisible(boolean visible) {

        if (visible) {
            ivBedCtrl.setVisibility(View.VISIBLE);
        } else {
            ivBedCtrl.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the help overlay that the help tap asks the presenter to close.
     */
    @Override
    public void hideHelp() {
        llHelp.setVisibility(View.GONE);
    }

    /**
     * Closes the question dialog only when it exists and is showing. A dialog that exists but is
     * not showing stays referenced.
     */
    @Override
    public void dismissQuestionDialog() {
        if (questionDialog != null && questionDialog.isShowing()) {
            questionDialog.dismiss();
            questionDialog = null;
        }
    }

    /**
     * Makes the help overlay visible again.
     */
    @Override
    public void showHelp() {
        llHelp.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the bed type code to its control screen. Codes 0 and 1 and codes 21 to 28 each have
     * their own screen, and any other code opens the generic BedCtrlActivity. For example, 27
     * opens C500BedCtrlActivity and 5 opens BedCtrlActivity.
     */
    @Override
    public void openBedCtrlByType(int type) {
        switch (type) {
            case 0:
                startActivity(new Intent(this, MioBedCtrlActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, ArchBedCtrlActivity.class));
                break;
            case 21:
                startActivity(new Intent(this, LoveNW1BedCtrlActivity.class));
                break;
            case 22:
                startActivity(new Intent(this, LoveNW2BedCtrlActivity.class));
                break;
            case 23:
                startActivity(new Intent(this, LoveNW3BedCtrlActivity.class));
                break;
            case 24:
                startActivity(new Intent(this, YfntBedCtrlActivity.class));
                break;
            case 25:
                startActivity(new Intent(this, ContourBedCtrlActivity.class));
                break;
            case 26:
                startActivity(new Intent(this, DoubleStarsBedCtrlActivity.class));
                break;
            case 27:
                startActivity(new Intent(this, C500BedCtrlActivity.class));
                break;
            case 28:
                startActivity(new Intent(this, BedCtrlForMqttActivity.class));
                break;
            default:
                startActivity(new Intent(this, BedCtrlActivity.class));
                break;
        }
    }

    @Override
    public void showMessage(String content, String title) {
        // Shows a titled message dialog.
        DialogHelper.showMessageDialog(this, content, title);
    }

    @Override
    public void showNotice(String value) {
        // The confirm callback is empty, so pressing the button only closes the notice.
        DialogHelper.showInfoShortWithCallback(this, value, "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    public void showAuthorizeRequest(final String userName) {
        // The ActionCallback sends code 0 and the ConfirmCallback sends code 1, each after setting
        // the pending action to the same code. Which of the agree or refuse buttons triggers which
        // callback is decided inside DialogHelper. No dismiss call is made here.
        DialogHelper.showTitleDialog(this, userName + "把智能床授权给您。同意授权，您将能使用App控制该床并生成睡眠报告。授权用户能查看您的睡眠报告。", "同意", "拒绝", "授权申请", new DialogHelper.ActionCallback() {
            @Override
            public void onAction() {
                getPresenter(MainActivity.this).setPendingAction(0);
                getPresenter(MainActivity.this).sendMonitorReply(userName, 0);
            }
        }, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getPresenter(MainActivity.this).setPendingAction(1);
                getPresenter(MainActivity.this).sendMonitorReply(userName, 1);
            }
        });
    }

    @Override
    public void showLogoutNotice(String value) {
        // Once the notice is confirmed, goToChoose opens the choose screen and finishes this one.
        DialogHelper.showInfoShortWithCallback(this, value, "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                goToChoose();
            }
        });
    }

    /**
     * Type 3 opens the double-bed real-time view and every other type opens the single-bed view.
     * openRealtimeByState is stricter about which values it accepts.
     */
    @Override
    public void openRealtime(int type) {
        if (type != 3) {
            startActivity(new Intent(this, SingleBedRealtimeActivity.class));
        } else {
            startActivity(new Intent(this, DoubleBedRealtimeActivity.class));
        }
    }

    @Override
    public void showFollowRequest(final String userName) {
        // Follow replies go through sendAuthReply without setting a pending action: code 0 from
        // the ActionCallback and code 1 from the ConfirmCallback.
        DialogHelper.showTitleDialog(this, "用户" + userName + "向您发起关注申请，您同意后，对方将能查看您的睡眠报告。", "同意", "拒绝", "关注申请", new DialogHelper.ActionCallback() {
            @Override
            public void onAction() {
                getPresenter(MainActivity.this).sendAuthReply(userName, 0);
            }
        }, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getPresenter(MainActivity.this).sendAuthReply(userName, 1);
            }
        });
    }

    /**
     * Hours 6 to 11 use the day artwork and leave the greeting as it is. Hours 12 to 17 use the
     * day artwork and replace the greeting with a fixed daytime line. Every other hour uses the
     * night artwork and a rest greeting. For example, hour 9 keeps the sleep greeting from
     * setHomeImage, hour 14 overwrites it, and hour 22 switches to night.
     */
    @Override
    public void updateTheme(int hour) {
        if (hour >= 6 && hour < 18) {

            if (hour >= 6 && hour < 12) {
                llContainer.setBackgroundResource(R.mipmap.bg_day);
                ivBedCtrl.setBackgroundResource(R.drawable.day_bedctrl);
                ivEvaluation.setBackgroundResource(R.drawable.day_evaluation);
                ivMy.setBackgroundResource(R.drawable.day_my);
            } else if (hour >= 12 && hour < 18) {
                llContainer.setBackgroundResource(R.mipmap.bg_day);
                ivBedCtrl.setBackgroundResource(R.drawable.day_bedctrl);
                ivEvaluation.setBackgroundResource(R.drawable.day_evaluation);
                ivMy.setBackgroundResource(R.drawable.day_my);
                tvGreet.setText("好的睡眠带给您全天能量满满");
            }
        } else {
            llContainer.setBackgroundResource(R.mipmap.bg_night);
            ivBedCtrl.setBackgroundResource(R.drawable.night_bedctrl);
            ivEvaluation.setBackgroundResource(R.drawable.night_evaluation);
            ivMy.setBackgroundResource(R.drawable.night_my);
            tvGreet.setText("心无杂念，好好休息");
        }
    }

    /**
     * Stores 2 under the "smart" preference and then opens the login screen in a fresh task. The
     * clear-task flag removes this activity and the rest of the back stack.
     */
    public final void logout() {

        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // Helper methods
    public static BubblePopupWindow getBubblePopup(MainActivity a) {

        // The static accessors below let the anonymous listeners reach the activity's fields and
        // methods through an explicit instance.
        return a.bubblePopup;
    }

    public static BedHomePresenter getPresenter(MainActivity a) {

        return a.presenter;
    }

    public static void launchScanner(MainActivity a) {

        a.openScanner();
    }

    public static void logoutFromActivity(MainActivity a) {

        a.logout();
    }

    /**
     * Sets the refreshing flag and returns the value it was given.
     */
    public static boolean setRefreshing(MainActivity a, boolean value) {

        a.refreshing = value;
        return value;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity. Whatever message it receives, it only clears the refreshing flag.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setRefreshing(MainActivity.this, false);
        }
    };

    @Override
    public void showAuthRejected(String message) {

        DialogHelper.showSingleDialog(this, "用户" + message + "拒绝了您的授权申请");
    }

    /**
     * Builds the share bubble menu once. Each entry logs its analytics event, performs its action
     * and dismisses the popup. The scan entry and its divider are removed when smart mode is off.
     */
    public final void initBubbleMenu() {

        View bubbleView = LayoutInflater.from(this).inflate(R.layout.bubble_main, null);
        bubbleLayout = (BubbleLinearLayout) bubbleView.findViewById(R.id.popup_bubble);

        TextView tvQrcode = (TextView) bubbleView.findViewById(R.id.tv_qrcode);
        View vQrcode = bubbleView.findViewById(R.id.v_qrcode);
        TextView tvShare = (TextView) bubbleView.findViewById(R.id.tv_share);
        TextView tvMsg = (TextView) bubbleView.findViewById(R.id.tv_msg);
        TextView tvKefu = (TextView) bubbleView.findViewById(R.id.tv_kefu);

        if (!SmartBedUtils.isSmartModeEnabled(this)) {
            tvQrcode.setVisibility(View.GONE);
            vQrcode.setVisibility(View.GONE);
        }

        // The popup closes on any touch, inside or outside it, so a tap on an entry runs that
        // entry's listener and also closes the bubble.
        bubblePopup = new BubblePopupWindow(bubbleView, bubbleLayout);
        bubblePopup.setCancelOnTouch(true);
        bubblePopup.setCancelOnTouchOutside(true);

        tvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SmartBedUtils.isSmartModeEnabled(MainActivity.this)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user", String.valueOf(SPUtils.get(MainActivity.this, "loginname2", "")));
                        MobclickAgent.onEvent(MainActivity.this, "Home_Scan", map); //扫一扫
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The scanner is started before the popup is dismissed. The dismiss listener then
                // restores the window alpha.
                launchScanner(MainActivity.this);
                getBubblePopup(MainActivity.this).dismiss();

            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SmartBedUtils.isSmartModeEnabled(MainActivity.this)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user", String.valueOf(SPUtils.get(MainActivity.this, "loginname2", "")));
                        MobclickAgent.onEvent(MainActivity.this, "Home_Share", map); // 分享
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sharing starts with a storage-permission request through the presenter. The
                // outcome comes back through onRequestPermissionsResult to
                // presenter.onPermissionResult.
                getPresenter(MainActivity.this).requestStoragePermission();
                getBubblePopup(MainActivity.this).dismiss();
            }
        });

        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SmartBedUtils.isSmartModeEnabled(MainActivity.this)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user", String.valueOf(SPUtils.get(MainActivity.this, "loginname2", "")));
                        MobclickAgent.onEvent(MainActivity.this, "Home_Message", map); //消息中心
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(MainActivity.this, MessageActivity.class));
                getBubblePopup(MainActivity.this).dismiss();
            }
        });

        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SmartBedUtils.isSmartModeEnabled(MainActivity.this)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user", String.valueOf(SPUtils.get(MainActivity.this, "loginname2", "")));
                        MobclickAgent.onEvent(MainActivity.this, "Home_Service", map); //智能客服
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getPresenter(MainActivity.this).openChatWeb(MainActivity.this);
                getBubblePopup(MainActivity.this).dismiss();
            }
        });

        // Restores full window alpha whenever the bubble closes by any route, undoing the 0.7 dim
        // applied in clickShare.
        bubblePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Every result is first passed to UMShareAPI so share callbacks still arrive. Only request
     * code 0xC0DE is then handled, as a QR scan whose text is read from the SCAN_RESULT extra. Any
     * exception in that path, including one from a null data intent, is printed and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0xC0DE) {
            try {
                if (data.getStringExtra("SCAN_RESULT") != null) {
                    //记录扫描的结果：移动端返回的二维码内容
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    if (scanResult == null) {
                        return;
                    }
                    //检测扫描的结果是否合法
                    if (scanResult.startsWith("KSWF") || scanResult.startsWith("TEST")) {
                        //当前扫描的结果是序列号
                        if (scanResult.length() <= 20) {
                            // A scan starting with KSWF or TEST and at most 20 characters long
                            // counts as a serial number. If location is enabled, the authorization
                            // page opens for that serial; otherwise the GPS dialog is shown. For
                            // example, "KSWF0001" (8 characters) goes to the authorization page,
                            // while a 25-character "TEST" value falls through to the later checks.
                            if (SmartBedUtils.isLocationEnabled(this)) {
                                AuthNavigator.openAuthPage(this, scanResult);
                            } else {

                                showGpsDialog();
                            }
                            return;
                        }
                    }

                    //当前扫描的结果是URL或URI
                    if (scanResult.startsWith("http") || scanResult.startsWith("https")) {
                        // Web addresses open in an outside viewer. The new-task flag starts that
                        // viewer in its own task.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanResult));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }

                    // The substring test avoids trying to parse arbitrary text as JSON. Only text
                    // mentioning both keys is parsed.
                    if (scanResult.contains("qr_code") && scanResult.contains("app_code")) {
                        try {
                            final JSONObject result = new JSONObject(scanResult);
                            if (result.has("qr_code") && result.has("app_code")) {
                                // Both the qr_code value and the app_code value must match before
                                // the presenter handles the scan. Any mismatch falls through to
                                // the not-found toast.
                                if (SmartBedUtils.equalsSafe(result.getString("qr_code"), "authorization") && SmartBedUtils
                                        .equalsSafe(result.getString("app_code"), "YOUR_APP_CODE")) {
                                    presenter.onQrCodeScanned(result);
                                    return;
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when the JSON fails to parse or its fields do not match. A toast
                        // centred on screen says that no QR code was found.
                        SmartBedUtils.showCenterToast(this, "未发现二维码");
                    } else {
                        // Any other scanned text is handed to EmptyActivity through UIHelper.
                        UIHelper.toActivityCommon(this, EmptyActivity.class, scanResult);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSessionExpired() {
        // Tells the user that the session expired after a long period of inactivity. Confirming
        // clears the stored login through the presenter first and then logs out to a fresh login
        // task.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {

                getPresenter(MainActivity.this).clearLoginState();
                logoutFromActivity(MainActivity.this);

            }
        });
    }

    @Override
    public void hideBadge() {
        // Hides the badge only if one was created and is currently shown.
        if (null != badgeView && badgeView.isShown()) {
            badgeView.hide();
        }
    }

    /**
     * Called only after privacy consent: directly from onCreate when the consent flag is already
     * cleared, or from the privacy dialog's confirm callback. It initializes Umeng and sets the
     * share platform keys and file providers. The scenario type is set in a separate try block so
     * that a failure during setup does not skip it.
     */
    public void initUmengSdk() {
        try {
            UMConfigure.init(MainActivity.this, "YOUR_UMENG_APP_KEY"
                    , "", UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setWXFileProvider(getString(R.string.file_provider_authorities));

            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider(getString(R.string.file_provider_authorities));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAuthApproved(final String message) {

        // Shows a one-button dialog saying that the named user approved the authorization request.
        DialogHelper.showSingleDialog(this, "用户" + message + "同意了您的授权申请");
    }

    /**
     * Dispatches intents that carry an "aim" extra to dialogs or presenter calls. Intents without
     * that extra are treated as push payloads. Exceptions thrown here reach the callers, which
     * swallow them.
     */
    public final void handleIntent(Intent intent) {
        String aim = intent.getStringExtra("aim");
        if (aim != null) {
            JSONObject jsonObject = new JSONObject();
            if ("monitorApply".equals(intent.getStringExtra("aim"))) {
                // In smart mode, a monitor application becomes a follow request. Otherwise it
                // becomes a monitor request. Both dialogs reply through sendAuthReply.
                if (SmartBedUtils.isSmartModeEnabled(this)) {
                    showFollowRequest(intent.getStringExtra("loginName"));
                    return;
                }
                showMonitorRequest(intent.getStringExtra("loginName"));
            } else if ("monitorApplyResult".equals(intent.getStringExtra("aim"))) {
                // The reply counts as agreement only if reply_text contains "同意" (agree); any
                // other text counts as refusal. The dialog title depends on smart mode. A missing
                // reply_text throws at this point, so the report block at the end of the method is
                // skipped.
                showReplyResult("用户" + intent.getStringExtra("reply_account") + (intent.getStringExtra("reply_text").contains("同意") ? "同意" : "拒绝") + "了您的关注申请", SmartBedUtils.isSmartModeEnabled(this) ? "关注回复" : "监测回复");
            }//申请结果
            else if ("authorationApplyResult".equals(intent.getStringExtra("aim"))) {
                showReplyResult("用户" + intent.getStringExtra("reply_account") + (intent.getStringExtra("reply_text").contains("同意") ? "同意" : "拒绝") + "了您的授权申请", "授权回复");
            }//申请结果
            else if ("monitorApplyFail".equals(intent.getStringExtra("aim"))) {//展示拒绝对话框
                showFollowRejected(intent.getStringExtra("loginName"));
            } else if ("monitorApplySuccess".equals(intent.getStringExtra("aim"))) {//关注成功或监测成功
                // The presenter receives the same loginName extra as both of its arguments.
                presenter.sendTrackedReply(intent.getStringExtra("loginName"), intent.getStringExtra("loginName"));
            } else if ("authorationApply".equals(intent.getStringExtra("aim"))) {
                // Outside smart mode, the device id, device password and share code from the push
                // are stored on the presenter before the dialog opens, so the reply sent from
                // showAuthRequest can use them.
                if (!SmartBedUtils.isSmartModeEnabled(this)) {
                    presenter.setDeviceId(intent.getStringExtra("deviceId"));
                    presenter.setDevicePw(intent.getStringExtra("devicepw"));
                    presenter.setShareVerCode(intent.getStringExtra("shareVerCode"));
                    showAuthRequest(intent.getStringExtra("loginName"));
                    return;
                }
                showAuthorizeRequest(intent.getStringExtra("loginName"));

            } else if ("authorationApplyFail".equals(intent.getStringExtra("aim"))) {
                showAuthRejected(intent.getStringExtra("loginName"));
            } else if ("authorationApplySuccess".equals(intent.getStringExtra("aim"))) {
                showAuthApproved(intent.getStringExtra("loginName"));
            } else if ("question".equals(intent.getStringExtra("aim"))) {
                final String words = intent.getStringExtra("words");
                final String date = intent.getStringExtra("date");
                // Any earlier question dialog is closed first, so at most one is referenced.
                if (questionDialog != null) {
                    questionDialog.dismiss();
                    questionDialog = null;
                }
                View acceptView = LayoutInflater.from(this).inflate(R.layout.activity_hrvresults, null);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.dialogNoBg);
                builder.setView(acceptView);
                builder.setCancelable(true);
                builder.create();

                final EditText editText = (EditText) acceptView.findViewById(R.id.et_result_input);
                TextView tv_result_tips = (TextView) acceptView.findViewById(R.id.tv_result_tips);
                tv_result_tips.setTextColor(Color.WHITE);
                TextView close = (TextView) acceptView.findViewById(R.id.tv_result_comfirm);
                final TextView gochat = (TextView) acceptView.findViewById(R.id.tv_go_im);
                gochat.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) acceptView.findViewById(R.id.iv_result_cancel);
                tv_result_tips.setText(words);
                // The dialog is shown before its window is resized. A full-width window needs the
                // window that exists only after show().
                questionDialog = builder.show();

                WindowManager.LayoutParams layoutParams = questionDialog.getWindow().getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                questionDialog.getWindow().setAttributes(layoutParams);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionDialog.dismiss();
                        questionDialog = null;
                    }
                });


                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionDialog.dismiss();
                        questionDialog = null;
                        // The dialog is closed before the feedback is sent. The getInputText
                        // called here is the listener's own method below, which reads the EditText
                        // and not the score view.
                        getPresenter(MainActivity.this).sendFeedbackWithProgress(getInputText(), date);
                    }

                    public String getInputText() {

                        return editText.getText().toString().trim();
                    }
                });

                gochat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter(MainActivity.this).openChatWeb(MainActivity.this);
                        // Captures the current dialog so the dismissal delayed by 800 ms after
                        // opening chat closes exactly that dialog. The field is only cleared if no
                        // newer question dialog has replaced it in the meantime.
                        final Dialog shownDialog = questionDialog;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (shownDialog != null) {
                                    shownDialog.dismiss();
                                }
                                if (questionDialog == shownDialog) {
                                    questionDialog = null;
                                }
                            }
                        }, 800);

                    }
                });
            } else if ("tips".equals(intent.getStringExtra("aim"))) {
                // A "tips" push is shown as a system message dialog titled "系统消息".
                showMessage(intent.getStringExtra("words"), "系统消息");
            }
        } else {

            // Check JMessageExtra first.
            if (intent.hasExtra("JMessageExtra")) {
                LogUtil.i("+++push go JMessageExtra");
                try {
                    String jMessageExtra = intent.getExtras().getString("JMessageExtra");
                    Gson gson = new Gson();
                    JsonObject object = gson.fromJson(jMessageExtra, JsonObject.class);
                    if (object != null) {
                        presenter.onPushMessage(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //远程消息
                LogUtil.i("+++push go default");
                try {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        LogUtil.d("+++++++++++++++++++"+dataString);
                        Gson gson = new Gson();
                        JsonObject object = gson.fromJson(dataString, JsonObject.class);
                        // This branch parses the intent's data string and passes the resulting
                        // object to the presenter without a null check.
                        presenter.onPushMessage(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // This block reads the intent passed in. Branches above that
        // return early skip it. The opened-notification report needs the text to be a JSON object;
        // "rom_type" is cut to a byte.
        String message = null;

        // The notification-open report prefers the intent's data URI text and falls back to the
        // JMessageExtra string. With neither present the method returns. msg_id defaults to an
        // empty string and rom_type to 0 when missing.
        try {
            if (intent.getData() != null) {
                message = intent.getData().toString();
            }

            if (TextUtils.isEmpty(message) && intent.getExtras() != null) {
                message = intent.getExtras().getString("JMessageExtra");
            }

            LogUtil.v("msg content is " + message);

            if (TextUtils.isEmpty(message)) {
                return;
            }

            JSONObject jsonMessage = new JSONObject(message);
            JPushInterface.reportNotificationOpened(this, jsonMessage.optString("msg_id"), (byte) jsonMessage.optInt("rom_type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openActivityIntent(Intent intent) {
        try {
            // Starting the intent is wrapped in try/catch, so an intent that no activity can
            // handle is only printed.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDialog() {
        // Closes whichever dialog DialogHelper currently tracks. onPause calls this on every
        // pause.
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void updateBadge(int count) {
        // The badge is created on first use around the mail icon. A count of 0 or less only hides
        // it. Larger counts are shown as text, capped at "99+": 5 shows "5" and 150 shows "99+".
        if (badgeView == null) {
            badgeView = new BadgeView(this, ivMail);
        }
        if (count <= 0) {
            badgeView.hide();
            return;
        }
        String text = count > 99 ? "99+" : count + "";
        badgeView.setBadgePosition(2);
        badgeView.setText(text);
        badgeView.setTextSize(8);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setTextColor(Color.WHITE);
        badgeView.show();
    }

    /**
     * Without the camera permission, an explanatory dialog asks for it, and its result returns
     * through onCameraPermissionResult. With the permission, a QR-only scan starts through ZXing's
     * IntentIntegrator using CustomScanActivity, with a beep, an empty prompt and unlocked
     * orientation. The scan result arrives in onActivityResult.
     */
    public final void openScanner() {
        String cameraPermission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, cameraPermission) != PackageManager.PERMISSION_GRANTED) {
            ArrayList<PermissionInfo> infos = new ArrayList<>();
            PermissionInfo info = new PermissionInfo();
            info.setPermission(new String[]{cameraPermission});
            info.setName("相机权限");
            info.setDescription("拍摄需要调用摄相头，需要你授权相机权限！");
            infos.add(info);
            MainActivity main = MainActivity.this;
            new PermissionManagerDialog("权限管理", "为保证你能正常使用扫码功能，需要向你申请以下权限：", infos, granted -> {
                main.onCameraPermissionResult(granted);
            }).showDialog(this.getSupportFragmentManager());
        } else {
            new IntentIntegrator(this)
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setBeepEnabled(true)
                    .setPrompt("")
                    .setOrientationLocked(false)
                    .setCaptureActivity(CustomScanActivity.class).initiateScan();
        }
    }

    @Override
    public void dismissAbnormalAlert() {
        // Closes the abnormal-data dialog opened by showAbnormalTip.
        DialogHelper.dismissAbnormalDialog();
    }

    /**
     * Runs only once per activity instance: the flag is cleared before the work is posted, so a
     * second showBalloon call returns at once. Posting to the balloon delays the height math until
     * the views have been laid out.
     */
    public final void animateBalloon(final View balloon, final int delay, final View target, final View anchor) {
        if (!animationPending)
            return;

        animationPending = false;

        balloon.post(new Runnable() {
            @Override
            public void run() {
                // 动画起始位置
                float fromYDelta = 0f;

                // The rise is measured in multiples of the balloon's own height. With an anchor of
                // 400 px and a balloon of 100 px, top = (4 - 1) / 3 = 1.0. A delay of 50 then
                // gives toYDelta = -(50 × 0.02 + 1) = -2.0, two balloon heights upward.
                float top = ((float) anchor.getHeight() / balloon.getHeight() - 1.0f) / 3f;
                // 动画结束位置
                final float toYDelta = -(delay * (top / 50) + top);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);

                translateAnimation.setDuration(2000);
                // fillAfter keeps the balloon at the end position until onAnimationEnd replaces
                // the transform with real layout margins.
                translateAnimation.setFillAfter(true);// 停留在动画结束状态
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The animation transform is removed before the bottom margin is applied;
                        // keeping both would move the balloon twice as far. The margin is -height
                        // × toYDelta: 100 px × 2.0 gives 200 px in the example above, so the
                        // resting position matches where the animation ended.
                        balloon.clearAnimation();
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.gravity = Gravity.BOTTOM;
                        layout.setMargins(0, 0, 0, (int) ((-balloon.getHeight()) * toYDelta));
                        balloon.setLayoutParams(layout);
                        // The target view receives the same params object as the balloon and is
                        // revealed only after the balloon has settled.
                        target.setLayoutParams(layout);
                        target.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                balloon.startAnimation(translateAnimation);
            }
        });
    }

    @Override
    public void showAlert(String message) {
        // The success dialog's button simply closes the shared DialogHelper dialog.
        DialogHelper.showSuccessDialog(this, message, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
            }
        });
    }

    @Override
    public void showInfoToast(String message) {
        // Shows a short toast styled as info.
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, message);
    }

    /**
     * Replaces any open GPS or reply dialog with a reply form showing the content followed by
     * loginName. The close button sends feedback through the presenter but leaves the dialog open.
     * Only the cancel area dismisses it and clears the field.
     */
    @Override
    public void showReplyDialog(final String content, final String loginName) {

        if (gobindDialog != null) {
            gobindDialog.dismiss();
            gobindDialog = null;
        }
        View acceptView = LayoutInflater.from(this).inflate(R.layout.activity_hrvresults, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(acceptView);
        builder.setCancelable(true);
        builder.create();

        final EditText editText = (EditText) acceptView.findViewById(R.id.et_result_input);
        TextView tv_result_tips = (TextView) acceptView.findViewById(R.id.tv_result_tips);
        TextView close = (TextView) acceptView.findViewById(R.id.tv_result_comfirm);
        LinearLayout linearLayout = (LinearLayout) acceptView.findViewById(R.id.iv_result_cancel);
        String[] tradDate = loginName.split("-");
        tv_result_tips.setText(content + "\n" + loginName + "\n");
        gobindDialog = builder.show();
        WindowManager.LayoutParams layoutParams = gobindDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        gobindDialog.getWindow().setAttributes(layoutParams);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gobindDialog.dismiss();
                gobindDialog = null;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getInputText here is the listener's own method, which reads the reply EditText
                // and not the activity's score text.
                getPresenter(MainActivity.this).sendFeedback(getInputText(), loginName);

            }

            public String getInputText() {

                return editText.getText().toString().trim();
            }
        });


    }

    @Override
    public void showReplySuccess() {

        // Shows a short toast styled as success, saying the reply was sent.
        ToastUtils.showStyledToast(this, "success", Toast.LENGTH_SHORT, "回复成功！");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the presenter must exist before onResume calls initHome, and
        // animationPending must be true so that the first onResume replays the launch intent.
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tl_main_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        presenter = new BedHomePresenter(this, this);
        animationPending = true;
        // The preference defaults to true, so a first launch shows the privacy dialog. Agreeing
        // stores false and initializes the analytics SDK. Refusing kills the process, so no SDK is
        // ever initialized.
        protocolShowing = (Boolean) SPUtils.get(this, "showprotocolnew", true);

        if (protocolShowing) {
            DialogHelper.showPrivacyDialog(this, new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    SPUtils.put(MainActivity.this, "showprotocolnew", false);
                    initUmengSdk();
                }
            }, new DialogHelper.ActionCallback() {
                @Override
                public void onAction() {
                    try {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            initUmengSdk();
        }

        // The bubble menu is built on every create path, whatever happens with the privacy dialog,
        // so clickShare always finds a popup.
        initBubbleMenu();
    }

    @Override
    public void showBalloon(String value) {
        // The value is parsed as the integer delay used in the rise formula. Text that is not
        // numeric throws NumberFormatException to the caller.
        animateBalloon(ivBalloon, Integer.parseInt(value), linearContainer, llBalloon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Asks the presenter to close its Realm after the activity's own teardown.
        presenter.closeRealm();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // New intents are handled at once and every exception is dropped. setIntent is not called,
        // so getIntent in onResume still returns the original launch intent.
        super.onNewIntent(intent);
        try {
            handleIntent(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the dialog DialogHelper is tracking whenever the screen loses the foreground.
        clearDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // PermissionUtils is told the request has finished before the presenter handles the result
        // codes.
        PermissionUtils.finishRequest();
        presenter.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home data is reloaded on every resume. The launch intent is replayed only while the
        // balloon animation has not yet run.
        presenter.initHome();
        if (!animationPending) {
            return;
        }

        try {
            handleIntent(getIntent());
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override//是否需要更新
    public void showAbnormalConfirm(final String updateContent, String updateTitle, final int isForce,
                                    final String URL, String version) {
        // Shows the update prompt unless the privacy dialog was pending at creation. When isForce
        // is 0, the secondary button reads "取消" (cancel) and only closes the prompt. Any other
        // value labels it "退出" (exit) and kills the process. The primary button opens the download
        // URL through the presenter and closes the prompt.
        if (protocolShowing) {
            return;
        }
        DialogHelper.showUpdateDialog2(this, version, updateContent, updateTitle, (isForce == 0) ? "取消" : "退出",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isForce == 0) {
                            DialogHelper.dismissUpdateDialog();
                        } else {
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter(MainActivity.this).openWebUrl(URL);
                DialogHelper.dismissUpdateDialog();
            }
        });
    }

    @Override
    public void goToBedCtrl2(int type) {
        // The type argument is not used; every call opens BedCtrl2Activity.
        startActivity(new Intent(this, BedCtrl2Activity.class));
    }

    /**
     * States 0, 1, 2 and -1 open the single-bed view and 3 opens the double-bed view. Any other
     * state, such as 4, returns without opening a screen.
     */
    @Override
    public void openRealtimeByState(int state) {
        Class<?> clazz;
        switch (state) {
            case 0:
            case 1:
            case 2:
            case -1:
                clazz = SingleBedRealtimeActivity.class;
                break;
            case 3:
                clazz = DoubleBedRealtimeActivity.class;
                break;
            default:
                return;
        }

        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void confirmLogout() {

        // Suppressed while the privacy dialog was pending at creation. Otherwise the shown
        // dialog's button closes it and opens the bed list through goToAllBed.
        if (protocolShowing) {
            return;
        }

        DialogHelper.showGoBindListenerDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismissClearAccountDialog();
                goToAllBed();
            }
        });
    }

    /**
     * EventBus delivers these events on the main thread, and each one is passed straight to the
     * presenter.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.onMessageEvent(event);
    }

    @Override
    public void showSharePanel() {
        // The presenter shows the share board, with the main container passed as its anchor.
        presenter.showShareBoard(llContainer);
    }

    @Override
    public void showReplyResult(String t, String type) {
        // The type argument is not used. Only the text t is shown, in a one-button dialog.
        DialogHelper.showSingleDialog(this, t);
    }

    @Override
    public void goToRecommendation() {
        startActivity(new Intent(this, RecommendationActivity.class));
    }

    @Override
    public void goToChoose() {
        // Finishing after the start removes the home screen from the back stack.
        startActivity(new Intent(this, ChooseActivity.class));
        finish();
    }

    @Override
    public void goToAllBed() {
        // Smart mode selects AllBedActivity2; otherwise AllBedActivity opens.
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            startActivity(new Intent(this, AllBedActivity2.class));
        } else {
            startActivity(new Intent(this, AllBedActivity.class));
        }
    }

    @Override
    public void showMonitorRequest(final String msg) {
        // Agreeing sends code 1 and refusing sends code 0 through sendAuthReply. Each button then
        // closes the shared dialog.
        DialogHelper.showInfoDialog(this, "用户" + msg + "申请查看您的睡眠日志", "监测申请", "同意", "拒绝", new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {

                getPresenter(MainActivity.this).sendAuthReply(msg, 1);
                DialogHelper.DialogBuilder.dismissSharedDialog();
            }
        }, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {

                getPresenter(MainActivity.this).sendAuthReply(msg, 0);
                DialogHelper.DialogBuilder.dismissSharedDialog();
            }
        });
    }

    @Override
    public void dismissDialog() {
        // Closes and clears the GPS or reply dialog only when one is showing.
        if (gobindDialog != null && gobindDialog.isShowing()) {
            gobindDialog.dismiss();
            gobindDialog = null;
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Its initial value of
     * 0 makes the first press always show the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms finishes the activity and ends the process. For example,
        // presses at 10 000 and 11 500 ms are 1500 ms apart and exit. A press at 12 100 ms instead
        // of 11 500 is 2100 ms after the first, so it shows the toast again and resets the time.
        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
            finish();
            System.exit(0);
        } else {

            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();

        }
    }

}
