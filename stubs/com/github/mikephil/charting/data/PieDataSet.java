// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet): slices and where their texts go.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float mSliceSpace = 0f;
    private float mShift = 18f;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private int mValueLineColor = 0xff000000;
    private float mValueLineWidth = 1.0f;
    private float mValueLinePart1OffsetPercentage = 75.f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;
    private boolean mUsingSliceColorAsValueLineColor = false;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float spaceDp) {
        // Clamped to 0 to 20 but kept in dp; the library converts the clamped space to pixels.
        mSliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        // Stored as given; the library converts the shift from dp to pixels.
        mShift = shift;
    }

    @Override
    public float getSelectionShift() {
        return mShift;
    }

    @Override
    public ValuePosition getXValuePosition() {
        return mXValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {
        mUsingSliceColorAsValueLineColor = enabled;
    }

    public boolean isUsingSliceColorAsValueLineColor() {
        return mUsingSliceColorAsValueLineColor;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public int getValueLineColor() {
        return mValueLineColor;
    }

    public void setValueLineWidth(float width) {
        mValueLineWidth = width;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        mValueLinePart1OffsetPercentage = percentage;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public void setValueLineVariableLength(boolean variable) {
        mValueLineVariableLength = variable;
    }
}
