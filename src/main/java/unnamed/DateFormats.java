package unnamed;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Joda-Time {@link DateTimeFormat} under another name (getFormatter and ofPattern are its forPattern).
 */
public class DateFormats extends DateTimeFormat {

    protected DateFormats() {
        super();
    }

    public static DateTimeFormatter getFormatter(String pattern) {
        return forPattern(pattern);
    }

    public static DateTimeFormatter ofPattern(String pattern) {
        return forPattern(pattern);
    }
}
