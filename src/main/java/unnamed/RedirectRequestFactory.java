/*
 * Builds a GET request for the Location header of a response, carrying the first Set-Cookie value
 * over as a Cookie header, and returns null when no Location exists.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class RedirectRequestFactory implements RedirectHandler {
    @Override
    public HttpRequestBase createRedirectRequest(HttpResponse httpResponse) {
        if (httpResponse.containsHeader("Location")) {
            String value = httpResponse.getFirstHeader("Location").getValue();
            HttpGet httpGet = new HttpGet(value);
            if (httpResponse.containsHeader("Set-Cookie")) {
                // Only the first Set-Cookie header is sent back, with its full value.
                httpGet.addHeader("Cookie", httpResponse.getFirstHeader("Set-Cookie").getValue());
            }
            return httpGet;
        }
        return null;
    }
}
