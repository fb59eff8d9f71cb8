/*
 * Sets or clears the app icon's unread badge. It broadcasts BADGE_COUNT_UPDATE carrying the count,
 * the package name and the launcher activity's class. That class comes from the package's launch
 * intent, and when none can be found nothing is sent.
 */
package com.melderel.smartbed.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Unread count on the launcher icon, sent with the badge broadcast most launchers listen to.
 */
public class BadgeUtils {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(Context context, int count, int iconResId) {
        try {
            String launcherClass = getLauncherClassName(context);
            if (launcherClass == null) {
                return;
            }
            Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
            // Negative counts are clamped to 0, so a count of -3 sends the same 0 that
            // resetBadgeCount sends.
            intent.putExtra("badge_count", Math.max(count, 0));
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClass);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetBadgeCount(Context context, int iconResId) {
        setBadgeCount(context, 0, iconResId);
    }

    private static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent, or without a component on it, there is no class to name; the
        // null makes setBadgeCount return before broadcasting.
        if (launch == null) {
            return null;
        }
        ComponentName component = launch.getComponent();
        return component == null ? null : component.getClassName();
    }
}
