/*
 * Holds a fixed size and a buffer pair built from one direct buffer and two indirect buffers. It
 * exposes the pair's input and output buffers and lets the output be replaced.
 */
package unnamed;

public class BufferPair {
    public final int size;
    public final BufferPairImpl pair;

    public BufferPair(int size) {
        this.size = size;
        // The first two buffers take the given size and the third gets -1.
        this.pair = BufferPairFactory.create(
                BufferPairImpl.BufferType.DIRECT, size,
                BufferPairImpl.BufferType.INDIRECT, size,
                BufferPairImpl.BufferType.INDIRECT, -1
        );
    }

    public Buffer getInput() {
        return pair.getBuffer();
    }

    public int getSize() {
        return size;
    }

    public Buffer getOutput() {
        return pair.getOutput();
    }

    public void setOutput(Buffer output) {
        pair.setOutput(output);
    }
}
