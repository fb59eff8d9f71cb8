package unnamed;

import android.content.Context;

import com.melderel.smartbed.util.SPUtils;

/**
 * Renamed copy of {@link SPUtils} (get/put the same); setValue/putString are put under other names.
 */
public class SpUtils extends SPUtils {

    public static void setValue(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void putString(Context context, String key, Object object) {
        put(context, key, object);
    }
}
