package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.scan.CustomScanActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.melderel.smartbed.Jobs.lastToast;
import static com.melderel.smartbed.Jobs.next;
import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's bubble menu: sharing through the Umeng share board (its stand-in has no share client) and
 * scanning a QR code with the second generation's scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScanJobsTest {

    @Rule
    public final Jobs jobs = new Jobs();

    /** The simulated bed in radio range (fastble.sim.beds default). */
    private static final String BED = "KSWF000000000001";

    /** The system's permission question for the screen's last request, which the user allows. */
    private static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Lets the tap debouncer's second go by, as between a user's taps. */
    private static void pause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Home's menu, as the user opens it from the share icon. */
    private static View menu(MainActivity home, int item) {
        // The screen in front has the window focus, as on a phone (Robolectric's set-up gives it none).
        ((ShadowViewRootImpl) Shadow.extract(home.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        pause();
        home.findViewById(R.id.iv_main_share).performClick();
        assertTrue(home.bubblePopup.isShowing());
        return home.bubblePopup.getContentView().findViewById(item);
    }

    /**
     * From home's menu, the scanner reads a code showing text; the first time the app asks for the camera in its own
     * dialog, then the system's, where the user allows it. Home gets the scanner's answer.
     */
    private void scan(MainActivity home, String text) throws Exception {
        System.setProperty("journeyapps.sim.frame", Jobs.qrImage(text).getPath());
        try {
            menu(home, R.id.tv_qrcode).performClick();
            if (ContextCompat.checkSelfPermission(home, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Jobs.tapDialog(R.id.tvSure);
                waitFor("the system's question", () -> shadowOf(home).peekNextStartedActivityForResult() != null);
                ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
                shadowOf(home).getNextStartedActivity(); // the same question, among the screens started
                String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                assertArrayEquals(new String[] {Manifest.permission.CAMERA}, names);
                shadowOf(home.getApplication()).grantPermissions(names);
                shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_GRANTED}));
            }
            Intent scan = next(home, CustomScanActivity.class);
            CustomScanActivity scanner = jobs.open(CustomScanActivity.class, scan).get();
            waitFor("the code read", scanner::isFinishing);
            shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        } finally {
            System.clearProperty("journeyapps.sim.frame");
        }
    }

    @Test
    public void shareFromHomesMenuHandsTheHomeScreenImageAndTextToTheChosenClientAndShowsItsAnswer() throws Exception {
        String phone = "13800139161";
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);
        Jobs.tapDialog(R.id.gobind_cancel);
        // The phone has WeChat, not QQ.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(home.getPackageManager()).installPackage(weChat);

        ShareAction before = ShareAction.getLastOpened();
        menu(home, R.id.tv_share).performClick();
        // The system asks for storage and the user allows it.
        allow(home);

        ShareAction board = ShareAction.getLastOpened();
        assertNotSame(before, board);
        assertArrayEquals(new SHARE_MEDIA[] {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE}, board.getDisplayList());
        board.click(SHARE_MEDIA.QQ);
        assertEquals("您当前未安装QQ", lastToast());

        board.click(SHARE_MEDIA.WEIXIN);
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("我正在使用智能床", shared.getText());
        File file = shared.getMedia().asFileImage();
        assertTrue(file.isFile());
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        View screen = home.findViewById(R.id.ll_main_container);
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), image.getWidth() + "x" + image.getHeight());
        // No share client took it: the user is told the share failed.
        assertEquals("分享失败", lastToast());
    }

    @Test
    public void bedSerialScannedFromHomeStartsPairingWithThatBed() throws Exception {
        String phone = "13800139162";
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);
        Jobs.tapDialog(R.id.gobind_cancel);
        scan(home, BED);

        // Pairing begins with that bed: the step looking for it over BLE asks for location, the user allows it, and
        // the bed in range by that serial leads on to its Wi-Fi.
        BleConnectStepTwoActivity two = jobs.follow(home, BleConnectStepTwoActivity.class);
        allow(two);
        next(two, BleConnectStepThreeActivity.class);
    }

    @Test
    public void scannedLinkOpensInTheBrowserAndOtherTextIsShownAsRead() throws Exception {
        String phone = "13800139163";
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);
        Jobs.tapDialog(R.id.gobind_cancel);

        scan(home, "https://example.com/bed?id=7");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://example.com/bed?id=7"), page.getData());

        scan(home, "KSWF-not-a-serial-but-a-note");
        EmptyActivity shown = jobs.follow(home, EmptyActivity.class);
        assertEquals("KSWF-not-a-serial-but-a-note", shown.tvContent.getText().toString());
    }
}
