/*
 * Marks a single calendar day: the day is fixed from CalendarDay.today() at construction,
 * shouldDecorate matches only that day, and decorate bolds its label over a transparent oval with
 * a white outline.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.style.StyleSpan;
import android.graphics.Typeface;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Draws today's date in bold inside a ring, so it can be told apart from the selected day.
 */
public class TodayDecorator implements DayViewDecorator {
    public final CalendarDay today;
    public final GradientDrawable ring;

    public TodayDecorator(Context context) {
        this.today = CalendarDay.today();
        float density = context.getResources().getDisplayMetrics().density;
        ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        // Density is pixels per dp, truncated and kept at least 1, so the outline is about one dp:
        // density 2.75 gives a 2 px stroke, density 0.75 gives 1 px.
        ring.setStroke(Math.max(1, (int) density), Color.WHITE);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return today.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.setBackgroundDrawable(ring);
    }
}
