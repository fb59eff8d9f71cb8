package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.AllBedPresenter;
import com.melderel.smartbed.view.IAllBedView;

import org.json.JSONObject;

/**
 * Presenter of the bed list screens and the nearby search: presenter.AllBedPresenter under the
 * names those screens call.
 */
public class BedPresenter extends AllBedPresenter {

    public BedPresenter(Context context, IAllBedView view) {
        super(context, view);
    }

    public void refresh() {
        onResume();
    }

    public void handleEvent(MessageEvent messageEvent) {
        requestData(messageEvent);
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        disposeRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * The add button leads to the view's step one (forwardStepOne -> startAddBed): the smart-mode
     * list checks its permissions there (their answer comes back through onPermissionResult ->
     * checkgps -> startScan), the first-generation list opens ConnectStepOneActivity, which scans
     * and handles the scanned id itself.
     */
    public void addNewBed() {
        goConnectStep();
    }

    public void requestUnbind(int position) {
        unbindBed(position);
    }

    public void bindBed(JSONObject deviceInfo) {
        bindBeds(deviceInfo);
    }

    public void unbindBed(JSONObject deviceInfo) {
        unSelectBed(deviceInfo);
    }

    public void clearUserData() {
        clearSP();
    }

    public void destroy() {
        closeRealm();
    }

    public void queryDevices(Context context, String names) {
        requestAllBed(context, names);
    }
}
