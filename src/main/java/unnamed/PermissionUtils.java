package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.melderel.smartbed.util.PermissionsUtils;

import java.util.List;

/**
 * {@link PermissionsUtils} under another name, plus the request in flight: requestPermissions asks for
 * the denied ones among the permissions for the given purpose ("camera_and_location", "only_file", ...)
 * and the screens end the request from onRequestPermissionsResult.
 */
public class PermissionUtils extends PermissionsUtils {

    /** Purpose of the request in flight, null when none is pending. */
    private static String pendingPurpose;

    public static boolean isRequesting() {
        return pendingPurpose != null;
    }

    public static String getPendingPurpose() {
        return pendingPurpose;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, String purpose) {
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return;
        }
        pendingPurpose = purpose;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void request(Activity activity, String[] permissions, int requestCode, String purpose) {
        requestPermissions(activity, permissions, requestCode, purpose);
    }

    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        return findDeniedPermissions(activity, permissions);
    }

    public static List<String> getDenied(Activity activity, String[] permissions) {
        return findDeniedPermissions(activity, permissions);
    }

    public static boolean isAllGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static boolean allGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static void finishRequest() {
        pendingPurpose = null;
    }

    public static void onPermissionResult() {
        finishRequest();
    }

    public static void onRequestFinished() {
        finishRequest();
    }

    public static void onRequestResult() {
        finishRequest();
    }

    public static void resetPermissionState() {
        finishRequest();
    }

    public static void resetRequest() {
        finishRequest();
    }
}
