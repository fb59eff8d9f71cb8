/*
 * A custom view that draws a faint full ring, a coloured arc over it and a centred percent label.
 * setProgress stores the value, reports it to any listener and redraws. setMaxValue and
 * setProgressColor only redraw. onDraw works out the geometry from the current view size on every
 * pass, so size changes need no extra hook.
 */
package com.melderel.smartbed.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to value / maxValue, with the percent in
 * the middle. Every setProgress tells the listener the value, the maximum and the percent.
 */
public class CircleProgress extends View {
    public interface OnProgressChangeListener {
        void onProgressChange(float value, float maxValue, float percentValue);
    }

    private float value = 0f;
    private float maxValue = 100f;
    private OnProgressChangeListener listener;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(6 * density);
        backgroundPaint.setColor(Color.parseColor("#33ffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#53f1ff"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setProgress(float value) {
        this.value = value;
        if (listener != null) {
            // percentValue is the clamped 0..1 fraction, not 0..100. For example, value 30 with
            // max 120 gives 0.25.
            listener.onProgressChange(value, maxValue, getPercent());
        }
        invalidate();
    }

    public float getProgress() {
        return value;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    private float getPercent() {
        // Returns 0 when maxValue is zero or negative, so there is no division by zero. Otherwise
        // the ratio is clamped to 0..1, so value 150 of 100 gives 1 and -5 gives 0.
        return maxValue <= 0f ? 0f : Math.max(0f, Math.min(1f, value / maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        // The stroke width is subtracted so that half of it stays inside each edge. For a 200 by
        // 150 view with a 12 px stroke, the box is 138 px square at left 31 and top 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        // -90 degrees starts the arc at the top, and the sweep is 360 times the fraction.
        canvas.drawArc(arcRect, -90, 360 * getPercent(), false, progressPaint);
        // Ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on the ring.
        canvas.drawText(Math.round(getPercent() * 100) + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
