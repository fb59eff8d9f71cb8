package unnamed;

import com.melderel.smartbed.util.VibratorUtils;

/**
 * {@link VibratorUtils} under another name.
 */
public class HapticFeedback extends VibratorUtils {
}
