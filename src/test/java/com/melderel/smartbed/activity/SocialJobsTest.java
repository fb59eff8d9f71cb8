package com.melderel.smartbed.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.attention.AttentionOneFragment;
import com.melderel.smartbed.activity.fragment.attention.AttentionTwoFragment;
import com.melderel.smartbed.activity.newyear.AttentionActivity;

import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;
import standin.cloud.Reports;
import standin.cloud.V2;

import static com.melderel.smartbed.Jobs.app;
import static com.melderel.smartbed.Jobs.tapDialog;
import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Following, authorising and messages with two accounts against the cloud stand-in: a request goes to the cloud,
 * reaches the other account as a push (the JPush stand-in), is answered from that push on the home screen, and both
 * accounts' lists show the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @Rule
    public final Jobs jobs = new Jobs();

    /** The notification the app shows with this text, once it is there. */
    private static Notification notification(String text) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> found = new ArrayList<>();
        waitFor("the notification " + text, () -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    found.add(n);
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** Taps the notification: the screen it opens, as the system would open it. */
    private <T extends Activity> T tap(Notification n, Activity from, Class<T> screen) throws Exception {
        n.contentIntent.send();
        return jobs.follow(from, screen);
    }

    /** The text of a view in the dialog showing now, once there is one holding it. */
    private static String shown(int view) {
        waitFor("the dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(view) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(view)).getText().toString();
    }

    /** A night in the cloud for the account, the night before yesterday's date. */
    private static void night(String phone, int grade) {
        String yesterday = LocalDate.now().minusDays(1).toString();
        JsonObject n = new JsonObject();
        n.addProperty("sleep_grade", grade);
        n.addProperty("score", grade);
        n.addProperty("sleep_time", LocalDate.now().minusDays(2) + " 23:00:00");
        n.addProperty("wake_time", yesterday + " 07:00:00");
        n.addProperty("sleep_duration", 480);
        Reports.putNight(phone, yesterday, n);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_remark)).getText().toString());
        }
        return texts;
    }

    @Test
    public void secondGenerationFollowRequestAcceptedFromThePushShowsInBothListsAndOpensTheReport() throws Exception {
        String a = "13800139001";
        String b = "13800139002";
        Jobs.account2(a);
        Jobs.account2(b);
        night(b, 86);
        // A asks to follow B from A's phone (the app sends the request from the follow screen).
        V2.call("track/apply", "apply_account=" + a + "&reply_account=" + b, CloudServer.store.newSession(a));

        MainActivity home = jobs.logIn(2, b);
        MainActivity asked = tap(notification("关注申请"), home, MainActivity.class);
        assertTrue(shown(R.id.tv_words).contains(a));
        tapDialog(R.id.bt_confirm);
        waitFor("the answer", () -> Jobs.answered("/v2/track/reply 10000"));

        asked.findViewById(R.id.iv_main_my).performClick();
        MyActivity my = jobs.follow(asked, MyActivity.class);
        my.findViewById(R.id.ll_my_attention).performClick();
        AttentionActivity attention = jobs.follow(my, AttentionActivity.class);
        AttentionTwoFragment fans = (AttentionTwoFragment) attention.mFragments.get(1);
        waitFor("B's followers", () -> rows(fans.recyclerView).contains(a));

        // A hears of the answer at the next log-in, and follows B from then on.
        MainActivity homeA = jobs.logIn(2, a);
        tap(notification("关注回复"), homeA, MainActivity.class);
        assertEquals("用户" + b + "同意了您的关注申请", shown(R.id.tv_words));
        homeA.findViewById(R.id.iv_main_my).performClick();
        MyActivity myA = jobs.follow(homeA, MyActivity.class);
        myA.findViewById(R.id.ll_my_attention).performClick();
        AttentionActivity attentionA = jobs.follow(myA, AttentionActivity.class);
        AttentionOneFragment mine = (AttentionOneFragment) attentionA.mFragments.get(0);
        waitFor("the accounts A follows", () -> rows(mine.recyclerView).contains(b));
        mine.recyclerView.getChildAt(0).findViewById(R.id.cl_care).performClick();
        jobs.follow(attentionA, SleepDataDetail2Activity.class);
        waitFor("B's night", () -> Jobs.answered("/v2/sleep/dayV6 10000"));
    }
}
