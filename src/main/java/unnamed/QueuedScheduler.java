/*
 * Each worker from the shared INSTANCE owns a priority queue, a sequence counter and a
 * work-in-progress counter. enqueue adds an action. If no other call is draining, enqueue then
 * polls and runs actions until that counter reaches zero. An unsubscribed worker queues nothing
 * and returns an empty subscription.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler whose workers queue actions by execution time (then by insertion
 * order) and run them one at a time on the thread that starts draining the queue.
 */
public final class QueuedScheduler extends BaseScheduler {

	public static final QueuedScheduler INSTANCE = new QueuedScheduler();

	@Override
	public BaseScheduler.Worker createWorker() {
		return new QueuedWorker();
	}

	public static final class QueuedWorker extends BaseScheduler.Worker implements
			Subscription {
		/**
		 * Breaks ties between equal execution times so those actions run in enqueue order.
		 */
		public final AtomicInteger sequence = new AtomicInteger();
		public final PriorityBlockingQueue<QueuedAction> queue = new PriorityBlockingQueue<>();
		public final SubscriptionHolder subscription = new SubscriptionHolder();
		/**
		 * Counts pending enqueue calls. Only the call that raises it from 0 drains; the others
		 * just queue and return.
		 */
		public final AtomicInteger wip = new AtomicInteger();

		@Override
		public boolean isUnsubscribed() {
			return subscription.isUnsubscribed();
		}

		@Override
		public Subscription schedule(Action action) {
			return enqueue(action, now());
		}

		@Override
		public Subscription scheduleDelayed(Action action, long delayTime,
				TimeUnit unit) {
			// The delay is converted to milliseconds, e.g. 2 seconds becomes now()+2000.
			long execTime = now() + unit.toMillis(delayTime);
			return enqueue(new DelayedAction(action, this, execTime), execTime);
		}

		@Override
		public void unsubscribe() {
			subscription.unsubscribe();
		}

		public final Subscription enqueue(Action action, long execTime) {
			if (subscription.isUnsubscribed()) {
				return SubscriptionFactory.empty();
			}
			final QueuedAction queuedAction = new QueuedAction(action, execTime,
					sequence.incrementAndGet());
			queue.add(queuedAction);
			// An action that schedules another raises wip to 2 and returns at once. The outer loop
			// then runs the new action next.
			if (wip.getAndIncrement() == 0) {
				do {
					QueuedAction next = queue.poll();
					// A cancelled action leaves wip raised, so one poll can come back null.
					if (next != null) {
						next.action.call();
					}
				} while (wip.decrementAndGet() > 0);

				// The action has already run on this thread, so nothing remains to cancel.
				return SubscriptionFactory.empty();
			}
			return SubscriptionFactory.create(new Action() {
				@Override
				public void call() {
					// Removes the action only if it is still waiting; wip is not decremented.
					queue.remove(queuedAction);
				}
			});
		}

	}

	public static final class QueuedAction implements
			Comparable<QueuedAction> {
		public final Action action;
		public final Long execTime;
		public final int sequenceNumber;

		public QueuedAction(Action action, Long execTime, int sequenceNumber) {
			this.action = action;
			this.execTime = execTime;
			this.sequenceNumber = sequenceNumber;
		}

		@Override
		public int compareTo(QueuedAction other) {
			int result = execTime.compareTo(other.execTime);
			return result == 0 ? compareInts(sequenceNumber,
					other.sequenceNumber) : result;
		}

	}

	/**
	 * Compares without subtraction, which could overflow: compareInts(Integer.MIN_VALUE, 1) gives
	 * -1.
	 */
	public static int compareInts(int x, int y) {
		return x < y ? -1 : (x == y ? 0 : 1);
	}

}
