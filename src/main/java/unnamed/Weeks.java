package unnamed;

import org.joda.convert.FromString;
import org.joda.convert.ToString;

/**
 * Immutable period counted in whole weeks. It always uses the ISO chronology in UTC.
 */
public final class Weeks extends BasePeriod {

    /** Constant representing zero weeks. */
    public static final Weeks ZERO = new Weeks(0);
    /** Constant representing one week. */
    public static final Weeks ONE = new Weeks(1);
    /** Constant representing two weeks. */
    public static final Weeks TWO = new Weeks(2);
    /** Constant representing three weeks. */
    public static final Weeks THREE = new Weeks(3);
    /** Constant representing the maximum number of weeks that can be represented. */
    public static final Weeks MAX_VALUE = new Weeks(Integer.MAX_VALUE);
    /** Constant representing the minimum number of weeks that can be represented. */
    public static final Weeks MIN_VALUE = new Weeks(Integer.MIN_VALUE);
    /** Serialization version. */
    private static final long serialVersionUID = 87525275727380866L;

    /** The parser to use for this type. */
    public static final PeriodFormatter PARSER =
        ISOPeriodFormat.standard().withParseType(PeriodType.weeks());


    /**
     * Obtains an instance of <code>Weeks</code> that may be cached.
     * <code>Weeks</code> is immutable, so instances can be cached and shared.
     * This factory method provides access to shared instances.
     * 
     * @param weeks  the number of weeks to obtain an instance for
     * @return the instance of Weeks
     */
    public static Weeks weeks(int weeks) {
        // Common values return shared constants, so equal small counts are the same instance.
        // readResolve relies on this after deserialization.
        switch (weeks) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case Integer.MAX_VALUE:
                return MAX_VALUE;
            case Integer.MIN_VALUE:
                return MIN_VALUE;
            default:
                return new Weeks(weeks);
        }
    }

    /**
     * Obtains a <code>Weeks</code> representing the number of whole weeks 
     * between the two specified datetimes.
     * 
     * @param start  the start instant
     * @param end  the end instant
     * @return the period in weeks
     */
    public static Weeks weeksBetween(ReadableInstant start, ReadableInstant end) {
        // The difference is measured in ISO UTC, whatever zone the instants carry.
        int amount = BasePeriod.getPeriodDifference(start, end, ISOChronology.getInstanceUTC());
        return Weeks.weeks(amount);
    }

    /**
     * Obtains a <code>Weeks</code> representing the number of whole weeks 
     * in the specified interval.
     * 
     * @param interval  the interval to extract weeks from, null returns zero
     * @return the period in weeks
     */
    public static Weeks weeksIn(ReadableInterval interval) {
        if (interval == null) {
            return Weeks.ZERO;
        }
        int amount = BasePeriod.getPeriodDifference(
            interval.getStart(), interval.getEnd(), ISOChronology.getInstanceUTC());
        return Weeks.weeks(amount);
    }

    /**
     * Obtains a <code>Weeks</code> representing the number of whole weeks 
     * between the two specified partial datetimes.
     * 
     * @param start  the start partial date
     * @param end  the end partial date
     * @return the period in weeks
     */
    public static Weeks weeksBetween(ReadablePartial start, ReadablePartial end) {
        // Two PartialDate values use the field difference on local millis. Note the argument order
        // is end, then start.
        if (start instanceof PartialDate && end instanceof PartialDate) {
            int amount = DateTimeOps.ofDateTime(start.toDateTime()).getField().getDifference(
                    ((PartialDate) end).getLocalMillis(), ((PartialDate) start).getLocalMillis());
            return Weeks.weeks(amount);
        }
        int amount = BasePeriod.getIntervalDifference(start, end, ZERO);
        return Weeks.weeks(amount);
    }

    /**
     * Obtains a <code>Weeks</code> representing the number of weeks
     * contained in the specified standard duration, a week being 604,800,000 milliseconds.
     * 
     * @param duration  the duration to get weeks from
     * @return the period in weeks
     */
    public static Weeks standardWeeksIn(ReadableDuration duration) {
        // 604,800,000 ms is 7 × 24 × 60 × 60 × 1000. Any remainder below a full week is dropped.
        int amount = BasePeriod.standardPeriodIn(duration, 604800000L);
        return Weeks.weeks(amount);
    }

    /**
     * Creates a <code>Weeks</code> using the specified string.
     * <p>
     * This uses {@link ISOPeriodFormat#standard()}; null returns zero.
     * 
     * @param periodStr  the period string to convert
     */
    @FromString
    public static Weeks parseWeeks(String periodStr) {
        if (periodStr == null) {
            return Weeks.ZERO;
        }
        // The parser is limited to the weeks period type, so "P2W" gives 2.
        Period p = PARSER.parsePeriod(periodStr);
        return Weeks.weeks(p.getWeeks());
    }

    /**
     * Creates a new instance representing a number of weeks.
     * 
     * @param weeks  the amount of weeks this instance represents
     */
    public Weeks(int weeks) {
        super(weeks);
    }

    /**
     * Resolves deserialized instances to the shared constants where possible.
     */
    private Object readResolve() {
        // Maps deserialized values back onto the cached constants.
        return Weeks.weeks(getValue());
    }

    @Override
    public ISOChronology getChronology() {
        return ISOChronology.getInstanceUTC();
    }

    @Override
    public PeriodType getFieldType() {
        return PeriodType.weeks();
    }

    /**
     * Converts this period in weeks to a period in days by multiplying by seven.
     * <p>
     * This conversion assumes that there are exactly 7 days in a week,  
     * which is not true when daylight savings time is considered.
     * The results of this method should be used with care.
     * 
     * @return a value in standard days equal to this period in weeks multiplied by seven
     */
    public Days toStandardDays() {
        // The result must fit an int. 306,783,378 weeks gives 2,147,483,646 days, but one more
        // week does not fit.
        int days = FieldUtils.safeMultiply(getValue(), 7);
        return Days.days(days);
    }

    /**
     * Converts this period in weeks to a period in hours by multiplying by 168.
     * <p>
     * This conversion assumes that there are exactly 168 hours in a week,  
     * which is not true when daylight savings time is considered.
     * The results of this method should be used with care.
     * 
     * @return a value in standard hours equal to this period in weeks multiplied by 168
     */
    public Hours toStandardHours() {
        // The largest week count that fits in int hours is 12,782,640.
        int hours = FieldUtils.safeMultiply(getValue(), 168);
        return Hours.hours(hours);
    }

    /**
     * Converts this period in weeks to a period in minutes by multiplying by 10,080.
     * <p>
     * This conversion assumes that there are exactly 10,080 minutes in a week,  
     * which is not true when daylight savings time is considered.
     * The results of this method should be used with care.
     * 
     * @return a value in standard minutes equal to this period in weeks multiplied by 10,080
     */
    public Minutes toStandardMinutes() {
        // The largest week count that fits in int minutes is 213,044.
        int minutes = FieldUtils.safeMultiply(getValue(), 10080);
        return Minutes.minutes(minutes);
    }

    /**
     * Converts this period in weeks to a period in seconds by multiplying by 604,800.
     * <p>
     * This conversion assumes that there are exactly 604,800 seconds in a week,  
     * which is not true when daylight savings time is considered.
     * The results of this method should be used with care.
     * 
     * @return a value in standard seconds equal to this period in weeks multiplied by 604,800
     */
    public Seconds toStandardSeconds() {
        // The largest week count that fits in int seconds is 3,550.
        int seconds = FieldUtils.safeMultiply(getValue(), 604800);
        return Seconds.seconds(seconds);
    }

    /**
     * Converts this period in weeks to a duration in milliseconds, assuming
     * that a week lasts for exactly 7 days.
     * <p>
     * This conversion assumes that there are exactly 604,800,000 milliseconds in a week, 
     * which is obviously not true when daylight savings time is considered.
     * 
     * @return a duration equal to the number of weeks converted to milliseconds
     */
    public Duration toStandardDuration() {
        long weeks = getValue();  // no overflow can happen, even with Integer.MAX_VALUE weeks
        // Integer.MAX_VALUE weeks is about 1.3e18 ms, below Long.MAX_VALUE of about 9.2e18.
        return new Duration(weeks * 604800000L);
    }

    /**
     * Gets the number of weeks that this period represents.
     * 
     * @return the number of weeks in the period
     */
    public int getWeeks() {
        return getValue();
    }

    /**
     * Checks whether this number of weeks is greater than another.
     * A null argument is treated as zero weeks.
     * 
     * @param duration  the weeks to compare against, may be null
     * @return true if this number of weeks is greater
     */
    public boolean isGreaterThan(Weeks duration) {
        if (duration == null) {
            return getValue() > 0;
        }
        return getValue() > duration.getValue();
    }

    /**
     * Checks whether this number of weeks is less than another.
     * A null argument is treated as zero weeks.
     * 
     * @param duration  the weeks to compare against, may be null
     * @return true if this number of weeks is less
     */
    public boolean isLessThan(Weeks duration) {
        if (duration == null) {
            return getValue() < 0;
        }
        return getValue() < duration.getValue();
    }

    /**
     * Returns a new duration with this length plus that specified.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * 
     * @param weeksToAdd  the amount of time to add, in weeks
     * @return the new period plus the specified amount of weeks
     */
    public Weeks plus(int weeksToAdd) {
        if (weeksToAdd == 0) {
            // Adding zero returns this instance, not a copy.
            return this;
        }
        return weeks(FieldUtils.safeAdd(getValue(), weeksToAdd));
    }

    /**
     * Returns a new duration with this length plus that specified.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * 
     * @param weeksToAdd  the amount of time to add, in weeks, null zero
     * @return the new period plus the specified amount of weeks
     */
    public Weeks plus(Weeks weeksToAdd) {
        if (weeksToAdd == null) {
            return this;
        }
        return plus(weeksToAdd.getValue());
    }

    /**
     * Returns a new duration with this length minus that specified.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * 
     * @param weeksToSubtract  the amount of time to subtract, in weeks
     * @return the new period minus the specified amount of weeks
     */
    public Weeks minus(int weeksToSubtract) {
        // The value is negated before adding, so subtracting zero also reuses the zero shortcut in
        // plus.
        return plus(FieldUtils.safeNegate(weeksToSubtract));
    }

    /**
     * Returns a new duration with this length minus that specified.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * 
     * @param weeksToSubtract  the amount of time to subtract, in weeks, null zero
     * @return the new period minus the specified amount of weeks
     */
    public Weeks minus(Weeks weeksToSubtract) {
        if (weeksToSubtract == null) {
            return this;
        }
        return minus(weeksToSubtract.getValue());
    }

    /**
     * Returns a new duration with this length multiplied by the specified scalar.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * 
     * @param scalar  the amount of time this one represents
     * @return the new period multiplied by the specified scalar
     */
    public Weeks multipliedBy(int scalar) {
        return weeks(FieldUtils.safeMultiply(getValue(), scalar));
    }

    /**
     * Returns a new duration with this length divided by the specified divisor.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * The calculation uses integer division, thus 3 divided by 2 is 1.
     * 
     * @param divisor  the amount of time this one represents, may be negative, not zero
     * @return the new period divided by the specified value
     * @throws ArithmeticException if the divisor is zero
     */
    public Weeks dividedBy(int divisor) {
        // Dividing by 1 returns this instance. Integer division truncates toward zero, so -3 / 2
        // gives -1.
        if (divisor == 1) {
            return this;
        }
        return Weeks.weeks(getValue() / divisor);
    }

    /**
     * Returns a new duration with this length negated.
     * <p>
     * This instance is immutable and unaffected by this method call.
     * 
     * @return the new period with a negated length
     */
    public Weeks negated() {
        return weeks(FieldUtils.safeNegate(getValue()));
    }

    /**
     * Gets this period as a <code>String</code> in the ISO8601 duration format
     * specialised to show only weeks.
     * <p>
     * For example, "P6W" represents 6 weeks.
     *
     * @return the value as an ISO8601 string
     */
    @Override
    @ToString
    public String toString() {
        // Negative counts keep their sign, so -3 weeks prints as "P-3W".
        return "P" + String.valueOf(getValue()) + "W";
    }

}
