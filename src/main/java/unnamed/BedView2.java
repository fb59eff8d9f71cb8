/*
 * Adapts view.IAllBedView to the names the bed list screens implement. Each IAllBedView override
 * is a default that hands its argument, unchanged, to one abstract method, so AllBedPresenter's
 * calls end in the screen's own handlers. Two further defaults give BedListAdapter entry points.
 * These go back through the IAllBedView methods and so reach the same handlers.
 */
package unnamed;

import com.melderel.smartbed.entity.BleSearchBean;
import com.melderel.smartbed.view.IAllBedView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View of the bed list screens (AllBedActivity, AllBedActivity2): view.IAllBedView under the names
 * the screens override. AllBedPresenter calls the IAllBedView names, which lead here.
 */
public interface BedView2 extends IAllBedView {

    /**
     * Gets the very JSONArray passed to refreshList, not a copy.
     */
    void onBedListLoaded(JSONArray beds);

    void confirmBind(JSONObject deviceInfo);

    void hideLoading();

    void showError(String msg);

    void startAddBed();

    void selectBedType(String qr);

    void startScan();

    void openBedSpace(String deviceId);

    void startBleConnect();

    void onSearchResult(ArrayList<BleSearchBean> list);

    void showLocationDialog();

    void showPermissionTip();

    void showTip(String info);

    void onRefresh();

    void confirmUnbind(JSONObject deviceInfo);

    void showToast(String msg);

    void onLoginExpired();

    @Override
    default void refreshList(JSONArray runJsonArrReal) { onBedListLoaded(runJsonArrReal); }

    @Override
    default void showBindDialog(JSONObject bed) { confirmBind(bed); }

    @Override
    default void dismissDialog() { hideLoading(); }

    @Override
    default void showErrorToast(String msg) { showError(msg); }

    @Override
    default void forwardStepOne() { startAddBed(); }

    /**
     * The presenter's string s arrives here as qr.
     */
    @Override
    default void forwardSelectBedType(String s) { selectBedType(s); }

    @Override
    default void forwardBlueStepOne() { startScan(); }

    @Override
    default void forwardSelectBedSpace(String s) { openBedSpace(s); }

    @Override
    default void forwardBlueStepTwo() { startBleConnect(); }

    @Override
    default void showdevices(ArrayList<BleSearchBean> list) { onSearchResult(list); }

    @Override
    default void showOpenGPS() { showLocationDialog(); }

    @Override
    default void hintNoPermission() { showPermissionTip(); }

    /**
     * The text passed to showLoadDialog arrives at showTip.
     */
    @Override
    default void showLoadDialog(String s) { showTip(s); }

    @Override
    default void refrash() { onRefresh(); }

    @Override
    default void showUnbindDialog(JSONObject bed) { confirmUnbind(bed); }

    @Override
    default void showErrorDialog(String s) { showToast(s); }

    @Override
    default void showTokenError() { onLoginExpired(); }

    // Names BedListAdapter calls.

    default void bindBed(JSONObject bed) { showBindDialog(bed); }

    /**
     * Routes through showUnbindDialog, whose default calls confirmUnbind. A screen that overrides
     * showUnbindDialog therefore also changes what the adapter's unbind does, and the same holds
     * for bindBed and showBindDialog.
     */
    default void unbindBed(JSONObject bed) { showUnbindDialog(bed); }
}
