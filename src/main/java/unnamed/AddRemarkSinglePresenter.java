package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.AddRemarkSingleBedPresenter;
import com.melderel.smartbed.view.IAddRemarkSingleBedView;

/**
 * Presenter of the single bed remark screen: presenter.AddRemarkSingleBedPresenter under the names
 * the screen calls.
 */
public class AddRemarkSinglePresenter extends AddRemarkSingleBedPresenter {

    public AddRemarkSinglePresenter(Context context, IAddRemarkSingleBedView view, String bed) {
        super(context, view, bed);
    }

    public void submit() {
        updateBindBedMark();
    }

    public void onMessageEvent(MessageEvent event) {
        disposeUpdateBindBedMark(event);
    }

    public void onLoginExpired() {
        clearSP();
    }
}
