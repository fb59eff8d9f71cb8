package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Producer that just emits its single value to a Subscriber but only if the 
 * downstream requests a positive amount.
 */
public final class SingleValueProducer<T> extends AtomicBoolean implements Producer {
    private static final long serialVersionUID = -3353584923995471404L;
    /** The actual subscriber. */
    public final ChildSubscriber<? super T> subscriber;
    /** The value to emit to the subscriber only when requested. */
    public final T value;
    /**
     * Constructs a SingleValueProducer with the given real subscriber and value.
     * @param subscriber the subscriber to emit the value to when requested
     * @param value the value to emit only once
     */
    public SingleValueProducer(ChildSubscriber<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        } else
        if (n == 0) {
            return;
        }
        // The flag flips only once, so only the first positive request emits, even with repeated
        // or concurrent calls; later requests do nothing.
        if (compareAndSet(false, true)) {
            ChildSubscriber<? super T> s = subscriber;
            if (s.isUnsubscribed()) {
                return;
            }
            T v = value;
            try {
                s.onNext(v);
            } catch (Throwable e) {
                // If onNext throws, the error goes to throwOrReport and onCompleted is skipped.
                Exceptions.throwOrReport(e, s, v);
                return;
            }
            if (s.isUnsubscribed()) {
                return;
            }
            s.onCompleted();
        }
    }
}
