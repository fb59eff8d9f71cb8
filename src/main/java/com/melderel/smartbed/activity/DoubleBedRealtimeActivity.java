/*
 * Shows live heart rate, breath rate, twitch and turnover figures for the left and right sides of
 * a two-sided bed, and opens the control screen that matches the bed type. Live frames arrive
 * through EventBus on the main thread. onRealData decodes each RealTimeData hex string itself and
 * writes to one side, chosen by sensor number. Device messages are handed to BedController2, and
 * the view callbacks with an A suffix fill the right side while those with a B suffix fill the
 * left. The presenter is rebuilt on every onResume and paused in onPause, so it is null until the
 * first resume. Twitch and turnover counts are kept in this activity and run from 1 to 99 before
 * wrapping back to 1.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.RealTimeData;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.BedController2;
import com.melderel.smartbed.view.IDoubleBedRealtimeView;
import com.melderel.smartbed.util.socket2.HexUtils;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

/**
 * 双床位实时数据 Activity
 */
@ContentView(R.layout.activity_doublebedrealtimedata)
public class DoubleBedRealtimeActivity extends BaseActivity implements IDoubleBedRealtimeView {

    /**
     * Key passed to MobclickAgent in both onResume and onPause, so the page start and page end
     * calls pair up under the same name.
     */
    public static final String pageName = "DoubleBedRealtimeActivity";

    /**
     * Assigned anew in each onResume. The device message handler, the bed control click and the
     * session dialog all go through it, so they rely on a resume having run first.
     */
    public BedController2 presenter;

