/*
 * Formats floats with DecimalFormat using grouping separators and exactly the given number of
 * decimal places.
 */
package unnamed;

import java.text.DecimalFormat;

public class FloatFormatter extends BaseValueFormatter {
    public DecimalFormat formatter;
    public int decimals;

    public FloatFormatter(int decimals) {
        this.decimals = decimals;
        StringBuffer sb = new StringBuffer();
        // With decimals 2 the loop builds ".00", giving "###,###,###,##0.00". With 0 or a negative
        // value no point is added, so numbers print as integers.
        for (int i = 0; i < decimals; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("0");
        }

        this.formatter = new DecimalFormat("###,###,###,##0" + sb.toString());
    }

    @Override
    public String formatFloat(float number) {
        return formatter.format(number);
    }

    public int getDecimals() {
        return decimals;
    }

}
