package unnamed;

import android.content.Context;

import com.melderel.smartbed.presenter.ConnectStepOnePresenter;
import com.melderel.smartbed.view.IConnectStepOneView;

/**
 * Presenter of the first pairing step: presenter.ConnectStepOnePresenter under the names the
 * screens call. The activity passed with the next step is the one the presenter was built with.
 */
public class StepOnePresenter extends ConnectStepOnePresenter {

    public StepOnePresenter(Context context, IConnectStepOneView view) {
        super(context, view);
    }

    public void onNextStep(boolean agreed, Context activity) {
        next(agreed);
    }

    public void nextStep(boolean agreed, Context activity) {
        next(agreed);
    }

    public void onAgreeChanged(boolean checked) {
        showClicked(checked);
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        disposeRequestPermissionsResult(requestCode, grantResults);
    }
}
