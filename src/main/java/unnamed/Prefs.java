package unnamed;

import android.content.Context;

import com.melderel.smartbed.util.SPUtils;

/**
 * Renamed copy of {@link SPUtils}: same preferences file and get/put/remove; the other names the callers use
 * (getValue/value = get, putInt/putString/putValue/save/saveInt/e/clearPreferences = put) are kept as aliases.
 */
public class Prefs extends SPUtils {

    public static Object getValue(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static Object value(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    public static void putInt(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void putString(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void putValue(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void save(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void saveInt(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void e(Context context, String key, Object object) {
        put(context, key, object);
    }

    public static void clearPreferences(Context context, String key, Object object) {
        put(context, key, object);
    }
}
