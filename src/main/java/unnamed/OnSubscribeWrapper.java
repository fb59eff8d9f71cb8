/*
 * Adapts a Single.OnSubscribe for use where an Observable.OnSubscribe is expected.
 */
package unnamed;

public final class OnSubscribeWrapper<T> implements Observable.OnSubscribe<T> {
   public final Single.OnSubscribe<T> source;

   public OnSubscribeWrapper(Single.OnSubscribe<T> source) {
      this.source = source;
   }

   @Override
   public void call(Subscriber<? super T> child) {
      // Each subscription wraps the child in a fresh LiftSubscriber registered with the child
      // before the source runs.
      LiftOperator.LiftSubscriber subscriber = new LiftOperator.LiftSubscriber<>(child);
      child.add(subscriber);
      this.source.call(subscriber);
   }
}
