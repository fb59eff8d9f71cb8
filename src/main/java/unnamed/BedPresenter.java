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

    public void addNewBed() {
        checkPer();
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
