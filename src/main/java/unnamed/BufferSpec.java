/*
 * Describes a buffer policy with a kind and exact capacity for small buffers, another for large
 * buffers, and a default kind for any other size. The create methods build an ArrayBuffer,
 * DirectBuffer or IndirectBuffer of the configured kind. The compatibility checks tell whether an
 * existing buffer matches the small or large slot by both capacity and kind.
 */
package unnamed;

public abstract class BufferSpec implements BufferProvider {

    public final BufferProvider.Type smallType;
    public final int smallSize;
    public final BufferProvider.Type largeType;
    public final int largeSize;
    public final BufferProvider.Type defaultType;

    public BufferSpec(BufferProvider.Type smallType, int smallSize,
               BufferProvider.Type largeType, int largeSize, BufferProvider.Type defaultType) {
        this.smallType = smallType;
        this.smallSize = smallSize;
        this.largeType = largeType;
        this.largeSize = largeSize;
        this.defaultType = defaultType;
    }

    public int getLargeSize() {
        return largeSize;
    }

    public int getSmallSize() {
        return smallSize;
    }

    /**
     * Capacity must equal largeSize exactly, so a bigger buffer fails. For BYTE_ARRAY, an
     * ArrayBuffer that is also an IndirectBuffer is rejected. A null largeType throws
     * NullPointerException at the switch.
     */
    public final boolean isLargeCompatible(Buffer buffer) {
        if (buffer.capacity() != largeSize) {
            return false;
        }
        switch (largeType) {
            case BYTE_ARRAY:
                return buffer instanceof ArrayBuffer &&
                        !(buffer instanceof IndirectBuffer);
            case DIRECT:
                return buffer instanceof DirectBuffer;
            case INDIRECT:
                return buffer instanceof IndirectBuffer;
            default:
                return false;
        }
    }

    /**
     * Same test against the small slot. For example, with smallSize 4096, a DirectBuffer of
     * capacity 4096 matches only when smallType is DIRECT.
     */
    public final boolean isSmallCompatible(Buffer buffer) {
        if (buffer.capacity() != smallSize) {
            return false;
        }
        switch (smallType) {
            case BYTE_ARRAY:
                return buffer instanceof ArrayBuffer &&
                        !(buffer instanceof IndirectBuffer);
            case DIRECT:
                return buffer instanceof DirectBuffer;
            case INDIRECT:
                return buffer instanceof IndirectBuffer;
            default:
                return false;
        }
    }

    /**
     * The capacity is used unchecked against smallSize or largeSize. Only the kind comes from
     * defaultType, and any enum constant outside the three handled throws IllegalStateException.
     */
    public final Buffer newBuffer(int capacity) {
        switch (defaultType) {
            case BYTE_ARRAY:
                return new ArrayBuffer(capacity);
            case DIRECT:
                return new DirectBuffer(capacity);
            case INDIRECT:
                return new IndirectBuffer(capacity);
            default:
                throw new IllegalStateException();
        }
    }

    public final Buffer newSmallBuffer() {
        switch (smallType) {
            case BYTE_ARRAY:
                return new ArrayBuffer(smallSize);
            case DIRECT:
                return new DirectBuffer(smallSize);
            case INDIRECT:
                return new IndirectBuffer(smallSize);
            default:
                throw new IllegalStateException();
        }
    }

    public final Buffer newLargeBuffer() {
        switch (largeType) {
            case BYTE_ARRAY:
                return new ArrayBuffer(largeSize);
            case DIRECT:
                return new DirectBuffer(largeSize);
            case INDIRECT:
                return new IndirectBuffer(largeSize);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public String toString() {
        // A subclass named Pool with sizes 512 and 8192 prints Pool [512,8192].
        return String.format("%s [%d,%d]", getClass().getSimpleName(), smallSize, largeSize);
    }
}
