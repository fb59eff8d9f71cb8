package unnamed;

import android.os.SystemClock;

/**
 * Click debouncing: a click that follows the previous one (of the same view, for the id forms) within
 * the interval is reported as fast, and the caller ignores it.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime;
    private static long lastIdClickTime;
    private static int lastClickId = -1;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickId == viewId && now - lastIdClickTime < MIN_CLICK_INTERVAL;
        lastIdClickTime = now;
        lastClickId = viewId;
        return fast;
    }
}
