// Stand-in for Realm Java io.realm.internal.RealmObjectProxy: the marker of a generated proxy subclass; the entity
// constructors let such an instance set up its object context. The in-memory Realm stores the entities themselves,
// so no class implements it and the constructors skip the call.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
