package unnamed;

import com.melderel.smartbed.activity.BedConnectActivity;
import com.melderel.smartbed.view.IBedConnectView;

/**
 * Presenter of the Wi-Fi password step: presenter.BedConnectPresenter under the names the screen
 * calls.
 */
public class BedConnectPresenter extends com.melderel.smartbed.presenter.BedConnectPresenter {

    public BedConnectPresenter(BedConnectActivity activity, IBedConnectView view) {
        super(activity, view);
    }

    public void sendPassword() {
        disposeClickConnect();
    }

    public void finishHelp() {
        disableHelp();
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        disposeRequestPermissionsResult(requestCode, grantResults);
    }
}
