/*
 * Asks the system only for the permissions an activity still lacks, then checks the grant results
 * that come back. checkPermissions filters the list through findDeniedPermissions and calls
 * requestPermissions only when something is missing, so the request code reaches the activity's
 * result callback only in that case. verifyPermissions then tests the returned grant array.
 */
package com.melderel.smartbed.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    /**
     * 请求权限
     */
    public static void checkPermissions(Activity activity, String[] permissions, int requestCode) {
        // The list is never null here, since findDeniedPermissions always returns the list it
        // created.
        List<String> needRequestPermissionList = findDeniedPermissions(activity, permissions);
        if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    requestCode);
        }
    }

    /**
     * 获取请求权限中需要授权的权限
     */
    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        try {
            // If a check throws, the loop stops and the permissions collected so far are returned.
            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(activity,
                        perm) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(perm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needRequestPermissionList;
    }


    /**
     * True only when every entry is granted; an empty array also returns true.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        int length = grantResults.length;
        for (int i = 0; i < length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
