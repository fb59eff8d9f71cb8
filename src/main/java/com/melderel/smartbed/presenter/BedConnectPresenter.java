/*
 * Drives the bed-connection screen. onResume shows help until disableHelp stores false.
 * disposeClickConnect asks for the fine and coarse location permissions on Android 6.0 and later
 * before calling forwardNewBed. disposeRequestPermissionsResult finishes that request by matching
 * REQUEST_CODE.
 */
package com.melderel.smartbed.presenter;

import android.Manifest;
import android.os.Build;

import com.melderel.smartbed.activity.BedConnectActivity;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.view.IBedConnectView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 连接床控制
 */
public class BedConnectPresenter {

    private IBedConnectView iBedConnectView;
    private BedConnectActivity context;

    /**
     * Both location permissions are requested together, and granting is checked over all of them.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The permission request and its result handler both use this code. A result carrying any
     * other code is ignored.
     */
    public static final int REQUEST_CODE = 1000;

    public BedConnectPresenter(BedConnectActivity context, IBedConnectView iBedConnectView){
        this.context = context;
        this.iBedConnectView = iBedConnectView;
    }

    /**
     * 判断密码是否为空
     */
    public boolean isWifiPasswordEmpty(){
        return StringUtils.isEmpty(iBedConnectView.getWifiPassword());
    }

    public String getWifiPassword(){
        return iBedConnectView.getWifiPassword();
    }

    public void onResume(){
        // The default is true, so help appears on each resume until disableHelp has stored false.
        if ((boolean) SPUtils.get(context, "bed_connect_help", true)){
            iBedConnectView.showHelp();
        }
    }

    public void disableHelp(){
        SPUtils.put(context, "bed_connect_help", false);
    }

    public String[] getPermissions(){
        return permissions;
    }

    public void disposeRequestPermissionsResult(int requestCode, int[] grantResults){
        if (requestCode == REQUEST_CODE) {
            // Going by the helper's name, the check passes only when the grant results say every
            // requested permission was granted. Otherwise the view shows a no-permission hint and
            // does not go forward.
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                iBedConnectView.forwardNewBed();
            } else {
                iBedConnectView.hintNoPermission();
            }
        }
    }

    public void disposeClickConnect(){
        // Before Android 6.0, permissions are granted at install time, so the flow goes straight
        // to forwardNewBed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> needApplyList = PermissionsUtils.findDeniedPermissions(context, permissions);
            // If any permission is denied, the whole array is requested again, and forwarding
            // waits for disposeRequestPermissionsResult.
            if (needApplyList.size() > 0) {  // 有权限没有通过，需要申请
                PermissionsUtils.checkPermissions(context, permissions, REQUEST_CODE);
            } else {
                iBedConnectView.forwardNewBed();
            }

            StringUtils.isEmpty(iBedConnectView.getWifiPassword());
        }else {
            iBedConnectView.forwardNewBed();
        }
    }

}
