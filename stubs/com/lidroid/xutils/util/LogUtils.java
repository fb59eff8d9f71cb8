// Stand-in for the xUtils 2 logger (com.lidroid.xutils.util.LogUtils): writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static String customTagPrefix = "";

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement caller = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        String cls = caller.getClassName();
        String tag = cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        return customTagPrefix == null || customTagPrefix.isEmpty() ? tag : customTagPrefix + ":" + tag;
    }

    /**
     * Always logs; xUtils' per-level allow switches and custom logger hook are absent here.
     */
    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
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

    public static void w(String content) {
        Log.w(tag(), String.valueOf(content));
    }
}
