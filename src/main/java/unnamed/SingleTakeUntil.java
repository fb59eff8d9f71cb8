/*
 * Relays the single value or error of source to a subscriber unless other signals first. An item
 * or completion from other ends downstream with a CancellationException, and an error from other
 * is passed on. call builds a TakeUntilSubscriber, subscribes its OtherSubscriber to other, and
 * then hands the parent to source. An AtomicBoolean lets only the first terminal signal through.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在另一个序列发出任何信号时取消源序列
 * @param <T> 源序列的值类型
 * @param <U> 另一个序列的值类型
 */
public final class SingleTakeUntil<T, U> implements sk2.t<T> {

    public final sk2.t<T> source;

    public final Observable2<? extends U> other;

    /**
     * 构造函数
     * @param source 源序列
     * @param other 用于取消源序列的观察序列
     */
    public SingleTakeUntil(sk2.t<T> source, Observable2<? extends U> other) {
        this.source = source;
        this.other = other;
    }

    /**
     * 订阅序列
     * @param subscriber 子订阅者
     */
    @Override
    public void call(ol2<? super T> subscriber) {
        final TakeUntilSubscriber<T, U> parent = new TakeUntilSubscriber<T, U>(subscriber);

        subscriber.b(parent);

        // other is subscribed before source, so a signal from other that arrives while source is
        // being subscribed already takes precedence.
        other.unsafeSubscribe(parent.otherSubscriber);
        source.call(parent);
    }

    /**
     * 接收源值直到other发出信号
     * @param <T> 源值类型
     * @param <U> 其他可观察序列值类型
     */
    public static final class TakeUntilSubscriber<T, U> extends ol2<T> {
        public final ol2<? super T> downstream;
        public final ChildSubscriber<U> otherSubscriber;
        public final AtomicBoolean done;

        /**
         * 构造函数
         * @param downstream 直接下游subscriber
         */
        public TakeUntilSubscriber(ol2<? super T> downstream) {
            this.downstream = downstream;
            done = new AtomicBoolean();
            otherSubscriber = new OtherSubscriber();
            b(otherSubscriber);
        }

        @Override
        public void l(T value) {
            // Only the first of a value or an error passes; compareAndSet keeps this true even
            // when source and other signal on different threads.
            if (done.compareAndSet(false, true)) {
                unsubscribe();
                downstream.l(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error that loses this race goes to RxErrorHandler.handleError instead of
            // downstream.
            if (done.compareAndSet(false, true)) {
                unsubscribe();
                downstream.onError(e);
            } else {
                // nowhere to go with it
                RxErrorHandler.handleError(e);
            }
        }


        /**
         * other序列的订阅者
         */
        public final class OtherSubscriber extends ChildSubscriber<U> {

            /**
             * An item from other goes through this class's onCompleted and onError and reaches the
             * outer onError as a CancellationException.
             */
            @Override
            public void onNext(U item) {
                // preempt the source
                onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // pass it along and preempt the source
                TakeUntilSubscriber.this.onError(e);
            }

            @Override
            public void onCompleted() {
                // when the other finishes, cancel everything
                onError(new CancellationException(
                        "Single::takeUntil(Observable) - Stream was canceled before emitting a terminal event."));
            }
        }

    }
}
