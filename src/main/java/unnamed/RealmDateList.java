/*
 * Fixes sh2's element type to Date, passing both constructor arguments through.
 */
package unnamed;

import io.realm.internal.OsSet;

import java.util.Date;

public class RealmDateList extends sh2<Date> {
    public RealmDateList(OsSet osSet, io.realm.a realm) {
        super(osSet, realm);
    }
}
