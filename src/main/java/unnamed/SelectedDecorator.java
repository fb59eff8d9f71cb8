/*
 * A calendar decorator: for each day the calendar asks shouldDecorate, and the days it accepts get
 * decorate's oval cyan selection drawable and white text. The set of days is built once in a
 * constructor and never changes afterwards, so showing new data days means building a new
 * decorator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.Set;

/**
 * Marks the calendar days that have sleep data: their text is drawn bright and a round
 * highlight shows when one of them is selected.
 */
public class SelectedDecorator implements DayViewDecorator {
    public final Set<CalendarDay> dates;
    public final Context context;

    /**
     * The two constructors differ only in argument order and element type. Both fill the set
     * through CalendarDays.of, so shouldDecorate matches exactly the days that conversion yields.
     */
    public SelectedDecorator(Context context, Collection<String> days) {
        this.context = context;
        this.dates = CalendarDays.of(days);
    }

    public SelectedDecorator(Collection<?> days, Context context) {
        this.context = context;
        this.dates = CalendarDays.of(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // CalendarDay equality compares year, month and day, so a day matches regardless of how
        // its instance was created.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#53f1ff"));
        // The drawable appears only while a marked day is the selected one; the span colours the
        // text whether or not the day is selected.
        view.setSelectionDrawable(circle);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
