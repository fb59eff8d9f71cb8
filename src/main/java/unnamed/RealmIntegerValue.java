package unnamed;

import io.realm.internal.core.NativeRealmAny;

/**
 * Wrapper for RealmAny integer values.
 */
public final class RealmIntegerValue extends h12 {
    public RealmIntegerValue(Long value) {
        super(value, f72.a.INTEGER);
    }

    public RealmIntegerValue(Integer value) {
        super(value, f72.a.INTEGER);
    }

    // convenience constructor for converting a byte value to RealmAny.
    public RealmIntegerValue(Byte value) {
        super(value, f72.a.INTEGER);
    }

    // convenience constructor for converting a short value to RealmAny.
    public RealmIntegerValue(Short value) {
        super(value, f72.a.INTEGER);
    }

    /**
     * The value is read back as a long, so the result holds a Long whatever width was stored.
     */
    public RealmIntegerValue(NativeRealmAny asNativeRealmAny) {
        super(asNativeRealmAny.asLong(), f72.a.INTEGER, asNativeRealmAny);
    }

    @Override
    public NativeRealmAny c() {
        return new NativeRealmAny((Number) super.i(Number.class));
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        // The classes must match exactly, so no other type or subclass is equal, even with the
        // same number.
        if (!RealmIntegerValue.class.equals(other.getClass())) {
            return false;
        }
        j72 otherAny = (j72) other;
        // Compared as long values, so Integer 5 equals Long 5 and Byte 5.
        return i(Number.class).longValue() == otherAny.i(Number.class).longValue();
    }
}
