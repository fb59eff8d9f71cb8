/*
 * Reads ReadableInstant objects through one shared INSTANCE. It returns them as a DateTimeValue in
 * a requested chronology, as a DateTimeValue used when no default is given, or as epoch
 * milliseconds. Any other object type fails the cast with ClassCastException.
 */
package unnamed;

public class PartialFieldAdapter extends AbstractPartialField implements PartialValueReader, PartialLongReader {

  public static final PartialFieldAdapter INSTANCE = new PartialFieldAdapter();

  @Override
  public DateTimeValue getValue(Object instant, Chronology chronology) {
    DateTimeValue val = ((ReadableInstant) instant).toDateTime();
    // A null conversion, or a null result after changing chronology, falls back to the current
    // time in the requested chronology.
    if (val == null) {
      return DateTimes.nowIn(chronology);
    }
    // Chronologies are compared by reference, so an equal but different object still goes through
    // withChronology.
    if (val.getChronology() != chronology) {
      val = val.withChronology(chronology);
      if (val == null) {
        return DateTimes.nowIn(chronology);
      }
    }
    return val;
  }

  @Override
  public DateTimeValue getValueOrDefault(Object obj, DateTimeValue dateTime) {
    return (dateTime == null ? DateTimeOps.ofDateTime(((ReadableInstant) obj).toDateTime()) : dateTime);
  }

  @Override
  public long getLongValue(Object instant, DateTimeValue provider) {
    // The provider is ignored; the result is always the instant's own milliseconds.
    return ((ReadableInstant) instant).getMillis();
  }

  @Override
  public Class<?> getValueClass() {
    return ReadableInstant.class;
  }

}
