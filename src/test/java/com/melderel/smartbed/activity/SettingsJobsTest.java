/*
 * Runs the My screen's settings jobs end to end against the cloud server the tests run
 * (CloudServer and its store) and, where a bed is needed, the bed from BedControlJobsTest. Each
 * test seeds an account, logs in through home with the Jobs rule, and drives screens by clicks and
 * picker values. It waits with waitFor for asynchronous replies, then checks what the cloud store
 * holds and what a reopened screen shows. Screens that no screen of the app opens are opened
 * directly behind a logged-in home. setAlarm, saveTime and dialogWith wrap the repeated popup and
 * dialog steps.
 */
package com.melderel.smartbed.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import standin.bed.BedStandIn;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import standin.cloud.Reports;
import standin.cloud.Settings;
import standin.cloud.V2;

import static com.melderel.smartbed.Jobs.answered;
import static com.melderel.smartbed.Jobs.next;
import static com.melderel.smartbed.Jobs.tapDialog;
import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs of the "My" screen run from the home screen against the cloud stand-in: bed alarms, the data
 * window, feedback; and the screens no screen of the app opens (reminders, warning contacts, recommendations),
 * opened directly after logging in through home.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Opens, follows and closes each test's screens and logs in; JUnit only applies a rule held in
     * a public field.
     */
    @Rule
    public final Jobs jobs = new Jobs();

    /** Logs in through home and taps "My". */
    private MyActivity my(int smart, String phone) {
        MainActivity home = jobs.logIn(smart, phone);
        return jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
    }

    /** Sets the time (and for a repeating alarm its days) on the alarm screen the list opened, and saves. */
    private void setAlarm(AlarmActivity list, int hour, int minute, int... days) {
        // The list starts the editor itself on a tap of add or of a row, so the helper follows
        // that screen rather than opening one.
        SettingupAlarmActivity set = jobs.follow(list, SettingupAlarmActivity.class);
        set.tc_time.performClick();
        set.np_hour.setValue(hour);
        set.np_min.setValue(minute);
        set.mPopupWindow.getContentView().findViewById(R.id.tv_time_confirm).performClick();
        // A click toggles the repeat switch, so it is clicked only when days are given and it is
        // still off. An edit without days, like 06:45, leaves a checked switch and its days as
        // they were, which is why the edited row keeps Monday and Wednesday.
        if (days.length > 0 && !set.sc_cyclicity.isChecked()) {
            set.sc_cyclicity.performClick();
        }
        for (int day : days) {
            set.findViewById(day).performClick();
        }
        set.findViewById(R.id.add_task).performClick();
        // The editor finishes only once the save is done, so waiting for it to finish waits for
        // the save.
        waitFor("the alarm saved", set::isFinishing);
    }

    /** My's alarms, with 07:05 on Monday and Wednesday and 22:30 once added and the list read again. */
    private ActivityController<AlarmActivity> alarmsWithTwoAdded(MyActivity my) {
        my.findViewById(R.id.ll_my_alarm).performClick();
        // The tap only records the started intent; next fetches it and jobs.open builds the list
        // under a controller the caller keeps to pause and resume it.
        ActivityController<AlarmActivity> screen = jobs.open(AlarmActivity.class, next(my, AlarmActivity.class));
        AlarmActivity list = screen.get();
        list.findViewById(R.id.ll_alarm_add).performClick();
        setAlarm(list, 7, 5, R.id.tv_settingupalarm_monday, R.id.tv_settingupalarm_wednesday);
        list.findViewById(R.id.ll_alarm_add).performClick();
        setAlarm(list, 22, 30);
        // Pausing and resuming makes the list read its alarms again; the wait for two rows covers
        // that reload.
        screen.pause().resume();
        waitFor("both alarms listed", () -> list.adapter.getCount() == 2);
        return screen;
    }

    /** The alarm rows as shown: "time days; ". */
    private static String rows(AlarmActivity list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so the text is what the adapter binds
            // for that position; an empty list gives an empty string.
            View row = list.adapter.getView(i, null, list.alarmList);
            sb.append(((TextView) row.findViewById(R.id.tv_itemAlarm_time)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_itemAlarm_weekday)).getText()).append("; ");
        }
        return sb.toString();
    }

    @Test
    public void alarmsAddedRepeatingAndOnceAreListedEditedAndDeleted() {
        String phone = "13800138301";
        // The bed is bound and side 0 selected on the cloud through a session of the test's own
        // before the app logs in, so the alarm screen finds a bed in use.
        String token = CloudServer.store.newSession(Jobs.account2(phone).phone);
        V2.call("bed/bind", "device_id=BED0301", token);
        V2.call("bed/select", "device_id=BED0301&bed_side=0", token);
        MyActivity my = my(2, phone);
        ActivityController<AlarmActivity> screen = alarmsWithTwoAdded(my);
        AlarmActivity list = screen.get();
        assertEquals("07:05 周一周三; 22:30 仅响一次; ", rows(list));

        // A click on row 0 opens the editor for the 07:05 alarm, and setting 06:45 with no days
        // edits it in place.
        list.alarmList.performItemClick(null, 0, 0);
        setAlarm(list, 6, 45);
        screen.pause().resume();
        waitFor("the edited alarm listed", () -> rows(list).startsWith("06:45"));
        assertEquals("06:45 周一周三; 22:30 仅响一次; ", rows(list));

        // Opens row 1's swipe menu and clicks the row's second child; the count falling to one
        // shows this deletes the 22:30 alarm.
        list.alarmList.smoothOpenMenu(1);
        ((ViewGroup) list.alarmList.getAdapter().getView(1, null, list.alarmList)).getChildAt(1).performClick();
        waitFor("the deleted alarm gone", () -> list.adapter.getCount() == 1);
        assertEquals("06:45 周一周三; ", rows(list));
        assertEquals(1, CloudServer.store.alarms.size());
        // The one alarm left is stored as a Quartz-style cron: second 0, minute 45, hour 6, any
        // month, weekdays 2 and 4, which are Monday and Wednesday when Sunday is 1.
        assertEquals("0 45 6 ? * 2,4", CloudServer.store.alarms.values().iterator().next().cron);
    }

    /** First generation: the alarms are the bed's timed tasks on FogCloud, where pairing bound the bed. */
    @Test
    public void firstGenerationAlarmsAreTheBedsTasksOnFogCloud() throws Exception {
        String phone = "13700138307";
        // Starts the bed and seeds the first-generation account and its paired bed, whose timed
        // tasks hold the alarms.
        BedControlJobsTest.bed();
        BedControlJobsTest.seedV1Bed(phone, "Contour");
        MyActivity my = my(1, phone);
        ActivityController<AlarmActivity> screen = alarmsWithTwoAdded(my);
        AlarmActivity list = screen.get();
        // First-generation rows join the days with a full-width comma, unlike the second
        // generation's rows.
        assertEquals("07:05 周一，周三; 22:30 仅响一次; ", rows(list));

        list.alarmList.smoothOpenMenu(0);
        ((ViewGroup) list.alarmList.getAdapter().getView(0, null, list.alarmList)).getChildAt(1).performClick();
        waitFor("the deleted alarm gone", () -> list.adapter.getCount() == 1);
        // The first wait may be met by the list's own removal; reading the list again and still
        // finding one row shows the task is gone on the cloud too.
        screen.pause().resume();
        waitFor("the list read again", () -> list.adapter.getCount() == 1);
        assertEquals("22:30 仅响一次; ", rows(list));
    }

    @Test
    public void dataWindowIsSavedWithItsMinutesAndShownOnTheDataScreen() {
        String phone = "13800138302";
        Jobs.account2(phone);
        MyActivity my = my(2, phone);
        my.findViewById(R.id.ll_my_data_report).performClick();
        ActivityController<DataUploadActivity> screen = jobs.open(DataUploadActivity.class,
                next(my, DataUploadActivity.class));
        DataUploadActivity upload = screen.get();
        // The upload screen loads its night window from the cloud; waiting for 22:00 keeps the
        // next taps off a screen still loading.
        waitFor("the night window", () -> "22:00".equals(upload.nightStartText.getText().toString()));

        DataUpSetActivity set = jobs.tapTo(upload, R.id.ll_night_change, DataUpSetActivity.class);
        // These pickers take positions, not clock values: as asserted below, start-hour position 5
        // reads 23, end-hour position 8 reads 07 and end-minute position 5 reads 05, while the
        // untouched start minute reads 00.
        set.startHourPicker.setValue(5);
        set.endHourPicker.setValue(8);
        set.endMinutePicker.setValue(5);
        assertEquals("23:00 07:05", set.startHourPicker.getContentByCurrValue() + ":"
                + set.startMinutePicker.getContentByCurrValue() + " " + set.endHourPicker.getContentByCurrValue()
                + ":" + set.endMinutePicker.getContentByCurrValue());
        set.findViewById(R.id.bt_set).performClick();
        // The save is done once the dataReport call has been answered with code 10000.
        waitFor("the window saved", () -> answered("/v2/user/dataReport 10000"));

        CloudStore.User u = CloudServer.store.user(phone);
        assertEquals("23:00 07:05", u.sleepBedTime + " " + u.sleepWakeTime);
        // Resuming the upload screen makes it show the window the cloud now holds.
        screen.pause().resume();
        waitFor("the new window shown", () -> "23:00 07:05".equals(upload.nightStartText.getText() + " "
                + upload.nightEndText.getText()));
    }

    /** SleepDurationSelect2Activity is opened by no screen of the app: opened directly, behind home. */
    @Test
    public void remindersKeepTheContactTheLeaveTimeAndTheSleepWindow() {
        String phone = "13800138303";
        Jobs.account2(phone);
        jobs.logIn(2, phone);
        ActivityController<SleepDurationSelect2Activity> screen = reminders();
        SleepDurationSelect2Activity remind = screen.get();

        remind.sc_duration_sleep.performClick();
        // Turning the leave reminder on asks for a contact in one dialog and then for a leave time
        // in a second.
        remind.sc_duration_left.performClick();
        waitFor("the contact dialog", () -> dialogWith(R.id.et_phone1) != null);
        ((EditText) dialogWith(R.id.et_phone1).findViewById(R.id.et_phone1)).setText("13900139333");
        dialogWith(R.id.et_phone1).findViewById(R.id.bt_confirm).performClick();
        waitFor("the leave time dialog", () -> dialogWith(R.id.np_leave_duration) != null);
        // Position 3 of the leave-time picker is stored as 15, which the reopened screen shows as
        // 15分钟.
        Dialog duration = dialogWith(R.id.np_leave_duration);
        ((NumberPicker) duration.findViewById(R.id.np_leave_duration)).setValue(3);
        duration.findViewById(R.id.bt_confirm).performClick();
        // A stored reminder without leave_remind means the leave dialog's save has not landed yet,
        // so the wait checks for that key as well.
        waitFor("the reminders stored", () -> Settings.reminder(phone) != null
                && Settings.reminder(phone).has("leave_remind"));
        JsonObject stored = Settings.reminder(phone);
        assertEquals("1 1 13900139333 15", stored.get("sleep_remind").getAsInt() + " "
                + stored.get("leave_remind").getAsInt() + " " + stored.get("warn_to").getAsString() + " "
                + stored.get("leave_duration").getAsInt());

        // Sleep-time picker positions 4 and 6 store 22:30, and the wake time stays at 07:00.
        saveTime(remind, R.id.time1, 4, 6);
        assertTrue(remind.isFinishing());
        assertEquals("22:30 07:00", CloudServer.store.user(phone).sleepTime + " " + CloudServer.store.user(phone).wakeTime);
        jobs.close(screen);

        // The first screen is closed, and a fresh one is opened with no intent, so it has to load
        // everything from the cloud.
        SleepDurationSelect2Activity again = jobs.open(SleepDurationSelect2Activity.class, null).get();
        waitFor("the stored contact", () -> "13900139333".equals(again.tv_phones.getText().toString()));
        assertTrue(again.sc_duration_left.isChecked());
        assertEquals("15分钟 22:30", again.tv_left_duration.getText() + " " + again.tv_sds_starttime.getText());
    }

    /** A wake time of 12:00, the latest the reminder screen offers, is stored and shown again. */
    @Test
    public void remindersKeepAWakeTimeOfNoon() {
        String phone = "13800138353";
        Jobs.account2(phone);
        jobs.logIn(2, phone);
        ActivityController<SleepDurationSelect2Activity> screen = reminders();
        SleepDurationSelect2Activity remind = screen.get();

        // Wake-field positions 13 and 0 store 12:00.
        saveTime(remind, R.id.time2, 13, 0);
        assertEquals("12:00", CloudServer.store.user(phone).wakeTime);
        jobs.close(screen);

        SleepDurationSelect2Activity again = reminders().get();
        assertEquals("12:00", again.tv_sds_endtime.getText().toString());
    }

    /** The reminder screen, opened directly behind home, once it has the stored settings. */
    private ActivityController<SleepDurationSelect2Activity> reminders() {
        ActivityController<SleepDurationSelect2Activity> screen = jobs.open(SleepDurationSelect2Activity.class, null);
        // The presenter's saved JSON gains send_message once the stored settings are read, so
        // callers get a loaded screen.
        waitFor("the reminder settings", () -> screen.get().sleepRemindPresenter.savedJson.has("send_message"));
        return screen;
    }

    /** Sets the time popup of field (time1 sleep, time2 wake) to the pickers' values hour and minute, confirms it and saves. */
    private static void saveTime(SleepDurationSelect2Activity remind, int field, int hour, int minute) {
        // Both time fields share one popup and its pickers; the field clicked decides which time
        // the confirmed values go to, and add followed by the dialog's OK saves both times.
        remind.findViewById(field).performClick();
        remind.hour_np.setValue(hour);
        remind.min_np.setValue(minute);
        remind.timePopup.getContentView().findViewById(R.id.tv_time_confirm).performClick();
        remind.findViewById(R.id.tv_sds_add).performClick();
        tapDialog(R.id.tv_dialog_ok);
    }

    private static Dialog dialogWith(int view) {
        // Only the latest dialog is checked; null comes back while it is hidden or lacks the view,
        // so waitFor can poll until the wanted dialog shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(view) != null ? d : null;
    }

    /** WarnPromptActivity is opened by no screen of the app: opened directly, behind home (first generation). */
    @Test
    public void warningContactsAreStoredAndShownAgain() {
        String phone = "13700138304";
        Jobs.account1(phone);
        jobs.logIn(1, phone);
        ActivityController<WarnPromptActivity> screen = jobs.open(WarnPromptActivity.class, null);
        WarnPromptActivity warn = screen.get();
        // The fields are edited only after the warning settings request has been answered with
        // 0000, so nothing that answer fills in lands after the typing.
        waitFor("the warning settings", () -> answered("/cloud2/api/v3/user/warn/" + phone + " 0000"));

        warn.firstContactEdit.setText("13900139441");
        warn.secondContactEdit.setText("13900139442");
        warn.warnSwitchView.setChecked(true);
        // The setting button asks for confirmation; after OK the contacts and switch are saved and
        // the screen finishes.
        warn.findViewById(R.id.tv_warnprompt_setting).performClick();
        tapDialog(R.id.tv_dialog_ok);
        assertTrue(warn.isFinishing());
        jobs.close(screen);

        WarnPromptActivity again = jobs.open(WarnPromptActivity.class, null).get();
        // Only the first contact is waited for; the second contact and the switch are then checked
        // at once.
        waitFor("the stored contacts", () -> "13900139441".equals(again.firstContactEdit.getText().toString()));
        assertEquals("13900139442", again.secondContactEdit.getText().toString());
        assertTrue(again.warnSwitchView.isChecked());
    }

    /**
     * RecommendationActivity is opened by no screen (BedHomePresenter.checkSleepEvaluation, its opener, is
     * called by nothing): opened directly after home has shown last night's score (first generation).
     */
    @Test
    public void recommendationsListTheCloudsAdviceForLastNightsScore() {
        String phone = "13700138305";
        Jobs.account1(phone);
        JsonObject night = new JsonObject();
        night.addProperty("score", 76);
        night.addProperty("sleep_status", 1);
        night.addProperty("score_detail", "deep_sleep,clear_time");
        // Last night's report is stored under yesterday's date, with score_detail naming
        // deep_sleep and clear_time. The advice map also has sleep_time, which the detail does not
        // name.
        Reports.putNight(phone, LocalDate.now().minusDays(1).toString(), night);
        Settings.advice.put("sleep_time", "早点上床");
        Settings.advice.put("deep_sleep", "睡前少看手机");
        Settings.advice.put("clear_time", "固定起床时间");
        MainActivity home = jobs.logIn(1, phone);
        // Home showing 76 means last night's report has been read before the advice screen opens.
        waitFor("last night's score", () -> "76".equals(home.tvScore.getText().toString()));

        RecommendationActivity advice = jobs.open(RecommendationActivity.class, null).get();
        // Tips come only for the two items in score_detail, in that order, so sleep_time's advice
        // is left out.
        waitFor("the advice", () -> advice.adapter.getItemCount() == 2);
        assertEquals("[睡前少看手机, 固定起床时间]", advice.adapter.tips.toString());
        assertEquals("76", advice.tvScore.getText().toString());
    }

    @Test
    public void feedbackReachesTheCloudWholeWithAnAmpersand() {
        String phone = "13800138306";
        Jobs.account2(phone);
        MyActivity my = my(2, phone);
        Help2Activity help = jobs.tapTo(my, R.id.ll_my_feedback, Help2Activity.class);
        FeedbackActivity feedback = jobs.tapTo(help, R.id.linear_feedback, FeedbackActivity.class);

        // The text holds &, % and =, characters that split or escape form fields, and the cloud
        // must still receive it unchanged.
        feedback.feedbackInput.setText("闹钟没有响 & 50%=一半");
        feedback.findViewById(R.id.bt_feedback).performClick();
        tapDialog(R.id.tv_dialog_ok);
        assertTrue(feedback.isFinishing());
        assertEquals("闹钟没有响 & 50%=一半", CloudServer.store.feedback.get(0).text);
    }

    /**
     * A second-generation account whose bed (the bed stand-in) is bound and in use on the cloud, with no type picked,
     * as pairing leaves it; returns the bed's id.
     */
    private static String seedV2Bed(String phone) throws IOException {
        // bed() starts the bed and gives its device id; the account and a session are created on
        // the cloud without the app.
        String bed = BedControlJobsTest.bed().getDeviceId();
        String token = CloudServer.store.newSession(Jobs.account2(phone).phone);
        // Both bind and select must answer 10000 for the bed to be bound and in use.
        assertEquals(10000, V2.call("bed/bind", "device_id=" + bed, token).get("code").getAsInt());
        assertEquals(10000, V2.call("bed/select", "device_id=" + bed + "&bed_side=0", token).get("code").getAsInt());
        return bed;
    }

    /** The cloud's record of the bed. */
    private static JsonObject cloudBed(String phone, String bed) {
        // Each call opens a new session for the phone and returns the data object of the bed/info
        // reply.
        return V2.call("bed/info", bed, CloudServer.store.newSession(phone)).getAsJsonObject("data");
    }

    /**
     * Second generation: My's anti-snore slider sets the level on the cloud's bed record and its tip's "intervene"
     * sends the cloud a bed order (the app sends the bed neither itself); the lamp switch stays off; the vibration
     * switch makes the remote's keys vibrate; the bed-type entry sets the type on the cloud, which picks the
     * remote's keypad. My, opened again, shows the level and the type.
     */
    @Test
    public void secondGenerationAntiSnoreVibrationAndBedTypeFromMy() throws IOException {
        String phone = "13800138308";
        BedStandIn stand = BedControlJobsTest.bed();
        String bed = seedV2Bed(phone);
        MainActivity home = jobs.logIn(2, phone);
        home.findViewById(R.id.iv_main_my).performClick();
        ActivityController<MyActivity> screen = jobs.open(MyActivity.class, next(home, MyActivity.class));
        MyActivity my = screen.get();
        // The anti-snore slider is enabled once the bed's id has reached My; the lamp switch stays
        // disabled.
        waitFor("the bed on My", () -> my.deviceIdText.length() > 0 && my.antiSnoreSeekBar.isEnabled());
        assertFalse(my.lightSwitch.isEnabled());

        my.antiSnoreSeekBar.setProgress(50);
        // setProgress does not call onStopTrackingTouch, which only follows a touch, so the
        // listener is called directly to make My send the level.
        shadowOf(my.antiSnoreSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(my.antiSnoreSeekBar);
        tapDialog(R.id.tv_message_ok); // "设置成功"
        assertEquals("中", my.antiSnoreStatusText.getText().toString());
        // Progress 50 becomes level 2 on the cloud's bed record.
        assertEquals(2, cloudBed(phone, bed).get("anti_snore_level").getAsInt());
        my.findViewById(R.id.tv_my_tips).performClick();
        // The tip's dialog offers intervention; tapping it sends a bed/control order, which the
        // cloud answers with 10000.
        tapDialog(R.id.tv_ganyuxianyi);
        waitFor("the order sent", () -> answered("/v2/bed/control 10000"));

        // Turns vibration on; its effect is checked on the remote's key at the end.
        my.vibrateSwitch.performClick();
        SelectBedTypeActivity type = jobs.tapTo(my, R.id.ll_my_bed_type, SelectBedTypeActivity.class);
        // The type picker fills from the cloud's list of three types, so the wait covers that
        // request.
        waitFor("the cloud's types", () -> type.bedtypePicker.getDisplayedValues() != null
                && type.bedtypePicker.getDisplayedValues().length == 3);
        assertEquals("SFD", type.bedtypePicker.getDisplayedValues()[2]);
        // Picking position 2 and confirming leaves MIO as the bed_type on the cloud record.
        type.bedtypePicker.setValue(2);
        type.findViewById(R.id.ev_selectbedtype_ok).performClick();
        waitFor("the type set", () -> type.isFinishing());
        assertEquals("MIO", cloudBed(phone, bed).get("bed_type").getAsString());
        jobs.close(screen);

        // My opened again from home reads the level and the type from the cloud.
        MyActivity again = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        waitFor("the level and type shown", () -> "中 ACME".equals(again.antiSnoreStatusText.getText() + " " + again.bedTypeText.getText()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a tap after the last, not a double tap

        BedCtrl2Activity remote = jobs.tapTo(home, R.id.iv_main_bedCtrl, BedCtrl2Activity.class);
        // The remote must hold its TCP connection to the bed before a key is pressed.
        waitFor("the TCP connection", () -> remote.presenter.connected && stand.getClientCount() > 0);
        // Clearing the log leaves only what the key press sends.
        stand.getLog().clear();
        View key = remote.findViewById(R.id.remote_head_up); // the keypad of the type picked (MIO)
        long t = SystemClock.uptimeMillis();
        // The key acts on touch down: the down event alone sends the command the bed logs, and the
        // up event ends the press.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor("the key on the bed", () -> stand.getLog().contains("command 0x1"));
        key.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // With vibration on, the key press vibrated for 50 ms, the duration of the last vibration
        // Robolectric recorded.
        assertEquals(50, shadowOf((Vibrator) my.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * Setting's data switch turns the bed's data reporting off on the cloud; Setting opened again from My (before My
     * has heard from the cloud again) shows it off.
     */
    @Test
    public void settingDataSwitchTurnsTheBedsReportingOffAndShowsItAgain() throws IOException {
        String phone = "13800138309";
        String bed = seedV2Bed(phone);
        MyActivity my = my(2, phone);
        waitFor("the bed on My", () -> my.deviceIdText.length() > 0);
        my.findViewById(R.id.ll_my_setting).performClick();
        ActivityController<SettingActivity> setting = jobs.open(SettingActivity.class, next(my, SettingActivity.class));
        // The user reads the screen before switching: the answers My and Setting asked for have come in.
        Jobs.settle();
        SwitchCompat data = setting.get().findViewById(R.id.sc_setting_dataup);
        // For a bound bed the data switch starts enabled and on.
        assertTrue(data.isEnabled() && data.isChecked());

        data.performClick();
        waitFor("the switch set", () -> ShadowToast.showedToast("设置成功"));
        // The click turns reporting off: the cloud's data_switch becomes 0.
        assertEquals(0, cloudBed(phone, bed).get("data_switch").getAsInt());
        jobs.close(setting);

        // The new Setting comes from the same My, which has not reloaded, and it still shows the
        // switch off.
        SettingActivity again = jobs.tapTo(my, R.id.ll_my_setting, SettingActivity.class);
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_setting_dataup)).isChecked());
    }

    /**
     * SleepDurationSelectActivity (bed and wake time) is opened by no screen of the app (My's sleep-time row only
     * shows the times; its data row opens the data screen): opened directly, behind home.
     */
    @Test
    public void sleepScheduleReachesTheCloudAndIsShownAgain() {
        String phone = "13800138310";
        Jobs.account2(phone);
        jobs.logIn(2, phone);
        ActivityController<SleepDurationSelectActivity> screen = jobs.open(SleepDurationSelectActivity.class, null);
        SleepDurationSelectActivity schedule = screen.get();
        // Before any change the screen shows 22:00 and 07:00.
        assertEquals("22:00 07:00", schedule.tv_sds_starttime.getText() + " " + schedule.tv_sds_endtime.getText());

        // Unlike the reminder screen, these pickers take clock values: 23 and 15 give 23:15, and 6
        // and 45 give 06:45 with the hour padded to two digits.
        schedule.findViewById(R.id.time1_x).performClick();
        schedule.hour_np.setValue(23);
        schedule.min_np.setValue(15);
        schedule.timePopup.getContentView().findViewById(R.id.tv_time_confirm).performClick();
        schedule.findViewById(R.id.time2_x).performClick();
        schedule.hour_np.setValue(6);
        schedule.min_np.setValue(45);
        schedule.timePopup.getContentView().findViewById(R.id.tv_time_confirm).performClick();
        // Add asks for confirmation; after OK the times are on the cloud and the screen has
        // finished.
        schedule.findViewById(R.id.tv_sds_add).performClick();
        tapDialog(R.id.tv_dialog_ok);
        assertTrue(schedule.isFinishing());
        assertEquals("23:15 06:45", CloudServer.store.user(phone).sleepTime + " " + CloudServer.store.user(phone).wakeTime);
        jobs.close(screen);

        SleepDurationSelectActivity again = jobs.open(SleepDurationSelectActivity.class, null).get();
        // The reopened screen shows the stored times, not the 22:00 and 07:00 it starts from.
        assertEquals("23:15 06:45", again.tv_sds_starttime.getText() + " " + again.tv_sds_endtime.getText());
    }
}
