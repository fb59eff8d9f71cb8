/*
 * Immutable BSON boolean value whose valueOf hands out the shared TRUE and FALSE instances.
 * Equality and hash depend only on the wrapped flag and the exact class, and ordering follows
 * Boolean, so false sorts before true.
 */
package unnamed;

public final class BsonBoolean extends BsonValue implements Comparable<BsonBoolean> {
    public static final BsonBoolean TRUE = new BsonBoolean(true);
    public static final BsonBoolean FALSE = new BsonBoolean(false);
    public final boolean value;

    /**
     * The public constructor can still create instances distinct from TRUE and FALSE, so compare
     * with equals rather than ==.
     */
    public BsonBoolean(final boolean value) {
        this.value = value;
    }

    public static BsonBoolean valueOf(boolean value){
        return value ? TRUE : FALSE;
    }

    @Override
    public int compareTo(final BsonBoolean o) {
        return Boolean.valueOf(value).compareTo(Boolean.valueOf(o.value));
    }

    public boolean booleanValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BsonBoolean.class != o.getClass()) {
            return false;
        }

        BsonBoolean that = (BsonBoolean) o;

        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value ? 1: 0;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.BOOLEAN;
    }

    @Override
    public String toString() {
        return "BsonBoolean{" +
                "value=" + value +
                '}';
    }
}
