/*
 * Guards the first bed-connection step: the user must tick a checkbox, then location permission
 * (on API 23 and above) and location services must be on before the view moves to step two. next
 * leads to disposeClickConnect, which either asks for permissions or checks location at once. The
 * permission result has to be passed back into disposeRequestPermissionsResult to resume. The
 * context must be an Activity for the permission casts.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.view.IConnectStepOneView;

import java.util.List;

public class ConnectStepOnePresenter {

    Context context;
    IConnectStepOneView iConnectStepOneView;
    private int REQUEST_CODE = 1000;
    /**
     * This class never requests with this code itself; a grant returned with it only makes the
     * view call checkGGps.
     */
    private int REQUEST_CODE2 = 1001;
    private String[] permissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    public ConnectStepOnePresenter(Context context, IConnectStepOneView iConnectStepOneView) {
        this.context = context;
        this.iConnectStepOneView = iConnectStepOneView;
    }

    /**
     * An unticked box stops the flow and shows a tip instead.
     */
    public void next(boolean isClick){
        if (isClick){
            disposeClickConnect();
        }else {
            iConnectStepOneView.showTips("请勾选按钮，是否听到五声“哔”");
        }
    }

    public void disposeClickConnect() {
        if (Build.VERSION.SDK_INT >= 23) {
            List deniedPermission = PermissionsUtils.findDeniedPermissions((Activity) context, permissions);
            if (deniedPermission.size() > 0) {
                PermissionsUtils.checkPermissions((Activity) context, permissions, REQUEST_CODE);
            } else {
                checkgps();
            }
        } else {
            checkgps();
        }
    }

    public void showClicked(boolean isClicked) {
        if (isClicked) {
            // Sends the opposite of the given state, so each call toggles the checkbox.
            iConnectStepOneView.setBoxClicked(false);
        } else {
            iConnectStepOneView.setBoxClicked(true);
        }
    }

    public void disposeRequestPermissionsResult(int requestCode,  int[] grantResults){
        if (PermissionsUtils.verifyPermissions(grantResults)) {
            if (requestCode == REQUEST_CODE) {
                checkgps();
            } else if (requestCode == REQUEST_CODE2) {
                iConnectStepOneView.checkGGps();
            }
        } else {
            // A denial shows the no-permission hint whatever the request code.
            iConnectStepOneView.hintNoPermission();
        }
    }

    private void checkgps() {
        if (CommonUtils.isLocationEnabled(context)) {
            iConnectStepOneView.forwardStepTwo();
        } else {
            iConnectStepOneView.showOpenGPS();
        }
    }
}
