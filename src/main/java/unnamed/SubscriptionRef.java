package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to a {@link Cancellable} and allows unsubscribing from it.
 * Uses basic AtomicReference behavior to support unsubscribing once.
 */
public final class SubscriptionRef extends AtomicReference<Cancellable> implements Subscription {
	private static final long serialVersionUID = 5718521705281392066L;

	/**
	 * Constructor that accepts the Cancellable to subscribe.
	 * @param resource the Cancellable to subscribed to
	 */
	public SubscriptionRef(Cancellable resource) {
		super(resource);
	}

	@Override
	public boolean isUnsubscribed() {
		// This is also true when the reference was created with null.
		return get() == null;
	}

	@Override
	public void unsubscribe() {
		// The plain read skips the atomic write once the reference is cleared. getAndSet then
		// makes sure only one caller ever cancels.
		if (get() != null) {
			Cancellable c = getAndSet(null);
			if (c != null) {
				try {
					c.cancel();
				} catch (final Exception ex) {
					// Fatal errors are rethrown. Any other error goes to RxErrorHandler and does
					// not reach the caller.
					Exceptions.throwIfFatal(ex);
					RxErrorHandler.onError(ex);
				}
			}
		}
	}
}
