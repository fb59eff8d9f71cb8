/*
 * Manages a sleep and wake time setting: it reads stored times from a Realm-backed user record,
 * using one of two user models chosen at construction. It parses those times into shared hour and
 * minute fields, clamps and validates them, and sends edits to a remote service. The view's text
 * holds the sleep time and its label the wake time. confirmSleepSchedule checks the window and
 * sends it, and onMessageEvent, on a status-0 message, writes the view's times back to the local
 * record.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;
import java.util.Objects;

import io.realm.Realm;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import org.apache.commons.lang3.StringUtils;

public class SleepSchedulePresenter {

    public DeviceView view;
    public Context context;

    /**
     * Opened with Realm.getDefaultInstance in the constructor and shared with whichever repository
     * is built; closeRealm must be called to release it.
     */
    public Realm realm;
    /**
     * Only one of repository and v2Repository is created, chosen by useV2, and the other stays
     * null, so every method that touches them branches on useV2 first.
     */
    public AppUserModel repository;
    public AppUser2Model v2Repository;

    /**
     * 1 means the start (sleep) time is being edited and any other value means the end (wake)
     * time; set by onTimePicked and read by useCurrentTime.
     */
    public int mode = 1;

    public String sleepTime = null;
    public String wakeTime = null;

    public boolean useV2 = false;

    public int startHour;
    public int endHour;
    public String[] timeParts;

    public int duration = 0;
    public int startMinute;
    public int endMinute;

    /**
     * Lets loadSleepSchedule call view.refresh only the first time it replaces a stored
     * 00:00/00:00 pair.
     */
    public boolean firstRun = true;

    public SleepSchedulePresenter(Context context, DeviceView view) {
        this.context = context;
        this.view = view;
        this.realm = Realm.getDefaultInstance();
        this.useV2 = SmartBedUtils.isSmartModeEnabled(context);
        if (this.useV2) {
            this.v2Repository = new AppUser2Model(realm);
        } else {
            this.repository = new AppUserModel(realm);
        }
    }

    // True when the chosen sleep window is shorter than five hours.
    public final boolean isSleepWindowTooShort() {
        // Adds 24 to an end hour of 12 or less so a window past midnight stays positive, and
        // subtracts one hour when the end minutes are below the start minutes. Example: 22:30 to
        // 07:00 gives 31 - 22 - 1 = 8. The returned answer comes only from the checks below.
        duration = (endHour <= 12 ? endHour + 24 : endHour)
                - startHour
                - (endMinute - startMinute < 0 ? 1 : 0);

        // Equal start and end times count as not too short.
        if (startHour == endHour && startMinute == endMinute) return false;
        if ((endHour - startHour) - (endMinute - startMinute < 0 ? 1 : 0) >= 5) return false;
        // A negative same-day span means the window crosses midnight, so it is measured again with
        // 24 added. Example: 23:30 to 03:00 gives 27 - 23 - 1 = 3, under five, so the method
        // returns true.
        if ((endHour - startHour) - (endMinute - startMinute < 0 ? 1 : 0) < 0) {
            if ((endHour + 24 - startHour) - (endMinute - startMinute < 0 ? 1 : 0) >= 5) return false;
        }
        return true;
    }

    public void onDataChanged(int duration) {
    }

    public void initDeviceState() {
        SmartBedUtils.clearAppData(context);
    }

    public void closeRealm() {
        realm.close();
    }

    /**
     * The message is cast to a Map carrying status and responseString; in v2 mode a status of
     * 20002 shows the view and stops, whatever the event type.
     */
    public void onMessageEvent(MessageEvent messageEvent) {
        try {
            Map map = (Map) messageEvent.getMessage();
            if (useV2 && 20002 == (Integer) map.get("status")) {
                view.show();
                return;
            }
            switch (messageEvent.getEventType()) {
                // Event 136 hides the view and then runs the same status handling as event 5;
                // other event types are ignored.
                case 136:
                    view.hide();
                    // falls through
                case 5:
                    // Status 0 shows a success text and copies the view's times into the stored
                    // user record; any other status shows the response text as an error.
                    if ((Integer) map.get("status") == 0) {
                        view.setText("设置成功");
                        saveSleepSchedule();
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
     * Stored times are used when both are non-null and non-empty; otherwise the view's current
     * texts are reparsed. Either way, applyTimes writes them to the view and to the hour and
     * minute fields.
     */
    public void loadSleepSchedule() {
        try {
            if (useV2) {
                AppUser2 user = v2Repository.getUser();
                if (user.getSleepTime() != null && user.getWakeTime() != null) {
                    if (!StringUtils.isEmpty(user.getSleepTime())
                            && !StringUtils.isEmpty(user.getWakeTime())) {
                        sleepTime = user.getSleepTime();
                        wakeTime = user.getWakeTime();
                        // In v2 mode a stored 00:00 to 00:00 pair is replaced by 22:00 to 08:00
                        // before parsing.
                        if (Objects.equals(sleepTime, "00:00") && Objects.equals(wakeTime, "00:00")) {
                            sleepTime = "22:00";
                            wakeTime = "08:00";
                            if (firstRun) {
                                firstRun = false;
                                view.refresh();
                            }
                        }
                        applyTimes(true, sleepTime, wakeTime);
                        return;
                    }
                }
                sleepTime = view.getText();
                wakeTime = view.getLabel();
                applyTimes(true, sleepTime, wakeTime);
            } else {
                AppUser user = repository.getUser();
                if (user.getSleepTime() != null && user.getWakeTime() != null) {
                    if (!StringUtils.isEmpty(user.getSleepTime())
                            && !StringUtils.isEmpty(user.getWakeTime())) {
                        sleepTime = user.getSleepTime();
                        wakeTime = user.getWakeTime();
                        applyTimes(true, sleepTime, wakeTime);
                        return;
                    }
                }
                sleepTime = view.getText();
                wakeTime = view.getLabel();
                applyTimes(true, sleepTime, wakeTime);
            }
        } catch (NumberFormatException e) {
            sleepTime = view.getText();
            wakeTime = view.getLabel();
            applyTimes(true, sleepTime, wakeTime);
        }
    }

    /**
     * The sleep time comes from view.getText and the wake time from view.getLabel, the same
     * pairing used when loading and confirming.
     */
    public void saveSleepSchedule() {
        if (useV2) {
            AppUser2 user = v2Repository.getUser();
            user.setSleepTime(view.getText());
            user.setWakeTime(view.getLabel());
            v2Repository.saveUser(user);
            return;
        }
        AppUser user = repository.getUser();
        user.setSleepTime(view.getText());
        user.setWakeTime(view.getLabel());
        repository.saveUser(user);
    }

    /**
     * Hours 0–11, 23 and 12:00 keep the given text. Hour 12 with nonzero minutes snaps to 12:00, and
     * anything else becomes 23:00.
     */
    public final void applyWakeTime(String value) {
        // Uses the end fields left by applyTimes or useCurrentTime; snapping writes them back so
        // later window checks see the clamped time.
        if (12 == endHour && endMinute != 0) {
            view.setMessage("12:00");
            endHour = 12;
            endMinute = 0;
        } else if (23 == endHour || (endHour >= 0 && 12 >= endHour)) {
            view.setMessage(value);
        } else {
            view.setMessage("23:00");
            endHour = 23;
            endMinute = 0;
        }
    }

    /**
     * Hours 0–6, 18–23 and 7:00 keep the given text. Hour 7 with nonzero minutes snaps to 7:00, and
     * anything else becomes 18:00.
     */
    public final void applyStartTime(String value) {
        // Snapped values are written back so isSleepWindowTooShort sees the clamped start time.
        if (7 == startHour && startMinute != 0) {
            view.setName("7:00");
            startHour = 7;
            startMinute = 0;
        } else if ((18 <= startHour && 23 >= startHour) || (startHour >= 0 && 7 >= startHour)) {
            view.setName(value);
        } else {
            view.setName("18:00");
            startHour = 18;
            startMinute = 0;
        }
    }

    /**
     * Shows both texts first, then parses end before start. Only NumberFormatException is caught,
     * so a bad start text leaves the new end values beside the old start values, and text without
     * a colon throws ArrayIndexOutOfBoundsException to the caller.
     */
    public final void applyTimes(boolean shouldApply, String start, String end) {
        try {
            view.setName(start);
            view.setMessage(end);
            timeParts = end.split(":");
            endHour = Integer.parseInt(timeParts[0]);
            endMinute = Integer.parseInt(timeParts[1]);
            timeParts = start.split(":");
            startHour = Integer.parseInt(timeParts[0]);
            startMinute = Integer.parseInt(timeParts[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void useCurrentTime() {
        try {
            int hour = view.getIndex();
            int minute = view.getCount();
            // Pads values below 10 with a leading zero, e.g. hour 7 and minute 5 give "07:05",
            // while 12 and 30 give "12:30".
            String result = (hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute));
            if (1 == mode) {
                startHour = hour;
                startMinute = minute;
                view.setName(result);
            } else {
                endHour = hour;
                endMinute = minute;
                view.setMessage(result);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which end is being edited in mode, then passes the value's hour and minute, together
     * with mode, to view.setRange.
     */
    public void onTimePicked(int isStart, String value) {
        mode = isStart;
        timeParts = value.split(":");
        // The placeholder text holds no numbers, so it is replaced by 22:00 for the start or 08:00
        // for the end and split again.
        if (value.equals("点击设置")) {
            if (1 == mode) {
                value = "22:00";
            } else {
                value = "08:00";
            }
            timeParts = value.split(":");
        }
        try {
            view.setRange(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), mode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses windows under five hours with an error message. Otherwise it copies the view's times
     * into the user record and sends it remotely: in v2 mode through AliFunction.sleepHabit after
     * dismissing the view, else through SmartBedApi.updateUser. No local save happens here;
     * saveSleepSchedule, run from onMessageEvent on status 0, does that.
     */
    public void confirmSleepSchedule() {
        if (isSleepWindowTooShort()) {
            view.showError("设置睡眠时间段小于5小时，则无法生成睡眠报告，请重新设置！");
            return;
        }
        if (useV2) {
            AppUser2 user = v2Repository.getUser();
            user.setSleepTime(view.getText());
            user.setWakeTime(view.getLabel());
            view.dismiss2();
            AliFunction.sleepHabit(context, user);
            return;
        }

        AppUser user = repository.getUser();
        user.setSleepTime(view.getText());
        user.setWakeTime(view.getLabel());
        SmartBedApi.updateUser(context, user);
    }
}
