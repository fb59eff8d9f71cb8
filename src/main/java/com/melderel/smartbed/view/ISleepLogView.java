/*
 * Sleep log contract: refreshRecyclerView takes a JSONArray, refreshLineChart a JSONObject, and
 * showLineChartData two Entry lists with time labels. getInputRemark and setInputRemark read and
 * write the remark text.
 */
package com.melderel.smartbed.view;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ISleepLogView {

    void showMenu(int position);
    void refreshRecyclerView(JSONArray response);
    void refreshLineChart(JSONObject response);
    void dismiss();
    void showToast(String s);
    void showSuccessToast(String msg);
    String getInputRemark();
    void setInputRemark(String remark);
    void showLineChartData(ArrayList<Entry> list1,ArrayList<Entry> list2,ArrayList<String> time);

}
