// Stand-in for Realm Java io.realm.Realm: one handle on the in-memory store (RealmStore) of a configuration.
// Writes must run inside beginTransaction/commitTransaction; a closed handle refuses every call.
package io.realm;

import android.content.Context;

import java.io.Closeable;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getRealmFileName());
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed while not in a write transaction.");
        }
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return !closed && inTransaction;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores the object itself (it is the managed object from now on) and returns it. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValidAndInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.insert(object, false);
        return object;
    }

    /** Like copyToRealm, but a stored row with the same primary key is replaced by this object. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValidAndInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        store.insert(object, true);
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValidAndInTransaction();
        store.delete(clazz);
    }

    public void deleteAll() {
        checkIfValidAndInTransaction();
        store.deleteAll();
    }

    /** Closing inside a write transaction ends the transaction. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        inTransaction = false;
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    RealmStore store() {
        return store;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkIfValidAndInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
