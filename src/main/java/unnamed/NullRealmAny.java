/*
 * Models a null value for the RealmAny base type: it converts to a newly constructed
 * NativeRealmAny, returns null for any requested class, prints as "null", and equals any other
 * object whose class is exactly NullRealmAny.
 */
package unnamed;

import io.realm.internal.core.NativeRealmAny;

public final class NullRealmAny extends RealmAnyBase {
    public NullRealmAny() {
        super(RealmAnyFactory.Options.NULL);
    }

    public NullRealmAny(NativeRealmAny nativeRealmAny) {
        super(RealmAnyFactory.Options.NULL, nativeRealmAny);
    }

    @Override
    public NativeRealmAny toNativeRealmAny() {
        return new NativeRealmAny();
    }

    @Override
    public <T> T getAs(Class<T> cls) {
        return null;
    }

    @Override
    public String toString() {
        return "null";
    }

    @Override
    public boolean equals(Object other) {
        return other != null && NullRealmAny.class.equals(other.getClass());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
