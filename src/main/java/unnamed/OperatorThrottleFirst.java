/*
 * Passes an item on only when at least the window has elapsed since the last item it let through,
 * measured by the scheduler's clock; all other items are dropped.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class OperatorThrottleFirst<T> implements Observable2.OperatorBuilder<T, T> {

    public final Scheduler scheduler;
    public final long windowMillis;

    public OperatorThrottleFirst(long windowDuration, TimeUnit unit, Scheduler scheduler) {
        // toMillis truncates, so a 1500 microsecond window becomes 1 ms.
        this.windowMillis = unit.toMillis(windowDuration);
        this.scheduler = scheduler;
    }

    @Override
    public ChildSubscriber<? super T> call(ChildSubscriber<? super T> child) {
        return new ChildSubscriber<T>(child) {

            public long lastTime = -1;

            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(T t) {

                long t0 = scheduler.now();
                // With a 100 ms window, items at 0, 50 and 120 ms pass, drop and pass. A clock
                // that moves backwards also lets an item through and restarts the window.
                if (lastTime == -1 || t0 < lastTime || t0 - lastTime >= windowMillis) {
                    lastTime = t0;
                    child.onNext(t);
                }
            }

            @Override
            public void onStart() {
                request(Long.MAX_VALUE);
            }
        };
    }
}
