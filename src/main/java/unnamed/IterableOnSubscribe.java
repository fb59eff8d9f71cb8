/*
 * Emits the elements of an Iterable to an lt2 subscriber, honouring its requests. call takes a
 * fresh iterator and completes at once when it is empty; otherwise it hands the subscriber an
 * IterableProducer, whose AtomicLong value serves as the request counter. A request of
 * Long.MAX_VALUE on a zero counter emits everything through drainSlowPath without counting. Other
 * positive requests go through i9.b and drainFastPath, which emits until the counted amount is
 * used up or the iterator ends. Iterator failures are passed to wf0.f with the subscriber, and
 * every loop stops once the subscriber unsubscribes.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Emits the items of an Iterable to a subscriber, honouring the requested amounts.
 */
public final class IterableOnSubscribe<T> implements tq1.a<T> {
    public final Iterable<? extends T> iterable;

    public IterableOnSubscribe(Iterable<? extends T> iterable) {
        Objects.requireNonNull(iterable, "iterable must not be null");
        this.iterable = iterable;
    }

    @Override
    public void call(lt2<? super T> o) {
        Iterator<? extends T> it;
        boolean b;
        try {
            // hasNext is asked here so that an empty iterable completes without a producer being
            // created.
            it = iterable.iterator();

            b = it.hasNext();
        } catch (Throwable ex) {
            wf0.f(ex, o);
            return;
        }

        // A subscriber that has already unsubscribed receives neither completion nor a producer.
        if (o.isUnsubscribed()) {
            return;
        }

        if (!b) {
            o.onCompleted();
        } else {
            o.setProducer(new IterableProducer<>(o, it));
        }
    }

    public static final class IterableProducer<T> extends AtomicLong implements w12 {
		private static final long serialVersionUID = -8730475647105475802L;
		public final lt2<? super T> o;
        public final Iterator<? extends T> it;

        public IterableProducer(lt2<? super T> o, Iterator<? extends T> it) {
            this.o = o;
            this.it = it;
        }

        /**
         * No counting is needed. call has already shown that a first element exists, and hasNext
         * is asked after each onNext, so completion follows the last element without a further
         * request.
         */
        public void drainSlowPath() {
            lt2<? super T> o = this.o;
            Iterator<? extends T> it = this.it;
            boolean b;
            for (;;) {
                if (o.isUnsubscribed()) {
                    return;
                }

                T value;

                try {
                    value = it.next();
                } catch (Throwable ex) {
                    wf0.f(ex, o);
                    return;
                }

                o.onNext(value);

                if (o.isUnsubscribed()) {
                    return;
                }

                try {
                    b = it.hasNext();
                } catch (Throwable ex) {
                    wf0.f(ex, o);
                    return;
                }
                if (!b) {
                    break;
                }
            }

            if (!o.isUnsubscribed()) {
                o.onCompleted();
            }
        }

        /**
         * r is how many items this drain may emit, and e counts the items emitted. Example: with r
         * = 3 and a longer iterator, three onNext calls bring e to 3, and then the counter is
         * re-read.
         */
        public void drainFastPath(long r) {
            long e = 0;
            lt2<? super T> o = this.o;
            Iterator<? extends T> it = this.it;

            for (;;) {
                while (e != r) {
                    if (o.isUnsubscribed()) {
                        return;
                    }

                    T value;

                    try {
                        value = it.next();
                    } catch (Throwable ex) {
                        wf0.f(ex, o);
                        return;
                    }

                    o.onNext(value);

                    if (o.isUnsubscribed()) {
                        return;
                    }

                    boolean b;

                    try {
                        b = it.hasNext();
                    } catch (Throwable ex) {
                        wf0.f(ex, o);
                        return;
                    }

                    // Completion is sent as soon as the iterator runs dry, even if part of the
                    // requested amount is left.
                    if (!b) {
                        if (!o.isUnsubscribed()) {
                            o.onCompleted();
                        }
                        return;
                    }

                    e++;
                }

                // If the counter has grown meanwhile, the loop goes on toward the new value.
                // Otherwise i9.i(this, e) is called: a result of 0 ends the drain, and any other
                // result becomes r while e restarts at 0.
                r = get();
                if (e == r) {
                    r = i9.i(this, e);
                    if (r == 0L) {
                        break;
                    }
                    e = 0L;
                }
            }
        }

        @Override
        public void request(long n) {
            // Once the counter is unbounded, later requests change nothing.
            if (get() == Long.MAX_VALUE) {
                return;
            }
            // The compareAndSet succeeds only while the counter is 0; otherwise Long.MAX_VALUE
            // takes the counted route below.
            if (n == Long.MAX_VALUE && compareAndSet(0, Long.MAX_VALUE)) {
                drainSlowPath();
            } else
            if (n > 0) {
                // Zero and negative amounts are ignored, and a counted drain starts only when i9.b
                // returns 0.
                if (i9.b(this, n) == 0) {
                    drainFastPath(n);
                }
            }
        }
    }
}
