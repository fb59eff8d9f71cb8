/*
 * Shows sleep-quality figures for the date stored in shared preferences, preferring a record
 * cached in Realm and otherwise requesting one through SoftideRestClient. The reply is handled in
 * requestData, which parses the JSON with Gson, caches it through the model and pushes it to the
 * view, or blanks the view's fields when the status is non-zero. Event 43 re-runs the cache check
 * for the current stored date. The forward methods open detail screens only when the view
 * currently reports a non-empty value for that metric.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.util.NetworkUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IMySleepView;

import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MySleepPresenter {

    private IMySleepView iMySleepView;
    private Context context;
    private SleepQualityInitalModel sleepQualityInitalModel;
    private AppBedInfoModel appBedInfoModel;
    private Realm realm;

    public MySleepPresenter(Context context, IMySleepView iMySleepView) {
        this.context = context;
        this.iMySleepView = iMySleepView;
        // Both models share this default Realm instance; this class opens it but never closes it.
        realm = Realm.getDefaultInstance();
        sleepQualityInitalModel = new SleepQualityInitalModel(realm);
        appBedInfoModel = new AppBedInfoModel(realm);

    }

    public void onResume() {
        // A cached record for the stored date is shown at once; otherwise a request is sent, and
        // the view is filled only when the response event arrives.
        if (getSleepQualityInitalByDate() != null) {
            setSleepQualityInital();
        } else {
            requestSleepQualityInital();
        }
    }


    public void test() {
        AppBedInfo appBedInfo = appBedInfoModel.getAppBedInfo();
        if (appBedInfo != null) {
            // Any non-zero bed mode opens the double-bed realtime screen and zero opens the
            // single-bed one; with no stored bed info nothing happens.
            if (appBedInfo.getBedMode() != 0) {
                iMySleepView.forwardDoubleBedRealtime();
            } else {
                iMySleepView.forwardSingleBedRealtime();
            }
        }
    }

    public void sleepDuration() {
        // StringUtils.isEmpty treats null and "" alike, so a metric with no value never navigates.
        if (!StringUtils.isEmpty(iMySleepView.getSleepDuration())) {
            iMySleepView.forwardSleepDuration();
        }

    }


    public void heartRate() {
        if (!StringUtils.isEmpty(iMySleepView.getHearRate())) {
            iMySleepView.forwardHeartRate();
        }

    }

    public void antiSnore() {
        if (!StringUtils.isEmpty(iMySleepView.getAntiSnore())) {
            iMySleepView.forwardAntiSnore();
        }

    }


    public void breathRate() {
        if (!StringUtils.isEmpty(iMySleepView.getBreathRate())) {
            iMySleepView.forwardBreathRate();
        }

    }

    public void turnover() {
        if (!StringUtils.isEmpty(iMySleepView.getTurnOverTimes())) {
            iMySleepView.forwardTurnover();
        }
    }

    public SleepQualityInital getSleepQualityInitalByDate() {
        // String.valueOf turns the stored value into text; with no saved date the lookup uses "".
        String date = String.valueOf(SPUtils.get(context, "date", ""));
        return sleepQualityInitalModel.getSleepQualityInitalByDate(date);
    }

    private void disposeChangeDate() {
        SleepQualityInital sleepQualityInital = getSleepQualityInitalByDate();
        // With no cached record and no network, the view is still handed null rather than left
        // unchanged.
        if (sleepQualityInital == null && NetworkUtils.isNetworkAvailable(context)) {
            requestSleepQualityInital();
        } else {
            iMySleepView.setSleepQualityInital(sleepQualityInital);
        }
    }

    public boolean isSleepQualityInitalNULL() {
        return getSleepQualityInitalByDate() == null;
    }

    public void saveSleepQualityInital(String sleepQualityInitalStr) {
        Gson gson = new Gson();
        SleepQualityInital sleepQualityInital = gson.fromJson(sleepQualityInitalStr, SleepQualityInital.class);
        sleepQualityInitalModel.saveSleepQualityInital(sleepQualityInital);
    }

    public void setSleepQualityInital() {
        SleepQualityInital sleepQualityInital = getSleepQualityInitalByDate();
        iMySleepView.setSleepQualityInital(sleepQualityInital);
    }

    public void requestSleepQualityInital() {
        // Nothing is returned here; the response reaches the view through requestData.
        SoftideRestClient.getSleepQualityInitalDataByPhoneV2(context, (String)SPUtils.get(context,"loginname",""), (String)SPUtils.get(context,"date",""));
    }

    private void disposeSleepQualityInital(Map<String, Object> respMap) {
        // The int cast unboxes, so a map without "status" throws a NullPointerException.
        int status = (int) respMap.get("status");
        if (status == 0) {
            Gson gson = new Gson();
            // The JSON body is read from "responseString" and saved before display, so later
            // lookups for the same date can find it in the cache.
            SleepQualityInital sleepQualityInital = gson.fromJson((String) respMap.get("responseString"), SleepQualityInital.class);
            sleepQualityInitalModel.saveSleepQualityInital(sleepQualityInital);
            iMySleepView.setSleepQualityInital(sleepQualityInital);
        } else {
            // On any non-zero status every metric on the view is cleared to an empty string.
            iMySleepView.setAntiSnore("");
            iMySleepView.setBreathRate("");
            iMySleepView.setHeartRate("");
            iMySleepView.setTurnOverTimes("");
            iMySleepView.setSleepDuration("");
        }


    }


    public void requestData(MessageEvent messageEvent) {
        Map<String, Object> respCid = (Map) messageEvent.getMessage();
        // Event types other than 8 and 43 are ignored.
        switch (messageEvent.getEventType()) {

            // sleep quality response
            case 8:
                disposeSleepQualityInital(respCid);
                break;

            // selected date changed
            case 43:
                disposeChangeDate();
                break;

        }

    }
}
