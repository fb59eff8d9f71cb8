/*
 * Shows the selected value of an MPAndroidChart series as a coloured rounded box with a pointer,
 * above a bitmap dot placed on the point. For plain entries the raw y value is printed
 * unformatted. refreshContent sets the text and lets the base class size the view to it. draw then
 * uses that size, the point's position and the chart's width to choose one of six placements:
 * above or below the point, combined with centred, pushed in from the left edge or pushed in from
 * the right edge. Colours and pixel sizes are fixed fields computed when the instance is created.
 */
package com.melderel.smartbed.util.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.melderel.smartbed.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.DensityUtils;

/**
 * MarkderView将会永远在图表中跟着数据并展示正在被选中的数据
 * 可以去重写该类,然后去定制属于你自己的标记视图.
 */
public class FloatLineChartMarkerView extends MarkerView {
    /**
     * These initializers run only after the super constructor, when resources are reachable.
     */
    public final int durationDeepColor = getResources().getColor(R.color.duration2_deep);
    public final int durationLengthColor = getResources().getColor(R.color.duration2_length);
    public final int pnn50Color = getResources().getColor(R.color.tv_month_hrv_pnn50);
    public final int lhfColor = getResources().getColor(R.color.tv_month_hrv_lhf);
    public final int markerOffset = dpToPx(10);
    public final int markerWidth = dpToPx(15);
    /**
     * Padding and corner radius are whole pixels stored as floats for the path arithmetic.
     */
    public final float pathPadding = dpToPx(2);
    public final float cornerRadius = dpToPx(2);
    public int markerType = 1;//1:深睡；2：时长；3：PNN50；4：LHF

    public TextView valueView;
    public Bitmap pointBitmap;
    public int pointBitmapWidth, pointBitmapHeight;


    /**
     * Both constructors read the bitmap size directly, so loadDrawableBitmap must return a
     * non-null bitmap here.
     */
    public FloatLineChartMarkerView(Context context) {
        super(context, R.layout.custom_markerview_auto);
        valueView = findViewById(R.id.tv_value);
        pointBitmap = loadDrawableBitmap(context, R.drawable.iv_marker_point);
        pointBitmapWidth = pointBitmap.getWidth();
        pointBitmapHeight = pointBitmap.getHeight();
    }

    public FloatLineChartMarkerView(Context context, int markerType) {
        super(context, R.layout.custom_markerview_auto);
        this.markerType = markerType;
        valueView = findViewById(R.id.tv_value);
        pointBitmap = loadDrawableBitmap(context, R.drawable.iv_marker_point);
        pointBitmapWidth = pointBitmap.getWidth();
        pointBitmapHeight = pointBitmap.getHeight();
    }

    /**
     * On API 22 and up the drawable is painted at its intrinsic size into an ARGB_8888 bitmap.
     * That size must be positive, or createBitmap throws. Earlier versions decode the resource,
     * and the decoder returns null for anything that is not a decodable image.
     */
    public static Bitmap loadDrawableBitmap(Context ct, int drawableId) {
        Bitmap bmp = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable dra = ct.getDrawable(drawableId);
            bmp = Bitmap.createBitmap(dra.getIntrinsicWidth(), dra.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // The default bounds are empty, so the drawable is set to fill the bitmap before
            // drawing.
            dra.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            dra.draw(canvas);
        } else {
            bmp = BitmapFactory.decodeResource(ct.getResources(), drawableId);
        }
        return bmp;
    }

    /**
     * Fill colour for both the box and its pointer; values other than 2, 3 and 4 fall back to the
     * deep colour.
     */
    private int getColorByType() {
        switch (markerType) {
            case 2:
                return durationLengthColor;
            case 3:
                return pnn50Color;
            case 4:
                return lhfColor;
            default:
                return durationDeepColor;
        }
    }


