package com.melderel.smartbed.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import unnamed.Prefs;

import static com.melderel.smartbed.Jobs.answered;
import static com.melderel.smartbed.Jobs.next;
import static com.melderel.smartbed.Jobs.tapDialog;
import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void setUp() {
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 2);
        // Pairing asks for location and camera, and for location services to be on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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

        BleConnectStepTwoActivity two = jobs.open(BleConnectStepTwoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BleConnectStepTwoActivity.class)).get();
        Intent threeIntent = next(two, BleConnectStepThreeActivity.class);
        assertTrue("step two leaves once the bed is found", two.isFinishing());

        BleConnectStepThreeActivity three = jobs.open(BleConnectStepThreeActivity.class, threeIntent).get();
        three.ble_wifi.setText("HomeNet");
        three.ble_pw.setText("wifi-pass1");
        three.findViewById(R.id.btn_next).performClick();
        Intent fourIntent = next(three, BleConnectStepFourActivity3.class);
        assertEquals("HomeNet", fourIntent.getStringExtra("ssid"));
        assertEquals("wifi-pass1", fourIntent.getStringExtra("pwd"));

        BleConnectStepFourActivity3 four = jobs.open(BleConnectStepFourActivity3.class, fourIntent).get();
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

        AllBedActivity2 list = jobs.open(AllBedActivity2.class, null).get();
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
