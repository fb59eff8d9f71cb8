package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the status arrow next to a report value. The status codes are those of the day report:
 * 1 above the usual range, 2 below it, anything else normal (icon hidden).
 */
public class StatusIconUtil {

    public static void setStatusIcon(int status, ImageView imageView, Context context) {
        StatusIconHelper.apply(status, imageView, context);
    }

    public static void showStatus(int status, ImageView imageView, Context context) {
        StatusIconHelper.apply(status, imageView, context);
    }
}
