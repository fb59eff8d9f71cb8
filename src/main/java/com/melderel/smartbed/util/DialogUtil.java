package com.melderel.smartbed.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared, non-cancelable loading dialog. showDialog replaces any dialog still open;
 * dismissDialog closes it and does nothing when none is open.
 */
public class DialogUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
