/*
 * Watches battery-changed broadcasts and runs the given callback after five minutes on battery
 * power with no further broadcast. start registers the receiver and schedules. Each broadcast
 * posts a state update to the handler that, while registered, cancels the pending callback and
 * reschedules it only if unplugged, so plugging in cancels it and any new broadcast restarts the
 * delay. stop cancels and unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

// 监听充电状态，未接通电源时在预设的时间延迟后执行预设的runnable
public final class ChargingStateMonitor {

    public static final String TAG = "h21";

    public static final long DELAY_MILLIS = 300000L;

    public final Context context;
    public Runnable callback;
    public boolean registered = false;
    public boolean charging;      // true: 未接通电源; false: 已接通电源
    public final BroadcastReceiver receiver;
    public Handler handler;

    public ChargingStateMonitor(Context context, Runnable runnable) {
        this.context = context;
        this.callback = runnable;
        receiver = new BatteryReceiver();
        // Handler() binds to the constructing thread's looper, so construction needs a looper
        // thread, and both updates and the callback run there.
        handler = new Handler();
    }

    /**
     * Cancelling first keeps at most one callback pending; until the first broadcast arrives,
     * charging is false and nothing is scheduled.
     */
    public void schedulePending() {
        cancelPending();
        if (charging) {
            handler.postDelayed(callback, DELAY_MILLIS);
        }
    }

    public void stop() {
        cancelPending();
        unregister();
    }

    public final void cancelPending() {
        // Only the scheduled callback is removed; updates posted by BatteryReceiver stay queued.
        handler.removeCallbacks(callback);
    }

    public final void updateCharging(boolean isUnplugged) {
        this.charging = isUnplugged;
        // An update posted before stop but handled after it only records the state and schedules
        // nothing.
        if (registered) {
            schedulePending();
        }
    }

    public final void register() {
        if (!registered) {
            // The battery-changed broadcast is sticky, so registering delivers the current state
            // promptly; the flag prevents a second registration.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    public void start() {
        register();
        schedulePending();
    }

    public final void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public final class BatteryReceiver extends BroadcastReceiver {
        @Override
            public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // EXTRA_PLUGGED is 0 on battery, and the -1 default covers a missing extra, so
                // both count as unplugged.
                final boolean isUnplugged = plugged <= 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateCharging(isUnplugged);
                    }
                });
            }
        }
    }
}
