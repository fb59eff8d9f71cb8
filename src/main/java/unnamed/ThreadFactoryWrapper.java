/*
 * Adapts a ThreadFactory into a TaskScheduler: each newWorker call builds a new
 * ThreadFactoryWorker around the same stored factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryWrapper extends TaskScheduler {
  public final ThreadFactory threadFactory;

  public ThreadFactoryWrapper(ThreadFactory threadFactory) {
    this.threadFactory = threadFactory;
  }

  @Override
  public TaskScheduler.Worker newWorker() {
    return new ThreadFactoryWorker(this.threadFactory);
  }
}
