/*
 * Declares a subscriber for tests that, besides the Subscriber3 and Subscription contracts it
 * extends, exposes recorded next values and errors, emitted and value counts, the last thread
 * seen, and producer and request control. Every assert and await method returns TestSubscriber<T>,
 * so checks can be chained in one expression, while the getters return lists, counts or a Thread
 * instead.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface TestSubscriber<T> extends Subscriber3<T>, Subscription {
    void onStart();

    void setProducer(Producer p);

    TestSubscriber<T> assertOperator(Operator op);

    TestSubscriber<T> assertValueCountExact(int expected);

    List<Throwable> getOnErrorEvents();

    int getEmittedCount();

    List<T> getOnNextEvents();

    int getValueCount();

    TestSubscriber<T> assertReceivedOnNext(List<T> expected);

    TestSubscriber<T> awaitValueCount(int valueCount, long timeout, TimeUnit unit);

    TestSubscriber<T> assertValue(T value);

    /**
     * Several assertions take varargs of T, which with a generic T can raise unchecked
     * generic-array warnings at call sites.
     */
    TestSubscriber<T> assertValues(T... values);

    TestSubscriber<T> assertValueSequence(T first, T... rest);

    TestSubscriber<T> assertError(Class<? extends Throwable> errorClass);

    TestSubscriber<T> assertError(Class<? extends Throwable> errorClass, String messageEnd,
                                             T... values);

    TestSubscriber<T> assertError(Throwable expected);

    /**
     * Subscription's unsubscription methods are redeclared here so they sit beside the
     * assertUnsubscribed and assertNotUnsubscribed checks.
     */
    @Override
    boolean isUnsubscribed();

    @Override
    void unsubscribe();

    TestSubscriber<T> assertErrorClass(Class<? extends Throwable> errorClass, T... values);

    TestSubscriber<T> assertNoError();

    TestSubscriber<T> assertError();

    TestSubscriber<T> assertCompleted();

    TestSubscriber<T> assertNotCompleted();

    TestSubscriber<T> assertNoEvents();

    TestSubscriber<T> assertUnsubscribed();

    TestSubscriber<T> assertNotUnsubscribed();

    TestSubscriber<T> awaitTerminalEvent();

    TestSubscriber<T> awaitTerminalEvent(long timeout, TimeUnit unit);

    TestSubscriber<T> takeTerminalEvent(long timeout, TimeUnit unit);

    TestSubscriber<T> requestMore(long n);

    Thread getLastSeenThread();

    TestSubscriber<T> assertOnlyValues(T... values);

}
