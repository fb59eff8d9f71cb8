/*
 * Adapts view.IAllBedView to the names the nearby-bed fragment implements. Every IAllBedView
 * method overridden here is a default that passes its argument, unchanged, to one abstract method
 * of the fragment. This lets AllBedPresenter drive the fragment through the IAllBedView names
 * alone. An IAllBedView method with no default here must be implemented by the fragment itself.
 */
package unnamed;

import com.melderel.smartbed.entity.BleSearchBean;
import com.melderel.smartbed.view.IAllBedView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View of the nearby-bed search (SearchNearFragment): view.IAllBedView under the names the
 * fragment overrides. AllBedPresenter calls the IAllBedView names, which lead here.
 */
public interface BedOperationListener extends IAllBedView {

    /**
     * Receives the same JSONArray reference that AllBedPresenter hands to refreshList.
     */
    void onDeviceList(JSONArray beans);

    void onBedStatus(JSONObject data);

    void onLoadFinished();

    void onBleName(String bleName);

    void onConnected();

    void onOpenBedResult(String data);

    void onDisconnected();

    void onCloseBedResult(String data);

    void openBleStepTwo();

    void onSearchResult(ArrayList<BleSearchBean> beans);

    void onLoading();

    void showLocationPermissionTip();

    void onBindFailed(String data);

    void onBindSuccess();

    void onDeviceInfo(JSONObject data);

    void onBleData(String bleData);

    void onUnbindSuccess();

    @Override
    default void refreshList(JSONArray runJsonArrReal) { onDeviceList(runJsonArrReal); }

    @Override
    default void showBindDialog(JSONObject bed) { onBedStatus(bed); }

    @Override
    default void dismissDialog() { onLoadFinished(); }

    /**
     * The presenter's error text arrives as onBleName's argument, so the fragment's onBleName
     * decides how it is shown.
     */
    @Override
    default void showErrorToast(String msg) { onBleName(msg); }

    @Override
    default void forwardStepOne() { onConnected(); }

    /**
     * The string given to forwardSelectBedType reaches onOpenBedResult unchanged.
     */
    @Override
    default void forwardSelectBedType(String s) { onOpenBedResult(s); }

    @Override
    default void forwardBlueStepOne() { onDisconnected(); }

    @Override
    default void forwardSelectBedSpace(String s) { onCloseBedResult(s); }

    @Override
    default void forwardBlueStepTwo() { openBleStepTwo(); }

    @Override
    default void showdevices(ArrayList<BleSearchBean> list) { onSearchResult(list); }

    /**
     * A request to open GPS lands on onLoading, which takes no argument.
     */
    @Override
    default void showOpenGPS() { onLoading(); }

    @Override
    default void hintNoPermission() { showLocationPermissionTip(); }

    @Override
    default void showLoadDialog(String s) { onBindFailed(s); }

    @Override
    default void refrash() { onBindSuccess(); }

    @Override
    default void showUnbindDialog(JSONObject bed) { onDeviceInfo(bed); }

    @Override
    default void showErrorDialog(String s) { onBleData(s); }

    /**
     * A token error from the presenter reaches the fragment as onUnbindSuccess.
     */
    @Override
    default void showTokenError() { onUnbindSuccess(); }
}
