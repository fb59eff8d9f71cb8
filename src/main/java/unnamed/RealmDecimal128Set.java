/*
 * Decimal128 set operations carried out on the backing OsSet. Single-element add, remove and
 * contains pass the value straight to an osSet method. The four bulk methods first convert the
 * argument with NativeRealmAnyCollection.f, then call osSet.r with ADD_ALL, REMOVE_ALL, RETAIN_ALL
 * or CONTAINS_ALL. They share one path and differ only in that constant.
 */
package unnamed;

import io.realm.BaseRealm;
import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

import javax.annotation.Nullable;

import org.bson.types.Decimal128;

public class RealmDecimal128Set extends SetValueOps<Decimal128> {

    public RealmDecimal128Set(final BaseRealm realm, final OsSet osSet, final Class<Decimal128> clazz) {
        super(realm, osSet, clazz);
    }

    @Override
    public boolean add(@Nullable final Decimal128 element) {
        return osSet.k(element);
    }

    @Override
    public boolean addAll(final Collection<? extends Decimal128> collection) {
        NativeRealmAnyCollection copyToInsert = NativeRealmAnyCollection.f(collection);
        return osSet.r(copyToInsert, OsSet.b.ADD_ALL);
    }

    @Override
    public boolean remove(final @Nullable Object element) {
        // Null is passed on as a null element; an argument that is not a Decimal128 throws
        // ClassCastException instead of returning false.
        Decimal128 decimal128 = element == null ? null : (Decimal128) element;
        return osSet.z(decimal128);
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        NativeRealmAnyCollection copyToRemove = NativeRealmAnyCollection.f((Collection) collection);
        return osSet.r(copyToRemove, OsSet.b.REMOVE_ALL);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        NativeRealmAnyCollection copyToRetain = NativeRealmAnyCollection.f((Collection) collection);

        return osSet.r(copyToRetain, OsSet.b.RETAIN_ALL);
    }

    @Override
    public boolean contains(final @Nullable Object element) {
        // Same cast rule as remove: null reaches osSet.Y, and other types throw
        // ClassCastException.
        Decimal128 decimal128 = (Decimal128) element;

        return osSet.Y(decimal128);
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        NativeRealmAnyCollection copyToCheck = NativeRealmAnyCollection.f((Collection) collection);
        return osSet.r(copyToCheck, OsSet.b.CONTAINS_ALL);
    }


}
