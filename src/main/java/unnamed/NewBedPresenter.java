package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.INewBedView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter of the bed search screen (NewBedActivity): presenter.NewBedPresenter under the names
 * the screen calls.
 */
public class NewBedPresenter extends com.melderel.smartbed.presenter.NewBedPresenter {

    public NewBedPresenter(Context context, INewBedView view, String password) {
        super(context, view, password);
    }

    public JSONArray getDevices() {
        return getBeds();
    }

    public void processMessage(JSONObject bed) {
        bindBed(bed);
    }

    public void onMessageEvent(MessageEvent event) {
        requestData(event);
    }

    public void onPause() {
        stopEasyLink();
    }

    public void release() {
        stop();
    }

    public void logoutDevice() {
        clearSP();
    }

    public boolean isProcessing() {
        return getshowLoadDialog();
    }

    public void setProcessing(boolean processing) {
        setShowLoadDialog(processing);
    }
}
