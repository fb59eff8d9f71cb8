package unnamed;

import android.content.Context;

import com.melderel.smartbed.util.BadgeUtils;

/**
 * {@link BadgeUtils} under another name (resetBadge = resetBadgeCount).
 */
public class BadgeHelper extends BadgeUtils {

    public static void resetBadge(Context context, int iconResId) {
        resetBadgeCount(context, iconResId);
    }
}
