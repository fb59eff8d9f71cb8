/*
 * Lists the two calendar display modes, each fixing a weekCount: six for MONTHS and one for WEEKS.
 */
package unnamed;

import com.prolificinteractive.materialcalendarview.Experimental;

@Experimental
public enum CalendarMode {
   MONTHS(6),
   WEEKS(1);

   public final int weekCount;

   private CalendarMode(int weekCount) {
      this.weekCount = weekCount;
   }
}
