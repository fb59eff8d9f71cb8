/*
 * Draws a hollow triangular marker centred at (left, top). It builds an outer triangle with an
 * inner triangle cut out, then may fill the hole with the context's hole color, resetting and
 * reusing the one path field for each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ArrowMarkerDrawer implements MarkerDrawer{
    public Path path = new Path();

    @Override
    public void draw(Canvas c, ChartContext context, ChartPoint center, float left, float top, Paint paint) {
        float sideLength = context.getShapeSize();
        float x = left;
        float y = top;
        // The radius is half the shape size. With size 20 and a hole radius of 6 dp at one pixel
        // per dp, strokeSize is (20 - 12) / 2 = 4, so the inner triangle sits 4 px inside the
        // outer one.
        float radius = sideLength / 2;
        // 外三角形与内部镂空之间的边框宽度
        float strokeSize = (sideLength - DensityUtils.dpToPx(context.getHoleRadius()) * 2) / 2;

        int fillColor = context.getHoleColor();

        paint.setStyle(Paint.Style.FILL);

        path.reset();
        // 外三角形
        path.moveTo(x, y - radius);
        path.lineTo(x + radius, y + radius);
        path.lineTo(x - radius, y + radius);
        // At zero or negative size, only the outer outline is built, and close() finishes it.
        if (sideLength > 0) {
            path.lineTo(x, y - radius);
            // 内三角形（镂空）
            path.moveTo(x - radius + strokeSize, y + radius - strokeSize);
            path.lineTo(x + radius - strokeSize, y + radius - strokeSize);
            path.lineTo(x, y - radius + strokeSize);
            path.lineTo(x - radius + strokeSize, y + radius - strokeSize);
        }
        path.close();
        c.drawPath(path, paint);

        // fill color
        path.reset();
        // The hole is filled only when the constant 1122867 differs from the hole color. The
        // caller's paint keeps the hole color after this call.
        if (sideLength > 0 && fillColor != 1122867) {
            paint.setColor(fillColor);
            path.moveTo(x, y - radius + strokeSize);
            path.lineTo(x + radius - strokeSize, y + radius - strokeSize);
            path.lineTo(x - radius + strokeSize, y + radius - strokeSize);
            path.close();
            c.drawPath(path, paint);
            path.reset();
        }
    }
}
