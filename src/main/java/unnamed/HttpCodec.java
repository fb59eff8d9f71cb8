/*
 * Declares the steps of one HTTP exchange: create a request body, write the headers, flush and
 * finish the request, read the response headers, open the response body, or cancel.
 */
package unnamed;

import java.io.IOException;

public interface HttpCodec {
    int DISCARD_STREAM_TIMEOUT_MILLIS = 100;

    ul2 createRequestBody(aa2 request, long contentLength);

    void writeRequestHeaders(aa2 request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    ua2.a readResponseHeaders(boolean expectContinue) throws IOException;

    wa2 openResponseBody(ua2 response) throws IOException;

    void cancel();
}
