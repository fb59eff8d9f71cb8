/*
 * Bridges the bed search screen to the INewBedView contract. Each @Override default forwards an
 * INewBedView call to a screen-side method declared here, with the arguments unchanged.
 * onBindClick, which comes from BedDataListener, routes through bindBed and so reaches
 * handleMessage with the same JSON object.
 */
package unnamed;

import com.melderel.smartbed.view.INewBedView;
import com.melderel.smartbed.presenter.NewBedPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View of the bed search screen (NewBedActivity): view.INewBedView under the names the screen
 * overrides. NewBedPresenter calls the INewBedView names, which lead here; NewBedAdapter reaches
 * the screen as a BedDataListener.
 */
public interface NewBedView extends INewBedView, BedDataListener {

    void showLoading(String msg);

    void handleStatusChange(int status);

    void openChooseActivity();

    void openWhoSleep(String pwd);

    void hideLoading();

    void updateDevices(JSONArray devices);

    void showDialog(String title, String content);

    void handleMessage(JSONObject msg);

    void showError(String msg);

    void appendLog(String msg);

    void showReloginDialog();

    /**
     * getBeds reads through getBedList, which this interface does not declare, so it comes from
     * one of the parent interfaces.
     */
    @Override
    default JSONArray getBeds() { return getBedList(); }

    @Override
    default void showLoadDialog(String s) { showLoading(s); }

    @Override
    default void showLoadTips(int i) { handleStatusChange(i); }

    @Override
    default void forwardLogin() { openChooseActivity(); }

    @Override
    default void forwardWhoSleep(String s) { openWhoSleep(s); }

    /**
     * In the INewBedView naming, closing the dialog means hiding the loading view here.
     */
    @Override
    default void dismissDialog() { hideLoading(); }

    @Override
    default void refreshNewBedList(JSONArray beds) { updateDevices(beds); }

    @Override
    default void showWarmDialog(String s1, String s2) { showDialog(s1, s2); }

    @Override
    default void bindBed(JSONObject bed) { handleMessage(bed); }

    @Override
    default void showErrorToast(String s) { showError(s); }

    @Override
    default void setMicoMsg(String s) { appendLog(s); }

    @Override
    default void showTokenError() { showReloginDialog(); }

    /**
     * onBindClick goes through bindBed rather than straight to handleMessage, so if the screen
     * overrides bindBed, that override also changes what a list click does.
     */
    @Override
    default void onBindClick(JSONObject bed) { bindBed(bed); }
}
