/*
 * Shows sleep metrics for one day or one month. Each mode has five swipeable pages (sleep,
 * snoring, breath rate, heart rate, heart-rate variability) that share one tab bar, and a popup
 * calendar is used to pick the date. onCreate builds the calendar popup and creates the
 * SleepCalendarPresenter with this activity as its view. It then stores the day before now under
 * the "day" and "month" preferences, and only after that builds the pagers, tabs and bubble tip.
 * User actions go to the presenter, which calls back through the SleepDataView methods to fill the
 * calendar decorators, the date label and the pages. Day or month mode is tracked both by which
 * pager is visible and by isDayMode.
 */
package com.melderel.smartbed.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.flyco.tablayout.CommonTabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.sleepv5.AntiSnore2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.AntiSnoreMonth2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.BreathRate2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.BreathRateMonth2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.HeartRate2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.HeartRateMonth2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.Hrv2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.HrvMonth2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.SleepDuration2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.SleepDurationMonth2Fragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import unnamed.ClickUtils;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import org.joda.time.DateTime;
import unnamed.DialogHelper;
import unnamed.DotDecorator;
import org.xutils.common.util.LogUtil;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SelectedDateHolder;
import unnamed.SelectedDecorator;
import unnamed.SleepCalendarPresenter;
import com.flyco.tablayout.listener.CustomTabEntity;
import unnamed.SleepDataView;
import unnamed.SmartBedUtils;
import unnamed.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.TodayDecorator;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_sleepdatadetail2)
public class SleepDataDetail2Activity extends BaseActivity implements SleepDataView {

	/**
	 * Used as the page name for the MobclickAgent page-start and page-end calls in onResume and
	 * onPause.
	 */
	public static final String TAG = "SleepDataDetail2Activity";

	/**
	 * The inflated popup layout is kept so later callbacks can look the calendar up again inside
	 * it.
	 */
	public View calendarPopupView;
	public MaterialCalendarView calendarView;
	public PopupWindow calendarPopup;

	@ViewInject(R.id.tv_day)
	public TextView tvDay;
	@ViewInject(R.id.tv_month)
	public TextView tvMonth;
	@ViewInject(R.id.tv_day_date)
	public TextView tvDayDate;
	@ViewInject(R.id.vp_day)
	public ViewPager dayPager;
	@ViewInject(R.id.vp_month)
	public ViewPager monthPager;
	@ViewInject(R.id.tl_6)
	public CommonTabLayout tabLayout;
	@ViewInject(R.id.LL_update_day_data)
	public LinearLayout updateDayLayout;

	/**
	 * Created after the calendar popup is built, which works because the calendar listeners only
	 * use it once the user picks a date or changes the month.
	 */
	public SleepCalendarPresenter presenter;
    /**
     * Added to the calendar as a decorator and updated with each tapped date, so the tapped day is
     * drawn from this holder.
     */
    public final SelectedDateHolder dateHolder = new SelectedDateHolder();

	/**
	 * Both lists use the same order as titles, so tab index i, day page i and month page i all
	 * refer to the same metric.
	 */
	public ArrayList<Fragment> dayFragments = new ArrayList<>();
	public ArrayList<Fragment> monthFragments = new ArrayList<>();
	/**
	 * Its length sets the number of tabs in initTabs; both icon arrays need at least this many
	 * entries.
	 */
	public String[] titles = {"睡眠", "打鼾", "呼吸率", "心率", "心率变异性"};
	public DayPagerAdapter dayAdapter;
	public MonthPagerAdapter monthAdapter;
	/**
	 * Neither decorator is changed in place: each update removes the previous instance from the
	 * calendar before adding a new one, so they do not stack.
	 */
	private DotDecorator dotDecorator;
	private SelectedDecorator selectedDecorator;

    public BubbleTextView bubbleTextView;
    public BubblePopupWindow bubblePopup;

	//选中得日期
	public String selectedDate;
	//是否是自己得数据
	public boolean isMyself;
	//当前是否显示日视图
	public boolean isDayMode = true;

