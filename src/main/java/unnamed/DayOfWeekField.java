/*
 * Day-of-week field for a calendar chronology. get() reads the value from the chronology's
 * getDayOfWeek. Text conversion in both directions, and the maximum text lengths, come from
 * LocaleTextData for the requested locale. The range duration is the chronology's weeks field, so
 * the value repeats every week within the fixed range 1 to 7. readResolve swaps a deserialized
 * copy for the chronology's own dayOfWeek field, so code that compares fields by identity still
 * sees one instance.
 */
package unnamed;

import java.util.Locale;

/**
 * 星期数字
 */
public final class DayOfWeekField extends DurationBasedDateTimeField {
    /** Serialization version. */
    public static final long serialVersionUID = -3857947176719041436L;

    public final CalendarChronology chronology;

    public DayOfWeekField(CalendarChronology chronology, TimeDurationField days) {
        super(FieldType.dayOfWeek(), days);
        this.chronology = chronology;
    }

    @Override
    public TimeDurationField getRangeDurationField() {
        return chronology.weeks();
    }

    @Override
    public int convertText(String text, Locale locale) {
        // Parsing is left to the locale data, which decides which names or abbreviations it
        // accepts.
        return LocaleTextData.forLocale(locale).dayOfWeekTextToValue(text);
    }

    @Override
    public int get(long instant) {
        return chronology.getDayOfWeek(instant);
    }

    @Override
    public String getAsText(int fieldValue, Locale locale) {
        return LocaleTextData.forLocale(locale).dayOfWeekValueToText(fieldValue);
    }

    @Override
    public String getAsShortText(int fieldValue, Locale locale) {
        return LocaleTextData.forLocale(locale).dayOfWeekValueToShortText(fieldValue);
    }

    public final Object readResolve() {
        return chronology.dayOfWeek();
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return LocaleTextData.forLocale(locale).getDayOfWeekMaxTextLength();
    }

    @Override
    public int getMaximumShortTextLength(Locale locale) {
        return LocaleTextData.forLocale(locale).getDayOfWeekMaxShortTextLength();
    }

    // Monday
    @Override
    public int getMinimumValue() {
        return 1;
    }

    // Sunday
    @Override
    public int getMaximumValue() {
        return 7;
    }


}
