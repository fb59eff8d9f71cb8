// Stand-in for LiteCommon's main-thread helper (com.litesuits.common.utils.HandlerUtil).
package com.litesuits.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeRunable(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }
}
