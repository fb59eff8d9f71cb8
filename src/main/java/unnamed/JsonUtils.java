package unnamed;

import com.melderel.smartbed.util.JsonHelp;

/**
 * {@link JsonHelp} under another name.
 */
public class JsonUtils extends JsonHelp {
}
