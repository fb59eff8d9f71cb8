/*
 * Holds one float in a public field that can change in place, with arithmetic helpers and Number
 * conversions reading it. equals and hashCode use the floatToIntBits pattern, so NaN equals NaN
 * and 0.0f differs from -0.0f; compareTo uses Float.compare, which orders values the same way.
 * Because equals and hashCode follow the mutable value, changing an instance stored in a hash set
 * or used as a map key leaves it filed under its old hash.
 */
package unnamed;

public class MutableFloat extends Number implements Comparable<MutableFloat>, Comparable2<Number> {

    private static final long serialVersionUID = 5787169186L;

    public float value;

    public MutableFloat() {
        super();
    }

    public MutableFloat(final float value) {
        super();
        this.value = value;
    }

    /**
     * A null operand throws NullPointerException from the floatValue call.
     */
    public MutableFloat(final Number value) {
        super();
        this.value = value.floatValue();
    }

    /**
     * Accepts text such as "1.5" or "NaN"; null throws NullPointerException and unparsable text
     * throws NumberFormatException.
     */
    public MutableFloat(final String value) throws NumberFormatException {
        super();
        this.value = Float.parseFloat(value);
    }

    public void add(final float operand) {
        this.value += operand;
    }

    public void addNumber(final Number operand) {
        this.value += operand.floatValue();
    }

    @Override
    public int compareTo(final MutableFloat other) {
        return Float.compare(this.value, other.value);
    }

    public void decrement() {
        --value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public Float getValue() {
        return Float.valueOf(this.value);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof MutableFloat) {
            return Float.floatToIntBits(((MutableFloat) obj).value) == Float.floatToIntBits(value);
        }
        return false;
    }

    public void increment() {
        ++value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    public boolean isInfinite() {
        return Float.isInfinite(value);
    }

    public boolean isNaN() {
        return Float.isNaN(value);
    }

    public Float boxed() {
        return Float.valueOf(floatValue());
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.value);
    }

    public void set(final float value) {
        this.value = value;
    }

    /**
     * The cast truncates toward zero and saturates: -2.7f gives -2, NaN gives 0, and values beyond
     * the int range give Integer.MAX_VALUE or MIN_VALUE.
     */
    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public void setValue(final Number value) {
        this.value = value.floatValue();
    }

    public void subtract(final float operand) {
        this.value -= operand;
    }

    /**
     * Same narrowing as intValue but saturating at the long range.
     */
    @Override
    public long longValue() {
        return (long) value;
    }

    public void subtractNumber(final Number operand) {
        this.value -= operand.floatValue();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
