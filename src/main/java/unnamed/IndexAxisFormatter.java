/*
 * Turns an axis value into a label by using it as an index into a fixed list of strings, wrapping
 * around the list length.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.ArrayList;
import java.util.List;

public class IndexAxisFormatter extends BaseValueFormatter {
   public List<String> mValues;
   public final BarLineChartBase<?> mChart;

   public IndexAxisFormatter(BarLineChartBase<?> chart, ArrayList<String> values) {
      this.mChart = chart;
      this.mValues = values;
   }

   @Override
   public String formatFloat(float value) {
      String label;
      try {
         // Float modulo, then truncation: with 5 labels, 7.6 gives 2.6 and index 2. A value at or
         // below -1, or an empty list (NaN casts to 0), makes get throw, and the label becomes
         // empty.
         label = this.mValues.get((int)(value % this.mValues.size()));
      } catch (Exception e) {
         e.printStackTrace();
         label = "";
      }

      return label;
   }
}
