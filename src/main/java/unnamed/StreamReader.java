package unnamed;

import java.io.InputStream;

/**
 * Reads data from an input stream.
 */
public interface StreamReader<T extends StreamHeader> {

    /**
     * Performs data reading from the stream.
     *
     * @throws RuntimeException
     */
    void read() throws RuntimeException;

    /**
     * Frees the resources held by this object.
     */
    void close();

    /**
     * Handles the given header.
     *
     * @param header The header
     */
    void onHeaderParsed(T header);

    /**
     * Reads from the given input stream, reporting to the given {@link StreamCallback}.
     *
     * @param inputStream The input stream from which the data will be fetched.
     * @param callback    The callback
     */
    void parseBody(InputStream inputStream, StreamCallback callback);
}
