// Stand-in for the JPush push service (the server side of JPush): an app server pushes a notification or a custom
// message to an alias, and the device that holds the alias gets it as the SDK hands pushes to the app: a notification
// is shown in the status bar and broadcast (NOTIFICATION_RECEIVED), and tapping it broadcasts NOTIFICATION_OPENED; a
// custom message is broadcast as MESSAGE_RECEIVED and as RECEIVE_MESSAGE to the JPushMessageReceiver. A push for an
// alias that no device holds waits until a device sets that alias (JPush keeps offline pushes). The device here is
// the app in this process: JPushInterface.setAlias registers it.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JPushCloud {

    static final String RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extra of a RECEIVE_MESSAGE broadcast: which JPushMessageReceiver callback it is for. */
    public static final String CALLBACK = "cn.jpush.android.CALLBACK";

    private static final class Push {
        String alias;
        boolean notification;
        String text;
        String extras;
    }

    private static final List<Push> waiting = new ArrayList<>();
    private static Context device;
    private static String deviceAlias;
    private static int nextId = 1;

    private JPushCloud() {
    }

    /** Pushes a notification with this alert text and extras (JSON text) to the alias. */
    public static void pushNotification(String alias, String alert, String extras) {
        push(alias, true, alert, extras);
    }

    /** Pushes a custom (pass-through) message with this text and extras (JSON text) to the alias. */
    public static void pushMessage(String alias, String message, String extras) {
        push(alias, false, message, extras);
    }

    /** Forgets the waiting pushes and the device (a fresh push service, for tests). */
    public static synchronized void clear() {
        waiting.clear();
        device = null;
        deviceAlias = null;
    }

    private static synchronized void push(String alias, boolean notification, String text, String extras) {
        Push p = new Push();
        p.alias = alias;
        p.notification = notification;
        p.text = text;
        p.extras = extras == null ? "{}" : extras;
        waiting.add(p);
        deliverWaiting();
    }

    /** The app's SDK set its alias: the device now gets what is pushed to it, and what waited for it. */
    static synchronized void setAlias(Context context, int sequence, String alias) {
        device = context.getApplicationContext();
        deviceAlias = alias;
        final Context app = device;
        final Intent result = new Intent(RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(CALLBACK, "alias").putExtra("cn.jpush.android.SEQUENCE", sequence)
                .putExtra("cn.jpush.android.ALIAS", alias);
        onMain(() -> app.sendBroadcast(result));
        deliverWaiting();
    }

    static synchronized void resume() {
        deliverWaiting();
    }

    private static void deliverWaiting() {
        if (device == null || deviceAlias == null || JPushInterface.isPushStopped(device)) {
            return;
        }
        for (Iterator<Push> it = waiting.iterator(); it.hasNext(); ) {
            Push p = it.next();
            if (deviceAlias.equals(p.alias)) {
                it.remove();
                deliver(device, p, nextId++);
            }
        }
    }

    private static void deliver(final Context app, final Push p, final int id) {
        onMain(() -> {
            String pkg = app.getPackageName();
            if (p.notification) {
                Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(pkg)
                        .putExtra("cn.jpush.android.MSG_ID", String.valueOf(id))
                        .putExtra("cn.jpush.android.NOTIFICATION_ID", id)
                        .putExtra("cn.jpush.android.ALERT", p.text)
                        .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString())
                        .putExtra("cn.jpush.android.EXTRA", p.extras);
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel("JPush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
                Notification n = new Notification.Builder(app, "JPush")
                        .setSmallIcon(android.R.drawable.stat_notify_chat)
                        .setContentTitle(opened.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
                        .setContentText(p.text)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(app, id, opened,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build();
                nm.notify(id, n);
                app.sendBroadcast(new Intent(opened).setAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
            } else {
                Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(pkg)
                        .putExtra("cn.jpush.android.MSG_ID", String.valueOf(id))
                        .putExtra("cn.jpush.android.MESSAGE", p.text)
                        .putExtra("cn.jpush.android.EXTRA", p.extras);
                app.sendBroadcast(message);
                app.sendBroadcast(new Intent(message).setAction(RECEIVE_MESSAGE).putExtra(CALLBACK, "message"));
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
