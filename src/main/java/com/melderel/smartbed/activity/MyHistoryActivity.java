/*
 * Shows daily, weekly and monthly reports as three tabs of a ViewPager linked to a TabLayout, and
 * sends page changes and bus events to a MyHistoryPresenter. The presenter is created in onCreate
 * before the pager listener is added, so onPageSelected always finds it. Each fragment is built
 * with this activity as its constructor argument.
 */
package com.melderel.smartbed.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.DailyFragment;
import com.melderel.smartbed.activity.fragment.MonthFragment;
import com.melderel.smartbed.activity.fragment.WeeklyFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.presenter.MyHistoryPresenter;
import com.melderel.smartbed.view.IMyHistoryView;

@ContentView(R.layout.activity_myhistory)
public class MyHistoryActivity extends BaseActivity implements IMyHistoryView {

    public static final String TAG = "MyHistoryActivity";
    @ViewInject(R.id.tb_myhistory_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.tl_myhistory_tablayout)
    public TabLayout tabLayout;
    @ViewInject(R.id.vp_myhistory_viewpager)
    public ViewPager viewPager;

    public MyHistoryPresenter presenter;
    /**
     * Set only inside getItem, which the adapter calls just for pages it does not already hold.
     */
    public Fragment dailyFragment, weeklyFragment, monthFragment;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.requestData(event);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void showLoadingDialog() {
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void dimssDialog() {
        DialogHelper.dismissCurrentDialog();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // Must exist before the page listener below can fire.
        presenter = new MyHistoryPresenter(this);
        // Indexed by the same positions as getItem; getCount returns 3, so positions stay within 0
        // to 2.
        final String[] tabTitles = {"日报", "周报", "月报"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        dailyFragment = new DailyFragment(MyHistoryActivity.this);
                        return dailyFragment;
                    case 1:
                        weeklyFragment = new WeeklyFragment(MyHistoryActivity.this);
                        return weeklyFragment;
                    case 2:
                        monthFragment = new MonthFragment(MyHistoryActivity.this);
                        return monthFragment;
                    default:
                        // Unreachable while getCount returns 3.
                        return null;
                }
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
            @Override
            public int getCount() {
                return 3;
            }
        });
        // Tabs are built from the adapter's count and getPageTitle, so this call must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Passes the index of the selected tab: 0 daily, 1 weekly, 2 monthly.
                presenter.changePage(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

}
