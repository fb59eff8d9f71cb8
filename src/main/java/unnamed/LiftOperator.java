/*
 * Applies an operator to a source. On subscription, the downstream subscriber is wrapped and
 * passed through RxErrorHandler.onLift to the operator builder. The child subscriber it returns is
 * wrapped again, and the source emits into that wrapper. Each value arriving through l reaches the
 * child as a SingleValueProducer, and errors pass straight on.
 */
package unnamed;

public final class LiftOperator<T, R> implements Observable.OnSubscribe<R> {
  public final Observable.OnSubscribe<T> source;
  public final Observable2.OperatorBuilder<? extends R, ? super T> operator;

  public LiftOperator(Observable.OnSubscribe<T> source,
                Observable2.OperatorBuilder<? extends R, ? super T> operator) {
    this.source = source;
    this.operator = operator;
  }

  public static <T> Subscriber<T> wrapSubscriber(ChildSubscriber<T> child) {
    Subscriber<T> subscriber = new LiftSubscriber<T>(child);
    child.add(subscriber);
    return subscriber;
  }

  public static final class LiftSubscriber<T> extends Subscriber<T> {

    public final ChildSubscriber<? super T> downstream;

    public LiftSubscriber(ChildSubscriber<? super T> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void l(final T value) {
      downstream.setProducer(new SingleValueProducer<T>(downstream, value));
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }
  }

  @Override
  public void call(Subscriber<? super R> o) {
    SubscriberBridge.SingleValueSubscriber<R> emitWrapper = new SubscriberBridge.SingleValueSubscriber<R>(o);
    o.b(emitWrapper);
    try {
      // the operator's subscriber is wrapped back so the source can emit into it
      ChildSubscriber<? super T> st = RxErrorHandler.onLift(operator).call(emitWrapper);
      Subscriber<? super T> parentSubscriber = wrapSubscriber(st);
      // onStart runs on the child before the source is called, so it comes before any value or
      // error can reach the child.
      st.onStart();
      source.call(parentSubscriber);
    } catch (Throwable e) {
      // Failures from lifting or from the source's call go to Exceptions.h with the outer
      // subscriber.
      Exceptions.h(e, o);
    }
  }
}