    /**
     * Stores 2 under the "smart" preference key, then starts the login screen with NEW_TASK and
     * CLEAR_TASK, which drops the existing activity stack so back cannot return here.
     */
    public final void goToLogin() {
        SPUtils.put(DoubleBedRealtimeActivity.this, "smart", 2);
        Intent intent = new Intent(DoubleBedRealtimeActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Uses the same task-clearing launch as goToLogin, but targets the choose screen and leaves
     * preferences untouched.
     */
    public final void goToChooseActivity() {
        Intent intent = new Intent(DoubleBedRealtimeActivity.this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // 右床位心率视图
    @ViewInject(R.id.rightheartrate_linear)
    public LinearLayout rightHeartRateLayout;
    // 右床位心率 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_rightheartrate)
    public TextView rightHeartRateText;
    // 右床位呼吸率视图
    @ViewInject(R.id.rightbreath_linear)
    public LinearLayout rightBreathLayout;
    // 右床位呼吸率 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_rightbreath)
    public TextView rightBreathText;
    // 右床位抽动视图
    @ViewInject(R.id.righttwitch_linear)
    public LinearLayout rightTwitchLayout;
    // 右床位抽动 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_righttwitch)
    public TextView rightTwitchText;
    // 右床位翻身视图
    @ViewInject(R.id.rightturnover_linear)
    public LinearLayout rightTurnoverLayout;
    // 右床位翻身 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_rightturnover)
    public TextView rightTurnoverText;
    // 左床位心率视图
    @ViewInject(R.id.leftheartrate_linear)
    public LinearLayout leftHeartRateLayout;
    // 左床位心率 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_leftheartrate)
    public TextView leftHeartRateText;
    // 左床位呼吸率视图
    @ViewInject(R.id.leftbreath_linear)
    public LinearLayout leftBreathLayout;
    // 左床位呼吸率 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_leftbreath)
    public TextView leftBreathText;
    // 左床位抽动视图
    @ViewInject(R.id.lefttwitch_linear)
    public LinearLayout leftTwitchLayout;
    // 左床位抽动 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_lefttwitch)
    public TextView leftTwitchText;
    // 左床位翻身视图
    @ViewInject(R.id.leftturnover_linear)
    public LinearLayout leftTurnoverLayout;
    // 左床位翻身 TextView
    @ViewInject(R.id.tv_doublebedrealtimedata_leftturnover)
    public TextView leftTurnoverText;

    /**
     * Entry point to the bed control screens. showConnectionState shows it when called with true
     * and sets it to GONE, taking no layout space, when called with false.
     */
    @ViewInject(R.id.iv_doublebedrealtimedata_bedctrl)
    public ImageView bedCtrlImage;

    // 右床位抽动次数
    public int rightTwitchCount = 1;
    // 左床位抽动次数
    public int leftTwitchCount = 1;
    // 左床位翻身次数
    public int leftTurnoverCount = 1;
    // 右床位翻身次数
    public int rightTurnoverCount = 1;

    /**
     * Only the toolbar is set up here. The presenter is created in onResume instead, so it is
     * rebuilt each time the screen returns.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back arrow: reopens MainActivity only if the running check says it is not already up,
        // then always finishes. An exception from the check is printed and ignored, so finish
        // still runs.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!SmartBedUtils.isActivityRunning(DoubleBedRealtimeActivity.this, MainActivity.class)) {
                        Intent intent = new Intent(DoubleBedRealtimeActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计分析页面 运行界面
        MobclickAgent.onPageStart(pageName);

        // A new presenter replaces the previous one on every resume, and onPause pauses whichever
        // instance is current at that moment.
        presenter = new BedController2(this, this);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * 显示左床位视图
     */
    public final void showLeftPanel() {
        // Makes each of the four left layouts VISIBLE if it is GONE or INVISIBLE and leaves
        // visible ones alone. The update paths call it before every write, and repeated calls only
        // cost the checks.
        if (leftHeartRateLayout.getVisibility() == View.GONE || leftHeartRateLayout.getVisibility() == View.INVISIBLE) {
            leftHeartRateLayout.setVisibility(View.VISIBLE);
        }

        if (leftBreathLayout.getVisibility() == View.GONE || leftBreathLayout.getVisibility() == View.INVISIBLE) {
            leftBreathLayout.setVisibility(View.VISIBLE);
        }

        if (leftTurnoverLayout.getVisibility() == View.GONE || leftTurnoverLayout.getVisibility() == View.INVISIBLE) {
            leftTurnoverLayout.setVisibility(View.VISIBLE);
        }

        if (leftTwitchLayout.getVisibility() == View.GONE || leftTwitchLayout.getVisibility() == View.INVISIBLE) {
            leftTwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示右床位视图
     */
    public final void showRightPanel() {
        // Right-side counterpart of showLeftPanel, with the same check-then-show rule applied to
        // its four layouts.
        if (rightHeartRateLayout.getVisibility() == View.GONE || rightHeartRateLayout.getVisibility() == View.INVISIBLE) {
            rightHeartRateLayout.setVisibility(View.VISIBLE);
        }
        if (rightBreathLayout.getVisibility() == View.GONE || rightBreathLayout.getVisibility() == View.INVISIBLE) {
            rightBreathLayout.setVisibility(View.VISIBLE);
        }
        if (rightTwitchLayout.getVisibility() == View.GONE || rightTwitchLayout.getVisibility() == View.INVISIBLE) {
            rightTwitchLayout.setVisibility(View.VISIBLE);
        }

        if (rightTurnoverLayout.getVisibility() == View.GONE || rightTurnoverLayout.getVisibility() == View.INVISIBLE) {
            rightTurnoverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收实时数据回调
     *
     * @param realTimeData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealData(RealTimeData realTimeData) {

        // basic must hold at least 8 characters. The first four feed the heart and breath rates
        // and the next four the status word, and a shorter string makes substring throw.
        String basicHexStr = realTimeData.getBasic();

        String rwb = basicHexStr.substring(4, 8);

        // Each four-character group goes through HexUtils.normalizeHex and HexUtils.parseHex with
        // the true flag. It is then turned back into hex text and parsed as a base-16 int, and the
        // bit tests below use that value rather than the raw characters.
        rwb = HexUtils.normalizeHex(rwb);

        rwb = Long.toHexString(HexUtils.parseHex(rwb, true));

        int rwd = Integer.parseInt(rwb, 16);

        // Binary text of the status word without leading zeros, so its length depends on the
        // value: 0 gives "0", and 0x4000 gives a 1 followed by 14 zeros.
        String signBits = Integer.toBinaryString(rwd);

        String left12Bits = basicHexStr.substring(0, 4);

        left12Bits = HexUtils.normalizeHex(left12Bits);

        left12Bits = Long.toHexString(HexUtils.parseHex(left12Bits, true));

        int d12 = Integer.parseInt(left12Bits, 16);

        String preBits = Integer.toBinaryString(d12);

        // The low 9 bits are the heart rate.
        String rightBits = Integer.toBinaryString(d12 & 0x1FF);

        // The bits above the low 9 are the breath rate. For example, d12 = 10822 (binary 10101
        // 001000110) gives breath 21 and heart rate 70. With 9 digits or fewer the breath rate
        // is 0.
        int breathBits = d12 >>> 9;
        // Parsing the low 9 bits back from binary gives the same number as d12 & 0x1FF, so the
        // heart rate ranges from 0 to 511.
        int heartRateBits = Integer.parseInt(rightBits, 2);

        //无人判断
        if (signBits.length() > 0 && Integer.parseInt(signBits.substring(signBits.length() - 1)) == 0) {

            // Sensor number 0 writes to the left side. Any other number writes to the right.
            if (realTimeData.getSensor_num() == 0) {

                showLeftPanel();
                leftHeartRateText.setText(heartRateBits + "");

                showLeftPanel();
                leftBreathText.setText(breathBits + "");

                // Only status words with more than 12 binary digits, meaning values of 4096 and
                // up, carry a tag. Smaller ones change neither counter.
                if (signBits.length() > 12) {
                    String twisttags = signBits.substring(signBits.length() - 12);
                    // The tag is what remains after the 12-digit tail is removed, read as binary.
                    // For 0x4000, the string "1" plus 14 zeros loses twelve zeros, and "100" gives
                    // tag 4.
                    int twisttag = Integer.parseInt(signBits.replace(twisttags, ""), 2);

                    // Tag 4 counts as a turnover and any other nonzero tag as a twitch. Tag 0
                    // leaves both counters alone.
                    if (twisttag == 4) {
                        // The counter holds the next number to show: it is wrapped, displayed,
                        // then incremented. A count of 99 is shown and becomes 100, and the next
                        // event wraps it and shows 1.
                        leftTurnoverCount = wrapCycle(leftTurnoverCount);
                        showLeftPanel();
                        leftTurnoverText.setText(leftTurnoverCount + "");
                        leftTurnoverCount++;
                    } else if (twisttag != 0) {
                        leftTwitchCount = wrapCycle(leftTwitchCount);
                        showLeftPanel();
                        leftTwitchText.setText(leftTwitchCount + "");
                        leftTwitchCount++;
                    }
                }
            } else {

                showRightPanel();
                rightHeartRateText.setText(heartRateBits + "");

                showRightPanel();
                rightBreathText.setText(breathBits + "");

                // Same tag decoding as the left side, applied to the right-side counters.
                if (signBits.length() > 12) {
                    String twisttags = signBits.substring(signBits.length() - 12);
                    int twisttag = Integer.parseInt(signBits.replace(twisttags, ""), 2);
                    if (twisttag == 4) {
                        rightTurnoverCount = wrapCycle(rightTurnoverCount);
                        showRightPanel();
                        rightTurnoverText.setText(rightTurnoverCount + "");
                        rightTurnoverCount++;
                    } else if (twisttag != 0) {
                        rightTwitchCount = wrapCycle(rightTwitchCount);
                        showRightPanel();
                        rightTwitchText.setText(rightTwitchCount + "");
                        rightTwitchCount++;
                    }
                }
            }
        } else {
            // All four fields of that side show 0, and both of its counters restart at 1, so the
            // first twitch or turnover after data returns shows 1.
            if (realTimeData.getSensor_num() == 0) {
                showLeftPanel();
                leftHeartRateText.setText("0");
                showLeftPanel();
                leftBreathText.setText("0");
                showLeftPanel();
                leftTwitchText.setText("0");
                showLeftPanel();
                leftTurnoverText.setText("0");
                leftTwitchCount = 1;
                leftTurnoverCount = 1;
            } else {
                showRightPanel();
                rightHeartRateText.setText("0");
                showRightPanel();
                rightBreathText.setText("0");
                showRightPanel();
                rightTwitchText.setText("0");
                showRightPanel();
                rightTurnoverText.setText("0");
                rightTurnoverCount = 1;
                rightTwitchCount = 1;
            }
        }
    }

    /**
     * 透传数据回调
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receviceDeviceMessage(MessageEvent messageEvent) {
        // Device messages are passed unchanged to the presenter, and any decoding happens there.
        presenter.onMessageEvent(messageEvent);
    }

    /**
     * 点击智能床事件
     *
     * @param view
     */
    @Event(R.id.iv_doublebedrealtimedata_bedctrl)
    private void bedCtrl(View view) {
        // Which control screen opens is left to the presenter, which answers through one of the
        // showBedType callbacks.
        presenter.applyBedType();
    }

    @Override
    public void showLeaveBed() {

    }

    @Override
    public void hintRightSideSnore() {

    }

    /**
     * 显示右床位心率
     *
     * @param heartRate
     */
    @Override
    public void showHeartRateA(int heartRate) {
        // Each A or B callback first makes its side's layouts visible, then writes the value as
        // plain decimal text.
        showRightPanel();
        rightHeartRateText.setText(String.valueOf(heartRate));
    }

    /**
     * 清空对应床位的数据
     */
    @Override
    public void resetSide(int position) {
        // Blanks the four texts of side 0 (left) or side 1 (right), and other positions do
        // nothing. Neither the counters nor layout visibility change, so the next twitch or
        // turnover continues from the old count.
        switch (position) {
            // 左床位
            case 0:
                leftHeartRateText.setText("");
                leftBreathText.setText("");
                leftTwitchText.setText("");
                leftTurnoverText.setText("");
                break;
            // 右床位
            case 1:
                rightHeartRateText.setText("");
                rightBreathText.setText("");
                rightTwitchText.setText("");
                rightTurnoverText.setText("");
                break;
        }
    }

    /**
     * 显示左床位翻身次数
     *
     * @param turnoverCount
     */
    @Override
    public void showBodyMovementB(int turnoverCount) {
        showLeftPanel();
        leftTurnoverText.setText(String.valueOf(turnoverCount));
    }

    /**
     * 按床型打开对应的控制界面
     *
     * @param position
     */
    @Override
    public void showBedType(int position) {

        // Maps a bed type code to a control screen. Codes 0, 1 and 21 to 28 each have their own
        // activity, and any other value, such as 2 or 29, falls back to BedCtrlActivity. Each
        // launch stacks on top of this screen without flags.
        switch (position) {
            // 0 号位为 mio 智能床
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
    public void showConnectionState(boolean isShow) {
        if (isShow) {
            bedCtrlImage.setVisibility(View.VISIBLE);
        } else {
            bedCtrlImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSessionInvalid() {
        // On confirm, the presenter's cache is cleaned before goToLogin clears the task and opens
        // the login screen.
        DialogHelper.showInfoShortWithCallback(DoubleBedRealtimeActivity.this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.cleanCache();
                        goToLogin();
                    }
                });
    }

    @Override
    public void showWarmDialog(String message) {
        DialogHelper.showInfoShortDialog(DoubleBedRealtimeActivity.this, message);
    }

    @Override
    public void showToast(String message) {
        // A failing toast is printed and swallowed, so the exception does not reach the caller.
        try {
            Toast.makeText(DoubleBedRealtimeActivity.this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        // Unlike showToast, this routes the message through ToastUtils with the "info" style.
        ToastUtils.showStyledToast(DoubleBedRealtimeActivity.this, "info", Toast.LENGTH_SHORT, message);

    }

    // 监听退出按钮
    @Override
    public void onBackPressed() {
        // Runs the default back handling first. Then, like the toolbar arrow, it reopens
        // MainActivity if it is not running and finishes.
        super.onBackPressed();
        try {
            if (!SmartBedUtils.isActivityRunning(DoubleBedRealtimeActivity.this, MainActivity.class)) {
                Intent intent = new Intent(DoubleBedRealtimeActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    @Override
    public void showPillowMovementB(int twistCount) {
        showLeftPanel();
        leftTwitchText.setText(String.valueOf(twistCount));
    }

    @Override
    public void showBreathRateA(int breathRate) {
        showRightPanel();
        rightBreathText.setText(String.valueOf(breathRate));

    }

    @Override
    public void showBedType2(int position) {
        // Ignores the position and always opens BedCtrl2Activity.
        startActivity(new Intent(DoubleBedRealtimeActivity.this, BedCtrl2Activity.class));
    }

    @Override
    public void showBodyMovementA(int turnoverCount) {
        showRightPanel();
        rightTurnoverText.setText(String.valueOf(turnoverCount));
    }

    @Override
    public void showHeartRateB(int heartRate) {
        showLeftPanel();
        leftHeartRateText.setText(String.valueOf(heartRate));
    }

    @Override
    public void showPillowMovementA(int twistCount) {
        showRightPanel();
        rightTwitchText.setText(String.valueOf(twistCount));

    }

    @Override
    public void showBreathRateB(int breathRate) {
        showLeftPanel();
        leftBreathText.setText(String.valueOf(breathRate));
    }

    /**
     * 由于动作数量超过上限，将1开始
     *
     * @param values 需要判断的值
     * @return 返回判断后的正常值
     */
    public final int wrapCycle(int values) {
        // Returns 1 for any value above 99 and the value itself otherwise. So 100 becomes 1, while
        // 0 or negative values pass through unchanged.
        return 99 < values ? 1 : values;
    }
}
