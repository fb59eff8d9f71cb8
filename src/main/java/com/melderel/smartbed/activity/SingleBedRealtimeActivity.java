/*
 * Live bed-monitoring screen that shows heart rate, breath rate and running event counts, and
 * opens a bed-control screen chosen by bed type. Each onResume builds a new BedConnector presenter
 * and refreshes its connection, and onPause stops that same instance. The presenter reports back
 * through the ISingleBedRealtimeView callbacks, while EventBus delivers raw RealTimeData frames on
 * the main thread to onRealData for local decoding. Tapping the bed-control image asks the
 * presenter for the bed type, which returns through showBedType or showV2BedType.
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

import unnamed.BedConnector;
import com.melderel.smartbed.view.ISingleBedRealtimeView;
import com.melderel.smartbed.util.socket2.HexUtils;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_singlebedrealtimedata)
public class SingleBedRealtimeActivity extends BaseActivity implements ISingleBedRealtimeView {
    public static final String TAG = "SingleBedRealtimeActivity";
    /**
     * Holds the next twitch number to display; onRealData shows it, then increments it, and any
     * invalid frame resets it to 1.
     */
    public int twitchCount = 1;
    /**
     * Next turnover number to display, managed the same way as twitchCount.
     */
    public int turnoverCount = 1;
    /**
     * Replaced on every onResume, so callers must not keep an older instance across pause and
     * resume.
     */
    public BedConnector presenter;

    public static BedConnector getPresenter(SingleBedRealtimeActivity activity) { return activity.presenter; }
    public static void forceRelogin(SingleBedRealtimeActivity activity) { activity.clearLoginAndGoToLogin(); }

    @ViewInject(R.id.heartrate_linear) public LinearLayout heartRateLayout;
    @ViewInject(R.id.tv_singlebedrealtimedata_heartrate) public TextView heartRateText;
    @ViewInject(R.id.breathrate_linear) public LinearLayout breathRateLayout;
    @ViewInject(R.id.tv_singlebedrealtimedata_breathrate) public TextView breathRateText;
    @ViewInject(R.id.twitch_linear) public LinearLayout twitchLayout;
    @ViewInject(R.id.tv_singlebedrealtimedata_twitch) public TextView twitchText;
    @ViewInject(R.id.turnover_linear) public LinearLayout turnoverLayout;
    @ViewInject(R.id.tv_singlebedrealtimedata_turnover) public TextView turnoverText;
    @ViewInject(R.id.iv_singlebedrealtimedata_bedctrl) public ImageView bedCtrlImage;

    @Override public void hintMsg(String msg) { ToastUtils.showStyledToast(SingleBedRealtimeActivity.this, "info", Toast.LENGTH_SHORT, msg); }
    @Override public void showWarmDialog(String msg) { DialogHelper.showInfoShortDialog(SingleBedRealtimeActivity.this, msg); }
    @Override public void showToast(String msg) { Toast.makeText(SingleBedRealtimeActivity.this, msg, Toast.LENGTH_SHORT).show(); }
    /**
     * The presenter uses this callback to show or hide the bed-control entry image.
     */
    @Override public void showWifiName(boolean visible) { if (visible) bedCtrlImage.setVisibility(View.VISIBLE); else bedCtrlImage.setVisibility(View.GONE); }
    /**
     * Each show callback first makes all four value rows visible, then writes its own number.
     */
    @Override public void showHeartRate(int hr) { showAllLayouts(); heartRateText.setText(String.valueOf(hr)); }
    @Override public void showBreathRate(int br) { showAllLayouts(); breathRateText.setText(String.valueOf(br)); }
    @Override public void showModeOtherCount(int v) { showAllLayouts(); twitchText.setText(String.valueOf(v)); }
    @Override public void showModeFourCount(int t) { showAllLayouts(); turnoverText.setText(String.valueOf(t)); }
    /**
     * Only blanks the texts; rows that are already visible stay visible.
     */
    @Override public void clearRealTimeData() { heartRateText.setText(""); breathRateText.setText(""); twitchText.setText(""); turnoverText.setText(""); }
    @Override public void onLoginExpired() {
        DialogHelper.showInfoShortWithCallback(SingleBedRealtimeActivity.this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            // Resets the presenter's state before clearing the login and opening the login screen.
            @Override public void onConfirm() { getPresenter(SingleBedRealtimeActivity.this).resetAppState(); forceRelogin(SingleBedRealtimeActivity.this); }
        });
    }
    @Override public void showV2BedType(int code) { startActivity(new Intent(this, BedCtrl2Activity.class)); }

    @Override
    public void showBedType(int type) {
        // Known type codes each open a specific control activity, for example 25 opens
        // ContourBedCtrlActivity; any unlisted code falls back to BedCtrlActivity.
        switch (type) {
            case 0: startActivity(new Intent(this, MioBedCtrlActivity.class)); break;
            case 1: startActivity(new Intent(this, ArchBedCtrlActivity.class)); break;
            case 21: startActivity(new Intent(this, LoveNW1BedCtrlActivity.class)); break;
            case 22: startActivity(new Intent(this, LoveNW2BedCtrlActivity.class)); break;
            case 23: startActivity(new Intent(this, LoveNW3BedCtrlActivity.class)); break;
            case 24: startActivity(new Intent(this, YfntBedCtrlActivity.class)); break;
            case 25: startActivity(new Intent(this, ContourBedCtrlActivity.class)); break;
            case 26: startActivity(new Intent(this, DoubleStarsBedCtrlActivity.class)); break;
            case 27: startActivity(new Intent(this, C500BedCtrlActivity.class)); break;
            case 28: startActivity(new Intent(this, BedCtrlForMqttActivity.class)); break;
            default: startActivity(new Intent(this, BedCtrlActivity.class)); break;
        }
    }

    /**
     * Bound through xUtils; it needs presenter to have been set by onResume.
     */
    @Event({R.id.iv_singlebedrealtimedata_bedctrl})
    private void bedCtrl(View view) { presenter.applyBedType(); }

    // Counters wrap back to 1 once they exceed 99
    public final int nextCount(int i) { return 99 < i ? 1 : i; }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // Reopens MainActivity with CLEAR_TOP only when it is not already running; an exception
        // from that check is printed and swallowed, so finish still runs.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    if (!SmartBedUtils.isActivityRunning(SingleBedRealtimeActivity.this, MainActivity.class)) {
                        Intent intent = new Intent(SingleBedRealtimeActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) { e.printStackTrace(); }
                SingleBedRealtimeActivity.this.finish();
            }
        });
    }

    public final void clearLoginAndGoToLogin() {
        // Writes 2 under the "smart" key before starting the login screen, which clears the task
        // so Back cannot return here.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void goToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        // Also clears the task, so the choose screen becomes the only one left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void showAllLayouts() {
        // Each row is changed only when INVISIBLE or GONE, so repeated calls on visible rows do
        // nothing.
        if (heartRateLayout.getVisibility() == View.INVISIBLE || heartRateLayout.getVisibility() == View.GONE) heartRateLayout.setVisibility(View.VISIBLE);
        if (breathRateLayout.getVisibility() == View.INVISIBLE || breathRateLayout.getVisibility() == View.GONE) breathRateLayout.setVisibility(View.VISIBLE);
        if (twitchLayout.getVisibility() == View.INVISIBLE || twitchLayout.getVisibility() == View.GONE) twitchLayout.setVisibility(View.VISIBLE);
        if (turnoverLayout.getVisibility() == View.INVISIBLE || turnoverLayout.getVisibility() == View.GONE) turnoverLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
        // Stops the presenter created by the matching onResume.
        presenter.stopConnection();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // A fresh connector per resume keeps each connection tied to a single visible period of
        // the screen.
        presenter = new BedConnector(this, this);
        presenter.refreshConnection();
    }

    /**
     * Device messages are passed straight to the presenter on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void receiveDeviceMessage(MessageEvent event) { presenter.onMessageEvent(event); }

    @Override public void hintLeftSideSnore() { }

    @Override public void onBackPressed() {
        // After the default back handling, it takes the same MainActivity path as the toolbar back
        // button.
        super.onBackPressed();
        try {
            if (!SmartBedUtils.isActivityRunning(SingleBedRealtimeActivity.this, MainActivity.class)) {
                Intent intent = new Intent(SingleBedRealtimeActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) { e.printStackTrace(); }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealData(RealTimeData data) {
        String rt = data.getBasic();
        // Second word: lowest bit flags valid data, bits above the low 12 give the event type
        long eventValue = HexUtils.toLong(HexUtils.hexToBytes(rt.substring(4, 8)), true);
        String eventHex = Long.toHexString(eventValue);
        String eventBits = Integer.toBinaryString(Integer.parseInt(eventHex, 16));
        // A frame counts as valid only when the lowest event bit is 0; otherwise the else branch
        // zeroes every value.
        if (eventBits.length() > 0 && Integer.parseInt(eventBits.substring(eventBits.length() - 1)) == 0) {
            // Only values of 13 bits or more carry an event type. For example 0x4000 is
            // "100000000000000"; removing the low 12 bits leaves "100" = 4, a turnover, and 0x1000
            // leaves "1", a twitch.
            if (eventBits.length() > 12) {
                int eventType = Integer.parseInt(eventBits.replace(eventBits.substring(eventBits.length() - 12), ""), 2);
                if (eventType == 4) {
                    // Wraps through nextCount before display, so shown counts cycle 1..99; after
                    // 99 the stored 100 becomes 1 next time.
                    turnoverCount = nextCount(turnoverCount);
                    showAllLayouts();
                    turnoverText.setText(turnoverCount + "");
                    turnoverCount++;
                } else if (eventType != 0) {
                    twitchCount = nextCount(twitchCount);
                    showAllLayouts();
                    twitchText.setText(twitchCount + "");
                    twitchCount++;
                }
            }
            // First word: low 9 bits are the heart rate, the remaining high bits the breath rate
            long vitalValue = HexUtils.toLong(HexUtils.hexToBytes(rt.substring(0, 4)), true);
            String vitalHex = Long.toHexString(vitalValue);
            // Padding to at least 10 bits keeps the breath part non-empty, so parseInt never
            // receives an empty string. For example 72 becomes "0001001000", giving breath 0.
            String vitalBits = String.format("%10s", Integer.toBinaryString(Integer.parseInt(vitalHex, 16))).replace(' ', '0');
            String heartBits = vitalBits.substring(vitalBits.length() - 9);

            // Example: 0x2E48 = 11848 in binary is "10111001001000"; the high bits "10111" give a
            // breath rate of 23, and the low nine bits "001001000" give a heart rate of 72.
            int breathRate = Integer.parseInt(vitalBits.substring(0, vitalBits.length() - 9), 2);
            int heartRate = Integer.parseInt(heartBits, 2);
            showAllLayouts();
            heartRateText.setText(heartRate + "");
            showAllLayouts();
            breathRateText.setText(breathRate + "");
        } else {
            showAllLayouts();
            heartRateText.setText("0");
            showAllLayouts();
            breathRateText.setText("0");
            showAllLayouts();
            twitchText.setText("0");
            showAllLayouts();
            turnoverText.setText("0");
            // Both counters restart at 1, so the next valid event is shown as 1.
            twitchCount = 1;
            turnoverCount = 1;
        }
    }
}
