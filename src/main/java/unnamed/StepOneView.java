package unnamed;

import com.melderel.smartbed.view.IConnectStepOneView;

/**
 * View of the first pairing step (ConnectStepOneActivity, RemotFragment): view.IConnectStepOneView
 * under the names the screens override. ConnectStepOnePresenter calls the IConnectStepOneView
 * names, which lead here.
 */
public interface StepOneView extends IConnectStepOneView {

    void openBleStepTwo();

    void showGpsDialog();

    void startScan();

    void openStepTwo();

    void showLocationPermissionTip();

    void showMessage(String message);

    void setAgreeChecked(boolean checked);

    @Override
    default void forwardBlueStepTwo() { openBleStepTwo(); }

    @Override
    default void showOpenGPS() { showGpsDialog(); }

    @Override
    default void checkGGps() { startScan(); }

    @Override
    default void forwardStepTwo() { openStepTwo(); }

    @Override
    default void hintNoPermission() { showLocationPermissionTip(); }

    @Override
    default void showTips(String s) { showMessage(s); }

    @Override
    default void setBoxClicked(boolean b) { setAgreeChecked(b); }
}
