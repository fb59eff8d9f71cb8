/*
 * Holds shared, stateless operator singletons and small factory wrappers used when building
 * reactive pipelines on Observable2. Every factory stores its arguments in a nested class and
 * defers the real work until that object's call or apply runs. The retry and repeat wrappers first
 * reshape a notification stream, either to its throwables through GET_ERROR or to nulls through
 * NULL_RESULT, and then hand the result to the user's handler. The replay suppliers each forward a
 * different argument set to source.replay. The counting and equality accumulators are meant to be
 * folded over a stream with a starting value.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.exceptions.OnErrorNotImplementedException;

public enum Functions {
    /**
     * Because the enum has no constants, it cannot be instantiated. It acts only as a static
     * holder.
     */
    ;
    /**
     * Each constant is a single shared instance. None of these classes keeps per-call state, so
     * sharing them is possible.
     */
    public static final CountLongFunction COUNT_LONG = new CountLongFunction();
    public static final EqualsBiFunction EQUALS = new EqualsBiFunction();
    public static final ToArrayFunction TO_ARRAY = new ToArrayFunction();
    public static final NullFunction NULL_RESULT = new NullFunction();
    public static final CountIntFunction COUNT_INT = new CountIntFunction();
    public static final ErrorExtractor GET_ERROR = new ErrorExtractor();
    public static final Consumer<Throwable> THROW_ERROR = new ThrowingErrorAction();
    public static final Observable2.OperatorBuilder<Boolean, Object> BOOLEAN_OUTPUT = new BooleanOperator<>(Identities.get(), true);

    /**
     * Creates a new instance of a scan accumulator that wraps another accumulator.
     *
     * @param <T>         the type of the received values.
     * @param <R>         the type of the accumulated values
     * @param accumulator the accumulator to call
     * @return the created accumulator instance.
     */
    public static <T, R> Accumulator<R, T, R> createScanFunction(final BiValueListener<R, ? super T> accumulator) {
        // The returned accumulator mutates the seed in place and hands back the same object each
        // step.
        return new ScanAccumulator<T, R>(accumulator);
    }

    /**
     * Wraps a repeat handler so that it receives the notifications mapped to null.
     *
     * @param f the handler to call
     * @return the wrapping mapper
     */
    public static Mapper<Observable2<? extends Notification<?>>, Observable2<?>> createRepeatWhenTransformer(final Mapper<? super Observable2<? extends Void>, ? extends Observable2<?>> f) {
        return new RepeatWhenFunction(f);
    }

    public static <T, R> Mapper<Observable2<T>, Observable2<R>> createObserveOnTransformer(final Mapper<? super Observable2<T>, ? extends Observable2<R>> f, final Scheduler scheduler) {
        return new ObserveOnTransformer<T, R>(f, scheduler);
    }

    public static <T> Supplier<ConnectableObservable<T>> createReplayMaker(final Observable2<T> source) {
        return new ReplayCallable<T>(source);
    }

    /**
     * Each call on the returned supplier asks source for a replay limited to bufferSize items.
     */
    public static <T> Supplier<ConnectableObservable<T>> createBufferedReplay(final Observable2<T> source, final int bufferSize) {
        return new BufferedCallable<T>(source, bufferSize);
    }

    /**
     * Produces a supplier that replays with both a size limit and a time window on the given
     * scheduler.
     */
    public static <T> Supplier<ConnectableObservable<T>> createTimedReplay(final Observable2<T> source, final int bufferSize, final long time, final TimeUnit unit, final Scheduler scheduler) {
        return new TimedReplayCallable<T>(source, bufferSize, time, unit, scheduler);
    }

    /**
     * Builds a TimedCallable, which replays by time window only. No buffer size is passed.
     */
    public static <T> Supplier<ConnectableObservable<T>> createTimedBufferedReplay(final Observable2<T> source, final long time, final TimeUnit unit, final Scheduler scheduler) {
        return new TimedCallable<T>(source, time, unit, scheduler);
    }

    /**
     * Wraps a retry handler so that it receives the errors of the notifications.
     *
     * @param f the handler to call
     * @return the wrapping mapper
     */
    public static Mapper<Observable2<? extends Notification<?>>, Observable2<?>> createRetryWhenTransformer(final Mapper<? super Observable2<? extends Throwable>, ? extends Observable2<?>> f) {
        return new RetryWhenFunction(f);
    }

    public static Mapper<Object, Boolean> createEqualsPredicate(final Object value) {
        return new EqualsPredicate(value);
    }

    public static Mapper<Object, Boolean> createInstancePredicate(final Class<?> clazz) {
        return new InstanceOfPredicate(clazz);
    }

    // --------------------------------------------------------------------------------------------------

    public static final class ThrowingErrorAction implements Consumer<Throwable> {
        /**
         * Always throws. The original throwable becomes the cause of an rx
         * OnErrorNotImplementedException, so an unhandled error surfaces as an exception instead
         * of being dropped.
         */
        @Override
        public void call(Throwable t) {
            throw new OnErrorNotImplementedException(t);
        }
    }

    /**
     * Adapts a two-argument listener that mutates the accumulated value into an accumulator. For
     * example, with a list seed and a listener that adds t2 to the list, each step grows the same
     * list and returns it.
     */
    public static final class ScanAccumulator<T, R> implements Accumulator<R, T, R> {
        public final BiValueListener<R, ? super T> accumulator;

        public ScanAccumulator(BiValueListener<R, ? super T> accumulator) {
            this.accumulator = accumulator;
        }

        /**
         * Because t1 is returned unchanged after the listener runs, the listener must mutate it in
         * place. A listener that only computes a new value would have its result lost.
         */
        @Override
        public R apply(R t1, T t2) {
            accumulator.accept(t1, t2);
            return t1;
        }
    }

    public static final class TimedReplayCallable<T> implements Supplier<ConnectableObservable<T>> {
        public final long time;
        public final TimeUnit unit;
        public final Scheduler scheduler;
        public final int bufferSize;
        public final Observable2<T> source;

        public TimedReplayCallable(Observable2<T> source, int bufferSize, long time, TimeUnit unit, Scheduler scheduler) {
            this.time = time;
            this.unit = unit;
            this.scheduler = scheduler;
            this.bufferSize = bufferSize;
            this.source = source;
        }

        /**
         * Nothing is replayed until call runs. Each call forwards all four stored settings to
         * source.replay.
         */
        @Override
        public ConnectableObservable<T> call() {
            return source.replay(bufferSize, time, unit, scheduler);
        }
    }

    public static final class TimedCallable<T> implements Supplier<ConnectableObservable<T>> {
        public final TimeUnit unit;
        public final Observable2<T> source;
        public final long time;
        public final Scheduler scheduler;

        public TimedCallable(Observable2<T> source, long time, TimeUnit unit, Scheduler scheduler) {
            this.unit = unit;
            this.source = source;
            this.time = time;
            this.scheduler = scheduler;
        }

        @Override
        public ConnectableObservable<T> call() {
            // Passes only the time window and scheduler, so this variant has no item-count limit.
            return source.replay(time, unit, scheduler);
        }
    }

    public static final class BufferedCallable<T> implements Supplier<ConnectableObservable<T>> {
        public final Observable2<T> source;
        public final int bufferSize;

        public BufferedCallable(Observable2<T> source, int bufferSize) {
            this.source = source;
            this.bufferSize = bufferSize;
        }

        @Override
        public ConnectableObservable<T> call() {
            return source.replay(bufferSize);
        }
    }

    public static final class ReplayCallable<T> implements Supplier<ConnectableObservable<T>> {
        public final Observable2<T> source;

        public ReplayCallable(Observable2<T> source) {
            this.source = source;
        }

        @Override
        public ConnectableObservable<T> call() {
            // Calls replay without arguments, so no size or time limit is passed.
            return source.replay();
        }
    }

    public static final class ErrorExtractor implements Mapper<Notification<?>, Throwable> {
        @Override
        public Throwable call(Notification<?> t) {
            // Used as GET_ERROR by RetryWhenFunction to turn each notification into its throwable.
            return t.getThrowable();
        }
    }

    public static final class RetryWhenFunction implements Mapper<Observable2<? extends Notification<?>>, Observable2<?>> {
        public final Mapper<? super Observable2<? extends Throwable>, ? extends Observable2<?>> f;

        public RetryWhenFunction(Mapper<? super Observable2<? extends Throwable>, ? extends Observable2<?>> f) {
            this.f = f;
        }

        /**
         * The handler sees only the throwables, never the notification wrappers. Whatever
         * observable the handler returns is passed through as the result.
         */
        @Override
        public Observable2<?> call(Observable2<? extends Notification<?>> t) {
            return f.call(t.map(Functions.GET_ERROR));
        }
    }

    public static final class ObserveOnTransformer<T, R> implements Mapper<Observable2<T>, Observable2<R>> {
        public final Mapper<? super Observable2<T>, ? extends Observable2<R>> hook;
        public final Scheduler scheduler;

        public ObserveOnTransformer(Mapper<? super Observable2<T>, ? extends Observable2<R>> hook, Scheduler scheduler) {
            this.hook = hook;
            this.scheduler = scheduler;
        }

        /**
         * The hook runs first and observeOn is applied to its output. Only emissions after the
         * hook move to the scheduler; the hook's own operators are unaffected.
         */
        @Override
        public Observable2<R> call(Observable2<T> t) {
            return hook.call(t).observeOn(scheduler);
        }
    }

    public static final class NullFunction implements Mapper<Object, Void> {
        @Override
        public Void call(Object t) {
            // Ignores its input and yields null for every value, including null.
            // RepeatWhenFunction uses this to present notifications as a Void stream.
            return null;
        }
    }

    public static final class RepeatWhenFunction implements Mapper<Observable2<? extends Notification<?>>, Observable2<?>> {
        public final Mapper<? super Observable2<? extends Void>, ? extends Observable2<?>> f;

        public RepeatWhenFunction(Mapper<? super Observable2<? extends Void>, ? extends Observable2<?>> f) {
            this.f = f;
        }

        @Override
        public Observable2<?> call(Observable2<? extends Notification<?>> t) {
            // Each notification is mapped to null, so the repeat handler learns only that an event
            // happened, not what it carried.
            return f.call(t.map(Functions.NULL_RESULT));
        }
    }

    public static final class InstanceOfPredicate implements Mapper<Object, Boolean> {
        public final Class<?> clazz;

        public InstanceOfPredicate(Class<?> clazz) {
            this.clazz = clazz;
        }

        @Override
        public Boolean call(Object t) {
            // Class.isInstance returns false for null, so null never matches.
            return clazz.isInstance(t);
        }
    }

    public static final class EqualsPredicate implements Mapper<Object, Boolean> {
        public final Object value;

        public EqualsPredicate(Object value) {
            this.value = value;
        }

        /**
         * This is a null-safe equality test. If both values are null, == gives true. If t is null
         * but value is not, the result is false. Otherwise t.equals(value) decides, so the equals
         * of the incoming item is used.
         */
        @Override
        public Boolean call(Object t) {
            return t == value || (t != null && t.equals(value));
        }
    }

    public static final class ToArrayFunction implements Mapper<List<? extends Observable2<?>>, Observable2<?>[]> {
        @Override
        public Observable2<?>[] call(List<? extends Observable2<?>> list) {
            // The array is presized to the list length, so toArray fills it directly and returns
            // the same array.
            return list.toArray(new Observable2<?>[list.size()]);
        }
    }

    public static final class EqualsBiFunction implements Accumulator<Object, Object, Boolean> {
        @Override
        public Boolean apply(Object a, Object b) {
            // Uses the same null handling as EqualsPredicate: two nulls are equal, and otherwise
            // a.equals(b) decides.
            return a == b || (a != null && a.equals(b));
        }
    }

    public static final class CountLongFunction implements Accumulator<Long, Object, Long> {
        @Override
        public Long apply(Long a, Object o) {
            // Ignores the item and adds one to the running count. A null count fails on unboxing,
            // and Long.MAX_VALUE wraps to Long.MIN_VALUE.
            return a + 1L;
        }
    }

    public static final class CountIntFunction implements Accumulator<Integer, Object, Integer> {
        @Override
        public Integer apply(Integer a, Object o) {
            // The int counterpart of COUNT_LONG. It wraps from Integer.MAX_VALUE to
            // Integer.MIN_VALUE after about 2.1 billion items.
            return a + 1;
        }
    }
}
