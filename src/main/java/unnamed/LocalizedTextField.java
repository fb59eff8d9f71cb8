/*
 * A text field whose parsing, display text, short text and value bounds all come from the
 * LocaleTextData returned for the caller's Locale. Each method looks that data up again on every
 * call and keeps no state of its own.
 */
package unnamed;

import java.util.Locale;

/**
 * <p> 本地化文本字段，文字由 LocaleTextData 按 Locale 提供</p>
 */

public final class LocalizedTextField extends TextFieldBase {
    public static final long SERIAL_VERSION = -4748157875845286249L;
    public LocalizedTextField(CalendarSystem ecubedAdditionalComponent)
    {
        super(ecubedAdditionalComponent, 2);
    }
    @Override
    public int parseText(String dateString, Locale locale)
    {
        // The int returned for dateString is whatever that locale's text data maps the string to.
        return LocaleTextData.forLocale(locale).parseText(dateString);
    }

    @Override
    public String getText(int fieldValue, Locale locale)
    {
        return LocaleTextData.forLocale(locale).getText(fieldValue);
    }

    @Override
    public String getShortText(int fieldValue, Locale locale)
    {
        return LocaleTextData.forLocale(locale).getShortText(fieldValue);
    }
    @Override
    public int getMinimumValue(Locale locale)
    {
        return LocaleTextData.forLocale(locale).getMinimumValue();
    }

    @Override
    public int getMaximumValue(Locale locale)
    {
        return LocaleTextData.forLocale(locale).getMaximumValue();
    }

}
