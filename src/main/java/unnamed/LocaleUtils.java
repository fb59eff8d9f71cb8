package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * `Locale` 语言环境相关的工具类
 */
public class LocaleUtils {

    // 针对国家的语言环境的线程安全映射表
    public static final ConcurrentMap<String, List<Locale>> localesByCountry =
            new ConcurrentHashMap<String, List<Locale>>();

    // 针对语言的语言环境的线程安全映射表
    public static final ConcurrentMap<String, List<Locale>> localesByLanguage =
            new ConcurrentHashMap<String, List<Locale>>();

    //--------------- 公共 API相关 -----------------------------------

    /**
     * 获取当前 JVM中所有可用的{@link Locale}的列表
     * <p>
     * 这行方法委托到 {@link Locale#getAvailableLocales()}.
     *
     * @return 可用{@link Locale}的不可修改列表
     */
    public static List<Locale> getAvailableLocales() {
        return AvailableLocales.getLocales();
    }

    /**
     * 获取当前 JVM中所有可用的{@link Locale}的集合
     *
     * @return 可用{@link Locale} 的不可修改集合
     */
    public static Set<Locale> getAvailableLocaleSet() {
        return AvailableLocales.getLocaleSet();
    }

    /**
     * 获取与指定语言相关联的当前JVM中可用的{@link Locale}的列表
     * <p>
     * 注意: {@link #getAvailableLocales() 可用语言环境}列表来自参照的JDK，该列表可能不包含 JDK 本身无法使用
     * 的其他语言，从而特定语言可能无法用于Java{@link Locale 语言环境}类.
     * <p>这个方法只返回指定语言中带有国家且不带变体的语言环境.
     *
     * @param languageCode  输入语 ISO 639 语言格式代码, 为 <code>null</code> 时返回空列表
     * @return 则与指定语言关联的 {@link Locale}的列表, 如果没有, 则返回空列表
     */
    public static List<Locale> getLocalesByLanguage(String languageCode) {
        if (languageCode == null) {
            return Collections.emptyList();
        }

        // Each language code is filtered once and then cached. Two threads may both build a list,
        // but only the first one stored is kept.
        List<Locale> list = localesByLanguage.get(languageCode);
        if (list == null) {
            List<Locale> l = new ArrayList<Locale>();

            // 获取所有可用的地区以匹配配对.
            final List<Locale> locales = getAvailableLocales();
            // Only locales with a country and no variant are kept, so "en_US" is included while a
            // bare "en" is not.
            for(final Locale locale: locales) {
                // 只保留有国家且没有变体的语言环境
                if(languageCode.equals(locale.getLanguage())
                   && !locale.getCountry().isEmpty()
                   && locale.getVariant().isEmpty()) {
                    l.add(locale);
                }
            }

            // The cached list is shared by all callers, so it must stay unmodifiable.
            list = Collections.<Locale>unmodifiableList(l);
            // Re-reading after putIfAbsent makes every caller get the one stored instance, even if
            // another thread stored a list first.
            localesByLanguage.putIfAbsent(languageCode, list);
            list = localesByLanguage.get(languageCode);
        }
        return list;
    }

    /**
     * Obtains the list of {@link Locale}s available in the Java virtual machine that
     * match the specified country.
     * <p>
     * Warning: the {@link #getAvailableLocales() available Locales} list, which
     * is sourced from the JDK which may contain countries that the JDK itself cannot
     * use, so some countries that appear in this list may not be usable from
     * Java using a {@link Locale}.
     * </p>
     * <p>
     * Only locales without a variant are returned.
     *
     * @param countryCode  the ISO 3166 format country code, null returns the empty list
     * @return the associated {@link Locale}s or the empty list if none
     */
    public static List<Locale> getLocalesByCountry(String countryCode) {
        if (countryCode == null) {
            return Collections.emptyList();
        }

        // Same caching as getLocalesByLanguage, keyed by country code. Locales without a language
        // still match here.
        List<Locale> list = localesByCountry.get(countryCode);
        if (list == null) {
            List<Locale> l = new ArrayList<Locale>();

            // 获取所有可用的地区以匹配配对.
            final List<Locale> locales = getAvailableLocales();
            for(final Locale locale: locales) {
                // 只保留没有变体的语言环境.
                if(countryCode.equals(locale.getCountry()) &&
                   locale.getVariant().isEmpty()) {
                    l.add(locale);
                }
            }
            list = Collections.<Locale>unmodifiableList(l);
            localesByCountry.putIfAbsent(countryCode, list);
            list = localesByCountry.get(countryCode);
        }
        return list;
    }

    /**
     * See if the specified {@link Locale} is available in the Java virtual machine.
     * @param locale  the {@link Locale}, null returns false
     * @return true if the {@link Locale} is available in the Java virtual machine
     *
     */
    public static boolean isAvailableLocale(final Locale locale) {
        return getAvailableLocales().contains(locale);
    }

    //-----------------------------------------------------------------------

    /**
     * 获取指定的{@link Locale}的后备{@link Locale}s列表.
     * <p>
     * The Locale itself is also passed as the last fallback, so the list holds
     * in the following order: <ol>
     *
     * <li>exact locale</li>
     * <li>only language and country (if variant is present)
     * <li>only language (if country is present)
     * </ol>
     *
     * @param locale  the Locale, null returns the empty list
     * @return the unmodifiable list of Locale objects, 0 being locale itself
     */
    public static List<Locale> getFallbackLocales(final Locale locale) {
        // Passing the locale as its own default adds nothing, because the locale is already the
        // first entry.
        return buildFallbackLocales(locale, locale);
    }

