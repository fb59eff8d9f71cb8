package com.melderel.smartbed.util.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The ten-day bar chart of the sleep report pages: a BarChart with the report's fixed look (no
 * description, legend, zoom or grid background); the pages set the data and the axes.
 */
public class SleepBarChart extends BarChart {

    public SleepBarChart(Context context) {
        super(context);
        applyStyle();
    }

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public SleepBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle();
    }

    private void applyStyle() {
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        setHighlightFullBarEnabled(false);
    }
}
