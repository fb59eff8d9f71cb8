// Stand-in for Realm Java io.realm.RealmQuery: equality conditions on stored fields, read from the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    /** The first stored row that meets every condition, or null. */
    public E findFirst() {
        realm.checkIfValid();
        for (Object row : realm.store().rows(clazz)) {
            if (matches(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (Object row : realm.store().rows(clazz)) {
            if (matches(row)) {
                found.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(realm, found);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        realm.checkIfValid();
        Field field = RealmStore.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + clazz.getSimpleName() + "'.");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fields.size(); i++) {
            Object stored = RealmStore.read(row, fields.get(i));
            Object wanted = values.get(i);
            if (stored instanceof Number && wanted instanceof Number) {
                if (((Number) stored).longValue() != ((Number) wanted).longValue()
                        || ((Number) stored).doubleValue() != ((Number) wanted).doubleValue()) {
                    return false;
                }
            } else if (!Objects.equals(stored, wanted)) {
                return false;
            }
        }
        return true;
    }
}
