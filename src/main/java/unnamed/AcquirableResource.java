/*
 * A task resource that reports openness and hands out leases.
 */
package unnamed;

import io.realm.mongodb.AppException;

import java.io.IOException;

public interface AcquirableResource<T> extends AppTask {
    boolean isOpen();
    Lease<T> acquire() throws AppException, IOException;
}
