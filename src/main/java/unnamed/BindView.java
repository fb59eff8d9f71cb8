package unnamed;

import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.view.INewBedView2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View of the smart bed search screen (NewBedActivity2): view.INewBedView2, which NewBedPresenter2
 * drives, plus the bind click NewBedAdapter2 sends and the names SmartBedEasyLinkPresenter uses.
 */
public interface BindView extends INewBedView2 {

    default void onBindClick(JSONObject bed) { bindBed(bed); }

    // The INewBedView2 names under which SmartBedEasyLinkPresenter calls them.

    default void showSearchState(int type) { showLoadTips(type); }

    default void showLoading(String s) { showLoadDialog(s); }

    default void onSessionExpired() { showTokenError(); }

    default void hideLoading() { dismissDialog(); }

    default void onBedAvailable(String bed) { forwardWhoSleep(bed); }

    default void onBindSuccess(String bedResult, String bed) { forwardWhoSleep(bedResult, bed); }

    default void showToast(String s) { showErrorToast(s); }

    default void showAlertDialog(String title, String s) { showWarmDialog(title, s); }

    default void showBeds(JSONArray beds) { refreshNewBedList(beds); }

    default void showStatusError() { forwardLogin(); }

    default void selectBedType(String modelCode, BindBedResult result) { forwardSelectBedType(modelCode, result); }

    default void onOtherBedMode(JSONObject bed) { forwardSelctBedSpace(bed); }

    default void onBindFinished() { forwardAllbed(); }

    default void sendBindResult(int bedType, BindBedResult result) { forwardBedCtrl2(bedType, result); }
}
