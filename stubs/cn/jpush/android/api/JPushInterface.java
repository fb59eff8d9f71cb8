// Stand-in for the JPush SDK entry (cn.jpush.android.api.JPushInterface): keeps the state (init, alias, tags)
// locally, registers the alias with the push service stand-in (JPushCloud), which then hands this device the pushes
// for it, and clears the app's notifications through NotificationManager.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static volatile boolean initialized;
    private static volatile boolean debug;
    private static volatile boolean stopped;
    private static volatile String alias;
    private static final Set<String> TAGS = Collections.synchronizedSet(new LinkedHashSet<String>());

    /**
     * Only sets a flag; the JPush SDK also starts its service and registers the device.
     */
    public static void init(Context context) {
        initialized = true;
        if (debug) {
            Log.d(TAG, "init");
        }
    }

    public static boolean isInited() {
        return initialized;
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static String getRegistrationID(Context context) {
        // Always empty in this stub; JPush returns the registration ID once the device has
        // registered.
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
        JPushCloud.resume();
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
        JPushCloud.setAlias(context, sequence, value);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        JPushCloud.setAlias(context, sequence, null);
    }

    public static String getAlias() {
        return alias;
    }

    /**
     * Updates only the local set and never calls onTagOperatorResult, which JPush calls
     * asynchronously; the same holds for addTags, deleteTags and cleanTags.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        TAGS.clear();
        if (tags != null) {
            TAGS.addAll(tags);
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            TAGS.addAll(tags);
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            TAGS.removeAll(tags);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        TAGS.clear();
    }

    public static Set<String> getTags() {
        synchronized (TAGS) {
            return new LinkedHashSet<>(TAGS);
        }
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public static void clearLocalNotifications(Context context) {
        clearAllNotifications(context);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        if (debug) {
            Log.d(TAG, "notification opened " + msgId + " sdk " + whichPushSDK);
        }
    }
}
