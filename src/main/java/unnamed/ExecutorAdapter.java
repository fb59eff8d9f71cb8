/*
 * Runs tasks on an ExecutorService and reports pool sizes for monitoring. The constructors either
 * wrap a given service or build a ThreadPoolExecutor from sizes and a queue. The size reports work
 * only for a ThreadPoolExecutor and return -1 or false for any other service. onStop shuts the
 * service down, after which waitForTermination can return once running tasks end.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool backed by an ExecutorService. It either wraps an existing
 * executor or creates a ThreadPoolExecutor from the given settings.
 */
public class ExecutorAdapter
    extends BaseExecutor
    implements TaskExecutor, PoolMonitor {

  public static final Log log = LogFactory.getLogger(ExecutorAdapter.class);

  public final ExecutorService executor;

  public ExecutorAdapter(ExecutorService executor) {
    this.executor = executor;
  }

  /**
   * With an unbounded queue the pool never grows past its core size, so core and maximum are both
   * 256.
   */
  public ExecutorAdapter() {
    this(new ThreadPoolExecutor(
        256,
        256,
        60,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>()));
  }

  /**
   * A negative size gives the 256-thread unbounded pool; 0 gives a direct hand-off that starts up
   * to 256 threads and then rejects; a positive size buffers that many tasks once 32 threads are
   * busy, adding threads up to 256 only when the buffer is full.
   */
  public ExecutorAdapter(int queueSize) {
    this(queueSize < 0 ?
        new ThreadPoolExecutor(
            256,
            256,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()) : queueSize == 0 ?
        new ThreadPoolExecutor(
            32,
            256,
            60,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>()) :
        new ThreadPoolExecutor(
            32,
            256,
            60,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(queueSize)));
  }

  /**
   * keepAlive is taken as milliseconds here.
   */
  public ExecutorAdapter(
      int coreSize,
      int maxThreads,
      long keepAlive) {
    this(coreSize, maxThreads, keepAlive, TimeUnit.MILLISECONDS);
  }

  public ExecutorAdapter(
      int coreSize,
      int maxThreads,
      long keepAlive,
      TimeUnit timeUnit) {
    this(coreSize, maxThreads, keepAlive, timeUnit,
        new LinkedBlockingQueue<Runnable>());
  }

  public ExecutorAdapter(
      int coreSize,
      int maxThreads,
      long keepAlive,
      TimeUnit timeUnit,
      BlockingQueue<Runnable> queue) {
    this(new ThreadPoolExecutor(coreSize, maxThreads, keepAlive, timeUnit,
        queue));
  }

  /**
   * A rejection, such as from a full queue or a shut-down service, is logged and reported as false
   * instead of being thrown.
   */
  @Override
  public boolean tryExecute(Runnable runnable) {
    try {
      executor.execute(runnable);
      return true;
    } catch (RejectedExecutionException rej) {
      log.warn(rej);
      return false;
    }
  }

  @Override
  public void waitForTermination() throws InterruptedException {
    // Blocks until the service has terminated, which needs a shutdown such as onStop; the boolean
    // result is ignored.
    executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
  }

  @Override
  public void onStop() throws Exception {
    super.onStop();
    // shutdownNow interrupts running tasks and drops queued ones; the returned list of dropped
    // tasks is discarded.
    executor.shutdownNow();
  }

  /**
   * Example: at 256 of 256 threads with 250 active there are 6 idle, so a queue of 6 or more tasks
   * counts as low.
   */
  @Override
  public boolean isLowOnThreads() {
    // Pool is at its maximum size and the queue holds at least as many tasks as there are idle threads
    return executor instanceof ThreadPoolExecutor ?
        ((ThreadPoolExecutor) executor).getPoolSize() ==
            ((ThreadPoolExecutor) executor).getMaximumPoolSize() &&
        ((ThreadPoolExecutor) executor).getQueue().size() >=
            ((ThreadPoolExecutor) executor).getPoolSize() -
                ((ThreadPoolExecutor) executor).getActiveCount() : false;
  }

  @Override
  public int getThreadCount() {
    return executor instanceof ThreadPoolExecutor ?
        ((ThreadPoolExecutor) executor).getPoolSize() : -1;
  }

  @Override
  public int getIdleThreadCount() {
    return executor instanceof ThreadPoolExecutor ?
        ((ThreadPoolExecutor) executor).getPoolSize() -
            ((ThreadPoolExecutor) executor).getActiveCount() : -1;
  }
}
