/*
 * Shows two lists, people the user follows and people who follow the user, as pages of a ViewPager
 * kept in step with a CommonTabLayout, plus a bottom popup for acting on one entry. onCreate sets
 * up the toolbar, creates FocusAccountPresenter, then builds the fragments, tabs and popup in that
 * order. The presenter drives the screen back through the AttentionView callbacks: showCarePopup,
 * confirmCancelCare, showAuthSelect, openAuth and onSessionExpired. EventBus MessageEvents are
 * passed on to the presenter on the main thread. While the popup is showing the window is dimmed
 * to alpha 0.7, and dismissing it restores alpha 1.
 */
package com.melderel.smartbed.activity.newyear;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.RelativePos;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.flyco.tablayout.CommonTabLayout;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.BaseActivity;
import com.melderel.smartbed.activity.LoginActivity;
import com.melderel.smartbed.activity.fragment.attention.AttentionOneFragment;
import com.melderel.smartbed.activity.fragment.attention.AttentionTwoFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.ui.RoundImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AuthNavigator;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import unnamed.FocusAccountPresenter;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.util.SPUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import unnamed.SmartBedUtils;
import unnamed.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melderel.smartbed.view.AttentionView;
import com.melderel.smartbed.util.secondhttp.AliClient;
import org.joda.time.DateTime;

@ContentView(R.layout.activity_attention)
public class AttentionActivity extends com.melderel.smartbed.activity.BaseActivity implements AttentionView {
    /**
     * Assigned in onCreate; every click, tab and event handler calls it, so those handlers assume
     * onCreate has already run.
     */
    public FocusAccountPresenter presenter;
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Two titles that set the tab count in initTabs and the page titles in the adapter; the icon
     * arrays and mFragments are indexed by the same positions, so all must keep the same length.
     */
    public String[] mTitles = {
            "我关注的",  "关注我的"
    };
    /**
     * One entry per title, both 0; initTabs reads them by title index.
     */
    public int[] mIconUnselectIds = {0, 0};
    public int[] mIconSelectIds = {0, 0};
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    public PopupWindow popupWindow;
    public BubbleLinearLayout bubbleLayout;
    public RoundImageView avatarImage;
    @ViewInject(R.id.tv_auth)
    public TextView authText;
    public TextView remarkText, cancelText;
    public View popupView;
    public AttentionPagerAdapter adapter;
    public BubblePopupWindow bubbleConfig;
    public RelativePos bubbleArrowPos = new RelativePos(0, 2);

    @ViewInject(R.id.ct_attention)
    public CommonTabLayout tabLayout;

    @ViewInject(R.id.vp_attention)
    public ViewPager viewPager;

    @Event(R.id.tv_auth)
    private void showAuth(View v){
        // Returns early when ClickUtils reports a fast click, so quick repeated taps do not
        // trigger several refreshes.
        if(ClickUtils.isFastClick()){
            return;
        }
        presenter.refreshShareStatus();
    }

    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before initFragments and initTabs, because the fragments receive this activity
        // and the page listener calls presenter.resetWithRole.
        presenter=new FocusAccountPresenter(this,this);
        presenter.clearLoginName();

