/*
 * Adapts an observer to the lt2 subscriber type by forwarding onNext, onError and onCompleted to
 * it unchanged.
 */
package unnamed;

public final class ObserverSubscriber<T> extends lt2<T> {
    public final vq1<? super T> observer;

    public ObserverSubscriber(vq1<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public void onNext(T t) {
        observer.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }
}
