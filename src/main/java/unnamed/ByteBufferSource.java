/*
 * Extends Buffer with a readiness check and access to a ByteBuffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferSource extends Buffer
{
    boolean isReady();
    ByteBuffer getBuffer();
}
