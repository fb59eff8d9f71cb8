package unnamed;

import org.xutils.common.util.LogUtil;

/**
 * Renamed copy of xUtils {@link LogUtil}: debug/log/print = d, info = i, error = e, verbose = v.
 * DebugLog, LogUtil (unnamed) and LogUtils are the same class under other names.
 */
public class Logger {

    public static void d(Object content) {
        LogUtil.d(String.valueOf(content));
    }

    public static void debug(Object content) {
        LogUtil.d(String.valueOf(content));
    }

    public static void log(Object content) {
        LogUtil.d(String.valueOf(content));
    }

    public static void print(Object content) {
        LogUtil.d(String.valueOf(content));
    }

    public static void i(Object content) {
        LogUtil.i(String.valueOf(content));
    }

    public static void info(Object content) {
        LogUtil.i(String.valueOf(content));
    }

    public static void e(Object content) {
        LogUtil.e(String.valueOf(content));
    }

    public static void error(Object content) {
        LogUtil.e(String.valueOf(content));
    }

    public static void error(Object content, Throwable tr) {
        LogUtil.e(String.valueOf(content), tr);
    }

    public static void verbose(Object content) {
        LogUtil.v(String.valueOf(content));
    }
}
