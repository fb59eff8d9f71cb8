package unnamed;

import com.melderel.smartbed.view.IBedConnectView;
import com.melderel.smartbed.presenter.BedConnectPresenter;

/**
 * View of the Wi-Fi password step (BedConnectActivity): view.IBedConnectView under the names the
 * screen overrides. BedConnectPresenter calls the original names, which lead here.
 */
public interface BedConnectView extends IBedConnectView {

    String getPassword();

    void navigateToNewBed();

    void showNoPermission();

    @Override
    default String getWifiPassword() { return getPassword(); }

    @Override
    default void forwardNewBed() { navigateToNewBed(); }

    @Override
    default void hintNoPermission() { showNoPermission(); }
}
