package unnamed;

import com.melderel.smartbed.util.UIUtils;

/**
 * {@link UIUtils} under another name.
 */
public class NumberPickerUtils extends UIUtils {
}
