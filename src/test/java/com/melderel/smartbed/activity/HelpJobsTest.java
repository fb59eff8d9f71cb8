package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.sleepv5.AntiSnore2Fragment;
import com.melderel.smartbed.activity.fragment.sleepv5.BreathRate2Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;
import standin.cloud.Reports;
import standin.cloud.V2;
import com.melderel.smartbed.util.SPUtils;

import static com.melderel.smartbed.Jobs.next;
import static com.melderel.smartbed.Jobs.tapDialog;
import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help jobs from the home screen: the customer-service chat (home, its bubble menu, My's help menu) and what
 * the app hands the chat page, the help articles (My's help menu, the bed list, pairing), the report pages' tips,
 * and the user agreement and privacy policy pages (Setting, Choose, Login).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    @Rule
    public final Jobs jobs = new Jobs();

    /** A pause between taps: taps closer than a second apart count once. */
    private static void pause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String loaded(ChatWebActivity chat) {
        return shadowOf(chat.webFragment.getWebView()).getLastLoadedUrl();
    }

    /** The page a web screen loads, as its path's last part and query, with its title. */
    private static String page(WebViewActivity web) {
        Uri url = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
        return web.getTitle() + " " + url.getLastPathSegment() + "?" + url.getQuery();
    }

    @Test
    public void chatFromHomeItsBubbleAndMyHelpMenuGetsTheAccountAndItsBed() {
        String phone = "13800138701";
        String device = "KS0000000000701";
        String token = CloudServer.store.newSession(Jobs.account2(phone).phone);
        V2.call("bed/bind", "device_id=" + device, token);
        V2.call("bed/select", "device_id=" + device + "&bed_side=0", token);
        V2.call("bed/modifyInfo", "device_id=" + device + "&bed_type_id=2", token);
        System.setProperty("smartbed.chat.url", "https://chat.test/chat.html?accessId=A7&webView=1");
        try {
            MainActivity home = jobs.logIn(2, phone);
            waitFor("the bed in use", () -> device.equals(SPUtils.get(home, "deviceid2", "")));

            // The home help shows until a tap puts it away; the next home screen leaves it away.
            assertTrue(home.llHelp.isShown());
            home.llHelp.performClick();
            assertFalse(home.llHelp.isShown());
            assertFalse(jobs.open(MainActivity.class, null).get().llHelp.isShown());

            String url = loaded(jobs.tapTo(home, R.id.go_chat, ChatWebActivity.class));
            assertTrue(url, url.startsWith("https://chat.test/chat.html?accessId=A7&webView=1&"));
            Uri chat = Uri.parse(url);
            assertEquals(phone, chat.getQueryParameter("visitorId"));
            assertEquals(phone, chat.getQueryParameter("tel"));
            JsonObject visitor = JsonParser.parseString(chat.getQueryParameter("visitorExtraInfo")).getAsJsonObject();
            assertEquals(phone, visitor.get("手机账号").getAsString());
            assertEquals(device, visitor.get("设备ID").getAsString());
            assertEquals("Contour", visitor.get("床型名称").getAsString());

            // The bubble menu of the share icon, shown while home has the window's focus.
            ((ShadowViewRootImpl) Shadow.extract(home.getWindow().getDecorView().getViewRootImpl()))
                    .callWindowFocusChanged(true);
            pause();
            home.findViewById(R.id.iv_main_share).performClick();
            assertTrue(home.bubblePopup.isShowing());
            home.bubblePopup.getContentView().findViewById(R.id.tv_kefu).performClick();
            assertEquals(url, loaded(jobs.follow(home, ChatWebActivity.class)));
            assertFalse(home.bubblePopup.isShowing());

            pause();
            MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
            Help2Activity help = jobs.tapTo(my, R.id.ll_my_feedback, Help2Activity.class);
            assertEquals(url, loaded(jobs.tapTo(help, R.id.linear_chatweb, ChatWebActivity.class)));
        } finally {
            System.clearProperty("smartbed.chat.url");
        }
    }

    /**
     * From home to the chat, whose page's <input type="file" accept="..."> the web view hands to the app; the
     * picker's camera is chosen. What the page gets is added to picked.
     */
    private ChatWebActivity chatCamera(String phone, String accept, List<Uri[]> picked) {
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChatWebActivity chat = jobs.tapTo(home, R.id.go_chat, ChatWebActivity.class);
        WebView page = chat.webFragment.getWebView();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, picked::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {accept}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        tapDialog(R.id.tvCamera);
        return chat;
    }

    /**
     * The chat's photo from home: the page's file input asks for an image, the picker's camera is chosen, the camera
     * is handed a content URI that the app's file provider serves for a file in the cache folder, and the picture the
     * camera writes through it is what the page gets.
     */
    @Test
    public void chatPhotoFromHomeGoesThroughTheFileProviderToThePage() throws Exception {
        List<Uri[]> picked = new ArrayList<>();
        ChatWebActivity chat = chatCamera("13800138705", "image/*", picked);

        // The camera: a content URI of the app's provider, through which it writes the picture.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertEquals(chat.getString(R.string.file_provider_authorities), photo.getAuthority());
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
        // (The streams stay open: Robolectric releases a ParcelFileDescriptor's descriptor by reflection into
        // java.io, which the test JVM does not open to it.)
        OutputStream out = chat.getContentResolver().openOutputStream(photo);
        out.write(jpeg);
        out.flush();
        assertArrayEquals(jpeg, Files.readAllBytes(new File(chat.getCacheDir(), photo.getLastPathSegment()).toPath()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        // The page gets the picture, through the provider.
        assertEquals(1, picked.size());
        assertEquals(1, picked.get(0).length);
        assertEquals(photo, picked.get(0)[0]);
        assertEquals("image/jpeg", chat.getContentResolver().getType(photo));
        InputStream in = chat.getContentResolver().openInputStream(photo);
        assertArrayEquals(jpeg, in.readAllBytes());
    }

    /** The chat's video from home: a plain file input, the picker's camera records, and the page gets the video the camera wrote to the URI it was handed. */
    @Test
    public void chatVideoFromHomeReachesThePageWhenTheCameraReturnsNoData() throws Exception {
        List<Uri[]> picked = new ArrayList<>();
        ChatWebActivity chat = chatCamera("13800138706", "", picked);

        // The camera writes the video through the URI it was handed and, as many do, returns no intent.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri video = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        OutputStream out = chat.getContentResolver().openOutputStream(video);
        out.write(mp4);
        out.flush();
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(1, picked.size());
        assertTrue(picked.get(0) != null && picked.get(0).length == 1);
        assertEquals(video, picked.get(0)[0]);
    }

    /** The chat's page asks for the microphone and the camera at once; the app asks only for the microphone, so the page gets only that. */
    @Test
    public void chatMicrophoneFromHomeGivesThePageTheMicrophoneAlone() {
        Jobs.account2("13800138707");
        MainActivity home = jobs.logIn(2, "13800138707");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        WebView page = jobs.tapTo(home, R.id.go_chat, ChatWebActivity.class).webFragment.getWebView();
        List<String> granted = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(page.getUrl()); }
            @Override public String[] getResources() { return new String[] {RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted.addAll(List.of(resources)); }
            @Override public void deny() { }
        });
        assertEquals(List.of(PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted);
    }

    @Test
    public void helpArticlesFromMyHelpMenuTheBedListAndPairing() {
        String phone = "13800138702";
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);

        // No bed yet: home offers to bind one and opens the bed list, whose help page answers why binding fails.
        tapDialog(R.id.gobind_confirm);
        AllBedActivity2 list = jobs.follow(home, AllBedActivity2.class);
        pause();
        Help4Activity listHelp = jobs.tapTo(list, R.id.iv_problem, Help4Activity.class);
        listHelp.questionList.performItemClick(null, 0, 0);
        ResolveActivity article = jobs.follow(listHelp, ResolveActivity.class);
        assertEquals("智能床绑定失败的原因以及解决办法", article.titleView.getText().toString());
        assertTrue(article.contentView.getText().toString().startsWith("1.WiFi的信号太弱、手机网络不畅通"));

        // Pairing (its permissions and location granted) has a problem page with the same questions.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) list.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        pause();
        list.findViewById(R.id.add_bed).performClick();
        ConnectActivity pairing = jobs.open(ConnectActivity.class, next(list, ConnectActivity.class)).get();
        ProblemShowActivity problems = jobs.tapTo(pairing, R.id.iv_problem, ProblemShowActivity.class);
        problems.questionList.performItemClick(null, 1, 1);
        assertEquals("已经绑定的智能床离线的解决办法",
                jobs.follow(problems, ResolveActivity.class).titleView.getText().toString());

        pause();
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        Help2Activity help = jobs.tapTo(my, R.id.ll_my_feedback, Help2Activity.class);
        Help3Activity questions = jobs.tapTo(help, R.id.linear_web, Help3Activity.class);
        questions.questionList.performItemClick(null, 2, 2);
        article = jobs.follow(questions, ResolveActivity.class);
        assertEquals("我为什么没有睡眠数据?", article.titleView.getText().toString());
        assertTrue(article.contentView.getText().toString().startsWith("1.确保WiFi信号正常"));
    }

    @Test
    public void reportTipsOpenTheirArticles() {
        String phone = "13800138703";
        Jobs.account2(phone);
        LocalDate day = LocalDate.now().minusDays(1);
        JsonObject night = new JsonObject();
        night.addProperty("sleep_grade", 80);
        night.addProperty("score", 80);
        night.addProperty("sleep_status", 0);
        night.addProperty("sleep_time", day.minusDays(1) + " 23:12:00");
        night.addProperty("wake_time", day + " 06:48:00");
        night.addProperty("last_go_bed_time", day.minusDays(1) + " 22:41:00");
        night.addProperty("sleep_stage", "[" + day.minusDays(1) + " 23:12:00 1," + day + " 06:48:00 3]");
        night.addProperty("sleep_duration", 456);
        night.addProperty("snore_times", 2);
        night.addProperty("snore_duration", "[3,0,5,2]");
        Reports.putNight(phone, day.toString(), night);
        MainActivity home = jobs.logIn(2, phone);
        SleepDataDetail2Activity report = jobs.tapTo(home, R.id.show_sleep_data_2, SleepDataDetail2Activity.class);

        // The anti-snore page's questions and the breath-rate page's tips, each on its tab.
        report.tabLayout.getChildAt(1).performClick();
        AntiSnore2Fragment snore = (AntiSnore2Fragment) report.dayFragments.get(1);
        waitFor("the anti-snore page", () -> snore.getView() != null && snore.getView().isShown());
        snore.getView().findViewById(R.id.iv_question_anti_snore_2).performClick();
        ResolveActivity article = jobs.follow(report, ResolveActivity.class);
        assertEquals("科普一下", article.resolveTitleView.getText().toString());
        assertEquals(report.getString(R.string.snore_q_2), article.titleView.getText().toString());
        assertEquals(report.getString(R.string.snore_t_2), article.contentView.getText().toString());

        report.tabLayout.getChildAt(2).performClick();
        BreathRate2Fragment breath = (BreathRate2Fragment) report.dayFragments.get(2);
        waitFor("the breath-rate page", () -> breath.getView() != null && breath.getView().isShown());
        breath.getView().findViewById(R.id.img_tip2).performClick();
        article = jobs.follow(report, ResolveActivity.class);
        assertEquals("科普一下", article.resolveTitleView.getText().toString());
        assertEquals(report.getString(R.string.breath_q_2), article.titleView.getText().toString());
        assertEquals(report.getString(R.string.breath_t_2), article.contentView.getText().toString());
    }

    /** Taps the link of a login or choose screen's text that covers these words. */
    private static void tapLink(Activity screen, CharSequence text, String words) {
        Spanned spanned = (Spanned) text;
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (words.equals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString())) {
                link.onClick(screen.getWindow().getDecorView());
                return;
            }
        }
        throw new AssertionError("no link on " + words + " in " + text);
    }

    @Test
    public void policiesFromSettingChooseAndLogin() {
        String phone = "13800138704";
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);
        pause();
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        SettingActivity setting = jobs.tapTo(my, R.id.ll_my_setting, SettingActivity.class);
        assertEquals("用户协议 user_license?appId=1", page(jobs.tapTo(setting, R.id.ll_setting_agreement, WebViewActivity.class)));
        assertEquals("隐私政策 private_policy?appId=1", page(jobs.tapTo(setting, R.id.ll_setting_agreement_1, WebViewActivity.class)));

        // Logged out, the generation choice and the login screen link the same pages.
        ChooseActivity choose = jobs.tapTo(setting, R.id.tv_setting_exit, ChooseActivity.class);
        assertEquals("用户协议 user_license?appId=1", page(jobs.tapTo(choose, R.id.tv_final_choose, WebViewActivity.class)));
        LoginActivity login = jobs.tapTo(choose, R.id.had_v2, LoginActivity.class);
        tapLink(login, login.protocolText.getText(), "《用户协议》");
        assertEquals("用户协议 user_license?appId=1", page(jobs.follow(login, WebViewActivity.class)));
        tapLink(login, login.protocolText.getText(), "《隐私政策》");
        assertEquals("隐私政策 private_policy?appId=1", page(jobs.follow(login, WebViewActivity.class)));
    }
}
