/*
 * Runs a bed remote screen. A two-page ViewPager holds a motor control fragment and a massage
 * fragment, above a bulb button and three selector tabs for left, right and both sides. Clicks and
 * touches go to a BedRemoteController presenter, which calls back through the IBedCtrlView methods
 * below to switch pages, swap the bulb image and highlight the chosen side. The presenter is built
 * at the end of onCreate. It connects on each resume, disconnects on each pause and closes its
 * Realm on destroy.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.MassageControlFragment;
import com.melderel.smartbed.activity.fragment.MotorControlViewFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IBedCtrlView;
import com.melderel.smartbed.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.BedRemoteController;
import unnamed.ToastUtils;

/**
 * 远程控制和按摩页面
 */

@Deprecated
@ContentView(R.layout.activity_bedctrl)
public class BedCtrl2DefaultActivity extends BaseActivity implements IBedCtrlView {

    private static final String TAG = BedCtrlActivity.class.getSimpleName();

    @ViewInject(R.id.ll_bedctrl_selectleft)
    private LinearLayout selectLeftLayout;

    @ViewInject(R.id.ll_bedctrl_selectright)
    private LinearLayout selectRightLayout;

    @ViewInject(R.id.ll_bedctrl_selectdouble)
    private LinearLayout selectDoubleLayout;

    @ViewInject(R.id.vp_bedcontrol_showfragment)
    private ViewPager viewPager;

    @ViewInject(R.id.toolbar_title)
    private TextView titleText;

    @ViewInject(R.id.iv_motorcontrol_bulb)
    private ImageView bulbImage;

    /**
     * Set only when the pager adapter's getItem builds the page, and replaced if the adapter
     * builds it again.
     */
    private Fragment motorFragment;

    private Fragment massageFragment;

    /**
     * Assigned at the end of onCreate; lifecycle, event and click handlers dereference it without
     * a null check, so they rely on onCreate having finished.
     */
    public BedRemoteController presenter;

    /**
     * Does nothing.
     */
    public void onBedReady() { }

    /**
     * Does nothing; the status is ignored.
     */
    public void onStatusChanged(int status) { }

    @Override
    public void setCurrentPage(int index) {
        // Only indices 0 to 2 pass; -1 or 3 return early. Index 2 passes this check although the
        // adapter reports two pages, and ViewPager clamps it to the last page, 1.
        if (index <= -1 || index >= 3) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void bulbOn() {
        bulbImage.setBackgroundResource(R.mipmap.icon_bulb_on);
    }

    @Override
    public void bulbOff() {
        bulbImage.setBackgroundResource(R.mipmap.icon_bulb_off);
    }

    /**
     * Only dismisses the dialog shown through DialogUtil; no motor command is sent here.
     */
    public void stopMotors() {
        DialogUtil.dismissDialog();
    }

    public void showDialog(String message) {
        DialogUtil.showDialog(this, message);
    }

    @Override
    public void hintNoDevice() {
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的智能床");
    }

    public void showToast(String message) {
        // Any exception thrown while building or showing the toast is printed instead of passed to
        // the caller.
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInfo(String message) {
        ToastUtils.showStyledToast(this, "info", 0, message);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_bedctrl_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CONNECT_FLAG is 0 the main screen is opened before finishing; otherwise the
                // activity just finishes.
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(BedCtrl2DefaultActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        // FragmentPagerAdapter calls getItem only for a page the fragment manager does not already
        // hold; each new fragment gets this activity and the presenter value current at that
        // moment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        motorFragment = new MotorControlViewFragment(BedCtrl2DefaultActivity.this, presenter);
                        return motorFragment;
                    case 1:
                        massageFragment = new MassageControlFragment(BedCtrl2DefaultActivity.this, presenter);
                        return massageFragment;
                }
                // Not reached through the pager, since getCount limits positions to 0 and 1.
                return null;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageScrollStateChanged(int i) { }
            @Override
            public void onPageSelected(int i) {
                // The toolbar title follows the selected page: 0 is the remote, 1 is massage.
                switch (i) {
                    case 0:
                        titleText.setText("遥控");
                        break;
                    case 1:
                        titleText.setText("按摩");
                        break;
                    default:
                        break;
                }
            }
        });

        viewPager.setCurrentItem(0);
        // This activity is passed twice, once as the Context and once as the view the presenter
        // reports to.
        presenter = new BedRemoteController(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same path as the toolbar arrow, and super.onKeyDown is still called
        // after finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so each return to the foreground sets up a fresh connection.
        presenter.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onConnectClick();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        presenter.handleEvent(messageEvent);
    }

    @Event(R.id.ll_bedctrl_selectleft)
    private void selectLeft (View view) {
        // Left maps to the presenter's second button, right to the third and both sides to the
        // first.
        presenter.onSecondButton();
    }

    @Event(R.id.ll_bedctrl_selectright)
    private void selectRight (View view) {
        presenter.onThirdButton();
    }

    @Event(R.id.ll_bedctrl_selectdouble)
    private void selectDoubleBed (View view) {
        presenter.onFirstButton();
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_motorcontrol_bulb)
    private boolean light (View view, MotionEvent event) {
        // Returning true consumes every touch event, so the whole down, move and up sequence
        // reaches the presenter.
        presenter.handleTouch(event);
        return true;
    }

    @Override
    public void showSelectDoubleBed() {
        // Exactly one tab is highlighted. The position codes are 0 for both sides, 2 for left and
        // 1 for right, and each change is broadcast as a bed mode change.
        selectLeftLayout.setBackgroundResource(0);
        selectRightLayout.setBackgroundResource(0);
        selectDoubleLayout.setBackgroundResource(R.mipmap.icon_block);
        presenter.setPosition(0);
        sendBroadcast(new Intent("com.smartbed-android-v2.bedmodechange"));
    }

    @Override
    public void showSelectLeft() {
        selectLeftLayout.setBackgroundResource(R.mipmap.icon_block);
        selectRightLayout.setBackgroundResource(0);
        selectDoubleLayout.setBackgroundResource(0);
        presenter.setPosition(2);
        sendBroadcast(new Intent("com.smartbed-android-v2.bedmodechange"));
    }

    @Override
    public void showSelectRight() {
        selectLeftLayout.setBackgroundResource(0);
        selectRightLayout.setBackgroundResource(R.mipmap.icon_block);
        selectDoubleLayout.setBackgroundResource(0);
        presenter.setPosition(1);
        sendBroadcast(new Intent("com.smartbed-android-v2.bedmodechange"));
    }
}
