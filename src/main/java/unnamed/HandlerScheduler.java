/*
 * Runs scheduled actions on an Android Handler's thread. createWorker gives each caller a
 * HandlerWorker bound to the shared handler. The worker passes each action through the strategy
 * hook, wraps it in a ScheduledAction and posts it as a delayed Message. Unsubscribing the worker
 * drops every still-queued message it posted, while unsubscribing one ScheduledAction removes just
 * that runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rx.exceptions.OnErrorNotImplementedException;

public class HandlerScheduler extends BaseScheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler2) {
        this.handler = handler2;
    }

    /**
     * Creates a new Handler so actions run on the thread that owns the given looper.
     */
    public HandlerScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public static class HandlerWorker extends BaseScheduler.Worker {
        public final Handler handler;
        /**
         * Fetched once per worker; the action returned by its onSchedule is what actually gets
         * posted.
         */
        public final ScheduleHook hook = StrategyHolder.getInstance().getStrategy();
        public volatile boolean unsubscribed;

        public HandlerWorker(Handler handler2) {
            this.handler = handler2;
        }

        @Override
        public Subscription schedule(Action action) {
            // A zero delay still goes through the message queue, so the action never runs inside
            // this call.
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action action, long delayTime, TimeUnit unit) {
            if (this.unsubscribed) {
                return SubscriptionFactory.empty();
            }
            Action action1 = this.hook.onSchedule(action);
            ScheduledAction scheduledAction = new ScheduledAction(action1, this.handler);
            Message message = Message.obtain(this.handler, scheduledAction);
            // tag the message with this worker so unsubscribe() can remove it
            message.obj = this;
            // The delay is converted to milliseconds, e.g. 2 SECONDS becomes 2000.
            this.handler.sendMessageDelayed(message, unit.toMillis(delayTime));
            // the worker may have been unsubscribed while the message was being posted
            if (!this.unsubscribed) {
                return scheduledAction;
            }
            // Withdraws the post so that an action scheduled during unsubscription does not run.
            this.handler.removeCallbacks(scheduledAction);
            return SubscriptionFactory.empty();
        }

        @Override
        public void unsubscribe() {
            // Setting the flag before removing messages makes a concurrent schedule call withdraw
            // its own post.
            this.unsubscribed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return this.unsubscribed;
        }
    }

    public static final class ScheduledAction implements Runnable, Subscription {
        public final Action action;
        public final Handler handler;
        public volatile boolean unsubscribed;

        public ScheduledAction(Action action2, Handler handler2) {
            this.action = action2;
            this.handler = handler2;
        }

        @Override
        public void run() {
            try {
                this.action.call();
            } catch (Throwable e) {
                IllegalStateException ie;
                if (e instanceof OnErrorNotImplementedException) {
                    ie = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", e);
                } else {
                    ie = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                PluginRegistry.getInstance().getErrorHandler().handleError(ie);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ie);
            }
        }

        @Override
        public void unsubscribe() {
            this.unsubscribed = true;
            // Removes the runnable only if it is still queued; a run already in progress is not
            // stopped.
            this.handler.removeCallbacks(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return this.unsubscribed;
        }
    }

    @Override
    public BaseScheduler.Worker createWorker() {
        return new HandlerWorker(this.handler);
    }
}
