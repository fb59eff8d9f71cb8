package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.AddRemarkDoubleBedPresenter;
import com.melderel.smartbed.view.IAddRemarkDoubleBedView;

/**
 * Presenter of the double bed remark screen: presenter.AddRemarkDoubleBedPresenter under the names
 * the screen calls.
 */
public class AddRemarkDoublePresenter extends AddRemarkDoubleBedPresenter {

    public AddRemarkDoublePresenter(Context context, IAddRemarkDoubleBedView view, String bed) {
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
