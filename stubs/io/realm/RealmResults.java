// Stand-in for Realm Java io.realm.RealmResults: the rows a query found, in stored order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    /** Deletes the found rows from the store; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValidAndInTransaction();
        realm.store().remove(rows);
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
