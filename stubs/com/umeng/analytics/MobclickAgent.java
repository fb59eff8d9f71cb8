// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): records events locally
// and logs them; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String profileId;

    public enum EScenarioType {
        E_UM_NORMAL,
        E_UM_GAME
    }

    private static void record(String entry) {
        RECORDED.add(entry);
        Log.d(TAG, entry);
    }

    /** what has been recorded so far, oldest first */
    public static List<String> getRecordedEvents() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }

    public static String getProfileId() {
        return profileId;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        record("scenario " + type);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onResume(Context context) {
        // Unlike the SDK, resume and pause only record the activity's simple class name; no
        // session timing starts or stops.
        record("resume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        record("pause " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onProfileSignIn(String id) {
        // The SDK reports the sign-in to its servers; here the id is only kept in profileId and
        // recorded.
        profileId = id;
        record("signIn " + id);
    }

    public static void onProfileSignIn(String provider, String id) {
        profileId = id;
        record("signIn " + provider + " " + id);
    }

    public static void onProfileSignOff() {
        profileId = null;
        record("signOff");
    }
}
