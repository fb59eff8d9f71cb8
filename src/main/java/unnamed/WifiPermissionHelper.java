/*
 * Gates a Wi-Fi setup step on location. It asks for fine and coarse location permission when
 * needed, then checks whether location is enabled and reports the outcome to a StepTwoView. The
 * activity must pass its permission results to onPermissionResult, which resumes the same check
 * after a grant. showWifiInfo separately tells the callback which Wi-Fi the phone is on, or that
 * it has none.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import com.melderel.smartbed.util.PermissionsUtils;

public class WifiPermissionHelper {
    public static final int REQUEST_CODE_LOCATION = 1000;

    public Context context;
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public StepTwoView callback;

    /**
     * The context is cast to Activity in several methods, so it must be an Activity.
     */
    public WifiPermissionHelper(Context context,
                                StepTwoView callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void checkWifiAndProceed() {
        if(SmartBedUtils.isLocationEnabled(context)){
            callback.onLocationEnabled();
        }else{
            callback.onLocationDisabled();
        }
    }

    public void onNextStep(final AppCompatActivity activity) {
        // Below Android 6.0, permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = PermissionsUtils.findDeniedPermissions((Activity)context, permissions);
            if (deniedPermissions.size() > 0) {
                PermissionUtils.requestPermissions(
                        activity,
                        permissions,
                        REQUEST_CODE_LOCATION,"only_location");
            } else {
                // 都允许了就走你的逻辑吧
                checkWifiAndProceed();
            }
        } else {
            // 都允许了就走你的逻辑吧
            checkWifiAndProceed();
        }
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                // 权限都允许了，就走你的逻辑吧
                checkWifiAndProceed();
            } else {
                callback.onPermissionDenied();
            }
        }
    }

    public void showWifiInfo(){
        if(SmartBedUtils.isWifiConnected(context)){
            if(SmartBedUtils.isSmartModeEnabled(context)){
                callback.showWifiMessage(SmartBedUtils.getWifiSsid((Activity) context));
            }else{
                // An SSID of <unknown ssid> is shown as empty text in the prompt for the Wi-Fi
                // password.
                callback.showWifiMessage("您当前所连Wi-Fi为"+
                        (SmartBedUtils.getWifiSsid((Activity) context).equals("<unknown ssid>")?"":SmartBedUtils.getWifiSsid((Activity) context))+"，\n请输入您的手机当前所连接Wi-Fi的密码，以确保床的连接");
            }
        }else{
            callback.showWifiMessage("您手机当前未连接Wi-Fi，请连接Wi-Fi，确保床的连接");
            callback.showWifiTip("您手机当前未连接Wi-Fi，请连接Wi-Fi");
        }
    }
}
