/*
 * Sends the user to the phone maker's auto-start management screen, chosen from
 * Build.MANUFACTURER, Build.BRAND and the SDK level. openAutoStartSettings is the entry point: it
 * either calls a per-maker helper or builds an explicit Intent inline. Every path except the
 * action-based helper wraps startActivity in a try and falls back to the generic system Settings
 * screen when it throws, for example when the component is absent. Manufacturers that match no
 * branch go straight to that generic screen. The class keeps no state.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class AutoStartSettings {
    /**
     * Returns the raw value. Most branches below compare it with case-sensitive equals, so a value
     * that differs only in letter case falls through to a later branch or to the generic screen.
     */
    public static String getManufacturer() {  return Build.MANUFACTURER; }

    /**
     * 打开默认设置页面
     */
    public static void openSettings(Activity activity){
        // This is the shared fallback and has no try/catch of its own. If Settings cannot be
        // started, the exception escapes to the caller, including from the catch blocks that call
        // this method.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 打开vivo 自启动管理页面
     */
    public static void openVivoAutoStart(Activity activity){
        try {
            Intent intent = new Intent();
            // Starts the target activity in its own task. Every explicit-component branch in this
            // class sets this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 26 and above targets one package's activity. Older releases target an activity
            // in a different package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else {
                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity"));
            }
            activity.startActivity(intent);
        }catch (Exception e){
            openSettings(activity);
        }
    }

    /**
     * 打开小米自启动管理页面
     */
    public static void openMiuiAutoStart(Activity activity){
        // Unlike the other helpers, this one has no try/catch. If nothing handles this action,
        // startActivity throws to the caller instead of falling back to Settings.
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.OP_AUTO_START");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * 打开华为自启动管理页面
     */
    public static void openHuaweiStartupManager(Activity activity) {
        Intent intent = new Intent();
        ComponentName componentName;
        // Three-way split by SDK level: 26 and up, 23 to 25, and below 23. All three pick a
        // component in the same package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else {
            componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.com.huawei.permissionmanager.ui.MainActivity");
        }
        // Only these two calls are guarded, because choosing the component above cannot throw.
        try {
            intent.setComponent(componentName);
            activity.startActivity(intent);
        } catch (Exception e) {//抛出异常就直接打开设置页面
            openSettings(activity);
        }
    }

    public static void openAutoStartSettings(Activity activity) {
        // This holds the same value as Build.MANUFACTURER. The first two branches read Build
        // directly, and the rest compare this copy exactly.
        String manufacturer = getManufacturer();

        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            openMiuiAutoStart(activity);
        } else if (Build.MANUFACTURER.toLowerCase().contains("huawei") || Build.BRAND.toLowerCase().contains("huawei") || Build.BRAND.equals("HONOR")) {
            openHuaweiStartupManager(activity);
        } else if (manufacturer.equals("vivo")) {
            openVivoAutoStart(activity);
        } else if (manufacturer.equals("Letv")) {
            // The inline branches from here on share one pattern. Each builds an explicit
            // component in a try, and on any Exception opens Settings and prints the stack trace.
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"));
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }

        } else if (manufacturer.equals("samsung")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"));
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }

        } else if (manufacturer.equals("Meizu")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // unflattenFromString splits "package/class" at the slash. A class part starting
                // with a dot is prefixed with the package name.
                intent.setComponent(ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity"));
                activity.startActivity(intent);
            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }

        } else if (manufacturer.equals("OPPO")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same split as the helpers: API 26 and up uses one package, older releases
                // another.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                } else {
                    intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity"));
                }
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }

        } else if (manufacturer.equals("Meizu")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity"));
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }


        } else if (manufacturer.equals("ulong")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity"));
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }


        } else if (manufacturer.equals("ZTE")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"));
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }


        } else if (manufacturer.startsWith("F")) {
            try {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setComponent(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.oneclean.AutoStartMrgActivity"));
                activity.startActivity(intent);

            } catch (Exception e) {
                openSettings(activity);
                e.printStackTrace();
            }


        } else {
            // For an unrecognized manufacturer no maker-specific screen is attempted.
            openSettings(activity);
        }

    }
}
