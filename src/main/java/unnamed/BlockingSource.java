package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Blocking access to the single value of an {@code Observable}.
 */
public final class BlockingSource<T> {
    public final Observable<? extends T> source;

    public BlockingSource(Observable<? extends T> source) {
        this.source = source;
    }

    public static <T> BlockingSource<T> of(Observable<? extends T> source) {
        return new BlockingSource<>(source);
    }

    /**
     * @return a future that completes with the value of the source.
     */
    public Future<T> toFuture() {
        return FutureAdapter.adapt(source.toFuture());
    }

    /**
     * Blocks until the source emits its value or fails.
     *
     * @return the emitted value.
     */
    public T blockingGet() {
        AtomicReference<T> individual = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);

        // The latch opens on the first onNext or onError. LatchHelper.track receives both the
        // latch and the subscription.
        LatchHelper.track(latch, source.subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                individual.set(t);
                latch.countDown();
            }

            @Override
            public void onError(Throwable throwable) {
                error.set(throwable);
                latch.countDown();
            }
        }));

        // An error takes precedence over any stored value and is rethrown through
        // Exceptions.propagate.
        Throwable err = error.get();
        if (err != null) {
            throw Exceptions.propagate(err);
        }

        return individual.get();
    }
}
