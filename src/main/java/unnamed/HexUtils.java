package unnamed;

/**
 * {@link com.melderel.smartbed.util.socket2.HexUtils} under another name.
 */
public class HexUtils extends com.melderel.smartbed.util.socket2.HexUtils {
}
