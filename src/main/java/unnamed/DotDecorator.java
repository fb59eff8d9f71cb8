package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.Set;

/**
 * Puts a dot under every calendar day that has sleep data. The days come either as
 * "yyyy-MM-dd" strings or as the date-times the presenters keep.
 */
public class DotDecorator implements DayViewDecorator {
    public final Set<CalendarDay> dates;
    public final float radius;
    public final int color;

    public DotDecorator(Context context, Collection<String> days) {
        this.dates = CalendarDays.of(days);
        this.radius = 3 * context.getResources().getDisplayMetrics().density;
        this.color = Color.parseColor("#53f1ff");
    }

    public DotDecorator(Collection<?> days, Context context) {
        this(context, (Collection<String>) null);
        this.dates.addAll(CalendarDays.of(days));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, color));
    }
}