        // The adapter must be set before initTabs selects item 0; initPopup runs last because the
        // popup is only needed when the presenter calls showCarePopup.
        initFragments();
        initTabs();
        initPlaceholder();
        initPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first time.
        presenter.resetState();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent message) {
        presenter.onEvent(message);
    }

    public final void initPlaceholder() {
    }

    public final void initFragments(){
        // Replaces the list from the field initializer; position 0 is AttentionOneFragment and
        // position 1 is AttentionTwoFragment, matching mTitles[0] and mTitles[1].
        mFragments = new ArrayList<Fragment>();
        mFragments.add(AttentionOneFragment.newInstance(this));
        mFragments.add(AttentionTwoFragment.newInstance(this));
        adapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onSessionExpired() {
        // Only the confirm button acts: it clears app data first and then starts the login screen.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        SmartBedUtils.clearAppData(AttentionActivity.this);
                        returnToLogin();
                    }
                });
    }

    /**
     * Reads mFragments and mTitles each time it is asked, and getItem returns the instances built
     * in initFragments rather than creating new ones.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {
        @SuppressLint("WrongConstant")
        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    public final void returnToLogin(){
        // Stores 2 under the key "smart" before the login screen starts.
        SPUtils.put(this,"smart",2);
        Intent intent=new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current task, so Back cannot return to
        // this screen even though finish is not called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @SuppressLint("InflateParams")
    public final void initPopup(){
        // Inflated with no parent; the PopupWindow constructor then sets full width and
        // wrap-content height, and true makes the popup focusable.
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_care, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        avatarImage = popupView.findViewById(R.id.iv_sex);
        remarkText = popupView.findViewById(R.id.tv_remark);
        cancelText = popupView.findViewById(R.id.tv_cancel);
        LinearLayout setLayout = popupView.findViewById(R.id.ll_set);
        LinearLayout cancelLayout = popupView.findViewById(R.id.ll_cancel);

        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_animation);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_top_round));
        // Restores the window alpha that showCarePopup lowered to 0.7. Every dismissal of the
        // popup ends up here, including the two button handlers below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                    localLayoutParams.alpha = 1f;
                    getWindow().setAttributes(localLayoutParams);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is called before the popup closes; closing it then runs the
                // dismiss listener, which restores alpha.
                presenter.submitRemarks();
                try {
                    popupWindow.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showUnfollowDialog();
                try {
                    popupWindow.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showCarePopup(int userId,String remark,int sex,int cancelFlag) {

        try {

            // skipMemoryCache makes each opening load the avatar again instead of using the
            // in-memory copy. The URL includes the string that DateTime.now() formats as yyyy-MM-dd. If
            // loading fails, sex 0 shows a_man and any other value shows a_woman.
            RequestBuilder builder = Glide.with(this)
                    .load(AliClient.getLoadUri(userId, DateTime.now().toString("yyyy-MM-dd")))
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .error(sex == 0 ? R.mipmap.a_man : R.mipmap.a_woman);
            builder.into(avatarImage);

            // For example, cancelFlag 0 shows R.string.cancel_care, and 1 or any other value shows
            // R.string.cancel_be_cared.
            cancelText.setText(getResources().getString(cancelFlag==0?R.string.cancel_care:R.string.cancel_be_cared));

            remarkText.setText(remark);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The window is dimmed before the popup shows. The popup is anchored to the decor view
            // at bottom centre with zero offsets.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.alpha = 0.7f;
            getWindow().setAttributes(localLayoutParams);

            popupWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void confirmCancelCare(final String userId, final String nickname,
                                  final int role,String title, String content, String cancelText) {
        DialogHelper.showBlueGreyDialog(this, title, content, cancelText, new DialogHelper.ActionCallback() {
            @Override
            public void onAction() {

            }
        }, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.cancelCare(role, userId, nickname);
            }
        });
    }

    @Override
    public void showAuthSelect(final boolean qrChecked) {
        // qrChecked is passed straight to the dialog. A chosen phone opens
        // AuthNavigator.openByPhone, and the other action callback does nothing.
        DialogHelper.showQrAuthSelect(this, qrChecked,
                new DialogHelper.PhoneCallback() {
                    @Override
                    public void onPhonesChosen(String phone) {
                        AuthNavigator.openByPhone(AttentionActivity.this,phone);
                    }
                },new DialogHelper.ActionCallback() {
            @Override
            public void onAction() {

            }
        });
    }

    @Override
    public void openAuth(String addr,boolean enable,int flag) {
        // Note the argument order differs from this method's parameters: enable comes before addr.
        AuthNavigator.open(this,enable, addr,flag);
    }

    public final void initTabs(){
        // Adds one TabEntity per title using the icon ids at the same index. mTabEntities is never
        // cleared, so calling this method a second time would add duplicate tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        tabLayout.setTabData(mTabEntities);
        tabLayout.setTextBold(1);
        tabLayout.setCurrentTab(0);
        LogUtil.d("++++++++++setTextBold");
        // Selecting a tab moves the pager. The pager's onPageSelected then sets the tab again and
        // calls resetWithRole, so a tap and a swipe both reach the presenter by the same path.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtil.d("++++++++++onTabSelect");
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already selected only logs, and does not refresh the
                // page.
                LogUtil.d("++++++++++onTabReselect");
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("+++onPageSelected"+position);
                tabLayout.setCurrentTab(position);
                // The page index itself is passed as the role: 0 for the first list and 1 for the
                // second.
                presenter.resetWithRole(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The presenter is not called directly here; resetWithRole is reached only through
        // onPageSelected.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showToast(String tip) {
        // Every toast from the presenter goes through SmartBedUtils with this activity as the
        // context.
        SmartBedUtils.showToast(this,tip);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void dismissLoading() {

    }
}
