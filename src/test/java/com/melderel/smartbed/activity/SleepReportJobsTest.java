/*
 * Tests that drive the sleep report screens from a logged-in home screen, with nights and naps
 * seeded through Reports before or during a run. Each test seeds the cloud, logs the one test
 * account in as a first- or second-generation user, opens a report from home, waits for the
 * cloud's answer and the view text it produces, then checks the shown figures and, where the
 * report stores data, the Realm row. The JSON builders fix a night from 23:12 to 06:48 and a nap
 * from 12:07 to 12:58, so most expected strings follow from those times. Two tests recreate a
 * report as a phone turn would, and one checks that the evaluation screen closes its Realm when
 * left.
 */
package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.SleepDurationFragment;
import com.melderel.smartbed.activity.fragment.sleepv5.AntiSnore2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.SleepDurationMonth2Fragment;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import standin.cloud.Reports;

import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sleep report jobs run from the home screen against the cloud stand-in (standin.cloud.CloudServer
 * with the nights and naps seeded in standin.cloud.Reports): the second-generation night report and its
 * month view, the first-generation night report, the evaluation of last night and the nap report.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepReportJobsTest {

    /**
     * Every test seeds, logs in and reads back under this one account, so Reports entries and the
     * feedback record's account all match it.
     */
    private static final String PHONE = "13800138010";

    /**
     * The rule supplies the helpers used throughout (logIn, tapTo, open, keep, follow, close).
     */
    @Rule
    public final Jobs jobs = new Jobs();

    /**
     * Taken once per test instance, so every date in a test is worked from the same day even if
     * the run crosses midnight.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * LocalDate.toString gives ISO yyyy-MM-dd, the form used both as the Reports key and as the
     * Realm "date" field looked up below.
     */
    private final String yesterday = today.minusDays(1).toString();

    /**
     * Fails with the view's resource entry name when the id is absent from this root; a view that
     * is not a TextView fails the cast instead.
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + root.getResources().getResourceEntryName(id), v);
        return ((TextView) v).getText().toString();
    }

    /** Taps the view of the screen that shows these words. */
    private static void tap(Activity screen, int id, String words) {
        // Checks the label before clicking, so a choice that moved in the layout fails here rather
        // than as a wrong feedback string later.
        TextView v = screen.findViewById(id);
        assertEquals(words, v.getText().toString());
        v.performClick();
    }

    /** The night that ended on `day`, from 23:12 to 06:48, gone to bed at 22:41. */
    private static JsonObject night(LocalDate day, int grade) {
        // The night is dated by its morning: sleep_time and last_go_bed_time fall on the previous
        // evening, wake_time on `day`.
        String evening = day.minusDays(1).toString();
        String morning = day.toString();
        JsonObject n = new JsonObject();
        // The same number goes in as both grade and score, so either field the screen reads shows
        // it (83 on the home score and report).
        n.addProperty("sleep_grade", grade);
        n.addProperty("score", grade);
        n.addProperty("sleep_status", 0);
        n.addProperty("sleep_time", evening + " 23:12:00");
        n.addProperty("wake_time", morning + " 06:48:00");
        n.addProperty("last_go_bed_time", evening + " 22:41:00");
        n.addProperty("sleep_efficiency", 0.93);
        // Stage points are "date time stage" entries in brackets, three points making two spans:
        // 23:12 to 01:00 and 01:00 to 06:48.
        n.addProperty("sleep_stage", "[" + evening + " 23:12:00 1," + morning + " 01:00:00 2,"
                + morning + " 06:48:00 3]");
        n.addProperty("avg_heart_rate", 58);
        n.addProperty("avg_breath_rate", 13);
        // Two snores here is what the anti-snore page is expected to show in the month test's
        // return to the day view.
        n.addProperty("snore_times", 2);
        n.addProperty("snore_duration", "[3,0,5,2]");
        return n;
    }

    /** A second-generation night: durations in minutes. */
    private static JsonObject night2(LocalDate day, int grade, int minutes) {
        // Deep 121 plus clear 25 makes 146, so shallow takes the rest: for 456 minutes, shallow is
        // 310 and 121+310+25 = 456; left-bed time is outside the sum.
        JsonObject n = night(day, grade);
        n.addProperty("sleep_duration", minutes);
        n.addProperty("deep_sleep_duration", 121);
        n.addProperty("shallow_sleep_duration", minutes - 146);
        n.addProperty("clear_duration", 25);
        n.addProperty("left_bed_duration", 10);
        return n;
    }

    /**
     * Generation 2 seeds a second-generation account, anything else a first-generation one, before
     * logging the same phone in.
     */
    private MainActivity home(int smart) {
        if (smart == 2) {
            Jobs.account2(PHONE);
        } else {
            Jobs.account1(PHONE);
        }
        return jobs.logIn(smart, PHONE);
    }

    /** Today's nap from 12:07 to 12:58, in three stages. */
    private JsonObject nap() {
        // Unlike a night, the nap's stages are a plain comma list with no brackets; deep 14,
        // shallow 31 and clear 6 add up to its 51 minutes.
        String day = today.toString();
        JsonObject nap = new JsonObject();
        nap.addProperty("sleep_time", day + " 12:07:00");
        nap.addProperty("wake_time", day + " 12:58:00");
        nap.addProperty("sleep_duration", 51);
        nap.addProperty("deep_sleep_duration", 14);
        nap.addProperty("shallow_sleep_duration", 31);
        nap.addProperty("clear_duration", 6);
        nap.addProperty("avg_heart_rate", 57);
        nap.addProperty("avg_breath_rate", 12);
        nap.addProperty("sleep_stage", day + " 12:07:00 1," + day + " 12:30:00 2," + day + " 12:58:00 3");
        nap.addProperty("heart_rate_stage", "57,56,58");
        nap.addProperty("breath_rate_stage", "12,13,12");
        nap.addProperty("turnover_stage", "1,0,3");
        nap.addProperty("sleep_efficiency", 0.88);
        nap.addProperty("turnover_times", 4);
        nap.addProperty("left_bed_duration", 0);
        return nap;
    }

    /** The nap report, opened from home by its icon, once it shows the nap's start. */
    private SiestaActivity napReport() {
        // The wait needs both the siesta answer and the start time in the view, since the answer
        // can be logged before the screen fills in its text.
        MainActivity home = home(2);
        SiestaActivity siesta = jobs.tapTo(home, R.id.iv_main_siesta, SiestaActivity.class);
        waitFor("the nap report", () -> Jobs.answered("/v2/sleep/siesta 10000")
                && "12:07".equals(text(siesta.getWindow().getDecorView(), R.id.tv_siesta_start)));
        return siesta;
    }

    @Test
    public void secondGenerationReportShowsAndKeepsLastNightFromTheCloud() {
        // Last night reaches the cloud after the home screen has asked for it.
        MainActivity home = home(2);
        // Home's day request is answered before the night exists, so the night can only reach the
        // report through the report's own request.
        waitFor("the home's look for last night", () -> Jobs.answered("/v2/sleep/dayAccount 10001"));
        // Keyed by the morning's eve date, yesterday, matching the date the report later stores.
        Reports.putNight(PHONE, yesterday, night2(today.minusDays(1), 83, 456));

        // The report asks for last night as it resumes; here the answer comes before its first layout,
        // which creates the day pages: the night is kept all the same, and the pages show it once laid out.
        home.findViewById(R.id.show_sleep_data_2).performClick();
        // Built by hand and stopped at resume, before the window is made visible and laid out, so
        // the answer can arrive while the day pages do not yet exist.
        Intent intent = Jobs.next(home, SleepDataDetail2Activity.class);
        ActivityController<SleepDataDetail2Activity> screen = jobs.keep(Robolectric.buildActivity(
                SleepDataDetail2Activity.class, intent).create().start().resume());
        // The night must be in Realm under yesterday's date before layout; this proves it is kept
        // even with no page to show it.
        waitFor("last night's report kept", () -> Jobs.answered("/v2/sleep/dayV6 10000")
                && Realm.getDefaultInstance().where(SleepDayV5.class).equalTo("date", yesterday).findFirst() != null);
        // Making the screen visible runs the first layout, which creates the day pages that then
        // read the kept night.
        SleepDataDetail2Activity report = screen.visible().get();
        // The first day page's view is null until the pager creates it, so the null check comes
        // before reading its grade.
        waitFor("the grade", () -> report.dayFragments.get(0).getView() != null
                && "83".equals(text(report.dayFragments.get(0).getView(), R.id.tv_grade)));
        View day = report.dayFragments.get(0).getView();

        assertEquals("23:12", text(day, R.id.tv_sleepduration2_start));
        assertEquals("06:48", text(day, R.id.tv_sleepduration2_end));
        assertEquals("22:41", text(day, R.id.tv_sleep_go_bed_time));
        assertEquals("93%", text(day, R.id.tv_sleep_efficiency));
        // The stored row holds the seeded grade and total minutes, not values derived by the
        // screen.
        SleepDayV5 kept = Realm.getDefaultInstance().where(SleepDayV5.class).equalTo("date", yesterday).findFirst();
        assertEquals(83, kept.getSleepGrade());
        assertEquals(456, kept.getSleepDuration());
    }

    /** The second-generation report from home, turned with the phone: its pages come back and show last night. */
    @Test
    public void secondGenerationReportSurvivesATurnOfThePhone() {
        // Seeded before login here, so the first request already finds the night.
        Reports.putNight(PHONE, yesterday, night2(today.minusDays(1), 83, 456));
        MainActivity home = home(2);
        home.findViewById(R.id.show_sleep_data_2).performClick();
        ActivityController<SleepDataDetail2Activity> screen =
                jobs.open(SleepDataDetail2Activity.class, Jobs.next(home, SleepDataDetail2Activity.class));
        waitFor("the grade", () -> "83".equals(text(screen.get().getWindow().getDecorView(), R.id.tv_grade)));

        // Recreate destroys the screen and builds a new instance from its saved state, as a
        // rotation does; the wait rejects an instance that is finishing.
        screen.recreate();
        waitFor("the grade once turned", () -> !screen.get().isFinishing()
                && "83".equals(text(screen.get().getWindow().getDecorView(), R.id.tv_grade)));
    }

    @Test
    public void secondGenerationMonthViewShowsThePeriodFromTheCloud() {
        // Two nights of the 30 days to last night and one of the 30 days before them, gone to sleep earlier.
        Reports.putNight(PHONE, yesterday, night2(today.minusDays(1), 80, 450));
        // Nights 3 and 1 days back fall in the last 30 days: (450+470)/2 = 460 minutes, about 7.7
        // hours, and grades (80+90)/2 = 85.
        Reports.putNight(PHONE, today.minusDays(3).toString(), night2(today.minusDays(3), 90, 470));
        // Forty days back falls in the previous 30 days alone: 400 minutes shows as 6.7h and grade
        // 70.
        JsonObject before = night2(today.minusDays(40), 70, 400);
        // Moving only this night's start to 22:42 makes the recent average start of 23:12 thirty
        // minutes later, the "0小时30分" checked below.
        before.addProperty("sleep_time", today.minusDays(41) + " 22:42:00");
        Reports.putNight(PHONE, today.minusDays(40).toString(), before);
        MainActivity home = home(2);

        SleepDataDetail2Activity report = jobs.tapTo(home, R.id.show_sleep_data_2, SleepDataDetail2Activity.class);
        report.findViewById(R.id.tv_month).performClick();
        // The first month fragment holds the period comparison being checked.
        SleepDurationMonth2Fragment month = (SleepDurationMonth2Fragment) report.monthFragments.get(0);
        waitFor("the month's sleep length", () -> Jobs.answered("/v2/sleep/monthV5 10000")
                && "7.7h".equals(month.nowMonthSleepLengthText.getText().toString()));

        // The range runs from 30 days before today to yesterday, excluding today.
        assertEquals(today.minusDays(30) + "~" + yesterday, report.tvDayDate.getText().toString());
        assertEquals("6.7h", month.lastMonthSleepLengthText.getText().toString());
        assertEquals("85分", month.nowMonthAvgGradeText.getText().toString());
        assertEquals("70分", month.lastMonthAvgGradeText.getText().toString());
        assertEquals("23:12", month.sleepStartAvgNowText.getText().toString());
        assertEquals("06:48", month.sleepEndAvgNowText.getText().toString());
        assertEquals("晚睡了", month.finalSleepStartExtraText.getText().toString());
        assertEquals("0小时30分", month.sleepStartExtraText.getText().toString());
        assertTrue(month.sleepLayout.isShown());

        // Back to the day view, its pages still show last night.
        report.findViewById(R.id.tv_day).performClick();
        // The second day page is the snore page; its count of 2 and its times come from night()'s
        // values.
        AntiSnore2Fragment snore = (AntiSnore2Fragment) report.dayFragments.get(1);
        waitFor("the day view", () -> report.dayPager.isShown() && "2".equals(snore.snoreTimesText.getText().toString()));
        assertEquals("23:12", snore.startTimeText.getText().toString());
        assertEquals("06:48", snore.endTimeText.getText().toString());
    }

    @Test
    public void firstGenerationReportFromHomeShowsLastNight() {
        // The first-generation report gives the durations in hours.
        JsonObject n = night(today.minusDays(1), 77);
        // First-generation durations are decimal hours: 7.5 shows as 7 hours 30 minutes, 2.0 as 2
        // hours 0 minutes.
        n.addProperty("sleep_duration", 7.5);
        n.addProperty("deep_sleep_duration", 2.0);
        n.addProperty("shallow_sleep_duration", 5.0);
        n.addProperty("clear_duration", 0.5);
        n.addProperty("left_bed_duration", 0.0);
        Reports.putNight(PHONE, yesterday, n);
        MainActivity home = home(1);

        SleepDataDetailActivity report = jobs.tapTo(home, R.id.show_sleep_data_2, SleepDataDetailActivity.class);
        // The first generation uses its own endpoint and answer code, distinct from the second
        // generation's paths.
        waitFor("the night's report", () -> Jobs.answered("/cloud2/api/v3/sleep/day/quality 0000")
                && "23:12".equals(text(report.getWindow().getDecorView(), R.id.tv_sleepduration_start)));
        View root = report.getWindow().getDecorView();

        assertEquals(yesterday, text(root, R.id.tv_date));
        assertEquals("06:48", text(root, R.id.tv_sleepduration_end));
        assertEquals("7小时30分", text(root, R.id.tv_sleepduration_sleepduration));
        assertEquals("2小时0分", text(root, R.id.tv_sleepduration_deepsleep));
        assertEquals("5小时0分", text(root, R.id.tv_sleepduration_shallowsleep));
    }

    /** The first-generation report from home, turned with the phone: its pages come back and show last night. */
    @Test
    public void firstGenerationReportSurvivesATurnOfThePhone() {
        Reports.putNight(PHONE, yesterday, night(today.minusDays(1), 77));
        MainActivity home = home(1);
        home.findViewById(R.id.show_sleep_data_2).performClick();
        ActivityController<SleepDataDetailActivity> screen =
                jobs.open(SleepDataDetailActivity.class, Jobs.next(home, SleepDataDetailActivity.class));
        waitFor("the night's report", () -> "23:12".equals(text(screen.get().getWindow().getDecorView(), R.id.tv_sleepduration_start)));

        screen.recreate();
        waitFor("the night's report once turned", () -> !screen.get().isFinishing()
                && "23:12".equals(text(screen.get().getWindow().getDecorView(), R.id.tv_sleepduration_start)));
    }

    /** The first-generation night's stage chart has a bar for each five minutes, across the hours too. */
    @Test
    public void firstGenerationReportChartsEachFiveMinutesOfTheNight() {
        JsonObject n = night(today.minusDays(1), 77);
        // Stages start at 23:00 and 01:00 and end at 02:00: 23:00 to 00:55 gives 24 five-minute
        // bars, 01:00 to 01:55 gives 12, 36 in all; the last point only closes the span.
        n.addProperty("quality_duration", today.minusDays(2) + " 23:00:00 1," + yesterday + " 01:00:00 2,"
                + yesterday + " 02:00:00 3");
        Reports.putNight(PHONE, yesterday, n);
        MainActivity home = home(1);

        SleepDataDetailActivity report = jobs.tapTo(home, R.id.show_sleep_data_2, SleepDataDetailActivity.class);
        waitFor("the night's report", () -> Jobs.answered("/cloud2/api/v3/sleep/day/quality 0000")
                && "23:12".equals(text(report.getWindow().getDecorView(), R.id.tv_sleepduration_start)));
        // The report exposes its stage fragment; the cast reaches its bar chart.
        SleepDurationFragment stages = (SleepDurationFragment) report.sleepDurationFragment;

        // 23:00 to 00:55 in one stage and 01:00 to 01:55 in the other.
        assertEquals(36, stages.barChart.getData().getEntryCount());
    }

    @Test
    public void homeScoreAndEvaluationOfLastNightReachTheCloud() {
        JsonObject n = night2(today.minusDays(1), 83, 456);
        // Fatigue and recovery come from the night itself; the fatigue tip is what the evaluation
        // screen waits for.
        n.addProperty("fatigue_degree", 2);
        n.addProperty("fatigue_tip", "疲劳较轻");
        n.addProperty("recover_degree", 4);
        n.addProperty("recover_tip", "恢复良好");
        n.addProperty("anomaly_result", 0);
        n.addProperty("hrv_analyze_result", 0);
        Reports.putNight(PHONE, yesterday, n);
        MainActivity home = home(2);
        // Home's score of 83 shows the night has arrived before the evaluation is opened from the
        // balloon.
        waitFor("last night's score", () -> "83".equals(text(home.getWindow().getDecorView(), R.id.tv_main_socre)));

        EvaluationActivity evaluation = jobs.tapTo(home, R.id.iv_main_balloon, EvaluationActivity.class);
        waitFor("last night's fatigue", () -> "疲劳较轻".equals(evaluation.fatigueText.getText().toString()));
        assertEquals(yesterday, evaluation.dateText.getText().toString());
        // Each choice is one of several in its group; the feedback string keeps every group's
        // slots, with "*" for those not chosen.
        tap(evaluation, R.id.fatique_radio_1, "不准确");
        tap(evaluation, R.id.recover_radio_0, "准确");
        tap(evaluation, R.id.rb_ev_two, "喝酒");
        tap(evaluation, R.id.ll_ev_sixteen, "良好");
        tap(evaluation, R.id.ll_ev_three, "发烧");
        evaluation.evaluationInput.setText("睡前看了手机");

        // The phone has WeChat; the user shares the page from the screen's share item.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With a share client installed, choosing it hands over an image rather than stopping with
        // a not-installed message.
        shadowOf(evaluation.getPackageManager()).installPackage(weChat);
        shadowOf(evaluation).clickMenuItem(R.id.ac_toolbar_share);
        ShareAction.getLastOpened().click(SHARE_MEDIA.WEIXIN);
        Bitmap image = BitmapFactory.decodeFile(ShareAction.getLastShared().getMedia().asFileImage().getPath());
        View page = evaluation.findViewById(android.R.id.content);
        // The shared image is a capture of the whole content view, so its size must match that
        // view's laid-out size.
        assertEquals(page.getWidth() + "x" + page.getHeight(), image.getWidth() + "x" + image.getHeight());

        evaluation.findViewById(R.id.bt_ev).performClick();
        waitFor("the evaluation sent", () -> Jobs.answered("/v2/user/feedback 10000"));

        // Exactly one record: a single press of the send button sends one evaluation.
        assertEquals(1, CloudServer.store.feedback.size());
        CloudStore.Feedback fb = CloudServer.store.feedback.get(0);
        assertEquals(PHONE, fb.account);
        assertEquals(yesterday, fb.date);
        // Groups are joined by "/", each "name:choices" with choices in screen order, unchosen
        // ones as "*", and the typed note last.
        assertEquals("疲劳指数:不准确/恢复指数:准确/睡前活动:*,喝酒,*,*,*,*/睡眠状态:*,良好,*,*,*/身体状态:*,*,发烧,*,*,*,*,*/其他情况:睡前看了手机", fb.text);
    }

    /** The evaluation screen, opened from home and left, closes the Realm it opened. */
    @Test
    public void evaluationLeftFromHomeClosesItsRealm() {
        MainActivity home = home(2);
        home.findViewById(R.id.iv_main_balloon).performClick();
        ActivityController<EvaluationActivity> screen =
                jobs.open(EvaluationActivity.class, Jobs.next(home, EvaluationActivity.class));
        // Closing drives the screen through its end of life, when the presenter is expected to
        // close the Realm it opened.
        jobs.close(screen);
        assertTrue(screen.get().presenter.realm.isClosed());
    }

    @Test
    public void napReportShowsTodaysNapFromTheCloud() {
        String day = today.toString();
        // The nap is keyed by today's date, which the report shows as its date.
        Reports.putNap(PHONE, day, nap());
        SiestaActivity siesta = napReport();
        View root = siesta.getWindow().getDecorView();

        assertEquals(day, text(root, R.id.tv_siesta_date));
        assertEquals("12:58", text(root, R.id.tv_siesta_end));
        assertEquals("57", text(root, R.id.tv_siesta_avg_heart));
        assertEquals("12", text(root, R.id.tv_siesta_avg_breathe));
        // Deep sleep's 14 minutes show with zero hours, in the nap report's hour-and-minute
        // format.
        assertEquals("0小时14分钟", text(root, R.id.tv_siesta_deep_duration));
        assertEquals("0小时31分钟", text(root, R.id.tv_siesta_shallow_duration));
        assertEquals("88%", text(root, R.id.tv_siesta_efficiency));
        assertEquals("4", text(root, R.id.tv_siesta_turnover_times));
        // The start field, already waited on for its text, must also be visible.
        assertTrue(siesta.findViewById(R.id.tv_siesta_start).isShown());
    }

    /** A nap the cloud holds no sleep stages for still shows its durations and averages. */
    @Test
    public void napReportWithoutStagesStillShowsItsDurations() {
        JsonObject nap = nap();
        // An empty stage string leaves the report without stages; the figures that do not depend
        // on them must still show.
        nap.addProperty("sleep_stage", "");
        Reports.putNap(PHONE, today.toString(), nap);
        View root = napReport().getWindow().getDecorView();

        assertEquals("0小时14分钟", text(root, R.id.tv_siesta_deep_duration));
        assertEquals("0小时31分钟", text(root, R.id.tv_siesta_shallow_duration));
        assertEquals("57", text(root, R.id.tv_siesta_avg_heart));
        assertEquals("4", text(root, R.id.tv_siesta_turnover_times));
    }
}