	//底部tab数据
	public int[] unselectedIcons = {0, 0, 0, 0, 0};
	public int[] selectedIcons = {0, 0, 0, 0, 0};
	//tab数据
	public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here for the refresh row; onDataLoaded and showProfileTip read the preference
		// again each time they run.
		isMyself = (boolean) SPUtils.get(this, "myself", true);
		// 初始化导航栏
		Toolbar toolbar = findViewById(R.id.tb_sleepdatadetail2_toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.mipmap.icon_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts MainActivity with CLEAR_TOP only when it is not already running, so
				// leaving this screen lands on it. The activity finishes in both cases.
				if (!SmartBedUtils.isActivityRunning(SleepDataDetail2Activity.this, MainActivity.class)) {
					Intent intent = new Intent(SleepDataDetail2Activity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果存在就干掉它让它到最上面
					SleepDataDetail2Activity.this.startActivity(intent);
				}
				SleepDataDetail2Activity.this.finish();
			}
		});

		// 日历初始化
		initCalendarPopup();
        // The view callbacks (onDataLoaded, showSelection, refreshPages and the rest) are on this
        // activity, passed here as the second argument.
        presenter = new SleepCalendarPresenter(this, this);

		// 默认选中昨天日期
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, -1);
		// 获取Date对象
		Date tomorrow = calendar.getTime();
		SPUtils.put(SleepDataDetail2Activity.this, "day", tomorrow);
		SPUtils.put(SleepDataDetail2Activity.this, "month", tomorrow);

		// Pages must exist before initTabs, because initTabs attaches listeners to both pagers and
		// sets their current item.
		initDayPages();
        initMonthPages();
		initTabs();

		initBubbleTip();
		// For another person's data the refresh row is hidden with INVISIBLE, which keeps its
		// space in the layout.
		if (!isMyself) {
			updateDayLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		// The page-start call here pairs with the page-end call in onPause.
		MobclickAgent.onPageStart(TAG); //统计页面
		super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        presenter.loadToday();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
        presenter.markLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The back navigation mirrors the toolbar button: MainActivity is started if it is not
		// running, then this screen is finished explicitly.
		super.onBackPressed();
		try {
			if (!SmartBedUtils.isActivityRunning(SleepDataDetail2Activity.this, MainActivity.class)) {
				Intent intent = new Intent(SleepDataDetail2Activity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果存在就干掉它让它到最上面
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

    /**
     * Each fragment gets this activity through newInstance. The add order must match titles and
     * the month list.
     */
    public final void initDayPages() {
        dayFragments.add(SleepDuration2Fragment.newInstance(this));
        dayFragments.add(AntiSnore2Fragment.newInstance(this));
        dayFragments.add(BreathRate2Fragment.newInstance(this));
        dayFragments.add(HeartRate2Fragment.newInstance(this));
        dayFragments.add(Hrv2Fragment.newInstance(this));
        // The adapter reads dayFragments directly, so it must be created after the list is filled.
        dayAdapter = new DayPagerAdapter(getSupportFragmentManager());
        dayPager.setAdapter(dayAdapter);
    }

    public final void initMonthPages() {
        monthFragments.add(SleepDurationMonth2Fragment.newInstance(this));
        monthFragments.add(AntiSnoreMonth2Fragment.newInstance(this));
        monthFragments.add(BreathRateMonth2Fragment.newInstance(this));
        monthFragments.add(HeartRateMonth2Fragment.newInstance(this));
        monthFragments.add(HrvMonth2Fragment.newInstance(this));
        monthAdapter = new MonthPagerAdapter(getSupportFragmentManager());
        monthPager.setAdapter(monthAdapter);
    }

    // 初始化底部导航栏
	public final void initTabs() {
		// Builds one tab per title. The icon ids are all 0 here.
		for (int i = 0; i < titles.length; i++) {
			tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
		}
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int index) {
				//切换不同的fragment数据
				if (dayPager.getVisibility() == View.VISIBLE) {
					dayPager.setCurrentItem(index);
				} else if (monthPager.getVisibility() == View.VISIBLE) {
					monthPager.setCurrentItem(index);
				}
			}

			@Override
			public void onTabReselect(int index) {
			}
		});

		// 日页面滑动
		dayPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// Keeps the tab highlight in step when the user swipes instead of tapping.
				tabLayout.setCurrentTab(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Both pagers start on page 0, matching the first tab.
		dayPager.setCurrentItem(0);

		// 月页面滑动
		monthPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				tabLayout.setCurrentTab(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		monthPager.setCurrentItem(0);
	}

	// 日历控件初始化
	public final void initCalendarPopup() {
		// The last constructor argument makes the popup focusable. Together with the background
		// and outside-touchable flag, this lets taps outside it close it.
		calendarPopupView = LayoutInflater.from(this).inflate(R.layout.pop_calendar, null);
		calendarPopup = new PopupWindow(calendarPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		calendarPopup.setBackgroundDrawable(new BitmapDrawable());
		calendarPopup.setTouchable(true);
		calendarPopup.setOutsideTouchable(true);

		calendarView = calendarPopupView.findViewById(R.id.cv_calendar_date);
		// When smart mode is on, both a lower and an upper bound are set; otherwise only the upper
		// bound. The upper bound is the day before now. The minus one turns Joda's 1-based month
		// into the 0-based month this CalendarDay.from takes, e.g. Joda month 3 becomes 2.
		boolean isPaid = SmartBedUtils.isSmartModeEnabled(SleepDataDetail2Activity.this);
		if (isPaid) {
			calendarView.state()
					.edit()
					.setMinimumDate(CalendarDay.from(2019, 3, 1))
					.setMaximumDate(CalendarDay.from(new DateTime().minusDays(1).getYear(), new DateTime().minusDays(1).getMonthOfYear() - 1, new DateTime().minusDays(1).getDayOfMonth()))
					.commit();
		} else {
			calendarView.state()
					.edit()
					.setMaximumDate(CalendarDay.from(new DateTime().minusDays(1).getYear(), new DateTime().minusDays(1).getMonthOfYear() - 1, new DateTime().minusDays(1).getDayOfMonth()))
					.commit();
		}
		// The date holder is a decorator too, so invalidating decorators redraws the tapped day.
		calendarView.addDecorators(new TodayDecorator(this), dateHolder);
		calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
				// The order matters: record the date, redraw the decorators, hand the day to the
				// presenter, then close the popup.
				dateHolder.setDate(date.getDate());
				calendarView.invalidateDecorators();
				presenter.onDayClick(date);
				calendarPopup.dismiss();
			}
		});

		calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
			@Override
			public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
				// Paging the calendar to another month saves that month through the presenter
				// without selecting a day.
				presenter.saveDate(date);
				LogUtil.d("+++++++++date+" + date.getDate().toString());
			}
		});
	}

	@Event(2131296716)
	private void showC1(View view) {
		// Repeated taps within ClickUtils' fast-click window are ignored, so the calendar is not
		// requested twice.
		if (ClickUtils.isFastClick()) {
			return;
		}
		presenter.showCalendar();
	}

	/**
	 * This second trigger behaves exactly like showC1, with the same fast-click guard and the same
	 * presenter call.
	 */
	@Event(2131297534)
	private void showC2(View view) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		presenter.showCalendar();
	}

	/**
	 * 日视图和月视图切换
	 */
	@Event(R.id.tv_day)
	private void showDay(View view) {
		try {
			// Acts only when the day pager is hidden, so tapping the active mode does nothing. It
			// resets to page 0, tab 0 and the day colours, then asks the presenter to refresh.
			if (dayPager.getVisibility() == View.GONE) {
				if (isMyself) {
					updateDayLayout.setVisibility(View.VISIBLE);
				}
				monthPager.setVisibility(View.GONE);
				dayPager.setVisibility(View.VISIBLE);
				dayPager.setCurrentItem(0);
				updateTabColors(0);
				tabLayout.setCurrentTab(0);
                presenter.refreshDay();
				isDayMode = true;

				// 是否是最新一天
				String today = new DateTime().minusDays(1).toString("yyyy-MM-dd");
				if (selectedDate != null) {
					if (!today.equals(selectedDate)) {
						updateDayLayout.setVisibility(View.INVISIBLE);
					} else if (isMyself) {
						updateDayLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.tv_month)
	private void showMonth(View view) {
		try {
			if (monthPager.getVisibility() == View.GONE) {
				// Month mode never offers the refresh, so the row is removed with GONE rather than
				// just hidden.
				updateDayLayout.setVisibility(View.GONE);
				dayPager.setVisibility(View.GONE);
				monthPager.setVisibility(View.VISIBLE);
				updateTabColors(2);
				monthPager.setCurrentItem(0);
				tabLayout.setCurrentTab(0);
                presenter.refreshMonth();
				isDayMode = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换日/月标题颜色
	 */
	public void updateTabColors(int currentIndex) {
		// Only 0 (day highlighted) and 2 (month highlighted) change colours; any other value does
		// nothing. Posting through runOnUiThread lets this be called from any thread.
		switch (currentIndex) {
			case 0:
				try {
					runOnUiThread(() -> {
						tvDay.setTextColor(getResources().getColor(R.color.tiffanyBlue));
						tvMonth.setTextColor(getResources().getColor(R.color.white));
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					runOnUiThread(() -> {
						tvDay.setTextColor(getResources().getColor(R.color.white));
						tvMonth.setTextColor(getResources().getColor(R.color.tiffanyBlue));
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 刷新最近一天的数据
	 */
	@Event(R.id.LL_update_day_data)
	private void updateDayData(View view) {
		try {
			// With no network, only an info dialog with an empty confirm action is shown.
			// Otherwise the presenter is asked to select the day before now, formatted as
			// yyyy-MM-dd.
			if (!SmartBedUtils.isNetworkAvailable(SleepDataDetail2Activity.this)) {
				DialogHelper.showInfoShortWithCallback(SleepDataDetail2Activity.this, "亲，您的网络不太顺畅喔~", "确认", new DialogHelper.ConfirmCallback() {
					@Override
					public void onConfirm() {

					}
				});
			} else {
				String today = new DateTime().minusDays(1).toString("yyyy-MM-dd");
                presenter.selectDay(today);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyDayAdapter() {
		dayAdapter.notifyDataSetChanged();
	}

	/**
	 * Serves pages straight from dayFragments. notifyDayAdapter, reached from refreshPages, makes
	 * it re-query the list.
	 */
	public class DayPagerAdapter extends FragmentPagerAdapter {

        @SuppressLint("WrongConstant")
        public DayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return dayFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return dayFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void notifyMonthAdapter() {
        monthAdapter.notifyDataSetChanged();
    }

    /**
     * The month counterpart of DayPagerAdapter, backed by monthFragments and sharing the same
     * titles.
     */
    public class MonthPagerAdapter extends FragmentPagerAdapter {

        @SuppressLint("WrongConstant")
        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return monthFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return monthFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

	@Override
	public void onDataLoaded() {
		// Shows the popup centred over the window. It then restores the stored selection from
		// "dayselect" or "monthselect", chosen by the presenter's mode, defaulting to the string
		// of SmartBedUtils.today().
		calendarPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		calendarView = calendarPopupView.findViewById(R.id.cv_calendar_date);
		calendarView.setSelectedDate(SmartBedUtils.parseDate((String) SPUtils.get(this, presenter.isDayMode() ? "dayselect" : "monthselect", SmartBedUtils.today().toString())));
		try {
			if ((boolean) SPUtils.get(this, "myself", true)) {
				// For one's own data both decorators are removed and only a new selected-days
				// decorator is added. The dot decorator stays off until showDataDays adds it back.
				calendarView.removeDecorator(dotDecorator);
				calendarView.removeDecorator(selectedDecorator);
				selectedDecorator = new SelectedDecorator(presenter.getSelectedDays(), SleepDataDetail2Activity.this);
				calendarView.addDecorators(selectedDecorator);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showSelection(String date) {
		try {
			// The label update is posted to the UI thread, so the presenter can call this from
			// whichever thread it runs on.
			runOnUiThread(() -> setDateText(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDateText(String date) {
		tvDayDate.setText(date);
	}

	/**
	 * 刷新日/月页面
	 */
	@Override
	public void refreshPages() {
		try {
            // Only the adapter for the current mode is refreshed. The mode comes from the
            // presenter, not from this activity's isDayMode field.
            if (presenter.isDayMode()) {
				runOnUiThread(() -> {
					notifyDayAdapter();
				});
			} else {
				runOnUiThread(() -> {
					notifyMonthAdapter();
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提示用户填写身高体重
	 */
	@Override
	public void showProfileTip(final int status, final String weight) {
		// Applies only to one's own data and runs 1000 ms later. Status 0 always shows the weight
		// dialog; any other status shows it only when weight is "--". The dialog button opens
		// SelectWeightThickness with "personal" and closes the dialog.
		if ((boolean) SPUtils.get(this, "myself", true)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (status == 0) {
						DialogHelper.showJudgeWeightDialog(SleepDataDetail2Activity.this, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UIHelper.toActivityCommon(SleepDataDetail2Activity.this, SelectWeightThickness.class, "personal");
								DialogHelper.dismissClearAccountDialog();
							}
						});
					} else {
						if (weight.equals("--")) {
							DialogHelper.showJudgeWeightDialog(SleepDataDetail2Activity.this, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									UIHelper.toActivityCommon(SleepDataDetail2Activity.this, SelectWeightThickness.class, "personal");
									DialogHelper.dismissClearAccountDialog();
								}
							});
						}
					}
				}
			}, 1000);
		}
	}

	/**
	 * 登录失效，重新登录
	 */
	@Override
	public void onLoginExpired() {
		// Confirming releases the presenter before going to the login screen.
		DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
			@Override
			public void onConfirm() {
				presenter.release();
				navigateToLogin();
			}
		});
	}

	/**
	 * 处理睡眠数据事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void disposSleepQualityInital(MessageEvent type) {
		// EventBus delivers these on the main thread; the event is passed on to the presenter
		// unchanged.
		presenter.onMessageEvent(type);
	}

	@Override
	public void showMessage(String msg) {
	}

	@Override
	public void showLoadingDialog() {
		// Message code 1004 makes MessageHandler show the loading dialog on the handler's thread.
		Message msg = Message.obtain();
		msg.what = 1004;
		handler.sendMessage(msg);
	}

	@Override
	public void dismissDialog() {
		DialogHelper.dismissCurrentDialog();
	}

	@Override
	public void showDataDays(List<String> selectedDays, boolean isVip) {
		// When isVip is true, the dot decorator is rebuilt from selectedDays and the selected
		// decorator from the presenter's days. When false, the dots are left as they are and the
		// selected decorator is built from selectedDays through the other constructor.
		try {
			calendarView = calendarPopupView.findViewById(R.id.cv_calendar_date);
			if (isVip) {
				calendarView.removeDecorator(dotDecorator);
				dotDecorator = new DotDecorator(SleepDataDetail2Activity.this, selectedDays);
				calendarView.addDecorators(dotDecorator);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 做小圆点显示
		try {
			calendarView.removeDecorator(selectedDecorator);
			if (isVip) {
				selectedDecorator = new SelectedDecorator(presenter.getSelectedDays(), SleepDataDetail2Activity.this);
			} else {
				selectedDecorator = new SelectedDecorator(SleepDataDetail2Activity.this, selectedDays);
			}
			calendarView.addDecorators(selectedDecorator);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 格式化日期之后的监听
	 */
	@Override
	public void onSelectedDateChanged(CalendarDay calendarDay) {
		// 选中最新一天且为日视图时才显示刷新按钮
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		DateTime todayDate = new DateTime().minusDays(1);
		String today = todayDate.toString("yyyy-MM-dd");
		selectedDate = sdf.format(calendarDay.getDate());
		// The refresh row shows only for the latest day, in day mode, on one's own data; every
		// other combination hides it.
		if (today.equals(selectedDate)) {
			if (isDayMode) {
				if (isMyself) {
					updateDayLayout.setVisibility(View.VISIBLE);
				}
			} else {
				updateDayLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			updateDayLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setMaxDate(DateTime dayDate) {
		try {
			// Uses the same 1-based to 0-based month shift as initCalendarPopup.
			calendarView.state()
					.edit()
					.setMaximumDate(CalendarDay.from(dayDate.getYear(), dayDate.getMonthOfYear() - 1, dayDate.getDayOfMonth()))
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    public final void navigateToLogin() {
        // Writes 2 to the "smart" preference. NEW_TASK with CLEAR_TASK then makes the login screen
        // the only activity in a fresh task.
        SPUtils.put(this, "smart", 2);
        Intent intent1 = new Intent(this, LoginActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
    }

    public void showInfo(String info) {
        ToastUtils.showStyledToast(this, "info", 0, info);
    }

    /**
     * The bubble closes on a touch inside or outside it, or by itself after 3000 ms.
     */
    public final void initBubbleTip() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.bubble_tip, null);
        bubbleTextView = (BubbleTextView) contentView.findViewById(R.id.popup_bubble);
        bubblePopup = new BubblePopupWindow(contentView, bubbleTextView);
        bubblePopup.setCancelOnTouch(true);
        bubblePopup.setCancelOnTouchOutside(true);
        bubblePopup.setCancelOnLater(3000L);
    }

    /**
     * Built in a field initializer during activity construction on the main thread, so the
     * handler's no-argument Handler constructor binds it to the main looper.
     */
    public MessageHandler handler = new MessageHandler(this);

    public void showHintDialog(int request) {
        Message msg = Message.obtain();
        msg.what = 1006;
        // The request is boxed into msg.obj; handleMessage casts it back to int.
        msg.obj = request;
        handler.sendMessage(msg);
    }

    // 1004 显示加载框，1005 关闭加载框，1006 显示指标说明
    public class MessageHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a destroyed activity reachable. Messages are
         * dropped once it is collected or finishing.
         */
        public WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Code 1006 shows help text for breath rate (request 1) or resting heart rate
                    // (request 2); any other request shows nothing. Code 1004 shows the loading
                    // dialog, and 1005 closes the current dialog.
                    switch (msg.what) {
                        case 1006:
                            int type = (int) msg.obj;
                            switch (type) {
                                case 1:
                                    DialogHelper.showHealthTips(SleepDataDetail2Activity.this, "呼吸频率", "每分钟的呼吸次数。呼吸频率随年龄、性别和生理状态而异。成人平静时的呼吸频率约为每分钟12 - 20次；儿童约为每分钟20次；一般女性比男性快1 - 2次。它也是医生在临床诊断中的一项重要的诊断依据。\n");
                                    break;
                                case 2:
                                    DialogHelper.showHealthTips(SleepDataDetail2Activity.this, "静息心率", "静息心率是指在清醒、不活动状态下每分钟心跳的次数，是心脏健康的重要指标。\n静息心率跟个人年龄、性别和健康状态有关。正常成年男性的静息心率范围为50～95次／分钟，女性为55～95次／分钟。\n");
                                    break;
                            }
                            break;
                        case 1004:
                            DialogHelper.showLoading(SleepDataDetail2Activity.this, "获取数据中...");
                            break;
                        case 1005:
                            DialogHelper.dismissCurrentDialog();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
