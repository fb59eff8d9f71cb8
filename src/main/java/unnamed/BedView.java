package unnamed;

public interface BedView {
    void hideLoading();

    void showWarning(String text);

    void showTitle(String text);

    void refresh();

    void showErrorCode(int code);

    void showChoices(String[] choices);

    void showMessage(String text);

    void dismiss();

    void showLoading();

    void showRetryCount(int count);

    void setProgress(int progress);

    void clearInput();

    void showOptions(String[] options);

    void navigateBack();

    int getSelectedIndex();
}
