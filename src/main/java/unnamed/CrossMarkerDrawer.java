/*
 * Draws a chart point as a plus-shaped cross: two lines one dp wide, centred on x and y, each as
 * long as the context's shape size, leaving the paint set to stroke.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 十字标记
 */
public class CrossMarkerDrawer implements MarkerDrawer {

    @Override
    public void draw(Canvas c, ChartContext ctx, ChartPoint p, float x, float y, Paint paint) {
        float r = ctx.getShapeSize() / 2.0F;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        c.drawLine(x - r, y, x + r, y, paint);
        c.drawLine(x, y - r, x, y + r, paint);
    }

}
