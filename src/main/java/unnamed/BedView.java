/*
 * Adapts the ISelectBedTypeView contract onto a smaller set of screen primitives. Each inherited
 * method, and two names the presenter calls, is a default that forwards to one abstract method. An
 * implementing screen therefore writes only the primitives, and every alias follows them.
 */
package unnamed;

import com.melderel.smartbed.view.ISelectBedTypeView;

/**
 * View of the bed type screens: view.ISelectBedTypeView under the names the screens override.
 */
public interface BedView extends ISelectBedTypeView {
    void hideLoading();

    void showWarning(String text);

    void showTitle(String text);

    void refresh();

    void showErrorCode(int code);

    void setThicknessValues(String[] choices);

    void showMessage(String text);

    void dismiss();

    void showLoading();

    void showRetryCount(int count);

    void openBedCtrl2(int progress);

    void clearInput();

    /**
     * Backs three calls: showChoices, setBedTypes and direct calls. Changing its behaviour changes
     * all of them at once.
     */
    void showOptions(String[] options);

    void navigateBack();

    /**
     * getBedType returns this unchanged, so the selected list index also serves as the bed type
     * value.
     */
    int getSelectedIndex();

    // Names BedBindingPresenter calls.

    default void showChoices(String[] choices) { showOptions(choices); }

    /**
     * setProgress and forwardBedCtrl2 both end in openBedCtrl2, so progress values and bed-control
     * types share one handler.
     */
    default void setProgress(int progress) { openBedCtrl2(progress); }

    // The ISelectBedTypeView names SelectBedTypePresenter calls.

    @Override
    default int getBedType() { return getSelectedIndex(); }

    @Override
    default void setBedTypes(String[] list) { showOptions(list); }

    @Override
    default void showLoadDialog(String msg) { showTitle(msg); }

    @Override
    default void forwardControl(int type) { showErrorCode(type); }

    @Override
    default void forwardBedCtrl2(int type) { openBedCtrl2(type); }

    @Override
    default void forwardLogin() { clearInput(); }

    @Override
    default void forwardHomePage() { refresh(); }

    @Override
    default void forwardAllBed() { navigateBack(); }

    @Override
    default void forwardMy() { dismiss(); }

    @Override
    default void dismissDialog() { hideLoading(); }

    @Override
    default void showErrorToast(String error) { showMessage(error); }

    @Override
    default void showTypeName(String[] list) { setThicknessValues(list); }

    @Override
    default void showTokenError() { showLoading(); }

    @Override
    default void setNpTypeSelect(int posit) { showRetryCount(posit); }

    @Override
    default void showSuccessToast(String tips) { showWarning(tips); }
}
