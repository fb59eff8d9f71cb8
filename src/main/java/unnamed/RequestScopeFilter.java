/*
 * Runs the delegated handler with the current request timer's timeout swapped for the configured
 * value, then puts the previous value back. For synchronous requests the restore happens in the
 * finally block; when async support is enabled and the request went async, an async listener
 * restores it once the request completes or fails. Requests with no current channel or timer pass
 * through unchanged.
 */
package unnamed;

import java.io.IOException;

import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestScopeFilter extends DelegatingHandler {

    /**
     * Value given to the request timer during the request; setTimeout names it in milliseconds.
     */
    public int timeout = 1000;
    public boolean asyncEnabled = false;

    /**
     * Widens the stored int to long.
     */
    public long getTimeout() {
        return timeout;
    }

    public boolean isAsyncEnabled() {
        return asyncEnabled;
    }

    public void setAsyncEnabled(boolean asyncEnabled) {
        this.asyncEnabled = asyncEnabled;
    }


    public void setTimeout(int ms) {
        timeout = ms;
    }

    @Override
    public void doFilter(String pathInContext, RequestChain chain, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        RequestChannel channel = RequestChannels.current();
        RequestTimer reqTimer = channel == null ? null : channel.getTimer();
        // The saved previous timeout; -1 is only a placeholder when there is no timer, and it is
        // never applied because each restore path first checks that reqTimer is not null.
        int do_not_suspend = reqTimer == null ? -1 : reqTimer.getTimeout();
        if (reqTimer != null)
            reqTimer.setTimeout(timeout);

        try {
            // The swap must precede this call so the whole delegated chain runs under the new
            // timeout.
            super.doFilter(pathInContext, chain, request, response);
        } finally {
            if (reqTimer != null) {
                // On this path, restoring waits for the listener's onComplete or onError callback. Otherwise the
                // old timeout is restored at once.
                if (asyncEnabled && request.isAsyncStarted()) {
                    // restore the previous timeout once the async request ends
                    final RequestTimer finalReqTimer = reqTimer;
                    final int finalDo_not_suspend = do_not_suspend;
                    request.getAsyncContext().addListener(new AsyncListener() {
                        @Override
                        public void onComplete(AsyncEvent event) throws IOException {
                            finalReqTimer.setTimeout(finalDo_not_suspend);
                        }

                        @Override
                        public void onError(AsyncEvent event) throws IOException {
                            finalReqTimer.setTimeout(finalDo_not_suspend);
                        }

                        // A timeout or async restart leaves the timer unchanged.
                        @Override
                        public void onTimeout(AsyncEvent event) throws IOException {
                        }

                        @Override
                        public void onStartAsync(AsyncEvent event) throws IOException {
                        }
                    });
                } else
                    reqTimer.setTimeout(do_not_suspend);
            }
        }
    }

}
