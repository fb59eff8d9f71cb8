package unnamed;

/**
 * View of the second pairing step (ConnectStepTwoActivity, ConnectStepTwoActivity2), driven by
 * WifiPermissionHelper. Renamed copy of view.IConnectStepTwoView: the abstract methods carry the
 * names the screens override; the default methods carry the names WifiPermissionHelper calls.
 */
public interface StepTwoView {

    // IConnectStepTwoView.showWords
    void setContentText(String words);
    // showOpenGPS
    void showGpsDialog();
    // hintNoPermission
    void showLocationPermissionTip();
    // showTips
    void showMessage(String s);
    // forwardNewBed
    void goToNewBed();

    // Names WifiPermissionHelper calls.

    default void showWifiMessage(String words) { setContentText(words); }

    default void onLocationDisabled() { showGpsDialog(); }

    default void onPermissionDenied() { showLocationPermissionTip(); }

    default void showWifiTip(String s) { showMessage(s); }

    default void onLocationEnabled() { goToNewBed(); }
}
