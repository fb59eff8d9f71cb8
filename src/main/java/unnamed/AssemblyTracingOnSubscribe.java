/*
 * Wraps a source so each subscriber is replaced by AssemblyTracingSubscriber, which forwards
 * values unchanged and, on error, builds an AssemblyStackTraceException from the trace string
 * recorded when this wrapper was constructed before handing the original error downstream. The
 * static assemblyTracingEnabled flag is volatile, so a write on one thread is visible to reads on
 * other threads.
 */
package unnamed;

import rx.exceptions.AssemblyStackTraceException;

/**
 * Wraps the source so that errors passed to the subscriber carry the stack trace captured at assembly time.
 *
 * @param <T> the value type
 */
public final class AssemblyTracingOnSubscribe<T> implements sk2.t<T> {

    public static volatile boolean assemblyTracingEnabled;

    public final sk2.t<T> source;
    public final String assemblyTrace;

    public AssemblyTracingOnSubscribe(sk2.t<T> source) {
        this.source = source;
        // The trace is captured once at construction, so every subscription to this wrapper shares
        // the same string.
        this.assemblyTrace = us1.b();
    }

    @Override
    public void call(ol2<? super T> t) {
        source.call(new AssemblyTracingSubscriber<T>(t, assemblyTrace));
    }

    public static final class AssemblyTracingSubscriber<T> extends ol2<T> {

        public final ol2<? super T> downstream;

        public final String assemblyTrace;

        public AssemblyTracingSubscriber(ol2<? super T> downstream, String assemblyTrace) {
            this.downstream = downstream;
            this.assemblyTrace = assemblyTrace;
            downstream.b(this);
        }

        @Override
        public void l(T t) {
            downstream.l(t);
        }

        @Override
        public void onError(Throwable t) {
            new AssemblyStackTraceException(assemblyTrace).a(t);

            // The original throwable object is passed on, not the newly built
            // AssemblyStackTraceException.
            downstream.onError(t);
        }

    }
}
