/*
 * Decodes a 4-byte int from the start of a frame, in the byte order the caller gives.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntDecoder implements FrameDecoder {
    @Override
    public int readInt(byte[] frame, ByteOrder order) {
        // A null frame or one under 4 bytes yields 0, the same as a real zero, and bytes past the
        // fourth are ignored. For example, {0,0,0,1} gives 1 big-endian and 16777216
        // little-endian.
        if (frame == null || frame.length < getSize()) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        buffer.order(order);

        return buffer.getInt();
    }

    @Override
    public int getSize() {
        return 4;
    }
}
