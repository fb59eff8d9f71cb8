// Stand-in for material-calendarview (com.prolificinteractive.materialcalendarview.DayViewDecorator).
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
