/*
 * Declares chart calls: line data as Entry values with x labels, a date setup from a position, a
 * max-min value and breathing limits.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface IBreathRateView {

    void setLineChartData(ArrayList<Entry> yValues, ArrayList<String> xValues);

    void initDate(String position);


    void setMaxMin(float entry);

    void setBreatheLimit(int limitM, int limitP);


}
