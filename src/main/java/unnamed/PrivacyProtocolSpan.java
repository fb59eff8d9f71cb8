package unnamed;

import com.melderel.smartbed.util.ui.TextClick;

/**
 * {@link TextClick} under another name.
 */
public class PrivacyProtocolSpan extends TextClick {
}
