// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarEntry): a bar, optionally stacked (several y values).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    /**
     * Only the total becomes y; unlike the library, no positive or negative sums or stack ranges
     * are computed for the stacked values.
     */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        this.yVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    public float[] getYVals() {
        return yVals;
    }

    public void setVals(float[] vals) {
        this.yVals = vals;
        setY(sum(vals));
    }

    public boolean isStacked() {
        return yVals != null;
    }

    @Override
    public BarEntry copy() {
        return yVals != null ? new BarEntry(getX(), yVals.clone(), getData()) : new BarEntry(getX(), getY(), getData());
    }
}
