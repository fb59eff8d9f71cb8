package unnamed;

import com.melderel.smartbed.util.JsonHelp;

/**
 * {@link JsonHelp} under another name.
 */
public class JsonUtil extends JsonHelp {
}
