package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.melderel.smartbed.util.PermissionsUtils;

import java.util.List;

/**
 * The permission request in flight ({@link PermissionsUtils} holds the checks): requestPermissions asks
 * for the denied ones among the permissions for the given purpose ("camera_and_location", "only_file", ...)
 * and the screens end the request from onRequestPermissionsResult.
 */
public class PermissionUtils {

    /** Purpose of the request in flight, null when none is pending. */
    private static String pendingPurpose;

    public static boolean isRequesting() {
        return pendingPurpose != null;
    }

    public static String getPendingPurpose() {
        return pendingPurpose;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, String purpose) {
        List<String> denied = PermissionsUtils.findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return;
        }
        pendingPurpose = purpose;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void finishRequest() {
        pendingPurpose = null;
    }
}
