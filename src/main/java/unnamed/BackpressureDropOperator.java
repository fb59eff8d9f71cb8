package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Operator that passes values downstream only while there is outstanding demand and drops the rest,
 * optionally handing each dropped value to a callback.
 *
 * @param <T> the value type
 */
public class BackpressureDropOperator<T> implements Observable2.OperatorBuilder<T, T> {


    public final OverflowAction<? super T> onOverflow;

    /**
     * Creates an operator without a callback for dropped values.
     */
    public BackpressureDropOperator() {
        this(null);
    }

    /**
     * Creates an operator with the optional callback for
     * dropped values.
     * @param onOverflow the callback to call when an item is dropped
     */
    public BackpressureDropOperator(OverflowAction<? super T> onOverflow) {
        this.onOverflow = onOverflow;
    }



    /**
     * Holder idiom: the shared instance is created on first use and has no overflow callback.
     */
    public static final class Holder {
        public static final BackpressureDropOperator<Object> INSTANCE
                = new BackpressureDropOperator<Object>();
    }

    @SuppressWarnings({ "unchecked", "cast" })
    public static <T> BackpressureDropOperator<T> getInstance() {
        // The cast only changes the type parameter; the shared instance has no callback, so no
        // typed code ever receives dropped values.
        return (BackpressureDropOperator<T>)Holder.INSTANCE;
    }

    @Override
    public ChildSubscriber<? super T> call(final ChildSubscriber<? super T> child) {
        // Outstanding downstream demand; each child request is added here via getAndAddRequest.
        final AtomicLong requested = new AtomicLong();
        child.setProducer(new Producer() {

            @Override
            public void request(long n) {
                BackpressureUtils.getAndAddRequest(requested, n);
            }
        });

        final AtomicLong requestedCopy = requested;
        ChildSubscriber<T> parent = new ChildSubscriber<T>(child) {
            public boolean done;

            @Override
            public void onCompleted() {
                if (!done) {
                    done = true;
                    child.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    done = true;
                    child.onError(e);
                } else {
                    // After termination a late error cannot reach the child, so it goes to the
                    // global handler.
                    RxErrorHandler.handleError(e);
                }
            }

            @Override
            public void onNext(T o) {
                if (done) {
                    return;
                }
                // Emit only while demand remains; the counter drops by one per delivered value.
                if (requestedCopy.get() > 0) {
                    child.onNext(o);
                    requestedCopy.decrementAndGet();

                } else {
                    // No demand: the value is discarded, and the callback, if set, receives it
                    // first; an exception it throws goes to throwOrReport.
                    OverflowAction<? super T> f = onOverflow;
                    if (f != null) {
                        try {
                            f.call(o);
                        } catch (Throwable e) {
                            Exceptions.throwOrReport(e, this, o);
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                // Unbounded upstream request, so every value arrives here and is either emitted or
                // dropped.
                request(Long.MAX_VALUE);
            }
        };

        return parent;

    }



}
