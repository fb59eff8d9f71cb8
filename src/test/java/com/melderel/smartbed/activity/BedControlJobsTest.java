package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.fog2sdk.FogCloud;
import io.fog.fog2sdk.MiCODevice;
import standin.bed.BedStandIn;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import standin.cloud.V2;
import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bed-control jobs run through their screens against the bed stand-in: the second-generation
 * remote over TCP, the first-generation remote over MQTT through FogCloud, and the live vitals.
 */
@RunWith(RobolectricTestRunner.class)
public class BedControlJobsTest {

    private static final String PASSWORD = "abc12345";

    /** One bed per JVM, on a free port the app is pointed at (smartbed.bed.port). */
    private static BedStandIn bed;

    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void setUp() throws Exception {
        synchronized (BedControlJobsTest.class) {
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
        }
        Prefs.put(RuntimeEnvironment.getApplication(), "showprotocolnew", false);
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

    /** A second-generation session with the stand-in bed bound and selected, as login and pairing leave it. */
    private static void seedV2Bed(String phone, String bedType) {
        Context c = RuntimeEnvironment.getApplication();
        CloudServer.store.createUser(phone);
        String token = CloudServer.store.newSession(phone);
        assertEquals(10000, V2.call("bed/bind", "device_id=" + bed.getDeviceId(), token).get("code").getAsInt());
        assertEquals(10000, V2.call("bed/select", "device_id=" + bed.getDeviceId() + "&bed_side=0", token)
                .get("code").getAsInt());
        Prefs.put(c, "smart", 2);
        Prefs.put(c, "alitoken", token);
        Prefs.put(c, "loginname2", phone);
        Prefs.put(c, "deviceid2", bed.getDeviceId());
        Prefs.put(c, "deviceip2", "127.0.0.1");
        Prefs.put(c, "is_bind_bed2", true);
        Prefs.put(c, "bedtype2", bedType);
    }

    /** A first-generation login through the login screen, with the stand-in bed bound through FogCloud. */
    private void seedV1Bed(String phone, String bedType) {
        Context c = RuntimeEnvironment.getApplication();
        FogCloud.createAccount(phone, PASSWORD);
        CloudStore.Profile profile = new CloudStore.Profile();
        profile.loginName = phone;
        CloudServer.store.saveProfile(profile);
        Prefs.put(c, "smart", 1);
        ActivityController<LoginActivity> login = jobs.open(LoginActivity.class, null);
        login.get().loginName.setText(phone);
        login.get().password.setText(PASSWORD);
        login.get().protocolCheckBox.setChecked(true);
        login.get().findViewById(R.id.btn_login).performClick();
        waitFor("the login", () -> shadowOf(login.get()).getNextStartedActivity() != null);
        String token = (String) Prefs.get(c, "token", "");
        boolean[] bound = new boolean[1];
        new MiCODevice(c).bindDevice("127.0.0.1", String.valueOf(bed.getPort()), new ManageDeviceCallBack() {
            @Override public void onSuccess(String message) { bound[0] = true; }
            @Override public void onFailure(int code, String message) { fail("FogCloud bind: " + message); }
        }, token);
        waitFor("the FogCloud bind", () -> bound[0]);
        Prefs.put(c, "deviceid", bed.getDeviceId());
        Prefs.put(c, "is_bind_bed", true);
        Prefs.put(c, "bed_type", bedType);
    }

    @Test
    public void secondGenerationRemoteSendsAKeyToTheBedOverTcp() {
        seedV2Bed("13800138101", "500");
        BedCtrl2Activity remote = open(BedCtrl2Activity.class, null);
        waitFor("the TCP connection", () -> remote.presenter.connected && bed.getClientCount() > 0);
        bed.getLog().clear();
        int head = bed.getState().getHeadAngle();

        press(remote.findViewById(R.id.v_500_headup), "command 0x1");

        waitFor("the stop after the key is let go", () -> bed.getState().getLastMask() == 0);
        assertTrue("the head section rose", bed.getState().getHeadAngle() > head || head == 60);
    }

    /**
     * The contour remote, as home opens it for a stored bed_type "Contour". Home itself is left out:
     * the first-generation cloud stand-in answers GET /api/v3/user/select with no bed, so home forgets it.
     */
    @Test
    public void firstGenerationRemoteSendsAKeyThroughFogCloud() {
        seedV1Bed("13700137101", "Contour");
        ContourBedCtrlActivity remote = open(ContourBedCtrlActivity.class, null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        bed.getLog().clear();
        int head = bed.getState().getHeadAngle();

        press(remote.findViewById(R.id.v_contour_headup_pressed), "mqtt 0x1");

        waitFor("the stop after the key is let go", () -> bed.getLog().lastIndexOf("mqtt 0x0") > bed.getLog().lastIndexOf("mqtt 0x1"));
        assertTrue("the head section rose", bed.getState().getHeadAngle() > head || head == 60);
    }

    @Test
    public void realtimeScreenShowsTheBedsHeartAndBreathRates() {
        seedV2Bed("13800138102", "500");
        SingleBedRealtimeActivity live = open(SingleBedRealtimeActivity.class, null);

        waitFor("the live vitals", () -> live.heartRateText.getText().length() > 0
                && live.breathRateText.getText().length() > 0);

        int heart = Integer.parseInt(live.heartRateText.getText().toString());
        int breath = Integer.parseInt(live.breathRateText.getText().toString());
        assertTrue("heart rate " + heart, heart >= 40 && heart <= 120);
        assertTrue("breath rate " + breath, breath >= 8 && breath <= 30);
    }
}
