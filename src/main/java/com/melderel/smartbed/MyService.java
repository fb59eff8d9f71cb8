/*
 * Puts itself into the foreground with an empty Notification under NOTIFICATION_ID. On API 18 and
 * above it first starts MyInnerService. That inner service claims the same id in the foreground,
 * drops it with stopForeground(true) and stops itself, all within one onStartCommand.
 */
package com.melderel.smartbed;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class MyService extends Service {
    public static final int NOTIFICATION_ID = 1001;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            // The inner service takes the same notification id and then removes it
            Intent innerIntent = new Intent(this, MyInnerService.class);
            startService(innerIntent);
            startForeground(NOTIFICATION_ID, new Notification());
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any bind request, so these services are used only by starting
        // them.
        return null;
    }
    public static class MyInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            // true removes the notification along with the foreground state; stopSelf then ends
            // the inner service at once.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
