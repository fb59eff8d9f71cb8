/*
 * Hosts a two-page bed control screen. A ViewPager holds a motor page and a massage page, and the
 * toolbar title follows the selected page. A BedRemoteController presenter receives button taps,
 * bulb touches and EventBus messages, and it answers through the IBedCtrlView callbacks. The
 * showSelect* callbacks highlight one of three buttons, set the presenter position (double 0,
 * right 1, left 2) and reset the motor page. The presenter connects on each onResume, disconnects
 * on each onPause and is closed in onDestroy.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.MassageControlFragment;
import com.melderel.smartbed.activity.fragment.MotorControlViewFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import com.melderel.smartbed.view.IBedCtrlView;
import unnamed.ToastUtils;
import unnamed.BedRemoteController;

@ContentView(R.layout.activity_bedctrl)
public class BedCtrlActivity extends BaseActivity implements IBedCtrlView {

    public static final String TAG = "BedCtrlActivity";
    /**
     * Assigned at the end of onCreate, after the adapter is set. getItem reads this field when it
     * runs, so a new page gets whatever presenter is stored at that moment.
     */
    public BedRemoteController presenter;

    /**
     * xUtils injects these views from the layout named in ContentView. The showSelect* callbacks
     * switch the highlight among the three layouts.
     */
    @ViewInject(R.id.ll_bedctrl_selectleft)
    public LinearLayout leftSelectLayout;
    @ViewInject(R.id.ll_bedctrl_selectright)
    public LinearLayout rightSelectLayout;
    @ViewInject(R.id.ll_bedctrl_selectdouble)
    public LinearLayout doubleSelectLayout;
    @ViewInject(R.id.vp_bedcontrol_showfragment)
    public ViewPager viewPager;
    @ViewInject(R.id.toolbar_title)
    public TextView titleView;
    @ViewInject(R.id.iv_motorcontrol_bulb)
    public ImageView bulbView;

    /**
     * Set when the adapter creates page 0 or 1, or when a fragment is attached. When the activity
     * is recreated, FragmentPagerAdapter reuses its saved fragments without calling getItem, so
     * they are picked up in onAttachFragment. Until then these stay null, which is why callers
     * check them.
     */
    public MotorControlViewFragment motorFragment;
    public MassageControlFragment massageFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_bedctrl_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike BedCtrl2Activity2, no clear-task flags are set here, so MainActivity is
                // placed on top of the existing back stack before this screen finishes.
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(BedCtrlActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // FragmentPagerAdapter only asks getItem for positions below this count, so only 0
                // and 1 are requested and the null result is not reached through the adapter.
                return 2;
            }

            @Override
            public Fragment getItem(int i) {
                Fragment fragment = null;
                switch (i) {
                    case 0:
                        // The chained assignment returns the new page and also records it in
                        // motorFragment for the showSelect* callbacks.
                        fragment = motorFragment = new MotorControlViewFragment(BedCtrlActivity.this, presenter);
                        break;
                    case 1:
                        fragment = massageFragment = new MassageControlFragment(BedCtrlActivity.this, presenter);
                        break;
                }
                return fragment;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the title to "遥控" (remote) for page 0 and "按摩" (massage) for page 1.
                switch (position) {
                    case 0:
                        titleView.setText("遥控");
                        break;
                    case 1:
                        titleView.setText("按摩");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        presenter = new BedRemoteController(this, BedCtrlActivity.this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MotorControlViewFragment) {
            motorFragment = (MotorControlViewFragment) fragment;
        } else if (fragment instanceof MassageControlFragment) {
            massageFragment = (MassageControlFragment) fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed only after super.onDestroy has run.
        presenter.closeRealm();
    }

    @Event(type = View.OnTouchListener.class, value = {R.id.iv_motorcontrol_bulb})
    private boolean light(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch. Because ACTION_DOWN is consumed, the view keeps
        // receiving the following move and up events, so the presenter sees the whole press.
        presenter.handleTouch(motionEvent);
        return true;
    }


    @Override
    public void setCurrentPage(int page) {
        try {
            // ViewPager clamps the index to its page range, so a request for page 5 shows page 1.
            // The catch keeps a failing call from crashing the presenter callback.
            viewPager.setCurrentItem(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSelectLeft() {
        // icon_block marks the selected button, and a background resource of 0 removes the mark
        // from the other two.
        leftSelectLayout.setBackgroundResource(R.mipmap.icon_block);
        rightSelectLayout.setBackgroundResource(0);
        doubleSelectLayout.setBackgroundResource(0);
        // Left maps to position 2, right to 1 and double to 0.
        presenter.setPosition(2);
        if (motorFragment != null) {
            // motorFragment is null until the adapter creates the motor page or it is reattached,
            // so the reset is skipped in that window.
            motorFragment.resetPresenter();
        }
    }

    @Override
    public void bulbOn() {
        bulbView.setBackgroundResource(R.mipmap.icon_bulb_on);
    }

    @Override
    public void bulbOff() {
        bulbView.setBackgroundResource(R.mipmap.icon_bulb_off);
    }

    @Override
    public void showSelectDoubleBed() {
        leftSelectLayout.setBackgroundResource(0);
        rightSelectLayout.setBackgroundResource(0);
        doubleSelectLayout.setBackgroundResource(R.mipmap.icon_block);
        presenter.setPosition(0);
        if (motorFragment != null) {
            motorFragment.resetPresenter();
        }
    }

    @Override
    public void showSelectRight() {
        leftSelectLayout.setBackgroundResource(0);
        rightSelectLayout.setBackgroundResource(R.mipmap.icon_block);
        doubleSelectLayout.setBackgroundResource(0);
        presenter.setPosition(1);
        if (motorFragment != null) {
            motorFragment.resetPresenter();
        }
    }

    @Event(value = R.id.ll_bedctrl_selectdouble)
    private void selectDoubleBed(View view) {
        // The tap only notifies the presenter. The button highlight changes only when one of the
        // showSelect* callbacks runs.
        presenter.onFirstButton();
    }

    @Event(value = R.id.ll_bedctrl_selectleft)
    private void selectLeft(View view) {
        presenter.onSecondButton();
    }

    @Event(value = R.id.ll_bedctrl_selectright)
    private void selectRight(View view) {
        presenter.onThirdButton();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same path as the toolbar icon, including the plain
            // MainActivity start without clear-task flags.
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
        // Disconnects on every pause, and onConnectClick in onResume connects again, so a
        // connection is held only while the screen is in the foreground.
        presenter.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onConnectClick();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        // Delivered on the main thread by EventBus, then handed to the presenter unchanged.
        presenter.handleEvent(event);
    }

    @Override
    public void hintNoDevice() {
        // Shown through the styled "info" toast when the presenter reports that no bed is in use.
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的智能床");
    }
}
