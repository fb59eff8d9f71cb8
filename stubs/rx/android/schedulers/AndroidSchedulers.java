// Stand-in for RxAndroid 1.x rx.android.schedulers.AndroidSchedulers: schedulers that run work on a
// Looper's thread through a Handler (RxJava 1 itself is the real io.reactivex:rxjava jar).
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static volatile Scheduler mainThread;

    private AndroidSchedulers() {
    }

    /** A scheduler running work on the main thread. */
    public static Scheduler mainThread() {
        Scheduler scheduler = mainThread;
        if (scheduler == null) {
            synchronized (AndroidSchedulers.class) {
                scheduler = mainThread;
                if (scheduler == null) {
                    scheduler = from(Looper.getMainLooper());
                    mainThread = scheduler;
                }
            }
        }
        return scheduler;
    }

    /** A scheduler running work on the thread of the given looper. */
    public static Scheduler from(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }
        final Handler handler = new Handler(looper);
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }
}
