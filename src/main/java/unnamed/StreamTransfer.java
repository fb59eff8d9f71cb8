/*
 * Base class for transfers that write an object's bytes to an output stream. Subclasses supply
 * transfer, while this class holds the context, chunk size, byte total and priority behind plain
 * getters and setters.
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;

public abstract class StreamTransfer {
    public Context context;
    public int chunkSize;
    public long totalBytes;
    public int priority;

    /**
     * Subclasses write the object named by objectKey into outputFile, report to the listener, and
     * return a long.
     */
    public abstract long transfer(String objectKey, OutputStream outputFile,
                          ProgressTracker.ProgressListener<?> progressListener);
    public Context getContext() {
        return context;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getPriority() {
        return priority;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
