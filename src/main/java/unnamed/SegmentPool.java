package unnamed;

import javax.annotation.Nullable;

/**
 * Process-wide pool of 8192-byte segments, capped at 64 KiB, which is 8 segments.
 */
public final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    public static final long MAX_BYTE_COUNT = 64L * 1024L; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    @Nullable
    public static Segment head;

    /**
     * Total bytes in this pool.
     */
    public static long byteCount;

    public static void recycle(Segment segment) {
        // Only unlinked segments may be pooled, since next is reused for the free list.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.

        synchronized (SegmentPool.class) {
            if (byteCount + 8192L > MAX_BYTE_COUNT) return; // Pool is full.
            byteCount += 8192L;

            segment.next = head;
            // pos and limit are reset so that a reused segment starts empty.
            segment.pos = 0;
            segment.limit = 0;
            head = segment;
        }
    }

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        // Allocated outside the lock, so an empty pool never blocks other callers.
        return new Segment(); // Pool is empty.
    }
}
