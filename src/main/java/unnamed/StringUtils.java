package unnamed;

/**
 * commons-lang3 StringUtils under another name; isNullOrEmpty is its isEmpty.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    public static boolean isNullOrEmpty(CharSequence cs) {
        return isEmpty(cs);
    }
}
