// Stand-in for Realm Java io.realm.RealmObject: the base class of the app's stored entities.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
