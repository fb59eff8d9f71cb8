/*
 * Drives a birthday editing screen through the BirthdayView. loadBirthday copies the stored
 * birthday from one of two Realm-backed user stores into the view. onDateChanged and
 * onDateSelected cap the pickers at the date held in year, month and dayOfMonth, and
 * validateBirthday checks the picked date before sending a user update. Results that arrive as
 * MessageEvents become success or error messages on the view. The constructor opens a Realm that
 * serves both stores and stays open until closeRealm, so that call must come last.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import io.realm.Realm;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;

public class BirthdayManager {

    public static int MAX_MONTH = 12;

    public static int DAYS_LONG = 31;

    public static int DAYS_SHORT = 30;

    public static int DAYS_FEB_LEAP = 29;

    public static int DAYS_FEB = 28;

    /**
     * Reference date filled by loadBirthdayFields; onDateChanged and onDateSelected use it as the
     * upper limit for the pickers.
     */
    public int year, month, dayOfMonth;

    public BirthdayView view;

    public Context context;

    public Realm realm;

    /**
     * Fixed in the constructor, which creates only one of v2Store and legacyStore, so every store
     * access branches on this flag.
     */
    public boolean useV2Store;

    public AppUser2Model v2Store;

    public AppUserModel legacyStore;

    public BirthdayManager(Context context
            , BirthdayView view) {
        this.context = context;
        this.view = view;

        // getDefaultInstance opens a Realm that stays open until closeRealm is called; whichever
        // store is built below works on it.
        realm = Realm.getDefaultInstance();

        useV2Store = SmartBedUtils.isSmartModeEnabled(context);
        if (useV2Store) {
            v2Store = new AppUser2Model(realm);
        } else {
            legacyStore = new AppUserModel(realm);
        }

    }

    public void openSettings() {
        SmartBedUtils.clearAppData(context);
    }

    public void closeRealm() {
        realm.close();
    }

    public void onMessageEvent(MessageEvent messageEvent) {
        try {
            Map map = (Map) messageEvent.getMessage();
            // Checked before the event type, so on the v2 path a 20002 status ends at
            // onLoginExpired for any event. A message that is not a Map, or has no status where
            // one is unboxed, throws and is only logged by the catch.
            if (useV2Store && 20002 == ((Integer) map.get("status"))) {
                view.onLoginExpired();
                return;
            }
            // Only event types 5 and 121 give feedback: status 0 shows a fixed success text, and
            // any other status shows the message's responseString.
            switch (messageEvent.getEventType()) {
                case 5:
                case 121:
                    if (((Integer) map.get("status")) == 0) {
                        view.showSuccess("更新成功！");
                    } else {
                        view.showError((String) map.get("responseString"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero-pads month and day to two digits but leaves the year as is, so month 3 and day 7 give
     * y-03-07, the yyyy-MM-dd form that validateBirthday passes to isMinor.
     */
    public final String getBirthdayString() {
        int y = view.getYear();
        int m = view.getMonth();
        int d = view.getDay();
        String birthday = y + "-";
        if (m < 10) {
            birthday += ("0" + m + "-");
        } else {
            birthday += (m + "-");
        }
        if (d < 10) {
            birthday += ("0" + d);
        } else {
            birthday += d;
        }
        return birthday;
    }

    /**
     * Overwrites the year, month and dayOfMonth fields with values from a new v30 on every call,
     * so the picker limits are recomputed each time.
     */
    public final void loadBirthdayFields() {
        DateFields DateFields = new v30();
        year = DateFields.getYear();
        month = DateFields.getMonth();
        dayOfMonth = DateFields.getDay();
    }

    /**
     * 判断是否是未成年
     *
     * @param birthday
     * @param format
     * @return
     */
    public final boolean isMinor(String birthday, String format) {
        boolean flag = false;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date date = dateFormat.parse(birthday);
            if (null != date) {
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DATE);

                Calendar cal1 = Calendar.getInstance();
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH) + 1;
                int day1 = cal1.get(Calendar.DATE);

                // Takes the year difference, minus one if this year's birthday is still ahead.
                // Born 14 years back with the birthday five days away gives age 14, month2 0 and
                // day2 -5, so age becomes 13 and the result is true. A birth year equal to or
                // after the current one sets age to 0, which also counts as minor.
                int age = year1 - year;
                int month2 = month1 - month;
                int day2 = day1 - day;
                if (age > 0) {
                    //没有到生日
                    if (month2 < 0 || (month2 == 0 && day2 < 0)) {
                        age -= 1;
                    }
                } else {
                    //这个说明生日比系统时间还大
                    age = 0;
                }
                //这个说明不满14周岁
                if (age <= 13) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            //当生日格式化不对的时候
            flag = false;
        }
        return flag;
    }

    /**
     * Splits the active store's saved birthday with v30.P0, pushes the parts into the view, then
     * refreshes the reference fields.
     */
    public void loadBirthday() {
        DateFields DateFields;
        if (useV2Store) {
            DateFields = v30.P0(v2Store.getUser().getBirthday());
            view.setYear(DateFields.getYear());
            view.setMonth(DateFields.getMonth());
            view.setDay(DateFields.getDay());
        } else {
            DateFields = v30.P0(legacyStore.getUser().getBirthday());
            view.setYear(DateFields.getYear());
            view.setMonth(DateFields.getMonth());
            view.setDay(DateFields.getDay());
        }
        loadBirthdayFields();
    }

    /**
     * Persists the view's current date through the active store's saveUser without any of
     * validateBirthday's checks.
     */
    public void saveBirthday() {
        if (useV2Store) {
            AppUser2 user = v2Store.getUser();
            user.setBirthday(getBirthdayString());
            v2Store.saveUser(user);
        } else {
            AppUser user = legacyStore.getUser();
            user.setBirthday(getBirthdayString());
            legacyStore.saveUser(user);
        }
    }

    /**
     * Sets the day picker's maximum for a month number, and a month outside 1..12 leaves it
     * unchanged. February's leap test reads the view's year: a year divisible by 4 and not by 100,
     * or divisible by 400, gets 29, so a year divisible by 100 but not 400 gets 28.
     */
    public void adjustDaysForMonth(int month) {

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                view.setMaxDay(DAYS_LONG);
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                view.setMaxDay(DAYS_SHORT);
                break;

            case 2:
                int year = view.getYear();
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    view.setMaxDay(DAYS_FEB_LEAP);
                } else {
                    view.setMaxDay(DAYS_FEB);
                }
                break;

        }

    }

    /**
     * When the picked year equals the reference year, months are capped at the reference month,
     * and from that month on days are capped at the reference day. Earlier months, and all months
     * of other years, get the month's normal length.
     */
    public void onDateChanged(int year, int month, int dayOfMonth) {

        loadBirthdayFields();
        view.setMaxYear(this.year);

        if (this.year == year) {
            view.setMaxMonth(this.month);
            if (month >= this.month) {
                view.setMaxDay(this.dayOfMonth);
            } else {
                adjustDaysForMonth(month);
            }
        } else {
            view.setMaxMonth(BirthdayManager.MAX_MONTH);
            adjustDaysForMonth(month);
        }
    }

    /**
     * Applies the same limits as onDateChanged.
     */
    public void onDateSelected(int year, int month, int dayOfMonth) {
        loadBirthdayFields();
        view.setMaxYear(this.year);

        if (this.year == year) {
            view.setMaxMonth(this.month);
            if (month >= this.month) {
                view.setMaxDay(this.dayOfMonth);
            } else {
                adjustDaysForMonth(month);
            }
        } else {
            view.setMaxMonth(BirthdayManager.MAX_MONTH);
            adjustDaysForMonth(month);
        }
    }

    /**
     * Rejects the date if isDateInPast holds, then if isMinor holds. Only a date passing both
     * checks is written into the user and sent through the active store's updateUser call, and no
     * result is returned here.
     */
    public void validateBirthday() {
        //Check是否小于等于当前日期
        String birthday = getBirthdayString();
        if (SmartBedUtils.isDateInPast(birthday)) {
            // 生日必须小于当前日期
            view.showError("您穿越了哦，请检查您设置的日期哦");
        } else if (isMinor(birthday, "yyyy-MM-dd")) {
            view.showError("年龄不能小于14周岁。");
        } else {
            if (useV2Store) {
                AppUser2 user = v2Store.getUser();
                user.setBirthday(getBirthdayString());
                AliFunction.updateUser(context, user);
            } else {
                AppUser user = legacyStore.getUser();
                user.setBirthday(getBirthdayString());
                SmartBedApi.updateUser(context, user);
            }
        }
    }
}
