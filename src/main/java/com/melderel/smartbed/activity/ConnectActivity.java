/*
 * Device-setup screen with three pages (QR code, search nearby, remote) in a ViewPager and a
 * matching bottom bar of three tabs. Tapping a tab and swiping a page both end in updateTabs.
 * updateTabs highlights the chosen icon and label, sets the header text, moves the pager without
 * animation and shows the problem icon only on the QR page. TabAdapter reads the fragments and
 * titles through static accessors. goToStepTwo sets AppConstants.CONNECT_FLAG to 2 before opening
 * BleConnectStepTwoActivity, and onDestroy tears down the shared BleManager.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.configWifi.QrcodeFragment;
import com.melderel.smartbed.activity.fragment.configWifi.RemotFragment;
import com.melderel.smartbed.activity.fragment.configWifi.SearchNearFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import unnamed.AppConstants;
import com.clj.fastble.BleManager;

@ContentView(R.layout.activity_config)
public class ConnectActivity extends BaseActivity {
    public static final String TAG = "ConnectActivity";

    @ViewInject(R.id.title)
    public TextView titleText;
    @ViewInject(R.id.iv_problem)
    public ImageView problemIcon;
    @ViewInject(R.id.viewpager)
    public ViewPager viewPager;

    @ViewInject(R.id.img_qrcode)
    public ImageView qrcodeIcon;
    @ViewInject(R.id.img_blue)
    public ImageView blueIcon;
    @ViewInject(R.id.img_remote)
    public ImageView remoteIcon;
    @ViewInject(R.id.tv_qrcode)
    public TextView qrcodeLabel;
    @ViewInject(R.id.tv_blue)
    public TextView blueLabel;
    @ViewInject(R.id.tv_remote)
    public TextView remoteLabel;

    /**
     * List order is the page index: 0 is QR code, 1 is search nearby and 2 is remote, matching
     * onPageSelected and updateTabs. tabTitles feeds getPageTitle, and tabNames feeds the header
     * text.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = {"二维码", "搜索附近", "遥控器"};
    public String[] tabNames = {"二维码", "搜索附近", "遥控器"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.tb_configone_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupTabs();
    }

    // 下方点击按钮Event绑定
    @Event(R.id.rl_qrcode)
    private void rl_qrcode(View view) {
        updateTabs(view.getId());
    }

    @Event(R.id.rl_blue)
    private void rl_blue(View view) {
        updateTabs(view.getId());
    }

    @Event(R.id.rl_remote)
    private void rl_remote(View view) {
        updateTabs(view.getId());
    }
//------------------------------------------------------------

    @Event(R.id.iv_problem)
    private void showPoblem(View view) {
        UIHelper.start(this, ProblemShowActivity.class);
    }

    public final void setupTabs() {
        // Filled before the adapter is attached, so getCount sees all three pages from the start.
        fragments.add(QrcodeFragment.newInstance(this));
        fragments.add(SearchNearFragment.newInstance(this));
        fragments.add(RemotFragment.newInstance(this));

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // Keeps one page on each side of the current one. From page 1, both 0 and 2 stay built;
        // from page 0, page 2's view may be torn down and rebuilt later.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Maps a swiped-to page back to its tab id so the bar follows the pager; other
                // indexes are ignored.
                switch (index) {
                    case 0:
                        selectTab(ConnectActivity.this, R.id.rl_qrcode);
                        break;
                    case 1:
                        selectTab(ConnectActivity.this, R.id.rl_blue);
                        break;
                    case 2:
                        selectTab(ConnectActivity.this, R.id.rl_remote);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Called from a tap or from onPageSelected without looping. For example, tapping rl_blue on
     * page 0 gives setCurrentItem(1), which fires onPageSelected(1) and calls updateTabs(rl_blue)
     * again. That second setCurrentItem(1) targets the current page, so no further event fires.
     */
    public final void updateTabs(int id) {
        switch (id) {
            case R.id.rl_qrcode:
                qrcodeIcon.setBackgroundResource(R.drawable.icon_qrcode_high);
                blueIcon.setBackgroundResource(R.drawable.icon_blue);
                remoteIcon.setBackgroundResource(R.drawable.icon_remote);
                // 0xffffffff is opaque white for the active label; 0x80ffffff is white at alpha
                // 128 of 255, about half transparent, for the inactive ones.
                qrcodeLabel.setTextColor(0xffffffff);
                blueLabel.setTextColor(0x80ffffff);
                remoteLabel.setTextColor(0x80ffffff);
                titleText.setText(tabNames[0]);
                viewPager.setCurrentItem(0, false);
                // The help icon shows only on the QR page; INVISIBLE elsewhere keeps its space so
                // the title row does not shift.
                problemIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_blue:
                qrcodeIcon.setBackgroundResource(R.drawable.icon_qrcode);
                blueIcon.setBackgroundResource(R.drawable.icon_blue_high);
                remoteIcon.setBackgroundResource(R.drawable.icon_remote);
                qrcodeLabel.setTextColor(0x80ffffff);
                blueLabel.setTextColor(0xffffffff);
                remoteLabel.setTextColor(0x80ffffff);
                titleText.setText(tabNames[1]);
                viewPager.setCurrentItem(1, false);
                problemIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_remote:
                qrcodeIcon.setBackgroundResource(R.drawable.icon_qrcode);
                blueIcon.setBackgroundResource(R.drawable.icon_blue);
                remoteIcon.setBackgroundResource(R.drawable.icon_remote_high);
                qrcodeLabel.setTextColor(0x80ffffff);
                blueLabel.setTextColor(0x80ffffff);
                remoteLabel.setTextColor(0xffffffff);
                titleText.setText(tabNames[2]);
                viewPager.setCurrentItem(2, false);
                problemIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public static void selectTab(ConnectActivity activity, int id) {
        activity.updateTabs(id);
    }

    /**
     * Returns a raw ArrayList, which is why getItem casts each element back to Fragment.
     */
    public static ArrayList getFragments(ConnectActivity activity) {
        return activity.fragments;
    }

    public static String[] getTabTitles(ConnectActivity activity) {
        return activity.tabTitles;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the shared FastBle manager when this screen is destroyed.
        BleManager.getInstance().destroy();
    }

    public void goToStepTwo() {
        // The flag is set before the next screen starts. C500BedCtrlActivity's back handling
        // reopens MainActivity only when it is 0.
        AppConstants.CONNECT_FLAG = 2;
        startActivity(new Intent(ConnectActivity.this, BleConnectStepTwoActivity.class));
    }

    public class TabAdapter extends FragmentPagerAdapter {
        @SuppressLint("WrongConstant")
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getFragments(ConnectActivity.this).size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) getFragments(ConnectActivity.this).get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles by page position, so the array needs at least as many entries as
            // fragments; both have three.
            return getTabTitles(ConnectActivity.this)[position];
        }
    }
}
