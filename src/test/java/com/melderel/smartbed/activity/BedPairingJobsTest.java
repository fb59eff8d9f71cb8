package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import unnamed.ClickUtils;
import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bed jobs of the second generation through their screens, against the cloud stand-in
 * (standin.cloud.CloudServer) and the simulated BLE bed of the FastBle stand-in: pairing a bed
 * whose id came from its QR code (BLE, then Wi-Fi, then binding on the cloud) and managing the
 * account's beds in the bed list.
 */
@RunWith(RobolectricTestRunner.class)
public class BedPairingJobsTest {

    /** The simulated bed in radio range (fastble.sim.beds default). */
    private static final String BED = "KSWF000000000001";

    /** Screens a test opened and left open: closed after it, as they stay on EventBus. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        CloudServer.start();
        CloudServer.reset();
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 2);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        for (String name : new String[] {"lastClickTime", "lastIdClickTime"}) {
            Field f = ClickUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
        // Pairing asks for location and camera, and for location services to be on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        while (!screens.isEmpty()) {
            close(screens.get(0));
        }
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    private static void close(ActivityController<?> screen) {
        screens.remove(screen);
        screen.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** Runs the main looper (HTTP replies, BLE callbacks) until cond holds. */
    private static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for " + what + "; cloud answered " + CloudServer.answered);
    }

    /** Waits for the screen that from opens next, checks which it is and returns its intent. */
    private static Intent next(Activity from, Class<?> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for a dialog showing this button and taps it. */
    private static void tapDialog(int button) {
        waitFor("the dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(button) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static boolean answered(String line) {
        return CloudServer.answered.contains(line);
    }

    /** A logged-in second-generation session, as the login screen leaves it. */
    private static void seedSession(String phone) {
        CloudStore.User u = CloudServer.store.createUser(phone);
        u.password = "x";
        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", CloudServer.store.newSession(phone));
        Prefs.put(RuntimeEnvironment.getApplication(), "loginname2", phone);
    }

    /** A bed call of the cloud for this account, as the account's own requests make them. */
    private static void cloudBedCall(String path, String phone, String... fields) throws ReflectiveOperationException {
        Map<String, String> f = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            f.put(fields[i], fields[i + 1]);
        }
        Method call = CloudServer.beds.getClass().getDeclaredMethod("call", String.class, Map.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(CloudServer.beds, path, f, null, phone);
    }

    /** "device_id selected" for each bed the cloud holds bound to the account. */
    private static List<String> cloudBinds(String phone) throws ReflectiveOperationException {
        Method of = CloudServer.beds.getClass().getDeclaredMethod("bindsOf", String.class);
        of.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (Object b : (List<?>) of.invoke(CloudServer.beds, phone)) {
            out.add(b.getClass().getField("deviceId").get(b) + " " + b.getClass().getField("selected").get(b));
        }
        return out;
    }

    @Test
    public void pairingAScannedBedOverBleAndWifiBindsAndSelectsIt() throws ReflectiveOperationException {
        String phone = "13800138020";
        seedSession(phone);
        // The scanned QR code's id, saved as the scan screens save it before step two starts.
        Prefs.putString(RuntimeEnvironment.getApplication(), "scan_id", BED);

        BleConnectStepTwoActivity two = open(BleConnectStepTwoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BleConnectStepTwoActivity.class)).get();
        Intent threeIntent = next(two, BleConnectStepThreeActivity.class);
        assertTrue("step two leaves once the bed is found", two.isFinishing());

        BleConnectStepThreeActivity three = open(BleConnectStepThreeActivity.class, threeIntent).get();
        three.ble_wifi.setText("HomeNet");
        three.ble_pw.setText("wifi-pass1");
        three.findViewById(R.id.btn_next).performClick();
        Intent fourIntent = next(three, BleConnectStepFourActivity3.class);
        assertEquals("HomeNet", fourIntent.getStringExtra("ssid"));
        assertEquals("wifi-pass1", fourIntent.getStringExtra("pwd"));

        BleConnectStepFourActivity3 four = open(BleConnectStepFourActivity3.class, fourIntent).get();
        next(four, BedCtrl2Activity.class);

        assertTrue(answered("/v2/bed/bind 10000"));
        assertTrue(answered("/v2/bed/select 10000"));
        assertEquals("[" + BED + " true]", cloudBinds(phone).toString());
        assertEquals(BED, Prefs.get(four, "deviceid2", ""));
        assertEquals(true, Prefs.get(four, "is_bind_bed2", false));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(BED, realm.where(AppSelectBed2.class).findFirst().getDeviceId());
        assertEquals(BED, realm.where(AppBedInfo2.class).findFirst().getDeviceId());
    }

    @Test
    public void theBedListShowsTheBoundBedAndUnbindingRemovesItOnTheCloud() throws ReflectiveOperationException {
        String phone = "13800138021";
        seedSession(phone);
        cloudBedCall("bed/bind", phone, "device_id", BED);
        cloudBedCall("bed/select", phone, "device_id", BED, "bed_side", "0");

        AllBedActivity2 list = open(AllBedActivity2.class, null).get();
        ListView rows = list.findViewById(R.id.smlv_allBed_allBed);
        waitFor("the bed list", () -> list.bedAdapter.getCount() == 1);
        assertTrue(list.bedAdapter.getItem(0).toString().contains(BED));

        // A bed in use is first released with its row's button, then removed from the swipe menu.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_itemAllBed_operation).performClick();
        tapDialog(R.id.tv_confirm);
        waitFor("the bed released", () -> answered("/v2/bed/unselect 10000"));
        assertEquals("[" + BED + " false]", cloudBinds(phone).toString());

        // The row's swipe menu holds the delete button (its one item).
        waitFor("the list reloaded", () -> answered("/v2/bed/bindInfo 10000") && list.bedAdapter.getCount() == 1
                && !list.bedAdapter.selectedMap.get(0));
        ((SwipeMenuListView) rows).smoothOpenMenu(0);
        ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(1).performClick();
        waitFor("the bed unbound", () -> answered("/v2/bed/unbind 10000"));
        waitFor("the empty list", () -> list.bedAdapter.getCount() == 0);
        assertTrue(cloudBinds(phone).isEmpty());
    }
}
