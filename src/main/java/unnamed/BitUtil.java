package unnamed;

/**
 * {@link com.melderel.smartbed.util.socket2.HexUtils} under another name.
 */
public class BitUtil extends com.melderel.smartbed.util.socket2.HexUtils {
}
