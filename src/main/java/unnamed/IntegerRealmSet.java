/*
 * Implements the mutating and query Set operations for a managed Realm set of Integers by
 * delegating each one to the inherited osSet. The four bulk operations wrap the incoming
 * collection with NativeRealmAnyCollection.i. They then make the same osSet call, and only the
 * OsSet.b constant passed with it differs: REMOVE_ALL, RETAIN_ALL, ADD_ALL or CONTAINS_ALL.
 */
package unnamed;

import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

import javax.annotation.Nullable;

public class IntegerRealmSet extends ManagedSetOperator<Integer> {
    public IntegerRealmSet(final io.realm.a realm,
                           final OsSet osSet,
                           final Class<Integer> clazz) {
        super(realm, osSet, clazz);
    }


    @Override
    public boolean removeAll(final Collection<?> collection) {
        // The raw Collection cast lets a Collection<?> fit the wrapper's parameter. Its elements
        // are not checked here.
        NativeRealmAnyCollection wrapped = NativeRealmAnyCollection.i((Collection) collection);
        return osSet.r(wrapped, OsSet.b.REMOVE_ALL);
    }

    @Override
    public boolean remove(@Nullable final Object value) {
        // A non-Integer argument throws ClassCastException before osSet is reached. Null passes
        // through the cast.
        return osSet.S((Integer) value);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        NativeRealmAnyCollection wrapped = NativeRealmAnyCollection.i((Collection) collection);
        return osSet.r(wrapped, OsSet.b.RETAIN_ALL);
    }

    @Override
    public boolean add(@Nullable final Integer value) {
        return osSet.e(value);
    }

    @Override
    public boolean addAll(final Collection<? extends Integer> collection) {
        NativeRealmAnyCollection wrapped = NativeRealmAnyCollection.i(collection);
        return osSet.r(wrapped, OsSet.b.ADD_ALL);
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        NativeRealmAnyCollection wrapped = NativeRealmAnyCollection.i((Collection) collection);
        return osSet.r(wrapped, OsSet.b.CONTAINS_ALL);
    }

    @Override
    public boolean contains(@Nullable final Object o) {
        // Unlike remove, contains widens the value to Long before the lookup. Null stays null, and
        // a non-Integer argument throws ClassCastException.
        Long value = o == null ? null : ((Integer) o).longValue();
        return osSet.v(value);
    }
}
