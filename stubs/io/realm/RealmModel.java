// Stand-in for Realm Java io.realm.RealmModel: the marker every stored class carries.
package io.realm;

public interface RealmModel {
}
