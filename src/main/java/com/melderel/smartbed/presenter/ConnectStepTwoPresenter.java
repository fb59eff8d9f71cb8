/*
 * Guards the second bed-connection step, which needs Wi-Fi, location permission (on API 23 and
 * above) and location services on. onResume picks the text shown. Second-generation beds see only
 * the SSID. Other beds see a Wi-Fi password prompt that includes the SSID, left blank when the
 * system reports "<unknown ssid>". Without Wi-Fi, a not-connected message and tip appear. As in
 * step one, the activity must pass its permission result to disposeRequestPermissionsResult, and
 * the context must be an Activity.
 */
package com.melderel.smartbed.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.view.IConnectStepTwoView;

import java.util.List;

public class ConnectStepTwoPresenter {

    private Context context;
    private IConnectStepTwoView iConnectStepTwoView;
    private static final int REQUEST_CODE = 1000;
    private String[] permissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    public ConnectStepTwoPresenter(Context context, IConnectStepTwoView iConnectStepTwoView) {
        this.context = context;
        this.iConnectStepTwoView = iConnectStepTwoView;
    }

    public void disposeClickConnect() {
        if (Build.VERSION.SDK_INT >= 23) {
            List deniedPermission = PermissionsUtils.findDeniedPermissions((Activity) context, permissions);
            if (deniedPermission.size() > 0)
                PermissionsUtils.checkPermissions((Activity) context, permissions, REQUEST_CODE);
            else
                checkgps();
        } else {
            checkgps();
        }
    }

    public void onResume() {
        if (CommonUtils.isWifi(context)) {
            if (CommonUtils.checkSmart(context)) {
                iConnectStepTwoView.showWords(CommonUtils.getWIFISSID((Activity) context));
            } else {
                // The SSID is fetched twice, once to compare with "<unknown ssid>" and once to
                // show it.
                iConnectStepTwoView.showWords("您当前所连Wi-Fi为" + (CommonUtils.getWIFISSID((Activity) context).equals("<unknown ssid>") ? "" : CommonUtils.getWIFISSID((Activity) context))
                        + "，\n请输入您的手机当前所连接Wi-Fi的密码，以确保床的连接");
            }
        } else {
            iConnectStepTwoView.showWords("您手机当前未连接Wi-Fi，请连接Wi-Fi，确保床的连接");
            iConnectStepTwoView.showTips("您手机当前未连接Wi-Fi，请连接Wi-Fi");
        }
    }

    public void disposeRequestPermissionsResult(int requestCode,  int[] grantResults){
        // Results with any other request code are ignored, and no hint is shown for them.
        if (requestCode == REQUEST_CODE){
            if (PermissionsUtils.verifyPermissions(grantResults))
                checkgps();
            else
                iConnectStepTwoView.hintNoPermission();
        }
    }

    private void checkgps() {
        // With location on, the view moves on to the new-bed step; otherwise it asks the user to
        // turn location on.
        if (CommonUtils.isLocationEnabled(context))
            iConnectStepTwoView.forwardNewBed();
        else
            iConnectStepTwoView.showOpenGPS();
    }
}
