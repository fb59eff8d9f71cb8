package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.SelectBedTypePresenter;
import com.melderel.smartbed.view.ISelectBedTypeView;

/**
 * Presenter of the bed type screen (SelectBedTypeActivity): presenter.SelectBedTypePresenter
 * under the names the screen calls.
 */
public class BedTypePresenter extends SelectBedTypePresenter {

    public BedTypePresenter(Context context, ISelectBedTypeView view, String deviceId) {
        super(context, view, deviceId);
    }

    public void sendBedSelection(int which) {
        updateBedType(which);
    }

    public void onMessageEvent(MessageEvent event) {
        dataRequest(event);
    }

    /** The MQTT link pause closes is opened again here. */
    public void resume() {
        onResume();
        openMQTT();
    }

    public void pause() {
        closeMqtt();
    }

    public void release() {
        closeRealm();
    }

    public void disconnectBed() {
        clearSP();
    }
}
