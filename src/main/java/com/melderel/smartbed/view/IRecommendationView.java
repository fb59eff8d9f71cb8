/*
 * Shows a list of recommendation strings plus score and ranking text.
 */
package com.melderel.smartbed.view;

import java.util.List;

public interface IRecommendationView {

    void refreshRecommendation(List<String> list);
    void setScore(String score);
    void setRanking(String ranking);


}
