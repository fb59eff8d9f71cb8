// Stand-in for material-calendarview 1.4 (com.prolificinteractive.materialcalendarview.MaterialCalendarView): a month grid
// of day cells with single selection, minimum/maximum dates, decorators and the date/month listeners.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    private final List<DayViewDecorator> dayViewDecorators = new ArrayList<>();
    private final TextView title;
    private final GridLayout grid;
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    /**
     * Sunday until a StateBuilder is committed, even though state() starts out with the locale's
     * first day; the library's constructor commits that locale default, so its grid uses it from
     * the start.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    private int selectionColor = Color.GRAY;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener listener;
    private OnMonthChangedListener monthListener;
    private State state;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        CalendarDay today = CalendarDay.today();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        state = new State(new StateBuilder());
        rebuild();
    }

    public State state() {
        return state;
    }

    public StateBuilder newState() {
        return new StateBuilder();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthListener = listener;
    }

    /**
     * Only none and single are defined here; any other value is stored and then handled as single
     * selection, where the library also offers multiple and range modes.
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            clearSelection();
        }
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        rebuild();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public List<CalendarDay> getSelectedDates() {
        List<CalendarDay> list = new ArrayList<>();
        if (selectedDate != null) {
            list.add(selectedDate);
        }
        return list;
    }

    public void clearSelection() {
        selectedDate = null;
        rebuild();
    }

    public void setSelectedDate(Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        if (date != null) {
            currentMonth = CalendarDay.from(date.getYear(), date.getMonth(), 1);
        }
        rebuild();
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            selectedDate = day;
        } else if (day != null && day.equals(selectedDate)) {
            selectedDate = null;
        }
        rebuild();
    }

    /**
     * Moves the shown month without calling the month listener; in the library a change of current
     * date turns its pager and so does report the new month.
     */
    public void setCurrentDate(CalendarDay day) {
        if (day == null) {
            return;
        }
        currentMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        rebuild();
    }

    public void setCurrentDate(Date date) {
        setCurrentDate(CalendarDay.from(date));
    }

    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public CalendarDay getMinimumDate() {
        return minDate;
    }

    public CalendarDay getMaximumDate() {
        return maxDate;
    }

    public void goToPrevious() {
        moveMonth(-1);
    }

    public void goToNext() {
        moveMonth(1);
    }

    /**
     * Steps a month at a time with no regard to the minimum or maximum date, while the library
     * will not page past the months those dates allow.
     */
    private void moveMonth(int delta) {
        Calendar c = currentMonth.getCalendar();
        c.add(Calendar.MONTH, delta);
        currentMonth = CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        rebuild();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, currentMonth);
        }
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator == null) {
            return;
        }
        dayViewDecorators.add(decorator);
        rebuild();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        addDecorators(Arrays.asList(decorators));
    }

    public void addDecorators(Collection<? extends DayViewDecorator> decorators) {
        if (decorators == null) {
            return;
        }
        dayViewDecorators.addAll(decorators);
        rebuild();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        dayViewDecorators.remove(decorator);
        rebuild();
    }

    public void removeDecorators() {
        dayViewDecorators.clear();
        rebuild();
    }

    public void invalidateDecorators() {
        rebuild();
    }

    /** Selects a day as a tap on its cell does, and tells the listener. */
    public void onDateClicked(CalendarDay date, boolean nowSelected) {
        // In single mode the library always clears and reselects the tapped day and reports true;
        // here nowSelected false deselects the day and is passed to the listener as given.
        if (selectionMode == SELECTION_MODE_NONE || date == null || !date.isInRange(minDate, maxDate)) {
            return;
        }
        setDateSelected(date, nowSelected);
        if (listener != null) {
            listener.onDateSelected(this, date, nowSelected);
        }
    }

    private void rebuild() {
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        // The title is the year and the one-based month as bare numbers joined by a hyphen, not
        // the library's formatted month name, and no weekday header row is drawn.
        title.setText(currentMonth.getYear() + "-" + (currentMonth.getMonth() + 1));
        Calendar c = currentMonth.getCalendar();
        int offset = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        for (int i = 0; i < offset; i++) {
            grid.addView(new TextView(getContext()));
        }
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            final CalendarDay day = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), d);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : dayViewDecorators) {
                if (decorator.shouldDecorate(day)) {
                    DayViewFacade one = new DayViewFacade();
                    decorator.decorate(one);
                    one.applyTo(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(d));
            for (Object span : facade.getSpans()) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            Drawable background = facade.getBackgroundDrawable();
            if (day.equals(selectedDate)) {
                // The fallback for the selected day is a plain rectangle in selectionColor, not
                // the library's circular selector.
                background = facade.getSelectionDrawable() != null ? facade.getSelectionDrawable() : new ColorDrawable(selectionColor);
            }
            if (background != null) {
                cell.setBackground(background);
            }
            final boolean enabled = !facade.areDaysDisabled() && day.isInRange(minDate, maxDate);
            cell.setEnabled(enabled);
            cell.setOnClickListener(v -> onDateClicked(day, true));
            grid.addView(cell);
        }
    }

    public class State {
        private final int firstDayOfWeek;
        private final CalendarDay minDate;
        private final CalendarDay maxDate;

        private State(StateBuilder builder) {
            this.firstDayOfWeek = builder.firstDayOfWeek;
            this.minDate = builder.minDate;
            this.maxDate = builder.maxDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private int firstDayOfWeek;
        private CalendarDay minDate = null;
        private CalendarDay maxDate = null;

        public StateBuilder() {
            firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        }

        private StateBuilder(State state) {
            firstDayOfWeek = state.firstDayOfWeek;
            minDate = state.minDate;
            maxDate = state.maxDate;
        }

        public StateBuilder setFirstDayOfWeek(int day) {
            this.firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setMinimumDate(Calendar calendar) {
            return setMinimumDate(CalendarDay.from(calendar));
        }

        public StateBuilder setMinimumDate(Date date) {
            return setMinimumDate(CalendarDay.from(date));
        }

        public StateBuilder setMinimumDate(CalendarDay calendar) {
            minDate = calendar;
            return this;
        }

        public StateBuilder setMaximumDate(Calendar calendar) {
            return setMaximumDate(CalendarDay.from(calendar));
        }

        public StateBuilder setMaximumDate(Date date) {
            return setMaximumDate(CalendarDay.from(date));
        }

        public StateBuilder setMaximumDate(CalendarDay calendar) {
            maxDate = calendar;
            return this;
        }

        public void commit() {
            State newState = new State(this);
            MaterialCalendarView.this.state = newState;
            MaterialCalendarView.this.firstDayOfWeek = newState.firstDayOfWeek;
            MaterialCalendarView.this.minDate = newState.minDate;
            MaterialCalendarView.this.maxDate = newState.maxDate;
            rebuild();
        }
    }
}
