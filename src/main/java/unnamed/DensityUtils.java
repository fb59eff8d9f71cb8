package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Size and number helpers of the charts (MPAndroidChart Utils under another name): dp to pixels with the
 * system display density, text height of a paint, and numbers formatted for labels.
 */
public class DensityUtils {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    /** Height of the text drawn with the paint. */
    public static int calcTextSize(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** The number with the given decimals (half up), with thousands separators when separateThousands. */
    public static String formatDecimal(float number, int digits, boolean separateThousands) {
        BigDecimal value = new BigDecimal(Float.toString(number)).setScale(digits, BigDecimal.ROUND_HALF_UP);
        if (!separateThousands) {
            return value.toPlainString();
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
