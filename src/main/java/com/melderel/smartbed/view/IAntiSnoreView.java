/*
 * Declares a date setup from a position string and a display for a list of snore durations.
 */
package com.melderel.smartbed.view;

import org.json.JSONArray;

import java.util.List;

public interface IAntiSnoreView {

    void initDate(String position);

    void showSnoreList(List<String> snoreDurations);
}
