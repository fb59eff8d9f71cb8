/*
 * Opens the default Realm under the real App class, checks that its configuration matches App's,
 * then writes a user, reads it back and closes the instance.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.App;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.v2.AppUser2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * App.onCreate (run by Robolectric before the test) configures the default Realm: schema version
 * 20 with App's migration, ready to open and write.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRealmTest {
    @Test
    public void onCreateOpensTheDefaultRealm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        App app = (App) RuntimeEnvironment.getApplication();

        Realm realm = Realm.getDefaultInstance();
        assertFalse(realm.isClosed());
        // Both the schema version and the migration must match what App set, so a change to either
        // in App fails here.
        assertEquals(20, realm.getConfiguration().getSchemaVersion());
        // assertSame checks identity: the configuration must hold App's own migration object, not
        // just an equal one.
        assertSame(app.migration, realm.getConfiguration().getMigration());

        AppUser2 user = new AppUser2();
        user.setId(1);
        // The user is saved through one model and read through a fresh one on the same Realm, so
        // id 1 coming back shows the write was committed.
        new AppUser2Model(realm).saveAppUser2(user);
        assertEquals(1, new AppUser2Model(realm).getAppUser2().getId());
        // This is the only instance this test opens, so after close it must report closed.
        realm.close();
        assertTrue(realm.isClosed());
    }
}
