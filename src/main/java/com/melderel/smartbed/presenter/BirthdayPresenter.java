/*
 * Lets the user pick and save a birthday: on resume it loads the stored birthday into the view's
 * year, month and day pickers, and as selections change it caps the pickers at today's date. A
 * flag read once in the constructor picks one of two user models and backends, and each method
 * that touches the user branches on that same flag. updateBirthday sends the formatted date to the
 * server, disposeUpdateBirthday turns the reply event into a success, error or token dialog, and
 * saveBirthday writes the date into the local Realm user.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IBirthdayView;

import io.realm.Realm;

import java.util.Map;

import org.joda.time.DateTime;

public class BirthdayPresenter {
    /**
     * Day limits used by setMaxDayOfMonth, plus the month cap used for any year before the current
     * one.
     */
    private static int MAXDAY28 = 28;             //2月
    private static int MAXDAY29 = 29;             //2月
    private static int MAXDAY30 = 30;             //4、6、9、11月
    private static int MAXDAY31 = 31;             //1、3、5、7、8、10、12月
    private static int MAXMONTH = 12;             //一般情况下最大月份为12个月

    private Context context;
    private IBirthdayView iBirthdayView;
    private AppUserModel appUserModel;
    private AppUser2Model appUser2Model;
    private Realm realm;
    private int maxDay;
    private int maxMonth;
    private int maxYear;
    /**
     * Fixed for the life of the presenter; only the matching model below is created, and the other
     * stays null.
     */
    private boolean isNewGeneration;            //是否为二代床

    public BirthdayPresenter(Context context, IBirthdayView iBirthdayView) {
        this.context = context;
        this.iBirthdayView = iBirthdayView;
        realm = Realm.getDefaultInstance();
        // Both models share the Realm instance opened here, which closeRealm releases.
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration) {
            appUser2Model = new AppUser2Model(realm);
        } else {
            appUserModel = new AppUserModel(realm);
        }
    }

    /**
     * 初始化时间
     */
    public void onResume() {
        if (isNewGeneration) {
            // DateTime.parse expects an ISO date such as 1990-05-07, the format getBirthday
            // writes; a null or malformed stored value throws here, uncaught.
            DateTime dateTime = DateTime.parse(appUser2Model.getAppUser2().getBirthday());
            iBirthdayView.setYear(dateTime.getYear());
            iBirthdayView.setMonth(dateTime.getMonthOfYear());
            iBirthdayView.setDay(dateTime.getDayOfMonth());
        } else {
            DateTime dateTime = DateTime.parse(appUserModel.getAppUser().getBirthday());
            iBirthdayView.setYear(dateTime.getYear());
            iBirthdayView.setMonth(dateTime.getMonthOfYear());
            iBirthdayView.setDay(dateTime.getDayOfMonth());
        }
        // Caps are computed after the pickers are filled, from the clock at the time of this call.
        initMaxTime();
    }

    /**
     * Snapshots today's year, month and day as the upper bounds for the pickers.
     */
    private void initMaxTime() {
        DateTime dateTime = new DateTime();
        maxYear = dateTime.getYear();
        maxMonth = dateTime.getMonthOfYear();
        maxDay = dateTime.getDayOfMonth();
    }

    /**
     * 判断生日是否大于当前时间 进行更新
     */
    public void updateBirthday() {
        //判断生日是否大于当前时间不允许选择
        if (CommonUtils.compareDate(getBirthday())) {
            // The date comes from the pickers, so the check runs on exactly what would be sent.
            iBirthdayView.showErrorDialog("您穿越了哦，请检查您设置的日期哦");
            return;
        }
        if (isNewGeneration) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setBirthday(getBirthday());
            // The reply comes back later as a MessageEvent handled by disposeUpdateBirthday.
            AliFunction.updateUser(context, appUser2);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setBirthday(getBirthday());
            SoftideRestClient.updateUserV2(context, appUser);
        }
    }

    /**
     * 处理更新生日的返回结果
     * @param event 消息事件
     */
    public void disposeUpdateBirthday(MessageEvent event) {
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            // For the newer backend, status 20002 is checked before the event type and shows the
            // token error instead of any dialog.
            if (isNewGeneration == true && 20002 == (int) map.get("status")) {
                iBirthdayView.showTokenError();
                return;
            }
            // Only event types 5 and 121 produce a dialog; status 0 means success and any other
            // status shows the server's responseString.
            switch (event.getEventType()) {
                case 5:
                case 121:
                    if ((int) map.get("status") == 0) {
                        iBirthdayView.showSuccessDialog("更新成功！");
                    } else {
                        iBirthdayView.showErrorDialog((String) map.get("responseString"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新到RealM
     */
    public void saveBirthday() {
        // Writes the picked date to the local user record only; nothing is sent to the server.
        if (isNewGeneration) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setBirthday(getBirthday());
            appUser2Model.saveAppUser2(appUser2);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setBirthday(getBirthday());
            appUserModel.saveAppUser(appUser);
        }
    }

    /**
     * 设置月份对应的天数
     */
    public void setMonthDays(int selectedYear, int selectedMonth, int selectedDay) {
        // Caps are recomputed from the clock each call, so the limits follow the current date.
        initMaxTime();
        iBirthdayView.setMaxYear(maxYear);

        //判断当前选择的年是否等于当前年
        if (maxYear == selectedYear) {
            //等于的时候
            iBirthdayView.setMaxMonth(maxMonth);

            //月份判断
            if (selectedMonth >= maxMonth) {
                //设置当前月份最大的天数
                iBirthdayView.setMaxDay(maxDay);
            } else {
                // Example: if today is day 15 of month 3 of the current year, month 3 is capped at
                // 15 days while month 2 gets its full length from setMaxDayOfMonth.
                setMaxDayOfMonth(selectedMonth);
            }
        } else {
            // For any other year all 12 months are open, and the day cap depends only on the
            // selected month.
            iBirthdayView.setMaxMonth(MAXMONTH);
            setMaxDayOfMonth(selectedMonth);
        }
    }

    /**
     * A month outside 1 to 12 matches no case and leaves the day cap unchanged.
     */
    public void setMaxDayOfMonth(int selectedMonth) {
        switch (selectedMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                iBirthdayView.setMaxDay(MAXDAY31);
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                iBirthdayView.setMaxDay(MAXDAY30);
                break;

            case 2:
                // Reads the year from the view rather than a parameter, so the view's year must
                // already be set before this runs.
                int selectYear = iBirthdayView.getYear();
                // Gregorian leap rule: 2000 gives 29 days, 1900 gives 28 days, and 2024 gives 29
                // days.
                if ((selectYear % 4 == 0 && selectYear % 100 != 0) || (selectYear % 400 == 0)) {
                    //闰年天数
                    iBirthdayView.setMaxDay(MAXDAY29);
                } else {
                    iBirthdayView.setMaxDay(MAXDAY28);
                }
                break;
        }
    }

    /**
     * 设置对应年的天数
     */
    public void setMonthDaysByYear(int selectedYear, int selectedMonth, int selectedDay) {
        // Applies the same caps as setMonthDays for a change of year.
        initMaxTime();
        iBirthdayView.setMaxYear(maxYear);

        //判断当前选择的年是否等于当前年
        if (maxYear == selectedYear) {
            //等于的时候
            iBirthdayView.setMaxMonth(maxMonth);

            //月份判断
            if (selectedMonth >= maxMonth) {
                //设置当前月份最大的天数
                iBirthdayView.setMaxDay(maxDay);
            } else {
                setMaxDayOfMonth(selectedMonth);
            }
        } else {
            iBirthdayView.setMaxMonth(MAXMONTH);
            setMaxDayOfMonth(selectedMonth);
        }
    }

    /**
     * 获得当前的生日
     *
     * @return yyyy-MM-dd 格式的生日
     */
    private String getBirthday() {
        //获取选择的日期
        int year = iBirthdayView.getYear();
        // Builds yyyy-MM-dd from the picker values; the year is written unpadded, as returned by
        // the view.
        int month = iBirthdayView.getMonth();
        int day = iBirthdayView.getDay();

        //设置时间格式
        String curDate = String.valueOf(year) + "-";

        //月份
        if (month < 10) {
            // Zero-pads single-digit months and days, so year 1990, month 5 and day 7 become
            // 1990-05-07, which DateTime.parse in onResume reads back.
            curDate = curDate + "0" + String.valueOf(month) + "-";
        } else {
            curDate = curDate + String.valueOf(month) + "-";
        }

        //天
        if (day < 10) {
            curDate = curDate + "0" + String.valueOf(day);
        } else {
            curDate = curDate + String.valueOf(day);
        }
        return curDate;
    }

    /**
     * 关闭Realm
     */
    public void closeRealm() {
        // Releases the instance opened in the constructor; both user models use it, so no user
        // access should follow.
        realm.close();
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }


}
