package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import standin.cloud.Reports;
import unnamed.Prefs;

import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The sleep report jobs run through their screens against the cloud stand-in (standin.cloud.CloudServer
 * with the nights and naps seeded in standin.cloud.Reports): the second-generation night report, the
 * first-generation night report and the nap report show (and keep) what the cloud holds for the day.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepReportJobsTest {

    private static final String PHONE = "13800138010";

    @Rule
    public final Jobs jobs = new Jobs();

    private final LocalDate today = LocalDate.now();
    private final String yesterday = today.minusDays(1).toString();

    @Before
    public void setUp() {
        Context c = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        // A logged-in account of both generations looking at its own report of yesterday.
        CloudStore.User u = CloudServer.store.createUser(PHONE);
        u.weight = 65;
        Prefs.put(c, "loginname2", PHONE);
        Prefs.put(c, "alitoken", CloudServer.store.newSession(PHONE));
        Prefs.put(c, "userid", u.id);
        Prefs.put(c, "myself", true);
        Prefs.put(c, "loginname", PHONE);
        Prefs.put(c, "date", yesterday);
        AppUser2 user2 = new AppUser2();
        user2.setId(u.id);
        user2.setPhone(PHONE);
        user2.setWeight(65);
        user2.setHeight(170);
        user2.setBirthday("1990-01-01");
        user2.setBed_pad_thick("--");
        new AppUser2Model(realm).saveAppUser2(user2);
        CloudStore.Profile p = new CloudStore.Profile();
        p.loginName = PHONE;
        CloudServer.store.saveProfile(p);
        AppUser user1 = new AppUser();
        user1.setId(p.id);
        user1.setLoginName(PHONE);
        user1.setSleepTime("22:00");
        user1.setWakeTime("07:00");
        new AppUserModel(realm).saveAppUser(user1);
    }

    private <T extends Activity> T open(Class<T> screen, int smart) {
        Context c = RuntimeEnvironment.getApplication();
        Prefs.put(c, "smart", smart);
        return jobs.open(screen, new Intent(c, screen).putExtra("pageIndex", 0)).get();
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + root.getResources().getResourceEntryName(id), v);
        return ((TextView) v).getText().toString();
    }

    /** A night from 23:12 to 06:48, gone to bed at 22:41. */
    private JsonObject night(int grade) {
        String evening = today.minusDays(2).toString();
        JsonObject n = new JsonObject();
        n.addProperty("sleep_grade", grade);
        n.addProperty("score", grade);
        n.addProperty("sleep_time", evening + " 23:12:00");
        n.addProperty("wake_time", yesterday + " 06:48:00");
        n.addProperty("last_go_bed_time", evening + " 22:41:00");
        n.addProperty("sleep_efficiency", 0.93);
        n.addProperty("sleep_stage", "[" + evening + " 23:12:00 1," + yesterday + " 01:00:00 2,"
                + yesterday + " 06:48:00 3]");
        n.addProperty("avg_heart_rate", 58);
        n.addProperty("avg_breath_rate", 13);
        n.addProperty("snore_times", 2);
        n.addProperty("snore_duration", "[3,0,5,2]");
        return n;
    }

    @Test
    public void secondGenerationReportShowsAndKeepsLastNightFromTheCloud() {
        JsonObject n = night(83);
        n.addProperty("sleep_duration", 456);
        n.addProperty("deep_sleep_duration", 121);
        n.addProperty("shallow_sleep_duration", 300);
        n.addProperty("clear_duration", 25);
        n.addProperty("left_bed_duration", 10);
        Reports.putNight(PHONE, yesterday, n);

        // The screen asks for last night as it resumes; here the answer comes before its first layout, which
        // creates the day pages: the night is kept all the same, and the pages show it once laid out.
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 2);
        ActivityController<SleepDataDetail2Activity> screen = jobs.keep(Robolectric.buildActivity(
                SleepDataDetail2Activity.class).create().start().resume());
        waitFor("last night's report kept", () -> CloudServer.answered.contains("/v2/sleep/dayV6 10000")
                && Realm.getDefaultInstance().where(SleepDayV5.class).findFirst() != null);
        SleepDataDetail2Activity report = screen.visible().get();
        waitFor("the grade", () -> report.dayFragments.get(0).getView() != null
                && "83".equals(text(report.dayFragments.get(0).getView(), R.id.tv_grade)));
        View day = report.dayFragments.get(0).getView();

        assertEquals("23:12", text(day, R.id.tv_sleepduration2_start));
        assertEquals("06:48", text(day, R.id.tv_sleepduration2_end));
        assertEquals("22:41", text(day, R.id.tv_sleep_go_bed_time));
        assertEquals("93%", text(day, R.id.tv_sleep_efficiency));
        SleepDayV5 kept = Realm.getDefaultInstance().where(SleepDayV5.class).findFirst();
        assertEquals(yesterday, kept.getDate());
        assertEquals(83, kept.getSleepGrade());
        assertEquals(456, kept.getSleepDuration());
        assertEquals(1, Realm.getDefaultInstance().where(SleepDayV5.class).findAll().size());
    }

    @Test
    public void firstGenerationReportShowsTheNightFromTheCloud() {
        // The first-generation report gives the durations in hours.
        JsonObject n = night(77);
        n.addProperty("sleep_duration", 7.5);
        n.addProperty("deep_sleep_duration", 2.0);
        n.addProperty("shallow_sleep_duration", 5.0);
        n.addProperty("clear_duration", 0.5);
        n.addProperty("left_bed_duration", 0.0);
        Reports.putNight(PHONE, yesterday, n);

        SleepDataDetailActivity report = open(SleepDataDetailActivity.class, 1);
        waitFor("the night's report", () -> CloudServer.answered.contains("/cloud2/api/v3/sleep/day/quality 0000")
                && "23:12".equals(text(report.getWindow().getDecorView(), R.id.tv_sleepduration_start)));
        View root = report.getWindow().getDecorView();

        assertEquals(yesterday, text(root, R.id.tv_date));
        assertEquals("06:48", text(root, R.id.tv_sleepduration_end));
        assertEquals("7小时30分", text(root, R.id.tv_sleepduration_sleepduration));
        assertEquals("2小时0分", text(root, R.id.tv_sleepduration_deepsleep));
        assertEquals("5小时0分", text(root, R.id.tv_sleepduration_shallowsleep));
    }

    @Test
    public void napReportShowsTodaysNapFromTheCloud() {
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
        Reports.putNap(PHONE, day, nap);

        SiestaActivity siesta = open(SiestaActivity.class, 2);
        waitFor("the nap report", () -> CloudServer.answered.contains("/v2/sleep/siesta 10000")
                && "12:07".equals(text(siesta.getWindow().getDecorView(), R.id.tv_siesta_start)));
        View root = siesta.getWindow().getDecorView();

        assertEquals(day, text(root, R.id.tv_siesta_date));
        assertEquals("12:58", text(root, R.id.tv_siesta_end));
        assertEquals("57", text(root, R.id.tv_siesta_avg_heart));
        assertEquals("12", text(root, R.id.tv_siesta_avg_breathe));
        assertEquals("0小时14分钟", text(root, R.id.tv_siesta_deep_duration));
        assertEquals("0小时31分钟", text(root, R.id.tv_siesta_shallow_duration));
        assertEquals("88%", text(root, R.id.tv_siesta_efficiency));
        assertEquals("4", text(root, R.id.tv_siesta_turnover_times));
        assertTrue(siesta.findViewById(R.id.tv_siesta_start).isShown());
    }
}
