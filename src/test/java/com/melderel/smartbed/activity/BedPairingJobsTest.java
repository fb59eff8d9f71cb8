package com.melderel.smartbed.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.configWifi.SearchNearFragment;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.clj.fastble.sim.SimulatedBed;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import standin.bed.BedStandIn;
import standin.cloud.CloudServer;
import standin.cloud.V1;
import com.melderel.smartbed.util.SPUtils;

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
 * from home, found by its QR code or in the list of beds nearby (BLE, then Wi-Fi, then binding on
 * the cloud), and managing the account's beds in the bed list.
 */
@RunWith(RobolectricTestRunner.class)
public class BedPairingJobsTest {

    /** The simulated bed in radio range (fastble.sim.beds default). */
    private static final String BED = "KSWF000000000001";

    @Rule
    public final Jobs jobs = new Jobs();

    @Before
    public void setUp() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "smart", 2);
        // Pairing asks for location, camera and Bluetooth, and for location services to be on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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

    /** Home with no bed, as a new user of this account finds it: the bind prompt, then the bed list's add button. */
    private AllBedActivity2 addBed(String phone) {
        MainActivity home = jobs.logIn(2, phone);
        tapDialog(R.id.gobind_confirm);
        AllBedActivity2 list = jobs.follow(home, AllBedActivity2.class);
        list.findViewById(R.id.add_bed).performClick();
        return list;
    }

    /**
     * From home to the bed list's new bed: the pairing tabs open as the list's scanner, on the QR tab, and the code
     * read goes back to the list; then steps two and three, and step four with the Wi-Fi.
     */
    private BleConnectStepFourActivity3 pairByQrCode(String phone, String qrCode) throws Exception {
        AllBedActivity2 list = addBed(phone);
        Intent scan = next(list, ConnectActivity.class);
        System.setProperty("journeyapps.sim.frame", Jobs.qrImage(qrCode).getPath());
        ActivityController<ConnectActivity> tabs;
        try {
            tabs = jobs.open(ConnectActivity.class, scan);
            tabs.get().findViewById(R.id.rl_qrcode).performClick();
            waitFor("the code read", () -> tabs.get().isFinishing());
        } finally {
            System.clearProperty("journeyapps.sim.frame");
        }
        int code = shadowOf(tabs.get()).getResultCode();
        Intent read = shadowOf(tabs.get()).getResultIntent();
        jobs.close(tabs);
        shadowOf(list).receiveResult(scan, code, read);
        ActivityController<BleConnectStepTwoActivity> two = jobs.open(BleConnectStepTwoActivity.class,
                next(list, BleConnectStepTwoActivity.class));
        return wifi(leave(two, BleConnectStepThreeActivity.class).get()).get();
    }

    /** The Wi-Fi the user types on step three, then step four, which hands it to the bed found over BLE. */
    private ActivityController<BleConnectStepFourActivity3> wifi(BleConnectStepThreeActivity three) {
        three.ble_wifi.setText("HomeNet");
        three.ble_pw.setText("wifi-pass1");
        three.findViewById(R.id.btn_next).performClick();
        Intent fourIntent = next(three, BleConnectStepFourActivity3.class);
        assertEquals("HomeNet", fourIntent.getStringExtra("ssid"));
        assertEquals("wifi-pass1", fourIntent.getStringExtra("pwd"));
        return jobs.open(BleConnectStepFourActivity3.class, fourIntent);
    }

    /** In the picker popup the screen keeps under this name, turns the picker to value and taps its confirm. */
    private static void choose(Activity screen, String popup, int picker, int value) throws ReflectiveOperationException {
        Field f = screen.getClass().getDeclaredField(popup);
        f.setAccessible(true);
        View content = ((PopupWindow) f.get(screen)).getContentView();
        assertTrue(((PopupWindow) f.get(screen)).isShowing());
        ((NumberPicker) content.findViewById(picker)).setValue(value);
        content.findViewById(R.id.tv_time_confirm).performClick();
    }

    /** Picks a type on a type screen's picker and confirms it. */
    private static void pickType(View screen, NumberPickerView picker, String type) {
        waitFor("the bed types", () -> Arrays.asList(picker.getDisplayedValues()).contains(type));
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(type));
        screen.findViewById(R.id.ev_selectbedtype_ok).performClick();
    }

    @Test
    public void pairingFromHomeByTheBedsQrCodeOverBleAndWifiBindsAndSelectsItThenItsTypeIsChosen() throws Exception {
        String phone = "13800138020";
        Jobs.account2(phone);
        BleConnectStepFourActivity3 four = pairByQrCode(phone, BED);

        // A new bed has no type yet: the user picks it, then the remote opens.
        SelectBedTypeActivity type = jobs.follow(four, SelectBedTypeActivity.class);
        pickType(type.getWindow().getDecorView(), type.bedtypePicker, "500");
        next(type, BedCtrl2Activity.class);

        assertTrue(answered("/v2/bed/bind 10000"));
        assertTrue(answered("/v2/bed/select 10000"));
        assertTrue(answered("/v2/bed/modifyInfo 10000"));
        assertEquals("[" + BED + " true]", cloudBinds(phone).toString());
        assertEquals(BED, SPUtils.get(four, "deviceid2", ""));
        assertEquals(true, SPUtils.get(four, "is_bind_bed2", false));
        assertEquals("500", SPUtils.get(four, "bedtype2", ""));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(BED, realm.where(AppSelectBed2.class).findFirst().getDeviceId());
        assertEquals(BED, realm.where(AppBedInfo2.class).findFirst().getDeviceId());
    }

    /** A bed whose QR code holds a 20-character id is found over BLE by its name (the id less characters 7 to 10), then bound. */
    @Test
    public void pairingFromHomeByATwentyCharacterQrCodeFindsTheBedOverBleAndBindsIt() throws Exception {
        String phone = "13800138024";
        Jobs.account2(phone);
        SimulatedBed.add("KSWF000000000003");
        try {
            jobs.follow(pairByQrCode(phone, "KSWF0001234000000003"), SelectBedTypeActivity.class);
        } finally {
            SimulatedBed.remove("KSWF000000000003");
        }
    }

    /**
     * A two-sided bed asks which side is the user's, then its type (SelectBedTypeActivity2), then the user's weight and
     * the mattress' thickness, which the profile keeps.
     */
    @Test
    public void aTwoSidedBedPairedFromHomeOverNearbyBleAsksTheSideTheTypeThenWeightAndThickness()
            throws ReflectiveOperationException {
        String phone = "13800138023";
        String twoSided = "KSWF000000000002";
        Jobs.account2(phone).weight = 0; // no weight given yet
        SimulatedBed.add(twoSided).bedMode = 3;
        try {
            // The nearby tab lists the beds in radio range; the user binds the two-sided one.
            ActivityController<ConnectActivity> tabs = jobs.open(ConnectActivity.class,
                    next(addBed(phone), ConnectActivity.class));
            tabs.get().findViewById(R.id.rl_blue).performClick();
            RecyclerView near = ((SearchNearFragment) tabs.get().fragments.get(1)).recyclerView;
            row(near, R.id.tv_id, "ID：" + twoSided).findViewById(R.id.tv_to_bind).performClick();
            BleConnectStepThreeActivity three = leave(tabs, BleConnectStepThreeActivity.class).get();
            SelectBedSpace side = leave(wifi(three), SelectBedSpace.class).get();
            side.findViewById(R.id.ll_select_otherSide).performClick();
            SelectBedTypeActivity2 type = jobs.tapTo(side, R.id.iv_selectbedspace_comfirm, SelectBedTypeActivity2.class);
            pickType(type.getWindow().getDecorView(), type.bedtypePicker, "Contour");
            SelectWeightThickness profile = jobs.follow(type, SelectWeightThickness.class);
            profile.findViewById(R.id.tv_confirm).performClick();
            assertEquals("请完善体重与床垫厚度信息", ShadowToast.getTextOfLatestToast());
            profile.findViewById(R.id.tv_weight).performClick();
            choose(profile, "weightPopupView", R.id.weightNum, 70);
            profile.findViewById(R.id.tv_thickness).performClick();
            choose(profile, "thicknessPopupView", R.id.thicknessNum, 3);
            profile.findViewById(R.id.tv_confirm).performClick();
            next(profile, BedCtrl2Activity2.class);
        } finally {
            SimulatedBed.remove(twoSided);
        }

        assertEquals("[" + twoSided + " true]", cloudBinds(phone).toString());
        AppUser2 user = Realm.getDefaultInstance().where(AppUser2.class).findFirst();
        assertEquals(70, user.getWeight());
        assertEquals("26-30", user.getBed_pad_thick());
        assertEquals("26-30", CloudServer.store.user(phone).bedPadThick);
    }

    @Test
    public void theBedListShowsTheBoundBedAndUnbindingRemovesItOnTheCloud() throws ReflectiveOperationException {
        String phone = "13800138021";
        Jobs.account2(phone);
        cloudBedCall("bed/bind", phone, "device_id", BED);
        cloudBedCall("bed/select", phone, "device_id", BED, "bed_side", "0");
        MainActivity home = jobs.logIn(2, phone);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps closer than a second apart count once
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        AllBedActivity2 list = jobs.tapTo(my, R.id.ll_my_all_bed, AllBedActivity2.class);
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

    /** Follows from a screen that finishes itself on the way, closing it as the system destroys it. */
    private <T extends Activity> ActivityController<T> leave(ActivityController<?> from, Class<T> to) {
        Intent intent = next(from.get(), to);
        assertTrue(from.get().getClass().getSimpleName() + " finishes", from.get().isFinishing());
        jobs.close(from);
        return jobs.open(to, intent);
    }

    /** The row of a list of found beds whose text view idView shows serial, once the list shows it. */
    private static View row(RecyclerView found, int idView, String serial) {
        View[] hit = new View[1];
        waitFor("the bed " + serial + " in the list", () -> {
            for (int i = 0; i < found.getChildCount(); i++) {
                TextView id = found.getChildAt(i).findViewById(idView);
                if (id != null && id.getText().toString().equals(serial)) {
                    hit[0] = found.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /**
     * First-generation pairing as a new user does it from home: the bind prompt, the bed list's add button, step one
     * (the five beeps heard), the Wi-Fi password, then the bed found by its serial is bound (FogCloud, then the
     * cloud), and the user is asked who sleeps on it.
     */
    private ActivityController<WhoSleepActivity> pairV1(String phone, BedStandIn which) {
        Jobs.account1(phone);
        MainActivity home = jobs.logIn(1, phone);
        tapDialog(R.id.gobind_confirm);
        AllBedActivity list = jobs.follow(home, AllBedActivity.class);
        ConnectStepOneActivity one = jobs.tapTo(list, R.id.add_bed, ConnectStepOneActivity.class);
        one.findViewById(R.id.click_box).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps closer than a second apart count once
        ConnectStepTwoActivity two = jobs.tapTo(one, R.id.next_step, ConnectStepTwoActivity.class);
        two.passwordInput.setText("wifi-pass1");
        two.findViewById(R.id.next).performClick();
        ActivityController<NewBedActivity> found = jobs.open(NewBedActivity.class, next(two, NewBedActivity.class));
        row(found.get().rv_newbed_newbed, R.id.tv_itemnewbed_deviceId, which.getDeviceId().substring(0, 8)).findViewById(R.id.btn_itemnewbed_bind)
                .performClick();
        return leave(found, WhoSleepActivity.class);
    }

    /** The account's bed rows on the first-generation cloud, as the bed list reads them. */
    private static JsonArray v1Beds(String phone) {
        return V1.call("GET", "/api/v3/user/bind/" + phone, "").getAsJsonArray("data");
    }

    @Test
    public void firstGenerationPairingBySerialFromHomeThenTheTypesRemoteMovesTheBed() throws IOException {
        String phone = "13700137020";
        BedStandIn bed = BedControlJobsTest.bed();
        ActivityController<WhoSleepActivity> who = pairV1(phone, bed);

        // One sleeper: the side is chosen for the user, then the type.
        who.get().btnMyself.performClick();
        ActivityController<SelectBedTypeActivity> typeScreen = leave(who, SelectBedTypeActivity.class);
        SelectBedTypeActivity type = typeScreen.get();
        pickType(type.getWindow().getDecorView(), type.bedtypePicker, "Contour");
        Intent remoteIntent = next(type, ContourBedCtrlActivity.class);
        typeScreen.pause(); // as the system pauses it when the remote opens
        ContourBedCtrlActivity remote = jobs.open(ContourBedCtrlActivity.class, remoteIntent).get();

        assertEquals("[{\"device_id\":\"" + bed.getDeviceId() + "\",\"bed_mode\":0,\"select_status\":true,"
                + "\"left_side_index\":\"sc_my_bed\",\"right_side_index\":\"\"}]", v1Beds(phone).toString());
        assertEquals("Contour", V1.call("POST", "/api/v3/user/bed", "{\"device_id\":\"" + bed.getDeviceId() + "\"}")
                .getAsJsonObject("data").get("bed_type").getAsString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        bed.getLog().clear();
        long t = SystemClock.uptimeMillis();
        View key = remote.findViewById(R.id.v_contour_headup_pressed);
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor("the key on the bed", () -> bed.getLog().contains("mqtt 0x1"));
        key.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void firstGenerationBedListShowsTheBedInUseAndReleasingAndRemovingItReachTheClouds() throws IOException {
        String phone = "13700137021";
        String id = BedControlJobsTest.bed().getDeviceId();
        BedControlJobsTest.seedV1Bed(phone, "Contour");
        MainActivity home = jobs.logIn(1, phone);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        AllBedActivity list = jobs.tapTo(my, R.id.ll_my_all_bed, AllBedActivity.class);
        ListView rows = list.findViewById(R.id.smlv_allBed_allBed);
        waitFor("the bed list", () -> list.bedAdapter.getCount() == 1);
        View bedRow = rows.getAdapter().getView(0, null, rows);
        assertEquals(id.substring(0, 8), ((TextView) bedRow.findViewById(R.id.tv_itemAllBed_deviceId)).getText().toString());
        assertEquals("我的床", ((TextView) bedRow.findViewById(R.id.tv_itemAllBed_remark)).getText().toString());

        // The bed in use is released with its row's button, then removed from the swipe menu.
        bedRow.findViewById(R.id.btn_itemAllBed_operation).performClick();
        tapDialog(R.id.tv_confirm);
        waitFor("the bed released", () -> list.bedAdapter.getCount() == 1 && !list.bedAdapter.selectedMap.get(0));
        assertEquals("", SPUtils.get(list, "deviceid", ""));
        ((SwipeMenuListView) rows).smoothOpenMenu(0);
        ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(1).performClick();
        waitFor("the empty list", () -> list.bedAdapter.getCount() == 0);
        assertEquals(0, v1Beds(phone).size());
    }

    /** A second bed, with two sides, next to BedControlJobsTest's (one per JVM). */
    private static BedStandIn twoSides;

    static synchronized BedStandIn twoSides() throws IOException {
        BedControlJobsTest.bed();
        if (twoSides == null) {
            int port;
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
            twoSides = new BedStandIn(port, "doublebed-0002", "0000", true);
            twoSides.start();
        }
        return twoSides;
    }

    @Test
    public void aBedForSomeoneElseGetsTheNameTypedForItOnTheCloudAndInTheList() throws IOException {
        String phone = "13700137022";
        String id = BedControlJobsTest.bed().getDeviceId();
        ActivityController<WhoSleepActivity> who = pairV1(phone, BedControlJobsTest.bed());

        // One sleeper: one name.
        who.get().btnOther.performClick();
        AddRemarkSingleBedActivity name = leave(who, AddRemarkSingleBedActivity.class).get();
        name.remarkInput.setText("Grandma");
        AllBedActivity2 list = jobs.tapTo(name, R.id.btn_addremarksingle_confirm, AllBedActivity2.class);

        assertEquals("Grandma", v1Beds(phone).get(0).getAsJsonObject().get("left_side_index").getAsString());
        ListView rows = list.findViewById(R.id.smlv_allBed_allBed);
        waitFor("the bed list", () -> list.bedAdapter.getCount() == 1);
        View bedRow = rows.getAdapter().getView(0, null, rows);
        assertEquals(id.substring(0, 8), ((TextView) bedRow.findViewById(R.id.tv_itemAllBed_deviceId)).getText().toString());
        assertEquals("Grandma的床", ((TextView) bedRow.findViewById(R.id.tv_itemAllBed_remark)).getText().toString());
    }

    @Test
    public void aTwoSidedBedForOthersGetsANameForEachSide() throws IOException {
        String phone = "13700137023";
        ActivityController<WhoSleepActivity> who = pairV1(phone, twoSides());

        who.get().btnOther.performClick();
        AddRemarkDoubleBedActivity names = leave(who, AddRemarkDoubleBedActivity.class).get();
        names.leftRemarkInput.setText("Ann");
        names.findViewById(R.id.ll_addRemarkDoublebed_right).performClick();
        names.rightRemarkInput.setText("Bob");
        AllBedActivity2 list = jobs.tapTo(names, R.id.btn_addremarkdouble_confirm, AllBedActivity2.class);

        ListView rows = list.findViewById(R.id.smlv_allBed_allBed);
        waitFor("the bed list", () -> list.bedAdapter.getCount() == 1);
        assertEquals("Ann和Bob的床", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_itemAllBed_remark)).getText().toString());
    }

    @Test
    public void aTwoSidedBedAsksWhichSideIsTheUsersThenItsType() throws IOException {
        String phone = "13700137024";
        ActivityController<WhoSleepActivity> who = pairV1(phone, twoSides());

        who.get().btnMyself.performClick();
        SelectBedSpace side = leave(who, SelectBedSpace.class).get();
        side.findViewById(R.id.ll_select_otherSide).performClick();
        SelectBedTypeActivity type = jobs.tapTo(side, R.id.iv_selectbedspace_comfirm, SelectBedTypeActivity.class);

        assertEquals(twoSides().getDeviceId(), type.getIntent().getStringExtra("device_id"));
        JsonObject row = v1Beds(phone).get(0).getAsJsonObject();
        assertEquals(3, row.get("bed_mode").getAsInt());
        assertEquals("sc_my_bed", row.get("right_side_index").getAsString());
        assertEquals("", row.get("left_side_index").getAsString());
    }

    @Test
    public void secondGenerationRemoteTabFromHomePairsTheBedFoundOverWifiThenItsTypeIsChosen() throws Exception {
        String phone = "13800138022";
        String id = BedControlJobsTest.bed().getDeviceId();
        ActivityController<NewBedActivity2> found = wifiSearch(phone);
        row(found.get().rv_newbed_newbed, R.id.tv_itemnewbed_deviceId, id.substring(id.length() - 9)).findViewById(R.id.btn_itemnewbed_bind)
                .performClick();
        ActivityController<WhoSleepActivity> who = leave(found, WhoSleepActivity.class);
        who.get().btnMyself.performClick();
        SelectBedTypeActivity type = leave(who, SelectBedTypeActivity.class).get();
        pickType(type.getWindow().getDecorView(), type.bedtypePicker, "Contour");
        next(type, BedCtrl2Activity.class);

        assertEquals("[" + id + " true]", cloudBinds(phone).toString());
        assertEquals("Contour", SPUtils.get(type, "bedtype2", ""));
    }

    /** The Wi-Fi search left for a moment (the screen paused and resumed) still finds the bed. */
    @Test
    public void secondGenerationWifiSearchLeftAndResumedStillFindsTheBed() throws IOException {
        String phone = "13800138024";
        String id = BedControlJobsTest.bed().getDeviceId();
        ActivityController<NewBedActivity2> found = wifiSearch(phone);
        found.pause().resume();
        row(found.get().rv_newbed_newbed, R.id.tv_itemnewbed_deviceId, id.substring(id.length() - 9));
    }

    /** A new V2 account from home to the remote tab's Wi-Fi search, which goes on to the found beds. */
    private ActivityController<NewBedActivity2> wifiSearch(String phone) {
        Jobs.account2(phone);
        // No bed yet: home's prompt leads to the bed list, whose add button opens the pairing tabs.
        ConnectActivity tabs = jobs.follow(addBed(phone), ConnectActivity.class);
        tabs.findViewById(R.id.rl_remote).performClick();
        tabs.findViewById(R.id.cb_heared).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ConnectStepTwoActivity2 two = jobs.tapTo(tabs, R.id.next_step, ConnectStepTwoActivity2.class);
        two.passwordInput.setText("wifi-pass1");
        two.findViewById(R.id.next).performClick();
        return jobs.open(NewBedActivity2.class, next(two, NewBedActivity2.class));
    }
}
