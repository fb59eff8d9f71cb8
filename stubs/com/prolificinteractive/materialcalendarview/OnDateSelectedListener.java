// Stand-in for material-calendarview (com.prolificinteractive.materialcalendarview.OnDateSelectedListener).
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
