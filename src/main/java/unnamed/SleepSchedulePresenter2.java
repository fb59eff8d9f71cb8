package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;
import java.util.Objects;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import org.apache.commons.lang3.StringUtils;

/**
 * Drives the sleep and wake time pickers. Mode 1 edits the sleep time, mode 2 the wake time; each
 * time is held both as "HH:MM" text and as hour and minute fields.
 */
public class SleepSchedulePresenter2 {
    public Context context;
    public DeviceView view;
    public String sleepTimeText = null;
    public String wakeTimeText = null;
    public io.realm.Realm realm;
    public boolean sleepSet = false;
    public boolean wakeSet = false;
    /**
     * Sleep picker hours by index, 18 through 7. Order matters: indexOfHour and onPickerConfirmed
     * map between index and hour, and the last entry (7) allows only :00.
     */
    public String[] sleepHours = {"18", "19", "20", "21",
            "22", "23", "0", "1", "2", "3", "4", "5", "6", "7"};
    public int mode = 1;
    public int wakeHour, wakeMinute, sleepHour, sleepMinute;
    /**
     * Wake picker hours by index, 23 through 12; the last entry (12) allows only :00.
     */
    public String[] wakeHours = {"23", "0", "1", "2",
            "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    public AppUserModel userRepo;
    public boolean useNewApi = false;
    public AppUser2Model userRepoV2;
    public int durationHours = 0;
    public String[] timeParts;
    /**
     * Lets a stored 00:00/00:00 pair trigger view.refresh only on the first load.
     */
    public boolean firstSubmit = true;

    public SleepSchedulePresenter2 (Context context, DeviceView view) {
        this.context = context;
        this.view = view;
        // The Realm opened here stays open until closeRealm is called.
        this.realm = io.realm.Realm.getDefaultInstance();
        useNewApi = SmartBedUtils.isSmartModeEnabled(context);
        // Chosen once; only the matching repository is created and the other stays null.
        if (useNewApi) {
            userRepoV2 = new AppUser2Model(realm);
        } else {
            userRepo = new AppUserModel(realm);
        }
    }

    public void releaseDevice() {
        SmartBedUtils.clearAppData(context);
    }

    public void closeRealm() {
        realm.close();
    }

    public void onMessageEvent(MessageEvent event) {
        try {
            Map message = (Map)event.getMessage();

            // On the new API, status 20002 shows the view and skips the event-type handling. A
            // missing status fails on unboxing, which the catch below only logs.
            if (useNewApi && 20002 == (Integer)message.get("status")) {
                view.show();
                return;
            }

            switch (event.getEventType()) {
                // 136 hides the view, then shares the status handling of 5.
                case 136:
                    view.hide();
                    // falls through
                case 5:
                    if ((Integer)message.get("status") == 0) {
                        view.setText("设置成功");
                        // Persists what the view currently shows, not the hour and minute fields.
                        saveTime();
                    } else {
                        view.showError((String)message.get("responseString"));
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hour and minute set the side named by mode; the other side is parsed from wakeTimeText or
     * sleepTimeText, which must be non-null "H:MM". Leaves wakeHour and wakeMinute shifted, not
     * clock values. Example: sleep 23:30, wake 6:15 gives wakeHour 29 and wakeMinute 75, so
     * subtitle 6 and hint 45.
     */
    public final void setTimeRange(int hour, int minute, int mode) {
        if (1 == mode) {
            timeParts = wakeTimeText.split(":");
            wakeHour = Integer.parseInt(timeParts[0]);
            wakeMinute = Integer.parseInt(timeParts[1]);
            sleepHour = hour;
            sleepMinute = minute;
        } else {
            timeParts = sleepTimeText.split(":");
            sleepHour = Integer.parseInt(timeParts[0]);
            sleepMinute = Integer.parseInt(timeParts[1]);
            wakeHour = hour;
            wakeMinute = minute;
        }

        // If wake hour is not after sleep hour (e.g., wake at 6, sleep at 23),
        // add 24 to wake hour to handle overnight sleep period
        if (wakeHour <= sleepHour) {
            wakeHour += 24;
        }

        // If wake minute is less than sleep minute, borrow an hour
        if (wakeMinute < sleepMinute) {
            if (wakeHour == sleepHour) {
                wakeHour += 24;
            }

            wakeHour--;
            wakeMinute += 60;
        }

        // Calculate total sleep duration
        durationHours = wakeHour - sleepHour;
        // Update UI with calculated values
        view.setSubtitle((wakeHour - sleepHour) + "");
        view.setHint((wakeMinute - sleepMinute) + "");
    }

    /**
     * Compares numerically, so "07" matches "7"; "07" in mode 1 gives 13. An hour not in the list
     * returns 0, the same as the first entry.
     */
    public final int indexOfHour(String hourValue, int mode) {
        String[] hoursArray;

        if (1 == mode) {
            hoursArray = sleepHours;
        } else {
            hoursArray = wakeHours;
        }

        for (int i = 0; i < hoursArray.length; i++) {
            if (Integer.parseInt(hourValue) == Integer.parseInt(hoursArray[i])) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Flags are set before parsing so that "" or the placeholder "点击设置" counts as unset. Such text
     * throws NumberFormatException below, caught here, so validation and enforceMinimumDuration
     * are skipped.
     */
    public final void applyTimes(boolean isLatest, String sleep, String wake) {
        try {
            view.setName(sleep);
            view.setMessage(wake);

            if ("".equals(sleep) || "点击设置".equals(sleep)) {
                sleepSet = false;
            } else {
                sleepSet = true;
            }

            if ("".equals(wake) || "点击设置".equals(wake)) {
                wakeSet = false;
            } else {
                wakeSet = true;
            }

            timeParts = wake.split(":");
            wakeHour = Integer.parseInt(timeParts[0]);
            wakeMinute = Integer.parseInt(timeParts[1]);
            timeParts = sleep.split(":");
            sleepHour = Integer.parseInt(timeParts[0]);
            sleepMinute = Integer.parseInt(timeParts[1]);
            // Validation clamps the fields before enforceMinimumDuration reads them. Passing 1
            // moves the wake time if the span is too short.
            validateSleepTime(sleep);
            validateWakeTime(wake);
            enforceMinimumDuration(1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void loadSavedTime() {
        try {
            if (useNewApi) {
                AppUser2 appUserV2 = userRepoV2.getUser();
                // Stored times are used only when both are non-empty; otherwise the view's current
                // text is applied.
                if (appUserV2.getSleepTime() != null && appUserV2.getWakeTime() != null
                        && !StringUtils.isEmpty(appUserV2.getSleepTime()) && !StringUtils.isEmpty(appUserV2.getWakeTime())) {
                    sleepTimeText = appUserV2.getSleepTime();
                    wakeTimeText = appUserV2.getWakeTime();
                    // After the first load, a stored 00:00/00:00 pair is applied like any other.
                    if (Objects.equals(sleepTimeText, "00:00") && Objects.equals(wakeTimeText, "00:00") && firstSubmit) {
                        firstSubmit = false;
                        view.refresh();
                    } else {
                        applyTimes(true, sleepTimeText, wakeTimeText);
                    }
                } else {
                    sleepTimeText = view.getText();
                    wakeTimeText = view.getLabel();
                    applyTimes(true, sleepTimeText, wakeTimeText);
                }
            } else {
                AppUser appUser = userRepo.getUser();
                if (appUser.getSleepTime() != null && appUser.getWakeTime() != null
                        && !StringUtils.isEmpty(appUser.getSleepTime()) && !StringUtils.isEmpty(appUser.getWakeTime())) {
                    sleepTimeText = appUser.getSleepTime();
                    wakeTimeText = appUser.getWakeTime();
                    applyTimes(true, sleepTimeText, wakeTimeText);
                } else {
                    sleepTimeText = view.getText();
                    wakeTimeText = view.getLabel();
                    applyTimes(true, sleepTimeText, wakeTimeText);
                }
            }
        } catch (NumberFormatException e) {
            sleepTimeText = view.getText();
            wakeTimeText = view.getLabel();
            applyTimes(true, sleepTimeText, wakeTimeText);
        }
    }

    /**
     * Stores the view's text, so the view must already show the confirmed times.
     */
    public void saveTime() {
        if (useNewApi) {
            AppUser2 appUserV2 = userRepoV2.getUser();
            appUserV2.setSleepTime(view.getText());
            appUserV2.setWakeTime(view.getLabel());
            userRepoV2.saveUser(appUserV2);
        } else {
            AppUser appUser = userRepo.getUser();
            appUser.setSleepTime(view.getText());
            appUser.setWakeTime(view.getLabel());
            userRepo.saveUser(appUser);
        }
    }

    /**
     * Reads durationHours from the last setTimeRange or enforceMinimumDuration call; it starts at
     * 0, so this is true until one of them has run.
     */
    public final boolean isDurationTooShort() {
        // Check if sleep duration is less than 5 hours
        return durationHours < 5;
    }

    /**
     * The parameter picks which side moves when the span is short; the mode field picks which side
     * gets a default when unset. Every call writes both times to the view and marks both as set.
     */
    public final void enforceMinimumDuration(int mode) {
        int calculatedDuration;

        if (1 == this.mode && !wakeSet) {
            // Sleep picker with no wake time set yet: default wake time to 7:00
            this.wakeHour = 7;
            this.wakeMinute = 0;
        } else if (2 == this.mode && !sleepSet) {
            // Wake picker with no sleep time set yet: default sleep time to 23:00
            this.sleepHour = 23;
            this.sleepMinute = 0;
        }

        // Calculate total sleep duration in hours
        // Hours before the start of each picker's range are shifted to the next day
        int normalizedSleepHour = sleepHour >= 18 ? sleepHour : sleepHour + 24;
        int normalizedWakeHour = wakeHour >= 23 ? wakeHour : wakeHour + 24;
        // Example: sleep 23:30, wake 06:15 gives 30 - 23 = 7, then 6 after the minute check. Sleep
        // 02:00, wake 05:00 gives 29 - 26 = 3.
        calculatedDuration = normalizedWakeHour - normalizedSleepHour;

        // Check if minutes cause the duration to be less than full hours
        if ((wakeMinute - sleepMinute) < 0) {
            calculatedDuration -= 1;
        }

        // Whole hours only; minutes count just when wake minutes are below sleep minutes.
        durationHours = calculatedDuration;
        int minimumDuration = 5; // Minimum sleep duration requirement

        // Check if duration is less than minimum required
        if (minimumDuration > calculatedDuration) {
            // Example, mode 1: sleep 02:00 moves wake to 07:00; sleep 22:30 moves wake to 03:30.
            if (1 == mode) {
                // Mode 1: move wake time to the minimum duration after sleep time
                if (sleepHour + minimumDuration > 23) {
                    // Wraps around to early morning
                    this.wakeHour = sleepHour + minimumDuration - 24;
                } else {
                    // Stays within same day
                    this.wakeHour = sleepHour + minimumDuration;
                }
                this.wakeMinute = sleepMinute;
            } else {
                // Mode 2: move sleep time to the minimum duration before wake time
                if (wakeHour - minimumDuration < 0) {
                    // Wraps around to previous day
                    this.sleepHour = wakeHour - minimumDuration + 24;
                } else {
                    // Stays within same day
                    this.sleepHour = wakeHour - minimumDuration;
                }
                // Example, mode 2: wake 03:00 moves sleep to 22:00.
                this.sleepMinute = wakeMinute;
            }
            // After the move, the span is exactly five hours, with equal minutes.
            this.durationHours = minimumDuration;
        }

        // Wake time
        StringBuilder stringBuilder = new StringBuilder();
        String origin = wakeHour > 9 ? "" + wakeHour : "0" + wakeHour;
        stringBuilder.append(origin).append(":");
        origin = wakeMinute > 9 ? "" + wakeMinute : "0" + wakeMinute;
        stringBuilder.append(origin);

        String promptText = stringBuilder.toString();
        view.setMessage(promptText);

        // Sleep time
        stringBuilder = new StringBuilder();
        origin = sleepHour > 9 ? "" + sleepHour : "0" + sleepHour;
        stringBuilder.append(origin).append(":");
        origin = sleepMinute > 9 ? "" + sleepMinute : "0" + sleepMinute;
        stringBuilder.append(origin);
        promptText = stringBuilder.toString();
        view.setName(promptText);
        this.wakeSet = true;
        this.sleepSet = true;
    }

    /**
     * Accepted wake hours are 23 and 0 to 11, plus 12:00 exactly. 12 with minutes becomes 12:00;
     * any other hour becomes 23:00. In range, the caller's text is shown unchanged.
     */
    public final void validateWakeTime(String formattedTime) {
        // Check if wake time is after 12 PM (noon)
        if (12 == wakeHour && wakeMinute != 0) {
            // Reset to 12:00 PM if it's exactly 12 but has minutes
            formattedTime = "12:00";
            view.setMessage(formattedTime);
            wakeHour = 12;
            wakeMinute = 0;
        } else if (23 != wakeHour && (wakeHour < 0 || 12 < wakeHour)) {
            // Reset to 11:00 PM if time is not within acceptable range
            formattedTime = "23:00";
            view.setMessage(formattedTime);
            wakeHour = 23;
            wakeMinute = 0;
        } else {
            view.setMessage(formattedTime);
        }
    }

    /**
     * Reads the mode field, so showPicker sets it first. The value passed is the highest
     * selectable minute; only the last hour of each list is capped at 0.
     */
    public void updateMinutePicker(int hourIndex) {
        // Update minute picker range based on selected hour
        if (1 == mode) {
            // Sleep mode: if last item in hours list, limit minutes to 0
            if (hourIndex == sleepHours.length - 1) {
                view.setMode(0);
            } else {
                view.setMode(59);
            }
        } else {
            // Wake mode: if last item in hours list, limit minutes to 0
            if (hourIndex == wakeHours.length - 1) {
                view.setMode(0);
            } else {
                view.setMode(59);
            }
        }
    }

    /**
     * Checks durationHours from the last computation. Local saving happens later, in
     * onMessageEvent on status 0. Only the new API path dismisses the view here.
     */
    public void submitSchedule() {
        // Validate that sleep duration is at least 5 hours
        if (isDurationTooShort()) {
            view.showError("设置睡眠时间段小于5小时，则无法生成睡眠报告，请重新设置！");
        } else {
            if (useNewApi) {
                AppUser2 appUserV2 = userRepoV2.getUser();
                appUserV2.setSleepTime(view.getText());
                appUserV2.setWakeTime(view.getLabel());
                view.dismiss2();
                AliFunction.sleepHabit(context, appUserV2);
            } else {
                AppUser appUser = userRepo.getUser();
                appUser.setSleepTime(view.getText());
                appUser.setWakeTime(view.getLabel());
                SmartBedApi.updateUser(context, appUser);
            }
        }
    }

    /**
     * Accepted sleep hours are 18 to 23 and 0 to 6. Hour 7 with any minute becomes 7:00; any other
     * hour becomes 18:00. In range, the caller's text is shown unchanged.
     */
    public final void validateSleepTime(String formattedTime) {
        // Check if sleep time is within acceptable range (18:00 to 7:00)
        if (7 == sleepHour) {
            // Clamp to 7:00 when the hour is 7
            formattedTime = "7:00";
            view.setName(formattedTime);
            sleepHour = 7;
            sleepMinute = 0;
        } else if ((18 > sleepHour || 23 < sleepHour) && (sleepHour < 0 || 7 <= sleepHour)) {
            // Reset to 18:00 if time is not within acceptable range
            formattedTime = "18:00";
            view.setName(formattedTime);
            sleepHour = 18;
            sleepMinute = 0;
        } else {
            view.setName(formattedTime);
        }
    }

    // Format hour and minute into time string based on mode
    public void formatTime(int hour, int minute, int mode) {
        StringBuilder timeBuilder = new StringBuilder();

        // Format hour with leading zero for single digits
        if (hour < 10) {
            timeBuilder.append("0" + hour + ":");
        } else {
            timeBuilder.append(hour + ":");
        }

        // Format minute with leading zero for single digits
        if (minute < 10) {
            timeBuilder.append("0" + minute);
        } else {
            timeBuilder.append(minute);
        }

        // Updates only the text and view; the hour and minute fields and durationHours keep their
        // values.
        if (1 == mode) {
            sleepTimeText = timeBuilder.toString();
            view.setName(sleepTimeText);
        } else {
            wakeTimeText = timeBuilder.toString();
            view.setMessage(wakeTimeText);
        }
    }

    public void showPicker(int position, String selectedTime) {
        // Set first, because updateMinutePicker reads this field.
        mode = position;
        timeParts = selectedTime.split(":");

        // Set default times if no time is selected
        if (selectedTime.equals("点击设置")) {
            // The placeholder has no colon, so it is replaced before timeParts[1] is read.
            if (1 == mode) {
                // Sleep mode: default to 23:00
                selectedTime = "23:00";
            } else {
                // Wake mode: default to 07:00
                selectedTime = "07:00";
            }
            timeParts = selectedTime.split(":");
        }

        // Update minute picker range based on hour selection
        try {
            String hour = timeParts[0];
            updateMinutePicker(indexOfHour(hour, mode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set picker hour and minute values
        try {
            String hour = timeParts[0];
            String minute = timeParts[1];
            // An hour missing from the list puts the picker on index 0.
            view.setRange(indexOfHour(hour, mode), Integer.parseInt(minute), mode);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void onPickerConfirmed() {
        try {
            String promptText;
            // Get hour and minute from picker and update UI/state based on mode
            int hourIndex = view.getIndex();
            int minute = view.getCount();

            if (1 == mode) {
                // Sleep mode: parse hour from sleepHours array
                int hour = Integer.parseInt(sleepHours[hourIndex]);
                // Ensure minutes are 0 when hour is 7
                if (hour == 7) {
                    // Matches the 0-minute cap updateMinutePicker sets for the last hour.
                    minute = 0;
                }
                // Format final time string
                StringBuilder timeBuilder = new StringBuilder();
                String origin = hour > 9 ? "" + hour : "0" + hour;
                timeBuilder.append(origin).append(":");
                origin = minute > 9 ? "" + minute : "0" + minute;
                timeBuilder.append(origin);

                promptText = timeBuilder.toString();
                view.setName(promptText);
                sleepHour = hour;
                sleepMinute = minute;
                // Passes 1 so a short span moves the wake time and keeps the sleep time just
                // picked; both view texts are rewritten.
                enforceMinimumDuration(1);
            } else {
                // Wake mode: parse hour from wakeHours array
                int hour = Integer.parseInt(wakeHours[hourIndex]);
                // Ensure minutes are 0 when hour is 12
                if (hour == 12) {
                    minute = 0;
                }
                // Format final time string
                StringBuilder timeBuilder = new StringBuilder();
                String origin = hour > 9 ? "" + hour : "0" + hour;
                timeBuilder.append(origin).append(":");
                origin = minute > 9 ? "" + minute : "0" + minute;
                timeBuilder.append(origin);

                promptText = timeBuilder.toString();
                view.setMessage(promptText);
                wakeHour = hour;
                wakeMinute = minute;
                // Passes 2 so a short span moves the sleep time instead.
                enforceMinimumDuration(2);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
