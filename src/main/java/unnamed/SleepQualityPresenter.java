/*
 * Presenter for a sleep-quality screen. It looks up today's record in a Realm-backed store keyed
 * by the "date" preference and passes it to the view. When no record is cached, it requests one
 * through SmartBedApi. onMessageEvent reacts to event type 43 by loading, and to type 8 by parsing
 * a response map with Gson, saving the record and showing it. Several methods ask the view to show
 * a tip only when the view's matching text is non-empty.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import io.realm.Realm;
import com.melderel.smartbed.util.NetworkUtils;
import com.melderel.smartbed.util.SPUtils;

import java.util.Map;
import org.apache.commons.lang3.StringUtils;

public class SleepQualityPresenter {
    public Context context;
    public SleepQualityView view;
    public SleepQualityInitalModel sleepQualityStore;
    public Realm realm;
    public AppBedInfoModel bedInfoManager;

    public SleepQualityPresenter(Context context, SleepQualityView sleepQualityView) {
        this.context = context;
        this.view = sleepQualityView;
        // Both stores below are built on this one Realm instance, so they read and write through
        // the same handle.
        this.realm = Realm.getDefaultInstance();
        this.sleepQualityStore=new SleepQualityInitalModel(realm);
        this.bedInfoManager = new AppBedInfoModel(realm);
    }



//    有睡眠质量数据，则返回
//    无睡眠质量数据则返回空
    public SleepQualityInital getTodaySleepQuality() {
        // The date preference defaults to an empty string when unset. Callers treat a null result
        // as "no record for today".
        String currentDate = String.valueOf(SPUtils.get(context, "date", ""));
        SleepQualityInital sleepDayData = sleepQualityStore.findByDate(currentDate);
        return sleepDayData;
    }

    // 弹出评价
    public void promptEvaluation() {
        if (!StringUtils.isEmpty(view.getEvaluateText())) {
            view.showEvaluate();
        }
    }

//     数据存储
    public void saveSleepQualityJson(String responseString) {
        // Parses and saves the same way as the success branch of handleSleepQualityResponse, but
        // does not update the view.
        Gson gson = new Gson();
        SleepQualityInital sleepQualityInital = gson.fromJson(responseString, SleepQualityInital.class);
        sleepQualityStore.save(sleepQualityInital);
    }

    public void showCachedSleepQuality() {
        SleepQualityInital sleepDayData = getTodaySleepQuality();
        view.showSleepQuality(sleepDayData);
    }

    public void promptSleepTrend() {
        if (!StringUtils.isEmpty(view.getSleepTrendTip())) {
            view.showSleepTrend();
        }
    }

    public void showBedModeStatus() {
        AppBedInfo bedInfo = bedInfoManager.getBedInfo();
        if (bedInfo != null) {
            // Any nonzero bed mode counts as custom. When no bed info is stored, neither view
            // method is called.
            if (bedInfo.getBedMode() != 0) {
                view.showCustomBedMode();
            } else {
                view.showDefaultBedMode();
            }
        }
    }

    public void dismissIfNeeded() {
        if (!StringUtils.isEmpty(view.getDismissTip())) {
            view.dismissTip();
        }
    }

    public void onMessageEvent(MessageEvent event) {
        // The cast runs before the switch, so every event, including ignored types, must carry a
        // Map or null, or this throws ClassCastException.
        Map<String, Object> responseMap = (Map<String, Object>) event.getMessage();
        // Event types other than 8 and 43 fall through and are ignored.
        switch (event.getEventType()) {
            case 8://成功请求到数据
                handleSleepQualityResponse(responseMap);
                break;

            case 43://开始请求数据
                loadSleepQuality();
                break;
        }
    }

    public final void loadSleepQuality() {
        SleepQualityInital sleepDayData = getTodaySleepQuality();
        // The server is asked only when nothing is cached and the network is up. Offline with no
        // cache, the view receives null.
        if (sleepDayData == null && NetworkUtils.isNetworkAvailable(context)) {
            fetchSleepQualityFromServer();
        } else {
            view.showSleepQuality(sleepDayData);
        }
    }


    public final void handleSleepQualityResponse(Map<String, Object> responseMap) {
        // Unboxing requires "status" to be present as an Integer, or this throws. Only 0 counts as
        // success.
        int connStatus = (int) responseMap.get("status");
        if (connStatus == 0) {
            String responseString = (String) responseMap.get("responseString");
            Gson gson = new Gson();
            SleepQualityInital sleepQualityInital = gson.fromJson(responseString, SleepQualityInital.class);
            sleepQualityStore.save(sleepQualityInital);
            view.showSleepQuality(sleepQualityInital);
        } else {
            // On failure the five summary texts are blanked so stale values are not left on
            // screen. The store is not touched.
            view.setScoreText("");
            view.setDurationText("");
            view.setDeepSleepText("");
            view.setLightSleepText("");
            view.setAwakeText("");
        }
    }
    public void syncSleepQualityCheck() {
        if (!StringUtils.isEmpty(view.getSleepQualityTip())) {
            view.showSleepQualityTip();
        }
    }

    public void refreshBedStateCheck() {
        if (!StringUtils.isEmpty(view.getBedStateTip())) {
            view.showBedStateTip();
        }
    }
    public boolean isTodayQualityMissing() {
        return getTodaySleepQuality() == null;
    }
    /**
     * Unlike loadSleepQuality, this fetches without checking network availability first.
     */
    public void loadOrFetchQuality() {
        if (getTodaySleepQuality() != null) {
            showCachedSleepQuality();
        } else {
            fetchSleepQualityFromServer();
        }
    }
    public void fetchSleepQualityFromServer() {
        // Sends the saved login name and date, each defaulting to an empty string. Nothing is
        // returned or shown here.
        SmartBedApi.getSleepDayByPhone(context, (String) SPUtils.get(context, "loginname", ""), (String) SPUtils.get(context, "date", ""));
    }
}
