/*
 * Declares a connection or stream state object: readiness and completion flags, header, status,
 * version and compression settings, and methods that write entries, blocks and buffered content.
 * All methods are abstract, so ordering and state rules belong to the implementations.
 */
package unnamed;

import java.io.IOException;

public interface ConnectionState {

    /**
     * Named boolean constants; ENABLED is true and DISABLED is false, presumably for passing to
     * setEnabled.
     */
    boolean ENABLED = true;
    boolean DISABLED = false;

    boolean isFinished();

    boolean isReady();

    boolean hasPending();

    void flush();

    void setEnabled(boolean enabled);

    boolean isComplete();

    void addHeader(String headerName, String headerValue);

    void prepare();

    void writeEntry(int streamId, String key, String value, boolean append) throws IOException;

    boolean isPersistent();

    void writeTo(ResponseWriter out, boolean finalContent) throws IOException;

    void writeBlock(Buffer content, boolean finalContent) throws IOException;

    boolean isEmpty();

    void attachSink(Buffer sink);

    void reset();


    void setStatus(int statusCode, String statusText);

     void complete() throws IOException;

    void setVersion(int version);

    void setCompressed(boolean compressed);

    void setLevel(int level);

    void setTimestamp(long timestamp);

    void setEncrypted(boolean encrypted);

    long getOffset();

    int getVersion();

    boolean hasVersion();

    int readHeader() throws IOException;
}
