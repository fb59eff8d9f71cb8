package unnamed;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.util.List;
import org.joda.time.DateTime;

/**
 * View of the v5 sleep report host screen (SleepDataDetail2Activity), driven by SleepCalendarPresenter; the method set of view.ISleepDataDetail2View under the names these two use.
 */
public interface SleepDataView {


    void onDataLoaded();
    void dismissDialog();
    /**
     * The lightUp flag is passed with the date list in the same call.
     */
    void showDataDays(List<String> dateOne,boolean lightUp);
    void showLoadingDialog();
    void showMessage(String monthDate);
    void showSelection(String setSelectDate);
    void refreshPages();
    void showProfileTip(int flagReport, String monthDate);
    /**
     * Uses the calendar library's CalendarDay, while setMaxDate takes a Joda date-time (DayDate);
     * callers work with both date types.
     */
    void onSelectedDateChanged(CalendarDay day);
    void onLoginExpired();
    void setMaxDate(DateTime dayDate);

}
