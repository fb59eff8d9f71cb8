/*
 * Converts day values of mixed types into CalendarDay objects for the calendar decorators. The
 * collection form sends each element through the single-value form and drops any that yield null,
 * so the returned set holds only days that converted; a null collection gives an empty set.
 */
package unnamed;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.joda.time.ReadableInstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Turns the day lists the sleep screens keep (Joda date-times, Dates or "yyyy-MM-dd" strings)
 * into calendar days for the calendar decorators.
 */
final class CalendarDays {
    private CalendarDays() {
    }

    static Set<CalendarDay> of(Collection<?> days) {
        Set<CalendarDay> set = new HashSet<>();
        if (days == null) {
            return set;
        }
        for (Object day : days) {
            CalendarDay calendarDay = of(day);
            if (calendarDay != null) {
                set.add(calendarDay);
            }
        }
        return set;
    }

    static CalendarDay of(Object day) {
        if (day == null) {
            return null;
        }
        if (day instanceof CalendarDay) {
            return (CalendarDay) day;
        }
        if (day instanceof Date) {
            return CalendarDay.from((Date) day);
        }
        if (day instanceof ReadableInstant) {
            return CalendarDay.from(new Date(((ReadableInstant) day).getMillis()));
        }
        String text = day.toString();
        // Text shorter than ten characters cannot hold a full yyyy-MM-dd date, so it is dropped
        // without parsing.
        if (text.length() < 10) {
            return null;
        }
        try {
            // Only the first ten characters are parsed, so a value shaped yyyy-MM-ddTHH:mm keeps
            // just its date part. A new formatter is built on each call because SimpleDateFormat
            // instances are not thread-safe.
            return CalendarDay.from(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.substring(0, 10)));
        } catch (ParseException e) {
            return null;
        }
    }
}
