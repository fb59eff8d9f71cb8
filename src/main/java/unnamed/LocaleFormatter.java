/*
 * Formats date strings for a locale in short and long forms.
 */
package unnamed;

import java.util.Locale;

public interface LocaleFormatter {

    String formatShort(Locale sourceLocale, String targetPattern, String input);

    String formatLong(Locale locale, String pattern, String date);
}
