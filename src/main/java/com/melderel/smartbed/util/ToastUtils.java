package com.melderel.smartbed.util;

import android.content.Context;

/**
 * {@link unnamed.ToastUtils} under its first name: toast = showStyledToast, showInfoTips4 =
 * showDayReport, longToast = showLongToast.
 */
public class ToastUtils extends unnamed.ToastUtils {

    public static void toast(Context context, String style, int duration, String msg) {
        showStyledToast(context, style, duration, msg);
    }

    public static void showInfoTips4(Context context, int duration, String msg, int res) {
        showDayReport(context, duration, msg, res);
    }

    public static void longToast(Context context, String msg) {
        showLongToast(context, msg);
    }
}
