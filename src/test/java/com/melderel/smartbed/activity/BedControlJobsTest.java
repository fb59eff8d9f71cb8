package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.fog.callbacks.MiCOCallBack;
import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.fog.fog2sdk.MiCOUser;
import standin.bed.BedStandIn;
import standin.cloud.CloudServer;
import standin.cloud.V1;
import standin.cloud.V2;
import com.melderel.smartbed.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bed-control jobs run through their screens against the bed stand-in: the second-generation
 * remote over TCP, the first-generation remote over MQTT through FogCloud from home, the live vitals and My's
 * anti-snore setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BedControlJobsTest {

    /** One bed per JVM, on a free port the app is pointed at (smartbed.bed.port). */
    private static BedStandIn bed;

    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void setUp() throws Exception {
        bed();
        SPUtils.put(RuntimeEnvironment.getApplication(), "showprotocolnew", false);
    }

    /** The bed stand-in (one bed, one sleeper, per JVM), started on first use; the pairing tests use it too. */
    static synchronized BedStandIn bed() throws IOException {
        if (bed == null) {
            int port;
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
            System.setProperty("smartbed.bed.host", "127.0.0.1");
            System.setProperty("smartbed.bed.port", String.valueOf(port));
            bed = BedStandIn.fromSystemProperties();
            bed.start();
        }
        return bed;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return jobs.open(screen, intent).get();
    }

    /** Waits as Jobs.waitFor does, telling what the bed received when it times out. */
    private static void waitFor(String what, BooleanSupplier cond) {
        try {
            Jobs.waitFor(what, cond);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the bed received " + bed.getLog());
        }
    }

    /** Holds a remote key down until the bed has the command it sends (the sends repeat on a timer), then lets go. */
    private static void press(View key, String command) {
        long t = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(command + " to reach the bed", () -> bed.getLog().contains(command));
        key.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A second-generation account whose bed is bound, in use and of a type (500) on the cloud, as pairing leaves it. */
    private static void seedV2Bed(String phone) {
        String token = CloudServer.store.newSession(Jobs.account2(phone).phone);
        assertEquals(10000, V2.call("bed/bind", "device_id=" + bed.getDeviceId(), token).get("code").getAsInt());
        assertEquals(10000, V2.call("bed/select", "device_id=" + bed.getDeviceId() + "&bed_side=0", token)
                .get("code").getAsInt());
        assertEquals(10000, V2.call("bed/modifyInfo", "device_id=" + bed.getDeviceId() + "&bed_type_id=1", token)
                .get("code").getAsInt());
    }

    /**
     * A first-generation account whose bed is bound as pairing leaves it: on FogCloud (the device's cloud) and on
     * the vendor cloud (bound, side 0 in use, the type picked, or none when bedType is null).
     */
    static void seedV1Bed(String phone, String bedType) {
        seedV1Bed(phone, bedType, bed);
    }

    static void seedV1Bed(String phone, String bedType, BedStandIn bed) {
        Jobs.account1(phone);
        String[] token = new String[1];
        new MiCOUser().login(phone, Jobs.PASSWORD, "app", new MiCOCallBack() {
            @Override public void onSuccess(String reply) { token[0] = reply; }
            @Override public void onFailure(int code, String message) { fail("FogCloud login: " + message); }
        });
        Jobs.waitFor("the FogCloud login", () -> token[0] != null);
        boolean[] bound = new boolean[1];
        new MiCODevice(RuntimeEnvironment.getApplication()).bindDevice("127.0.0.1", String.valueOf(bed.getPort()),
                new ManageDeviceCallBack() {
                    @Override public void onSuccess(String message) { bound[0] = true; }
                    @Override public void onFailure(int code, String message) { fail("FogCloud bind: " + message); }
                }, JsonParser.parseString(token[0]).getAsJsonObject().get("token").getAsString());
        Jobs.waitFor("the FogCloud bind", () -> bound[0]);
        String bind = "{\"login_name\":\"" + phone + "\",\"device_id\":\"" + bed.getDeviceId() + "\"";
        assertEquals("0000", V1.call("POST", "/api/v3/user/bind", bind + "}").get("code").getAsString());
        assertEquals("0000", V1.call("POST", "/api/v3/user/select", bind + ",\"bed_side\":0}").get("code").getAsString());
        if (bedType != null) {
            assertEquals("0000", V1.call("POST", "/api/v3/user/bedtype", bind + ",\"bed_type\":\"" + bedType + "\"}")
                    .get("code").getAsString());
        }
    }

    /** The second-generation remote, from home once the bed is in use, connected to the bed over TCP. */
    private BedCtrl2Activity remote2(String phone) {
        seedV2Bed(phone);
        MainActivity home = jobs.logIn(2, phone);
        waitFor("the bed in use", () -> bed.getDeviceId().equals(SPUtils.get(home, "deviceid2", "")));
        BedCtrl2Activity remote = jobs.tapTo(home, R.id.iv_main_bedCtrl, BedCtrl2Activity.class);
        waitFor("the TCP connection", () -> remote.presenter.connected && bed.getClientCount() > 0);
        return remote;
    }

    /** The first-generation Contour remote, from home once it has learnt the bed's type. */
    private ContourBedCtrlActivity contourRemote(String phone) {
        seedV1Bed(phone, "Contour");
        MainActivity home = jobs.logIn(1, phone);
        // Home learns the selected bed, its record and its type from the cloud.
        waitFor("the bed's type", () -> "Contour".equals(SPUtils.get(home, "bed_type", "")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ContourBedCtrlActivity remote = jobs.tapTo(home, R.id.iv_main_bedCtrl, ContourBedCtrlActivity.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return remote;
    }

    @Test
    public void secondGenerationRemoteFromHomeSendsAKeyToTheBedOverTcp() {
        BedCtrl2Activity remote = remote2("13800138101");
        bed.getLog().clear();
        int head = bed.getState().getHeadAngle();

        press(remote.findViewById(R.id.v_500_headup), "command 0x1");

        waitFor("the stop after the key is let go", () -> bed.getState().getLastMask() == 0);
        assertTrue("the head section rose", bed.getState().getHeadAngle() > head || head == 60);
    }

    /** The second-generation remote's TV key sends the bed its own command alone, so the raised head stays. */
    @Test
    public void secondGenerationRemoteTvKeySendsOnlyItsCommandOverTcp() {
        BedCtrl2Activity remote = remote2("13800138103");
        press(remote.findViewById(R.id.v_500_headup), "command 0x1");
        waitFor("the stop after the key is let go", () -> bed.getState().getLastMask() == 0);
        int head = bed.getState().getHeadAngle();
        bed.getLog().clear();

        press(remote.findViewById(R.id.v_500_tv), "command 0x4000");

        assertEquals("the head section", head, bed.getState().getHeadAngle());
    }

    @Test
    public void firstGenerationRemoteFromHomeSendsAKeyThroughFogCloud() {
        ContourBedCtrlActivity remote = contourRemote("13700137101");
        bed.getLog().clear();
        int head = bed.getState().getHeadAngle();

        press(remote.findViewById(R.id.v_contour_headup_pressed), "mqtt 0x1");

        waitFor("the stop after the key is let go", () -> bed.getLog().lastIndexOf("mqtt 0x0") > bed.getLog().lastIndexOf("mqtt 0x1"));
        assertTrue("the head section rose", bed.getState().getHeadAngle() > head || head == 60);
    }

    /** A motor key of the remote let go after the phone's network dropped mid-press still stops the bed. */
    @Test
    public void firstGenerationRemoteKeyLetGoAfterTheNetworkDropsStopsTheBed() {
        ContourBedCtrlActivity remote = contourRemote("13700137105");
        bed.getLog().clear();
        View key = remote.findViewById(R.id.v_contour_headup_pressed);
        long t = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor("mqtt 0x1 to reach the bed", () -> bed.getLog().contains("mqtt 0x1"));
        shadowOf((ConnectivityManager) remote.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        key.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        waitFor("the stop after the key is let go", () -> bed.getLog().lastIndexOf("mqtt 0x0") > bed.getLog().lastIndexOf("mqtt 0x1"));
    }

    /**
     * Back from the remote, the live screen opens as the remote pauses (before FogCloud has answered the remote's
     * disconnect) and still gets the bed's reports. A bed with no type opens the default remote.
     */
    @Test
    public void firstGenerationVitalsAfterTheRemoteShowTheBedsReports() {
        String phone = "13700137102";
        seedV1Bed(phone, null);
        MainActivity home = jobs.logIn(1, phone);
        waitFor("the bed's type", () -> "".equals(SPUtils.get(home, "bed_type", "?")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        home.findViewById(R.id.iv_main_bedCtrl).performClick();
        ActivityController<BedCtrlActivity> remote = Robolectric.buildActivity(BedCtrlActivity.class,
                Jobs.next(home, BedCtrlActivity.class)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        remote.pause();
        home.findViewById(R.id.iv_main_evaluation).performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleBedRealtimeActivity.class.getName(), live.getComponent().getClassName());
        SingleBedRealtimeActivity vitals = open(SingleBedRealtimeActivity.class, live);
        remote.stop().destroy();

        waitFor("the live vitals", () -> vitals.heartRateText.getText().length() > 0);
        int heart = Integer.parseInt(vitals.heartRateText.getText().toString());
        assertTrue("heart rate " + heart, heart >= 40 && heart <= 120);
    }

    /**
     * My's anti-snore slider sends the bed its settings frame over MQTT (level 2: slider at 34..66), and My opened
     * again shows the level the bed reported to the cloud.
     */
    @Test
    public void myAntiSnoreSliderSetsTheFirstGenerationBed() {
        String phone = "13700137103";
        seedV1Bed(phone, "Contour");
        MainActivity home = jobs.logIn(1, phone);
        waitFor("the bed's type", () -> "Contour".equals(SPUtils.get(home, "bed_type", "")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        // My shows the bed in use once the cloud has answered, and listens to it from then on.
        waitFor("the bed on My", () -> bed.getDeviceId().startsWith(my.deviceIdText.getText().toString())
                && my.deviceIdText.length() > 0);
        bed.getLog().clear();
        my.antiSnoreSeekBar.setProgress(50);
        shadowOf(my.antiSnoreSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(my.antiSnoreSeekBar);

        waitFor("the setting on the bed", () -> bed.getLog().contains("mqtt anti-snore 2"));
        my.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MyActivity again = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        assertEquals("中", again.antiSnoreStatusText.getText().toString());
    }

    @Test
    public void realtimeScreenFromHomeShowsTheBedsHeartAndBreathRates() {
        seedV2Bed("13800138102");
        MainActivity home = jobs.logIn(2, "13800138102");
        waitFor("the bed in use", () -> bed.getDeviceId().equals(SPUtils.get(home, "deviceid2", "")));
        SingleBedRealtimeActivity live = jobs.tapTo(home, R.id.iv_main_evaluation, SingleBedRealtimeActivity.class);

        waitFor("the live vitals", () -> live.heartRateText.getText().length() > 0
                && live.breathRateText.getText().length() > 0);

        int heart = Integer.parseInt(live.heartRateText.getText().toString());
        int breath = Integer.parseInt(live.breathRateText.getText().toString());
        assertTrue("heart rate " + heart, heart >= 40 && heart <= 120);
        assertTrue("breath rate " + breath, breath >= 8 && breath <= 30);
    }

    /** A two-sided bed's live vitals, each side's on its own panel: side 0 the left, side 1 the right. */
    @Test
    public void doubleRealtimeScreenFromHomeShowsEachSidesRatesOnItsOwnPanel() throws IOException {
        String phone = "13700137104";
        BedStandIn twoSides = BedPairingJobsTest.twoSides();
        twoSides.getSleeper(0).hold(52, 11);
        twoSides.getSleeper(1).hold(87, 23);
        seedV1Bed(phone, null, twoSides);
        MainActivity home = jobs.logIn(1, phone);
        waitFor("the bed's type", () -> "".equals(SPUtils.get(home, "bed_type", "?")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DoubleBedRealtimeActivity live = jobs.tapTo(home, R.id.iv_main_evaluation, DoubleBedRealtimeActivity.class);

        waitFor("both sides' vitals", () -> live.leftBreathText.length() > 0 && live.rightBreathText.length() > 0);
        assertEquals("52 11", live.leftHeartRateText.getText() + " " + live.leftBreathText.getText());
        assertEquals("87 23", live.rightHeartRateText.getText() + " " + live.rightBreathText.getText());
    }
}
