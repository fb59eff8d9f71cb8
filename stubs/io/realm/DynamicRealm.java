// Stand-in for Realm Java io.realm.DynamicRealm: the store as a RealmMigration sees it, tables named by class name.
package io.realm;

public class DynamicRealm {
    private final RealmStore store;
    private boolean autoRefresh;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    /** Reads of the in-memory store always see the latest rows; the flag is only kept. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