    /**
     * The order is: exact locale, then language and country (if there is a variant), then language
     * only (if there is a country), then defaultLocale unless it is already in the list. For
     * example, en_GB_xxx with default fr gives [en_GB_xxx, en_GB, en, fr]. A null locale gives an
     * empty list, and defaultLocale is ignored.
     */
    public static List<Locale> buildFallbackLocales(final Locale locale, final Locale defaultLocale) {
        // The list holds at most four entries.
        final List<Locale> list = new ArrayList<Locale>(4);
        if (locale != null) {
            list.add(locale);

            if (locale.getVariant().length() > 0) {
                list.add(new Locale(locale.getLanguage(), locale.getCountry()));
            }

            if (locale.getCountry().length() > 0) {
                list.add(new Locale(locale.getLanguage(), ""));
            }

            // 默认区域
            if (!list.contains(defaultLocale)) {
                list.add(defaultLocale);
            }
        }
        return Collections.unmodifiableList(list);
    }
    //-----------------------------------------------------------------------

    /**
     * Parse a string representation of a Locale.
     *
     * <p>This method takes a string version of a Locale and creates a
     * Locale object from it.
     *
     * <pre>
     * LocaleUtils.parseLocale("en")         = new Locale("en", "")
     * LocaleUtils.parseLocale("en_GB")      = new Locale("en", "GB")
     * LocaleUtils.parseLocale("en_GB_xxx")  = new Locale("en", "GB", "xxx")
     * </pre>
     *
     * @param str  the locale String to convert, null returns null
     * @return a Locale instance, null if null input
     * @throws IllegalArgumentException if the string is an invalid format
     */
    public static Locale parseLocale(final String str) {
        if (str == null) {
            return null;
        }
        // An empty string gives a locale with empty language and country instead of throwing.
        if(str.isEmpty()) { // 特例
            return new Locale("", "");
        }
        // This rejects Locale.toString output that carries a script or extensions, since that
        // output uses '#'.
        if (str.contains("#")) {
            throw new IllegalArgumentException("Invalid locale format: " + str);
        }
        final int len = str.length();
        if (len < 2) {
            throw new IllegalArgumentException("Invalid locale format: " + str);
        }
        final char ch0 = str.charAt(0);
        // A leading underscore means there is no language. "_GB" gives ("", "GB") and "_GB_xxx"
        // gives ("", "GB", "xxx"). The country must be exactly two uppercase characters.
        if (ch0 == '_') {
            if (len < 3) {
                throw new IllegalArgumentException("Invalid locale format: " + str);
            }
            final char ch1 = str.charAt(1);
            final char ch2 = str.charAt(2);
            if (!Character.isUpperCase(ch1) || !Character.isUpperCase(ch2)) {
                throw new IllegalArgumentException("Invalid locale format: " + str);
            }
            if (len == 3) {
                return new Locale("", str.substring(1, 3));
            }
            // Length 4 ("_GB_" or "_GBx") is rejected, so a variant after "_XX_" is never empty.
            if (len < 5) {
                throw new IllegalArgumentException("Invalid locale format: " + str);
            }
            if (str.charAt(3) != '_') {
                throw new IllegalArgumentException("Invalid locale format: " + str);
            }
            return new Locale("", str.substring(1, 3), str.substring(4));
        }
        // The -1 limit keeps trailing empty parts. "en_" therefore splits into two parts and fails
        // the country length check instead of passing as "en".
        final String[] split = str.split("_", -1);
        final int length = split.length;
        if (length == 1) {
            if (ps2.g0(str) && (len == 2 || len == 3)) {
                return new Locale(str);
            }
            throw new IllegalArgumentException("Invalid locale format: " + str);
        }
        if (length == 2) {
            if (!ps2.g0(split[0])
                    || (split[0].length() != 2 && split[0].length() != 3) || split[1].length() != 2
                    || !ps2.h0(split[1])) {
                throw new IllegalArgumentException("Invalid locale format: " + str);
            }
            return new Locale(split[0], split[1]);
        }
        // The country may be empty here: "en__xxx" gives ("en", "", "xxx"). The variant must be
        // non-empty.
        if (length == 3) {
            if (!ps2.g0(split[0])
                    || (split[0].length() != 2 && split[0].length() != 3)
                    || (split[1].length() != 0 && (split[1].length() != 2 || !ps2.h0(split[1])))
                    || split[2].length() <= 0) {
                throw new IllegalArgumentException("Invalid locale format: " + str);
            }
            return new Locale(split[0], split[1], split[2]);
        }
        // Four or more parts are rejected, so a variant can never contain '_'.
        throw new IllegalArgumentException("Invalid locale format: " + str);
    }

    /**
     * 保存可用语言环境的内部类.
     */
    public static class AvailableLocales {
        /**
         * This is a snapshot taken once at class initialisation. Locales added to the JVM later
         * are not seen.
         */
        public static final List<Locale> locales;
        public static final Set<Locale> localeSet;
        static {
            // 使其在所有实例之间都是不可变的的
            final List<Locale> list =
                    Collections.unmodifiableList(new ArrayList<Locale>(Arrays.asList(Locale.getAvailableLocales())));

            locales = list;
            // The set is built from the same snapshot, so it holds the same elements as the list.
            localeSet = Collections.unmodifiableSet(new HashSet<Locale>(list));
        }
        public static List getLocales() {
            return locales;
        }
        public static Set getLocaleSet() {
            return localeSet;
        }
    }

    public LocaleUtils() {
        super();
    }

}
