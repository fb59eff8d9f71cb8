/*
 * Reports root from two checks in order: first a build tag string containing test-keys, then the
 * existence of any path in a fixed list. It returns true on the first hit and false only when both
 * checks find nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a test-keys build or an su binary in the usual places.
 */
public class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/xbin/su",
            "/data/local/bin/su", "/data/local/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/su/bin/su", "/system/app/Superuser.apk"
    };

    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        // The null check keeps a build without tags from throwing, and the search moves on to the
        // file paths instead.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Each path is only tested for existence and never opened or run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
