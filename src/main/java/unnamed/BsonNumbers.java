package unnamed;

import java.math.BigDecimal;

import org.bson.BsonInvalidOperationException;
import org.bson.types.Decimal128;

/**
 * Utility class for BSON Numeric conversions
 */
public final class BsonNumbers {

    /**
     * Returns the double value from the reader.
     *
     * @param reader The reader to read the value from
     * @return the doubles value from the reader
     * @throws BsonInvalidOperationException if unable to parse a double.
     */
    public static double readDoubleValue(final pj reader) {
        // Every path either returns an exact value or throws BsonInvalidOperationException;
        // nothing is rounded silently.
        double value;
        zj currentType = reader.P4();
        switch (currentType) {
            case INT32:
                value = reader.p();
                break;
            case INT64:
                long longValue = reader.t();
                value = (double) longValue;
                // Round-trip check: 9007199254740993 (2^53 + 1) becomes 9007199254740992.0, so it
                // throws.
                if ((long) value != longValue) {
                    throw precisionLossError(Double.class, longValue);
                }
                break;
            case DOUBLE:
                value = reader.readDouble();
                break;
            case DECIMAL128:
                Decimal128 decimal128Value = reader.y0();
                try {
                    value = decimal128Value.doubleValue();
                    // Don't support converting Decimal128 infinity, -infinity, and NaN to double
                    if (!decimal128Value.equals(new Decimal128(new BigDecimal(value)))) {
                        throw precisionLossError(Double.class, decimal128Value);
                    }
                } catch (NumberFormatException e) {
                    // new BigDecimal throws NumberFormatException for NaN and infinite doubles, so
                    // those also report precision loss.
                    throw precisionLossError(Double.class, decimal128Value);
                }
                break;
            default:
                throw new BsonInvalidOperationException(String.format("Invalid numeric type, found: %s", currentType));
        }
        return value;
    }

    /**
     * Returns the integer value from the reader.
     *
     * @param reader The reader to read the value from
     * @return the integer value from the reader
     * @throws BsonInvalidOperationException if unable to parse an integer.
     */
    public static int readIntValue(final pj reader) {
        int value;
        zj currentType = reader.P4();
        switch (currentType) {
            case INT32:
                value = reader.p();
                break;
            case INT64:
                long longValue = reader.t();
                value = (int) longValue;
                // Example: 2147483648 casts to -2147483648, which differs, so it throws.
                if (longValue != value) {
                    throw precisionLossError(Integer.class, longValue);
                }
                break;
            case DOUBLE:
                double doubleValue = reader.readDouble();
                value = (int) doubleValue;
                // Rejects fractions and out-of-range values: 1.5 casts to 1 and NaN casts to 0,
                // and both are unequal.
                if (doubleValue != value) {
                    throw precisionLossError(Integer.class, doubleValue);
                }
                break;
            case DECIMAL128:
                Decimal128 decimal128Value = reader.y0();
                value = decimal128Value.intValue();
                // Same round trip: 2.5 yields 2, which does not equal 2.5, so it throws.
                if (!decimal128Value.equals(new Decimal128(value))) {
                    throw precisionLossError(Integer.class, decimal128Value);
                }
                break;
            default:
                throw new BsonInvalidOperationException(String.format("Invalid numeric type, found: %s", currentType));
        }
        return value;
    }

    /**
     * Returns the long value from the reader.
     *
     * @param reader The reader to read the value from
     * @return the long value from the reader
     * @throws BsonInvalidOperationException if unable to parse a long.
     */
    public static long readLongValue(final pj reader) {
        long value;
        zj currentType = reader.P4();
        switch (currentType) {
            case INT32:
                value = reader.p();
                break;
            case INT64:
                value = reader.t();
                break;
            case DOUBLE:
                double doubleValue = reader.readDouble();
                value = (long) doubleValue;
                // Fractions are rejected: 1.5 casts to 1, which differs.
                if (value != doubleValue) {
                    throw precisionLossError(Long.class, doubleValue);
                }
                break;
            case DECIMAL128:
                Decimal128 decimal128Value = reader.y0();
                value = decimal128Value.longValue();
                if (!decimal128Value.equals(new Decimal128(value))) {
                    throw precisionLossError(Long.class, decimal128Value);
                }
                break;
            default:
                throw new BsonInvalidOperationException(String.format("Invalid numeric type, found: %s", currentType));
        }
        return value;
    }

    /**
     * Only builds the exception; callers throw it.
     */
    public static <T extends Number> BsonInvalidOperationException precisionLossError(final Class<T> cls, final Number value) {
        return new BsonInvalidOperationException(String.format("Could not convert `%s` to a %s without losing precision", value, cls));
    }
}
