/*
 * Draws a selection marker on an MPAndroidChart chart: a bitmap dot on the touched point and a
 * filled rounded box with a triangular pointer, coloured by markerType, with the inflated layout
 * drawn inside the box. The chart calls refreshContent first, which writes the value text and lets
 * the base class re-measure the view. It then calls draw with the point's pixel position. draw
 * puts the box below the point when there is too little room above it, and slides it sideways to
 * stay inside the chart's width. Colours and dp sizes are resolved once per instance as fields.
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
import unnamed.SmartBedUtils;

/**
 * MarkderView将会永远在图表中跟着数据并展示正在被选中的数据
 * 可以去重写该类,然后去定制属于你自己的标记视图.
 */
public class CustomMPLineChartMarkerView extends MarkerView {
    /**
     * Field initializers run after the MarkerView constructor returns, so getResources() and
     * dpToPx already have a context here.
     */
    public final int durationDeepColor = getResources().getColor(R.color.duration2_deep);
    public final int durationLengthColor = getResources().getColor(R.color.duration2_length);
    public final int pnn50Color = getResources().getColor(R.color.tv_month_hrv_pnn50);
    public final int lhfColor = getResources().getColor(R.color.tv_month_hrv_lhf);
    /**
     * markerOffset is the pointer's height and markerWidth its base width, both truncated to whole
     * pixels.
     */
    public final int markerOffset = dpToPx(10);
    public final int markerWidth = dpToPx(15);
    public final float pathPadding = dpToPx(2);
    public final float cornerRadius = dpToPx(2);
    public int markerType = 1;//1:深睡；2：时长；3：PNN50；4：LHF

    public TextView dateView;
    public TextView valueView;
    public Bitmap pointBitmap;
    public int pointBitmapWidth, pointBitmapHeight;


    public CustomMPLineChartMarkerView(Context context) {
        super(context, R.layout.custom_markerview_auto);
        dateView = findViewById(R.id.tv_date);
        valueView = findViewById(R.id.tv_value);

        pointBitmap = loadDrawableBitmap(context, R.drawable.iv_marker_point);
        pointBitmapWidth = pointBitmap.getWidth();
        pointBitmapHeight = pointBitmap.getHeight();
    }


    /**
     * If loadDrawableBitmap returns null, the cached bitmap sizes stay 0.
     */
    public CustomMPLineChartMarkerView(Context context, int markerType) {
        super(context, R.layout.custom_markerview_auto);
        this.markerType = markerType;
        dateView = findViewById(R.id.tv_date);
        valueView = findViewById(R.id.tv_value);

        pointBitmap = loadDrawableBitmap(context, R.drawable.iv_marker_point);
        if (pointBitmap != null) {
            pointBitmapWidth = pointBitmap.getWidth();
            pointBitmapHeight = pointBitmap.getHeight();
        }
    }

    /**
     * Above Lollipop (API 22 and up) the drawable is rendered at its intrinsic size into a new
     * ARGB_8888 bitmap, which also handles vector drawables; createBitmap throws if that size is
     * not positive. Older releases decode the resource directly, and BitmapFactory returns null
     * for content it cannot decode.
     */
    public static Bitmap loadDrawableBitmap(Context ct, int drawableId) {
        Bitmap bmp = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable dra = ct.getDrawable(drawableId);
            bmp = Bitmap.createBitmap(dra.getIntrinsicWidth(), dra.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // A drawable's default bounds are empty, so it is stretched here to cover the whole
            // bitmap.
            dra.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            dra.draw(canvas);
        } else {
            bmp = BitmapFactory.decodeResource(ct.getResources(), drawableId);
        }
        return bmp;
    }

    /**
     * Types 2, 3 and 4 get their own colour; any other value, including the default 1, gets the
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
     * (posX, posY) is the selected point in chart pixels, and placement is computed here rather
     * than from getOffset. With no chart view the chart width is unknown, so the base class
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
        // Restoring to this count at the end undoes every translate below, so the chart's later
        // drawing is not shifted.
        int counts = canvas.save();
        canvas.translate(posX, posY);

        //绘制点
        canvas.drawBitmap(pointBitmap, -pointBitmapWidth / 2f, -pointBitmapHeight / 2f, null);
        Path path = new Path();

        // statusHeight is half the dot plus the pointer height. Example: a 20px dot, a 30px
        // pointer and a 100px box give 40, so any posY under 140 would clip a box drawn above, and
        // the box goes below instead.
        float statusHeight = pointBitmapHeight / 2f + triangleHeight;
        if (posY < statusHeight + height) {
            // The origin is now the middle of the box's bottom edge: the box spans y from -height
            // to 0, and its top is statusHeight below the point.
            canvas.translate(0, statusHeight + height);
            if (posX > chartView.getWidth() - width / 2f) {
                // Near the right edge the box slides left until its right side meets the chart's
                // right side. Example: with a 1000px chart and a 200px box, posX 950 exceeds 900,
                // so the shift is -(100 - 50) = -50 and the box spans 800 to 1000.
                float xAxisBaseline = -(width / 2f - (chartView.getWidth() - posX));

                canvas.translate(xAxisBaseline, 0);
                // The pointer tip is moved back to the point's x, less padding, and sits padding
                // above the dot's lower edge. Its base stays centred on the box and sits
                // cornerRadius inside the box's top, so no gap shows beside the rounded corners.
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
                // Near the left edge the shift width/2 - posX puts the box's left side at x = 0; a
                // 200px box at posX 30 moves right by 70.
                float xAxisBaseline = width / 2f - posX;

                canvas.translate(xAxisBaseline, 0);
                path.moveTo(-xAxisBaseline - padding, -(triangleHeight + height + padding));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.moveTo(-xAxisBaseline - padding, -(triangleHeight + height + padding));
            }
            // Drawing the rectangle after the path covers the pointer's base.
            RectF oval1 = new RectF(-width / 2f, -height, width / 2f, 0);

            canvas.drawPath(path, pPaint);
            canvas.drawRoundRect(oval1, cornerRadius, cornerRadius, paint);
            // The origin moves to the box's top-left corner, where the view's laid-out content
            // starts.
            canvas.translate(-width / 2f, -height);


        } else {
            // Box above the point: the origin is the middle of the box's top edge, so the box's
            // bottom sits statusHeight above the point.
            canvas.translate(0, -height - triangleHeight - pointBitmapHeight / 2f);
            if (posX < width / 2f) {
                float xAxisBaseline = width / 2f - posX;
                canvas.translate(xAxisBaseline, 0);
                // The shifts match the branch below, but the tip is moved padding right and
                // padding down, toward the dot.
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

        // View.draw renders the layout, including the text set in refreshContent, over the box at
        // the current origin.
        draw(canvas);
        canvas.restoreToCount(counts);
    }

    /**
     * Candle entries show their high value through DensityUtils.formatDecimal, and all other
     * entries show their y through SmartBedUtils.formatValue. The text is set before the base
     * call, which measures and lays out the view, so draw reads a size that fits the new text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

            valueView.setText(DensityUtils.formatDecimal(ce.getHigh(), 0, false));
        } else {
            valueView.setText(SmartBedUtils.formatValue(e.getY()));
        }


        super.refreshContent(e, highlight);
    }

    /**
     * Converts dp to pixels for the current display and truncates; 15dp at density 2.75 is 41.25,
     * giving 41.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());

    }

    /**
     * Puts the view's bottom-centre on the point using integer halving (width 201 gives -100); the
     * custom draw above does not read this value.
     */
    @Override
    public MPPointF getOffset() {

        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
