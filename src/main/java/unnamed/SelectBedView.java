package unnamed;

import com.melderel.smartbed.entity.BindBedResult;

/**
 * View of the bed side screens (SelectBedSpace, SelectBedSpace2), driven by BedSetupPresenter.
 * Renamed copy of view.ISelectBedView: the abstract methods carry the names the screens override;
 * the default methods carry the names BedSetupPresenter calls.
 */
public interface SelectBedView {

    // ISelectBedView.selectBothSide
    void selectAllBeds();
    // selectLeftSide
    void showLeftBed();
    // selectRightSide
    void showRightBed();
    // forwardAllBed
    void goToAllBeds();
    // showCheckBox
    void showCheckBoxOnUiThread();
    // showLoadDialog
    void showMessage(String message);
    // forwardPersonalInfo
    void goToPersonalInfo();
    // dismissDialog
    void dismissDialog();
    // showErrorToast
    void showError(String error);
    // forwardBedCtrl2
    void onBedBound(int type, BindBedResult result);
    // forwardSelectBedType
    void openBedType(String deviceId, BindBedResult result);
    // forwardMy
    void closeScreen();
    // showSuccessDialog
    void onUpdateSuccess(String message, String deviceId);
    // showOneBig
    void setTipVisible(boolean visible);
    // showTokenError
    void onSessionExpired();

    // Names BedSetupPresenter calls.

    default void showDoubleSide() { selectAllBeds(); }

    default void showSideChoice() { showLeftBed(); }

    default void showSingleSide() { showRightBed(); }

    default void showUnsupported() { goToAllBeds(); }

    default void showBedSelector() { showCheckBoxOnUiThread(); }

    default void showLoading(String message) { showMessage(message); }

    default void dismissLoading() { dismissDialog(); }

    default void showBindDialog(int type, BindBedResult result) { onBedBound(type, result); }

    default void showBindConfirm(String deviceId, BindBedResult result) { openBedType(deviceId, result); }

    default void showNoBedTip() { closeScreen(); }

    default void showSuccess(String message, String deviceId) { onUpdateSuccess(message, deviceId); }

    default void setV2Mode(boolean isV2) { setTipVisible(isV2); }

    default void handleSessionExpired() { onSessionExpired(); }
}
