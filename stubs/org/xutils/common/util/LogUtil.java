// Stand-in for xUtils3 org.xutils.common.util.LogUtil: writes to android.util.Log under the caller's tag.
package org.xutils.common.util;

import android.util.Log;

/**
 * Writes every message to android.util.Log whether or not the app is in debug mode, unlike
 * xUtils3's LogUtil, which logs only when x.isDebug() is true.
 */
public final class LogUtil {
    private LogUtil() {
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement caller = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        String cls = caller.getClassName();
        cls = cls.substring(cls.lastIndexOf('.') + 1);
        return cls + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }

    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
    }

    public static void d(String content, Throwable tr) {
        Log.d(tag(), String.valueOf(content), tr);
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        Log.e(tag(), String.valueOf(content), tr);
    }

    public static void i(String content) {
        Log.i(tag(), String.valueOf(content));
    }

    public static void i(String content, Throwable tr) {
        Log.i(tag(), String.valueOf(content), tr);
    }

    public static void v(String content) {
        Log.v(tag(), String.valueOf(content));
    }

    public static void w(String content) {
        Log.w(tag(), String.valueOf(content));
    }

    public static void w(String content, Throwable tr) {
        Log.w(tag(), String.valueOf(content), tr);
    }
}
