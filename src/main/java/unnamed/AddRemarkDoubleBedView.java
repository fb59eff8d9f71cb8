package unnamed;

import com.melderel.smartbed.view.IAddRemarkDoubleBedView;

/**
 * View of the double bed remark screen: view.IAddRemarkDoubleBedView under the names the screen
 * overrides. AddRemarkDoubleBedPresenter calls the original names, which lead here.
 */
public interface AddRemarkDoubleBedView extends IAddRemarkDoubleBedView {

    String getLeftRemark();

    String getRightRemark();

    void showError(String msg);

    void goToAllBed();

    void navigateToMain();

    void onLoginExpired();

    @Override
    default String getLeftMark() { return getLeftRemark(); }

    @Override
    default String getRightMark() { return getRightRemark(); }

    @Override
    default void showErrorDialog(String s) { showError(s); }

    @Override
    default void forwardAllBed() { goToAllBed(); }

    @Override
    default void forwardHomePage() { navigateToMain(); }

    @Override
    default void showTokenError() { onLoginExpired(); }
}
