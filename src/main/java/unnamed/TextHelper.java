package unnamed;

/**
 * commons-lang3 StringUtils under another name (see {@link StringUtils}).
 */
public class TextHelper extends StringUtils {
}
