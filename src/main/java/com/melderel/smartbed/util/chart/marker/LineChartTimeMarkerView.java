/*
 * Renders the chart marker for a time-valued series: a dot on the selected point, plus a coloured
 * rounded box and pointer showing the value as a time, or 无 when the value is zero. refreshContent
 * must run before draw, because it writes the text and lets the base class measure the view whose
 * size draw reads. draw checks whether a box above the point would reach past the chart's top and,
 * if so, flips the box below. It also keeps the box within the chart's left and right edges.
 * Per-type colours and dp-derived sizes are computed once as instance fields.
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
public class LineChartTimeMarkerView extends MarkerView {
    /**
     * Resolved in field initializers, which run after the MarkerView constructor has set up the
     * context.
     */
    public final int durationDeepColor = getResources().getColor(R.color.duration2_deep);
    public final int durationLengthColor = getResources().getColor(R.color.duration2_length);
    public final int pnn50Color = getResources().getColor(R.color.tv_month_hrv_pnn50);
    public final int lhfColor = getResources().getColor(R.color.tv_month_hrv_lhf);
    /**
     * The pointer's height and base width in whole pixels, used by draw as triangleHeight and
     * triangleWidth.
     */
    public final int markerOffset = dpToPx(10);
    public final int markerWidth = dpToPx(15);
    public final float pathPadding = dpToPx(2);
    public final float cornerRadius = dpToPx(2);
    /**
     * Types 2, 3 and 4 map to their own colours in getColorByType; every other value uses the deep
     * colour.
     */
    public int markerType = 1;//1:深睡；2：时长；3：PNN50；4：LHF

    /**
     * 标记点的提示
     */
    public TextView valueView;
    /**
     * 标记点的图像
     */
    public Bitmap pointBitmap;
    /**
     * 标记点图像的宽高
     */
    public int pointBitmapWidth, pointBitmapHeight;


    /**
     * Reads the bitmap size without a null check, so the dot resource must load as a bitmap.
     */
    public LineChartTimeMarkerView(Context context) {
        super(context, R.layout.custom_markerview_auto);
        valueView = findViewById(R.id.tv_value);
        pointBitmap = loadDrawableBitmap(context, R.drawable.iv_marker_point);
        pointBitmapWidth = pointBitmap.getWidth();
        pointBitmapHeight = pointBitmap.getHeight();
    }

    public LineChartTimeMarkerView(Context context, int markerType) {
        super(context, R.layout.custom_markerview_auto);
        this.markerType = markerType;
        valueView = findViewById(R.id.tv_value);
        pointBitmap = loadDrawableBitmap(context, R.drawable.iv_marker_point);
        pointBitmapWidth = pointBitmap.getWidth();
        pointBitmapHeight = pointBitmap.getHeight();
    }

    /**
     * From API 22 the drawable is rasterised at its intrinsic size, so vector drawables work, but
     * createBitmap throws if that size is not positive. Older releases use BitmapFactory, which
     * returns null for non-image resources.
     */
    public static Bitmap loadDrawableBitmap(Context ct, int drawableId) {
        Bitmap bmp = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable dra = ct.getDrawable(drawableId);
            bmp = Bitmap.createBitmap(dra.getIntrinsicWidth(), dra.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // The drawable is stretched to the bitmap, since its default bounds are empty.
            dra.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            dra.draw(canvas);
        } else {
            bmp = BitmapFactory.decodeResource(ct.getResources(), drawableId);
        }
        return bmp;
    }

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
     * The box position is derived here from posX, posY and the chart width, not from getOffset. If
     * there is no chart view, the base class draws the marker instead.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        ViewGroup chartView = getChartView();
        if (chartView == null) {
            super.draw(canvas, posX, posY);
            return;
        }
        // Two fill paints with the same colour: one for the pointer, one for the box.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(getColorByType());

        Paint pPaint = new Paint();
        pPaint.setStyle(Paint.Style.FILL);
        pPaint.setAntiAlias(true);
        pPaint.setColor(getColorByType());

        //圆角半径
        float cornerRadius = this.cornerRadius;
        //边间距
        float padding = this.pathPadding;

        float triangleHeight = this.markerOffset;
        float triangleWidth = this.markerWidth;
        //提示框宽和高
        float width = getWidth();
        float height = getHeight();
        int counts = canvas.save();
        //首先，我们要将画布偏移到MarkerView的位置，如果不做偏移动作，那么我们绘制的
        // 内容的坐标将是基于屏幕左上角。
        //渲染完成后，要回复画布位置
        canvas.translate(posX, posY);

        //绘制当前选择的点
        canvas.drawBitmap(pointBitmap, -pointBitmapWidth / 2f, -pointBitmapHeight / 2f, null);
        Path path = new Path();

        // A box above the point needs half the dot, the pointer and the box height. Example: a
        // 20px dot, a 30px pointer and a 100px box need 140, so posY 90 moves the box below.
        float statusHeight = pointBitmapHeight / 2f + triangleHeight;
        if (posY < statusHeight + height) {
            // The origin is now the bottom-centre of the box, which spans y from -height to 0.
            canvas.translate(0, statusHeight + height);
            if (posX > chartView.getWidth() - width / 2f) {
                // Example: with a 1080px chart, a 240px box and posX 1040, the centred box would
                // overflow by 120 - 40 = 80, so it shifts 80 left and its right side lands on
                // 1080.
                float xAxisBaseline = -(width / 2f - (chartView.getWidth() - posX));

                // 箭头显示在视图的右侧
                canvas.translate(xAxisBaseline, 0);
                // The tip returns to the point's x (less padding) and sits padding above the dot's
                // lower edge. The base stays centred and cornerRadius inside the box top, hiding
                // the corner curves.
                path.moveTo(width / 2f - (chartView.getWidth() - posX) - padding, -(triangleHeight + height + padding));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.moveTo(width / 2f - (chartView.getWidth() - posX) - padding, -(triangleHeight + height + padding));

            } else if (posX > width / 2f) {
                // Centred: a symmetric triangle from the dot's lower edge to the box.
                path.moveTo(0, -(triangleHeight + height));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(0, -(triangleHeight + height));
            } else {
                // The shift width/2 - posX puts the box's left side at x = 0; posX 50 with a 240px
                // box moves it 70 right.
                float xAxisBaseline = width / 2f - posX;

                // 箭头显示在视图的左侧
                canvas.translate(xAxisBaseline, 0);
                path.moveTo(-xAxisBaseline - padding, -(triangleHeight + height + padding));
                path.lineTo(triangleWidth / 2, -(height - cornerRadius));
                path.lineTo(-triangleWidth / 2, -(height - cornerRadius));
                path.moveTo(-xAxisBaseline - padding, -(triangleHeight + height + padding));
            }
            // Painted after the pointer so the box hides the triangle's base.
            RectF oval1 = new RectF(-width / 2f, -height, width / 2f, 0);

            canvas.drawPath(path, pPaint);
            canvas.drawRoundRect(oval1, cornerRadius, cornerRadius, paint);
            // Leaves the origin at the box's top-left corner for the view's own drawing.
            canvas.translate(-width / 2f, -height);


        } else {
            // Box above: the origin becomes the top-centre of the box, whose bottom is
            // statusHeight over the point.
            canvas.translate(0, -height - triangleHeight - pointBitmapHeight / 2f);
            if (posX < width / 2f) {
                float xAxisBaseline = width / 2f - posX;
                canvas.translate(xAxisBaseline, 0);
                // Same left and right shifts as below, with the tip offset padding right and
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
                // The tip lands exactly on the dot's top edge.
                path.moveTo(0, triangleHeight + height);
                path.lineTo(triangleWidth / 2, height - cornerRadius);
                path.lineTo(-triangleWidth / 2, height - cornerRadius);
                path.moveTo(0, triangleHeight + height);
            }
            RectF oval1 = new RectF(-width / 2f, 0, width / 2f, height);

            canvas.drawPath(path, pPaint);
            canvas.drawRoundRect(oval1, cornerRadius, cornerRadius, paint);
            // Only x needs undoing, because the origin is already at the box's top edge.
            canvas.translate(-width / 2f, 0);

        }

        // Draws the inflated layout, holding the text from refreshContent, over the box.
        draw(canvas);
        canvas.restoreToCount(counts);
    }

    /**
     * Candle entries show their high via DensityUtils.formatDecimal. Other entries show 无 for a
     * zero y and SmartBedUtils.formatTime otherwise. The base call comes last because it measures
     * and lays out the view for the new text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;

            valueView.setText(DensityUtils.formatDecimal(ce.getHigh(), 0, false));
        } else {
            valueView.setText(0f == e.getY() ? "无" : SmartBedUtils.formatTime(e.getY()));
        }


        super.refreshContent(e, highlight);
    }

    /**
     * Truncates toward zero; 15dp at density 2.625 is 39.375, which gives 39.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());

    }

    /**
     * Anchors the bottom-centre on the point with integer halving. It is read only when the base
     * class draws the marker.
     */
    @Override
    public MPPointF getOffset() {

        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
