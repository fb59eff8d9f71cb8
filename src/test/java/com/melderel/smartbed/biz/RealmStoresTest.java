/*
 * Each test writes through a store or model and reads back through the same store, another model
 * or a direct query, checking field values, row counts and null for missing entries. The @Before
 * step initialises Realm and empties it in one transaction, and the @After step closes the shared
 * instance. Because of that, no test depends on what another left behind or on the order the tests
 * run in.
 */
package com.melderel.smartbed.biz;

import android.app.Application;

import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.Siesta;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import unnamed.BedInfoRepository;
import unnamed.SelectedBedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Save-then-find through the biz stores on the in-memory Realm. A plain Application keeps these
 * tests apart from the SDK start-up in App.onCreate; each test starts from an empty store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmStoresTest {
    /**
     * The default instance is opened before each test and closed after it; a test that opens
     * another instance closes that one itself.
     */
    private Realm realm;

    @Before
    public void openEmptyRealm() {
        // The plain Application does not set up Realm, so init must come before
        // getDefaultInstance.
        Realm.init(RuntimeEnvironment.getApplication());
        realm = Realm.getDefaultInstance();
        // deleteAll is a write and needs an open transaction; clearing here keeps rows from
        // earlier tests out of counts such as the single bed row checked below.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    @Test
    public void userSavedIsFoundByAnotherInstance() {
        AppUser2 user = new AppUser2();
        user.setId(7);
        user.setPhone("13800000000");
        user.setWeight(70);
        new AppUser2Model(realm).saveUser(user);

        // A second instance on the same thread must see the committed save: id 7, the phone and
        // weight 70.
        Realm other = Realm.getDefaultInstance();
        AppUser2 found = new AppUser2Model(other).getUser();
        other.close();
        assertEquals(7, found.getId());
        assertEquals("13800000000", found.getPhone());
        assertEquals(70, found.getWeight());

        // The first-generation AppUser goes through its own model, and the login name "old" must
        // come back unchanged.
        AppUser legacy = new AppUser();
        legacy.setId(3);
        legacy.setLoginName("old");
        new AppUserModel(realm).saveAppUser(legacy);
        assertEquals("old", new AppUserModel(realm).getUser().getLoginName());
    }

    @Test
    public void bedInfoKeepsOnlyTheLastSaved() {
        // Two saves with different device ids leave one row, so the repository keeps only the last
        // saved: dev-2, mode 2, type 3510.
        BedInfoRepository beds = new BedInfoRepository(realm);
        AppBedInfo2 first = new AppBedInfo2();
        first.setDeviceId("dev-1");
        beds.saveInfo(first);
        AppBedInfo2 second = new AppBedInfo2();
        second.setDeviceId("dev-2");
        second.setBedMode(2);
        second.setBedType("3510");
        beds.saveInfo(second);

        // Reading through AppBedInfo2Model instead of the repository shows both reach the same
        // stored object.
        AppBedInfo2 found = new com.melderel.smartbed.biz.v2.AppBedInfo2Model(realm).getAppBedInfo2();
        assertEquals("dev-2", found.getDeviceId());
        assertEquals(2, found.getBedMode());
        assertEquals("3510", found.getBedType());
        assertEquals(1, realm.where(AppBedInfo2.class).findAll().size());
    }

    @Test
    public void selectedBedRoundTripAndClear() {
        SelectedBedStore store = new SelectedBedStore(realm);
        AppSelectBed2 bed = new AppSelectBed2();
        bed.setDeviceId("dev-9");
        bed.setBedSide(1);
        // Saving dev-9 on side 1 and loading it back must give the same values; after clear,
        // getSelectedBed must return null.
        store.save(bed);

        AppSelectBed2 found = store.load();
        assertEquals("dev-9", found.getDeviceId());
        assertEquals(1, found.getBedSide());
        store.clear();
        assertNull(store.getSelectedBed());
    }

    @Test
    public void sleepDayFoundByDateAndUpdatedByPrimaryKey() {
        SleepDayV5Model days = new SleepDayV5Model(realm);
        SleepDayV5 day = new SleepDayV5();
        day.setDate("2024-03-01");
        day.setSleepDuration(400);
        days.save(day);
        SleepDayV5 other = new SleepDayV5();
        other.setDate("2024-03-02");
        other.setSleepDuration(380);
        days.save(other);

        // A second save for 2024-03-01 must replace the first: 400 becomes 420, and the total
        // stays at two rows, not three.
        SleepDayV5 again = new SleepDayV5();
        again.setDate("2024-03-01");
        again.setSleepDuration(420);
        days.saveSleepDayV5(again);

        assertEquals(420, days.findByDate("2024-03-01").getSleepDuration());
        assertEquals(380, days.getSleepDay("2024-03-02").getSleepDuration());
        assertEquals(2, days.getSleepDayV5().size());
        // A date that was never saved gives null rather than throwing.
        assertNull(days.findByDate("2024-03-03"));
    }

    @Test
    public void siestaRoundTrip() {
        SiestaModel siestas = new SiestaModel(realm);
        Siesta siesta = new Siesta();
        siesta.setDate("2024-03-01");
        siesta.setDeepSleepDuration(25);
        // One siesta saved for 2024-03-01 with 25 minutes of deep sleep must be found by date, and
        // it must be the only row.
        siestas.save(siesta);

        assertEquals(25, siestas.findByDate("2024-03-01").getDeepSleepDuration());
        assertEquals(1, siestas.findAll().size());
    }

    @Test
    public void queriedObjectIsLive() {
        SleepDayV5 day = new SleepDayV5();
        day.setDate("2024-04-01");
        day.setSleepDuration(300);
        new SleepDayV5Model(realm).save(day);

        // findFirst returns a managed object, so changing it writes straight to the store; a new
        // query sees 310 without any save call.
        SleepDayV5 stored = realm.where(SleepDayV5.class).equalTo("date", "2024-04-01").findFirst();
        // Setters on a managed object work only inside a write transaction, so the change sits
        // between begin and commit.
        realm.beginTransaction();
        stored.setSleepDuration(310);
        realm.commitTransaction();
        assertEquals(310, realm.where(SleepDayV5.class).equalTo("date", "2024-04-01").findFirst().getSleepDuration());
    }
}
