/*
 * Moves a byte range between the wrapped FileChannel and a BufferChannel, looping on the channel's
 * transfer calls because each call may move fewer bytes than requested.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ChannelTransfer {
    public final FileChannel channel;

    public ChannelTransfer(FileChannel channel) {
        this.channel = channel;
    }

    public void transferOut(long writePosition, BufferChannel writeBuffer, long length) throws IOException {
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            while(length > 0) {
                long n = this.channel.transferTo(writePosition, length, writeBuffer);
                // Throws EOFException when a call moves no bytes, as happens when the position is
                // at or past the file's end, instead of looping forever.
                if (n <= 0) {
                    throw new EOFException();
                }
                writePosition += n;
                length -= n;
            }
        }
    }

    public void transferIn(long readPosition, BufferChannel readBuffer, long length) throws IOException {
        // The requested length may not exceed the buffer's size.
        if (length < 0 || length > readBuffer.size()) {
            throw new IndexOutOfBoundsException();
        }

        while(length > 0) {
            long n = this.channel.transferFrom(readBuffer, readPosition, length);
            readPosition += n;
            length -= n;
        }
    }
}
