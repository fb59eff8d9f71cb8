/*
 * Calendar-based daily detail contract whose date types differ from call to call. drawUnreadDates
 * takes date strings and a lightUp flag, showRefrashDayReport receives a materialcalendarview
 * CalendarDay, and updateMaxCalendarDate takes a Joda DateTime.
 */
package com.melderel.smartbed.view;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

import org.joda.time.DateTime;

public interface ISleepDataDetail2View {


    void showCalendar();
    void dismissLoadDialog();
    void drawUnreadDates(List<String> dateOne,boolean lightUp);
    void showLoadingDialog();
    void setSelectMonthDate(String monthDate);
    void setSelectDate(String setSelectDate);
    void freshFramgment();
    void judjeWeightAndThickness(int flagReport, String monthDate);
    void showRefrashDayReport(CalendarDay day);
    void showTokenError();
    void updateMaxCalendarDate(DateTime dateTime);

}
