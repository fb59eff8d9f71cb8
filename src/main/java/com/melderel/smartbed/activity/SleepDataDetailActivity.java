/*
 * Shows a sleep report screen with two swappable pagers, a six-page daily chart pager and a
 * two-page week/month pager, plus a popup calendar for picking the report date. Data loading and
 * decisions are delegated to SleepReportPresenter2, which talks back through the
 * SleepDataDetailView callbacks. Most of those callbacks, and the tab and menu clicks, only post a
 * numbered Message; the inner MessageHandler's switch then does the UI work later on the handler's
 * thread. The shared preference "stateselected" records the active view (2 day, 0 week, 1 month)
 * and decides which saved date key the calendar restores. The presenter is built last in onCreate,
 * so every listener that calls it relies on onCreate having completed first.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.AntiSnoreFragment;
import com.melderel.smartbed.activity.fragment.BreathRateFragment;
import com.melderel.smartbed.activity.fragment.HeartRateFragment;
import com.melderel.smartbed.activity.fragment.HrvFragment;
import com.melderel.smartbed.activity.fragment.MonthFragment;
import com.melderel.smartbed.activity.fragment.SleepDurationFragment;
import com.melderel.smartbed.activity.fragment.TurnoverFragment;
import com.melderel.smartbed.activity.fragment.WeeklyFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.MyViewPager;
import com.melderel.smartbed.util.ViewPagerFragmentAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import org.joda.time.format.DateTimeFormat;
import org.xutils.common.util.LogUtil;
import unnamed.SleepReportPresenter2;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepDataDetailView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import unnamed.DialogHelper;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import unnamed.DefaultDayDecorator;
import org.joda.time.DateTime;

@ContentView(R.layout.activity_sleepdatadetail)
public class SleepDataDetailActivity extends BaseActivity implements SleepDataDetailView {

    /**
     * Used as the page name for the MobclickAgent start/end calls in onResume and onPause.
     */
    public static final String TAG = "SleepDataDetailActivity";

    /**
     * Only one of chartPager and daysPager is meant to be showing; the day, week and month cases
     * of the handler swap them by hiding one and showing the other.
     */
    @ViewInject(R.id.vp_sleepdatadetail_chart)
    public MyViewPager chartPager;
    @ViewInject(R.id.vp_sleepdatadetail_days)
    public MyViewPager daysPager;
    /**
     * This container is the view turned into an image file when sharing in case 2001.
     */
    @ViewInject(R.id.ll_sleepdatadetail_container)
    public LinearLayout chartContainer;
    @ViewInject(R.id.ll_sleepdatadetail_help)
    public LinearLayout helpLayout;

    @ViewInject(R.id.ac_toolbar_dialy)
    public TextView dailyTab;
    @ViewInject(R.id.ac_toolbar_weekly)
    public TextView weeklyTab;
    @ViewInject(R.id.ac_toolbar_monthly)
    public TextView monthlyTab;

    public SleepReportPresenter2 presenter;

    /**
     * Bundle handed to every chart page; it starts as the intent extras and is replaced by
     * presenter.getArguments() in case 1002 before the chart pages are rebuilt.
     */
    public Bundle arguments;

    /**
     * Each of these six fields is overwritten with a fresh instance whenever the chart adapter's
     * getItem builds that page, so they hold the latest copy, not a fixed one.
     */
    public Fragment antiSnoreFragment;
    public Fragment sleepDurationFragment;
    public Fragment breathRateFragment;
    public Fragment turnoverFragment;
    public Fragment heartRateFragment;
    public Fragment hrvFragment;

    public Fragment weeklyFragment;
    public Fragment monthFragment;

    public FragmentStatePagerAdapter chartAdapter;
    public ViewPagerFragmentAdapter daysAdapter;
    /**
     * Order matters: index 0 is the weekly page and index 1 the monthly page, matching
     * setCurrentItem(0) and setCurrentItem(1) in the week and month cases.
     */
    public List<Fragment> daysFragments = new ArrayList<Fragment>();
    public FragmentManager fragmentManager;

    /**
     * Inflated once in initCalendar and reused by the popup on every showing; case 1001 looks the
     * calendar up again from this view.
     */
    public View calendarView;
    public PopupWindow calendarPopup;
    public MaterialCalendarView calendar;
    /**
     * Set when the result dialog is shown and cleared to null by either of its buttons.
     */
    public AlertDialog hrvDialog;

    /**
     * The only request code onRequestPermissionsResult acts on; it shares the number 1002 with a
     * handler message code, but the two travel different channels and never meet.
     */
    public static final int PERMISSION_REQUEST_CODE = 1002;

    /**
     * Runs the UI work for each message code: 1000 load dated days, 1001 show calendar, 1002
     * refresh charts, 1004/1005 loading dialog, 1006 info tips, 1007 tab colours, 2001 share,
     * 2002–2004 month/week/day, 2005 result input, 2006 reselect calendar date.
     */
    public class MessageHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity was collected or started finishing is
            // dropped, so late posts from callbacks do no UI work on a closing screen.
            Activity activity = activityRef.get();
            if (activity == null)
                return;
            if (activity.isFinishing())
                return;
            switch (msg.what) {
                case 1000:
                    // Asks the presenter for the days that have data; showSleepDates is the
                    // callback that posts 1001 carrying such a list.
                    presenter.loadSleepDates();
                    break;
                case 1001:
                    // 显示日历弹窗，并标记有数据的日期
                    calendarPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);

                    // The selection is restored from the saved key for the active view; e.g. state
                    // 0 reads "week", and a missing key falls back to yesterday's string. The
                    // preference itself defaults to 2, the day key.
                    calendar = (MaterialCalendarView) calendarView.findViewById(R.id.cv_calendar_date);
                    Integer state = (Integer) SPUtils.get(SleepDataDetailActivity.this, "stateselected", 2);
                    switch (state) {
                        case 0:
                            calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday((String) SPUtils.get(SleepDataDetailActivity.this,
                                    "week", SmartBedUtils.getYesterday().toString())));
                            break;
                        case 1:
                            calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday((String) SPUtils.get(SleepDataDetailActivity.this,
                                    "month", SmartBedUtils.getYesterday().toString())));
                            break;
                        default:
                            calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday((String) SPUtils.get(SleepDataDetailActivity.this,
                                    "day", SmartBedUtils.getYesterday().toString())));
                            break;

                    }
                    // The unchecked cast of msg.obj and the decorator setup share one try, so a
                    // failure is only printed and the popup stays open without the data marks.
                    try {
                        final List<String> selectDates = (List<String>) msg.obj;
                        calendar.addDecorator(new DayViewDecorator() {

                            @SuppressLint("NewApi")
                            @Override
                            public void decorate(DayViewFacade view) {

                                try {
                                    // getDrawable is the newer-API overload, hence the
                                    // suppression; any exception leaves that day without the
                                    // selector drawable.
                                    view.setSelectionDrawable(getDrawable(R.drawable.selector));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public boolean shouldDecorate(CalendarDay date) {
                                for (String day : selectDates) {
                                    if (date.getDate().equals(DateTime.parse(day, DateTimeFormat.forPattern("yyyy-MM-dd")).toDate())) {
                                        return true;
                                    }
                                }

                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004:
                    // Loading dialog that the user cannot cancel; it stays until a 1005 message
                    // dismisses DialogHelper's current dialog.
                    DialogHelper.showLoadingNotCancelable(SleepDataDetailActivity.this, "获取数据中...");
                    break;
                case 1005:
                    DialogHelper.dismissCurrentDialog();
                    break;
                case 2001:

                    // The chart container is captured before the share board opens; the share step
                    // below reads the image from SmartBedUtils.imagePath.
                    View view = SleepDataDetailActivity.this.chartContainer;
                    SmartBedUtils.captureViewToFile(SleepDataDetailActivity.this, view);

                    // The board offers four platforms; choosing one runs the install check below
                    // before a second ShareAction actually sends.
                    new ShareAction(SleepDataDetailActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                    if (snsPlatform.mPlatform == null)
                                        return;

                                    // The platform is turned into JSON text, so the comparisons
                                    // below include the quote marks; a QZONE platform must
                                    // serialize to "\"QZONE\"" to match. A null result stops the
                                    // share.
                                    String platformName = JsonHelp.toJson(snsPlatform.mPlatform);

                                    if (platformName == null)
                                        return;

                                    // 分享到qq，判断Q 是否客户端安装
                                    if (platformName.equals("\"QQ\"") || platformName.equals("\"QZONE\"")) {

                                        if (!SmartBedUtils.isQqInstalled(SleepDataDetailActivity.this)) {
                                            ToastUtils.showStyledToast(SleepDataDetailActivity.this, "error", Toast.LENGTH_SHORT, "您当前未安装QQ");
                                            return;
                                        }
                                    }

                                    //  微信分享， 判断微信是否安装
                                    else if (platformName.equals("\"WEIXIN\"") || platformName.equals("\"WEIXIN_CIRCLE\"")) {

                                        if (!SmartBedUtils.isWeChatInstalled(SleepDataDetailActivity.this)) {
                                            ToastUtils.showStyledToast(SleepDataDetailActivity.this, "error", Toast.LENGTH_SHORT, "您当前未安装微信");
                                            return;
                                        }
                                    }

                                    // A platform matching neither branch skips the install checks
                                    // and goes straight to this send of the fixed text plus the
                                    // captured image file.
                                    new ShareAction(SleepDataDetailActivity.this)
                                            .setPlatform(share_media)
                                            .setCallback(SmartBedUtils.createShareListener(SleepDataDetailActivity.this))
                                            .withText("我正在使用智能床")
                                            .withMedia(new UMImage(SleepDataDetailActivity.this, new File(SmartBedUtils.imagePath)))
                                            .share();
                                }
                            }).open();

                    break;
                // Month: shows daysPager page 1, stores state 1 and posts tab highlight 2; the
                // stored state and the tab index use different numbers for the same view.
                case 2002:
                    // 点击月按钮时执行的代码

                    if (daysPager.getVisibility() == View.GONE) {
                        // The swap runs only when the target pager is hidden, so a repeated tap
                        // leaves the layout as it is.
                        chartPager.setVisibility(View.GONE);
                        daysPager.setVisibility(View.VISIBLE);
                    }

                    setTabSelected(2);
                    SPUtils.put(SleepDataDetailActivity.this, "stateselected", 1);
                    daysPager.setCurrentItem(1);
                    break;
                // Week: shows daysPager page 0, stores state 0 and posts tab highlight 1.
                case 2003:
                    // 点击周按钮时执行的代码

                    if (daysPager.getVisibility() == View.GONE) {
                        chartPager.setVisibility(View.GONE);
                        daysPager.setVisibility(View.VISIBLE);
                    }
                    setTabSelected(1);
                    SPUtils.put(SleepDataDetailActivity.this, "stateselected", 0);
                    daysPager.setCurrentItem(0);

                    break;
                // Day: returns to chart page 0, the sleep-duration page, stores state 2 and posts
                // tab highlight 0.
                case 2004:
                    // 点击日按钮时执行的代码

                    if (chartPager.getVisibility() == View.GONE) {
                        daysPager.setVisibility(View.GONE);
                        chartPager.setVisibility(View.VISIBLE);
                    }
                    chartPager.setCurrentItem(0);
                    SPUtils.put(SleepDataDetailActivity.this, "stateselected", 2);

                    setTabSelected(0);

                    break;
                case 2005:
                    // Builds the non-cancelable result dialog; only its two buttons close it, and
                    // msg.obj supplies the tips text.
                    final View inputView = LayoutInflater.from(SleepDataDetailActivity.this).inflate(R.layout.activity_hrvresults, null);
                    //创建AlertDialog对象
                    AlertDialog.Builder builder = new AlertDialog.Builder(SleepDataDetailActivity.this, R.style.dialogNoBg);
                    builder.setView(inputView);
                    builder.setCancelable(false);
                    builder.create();

                    final EditText input = (EditText) inputView.findViewById(R.id.et_result_input);
                    TextView tips = (TextView) inputView.findViewById(R.id.tv_result_tips);
                    TextView comfirm = (TextView) inputView.findViewById(R.id.tv_result_comfirm);
                    LinearLayout cancel = (LinearLayout) inputView.findViewById(R.id.iv_result_cancel);

                    tips.setText((String)msg.obj);

                    // show() returns the displayed dialog, kept in hrvDialog so the buttons can
                    // dismiss it; the width and height attributes are applied once it is shown so
                    // it spans the full width.
                    hrvDialog = builder.show();

                    WindowManager.LayoutParams params = hrvDialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    hrvDialog.getWindow().setAttributes(params);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hrvDialog.dismiss();
                            hrvDialog = null;
                        }
                    });

                    comfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trimmed text, which may be empty, goes to the presenter before
                            // the dialog closes.
                            presenter.exportReport(getInputText());
                            hrvDialog.dismiss();
                            hrvDialog = null;
                        }

                        public String getInputText(){

                            return input.getText().toString().trim();

                        }
                    });

                    break;
                case 2006:
                    // Same key choice as case 1001, but the state comes from msg.obj; it relies on
                    // the calendar field that initCalendar set during onCreate.
                    Integer state1 = (Integer) msg.obj;
                    switch (state1) {
                        case 0:
                            calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday((String) SPUtils.get(SleepDataDetailActivity.this,
                                    "week", SmartBedUtils.getYesterday().toString())));
                            break;
                        case 1:
                            calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday((String) SPUtils.get(SleepDataDetailActivity.this,
                                    "month", SmartBedUtils.getYesterday().toString())));
                            break;
                        default:
                            calendar.setSelectedDate(SmartBedUtils.parseDateOrYesterday((String) SPUtils.get(SleepDataDetailActivity.this,
                                    "day", SmartBedUtils.getYesterday().toString())));
                            break;

                    }
                    break;
                // The field is reassigned before notifying because getItem reads arguments when it
                // rebuilds a page; with getItemPosition returning POSITION_NONE, every chart page
                // is recreated with the new bundle, then the presenter may show the help overlay.
                case 1002:
                    // 刷新图表内容

                    // 将arguments对象传给子Fragment
                    arguments = presenter.getArguments();

                    try {
                        chartAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    presenter.showHelpIfNeeded();
                    break;
                case 1006:
                    // Tag 1 shows the breathing-rate tips and tag 2 the resting-heart-rate tips;
                    // any other tag shows nothing.
                    int tag = (int) msg.obj;

                    switch (tag) {
                        case 1:
                            DialogHelper.showHealthTips(SleepDataDetailActivity.this,
                                    "呼吸频率", "每分钟的呼吸次数。呼吸频率随年龄、性别和生理状态而异。成人平静时的呼吸频率约为每分钟12 - 20次；儿童约为每分钟20次；一般女性比男性快1 - 2次。它也是医生在临床诊断中的一项重要的诊断依据。\n");
                            break;
                        case 2:
                            DialogHelper.showHealthTips(SleepDataDetailActivity.this,
                                    "静息心率", "静息心率是指在清醒、不活动状态下每分钟心跳的次数，是心脏健康的重要指标。\n静息心率跟个人年龄、性别和健康状态有关。正常成年男性的静息心率范围为50～95次／分钟，女性为55～95次／分钟。\n");
                            break;
                    }

                    break;
                case 1007:
                    // Highlights one tab: 0 daily, 1 weekly, 2 monthly; any other value leaves the
                    // colours unchanged.
                    Integer state2 = (Integer) msg.obj;
                    switch (state2) {
                        case 0:
                            dailyTab.setTextColor(getResources().getColor(R.color.tiffanyBlue));
                            weeklyTab.setTextColor(getResources().getColor(R.color.white));
                            monthlyTab.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 1:
                            dailyTab.setTextColor(getResources().getColor(R.color.white));
                            weeklyTab.setTextColor(getResources().getColor(R.color.tiffanyBlue));
                            monthlyTab.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 2:
                            dailyTab.setTextColor(getResources().getColor(R.color.white));
                            weeklyTab.setTextColor(getResources().getColor(R.color.white));
                            monthlyTab.setTextColor(getResources().getColor(R.color.tiffanyBlue));
                            break;
                    }
                    break;
            }

        }
    }

    /**
     * Built during field initialization, so the handler binds to the looper of the thread
     * constructing the activity, the main thread on Android.
     */
    public MessageHandler handler = new MessageHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Toolbar with an empty title whose back icon simply finishes the activity.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_sleepdatadetail_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each new instance starts in day mode, so the calendar restores the "day" key until a
        // week or month tab changes the state.
        SPUtils.put(this, "stateselected", 2);

        arguments = getIntent().getExtras();

        // Six chart pages; getItemPosition returning POSITION_NONE makes notifyDataSetChanged
        // throw away every page and call getItem again.
        chartAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 6;

            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }

            @Override
            public Fragment getItem(int position) {

                // Each call builds a new fragment with the current arguments; e.g. position 2
                // yields a new BreathRateFragment stored in breathRateFragment. A position outside
                // 0–5 would return null, but getCount keeps the pager to 6.
                Fragment fragment = null;

                LogUtil.d("++++++++++" + position);
                switch (position) {
                    case 0:
                        sleepDurationFragment = new SleepDurationFragment(getApplicationContext());
                        sleepDurationFragment.setArguments(arguments);
                        fragment = sleepDurationFragment;
                        break;
                    case 1:
                        antiSnoreFragment = new AntiSnoreFragment(getApplicationContext());
                        antiSnoreFragment.setArguments(arguments);
                        fragment = antiSnoreFragment;
                        break;

                    case 2:
                        breathRateFragment = new BreathRateFragment(getApplicationContext());
                        breathRateFragment.setArguments(arguments);
                        fragment = breathRateFragment;
                        break;

                    case 3:
                        turnoverFragment = new TurnoverFragment(getApplicationContext());
                        turnoverFragment.setArguments(arguments);
                        fragment = turnoverFragment;
                        break;

                    case 4:
                        heartRateFragment = new HeartRateFragment(getApplicationContext());
                        heartRateFragment.setArguments(arguments);
                        fragment = heartRateFragment;
                        break;

                    case 5:
                        hrvFragment = new HrvFragment(getApplicationContext());
                        hrvFragment.setArguments(arguments);
                        fragment = hrvFragment;
                        break;

                }
                return fragment;
            }
        };

        chartPager.setAdapter(chartAdapter);
        chartPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The presenter tracks the chart page index, and the menu is invalidated so
                // onPrepareOptionsMenu runs again.
                presenter.setPageIndex(position);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 初始化配置日历选择弹出框
        initCalendar();

        // The week and month pages are created once here, unlike the chart pages, which are
        // rebuilt on each refresh.
        weeklyFragment = new WeeklyFragment(getApplicationContext());
        monthFragment = new MonthFragment(getApplicationContext());

        daysFragments.add(weeklyFragment);
        daysFragments.add(monthFragment);

        fragmentManager = getSupportFragmentManager();
        daysAdapter = new ViewPagerFragmentAdapter(fragmentManager, daysFragments);
        daysPager.setAdapter(daysAdapter);
        daysPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is week and 1 is month, the same numbers stored under
                // "stateselected".
                presenter.onStateSelected(position);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listeners above call presenter only when events fire, so it is created here after
        // the pagers and calendar are set up.
        presenter = new SleepReportPresenter2(this, this, arguments);
    }

    /**
     * Sets up the popup and its calendar once; case 1001 later shows it and adds the marks for
     * dated days.
     */
    public final void initCalendar() {
        calendarView = LayoutInflater.from(this).inflate(R.layout.pop_calendar_one, null);
        calendarPopup = new PopupWindow(calendarView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());//设置背景，点击非提示区域能消失
        calendarPopup.setTouchable(true);//设置提示可以点击，可以设置监听器
        calendarPopup.setOutsideTouchable(true);// 点击外围区域PopupWindow消失
        calendar = (MaterialCalendarView) calendarView.findViewById(R.id.cv_calendar_date);
        // Yesterday is the initial selection; case 1001 replaces it with the saved date for the
        // active view.
        calendar.setSelectedDate(SmartBedUtils.getYesterday());

        try {
            calendar.addDecorator(new DefaultDayDecorator());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches cap the range at yesterday; smart mode also adds a fixed minimum date.
        // Joda's 1-based month is reduced by one, so a yesterday in month 7 is passed as 6.
        if(SmartBedUtils.isSmartModeEnabled(this)) {

            calendar.state().edit().setMinimumDate(CalendarDay.from(2019, 3, 1))
                    .setMaximumDate(CalendarDay.from(new DateTime().minusDays(1).getYear(),
                            new DateTime().minusDays(1).getMonthOfYear() - 1,
                            new DateTime().minusDays(1).getDayOfMonth())).commit();
        }else {
            calendar.state().edit().setMaximumDate(CalendarDay.from(new DateTime().minusDays(1).getYear(),
                    new DateTime().minusDays(1).getMonthOfYear() - 1,
                    new DateTime().minusDays(1).getDayOfMonth())).commit();
        }

        calendar.setSelectionColor(getResources().getColor(R.color.tiffanyBlue));

        // Choosing a date hands it to the presenter and closes the popup.
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
                          boolean selected) {

                presenter.onDateSelected(date);
                calendarPopup.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        // Page tracking starts before super, and the presenter reloads the detail on every resume,
        // including the first one after onCreate.
        MobclickAgent.onPageStart(SleepDataDetailActivity.TAG);
        super.onResume();

        presenter.loadDetail();
    }

    @Override
    public void onPause() {
        // Page tracking ends, then the presenter's panel is closed after super.onPause.
        MobclickAgent.onPageEnd(SleepDataDetailActivity.TAG);

        super.onPause();

        presenter.closePanel();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Only the calendar action is shown on this screen; page changes re-run this through
        // supportInvalidateOptionsMenu.
        menu.findItem(R.id.ac_toolbar_share).setVisible(false);
        menu.findItem(R.id.ac_toolbar_reg).setVisible(false);
        menu.findItem(R.id.ac_toolbar_sbumit).setVisible(false);
        menu.findItem(R.id.ac_toolbar_more).setVisible(false);
        menu.findItem(R.id.ac_toolbar_calendar).setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.ac_toolbar_calendar:
                // The calendar action does nothing itself; message 1000 starts loading the dated
                // days.
                Message message = Message.obtain();
                message.what = 1000;
                handler.sendMessage(message);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // 主线程接收，处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposSleepQualityInital(MessageEvent event) {
        // Every MessageEvent is delivered on the main thread and passed straight to the presenter.
        presenter.onMessageEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to close its Realm after the activity's own teardown.
        presenter.closeRealm();
    }


    @Override
    public void showSleepDates(List<String> selectDates) {
        // Posts the dated-day list so case 1001 opens the popup and marks those days.
        Message message = Message.obtain();
        message.what = 1001;
        message.obj = selectDates;
        handler.sendMessage(message);
    }

    @Override
    public void showLoading() {
        Message message = Message.obtain();
        message.what = 1004;
        handler.sendMessage(message);
    }

    @Override
    public void hideProgress() {
        Message message = Message.obtain();
        message.what = 1005;
        handler.sendMessage(message);
    }

    @Override
    public void refresh() {
        Message message = Message.obtain();
        message.what = 1002;
        handler.sendMessage(message);
    }

    @Override
    public void showHelp() {
        // Unlike most callbacks this touches the view directly, so callers must already be on the
        // UI thread.
        helpLayout.setVisibility(View.VISIBLE);
    }

    @Event(R.id.ll_sleepdatadetail_help)
    private void help(View view) {
        // Tapping the overlay leaves the hiding decision to the presenter.
        presenter.dismissHelp();
    }

    @Override
    public void hideHelp() {
        helpLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String s) {
        // Styled short toast; showInfo below differs only in the "info" style name.
        ToastUtils.showStyledToast(SleepDataDetailActivity.this, "error", Toast.LENGTH_SHORT, s);
    }

    @Override
    public void showInfo(String s) {
        ToastUtils.showStyledToast(SleepDataDetailActivity.this, "info", Toast.LENGTH_SHORT, s);
    }

    @Override
    public void setTabSelected(int pos) {
        // The tab index travels as msg.obj to case 1007.
        Message message = Message.obtain();
        message.what = 1007;
        message.obj = pos;
        handler.sendMessage(message);
    }

    @Override
    public void showMessageDialog(String s) {
        // The dialog's action closes the shared dialog held by DialogHelper.
        DialogHelper.showSuccessDialog(this, s, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                DialogHelper.DialogBuilder.dismissSharedDialog();
            }
        });
    }

    @Override
    public void updateSelectedDate(int pos) {
        // The state value travels as msg.obj to case 2006.
        Message message = Message.obtain();
        message.what = 2006;
        message.obj = pos;
        handler.sendMessage(message);
    }

    @Event(R.id.tv_sleepdatadetail_report)
    private void showDay(View view) {
        // The day, week and month buttons post 2004, 2003 and 2002 respectively.
        Message message = Message.obtain();
        message.what = 2004;
        handler.sendMessage(message);
    }

    @Event(R.id.tv_sleepdatadetail_weekly)
    private void showWeek(View view) {
        Message message = Message.obtain();
        message.what = 2003;
        handler.sendMessage(message);

    }

    @Event(R.id.tv_sleepdatadetail_monthly)
    private void showMonth(View view) {
        Message message = Message.obtain();
        message.what = 2002;
        handler.sendMessage(message);
    }

    @Override
    public void share() {
        // Posts 2001, which captures the chart and opens the share board.
        Message message = Message.obtain();
        message.what = 2001;
        handler.sendMessage(message);
    }

    @Override
    public void showResultInput(String result) {

        // The result text becomes the tips line of the dialog built in case 2005.
        Message message = Message.obtain();
        message.what = 2005;
        message.obj = result;
        handler.sendMessage(message);
    }

    @Override
    public void showInfoDialog(int tag) {
        Message message = Message.obtain();
        message.what = 1006;
        message.obj = tag;
        handler.sendMessage(message);
    }

    @Event(R.id.tv_sleepdatadetail_hints)
    private void showPnn50Info(View view) {
        // Tag 1 shows the breathing-rate tips; showSdnnInfo below passes tag 2 for the
        // resting-heart-rate tips.
        showInfoDialog(1);
    }

    @Event(R.id.tv_sleepdatadetail_tips)
    private void showSdnnInfo(View view) {
        showInfoDialog(2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Sharing starts only for this request code with all grants verified; a denial does
        // nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && PermissionsUtils.verifyPermissions(grantResults)) {
            share();

        }
    }
}
