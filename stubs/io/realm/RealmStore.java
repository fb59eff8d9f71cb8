// Stand-in for Realm Java's storage core: the tables behind one RealmConfiguration, held in memory for the
// running process. A table is keyed by its class and holds the stored objects themselves, so an object found by a
// query is live: what a setter writes on it is what a later query returns.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Field> PRIMARY_KEYS = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /** Table descriptions changed through the migration API, by class name. */
    final Map<String, RealmObjectSchema> schemas = new LinkedHashMap<>();
    private long schemaVersion;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * Opens the store the configuration names. A new store starts at the configuration's schema version; a stored
     * schema older than it is brought up by the configuration's migration.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore(configuration.getSchemaVersion());
                STORES.put(configuration.getRealmFileName(), store);
                return store;
            }
            synchronized (store) {
                if (store.schemaVersion > configuration.getSchemaVersion()) {
                    throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                            + " is less than last set version " + store.schemaVersion + ".");
                }
                if (store.schemaVersion < configuration.getSchemaVersion()) {
                    if (configuration.getMigration() == null) {
                        throw new IllegalStateException("Migration is required due to the following errors:\n- Property"
                                + " schema version changed from " + store.schemaVersion + " to "
                                + configuration.getSchemaVersion() + ".");
                    }
                    configuration.getMigration().migrate(new DynamicRealm(store), store.schemaVersion,
                            configuration.getSchemaVersion());
                    store.schemaVersion = configuration.getSchemaVersion();
                }
            }
            return store;
        }
    }

    synchronized List<Object> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    /** Rows of every class stored under this simple name (the migration API names tables by class name). */
    synchronized List<Object> rowsNamed(String className) {
        List<Object> result = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    synchronized Class<?> classNamed(String className) {
        for (Class<?> clazz : tables.keySet()) {
            if (clazz.getSimpleName().equals(className)) {
                return clazz;
            }
        }
        return null;
    }

    /**
     * Stores the object itself. With update, a stored row with the same primary key is replaced in its place;
     * without it, such a row is an error. An object already stored stays as it is.
     */
    synchronized void insert(Object object, boolean update) {
        List<Object> table = table(object.getClass());
        for (Object row : table) {
            if (row == object) {
                return;
            }
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = read(object, key);
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(read(table.get(i), key), value)) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value);
                    }
                    table.set(i, object);
                    return;
                }
            }
        }
        table.add(object);
    }

    synchronized void delete(Class<?> clazz) {
        table(clazz).clear();
    }

    /** Removes these stored rows (by identity) from their tables. */
    synchronized void remove(List<?> rows) {
        for (Object row : rows) {
            table(row.getClass()).removeIf(stored -> stored == row);
        }
    }

    synchronized void deleteAll() {
        for (List<Object> table : tables.values()) {
            table.clear();
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    static Field primaryKey(Class<?> clazz) {
        synchronized (PRIMARY_KEYS) {
            if (!PRIMARY_KEYS.containsKey(clazz)) {
                Field key = null;
                for (Class<?> c = clazz; c != null && key == null; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (f.isAnnotationPresent(PrimaryKey.class)) {
                            f.setAccessible(true);
                            key = f;
                            break;
                        }
                    }
                }
                PRIMARY_KEYS.put(clazz, key);
            }
            return PRIMARY_KEYS.get(clazz);
        }
    }

    /** The stored (non-static, non-transient) field of this name, or null. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    static Object read(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object row, Field field, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
