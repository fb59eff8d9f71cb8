// Stand-in for Realm Java io.realm.RealmSchema: the tables of a store, by class name, as a migration changes them.
package io.realm;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The table of this class name, or null when the store has none. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            RealmObjectSchema schema = store.schemas.get(className);
            if (schema == null) {
                Class<?> clazz = store.classNamed(className);
                if (clazz != null) {
                    schema = new RealmObjectSchema(store, className, clazz);
                    store.schemas.put(className, schema);
                }
            }
            return schema;
        }
    }

    public RealmObjectSchema create(String className) {
        synchronized (store) {
            if (contains(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmObjectSchema schema = new RealmObjectSchema(store, className, null);
            store.schemas.put(className, schema);
            return schema;
        }
    }

    public boolean contains(String className) {
        return get(className) != null;
    }
}
