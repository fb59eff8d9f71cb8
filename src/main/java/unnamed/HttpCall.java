/*
 * Contract for a call whose execute returns a Response or throws IOException.
 */
package unnamed;

import java.io.IOException;

public interface HttpCall {
    Response execute() throws IOException;
    void abort();
}
