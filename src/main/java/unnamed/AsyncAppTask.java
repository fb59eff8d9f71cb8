/*
 * Runs a subclass's compute on a thread pool and hands the outcome to an optional callback by
 * posting through a notifier. executeAsync submits the work, then routes the value to
 * dispatchResult or any failure to dispatchError. The static helpers only forward to these methods
 * or expose the callback.
 */
package unnamed;

import io.realm.internal.RealmNotifier;
import io.realm.internal.android.AndroidRealmNotifier;
import io.realm.log.RealmLog;
import io.realm.mongodb.AppException;
import io.realm.mongodb.ErrorCode;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.Nullable;

/**
 * Runs a computation on an executor and posts its result or error to an optional callback.
 */
public abstract class AsyncAppTask<T> {
    // May be null when no callback was given
    @Nullable
    public final io.realm.mongodb.a.d<T> callback;
    public final RealmNotifier notifier;
    public final ThreadPoolExecutor executor;

    public AsyncAppTask(ThreadPoolExecutor executor, @Nullable io.realm.mongodb.a.d<T> callback) {
        this.callback = callback;
        // Each task owns its own notifier, created once here and used for every post.
        this.notifier = new AndroidRealmNotifier(null, new NotifierCapabilities());
        this.executor = executor;
    }

    /**
     * Runs on an executor thread and may return null.
     */
    public abstract T compute() throws AppException;

    public final void dispatchResult(@Nullable final T result) {
        if (callback != null) {
            notifier.post(new Runnable() {
                @Override
                public void run() {
                    // A null result and a non-null result are wrapped by different factory methods
                    // before they reach the callback.
                    callback.a((result == null)
                            ? io.realm.mongodb.a.e.f()
                            : io.realm.mongodb.a.e.h(result));
                }
            });
        }
    }

    public final void dispatchError(final AppException error) {
        boolean didPost = false;
        if (callback != null) {
            didPost = notifier.post(new Runnable() {
                @Override
                public void run() {
                    callback.a(io.realm.mongodb.a.e.g(error));
                }
            });
        }
        // The error is logged instead when there is no callback or the notifier refused the post,
        // so it still leaves a log entry.
        if (!didPost) {
            RealmLog.h(error, "An error was thrown, but could not be posted: \n" + error.toString());
        }
    }

    public AppTask executeAsync() {
        Future future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverResult(AsyncAppTask.this, compute());
                } catch (AppException e) {
                    AsyncAppTask.deliverError(AsyncAppTask.this, e);
                } catch (Throwable e) {
                    AsyncAppTask.deliverError(AsyncAppTask.this,
                            new AppException(ErrorCode.UNKNOWN, "Unexpected error", e));
                }
            }
        });
        // Wraps the submitted future together with the executor.
        return new ExecutorAppTask(future, executor);
    }

    public static void deliverResult(AsyncAppTask task, Object result) {
        task.dispatchResult(result);
    }

    public static void deliverError(AsyncAppTask task, AppException error) {
        task.dispatchError(error);
    }

    /**
     * May return null when the task was built without a callback.
     */
    public static io.realm.mongodb.a.d callbackOf(AsyncAppTask task) {
        return task.callback;
    }
}
