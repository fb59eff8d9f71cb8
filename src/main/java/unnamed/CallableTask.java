package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * A task whose result is computed by a wrapped {@link Callable}.
 *
 * @param <T> the result type of the callable
 */
public class CallableTask<T> extends BaseTask<T> {
    public final Callable<T> task;

    /**
     * Creates a {@code CallableTask} that computes its result with the given {@code callable}.
     * @param callable the callable
     * @throws IllegalArgumentException if the callable is null
     */
    public CallableTask(Callable<T> callable) {
        // The null check runs before the field is set, so task is never null once construction
        // ends.
        requireCallable(callable);
        this.task = callable;
    }

    @Override
    public T compute() throws Exception {
        // Exceptions thrown by the callable pass straight through to the caller of compute.
        return task.call();
    }

    public final void requireCallable(Callable<T> callable) {
        if (callable == null) {
            throw new IllegalArgumentException("Callable must not be null!");
        }
    }

    /**
     * Creates a {@code CallableTask} that computes its result with the given {@code callable}
     * on the given executor service.
     * @param callable the callable
     * @param executorService the {@link java.util.concurrent.ExecutorService ExecutorService} to use
     * @throws IllegalArgumentException if the callable is null
     */
    public CallableTask(Callable<T> callable, ExecutorService executorService) {
        // super must come first in Java, so the executor is passed on before the callable is
        // checked.
        super(executorService);
        requireCallable(callable);
        this.task = callable;
    }
}