    /**
     * Draws in chart pixels around the point (posX, posY), placing the box itself instead of
     * relying on getOffset. Without a chart view there is no width to clamp against, so the base
     * drawing is used.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        ViewGroup chartView = getChartView();
        if (chartView == null) {
            super.draw(canvas, posX, posY);
            return;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(getColorByType());

        Paint pPaint = new Paint();
        pPaint.setStyle(Paint.Style.FILL);
        pPaint.setAntiAlias(true);
        pPaint.setColor(getColorByType());

        float cornerRadius = this.cornerRadius;
        float padding = this.pathPadding;

        float triangleHeight = this.markerOffset;
        float triangleWidth = this.markerWidth;

        float width = getWidth();
        float height = getHeight();
        // Every translate below is undone by restoring to this save count.
        int counts = canvas.save();
        canvas.translate(posX, posY);

        //绘制点
        canvas.drawBitmap(pointBitmap, -pointBitmapWidth / 2f, -pointBitmapHeight / 2f, null);
        Path path = new Path();

        // A box above needs statusHeight + height pixels over the point. Example: a 24px dot, a
        // 27px pointer and an 80px box need 119, so a point at posY 100 gets its box below.
        float statusHeight = pointBitmapHeight / 2f + triangleHeight;
        if (posY < statusHeight + height) {
            // After this shift the box occupies y from -height to 0, starting statusHeight under
            // the point.
            canvas.translate(0, statusHeight + height);
            if (posX > chartView.getWidth() - width / 2f) {
                // The shift is negative and equals how far a centred box would pass the chart's
                // right side. With a 720px chart, a 160px box and posX 700: 80 - 20 = 60, so the
                // box moves 60 left and ends at 720.
                float xAxisBaseline = -(width / 2f - (chartView.getWidth() - posX));

                canvas.translate(xAxisBaseline, 0);
                // The tip is moved back under the point (less padding) while the triangle's base
                // stays centred on the box. The base reaches cornerRadius into the box so the
                // rounded corners leave no notch.
                path.moveTo(width / 2f - (chartView.getWidth() - posX) - padding, -(triangleHeight + height + padding));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.moveTo(width / 2f - (chartView.getWidth() - posX) - padding, -(triangleHeight + height + padding));

            } else if (posX > width / 2f) {
                path.moveTo(0, -(triangleHeight + height));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(0, -(triangleHeight + height));
            } else {
                // Shifting right by width/2 - posX puts the box's left side at the chart's left
                // edge.
                float xAxisBaseline = width / 2f - posX;

                canvas.translate(xAxisBaseline, 0);
                path.moveTo(-xAxisBaseline - padding, -(triangleHeight + height + padding));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.moveTo(-xAxisBaseline - padding, -(triangleHeight + height + padding));

            }
            // The rectangle is painted after the triangle and hides its base.
            RectF oval1 = new RectF(-width / 2f, -height, width / 2f, 0);

            canvas.drawPath(path, pPaint);
            canvas.drawRoundRect(oval1, cornerRadius, cornerRadius, paint);
            // The origin moves to the box's top-left corner so the view's content is drawn inside
            // the box.
            canvas.translate(-width / 2f, -height);


        } else {
            // Box above: the origin is the top-centre of the box, whose bottom lies statusHeight
            // above the point.
            canvas.translate(0, -height - triangleHeight - pointBitmapHeight / 2f);
            if (posX < width / 2f) {
                float xAxisBaseline = width / 2f - posX;
                canvas.translate(xAxisBaseline, 0);
                // The tip is offset padding right and padding down, toward the dot; below the
                // point it was offset the other way in x.
                path.moveTo(-xAxisBaseline + padding, triangleHeight + height + padding);
                path.lineTo(triangleWidth / 2, height - cornerRadius);
                path.lineTo(-triangleWidth / 2, height - cornerRadius);
                path.moveTo(-xAxisBaseline + padding, triangleHeight + height + padding);

            } else if (posX > chartView.getWidth() - width / 2f) {
                float xAxisBaseline = -(width / 2f - (chartView.getWidth() - posX));
                canvas.translate(xAxisBaseline, 0);

                path.moveTo(width / 2f - (chartView.getWidth() - posX) + padding, triangleHeight + height + padding);
                path.lineTo(triangleWidth / 2, height - cornerRadius);
                path.lineTo(-triangleWidth / 2, height - cornerRadius);
                path.moveTo(width / 2f - (chartView.getWidth() - posX) + padding, triangleHeight + height + padding);
             } else {
                path.moveTo(0, triangleHeight + height);
                path.lineTo(triangleWidth / 2, height - cornerRadius);
                path.lineTo(-triangleWidth / 2, height - cornerRadius);
                path.moveTo(0, triangleHeight + height);
            }
            RectF oval1 = new RectF(-width / 2f, 0, width / 2f, height);

            canvas.drawPath(path, pPaint);
            canvas.drawRoundRect(oval1, cornerRadius, cornerRadius, paint);
            canvas.translate(-width / 2f, 0);

        }

        // The view draws its layout, and the value text in it, on top of the shape just painted.
        draw(canvas);
        canvas.restoreToCount(counts);
    }

    /**
     * Candle entries show their high through DensityUtils.formatDecimal. Other entries use
     * String.valueOf, so 72 prints as "72.0". The base call then re-measures the view for draw.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

            valueView.setText(DensityUtils.formatDecimal(ce.getHigh(), 0, false));
        } else {
            valueView.setText(String.valueOf(e.getY()));
        }


        super.refreshContent(e, highlight);
    }

    /**
     * Truncates the dp-to-pixel result; 10dp at density 1.5 gives exactly 15.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());

    }

    /**
     * A bottom-centre anchor, using integer halving; it applies only where the base class draws
     * the marker.
     */
    @Override
    public MPPointF getOffset() {

        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
