package unnamed;

import java.util.NoSuchElementException;

/**
 * Exposes an upstream source as a single-value source: it delivers the only
 * value, or signals an error when the upstream produces none or more than one.
 *
 * @param <T> the value type
 */
public final class OnSubscribeSingle<T> implements Single.OnSubscribe<T> {
    public final Observable.OnSubscribe<T> source;
    public OnSubscribeSingle(Observable.OnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super T> child) {
        // The subscriber is added to the child before the upstream is subscribed, so it is already
        // registered when the first signal can arrive.
        SingleValueSubscriber<T> svs = new SingleValueSubscriber<T>(child);
        child.add(svs);
        source.call(svs);
    }

    /** Holds the single upstream value and delivers it downstream on completion. */
    public static final class SingleValueSubscriber<T> extends ChildSubscriber<T> {
        public final Subscriber<? super T> child;

        public static final int STATE_EMPTY = 0;
        public static final int STATE_HAS_VALUE = 1;
        public static final int STATE_DONE = 2;

        public int state;
        public T value;

        public SingleValueSubscriber(Subscriber<? super T> child) {
            this.child = child;
        }

        @Override
        public void onCompleted() {
            // Completion with no value becomes a NoSuchElementException; in STATE_DONE completion
            // is ignored.
            if (state == STATE_EMPTY) {
                child.onError(new NoSuchElementException());
            } else
            if (state == STATE_HAS_VALUE) {
                // The state moves to STATE_DONE before the value goes out, so any later error goes
                // to RxErrorHandler and not to the child.
                state = STATE_DONE;
                T v = value;
                value = null; // help GC
                child.onNext(v);
            }
        }

        @Override
        public void onError(Throwable e) {
            // After STATE_DONE the child has already received its value or error, so a second
            // terminal signal is not forwarded.
            if (state == STATE_DONE) {
                RxErrorHandler.handleError(e);
            } else {
                value = null; // help GC
                child.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            if (state == STATE_EMPTY) {
                state = STATE_HAS_VALUE;
                value = t;
            } else
            if (state == STATE_HAS_VALUE) {
                // A second value ends the sequence with an error; any further values and the
                // completion are then ignored.
                state = STATE_DONE;
                child.onError(new IndexOutOfBoundsException("The upstream produced more than one value"));
            }
        }
    }
}
