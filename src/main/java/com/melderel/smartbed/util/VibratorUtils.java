/*
 * Gives a 50-millisecond buzz on each key press on phones that have a vibrator, and remembers the
 * service so stopVibrator can cancel it.
 */
package com.melderel.smartbed.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Key-press vibration of the remote controls.
 */
public class VibratorUtils {

    private static final long VIBRATE_MILLIS = 50;

    private static Vibrator vibrator;

    public static void startVibrator(Context context) {
        // The application context is used so the static field keeps no screen alive.
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    public static void stopVibrator() {
        // Does nothing if startVibrator has never been called.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
