package com.melderel.smartbed.util;

import android.content.Context;
import android.content.Intent;

/**
 * Screen navigation helper.
 */
public class UIHelper {

    /**
     * Starts cls without extras.
     */
    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts cls with data as the "obj" extra (read back with getSerializableExtra("obj")).
     */
    public static void toActivityCommon(Context context, Class<?> cls, String data) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("obj", data);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
