package unnamed;

import com.melderel.smartbed.view.IAddRemarkSingleBedView;

/**
 * View of the single bed remark screen: view.IAddRemarkSingleBedView under the names the screen
 * overrides. AddRemarkSingleBedPresenter calls the original names, which lead here.
 */
public interface AddRemarkSingleBedView extends IAddRemarkSingleBedView {

    String getRemark();

    void showError(String msg);

    void goToAllBed();

    void navigateToMain();

    void onLoginExpired();

    @Override
    default String getMark() { return getRemark(); }

    @Override
    default void showErroDialog(String s) { showError(s); }

    @Override
    default void forwardAllBed() { goToAllBed(); }

    @Override
    default void forwardHomePage() { navigateToMain(); }

    @Override
    default void showTokenError() { onLoginExpired(); }
}
