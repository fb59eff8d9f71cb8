package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.melderel.smartbed.R;

/**
 * Sets the trend arrow beside a report value from its compare status: 1 up, 2 down, anything else
 * unchanged.
 */
public class StatusIconHelper {

    public static void apply(int status, ImageView imageView, Context context) {
        if (imageView == null || context == null) {
            return;
        }
        int icon;
        if (status == 1) {
            icon = R.mipmap.icon_up2;
        } else if (status == 2) {
            icon = R.mipmap.icon_down2;
        } else {
            icon = R.mipmap.icon_unchange;
        }
        imageView.setImageDrawable(context.getResources().getDrawable(icon));
    }
}
