package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.melderel.smartbed.activity.BedCtrl2Activity;
import com.melderel.smartbed.activity.BleConnectStepTwoActivity;
import com.melderel.smartbed.activity.DataUpSetActivity;
import com.melderel.smartbed.activity.LoginActivity;
import com.melderel.smartbed.activity.MainActivity;
import com.melderel.smartbed.activity.SiestaActivity;
import com.melderel.smartbed.activity.SleepDataDetail2Activity;
import com.melderel.smartbed.activity.WebViewActivity;
import com.melderel.smartbed.activity.newyear.NickSetActivity;
import com.melderel.smartbed.activity.newyear.auth.QRAuthorizationActivity;
import com.melderel.smartbed.util.SPUtils;

/**
 * Navigation between the account, authorization and shortcut screens.
 */
public class AuthNavigator {

    public static final String PRIVACY_POLICY_URL = "https://www.vendor.example/thirdAdmin/appPrivate/api/private_policy?appId=1";
    public static final String USER_LICENSE_URL = "https://www.vendor.example/thirdAdmin/appPrivate/api/user_license?appId=1";
    public static final String AUTHORIZATION_EXPLAIN_URL = "https://download.vendor.example/inland/app/auhorization_explain/authorization.html?hidden";

    /** Back to the login screen of the second generation, in a new task that replaces every screen. */
    public static void navigateToLogin(Activity activity) {
        SPUtils.put(activity, "smart", 2);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    private static void openWeb(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** The privacy policy page (the link in the privacy text posts event 153, which lands here). */
    public static void navigate(Activity activity) {
        openWeb(activity, PRIVACY_POLICY_URL, "隐私政策");
    }

    /** The user agreement page. */
    public static void openWeb(Activity activity) {
        openWeb(activity, USER_LICENSE_URL, "用户协议");
    }

    /** Explanation of monitoring and authorization. */
    public static void showInfo(Activity activity) {
        openWeb(activity, AUTHORIZATION_EXPLAIN_URL, "说明");
    }

    /** Upload-time settings: fun 0 night, 1 siesta. */
    public static void navigateToSetting(Activity activity, int fun) {
        Intent intent = new Intent(activity, DataUpSetActivity.class);
        intent.putExtra("fun", fun);
        activity.startActivity(intent);
    }

    /** A scanned bed serial number: kept as "scan_id" and the Bluetooth connection step starts. */
    public static void openAuthPage(Activity activity, String serial) {
        SPUtils.put(activity, "scan_id", serial);
        AppConstants.CONNECT_FLAG = 2;
        activity.startActivity(new Intent(activity, BleConnectStepTwoActivity.class));
    }

    /** The authorization QR for the functions chosen in the QR dialog ("1", "2" or "1,2"), carried as its serve_tag. */
    public static void openByPhone(Activity activity, String serveTag) {
        Intent intent = new Intent(activity, QRAuthorizationActivity.class);
        intent.putExtra("serve_tag", serveTag);
        activity.startActivity(intent);
    }

    /** The remark of a follow (id): attentionMy when the other account follows this one, else this one follows it. */
    public static void open(Activity activity, boolean attentionMy, String remarks, int id) {
        Intent intent = new Intent(activity, NickSetActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("attentionMy", attentionMy);
        intent.putExtra("nick", remarks);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /** Launcher shortcut: the remote control, with the home screen under it. */
    public static void openRemote(Activity activity) {
        activity.startActivities(new Intent[]{new Intent(activity, MainActivity.class),
                new Intent(activity, BedCtrl2Activity.class)});
        activity.finish();
    }

    /** Launcher shortcut: the sleep report, with the home screen under it. */
    public static void openSleepReport(Activity activity) {
        activity.startActivities(new Intent[]{new Intent(activity, MainActivity.class),
                new Intent(activity, SleepDataDetail2Activity.class)});
        activity.finish();
    }

    /** Launcher shortcut: the siesta report, with the home screen under it. */
    public static void openSiesta(Activity activity) {
        activity.startActivities(new Intent[]{new Intent(activity, MainActivity.class),
                new Intent(activity, SiestaActivity.class)});
        activity.finish();
    }
}
