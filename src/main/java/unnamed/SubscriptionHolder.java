/*
 * Wraps one SubscriptionList as a single Subscription and forwards state and unsubscribe to it.
 * add rejects null with IllegalArgumentException before passing the subscription on.
 */
package unnamed;

public final class SubscriptionHolder implements Subscription {
    public final SubscriptionList subscriptions = new SubscriptionList();

    public Subscription getSubscriptions() {
        return subscriptions.a();
    }

    public void add(Subscription e) {
        if (null == e) throw new IllegalArgumentException("Subscription can not be null");

        subscriptions.b(e);
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
