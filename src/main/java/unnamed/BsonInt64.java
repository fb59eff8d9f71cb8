/*
 * Immutable wrapper around one long that exposes it through the BsonNumber conversions, reports
 * type INT64, and orders and hashes instances only by that value. Two instances are equal only
 * when both are exactly this class and hold the same long.
 */
package unnamed;

import org.bson.types.Decimal128;

/**
 * Represents a 64-bit signed integer.
 *
 */
public final class BsonInt64 extends BsonNumber implements Comparable<BsonInt64> {
    public final long value;

    /**
     * Construct a new instance.
     *
     * @param value the value
     */
    public BsonInt64(final long value) {
        this.value = value;
    }

    /**
     * Get the value.
     *
     * @return the value
     */
    public long getValue() {
        return value;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.INT64;
    }

    @Override
    public int intValue() {
        // Narrowing keeps only the low 32 bits, so 4294967297L becomes 1.
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        // Widening to double can round values whose magnitude is above 2^53.
        return value;
    }

    @Override
    public Decimal128 c1() {
        return new Decimal128(value);
    }

    @Override
    public String toString() {
        return "BsonInt64{"
                + "value=" + value
                + '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BsonInt64 bsonInt64 = (BsonInt64) o;

        if (value != bsonInt64.value) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // XOR folds the high 32 bits into the low 32 bits, so both halves affect the hash.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public int compareTo(final BsonInt64 o) {
        long compareValue = o.value;
        // Compares instead of subtracting, because value - compareValue could overflow, for
        // example Long.MIN_VALUE against 1.
        return value < compareValue ? -1 : (value == compareValue ? 0 : 1);
    }
}
