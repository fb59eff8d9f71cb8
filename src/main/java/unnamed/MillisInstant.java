/*
 * Represents an immutable instant as a millisecond count in the UTC ISO calendar, created from the
 * time source, a raw long, a converted object or parsed text. Every plus and minus method funnels
 * into add, which asks the calendar to apply duration times scalar and then hands the result to
 * withMillis. Conversions to DateTime and MutableDateValue use IsoCalendarSystem.getInstance()
 * rather than the UTC instance.
 */
package unnamed;

import java.io.Serializable;

import org.joda.convert.FromString;

public final class MillisInstant extends BaseInstant implements InstantValue, Serializable {

    private static final long serialVersionUID = 3299096530934209741L;

    public final long millis;

    public MillisInstant() {
        this.millis = TimeSource.currentTimeMillis();
    }

    public static MillisInstant now() {
        return new MillisInstant();
    }

    @FromString
    public static MillisInstant parse(String str) {
        return parseWith(str, IsoFormatters.dateTimeParser());
    }

    public static MillisInstant parseWith(String str, DateFormatter formatter) {
        return formatter.parseDateTime(str).toInstant();
    }

    public MillisInstant plusMillis(long millisToAdd) {
        // A scalar of 1 adds the amount once; minusMillis reuses add with -1.
        return add(millisToAdd, 1);
    }

    @Override
    public long getMillis() {
        return millis;
    }

    @Override
    public CalendarSystem getChronology() {
        return IsoCalendarSystem.getInstanceUtc();
    }

    public MillisInstant plus(DurationValue durationToAdd) {
        return addDuration(durationToAdd, 1);
    }

    @Override
    public MutableDateValue toLocalDateTime() {
        return new MutableDateValue(getMillis(), IsoCalendarSystem.getInstance());
    }

    public MillisInstant add(long durationToAdd, int scalar) {
        // A zero duration or zero scalar returns this instance without consulting the calendar,
        // e.g. plusMillis(0) gives the same object.
        if (durationToAdd == 0L || scalar == 0) {
            return this;
        }
        CalendarSystem chrono = getChronology();
        long instant = chrono.add(getMillis(), durationToAdd, scalar);
        return withMillis(instant);
    }

    public MillisInstant addDuration(DurationValue durationToAdd, int scalar) {
        // A null duration is treated as no change rather than throwing.
        if (durationToAdd == null || scalar == 0) {
            return this;
        }
        return add(durationToAdd.getMillis(), scalar);
    }

    public MillisInstant withMillis(long newMillis) {
        // Equal millis give back this same instance; otherwise a new one is built.
        return newMillis == millis ? this : new MillisInstant(newMillis);
    }

    @Override
    public DateTime toDateTime() {
        return new DateTime(getMillis(), IsoCalendarSystem.getInstance());
    }

    @Override
    @Deprecated
    public DateTime toDateTimeLegacy() {
        return toDateTime();
    }

    @Override
    @Deprecated
    public MutableDateValue toLocalDateLegacy() {
        // Deprecated alias that returns the same result as toLocalDateTime.
        return toLocalDateTime();
    }

    public MillisInstant minusMillis(long millisToSubtract) {
        return add(millisToSubtract, -1);
    }

    public MillisInstant minus(DurationValue durationToSubtract) {
        return addDuration(durationToSubtract, -1);
    }

    public MillisInstant(long instant) {
        super();
        this.millis = instant;
    }

    public MillisInstant(Object instant) {
        super();
        InstantConverter converter = ConverterRegistry.getInstance().getInstantConverter(instant);
        // A converter is chosen for the object's runtime type, and its millis are read in the UTC
        // ISO calendar.
        millis = converter.getInstantMillis(instant, IsoCalendarSystem.getInstanceUtc());
    }

    @Override
    public MillisInstant toInstant() {
        return this;
    }
}
