/*
 * Turnover chart contract: a date string, plus Entry points with string labels.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public interface ITurnoverView {

    void initDate(String d);
    void setLineChartData(ArrayList<Entry> list,ArrayList<String> iTlist);

}
