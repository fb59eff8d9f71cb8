/*
 * Runs the Completables emitted by a source strictly one after another. The child completes once
 * the source has finished and the last queued Completable has completed, and it fails on the first
 * error. call hands the ConcatSubscriber to the child as its subscription before subscribing to
 * the source. The subscriber buffers incoming Completables, and drain starts the next one only
 * after innerCompleted clears active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.exceptions.MissingBackpressureException;

public final class ConcatOnSubscribe implements Completable.OnSubscribe {
    public final Observable2<Completable> source;
    public final int bufferSize;
    public ConcatOnSubscribe(Observable2<? extends Completable> source, int bufferSize) {
        this.source = (Observable2<Completable >)source;
        this.bufferSize = bufferSize;
    }
    @Override
    public void call(CompletableSubscriber t) {
        ConcatSubscriber parent = new ConcatSubscriber(t, bufferSize);
        t.onSubscribe(parent);
        source.subscribe(parent);
    }

    public static final class ConcatSubscriber extends ChildSubscriber<Completable> {
        public final CompletableSubscriber child;

        public final ConcatProducer wip;

        public final SubscriptionList arbiter;

        public final SpscArrayQueueLinked<Completable> queue;

        public volatile boolean done;

        public volatile boolean active;

        public final AtomicBoolean errored;

        /**
         * Requests as many Completables as the queue holds, then one more each time one is taken
         * off, so a full queue on offer means the source ignored demand.
         */
        public ConcatSubscriber(CompletableSubscriber child, int maxConcurrent) {
            this.child = child;
            this.queue = new SpscArrayQueueLinked<Completable>(maxConcurrent);
            this.arbiter = new SubscriptionList();
            this.wip = new ConcatProducer();
            this.errored = new AtomicBoolean();

            add(arbiter);

            request(maxConcurrent);
        }

        @Override
        public void onNext(Completable t) {
            if (!queue.offer(t)) {
                onError(new MissingBackpressureException());
                return;
            }
            drain();
        }

        @Override
        public void onCompleted() {
            if (done) {
                return;
            }
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable e) {
            // Only the first error reaches the child; any later one goes to the global handler.
            if (errored.compareAndSet(false, true)) {
                child.onError(e);
            } else {
                RxErrorHandler.handleError(e);
            }
        }

        public void drain() {
            final ConcatProducer wip = this.wip;
            // The ConcatProducer doubles as a work counter. Only the call that raises it from zero
            // runs the loop, and calls arriving meanwhile just increment it, so the loop makes
            // another pass instead of running concurrently.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            do {
                if (isUnsubscribed()) {
                    return;
                }
                if (!active) {
                    // done is read before polling, so seeing it true together with an empty queue
                    // means no Completable can still arrive.
                    boolean d = done;
                    Completable c = queue.poll();
                    boolean empty = c == null;

                    if (d && empty) {
                        child.onCompleted();
                        return;
                    }

                    if (!empty) {
                        active = true;
                        c.subscribe(wip);
                        // Replaces the queue slot just freed.
                        request(1);
                    }
                }
            } while (wip.decrementAndGet() != 0);
        }

        public void innerCompleted() {
            active = false;
            drain();
        }

        public void innerError(Throwable e) {
            // Unsubscribes first so the source stops before the error is reported.
            unsubscribe();
            onError(e);
        }

        /**
         * One instance serves as the subscriber for every inner Completable and routes its signals
         * back to innerCompleted and innerError.
         */
        public final class ConcatProducer extends AtomicInteger implements CompletableSubscriber {
            private static final long serialVersionUID = 7233503139645205620L;

            @Override
            public void onSubscribe(Subscription d) {
                arbiter.set(d);
            }

            @Override
            public void onCompleted() {
                innerCompleted();
            }

            @Override
            public void onError(Throwable e) {
                innerError(e);
            }
        }
    }
}
