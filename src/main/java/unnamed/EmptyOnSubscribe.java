/*
 * Provides one shared observable whose subscribe callback does nothing, so a subscriber gets no
 * items and no terminal signal.
 */
package unnamed;

public enum EmptyOnSubscribe
  implements RxObservable.OnSubscribe<Object>
{
  INSTANCE;

  public static final RxObservable<Object> emptyObservable = RxObservable.create(INSTANCE);

  private EmptyOnSubscribe() {
  }

  public static <T> RxObservable<T> emptyObservable()
  {
    return (RxObservable)emptyObservable;
  }

  @Override
  public void call(RxSubscriber<? super Object> s)
  {
  }
}
