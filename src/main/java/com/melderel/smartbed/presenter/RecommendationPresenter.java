/*
 * Presenter for a recommendation screen. onResume loads the sleep quality record for the date
 * stored in preferences, shows its score and an estimated percentile ranking, and requests
 * recommendations for its score detail. The reply comes back as a MessageEvent that the host
 * passes to disposeRecommendation, which hands the values of the returned JSON object to the view
 * as a list. The Realm opened in the constructor must be released with closeRealm.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IRecommendationView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RecommendationPresenter {
    private IRecommendationView iRecommendationView;
    private Context context;
    private Realm realm;
    private SleepQualityInitalModel sleepQualityInitalModel;

    public RecommendationPresenter(Context context, IRecommendationView iRecommendationView) {
        this.context = context;
        this.iRecommendationView = iRecommendationView;
        this.realm = Realm.getDefaultInstance();
        this.sleepQualityInitalModel = new SleepQualityInitalModel(realm);

    }

    public void onResume() {
        // With no record for the stored date nothing is shown or requested.
        SleepQualityInital sleepQualityInital = getSleepQualityInital();
        if (sleepQualityInital != null) {
            // The score is truncated, e.g. 87.9 becomes 87.
            int score = (int) sleepQualityInital.getScore();
            iRecommendationView.setScore(String.valueOf(score));
            iRecommendationView.setRanking(getRanking(score) + "%");
            requestRecommendation(sleepQualityInital.getScoreDetail());
        }
    }

    /**
     * Places the score among fixed sample values and returns its 1-based position after an
     * ascending sort; ties count from the first equal value, so a score below every sample returns
     * 1 and a score of 100 returns 100.
     */
    public int getRanking(int score) {
        //以固定样本估算排名
        int[] temp = {85, 65, 83, 27, 99, 99, 24, 89, 24, 53, 98, 90, 58, 75, 14, 42, 7, 72, 8, 85, 72, 85, 26, 20, 64, 88, 27, 76, 17, 71, 21, 53, 73, 68, 56, 77, 72, 15, 39, 44, 2, 66, 56, 72, 85, 81, 27, 18, 10, 69, 75, 31, 29, 88, 67, 82, 58, 48, 10, 50, 2, 49, 70, 12, 83, 29, 18, 48, 29, 85, 21, 33, 35, 54, 43, 84, 74, 99, 81, 45, 24, 87, 62, 44, 16, 3, 5, 7, 49, 29, 16, 73, 86, 48, 90, 64, 6, 96, 38};
        int[] array = new int[100];
        // The samples fill the array from the start; the score is then written into the last slot
        // before sorting.
        System.arraycopy(temp, 0, array, 0, temp.length);
        array[99] = score;
        Arrays.sort(array);
        for (int i = 0; i < array.length; i++) {
            if (array[i] == score) {
                return i + 1;
            }
        }
        return 0;
    }

    private SleepQualityInital getSleepQualityInital() {
        // An empty string is used as the date when none is stored.
        String date = (String) SPUtils.get(context, "date", "");
        SleepQualityInital sleepQualityInital = sleepQualityInitalModel.getSleepQualityInitalByDate(date);
        return sleepQualityInital;
    }

    public void requestRecommendation(String scoreDetail) {
        SoftideRestClient.getRecommendationV2(context, scoreDetail);
    }

    /**
     * Only event type 17 with status 0 is handled; other statuses are ignored, and a parse failure
     * is caught and printed.
     */
    public void disposeRecommendation(MessageEvent messageEvent) {

        switch (messageEvent.getEventType()) {
            case 17:
                Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
                if ((Integer) map.get("status") == 0) {
                    try {

                        Map<String, Object> map1 = new Gson().fromJson((String) map.get("responseString"), Map.class);


                        List contents = new ArrayList<>();
                        // Keys are dropped; only the values are passed on, in the parsed map's
                        // iteration order.
                        for (String key : map1.keySet()) {

                            contents.add(map1.get(key));
                        }
                        iRecommendationView.refreshRecommendation(contents);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    public void closeRealm() {
        realm.close();
    }

}
