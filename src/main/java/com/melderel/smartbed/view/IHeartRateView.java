/*
 * Declares chart calls: line data as Entry values with x labels, a date setup, info and an info
 * dialog by position, heart limits and a max-min value.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface IHeartRateView {


    void setLineChartData(ArrayList<Entry> yValues, ArrayList<String> xValues);

    void initDate(String position);

    void showInfo(int position);

    void showInfoDialog(int position);

    void setHeartLimit(int limitM, int limitP);

    void setMaxMin(float entry);

}
