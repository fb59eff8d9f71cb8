package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.attention.AttentionOneFragment;
import com.melderel.smartbed.activity.fragment.attention.AttentionTwoFragment;
import com.melderel.smartbed.activity.newyear.AttentionActivity;
import com.melderel.smartbed.activity.newyear.NickSetActivity;
import com.melderel.smartbed.activity.newyear.auth.QRAuthorizationActivity;
import com.melderel.smartbed.activity.scan.CustomScanActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.FogCloud;
import io.fog.fog2sdk.MiCODevice;
import io.fog.fog2sdk.MiCOUser;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import standin.cloud.Reports;
import standin.cloud.V1;
import standin.cloud.V2;
import com.melderel.smartbed.util.SPUtils;

import static com.melderel.smartbed.Jobs.app;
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

    /** The latest dialog showing now that holds the view, once there is one (the home screen may stack two). */
    private static Dialog dialogWith(int view) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(view) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String shown(int view) {
        return ((TextView) dialogWith(view).findViewById(view)).getText().toString();
    }

    /** Taps the view in the dialog holding it (Jobs.tapDialog looks at the latest dialog only). */
    private static void tapShown(int view) {
        dialogWith(view).findViewById(view).performClick();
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

    /** A user's second between taps (the app drops a tap that follows another within a second). */
    private static void pause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** From home, My, the sleep log, its menu's entry, then the request to the other account's number sent. */
    private void askFromTheLog(MainActivity home, Function<MyAttentionActivity, View> entry, String other) {
        pause();
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        MyAttentionActivity log = jobs.tapTo(my, R.id.ll_my_attention, MyAttentionActivity.class);
        shadowOf(log).clickMenuItem(R.id.ac_toolbar_more);
        entry.apply(log).performClick();
        AuthorizationActivity request = jobs.follow(log, AuthorizationActivity.class);
        request.editTextPhone.setText(other);
        request.findViewById(R.id.send_button).performClick();
    }

    /**
     * The follow lists of the second generation, from the home screen: My, follows. The lists are asked for as the
     * screen resumes and fill the tab pages when the answer comes; here the pages are laid out first, as on a phone,
     * where the first frame comes well before the network's answer.
     */
    private AttentionActivity follows(MainActivity home) {
        pause();
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        my.findViewById(R.id.ll_my_attention).performClick();
        Intent intent = Jobs.next(my, AttentionActivity.class);
        return jobs.keep(Robolectric.buildActivity(AttentionActivity.class, intent)
                .create().start().postCreate(null).visible().resume()).get();
    }

    /** The names the rows of a list show (second-generation follow lists by default). */
    private static List<String> rows(RecyclerView list) {
        return rows(list, R.id.tv_remark);
    }

    private static List<String> rows(RecyclerView list, int name) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(name)).getText().toString());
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
        // A asks to follow B from A's phone: the second generation's follow request has no screen the home screen
        // leads to (AttentionActivity only authorises), so the request reaches the cloud as another phone sends it.
        V2.call("track/apply", "apply_account=" + a + "&reply_account=" + b, CloudServer.store.newSession(a));

        MainActivity home = jobs.logIn(2, b);
        MainActivity asked = tap(notification("关注申请"), home, MainActivity.class);
        assertTrue(shown(R.id.tv_words).contains(a));
        tapShown(R.id.bt_confirm);
        waitFor("the answer", () -> Jobs.answered("/v2/track/reply 10000"));

        AttentionTwoFragment fans = (AttentionTwoFragment) follows(asked).mFragments.get(1);
        waitFor("B's followers", () -> rows(fans.recyclerView).contains(a));

        // A hears of the answer at the next log-in, and follows B from then on.
        MainActivity homeA = jobs.logIn(2, a);
        tap(notification("关注回复"), homeA, MainActivity.class);
        assertEquals("用户" + b + "同意了您的关注申请", shown(R.id.tv_words));
        AttentionActivity attentionA = follows(homeA);
        AttentionOneFragment mine = (AttentionOneFragment) attentionA.mFragments.get(0);
        waitFor("the accounts A follows", () -> rows(mine.recyclerView).contains(b));
        mine.recyclerView.getChildAt(0).findViewById(R.id.cl_care).performClick();
        jobs.follow(attentionA, SleepDataDetail2Activity.class);
        waitFor("B's night", () -> Jobs.answered("/v2/sleep/dayV6 10000"));
    }

    @Test
    public void firstGenerationFollowRequestAcceptedFromThePushShowsInTheLogAndOpensTheReport() throws Exception {
        String a = "13700139011";
        String b = "13700139012";
        Jobs.account1(a);
        Jobs.account1(b);
        night(b, 82);

        // A asks to see B's sleep log: My, the log, its menu, "track".
        MainActivity homeA = jobs.logIn(1, a);
        askFromTheLog(homeA, log -> log.tv_more_track, b);
        waitFor("the request", () -> Jobs.answered("/cloud2/api/v3/track/apply 0000"));

        // B agrees from the push.
        MainActivity homeB = jobs.logIn(1, b);
        tap(notification("监测申请"), homeB, MainActivity.class);
        assertEquals("用户" + a + "申请查看您的睡眠日志", shown(R.id.tv_dialog_content));
        tapShown(R.id.tv_dialog_ok);
        waitFor("the answer", () -> Jobs.answered("/cloud2/api/v3/track/reply 0000"));

        // A hears of it, names the row after B, and the row opens B's night.
        MainActivity homeA2 = jobs.logIn(1, a);
        tap(notification("监测申请成功"), homeA2, MainActivity.class);
        assertEquals("用户" + b + "同意了您的监测申请!", shown(R.id.tv_info_tips));
        pause();
        MyActivity myA2 = jobs.tapTo(homeA2, R.id.iv_main_my, MyActivity.class);
        MyAttentionActivity logA = jobs.tapTo(myA2, R.id.ll_my_attention, MyAttentionActivity.class);
        waitFor("B in A's log", () -> rows(logA.rv_myattention_attentions, R.id.tv_itemSleepLog_remark).contains(b));
        int row = rows(logA.rv_myattention_attentions, R.id.tv_itemSleepLog_remark).indexOf(b);
        logA.rv_myattention_attentions.getChildAt(row).findViewById(R.id.ll_itemSleepLog_info).performClick();
        SleepDataDetailActivity report = jobs.follow(logA, SleepDataDetailActivity.class);
        waitFor("B's night", () -> {
            TextView start = report.getWindow().getDecorView().findViewById(R.id.tv_sleepduration_start);
            return start != null && "23:00".equals(start.getText().toString());
        });
    }

    @Test
    public void authorizationQrShownByOneAccountAndScannedFromTheOthersHomeScreenIsGranted() throws Exception {
        String a = "13800139021";
        String b = "13800139022";
        Jobs.account2(a);
        Jobs.account2(b);

        // A shows an authorization QR for the sleep report: My, follows, authorise, the report function.
        AttentionActivity attentionA = follows(jobs.logIn(2, a));
        pause();
        attentionA.authText.performClick();
        dialogWith(R.id.cb_auth_2).findViewById(R.id.cb_auth_2).performClick();
        tapShown(R.id.tv_confirm);
        QRAuthorizationActivity qr = jobs.follow(attentionA, QRAuthorizationActivity.class);
        waitFor("the code", () -> qr.mIvQrCode.getDrawable() != null);
        File frame = File.createTempFile("authorization", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            ((BitmapDrawable) qr.mIvQrCode.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("journeyapps.sim.frame", frame.getPath());
        try {
            // B scans it from the home screen's menu.
            MainActivity homeB = jobs.logIn(2, b);
            shadowOf(homeB.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            pause();
            homeB.findViewById(R.id.iv_main_share).performClick();
            homeB.bubblePopup.getContentView().findViewById(R.id.tv_qrcode).performClick();
            Intent scan = Jobs.next(homeB, CustomScanActivity.class);
            CustomScanActivity scanner = jobs.open(CustomScanActivity.class, scan).get();
            waitFor("the code read", scanner::isFinishing);
            shadowOf(homeB).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
            waitFor("the grant", () -> ShadowToast.getLatestToast() != null && "授权成功".equals(Jobs.lastToast()));

            AttentionOneFragment mine = (AttentionOneFragment) follows(homeB).mFragments.get(0);
            waitFor("A among those B follows", () -> rows(mine.recyclerView).contains(a));
        } finally {
            System.clearProperty("journeyapps.sim.frame");
            frame.delete();
        }
        AttentionTwoFragment fans = (AttentionTwoFragment) follows(jobs.logIn(2, a)).mFragments.get(1);
        waitFor("B among A's followers", () -> rows(fans.recyclerView).contains(b));
    }

    @Test
    public void secondGenerationAuthorisationAcceptedFromThePushMakesTheApplicantAFollower() throws Exception {
        String a = "13800139031";
        String b = "13800139032";
        Jobs.account2(a);
        Jobs.account2(b);
        // A offers B a bed from A's phone (like the follow request, the request by phone number has no screen the
        // home screen leads to).
        V2.call("authorization/apply", "apply_account=" + a + "&reply_account=" + b, CloudServer.store.newSession(a));

        MainActivity home = jobs.logIn(2, b);
        tap(notification("授权申请"), home, MainActivity.class);
        assertTrue(shown(R.id.tv_words).startsWith(a + "把智能床授权给您"));
        tapShown(R.id.bt_confirm);
        waitFor("the answer", () -> Jobs.answered("/v2/authorization/reply 10000"));

        AttentionTwoFragment fans = (AttentionTwoFragment) follows(home).mFragments.get(1);
        waitFor("A among B's followers", () -> rows(fans.recyclerView).contains(a));
    }

    @Test
    public void aRemarkSetOnAFollowShowsInTheList() throws Exception {
        String a = "13800139041";
        String b = "13800139042";
        Jobs.account2(a);
        Jobs.account2(b);
        // A follows B: asked from A's phone, agreed on B's.
        V2.call("track/apply", "apply_account=" + a + "&reply_account=" + b, CloudServer.store.newSession(a));
        V2.call("track/reply", "apply_account=" + a + "&reply_account=" + b + "&reply=1", CloudServer.store.newSession(b));

        MainActivity home = jobs.logIn(2, a);
        AttentionActivity attention = follows(home);
        AttentionOneFragment mine = (AttentionOneFragment) attention.mFragments.get(0);
        waitFor("B among those A follows", () -> rows(mine.recyclerView).contains(b));
        mine.recyclerView.getChildAt(0).findViewById(R.id.iv_more).performClick();
        assertEquals(b, attention.remarkText.getText().toString());
        attention.popupView.findViewById(R.id.ll_set).performClick();
        NickSetActivity remark = jobs.follow(attention, NickSetActivity.class);
        remark.nickInput.setText("妈妈");
        remark.findViewById(R.id.bt_nick_save).performClick();
        waitFor("the remark saved", remark::isFinishing);

        AttentionOneFragment again = (AttentionOneFragment) follows(home).mFragments.get(0);
        waitFor("the remark in the list", () -> rows(again.recyclerView).contains("妈妈"));
    }

    @Test
    public void firstGenerationMessagesAreListedAndAQuestionIsAnswered() throws Exception {
        String phone = "13700139051";
        Jobs.account1(phone);
        String evening = LocalDate.now().minusDays(2) + " 22:00:00";
        CloudServer.social.send(1, phone, 2, "系统将于今晚升级", null);
        CloudServer.social.send(1, phone, 1, "您昨晚离床三次，是否身体不适？", evening);

        MainActivity home = jobs.logIn(1, phone);
        pause();
        MessageActivity messages = jobs.tapTo(home, R.id.iv_main_mail, MessageActivity.class);
        waitFor("two messages", () -> messages.listView.getAdapter().getCount() == 2);
        shadowOf(messages.listView).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < messages.listView.getChildCount(); i++) {
            texts.add(((TextView) messages.listView.getChildAt(i).findViewById(R.id.tv_itemMessage_message)).getText().toString());
        }
        assertEquals(List.of("您昨晚离床三次，是否身体不适？", "系统将于今晚升级"), texts);

        messages.listView.performItemClick(messages.listView.getChildAt(0), 0, 0);
        ((TextView) dialogWith(R.id.et_result_input).findViewById(R.id.et_result_input)).setText("起夜看孩子");
        tapShown(R.id.tv_result_comfirm);
        waitFor("the reply", () -> ShadowToast.getLatestToast() != null && "回复成功！".equals(Jobs.lastToast()));
        CloudStore.Feedback reply = CloudServer.store.feedback.get(0);
        assertEquals(phone, reply.account);
        assertEquals("起夜看孩子", reply.text);
        assertEquals(LocalDate.now().minusDays(1).toString(), reply.date);
    }

    /** What a FogCloud call answered, once it has. */
    private static String fog(Consumer<String[]> call) {
        String[] answer = new String[1];
        call.accept(answer);
        waitFor("FogCloud", () -> answer[0] != null);
        return answer[0];
    }

    private static MiCOCallBack into(String[] answer) {
        return new MiCOCallBack() {
            @Override
            public void onSuccess(String message) {
                answer[0] = message;
            }

            @Override
            public void onFailure(int code, String message) {
                answer[0] = "failed " + code;
            }
        };
    }

    private static ManageDeviceCallBack managed(String[] answer) {
        return new ManageDeviceCallBack() {
            @Override
            public void onSuccess(String message) {
                answer[0] = message;
            }

            @Override
            public void onFailure(int code, String message) {
                answer[0] = "failed " + code;
            }
        };
    }

    @Test
    public void firstGenerationAuthorisationAcceptedFromThePushSharesTheBedWithTheOtherAccount() throws Exception {
        String a = "13700139061";
        String b = "13700139062";
        Jobs.account1(a);
        Jobs.account1(b);
        // A's bed with two sides as pairing leaves it: online on FogCloud, its mode reported to the cloud (3, two
        // sides), bound to A on both, A's side in use.
        String bed = "KSWF00139061";
        FogCloud.register(bed, "pw139061", "bed", "127.0.0.2", "39061", null);
        CloudServer.beds.online(bed, 3);
        String tokenA = new JSONObject(fog(x -> new MiCOUser().login(a, Jobs.PASSWORD, "", into(x)))).getString("token");
        fog(x -> new MiCODevice(app()).bindDevice("127.0.0.2", "39061", managed(x), tokenA));
        String bind = "{\"login_name\":\"" + a + "\",\"device_id\":\"" + bed + "\"";
        V1.call("POST", "/api/v3/user/bind", bind + "}");
        V1.call("POST", "/api/v3/user/select", bind + ",\"bed_side\":0}");

        // A offers the other side to B: My, the log, its menu, "authorise", B's number.
        MainActivity homeA = jobs.logIn(1, a);
        waitFor("A's bed in use", () -> bed.equals(SPUtils.get(homeA, "deviceid", "")));
        askFromTheLog(homeA, log -> log.tv_more_authorization, b);
        waitFor("the offer", () -> Jobs.answered("/cloud2/api/v3/authorize/apply 0000"));

        // B agrees from the push, and B's app adds the bed with the share code.
        MainActivity home = jobs.logIn(1, b);
        tap(notification("授权申请"), home, MainActivity.class);
        assertEquals("用户" + a + "申请将一个床位授权与您", shown(R.id.tv_dialog_content));
        tapShown(R.id.tv_dialog_ok);
        waitFor("the answer", () -> Jobs.answered("/cloud2/api/v3/authorize/reply 0000"));
        waitFor("the bed added", () -> bed.equals(SPUtils.get(home, "deviceid", "")));
        String tokenB = (String) SPUtils.get(home, "token", "");
        assertTrue(fog(x -> new MiCODevice(app()).getDeviceInfo(bed, into(x), tokenB)).contains("pw139061"));
    }
}
