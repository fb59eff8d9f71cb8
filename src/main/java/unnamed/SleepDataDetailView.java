package unnamed;

import java.util.List;

/**
 * View of the sleep report host screen (SleepDataDetailActivity), driven by SleepReportPresenter2; the method set of view.ISleepDataDetailView under the names these two use.
 */
public interface SleepDataDetailView {

    void setTabSelected(int color);
    void showInfoDialog(int flag);
    void showError(String tip);
    void showInfo(String tip);
    void hideProgress();
    void showLoading();
    void showMessageDialog(String tip);
    void share();
    void updateSelectedDate(int i);
    void showResultInput(String day);
    void showSleepDates(List<String> cannotSelectDeviceNoList);

    void showHelp();

    void hideHelp();

    void refresh();
}
