/*
 * Holds a nullable value next to a data type that is passed up to RealmAnyBase, optionally with a
 * native handle, and bases equality, hashing, casting and string form on that value alone.
 */
package unnamed;

import io.realm.internal.core.NativeRealmAny;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class AbstractRealmAny extends RealmAnyBase {

    @Nullable
    public final Object value;

    public AbstractRealmAny(@Nullable Object value, @Nonnull RealmAnyValue.DataType type) {
        super(type);
        this.value = value;
    }

    public AbstractRealmAny(@Nullable Object value, @Nonnull RealmAnyValue.DataType type, @Nonnull NativeRealmAny nativeRealmAny) {
        super(type, nativeRealmAny);
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // The exact same runtime class is required, so two subclasses holding equal values still
        // compare unequal, and the data type itself is never compared.
        if (o == null || !getClass().equals(o.getClass())) return false;

        AbstractRealmAny that = (AbstractRealmAny) o;

        return value == null ? that.value == null : value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        // A null value hashes to 0, which matches equals treating two null values as equal.
        return value != null ? value.hashCode() : 0;
    }

    /**
     * @param clazz the class to cast the value to
     * @return the {@link #value} cast as an instance of the provided class.
     */
    @Override
    public <T> T cast(Class<T> clazz) {
        return clazz.cast(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
