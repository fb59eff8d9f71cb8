package unnamed;

/**
 * Pairs a value with a time interval in milliseconds.
 *
 * @param <T> the type of the value
 */
public class TimeInterval<T> {

    /**
     * The interval in milliseconds
     */
    public final long intervalMillis;
    /**
     * The value
     */
    public final T value;

    /**
     * Constructor with parameters
     *
     * @param intervalMillis The interval in milliseconds
     * @param value          The value
     */
    public TimeInterval(long intervalMillis, T value) {
        // Equality and hash both use value and intervalMillis, so the two always stay consistent.
        this.value = value;
        this.intervalMillis = intervalMillis;
    }

    /**
     * Returns the interval in milliseconds.
     *
     * @return the interval in milliseconds
     */
    public long getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * Returns the value.
     *
     * @return the value
     */
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain TimeInterval.
        if (o == null || getClass() != o.getClass()) return false;

        TimeInterval that = (TimeInterval) o;

        if (intervalMillis != that.intervalMillis) return false;
        if (value != null ? !(value.equals(that.value)) : that.value != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones before truncating to int. A null value hashes
        // as 0.
        int result = 31 + (int) (intervalMillis ^ (intervalMillis >>> 32));
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeInterval [intervalInMilliseconds=" + intervalMillis + ", value=" + value + "]";
    }

}
