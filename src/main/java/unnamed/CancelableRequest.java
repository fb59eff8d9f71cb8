/*
 * Wraps an HTTP request that can be matched by tag, given a listener, fed a response, or
 * cancelled.
 */
package unnamed;

import javax.annotation.Nullable;

public interface CancelableRequest {
    HttpRequest request();

    boolean matchesTag(String tag);

    boolean attach(Listener newListener);

    boolean accept(int responseCode, @Nullable String responseBody);

    void cancel();

    long getTimeoutMillis();

    interface Factory {
        CancelableRequest create(HttpRequest httpRequest, Executor connectionEventHandlerThreadPool);
    }
}
