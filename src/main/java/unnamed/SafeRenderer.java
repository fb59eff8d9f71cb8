package unnamed;

/**
 * An object renderer which guards against the {@code render} method throwing
 * any exception.
 * <p>
 * If the render method throws an exception, it is caught, and safeRender()
 * will return a simple string indicating that there was a problem rendering it.
 * <p>
 * It will not swallow InterruptedException except to set the current thread's
 * interrupted state.
 */
public abstract class SafeRenderer {
    public static final String ERROR_SUFFIX = ".errorRendering";

    public String render(final Object o) throws InterruptedException {
        return null;
    }

    @Deprecated
    public void onRenderError(final Throwable error) {
        return;
    }

    /**
     * Never throws. On failure it returns the class name plus ERROR_SUFFIX, e.g.
     * "java.lang.Object.errorRendering".
     */
    public final String safeRender(final Object o) {
        try {
            // The base render returns null, and a null result is passed back as is.
            return render(o);
        } catch (final InterruptedException e) {
            // Set interrupted state, but avoid throwing an exception.
            Thread.currentThread().interrupt();
        } catch (final Throwable error) {
            // Errors go to ErrorHandler. onRenderError is not called.
            ErrorHandler.handle(error);
        }
        return (o == null ? "null" : o.getClass().getName()) + ERROR_SUFFIX;
    }
}
