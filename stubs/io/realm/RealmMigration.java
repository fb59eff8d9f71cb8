// Stand-in for Realm Java io.realm.RealmMigration: called when a stored schema is older than the configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
